/*
 * Carries one list of GoodsBean items, reachable both through the public field and through its
 * accessors.
 */
package com.belrorex.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public ArrayList<GoodsBean> mList;

	public ArrayList<GoodsBean> getmList() {
		return mList;
	}

	public void setmList(ArrayList<GoodsBean> mList) {
		this.mList = mList;
	}
	
}

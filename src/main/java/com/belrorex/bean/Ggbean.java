/*
 * Pairs a carousel poster with the full GoodsBean it opens.
 */
package com.belrorex.bean;

import java.io.Serializable;

/**
 * 轮播广告: a poster photo and the good it opens.
 */
public class Ggbean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String photo_url;
	private GoodsBean good;

	public String getPhoto_url() {
		return photo_url;
	}

	public void setPhoto_url(String photo_url) {
		this.photo_url = photo_url;
	}

	public GoodsBean getGood() {
		return good;
	}

	public void setGood(GoodsBean good) {
		this.good = good;
	}
}

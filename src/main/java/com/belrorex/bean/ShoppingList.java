/*
 * One shopping entry pairs a GoodsBean with a quantity and carries two flags, is_del starting true
 * and is_move starting false.
 */
package com.belrorex.bean;

import java.io.Serializable;

public class ShoppingList implements Serializable {
	private static final long serialVersionUID = 1L;
	public boolean is_del=true;
	public  boolean is_move=false;
	public boolean isIs_move() {
		return is_move;
	}
	public void setIs_move(boolean is_move) {
		this.is_move = is_move;
	}

	public boolean isIs_del() {
		return is_del;
	}

	public void setIs_del(boolean is_del) {
		this.is_del = is_del;
	}

	public int num;
	public GoodsBean good;
	
	/**
	 * Static, so it returns the constant 1 without needing an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public GoodsBean getGood() {
		return good;
	}

	public void setGood(GoodsBean good) {
		this.good = good;
	}

	@Override
	public String toString() {
		// Only num and good are printed; both flags are left out.
		return "ShoppingList [num=" + num + ", good=" + good + "]";
	}
	
	
	
}

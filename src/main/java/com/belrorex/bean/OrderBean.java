/*
 * Holds one ordered line, a good's id and its count. A list of these makes up goods_info.
 */
package com.belrorex.bean;

import java.io.Serializable;

/**
 * One line of goods_info: a good and its quantity.
 */
public class OrderBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The id of a GoodsBean, not an embedded good.
	 */
	private int good_id;
	private int quantity;

	public int getGood_id() {
		return good_id;
	}

	public void setGood_id(int good_id) {
		this.good_id = good_id;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
}

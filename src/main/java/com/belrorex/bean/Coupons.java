package com.belrorex.bean;

import java.io.Serializable;

/**
 * 优惠券: price is taken off, minimum is the least order price it applies to.
 */
public class Coupons implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private String price;
	private String minimum;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getMinimum() {
		return minimum;
	}

	public void setMinimum(String minimum) {
		this.minimum = minimum;
	}
}

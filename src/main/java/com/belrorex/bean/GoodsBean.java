/*
 * Holds one good as the backend sends it. Lists, search results, orders and carousel posters all
 * reuse the same bean. Serializable lets a screen pass a whole good through an Intent.
 */
package com.belrorex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品: one good as the backend sends it; quantity is the count in an order or cart.
 */
public class GoodsBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	/**
	 * Kept as text, as received; parse it before doing any arithmetic.
	 */
	private String price;
	private String unit;
	private String cover_photo_url;
	private String index_photo_url;
	/**
	 * The gallery photos; null when the reply has none.
	 */
	private List<String> photo_urls;
	private String description_url;
	/**
	 * 0 unless an order or cart reply fills it.
	 */
	private int quantity;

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

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getCover_photo_url() {
		return cover_photo_url;
	}

	public void setCover_photo_url(String cover_photo_url) {
		this.cover_photo_url = cover_photo_url;
	}

	public String getIndex_photo_url() {
		return index_photo_url;
	}

	public void setIndex_photo_url(String index_photo_url) {
		this.index_photo_url = index_photo_url;
	}

	public List<String> getPhoto_urls() {
		return photo_urls;
	}

	public void setPhoto_urls(List<String> photo_urls) {
		this.photo_urls = photo_urls;
	}

	public String getDescription_url() {
		return description_url;
	}

	public void setDescription_url(String description_url) {
		this.description_url = description_url;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
}

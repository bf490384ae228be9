/*
 * Holds a named group with an optional photo and the goods it contains.
 */
package com.belrorex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页分区 or 商品分类, with its goods.
 */
public class Partitions implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private String photo_url;
	private List<GoodsBean> goods;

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

	public String getPhoto_url() {
		return photo_url;
	}

	public void setPhoto_url(String photo_url) {
		this.photo_url = photo_url;
	}

	public List<GoodsBean> getGoods() {
		return goods;
	}

	public void setGoods(List<GoodsBean> goods) {
		this.goods = goods;
	}
}

/*
 * Holds one order as the backend returns it. The pickup warehouse and the goods with their
 * quantities are nested objects.
 */
package com.belrorex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单; prices are kept as text.
 */
public class Orders implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String order_no;
	/**
	 * Status is free text from the backend; no values are enforced here.
	 */
	private String status;
	/**
	 * Both totals are text; total_price sits beside origin_total_price, and both must be parsed
	 * before any arithmetic.
	 */
	private String total_price;
	private String origin_total_price;
	/**
	 * In the backend's time format; CommonTools.FormatTime and FormatTimeymd turn it into display
	 * text.
	 */
	private String created_at;
	private Warehouses warehouse;
	private List<GoodsBean> goods;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTotal_price() {
		return total_price;
	}

	public void setTotal_price(String total_price) {
		this.total_price = total_price;
	}

	public String getOrigin_total_price() {
		return origin_total_price;
	}

	public void setOrigin_total_price(String origin_total_price) {
		this.origin_total_price = origin_total_price;
	}

	public String getCreated_at() {
		return created_at;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public Warehouses getWarehouse() {
		return warehouse;
	}

	public void setWarehouse(Warehouses warehouse) {
		this.warehouse = warehouse;
	}

	public List<GoodsBean> getGoods() {
		return goods;
	}

	public void setGoods(List<GoodsBean> goods) {
		this.goods = goods;
	}
}

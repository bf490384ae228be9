/*
 * Holds one payment record with a nested WxPaySecurityPay object. Unlike the other beans here it
 * is not Serializable and its fields are private, so only the accessors reach them.
 */
package com.belrorex.bean;

public class WxPayBean {
	private String id;
	/**
	 * A primitive int, so it reads 0 when never set.
	 */
	private int user_id;
	private String payment_no;
	private String subject;
	/**
	 * The amount is held as text; callers must parse it before doing arithmetic.
	 */
	private String original_amount;
	private String gateway;
	private WxPaySecurityPay wechat_mobile_securitypay;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public String getPayment_no() {
		return payment_no;
	}
	public void setPayment_no(String payment_no) {
		this.payment_no = payment_no;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getOriginal_amount() {
		return original_amount;
	}
	public void setOriginal_amount(String original_amount) {
		this.original_amount = original_amount;
	}
	public String getGateway() {
		return gateway;
	}
	public void setGateway(String gateway) {
		this.gateway = gateway;
	}
	public WxPaySecurityPay getWechat_mobile_securitypay() {
		return wechat_mobile_securitypay;
	}
	public void setWechat_mobile_securitypay(WxPaySecurityPay wechat_mobile_securitypay) {
		this.wechat_mobile_securitypay = wechat_mobile_securitypay;
	}
	@Override
	public String toString() {
		// The nested wechat_mobile_securitypay object is not included in this text.
		return "WxPayBean [id=" + id + ", user_id=" + user_id + ", payment_no=" + payment_no + ", subject=" + subject
				+ ", original_amount=" + original_amount + ", gateway=" + gateway + "]";
	}

}

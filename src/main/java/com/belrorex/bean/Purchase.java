package com.belrorex.bean;

/**
 * 支付宝下单: the order string the server signed for Alipay.
 */
public class Purchase {
	public String alipay_mobile_securitypay;

	public String getAlipay_mobile_securitypay() {
		return alipay_mobile_securitypay;
	}

	public void setAlipay_mobile_securitypay(String alipay_mobile_securitypay) {
		this.alipay_mobile_securitypay = alipay_mobile_securitypay;
	}
}

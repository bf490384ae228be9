package com.belrorex.util;

/**
 * 支付宝支付结果: parses "resultStatus={9000};memo={...};result={...}".
 */
public class Result {
	private String resultStatus = "";
	private String memo = "";

	public Result(String rawResult) {
		if (rawResult == null) {
			return;
		}
		resultStatus = getValue(rawResult, "resultStatus");
		memo = getValue(rawResult, "memo");
	}

	/**
	 * The text between the braces of key={...}, "" if the key is missing. A value ends at the
	 * first "};" or, for the last field, at the last "}".
	 */
	private static String getValue(String raw, String key) {
		String prefix = key + "={";
		int start;
		if (raw.startsWith(prefix)) {
			start = 0;
		} else {
			start = raw.indexOf(";" + prefix);
			if (start < 0) {
				return "";
			}
			start++;
		}
		int from = start + prefix.length();
		int end = raw.indexOf("};", from);
		if (end < 0) {
			end = raw.lastIndexOf("}");
		}
		if (end < from) {
			return raw.substring(from);
		}
		return raw.substring(from, end);
	}

	/** The resultStatus, e.g. "9000"; "" if missing. */
	public String getResultNum() {
		return resultStatus;
	}

	/** 支付结果说明 */
	public String getResultText() {
		if ("9000".equals(resultStatus)) {
			return "支付成功";
		} else if ("8000".equals(resultStatus)) {
			return "正在处理中";
		} else if ("4000".equals(resultStatus)) {
			return "订单支付失败";
		} else if ("6001".equals(resultStatus)) {
			return "用户中途取消";
		} else if ("6002".equals(resultStatus)) {
			return "网络连接出错";
		}
		return memo;
	}
}

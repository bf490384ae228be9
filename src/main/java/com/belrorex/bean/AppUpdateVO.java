/*
 * Holds the server's latest version reply as three text fields. Comparing the version with the
 * installed one is left to the caller.
 */
package com.belrorex.bean;

import java.io.Serializable;

/**
 * 版本更新: the server's version, the package address and what changed.
 */
public class AppUpdateVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String version;
	private String url;
	private String content;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}

/*
 * Holds a user's profile fields, each public and also reachable through getters and setters, and
 * can turn itself into a JSON string with fastjson.
 */
package com.belrorex.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 用户信息
 * 
 * 
 */
public class UserInformation implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Defaults to false until set; toString prints neither this flag nor invite_code.
	 */
	public boolean used_invite_code;
	public String mobile;
	public String  private_token;
	public String avatar_url;
	public String avatar_url_thumb;
	/**
	 * Kept as text exactly as supplied; no date parsing happens here.
	 */
	public String created_at;
	public String invite_code;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPrivate_token() {
		return private_token;
	}

	public void setPrivate_token(String private_token) {
		this.private_token = private_token;
	}

	public String getAvatar_url() {
		return avatar_url;
	}

	public void setAvatar_url(String avatar_url) {
		this.avatar_url = avatar_url;
	}

	public String getAvatar_url_thumb() {
		return avatar_url_thumb;
	}

	public void setAvatar_url_thumb(String avatar_url_thumb) {
		this.avatar_url_thumb = avatar_url_thumb;
	}

	public String getCreated_at() {
		return created_at;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	// bean转json
		public String fromToJson() {
			// fastjson builds the text from this object's getters and public fields, so
			// private_token is included and, under fastjson's defaults, null values are omitted.
			return JSON.toJSONString(this);
		}



	public boolean isUsed_invite_code() {
		return used_invite_code;
	}

	public void setUsed_invite_code(boolean used_invite_code) {
		this.used_invite_code = used_invite_code;
	}

	public String getInvite_code() {
		return invite_code;
	}

	public void setInvite_code(String invite_code) {
		this.invite_code = invite_code;
	}

	@Override
	public String toString() {
		// Prints the five string fields from mobile to created_at; any that are unset show as
		// null.
		return "UserInformation [mobile=" + mobile + ", private_token=" + private_token + ", avatar_url=" + avatar_url
				+ ", avatar_url_thumb=" + avatar_url_thumb + ", created_at=" + created_at + "]";
	}
	
	
}

/*
 * Carries the data part of a phone verification reply: a token, a user id and an is_new_user flag.
 */
package com.dortarel.chefbuddy.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhoneVerificationData {

	/**
	 * Kept as the raw text from JSON, so callers compare its string value rather than reading a
	 * boolean.
	 */
	@SerializedName("is_new_user")
	@Expose
	private String	is_new_user;

	@SerializedName("token")
	@Expose
	private String	token;

	@SerializedName("user_id")
	@Expose
	private String	userId;

	public String getIs_new_user() {
		return is_new_user;
	}

	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}

	public void setIs_new_user(String is_new_user) {
		this.is_new_user = is_new_user;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}

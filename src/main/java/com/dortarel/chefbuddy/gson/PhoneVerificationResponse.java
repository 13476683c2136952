/*
 * Wraps a phone verification reply as a message, a success flag and a nested PhoneVerificationData
 * read from the data key.
 */
package com.dortarel.chefbuddy.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhoneVerificationResponse {
	@Expose
	private String					message;

	/**
	 * The field shares its type's name; in the setter the bare name refers to the field, because
	 * Java prefers a variable over a type, so the assignment needs no this.
	 */
	@Expose
	@SerializedName("data")
	private PhoneVerificationData	PhoneVerificationData;

	/**
	 * Boxed Boolean, so it is null when the key is absent, and unboxing it then throws.
	 */
	@Expose
	private Boolean					success;

	public String getMessage() {
		return message;
	}

	public PhoneVerificationData getPhoneVerificationData() {
		return PhoneVerificationData;
	}

	public Boolean getSuccess() {
		return success;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setPhoneVerificationData(PhoneVerificationData data) {
		PhoneVerificationData = data;
	}

	public void setSuccess(Boolean success) {
		this.success = success;
	}
}

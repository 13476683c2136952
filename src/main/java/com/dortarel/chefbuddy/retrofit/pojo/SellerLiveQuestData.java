/*
 * Gson response envelope made of a success flag, a message and a QuestData payload read from the
 * JSON key "data".
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SellerLiveQuestData{

	@SerializedName("message")
	@Expose
	private String message;

	/**
	 * The JSON key "data" is fixed by the annotation, so the Java field can be renamed freely.
	 */
	@SerializedName("data")
	@Expose
	private QuestData questData;

	@SerializedName("success")
	@Expose
	private Boolean success;

	public String getMessage(){
		return message;
	}

	public QuestData getQuestData(){
		return questData;
	}

	/**
	 * Boxed Boolean: it is null when the key is absent, so unboxing it needs a null check first.
	 */
	public Boolean getSuccess(){
		return success;
	}

	public void setMessage(String message){
		this.message = message;
	}

	public void setQuestData(QuestData questData){
		this.questData = questData;
	}

	public void setSuccess(Boolean success){
		this.success = success;
	}
}

/*
 * Holds the theme block of a menu card as Gson decodes it. Each field is filled from the JSON key
 * named in its SerializedName annotation, and the getters and setters only read and write those
 * fields, with no checks or conversion.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MenuCardThemeInfo{

	/**
	 * Expose has an effect only when the Gson instance is built to exclude unexposed fields.
	 * SerializedName fixes the JSON key whatever the field is called.
	 */
	@SerializedName("id")
	@Expose
	private int id;
	/**
	 * Absent price or discount keys leave these ints at 0, so a zero cannot be told apart from a
	 * missing value.
	 */
	@SerializedName("price")
	@Expose
	private int price;
	@SerializedName("imageUrl")
	@Expose
	private String imageUrl;
	@SerializedName("discount")
	@Expose
	private int discount;
	@SerializedName("deliveryTypeIcon")
	@Expose
	private String deliveryTypeIcon;
	@SerializedName("infoIcon")
	@Expose
	private String infoIcon;
	@SerializedName("foodybuddyIcon")
	@Expose
	private String foodybuddyIcon;

	public String getDeliveryTypeIcon() {
		return deliveryTypeIcon;
	}

	public int getDiscount() {
		return discount;
	}

	public String getFoodybuddyIcon() {
		return foodybuddyIcon;
	}

	public int getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getInfoIcon() {
		return infoIcon;
	}

	public int getPrice() {
		return price;
	}

	public void setDeliveryTypeIcon(String deliveryTypeIcon) {
		this.deliveryTypeIcon = deliveryTypeIcon;
	}

	public void setDiscount(int discount) {
		this.discount = discount;
	}

	public void setFoodybuddyIcon(String foodybuddyIcon) {
		this.foodybuddyIcon = foodybuddyIcon;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setInfoIcon(String infoIcon) {
		this.infoIcon = infoIcon;
	}

	public void setPrice(int price) {
		this.price = price;
	}
}

/*
 * Maps a cart or order payload from JSON: a shipping address object, the cart id and value, a type
 * string, a wallet-usage flag and an address type. Accessors read and assign fields directly.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.dortarel.chefbuddy.utils.ClassStoreShippingAddress;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderItemResponse{

	@SerializedName("address")
	@Expose
	private ClassStoreShippingAddress address;
	@SerializedName("cart_id")
	@Expose
	private int cartId;
	/**
	 * Declared as int, so Gson rejects a JSON number with a fractional part here instead of
	 * rounding it.
	 */
	@SerializedName("cart_value")
	@Expose
	private int cartValue;
	@SerializedName("type")
	@Expose
	private String type;
	/**
	 * Because the field name begins with "is", the accessors are isWalletAmountUsed() and
	 * setWalletAmountUsed(); a missing key reads as false.
	 */
	@SerializedName("is_wallet_amount_used")
	@Expose
	private boolean isWalletAmountUsed;
	@SerializedName("address_type")
	@Expose
	private String addressType;

	public ClassStoreShippingAddress getAddress(){
		return address;
	}

	public String getAddressType(){
		return addressType;
	}

	public int getCartId(){
		return cartId;
	}

	public int getCartValue(){
		return cartValue;
	}

	public String getType(){
		return type;
	}

	public boolean isWalletAmountUsed(){
		return isWalletAmountUsed;
	}

	public void setAddress(ClassStoreShippingAddress address){
		this.address = address;
	}

	public void setAddressType(String addressType){
		this.addressType = addressType;
	}

	public void setCartId(int cartId){
		this.cartId = cartId;
	}

	public void setCartValue(int cartValue){
		this.cartValue = cartValue;
	}

	public void setType(String type){
		this.type = type;
	}

	public void setWalletAmountUsed(boolean isWalletAmountUsed){
		this.isWalletAmountUsed = isWalletAmountUsed;
	}
}

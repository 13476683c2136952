/*
 * Maps one hub entry from a locality listing: name, id, price, pin code, level type, level image
 * and buyer count. Gson reads each from its snake_case key, and the class adds a local selection
 * flag.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HubLocalityDatum {

    /**
     * The value comes from "hub_name", so getName and setName work on that key.
     */
    @SerializedName("hub_name")
    @Expose
    private String name;

    @SerializedName("hub_id")
    @Expose
    private Integer hubId;

    /**
     * This field, hubId and buyersCount are boxed Integers, so missing keys leave null, and
     * auto-unboxing a null into an int throws NullPointerException.
     */
    @SerializedName("price")
    @Expose
    private Integer price;

    @SerializedName("pin_code")
    @Expose
    private String pinCode;

    @SerializedName("hub_level_type")
    @Expose
    private String hubLevelType;

    @SerializedName("hub_level_image")
    @Expose
    private String hubLevelImage;

    @SerializedName("buyers_count")
    @Expose
    private Integer buyersCount;

    private boolean isSelected ;

    public HubLocalityDatum() {
    }

    public Integer getBuyersCount() {
        return buyersCount;
    }

    public Integer getHubId() {
        return hubId;
    }

    public String getHubLevelImage() {
        return hubLevelImage;
    }

    public String getHubLevelType() {
        return hubLevelType;
    }

    public String getName() {
        return name;
    }

    public String getPinCode() {
        return pinCode;
    }

    public Integer getPrice() {
        return price;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setBuyersCount(Integer buyersCount) {
        this.buyersCount = buyersCount;
    }

    public void setHubId(Integer hubId) {
        this.hubId = hubId;
    }

    public void setHubLevelImage(String hubLevelImage) {
        this.hubLevelImage = hubLevelImage;
    }

    public void setHubLevelType(String hubLevelType) {
        this.hubLevelType = hubLevelType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    /**
     * This writes the isSelected field, and the matching getter is named isSelected() rather than
     * getSelected().
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}

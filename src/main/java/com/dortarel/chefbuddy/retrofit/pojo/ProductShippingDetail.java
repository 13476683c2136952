/*
 * Maps one JSON shipping entry: an image string, a title, a type string and a nested ShipDetails
 * object. Gson fills the fields by key, and the accessors hold no logic.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductShippingDetail {
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * The JSON key is "details"; when it is absent this stays null.
     */
    @SerializedName("details")
    @Expose
    private ShipDetails shipDetails;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("type")
    @Expose
    private String type;

    public String getImage() {
        return image;
    }

    public ShipDetails getShipDetails() {
        return shipDetails;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setShipDetails(ShipDetails shipDetails) {
        this.shipDetails = shipDetails;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}

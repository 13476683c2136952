/*
 * Describes one extra detail entry of an event, with a title, a type string, an image string and a
 * nested ProductDetails object, all mapped by Gson.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductEventOtherDetail {

    @SerializedName("title")
    @Expose
    private String title;
    /**
     * A free-form string; nothing here restricts it to known values.
     */
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Maps the "details" key to a ProductDetails object; it stays null if the key is absent.
     */
    @SerializedName("details")
    @Expose
    private ProductDetails productDetails;

    public String getImage() {
        return image;
    }

    public ProductDetails getProductDetails() {
        return productDetails;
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

    public void setProductDetails(ProductDetails productDetails) {
        this.productDetails = productDetails;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

}

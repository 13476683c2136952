/*
 * Represents one menu item of a live store as returned in JSON: ids, status, name, price,
 * quantity, a variant name and list, description, image key and URL, category text and a view
 * count, plus a nested FreeToolsLiveStoreItemDetails. Gson fills each field from its
 * @SerializedName key. The Parcelable part lets a whole item, with its nested details and
 * variants, be passed between components. writeToParcel and the Parcel constructor handle the
 * fourteen fields in one fixed order, and both must keep it.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FreeToolsLiveStoreMenuItems implements Parcelable {

    @SerializedName("storeId")
    @Expose
    private String storeId;
    /**
     * A nested object rather than a flat field; it carries its own category object, unlike the
     * plain category string below.
     */
    @SerializedName("itemDetails")
    @Expose
    private FreeToolsLiveStoreItemDetails itemDetails;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("itemName")
    @Expose
    private String itemName;
    /**
     * price, quantity and viewsCount are boxed Integers, so a missing key leaves null and any
     * caller that unboxes them needs a null check.
     */
    @SerializedName("price")
    @Expose
    private Integer price;
    @SerializedName("quantity")
    @Expose
    private Integer quantity;
    /**
     * Filled from the JSON key "_id", with the accessors get_id and set_id using the same
     * spelling.
     */
    @SerializedName("_id")
    @Expose
    private String _id;
    @SerializedName("variantName")
    @Expose
    private String variantName;
    /**
     * Starts as null, so when the reply has no "variants" key the getter returns null, not an
     * empty list.
     */
    @SerializedName("variants")
    @Expose
    private ArrayList<FreeToolsLiveStoreItemVariants> variants = null;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("imageKey")
    @Expose
    private String imageKey;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    /**
     * A plain string here, while FreeToolsLiveStoreItemDetails holds its category as an object
     * under a different key.
     */
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("viewsCount")
    @Expose
    private Integer viewsCount;

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }
    public String getImageKey() {
        return imageKey;
    }
    public String getImageUrl() {
        return imageUrl;
    }
    public FreeToolsLiveStoreItemDetails getItemDetails() {
        return itemDetails;
    }
    public String getItemName() {
        return itemName;
    }
    public Integer getPrice() {
        return price;
    }
    public Integer getQuantity() {
        return quantity;
    }
    public String getStatus() {
        return status;
    }
    public String getStoreId() {
        return storeId;
    }
    public String getVariantName() {
        return variantName;
    }
    public ArrayList<FreeToolsLiveStoreItemVariants> getVariants() {
        return variants;
    }
    public Integer getViewsCount() {
        return viewsCount;
    }
    public String get_id() {
        return _id;
    }
    public void setCategory(String category) {
        this.category = category;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    public void setItemDetails(FreeToolsLiveStoreItemDetails itemDetails) {
        this.itemDetails = itemDetails;
    }
    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
    public void setPrice(Integer price) {
        this.price = price;
    }
    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
    public void setVariantName(String variantName) {
        this.variantName = variantName;
    }
    public void setVariants(ArrayList<FreeToolsLiveStoreItemVariants> variants) {
        this.variants = variants;
    }
    public void setViewsCount(Integer viewsCount) {
        this.viewsCount = viewsCount;
    }
    public void set_id(String _id) {
        this._id = _id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fourteen values are written in this order: storeId, itemDetails, status, itemName,
        // price, quantity, _id, variantName, variants, description, imageKey, imageUrl, category,
        // viewsCount. The constructor below must read the same sequence or every later field
        // shifts.
        dest.writeString(this.storeId);
        dest.writeParcelable(this.itemDetails, flags);
        dest.writeString(this.status);
        dest.writeString(this.itemName);
        dest.writeValue(this.price);
        dest.writeValue(this.quantity);
        dest.writeString(this._id);
        dest.writeString(this.variantName);
        // writeTypedList stores no class names, so the reading side must use
        // FreeToolsLiveStoreItemVariants.CREATOR; a null list is written as a marker and read back
        // as null.
        dest.writeTypedList(this.variants);
        dest.writeString(this.description);
        dest.writeString(this.imageKey);
        dest.writeString(this.imageUrl);
        dest.writeString(this.category);
        dest.writeValue(this.viewsCount);
    }

    public FreeToolsLiveStoreMenuItems() {
    }

    public FreeToolsLiveStoreMenuItems(Parcel in) {
        this.storeId = in.readString();
        this.itemDetails = in.readParcelable(FreeToolsLiveStoreItemDetails.class.getClassLoader());
        this.status = in.readString();
        this.itemName = in.readString();
        // Each readValue returns the boxed value or null as written; a type mismatch from a
        // reordered write would fail at this cast.
        this.price = (Integer) in.readValue(Integer.class.getClassLoader());
        this.quantity = (Integer) in.readValue(Integer.class.getClassLoader());
        this._id = in.readString();
        this.variantName = in.readString();
        this.variants = in.createTypedArrayList(FreeToolsLiveStoreItemVariants.CREATOR);
        this.description = in.readString();
        this.imageKey = in.readString();
        this.imageUrl = in.readString();
        this.category = in.readString();
        this.viewsCount = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<FreeToolsLiveStoreMenuItems> CREATOR = new Creator<FreeToolsLiveStoreMenuItems>() {
        @Override
        public FreeToolsLiveStoreMenuItems createFromParcel(Parcel source) {
            return new FreeToolsLiveStoreMenuItems(source);
        }

        @Override
        public FreeToolsLiveStoreMenuItems[] newArray(int size) {
            return new FreeToolsLiveStoreMenuItems[size];
        }
    };
}

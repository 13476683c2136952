/*
 * Details of one live store menu item (its id, image, food type, category and a list of variants),
 * mapped from JSON by Gson and passed between components as a Parcelable. The category object and
 * each variant are nested Parcelables, and the variant list relies on
 * FreeToolsStoreItemVariantsData.CREATOR to rebuild its elements. Writes and reads must keep the
 * same field order.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FreeToolsLiveStoreItemDetails implements Parcelable {

    @SerializedName("menuItemId")
    @Expose
    private Integer menuItemId;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("foodType")
    @Expose
    private String foodType;
    /**
     * Gson fills this from the key "menuItemCategory"; the field name plays no part in the
     * mapping.
     */
    @SerializedName("menuItemCategory")
    @Expose
    private FreeToolsMenuItemCategories category;
    @SerializedName("variants")
    @Expose
    private ArrayList<FreeToolsStoreItemVariantsData> variants;

    public FreeToolsMenuItemCategories getCategory() {
        return category;
    }
    public String getFoodType() {
        return foodType;
    }
    public String getImageUrl() {
        return imageUrl;
    }
    public Integer getMenuItemId() {
        return menuItemId;
    }
    public ArrayList<FreeToolsStoreItemVariantsData> getVariants() {
        return variants;
    }
    public void setCategory(FreeToolsMenuItemCategories category) {
        this.category = category;
    }
    public void setFoodType(String foodType) {
        this.foodType = foodType;
    }
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    public void setMenuItemId(Integer menuItemId) {
        this.menuItemId = menuItemId;
    }
    public void setVariants(ArrayList<FreeToolsStoreItemVariantsData> variants) {
        this.variants = variants;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the boxed id with its type, so a null id survives the round trip.
        dest.writeValue(this.menuItemId);
        dest.writeString(this.imageUrl);
        dest.writeString(this.foodType);
        dest.writeParcelable(this.category, flags);
        // writeTypedList writes the element count and then each element without class names, so
        // the reader must know the element type; a null list is written as a marker that
        // createTypedArrayList turns back into null.
        dest.writeTypedList(this.variants);
    }

    public FreeToolsLiveStoreItemDetails() {
    }

    public FreeToolsLiveStoreItemDetails(Parcel in) {
        this.menuItemId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.imageUrl = in.readString();
        this.foodType = in.readString();
        this.category = in.readParcelable(FreeToolsMenuItemCategories
                .class.getClassLoader());
        // Rebuilds the list with the variant class's CREATOR; an empty list comes back empty and a
        // null one comes back as null.
        this.variants = in.createTypedArrayList(FreeToolsStoreItemVariantsData.CREATOR);
    }

    public static final Creator<FreeToolsLiveStoreItemDetails> CREATOR =
            new Creator<FreeToolsLiveStoreItemDetails>() {
        @Override
        public FreeToolsLiveStoreItemDetails createFromParcel(Parcel source) {
            return new FreeToolsLiveStoreItemDetails(source);
        }
        @Override
        public FreeToolsLiveStoreItemDetails[] newArray(int size) {
            return new FreeToolsLiveStoreItemDetails[size];
        }
    };
}

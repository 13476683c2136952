/*
 * Holds one menu card theme that Gson fills from JSON keys such as "id", "price" and
 * "isPurchased", and lets it pass between Android components as a Parcelable. Gson writes the
 * annotated fields, while label carries no @SerializedName or @Expose and is set through setLabel
 * or restored from a parcel. Parcel stores values without names, so the Parcel constructor must
 * read fields in exactly the order writeToParcel writes them. Boxed numbers and booleans go
 * through writeValue and readValue, so a null survives the trip instead of turning into 0 or
 * false.
 */
package com.dortarel.chefbuddy.retrofit.services;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeToolsGetMenuCardTheme implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer menuCardThemeId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("infoIcon")
    @Expose
    private String infoIcon;
    @SerializedName("deliveryTypeIcon")
    @Expose
    private String deliveryTypeIcon;
    @SerializedName("price")
    @Expose
    private Float price;
    @SerializedName("discount")
    @Expose
    private Integer discount;
    @SerializedName("androidProductId")
    @Expose
    private String androidProductId;
    @SerializedName("iosProductId")
    @Expose
    private String iosProductId;
    @SerializedName("fontColor")
    @Expose
    private String fontColor;
    @SerializedName("fontLightColor")
    @Expose
    private String fontLightColor;
    @SerializedName("isPurchased")
    @Expose
    private Boolean isPurchased = false;
    @SerializedName("isAdded")
    @Expose
    private Boolean isAdded = false;
    /**
     * Not mapped by any annotation; it is set locally and is carried only through the parcel,
     * where it is written last.
     */
    private String label = null;


    public String getLabel() {
        return label;
    }
    public void setLabel(String label) {
        this.label = label;
    }

    public FreeToolsGetMenuCardTheme() {
    }

    public Boolean getAdded() {
        return isAdded;
    }

    public String getAndroidProductId() {
        return androidProductId;
    }


    public String getDeliveryTypeIcon() {
        return deliveryTypeIcon;
    }

    public Integer getDiscount() {
        return discount;
    }

    public String getFontColor() {
        return fontColor;
    }

    public String getFontLightColor() {
        return fontLightColor;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getInfoIcon() {
        return infoIcon;
    }

    public String getIosProductId() {
        return iosProductId;
    }

    public Integer getMenuCardThemeId() {
        return menuCardThemeId;
    }

    public String getName() {
        return name;
    }

    public Float getPrice() {
        return price;
    }

    public Boolean getPurchased() {
        return isPurchased;
    }

    public void setAdded(Boolean added) {
        isAdded = added;
    }

    public void setAndroidProductId(String androidProductId) {
        this.androidProductId = androidProductId;
    }


    public void setDeliveryTypeIcon(String deliveryTypeIcon) {
        this.deliveryTypeIcon = deliveryTypeIcon;
    }

    public void setDiscount(Integer discount) {
        this.discount = discount;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public void setFontLightColor(String fontLightColor) {
        this.fontLightColor = fontLightColor;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInfoIcon(String infoIcon) {
        this.infoIcon = infoIcon;
    }

    public void setIosProductId(String iosProductId) {
        this.iosProductId = iosProductId;
    }

    public void setMenuCardThemeId(Integer menuCardThemeId) {
        this.menuCardThemeId = menuCardThemeId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public void setPurchased(Boolean purchased) {
        isPurchased = purchased;
    }

    /**
     * Rebuilds a theme from a parcel by reading the fields in the same order writeToParcel wrote
     * them; boxed fields use readValue so that nulls come back as null.
     */
    public FreeToolsGetMenuCardTheme(Parcel in) {
        menuCardThemeId = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        imageUrl = in.readString();
        infoIcon = in.readString();
        deliveryTypeIcon = in.readString();
        price = (Float) in.readValue(Float.class.getClassLoader());
        discount = (Integer) in.readValue(Integer.class.getClassLoader());
        androidProductId = in.readString();
        iosProductId = in.readString();
        fontColor = in.readString();
        fontLightColor = in.readString();
        isPurchased = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isAdded = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Read last to match the write order; moving any read shifts every later field onto the
        // wrong value.
        label = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag with the value, so a null id, price or discount is kept as
        // null, which plain writeInt or writeFloat could not do.
        dest.writeValue(menuCardThemeId);
        dest.writeString(name);
        dest.writeString(imageUrl);
        dest.writeString(infoIcon);
        dest.writeString(deliveryTypeIcon);
        dest.writeValue(price);
        dest.writeValue(discount);
        dest.writeString(androidProductId);
        dest.writeString(iosProductId);
        dest.writeString(fontColor);
        dest.writeString(fontLightColor);
        dest.writeValue(isPurchased);
        dest.writeValue(isAdded);
        dest.writeString(label);
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields are file descriptors.
        return 0;
    }

    /**
     * Android finds this static field by the name CREATOR when it unmarshals the class, so
     * renaming it breaks reading themes from a parcel.
     */
    public static final Creator<FreeToolsGetMenuCardTheme> CREATOR = new Creator<FreeToolsGetMenuCardTheme>() {
        @Override
        public FreeToolsGetMenuCardTheme createFromParcel(Parcel in) {
            return new FreeToolsGetMenuCardTheme(in);
        }

        @Override
        public FreeToolsGetMenuCardTheme[] newArray(int size) {
            // Returns an array of nulls that the parcel code then fills.
            return new FreeToolsGetMenuCardTheme[size];
        }
    };
}

/*
 * Maps a theme JSON object with camelCase keys onto fields through Gson and makes it Parcelable so
 * it can be passed between Android components. Two nested objects, the additional data and the
 * category, are parcelled with writeSerializable and cast back on read, so both types must be
 * Serializable. The write order in writeToParcel and the read order in the Parcel constructor form
 * a fixed contract: an int, 3 strings, 2 serializables, 16 strings, then a final int.
 * dominantColor is not read from JSON but is parcelled, so unlike the JSON-free flags in
 * ManageApartmentData it survives a round trip.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MenuCardTheme implements Parcelable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Price and discount stay Strings; no arithmetic or parsing happens in this type.
     */
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("discount")
    @Expose
    private String discount;
    @SerializedName("additionalData")
    @Expose
    private MenuThemeAdditionalData menuThemeAdditionalData;
    @SerializedName("menuThemeCategory")
    @Expose
    private MenuThemeCategoryData menuThemeCategoryData;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("previewImageUrl")
    @Expose
    private String previewImageUrl;
    @SerializedName("fontColor")
    @Expose
    private String fontColor;
    @SerializedName("fontLightColor")
    @Expose
    private String fontLightColor;
    @SerializedName("androidProductId")
    @Expose
    private String androidProductId;
    @SerializedName("iosProductId")
    @Expose
    private String iosProductId;
    @SerializedName("infoIcon")
    @Expose
    private String infoIcon;
    @SerializedName("deliveryTypeIcon")
    @Expose
    private String deliveryTypeIcon;
    @SerializedName("foodybuddyIcon")
    @Expose
    private String foodybuddyIcon;
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;
    @SerializedName("imageWithText")
    @Expose
    private String imageWithText;

    @SerializedName("themeType")
    @Expose
    private String themeType;
    @SerializedName("bonusLevel")
    @Expose
    private String bonusLevel;
    @SerializedName("themeEventId")
    @Expose
    private String themeEventId;
    @SerializedName("expiresAt")
    @Expose
    private String expiresAt;

    /**
     * Has no Gson annotation and is filled only through setDominantColor or a Parcel, so an
     * instance built straight from JSON has 0 here until it is set.
     */
    private int dominantColor;

    /**
     * Builds an empty instance for Gson or for callers that fill it through the setters.
     */
    public MenuCardTheme() {
    }

    /**
     * Mirrors writeToParcel field by field. A null nested object that was written is read back as
     * null, and casting null succeeds, so absent nested data survives the trip.
     */
    public MenuCardTheme(Parcel in) {

        id = in.readInt();
        name = in.readString();
        price = in.readString();
        discount = in.readString();
        // The cast fails with a ClassCastException if the stream holds some other Serializable,
        // which can happen when the write and read orders drift apart.
        menuThemeAdditionalData = (MenuThemeAdditionalData) in.readSerializable();
        menuThemeCategoryData = (MenuThemeCategoryData) in.readSerializable();
        imageUrl = in.readString();
        previewImageUrl = in.readString();
        fontColor = in.readString();
        fontLightColor = in.readString();
        androidProductId = in.readString();
        iosProductId = in.readString();
        infoIcon = in.readString();
        deliveryTypeIcon = in.readString();
        foodybuddyIcon = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
        imageWithText = in.readString();
        themeType = in.readString();
        bonusLevel = in.readString();
        themeEventId = in.readString();
        expiresAt = in.readString();
        dominantColor = in.readInt();
    }

    /**
     * Public static field that Android looks up by its exact name, CREATOR, to rebuild single
     * instances and arrays from a Parcel.
     */
    public static final Creator<MenuCardTheme> CREATOR = new Creator<MenuCardTheme>() {
        @Override
        public MenuCardTheme createFromParcel(Parcel in) {
            return new MenuCardTheme(in);
        }

        @Override
        public MenuCardTheme[] newArray(int size) {
            return new MenuCardTheme[size];
        }
    };


    public String getAndroidProductId() {
        return androidProductId;
    }

    public String getBonusLevel() {
        return bonusLevel;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDeliveryTypeIcon() {
        return deliveryTypeIcon;
    }

    public String getDiscount() {
        return discount;
    }

    /**
     * Returns the packed int colour stored by setDominantColor or read from a Parcel, or 0 when
     * neither has set it.
     */
    public int getDominantColor() {
        return dominantColor;
    }

    public String getFontColor() {
        return fontColor;
    }

    public String getFontLightColor() {
        return fontLightColor;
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

    public String getImageWithText() {
        return imageWithText;
    }

    public String getInfoIcon() {
        return infoIcon;
    }

    public String getIosProductId() {
        return iosProductId;
    }

    /**
     * Returns the stored nested object itself, so a caller that mutates it changes this theme too.
     */
    public MenuThemeAdditionalData getMenuThemeAdditionalData() {
        return menuThemeAdditionalData;
    }

    public MenuThemeCategoryData getMenuThemeCategoryData() {
        return menuThemeCategoryData;
    }

    public String getName() {
        return name;
    }

    public String getPreviewImageUrl() {
        return previewImageUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getThemeEventId() {
        return themeEventId;
    }

    public String getThemeType() {
        return themeType;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setAndroidProductId(String androidProductId) {
        this.androidProductId = androidProductId;
    }

    public void setBonusLevel(String bonusLevel) {
        this.bonusLevel = bonusLevel;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeliveryTypeIcon(String deliveryTypeIcon) {
        this.deliveryTypeIcon = deliveryTypeIcon;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDominantColor(int dominantColor) {
        this.dominantColor = dominantColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public void setFontLightColor(String fontLightColor) {
        this.fontLightColor = fontLightColor;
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

    public void setImageWithText(String imageWithText) {
        this.imageWithText = imageWithText;
    }

    public void setInfoIcon(String infoIcon) {
        this.infoIcon = infoIcon;
    }

    public void setIosProductId(String iosProductId) {
        this.iosProductId = iosProductId;
    }

    public void setMenuThemeAdditionalData(MenuThemeAdditionalData menuThemeAdditionalData) {
        this.menuThemeAdditionalData = menuThemeAdditionalData;
    }

    public void setMenuThemeCategoryData(MenuThemeCategoryData menuThemeCategoryData) {
        this.menuThemeCategoryData = menuThemeCategoryData;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreviewImageUrl(String previewImageUrl) {
        this.previewImageUrl = previewImageUrl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setThemeEventId(String themeEventId) {
        this.themeEventId = themeEventId;
    }

    public void setThemeType(String themeType) {
        this.themeType = themeType;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getExpiresAt() {
        return expiresAt;
    }

    public void setExpiresAt(String expiresAt) {
        this.expiresAt = expiresAt;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are placed in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each write here has a matching read at the same position in the Parcel constructor; a
        // field added or moved in one place must be changed in the other.
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeString(price);
        parcel.writeString(discount);
        // Writes Java-serialized bytes for the nested objects, which are usually larger and slower
        // than Parcelable data; a null value is written as null.
        parcel.writeSerializable(menuThemeAdditionalData);
        parcel.writeSerializable(menuThemeCategoryData);
        parcel.writeString(imageUrl);
        parcel.writeString(previewImageUrl);
        parcel.writeString(fontColor);
        parcel.writeString(fontLightColor);
        parcel.writeString(androidProductId);
        parcel.writeString(iosProductId);
        parcel.writeString(infoIcon);
        parcel.writeString(deliveryTypeIcon);
        parcel.writeString(foodybuddyIcon);
        parcel.writeString(createdAt);
        parcel.writeString(updatedAt);
        parcel.writeString(imageWithText);
        parcel.writeString(themeType);
        parcel.writeString(bonusLevel);
        parcel.writeString(themeEventId);
        parcel.writeString(expiresAt);
        // Written last and read last, so dominantColor keeps its computed value across a parcel
        // round trip.
        parcel.writeInt(dominantColor);
    }


}

/*
 * Describes a store collection: its ids and status, the item ids and full menu items it contains,
 * share and image links, a notice period in minutes, name, banner, view count, images, an opening
 * rule, a template id, a default flag and a menu card theme. Gson fills the annotated fields
 * through the no-argument constructor, and the object can pass between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor form a matched pair. They must handle the
 * same fields in the same order and agree on the marker bytes for the nullable Integer and Boolean
 * fields.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortarel.chefbuddy.retrofit.services.FreeToolsGetMenuCardTheme;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreCollection implements Parcelable {

    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("storeId")
    @Expose
    private String storeId;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Filled from the JSON key storeItemIds, so the Java name and the key differ.
     */
    @SerializedName("storeItemIds")
    @Expose
    private List<String> itemIds;
    @SerializedName("storeItems")
    @Expose
    private List<FreeToolsLiveStoreMenuItems> storeItems;
    @SerializedName("shareUrl")
    @Expose
    private String shareUrl;
    @SerializedName("imageKey")
    @Expose
    private String imageKey;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    /**
     * A boxed Integer, so a missing value stays null instead of becoming 0; parceling keeps that
     * difference with a presence byte.
     */
    @SerializedName("noticeMins")
    @Expose
    private Integer noticeMins;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("banner")
    @Expose
    private String banner;
    @SerializedName("viewsCount")
    @Expose
    private Integer viewsCount;
    @SerializedName("images")
    @Expose
    private List<StoreCollectionImage> images;
    /**
     * Filled from the JSON key openRule, not from a key named after the field.
     */
    @SerializedName("openRule")
    @Expose
    private StoreCollectionDate storeCollectionDate;
    @SerializedName("collectionTemplateId")
    @Expose
    private String collectionTemplateId;
    /**
     * A Boolean with three states (null, true and false), and parceling keeps all three in a
     * single byte.
     */
    @SerializedName("isDefault")
    @Expose
    private Boolean isDefault;
    /**
     * Unlike the other fields it has no JSON annotation and starts as null. It is set through
     * setMenuCardTheme and travels as the last value in the parcel.
     */
    private FreeToolsGetMenuCardTheme menuCardTheme = null;

    /**
     * Reads values in the exact order writeToParcel writes them. The parcel carries no names, so
     * one extra or missing read shifts every later field. Lists written as null come back as null.
     */
    public StoreCollection(Parcel in) {
        id = in.readString();
        storeId = in.readString();
        status = in.readString();
        itemIds = in.createStringArrayList();
        storeItems = in.createTypedArrayList(FreeToolsLiveStoreMenuItems.CREATOR);
        shareUrl = in.readString();
        imageKey = in.readString();
        imageUrl = in.readString();
        // A byte of 0 means noticeMins was null and no int follows; any other byte means the next
        // int is the value. The int must not be read in the null case, or every later field loses
        // alignment.
        if (in.readByte() == 0) {
            noticeMins = null;
        } else {
            noticeMins = in.readInt();
        }
        name = in.readString();
        banner = in.readString();
        if (in.readByte() == 0) {
            viewsCount = null;
        } else {
            viewsCount = in.readInt();
        }
        images = in.createTypedArrayList(StoreCollectionImage.CREATOR);
        // Uses the class loader of StoreCollectionDate so the framework can find that class when
        // unparceling; a null written by writeParcelable reads back as null.
        storeCollectionDate = in.readParcelable(StoreCollectionDate.class.getClassLoader());
        collectionTemplateId = in.readString();
        // Decodes the default flag: 0 gives null, 1 gives true, and any other byte, such as the 2
        // written for false, gives false.
        byte tmpIsDefault = in.readByte();
        isDefault = tmpIsDefault == 0 ? null : tmpIsDefault == 1;
        menuCardTheme = in.readParcelable(FreeToolsGetMenuCardTheme.class.getClassLoader());
    }

    public StoreCollection() {
    }

    public static final Creator<StoreCollection> CREATOR = new Creator<StoreCollection>() {
        @Override
        public StoreCollection createFromParcel(Parcel in) {
            return new StoreCollection(in);
        }

        @Override
        public StoreCollection[] newArray(int size) {
            return new StoreCollection[size];
        }
    };

    public String getBanner() {
        return banner;
    }

    public String getCollectionTemplateId() {
        return collectionTemplateId;
    }

    /**
     * Returns the boxed flag, which may be null; unboxing it straight into a boolean throws
     * NullPointerException in that case.
     */
    public Boolean getDefault() {
        return isDefault;
    }

    public String getId() {
        return id;
    }

    public String getImageKey() {
        return imageKey;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<StoreCollectionImage> getImages() {
        return images;
    }

    public List<String> getItemIds() {
        return itemIds;
    }

    public FreeToolsGetMenuCardTheme getMenuCardTheme() {
        return menuCardTheme;
    }

    public String getName() {
        return name;
    }

    public Integer getNoticeMins() {
        return noticeMins;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getStatus() {
        return status;
    }

    public StoreCollectionDate getStoreCollectionDate() {
        return storeCollectionDate;
    }

    public String getStoreId() {
        return storeId;
    }

    public List<FreeToolsLiveStoreMenuItems> getStoreItems() {
        return storeItems;
    }

    public Integer getViewsCount() {
        return viewsCount;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setCollectionTemplateId(String collectionTemplateId) {
        this.collectionTemplateId = collectionTemplateId;
    }

    public void setDefault(Boolean aDefault) {
        isDefault = aDefault;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImages(List<StoreCollectionImage> images) {
        this.images = images;
    }

    public void setItemIds(List<String> itemIds) {
        this.itemIds = itemIds;
    }

    public void setMenuCardTheme(FreeToolsGetMenuCardTheme menuCardTheme) {
        this.menuCardTheme = menuCardTheme;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoticeMins(Integer noticeMins) {
        this.noticeMins = noticeMins;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStoreCollectionDate(StoreCollectionDate storeCollectionDate) {
        this.storeCollectionDate = storeCollectionDate;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStoreItems(List<FreeToolsLiveStoreMenuItems> storeItems) {
        this.storeItems = storeItems;
    }

    public void setViewsCount(Integer viewsCount) {
        this.viewsCount = viewsCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(storeId);
        dest.writeString(status);
        dest.writeStringList(itemIds);
        dest.writeTypedList(storeItems);
        dest.writeString(shareUrl);
        dest.writeString(imageKey);
        dest.writeString(imageUrl);
        // Example: a noticeMins of 30 writes byte 1 and then int 30, while null writes only byte
        // 0. The constructor mirrors both branches, so they must change together.
        if (noticeMins == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(noticeMins);
        }
        dest.writeString(name);
        dest.writeString(banner);
        if (viewsCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(viewsCount);
        }
        dest.writeTypedList(images);
        dest.writeParcelable(storeCollectionDate, flags);
        dest.writeString(collectionTemplateId);
        // Example: an isDefault of false writes 2, which the constructor turns back into false
        // because it is neither 0 nor 1.
        dest.writeByte((byte) (isDefault == null ? 0 : isDefault ? 1 : 2));
        dest.writeParcelable(menuCardTheme, flags);
    }
}

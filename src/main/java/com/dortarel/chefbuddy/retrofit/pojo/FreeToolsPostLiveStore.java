/*
 * Holds one store record that Gson maps to and from JSON through the @SerializedName keys, and
 * that Android can pass between components as a Parcelable. Scalar fields, nested detail objects
 * and three collection lists travel together. writeToParcel and the Parcel constructor must handle
 * the same fields in the same order, because a Parcel carries no field names and any mismatch
 * shifts every later value. CREATOR is the entry point the framework uses to rebuild instances
 * from that stream.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FreeToolsPostLiveStore implements Parcelable {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("location")
    private String location;

    @Expose
    @SerializedName("notes")
    private String notes;

    @Expose
    @SerializedName("status")
    private Integer status;

    /**
     * Maps the JSON key _id, and it is the first value written to the parcel.
     */
    @Expose
    @SerializedName("_id")
    private String id;


    @Expose
    @SerializedName("deliveryDetails")
    private FreeToolsLiveStoreDeliveryDetails deliveryDetails;

    @Expose
    @SerializedName("paymentDetails")
    private FreeToolsLiveStorePaymentDetails paymentDetails;

    @Expose
    @SerializedName("imageKey")
    private String imageKey;

    /**
     * The Java name differs from the JSON key storeItems, so search by the key when matching
     * server payloads to this field.
     */
    @Expose
    @SerializedName("storeItems")
    private ArrayList<FreeToolsLiveStoreMenuItems> items;

    /**
     * Stored under the JSON key pickupAddress, not storeAddress.
     */
    @Expose
    @SerializedName("pickupAddress")
    private FreeToolsStoreAddress storeAddress;


    /**
     * Defaults to false. Gson builds objects through the no-argument constructor, so the default
     * survives when the key is absent. An explicit JSON null, or a null passed to the setter,
     * replaces it with null.
     */
    @Expose
    @SerializedName("enableHomescreenShortcut")
    private Boolean enableHomescreenShortcut=false;

    @Expose
    @SerializedName("enableNotifications")
    private Boolean enableNotifications=false;


    @Expose
    @SerializedName("socialMediaLinks")
    private SocialMediaLinks socialMediaLinks;


    @Expose
    @SerializedName("shareUrl")
    private String shareUrl;


    @Expose
    @SerializedName("imageUrl")
    private String imageUrl;

    /**
     * Plain string ids, parceled with writeList and readList rather than as typed parcelables.
     */
    @Expose
    @SerializedName("activeCollectionIds")
    private ArrayList<String> activeCollectionIds;

    @Expose
    @SerializedName("activeCollections")
    private ArrayList<StoreCollection> activeCollections;
    /**
     * The JSON key is inactiveCollections, with a lowercase i, while the Java field uses a capital
     * A.
     */
    @Expose
    @SerializedName("inactiveCollections")
    private ArrayList<StoreCollection> inActiveCollections;


    public ArrayList<String> getActiveCollectionIds() {
        return activeCollectionIds;
    }

    public void setActiveCollectionIds(ArrayList<String> activeCollectionIds) {
        this.activeCollectionIds = activeCollectionIds;
    }

    public ArrayList<StoreCollection> getActiveCollections() {
        return activeCollections;
    }

    public void setActiveCollections(ArrayList<StoreCollection> activeCollections) {
        this.activeCollections = activeCollections;
    }

    public FreeToolsLiveStoreDeliveryDetails getDeliveryDetails() {
        return deliveryDetails;
    }

    public void setDeliveryDetails(FreeToolsLiveStoreDeliveryDetails deliveryDetails) {
        this.deliveryDetails = deliveryDetails;
    }

    public Boolean getEnableHomescreenShortcut() {
        return enableHomescreenShortcut;
    }

    public void setEnableHomescreenShortcut(Boolean enableHomescreenShortcut) {
        this.enableHomescreenShortcut = enableHomescreenShortcut;
    }

    public Boolean getEnableNotifications() {
        return enableNotifications;
    }

    public void setEnableNotifications(Boolean enableNotifications) {
        this.enableNotifications = enableNotifications;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageKey() {
        return imageKey;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public ArrayList<StoreCollection> getInActiveCollections() {
        return inActiveCollections;
    }

    public void setInActiveCollections(ArrayList<StoreCollection> inActiveCollections) {
        this.inActiveCollections = inActiveCollections;
    }

    public ArrayList<FreeToolsLiveStoreMenuItems> getItems() {
        return items;
    }

    public void setItems(ArrayList<FreeToolsLiveStoreMenuItems> items) {
        this.items = items;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public FreeToolsLiveStorePaymentDetails getPaymentDetails() {
        return paymentDetails;
    }

    public void setPaymentDetails(FreeToolsLiveStorePaymentDetails paymentDetails) {
        this.paymentDetails = paymentDetails;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public SocialMediaLinks getSocialMediaLinks() {
        return socialMediaLinks;
    }

    public void setSocialMediaLinks(SocialMediaLinks socialMediaLinks) {
        this.socialMediaLinks = socialMediaLinks;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public FreeToolsStoreAddress getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(FreeToolsStoreAddress storeAddress) {
        this.storeAddress = storeAddress;
    }


    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor reads back one for one. status
     * and the two flags use writeValue, which stores a type tag, so a null Integer or Boolean is
     * preserved instead of being unboxed.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.location);
        dest.writeString(this.notes);
        dest.writeValue(this.status);
        // writeParcelable records the nested object's class name before its contents, which
        // readParcelable needs in order to find that class's CREATOR.
        dest.writeParcelable(this.deliveryDetails, flags);
        dest.writeParcelable(this.paymentDetails, flags);
        dest.writeString(this.imageKey);
        // writeTypedList stores the list size and each element without class names, so the reader
        // must supply FreeToolsLiveStoreMenuItems.CREATOR itself.
        dest.writeTypedList(this.items);
        dest.writeParcelable(this.storeAddress, flags);
        dest.writeValue(this.enableHomescreenShortcut);
        dest.writeValue(this.enableNotifications);
        dest.writeParcelable(this.socialMediaLinks, flags);
        dest.writeString(this.imageUrl);
        dest.writeList(this.activeCollectionIds);
        dest.writeTypedList(this.activeCollections);
        dest.writeTypedList(this.inActiveCollections);
    }

    /**
     * Used by Gson and by code that fills the store through setters. Every field starts null
     * except the two flags.
     */
    public FreeToolsPostLiveStore() {
    }

    /**
     * Rebuilds a store in exactly the order writeToParcel wrote it. Adding a field means inserting
     * a matching write and read at the same position in both methods.
     */
    public FreeToolsPostLiveStore(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.location = in.readString();
        this.notes = in.readString();
        // readValue returns null when a null was written, so status may be null after unparceling.
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.deliveryDetails = in.readParcelable(FreeToolsLiveStoreDeliveryDetails.class.getClassLoader());
        this.paymentDetails = in.readParcelable(FreeToolsLiveStorePaymentDetails.class.getClassLoader());
        this.imageKey = in.readString();
        this.items = in.createTypedArrayList(FreeToolsLiveStoreMenuItems.CREATOR);
        this.storeAddress = in.readParcelable(FreeToolsStoreAddress.class.getClassLoader());
        this.enableHomescreenShortcut = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.enableNotifications = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.socialMediaLinks = in.readParcelable(SocialMediaLinks.class.getClassLoader());
        this.imageUrl = in.readString();
        // The list is allocated here before readList fills it, so activeCollectionIds is a list,
        // never null, once this constructor finishes.
        this.activeCollectionIds = new ArrayList<String>();
        // No class loader is needed because the elements are strings.
        in.readList(this.activeCollectionIds, null);
        this.activeCollections = in.createTypedArrayList(StoreCollection.CREATOR);
        this.inActiveCollections = in.createTypedArrayList(StoreCollection.CREATOR);
    }

    /**
     * Required by the Parcelable contract. createFromParcel delegates to the Parcel constructor,
     * and newArray lets the framework allocate typed arrays of stores.
     */
    public static final Creator<FreeToolsPostLiveStore> CREATOR = new Creator<FreeToolsPostLiveStore>() {
        @Override
        public FreeToolsPostLiveStore createFromParcel(Parcel source) {
            return new FreeToolsPostLiveStore(source);
        }

        @Override
        public FreeToolsPostLiveStore[] newArray(int size) {
            return new FreeToolsPostLiveStore[size];
        }
    };
}

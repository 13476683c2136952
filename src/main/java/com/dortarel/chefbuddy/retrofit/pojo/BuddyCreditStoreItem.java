/*
 * Models one store product: Gson fills the product fields from JSON, and a local cartCount tracks
 * how many the user has added. Identity rests on store_id alone, compared without regard to case,
 * so equals and hashCode let instances act as keys in sets and maps and be matched in lists. The
 * class is Parcelable, with writeToParcel and the Parcel constructor handling all sixteen fields
 * in one shared order, including cartCount.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BuddyCreditStoreItem implements Parcelable{
    @SerializedName("store_id")
    @Expose
    private String store_id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("price")
    @Expose
    private String price;

    /**
     * A primitive int, so a missing required_buddy_credits key leaves it at 0.
     */
    @SerializedName("required_buddy_credits")
    @Expose
    private int required_buddy_credits;

    @SerializedName("thumb_image")
    @Expose
    private String thumb_image;

    /**
     * Boxed so that an absent expires_at stays null instead of turning into 0.
     */
    @SerializedName("expires_at")
    @Expose
    private Integer expires_at;

    @SerializedName("total_orders")
    @Expose
    private String total_orders;

    @SerializedName("shipment_details")
    @Expose
    private String shipment_details;

    @SerializedName("warranty_details")
    @Expose
    private String warranty_details;

    @SerializedName("vendor_address")
    @Expose
    private String vendor_address;

    @SerializedName("vendor_name")
    @Expose
    private String vendor_name;

    @SerializedName("total_orders_by_others")
    @Expose
    private String total_orders_by_others;

    /**
     * Boxed Boolean, which gives three states: true, false and null when the key is absent.
     */
    @SerializedName("is_ordered")
    @Expose
    private Boolean is_ordered;

    @SerializedName("images")
    @Expose
    private ArrayList<String> images;

    /**
     * Not annotated, so Gson does not bind it from JSON; it starts at 0, changes only through
     * setCartCount and still travels through the parcel.
     */
    private int cartCount = 0 ;

    public BuddyCreditStoreItem(){
    }

    /**
     * Returns true only when obj is a BuddyCreditStoreItem whose store_id is non-null and matches
     * this one ignoring case; "AB12" and "ab12" count as equal. If this item's store_id is null
     * while the other's is not, equalsIgnoreCase(null) gives false.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if ((obj instanceof BuddyCreditStoreItem) && (obj != null)) {
            BuddyCreditStoreItem objectModel = (BuddyCreditStoreItem) obj;
            if(objectModel.getStore_id()!=null){
                if (objectModel.getStore_id().equalsIgnoreCase(getStore_id())) {
                    result = true;
                } else {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * Folds every character to lower case before hashing, so ids that equals treats as the same
     * give the same hash. For "Ab": 'A' becomes 'a' (97), giving hash 97, then 31*97 + 'b' (98) =
     * 3105, the same as for "ab". A null store_id hashes to 0.
     */
    @Override
    public int hashCode() {
        if (store_id == null) {
            return 0;
        }
        int hash = 0;
        for (int i = 0; i < store_id.length(); i++) {
            // Converting to upper case and then lower case gives each character a single form, in
            // line with the case folding used by equalsIgnoreCase.
            hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(store_id.charAt(i)));
        }
        return hash;
    }

    public int getCartCount() {
        return cartCount;
    }

    public String getDescription() {
        return description;
    }

    public Integer getExpires_at() {
        return expires_at;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public Boolean getIs_ordered() {
        return is_ordered;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public int getRequired_buddy_credits() {
        return required_buddy_credits;
    }

    public String getShipment_details() {
        return shipment_details;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getThumb_image() {
        return thumb_image;
    }

    public String getTotal_orders() {
        return total_orders;
    }

    public String getTotal_orders_by_others() {
        return total_orders_by_others;
    }

    public String getVendor_address() {
        return vendor_address;
    }

    public String getVendor_name() {
        return vendor_name;
    }

    public String getWarranty_details() {
        return warranty_details;
    }

    public void setCartCount(int cartCount) {
        this.cartCount = cartCount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpires_at(Integer expires_at) {
        this.expires_at = expires_at;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public void setIs_ordered(Boolean is_ordered) {
        this.is_ordered = is_ordered;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRequired_buddy_credits(int required_buddy_credits) {
        this.required_buddy_credits = required_buddy_credits;
    }

    public void setShipment_details(String shipment_details) {
        this.shipment_details = shipment_details;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public void setThumb_image(String thumb_image) {
        this.thumb_image = thumb_image;
    }

    public void setTotal_orders(String total_orders) {
        this.total_orders = total_orders;
    }

    public void setTotal_orders_by_others(String total_orders_by_others) {
        this.total_orders_by_others = total_orders_by_others;
    }

    public void setVendor_address(String vendor_address) {
        this.vendor_address = vendor_address;
    }

    public void setVendor_name(String vendor_name) {
        this.vendor_name = vendor_name;
    }

    public void setWarranty_details(String warranty_details) {
        this.warranty_details = warranty_details;
    }

    /**
     * The write order here is the contract the Parcel constructor reads against; a field added,
     * removed or moved on one side must change on the other in the same place.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(store_id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(price);
        dest.writeInt(required_buddy_credits);
        dest.writeString(thumb_image);
        // writeValue is used instead of writeInt so that a null Integer survives the round trip.
        dest.writeValue(expires_at);
        dest.writeString(total_orders);
        dest.writeString(shipment_details);
        dest.writeString(warranty_details);
        dest.writeString(vendor_address);
        dest.writeString(vendor_name);
        dest.writeString(total_orders_by_others);
        dest.writeValue(is_ordered);
        // A null list is written as a length of -1, which createStringArrayList later turns back
        // into null.
        dest.writeStringList(images);
        // Written last, so the count the user has chosen survives being parcelled even though it
        // never comes from JSON.
        dest.writeInt(cartCount);
    }

    /**
     * Android finds this public static field by its name to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<BuddyCreditStoreItem> CREATOR
            = new Parcelable.Creator<BuddyCreditStoreItem>() {
        @Override
        public BuddyCreditStoreItem createFromParcel(Parcel in) {
            return new BuddyCreditStoreItem(in);
        }

        @Override
        public BuddyCreditStoreItem[] newArray(int size) {
            return new BuddyCreditStoreItem[size];
        }
    };

    /**
     * Reads each field in exactly the order writeToParcel wrote it, ending with cartCount.
     */
    public BuddyCreditStoreItem(Parcel in){

        store_id = in.readString();

        name = in.readString();

        description = in.readString();

        price = in.readString();

        required_buddy_credits = in.readInt();

        thumb_image = in.readString();

        // Passing Integer's class loader lets readValue rebuild the boxed value, or return null if
        // null was written.
        expires_at = (Integer)(in.readValue(Integer.class.getClassLoader()));

        total_orders = in.readString();

        shipment_details = in.readString();

        warranty_details = in.readString();

        vendor_address = in.readString();

        vendor_name = in.readString();

        total_orders_by_others = in.readString();

        is_ordered = (Boolean)(in.readValue(Boolean.class.getClassLoader()));

        // Gives back a new ArrayList, or null when the list was null when written.
        images = in.createStringArrayList();

        cartCount = in.readInt();
    }
    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}

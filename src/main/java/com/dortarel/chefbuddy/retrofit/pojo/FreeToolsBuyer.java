/*
 * Maps a buyer from the seller's list and adds three client-side fields, colorCode, quantity and
 * selected, that carry no Gson annotations. The whole object, those three included, is Parcelable,
 * so a buyer handed between screens keeps its colour, count and selection. Server fields such as
 * id, imageFileName, owesYou, sourceId and isSmartScanAvailable have getters only, so only Gson or
 * the parcel constructor sets them.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A buyer in the seller's buyer list, with client-side colour, quantity and selection used by the
 * pickers.
 */
public class FreeToolsBuyer implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("fullName")
    @Expose
    private String fullName;

    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;

    @SerializedName("imageFileName")
    @Expose
    private String imageFileName;

    @SerializedName("notes")
    @Expose
    private String notes;

    @SerializedName("address")
    @Expose
    private FreeToolsBuyerAddress address;

    /**
     * Boxed amounts: null when the reply omits them, so arithmetic that unboxes them needs a check
     * first.
     */
    @SerializedName("youOwe")
    @Expose
    private Integer youOwe;

    @SerializedName("owesYou")
    @Expose
    private Integer owesYou;

    @SerializedName("sourceId")
    @Expose
    private String sourceId;

    /**
     * Exposed through getSmartScanAvailable, which returns the Boolean as is, null included.
     */
    @SerializedName("isSmartScanAvailable")
    @Expose
    private Boolean isSmartScanAvailable;

    /**
     * Boxed, so it stays null until a caller sets a colour.
     */
    private Integer colorCode;

    /**
     * Primitive client-side fields, so a new buyer starts with quantity 0 and selected false.
     */
    private int quantity;

    private boolean selected;

    public FreeToolsBuyer() {
    }

    public Integer getId() {
        return id;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageFileName() {
        return imageFileName;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public FreeToolsBuyerAddress getAddress() {
        return address;
    }

    public void setAddress(FreeToolsBuyerAddress address) {
        this.address = address;
    }

    public Integer getYouOwe() {
        return youOwe;
    }

    public void setYouOwe(Integer youOwe) {
        this.youOwe = youOwe;
    }

    public Integer getOwesYou() {
        return owesYou;
    }

    public String getSourceId() {
        return sourceId;
    }

    public Integer getColorCode() {
        return colorCode;
    }

    public void setColorCode(Integer colorCode) {
        this.colorCode = colorCode;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Boolean getSmartScanAvailable() {
        return isSmartScanAvailable;
    }

    public boolean getSelected() {
        return selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nullable Integer and Boolean fields go through writeValue, which records a type tag and
        // so can carry null; writeInt would throw on unboxing a null.
        dest.writeValue(this.id);
        dest.writeString(this.fullName);
        dest.writeString(this.phone);
        dest.writeString(this.imageUrl);
        dest.writeString(this.imageFileName);
        dest.writeString(this.notes);
        // Nests the address as a Parcelable, so FreeToolsBuyerAddress must implement Parcelable; a
        // null address is written as null and read back as null.
        dest.writeParcelable(this.address, flags);
        dest.writeValue(this.youOwe);
        dest.writeValue(this.owesYou);
        dest.writeString(this.sourceId);
        dest.writeValue(this.isSmartScanAvailable);
        dest.writeValue(this.colorCode);
        // Client-side fields are parcelled too: quantity as an int and selected as one byte, 1 or
        // 0.
        dest.writeInt(this.quantity);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly the order writeToParcel writes, fourteen values in all; adding a field
     * means adding it at the same position on both sides.
     */
    protected FreeToolsBuyer(Parcel in) {
        // readValue returns Object, so each boxed value is cast back; the class loader lets the
        // Parcel rebuild the stored type.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.fullName = in.readString();
        this.phone = in.readString();
        this.imageUrl = in.readString();
        this.imageFileName = in.readString();
        this.notes = in.readString();
        this.address = in.readParcelable(FreeToolsBuyerAddress.class.getClassLoader());
        this.youOwe = (Integer) in.readValue(Integer.class.getClassLoader());
        this.owesYou = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sourceId = in.readString();
        this.isSmartScanAvailable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.colorCode = (Integer) in.readValue(Integer.class.getClassLoader());
        this.quantity = in.readInt();
        // Any nonzero byte reads as selected.
        this.selected = in.readByte() != 0;
    }

    public static final Creator<FreeToolsBuyer> CREATOR = new Creator<FreeToolsBuyer>() {
        @Override
        public FreeToolsBuyer createFromParcel(Parcel source) {
            return new FreeToolsBuyer(source);
        }

        @Override
        public FreeToolsBuyer[] newArray(int size) {
            return new FreeToolsBuyer[size];
        }
    };
}

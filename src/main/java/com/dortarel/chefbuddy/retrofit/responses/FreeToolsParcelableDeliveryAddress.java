/*
 * Carries one delivery address as the server sends it in JSON, and lets it travel between Android
 * components as a Parcel. Gson fills the fields through their @SerializedName keys, and the
 * getters and setters read and replace them one at a time. writeToParcel and the Parcel
 * constructor share one fixed field order: writeToParcel lays the values down, and the
 * constructor, reached through CREATOR, reads them back in the same sequence. Nullable Boolean and
 * Integer fields are written with a leading marker byte so that null survives the round trip.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FreeToolsParcelableDeliveryAddress implements Parcelable {

    @SerializedName("isNotifyOnCoverageAddition")
    @Expose
    private Boolean isNotifyOnCoverageAddition;
    @SerializedName("isServiceable")
    @Expose
    private Boolean isServiceable;
    @SerializedName("deleted")
    @Expose
    private Boolean deleted;
    @SerializedName("addressText")
    @Expose
    private String addressText;
    /**
     * The JSON key "apartment" lands in addressLine1, and "landmark" below lands in addressLine2,
     * so the Java names differ from the wire names.
     */
    @SerializedName("apartment")
    @Expose
    private String addressLine1;
    @SerializedName("landmark")
    @Expose
    private String addressLine2;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("zip")
    @Expose
    private String zip;
    @SerializedName("userId")
    @Expose
    private Integer userId;
    @SerializedName("buyerId")
    @Expose
    private Integer buyerId;
    @SerializedName("buyerUserId")
    @Expose
    private Integer buyerUserId;
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;
    /**
     * The "__v" key is stored as version and reached only through getV and setV; "_id" just below
     * is stored as id.
     */
    @SerializedName("__v")
    @Expose
    private Integer version;
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("contactDetails")
    @Expose
    private DeliveryBuyerContactParcelable contactDetails;
    @SerializedName("longLat")
    @Expose
    private List<Double> longLat = null;

    /**
     * Rebuilds an instance from a Parcel filled by writeToParcel. A Parcel has no field names, so
     * every read must match that method's write order and type, and one misplaced read shifts all
     * later values.
     */
    public FreeToolsParcelableDeliveryAddress(Parcel in) {
        // Marker byte: 0 means null, 1 means true, and any other value means false. A stored false
        // is written as 2, which is neither 0 nor 1, so it reads back as false.
        byte tmpIsNotifyOnCoverageAddition = in.readByte();
        isNotifyOnCoverageAddition = tmpIsNotifyOnCoverageAddition == 0 ? null : tmpIsNotifyOnCoverageAddition == 1;
        byte tmpIsServiceable = in.readByte();
        isServiceable = tmpIsServiceable == 0 ? null : tmpIsServiceable == 1;
        byte tmpDeleted = in.readByte();
        deleted = tmpDeleted == 0 ? null : tmpDeleted == 1;
        addressText = in.readString();
        addressLine1 = in.readString();
        addressLine2 = in.readString();
        city = in.readString();
        state = in.readString();
        country = in.readString();
        zip = in.readString();
        // A 0 byte means the Integer was null and no int follows; otherwise the int is read next.
        // A userId of 42 arrives as byte 1 then int 42, and a null userId as the single byte 0.
        if (in.readByte() == 0) {
            userId = null;
        } else {
            userId = in.readInt();
        }
        if (in.readByte() == 0) {
            buyerId = null;
        } else {
            buyerId = in.readInt();
        }
        if (in.readByte() == 0) {
            buyerUserId = null;
        } else {
            buyerUserId = in.readInt();
        }
        createdAt = in.readString();
        updatedAt = in.readString();
        if (in.readByte() == 0) {
            version = null;
        } else {
            version = in.readInt();
        }
        id = in.readString();
        // The nested contact is read with its own class's loader so that its CREATOR can be found.
        contactDetails = in.readParcelable(DeliveryBuyerContactParcelable.class.getClassLoader());
        // Pairs with writeList in writeToParcel; a null list written there reads back as null.
        longLat = in.readArrayList(Double.class.getClassLoader());
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays from a Parcel; createFromParcel hands
     * the Parcel straight to the constructor above.
     */
    public static final Creator<FreeToolsParcelableDeliveryAddress> CREATOR = new Creator<FreeToolsParcelableDeliveryAddress>() {
        @Override
        public FreeToolsParcelableDeliveryAddress createFromParcel(Parcel in) {
            return new FreeToolsParcelableDeliveryAddress(in);
        }

        @Override
        public FreeToolsParcelableDeliveryAddress[] newArray(int size) {
            return new FreeToolsParcelableDeliveryAddress[size];
        }
    };

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getAddressText() {
        return addressText;
    }

    public void setAddressText(String addressText) {
        this.addressText = addressText;
    }

    public Integer getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(Integer buyerId) {
        this.buyerId = buyerId;
    }

    public Integer getBuyerUserId() {
        return buyerUserId;
    }

    public void setBuyerUserId(Integer buyerUserId) {
        this.buyerUserId = buyerUserId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public DeliveryBuyerContactParcelable getContactDetails() {
        return contactDetails;
    }

    public void setContactDetails(DeliveryBuyerContactParcelable contactDetails) {
        this.contactDetails = contactDetails;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Double> getLongLat() {
        return longLat;
    }

    public void setLongLat(List<Double> longLat) {
        this.longLat = longLat;
    }

    public Boolean getNotifyOnCoverageAddition() {
        return isNotifyOnCoverageAddition;
    }

    public void setNotifyOnCoverageAddition(Boolean isNotifyOnCoverageAddition) {
        this.isNotifyOnCoverageAddition = isNotifyOnCoverageAddition;
    }

    public Boolean getServiceable() {
        return isServiceable;
    }

    public void setServiceable(Boolean isServiceable) {
        this.isServiceable = isServiceable;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getV() {
        return version;
    }

    public void setV(Integer version) {
        this.version = version;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    /**
     * 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in exactly the order the Parcel constructor reads them, so a field added
     * or moved here must be added or moved there too.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // null becomes 0, true 1 and false 2, so the reader can tell a missing value from false.
        dest.writeByte((byte) (this.isNotifyOnCoverageAddition == null ? 0 : this.isNotifyOnCoverageAddition ? 1 : 2));
        dest.writeByte((byte) (this.isServiceable == null ? 0 : this.isServiceable ? 1 : 2));
        dest.writeByte((byte) (this.deleted == null ? 0 : this.deleted ? 1 : 2));
        dest.writeString(this.addressText);
        dest.writeString(this.addressLine1);
        dest.writeString(this.addressLine2);
        dest.writeString(this.city);
        dest.writeString(this.state);
        dest.writeString(this.country);
        dest.writeString(this.zip);
        // A presence byte comes before each Integer, either 0 alone for null or 1 followed by the
        // value, because writeInt cannot carry null.
        if (this.userId == null) {
            dest.writeByte((byte)0);
        } else {
            dest.writeByte((byte)1);
            dest.writeInt(this.userId);
        }
        if (this.buyerId == null) {
            dest.writeByte((byte)0);
        } else {
            dest.writeByte((byte)1);
            dest.writeInt(this.buyerId);
        }
        if (this.buyerUserId == null) {
            dest.writeByte((byte)0);
        } else {
            dest.writeByte((byte)1);
            dest.writeInt(this.buyerUserId);
        }
        dest.writeString(this.createdAt);
        dest.writeString(this.updatedAt);
        if (this.version == null) {
            dest.writeByte((byte)0);
        } else {
            dest.writeByte((byte)1);
            dest.writeInt(this.version);
        }
        dest.writeString(this.id);
        // writeParcelable also accepts a null contact, which the constructor's readParcelable
        // turns back into null.
        dest.writeParcelable(this.contactDetails, flags);
        dest.writeList(this.longLat);
    }
}

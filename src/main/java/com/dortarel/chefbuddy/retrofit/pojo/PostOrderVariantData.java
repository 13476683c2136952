/*
 * Describes one ordered variant by id, unit price at order time and quantity. Gson can read it
 * from JSON, and it can pass between Android components as a Parcelable. writeToParcel writes the
 * three Integers with writeValue, and the Parcel constructor reads them back in the same order, so
 * both must change together.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostOrderVariantData implements Parcelable{

    @SerializedName("id")
    @Expose
    private Integer id;

    /**
     * unitPriceAtOrder holds whole numbers only; Gson rejects a fractional JSON value for an
     * Integer field with a parse error.
     */
    @SerializedName("unitPriceAtOrder")
    @Expose
    private Integer unitPriceAtOrder;


    @SerializedName("quantity")
    @Expose
    private Integer quantity;

    /**
     * Leaves all three fields null until they are set.
     */
    public PostOrderVariantData() {
    }

    public Integer getId() {
        return id;
    }

    public Integer getQuantity() {
        return quantity;
    }


    public Integer getUnitPriceAtOrder() {
        return unitPriceAtOrder;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setUnitPriceAtOrder(Integer unitPriceAtOrder) {
        this.unitPriceAtOrder = unitPriceAtOrder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeValue tags each value with its type, so a null Integer survives the round trip.
        parcel.writeValue(id);
        parcel.writeValue(unitPriceAtOrder);
        parcel.writeValue(quantity);
    }

    public PostOrderVariantData(Parcel parcel){
        // Reads id, unitPriceAtOrder, then quantity, matching writeToParcel; reordering either
        // side would silently swap values.
        id = (Integer) parcel.readValue(Integer.class.getClassLoader());
        unitPriceAtOrder = (Integer) parcel.readValue(Integer.class.getClassLoader());
        quantity = (Integer) parcel.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild instances and arrays of them from
     * a Parcel.
     */
    public static final Parcelable.Creator<PostOrderVariantData> CREATOR = new Parcelable.Creator<PostOrderVariantData>() {
        @Override
        public PostOrderVariantData createFromParcel(Parcel parcel) {
            return new PostOrderVariantData(parcel);
        }

        @Override
        public PostOrderVariantData[] newArray(int i) {
            return new PostOrderVariantData[i];
        }
    };
}

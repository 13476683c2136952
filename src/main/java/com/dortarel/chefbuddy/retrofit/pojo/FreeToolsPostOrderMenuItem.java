/*
 * Carries one ordered menu item (its id, unit price at order time, quantity and variant list) as a
 * Gson-mapped JSON object through the @SerializedName keys, and as a Parcelable. writeToParcel
 * writes the four fields and the Parcel constructor reads them back in the same order, so both
 * must change together.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FreeToolsPostOrderMenuItem implements Parcelable
{
    @SerializedName("id") @Expose
    private Integer id;
    @SerializedName("unitPriceAtOrder") @Expose
    private Integer unitPriceAtOrder;
    @SerializedName("quantity") @Expose
    private Integer quantity;
    @SerializedName("variants") @Expose
    private List<PostOrderVariantData> variants;


    public final static Parcelable.Creator<FreeToolsPostOrderMenuItem> CREATOR = new Creator<FreeToolsPostOrderMenuItem>() {


        @SuppressWarnings({
                "unchecked"
        })
        public FreeToolsPostOrderMenuItem createFromParcel(Parcel in) {
            return new FreeToolsPostOrderMenuItem(in);
        }

        public FreeToolsPostOrderMenuItem[] newArray(int size) {
            return (new FreeToolsPostOrderMenuItem[size]);
        }

    }
            ;

    public Integer getId() {
        return id;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public Integer getUnitPriceAtOrder() {
        return unitPriceAtOrder;
    }

    public List<PostOrderVariantData> getVariants() {
        return variants;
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

    public void setVariants(List<PostOrderVariantData> variants) {
        this.variants = variants;
    }

    /**
     * writeValue stores a type tag with each boxed Integer, so nulls survive the round trip
     * without a separate flag; writeList writes each variant through writeValue.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(unitPriceAtOrder);
        dest.writeValue(quantity);
        dest.writeList(variants);
    }

    public FreeToolsPostOrderMenuItem(Parcel in) {
        this.id = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.unitPriceAtOrder = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.quantity = ((Integer) in.readValue((Integer.class.getClassLoader())));
        // variants is replaced with a fresh list before readList fills it, so an unparcelled item
        // has a list object in variants rather than null.
        this.variants = new ArrayList<PostOrderVariantData>();
        in.readList(this.variants, (PostOrderVariantData.class.getClassLoader()));
    }

    public FreeToolsPostOrderMenuItem() {
    }


    @Override
    public int describeContents() {
        return 0;
    }
}

/*
 * Carries the result of adding items to a cart: the items that were added or failed, a transaction
 * id and three integer amounts. It is Parcelable, so writeToParcel and the Parcel constructor must
 * stay mirror images. Both handle two typed ServerCartItem lists, then the id string, then each
 * nullable Integer as a presence byte followed by its value.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddToCartData implements Parcelable {

    @SerializedName("failed_items")
    @Expose
    private List<ServerCartItem> failedItems;
    @SerializedName("added_items")
    @Expose
    private List<ServerCartItem> addedItems;
    @SerializedName("cart_txn_id")
    @Expose
    private String cartTxnId;
    @SerializedName("cart_txn_amount")
    @Expose
    private Integer cartTxnAmount;
    @SerializedName("wallet_amount_used")
    @Expose
    private Integer walletAmountUsed;
    @SerializedName("amount_to_be_paid")
    @Expose
    private Integer amountToBePaid;

    /**
     * Reads fields in exactly the order writeToParcel writes them; any reordering shifts every
     * later read onto the wrong bytes.
     */
    public AddToCartData(Parcel in) {
        failedItems = in.createTypedArrayList(ServerCartItem.CREATOR);
        addedItems = in.createTypedArrayList(ServerCartItem.CREATOR);
        cartTxnId = in.readString();
        // A 0 byte means the amount was null and no int follows; any other byte means an int
        // follows, so a 1 followed by 250 restores 250.
        if (in.readByte() == 0) {
            cartTxnAmount = null;
        } else {
            cartTxnAmount = in.readInt();
        }
        if (in.readByte() == 0) {
            walletAmountUsed = null;
        } else {
            walletAmountUsed = in.readInt();
        }
        if (in.readByte() == 0) {
            amountToBePaid = null;
        } else {
            amountToBePaid = in.readInt();
        }
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel; newArray only allocates
     * an empty array of the requested size.
     */
    public static final Creator<AddToCartData> CREATOR = new Creator<AddToCartData>() {
        @Override
        public AddToCartData createFromParcel(Parcel in) {
            return new AddToCartData(in);
        }

        @Override
        public AddToCartData[] newArray(int size) {
            return new AddToCartData[size];
        }
    };

    public List<ServerCartItem> getAddedItems() {
        return addedItems;
    }

    public Integer getAmountToBePaid() {
        return amountToBePaid;
    }

    public Integer getCartTxnAmount() {
        return cartTxnAmount;
    }

    public String getCartTxnId() {
        return cartTxnId;
    }

    public List<ServerCartItem> getFailedItems() {
        return failedItems;
    }

    public Integer getWalletAmountUsed() {
        return walletAmountUsed;
    }

    public void setAddedItems(List<ServerCartItem> addedItems) {
        this.addedItems = addedItems;
    }

    public void setAmountToBePaid(Integer amountToBePaid) {
        this.amountToBePaid = amountToBePaid;
    }

    public void setCartTxnAmount(Integer cartTxnAmount) {
        this.cartTxnAmount = cartTxnAmount;
    }

    public void setCartTxnId(String cartTxnId) {
        this.cartTxnId = cartTxnId;
    }

    public void setFailedItems(List<ServerCartItem> failedItems) {
        this.failedItems = failedItems;
    }

    public void setWalletAmountUsed(Integer walletAmountUsed) {
        this.walletAmountUsed = walletAmountUsed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both lists are written with writeTypedList so that createTypedArrayList in the
        // constructor can read them back in the same order.
        dest.writeTypedList(failedItems);
        dest.writeTypedList(addedItems);
        dest.writeString(cartTxnId);
        // Nullable Integer amounts get a marker byte before the value, because writeInt cannot
        // express null. These three blocks must match the three reads in the constructor one for
        // one.
        if (cartTxnAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(cartTxnAmount);
        }
        if (walletAmountUsed == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(walletAmountUsed);
        }
        if (amountToBePaid == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(amountToBePaid);
        }
    }
}

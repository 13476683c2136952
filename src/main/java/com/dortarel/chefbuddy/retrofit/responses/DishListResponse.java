/*
 * Wraps a DishListData, a message and a success flag from JSON, and can travel through a Parcel in
 * the order success, message, data. syncCartData walks the listed dishes and checks each against
 * the cart returned by CartUtil.getCart.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.dortarel.chefbuddy.cart.CartUtil;
import com.dortarel.chefbuddy.cart.ItemNotAddedException;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.DishListData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DishListResponse implements Parcelable {

    @SerializedName("data")
    @Expose
    private DishListData dishListData;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("success")
    @Expose
    private Boolean success;

    public DishListResponse(Parcel in) {
        byte tmpSuccess = in.readByte();
        // Decodes the three-state byte: 0 gives null, 1 gives true, and any other value gives
        // false. writeToParcel writes false as 2.
        success = tmpSuccess == 0 ? null : tmpSuccess == 1;
        message = in.readString();
        dishListData = in.readParcelable(DishListData.class.getClassLoader());
    }

    public static final Creator<DishListResponse> CREATOR = new Creator<DishListResponse>() {
        @Override
        public DishListResponse createFromParcel(Parcel in) {
            return new DishListResponse(in);
        }

        @Override
        public DishListResponse[] newArray(int size) {
            return new DishListResponse[size];
        }
    };

    public DishListData getData() {
        return dishListData;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setData(DishListData dishListData) {
        this.dishListData = dishListData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    /**
     * For each dish whose cart key, turned into a String, finds an item in the cart, this calls
     * setDefaultOrCartDetails with the given context and preferences. Dishes not in the cart are
     * left unchanged. It reads dishListData directly, so the data must be set first.
     */
    public void syncCartData(Context context, Preferences preferences) {
        for (Dish dish : dishListData.getDishes()) {
            try {
                if (CartUtil.getCart().getItemInCart(dish.getCartKey() + "") != null) {
                    dish.setDefaultOrCartDetails(context, preferences);
                }
            } catch (ItemNotAddedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stores the Boolean in one byte so that null survives the round trip: null as 0, true as
        // 1, false as 2.
        dest.writeByte((byte) (success == null ? 0 : success ? 1 : 2));
        dest.writeString(message);
        dest.writeParcelable(dishListData, flags);
    }
}

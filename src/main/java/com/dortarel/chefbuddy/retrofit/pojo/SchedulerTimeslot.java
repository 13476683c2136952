/*
 * Models one timeslot read by Gson: slot name, date, time window, a limit, a "now" value and its
 * dishes, plus a local added-to-cart flag. Its methods keep the dishes in step with the shared
 * cart from CartUtil.getCart(): addAllSelectedDishesToCart pushes selections in,
 * removeAllSelectedDishesFromCart takes them out, and updateFromCart pulls cart state back into
 * the dishes. Each of the three recomputes the flag that SchedulerDay reads. Parceling uses a
 * presence byte for the nullable limit and a three-state byte for the flag.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.cart.CartUtil;
import com.dortarel.chefbuddy.cart.ItemNotAddedException;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SchedulerTimeslot implements Parcelable {

    public static final Parcelable.Creator<SchedulerTimeslot> CREATOR = new Parcelable.Creator<SchedulerTimeslot>() {
        @Override
        public SchedulerTimeslot createFromParcel(Parcel source) {
            return new SchedulerTimeslot(source);
        }

        @Override
        public SchedulerTimeslot[] newArray(int size) {
            return new SchedulerTimeslot[size];
        }
    };

    @Expose
    @SerializedName("slot_name")
    private String slotName;
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("from_date_time")
    private String fromDateTime;
    @Expose
    @SerializedName("to_date_time")
    private String toDateTime;
    @Expose
    @SerializedName("limit")
    private Integer limit;
    @Expose
    @SerializedName("now")
    private String now;
    @Expose
    @SerializedName("dishes")
    private List<Dish> dishes = null;

    private Boolean isAddedToCart = false;

    /**
     * Walks the dishes once: each selected dish that passes checkForErrorCases is created or
     * updated in the cart and its key recorded, one that fails is unselected, and each unselected
     * dish is removed from the cart, with absence only logged. An IOException in the selected-dish
     * steps shows a toast and stops the loop, leaving later dishes untouched.
     */
    public void addAllSelectedDishesToCart(Context context, DateUtil dateUtil) {
        boolean isErrorWithAddingDish = false;
        ArrayList<String> cartKeyList = new ArrayList<>();
        ArrayList<Dish> newlyAddedDishes = new ArrayList<>();
        if (dishes != null) {
            for (Dish dish : dishes) {
                if (dish.getSelected()) {
                    try {
                        if (dish.checkForErrorCases(context)) {
                            // Checked before the write so the rollback below removes only dishes
                            // this call put in the cart; dishes already there keep their updated
                            // entry.
                            boolean wasInCart = isInCart(dish.getCartKey());
                            CartUtil.getCart().crateOrUpdate(dish);
                            cartKeyList.add(dish.getCartKey());
                            if (!wasInCart) {
                                newlyAddedDishes.add(dish);
                            }
                        } else {
                            dish.setSelected(false);
                        }
                    } catch (IOException e) {
                        isErrorWithAddingDish = true;
                        FoodyBuddyApplication.showToast(context, e.getMessage());
                        break;
                    }
                } else {
                    try {
                        CartUtil.getCart().remove(dish.getCartKey());
                    } catch (ItemNotAddedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // roll back the dishes already added when one of them failed
        if (isErrorWithAddingDish) {
            for (Dish addedDish :
                    newlyAddedDishes) {
                addedDish.setSelected(false);
                try {
                    CartUtil.getCart().remove(addedDish.getCartKey());
                } catch (ItemNotAddedException e) {
                }
            }
        }

        // True only with no error and at least one key recorded; e.g. two selected dishes where
        // the second throws gives false, after the first, newly added one has been removed again.
        setAddedToCart(!isErrorWithAddingDish && cartKeyList.size() > 0);
    }

    /**
     * Uses the ItemNotAddedException from getItemInCart as the not-present signal.
     */
    private static boolean isInCart(String cartKey) {
        try {
            CartUtil.getCart().getItemInCart(cartKey);
            return true;
        } catch (ItemNotAddedException e) {
            return false;
        }
    }

    public Boolean getAddedToCart() {
        return isAddedToCart;
    }

    public String getDate() {
        return date;
    }

    /**
     * Linear search returning the first dish with an equal id, or null when none matches; the
     * dishes list must be non-null.
     */
    public Dish getDish(Dish dish) {
        for (Dish mDish : dishes) {
            if (mDish.getDishId().equals(dish.getDishId())) {
                return mDish;
            }
        }
        return null;
    }

    public List<Dish> getDishes() {
        return dishes;
    }

    public String getFromDateTime() {
        return fromDateTime;
    }

    public Integer getLimit() {
        return limit;
    }

    public String getNow() {
        return now;
    }

    public String getSlotName() {
        return slotName;
    }

    public String getToDateTime() {
        return toDateTime;
    }

    /**
     * Removes every dish in the list from the cart, selected or not, and unselects each even when
     * it was not in the cart; the flag is then cleared.
     */
    public void removeAllSelectedDishesFromCart() {
        if (dishes != null) {
            for (Dish dish : dishes) {
                try {
                    CartUtil.getCart().remove(dish.getCartKey());
                    dish.setSelected(false);
                } catch (ItemNotAddedException e) {
                    dish.setSelected(false);
                    e.printStackTrace();
                }
            }
        }
        setAddedToCart(false);
    }

    public void setAddedToCart(Boolean addedToCart) {
        isAddedToCart = addedToCart;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDishes(List<Dish> dishes) {
        this.dishes = dishes;
    }

    public void setFromDateTime(String fromDateTime) {
        this.fromDateTime = fromDateTime;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public void setNow(String now) {
        this.now = now;
    }

    public void setSlotName(String slotName) {
        this.slotName = slotName;
    }

    public void setToDateTime(String toDateTime) {
        this.toDateTime = toDateTime;
    }

    /**
     * Reloads dish state from the shared cart: setDefaultOrCartDetails runs on each dish, a
     * missing delivery time falls back to this slot's fromDateTime, and dishes found in the cart
     * take their cart quantity and become selected. For instance, four dishes with two of them in
     * the cart end with two selected and the flag true.
     */
    public void updateFromCart(Context context) {
        Preferences preferences = new Preferences(context);
        int itemAddedToCart = 0;
        if (dishes != null) {
            for (Dish dish :
                    dishes) {
                dish.setDefaultOrCartDetails(context, preferences);
                try {
                    // Runs before the cart lookup, so dishes absent from the cart also get this
                    // default.
                    if (dish.getSelectedDeliveryTime() == null) {
                        dish.setSelectedDeliveryTime(getFromDateTime());
                    }
                    // throws ItemNotAddedException when the dish is not in the cart
                    dish.setQuantity(CartUtil.getCart().getItemInCart(dish.getCartKey()).getQuantity());
                    dish.setSelected(true);
                    itemAddedToCart++;
                } catch (ItemNotAddedException e) {
                    dish.setSelected(false);
                }
            }
        }
        setAddedToCart(itemAddedToCart > 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.slotName);
        dest.writeString(this.date);
        dest.writeString(this.fromDateTime);
        dest.writeString(this.toDateTime);
        // A presence byte precedes the int so a null limit survives the round trip; the
        // constructor reads the same byte first.
        if (this.limit == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.limit);
        }
        dest.writeString(this.now);
        dest.writeTypedList(this.dishes);
        // Three-state encoding: 0 for null, 1 for true, 2 for false.
        dest.writeByte((byte) (this.isAddedToCart == null ? 0 : this.isAddedToCart ? 1 : 2));
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a change to one must be
     * mirrored in the other.
     */
    public SchedulerTimeslot(Parcel in) {
        this.slotName = in.readString();
        this.date = in.readString();
        this.fromDateTime = in.readString();
        this.toDateTime = in.readString();
        if (in.readByte() == 0) {
            this.limit = null;
        } else {
            this.limit = in.readInt();
        }
        this.now = in.readString();
        this.dishes = in.createTypedArrayList(Dish.CREATOR);
        byte tmpIsAddedToCart = in.readByte();
        // Any non-zero byte other than 1 becomes false.
        this.isAddedToCart = tmpIsAddedToCart == 0 ? null : tmpIsAddedToCart == 1;
    }

}

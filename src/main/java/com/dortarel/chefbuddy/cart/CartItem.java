/*
 * Defines the contract for any entry the Cart holds: a Parcelable dish with identity, pricing,
 * quantity, delivery and seller details. It also declares cart actions that take a
 * CartItemsChanged listener. Cart depends on getCartKey as the map key, on getItemType being
 * "ORDER" or "REQUEST", and on getRemainingServings parsing as an integer. It also reads the "1"
 * flags from getIsSchedular and getIsInSellersPrivateKitchen and the "2" from getKitchenType, and
 * it uses getJsonObject for the exported arrays. The constants name JSON fields.
 */
package com.dortarel.chefbuddy.cart;

import android.content.Context;
import android.os.Parcelable;

import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.DishInstanceData;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public interface CartItem extends Parcelable {
    /**
     * The note to the chef is stored under the "suggestion" field.
     */
    String JSON_KEY_NOTE_TO_CHEF = "suggestion";
    String JSON_KEY_DISH_ID = "dish_id";
    String JSON_KEY_NET_AMOUNT = "net_amount";
    String JSON_KEY_TOTAL_COST = "total_cost";
    String JSON_KEY_ORDERED_UNITS = "ordered_units";
    String JSON_KEY_IS_IN_PRIVATE_KITCHEN = "is_in_sellers_private_kitchen";
    String JSON_KEY_KITCHEN_TYPE = "kitchen_type";
    String JSON_KEY_ADDRESS_TYPE = "address_type";
    String JSON_KEY_ADDRESS_ID = "address_id";
    String JSON_KEY_IS_SCHEDULAR = "is_schedular";
    String JSON_KEY_HUB_ID = "hub_id";
    String JSON_KEY_DELIVERY_TIME = "delivery_time";
    String JSON_KEY_IS_REQUEST = "is_request";
    String JSON_KEY_OBJECT_TYPE = "object_type";

    String JSON_KEY_DELIVERY_START_TIME = "delivery_start_time";
    String JSON_KEY_DELIVERY_CHARGE_ID = "delivery_charge_id";
    String JSON_KEY_DELIVERY_CHARGE = "delivery_charge";
    String JSON_KEY_SLOT_NAME = "slot_name";
    String JSON_KEY_POSTED_DISH_ID = "posted_dish_id";
    /**
     * The server-side cart id uses the bare "id" field.
     */
    String JSON_KEY_SERVER_CART_ID = "id";
    String JSON_KEY_PRIVATE_KITCHEN_HUB_ID = "private_kitchen_hub_id";

    void addToCart(Context mContext, CartItemsChanged mCartItemsChangedListener);

    void addToCartClicked(Context mContext, CartItemsChanged mCartItemsChangedListener, int position, Dish.DateListener dateListener);

    boolean checkForErrorCases(Context mContext);

    void decreaseQuantityInCart(Context mContext, CartItemsChanged mCartItemsChangedListener);

    String getAddress();

    String getAddressId();

    String getAddressOption();

    String getAdvanceOrderTime();

    String getBookmarksCount();

    String getBuddyCompletedOrders();

    String getBuddyEarnings();

    String getBuddyId();

    String getBuddyName();

    String getBuddyPhone();

    String getBuddyProfile();

    String getBuddyProfileThumb();

    String getBuddyStatus();

    String getBuddyTotalServings();

    /**
     * Cart stores the item under this key, so two items with equal keys replace each other.
     */
    String getCartKey();

    String getCategoryId();

    Float getCostAfterApplyingDelivery();

    /**
     * Must not be null, because Cart's comparator calls compareTo on it.
     */
    Date getDateForSort();

    String getDeliveryCharge();

    String getDeliveryChargeId();

    String getDescription();

    String getDishContent();

    String getDishId();

    String getDishLevel();

    String getDishType();

    String getFollowersCount();

    String getFollowing();

    String getGst();

    String getHubId();

    String getHubName();

    String getHubType();

    List<DishInstanceData> getInstances();

    String getIsBookmarked();

    String getIsInSellersPrivateKitchen();

    String getIsSchedular();

    /**
     * Cart checks "ORDER" items against remaining servings and gives "REQUEST" items no upper
     * limit.
     */
    String getItemType();

    /**
     * Cart catches a JSONException for each item and leaves that item out of the array.
     */
    JSONObject getJsonObject() throws JSONException;

    String getKitchenType();

    String getLandmark();

    String getLocality();

    String getName();

    String getNetCost();

    String getNextAvailableSlot();

    String getNoteToChef();

    /**
     * Cart unboxes this value in arithmetic, so a null quantity throws NullPointerException.
     */
    Integer getQuantity();

    String getRating();

    /**
     * For ORDER items this must parse with Integer.parseInt.
     */
    String getRemainingServings();

    String getSelectedAddressId();

    String getSelectedAddressOption();

    String getSelectedDeliveryTime();

    DishInstanceData getSelectedDishInstance();

    String getServerCartId();

    String getServiceCharge();

    String getSlotName();

    String getTagId();

    String getTagName();

    Integer getTotalCost();

    Integer getTotalDeliveryCharge();

    Integer getTotalNetCost();

    /**
     * Cart sums these Float values into Double totals.
     */
    Float getTotalPrice();

    String getTotalServings();

    void increaseQuantityInCart(Context mContext, CartItemsChanged mCartItemsChangedListener);

    CartItem makeCopy();

    void setNoteToChef(String str);

    /**
     * Cart changes the quantity of the stored object in place through this setter.
     */
    void setQuantity(Integer num);

    void setSelectedAddressId(String str);

    void setSelectedAddressOption(String str);

    void setSelectedDeliveryTime(String str);

    void setSelectedDishInstance(DishInstanceData dishInstanceData);

    void setServerCartId(String str);
}

/*
 * Holds the in-memory shopping cart as a map from cart key to CartItem, with operations to add,
 * update, remove, query and export items. Quantity changes go through crateOrUpdate, add and
 * remove. They reject a quantity of zero or less and, for "ORDER" items, a quantity above the
 * item's remaining servings, and they throw IOException subclasses when they do. Items whose
 * private-kitchen flag is "1" and kitchen type is "2" count as cash-only. That split drives the
 * separate totals, the two JSON exports and OrderTypeDetails. Items whose scheduler flag is "1"
 * form the meal-planner subset that the onlyForScheduler variants use.
 */
package com.dortarel.chefbuddy.cart;

import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.pojo.AddToCartData;
import com.dortarel.chefbuddy.retrofit.pojo.OrderTypeDetails;
import com.dortarel.chefbuddy.retrofit.pojo.ServerCartItem;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.DateUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class Cart {

    /**
     * Keyed by CartItem.getCartKey(), so a second item with the same key replaces the first.
     */
    private Map<String, CartItem> cartItemMap = new HashMap<>();
    /**
     * Sorts items by ascending getDateForSort() for getMealPlannerDates; a null date on either
     * item throws NullPointerException.
     */
    private Comparator<? super CartItem> comparator = new Comparator<CartItem>() {
        public int compare(CartItem s1, CartItem s2) {
            return s1.getDateForSort().compareTo(s2.getDateForSort());
        }
    };

    public Cart() {
    }


    /**
     * Used by getItemInCart and getQuantity, each of which calls it twice (for containsKey, then
     * get). It loops over a copy of the key set, and because a key that starts with cartKey and
     * has its length equals it, the key returned is cartKey.
     */
    private String getActualItemKey(String cartKey) throws ItemNotAddedException {
        List<String> keys = new ArrayList<>(cartItemMap.keySet());
        for (String key : keys) {
            if (key.startsWith(cartKey) && !key.equals(cartKey)) {
                if (key.length() == cartKey.length()) {
                    return key;
                }
            }
        }
        return cartKey;
    }

    /**
     * Delegates to add(String, int), so the item must already be in the map under its cart key.
     */
    public void add(CartItem item, int quantity) throws ItemNotAddedException, IOException {
        add(item.getCartKey(), quantity);
    }

    public void clear() {
        cartItemMap.clear();
    }

    /**
     * Inserts or replaces the item under its cart key. For ORDER items the new absolute quantity,
     * not an increment, is checked: with 5 servings remaining, a quantity of 5 is accepted and 6
     * throws. A remaining-servings value that isn't numeric makes parseInt throw
     * NumberFormatException.
     */
    public void crateOrUpdate(CartItem cartItem) throws IOException {

        if (cartItem.getQuantity() <= 0) {
            throw new QuantityBelowZeroException();
        }
        if (cartItem.getItemType().equals("ORDER")) {
            if (Integer.parseInt(cartItem.getRemainingServings()) < cartItem.getQuantity()) {
                throw new QuantityExceedServingException();
            }
        }


        CustomLog.d("cart_key: ", cartItem.getCartKey());
        cartItemMap.put(cartItem.getCartKey(), cartItem);
    }

    /**
     * Both branches build a new map, so callers can change it without changing the cart, but the
     * CartItem objects are shared. The scheduler branch keeps only items whose getIsSchedular() is
     * "1".
     */
    public Map<String, CartItem> getAllItems(final boolean onlyForScheduler) {
        if (onlyForScheduler) {
            Map<String, CartItem> cartItems = new HashMap<>();
            for (CartItem cartItem : cartItemMap.values()) {
                if (cartItem.getIsSchedular().equals("1")) {
                    cartItems.put(cartItem.getCartKey(), cartItem);
                }
            }
            return cartItems;
        } else {
            Map<String, CartItem> cartItems = new HashMap<>();
            for (CartItem cartItem : cartItemMap.values()) {
                cartItems.put(cartItem.getCartKey(), cartItem);
            }
            return cartItems;
        }
    }

    /**
     * Sums getTotalPrice() of cash-only items; a null private-kitchen flag or kitchen type counts
     * as not cash-only.
     */
    public Double getCODOrdersTotalPrice() {
        Double totalPrice = 0.0;
        for (Map.Entry<String, CartItem> cartItemEntry : cartItemMap.entrySet()) {
            CartItem cartItem = cartItemEntry.getValue();
            if (cartItem.getIsInSellersPrivateKitchen() != null && cartItem.getIsInSellersPrivateKitchen().equals("1")) {
                if (cartItem.getKitchenType() != null && cartItem.getKitchenType().equals("2"))
                    totalPrice += cartItem.getTotalPrice();
            }
        }

        return totalPrice;
    }

    /**
     * Same cash-only filter as getCODOrdersTotalPrice, summing quantities instead of prices.
     */
    public int getCODOrdersTotalQuantity() {
        Integer totalQuantity = 0;
        for (Map.Entry<String, CartItem> cartItemEntry : cartItemMap.entrySet()) {
            CartItem cartItem = cartItemEntry.getValue();
            if (cartItem.getIsInSellersPrivateKitchen() != null && cartItem.getIsInSellersPrivateKitchen().equals("1")) {
                if (cartItem.getKitchenType() != null && cartItem.getKitchenType().equals("2"))
                    totalQuantity += cartItem.getQuantity();
            }
        }

        return totalQuantity;
    }

    public int getCartSize() {
        return cartItemMap.size();
    }

    /**
     * Returns a new list of the cash-only items; the filter is the same as in
     * getCashOnlyOrderedItems.
     */
    public List<CartItem> getCashOnlyCartItems() {
        List<CartItem> cashCartItems = new ArrayList<>();
        for (CartItem cartItem : cartItemMap.values()) {
            if (cartItem.getIsInSellersPrivateKitchen() != null && cartItem.getIsInSellersPrivateKitchen().equals("1")) {
                if (cartItem.getKitchenType() != null && cartItem.getKitchenType().equals("2")) {
                    cashCartItems.add(cartItem);
                }
            }
        }
        return cashCartItems;
    }

    /**
     * Returns "" for an empty cart but "[]" when items exist and none are cash-only. An item whose
     * getJsonObject() throws is logged and left out.
     */
    public String getCashOnlyItemsInJson() {
        if (cartItemMap != null) {
            if (cartItemMap.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (CartItem cartItem : cartItemMap.values()) {
                    try {
                        if (cartItem.getIsInSellersPrivateKitchen() != null && cartItem.getIsInSellersPrivateKitchen().equals("1")) {
                            if (cartItem.getKitchenType() != null && cartItem.getKitchenType().equals("2")) {
                                jsonArray.put(cartItem.getJsonObject());
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return jsonArray.toString();
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Builds the same list as getCashOnlyCartItems.
     */
    public List<CartItem> getCashOnlyOrderedItems() {
        List<CartItem> cashCartItems = new ArrayList<>();
        for (CartItem cartItem : cartItemMap.values()) {
            if (cartItem.getIsInSellersPrivateKitchen() != null && cartItem.getIsInSellersPrivateKitchen().equals("1")) {
                if (cartItem.getKitchenType() != null && cartItem.getKitchenType().equals("2")) {
                    cashCartItems.add(cartItem);
                }
            }
        }
        return cashCartItems;
    }

    /**
     * Throws ItemNotAddedException rather than returning null when the key is absent.
     */
    public CartItem getItemInCart(String cartKey) throws ItemNotAddedException {
        if (cartItemMap.containsKey(getActualItemKey(cartKey))) {
            return cartItemMap.get(getActualItemKey(cartKey));
        } else {
            throw new ItemNotAddedException();
        }
    }

    /**
     * Exports the items the cash-only JSON leaves out: items with a null or "0" private-kitchen
     * flag, and items with another flag whose kitchen type isn't "2".
     */
    public String getItemsInJson() {
        if (cartItemMap != null) {
            if (cartItemMap.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (CartItem cartItem : cartItemMap.values()) {
                    try {
                        if (cartItem.getIsInSellersPrivateKitchen() != null && !cartItem.getIsInSellersPrivateKitchen().equals("0")) {
                            // cash-only items are sent separately
                            if (cartItem.getKitchenType() != null && cartItem.getKitchenType().equals("2")) {

                            } else {
                                jsonArray.put(cartItem.getJsonObject());
                            }
                        } else {
                            jsonArray.put(cartItem.getJsonObject());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Returns "" rather than "[]" when every item was filtered out, so the two exports
                // agree on emptiness.
                if (jsonArray.length() > 0) {
                    return jsonArray.toString();
                }
            }
        }
        return "";
    }

    /**
     * Reads items from the shared cart returned by CartUtil.getCart(), not from this instance, and
     * sorts them by date. Each delivery time is formatted as a two-digit day plus
     * DateUtil.getOrdinal's suffix, and the days are joined with ", ". For days "05", "12" and
     * "05", the result is "05" plus its suffix, then ", 12" plus its suffix, and the repeated "05"
     * is skipped.
     */
    public String getMealPlannerDates(boolean onlyForScheduler) {
        if (onlyForScheduler) {
            Map<String, CartItem> cartItems = new HashMap<>();
            DateUtil mDateUtil = new DateUtil();

            List<CartItem> cartItemList = new ArrayList<CartItem>(CartUtil.getCart().getAllItems(true).values());
            Collections.sort(cartItemList, comparator);


            String mealPlannerDateString = "";
            for (CartItem cartItem : cartItemList) {
                if (cartItem.getIsSchedular().equals("1")) {
                    cartItems.put(cartItem.getCartKey(), cartItem);

                    // Formatting uses the current activity's context; a null or empty day string
                    // leaves the item out.
                    String dateString = mDateUtil.getDate(FoodyBuddyApplication.getCurrentActivityContext(), cartItem.getSelectedDeliveryTime(), "dd");
                    if (dateString != null && !dateString.isEmpty()) {
                        if (mealPlannerDateString.isEmpty()) {
                            mealPlannerDateString = dateString + mDateUtil.getOrdinal(Integer.parseInt(dateString));
                        } else {
                            // Duplicates are detected by substring search in the text built so
                            // far.
                            if (!mealPlannerDateString.contains(dateString)) {
                                mealPlannerDateString = mealPlannerDateString + ", " + dateString + mDateUtil.getOrdinal(Integer.parseInt(dateString));
                            }
                        }
                    }
                }
            }
            return mealPlannerDateString;
        } else {
            return "";
        }
    }

    /**
     * In one pass each item is counted as either cash-only or other, and every item is added to
     * the total. So cash-only count plus other count always equals the total count, and the prices
     * split the same way.
     */
    public OrderTypeDetails getOrderTypeDetails() {
        OrderTypeDetails orderTypeDetails = new OrderTypeDetails();
        for (Map.Entry<String, CartItem> cartItemEntry : cartItemMap.entrySet()) {
            CartItem cartItem = cartItemEntry.getValue();
            if (cartItem.getIsInSellersPrivateKitchen() != null && cartItem.getIsInSellersPrivateKitchen().equals("1")) {
                if (cartItem.getKitchenType() != null && cartItem.getKitchenType().equals("2")) {
                    orderTypeDetails.setCashOnlyOrdersCount(orderTypeDetails.getCashOnlyOrdersCount() + 1);
                    orderTypeDetails.setCashOnlyOrdersPrice(orderTypeDetails.getCashOnlyOrdersPrice() + cartItem.getTotalPrice());
                } else {
                    orderTypeDetails.setOtherOrdersCount(orderTypeDetails.getOtherOrdersCount() + 1);
                    orderTypeDetails.setOtherOrdersPrice(orderTypeDetails.getOtherOrdersPrice() + cartItem.getTotalPrice());
                }
            } else {
                orderTypeDetails.setOtherOrdersCount(orderTypeDetails.getOtherOrdersCount() + 1);
                orderTypeDetails.setOtherOrdersPrice(orderTypeDetails.getOtherOrdersPrice() + cartItem.getTotalPrice());
            }

            orderTypeDetails.setTotalPrice(orderTypeDetails.getTotalPrice() + cartItem.getTotalPrice());
            orderTypeDetails.setTotalOrdersCount(orderTypeDetails.getTotalOrdersCount() + 1);
        }
        return orderTypeDetails;
    }

    /**
     * Returns a new list, so adding to or removing from it does not change the cart.
     */
    public List<CartItem> getPendingCartItems() {
        List<CartItem> cartItems = new ArrayList<>();
        for (CartItem cartItem : cartItemMap.values()) {
            cartItems.add(cartItem);
        }
        return cartItems;
    }

    /**
     * Returns the map's live key-set view, whose entries are cart keys; removing from it removes
     * items from the cart.
     */
    public Set<String> getProductIds() {
        return cartItemMap.keySet();
    }

    /**
     * Throws ItemNotAddedException when the item's cart key is not in the map.
     */
    public int getQuantity(CartItem cartItem) throws ItemNotAddedException {
        if (cartItemMap.containsKey(getActualItemKey(cartItem.getCartKey()))) {
            return cartItemMap.get(getActualItemKey(cartItem.getCartKey())).getQuantity();
        } else {
            throw new ItemNotAddedException();
        }
    }

    /**
     * Each item's Float total is unboxed and added to a Double; the scheduler branch counts only
     * items flagged "1".
     */
    public Double getTotalPrice(final boolean onlyForScheduler) {
        Double totalPrice = 0.0;
        for (Map.Entry<String, CartItem> cartItemEntry : cartItemMap.entrySet()) {
            CartItem cartItem = cartItemEntry.getValue();
            if (onlyForScheduler) {
                if (cartItem.getIsSchedular().equals("1")) {
                    totalPrice += cartItem.getTotalPrice();
                }
            } else {
                totalPrice += cartItem.getTotalPrice();
            }
        }

        return totalPrice;
    }

    /**
     * Same filtering as getTotalPrice, summing quantities.
     */
    public int getTotalQuantity(final boolean onlyForScheduler) {
        Integer totalQuantity = 0;
        for (Map.Entry<String, CartItem> cartItemEntry : cartItemMap.entrySet()) {
            CartItem cartItem = cartItemEntry.getValue();
            if (onlyForScheduler) {
                if (cartItem.getIsSchedular().equals("1")) {
                    totalQuantity += cartItem.getQuantity();
                }
            } else {
                totalQuantity += cartItem.getQuantity();
            }
        }

        return totalQuantity;
    }

    /**
     * Delegates to remove(String, int) using the item's cart key.
     */
    public void remove(CartItem cartItem, int quantity) throws ItemNotAddedException, IOException {
        remove(cartItem.getCartKey(), quantity);
    }

    public void removeAllMealPlannerItems() {
        Map<String, CartItem> cartItemsForScheduler = new HashMap<>();
        // getAllItems(true) returns a copy, so removing from cartItemMap inside this loop cannot
        // cause a ConcurrentModificationException.
        Map<String, CartItem> cartItems = getAllItems(true);
        for (CartItem cartItem : cartItems.values()) {
            if (cartItem.getIsSchedular().equals("1")) {
                cartItemMap.remove(cartItem.getCartKey());
            }
        }
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("");

        for (Map.Entry cartItemEntry : cartItemMap.entrySet()) {
            Integer totalCost = ((CartItem) cartItemEntry.getValue()).getTotalCost();
            // Prints getTotalCost() under the label "Unit Price"; a null cost is printed as "null"
            // by %f.
            sb.append(String.format("Product Id: %s, Unit Price: %f, Quantity: %d%n", cartItemEntry.getKey(), totalCost == null ? null : totalCost.doubleValue(), ((CartItem) cartItemEntry.getValue()).getQuantity()));
        }
        sb.append(String.format("Total Quantity: %d", Integer.valueOf(getTotalQuantity(false))));
        return sb.toString();
    }

    /**
     * Removes each item the server reports as added, matched by cart key; keys not in the map are
     * ignored.
     */
    public void updateCartItems(AddToCartData addToCartData) {
        List<ServerCartItem> addedCartKeys = new ArrayList<>();
        for (ServerCartItem item : addToCartData.getAddedItems()) {
            if (cartItemMap.containsKey(item.getCartKey())) {
                cartItemMap.remove(item.getCartKey());
            }
        }
    }

    /**
     * Increments an existing item's quantity. A missing key throws ItemNotAddedException, and a
     * quantity of 0 or less throws QuantityBelowZeroException. For ORDER items the check looks at
     * the current quantity plus the added amount: with 5 servings left, a cart quantity of 5
     * rejects any further add.
     */
    public void add(String cartKey, int quantity) throws ItemNotAddedException, IOException {
        if (cartItemMap.containsKey(cartKey)) {
            CartItem cartItem = cartItemMap.get(cartKey);
            if (quantity > 0) {
                if (cartItem.getItemType().equals("ORDER")) {
                    if (Integer.parseInt(cartItem.getRemainingServings()) < cartItem.getQuantity() + quantity) {
                        throw new QuantityExceedServingException();
                    }
                }
                CartItem item = cartItemMap.get(cartKey);
                item.setQuantity(item.getQuantity() + quantity);
                cartItemMap.put(cartKey, item);
            } else {
                throw new QuantityBelowZeroException();
            }
        } else {
            throw new ItemNotAddedException();
        }
    }

    /**
     * Rejects a quantity of zero or less. For ORDER items it also rejects a quantity above the
     * current one with a plain IOException; REQUEST items and other types skip that upper check.
     * For example, with a quantity of 3, removing 1 leaves 2.
     */
    public void remove(String cartKey, int quantity) throws ItemNotAddedException, IOException {
        if (cartItemMap.containsKey(cartKey)) {
            CartItem cartItem = cartItemMap.get(cartKey);
            if (quantity <= 0) {
                throw new QuantityBelowZeroException();
            } else {
                if (cartItem.getItemType().equals("ORDER")) {
                    if (quantity >= 0 && quantity <= cartItem.getQuantity()) {
                    } else {
                        throw new IOException(quantity + " is not a valid quantity. It must be non-negative and less than the current quantity of the product in the shopping cart.");
                    }
                } else if (cartItem.getItemType().equals("REQUEST")) {
                    if (quantity >= 0) {
                    } else {
                        throw new IOException(quantity + " is not a valid quantity. It must be non-negative and less than the current quantity of the product in the shopping cart.");
                    }
                }

            }
            CartItem item = cartItemMap.get(cartKey);
            // Removing exactly the held quantity drops the entry instead of keeping it at zero.
            if (cartItem.getQuantity() == quantity) {
                cartItemMap.remove(cartKey);
            } else {
                item.setQuantity(cartItem.getQuantity() - quantity);
                cartItemMap.put(cartKey, item);
            }
        } else {
            throw new ItemNotAddedException();
        }
    }

    /**
     * Returns the live map, unlike getAllItems(boolean), so changes through it change the cart
     * directly.
     */
    public Map<String, CartItem> getAllItems() {
        return cartItemMap;
    }

    /**
     * Looks the item up by getDishId(), so it is found only if its dish id is also its map key;
     * otherwise ItemNotAddedException is thrown.
     */
    public void remove(CartItem cartItem) throws ItemNotAddedException {
        remove(cartItem.getDishId());
    }

    /**
     * Removes the whole entry whatever its quantity.
     */
    public void remove(String productId) throws ItemNotAddedException {
        if (cartItemMap.containsKey(productId)) {
            CartItem cartItem = cartItemMap.get(productId);
            cartItemMap.remove(productId);
        } else {
            throw new ItemNotAddedException();
        }
    }
}

/*
 * Holds a flat copy of the values of one Order as forty String fields, with conversion in both
 * directions. The Order-based constructor reads each value through Order's getters, taking day
 * from getDay(context), so that value is computed once when the copy is made. createOrderObject
 * goes the other way and builds a new Order from the stored values. The no-argument constructor
 * leaves every field null, the long constructor sets all forty from its arguments, and the getters
 * and setters expose each field directly. Nothing here parses, validates or converts a value.
 */
package com.dortarel.chefbuddy.db.dao;

import android.content.Context;

import com.dortarel.chefbuddy.retrofit.pojo.Order;

public class PendingOrders {
    /**
     * id and orderId are separate values, each copied to and from its own Order property, so
     * neither stands in for the other.
     */
    private String id;
    private String name;
    private String description;
    private String dishContent;
    private String dishType;
    /**
     * cost, serviceCharge, netCost, totalCost and walletAmount are amounts held as text. Any
     * arithmetic needs parsing by the caller, and a null or unparsable value passes through this
     * class unchanged.
     */
    private String cost;
    private String serviceCharge;
    private String netCost;
    private String addressId;
    private String buddyId;
    private String orderId;
    private String foodyId;
    /**
     * A count held as text, like followersCount and buddyTotalServings; no numeric range is
     * enforced.
     */
    private String orderedUnits;
    private String totalCost;
    private String addressType;
    private String orderStatus;
    private String suggestion;
    private String paymentType;
    /**
     * deliveryTime, deliveryStartTime and filterTimeSlotId are opaque strings here. No format is
     * checked, so their layout is whatever the Order held.
     */
    private String deliveryTime;
    private String walletAmount;
    private String hubName;
    private String hubType;
    /**
     * The address parts, from hubName through locality plus block and doorNum, are stored
     * separately, so code that shows a full address must join them itself.
     */
    private String address;
    private String landmark;
    private String locality;
    private String buddyName;
    private String buddyPhone;
    private String buddyProfile;
    private String followersCount;
    private String foodyName;
    private String foodyPhone;
    private String filterTimeSlotId;
    private String buddyProfileThumb;
    private String buddyTotalServings;
    /**
     * Stored as already-computed text and no Context is kept, so it can be read later without one.
     */
    private String day;
    private String block;
    private String doorNum;
    private String deliveryStartTime;
    /**
     * These flags are strings rather than booleans. Their exact text is whatever Order supplied,
     * and callers must compare it themselves.
     */
    private String isExactDeliverySlot;
    private String isPrivateKitchenOrder;

    /**
     * Leaves all forty fields null until the setters fill them.
     */
    public PendingOrders() {
    }

    /**
     * Snapshots the Order at this moment. Each field holds its own reference to the returned
     * String, so later changes to the Order's properties are not seen here.
     */
    public PendingOrders(Order order, Context context) {
        this.id = order.getId();
        this.name = order.getName();
        this.description = order.getDescription();
        this.dishContent = order.getDishContent();
        this.dishType = order.getDishType();
        this.cost = order.getCost();
        this.serviceCharge = order.getServiceCharge();
        this.netCost = order.getNetCost();
        this.addressId = order.getAddressId();
        this.buddyId = order.getBuddyId();
        this.orderId = order.getOrderId();
        this.foodyId = order.getFoodyId();
        this.orderedUnits = order.getOrderedUnits();
        this.totalCost = order.getTotalCost();
        this.addressType = order.getAddressType();
        this.orderStatus = order.getOrderStatus();
        this.suggestion = order.getSuggestion();
        this.paymentType = order.getPaymentType();
        this.deliveryTime = order.getDeliveryTime();
        this.walletAmount = order.getWalletAmount();
        this.hubName = order.getHubName();
        this.hubType = order.getHubType();
        this.address = order.getAddress();
        this.landmark = order.getLandmark();
        this.locality = order.getLocality();
        this.buddyName = order.getBuddyName();
        this.buddyPhone = order.getBuddyPhone();
        this.buddyProfile = order.getBuddyProfile();
        this.followersCount = order.getFollowersCount();
        this.foodyName = order.getFoodyName();
        this.foodyPhone = order.getFoodyPhone();
        this.filterTimeSlotId = order.getFilterTimeSlotId();
        this.buddyProfileThumb = order.getBuddyProfileThumb();
        this.buddyTotalServings = order.getBuddyTotalServings();
        // The only getter that takes a Context; its result is fixed into day here rather than
        // looked up again later.
        this.day = order.getDay(context);
        this.block = order.getBlock();
        this.doorNum = order.getDoorNum();
        this.deliveryStartTime = order.getDeliveryStartTime();
        this.isExactDeliverySlot = order.getIsExactDeliverySlot();
        this.isPrivateKitchenOrder = order.getIsPrivateKitchenOrder();
    }

    /**
     * Builds a fresh Order on each call, so the caller gets an object it can change without
     * affecting this copy or any Order returned before.
     */
    public Order createOrderObject() {
        Order order = new Order();
        // Each stored value goes to Order's setter unchanged. Assignment order differs slightly
        // from the constructor (locality before landmark, doorNum before block), but each line
        // sets one property.
        order.setId(this.id);
        order.setName(this.name);
        order.setDescription(this.description);
        order.setDishContent(this.dishContent);
        order.setDishType(this.dishType);
        order.setCost(this.cost);
        order.setServiceCharge(this.serviceCharge);
        order.setNetCost(this.netCost);
        order.setAddressId(this.addressId);
        order.setBuddyId(this.buddyId);
        order.setOrderId(this.orderId);
        order.setFoodyId(this.foodyId);
        order.setOrderedUnits(this.orderedUnits);
        order.setTotalCost(this.totalCost);
        order.setAddressType(this.addressType);
        order.setOrderStatus(this.orderStatus);
        order.setSuggestion(this.suggestion);
        order.setPaymentType(this.paymentType);
        order.setDeliveryTime(this.deliveryTime);
        order.setWalletAmount(this.walletAmount);
        order.setHubName(this.hubName);
        order.setHubType(this.hubType);
        order.setAddress(this.address);
        order.setLocality(this.locality);
        order.setLandmark(this.landmark);
        order.setBuddyName(this.buddyName);
        order.setBuddyPhone(this.buddyPhone);
        order.setBuddyProfile(this.buddyProfile);
        order.setFollowersCount(this.followersCount);
        order.setFoodyName(this.foodyName);
        order.setFoodyPhone(this.foodyPhone);
        order.setFilterTimeSlotId(this.filterTimeSlotId);
        order.setBuddyProfileThumb(this.buddyProfileThumb);
        order.setBuddyTotalServings(this.buddyTotalServings);
        order.setDoorNum(this.doorNum);
        order.setBlock(this.block);
        order.setDeliveryStartTime(this.deliveryStartTime);
        order.setIsExactDeliverySlot(this.isExactDeliverySlot);
        order.setIsPrivateKitchenOrder(this.isPrivateKitchenOrder);
        return order;
    }

    /**
     * Accessors return the stored reference, which is null for any field never set.
     */
    public String getAddress() {
        return address;
    }

    public String getAddressId() {
        return addressId;
    }

    public String getAddressType() {
        return addressType;
    }

    public String getBlock() {
        return block;
    }

    public String getBuddyId() {
        return buddyId;
    }

    public String getBuddyName() {
        return buddyName;
    }

    public String getBuddyPhone() {
        return buddyPhone;
    }

    public String getBuddyProfile() {
        return buddyProfile;
    }

    public String getBuddyProfileThumb() {
        return buddyProfileThumb;
    }

    public String getBuddyTotalServings() {
        return buddyTotalServings;
    }

    public String getCost() {
        return cost;
    }

    public String getDay() {
        return day;
    }

    public String getDeliveryStartTime() {
        return deliveryStartTime;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getDescription() {
        return description;
    }

    public String getDishContent() {
        return dishContent;
    }

    public String getDishType() {
        return dishType;
    }

    public String getDoorNum() {
        return doorNum;
    }

    public String getFilterTimeSlotId() {
        return filterTimeSlotId;
    }

    public String getFollowersCount() {
        return followersCount;
    }

    public String getFoodyId() {
        return foodyId;
    }

    public String getFoodyName() {
        return foodyName;
    }

    public String getFoodyPhone() {
        return foodyPhone;
    }

    public String getHubName() {
        return hubName;
    }

    public String getHubType() {
        return hubType;
    }

    public String getId() {
        return id;
    }

    public String getIsExactDeliverySlot() {
        return isExactDeliverySlot;
    }

    public String getIsPrivateKitchenOrder() {
        return isPrivateKitchenOrder;
    }

    public String getLandmark() {
        return landmark;
    }

    public String getLocality() {
        return locality;
    }

    public String getName() {
        return name;
    }

    public String getNetCost() {
        return netCost;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderedUnits() {
        return orderedUnits;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public String getWalletAmount() {
        return walletAmount;
    }

    /**
     * Setters assign without checks, so null or empty text is accepted and will be copied into the
     * next Order that createOrderObject builds.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public void setBuddyId(String buddyId) {
        this.buddyId = buddyId;
    }

    public void setBuddyName(String buddyName) {
        this.buddyName = buddyName;
    }

    public void setBuddyPhone(String buddyPhone) {
        this.buddyPhone = buddyPhone;
    }

    public void setBuddyProfile(String buddyProfile) {
        this.buddyProfile = buddyProfile;
    }

    public void setBuddyProfileThumb(String buddyProfileThumb) {
        this.buddyProfileThumb = buddyProfileThumb;
    }

    public void setBuddyTotalServings(String buddyTotalServings) {
        this.buddyTotalServings = buddyTotalServings;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setDeliveryStartTime(String deliveryStartTime) {
        this.deliveryStartTime = deliveryStartTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDishContent(String dishContent) {
        this.dishContent = dishContent;
    }

    public void setDishType(String dishType) {
        this.dishType = dishType;
    }

    public void setDoorNum(String doorNum) {
        this.doorNum = doorNum;
    }

    public void setFilterTimeSlotId(String filterTimeSlotId) {
        this.filterTimeSlotId = filterTimeSlotId;
    }

    public void setFollowersCount(String followersCount) {
        this.followersCount = followersCount;
    }

    public void setFoodyId(String foodyId) {
        this.foodyId = foodyId;
    }

    public void setFoodyName(String foodyName) {
        this.foodyName = foodyName;
    }

    public void setFoodyPhone(String foodyPhone) {
        this.foodyPhone = foodyPhone;
    }

    public void setHubName(String hubName) {
        this.hubName = hubName;
    }

    public void setHubType(String hubType) {
        this.hubType = hubType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsExactDeliverySlot(String isExactDeliverySlot) {
        this.isExactDeliverySlot = isExactDeliverySlot;
    }

    public void setIsPrivateKitchenOrder(String isPrivateKitchenOrder) {
        this.isPrivateKitchenOrder = isPrivateKitchenOrder;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetCost(String netCost) {
        this.netCost = netCost;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderedUnits(String orderedUnits) {
        this.orderedUnits = orderedUnits;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public void setWalletAmount(String walletAmount) {
        this.walletAmount = walletAmount;
    }

    /**
     * Argument order follows the field list except that doorNum comes before block, so callers
     * passing values by position must keep that order. Every argument is stored exactly as given.
     */
    public PendingOrders(String id, String name, String description, String dishContent, String dishType,
                         String cost, String serviceCharge, String netCost, String addressId, String buddyId,
                         String orderId, String foodyId, String orderedUnits, String totalCost, String addressType,
                         String orderStatus, String suggestion, String paymentType, String deliveryTime, String walletAmount,
                         String hubName, String hubType, String address, String landmark, String locality, String buddyName,
                         String buddyPhone, String buddyProfile, String followersCount, String foodyName, String foodyPhone,
                         String filterTimeSlotId, String buddyProfileThumb, String buddyTotalServings, String day,
                         String doorNum, String block, String deliveryStartTime, String isExactDeliverySlot, String isPrivateKitchenOrder) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.dishContent = dishContent;
        this.dishType = dishType;
        this.cost = cost;
        this.serviceCharge = serviceCharge;
        this.netCost = netCost;
        this.addressId = addressId;
        this.buddyId = buddyId;
        this.orderId = orderId;
        this.foodyId = foodyId;
        this.orderedUnits = orderedUnits;
        this.totalCost = totalCost;
        this.addressType = addressType;
        this.orderStatus = orderStatus;
        this.suggestion = suggestion;
        this.paymentType = paymentType;
        this.deliveryTime = deliveryTime;
        this.walletAmount = walletAmount;
        this.hubName = hubName;
        this.hubType = hubType;
        this.address = address;
        this.landmark = landmark;
        this.locality = locality;
        this.buddyName = buddyName;
        this.buddyPhone = buddyPhone;
        this.buddyProfile = buddyProfile;
        this.followersCount = followersCount;
        this.foodyName = foodyName;
        this.foodyPhone = foodyPhone;
        this.filterTimeSlotId = filterTimeSlotId;
        this.buddyProfileThumb = buddyProfileThumb;
        this.buddyTotalServings = buddyTotalServings;
        // As with every field here, day is taken as given with no Context involved, unlike the
        // Order-based constructor.
        this.day = day;
        this.doorNum = doorNum;
        this.block = block;
        this.deliveryStartTime = deliveryStartTime;
        this.isExactDeliverySlot = isExactDeliverySlot;
        this.isPrivateKitchenOrder = isPrivateKitchenOrder;
    }
}

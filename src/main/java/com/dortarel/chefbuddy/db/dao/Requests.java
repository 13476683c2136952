/*
 * Holds one request as forty-three String fields and converts it to and from the Request type in
 * the retrofit.pojo package. createRequestObject builds a new Request by passing each getter's
 * value to the matching Request setter. The Requests(Request, String) constructor goes the other
 * way, reading the Request getters straight into fields. userType is the one field that neither
 * conversion takes from a Request: the constructor receives it as a separate argument, and
 * createRequestObject leaves it out. No method here checks, parses or formats a value, so numbers,
 * times, costs and counts all stay as the text they arrived as.
 */
package com.dortarel.chefbuddy.db.dao;

import com.dortarel.chefbuddy.retrofit.pojo.Request;

/**
 * Mutable holder with a no-argument constructor and a public getter and setter for every field, so
 * an instance can be built empty and filled one field at a time, or built whole by one of the
 * three filling constructors further down.
 */
public class Requests {
    /**
     * The only field the Requests(String) constructor fills; every other field starts null in that
     * case.
     */
    private String id;
    private String requestStatus;
    private String createdAt;
    private String updatedAt;
    private String name;
    private String description;
    private String dishContent;
    private String dishType;
    private String orderEndTime;
    private String preparationEndTime;
    /**
     * cost, serviceCharge and netCost are kept exactly as supplied; no method in this class
     * computes one money value from another or reads them as numbers.
     */
    private String cost;
    private String serviceCharge;
    private String netCost;
    private String categoryId;
    /**
     * totalServings and remainingServings are stored as text, so any arithmetic on them has to
     * parse them first and deal with null or non-numeric values.
     */
    private String totalServings;
    private String remainingServings;
    private String buddyId;
    private String orderId;
    private String foodyId;
    private String orderedUnits;
    private String totalCost;
    private String addressType;
    private String addressId;
    private String suggestion;
    private String paymentType;
    private String deliveryTime;
    private String walletAmount;
    private String hubName;
    private String hubType;
    private String address;
    private String landmark;
    private String locality;
    private String buddyName;
    private String buddyPhone;
    private String buddyProfile;
    private String followersCount;
    private String foodyName;
    private String foodyPhone;
    /**
     * Never passed on by createRequestObject; it is set only by the constructors or by
     * setUserType.
     */
    private String userType;
    private String buddyTotalServings;
    /**
     * block and doorNum are declared in this order, but the full constructor takes doorNum first;
     * see that constructor.
     */
    private String block;
    private String doorNum;
    private String noteFromChef;

    /**
     * Leaves all forty-three fields null, so getters return null until the matching setter runs.
     */
    public Requests() {
    }

    /**
     * Returns a fresh Request on every call, so later changes to that Request do not touch this
     * object's fields. The String values themselves are shared between the two objects, which has
     * no side effect because String is immutable. A null field here becomes a null argument to the
     * matching Request setter. A round trip through new Requests(r, t) and then this method
     * carries the 42 shared values across and drops t along the way.
     */
    public Request createRequestObject(){
        Request request = new Request();
        request.setId(getId());
        request.setRequestStatus(getRequestStatus());
        request.setCreatedAt(getCreatedAt());
        request.setUpdatedAt(getUpdatedAt());
        request.setName(getName());
        request.setDescription(getDescription());
        request.setDishContent(getDishContent());
        request.setDishType(getDishType());
        request.setOrderEndTime(getOrderEndTime());
        request.setPreparationEndTime(getPreparationEndTime());
        request.setCost(getCost());
        request.setServiceCharge(getServiceCharge());
        request.setNetCost(getNetCost());
        request.setCategoryId(getCategoryId());
        request.setTotalServings(getTotalServings());
        request.setRemainingServings(getRemainingServings());
        request.setBuddyId(getBuddyId());
        request.setOrderId(getOrderId());
        request.setFoodyId(getFoodyId());
        request.setOrderedUnits(getOrderedUnits());
        request.setTotalCost(getTotalCost());
        request.setAddressType(getAddressType());
        request.setAddressId(getAddressId());
        request.setSuggestion(getSuggestion());
        request.setPaymentType(getPaymentType());
        request.setDeliveryTime(getDeliveryTime());
        request.setWalletAmount(getWalletAmount());
        request.setHubName(getHubName());
        request.setHubType(getHubType());
        request.setAddress(getAddress());
        request.setLandmark(getLandmark());
        request.setLocality(getLocality());
        request.setBuddyName(getBuddyName());
        request.setBuddyPhone(getBuddyPhone());
        request.setBuddyProfile(getBuddyProfile());
        request.setFollowersCount(getFollowersCount());
        request.setFoodyName(getFoodyName());
        request.setFoodyPhone(getFoodyPhone());
        // userType has no setter call in this sequence; it is the one field left behind when
        // building a Request.
        request.setBuddyTotalServings(getBuddyTotalServings());
        request.setDoorNum(getDoorNum());
        request.setBlock(getBlock());
        request.setNoteFromChef(getNoteFromChef());
        return request;
    }

    /**
     * The getters below are in alphabetical order, not field order. Each returns the stored
     * reference unchanged, null included.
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

    public String getBuddyTotalServings() {
        return buddyTotalServings;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCost() {
        return cost;
    }

    public String getCreatedAt() {
        return createdAt;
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

    public String getNoteFromChef() {
        return noteFromChef;
    }

    public String getOrderEndTime() {
        return orderEndTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderedUnits() {
        return orderedUnits;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getPreparationEndTime() {
        return preparationEndTime;
    }

    public String getRemainingServings() {
        return remainingServings;
    }

    public String getRequestStatus() {
        return requestStatus;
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

    public String getTotalServings() {
        return totalServings;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * The only getter that createRequestObject does not call.
     */
    public String getUserType() {
        return userType;
    }

    public String getWalletAmount() {
        return walletAmount;
    }

    /**
     * The setters below accept any value, including null and empty strings, and store it without
     * validation or trimming.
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

    public void setBuddyTotalServings(String buddyTotalServings) {
        this.buddyTotalServings = buddyTotalServings;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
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

    public void setNoteFromChef(String noteFromChef) {
        this.noteFromChef = noteFromChef;
    }

    public void setOrderEndTime(String orderEndTime) {
        this.orderEndTime = orderEndTime;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderedUnits(String orderedUnits) {
        this.orderedUnits = orderedUnits;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setPreparationEndTime(String preparationEndTime) {
        this.preparationEndTime = preparationEndTime;
    }

    public void setRemainingServings(String remainingServings) {
        this.remainingServings = remainingServings;
    }

    public void setRequestStatus(String requestStatus) {
        this.requestStatus = requestStatus;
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

    public void setTotalServings(String totalServings) {
        this.totalServings = totalServings;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * After construction, the only way to change userType, because a Request carries no value into
     * it here.
     */
    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setWalletAmount(String walletAmount) {
        this.walletAmount = walletAmount;
    }

    /**
     * Useful when only the identifier is known; the other forty-two fields stay null until they
     * are set.
     */
    public Requests(String id) {
        this.id = id;
    }

    /**
     * Copies 42 fields from the given Request and takes userType from the second argument. A null
     * request throws NullPointerException on the first getter call, before any field is assigned.
     */
    public Requests(Request request, String userType) {
        this.id = request.getId();
        this.requestStatus = request.getRequestStatus();
        this.createdAt = request.getCreatedAt();
        this.updatedAt = request.getUpdatedAt();
        this.name = request.getName();
        this.description = request.getDescription();
        this.dishContent = request.getDishContent();
        this.dishType = request.getDishType();
        this.orderEndTime = request.getOrderEndTime();
        this.preparationEndTime = request.getPreparationEndTime();
        this.cost = request.getCost();
        this.serviceCharge = request.getServiceCharge();
        this.netCost = request.getNetCost();
        this.categoryId = request.getCategoryId();
        this.totalServings = request.getTotalServings();
        this.remainingServings = request.getRemainingServings();
        this.buddyId = request.getBuddyId();
        this.orderId = request.getOrderId();
        this.foodyId = request.getFoodyId();
        this.orderedUnits = request.getOrderedUnits();
        this.totalCost = request.getTotalCost();
        this.addressType = request.getAddressType();
        this.addressId = request.getAddressId();
        this.suggestion = request.getSuggestion();
        this.paymentType = request.getPaymentType();
        this.deliveryTime = request.getDeliveryTime();
        this.walletAmount = request.getWalletAmount();
        this.hubName = request.getHubName();
        this.hubType = request.getHubType();
        this.address = request.getAddress();
        this.landmark = request.getLandmark();
        this.locality = request.getLocality();
        this.buddyName = request.getBuddyName();
        this.buddyPhone = request.getBuddyPhone();
        this.buddyProfile = request.getBuddyProfile();
        this.followersCount = request.getFollowersCount();
        this.foodyName = request.getFoodyName();
        this.foodyPhone = request.getFoodyPhone();
        // Taken from the constructor argument, not from request, so the same Request can be stored
        // under different user types.
        this.userType = userType;
        this.buddyTotalServings = request.getBuddyTotalServings();
        this.block = request.getBlock();
        this.doorNum = request.getDoorNum();
        this.noteFromChef = request.getNoteFromChef();
    }

    /**
     * Positional constructor that assigns every parameter directly to its field. Its parameters
     * follow field order through buddyTotalServings, then take doorNum before block, the reverse
     * of their declaration order. Because both are String, swapping those two arguments at a call
     * site compiles without error and quietly stores each value in the other field. null is
     * accepted for any parameter.
     */
    public Requests(String id, String requestStatus, String createdAt, String updatedAt, String name, String description, String dishContent, String dishType, String orderEndTime, String preparationEndTime, String cost, String serviceCharge, String netCost, String categoryId, String totalServings, String remainingServings, String buddyId, String orderId, String foodyId, String orderedUnits, String totalCost, String addressType, String addressId, String suggestion, String paymentType, String deliveryTime, String walletAmount, String hubName, String hubType, String address, String landmark, String locality, String buddyName, String buddyPhone, String buddyProfile, String followersCount, String foodyName, String foodyPhone, String userType, String buddyTotalServings, String doorNum, String block, String noteFromChef) {
        this.id = id;
        this.requestStatus = requestStatus;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.name = name;
        this.description = description;
        this.dishContent = dishContent;
        this.dishType = dishType;
        this.orderEndTime = orderEndTime;
        this.preparationEndTime = preparationEndTime;
        this.cost = cost;
        this.serviceCharge = serviceCharge;
        this.netCost = netCost;
        this.categoryId = categoryId;
        this.totalServings = totalServings;
        this.remainingServings = remainingServings;
        this.buddyId = buddyId;
        this.orderId = orderId;
        this.foodyId = foodyId;
        this.orderedUnits = orderedUnits;
        this.totalCost = totalCost;
        this.addressType = addressType;
        this.addressId = addressId;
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
        this.userType = userType;
        this.buddyTotalServings = buddyTotalServings;
        this.doorNum = doorNum;
        this.block = block;
        this.noteFromChef = noteFromChef;
    }
}

/*
 * Holds one account summary as Gson maps it from JSON, with each field bound to a snake_case key
 * through @SerializedName. The getters and setters read and write the fields directly, with no
 * checks or conversion. Most amounts arrive as Strings, while the four new_* totals are Float and
 * the buddy credit settlement is Double, so callers must parse or unbox them as each type
 * requires. The class is Serializable, so the same object can also go through Java serialization,
 * and that requires its list element types to be Serializable too.
 */
package com.dortarel.chefbuddy.gson;

import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenGatewayChargeOrders;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenPlanSubscriptions;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The implicit no-arg constructor lets Gson run the field initializers, so orders starts as an
 * empty list while every other reference field starts as null.
 */
public class AccountSummaryData implements Serializable {



    @SerializedName("buddy_name")
    @Expose
    private String buddyName;
    /**
     * Kept as the raw JSON String, like the other cleared, pending and total amounts in this
     * class; it must be parsed before any arithmetic.
     */
    @SerializedName("cleared_gst_amount")
    @Expose
    private String clearedGstAmount;
    @SerializedName("cover")
    @Expose
    private String cover;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * The three fb_* amounts are separate Strings, and nothing here checks that cleared plus
     * pending matches the total.
     */
    @SerializedName("fb_cleared_amount")
    @Expose
    private String fbClearedAmount;
    @SerializedName("fb_pending_amount")
    @Expose
    private String fbPendingAmount;
    @SerializedName("fb_total_amount")
    @Expose
    private String fbTotalAmount;

    /**
     * Because id is typed String, Gson also accepts a numeric JSON id and stores its text form.
     */
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * This flag is held as a String rather than a boolean, so callers must compare its text.
     */
    @SerializedName("is_private_kitchen_user")
    @Expose
    private String isPrivateKitchenUser;
    /**
     * month_year is kept as unparsed text; no date format is applied in this class.
     */
    @SerializedName("month_year")
    @Expose
    private String monthYear;

    /**
     * The four new_* totals are boxed Float: an absent or null key leaves them null, and unboxing
     * without a check throws NullPointerException.
     */
    @SerializedName("new_paid_via_regular_payments")
    @Expose
    private Float new_paid_via_regular_payments;

    @SerializedName("new_pending_charges")
    @Expose
    private Float new_pending_charges;

    @SerializedName("new_total_charges_paid")
    @Expose
    private Float new_total_charges_paid;

    @SerializedName("new_total_charges_till_date")
    @Expose
    private Float new_total_charges_till_date;

    /**
     * Starts as an empty list so a response without orders gives no null; an explicit JSON null
     * still replaces it with null.
     */
    @SerializedName("orders")
    @Expose
    private List<AccountSummaryOrdersList> orders = new ArrayList<>();

    /**
     * Bound to buddy_credit_settlement, not to a key matching its field name; as a boxed Double it
     * is null when the key is absent.
     */
    @SerializedName("buddy_credit_settlement")
    @Expose
    private Double paidViaBuddyCredits;

    /**
     * May return null; check it before unboxing to double.
     */
    public Double getPaidViaBuddyCredits() {
        return paidViaBuddyCredits;
    }

    public void setPaidViaBuddyCredits(Double paidViaBuddyCredits) {
        this.paidViaBuddyCredits = paidViaBuddyCredits;
    }

    @SerializedName("pending_gst_charge")
    @Expose
    private String pendingGstCharge;
    @SerializedName("pending_service_charge")
    @Expose
    private String pendingServiceCharge;
    /**
     * pending_charges keeps the snake_case JSON name as its Java field name, and its getter and
     * setter follow that name.
     */
    @SerializedName("pending_charges")
    @Expose
    private String pending_charges;
    /**
     * The Java name says internet gateway, but the JSON key is pk_payment_gateway_charges; match
     * server data by the key.
     */
    @SerializedName("pk_payment_gateway_charges")
    @Expose
    private String pkInternetGatewayCharges;
    @SerializedName("pk_online_orders_cost")
    @Expose
    private String pkOnlineOrdersCost;
    /**
     * The order count arrives as a String, so it needs parsing before use as a number.
     */
    @SerializedName("pk_online_orders_count")
    @Expose
    private String pkOnlineOrdersCount;
    @SerializedName("pk_plan_charges")
    @Expose
    private String pkPlanCharges;

    @SerializedName("pk_total_charges_paid")
    @Expose
    private String pk_total_charges_paid;

    /**
     * Unlike orders, this list has no default and stays null when pk_plan_subscriptions is absent;
     * Gson builds an ArrayList because that is the declared type.
     */
    @SerializedName("pk_plan_subscriptions")
    @Expose
    private ArrayList<PrivateKitchenPlanSubscriptions> planSubscriptionsArrayList;

    /**
     * Filled from pk_online_orders; its element type must be Serializable for this object to pass
     * through Java serialization.
     */
    @SerializedName("pk_online_orders")
    @Expose
    private ArrayList<PrivateKitchenGatewayChargeOrders> privateKitchenGatewayChargeOrders;

    @SerializedName("profile")
    @Expose
    private String profile;

    /**
     * The Java name reverses the key's word order: pk_service_charge_saved maps to
     * serviceChargeSavedByPk.
     */
    @SerializedName("pk_service_charge_saved")
    @Expose
    private String serviceChargeSavedByPk;

    @SerializedName("total_amount_earned")
    @Expose
    private String totalAmountEarned;
    @SerializedName("total_gst_charge")
    @Expose
    private String totalGstCharge;
    @SerializedName("total_service_charge")
    @Expose
    private String totalServiceCharge;
    /**
     * The paid, payable and till-date totals come from the server as separate Strings, and this
     * class derives none of them from the others.
     */
    @SerializedName("total_charges_paid")
    @Expose
    private String total_charges_paid;
    @SerializedName("total_charges_payable")
    @Expose
    private String total_charges_payable;

    @SerializedName("total_charges_till_date")
    @Expose
    private String total_charges_till_date;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    @SerializedName("user_id")
    @Expose
    private String userId;

    /**
     *
     * @return
     * The buddy_name
     */
    public String getBuddyName() {
        return buddyName;
    }

    /**
     *
     * @param buddy_name
     * The buddy_name
     */
    public void setBuddyName(String buddy_name) {
        this.buddyName = buddy_name;
    }


    /**
     *
     * @return
     * The cleared_gst_amount
     */
    public String getClearedGstAmount() {
        return clearedGstAmount;
    }

    /**
     *
     * @param cleared_gst_amount
     * The cleared_gst_amount
     */
    public void setClearedGstAmount(String cleared_gst_amount) {
        this.clearedGstAmount = cleared_gst_amount;
    }

    /**
     *
     * @return
     * The cover
     */
    public String getCover() {
        return cover;
    }

    /**
     *
     * @param cover
     * The cover
     */
    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     *
     * @return
     * The createdAt
     */
    public String getCreatedAt() {
        return createdAt;
    }

    /**
     *
     * @param createdAt
     * The created_at
     */
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     *
     * @return
     * The fbClearedAmount
     */
    public String getFbClearedAmount() {
        return fbClearedAmount;
    }

    /**
     *
     * @param fbClearedAmount
     * The fb_cleared_amount
     */
    public void setFbClearedAmount(String fbClearedAmount) {
        this.fbClearedAmount = fbClearedAmount;
    }

    /**
     *
     * @return
     * The fbPendingAmount
     */
    public String getFbPendingAmount() {
        return fbPendingAmount;
    }

    /**
     *
     * @param fbPendingAmount
     * The fb_pending_amount
     */
    public void setFbPendingAmount(String fbPendingAmount) {
        this.fbPendingAmount = fbPendingAmount;
    }

    /**
     *
     * @return
     * The fbTotalAmount
     */
    public String getFbTotalAmount() {
        return fbTotalAmount;
    }

    /**
     *
     * @param fbTotalAmount
     * The fb_total_amount
     */
    public void setFbTotalAmount(String fbTotalAmount) {
        this.fbTotalAmount = fbTotalAmount;
    }

    /**
     *
     * @return
     * The id
     */
    public String getId() {
        return id;
    }

    /**
     *
     *
     * The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     *
     * @return
     * The isPrivateKitchenUser
     */
    public String getIsPrivateKitchenUser() {
        return isPrivateKitchenUser;
    }

    /**
     *
     * @param isPrivateKitchenUser
     * The is_private_kitchen_user
     */
    public void setIsPrivateKitchenUser(String isPrivateKitchenUser) {
        this.isPrivateKitchenUser = isPrivateKitchenUser;
    }

    /**
     *
     * @return
     * The monthYear
     */
    public String getMonthYear() {
        return monthYear;
    }

    /**
     *
     * @param monthYear
     * The month_year
     */
    public void setMonthYear(String monthYear) {
        this.monthYear = monthYear;
    }

    /**
     * Returns the boxed value, which is null when the key was absent or null in the JSON.
     */
    public Float getNew_paid_via_regular_payments() {
        return new_paid_via_regular_payments;
    }

    public void setNew_paid_via_regular_payments(Float new_paid_via_regular_payments) {
        this.new_paid_via_regular_payments = new_paid_via_regular_payments;
    }

    public Float getNew_pending_charges() {
        return new_pending_charges;
    }

    public void setNew_pending_charges(Float new_pending_charges) {
        this.new_pending_charges = new_pending_charges;
    }

    public Float getNew_total_charges_paid() {
        return new_total_charges_paid;
    }

    public void setNew_total_charges_paid(Float new_total_charges_paid) {
        this.new_total_charges_paid = new_total_charges_paid;
    }

    public Float getNew_total_charges_till_date() {
        return new_total_charges_till_date;
    }

    public void setNew_total_charges_till_date(Float new_total_charges_till_date) {
        this.new_total_charges_till_date = new_total_charges_till_date;
    }

    /**
     *
     * @return
     * The orders
     */
    public List<AccountSummaryOrdersList> getOrders() {
        // Returns the stored list itself rather than a copy, so changes made by the caller are
        // seen by this object.
        return orders;
    }

    /**
     *
     * @param orders
     * The orders
     */
    public void setOrders(List<AccountSummaryOrdersList> orders) {
        // Replaces the list reference; passing null discards the empty default, and getOrders then
        // returns null.
        this.orders = orders;
    }

    /**
     *
     * @return
     * The pendingGstCharge
     */
    public String getPendingGstCharge() {
        return pendingGstCharge;
    }

    /**
     *
     * @param pendingGstCharge
     * The pending_gst_charge
     */
    public void setPendingGstCharge(String pendingGstCharge) {
        this.pendingGstCharge = pendingGstCharge;
    }

    /**
     *
     * @return
     * The pendingServiceCharge
     */
    public String getPendingServiceCharge() {
        return pendingServiceCharge;
    }

    /**
     *
     * @param pendingServiceCharge
     * The pending_service_charge
     */
    public void setPendingServiceCharge(String pendingServiceCharge) {
        this.pendingServiceCharge = pendingServiceCharge;
    }


    /**
     * The name mirrors the JSON key pending_charges rather than camel case.
     */
    public String getPending_charges() {
        return pending_charges;
    }

    public void setPending_charges(String pending_charges) {
        this.pending_charges = pending_charges;
    }

    /**
     *
     * @return
     * The pkInternetGatewayCharges
     */
    public String getPkInternetGatewayCharges() {
        // Returns the value Gson read from pk_payment_gateway_charges.
        return pkInternetGatewayCharges;
    }

    /**
     *
     * @param pkInternetGatewayCharges
     * The pk_payment_gateway_charges
     */
    public void setPkInternetGatewayCharges(String pkInternetGatewayCharges) {
        this.pkInternetGatewayCharges = pkInternetGatewayCharges;
    }

    /**
     *
     * @return
     * The pkOnlineOrdersCost
     */
    public String getPkOnlineOrdersCost() {
        return pkOnlineOrdersCost;
    }

    /**
     *
     * @param pkOnlineOrdersCost
     * The pk_online_orders_cost
     */
    public void setPkOnlineOrdersCost(String pkOnlineOrdersCost) {
        this.pkOnlineOrdersCost = pkOnlineOrdersCost;
    }

    /**
     *
     * @return
     * The pkOnlineOrdersCount
     */
    public String getPkOnlineOrdersCount() {
        return pkOnlineOrdersCount;
    }

    /**
     *
     * @param pkOnlineOrdersCount
     * The pk_online_orders_count
     */
    public void setPkOnlineOrdersCount(String pkOnlineOrdersCount) {
        this.pkOnlineOrdersCount = pkOnlineOrdersCount;
    }

    /**
     *
     * @return
     * The pkPlanCharges
     */
    public String getPkPlanCharges() {
        return pkPlanCharges;
    }

    /**
     *
     * @param pkPlanCharges
     * The pk_plan_charges
     */
    public void setPkPlanCharges(String pkPlanCharges) {
        this.pkPlanCharges = pkPlanCharges;
    }

    /**
     * A String, unlike the Float read by getNew_total_charges_paid; the two are filled from
     * different keys.
     */
    public String getPk_total_charges_paid() {
        return pk_total_charges_paid;
    }

    public void setPk_total_charges_paid(String pk_total_charges_paid) {
        this.pk_total_charges_paid = pk_total_charges_paid;
    }

    public ArrayList<PrivateKitchenPlanSubscriptions> getPlanSubscriptionsArrayList() {
        // Returns the live ArrayList, or null when pk_plan_subscriptions was missing.
        return planSubscriptionsArrayList;
    }

    public void setPlanSubscriptionsArrayList(ArrayList<PrivateKitchenPlanSubscriptions> planSubscriptionsArrayList) {
        // If the stored list holds elements that are not Serializable, later Java serialization of
        // this object fails.
        this.planSubscriptionsArrayList = planSubscriptionsArrayList;
    }

    public ArrayList<PrivateKitchenGatewayChargeOrders> getPrivateKitchenGatewayChargeOrders() {
        // Returns the live ArrayList filled from pk_online_orders, or null when that key was
        // missing.
        return privateKitchenGatewayChargeOrders;
    }

    public void setPrivateKitchenGatewayChargeOrders(ArrayList<PrivateKitchenGatewayChargeOrders> privateKitchenGatewayChargeOrders) {
        this.privateKitchenGatewayChargeOrders = privateKitchenGatewayChargeOrders;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getServiceChargeSavedByPk() {
        // Returns the text read from pk_service_charge_saved, unparsed.
        return serviceChargeSavedByPk;
    }

    public void setServiceChargeSavedByPk(String serviceChargeSavedByPk) {
        this.serviceChargeSavedByPk = serviceChargeSavedByPk;
    }

    /**
     *
     * @return
     * The totalAmountEarned
     */
    public String getTotalAmountEarned() {
        return totalAmountEarned;
    }

    /**
     *
     * @param totalAmountEarned
     * The total_amount_earned
     */
    public void setTotalAmountEarned(String totalAmountEarned) {
        this.totalAmountEarned = totalAmountEarned;
    }

    /**
     *
     * @return
     * The totalGstCharge
     */
    public String getTotalGstCharge() {
        return totalGstCharge;
    }

    /**
     *
     * @param totalGstCharge
     * The total_gst_charge
     */
    public void setTotalGstCharge(String totalGstCharge) {
        this.totalGstCharge = totalGstCharge;
    }

    /**
     *
     * @return
     * The totalServiceCharge
     */
    public String getTotalServiceCharge() {
        return totalServiceCharge;
    }

    /**
     *
     * @param totalServiceCharge
     * The total_service_charge
     */
    public void setTotalServiceCharge(String totalServiceCharge) {
        this.totalServiceCharge = totalServiceCharge;
    }

    public String getTotal_charges_paid() {
        return total_charges_paid;
    }

    public void setTotal_charges_paid(String total_charges_paid) {
        this.total_charges_paid = total_charges_paid;
    }

    public String getTotal_charges_payable() {
        return total_charges_payable;
    }

    public void setTotal_charges_payable(String total_charges_payable) {
        this.total_charges_payable = total_charges_payable;
    }

    /**
     * @return The total_charges_till_date
     */
    public String getTotal_charges_till_date() {
        // Separate from getNew_total_charges_till_date, which reads the Float
        // new_total_charges_till_date key; the two are filled independently.
        return total_charges_till_date;
    }

    public void setTotal_charges_till_date(String total_charges_till_date) {
        this.total_charges_till_date = total_charges_till_date;
    }

    /**
     *
     * @return
     * The updatedAt
     */
    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     *
     * @param updatedAt
     * The updated_at
     */
    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     *
     * @return
     * The userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     *
     * @param userId
     * The user_id
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * A fixed version id for Java serialization; changing it makes previously serialized instances
     * fail to deserialize with InvalidClassException. Because it is static, Gson skips it.
     */
    private static final long serialVersionUID = 1L;

}

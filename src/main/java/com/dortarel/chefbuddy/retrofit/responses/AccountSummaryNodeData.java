/*
 * Holds one account summary that Gson parses from a JSON object, and lets it pass between Android
 * components as a Parcelable. Gson fills each field from the JSON key named in its @SerializedName
 * and leaves absent keys null. Every amount, and even the order count, is kept as text, so any
 * arithmetic must parse it first. writeToParcel flattens the eighteen fields in a fixed order, the
 * Parcel constructor reads them back in that same order, and CREATOR wraps that constructor for
 * the framework.
 */
package com.dortarel.chefbuddy.retrofit.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AccountSummaryNodeData implements Parcelable{

    @SerializedName("incurredOverallCharge")
    @Expose
    private String incurredOverallCharge;

    @SerializedName("pendingOverallCharge")
    @Expose
    private String pendingOverallCharge;

    @SerializedName("pendingOnlineOrdersAmount")
    @Expose
    private String pendingOnlineOrdersAmount;

    /**
     * Holds the per-plan charge entries. The list is parcelled through
     * PrivateKitchenPlanCharges.CREATOR, so that class must stay Parcelable. A missing JSON key
     * leaves the list null, and a null list comes back from the Parcel as null rather than empty.
     */
    @SerializedName("pkPlans")
    @Expose
    private ArrayList<PrivateKitchenPlanCharges> pkPlans;

    @SerializedName("paidOverAllRegular")
    @Expose
    private String paidOverAllRegular;

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("userId")
    @Expose
    private String userId;

    @SerializedName("overallEarnedAmount")
    @Expose
    private String overallEarnedAmount;

    @SerializedName("incurredPkPlanCharge")
    @Expose
    private String incurredPkPlanCharge;

    @SerializedName("incurredPkGatewayCharge")
    @Expose
    private String incurredPkGatewayCharge;

    @SerializedName("incurredServiceCharge")
    @Expose
    private String incurredServiceCharge;

    @SerializedName("paidOverallCharge")
    @Expose
    private String paidOverallCharge;

    @SerializedName("savedServiceCharge")
    @Expose
    private String savedServiceCharge;

    @SerializedName("onlineOrdersAmount")
    @Expose
    private String onlineOrdersAmount;

    @SerializedName("receivedOnlineOrdersAmount")
    @Expose
    private String receivedOnlineOrdersAmount;

    @SerializedName("pkOnlineOrdersAmount")
    @Expose
    private String pkOnlineOrdersAmount;

    /**
     * This is a count but is still stored as a String, like the amounts. A JSON number such as 12
     * arrives here as "12" because Gson's String adapter accepts numeric tokens.
     */
    @SerializedName("pkOnlineOrdersCount")
    @Expose
    private String pkOnlineOrdersCount;

    @SerializedName("paidOverAllByCredits")
    @Expose
    private String paidOverAllByCredits;

    /**
     * Gson builds instances through this no-argument constructor and then sets the fields directly
     * by reflection, so the setters are not called during parsing.
     */
    public AccountSummaryNodeData() {
    }

    public String getId() {
        return id;
    }

    public String getIncurredOverallCharge() {
        return incurredOverallCharge;
    }

    public String getIncurredPkGatewayCharge() {
        return incurredPkGatewayCharge;
    }

    public String getIncurredPkPlanCharge() {
        return incurredPkPlanCharge;
    }

    public String getIncurredServiceCharge() {
        return incurredServiceCharge;
    }

    public String getOnlineOrdersAmount() {
        return onlineOrdersAmount;
    }

    public String getOverallEarnedAmount() {
        return overallEarnedAmount;
    }

    public String getPaidOverAllByCredits() {
        return paidOverAllByCredits;
    }

    public String getPaidOverAllRegular() {
        return paidOverAllRegular;
    }

    public String getPaidOverallCharge() {
        return paidOverallCharge;
    }

    public String getPendingOnlineOrdersAmount() {
        return pendingOnlineOrdersAmount;
    }

    public String getPendingOverallCharge() {
        return pendingOverallCharge;
    }

    public String getPkOnlineOrdersAmount() {
        return pkOnlineOrdersAmount;
    }

    public String getPkOnlineOrdersCount() {
        return pkOnlineOrdersCount;
    }

    /**
     * Returns the stored list itself, not a copy. Changes the caller makes to it show up in this
     * object and in any later parcel.
     */
    public ArrayList<PrivateKitchenPlanCharges> getPkPlans() {
        return pkPlans;
    }

    public String getReceivedOnlineOrdersAmount() {
        return receivedOnlineOrdersAmount;
    }

    public String getSavedServiceCharge() {
        return savedServiceCharge;
    }

    public String getUserId() {
        return userId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIncurredOverallCharge(String incurredOverallCharge) {
        this.incurredOverallCharge = incurredOverallCharge;
    }

    public void setIncurredPkGatewayCharge(String incurredPkGatewayCharge) {
        this.incurredPkGatewayCharge = incurredPkGatewayCharge;
    }

    public void setIncurredPkPlanCharge(String incurredPkPlanCharge) {
        this.incurredPkPlanCharge = incurredPkPlanCharge;
    }

    public void setIncurredServiceCharge(String incurredServiceCharge) {
        this.incurredServiceCharge = incurredServiceCharge;
    }

    public void setOnlineOrdersAmount(String onlineOrdersAmount) {
        this.onlineOrdersAmount = onlineOrdersAmount;
    }

    public void setOverallEarnedAmount(String overallEarnedAmount) {
        this.overallEarnedAmount = overallEarnedAmount;
    }

    public void setPaidOverAllByCredits(String paidOverAllByCredits) {
        this.paidOverAllByCredits = paidOverAllByCredits;
    }

    public void setPaidOverAllRegular(String paidOverAllRegular) {
        this.paidOverAllRegular = paidOverAllRegular;
    }

    public void setPaidOverallCharge(String paidOverallCharge) {
        this.paidOverallCharge = paidOverallCharge;
    }

    public void setPendingOnlineOrdersAmount(String pendingOnlineOrdersAmount) {
        this.pendingOnlineOrdersAmount = pendingOnlineOrdersAmount;
    }

    public void setPendingOverallCharge(String pendingOverallCharge) {
        this.pendingOverallCharge = pendingOverallCharge;
    }

    public void setPkOnlineOrdersAmount(String pkOnlineOrdersAmount) {
        this.pkOnlineOrdersAmount = pkOnlineOrdersAmount;
    }

    public void setPkOnlineOrdersCount(String pkOnlineOrdersCount) {
        this.pkOnlineOrdersCount = pkOnlineOrdersCount;
    }

    public void setPkPlans(ArrayList<PrivateKitchenPlanCharges> pkPlans) {
        this.pkPlans = pkPlans;
    }

    public void setReceivedOnlineOrdersAmount(String receivedOnlineOrdersAmount) {
        this.receivedOnlineOrdersAmount = receivedOnlineOrdersAmount;
    }

    public void setSavedServiceCharge(String savedServiceCharge) {
        this.savedServiceCharge = savedServiceCharge;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Writes three strings, then the plan list as a count followed by each element, then fourteen
     * more strings. The Parcel holds no field names, so this order is the whole contract. Moving
     * one write without its matching read shifts every later value; for example, swapping the id
     * and userId writes would load the user id into id.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.incurredOverallCharge);
        dest.writeString(this.pendingOverallCharge);
        dest.writeString(this.pendingOnlineOrdersAmount);
        dest.writeTypedList(this.pkPlans);
        dest.writeString(this.paidOverAllRegular);
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.overallEarnedAmount);
        dest.writeString(this.incurredPkPlanCharge);
        dest.writeString(this.incurredPkGatewayCharge);
        dest.writeString(this.incurredServiceCharge);
        dest.writeString(this.paidOverallCharge);
        dest.writeString(this.savedServiceCharge);
        dest.writeString(this.onlineOrdersAmount);
        dest.writeString(this.receivedOnlineOrdersAmount);
        dest.writeString(this.pkOnlineOrdersAmount);
        dest.writeString(this.pkOnlineOrdersCount);
        dest.writeString(this.paidOverAllByCredits);
    }

    /**
     * Rebuilds an instance by reading in exactly the order writeToParcel wrote, with the list read
     * fourth.
     */
    public AccountSummaryNodeData(Parcel in) {
        this.incurredOverallCharge = in.readString();
        this.pendingOverallCharge = in.readString();
        this.pendingOnlineOrdersAmount = in.readString();
        // createTypedArrayList reads the count that writeTypedList wrote. The count -1, written
        // for a null list, gives back null.
        this.pkPlans = in.createTypedArrayList(PrivateKitchenPlanCharges.CREATOR);
        this.paidOverAllRegular = in.readString();
        this.id = in.readString();
        this.userId = in.readString();
        this.overallEarnedAmount = in.readString();
        this.incurredPkPlanCharge = in.readString();
        this.incurredPkGatewayCharge = in.readString();
        this.incurredServiceCharge = in.readString();
        this.paidOverallCharge = in.readString();
        this.savedServiceCharge = in.readString();
        this.onlineOrdersAmount = in.readString();
        this.receivedOnlineOrdersAmount = in.readString();
        this.pkOnlineOrdersAmount = in.readString();
        this.pkOnlineOrdersCount = in.readString();
        this.paidOverAllByCredits = in.readString();
    }

    /**
     * Zero means the parcelled contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework finds this public static field by name to rebuild instances. newArray returns
     * an array of the given size filled with nulls.
     */
    public static final Parcelable.Creator<AccountSummaryNodeData> CREATOR = new Parcelable.Creator<AccountSummaryNodeData>() {
        @Override
        public AccountSummaryNodeData createFromParcel(Parcel source) {
            return new AccountSummaryNodeData(source);
        }

        @Override
        public AccountSummaryNodeData[] newArray(int size) {
            return new AccountSummaryNodeData[size];
        }
    };
}

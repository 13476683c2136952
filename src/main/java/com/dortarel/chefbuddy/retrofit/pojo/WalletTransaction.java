/*
 * Gson model of one wallet ledger entry, plus helpers that turn its GMT timestamp strings into
 * Date objects and Asia/Kolkata display text. createdAt flows through CanceledDate into
 * CancelDate, and expiresAt flows through ExpiryDate into GrantDate. Both display methods format
 * through the static formatDateToString. The public constants hold txn_type and source values as
 * string literals. Each helper re-parses the stored string on every call and keeps no cached Date,
 * so a setter change shows up on the next call.
 */
package com.dortarel.chefbuddy.retrofit.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class WalletTransaction {

    /**
     * Literal txn_type values. Compare them with equals against getTxnType, because that field is
     * a plain String.
     */
    public static final String TRANSACTION_CREDIT = "CREDIT";
    public static final String TRANSACTION_DEBIT = "DEBIT";
    public static final String TRANSACTION_PROMOTIONS_CREDIT = "PROMOTIONS_CREDIT";
    public static final String TRANSACTIONAL_PROMOTIONS_EXPIRED = "PROMOTIONS_EXPIRED";
    public static final String TRANSACTIONAL_PROMOTIONS_RETURN = "PROMOTIONS_RETURNED";
    public static final String TRANSACTOIN_PROMOTIONS_DEBIT = "PROMOTIONS_DEBIT";
    /**
     * Literal values for the source field.
     */
    public static final String SOURCE_ORDER = "ORDER";
    public static final String SOURCE_FOODY_QUEST_REWARD = "FOODY_QUEST_REWARD";
    public static final String SOURCE_ADMIN = "ADMIN";


    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * Declared as Object so Gson accepts whatever JSON type arrives: a number becomes a Double, a
     * string a String and an object a map. Callers must check the runtime type, and dishName and
     * orderId work the same way.
     */
    @SerializedName("dish_id")
    @Expose
    private Object dishId;
    @SerializedName("dish_name")
    @Expose
    private Object dishName;
    @SerializedName("expires_at")
    @Expose
    private String expiresAt;
    @SerializedName("foody_quest_id")
    @Expose
    private String foodyQuestId;
    /**
     * Read from the JSON key label.
     */
    @SerializedName("label")
    @Expose
    private String foodyQuestLabel;
    @SerializedName("foody_quest_reward_id")
    @Expose
    private String foodyQuestRewardId;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Kept as text rather than a boolean, so callers compare its string value.
     */
    @SerializedName("is_expired")
    @Expose
    private String isExpired;
    @SerializedName("order_id")
    @Expose
    private Object orderId;
    /**
     * Read from the hub_promotions_grant_id key.
     */
    @SerializedName("hub_promotions_grant_id")
    @Expose
    private String promotionGrantId;
    @SerializedName("source")
    @Expose
    private String source;
    /**
     * The amount is kept as text and must be parsed before any summing.
     */
    @SerializedName("txn_amount")
    @Expose
    private String txnAmount;
    @SerializedName("txn_type")
    @Expose
    private String txnType;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("user_id")
    @Expose
    private String userId;

    /**
     * Returns null for a null date. Each call builds a fresh SimpleDateFormat using the default
     * locale, so no formatter instance is shared between callers. An unknown zone id makes
     * TimeZone.getTimeZone fall back to GMT.
     */
    public static String formatDateToString(Date date, String format, String timeZone) {
        if (date == null) return null;
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        dateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
        String return_date = dateFormat.format(date);
        return return_date;
    }

    /**
     * Formats createdAt as a date plus an AM/PM marker in Asia/Kolkata. A createdAt of 20:00:00
     * GMT is 01:30 in Kolkata, so the output shows the following day with AM. If parsing yields
     * nothing it returns the text "null", not a null reference. CanceledDate runs twice, so the
     * string is parsed twice.
     */
    public String CancelDate() {
        if (CanceledDate() != null) {
            return formatDateToString(CanceledDate(), "yyyy-MM-dd aa", "Asia/Kolkata");
        } else {
            return "null";
        }
    }

    /**
     * The parser reads createdAt in GMT, the server's zone, before callers render it in
     * Asia/Kolkata. Returns null when createdAt is missing or unparseable, after
     * printing the ParseException.
     */
    public Date CanceledDate() {
        // Locale.US keeps parsing independent of the device locale.
        DateFormat format_cancel = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format_cancel.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date_cancel = null;
        try {
            if (createdAt != null) {
                date_cancel = format_cancel.parse(createdAt);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date_cancel;
    }

    /**
     * Same parse as CanceledDate but applied to expiresAt: GMT, pattern yyyy-MM-dd HH:mm:ss, and
     * null when the value is absent or unparseable, after printing the stack trace.
     */
    public Date ExpiryDate() {

        DateFormat format_expires = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format_expires.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date_expires = null;
        try {
            if (expiresAt != null) {
                date_expires = format_expires.parse(expiresAt);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date_expires;
    }

    /**
     * Shows expiresAt in Asia/Kolkata. HH is the 24-hour hour and aa appends the marker, so
     * 15:00:00 GMT prints as 20:30:00 PM. Returns the text "null" when there is no expiry.
     */
    public String GrantDate() {
        if (ExpiryDate() != null) {
            return formatDateToString(ExpiryDate(), "yyyy-MM-dd HH:mm:ss aa", "Asia/Kolkata");
        } else {
            return "null";
        }
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Object getDishId() {
        return dishId;
    }

    public Object getDishName() {
        return dishName;
    }

    public String getExpiresAt() {
        return expiresAt;
    }

    public String getFoodyQuestId() {
        return foodyQuestId;
    }

    public String getFoodyQuestLabel() {
        return foodyQuestLabel;
    }

    public String getFoodyQuestRewardId() {
        return foodyQuestRewardId;
    }

    public String getId() {
        return id;
    }

    public String getIsExpired() {
        return isExpired;
    }

    public Object getOrderId() {
        return orderId;
    }

    public String getPromotionGrantId() {
        return promotionGrantId;
    }

    public String getSource() {
        return source;
    }

    public String getTxnAmount() {
        return txnAmount;
    }

    public String getTxnType() {
        return txnType;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUserId() {
        return userId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDishId(Object dishId) {
        this.dishId = dishId;
    }

    public void setDishName(Object dishName) {
        this.dishName = dishName;
    }

    public void setExpiresAt(String expiresAt) {
        this.expiresAt = expiresAt;
    }

    public void setFoodyQuestId(String foodyQuestId) {
        this.foodyQuestId = foodyQuestId;
    }

    public void setFoodyQuestLabel(String foodyQuestLabel) {
        this.foodyQuestLabel = foodyQuestLabel;
    }

    public void setFoodyQuestRewardId(String foodyQuestRewardId) {
        this.foodyQuestRewardId = foodyQuestRewardId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsExpired(String isExpired) {
        this.isExpired = isExpired;
    }

    public void setOrderId(Object orderId) {
        this.orderId = orderId;
    }

    public void setPromotionGrantId(String promotionGrantId) {
        this.promotionGrantId = promotionGrantId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTxnAmount(String txnAmount) {
        this.txnAmount = txnAmount;
    }

    public void setTxnType(String txnType) {
        this.txnType = txnType;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

/*
 * Stores the app's persistent user, location, store and onboarding state as key-value pairs in one
 * private SharedPreferences file, opened by the constructor. Getters read one key and return a
 * default when that key is absent. Setters open an editor, put their value and commit it
 * synchronously; setWeeklyPopup is the one exception and uses apply. Most keys come from the
 * nested PreferenceNames constants, while the dish notification pair builds its keys at run time
 * and the generic string accessors accept any key. Nothing is cached in fields, so any two
 * instances in one process read and write the same store and see each other's changes.
 */
package com.dortarel.chefbuddy.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.gson.ApartmentListData;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.Calendar;

/**
 * Typed accessors over a single SharedPreferences store. Each call goes straight to the store, so
 * a value written through one instance is visible through another. If keys are removed or cleared
 * elsewhere, the getters fall back to their defaults.
 */
public class Preferences {

    /**
     * Opened once in the constructor. It is public, so callers may read or edit keys directly;
     * that bypasses the defaults and key pairings the typed methods supply.
     */
    public SharedPreferences preferences;
    /**
     * Keys used by the typed accessors. Data is filed under each constant's string value, not its
     * name, so changing a value strands whatever existing installs saved under the old string. A
     * key must be read with the same type it was written with; for example, putInt followed by
     * getString on one key makes SharedPreferences throw ClassCastException.
     */
    public interface PreferenceNames {
        String BANK_ACC_ADDED = "BANK_ACC_ADDED";
        String BUDDY_ALERT_COUNT = "BUDDY_ALERT_COUNT";
        String BUDDY_PROMISE_AGREED = "BUDDY_PROMISE_AGREED";
        String CAMPAIGN_END_DATE = "CAMPAIGN_END_DATE";
        String CAMPAIGN_FTUE_SEEN = "CAMPAIGN_FTUE_SEEN";
        String CAMPAIGN_ID = "CAMPAIGN_ID";
        String CLASS_STORE_CART_ID = "CLASS_STORE_CART_ID";
        String COD_TOS_ACCEPTANCE = "COD_TOS_ACCEPTANCE";
        String COVID_BOTTOM_SHEET_SEEN = "COVID_BOTTOM_SHEET_SEEN";
        String CREDIT_EARNED = "CREDIT_EARNED";
        String CURRENT_SALES_AMOUNT = "CURRENT_SALES_AMOUNT";
        String CUSTOMER_CARE_DELHIVERY = "CUSTOMER_CARE_DELHIVERY";
        String DASHBOARD_CLICK_COUNTER = "DASHBOARD_CLICK_COUNTER";
        String DASHBOARD_LAST_ITEM_SELECTED = "DASHBOARD_LAST_ITEM_SELECTED";
        String DELHIVERY_SERVICEABLE = "DELHIVERY_SERVICEABLE";
        String DELHIVERY_TOS_ACCEPTANCE = "DELHIVERY_TOS_ACCEPTANCE";
        String FIRST_TIME_FOODY = "FIRST_TIME_FOODY";
        String FOODY_FEEDBACK_STATUS = "FOODY_FEEDBACK_STATUS";
        String FOODY_PROMISE_AGREED = "FOODY_PROMISE_AGREED";
        String FREE_TOOLS_AUTO_COLLECT_MENU_NOTE = "FREE_TOOLS_AUTO_COLLECT_MENU_NOTE";
        String FREE_TOOLS_BUYER_LIST_FILTER = "FREE_TOOLS_BUYER_LIST_FILTER";
        String FREE_TOOLS_BUYER_LIST_SORT = "FREE_TOOLS_BUYER_LIST_SORT";
        String FREE_TOOLS_FTUE_MANAGE_BUYERS_SEEN = "FREE_TOOLS_FTUE_MANAGE_BUYERS_SEEN";
        String FREE_TOOLS_FTUE_MENU_SEEN = "FREE_TOOLS_FTUE_MENU_SEEN";
        String FREE_TOOLS_FTUE_ORDERS_SEEN = "FREE_TOOLS_FTUE_ORDERS_SEEN";
        String FREE_TOOLS_FTUE_SHOWN = "FREE_TOOLS_FTUE_SHOWN";
        String FREE_TOOLS_FTUE_SMART_MENU_SEEN = "FREE_TOOLS_FTUE_SMART_MENU_SEEN";
        String FREE_TOOLS_SHOW_ORDER_CONGRATS = "FREE_TOOLS_SHOW_ORDER_CONGRATS";
        String FSSAI_NUMBER = "FSSAI_NUMBER";
        String INTRO_VIDEO_VIEWED = "INTRO_VIDEO_VIEWED";
        String MAX_CREDIT = "MAX_CREDIT";
        String MAX_REFERRAL_COUNT = "MAX_REFERRAL_COUNT";
        String MENU_ITEM_COUNT = "MENU_ITEM_COUNT";
        String NEW_MESSAGE_BOTTOM_SHEET_SHOWN = "NEW_MESSAGE_BOTTOM_SHEET_SHOWN";
        String NEW_MESSAGE_COUNT = "NEW_MESSAGE_COUNT";
        String NEW_TESTIMONIAL_BOTTOM_SHEET_SHOWN = "NEW_TESTIMONIAL_BOTTOM_SHEET_SHOWN";
        String NEW_TESTIMONIAL_COUNT = "NEW_TESTIMONIAL_COUNT";
        String ORDER_PLACED_TIME_IN_MILLIS = "ORDER_PLACED_TIME_IN_MILLIS";
        String OWN_PROFILE_ID = "OWN_PROFILE_ID";
        String PERSONAL_DETAILS_ENTERED = "PERSONAL_DETAILS_ENTERED";
        String PICKUP_SERVICEABLE = "PICKUP_SERVICEABLE";
        String PK_ID = "PK_ID";
        String PK_PLAN_ACTIVE = "PK_PLAN_ACTIVE";
        /**
         * These three private-kitchen keys contain spaces. SharedPreferences accepts any string as
         * a key, so they work as they are, but saved values depend on this exact spelling.
         */
        String PK_Plan = "PRIVATE KITCHEN PLAN";
        String PK_STATUS = "PK_STATUS";
        String PK_Security = "PRIVATE KITCHEN SECURITY";
        String PK_Type = "PRIVATE KITCHEN TYPE";
        String PROFILE_INFO_SEEN = "PROFILE_INFO_SEEN";
        String PrimaryHubStatus = "PrimaryHubStatus";
        String REFERRAL_COUNT = "REFERRAL_COUNT";
        String RequestTabViewCount = "RequestTabViewCount";
        String SETUP_STORE_PAYMENT_CLICKED = "SETUP_STORE_PAYMENT_CLICKED";
        String SHOW_CREATE_BULK_ORDER_INFO_BOTTOM_SHEET = "SHOW_CREATE_BULK_ORDER_INFO_BOTTOM_SHEET";
        String SHOW_ORDER_IMPORT_REVIEW_FTUE = "SHOW_ORDER_IMPORT_REVIEW_FTUE";
        String SMART_SCAN_CUSTOMER_PN = "SMART_SCAN_CUSTOMER_PN";
        /**
         * The stored string differs in style from the constant name. The product count lives under
         * this exact text, and getSmartScanProductCount reads it as an int.
         */
        String SMART_SCAN_PRODUCT_COUNT = "SmartScanProductCount";
        String SMART_SCAN_PRODUCT_PN = "SMART_SCAN_PRODUCT_PN";
        String SMART_SCAN_REQUIRED_PRODUCT_COUNT = "SMART_SCAN_REQUIRED_PRODUCT_COUNT";
        String STORE_FTUE_SHOWN = "STORE_FTUE_SHOWN";
        String STORE_PAYMENT_MODE = "STORE_PAYMENT_MODE";
        String STORE_TAB_CLICKED = "STORE_TAB_CLICKED";
        /**
         * Read and written by getOldSession and setOldSession under the lower-case string.
         */
        String Session = "session";
        String TRENDING_DISHES_OVERLAY_SHOWN = "TRENDING_DISHES_OVERLAY_SHOWN";
        String Token = "Token";
        String USER_FEEDBACK_STATUS = "USER_FEEDBACK_STATUS";
        String USER_STATE = "USER_STATE";
        /**
         * Keys are case-sensitive, so UserId here and userId further down are two separate
         * entries. getUserID and saveUserID use this one; getUserId and setUserId use the other.
         * Writing one does not update the other.
         */
        String UserId = "UserId";
        String UserProfilePicUrl = "UserProfilePicUrl";
        String WALLET_TOS_ACCEPTANCE = "WALLET_TOS_ACCEPTANCE";
        String aboutUs = "aboutUs";
        String addressProofImage = "addressProofImage";
        String advancebalanceCheckUrl = "advancebalanceCheckUrl";
        String apartmentCityId = "apartmentCityId";
        /**
         * The stored string does not match the constant name. getApartmentName and
         * setApartmentName file the apartment name under this exact text.
         */
        String apartmentName = "timeTextView";
        String appLang = "AppLang";
        String appTranslationLastUpdated = "AppTranslationLastUpdated";
        String areWeeklyPreferencesSet = "areWeeklyPreferencesSet";
        String basePrice = "basePrice";
        String blockNumber = "blockNumber";
        String buddyHomeLastUpdatedAt = "buddyHomeLastUpdatedAt";
        String buddyRequestFetchDate = "buddyRequestFetchDate";
        String cityName = "cityName";
        String city_id = "city_id";
        String deliveryCharge = "deliveryCharge";
        String deviceToken = "deviceToken";
        String deviceTokenSent = "deviceTokenSent";
        String doorNumber = "doorNumber";
        String foodyBuddyCredits = "foodyBuddyCredits";
        String foodyRequestFetchDate = "foodyRequestFetchDate";
        String foodyRequestsCountResponse = "foodyRequestsCountResponse";
        String foodyRequestsCountResponseLastupdatedAt = "foodyRequestsCountResponseLastupdatedAt";
        String frequentlyBuying = "frequentlyBuying";
        String getAddressProofStatus = "getAddressProofStatus";
        String getIdProofStatus = "getIdProofStatus";
        String grantDate = "grantDate";
        String guideLines = "guideLines";
        String hubStatus = "hubStatus";
        String hubid = "hubid";
        String idProofImage = "idProofImage";
        String iplDisplayCount = "iplDisplayCount";
        String iplpopDate = "iplpopDate";
        String isAllowedToSell = "isAllowedToSell";
        String isBuddy = "isBuddy";
        String isCharityStatsLive = "isCharityStatsLive";
        String isDontShowDeliveryTimeSelected = "isDontShowDeliveryTimeSelected";
        String isFirstTimeBuddy = "isFirstTimeBuddy";
        String isFirstTimeUser = "isFirstTimeUser";
        String isHubIdSentToAnalytics = "isHubIdSentToAnalytics";
        String isIplLive = "live";
        /**
         * The stored string mixes case differently from the constant. Keys are case-sensitive, so
         * this spelling must stay as it is to find saved values.
         */
        String isUserBlocked = "isUserBLocked";
        String isWishMade = "isWishMade";
        String landmark = "landmark";
        String landmarkLatitude = "landmarkLatitude";
        String landmarkLongitude = "landmarkLongitude";
        String landmarkPincode = "landmarkPincode";
        String localityPin = "localityPin";
        String minServiceCharge = "minServiceCharge";
        String notificationCount = "notificationCount";
        String officeCityID = "officeCityID";
        String officeId = "officeId";
        String officeName = "officeName";
        String plannerPage = "plannerPage";
        String popDate = "popDate";
        String primary_hub_id = "primary_hub_id";
        String primary_hub_name = "primary_hub_name";
        String primary_locality_id = "primary_locality_id";
        String primary_locality_name = "primary_locality_name";
        String privacyPolicy = "privacyPolicy";
        String referedTime = "referedTime";
        String refererUserId = "refererUserId";
        String referralUserType = "ReferralUserType";
        String requestPopUpDisplayCount = "requestPopUpDisplayCount";
        String selectedApartmentCityName = "selectedApartmentCityName";
        String selectedApartmentData = "selectedApartmentData";
        String selectedHubData = "selectedHubData";
        String selectedOfficeCityName = "selectedOfficeCityName";
        String selectedOfficeData = "selectedOfficeData";
        String selectedUserLocation = "selectedUserLocation";
        String selectedhubid = "selectedhubid";
        String selectedofficeId = "selectedofficeId";
        String serviceChargeDivider = "serviceChargeDivider";
        String shareUrl = "shareUrl";
        String spins = "spins";
        String storeDeliveryType = "storeDeliveryType";
        String storeId = "StoreId";
        String storeName = "StoreName";
        String storePickupAddress = "storePickupAddress";
        String supportEmailId = "supportEmailId";
        String supportPhone = "supportPhone";
        String termsOfService = "termsOfService";
        String unreadNotificationsCount = "unreadNotificationsCount";
        String updatedToV29 = "updatedToV29";
        String userAddress = "userAddress";
        String userAnalyticsSentDate = "userAnalyticsSentDate";
        String userBlockAddress = "userBlockAddress";
        String userCity = "userCity";
        String userCount = "userCount";
        String userDoorNo = "userDoorNo";
        /**
         * The email and phone number are saved under the short strings "email" and "number".
         * getPhoneNumber and setUserPhoneNumber share the "number" entry even though their names
         * differ.
         */
        String userEmail = "email";
        String userHubName = "userHubName";
        String userId = "userId";
        String userLocality = "userLocality";
        String userName = "userName";
        String userPhoneNumber = "number";
        String userRegistrationComplete = "userRegistrationComplete";
        String versionChanged = "versionChanged";
        String weeklyOrdersLastUpdatedAt = "weeklyOrdersLastUpdatedAt";
        String weeklyPopup = "weeklyPopup";
        String weeklyTimeDifference = "weeklyTimeDifference";
        String weeklyTutorial = "weeklyTutorial";
        String zipCode = "zipCode";
    }

    /**
     * Within this class it is used again only to load the string resources that serve as defaults
     * for the support email and phone.
     */
    public Context ctx;

    /**
     * Opens the store named "com.chefbuddy" with MODE_PRIVATE, so other apps cannot read it.
     * getSharedPreferences returns one shared object per name within a process, so building
     * several Preferences objects does not create separate stores. ctx must not be null.
     */
    public Preferences(Context ctx){
        this.ctx = ctx;
        preferences = ctx.getSharedPreferences("com.chefbuddy",
                Context.MODE_PRIVATE);
    }

    // check if it is the first time a user logins into the application
    public boolean isFirstTimeUser() {
        // Defaults to true, so a fresh install or cleared app data reads as a first-time user
        // until setIsFirstTimeUser(false) is committed.
        return preferences.getBoolean(PreferenceNames.isFirstTimeUser, true);
    }

    public void setIsFirstTimeUser(boolean isFirstTimeUser) {
        // This pattern repeats in the setters below: take an editor, put one value, commit. commit
        // blocks the calling thread until the disk write finishes and returns a success flag. That
        // flag is ignored here, so a failed write goes unreported.
        Editor editor = preferences.edit();
        editor.putBoolean(PreferenceNames.isFirstTimeUser, isFirstTimeUser);
        editor.commit();
    }

    // false until the personal details step of the sign-up is done
    public boolean getUserRegistrationCompleteStatus() {
        // Kept apart from PERSONAL_DETAILS_ENTERED, which getPersonalDetailsEntered reads, so the
        // two flags are set independently and can differ.
        return preferences.getBoolean(PreferenceNames.userRegistrationComplete, false);
    }

    public void setUserRegistrationCompleteStatus(boolean userRegistrationComplete) {
        Editor editor = preferences.edit();
        editor.putBoolean(PreferenceNames.userRegistrationComplete, userRegistrationComplete);
        editor.commit();
    }

    public boolean getStoreTabClicked(){
        // Defaults to false, so the tab counts as unclicked until setStoreTabClicked stores true.
        return preferences.getBoolean(PreferenceNames.STORE_TAB_CLICKED,false);
    }

    public void setStoreTabClicked(boolean storeTabClicked){
        Editor editor = preferences.edit();
        editor.putBoolean(PreferenceNames.STORE_TAB_CLICKED, storeTabClicked);
        editor.commit();
    }

    public String getPhoneNumber() {
        // Reads the "number" entry that setUserPhoneNumber writes. Returns an empty string when no
        // number was saved.
        return preferences.getString(PreferenceNames.userPhoneNumber, "");
    }

    // check whether user is a buddy
    public String isBuddy() {
        // Returns a string flag, not a boolean: "0" when unset, otherwise whatever setIsBuddy
        // stored. Callers must therefore compare strings, for example "0".equals(isBuddy()).
        return preferences.getString(PreferenceNames.isBuddy, "0");
    }

    // use this boolean variable to check whether it is the first time a
    // chef becomes a buddy
    public boolean isFirstTimeBuddy() {
        // Defaults to true, so the first-time-buddy state holds until setIsFirstTimeBuddy(false)
        // is committed.
        return preferences.getBoolean(PreferenceNames.isFirstTimeBuddy, true);
    }

    public void setIsFirstTimeBuddy(boolean isFirstTimeBuddy) {
        Editor editor = preferences.edit();
        editor.putBoolean(PreferenceNames.isFirstTimeBuddy, isFirstTimeBuddy);
        editor.commit();
    }

    public String getUserID() {
        // Reads the UserId entry filled by saveUserID, not the userId entry behind getUserId.
        // Returns an empty string when nothing was saved.
        return preferences.getString(PreferenceNames.UserId, "");
    }

    /**
     * Saves the policy text for getPrivacyPolicy, which returns an empty string until this has
     * run.
     */
    public void savePrivacyPolicy(String resp) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.privacyPolicy, resp);
        editor.commit();
    }

    public void saveTermsOfService(String resp) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.termsOfService, resp);
        editor.commit();
    }

    public String getTermsOfService() {
        return preferences.getString(PreferenceNames.termsOfService, "");
    }

    public String getSupportEmailId() {
        // When nothing has been stored, the fallback is the support_email string resource. It is
        // resolved through ctx on each call, so it follows the app's current resource
        // configuration, such as locale.
        return preferences.getString(PreferenceNames.supportEmailId, ctx.getString(R.string.support_email));
    }

    public String getSupportPhone() {
        // Same fallback rule as the email: the support_phone resource is used until
        // setSupportPhone stores a value.
        return preferences.getString(PreferenceNames.supportPhone, ctx.getString(R.string.support_phone));
    }

    public void setSupportPhone(String supportPhone) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.supportPhone, supportPhone);
        editor.commit();
    }

    public void setSupportEmailId(String supportEmailId) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.supportEmailId, supportEmailId);
        editor.commit();
    }

    public String getPrivacyPolicy() {
        return preferences.getString(PreferenceNames.privacyPolicy, "");
    }

    public String getState() {
        // Reads USER_STATE; an empty string means no state was stored.
        return preferences.getString(PreferenceNames.USER_STATE, "");
    }

    public void setState(String state) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.USER_STATE, state);
        editor.commit();
    }

    public String getStoreId(){
        // Returns null, not an empty string, when no store is saved, so callers must null-check
        // before use. Store name, pickup address, delivery type and payment mode follow the same
        // rule.
        return preferences.getString(PreferenceNames.storeId,null);
    }

    public void setStoreId(String storeId){
        // Passing null to putString removes the key, so a later getStoreId returns its null
        // default again.
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.storeId,storeId);
        editor.commit();
    }

    public String getStoreName(){
        return preferences.getString(PreferenceNames.storeName,null);
    }

    public void setStoreName(String storeName){
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.storeName,storeName);
        editor.commit();
    }

    public int getCreditEarned(){
        // Defaults to 0 when no credit has been saved.
        return preferences.getInt(PreferenceNames.CREDIT_EARNED,0);
    }

    public void setCreditEarned(int createdEarned){
        Editor editor = preferences.edit();
        editor.putInt(PreferenceNames.CREDIT_EARNED, createdEarned);
        editor.commit();
    }

    /**
     * Overwrites the count; getReferralCount returns 0 until this has run.
     */
    public void setReferralCount(int referalCount){
        Editor editor = preferences.edit();
        editor.putInt(PreferenceNames.REFERRAL_COUNT, referalCount);
        editor.commit();
    }
    public int getReferralCount(){
        return preferences.getInt(PreferenceNames.REFERRAL_COUNT,0);
    }

    public String getStorePickupAddress() {
        // Null when no pickup address has been stored.
        return preferences.getString(PreferenceNames.storePickupAddress, null);
    }

    public void setStorePickupAddress(String address) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.storePickupAddress, address);
        editor.commit();
    }

    public String getStoreDeliveryType(){
        return preferences.getString(PreferenceNames.storeDeliveryType,null);
    }

    public void setStoreDeliveryType(String deliveryType){
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.storeDeliveryType,deliveryType);
        editor.commit();
    }

    public boolean isAllowedToSell() {
        // Defaults to true, so selling is allowed unless false has been stored through
        // setIsAllowedToSell.
        return preferences.getBoolean(PreferenceNames.isAllowedToSell, true);
    }

    public void setIsAllowedToSell(boolean isAllowedToSell) {
        Editor editor = preferences.edit();
        editor.putBoolean(PreferenceNames.isAllowedToSell, isAllowedToSell);
        editor.commit();
    }


    public String getLocality() {
        return preferences.getString(PreferenceNames.userLocality, "");
    }

    public void setLocality(String userLocality) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.userLocality, userLocality);
        editor.commit();
    }

    /**
     * setApartmentData also writes this key, overwriting it with the selected apartment's city, so
     * whichever write comes later wins.
     */
    public void setCityId(String cityId) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.city_id, cityId);
        editor.commit();
    }

    /**
     * Empty string when neither setCityId nor setApartmentData has stored a city id.
     */
    public String getCityId() {
        return preferences.getString(PreferenceNames.city_id, "");
    }

    public void setDoorNumber(String number) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.doorNumber, number);
        editor.commit();
    }

    public String getDoorNumber() {
        return preferences.getString(PreferenceNames.doorNumber, "");
    }

    public void setBlockNumber(String block) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.blockNumber, block);
        editor.commit();
    }

    public String getBlockNumber() {
        // Reads the same key that setUserBlockAddress writes, so this returns the block address if
        // that method was the last to write.
        return preferences.getString(PreferenceNames.blockNumber, "");
    }

    // the block address is stored under the block number key
    public String getUserBlockAddress() {
        return preferences.getString(PreferenceNames.blockNumber, "");
    }

    /**
     * Writes under the block number key, replacing whatever setBlockNumber stored.
     */
    public void setUserBlockAddress(String blockAddress) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.blockNumber, blockAddress);
        editor.commit();
    }

    public String getHubID() {
        // Reads hubid, which is separate from selectedhubid behind getSelectedHubID and from the
        // private kitchen's primary hub id. Setting one does not change the others.
        return preferences.getString(PreferenceNames.hubid, "");
    }

    public void setHubID(String value) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.hubid, value);
        editor.commit();
    }


    public String getHubName() {
        return preferences.getString(PreferenceNames.userHubName, "");
    }

    public void setHubName(String value) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.userHubName, value);
        editor.commit();
    }
    public String getCity() {
        return preferences.getString(PreferenceNames.userCity, "");
    }

    public void setCity(String value) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.userCity, value);
        editor.commit();
    }

    public String getAccessToken(){
        // Returns an empty string when no token has been saved, so a missing token is detected by
        // checking for "".
        return preferences.getString(PreferenceNames.Token, "");
    }

    public void saveAccessToken(String token){
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.Token, token);
        editor.commit();
    }
    public String getUserName() {
        return preferences.getString(PreferenceNames.userName, "");
    }
    public void setUserName(String userName) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.userName, userName);
        editor.commit();
    }

    public String getUserEmail() {
        return preferences.getString(PreferenceNames.userEmail, "");
    }

    public void setUserEmail(String userEmail) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.userEmail, userEmail);
        editor.commit();
    }

    /**
     * Reads the userId entry written by setUserId, separate from the UserId entry used by
     * getUserID.
     */
    public String getUserId() { return preferences.getString(PreferenceNames.userId, "");}

    public void setUserId(String userId){
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.userId, userId);
        editor.commit();
    }
    public void setUserPhoneNumber(String phonenumber){
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.userPhoneNumber, phonenumber);
        editor.commit();
    }
    /**
     * Defaults to 1 rather than 0 when no count has been saved.
     */
    public int getUserCount() { return preferences.getInt(PreferenceNames.userCount, 1);}

    public void setUserCount(int count){
        Editor editor = preferences.edit();
        editor.putInt(PreferenceNames.userCount, count);
        editor.commit();
    }

    /**
     * Writes the UserId entry that getUserID reads; getUserId is unaffected.
     */
    public void saveUserID(String id) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.UserId, id);
        editor.commit();
    }

    /**
     * getInt yields a primitive that is boxed here, so the result is not null; it is 0 when unset.
     * This count lives under unreadNotificationsCount, apart from the notificationCount key used
     * by getNotificationCount.
     */
    public Integer getUnreadNotifCount() {
        return preferences.getInt(PreferenceNames.unreadNotificationsCount, 0);
    }

    /**
     * count is unboxed for putInt, so passing null throws NullPointerException.
     */
    public void setUnreadNotifCount(Integer count) {
        Editor unreadNotifCount = preferences.edit();
        unreadNotifCount.putInt(PreferenceNames.unreadNotificationsCount, count);
        unreadNotifCount.commit();
    }

    public void saveUserProfilePicUrl(String UserProfilePicUrl) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.UserProfilePicUrl, UserProfilePicUrl);
        editor.commit();
    }

    public String getUserProfilePicUrl() {
        return preferences.getString(PreferenceNames.UserProfilePicUrl, "");
    }





    /**
     * Empty string when no hub status has been stored. This is separate from PrimaryHubStatus,
     * which getPrimaryHubStatus reads.
     */
    public String getHubStatus() {
        return preferences.getString(PreferenceNames.hubStatus, "");
    }

    public void setHubStatus(String userHubStatus) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.hubStatus, userHubStatus);
        editor.commit();
    }



    /**
     * Defaults to false. setDeviceToken writes only the token, so storing a new token leaves this
     * flag as it was.
     */
    public boolean isDeviceTokenSent() {
        return preferences.getBoolean(PreferenceNames.deviceTokenSent, false);
    }

    public void setDeviceTokenSentStatus(boolean status) {
        Editor editor = preferences.edit();
        editor.putBoolean(PreferenceNames.deviceTokenSent, status);
        editor.commit();
    }

    /**
     * Empty string when no device token has been stored.
     */
    public String getDeviceToken() {
        return preferences.getString(PreferenceNames.deviceToken, "");
    }

    public void setDeviceToken(String token) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.deviceToken, token);
        editor.commit();
    }

    public String getBuddyRequestFetchDate(){
        // Date strings are stored as given, and this class does not parse or check their format.
        // Empty when never set.
        return preferences.getString(PreferenceNames.buddyRequestFetchDate,"");
    }

    public void setBuddyRequestFetchDate(String fetchDate){
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.buddyRequestFetchDate,fetchDate);
        editor.commit();
    }

    public String getFoodyRequestFetchDate(){
        // Same as the buddy fetch date but under its own key, so the two dates are tracked
        // independently.
        return preferences.getString(PreferenceNames.foodyRequestFetchDate,"");
    }

    public void setFoodyRequestFetchDate(String fetchDate){
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.foodyRequestFetchDate,fetchDate);
        editor.commit();
    }

    public String getPopDate() {
        // When unset, returns a fixed built-in date string rather than an empty one, so a fresh
        // install still yields a date-formatted value.
        return preferences.getString(PreferenceNames.popDate,"2017-10-27");
    }

    public void setPopDate(String popDate){
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.popDate,popDate);
        editor.commit();
    }

    public String isIplLive() {
        // Returns the stored string, or "live" when unset, so an unset flag compares equal to
        // "live".
        return preferences.getString(PreferenceNames.isIplLive,"live");
    }

    public void setIplLive(String isLive){
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.isIplLive,isLive);
        editor.commit();
    }

    public Long getWeeklyPopup() {
        // Stored with putLong and read with getLong; 0 means no time has been saved. The primitive
        // is boxed, so the result is not null.
        return preferences.getLong(PreferenceNames.weeklyPopup,0l);
    }

    /**
     * date must not be null; it is unboxed for putLong.
     */
    public void setWeeklyPopup(Long date){
        Editor editor = preferences.edit();
        editor.putLong(PreferenceNames.weeklyPopup,date);
        // Unlike the other setters, this uses apply. The in-memory value changes at once, so an
        // immediate getWeeklyPopup sees it, while the disk write finishes in the background.
        editor.apply();
    }

    /**
     * Stores the flag as a string; isBuddy returns it unchanged and defaults to "0".
     */
    public void setIsBuddy(String isBuddy){
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.isBuddy, isBuddy);
        editor.commit();
    }
    // get delivery charge value
    public String getDeliveryCharge(){
        // Kept as a string defaulting to "20", unlike the int-typed charge values beside it.
        // Reading this key with getInt would throw ClassCastException.
        return preferences.getString(PreferenceNames.deliveryCharge, "20");
    }
    // get min service charge
    public int getMinServiceCharge(){
        // Unset defaults for this and the next getters: min service charge 5, base price 5 and
        // service charge divider 50, all ints.
        return preferences.getInt(PreferenceNames.minServiceCharge, 5);
    }
    // set min service charge
    public void setMinServiceCharge(int serviceCharge){
        Editor editor = preferences.edit();
        editor.putInt(PreferenceNames.minServiceCharge, serviceCharge);
        editor.commit();
    }

    // set delivery charge value
    public void setDeliveryCharge(String deliveryCharge){
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.deliveryCharge, deliveryCharge);
        editor.commit();
    }

    // set base price
    public void setBasePrice(int base){
        Editor editor = preferences.edit();
        editor.putInt(PreferenceNames.basePrice, base);
        editor.commit();
    }

    // get base price
    public int getBasePrice(){
        return preferences.getInt(PreferenceNames.basePrice, 5);
    }

    // set service charge divider
    public void setServiceChargeDivider(int charge){
        Editor editor = preferences.edit();
        editor.putInt(PreferenceNames.serviceChargeDivider, charge);
        editor.commit();
    }

    // get service charge divider
    public int getServiceChargeDivider(){
        return preferences.getInt(PreferenceNames.serviceChargeDivider, 50);
    }

    public String getLandmark() {
        return preferences.getString(PreferenceNames.landmark, "");
    }

    public void setLandmark(String landmark) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.landmark, landmark);
        editor.commit();
    }

    public String getLandmarkPinCode() {
        return preferences.getString(PreferenceNames.landmarkPincode,"");
    }

    public void setLandmarkPincode(String landmarkPincode) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.landmarkPincode,landmarkPincode);
        editor.commit();
    }

    public String getLandmarkLongitude() {
        // Coordinates are kept as strings. The unset default is the literal text "0f", which
        // Float.parseFloat and Double.parseDouble both read as 0.0 because Java's parsers allow a
        // trailing f suffix.
        return preferences.getString(PreferenceNames.landmarkLongitude, "0f");
    }

    public void setLandmarkLongitude(String longitude) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.landmarkLongitude, longitude);
        editor.commit();
    }

    public String getLandmarkLatitude() {
        // Same string storage and "0f" default as the longitude.
        return preferences.getString(PreferenceNames.landmarkLatitude, "0f");
    }

    public void setLandmarkLatitude(String latitude) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.landmarkLatitude, latitude);
        editor.commit();
    }

    public String getUserAddress() {
        return preferences.getString(PreferenceNames.userAddress, "");
    }

    public void setUserAddress(String userAddress) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.userAddress, userAddress);
        editor.commit();
    }

    /**
     * Reads the localityPin key that setLocalityPin writes, even though the method names differ.
     * Empty when unset.
     */
    public String getLocalityPincode() {return preferences.getString(PreferenceNames.localityPin, "");}

    public void setLocalityPin(String  localityPin) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.localityPin, localityPin);
        editor.commit();
    }

    public int getOfficeCityId() {
       // The office city is an int defaulting to 0, whereas the city id behind getCityId is a
       // string. They are separate keys.
       return  preferences.getInt(PreferenceNames.officeCityID,0);
    }

    public void setOfficeCityID(int officeCityID) {
        Editor editor = preferences.edit();
        editor.putInt(PreferenceNames.officeCityID, officeCityID);
        editor.commit();
    }


    public void setZipCode(String zipCode) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.zipCode, zipCode);
        editor.commit();
    }

    public String getZipCode() {
        // Empty string when no zip code has been stored. This is independent of landmarkPincode
        // and localityPin.
        return preferences.getString(PreferenceNames.zipCode, "");
    }

    /**
     * Private kitchen type, id, plan and security are separate string keys, each returning an
     * empty string when unset.
     */
    public void setPrivateKitchenType(String privateKitchenType){
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.PK_Type,privateKitchenType);
        editor.commit();
    }
    public String getPrivateKitchenType(){
        return preferences.getString(PreferenceNames.PK_Type,"");
    }

    public void setPrivateKitchenId(String privateKitchenId){
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.PK_ID,privateKitchenId);
        editor.commit();
    }

    public String getPrivateKitchenId(){
        return preferences.getString(PreferenceNames.PK_ID,"");
    }

    public void setPrivateKitchenPlan(String plan){
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.PK_Plan,plan);
        editor.commit();
    }

    public String getPrivateKitchenPlan(){
        return preferences.getString(PreferenceNames.PK_Plan,"");
    }

    /**
     * This and the following primary hub and locality setters each take a parameter named plan but
     * write their own key: primary_hub_name, primary_hub_id, primary_locality_name and
     * primary_locality_id respectively.
     */
    public void setPrivateKitchenPrimaryHubName(String plan){
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.primary_hub_name,plan);
        editor.commit();
    }

    public String getPrivateKitchenPrimaryHubName(){
        return preferences.getString(PreferenceNames.primary_hub_name,"");
    }

    /**
     * These keys are separate from hubid and selectedhubid, so the kitchen's primary hub can
     * differ from the hub returned by getHubID.
     */
    public void setPrivateKitchenPrimaryHubId(String plan){
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.primary_hub_id,plan);
        editor.commit();
    }

    public String getPrivateKitchenPrimaryHubId(){
        return preferences.getString(PreferenceNames.primary_hub_id,"");
    }

    public void setPrivateKitchenPrimaryHubLocalityName(String plan){
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.primary_locality_name,plan);
        editor.commit();
    }

    public String getPrivateKitchenPrimaryHubLocalityName(){
        return preferences.getString(PreferenceNames.primary_locality_name,"");
    }

    public void setPrivateKitchenPrimaryHubLocalityId(String plan){
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.primary_locality_id,plan);
        editor.commit();
    }

    public String getPrivateKitchenPrimaryHubLocalityId(){
        return preferences.getString(PreferenceNames.primary_locality_id,"");
    }

    public void setPrivateKitchenSecurity(String plan){
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.PK_Security,plan);
        editor.commit();
    }

    public String getPrivateKitchenSecurity(){
        return preferences.getString(PreferenceNames.PK_Security,"");
    }




    public void setUserDoorNo(String doorNo){
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.userDoorNo,doorNo);
        editor.commit();
    }

    /**
     * Reads userDoorNo, a different key from doorNumber behind getDoorNumber, so the two can hold
     * different values.
     */
    public String getUserDoorNo(){
        return preferences.getString(PreferenceNames.userDoorNo,"");
    }

    public void setApartmentName(String apartmentName){
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.apartmentName,apartmentName);
        editor.commit();
    }
    /**
     * Writes under the "session" key, which getOldSession reads back with an empty-string default.
     */
    public void setOldSession(String session){
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.Session,session);
        editor.commit();
    }
    public String getOldSession(){
        return preferences.getString(PreferenceNames.Session,"");
    }

    /**
     * Empty string when no apartment name has been saved.
     */
    public String getApartmentName(){
        return preferences.getString(PreferenceNames.apartmentName,"");
    }

    /**
     * The referral time is kept as the given string; no parsing is done here.
     */
    public void setReferedTime(String time){
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.referedTime,time);
        editor.commit();
    }

    public String getReferedTime(){
        return preferences.getString(PreferenceNames.referedTime,"");
    }

    public void setRefereruserId(String userId){
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.refererUserId,userId);
        editor.commit();
    }

    public String getRefereruserId(){
        return preferences.getString(PreferenceNames.refererUserId,"");
    }

    /**
     * Credits are stored as a string and default to "0" when unset, so numeric use needs parsing
     * by the caller.
     */
    public String getFoodyBuddyCredits(){
        return preferences.getString(PreferenceNames.foodyBuddyCredits,"0");
    }

    public void setFoodyBuddyCredits(String credits){
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.foodyBuddyCredits,credits);
        editor.commit();
    }

    public String getAboutUs() {
        return preferences.getString(PreferenceNames.aboutUs ,"");
    }

    /**
     * Stores the about-us text for getAboutUs, which returns an empty string until this has run.
     */
    public void addAboutus(String about) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.aboutUs ,about);
        editor.commit();
    }

    public String getCCDelhivery(){
        // Returns null, not an empty string, when no customer-care value has been stored.
        return preferences.getString(PreferenceNames.CUSTOMER_CARE_DELHIVERY,null);

    }
    public void putCCDelhivery(String customer_care){
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.CUSTOMER_CARE_DELHIVERY ,customer_care);
        editor.commit();
    }

    public Integer getReferralUserType() {
        // Returns a boxed int, 0 when unset. setReferralUserType unboxes its argument, so null
        // input throws NullPointerException.
        return preferences.getInt(PreferenceNames.referralUserType,0);
    }

    public void setReferralUserType(Integer type) {
        Editor editor = preferences.edit();
        editor.putInt(PreferenceNames.referralUserType, type);
        editor.commit();
    }

    public Integer getRemainingSpins() {
        // 0 when unset; the int is boxed into the Integer result.
        return preferences.getInt(PreferenceNames.spins, 0);
    }

    public void setRemainingSpins(int spins) {
        Editor editor = preferences.edit();
        editor.putInt(PreferenceNames.spins, spins);
        editor.commit();
    }

    public boolean isWishMade(){
        // Defaults to false until setIsWishMade stores true.
        return preferences.getBoolean(PreferenceNames.isWishMade, false);
    }

    public void setIsWishMade(boolean status){
        Editor editor = preferences.edit();
        editor.putBoolean(PreferenceNames.isWishMade, status);
        editor.commit();
    }

    public String getAddressProofStatus(){
        // Empty string when no status has been stored; the id proof status has its own key.
        return preferences.getString(PreferenceNames.getAddressProofStatus,"");
    }

    public void setAddressProofStatus(String status){
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.getAddressProofStatus, status);
        editor.commit();
    }

    public String getPKStatus(){
        // Empty string when no kitchen status has been stored.
        return preferences.getString(PreferenceNames.PK_STATUS,"");
    }

    public void setPKStatus(String status){
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.PK_STATUS, status);
        editor.commit();
    }


    public void setIdProofStatus(String status){
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.getIdProofStatus, status);
        editor.commit();
    }

    public String getIdProofStatus(){
        return preferences.getString(PreferenceNames.getIdProofStatus,"");
    }

    public void setShowGuidelines(Boolean status){
        Editor editor = preferences.edit();
        editor.putBoolean(PreferenceNames.guideLines, status);
        editor.commit();
    }
    public Boolean getShowGuidelines(){
        // Defaults to true, so guidelines count as due until setShowGuidelines(false) is stored.
        // The setter takes a Boolean that must not be null, since it is unboxed.
        return preferences.getBoolean(PreferenceNames.guideLines, true);
    }
    public Integer getPopUpDisplayCount(){
        // Starts at 0 when unset; increasePopUpDisplayCount is the method here that adds to it.
        return preferences.getInt(PreferenceNames.requestPopUpDisplayCount, 0);
    }
    public Integer getIplPopUpDisplayCount(){
        return preferences.getInt(PreferenceNames.iplDisplayCount, 0);
    }
    /**
     * Reads the current value through getPopUpDisplayCount and stores one more. Starting from the
     * unset default 0, the first call stores 1 and the second stores 2. The read happens while the
     * put argument is built, before commit.
     */
    public void increasePopUpDisplayCount(){
        Editor editor = preferences.edit();
        editor.putInt(PreferenceNames.requestPopUpDisplayCount, getPopUpDisplayCount() + 1);
        editor.commit();

    }
    /**
     * Same read-then-store step for the other display count: starting from 0 when unset, three
     * calls leave 3.
     */
    public void increaseIplPopUpDisplayCount(){
        Editor editor = preferences.edit();
        editor.putInt(PreferenceNames.iplDisplayCount, getIplPopUpDisplayCount() + 1);
        editor.commit();

    }

    /**
     * Each tutorial getter and its increase method share one key, so the pairs stay consistent.
     * This count lives under plannerPage, while the count getPlannerTutorial reads lives under
     * weeklyTutorial.
     */
    public Integer getWeeklyTutorial(){
        return preferences.getInt(PreferenceNames.plannerPage, 0);
    }

    public Integer getPlannerTutorial(){
        return preferences.getInt(PreferenceNames.weeklyTutorial, 0);
    }

    /**
     * Adds one to the value getWeeklyTutorial returns and writes it back under plannerPage, the
     * key that getter reads.
     */
    public void increaseWeeklyTutorialCount(){
        Editor editor = preferences.edit();
        editor.putInt(PreferenceNames.plannerPage, getWeeklyTutorial() + 1);
        editor.commit();

    }

    /**
     * Adds one to the value getPlannerTutorial returns and writes it back under weeklyTutorial,
     * the key that getter reads.
     */
    public void increasePlannerTutorialCount(){
        Editor editor = preferences.edit();
        editor.putInt(PreferenceNames.weeklyTutorial, getPlannerTutorial() + 1);
        editor.commit();

    }

    /**
     * Empty string when no location has been stored; setSeletedUserLocation writes this key.
     */
    public String getSelectedUserLocation() {
        return preferences.getString(PreferenceNames.selectedUserLocation,"");
    }

    public void setSeletedUserLocation(String userLocation){
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.selectedUserLocation, userLocation);
        editor.commit();
    }

    public int getMaxReferralCount(){
        // Defaults to 0 when no maximum has been stored.
        return preferences.getInt(PreferenceNames.MAX_REFERRAL_COUNT, 0);
    }

    public void setMaxReferralCount(int maxReferralCount){
        Editor editor = preferences.edit();
        editor.putInt(PreferenceNames.MAX_REFERRAL_COUNT, maxReferralCount);
        editor.commit();
    }

    public String getUploadedAddressProofImage(){
        // Stores the image reference as a string; empty when none has been saved.
        return preferences.getString(PreferenceNames.addressProofImage,"");
    }

    public void setUploadedAddressProofImage(String url){
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.addressProofImage, url);
        editor.commit();
    }

    public String getUploadedIdProofImage(){
        return preferences.getString(PreferenceNames.idProofImage,"");
    }

    public void setUploadedIdProofImage(String url){
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.idProofImage, url);
        editor.commit();
    }

    public void setVersionChanged(String version) {
        // Stored as given; getVersionChanged returns an empty string when unset.
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.versionChanged, version);
        editor.commit();
    }

    public String getVersionChanged() {
        return preferences.getString(PreferenceNames.versionChanged, "");
    }

    /**
     * Callers pass the full new count, and the value is written as is.
     */
    public void saveRequestTabViewCount(int value) {
        Editor editor = preferences.edit();
        editor.putInt(PreferenceNames.RequestTabViewCount, value);
        editor.commit();
    }

    public int getRequestTabViewCount() {
        return preferences.getInt(PreferenceNames.RequestTabViewCount, 0);
    }

    public void savePrimaryHubStatus(String value) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.PrimaryHubStatus, value);
        editor.commit();
    }

    /**
     * Empty when unset; separate from hubStatus behind getHubStatus.
     */
    public String getPrimaryHubStatus() {
        return preferences.getString(PreferenceNames.PrimaryHubStatus,"");
    }

    public void setOwnProfileId(String profileId) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.OWN_PROFILE_ID,profileId);
        editor.commit();
    }

    public String getOwnProfileId() {
        // Empty string when no profile id has been stored.
        return preferences.getString(PreferenceNames.OWN_PROFILE_ID,"");
    }

    public void setDontShowDeliveryTimeSelected(boolean status){
        Editor editor = preferences.edit();
        editor.putBoolean(PreferenceNames.isDontShowDeliveryTimeSelected, status);
        editor.commit();
    }

    public boolean isDontShowDeliveryTimeSelected(){
        // Defaults to false until setDontShowDeliveryTimeSelected stores true.
        return preferences.getBoolean(PreferenceNames.isDontShowDeliveryTimeSelected,false);
    }

    public Boolean getDelhiveryServiceable() {
        // Returns a boxed Boolean from getBoolean, so it is not null; false when unset. The paired
        // put method takes a Boolean and unboxes it, so null input throws NullPointerException.
        return preferences.getBoolean(PreferenceNames.DELHIVERY_SERVICEABLE,false);
    }

    public void putDelhiveryServiceable(Boolean delhiveryServiceable) {
        Editor editor = preferences.edit();
        editor.putBoolean(PreferenceNames.DELHIVERY_SERVICEABLE, delhiveryServiceable);
        editor.commit();
    }

    public Boolean getPickupServiceable() {
        // Same boxed-Boolean reading and null rule as the other serviceability flag, defaulting to
        // false.
        return preferences.getBoolean(PreferenceNames.PICKUP_SERVICEABLE,false);
    }

    public void putPickupServiceable(Boolean pickupServiceable) {
        Editor editor = preferences.edit();
        editor.putBoolean(PreferenceNames.PICKUP_SERVICEABLE, pickupServiceable);
        editor.commit();
    }

    /**
     * count is unboxed for putInt; null input throws NullPointerException.
     */
    public void putRequiredSmartScanProductOrderCount(Integer count){
        Editor editor = preferences.edit();
        editor.putInt(PreferenceNames.SMART_SCAN_REQUIRED_PRODUCT_COUNT,count);
        editor.commit();
    }

    public Integer getRequiredSmartScanProductOrderCount(){
        // Defaults to 10 when no required count has been stored.
        return preferences.getInt(PreferenceNames.SMART_SCAN_REQUIRED_PRODUCT_COUNT,10);
    }

    public int getDashboardClickCounter() {
        // Defaults to -1 rather than 0, so a counter that was never stored can be told apart from
        // one stored as zero.
        return preferences.getInt(PreferenceNames.DASHBOARD_CLICK_COUNTER, -1);
    }

    public void setDashboardClickCounter(int dashboardClickCounter) {
        Editor editor = preferences.edit();
        editor.putInt(PreferenceNames.DASHBOARD_CLICK_COUNTER, dashboardClickCounter);
        editor.commit();
    }

    public String getDashboardLastSelectedItem() {
        // Empty string when no dashboard item has been recorded.
        return preferences.getString(PreferenceNames.DASHBOARD_LAST_ITEM_SELECTED, "");
    }

    public void setDashboardLastSelectedItem(String lastSelectedItem) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.DASHBOARD_LAST_ITEM_SELECTED, lastSelectedItem);
        editor.commit();
    }

    public int getNewAlertCount() {
        // Reads the BUDDY_ALERT_COUNT key; 0 when unset.
        return preferences.getInt(PreferenceNames.BUDDY_ALERT_COUNT, 0);
    }

    public void setNewAlertCount(int alertCount) {
        Editor editor = preferences.edit();
        editor.putInt(PreferenceNames.BUDDY_ALERT_COUNT, alertCount);
        editor.commit();
    }

    public int getNewTestimonialCount(){
        // Testimonial and message counts use separate keys, each 0 when unset.
        return preferences.getInt(PreferenceNames.NEW_TESTIMONIAL_COUNT, 0);
    }

    public void setNewTestimonialCount(int testimonialCount){
        Editor editor = preferences.edit();
        editor.putInt(PreferenceNames.NEW_TESTIMONIAL_COUNT, testimonialCount);
        editor.commit();
    }

    public int getNewMessageCount(){
        return preferences.getInt(PreferenceNames.NEW_MESSAGE_COUNT, 0);
    }

    public void setNewMessageCount(int newMessageCount){
        Editor editor = preferences.edit();
        editor.putInt(PreferenceNames.NEW_MESSAGE_COUNT, newMessageCount);
        editor.commit();
    }

    public Integer getMenuItemsCount(){
        // Boxed from a primitive int, so the result is not null; 0 when unset.
        return preferences.getInt(PreferenceNames.MENU_ITEM_COUNT, 0);
    }

    public void setMenuItemCount(Integer menuItemCount){
        Editor editor = preferences.edit();
        editor.putInt(PreferenceNames.MENU_ITEM_COUNT, menuItemCount);
        editor.commit();
    }

    public Integer getCurrentSalesAmount(){
        // The sales amount is held as an int, so fractional amounts cannot be stored here; 0 when
        // unset.
        return preferences.getInt(PreferenceNames.CURRENT_SALES_AMOUNT, 0);
    }

    public void setCurrentSalesAmount(Integer currentSalesAmount){
        Editor editor = preferences.edit();
        editor.putInt(PreferenceNames.CURRENT_SALES_AMOUNT, currentSalesAmount);
        editor.commit();
    }

    public int getPKPlanActive(){
        // Plan-active state is an int, not a boolean; 0 when unset.
        return preferences.getInt(PreferenceNames.PK_PLAN_ACTIVE, 0);
    }

    public void setPKPlanActive(int planActive){
        Editor editor = preferences.edit();
        editor.putInt(PreferenceNames.PK_PLAN_ACTIVE, planActive);
        editor.commit();
    }

    public boolean getNewTestimonialBottomSheetShown(){
        // The bottom sheet shown flags default to false, so each sheet counts as not yet shown
        // until its setter stores true.
        return preferences.getBoolean(PreferenceNames.NEW_TESTIMONIAL_BOTTOM_SHEET_SHOWN, false);
    }

    public void setNewTestimonialBottomSheetShown(boolean newTestimonialBottomSheetShown) {
        Editor editor = preferences.edit();
        editor.putBoolean(PreferenceNames.NEW_TESTIMONIAL_BOTTOM_SHEET_SHOWN, newTestimonialBottomSheetShown);
        editor.commit();
    }

    public boolean getNewMessageBottomSheetShown(){
        return preferences.getBoolean(PreferenceNames.NEW_MESSAGE_BOTTOM_SHEET_SHOWN, false);
    }

    public void setNewMessageBottomSheetShown(boolean newTestimonialBottomSheetShown) {
        Editor editor = preferences.edit();
        editor.putBoolean(PreferenceNames.NEW_MESSAGE_BOTTOM_SHEET_SHOWN, newTestimonialBottomSheetShown);
        editor.commit();
    }

    public String getFirstTimeFoody() {
        // Stored as a string; empty when unset.
        return preferences.getString(PreferenceNames.FIRST_TIME_FOODY, "");
    }

    public void setFirstTimeFoody(String firstTime) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.FIRST_TIME_FOODY, firstTime);
        editor.commit();
    }

    public boolean getBankAccAdded(){
        // Defaults to false until setBankAccAdded stores true.
        return preferences.getBoolean(PreferenceNames.BANK_ACC_ADDED,false);
    }

    public void setBankAccAdded(boolean accAdded) {
        Editor editor = preferences.edit();
        editor.putBoolean(PreferenceNames.BANK_ACC_ADDED, accAdded);
        editor.commit();
    }

    public int getClassStoreCartId() {
        // The cart id defaults to 0 when unset.
        return preferences.getInt(PreferenceNames.CLASS_STORE_CART_ID, 0);
    }

    public void setClassStoreCartId(int classStoreCartId) {
        Editor editor = preferences.edit();
        editor.putInt(PreferenceNames.CLASS_STORE_CART_ID, classStoreCartId);
        editor.commit();
    }

    public Boolean getDelhiveryTOSAcceptance(){
        // The terms acceptance flags here default to false and return boxed Booleans. Their put
        // methods unbox the argument, so null input throws NullPointerException.
        return preferences.getBoolean(PreferenceNames.DELHIVERY_TOS_ACCEPTANCE,false);
    }

    public void putDelhiveryTOSAcceptance(Boolean acceptance){
        Editor editor = preferences.edit();
        editor.putBoolean(PreferenceNames.DELHIVERY_TOS_ACCEPTANCE, acceptance);
        editor.commit();
    }

    public Boolean getWalletTOSAcceptance(){
        return preferences.getBoolean(PreferenceNames.WALLET_TOS_ACCEPTANCE,false);
    }

    public void putWalletTOSAcceptance(Boolean acceptance){
        Editor editor = preferences.edit();
        editor.putBoolean(PreferenceNames.WALLET_TOS_ACCEPTANCE, acceptance);
        editor.commit();
    }

    public Boolean getCodTOSAcceptance(){
        return preferences.getBoolean(PreferenceNames.COD_TOS_ACCEPTANCE,false);
    }

    public void putCodTOSAcceptance(Boolean acceptance){
        Editor editor = preferences.edit();
        editor.putBoolean(PreferenceNames.COD_TOS_ACCEPTANCE, acceptance);
        editor.commit();
    }

    public Integer getSmartScanProductCount(){
        // Reads the key whose stored text is "SmartScanProductCount"; 0 when unset.
        return preferences.getInt(PreferenceNames.SMART_SCAN_PRODUCT_COUNT,0);
    }

    public void putSmartScanProductCount(Integer count){
        Editor editor = preferences.edit();
        editor.putInt(PreferenceNames.SMART_SCAN_PRODUCT_COUNT, count);
        editor.commit();
    }

    public boolean getStoreFTUEShown() {
        // Defaults to false until setStoreFTUEShown stores true.
        return preferences.getBoolean(PreferenceNames.STORE_FTUE_SHOWN,false);
    }

    public void setStoreFTUEShown(boolean storeFTUEShown) {
        Editor editor = preferences.edit();
        editor.putBoolean(PreferenceNames.STORE_FTUE_SHOWN, storeFTUEShown);
        editor.commit();
    }

    public String getStorePaymentMode() {
        // Null when no payment mode has been stored, like the other store getters.
        return preferences.getString(PreferenceNames.STORE_PAYMENT_MODE,null);
    }

    public void setStorePaymentMode(String storePaymentMode){
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.STORE_PAYMENT_MODE,storePaymentMode);
        editor.commit();
    }

    public boolean getSetupStorePaymentClicked() {
        return preferences.getBoolean(PreferenceNames.SETUP_STORE_PAYMENT_CLICKED,false);
    }

    public void setSetupStorePaymentClicked(boolean setupStorePaymentClicked){
        Editor editor = preferences.edit();
        editor.putBoolean(PreferenceNames.SETUP_STORE_PAYMENT_CLICKED,setupStorePaymentClicked);
        editor.commit();
    }

    public boolean getIntroVideoViewed() {
        // Defaults to false until setIntroVideoViewed stores true.
        return preferences.getBoolean(PreferenceNames.INTRO_VIDEO_VIEWED,false);
    }

    public void setIntroVideoViewed(boolean status){
        Editor editor = preferences.edit();
        editor.putBoolean(PreferenceNames.INTRO_VIDEO_VIEWED,status);
        editor.commit();
    }

    public void setPersonalDetailsEntered(boolean status) {
        Editor editor = preferences.edit();
        editor.putBoolean(PreferenceNames.PERSONAL_DETAILS_ENTERED,status);
        editor.commit();
    }

    public boolean getPersonalDetailsEntered() {
        // Defaults to false and is independent of the userRegistrationComplete flag.
        return preferences.getBoolean(PreferenceNames.PERSONAL_DETAILS_ENTERED,false);
    }

    public String getFSSAINumber() {
        // Returns null, not an empty string, when no number has been stored.
        return preferences.getString(PreferenceNames.FSSAI_NUMBER,null);
    }

    public void setFSSAINumber(String number) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.FSSAI_NUMBER,number);
        editor.commit();
    }

    public boolean getBuddyPromiseAgreed() {
        // The buddy and foody promise flags use separate keys and are both false when unset.
        return preferences.getBoolean(PreferenceNames.BUDDY_PROMISE_AGREED, false);
    }

    public void setBuddyPromiseAgreed(boolean buddyPromiseAgreed) {
        Editor editor = preferences.edit();
        editor.putBoolean(PreferenceNames.BUDDY_PROMISE_AGREED, buddyPromiseAgreed);
        editor.commit();
    }

    public boolean getFoodyPromiseAgreed() {
        return preferences.getBoolean(PreferenceNames.FOODY_PROMISE_AGREED, false);
    }

    public void setFoodyPromiseAgreed(boolean foodyPromiseAgreed) {
        Editor editor = preferences.edit();
        editor.putBoolean(PreferenceNames.FOODY_PROMISE_AGREED, foodyPromiseAgreed);
        editor.commit();
    }

    public boolean getCovidBottomSheetSeen() {
        return preferences.getBoolean(PreferenceNames.COVID_BOTTOM_SHEET_SEEN,false);
    }

    public void setCovidBottomSheetSeen(boolean covidBottomSheetSeen) {
        Editor editor = preferences.edit();
        editor.putBoolean(PreferenceNames.COVID_BOTTOM_SHEET_SEEN,covidBottomSheetSeen);
        editor.commit();
    }

    public boolean getReferralFTUEShown() {
        // The referral intro flag is stored under the CAMPAIGN_FTUE_SEEN key; false when unset.
        return preferences.getBoolean(PreferenceNames.CAMPAIGN_FTUE_SEEN,false);
    }

    public void setReferralFTUEShown(boolean covidBottomSheetSeen) {
        Editor editor = preferences.edit();
        editor.putBoolean(PreferenceNames.CAMPAIGN_FTUE_SEEN,covidBottomSheetSeen);
        editor.commit();
    }

    public String getCampaignEndDate() {
        // Empty string when no end date has been stored.
        return preferences.getString(PreferenceNames.CAMPAIGN_END_DATE,"");
    }

    public void setCampaignEndDate(String startDate) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.CAMPAIGN_END_DATE,startDate);
        editor.commit();
    }

    public int getCampaignId() {
        // Defaults to -1, so an unset campaign id can be told apart from a stored 0.
        return preferences.getInt(PreferenceNames.CAMPAIGN_ID,-1);
    }

    public void setCampaignId(int campaignId) {
        Editor editor = preferences.edit();
        editor.putInt(PreferenceNames.CAMPAIGN_ID,campaignId);
        editor.commit();
    }

    public String getFoodyFeedbackStatus(){
        // Returns "DEFAULT" when no status has been stored. The user feedback status uses the same
        // fallback under its own key.
        return preferences.getString(PreferenceNames.FOODY_FEEDBACK_STATUS,"DEFAULT");
    }

    public void setFoodyFeedbackStatus(String feedbackStatus) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.FOODY_FEEDBACK_STATUS,feedbackStatus);
        editor.commit();
    }

    public String getUserFeedbackStatus() {
        return preferences.getString(PreferenceNames.USER_FEEDBACK_STATUS,"DEFAULT");
    }

    public void setUserFeedbackStatus(String userFeedbackStatus) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.USER_FEEDBACK_STATUS,userFeedbackStatus);
        editor.commit();
    }

    public int getMaxCredit() {
        // Defaults to 0 when no maximum credit has been stored.
        return preferences.getInt(PreferenceNames.MAX_CREDIT,0);
    }

    public void setMaxCredit(int maxCredit) {
        Editor editor = preferences.edit();
        editor.putInt(PreferenceNames.MAX_CREDIT,maxCredit);
        editor.commit();
    }

    public long getOrderPlacedTime() {
        // Stored as a long; 0 when unset.
        return preferences.getLong(PreferenceNames.ORDER_PLACED_TIME_IN_MILLIS,0);
    }

    public void setOrderPlacedTime(long time) {
        Editor editor = preferences.edit();
        editor.putLong(PreferenceNames.ORDER_PLACED_TIME_IN_MILLIS,time);
        editor.commit();
    }

    public String getAppLang() {
        // Falls back to "eng" when no language has been chosen.
        return preferences.getString(PreferenceNames.appLang,"eng");
    }

    public void setAppLang(String selectedLang) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.appLang , selectedLang);
        editor.commit();
    }

    public String getAppTranslationLastUpdated() {
        return preferences.getString(PreferenceNames.appTranslationLastUpdated,"");
    }

    public void setAppTranslationLastUpdated(String appTranslationLastUpdated) {
        // Passes the value to CustomLog.e before storing it; the stored value is the unchanged
        // argument.
        CustomLog.e("Sam >>>", "Date : " + appTranslationLastUpdated);
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.appTranslationLastUpdated,appTranslationLastUpdated);
        editor.commit();
    }

    public boolean isHubIdSentToAnalytics() {
        // Defaults to false until setIsHubIdSentToAnalytics stores true.
        return preferences.getBoolean(PreferenceNames.isHubIdSentToAnalytics,false);
    }

    public void setIsHubIdSentToAnalytics(boolean status) {
        Editor editor = preferences.edit();
        editor.putBoolean(PreferenceNames.isHubIdSentToAnalytics,status);
        editor.commit();
    }

    public String getUserAnalyticsSentDate() {
        // Stored as a string; empty when unset.
        return preferences.getString(PreferenceNames.userAnalyticsSentDate,"");
    }

    public void setUserAnalyticsSentDate(String status) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.userAnalyticsSentDate,status);
        editor.commit();
    }

    public String getIsUserBlocked() {
        // Returned as a string flag, empty when unset, so callers compare string values.
        return preferences.getString(PreferenceNames.isUserBlocked,"");
    }

    public void setIsUserBlocked(String status) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.isUserBlocked,status);
        editor.commit();
    }

    public String getFreeToolsAutoCollectNotes() {
        // Null when no notes have been stored.
        return preferences.getString(PreferenceNames.FREE_TOOLS_AUTO_COLLECT_MENU_NOTE,null);
    }

    public void setFreeToolsAutoCollectNotes(String freeToolsAutoCollectNotes) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.FREE_TOOLS_AUTO_COLLECT_MENU_NOTE,freeToolsAutoCollectNotes);
        editor.commit();
    }

    public boolean getFreeToolsFTUEShown(){
        // The free-tools intro flags each use a separate key and default to false until their
        // setter stores true.
        return preferences.getBoolean(PreferenceNames.FREE_TOOLS_FTUE_SHOWN,false);
    }

    public void setFreeToolsFTUEShown(boolean freeToolsFTUEShown){
        Editor editor = preferences.edit();
        editor.putBoolean(PreferenceNames.FREE_TOOLS_FTUE_SHOWN, freeToolsFTUEShown);
        editor.commit();
    }

    public boolean getFreeToolsFTUEMenuSeen(){
        return preferences.getBoolean(PreferenceNames.FREE_TOOLS_FTUE_MENU_SEEN,false);
    }

    public void setFreeToolsFTUEMenuSeen(boolean freeToolsFTUEMenuSeen){
        Editor editor = preferences.edit();
        editor.putBoolean(PreferenceNames.FREE_TOOLS_FTUE_MENU_SEEN, freeToolsFTUEMenuSeen);
        editor.commit();
    }

    public boolean getFreeToolsFTUESmartMenuSeen(){
        return preferences.getBoolean(PreferenceNames.FREE_TOOLS_FTUE_SMART_MENU_SEEN,false);
    }

    public void setFreeToolsFTUESmartMenuSeen(boolean freeToolsFTUEMenuSeen){
        Editor editor = preferences.edit();
        editor.putBoolean(PreferenceNames.FREE_TOOLS_FTUE_SMART_MENU_SEEN, freeToolsFTUEMenuSeen);
        editor.commit();
    }

    public boolean getFreeToolsFTUEManageBuyersSeen(){
        return preferences.getBoolean(PreferenceNames.FREE_TOOLS_FTUE_MANAGE_BUYERS_SEEN,false);
    }

    public void setFreeToolsFTUEManageBuyersSeen(boolean freeToolsFTUEManageBuyersSeen){
        Editor editor = preferences.edit();
        editor.putBoolean(PreferenceNames.FREE_TOOLS_FTUE_MANAGE_BUYERS_SEEN, freeToolsFTUEManageBuyersSeen);
        editor.commit();
    }

    public boolean getFreeToolsShowOrderCongrats(){
        return preferences.getBoolean(PreferenceNames.FREE_TOOLS_SHOW_ORDER_CONGRATS,false);
    }

    public void setFreeToolsShowOrderCongrats(boolean freeToolsShowOrderCongrats){
        Editor editor = preferences.edit();
        editor.putBoolean(PreferenceNames.FREE_TOOLS_SHOW_ORDER_CONGRATS, freeToolsShowOrderCongrats);
        editor.commit();
    }

    public boolean getFreeToolsFTUEOrdersSeen(){
        return preferences.getBoolean(PreferenceNames.FREE_TOOLS_FTUE_ORDERS_SEEN,false);
    }

    public void setFreeToolsFTUEOrdersSeen(boolean freeToolsFTUEOrdersSeen){
        Editor editor = preferences.edit();
        editor.putBoolean(PreferenceNames.FREE_TOOLS_FTUE_ORDERS_SEEN, freeToolsFTUEOrdersSeen);
        editor.commit();
    }

    public int getFreeToolsBuyerListSort(){
        // Sort and filter choices are ints defaulting to 0. The meaning of each number is set by
        // callers.
        return preferences.getInt(PreferenceNames.FREE_TOOLS_BUYER_LIST_SORT,0);
    }

    public void setFreeToolsBuyerListSort(int freeToolsBuyerListSort){
        Editor editor = preferences.edit();
        editor.putInt(PreferenceNames.FREE_TOOLS_BUYER_LIST_SORT, freeToolsBuyerListSort);
        editor.commit();
    }

    public int getFreeToolsBuyerListFilter(){
        return preferences.getInt(PreferenceNames.FREE_TOOLS_BUYER_LIST_FILTER,0);
    }

    public void setFreeToolsBuyerListFilter(int freeToolsBuyerListFilter){
        Editor editor = preferences.edit();
        editor.putInt(PreferenceNames.FREE_TOOLS_BUYER_LIST_FILTER, freeToolsBuyerListFilter);
        editor.commit();
    }

    public boolean getShowOrderImportFileFTUE() {
        // Defaults to true, so the order import intro stays due until
        // setShowOrderImportFileFTUE(false) is stored.
        return preferences.getBoolean(PreferenceNames.SHOW_ORDER_IMPORT_REVIEW_FTUE,true);
    }

    public void setShowOrderImportFileFTUE(boolean value) {
        Editor editor = preferences.edit();
        editor.putBoolean(PreferenceNames.SHOW_ORDER_IMPORT_REVIEW_FTUE, value);
        editor.commit();
    }

    public boolean getOverlayShown() {
        return preferences.getBoolean(PreferenceNames.TRENDING_DISHES_OVERLAY_SHOWN,false);
    }

    public void setOverlayShown(boolean overlayShown){
        Editor editor = preferences.edit();
        editor.putBoolean(PreferenceNames.TRENDING_DISHES_OVERLAY_SHOWN, overlayShown);
        editor.commit();
    }

    public boolean getProfileInfoShown() {
        return preferences.getBoolean(PreferenceNames.PROFILE_INFO_SEEN,false);
    }

    public void setProfileInfoShown(boolean profileInfoShown){
        Editor editor = preferences.edit();
        editor.putBoolean(PreferenceNames.PROFILE_INFO_SEEN, profileInfoShown);
        editor.commit();
    }

    public int getNotificationCount() {
            // Reads notificationCount, which is separate from unreadNotificationsCount behind
            // getUnreadNotifCount; 0 when unset.
            return preferences.getInt(PreferenceNames.notificationCount, 0) ;
    }
    public  void  setNotificationCount(int notificationCount){
        Editor notifyCount = preferences.edit();
        notifyCount.putInt(PreferenceNames.notificationCount, notificationCount);
        notifyCount.commit();
    }

    public boolean isCharityStatsLive() {
        return preferences.getBoolean(PreferenceNames.isCharityStatsLive,false);
    }

    public void setCharityStatsLive(boolean charityStatsLive) {
        Editor editor = preferences.edit();
        editor.putBoolean(PreferenceNames.isCharityStatsLive, charityStatsLive);
        editor.commit();
    }

    public void updateV29(boolean isUpdated)
    {
        Editor editor = preferences.edit();
        editor.putBoolean(PreferenceNames.updatedToV29,isUpdated);
        editor.commit();
    }

    public boolean isUpdatedToVersionCode29()
    {
        // Defaults to true, so an install that never called updateV29 reads as already updated.
        // Only a stored false makes this return false.
        return preferences.getBoolean(PreferenceNames.updatedToV29,true);
    }

    public void setWeeklyPreferences(Boolean isSet)
    {
        // isSet is unboxed for putBoolean, so null input throws NullPointerException.
        Editor editor = preferences.edit();
        editor.putBoolean(PreferenceNames.areWeeklyPreferencesSet,isSet);
        editor.commit();
    }

    public Boolean areWeeklyPreferencesSet()
    {
        // Returns a boxed Boolean, false when unset.
        return preferences.getBoolean(PreferenceNames.areWeeklyPreferencesSet,false);
    }

    public void setWeeklyTimeDifference(String time)
    {
        // Stored as a string under weeklyTimeDifference; it can be read back with
        // getPreferenceStringValue and that key.
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.weeklyTimeDifference,time);
        editor.commit();
    }

    public ApartmentListData getApartmentData() {
        // Passes the stored serialized string, or an empty string when none is stored, to
        // ApartmentListData.create to rebuild the object.
        return ApartmentListData.create(preferences.getString(PreferenceNames.selectedApartmentData, ""));
    }

    public void setApartmentData(ApartmentListData data) {
        // Both puts go into one editor and one commit, so the apartment and its city id are
        // written together.
        Editor editor = preferences.edit();
        if (data != null) {
            editor.putString(PreferenceNames.selectedApartmentData, data.serialize());
            editor.putString(PreferenceNames.city_id, data.getCityId()); // the city getCityId() gives (classes, goodies)
        } else {
            // putString with null removes the apartment entry, while city_id keeps whatever value
            // it held before.
            editor.putString(PreferenceNames.selectedApartmentData, null);
        }
        editor.commit();
    }

    public ApartmentListData getHubData() {
        // Reads selectedHubData, which setOfficeData writes; create receives an empty string when
        // nothing is stored.
        return ApartmentListData.create(preferences.getString(PreferenceNames.selectedHubData, ""));
    }

    /**
     * Writes the serialized data under selectedHubData, the key getHubData reads; a null argument
     * removes that entry.
     */
    public void setOfficeData(ApartmentListData data) {
        Editor editor = preferences.edit();
        if (data != null) {
            editor.putString(PreferenceNames.selectedHubData, data.serialize());
        } else {
            editor.putString(PreferenceNames.selectedHubData, null);
        }
        editor.commit();
    }

    public int getApartmentCitySelectedId() {
        // The apartment city id is an int defaulting to 0, separate from the string city_id.
        return preferences.getInt(PreferenceNames.apartmentCityId, 0);
    }

    public void setApartmentCityId(int id) {
        Editor editor = preferences.edit();
        editor.putInt(PreferenceNames.apartmentCityId, id);
        editor.commit();
    }

    public String getSelectedApartmentCityName() {
        return preferences.getString(PreferenceNames.selectedApartmentCityName, "");
    }

    public void setSelectedApartmentCityName(String id) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.selectedApartmentCityName, id);
        editor.commit();
    }

    public String getSelectedHubID() {
        // Reads selectedhubid, which is separate from hubid behind getHubID.
        return preferences.getString(PreferenceNames.selectedhubid, "");
    }

    public void setSelectedHubID(String id) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.selectedhubid, id);
        editor.commit();
    }

    public String getOfficeId() {
        // Office id and selected office id are separate keys, both empty when unset.
        return preferences.getString(PreferenceNames.officeId, "");
    }

    public void setOfficeId(String officeId) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.officeId, officeId);
        editor.commit();
    }

    public String getOfficeName() {
        return preferences.getString(PreferenceNames.officeName, "");
    }

    public void setOfficeName(String officeName) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.officeName, officeName);
        editor.commit();
    }

    public String getSelectedOfficeCityName() {
        return preferences.getString(PreferenceNames.selectedOfficeCityName, "");
    }

    public void setSelectedOfficeCityName(String id) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.selectedOfficeCityName, id);
        editor.commit();
    }

    public String getSelectedOfficeId() {
        return preferences.getString(PreferenceNames.selectedofficeId, "");
    }

    public void setSelectedOfficeId(String id) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.selectedofficeId, id);
        editor.commit();
    }

    public void setShareUrl(String url) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.shareUrl, url);
        editor.commit();
    }

    public String getShareUrl() {
        // Falls back to a built-in share address when none has been stored.
        return preferences.getString(PreferenceNames.shareUrl, "http://onelink.to/v7g2fd");
    }

    public String getAdvancebalanceCheckUrl() {
        // Null when no check address has been stored.
        return preferences.getString(PreferenceNames.advancebalanceCheckUrl, null);
    }

    public void setAdvancebalanceCheckUrl(String url) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.advancebalanceCheckUrl, url);
        editor.commit();
    }

    public String getFrequentlybuying() {
        // Falls back to "apartment" when nothing has been chosen.
        return preferences.getString(PreferenceNames.frequentlyBuying, "apartment");
    }

    public void setFrequentlybuying(String frequentlybuying) {
        Editor editor = preferences.edit();
        editor.putString(PreferenceNames.frequentlyBuying, frequentlybuying);
        editor.commit();
    }

    public void setShowBulkOrderInfoBottomSheet(boolean showCreateBulkOrderInfoBS) {
        Editor editor = preferences.edit();
        editor.putBoolean(PreferenceNames.SHOW_CREATE_BULK_ORDER_INFO_BOTTOM_SHEET, showCreateBulkOrderInfoBS);
        editor.commit();
    }

    public boolean getShowBulkOrderInfoBottomSheet() {
        // Defaults to true, so the bulk order info sheet stays due until false is stored.
        return preferences.getBoolean(PreferenceNames.SHOW_CREATE_BULK_ORDER_INFO_BOTTOM_SHEET,true);
    }

    public boolean getIsSSProductPn(){
        // Both smart scan flags default to false and use separate keys.
        return preferences.getBoolean(PreferenceNames.SMART_SCAN_PRODUCT_PN,false);
    }

    public void setIsSSProductPn(boolean showSSProductPn) {
        Editor editor = preferences.edit();
        editor.putBoolean(PreferenceNames.SMART_SCAN_PRODUCT_PN, showSSProductPn);
        editor.commit();
    }

    public boolean getIsSSCustomerPn(){
        return preferences.getBoolean(PreferenceNames.SMART_SCAN_CUSTOMER_PN,false);
    }

    public void setIsSSCustomerPn(boolean showSSCustomerPn) {
        Editor editor = preferences.edit();
        editor.putBoolean(PreferenceNames.SMART_SCAN_CUSTOMER_PN, showSSCustomerPn);
        editor.commit();
    }

    /**
     * Reads any string key, including ones not in PreferenceNames. Returns "" when the key is
     * missing, and throws ClassCastException if the key holds a non-string value such as an int
     * counter.
     */
    public String getPreferenceStringValue(String key) {
        return preferences.getString(key, "");
    }

    /**
     * Writes any key as a string. Using it on a key that typed accessors read as int, long or
     * boolean makes those getters throw ClassCastException afterwards. A null value removes the
     * key.
     */
    public void setPreferenceStringValue(String key, String value) {
        Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    // true when more than a day has passed since the last bulk notification for this dish and hub
    public Boolean getDishBulkNotif(String dishId, String hubId) {
        // Current wall-clock time in milliseconds since the epoch. Times saved through
        // saveDishBulkNotif must use the same scale for the comparison below to hold.
        Long now = Calendar.getInstance().getTimeInMillis();
        // Builds the key from both ids with fixed markers between them; for example, dish "12" and
        // hub "3" give "DISH_NOTIF_12HUB_ID_3". A pair that was never saved reads as 0.
        Long lastNotified = preferences.getLong("DISH_NOTIF_" + dishId + "HUB_ID_" + hubId, 0L);
        // 86400000 is 24 × 60 × 60 × 1000 milliseconds, one day. With nothing saved, now minus 0
        // exceeds it, so the result is true. A time saved exactly one day ago gives false because
        // the test is strictly greater, and a saved time later than now gives a negative
        // difference and false.
        return now - lastNotified > 86400000L;
    }

    /**
     * Must build the key exactly as getDishBulkNotif does so that the check finds the saved time.
     * time is unboxed for putLong, so null throws NullPointerException. It should be in epoch
     * milliseconds to compare against Calendar.getTimeInMillis.
     */
    public void saveDishBulkNotif(String dishId, String hubId, Long time) {
        Editor editor = preferences.edit();
        editor.putLong("DISH_NOTIF_" + dishId + "HUB_ID_" + hubId, time);
        editor.commit();
    }
}

/*
 * Sends named app events to Flurry, Firebase Analytics and the Facebook app-events logger. All
 * event names are shared string constants. setup must run once, before any logEvent call, because
 * the Firebase and Facebook handles it creates are static fields that start as null. The
 * one-argument logEvent sends the raw name to Flurry. It then rewrites the name into an underscore
 * form for Firebase and Facebook. The two-argument overload reaches only Flurry.
 */
package com.dortarel.chefbuddy.app;

import android.app.Application;
import android.content.Context;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Analytics {

    /*
     * FLURRY
     */

    public static final String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY";

    /*
     * USER ACTIONS
     */
    public static final String USER_ID = "User id";
    public static final String CHEF_ID = "Chef id";
    public static final String USER_NAME = "User name";
    public static final String USER_EMAIL = "User email";
    public static final String DATE = "Date";
    public static final String APARTMENT_ID = "Apartment Id";
    public static final String OFFICE_ID = "Office Id";
    public static final String DISH_ID = "Dish_Id";
    public static final String DISH_HUB_ID = "Dish_Hub_Id";
    public static final String DISH_NAME = "Dish_Name";
    public static final String DAILY_USER_VISIT = "Daily User Visit";
    public static final String FOLLOW_CHEF_CAROUSEL = "Follow chef in carousel";
    public static final String UN_FOLLOW_CHEF_CAROUSEL = "Unfollow chef in carousel";
    public static final String FOLLOW_CHEF_FEED_LIST = "Follow chef in feed";
    public static final String LIKE_DISH_IMAGE = "Like dish image";
    public static final String UN_LIKE_DISH_IMAGE = "Unlike dish image";
    public static final String UN_FOLLOW_CHEF_FEED_LIST = "Unfollow chef in feed";
    public static final String GO_TO_DETAILS_FEED = "Goto dish details from Feed";
    public static final String SIGNATURE_DISH_CLICKED = "Signature Dish Clicked";
    public static final String SIGNATURE_ALL_DISHES_CLICKED = "Signature All Dishes Clicked";
    public static final String GO_TO_BUDDY_PROFILE_FEED = "Goto Buddy Profile from Feed";
    /**
     * Flurry gets this text exactly as written. logEvent(String) rewrites it to
     * Buddies_clicking_Save_button_in_profile_screen for Firebase and Facebook: spaces become
     * underscores and the apostrophes are dropped.
     */
    public static final String BUDDY_PROFILE_SAVE = "Buddies clicking 'Save' button in profile screen";
    public static final String ORDER_FOOD_DASHBOARD = "Users clicking 'Order Food' in dashboard";

    public static final String WISH_DISH_FAB_CLICKED = "Clicked Wish Dish FAB";
    public static final String WISH_LAYOUT_CLICK_FROM_FEED_TAB = "Clicked Wish Dish Layout From Feed Tab";
    public static final String WISHED_DISH_FROM_FEED = "Clicked Wish From Feed";
    public static final String UN_WISHED_DISH_FROM_FEED = "Clicked Un Wish From Feed";

    public static final String USERS_OTP_DONE = "Users pressing OTP done";
    public static final String USER_REGISTRATION_COMPLETE = "Users completing registration";
    public static final String USER_UNABLE_TO_DETECT_OTP_AUTO = "Users able to avail autodetect OTP feature";
    /**
     * The slash is rewritten too, so Firebase and Facebook receive Users_entering_phone_emails.
     */
    public static final String USER_ENTER_PHONE_EMAIL = "Users entering phone/emails";
    public static final String ENABLE_DISH_CLICKED = "Dish Activation Clicked";

    public static final String PLACE_ORDER_CLICKED = "Place Order Clicked";
    public static final String FOODY_NOTIFICATION_CLICKED = "Engaged Foody Notif Click";
    public static final String FOODY_NOTIFICATION_RECEIVED = "Engaged Foody Notif Receive";
    public static final String TIME_OUT_ENABLE_DISH = "Enable Dish Time Out";
    public static final String TIME_OUT_ADD_TO_CART = "Add to Cart Time Out";
    public static final String DISH_EXPIRED = "Dish Expired";


    public static final String POST_DISH_FROM_WISH_FEED = "Posted DIsh From Wish Feed";
    public static final String PLANNER_LANDING_SETTINGS_CLICKED = "Planner landing settings clicked";
    /**
     * This name has no space, apostrophe or slash, so all three services receive the same text.
     */
    public static final String PLANNER_LANDING_VIEW_MY_PLAN_CLICKED = "planner_landing_view_my_plan_clicked";
    public static final String PLANNER_PLANVIEW_PROCEED_CLICKED = "Planner planview proceed clicked";
    public static final String PLANNER_POPUP_CLICK_TAKE_ME_TO_PLANNER = "Planner popup click take me to Planner";
    public static final String PLANNER_POPUP_CLICK_LATER = "Planner popup click Later";
    public static final String PLANNER_SETTINGS_SETTINGS_SAVED = "Planner settings saved";
    public static final String PLANNER_SETTINGS_VEG_ONLY_SELECTED = "Planner settings veg only selected";
    /**
     * Entry i names the event for time slot i + 1, so valid indexes are 0 to 2 and get(3) throws.
     * The final modifier fixes only the reference; the ArrayList itself can still be changed.
     */
    public static final List<String> PLANNER_SETTINGS_PREFERENCE_LIST = new ArrayList<>(Arrays.asList(
            "Planner settings timeslot1 preferences clicked", "Planner settings timeslot2 preferences clicked",
            "Planner settings timeslot3 preferences clicked"));
    /**
     * This list follows the same three-entry indexing as the preference list above.
     */
    public static final List<String> PLANNER_SETTINGS_TIMESLOT_LIST = new ArrayList<>(Arrays.asList(
            "Planner settings timeslot1 time slot clicked", "Planner settings timeslot2 time slot clicked",
            "Planner settings timeslot3 time slot clicked"));
    public static final String PLANNER_SETTINGS_INCREMENT_DEFAULT_QUANTITY = "Planner settings increment default quantity";
    public static final String PLANNER_SETTINGS_DECREMENT_DEFAULT_QUANTITY = "Planner settings decrement default quantity";

    public static final String ADD_TO_CART_TODAY = "Add to cart today";
    public static final String ADD_TO_CART_TOMORROW = "Add to cart tomorrow";
    public static final String ADD_TO_CART_OTHER_DAYS = "Add to cart other days";

    /**
     * These lowercase underscore names pass through the rewriting in logEvent unchanged.
     */
    public static final String BOOKMARK_POLLING_PN_RECEIVED = "bookmark_polling_pn_received";
    public static final String BOOKMARK_POLLING_PN_OPENED = "bookmark_polling_pn_opened";

    public static final String DAILY_MENU_UPDATE_PN_RECEIVED = "daily_menu_update_pn_received";
    public static final String DAILY_MENU_UPDATE_PN_OPENED = "daily_menu_update_pn_opened";

    public static final String FOLLOWER_POLLING_PN_RECEIVED = "follower_polling_pn_received";
    public static final String FOLLOWER_POLLING_PN_OPENED = "follower_polling_pn_opened";

    public static final String NUDGE_RECEIVED = "nudge_received";
    public static final String NUDGE_PN_OPENED = "nudge_pn_opened";

    public static final String REG_SPLASH_PAGE_LOAD_NEW_USERS = "reg_Splash_page_load_new_users";
    public static final String REG_CITY_SELECTED = "reg_City_selected";
    public static final String REG_OFFICE_TAB_CLICKED = "reg_Office_tab_clicked";
    public static final String REG_APARTMENT_SEARCH_TEXT_ENTERED = "reg_Apartment_search_text_entered";
    public static final String REG_APARTMENT_SELECTED = "reg_Apartment_selected";
    public static final String REG_APARTMENT_CONFIRMED = "reg_Apartment_confirmed";
    public static final String REG_PERSONAL_DETAILS_SCREEN_SHOWN = "reg_personal_details_screen_shown";
    public static final String REG_PERSONAL_DETAILS_NAME_ENTERED = "reg_personal_details_name_entered";
    public static final String REG_PERSONAL_DETAILS_EMAIL_ENTERED = "reg_personal_details_email_entered";
    public static final String REG_PERSONAL_DETAILS_PHONE_ENTERED = "reg_personal_details_phone_entered";
    public static final String REG_PERSONAL_DETAILS_TOS_CLICKED = "reg_personal_details_Tos_clicked";
    public static final String REG_PERSONAL_DETAILS_PRIVACY_POLICY_CLICKED = "reg_personal_details_privacy_policy_clicked";
    public static final String REG_PERSONAL_DETAILS_ERROR = "reg_personal_details_error";
    public static final String REG_OTP_ENTERED = "reg_otp_entered";
    public static final String REG_OTP_MISMATCH = "reg_otp_mismatch";
    public static final String REG_OTP_RESEND = "reg_otp_resend";
    public static final String REG_OTP_AUTO_VERIFY_PERMISSION_GRANTED = "reg_otp_auto_verify_permission_granted";
    public static final String REG_OTP_AUTOVERIFY_TIMEOUT = "reg_otp_autoverify_timeout";
    public static final String REG_DASHBOARD_LOADED_FIRST_TIME = "reg_dashboard_loaded_first_time";
    public static final String REG_HELP_SELECTED_CITY_PAGE = "reg_Help_selected_city_page";
    public static final String CHEFS_NEAR_YOU_PROFILE_CLICKED = "Chefs Near You Profile Clicked";
    public static final String CHEFS_NEAR_YOU_ALL_CHEFS_CLICKED = "Chefs Near You All Chefs Clicked";

    public static final String RT_RESEND_OTP="Resend OTP response time";
    public static final String RT_USER_REGISTRATION="User registration response time";
    public static final String RT_BUDDY_PROFILE="Buddy profile response time";
    public static final String RT_FOLLOW_CHEF="Follow chef response time";
    public static final String RT_PHONE_VERIFICATION="Phone verification response time";
    public static final String RT_ADD_ADDRESS="Add address Response Time";
    public static final String RT_CLEAR_SESSION="Clearing session Response Time";
    public static final String RT_CHECK_VERSION="Check Version Response Time";
    public static final String RT_ABOUT_US="ABoutus Response Time";
    public static final String TIME_IN_SECONDS = "Time in seconds";

    public static final String PK_Created = "PK_Created";
    public static final String PK_Resumed = "PK_Resumed";
    public static final String PK_Stopped = "PK_Stopped";
    public static final String Seller_registers_proofs_not_uploaded = "Seller_registers_proofs_not_uploaded";
    public static final String Seller_uploads_proofs = "Seller_uploads_proofs";
    public static final String Seller_uploads_dish_picture = "Seller_uploads_dish_picture";
    public static final String Seller_approved = "Seller_approved";
    public static final String Seller_posts_dish = "Seller_posts_dish";
    public static final String Seller_receives_order = "Seller_receives_order";
    public static final String Seller_clicks_on_Whatsapp_share_for_a_dish = "Seller_clicks_on_Whatsapp_share_for_a_dish";
    public static final String Seller_clicks_on_Telegram_share_for_a_dish = "Seller_clicks_on_Telegram_share_for_a_dish";
    public static final String Seller_turns_on_requests = "Seller_turns_on_requests";
    public static final String Seller_turns_off_requests = "Seller_turns_off_requests";
    public static final String Create_PK_FTUE_2_Buyer_insights = "Create_PK_FTUE_2_Buyer_insights";
    public static final String Create_PK_FTUE_3_More_Buyers = "Create_PK_FTUE_3_More_Buyers";
    public static final String Create_PK_FTUE_4_Control_Kitchen = "Create_PK_FTUE_4_Control_Kitchen";
    public static final String Create_PK_Clicked_home = "Create_PK_Clicked_home";
    public static final String Create_PK_Clicked_profile = "Create_PK_Clicked_profile";
    public static final String Create_PK_Clicked_sidemenu = "Create_PK_Clicked_sidemenu";
    public static final String Create_PK_FTUE_1_Save_service_charge = "Create_PK_FTUE_1_Save_service_charge";
    public static final String Create_PK_FTUE_Start_my_kitchen_selected = "Create_PK_FTUE_Start_my_kitchen_selected";
    public static final String Create_PK_FTUE_Plan_selected = "Create_PK_FTUE_Plan_selected";
    public static final String Create_PK_FTUE_PK_Start_confirmed = "Create_PK_FTUE_PK_Start_confirmed";
    public static final String Create_PK_FTUE_PK_Start_cancel = "Create_PK_FTUE_PK_Start_cancel";
    public static final String Create_PK_FTUE_Proceed_clicked = "Create_PK_FTUE_Proceed_clicked";
    public static final String Create_PK_FTUE_Security_level_selected = "Create_PK_FTUE_Security_level_selected";
    public static final String Create_PK_FTUE_Kitchen_type_selected = "Create_PK_FTUE_Kitchen_type_selected";
    public static final String Create_PK_FTUE_Add_more_areas_selected = "Create_PK_FTUE_Add_more_areas_selected";

    public static final String SOURCE = "Source";
    public static final String NOT_REGISTERED_YET = "Not registered yet";

    public static final String AUTH_TOKEN_FAILURE = "AUTH_TOKEN_FAILURE";
    public static final String API_FAILURE = "API_FAILURE";

    public static final String CREATE_MENU = "create_menu";
    public static final String UPDATE_ORDER = "update_order";
    public static final String ADD_ORDER = "add_order";
    public static final String ADD_EXPENSE = "add_expense";
    public static final String NUDGE_BUDDY = "nudge_buddy";
    public static final String SHARE_MENU = "share_menu";

    /**
     * These fields are set only by setup and hold the application context and SDK handles for the
     * life of the process.
     */
    private static Context context;
    private static AppEventsLogger logger;
    /**
     * This stays null until setup runs; logEvent(String) then fails with a NullPointerException at
     * the Firebase call, after Flurry has already logged the event.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;

    /**
     * This sends one event with no parameters to all three services in a fixed order: Flurry,
     * Firebase, Facebook. Only Flurry sees the name exactly as the caller passed it.
     */
    public static void logEvent(String eventName) {
        FlurryAgent.logEvent(eventName);
        String facebookEventName;
        if(eventName!=null){
            // The three replacements cover the characters used in the constants above, so the
            // result fits the letter, digit and underscore form that Firebase event names accept.
            // Any other character, such as a dot or a hyphen, passes through unchanged. Case is
            // kept, so "Like dish image" becomes Like_dish_image.
            facebookEventName = eventName.replace(" ","_").replace("'","").replace("/","_");
        }else{
            // A null name still produces an event on Firebase and Facebook under this fixed name.
            // Flurry has already received the null as is.
            facebookEventName="FB_EVENT";
        }
        // No parameter bundle is attached, so Firebase records only the event name.
        mFirebaseAnalytics.logEvent(facebookEventName, null);
        JSONObject jObjectType = new JSONObject();
        JSONObject eventInfo = new JSONObject();
        try {
            eventInfo.put("EVENT_NAME", facebookEventName.toLowerCase());
            jObjectType.put("payload", eventInfo);
        } catch (Exception e) {

        }
        // This logs the rewritten name just before it goes to Facebook, so the log shows the exact
        // text each of the two services received.
        CustomLog.e("Sam >>>","Logging event to Facebook : "+facebookEventName);
        // Facebook receives the same rewritten name as Firebase, so the two dashboards line up
        // event for event.
        logger.logEvent(facebookEventName);
    }

    /**
     * Call once from the Application. Flurry is built first, then the Facebook logger, then
     * Firebase, and each is ready before logEvent is used. The user id and name are read
     * from Preferences only here, so values saved later are not sent until setup runs again.
     */
    public static void setup(Application context) {
        // This is kept in a static field so the Facebook logger and the Preferences lookups below
        // share one application context.
        Analytics.context = context;
        //Initialise flurry agent
        setupFlurry(context);
        //Initialise facebook sdk
         logger = AppEventsLogger.newLogger(Analytics.context);
        // These turn on Facebook SDK debug output for app events, so each logged event also
        // appears in the device log.
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // The empty-string prefix turns the stored value into text. A null id clears the user id,
        // so a user who has not signed in is reported without one.
        Object userId = new Preferences(Analytics.context).getUserID();
        mFirebaseAnalytics.setUserId(userId == null ? null : ""+userId);
        // A null value clears the Firebase user property, so any token value stored earlier is
        // removed.
        mFirebaseAnalytics.setUserProperty("token", null);
        mFirebaseAnalytics.setUserProperty("name",""+new Preferences(Analytics.context).getUserName());

    }

    /**
     * Initialising flurry agent
     */
    private static void setupFlurry(Application application) {
        // This builds and starts the Flurry agent with its own logging turned off. It must
        // complete before any FlurryAgent.logEvent call in this class.
        new FlurryAgent.Builder()
                .withLogEnabled(false)
                .build(application, FLURRY_API_KEY);
    }

    /**
     * This overload sends the event and its parameter map only to Flurry, with the name unchanged.
     * Firebase and Facebook never see these events or their parameters.
     */
    public static void logEvent(String eventName, Map<String, String> map) {
        FlurryAgent.logEvent(eventName, map);
    }
}

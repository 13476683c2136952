/*
 * Gathers fixed values in one interface: activity request and result codes, view-pager page
 * indexes, status, type and payment strings, and a few numeric settings. It declares no methods,
 * so it has no behaviour or state of its own, and a value only takes meaning where code compares
 * it or passes it on. Every field is a compile-time constant, so the compiler copies its value
 * into each class that uses it. A change here reaches those classes only after they are
 * recompiled.
 */
package com.dortarel.chefbuddy.utils;

/**
 * Every field of an interface is implicitly public, static and final, so these need no modifiers
 * and cannot be reassigned.
 */
public interface Constants {
    /**
     * A constant boolean, so any branch guarded by it is fixed when the code compiles; turning the
     * custom font off means editing this value and rebuilding.
     */
    boolean SHOW_CUSTOM_FONT = true;
    String DB_NAME = "foodybuddy.sqlite";
    String PRIVACY_POLICY_URL = "https://www.mealhub.example/privacy-policy";

    // preference
    String BUDDY_PROFILE = "buddyProfileActivity";
    String GALLERY_VIEW = "galleryViewActivity";
    /**
     * Hide state is kept as text rather than a boolean: "1" hides and "0" unhides, so a stored
     * value has to be compared as a string.
     */
    String UNHIDE_STRING = "0";
    String HIDE_STRING = "1";

    // Request Code
    int REQUEST_IMAGE_CAPTURE = 1992;
    /**
     * A request code lets onActivityResult tell which launched screen answered, so two codes used
     * from the same activity must differ or the results are confused. Every code in this file is
     * below 65536, the limit androidx FragmentActivity puts on codes started through a fragment.
     */
    int REQUEST_STORAGE_ACCESS = 1991;
    int REQUEST_IMAGE_FROM_GALLERY = 987;
    int EDIT_SHARE_TESTIMONIAL = 100;
    int VIEW_POLL_RESULT = 101;
    int CREATE_TEXT_MENU = 102;
    int MENU_ITEM_CATEGORY_FILTER = 103;
    int MENU_ITEM_LIST_IN_CATEGORY = 104;
    int MENU_ITEM_SEARCH = 105;
    int CREATE_MENU_ITEM_VARIANT = 106;
    int REVIEW_MERGE_CONTACT = 107;
    int REVIEW_MERGE_MENU_ITEM = 108;
    /**
     * Unlike the codes around them, these are strings, so they cannot be passed where an int
     * request code is required.
     */
    String CHOOSE_IMAGE_FROM_FB_GALLERY = "CHOOSE_IMAGE_FROM_FB_GALLERY";
    String ADD_IMAGE_FROM_FB_GALLERY = "ADD_IMAGE_FROM_FB_GALLERY";
    String ADD_THUMB_IMAGE_FROM_GALLERY = "ADD_THUMB_IMAGE_FROM_GALLERY";

    int LOCALITY_REQUEST_CODE = 1;
    int LOCALITY_FROM_SETTINGS_REQUEST_CODE = 2;
    int SECONDARY_HUB_REQUEST_CODE = 3;
    int SHARE_QUEST_INFO = 2114;
    /**
     * A page index means something only for its own pager, which is why several names share 0;
     * each must match the order in which that pager's adapter supplies its pages.
     */
    int PAGER_POSITION_HOME = 0;
    int PAGER_POSITION_PROFILE = 2;
    int PAGER_POSITION_REQUEST = 3;
    int PAGER_POSITION_GALLERY = 0;
    int PAGER_POSITION_TESTIMONIALS = 1;
    int PAGER_POSITION_FULL_MENU = 0;
    int PAGER_POSITION_ACTIVE_DISHES = 0;
    int ORDER_DETAILS_STATUS_UPDATED = 2116;


    // Hub Status
    String HUB_STATUS_REGISTERED = "REGISTERED";
    String HUB_STATUS_VERIFIED = "VERIFIED";
    String HUB_STATUS_BLOCK = "BLOCK";
    String HUB_STATUS_CHANGE_REQUEST = "CHANGE_REQUEST";
    String HUB_STATUS_BUDDY_REQUEST = "BUDDY_REQUEST";

    //Hub Types
    String HUB_TYPE_LOCALITY = "locality";
    String HUB_TYPE_APARTMENT = "apartment";
    String HUB_TYPE_OFFICE = "office";

    //User Types
    String USER_TYPE_FOODY = "FOODY";
    String USER_TYPE_BUDDY = "BUDDY";
    String USER_TYPE_BOTH = "BOTH";

    // User Status
    String USER_ACTIVE = "ACTIVE";
    String USER_BLOCKED = "BLOCKED";

    // Collection Status
    String COLLECTION_STATUS_INACTIVE = "INACTIVE";
    /**
     * Holds the same text as USER_ACTIVE, so a bare string comparison cannot tell a user status
     * from a collection status.
     */
    String COLLECTION_STATUS_ACTIVE = "ACTIVE";

    // Address Status
    String ADDRESS_STATUS_PAST = "PAST";
    String ADDRESS_STATUS_CURRENT = "CURRENT";

    // Address Type
    String ADDRESS_TYPE_PRIMARY = "PRIMARY";
    String ADDRESS_TYPE_SECONDARY = "SECONDARY";

    //Feed Type
    String FEED_TYPE_RATING = "RATING";
    String FEED_TYPE_ORDER = "ORDER";
    String FEED_TYPE_WISH = "WISH";
    String FEED_TYPE_PHOTO = "PHOTO";

    // Badge Types
    String BRONZE_BADGE = "BRONZE";
    String SILVER_BADGE = "SILVER";
    String GOLD_BADGE = "GOLD";
    String DEFAUL_BADGE = "DEFAULT";

    // Delivery Options
    String DELIVERY_TYPE_HOME_DELIVERY = "home_delivery";
    String DELIVERY_TYPE_PICK_UP = "pick_up";
    String DELIVERY_TYPE_BOTH = "both";

    // Default Ids
    String DEFAULT_FOODY_ID = "-1";
    /**
     * All three default ids are the same "-1" text, so a check against any one of them also
     * matches the other two.
     */
    String DEFAULT_BUDDY_ID = "-1";
    String DEFAULT_DISH_ID = "-1";

    // dish type
    String DISH_TYPE_VEG = "vegetarian";
    String DISH_TYPE_NON_VEG = "non-vegetarian";

    //request code
    int REQUEST_CODE_SETTINGS = 1003;
    int REQUEST_CODE_DELIVERY_OPTIONS = 1004;
    int REQUEST_CODE_NOTE_TO_CHEF = 1005;
    int REQUEST_CODE_ADD_HOME_ADDRESS = 1006;
    int REQUEST_CODE_DISH_DETAILS = 1007;
    int REQUEST_CODE_SELECT_ADDRESS = 1008;
    int REQUEST_CODE_BUDDY_PROFILE = 1009;
    int REQUEST_CODE_REVIEW_ORDERS = 1010;
    int REQUEST_CODE_SEARCH_DISH = 1011;
    int REQUEST_CODE_ADD_DISH_TAG = 1014;
    int REQUEST_CODE_SELLER_FILTERS = 1015;
    int REQUEST_CODE_ORDER_DETAILS = 1016;
    int REQUEST_CODE_EDIT_PROFIE = 1017;
    int REQUEST_CODE_GALLERY_VIEW = 1018;
    int REQUEST_CODE_MARK_ORDERS_COMPLETE = 1019;
    int REQUEST_CODE_ENABLE_DISH = 1020;
    int REQUEST_CODE_DELIVERY_TIME_ACTIVITY = 1021;
    int REQUEST_CODE_MULTIPLE_APARTMENTS_DETAILS = 1022;
    int REQUEST_CODE_SINGLE_APARTMENT_DETAILS = 1023;
    int REQUEST_CODE_ENABLED_DISH_INFO = 1024;
    int REQUEST_CODE_EDIT_DISH_TAG_CATEGORY = 1025;
    int REQUEST_CODE_EDIT_DISH_COST = 1026;
    int REQUEST_CODE_BUDDY_PENDING_ORDERS = 1027;
    int REQUEST_CODE_REQUEST_DETAILS_ACTIVITY = 1028;
    int REQUEST_CODE_REQUEST_DISH_FILTERS = 1029;
    int REQUEST_CODE_PORTFOLIO_CREATION = 1030;
    int REQUEST_CODE_APPROVE_REQUESTS = 1031;
    /**
     * 1002 sits outside the otherwise ascending run, and 1047 further down fills the gap between
     * 1046 and 1048; each still has to differ from every other code the same activity uses.
     */
    int REQUEST_CODE_ADD_FILTERS = 1002;
    int REQUEST_CODE_BOOKMARK_FILTERS = 1033;
    int REQUEST_CODE_SEARCH_REQUEST_DISH = 1034;
    int REQUEST_CODE_MANAGE_APARTMENTS = 1035;
    int REQUEST_CODE_VIEW_ALL_DISHES = 1036;
    int REQUEST_CODE_CANCEL_WEEKLY_ORDERS = 1037;
    int REQUEST_CODE_ORDER_FILTERS = 1038;
    int REQUEST_CODE_ORDER_HISTORY = 1039;
    int REQUEST_CODE_WEEKLY_ORDERS = 1040;
    int REQUEST_CODE_WEEKLY_PLANNER = 1041;
    int REQUEST_CODE_REVIEW_WEEKLY_ORDERS = 1042;
    int REQUEST_CODE_WALLET_SUMMARY = 1043;
    int REQUEST_CODE_FULL_SCREEN_IMAGE = 1044;
    int REQUEST_CODE_CHEF_FILTER_SCREEN = 1045;
    int REQUEST_CODE_IMAGE_UPLOADED = 1046;
    int REQUEST_CODE_UPLOADED_THUMB = 1048;
    int REQUEST_CODE_SELECTED_APARTMENT_CITY = 1049;
    int REQUEST_CODE_SELECT_OFFICE = 1050;
    int REQUEST_CODE_APARTMENT = 1051;
    int REQUEST_CODE_SELECT_KITCHEN_LOCATION = 1052;
    int REQUEST_CODE_ADD_USER_TAGS = 1053;
    int REQUEST_CODE_SELECT_LANDMARK = 1054;
    int REQUEST_CODE_ALL_SIGNATURE_DISHES = 1055;
    int REQUEST_CODE_CHARITY_SURVEY = 1056;
    int REQUEST_CODE_REVIEW_POST_DISH = 1057;
    int REQUEST_CODE_ENABLE_BULK_DISHES = 1058;
    int REQUEST_CODE_SELECT_DISH_INSTANCES = 1059;
    int REQUEST_CODE_DISABLE_DISH = 1060;
    int REQUEST_CODE_CUISINE_PREFS = 1061;
    int REQUEST_CODE_KITCHENS = 1062;
    int REQUEST_CODE_ACTIVE_DISHES = 1047;
    int REQUEST_CODE_CASH_ONLY_ORDERS = 1063;
    int CURATED_GOODY_CODE = 2113;
    int REQUEST_CODE_PRIVATE_KITCHEN_DASHBOARD = 1064;
    int REQUEST_CODE_SELECT_LOCALITY = 1065;
    int REQUEST_CODE_SELECT_LOCATION = 1066;
    int REQUEST_CODE_SELECT_MAP_LOCATION = 1077;
    int REQUEST_CODE_PAYMENT_STATUS = 1078;

    // request code
    int DIALOG_OPEN_CODE = 2110;
    int PRODUCT_DETAILS_CODE = 2111;
    int FOODY_REWARD_CODE = 2112;
    int CONTACT_PICKER_REQUEST = 2100;
    int UPDATE_STATUS = 2115;

    int DELHIVERY = 11243;
    int CREATE_COLLECTION = 11246;
    int COLLECTION_LIST = 11245;
    int COLLECTION_DETAILS = 11244;
    int DISH_VIEW_FILTER_COUNT = 4;
    int MIN_SERVICE_CHARGE = 5;
    int SERVICE_CHARGE_DIVIDER = 50;
    int SERVICE_BASE_MULTIPLIER = 5;
    /**
     * Unlike the numeric settings around it, this charge is text and has to be parsed before any
     * arithmetic.
     */
    String DELIVERY_CHARGE = "20";
    int FLEXIBLE_SLOT_TIME = 30;
    int WEEKLY_PLANNER_DAY_COUNT = 7;
    String YOUTUBE_PACKAGE_NAME = "com.google.android.youtube";
    /**
     * Appending a video id to this prefix forms a watch address; the package name above identifies
     * the official app.
     */
    String YOUTUBE_URL_PREFIX = "https://www.youtube.com/watch?v=";

    /**
     * Each combined type pairs the wallet with one other method and is its own value, so a check
     * for wallet use has to match these as well as plain WALLET.
     */
    String PAYMENT_TYPE_COD = "CASH_ON_DLY";
    String PAYMENT_TYPE_WALLET = "WALLET";
    String PAYMENT_TYPE_PAYTM = "PAYTM";
    String PAYMENT_TYPE_RAZORPAY = "RAZORPAY";
    String PAYMENT_TYPE_CASHFREE = "CASHFREE";
    String PAYMENT_TYPE_WALLET_AND_CASH = "WALLET_AND_CASH";
    String PAYMENT_TYPE_WALLET_AND_PAYTM = "WALLET_AND_PAYTM";
    String PAYMENT_TYPE_WALLET_AND_RAZORPAY = "WALLET_AND_RAZORPAY";
    String PAYMENT_TYPE_WALLET_AND_CASHFREE= "WALLET_AND_CASHFREE";

    String REFUND_TYPE_ONLINE = "online";
    String REFUND_TYPE_FOODY_BUDDY_WALLET = "foody_buddy_wallet";

    /**
     * These custom result codes are all above Activity.RESULT_FIRST_USER (1), so none can equal
     * RESULT_OK (-1) or RESULT_CANCELED (0).
     */
    int RESULT_CODE_DISH_DELETE = 2000;
    int RESULT_CODE_DISH_DISABLED = 2001;
    int RESULT_CODE_ENABLED_APARTMENT_NO_CHANGE = 2003;
    int RESULT_CODE_NO_CHANGE_DISH_INSTANCE = 2002;
    String CART_ERROR_BUDDY_REMOVED = "BUDDY_REMOVED_FROM_HUB";
    String CART_ERROR_TIME_EXPIRED = "ORDER_BY_TIME_PASSED";
    String CART_ERROR_QUANTITY = "NOT_ENOUGH_SERVINGS";
    /**
     * A receiver gets the broadcast only if its IntentFilter names this same action string as the
     * sending Intent.
     */
    String BUDDY_ALERT_BROADCAST_ACTION = "BuddyAlert";

    int PAGER_POSITION_TODAY = 0;
    int PAGER_POSITION_TOMORROW = 1;
    int PAGER_POSITION_OTHER_DAYS = 2;
    int PAGER_POSITION_TODAY_ORDERS = 0;
    int PAGER_POSITION_TOMORROW_ORDERS = 1;
    int PAGER_POSITION_OTHER_ORDERS = 2;
    int PAGER_POSITION_USER_KITCHENS = 1;

    int PAGER_POSITION_ACTIVE_DISHE = 1;
    int PAGER_POSITION_REQUEST_DISHES = 2;

    /**
     * The highest index in this group is 5, so the pager it indexes needs at least six pages for
     * PAGER_POSITION_FEED to be valid.
     */
    int PAGER_POSITION_FEED = 5;
    int PAGER_POSITION_PLANNER = 4;
    int PAGER_POSITION_MENU = 1;
    int PAGER_POSITION_DISCOVER_KITCHENS = 0;
    int PAGER_POSITION_TESTIMONIALS_NEW = 2;
    int PAGER_POSITION_GALLERY_NEW = 1;

    int PAGER_POSITION_APARTMENT = 0;
    int PAGER_POSITION_OFFICE = 1;

    /**
     * Together with the four codes from 11243 to 11246 above, this block fills 11231 to 11248 and
     * uses each value once.
     */
    int ONLINE_PAYMENT_SUMMARY = 11248;
    int ADD_BANK_DETAILS = 11247;
    int FREE_TOOLS_DISH_ITEM = 11231;
    int FREE_TOOLS_CREATE_ORDER = 11232;
    int FREE_TOOLS_ADD_BUYER = 11234;
    int FREE_TOOLS_MENU_ITEM = 11240;
    int FREE_TOOLS_REMINDERS = 11233;
    int FREE_TOOLS_UPDATE_BUYER = 11235;
    int FREE_TOOLS_ADD_ADV_AMOUNT = 11236;
    int FREE_TOOLS_MENU_THEME_FILTER = 11237;
    int FREE_TOOLS_MENU_THEME_SELECT_PAYMENT = 11238;
    int FREE_TOOLS_ADD_THEME = 11241;
    int FREE_TOOLS_LIVE_STORE = 11239;
    int FREE_TOOLS_MENU_THEME_SELECT = 11242;

}

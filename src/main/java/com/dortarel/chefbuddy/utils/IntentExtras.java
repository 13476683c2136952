/*
 * Declares shared string keys so that code storing a value and code reading it back use the same
 * spelling through a constant instead of a literal. Fields in an interface are implicitly public,
 * static and final, and as compile-time constants their values are copied into the code that uses
 * them. Keys are case-sensitive and follow no single naming style, so a value stored under one
 * constant can only be read with a constant holding the identical string.
 */
package com.dortarel.chefbuddy.utils;

/**
 * Holds only constants, which a class reads as IntentExtras.NAME, or unqualified if it implements
 * the interface.
 */
public interface IntentExtras {
    String REVIEWS_LIST = "reviewsList";
    String BUDDY_ID = "buddyId";
    /**
     * FOODY_ID is the string foodyId while NOTIFICATION_FOODY_ID below is foody_id, so the two
     * reach different entries and cannot stand in for each other.
     */
    String FOODY_ID = "foodyId";
    String FOODY_PHONE = "FOODY_PHONE";
    String FOODY_NAME = "foody_name";
    String BUDDY_NAME = "buddy_name";
    String APARTMENT_LEAD = "apartment_lead";
    String APARTMENT_INSTANCE = "apartmentInstance";
    String APARTMENT_INSTANCE_LIST = "apartmentInstanceList";

    String INDEPENDENT_KITCHEN_USER = "INDEPENDENT_KITCHEN_USER";

    String ORDER_ID = "orderId";
    String RECIPE_ID = "recipeId";
    String DISH = "dish";
    String DATE = "date";
    String POSITION = "position";
    String CITY_ID = "CITY_ID";
    String LOCALITY_ID = "LOCALITY_ID";

    //kitchen params
    String KITCHENS = "kitchens";
    String TOPIC_ID = "topic_id";
    String TOPIC_NAME = "topic_name";
    //DemandHub params
    String QUESTION_ID = "question_id";
    String ANSWER_ID = "answer_id";
    String DISH_ID = "dish_id";
    String DISH_NAME = "dish_name";
    String DISH_TAG_ID = "dish_tag_id";
    String DISH_TAG_NAME = "dish_tag_name";
    String WISH_ID = "wish_id";
    String CATEGORY_ID = "category_id";
    String DESCRIPTION = "description";
    String MESSAGE = "message";
    //Notifications
    String NOTIFICATION_DISH_ID = "dish_id";
    String NOTIFICATION_DISH_NAME = "dish_name";
    String NOTIFICATION_FOODY_ID = "foody_id";
    String NOTIFICATION_BUDDY_ID = "buddy_id";
    String NOTIFICATION_ORDER_ID = "order_id";
    String NOTIFICATION_HUB_ID = "hub_id";
    String NOTIFICATION_POSTED_DATE = "posted_date";
    String IS_BUDDY = "is_buddy";

    //PushNotificationService
    String PNS_TYPE = "pns_type";
    String IMAGE_URI = "IMAGE_URI";
    String IS_CHANGE_THUMB = "IS_CHANGE_THUMB";
    String IS_THUMB = "isThumb";
    /**
     * These two keys are all lower case with no separator, so any literal used in their place must
     * match that exact spelling.
     */
    String TRANSACTIONAMOUNT="transactionamount";
    String TRANSACTIONID="transactionid";
    String CUISINES = "cuisines";

    //Activation Flow
    String IS_ONBOARDING_FLOW = "is_signature_dish";
    String IS_FROM_SETTINGS = "IS_FROM_SETTINGS";
    String ACTIVEDISHES = "activeDishes";
    String LOCATION_NAME = "LOCATION_NAME";
    String HUB_ID = "hubId";
    /**
     * The key string is hubNameTextView, and it is matched only by going through this constant.
     */
    String HUB_NAME = "hubNameTextView";
    String HOUSE_NAME = "HOUSE_NAME";
    String STREET_NAME = "STREET_NAME";
    String LATITUDE = "LATITUDE";
    String LONGITUDE = "LONGITUDE";
    String LOCALITY_LANDMARK = "LOCALITY_LANDMARK";
    String LOCALITY_PINCODE = "LOCALITY_PINCODE";
    String DOOR_NUMBER = "DOOR_NUMBER";
    String IS_GST = "isGst";
    String PK_SECURITY_LEVEL = "PK_SECURITY_LEVEL";
    //BuyerPrefs
    String BUYER_PREFS_EDIT = "BuyerPrefsEdit";

    //myOrders
    String IS_FROM = "isFrom";
    /**
     * The double underscore exists only in the constant's name; the key itself is isFromBuddyHome.
     */
    String IS_FROM__BUDDY_HOME = "isFromBuddyHome";
    String FROM_DASHBOARD = "fromDashboard";
    String FROM_SUCCESSFUL = "fromSuccessful";
    String FROM_NOTIFICATIONS = "fromNotification";
    String PROFILE = "profile";
    String FREE_TOOLS_MENU_ITEM = "FreeToolsMenuItem";
    String FREE_TOOLS_MENU_CARD = "FreeToolsMenuCard";
    String FREE_TOOLS_BUYER = "freeToolsBuyer";
    String SHOW_BOTH = "showBoth";

    String TITLE = "title";
    String ADDRESS = "address";
    String ADDRESS_ID = "addressId";
    String ADDRESS_OPTION = "addressOption";
    String CART_TRANSACTION_ID = "cartTransactionId";
    String WEEKLY_ORDERS = "weeklyOrders";
    String ORDER_COUNT = "orderCount";
    String IS_FROM_DISH_CREATION = "fromDishCreation";
    String SELECTED_FILTERS = "selectedFilters";
    String NoImageAddNewImage = "NoImageAddNewImage";


    /**
     * The key is the generic string data, so any other value stored under data in the same
     * container replaces it.
     */
    String MANAGE_APARTMENT = "data";

    String FOLLOWERS_COUNT = "followersCount";

    String BUDDY_NOTES_ON_FOODY = "BUDDY_NOTES_ON_FOODY";
    String IS_DELETED = "isDeleted";
    String ACTIVESELLERS = "activeSellers";
    String IS_ACTIVATION_FLOW = "is_activation_flow";
    String ENABLED_APARTMENT_NO_CHANGE = "no_change";

    String FROM_WHAT_IS_FOODY_BUDDY = "fromWhatisFdyBdy";
    String DISH_TAG = "dishTag";
    String IS_PK_ORDER = "is_pk_order";

    String SHARE_DISH_ID = "sharingDishId";
    String SHARE_DISH_NAME = "sharingDishName";
    String SHARE_DISH_APARTMENT = "sharingDishAppartment";

    String SELECTED_LOCALITY_LIST = "selectedlocalitylist";

    //Dashboard -> Buddy Menu
    String IS_EDIT_PROFILE = "is_edit_profile";
    String BUDDY_CREDITS_REMAINING = "RemainingBuddyCredits";
    String SIGNATURE_DISH = "signature_dish";

    String USER_PROFILE_RESPONSE = "userProfileResponse";
    String CHARITY_STATS_RESPONSE = "charity_stats_response";
    String FROM_PRIVACY_POLICY = "fromPrivatePolicy";
    String FROM_TERMS_OF_SERVICE = "fromTermsOfService";
    String IS_REJECT_NOTE = "isRejectNote";
    String ACCOUNT_SUMMARY_RESPONSE = "accountSummaryResponse";
    String FROM_DISHES_ACTIVITY = "fromDishesActivity";
    String HIDE_DISHES = "hideDishes";
    String ISRESTRICTSIZE = "isRestrictSize";
    String DISHES_DATA = "dishesData";

    //Add To Cart
    String ADD_TO_CART_DATA = "addCartData";
    String ADD_TO_CART_CASH_ONLY_ORDERS_DATA = "addCashOnlyCartData";
    String SCHEDULAR_DATA_LIST = "schedularDataList";
    String SCHEDULAR_TIME_SLOT = "timeSLot";
    String POST_DISH_DETAILS = "post_dish_details";
    String DISH_THUMB = "dishthumb";
    String MENU_DISH = "menu_dish";
    String MENU_DISHES = "menuDishes";
    String ORDER_DETAILS = "orderDetails";
    String POSTED_INSTANCES = "posted_instances";
    String SELECTED_ADDRESS_ID = "selectedAddressId";
    String NOTE_TO_CHEF = "noteToChef";
    String ADD_TO_CART = "addToCart";
    String LOCALITIES = "localities";
    String DISH_DETAILS = "dishDetails";

    String IMAGE_TAG = "image_tag";

    String MENU_CARD_ID = "MENU_CARD_ID";
    String TAG_ID = "tag_id";
    String TOPIC_TYPE = "TOPIC_TYPE";

    //KITCHEN -> Extras
    String HUB_TYPE = "hubType";
    String DEMAND_HUB = "demandHub";
    String MAINTENANCE = "maintenance";
    String KITCHEN = "kitchen";

    String IMAGE_LIST = "IMAGE_LIST";

}

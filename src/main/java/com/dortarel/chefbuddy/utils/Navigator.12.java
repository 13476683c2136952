package com.dortarel.chefbuddy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.freetools.activities.CreateCollectionEntryActivity;
import com.dortarel.chefbuddy.freetools.activities.CreateStoreCollectionStep1Activity;
import com.dortarel.chefbuddy.freetools.activities.EditMenuItemActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsAddMenuItemsLiveStoreActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsAddMenuItemsToOrderActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsAddNewBuyerActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsAutoCollectOrderSelectItemsActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsBuyerListActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsBuyerProfileActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsCreateNewMenuActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsEditStoreItemStatusActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsLiveStoreDeliveryDetailsActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsLiveStoreDetailsActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsMainActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsMenuPreviewActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsMenuThemeSelectionActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsNewLandingActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsOrderAddDetailsActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsSmartScanProductDetailsActivity;
import com.dortarel.chefbuddy.freetools.activities.StoreDeliveryChargeRateSheetActivity;
import com.dortarel.chefbuddy.retrofit.pojo.ApartmentLead;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyer;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsMenuCard;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostLiveStore;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostOrderData;
import com.dortarel.chefbuddy.retrofit.pojo.PollsDatum;
import com.dortarel.chefbuddy.retrofit.pojo.SchedulerTimeslot;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedFilters;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollection;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollectionPostData;
import com.dortarel.chefbuddy.retrofit.responses.ApartmentBYcityResponse;
import com.dortarel.chefbuddy.ui.TopicsExpertInActivity;
import com.dortarel.chefbuddy.ui.activities.ApartmentListActivity;
import com.dortarel.chefbuddy.ui.activities.ChefFiltersActivity;
import com.dortarel.chefbuddy.ui.activities.EnterMobileNumberActivity;
import com.dortarel.chefbuddy.ui.activities.FoodyLandingPage;
import com.dortarel.chefbuddy.ui.activities.FoodyRequestDetailsActivity;
import com.dortarel.chefbuddy.ui.activities.NewPrivacyPolicyScreen;
import com.dortarel.chefbuddy.ui.activities.PlannerPreferenceActivity;
import com.dortarel.chefbuddy.ui.activities.PollResultDetailsActivity;
import com.dortarel.chefbuddy.ui.activities.PostQuestionToTopicActivity;
import com.dortarel.chefbuddy.ui.activities.RewardDetailsActivity;
import com.dortarel.chefbuddy.ui.activities.SelectAddressTypeActivity;
import com.dortarel.chefbuddy.ui.activities.UploadProfilePictureActivity;
import com.dortarel.chefbuddy.ui.activities.UserLeadRegistrationActivity;
import com.dortarel.chefbuddy.ui.activities.ViewSchedulerDishesActivity;
import com.dortarel.chefbuddy.ui.activities.WalletSummaryActivity;
import com.dortarel.chefbuddy.ui.activities.WeeklyOrdersActivity;
import com.dortarel.chefbuddy.ui.activities.WeeklyPlannerStaticTextActivity;
import java.util.ArrayList;

/**
 * Builds the intents that open the app's screens and launches them from the held context. Almost
 * every method casts that context to Activity or AppCompatActivity, so it must be an activity, or
 * the call throws ClassCastException. Screens opened for a result report back to that activity's
 * onActivityResult under the request code used here.
 */
public class Navigator {

    /**
     * Used both as the source for each Intent and as the launcher. Most methods need it to be an
     * AppCompatActivity.
     */
    private Context context;

    public void gotoUpdatedPrivacyPolicyScreen(String policyUrl) {
        Intent intent = new Intent(context, NewPrivacyPolicyScreen.class);
        intent.putExtra("policyUrl", policyUrl);
        context.startActivity(intent);
        // AppCompatActivity is a subclass of Activity, so both branches call the same method. A
        // context that is neither reaches the Activity cast and throws ClassCastException.
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoUploadrofilePictureActivity() {
        Intent intent = new Intent(context, UploadProfilePictureActivity.class);
        context.startActivity(intent);
        // Unlike the other animated launches, this one uses else-if. A context that is not an
        // Activity simply gets no custom transition instead of a ClassCastException.
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoUserLeadRegistration(ApartmentLead lead) {
        Intent intent = new Intent(context, UserLeadRegistrationActivity.class);
        intent.putExtra("apartment_lead", lead);
        ((Activity) context).startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void gotoViewAllDishes(SchedulerTimeslot schedulerSubscriptions, Fragment fragment, int timeSlotPosition) {
        Intent patternsIntent = new Intent(context, ViewSchedulerDishesActivity.class);
        patternsIntent.putExtra("timeSLot", schedulerSubscriptions);
        patternsIntent.putExtra("position", timeSlotPosition);
        // With a fragment, the result goes to that fragment's onActivityResult. Without one, it
        // goes to the hosting activity. Both use request code 1036.
        if (fragment == null) {
            ((AppCompatActivity) context).startActivityForResult(patternsIntent, 1036);
        } else {
            fragment.startActivityForResult(patternsIntent, 1036);
        }
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Result comes back under request code 1031.
     */
    public void gotoViewApproveRequests() {
        Intent intent = new Intent(context, FoodyRequestDetailsActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, 1031);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Result is delivered under request code 101. The boolean is stored under "isPollActive", not
     * under a key matching the parameter name.
     */
    public void gotoViewPollResultDetails(PollsDatum pollsDatum, boolean isFromPollsTab) {
        Intent intent = new Intent(context, PollResultDetailsActivity.class);
        intent.putExtra("pollData", pollsDatum);
        intent.putExtra("isPollActive", isFromPollsTab);
        ((AppCompatActivity) context).startActivityForResult(intent, 101);
        // The launch call above already casts context to AppCompatActivity, so by this point
        // context is one.
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * The first parameter is stored under "isRewardWon". All four values go as primitive extras.
     */
    public void gotoViewRewards(
            boolean isBaseQuestComplete,
            int questId,
            int level,
            boolean isBuddyChallenge) {
        Intent intent = new Intent(context, RewardDetailsActivity.class);
        intent.putExtra("isRewardWon", isBaseQuestComplete);
        intent.putExtra("questId", questId);
        intent.putExtra("level", level);
        intent.putExtra("isBuddyChallenge", isBuddyChallenge);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Result comes back under request code 1043.
     */
    public void gotoWalletSummaryScreen() {
        Intent intent = new Intent(context, WalletSummaryActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, 1043);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * No transition override here, so the system default animation plays.
     */
    public void gotoWeeklyOrdersScreen() {
        Intent intent = new Intent(context, WeeklyOrdersActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, 1040);
    }

    /**
     * The String goes under "position". Other screens put an int under that same key, so this
     * receiver must read it as a String.
     */
    public void gotoWeeklyPlannerStaticText(String s) {
        Intent intent = new Intent();
        intent.putExtra("position", s);
        // setClass on an empty intent gives the same explicit target as the two-argument
        // constructor. Extras added before it are kept.
        intent.setClass(context, WeeklyPlannerStaticTextActivity.class);
        ((AppCompatActivity) context).startActivity(intent);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void gotoWeeklyPreferencesActivty(String s) {
        Intent preferenceIntent = new Intent(context, PlannerPreferenceActivity.class);
        // When s is null, no "hubId" extra is written at all. The receiving screen sees the key as
        // absent rather than holding null.
        if (s != null) {
            preferenceIntent.putExtra("hubId", s);
        }
        context.startActivity(preferenceIntent);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Result comes back under request code 1051.
     */
    public void selectApartment(ApartmentBYcityResponse apartmentInstance, String successMsg, String cityName, Boolean isFromSettings) {
        Intent apartmentListIntent = new Intent(context, ApartmentListActivity.class);
        apartmentListIntent.putExtra("apartmentInstance", apartmentInstance);
        apartmentListIntent.putExtra("city_name", cityName);
        apartmentListIntent.putExtra("IS_FROM_SETTINGS", isFromSettings);
        ((Activity) context).startActivityForResult(apartmentListIntent, 1051);
        ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * No transition override and no result; the event list travels as a String ArrayList extra.
     */
    public void goToEnterMobileScreen(ArrayList<String> newUserEvents) {
        Intent enterMobileIntent = new Intent(context, EnterMobileNumberActivity.class);
        enterMobileIntent.putStringArrayListExtra("newUserEvents", newUserEvents);
        ((Activity) context).startActivity(enterMobileIntent);
    }

    /**
     * Opens the same editor as the FreeTools create methods, but adds category ids and reports
     * under request code 106 instead of 11231.
     */
    public void gotoCreateMenuItemActivity(FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData, int tabPosition, String menuItemCategoryIds) {
        Intent menuItemIntent = new Intent(context, EditMenuItemActivity.class);
        menuItemIntent.putExtra("FreeToolsMenuItem", freeToolsPostMenuItemRequestData);
        menuItemIntent.putExtra("tabPosition", tabPosition);
        menuItemIntent.putExtra("menuItemCategoryIds", menuItemCategoryIds);
        ((AppCompatActivity) context).startActivityForResult(menuItemIntent, 106);
    }

    /**
     * A Boolean argument binds to the Serializable overload of putExtra, not to the boolean one,
     * so a null value is stored without unboxing.
     */
    public void gotoFreeToolsAllBuyersActivity(Boolean showAddContactsBottomSheet) {
        Intent freeToolsBuyerListIntent = new Intent(context, FreeToolsBuyerListActivity.class);
        freeToolsBuyerListIntent.putExtra("showAddContactsBottomSheet", showAddContactsBottomSheet);
        ((AppCompatActivity) context).startActivityForResult(freeToolsBuyerListIntent, 11231);
    }

    public void gotoFreeToolsAutoCollectOrderSelectItemsActivity(Boolean isLiveStoreFlow) {
        Intent freeToolsSelectItemsIntent = new Intent(context, FreeToolsAutoCollectOrderSelectItemsActivity.class);
        // Request code 11239 is shared by every live store and store collection step launched from
        // here, so one handler receives results from all of them.
        freeToolsSelectItemsIntent.putExtra("isLiveStoreFlow", isLiveStoreFlow);
        ((AppCompatActivity) context).startActivityForResult(freeToolsSelectItemsIntent, 11239);
    }

    public void gotoFreeToolsCreateMenuItemActivity(FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData) {
        Intent menuItemIntent = new Intent(context, EditMenuItemActivity.class);
        menuItemIntent.putExtra("FreeToolsMenuItem", freeToolsPostMenuItemRequestData);
        ((AppCompatActivity) context).startActivityForResult(menuItemIntent, 11231);
    }

    /**
     * Always sets "editMenu" to true, so the screen opens on the existing card given by
     * menuCardId.
     */
    public void gotoFreeToolsCreateNewMenuActivity(String menuCardId) {
        Intent freeToolsEditMenuIntent = new Intent(context, FreeToolsCreateNewMenuActivity.class);
        freeToolsEditMenuIntent.putExtra("menuCardId", menuCardId);
        // Request code 11231 is shared with the other menu and buyer screens.
        freeToolsEditMenuIntent.putExtra("editMenu", true);
        ((AppCompatActivity) context).startActivityForResult(freeToolsEditMenuIntent, 11231);
    }

    /**
     * Also launches FreeToolsLiveStoreDetailsActivity, which has an overload further down. This
     * version waits for a result under 11239. The other one passes store data and an edit position
     * and expects no result.
     */
    public void gotoFreeToolsLiveStoreDetailsActivity(Boolean isLoginFlow) {
        Intent freeToolsLiveStoreDetailsIntent = new Intent(context, FreeToolsLiveStoreDetailsActivity.class);
        freeToolsLiveStoreDetailsIntent.putExtra("isLoginFlow", isLoginFlow);
        ((AppCompatActivity) context).startActivityForResult(freeToolsLiveStoreDetailsIntent, 11239);
    }

    /**
     * Result comes back under request code 11241. The int goes under "position".
     */
    public void gotoFreeToolsMainActivity(int position) {
        Intent freeToolsMainIntent = new Intent(context, FreeToolsMainActivity.class);
        freeToolsMainIntent.putExtra("position", position);
        ((AppCompatActivity) context).startActivityForResult(freeToolsMainIntent, 11241);
    }

    public void gotoSelectCityList(String startType, Boolean isFromSettings) {
        Intent selectAddressTypeIntent = new Intent(context, SelectAddressTypeActivity.class);
        selectAddressTypeIntent.putExtra("IS_FROM_SETTINGS", isFromSettings);
        context.startActivity(selectAddressTypeIntent);
    }

    public void gotoTopicsExpertInActivity(int position) {
        Intent expertInActivity = new Intent(context, TopicsExpertInActivity.class);
        // "RecentQuestions" is always true from this entry point.
        expertInActivity.putExtra("RecentQuestions", true);
        expertInActivity.putExtra("position", position);
        context.startActivity(expertInActivity);
    }

    public void gotoApartmentList(Boolean isFromSettings, String hubType) {
        Intent apartmentListIntent = new Intent(context, ApartmentListActivity.class);
        apartmentListIntent.putExtra("IS_FROM_SETTINGS", isFromSettings);
        apartmentListIntent.putExtra("hubType", hubType);
        context.startActivity(apartmentListIntent);
    }

    /**
     * Result comes back under request code 11234. The buyer object may describe an existing buyer
     * being edited.
     */
    public void gotoFreeToolsAddNewBuyerActivity(FreeToolsBuyer freeToolsBuyer) {
        Intent newBuyerIntent = new Intent(context, FreeToolsAddNewBuyerActivity.class);
        newBuyerIntent.putExtra("freeToolsBuyer", freeToolsBuyer);
        ((AppCompatActivity) context).startActivityForResult(newBuyerIntent, 11234);
    }

    /**
     * Result comes back under request code 11235. The buyer is identified only by id.
     */
    public void gotoFreeToolsBuyerProfileActivity(String buyerId) {
        Intent buyerProfileIntent = new Intent(context, FreeToolsBuyerProfileActivity.class);
        buyerProfileIntent.putExtra("buyerId", buyerId);
        ((AppCompatActivity) context).startActivityForResult(buyerProfileIntent, 11235);
    }

    public void gotoFreeToolsEditStoreItemStatusActivity(StoreCollection storeCollectionDetails) {
        Intent freeToolsEditStoreItemStatusIntent = new Intent(context, FreeToolsEditStoreItemStatusActivity.class);
        freeToolsEditStoreItemStatusIntent.putExtra("storeCollection", storeCollectionDetails);
        ((AppCompatActivity) context).startActivityForResult(freeToolsEditStoreItemStatusIntent, 11239);
    }

    public void gotoFreeToolsLiveStoreDeliveryDetailsActivity(FreeToolsPostLiveStore freeToolsPostLiveStore, Boolean isLoginFlow) {
        Intent freeToolsLiveStoreDeliveryDetailsIntent = new Intent(context, FreeToolsLiveStoreDeliveryDetailsActivity.class);
        freeToolsLiveStoreDeliveryDetailsIntent.putExtra("isLoginFlow", isLoginFlow);
        freeToolsLiveStoreDeliveryDetailsIntent.putExtra("freeToolsPostLiveStore", freeToolsPostLiveStore);
        ((AppCompatActivity) context).startActivityForResult(freeToolsLiveStoreDeliveryDetailsIntent, 11239);
    }

    public void gotoFreeToolsLiveStoreRateSheetActivity(FreeToolsPostLiveStore freeToolsPostLiveStore, Boolean isLoginFlow) {
        Intent storeDeliveryChargeRateSheetIntent = new Intent(context, StoreDeliveryChargeRateSheetActivity.class);
        storeDeliveryChargeRateSheetIntent.putExtra("isLoginFlow", isLoginFlow);
        storeDeliveryChargeRateSheetIntent.putExtra("freeToolsPostLiveStore", freeToolsPostLiveStore);
        ((AppCompatActivity) context).startActivityForResult(storeDeliveryChargeRateSheetIntent, 11239);
    }

    public void gotoFreeToolsMenuThemeSelectionActivity(String menuCardId, Boolean createFlow) {
        Intent freeToolsMenuThemeSelectionIntent = new Intent(context, FreeToolsMenuThemeSelectionActivity.class);
        freeToolsMenuThemeSelectionIntent.putExtra("MENU_CARD_ID", menuCardId);
        freeToolsMenuThemeSelectionIntent.putExtra("createFlow", createFlow);
        ((AppCompatActivity) context).startActivityForResult(freeToolsMenuThemeSelectionIntent, 11231);
    }

    public void gotoFreeToolsSmartScanProductDetailsActivity(String menuItemId) {
        Intent freeToolsSmartScanProductDetailsIntent = new Intent(context, FreeToolsSmartScanProductDetailsActivity.class);
        freeToolsSmartScanProductDetailsIntent.putExtra("menuItemId", menuItemId);
        ((AppCompatActivity) context).startActivityForResult(freeToolsSmartScanProductDetailsIntent, 106);
    }

    /**
     * Request code 11232 is also used by the order details launch, so both report to the same
     * handler code.
     */
    public void gotoFreeToolsAddMenuItemsToOrderActivity(FreeToolsPostOrderData freeToolsPostOrderData, FreeToolsBuyer freeToolsBuyer, ArrayList<FreeToolsPostMenuItemRequestData> addedList) {
        Intent freeToolsAddMenuItemsToOrderIntent = new Intent(context, FreeToolsAddMenuItemsToOrderActivity.class);
        // The cast decides which putExtra overload is chosen, so the order data is stored as a
        // Parcelable. The receiving screen has to read it back with the Parcelable getter.
        freeToolsAddMenuItemsToOrderIntent.putExtra("freeToolsPostOrderData", (Parcelable) freeToolsPostOrderData);
        freeToolsAddMenuItemsToOrderIntent.putExtra("freeToolsBuyer", freeToolsBuyer);
        freeToolsAddMenuItemsToOrderIntent.putExtra("addedList", addedList);
        ((AppCompatActivity) context).startActivityForResult(freeToolsAddMenuItemsToOrderIntent, 11232);
    }

    /**
     * Preview only: launched without a result code.
     */
    public void gotoFreeToolsMenuPreviewActivity(FreeToolsMenuCard freeToolsMenuCard) {
        Intent freeToolsMenuPreviewIntent = new Intent(context, FreeToolsMenuPreviewActivity.class);
        freeToolsMenuPreviewIntent.putExtra("FreeToolsMenuCard", freeToolsMenuCard);
        ((AppCompatActivity) context).startActivity(freeToolsMenuPreviewIntent);
    }

    public void gotoPostQuestionToTopicActivity() {
        Intent intent = new Intent(context, PostQuestionToTopicActivity.class);
        intent.putExtra("isAskCommunityFlow", true);
        context.startActivity(intent);
    }

    /**
     * The four flags are passed as separate extras, so several can be true at once. The receiving
     * screen decides which takes effect.
     */
    public void gotoAddMenuItemsStoreCollectionActivity(StoreCollectionPostData storeCollectionPostData, Boolean createCollectionFlow, Boolean editCollectionFlow, Boolean createFlow, Boolean isLoginFlow) {
        Intent addMenuItemsLiveStoreIntent = new Intent(context, FreeToolsAddMenuItemsLiveStoreActivity.class);
        addMenuItemsLiveStoreIntent.putExtra("storeCollectionPostData", storeCollectionPostData);
        addMenuItemsLiveStoreIntent.putExtra("createCollectionFlow", createCollectionFlow);
        addMenuItemsLiveStoreIntent.putExtra("editCollectionFlow", editCollectionFlow);
        addMenuItemsLiveStoreIntent.putExtra("createFlow", createFlow);
        addMenuItemsLiveStoreIntent.putExtra("isLoginFlow", isLoginFlow);
        ((AppCompatActivity) context).startActivityForResult(addMenuItemsLiveStoreIntent, 11239);
    }

    /**
     * Result comes back under request code 1002, with the current filters passed in so the screen
     * can start from them.
     */
    public void gotoChefFiltersActivity(SelectedFilters selectedFilterList, String isToday, String isOthers) {
        Intent intent = new Intent(context, ChefFiltersActivity.class);
        intent.putExtra("selectedFilters", selectedFilterList);
        intent.putExtra("isToday", isToday);
        intent.putExtra("isOthers", isOthers);
        ((AppCompatActivity) context).startActivityForResult(intent, 1002);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Both collection entry screens report under request code 11246. Results from either step
     * arrive under the same code.
     */
    public void gotoCreateStoreCollectionEntryActivity(Boolean createFlow, Boolean isLoginFlow) {
        Intent createStoreCollectionIntent = new Intent(context, CreateCollectionEntryActivity.class);
        createStoreCollectionIntent.putExtra("createFlow", createFlow);
        createStoreCollectionIntent.putExtra("isLoginFlow", isLoginFlow);
        ((AppCompatActivity) context).startActivityForResult(createStoreCollectionIntent, 11246);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoCreateStoreCollectionStep1Activity(Boolean createFlow, Boolean isLoginFlow) {
        Intent createStoreCollectionIntent = new Intent(context, CreateStoreCollectionStep1Activity.class);
        createStoreCollectionIntent.putExtra("createFlow", createFlow);
        createStoreCollectionIntent.putExtra("isLoginFlow", isLoginFlow);
        ((AppCompatActivity) context).startActivityForResult(createStoreCollectionIntent, 11246);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoFoodyLandingPage(String wishId) {
        // The event is logged before the launch, so it is recorded even if starting the screen
        // fails.
        Analytics.logEvent("Users clicking \'Order Food\' in dashboard");
        Intent foodyIntent = new Intent(context, FoodyLandingPage.class);
        foodyIntent.putExtra("wish_id", wishId);
        context.startActivity(foodyIntent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void gotoFreeToolsCreateMenuItemActivity(FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData, int tabPosition) {
        Intent menuItemIntent = new Intent(context, EditMenuItemActivity.class);
        menuItemIntent.putExtra("FreeToolsMenuItem", freeToolsPostMenuItemRequestData);
        menuItemIntent.putExtra("tabPosition", tabPosition);
        ((AppCompatActivity) context).startActivityForResult(menuItemIntent, 11231);
    }

    /**
     * With NEW_TASK and CLEAR_TASK, the landing screen replaces the whole back stack. The activity
     * that launched it is cleared from the task.
     */
    public void gotoFreeToolsLandingActivity(boolean isFromEnterPersonalDetails) {
        Intent freeToolsIntent = new Intent(context, FreeToolsNewLandingActivity.class);
        freeToolsIntent.putExtra("isFromEnterPersonalDetails", isFromEnterPersonalDetails);
        // setFlags replaces any flags already on the intent, so it must come before the addFlags
        // calls or it would wipe them. FLAG_ACTIVITY_CLEAR_TASK only takes effect together with
        // FLAG_ACTIVITY_NEW_TASK. With both, the existing task is cleared and the landing screen
        // becomes its root.
        freeToolsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        freeToolsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        freeToolsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ((AppCompatActivity) context).startActivityForResult(freeToolsIntent, 11231);
    }

    /**
     * Plain startActivity: no result is returned, unlike the single-argument overload that uses
     * 11239.
     */
    public void gotoFreeToolsLiveStoreDetailsActivity(FreeToolsPostLiveStore freeToolsPostLiveStore, int editPosition) {
        Intent freeToolsLiveStoreDetailsIntent = new Intent(context, FreeToolsLiveStoreDetailsActivity.class);
        freeToolsLiveStoreDetailsIntent.putExtra("freeToolsPostLiveStore", freeToolsPostLiveStore);
        freeToolsLiveStoreDetailsIntent.putExtra("editPosition", editPosition);
        ((AppCompatActivity) context).startActivity(freeToolsLiveStoreDetailsIntent);
    }

    public void gotoFreeToolsNewLandingActivity(Integer page) {
        Intent freeToolsNewLandingIntent = new Intent(context, FreeToolsNewLandingActivity.class);
        // An Integer argument binds to the Serializable overload of putExtra, because Java picks a
        // match that needs no unboxing first. A null page is stored as null instead of throwing
        // here.
        freeToolsNewLandingIntent.putExtra("page", page);
        // Same flag order as the other landing launch: setFlags first, then add NEW_TASK and
        // CLEAR_TASK, so the landing screen starts a fresh task.
        freeToolsNewLandingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        freeToolsNewLandingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        freeToolsNewLandingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ((AppCompatActivity) context).startActivity(freeToolsNewLandingIntent);
    }

    /**
     * The buyer is passed by name under "buyerName", and the selected items go as a list extra.
     */
    public void gotoFreeToolsOrderAddDetailsActivity(String selectedBuyer, ArrayList<FreeToolsPostMenuItemRequestData> freeToolsPostMenuItemRequestDataArrayList, Boolean newUser, Boolean isFromFreeToolsDashBoardActivity) {
        Intent freeToolsOrderAddDetailsIntent = new Intent(context, FreeToolsOrderAddDetailsActivity.class);
        freeToolsOrderAddDetailsIntent.putExtra("buyerName", selectedBuyer);
        freeToolsOrderAddDetailsIntent.putExtra("selectedItems", freeToolsPostMenuItemRequestDataArrayList);
        freeToolsOrderAddDetailsIntent.putExtra("newUser", newUser);
        freeToolsOrderAddDetailsIntent.putExtra("isFromDashBoard", isFromFreeToolsDashBoardActivity);
        ((AppCompatActivity) context).startActivityForResult(freeToolsOrderAddDetailsIntent, 11232);
    }
}

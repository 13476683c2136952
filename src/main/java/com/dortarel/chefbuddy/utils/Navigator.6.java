package com.dortarel.chefbuddy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.deliveryservices.activities.FreeToolsDelhiveryDeliveriesActivity;
import com.dortarel.chefbuddy.deliveryservices.activities.FreeToolsDeliveriesSuccessfulActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsCustomersSampleSmartScanReportActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsDelhiveryTransactionsHostoryActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsDeliveriesActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsDeliveryAgentDeliveriesActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsDishTagSuggestionActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsDishToMenuItemSyncActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsEarningDetailsActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsEarningSummaryActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsEarningSummaryOrderDetailsActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsEditDishCostActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsEditOrderActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsEditReminderPaymntMsgActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsEditStoreItemStatusActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsExpenseHistoryActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsExpenseSummaryActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsFtueFirstScreenActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsFtueSecondScreenActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsFtueThirdScreenActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsInAppContestTutorialsActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsInAppContestWinnerDetailsActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsInAppEventDetailsActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsInsightsActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsLimitedTimeThemeClaimActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsLiveStoreCreateSuccessActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsLiveStoreDeliveryDetailsActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsLiveStoreDetailsActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsLiveStorePaymentDetailsActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsMainActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsMenuItemToDishActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsMenuItemToDishSyncActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsMenuListActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsMenuPreviewActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsMenuThemeSelectionActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsNewLandingActivity;
import com.dortarel.chefbuddy.freetools.activities.MenuFTUEActivity;
import com.dortarel.chefbuddy.freetools.activities.MenuItemListParentActivity;
import com.dortarel.chefbuddy.freetools.activities.MenuThemeFiltersActivity;
import com.dortarel.chefbuddy.freetools.activities.StoreDeliveryChargeRateSheetActivity;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrdersDatum;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsDeliveryAgentObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLimitedTimeThemeData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsMenuCard;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostDeliveryRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostLiveStore;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.responses.ContestEvent;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDelhiveryEstimation;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsGetDeliveries;

/**
 * Starts each screen of the app with the extras that screen reads. Every method casts context to
 * Activity or AppCompatActivity, so context must be an AppCompatActivity for most methods. Any
 * other Context throws ClassCastException. Extra keys are string literals, so the keys here and
 * the keys read by each target activity must match exactly.
 */
public class Navigator {
    /**
     * Must hold the calling activity, not an application context. Results from
     * startActivityForResult go back to this activity's onActivityResult under the request code
     * passed here.
     */
    private Context context;

    /**
     * Request code 11239 is also used by the edit-store-item-status, live-store delivery, details,
     * payment and rate-sheet screens. The caller cannot tell these screens apart by request code
     * alone.
     */
    public void gotoFreeToolsCreateStoreSuccess(FreeToolsPostLiveStore freeToolsPostLiveStore) {
        Intent intent = new Intent(context, FreeToolsLiveStoreCreateSuccessActivity.class);
        intent.putExtra("freeToolsPostLiveStore", freeToolsPostLiveStore);
        ((AppCompatActivity) context).startActivityForResult(intent, 11239);
    }

    public void gotoFreeToolsCustomersSampleSmartScanReportActivity() {
        Intent intent = new Intent(context, FreeToolsCustomersSampleSmartScanReportActivity.class);
        ((AppCompatActivity) context).startActivity(intent);
    }

    /**
     * position is a primitive int, so it can never be null in the extras.
     */
    public void gotoFreeToolsDelhiveryDeliveriesActivity(int position) {
        Intent intent = new Intent(context, FreeToolsDelhiveryDeliveriesActivity.class);
        intent.putExtra("position", position);
        // overridePendingTransition only affects the transition that was just requested, so it
        // must follow startActivity. Context.startActivity from a non-Activity Context without
        // FLAG_ACTIVITY_NEW_TASK is rejected by the platform.
        context.startActivity(intent);
        // Both branches make the same call, since AppCompatActivity is an Activity. If context is
        // not an Activity, the else cast throws after the new screen has already been started.
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoFreeToolsDelhiveryTransactionsHostoryActivity() {
        Intent intent = new Intent(context, FreeToolsDelhiveryTransactionsHostoryActivity.class);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoFreeToolsDeliveriesActivity(int position) {
        Intent intent = new Intent(context, FreeToolsDeliveriesActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Null strings or objects are stored as null extras without failing. The receiving screen has
     * to handle them.
     */
    public void gotoFreeToolsDeliveriesSuccessfulActivity(String trackingUrl, FreeToolsGetDeliveries freeToolsGetDeliveries, FreeToolsPostDeliveryRequestObject freeToolsPostDeliveryRequestObject, String storePickUpAddress, String buyerDeliveryAddress, String buyerName, FreeToolsDelhiveryEstimation freeToolsDelhiveryEstimation) {
        // Request code 11243 is shared with the delivery-agent deliveries screen.
        Intent intent = new Intent(context, FreeToolsDeliveriesSuccessfulActivity.class);
        intent.putExtra("trackingUrl", trackingUrl);
        intent.putExtra("freeToolsGetDeliveries", freeToolsGetDeliveries);
        intent.putExtra("freeToolsPostDeliveryRequestObject", freeToolsPostDeliveryRequestObject);
        // The extra keys differ from the parameter names: storePickUpAddress goes under
        // "pickUpAddress" and buyerDeliveryAddress under "deliveryAddress".
        intent.putExtra("pickUpAddress", storePickUpAddress);
        intent.putExtra("deliveryAddress", buyerDeliveryAddress);
        intent.putExtra("buyerName", buyerName);
        intent.putExtra("freeToolsDelhiveryEstimation", freeToolsDelhiveryEstimation);
        ((AppCompatActivity) context).startActivityForResult(intent, 11243);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Uses the same request code 11243 as the deliveries-successful screen. Both results arrive in
     * onActivityResult under one code.
     */
    public void gotoFreeToolsDeliveryAgentDeliveriesActivity(FreeToolsDeliveryAgentObject agentObject) {
        Intent intent = new Intent(context, FreeToolsDeliveryAgentDeliveriesActivity.class);
        intent.putExtra("freeToolsDeliveryAgentObject", agentObject);
        ((AppCompatActivity) context).startActivityForResult(intent, 11243);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * The dish-tag, edit-dish-cost and menu-item-to-dish screens all read the item under the same
     * "FreeToolsMenuItem" key. Codes 1025 and 1026 keep the first two results distinguishable.
     */
    public void gotoFreeToolsDishTagSuggestionActivity(FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData) {
        Intent intent = new Intent(context, FreeToolsDishTagSuggestionActivity.class);
        intent.putExtra("FreeToolsMenuItem", freeToolsPostMenuItemRequestData);
        ((AppCompatActivity) context).startActivityForResult(intent, 1025);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * isDeliveryChargeTab is a boxed Boolean, so putExtra binds to the Serializable overload. A
     * null is stored as null instead of throwing on unboxing.
     */
    public void gotoFreeToolsEarningDetailsActivity(String startTime, String endTime, Boolean isDeliveryChargeTab, String dayFilter) {
        Intent intent = new Intent(context, FreeToolsEarningDetailsActivity.class);
        intent.putExtra("dayFilter", dayFilter);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("isDeliveryChargeTab", isDeliveryChargeTab);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * position is an Integer and is stored through the Serializable overload, so null is accepted
     * here. The int overload used by the other position methods does not accept null.
     */
    public void gotoFreeToolsEarningOrderDetails(String dayFilter, String startTime, String endTime, Integer position) {
        Intent intent = new Intent(context, FreeToolsEarningSummaryOrderDetailsActivity.class);
        intent.putExtra("dayFilter", dayFilter);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("position", position);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoFreeToolsEarningSummary(int position) {
        Intent intent = new Intent(context, FreeToolsEarningSummaryActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoFreeToolsEditDishCostActivity(FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData) {
        Intent intent = new Intent(context, FreeToolsEditDishCostActivity.class);
        intent.putExtra("FreeToolsMenuItem", freeToolsPostMenuItemRequestData);
        ((AppCompatActivity) context).startActivityForResult(intent, 1026);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Casts only to Activity, so any Activity subclass can call this. The result comes back under
     * request code 2116.
     */
    public void gotoFreeToolsEditOrderActivity(FreeToolsActiveOrdersDatum orderData) {
        Intent intent = new Intent(context, FreeToolsEditOrderActivity.class);
        intent.putExtra("orderData", orderData);
        ((Activity) context).startActivityForResult(intent, 2116);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoFreeToolsEditReminderPaymntMsgActivity(String paymentID, Integer buyerID) {
        Intent intent = new Intent(context, FreeToolsEditReminderPaymntMsgActivity.class);
        intent.putExtra(paymentID, paymentID);
        // buyerID is an Integer and goes in as a Serializable, so a null buyer id is stored rather
        // than failing.
        intent.putExtra("buyerId", buyerID);
        ((AppCompatActivity) context).startActivityForResult(intent, 11233);
    }

    public void gotoFreeToolsEditStoreItemStatusActivity(String storeId) {
        Intent intent = new Intent(context, FreeToolsEditStoreItemStatusActivity.class);
        intent.putExtra("storeId", storeId);
        ((AppCompatActivity) context).startActivityForResult(intent, 11239);
    }

    public void gotoFreeToolsExpenseHistoryActivity() {
        Intent intent = new Intent(context, FreeToolsExpenseHistoryActivity.class);
        ((AppCompatActivity) context).startActivity(intent);
    }

    public void gotoFreeToolsExpenseSummaryActivity(int position) {
        Intent intent = new Intent(context, FreeToolsExpenseSummaryActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * isFTUE is stored under "isFromDashboard" and issue_type under "FAQ_TYPE". The target reads
     * the keys, not these parameter names.
     */
    public void gotoFreeToolsFTUE(Boolean isFTUE, String issue_type) {
        Intent intent = new Intent(context, MenuFTUEActivity.class);
        intent.putExtra("isFromDashboard", isFTUE);
        intent.putExtra("FAQ_TYPE", issue_type);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * The three FTUE screens share request code 11234, so the caller's onActivityResult cannot
     * tell which one returned.
     */
    public void gotoFreeToolsFtueFirstScreenActivity() {
        Intent intent = new Intent(context, FreeToolsFtueFirstScreenActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, 11234);
    }

    public void gotoFreeToolsFtueSecondScreenActivity() {
        Intent intent = new Intent(context, FreeToolsFtueSecondScreenActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, 11234);
    }

    public void gotoFreeToolsFtueThirdScreenActivity() {
        Intent intent = new Intent(context, FreeToolsFtueThirdScreenActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, 11234);
    }

    public void gotoFreeToolsInAppContestTutorialsActivity() {
        Intent intent = new Intent(context, FreeToolsInAppContestTutorialsActivity.class);
        ((AppCompatActivity) context).startActivity(intent);
    }

    public void gotoFreeToolsInAppContestWinnerDetailsActivity(ContestEvent contestEvent) {
        Intent intent = new Intent(context, FreeToolsInAppContestWinnerDetailsActivity.class);
        intent.putExtra("contestEvent", contestEvent);
        ((AppCompatActivity) context).startActivity(intent);
    }

    public void gotoFreeToolsInAppEventDetailsActivity(String name, String contestEventId, ContestEvent contestEvent, FreeToolsPostLiveStore freeToolsPostLiveStore) {
        Intent intent = new Intent(context, FreeToolsInAppEventDetailsActivity.class);
        intent.putExtra("groupName", name);
        intent.putExtra("contestEventId", contestEventId);
        intent.putExtra("contestEvent", contestEvent);
        intent.putExtra("freeToolsPostLiveStore", freeToolsPostLiveStore);
        ((AppCompatActivity) context).startActivity(intent);
    }

    /**
     * Starts through Context with no transition override. This is the only launch here that does
     * not cast context.
     */
    public void gotoFreeToolsInsightsActivity() {
        Intent intent = new Intent(context, FreeToolsInsightsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Code 11231 is shared with the main, menu-item-to-dish, menu-list and theme-selection
     * screens.
     */
    public void gotoFreeToolsLandingActivity() {
        Intent intent = new Intent(context, FreeToolsNewLandingActivity.class);
        // setFlags replaces all existing flags, so it must run before the addFlags calls or it
        // would drop them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NEW_TASK together with CLEAR_TASK clears the current task, leaving the landing screen as
        // its root. Because NEW_TASK is set, the platform delivers RESULT_CANCELED for 11231 at
        // once instead of a result from this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ((AppCompatActivity) context).startActivityForResult(intent, 11231);
    }

    public void gotoFreeToolsLimitedTimeThemeClaimActivity(FreeToolsLimitedTimeThemeData freeToolsLimitedTimeThemeData) {
        Intent intent = new Intent(context, FreeToolsLimitedTimeThemeClaimActivity.class);
        intent.putExtra("freeToolsLimitedTimeThemeData", freeToolsLimitedTimeThemeData);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * The live-store delivery, payment and rate-sheet screens each receive the store object under
     * "freeToolsPostLiveStore". They return under the shared code 11239.
     */
    public void gotoFreeToolsLiveStoreDeliveryDetailsActivity(FreeToolsPostLiveStore freeToolsPostLiveStore) {
        Intent intent = new Intent(context, FreeToolsLiveStoreDeliveryDetailsActivity.class);
        intent.putExtra("freeToolsPostLiveStore", freeToolsPostLiveStore);
        ((AppCompatActivity) context).startActivityForResult(intent, 11239);
    }

    public void gotoFreeToolsLiveStoreDetailsActivity() {
        Intent intent = new Intent(context, FreeToolsLiveStoreDetailsActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, 11239);
    }

    public void gotoFreeToolsLiveStorePaymentDetailsActivity(FreeToolsPostLiveStore freeToolsPostLiveStore) {
        Intent intent = new Intent(context, FreeToolsLiveStorePaymentDetailsActivity.class);
        intent.putExtra("freeToolsPostLiveStore", freeToolsPostLiveStore);
        ((AppCompatActivity) context).startActivityForResult(intent, 11239);
    }

    /**
     * Opens StoreDeliveryChargeRateSheetActivity, whose class name differs from the method name.
     */
    public void gotoFreeToolsLiveStoreRateSheetActivity(FreeToolsPostLiveStore freeToolsPostLiveStore) {
        Intent intent = new Intent(context, StoreDeliveryChargeRateSheetActivity.class);
        intent.putExtra("freeToolsPostLiveStore", freeToolsPostLiveStore);
        ((AppCompatActivity) context).startActivityForResult(intent, 11239);
    }

    /**
     * Shares request code 11231 with the landing, menu-item-to-dish, menu-list and theme-selection
     * screens.
     */
    public void gotoFreeToolsMainActivity() {
        Intent intent = new Intent(context, FreeToolsMainActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, 11231);
    }

    public void gotoFreeToolsMenuItemToDishActivity(FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData) {
        Intent intent = new Intent(context, FreeToolsMenuItemToDishActivity.class);
        intent.putExtra("FreeToolsMenuItem", freeToolsPostMenuItemRequestData);
        ((AppCompatActivity) context).startActivityForResult(intent, 11231);
    }

    public void gotoFreeToolsMenuItemToDishSyncActivity() {
        Intent intent = new Intent(context, FreeToolsMenuItemToDishSyncActivity.class);
        ((AppCompatActivity) context).startActivity(intent);
    }

    public void gotoFreeToolsMenuItemsList() {
        Intent intent = new Intent(context, MenuItemListParentActivity.class);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens FreeToolsDishToMenuItemSyncActivity. gotoFreeToolsMenuItemToDishSyncActivity opens the
     * reverse-named class, so the two method names are easy to swap by mistake.
     */
    public void gotoFreeToolsMenuItemsToDishSyncActivity() {
        Intent intent = new Intent(context, FreeToolsDishToMenuItemSyncActivity.class);
        ((AppCompatActivity) context).startActivity(intent);
    }

    public void gotoFreeToolsMenuListActivity() {
        Intent intent = new Intent(context, FreeToolsMenuListActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, 11231);
    }

    /**
     * isCardCreated travels under the key "createFlow".
     */
    public void gotoFreeToolsMenuPreviewActivity(FreeToolsMenuCard freeToolsMenuCard, Boolean isCardCreated) {
        Intent intent = new Intent(context, FreeToolsMenuPreviewActivity.class);
        intent.putExtra("FreeToolsMenuCard", freeToolsMenuCard);
        intent.putExtra("createFlow", isCardCreated);
        ((AppCompatActivity) context).startActivity(intent);
    }

    /**
     * Starts FreeToolsMainActivity with a position extra. The transition call casts straight to
     * Activity, so a non-Activity context throws after the launch.
     */
    public void gotoFreeToolsMenuThemeActivity(int position) {
        Intent intent = new Intent(context, FreeToolsMainActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Request code 11237 is used only here, so this result can be identified by its code alone.
     */
    public void gotoFreeToolsMenuThemeFilters() {
        Intent intent = new Intent(context, MenuThemeFiltersActivity.class);
        ((Activity) context).startActivityForResult(intent, 11237);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * id is stored under "MENU_CARD_ID"; a null id is stored as null.
     */
    public void gotoFreeToolsMenuThemeSelectionActivity(String id) {
        Intent intent = new Intent(context, FreeToolsMenuThemeSelectionActivity.class);
        intent.putExtra("MENU_CARD_ID", id);
        ((AppCompatActivity) context).startActivityForResult(intent, 11231);
    }
}

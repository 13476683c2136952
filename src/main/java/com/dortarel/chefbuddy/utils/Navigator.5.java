package com.dortarel.chefbuddy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import androidx.appcompat.app.AppCompatActivity;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.activities.EditMenuItemActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsAcceptOrderAddBuyerActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsAddEditMenuItemActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsAddItemToCategoryActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsAddMenuItemsLiveStoreActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsAddMenuItemsSearchToOrderActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsAddMenuItemsToOrderActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsAddNewBuyerActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsAppLanguageSelectionActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsAutoCollectOrderDetailsActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsAutoCollectOrderPreviewActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsAutoCollectOrderSearchItemActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsAutoCollectOrderSelectItemsActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsAutoCollectOrdersListActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsBonusThemesLandingActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsBulkOrderAddDetailsActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsBulkOrderMultiSelectBuyersActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsBulkOrderPreviewActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsBulkOrderSearchBuyersActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsBulkOrderSelectDishActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsBuyerListActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsBuyerMenuItemSearchActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsBuyerProfileActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsBuyerProfileCaptureFromAdvanceActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsBuyerSearchActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsBuyerTransactionsHistoryActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsCreateBuyerNewUserActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsCreateExpenseActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsCreateMenuAddMenuItemActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsCreateNewMenuActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsCreateOrderPaymentStatusActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsCreateOrderPreviewActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsCreateOrderSuccessActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsOrdersReceivedActivity;
import com.dortarel.chefbuddy.retrofit.pojo.FoodyUnseenQuestReward;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyer;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLimitedTimeThemeData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostBulkOrdersRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostLiveStore;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuCardRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostOrderData;
import com.dortarel.chefbuddy.retrofit.pojo.PendingOrder;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsStoreFrontOrder;
import com.dortarel.chefbuddy.ui.activities.FoodyOnboardingActivity;
import com.dortarel.chefbuddy.ui.activities.FoodyQuestActivity;
import com.dortarel.chefbuddy.ui.activities.FoodyQuestRewardsActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Opens app screens from the current screen. Every method casts context to Activity or
 * AppCompatActivity, so context must be one of those. An application or service context throws
 * ClassCastException. Results come back to that activity's onActivityResult. Several screens share
 * a request code (11231, 11232, 11234), so the caller cannot tell them apart by code alone.
 */
public class Navigator {

    private Context context;

    public void gotoFoodyOnboardingActivity() {

        Intent intent = new Intent(context, FoodyOnboardingActivity.class);
        context.startActivity(intent);
        // Both branches make the same call, since AppCompatActivity is an Activity. A context that
        // is neither fails the cast in the else branch. The override must follow startActivity so
        // that it applies to the transition just started.
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoFoodyQuest() {

        Intent intent = new Intent(context, FoodyQuestActivity.class);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoFoodyRewardsWon(List<FoodyUnseenQuestReward> unseenRewards, int level) {

        Intent intent = new Intent(context, FoodyQuestRewardsActivity.class);
        // The cast needs the list's runtime class to be Serializable, for example ArrayList, or it
        // throws ClassCastException here. Every reward must also be Serializable, or writing the
        // extras fails when the activity is started.
        intent.putExtra("rewardList", (Serializable) unseenRewards);
        intent.putExtra("level", level);
        ((Activity) context).startActivityForResult(intent, 2112);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoFreeToolsAcceptOrderAddBuyer(PendingOrder pendingOrder) {

        Intent intent = new Intent(context, FreeToolsAcceptOrderAddBuyerActivity.class);
        intent.putExtra("pendingOrder", pendingOrder);
        ((AppCompatActivity) context).startActivityForResult(intent, 100);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * The position is passed as an int extra, so the receiver gets a value even when it reads with
     * a default.
     */
    public void gotoFreeToolsActiveOrders(int position) {

        Intent intent = new Intent(context, FreeToolsOrdersReceivedActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoFreeToolsAddEditMenuItemActivity(FreeToolsPostMenuItemRequestData freeToolsMenuItem) {

        Intent intent = new Intent(context, FreeToolsAddEditMenuItemActivity.class);
        // The key FreeToolsMenuItem carries a FreeToolsPostMenuItemRequestData here but a
        // FreeToolsPostMenuCardRequestObject in gotoFreeToolsCreateMenuAddMenuItemActivity. Each
        // receiver must read it as its own type.
        intent.putExtra("FreeToolsMenuItem", freeToolsMenuItem);
        // Always false from this method; the create-menu path sends true under the same key.
        intent.putExtra("editMenu", false);
        ((AppCompatActivity) context).startActivityForResult(intent, 11231);
    }

    public void gotoFreeToolsAddItemToCategoryActivity(FreeToolsPostMenuItemRequestData menuItem) {

        Intent intent = new Intent(context, FreeToolsAddItemToCategoryActivity.class);
        intent.putExtra("FreeToolsMenuItem", menuItem);
        ((AppCompatActivity) context).startActivityForResult(intent, 11240);
    }

    public void gotoFreeToolsAddMenuItemsLiveStoreActivity(FreeToolsPostLiveStore freeToolsPostLiveStore, Boolean createFlow) {

        Intent intent = new Intent(context, FreeToolsAddMenuItemsLiveStoreActivity.class);
        intent.putExtra("freeToolsPostLiveStore", freeToolsPostLiveStore);
        // A Boolean object matches putExtra(String, Serializable) without unboxing. A null flag is
        // therefore stored as a null extra instead of throwing NullPointerException, and
        // getBooleanExtra in the receiver then returns its default.
        intent.putExtra("createFlow", createFlow);
        ((AppCompatActivity) context).startActivityForResult(intent, 11239);
    }

    public void gotoFreeToolsAddMenuItemsSearchToOrderActivity(FreeToolsPostOrderData freeToolsPostOrderData, ArrayList<FreeToolsPostMenuItemRequestData> SELECTED_ITEMS) {

        Intent intent = new Intent(context, FreeToolsAddMenuItemsSearchToOrderActivity.class);
        // The cast selects the Parcelable overload of putExtra, so the receiver must read this
        // extra as a Parcelable. It throws ClassCastException if the order data is not Parcelable.
        intent.putExtra("freeToolsPostOrderData", (Parcelable) freeToolsPostOrderData);
        // There is no ArrayList overload of putExtra, so the list goes through the Serializable
        // one. The receiver reads it as a Serializable, and each item must be Serializable.
        intent.putExtra("SELECTED_ITEMS", SELECTED_ITEMS );
        ((AppCompatActivity) context).startActivityForResult(intent, 11232);
    }

    public void gotoFreeToolsAddMenuItemsToOrderActivity(FreeToolsPostOrderData freeToolsPostOrderData, FreeToolsBuyer freeToolsBuyer) {

        Intent intent = new Intent(context, FreeToolsAddMenuItemsToOrderActivity.class);
        intent.putExtra("freeToolsPostOrderData", (Parcelable) freeToolsPostOrderData);
        intent.putExtra("freeToolsBuyer", freeToolsBuyer);
        ((AppCompatActivity) context).startActivityForResult(intent, 11232);
    }

    public void gotoFreeToolsAddNewBuyerActivity(Boolean fromNewOrderFlow) {

        Intent intent = new Intent(context, FreeToolsAddNewBuyerActivity.class);
        intent.putExtra("fromNewOrderFlow", fromNewOrderFlow);
        ((AppCompatActivity) context).startActivityForResult(intent, 11234);
    }

    public void gotoFreeToolsAllBuyersActivity() {

        Intent intent = new Intent(context, FreeToolsBuyerListActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, 11231);
    }

    /**
     * Same screen and request code as gotoFreeToolsAllBuyersActivity, which leaves these date
     * extras absent. The bounds travel as strings, so their format is whatever the caller
     * produced.
     */
    public void gotoFreeToolsAllBuyersActivityWithDate(String orderTimeStart, String orderTimeEnd, boolean isThisWeek) {

        Intent intent = new Intent(context, FreeToolsBuyerListActivity.class);
        intent.putExtra("orderTimeStart", orderTimeStart);
        intent.putExtra("orderTimeEnd", orderTimeEnd);
        intent.putExtra("isThisWeek", isThisWeek);
        ((AppCompatActivity) context).startActivityForResult(intent, 11231);
    }

    /**
     * The cast means this method also throws ClassCastException unless context is an
     * AppCompatActivity.
     */
    public void gotoFreeToolsAppLanguageSelectionActivity(Boolean isSignupSurveySeen) {

        Intent intent = new Intent(context, FreeToolsAppLanguageSelectionActivity.class);
        intent.putExtra("isSignupSurveySeen", isSignupSurveySeen);
        ((AppCompatActivity) context).startActivity(intent);
    }

    public void gotoFreeToolsAutoCollectOrderDetailsActivity(ArrayList<FreeToolsPostMenuItemRequestData> selectedItems) {

        Intent intent = new Intent(context, FreeToolsAutoCollectOrderDetailsActivity.class);
        // The key is SelectedItems with a capital S, while the preview screens use selectedItems.
        // The receiver must match the exact key.
        intent.putExtra("SelectedItems", selectedItems);
        ((AppCompatActivity) context).startActivityForResult(intent, 11232);
    }

    public void gotoFreeToolsAutoCollectOrderPreviewActivity(Date deliveryDate,
                                                             Date deliveryStartTime,
                                                             Date deliveryEndTime,
                                                             Date orderTillDate,
                                                             String deliveryType,
                                                             String locality,
                                                             String doorNo,
                                                             String autoCollectOrderNotes,
                                                             ArrayList<FreeToolsPostMenuItemRequestData> selectedItems) {

        Intent intent = new Intent(context, FreeToolsAutoCollectOrderPreviewActivity.class);
        // Date is Serializable, so each date goes through the Serializable overload and may be
        // null.
        intent.putExtra("deliveryDate", deliveryDate);
        intent.putExtra("deliveryStartTime", deliveryStartTime);
        intent.putExtra("deliveryEndTime", deliveryEndTime);
        intent.putExtra("orderTillDate", orderTillDate);
        intent.putExtra("deliveryType", deliveryType);
        intent.putExtra("locality", locality);
        intent.putExtra("doorNo", doorNo);
        intent.putExtra("autoCollectOrderNotes", autoCollectOrderNotes);
        intent.putExtra("selectedItems", selectedItems);
        // Always true from this method, so the preview screen reached this way always gets
        // CreationFlow set.
        intent.putExtra("CreationFlow", true);
        ((AppCompatActivity) context).startActivityForResult(intent, 11232);
    }

    public void gotoFreeToolsAutoCollectOrderSearchItemActivity(ArrayList<FreeToolsPostMenuItemRequestData> selectedItems) {

        Intent intent = new Intent(context, FreeToolsAutoCollectOrderSearchItemActivity.class);
        intent.putExtra("SelectedItems", selectedItems);
        ((AppCompatActivity) context).startActivityForResult(intent, 11232);
    }

    public void gotoFreeToolsAutoCollectOrderSelectItemsActivity() {

        Intent intent = new Intent(context, FreeToolsAutoCollectOrderSelectItemsActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, 102);
    }

    public void gotoFreeToolsAutoCollectOrdersListActivity() {

        Intent intent = new Intent(context, FreeToolsAutoCollectOrdersListActivity.class);
        ((AppCompatActivity) context).startActivity(intent);
    }

    public void gotoFreeToolsBonusThemesLandingActivity(Boolean showLimitedTimeThemeClaimed,
                                                        FreeToolsLimitedTimeThemeData freeToolsLimitedTimeThemeData) {

        Intent intent = new Intent(context, FreeToolsBonusThemesLandingActivity.class);
        intent.putExtra("freeToolsLimitedTimeThemeData", freeToolsLimitedTimeThemeData);
        intent.putExtra("showLimitedTimeThemeClaimed", showLimitedTimeThemeClaimed);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoFreeToolsBulkOrderAddDetailsActivity(FreeToolsPostMenuItemRequestData selectedItem, ArrayList<FreeToolsBuyer> selectedBuyers) {

        Intent intent = new Intent(context, FreeToolsBulkOrderAddDetailsActivity.class);
        intent.putExtra("selectedItem", selectedItem);
        // The buyer list is added only when it has at least one entry. The receiver sees no
        // SELECTED_BUYERS extra both for null and for an empty list, so it must treat a missing
        // key as no selection.
        if (selectedBuyers != null && selectedBuyers.size() > 0) {
            intent.putExtra("SELECTED_BUYERS", selectedBuyers);
        }
        ((AppCompatActivity) context).startActivityForResult(intent, 11232);
    }

    public void gotoFreeToolsBulkOrderMultiSelectBuyersActivity(FreeToolsPostMenuItemRequestData selectedItem) {

        Intent intent = new Intent(context, FreeToolsBulkOrderMultiSelectBuyersActivity.class);
        intent.putExtra("selectedItem", selectedItem);
        ((AppCompatActivity) context).startActivityForResult(intent, 11232);
    }

    public void gotoFreeToolsBulkOrderPreviewActivity(FreeToolsPostBulkOrdersRequestObject freeToolsPostBulkOrdersRequestObject,
                                                      FreeToolsPostMenuItemRequestData selectedItem,
                                                      ArrayList<FreeToolsBuyer> selectedBuyers,
                                                      String orderDateTime,
                                                      Integer deliveryCharge) {

        Intent intent = new Intent(context, FreeToolsBulkOrderPreviewActivity.class);
        intent.putExtra("orderDateTime", orderDateTime);
        intent.putExtra("freeToolsPostBulkOrdersRequestObject", freeToolsPostBulkOrdersRequestObject);
        intent.putExtra("selectedItem", selectedItem);
        // Integer is Serializable, so this takes the Serializable overload, and a null charge is
        // stored as null rather than unboxed.
        intent.putExtra("deliveryCharge", deliveryCharge);
        // Same rule as the add-details screen: a null list and an empty list both leave
        // SELECTED_BUYERS out.
        if (selectedBuyers != null && selectedBuyers.size() > 0) {
            intent.putExtra("SELECTED_BUYERS", selectedBuyers);
        }
        ((AppCompatActivity) context).startActivityForResult(intent, 11232);
    }

    public void gotoFreeToolsBulkOrderSearchBuyersActivity(FreeToolsPostMenuItemRequestData selectedItem, ArrayList<FreeToolsBuyer> selectedBuyers) {

        Intent intent = new Intent(context, FreeToolsBulkOrderSearchBuyersActivity.class);
        intent.putExtra("selectedItem", selectedItem);
        // As above, SELECTED_BUYERS is present only for a non-empty list.
        if (selectedBuyers != null && selectedBuyers.size() > 0) {
            intent.putExtra("SELECTED_BUYERS", selectedBuyers);
        }
        ((AppCompatActivity) context).startActivityForResult(intent, 11232);
    }

    public void gotoFreeToolsBulkOrderSelectDishActivity() {

        Intent intent = new Intent(context, FreeToolsBulkOrderSelectDishActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, 11232);
    }

    public void gotoFreeToolsBuyerCaptureFromAdvance(String buyerId, int maxAdvanceAmount) {

        Intent intent = new Intent(context, FreeToolsBuyerProfileCaptureFromAdvanceActivity.class);
        intent.putExtra("buyerId", buyerId);
        // The receiver reads the maximum under the key advanceAmount, not maxAdvanceAmount.
        intent.putExtra("advanceAmount", maxAdvanceAmount);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoFreeToolsBuyerMenuItemSearchActivity() {

        Intent intent = new Intent(context, FreeToolsBuyerMenuItemSearchActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, 11231);
    }

    public void gotoFreeToolsBuyerProfileActivity(FreeToolsBuyer freeToolsBuyer) {

        Intent intent = new Intent(context, FreeToolsBuyerProfileActivity.class);
        intent.putExtra("freeToolsBuyer", freeToolsBuyer);
        ((AppCompatActivity) context).startActivityForResult(intent, 11235);
    }

    public void gotoFreeToolsBuyerSearchActivity(Boolean showSelection,
                                                 Boolean storeFrontOrderConfirmation,
                                                 FreeToolsStoreFrontOrder freeToolsStoreFrontOrder,
                                                 String orderTimeStart, String orderTimeEnd) {

        Intent intent = new Intent(context, FreeToolsBuyerSearchActivity.class);
        intent.putExtra("showSelection", showSelection);
        // The same orderTimeStart and orderTimeEnd keys as the buyer list, also passed as strings
        // and possibly null.
        intent.putExtra("orderTimeStart", orderTimeStart);
        intent.putExtra("orderTimeEnd", orderTimeEnd);
        intent.putExtra("storeFrontOrderConfirmation", storeFrontOrderConfirmation);
        intent.putExtra("freeToolsStoreFrontOrder", freeToolsStoreFrontOrder);
        ((AppCompatActivity) context).startActivityForResult(intent, 11231);
    }

    public void gotoFreeToolsBuyerTransactionsHistoryActivity(FreeToolsBuyer freeToolsBuyer) {

        Intent intent = new Intent(context, FreeToolsBuyerTransactionsHistoryActivity.class);
        intent.putExtra("freeToolsBuyer", freeToolsBuyer);
        // No transition override follows this start, so the system default animation is used.
        context.startActivity(intent);
    }

    public void gotoFreeToolsCreateBuyerNewUserActivity(Boolean isFromDashBoard) {

        Intent intent = new Intent(context, FreeToolsCreateBuyerNewUserActivity.class);
        intent.putExtra("isFromDashBoard", isFromDashBoard);
        ((AppCompatActivity) context).startActivityForResult(intent, 11234);
    }

    public void gotoFreeToolsCreateExpenseActivity() {

        Intent intent = new Intent(context, FreeToolsCreateExpenseActivity.class);
        ((AppCompatActivity) context).startActivity(intent);
    }

    public void gotoFreeToolsCreateMenuAddMenuItemActivity(FreeToolsPostMenuCardRequestObject freeToolsPostMenuCardRequestObject,
                                                           String orderStartTime,
                                                           String freeToolsDeliveryStartTime,
                                                           String freeToolsDeliveryEndTime) {

        Intent intent = new Intent(context, FreeToolsCreateMenuAddMenuItemActivity.class);
        // Same key as the menu-item screens, but the value here is a menu card request object.
        intent.putExtra("FreeToolsMenuItem", freeToolsPostMenuCardRequestObject);
        intent.putExtra("editMenu", true);
        intent.putExtra("orderEndTime", orderStartTime);
        intent.putExtra("deliveryStartTime", freeToolsDeliveryStartTime);
        intent.putExtra("deliveryEndTime", freeToolsDeliveryEndTime);
        ((AppCompatActivity) context).startActivityForResult(intent, 11231);
    }

    public void gotoFreeToolsCreateMenuItemActivity() {

        // No extras are sent, unlike the add/edit item screen, which gets FreeToolsMenuItem and
        // editMenu.
        Intent intent = new Intent(context, EditMenuItemActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, 11231);
    }

    public void gotoFreeToolsCreateNewMenuActivity() {

        Intent intent = new Intent(context, FreeToolsCreateNewMenuActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, 11231);
    }

    public void gotoFreeToolsCreateOrderPaymentStatusActivity(FreeToolsPostOrderData freeToolsPostOrderData,
                                                              FreeToolsBuyer freeToolsBuyer,
                                                              ArrayList<FreeToolsPostMenuItemRequestData> selectedItems) {

        Intent intent = new Intent(context, FreeToolsCreateOrderPaymentStatusActivity.class);
        intent.putExtra("freeToolsPostOrderData", (Parcelable) freeToolsPostOrderData);
        intent.putExtra("selectedItems", selectedItems);
        intent.putExtra("freeToolsBuyer", freeToolsBuyer);
        ((AppCompatActivity) context).startActivityForResult(intent, 11232);
    }

    public void gotoFreeToolsCreateOrderPreviewActivity(FreeToolsPostOrderData freeToolsPostOrderData,
                                                        FreeToolsBuyer freeToolsBuyer,
                                                        ArrayList<FreeToolsPostMenuItemRequestData> selectedItems,
                                                        Boolean isPreview) {

        Intent intent = new Intent(context, FreeToolsCreateOrderPreviewActivity.class);
        intent.putExtra("freeToolsPostOrderData", (Parcelable) freeToolsPostOrderData);
        intent.putExtra("selectedItems", selectedItems);
        intent.putExtra("freeToolsBuyer", freeToolsBuyer);
        intent.putExtra("isPreview", isPreview);
        ((AppCompatActivity) context).startActivityForResult(intent, 11232);
    }

    public void gotoFreeToolsCreateOrderSuccessActivity(FreeToolsPostOrderData freeToolsPostOrderData,
                                                        FreeToolsBuyer freeToolsBuyer,
                                                        ArrayList<FreeToolsPostMenuItemRequestData> selectedItems,
                                                        boolean isFromPendingOrders,
                                                        Integer amountPaid) {

        Intent intent = new Intent(context, FreeToolsCreateOrderSuccessActivity.class);
        intent.putExtra("freeToolsPostOrderData", (Parcelable) freeToolsPostOrderData);
        intent.putExtra("selectedItems", selectedItems);
        intent.putExtra("freeToolsBuyer", freeToolsBuyer);
        intent.putExtra("isFromPendingOrders", isFromPendingOrders);
        // As with the other Integer extras, a null amount is stored as null and not unboxed.
        intent.putExtra("amountPaid", amountPaid);
        ((AppCompatActivity) context).startActivityForResult(intent, 11232);
    }

}

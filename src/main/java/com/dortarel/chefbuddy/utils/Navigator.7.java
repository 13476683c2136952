package com.dortarel.chefbuddy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import androidx.appcompat.app.AppCompatActivity;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsActiveOrderDetailsActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsMainActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsMenuThemesCollectionActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsMonthlyExpenseSummaryActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsNewLandingActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsNewUserAddFirstOrderActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsNewUserCreateMenuItemsActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsNewUserOrderPreviewActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsOrderAddDetailsActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsOrderHistoryActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsOrderSearchActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsOrdersReceivedActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsOrdersSpecificDateActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsPaymentsModeSelectionActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsPendingOrdersActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsPostAdvancePaymentsActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsReminderMsgReviewActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsReminderOptionsActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsSettingsActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsShareThemeEventReferralCodeActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsSmartScanInsightsInProgressListActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsSmartScanMilestoneCustomerInfoActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsSmartScanMilestoneDishInfoActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsSmartScanPNLandingActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsSmartScanProductDetailsActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsSmartScanProductsInfoActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsSmartScanProductsSampleReportActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsStoreConfirmedOrdersActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsStoreFTUEActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsStoreFTUEInitActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsStoreOrderDetailsActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsStoreOrdersActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsStoresFTUEActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsSummaryDetailsActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsTextImageMergedMenuActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsTutorialsActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsUnSavedItemsActivity;
import com.dortarel.chefbuddy.freetools.activities.MenuItemSearchActivity;
import com.dortarel.chefbuddy.freetools.activities.StoreOrderReceivedNotifActivity;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrdersDatum;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyer;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsMenuCard;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostOrderData;
import com.dortarel.chefbuddy.retrofit.pojo.MenuCardTheme;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsLiveStoreOrderData;
import java.util.ArrayList;

/**
 * Opens the app's screens with their extras, request codes and slide transitions. Nearly every
 * method casts the context to Activity or AppCompatActivity, so any other Context throws
 * ClassCastException there. Results from startActivityForResult go to that activity's
 * onActivityResult, and the extra keys here must match, case and all, what each target screen
 * reads.
 */
public class Navigator {
    private Context context;


    public void gotoFreeToolsMenuThemeWithCategory(Integer selectedCateogory, String selectedCategoryName, int position) {
        Intent intent = new Intent(this.context, FreeToolsMainActivity.class);
        // An Integer argument resolves to the Serializable overload rather than the int one. A
        // null here is therefore stored as null instead of failing on unboxing, and getIntExtra on
        // the other side returns its default. The same holds for every Integer and Boolean extra
        // below.
        intent.putExtra("categoryId", selectedCateogory);
        intent.putExtra("categoryName", selectedCategoryName);
        intent.putExtra("position", position);
        this.context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }


    public void gotoFreeToolsMenuThemesCollectionActivity() {
        // Request code 11231 is also used for the create menu items, payment mode selection, menu
        // item search and unsaved items screens. A caller that can open more than one of them
        // cannot tell which one returned from the code alone.
        Intent intent = new Intent(this.context, FreeToolsMenuThemesCollectionActivity.class);
        ((AppCompatActivity)context).startActivityForResult(intent,11231);
    }

    public void gotoFreeToolsMergedMenuActivity(int selectedCategoryPosition) {
        Intent intent = new Intent(this.context, FreeToolsTextImageMergedMenuActivity.class);
        intent.putExtra("position",selectedCategoryPosition);
        ((AppCompatActivity)context).startActivityForResult(intent,11241);
    }

    public void gotoFreeToolsMonthlyExpenseSummaryActivity(Integer monthId, Integer yearValue) {
        Intent intent = new Intent(context, FreeToolsMonthlyExpenseSummaryActivity.class);
        intent.putExtra("month", monthId);
        intent.putExtra("year", yearValue);
        ((AppCompatActivity) context).startActivity(intent);
    }

    /**
     * Use this to reset navigation to the landing screen. Every screen under it in the current
     * task is finished.
     */
    public void gotoFreeToolsNewLandingActivity() {
        Intent homeIntent = new Intent(this.context, FreeToolsNewLandingActivity.class);
        // setFlags replaces any flags already on the intent, so it must come before the addFlags
        // calls. CLEAR_TASK works only together with NEW_TASK. Together they discard the existing
        // back stack, so the landing screen becomes the task root and Back leaves the app instead
        // of returning to earlier screens.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ((AppCompatActivity)context).startActivity(homeIntent);
    }

    /**
     * Request code 11234 is shared with gotoFreeToolsStoresFTUEActivity.
     */
    public void gotoFreeToolsNewUserAddFirstOrderActivity(String buyer) {
        Intent intent = new Intent(this.context, FreeToolsNewUserAddFirstOrderActivity.class);
        intent.putExtra(buyer, buyer);
        ((AppCompatActivity)context).startActivityForResult(intent,11234);
    }

    public void gotoFreeToolsNewUserCreateMenuItemsActivity(String buyer, Boolean isMenuItemAvailable) {
        Intent intent = new Intent(this.context, FreeToolsNewUserCreateMenuItemsActivity.class);
        intent.putExtra("buyerName",buyer);
        intent.putExtra("isFromDashBoard",isMenuItemAvailable);
        ((AppCompatActivity)context).startActivityForResult(intent,11231);
    }

    public void gotoFreeToolsNewUserOrderPreviewActivity(FreeToolsPostOrderData freeToolsPostOrderData, String buyerName, ArrayList<FreeToolsPostMenuItemRequestData> selectedMenuItems, Boolean isMenuItemAvailable) {
        Intent intent = new Intent(this.context, FreeToolsNewUserOrderPreviewActivity.class);
        // The cast selects the Parcelable overload of putExtra, so FreeToolsPostOrderData must
        // implement Parcelable or this throws ClassCastException at run time. The target reads it
        // with getParcelableExtra.
        intent.putExtra("freeToolsPostOrderData",(Parcelable) freeToolsPostOrderData);
        // An ArrayList resolves to the Serializable overload of putExtra, so the target reads this
        // key with getSerializableExtra or as an ArrayList.
        intent.putExtra("selectedItems", selectedMenuItems);
        intent.putExtra("buyerName", buyerName);
        intent.putExtra("isFromDashBoard", isMenuItemAvailable);
        ((AppCompatActivity)context).startActivityForResult(intent,11232);
    }

    /**
     * Request code 11232 is shared with gotoFreeToolsNewUserOrderPreviewActivity, and both pass
     * the order data and selected items under the same keys.
     */
    public void gotoFreeToolsOrderAddDetailsActivity(FreeToolsPostOrderData freeToolsPostOrderData, FreeToolsBuyer freeToolsBuyer,ArrayList<FreeToolsPostMenuItemRequestData> selectedMenuItems) {
        Intent intent = new Intent(context, FreeToolsOrderAddDetailsActivity.class);
        intent.putExtra("freeToolsPostOrderData",(Parcelable) freeToolsPostOrderData);
        intent.putExtra("freeToolsBuyer",freeToolsBuyer);
        intent.putExtra("selectedItems",selectedMenuItems);
        ((AppCompatActivity) context).startActivityForResult(intent,11232);
    }

    /**
     * Request code 2116 and the "orderData" key are shared with
     * gotoFreeToolsStoreOrderDetailsActivity, although the payload types differ. Each target must
     * read the type it is sent.
     */
    public void gotoFreeToolsOrderDetails(String orderId,FreeToolsActiveOrdersDatum orderData) {
        Intent intent = new Intent(this.context, FreeToolsActiveOrderDetailsActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderData", orderData);
        ((Activity) this.context).startActivityForResult(intent, 2116);
        if(this.context instanceof AppCompatActivity){
            ((AppCompatActivity)this.context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);}
        else{
            ((Activity)this.context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);}
    }


    public void gotoFreeToolsOrderHistory() {
        Intent intent = new Intent(this.context, FreeToolsOrderHistoryActivity.class);
        // Context.startActivity is enough to launch the screen, but the transition call below
        // still requires the context to be an Activity.
        this.context.startActivity(intent);
        if(this.context instanceof AppCompatActivity){
            ((AppCompatActivity)this.context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);}
        else{
            ((Activity)this.context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoFreeToolsOrderSearchActivity( String startDate,String formattedDate,Boolean isToday,Boolean isTomorrow) {
        Intent intent = new Intent(this.context, FreeToolsOrderSearchActivity.class);
        intent.putExtra("startDate", startDate);
        intent.putExtra("formattedDate", formattedDate);
        intent.putExtra("isToday", isToday);
        intent.putExtra("isTomorrow", isTomorrow);
        ((Activity) this.context).startActivityForResult(intent, 2115);
        if(this.context instanceof AppCompatActivity){
            ((AppCompatActivity)this.context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);}
        else{
            ((Activity)this.context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);}

    }

    /**
     * The pending counts travel as Strings while totalOrderCount is an int. The reader needs
     * getStringExtra for the first two and getIntExtra for the last. Note that the keys
     * "isActiveOrders" and "isFromPN" differ from the parameter names.
     */
    public void gotoFreeToolsOrderSpecificDate(String startDate,String formattedDate,int totalOrderCount, String pendingOrderStatusCount,String pendingPaymentStatusCount,
                                               boolean isActiveOrder,boolean isFromPn) {
        Intent intent = new Intent(this.context, FreeToolsOrdersSpecificDateActivity.class);
        intent.putExtra("startDate", startDate);
        intent.putExtra("formattedDate", formattedDate);
        intent.putExtra("totalOrderCount", totalOrderCount);
        intent.putExtra("pendingOrderStatusCount", pendingOrderStatusCount);
        intent.putExtra("pendingPaymentStatusCount", pendingPaymentStatusCount);
        intent.putExtra("isActiveOrders", isActiveOrder);
        intent.putExtra("isFromPN", isFromPn);

        ((Activity) this.context).startActivityForResult(intent, 2115);
        if(this.context instanceof AppCompatActivity){
            ((AppCompatActivity)this.context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);}
        else{
            ((Activity)this.context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);}

    }

    public void gotoFreeToolsOrdersReceivedActivity() {
        Intent intent = new Intent(this.context, FreeToolsOrdersReceivedActivity.class);
        ((AppCompatActivity)context).startActivity(intent);
    }

    public void gotoFreeToolsPaymentsModeSelectionActivity(FreeToolsMenuCard freeToolsMenuCard, Integer remainingBuddyCredits, Boolean isCreateFlow) {
        Intent intent = new Intent(this.context, FreeToolsPaymentsModeSelectionActivity.class);
        intent.putExtra("FreeToolsMenuCard",freeToolsMenuCard);
        intent.putExtra("RemainingBuddyCredits", remainingBuddyCredits);
        intent.putExtra("createFlow",isCreateFlow);
        ((AppCompatActivity)context).startActivityForResult(intent,11231);
    }

    /**
     * Opens the same screen as gotoFreeToolsPaymentsModeSelectionActivity, but it passes a
     * MenuCardTheme under "menuCardTheme" and no card or createFlow extra. It uses request code
     * 11238 instead of 11231, so the result handler can tell the two entry points apart.
     */
    public void gotoFreeToolsPaymentsModeSelectionV1Activity(MenuCardTheme menuCardTheme, Integer remainingBuddyCredits ) {
        Intent intent = new Intent(this.context, FreeToolsPaymentsModeSelectionActivity.class);
        intent.putExtra("menuCardTheme",menuCardTheme);
        intent.putExtra("RemainingBuddyCredits", remainingBuddyCredits);
        ((AppCompatActivity)context).startActivityForResult(intent,11238);
    }

    public void gotoFreeToolsPendingOrders() {
        Intent intent = new Intent(this.context, FreeToolsPendingOrdersActivity.class);
        this.context.startActivity(intent);
        if(this.context instanceof AppCompatActivity){
            ((AppCompatActivity)this.context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);}
        else{
            ((Activity)this.context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoFreeToolsPostAdvancePaymentsActivity(Integer buyerId, FreeToolsBuyer freeToolsBuyer) {
        Intent intent = new Intent(context, FreeToolsPostAdvancePaymentsActivity.class);
        intent.putExtra("buyerId",buyerId);
        intent.putExtra("freeToolsBuyer",freeToolsBuyer);
        ((AppCompatActivity)context).startActivityForResult(intent, 11236);
    }

    /**
     * Request code 11233 is shared with gotoFreeToolsReminderOptionsActivity, and both pass the
     * buyer under "freeToolsBuyer".
     */
    public void gotoFreeToolsReminderMsgReviewActivity(FreeToolsBuyer buyer) {
        Intent intent = new Intent(this.context, FreeToolsReminderMsgReviewActivity.class);
        intent.putExtra("freeToolsBuyer", buyer);
        ((AppCompatActivity)context).startActivityForResult(intent,11233);
    }
    public void gotoFreeToolsReminderOptionsActivity(FreeToolsBuyer buyer) {
        Intent intent = new Intent(this.context, FreeToolsReminderOptionsActivity.class);
        intent.putExtra("freeToolsBuyer", buyer);
        ((AppCompatActivity)context).startActivityForResult(intent,11233);
    }

    public void gotoFreeToolsSearchMenuItemActivity( String selectedCategoryIds) {
        Intent intent = new Intent(this.context, MenuItemSearchActivity.class);
        intent.putExtra("menuItemCategoryIds", selectedCategoryIds);
        ((AppCompatActivity)context).startActivityForResult(intent, 11231);
    }

    public void gotoFreeToolsSettingsActivity() {
        Intent intent = new Intent(this.context, FreeToolsSettingsActivity.class);
        ((AppCompatActivity)context).startActivity(intent);
    }

    public void gotoFreeToolsShareThemeEventReferralCodeActivity(MenuCardTheme limitedTimeTheme,MenuCardTheme silverTheme,String referralCode) {
        Intent intent = new Intent(this.context, FreeToolsShareThemeEventReferralCodeActivity.class);
        intent.putExtra("limitedTimeTheme",limitedTimeTheme);
        intent.putExtra("silverTheme",silverTheme);
        intent.putExtra("referralCode",referralCode);
        this.context.startActivity(intent);
        if(this.context instanceof AppCompatActivity){
            ((AppCompatActivity)this.context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);}
        else{
            ((Activity)this.context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoFreeToolsSmartScanInsightsInProgressListActivity(Boolean isCustomerList) {
        Intent intent = new Intent(this.context, FreeToolsSmartScanInsightsInProgressListActivity.class);
        intent.putExtra("isCustomerList",isCustomerList);
        this.context.startActivity(intent);
        if(this.context instanceof AppCompatActivity){
            ((AppCompatActivity)this.context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);}
        else{
            ((Activity)this.context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoFreeToolsSmartScanMilestoneCustomerInfoActivity() {
        Intent intent = new Intent(context, FreeToolsSmartScanMilestoneCustomerInfoActivity.class);
        ((AppCompatActivity) context).startActivity(intent);
    }

    public void gotoFreeToolsSmartScanMilestoneDishInfoActivity() {
        Intent intent = new Intent(context, FreeToolsSmartScanMilestoneDishInfoActivity.class);
        ((AppCompatActivity) context).startActivity(intent);
    }

    public void gotoFreeToolsSmartScanPNLandingActivity(String orderId, String notificationType) {
        Intent intent= new Intent(this.context, FreeToolsSmartScanPNLandingActivity.class);
        intent.putExtra("buyerId",orderId);
        intent.putExtra("menuItemId",notificationType);
        this.context.startActivity(intent);
        if(this.context instanceof AppCompatActivity){
            ((AppCompatActivity)this.context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);}
        else{
            ((Activity)this.context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Request code 106 is used only here. The selected item travels under "MenuItem".
     */
    public void gotoFreeToolsSmartScanProductDetailsActivity(FreeToolsPostMenuItemRequestData freeToolsMenuItemData) {
        Intent intent = new Intent(context, FreeToolsSmartScanProductDetailsActivity.class);
        intent.putExtra("MenuItem",freeToolsMenuItemData);
        ((AppCompatActivity) context).startActivityForResult(intent,106);
    }

    public void gotoFreeToolsSmartScanProductsInfoActivity() {
        Intent intent = new Intent(context, FreeToolsSmartScanProductsInfoActivity.class);
        ((AppCompatActivity) context).startActivity(intent);
    }

    public void gotoFreeToolsSmartScanProductsSampleReportActivity() {
        Intent intent = new Intent(context, FreeToolsSmartScanProductsSampleReportActivity.class);
        ((AppCompatActivity) context).startActivity(intent);
    }

    public void gotoFreeToolsStoreConfirmedOrdersActivity() {
        Intent intent = new Intent(this.context, FreeToolsStoreConfirmedOrdersActivity.class);
        this.context.startActivity(intent);
        if(this.context instanceof AppCompatActivity){
            ((AppCompatActivity)this.context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);}
        else{
            ((Activity)this.context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Starts for a result with request code 11239. The cast to AppCompatActivity means the context
     * must be one before the transition step is reached.
     */
    public void gotoFreeToolsStoreFTUEActivity(Boolean isLoginFlow) {
        Intent intent = new Intent(this.context, FreeToolsStoreFTUEActivity.class);
        intent.putExtra("isLoginFlow",isLoginFlow);
        ((AppCompatActivity)this.context).startActivityForResult(intent,11239);
        if(this.context instanceof AppCompatActivity){
            ((AppCompatActivity)this.context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);}
        else{
            ((Activity)this.context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoFreeToolsStoreFTUEInitActivity() {
        Intent intent = new Intent(this.context, FreeToolsStoreFTUEInitActivity.class);
        this.context.startActivity(intent);
        if(this.context instanceof AppCompatActivity){
            ((AppCompatActivity)this.context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);}
        else{
            ((Activity)this.context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoFreeToolsStoreOrderDetailsActivity(FreeToolsLiveStoreOrderData mOrderData) {
        Intent intent = new Intent(this.context, FreeToolsStoreOrderDetailsActivity.class);
        intent.putExtra("orderData", mOrderData);
        ((Activity) this.context).startActivityForResult(intent, 2116);
        if(this.context instanceof AppCompatActivity){
            ((AppCompatActivity)this.context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);}
        else{
            ((Activity)this.context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);}
    }

    /**
     * Unlike the other methods, this one may be called with an application or service context,
     * because the flags below do not depend on an existing activity task.
     */
    public void gotoFreeToolsStoreOrderReceivedNotification(FreeToolsLiveStoreOrderData order, ArrayList<Double> mSelectedMenuLonglat) {
        Intent intent = new Intent(context, StoreOrderReceivedNotifActivity.class);
        intent.putExtra("order", order);
        intent.putExtra("longlat", mSelectedMenuLonglat);
        // NEW_TASK is what lets this start from a Context that is not an Activity, such as a
        // service or receiver. Together with MULTIPLE_TASK it always opens a fresh task instead of
        // reusing one, so each received order gets its own task. EXCLUDE_FROM_RECENTS keeps those
        // tasks off the recents screen. This is the only method here that never casts the context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    public void gotoFreeToolsStoreOrdersActivity() {
        Intent intent = new Intent(this.context, FreeToolsStoreOrdersActivity.class);
        this.context.startActivity(intent);
        if(this.context instanceof AppCompatActivity){
            ((AppCompatActivity)this.context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);}
        else{
            ((Activity)this.context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoFreeToolsStoresFTUEActivity() {
        Intent intent = new Intent(context, FreeToolsStoresFTUEActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, 11234);
    }

    public void gotoFreeToolsSummaryDetailsActivity() {
        Intent intent = new Intent(context, FreeToolsSummaryDetailsActivity.class);
        ((AppCompatActivity) context).startActivity(intent);
    }

    public void gotoFreeToolsTutorialsActivity(String lang) {
        Intent intent = new Intent(this.context, FreeToolsTutorialsActivity.class);
        intent.putExtra("lang",lang);
        this.context.startActivity(intent);
        if(this.context instanceof AppCompatActivity){
            ((AppCompatActivity)this.context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);}
        else{
            ((Activity)this.context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoFreeToolsUnSavedItemsActivity(ArrayList<FreeToolsPostMenuItemRequestData> unSavedMenuItems, String categoryName) {
        Intent intent = new Intent(context, FreeToolsUnSavedItemsActivity.class);
        intent.putExtra("FreeToolsMenuItem",unSavedMenuItems);
        intent.putExtra("FreeToolsMenuCard",categoryName);
        ((AppCompatActivity) context).startActivityForResult(intent,11231);
    }
}

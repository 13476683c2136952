package com.dortarel.chefbuddy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import androidx.appcompat.app.AppCompatActivity;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.deliveryservices.activities.SelectPickUpDetailsMultiDeliveryActivity;
import com.dortarel.chefbuddy.freetools.activities.CustomerSmartScanResultActivity;
import com.dortarel.chefbuddy.freetools.activities.MenuItemCategoryFilterActivity;
import com.dortarel.chefbuddy.freetools.activities.MenuItemSearchActivity;
import com.dortarel.chefbuddy.freetools.activities.ReviewMenuItemsActivity;
import com.dortarel.chefbuddy.freetools.activities.StoreCollectionMenuPreviewActivity;
import com.dortarel.chefbuddy.freetools.activities.UploadReviewOrderActivity;
import com.dortarel.chefbuddy.iplwheelfeatures.IplWheelActivity;
import com.dortarel.chefbuddy.retrofit.pojo.BulkActivationPostDish;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrdersDatum;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyer;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsMenuItemCategories;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostLiveStore;
import com.dortarel.chefbuddy.retrofit.pojo.Locality;
import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;
import com.dortarel.chefbuddy.retrofit.pojo.OrdersImportRequest;
import com.dortarel.chefbuddy.retrofit.pojo.SchedulerDay;
import com.dortarel.chefbuddy.retrofit.pojo.SellerMenuFilters;
import com.dortarel.chefbuddy.retrofit.pojo.SlotChallenge;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollection;
import com.dortarel.chefbuddy.retrofit.pojo.UnseenQuestReward;
import com.dortarel.chefbuddy.retrofit.responses.ApartmentBYcityResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDelhiveryAddress;
import com.dortarel.chefbuddy.ui.ReviewsListActivity;
import com.dortarel.chefbuddy.ui.SplashActivity;
import com.dortarel.chefbuddy.ui.activities.DeliveryTimeSelectionActivity;
import com.dortarel.chefbuddy.ui.activities.OfficeListActivity;
import com.dortarel.chefbuddy.ui.activities.RegistrationApartmentsActivity;
import com.dortarel.chefbuddy.ui.activities.ReviewMealPlannerOrderActivity;
import com.dortarel.chefbuddy.ui.activities.ReviewPostDishActivity;
import com.dortarel.chefbuddy.ui.activities.SearchBuddyRequestDishActivity;
import com.dortarel.chefbuddy.ui.activities.SearchDishActivity;
import com.dortarel.chefbuddy.ui.activities.SearchKitchenActivity;
import com.dortarel.chefbuddy.ui.activities.SearchRequestDishActivity;
import com.dortarel.chefbuddy.ui.activities.SearchTopicTypeWiseResultsActivity;
import com.dortarel.chefbuddy.ui.activities.SecondaryHubSearchActivity;
import com.dortarel.chefbuddy.ui.activities.SecondaryHubsActivity;
import com.dortarel.chefbuddy.ui.activities.SelectAddressActivity;
import com.dortarel.chefbuddy.ui.activities.SelectFoodyBuddyActivity;
import com.dortarel.chefbuddy.ui.activities.SelectRegistrationFlowActivity;
import com.dortarel.chefbuddy.ui.activities.SelectedDishInstancesActivity;
import com.dortarel.chefbuddy.ui.activities.SellerMenuFilterActivity;
import com.dortarel.chefbuddy.ui.activities.SellerQuestActivity;
import com.dortarel.chefbuddy.ui.activities.SellerQuestLevelUpActivity;
import com.dortarel.chefbuddy.ui.activities.SellerQuestRewardsActivity;
import com.dortarel.chefbuddy.ui.activities.ServiceChargePaidActivity;
import com.dortarel.chefbuddy.ui.activities.SignatureDishDeliveryTimeSelectionActivity;
import com.dortarel.chefbuddy.ui.activities.SlotInfoActivity;
import com.dortarel.chefbuddy.ui.activities.WeeklyPlannerActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Central place for starting screens from the Activity held in context. Most methods cast context
 * to AppCompatActivity or Activity, so any other Context throws ClassCastException. Request codes
 * come back in that activity's onActivityResult. 1034 is shared by the kitchen search and both
 * request-dish searches, and 1021 by both delivery-time screens, so a handler cannot tell those
 * callers apart by code alone.
 */
public class Navigator {
    /**
     * Must be the launching Activity for every method except gotoSelectRegistrationFlow, which
     * sets NEW_TASK.
     */
    private Context context;

    public void gotoSplashActivity() {
        Intent intent = new Intent(context, SplashActivity.class);
        // setFlags first clears any earlier flags, then the two addFlags calls add to it.
        // CLEAR_TASK only takes effect together with NEW_TASK. The task is emptied, so the splash
        // screen becomes its only activity and Back leaves the app.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ((AppCompatActivity) context).startActivity(intent);
    }

    public void gotoReviewPostDishActivity(MenuDish menuDish, BulkActivationPostDish postDishDetails, ArrayList<Locality> selectedlocalitylist, boolean isActivationFlow) {
        Intent intent = new Intent(context, ReviewPostDishActivity.class);
        intent.putParcelableArrayListExtra("selectedlocalitylist", selectedlocalitylist);
        // The extra is added only when details exist, so the receiver can use hasExtra to tell "no
        // details" apart from a value.
        if(postDishDetails != null)
            intent.putExtra("post_dish_details", postDishDetails);
        intent.putExtra("is_activation_flow", isActivationFlow);
        intent.putExtra("menu_dish", menuDish);
        ((AppCompatActivity) context).startActivityForResult(intent, 1057);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }


    public void gotoSelectRegistrationFlow() {
        Intent intent = new Intent(context, SelectRegistrationFlowActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK lets this call use any Context, so unlike most methods here it has no Activity
        // cast. CLEAR_TASK makes the registration screen the root of a fresh task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public void gotoSearchKitchensScreen() {
        Intent intent = new Intent(context, SearchKitchenActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, 1034);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Here hubId is stored as a String, but gotoSearchRequestDishActivity stores it as an int
     * under the same key. Each receiver must use the getter that matches its sender, because
     * getIntExtra on a String value returns the default.
     */
    public void gotoSearchDishActivity(String hubId) {
        Intent intent = new Intent(context, SearchDishActivity.class);
        intent.putExtra("hubId", hubId);
        ((AppCompatActivity) context).startActivityForResult(intent, 1011);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * No overridePendingTransition call, so this screen opens with the default animation. The
     * result comes back under 105.
     */
    public void gotoSearchMenuItemActivity(String categoryIds, boolean isFromSmartScan) {
        Intent intent = new Intent(context, MenuItemSearchActivity.class);
        intent.putExtra("menuItemCategoryIds", categoryIds);
        intent.putExtra("isFromSmartScan", isFromSmartScan);
        ((AppCompatActivity) context).startActivityForResult(intent, 105);
    }

    public void gotoSearchRequestDishActivity(int hubId) {
        Intent intent = new Intent(context, SearchRequestDishActivity.class);
        intent.putExtra("hubId", hubId);
        ((AppCompatActivity) context).startActivityForResult(intent, 1034);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void gotoSearchRequestDishesActivity(int hubId, String buddyId, boolean isBuddy) {
        Intent intent = new Intent(context, SearchRequestDishActivity.class);
        intent.putExtra("hubId", hubId);
        intent.putExtra("buddyId", buddyId);
        intent.putExtra("is_buddy", isBuddy);
        ((AppCompatActivity) context).startActivityForResult(intent, 1034);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void gotoSearchBuddyRequestDish(int buddyId) {
        Intent intent = new Intent(context, SearchBuddyRequestDishActivity.class);
        // buddyId is an int here but a String in gotoSearchRequestDishesActivity and
        // gotoReviewsListActivity. Read it with the matching getter.
        intent.putExtra("buddyId", buddyId);
        context.startActivity(intent);
        // Both branches need an Activity. A non-Activity context would already fail at
        // startActivity, since no NEW_TASK flag is set.
        if (context instanceof AppCompatActivity)
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        else
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Both amounts are doubles, so the receiver must use getDoubleExtra. getIntExtra would return
     * its default.
     */
    public void gotoServiceChargePaid(double remainingCharge, double remainingBuddyCreditsAmount) {
        Intent intent = new Intent(context, ServiceChargePaidActivity.class);
        intent.putExtra("remainingCharge", remainingCharge);
        intent.putExtra("remainingBuddyCreditsAmount", remainingBuddyCreditsAmount);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity)
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        else
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void gotoSignatureDishDeliveryTimesActivity(ArrayList<Dish> dishes, int position, boolean addToCart) {
        // Intent() followed by setClass targets the same component as the two-argument
        // constructor.
        Intent intent = new Intent();
        intent.setClass(context, SignatureDishDeliveryTimeSelectionActivity.class);
        intent.putExtra("position", position);
        // A plain ArrayList goes through the Serializable overload, so the receiver needs
        // getSerializableExtra. gotoSelectDeliveryTimeActivity sends the same list type with
        // putParcelableArrayListExtra instead.
        intent.putExtra("signature_dish", dishes);
        intent.putExtra("addToCart", addToCart);
        ((AppCompatActivity) context).startActivityForResult(intent, 1021);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void gotoSelectedTimeSlotsActivity(MenuDish menuDish, BulkActivationPostDish postDishDetails, ArrayList<Locality> selectedlocalitylist) {
        Intent intent = new Intent(context, SelectedDishInstancesActivity.class);
        intent.putParcelableArrayListExtra("selectedlocalitylist", selectedlocalitylist);
        // Unlike gotoReviewPostDishActivity, the details are put even when null, so the extra is
        // present with a null value.
        intent.putExtra("post_dish_details", postDishDetails);
        intent.putExtra("menu_dish", menuDish);
        ((AppCompatActivity) context).startActivityForResult(intent, 1059);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void gotoSmartScanResultActivity(final FreeToolsBuyer buyer) {
        Intent intent = new Intent(context, CustomerSmartScanResultActivity.class);
        intent.putExtra("buyer", buyer);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity)
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        else
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Starts without a result code or a custom transition.
     */
    public void gotoShareCollectionPreviewActivity(StoreCollection storeCollection, FreeToolsPostLiveStore freeToolsPostLiveStore) {
        Intent intent = new Intent(context, StoreCollectionMenuPreviewActivity.class);
        intent.putExtra("storeCollection", storeCollection);
        intent.putExtra("freeToolsPostLiveStore", freeToolsPostLiveStore);
        ((AppCompatActivity) context).startActivity(intent);
    }

    public void gotoSelectAddressActivity(String hubId, String deliveryAddressId) {
        Intent intent = new Intent(context, SelectAddressActivity.class);
        intent.putExtra("hubId", hubId);
        intent.putExtra("selectedAddressId", deliveryAddressId);
        ((AppCompatActivity) context).startActivityForResult(intent, 1008);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * An Integer matches the Serializable overload of putExtra, so the count is stored boxed.
     * getIntExtra still reads it. A null count is stored as null and reads back as the reader's
     * default.
     */
    public void gotoReviewMenuItems(OrdersImportRequest request, Integer newBuyersAdded) {
        Intent intent = new Intent(context, ReviewMenuItemsActivity.class);
        intent.putExtra("ordersImportRequest", request);
        intent.putExtra("newBuyersAddedCount", newBuyersAdded);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoReviewOrders(OrdersImportRequest request, Integer newBuyersAdded, Integer newMenuItemsAdded) {
        Intent intent = new Intent(context, UploadReviewOrderActivity.class);
        intent.putExtra("ordersImportRequest", request);
        intent.putExtra("newBuyersAddedCount", newBuyersAdded);
        intent.putExtra("newMenuItemsAddedCount", newMenuItemsAdded);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * The result comes back under code 103, with no custom transition.
     */
    public void gotoSelectMenuItemCategoryFilter(ArrayList<FreeToolsMenuItemCategories> selectedCategoryFilterList, int otherCategoryItemCount) {
        Intent intent = new Intent(context, MenuItemCategoryFilterActivity.class);
        intent.putParcelableArrayListExtra("selectedCategoryFilterList", selectedCategoryFilterList);
        intent.putExtra("otherCategoryItemsCount", otherCategoryItemCount);
        ((AppCompatActivity) context).startActivityForResult(intent, 103);
    }

    public void gotoSelectFoodyBuddy() {
        Intent intent = new Intent(context, SelectFoodyBuddyActivity.class);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity)
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        else
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void gotoSellerMenuFilterActivity(SellerMenuFilters selectedFilters) {
        Intent intent = new Intent(context, SellerMenuFilterActivity.class);
        intent.putExtra("selectedFilters", selectedFilters);
        ((AppCompatActivity) context).startActivityForResult(intent, 1015);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void gotoSearchSecondaryHub(boolean isSearchPinCode) {
        Intent intent = new Intent(context, SecondaryHubSearchActivity.class);
        intent.putExtra("isSearchPinCode", isSearchPinCode);
        ((AppCompatActivity) context).startActivityForResult(intent, 3);
        // The cast above already requires an AppCompatActivity, so the else branch is never
        // reached.
        if (context instanceof AppCompatActivity)
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        else
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void gotoSecondaryHubsPage(boolean isAddedByAdmin, int vacantSlotCount, int totalSlots) {
        Intent intent = new Intent(context, SecondaryHubsActivity.class);
        intent.putExtra("isAddedByAdmin", isAddedByAdmin);
        intent.putExtra("vacantSlotCount", vacantSlotCount);
        // The receiver key is totalSlotCount, not the parameter name.
        intent.putExtra("totalSlotCount", totalSlots);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity)
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        else
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void gotoSchedulerActivity(List<SchedulerDay> schedularDataList, String hubId) {
        Intent intent = new Intent(context, WeeklyPlannerActivity.class);
        if (hubId != null)
            intent.putExtra("hubId", hubId);
        if (schedularDataList != null)
            intent.putParcelableArrayListExtra("schedularDataList", (ArrayList<? extends Parcelable>) schedularDataList);
        // With CLEAR_TOP, if WeeklyPlannerActivity is already in the task, everything above it
        // finishes. Without SINGLE_TOP that existing instance is also recreated, so this Intent
        // and its extras reach a new instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ((AppCompatActivity) context).startActivityForResult(intent, 1041);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void gotoReviewsListActivity(String buddyId) {
        Intent intent = new Intent(context, ReviewsListActivity.class);
        intent.putExtra("buddyId", buddyId);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity)
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        else
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void gotoReviewMealPlanOrders(List<SchedulerDay> schedularDataList) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Unlike gotoSchedulerActivity there is no null check. A null list is stored as a null
        // extra rather than left out, and any List that is not an ArrayList fails at the cast.
        intent.putParcelableArrayListExtra("schedularDataList", (ArrayList<? extends Parcelable>) schedularDataList);
        intent.setClass(context, ReviewMealPlannerOrderActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, 1010);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void gotoSellerQuestActivity() {
        Intent intent = new Intent(context, SellerQuestActivity.class);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoSlotInfoPage(List<SlotChallenge> slotInfoList, int slotPrice) {
        Intent intent = new Intent(context, SlotInfoActivity.class);
        // The cast needs a Serializable list, such as an ArrayList. Every SlotChallenge must also
        // be Serializable, or writing the Intent fails when it is marshalled to start the
        // activity.
        intent.putExtra("slotInfoList", (Serializable) slotInfoList);
        intent.putExtra("slotPrice", slotPrice);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }

    }

    public void gotoSellerQuestLevelUpActivity(String level, int questCount, String[] questIds, boolean isCreditWon, boolean isBuddyChallenge) {
        Intent intent = new Intent(context, SellerQuestLevelUpActivity.class);
        intent.putExtra("level", level);
        intent.putExtra("questCount", questCount);
        // Sent as a String[], so it is read with getStringArrayExtra.
        intent.putExtra("questIdArr", questIds);
        intent.putExtra("isCreditWon", isCreditWon);
        intent.putExtra("isBuddyChallenge", isBuddyChallenge);
        // setFlags replaces any flags set earlier, so FORWARD_RESULT is the only flag here. With a
        // plain startActivity it hands this screen's result target to the new screen. Whatever
        // SellerQuestLevelUpActivity returns then goes to the activity that started the current
        // one for a result, not to the current one.
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoSellerQuestRewardsActivity(List<UnseenQuestReward> rewardList, String level, boolean isBuddyChallenge) {
        Intent intent = new Intent(context, SellerQuestRewardsActivity.class);
        // Same rule as slotInfoList: the list and every UnseenQuestReward must be Serializable.
        intent.putExtra("rewardList", (Serializable) rewardList);
        intent.putExtra("level", level);
        intent.putExtra("isBuddyChallenge", isBuddyChallenge);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoSpinnerActivity() {
        Intent intent = new Intent();
        intent.setClass(context, IplWheelActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // No NEW_TASK flag is set, so this plain startActivity only works when context is an
        // Activity.
        context.startActivity(intent);
    }

    public void gotoSearchTopicTypeWiseResultsActivity(String topicTypeN, String topicTypeId, boolean isComingFromBookMarkedSavedList) {
        Intent intent = new Intent(context, SearchTopicTypeWiseResultsActivity.class);
        intent.putExtra("TopicTypeId", topicTypeId);
        // The topic name is sent under "TopicType" and the id under "TopicTypeId".
        intent.putExtra("TopicType", topicTypeN);
        intent.putExtra("bookMarkedTopicsSearch", isComingFromBookMarkedSavedList);
        // Plain startActivity without NEW_TASK: context must be an Activity.
        context.startActivity(intent);
    }

    public void gotoSelectDeliveryTimeActivity(ArrayList<Dish> menuDishArrayList, int position, boolean addToCart, boolean date) {
        Intent intent = new Intent();
        intent.setClass(context, DeliveryTimeSelectionActivity.class);
        intent.putExtra("position", position);
        intent.putParcelableArrayListExtra("dishesData", menuDishArrayList);
        intent.putExtra("addToCart", addToCart);
        intent.putExtra("date", date);
        ((AppCompatActivity) context).startActivityForResult(intent, 1021);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Casts to Activity rather than AppCompatActivity, so any Activity can launch the office list.
     * The result comes back under 1050.
     */
    public void gotoSelectOffice(ApartmentBYcityResponse data, String areaName, String cityName) {
        Intent intent = new Intent(context, OfficeListActivity.class);
        intent.putExtra("apartmentInstance", data);
        intent.putExtra("city_name", cityName);
        ((Activity) context).startActivityForResult(intent, 1050);
        ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void gotoSelectCityList() {
        Intent intent = new Intent(context, RegistrationApartmentsActivity.class);
        // Started without NEW_TASK, so context has to be an Activity.
        context.startActivity(intent);

    }

    public void gotoSelectPickUpDetailsMultiDeliveryActivity(ArrayList<FreeToolsActiveOrdersDatum> pickedOrdersList, HashMap<Integer, FreeToolsDelhiveryAddress> secondaryReceiverDataHashMap) {
        Intent intent = new Intent(context, SelectPickUpDetailsMultiDeliveryActivity.class);
        // Both the ArrayList and the HashMap go in as Serializable, so their elements and values
        // must be Serializable as well.
        intent.putExtra("orders", pickedOrdersList);
        intent.putExtra("addresses", secondaryReceiverDataHashMap);
        ((AppCompatActivity) context).startActivityForResult(intent, 11243);
        // startActivityForResult above already cast context to AppCompatActivity, so only the
        // first branch runs here.
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }
}

package com.dortarel.chefbuddy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.AddToCartData;
import com.dortarel.chefbuddy.retrofit.pojo.ApartmentInstanceData;
import com.dortarel.chefbuddy.retrofit.pojo.HelpData;
import com.dortarel.chefbuddy.retrofit.pojo.Locality;
import com.dortarel.chefbuddy.retrofit.pojo.ManageApartmentData;
import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedFilters;
import com.dortarel.chefbuddy.ui.activities.AddDishDetailsActivity;
import com.dortarel.chefbuddy.ui.activities.AddSecondaryHubActivity;
import com.dortarel.chefbuddy.ui.activities.AddUserBaiscInfoActivity;
import com.dortarel.chefbuddy.ui.activities.AddUserSignatureDishActivity;
import com.dortarel.chefbuddy.ui.activities.AddUserTagsActivity;
import com.dortarel.chefbuddy.ui.activities.AdvanceTimePickerActivity;
import com.dortarel.chefbuddy.ui.activities.AllTopicsSerchActivity;
import com.dortarel.chefbuddy.ui.activities.ApartmentAddressDetailsActivity;
import com.dortarel.chefbuddy.ui.activities.ApartmentListActivity;
import com.dortarel.chefbuddy.ui.activities.BookMarkFilterActivity;
import com.dortarel.chefbuddy.ui.activities.BookMarkedTopicsActivity;
import com.dortarel.chefbuddy.ui.activities.BookmarkedTopicTypeSearchActivity;
import com.dortarel.chefbuddy.ui.activities.BuddyCreditStoreListingActivity;
import com.dortarel.chefbuddy.ui.activities.BuddyCreditsActivity;
import com.dortarel.chefbuddy.ui.activities.BuddyCreditsHistoryActivity;
import com.dortarel.chefbuddy.ui.activities.BuddyDishDetailsMultiApartmentActivity;
import com.dortarel.chefbuddy.ui.activities.BuddyDishDetailsSingleApartmentActivity;
import com.dortarel.chefbuddy.ui.activities.BuddyFAQCategoryActivity;
import com.dortarel.chefbuddy.ui.activities.BuddyFAQSearchActivity;
import com.dortarel.chefbuddy.ui.activities.BuddyFaqAnswerActivity;
import com.dortarel.chefbuddy.ui.activities.BuddyHelpActivity;
import com.dortarel.chefbuddy.ui.activities.BuddyLandingPage;
import com.dortarel.chefbuddy.ui.activities.BuddyReferralActivity;
import com.dortarel.chefbuddy.ui.activities.BuddyReferralDetailsActivity;
import com.dortarel.chefbuddy.ui.activities.BuddyReferralResultActivity;
import com.dortarel.chefbuddy.ui.activities.BuddyRequestApproveActivity;
import com.dortarel.chefbuddy.ui.activities.BuddyUnverifiedHoldingActivity;
import com.dortarel.chefbuddy.ui.activities.BuddyUpdatedProfileActivity;
import com.dortarel.chefbuddy.ui.activities.BulkTurnOnRequestHubActivity;
import com.dortarel.chefbuddy.ui.activities.BulkUpdateDeliveryChargeActivity;
import com.dortarel.chefbuddy.ui.activities.BuyerProfileActivity;
import com.dortarel.chefbuddy.ui.activities.CODOrdersSuccessScreenActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenNotificationActivity;
import com.dortarel.chefbuddy.ui.activities.PromisePage;
import com.dortarel.chefbuddy.ui.activities.ReferralFTUEActivity;
import com.dortarel.chefbuddy.ui.activities.SelectAddressTypeActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * Opens the app's screens, passing along extras and playing the slide transition.
 */
public class Navigator {

    /**
     * Every method starts screens from this context, and it must be an Activity. Several methods
     * cast it to AppCompatActivity with no check, and the cast throws for anything else.
     */
    private Context context;

    public void gotoAddSecondaryHubs(){
        Intent intent = new Intent(context, AddSecondaryHubActivity.class);
        context.startActivity(intent);
        // AppCompatActivity extends Activity, so both branches make the same call. The unchecked
        // else cast throws ClassCastException for a non-Activity context, but only after the new
        // screen has already been started. overridePendingTransition must follow startActivity
        // directly to take effect.
        if (context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoAddSignatureDishActivity() {
        Intent intent = new Intent(context, AddUserSignatureDishActivity.class);
        context.startActivity(intent);
        // Unlike the plain else form, this else-if skips the transition for a non-Activity context
        // instead of throwing.
        if (context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else if (context instanceof Activity){
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoAddUserBaiscInfoActivity(){
        Intent intent = new Intent(context, AddUserBaiscInfoActivity.class);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else if (context instanceof Activity){
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoAddUserTagsActivity() {
        Intent intent = new Intent(context, AddUserTagsActivity.class);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else if (context instanceof Activity){
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoAddressType(Boolean isFromSettings) {
        Intent  intent = new Intent(context, SelectAddressTypeActivity.class);
        // isFromSettings is a boxed Boolean, so this call resolves to the Serializable overload of
        // putExtra, not the boolean one. getBooleanExtra still reads it back. A null argument is
        // stored as a null extra and reads back as the caller's default.
        intent.putExtra("IS_FROM_SETTINGS", isFromSettings);
        // No transition is overridden here, so the system default animation plays.
        // gotoApartmentList, gotoBookMarkedTopicsActivity, gotoBookmarkedTopicTypeSearchActivity,
        // gotoBuddyTopicSearchActivity and gotoBuddyUnverifiedHoldingActivity behave the same way.
        context.startActivity(intent);
    }

    /**
     * context must be an AppCompatActivity. The picked time comes back to its onActivityResult
     * with request code 1021. The minute is sent under the key "minutes".
     */
    public void gotoAdvanceOrderTimeActivity(int hour, int minute, boolean is24HourView){
        Intent intent = new Intent(context, AdvanceTimePickerActivity.class);
        intent.putExtra("hour", hour);
        intent.putExtra("minutes", minute);
        intent.putExtra("is24Mode", is24HourView);
        ((AppCompatActivity)context).startActivityForResult(intent, 1021);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void gotoAgreePromiseActivity(String userType) {
        Intent intent = new Intent(context, PromisePage.class);
        intent.putExtra("user_type",userType);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoApartmentAddresDetails(Boolean isFroSettings) {
        Intent intent = new Intent(context, ApartmentAddressDetailsActivity.class);
        // Boxed Boolean again: it is stored as a Serializable, and null reads back as the default.
        // This method casts context to AppCompatActivity without checking.
        intent.putExtra("IS_FROM_SETTINGS",isFroSettings);
        context.startActivity(intent);
        ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void gotoApartmentList(Boolean isFromSettings){
        Intent intent = new Intent(context, ApartmentListActivity.class);
        // Boxed Boolean: stored as a Serializable, and null reads back as the default.
        intent.putExtra("IS_FROM_SETTINGS",isFromSettings);
        context.startActivity(intent);
    }

    public void gotoBookMarkFiltersActivity(SelectedFilters selectedFilters) {
        Intent intent = new Intent(context, BookMarkFilterActivity.class);
        // The result comes back to the activity under request code 1033, so the caller's
        // onActivityResult must check that code.
        intent.putExtra("selectedFilters", selectedFilters);
        ((AppCompatActivity)context).startActivityForResult(intent, 1033);
        ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void gotoBookMarkedTopicsActivity(HashMap<String, String> topicTypeIds) {
        Intent intent = new Intent(context, BookMarkedTopicsActivity.class);
        // The HashMap travels as a Serializable extra, so the receiver reads it with
        // getSerializableExtra. The key "topicTypeIdsMap" differs from the "TopicTypeIds" key used
        // in gotoBuddyTopicSearchActivity.
        intent.putExtra("topicTypeIdsMap", topicTypeIds);
        context.startActivity(intent);
    }

    public void gotoBookmarkedTopicTypeSearchActivity(String topicTypeName, String topicTypeId) {
        Intent intent = new Intent(context, BookmarkedTopicTypeSearchActivity.class);
        // The parameters are declared name first, id second. Each goes to its own key, "TopicType"
        // and "TopicTypeId".
        intent.putExtra("TopicTypeId", topicTypeId);
        intent.putExtra("TopicType", topicTypeName);
        context.startActivity(intent);
    }

    /**
     * With a fragment, the result goes to that fragment's onActivityResult under 1031. With null,
     * it goes to the activity's. The transition is always applied to context, so a passed fragment
     * should be hosted by that same activity.
     */
    public void gotoBuddyApproveRequests(Fragment fragment) {
        Intent intent = new Intent(context, BuddyRequestApproveActivity.class);
        if(fragment != null){
            fragment.startActivityForResult(intent, 1031);
        } else{
            ((AppCompatActivity)context).startActivityForResult(intent, 1031);
        }
        ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void gotoBuddyCreditStoreListingActivity(){
        Intent  intent = new Intent(context, BuddyCreditStoreListingActivity.class);
        context.startActivity(intent);

        if (context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoBuddyCreditsActivity() {
        Intent intent = new Intent(context, BuddyCreditsActivity.class);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoBuddyCreditsHistory(){
        Intent intent = new Intent(context, BuddyCreditsHistoryActivity.class);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoBuddyDishDetailsMultiApartmentActivity(String dishId, Fragment fragment, MenuDish dish) {
        Intent intent = new Intent(context, BuddyDishDetailsMultiApartmentActivity.class);
        intent.putExtra("dish_id", dishId);
        intent.putExtra("menu_dish", dish);
        // Result code 1022 goes to the fragment when one is given, otherwise to the activity. The
        // transition is applied to context either way.
        if (fragment != null) {
            fragment.startActivityForResult(intent, 1022);
        } else {
            ((AppCompatActivity) context).startActivityForResult(intent, 1022);
        }
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void gotoBuddyDishDetailsSingleApartmentActivity(MenuDish menuDish, ArrayList<ApartmentInstanceData> apartmentInstanceList,
                                                            int position, Fragment fragment) {
        Intent intent = new Intent(context, BuddyDishDetailsSingleApartmentActivity.class);
        intent.putExtra("menu_dish", menuDish);
        // putParcelableArrayListExtra only accepts lists of Parcelable, so ApartmentInstanceData
        // must stay Parcelable. "position" travels next to the list, and the receiver is handed
        // both together.
        intent.putParcelableArrayListExtra("apartmentInstanceList", apartmentInstanceList);
        intent.putExtra("position",position);
        // Result code 1023 follows the same fragment-or-activity rule. The transition is applied
        // to context either way.
        if (fragment != null) {
            fragment.startActivityForResult(intent, 1023);
        } else {
            ((AppCompatActivity) context).startActivityForResult(intent, 1023);
        }
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void gotoBuddyFAQAnswer(String question, HelpData helpData, int position, int inner_position, boolean isFromSearch){
        Intent intent = new Intent(context, BuddyFaqAnswerActivity.class);
        intent.putExtra("question", question);
        intent.putExtra("helpData", helpData);
        intent.putExtra("position", position);
        intent.putExtra("inner_position", inner_position);
        intent.putExtra("isFromSearch", isFromSearch);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoBuddyFAQCategory(String type, HelpData helpData, int position){
        Intent intent = new Intent(context, BuddyFAQCategoryActivity.class);
        intent.putExtra("category", type);
        intent.putExtra("helpData", helpData);
        intent.putExtra("position", position);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoBuddyFAQSearchActivity(HelpData helpData) {
        Intent intent = new Intent(context, BuddyFAQSearchActivity.class);
        intent.putExtra("helpData", helpData);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoBuddyHelpActivity(int position, HelpData helpData){
        Intent intent = new Intent(context, BuddyHelpActivity.class);
        intent.putExtra("pagerPosition", position);
        intent.putExtra("helpData", helpData);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoBuddyLandingPage() {
        Intent intent = new Intent(context, BuddyLandingPage.class);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else if (context instanceof Activity){
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoBuddyNotificationsActivity() {
        // The result comes back to the activity under request code 1063.
        Intent intent = new Intent(context, PrivateKitchenNotificationActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, 1063);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void gotoBuddyProfile(boolean isBuddy, String buddyId){
        Intent intent = new Intent(context, BuddyUpdatedProfileActivity.class);
        intent.putExtra("isBuddy", isBuddy);
        intent.putExtra("profileId", buddyId);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoBuddyReferralDetails(int refer_details_id, int max_rupees, int max_referrals){
        Intent intent = new Intent(context, BuddyReferralDetailsActivity.class);
        // refer_details_id is sent under the key "campaignId".
        intent.putExtra("campaignId", refer_details_id);
        // "maxCredit" carries max_rupees here but customerRewardCredits in gotoBuddyReferralFTUE.
        // What it means depends on the receiving screen.
        intent.putExtra("maxCredit", max_rupees);
        intent.putExtra("maxReferral", max_referrals);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoBuddyReferralFTUE(boolean isFromLearnMore, int customerRewardCredits){
        Intent intent = new Intent(context, ReferralFTUEActivity.class);
        intent.putExtra("isFromLearnMore", isFromLearnMore);
        intent.putExtra("maxCredit", customerRewardCredits);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoBuddyReferralPage(){
        Intent intent = new Intent(context, BuddyReferralActivity.class);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoBuddyReferralPageFromResult(boolean isFromResults){
        Intent intent = new Intent(context, BuddyReferralActivity.class);
        intent.putExtra("isFromResults", isFromResults);
        // CLEAR_TOP finishes every activity above an existing BuddyReferralActivity in the task.
        // Under a standard launch mode without FLAG_ACTIVITY_SINGLE_TOP, that instance is also
        // recreated, so "isFromResults" is read in onCreate. If no instance is in the task, a new
        // one is simply launched.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoBuddyReferralResult(String name, String phone, boolean isSuccess){
        Intent intent = new Intent(context, BuddyReferralResultActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("phone", phone);
        intent.putExtra("isSuccess", isSuccess);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoBuddyTopicSearchActivity(HashMap<String, String> topicTypeIds, boolean bookMarkedTopicsSearch) {
        Intent intent = new Intent(context, AllTopicsSerchActivity.class);
        intent.putExtra("TopicTypeIds", topicTypeIds);
        intent.putExtra("bookMarkedTopicsSearch", bookMarkedTopicsSearch);
        context.startActivity(intent);
    }

    public void gotoBuddyUnverifiedHoldingActivity(String screenType) {
        Intent intent = new Intent(context, BuddyUnverifiedHoldingActivity.class);
        intent.putExtra("SCREEN_TYPE", screenType);
        context.startActivity(intent);
    }

    public void gotoBulkEnableDishActivity(MenuDish menuDish, ArrayList<Locality> selectedLocalities, Fragment fragment){
        Intent intent = new Intent(context, AddDishDetailsActivity.class);
        // Without a dish, "menu_dish" is absent rather than null. "selectedlocalitylist" is always
        // written, even when the list is null.
        if(menuDish != null){
            intent.putExtra("menu_dish", menuDish);
        }
        intent.putParcelableArrayListExtra("selectedlocalitylist", selectedLocalities);
        // Result code 1020 follows the same fragment-or-activity rule.
        if(fragment!=null){
            fragment.startActivityForResult(intent, 1020);
        } else{
            ((AppCompatActivity)context).startActivityForResult(intent, 1020);
        }
        ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void gotoBulkTurnOnRequestHubs(List<ManageApartmentData> apartmentList) {
        Intent intent = new Intent(context, BulkTurnOnRequestHubActivity.class);
        // The cast throws ClassCastException when the list's own class is not Serializable, for
        // example a subList view. Every ManageApartmentData must also be Serializable, or writing
        // the extra fails when the activity starts. A long list counts against the binder
        // transaction limit of about 1 MB, and past it startActivity fails with
        // TransactionTooLargeException.
        intent.putExtra("apartmentDataList", (Serializable) apartmentList);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoBulkUpdateDeliveryChargeActivity(ArrayList<Integer> idList,
                                                     ManageApartmentData manageApartmentData) {
        Intent intent = new Intent(context, BulkUpdateDeliveryChargeActivity.class);
        // Stored as an integer ArrayList; the receiver reads it with getIntegerArrayListExtra.
        intent.putIntegerArrayListExtra("idList", idList);
        intent.putExtra("manageApartmentData", manageApartmentData);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in,
                    R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * context is cast to AppCompatActivity without a check, so any other context throws after the
     * profile screen has started.
     */
    public void gotoBuyerProfile(String foodyId) {
        Intent intent = new Intent(context, BuyerProfileActivity.class);
        intent.putExtra("foodyId",foodyId);
        context.startActivity(intent);
        ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * The first argument goes under "addCartData" and the second under "addCashOnlyCartData". The
     * second key is left out entirely when its argument is null, so the receiver can tell the two
     * cases apart with hasExtra.
     */
    public void gotoCODOrdersSuccessScreen(AddToCartData addToCartData, AddToCartData addCartData) {
        Intent intent = new Intent(context, CODOrdersSuccessScreenActivity.class);
        intent.putExtra("addCartData",addToCartData);
        if (addCartData!=null){
            intent.putExtra("addCashOnlyCartData",addCartData);
        }
        context.startActivity(intent);
        ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

}

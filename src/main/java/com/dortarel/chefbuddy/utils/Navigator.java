package com.dortarel.chefbuddy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.deliveryservices.activities.AddBankDetailsActivity;
import com.dortarel.chefbuddy.freetools.activities.AddEditFSSAIActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsAddMenuItemsLiveStoreActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsAddNewBuyerActivity;
import com.dortarel.chefbuddy.freetools.activities.MapLocationActivity;
import com.dortarel.chefbuddy.freetools.activities.SelectUserLocationActivity;
import com.dortarel.chefbuddy.gson.BasicInfoData;
import com.dortarel.chefbuddy.gson.ImageData;
import com.dortarel.chefbuddy.retrofit.pojo.ActiveSeller;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.Locality;
import com.dortarel.chefbuddy.retrofit.pojo.ManageApartmentData;
import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;
import com.dortarel.chefbuddy.retrofit.pojo.PlacesDataClass;
import com.dortarel.chefbuddy.retrofit.pojo.SchedulerDay;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollectionPostData;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDelhiveryAddress;
import com.dortarel.chefbuddy.ui.AddressVerificationActivity;
import com.dortarel.chefbuddy.ui.AppInfoActivity;
import com.dortarel.chefbuddy.ui.BuddyProfileActivity;
import com.dortarel.chefbuddy.ui.DashBoardActivity;
import com.dortarel.chefbuddy.ui.SettingsActivity;
import com.dortarel.chefbuddy.ui.activities.ActiveSellersActivity;
import com.dortarel.chefbuddy.ui.activities.AddAddressActivity;
import com.dortarel.chefbuddy.ui.activities.AddDishCategoryAndTagActivity;
import com.dortarel.chefbuddy.ui.activities.AddNewApartmentActivity;
import com.dortarel.chefbuddy.ui.activities.AddNewImageTagActivity;
import com.dortarel.chefbuddy.ui.activities.AddNewRecipeActivity;
import com.dortarel.chefbuddy.ui.activities.BuddyLandingPage;
import com.dortarel.chefbuddy.ui.activities.BuddyUpdatedProfileActivity;
import com.dortarel.chefbuddy.ui.activities.CreateDishActivity;
import com.dortarel.chefbuddy.ui.activities.DishDetailsActivity;
import com.dortarel.chefbuddy.ui.activities.EditManageApartmentsActivity;
import com.dortarel.chefbuddy.ui.activities.EnterMobileNumberActivity;
import com.dortarel.chefbuddy.ui.activities.EnterPersonalDetailsActivity;
import com.dortarel.chefbuddy.ui.activities.FoodyBuddyDemosActivity;
import com.dortarel.chefbuddy.ui.activities.ManageApartmentsActivity;
import com.dortarel.chefbuddy.ui.activities.NewSelectedHubActivity;
import com.dortarel.chefbuddy.ui.activities.OTPverificationActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenAddContactManuallyActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenAddPrevBuyersActivity;
import com.dortarel.chefbuddy.ui.activities.RequestDishDetailsActivity;
import com.dortarel.chefbuddy.ui.activities.RequestDishLandingPage;
import com.dortarel.chefbuddy.ui.activities.ReviewOrderActivity;
import com.dortarel.chefbuddy.ui.activities.SelectMultipleHubsActivity;
import com.dortarel.chefbuddy.ui.activities.SellerUploadDocActivity;
import com.dortarel.chefbuddy.ui.activities.SignatureDishesActivity;
import com.dortarel.chefbuddy.ui.activities.UserActiveDishesActivity;
import com.dortarel.chefbuddy.ui.activities.ViewAllPrivateKitchensActivity;
import com.onegravity.contactpicker.contact.ContactDescription;
import com.onegravity.contactpicker.contact.ContactSortOrder;
import com.onegravity.contactpicker.core.ContactPickerActivity;
import com.onegravity.contactpicker.picture.ContactPictureType;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts screens on behalf of the Context it was built with. Nearly every method casts that
 * Context to Activity or AppCompatActivity, so it must be an Activity; an application or service
 * Context fails the cast. Request codes here must match the ones the caller's onActivityResult
 * checks.
 */
public class Navigator {

    private Context context;


    /**
     * The Context is kept for the navigator's whole life, so the navigator should not outlive that
     * Activity.
     */
    public Navigator(@NonNull Context context){
        this.context = context;
    }

    /**
     * The settings result comes back to the calling Activity under request code 1003.
     */
    public void callSettingsForResponse() {
        Intent i = new Intent();
        i.setClass(context, SettingsActivity.class);
        ((AppCompatActivity) context).startActivityForResult(i, 1003);
        ((Activity)context).overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
    }

    public void clearTopGotoProfile(boolean isBuddy, String profileId) {
        Intent intent = new Intent(context, BuddyUpdatedProfileActivity.class);
        intent.putExtra("isBuddy", isBuddy);
        intent.putExtra("profileId", profileId);
        // With SINGLE_TOP and CLEAR_TOP together, an existing profile screen in the task is reused
        // and gets the intent through onNewIntent instead of being recreated. Everything above it
        // is finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        // Both branches make the same call. Any Context that is not an Activity still fails the
        // cast in the else branch.
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else {
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void goDishDetailsScreen(int pos, Dish mDish) {
        // From the dashboard the details screen is opened without a result. Anywhere else the
        // position is sent and result 1007 comes back, so the caller can update the item at that
        // position.
        if (context instanceof DashBoardActivity) {
            Intent i = new Intent();
            i.setClass(context, DishDetailsActivity.class);
            i.putExtra("dishDetails", mDish);
            context.startActivity(i);
            ((Activity)context).overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
        } else {
            Intent i = new Intent();
            i.setClass(context, DishDetailsActivity.class);
            i.putExtra("position", pos);
            i.putExtra("dishDetails", mDish);
            ((AppCompatActivity)context).startActivityForResult(i, 1007);
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
        }
    }

    public void goToAddDishTagAndCategory(int pos, String dishName, String dishId, String categoryId, String dishTagId, Fragment fragment) {
        Intent intent = new Intent(context, AddDishCategoryAndTagActivity.class);
        intent.putExtra("dish_name", dishName);
        intent.putExtra("dish_id", dishId);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("dish_tag_id", dishTagId);
        // Passing a fragment routes the result to that fragment's onActivityResult instead of the
        // Activity's. Codes started from a fragment must fit in 16 bits, which 1025 does.
        if (fragment != null) {
            fragment.startActivityForResult(intent, 1025);
        } else {
            ((AppCompatActivity)context).startActivityForResult(intent, 1025);
        }
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in,
                R.anim.slide_out);
    }

    public void goToAddNewImageTagActivity(ImageData imagedata, String buddy_id) {
        Intent i = new Intent();
        i.setClass(context, AddNewImageTagActivity.class);
        i.putExtra("buddyId", buddy_id);
        // imagedata must be non-null. Its image is sent separately as "ImageURI" besides the whole
        // object. No transition is overridden, so the default animation plays.
        i.putExtra("ImageURI", imagedata.getImage());
        i.putExtra("imagedata", imagedata);
        ((AppCompatActivity) context).startActivityForResult(i, 1017);
    }

    public void goToAddNewLeadApartment(String isOffice) {
        Intent intent = new Intent(context, AddNewApartmentActivity.class);
        intent.putExtra("isOffice", isOffice);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Shares request code 1009 with goToChefProfileScreen, so the code alone does not tell the two
     * results apart.
     */
    public void goToAllActiveSellers(ArrayList<ActiveSeller> array) {
        Intent i = new Intent(context, ActiveSellersActivity.class);
        // This list also goes through the Serializable overload.
        i.putExtra("activeSellers", array);
        ((AppCompatActivity)context).startActivityForResult(i, 1009);
        ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * The result returns under 1062.
     */
    public void goToAllKitchens(String hubId) {
        Intent i = new Intent(context, ViewAllPrivateKitchensActivity.class);
        i.putExtra("hubId", hubId);
        ((AppCompatActivity)context).startActivityForResult(i, 1062);
        ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void goToAllSignatureDishes(ArrayList<Dish> array) {
        Intent i = new Intent(context, SignatureDishesActivity.class);
        // A plain ArrayList resolves to the Serializable overload, so every element must be
        // serializable when the intent is marshalled.
        i.putExtra("signature_dish", array);
        ((AppCompatActivity)context).startActivityForResult(i, 1055);
        ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * The position is sent so the result under 1004 can be matched to the list entry being edited.
     */
    public void goToApartmentManage(ManageApartmentData manageApartmentData, int position) {
        Intent i = new Intent(context, EditManageApartmentsActivity.class);
        i.putExtra("data", manageApartmentData);
        i.putExtra("position", position);
        ((AppCompatActivity)context).startActivityForResult(i, 1004);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void goToBuddyAddressVerificationActivity(BasicInfoData basicInfoData) {
        Intent i = new Intent(context, AddressVerificationActivity.class);
        i.putExtra("profile", basicInfoData);
        context.startActivity(i);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void goToBuddyDishMenu(MenuDish menuDish, boolean isSignatureDish) {
        Intent intent = new Intent(context, BuddyLandingPage.class);
        intent.putExtra("fromDishCreation", true);
        // With a null menuDish the extra is absent rather than null, so the landing page can test
        // for its presence.
        if (menuDish != null) {
            intent.putExtra("dishDetails", menuDish);
        }
        intent.putExtra("signature_dish", isSignatureDish);
        // setFlags replaces any flags already on the intent, so CLEAR_TOP is the only one set
        // here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else {
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void goToBulkActivation(ArrayList<Locality> localities, MenuDish menuDish, boolean isActivationFlow, Fragment fragment) {
        Intent intent = new Intent(context, SelectMultipleHubsActivity.class);
        // Localities travel as a Parcelable list, unlike the list extras in goToAllActiveSellers
        // and goToAllSignatureDishes.
        intent.putParcelableArrayListExtra("apartmentInstance", localities);
        intent.putExtra("menu_dish", menuDish);
        intent.putExtra("is_activation_flow", isActivationFlow);
        // The activation flow expects no result. Otherwise result 1060 goes to the fragment if one
        // is given, else to the Activity. The transition below casts to AppCompatActivity on every
        // path.
        if (isActivationFlow) {
            ((AppCompatActivity) context).startActivity(intent);
        } else {
            if (fragment != null) {
                fragment.startActivityForResult(intent, 1060);
            } else if (context instanceof AppCompatActivity) {
                ((AppCompatActivity) context).startActivityForResult(intent, 1060);
            } else {
                ((Activity) context).startActivityForResult(intent, 1060);
            }
        }
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * The result returns under 1009 on both branches; only the cast differs.
     */
    public void goToChefProfileScreen(String buddy_id) {
        Intent intent = new Intent(context, BuddyProfileActivity.class);
        intent.putExtra("buddyId", buddy_id);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).startActivityForResult(intent, 1009);
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity)context).startActivityForResult(intent, 1009);
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start with no result and no custom transition.
     */
    public void goToEnterMobileScreen() {
        Intent intent = new Intent(context, EnterMobileNumberActivity.class);
        ((Activity) context).startActivity(intent);
    }

    public void goToFoodyBuddyDemoActivty(String demoUrl, String title) {
        Intent i = new Intent();
        i.setClass(context, FoodyBuddyDemosActivity.class);
        i.putExtra("demo_url", demoUrl);
        i.putExtra("title", title);
        ((AppCompatActivity)context).startActivityForResult(i, 1078);
    }

    /**
     * Result 1035 goes to the fragment when one is given, otherwise to the Activity.
     */
    public void goToManageApartments(Fragment fragment) {
        Intent i = new Intent(context, ManageApartmentsActivity.class);
        if (fragment != null) {
            fragment.startActivityForResult(i, 1035);
        } else {
            ((AppCompatActivity)context).startActivityForResult(i, 1035);
        }
        ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
    }

    public void goToMapLocationActivity() {
        Intent i = new Intent(context, MapLocationActivity.class);
        ((AppCompatActivity) context).startActivityForResult(i, 1052);
        ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void goToOTPverification(ArrayList<String> newUserEvents) {
        Intent intent = new Intent(context, OTPverificationActivity.class);
        intent.putStringArrayListExtra("newUserEvents", newUserEvents);
        ((AppCompatActivity) context).startActivity(intent);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void goToPersonalDetails(Boolean isIndependentUser, boolean isEditFlow) {
        Intent intent = new Intent(context, EnterPersonalDetailsActivity.class);
        // A boxed Boolean resolves to the Serializable overload. A null value is then stored as
        // null, and getBooleanExtra returns its default. The same applies to the other Boolean
        // parameters in this class.
        intent.putExtra("INDEPENDENT_KITCHEN_USER", isIndependentUser);
        intent.putExtra("is_edit_profile", isEditFlow);
        // Outside the edit flow, NEW_TASK with CLEAR_TASK empties the whole task, so the details
        // screen becomes its root and Back cannot return to login screens. setFlags must come
        // before the addFlags calls, or it would wipe them.
        if (!isEditFlow) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        ((AppCompatActivity) context).startActivity(intent);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void goToPostDishScreen(String hubId, String hubNameTextView, String hub_type, String tag_id, String dishTagName) {
        Intent intent = new Intent(context, CreateDishActivity.class);
        intent.putExtra("hubId", hubId);
        intent.putExtra("hubNameTextView", hubNameTextView);
        intent.putExtra("hubType", hub_type);
        intent.putExtra("tag_id", tag_id);
        intent.putExtra("dish_tag_name", dishTagName);
        context.startActivity(intent);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * The position goes along so the caller can find the request dish again when result 1028 comes
     * back.
     */
    public void goToRequestDishDetails(Dish request_dish, int pos) {
        Intent intent = new Intent(context, RequestDishDetailsActivity.class);
        intent.putExtra("dishDetails", request_dish);
        intent.putExtra("position", pos);
        ((AppCompatActivity) context).startActivityForResult(intent, 1028);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
    }

    public void goToRequestDishLandingPage(String categoryId, String hubId) {
        Intent intent = new Intent(context, RequestDishLandingPage.class);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("hubId", hubId);
        context.startActivity(intent);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void goToReviewOrders(List<SchedulerDay> schedularDatalist) {
        Intent i = new Intent();
        // CLEAR_TOP finishes any screens above an existing ReviewOrderActivity in this task before
        // the new intent is delivered, even though a result is still requested with 1010.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (schedularDatalist != null) {
            // The cast only holds if the caller passes an ArrayList; any other List implementation
            // fails here. A null list leaves the extra out instead of storing null.
            i.putParcelableArrayListExtra("schedularDataList", (ArrayList<? extends Parcelable>) schedularDatalist);
        }
        i.setClass(context, ReviewOrderActivity.class);
        ((AppCompatActivity)context).startActivityForResult(i, 1010);
        ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * A null address leaves the extra out, so the location screen opens without a preset address.
     * The result returns under 1066.
     */
    public void goToSearchPlaces(FreeToolsDelhiveryAddress address) {
        Intent intent = new Intent(context, SelectUserLocationActivity.class);
        if (address != null) {
            intent.putExtra("FreeToolsDelhiveryAddress", address);
        }
        ((AppCompatActivity) context).startActivityForResult(intent, 1066);
        ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void goToSelectedHubActivity(String hub_type, PlacesDataClass mPlace, Boolean isFromSettings) {
        Intent intent = new Intent(context, NewSelectedHubActivity.class);
        intent.putExtra("hubType", hub_type);
        intent.putExtra("IS_FROM_SETTINGS", isFromSettings);
        intent.putExtra("placesDataClass", mPlace);
        ((AppCompatActivity) context).startActivity(intent);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void goToUploadDocuments() {
        Intent intent = new Intent(context, SellerUploadDocActivity.class);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void gotoAbout() {
        context.startActivity(new Intent(context, AppInfoActivity.class));
        ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Result 1047 goes to the fragment if one is given. The transition then goes through whichever
     * Activity cast applies.
     */
    public void gotoActiveDishesActivity(boolean isBuddy, Fragment fragment, int pageIndex, String buddy_id, String buddyName) {
        Intent intent = new Intent(context, UserActiveDishesActivity.class);
        intent.putExtra("is_buddy", isBuddy);
        intent.putExtra("buddyId", buddy_id);
        intent.putExtra("buddy_name", buddyName);
        intent.putExtra("pageIndex", pageIndex);
        if(fragment != null) {
            fragment.startActivityForResult(intent, 1047);
        }else {
            ((AppCompatActivity) context).startActivityForResult(intent, 1047);
        }
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else {
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * The result comes back under 1006.
     */
    public void gotoAddAddressActivity(String hubId) {
        Intent intent = new Intent(context, AddAddressActivity.class);
        intent.putExtra("hubId", hubId);
        ((AppCompatActivity) context).startActivityForResult(intent, 1006);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void gotoAddBankDetails() {
        Intent intent = new Intent(context, AddBankDetailsActivity.class);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else {
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoAddContactManuallyActivity(boolean fromDashboard) {
        // The current screen is finished right after the start, so Back from the new screen skips
        // it. overridePendingTransition still applies after finish.
        Intent intent = new Intent(context, PrivateKitchenAddContactManuallyActivity.class);
        intent.putExtra("isFromDashBoard", fromDashboard);
        context.startActivity(intent);
        ((Activity) context).finish();
        ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void gotoAddContactsActivity(boolean fromDashboard) {
        // The picker is configured through string extras. Enum options go in by name(), and the
        // result comes back under 2100.
        Intent intent = new Intent((Activity)context, ContactPickerActivity.class)
                .putExtra("EXTRA_CONTACT_BADGE_TYPE", ContactPictureType.ROUND.name())
                .putExtra("EXTRA_SHOW_CHECK_ALL", true)
                .putExtra("EXTRA_CONTACT_DESCRIPTION", ContactDescription.PHONE.name())
                .putExtra("EXTRA_ONLY_CONTACTS_WITH_PHONE", true)
                .putExtra("EXTRA_WITH_GROUP_TAB",false)
                .putExtra("EXTRA_CONTACT_SORT_ORDER", ContactSortOrder.AUTOMATIC.name());
        ((Activity)context).startActivityForResult(intent, 2100);
        ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void gotoAddEditFSSAI() {
        Intent intent = new Intent(context, AddEditFSSAIActivity.class);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else {
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * These request codes are above the others but still fit in 16 bits. No transition is
     * overridden.
     */
    public void gotoAddMenuItemsStoreCollectionActivity(StoreCollectionPostData storeCollectionPostData, Boolean isCreateStoreFlow, Boolean isEditCollectionFlow) {
        Intent i = new Intent(context, FreeToolsAddMenuItemsLiveStoreActivity.class);
        i.putExtra("storeCollectionPostData", storeCollectionPostData);
        i.putExtra("createCollectionFlow", isCreateStoreFlow);
        i.putExtra("editCollectionFlow", isEditCollectionFlow);
        ((AppCompatActivity) context).startActivityForResult(i, 11239);
    }

    /**
     * The result comes back under 11234 with the default animation.
     */
    public void gotoAddNewBuyerActivity(Boolean isFromHome) {
        Intent i = new Intent(context, FreeToolsAddNewBuyerActivity.class);
        i.putExtra("isFromHome", isFromHome);
        ((AppCompatActivity) context).startActivityForResult(i, 11234);
    }

    public void gotoAddNewRecipe() {
        Intent intent = new Intent(context, AddNewRecipeActivity.class);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else {
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoAddPrevBuyersActivity(boolean fromDashboard, String memberCount) {
        // Finishes the current screen just like gotoAddContactManuallyActivity, so it drops out of
        // the back stack.
        Intent intent = new Intent(context, PrivateKitchenAddPrevBuyersActivity.class);
        intent.putExtra("isFromDashBoard", fromDashboard);
        intent.putExtra("memberCount", memberCount);
        context.startActivity(intent);
        ((Activity) context).finish();
        ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}

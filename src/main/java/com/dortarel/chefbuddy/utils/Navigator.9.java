package com.dortarel.chefbuddy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsSurveyActivity;
import com.dortarel.chefbuddy.freetools.activities.PreviewMenuItemActivity;
import com.dortarel.chefbuddy.freetools.activities.ReorderCategoriesActivity;
import com.dortarel.chefbuddy.freetools.activities.ReorderCollectionProductsActivity;
import com.dortarel.chefbuddy.freetools.activities.ReorderStoreCollectionActivity;
import com.dortarel.chefbuddy.freetools.activities.ReviewBuyerActivity;
import com.dortarel.chefbuddy.retrofit.pojo.AddToCartData;
import com.dortarel.chefbuddy.retrofit.pojo.CreateRatingData;
import com.dortarel.chefbuddy.retrofit.pojo.CuisineData;
import com.dortarel.chefbuddy.retrofit.pojo.DataRatings;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStoreMenuItems;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.Locality;
import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;
import com.dortarel.chefbuddy.retrofit.pojo.OrdersImportRequest;
import com.dortarel.chefbuddy.retrofit.pojo.PreferenceTimeslotData;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenMembersContactDatum;
import com.dortarel.chefbuddy.retrofit.pojo.Request;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedFilters;
import com.dortarel.chefbuddy.ui.activities.ClassStoreOrderSummaryActivity;
import com.dortarel.chefbuddy.ui.activities.NewOrderConfirmedActivity;
import com.dortarel.chefbuddy.ui.activities.NewPrivacyPolicyWebViewScreen;
import com.dortarel.chefbuddy.ui.activities.OrderSummaryActivity;
import com.dortarel.chefbuddy.ui.activities.PendingOrdersActivity;
import com.dortarel.chefbuddy.ui.activities.PendingRatingActivity;
import com.dortarel.chefbuddy.ui.activities.PhotoGalleryActivity;
import com.dortarel.chefbuddy.ui.activities.PickSignatureDishActivity;
import com.dortarel.chefbuddy.ui.activities.PortFolioCreationActivity;
import com.dortarel.chefbuddy.ui.activities.PostQuestionToTopicActivity;
import com.dortarel.chefbuddy.ui.activities.PostedDishInfoActivity;
import com.dortarel.chefbuddy.ui.activities.PreferenceFilterActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenAllBuyersListActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenBuyerSelectedActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenChooseAreaActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenChooseLocalityActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenDashboardActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenSettingsActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenTutorialActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenViewAllRequestActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchensFoodyLandingPageActivity;
import com.dortarel.chefbuddy.ui.activities.ProceedBuddyRegistrationActivity;
import com.dortarel.chefbuddy.ui.activities.ProfileAddCuisinesActivity;
import com.dortarel.chefbuddy.ui.activities.RecipeDetailsActivity;
import com.dortarel.chefbuddy.ui.activities.RecommendedTopicTypeWiseResultsActivity;
import com.dortarel.chefbuddy.ui.activities.RegisteredClassBrandActivity;
import com.dortarel.chefbuddy.ui.activities.RequestDishFilterActivity;
import com.dortarel.chefbuddy.ui.activities.RequestDishesFTUEActivity;
import com.dortarel.chefbuddy.ui.activities.RequestOrderDetailsActivity;
import com.dortarel.chefbuddy.ui.activities.RequestTabSearchActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds explicit intents for app screens and starts them from the held context. The extra keys
 * used here are the contract with each target activity. If a key is renamed on only one side, the
 * receiver gets null or its default.
 */
public class Navigator {
    /**
     * Every method starts screens from this context. Calling startActivity from a context that is
     * not an Activity, without FLAG_ACTIVITY_NEW_TASK, throws. Most methods also cast it to
     * Activity or AppCompatActivity.
     */
    private Context context;

    public void gotoOrderSuccessfulScreen(AddToCartData data, AddToCartData cashOnlyData) {
        Intent intent = new Intent(context, NewOrderConfirmedActivity.class);
        intent.putExtra("addCartData", data);
        // When cashOnlyData is null the key is left out entirely, and the receiver reads null for
        // "addCashOnlyCartData".
        if (cashOnlyData != null)
            intent.putExtra("addCashOnlyCartData", cashOnlyData);
        // The transition below casts without a check, so context must be an AppCompatActivity
        // here.
        context.startActivity(intent);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void gotoOrderSummaryActivity(boolean isClass, int id, int item_id, String type, int price, String start_date, String end_date, int remainingAvailability) {
        Intent intent = new Intent(context, ClassStoreOrderSummaryActivity.class);
        intent.putExtra("isClass", isClass);
        // The parameter id goes under "item_id" and item_id goes under "item_lookup_id". The
        // receiving screen must read them by these keys, not by the parameter names.
        intent.putExtra("item_id", id);
        intent.putExtra("item_lookup_id", item_id);
        intent.putExtra("item_type", type);
        intent.putExtra("unit_price", price);
        intent.putExtra("delivery_start", start_date);
        intent.putExtra("delivery_end", end_date);
        intent.putExtra("remainingAvailability", remainingAvailability);
        context.startActivity(intent);
        // overridePendingTransition takes effect only when called right after starting the
        // activity. The else branch still casts to Activity, so a context that is not an Activity
        // throws ClassCastException in either branch.
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoOrderSummaryScreen(AddToCartData data, AddToCartData cashOnlyData) {
        Intent intent = new Intent(context, OrderSummaryActivity.class);
        intent.putExtra("addCartData", data);
        // As on the success screen, a null cashOnlyData leaves the key out.
        if (cashOnlyData != null)
            intent.putExtra("addCashOnlyCartData", cashOnlyData);
        context.startActivity(intent);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void gotoPKTutorial() {
        Intent intent = new Intent(context, PrivateKitchenTutorialActivity.class);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoPendingOrdesScreen(int pos, Context context, Fragment fragment, String isBuddy) {
        Intent intent = new Intent(this.context, PendingOrdersActivity.class);
        // isBuddy is a String extra. The receiver must read it with getStringExtra.
        intent.putExtra("is_buddy", isBuddy);
        intent.putExtra("position", pos);
        // When a fragment is given, the result for code 1027 goes to that fragment's
        // onActivityResult, otherwise to the activity held in this.context. The transition call
        // below always casts this.context, so it must be an AppCompatActivity either way.
        if (fragment != null)
            fragment.startActivityForResult(intent, 1027);
        else
            ((AppCompatActivity) this.context).startActivityForResult(intent, 1027);
        ((AppCompatActivity) this.context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void gotoPendingRatingActivity(String isBuyer, DataRatings dataRatings, int serviceRatingCount, List<CreateRatingData> createRatingDataList, boolean isBothDishFoody) {
        Intent intent = new Intent(context, PendingRatingActivity.class);
        // The buyer marker travels as a String under the key "type", not as a boolean.
        intent.putExtra("type", isBuyer);
        intent.putExtra("dataRatings", dataRatings);
        intent.putExtra("count", serviceRatingCount);
        // The list is cast to Serializable, so its runtime class must implement it (ArrayList
        // does), or a ClassCastException is thrown here.
        intent.putExtra("createRatingDataList", (Serializable) createRatingDataList);
        intent.putExtra("isBothDishFoody", isBothDishFoody);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoPhotoGalleryPage(boolean isImageLiked, boolean isFromCarousel, List<TrendingImagesCombinedData> trendingImagesCombinedDataList, int isNewImageIndex, int isTopImageIndex) {
        Intent intent = new Intent(context, PhotoGalleryActivity.class);
        intent.putExtra("isFromLikedImages", isImageLiked);
        intent.putExtra("isFromCarousel", isFromCarousel);
        // Same rule as the rating list: the runtime list must implement Serializable, or the cast
        // throws.
        intent.putExtra("trendingImageList", (Serializable) trendingImagesCombinedDataList);
        intent.putExtra("new_image_index", isNewImageIndex);
        intent.putExtra("top_image_index", isTopImageIndex);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoPickSignatureDishActivity(Fragment fragment) {
        Intent intent = new Intent(context, PickSignatureDishActivity.class);
        // Request code 1053 is also used by gotoProfileAddCuisinesActivity, so onActivityResult
        // cannot tell these two results apart by code alone. With a fragment, the result goes to
        // that fragment. Without one, context must be an AppCompatActivity or the cast throws
        // ClassCastException.
        if (fragment != null)
            fragment.startActivityForResult(intent, 1053);
        else
            ((AppCompatActivity) context).startActivityForResult(intent, 1053);
        // Unlike most methods here, a context that is not an Activity only skips the animation. It
        // does not throw, as long as a fragment started the screen.
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoPortfolioCreationActivity(ArrayList<MenuDish> menuDishes, Fragment fragment, boolean hideDishes) {
        ArrayList<MenuDish> finalMenuDishes = new ArrayList<>();
        for (MenuDish menuDish : menuDishes) {
            // Keeps only dishes whose hidden flag differs from hideDishes. With flags [true,
            // false, false] and hideDishes true, the two visible dishes are passed on; with
            // hideDishes false, only the hidden one is. A null menuDishes throws here before any
            // screen opens.
            if (menuDish.getIsHidden() != hideDishes)
                finalMenuDishes.add(menuDish);
        }
        Intent intent = new Intent(context, PortFolioCreationActivity.class);
        intent.putExtra("hideDishes", hideDishes);
        intent.putExtra("menuDishes", finalMenuDishes);
        if (fragment != null)
            fragment.startActivityForResult(intent, 1030);
        else
            ((AppCompatActivity) context).startActivityForResult(intent, 1030);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void gotoPostDishInfoScreen(MenuDish menuDish, List<Locality> localities, boolean isActivationFlow) {
        Intent intent = new Intent(context, PostedDishInfoActivity.class);
        // The cast needs localities to be an ArrayList at runtime, or it throws
        // ClassCastException. The element type is not checked, so each element must really be
        // Parcelable when the extras are written.
        intent.putParcelableArrayListExtra("localities", (ArrayList<? extends Parcelable>) localities);
        intent.putExtra("menu_dish", menuDish);
        intent.putExtra("is_activation_flow", isActivationFlow);
        ((AppCompatActivity) context).startActivityForResult(intent, 1024);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void gotoPostQuestionToTopicActivity(String id, String name) {
        Intent intent = new Intent(context, PostQuestionToTopicActivity.class);
        intent.putExtra("topicId", id);
        intent.putExtra("topicName", name);
        context.startActivity(intent);
    }

    public void gotoPreferenceFilters(PreferenceTimeslotData freeToolsOrdersFilterdata, int index) {
        Intent intent = new Intent(context, PreferenceFilterActivity.class);
        intent.putExtra("selectedFilters", freeToolsOrdersFilterdata);
        intent.putExtra("position", index);
        ((AppCompatActivity) context).startActivityForResult(intent, 1002);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void gotoPreviewMenuItem(FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData, String resultUriPath) {
        Intent intent = new Intent(context, PreviewMenuItemActivity.class);
        intent.putExtra("FreeToolsMenuItem", freeToolsPostMenuItemRequestData);
        intent.putExtra("resultUriPath", resultUriPath);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoPrivacyPolicyWebViewScreen(String cloudUrl) {
        Intent intent = new Intent(context, NewPrivacyPolicyWebViewScreen.class);
        intent.putExtra("policyUrl", cloudUrl);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoPrivateKitchenBuyerSelectedActivity(int buyerCount, ArrayList<PrivateKitchenMembersContactDatum> selectedContactList, boolean isManualAddActivity, String addMedthod, boolean isfromDashBoard) {
        Intent privateKitchenBuyerSelectedIntent = new Intent(context, PrivateKitchenBuyerSelectedActivity.class);
        privateKitchenBuyerSelectedIntent.putExtra("buyerCount", buyerCount);
        privateKitchenBuyerSelectedIntent.putExtra("selectedContactList", selectedContactList);
        privateKitchenBuyerSelectedIntent.putExtra("isManualAddActivity", isManualAddActivity);
        privateKitchenBuyerSelectedIntent.putExtra("addMethod", addMedthod);
        privateKitchenBuyerSelectedIntent.putExtra("isFromDashBoard", isfromDashBoard);
        context.startActivity(privateKitchenBuyerSelectedIntent);
    }

    public void gotoPrivateKitchenChooseAreaActivity() {
        Intent chooseAreaIntent = new Intent(context, PrivateKitchenChooseAreaActivity.class);
        context.startActivity(chooseAreaIntent);
    }

    public void gotoPrivateKitchenChooseLocalityActivity(String localityName) {
        Intent privateKitchenChooseLocalityIntent = new Intent(context, PrivateKitchenChooseLocalityActivity.class);
        privateKitchenChooseLocalityIntent.putExtra("locality_name", localityName);
        ((Activity) context).startActivityForResult(privateKitchenChooseLocalityIntent, 1);
    }

    public void gotoPrivateKitchenChooseLocalityFromSettings() {
        Intent intentPrivateKitchenChooseLocalityIntent = new Intent(context, PrivateKitchenChooseLocalityActivity.class);
        ((Activity) context).startActivityForResult(intentPrivateKitchenChooseLocalityIntent, 2);

    }

    public void gotoPrivateKitchenDashboardActivityNewInstance() {
        Intent pkDashboardIntent = new Intent(context, PrivateKitchenDashboardActivity.class);
        // setFlags replaces any flags already set. With SINGLE_TOP, a dashboard already at the top
        // of the task is reused and receives this intent in onNewIntent, instead of a second
        // instance being created.
        pkDashboardIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(pkDashboardIntent);
    }

    public void gotoPrivateKitchenListofAllBuyersActivity() {
        Intent allBuyersIntent = new Intent(context, PrivateKitchenAllBuyersListActivity.class);
        context.startActivity(allBuyersIntent);
    }

    public void gotoPrivateKitchenSettingsActivity() {
        Intent settingsIntent = new Intent(context, PrivateKitchenSettingsActivity.class);
        context.startActivity(settingsIntent);
    }

    public void gotoPrivateKitchenViewAllRequests(String maxMembersCount, String foodyLimit) {
        Intent pkViewAllRequestsIntent = new Intent(context, PrivateKitchenViewAllRequestActivity.class);
        // Both counts are passed as Strings. Reading them with getIntExtra returns the default,
        // not the value.
        pkViewAllRequestsIntent.putExtra("memberCount", maxMembersCount);
        pkViewAllRequestsIntent.putExtra("foodyLimit", foodyLimit);
        context.startActivity(pkViewAllRequestsIntent);

    }

    public void gotoPrivateKitchens() {
        Intent intent = new Intent(context, PrivateKitchensFoodyLandingPageActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, 1062);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoProceedBuddyRegistraionActivity() {
        Intent proceedBuddyRegistrationIntent = new Intent(context, ProceedBuddyRegistrationActivity.class);
        context.startActivity(proceedBuddyRegistrationIntent);
    }

    public void gotoProfileAddCuisinesActivity(String buddyId, List<CuisineData> cuisines, Fragment fragment) {
        Intent intent = new Intent(context, ProfileAddCuisinesActivity.class);
        intent.putExtra("buddyId", buddyId);
        // When cuisines is null no "cuisines" key is added, and the receiver reads null for it.
        // The cast needs an ArrayList at runtime, as in gotoPostDishInfoScreen.
        if (cuisines != null)
            intent.putParcelableArrayListExtra("cuisines", (ArrayList<? extends Parcelable>) cuisines);
        // Same request code 1053 as the signature dish picker. With a fragment, the result goes to
        // the fragment, otherwise to the activity.
        if (fragment != null)
            fragment.startActivityForResult(intent, 1053);
        else
            ((AppCompatActivity) context).startActivityForResult(intent, 1053);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoRecipeDetailsScreen(String recipeId) {
        Intent intent = new Intent(context, RecipeDetailsActivity.class);
        intent.putExtra("recipeId", recipeId);
        context.startActivity(intent);
    }

    public void gotoRecommendedTopicTypeWiseResultsActivity(String topicTypeName, String topicTypeId) {
        Intent twr = new Intent(context, RecommendedTopicTypeWiseResultsActivity.class);
        twr.putExtra("TopicTypeId", topicTypeId);
        twr.putExtra("TopicType", topicTypeName);
        context.startActivity(twr);
    }

    public void gotoRegisteredClassActivity(boolean isClass) {
        Intent intent = new Intent(context, RegisteredClassBrandActivity.class);
        intent.putExtra("isClass", isClass);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoRegistrationSurveyActivity(String screen) {
        Intent intent = new Intent(context, FreeToolsSurveyActivity.class);
        intent.putExtra("screen", screen);
        ((AppCompatActivity) context).startActivityForResult(intent, 11231);
    }

    public void gotoReorderStoreCollection() {
        Intent intent = new Intent(context, ReorderStoreCollectionActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, 11244);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoReorderStoreCollectionCategories(String collectionId) {
        Intent intent = new Intent(context, ReorderCategoriesActivity.class);
        intent.putExtra("storeCollectionId", collectionId);
        ((AppCompatActivity) context).startActivityForResult(intent, 11244);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoReorderStoreCollectionProducts(String collectionId, ArrayList<FreeToolsLiveStoreMenuItems> menuItems, Integer categoryId) {
        Intent intent = new Intent(context, ReorderCollectionProductsActivity.class);
        intent.putExtra("storeCollectionId", collectionId);
        intent.putExtra("menuItems", menuItems);
        // categoryId is an Integer, so this call resolves to the Serializable overload of
        // putExtra. A null id is stored as null rather than unboxed, so nothing throws here.
        intent.putExtra("categoryId", categoryId);
        ((AppCompatActivity) context).startActivityForResult(intent, 11244);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoRequestDishFilterActivity(SelectedFilters selectedFilters) {
        Intent intent = new Intent(context, RequestDishFilterActivity.class);
        intent.putExtra("selectedFilters", selectedFilters);
        ((AppCompatActivity) context).startActivityForResult(intent, 1029);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void gotoRequestDishesFTUE() {
        Intent intent = new Intent(context, RequestDishesFTUEActivity.class);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoRequestOrderDetails(ArrayList<Request> weeklyOrders, int pos, String isBuddy) {
        // The intent starts empty and setClass below targets it. Extras may be added before or
        // after that call.
        Intent i = new Intent();
        i.putParcelableArrayListExtra("weeklyOrders", (ArrayList<? extends Parcelable>) weeklyOrders);
        i.putExtra("position", pos);
        i.putExtra("is_buddy", isBuddy);
        i.setClass(context, RequestOrderDetailsActivity.class);
        ((AppCompatActivity) context).startActivity(i);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void gotoRequestTabSearchActivity() {
        Intent intent = new Intent(context, RequestTabSearchActivity.class);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoReviewBuyer(OrdersImportRequest ordersImportRequest) {
        Intent intent = new Intent(context, ReviewBuyerActivity.class);
        intent.putExtra("ordersImportRequest", ordersImportRequest);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }
}

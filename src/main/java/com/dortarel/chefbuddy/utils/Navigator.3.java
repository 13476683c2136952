package com.dortarel.chefbuddy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.deliveryservices.activities.ConfirmMultiDeliveryScheduleActivity;
import com.dortarel.chefbuddy.deliveryservices.activities.ConfirmScheduleDeliveryActivity;
import com.dortarel.chefbuddy.freetools.activities.CreateCollectionEntryActivity;
import com.dortarel.chefbuddy.freetools.activities.CreateStoreCollectionStep1Activity;
import com.dortarel.chefbuddy.freetools.activities.EditMenuItemActivity;
import com.dortarel.chefbuddy.retrofit.pojo.AddToCartData;
import com.dortarel.chefbuddy.retrofit.pojo.ClassStoreListDatum;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrdersDatum;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostDeliveryRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.Order;
import com.dortarel.chefbuddy.retrofit.pojo.PostPollData;
import com.dortarel.chefbuddy.retrofit.pojo.ProductListDatum;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedFilters;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDelhiveryAddress;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDelhiveryEstimation;
import com.dortarel.chefbuddy.ui.GalleryViewActivity;
import com.dortarel.chefbuddy.ui.activities.BuddyConnectedHubsActivity;
import com.dortarel.chefbuddy.ui.activities.CancelWeeklyOrdersActivity;
import com.dortarel.chefbuddy.ui.activities.CashOnlyOrdersActivity;
import com.dortarel.chefbuddy.ui.activities.CharitySurveyActivity;
import com.dortarel.chefbuddy.ui.activities.ChefFiltersActivity;
import com.dortarel.chefbuddy.ui.activities.ChefRequestDishesActivity;
import com.dortarel.chefbuddy.ui.activities.ChoosePrivateKitchenTypeActivity;
import com.dortarel.chefbuddy.ui.activities.ClassStoreListActivity;
import com.dortarel.chefbuddy.ui.activities.ClassStoreOrderResponseActivity;
import com.dortarel.chefbuddy.ui.activities.ClassStoreOrderSummaryActivity;
import com.dortarel.chefbuddy.ui.activities.ClassStoreReviewOrderActivity;
import com.dortarel.chefbuddy.ui.activities.CompletedQuestActivity;
import com.dortarel.chefbuddy.ui.activities.ContactSellerActivity;
import com.dortarel.chefbuddy.ui.activities.CreateAnswerSuccessActivity;
import com.dortarel.chefbuddy.ui.activities.CreateNewPollAddOptionsActivity;
import com.dortarel.chefbuddy.ui.activities.CreateNewPollAddQuestionActivity;
import com.dortarel.chefbuddy.ui.activities.CreateNewPollPreviewActivity;
import com.dortarel.chefbuddy.ui.activities.CreateNewSecondaryHubActivity;
import com.dortarel.chefbuddy.ui.activities.CreateNewTopicSuccessActivity;
import com.dortarel.chefbuddy.ui.activities.CreateProfileGenerateUrlActivity;
import com.dortarel.chefbuddy.ui.activities.CreateQuestionSuccessActivity;
import com.dortarel.chefbuddy.ui.activities.CreateQuestionTopicSuggestionsActivity;
import com.dortarel.chefbuddy.ui.activities.CuratedGoodiesCategoryListActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenChoosePlanActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenChooseSecurityActivity;
import com.dortarel.chefbuddy.ui.activities.TrendingDishCommentsActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Opens the app's screens from the Activity held in context. Each method packs its arguments into
 * intent extras under fixed keys, and the target screen must read those same keys. Methods that
 * use startActivityForResult send the result back to the caller's onActivityResult with the
 * request code shown.
 */
public class Navigator {

    /**
     * Most methods cast this to AppCompatActivity without checking, so it must be an
     * AppCompatActivity or those calls throw ClassCastException.
     */
    private Context context;

    public void gotoCancelWeeklyOrders(List<Order> orderList) {
        Intent intent = new Intent(context, CancelWeeklyOrdersActivity.class);
        // The cast requires orderList to be an ArrayList, or it throws ClassCastException. Order
        // must be Parcelable. A null list passes the cast and is stored as a null extra.
        intent.putParcelableArrayListExtra("weeklyOrders", (ArrayList<? extends Parcelable>) orderList);
        ((AppCompatActivity) context).startActivityForResult(intent, 1037);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void gotoCashOnlyOrderScreen(AddToCartData model) {
        Intent intent = new Intent(context, CashOnlyOrdersActivity.class);
        // When model is null the key is left out entirely, so the target sees
        // hasExtra("addCartData") as false rather than an empty cart.
        if (model != null)
            intent.putExtra("addCartData", model);

        ((AppCompatActivity) context).startActivityForResult(intent, 1063);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

    }

    public void gotoCategoryGoodies() {
        Intent intent = new Intent(context, CuratedGoodiesCategoryListActivity.class);
        context.startActivity(intent);

        // AppCompatActivity extends Activity, so both branches make the same call. The else cast
        // still throws if context is not an Activity. overridePendingTransition only affects the
        // transition just started, so it must come after startActivity.
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * isBuddy is stored as a String, so the target must read it with getStringExtra.
     */
    public void gotoCharitySurvey(String isBuddy) {

        Intent intent = new Intent(context, CharitySurveyActivity.class);
        intent.putExtra("is_buddy", isBuddy);
        // The start cast throws for a non-Activity context before the else-if check below is
        // reached.
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).startActivityForResult(intent, 1056);
        } else {
            ((Activity) context).startActivityForResult(intent, 1056);
        }

        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoChefDishesOnRequestActivity(int buddyID,
                                                int dishesCount,
                                                int actualReqSevedCount,
                                                String badgeImageUrl) {
        Intent intent = new Intent(context, ChefRequestDishesActivity.class);
        intent.putExtra("buddyId", buddyID);
        intent.putExtra("dishCount", dishesCount);
        intent.putExtra("requestServedCount", actualReqSevedCount);
        intent.putExtra("badgeImageUrl", badgeImageUrl);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * The String filter is stored under "isToday", so the target reads it as a String, not a
     * boolean.
     */
    public void gotoChefFiltersActivity(SelectedFilters selectedFilters, String filter) {
        Intent intent = new Intent(context, ChefFiltersActivity.class);
        intent.putExtra("selectedFilters", selectedFilters);
        intent.putExtra("isToday", filter);
        ((AppCompatActivity) context).startActivityForResult(intent, 1002);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * When fragment is given, the result goes to that fragment's onActivityResult. Otherwise it
     * goes to the Activity. Either way the transition call below casts context to
     * AppCompatActivity, so context must be one even when a fragment is passed.
     */
    public void gotoChefGalleryActivity(String chefId, Fragment fragment, Boolean isNoImage, String dishId) {
        Intent intent = new Intent(context, GalleryViewActivity.class);
        intent.putExtra("buddyId", chefId);
        // Boolean (not boolean) picks the Serializable overload. A null is stored as null, and
        // getBooleanExtra then returns the reader's default.
        intent.putExtra("NoImageAddNewImage", isNoImage);
        // The key is only present when dishId is non-null, so the target should test hasExtra or
        // expect null.
        if (dishId != null)
            intent.putExtra("dish_id", dishId);
        if (fragment != null) {
            fragment.startActivityForResult(intent, 1018);
        } else {
            if (context instanceof AppCompatActivity) {
                ((AppCompatActivity) context).startActivityForResult(intent, 1018);

            } else
                ((Activity) context).startActivityForResult(intent, 1018);
        }
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void gotoChoosePlanActivity() {
        Intent intent = new Intent(context, PrivateKitchenChoosePlanActivity.class);
        context.startActivity(intent);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * No transition is overridden here or in the next method, so the default system animation
     * plays. These two also start with a plain context.startActivity and do not use a result code.
     */
    public void gotoChoosePrivateKitchenSecurityActivity() {
        Intent intent = new Intent(context, PrivateKitchenChooseSecurityActivity.class);
        context.startActivity(intent);
    }

    public void gotoChoosePrivateKitchenTypeActivity() {
        Intent intent = new Intent(context, ChoosePrivateKitchenTypeActivity.class);
        context.startActivity(intent);
    }

    public void gotoClassStoreListActivity(boolean isClass) {
        Intent intent = new Intent(context, ClassStoreListActivity.class);
        intent.putExtra("isClass", isClass);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoClassStoreOrderResult(boolean isSuccess, boolean isClass) {
        Intent intent = new Intent(context, ClassStoreOrderResponseActivity.class);
        intent.putExtra("isSuccess", isSuccess);
        intent.putExtra("isClass", isClass);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * orderId is stored under "cartId" and price under "totalCost", so the target reads those
     * names, not the parameter names.
     */
    public void gotoClassStoreOrderSummary(int orderId, boolean isClass, int price) {
        Intent intent = new Intent(context, ClassStoreOrderSummaryActivity.class);
        intent.putExtra("cartId", orderId);
        intent.putExtra("isClass", isClass);
        intent.putExtra("totalCost", price);
        context.startActivity(intent);

        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * The Serializable casts require both list implementations to be Serializable, or they throw
     * ClassCastException. Their elements must be serializable too, or writing the intent fails
     * when the activity starts. Results come back with code 2111.
     */
    public void gotoClassStoreReviewOrder(List<ProductListDatum> producList, List<ClassStoreListDatum> classList, boolean forClass, int itemCount, int totalPrice, boolean isBack) {
        Intent intent = new Intent(context, ClassStoreReviewOrderActivity.class);
        intent.putExtra("cartProductList", (Serializable) producList);
        intent.putExtra("cartClassList", (Serializable) classList);
        intent.putExtra("isClass", forClass);
        intent.putExtra("cartItemCount", itemCount);
        intent.putExtra("cartTotalPrice", totalPrice);
        intent.putExtra("isBack", isBack);
        ((AppCompatActivity) context).startActivityForResult(intent, 2111);
        // Context was already cast to AppCompatActivity on the previous line, so reaching this
        // point means it is one.
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Results come back with request code 1. The caller's onActivityResult must match on that
     * value.
     */
    public void gotoCommentsPage(int photo_id, String photo_url) {
        Intent intent = new Intent(context, TrendingDishCommentsActivity.class);
        intent.putExtra("photo_id", photo_id);
        intent.putExtra("image", photo_url);
        ((AppCompatActivity) context).startActivityForResult(intent, 1);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * The whole id array goes under one key and is read back with getStringArrayExtra.
     */
    public void gotoCompletedQuestActivity(String[] questId, boolean isFrmNotiServiceOrBuddyChallen) {
        Intent intent = new Intent(context, CompletedQuestActivity.class);
        intent.putExtra("questIdArr", questId);
        intent.putExtra("isBuddyChallenge", isFrmNotiServiceOrBuddyChallen);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * ArrayList and HashMap both go through the Serializable overload, so the order and address
     * objects must be serializable. deliveryCharge is a boxed Float, so a null is stored as null
     * and getFloatExtra returns the reader's default.
     */
    public void gotoConfirmMultiDeliveryScheduleActivity(ArrayList<FreeToolsActiveOrdersDatum> freeToolsActiveOrdersDatum, HashMap<Integer, FreeToolsDelhiveryAddress> addresses, FreeToolsDelhiveryAddress pickupAddress, String pickupTime, Float deliveryCharge) {
        Intent intent = new Intent(context, ConfirmMultiDeliveryScheduleActivity.class);
        intent.putExtra("orders", freeToolsActiveOrdersDatum);
        intent.putExtra("addresses", addresses);
        intent.putExtra("pickupAddress", pickupAddress);
        intent.putExtra("pickupTime", pickupTime);
        intent.putExtra("deliveryCharge", deliveryCharge);

        ((AppCompatActivity) context).startActivityForResult(intent, 11243);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * This screen and the multi-delivery screen both use request code 11243. A caller that opens
     * both cannot tell their results apart by code alone.
     */
    public void gotoConfirmScheduleDeliveryActivity(FreeToolsPostDeliveryRequestObject freeToolsPostDeliveryRequestObject, String pickUpAddress, String deliveryAddress, String buyerName, FreeToolsDelhiveryEstimation freeToolsDelhiveryEstimation) {
        Intent intent = new Intent(context, ConfirmScheduleDeliveryActivity.class);
        intent.putExtra("freeToolsPostDeliveryRequestObject", freeToolsPostDeliveryRequestObject);
        intent.putExtra("pickUpAddress", pickUpAddress);
        intent.putExtra("deliveryAddress", deliveryAddress);
        intent.putExtra("freeToolsDelhiveryEstimation", freeToolsDelhiveryEstimation);
        intent.putExtra("buyerName", buyerName);
        ((AppCompatActivity) context).startActivityForResult(intent, 11243);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoConnectedHubs() {
        Intent intent = new Intent(context, BuddyConnectedHubsActivity.class);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoContactSeller() {
        Intent intent = new Intent(context, ContactSellerActivity.class);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Request code 111 is shared with the topic-success and question-success screens. No
     * transition is overridden, so the default animation plays.
     */
    public void gotoCreateAnswerSuccessActivity(String topicName, String questionId, String answerId, String username, String profileUrl, String question, String answer) {
        Intent intent = new Intent(context, CreateAnswerSuccessActivity.class);
        intent.putExtra("topicName", topicName);
        intent.putExtra("questionId", questionId);
        intent.putExtra("answerId", answerId);
        intent.putExtra("userName", username);
        intent.putExtra("userProfileUrl", profileUrl);
        intent.putExtra("answer", answer);
        intent.putExtra("question", question);
        ((AppCompatActivity) context).startActivityForResult(intent, 111);
    }

    /**
     * Returns with request code 105. No transition is overridden.
     */
    public void gotoCreateMenuItemActivity() {
        Intent intent = new Intent(context, EditMenuItemActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, 105);
    }

    /**
     * Results come back with request code 8. The start cast already requires an AppCompatActivity.
     */
    public void gotoCreateNewHub() {
        Intent intent = new Intent(context, CreateNewSecondaryHubActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, 8);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoCreateNewTopicSuccessActivity() {
        Intent intent = new Intent(context, CreateNewTopicSuccessActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, 111);
    }

    /**
     * The path is stored under "questionImageUri" even though the parameter is a path. The preview
     * screen reads the same key.
     */
    public void gotoCreatePollAddOptions(PostPollData postPollData, String questionImagePath) {
        Intent intent = new Intent(context, CreateNewPollAddOptionsActivity.class);
        intent.putExtra("postPollData", postPollData);
        intent.putExtra("questionImageUri", questionImagePath);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoCreatePollAddQuestion() {
        Intent intent = new Intent(context, CreateNewPollAddQuestionActivity.class);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Every option path is stored even when null, so the preview screen gets null for options the
     * user left out. All four keys are always present.
     */
    public void gotoCreatePollPreview(PostPollData postPollData, String questionImagePath, String option1ImagePath, String option2ImagePath, String option3ImagePath, String option4ImagePath) {
        Intent intent = new Intent(context, CreateNewPollPreviewActivity.class);
        intent.putExtra("postPollData", postPollData);
        intent.putExtra("questionImageUri", questionImagePath);
        intent.putExtra("option1ImagePath", option1ImagePath);
        intent.putExtra("option2ImagePath", option2ImagePath);
        intent.putExtra("option3ImagePath", option3ImagePath);
        intent.putExtra("option4ImagePath", option4ImagePath);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoCreateProfileGenerateLink() {
        Intent intent = new Intent(context, CreateProfileGenerateUrlActivity.class);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * fromShareQuestion is stored under "showShare" as a boxed Boolean, and a null reads back as
     * the getBooleanExtra default. The question text goes under "questionStr", unlike "question"
     * in the answer screen.
     */
    public void gotoCreateQuestionSuccessActivity(String topicName, String questionId, String username, String profileUrl, String question, Boolean fromShareQuestion) {
        Intent intent = new Intent(context, CreateQuestionSuccessActivity.class);
        intent.putExtra("topicName", topicName);
        intent.putExtra("questionId", questionId);
        intent.putExtra("userName", username);
        intent.putExtra("userProfileUrl", profileUrl);
        intent.putExtra("questionStr", question);
        intent.putExtra("showShare", fromShareQuestion);
        ((AppCompatActivity) context).startActivityForResult(intent, 111);
    }

    /**
     * Returns with request code 112, apart from the 111 used by the success screens.
     */
    public void gotoCreateQuestionTopicSuggestionsActivity(String questionId, String topicName, String question) {
        Intent intent = new Intent(context, CreateQuestionTopicSuggestionsActivity.class);
        intent.putExtra("questionId", questionId);
        intent.putExtra("topicName", topicName);
        intent.putExtra("question", question);
        ((AppCompatActivity) context).startActivityForResult(intent, 112);
    }

    /**
     * This screen and CreateStoreCollectionStep1Activity share request code 11246, so
     * onActivityResult handles both under one code.
     */
    public void gotoCreateStoreCollectionEntryActivity() {
        Intent intent = new Intent(context, CreateCollectionEntryActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, 11246);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoCreateStoreCollectionStep1Activity() {
        Intent intent = new Intent(context, CreateStoreCollectionStep1Activity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, 11246);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

}

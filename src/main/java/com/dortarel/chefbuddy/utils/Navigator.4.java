package com.dortarel.chefbuddy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.cart.CartItem;
import com.dortarel.chefbuddy.deliveryservices.activities.DeliveryFTUEActivity;
import com.dortarel.chefbuddy.deliveryservices.activities.DeliveryHomeActivity;
import com.dortarel.chefbuddy.deliveryservices.activities.DeliveryServiceabilityCheckActivity;
import com.dortarel.chefbuddy.deliveryservices.activities.SelectDeliveryAddressActivity;
import com.dortarel.chefbuddy.deliveryservices.activities.SelectOrderActivity;
import com.dortarel.chefbuddy.deliveryservices.activities.SelectPickupDetailsActivity;
import com.dortarel.chefbuddy.freetools.activities.CreateStoreCollectionStep3Activity;
import com.dortarel.chefbuddy.freetools.activities.DishInsightActivity;
import com.dortarel.chefbuddy.freetools.activities.DishInsightSampleReportActivity;
import com.dortarel.chefbuddy.retrofit.pojo.ApartmentInstanceData;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.DishTag;
import com.dortarel.chefbuddy.retrofit.pojo.EnquiryMessage;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrdersDatum;
import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileData;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileTestimonialData;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedFilters;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollectionPostData;
import com.dortarel.chefbuddy.retrofit.responses.DishListResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDelhiveryAddress;
import com.dortarel.chefbuddy.ui.DashBoardActivity;
import com.dortarel.chefbuddy.ui.activities.CreateDishActivity;
import com.dortarel.chefbuddy.ui.activities.CreateTopicActivity;
import com.dortarel.chefbuddy.ui.activities.CreateTopicAddDetailsActivity;
import com.dortarel.chefbuddy.ui.activities.CreateTopicSuggestionsActivity;
import com.dortarel.chefbuddy.ui.activities.DeliveryOptionsActivity;
import com.dortarel.chefbuddy.ui.activities.DeliveryTimeSelectionActivity;
import com.dortarel.chefbuddy.ui.activities.DishDetailsActivity;
import com.dortarel.chefbuddy.ui.activities.DishTestimonialsActivity;
import com.dortarel.chefbuddy.ui.activities.EditDishCostActivity;
import com.dortarel.chefbuddy.ui.activities.EnableDishActivity;
import com.dortarel.chefbuddy.ui.activities.EnabledDishInfoActivity;
import com.dortarel.chefbuddy.ui.activities.EnquiryMessageDetailsActivity;
import com.dortarel.chefbuddy.ui.activities.EnquiryMessageListActivity;
import com.dortarel.chefbuddy.ui.activities.ExpertsOfATopicActivity;
import com.dortarel.chefbuddy.ui.activities.FavouriteChefsActivity;
import com.dortarel.chefbuddy.ui.activities.FeedFiltersActivity;
import com.dortarel.chefbuddy.ui.activities.FilterActivity;
import com.dortarel.chefbuddy.ui.activities.FollowBuddyListActivity;
import com.dortarel.chefbuddy.ui.activities.FoodyBookmarkActivity;
import com.dortarel.chefbuddy.ui.activities.FoodyLandingPage;
import com.dortarel.chefbuddy.ui.activities.FoodyOnboardingAccessChefActivity;
import com.dortarel.chefbuddy.ui.activities.PostQuestionToTopicActivity;
import com.dortarel.chefbuddy.ui.activities.ProfileFeatureTestimonialActivity;
import com.dortarel.chefbuddy.ui.activities.ProfileShareFeedbackActivity;
import com.dortarel.chefbuddy.ui.activities.SellerEditProfileActivity;

/**
 * Starts the app's screens from one Activity, passing each screen its extras and, for some, a
 * request code and a slide animation. Most methods cast the held context to Activity or
 * AppCompatActivity, so it must be an AppCompatActivity or those calls throw ClassCastException.
 */
public class Navigator {

  /**
   * Used both to build each Intent and as the Activity that starts it.
   */
  private Context context;

  /**
   * The result comes back to the calling Activity's onActivityResult with request code 11246.
   */
  public void gotoCreateStoreCollectionStep3Activity(StoreCollectionPostData data, boolean isEditFlow, boolean createFlow, boolean isLoginFlow) {
    Intent intent = new Intent(context, CreateStoreCollectionStep3Activity.class);
    intent.putExtra("storeCollectionPostData", data);
    intent.putExtra("isLoginFlow", isLoginFlow);
    intent.putExtra("createFlow", createFlow);
    intent.putExtra("isEditFlow", isEditFlow);
    ((AppCompatActivity) context).startActivityForResult(intent, 11246);
    // Only reached after the cast above has succeeded. overridePendingTransition must come right
    // after the start call to animate that transition.
    if (context instanceof AppCompatActivity) {
      ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    } else {
      ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
  }

  /**
   * The create-topic, add-details and suggestions screens all return with request code 111, so
   * onActivityResult cannot tell them apart by code alone.
   */
  public void gotoCreateTopicActivity() {
    Intent intent = new Intent(context, CreateTopicActivity.class);
    ((AppCompatActivity) context).startActivityForResult(intent, 111);
  }

  /**
   * The receiving screen reads the extras under the keys "TopicTypeId", "TopicType" and
   * "TopicName"; the suggestions screen uses the same keys.
   */
  public void gotoCreateTopicAddDetails(String topicType, String topicTypeId, String topicName) {
    Intent intent = new Intent(context, CreateTopicAddDetailsActivity.class);
    intent.putExtra("TopicTypeId", topicTypeId);
    intent.putExtra("TopicType", topicType);
    intent.putExtra("TopicName", topicName);
    ((AppCompatActivity) context).startActivityForResult(intent, 111);
  }

  public void gotoCreateTopicSuggestionsActivity(String topicType, String topicTypeId, String topicName) {
    Intent intent = new Intent(context, CreateTopicSuggestionsActivity.class);
    intent.putExtra("TopicTypeId", topicTypeId);
    intent.putExtra("TopicType", topicType);
    intent.putExtra("TopicName", topicName);
    ((AppCompatActivity) context).startActivityForResult(intent, 111);
  }

  /**
   * Opens the dashboard as the root of a fresh task, so Back from it leaves the app.
   */
  public void gotoDashboard(boolean isSellerOnboardingSlideRight) {
    Intent intent = new Intent(context, DashBoardActivity.class);
    // setFlags replaces any earlier flags, so it must come before the addFlags calls or it would
    // wipe them.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // CLEAR_TASK only has an effect together with NEW_TASK.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    // Cleared before the start, so the dashboard already sees the onboarding flow as ended.
    FoodyBuddyApplication.getInstance().setOnboardingFlow(false);
    context.startActivity(intent);
    // An enter animation of 0 means the dashboard appears with no enter animation; only the
    // outgoing screen slides right.
    if (isSellerOnboardingSlideRight) {
      ((AppCompatActivity) context).overridePendingTransition(0,R.anim.slide_right_activity);
    } else {
      ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
  }

  /**
   * Returns with request code 1111.
   */
  public void gotoDeliveryFTUE(String tosType) {
    Intent intent = new Intent(context, DeliveryFTUEActivity.class);
    intent.putExtra("tosType", tosType);
    ((AppCompatActivity) context).startActivityForResult(intent, 1111);

    if (context instanceof AppCompatActivity) {
      ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    } else {
      ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
  }

  public void gotoDeliveryHome() {
    Intent intent = new Intent(context, DeliveryHomeActivity.class);
    context.startActivity(intent);
    if (context instanceof AppCompatActivity) {
      ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    } else {
      ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
  }

  /**
   * Returns with request code 1004; the position comes back so the caller can find the cart item
   * it changed.
   */
  public void gotoDeliveryOptionSelectActivity(CartItem item, int position) {
    Intent intent = new Intent(context, DeliveryOptionsActivity.class);
    intent.putExtra("dishesData", item);
    intent.putExtra("position", position);
    ((AppCompatActivity) context).startActivityForResult(intent, 1004);
    ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
  }

  /**
   * The pickup, address and order screens all share request code 11243, so the caller must tell
   * their results apart by the returned data.
   */
  public void gotoDeliveryPickupDetails(FreeToolsActiveOrdersDatum freeToolsActiveOrdersDatum, FreeToolsDelhiveryAddress fromAddress) {
    Intent intent = new Intent(context, SelectPickupDetailsActivity.class);
    intent.putExtra("FreeToolsActiveOrdersDatum", freeToolsActiveOrdersDatum);
    intent.putExtra("FreeToolsDelhiveryAddress", fromAddress);
    ((AppCompatActivity) context).startActivityForResult(intent, 11243);
    if (context instanceof AppCompatActivity) {
      ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    } else {
      ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
  }

  public void gotoDeliverySelectAddress(FreeToolsActiveOrdersDatum freeToolsActiveOrdersDatum) {
    Intent intent = new Intent(context, SelectDeliveryAddressActivity.class);
    intent.putExtra("FreeToolsActiveOrdersDatum", freeToolsActiveOrdersDatum);
    ((AppCompatActivity) context).startActivityForResult(intent, 11243);
    if (context instanceof AppCompatActivity) {
      ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    } else {
      ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
  }

  /**
   * An Integer argument selects the Serializable putExtra overload, so null is stored as-is;
   * getIntExtra then returns its default value.
   */
  public void gotoDeliverySelectOrder(Integer deliveryTimeBufferMins) {
    Intent intent = new Intent(context, SelectOrderActivity.class);
    intent.putExtra("deliveryTimeBufferMins", deliveryTimeBufferMins);
    ((AppCompatActivity) context).startActivityForResult(intent, 11243);
    if (context instanceof AppCompatActivity) {
      ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    } else {
      ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
  }

  public void gotoDeliveryServiceabilityCheckActivity() {
    Intent intent = new Intent(context, DeliveryServiceabilityCheckActivity.class);
    ((AppCompatActivity) context).startActivity(intent);
  }

  /**
   * Returns with request code 1021. "addToCart" carries the addorOrder flag.
   */
  public void gotoDeliveryTimesActivity(Dish menuDish, int position, boolean addorOrder) {
    Intent intent = new Intent();
    intent.setClass(context, DeliveryTimeSelectionActivity.class);
    intent.putExtra("position", position);
    intent.putExtra("dishDetails", menuDish);
    intent.putExtra("addToCart", addorOrder);
    ((AppCompatActivity) context).startActivityForResult(intent, 1021);
    ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
  }

  /**
   * Null tag or name leaves its extra out entirely, so the screen sees no key rather than a null
   * value. "is_signature_dish" is always set.
   */
  public void gotoDishCreation(DishTag dishTag, String name, boolean isSignatureDish) {
    Intent intent = new Intent(context, CreateDishActivity.class);
    if (dishTag != null) {
      intent.putExtra("dishTag", dishTag);
    }
    if (name != null) {
      intent.putExtra("signature_dish", name);
    }
    intent.putExtra("is_signature_dish", isSignatureDish);
    context.startActivity(intent);
    ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
  }

  /**
   * The "dishesData" extra is left out when the response is null.
   */
  public void gotoDishDetailsMultipleDays(int position, DishListResponse response) {
    Intent intent = new Intent();
    intent.setClass(context, DishDetailsActivity.class);
    if (response != null) {
      intent.putExtra("dishesData", response);
    }
    context.startActivity(intent);
    ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
  }

  public void gotoDishInsightActivity() {
    Intent intent = new Intent(context, DishInsightActivity.class);
    context.startActivity(intent);
    if (context instanceof AppCompatActivity) {
      ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    } else {
      ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
  }

  /**
   * Starts with no transition override, so the system default animation is used.
   */
  public void gotoDishInsightFTUEActivity(int buyerCount, int orderCount, boolean isFromPN) {
    Intent intent = new Intent(context, DishInsightSampleReportActivity.class);
    intent.putExtra("buyerCount", buyerCount);
    intent.putExtra("orderCount", orderCount);
    intent.putExtra("isFromPN", isFromPN);
    context.startActivity(intent);

  }

  public void gotoDishTestimonialsActivity(Dish dishDetails) {
    Intent intent = new Intent(context, DishTestimonialsActivity.class);
    intent.putExtra("dishDetails", dishDetails);
    ((AppCompatActivity) context).startActivity(intent);
    ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
  }

  /**
   * The Fragment parameter hides the context field, so the field is reached as this.context for
   * the Intent and the animation.
   */
  public void gotoEditDishCostActivity(int from, String dishName, String dishUId, String dishId, String dishTagId, Fragment context) {
    Intent intent = new Intent(this.context, EditDishCostActivity.class);
    intent.putExtra("dish_name", dishName);
    // The keys do not follow the parameter names: dishUId goes under "dish_id" and dishId under
    // "category_id". The from value goes under "position".
    intent.putExtra("dish_id", dishUId);
    intent.putExtra("category_id", dishId);
    intent.putExtra("dish_tag_id", dishTagId);
    intent.putExtra("position", from);
    // When a fragment is given, the result with code 1026 goes to that fragment's
    // onActivityResult; otherwise it goes to the Activity. A fragment request code must fit in the
    // lower 16 bits, which 1026 does.
    if (context != null) {
      context.startActivityForResult(intent, 1026);
    } else {
      ((AppCompatActivity) this.context).startActivityForResult(intent, 1026);
    }
    ((AppCompatActivity) this.context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
  }

  public void gotoEditProfile(int currentTabPosition, ProfileData profileData) {
    Intent intent = new Intent(context, SellerEditProfileActivity.class);
    intent.putExtra("tabPosition", currentTabPosition);
    intent.putExtra("profileData", profileData);
    context.startActivity(intent);
    if (context instanceof AppCompatActivity) {
      ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    } else {
      ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
  }

  /**
   * Opens the same screen used for posting a question. The "questionId" and "question" extras mark
   * it as an edit of an existing question.
   */
  public void gotoEditQuestionToTopicActivity(String topicId, String topicName, String questionId, String questionText) {
    Intent intent = new Intent(
        context,
        PostQuestionToTopicActivity.class);
    intent.putExtra("topicId", topicId);
    intent.putExtra("topicName", topicName);
    intent.putExtra("questionId", questionId);
    intent.putExtra("question", questionText);
    // Nothing is cast here. Starting from a non-Activity context without FLAG_ACTIVITY_NEW_TASK
    // fails at runtime.
    context.startActivity(intent);
  }

  /**
   * "menu_dish" is left out when dish is null. "apartmentInstance" and "position" are always set.
   */
  public void gotoEnableDishActivity(MenuDish dish, ApartmentInstanceData apartmentInstance, int position, Fragment fragment) {
    Intent intent = new Intent(context, EnableDishActivity.class);
    if (dish != null) {
      intent.putExtra("menu_dish", dish);
    }
    intent.putExtra("apartmentInstance", apartmentInstance);
    intent.putExtra("position", position);
    // With a fragment, its onActivityResult receives code 1020; otherwise the Activity does. The
    // animation still needs the Activity held in the field.
    if (fragment != null) {
      fragment.startActivityForResult(intent, 1020);
    } else {
      ((AppCompatActivity) context).startActivityForResult(intent, 1020);
    }
    ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
  }

  /**
   * Returns with request code 1024.
   */
  public void gotoEnabledDishInfoActivity(MenuDish dish, ApartmentInstanceData apartmentInstance, int position) {
    Intent intent = new Intent(context, EnabledDishInfoActivity.class);
    intent.putExtra("apartmentInstance", apartmentInstance);
    intent.putExtra("menu_dish", dish);
    intent.putExtra("position", position);
    ((AppCompatActivity) context).startActivityForResult(intent, 1024);
    ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
  }

  public void gotoEnquiryMessageDetails(EnquiryMessage message) {
    Intent intent = new Intent(context, EnquiryMessageDetailsActivity.class);
    intent.putExtra("message", message);
    context.startActivity(intent);
    if (context instanceof AppCompatActivity) {
      ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    } else {
      ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
  }

  /**
   * Same screen as gotoEnquiryMessageDetails but fed loose strings instead of a message object, so
   * the screen must check which set of extras is present.
   */
  public void gotoEnquiryMessageDetailsFromPN(String userName, String userPhone, String location, String message, String enquiryId) {
    Intent intent = new Intent(context, EnquiryMessageDetailsActivity.class);
    intent.putExtra("userName", userName);
    intent.putExtra("phone", userPhone);
    intent.putExtra("location", location);
    intent.putExtra("messageString", message);
    intent.putExtra("id", enquiryId);
    context.startActivity(intent);
    if (context instanceof AppCompatActivity) {
      ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    } else {
      ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
  }

  public void gotoEnquiryMessages() {
    Intent intent = new Intent(context, EnquiryMessageListActivity.class);
    context.startActivity(intent);
    if (context instanceof AppCompatActivity) {
      ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    } else {
      ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
  }

  /**
   * A Boolean argument is stored through the Serializable overload, so a null value is kept as
   * null.
   */
  public void gotoExpertsOfATopicActivity(String topicId, String topicName, String topicType, Boolean isFromDashBoard) {
    Intent intent = new Intent(context, ExpertsOfATopicActivity.class);
    intent.putExtra("topicId", topicId);
    intent.putExtra("topicName", topicName);
    intent.putExtra("topicType", topicType);
    intent.putExtra("isFromDashBoard", isFromDashBoard);
    context.startActivity(intent);
  }

  public void gotoFavChefsPage() {
    Intent intent = new Intent(context, FavouriteChefsActivity.class);
    context.startActivity(intent);
    if (context instanceof AppCompatActivity) {
      ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    } else {
      ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
  }

  /**
   * Returns with request code 100. "isShare" controls whether the share option is visible.
   */
  public void gotoFeatureTestimonial(ProfileTestimonialData item, boolean isShareOptionVisible) {
    Intent intent = new Intent(context, ProfileFeatureTestimonialActivity.class);
    intent.putExtra("testimonialData", item);
    intent.putExtra("isShare", isShareOptionVisible);
    ((AppCompatActivity) context).startActivityForResult(intent, 100);
    if (context instanceof AppCompatActivity) {
      ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    } else {
      ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
  }

  /**
   * Shares request code 1002 with gotoFiltersActivity. The previous selection is passed in so the
   * screen can show it.
   */
  public void gotoFeedFiltersActivity(SelectedFilters filtersSelectedPreviously) {
    Intent intent = new Intent(context, FeedFiltersActivity.class);
    intent.putExtra("selectedFilters", filtersSelectedPreviously);
    ((AppCompatActivity) context).startActivityForResult(intent, 1002);
    ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
  }

  public void gotoFeedbackShare() {
    Intent intent = new Intent(context, ProfileShareFeedbackActivity.class);
    context.startActivity(intent);
    if (context instanceof AppCompatActivity) {
      ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    } else {
      ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
  }

  public void gotoFiltersActivity(SelectedFilters filtersSelectedPreviously) {
    Intent intent = new Intent(context, FilterActivity.class);
    intent.putExtra("selectedFilters", filtersSelectedPreviously);
    ((AppCompatActivity) context).startActivityForResult(intent, 1002);
    ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
  }

  public void gotoFollowBuddyList() {
    Intent intent = new Intent(context, FollowBuddyListActivity.class);
    context.startActivity(intent);
    if (context instanceof AppCompatActivity) {
      ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    } else {
      ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
  }

  /**
   * The hub id is passed as an int extra under "hubId".
   */
  public void gotoFoodyBookmarkActivity(int hubId) {
    Intent intent = new Intent(context, FoodyBookmarkActivity.class);
    intent.putExtra("hubId", hubId);
    ((AppCompatActivity) context).startActivity(intent);
    ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
  }

  public void gotoFoodyLandingPage() {
    // Logged before navigating, so the event is recorded even if the start fails.
    Analytics.logEvent("Users clicking 'Order Food' in dashboard");
    Intent intent = new Intent(context, FoodyLandingPage.class);
    // If the landing page is already on the back stack, the screens above it are finished and that
    // instance is brought forward.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    context.startActivity(intent);
    ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
  }

  public void gotoFoodyOnboardingAccessChefActivity() {
    Intent intent = new Intent(context, FoodyOnboardingAccessChefActivity.class);
    context.startActivity(intent);
    if (context instanceof AppCompatActivity) {
      ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    } else {
      ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
  }
}

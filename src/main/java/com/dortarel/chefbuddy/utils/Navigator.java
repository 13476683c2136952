/*
 * Launches the app's screens. Each public method builds an explicit Intent for one target
 * Activity, copies its arguments into extras under fixed string keys and starts the target from
 * the Context given to the constructor. A method either starts the screen plainly or starts it for
 * a result, using a request code from Constants or a literal number. Most methods then call
 * overridePendingTransition with slide_in/slide_out right after the launch, so the animation
 * applies to that launch. Every method shares the one context field, and most cast it to
 * AppCompatActivity or Activity. When a Fragment is passed, the result goes to that Fragment
 * instead of the Activity.
 */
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
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.cart.CartItem;
import com.dortarel.chefbuddy.deliveryservices.activities.ConfirmMultiDeliveryScheduleActivity;
import com.dortarel.chefbuddy.deliveryservices.activities.ConfirmScheduleDeliveryActivity;
import com.dortarel.chefbuddy.deliveryservices.activities.DeliveryFTUEActivity;
import com.dortarel.chefbuddy.deliveryservices.activities.DeliveryHomeActivity;
import com.dortarel.chefbuddy.deliveryservices.activities.DeliveryServiceabilityCheckActivity;
import com.dortarel.chefbuddy.deliveryservices.activities.FreeToolsDelhiveryDeliveriesActivity;
import com.dortarel.chefbuddy.deliveryservices.activities.FreeToolsDeliveriesSuccessfulActivity;
import com.dortarel.chefbuddy.deliveryservices.activities.MultiSelectOrderActivity;
import com.dortarel.chefbuddy.deliveryservices.activities.MultiSelectOrderTimeRangeActivity;
import com.dortarel.chefbuddy.deliveryservices.activities.MultiSelectOrdersDeliveryAddressActivity;
import com.dortarel.chefbuddy.deliveryservices.activities.SelectDeliveryAddressActivity;
import com.dortarel.chefbuddy.deliveryservices.activities.SelectOrderActivity;
import com.dortarel.chefbuddy.deliveryservices.activities.SelectPickUpDetailsMultiDeliveryActivity;
import com.dortarel.chefbuddy.deliveryservices.activities.SelectPickupDetailsActivity;
import com.dortarel.chefbuddy.deliveryservices.activities.SuccessMultiDeliveryActivity;
import com.dortarel.chefbuddy.freetools.activities.CreateCollectionEntryActivity;
import com.dortarel.chefbuddy.freetools.activities.CreateStoreCollectionStep1Activity;
import com.dortarel.chefbuddy.freetools.activities.CreateStoreCollectionStep3Activity;
import com.dortarel.chefbuddy.freetools.activities.CustomerSmartScanResultActivity;
import com.dortarel.chefbuddy.freetools.activities.DishInsightActivity;
import com.dortarel.chefbuddy.freetools.activities.DishInsightSampleReportActivity;
import com.dortarel.chefbuddy.freetools.activities.EditMenuItemActivity;
import com.dortarel.chefbuddy.freetools.activities.FileUploadFTUEActivity;
import com.dortarel.chefbuddy.freetools.activities.FileUploadReviewStepActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsAcceptOrderAddBuyerActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsActiveOrderDetailsActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsAddEditMenuItemActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsAddItemToCategoryActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsAddMenuItemsSearchToOrderActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsAddMenuItemsToOrderActivity;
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
import com.dortarel.chefbuddy.freetools.activities.FreeToolsSurveyActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsTextImageMergedMenuActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsTotalEarningDetailsActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsTutorialsActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsUnSavedItemsActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsUpdateAdvancePaymentStatusActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsUpdateOrderPaymentStatusActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsViewAllBuyerOrdersActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsViewLiveStoreActivity;
import com.dortarel.chefbuddy.freetools.activities.MenuFTUEActivity;
import com.dortarel.chefbuddy.freetools.activities.MenuItemCategoryFilterActivity;
import com.dortarel.chefbuddy.freetools.activities.MenuItemListInCategoryActivity;
import com.dortarel.chefbuddy.freetools.activities.MenuItemListParentActivity;
import com.dortarel.chefbuddy.freetools.activities.MenuItemSearchActivity;
import com.dortarel.chefbuddy.freetools.activities.MenuItemsBulkSelectActivity;
import com.dortarel.chefbuddy.freetools.activities.MenuThemeFiltersActivity;
import com.dortarel.chefbuddy.freetools.activities.MenuThemeFullScreenPreviewActivity;
import com.dortarel.chefbuddy.freetools.activities.MergeMenuItemSearchActivity;
import com.dortarel.chefbuddy.freetools.activities.MergeReviewBuyerActivity;
import com.dortarel.chefbuddy.freetools.activities.MergeReviewBuyerSearchActivity;
import com.dortarel.chefbuddy.freetools.activities.PreviewMenuItemActivity;
import com.dortarel.chefbuddy.freetools.activities.ReorderCategoriesActivity;
import com.dortarel.chefbuddy.freetools.activities.ReorderCollectionProductsActivity;
import com.dortarel.chefbuddy.freetools.activities.ReorderStoreCollectionActivity;
import com.dortarel.chefbuddy.freetools.activities.ReviewBuyerActivity;
import com.dortarel.chefbuddy.freetools.activities.ReviewMenuItemsActivity;
import com.dortarel.chefbuddy.freetools.activities.ReviewMergeMenuItemActivity;
import com.dortarel.chefbuddy.freetools.activities.SmartScanParentActivity;
import com.dortarel.chefbuddy.freetools.activities.StoreAddBankDetailsActivity;
import com.dortarel.chefbuddy.freetools.activities.StoreAllOnlinePaymentsActivity;
import com.dortarel.chefbuddy.freetools.activities.StoreAllSettlementsActivity;
import com.dortarel.chefbuddy.freetools.activities.StoreAnalyticsActivity;
import com.dortarel.chefbuddy.freetools.activities.StoreCollectionDetailsActivity;
import com.dortarel.chefbuddy.freetools.activities.StoreCollectionMenuPreviewActivity;
import com.dortarel.chefbuddy.freetools.activities.StoreCollectionShareSelectThemeActivity;
import com.dortarel.chefbuddy.freetools.activities.StoreCollectionViewsActivity;
import com.dortarel.chefbuddy.freetools.activities.StoreCollectionsListActivity;
import com.dortarel.chefbuddy.freetools.activities.StoreDeliveryChargeRateSheetActivity;
import com.dortarel.chefbuddy.freetools.activities.StoreOnlinePaymentSummaryActivity;
import com.dortarel.chefbuddy.freetools.activities.StoreOnlinePaymentsSearchActivity;
import com.dortarel.chefbuddy.freetools.activities.StoreOrderReceivedNotifActivity;
import com.dortarel.chefbuddy.freetools.activities.StoreProductViewsActivity;
import com.dortarel.chefbuddy.freetools.activities.StoreSettingsActivity;
import com.dortarel.chefbuddy.freetools.activities.StoreSetupOnlinePaymentEntryActivity;
import com.dortarel.chefbuddy.freetools.activities.StoreSetupPaymentActivity;
import com.dortarel.chefbuddy.freetools.activities.UploadReviewOrderActivity;
import com.dortarel.chefbuddy.iplwheelfeatures.IplLeaderBoardActivity;
import com.dortarel.chefbuddy.iplwheelfeatures.IplWheelActivity;
import com.dortarel.chefbuddy.retrofit.pojo.AddToCartData;
import com.dortarel.chefbuddy.retrofit.pojo.ApartmentInstanceData;
import com.dortarel.chefbuddy.retrofit.pojo.ApartmentLead;
import com.dortarel.chefbuddy.retrofit.pojo.BulkActivationPostDish;
import com.dortarel.chefbuddy.retrofit.pojo.ClassStoreListDatum;
import com.dortarel.chefbuddy.retrofit.pojo.CreateRatingData;
import com.dortarel.chefbuddy.retrofit.pojo.CuisineData;
import com.dortarel.chefbuddy.retrofit.pojo.DataRatings;
import com.dortarel.chefbuddy.retrofit.pojo.DishTag;
import com.dortarel.chefbuddy.retrofit.pojo.EnquiryMessage;
import com.dortarel.chefbuddy.retrofit.pojo.FeaturedFeedback;
import com.dortarel.chefbuddy.retrofit.pojo.FoodyUnseenQuestReward;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrdersDatum;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyer;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsDeliveryAgentObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsFAQLanguages;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLimitedTimeThemeData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStoreMenuItems;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsMenuCard;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsMenuItemCategories;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsOrderAdvancePaymentMergedData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostBulkOrdersRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostDeliveryOrderDetails;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostDeliveryRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostLiveStore;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuCardRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostOrderData;
import com.dortarel.chefbuddy.retrofit.pojo.HelpData;
import com.dortarel.chefbuddy.retrofit.pojo.MenuCardTheme;
import com.dortarel.chefbuddy.retrofit.pojo.NewBuyer;
import com.dortarel.chefbuddy.retrofit.pojo.NewMenuItem;
import com.dortarel.chefbuddy.retrofit.pojo.Order;
import com.dortarel.chefbuddy.retrofit.pojo.OrderHistorySelectedFilters;
import com.dortarel.chefbuddy.retrofit.pojo.OrdersImportRequest;
import com.dortarel.chefbuddy.retrofit.pojo.PendingOrder;
import com.dortarel.chefbuddy.retrofit.pojo.PollsDatum;
import com.dortarel.chefbuddy.retrofit.pojo.PostPollData;
import com.dortarel.chefbuddy.retrofit.pojo.PreferenceTimeslotData;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenMembersContactDatum;
import com.dortarel.chefbuddy.retrofit.pojo.ProductListDatum;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileData;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileTestimonialData;
import com.dortarel.chefbuddy.retrofit.pojo.Request;
import com.dortarel.chefbuddy.retrofit.pojo.SchedulerTimeslot;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedFilters;
import com.dortarel.chefbuddy.retrofit.pojo.SellerMenuFilters;
import com.dortarel.chefbuddy.retrofit.pojo.SlotChallenge;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollection;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollectionView;
import com.dortarel.chefbuddy.retrofit.pojo.ToolsFaqData;
import com.dortarel.chefbuddy.retrofit.pojo.UnseenQuestReward;
import com.dortarel.chefbuddy.retrofit.responses.ApartmentBYcityResponse;
import com.dortarel.chefbuddy.retrofit.responses.CharityStatsResponse;
import com.dortarel.chefbuddy.retrofit.responses.ContestEvent;
import com.dortarel.chefbuddy.retrofit.responses.DishListResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDelhiveryEstimation;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsGetDeliveries;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsLiveStoreOrderData;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsStoreFrontOrder;
import com.dortarel.chefbuddy.ui.FullScreenViewPagerActivity;
import com.dortarel.chefbuddy.ui.GalleryViewActivity;
import com.dortarel.chefbuddy.ui.ReviewsListActivity;
import com.dortarel.chefbuddy.ui.SplashActivity;
import com.dortarel.chefbuddy.ui.TopicsExpertInActivity;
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
import com.dortarel.chefbuddy.ui.activities.BuddyConnectedHubsActivity;
import com.dortarel.chefbuddy.ui.activities.BuddyCreditStoreListingActivity;
import com.dortarel.chefbuddy.ui.activities.BuddyCreditsActivity;
import com.dortarel.chefbuddy.ui.activities.BuddyCreditsHistoryActivity;
import com.dortarel.chefbuddy.ui.activities.BuddyDishDetailsMultiApartmentActivity;
import com.dortarel.chefbuddy.ui.activities.BuddyDishDetailsSingleApartmentActivity;
import com.dortarel.chefbuddy.ui.activities.BuddyFAQCategoryActivity;
import com.dortarel.chefbuddy.ui.activities.BuddyFAQSearchActivity;
import com.dortarel.chefbuddy.ui.activities.BuddyFaqAnswerActivity;
import com.dortarel.chefbuddy.ui.activities.BuddyHelpActivity;
import com.dortarel.chefbuddy.ui.activities.BuddyReferralActivity;
import com.dortarel.chefbuddy.ui.activities.BuddyReferralDetailsActivity;
import com.dortarel.chefbuddy.ui.activities.BuddyReferralResultActivity;
import com.dortarel.chefbuddy.ui.activities.BuddyRequestApproveActivity;
import com.dortarel.chefbuddy.ui.activities.BuddyUnverifiedHoldingActivity;
import com.dortarel.chefbuddy.ui.activities.BulkTurnOnRequestHubActivity;
import com.dortarel.chefbuddy.ui.activities.BulkUpdateDeliveryChargeActivity;
import com.dortarel.chefbuddy.ui.activities.BuyerProfileActivity;
import com.dortarel.chefbuddy.ui.activities.CODOrdersSuccessScreenActivity;
import com.dortarel.chefbuddy.ui.activities.CancelWeeklyOrdersActivity;
import com.dortarel.chefbuddy.ui.activities.CashOnlyOrdersActivity;
import com.dortarel.chefbuddy.ui.activities.CharitySurveyActivity;
import com.dortarel.chefbuddy.ui.activities.ChefFiltersActivity;
import com.dortarel.chefbuddy.ui.activities.ChefGalleryImagesActivity;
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
import com.dortarel.chefbuddy.ui.activities.CreateTopicActivity;
import com.dortarel.chefbuddy.ui.activities.CreateTopicAddDetailsActivity;
import com.dortarel.chefbuddy.ui.activities.CreateTopicSuggestionsActivity;
import com.dortarel.chefbuddy.ui.activities.CuratedGoodiesCategoryListActivity;
import com.dortarel.chefbuddy.ui.activities.DeliveryOptionsActivity;
import com.dortarel.chefbuddy.ui.activities.DeliveryTimeSelectionActivity;
import com.dortarel.chefbuddy.ui.activities.DishTestimonialsActivity;
import com.dortarel.chefbuddy.ui.activities.DishtionaryLandingActivity;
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
import com.dortarel.chefbuddy.ui.activities.FoodyLikedImagesActivity;
import com.dortarel.chefbuddy.ui.activities.FoodyOnboardingAccessChefActivity;
import com.dortarel.chefbuddy.ui.activities.FoodyOnboardingActivity;
import com.dortarel.chefbuddy.ui.activities.FoodyOrdersDashBoardActivity;
import com.dortarel.chefbuddy.ui.activities.FoodyQuestActivity;
import com.dortarel.chefbuddy.ui.activities.FoodyQuestRewardsActivity;
import com.dortarel.chefbuddy.ui.activities.FoodyRequestDetailsActivity;
import com.dortarel.chefbuddy.ui.activities.HoldingIndependentUserActivity;
import com.dortarel.chefbuddy.ui.activities.MarkOrdersCompleteActivity;
import com.dortarel.chefbuddy.ui.activities.MergedActiveOrdersActivity;
import com.dortarel.chefbuddy.ui.activities.MergedOrderHistoryActivity;
import com.dortarel.chefbuddy.ui.activities.NewAddAddressActivity;
import com.dortarel.chefbuddy.ui.activities.NewOrderConfirmedActivity;
import com.dortarel.chefbuddy.ui.activities.NewPrivacyPolicyScreen;
import com.dortarel.chefbuddy.ui.activities.NewPrivacyPolicyWebViewScreen;
import com.dortarel.chefbuddy.ui.activities.NewSettingsActivity;
import com.dortarel.chefbuddy.ui.activities.NoteToChefActivity;
import com.dortarel.chefbuddy.ui.activities.OfficeListActivity;
import com.dortarel.chefbuddy.ui.activities.OrderDetailsActivity;
import com.dortarel.chefbuddy.ui.activities.OrderHistoryActivity;
import com.dortarel.chefbuddy.ui.activities.OrderHistoryFilterActivity;
import com.dortarel.chefbuddy.ui.activities.OrderSummaryActivity;
import com.dortarel.chefbuddy.ui.activities.PendingOrdersActivity;
import com.dortarel.chefbuddy.ui.activities.PendingRatingActivity;
import com.dortarel.chefbuddy.ui.activities.PhotoGalleryActivity;
import com.dortarel.chefbuddy.ui.activities.PickSignatureDishActivity;
import com.dortarel.chefbuddy.ui.activities.PlannerPreferenceActivity;
import com.dortarel.chefbuddy.ui.activities.PollResultDetailsActivity;
import com.dortarel.chefbuddy.ui.activities.PortFolioCreationActivity;
import com.dortarel.chefbuddy.ui.activities.PostQuestionToTopicActivity;
import com.dortarel.chefbuddy.ui.activities.PostedDishInfoActivity;
import com.dortarel.chefbuddy.ui.activities.PreferenceFilterActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenAllBuyersListActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenBuyerSelectedActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenChooseAreaActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenChooseLocalityActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenChoosePlanActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenChooseSecurityActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenDashboardActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenManageGroupActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenNotificationActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenSettingsActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenTutorialActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenViewAllRequestActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchensFoodyLandingPageActivity;
import com.dortarel.chefbuddy.ui.activities.ProceedBuddyRegistrationActivity;
import com.dortarel.chefbuddy.ui.activities.ProfileAddCuisinesActivity;
import com.dortarel.chefbuddy.ui.activities.ProfileFeatureTestimonialActivity;
import com.dortarel.chefbuddy.ui.activities.ProfileShareFeedbackActivity;
import com.dortarel.chefbuddy.ui.activities.ProfileShareTestimonialPreviewActivity;
import com.dortarel.chefbuddy.ui.activities.ProfileTestimonialDetailsActivity;
import com.dortarel.chefbuddy.ui.activities.PromisePage;
import com.dortarel.chefbuddy.ui.activities.RecipeDetailsActivity;
import com.dortarel.chefbuddy.ui.activities.RecommendedTopicTypeWiseResultsActivity;
import com.dortarel.chefbuddy.ui.activities.ReferralFTUEActivity;
import com.dortarel.chefbuddy.ui.activities.RegisteredClassBrandActivity;
import com.dortarel.chefbuddy.ui.activities.RegistrationApartmentsActivity;
import com.dortarel.chefbuddy.ui.activities.RequestDishFilterActivity;
import com.dortarel.chefbuddy.ui.activities.RequestDishesFTUEActivity;
import com.dortarel.chefbuddy.ui.activities.RequestOrderDetailsActivity;
import com.dortarel.chefbuddy.ui.activities.RequestTabSearchActivity;
import com.dortarel.chefbuddy.ui.activities.ReviewMealPlannerOrderActivity;
import com.dortarel.chefbuddy.ui.activities.ReviewPostDishActivity;
import com.dortarel.chefbuddy.ui.activities.RewardDetailsActivity;
import com.dortarel.chefbuddy.ui.activities.SearchBuddyRequestDishActivity;
import com.dortarel.chefbuddy.ui.activities.SearchDishActivity;
import com.dortarel.chefbuddy.ui.activities.SearchKitchenActivity;
import com.dortarel.chefbuddy.ui.activities.SearchRequestDishActivity;
import com.dortarel.chefbuddy.ui.activities.SearchTopicTypeWiseResultsActivity;
import com.dortarel.chefbuddy.ui.activities.SecondaryHubSearchActivity;
import com.dortarel.chefbuddy.ui.activities.SecondaryHubsActivity;
import com.dortarel.chefbuddy.ui.activities.SelectAddressActivity;
import com.dortarel.chefbuddy.ui.activities.SelectAddressTypeActivity;
import com.dortarel.chefbuddy.ui.activities.SelectFoodyBuddyActivity;
import com.dortarel.chefbuddy.ui.activities.SelectRegistrationFlowActivity;
import com.dortarel.chefbuddy.ui.activities.SelectedDishInstancesActivity;
import com.dortarel.chefbuddy.ui.activities.SellNewProductContactActivity;
import com.dortarel.chefbuddy.ui.activities.SellerEditProfileActivity;
import com.dortarel.chefbuddy.ui.activities.SellerMenuFilterActivity;
import com.dortarel.chefbuddy.ui.activities.SellerQuestActivity;
import com.dortarel.chefbuddy.ui.activities.SellerQuestLevelUpActivity;
import com.dortarel.chefbuddy.ui.activities.SellerQuestRewardsActivity;
import com.dortarel.chefbuddy.ui.activities.ServiceChargePaidActivity;
import com.dortarel.chefbuddy.ui.activities.SignatureDishDeliveryTimeSelectionActivity;
import com.dortarel.chefbuddy.ui.activities.SlotInfoActivity;
import com.dortarel.chefbuddy.ui.activities.StoreProductDetailsActivity;
import com.dortarel.chefbuddy.ui.activities.ThankyouCharitySurveyActivity;
import com.dortarel.chefbuddy.ui.activities.TopicAnswerSharedActivity;
import com.dortarel.chefbuddy.ui.activities.TopicDetailsActivity;
import com.dortarel.chefbuddy.ui.activities.TopicExpertRewardsLearnMoreActivity;
import com.dortarel.chefbuddy.ui.activities.TopicExpertiseShareActivity;
import com.dortarel.chefbuddy.ui.activities.TopicQuestionAllAnswersActivity;
import com.dortarel.chefbuddy.ui.activities.TopicQuestionFollowedActivity;
import com.dortarel.chefbuddy.ui.activities.TopicQuestionFollowedSearchActivity;
import com.dortarel.chefbuddy.ui.activities.TopicQuestionsAnsweredActivity;
import com.dortarel.chefbuddy.ui.activities.TopicReplyActivity;
import com.dortarel.chefbuddy.ui.activities.TopicWiseUserExpertiseActivity;
import com.dortarel.chefbuddy.ui.activities.TopicsMainActivity;
import com.dortarel.chefbuddy.ui.activities.TrendingDishCommentsActivity;
import com.dortarel.chefbuddy.ui.activities.TrendingDishDetailsActivity;
import com.dortarel.chefbuddy.ui.activities.UploadProfilePictureActivity;
import com.dortarel.chefbuddy.ui.activities.UserLeadRegistrationActivity;
import com.dortarel.chefbuddy.ui.activities.ViewSchedulerDishesActivity;
import com.dortarel.chefbuddy.ui.activities.WalletSummaryActivity;
import com.dortarel.chefbuddy.ui.activities.WeeklyOrdersActivity;
import com.dortarel.chefbuddy.ui.activities.WeeklyPlannerActivity;
import com.dortarel.chefbuddy.ui.activities.WeeklyPlannerStaticTextActivity;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;

/**
 * Holds no state besides the launching context, so what each method does depends only on its
 * arguments and on what kind of Context that field holds.
 */
public class Navigator {

    /**
     * The launch source for every method. Many methods cast it to AppCompatActivity or Activity,
     * and that cast throws ClassCastException if the field holds something else, such as an
     * Application context.
     */
    private Context context;


    public Navigator(@NonNull Context context){
        this.context = context;
    }

    /**
     * Opens SettingsActivity for a result under Constants.REQUEST_CODE_SETTINGS, so the caller's
     * onActivityResult runs when settings closes. Both casts require the context to be an
     * AppCompatActivity, then an Activity. The slide transition is applied straight after the
     * launch.
     */
    public void callSettingsForResponse() {
        Intent i = new Intent();
        i.setClass(context, SettingsActivity.class);
        ((AppCompatActivity) context).startActivityForResult(i, Constants.REQUEST_CODE_SETTINGS);
        ((Activity)context).overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
    }

    /**
     * Reopens BuddyUpdatedProfileActivity with isBuddy and profileId. If an instance already
     * exists in the task, every Activity above it is finished and that instance receives the new
     * extras through onNewIntent. Otherwise a fresh instance starts as usual.
     */
    public void clearTopGotoProfile(boolean isBuddy, String profileId) {
        Intent intent = new Intent(context, BuddyUpdatedProfileActivity.class);
        intent.putExtra("isBuddy", isBuddy);
        intent.putExtra("profileId", profileId);
        // addFlags ORs both flags into any already set. SINGLE_TOP is what keeps the existing
        // instance alive; with CLEAR_TOP alone and a standard launch mode the old instance would
        // be destroyed and recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        // Both branches call the same Activity method, because AppCompatActivity extends Activity.
        // The else cast still throws ClassCastException for a context that is not an Activity, and
        // by then the launch has already been requested.
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else {
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens DishDetailsActivity for one Dish and picks the launch mode from the caller's type.
     * From DashBoardActivity it is a plain start without a position. From any other Activity it
     * starts for a result under REQUEST_CODE_DISH_DETAILS and sends pos along with the dish.
     */
    public void goDishDetailsScreen(int pos, Dish mDish) {
        // The instanceof test matches DashBoardActivity and any subclass of it, so a subclass also
        // gets the plain launch with no result.
        if (context instanceof DashBoardActivity) {
            Intent i = new Intent();
            i.setClass(context, DishDetailsActivity.class);
            i.putExtra("dishDetails", mDish);
            context.startActivity(i);
            ((Activity)context).overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
        } else {
            // Non-dashboard path. It casts to AppCompatActivity for both the launch and the
            // transition, so the caller must be an AppCompatActivity here.
            Intent i = new Intent();
            i.setClass(context, DishDetailsActivity.class);
            i.putExtra("position", pos);
            i.putExtra("dishDetails", mDish);
            ((AppCompatActivity)context).startActivityForResult(i, Constants.REQUEST_CODE_DISH_DETAILS);
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
        }
    }

    /**
     * Opens AddDishCategoryAndTagActivity with the dish name, dish id, category id and tag id, and
     * waits for REQUEST_CODE_EDIT_DISH_TAG_CATEGORY. The transition is always applied through the
     * Activity cast, so the context must be an AppCompatActivity even when a Fragment receives the
     * result.
     */
    public void goToAddDishTagAndCategory(int pos, String dishName, String dishId, String categoryId, String dishTagId, Fragment fragment) {
        Intent intent = new Intent(context, AddDishCategoryAndTagActivity.class);
        intent.putExtra("dish_name", dishName);
        intent.putExtra("dish_id", dishId);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("dish_tag_id", dishTagId);
        // Fragment.startActivityForResult sends the reply to this Fragment's onActivityResult
        // rather than only to the host Activity's, so the Fragment that asked handles the edit.
        if (fragment != null) {
            fragment.startActivityForResult(intent, Constants.REQUEST_CODE_EDIT_DISH_TAG_CATEGORY);
        } else {
            ((AppCompatActivity)context).startActivityForResult(intent, Constants.REQUEST_CODE_EDIT_DISH_TAG_CATEGORY);
        }
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in,
                R.anim.slide_out);
    }

    /**
     * Starts AddNewImageTagActivity for result 1017. The ImageData travels twice: whole under
     * imagedata, and its image string under ImageURI. imagedata must be non-null because
     * getImage() is called on it. No transition is overridden, so the default animation plays.
     */
    public void goToAddNewImageTagActivity(ImageData imagedata, String buddy_id) {
        Intent i = new Intent();
        i.setClass(context, AddNewImageTagActivity.class);
        i.putExtra("buddyId", buddy_id);
        i.putExtra("ImageURI", imagedata.getImage());
        i.putExtra("imagedata", imagedata);
        ((AppCompatActivity) context).startActivityForResult(i, 1017);
    }

    /**
     * Plain launch of AddNewApartmentActivity. isOffice is a String, not a boolean, so it sits in
     * the extras as text and a String read is what retrieves it.
     */
    public void goToAddNewLeadApartment(String isOffice) {
        Intent intent = new Intent(context, AddNewApartmentActivity.class);
        intent.putExtra("isOffice", isOffice);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Sends the seller list under activeSellers and waits for result 1009. No putExtra overload
     * takes an ArrayList of objects, so the list goes in through the Serializable overload, and
     * every element must be Serializable for the Intent to be marshalled.
     */
    public void goToAllActiveSellers(ArrayList<ActiveSeller> array) {
        Intent i = new Intent(context, ActiveSellersActivity.class);
        i.putExtra("activeSellers", array);
        ((AppCompatActivity)context).startActivityForResult(i, 1009);
        ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Opens ViewAllPrivateKitchensActivity for REQUEST_CODE_KITCHENS with hubId as a String.
     * gotoPrivateKitchens uses the same request code, so the returning code alone does not tell
     * the caller which of the two screens replied.
     */
    public void goToAllKitchens(String hubId) {
        Intent i = new Intent(context, ViewAllPrivateKitchensActivity.class);
        i.putExtra("hubId", hubId);
        ((AppCompatActivity)context).startActivityForResult(i, Constants.REQUEST_CODE_KITCHENS);
        ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Sends the dish list under signature_dish as a Serializable ArrayList and waits for
     * REQUEST_CODE_ALL_SIGNATURE_DISHES. Elsewhere in this class the same key carries a boolean
     * (goToBuddyDishMenu), a String (gotoDishCreation) or a list, so what it holds depends on
     * which method launched the reader.
     */
    public void goToAllSignatureDishes(ArrayList<Dish> array) {
        Intent i = new Intent(context, SignatureDishesActivity.class);
        i.putExtra("signature_dish", array);
        ((AppCompatActivity)context).startActivityForResult(i, Constants.REQUEST_CODE_ALL_SIGNATURE_DISHES);
        ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Opens EditManageApartmentsActivity for result 1004 with the apartment record under data and
     * its list index under position. Both casts require an AppCompatActivity.
     */
    public void goToApartmentManage(ManageApartmentData manageApartmentData, int position) {
        Intent i = new Intent(context, EditManageApartmentsActivity.class);
        i.putExtra("data", manageApartmentData);
        i.putExtra("position", position);
        ((AppCompatActivity)context).startActivityForResult(i, 1004);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Plain launch of AddressVerificationActivity with the BasicInfoData under the key profile.
     * The transition cast requires an AppCompatActivity.
     */
    public void goToBuddyAddressVerificationActivity(BasicInfoData basicInfoData) {
        Intent i = new Intent(context, AddressVerificationActivity.class);
        i.putExtra("profile", basicInfoData);
        context.startActivity(i);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Returns to BuddyLandingPage after a dish is created. fromDishCreation is always true, and
     * signature_dish carries the isSignatureDish boolean. dishDetails is set only when menuDish is
     * non-null, so the landing page can arrive with that extra absent.
     */
    public void goToBuddyDishMenu(MenuDish menuDish, boolean isSignatureDish) {
        Intent intent = new Intent(context, BuddyLandingPage.class);
        intent.putExtra("fromDishCreation", true);
        if (menuDish != null) {
            intent.putExtra("dishDetails", menuDish);
        }
        intent.putExtra("signature_dish", isSignatureDish);
        // setFlags replaces all earlier flags with CLEAR_TOP alone. If a BuddyLandingPage is
        // already in the task, everything above it is finished, so the stack unwinds to the
        // landing page instead of a second copy being pushed on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else {
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens SelectMultipleHubsActivity with the localities, the MenuDish and the activation flag.
     * In the activation flow it is a plain start and no result is expected. Otherwise it starts
     * for result 1060, from the Fragment when one is given and from the Activity if not. The
     * closing transition casts to AppCompatActivity whichever branch ran.
     */
    public void goToBulkActivation(ArrayList<Locality> localities, MenuDish menuDish, boolean isActivationFlow, Fragment fragment) {
        Intent intent = new Intent(context, SelectMultipleHubsActivity.class);
        // putParcelableArrayListExtra writes each Locality as a Parcelable, so the receiver reads
        // apartmentInstance with getParcelableArrayListExtra.
        intent.putParcelableArrayListExtra("apartmentInstance", localities);
        intent.putExtra("menu_dish", menuDish);
        intent.putExtra("is_activation_flow", isActivationFlow);
        // With isActivationFlow true no request code is registered, so the caller's
        // onActivityResult is never invoked for this launch.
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
     * Opens BuddyProfileActivity for REQUEST_CODE_BUDDY_PROFILE with buddyId as a String. The two
     * branches do the same thing, but the else cast to Activity still throws for a context that is
     * not an Activity.
     */
    public void goToChefProfileScreen(String buddy_id) {
        Intent intent = new Intent(context, BuddyProfileActivity.class);
        intent.putExtra("buddyId", buddy_id);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).startActivityForResult(intent, Constants.REQUEST_CODE_BUDDY_PROFILE);
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity)context).startActivityForResult(intent, Constants.REQUEST_CODE_BUDDY_PROFILE);
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of EnterMobileNumberActivity with no extras and no transition override. The
     * overload that takes newUserEvents adds that list and otherwise launches the same way.
     */
    public void goToEnterMobileScreen() {
        Intent intent = new Intent(context, EnterMobileNumberActivity.class);
        ((Activity) context).startActivity(intent);
    }

    /**
     * Starts FoodyBuddyDemosActivity for result 1078 with demo_url and title. No transition is
     * overridden, so the platform default animation plays.
     */
    public void goToFoodyBuddyDemoActivty(String demoUrl, String title) {
        Intent i = new Intent();
        i.setClass(context, FoodyBuddyDemosActivity.class);
        i.putExtra("demo_url", demoUrl);
        i.putExtra("title", title);
        ((AppCompatActivity)context).startActivityForResult(i, 1078);
    }

    /**
     * Opens ManageApartmentsActivity for REQUEST_CODE_MANAGE_APARTMENTS, with the result going to
     * the Fragment if one is given. The transition always goes through the AppCompatActivity cast.
     */
    public void goToManageApartments(Fragment fragment) {
        Intent i = new Intent(context, ManageApartmentsActivity.class);
        if (fragment != null) {
            fragment.startActivityForResult(i, Constants.REQUEST_CODE_MANAGE_APARTMENTS);
        } else {
            ((AppCompatActivity)context).startActivityForResult(i, Constants.REQUEST_CODE_MANAGE_APARTMENTS);
        }
        ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
    }

    /**
     * Opens MapLocationActivity for REQUEST_CODE_SELECT_KITCHEN_LOCATION with no extras, so all
     * location input comes from the map screen and returns through onActivityResult.
     */
    public void goToMapLocationActivity() {
        Intent i = new Intent(context, MapLocationActivity.class);
        ((AppCompatActivity) context).startActivityForResult(i, Constants.REQUEST_CODE_SELECT_KITCHEN_LOCATION);
        ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Starts OTPverificationActivity with newUserEvents as a String list. A null list is stored as
     * a null extra, not skipped, so the receiver can get null back.
     */
    public void goToOTPverification(ArrayList<String> newUserEvents) {
        Intent intent = new Intent(context, OTPverificationActivity.class);
        intent.putStringArrayListExtra("newUserEvents", newUserEvents);
        ((AppCompatActivity) context).startActivity(intent);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Opens EnterPersonalDetailsActivity with the independent-user flag and the edit flag. A boxed
     * Boolean goes through the Serializable overload of putExtra; a null value is stored and reads
     * back as the default of getBooleanExtra. Only outside edit mode is the task cleared first.
     */
    public void goToPersonalDetails(Boolean isIndependentUser, boolean isEditFlow) {
        Intent intent = new Intent(context, EnterPersonalDetailsActivity.class);
        intent.putExtra("INDEPENDENT_KITCHEN_USER", isIndependentUser);
        intent.putExtra("is_edit_profile", isEditFlow);
        if (!isEditFlow) {
            // setFlags must run before the two addFlags calls, because running it afterwards would
            // overwrite them. CLEAR_TASK only works together with NEW_TASK; then the whole current
            // task is finished, the details screen becomes its root and Back cannot return to
            // earlier screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        ((AppCompatActivity) context).startActivity(intent);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Opens CreateDishActivity with the hub id, hub name, hub type, tag id and tag name. The
     * hubNameTextView key holds the plain hub name String passed in, not a view.
     */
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
     * Opens RequestDishDetailsActivity for REQUEST_CODE_REQUEST_DETAILS_ACTIVITY with the
     * requested Dish and its list position, so both come back together to the caller's result
     * handler.
     */
    public void goToRequestDishDetails(Dish request_dish, int pos) {
        Intent intent = new Intent(context, RequestDishDetailsActivity.class);
        intent.putExtra("dishDetails", request_dish);
        intent.putExtra("position", pos);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.REQUEST_CODE_REQUEST_DETAILS_ACTIVITY);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
    }

    /**
     * Plain start of RequestDishLandingPage filtered by category_id and hubId. The transition cast
     * requires an AppCompatActivity.
     */
    public void goToRequestDishLandingPage(String categoryId, String hubId) {
        Intent intent = new Intent(context, RequestDishLandingPage.class);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("hubId", hubId);
        context.startActivity(intent);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Opens ReviewOrderActivity for REQUEST_CODE_REVIEW_ORDERS with CLEAR_TOP, so an existing
     * review screen and anything above it are cleared first. The scheduler list is attached only
     * when non-null.
     */
    public void goToReviewOrders(List<SchedulerDay> schedularDatalist) {
        Intent i = new Intent();
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (schedularDatalist != null) {
            // The cast only checks that the List is an ArrayList. Any other List implementation
            // throws ClassCastException here, and each SchedulerDay is written as a Parcelable.
            i.putParcelableArrayListExtra("schedularDataList", (ArrayList<? extends Parcelable>) schedularDatalist);
        }
        i.setClass(context, ReviewOrderActivity.class);
        ((AppCompatActivity)context).startActivityForResult(i, Constants.REQUEST_CODE_REVIEW_ORDERS);
        ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Opens SelectUserLocationActivity for REQUEST_CODE_SELECT_LOCATION. When an existing address
     * is given it is passed along; a null address leaves the extra absent rather than storing
     * null.
     */
    public void goToSearchPlaces(FreeToolsDelhiveryAddress address) {
        Intent intent = new Intent(context, SelectUserLocationActivity.class);
        if (address != null) {
            intent.putExtra("FreeToolsDelhiveryAddress", address);
        }
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.REQUEST_CODE_SELECT_LOCATION);
        ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Plain start of NewSelectedHubActivity with the hub type, the settings flag and the chosen
     * place. Both the launch and the transition go through the AppCompatActivity cast.
     */
    public void goToSelectedHubActivity(String hub_type, PlacesDataClass mPlace, Boolean isFromSettings) {
        Intent intent = new Intent(context, NewSelectedHubActivity.class);
        intent.putExtra("hubType", hub_type);
        intent.putExtra("IS_FROM_SETTINGS", isFromSettings);
        intent.putExtra("placesDataClass", mPlace);
        ((AppCompatActivity) context).startActivity(intent);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Plain start of SellerUploadDocActivity with no extras, followed by the slide transition on
     * the Activity cast.
     */
    public void goToUploadDocuments() {
        Intent intent = new Intent(context, SellerUploadDocActivity.class);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Starts AppInfoActivity through the Context and then requires an AppCompatActivity for the
     * transition.
     */
    public void gotoAbout() {
        context.startActivity(new Intent(context, AppInfoActivity.class));
        ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Opens UserActiveDishesActivity for REQUEST_CODE_ACTIVE_DISHES with the buddy flag, id, name
     * and the tab index pageIndex. A non-null Fragment receives the result; otherwise the Activity
     * does.
     */
    public void gotoActiveDishesActivity(boolean isBuddy, Fragment fragment, int pageIndex, String buddy_id, String buddyName) {
        Intent intent = new Intent(context, UserActiveDishesActivity.class);
        intent.putExtra("is_buddy", isBuddy);
        intent.putExtra("buddyId", buddy_id);
        intent.putExtra("buddy_name", buddyName);
        intent.putExtra("pageIndex", pageIndex);
        if(fragment != null) {
            fragment.startActivityForResult(intent, Constants.REQUEST_CODE_ACTIVE_DISHES);
        }else {
            ((AppCompatActivity) context).startActivityForResult(intent, Constants.REQUEST_CODE_ACTIVE_DISHES);
        }
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else {
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens AddAddressActivity for REQUEST_CODE_ADD_HOME_ADDRESS with the hub the address belongs
     * to, so the new address comes back through onActivityResult.
     */
    public void gotoAddAddressActivity(String hubId) {
        Intent intent = new Intent(context, AddAddressActivity.class);
        intent.putExtra("hubId", hubId);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.REQUEST_CODE_ADD_HOME_ADDRESS);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Plain start of AddBankDetailsActivity with no extras, followed by the slide transition on
     * whichever Activity type the context is.
     */
    public void gotoAddBankDetails() {
        Intent intent = new Intent(context, AddBankDetailsActivity.class);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else {
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens PrivateKitchenAddContactManuallyActivity and then finishes the calling Activity, so
     * Back from the new screen skips the caller. The transition is set after finish() and so
     * covers this swap.
     */
    public void gotoAddContactManuallyActivity(boolean fromDashboard) {
        Intent intent = new Intent(context, PrivateKitchenAddContactManuallyActivity.class);
        intent.putExtra("isFromDashBoard", fromDashboard);
        context.startActivity(intent);
        ((Activity) context).finish();
        ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Launches the contact-picker library's ContactPickerActivity for CONTACT_PICKER_REQUEST. Its
     * options are passed as enum name() strings and booleans: round badges, a check-all control,
     * phone as the description, only contacts with a phone, no group tab and automatic sort order.
     * The picked contacts come back through onActivityResult.
     */
    public void gotoAddContactsActivity(boolean fromDashboard) {
        Intent intent = new Intent((Activity)context, ContactPickerActivity.class)
                .putExtra("EXTRA_CONTACT_BADGE_TYPE", ContactPictureType.ROUND.name())
                .putExtra("EXTRA_SHOW_CHECK_ALL", true)
                .putExtra("EXTRA_CONTACT_DESCRIPTION", ContactDescription.PHONE.name())
                .putExtra("EXTRA_ONLY_CONTACTS_WITH_PHONE", true)
                .putExtra("EXTRA_WITH_GROUP_TAB",false)
                .putExtra("EXTRA_CONTACT_SORT_ORDER", ContactSortOrder.AUTOMATIC.name());
        ((Activity)context).startActivityForResult(intent, Constants.CONTACT_PICKER_REQUEST);
        ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Plain start of AddEditFSSAIActivity with no extras, followed by the usual slide transition.
     */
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
     * Opens FreeToolsAddMenuItemsLiveStoreActivity for FREE_TOOLS_LIVE_STORE with the collection
     * data and the create and edit flags. The overload with five arguments adds createFlow and
     * isLoginFlow under their own keys.
     */
    public void gotoAddMenuItemsStoreCollectionActivity(StoreCollectionPostData storeCollectionPostData, Boolean isCreateStoreFlow, Boolean isEditCollectionFlow) {
        Intent i = new Intent(context, FreeToolsAddMenuItemsLiveStoreActivity.class);
        i.putExtra("storeCollectionPostData", storeCollectionPostData);
        i.putExtra("createCollectionFlow", isCreateStoreFlow);
        i.putExtra("editCollectionFlow", isEditCollectionFlow);
        ((AppCompatActivity) context).startActivityForResult(i, Constants.FREE_TOOLS_LIVE_STORE);
    }

    /**
     * Opens FreeToolsAddNewBuyerActivity for FREE_TOOLS_ADD_BUYER with isFromHome. Three
     * gotoFreeToolsAddNewBuyerActivity overloads reach the same screen with other extras
     * (fromNewOrderFlow, freeToolsBuyer, or FULL_NAME and NUMBER) under the same request code.
     */
    public void gotoAddNewBuyerActivity(Boolean isFromHome) {
        Intent i = new Intent(context, FreeToolsAddNewBuyerActivity.class);
        i.putExtra("isFromHome", isFromHome);
        ((AppCompatActivity) context).startActivityForResult(i, Constants.FREE_TOOLS_ADD_BUYER);
    }

    /**
     * Plain start of AddNewRecipeActivity, followed by the slide transition.
     */
    public void gotoAddNewRecipe() {
        Intent intent = new Intent(context, AddNewRecipeActivity.class);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else {
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens PrivateKitchenAddPrevBuyersActivity and finishes the caller, so it leaves the back
     * stack. memberCount is a String and reads back only as a String.
     */
    public void gotoAddPrevBuyersActivity(boolean fromDashboard, String memberCount) {
        Intent intent = new Intent(context, PrivateKitchenAddPrevBuyersActivity.class);
        intent.putExtra("isFromDashBoard", fromDashboard);
        intent.putExtra("memberCount", memberCount);
        context.startActivity(intent);
        ((Activity) context).finish();
        ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Plain start of AddSecondaryHubActivity, followed by the slide transition on the context's
     * Activity type.
     */
    public void gotoAddSecondaryHubs(){
        Intent intent = new Intent(context, AddSecondaryHubActivity.class);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of AddUserSignatureDishActivity. The else-if means a non-Activity context skips
     * the transition instead of failing on a cast.
     */
    public void gotoAddSignatureDishActivity() {
        Intent intent = new Intent(context, AddUserSignatureDishActivity.class);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else if (context instanceof Activity){
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of AddUserBaiscInfoActivity. Like the signature-dish launcher, it overrides the
     * transition only when the context is an Activity.
     */
    public void gotoAddUserBaiscInfoActivity(){
        Intent intent = new Intent(context, AddUserBaiscInfoActivity.class);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else if (context instanceof Activity){
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of AddUserTagsActivity. The transition is skipped rather than cast when the
     * context is not an Activity.
     */
    public void gotoAddUserTagsActivity() {
        Intent intent = new Intent(context, AddUserTagsActivity.class);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else if (context instanceof Activity){
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Starts SelectAddressTypeActivity with only the IS_FROM_SETTINGS flag and no transition
     * override, so the default animation plays.
     */
    public void gotoAddressType(Boolean isFromSettings) {
        Intent  intent = new Intent(context, SelectAddressTypeActivity.class);
        intent.putExtra("IS_FROM_SETTINGS", isFromSettings);
        context.startActivity(intent);
    }

    /**
     * Opens AdvanceTimePickerActivity for result 1021 to choose a time. For example, 18:30 in
     * 24-hour mode sends hour 18, minutes 30 and is24Mode true; note that the minute goes under
     * the plural key minutes.
     */
    public void gotoAdvanceOrderTimeActivity(int hour, int minute, boolean is24HourView){
        Intent intent = new Intent(context, AdvanceTimePickerActivity.class);
        intent.putExtra("hour", hour);
        intent.putExtra("minutes", minute);
        intent.putExtra("is24Mode", is24HourView);
        ((AppCompatActivity)context).startActivityForResult(intent, 1021);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Plain start of PromisePage with the user type String, followed by the slide transition.
     */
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

    /**
     * Plain start of ApartmentAddressDetailsActivity with the settings flag. The transition cast
     * requires an AppCompatActivity.
     */
    public void gotoApartmentAddresDetails(Boolean isFroSettings) {
        Intent intent = new Intent(context, ApartmentAddressDetailsActivity.class);
        intent.putExtra("IS_FROM_SETTINGS",isFroSettings);
        context.startActivity(intent);
        ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Starts ApartmentListActivity with only IS_FROM_SETTINGS and no transition. The two-argument
     * overload also sends the localities flag.
     */
    public void gotoApartmentList(Boolean isFromSettings){
        Intent intent = new Intent(context, ApartmentListActivity.class);
        intent.putExtra("IS_FROM_SETTINGS",isFromSettings);
        context.startActivity(intent);
    }

    /**
     * Opens BookMarkFilterActivity for REQUEST_CODE_BOOKMARK_FILTERS with the current
     * SelectedFilters, so the filter screen opens already showing them.
     */
    public void gotoBookMarkFiltersActivity(SelectedFilters selectedFilters) {
        Intent intent = new Intent(context, BookMarkFilterActivity.class);
        intent.putExtra("selectedFilters", selectedFilters);
        ((AppCompatActivity)context).startActivityForResult(intent, Constants.REQUEST_CODE_BOOKMARK_FILTERS);
        ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Plain start of BookMarkedTopicsActivity. The HashMap goes in as a Serializable under
     * topicTypeIdsMap, so the receiver gets a deserialized map.
     */
    public void gotoBookMarkedTopicsActivity(HashMap<String, String> topicTypeIds) {
        Intent intent = new Intent(context, BookMarkedTopicsActivity.class);
        intent.putExtra("topicTypeIdsMap", topicTypeIds);
        context.startActivity(intent);
    }

    /**
     * Plain start of BookmarkedTopicTypeSearchActivity. The name goes under TopicType and the id
     * under TopicTypeId, the same pair of keys the other topic-type screens use.
     */
    public void gotoBookmarkedTopicTypeSearchActivity(String topicTypeName, String topicTypeId) {
        Intent intent = new Intent(context, BookmarkedTopicTypeSearchActivity.class);
        intent.putExtra("TopicTypeId", topicTypeId);
        intent.putExtra("TopicType", topicTypeName);
        context.startActivity(intent);
    }

    /**
     * Opens BuddyRequestApproveActivity for REQUEST_CODE_APPROVE_REQUESTS, with the reply going to
     * the Fragment when one is given. gotoViewApproveRequests uses the same code.
     */
    public void gotoBuddyApproveRequests(Fragment fragment) {
        Intent intent = new Intent(context, BuddyRequestApproveActivity.class);
        if(fragment != null){
            fragment.startActivityForResult(intent, Constants.REQUEST_CODE_APPROVE_REQUESTS);
        } else{
            ((AppCompatActivity)context).startActivityForResult(intent, Constants.REQUEST_CODE_APPROVE_REQUESTS);
        }
        ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Plain start of BuddyCreditStoreListingActivity, followed by the slide transition.
     */
    public void gotoBuddyCreditStoreListingActivity(){
        Intent  intent = new Intent(context, BuddyCreditStoreListingActivity.class);
        context.startActivity(intent);

        if (context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of BuddyCreditsActivity, with no extras and the slide transition.
     */
    public void gotoBuddyCreditsActivity() {
        Intent intent = new Intent(context, BuddyCreditsActivity.class);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of BuddyCreditsHistoryActivity, with no extras and the slide transition.
     */
    public void gotoBuddyCreditsHistory(){
        Intent intent = new Intent(context, BuddyCreditsHistoryActivity.class);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens BuddyDishDetailsMultiApartmentActivity for REQUEST_CODE_MULTIPLE_APARTMENTS_DETAILS
     * with the dish id and the MenuDish. gotoNewBuddyDishDetailsMultiApartmentActivity does the
     * same but adds CLEAR_TOP.
     */
    public void gotoBuddyDishDetailsMultiApartmentActivity(String dishId, Fragment fragment, MenuDish dish) {
        Intent intent = new Intent(context, BuddyDishDetailsMultiApartmentActivity.class);
        intent.putExtra("dish_id", dishId);
        intent.putExtra("menu_dish", dish);
        if (fragment != null) {
            fragment.startActivityForResult(intent, Constants.REQUEST_CODE_MULTIPLE_APARTMENTS_DETAILS);
        } else {
            ((AppCompatActivity) context).startActivityForResult(intent, Constants.REQUEST_CODE_MULTIPLE_APARTMENTS_DETAILS);
        }
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Opens BuddyDishDetailsSingleApartmentActivity for REQUEST_CODE_SINGLE_APARTMENT_DETAILS. The
     * apartment instances go as a Parcelable list and position marks the selected one.
     */
    public void gotoBuddyDishDetailsSingleApartmentActivity(MenuDish menuDish, ArrayList<ApartmentInstanceData> apartmentInstanceList,
                                                            int position, Fragment fragment) {
        Intent intent = new Intent(context, BuddyDishDetailsSingleApartmentActivity.class);
        intent.putExtra("menu_dish", menuDish);
        intent.putParcelableArrayListExtra("apartmentInstanceList", apartmentInstanceList);
        intent.putExtra("position",position);
        if (fragment != null) {
            fragment.startActivityForResult(intent, Constants.REQUEST_CODE_SINGLE_APARTMENT_DETAILS);
        } else {
            ((AppCompatActivity) context).startActivityForResult(intent, Constants.REQUEST_CODE_SINGLE_APARTMENT_DETAILS);
        }
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Plain start of BuddyFaqAnswerActivity with the question text, the full HelpData, the
     * category position, the inner position within it and whether it came from search.
     */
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

    /**
     * Plain start of BuddyFAQCategoryActivity. The type argument goes under the key category, with
     * the HelpData and its position.
     */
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

    /**
     * Plain start of BuddyFAQSearchActivity with the whole HelpData, so the search runs over the
     * data passed in.
     */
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

    /**
     * Plain start of BuddyHelpActivity. The position goes under pagerPosition, so the help screen
     * opens on that page.
     */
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

    /**
     * Plain start of BuddyLandingPage with no flags or extras, unlike goToBuddyDishMenu, which
     * clears to the top. The transition is skipped for a non-Activity context.
     */
    public void gotoBuddyLandingPage() {
        Intent intent = new Intent(context, BuddyLandingPage.class);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else if (context instanceof Activity){
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens PrivateKitchenNotificationActivity for result 1063 with no extras.
     */
    public void gotoBuddyNotificationsActivity() {
        Intent intent = new Intent(context, PrivateKitchenNotificationActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, 1063);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Opens BuddyUpdatedProfileActivity with the same two extras as clearTopGotoProfile but no
     * flags, so a new profile instance is always pushed on top.
     */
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

    /**
     * Plain start of BuddyReferralDetailsActivity. The arguments go under other names:
     * refer_details_id becomes campaignId, max_rupees becomes maxCredit and max_referrals becomes
     * maxReferral.
     */
    public void gotoBuddyReferralDetails(int refer_details_id, int max_rupees, int max_referrals){
        Intent intent = new Intent(context, BuddyReferralDetailsActivity.class);
        intent.putExtra("campaignId", refer_details_id);
        intent.putExtra("maxCredit", max_rupees);
        intent.putExtra("maxReferral", max_referrals);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of ReferralFTUEActivity. customerRewardCredits travels under maxCredit, the same
     * key the referral details screen uses.
     */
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

    /**
     * Plain start of BuddyReferralActivity with no extras, so isFromResults is absent and reads as
     * its default.
     */
    public void gotoBuddyReferralPage(){
        Intent intent = new Intent(context, BuddyReferralActivity.class);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Returns to BuddyReferralActivity from a result screen. isFromResults is set, and CLEAR_TOP
     * unwinds the stack down to an existing referral screen instead of stacking another.
     */
    public void gotoBuddyReferralPageFromResult(boolean isFromResults){
        Intent intent = new Intent(context, BuddyReferralActivity.class);
        intent.putExtra("isFromResults", isFromResults);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of BuddyReferralResultActivity with the referred name, phone and whether the
     * referral succeeded.
     */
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

    /**
     * Plain start of AllTopicsSerchActivity with the topic-type map under TopicTypeIds and whether
     * the search is limited to bookmarked topics.
     */
    public void gotoBuddyTopicSearchActivity(HashMap<String, String> topicTypeIds, boolean bookMarkedTopicsSearch) {
        Intent intent = new Intent(context, AllTopicsSerchActivity.class);
        intent.putExtra("TopicTypeIds", topicTypeIds);
        intent.putExtra("bookMarkedTopicsSearch", bookMarkedTopicsSearch);
        context.startActivity(intent);
    }

    /**
     * Plain start of BuddyUnverifiedHoldingActivity with a screen-type String and no transition
     * override.
     */
    public void gotoBuddyUnverifiedHoldingActivity(String screenType) {
        Intent intent = new Intent(context, BuddyUnverifiedHoldingActivity.class);
        intent.putExtra("SCREEN_TYPE", screenType);
        context.startActivity(intent);
    }

    /**
     * Opens AddDishDetailsActivity for result 1020 with the selected localities as Parcelables.
     * menu_dish is attached only when non-null.
     */
    public void gotoBulkEnableDishActivity(MenuDish menuDish, ArrayList<Locality> selectedLocalities, Fragment fragment){
        Intent intent = new Intent(context, AddDishDetailsActivity.class);
        if(menuDish != null){
            intent.putExtra("menu_dish", menuDish);
        }
        intent.putParcelableArrayListExtra("selectedlocalitylist", selectedLocalities);
        if(fragment!=null){
            fragment.startActivityForResult(intent, 1020);
        } else{
            ((AppCompatActivity)context).startActivityForResult(intent, 1020);
        }
        ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Plain start of BulkTurnOnRequestHubActivity with the apartment list under apartmentDataList.
     */
    public void gotoBulkTurnOnRequestHubs(List<ManageApartmentData> apartmentList) {
        Intent intent = new Intent(context, BulkTurnOnRequestHubActivity.class);
        // The cast makes the Serializable overload apply. It throws ClassCastException if the List
        // implementation is not Serializable, and every element must be Serializable when the
        // Intent is marshalled.
        intent.putExtra("apartmentDataList", (Serializable) apartmentList);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of BulkUpdateDeliveryChargeActivity. The ids go as an Integer list readable with
     * getIntegerArrayListExtra, along with the apartment data.
     */
    public void gotoBulkUpdateDeliveryChargeActivity(ArrayList<Integer> idList,
                                                     ManageApartmentData manageApartmentData) {
        Intent intent = new Intent(context, BulkUpdateDeliveryChargeActivity.class);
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
     * Plain start of BuyerProfileActivity with foodyId as a String; the transition cast requires
     * an AppCompatActivity.
     */
    public void gotoBuyerProfile(String foodyId) {
        Intent intent = new Intent(context, BuyerProfileActivity.class);
        intent.putExtra("foodyId",foodyId);
        context.startActivity(intent);
        ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Plain start of CODOrdersSuccessScreenActivity. The first cart is always sent under
     * addCartData; the second goes under addCashOnlyCartData only when non-null, so that extra may
     * be missing.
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

    /**
     * Opens CancelWeeklyOrdersActivity for REQUEST_CODE_CANCEL_WEEKLY_ORDERS. The cast requires
     * the list to be an ArrayList, and each Order is written as a Parcelable.
     */
    public void gotoCancelWeeklyOrders(List<Order> orderList) {
        Intent intent = new Intent(context, CancelWeeklyOrdersActivity.class);
        intent.putParcelableArrayListExtra("weeklyOrders", (ArrayList<? extends Parcelable>) orderList);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.REQUEST_CODE_CANCEL_WEEKLY_ORDERS);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Opens CashOnlyOrdersActivity for REQUEST_CODE_CASH_ONLY_ORDERS. A null model leaves
     * addCartData absent rather than storing null.
     */
    public void gotoCashOnlyOrderScreen(AddToCartData model) {
        Intent intent = new Intent(context, CashOnlyOrdersActivity.class);
        if (model != null)
            intent.putExtra("addCartData", model);

        ((AppCompatActivity) context).startActivityForResult(intent, Constants.REQUEST_CODE_CASH_ONLY_ORDERS);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

    }

    /**
     * Plain start of CuratedGoodiesCategoryListActivity, followed by the slide transition.
     */
    public void gotoCategoryGoodies() {
        Intent intent = new Intent(context, CuratedGoodiesCategoryListActivity.class);
        context.startActivity(intent);

        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens CharitySurveyActivity for REQUEST_CODE_CHARITY_SURVEY with is_buddy as a String. The
     * launch casts to Activity in either branch, and the transition is skipped only for a
     * non-Activity context.
     */
    public void gotoCharitySurvey(String isBuddy) {

        Intent intent = new Intent(context, CharitySurveyActivity.class);
        intent.putExtra("is_buddy", isBuddy);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).startActivityForResult(intent, Constants.REQUEST_CODE_CHARITY_SURVEY);
        } else {
            ((Activity) context).startActivityForResult(intent, Constants.REQUEST_CODE_CHARITY_SURVEY);
        }

        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of ChefRequestDishesActivity with the chef id as an int, the dish count, the
     * served-request count and the badge image URL.
     */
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
     * Opens ChefFiltersActivity for REQUEST_CODE_ADD_FILTERS with the current filters and the
     * filter String under isToday. The three-argument overload also sends isOthers.
     */
    public void gotoChefFiltersActivity(SelectedFilters selectedFilters, String filter) {
        Intent intent = new Intent(context, ChefFiltersActivity.class);
        intent.putExtra("selectedFilters", selectedFilters);
        intent.putExtra("isToday", filter);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.REQUEST_CODE_ADD_FILTERS);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Opens GalleryViewActivity for REQUEST_CODE_GALLERY_VIEW with the chef id and the no-image
     * flag. dish_id is sent only when non-null. The reply goes to the Fragment if given, otherwise
     * to the Activity.
     */
    public void gotoChefGalleryActivity(String chefId, Fragment fragment, Boolean isNoImage, String dishId) {
        Intent intent = new Intent(context, GalleryViewActivity.class);
        intent.putExtra("buddyId", chefId);
        intent.putExtra("NoImageAddNewImage", isNoImage);
        if (dishId != null)
            intent.putExtra("dish_id", dishId);
        if (fragment != null) {
            fragment.startActivityForResult(intent, Constants.REQUEST_CODE_GALLERY_VIEW);
        } else {
            // Both branches request the same result; the split only picks the cast. The transition
            // after it still casts to AppCompatActivity.
            if (context instanceof AppCompatActivity) {
                ((AppCompatActivity) context).startActivityForResult(intent, Constants.REQUEST_CODE_GALLERY_VIEW);

            } else
                ((Activity) context).startActivityForResult(intent, Constants.REQUEST_CODE_GALLERY_VIEW);
        }
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Plain start of PrivateKitchenChoosePlanActivity; the transition cast requires an
     * AppCompatActivity.
     */
    public void gotoChoosePlanActivity() {
        Intent intent = new Intent(context, PrivateKitchenChoosePlanActivity.class);
        context.startActivity(intent);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Plain start of PrivateKitchenChooseSecurityActivity with no transition override, so the
     * default animation plays.
     */
    public void gotoChoosePrivateKitchenSecurityActivity() {
        Intent intent = new Intent(context, PrivateKitchenChooseSecurityActivity.class);
        context.startActivity(intent);
    }

    /**
     * Plain start of ChoosePrivateKitchenTypeActivity with no extras and no transition override.
     */
    public void gotoChoosePrivateKitchenTypeActivity() {
        Intent intent = new Intent(context, ChoosePrivateKitchenTypeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Plain start of ClassStoreListActivity. isClass selects which of the two list kinds the
     * shared screen shows.
     */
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

    /**
     * Plain start of ClassStoreOrderResponseActivity with whether the order succeeded and whether
     * it was for a class.
     */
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
     * Plain start of ClassStoreOrderSummaryActivity for an existing cart. orderId goes under
     * cartId and price under totalCost; gotoOrderSummaryActivity opens the same screen with
     * per-item extras instead.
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
     * Opens ClassStoreReviewOrderActivity for result 2111. The product and class lists are cast to
     * Serializable and travel with the item count, the total price, the class flag and isBack.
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
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens TrendingDishCommentsActivity for result code 1 with the photo id and the image URL
     * under image.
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
     * Plain start of CompletedQuestActivity. The quest ids go as a String array readable with
     * getStringArrayExtra, and the boolean goes under isBuddyChallenge.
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
     * Opens ConfirmMultiDeliveryScheduleActivity for the shared delivery request code. The orders
     * list, the HashMap of addresses keyed by Integer and the boxed Float charge all go in as
     * Serializable extras.
     */
    public void gotoConfirmMultiDeliveryScheduleActivity(ArrayList<FreeToolsActiveOrdersDatum> freeToolsActiveOrdersDatum, HashMap<Integer, FreeToolsDelhiveryAddress> addresses, FreeToolsDelhiveryAddress pickupAddress, String pickupTime, Float deliveryCharge) {
        Intent intent = new Intent(context, ConfirmMultiDeliveryScheduleActivity.class);
        intent.putExtra("orders", freeToolsActiveOrdersDatum);
        intent.putExtra("addresses", addresses);
        intent.putExtra("pickupAddress", pickupAddress);
        intent.putExtra("pickupTime", pickupTime);
        intent.putExtra("deliveryCharge", deliveryCharge);

        ((AppCompatActivity) context).startActivityForResult(intent, Constants.DELHIVERY);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens ConfirmScheduleDeliveryActivity for the shared delivery request code with the delivery
     * request, both addresses as Strings, the buyer name and the estimate.
     */
    public void gotoConfirmScheduleDeliveryActivity(FreeToolsPostDeliveryRequestObject freeToolsPostDeliveryRequestObject, String pickUpAddress, String deliveryAddress, String buyerName, FreeToolsDelhiveryEstimation freeToolsDelhiveryEstimation) {
        Intent intent = new Intent(context, ConfirmScheduleDeliveryActivity.class);
        intent.putExtra("freeToolsPostDeliveryRequestObject", freeToolsPostDeliveryRequestObject);
        intent.putExtra("pickUpAddress", pickUpAddress);
        intent.putExtra("deliveryAddress", deliveryAddress);
        intent.putExtra("freeToolsDelhiveryEstimation", freeToolsDelhiveryEstimation);
        intent.putExtra("buyerName", buyerName);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.DELHIVERY);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of BuddyConnectedHubsActivity, followed by the slide transition.
     */
    public void gotoConnectedHubs() {
        Intent intent = new Intent(context, BuddyConnectedHubsActivity.class);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of ContactSellerActivity, followed by the slide transition.
     */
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
     * Opens CreateAnswerSuccessActivity for result 111. username goes under userName and
     * profileUrl under userProfileUrl, with the ids and texts. No transition is set.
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
     * Opens EditMenuItemActivity for result 105 with no extras, so the screen starts empty. The
     * other create-menu-item overloads use 106 or 11231 and prefill data.
     */
    public void gotoCreateMenuItemActivity() {
        Intent intent = new Intent(context, EditMenuItemActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, 105);
    }

    /**
     * Opens CreateNewSecondaryHubActivity for result 8 with no extras, followed by the slide
     * transition.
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

    /**
     * Opens CreateNewTopicSuccessActivity for result 111, the code shared by the topic and
     * question creation screens.
     */
    public void gotoCreateNewTopicSuccessActivity() {
        Intent intent = new Intent(context, CreateNewTopicSuccessActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, 111);
    }

    /**
     * Plain start of CreateNewPollAddOptionsActivity with the poll data so far. The question image
     * path goes under questionImageUri.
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

    /**
     * Plain start of CreateNewPollAddQuestionActivity, the first poll step, with no extras.
     */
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
     * Plain start of CreateNewPollPreviewActivity with the poll data and up to five image paths. A
     * null path is stored as a null String, so missing options read back as null.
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

    /**
     * Plain start of CreateProfileGenerateUrlActivity, followed by the slide transition.
     */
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
     * Opens CreateQuestionSuccessActivity for result 111. The question text goes under
     * questionStr, and fromShareQuestion under showShare.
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
     * Opens CreateQuestionTopicSuggestionsActivity for result 112 with the question id, the topic
     * name and the question text.
     */
    public void gotoCreateQuestionTopicSuggestionsActivity(String questionId, String topicName, String question) {
        Intent intent = new Intent(context, CreateQuestionTopicSuggestionsActivity.class);
        intent.putExtra("questionId", questionId);
        intent.putExtra("topicName", topicName);
        intent.putExtra("question", question);
        ((AppCompatActivity) context).startActivityForResult(intent, 112);
    }

    /**
     * Opens CreateCollectionEntryActivity for CREATE_COLLECTION with no flags set, so createFlow
     * and isLoginFlow read as absent. The overload with two Booleans sends them.
     */
    public void gotoCreateStoreCollectionEntryActivity() {
        Intent intent = new Intent(context, CreateCollectionEntryActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.CREATE_COLLECTION);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens CreateStoreCollectionStep1Activity for CREATE_COLLECTION without flags. The
     * two-Boolean overload passes createFlow and isLoginFlow.
     */
    public void gotoCreateStoreCollectionStep1Activity() {
        Intent intent = new Intent(context, CreateStoreCollectionStep1Activity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.CREATE_COLLECTION);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

  /**
   * Opens CreateStoreCollectionStep3Activity for CREATE_COLLECTION with the collection data and
   * the edit, create and login flags. The shorter overload sends only the data and isEditFlow.
   */
  public void gotoCreateStoreCollectionStep3Activity(StoreCollectionPostData data, boolean isEditFlow, boolean createFlow, boolean isLoginFlow) {
    Intent intent = new Intent(context, CreateStoreCollectionStep3Activity.class);
    intent.putExtra("storeCollectionPostData", data);
    intent.putExtra("isLoginFlow", isLoginFlow);
    intent.putExtra("createFlow", createFlow);
    intent.putExtra("isEditFlow", isEditFlow);
    ((AppCompatActivity) context).startActivityForResult(intent, Constants.CREATE_COLLECTION);
    if (context instanceof AppCompatActivity) {
      ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    } else {
      ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
  }

  /**
   * Opens CreateTopicActivity for result 111 with no extras and no transition override.
   */
  public void gotoCreateTopicActivity() {
    Intent intent = new Intent(context, CreateTopicActivity.class);
    ((AppCompatActivity) context).startActivityForResult(intent, 111);
  }

  /**
   * Opens CreateTopicAddDetailsActivity for result 111 with the type name, type id and topic name
   * under TopicType, TopicTypeId and TopicName.
   */
  public void gotoCreateTopicAddDetails(String topicType, String topicTypeId, String topicName) {
    Intent intent = new Intent(context, CreateTopicAddDetailsActivity.class);
    intent.putExtra("TopicTypeId", topicTypeId);
    intent.putExtra("TopicType", topicType);
    intent.putExtra("TopicName", topicName);
    ((AppCompatActivity) context).startActivityForResult(intent, 111);
  }

  /**
   * Opens CreateTopicSuggestionsActivity for result 111 with the same three topic keys as the
   * add-details launcher.
   */
  public void gotoCreateTopicSuggestionsActivity(String topicType, String topicTypeId, String topicName) {
    Intent intent = new Intent(context, CreateTopicSuggestionsActivity.class);
    intent.putExtra("TopicTypeId", topicTypeId);
    intent.putExtra("TopicType", topicType);
    intent.putExtra("TopicName", topicName);
    ((AppCompatActivity) context).startActivityForResult(intent, 111);
  }

  /**
   * Makes DashBoardActivity the root of a fresh task, with Back unable to return to earlier
   * screens. It clears the application singleton's onboarding flag first, then plays one of two
   * transitions.
   */
  public void gotoDashboard(boolean isSellerOnboardingSlideRight) {
    Intent intent = new Intent(context, DashBoardActivity.class);
    // setFlags comes before the addFlags calls so they are not overwritten. NEW_TASK together with
    // CLEAR_TASK finishes every Activity in the existing task before the dashboard starts.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    // Set before startActivity, so the flag is already false by the time DashBoardActivity is
    // created and reads app state.
    FoodyBuddyApplication.getInstance().setOnboardingFlow(false);
    context.startActivity(intent);
    // When true, passing 0 gives the dashboard no enter animation and plays slide_right_activity
    // on the screen being left; otherwise it uses the usual slide pair.
    if (isSellerOnboardingSlideRight) {
      ((AppCompatActivity) context).overridePendingTransition(0,R.anim.slide_right_activity);
    } else {
      ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
  }

  /**
   * Opens DeliveryFTUEActivity for result 1111 with tosType.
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

  /**
   * Plain start of DeliveryHomeActivity, followed by the slide transition.
   */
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
   * Opens DeliveryOptionsActivity for REQUEST_CODE_DELIVERY_OPTIONS. The CartItem goes under
   * dishesData with its cart position, so the chosen option can be applied to that line.
   */
  public void gotoDeliveryOptionSelectActivity(CartItem item, int position) {
    Intent intent = new Intent(context, DeliveryOptionsActivity.class);
    intent.putExtra("dishesData", item);
    intent.putExtra("position", position);
    ((AppCompatActivity) context).startActivityForResult(intent, Constants.REQUEST_CODE_DELIVERY_OPTIONS);
    ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
  }

  /**
   * Opens SelectPickupDetailsActivity for the shared delivery request code with the order and the
   * pickup address.
   */
  public void gotoDeliveryPickupDetails(FreeToolsActiveOrdersDatum freeToolsActiveOrdersDatum, FreeToolsDelhiveryAddress fromAddress) {
    Intent intent = new Intent(context, SelectPickupDetailsActivity.class);
    intent.putExtra("FreeToolsActiveOrdersDatum", freeToolsActiveOrdersDatum);
    intent.putExtra("FreeToolsDelhiveryAddress", fromAddress);
    ((AppCompatActivity) context).startActivityForResult(intent, Constants.DELHIVERY);
    if (context instanceof AppCompatActivity) {
      ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    } else {
      ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
  }

  /**
   * Opens SelectDeliveryAddressActivity for the shared delivery request code with the order whose
   * drop address is being chosen.
   */
  public void gotoDeliverySelectAddress(FreeToolsActiveOrdersDatum freeToolsActiveOrdersDatum) {
    Intent intent = new Intent(context, SelectDeliveryAddressActivity.class);
    intent.putExtra("FreeToolsActiveOrdersDatum", freeToolsActiveOrdersDatum);
    ((AppCompatActivity) context).startActivityForResult(intent, Constants.DELHIVERY);
    if (context instanceof AppCompatActivity) {
      ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    } else {
      ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
  }

  /**
   * Opens SelectOrderActivity for the shared delivery request code. The boxed Integer goes in
   * through the Serializable overload; a null stays null and getIntExtra then returns its default.
   */
  public void gotoDeliverySelectOrder(Integer deliveryTimeBufferMins) {
    Intent intent = new Intent(context, SelectOrderActivity.class);
    intent.putExtra("deliveryTimeBufferMins", deliveryTimeBufferMins);
    ((AppCompatActivity) context).startActivityForResult(intent, Constants.DELHIVERY);
    if (context instanceof AppCompatActivity) {
      ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    } else {
      ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
  }

  /**
   * Plain start of DeliveryServiceabilityCheckActivity through the AppCompatActivity cast, with no
   * transition override.
   */
  public void gotoDeliveryServiceabilityCheckActivity() {
    Intent intent = new Intent(context, DeliveryServiceabilityCheckActivity.class);
    ((AppCompatActivity) context).startActivity(intent);
  }

  /**
   * Opens DeliveryTimeSelectionActivity for REQUEST_CODE_DELIVERY_TIME_ACTIVITY for a single Dish
   * under dishDetails. addorOrder goes under addToCart. gotoSelectDeliveryTimeActivity opens the
   * same screen with a list under dishesData.
   */
  public void gotoDeliveryTimesActivity(Dish menuDish, int position, boolean addorOrder) {
    Intent intent = new Intent();
    intent.setClass(context, DeliveryTimeSelectionActivity.class);
    intent.putExtra("position", position);
    intent.putExtra("dishDetails", menuDish);
    intent.putExtra("addToCart", addorOrder);
    ((AppCompatActivity) context).startActivityForResult(intent, Constants.REQUEST_CODE_DELIVERY_TIME_ACTIVITY);
    ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
  }

  /**
   * Plain start of CreateDishActivity. dishTag and the signature dish name are attached only when
   * non-null. Note that signature_dish here is a String and the boolean goes under
   * is_signature_dish.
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
   * Plain start of DishDetailsActivity with a DishListResponse under dishesData when one is given.
   * This entry sets dishesData rather than dishDetails.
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

  /**
   * Plain start of DishInsightActivity, followed by the slide transition.
   */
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
   * Plain start of DishInsightSampleReportActivity with the buyer and order counts and whether it
   * came from a PN. There is no transition override.
   */
  public void gotoDishInsightFTUEActivity(int buyerCount, int orderCount, boolean isFromPN) {
    Intent intent = new Intent(context, DishInsightSampleReportActivity.class);
    intent.putExtra("buyerCount", buyerCount);
    intent.putExtra("orderCount", orderCount);
    intent.putExtra("isFromPN", isFromPN);
    context.startActivity(intent);

  }

  /**
   * Plain start of DishTestimonialsActivity with the Dish under dishDetails, using the
   * AppCompatActivity cast for both steps.
   */
  public void gotoDishTestimonialsActivity(Dish dishDetails) {
    Intent intent = new Intent(context, DishTestimonialsActivity.class);
    intent.putExtra("dishDetails", dishDetails);
    ((AppCompatActivity) context).startActivity(intent);
    ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
  }

  /**
   * Opens EditDishCostActivity for REQUEST_CODE_EDIT_DISH_COST. The Fragment parameter is named
   * context and shadows the field, so this.context builds the Intent and plays the transition
   * while the bare name means the Fragment. Keys map as dishUId to dish_id, dishId to category_id
   * and from to position.
   */
  public void gotoEditDishCostActivity(int from, String dishName, String dishUId, String dishId, String dishTagId, Fragment context) {
    Intent intent = new Intent(this.context, EditDishCostActivity.class);
    intent.putExtra("dish_name", dishName);
    intent.putExtra("dish_id", dishUId);
    intent.putExtra("category_id", dishId);
    intent.putExtra("dish_tag_id", dishTagId);
    intent.putExtra("position", from);
    // A non-null Fragment receives the result; null falls back to the Activity in the field.
    if (context != null) {
      context.startActivityForResult(intent, Constants.REQUEST_CODE_EDIT_DISH_COST);
    } else {
      ((AppCompatActivity) this.context).startActivityForResult(intent, Constants.REQUEST_CODE_EDIT_DISH_COST);
    }
    ((AppCompatActivity) this.context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
  }

  /**
   * Plain start of SellerEditProfileActivity with the tab to open and the current ProfileData.
   */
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
   * Plain start of PostQuestionToTopicActivity, prefilled for editing. Compared with
   * gotoPostQuestionToTopicActivity it adds questionId and the current question text.
   */
  public void gotoEditQuestionToTopicActivity(String topicId, String topicName, String questionId, String questionText) {
    Intent intent = new Intent(
        context,
        PostQuestionToTopicActivity.class);
    intent.putExtra("topicId", topicId);
    intent.putExtra("topicName", topicName);
    intent.putExtra("questionId", questionId);
    intent.putExtra("question", questionText);
    context.startActivity(intent);
  }

  /**
   * Opens EnableDishActivity for REQUEST_CODE_ENABLE_DISH with the apartment instance and its
   * position. menu_dish is sent only when non-null, and the reply goes to the Fragment if one is
   * given.
   */
  public void gotoEnableDishActivity(MenuDish dish, ApartmentInstanceData apartmentInstance, int position, Fragment fragment) {
    Intent intent = new Intent(context, EnableDishActivity.class);
    if (dish != null) {
      intent.putExtra("menu_dish", dish);
    }
    intent.putExtra("apartmentInstance", apartmentInstance);
    intent.putExtra("position", position);
    if (fragment != null) {
      fragment.startActivityForResult(intent, Constants.REQUEST_CODE_ENABLE_DISH);
    } else {
      ((AppCompatActivity) context).startActivityForResult(intent, Constants.REQUEST_CODE_ENABLE_DISH);
    }
    ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
  }

  /**
   * Opens EnabledDishInfoActivity for REQUEST_CODE_ENABLED_DISH_INFO with the apartment instance,
   * the dish and the position. Unlike enable-dish, the dish is sent even when null.
   */
  public void gotoEnabledDishInfoActivity(MenuDish dish, ApartmentInstanceData apartmentInstance, int position) {
    Intent intent = new Intent(context, EnabledDishInfoActivity.class);
    intent.putExtra("apartmentInstance", apartmentInstance);
    intent.putExtra("menu_dish", dish);
    intent.putExtra("position", position);
    ((AppCompatActivity) context).startActivityForResult(intent, Constants.REQUEST_CODE_ENABLED_DISH_INFO);
    ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
  }

  /**
   * Plain start of EnquiryMessageDetailsActivity with a whole EnquiryMessage object under message.
   */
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
   * Opens the same enquiry details screen, but passes the fields as separate Strings (userName,
   * phone, location, messageString, id) instead of a message object.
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

  /**
   * Plain start of EnquiryMessageListActivity, followed by the slide transition.
   */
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
   * Plain start of ExpertsOfATopicActivity with the topic id, name and type and whether it came
   * from the dashboard. The three-argument overload leaves that flag out.
   */
  public void gotoExpertsOfATopicActivity(String topicId, String topicName, String topicType, Boolean isFromDashBoard) {
    Intent intent = new Intent(context, ExpertsOfATopicActivity.class);
    intent.putExtra("topicId", topicId);
    intent.putExtra("topicName", topicName);
    intent.putExtra("topicType", topicType);
    intent.putExtra("isFromDashBoard", isFromDashBoard);
    context.startActivity(intent);
  }

  /**
   * Plain start of FavouriteChefsActivity, followed by the slide transition.
   */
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
   * Opens ProfileFeatureTestimonialActivity for EDIT_SHARE_TESTIMONIAL with the testimonial and
   * whether sharing is shown. gotoTestimonialDetails uses the same request code.
   */
  public void gotoFeatureTestimonial(ProfileTestimonialData item, boolean isShareOptionVisible) {
    Intent intent = new Intent(context, ProfileFeatureTestimonialActivity.class);
    intent.putExtra("testimonialData", item);
    intent.putExtra("isShare", isShareOptionVisible);
    ((AppCompatActivity) context).startActivityForResult(intent, Constants.EDIT_SHARE_TESTIMONIAL);
    if (context instanceof AppCompatActivity) {
      ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    } else {
      ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
  }

  /**
   * Opens FeedFiltersActivity for REQUEST_CODE_ADD_FILTERS, the code also used by the chef,
   * general and preference filter screens, so the caller tells them apart by context.
   */
  public void gotoFeedFiltersActivity(SelectedFilters filtersSelectedPreviously) {
    Intent intent = new Intent(context, FeedFiltersActivity.class);
    intent.putExtra("selectedFilters", filtersSelectedPreviously);
    ((AppCompatActivity) context).startActivityForResult(intent, Constants.REQUEST_CODE_ADD_FILTERS);
    ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
  }

  /**
   * Plain start of ProfileShareFeedbackActivity, followed by the slide transition.
   */
  public void gotoFeedbackShare() {
    Intent intent = new Intent(context, ProfileShareFeedbackActivity.class);
    context.startActivity(intent);
    if (context instanceof AppCompatActivity) {
      ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    } else {
      ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
  }

  /**
   * Opens FilterActivity for REQUEST_CODE_ADD_FILTERS with the previously chosen filters, so the
   * screen starts already showing them.
   */
  public void gotoFiltersActivity(SelectedFilters filtersSelectedPreviously) {
    Intent intent = new Intent(context, FilterActivity.class);
    intent.putExtra("selectedFilters", filtersSelectedPreviously);
    ((AppCompatActivity) context).startActivityForResult(intent, Constants.REQUEST_CODE_ADD_FILTERS);
    ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
  }

  /**
   * Plain start of FollowBuddyListActivity, followed by the slide transition.
   */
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
   * Plain start of FoodyBookmarkActivity with hubId as an int. Several other screens send hubId as
   * a String, so the reader's type must match this caller.
   */
  public void gotoFoodyBookmarkActivity(int hubId) {
    Intent intent = new Intent(context, FoodyBookmarkActivity.class);
    intent.putExtra("hubId", hubId);
    ((AppCompatActivity) context).startActivity(intent);
    ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
  }

  /**
   * Logs the order-food analytics event, then opens FoodyLandingPage with CLEAR_TOP, which unwinds
   * to an existing landing page if one is in the task. The wishId overload logs the same text,
   * because \' in a Java string is just ', and launches without CLEAR_TOP.
   */
  public void gotoFoodyLandingPage() {
    Analytics.logEvent("Users clicking 'Order Food' in dashboard");
    Intent intent = new Intent(context, FoodyLandingPage.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    context.startActivity(intent);
    ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
  }

  /**
   * Plain start of FoodyOnboardingAccessChefActivity, followed by the slide transition.
   */
  public void gotoFoodyOnboardingAccessChefActivity() {
    Intent intent = new Intent(context, FoodyOnboardingAccessChefActivity.class);
    context.startActivity(intent);
    if (context instanceof AppCompatActivity) {
      ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    } else {
      ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
  }

    /**
     * Plain start of FoodyOnboardingActivity, followed by the slide transition.
     */
    public void gotoFoodyOnboardingActivity() {

        Intent intent = new Intent(context, FoodyOnboardingActivity.class);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of FoodyQuestActivity, followed by the slide transition.
     */
    public void gotoFoodyQuest() {

        Intent intent = new Intent(context, FoodyQuestActivity.class);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens FoodyQuestRewardsActivity for FOODY_REWARD_CODE through the Activity cast. The reward
     * list is cast to Serializable, so its implementation and elements must be Serializable.
     */
    public void gotoFoodyRewardsWon(List<FoodyUnseenQuestReward> unseenRewards, int level) {

        Intent intent = new Intent(context, FoodyQuestRewardsActivity.class);
        intent.putExtra("rewardList", (Serializable) unseenRewards);
        intent.putExtra("level", level);
        ((Activity) context).startActivityForResult(intent, Constants.FOODY_REWARD_CODE);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens FreeToolsAcceptOrderAddBuyerActivity for result 100 with the PendingOrder being
     * accepted.
     */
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
     * Plain start of FreeToolsOrdersReceivedActivity on tab position.
     * gotoFreeToolsOrdersReceivedActivity opens it without a position, so that one reads the
     * default.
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

    /**
     * Opens FreeToolsAddEditMenuItemActivity for 11231 with the item and editMenu fixed to false,
     * so the screen treats it as adding.
     */
    public void gotoFreeToolsAddEditMenuItemActivity(FreeToolsPostMenuItemRequestData freeToolsMenuItem) {

        Intent intent = new Intent(context, FreeToolsAddEditMenuItemActivity.class);
        intent.putExtra("FreeToolsMenuItem", freeToolsMenuItem);
        intent.putExtra("editMenu", false);
        ((AppCompatActivity) context).startActivityForResult(intent, 11231);
    }

    /**
     * Opens FreeToolsAddItemToCategoryActivity for FREE_TOOLS_MENU_ITEM with the item to be placed
     * into a category.
     */
    public void gotoFreeToolsAddItemToCategoryActivity(FreeToolsPostMenuItemRequestData menuItem) {

        Intent intent = new Intent(context, FreeToolsAddItemToCategoryActivity.class);
        intent.putExtra("FreeToolsMenuItem", menuItem);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.FREE_TOOLS_MENU_ITEM);
    }

    /**
     * Opens FreeToolsAddMenuItemsLiveStoreActivity for FREE_TOOLS_LIVE_STORE with the store draft
     * and the createFlow flag.
     */
    public void gotoFreeToolsAddMenuItemsLiveStoreActivity(FreeToolsPostLiveStore freeToolsPostLiveStore, Boolean createFlow) {

        Intent intent = new Intent(context, FreeToolsAddMenuItemsLiveStoreActivity.class);
        intent.putExtra("freeToolsPostLiveStore", freeToolsPostLiveStore);
        intent.putExtra("createFlow", createFlow);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.FREE_TOOLS_LIVE_STORE);
    }

    /**
     * Opens FreeToolsAddMenuItemsSearchToOrderActivity for FREE_TOOLS_CREATE_ORDER. The order goes
     * as a Parcelable and the chosen items as a Serializable list under SELECTED_ITEMS.
     */
    public void gotoFreeToolsAddMenuItemsSearchToOrderActivity(FreeToolsPostOrderData freeToolsPostOrderData, ArrayList<FreeToolsPostMenuItemRequestData> SELECTED_ITEMS) {

        Intent intent = new Intent(context, FreeToolsAddMenuItemsSearchToOrderActivity.class);
        // The cast selects the Parcelable overload of putExtra, so the order data is read back
        // with getParcelableExtra.
        intent.putExtra("freeToolsPostOrderData", (Parcelable) freeToolsPostOrderData);
        intent.putExtra("SELECTED_ITEMS", SELECTED_ITEMS );
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.FREE_TOOLS_CREATE_ORDER);
    }

    /**
     * Opens FreeToolsAddMenuItemsToOrderActivity for FREE_TOOLS_CREATE_ORDER with the order and
     * the buyer. The three-argument overload also sends the already-added items.
     */
    public void gotoFreeToolsAddMenuItemsToOrderActivity(FreeToolsPostOrderData freeToolsPostOrderData, FreeToolsBuyer freeToolsBuyer) {

        Intent intent = new Intent(context, FreeToolsAddMenuItemsToOrderActivity.class);
        intent.putExtra("freeToolsPostOrderData", (Parcelable) freeToolsPostOrderData);
        intent.putExtra("freeToolsBuyer", freeToolsBuyer);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.FREE_TOOLS_CREATE_ORDER);
    }

    /**
     * Opens FreeToolsAddNewBuyerActivity for FREE_TOOLS_ADD_BUYER, marking whether the request
     * comes from the new-order flow.
     */
    public void gotoFreeToolsAddNewBuyerActivity(Boolean fromNewOrderFlow) {

        Intent intent = new Intent(context, FreeToolsAddNewBuyerActivity.class);
        intent.putExtra("fromNewOrderFlow", fromNewOrderFlow);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.FREE_TOOLS_ADD_BUYER);
    }

    /**
     * Opens FreeToolsBuyerListActivity for 11231 with no extras, so no date range or bottom-sheet
     * flag is set.
     */
    public void gotoFreeToolsAllBuyersActivity() {

        Intent intent = new Intent(context, FreeToolsBuyerListActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, 11231);
    }

    /**
     * Opens the buyer list for 11231 limited to an order-time window given as Strings, plus
     * whether it is the current week.
     */
    public void gotoFreeToolsAllBuyersActivityWithDate(String orderTimeStart, String orderTimeEnd, boolean isThisWeek) {

        Intent intent = new Intent(context, FreeToolsBuyerListActivity.class);
        intent.putExtra("orderTimeStart", orderTimeStart);
        intent.putExtra("orderTimeEnd", orderTimeEnd);
        intent.putExtra("isThisWeek", isThisWeek);
        ((AppCompatActivity) context).startActivityForResult(intent, 11231);
    }

    /**
     * Plain start of FreeToolsAppLanguageSelectionActivity with whether the signup survey has been
     * seen.
     */
    public void gotoFreeToolsAppLanguageSelectionActivity(Boolean isSignupSurveySeen) {

        Intent intent = new Intent(context, FreeToolsAppLanguageSelectionActivity.class);
        intent.putExtra("isSignupSurveySeen", isSignupSurveySeen);
        ((AppCompatActivity) context).startActivity(intent);
    }

    /**
     * Opens FreeToolsAutoCollectOrderDetailsActivity for 11232, the code shared by the
     * auto-collect screens, with the selected items as a Serializable list.
     */
    public void gotoFreeToolsAutoCollectOrderDetailsActivity(ArrayList<FreeToolsPostMenuItemRequestData> selectedItems) {

        Intent intent = new Intent(context, FreeToolsAutoCollectOrderDetailsActivity.class);
        intent.putExtra("SelectedItems", selectedItems);
        ((AppCompatActivity) context).startActivityForResult(intent, 11232);
    }

    /**
     * Opens FreeToolsAutoCollectOrderPreviewActivity for 11232 in creation mode. The four Dates go
     * in as Serializables with the delivery type, address parts, notes and items. The menu-card
     * overload sets CreationFlow to false.
     */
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
        intent.putExtra("deliveryDate", deliveryDate);
        intent.putExtra("deliveryStartTime", deliveryStartTime);
        intent.putExtra("deliveryEndTime", deliveryEndTime);
        intent.putExtra("orderTillDate", orderTillDate);
        intent.putExtra("deliveryType", deliveryType);
        intent.putExtra("locality", locality);
        intent.putExtra("doorNo", doorNo);
        intent.putExtra("autoCollectOrderNotes", autoCollectOrderNotes);
        intent.putExtra("selectedItems", selectedItems);
        intent.putExtra("CreationFlow", true);
        ((AppCompatActivity) context).startActivityForResult(intent, 11232);
    }

    /**
     * Opens FreeToolsAutoCollectOrderSearchItemActivity for 11232 with the current selection, so
     * the search can keep selected items marked.
     */
    public void gotoFreeToolsAutoCollectOrderSearchItemActivity(ArrayList<FreeToolsPostMenuItemRequestData> selectedItems) {

        Intent intent = new Intent(context, FreeToolsAutoCollectOrderSearchItemActivity.class);
        intent.putExtra("SelectedItems", selectedItems);
        ((AppCompatActivity) context).startActivityForResult(intent, 11232);
    }

    /**
     * Opens FreeToolsAutoCollectOrderSelectItemsActivity for CREATE_TEXT_MENU. The Boolean
     * overload instead uses FREE_TOOLS_LIVE_STORE and sends isLiveStoreFlow.
     */
    public void gotoFreeToolsAutoCollectOrderSelectItemsActivity() {

        Intent intent = new Intent(context, FreeToolsAutoCollectOrderSelectItemsActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.CREATE_TEXT_MENU);
    }

    /**
     * Plain start of FreeToolsAutoCollectOrdersListActivity through the AppCompatActivity cast.
     */
    public void gotoFreeToolsAutoCollectOrdersListActivity() {

        Intent intent = new Intent(context, FreeToolsAutoCollectOrdersListActivity.class);
        ((AppCompatActivity) context).startActivity(intent);
    }

    /**
     * Plain start of FreeToolsBonusThemesLandingActivity with the limited-time theme data and
     * whether to show its claimed state.
     */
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

    /**
     * Opens FreeToolsBulkOrderAddDetailsActivity for FREE_TOOLS_CREATE_ORDER with the chosen item.
     * SELECTED_BUYERS is attached only for a non-empty list, so null and empty both leave the
     * extra absent.
     */
    public void gotoFreeToolsBulkOrderAddDetailsActivity(FreeToolsPostMenuItemRequestData selectedItem, ArrayList<FreeToolsBuyer> selectedBuyers) {

        Intent intent = new Intent(context, FreeToolsBulkOrderAddDetailsActivity.class);
        intent.putExtra("selectedItem", selectedItem);
        if (selectedBuyers != null && selectedBuyers.size() > 0) {
            intent.putExtra("SELECTED_BUYERS", selectedBuyers);
        }
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.FREE_TOOLS_CREATE_ORDER);
    }

    /**
     * Opens FreeToolsBulkOrderMultiSelectBuyersActivity for FREE_TOOLS_CREATE_ORDER with the item
     * buyers are being picked for.
     */
    public void gotoFreeToolsBulkOrderMultiSelectBuyersActivity(FreeToolsPostMenuItemRequestData selectedItem) {

        Intent intent = new Intent(context, FreeToolsBulkOrderMultiSelectBuyersActivity.class);
        intent.putExtra("selectedItem", selectedItem);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.FREE_TOOLS_CREATE_ORDER);
    }

    /**
     * Opens FreeToolsBulkOrderPreviewActivity for FREE_TOOLS_CREATE_ORDER with the bulk request,
     * the item, the order time and the boxed Integer delivery charge. Buyers go under
     * SELECTED_BUYERS only when there is at least one.
     */
    public void gotoFreeToolsBulkOrderPreviewActivity(FreeToolsPostBulkOrdersRequestObject freeToolsPostBulkOrdersRequestObject,
                                                      FreeToolsPostMenuItemRequestData selectedItem,
                                                      ArrayList<FreeToolsBuyer> selectedBuyers,
                                                      String orderDateTime,
                                                      Integer deliveryCharge) {

        Intent intent = new Intent(context, FreeToolsBulkOrderPreviewActivity.class);
        intent.putExtra("orderDateTime", orderDateTime);
        intent.putExtra("freeToolsPostBulkOrdersRequestObject", freeToolsPostBulkOrdersRequestObject);
        intent.putExtra("selectedItem", selectedItem);
        intent.putExtra("deliveryCharge", deliveryCharge);
        if (selectedBuyers != null && selectedBuyers.size() > 0) {
            intent.putExtra("SELECTED_BUYERS", selectedBuyers);
        }
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.FREE_TOOLS_CREATE_ORDER);
    }

    /**
     * Opens FreeToolsBulkOrderSearchBuyersActivity for FREE_TOOLS_CREATE_ORDER. It follows the
     * same non-empty rule for SELECTED_BUYERS as the other bulk-order screens.
     */
    public void gotoFreeToolsBulkOrderSearchBuyersActivity(FreeToolsPostMenuItemRequestData selectedItem, ArrayList<FreeToolsBuyer> selectedBuyers) {

        Intent intent = new Intent(context, FreeToolsBulkOrderSearchBuyersActivity.class);
        intent.putExtra("selectedItem", selectedItem);
        if (selectedBuyers != null && selectedBuyers.size() > 0) {
            intent.putExtra("SELECTED_BUYERS", selectedBuyers);
        }
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.FREE_TOOLS_CREATE_ORDER);
    }

    /**
     * Opens FreeToolsBulkOrderSelectDishActivity for FREE_TOOLS_CREATE_ORDER, the first bulk-order
     * step, with no extras.
     */
    public void gotoFreeToolsBulkOrderSelectDishActivity() {

        Intent intent = new Intent(context, FreeToolsBulkOrderSelectDishActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.FREE_TOOLS_CREATE_ORDER);
    }

    /**
     * Plain start of FreeToolsBuyerProfileCaptureFromAdvanceActivity with the buyer id and the
     * amount under advanceAmount.
     */
    public void gotoFreeToolsBuyerCaptureFromAdvance(String buyerId, int maxAdvanceAmount) {

        Intent intent = new Intent(context, FreeToolsBuyerProfileCaptureFromAdvanceActivity.class);
        intent.putExtra("buyerId", buyerId);
        intent.putExtra("advanceAmount", maxAdvanceAmount);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens FreeToolsBuyerMenuItemSearchActivity for 11231 with no extras.
     */
    public void gotoFreeToolsBuyerMenuItemSearchActivity() {

        Intent intent = new Intent(context, FreeToolsBuyerMenuItemSearchActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, 11231);
    }

    /**
     * Opens FreeToolsBuyerProfileActivity for FREE_TOOLS_UPDATE_BUYER with the whole buyer. The
     * String overload sends only buyerId.
     */
    public void gotoFreeToolsBuyerProfileActivity(FreeToolsBuyer freeToolsBuyer) {

        Intent intent = new Intent(context, FreeToolsBuyerProfileActivity.class);
        intent.putExtra("freeToolsBuyer", freeToolsBuyer);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.FREE_TOOLS_UPDATE_BUYER);
    }

    /**
     * Opens FreeToolsBuyerSearchActivity for 11231 with the selection flag, the order-time window
     * and the storefront order. Five methods open this screen, all under 11231, each with a
     * different set of keys.
     */
    public void gotoFreeToolsBuyerSearchActivity(Boolean showSelection,
                                                 Boolean storeFrontOrderConfirmation,
                                                 FreeToolsStoreFrontOrder freeToolsStoreFrontOrder,
                                                 String orderTimeStart, String orderTimeEnd) {

        Intent intent = new Intent(context, FreeToolsBuyerSearchActivity.class);
        intent.putExtra("showSelection", showSelection);
        intent.putExtra("orderTimeStart", orderTimeStart);
        intent.putExtra("orderTimeEnd", orderTimeEnd);
        intent.putExtra("storeFrontOrderConfirmation", storeFrontOrderConfirmation);
        intent.putExtra("freeToolsStoreFrontOrder", freeToolsStoreFrontOrder);
        ((AppCompatActivity) context).startActivityForResult(intent, 11231);
    }

    /**
     * Plain start of FreeToolsBuyerTransactionsHistoryActivity for one buyer, with no transition
     * override.
     */
    public void gotoFreeToolsBuyerTransactionsHistoryActivity(FreeToolsBuyer freeToolsBuyer) {

        Intent intent = new Intent(context, FreeToolsBuyerTransactionsHistoryActivity.class);
        intent.putExtra("freeToolsBuyer", freeToolsBuyer);
        context.startActivity(intent);
    }

    /**
     * Opens FreeToolsCreateBuyerNewUserActivity for FREE_TOOLS_ADD_BUYER, the code also used by
     * the add-buyer screens.
     */
    public void gotoFreeToolsCreateBuyerNewUserActivity(Boolean isFromDashBoard) {

        Intent intent = new Intent(context, FreeToolsCreateBuyerNewUserActivity.class);
        intent.putExtra("isFromDashBoard", isFromDashBoard);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.FREE_TOOLS_ADD_BUYER);
    }

    /**
     * Plain start of FreeToolsCreateExpenseActivity through the AppCompatActivity cast.
     */
    public void gotoFreeToolsCreateExpenseActivity() {

        Intent intent = new Intent(context, FreeToolsCreateExpenseActivity.class);
        ((AppCompatActivity) context).startActivity(intent);
    }

    /**
     * Opens FreeToolsCreateMenuAddMenuItemActivity for 11231 in edit mode with the menu request
     * object and three time Strings. The String overload sends only menuCardId.
     */
    public void gotoFreeToolsCreateMenuAddMenuItemActivity(FreeToolsPostMenuCardRequestObject freeToolsPostMenuCardRequestObject,
                                                           String orderStartTime,
                                                           String freeToolsDeliveryStartTime,
                                                           String freeToolsDeliveryEndTime) {

        Intent intent = new Intent(context, FreeToolsCreateMenuAddMenuItemActivity.class);
        intent.putExtra("FreeToolsMenuItem", freeToolsPostMenuCardRequestObject);
        intent.putExtra("editMenu", true);
        intent.putExtra("orderEndTime", orderStartTime);
        intent.putExtra("deliveryStartTime", freeToolsDeliveryStartTime);
        intent.putExtra("deliveryEndTime", freeToolsDeliveryEndTime);
        ((AppCompatActivity) context).startActivityForResult(intent, 11231);
    }

    /**
     * Opens EditMenuItemActivity for 11231 with no extras. gotoCreateMenuItemActivity() opens the
     * same screen under 105.
     */
    public void gotoFreeToolsCreateMenuItemActivity() {

        Intent intent = new Intent(context, EditMenuItemActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, 11231);
    }

    /**
     * Opens FreeToolsCreateNewMenuActivity for 11231 with no extras. The menuCardId overload sets
     * editMenu true.
     */
    public void gotoFreeToolsCreateNewMenuActivity() {

        Intent intent = new Intent(context, FreeToolsCreateNewMenuActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, 11231);
    }

    /**
     * Opens FreeToolsCreateOrderPaymentStatusActivity for FREE_TOOLS_CREATE_ORDER with the order
     * as a Parcelable, the items and the buyer.
     */
    public void gotoFreeToolsCreateOrderPaymentStatusActivity(FreeToolsPostOrderData freeToolsPostOrderData,
                                                              FreeToolsBuyer freeToolsBuyer,
                                                              ArrayList<FreeToolsPostMenuItemRequestData> selectedItems) {

        Intent intent = new Intent(context, FreeToolsCreateOrderPaymentStatusActivity.class);
        intent.putExtra("freeToolsPostOrderData", (Parcelable) freeToolsPostOrderData);
        intent.putExtra("selectedItems", selectedItems);
        intent.putExtra("freeToolsBuyer", freeToolsBuyer);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.FREE_TOOLS_CREATE_ORDER);
    }

    /**
     * Opens FreeToolsCreateOrderPreviewActivity for FREE_TOOLS_CREATE_ORDER with the order, items
     * and buyer, and isPreview. Two other overloads reach the same preview for storefront or
     * live-store confirmations.
     */
    public void gotoFreeToolsCreateOrderPreviewActivity(FreeToolsPostOrderData freeToolsPostOrderData,
                                                        FreeToolsBuyer freeToolsBuyer,
                                                        ArrayList<FreeToolsPostMenuItemRequestData> selectedItems,
                                                        Boolean isPreview) {

        Intent intent = new Intent(context, FreeToolsCreateOrderPreviewActivity.class);
        intent.putExtra("freeToolsPostOrderData", (Parcelable) freeToolsPostOrderData);
        intent.putExtra("selectedItems", selectedItems);
        intent.putExtra("freeToolsBuyer", freeToolsBuyer);
        intent.putExtra("isPreview", isPreview);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.FREE_TOOLS_CREATE_ORDER);
    }

    /**
     * Opens FreeToolsCreateOrderSuccessActivity for FREE_TOOLS_CREATE_ORDER with the order, items,
     * buyer, the pending-orders flag and the boxed amount paid.
     */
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
        intent.putExtra("amountPaid", amountPaid);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.FREE_TOOLS_CREATE_ORDER);
    }

    /**
     * Opens FreeToolsLiveStoreCreateSuccessActivity for FREE_TOOLS_LIVE_STORE with the new store.
     */
    public void gotoFreeToolsCreateStoreSuccess(FreeToolsPostLiveStore freeToolsPostLiveStore) {
        Intent intent = new Intent(context, FreeToolsLiveStoreCreateSuccessActivity.class);
        intent.putExtra("freeToolsPostLiveStore", freeToolsPostLiveStore);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.FREE_TOOLS_LIVE_STORE);
    }

    /**
     * Plain start of FreeToolsCustomersSampleSmartScanReportActivity through the AppCompatActivity
     * cast.
     */
    public void gotoFreeToolsCustomersSampleSmartScanReportActivity() {
        Intent intent = new Intent(context, FreeToolsCustomersSampleSmartScanReportActivity.class);
        ((AppCompatActivity) context).startActivity(intent);
    }

    /**
     * Plain start of FreeToolsDelhiveryDeliveriesActivity on tab position, followed by the slide
     * transition.
     */
    public void gotoFreeToolsDelhiveryDeliveriesActivity(int position) {
        Intent intent = new Intent(context, FreeToolsDelhiveryDeliveriesActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of the delivery transactions history screen, with no extras and the slide
     * transition.
     */
    public void gotoFreeToolsDelhiveryTransactionsHostoryActivity() {
        Intent intent = new Intent(context, FreeToolsDelhiveryTransactionsHostoryActivity.class);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of FreeToolsDeliveriesActivity on tab position.
     */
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
     * Opens FreeToolsDeliveriesSuccessfulActivity for the shared delivery request code. It carries
     * the tracking URL, the response, the request, both addresses under pickUpAddress and
     * deliveryAddress, the buyer name and the estimate.
     */
    public void gotoFreeToolsDeliveriesSuccessfulActivity(String trackingUrl, FreeToolsGetDeliveries freeToolsGetDeliveries, FreeToolsPostDeliveryRequestObject freeToolsPostDeliveryRequestObject, String storePickUpAddress, String buyerDeliveryAddress, String buyerName, FreeToolsDelhiveryEstimation freeToolsDelhiveryEstimation) {
        Intent intent = new Intent(context, FreeToolsDeliveriesSuccessfulActivity.class);
        intent.putExtra("trackingUrl", trackingUrl);
        intent.putExtra("freeToolsGetDeliveries", freeToolsGetDeliveries);
        intent.putExtra("freeToolsPostDeliveryRequestObject", freeToolsPostDeliveryRequestObject);
        intent.putExtra("pickUpAddress", storePickUpAddress);
        intent.putExtra("deliveryAddress", buyerDeliveryAddress);
        intent.putExtra("buyerName", buyerName);
        intent.putExtra("freeToolsDelhiveryEstimation", freeToolsDelhiveryEstimation);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.DELHIVERY);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens FreeToolsDeliveryAgentDeliveriesActivity for the shared delivery request code with one
     * agent object.
     */
    public void gotoFreeToolsDeliveryAgentDeliveriesActivity(FreeToolsDeliveryAgentObject agentObject) {
        Intent intent = new Intent(context, FreeToolsDeliveryAgentDeliveriesActivity.class);
        intent.putExtra("freeToolsDeliveryAgentObject", agentObject);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.DELHIVERY);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens FreeToolsDishTagSuggestionActivity for REQUEST_CODE_EDIT_DISH_TAG_CATEGORY, the code
     * goToAddDishTagAndCategory also uses.
     */
    public void gotoFreeToolsDishTagSuggestionActivity(FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData) {
        Intent intent = new Intent(context, FreeToolsDishTagSuggestionActivity.class);
        intent.putExtra("FreeToolsMenuItem", freeToolsPostMenuItemRequestData);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.REQUEST_CODE_EDIT_DISH_TAG_CATEGORY);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Plain start of FreeToolsEarningDetailsActivity for a time window, with the day filter and
     * whether to open on the delivery-charge tab.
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
     * Plain start of FreeToolsEarningSummaryOrderDetailsActivity with the day filter, the window
     * and a boxed Integer position.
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

    /**
     * Plain start of FreeToolsEarningSummaryActivity on tab position.
     */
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

    /**
     * Opens FreeToolsEditDishCostActivity for REQUEST_CODE_EDIT_DISH_COST, shared with
     * gotoEditDishCostActivity.
     */
    public void gotoFreeToolsEditDishCostActivity(FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData) {
        Intent intent = new Intent(context, FreeToolsEditDishCostActivity.class);
        intent.putExtra("FreeToolsMenuItem", freeToolsPostMenuItemRequestData);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.REQUEST_CODE_EDIT_DISH_COST);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Opens FreeToolsEditOrderActivity for ORDER_DETAILS_STATUS_UPDATED through the Activity cast.
     * The Boolean overload adds gotoDetails.
     */
    public void gotoFreeToolsEditOrderActivity(FreeToolsActiveOrdersDatum orderData) {
        Intent intent = new Intent(context, FreeToolsEditOrderActivity.class);
        intent.putExtra("orderData", orderData);
        ((Activity) context).startActivityForResult(intent, Constants.ORDER_DETAILS_STATUS_UPDATED);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens FreeToolsEditReminderPaymntMsgActivity for FREE_TOOLS_REMINDERS. buyerId is a boxed
     * Integer stored as a Serializable.
     */
    public void gotoFreeToolsEditReminderPaymntMsgActivity(String paymentID, Integer buyerID) {
        Intent intent = new Intent(context, FreeToolsEditReminderPaymntMsgActivity.class);
        intent.putExtra(paymentID, paymentID);
        intent.putExtra("buyerId", buyerID);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.FREE_TOOLS_REMINDERS);
    }

    /**
     * Opens FreeToolsEditStoreItemStatusActivity for FREE_TOOLS_LIVE_STORE by store id. The
     * StoreCollection overload sends the collection instead.
     */
    public void gotoFreeToolsEditStoreItemStatusActivity(String storeId) {
        Intent intent = new Intent(context, FreeToolsEditStoreItemStatusActivity.class);
        intent.putExtra("storeId", storeId);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.FREE_TOOLS_LIVE_STORE);
    }

    /**
     * Plain start of FreeToolsExpenseHistoryActivity through the AppCompatActivity cast.
     */
    public void gotoFreeToolsExpenseHistoryActivity() {
        Intent intent = new Intent(context, FreeToolsExpenseHistoryActivity.class);
        ((AppCompatActivity) context).startActivity(intent);
    }

    /**
     * Plain start of FreeToolsExpenseSummaryActivity on tab position.
     */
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
     * Plain start of MenuFTUEActivity. isFTUE goes under isFromDashboard and issue_type under
     * FAQ_TYPE; the other two overloads send language or FAQ data instead.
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
     * Opens FreeToolsFtueFirstScreenActivity for 11234, the code shared by the three FTUE screens
     * and some new-user steps.
     */
    public void gotoFreeToolsFtueFirstScreenActivity() {
        Intent intent = new Intent(context, FreeToolsFtueFirstScreenActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, 11234);
    }

    /**
     * Opens FreeToolsFtueSecondScreenActivity for 11234 with no extras.
     */
    public void gotoFreeToolsFtueSecondScreenActivity() {
        Intent intent = new Intent(context, FreeToolsFtueSecondScreenActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, 11234);
    }

    /**
     * Opens FreeToolsFtueThirdScreenActivity for 11234 with no extras.
     */
    public void gotoFreeToolsFtueThirdScreenActivity() {
        Intent intent = new Intent(context, FreeToolsFtueThirdScreenActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, 11234);
    }

    /**
     * Plain start of FreeToolsInAppContestTutorialsActivity through the AppCompatActivity cast.
     */
    public void gotoFreeToolsInAppContestTutorialsActivity() {
        Intent intent = new Intent(context, FreeToolsInAppContestTutorialsActivity.class);
        ((AppCompatActivity) context).startActivity(intent);
    }

    /**
     * Plain start of FreeToolsInAppContestWinnerDetailsActivity for one ContestEvent.
     */
    public void gotoFreeToolsInAppContestWinnerDetailsActivity(ContestEvent contestEvent) {
        Intent intent = new Intent(context, FreeToolsInAppContestWinnerDetailsActivity.class);
        intent.putExtra("contestEvent", contestEvent);
        ((AppCompatActivity) context).startActivity(intent);
    }

    /**
     * Plain start of FreeToolsInAppEventDetailsActivity. The name goes under groupName, with the
     * event id, the event and the store.
     */
    public void gotoFreeToolsInAppEventDetailsActivity(String name, String contestEventId, ContestEvent contestEvent, FreeToolsPostLiveStore freeToolsPostLiveStore) {
        Intent intent = new Intent(context, FreeToolsInAppEventDetailsActivity.class);
        intent.putExtra("groupName", name);
        intent.putExtra("contestEventId", contestEventId);
        intent.putExtra("contestEvent", contestEvent);
        intent.putExtra("freeToolsPostLiveStore", freeToolsPostLiveStore);
        ((AppCompatActivity) context).startActivity(intent);
    }

    /**
     * Plain start of FreeToolsInsightsActivity through the Context, with no cast and no
     * transition.
     */
    public void gotoFreeToolsInsightsActivity() {
        Intent intent = new Intent(context, FreeToolsInsightsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens FreeToolsNewLandingActivity as the root of a cleared task, with setFlags placed before
     * the addFlags so they are kept. The call is made with request code 11231.
     */
    public void gotoFreeToolsLandingActivity() {
        Intent intent = new Intent(context, FreeToolsNewLandingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ((AppCompatActivity) context).startActivityForResult(intent, 11231);
    }

    /**
     * Plain start of FreeToolsLimitedTimeThemeClaimActivity with the theme data.
     */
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
     * Opens FreeToolsLiveStoreDeliveryDetailsActivity for FREE_TOOLS_LIVE_STORE with the store
     * draft. An overload adds isLoginFlow.
     */
    public void gotoFreeToolsLiveStoreDeliveryDetailsActivity(FreeToolsPostLiveStore freeToolsPostLiveStore) {
        Intent intent = new Intent(context, FreeToolsLiveStoreDeliveryDetailsActivity.class);
        intent.putExtra("freeToolsPostLiveStore", freeToolsPostLiveStore);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.FREE_TOOLS_LIVE_STORE);
    }

    /**
     * Opens FreeToolsLiveStoreDetailsActivity for FREE_TOOLS_LIVE_STORE with no extras. Overloads
     * add isLoginFlow, or the draft plus editPosition.
     */
    public void gotoFreeToolsLiveStoreDetailsActivity() {
        Intent intent = new Intent(context, FreeToolsLiveStoreDetailsActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.FREE_TOOLS_LIVE_STORE);
    }

    /**
     * Opens FreeToolsLiveStorePaymentDetailsActivity for FREE_TOOLS_LIVE_STORE with the store
     * draft.
     */
    public void gotoFreeToolsLiveStorePaymentDetailsActivity(FreeToolsPostLiveStore freeToolsPostLiveStore) {
        Intent intent = new Intent(context, FreeToolsLiveStorePaymentDetailsActivity.class);
        intent.putExtra("freeToolsPostLiveStore", freeToolsPostLiveStore);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.FREE_TOOLS_LIVE_STORE);
    }

    /**
     * Opens StoreDeliveryChargeRateSheetActivity for FREE_TOOLS_LIVE_STORE with the store draft.
     */
    public void gotoFreeToolsLiveStoreRateSheetActivity(FreeToolsPostLiveStore freeToolsPostLiveStore) {
        Intent intent = new Intent(context, StoreDeliveryChargeRateSheetActivity.class);
        intent.putExtra("freeToolsPostLiveStore", freeToolsPostLiveStore);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.FREE_TOOLS_LIVE_STORE);
    }

    /**
     * Opens FreeToolsMainActivity for 11231 with no position. The int overload uses 11241 and
     * sends position.
     */
    public void gotoFreeToolsMainActivity() {
        Intent intent = new Intent(context, FreeToolsMainActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, 11231);
    }

    /**
     * Opens FreeToolsMenuItemToDishActivity for 11231 with the menu item.
     */
    public void gotoFreeToolsMenuItemToDishActivity(FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData) {
        Intent intent = new Intent(context, FreeToolsMenuItemToDishActivity.class);
        intent.putExtra("FreeToolsMenuItem", freeToolsPostMenuItemRequestData);
        ((AppCompatActivity) context).startActivityForResult(intent, 11231);
    }

    /**
     * Plain start of FreeToolsMenuItemToDishSyncActivity through the AppCompatActivity cast.
     */
    public void gotoFreeToolsMenuItemToDishSyncActivity() {
        Intent intent = new Intent(context, FreeToolsMenuItemToDishSyncActivity.class);
        ((AppCompatActivity) context).startActivity(intent);
    }

    /**
     * Plain start of MenuItemListParentActivity, followed by the slide transition.
     */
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
     * Plain start of FreeToolsDishToMenuItemSyncActivity.
     */
    public void gotoFreeToolsMenuItemsToDishSyncActivity() {
        Intent intent = new Intent(context, FreeToolsDishToMenuItemSyncActivity.class);
        ((AppCompatActivity) context).startActivity(intent);
    }

    /**
     * Opens FreeToolsMenuListActivity for 11231 with no extras.
     */
    public void gotoFreeToolsMenuListActivity() {
        Intent intent = new Intent(context, FreeToolsMenuListActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, 11231);
    }

    /**
     * Plain start of FreeToolsMenuPreviewActivity with the menu card. isCardCreated goes under
     * createFlow.
     */
    public void gotoFreeToolsMenuPreviewActivity(FreeToolsMenuCard freeToolsMenuCard, Boolean isCardCreated) {
        Intent intent = new Intent(context, FreeToolsMenuPreviewActivity.class);
        intent.putExtra("FreeToolsMenuCard", freeToolsMenuCard);
        intent.putExtra("createFlow", isCardCreated);
        ((AppCompatActivity) context).startActivity(intent);
    }

    /**
     * Plain start of FreeToolsMainActivity on a tab position, with no result expected, followed by
     * the slide transition on the Activity cast.
     */
    public void gotoFreeToolsMenuThemeActivity(int position) {
        Intent intent = new Intent(context, FreeToolsMainActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Opens MenuThemeFiltersActivity for FREE_TOOLS_MENU_THEME_FILTER through the Activity cast.
     */
    public void gotoFreeToolsMenuThemeFilters() {
        Intent intent = new Intent(context, MenuThemeFiltersActivity.class);
        ((Activity) context).startActivityForResult(intent, Constants.FREE_TOOLS_MENU_THEME_FILTER);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens FreeToolsMenuThemeSelectionActivity for 11231 with the card id under MENU_CARD_ID. The
     * overload adds createFlow.
     */
    public void gotoFreeToolsMenuThemeSelectionActivity(String id) {
        Intent intent = new Intent(context, FreeToolsMenuThemeSelectionActivity.class);
        intent.putExtra("MENU_CARD_ID", id);
        ((AppCompatActivity) context).startActivityForResult(intent, 11231);
    }

    /**
     * Plain start of FreeToolsMainActivity pre-filtered to a category. The boxed Integer category
     * id goes as a Serializable, along with the category name and the tab position.
     */
    public void gotoFreeToolsMenuThemeWithCategory(Integer selectedCateogory, String selectedCategoryName, int position) {
        Intent intent = new Intent(this.context, FreeToolsMainActivity.class);
        intent.putExtra("categoryId", selectedCateogory);
        intent.putExtra("categoryName", selectedCategoryName);
        intent.putExtra("position", position);
        this.context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }


    /**
     * Opens FreeToolsMenuThemesCollectionActivity for 11231 with no extras.
     */
    public void gotoFreeToolsMenuThemesCollectionActivity() {
        Intent intent = new Intent(this.context, FreeToolsMenuThemesCollectionActivity.class);
        ((AppCompatActivity)context).startActivityForResult(intent,11231);
    }

    /**
     * Opens FreeToolsTextImageMergedMenuActivity for 11241 with the selected category position.
     */
    public void gotoFreeToolsMergedMenuActivity(int selectedCategoryPosition) {
        Intent intent = new Intent(this.context, FreeToolsTextImageMergedMenuActivity.class);
        intent.putExtra("position",selectedCategoryPosition);
        ((AppCompatActivity)context).startActivityForResult(intent,11241);
    }

    /**
     * Plain start of FreeToolsMonthlyExpenseSummaryActivity for a month and year, both boxed
     * Integers.
     */
    public void gotoFreeToolsMonthlyExpenseSummaryActivity(Integer monthId, Integer yearValue) {
        Intent intent = new Intent(context, FreeToolsMonthlyExpenseSummaryActivity.class);
        intent.putExtra("month", monthId);
        intent.putExtra("year", yearValue);
        ((AppCompatActivity) context).startActivity(intent);
    }

    /**
     * Restarts FreeToolsNewLandingActivity as the root of a cleared task with no extras. Overloads
     * add page or isFtoa.
     */
    public void gotoFreeToolsNewLandingActivity() {
        Intent homeIntent = new Intent(this.context, FreeToolsNewLandingActivity.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ((AppCompatActivity)context).startActivity(homeIntent);
    }

    /**
     * Opens FreeToolsNewUserAddFirstOrderActivity for 11234.
     */
    public void gotoFreeToolsNewUserAddFirstOrderActivity(String buyer) {
        Intent intent = new Intent(this.context, FreeToolsNewUserAddFirstOrderActivity.class);
        intent.putExtra(buyer, buyer);
        ((AppCompatActivity)context).startActivityForResult(intent,11234);
    }

    /**
     * Opens FreeToolsNewUserCreateMenuItemsActivity for 11231. isMenuItemAvailable travels under
     * isFromDashBoard.
     */
    public void gotoFreeToolsNewUserCreateMenuItemsActivity(String buyer, Boolean isMenuItemAvailable) {
        Intent intent = new Intent(this.context, FreeToolsNewUserCreateMenuItemsActivity.class);
        intent.putExtra("buyerName",buyer);
        intent.putExtra("isFromDashBoard",isMenuItemAvailable);
        ((AppCompatActivity)context).startActivityForResult(intent,11231);
    }

    /**
     * Opens FreeToolsNewUserOrderPreviewActivity for FREE_TOOLS_CREATE_ORDER with the order as a
     * Parcelable, the items, the buyer name and the isFromDashBoard flag.
     */
    public void gotoFreeToolsNewUserOrderPreviewActivity(FreeToolsPostOrderData freeToolsPostOrderData, String buyerName, ArrayList<FreeToolsPostMenuItemRequestData> selectedMenuItems, Boolean isMenuItemAvailable) {
        Intent intent = new Intent(this.context, FreeToolsNewUserOrderPreviewActivity.class);
        intent.putExtra("freeToolsPostOrderData",(Parcelable) freeToolsPostOrderData);
        intent.putExtra("selectedItems", selectedMenuItems);
        intent.putExtra("buyerName", buyerName);
        intent.putExtra("isFromDashBoard", isMenuItemAvailable);
        ((AppCompatActivity)context).startActivityForResult(intent,Constants.FREE_TOOLS_CREATE_ORDER);
    }

    /**
     * Opens FreeToolsOrderAddDetailsActivity for FREE_TOOLS_CREATE_ORDER with the order, the buyer
     * and the items. The four-argument overload sends a buyer name and new-user flags instead.
     */
    public void gotoFreeToolsOrderAddDetailsActivity(FreeToolsPostOrderData freeToolsPostOrderData, FreeToolsBuyer freeToolsBuyer,ArrayList<FreeToolsPostMenuItemRequestData> selectedMenuItems) {
        Intent intent = new Intent(context, FreeToolsOrderAddDetailsActivity.class);
        intent.putExtra("freeToolsPostOrderData",(Parcelable) freeToolsPostOrderData);
        intent.putExtra("freeToolsBuyer",freeToolsBuyer);
        intent.putExtra("selectedItems",selectedMenuItems);
        ((AppCompatActivity) context).startActivityForResult(intent,Constants.FREE_TOOLS_CREATE_ORDER);
    }

    /**
     * Opens FreeToolsActiveOrderDetailsActivity for ORDER_DETAILS_STATUS_UPDATED with the order id
     * and the already-loaded data.
     */
    public void gotoFreeToolsOrderDetails(String orderId,FreeToolsActiveOrdersDatum orderData) {
        Intent intent = new Intent(this.context, FreeToolsActiveOrderDetailsActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderData", orderData);
        ((Activity) this.context).startActivityForResult(intent, Constants.ORDER_DETAILS_STATUS_UPDATED);
        if(this.context instanceof AppCompatActivity){
            ((AppCompatActivity)this.context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);}
        else{
            ((Activity)this.context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);}
    }


    /**
     * Plain start of FreeToolsOrderHistoryActivity, followed by the slide transition.
     */
    public void gotoFreeToolsOrderHistory() {
        Intent intent = new Intent(this.context, FreeToolsOrderHistoryActivity.class);
        this.context.startActivity(intent);
        if(this.context instanceof AppCompatActivity){
            ((AppCompatActivity)this.context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);}
        else{
            ((Activity)this.context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens FreeToolsOrderSearchActivity for result 2115 with the raw and formatted date and the
     * today and tomorrow flags, which are boxed Booleans.
     */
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
     * Opens FreeToolsOrdersSpecificDateActivity for 2115 with the date, the total count as an int,
     * the two pending counts as Strings, and the active and PN flags.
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

    /**
     * Plain start of FreeToolsOrdersReceivedActivity with no position extra.
     */
    public void gotoFreeToolsOrdersReceivedActivity() {
        Intent intent = new Intent(this.context, FreeToolsOrdersReceivedActivity.class);
        ((AppCompatActivity)context).startActivity(intent);
    }

    /**
     * Opens FreeToolsPaymentsModeSelectionActivity for 11231 with the menu card, the remaining
     * credits and createFlow.
     */
    public void gotoFreeToolsPaymentsModeSelectionActivity(FreeToolsMenuCard freeToolsMenuCard, Integer remainingBuddyCredits, Boolean isCreateFlow) {
        Intent intent = new Intent(this.context, FreeToolsPaymentsModeSelectionActivity.class);
        intent.putExtra("FreeToolsMenuCard",freeToolsMenuCard);
        intent.putExtra("RemainingBuddyCredits", remainingBuddyCredits);
        intent.putExtra("createFlow",isCreateFlow);
        ((AppCompatActivity)context).startActivityForResult(intent,11231);
    }

    /**
     * Opens the same payment-mode screen for FREE_TOOLS_MENU_THEME_SELECT_PAYMENT with a theme
     * instead of a card.
     */
    public void gotoFreeToolsPaymentsModeSelectionV1Activity(MenuCardTheme menuCardTheme, Integer remainingBuddyCredits ) {
        Intent intent = new Intent(this.context, FreeToolsPaymentsModeSelectionActivity.class);
        intent.putExtra("menuCardTheme",menuCardTheme);
        intent.putExtra("RemainingBuddyCredits", remainingBuddyCredits);
        ((AppCompatActivity)context).startActivityForResult(intent,Constants.FREE_TOOLS_MENU_THEME_SELECT_PAYMENT);
    }

    /**
     * Plain start of FreeToolsPendingOrdersActivity, followed by the slide transition.
     */
    public void gotoFreeToolsPendingOrders() {
        Intent intent = new Intent(this.context, FreeToolsPendingOrdersActivity.class);
        this.context.startActivity(intent);
        if(this.context instanceof AppCompatActivity){
            ((AppCompatActivity)this.context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);}
        else{
            ((Activity)this.context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens FreeToolsPostAdvancePaymentsActivity for FREE_TOOLS_ADD_ADV_AMOUNT with the buyer id
     * and the buyer.
     */
    public void gotoFreeToolsPostAdvancePaymentsActivity(Integer buyerId, FreeToolsBuyer freeToolsBuyer) {
        Intent intent = new Intent(context, FreeToolsPostAdvancePaymentsActivity.class);
        intent.putExtra("buyerId",buyerId);
        intent.putExtra("freeToolsBuyer",freeToolsBuyer);
        ((AppCompatActivity)context).startActivityForResult(intent, Constants.FREE_TOOLS_ADD_ADV_AMOUNT);
    }

    /**
     * Opens FreeToolsReminderMsgReviewActivity for FREE_TOOLS_REMINDERS, a code shared by the
     * reminder screens.
     */
    public void gotoFreeToolsReminderMsgReviewActivity(FreeToolsBuyer buyer) {
        Intent intent = new Intent(this.context, FreeToolsReminderMsgReviewActivity.class);
        intent.putExtra("freeToolsBuyer", buyer);
        ((AppCompatActivity)context).startActivityForResult(intent,Constants.FREE_TOOLS_REMINDERS);
    }
    /**
     * Opens FreeToolsReminderOptionsActivity for FREE_TOOLS_REMINDERS with the buyer.
     */
    public void gotoFreeToolsReminderOptionsActivity(FreeToolsBuyer buyer) {
        Intent intent = new Intent(this.context, FreeToolsReminderOptionsActivity.class);
        intent.putExtra("freeToolsBuyer", buyer);
        ((AppCompatActivity)context).startActivityForResult(intent,Constants.FREE_TOOLS_REMINDERS);
    }

    /**
     * Opens MenuItemSearchActivity for 11231 with the category ids as one String.
     * gotoSearchMenuItemActivity opens it under MENU_ITEM_SEARCH.
     */
    public void gotoFreeToolsSearchMenuItemActivity( String selectedCategoryIds) {
        Intent intent = new Intent(this.context, MenuItemSearchActivity.class);
        intent.putExtra("menuItemCategoryIds", selectedCategoryIds);
        ((AppCompatActivity)context).startActivityForResult(intent, 11231);
    }

    /**
     * Plain start of FreeToolsSettingsActivity through the AppCompatActivity cast.
     */
    public void gotoFreeToolsSettingsActivity() {
        Intent intent = new Intent(this.context, FreeToolsSettingsActivity.class);
        ((AppCompatActivity)context).startActivity(intent);
    }

    /**
     * Plain start of FreeToolsShareThemeEventReferralCodeActivity with the two themes and the
     * referral code.
     */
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

    /**
     * Plain start of FreeToolsSmartScanInsightsInProgressListActivity, choosing the customer or
     * product list with isCustomerList.
     */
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

    /**
     * Plain start of FreeToolsSmartScanMilestoneCustomerInfoActivity.
     */
    public void gotoFreeToolsSmartScanMilestoneCustomerInfoActivity() {
        Intent intent = new Intent(context, FreeToolsSmartScanMilestoneCustomerInfoActivity.class);
        ((AppCompatActivity) context).startActivity(intent);
    }

    /**
     * Plain start of FreeToolsSmartScanMilestoneDishInfoActivity.
     */
    public void gotoFreeToolsSmartScanMilestoneDishInfoActivity() {
        Intent intent = new Intent(context, FreeToolsSmartScanMilestoneDishInfoActivity.class);
        ((AppCompatActivity) context).startActivity(intent);
    }

    /**
     * Plain start of FreeToolsSmartScanPNLandingActivity with two String extras, followed by the
     * slide transition.
     */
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
     * Opens FreeToolsSmartScanProductDetailsActivity for result 106 with the whole item under
     * MenuItem. The String overload sends only menuItemId.
     */
    public void gotoFreeToolsSmartScanProductDetailsActivity(FreeToolsPostMenuItemRequestData freeToolsMenuItemData) {
        Intent intent = new Intent(context, FreeToolsSmartScanProductDetailsActivity.class);
        intent.putExtra("MenuItem",freeToolsMenuItemData);
        ((AppCompatActivity) context).startActivityForResult(intent,106);
    }

    /**
     * Plain start of FreeToolsSmartScanProductsInfoActivity.
     */
    public void gotoFreeToolsSmartScanProductsInfoActivity() {
        Intent intent = new Intent(context, FreeToolsSmartScanProductsInfoActivity.class);
        ((AppCompatActivity) context).startActivity(intent);
    }

    /**
     * Plain start of FreeToolsSmartScanProductsSampleReportActivity.
     */
    public void gotoFreeToolsSmartScanProductsSampleReportActivity() {
        Intent intent = new Intent(context, FreeToolsSmartScanProductsSampleReportActivity.class);
        ((AppCompatActivity) context).startActivity(intent);
    }

    /**
     * Plain start of FreeToolsStoreConfirmedOrdersActivity, followed by the slide transition.
     */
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
     * Opens FreeToolsStoreFTUEActivity for FREE_TOOLS_LIVE_STORE with isLoginFlow.
     */
    public void gotoFreeToolsStoreFTUEActivity(Boolean isLoginFlow) {
        Intent intent = new Intent(this.context, FreeToolsStoreFTUEActivity.class);
        intent.putExtra("isLoginFlow",isLoginFlow);
        ((AppCompatActivity)this.context).startActivityForResult(intent,Constants.FREE_TOOLS_LIVE_STORE);
        if(this.context instanceof AppCompatActivity){
            ((AppCompatActivity)this.context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);}
        else{
            ((Activity)this.context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of FreeToolsStoreFTUEInitActivity with no extras. The Boolean overload sends
     * isLoginFlow.
     */
    public void gotoFreeToolsStoreFTUEInitActivity() {
        Intent intent = new Intent(this.context, FreeToolsStoreFTUEInitActivity.class);
        this.context.startActivity(intent);
        if(this.context instanceof AppCompatActivity){
            ((AppCompatActivity)this.context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);}
        else{
            ((Activity)this.context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens FreeToolsStoreOrderDetailsActivity for ORDER_DETAILS_STATUS_UPDATED with the loaded
     * order. The String overload sends only orderId.
     */
    public void gotoFreeToolsStoreOrderDetailsActivity(FreeToolsLiveStoreOrderData mOrderData) {
        Intent intent = new Intent(this.context, FreeToolsStoreOrderDetailsActivity.class);
        intent.putExtra("orderData", mOrderData);
        ((Activity) this.context).startActivityForResult(intent, Constants.ORDER_DETAILS_STATUS_UPDATED);
        if(this.context instanceof AppCompatActivity){
            ((AppCompatActivity)this.context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);}
        else{
            ((Activity)this.context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);}
    }

    /**
     * Shows StoreOrderReceivedNotifActivity in its own task without needing an Activity context,
     * since there is no cast and no transition. The coordinates go as a Serializable ArrayList
     * under longlat.
     */
    public void gotoFreeToolsStoreOrderReceivedNotification(FreeToolsLiveStoreOrderData order, ArrayList<Double> mSelectedMenuLonglat) {
        Intent intent = new Intent(context, StoreOrderReceivedNotifActivity.class);
        intent.putExtra("order", order);
        intent.putExtra("longlat", mSelectedMenuLonglat);
        // NEW_TASK lets the launch come from any Context. MULTIPLE_TASK makes each call create a
        // separate task instead of reusing one, and EXCLUDE_FROM_RECENTS keeps those tasks out of
        // the recents list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    /**
     * Plain start of FreeToolsStoreOrdersActivity without a position. The Integer overload sends
     * one.
     */
    public void gotoFreeToolsStoreOrdersActivity() {
        Intent intent = new Intent(this.context, FreeToolsStoreOrdersActivity.class);
        this.context.startActivity(intent);
        if(this.context instanceof AppCompatActivity){
            ((AppCompatActivity)this.context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);}
        else{
            ((Activity)this.context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens FreeToolsStoresFTUEActivity for 11234.
     */
    public void gotoFreeToolsStoresFTUEActivity() {
        Intent intent = new Intent(context, FreeToolsStoresFTUEActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, 11234);
    }

    /**
     * Plain start of FreeToolsSummaryDetailsActivity.
     */
    public void gotoFreeToolsSummaryDetailsActivity() {
        Intent intent = new Intent(context, FreeToolsSummaryDetailsActivity.class);
        ((AppCompatActivity) context).startActivity(intent);
    }

    /**
     * Plain start of FreeToolsTutorialsActivity in a chosen language String.
     */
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

    /**
     * Opens FreeToolsUnSavedItemsActivity for 11231 with the unsaved items as a Serializable list.
     * The category name goes under FreeToolsMenuCard.
     */
    public void gotoFreeToolsUnSavedItemsActivity(ArrayList<FreeToolsPostMenuItemRequestData> unSavedMenuItems, String categoryName) {
        Intent intent = new Intent(context, FreeToolsUnSavedItemsActivity.class);
        intent.putExtra("FreeToolsMenuItem",unSavedMenuItems);
        intent.putExtra("FreeToolsMenuCard",categoryName);
        ((AppCompatActivity) context).startActivityForResult(intent,11231);
    }

    /**
     * Opens FreeToolsUpdateOrderPaymentStatusActivity for UPDATE_STATUS with a Serializable list
     * of orders, an int count under totalUpdateOrderCount and isUpdateOrders.
     */
    public void gotoFreeToolsUpdateCashPaymentStatus(List<FreeToolsActiveOrdersDatum> noAdvancePaymentList, int totalUpdateOrderCount, boolean isUpdateOrders) {
        Intent intent = new Intent(context, FreeToolsUpdateOrderPaymentStatusActivity.class);
        intent.putExtra("noAdvancePaymentList", (Serializable) noAdvancePaymentList);
        intent.putExtra("totalUpdateOrderCount", totalUpdateOrderCount);
        intent.putExtra("isUpdateOrders", isUpdateOrders);
        ((Activity) context).startActivityForResult(intent, Constants.UPDATE_STATUS);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens the same payment-status screen for UPDATE_STATUS by date. Here totalOrderCount is a
     * String, not the int count the list variant sends.
     */
    public void gotoFreeToolsUpdateOrderPaymentStatus(String startDate, String formattedDate, String totalOrderCount, boolean isUpdateOrders) {
        Intent intent = new Intent(context, FreeToolsUpdateOrderPaymentStatusActivity.class);
        intent.putExtra("startDate", startDate);
        intent.putExtra("formattedDate", formattedDate);
        intent.putExtra("totalOrderCount", totalOrderCount);
        intent.putExtra("isUpdateOrders", isUpdateOrders);
        ((Activity) context).startActivityForResult(intent, Constants.UPDATE_STATUS);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of FreeToolsViewAllBuyerOrdersActivity for one buyer id and name.
     */
    public void gotoFreeToolsViewAllBuyerOrders(String buyerId, String buyerName) {
        Intent intent = new Intent(context, FreeToolsViewAllBuyerOrdersActivity.class);
        intent.putExtra("buyerId", buyerId);
        intent.putExtra("buyerName", buyerName);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of FreeToolsViewLiveStoreActivity.
     */
    public void gotoFreeToolsViewLiveStoreActivity() {
        Intent intent = new Intent(context, FreeToolsViewLiveStoreActivity.class);
        ((AppCompatActivity) context).startActivity(intent);
    }

    /**
     * Opens FullScreenViewPagerActivity for REQUEST_CODE_FULL_SCREEN_IMAGE on image position of a
     * Parcelable list. dish_id is sent only when non-null, and isFrom is fixed to
     * galleryViewActivity. There is no transition override.
     */
    public void gotoFullScreenImageActivity(String foodBuddyId, int position, ArrayList<ImageData> list, Fragment fragment, String dishId) {
        Intent intent = new Intent();
        intent.setClass(context, FullScreenViewPagerActivity.class);
        intent.putExtra("buddyId", foodBuddyId);
        intent.putExtra("position", position);
        intent.putParcelableArrayListExtra("IMAGE_LIST", list);
        if (dishId != null) {
            intent.putExtra("dish_id", dishId);
        }
        intent.putExtra("isFrom", "galleryViewActivity");
        // A null fragment sends the result to the Activity; otherwise the Fragment receives it.
        if (fragment == null)
            ((AppCompatActivity) context).startActivityForResult(intent, Constants.REQUEST_CODE_FULL_SCREEN_IMAGE);
        else
            fragment.startActivityForResult(intent, Constants.REQUEST_CODE_FULL_SCREEN_IMAGE);
    }

    /**
     * Plain start of ChefGalleryImagesActivity for a user id under buddyId.
     */
    public void gotoGalleryImagesPage(String foodieId) {
        Intent intent = new Intent(context, ChefGalleryImagesActivity.class);
        intent.putExtra("buddyId", foodieId);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of NewAddAddressActivity. isHub goes under IS_FROM_SETTINGS and cityId under
     * CITY_ID.
     */
    public void gotoIndependentAddAddressActivity(String cityId, Boolean isHub, String cityName) {
        Intent nextIntent = new Intent(context, NewAddAddressActivity.class);
        nextIntent.putExtra("IS_FROM_SETTINGS", isHub);
        nextIntent.putExtra("CITY_ID", cityId);
        context.startActivity(nextIntent);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Plain start of HoldingIndependentUserActivity with no extras or transition.
     */
    public void gotoIndependentUserHoldingActivity() {
        Intent intent = new Intent(context, HoldingIndependentUserActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens PrivateKitchenDashboardActivity for REQUEST_CODE_PRIVATE_KITCHEN_DASHBOARD with
     * CLEAR_TOP, unwinding to an existing dashboard if one is present.
     */
    public void gotoKitchenDashBoardActivity() {
        Intent intent = new Intent(context, PrivateKitchenDashboardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.REQUEST_CODE_PRIVATE_KITCHEN_DASHBOARD);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Opens IplLeaderBoardActivity with CLEAR_TOP, so an existing leader-board screen and anything
     * above it are unwound instead of stacking another.
     */
    public void gotoLeaderBoardActivity() {
        Intent intent = new Intent(context, IplLeaderBoardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ((AppCompatActivity) context).startActivity(intent);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Plain start of FoodyLikedImagesActivity with an int foody_id.
     */
    public void gotoLikedImagesPage(int foodyId) {
        Intent intent = new Intent(context, FoodyLikedImagesActivity.class);
        intent.putExtra("foody_id", foodyId);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of SellNewProductContactActivity.
     */
    public void gotoListNewProduct() {
        Intent intent = new Intent(context, SellNewProductContactActivity.class);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of PrivateKitchenManageGroupActivity with two flags saying where it was opened
     * from.
     */
    public void gotoManagePKGroups(boolean isFromConnectedHubs, boolean isFromPKDashboard) {
        Intent intent = new Intent(context, PrivateKitchenManageGroupActivity.class);
        intent.putExtra("isFromConnectedHubs", isFromConnectedHubs);
        intent.putExtra("isFromPKDashboard", isFromPKDashboard);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens MarkOrdersCompleteActivity for REQUEST_CODE_MARK_ORDERS_COMPLETE.
     */
    public void gotoMarkOrdersCompleteActivity() {
        Intent markAsCompleteIntent = new Intent(context, MarkOrdersCompleteActivity.class);
        ((AppCompatActivity) context).startActivityForResult(markAsCompleteIntent, Constants.REQUEST_CODE_MARK_ORDERS_COMPLETE);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Opens MenuItemListInCategoryActivity for MENU_ITEM_LIST_IN_CATEGORY with the category under
     * categoriesData.
     */
    public void gotoMenuItemListInCategory(FreeToolsMenuItemCategories selectedCategory) {
        Intent intent = new Intent(context, MenuItemListInCategoryActivity.class);
        intent.putExtra("categoriesData", selectedCategory);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.MENU_ITEM_LIST_IN_CATEGORY);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens MenuItemsBulkSelectActivity for 11231 with isEditMenu.
     */
    public void gotoMenuItemsBulkAdd(boolean isFromEditMenu) {
        Intent intent = new Intent(context, MenuItemsBulkSelectActivity.class);
        intent.putExtra("isEditMenu", isFromEditMenu);
        ((AppCompatActivity) context).startActivityForResult(intent, 11231);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens MergeReviewBuyerActivity for REVIEW_MERGE_CONTACT with the new buyer and the import
     * request id.
     */
    public void gotoMergeContact(NewBuyer newBuyer, String orderImportRequestId) {
        Intent intent = new Intent(context, MergeReviewBuyerActivity.class);
        intent.putExtra("newBuyer", newBuyer);
        intent.putExtra("orderImportRequestId", orderImportRequestId);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.REVIEW_MERGE_CONTACT);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens MergeReviewBuyerSearchActivity for result 105, the same literal code as
     * gotoCreateMenuItemActivity().
     */
    public void gotoMergeContactSearch() {
        Intent intent = new Intent(context, MergeReviewBuyerSearchActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, 105);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens ReviewMergeMenuItemActivity for REVIEW_MERGE_MENU_ITEM with the new item and the
     * import request id.
     */
    public void gotoMergeMenuItem(NewMenuItem newMenuItem, String orderImportRequestId) {
        Intent intent = new Intent(context, ReviewMergeMenuItemActivity.class);
        intent.putExtra("newMenuItem", newMenuItem);
        intent.putExtra("orderImportRequestId", orderImportRequestId);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.REVIEW_MERGE_MENU_ITEM);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens MergeMenuItemSearchActivity for MENU_ITEM_SEARCH.
     */
    public void gotoMergeMenuItemSearch() {
        Intent intent = new Intent(context, MergeMenuItemSearchActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.MENU_ITEM_SEARCH);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of MergedActiveOrdersActivity on the tab index, sent under pagerPosition.
     */
    public void gotoMergedBuddyActiveOrders(int selectedTabPosition) {
        Intent nextIntent = new Intent(context, MergedActiveOrdersActivity.class);
        nextIntent.putExtra("pagerPosition", selectedTabPosition);
        context.startActivity(nextIntent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of MergedOrderHistoryActivity.
     */
    public void gotoMergedOrderHistory() {
        Intent nextIntent = new Intent(context, MergedOrderHistoryActivity.class);
        context.startActivity(nextIntent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens MultiSelectOrderActivity for the shared delivery request code with the buffer minutes
     * as a boxed Integer.
     */
    public void gotoMultiSelectOrderActivity(Integer deliveryTimeBufferMins) {
        Intent intent = new Intent(context, MultiSelectOrderActivity.class);
        intent.putExtra("deliveryTimeBufferMins", deliveryTimeBufferMins);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.DELHIVERY);
        if (context instanceof AppCompatActivity)
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        else
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Opens MultiSelectOrderTimeRangeActivity for the shared delivery request code with the start
     * and end times, the display string under timeRangeString, and the order.
     */
    public void gotoMultiSelectOrderTimeRangeActivity(String startTime, String endTime, String time, FreeToolsActiveOrdersDatum order) {
        Intent intent = new Intent(context, MultiSelectOrderTimeRangeActivity.class);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("timeRangeString", time);
        intent.putExtra("selectedOrder", order);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.DELHIVERY);
        if (context instanceof AppCompatActivity)
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        else
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Opens MultiSelectOrdersDeliveryAddressActivity for the shared delivery request code with the
     * selected orders as a Serializable list.
     */
    public void gotoMultiSelectOrdersDeliveryAddressActivity(ArrayList<FreeToolsActiveOrdersDatum> orders) {
        Intent intent = new Intent(context, MultiSelectOrdersDeliveryAddressActivity.class);
        intent.putExtra("selectedOrders", orders);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.DELHIVERY);
        if (context instanceof AppCompatActivity)
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        else
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Plain start of FoodyOrdersDashBoardActivity with fromSuccessful, then the transition through
     * the AppCompatActivity cast.
     */
    public void gotoMyOrders(boolean isForSuccessful) {
        Intent intent = new Intent(context, FoodyOrdersDashBoardActivity.class);
        intent.putExtra("fromSuccessful", isForSuccessful);
        context.startActivity(intent);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Same launch as gotoBuddyDishDetailsMultiApartmentActivity plus CLEAR_TOP, so an existing
     * instance and anything above it are cleared before the result-bearing launch.
     */
    public void gotoNewBuddyDishDetailsMultiApartmentActivity(String dishId, Fragment fragment, MenuDish menuDish) {
        Intent nextIntent = new Intent(context, BuddyDishDetailsMultiApartmentActivity.class);
        nextIntent.putExtra("dish_id", dishId);
        nextIntent.putExtra("menu_dish", menuDish);
        nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (fragment != null) {
            fragment.startActivityForResult(nextIntent, Constants.REQUEST_CODE_MULTIPLE_APARTMENTS_DETAILS);
        } else {
            ((AppCompatActivity) context).startActivityForResult(nextIntent, Constants.REQUEST_CODE_MULTIPLE_APARTMENTS_DETAILS);
        }
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Plain start of NewSettingsActivity through the Activity cast, with no transition override.
     */
    public void gotoNewSettingsActivity() {
        Intent intent = new Intent();
        intent.setClass(context, NewSettingsActivity.class);
        ((Activity) context).startActivity(intent);
    }

    /**
     * Opens NoteToChefActivity for REQUEST_CODE_NOTE_TO_CHEF prefilled from a CartItem's name,
     * chef name and current note. item must be non-null because its getters are called.
     */
    public void gotoNoteActivity(CartItem item, int position) {
        Intent intent = new Intent();
        intent.setClass(context, NoteToChefActivity.class);
        intent.putExtra("dish_name", item.getName());
        intent.putExtra("buddy_name", item.getBuddyName());
        intent.putExtra("noteToChef", item.getNoteToChef());
        intent.putExtra("position", position);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.REQUEST_CODE_NOTE_TO_CHEF);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Opens OrderDetailsActivity for REQUEST_CODE_ORDER_DETAILS by order id. The isFrom String
     * travels under is_buddy, and two overloads send a whole Order instead.
     */
    public void gotoOrderDetailsActivity(String orderId, String isFrom) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("is_buddy", isFrom);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.REQUEST_CODE_ORDER_DETAILS);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Opens OrderHistoryActivity for REQUEST_CODE_ORDER_HISTORY. The Fragment receives the result
     * if given. No transition is overridden.
     */
    public void gotoOrderHistory(String isFrom, boolean isFromBuddyHome, Fragment fragment) {
        Intent intent = new Intent(context, OrderHistoryActivity.class);
        intent.putExtra("is_buddy", isFrom);
        intent.putExtra("isFromBuddyHome", isFromBuddyHome);
        if (fragment != null) {
            fragment.startActivityForResult(intent, Constants.REQUEST_CODE_ORDER_HISTORY);
        } else {
            ((AppCompatActivity) context).startActivityForResult(intent, Constants.REQUEST_CODE_ORDER_HISTORY);
        }
    }

    /**
     * Opens OrderHistoryFilterActivity for REQUEST_CODE_ORDER_FILTERS with the chosen filters.
     * Extras can be added before setClass because neither call affects the other.
     */
    public void gotoOrderHistoryFilters(OrderHistorySelectedFilters selectedFilters, String isFrom) {
        Intent intent = new Intent();
        intent.putExtra("selectedFilters", selectedFilters);
        intent.putExtra("is_buddy", isFrom);
        intent.setClass(context, OrderHistoryFilterActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.REQUEST_CODE_ORDER_FILTERS);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Plain start of FileUploadFTUEActivity with the orders import request.
     */
    public void gotoOrderImportFTUE(OrdersImportRequest ordersImportRequest) {
        Intent intent = new Intent(context, FileUploadFTUEActivity.class);
        intent.putExtra("ordersImportRequest", ordersImportRequest);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of FileUploadReviewStepActivity on a step number, with the import request and
     * the two boxed counts.
     */
    public void gotoOrderImportReviewStep(int step, OrdersImportRequest ordersImportRequest, Integer newBuyersAddedCount, Integer newMenuItemsAddedCount) {
        Intent intent = new Intent(context, FileUploadReviewStepActivity.class);
        intent.putExtra("step", step);
        intent.putExtra("ordersImportRequest", ordersImportRequest);
        intent.putExtra("newBuyersAddedCount", newBuyersAddedCount);
        intent.putExtra("newMenuItemsAddedCount", newMenuItemsAddedCount);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of NewOrderConfirmedActivity with the cart, plus the cash-only cart under
     * addCashOnlyCartData when non-null.
     */
    public void gotoOrderSuccessfulScreen(AddToCartData data, AddToCartData cashOnlyData) {
        Intent intent = new Intent(context, NewOrderConfirmedActivity.class);
        intent.putExtra("addCartData", data);
        if (cashOnlyData != null)
            intent.putExtra("addCashOnlyCartData", cashOnlyData);
        context.startActivity(intent);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Plain start of ClassStoreOrderSummaryActivity for one item. id goes under item_id and
     * item_id under item_lookup_id, with the type, price, delivery window and remaining
     * availability.
     */
    public void gotoOrderSummaryActivity(boolean isClass, int id, int item_id, String type, int price, String start_date, String end_date, int remainingAvailability) {
        Intent intent = new Intent(context, ClassStoreOrderSummaryActivity.class);
        intent.putExtra("isClass", isClass);
        intent.putExtra("item_id", id);
        intent.putExtra("item_lookup_id", item_id);
        intent.putExtra("item_type", type);
        intent.putExtra("unit_price", price);
        intent.putExtra("delivery_start", start_date);
        intent.putExtra("delivery_end", end_date);
        intent.putExtra("remainingAvailability", remainingAvailability);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of OrderSummaryActivity, following the same optional cash-only rule as the
     * order-confirmed launcher.
     */
    public void gotoOrderSummaryScreen(AddToCartData data, AddToCartData cashOnlyData) {
        Intent intent = new Intent(context, OrderSummaryActivity.class);
        intent.putExtra("addCartData", data);
        if (cashOnlyData != null)
            intent.putExtra("addCashOnlyCartData", cashOnlyData);
        context.startActivity(intent);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Plain start of PrivateKitchenTutorialActivity.
     */
    public void gotoPKTutorial() {
        Intent intent = new Intent(context, PrivateKitchenTutorialActivity.class);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens PendingOrdersActivity for REQUEST_CODE_BUDDY_PENDING_ORDERS. The Context parameter
     * shadows the field, so this.context is used for the Intent and the Activity casts.
     */
    public void gotoPendingOrdesScreen(int pos, Context context, Fragment fragment, String isBuddy) {
        Intent intent = new Intent(this.context, PendingOrdersActivity.class);
        intent.putExtra("is_buddy", isBuddy);
        intent.putExtra("position", pos);
        if (fragment != null)
            fragment.startActivityForResult(intent, Constants.REQUEST_CODE_BUDDY_PENDING_ORDERS);
        else
            ((AppCompatActivity) this.context).startActivityForResult(intent, Constants.REQUEST_CODE_BUDDY_PENDING_ORDERS);
        ((AppCompatActivity) this.context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Plain start of PendingRatingActivity. isBuyer goes under type, and the rating list is cast
     * to Serializable along with the data, the count and isBothDishFoody.
     */
    public void gotoPendingRatingActivity(String isBuyer, DataRatings dataRatings, int serviceRatingCount, List<CreateRatingData> createRatingDataList, boolean isBothDishFoody) {
        Intent intent = new Intent(context, PendingRatingActivity.class);
        intent.putExtra("type", isBuyer);
        intent.putExtra("dataRatings", dataRatings);
        intent.putExtra("count", serviceRatingCount);
        intent.putExtra("createRatingDataList", (Serializable) createRatingDataList);
        intent.putExtra("isBothDishFoody", isBothDishFoody);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of PhotoGalleryActivity. The image list goes as a Serializable together with the
     * liked and carousel flags and two index ints under new_image_index and top_image_index.
     */
    public void gotoPhotoGalleryPage(boolean isImageLiked, boolean isFromCarousel, List<TrendingImagesCombinedData> trendingImagesCombinedDataList, int isNewImageIndex, int isTopImageIndex) {
        Intent intent = new Intent(context, PhotoGalleryActivity.class);
        intent.putExtra("isFromLikedImages", isImageLiked);
        intent.putExtra("isFromCarousel", isFromCarousel);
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

    /**
     * Opens PickSignatureDishActivity for result 1053, to the Fragment if one is given. The
     * transition is skipped for a non-Activity context.
     */
    public void gotoPickSignatureDishActivity(Fragment fragment) {
        Intent intent = new Intent(context, PickSignatureDishActivity.class);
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

    /**
     * Filters the dishes before opening PortFolioCreationActivity for
     * REQUEST_CODE_PORTFOLIO_CREATION, keeping only dishes whose hidden flag differs from
     * hideDishes. For example, with hideDishes true and flags true, false, true, only the false
     * dish is sent. A null menuDishes throws in the loop.
     */
    public void gotoPortfolioCreationActivity(ArrayList<MenuDish> menuDishes, Fragment fragment, boolean hideDishes) {
        ArrayList<MenuDish> finalMenuDishes = new ArrayList<>();
        for (MenuDish menuDish : menuDishes) {
            if (menuDish.getIsHidden() != hideDishes)
                finalMenuDishes.add(menuDish);
        }
        Intent intent = new Intent(context, PortFolioCreationActivity.class);
        intent.putExtra("hideDishes", hideDishes);
        intent.putExtra("menuDishes", finalMenuDishes);
        if (fragment != null)
            fragment.startActivityForResult(intent, Constants.REQUEST_CODE_PORTFOLIO_CREATION);
        else
            ((AppCompatActivity) context).startActivityForResult(intent, Constants.REQUEST_CODE_PORTFOLIO_CREATION);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Opens PostedDishInfoActivity for result 1024. The localities list must be an ArrayList for
     * the Parcelable cast, and it travels with the dish and the activation flag.
     */
    public void gotoPostDishInfoScreen(MenuDish menuDish, List<Locality> localities, boolean isActivationFlow) {
        Intent intent = new Intent(context, PostedDishInfoActivity.class);
        intent.putParcelableArrayListExtra("localities", (ArrayList<? extends Parcelable>) localities);
        intent.putExtra("menu_dish", menuDish);
        intent.putExtra("is_activation_flow", isActivationFlow);
        ((AppCompatActivity) context).startActivityForResult(intent, 1024);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Plain start of PostQuestionToTopicActivity for a topic id and name. The edit variant adds
     * the question, and the no-argument variant sets isAskCommunityFlow.
     */
    public void gotoPostQuestionToTopicActivity(String id, String name) {
        Intent intent = new Intent(context, PostQuestionToTopicActivity.class);
        intent.putExtra("topicId", id);
        intent.putExtra("topicName", name);
        context.startActivity(intent);
    }

    /**
     * Opens PreferenceFilterActivity for REQUEST_CODE_ADD_FILTERS with the timeslot data under
     * selectedFilters and the index under position.
     */
    public void gotoPreferenceFilters(PreferenceTimeslotData freeToolsOrdersFilterdata, int index) {
        Intent intent = new Intent(context, PreferenceFilterActivity.class);
        intent.putExtra("selectedFilters", freeToolsOrdersFilterdata);
        intent.putExtra("position", index);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.REQUEST_CODE_ADD_FILTERS);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Plain start of PreviewMenuItemActivity with the menu item and the local image path under
     * resultUriPath.
     */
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

    /**
     * Plain start of NewPrivacyPolicyWebViewScreen with the policy URL under policyUrl.
     */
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

    /**
     * Plain start of PrivateKitchenBuyerSelectedActivity with the count, the contacts as a
     * Serializable list, the manual flag, the add method and the dashboard flag. The addMedthod
     * argument goes under the key addMethod.
     */
    public void gotoPrivateKitchenBuyerSelectedActivity(int buyerCount, ArrayList<PrivateKitchenMembersContactDatum> selectedContactList, boolean isManualAddActivity, String addMedthod, boolean isfromDashBoard) {
        Intent privateKitchenBuyerSelectedIntent = new Intent(context, PrivateKitchenBuyerSelectedActivity.class);
        privateKitchenBuyerSelectedIntent.putExtra("buyerCount", buyerCount);
        privateKitchenBuyerSelectedIntent.putExtra("selectedContactList", selectedContactList);
        privateKitchenBuyerSelectedIntent.putExtra("isManualAddActivity", isManualAddActivity);
        privateKitchenBuyerSelectedIntent.putExtra("addMethod", addMedthod);
        privateKitchenBuyerSelectedIntent.putExtra("isFromDashBoard", isfromDashBoard);
        context.startActivity(privateKitchenBuyerSelectedIntent);
    }

    /**
     * Plain start of PrivateKitchenChooseAreaActivity.
     */
    public void gotoPrivateKitchenChooseAreaActivity() {
        Intent chooseAreaIntent = new Intent(context, PrivateKitchenChooseAreaActivity.class);
        context.startActivity(chooseAreaIntent);
    }

    /**
     * Opens PrivateKitchenChooseLocalityActivity for LOCALITY_REQUEST_CODE with the current
     * locality name.
     */
    public void gotoPrivateKitchenChooseLocalityActivity(String localityName) {
        Intent privateKitchenChooseLocalityIntent = new Intent(context, PrivateKitchenChooseLocalityActivity.class);
        privateKitchenChooseLocalityIntent.putExtra("locality_name", localityName);
        ((Activity) context).startActivityForResult(privateKitchenChooseLocalityIntent, Constants.LOCALITY_REQUEST_CODE);
    }

    /**
     * Opens the same locality screen for LOCALITY_FROM_SETTINGS_REQUEST_CODE, so the caller can
     * tell a settings launch from the other one by the code.
     */
    public void gotoPrivateKitchenChooseLocalityFromSettings() {
        Intent intentPrivateKitchenChooseLocalityIntent = new Intent(context, PrivateKitchenChooseLocalityActivity.class);
        ((Activity) context).startActivityForResult(intentPrivateKitchenChooseLocalityIntent, Constants.LOCALITY_FROM_SETTINGS_REQUEST_CODE);

    }

    /**
     * setFlags leaves SINGLE_TOP as the only flag. If PrivateKitchenDashboardActivity is already
     * at the top of the stack it receives onNewIntent instead of a second instance being created.
     */
    public void gotoPrivateKitchenDashboardActivityNewInstance() {
        Intent pkDashboardIntent = new Intent(context, PrivateKitchenDashboardActivity.class);
        pkDashboardIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(pkDashboardIntent);
    }

    /**
     * Plain start of PrivateKitchenAllBuyersListActivity.
     */
    public void gotoPrivateKitchenListofAllBuyersActivity() {
        Intent allBuyersIntent = new Intent(context, PrivateKitchenAllBuyersListActivity.class);
        context.startActivity(allBuyersIntent);
    }

    /**
     * Plain start of PrivateKitchenSettingsActivity.
     */
    public void gotoPrivateKitchenSettingsActivity() {
        Intent settingsIntent = new Intent(context, PrivateKitchenSettingsActivity.class);
        context.startActivity(settingsIntent);
    }

    /**
     * Plain start of PrivateKitchenViewAllRequestActivity with two String limits, maxMembersCount
     * under memberCount and foodyLimit.
     */
    public void gotoPrivateKitchenViewAllRequests(String maxMembersCount, String foodyLimit) {
        Intent pkViewAllRequestsIntent = new Intent(context, PrivateKitchenViewAllRequestActivity.class);
        pkViewAllRequestsIntent.putExtra("memberCount", maxMembersCount);
        pkViewAllRequestsIntent.putExtra("foodyLimit", foodyLimit);
        context.startActivity(pkViewAllRequestsIntent);

    }

    /**
     * Opens PrivateKitchensFoodyLandingPageActivity for REQUEST_CODE_KITCHENS. The Boolean
     * overload adds managePKByDefault.
     */
    public void gotoPrivateKitchens() {
        Intent intent = new Intent(context, PrivateKitchensFoodyLandingPageActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.REQUEST_CODE_KITCHENS);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of ProceedBuddyRegistrationActivity.
     */
    public void gotoProceedBuddyRegistraionActivity() {
        Intent proceedBuddyRegistrationIntent = new Intent(context, ProceedBuddyRegistrationActivity.class);
        context.startActivity(proceedBuddyRegistrationIntent);
    }

    /**
     * Opens ProfileAddCuisinesActivity for result 1053, the same code as the signature-dish
     * picker. Cuisines are attached only when non-null, and that list must be an ArrayList.
     */
    public void gotoProfileAddCuisinesActivity(String buddyId, List<CuisineData> cuisines, Fragment fragment) {
        Intent intent = new Intent(context, ProfileAddCuisinesActivity.class);
        intent.putExtra("buddyId", buddyId);
        if (cuisines != null)
            intent.putParcelableArrayListExtra("cuisines", (ArrayList<? extends Parcelable>) cuisines);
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

    /**
     * Plain start of RecipeDetailsActivity by recipe id.
     */
    public void gotoRecipeDetailsScreen(String recipeId) {
        Intent intent = new Intent(context, RecipeDetailsActivity.class);
        intent.putExtra("recipeId", recipeId);
        context.startActivity(intent);
    }

    /**
     * Plain start of RecommendedTopicTypeWiseResultsActivity with TopicTypeId and TopicType.
     */
    public void gotoRecommendedTopicTypeWiseResultsActivity(String topicTypeName, String topicTypeId) {
        Intent twr = new Intent(context, RecommendedTopicTypeWiseResultsActivity.class);
        twr.putExtra("TopicTypeId", topicTypeId);
        twr.putExtra("TopicType", topicTypeName);
        context.startActivity(twr);
    }

    /**
     * Plain start of RegisteredClassBrandActivity, choosing classes or brands with isClass.
     */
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

    /**
     * Opens FreeToolsSurveyActivity for 11231 with the screen name the survey is for.
     */
    public void gotoRegistrationSurveyActivity(String screen) {
        Intent intent = new Intent(context, FreeToolsSurveyActivity.class);
        intent.putExtra("screen", screen);
        ((AppCompatActivity) context).startActivityForResult(intent, 11231);
    }

    /**
     * Opens ReorderStoreCollectionActivity for 11244, the code shared by the three reorder
     * screens.
     */
    public void gotoReorderStoreCollection() {
        Intent intent = new Intent(context, ReorderStoreCollectionActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, 11244);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens ReorderCategoriesActivity for 11244 for one collection.
     */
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

    /**
     * Opens ReorderCollectionProductsActivity for 11244 with the collection id, its items as a
     * Serializable list and the boxed category id.
     */
    public void gotoReorderStoreCollectionProducts(String collectionId, ArrayList<FreeToolsLiveStoreMenuItems> menuItems, Integer categoryId) {
        Intent intent = new Intent(context, ReorderCollectionProductsActivity.class);
        intent.putExtra("storeCollectionId", collectionId);
        intent.putExtra("menuItems", menuItems);
        intent.putExtra("categoryId", categoryId);
        ((AppCompatActivity) context).startActivityForResult(intent, 11244);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens RequestDishFilterActivity for REQUEST_CODE_REQUEST_DISH_FILTERS with the current
     * filters.
     */
    public void gotoRequestDishFilterActivity(SelectedFilters selectedFilters) {
        Intent intent = new Intent(context, RequestDishFilterActivity.class);
        intent.putExtra("selectedFilters", selectedFilters);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.REQUEST_CODE_REQUEST_DISH_FILTERS);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Plain start of RequestDishesFTUEActivity.
     */
    public void gotoRequestDishesFTUE() {
        Intent intent = new Intent(context, RequestDishesFTUEActivity.class);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of RequestOrderDetailsActivity. The requests list must be an ArrayList for the
     * cast; it travels with the position and the is_buddy String.
     */
    public void gotoRequestOrderDetails(ArrayList<Request> weeklyOrders, int pos, String isBuddy) {
        Intent i = new Intent();
        i.putParcelableArrayListExtra("weeklyOrders", (ArrayList<? extends Parcelable>) weeklyOrders);
        i.putExtra("position", pos);
        i.putExtra("is_buddy", isBuddy);
        i.setClass(context, RequestOrderDetailsActivity.class);
        ((AppCompatActivity) context).startActivity(i);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Plain start of RequestTabSearchActivity.
     */
    public void gotoRequestTabSearchActivity() {
        Intent intent = new Intent(context, RequestTabSearchActivity.class);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of ReviewBuyerActivity with the orders import request.
     */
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

    /**
     * Restarts SplashActivity as the root of a cleared task, with setFlags placed before the
     * addFlags so they survive. No transition is set.
     */
    public void gotoSplashActivity() {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ((AppCompatActivity) context).startActivity(intent);
    }

    /**
     * Opens ReviewPostDishActivity for REQUEST_CODE_REVIEW_POST_DISH with the localities, the dish
     * and the activation flag. post_dish_details is sent only when non-null.
     */
    public void gotoReviewPostDishActivity(MenuDish menuDish, BulkActivationPostDish postDishDetails, ArrayList<Locality> selectedlocalitylist, boolean isActivationFlow) {
        Intent intent = new Intent(context, ReviewPostDishActivity.class);
        intent.putParcelableArrayListExtra("selectedlocalitylist", selectedlocalitylist);
        if(postDishDetails != null)
            intent.putExtra("post_dish_details", postDishDetails);
        intent.putExtra("is_activation_flow", isActivationFlow);
        intent.putExtra("menu_dish", menuDish);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.REQUEST_CODE_REVIEW_POST_DISH);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }


    /**
     * Restarts SelectRegistrationFlowActivity as the root of a cleared task through the plain
     * Context, with no cast.
     */
    public void gotoSelectRegistrationFlow() {
        Intent intent = new Intent(context, SelectRegistrationFlowActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens SearchKitchenActivity for result 1034.
     */
    public void gotoSearchKitchensScreen() {
        Intent intent = new Intent(context, SearchKitchenActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, 1034);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Opens SearchDishActivity for REQUEST_CODE_SEARCH_DISH with a String hubId.
     */
    public void gotoSearchDishActivity(String hubId) {
        Intent intent = new Intent(context, SearchDishActivity.class);
        intent.putExtra("hubId", hubId);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.REQUEST_CODE_SEARCH_DISH);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Opens MenuItemSearchActivity for MENU_ITEM_SEARCH with the category ids and whether it is
     * used from smart scan.
     */
    public void gotoSearchMenuItemActivity(String categoryIds, boolean isFromSmartScan) {
        Intent intent = new Intent(context, MenuItemSearchActivity.class);
        intent.putExtra("menuItemCategoryIds", categoryIds);
        intent.putExtra("isFromSmartScan", isFromSmartScan);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.MENU_ITEM_SEARCH);
    }

    /**
     * Opens SearchRequestDishActivity for REQUEST_CODE_SEARCH_REQUEST_DISH with an int hubId. The
     * three-argument variant adds buddyId and is_buddy.
     */
    public void gotoSearchRequestDishActivity(int hubId) {
        Intent intent = new Intent(context, SearchRequestDishActivity.class);
        intent.putExtra("hubId", hubId);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.REQUEST_CODE_SEARCH_REQUEST_DISH);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Opens SearchRequestDishActivity under the same code, adding the chef id and the is_buddy
     * boolean.
     */
    public void gotoSearchRequestDishesActivity(int hubId, String buddyId, boolean isBuddy) {
        Intent intent = new Intent(context, SearchRequestDishActivity.class);
        intent.putExtra("hubId", hubId);
        intent.putExtra("buddyId", buddyId);
        intent.putExtra("is_buddy", isBuddy);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.REQUEST_CODE_SEARCH_REQUEST_DISH);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Plain start of SearchBuddyRequestDishActivity with an int buddyId.
     */
    public void gotoSearchBuddyRequestDish(int buddyId) {
        Intent intent = new Intent(context, SearchBuddyRequestDishActivity.class);
        intent.putExtra("buddyId", buddyId);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity)
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        else
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Plain start of ServiceChargePaidActivity with two doubles, readable with getDoubleExtra.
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

    /**
     * Opens SignatureDishDeliveryTimeSelectionActivity for REQUEST_CODE_DELIVERY_TIME_ACTIVITY
     * with the dish list as a Serializable under signature_dish, the position and addToCart.
     */
    public void gotoSignatureDishDeliveryTimesActivity(ArrayList<Dish> dishes, int position, boolean addToCart) {
        Intent intent = new Intent();
        intent.setClass(context, SignatureDishDeliveryTimeSelectionActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("signature_dish", dishes);
        intent.putExtra("addToCart", addToCart);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.REQUEST_CODE_DELIVERY_TIME_ACTIVITY);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Opens SelectedDishInstancesActivity for REQUEST_CODE_SELECT_DISH_INSTANCES with the
     * localities, the post details and the dish.
     */
    public void gotoSelectedTimeSlotsActivity(MenuDish menuDish, BulkActivationPostDish postDishDetails, ArrayList<Locality> selectedlocalitylist) {
        Intent intent = new Intent(context, SelectedDishInstancesActivity.class);
        intent.putParcelableArrayListExtra("selectedlocalitylist", selectedlocalitylist);
        intent.putExtra("post_dish_details", postDishDetails);
        intent.putExtra("menu_dish", menuDish);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.REQUEST_CODE_SELECT_DISH_INSTANCES);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Plain start of CustomerSmartScanResultActivity with the whole buyer. The String overload
     * sends only buyerId.
     */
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
     * Plain start of StoreCollectionMenuPreviewActivity with the collection and the store.
     */
    public void gotoShareCollectionPreviewActivity(StoreCollection storeCollection, FreeToolsPostLiveStore freeToolsPostLiveStore) {
        Intent intent = new Intent(context, StoreCollectionMenuPreviewActivity.class);
        intent.putExtra("storeCollection", storeCollection);
        intent.putExtra("freeToolsPostLiveStore", freeToolsPostLiveStore);
        ((AppCompatActivity) context).startActivity(intent);
    }

    /**
     * Opens SelectAddressActivity for REQUEST_CODE_SELECT_ADDRESS. The current address id goes
     * under selectedAddressId, so the list can mark it.
     */
    public void gotoSelectAddressActivity(String hubId, String deliveryAddressId) {
        Intent intent = new Intent(context, SelectAddressActivity.class);
        intent.putExtra("hubId", hubId);
        intent.putExtra("selectedAddressId", deliveryAddressId);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.REQUEST_CODE_SELECT_ADDRESS);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Plain start of ReviewMenuItemsActivity with the import request and the count of buyers added
     * so far.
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

    /**
     * Plain start of UploadReviewOrderActivity with the import request and both added counts. This
     * overload of gotoReviewOrders differs from the scheduler one by its argument types.
     */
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
     * Opens MenuItemCategoryFilterActivity for MENU_ITEM_CATEGORY_FILTER with the chosen
     * categories as Parcelables and the other-category count.
     */
    public void gotoSelectMenuItemCategoryFilter(ArrayList<FreeToolsMenuItemCategories> selectedCategoryFilterList, int otherCategoryItemCount) {
        Intent intent = new Intent(context, MenuItemCategoryFilterActivity.class);
        intent.putParcelableArrayListExtra("selectedCategoryFilterList", selectedCategoryFilterList);
        intent.putExtra("otherCategoryItemsCount", otherCategoryItemCount);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.MENU_ITEM_CATEGORY_FILTER);
    }

    /**
     * Plain start of SelectFoodyBuddyActivity.
     */
    public void gotoSelectFoodyBuddy() {
        Intent intent = new Intent(context, SelectFoodyBuddyActivity.class);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity)
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        else
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Opens SellerMenuFilterActivity for REQUEST_CODE_SELLER_FILTERS with the chosen filters.
     */
    public void gotoSellerMenuFilterActivity(SellerMenuFilters selectedFilters) {
        Intent intent = new Intent(context, SellerMenuFilterActivity.class);
        intent.putExtra("selectedFilters", selectedFilters);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.REQUEST_CODE_SELLER_FILTERS);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Opens SecondaryHubSearchActivity for SECONDARY_HUB_REQUEST_CODE, searching by pin code when
     * isSearchPinCode is true.
     */
    public void gotoSearchSecondaryHub(boolean isSearchPinCode) {
        Intent intent = new Intent(context, SecondaryHubSearchActivity.class);
        intent.putExtra("isSearchPinCode", isSearchPinCode);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.SECONDARY_HUB_REQUEST_CODE);
        if (context instanceof AppCompatActivity)
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        else
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Plain start of SecondaryHubsActivity with the admin flag and the vacant and total slot
     * counts, with totalSlots under totalSlotCount.
     */
    public void gotoSecondaryHubsPage(boolean isAddedByAdmin, int vacantSlotCount, int totalSlots) {
        Intent intent = new Intent(context, SecondaryHubsActivity.class);
        intent.putExtra("isAddedByAdmin", isAddedByAdmin);
        intent.putExtra("vacantSlotCount", vacantSlotCount);
        intent.putExtra("totalSlotCount", totalSlots);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity)
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        else
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Opens WeeklyPlannerActivity for REQUEST_CODE_WEEKLY_PLANNER with CLEAR_TOP. hubId and the
     * scheduler list are attached only when non-null.
     */
    public void gotoSchedulerActivity(List<SchedulerDay> schedularDataList, String hubId) {
        Intent intent = new Intent(context, WeeklyPlannerActivity.class);
        if (hubId != null)
            intent.putExtra("hubId", hubId);
        if (schedularDataList != null)
            intent.putParcelableArrayListExtra("schedularDataList", (ArrayList<? extends Parcelable>) schedularDataList);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.REQUEST_CODE_WEEKLY_PLANNER);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Plain start of ReviewsListActivity for one buddyId.
     */
    public void gotoReviewsListActivity(String buddyId) {
        Intent intent = new Intent(context, ReviewsListActivity.class);
        intent.putExtra("buddyId", buddyId);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity)
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        else
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Opens ReviewMealPlannerOrderActivity for REQUEST_CODE_REVIEW_ORDERS with CLEAR_TOP. Unlike
     * goToReviewOrders it does not skip a null list, and the list must be an ArrayList for the
     * cast.
     */
    public void gotoReviewMealPlanOrders(List<SchedulerDay> schedularDataList) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putParcelableArrayListExtra("schedularDataList", (ArrayList<? extends Parcelable>) schedularDataList);
        intent.setClass(context, ReviewMealPlannerOrderActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.REQUEST_CODE_REVIEW_ORDERS);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Plain start of SellerQuestActivity.
     */
    public void gotoSellerQuestActivity() {
        Intent intent = new Intent(context, SellerQuestActivity.class);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of SlotInfoActivity with the slot list cast to Serializable and the price as an
     * int.
     */
    public void gotoSlotInfoPage(List<SlotChallenge> slotInfoList, int slotPrice) {
        Intent intent = new Intent(context, SlotInfoActivity.class);
        intent.putExtra("slotInfoList", (Serializable) slotInfoList);
        intent.putExtra("slotPrice", slotPrice);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }

    }

    /**
     * Opens SellerQuestLevelUpActivity with the level, the quest count, the quest ids as a String
     * array and two flags.
     */
    public void gotoSellerQuestLevelUpActivity(String level, int questCount, String[] questIds, boolean isCreditWon, boolean isBuddyChallenge) {
        Intent intent = new Intent(context, SellerQuestLevelUpActivity.class);
        intent.putExtra("level", level);
        intent.putExtra("questCount", questCount);
        intent.putExtra("questIdArr", questIds);
        intent.putExtra("isCreditWon", isCreditWon);
        intent.putExtra("isBuddyChallenge", isBuddyChallenge);
        // setFlags leaves FORWARD_RESULT as the only flag. It hands the current Activity's result
        // target to the level-up screen, so whoever started this screen for a result gets the
        // reply from the new one. It is paired with startActivity because the platform rejects the
        // flag alongside a request code.
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of SellerQuestRewardsActivity with the reward list cast to Serializable, the
     * level and isBuddyChallenge.
     */
    public void gotoSellerQuestRewardsActivity(List<UnseenQuestReward> rewardList, String level, boolean isBuddyChallenge) {
        Intent intent = new Intent(context, SellerQuestRewardsActivity.class);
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

    /**
     * Starts IplWheelActivity with CLEAR_TOP, so an existing instance and everything above it are
     * unwound. No transition is set.
     */
    public void gotoSpinnerActivity() {
        Intent intent = new Intent();
        intent.setClass(context, IplWheelActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Plain start of SearchTopicTypeWiseResultsActivity with TopicTypeId, TopicType and whether
     * the search comes from the bookmarked list.
     */
    public void gotoSearchTopicTypeWiseResultsActivity(String topicTypeN, String topicTypeId, boolean isComingFromBookMarkedSavedList) {
        Intent intent = new Intent(context, SearchTopicTypeWiseResultsActivity.class);
        intent.putExtra("TopicTypeId", topicTypeId);
        intent.putExtra("TopicType", topicTypeN);
        intent.putExtra("bookMarkedTopicsSearch", isComingFromBookMarkedSavedList);
        context.startActivity(intent);
    }

    /**
     * Opens DeliveryTimeSelectionActivity for REQUEST_CODE_DELIVERY_TIME_ACTIVITY with a
     * Parcelable dish list under dishesData, the position, addToCart and the date flag.
     */
    public void gotoSelectDeliveryTimeActivity(ArrayList<Dish> menuDishArrayList, int position, boolean addToCart, boolean date) {
        Intent intent = new Intent();
        intent.setClass(context, DeliveryTimeSelectionActivity.class);
        intent.putExtra("position", position);
        intent.putParcelableArrayListExtra("dishesData", menuDishArrayList);
        intent.putExtra("addToCart", addToCart);
        intent.putExtra("date", date);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.REQUEST_CODE_DELIVERY_TIME_ACTIVITY);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Opens OfficeListActivity for REQUEST_CODE_SELECT_OFFICE with the by-city response under
     * apartmentInstance and the city name, using the Activity cast.
     */
    public void gotoSelectOffice(ApartmentBYcityResponse data, String areaName, String cityName) {
        Intent intent = new Intent(context, OfficeListActivity.class);
        intent.putExtra("apartmentInstance", data);
        intent.putExtra("city_name", cityName);
        ((Activity) context).startActivityForResult(intent, Constants.REQUEST_CODE_SELECT_OFFICE);
        ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Plain start of RegistrationApartmentsActivity with no extras or transition.
     */
    public void gotoSelectCityList() {
        Intent intent = new Intent(context, RegistrationApartmentsActivity.class);
        context.startActivity(intent);

    }

    /**
     * Opens SelectPickUpDetailsMultiDeliveryActivity for the shared delivery request code with the
     * orders and the Integer-keyed address map, both Serializable.
     */
    public void gotoSelectPickUpDetailsMultiDeliveryActivity(ArrayList<FreeToolsActiveOrdersDatum> pickedOrdersList, HashMap<Integer, FreeToolsDelhiveryAddress> secondaryReceiverDataHashMap) {
        Intent intent = new Intent(context, SelectPickUpDetailsMultiDeliveryActivity.class);
        intent.putExtra("orders", pickedOrdersList);
        intent.putExtra("addresses", secondaryReceiverDataHashMap);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.DELHIVERY);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of StoreProductDetailsActivity with the item id, the image URL and isForOrder
     * under isFromOrderedItems.
     */
    public void gotoStoreActivity(int itemId,String imageUrl,boolean isForOrder){
        Intent intent=new Intent(context, StoreProductDetailsActivity.class);
        intent.putExtra("itemId",itemId);
        intent.putExtra("imageUrl",imageUrl);
        intent.putExtra("isFromOrderedItems",isForOrder);
        context.startActivity(intent);
        if(context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens StoreAddBankDetailsActivity for ADD_BANK_DETAILS with the store id and isEditMode
     * under isEdit.
     */
    public void gotoStoreAddBankDetails(boolean isEditMode,String storeId){
        Intent intent=new Intent(context, StoreAddBankDetailsActivity.class);
        intent.putExtra("storeId",storeId);
        intent.putExtra("isEdit",isEditMode);
        ((AppCompatActivity)context).startActivityForResult(intent,Constants.ADD_BANK_DETAILS);
        if(context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of StoreAllOnlinePaymentsActivity.
     */
    public void gotoStoreAllPayments(){
        Intent intent=new Intent(context, StoreAllOnlinePaymentsActivity.class);
        context.startActivity(intent);
        if(context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of StoreAllSettlementsActivity.
     */
    public void gotoStoreAllSettlements(){
        Intent intent=new Intent(context, StoreAllSettlementsActivity.class);
        context.startActivity(intent);
        if(context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of StoreAnalyticsActivity.
     */
    public void gotoStoreAnalytics(){
        Intent intent=new Intent(context, StoreAnalyticsActivity.class);
        context.startActivity(intent);
        if(context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens StoreCollectionDetailsActivity for COLLECTION_DETAILS with the collection.
     */
    public void gotoStoreCollectionDetails(StoreCollection storeCollection){
        Intent intent=new Intent(context, StoreCollectionDetailsActivity.class);
        intent.putExtra("storeCollection",storeCollection);
        ((AppCompatActivity)context).startActivityForResult(intent,Constants.COLLECTION_DETAILS);
        if(context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of StoreCollectionShareSelectThemeActivity for one collection.
     */
    public void gotoStoreCollectionSelectTheme(StoreCollection storeCollection){
        Intent intent=new Intent(context, StoreCollectionShareSelectThemeActivity.class);
        intent.putExtra("storeCollection",storeCollection);
        context.startActivity(intent);
        if(context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of StoreCollectionViewsActivity.
     */
    public void gotoStoreCollectionViews(){
        Intent intent=new Intent(context, StoreCollectionViewsActivity.class);
        context.startActivity(intent);
        if(context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens StoreCollectionsListActivity for COLLECTION_LIST.
     */
    public void gotoStoreCollectionsList(){
        Intent intent=new Intent(context, StoreCollectionsListActivity.class);
        ((AppCompatActivity)context).startActivityForResult(intent,Constants.COLLECTION_LIST);
        if(context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens StoreOnlinePaymentSummaryActivity for ONLINE_PAYMENT_SUMMARY.
     */
    public void gotoStoreOnlinePaymentSummary(){
        Intent intent=new Intent(context, StoreOnlinePaymentSummaryActivity.class);
        ((AppCompatActivity)context).startActivityForResult(intent,Constants.ONLINE_PAYMENT_SUMMARY);
        if(context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of StoreProductViewsActivity for one collection-view record.
     */
    public void gotoStoreProductViews(StoreCollectionView collection){
        Intent intent=new Intent(context, StoreProductViewsActivity.class);
        intent.putExtra("collection",collection);
        context.startActivity(intent);
        if(context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of StoreOnlinePaymentsSearchActivity.
     */
    public void gotoStoreSearchPayments(){
        Intent intent=new Intent(context, StoreOnlinePaymentsSearchActivity.class);
        context.startActivity(intent);
        if(context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of StoreSettingsActivity.
     */
    public void gotoStoreSettings(){
        Intent intent=new Intent(context, StoreSettingsActivity.class);
        context.startActivity(intent);
        if(context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens StoreSetupOnlinePaymentEntryActivity for 11247 with the store id.
     * gotoStoreSetupPayment uses the same code.
     */
    public void gotoStoreSetupOnlinePaymentEntry(String storeId){
        Intent intent=new Intent(context, StoreSetupOnlinePaymentEntryActivity.class);
        intent.putExtra("storeId",storeId);
        ((AppCompatActivity)context).startActivityForResult(intent,11247);
        if(context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens StoreSetupPaymentActivity for 11247 with the store id.
     */
    public void gotoStoreSetupPayment(String storeId){
        Intent intent=new Intent(context, StoreSetupPaymentActivity.class);
        intent.putExtra("storeId",storeId);
        ((AppCompatActivity)context).startActivityForResult(intent,11247);
        if(context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens SuccessMultiDeliveryActivity for the shared delivery request code. It reuses the
     * confirm-schedule keys orders, addresses, pickupAddress, pickupTime and deliveryCharge, and
     * adds trackingUrl.
     */
    public void gotoSuccessMultiDeliveryActivity(String trackingUrl, ArrayList<FreeToolsActiveOrdersDatum> datumList, HashMap<Integer, FreeToolsDelhiveryAddress> addressHashMap, FreeToolsDelhiveryAddress deliveryDetails, String deliveryTime, Float deliveryCharge){
        Intent intent=new Intent(context, SuccessMultiDeliveryActivity.class);
        intent.putExtra("trackingUrl",trackingUrl);
        intent.putExtra("orders",datumList);
        intent.putExtra("addresses",addressHashMap);
        intent.putExtra("pickupAddress",deliveryDetails);
        intent.putExtra("pickupTime",deliveryTime);
        intent.putExtra("deliveryCharge",deliveryCharge);
        ((AppCompatActivity)context).startActivityForResult(intent, Constants.DELHIVERY);
        if(context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens ProfileTestimonialDetailsActivity for EDIT_SHARE_TESTIMONIAL with the testimonial and
     * the featured feedback under feedback.
     */
    public void gotoTestimonialDetails(ProfileTestimonialData testimonialData, FeaturedFeedback featuredFeedback){
        Intent intent=new Intent(context, ProfileTestimonialDetailsActivity.class);
        intent.putExtra("testimonialData",testimonialData);
        intent.putExtra("feedback",featuredFeedback);
        ((AppCompatActivity)context).startActivityForResult(intent,Constants.EDIT_SHARE_TESTIMONIAL);
        if(context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of ProfileShareTestimonialPreviewActivity with the featured feedback.
     */
    public void gotoTestimonialSharePreview(FeaturedFeedback featuredFeedback){
        Intent intent=new Intent(context, ProfileShareTestimonialPreviewActivity.class);
        intent.putExtra("featuredFeedback",featuredFeedback);
        context.startActivity(intent);
        if(context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens ThankyouCharitySurveyActivity for REQUEST_CODE_CHARITY_SURVEY, the survey's own code.
     * The transition is skipped for a non-Activity context.
     */
    public void gotoThankyouCharitySurvey(){
        Intent intent=new Intent(context, ThankyouCharitySurveyActivity.class);
        if(context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).startActivityForResult(intent, Constants.REQUEST_CODE_CHARITY_SURVEY);
        }else{
            ((Activity)context).startActivityForResult(intent,Constants.REQUEST_CODE_CHARITY_SURVEY);
        }
        if(context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else if(context instanceof Activity){
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of MenuThemeFullScreenPreviewActivity for one image URL. The list overload sends
     * themes and a start page instead.
     */
    public void gotoThemeFullScreenPreview(String imageUrl){
        Intent intent=new Intent(context, MenuThemeFullScreenPreviewActivity.class);
        intent.putExtra("imageUrl",imageUrl);
        context.startActivity(intent);
        if(context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of SmartScanParentActivity on a boxed Integer tab position.
     */
    public void gotoToolSmartScan(Integer position){
        Intent intent=new Intent(context, SmartScanParentActivity.class);
        intent.putExtra("position",position);
        context.startActivity(intent);
        if(context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }


    /**
     * Plain start of TopicAnswerSharedActivity for a question id and answer id.
     */
    public void gotoTopicAnswerSharedActivity(String questionId, String answerId) {
        Intent intent=new Intent(context, TopicAnswerSharedActivity.class);
        intent.putExtra("questionId", questionId);
        intent.putExtra("answerId", answerId);
        context.startActivity(intent);
    }

    /**
     * Plain start of TopicDetailsActivity by topic id.
     */
    public void gotoTopicDetailsActivity(String topicId) {
        Intent intent=new Intent(context, TopicDetailsActivity.class);
        intent.putExtra("topicId", topicId);
        context.startActivity(intent);
    }

    /**
     * Plain start of TopicExpertRewardsLearnMoreActivity.
     */
    public void gotoTopicExpertRewardsLearnMoreActivity() {
        Intent intent=new Intent(context, TopicExpertRewardsLearnMoreActivity.class);
        context.startActivity(intent);
    }

    /**
     * Plain start of TopicExpertiseShareActivity. The rank goes under the key experRank, with the
     * topic id, type and name.
     */
    public void gotoTopicExpertiseShareActivity(String topicId, String topicName, String topicType, int expertiseRank) {
        Intent intent=new Intent(context, TopicExpertiseShareActivity.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("experRank", expertiseRank);
        intent.putExtra("topicType", topicType);
        intent.putExtra("topicName", topicName);
        context.startActivity(intent);
    }

    /**
     * Plain start of TopicQuestionAllAnswersActivity with the question id and a second String.
     */
    public void gotoTopicQuestionAllAnswersActivity(String questionId, String uid) {
        Intent intent=new Intent(context, TopicQuestionAllAnswersActivity.class);
        intent.putExtra("questionId", questionId);
        intent.putExtra("topicName", uid);
        context.startActivity(intent);
    }

    /**
     * Plain start of TopicQuestionFollowedActivity.
     */
    public void gotoTopicQuestionFollowedActivity() {
        Intent intent=new Intent(context, TopicQuestionFollowedActivity.class);
        context.startActivity(intent);
    }

    /**
     * Plain start of TopicQuestionFollowedSearchActivity.
     */
    public void gotoTopicQuestionFollowedSearchActivity() {
        Intent intent=new Intent(context, TopicQuestionFollowedSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * Plain start of TopicQuestionsAnsweredActivity.
     */
    public void gotoTopicQuestionsAnsweredActivity() {
        Intent intent=new Intent(context, TopicQuestionsAnsweredActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens TopicReplyActivity for result 113 with the reply's author, profile, text, time, id and
     * the boxed rank. isReplyForColumn goes under isReplyingToAnswer, questionId under answerId
     * and openKeyboard under showKeyboard.
     */
    public void gotoTopicReplyActivity(String replyPostedBy, String postedByProfile, String repliedText, String postedTime, String replyId, Integer expertiseRank, Boolean isReplyForColumn, Boolean isReplyForTopAnswer, String topicId, String questionId, Boolean openKeyboard) {
        Intent intent=new Intent(context, TopicReplyActivity.class);
        intent.putExtra("postedBy", replyPostedBy);
        intent.putExtra("postedByProfile", postedByProfile);
        intent.putExtra("postedString", repliedText);
        intent.putExtra("postedAt", postedTime);
        intent.putExtra("postedId", replyId);
        intent.putExtra("expertiseRank", expertiseRank);
        intent.putExtra("isReplyingToAnswer", isReplyForColumn);
        intent.putExtra("isTopAnswer", isReplyForTopAnswer);
        intent.putExtra("topicId", topicId);
        intent.putExtra("answerId", questionId);
        intent.putExtra("showKeyboard", openKeyboard);
        ((AppCompatActivity) context).startActivityForResult(intent,113);
    }

    /**
     * Plain start of TopicWiseUserExpertiseActivity. isCurrentUser goes under showShare; buddyId
     * and buddyName are attached only when non-null.
     */
    public void gotoTopicWiseUserExpertiseActivity(Boolean isCurrentUser, String buddyId, String buddyName) {
        Intent intent=new Intent(context, TopicWiseUserExpertiseActivity.class);
        intent.putExtra("showShare", isCurrentUser);

        if(buddyId!=null)
            intent.putExtra("buddyId", buddyId);

        if(buddyName!=null)
            intent.putExtra("buddyName", buddyName);

        context.startActivity(intent);
    }

    /**
     * Plain start of TopicsExpertInActivity with no extras. The int overload sets RecentQuestions
     * and position.
     */
    public void gotoTopicsExpertInActivity() {
        Intent intent=new Intent(context, TopicsExpertInActivity.class);
        context.startActivity(intent);
    }

    /**
     * Plain start of DishtionaryLandingActivity with no extras.
     */
    public void gotoTopicsMainActivity() {
        Intent intent=new Intent(context, DishtionaryLandingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Plain start of TopicsMainActivity with no extras.
     */
    public void gotoTopicsMainActivity1() {
        Intent intent=new Intent(context, TopicsMainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Plain start of FreeToolsTotalEarningDetailsActivity.
     */
    public void gotoTotalEarningDetails(){
        Intent intent=new Intent(context, FreeToolsTotalEarningDetailsActivity.class);
        context.startActivity(intent);
        if(context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of TrendingDishDetailsActivity with the image list as a Serializable, the start
     * position, itemId under dishId, three source flags, the buddy id and the paging offset.
     */
    public void gotoTrendingDishDetailsPage(List<TrendingImagesCombinedData> imageCombinedDataList, int startPosition,int itemId,boolean isSellerGallery,boolean islikedImages,String buddyId,boolean isOwnGallery,int offset){
        Intent intent=new Intent(context, TrendingDishDetailsActivity.class);
        intent.putExtra("trendingImageList", (Serializable) imageCombinedDataList);
        intent.putExtra("startPosition",startPosition);
        intent.putExtra("dishId",itemId);
        intent.putExtra("isFromSellerGallery",isSellerGallery);
        intent.putExtra("isFromLikedImages",islikedImages);
        intent.putExtra("buddyId",buddyId);
        intent.putExtra("isFromOwnGallery",isOwnGallery);
        intent.putExtra("offset",offset);
        context.startActivity(intent);
        if(context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens FreeToolsUpdateAdvancePaymentStatusActivity for UPDATE_STATUS. Both lists are cast to
     * Serializable, so their implementations and elements must be Serializable.
     */
    public void gotoUpdateAdvancePayment(List<FreeToolsOrderAdvancePaymentMergedData> advancePaymentsList,List<FreeToolsActiveOrdersDatum> noAdvancePaymentsList){
        Intent intent=new Intent(context, FreeToolsUpdateAdvancePaymentStatusActivity.class);
        intent.putExtra("advancePaymentList", (Serializable) advancePaymentsList);
        intent.putExtra("noAdvancePaymentList", (Serializable) noAdvancePaymentsList);
        ((Activity)context).startActivityForResult(intent,Constants.UPDATE_STATUS);
        if(context instanceof AppCompatActivity){
            ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }else{
            ((Activity)context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of NewPrivacyPolicyScreen with policyUrl.
     */
    public void gotoUpdatedPrivacyPolicyScreen(String policyUrl) {
        Intent intent = new Intent(context, NewPrivacyPolicyScreen.class);
        intent.putExtra("policyUrl", policyUrl);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of UploadProfilePictureActivity. The transition is skipped when the context is
     * not an Activity.
     */
    public void gotoUploadrofilePictureActivity() {
        Intent intent = new Intent(context, UploadProfilePictureActivity.class);
        context.startActivity(intent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of UserLeadRegistrationActivity with the lead under apartment_lead, using the
     * Activity cast.
     */
    public void gotoUserLeadRegistration(ApartmentLead lead) {
        Intent intent = new Intent(context, UserLeadRegistrationActivity.class);
        intent.putExtra("apartment_lead", lead);
        ((Activity) context).startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Opens ViewSchedulerDishesActivity for REQUEST_CODE_VIEW_ALL_DISHES with the timeslot under
     * timeSLot and its position. The Activity or the Fragment receives the result.
     */
    public void gotoViewAllDishes(SchedulerTimeslot schedulerSubscriptions, Fragment fragment, int timeSlotPosition) {
        Intent patternsIntent = new Intent(context, ViewSchedulerDishesActivity.class);
        patternsIntent.putExtra("timeSLot", schedulerSubscriptions);
        patternsIntent.putExtra("position", timeSlotPosition);
        if (fragment == null) {
            ((AppCompatActivity) context).startActivityForResult(patternsIntent, Constants.REQUEST_CODE_VIEW_ALL_DISHES);
        } else {
            fragment.startActivityForResult(patternsIntent, Constants.REQUEST_CODE_VIEW_ALL_DISHES);
        }
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Opens FoodyRequestDetailsActivity for REQUEST_CODE_APPROVE_REQUESTS, the code shared with
     * gotoBuddyApproveRequests.
     */
    public void gotoViewApproveRequests() {
        Intent intent = new Intent(context, FoodyRequestDetailsActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.REQUEST_CODE_APPROVE_REQUESTS);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Opens PollResultDetailsActivity for VIEW_POLL_RESULT with the poll and isFromPollsTab under
     * isPollActive.
     */
    public void gotoViewPollResultDetails(PollsDatum pollsDatum, boolean isFromPollsTab) {
        Intent intent = new Intent(context, PollResultDetailsActivity.class);
        intent.putExtra("pollData", pollsDatum);
        intent.putExtra("isPollActive", isFromPollsTab);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.VIEW_POLL_RESULT);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of RewardDetailsActivity. isBaseQuestComplete goes under isRewardWon, with the
     * quest id, level and isBuddyChallenge.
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
     * Opens WalletSummaryActivity for REQUEST_CODE_WALLET_SUMMARY.
     */
    public void gotoWalletSummaryScreen() {
        Intent intent = new Intent(context, WalletSummaryActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.REQUEST_CODE_WALLET_SUMMARY);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Opens WeeklyOrdersActivity for REQUEST_CODE_WEEKLY_ORDERS with no transition override.
     */
    public void gotoWeeklyOrdersScreen() {
        Intent intent = new Intent(context, WeeklyOrdersActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.REQUEST_CODE_WEEKLY_ORDERS);
    }

    /**
     * Plain start of WeeklyPlannerStaticTextActivity. The String goes under the key position, so
     * it must be read as a String.
     */
    public void gotoWeeklyPlannerStaticText(String s) {
        Intent intent = new Intent();
        intent.putExtra("position", s);
        intent.setClass(context, WeeklyPlannerStaticTextActivity.class);
        ((AppCompatActivity) context).startActivity(intent);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Plain start of PlannerPreferenceActivity, with hubId attached only when s is non-null.
     */
    public void gotoWeeklyPreferencesActivty(String s) {
        Intent preferenceIntent = new Intent(context, PlannerPreferenceActivity.class);
        if (s != null) {
            preferenceIntent.putExtra("hubId", s);
        }
        context.startActivity(preferenceIntent);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Opens ApartmentListActivity for REQUEST_CODE_APARTMENT with the by-city response, the city
     * name and the settings flag, using the Activity cast.
     */
    public void selectApartment(ApartmentBYcityResponse apartmentInstance, String successMsg, String cityName, Boolean isFromSettings) {
        Intent apartmentListIntent = new Intent(context, ApartmentListActivity.class);
        apartmentListIntent.putExtra("apartmentInstance", apartmentInstance);
        apartmentListIntent.putExtra("city_name", cityName);
        apartmentListIntent.putExtra("IS_FROM_SETTINGS", isFromSettings);
        ((Activity) context).startActivityForResult(apartmentListIntent, Constants.REQUEST_CODE_APARTMENT);
        ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Starts EnterMobileNumberActivity with newUserEvents as a String list, which may be null. No
     * transition is set.
     */
    public void goToEnterMobileScreen(ArrayList<String> newUserEvents) {
        Intent enterMobileIntent = new Intent(context, EnterMobileNumberActivity.class);
        enterMobileIntent.putStringArrayListExtra("newUserEvents", newUserEvents);
        ((Activity) context).startActivity(enterMobileIntent);
    }

    /**
     * Opens EditMenuItemActivity for result 106 prefilled with an item, a tab index and the
     * category ids. gotoFreeToolsCreateMenuItemActivity with the same parameters uses 11231.
     */
    public void gotoCreateMenuItemActivity(FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData, int tabPosition, String menuItemCategoryIds) {
        Intent menuItemIntent = new Intent(context, EditMenuItemActivity.class);
        menuItemIntent.putExtra("FreeToolsMenuItem", freeToolsPostMenuItemRequestData);
        menuItemIntent.putExtra("tabPosition", tabPosition);
        menuItemIntent.putExtra("menuItemCategoryIds", menuItemCategoryIds);
        ((AppCompatActivity) context).startActivityForResult(menuItemIntent, 106);
    }

    /**
     * Opens FreeToolsBuyerListActivity for 11231 with showAddContactsBottomSheet.
     */
    public void gotoFreeToolsAllBuyersActivity(Boolean showAddContactsBottomSheet) {
        Intent freeToolsBuyerListIntent = new Intent(context, FreeToolsBuyerListActivity.class);
        freeToolsBuyerListIntent.putExtra("showAddContactsBottomSheet", showAddContactsBottomSheet);
        ((AppCompatActivity) context).startActivityForResult(freeToolsBuyerListIntent, 11231);
    }

    /**
     * Opens FreeToolsAutoCollectOrderSelectItemsActivity for FREE_TOOLS_LIVE_STORE with
     * isLiveStoreFlow, not the CREATE_TEXT_MENU code of the no-argument variant.
     */
    public void gotoFreeToolsAutoCollectOrderSelectItemsActivity(Boolean isLiveStoreFlow) {
        Intent freeToolsSelectItemsIntent = new Intent(context, FreeToolsAutoCollectOrderSelectItemsActivity.class);
        freeToolsSelectItemsIntent.putExtra("isLiveStoreFlow", isLiveStoreFlow);
        ((AppCompatActivity) context).startActivityForResult(freeToolsSelectItemsIntent, Constants.FREE_TOOLS_LIVE_STORE);
    }

    /**
     * Opens EditMenuItemActivity for 11231 prefilled with one item.
     */
    public void gotoFreeToolsCreateMenuItemActivity(FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData) {
        Intent menuItemIntent = new Intent(context, EditMenuItemActivity.class);
        menuItemIntent.putExtra("FreeToolsMenuItem", freeToolsPostMenuItemRequestData);
        ((AppCompatActivity) context).startActivityForResult(menuItemIntent, 11231);
    }

    /**
     * Opens FreeToolsCreateNewMenuActivity for 11231 in edit mode for a menuCardId.
     */
    public void gotoFreeToolsCreateNewMenuActivity(String menuCardId) {
        Intent freeToolsEditMenuIntent = new Intent(context, FreeToolsCreateNewMenuActivity.class);
        freeToolsEditMenuIntent.putExtra("menuCardId", menuCardId);
        freeToolsEditMenuIntent.putExtra("editMenu", true);
        ((AppCompatActivity) context).startActivityForResult(freeToolsEditMenuIntent, 11231);
    }

    /**
     * Opens FreeToolsLiveStoreDetailsActivity for FREE_TOOLS_LIVE_STORE with isLoginFlow.
     */
    public void gotoFreeToolsLiveStoreDetailsActivity(Boolean isLoginFlow) {
        Intent freeToolsLiveStoreDetailsIntent = new Intent(context, FreeToolsLiveStoreDetailsActivity.class);
        freeToolsLiveStoreDetailsIntent.putExtra("isLoginFlow", isLoginFlow);
        ((AppCompatActivity) context).startActivityForResult(freeToolsLiveStoreDetailsIntent, Constants.FREE_TOOLS_LIVE_STORE);
    }

    /**
     * Opens FreeToolsMainActivity for 11241 on a tab position.
     */
    public void gotoFreeToolsMainActivity(int position) {
        Intent freeToolsMainIntent = new Intent(context, FreeToolsMainActivity.class);
        freeToolsMainIntent.putExtra("position", position);
        ((AppCompatActivity) context).startActivityForResult(freeToolsMainIntent, 11241);
    }

    /**
     * Plain start of SelectAddressTypeActivity; only isFromSettings travels under
     * IS_FROM_SETTINGS.
     */
    public void gotoSelectCityList(String startType, Boolean isFromSettings) {
        Intent selectAddressTypeIntent = new Intent(context, SelectAddressTypeActivity.class);
        selectAddressTypeIntent.putExtra("IS_FROM_SETTINGS", isFromSettings);
        context.startActivity(selectAddressTypeIntent);
    }

    /**
     * Plain start of TopicsExpertInActivity with RecentQuestions fixed to true and a tab position.
     */
    public void gotoTopicsExpertInActivity(int position) {
        Intent expertInActivity = new Intent(context, TopicsExpertInActivity.class);
        expertInActivity.putExtra("RecentQuestions", true);
        expertInActivity.putExtra("position", position);
        context.startActivity(expertInActivity);
    }

    /**
     * Plain start of ApartmentListActivity. The localities extra is "locality".equals(hubType),
     * which is null-safe: a null or any other hubType gives false, and only "locality" gives true.
     */
    public void gotoApartmentList(Boolean isFromSettings, String hubType) {
        Intent apartmentListIntent = new Intent(context, ApartmentListActivity.class);
        apartmentListIntent.putExtra("IS_FROM_SETTINGS", isFromSettings);
        apartmentListIntent.putExtra("localities", "locality".equals(hubType));
        context.startActivity(apartmentListIntent);
    }

    /**
     * Opens FreeToolsAddNewBuyerActivity for FREE_TOOLS_ADD_BUYER prefilled with an existing buyer
     * under freeToolsBuyer.
     */
    public void gotoFreeToolsAddNewBuyerActivity(FreeToolsBuyer freeToolsBuyer) {
        Intent newBuyerIntent = new Intent(context, FreeToolsAddNewBuyerActivity.class);
        newBuyerIntent.putExtra("freeToolsBuyer", freeToolsBuyer);
        ((AppCompatActivity) context).startActivityForResult(newBuyerIntent, Constants.FREE_TOOLS_ADD_BUYER);
    }

    /**
     * Opens FreeToolsBuyerProfileActivity for FREE_TOOLS_UPDATE_BUYER by buyerId only, leaving
     * freeToolsBuyer absent.
     */
    public void gotoFreeToolsBuyerProfileActivity(String buyerId) {
        Intent buyerProfileIntent = new Intent(context, FreeToolsBuyerProfileActivity.class);
        buyerProfileIntent.putExtra("buyerId", buyerId);
        ((AppCompatActivity) context).startActivityForResult(buyerProfileIntent, Constants.FREE_TOOLS_UPDATE_BUYER);
    }

    /**
     * Opens FreeToolsEditStoreItemStatusActivity for FREE_TOOLS_LIVE_STORE with a collection under
     * storeCollection instead of a store id.
     */
    public void gotoFreeToolsEditStoreItemStatusActivity(StoreCollection storeCollectionDetails) {
        Intent freeToolsEditStoreItemStatusIntent = new Intent(context, FreeToolsEditStoreItemStatusActivity.class);
        freeToolsEditStoreItemStatusIntent.putExtra("storeCollection", storeCollectionDetails);
        ((AppCompatActivity) context).startActivityForResult(freeToolsEditStoreItemStatusIntent, Constants.FREE_TOOLS_LIVE_STORE);
    }

    /**
     * Opens FreeToolsLiveStoreDeliveryDetailsActivity for FREE_TOOLS_LIVE_STORE with the store
     * draft and isLoginFlow.
     */
    public void gotoFreeToolsLiveStoreDeliveryDetailsActivity(FreeToolsPostLiveStore freeToolsPostLiveStore, Boolean isLoginFlow) {
        Intent freeToolsLiveStoreDeliveryDetailsIntent = new Intent(context, FreeToolsLiveStoreDeliveryDetailsActivity.class);
        freeToolsLiveStoreDeliveryDetailsIntent.putExtra("isLoginFlow", isLoginFlow);
        freeToolsLiveStoreDeliveryDetailsIntent.putExtra("freeToolsPostLiveStore", freeToolsPostLiveStore);
        ((AppCompatActivity) context).startActivityForResult(freeToolsLiveStoreDeliveryDetailsIntent, Constants.FREE_TOOLS_LIVE_STORE);
    }

    /**
     * Opens StoreDeliveryChargeRateSheetActivity for FREE_TOOLS_LIVE_STORE with the store draft
     * and isLoginFlow.
     */
    public void gotoFreeToolsLiveStoreRateSheetActivity(FreeToolsPostLiveStore freeToolsPostLiveStore, Boolean isLoginFlow) {
        Intent storeDeliveryChargeRateSheetIntent = new Intent(context, StoreDeliveryChargeRateSheetActivity.class);
        storeDeliveryChargeRateSheetIntent.putExtra("isLoginFlow", isLoginFlow);
        storeDeliveryChargeRateSheetIntent.putExtra("freeToolsPostLiveStore", freeToolsPostLiveStore);
        ((AppCompatActivity) context).startActivityForResult(storeDeliveryChargeRateSheetIntent, Constants.FREE_TOOLS_LIVE_STORE);
    }

    /**
     * Opens FreeToolsMenuThemeSelectionActivity for 11231 with MENU_CARD_ID and createFlow.
     */
    public void gotoFreeToolsMenuThemeSelectionActivity(String menuCardId, Boolean createFlow) {
        Intent freeToolsMenuThemeSelectionIntent = new Intent(context, FreeToolsMenuThemeSelectionActivity.class);
        freeToolsMenuThemeSelectionIntent.putExtra("MENU_CARD_ID", menuCardId);
        freeToolsMenuThemeSelectionIntent.putExtra("createFlow", createFlow);
        ((AppCompatActivity) context).startActivityForResult(freeToolsMenuThemeSelectionIntent, 11231);
    }

    /**
     * Opens FreeToolsSmartScanProductDetailsActivity for result 106 by menuItemId only.
     */
    public void gotoFreeToolsSmartScanProductDetailsActivity(String menuItemId) {
        Intent freeToolsSmartScanProductDetailsIntent = new Intent(context, FreeToolsSmartScanProductDetailsActivity.class);
        freeToolsSmartScanProductDetailsIntent.putExtra("menuItemId", menuItemId);
        ((AppCompatActivity) context).startActivityForResult(freeToolsSmartScanProductDetailsIntent, 106);
    }

    /**
     * Opens FreeToolsAddMenuItemsToOrderActivity for FREE_TOOLS_CREATE_ORDER with the order as a
     * Parcelable, the buyer and the already-added items under addedList.
     */
    public void gotoFreeToolsAddMenuItemsToOrderActivity(FreeToolsPostOrderData freeToolsPostOrderData, FreeToolsBuyer freeToolsBuyer, ArrayList<FreeToolsPostMenuItemRequestData> addedList) {
        Intent freeToolsAddMenuItemsToOrderIntent = new Intent(context, FreeToolsAddMenuItemsToOrderActivity.class);
        freeToolsAddMenuItemsToOrderIntent.putExtra("freeToolsPostOrderData", (Parcelable) freeToolsPostOrderData);
        freeToolsAddMenuItemsToOrderIntent.putExtra("freeToolsBuyer", freeToolsBuyer);
        freeToolsAddMenuItemsToOrderIntent.putExtra("addedList", addedList);
        ((AppCompatActivity) context).startActivityForResult(freeToolsAddMenuItemsToOrderIntent, Constants.FREE_TOOLS_CREATE_ORDER);
    }

    /**
     * Plain start of FreeToolsMenuPreviewActivity with only the card, so createFlow is absent.
     */
    public void gotoFreeToolsMenuPreviewActivity(FreeToolsMenuCard freeToolsMenuCard) {
        Intent freeToolsMenuPreviewIntent = new Intent(context, FreeToolsMenuPreviewActivity.class);
        freeToolsMenuPreviewIntent.putExtra("FreeToolsMenuCard", freeToolsMenuCard);
        ((AppCompatActivity) context).startActivity(freeToolsMenuPreviewIntent);
    }

    /**
     * Plain start of PostQuestionToTopicActivity with only isAskCommunityFlow set to true and no
     * topic extras.
     */
    public void gotoPostQuestionToTopicActivity() {
        Intent intent = new Intent(context, PostQuestionToTopicActivity.class);
        intent.putExtra("isAskCommunityFlow", true);
        context.startActivity(intent);
    }

    /**
     * Opens FreeToolsAddMenuItemsLiveStoreActivity for FREE_TOOLS_LIVE_STORE with the collection
     * data and four Boolean flags, each stored as a Serializable that may be null.
     */
    public void gotoAddMenuItemsStoreCollectionActivity(StoreCollectionPostData storeCollectionPostData, Boolean createCollectionFlow, Boolean editCollectionFlow, Boolean createFlow, Boolean isLoginFlow) {
        Intent addMenuItemsLiveStoreIntent = new Intent(context, FreeToolsAddMenuItemsLiveStoreActivity.class);
        addMenuItemsLiveStoreIntent.putExtra("storeCollectionPostData", storeCollectionPostData);
        addMenuItemsLiveStoreIntent.putExtra("createCollectionFlow", createCollectionFlow);
        addMenuItemsLiveStoreIntent.putExtra("editCollectionFlow", editCollectionFlow);
        addMenuItemsLiveStoreIntent.putExtra("createFlow", createFlow);
        addMenuItemsLiveStoreIntent.putExtra("isLoginFlow", isLoginFlow);
        ((AppCompatActivity) context).startActivityForResult(addMenuItemsLiveStoreIntent, Constants.FREE_TOOLS_LIVE_STORE);
    }

    /**
     * Opens ChefFiltersActivity for REQUEST_CODE_ADD_FILTERS with the filters and the isToday and
     * isOthers Strings.
     */
    public void gotoChefFiltersActivity(SelectedFilters selectedFilterList, String isToday, String isOthers) {
        Intent intent = new Intent(context, ChefFiltersActivity.class);
        intent.putExtra("selectedFilters", selectedFilterList);
        intent.putExtra("isToday", isToday);
        intent.putExtra("isOthers", isOthers);
        ((AppCompatActivity) context).startActivityForResult(intent, Constants.REQUEST_CODE_ADD_FILTERS);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Opens CreateCollectionEntryActivity for CREATE_COLLECTION with createFlow and isLoginFlow.
     */
    public void gotoCreateStoreCollectionEntryActivity(Boolean createFlow, Boolean isLoginFlow) {
        Intent createStoreCollectionIntent = new Intent(context, CreateCollectionEntryActivity.class);
        createStoreCollectionIntent.putExtra("createFlow", createFlow);
        createStoreCollectionIntent.putExtra("isLoginFlow", isLoginFlow);
        ((AppCompatActivity) context).startActivityForResult(createStoreCollectionIntent, Constants.CREATE_COLLECTION);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens CreateStoreCollectionStep1Activity for CREATE_COLLECTION with createFlow and
     * isLoginFlow.
     */
    public void gotoCreateStoreCollectionStep1Activity(Boolean createFlow, Boolean isLoginFlow) {
        Intent createStoreCollectionIntent = new Intent(context, CreateStoreCollectionStep1Activity.class);
        createStoreCollectionIntent.putExtra("createFlow", createFlow);
        createStoreCollectionIntent.putExtra("isLoginFlow", isLoginFlow);
        ((AppCompatActivity) context).startActivityForResult(createStoreCollectionIntent, Constants.CREATE_COLLECTION);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Logs the same order-food event as the no-argument variant, then plainly starts
     * FoodyLandingPage with wish_id and no CLEAR_TOP, so it stacks on top of any existing
     * instance.
     */
    public void gotoFoodyLandingPage(String wishId) {
        Analytics.logEvent("Users clicking \'Order Food\' in dashboard");
        Intent foodyIntent = new Intent(context, FoodyLandingPage.class);
        foodyIntent.putExtra("wish_id", wishId);
        context.startActivity(foodyIntent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Opens EditMenuItemActivity for 11231 with an item and a tab index but no category ids.
     */
    public void gotoFreeToolsCreateMenuItemActivity(FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData, int tabPosition) {
        Intent menuItemIntent = new Intent(context, EditMenuItemActivity.class);
        menuItemIntent.putExtra("FreeToolsMenuItem", freeToolsPostMenuItemRequestData);
        menuItemIntent.putExtra("tabPosition", tabPosition);
        ((AppCompatActivity) context).startActivityForResult(menuItemIntent, 11231);
    }

    /**
     * Opens FreeToolsNewLandingActivity as the root of a cleared task with
     * isFromEnterPersonalDetails, using request code 11231.
     */
    public void gotoFreeToolsLandingActivity(boolean isFromEnterPersonalDetails) {
        Intent freeToolsIntent = new Intent(context, FreeToolsNewLandingActivity.class);
        freeToolsIntent.putExtra("isFromEnterPersonalDetails", isFromEnterPersonalDetails);
        freeToolsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        freeToolsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        freeToolsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ((AppCompatActivity) context).startActivityForResult(freeToolsIntent, 11231);
    }

    /**
     * Plain start of FreeToolsLiveStoreDetailsActivity with the store draft and the index of the
     * section being edited, under editPosition.
     */
    public void gotoFreeToolsLiveStoreDetailsActivity(FreeToolsPostLiveStore freeToolsPostLiveStore, int editPosition) {
        Intent freeToolsLiveStoreDetailsIntent = new Intent(context, FreeToolsLiveStoreDetailsActivity.class);
        freeToolsLiveStoreDetailsIntent.putExtra("freeToolsPostLiveStore", freeToolsPostLiveStore);
        freeToolsLiveStoreDetailsIntent.putExtra("editPosition", editPosition);
        ((AppCompatActivity) context).startActivity(freeToolsLiveStoreDetailsIntent);
    }

    /**
     * Restarts FreeToolsNewLandingActivity as the root of a cleared task on a given page, a boxed
     * Integer.
     */
    public void gotoFreeToolsNewLandingActivity(Integer page) {
        Intent freeToolsNewLandingIntent = new Intent(context, FreeToolsNewLandingActivity.class);
        freeToolsNewLandingIntent.putExtra("page", page);
        freeToolsNewLandingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        freeToolsNewLandingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        freeToolsNewLandingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ((AppCompatActivity) context).startActivity(freeToolsNewLandingIntent);
    }

    /**
     * Opens FreeToolsOrderAddDetailsActivity for FREE_TOOLS_CREATE_ORDER with a buyer name String,
     * the items and two flags. The flag isFromFreeToolsDashBoardActivity goes under
     * isFromDashBoard.
     */
    public void gotoFreeToolsOrderAddDetailsActivity(String selectedBuyer, ArrayList<FreeToolsPostMenuItemRequestData> freeToolsPostMenuItemRequestDataArrayList, Boolean newUser, Boolean isFromFreeToolsDashBoardActivity) {
        Intent freeToolsOrderAddDetailsIntent = new Intent(context, FreeToolsOrderAddDetailsActivity.class);
        freeToolsOrderAddDetailsIntent.putExtra("buyerName", selectedBuyer);
        freeToolsOrderAddDetailsIntent.putExtra("selectedItems", freeToolsPostMenuItemRequestDataArrayList);
        freeToolsOrderAddDetailsIntent.putExtra("newUser", newUser);
        freeToolsOrderAddDetailsIntent.putExtra("isFromDashBoard", isFromFreeToolsDashBoardActivity);
        ((AppCompatActivity) context).startActivityForResult(freeToolsOrderAddDetailsIntent, Constants.FREE_TOOLS_CREATE_ORDER);
    }

    /**
     * Plain start of FreeToolsStoreFTUEInitActivity with isLoginFlow. The local variable is an
     * Intent despite its name.
     */
    public void gotoFreeToolsStoreFTUEInitActivity(Boolean isLoginFlow) {
        Intent FreeToolsFAQInitActivity = new Intent(context, FreeToolsStoreFTUEInitActivity.class);
        FreeToolsFAQInitActivity.putExtra("isLoginFlow", isLoginFlow);
        context.startActivity(FreeToolsFAQInitActivity);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void goToCharityDetailsActivity(CharityStatsResponse charityStatsResponse, String fromScreen) {
    }


    /**
     * Same separate-task launch of StoreOrderReceivedNotifActivity as the two-argument overload,
     * without the coordinates. It needs no Activity context.
     */
    public void gotoFreeToolsStoreOrderReceivedNotification(FreeToolsLiveStoreOrderData order){
        Intent intent = new Intent(context, StoreOrderReceivedNotifActivity.class);
        intent.putExtra("order",order);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    /**
     * Plain start of FreeToolsStoreOrdersActivity on a boxed Integer position.
     */
    public void gotoFreeToolsStoreOrdersActivity(Integer orderPosition) {
        Intent FreeToolsStoreOrdersActivityIntent = new Intent(context, FreeToolsStoreOrdersActivity.class);
        FreeToolsStoreOrdersActivityIntent.putExtra("position", orderPosition);
        context.startActivity(FreeToolsStoreOrdersActivityIntent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens OrderDetailsActivity for REQUEST_CODE_ORDER_DETAILS with a whole Order, name under
     * is_buddy and is_pk_order.
     */
    public void gotoOrderDetailsActivity(Order order, String name,Boolean isPkOrder) {
        Intent OrderDetailsActivityIntent = new Intent(context, OrderDetailsActivity.class);
        OrderDetailsActivityIntent.putExtra("orderDetails", order);
        OrderDetailsActivityIntent.putExtra("is_buddy", name);
        OrderDetailsActivityIntent.putExtra("is_pk_order",isPkOrder);
        ((AppCompatActivity) context).startActivityForResult(OrderDetailsActivityIntent, Constants.REQUEST_CODE_ORDER_DETAILS);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

    }

    /**
     * Opens PrivateKitchensFoodyLandingPageActivity for REQUEST_CODE_KITCHENS.
     * isNewOrderPageEnable goes under managePKByDefault.
     */
    public void gotoPrivateKitchens(Boolean isNewOrderPageEnable) {
        Intent privateKitchensFoodyLandingPageActivity = new Intent(context, PrivateKitchensFoodyLandingPageActivity.class);
        privateKitchensFoodyLandingPageActivity.putExtra("managePKByDefault", isNewOrderPageEnable);
        ((AppCompatActivity) context).startActivityForResult(privateKitchensFoodyLandingPageActivity, Constants.REQUEST_CODE_KITCHENS);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }


    /**
     * Plain start of ExpertsOfATopicActivity without isFromDashBoard, which then reads as absent.
     */
    public void gotoExpertsOfATopicActivity(String topicId, String topicName, String topicType) {
        Intent expertsOfATopicActivityIntent = new Intent(context, ExpertsOfATopicActivity.class);
        expertsOfATopicActivityIntent.putExtra("topicId", topicId);
        expertsOfATopicActivityIntent.putExtra("topicName", topicName);
        expertsOfATopicActivityIntent.putExtra("topicType", topicType);
        context.startActivity(expertsOfATopicActivityIntent);
    }

    /**
     * Opens FreeToolsAddNewBuyerActivity for FREE_TOOLS_ADD_BUYER prefilled with the name under
     * FULL_NAME and the number under NUMBER.
     */
    public void gotoFreeToolsAddNewBuyerActivity(String MobileNumber,String buyerName) {
        Intent gotoFreeToolsAddNewBuyerActivity = new Intent(context, FreeToolsAddNewBuyerActivity.class);
        gotoFreeToolsAddNewBuyerActivity.putExtra("FULL_NAME",buyerName);
        gotoFreeToolsAddNewBuyerActivity.putExtra("NUMBER",MobileNumber);
        ((AppCompatActivity) context).startActivityForResult(gotoFreeToolsAddNewBuyerActivity,Constants.FREE_TOOLS_ADD_BUYER);
    }

    /**
     * Opens FreeToolsCreateOrderPreviewActivity for FREE_TOOLS_CREATE_ORDER to confirm a
     * storefront order, with the order, the flag and the buyer.
     */
    public void gotoFreeToolsCreateOrderPreviewActivity(FreeToolsStoreFrontOrder freeToolsStoreFrontOrder,Boolean isStoreFrontOrder,FreeToolsBuyer freeToolsBuyer) {
        Intent createOrderPreviewActivity = new Intent(context, FreeToolsCreateOrderPreviewActivity.class);
        createOrderPreviewActivity.putExtra("storeFrontOrderConfirmation",isStoreFrontOrder);
        createOrderPreviewActivity.putExtra("freeToolsStoreFrontOrder",freeToolsStoreFrontOrder);
        createOrderPreviewActivity.putExtra("freeToolsBuyer",freeToolsBuyer);
        ((AppCompatActivity) context).startActivityForResult(createOrderPreviewActivity,Constants.FREE_TOOLS_CREATE_ORDER);
    }

    /**
     * Opens FreeToolsEditOrderActivity for ORDER_DETAILS_STATUS_UPDATED with the order and
     * fetchCustomer under gotoDetails.
     */
    public void gotoFreeToolsEditOrderActivity(FreeToolsActiveOrdersDatum order,Boolean fetchCustomer) {
        Intent editOrderActivity = new Intent(context, FreeToolsEditOrderActivity.class);
        editOrderActivity.putExtra("orderData", order);
        editOrderActivity.putExtra("gotoDetails",fetchCustomer);
        ((Activity) context).startActivityForResult(editOrderActivity,Constants.ORDER_DETAILS_STATUS_UPDATED);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }
    /**
     * Opens FreeToolsStoreOrderDetailsActivity for ORDER_DETAILS_STATUS_UPDATED by orderId,
     * leaving orderData absent.
     */
    public void gotoFreeToolsStoreOrderDetailsActivity(String orderId) {
        Intent orderDetailsActivity = new Intent(context, FreeToolsStoreOrderDetailsActivity.class);
        orderDetailsActivity.putExtra("orderId", orderId);
        ((Activity) context).startActivityForResult(orderDetailsActivity,Constants.ORDER_DETAILS_STATUS_UPDATED);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of CustomerSmartScanResultActivity by buyerId, leaving the buyer object absent.
     */
    public void gotoSmartScanResultActivity(String buyerId) {
        Intent smartDetailsScanActivity = new Intent(context, CustomerSmartScanResultActivity.class);
        smartDetailsScanActivity.putExtra("buyerId", buyerId);
        context.startActivity(smartDetailsScanActivity);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Plain start of MenuThemeFullScreenPreviewActivity with the themes as Parcelables and the
     * page to open first under initPage.
     */
    public void gotoThemeFullScreenPreview(ArrayList<MenuCardTheme> menuCardThemeList, int initPage) {
        Intent themeFullScreenPreviewActivity = new Intent(context, MenuThemeFullScreenPreviewActivity.class);
        themeFullScreenPreviewActivity.putParcelableArrayListExtra("menuCardThemeList",menuCardThemeList);
        themeFullScreenPreviewActivity.putExtra("initPage",initPage);
        context.startActivity(themeFullScreenPreviewActivity);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }


    /**
     * Opens EditMenuItemActivity for result 106 with a boxed category id and the category-ids
     * String.
     */
    public void gotoCreateMenuItemActivity(Integer menuItemCategoryId,String menuItemCategoryIds) {
        Intent createMenuItemActivityIntent = new Intent(context, EditMenuItemActivity.class);
        createMenuItemActivityIntent.putExtra("menuItemCategoryId",menuItemCategoryId);
        createMenuItemActivityIntent.putExtra("menuItemCategoryIds",menuItemCategoryIds);
        ((AppCompatActivity) context).startActivityForResult(createMenuItemActivityIntent,106);
    }

    /**
     * Opens FreeToolsBuyerSearchActivity for 11231 to confirm a live-store order, with the
     * selection, storefront and live-store flags and the order data.
     */
    public void gotoFreeToolsBuyerSearchActivity(Boolean orderConfirmationPreview,Boolean isStoreFrontOrderConfirmation,Boolean isLiveStoreOrderConfirmation,
                                                 FreeToolsLiveStoreOrderData freeToolsLiveStoreOrderData) {
        Intent freeToolsBuyerSearchActivityIntent = new Intent(context, FreeToolsBuyerSearchActivity.class);
        freeToolsBuyerSearchActivityIntent.putExtra("showSelection", orderConfirmationPreview);
        freeToolsBuyerSearchActivityIntent.putExtra("storeFrontOrderConfirmation",isStoreFrontOrderConfirmation);
        freeToolsBuyerSearchActivityIntent.putExtra("liveStoreOrderConfirmation",isLiveStoreOrderConfirmation);
        freeToolsBuyerSearchActivityIntent.putExtra("freeToolsLiveStoreOrderData",freeToolsLiveStoreOrderData);
        ((AppCompatActivity) context).startActivityForResult(freeToolsBuyerSearchActivityIntent,11231);
    }

    /**
     * Opens FreeToolsCreateMenuAddMenuItemActivity for 11231 in edit mode for a menuCardId.
     */
    public void gotoFreeToolsCreateMenuAddMenuItemActivity(String menuCardId) {
        Intent freeToolsBuyerSearchActivityIntent = new Intent(context, FreeToolsCreateMenuAddMenuItemActivity.class);
        freeToolsBuyerSearchActivityIntent.putExtra("menuCardId",menuCardId);
        freeToolsBuyerSearchActivityIntent.putExtra("editMenu",true);
        ((AppCompatActivity) context).startActivityForResult(freeToolsBuyerSearchActivityIntent,11231);
    }

    /**
     * Opens FreeToolsCreateOrderSuccessActivity for FREE_TOOLS_CREATE_ORDER with the pending count
     * under ordersCount and two Strings.
     */
    public void gotoFreeToolsCreateOrderSuccessActivity(Integer pendingOrdersCount, String buyerPhoneNumber,String buyerCountryCode) {
        Intent freeToolsCreateOrderSuccessIntent = new Intent(context, FreeToolsCreateOrderSuccessActivity.class);
        freeToolsCreateOrderSuccessIntent.putExtra("ordersCount",pendingOrdersCount);
        freeToolsCreateOrderSuccessIntent.putExtra("menuItemIds",buyerPhoneNumber);
        freeToolsCreateOrderSuccessIntent.putExtra("buyerIds",buyerCountryCode);
        ((AppCompatActivity) context).startActivityForResult(freeToolsCreateOrderSuccessIntent,Constants.FREE_TOOLS_CREATE_ORDER);
    }

    /**
     * Plain start of MenuFTUEActivity with the dashboard flag, FAQ_TYPE and the FAQ languages
     * object.
     */
    public void gotoFreeToolsFTUE(Boolean fromDashboard, String FAQ_TYPE, FreeToolsFAQLanguages freeToolsFAQLanguages) {
        Intent freeToolsFAQIntent = new Intent(context, MenuFTUEActivity.class);
        freeToolsFAQIntent.putExtra("isFromDashboard", fromDashboard);
        freeToolsFAQIntent.putExtra("FAQ_TYPE", FAQ_TYPE);
        freeToolsFAQIntent.putExtra("freeToolsFAQLanguages", freeToolsFAQLanguages);
        context.startActivity(freeToolsFAQIntent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens FreeToolsMenuPreviewActivity for result 11231 by menuCardId. The other two preview
     * overloads start it plainly.
     */
    public void gotoFreeToolsMenuPreviewActivity(String menuCardId) {
        Intent freeToolsBuyerSearchActivityIntent = new Intent(context, FreeToolsMenuPreviewActivity.class);
        freeToolsBuyerSearchActivityIntent.putExtra("menuCardId",menuCardId);
        ((AppCompatActivity) context).startActivityForResult(freeToolsBuyerSearchActivityIntent,11231);
    }

    /**
     * Opens FreeToolsActiveOrderDetailsActivity for ORDER_DETAILS_STATUS_UPDATED by orderId only.
     */
    public void gotoFreeToolsOrderDetails(String orderId) {
        Intent orderDetailsActivity = new Intent(context, FreeToolsActiveOrderDetailsActivity.class);
        orderDetailsActivity.putExtra("orderId", orderId);
        ((Activity) context).startActivityForResult(orderDetailsActivity,Constants.ORDER_DETAILS_STATUS_UPDATED);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens NoteToChefActivity for REQUEST_CODE_NOTE_TO_CHEF as a reject note. noteToChef starts
     * empty and isRejectNote is true. request must be non-null because its getters are called.
     */
    public void gotoNoteActivity(Request request, int itemPosition) {
        Intent intent = new Intent();
        intent.setClass(context, NoteToChefActivity.class);
        intent.putExtra("dish_name", request.getName());
        intent.putExtra("buddy_name", request.getFoodyName());
        intent.putExtra("noteToChef", "");
        intent.putExtra("position", itemPosition);
        intent.putExtra("isRejectNote", true);
        ((AppCompatActivity) context).startActivityForResult(intent,Constants.REQUEST_CODE_NOTE_TO_CHEF);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Opens CreateStoreCollectionStep3Activity for CREATE_COLLECTION with the data and isEditFlow
     * only.
     */
    public void gotoCreateStoreCollectionStep3Activity(StoreCollectionPostData storeCollectionPostData,boolean isEditFlow) {
        Intent storePreviewActivity = new Intent(context, CreateStoreCollectionStep3Activity.class);
        storePreviewActivity.putExtra("storeCollectionPostData", storeCollectionPostData);
        storePreviewActivity.putExtra("isEditFlow", isEditFlow);
        ((AppCompatActivity) context).startActivityForResult(storePreviewActivity,Constants.CREATE_COLLECTION);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens EditMenuItemActivity for 11231 with the item, the tab index and the category ids.
     */
    public void gotoFreeToolsCreateMenuItemActivity(FreeToolsPostMenuItemRequestData menuItem,int tabPosition,String menuItemCategoryIds) {
        Intent createMenuItemActivityIntent = new Intent(context, EditMenuItemActivity.class);
        createMenuItemActivityIntent.putExtra("FreeToolsMenuItem",menuItem);
        createMenuItemActivityIntent.putExtra("tabPosition",tabPosition);
        createMenuItemActivityIntent.putExtra("menuItemCategoryIds",menuItemCategoryIds);
        ((AppCompatActivity) context).startActivityForResult(createMenuItemActivityIntent,11231);
    }

    /**
     * Starts StoreOrderReceivedNotifActivity with NEW_TASK only. An existing task holding it is
     * brought forward instead of a new one being made, and no order is attached.
     */
    public void gotoFreeToolsStoreOrderReceivedNotification(){
        Intent intent = new Intent(context, StoreOrderReceivedNotifActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens FreeToolsCreateOrderPreviewActivity for FREE_TOOLS_CREATE_ORDER to confirm a
     * live-store order. showSelection goes under storeFrontOrderConfirmation.
     */
    public void gotoFreeToolsCreateOrderPreviewActivity(FreeToolsLiveStoreOrderData freeToolsLiveStoreOrderData,Boolean showSelection,
                                                        Boolean isLiveStoreOrderConfirmation,FreeToolsBuyer freeToolsBuyer) {
        Intent createOrderPreviewActivity = new Intent(context, FreeToolsCreateOrderPreviewActivity.class);
        createOrderPreviewActivity.putExtra("storeFrontOrderConfirmation",showSelection);
        createOrderPreviewActivity.putExtra("liveStoreOrderConfirmation",isLiveStoreOrderConfirmation);
        createOrderPreviewActivity.putExtra("freeToolsLiveStoreOrderData",freeToolsLiveStoreOrderData);
        createOrderPreviewActivity.putExtra("freeToolsBuyer",freeToolsBuyer);
        ((AppCompatActivity) context).startActivityForResult(createOrderPreviewActivity,Constants.FREE_TOOLS_CREATE_ORDER);
    }

    /**
     * Restarts FreeToolsNewLandingActivity as the root of a cleared task. showNotification goes
     * under isFtoa.
     */
    public void gotoFreeToolsNewLandingActivity(Boolean showNotification) {
        Intent intent = new Intent(context, FreeToolsNewLandingActivity.class);
        intent.putExtra("isFtoa", showNotification);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ((AppCompatActivity) context).startActivity(intent);
    }

    /**
     * Opens OrderDetailsActivity for REQUEST_CODE_ORDER_DETAILS with a whole Order, its list
     * position and name under is_buddy.
     */
    public void gotoOrderDetailsActivity(Order order, int position, String name) {
        Intent orderDetailsActivityIntent = new Intent(context, OrderDetailsActivity.class);
        orderDetailsActivityIntent.putExtra("orderDetails", order);
        orderDetailsActivityIntent.putExtra("position", position);
        orderDetailsActivityIntent.putExtra("is_buddy", name);
        ((AppCompatActivity) context).startActivityForResult(orderDetailsActivityIntent, Constants.REQUEST_CODE_ORDER_DETAILS);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

    }

    /**
     * Opens FreeToolsAutoCollectOrderPreviewActivity for 11232 for an existing card, with
     * CreationFlow false.
     */
    public void gotoFreeToolsAutoCollectOrderPreviewActivity(FreeToolsMenuCard freeToolsMenuCard) {
        Intent autoCollectionPreviewActivity = new Intent(context, FreeToolsAutoCollectOrderPreviewActivity.class);
        autoCollectionPreviewActivity.putExtra("freeToolsMenuCard",freeToolsMenuCard);
        autoCollectionPreviewActivity.putExtra("CreationFlow",false);
        ((AppCompatActivity) context).startActivityForResult(autoCollectionPreviewActivity,11232);
    }

    /**
     * Opens FreeToolsBuyerSearchActivity for 11231 for a storefront order, adding
     * isFromPendingOrder.
     */
    public void gotoFreeToolsBuyerSearchActivity(Boolean showSelection,Boolean isStoreFrontOrderConfirmation,FreeToolsStoreFrontOrder freeToolsStoreFrontOrder, boolean isFromPendingOrder) {
        Intent freeToolsBuyerSearchActivityIntent = new Intent(context, FreeToolsBuyerSearchActivity.class);
        freeToolsBuyerSearchActivityIntent.putExtra("showSelection", showSelection);
        freeToolsBuyerSearchActivityIntent.putExtra("storeFrontOrderConfirmation", isStoreFrontOrderConfirmation);
        freeToolsBuyerSearchActivityIntent.putExtra("freeToolsStoreFrontOrder", freeToolsStoreFrontOrder);
        freeToolsBuyerSearchActivityIntent.putExtra("isFromPendingOrder", isFromPendingOrder);
        ((AppCompatActivity) context).startActivityForResult(freeToolsBuyerSearchActivityIntent,11231);
    }

    /**
     * Opens FreeToolsActiveOrderDetailsActivity for ORDER_DETAILS_STATUS_UPDATED with a delivery
     * order-details object instead of an id.
     */
    public void gotoFreeToolsOrderDetails(FreeToolsPostDeliveryOrderDetails freeToolsPostDeliveryOrderDetails) {
        Intent orderDetailsActivity = new Intent(context, FreeToolsActiveOrderDetailsActivity.class);
        orderDetailsActivity.putExtra("FreeToolsPostDeliveryOrderDetails", freeToolsPostDeliveryOrderDetails);
        ((Activity) context).startActivityForResult(orderDetailsActivity,Constants.ORDER_DETAILS_STATUS_UPDATED);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens EditMenuItemActivity for 11231 with only a boxed category id.
     */
    public void gotoFreeToolsCreateMenuItemActivity(Integer menuItemCategoryId) {
        Intent createMenuItemActivityIntent = new Intent(context, EditMenuItemActivity.class);
        createMenuItemActivityIntent.putExtra("menuItemCategoryId",menuItemCategoryId);
        ((AppCompatActivity) context).startActivityForResult(createMenuItemActivityIntent,11231);
    }

    /**
     * Plain start of MenuFTUEActivity with the dashboard flag, the FAQ data and a language id.
     */
    public void gotoFreeToolsFTUE(Boolean fromDashboard, ToolsFaqData faqData, String languageId) {
        Intent freeToolsFAQIntent = new Intent(context, MenuFTUEActivity.class);
        freeToolsFAQIntent.putExtra("isFromDashboard",fromDashboard);
        freeToolsFAQIntent.putExtra("faqData", faqData);
        freeToolsFAQIntent.putExtra("languageId", languageId);
        context.startActivity(freeToolsFAQIntent);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens FreeToolsBuyerSearchActivity for 11231 to pick a buyer for one menu item, with
     * isFromPendingOrder.
     */
    public void gotoFreeToolsBuyerSearchActivity(Boolean orderConfirmationPreview,FreeToolsPostMenuItemRequestData menuItem, boolean isFromPendingOrder) {
        Intent freeToolsBuyerSearchActivityIntent = new Intent(context, FreeToolsBuyerSearchActivity.class);
        freeToolsBuyerSearchActivityIntent.putExtra("showSelection", orderConfirmationPreview);
        freeToolsBuyerSearchActivityIntent.putExtra("menuItem", menuItem);
        freeToolsBuyerSearchActivityIntent.putExtra("isFromPendingOrder", isFromPendingOrder);
        ((AppCompatActivity) context).startActivityForResult(freeToolsBuyerSearchActivityIntent,11231);
    }

    /**
     * Opens FreeToolsActiveOrderDetailsActivity for ORDER_DETAILS_STATUS_UPDATED by id.
     * showUpdatePaymentStatusPopUp goes under showPaymentStatusResetPopUp, isFromEditOrder under
     * showEditSuccessToast, and the live-store order data is passed too.
     */
    public void gotoFreeToolsOrderDetails(String orderId,Boolean showUpdatePaymentStatusPopUp,boolean isFromEditOrder,FreeToolsLiveStoreOrderData freeToolsLiveStoreOrderData) {
        Intent orderDetailsActivity = new Intent(context, FreeToolsActiveOrderDetailsActivity.class);
        orderDetailsActivity.putExtra("orderId", orderId);
        orderDetailsActivity.putExtra("showPaymentStatusResetPopUp", showUpdatePaymentStatusPopUp);
        orderDetailsActivity.putExtra("showEditSuccessToast", isFromEditOrder);
        orderDetailsActivity.putExtra("freeToolsLiveStoreOrderData", freeToolsLiveStoreOrderData);
        ((Activity) context).startActivityForResult(orderDetailsActivity,Constants.ORDER_DETAILS_STATUS_UPDATED);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens FreeToolsBuyerSearchActivity for 11231 with the selection flag, the date window, the
     * storefront order and isCreateOrderToolTipEnabled, which goes under isSmartScanAvailable.
     */
    public void gotoFreeToolsBuyerSearchActivity(Boolean showSelection,Boolean isStoreFrontOrderConfirmation,
                                                 FreeToolsStoreFrontOrder freeToolsStoreFrontOrder,String startDate,String endDate, boolean isCreateOrderToolTipEnabled) {
        Intent freeToolsBuyerSearchActivityIntent = new Intent(context, FreeToolsBuyerSearchActivity.class);
        freeToolsBuyerSearchActivityIntent.putExtra("showSelection", showSelection);
        freeToolsBuyerSearchActivityIntent.putExtra("orderTimeStart", startDate);
        freeToolsBuyerSearchActivityIntent.putExtra("orderTimeEnd", endDate);
        freeToolsBuyerSearchActivityIntent.putExtra("storeFrontOrderConfirmation",isStoreFrontOrderConfirmation);
        freeToolsBuyerSearchActivityIntent.putExtra("freeToolsStoreFrontOrder",freeToolsStoreFrontOrder);
        freeToolsBuyerSearchActivityIntent.putExtra("isSmartScanAvailable",isCreateOrderToolTipEnabled);
        ((AppCompatActivity) context).startActivityForResult(freeToolsBuyerSearchActivityIntent,11231);
    }
}

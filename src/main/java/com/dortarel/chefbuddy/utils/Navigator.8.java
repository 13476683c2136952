package com.dortarel.chefbuddy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.cart.CartItem;
import com.dortarel.chefbuddy.deliveryservices.activities.MultiSelectOrderActivity;
import com.dortarel.chefbuddy.deliveryservices.activities.MultiSelectOrderTimeRangeActivity;
import com.dortarel.chefbuddy.deliveryservices.activities.MultiSelectOrdersDeliveryAddressActivity;
import com.dortarel.chefbuddy.freetools.activities.FileUploadFTUEActivity;
import com.dortarel.chefbuddy.freetools.activities.FileUploadReviewStepActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsUpdateOrderPaymentStatusActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsViewAllBuyerOrdersActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsViewLiveStoreActivity;
import com.dortarel.chefbuddy.freetools.activities.MenuItemListInCategoryActivity;
import com.dortarel.chefbuddy.freetools.activities.MenuItemsBulkSelectActivity;
import com.dortarel.chefbuddy.freetools.activities.MergeMenuItemSearchActivity;
import com.dortarel.chefbuddy.freetools.activities.MergeReviewBuyerActivity;
import com.dortarel.chefbuddy.freetools.activities.MergeReviewBuyerSearchActivity;
import com.dortarel.chefbuddy.freetools.activities.ReviewMergeMenuItemActivity;
import com.dortarel.chefbuddy.gson.ImageData;
import com.dortarel.chefbuddy.iplwheelfeatures.IplLeaderBoardActivity;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrdersDatum;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsMenuItemCategories;
import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;
import com.dortarel.chefbuddy.retrofit.pojo.NewBuyer;
import com.dortarel.chefbuddy.retrofit.pojo.NewMenuItem;
import com.dortarel.chefbuddy.retrofit.pojo.OrderHistorySelectedFilters;
import com.dortarel.chefbuddy.retrofit.pojo.OrdersImportRequest;
import com.dortarel.chefbuddy.ui.FullScreenViewPagerActivity;
import com.dortarel.chefbuddy.ui.activities.BuddyDishDetailsMultiApartmentActivity;
import com.dortarel.chefbuddy.ui.activities.ChefGalleryImagesActivity;
import com.dortarel.chefbuddy.ui.activities.FoodyLikedImagesActivity;
import com.dortarel.chefbuddy.ui.activities.FoodyOrdersDashBoardActivity;
import com.dortarel.chefbuddy.ui.activities.HoldingIndependentUserActivity;
import com.dortarel.chefbuddy.ui.activities.MarkOrdersCompleteActivity;
import com.dortarel.chefbuddy.ui.activities.MergedActiveOrdersActivity;
import com.dortarel.chefbuddy.ui.activities.MergedOrderHistoryActivity;
import com.dortarel.chefbuddy.ui.activities.NewAddAddressActivity;
import com.dortarel.chefbuddy.ui.activities.NewSettingsActivity;
import com.dortarel.chefbuddy.ui.activities.NoteToChefActivity;
import com.dortarel.chefbuddy.ui.activities.OrderDetailsActivity;
import com.dortarel.chefbuddy.ui.activities.OrderHistoryActivity;
import com.dortarel.chefbuddy.ui.activities.OrderHistoryFilterActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenDashboardActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenManageGroupActivity;
import com.dortarel.chefbuddy.ui.activities.SellNewProductContactActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// Screen-launching helpers: each builds an intent for one destination and starts it,
// most of them with a request code and the standard slide transition.
public class Navigator {
    /**
     * Must hold an Activity. Every method casts it to Activity or AppCompatActivity, and any other
     * Context throws ClassCastException at the first cast.
     */
    private Context context;

    /**
     * Opens the payment-status screen for a given list of orders. Request code 2115 is shared with
     * gotoFreeToolsUpdateOrderPaymentStatus, so a result handler cannot tell the two entry points
     * apart by code alone.
     */
    public void gotoFreeToolsUpdateCashPaymentStatus(List<FreeToolsActiveOrdersDatum> noAdvancePaymentList, int totalUpdateOrderCount, boolean isUpdateOrders) {
        Intent intent = new Intent(context, FreeToolsUpdateOrderPaymentStatusActivity.class);
        // The cast only selects the Serializable overload. At run time the list object itself must
        // be Serializable (an ArrayList is), or this line throws ClassCastException.
        intent.putExtra("noAdvancePaymentList", (Serializable) noAdvancePaymentList);
        intent.putExtra("totalUpdateOrderCount", totalUpdateOrderCount);
        intent.putExtra("isUpdateOrders", isUpdateOrders);
        ((Activity) context).startActivityForResult(intent, 2115);
        // overridePendingTransition applies only when called straight after the start call. Both
        // branches call the same Activity method.
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens the same screen by date range instead of by list. The count travels as a String under
     * "totalOrderCount", not as an int under "totalUpdateOrderCount", so the receiver can tell the
     * modes apart by which extras are present.
     */
    public void gotoFreeToolsUpdateOrderPaymentStatus(String startDate, String formattedDate, String totalOrderCount, boolean isUpdateOrders) {
        Intent intent = new Intent(context, FreeToolsUpdateOrderPaymentStatusActivity.class);
        intent.putExtra("startDate", startDate);
        intent.putExtra("formattedDate", formattedDate);
        intent.putExtra("totalOrderCount", totalOrderCount);
        intent.putExtra("isUpdateOrders", isUpdateOrders);
        ((Activity) context).startActivityForResult(intent, 2115);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * No result is expected, so any Context can start it. The transition step below still needs an
     * Activity.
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
     * No transition override, so the system default animation plays.
     */
    public void gotoFreeToolsViewLiveStoreActivity() {
        Intent intent = new Intent(context, FreeToolsViewLiveStoreActivity.class);
        ((AppCompatActivity) context).startActivity(intent);
    }

    /**
     * With a fragment, the result under 1044 goes to that fragment's onActivityResult. Without
     * one, it goes to the hosting activity. Neither path applies the slide transition.
     */
    public void gotoFullScreenImageActivity(String foodBuddyId, int position, ArrayList<ImageData> list, Fragment fragment, String dishId) {
        Intent intent = new Intent();
        intent.setClass(context, FullScreenViewPagerActivity.class);
        intent.putExtra("buddyId", foodBuddyId);
        intent.putExtra("position", position);
        intent.putParcelableArrayListExtra("IMAGE_LIST", list);
        // A null dish id leaves the extra absent rather than stored as null, so the receiver can
        // use hasExtra.
        if (dishId != null) {
            intent.putExtra("dish_id", dishId);
        }
        intent.putExtra("isFrom", "galleryViewActivity");
        if (fragment == null)
            ((AppCompatActivity) context).startActivityForResult(intent, 1044);
        else
            fragment.startActivityForResult(intent, 1044);
    }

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
     * isHub is stored under the IS_FROM_SETTINGS key. A Boolean argument picks the Serializable
     * overload, so null is stored as is and does not throw here.
     */
    public void gotoIndependentAddAddressActivity(String cityId, Boolean isHub, String cityName) {
        Intent nextIntent = new Intent(context, NewAddAddressActivity.class);
        nextIntent.putExtra("IS_FROM_SETTINGS", isHub);
        nextIntent.putExtra("CITY_ID", cityId);
        context.startActivity(nextIntent);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Plain start with no transition override.
     */
    public void gotoIndependentUserHoldingActivity() {
        Intent intent = new Intent(context, HoldingIndependentUserActivity.class);
        context.startActivity(intent);
    }

    /**
     * With CLEAR_TOP, if the dashboard is already in the task, the activities above it are
     * finished instead of a second copy being stacked. The result comes back under 1064.
     */
    public void gotoKitchenDashBoardActivity() {
        Intent intent = new Intent(context, PrivateKitchenDashboardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ((AppCompatActivity) context).startActivityForResult(intent, 1064);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Same CLEAR_TOP behaviour as the dashboard, but no result is expected.
     */
    public void gotoLeaderBoardActivity() {
        Intent intent = new Intent(context, IplLeaderBoardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ((AppCompatActivity) context).startActivity(intent);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * The id is sent as an int, so the receiver must read it with getIntExtra.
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
     * The two flags tell the group screen which entry point opened it. Both may be false.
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
     * The result comes back under request code 1019.
     */
    public void gotoMarkOrdersCompleteActivity() {
        Intent markAsCompleteIntent = new Intent(context, MarkOrdersCompleteActivity.class);
        ((AppCompatActivity) context).startActivityForResult(markAsCompleteIntent, 1019);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * The start call already casts to AppCompatActivity, so only the first transition branch can
     * be reached. The result comes back under 104.
     */
    public void gotoMenuItemListInCategory(FreeToolsMenuItemCategories selectedCategory) {
        Intent intent = new Intent(context, MenuItemListInCategoryActivity.class);
        intent.putExtra("categoriesData", selectedCategory);
        ((AppCompatActivity) context).startActivityForResult(intent, 104);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * The caller's isFromEditMenu goes under the shorter key "isEditMenu". The result comes back
     * under 11231.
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
     * One step of the order-import review. orderImportRequestId ties the buyer to its import
     * request. The result comes back under 107.
     */
    public void gotoMergeContact(NewBuyer newBuyer, String orderImportRequestId) {
        Intent intent = new Intent(context, MergeReviewBuyerActivity.class);
        intent.putExtra("newBuyer", newBuyer);
        intent.putExtra("orderImportRequestId", orderImportRequestId);
        ((AppCompatActivity) context).startActivityForResult(intent, 107);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Request code 105 is shared with gotoMergeMenuItemSearch. A handler that gets 105 must know
     * which search it started.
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
     * Menu-item counterpart of gotoMergeContact, returning under 108.
     */
    public void gotoMergeMenuItem(NewMenuItem newMenuItem, String orderImportRequestId) {
        Intent intent = new Intent(context, ReviewMergeMenuItemActivity.class);
        intent.putExtra("newMenuItem", newMenuItem);
        intent.putExtra("orderImportRequestId", orderImportRequestId);
        ((AppCompatActivity) context).startActivityForResult(intent, 108);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Shares request code 105 with gotoMergeContactSearch.
     */
    public void gotoMergeMenuItemSearch() {
        Intent intent = new Intent(context, MergeMenuItemSearchActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, 105);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * The tab index is sent under "pagerPosition".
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
     * The Integer picks the Serializable overload, so a null buffer is stored as is. Reading it
     * with getIntExtra then gives the default value. The result comes back under 11243.
     */
    public void gotoMultiSelectOrderActivity(Integer deliveryTimeBufferMins) {
        Intent intent = new Intent(context, MultiSelectOrderActivity.class);
        intent.putExtra("deliveryTimeBufferMins", deliveryTimeBufferMins);
        ((AppCompatActivity) context).startActivityForResult(intent, 11243);
        if (context instanceof AppCompatActivity)
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        else
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Shares 11243 with the other two multi-select screens, so the handler cannot tell them apart
     * by code.
     */
    public void gotoMultiSelectOrderTimeRangeActivity(String startTime, String endTime, String time, FreeToolsActiveOrdersDatum order) {
        Intent intent = new Intent(context, MultiSelectOrderTimeRangeActivity.class);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("timeRangeString", time);
        intent.putExtra("selectedOrder", order);
        ((AppCompatActivity) context).startActivityForResult(intent, 11243);
        if (context instanceof AppCompatActivity)
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        else
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * The ArrayList is stored whole as a Serializable extra. Its element type must serialize too,
     * or the start fails when the intent is written. Shares 11243.
     */
    public void gotoMultiSelectOrdersDeliveryAddressActivity(ArrayList<FreeToolsActiveOrdersDatum> orders) {
        Intent intent = new Intent(context, MultiSelectOrdersDeliveryAddressActivity.class);
        intent.putExtra("selectedOrders", orders);
        ((AppCompatActivity) context).startActivityForResult(intent, 11243);
        if (context instanceof AppCompatActivity)
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        else
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * startActivity works from any Context, but the transition cast below requires an
     * AppCompatActivity.
     */
    public void gotoMyOrders(boolean isForSuccessful) {
        Intent intent = new Intent(context, FoodyOrdersDashBoardActivity.class);
        intent.putExtra("fromSuccessful", isForSuccessful);
        context.startActivity(intent);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * The transition is always applied through context, even when a fragment starts the screen. So
     * context must be an AppCompatActivity in both cases. CLEAR_TOP reuses an existing copy from
     * the task. The result comes back under 1022.
     */
    public void gotoNewBuddyDishDetailsMultiApartmentActivity(String dishId, Fragment fragment, MenuDish menuDish) {
        Intent nextIntent = new Intent(context, BuddyDishDetailsMultiApartmentActivity.class);
        nextIntent.putExtra("dish_id", dishId);
        nextIntent.putExtra("menu_dish", menuDish);
        nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (fragment != null) {
            fragment.startActivityForResult(nextIntent, 1022);
        } else {
            ((AppCompatActivity) context).startActivityForResult(nextIntent, 1022);
        }
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * No transition override here.
     */
    public void gotoNewSettingsActivity() {
        Intent intent = new Intent();
        intent.setClass(context, NewSettingsActivity.class);
        ((Activity) context).startActivity(intent);
    }

    /**
     * item must not be null, since its getters are called before the start. Only its name, buddy
     * name and note are copied, not the item. The result comes back under 1005.
     */
    public void gotoNoteActivity(CartItem item, int position) {
        Intent intent = new Intent();
        intent.setClass(context, NoteToChefActivity.class);
        intent.putExtra("dish_name", item.getName());
        intent.putExtra("buddy_name", item.getBuddyName());
        intent.putExtra("noteToChef", item.getNoteToChef());
        intent.putExtra("position", position);
        ((AppCompatActivity) context).startActivityForResult(intent, 1005);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * The caller's isFrom string is stored under "is_buddy". The result comes back under 1016.
     */
    public void gotoOrderDetailsActivity(String orderId, String isFrom) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("is_buddy", isFrom);
        ((AppCompatActivity) context).startActivityForResult(intent, 1016);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * With a fragment, the result under 1039 goes to that fragment. This method applies no slide
     * transition.
     */
    public void gotoOrderHistory(String isFrom, boolean isFromBuddyHome, Fragment fragment) {
        Intent intent = new Intent(context, OrderHistoryActivity.class);
        intent.putExtra("is_buddy", isFrom);
        intent.putExtra("isFromBuddyHome", isFromBuddyHome);
        if (fragment != null) {
            fragment.startActivityForResult(intent, 1039);
        } else {
            ((AppCompatActivity) context).startActivityForResult(intent, 1039);
        }
    }

    public void gotoOrderHistoryFilters(OrderHistorySelectedFilters selectedFilters, String isFrom) {
        // Extras are added before setClass. Either order builds the same intent.
        Intent intent = new Intent();
        intent.putExtra("selectedFilters", selectedFilters);
        intent.putExtra("is_buddy", isFrom);
        intent.setClass(context, OrderHistoryFilterActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, 1038);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * No result is expected. The import request object is passed to the screen as an extra.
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
     * Both counts are Integers stored through the Serializable overload, so nulls are kept and
     * read back as the getIntExtra default.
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


}

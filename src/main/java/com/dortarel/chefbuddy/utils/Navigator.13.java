package com.dortarel.chefbuddy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.activities.CreateStoreCollectionStep3Activity;
import com.dortarel.chefbuddy.freetools.activities.CustomerSmartScanResultActivity;
import com.dortarel.chefbuddy.freetools.activities.EditMenuItemActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsActiveOrderDetailsActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsAddNewBuyerActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsAutoCollectOrderPreviewActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsBuyerSearchActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsCreateMenuAddMenuItemActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsCreateOrderPreviewActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsCreateOrderSuccessActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsEditOrderActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsMenuPreviewActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsNewLandingActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsStoreFTUEInitActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsStoreOrderDetailsActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsStoreOrdersActivity;
import com.dortarel.chefbuddy.freetools.activities.MenuFTUEActivity;
import com.dortarel.chefbuddy.freetools.activities.MenuThemeFullScreenPreviewActivity;
import com.dortarel.chefbuddy.freetools.activities.StoreOrderReceivedNotifActivity;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrdersDatum;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyer;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsFAQLanguages;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsMenuCard;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostDeliveryOrderDetails;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.MenuCardTheme;
import com.dortarel.chefbuddy.retrofit.pojo.Order;
import com.dortarel.chefbuddy.retrofit.pojo.Request;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollectionPostData;
import com.dortarel.chefbuddy.retrofit.pojo.ToolsFaqData;
import com.dortarel.chefbuddy.retrofit.responses.CharityStatsResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsLiveStoreOrderData;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsStoreFrontOrder;
import com.dortarel.chefbuddy.ui.activities.ExpertsOfATopicActivity;
import com.dortarel.chefbuddy.ui.activities.NoteToChefActivity;
import com.dortarel.chefbuddy.ui.activities.OrderDetailsActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchensFoodyLandingPageActivity;
import java.util.ArrayList;

/**
 * Navigation methods, each of which builds an Intent for one screen and starts it
 * from the stored context.
 */
public class Navigator {

    /**
     * Every method starts its screen from this context. Methods that call startActivityForResult
     * or overridePendingTransition cast it first. It must then be an Activity, or an
     * AppCompatActivity where that type is named, or the cast throws ClassCastException.
     */
    private Context context;

    /**
     * A null isLoginFlow is stored as a null extra, so the receiver's default for "isLoginFlow"
     * applies.
     */
    public void gotoFreeToolsStoreFTUEInitActivity(Boolean isLoginFlow) {
        Intent FreeToolsFAQInitActivity = new Intent(context, FreeToolsStoreFTUEInitActivity.class);
        FreeToolsFAQInitActivity.putExtra("isLoginFlow", isLoginFlow);
        context.startActivity(FreeToolsFAQInitActivity);
        // overridePendingTransition applies to the transition just requested, so it has to follow
        // startActivity. Both branches make the same call. The else branch still needs context to
        // be an Activity, or its cast throws.
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void goToCharityDetailsActivity(CharityStatsResponse charityStatsResponse, String fromScreen) {
    }


    /**
     * This overload can run from a context that is not an Activity, because it sets
     * FLAG_ACTIVITY_NEW_TASK and never casts the context.
     */
    public void gotoFreeToolsStoreOrderReceivedNotification(FreeToolsLiveStoreOrderData order){
        Intent intent = new Intent(context, StoreOrderReceivedNotifActivity.class);
        intent.putExtra("order",order);
        // FLAG_ACTIVITY_NEW_TASK is required for startActivity from a non-Activity context. Adding
        // MULTIPLE_TASK opens a separate task on every call instead of reusing one.
        // EXCLUDE_FROM_RECENTS keeps those tasks out of the recent-apps list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    /**
     * orderPosition is sent under "position". A null Integer becomes a null extra, so getIntExtra
     * on the other side returns its default.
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
     * The result returns to the caller's onActivityResult with request code 1016. The position
     * overload uses the same code, so the caller cannot tell the two apart by code. name is sent
     * under the key "is_buddy". The transition call casts to AppCompatActivity with no fallback
     * branch.
     */
    public void gotoOrderDetailsActivity(Order order, String name,Boolean isPkOrder) {
        Intent OrderDetailsActivityIntent = new Intent(context, OrderDetailsActivity.class);
        OrderDetailsActivityIntent.putExtra("orderDetails", order);
        OrderDetailsActivityIntent.putExtra("is_buddy", name);
        OrderDetailsActivityIntent.putExtra("is_pk_order",isPkOrder);
        ((AppCompatActivity) context).startActivityForResult(OrderDetailsActivityIntent, 1016);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

    }

    /**
     * Opened for a result with request code 1062. The startActivityForResult cast already requires
     * an AppCompatActivity, so once reached, the instanceof check below always takes its first
     * branch.
     */
    public void gotoPrivateKitchens(Boolean isNewOrderPageEnable) {
        Intent privateKitchensFoodyLandingPageActivity = new Intent(context, PrivateKitchensFoodyLandingPageActivity.class);
        privateKitchensFoodyLandingPageActivity.putExtra("managePKByDefault", isNewOrderPageEnable);
        ((AppCompatActivity) context).startActivityForResult(privateKitchensFoodyLandingPageActivity, 1062);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }


    /**
     * This uses plain startActivity with no task flag. Starting from a non-Activity context
     * without FLAG_ACTIVITY_NEW_TASK is refused by Android, so the caller needs to be an Activity.
     */
    public void gotoExpertsOfATopicActivity(String topicId, String topicName, String topicType) {
        Intent expertsOfATopicActivityIntent = new Intent(context, ExpertsOfATopicActivity.class);
        expertsOfATopicActivityIntent.putExtra("topicId", topicId);
        expertsOfATopicActivityIntent.putExtra("topicName", topicName);
        expertsOfATopicActivityIntent.putExtra("topicType", topicType);
        context.startActivity(expertsOfATopicActivityIntent);
    }

    /**
     * Prefills the add-buyer form: buyerName goes to "FULL_NAME" and MobileNumber to "NUMBER".
     * Request code 11234 is used only here in this class.
     */
    public void gotoFreeToolsAddNewBuyerActivity(String MobileNumber,String buyerName) {
        Intent gotoFreeToolsAddNewBuyerActivity = new Intent(context, FreeToolsAddNewBuyerActivity.class);
        gotoFreeToolsAddNewBuyerActivity.putExtra("FULL_NAME",buyerName);
        gotoFreeToolsAddNewBuyerActivity.putExtra("NUMBER",MobileNumber);
        ((AppCompatActivity) context).startActivityForResult(gotoFreeToolsAddNewBuyerActivity,11234);
    }

    /**
     * Store-front variant of the order preview. Request code 11232 is shared with the live-store
     * overload, the create-order success screen and the auto-collect preview. The caller's result
     * handling has to cover all of them under that one code.
     */
    public void gotoFreeToolsCreateOrderPreviewActivity(FreeToolsStoreFrontOrder freeToolsStoreFrontOrder,Boolean isStoreFrontOrder,FreeToolsBuyer freeToolsBuyer) {
        Intent createOrderPreviewActivity = new Intent(context, FreeToolsCreateOrderPreviewActivity.class);
        createOrderPreviewActivity.putExtra("storeFrontOrderConfirmation",isStoreFrontOrder);
        createOrderPreviewActivity.putExtra("freeToolsStoreFrontOrder",freeToolsStoreFrontOrder);
        createOrderPreviewActivity.putExtra("freeToolsBuyer",freeToolsBuyer);
        ((AppCompatActivity) context).startActivityForResult(createOrderPreviewActivity,11232);
    }

    /**
     * Request code 2116 is shared by this edit screen and every order-details method here.
     * fetchCustomer is sent under the key "gotoDetails".
     */
    public void gotoFreeToolsEditOrderActivity(FreeToolsActiveOrdersDatum order,Boolean fetchCustomer) {
        Intent editOrderActivity = new Intent(context, FreeToolsEditOrderActivity.class);
        editOrderActivity.putExtra("orderData", order);
        editOrderActivity.putExtra("gotoDetails",fetchCustomer);
        ((Activity) context).startActivityForResult(editOrderActivity,2116);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }
    public void gotoFreeToolsStoreOrderDetailsActivity(String orderId) {
        Intent orderDetailsActivity = new Intent(context, FreeToolsStoreOrderDetailsActivity.class);
        orderDetailsActivity.putExtra("orderId", orderId);
        ((Activity) context).startActivityForResult(orderDetailsActivity,2116);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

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
     * The whole theme list travels inside the Intent. Its parceled size counts against the binder
     * transaction limit, so a very long list can make the start fail.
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
     * EditMenuItemActivity is opened by three methods here, each with different extras. This one
     * uses request code 106, the other two use 11231.
     */
    public void gotoCreateMenuItemActivity(Integer menuItemCategoryId,String menuItemCategoryIds) {
        Intent createMenuItemActivityIntent = new Intent(context, EditMenuItemActivity.class);
        createMenuItemActivityIntent.putExtra("menuItemCategoryId",menuItemCategoryId);
        createMenuItemActivityIntent.putExtra("menuItemCategoryIds",menuItemCategoryIds);
        ((AppCompatActivity) context).startActivityForResult(createMenuItemActivityIntent,106);
    }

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
     * editMenu is always true from this entry point. Request code 11231 is shared by the
     * buyer-search, menu-preview, add-menu-item and menu-item editor screens.
     */
    public void gotoFreeToolsCreateMenuAddMenuItemActivity(String menuCardId) {
        Intent freeToolsBuyerSearchActivityIntent = new Intent(context, FreeToolsCreateMenuAddMenuItemActivity.class);
        freeToolsBuyerSearchActivityIntent.putExtra("menuCardId",menuCardId);
        freeToolsBuyerSearchActivityIntent.putExtra("editMenu",true);
        ((AppCompatActivity) context).startActivityForResult(freeToolsBuyerSearchActivityIntent,11231);
    }

    public void gotoFreeToolsCreateOrderSuccessActivity(Integer pendingOrdersCount, String buyerPhoneNumber,String buyerCountryCode) {
        Intent freeToolsCreateOrderSuccessIntent = new Intent(context, FreeToolsCreateOrderSuccessActivity.class);
        freeToolsCreateOrderSuccessIntent.putExtra("ordersCount",pendingOrdersCount);
        freeToolsCreateOrderSuccessIntent.putExtra("menuItemIds",buyerPhoneNumber);
        freeToolsCreateOrderSuccessIntent.putExtra("buyerIds",buyerCountryCode);
        ((AppCompatActivity) context).startActivityForResult(freeToolsCreateOrderSuccessIntent,11232);
    }

    /**
     * MenuFTUEActivity is opened by two overloads. This one sends a FAQ type and a language list.
     * The other sends FAQ data and a language id. Neither sets the other's keys.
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

    public void gotoFreeToolsMenuPreviewActivity(String menuCardId) {
        Intent freeToolsBuyerSearchActivityIntent = new Intent(context, FreeToolsMenuPreviewActivity.class);
        freeToolsBuyerSearchActivityIntent.putExtra("menuCardId",menuCardId);
        ((AppCompatActivity) context).startActivityForResult(freeToolsBuyerSearchActivityIntent,11231);
    }

    public void gotoFreeToolsOrderDetails(String orderId) {
        Intent orderDetailsActivity = new Intent(context, FreeToolsActiveOrderDetailsActivity.class);
        orderDetailsActivity.putExtra("orderId", orderId);
        ((Activity) context).startActivityForResult(orderDetailsActivity,2116);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * request must not be null: its name and foody name are read before the screen starts.
     * isRejectNote is always true here. The result returns with request code 1005.
     */
    public void gotoNoteActivity(Request request, int itemPosition) {
        Intent intent = new Intent();
        intent.setClass(context, NoteToChefActivity.class);
        intent.putExtra("dish_name", request.getName());
        intent.putExtra("buddy_name", request.getFoodyName());
        intent.putExtra("noteToChef", "");
        intent.putExtra("position", itemPosition);
        intent.putExtra("isRejectNote", true);
        ((AppCompatActivity) context).startActivityForResult(intent,1005);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * isEditFlow is a primitive, so the extra is always present as true or false. Request code
     * 11246 is used only here.
     */
    public void gotoCreateStoreCollectionStep3Activity(StoreCollectionPostData storeCollectionPostData,boolean isEditFlow) {
        Intent storePreviewActivity = new Intent(context, CreateStoreCollectionStep3Activity.class);
        storePreviewActivity.putExtra("storeCollectionPostData", storeCollectionPostData);
        storePreviewActivity.putExtra("isEditFlow", isEditFlow);
        ((AppCompatActivity) context).startActivityForResult(storePreviewActivity,11246);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public void gotoFreeToolsCreateMenuItemActivity(FreeToolsPostMenuItemRequestData menuItem,int tabPosition,String menuItemCategoryIds) {
        Intent createMenuItemActivityIntent = new Intent(context, EditMenuItemActivity.class);
        createMenuItemActivityIntent.putExtra("FreeToolsMenuItem",menuItem);
        createMenuItemActivityIntent.putExtra("tabPosition",tabPosition);
        createMenuItemActivityIntent.putExtra("menuItemCategoryIds",menuItemCategoryIds);
        ((AppCompatActivity) context).startActivityForResult(createMenuItemActivityIntent,11231);
    }

    /**
     * Unlike the order overload, this sets only FLAG_ACTIVITY_NEW_TASK. No order extra is sent,
     * and the screen is not excluded from recents.
     */
    public void gotoFreeToolsStoreOrderReceivedNotification(){
        Intent intent = new Intent(context, StoreOrderReceivedNotifActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Live-store variant of the preview. It sets "freeToolsLiveStoreOrderData" instead of
     * "freeToolsStoreFrontOrder", and showSelection goes under the "storeFrontOrderConfirmation"
     * key.
     */
    public void gotoFreeToolsCreateOrderPreviewActivity(FreeToolsLiveStoreOrderData freeToolsLiveStoreOrderData,Boolean showSelection,
                                                        Boolean isLiveStoreOrderConfirmation,FreeToolsBuyer freeToolsBuyer) {
        Intent createOrderPreviewActivity = new Intent(context, FreeToolsCreateOrderPreviewActivity.class);
        createOrderPreviewActivity.putExtra("storeFrontOrderConfirmation",showSelection);
        createOrderPreviewActivity.putExtra("liveStoreOrderConfirmation",isLiveStoreOrderConfirmation);
        createOrderPreviewActivity.putExtra("freeToolsLiveStoreOrderData",freeToolsLiveStoreOrderData);
        createOrderPreviewActivity.putExtra("freeToolsBuyer",freeToolsBuyer);
        ((AppCompatActivity) context).startActivityForResult(createOrderPreviewActivity,11232);
    }

    /**
     * showNotification is sent under the key "isFtoa".
     */
    public void gotoFreeToolsNewLandingActivity(Boolean showNotification) {
        Intent intent = new Intent(context, FreeToolsNewLandingActivity.class);
        intent.putExtra("isFtoa", showNotification);
        // setFlags replaces any earlier flags, so it must come before the addFlags calls. NEW_TASK
        // with CLEAR_TASK empties the task before starting, which leaves the landing screen as its
        // only activity. Back then does not return to the caller.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ((AppCompatActivity) context).startActivity(intent);
    }

    /**
     * Same screen and request code 1016 as the isPkOrder overload. This one sends the list
     * position instead of "is_pk_order".
     */
    public void gotoOrderDetailsActivity(Order order, int position, String name) {
        Intent orderDetailsActivityIntent = new Intent(context, OrderDetailsActivity.class);
        orderDetailsActivityIntent.putExtra("orderDetails", order);
        orderDetailsActivityIntent.putExtra("position", position);
        orderDetailsActivityIntent.putExtra("is_buddy", name);
        ((AppCompatActivity) context).startActivityForResult(orderDetailsActivityIntent, 1016);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

    }

    /**
     * CreationFlow is always false from this entry point.
     */
    public void gotoFreeToolsAutoCollectOrderPreviewActivity(FreeToolsMenuCard freeToolsMenuCard) {
        Intent autoCollectionPreviewActivity = new Intent(context, FreeToolsAutoCollectOrderPreviewActivity.class);
        autoCollectionPreviewActivity.putExtra("freeToolsMenuCard",freeToolsMenuCard);
        autoCollectionPreviewActivity.putExtra("CreationFlow",false);
        ((AppCompatActivity) context).startActivityForResult(autoCollectionPreviewActivity,11232);
    }

    /**
     * Store-front variant of buyer search. The buyer-search screen is opened by four overloads
     * sharing request code 11231, and each sets a different subset of extras. Keys an overload
     * does not set are simply absent from its Intent.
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
     * Sends the whole post-delivery details object instead of an order id. No "orderId" extra is
     * set on this path.
     */
    public void gotoFreeToolsOrderDetails(FreeToolsPostDeliveryOrderDetails freeToolsPostDeliveryOrderDetails) {
        Intent orderDetailsActivity = new Intent(context, FreeToolsActiveOrderDetailsActivity.class);
        orderDetailsActivity.putExtra("FreeToolsPostDeliveryOrderDetails", freeToolsPostDeliveryOrderDetails);
        ((Activity) context).startActivityForResult(orderDetailsActivity,2116);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Only the category id is sent. Request code 11231 differs from the 106 used by
     * gotoCreateMenuItemActivity for the same screen.
     */
    public void gotoFreeToolsCreateMenuItemActivity(Integer menuItemCategoryId) {
        Intent createMenuItemActivityIntent = new Intent(context, EditMenuItemActivity.class);
        createMenuItemActivityIntent.putExtra("menuItemCategoryId",menuItemCategoryId);
        ((AppCompatActivity) context).startActivityForResult(createMenuItemActivityIntent,11231);
    }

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
     * Menu-item variant of buyer search. isFromPendingOrder is a primitive, so it is always sent,
     * while a null orderConfirmationPreview is stored as a null extra.
     */
    public void gotoFreeToolsBuyerSearchActivity(Boolean orderConfirmationPreview,FreeToolsPostMenuItemRequestData menuItem, boolean isFromPendingOrder) {
        Intent freeToolsBuyerSearchActivityIntent = new Intent(context, FreeToolsBuyerSearchActivity.class);
        freeToolsBuyerSearchActivityIntent.putExtra("showSelection", orderConfirmationPreview);
        freeToolsBuyerSearchActivityIntent.putExtra("menuItem", menuItem);
        freeToolsBuyerSearchActivityIntent.putExtra("isFromPendingOrder", isFromPendingOrder);
        ((AppCompatActivity) context).startActivityForResult(freeToolsBuyerSearchActivityIntent,11231);
    }

    /**
     * Null Boolean arguments are stored as null extras, so the receiver's defaults for
     * "showPaymentStatusResetPopUp" and "showEditSuccessToast" apply.
     */
    public void gotoFreeToolsOrderDetails(String orderId,Boolean showUpdatePaymentStatusPopUp,boolean isFromEditOrder,FreeToolsLiveStoreOrderData freeToolsLiveStoreOrderData) {
        Intent orderDetailsActivity = new Intent(context, FreeToolsActiveOrderDetailsActivity.class);
        orderDetailsActivity.putExtra("orderId", orderId);
        orderDetailsActivity.putExtra("showPaymentStatusResetPopUp", showUpdatePaymentStatusPopUp);
        orderDetailsActivity.putExtra("showEditSuccessToast", isFromEditOrder);
        orderDetailsActivity.putExtra("freeToolsLiveStoreOrderData", freeToolsLiveStoreOrderData);
        ((Activity) context).startActivityForResult(orderDetailsActivity,2116);
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * startDate and endDate are sent under "orderTimeStart" and "orderTimeEnd".
     * isCreateOrderToolTipEnabled is sent under "isSmartScanAvailable".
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

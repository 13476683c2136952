/*
 * Builds the seller's home dashboard. Once the view exists, it wires the views and localized
 * labels, then starts five requests in parallel: the dashboard summary with store details, pending
 * and rejected store order counts, today, tomorrow and later order counts, this month's sales, and
 * the delivery wallet summary. Each request paints its own cards. The five callbacks share
 * apiCallCount, and whichever lands fifth hides the progress dialog and plays a brief reveal of
 * the expanded quick-action layout. Store id, terms acceptance and related flags go into
 * Preferences, where the quick-action, share, activate and delivery click handlers read them to
 * pick a destination.
 */
package com.dortarel.chefbuddy.freetools.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsNewLandingActivity;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrderCountData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrderCountResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuddyDashboardData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsDashboardSummaryResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStoreOrdersCountResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostLiveStore;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostLiveStorePojo;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsStoreOrderCountsSummary;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedFilters;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDeliveryWalletSummary;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDeliveryWalletSummaryResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsGetStatisticsResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsSellerStatistics;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.fragments.FoodyLandingFragment;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.skyfishjy.library.RippleBackground;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Most paths cast getActivity() to BaseActivity to read localized strings, and refreshSummaryData
 * and updateLiveStore cast it to FreeToolsNewLandingActivity without a check, so the host must be
 * that landing activity. Of the overridden FoodyLandingFragment hooks, only callService does any
 * work; it reloads every card.
 */
public class SellerHomeFragment extends FoodyLandingFragment {
    private TextView statsTitleText,salesTitleText,salesAmountText,todayOrderCount,todayOrderText,laterOrderText,tomorrowOrderText;
    private LottieAnimationView arrowUpIcon;
    /**
     * Last pending and rejected counts from getStoreOrdersCountHeader. A pending count above zero
     * switches the pending tile to a rippling badge with highlighted text; zero shows the arrow
     * and white text instead.
     */
    private int pendingOrderCount=0, rejectedOrderCount=0;
    public RobotoMediumTextView activateStore;
    public RobotoBoldTextView activateStoreTitle;
    public RobotoRegularTextView activateStoreMsg;
    private View shareSheetView;
    /**
     * Recreated with a freshly inflated view on each showActivateStoreBottomSheet call;
     * onActivateStoreClicked hides the current one before sending the status update.
     */
    private BottomSheetDialog activateStoreBottomSheet;
    private Navigator navigator;
    private Preferences preferences;
    private TextView deliveriesHeaderText,deliveriesDescText,laterOrderCount,tomorrowOrderCount,pendingOrderCountText,rejectedOrderCountText;
    private TextView otherOptions;
    private TextView quickAddDescText;
    /**
     * Set once a 401 in getOrderCount has sent the user to the splash screen, so a repeat 401
     * there neither opens splash again nor finishes the activity twice. The 401 branch in
     * getSummary does not read this flag.
     */
    private boolean isBackToSplash = false;
    private RippleBackground pendingOrderImg;
    private TextView scheduleDeliveryText,deliveryHeaderText,deliveryDescText;
    private ImageView deliveriesIcon;
    private TextView pendingOrderText,rejectedOrderText;
    private ImageView createStoreImage,pendingArrowIcon,orderIcon,centerImage;
    private LinearLayout pendingLayout,rejectedLayout,todayLayout,tomorrowLayout,laterLayout;
    private TextView today,tomorrow,later,pending,rejected;
    private LinearLayout quickAddOrderLayout,otherOptionLayout,scheduleDeliveryLayout;
    private TextView saveOrdersTitle,saveOrdersSubTitle,saveOrdersDescText,quickAdd,orderHeaderText;
    private FloatingActionMenu floatingActionMenu;
    /**
     * Menu entries wired in findViews: fab1 adds an expense, fab2 a quick order, fab3 a buyer,
     * fab4 a menu item, and fab5 shares or creates the store. Their labels come from setFTStrings.
     */
    private FloatingActionButton fab1,fab2,fab3,fab4,fab5;
    /**
     * Shown in place of the collapsed menu when all five loads finish, then slid away after one
     * second; tapping it toggles the menu.
     */
    private LinearLayout expandedFabLayout;
    /**
     * noStoreCardLayout shows only while Preferences holds no store id. dunzoCardView and
     * deliveryCardView are never both made visible: the wallet summary shows one of them, or
     * neither on failure.
     */
    private CardView noStoreCardLayout,dunzoCardView,deliveryCardView;
    private FloatingActionButton deliveryFab;
    /**
     * Dim backdrop, visible only while the floating menu is open; tapping it closes the menu
     * through closeFabMenu.
     */
    private View bgView;
    private TextView storeTitle,storeSubTitle,createStore;
    private TextView quickActionText;
    /**
     * Cached store from the latest dashboard summary, or null when the seller has none. The share
     * sheet reads its name and share URL, onShareStoreClicked reads its status, and
     * updateLiveStore mutates and sends this same object.
     */
    private FreeToolsPostLiveStore freeToolsPostLiveStore;
    /**
     * Holds -1 until a successful getOrderCount response stores the server's total order count.
     */
    private Integer ordersCount=-1;
    private LinearLayout salesLayout;
    private LinearLayout shareInstaDirect,shareInstaFeed,shareInstaStories,shareMessenger,shareTelegram,shareWhatsap,shareOther;
    private RobotoRegularTextView whatsAppText,instagramShareText,otherText;
    private RobotoMediumTextView headerText,telegramText;
    /**
     * Rebuilt by every initShareBottomSheet call after the previous instance is dismissed. Each
     * share handler hides it before launching, and onDestroyView dismisses it.
     */
    private BottomSheetDialog shareBottomSheetDialog;

    /**
     * Buyer count from the summary. onQuickAddClicked reads it to choose buyer search over adding
     * a new buyer. refreshSummaryData writes it only when the server count is above zero, so once
     * positive it never drops back to zero.
     */
    private int customerCount=0;
    private Integer salesAmount = 0;
    /**
     * Last successful dashboard summary payload. refreshSummaryData reads it, including after a
     * later failed response, in which case the older payload is applied again.
     */
    private FreeToolsBuddyDashboardData freeToolsBuddyDashboardData;
    /**
     * Monthly statistics from getStatistics; only the first graph entry's sale is shown.
     */
    private FreeToolsSellerStatistics freeToolsSellerStatistics;
    /**
     * Last successful wallet summary; its terms-of-service flags are copied into Preferences,
     * where the delivery click handlers read them.
     */
    private FreeToolsDeliveryWalletSummary freeToolsDeliveryWalletSummary;
    /**
     * Counts finished callbacks of the five loads started by resetAndCallApis, successes and
     * failures alike. Each callback adds one, and the one that reaches 5 resets it to 0, hides the
     * progress dialog and plays the expanded-menu reveal. Retrofit delivers these callbacks on the
     * Android main thread, so the increments do not interleave.
     */
    public int apiCallCount = 0;

    /**
     * The today, tomorrow and later tiles pass 0, 1 and 2 respectively to the same active orders
     * screen.
     */
    private void openLaterOrders(View v) {
        navigator.gotoFreeToolsActiveOrders(2);
    }

    /**
     * Pending opens the store orders screen with no argument, while the rejected handler below
     * passes 1.
     */
    private void openPendingOrders(View v) {
        navigator.gotoFreeToolsStoreOrdersActivity();
    }

    private void openRejectedOrders(View v) {
        navigator.gotoFreeToolsStoreOrdersActivity(1);
    }

    /**
     * Does nothing unless the host is FreeToolsNewLandingActivity, which owns the bulk order
     * options sheet.
     */
    private void showOtherOptions(View v) {
        if(getActivity() != null && getActivity() instanceof FreeToolsNewLandingActivity){
            ((FreeToolsNewLandingActivity)getActivity()).showBulkOrderOptionsBottomSheet();
        }
    }

    /**
     * Generic share: wraps a plain-text ACTION_SEND in a chooser with an empty title, after hiding
     * the share sheet.
     */
    private void shareOther(String shareText, View v){
        if (shareBottomSheetDialog != null) {
            shareBottomSheetDialog.hide();
        }
        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            shareIntent.setType("text/plain");
            Intent  chooser = Intent.createChooser(shareIntent, "");
            // resolveActivity returns null when no app can handle the intent, and then nothing
            // starts. Any exception is swallowed without a message, unlike in the app-specific
            // handlers.
            if (chooser.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(chooser);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Targets a single package directly, with no chooser. startActivity throws
     * ActivityNotFoundException when that app is not installed, and the catch turns this into a
     * localized error toast.
     */
    private void shareViaTelegram(String shareText, View v){
        if (shareBottomSheetDialog != null) {
            shareBottomSheetDialog.hide();
        }
        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setPackage("org.telegram.messenger");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            shareIntent.setType("text/plain");
            startActivity(shareIntent);
        } catch (Exception e) {
            Toast.makeText(mContext, ((BaseActivity)getActivity()).getFTString("error_share_balance_telegram", R.string.error_share_balance_telegram), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Tries the first package. If startActivity throws, for example because that app is not
     * installed, it retries the identical intent with the second package. The error toast appears
     * only when both attempts throw.
     */
    private void shareViaWhatsApp(String shareText, View v){
        if (shareBottomSheetDialog != null) {
            shareBottomSheetDialog.hide();
        }
        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setPackage("com.whatsapp.w4b");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            shareIntent.setType("text/plain");
            startActivity(shareIntent);
        } catch (Exception e) {
            try {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setPackage("com.whatsapp");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                shareIntent.setType("text/plain");
                startActivity(shareIntent);
            } catch (Exception ee) {
                Toast.makeText(mContext, ((BaseActivity) getActivity()).getFTString("error_share_balance_whatsapp", R.string.error_share_balance_whatsapp), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same single-package pattern as shareViaTelegram, with its own error string.
     */
    private void shareViaInstagram(String shareText, View v){
        if (shareBottomSheetDialog != null) {
            shareBottomSheetDialog.hide();
        }
        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setPackage("com.instagram.android");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            shareIntent.setType("text/plain");
            startActivity(shareIntent);
        } catch (Exception e) {
            Toast.makeText(mContext, ((BaseActivity)getActivity()).getFTString("error_share_balance_insta", R.string.error_share_balance_insta), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Menu toggle listener registered in onViewCreated. Opening shows the dim backdrop and swaps
     * the menu icon to the cross drawable; closing hides the backdrop and restores the default
     * icon, so icon and backdrop follow the menu state.
     */
    private void onFabMenuToggled(boolean isOpened) {
        if(isOpened){
            bgView.setVisibility(View.VISIBLE);
            floatingActionMenu.getMenuIconView().setImageResource(R.drawable.white_circle_black_cross_shape);
        }else{
            bgView.setVisibility(View.GONE);
            floatingActionMenu.getMenuIconView().setImageResource(R.drawable.seller_home_fab_shape);
        }
    }

    /**
     * Click handler of expandedFabLayout: opens or closes the menu with animation, depending on
     * its current state.
     */
    private void toggleFabMenu(View v){
        if(floatingActionMenu.isOpened()){
            floatingActionMenu.close(true);
        }else {
            floatingActionMenu.open(true);
        }
    }

    /**
     * Passes status 1, the same value onShareStoreClicked treats as an active store, so after a
     * successful update that handler opens the share sheet.
     */
    private void onActivateStoreClicked(View v){
        if (activateStoreBottomSheet != null) {
            activateStoreBottomSheet.hide();
        }
        updateLiveStore(1);
    }

    private void animateExpandedFabOut() {
        // Runs from a Handler one second after the reveal starts, when the fragment may be
        // detached or its activity finishing; returning early avoids loading the animation against
        // a missing activity.
        if(getActivity() == null || getActivity().isFinishing() || !isAdded()){
            return;
        }
        Animation hyperSpaceJump = AnimationUtils.loadAnimation(getActivity(),
                R.anim.slide_left_to_right);
        hyperSpaceJump.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // The expanded layout is hidden and the collapsed menu shown only when the slide
                // has ended, so the two are not left visible together after the reveal.
                expandedFabLayout.setVisibility(View.GONE);
                floatingActionMenu.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }
        });
        expandedFabLayout.startAnimation(hyperSpaceJump);
    }

    /**
     * The first event is sent without the user-id guard that the second uses, so Integer.valueOf
     * needs a numeric user id here.
     */
    private void onCreateStoreClicked(View v) {
        BaseActivity.trackFreeToolsEvent("stcr_create_store_pressed",
                new Preferences(getActivity()).getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);

        if(preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
            BaseActivity.trackFreeToolsEvent("digital_kitchen_home_banner_setup_kitchen_clicked",
                    new Preferences(getActivity()).getAccessToken(), Integer.valueOf(preferences.getUserID()), getActivity());
        }
        // The first tap marks the store FTUE as shown before opening its intro screen, so every
        // later tap goes straight to the store details screen. This path passes false to the intro
        // activity, while the share-store fab uses its no-argument form.
        if (new Preferences(getActivity()).getStoreFTUEShown()) {
            navigator.gotoFreeToolsLiveStoreDetailsActivity();
        } else {
            new Preferences(getActivity()).setStoreFTUEShown(true);
            navigator.gotoFreeToolsStoreFTUEInitActivity(false);
        }
    }

    /**
     * Closes the menu, logs the event only for a non-empty user id, then opens expense creation.
     * The buyer and menu item handlers follow the same close, log, navigate order.
     */
    private void onAddExpenseClicked(View v){
        if(floatingActionMenu.isOpened()){
            floatingActionMenu.close(true);
        }
        if(preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
            BaseActivity.trackFreeToolsEvent("cb_add_expense_quick_links",
                    new Preferences(getActivity()).getAccessToken(), Integer.valueOf(preferences.getUserID()), getActivity());
        }
        navigator.gotoFreeToolsCreateExpenseActivity();
    }

    /**
     * Shortens an amount with an l suffix from 100000 and a k suffix from 1000, to at most two
     * decimals. For 250000, integer division gives 2, so it returns 2.5l. For 4500 the first test
     * gives 0 and the second 4.5, so it returns 4.5k. Below 1000, such as 999, the plain number is
     * returned. For 99999 the quotient 99.999 is rounded by the pattern, giving 100k.
     */
    private String currencyString(Integer totalPayableCount) {
        try {
            DecimalFormat df = new DecimalFormat("#.##");
            // Integer division truncates toward zero, so any magnitude of 100000 or more yields at
            // least 1 here. Math.abs makes negatives behave alike: -150000 becomes -1.5l.
            if (Math.abs(totalPayableCount / 100000) >= 1) {
                return (df.format((double) totalPayableCount / 100000) + "l");
            } else if (Math.abs((double) totalPayableCount / 1000) >= 1) {
                return (df.format((double) totalPayableCount / 1000) + "k");
            }
            return String.valueOf(totalPayableCount);
        } catch (Exception e) {
            return String.valueOf(totalPayableCount);
        }
    }

    /**
     * Closes the menu, then triggers quickAddOrderLayout's click, so this fab runs exactly
     * onQuickAddClicked, including its analytics events.
     */
    private void onQuickAddOrderClicked(View v) {
        if(floatingActionMenu.isOpened()){
            floatingActionMenu.close(true);
        }

        quickAddOrderLayout.performClick();
    }

    /**
     * Must run before setFTStrings and resetAndCallApis, because both write to these fields and
     * the network callbacks set text and visibility on them.
     */
    private void  findViews(View view){
        salesLayout = view.findViewById(R.id.salesLayout);
        statsTitleText = view.findViewById(R.id.statsTitleText);
        salesTitleText = view.findViewById(R.id.salesTitleText);
        salesAmountText = view.findViewById(R.id.salesAmountText);
        arrowUpIcon = view.findViewById(R.id.arrowUpIcon);
        orderHeaderText= view.findViewById(R.id.orderHeaderText);
        todayLayout= view.findViewById(R.id.todayLayout);
        today=view.findViewById(R.id.today);
        todayOrderCount= view.findViewById(R.id.todayOrderCount);
        todayOrderText=view.findViewById(R.id.todayOrderText);
        tomorrowLayout=view.findViewById(R.id.tomorrowLayout);
        tomorrow=view.findViewById(R.id.tomorrow);
        tomorrowOrderCount=view.findViewById(R.id.tomorrowOrderCount);
        tomorrowOrderText=view.findViewById(R.id.tomorrowOrderText);
        laterLayout=view.findViewById(R.id.laterLayout);
        later=view.findViewById(R.id.later);
        laterOrderCount= view.findViewById(R.id.laterOrderCount);
        laterOrderText= view.findViewById(R.id.laterOrderText);
        pendingLayout= view.findViewById(R.id.pendingLayout);
        pending = view.findViewById(R.id.pending);
        pendingOrderCountText= view.findViewById(R.id.pendingOrderCount);
        pendingOrderText= view.findViewById(R.id.pendingOrderText);
        pendingOrderImg=view.findViewById(R.id.pendingOrderImg);
        centerImage = view.findViewById(R.id.centerImage);
        rejectedLayout= view.findViewById(R.id.rejectedLayout);
        rejected = view.findViewById(R.id.rejected);
        rejectedOrderCountText= view.findViewById(R.id.rejectedOrderCount);
        rejectedOrderText= view.findViewById(R.id.rejectedOrderText);
        orderIcon= view.findViewById(R.id.orderIcon);
        saveOrdersTitle= view.findViewById(R.id.saveOrdersTitle);
        saveOrdersSubTitle= view.findViewById(R.id.saveOrdersSubTitle);
        saveOrdersDescText= view.findViewById(R.id.saveOrdersDescText);
        quickAddDescText = view.findViewById(R.id.quickAddDescText);
        quickAddOrderLayout = view.findViewById(R.id.quickAddOrderLayout);
        quickAdd = view.findViewById(R.id.quickAdd);
        otherOptionLayout=view.findViewById(R.id.otherOptionLayout);
        otherOptions=view.findViewById(R.id.otherOptions);
        noStoreCardLayout=view.findViewById(R.id.noStoreCardLayout);
        storeTitle=view.findViewById(R.id.storeTitle);
        storeSubTitle= view.findViewById(R.id.storeSubTitle);
        createStore=view.findViewById(R.id.createStore);
        createStoreImage=view.findViewById(R.id.createStoreImage);
        bgView = view.findViewById(R.id.bg_view);
        pendingArrowIcon = view.findViewById(R.id.pendingArrowIcon);

        floatingActionMenu = view.findViewById(R.id.mainFabMenu);
        fab1 = view.findViewById(R.id.fab1);
        fab2 = view.findViewById(R.id.fab2);
        fab3 = view.findViewById(R.id.fab3);
        fab4 = view.findViewById(R.id.fab4);
        fab5 = view.findViewById(R.id.fab5);
        expandedFabLayout = view.findViewById(R.id.expandedFabLayout);
        quickActionText = view.findViewById(R.id.quickActionText);
        dunzoCardView = view.findViewById(R.id.dunzoCardView);
        deliveryHeaderText = view.findViewById(R.id.deliveryHeaderText);
        deliveryDescText = view.findViewById(R.id.deliveryDescText);
        scheduleDeliveryLayout = view.findViewById(R.id.scheduleDeliveryLayout);
        scheduleDeliveryText = view.findViewById(R.id.scheduleDeliveryText);
        deliveryFab = view.findViewById(R.id.deliveryFab);
        deliveryCardView = view.findViewById(R.id.deliveryCardView);
        deliveriesHeaderText = view.findViewById(R.id.deliveriesHeaderText);
        deliveriesDescText = view.findViewById(R.id.deliveriesDescText);
        scheduleDeliveryLayout = view.findViewById(R.id.scheduleDeliveryLayout);
        scheduleDeliveryText = view.findViewById(R.id.scheduleDeliveryText);
        deliveriesIcon = view.findViewById(R.id.deliveriesIcon);


        //set click listeners
        quickAddOrderLayout.setOnClickListener(v-> onQuickAddClicked(v));
        bgView.setOnClickListener(v-> closeFabMenu(v));
        todayLayout.setOnClickListener(v-> openTodayOrders(v));
        tomorrowLayout.setOnClickListener(v-> openTomorrowOrders(v));
        laterLayout.setOnClickListener(v-> openLaterOrders(v));
        pendingLayout.setOnClickListener(v-> openPendingOrders(v));
        rejectedLayout.setOnClickListener(v-> openRejectedOrders(v));
        otherOptionLayout.setOnClickListener(v-> showOtherOptions(v));
        createStore.setOnClickListener(v-> onCreateStoreClicked(v));
        fab1.setOnClickListener(v-> onAddExpenseClicked(v));
        fab2.setOnClickListener(v-> onQuickAddOrderClicked(v));
        fab3.setOnClickListener(v-> onAddBuyerClicked(v));
        fab4.setOnClickListener(v-> onAddMenuItemClicked(v));
        fab5.setOnClickListener(v-> onShareStoreClicked(v));
        // deliveryFab, scheduleDeliveryLayout and dunzoCardView all lead to handlers that route
        // the same way, by terms acceptance and pickup serviceability.
        deliveryFab.setOnClickListener(v-> onDeliveryFabClicked(v));
        scheduleDeliveryLayout.setOnClickListener(v-> onScheduleDeliveryClicked(v));
        dunzoCardView.setOnClickListener(v-> onDunzoCardClicked(v));
    }

    /**
     * Closes the menu, logs the event only for a non-empty user id, then opens the buyer list,
     * passing true.
     */
    private void onAddBuyerClicked(View v) {
        if (floatingActionMenu.isOpened()) {
            floatingActionMenu.close(true);
        }
        if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
            BaseActivity.trackFreeToolsEvent("cb_add_buyer_quick_links",
                    new Preferences(getActivity()).getAccessToken(), Integer.valueOf(preferences.getUserID()), getActivity());
        }
        navigator.gotoFreeToolsAllBuyersActivity(true);
    }

    /**
     * Requests the delivery wallet summary for the stored user id on the deliveries client and
     * picks which delivery card shows. A failure hides the promo card, the delivery card and the
     * delivery fab; a response without a summary body changes nothing.
     */
    private void getDeliveryWalletSummary() {
        String authKey = new Preferences(mContext).getAccessToken();
        FreeToolsService service = NodeTSApiClient.getFreeToolsDeliveriesClient(mContext).create(FreeToolsService.class);
        Call<FreeToolsDeliveryWalletSummaryResponse> freeToolsDeliveryWalletSummaryCall = service.getDeliveryWalletSummary(BaseActivity.getHeaderMap(authKey), new
                Preferences(mContext).getUserID());

        freeToolsDeliveryWalletSummaryCall.enqueue(new Callback<FreeToolsDeliveryWalletSummaryResponse>() {
            @Override
            public void onFailure(Call<FreeToolsDeliveryWalletSummaryResponse> call, Throwable t) {
                // The counting runs before any lifecycle check, so a callback arriving after
                // detach still counts toward five; without it the progress dialog would not be
                // hidden for this batch.
                apiCallCount = apiCallCount+1;
                if(apiCallCount >= 5){
                    apiCallCount = 0;
                    FoodyBuddyApplication.hideProgressDialog();
                    showHideExpandedFabLayout();
                }
                CustomLog.e("Error Delivery Wallet Summary:", t.toString());
                dunzoCardView.setVisibility(View.GONE);
                deliveryCardView.setVisibility(View.GONE);
                deliveryFab.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<FreeToolsDeliveryWalletSummaryResponse> call, Response<FreeToolsDeliveryWalletSummaryResponse> response) {
                apiCallCount = apiCallCount+1;
                if(apiCallCount >= 5){
                    apiCallCount = 0;
                    FoodyBuddyApplication.hideProgressDialog();
                    showHideExpandedFabLayout();
                }
                if(response.isSuccessful()&& response.body() != null && response.body().getDeliveryWalletSummary() != null){
                   freeToolsDeliveryWalletSummary = response.body().getDeliveryWalletSummary();
                   // Marks the seller serviceable before the three terms flags are copied.
                   preferences.putDelhiveryServiceable(true);
                   // Each terms flag is stored as accepted and valid together, so accepted true
                   // with valid false saves false. When a block is absent, its stored flag keeps
                   // its previous value.
                   if(freeToolsDeliveryWalletSummary.getTosAcceptances() != null
                           && freeToolsDeliveryWalletSummary.getTosAcceptances().getCodTos() != null){
                       preferences.putCodTOSAcceptance(freeToolsDeliveryWalletSummary.getTosAcceptances().getCodTos().getAccepted()
                               && freeToolsDeliveryWalletSummary.getTosAcceptances().getCodTos().getValid());
                   }
                    if(freeToolsDeliveryWalletSummary.getTosAcceptances() != null
                            && freeToolsDeliveryWalletSummary.getTosAcceptances().getWalletTos() != null){
                        preferences.putWalletTOSAcceptance(freeToolsDeliveryWalletSummary.getTosAcceptances().getWalletTos().getAccepted()
                                && freeToolsDeliveryWalletSummary.getTosAcceptances().getWalletTos().getValid());
                    }
                    if(freeToolsDeliveryWalletSummary.getTosAcceptances() != null
                            && freeToolsDeliveryWalletSummary.getTosAcceptances().getDeliveryTos() != null){
                        preferences.putDelhiveryTOSAcceptance(freeToolsDeliveryWalletSummary.getTosAcceptances().getDeliveryTos().getAccepted()
                                && freeToolsDeliveryWalletSummary.getTosAcceptances().getDeliveryTos().getValid());
                    }
                    // With delivery terms accepted, the delivery card and fab show and the promo
                    // card hides; otherwise only the promo card shows.
                    if(preferences.getDelhiveryServiceable()){
                        if(preferences.getDelhiveryTOSAcceptance()){
                            dunzoCardView.setVisibility(View.GONE);
                            deliveryCardView.setVisibility(View.VISIBLE);
                            deliveryFab.setVisibility(View.VISIBLE);
                        }else {
                            dunzoCardView.setVisibility(View.VISIBLE);
                            deliveryCardView.setVisibility(View.GONE);
                            deliveryFab.setVisibility(View.GONE);
                        }
                    }else {
                        dunzoCardView.setVisibility(View.GONE);
                        deliveryCardView.setVisibility(View.GONE);
                        deliveryFab.setVisibility(View.GONE);
                    }
                }

            }
        });

    }

    /**
     * Loads today, tomorrow and later order counts for the stored user on the free tools client.
     * On success the three tiles update, ordersCount is stored and the feedback status may
     * advance. A 401 clears the access token and sends the user back to splash at most once.
     */
    private void getOrderCount() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = dateFormat.format(calendar.getTime());
        TrendingImageService trendingImageService = NodeTSApiClient.getFreeToolsClient(getActivity()).create(TrendingImageService.class);
        Call<FreeToolsActiveOrderCountResponse> activeOrderCountCall = trendingImageService.getFreeToolsActiveOrderCount
                (BaseActivity.getHeaderMap(new Preferences(getActivity()).getAccessToken()),
                        new Preferences(getActivity()).getUserID());

        activeOrderCountCall.enqueue(new Callback<FreeToolsActiveOrderCountResponse>() {
            @Override
            public void onFailure(Call<FreeToolsActiveOrderCountResponse> call, Throwable t) {
                apiCallCount = apiCallCount+1;
                if(apiCallCount >= 5){
                    apiCallCount = 0;
                    FoodyBuddyApplication.hideProgressDialog();
                    showHideExpandedFabLayout();
                }
                if(getActivity() != null) {
                    Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
                CustomLog.e("Error Orders Count", t.toString());
            }

            @Override
            public void onResponse(Call<FreeToolsActiveOrderCountResponse> call, Response<FreeToolsActiveOrderCountResponse> response) {
                apiCallCount = apiCallCount+1;
                if(apiCallCount >= 5){
                    apiCallCount = 0;
                    FoodyBuddyApplication.hideProgressDialog();
                    showHideExpandedFabLayout();
                }
                // The tiles update only while attached, and only for a successful body flagged
                // isSuccess that carries data. Any other response except a 401 leaves the previous
                // numbers.
                if (isAdded() && getActivity() != null && !getActivity().isFinishing()
                        && response.isSuccessful() && response.body() != null && response.body().isSuccess() && response.body().getFreeToolsActiveOrderCountData() != null) {
                    FreeToolsActiveOrderCountData data = response.body().getFreeToolsActiveOrderCountData();
                    ordersCount = data.getTotalOrdersCount();
                    CustomLog.e("getOrderCount >>>", "preferences.getUserFeedbackStatus() : " + preferences.getUserFeedbackStatus());
                    CustomLog.e("getOrderCount >>>", "data.getTotalOrdersCount() : " + data.getTotalOrdersCount());
                    // A seller with at least one order moves from DEFAULT to SHOW_FEEDBACK_POPUP,
                    // compared case-insensitively. Any other stored status is left alone, so this
                    // step happens at most once.
                    if(data.getTotalOrdersCount() > 0){
                        if(preferences.getUserFeedbackStatus().equalsIgnoreCase("DEFAULT")) {
                            preferences.setUserFeedbackStatus("SHOW_FEEDBACK_POPUP");
                        }
                    }
                    todayOrderCount.setText(String.valueOf(data.getTodayOrderCount()));
                    tomorrowOrderCount.setText(String.valueOf(data.getTomorrowOrderCount()));
                    laterOrderCount.setText(String.valueOf(data.getOtherDaysOrderCount()));
                } else if (response != null && response.code() == 401) {
                    Analytics.logEvent("AUTH_TOKEN_FAILURE");
                    preferences.saveAccessToken(null);
                    if (!isBackToSplash) {
                        isBackToSplash = true;
                        navigator.gotoSplashActivity();
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                }
            }
        });
    }

    /**
     * Computes the current month's bounds in the device's default calendar, titles the statistics
     * card with the short month name and year, and requests monthly statistics. On success the
     * first graph point's sale becomes the sales figure; an unsuccessful response shows zero.
     */
    private void getStatistics() {
        Calendar cal_b = Calendar.getInstance();
        cal_b.set(Calendar.HOUR, 0); //same for min and second
        cal_b.set(Calendar.MINUTE, 0);
        cal_b.set(Calendar.SECOND, 0);
        // Moves to the last day of the month, such as 30 in a 30-day month, and formats the end of
        // that day as the range end.
        cal_b.set(Calendar.DATE, cal_b.getActualMaximum(Calendar.DATE));
        String monthEndDate = BaseActivity.atEndOfDay(cal_b.getTime());

        // The same instance is reused, so setting day 1 keeps the month and year and changes only
        // the start bound; the month name in the title therefore matches both bounds.
        cal_b.set(Calendar.DAY_OF_MONTH, 1);
        String startTime = BaseActivity.atStartOfDay(cal_b.getTime());
        // Guarded by isAdded because the cast to BaseActivity needs an attached host.
        if(isAdded() && statsTitleText != null) statsTitleText.setText(String.format(((BaseActivity) getActivity()).getFTString("stats_for", R.string.stats_for), cal_b.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()) + " " + cal_b.get(Calendar.YEAR)));
        FreeToolsService mService = NodeTSApiClient.getFreeToolsClient(getActivity()).create(FreeToolsService.class);
        Call<FreeToolsGetStatisticsResponse> mServiceCall = mService.getStatistics(BaseActivity.getHeaderMap(new Preferences(mContext).getAccessToken()),
                startTime, monthEndDate, "month");

        mServiceCall.enqueue(new Callback<FreeToolsGetStatisticsResponse>() {
            @Override
            public void onFailure(Call<FreeToolsGetStatisticsResponse> call, Throwable t) {
                apiCallCount = apiCallCount+1;
                if(apiCallCount >= 5){
                    apiCallCount = 0;
                    FoodyBuddyApplication.hideProgressDialog();
                    showHideExpandedFabLayout();
                }
                if (isAdded()) {
                    // The toast appends t.toString(), so the exception class and message are shown
                    // after the localized text.
                    Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong) + t.toString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(Call<FreeToolsGetStatisticsResponse> call, Response<FreeToolsGetStatisticsResponse> response) {
                apiCallCount = apiCallCount+1;
                if(apiCallCount >= 5){
                    apiCallCount = 0;
                    FoodyBuddyApplication.hideProgressDialog();
                    showHideExpandedFabLayout();
                }
                if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData().getSellerStatistics() != null) {
                    freeToolsSellerStatistics = response.body().getData().getSellerStatistics();

                    if(freeToolsSellerStatistics.getGraphData() != null && freeToolsSellerStatistics.getGraphData().size() > 0) {
                        // Only index 0 of a non-empty graph is read. The arrow shows only when
                        // this sale exceeds the amount saved at the previous load, and the new
                        // amount is then saved. With 1000 stored and 1200 returned the arrow
                        // shows; a reload returning 1200 again hides it.
                        if (freeToolsSellerStatistics.getGraphData().get(0).getSale() > preferences.getCurrentSalesAmount()) {
                            arrowUpIcon.setVisibility(View.VISIBLE);
                        } else {
                            arrowUpIcon.setVisibility(View.GONE);
                        }
                        preferences.setCurrentSalesAmount(freeToolsSellerStatistics.getGraphData().get(0).getSale());

                        // Formatted through currencyString after the rupee symbol, so a sale of
                        // 4500 appears as the symbol followed by 4.5k.
                        salesAmountText.setText(getString(R.string.rupee_symbol)+" "+currencyString(freeToolsSellerStatistics.getGraphData().get(0).getSale()));
                    }
                }else if (isAdded() && getActivity() != null && !getActivity().isFinishing()){
                    salesAmountText.setText(getString(R.string.rupee_symbol)+" 0");
                }
            }
        });

    }

    /**
     * Fetches the dashboard summary through the v2 client. It caches the store and writes store
     * id, name, delivery mode, pickup address and the balance check URL into Preferences. It then
     * toggles the host's store edit icon and calls refreshSummaryData.
     */
    private void getSummary() {
        TrendingImageService trendingImageService = NodeTSApiClient.getFreeToolsV2Client(getActivity()).create(TrendingImageService.class);
        Call<FreeToolsDashboardSummaryResponse> dashboardSummaryCall = trendingImageService.getFreeToolsDashboardSummary
                (BaseActivity.getHeaderMap(new Preferences(mContext).getAccessToken()),
                        new Preferences(mContext).getUserID());

        dashboardSummaryCall.enqueue(new Callback<FreeToolsDashboardSummaryResponse>() {
            @Override
            public void onFailure(Call<FreeToolsDashboardSummaryResponse> call, Throwable t) {
                apiCallCount = apiCallCount+1;
                if(apiCallCount >= 5){
                    apiCallCount = 0;
                    FoodyBuddyApplication.hideProgressDialog();
                    showHideExpandedFabLayout();
                }
                if(getActivity() != null) {
                    Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
                CustomLog.e("Error Orders Count", t.toString());
            }

            @Override
            public void onResponse(Call<FreeToolsDashboardSummaryResponse> call, Response<FreeToolsDashboardSummaryResponse> response) {
                apiCallCount = apiCallCount+1;
                if(apiCallCount >= 5){
                    apiCallCount = 0;
                    FoodyBuddyApplication.hideProgressDialog();
                    showHideExpandedFabLayout();
                }
                // A 401 is handled before the attachment check, so the token is cleared and splash
                // opened even when the fragment is detached. This path neither finishes the
                // activity nor sets isBackToSplash.
                if (response != null && response.code() == 401) {
                    Analytics.logEvent("AUTH_TOKEN_FAILURE");
                    preferences.saveAccessToken(null);
                    navigator.gotoSplashActivity();
                }else if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
                    return;
                }else if (response != null) {
                    // Only a successful body flagged isSuccess with a nested dashboard payload
                    // replaces the cached data; otherwise the earlier payload stays.
                    if(response.isSuccessful() && response.body() != null && response.body().isSuccess() && response.body().getFreeToolsCountData() != null && response.body().getFreeToolsCountData().getFreeToolsBuddyDashboardData() != null){
                        freeToolsBuddyDashboardData = response.body().getFreeToolsCountData().getFreeToolsBuddyDashboardData();
                        // A present store shows the edit icon. A missing one hides it and clears
                        // the stored id and name, which makes refreshSummaryData show the no-store
                        // card and sends the share fab to store creation.
                        if(freeToolsBuddyDashboardData.getStore() != null){
                            freeToolsPostLiveStore = freeToolsBuddyDashboardData.getStore();
                            preferences.setStoreId(freeToolsBuddyDashboardData.getStore().getId());
                            preferences.setStoreName(freeToolsBuddyDashboardData.getStore().getName());
                            if(freeToolsBuddyDashboardData.getStore().getDeliveryDetails() != null){
                                preferences.setStoreDeliveryType(freeToolsBuddyDashboardData.getStore().getDeliveryDetails().getMode());
                                preferences.setStorePickupAddress(freeToolsBuddyDashboardData.getStore().getDeliveryDetails().getAddress());
                            }
                            if(getActivity() != null && getActivity() instanceof FreeToolsNewLandingActivity) {
                                ((FreeToolsNewLandingActivity) getActivity()).hideUnHideStoreEditIcon(false);
                            }
                        }else {
                            if(getActivity() != null && getActivity() instanceof FreeToolsNewLandingActivity) {
                                ((FreeToolsNewLandingActivity) getActivity()).hideUnHideStoreEditIcon(true);
                            }
                            preferences.setStoreId(null);
                            preferences.setStoreName(null);
                        }
                        // The URL is kept only when it contains http in any letter case, which
                        // also matches an https address. Anything else, including null, clears the
                        // stored value.
                        if(freeToolsBuddyDashboardData.getAdvanceBalanceCheckUrl() != null
                                && freeToolsBuddyDashboardData.getAdvanceBalanceCheckUrl().toLowerCase().contains("http")){
                            preferences.setAdvancebalanceCheckUrl(freeToolsBuddyDashboardData.getAdvanceBalanceCheckUrl());
                        }else {
                            preferences.setAdvancebalanceCheckUrl(null);
                        }
                    }
                    // Runs for any non-401 response while attached, successful or not, so the
                    // no-store card and host tab refresh from the current cached payload and
                    // Preferences.
                    refreshSummaryData();
                }

            }
        });
    }

    /**
     * Closes the menu, logs the event only for a non-empty user id, then opens menu item creation.
     */
    private void onAddMenuItemClicked(View v) {
        if (floatingActionMenu.isOpened()) {
            floatingActionMenu.close(true);
        }
        if(preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
            BaseActivity.trackFreeToolsEvent("cb_add_menu_item_quick_links",
                    new Preferences(getActivity()).getAccessToken(), Integer.valueOf(preferences.getUserID()), getActivity());
        }
        navigator.gotoFreeToolsCreateMenuItemActivity();
    }

    /**
     * Builds a new share sheet for the cached store and replaces any previous dialog. It needs
     * freeToolsPostLiveStore to be non-null, and onShareStoreClicked calls it only for an active
     * cached store.
     */
    private void initShareBottomSheet(){
        shareSheetView = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_sheet_share_menu_card, null);
        shareWhatsap = shareSheetView.findViewById(R.id.shareWhatsap);
        shareTelegram = shareSheetView.findViewById(R.id.shareTelegram);
        shareInstaStories = shareSheetView.findViewById(R.id.shareInstaStories);
        shareInstaFeed = shareSheetView.findViewById(R.id.shareInstaFeed);
        shareInstaDirect = shareSheetView.findViewById(R.id.shareInstaDirect);
        shareMessenger = shareSheetView.findViewById(R.id.shareMessenger);
        shareOther = shareSheetView.findViewById(R.id.shareOther);
        instagramShareText = shareSheetView.findViewById(R.id.instagramShareText);
        headerText = shareSheetView.findViewById(R.id.header);
        whatsAppText = shareSheetView.findViewById(R.id.whatsapp_text);
        telegramText = shareSheetView.findViewById(R.id.telegram_text);
        otherText = shareSheetView.findViewById(R.id.share_other_text);

        headerText.setText(((BaseActivity)getActivity()).getFTString("share_store_url", R.string.share_store_url));
        instagramShareText.setText(((BaseActivity)getActivity()).getFTString("share_insta", R.string.share_insta));
        whatsAppText.setText(((BaseActivity)getActivity()).getFTString("share_whatsapp", R.string.share_whatsapp));
        telegramText.setText(((BaseActivity)getActivity()).getFTString("telegram", R.string.telegram));
        otherText.setText(((BaseActivity)getActivity()).getFTString("share_other", R.string.share_other));
        // Messenger here, and all three Instagram rows a few lines below, are hidden; this code
        // leaves shareOther, shareTelegram and shareWhatsap unhidden.
        shareMessenger.setVisibility(View.GONE);

        // The localized template receives the store name, then its share URL. The text is fixed
        // when the sheet is built, and the next share tap rebuilds it from the current cached
        // store.
        String shareText = String.format(((BaseActivity)getActivity()).getFTString(
                "ftl_live_store_share_string", R.string.ftl_live_store_share_string), freeToolsPostLiveStore.getName(), freeToolsPostLiveStore.getShareUrl());

        shareOther.setOnClickListener(v-> shareOther(shareText, v));
        shareTelegram.setOnClickListener(v-> shareViaTelegram(shareText, v));
        shareWhatsap.setOnClickListener(v-> shareViaWhatsApp(shareText, v));
        shareInstaDirect.setOnClickListener(v-> shareViaInstagram(shareText, v));
        shareInstaStories.setVisibility(View.GONE);
        shareInstaFeed.setVisibility(View.GONE);
        shareInstaDirect.setVisibility(View.GONE);

        // Dismissing the old instance before building a new one keeps only one share dialog
        // attached to the window.
        if (shareBottomSheetDialog != null) {
            shareBottomSheetDialog.dismiss();
        }
        shareBottomSheetDialog = new BottomSheetDialog(getActivity());
        shareBottomSheetDialog.setCancelable(true);
        shareBottomSheetDialog.setCanceledOnTouchOutside(true);
        shareBottomSheetDialog.setContentView(shareSheetView);
    }

    /**
     * Three outcomes: a stored store id with cached status 1 opens the share sheet; a stored id
     * with any other or missing status opens the activate prompt; no stored id starts store
     * creation.
     */
    private void onShareStoreClicked(View v) {
        if (floatingActionMenu.isOpened()) {
            floatingActionMenu.close(true);
        }

        if(preferences.getStoreId() != null){
            if(preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
                BaseActivity.trackFreeToolsEvent("cb_share_store_quick_links",
                        new Preferences(getActivity()).getAccessToken(), Integer.valueOf(preferences.getUserID()), getActivity());
            }
            // getStatus() is checked for null before the comparison, because comparing the boxed
            // Integer with 1 unboxes it.
            if(freeToolsPostLiveStore != null && freeToolsPostLiveStore.getStatus() != null && freeToolsPostLiveStore.getStatus() == 1){
                initShareBottomSheet();
                shareBottomSheetDialog.show();
            }else {
                showActivateStoreBottomSheet();
            }
        }else{
            if(preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
                BaseActivity.trackFreeToolsEvent("cb_create_store_quick_links",
                        new Preferences(getActivity()).getAccessToken(), Integer.valueOf(preferences.getUserID()), getActivity());

                BaseActivity.trackFreeToolsEvent("cb_create_store",
                        new Preferences(getActivity()).getAccessToken(), Integer.valueOf(preferences.getUserID()), getActivity());
            }
            if(preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
                BaseActivity.trackFreeToolsEvent("digital_kitchen_home_banner_fab_setup_kitchen_clicked",
                        new Preferences(getActivity()).getAccessToken(), Integer.valueOf(preferences.getUserID()), getActivity());
            }
            // Same FTUE gate as onCreateStoreClicked, but this path opens the intro through its
            // no-argument overload.
            if (new Preferences(getActivity()).getStoreFTUEShown()) {
                navigator.gotoFreeToolsLiveStoreDetailsActivity();
            } else {
                new Preferences(getActivity()).setStoreFTUEShown(true);
                navigator.gotoFreeToolsStoreFTUEInitActivity();
            }
        }


    }

    /**
     * Routing shared with onScheduleDeliveryClicked and onDunzoCardClicked. Accepted delivery
     * terms with pickup serviceable go to the delivery home; accepted terms without it go to the
     * serviceability check; unaccepted terms open the FTUE with DELIVERY. getDeliveryWalletSummary
     * writes the terms flag.
     */
    private void onDeliveryFabClicked(View v){
        if(preferences.getDelhiveryTOSAcceptance()){
            if(preferences.getPickupServiceable()){
                navigator.gotoDeliveryHome();
            }else {
                navigator.gotoDeliveryServiceabilityCheckActivity();
            }
        }else {
            navigator.gotoDeliveryFTUE("DELIVERY");
        }
    }

    /**
     * Takes no arguments; all data loads after the view is created.
     */
    public static SellerHomeFragment newInstance() {
        return new SellerHomeFragment();
    }

    /**
     * Same routing as onDeliveryFabClicked.
     */
    private void onScheduleDeliveryClicked(View v){
        if(preferences.getDelhiveryTOSAcceptance()){
            if(preferences.getPickupServiceable()){
                navigator.gotoDeliveryHome();
            }else {
                navigator.gotoDeliveryServiceabilityCheckActivity();
            }
        }else {
            navigator.gotoDeliveryFTUE("DELIVERY");
        }
    }

    /**
     * Same routing again. The wallet summary shows this card only while delivery terms are
     * unaccepted, so a tap here usually reaches the FTUE branch.
     */
    private void onDunzoCardClicked(View v){
        if(preferences.getDelhiveryTOSAcceptance()){
            if(preferences.getPickupServiceable()){
                navigator.gotoDeliveryHome();
            }else {
                navigator.gotoDeliveryServiceabilityCheckActivity();
            }
        }else {
            navigator.gotoDeliveryFTUE("DELIVERY");
        }
    }

    /**
     * Applies the cached summary to the UI. It re-reads the store, may prompt for the
     * draw-over-other-apps permission, updates customerCount and the no-store card, and asks the
     * host to set its custom tab. Nothing happens while detached or before any successful summary.
     */
    private void refreshSummaryData() {
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }
        if(freeToolsBuddyDashboardData != null) {
                freeToolsPostLiveStore = freeToolsBuddyDashboardData.getStore();
                // The check runs only when a store with an id exists and on API level M or later,
                // where Settings.canDrawOverlays is available. While the permission is missing,
                // the prompt appears on every refresh.
                if (isAdded() && freeToolsPostLiveStore != null && freeToolsPostLiveStore.getId() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(getActivity())) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(((BaseActivity) getActivity()).getFTString("draw_over_store_permission_msg", R.string.draw_over_store_permission_msg));
                        builder.setPositiveButton(((BaseActivity) getActivity()).getFTString("toast_okay", R.string.toast_okay), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens the system overlay settings for this app, addressed by a
                                // package URI.
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                        Uri.parse("package:" + getActivity().getPackageName()));
                                startActivityForResult(intent, 0);
                                dialog.cancel();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
            if (freeToolsBuddyDashboardData.getBuyersCount() > 0) {
                customerCount = freeToolsBuddyDashboardData.getBuyersCount();
            }
            // Decided from Preferences rather than the cached store, so it reflects the id
            // getSummary wrote just before.
            if (preferences.getStoreId() == null) {
                noStoreCardLayout.setVisibility(View.VISIBLE);
            } else {
                noStoreCardLayout.setVisibility(View.GONE);
            }
            ((FreeToolsNewLandingActivity) getActivity()).setCustomTab();
        }
    }


    /**
     * Reloads every card. It returns while detached; otherwise it zeroes the shared counter so
     * this batch's five callbacks can hide the progress dialog, shows the dialog, then starts all
     * five requests without waiting between them. Their callbacks may arrive in any order.
     */
    private void resetAndCallApis(){
        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        apiCallCount = 0;
        FoodyBuddyApplication.showProgressDialog(((BaseActivity) getActivity()).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        getSummary();
        getStoreOrdersCountHeader();
        getOrderCount();
        getStatistics();
        getDeliveryWalletSummary();
    }

    /**
     * Logs three events when a user id is present. It then goes to buyer search if the summary
     * reported buyers, or to adding a new buyer while customerCount is zero, which is also its
     * value before the first summary arrives.
     */
    private void onQuickAddClicked(View v) {
        if(preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
            BaseActivity.trackFreeToolsEvent("cb_add_order_single_order",
                    new Preferences(getActivity()).getAccessToken(), Integer.valueOf(preferences.getUserID()), getActivity());

            BaseActivity.trackFreeToolsEvent("freeToolsCreateSingleOrder",
                    new Preferences(getActivity()).getAccessToken(), Integer.valueOf(preferences.getUserID()), getActivity());
        }
        if(preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
            BaseActivity.trackFreeToolsEvent("cb_add_order_new_user_single_order",
                    new Preferences(getActivity()).getAccessToken(), Integer.valueOf(preferences.getUserID()), getActivity());
        }
        if(customerCount > 0){
            navigator.gotoFreeToolsBuyerSearchActivity(true,false,null, null,null);
        }else {
            navigator.gotoAddNewBuyerActivity(true);
        }
    }

    /**
     * Sets every label through getFTString, with a bundled string resource as fallback. Needs
     * findViews first and an attached BaseActivity host.
     */
    private void setFTStrings() {
        // Only this string is parsed as HTML, so its markup renders as styling in the description.
        quickAddDescText.setText(Html.fromHtml(((BaseActivity) getActivity()).getFTString("click_on_quick_add", R.string.click_on_quick_add)));

        salesTitleText.setText(((BaseActivity) getActivity()).getFTString("sales", R.string.sales));

        orderHeaderText.setText(((BaseActivity) getActivity()).getFTString("ftl_your_orders", R.string.ftl_your_orders));
        today.setText(((BaseActivity) getActivity()).getFTString("ftl_today", R.string.ftl_today));
        tomorrow.setText(((BaseActivity) getActivity()).getFTString("ftl_tomorrow", R.string.ftl_tomorrow));
        later.setText(((BaseActivity) getActivity()).getFTString("ftl_later", R.string.ftl_later));
        todayOrderText.setText(((BaseActivity) getActivity()).getFTString("ftl_orders", R.string.ftl_orders));
        tomorrowOrderText.setText(((BaseActivity) getActivity()).getFTString("ftl_orders", R.string.ftl_orders));
        laterOrderText.setText(((BaseActivity) getActivity()).getFTString("ftl_orders", R.string.ftl_orders));
        pending.setText(((BaseActivity) getActivity()).getFTString("pending", R.string.pending));
        rejected.setText(((BaseActivity) getActivity()).getFTString("ftso_rejected", R.string.ftso_rejected));

        pendingOrderText.setText(((BaseActivity) getActivity()).getFTString("ftl_orders", R.string.ftl_orders));
        rejectedOrderText.setText(((BaseActivity) getActivity()).getFTString("ftl_orders", R.string.ftl_orders));

        saveOrdersTitle.setText(((BaseActivity) getActivity()).getFTString("save_orders_manually", R.string.save_orders_manually));
        saveOrdersSubTitle.setText(((BaseActivity) getActivity()).getFTString("add_orders_and_track_their_status", R.string.add_orders_and_track_their_status));
        saveOrdersDescText.setText(((BaseActivity) getActivity()).getFTString("stay_organized", R.string.stay_organized));
        quickAdd.setText(((BaseActivity) getActivity()).getFTString("quick_add", R.string.quick_add));
        otherOptions.setText(((BaseActivity) getActivity()).getFTString("other_options", R.string.other_options));

        storeTitle.setText(((BaseActivity) getActivity()).getFTString("a_digital_kitchen_helps", R.string.a_digital_kitchen_helps));
        storeSubTitle.setText(((BaseActivity) getActivity()).getFTString("set_up_and_share", R.string.set_up_and_share));
        createStore.setText(((BaseActivity) getActivity()).getFTString("setup_digital_kitchen", R.string.setup_digital_kitchen));

        quickActionText.setText(((BaseActivity) getActivity()).getFTString("quick_actions", R.string.quick_actions));
        fab1.setLabelText(((BaseActivity) getActivity()).getFTString("add_expense", R.string.add_expense));
        fab2.setLabelText(((BaseActivity) getActivity()).getFTString("quick_add_order", R.string.quick_add_order));
        fab3.setLabelText(((BaseActivity) getActivity()).getFTString("add_customers", R.string.add_customers));
        fab4.setLabelText(((BaseActivity) getActivity()).getFTString("add_products", R.string.add_products));
        fab5.setLabelText(((BaseActivity) getActivity()).getFTString("share_digital_kitchen", R.string.share_digital_kitchen));

        deliveryFab.setLabelText(((BaseActivity) getActivity()).getFTString("schedule_delivery", R.string.schedule_delivery));
        deliveryHeaderText.setText(((BaseActivity) getActivity()).getFTString("delivery_partner", R.string.delivery_partner));
        deliveryDescText.setText(((BaseActivity) getActivity()).getFTString("get_your_orders_delivered_through", R.string.get_your_orders_delivered_through));
        scheduleDeliveryText.setText(((BaseActivity) getActivity()).getFTString("schedule_deliveries", R.string.schedule_deliveries));

        deliveriesHeaderText.setText(((BaseActivity) getActivity()).getFTString("deliveries_made_easy", R.string.deliveries_made_easy));
        deliveriesDescText.setText(((BaseActivity) getActivity()).getFTString("deliveries_ease", R.string.deliveries_ease));
    }

    /**
     * Inflates a fresh activate prompt each time, sets its localized texts and binds the button to
     * onActivateStoreClicked. The sheet is shown only when it is not already showing.
     */
    private void showActivateStoreBottomSheet(){
        View bottomSheetView = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_sheet_activate_store, null);
        activateStoreTitle = bottomSheetView.findViewById(R.id.activateStoreTitle);
        activateStoreMsg = bottomSheetView.findViewById(R.id.activateStoreMsg);
        activateStore = bottomSheetView.findViewById(R.id.activateStore);

        activateStoreTitle.setText(((BaseActivity) getActivity()).getFTString("activate_store", R.string.activate_store));
        activateStoreMsg.setText(((BaseActivity) getActivity()).getFTString("activate_your_store_msg", R.string.activate_your_store_msg));
        activateStore.setText(((BaseActivity) getActivity()).getFTString("activate", R.string.activate));
        activateStore.setOnClickListener(v-> onActivateStoreClicked(v));

        activateStoreBottomSheet = new BottomSheetDialog(getActivity());
        activateStoreBottomSheet.setContentView(bottomSheetView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if(!activateStoreBottomSheet.isShowing())
                activateStoreBottomSheet.show();

        } else {
            if(!activateStoreBottomSheet.isShowing())
                activateStoreBottomSheet.show();

        }
    }

    /**
     * Swaps the collapsed menu for the expanded layout, then after 1000 ms slides the expanded
     * layout out, which brings the menu back. Called by whichever of the five load callbacks
     * arrives fifth.
     */
    private void showHideExpandedFabLayout() {
        floatingActionMenu.setVisibility(View.GONE);
        expandedFabLayout.setVisibility(View.VISIBLE);
        // The no-argument Handler binds to the calling thread's looper, here the main thread that
        // runs the callback.
        new Handler().postDelayed(() -> animateExpandedFabOut(), 1000);
    }

    private void closeFabMenu(View v){
        if(floatingActionMenu.isOpened()){
            floatingActionMenu.close(true);
        }
    }
    /**
     * Sends the store with the new status, 1 being the value used to activate. The id is read
     * before the fields are cleared because it travels as a separate argument, not in the body.
     * Id, image URL, share URL and items are set to null on the cached freeToolsPostLiveStore
     * itself. So getId() returns null on this object until getSummary or refreshSummaryData
     * replaces it, or until a failed request puts the previous id and status back. With no cached
     * store, nothing is sent and only an error toast appears.
     */
    private void updateLiveStore(int status){
        FreeToolsService service = NodeTSApiClient.getFreeToolsLiveStoreClient(mContext).create(FreeToolsService.class);
        if(freeToolsPostLiveStore != null) {
            // Saved before being overwritten, so a failed request can restore it.
            Integer previousStatus = freeToolsPostLiveStore.getStatus();
            freeToolsPostLiveStore.setStatus(status);
            String id = freeToolsPostLiveStore.getId();
            try {
                freeToolsPostLiveStore.setId(null);
                freeToolsPostLiveStore.setImageUrl(null);
                freeToolsPostLiveStore.setShareUrl(null);
                freeToolsPostLiveStore.setItems(null);
            }catch (Exception e){

            }
            // The wrapper holds the cached object itself, so the restores in the callbacks write
            // back onto freeToolsPostLiveStore. Image URL, share URL and items are not restored.
            FreeToolsPostLiveStorePojo freeToolsPostLiveStorePojo = new FreeToolsPostLiveStorePojo();
            freeToolsPostLiveStorePojo.setStore(freeToolsPostLiveStore);

            Call<FreeToolsPostLiveStorePojo> callService = service.updateLiveStore(new Preferences(getActivity()).getAccessToken()
                    , preferences.getUserID(), id, freeToolsPostLiveStorePojo);
            // Shown after the call is built and hidden first in both callbacks.
            FoodyBuddyApplication.showProgressDialog(((BaseActivity) getActivity()).getFTString("updating_store", R.string.updating_store));
            callService.enqueue(new Callback<FreeToolsPostLiveStorePojo>() {
                @Override
                public void onFailure(Call<FreeToolsPostLiveStorePojo> call, Throwable t) {
                    FoodyBuddyApplication.hideProgressDialog();
                    freeToolsPostLiveStorePojo.getStore().setStatus(previousStatus);
                    freeToolsPostLiveStorePojo.getStore().setId(id);
                    if (getActivity() != null) {
                        Toast.makeText(mContext, ((BaseActivity) getActivity()).getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onResponse(Call<FreeToolsPostLiveStorePojo> call, Response<FreeToolsPostLiveStorePojo> response) {
                    FoodyBuddyApplication.hideProgressDialog();
                    if (!response.isSuccessful()) {
                        freeToolsPostLiveStorePojo.getStore().setStatus(previousStatus);
                        freeToolsPostLiveStorePojo.getStore().setId(id);
                    }
                    // The restore above runs before this check, so the cached store gets its id
                    // and status back even when the fragment is gone.
                    if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    // On success with a store in the body, the host's refreshStoreData reloads
                    // store data; that cast requires the landing activity.
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().getStore() != null) {
                                ((FreeToolsNewLandingActivity) getActivity()).refreshStoreData();
                            }
                        }
                    }
                }
            });
        }else {
            Toast.makeText(mContext, ((BaseActivity) getActivity()).getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
        }


    }
    private void openTodayOrders(View v) {
        navigator.gotoFreeToolsActiveOrders(0);
    }

    private void openTomorrowOrders(View v) {
        navigator.gotoFreeToolsActiveOrders(1);
    }

    @Override
    public void updateFollowersCount(String count, String followersCount) {

    }

    @Override
    public void dishDataChanged(Dish dish, int noOfDishesSelected, boolean first) {

    }

    @Override
    public void hubSelected(int hubId) {

    }

    @Override
    public void filtersChanged(SelectedFilters filters) {

    }

    /**
     * Entry point through the FoodyLandingFragment contract. The callback value is ignored and all
     * five loads restart.
     */
    @Override
    public void callService(int callback) {
       resetAndCallApis();
    }

    @Override
    public void resetDataInAdapters() {

    }

    /**
     * Requests the pending and rejected store order counts, sending only the access token, and
     * updates the two tiles. A failure sets both counts to zero; an unsuccessful response zeroes
     * pending but leaves rejected at its previous value.
     */
    public void getStoreOrdersCountHeader() {
        Call<FreeToolsLiveStoreOrdersCountResponse> callServise;
        FreeToolsService service = NodeTSApiClient.getFreeToolsLiveStoreClient(getActivity()).create(FreeToolsService.class);
        callServise = service.getStoreOrdersCount(new Preferences(getActivity()).getAccessToken());

        callServise.enqueue(new Callback<FreeToolsLiveStoreOrdersCountResponse>() {
            @Override
            public void onFailure(Call<FreeToolsLiveStoreOrdersCountResponse> call, Throwable t) {
                apiCallCount = apiCallCount+1;
                if(apiCallCount >= 5){
                    apiCallCount = 0;
                    FoodyBuddyApplication.hideProgressDialog();
                    showHideExpandedFabLayout();
                }
                // Zeroes both counts so the tiles drop the previous numbers after a failed
                // request, then applies the no-pending look.
                pendingOrderCount=0;
                rejectedOrderCount=0;
                rejectedOrderCountText.setText(String.valueOf(rejectedOrderCount));
                pendingOrderCountText.setText(String.valueOf(pendingOrderCount));
                if (pendingOrderCount == 0) {
                    pendingOrderImg.setVisibility(View.GONE);
                    if(getActivity() != null) {
                        pendingOrderCountText.setTextColor(getActivity().getResources().getColor(R.color.text_color_white));
                        pendingOrderText.setTextColor(getActivity().getResources().getColor(R.color.text_color_white));
                    }
                }
                if (getActivity() != null) {
                    Toast.makeText(mContext, ((BaseActivity) getActivity()).getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                }

                CustomLog.e("Error Orders Count", t.toString());
            }

            @Override
            public void onResponse(Call<FreeToolsLiveStoreOrdersCountResponse> call, Response<FreeToolsLiveStoreOrdersCountResponse> response) {
                apiCallCount = apiCallCount+1;
                if(apiCallCount >= 5){
                    apiCallCount = 0;
                    FoodyBuddyApplication.hideProgressDialog();
                    showHideExpandedFabLayout();
                }
                // Counts are taken only while attached, from a successful body with a summary.
                if (isAdded() && getActivity() != null && !getActivity().isFinishing() && response.isSuccessful()
                        && response.body() != null && response.body().getOrderCountsSummary() != null) {
                    FreeToolsStoreOrderCountsSummary summary = response.body().getOrderCountsSummary();
                    pendingOrderCount = summary.getPending();
                    rejectedOrderCount = summary.getRejected();
                } else {
                    pendingOrderCount = 0;
                }
                // Checked again after the counts are updated, so the view updates below run only
                // with an activity attached for getResources.
                if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                rejectedOrderCountText.setText(String.valueOf(rejectedOrderCount));
                pendingOrderCountText.setText(String.valueOf(pendingOrderCount));
                // Above zero, the ripple badge replaces the arrow and both texts take the
                // highlight color; at zero, the arrow returns, the ripple hides and the texts go
                // white.
                if (pendingOrderCount > 0) {
                    pendingOrderImg.setVisibility(View.VISIBLE);
                    pendingArrowIcon.setVisibility(View.GONE);
                    pendingOrderImg.startRippleAnimation();
                    pendingOrderCountText.setTextColor(getActivity().getResources().getColor(R.color.tv_color_end));
                    pendingOrderText.setTextColor(getActivity().getResources().getColor(R.color.tv_color_end));
                } else {
                    pendingOrderImg.setVisibility(View.GONE);
                    pendingArrowIcon.setVisibility(View.VISIBLE);
                    pendingOrderCountText.setTextColor(getActivity().getResources().getColor(R.color.text_color_white));
                    pendingOrderText.setTextColor(getActivity().getResources().getColor(R.color.text_color_white));
                }

            }
        });
    }

    /**
     * Only inflates the layout and creates preferences and navigator; the views are looked up
     * later, in onViewCreated.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container , Bundle savedInstanceState) {
        preferences = new Preferences(getActivity());
        navigator = new Navigator(getActivity());
        View view = inflater.inflate(R.layout.seller_home_fragment_layout, container, false);
        return view;
    }

    /**
     * Collapses the menu on every resume, so returning from a screen opened by a fab shows the
     * menu closed. Relies on onViewCreated having set floatingActionMenu.
     */
    @Override
    public void onResume() {
        super.onResume();
        floatingActionMenu.close(true);
    }

    /**
     * Dismisses the share sheet before the view is torn down, since the dialog is attached to the
     * activity window and would otherwise outlive the fragment's view.
     */
    @Override
    public void onDestroyView() {
        if (shareBottomSheetDialog != null) {
            shareBottomSheetDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Order matters: preferences and navigator, then views, then labels, then the five loads whose
     * callbacks write into those views. The menu listeners attach last.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        preferences = new Preferences(getActivity());
        navigator = new Navigator(getActivity());
        findViews(view);
        setFTStrings();

        resetAndCallApis();

        // setIconAnimated(false) turns off the menu's own icon animation; onFabMenuToggled sets
        // the icon drawable for each state.
        floatingActionMenu.setIconAnimated(false);
        floatingActionMenu.setOnMenuToggleListener(this::onFabMenuToggled);
        expandedFabLayout.setOnClickListener(this::toggleFabMenu);
    }

    /**
     * Public hook that reloads only the dashboard summary, and through it refreshSummaryData,
     * without the progress dialog or the count, statistics and wallet calls.
     */
    public void refreshStoreData() {
        getSummary();
    }

}

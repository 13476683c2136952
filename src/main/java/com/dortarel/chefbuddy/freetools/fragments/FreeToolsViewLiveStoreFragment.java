/*
 * Shows the seller's online store and lets the seller pause or resume it, share or preview it,
 * copy its link, switch and share collections, and open the editors. onViewCreated creates
 * Preferences and Navigator, then findViews binds the views and ends by calling callService(1),
 * which either shows a create-store prompt when Preferences has no store id or fetches the store
 * and today's analytics. Only the success branch of getLiveStore assigns freeToolsPostLiveStore
 * and redraws the page, and the store toggle, collection switches and returns from collection
 * screens all end in another getLiveStore call. The store object, the selected collection and the
 * Preferences instance are fields read by the click handlers and Retrofit callbacks, which
 * Retrofit runs on the main thread.
 */
package com.dortarel.chefbuddy.freetools.fragments;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsNewLandingActivity;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsLiveStoreItemVariantsAdapter;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsLiveStoreItemsAdapter;
import com.dortarel.chefbuddy.freetools.adapters.StoreCollectionsAdapter;
import com.dortarel.chefbuddy.freetools.adapters.StoreDeliveryChargeRateAdapter;
import com.dortarel.chefbuddy.freetools.adapters.StoreDeliveryRateSheetAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.MenuItemClickListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.PaymentApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.DeliveryRangeChargeData;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStoreMenuItems;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostLiveStore;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostLiveStorePojo;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedFilters;
import com.dortarel.chefbuddy.retrofit.pojo.StoreAnalyticsData;
import com.dortarel.chefbuddy.retrofit.pojo.StoreAnalyticsResponse;
import com.dortarel.chefbuddy.retrofit.pojo.StoreBankAccountData;
import com.dortarel.chefbuddy.retrofit.pojo.StoreBankAccountResponse;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollection;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollectionMenuItemsResponse;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollectionPostData;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.fragments.FoodyLandingFragment;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The adapters built here get this fragment as their listener. Of its listener callbacks,
 * variantClicked, onSwitchClicked and onShareClicked do work; onAddRangeClicked and the callbacks
 * marked intentional have empty bodies. Every cast of getActivity() to BaseActivity below requires
 * the host to be a BaseActivity, or it throws ClassCastException.
 */
public class FreeToolsViewLiveStoreFragment extends FoodyLandingFragment implements MenuItemClickListener, StoreDeliveryRateSheetAdapter.OnAddRangeClickListener, StoreCollectionsAdapter.ShareCollectionListener {

    /**
     * Scroll container for the store content. getLiveStore hides it while a fetch is running and
     * shows it again only when the store has at least one active or inactive collection;
     * setNoMenuViews and the no-store branch of callService hide it.
     */
    private NestedScrollView atleastOneResultLayout;

    private CircleImageView liveStoreImg;
    private RobotoMediumTextView liveStoreName, homeDelivery, pickUp, pickUpAddressHeader, itemsHeader;
    private RobotoBoldTextView toolbarTitle;
    private RobotoRegularTextView liveStoreLocation, deliveryTime, deliveryCharge, additionalNotes,
            pickUpAddress, onlinePaymentLink, otherDetails;
    private RobotoMediumTextView deliveryChargeHeader;
    private LinearLayout deliveryDetailsLayout;
    private RobotoMediumTextView deliveryDetailsHeader, editDeliveryDetails;
    private RobotoMediumTextView deliveryModeHeader, acceptOrder, paymentModeHeader;
    private LinearLayout paymentDetailsLayout, noActiveMenuLayout;
    private RobotoMediumTextView paymentsHeader, editPaymentDetails, itemsHint,cash,online;
    private RobotoMediumTextView editStoreItems, storeStatus;
    private RecyclerView storeItems;
    private SwitchCompat storeStatusSwitch;
    private RobotoMediumTextView share;
    private RobotoMediumTextView editStoreText;
    private FreeToolsLiveStoreItemsAdapter freeToolsLiveStoreItemsAdapter;
    private Toolbar foodyBuddyToolbar;
    private LinearLayout noDataLayout;
    private TextView noDataText, storeTitle, createStoreText, learnMoreText;
    private ImageView info, back;
    /**
     * Store from the last successful getLiveStore; null until then. updateLiveStore edits this
     * same object in place, and the share, preview, copy-link and editor handlers all read it at
     * click time rather than when their listeners were set.
     */
    private FreeToolsPostLiveStore freeToolsPostLiveStore;
    private ArrayList<Object> objectList = new ArrayList<>();
    private Navigator navigator;
    /**
     * Item whose variants the variant sheet lists; variantClicked sets it just before
     * displayVariantBottomSheet reads its name and variants.
     */
    private FreeToolsLiveStoreMenuItems freeToolsLiveStoreMenuItems;
    /**
     * Replaced by a new dialog on each variantClicked, so dismissVariantSheet always acts on the
     * most recently built sheet.
     */
    private BottomSheetDialog variantBottomSheetDialog;
    private FreeToolsLiveStoreItemVariantsAdapter itemAdapter;
    /**
     * Supplies the access token, user id and store id for every request here, and also holds the
     * payment mode, the bank-account flag and the setup-payment-clicked flag that getLiveStore and
     * getBankAccount read and write.
     */
    private Preferences preferences;
    private ImageView copyLink;
    private RecyclerView rateRecyclerView;
    private RecyclerView collectionsRecyclerView;
    private TextView linkText;
    private String storeId;
    private ImageView storePreview;
    private LinearLayout createCollectionLayout, storeLinkLayout;
    private TextView createCollectionTitle, createCollectionSubTitle, createCollectionEg,
            createCollectionText;
    private TextView metricsTitle, metricsMsg, statsViewDetails, statsTitleText;
    private TextView visitorHeader, storeViewHeader;
    private TextView collectionTitle, collectionSubTitle, viewAllCollectionsText,visitorCountText,
        viewCountText,homeScreenCountText,notificationCountText;
    private RelativeLayout rateCardLayout;
    private TextView rateCardHeader, rangeHeaderText, distanceHeaderText, chargeHeaderText;
    /**
     * Kept as a field so a later fetch with no active collections can clear the rows the previous
     * adapter showed.
     */
    private StoreCollectionsAdapter collectionsAdapter;
    private LinearLayout analyticsViewDetailsLayout;
    private TextView noMenuTitle, noMenuDesc, activateMenuText;
    private LinearLayout setupPaymentLayout;
    private TextView paymentTitle, paymentSubTitle, setupPaymentText;
    private TextView noteHeaderText, noteText;
    /**
     * Built once by initShareBottomSheet and reused for every collection; onShareClicked shows it
     * and each of its three options dismisses it before acting.
     */
    private BottomSheetDialog shareBottomSheetDialog;
    /**
     * Last collection passed to onSwitchClicked or onShareClicked. updateCollection, the
     * share-sheet options and getCollectionMenuItems all read it, so a second tap replaces what a
     * pending request or open sheet will act on.
     */
    private StoreCollection selectedCollection;
    /**
     * Passed as the include argument of every getLiveStore call in this class. Because it is
     * non-empty, each successful fetch also rebuilds the item list adapter.
     */
    private static final String ACTIVE_INACTIVE_COLLECTIONS
            = "activeCollections,inactiveCollections";
    private View shareSheetView;

    public FreeToolsViewLiveStoreFragment() {
    }

    /**
     * No arguments bundle is set; everything the fragment shows is loaded from Preferences and the
     * network once its view exists.
     */
    public static FreeToolsViewLiveStoreFragment newInstance() {
        FreeToolsViewLiveStoreFragment myFragment = new FreeToolsViewLiveStoreFragment();
        return myFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.free_tools_view_live_store_activity, container, false);
    }

    /**
     * Click handler for the edit-store text, wired in findViews.
     */
    private void openStoreSettings(View view) {
        navigator.gotoStoreSettings();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Preferences and Navigator are created before findViews because findViews ends with
        // callService(1), which reads the store id and may wire the create-store button to
        // startStoreSetup. setFTStrings runs after that call and sets createStoreText and
        // noDataText again, so in the no-store case the button ends with the ftl_create_store
        // label. The network responses arrive later on the main thread, after all labels here are
        // set.
        super.onViewCreated(view, savedInstanceState);
        preferences = new Preferences(getActivity());
        navigator = new Navigator(getActivity());
        findViews(view);
        setFTStrings();
        initShareBottomSheet();

        // Opens the stores FTUE screen from the learn-more text.
        learnMoreText.setOnClickListener(v -> openStoresFtue(v));
    }

    /**
     * Sets each static label from BaseActivity.getFTString with a string key and a resource id. It
     * must run after findViews, since every view used here is assigned there; a label that
     * getLiveStore or setNoMenuViews sets again later replaces what is set here.
     */
    public void setFTStrings() {
        rateCardHeader.setText(((BaseActivity) getActivity()).getFTString
                ("rate_sheet_based_on_distance", R.string.rate_sheet_based_on_distance));
        share.setText(((BaseActivity) getActivity()).getFTString("ftlsv_share_store_link",
                R.string.ftlsv_share_store_link));
        editDeliveryDetails.setText(((BaseActivity) getActivity()).getFTString("ftlsv_edit_details",
                R.string.ftlsv_edit_details));
        deliveryDetailsHeader.setText(((BaseActivity) getActivity()).getFTString("ftlsv_delivery_details",
                R.string.ftlsv_delivery_details));
        acceptOrder.setText(((BaseActivity) getActivity()).getFTString("ftlsv_store_accepts_orders_between",
                R.string.ftlsv_store_accepts_orders_between));
        paymentsHeader.setText(((BaseActivity) getActivity()).getFTString("ftlsv_payment_details",
                R.string.ftlsv_payment_details));
        deliveryModeHeader.setText(((BaseActivity) getActivity()).getFTString("ftlsv_delivery_mode_supported",
                R.string.ftlsv_delivery_mode_supported));
        homeDelivery.setText(((BaseActivity) getActivity()).getFTString("ftlsdd_home_delivery",
                R.string.ftlsdd_home_delivery));
        pickUp.setText(((BaseActivity) getActivity()).getFTString("ftlsdd_pick_up", R.string.ftlsdd_pick_up));

        pickUpAddressHeader.setText(((BaseActivity) getActivity()).getFTString("ftlsv_pick_up_address",
                R.string.ftlsv_pick_up_address));
        deliveryChargeHeader.setText(((BaseActivity) getActivity()).getFTString("ftlsv_delivery_note",
                R.string.ftlsv_delivery_note));

        editPaymentDetails.setText(((BaseActivity) getActivity()).getFTString("ftlsv_edit_details",
                R.string.ftlsv_edit_details));
        cash.setText(((BaseActivity) getActivity()).getFTString("ftlspd_cash",
                R.string.ftlspd_cash));
        online.setText(((BaseActivity) getActivity()).getFTString("ftlspd_online",
                R.string.ftlspd_online));
        itemsHeader.setText(((BaseActivity) getActivity()).getFTString("products",
                R.string.products));

        paymentModeHeader.setText(((BaseActivity) getActivity()).getFTString("ftlsv_payment_mode_supported",
                R.string.ftlsv_payment_mode_supported));
        itemsHint.setText(((BaseActivity) getActivity()).getFTString("ftlsv_items_add_image_category",
                R.string.ftlsv_items_add_image_category));
        editStoreItems.setText(((BaseActivity) getActivity()).getFTString("ftlsv_edit_inventory",
                R.string.ftlsv_edit_inventory));

        rangeHeaderText.setText(((BaseActivity) getActivity()).getFTString("range", R.string.range));
        distanceHeaderText.setText(((BaseActivity) getActivity()).getFTString("distance_km",
                R.string.distance_km));
        chargeHeaderText.setText(((BaseActivity) getActivity()).getFTString("delivery_fee",
                R.string.delivery_fee));

        noteHeaderText.setText(((BaseActivity) getActivity()).getFTString("ftso_optional_note",
                R.string.ftso_optional_note));
        createStoreText.setText(((BaseActivity) getActivity()).getFTString("ftl_create_store",
                R.string.ftl_create_store));
        learnMoreText.setText(((BaseActivity) getActivity()).getFTString("sf_learn_more",
                R.string.sf_learn_more));
        editStoreText.setText(((BaseActivity) getActivity()).getFTString("edit_store_details",
                R.string.edit_store_details));
        noDataText.setText(((BaseActivity) getActivity()).getFTString("create_your_store_and_start_getting_orders_online",
                R.string.create_your_store_and_start_getting_orders_online));


        metricsTitle.setText(((BaseActivity) getActivity()).getFTString("analytics",
                R.string.analytics));
        metricsMsg.setText(((BaseActivity) getActivity()).getFTString("see_how_your_store_is_performing",
                R.string.see_how_your_store_is_performing));
        statsViewDetails.setText(((BaseActivity) getActivity()).getFTString("ftes_view_details",
                R.string.ftes_view_details));
        statsTitleText.setText(((BaseActivity) getActivity()).getFTString("statistics_for_today",
                R.string.statistics_for_today));
        visitorHeader.setText(((BaseActivity) getActivity()).getFTString("total_visitors",
                R.string.total_visitors));
        storeViewHeader.setText(((BaseActivity) getActivity()).getFTString("store_views",
                R.string.store_views));

        collectionTitle.setText(((BaseActivity) getActivity()).getFTString("collections",
                R.string.collections));
        collectionSubTitle.setText(((BaseActivity) getActivity()).getFTString("group_your_products",
                R.string.group_your_products));
        viewAllCollectionsText.setText(((BaseActivity) getActivity()).getFTString("view_all",
                R.string.view_all));
        createCollectionTitle.setText(((BaseActivity) getActivity()).getFTString("try_creating_a_new_collection",
                R.string.try_creating_a_new_collection));
        createCollectionSubTitle.setText(((BaseActivity) getActivity()).getFTString("if_you_have_a_changing_menu",
                R.string.if_you_have_a_changing_menu));
        createCollectionEg.setText(((BaseActivity) getActivity()).getFTString("for_e_g_lunch_collection",
                R.string.for_e_g_lunch_collection));
        createCollectionText.setText(((BaseActivity) getActivity()).getFTString("create_new_collection",
                R.string.create_new_collection));

        noMenuTitle.setText(((BaseActivity) getActivity()).getFTString("customers_can_t_see_your_products",
                R.string.customers_can_t_see_your_products));
        noMenuDesc.setText(((BaseActivity) getActivity()).getFTString("your_store_doesn_t_have_any_active_menus",
                R.string.your_store_doesn_t_have_any_active_menus));
        activateMenuText.setText(((BaseActivity) getActivity()).getFTString("activate_menu",
                R.string.activate_menu));

        paymentTitle.setText(((BaseActivity) getActivity()).getFTString("accept_payments_online_from_your_customers",
                R.string.accept_payments_online_from_your_customers));
        paymentSubTitle.setText(((BaseActivity) getActivity()).getFTString("setup_your_bank_account_details",
                R.string.setup_your_bank_account_details));
        setupPaymentText.setText(((BaseActivity) getActivity()).getFTString("setup_online_payments",
                R.string.setup_online_payments));

    }

    /**
     * Binds every view field, sets the list layout managers and click handlers, hides the rate
     * card and payment prompt, and finally starts loading through callService(1). All of these
     * handlers read fields at click time, so they work with whatever the latest fetch stored.
     */
    private void findViews(View view) {

        foodyBuddyToolbar = (Toolbar) view.findViewById(R.id.foody_buddy_toolbar);
        info = (ImageView) view.findViewById(R.id.info);
        back = (ImageView) view.findViewById(R.id.back);
        // The back arrow finishes the whole host activity rather than popping this fragment.
        back.setOnClickListener(v -> closeActivity(v));
        toolbarTitle = (RobotoBoldTextView) view.findViewById(R.id.toolbar_title);

        atleastOneResultLayout = (NestedScrollView) view.findViewById(R.id.atleastOneResultLayout);

        liveStoreImg = (CircleImageView) view.findViewById(R.id.liveStoreImg);
        liveStoreName = (RobotoMediumTextView) view.findViewById(R.id.liveStoreName);
        liveStoreLocation = (RobotoRegularTextView) view.findViewById(R.id.liveStoreLocation);
        deliveryTime = (RobotoRegularTextView) view.findViewById(R.id.deliveryTime);
        deliveryCharge = (RobotoRegularTextView) view.findViewById(R.id.deliveryCharge);
        deliveryChargeHeader = (RobotoMediumTextView) view.findViewById(R.id.deliveryChargeHeader);

        paymentsHeader = (RobotoMediumTextView) view.findViewById(R.id.paymentsHeader);
        acceptOrder = (RobotoMediumTextView) view.findViewById(R.id.acceptOrder);
        additionalNotes = (RobotoRegularTextView) view.findViewById(R.id.additionalNotes);
        deliveryDetailsLayout = (LinearLayout) view.findViewById(R.id.deliveryDetailsLayout);
        editDeliveryDetails = (RobotoMediumTextView) view.findViewById(R.id.editDeliveryDetails);
        deliveryDetailsHeader = (RobotoMediumTextView) view.findViewById(R.id.deliveryDetailsHeader);
        deliveryModeHeader = (RobotoMediumTextView) view.findViewById(R.id.deliveryModeHeader);
        homeDelivery = (RobotoMediumTextView) view.findViewById(R.id.homeDelivery);
        pickUp = (RobotoMediumTextView) view.findViewById(R.id.pickUp);
        pickUpAddressHeader = (RobotoMediumTextView) view.findViewById(R.id.pickUpAddressHeader);
        pickUpAddress = (RobotoRegularTextView) view.findViewById(R.id.pickUpAddress);
        paymentDetailsLayout = (LinearLayout) view.findViewById(R.id.paymentDetailsLayout);
        editPaymentDetails = (RobotoMediumTextView) view.findViewById(R.id.editPaymentDetails);
        paymentModeHeader = (RobotoMediumTextView) view.findViewById(R.id.paymentModeHeader);
        itemsHint = (RobotoMediumTextView) view.findViewById(R.id.itemsHint);
        cash = (RobotoMediumTextView) view.findViewById(R.id.cash);
        online = (RobotoMediumTextView) view.findViewById(R.id.online);
        itemsHeader = (RobotoMediumTextView) view.findViewById(R.id.itemsHeader);
        onlinePaymentLink = (RobotoRegularTextView) view.findViewById(R.id.onlinePaymentLink);
        otherDetails = (RobotoRegularTextView) view.findViewById(R.id.otherDetails);
        editStoreItems = (RobotoMediumTextView) view.findViewById(R.id.editStoreItems);
        storeItems = (RecyclerView) view.findViewById(R.id.storeItems);
        // The item list uses the default vertical LinearLayoutManager; its adapter is attached
        // only after a fetch succeeds.
        storeItems.setLayoutManager(new LinearLayoutManager(getActivity()));
        storeStatus = (RobotoMediumTextView) view.findViewById(R.id.storeStatus);
        storeStatusSwitch = (SwitchCompat) view.findViewById(R.id.storeStatusSwitch);
        share = (RobotoMediumTextView) view.findViewById(R.id.share);
        editStoreText = (RobotoMediumTextView) view.findViewById(R.id.editStoreText);

        noDataLayout = (LinearLayout) view.findViewById(R.id.noDataLayout);
        noDataText = (TextView) view.findViewById(R.id.no_data_text);
        storeTitle = (TextView) view.findViewById(R.id.storeTitle);
        createStoreText = (TextView) view.findViewById(R.id.createStoreText);
        learnMoreText = (TextView) view.findViewById(R.id.learn_more_text);
        copyLink = (ImageView) view.findViewById(R.id.copyLink);
        storePreview = (ImageView) view.findViewById(R.id.storePreview);

        createCollectionLayout = (LinearLayout) view.findViewById(R.id.createCollectionLayout);
        createCollectionTitle = (TextView) view.findViewById(R.id.createCollectionTitle);
        createCollectionSubTitle = (TextView) view.findViewById(R.id.createCollectionSubTitle);
        createCollectionEg = (TextView) view.findViewById(R.id.createCollectionEg);
        createCollectionText = (TextView) view.findViewById(R.id.createCollectionText);

        metricsTitle = (TextView) view.findViewById(R.id.metrics_title);
        metricsMsg = (TextView) view.findViewById(R.id.metricsMsg);
        statsViewDetails = (TextView) view.findViewById(R.id.viewDetails);
        statsTitleText = (TextView) view.findViewById(R.id.statsTitleText);
        visitorHeader = (TextView) view.findViewById(R.id.visitorHeader);
        storeViewHeader = (TextView) view.findViewById(R.id.viewHeader);
        collectionTitle = (TextView) view.findViewById(R.id.collectionTitle);
        collectionSubTitle = (TextView) view.findViewById(R.id.collectionSubTitle);

        rateCardLayout = (RelativeLayout) view.findViewById(R.id.rateCardLayout);
        rateCardHeader = (TextView) view.findViewById(R.id.rateCardHeader);
        rangeHeaderText = (TextView) view.findViewById(R.id.rangeHeaderText);
        distanceHeaderText = (TextView) view.findViewById(R.id.distanceHeaderText);
        chargeHeaderText = (TextView) view.findViewById(R.id.chargeHeaderText);
        rateRecyclerView = (RecyclerView) view.findViewById(R.id.rateRecyclerView);

        analyticsViewDetailsLayout = (LinearLayout) view.findViewById(R.id.menu_help_layout);
        storeLinkLayout = (LinearLayout) view.findViewById(R.id.storeLinkLayout);
        linkText = (TextView) view.findViewById(R.id.linkText);
        collectionsRecyclerView = (RecyclerView) view.findViewById(R.id.collectionsRecyclerView);
        viewAllCollectionsText = (TextView) view.findViewById(R.id.viewAllCollectionsText);
        visitorCountText = (TextView) view.findViewById(R.id.visitorCountText);
        viewCountText = (TextView) view.findViewById(R.id.viewCountText);
        homeScreenCountText = (TextView) view.findViewById(R.id.homeScreenCountText);
        notificationCountText = (TextView) view.findViewById(R.id.notificationCountText);
        setupPaymentLayout = (LinearLayout) view.findViewById(R.id.setupPaymentLayout);
        paymentTitle = (TextView) view.findViewById(R.id.paymentTitle);
        paymentSubTitle = (TextView) view.findViewById(R.id.paymentSubTitle);
        setupPaymentText = (TextView) view.findViewById(R.id.setupPaymentText);

        // Both lists sit inside the outer NestedScrollView, so nested scrolling is turned off and
        // they move with the page instead of scrolling on their own.
        rateRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL, false));
        rateRecyclerView.setNestedScrollingEnabled(false);

        collectionsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL, false));
        collectionsRecyclerView.setNestedScrollingEnabled(false);

        noteHeaderText = (TextView) view.findViewById(R.id.noteHeaderText);
        noteText = (TextView) view.findViewById(R.id.noteText);

        noActiveMenuLayout = (LinearLayout) view.findViewById(R.id.noActiveMenuLayout);
        noMenuTitle = (TextView) view.findViewById(R.id.noMenuTitle);
        noMenuDesc = (TextView) view.findViewById(R.id.noMenuDesc);
        activateMenuText = (TextView) view.findViewById(R.id.activateMenuText);

        // Both start hidden: getLiveStore shows the rate card only when the store has a non-empty
        // rate list, and getBankAccount shows the payment prompt only for a cash store with no
        // bank account whose seller hasn't yet tapped setup.
        rateCardLayout.setVisibility(View.GONE);
        setupPaymentLayout.setVisibility(View.GONE);

        // CompoundButton also calls this listener when code calls setChecked and the checked state
        // actually changes. getLiveStore takes it off while it sets the fetched status, so only
        // the user's toggles reach updateLiveStore.
        storeStatusSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                onStoreStatusChanged(buttonView, isChecked));
        storePreview.setOnClickListener(v -> previewStore(v));
        share.setOnClickListener(v -> shareStore(v));

        editDeliveryDetails.setOnClickListener(v -> openDeliveryDetailsEditor(v));
        editPaymentDetails.setOnClickListener(v -> openPaymentDetailsEditor(v));
        editStoreItems.setOnClickListener(v -> openStoreItemsEditor(v));
        analyticsViewDetailsLayout.setOnClickListener(v -> openStoreAnalytics(v));
        viewAllCollectionsText.setOnClickListener(v -> openCollectionsList(v));
        editStoreText.setOnClickListener(v -> openStoreSettings(v));
        createCollectionText.setOnClickListener(v -> openNewCollection(v));
        setupPaymentText.setOnClickListener(v -> openOnlinePaymentSetup(v));
        // Runs the first load as the last step of view binding, so every view field used by the
        // callbacks is already assigned.
        callService(1);
    }

    /**
     * Finishes the host activity, not just this fragment.
     */
    private void closeActivity(View view) {
        getActivity().finish();
    }

    /**
     * The type argument isn't read; the branch depends only on whether Preferences holds a store
     * id. With no id it shows the create-store page at once, with no request; with an id it queues
     * the store and analytics requests, which run independently and may finish in either order.
     */
    @Override
    public void callService(int type) {
        // Recreated if null so the store-id check works even when this runs before onViewCreated
        // has set the field.
        if(preferences == null)
            preferences = new Preferences(getActivity());

        if (preferences.getStoreId() == null) {
            // No store yet: the no-data page replaces the content and the store title is hidden,
            // because there is no store name to show.
            noDataLayout.setVisibility(View.VISIBLE);
            storeTitle.setVisibility(View.GONE);
            atleastOneResultLayout.setVisibility(View.GONE);
            noDataText.setText(((BaseActivity) getActivity()).getFTString("create_your_store_and_start_getting_orders_online",
                    R.string.create_your_store_and_start_getting_orders_online));
            createStoreText.setText(((BaseActivity) getActivity()).getFTString("setup_digital_kitchen",
                    R.string.setup_digital_kitchen));
            // The same button label is switched to create-collection by setNoMenuViews, which also
            // replaces this listener.
            createStoreText.setOnClickListener(v -> startStoreSetup(v));
        } else {
            getLiveStore(ACTIVE_INACTIVE_COLLECTIONS);
            getStoreAnalytics();
        }
    }

    /**
     * Logs the create-store tap, plus a second event when a non-empty user id is stored. The very
     * first tap goes through the intro: with the FTUE flag false it sets it to true and opens
     * gotoFreeToolsStoreFTUEInitActivity(false); every later tap finds the flag true and goes
     * straight to the store details screen.
     */
    private void startStoreSetup(View view) {

        BaseActivity.trackFreeToolsEvent("stcr_create_store_pressed", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);

        if(preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty())
            BaseActivity.trackFreeToolsEvent("digital_kitchen_kitchen_tab_setup_kitchen_clicked", new Preferences(getActivity()).getAccessToken(), Integer.valueOf(preferences.getUserID()), getActivity());
        if (new Preferences(getActivity()).getStoreFTUEShown()) {
            navigator.gotoFreeToolsLiveStoreDetailsActivity();
        } else {
            new Preferences(getActivity()).setStoreFTUEShown(true);
            navigator.gotoFreeToolsStoreFTUEInitActivity(false);
        }
    }

    /**
     * Maps the switch to the numeric store status: checked sends 1, which shareStore and
     * previewStore treat as active, and unchecked sends 0, which they treat as paused.
     */
    private void onStoreStatusChanged(CompoundButton buttonView,boolean isChecked){
        if (isChecked) {
            updateLiveStore(1);
        } else {
            updateLiveStore(0);
        }
    }

    /**
     * Sends only the status change: it writes the new status into the shared store, strips the
     * fields that aren't editable, wraps the store in a FreeToolsPostLiveStorePojo and calls
     * updateLiveStore with the saved id. A successful reply reloads the page through getLiveStore;
     * failure puts back the id, share URL and old status and shows a toast.
     */
    private void updateLiveStore(Integer status) {
        Retrofit retrofit = NodeTSApiClient.getFreeToolsLiveStoreClient(mContext);
        FreeToolsService freeToolsService = retrofit.create(FreeToolsService.class);

        // freeToolsPostLiveStore is null until the first successful fetch, so a toggle before then
        // only shows the error toast and sends nothing, while the switch stays where the user
        // moved it.
        if (freeToolsPostLiveStore == null) {
            Toast.makeText(mContext, ((BaseActivity) getActivity()).getFTString("ft_toast_something_went_wrong",
                    R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
            return;
        }

        // The old status and share URL are saved so the failure paths can put them back, and the
        // id is read before it is nulled because the request takes it as a separate argument.
        Integer previousStatus = freeToolsPostLiveStore.getStatus();
        String previousShareUrl = freeToolsPostLiveStore.getShareUrl();
        freeToolsPostLiveStore.setStatus(status);
        String liveStoreId = freeToolsPostLiveStore.getId();
        // Only the editable store details are sent with the update
        try {
            // These setters change the fragment's own store object. Until the refetch in
            // onResponse replaces it, or a failed update puts back the id, share URL and status,
            // share, preview, copy-link and the editors all read a store without them.
            freeToolsPostLiveStore.setId(null);
            freeToolsPostLiveStore.setImageUrl(null);
            freeToolsPostLiveStore.setShareUrl(null);
            freeToolsPostLiveStore.setItems(null);
            freeToolsPostLiveStore.setActiveCollections(null);
            freeToolsPostLiveStore.setInActiveCollections(null);
        } catch (Exception e) {
        }

        // The body holds the same store object, not a copy, so the nulled fields are the ones sent
        // and also the ones the fragment sees until the reply.
        FreeToolsPostLiveStorePojo liveStorePojo = new FreeToolsPostLiveStorePojo();
        liveStorePojo.setStore(freeToolsPostLiveStore);
        Call<FreeToolsPostLiveStorePojo> updateStoreCall = freeToolsService.updateLiveStore(preferences.getAccessToken(),
                preferences.getUserID(), liveStoreId, liveStorePojo);

        // The progress dialog stays up until one of the two callbacks hides it; both hide it
        // before the isAdded check so a detached fragment doesn't leave it showing.
        FoodyBuddyApplication.showProgressDialog(((BaseActivity) getActivity()).getFTString
                ("updating_store", R.string.updating_store));

        updateStoreCall.enqueue(new Callback<FreeToolsPostLiveStorePojo>() {
            @Override
            public void onResponse(Call<FreeToolsPostLiveStorePojo> call, Response<FreeToolsPostLiveStorePojo> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null && response.body().getStore() != null) {
                    // Success refetches the store and asks the landing activity to refresh. This
                    // requires the host to be FreeToolsNewLandingActivity; any other host makes
                    // the cast throw ClassCastException. A non-success response shows the error
                    // toast, and the switch stays where the user left it.
                    getLiveStore(ACTIVE_INACTIVE_COLLECTIONS);
                    ((FreeToolsNewLandingActivity) getActivity()).refreshStoreData();
                } else {
                    // liveStorePojo.getStore() is the fragment's own store object set just before
                    // the call, so these restore its id, share URL and status. Image URL, items
                    // and both collection lists stay null until the next successful fetch.
                    liveStorePojo.getStore().setId(liveStoreId);
                    liveStorePojo.getStore().setShareUrl(previousShareUrl);
                    liveStorePojo.getStore().setStatus(previousStatus);
                    Toast.makeText(mContext, ((BaseActivity) getActivity()).getFTString("ft_toast_something_went_wrong",
                            R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsPostLiveStorePojo> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                if (!isAdded()) return;
                // Same restore as the unsuccessful-response branch; the switch is not moved back,
                // so it can show a status the server never accepted.
                liveStorePojo.getStore().setId(liveStoreId);
                liveStorePojo.getStore().setShareUrl(previousShareUrl);
                liveStorePojo.getStore().setStatus(previousStatus);
                Toast.makeText(mContext, ((BaseActivity) getActivity()).getFTString("ft_toast_something_went_wrong",
                        R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Clears the items on the shared store and opens the item status editor with only the store
     * id, which was read from the same object.
     */
    private void openStoreItemsEditor(View view) {
        freeToolsPostLiveStore.setItems(null);
        navigator.gotoFreeToolsEditStoreItemStatusActivity(freeToolsPostLiveStore.getId());
    }

    /**
     * Only a non-null status other than 1 blocks sharing: status 0 shows the activate-to-share
     * toast, while 1 or a missing status goes on to share. The message formats the store name and
     * share URL into the localized template, in that order, and is sent as plain text through the
     * system chooser; any exception from starting the activity is dropped without a message.
     */
    private void shareStore(View view) {

        if (freeToolsPostLiveStore.getStatus() != null && freeToolsPostLiveStore.getStatus() != 1) {

            Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString
                            ("ftlsv_activate_store_to_share", R.string.ftlsv_activate_store_to_share),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        String shareText = String.format(((BaseActivity)getActivity()).getFTString("ftlsv_store_share_msg",
                R.string.ftlsv_store_share_msg), freeToolsPostLiveStore.getName(),
                freeToolsPostLiveStore.getShareUrl());
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            sendIntent.setType("text/plain");
            startActivity(sendIntent);

        } catch (Exception e) {
        }
    }

    private void shareText() {
        String shareUrl = selectedCollection.getShareUrl();
        String shareMessage = selectedCollection.getName() + "\n" + shareUrl;
        // WhatsApp Business first, then WhatsApp
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setPackage("com.whatsapp.w4b");
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        } catch (Exception e) {
            try {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setPackage("com.whatsapp");
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            } catch (Exception e1) {
                Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString
                        ("error_share_menu_whatsapp", R.string.error_share_menu_whatsapp), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Clears the items on the shared store, then hands the whole store object to the delivery
     * details editor.
     */
    private void openDeliveryDetailsEditor(View view) {
        freeToolsPostLiveStore.setItems(null);
        navigator.gotoFreeToolsLiveStoreDeliveryDetailsActivity(freeToolsPostLiveStore);
    }

    /**
     * Same as the delivery editor: items are cleared on the shared store before it goes to the
     * payment details editor.
     */
    private void openPaymentDetailsEditor(View view) {
        freeToolsPostLiveStore.setItems(null);
        navigator.gotoFreeToolsLiveStorePaymentDetailsActivity(freeToolsPostLiveStore);
    }

    /**
     * Uses the same rule as shareStore: status 0 shows a toast, 1 or a missing status opens the
     * share URL with ACTION_VIEW. The catch turns any failure to start that activity, such as no
     * installed app handling the URL (ActivityNotFoundException), into an error toast.
     */
    private void previewStore(View view) {

        if (freeToolsPostLiveStore.getStatus() != null && freeToolsPostLiveStore.getStatus() != 1) {
            Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString
                            ("ftlsv_activate_store_to_preview",
                                    R.string.ftlsv_activate_store_to_preview),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(freeToolsPostLiveStore.getShareUrl())));
        } catch (Exception e) {
            Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString
                    ("ftlsv_error_opening_store_preview", R.string.ftlsv_error_opening_store_preview),
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Fetches the store for the saved store id, hides both the content and the no-data page while
     * waiting, and on success redraws every section from the response. Each section decides its
     * own visibility from the fields it reads, so a fetch that lacks a field hides or keeps that
     * section as described below.
     */
    private void getLiveStore(String include) {

        Retrofit retrofit = NodeTSApiClient.getFreeToolsLiveStoreClient(mContext);
        FreeToolsService freeToolsService = retrofit.create(FreeToolsService.class);
        // GET customer store info API call
        Call<FreeToolsPostLiveStorePojo> storeCall = freeToolsService.getLiveStore(preferences.getAccessToken(),
                preferences.getStoreId(), include);

        // Both pages are hidden until the response decides which to show. A failure or an
        // unsuccessful response leaves them hidden, with a toast only in the failure case.
        if (getView() != null) {
            if (noDataLayout!=null) {
                noDataLayout.setVisibility(View.GONE);
                atleastOneResultLayout.setVisibility(View.GONE);
            }
        }
        FoodyBuddyApplication.showProgressDialog(((BaseActivity) getActivity()).getFTString
                ("fetching_store", R.string.fetching_store));
        storeCall.enqueue(new Callback<FreeToolsPostLiveStorePojo>() {
            @Override
            public void onResponse(Call<FreeToolsPostLiveStorePojo> call, Response<FreeToolsPostLiveStorePojo> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (!isAdded()) return;

                // Only a successful response with a body and a store changes the page; any other
                // response returns without a message.
                if (response.isSuccessful() && response.body() != null && response.body().getStore() != null) {
                    freeToolsPostLiveStore = response.body().getStore();
                    // The edit icon is shown only when the host is the new landing activity; other
                    // hosts skip it without error.
                    if(getActivity() != null && getActivity() instanceof FreeToolsNewLandingActivity)
                        ((FreeToolsNewLandingActivity) getActivity()).showStoreEditIcon();

                    // Glide is skipped when the activity is gone or finishing; otherwise it shows
                    // the circular placeholder until the store image loads.
                    if(getActivity() != null && !getActivity().isFinishing())
                        Glide.with(getActivity())
                                .load(freeToolsPostLiveStore.getImageUrl())
                                .dontAnimate()
                                .placeholder(R.drawable.no_dish_image_circle)
                                .into(liveStoreImg);


                    storeStatusSwitch.setOnCheckedChangeListener(null);
                    // Status 0 (any non-null value other than 1) marks the store paused: the
                    // switch is unchecked, share and preview are dimmed to 0.4 alpha, and an
                    // orange paused badge shows. Status 1 or a missing status shows a green active
                    // badge, full alpha and a checked switch.
                    if (freeToolsPostLiveStore.getStatus() != null && freeToolsPostLiveStore.getStatus() != 1) {
                        storeStatusSwitch.setChecked(false);
                        share.setAlpha(0.4f);
                        storePreview.setAlpha(0.4f);
                        storeStatus.setVisibility(View.VISIBLE);
                        storeStatus.setBackground(getResources().getDrawable(R.drawable.orange_fill_corner_2));
                        storeStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.paused_icon_white,
                                0, 0, 0);
                        storeStatus.setText(((BaseActivity) getActivity()).getFTString(
                                "ftlsv_paused", R.string.ftlsv_paused));
                    } else {
                        storeStatus.setVisibility(View.VISIBLE);
                        storeStatus.setBackground(getResources().getDrawable(R.drawable.green_pk_rectangle_2_dp));
                        storeStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.white_circle, 0, 0, 0);
                        storeStatus.setText(((BaseActivity) getActivity()).getFTString("ftlsv_active",
                                R.string.ftlsv_active));
                        share.setAlpha(1.0f);
                        storePreview.setAlpha(1.0f);
                        storeStatusSwitch.setChecked(true);
                    }
                    // Put back only after setChecked above, so later changes come from the user.
                    storeStatusSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                            onStoreStatusChanged(buttonView, isChecked));

                    // The name fills both the store header and the title that the no-menu page
                    // uses.
                    liveStoreName.setText(freeToolsPostLiveStore.getName());
                    storeTitle.setText(freeToolsPostLiveStore.getName());

                    // The delivery note and its header show only when the note is non-null and
                    // non-empty; an empty string hides both like a missing note.
                    if (freeToolsPostLiveStore.getDeliveryDetails() != null &&
                            freeToolsPostLiveStore.getDeliveryDetails().getNote() != null &&
                            freeToolsPostLiveStore.getDeliveryDetails().getNote().length() > 0){
                        noteHeaderText.setVisibility(View.VISIBLE);
                        noteText.setVisibility(View.VISIBLE);
                        noteText.setText(freeToolsPostLiveStore.getDeliveryDetails().getNote());
                    }
                    else {
                        noteHeaderText.setVisibility(View.GONE);
                        noteText.setVisibility(View.GONE);
                    }


                    // The link row shows only for a non-empty share URL. copyStoreLink reads the
                    // field when clicked, so it copies the URL of the latest fetched store.
                    if (freeToolsPostLiveStore.getShareUrl() != null && !freeToolsPostLiveStore.getShareUrl().isEmpty()) {
                        storeLinkLayout.setVisibility(View.VISIBLE);
                        linkText.setText(freeToolsPostLiveStore.getShareUrl());
                        copyLink.setOnClickListener(v -> copyStoreLink(v));
                    } else
                        storeLinkLayout.setVisibility(View.GONE);

                    // The rate card shows only when the delivery charge has a non-empty rate list;
                    // a null at any level or an empty list hides the whole card. A new adapter is
                    // built on each fetch.
                    if (freeToolsPostLiveStore.getDeliveryDetails() != null &&
                            freeToolsPostLiveStore.getDeliveryDetails().getDeliveryCharge() != null &&
                            freeToolsPostLiveStore.getDeliveryDetails().getDeliveryCharge().getRateCard() != null &&
                            freeToolsPostLiveStore.getDeliveryDetails().getDeliveryCharge().getRateCard().size() > 0) {
                        rateCardLayout.setVisibility(View.VISIBLE);
                        rateRecyclerView.setVisibility(View.VISIBLE);

                        List<DeliveryRangeChargeData> rates = freeToolsPostLiveStore.getDeliveryDetails().getDeliveryCharge().getRateCard();

                        StoreDeliveryChargeRateAdapter storeDeliveryChargeRateAdapter = new StoreDeliveryChargeRateAdapter(rates, getActivity());
                        rateRecyclerView.setAdapter(storeDeliveryChargeRateAdapter);
                    } else {
                        rateCardLayout.setVisibility(View.GONE);
                    }

                    // The location row is hidden for a null or empty location.
                    if (freeToolsPostLiveStore.getLocation() != null && freeToolsPostLiveStore.getLocation().length() > 0) {
                        liveStoreLocation.setVisibility(View.VISIBLE);
                        liveStoreLocation.setText(freeToolsPostLiveStore.getLocation());
                    } else
                        liveStoreLocation.setVisibility(View.GONE);

                    // These three views are hidden after every successful fetch, whatever the
                    // store holds.
                    additionalNotes.setVisibility(View.GONE);
                    deliveryCharge.setVisibility(View.GONE);
                    deliveryChargeHeader.setVisibility(View.GONE);


                    // With an end time the row reads "start : end"; with only a start time it
                    // shows the start alone. With neither, or no time range, the text from the
                    // layout or an earlier fetch stays. Both values pass through getTimeFromString
                    // unchanged.
                    if (freeToolsPostLiveStore.getDeliveryDetails() != null
                            && freeToolsPostLiveStore.getDeliveryDetails().getTimeRange() != null) {
                        if (freeToolsPostLiveStore.getDeliveryDetails().getTimeRange().getEndTime() != null) {
                            deliveryTime.setText(getTimeFromString(freeToolsPostLiveStore.getDeliveryDetails().getTimeRange().getStartTime())
                                    + " : " + getTimeFromString(freeToolsPostLiveStore.getDeliveryDetails().getTimeRange().getEndTime()));
                        } else if (freeToolsPostLiveStore.getDeliveryDetails().getTimeRange().getStartTime() != null) {
                            deliveryTime.setText(getTimeFromString(freeToolsPostLiveStore.getDeliveryDetails().getTimeRange().getStartTime()));
                        }
                    }

                    // Matched case-insensitively: "both" shows pick-up and home delivery,
                    // "home_delivery" only home delivery, "pick_up" only pick-up. Any other value,
                    // or a missing mode, leaves both views as they were.
                    if (freeToolsPostLiveStore.getDeliveryDetails() != null
                            && freeToolsPostLiveStore.getDeliveryDetails().getMode() != null) {
                        if (freeToolsPostLiveStore.getDeliveryDetails().getMode().equalsIgnoreCase("both")){
                            pickUp.setVisibility(View.VISIBLE);
                            homeDelivery.setVisibility(View.VISIBLE);
                        }
                        else if (freeToolsPostLiveStore.getDeliveryDetails().getMode().equalsIgnoreCase("home_delivery")){
                            pickUp.setVisibility(View.GONE);
                            homeDelivery.setVisibility(View.VISIBLE);
                        }
                        else if (freeToolsPostLiveStore.getDeliveryDetails().getMode().equalsIgnoreCase("pick_up")){
                            pickUp.setVisibility(View.VISIBLE);
                            homeDelivery.setVisibility(View.GONE);
                        }

                    }


                    // Payment views change only when a payment mode is present; without one the
                    // link, notes and setup prompt keep their earlier state.
                    if (freeToolsPostLiveStore.getPaymentDetails() != null
                            && freeToolsPostLiveStore.getPaymentDetails().getMode() != null) {

                        preferences.setStorePaymentMode(freeToolsPostLiveStore.getPaymentDetails().getMode());

                        // A cash store ("CASH", any case) asks getBankAccount whether a bank
                        // account exists, and that reply decides the setup prompt. Every other
                        // mode hides the prompt at once.
                        if (freeToolsPostLiveStore.getPaymentDetails().getMode().equalsIgnoreCase("CASH")
                            ) {
                            getBankAccount();
                        }
                        else {
                            setupPaymentLayout.setVisibility(View.GONE);
                        }

                        // The payment link is formatted into the localized link template; a
                        // missing details object or link hides the row.
                        if (freeToolsPostLiveStore.getPaymentDetails().getDetails() != null &&
                                freeToolsPostLiveStore.getPaymentDetails().getDetails().getLink() != null) {
                            onlinePaymentLink.setText(String.format(((BaseActivity) getActivity()).getFTString
                                            ("ftlsv_link", R.string.ftlsv_link),
                                    freeToolsPostLiveStore.getPaymentDetails().getDetails().getLink()));
                            onlinePaymentLink.setVisibility(View.VISIBLE);
                        } else
                            onlinePaymentLink.setVisibility(View.GONE);

                        // Payment notes show through the note template only when non-empty.
                        if (freeToolsPostLiveStore.getPaymentDetails().getNotes() != null &&
                                freeToolsPostLiveStore.getPaymentDetails().getNotes().length() > 0) {
                            otherDetails.setVisibility(View.VISIBLE);
                            otherDetails.setText(String.format(((BaseActivity) getActivity()).getFTString
                                    ("ftlsv_note", R.string.ftlsv_note),
                                    freeToolsPostLiveStore.getPaymentDetails().getNotes()));
                        } else
                            otherDetails.setVisibility(View.GONE);

                    }


                    // Three cases: with active collections the content page shows with their list;
                    // with none active but some inactive it shows with the no-active-menu prompt
                    // linking to the collections list; with none at all setNoMenuViews swaps to
                    // the no-data page. For example 2 active shows the list, 0 active and 1
                    // inactive shows the prompt, 0 and 0 shows the create-collection page.
                    if (freeToolsPostLiveStore.getActiveCollections() != null &&
                            !freeToolsPostLiveStore.getActiveCollections().isEmpty()) {
                        noDataLayout.setVisibility(View.GONE);
                        atleastOneResultLayout.setVisibility(View.VISIBLE);
                        viewAllCollectionsText.setVisibility(View.VISIBLE);

                        noActiveMenuLayout.setVisibility(View.GONE);

                        // A new adapter is built on each fetch with this fragment as its listener,
                        // so switch and share taps on its rows reach onSwitchClicked and
                        // onShareClicked.
                        collectionsAdapter = new StoreCollectionsAdapter(freeToolsPostLiveStore.getActiveCollections(),
                                getActivity(), FreeToolsViewLiveStoreFragment.this, false, false);
                        collectionsRecyclerView.setAdapter(collectionsAdapter);

                        // The create-collection suggestion shows only when exactly one collection
                        // is active: 1 shows it, 2 or more hide it.
                        if (freeToolsPostLiveStore.getActiveCollections().size() == 1) {
                            createCollectionLayout.setVisibility(View.VISIBLE);
                        } else
                            createCollectionLayout.setVisibility(View.GONE);
                    } else {
                        // Clears the rows left from an earlier fetch; on the first fetch there is
                        // no adapter yet, so the null check skips it.
                        if(collectionsAdapter != null)
                            collectionsAdapter.clear();
                        viewAllCollectionsText.setVisibility(View.GONE);
                        createCollectionLayout.setVisibility(View.GONE);
                        noActiveMenuLayout.setVisibility(View.VISIBLE);

                        // The prompt texts are set again here because the no-collection branch
                        // below gives the same views other texts, and views keep texts from
                        // earlier fetches.
                        if (freeToolsPostLiveStore.getInActiveCollections() != null &&
                                !freeToolsPostLiveStore.getInActiveCollections().isEmpty()) {
                            noDataLayout.setVisibility(View.GONE);
                            atleastOneResultLayout.setVisibility(View.VISIBLE);
                            noMenuTitle.setText(((BaseActivity) getActivity()).getFTString
                                    ("customers_can_t_see_your_products",R.string.customers_can_t_see_your_products));
                            noMenuDesc.setText(((BaseActivity) getActivity()).getFTString
                                    ("your_store_doesn_t_have_any_active_menus",R.string.your_store_doesn_t_have_any_active_menus));
                            activateMenuText.setText(((BaseActivity) getActivity()).getFTString
                                    ("activate_menu",R.string.activate_menu));
                            activateMenuText.setOnClickListener(v -> openStoreCollections(v));
                        } else {
                            // setNoMenuViews hides the content page, so the no-menu texts and
                            // listener set next are on views that stay hidden until a later fetch
                            // shows the content again.
                            setNoMenuViews();
                            noMenuTitle.setText(((BaseActivity) getActivity()).getFTString
                                    ("you_don_t_have_any_menus",R.string.you_don_t_have_any_menus));
                            noMenuDesc.setText(((BaseActivity) getActivity()).getFTString
                                    ("create_new_menu_to_get_started",R.string.create_new_menu_to_get_started));
                            activateMenuText.setText(((BaseActivity) getActivity()).getFTString
                                    ("create_new_collection",R.string.create_new_collection));
                            activateMenuText.setOnClickListener(v -> openCreateCollectionStep1(v));
                        }
                    }


                    // Always true for the calls in this class, since each passes the non-empty
                    // include constant; a new adapter is filled with the store's items on every
                    // successful fetch.
                    if (include != null && include.length() > 0) {
                        freeToolsLiveStoreItemsAdapter = new FreeToolsLiveStoreItemsAdapter(getActivity(), FreeToolsViewLiveStoreFragment.this, false);
                        freeToolsLiveStoreItemsAdapter.clear();
                        freeToolsLiveStoreItemsAdapter.addAll(response.body().getStore().getItems());
                        storeItems.setAdapter(freeToolsLiveStoreItemsAdapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<FreeToolsPostLiveStorePojo> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                if (!isAdded()) return;
                Toast.makeText(mContext, ((BaseActivity) getActivity()).getFTString(
                        "something_went_wrong_text", R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
            }

            // Helpers for the listeners set inside this callback; they go through the fragment's
            // navigator.
            private void openStoreCollections(View v) {
                navigator.gotoStoreCollectionsList();
            }

            private void openCreateCollectionStep1(View v) {
                navigator.gotoCreateStoreCollectionStep1Activity();
            }

            // Copies the share URL of the current store object under the "storeLink" label and
            // confirms with a toast.
            private void copyStoreLink(View view) {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("storeLink", freeToolsPostLiveStore.getShareUrl());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(mContext, ((BaseActivity) getActivity()).getFTString("store_link_copied",
                        R.string.store_link_copied), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reloads the store after the collections list returns RESULT_OK with isDataChanged true, and
     * after the create-collection screen returns with any result code. A collections-list return
     * that is cancelled, has no data or reports no change keeps the page as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.COLLECTION_LIST && resultCode ==
                Activity.RESULT_OK && data != null) {
            if (data.getBooleanExtra("isDataChanged", false)) {
                getLiveStore(ACTIVE_INACTIVE_COLLECTIONS);
            }
        }else if(requestCode == Constants.CREATE_COLLECTION) {
            getLiveStore(ACTIVE_INACTIVE_COLLECTIONS);
        }
    }

    /**
     * Returns its argument unchanged, so delivery times appear exactly as the server sends them.
     */
    private String getTimeFromString(String timeString) {
        return timeString;
    }

    @Override
    public void dishDataChanged(Dish dish, int position, boolean isChecked) {
        // Intentional ;)
    }

    @Override
    public void updateFollowersCount(String followersCount, String totalFollowersCount) {
        // Intentional ;)
    }

    @Override
    public void onAddRangeClicked(int type) {

    }

    @Override
    public void resetDataInAdapters() {
        // Intentional ;)
    }

    @Override
    public void hubSelected(int position) {
        // Intentional ;)
    }

    @Override
    public void filtersChanged(SelectedFilters selectedFilters) {
        // Intentional ;)
    }

    @Override
    public void addImageClicked(Object dish) {
        // Intentional ;)
    }

    /**
     * The row object must be a FreeToolsLiveStoreMenuItems, or the cast throws ClassCastException;
     * the variant sheet is built from it.
     */
    @Override
    public void variantClicked(Object dish) {
        freeToolsLiveStoreMenuItems = (FreeToolsLiveStoreMenuItems) dish;
        displayVariantBottomSheet();
    }

    @Override
    public void optionsClicked(Object dish) {
        // Intentional ;)
    }

    @Override
    public void deleteClicked(Object dish) {
        // Intentional ;)
    }

    @Override
    public void selectionToggle(Object dish) {
        // Intentional ;)
    }

    /**
     * Builds a new read-only sheet on each call: the title formats the item name into the combos
     * template, the list shows the item's variants, and the update action is hidden so only the
     * got-it text, which dismisses it, is offered.
     */
    private void displayVariantBottomSheet() {
        View sheetView = LayoutInflater.from(getActivity())
                .inflate(R.layout.combo_bottom_sheet_layout, null);

        TextView titleText = (TextView) sheetView.findViewById(R.id.title_text);
        TextView gotText = (TextView) sheetView.findViewById(R.id.got_it_text);
        TextView updateCombos = (TextView) sheetView.findViewById(R.id.update_text);
        RecyclerView recyclerView = (RecyclerView) sheetView.findViewById(R.id.recycler_view);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);

        gotText.setText(((BaseActivity) getActivity()).getFTString
                ("got", R.string.got));
        updateCombos.setVisibility(View.GONE);
        updateCombos.setText(((BaseActivity) getActivity()).getFTString
                ("update_combos", R.string.update_combos));
        titleText.setText(String.format(((BaseActivity) getActivity()).getFTString
                ("combos_for", R.string.combos_for), freeToolsLiveStoreMenuItems.getItemName()));

        itemAdapter = new FreeToolsLiveStoreItemVariantsAdapter(freeToolsLiveStoreMenuItems.getVariants(), getActivity(), false);
        recyclerView.setAdapter(itemAdapter);

        gotText.setOnClickListener(v -> dismissVariantSheet(v));

        variantBottomSheetDialog = new BottomSheetDialog(getActivity());
        variantBottomSheetDialog.setContentView(sheetView);

        // setContentView places the sheet view inside the dialog's bottom-sheet container, which
        // carries the BottomSheetBehavior; setting it expanded opens the sheet at full height
        // instead of its peek height.
        View bottomSheet = (View) sheetView.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        // Activity.isDestroyed exists only from API 17, so older versions check only isFinishing
        // before showing; a dialog shown for a finished activity would fail to attach its window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!getActivity().isFinishing() && !getActivity().isDestroyed()) {
                // Show if NOT showing already
                if (!variantBottomSheetDialog.isShowing()) {
                    variantBottomSheetDialog.show();
                }
            }
        } else {
            if (!getActivity().isFinishing()) {
                // Show if NOT showing already
                if (!variantBottomSheetDialog.isShowing()) {
                    variantBottomSheetDialog.show();
                }
            }
        }
    }

    /**
     * Uses the same activity checks as the show path and dismisses only a sheet that is still
     * showing.
     */
    private void dismissVariantSheet(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!getActivity().isFinishing() && !getActivity().isDestroyed()) {
                if (variantBottomSheetDialog.isShowing()) {
                    variantBottomSheetDialog.dismiss();
                }
            }
        } else {
            if (!getActivity().isFinishing()) {
                if (variantBottomSheetDialog.isShowing()) {
                    variantBottomSheetDialog.dismiss();
                }
            }
        }
    }

    private void openCollectionsList(View v) {
        navigator.gotoStoreCollectionsList();
    }

    /**
     * Asks for today's store counts. The start is local midnight written as a UTC timestamp: on a
     * device at UTC+5:30, midnight of the 10th becomes "yyyy-MM-(09) 18:30:00". The end comes from
     * BaseActivity.atEndOfDay for the same Date.
     */
    private void getStoreAnalytics() {
        Calendar calendarDate = Calendar.getInstance();
        calendarDate.set(Calendar.HOUR_OF_DAY, 0);
        calendarDate.set(Calendar.MINUTE, 0);
        calendarDate.set(Calendar.SECOND, 0);
        calendarDate.set(Calendar.MILLISECOND, 0);


        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        String startDate = sdf.format(calendarDate.getTime());
        // The same midnight Date is passed, so the end is computed from the start of today and not
        // from the current time.
        String endDate = BaseActivity.atEndOfDay(calendarDate.getTime());

        Retrofit retrofit = NodeTSApiClient.getFreeToolsLiveStoreClient(mContext);
        FreeToolsService freeToolsService = retrofit.create(FreeToolsService.class);
        Call<StoreAnalyticsResponse> statsCall = freeToolsService.getStoreAnalytics(BaseActivity.getHeaderMap
                        (preferences.getAccessToken()),
                preferences.getUserID(), preferences.getStoreId(), startDate, endDate);

        statsCall.enqueue(new Callback<StoreAnalyticsResponse>() {
            @Override
            public void onResponse(Call<StoreAnalyticsResponse> call, Response<StoreAnalyticsResponse> response) {
                // Each count is written with String.valueOf; a failed or empty reply only logs,
                // and the four counts keep whatever text they had.
                if (response.isSuccessful() && response.body() != null && response.body().getStoreAnalytics() != null) {
                    StoreAnalyticsData analyticsData = response.body().getStoreAnalytics();
                    visitorCountText.setText(String.valueOf(analyticsData.getVisitorsCount()));
                    viewCountText.setText(String.valueOf(analyticsData.getViewsCount()));
                    homeScreenCountText.setText(String.valueOf(analyticsData.getA2hsEnabledUsersCount()));
                    notificationCountText.setText(String.valueOf(analyticsData.getNotificationsEnabledUsersCount()));
                }
            }

            @Override
            public void onFailure(Call<StoreAnalyticsResponse> call, Throwable t) {
                CustomLog.e("Error GET StoreAnalytics: ", t.toString());
            }
        });
    }

    private void openStoreAnalytics(View v) {
        navigator.gotoStoreAnalytics();
    }

    /**
     * Switches to the no-data page for a store with no collections: it keeps the store title
     * visible and turns the create button into a create-collection action, replacing the
     * start-setup listener from callService.
     */
    private void setNoMenuViews() {
        noDataLayout.setVisibility(View.VISIBLE);
        storeTitle.setVisibility(View.VISIBLE);
        atleastOneResultLayout.setVisibility(View.GONE);
        noDataText.setText(((BaseActivity) getActivity()).getFTString("create_menu_for_kitchen",
                R.string.create_menu_for_kitchen));
        createStoreText.setText(((BaseActivity) getActivity()).getFTString("create_collection",
                R.string.create_collection));
        createStoreText.setOnClickListener(v -> openStoreCollectionStep1(v));
    }

    private void openNewCollection(View v) {
        navigator.gotoCreateStoreCollectionStep1Activity();
    }

    private void openStoreCollectionStep1(View view) {
        navigator.gotoCreateStoreCollectionStep1Activity();
    }

    /**
     * Built once from onViewCreated with getActivity() as the dialog context. Each option
     * dismisses the sheet first and then acts on selectedCollection, which onShareClicked sets
     * before showing the sheet.
     */
    private void initShareBottomSheet() {
        shareSheetView = LayoutInflater.from(getActivity()).inflate(R.layout.share_collection_bottom_sheet_layout, null);

        TextView titleText = (TextView) shareSheetView.findViewById(R.id.titleText);

        LinearLayout textLayout = (LinearLayout) shareSheetView.findViewById(R.id.textLayout);
        TextView shareAsText = (TextView) shareSheetView.findViewById(R.id.shareTextLink);

        LinearLayout imageLayout = (LinearLayout) shareSheetView.findViewById(R.id.imageLayout);
        TextView shareAsImage = (TextView) shareSheetView.findViewById(R.id.shareImageMenu);

        LinearLayout copyLinkLayout = (LinearLayout) shareSheetView.findViewById(R.id.copyLinkLayout);
        TextView copyLinkText = (TextView) shareSheetView.findViewById(R.id.copyLink);

        titleText.setText(((BaseActivity) getActivity()).getFTString("share_collection",
                R.string.share_collection));
        copyLinkText.setText(((BaseActivity) getActivity()).getFTString("copy_menu_link",
                R.string.copy_menu_link));
        shareAsText.setText(((BaseActivity) getActivity()).getFTString("share_as_text_link",
                R.string.share_as_text_link));
        shareAsImage.setText(((BaseActivity) getActivity()).getFTString("share_as_image_menu",
                R.string.share_as_image_menu));

        copyLinkLayout.setOnClickListener(v -> copyMenuLink(v));
        textLayout.setOnClickListener(v -> shareCollectionAsText(v));
        imageLayout.setOnClickListener(v -> shareCollectionAsImage(v));

        shareBottomSheetDialog = new BottomSheetDialog(getActivity());
        shareBottomSheetDialog.setContentView(shareSheetView);
    }

    /**
     * Copies the selected collection's share URL under the "menuLink" label and shows the copied
     * toast.
     */
    private void copyMenuLink(View v) {
        if (shareBottomSheetDialog != null && shareSheetView != null)
            shareBottomSheetDialog.dismiss();
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("menuLink", selectedCollection.getShareUrl());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(mContext, ((BaseActivity) getActivity()).getFTString("menu_link_copied",
                R.string.menu_link_copied), Toast.LENGTH_SHORT).show();
    }

    /**
     * Sharing as text needs the collection's items, so it fetches them first;
     * getCollectionMenuItems shares only when that fetch returns items.
     */
    private void shareCollectionAsText(View v) {
        if (shareBottomSheetDialog != null && shareSheetView != null)
            shareBottomSheetDialog.dismiss();

        if (selectedCollection != null) {
            getCollectionMenuItems();
        }
    }

    /**
     * Opens the theme picker for the selected collection, which produces the image version of the
     * menu.
     */
    private void shareCollectionAsImage(View v) {
        if (shareBottomSheetDialog != null && shareSheetView != null)
            shareBottomSheetDialog.dismiss();

        if (selectedCollection != null) {
            navigator.gotoStoreCollectionSelectTheme(selectedCollection);
        }
    }

    /**
     * Stores the tapped collection and sends its status as it is on that object when called; the
     * reply refetches the store either way.
     */
    @Override
    public void onSwitchClicked(StoreCollection collection) {
        selectedCollection = collection;
        updateCollection();
    }

    /**
     * Update Collection Status - Active/Inactive
     */
    private void updateCollection() {
        // The body is a new StoreCollection holding only the status, so name, items and other
        // fields are left out of the update. The collection id goes in as a separate argument.
        StoreCollectionPostData storeCollectionPostData = new StoreCollectionPostData();
        StoreCollection collection=new StoreCollection();
        collection.setStatus(selectedCollection.getStatus());
        storeCollectionPostData.setCollection(collection);

        Retrofit retrofit = NodeTSApiClient.getFreeToolsLiveStoreClient(mContext);
        FreeToolsService freeToolsService = retrofit.create(FreeToolsService.class);
        Call<SuccessAndMessageResponseOnly> updateCollection = freeToolsService.updateCollection(
                BaseActivity.getHeaderMap(preferences.getAccessToken()), preferences.getStoreId(), selectedCollection.getId(),
                storeCollectionPostData);

        FoodyBuddyApplication.showProgressDialog(((BaseActivity) getActivity()).getFTString
                ("please_wait_string", R.string.please_wait_string));

        updateCollection.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    // The exact, case-sensitive string "ACTIVE" picks the set-live toast; any
                    // other status, including "active", picks the set-inactive toast. Both format
                    // in the collection name.
                    if(selectedCollection.getStatus().equals("ACTIVE"))
                        Toast.makeText(getActivity(), String.format(((BaseActivity) getActivity()).getFTString
                                ("collection_set_live", R.string.collection_set_live), selectedCollection.getName()), Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(getActivity(), String.format(((BaseActivity) getActivity()).getFTString
                                ("collection_set_inactive", R.string.collection_set_inactive), selectedCollection.getName()), Toast.LENGTH_SHORT).show();
                }
                // Refetches even on a non-success response, so the list shows the server's state
                // rather than the toggled one. A network failure shows a message and refetches as
                // well.
                getLiveStore(ACTIVE_INACTIVE_COLLECTIONS);
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                if (!isAdded()) return;
                Toast.makeText(mContext, ((BaseActivity) getActivity()).getFTString(
                        "something_went_wrong_text", R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
                getLiveStore(ACTIVE_INACTIVE_COLLECTIONS);
            }
        });
    }

    /**
     * Loads the selected collection's items, stores them on that same collection object and passes
     * it to the host's shareCollectionViaText.
     */
    private void getCollectionMenuItems() {
        Retrofit retrofit = NodeTSApiClient.getFreeToolsLiveStoreClient(getActivity());
        FreeToolsService freeToolsService = retrofit.create(FreeToolsService.class);
        Call<StoreCollectionMenuItemsResponse> collectionMenuItemsCall = freeToolsService.getCollectionMenuItems
                (BaseActivity.getHeaderMap(preferences.getAccessToken()), preferences.getStoreId(), selectedCollection.getId());

        FoodyBuddyApplication.showProgressDialog(((BaseActivity) getActivity()).getFTString
                ("dialog_please_wait", R.string.dialog_please_wait));
        collectionMenuItemsCall.enqueue(new Callback<StoreCollectionMenuItemsResponse>() {
            @Override
            public void onResponse(Call<StoreCollectionMenuItemsResponse> call, Response<StoreCollectionMenuItemsResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // A failed request, an empty body or an empty item list only hides the progress
                // dialog; nothing is shared and no message appears.
                if (response.isSuccessful() && response.body() != null && response.body().getStoreItems() != null && !response.body().getStoreItems().isEmpty()) {
                    selectedCollection.setStoreItems(response.body().getStoreItems());

                    // The cast and the share run inside the try, so a host that isn't a
                    // BaseActivity or a failed share only prints a stack trace.
                    try {
                        ((BaseActivity)getActivity()).shareCollectionViaText(selectedCollection);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<StoreCollectionMenuItemsResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
            }
        });
    }

    /**
     * Shows the shared sheet for this collection; with no sheet built, the tap only records the
     * collection.
     */
    @Override
    public void onShareClicked(final StoreCollection collection) {
        selectedCollection = collection;
        if (shareBottomSheetDialog != null && shareSheetView != null)
            shareBottomSheetDialog.show();
    }


    /**
     * Called only for cash stores. It uses the payment API client, not the store client, and
     * checks whether the user has at least one bank account: any account hides the setup prompt
     * and sets the bank flag, while none clears the flag.
     */
    private void getBankAccount() {

        Retrofit retrofit = PaymentApiClient.getPaymentV1Client(getActivity());
        FreeToolsService freeToolsService = retrofit.create(FreeToolsService.class);
        Call<StoreBankAccountResponse> storeBankAccountsCall = freeToolsService.getStoreBankAccounts
                (BaseActivity.getHeaderMap(preferences.getAccessToken()), preferences.getUserID());
        storeBankAccountsCall.enqueue(new Callback<StoreBankAccountResponse>() {
            @Override
            public void onResponse(Call<StoreBankAccountResponse> call, Response<StoreBankAccountResponse> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getBankAccounts() != null
                        && !response.body().getBankAccounts().isEmpty()) {
                    StoreBankAccountData data = response.body().getBankAccounts().get(0);
                    setupPaymentLayout.setVisibility(View.GONE);
                    preferences.setBankAccAdded(true);
                } else {
                    // Once the user has tapped setup, the prompt stays hidden even without an
                    // account. For example flag false and no accounts shows it; flag true and no
                    // accounts hides it. A request failure uses the same rule but leaves the bank
                    // flag untouched.
                    if(preferences.getSetupStorePaymentClicked())
                        setupPaymentLayout.setVisibility(View.GONE);
                    else
                        setupPaymentLayout.setVisibility(View.VISIBLE);
                    preferences.setBankAccAdded(false);
                }
            }

            @Override
            public void onFailure(Call<StoreBankAccountResponse> call, Throwable t) {
                if(preferences.getSetupStorePaymentClicked())
                    setupPaymentLayout.setVisibility(View.GONE);
                else
                    setupPaymentLayout.setVisibility(View.VISIBLE);

                CustomLog.e("Error GET bankAccounts: ", t.toString());
            }
        });
    }

    /**
     * Sets the clicked flag before navigating, so the setup prompt stays hidden on later fetches
     * even if the user backs out without adding an account.
     */
    private void openOnlinePaymentSetup(View v) {
        preferences.setSetupStorePaymentClicked(true);
        navigator.gotoStoreSetupOnlinePaymentEntry(null);
    }

    /**
     * Opens the stores FTUE screen; wired to the learn-more text in onViewCreated.
     */
    private void openStoresFtue(View v) {
        navigator.gotoFreeToolsStoresFTUEActivity();
    }
}

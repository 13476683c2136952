/*
 * Shows the signed-in user's buyers as a paged list from the free-tools backend, with a header
 * pager, a sort and filter sheet, a share sheet for the balance-check link, and ways to add buyers
 * by hand or from contacts. On start, setData restores the saved sort and filter codes. It turns
 * them into request strings through updateSortUI and updateFilterUI with true, then calls
 * getBuyerList. The scroll listener, the filter sheet and every add or edit result call that same
 * method again. Contacts returned to onActivityResult go through uploadImage and addNewBuyer, or
 * through addMultipleBuyers; when these succeed, the list reloads from page 1. Optional
 * time-window extras narrow the list and hide the add button and the empty state.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.CustomersHeaderPagerAdapter;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsBuyersAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsBuyerSelectionListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.BuyerSmartScanInfo;
import com.dortarel.chefbuddy.retrofit.pojo.CustomerInsightInfoResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsAddMultipleBuyersRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsAddNewBuyerObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsAddNewBuyerRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyer;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyerAddress;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyerObject;
import com.dortarel.chefbuddy.retrofit.pojo.PostFileAndFetchUrlResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsAddMultipleBuyersResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsBuyerListResponse;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.WrapContentHeightCustomViewPager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.onegravity.contactpicker.contact.Contact;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements FreeToolsBuyerSelectionListener so that each FreeToolsBuyersAdapter built here, which
 * receives this activity as its listener, can report a chosen buyer through onSelect.
 */
public class FreeToolsBuyerListActivity extends BaseActivity implements FreeToolsBuyerSelectionListener {
    // binding the xml to java class
    private ImageView back;
    private Toolbar foodyBuddyToolbar;

    // Generating views and strings for recycler view
    private RecyclerView itemList;
    public TextView shareLink;
    public TextView transactionHistoryText;
    public TextView transactionHistoryMsg;

    public TextView copyIcon;
    private LinearLayoutManager mLayoutManager;
    private FreeToolsBuyersAdapter freeToolsBuyersAdapter;
    /**
     * Holds the buyers gathered across pages. A page-1 response replaces it with the response
     * list. Later pages are appended, and the adapter is then refilled from the whole list, so the
     * list and the adapter hold the same rows.
     */
    private ArrayList<FreeToolsBuyer> freeToolsBuyerArrayList = new ArrayList<>();
    // pagination parameters
    private Integer page = 1;
    private boolean loadMore = true;
    private int previousTotal = 0;
    private boolean loading = true;
    private int visibleThreshold = 3;
    private int firstVisibleItem, visibleItemCount, totalItemCount;
    private NestedScrollView nestedScrollView;
    private TabLayout tabLayout;
    private WrapContentHeightCustomViewPager viewPager;
    private LinearLayout importLayout;
    private RobotoRegularTextView noOfItems;
    private RobotoMediumTextView importNow;
    private RobotoMediumTextView importLater;
    private LinearLayout searchLayout;
    private RobotoMediumTextView shareBalanceCheckUrl;
    private RobotoMediumTextView balanceCheckUrl;
    private RobotoRegularTextView instagramShareText;
    private RobotoRegularTextView shareLinkInfoText;
    private RobotoRegularTextView whatsAppText;
    private RobotoMediumTextView telegramText;
    private RobotoRegularTextView otherText;
    private RobotoBoldTextView transactionHistoryHeaderText;
    private ImageView info;


    // bottom sheet refs;
    private BottomSheetDialog bottomSheetDialog;
    private View sheetView;
    private ImageView closeBottomSheet;
    private RobotoMediumTextView resetFilters;
    private LinearLayout recentlyAdded;
    private RobotoMediumTextView recentlyAddedText;
    private ImageView recentlyAddedTick;
    private LinearLayout ordersCountLL;
    private RobotoMediumTextView ordersCountText;
    private ImageView ordersCountTick;
    private LinearLayout showOnlyBuyersWhoOweYou;
    private RobotoMediumTextView showOnlyBuyersWhoOweYouText;
    private ImageView showOnlyBuyersWhoOweYouTick;
    private LinearLayout showOnlyBuyersWhoYouOwe;
    private RobotoMediumTextView showOnlyBuyersWhoYouOweText;
    private ImageView showOnlyBuyersWhoYouOweTick;
    private RobotoMediumTextView applyFilters;

    private RobotoMediumTextView sortByHeaderText;
    private RobotoMediumTextView filterByHeaderText;



    private RobotoMediumTextView addNewItemText;

    //sort and filter Constants

    private static final int FT_BUYER_SORT_NONE = 0;
    private static final int FT_BUYER_SORT_BY_RECENTLY_ADDED = 1;
    private static final int FT_BUYER_SORT_BY_ORDERS_COUNT = 2;

    /**
     * Filter codes. The header summaries test filtersState > FT_BUYER_FILTER_NONE, so either
     * nonzero code counts as one applied filter. The two filters exclude each other because
     * filtersState holds a single value.
     */
    private static final int FT_BUYER_FILTER_NONE = 0;
    private static final int FT_BUYER_FILTER_BY_OWES_YOU = 1;
    private static final int FT_BUYER_FILTER_BY_YOU_OWE = 2;

    /**
     * Filter values sent to the server. updateFilterUI copies one of them into filterRequestString
     * only when it is called with true.
     */
    private static String FT_BUYER_FILTER_OWES_YOU = "owesYou";
    private static String FT_BUYER_FILTER_YOU_OWE = "youOwe";

    /**
     * Sort values sent to the server. updateSortUI copies one of them into sortRequestString only
     * when it is called with true.
     */
    private static String FT_BUYER_SORT_CREATED_AT = "createdAt";
    private static String FT_BUYER_SORT_ORDERS_COUNT = "ordersCount";
    /**
     * Pending choices in the filter sheet. Toggles change them at once, but the request strings
     * and stored preferences follow them only when the updaters run with true: at startup, on
     * apply and on reset. Closing the sheet without applying leaves the two out of step.
     */
    private int sortState  = FT_BUYER_SORT_NONE;
    private int filtersState  = FT_BUYER_FILTER_NONE;

    /**
     * Values actually passed to getBuyerList. Null stands for no sort or no filter. getBuyerList
     * checks both with TextUtils.isEmpty to tell an empty account from an empty filtered result.
     */
    private String sortRequestString = null;
    private String filterRequestString = null;

    /**
     * Optional time window from the launching intent. It is sent with every list request and
     * passed on to buyer search. When both values are set, the add button is hidden and the
     * empty-state layout is never shown.
     */
    private String orderTimeStart = null;
    private String orderTimeEnd = null;
    /**
     * Chooses between the this-week and this-month toolbar titles. It is only read when both
     * window bounds are present.
     */
    private boolean isThisWeek;

    private LinearLayout transactionHistoryLayout;
    private LinearLayout shareProfileLinkLayout;
    private LinearLayout filtersLayout;
    private LinearLayout disclaimerLayout;
    private LinearLayout noResultsLayout;
    private ImageView sadSmiley;
    private RobotoMediumTextView noResultsTitle;
    private RobotoRegularTextView noResultsText;
    private RobotoMediumTextView addManually;
    private RobotoRegularTextView filterHeader;

    private RobotoMediumTextView contactsAccess;

    private LinearLayout addNewItem;
    private TextView searchTextView;
    private RobotoRegularTextView buyerDisclaimerText;

    private View shareSheetView;
    private BottomSheetDialog shareBottomSheetDialog;

    private LinearLayout shareWhatsap;
    private LinearLayout shareTelegram;
    private LinearLayout shareInstaStories;
    private LinearLayout shareInstaFeed;
    private LinearLayout shareInstaDirect;
    private LinearLayout shareMessenger;
    private LinearLayout shareOther;

    public RelativeLayout copyLayout;
    private RobotoMediumTextView headerText;
    /**
     * Request code handled in onActivityResult, where one contact row is read through a cursor on
     * the returned data URI.
     */
    private static final int RESULT_PICK_CONTACT = 10012;

    private LinearLayout atleastOneResultLayout;

    private LinearLayout toastMsgLayout;
    private RobotoMediumTextView warningText;
    private RobotoMediumTextView okay;

    /**
     * Details of the contact being added. onActivityResult sets them, and uploadImage and
     * addNewBuyer read them, so they must be filled in before either of those runs. Each new pick
     * overwrites them.
     */
    private String phoneNo = null;
    private String name = null;
    private String photoUri = null;
    /**
     * Cache file produced from photoUri by getContactBitmapFromURI and sent as the multipart image
     * in uploadImage.
     */
    private File imageFile = null;



    /**
     * Starts true and turns false for good once any page returns buyers. After that, a failed
     * first-page request keeps the filter and search controls visible instead of switching to the
     * empty state.
     */
    private Boolean showNoResultsLayout = true;

    // pagination Variables

    private boolean isLoading = false;
    /**
     * Set when a response has no buyers or the call fails, which stops further page increments.
     * getBuyerList clears it at the start of each request, so any reload can page again.
     */
    private boolean isLastPage = false;
    /**
     * Buyer last reported by onSelect. shareProfileLinkOnWhatsapp sends the balance-check link to
     * this buyer's phone number.
     */
    private FreeToolsBuyer freeToolsBuyer;
    private RobotoBoldTextView toolbarTitle;
    private View addBuyerSheetView;
    private BottomSheetDialog addBuyerBottomSheetDialog;

    /**
     * Intent flag that makes setData open the add-buyer sheet right after the first load starts.
     */
    private boolean showAddContactsBottomSheet = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The extras are read before findViews and setData because setData uses them for the title
        // and the request. findViews must run before the other two, since both use views it binds,
        // including the no-results views bound inside findBottomSheetViews.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_buyer_list_activty);
        orderTimeStart = getIntent().getStringExtra("orderTimeStart");
        orderTimeEnd = getIntent().getStringExtra("orderTimeEnd");
        isThisWeek = getIntent().getBooleanExtra("isThisWeek", false);
        showAddContactsBottomSheet = getIntent().getBooleanExtra("showAddContactsBottomSheet", false);

        findViews();
        setLocalizationStaticLabels();
        setData();

    }

    private void setData() {
        // Opens the first-run guide by simulating a tap on the info icon, whose click handler is
        // openFtueGuide, unless preferences record that the guide was already seen.
        if (!preferences.getFreeToolsFTUEManageBuyersSeen()) {
            info.callOnClick();
        }

        // Both bounds are needed for window mode. With only one, the screen behaves as the full
        // buyer list with the add button visible.
        if(orderTimeStart != null && orderTimeEnd != null){
            if(isThisWeek){
                toolbarTitle.setText(getFTString("buyers_ordered_this_week", R.string.buyers_ordered_this_week));
            }else {
                toolbarTitle.setText(getFTString("buyers_ordered_this_month", R.string.buyers_ordered_this_month));
            }
            addNewItem.setVisibility(View.GONE);
        }else {
            toolbarTitle.setText(getFTString("your_buyers", R.string.your_buyers));
            addNewItem.setVisibility(View.VISIBLE);
        }
        // Starts the header pager load on its own. Its callback builds the pager whatever the
        // response, so the list request below does not wait on it.
        getScanInfo();



        // The stored codes must pass through the updaters with true before getBuyerList, because
        // that is what sets sortRequestString and filterRequestString. Fetching first would send
        // nulls and ignore the saved choice.
        sortState = preferences.getFreeToolsBuyerListSort();
        filtersState = preferences.getFreeToolsBuyerListFilter();

        updateSortUI(true);
        updateFilterUI(true);
        getBuyerList(filterRequestString, sortRequestString);

        // The add-buyer sheet was built during findViews, so it can be shown straight away when
        // the caller asked for it.
        if(showAddContactsBottomSheet && addBuyerBottomSheetDialog != null){
            addBuyerBottomSheetDialog.show();
        }
    }

    /**
     * Sets texts that do not change after start. It must run after findViews because
     * noResultsTitle, noResultsText, addManually and contactsAccess are bound in
     * findBottomSheetViews, which findViews calls.
     */
    private void setLocalizationStaticLabels() {
        buyerDisclaimerText.setText(getFTString("your_buyer_details_will_not_be_used", R.string.your_buyer_details_will_not_be_used));
        transactionHistoryHeaderText.setText(getFTString("buyer_transaction_history", R.string.buyer_transaction_history));
        shareLinkInfoText.setText(getFTString("share_this_link_with_your_buyers", R.string.share_this_link_with_your_buyers));
        shareBalanceCheckUrl.setText(getFTString("share_balance_check_link", R.string.share_balance_check_link));
        addNewItemText.setText(getFTString("add_new_buyer", R.string.add_new_buyer));
        searchTextView.setText(getFTString("search_buyers", R.string.search_buyers));
        noResultsTitle.setText(getFTString("add_buyers", R.string.add_buyers));
        noResultsText.setText(getFTString("no_buyer",R.string.no_buyer));
        addManually.setText(getFTString("add_buyer_manually", R.string.add_buyer_manually));
        contactsAccess.setText(getFTString("add_buyer_from_contacts", R.string.add_buyer_from_contacts));


    }

    /**
     * Binds the activity's views, wires the click handlers and builds the three bottom sheets
     * once. The sheets are then reused by show and hide for the whole life of the activity.
     */
    private void findViews() {
        transactionHistoryText = findViewById(R.id.transactionHistoryText);
        transactionHistoryMsg = findViewById(R.id.transactionHistoryMsg);
        copyLayout = findViewById(R.id.copyLayout);
        shareLink = findViewById(R.id.shareLink);
        copyIcon = findViewById(R.id.copy_icon);
        shareLink.setText(preferences.getAdvancebalanceCheckUrl());
        transactionHistoryText.setText(getFTString("transaction_history", R.string.transaction_history));
        transactionHistoryMsg.setText(getFTString("share_link_with_your_buyers", R.string.share_link_with_your_buyers));

        copyIcon.setText(getFTString("copy", R.string.copy));
        // Tapping the copy row puts the stored balance-check URL on the clipboard through
        // copyShareLink.
        copyLayout.setOnClickListener(this::copyShareLink);
        shareLink.setText(new Preferences(this).getAdvancebalanceCheckUrl());
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);

        nestedScrollView = findViewById(R.id.nestedScrollView);
        back = findViewById(R.id.back);
        back.setOnClickListener(this::goBack);
        viewPager = findViewById(R.id.view_pager);
        tabLayout =  findViewById(R.id.tips_tab_layout);
        toolbarTitle = findViewById(R.id.toolbar_title);
        atleastOneResultLayout =  findViewById(R.id.atleastOneResultLayout);
        importLayout =  findViewById(R.id.importLayout);
        noOfItems =  findViewById(R.id.noOfItems);
        importNow =  findViewById(R.id.importNow);
        importLater =  findViewById(R.id.importLater);
        searchLayout =  findViewById(R.id.searchLayout);
        transactionHistoryLayout = findViewById(R.id.transactionHistoryLayout);
        shareProfileLinkLayout = findViewById(R.id.shareProfileLinkLayout);
        shareBalanceCheckUrl = findViewById(R.id.shareBalanceCheckUrl);
        balanceCheckUrl = findViewById(R.id.balanceCheckUrl);
        buyerDisclaimerText = findViewById(R.id.buyerDisclaimer);
        shareLinkInfoText = findViewById(R.id.share_link_info_text);
        transactionHistoryHeaderText = findViewById(R.id.transaction_history_header_text);
        shareBalanceCheckUrl.setOnClickListener(this::showShareSheet);
        // The share-profile bar appears only after onSelect. Its handler either opens a chat with
        // the selected buyer or falls back to the share sheet.
        shareProfileLinkLayout.setOnClickListener(this::shareProfileLinkOnWhatsapp);
        searchTextView = findViewById(R.id.searchTextView);
        filtersLayout =  findViewById(R.id.filtersLayout);
        itemList = findViewById(R.id.itemList);
        // A plain vertical layout manager. Rows appear in the order the server returns them for
        // the chosen sort.
        mLayoutManager = new LinearLayoutManager(this);
        itemList.setLayoutManager(mLayoutManager);
        info = findViewById(R.id.info);
        info.setOnClickListener(this::openFtueGuide);
        toastMsgLayout = findViewById(R.id.toast_msg_layout);
        warningText = findViewById(R.id.warning_text);
        okay = findViewById(R.id.okay);
        okay.setOnClickListener(this::dismissToastAndReload);

        addNewItem = findViewById(R.id.addNewItem);
        addNewItemText = findViewById(R.id.addNewItemText);


        // Replaces the showShareSheet listener set earlier on the same view, since a view keeps
        // one click listener. Both handlers just show shareBottomSheetDialog.
        shareBalanceCheckUrl.setOnClickListener(this::showShareBalanceSheet);

        // The transaction-history block is hidden when no balance-check URL is stored, because its
        // copy and share actions all use that URL.
        if(preferences.getAdvancebalanceCheckUrl() != null && preferences.getAdvancebalanceCheckUrl().length() > 0){
            balanceCheckUrl.setText(preferences.getAdvancebalanceCheckUrl());
        }else {
            transactionHistoryLayout.setVisibility(View.GONE);

        }

        filtersLayout.setOnClickListener(this::showFilterSheet);
        addNewItem.setOnClickListener(this::showAddBuyerSheet);
        searchLayout.setOnClickListener(this::openBuyerSearch);



        // Nested scrolling is turned off, so the RecyclerView lays out inside the outer
        // NestedScrollView instead of scrolling by itself. Paging is therefore detected on the
        // outer view by scrollListener.
        itemList.setNestedScrollingEnabled(false);


        nestedScrollView.setOnScrollChangeListener(scrollListener);

        // The sheets are built before any data arrives. findBottomSheetViews also binds
        // noResultsLayout, which getBuyerList's callbacks and setLocalizationStaticLabels use.
        findBottomSheetViews();
        findAddBuyerBottomSheet();
        initShareBottomSheet();

    }

    /**
     * Initialises all the share bottom sheet items
     * Sets listener on share sheet elements
     */
    private void initShareBottomSheet() {

        // Inflated without a parent because BottomSheetDialog.setContentView below supplies the
        // container.
        shareSheetView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_share_menu_card, null);
        shareWhatsap = shareSheetView.findViewById(R.id.shareWhatsap);
        shareTelegram = shareSheetView.findViewById(R.id.shareTelegram);
        shareInstaStories = shareSheetView.findViewById(R.id.shareInstaStories);
        shareInstaFeed = shareSheetView.findViewById(R.id.shareInstaFeed);
        shareInstaDirect = shareSheetView.findViewById(R.id.shareInstaDirect);
        shareMessenger = shareSheetView.findViewById(R.id.shareMessenger);
        shareOther = shareSheetView.findViewById(R.id.shareOther);
        headerText = shareSheetView.findViewById(R.id.header);
        instagramShareText = shareSheetView.findViewById(R.id.instagramShareText);
        whatsAppText = shareSheetView.findViewById(R.id.whatsapp_text);
        telegramText = shareSheetView.findViewById(R.id.telegram_text);
        otherText = shareSheetView.findViewById(R.id.share_other_text);
        headerText.setText(getFTString("share_balance_checker_via",R.string.share_balance_checker_via));
        instagramShareText.setText(getFTString("share_insta", R.string.share_insta));
        whatsAppText.setText(getFTString("share_whatsapp", R.string.share_whatsapp));
        telegramText.setText(getFTString("telegram", R.string.telegram ));
        otherText.setText(getFTString("share_other", R.string.share_other));

        // Messenger is hidden and has no listener. Only Other, Telegram, WhatsApp and Instagram
        // direct get handlers, and the three Instagram rows are hidden below.
        shareMessenger.setVisibility(View.GONE);

        // attach listener to share sheet



        shareOther.setOnClickListener(this::shareWithChooser);
        // Each share handler hides this sheet and resets the adapter's long-press position to -1
        // before launching, so any long-pressed row returns to normal whichever option is used.
        shareTelegram.setOnClickListener(this::shareViaTelegram);
        shareWhatsap.setOnClickListener(this::shareViaWhatsapp);
        shareInstaDirect.setOnClickListener(this::shareToInstagramDirect);


        // With these hidden, the entries left visible are WhatsApp, Telegram and Other.
        shareInstaStories.setVisibility((View.GONE));
        shareInstaFeed.setVisibility(View.GONE);
        shareInstaDirect.setVisibility(View.GONE);

        shareBottomSheetDialog = new BottomSheetDialog(this);

        shareBottomSheetDialog.setContentView(shareSheetView);

    }

    private void openFtueGuide(View view) {

        // Reached from the info icon and, on a first visit, from setData through
        // info.callOnClick().
        navigator.gotoFreeToolsFTUE(false, "CHEFBUDDY_YOUR_BUYERS");
    }

    private void shareWithChooser(View view) {
        if (shareBottomSheetDialog != null) {
            shareBottomSheetDialog.hide();
        }
        if (freeToolsBuyersAdapter != null) {
            freeToolsBuyersAdapter.setlongClickPosition(-1);
            freeToolsBuyersAdapter.notifyDataSetChanged();
        }
        try {
            // The shared text is the localized prefix followed directly by the balance-check URL.
            // The chooser starts only if some activity can handle it, and any exception is dropped
            // without feedback.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, getFTString("share_pending_advance_link", R.string.share_pending_advance_link) + preferences.getAdvancebalanceCheckUrl());
            intent.setType("text/plain");
            Intent chooser = Intent.createChooser(intent, "");
            if (chooser.resolveActivity(getPackageManager()) != null)
                startActivity(chooser);
        }catch (Exception e){

        }
    }

    private void shareViaWhatsapp(View view) {
        if (shareBottomSheetDialog != null) {
            shareBottomSheetDialog.hide();
        }
        if (freeToolsBuyersAdapter != null) {
            freeToolsBuyersAdapter.setlongClickPosition(-1);
            freeToolsBuyersAdapter.notifyDataSetChanged();
        }
        try {

            Intent intent = new Intent(Intent.ACTION_SEND);
            // Tries the business app's package first. startActivity throws
            // ActivityNotFoundException when that package is not installed, which sends control to
            // the catch and the second attempt.
            intent.setPackage("com.whatsapp.w4b");
            intent.putExtra(Intent.EXTRA_TEXT, getFTString("share_pending_advance_link", R.string.share_pending_advance_link) + preferences.getAdvancebalanceCheckUrl());
            intent.setType("text/plain");
            startActivity(intent);
        }catch (Exception e){
            // WhatsApp Business missing, fall back to regular WhatsApp
            try {

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage("com.whatsapp");
                intent.putExtra(Intent.EXTRA_TEXT, getFTString("share_pending_advance_link", R.string.share_pending_advance_link) + preferences.getAdvancebalanceCheckUrl());
                intent.setType("text/plain");
                startActivity(intent);
            }catch (Exception e1){
                // Reached only when neither package can take the intent.
                Toast.makeText(mContext, getFTString("error_share_balance_whatsapp", R.string.error_share_balance_whatsapp), Toast.LENGTH_SHORT).show();

            }
        }
    }

    private void shareViaTelegram(View view) {
        if (shareBottomSheetDialog != null) {
            shareBottomSheetDialog.hide();
        }
        if (freeToolsBuyersAdapter != null) {
            freeToolsBuyersAdapter.setlongClickPosition(-1);
            freeToolsBuyersAdapter.notifyDataSetChanged();
        }
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // Pinned to the Telegram package. When it is not installed, the thrown exception turns
            // into an error toast.
            intent.setPackage("org.telegram.messenger");
            intent.putExtra(Intent.EXTRA_TEXT, getFTString("share_pending_advance_link", R.string.share_pending_advance_link) + preferences.getAdvancebalanceCheckUrl());
            intent.setType("text/plain");
            startActivity(intent);
        }catch (Exception e){
            Toast.makeText(mContext, getFTString("error_share_balance_telegram", R.string.error_share_balance_telegram), Toast.LENGTH_SHORT).show();

        }
    }

    private void shareToInstagramDirect(View view) {
        if (shareBottomSheetDialog != null) {
            shareBottomSheetDialog.hide();
        }
        if (freeToolsBuyersAdapter != null) {
            freeToolsBuyersAdapter.setlongClickPosition(-1);
            freeToolsBuyersAdapter.notifyDataSetChanged();
        }
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // Pinned to the Instagram package with a plain-text extra. Its row is hidden in
            // initShareBottomSheet, so the UI does not show this option.
            intent.setPackage("com.instagram.android");
            intent.putExtra(Intent.EXTRA_TEXT, getFTString("share_pending_advance_link", R.string.share_pending_advance_link) + preferences.getAdvancebalanceCheckUrl());
            intent.setType("text/plain");
            startActivity(intent);
        }catch (Exception e){
            Toast.makeText(mContext, getFTString("error_share_balance_insta", R.string.error_share_balance_insta), Toast.LENGTH_SHORT).show();

        }
    }


    private NestedScrollView.OnScrollChangeListener scrollListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView view, int i, int scrollY, int i2, int oldScrollY) {
            // Loads the next page once the scroll reaches the bottom. The largest possible scrollY
            // is the last child's measured height minus the scroll view's height. With content
            // 2400 px tall in a 1600 px view, the check passes only at scrollY 800.
            View child = FreeToolsBuyerListActivity.this.nestedScrollView.getChildAt(FreeToolsBuyerListActivity.this.nestedScrollView.getChildCount() - 1);
            if (child == null || (scrollY < child.getMeasuredHeight() - FreeToolsBuyerListActivity.this.nestedScrollView.getMeasuredHeight()))
                return;
            // Only downward scrolls count. isLoading and isLastPage stop overlapping or pointless
            // requests. page is increased before the call, so getBuyerList sends the new page
            // number.
            if (scrollY > oldScrollY) {

                if (!isLoading && !isLastPage) {

                    page++;
                    getBuyerList(filterRequestString, sortRequestString);
                }
            }
        }
    };

    /**
     * Handler for the OK button on the success banner that the add and bulk-add paths show. It
     * hides the banner and reloads from page 1 with the current sort and filter.
     */
    private void dismissToastAndReload(View view) {
        if (toastMsgLayout != null) {
            toastMsgLayout.setVisibility(View.GONE);
        }

        page = 1;
        previousTotal = 0;
        loadMore = true;
        isLoading = false;

        getBuyerList(filterRequestString, sortRequestString);
    }

    private void shareProfileLinkOnWhatsapp(View view) {
        // Needs a selected buyer with a phone of at least 10 characters. Otherwise the general
        // share sheet opens instead, and the selection is still cleared below.
        if (freeToolsBuyer != null && freeToolsBuyer.getPhone() != null && freeToolsBuyer.getPhone().length() >= 10) {
            try {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_VIEW);

                String phone = freeToolsBuyer.getPhone();
                if (phone != null && phone.length() > 0) {
                    // Normalizes the number. It strips '+' and spaces, removes leading zeros (the
                    // lookahead keeps a final one if the number is all zeros), keeps the last 10
                    // characters and prefixes 91. '+91 12345 67890' becomes '911234567890', is
                    // trimmed to '1234567890' and ends as '911234567890'. '0012345 67890' loses
                    // its zeros and also ends as '911234567890'.
                    String p = phone.replace("+", "");
                    p = p.replace(" ", "");
                    p = p.replaceFirst("^0+(?!$)", "");
                    if (p.length() > 10) {
                        p = p.substring(p.length() - 10);
                    }
                    p = "91" + p;
                    phone = p;
                }
                // The message is URL-encoded as UTF-8 into the chat link. The ACTION_VIEW intent
                // is pinned to the app package, so the link opens a chat with that number
                // directly. Errors are only logged.
                String url = "https://api.whatsapp.com/send?phone=" + phone + "&text=" + URLEncoder.encode(getFTString("share_pending_advance_link", R.string.share_pending_advance_link) + preferences.getAdvancebalanceCheckUrl(), "UTF-8");
                sendIntent.setPackage("com.whatsapp");
                sendIntent.setData(Uri.parse(url));
                startActivity(sendIntent);
            } catch (Exception e) {
                CustomLog.e("Sam >>>", e.getMessage() + "");

            }

            // Clears the long-press state so the selected row returns to normal once the chat has
            // been launched.
            if (freeToolsBuyersAdapter != null) {
                freeToolsBuyersAdapter.setlongClickPosition(-1);
                freeToolsBuyersAdapter.notifyDataSetChanged();
            }


        } else {
            if (shareBottomSheetDialog != null) {
                shareBottomSheetDialog.show();

            }
        }
        // Runs on both branches. It hides the share bar and shows the add button again, undoing
        // onSelect. This also happens in time-window mode, where setData had hidden the add
        // button.
        shareProfileLinkLayout.setVisibility(View.GONE);
        addNewItem.setVisibility(View.VISIBLE);

    }

    private void getScanInfo() {
        // Fetches the scan settings for the header pager behind the app-wide progress dialog. An
        // unsuccessful or incomplete response, and a failed call, both fall back to setUpViewPager
        // with 10 and 0, so the pager is built whatever the outcome.
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);

        Call<CustomerInsightInfoResponse> call = freeToolsService.getCustomerScanInfo(BaseActivity.getHeaderMap(preferences.getAccessToken()), preferences.getUserID());


        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait",  R.string.dialog_please_wait));
        call.enqueue(new Callback<CustomerInsightInfoResponse>() {
            @Override
            public void onResponse(Call<CustomerInsightInfoResponse> call, Response<CustomerInsightInfoResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null && response.body().getBuyerSmartScanData() != null
                        && response.body().getBuyerSmartScanData().getBuyerSmartScanInfo() != null ) {
                    BuyerSmartScanInfo buyerSmartScanInfo = response.body().getBuyerSmartScanData().getBuyerSmartScanInfo();
                    setUpViewPager(preferences.getAdvancebalanceCheckUrl(), buyerSmartScanInfo.getOrdersRequired(), buyerSmartScanInfo.getSmartScanEnabledBuyers());

                } else {
                    setUpViewPager(preferences.getAdvancebalanceCheckUrl(), 10, 0);
                }
            }

            @Override
            public void onFailure(Call<CustomerInsightInfoResponse> call, Throwable t) {
                setUpViewPager(preferences.getAdvancebalanceCheckUrl(), 10, 0);

                FoodyBuddyApplication.hideProgressDialog();
            }
        });
    }

    private void setUpViewPager(String advancebalanceCheckUrl, int orderRequired, int smartScanEnabledBuyers) {
        // The adapter is attached 50 ms later through a Handler on the calling thread, which is
        // the main thread in a Retrofit callback. setupWithViewPager runs first with autoRefresh
        // true, so the tabs rebuild when that adapter arrives.
        CustomersHeaderPagerAdapter customerInsightsHeaderPagerAdapter = new CustomersHeaderPagerAdapter(this, advancebalanceCheckUrl, orderRequired, smartScanEnabledBuyers);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);
        new Handler().postDelayed(() -> setViewPagerAdapter(customerInsightsHeaderPagerAdapter), 50);

        tabLayout.setupWithViewPager(viewPager, true);
    }

    private void getBuyerList(String filterRequestString, String sortRequestString) {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        // Sends the page number, the given sort and filter strings and the time window. The third
        // argument is always null in this activity. The request URL is logged before the call is
        // queued.
        Call<FreeToolsBuyerListResponse> call = freeToolsService.getFreeToolsBuyers(new Preferences(this).getAccessToken(), new Preferences(this).getUserID(), null, sortRequestString, filterRequestString, page, orderTimeStart, orderTimeEnd);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        // A new cancelable spinner is shown for each request. Cancelling it only closes the
        // dialog, and the callback still runs.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // isLoading blocks the scroll listener until a callback clears it. isLastPage is reset so
        // that a fresh load can page again.
        isLoading = true;
        isLastPage = false;

        call.enqueue(new Callback<FreeToolsBuyerListResponse>() {
            @Override
            public void onResponse(@NonNull Call<FreeToolsBuyerListResponse> call, @NonNull Response<FreeToolsBuyerListResponse> response) {
                progressDialog.dismiss();
                isLoading = false;
                // A null at any step, an unsuccessful status, success false or an empty buyers
                // list all go to the else branch, which treats the current page as the last one.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getSuccess() && response.body().getData() != null && response.body().getData().getBuyers() != null && response.body().getData().getBuyers().size() > 0) {
                    showNoResultsLayout = false;
                    atleastOneResultLayout.setVisibility(View.VISIBLE);
                    // Page 1 builds a new adapter and makes the response list the accumulated
                    // list. A later page is appended to freeToolsBuyerArrayList, and the adapter
                    // is refilled from the whole list. After page 3, for example, it shows pages 1
                    // to 3 in order.
                    if (page == 1) {
                        if (freeToolsBuyersAdapter != null) {
                            freeToolsBuyersAdapter.clear();
                        }
                        freeToolsBuyersAdapter = new FreeToolsBuyersAdapter(FreeToolsBuyerListActivity.this, true, false, false, FreeToolsBuyerListActivity.this);
                        freeToolsBuyerArrayList = response.body().getData().getBuyers();
                        freeToolsBuyersAdapter.addAll(freeToolsBuyerArrayList);
                        itemList.setAdapter(freeToolsBuyersAdapter);
                        freeToolsBuyersAdapter.notifyDataSetChanged();
                    } else {
                        freeToolsBuyerArrayList.addAll(response.body().getData().getBuyers());
                        if (freeToolsBuyersAdapter != null) {
                            freeToolsBuyersAdapter.clear();
                            freeToolsBuyersAdapter.addAll(freeToolsBuyerArrayList);
                            freeToolsBuyersAdapter.notifyDataSetChanged();
                        } else {
                            freeToolsBuyersAdapter = new FreeToolsBuyersAdapter(FreeToolsBuyerListActivity.this, true, false, false, FreeToolsBuyerListActivity.this);
                            freeToolsBuyerArrayList = response.body().getData().getBuyers();
                            freeToolsBuyersAdapter.addAll(freeToolsBuyerArrayList);
                            itemList.setAdapter(freeToolsBuyersAdapter);
                            freeToolsBuyersAdapter.notifyDataSetChanged();

                        }


                    }
                    itemList.setVisibility(View.VISIBLE);
                    filtersLayout.setVisibility(View.VISIBLE);
                    searchLayout.setVisibility(View.VISIBLE);
                    noResultsLayout.setVisibility(View.GONE);
                    loadMore = true;
                } else {
                    isLastPage = true;
                    loadMore = false;
                    if (page == 1) {

                        // Only a page-1 result clears the shown rows. This covers a reload after
                        // changing sort or filter that now matches nothing.
                        if (freeToolsBuyersAdapter != null) {
                            freeToolsBuyersAdapter.clear();
                        }
                        if (freeToolsBuyerArrayList != null) {
                            freeToolsBuyerArrayList.clear();
                        }


                        // With no sort or filter, an empty page 1 means there are no buyers to
                        // show. The empty state then appears, except in window mode. With a sort
                        // or filter, only the list is hidden, so the controls stay reachable to
                        // change them.
                        if (page == 1 && (TextUtils.isEmpty(sortRequestString) && TextUtils.isEmpty(filterRequestString))) {

                            if(orderTimeStart == null || orderTimeEnd == null) {
                                noResultsLayout.setVisibility(View.VISIBLE);
                            }
                            atleastOneResultLayout.setVisibility(View.GONE);

                        } else {
                            atleastOneResultLayout.setVisibility(View.VISIBLE);
                            itemList.setVisibility(View.GONE);
                            filtersLayout.setVisibility(View.VISIBLE);
                            searchLayout.setVisibility(View.VISIBLE);
                        }




                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<FreeToolsBuyerListResponse> call, @NonNull Throwable t) {
                // A failure also ends paging. On page 1 the list is hidden. The empty state
                // replaces the filter and search controls only while showNoResultsLayout is still
                // true, meaning no page has ever returned buyers.
                progressDialog.dismiss();
                loadMore = false;
                isLoading = false;
                isLastPage = true;
                if (page == 1) {

                    itemList.setVisibility(View.GONE);
                    if(showNoResultsLayout){
                        filtersLayout.setVisibility(View.GONE);
                        searchLayout.setVisibility(View.GONE);
                        if(orderTimeStart == null || orderTimeEnd == null) {
                            noResultsLayout.setVisibility(View.VISIBLE);
                        }
                    }

                }
                CustomLog.e("Error posting answer : ", t.toString());
                Toast.makeText(FreeToolsBuyerListActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void setViewPagerAdapter(CustomersHeaderPagerAdapter customerInsightsHeaderPagerAdapter) {
        // Runs from the delayed post in setUpViewPager.
        viewPager.setAdapter(customerInsightsHeaderPagerAdapter);
    }

    @Override
    public void onSelect(FreeToolsBuyer freeToolsBuyer) {
        this.freeToolsBuyer = freeToolsBuyer;
        shareProfileLinkLayout.setVisibility(View.VISIBLE);
        addNewItem.setVisibility(View.GONE);

    }

    @Override
    public void deSelect(FreeToolsBuyer freeToolsBuyer) {
    }

    private void findBottomSheetViews() {

        // Builds the sort and filter sheet once. Its actions hide it rather than dismiss it, so
        // the same views and tick states carry over between openings.
        sheetView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_free_tools_all_buers_filters, null);

        closeBottomSheet = sheetView.findViewById(R.id.closeBottomSheet);
        resetFilters = sheetView.findViewById(R.id.resetFilters);
        recentlyAdded = sheetView.findViewById(R.id.recentlyAdded);
        recentlyAddedText = sheetView.findViewById(R.id.recentlyAddedText);
        recentlyAddedTick = sheetView.findViewById(R.id.recentlyAddedTick);
        ordersCountLL = sheetView.findViewById(R.id.ordersCountLL);
        ordersCountText = sheetView.findViewById(R.id.ordersCountText);
        ordersCountTick = sheetView.findViewById(R.id.ordersCountTick);
        showOnlyBuyersWhoOweYou = sheetView.findViewById(R.id.showOnlyBuyersWhoOweYou);
        showOnlyBuyersWhoOweYouText = sheetView.findViewById(R.id.showOnlyBuyersWhoOweYouText);
        showOnlyBuyersWhoOweYouTick = sheetView.findViewById(R.id.showOnlyBuyersWhoOweYouTick);
        showOnlyBuyersWhoYouOwe = sheetView.findViewById(R.id.showOnlyBuyersWhoYouOwe);
        showOnlyBuyersWhoYouOweText = sheetView.findViewById(R.id.showOnlyBuyersWhoYouOweText);
        showOnlyBuyersWhoYouOweTick = sheetView.findViewById(R.id.showOnlyBuyersWhoYouOweTick);
        applyFilters = sheetView.findViewById(R.id.applyFilters);
        sortByHeaderText = sheetView.findViewById(R.id.sort_by_header_text);
        filterByHeaderText = sheetView.findViewById(R.id.filter_by_header_text);

        sortByHeaderText.setText(getFTString("sort_by", R.string.sort_by));
        recentlyAddedText.setText(getFTString("recently_added", R.string.recently_added));
        ordersCountText.setText(getFTString("orders_count", R.string.orders_count));
        filterByHeaderText.setText(getFTString("filter_by_caps", R.string.filter_by_caps));
        showOnlyBuyersWhoOweYouText.setText(getFTString("show_only_buyers_who_owe_you", R.string.show_only_buyers_who_owe_you));
        showOnlyBuyersWhoYouOweText.setText(getFTString("show_only_buyers_who_you_owe", R.string.show_only_buyers_who_you_owe));
        applyFilters.setText(getFTString("sort_buyer_apply", R.string.sort_buyer_apply));
        resetFilters.setText(getFTString("reset", R.string.reset));



        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(sheetView);
        // sheetView has a parent only after setContentView, so BottomSheetBehavior.from must come
        // after it. showFilterSheet sets the expanded state again on every opening.
        BottomSheetBehavior.from((View) sheetView.getParent()).setState(BottomSheetBehavior.STATE_EXPANDED);
        closeBottomSheet.setOnClickListener(this::closeFiltersSheet);
        recentlyAdded.setOnClickListener(this::toggleSortRecentlyAdded);
        ordersCountLL.setOnClickListener(this::toggleSortOrdersCount);
        showOnlyBuyersWhoOweYou.setOnClickListener(this::toggleFilterOwesYou);
        showOnlyBuyersWhoYouOwe.setOnClickListener(this::toggleFilterYouOwe);
        resetFilters.setOnClickListener(this::resetAllFilters);
        applyFilters.setOnClickListener(this::applySortAndFilters);

        //no results view

        disclaimerLayout = (LinearLayout) findViewById(R.id.disclaimerLayout);
        noResultsLayout = (LinearLayout) findViewById(R.id.noResultsLayout);
        sadSmiley = (ImageView) findViewById(R.id.sadSmiley);
        noResultsTitle = (RobotoMediumTextView) findViewById(R.id.noResultsTitle);
        noResultsText = (RobotoRegularTextView) findViewById(R.id.noResultsText);
        addManually = (RobotoMediumTextView) findViewById(R.id.addManually);
        filterHeader = (RobotoRegularTextView) findViewById(R.id.filterHeader);

        contactsAccess =  findViewById(R.id.contactsAccess);
        // The empty-state contacts button goes through the same permission gate as the contacts
        // option in the add-buyer sheet.
        contactsAccess.setOnClickListener(this::requestContactsAccess);

        addManually.setOnClickListener(this::openAddNewBuyerScreen);

    }

    private void findAddBuyerBottomSheet() {

        // The add-buyer sheet offers two paths. Both hide the sheet first, then either check the
        // contacts permission or open the manual add screen.
        addBuyerSheetView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_free_tools_add_buyer, null);

        RobotoRegularTextView addFromContacts = addBuyerSheetView.findViewById(R.id.addFromContacts);
        RobotoRegularTextView enterManually = addBuyerSheetView.findViewById(R.id.enterManually);
        RobotoMediumTextView optionsHeaderText = addBuyerSheetView.findViewById(R.id.options_header_text);
        optionsHeaderText.setText(getFTString("buyer_options", R.string.buyer_options));
        addFromContacts.setText(getFTString("add_from_contacts", R.string.add_from_contacts));
        enterManually.setText(getFTString("buyer_add_manually", R.string.buyer_add_manually));

        addFromContacts.setOnClickListener(this::addBuyerFromContacts);
        enterManually.setOnClickListener(this::openAddBuyerManually);


        addBuyerBottomSheetDialog = new BottomSheetDialog(this);
        addBuyerBottomSheetDialog.setContentView(addBuyerSheetView);
    }

    private void copyShareLink(View v){
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Copies the stored balance-check URL as plain text. The label is clip metadata only and
        // is not shown as content.
        ClipData clip = ClipData.newPlainText("storeLink", preferences.getAdvancebalanceCheckUrl());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, getFTString("buyer_share_link_copied", R.string.buyer_share_link_copied), Toast.LENGTH_SHORT).show();
    }

    private void goBack(View v){
        onBackPressed();
    }

    private void openBuyerSearch(View view) {
        // Passes the time window along, so search covers the same range as this list.
        navigator.gotoFreeToolsBuyerSearchActivity(false, false, null, orderTimeStart, orderTimeEnd);
    }

    private void showFilterSheet(View view) {
        if (bottomSheetDialog != null && sheetView != null) {
            // Forces the expanded state each time, so the whole sheet is visible from the first
            // frame.
            BottomSheetBehavior.from((View) sheetView.getParent()).setState(BottomSheetBehavior.STATE_EXPANDED);
            bottomSheetDialog.show();
        }
    }

    private void showShareSheet(View view) {
        if (shareBottomSheetDialog != null) {
            shareBottomSheetDialog.show();

        }
    }

    private void closeFiltersSheet(View view) {

        if (bottomSheetDialog != null) {
            // Hides without applying. Toggles made since the last apply stay in sortState and
            // filtersState but are not sent until Apply is pressed. Reset clears them.
            bottomSheetDialog.hide();
        }

    }

    private void toggleSortRecentlyAdded(View view) {
        // Tapping the active sort clears it, and tapping the other one switches to it, so at most
        // one sort is active. The false argument updates only colours, typefaces and ticks, not
        // the request strings or preferences.
        if (sortState != FT_BUYER_SORT_BY_RECENTLY_ADDED) {
            sortState = FT_BUYER_SORT_BY_RECENTLY_ADDED;
        } else {
            sortState = FT_BUYER_SORT_NONE;
        }
        updateSortUI(false);
    }

    private void toggleSortOrdersCount(View view) {
        // Mirrors toggleSortRecentlyAdded for the orders-count option. Choosing it replaces a
        // recently-added sort.
        if (sortState != FT_BUYER_SORT_BY_ORDERS_COUNT) {
            sortState = FT_BUYER_SORT_BY_ORDERS_COUNT;
        } else {
            sortState = FT_BUYER_SORT_NONE;
        }
        updateSortUI(false);
    }

    private void toggleFilterOwesYou(View view) {

        // Filters toggle the same way as sorts. Choosing this one replaces the you-owe filter,
        // since filtersState holds one value.
        if (filtersState != FT_BUYER_FILTER_BY_OWES_YOU) {
            filtersState = FT_BUYER_FILTER_BY_OWES_YOU;
        } else {
            filtersState = FT_BUYER_FILTER_NONE;
        }
        updateFilterUI(false);
    }

    private void toggleFilterYouOwe(View view) {

        // Mirrors toggleFilterOwesYou for the you-owe option.
        if (filtersState != FT_BUYER_FILTER_BY_YOU_OWE) {
            filtersState = FT_BUYER_FILTER_BY_YOU_OWE;
        } else {
            filtersState = FT_BUYER_FILTER_NONE;
        }
        updateFilterUI(false);
    }

    private void resetAllFilters(View view) {

        // Both states go to NONE. The updaters with true then save 0 to preferences and set both
        // request strings to null before the list is reloaded from page 1.
        sortState = FT_BUYER_SORT_NONE;
        updateSortUI(true);

        filtersState = FT_BUYER_FILTER_NONE;
        updateFilterUI(true);
        page = 1;
        previousTotal = 0;
        isLoading = false;
        getBuyerList(filterRequestString, sortRequestString);
        if (bottomSheetDialog != null) {
            bottomSheetDialog.hide();
        }

    }

    private void applySortAndFilters(View view) {
        // The updaters must run with true before getBuyerList, because that copies the pending
        // choices into the request strings and saves them. The header is then rebuilt below.
        page = 1;
        previousTotal = 0;
        updateFilterUI(true);
        updateSortUI(true);
        isLoading = false;
        getBuyerList(filterRequestString, sortRequestString);


        // Rebuilds the header label. With neither choice set it shows the default text and filter
        // icon. Otherwise it shows a summary: sortState 2 with filtersState 1 gives the
        // orders-count label plus ', ' plus one_filter_applied, and sortState 0 with filtersState
        // 2 gives just one_filter.
        if (filtersState == FT_BUYER_FILTER_NONE || sortState == FT_BUYER_SORT_NONE) {

            if (filtersState == FT_BUYER_FILTER_NONE && sortState == FT_BUYER_SORT_NONE) {

                filterHeader.setText(getFTString("sort_filter_by",  R.string.sort_filter_by));
                // Icon goes on the end side. This block runs after updateSortUI, which places it
                // on the start side, so the end-side placement is what remains.
                filterHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.foddy_landing_filter, 0);
                // The theme-aware getColor overload exists from API 23. Older devices use the
                // deprecated single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    filterHeader.setTextColor(getResources().getColor(R.color.profile_font, null));
                }else {
                    filterHeader.setTextColor(getResources().getColor(R.color.profile_font));
                }
            } else {
                String text = "";
                if(sortState == FT_BUYER_SORT_BY_RECENTLY_ADDED){
                    text+= getFTString("sort_by_recently_added", R.string.sort_by_recently_added);
                }else if(sortState == FT_BUYER_SORT_BY_ORDERS_COUNT){
                    text+= getFTString("sort_by_orders_count", R.string.sort_by_orders_count);
                }
                if(filtersState > FT_BUYER_FILTER_NONE){
                    if(text.length() > 0){
                        text += ", " + getFTString("one_filter_applied", R.string.one_filter_applied);
                    }else {
                        text += getFTString("one_filter", R.string.one_filter);
                    }
                }
                filterHeader.setText(text);
                filterHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.foddy_landing_selected_filter, 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    filterHeader.setTextColor(getResources().getColor(R.color.primary, null));
                }else {
                    filterHeader.setTextColor(getResources().getColor(R.color.primary));
                }
            }
        } else {
            String text = "";
            if(sortState == FT_BUYER_SORT_BY_RECENTLY_ADDED){
                text+= getFTString("sort_by_recently_added", R.string.sort_by_recently_added);
            }else if(sortState == FT_BUYER_SORT_BY_ORDERS_COUNT){
                text+= getFTString("sort_by_orders_count", R.string.sort_by_orders_count);
            }
            if(filtersState > FT_BUYER_FILTER_NONE){
                if(text.length() > 0){
                    text += ", " + getFTString("one_filter_applied", R.string.one_filter_applied);
                }else {
                    text += getFTString("one_filter", R.string.one_filter);
                }
            }
            filterHeader.setText(text);
            filterHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.foddy_landing_selected_filter, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                filterHeader.setTextColor(getResources().getColor(R.color.primary, null));
            }else {
                filterHeader.setTextColor(getResources().getColor(R.color.primary));
            }
        }

        // The sheet is hidden after the request starts, so the spinner opens over the list.
        if (bottomSheetDialog != null) {
            bottomSheetDialog.hide();
        }

    }



    private void addBuyerFromContacts(View view) {
        if (addBuyerBottomSheetDialog != null) {
            addBuyerBottomSheetDialog.hide();
        }
        // On API 23 and above, without READ_CONTACTS, a custom explanation dialog appears first.
        // Its button fires the runtime request, and onRequestPermissionsResult opens the contacts
        // screen when it is granted. Older versions grant the permission at install, so they go
        // straight on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

            displaySlotBuyAlert();
        } else {
            navigator.gotoAddContactsActivity(true);
        }
    }



    private void openAddBuyerManually(View view) {
        if (addBuyerBottomSheetDialog != null) {
            addBuyerBottomSheetDialog.hide();
        }
        // A buyer added there comes back through onActivityResult, which shows the banner and
        // reloads the list.
        navigator.gotoFreeToolsAddNewBuyerActivity(false);

    }

    private void updateSortUI(Boolean resetSort) {

        // With true, saves sortState to preferences, sets sortRequestString from it and rewrites
        // filterHeader. With false, only the sheet rows' colours, typefaces and ticks change,
        // which is what the toggles use.
        if(resetSort){
            preferences.setFreeToolsBuyerListSort(sortState);
        }

        // The chosen row gets the primary colour, bold type and a tick, and the other row is
        // reset. Unknown codes fall into default and look like no sort.
        switch (sortState) {
            case FT_BUYER_SORT_NONE:
            default: {

                if(resetSort){
                    sortRequestString = null;
                }

                recentlyAddedText.setTextColor(ContextCompat.getColor(this, R.color.profile_font));
                recentlyAddedText.setTypeface(Typeface.DEFAULT);
                recentlyAddedTick.setVisibility(View.GONE);

                ordersCountText.setTextColor(ContextCompat.getColor(this, R.color.profile_font));
                ordersCountText.setTypeface(Typeface.DEFAULT);
                ordersCountTick.setVisibility(View.GONE);

                break;
            }
            case FT_BUYER_SORT_BY_RECENTLY_ADDED: {
                if(resetSort){
                    sortRequestString = FT_BUYER_SORT_CREATED_AT;
                }

                recentlyAddedText.setTextColor(ContextCompat.getColor(this, R.color.primary));
                recentlyAddedText.setTypeface(Typeface.DEFAULT_BOLD);
                recentlyAddedTick.setVisibility(View.VISIBLE);

                ordersCountText.setTextColor(ContextCompat.getColor(this, R.color.profile_font));
                ordersCountText.setTypeface(Typeface.DEFAULT);
                ordersCountTick.setVisibility(View.GONE);

                break;
            }
            case FT_BUYER_SORT_BY_ORDERS_COUNT: {
                if(resetSort){
                    sortRequestString = FT_BUYER_SORT_ORDERS_COUNT;
                }

                ordersCountText.setTextColor(ContextCompat.getColor(this, R.color.primary));
                ordersCountText.setTypeface(Typeface.DEFAULT_BOLD);
                ordersCountTick.setVisibility(View.VISIBLE);

                recentlyAddedText.setTextColor(ContextCompat.getColor(this, R.color.profile_font));
                recentlyAddedText.setTypeface(Typeface.DEFAULT);
                recentlyAddedTick.setVisibility(View.GONE);

                break;
            }
        }


        if(resetSort){
            // Builds the same summary as applySortAndFilters but puts the icon on the start side.
            // Every caller runs updateFilterUI or its own header code afterwards, which moves the
            // icon back to the end side.
            if(filtersState == FT_BUYER_FILTER_NONE || sortState == FT_BUYER_SORT_NONE){

                if(filtersState == FT_BUYER_FILTER_NONE && sortState == FT_BUYER_SORT_NONE){

                    filterHeader.setText(getFTString("sort_filter_by", R.string.sort_filter_by));
                    filterHeader.setCompoundDrawablesWithIntrinsicBounds(R.drawable.foddy_landing_filter, 0, 0, 0);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        filterHeader.setTextColor(getResources().getColor(R.color.profile_font, null));
                    }else {
                        filterHeader.setTextColor(getResources().getColor(R.color.profile_font));
                    }
                } else {
                    String text = "";
                    if(sortState == FT_BUYER_SORT_BY_RECENTLY_ADDED){
                        text+= getFTString("sort_by_recently_added", R.string.sort_by_recently_added);
                    }else if(sortState == FT_BUYER_SORT_BY_ORDERS_COUNT){
                        text+= getFTString("sort_by_orders_count", R.string.sort_by_orders_count);
                    }
                    if(filtersState > FT_BUYER_FILTER_NONE){
                        if(text.length() > 0){
                            text += ", " + getFTString("one_filter_applied", R.string.one_filter_applied);
                        }else {
                            text += getFTString("one_filter", R.string.one_filter);
                        }
                    }
                    filterHeader.setText(text);
                    filterHeader.setCompoundDrawablesWithIntrinsicBounds(R.drawable.foddy_landing_selected_filter, 0, 0, 0);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        filterHeader.setTextColor(getResources().getColor(R.color.primary, null));
                    }else {
                        filterHeader.setTextColor(getResources().getColor(R.color.primary));
                    }
                }
            } else {
                String text = "";
                if(sortState == FT_BUYER_SORT_BY_RECENTLY_ADDED){
                    text+= getFTString("sort_by_recently_added", R.string.sort_by_recently_added);
                }else if(sortState == FT_BUYER_SORT_BY_ORDERS_COUNT){
                    text+= getFTString("sort_by_orders_count", R.string.sort_by_orders_count);
                }
                if(filtersState > FT_BUYER_FILTER_NONE){
                    if(text.length() > 0){
                        text += ", " + getFTString("one_filter_applied", R.string.one_filter_applied);
                    }else {
                        text += getFTString("one_filter", R.string.one_filter);
                    }
                }
                filterHeader.setText(text);
                filterHeader.setCompoundDrawablesWithIntrinsicBounds(R.drawable.foddy_landing_selected_filter, 0, 0, 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    filterHeader.setTextColor(getResources().getColor(R.color.primary, null));
                }else {
                    filterHeader.setTextColor(getResources().getColor(R.color.primary));
                }
            }
        }


    }

    private void updateFilterUI(Boolean resetFilter) {

        // Same contract as updateSortUI. True saves filtersState and sets filterRequestString,
        // while false only restyles the two filter rows in the sheet.
        if(resetFilter){
            preferences.setFreeToolsBuyerListFilter(filtersState);
        }
        // Only one filter row can be ticked. The default case clears both ticks, so unknown codes
        // behave like no filter.
        switch (filtersState) {
            case FT_BUYER_FILTER_NONE:
            default: {

                if(resetFilter){
                    filterRequestString = null;
                }


                showOnlyBuyersWhoYouOweText.setTextColor(ContextCompat.getColor(this, R.color.profile_font));
                showOnlyBuyersWhoYouOweText.setTypeface(Typeface.DEFAULT);
                showOnlyBuyersWhoYouOweTick.setVisibility(View.GONE);

                showOnlyBuyersWhoOweYouText.setTextColor(ContextCompat.getColor(this, R.color.profile_font));
                showOnlyBuyersWhoOweYouText.setTypeface(Typeface.DEFAULT);
                showOnlyBuyersWhoOweYouTick.setVisibility(View.GONE);

                break;
            }
            case FT_BUYER_FILTER_BY_OWES_YOU: {

                if(resetFilter){
                    filterRequestString = FT_BUYER_FILTER_OWES_YOU;
                }

                showOnlyBuyersWhoOweYouText.setTextColor(ContextCompat.getColor(this, R.color.primary));
                showOnlyBuyersWhoOweYouText.setTypeface(Typeface.DEFAULT_BOLD);
                showOnlyBuyersWhoOweYouTick.setVisibility(View.VISIBLE);

                showOnlyBuyersWhoYouOweText.setTextColor(ContextCompat.getColor(this, R.color.profile_font));
                showOnlyBuyersWhoYouOweText.setTypeface(Typeface.DEFAULT);
                showOnlyBuyersWhoYouOweTick.setVisibility(View.GONE);

                break;
            }
            case FT_BUYER_FILTER_BY_YOU_OWE: {

                if(resetFilter){
                    filterRequestString = FT_BUYER_FILTER_YOU_OWE;
                }

                showOnlyBuyersWhoYouOweText.setTextColor(ContextCompat.getColor(this, R.color.primary));
                showOnlyBuyersWhoYouOweText.setTypeface(Typeface.DEFAULT_BOLD);
                showOnlyBuyersWhoYouOweTick.setVisibility(View.VISIBLE);

                showOnlyBuyersWhoOweYouText.setTextColor(ContextCompat.getColor(this, R.color.profile_font));
                showOnlyBuyersWhoOweYouText.setTypeface(Typeface.DEFAULT);
                showOnlyBuyersWhoOweYouTick.setVisibility(View.GONE);

                break;
            }
        }

        if(resetFilter){

            // Builds the same summary text with the icon on the end side. setData and
            // resetAllFilters call this after updateSortUI, so this label is the one left showing.
            if(filtersState != FT_BUYER_FILTER_NONE || sortState != FT_BUYER_SORT_NONE){

                String text = "";
                if(sortState == FT_BUYER_SORT_BY_RECENTLY_ADDED){
                    text+= getFTString("sort_by_recently_added", R.string.sort_by_recently_added);
                }else if(sortState == FT_BUYER_SORT_BY_ORDERS_COUNT){
                    text+= getFTString("sort_by_orders_count", R.string.sort_by_orders_count);
                }
                if(filtersState > FT_BUYER_FILTER_NONE){
                    if(text.length() > 0){
                        text += ", " + getFTString("one_filter_applied", R.string.one_filter_applied);
                    }else {
                        text += getFTString("one_filter", R.string.one_filter);
                    }
                }
                filterHeader.setText(text);
                filterHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.foddy_landing_selected_filter, 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    filterHeader.setTextColor(getResources().getColor(R.color.primary, null));
                }else {
                    filterHeader.setTextColor(getResources().getColor(R.color.primary));
                }

            } else {

                filterHeader.setText(getFTString("sort_filter_by", R.string.sort_filter_by));
                filterHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.foddy_landing_filter, 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    filterHeader.setTextColor(getResources().getColor(R.color.profile_font, null));
                }else {
                    filterHeader.setTextColor(getResources().getColor(R.color.profile_font));
                }
            }
        }



    }

    @Override
    public void onResume() {
        // Nothing is refreshed on resume. Reloads happen through onActivityResult and the actions
        // on this screen.
        super.onResume();
    }


    /**
     * This method takes the user to the Add new buyer screen.
     */
    private void openAddNewBuyerScreen(View v) {
        // Wired to the empty-state add-manually button. It opens the same screen as the manual
        // option in the add-buyer sheet.
        navigator.gotoFreeToolsAddNewBuyerActivity(false);
    }

    /**
     * This method is used posting buyers in bulk to API
     */
    private void addMultipleBuyers(FreeToolsAddMultipleBuyersRequestObject freeToolsAddMultipleBuyersRequestObject) {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        // Sends all picked contacts in one request. The request URL is logged first.
        Call<com.dortarel.chefbuddy.retrofit.responses.FreeToolsAddMultipleBuyersResponse> call = freeToolsService.addNewBuyers(new Preferences(this).getAccessToken(), new Preferences(this).getUserID(), freeToolsAddMultipleBuyersRequestObject);
        CustomLog.e("Chef Buddy", call.request().url().toString());

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();


        call.enqueue(new Callback<FreeToolsAddMultipleBuyersResponse>() {
            @Override
            public void onResponse(@NonNull Call<FreeToolsAddMultipleBuyersResponse> call, @NonNull Response<FreeToolsAddMultipleBuyersResponse> response) {
                progressDialog.dismiss();

                if (response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null) {

                    // isFinishing skips the banner and the reload when the activity is closing.
                    if(!isFinishing()) {

                        // The banner depends on how many buyers came back. More than one uses the
                        // count format, exactly one uses that buyer's full name, and none shows no
                        // banner. Every successful response still reloads from page 1.
                        if(response.body().getData().getAddedBuyers() != null && response.body().getData().getAddedBuyers().size() > 1){
                            warningText.setText(String.format(getFTString("successfully_added_buyers", R.string.successfully_added_buyers), response.body().getData().getAddedBuyers().size()));
                            toastMsgLayout.setVisibility(View.VISIBLE);
                        }else if(response.body().getData().getAddedBuyers() != null && response.body().getData().getAddedBuyers().size() == 1){

                            warningText.setText(String.format(getFTString("added_to_buyer_list", R.string.added_to_buyer_list), response.body().getData().getAddedBuyers().get(0).getFullName()));
                            toastMsgLayout.setVisibility(View.VISIBLE);
                        }
                        page = 1;
                        previousTotal = 0;
                        isLoading = false;
                        getBuyerList(filterRequestString, sortRequestString);
                    }

                } else {

                    // An unsuccessful status, or a response without data, shows the add-error
                    // toast. A network failure shows the generic error below.
                    Toast.makeText(FreeToolsBuyerListActivity.this, getFTString("error_adding_buyer", R.string.error_adding_buyer), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(@NonNull Call<FreeToolsAddMultipleBuyersResponse> call, @NonNull Throwable t) {

                progressDialog.dismiss();

                CustomLog.e("Error posting answer : ", t.toString());
                Toast.makeText(FreeToolsBuyerListActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * This method adds new Buyer params to the add new Api Object and hits the API to upload data to backend
     */
    private void addNewBuyer(String imageName) {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        Call<FreeToolsBuyerObject> call;
        FreeToolsAddNewBuyerObject buyerObject = new FreeToolsAddNewBuyerObject();
        FreeToolsBuyerAddress buyerAddress = new FreeToolsBuyerAddress();
        FreeToolsAddNewBuyerRequestObject freeToolsAddNewBuyerObject = new FreeToolsAddNewBuyerRequestObject();

        try {
            // Uses the name and phoneNo fields that onActivityResult set. phone is left unset when
            // empty. imageName is the server file name from uploadImage, or null when the contact
            // has no photo.
            buyerObject.setFullName(name);
            if (phoneNo != null && phoneNo.length() > 0) {
                buyerObject.setPhone(phoneNo);
            }
            buyerObject.setimageFileName(imageName);
            buyerObject.setSourceId(1);
            freeToolsAddNewBuyerObject.setBuyer(buyerObject);

        } catch (Exception e) {

        }


        // Builds the call after the request object is filled, so all fields set above are sent.
        call = freeToolsService.addNewBuyer(new Preferences(this).getAccessToken(), new Preferences(this).getUserID(), freeToolsAddNewBuyerObject);

        CustomLog.e("Chef Buddy", call.request().url().toString());
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<FreeToolsBuyerObject>() {
            @Override
            public void onResponse(@NonNull Call<FreeToolsBuyerObject> call, @NonNull Response<FreeToolsBuyerObject> response) {

                progressDialog.dismiss();

                // On success the banner names the created buyer, and the list reloads from page 1
                // whether or not the activity is finishing.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData().getBuyer() != null) {
                    if(!isFinishing()) {
                        warningText.setText(String.format(getFTString("added_to_buyer_list", R.string.added_to_buyer_list), response.body().getData().getBuyer().getFullName()));
                        toastMsgLayout.setVisibility(View.VISIBLE);
                    }
                    page = 1;
                    previousTotal = 0;
                    isLoading = false;
                    getBuyerList(filterRequestString, sortRequestString);



                } else if (response != null && response.body() != null && response.body().getMessage() != null) {
                    Toast.makeText(FreeToolsBuyerListActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(FreeToolsBuyerListActivity.this, getFTString("error_adding_buyer", R.string.error_adding_buyer), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(@NonNull Call<FreeToolsBuyerObject> call, @NonNull Throwable t) {
                progressDialog.dismiss();
                // The failure toast appends the throwable's text after the localized error.
                Toast.makeText(FreeToolsBuyerListActivity.this, getFTString("error_adding_buyer", R.string.error_adding_buyer) + " : " + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Opens the contacts screen, asking for the contacts permission first when it is missing
     */
    private void requestContactsAccess(View v) {
        // Same gate as addBuyerFromContacts. Without the permission on API 23 and above, the
        // explanation dialog appears instead of the contacts screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

            displaySlotBuyAlert();
        } else {
            navigator.gotoAddContactsActivity(true);
        }
    }

    private void displaySlotBuyAlert() {
        // Shows the explanation dialog before the system permission prompt. Back and outside taps
        // are disabled, so only its two buttons close it.
        final Dialog dialog;
        dialog = new Dialog(FreeToolsBuyerListActivity.this);
        View mView = LayoutInflater.from(FreeToolsBuyerListActivity.this).inflate(R.layout.hub_level_custom_dialog_layout, null);
        TextView title = mView.findViewById(R.id.title);
        TextView desc = mView.findViewById(R.id.desc);
        TextView cta = mView.findViewById(R.id.cta);
        TextView cancel = mView.findViewById(R.id.cancel);
        title.setText(getFTString("access_to_contacts", R.string.access_to_contacts));
        desc.setText(getFTString("allow_access_to_contacts", R.string.allow_access_to_contacts));
        cta.setText(getFTString("allow_access", R.string.allow_access));
        cancel.setText(getFTString("allow_access_cancel", R.string.allow_access_cancel));
        dialog.setContentView(mView);
        dialog.show();
        // Widens the dialog window to full width after it is shown.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        cta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The request code below links this prompt to onRequestPermissionsResult.
                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, PERMISSIONS_REQUEST_READ_CONTACTS);
                }

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog. No request is made and no toast is shown.
                dialog.dismiss();


            }
        });
    }

    /**
     * Request code matched in onRequestPermissionsResult. It differs from RESULT_PICK_CONTACT, so
     * the two callbacks do not collide.
     */
    private static final int PERMISSIONS_REQUEST_READ_CONTACTS = 10011;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_READ_CONTACTS) {
            // grantResults can be empty when the request is interrupted, hence the length check. A
            // denial only shows a toast, and a later tap shows the explanation dialog again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                navigator.gotoAddContactsActivity(true);
            } else {

                Toast.makeText(this, getFTString("grant_permission_to_display_contacts", R.string.grant_permission_to_display_contacts), Toast.LENGTH_SHORT).show();

            }
        }
    }


    /**
     * This method interacts with API to upload image selected by user
     */
    private void uploadImage() {
        // Two-step add. When photoUri is set, the contact photo is re-encoded into a cache file
        // and uploaded, and the returned file name then goes to addNewBuyer. Without a file,
        // addNewBuyer(null) runs at once and no upload happens.
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);

        if(photoUri != null){
            imageFile = getContactBitmapFromURI(Uri.parse(photoUri));
        }
        MultipartBody.Part body = null;
        if (imageFile != null) {
            RequestBody requestFile =
                    RequestBody.create(
                            MediaType.parse("image/png"),
                            imageFile
                    );

            // MultipartBody.Part is used to send also the actual file name
            body = MultipartBody.Part.createFormData("image", imageFile.getName(), requestFile);

        } else {
            addNewBuyer(null);
            return;
        }

        RequestBody someData = RequestBody.create(
                MediaType.parse("text/plain"),
                preferences.getAccessToken()
        );

        // The upload call's URL is logged, and a spinner covers the screen until the callback.
        Call<PostFileAndFetchUrlResponse> call = freeToolsService.getFileUrl(preferences.getAccessToken(), body);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<PostFileAndFetchUrlResponse>() {
            @Override
            public void onResponse(@NonNull Call<PostFileAndFetchUrlResponse> call, @NonNull Response<PostFileAndFetchUrlResponse> response) {
                progressDialog.dismiss();

                // addNewBuyer runs only when the upload returns a file name. A response without
                // one ends the flow without adding the buyer or showing a message.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData().getImageFileName() != null) {

                    addNewBuyer(response.body().getData().getImageFileName());
                }
            }

            @Override
            public void onFailure(@NonNull Call<PostFileAndFetchUrlResponse> call, @NonNull Throwable t) {

                // A network failure ends the flow with a generic toast, and no buyer is added.
                progressDialog.dismiss();

                CustomLog.e("Error posting answer : ", t.toString());
                Toast.makeText(FreeToolsBuyerListActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * This method converts URI of a Bitmap to an image file
     * @param uri : URI of Bitmap to be converted
     * @return File which is a Bitmap Form
     */
    public File getContactBitmapFromURI(Uri uri) {
        // Decodes the image at uri and re-compresses it as JPEG at quality 70 into a cache file
        // named temp, which each call overwrites. It returns null only when the stream cannot be
        // opened. Write errors are printed, and the file is still returned.
        InputStream input = null;
        try {
            input = getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (input == null) {
            return null;
        }

        Bitmap bmap = BitmapFactory.decodeStream(input);
        try {
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Quality 70 trades size for detail. The bytes are buffered in memory first and then
        // written in one go.
        bmap.compress(Bitmap.CompressFormat.JPEG, 70, bos);
        byte[] bitmapdata = bos.toByteArray();

        File f = new File(getCacheDir(), "temp");
        FileOutputStream fos;

        try {
            fos = new FileOutputStream(f);
            fos.write(bitmapdata);
            fos.flush();
            fos.close();
            bos.flush();
            bos.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return f;
    }


    /**
     * This method accepts requestCode and data from contacts which will be utilised as per the requirement
     * @param reqCode : requestCode helps us in differentiating usecase for each call to this method
     * @param data : detail obtained from the contacts
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Handles only RESULT_OK, dispatching on the request code. Each contact branch fills name,
        // phoneNo and photoUri, then chooses. A non-empty name goes to uploadImage when there is a
        // photo, or to addNewBuyer(null). A missing name opens the manual add screen prefilled
        // with what was read.
        if (resultCode == RESULT_OK) {
            switch (reqCode) {
                case (RESULT_PICK_CONTACT):
                    try {
                        Uri contactUri = data.getData();
                        Cursor cursor = getContentResolver().query(contactUri, null, null, null, null);
                        long contactId;
                        try {
                            // Reads the first row of the picked contact's phone data. The number,
                            // display name and photo URI columns are looked up by name, so their
                            // order does not matter.
                            cursor.moveToFirst();
                            // Retrieve the phone number from the NUMBER column
                            int column = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                            int column1 = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);

                            int column2 = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI);

                            phoneNo = cursor.getString(column);
                            name = cursor.getString(column1);
                            photoUri = cursor.getString(column2);
                            contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                        Uri photoUriLong = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);


                        // A photo sends the add through uploadImage. Without one, the buyer is
                        // created directly with no image name.
                        if (name != null && name.length() > 0) {
                            if(photoUri != null){
                                uploadImage();
                            }else {
                                addNewBuyer(null);
                            }
                        } else {
                            // A contact without a name cannot be created here, so the manual
                            // screen opens with the number filled in.
                            navigator.gotoFreeToolsAddNewBuyerActivity(phoneNo, name);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any error reading the cursor, including a null data intent, ends in the
                        // add-error toast.
                        Toast.makeText(FreeToolsBuyerListActivity.this, getFTString("error_adding_buyer", R.string.error_adding_buyer), Toast.LENGTH_SHORT).show();
                    }
                    break;

                case Constants.FREE_TOOLS_UPDATE_BUYER : {

                    // Returned by the edit screen. Only the extra's presence matters. The list is
                    // cleared and reloaded from page 1 so the edited row shows its new values.
                    if (!isFinishing() && data != null && data.hasExtra("freeToolsBuyer")) {
                        FreeToolsBuyer freeToolsBuyer = data.getParcelableExtra("freeToolsBuyer");
                        page = 1;
                        loadMore = true;
                        previousTotal = 0;
                        if (freeToolsBuyersAdapter != null) {
                            freeToolsBuyersAdapter.clear();
                        }
                        isLoading = false;
                        getBuyerList(filterRequestString, sortRequestString);
                    }
                    break;

                }

                case Constants.FREE_TOOLS_ADD_BUYER : {

                    // Returned by the manual add screen. The banner names the new buyer, and the
                    // list reloads from page 1.
                    if (!isFinishing() && data != null && data.hasExtra("freeToolsBuyer")) {
                        FreeToolsBuyer freeToolsBuyer = data.getParcelableExtra("freeToolsBuyer");

                        warningText.setText(String.format(getFTString("added_to_buyer_list", R.string.added_to_buyer_list), freeToolsBuyer.getFullName()));
                        toastMsgLayout.setVisibility(View.VISIBLE);
                        page = 1;
                        previousTotal = 0;
                        loadMore = true;
                        isLoading = false;

                        getBuyerList(filterRequestString, sortRequestString);

                    }
                    break;

                }

                case Constants.CONTACT_PICKER_REQUEST : {
                    List<Contact> contacts = null;


                    ArrayList<FreeToolsAddNewBuyerObject> freeToolsAddNewBuyers = new ArrayList<>();
                    FreeToolsAddMultipleBuyersRequestObject freeToolsAddMultipleBuyersRequestObject = new FreeToolsAddMultipleBuyersRequestObject();

                    // The picker returns its selection as a serializable list under this key.
                    // Without the extra, contacts stays null and nothing happens.
                    if (data != null && data.hasExtra("RESULT_CONTACT_DATA")) {

                        contacts =
                                (List<Contact>) data.getSerializableExtra("RESULT_CONTACT_DATA");
                    }


                    // More than one contact becomes a single bulk request, skipping contacts with
                    // no display name. Each entry carries the mobile-type number and no photo.
                    if (contacts != null && contacts.size() > 1) {
                        FreeToolsAddNewBuyerObject freeToolsAddNewBuyerObject;


                        for (Contact contact : contacts) {
                            if (contact != null && contact.getDisplayName() != null && contact.getDisplayName().length() > 0) {
                                freeToolsAddNewBuyerObject = new FreeToolsAddNewBuyerObject();

                                freeToolsAddNewBuyerObject.setFullName(contact.getDisplayName());
                                freeToolsAddNewBuyerObject.setSourceId(1);
                                freeToolsAddNewBuyerObject.setPhone(contact.getPhone(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE));

                                freeToolsAddNewBuyers.add(freeToolsAddNewBuyerObject);
                            }
                        }
                        freeToolsAddMultipleBuyersRequestObject.setBuyers(freeToolsAddNewBuyers);
                        addMultipleBuyers(freeToolsAddMultipleBuyersRequestObject);

                    } else if (contacts != null && contacts.size() == 1) {
                        try {
                            Contact contact = contacts.get(0);

                            // mobile number of the picked contact
                            phoneNo = contact.getPhone(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);

                            name = contact.getDisplayName();
                            photoUri = null;
                            if(contact.getPhotoUri() != null){
                            photoUri = contact.getPhotoUri().toString();}


                            if (name != null && name.length() > 0) {
                                if(photoUri != null){
                                    uploadImage();
                                } else {
                                    addNewBuyer(null);
                                }

                            } else {
                                navigator.gotoFreeToolsAddNewBuyerActivity(phoneNo, name);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(FreeToolsBuyerListActivity.this, getFTString("error_adding_buyer", R.string.error_adding_buyer), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
            }
        } else {
            // Any non-OK result, for any request code, logs the same message and changes nothing.
            CustomLog.e("Failed", "Not able to pick contact");
        }
    }


    private void showShareBalanceSheet(View view) {
        // Shows the share sheet built in initShareBottomSheet. It is the click handler that
        // finally stays on shareBalanceCheckUrl.
        if(shareBottomSheetDialog != null){
            shareBottomSheetDialog.show();
        }
    }

    /**
     * This method displays the add new buyer bottom sheet
     * @param v : clicked view
     */
    private void showAddBuyerSheet(View v) {
        // The sheet is built in findViews. setData also opens it when the intent asks for it.
        if(addBuyerBottomSheetDialog != null){
            addBuyerBottomSheetDialog.show();
        }
    }



    /**
     * This methods shows an alert
     * @param message : message to be displayed
     */
    private void showAlert(String message){
        // Shows a dialog that back cannot cancel, with a single OK button whose handler does
        // nothing beyond the default close.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

}

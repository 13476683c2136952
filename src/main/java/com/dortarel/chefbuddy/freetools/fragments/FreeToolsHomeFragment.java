/*
 * Drives a dashboard screen that shows order counts, store status with matching actions, a sales,
 * expense and profit chart over selectable date windows, insight progress and a survey banner.
 * onViewCreated binds views, builds the date-window list and the bottom sheets, then
 * resetAndCallApis starts six network requests whose callbacks fill the views. Five of those
 * callbacks share apiCallCount so that the fifth to return hides the progress dialog. Statistics
 * go from getStatistics into freeToolsSellerStatistics and through loadChartData to either a
 * grouped chart or a single-series chart, with the static GROUPS and XAXIS_VALUES shared by both
 * axis formatters. The store cached by getSummary decides which store actions appear, and it feeds
 * sharing, link copying and the status update sent by updateLiveStore.
 */
package com.dortarel.chefbuddy.freetools.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsNewLandingActivity;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsHomeStatisticsDateFilterAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsMenuItemSelectionChangeListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.DishInsightResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrderCountData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrderCountResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuddyDashboardData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsDashboardSummaryResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsHomeDateFilterData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStoreOrdersCountResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostLiveStore;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostLiveStorePojo;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsStoreOrderCountsSummary;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedFilters;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsCovidSurveyDataResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsGetStatisticsResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsSellerStatistics;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsSellerStatisticsData;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.fragments.FoodyLandingFragment;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also registered as the selection listener of the date-window adapter, so picking a window in the
 * horizontal list arrives here through selectionToggle and triggers a new statistics request for
 * that window.
 */
public class FreeToolsHomeFragment extends FoodyLandingFragment implements FreeToolsMenuItemSelectionChangeListener {

    /**
     * Bar spacing and bar width are fractions of one x unit. prepareChartData hands them to
     * groupBars, where three series take (0.05 + 0.2) * 3 = 0.75 of a unit, so the remaining 0.25
     * of group space makes each group exactly one unit wide.
     */
    private static float BAR_SPACE = 0.05f;
    private static float BAR_WIDTH = 0.2f;
    /**
     * Number of x positions the axis formatters will label. createChartData overwrites it with the
     * padded list size, and any index at or beyond it gets an empty label. It is static and
     * mutable, so every instance of this fragment reads and writes the same value.
     */
    private static int GROUPS = 3;
    private static String GROUP_1_LABEL = "Sales";
    private static String GROUP_2_LABEL = "Expense";
    private static String GROUP_3_LABEL = "Profit";
    /**
     * Upper end of the grouped chart's x axis. Three groups, each one unit wide and starting at 0,
     * end exactly at 3.
     */
    private static int MAX_X_VALUE = 3;
    private static int MAX_Y_VALUE = 1000;
    private static int MIN_Y_VALUE = 0;
    /**
     * Axis labels indexed by x position and shared statically. createChartData and setData clear
     * and refill the list, and the formatters installed by configureChartAppearance and
     * loadSingleBarChart read it each time a chart draws, so it must be filled before invalidate
     * runs.
     */
    private static ArrayList<String> XAXIS_VALUES = new ArrayList<String>();

    /**
     * These three public views belong to the activation sheet and are rebound every time
     * showActivateStoreBottomSheet inflates a new sheet.
     */
    public RobotoMediumTextView activateStore;
    private BottomSheetDialog activateStoreBottomSheet;
    public RobotoRegularTextView activateStoreMsg;
    public RobotoBoldTextView activateStoreTitle;
    private FreeToolsHomeStatisticsDateFilterAdapter adapter;
    private TextView add100OrdersHeader;
    private TextView add100RecordDescText;
    private CardView addNewOrderLayout;
    private TextView addNewOrderText;
    private LinearLayout addRecordLayout;
    private TextView addRecordText;
    private TextView addedRecordCountText;
    private TextView all;
    private RobotoMediumTextView applyFilters;
    private ImageView bannerImg;
    private BottomSheetDialog bottomSheetDialog;
    private TextView bulkOrder;
    private BarChart chart;
    private ImageView closeBottomSheet;
    private LinearLayout confirmedLayout;
    private TextView confirmedOrderCountText;
    private TextView confirmedOrderHeader;
    private TextView confirmedOrderText;
    private BottomSheetDialog covidBottomSheet;
    private TextView covidSurveyHeader;
    private TextView covidSurveyText;
    private BottomSheetDialog createBulkOrderBottomSheet;
    private LinearLayout createBulkOrderLayout;
    private LinearLayout createSingleOrderLayout;
    private TextView customersCountText;
    private TextView customersCountTitle;
    private CardView customersLayout;
    private TextView day;
    private ImageView delhivery1;
    private ImageView delhivery2;
    private LinearLayout doubleCtaLayout;
    private TextView enterNewOrders;
    private LinearLayout existingOrdersLayout;
    private LinearLayout existingPendingOrdersLayout;
    private TextView expense;
    private TextView expenseAmountText;
    private TextView expenseHeader;
    private CardView expenseLayout;
    private ImageView fab;
    private View fabMenuNotificationDot;
    private CardView featuredShortLinksLayout;
    private TextView filterByTitle;
    private TextView filtersHeader;
    private TextView filtersMsg;
    private LinearLayout firstCtaLayout;
    private TextView firstCtaText;
    private LinearLayout flBuyers;
    private ImageView flBuyersIcon;
    private TextView flBuyersTextview;
    private LinearLayout flDelhivery;
    private ImageView flDelhiveryIcon;
    private TextView flDelhiveryTextview;
    private LinearLayout flExpense;
    private ImageView flExpenseIcon;
    private TextView flExpenseTextview;
    private LinearLayout flMenuItem;
    private ImageView flMenuItemIcon;
    private TextView flMenuItemTextview;
    private LinearLayout flOrders;
    private ImageView flOrdersIcon;
    private TextView flOrdersTextview;
    private LinearLayout flShareMenu;
    private ImageView flShareMenuIcon;
    private TextView flShareMenuTextview;
    private LinearLayout flStore;
    private ImageView flStoreIcon;
    private TextView flStoreTextview;
    private LinearLayout flbBuyers;
    private ImageView flbBuyersIcon;
    private TextView flbBuyersTextview;
    private LinearLayout flbDelhivery;
    private ImageView flbDelhiveryIcon;
    private TextView flbDelhiveryTextview;
    private LinearLayout flbExpense;
    private ImageView flbExpenseIcon;
    private TextView flbExpenseTextview;
    private LinearLayout flbMenuItem;
    private ImageView flbMenuItemIcon;
    private TextView flbMenuItemTextview;
    private LinearLayout flbOrders;
    private ImageView flbOrdersIcon;
    private TextView flbOrdersTextview;
    private LinearLayout flbShareMenu;
    private ImageView flbShareMenuIcon;
    private TextView flbShareMenuTextview;
    private LinearLayout flbStore;
    private ImageView flbStoreIcon;
    private TextView flbStoreTextview;
    /**
     * Dashboard payload from the last successful getSummary call. refreshSummaryData reads the
     * menu item count, the buyer count and the store from it. It stays null until the first
     * successful response, and refreshSummaryData does nothing while it is null.
     */
    private FreeToolsBuddyDashboardData freeToolsBuddyDashboardData;
    /**
     * Store taken from the dashboard summary. The share sheet, link copying, the status checks and
     * updateLiveStore all read it. The share and copy paths dereference it directly, so they
     * depend on getSummary having set it.
     */
    private FreeToolsPostLiveStore freeToolsPostLiveStore;
    /**
     * Seller statistics from the last successful getStatistics response. loadChartData and setData
     * read its graph list, and createChartData may pad that list in place.
     */
    private FreeToolsSellerStatistics freeToolsSellerStatistics;
    private LinearLayout graphFilter;
    private RecyclerView graphFilters;
    private LinearLayout graphLayout;
    private RobotoMediumTextView headerText;
    private BottomSheetDialog homeOptionsBottomSheetDialog;
    private View homeOptionsSheetView;
    private ImageView icon;
    private TextView insightHelp;
    private LinearLayout insightHelpLayout;
    private RobotoRegularTextView instagramShareText;
    private TextView later;
    private LinearLayout menuHelpLayout;
    private ImageView menuIcon;
    private TextView metricsMsg;
    private TextView metricsText;
    private TextView metricsTitle;
    private TextView month;
    private BarChart multiChart;
    private Navigator navigator;
    private LinearLayout newOrderHelpLayout;
    private TextView newUserBulkOrder;
    private LinearLayout newUserBulkOrderLayout;
    private LinearLayout newUserCreateOrder;
    private ImageView newUserGraph;
    private CardView newUserLayout;
    private TextView newUserNoOrders;
    private TextView newUserNoOrdersMsg;
    private TextView newUserNoOrdersTitle;
    private TextView newUserSingleOrder;
    private LinearLayout noInsightLayout;
    private FrameLayout noOrdersLayout;
    private TextView noOrdersTextview;
    private TextView noPendingOrderText;
    private ProgressBar orderCountProgressBar;
    private CardView orderLayout;
    private TextView ordersHelp;
    private LinearLayout ordersLayout;
    private LinearLayout otherDaysLayout;
    private TextView otherDaysOrdersCountTextView;
    private RobotoRegularTextView otherText;
    private LinearLayout pendingLayout;
    private TextView pendingOrderCountText;
    private TextView pendingOrderHeader;
    private TextView pendingOrderText;
    private TextView pendingOrdersText;
    private Preferences preferences;
    private TextView productsCountText;
    private TextView productsCountTitle;
    private ImageView productsIcon;
    private CardView productsLayout;
    private TextView profit;
    private TextView profitAmountText;
    private TextView profitHeader;
    private CardView profitLayout;
    private TextView quickLinksHeader;
    private TextView registerNow;
    private LinearLayout rejectedLayout;
    private TextView rejectedOrderCountText;
    private TextView rejectedOrderText;
    private TextView sales;
    private TextView salesAmountText;
    private CardView salesLayout;
    private TextView salesTitle;
    private NestedScrollView scrollView;
    private LinearLayout secondCtaLayout;
    private TextView secondCtaText;
    private BottomSheetDialog shareBottomSheetDialog;
    private LinearLayout shareInstaDirect;
    private LinearLayout shareInstaFeed;
    private LinearLayout shareInstaStories;
    private LinearLayout shareMessenger;
    private LinearLayout shareOther;
    private View shareSheetView;
    private RelativeLayout shareStoreLinkLayout;
    private TextView shareStoreLinkTitle;
    private LinearLayout shareTelegram;
    private LinearLayout shareWhatsap;
    private View sheetView;
    private LinearLayout singleCtaLayout;
    private TextView singleCtaText;
    private TextView singleOrder;
    private LinearLayout staticLayout;
    private TextView statisticsTitle;
    private TextView storeLinkText;
    private TextView storeStatusText;
    private RelativeLayout surveyCovidLayout;
    private RobotoMediumTextView telegramText;
    private TextView today;
    private LinearLayout todayLayout;
    private TextView todayOrdersCountTextView;
    private TextView tomorrow;
    private LinearLayout tomorrowLayout;
    private TextView tomorrowOrdersCountTextView;
    private TextView viewAllOrdersText;
    private TextView viewDetails;
    private TextView viewDishInsightText;
    private TextView viewSampleReport;
    private LinearLayout viewSampleReportLayout;
    private TextView week;
    private TextView weeklyInsightDescText;
    private TextView weeklyInsightHeader;
    private RelativeLayout weeklyInsightLayout;
    private RobotoRegularTextView whatsAppText;
    private TextView yourOrders;
    /**
     * Makes the expired-token redirect in getOrderCount happen at most once, even if several
     * failing responses arrive one after another.
     */
    private boolean isBackToSplash = false;
    /**
     * Buyer count from the dashboard. When it is above zero, the order-creation handlers start at
     * buyer search; at zero they start at buyer creation.
     */
    private int customerCount = 0;
    private Integer selectedGroup = 0; /*0 for all, 1 for sales, 3 for profit, 2 for expense*/
    private String covidSurveyUrl = "https://meals.example/homecookedcovidmeals/register";
    /**
     * Set by getStoreOrdersCountHeader or by refreshViews. getOrderCount reads it when it decides
     * between the new-user layout and the existing-orders layout.
     */
    private int pendingOrderCount = 0;
    private int rejectedOrderCount = 0;
    private Integer buyerCount = 0;
    private Integer menuItemCount = buyerCount;
    /**
     * Stays -1 until the order-count response arrives. It is passed unchanged to the insight
     * tutorial screen.
     */
    private Integer ordersCount = -1;
    /**
     * Period picked in the filter sheet but not yet applied: 0 is day, 1 is week, 2 is month.
     * selectedFilter holds the applied value that loadStatistics builds from. It starts at 1, so
     * the first list shown is weekly.
     */
    private Integer tempSelectedFilter = 1;
    private Integer selectedFilter = 1;
    /**
     * True while the floating quick-link bar is shown because the in-page quick links have
     * scrolled out of view. It keeps the scroll listener from restarting the slide animation on
     * every scroll event.
     */
    private boolean isCollapsed = false;
    /**
     * Grouping sent with every statistics request. loadStatistics sets it to day, week or month to
     * match selectedFilter, and it does so before any request is made.
     */
    private String groupFilter = "day";
    /**
     * Counts the callbacks that have finished among the requests counted by resetAndCallApis. The
     * callback that brings it to 5 hides the shared progress dialog and resets it to zero.
     */
    public int apiCallCount = 0;

    /**
     * Takes no arguments. All state is built later, in onViewCreated.
     */
    public static FreeToolsHomeFragment newInstance() {
        return new FreeToolsHomeFragment();
    }

    /**
     * Builds a fresh share sheet for the cached store each time a share action is chosen, and
     * callers show it right afterwards. Each target row hides the sheet first and then starts its
     * own send intent, so a failed start leaves the user back on the dashboard with a toast.
     */
    private void initShareBottomSheet() {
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

        headerText.setText(((BaseActivity) getActivity()).getFTString("share_store_url", R.string.share_store_url));
        instagramShareText.setText(((BaseActivity) getActivity()).getFTString("share_insta", R.string.share_insta));
        whatsAppText.setText(((BaseActivity) getActivity()).getFTString("share_whatsapp", R.string.share_whatsapp));
        telegramText.setText(((BaseActivity) getActivity()).getFTString("telegram", R.string.telegram));
        otherText.setText(((BaseActivity) getActivity()).getFTString("share_other", R.string.share_other));
        // The messenger row is hidden, and no click listener is ever set on it.
        shareMessenger.setVisibility(View.GONE);

        // The share text is built once for each sheet from the store's name and share URL, so
        // freeToolsPostLiveStore must be non-null when this method runs. The format string
        // receives those two values in that order.
        String str1 = String.format(((BaseActivity) getActivity()).getFTString("ftl_live_store_share_string", R.string.ftl_live_store_share_string),
                freeToolsPostLiveStore.getName(), freeToolsPostLiveStore.getShareUrl());

        // Generic share. It hides the sheet, wraps a plain-text send intent in a chooser with an
        // empty title, and starts it only when some activity can resolve it. Any exception is
        // swallowed without feedback.
        shareOther.setOnClickListener(v -> {
            if (shareBottomSheetDialog != null) {
                shareBottomSheetDialog.hide();
            }

            try {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, str1);
                sendIntent.setType("text/plain");
                Intent shareIntent = Intent.createChooser(sendIntent, "");
                if (shareIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(shareIntent);
                }
            } catch (Exception unused) {
            }
        });
        // Sends straight to a single messaging package. startActivity throws when that package is
        // not installed, and the catch turns the failure into a toast.
        shareTelegram.setOnClickListener(v -> {
            if (shareBottomSheetDialog != null) {
                shareBottomSheetDialog.hide();
            }
            try {
                Intent t = new Intent(Intent.ACTION_SEND);
                t.setPackage("org.telegram.messenger");
                t.putExtra(Intent.EXTRA_TEXT, str1);
                t.setType("text/plain");
                startActivity(t);
            } catch (Exception exception) {
                Toast.makeText(mContext, ((BaseActivity) getActivity()).getFTString("error_share_balance_telegram", R.string.error_share_balance_telegram), Toast.LENGTH_SHORT).show();
            }
        });
        // Tries the first package set on the intent. If starting it throws, it retries the same
        // text with a second package. The toast appears only when both attempts fail.
        shareWhatsap.setOnClickListener(v -> {
            if (shareBottomSheetDialog != null) {
                shareBottomSheetDialog.hide();
            }
            try {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setPackage("com.whatsapp.w4b");
                sendIntent.putExtra(Intent.EXTRA_TEXT, str1);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            } catch (Exception businessAppError) {
                try {
                    Intent waIntent = new Intent(Intent.ACTION_SEND);
                    waIntent.setPackage("com.whatsapp");
                    waIntent.putExtra(Intent.EXTRA_TEXT, str1);
                    waIntent.setType("text/plain");
                    startActivity(waIntent);
                } catch (Exception e) {
                    Toast.makeText(mContext, ((BaseActivity) getActivity()).getFTString("error_share_balance_whatsapp", R.string.error_share_balance_whatsapp), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Sends straight to one package and shows a toast on failure. The row is hidden further
        // down, so this listener runs only if the row becomes visible again.
        shareInstaDirect.setOnClickListener(v -> {
            if (shareBottomSheetDialog != null) {
                shareBottomSheetDialog.hide();
            }
            try {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setPackage("com.instagram.android");
                shareIntent.putExtra(Intent.EXTRA_TEXT, str1);
                shareIntent.setType("text/plain");
                startActivity(shareIntent);
            } catch (Exception e) {
                Toast.makeText(mContext, ((BaseActivity) getActivity()).getFTString("error_share_balance_insta", R.string.error_share_balance_insta), Toast.LENGTH_SHORT).show();
            }
        });

        // These three rows are hidden. Among the rows this method touches, only the two direct
        // messaging targets and the generic share stay visible.
        shareInstaStories.setVisibility(View.GONE);
        shareInstaFeed.setVisibility(View.GONE);
        shareInstaDirect.setVisibility(View.GONE);

        // Dismisses any sheet left from an earlier call before the field is replaced, because
        // every call inflates a new view and builds a new dialog.
        if (shareBottomSheetDialog != null) {
            shareBottomSheetDialog.dismiss();
        }
        shareBottomSheetDialog = new BottomSheetDialog(getActivity());
        shareBottomSheetDialog.setCancelable(true);
        shareBottomSheetDialog.setCanceledOnTouchOutside(true);
        shareBottomSheetDialog.setContentView(shareSheetView);
    }

    /**
     * Binds the second, floating set of quick-link views and wires both sets of links to their
     * handlers. It must run after findViews, because it sets listeners and text on the in-page
     * links, the scroll view, the static layout and the header that findViews binds.
     */
    private void findQuickLinkViews(View view) {

        featuredShortLinksLayout = view.findViewById(R.id.freeToolsFeaturedLinksLayout);
        // Starts hidden. The scroll listener below shows it once the in-page quick links leave the
        // screen.
        featuredShortLinksLayout.setVisibility(View.GONE);

        flbOrdersTextview = view.findViewById(R.id.flb_orders_textview);
        flbExpenseTextview = view.findViewById(R.id.flb_expense_textview);
        flbBuyersTextview = view.findViewById(R.id.flb_buyers_textview);
        flbStoreTextview = view.findViewById(R.id.flb_store_textview);
        flbMenuItemTextview = view.findViewById(R.id.flb_menu_item_textview);
        flbShareMenuTextview = view.findViewById(R.id.flb_share_menu_textview);
        flbDelhiveryTextview = view.findViewById(R.id.flb_delhivery_textview);

        flbOrdersIcon = view.findViewById(R.id.flb_orders_icon);
        flbExpenseIcon = view.findViewById(R.id.flb_expense_icon);
        flbBuyersIcon = view.findViewById(R.id.flb_buyers_icon);
        flbStoreIcon = view.findViewById(R.id.flb_store_icon);
        flbMenuItemIcon = view.findViewById(R.id.flb_menu_item_icon);
        flbShareMenuIcon = view.findViewById(R.id.flb_share_menu_icon);
        flbDelhiveryIcon = view.findViewById(R.id.flb_delhivery_icon);

        flbOrders = view.findViewById(R.id.flb_orders);
        flbExpense = view.findViewById(R.id.flb_expense);
        flbBuyers = view.findViewById(R.id.flb_buyers);
        flbStore = view.findViewById(R.id.flb_store);
        flbMenuItem = view.findViewById(R.id.flb_menu_item);
        flbShareMenu = view.findViewById(R.id.flb_share_menu);
        flbDelhivery = view.findViewById(R.id.flb_delhivery);

        // Each in-page link and its floating twin get separate handlers. In every pair, both
        // handlers log the same events and open the same screen.
        flOrders.setOnClickListener((View v) -> onQuickAddOrderClick(v));
        flbOrders.setOnClickListener((View v) -> onAddOrderShortcutClick(v));

        flExpense.setOnClickListener((View v) -> onAddExpenseClick(v));
        flbExpense.setOnClickListener((View v) -> onAddExpenseShortcutClick(v));

        flBuyers.setOnClickListener((View v) -> onAddBuyerClick(v));
        flbBuyers.setOnClickListener((View v) -> onAddBuyerShortcutClick(v));

        flStore.setOnClickListener((View v) -> onStoreQuickLinkClick(v));
        flbStore.setOnClickListener((View v) -> onStoreShortcutClick(v));

        flMenuItem.setOnClickListener((View v) -> onAddMenuItemClick(v));
        flbMenuItem.setOnClickListener((View v) -> onAddMenuItemShortcutClick(v));

        flShareMenu.setOnClickListener((View v) -> onShareMenuClick(v));
        flbShareMenu.setOnClickListener((View v) -> onShareMenuShortcutClick(v));

        flbDelhivery.setOnClickListener((View v) -> onDelhiveryClick(v));
        flDelhivery.setOnClickListener((View v) -> onDelhiveryShortcutClick(v));

        quickLinksHeader.setText(((BaseActivity) getActivity()).getFTString("fl_quick_actions", R.string.fl_quick_actions));
        flOrdersTextview.setText(((BaseActivity) getActivity()).getFTString("add_order", R.string.add_order));
        flbOrdersTextview.setText(((BaseActivity) getActivity()).getFTString("add_order", R.string.add_order));
        flExpenseTextview.setText(((BaseActivity) getActivity()).getFTString("add_expense", R.string.add_expense));
        flbExpenseTextview.setText(((BaseActivity) getActivity()).getFTString("add_expense", R.string.add_expense));

        flBuyersTextview.setText(((BaseActivity) getActivity()).getFTString("add_customers", R.string.add_customers));
        flbBuyersTextview.setText(((BaseActivity) getActivity()).getFTString("add_customers", R.string.add_customers));

        // The store link's label depends on whether a store id is saved. refreshSummaryData sets
        // it again once the dashboard arrives and the saved id may have changed.
        if (preferences.getStoreId() != null) {
            flStoreTextview.setText(((BaseActivity) getActivity()).getFTString("share_store", R.string.share_store));
            flbStoreTextview.setText(((BaseActivity) getActivity()).getFTString("share_store", R.string.share_store));
        } else {
            flStoreTextview.setText(((BaseActivity) getActivity()).getFTString("ftl_create_store", R.string.ftl_create_store));
            flbStoreTextview.setText(((BaseActivity) getActivity()).getFTString("ftl_create_store", R.string.ftl_create_store));
        }

        flMenuItemTextview.setText(((BaseActivity) getActivity()).getFTString("add_products", R.string.add_products));
        flbMenuItemTextview.setText(((BaseActivity) getActivity()).getFTString("add_products", R.string.add_products));

        flShareMenuTextview.setText(((BaseActivity) getActivity()).getFTString("share_menu_cam", R.string.share_menu_cam));
        flbShareMenuTextview.setText(((BaseActivity) getActivity()).getFTString("share_menu_cam", R.string.share_menu_cam));

        flDelhiveryTextview.setText(((BaseActivity) getActivity()).getFTString("fl_delhivery", R.string.fl_delhivery));
        flbDelhiveryTextview.setText(((BaseActivity) getActivity()).getFTString("fl_delhivery", R.string.fl_delhivery));

        if (preferences.getStoreId() == null) {
            flbStoreTextview.setText(((BaseActivity) getActivity()).getFTString("ftl_create_store", R.string.ftl_create_store));
            flStoreTextview.setText(((BaseActivity) getActivity()).getFTString("ftl_create_store", R.string.ftl_create_store));

        } else {
            flStoreTextview.setText(((BaseActivity) getActivity()).getFTString("share_store", R.string.share_store));
            flbStoreTextview.setText(((BaseActivity) getActivity()).getFTString("share_store", R.string.share_store));
        }

        // Toggles the floating quick-link bar as the page scrolls, based on whether the in-page
        // quick links are still on screen.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // getLocalVisibleRect only uses the rect as an output argument: it overwrites the
                // hit-rect values and returns whether any part of staticLayout is visible.
                Rect scrollBounds = new Rect();
                scrollView.getHitRect(scrollBounds);
                CustomLog.e("Debug >>>", "staticLayout.getLocalVisibleRect(scrollBounds) : " + (staticLayout.getLocalVisibleRect(scrollBounds)));
                // While the in-page links are visible the floating bar is hidden; once they are
                // off screen it is shown. isCollapsed makes each switch run once per transition
                // instead of on every scroll event.
                if (staticLayout.getLocalVisibleRect(scrollBounds)) {
                    if (isCollapsed) {
                        isCollapsed = false;
                        slideDown(featuredShortLinksLayout);
                    }
                } else {
                    if (!isCollapsed) {
                        isCollapsed = true;
                        slideUp(featuredShortLinksLayout);
                    }
                }
            }
        });
    }

    /**
     * Makes the view visible, then slides it in from 100 pixels above its place over 500 ms.
     * Fill-after keeps it at the end position once the animation stops.
     */
    private void slideUp(View view) {
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(
                0,                 // fromXDelta
                0,                 // toXDelta
                -100,  // fromYDelta
                0);                // toYDelta
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    /**
     * Hides the view at once, then runs a 500 ms slide toward minus its own height. getHeight is
     * read after GONE is set but before the next layout pass, so it still returns the last
     * measured height.
     */
    public void slideDown(View view) {
        view.setVisibility(View.GONE);
        TranslateAnimation animate = new TranslateAnimation(
                0,                 // fromXDelta
                0,                 // toXDelta
                0,  // fromYDelta
                -view.getHeight()); // toYDelta
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    /**
     * Used as the first call to action when there is no store and fewer than five products. It
     * logs an event and opens the menu items list. The saved user id must be numeric, because
     * Integer.valueOf throws NumberFormatException otherwise.
     */
    private void onAddProductsClick(View view) {
        BaseActivity.trackFreeToolsEvent("cb_menu_items_click", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
        navigator.gotoFreeToolsMenuItemsList();
    }

    /**
     * Binds the main page views, sets their localized text and click handlers, and sets the
     * default visibility of the store and survey sections. It also builds the date-window list and
     * requests statistics for its first entry, which creates the adapter that resetAndCallApis
     * reads later.
     */
    private void findViews(View view) {
        scrollView = view.findViewById(R.id.scroll_view);
        staticLayout = view.findViewById(R.id.staticLayout);

        quickLinksHeader = view.findViewById(R.id.quickLinksHeader);

        flOrders = view.findViewById(R.id.fl_orders);
        flExpense = view.findViewById(R.id.fl_expense);
        flBuyers = view.findViewById(R.id.fl_buyers);
        flStore = view.findViewById(R.id.fl_store);
        flMenuItem = view.findViewById(R.id.fl_menu_item);
        flShareMenu = view.findViewById(R.id.fl_share_menu);
        flDelhivery = view.findViewById(R.id.fl_delhivery);

        flOrdersIcon = view.findViewById(R.id.fl_orders_icon);
        flExpenseIcon = view.findViewById(R.id.fl_expense_icon);
        flBuyersIcon = view.findViewById(R.id.fl_buyers_icon);
        flStoreIcon = view.findViewById(R.id.fl_store_icon);
        flMenuItemIcon = view.findViewById(R.id.fl_menu_item_icon);
        flShareMenuIcon = view.findViewById(R.id.fl_share_menu_icon);
        flDelhiveryIcon = view.findViewById(R.id.fl_delhivery_icon);

        flOrdersTextview = view.findViewById(R.id.fl_orders_textview);
        flExpenseTextview = view.findViewById(R.id.fl_expense_textview);
        flBuyersTextview = view.findViewById(R.id.fl_buyers_textview);
        flStoreTextview = view.findViewById(R.id.fl_store_textview);
        flMenuItemTextview = view.findViewById(R.id.fl_menu_item_textview);
        flShareMenuTextview = view.findViewById(R.id.fl_share_menu_textview);
        flDelhiveryTextview = view.findViewById(R.id.fl_delhivery_textview);

        yourOrders = view.findViewById(R.id.yourOrders);

        newOrderHelpLayout = view.findViewById(R.id.new_order_help_layout);
        ordersHelp = view.findViewById(R.id.ordersHelp);
        orderLayout = view.findViewById(R.id.order_layout);
        ordersLayout = view.findViewById(R.id.orders_layout);
        confirmedOrderHeader = view.findViewById(R.id.confirmedOrderHeader);

        todayLayout = view.findViewById(R.id.today_layout);
        todayOrdersCountTextView = view.findViewById(R.id.today_orders_count_text_view);
        today = view.findViewById(R.id.today);
        tomorrowLayout = view.findViewById(R.id.tomorrow_layout);
        tomorrowOrdersCountTextView = view.findViewById(R.id.tomorrow_orders_count_text_view);
        tomorrow = view.findViewById(R.id.tomorrow);
        otherDaysLayout = view.findViewById(R.id.other_days_layout);
        otherDaysOrdersCountTextView = view.findViewById(R.id.other_days_orders_count_text_view);
        later = view.findViewById(R.id.later);
        pendingOrdersText = view.findViewById(R.id.pending_orders_text);
        viewAllOrdersText = view.findViewById(R.id.view_all_orders_text);

        noOrdersLayout = view.findViewById(R.id.no_orders_layout);
        noOrdersTextview = view.findViewById(R.id.no_orders_textview);

        addNewOrderLayout = view.findViewById(R.id.add_new_order_layout);
        addNewOrderText = view.findViewById(R.id.add_new_order_text);
        enterNewOrders = view.findViewById(R.id.enterNewOrders);
        createSingleOrderLayout = view.findViewById(R.id.create_single_order_layout);
        singleOrder = view.findViewById(R.id.singleOrder);
        createBulkOrderLayout = view.findViewById(R.id.create_bulk_order_layout);
        bulkOrder = view.findViewById(R.id.bulkOrder);

        menuIcon = view.findViewById(R.id.menu_icon);
        metricsTitle = view.findViewById(R.id.metrics_title);
        metricsMsg = view.findViewById(R.id.metricsMsg);
        menuHelpLayout = view.findViewById(R.id.menu_help_layout);
        viewDetails = view.findViewById(R.id.viewDetails);

        filterByTitle = view.findViewById(R.id.filterByTitle);
        graphFilter = view.findViewById(R.id.graphFilter);
        graphFilters = view.findViewById(R.id.graphFilters);
        statisticsTitle = view.findViewById(R.id.statisticsTitle);

        salesLayout = view.findViewById(R.id.sales_layout);
        salesTitle = view.findViewById(R.id.salesTitle);
        salesAmountText = view.findViewById(R.id.sales_amount_text);
        expenseLayout = view.findViewById(R.id.expense_layout);
        expenseHeader = view.findViewById(R.id.expenseHeader);
        expenseAmountText = view.findViewById(R.id.expense_amount_text);
        profitLayout = view.findViewById(R.id.profit_layout);
        profitHeader = view.findViewById(R.id.profitHeader);
        profitAmountText = view.findViewById(R.id.profit_amount_text);
        all = view.findViewById(R.id.all);
        sales = view.findViewById(R.id.sales);
        expense = view.findViewById(R.id.expense);
        profit = view.findViewById(R.id.profit);
        multiChart = view.findViewById(R.id.fragment_groupedbarchart_chart);
        chart = view.findViewById(R.id.fragment_barchart_chart);

        fab = view.findViewById(R.id.fab);
        fabMenuNotificationDot = view.findViewById(R.id.fab_menu_notification_dot);

        customersLayout = view.findViewById(R.id.customersLayout);
        customersCountText = view.findViewById(R.id.customers_count_text);
        icon = view.findViewById(R.id.icon);
        customersCountTitle = view.findViewById(R.id.customers_count_title);
        productsLayout = view.findViewById(R.id.productsLayout);
        productsCountText = view.findViewById(R.id.products_count_text);
        productsIcon = view.findViewById(R.id.products_icon);
        productsCountTitle = view.findViewById(R.id.products_count_title);

        confirmedLayout = view.findViewById(R.id.confirmedLayout);
        confirmedOrderCountText = view.findViewById(R.id.confirmedOrderCountText);
        confirmedOrderText = view.findViewById(R.id.confirmedOrderText);

        pendingLayout = view.findViewById(R.id.pendingLayout);
        rejectedLayout = view.findViewById(R.id.rejectedLayout);
        pendingOrderCountText = view.findViewById(R.id.pendingOrderCountText);
        rejectedOrderCountText = view.findViewById(R.id.rejectedOrderCountText);
        rejectedOrderText = view.findViewById(R.id.rejectedOrderText);
        pendingOrderText = view.findViewById(R.id.pendingOrderText);
        noPendingOrderText = view.findViewById(R.id.noPendingOrderText);
        pendingOrderHeader = view.findViewById(R.id.pendingOrderHeader);
        existingPendingOrdersLayout = view.findViewById(R.id.existingPendingOrdersLayout);

        storeStatusText = view.findViewById(R.id.storeStatusText);
        doubleCtaLayout = view.findViewById(R.id.doubleCtaLayout);
        firstCtaLayout = view.findViewById(R.id.firstCtaLayout);
        firstCtaText = view.findViewById(R.id.firstCtaText);
        secondCtaLayout = view.findViewById(R.id.secondCtaLayout);
        secondCtaText = view.findViewById(R.id.secondCtaText);

        shareStoreLinkLayout = view.findViewById(R.id.shareStoreLinkLayout);
        shareStoreLinkTitle = view.findViewById(R.id.shareStoreLinkTitle);
        storeLinkText = view.findViewById(R.id.storeLinkText);

        singleCtaLayout = view.findViewById(R.id.singleCtaLayout);
        singleCtaText = view.findViewById(R.id.singleCtaText);

        delhivery1 = view.findViewById(R.id.delhivery1);
        delhivery2 = view.findViewById(R.id.delhivery2);

        noInsightLayout = view.findViewById(R.id.noInsightLayout);
        add100OrdersHeader = view.findViewById(R.id.add100OrdersHeader);
        orderCountProgressBar = view.findViewById(R.id.progress_bar);
        addedRecordCountText = view.findViewById(R.id.addedRecordCountText);
        add100RecordDescText = view.findViewById(R.id.add100RecordDescText);
        viewSampleReportLayout = view.findViewById(R.id.viewSampleReportLayout);
        viewSampleReport = view.findViewById(R.id.viewSampleReport);
        addRecordLayout = view.findViewById(R.id.addRecordLayout);
        addRecordText = view.findViewById(R.id.addRecordText);

        weeklyInsightLayout = view.findViewById(R.id.weeklyInsightLayout);
        weeklyInsightHeader = view.findViewById(R.id.weeklyInsightHeader);
        insightHelpLayout = view.findViewById(R.id.insightHelpLayout);
        insightHelp = view.findViewById(R.id.insightHelp);
        weeklyInsightDescText = view.findViewById(R.id.weeklyInsightDescText);
        viewDishInsightText = view.findViewById(R.id.viewDishInsightText);

        surveyCovidLayout = view.findViewById(R.id.surveyCovidLayout);
        covidSurveyHeader = view.findViewById(R.id.covidSurveyHeader);
        covidSurveyText = view.findViewById(R.id.covidSurveyText);
        registerNow = view.findViewById(R.id.registerNow);
        bannerImg = view.findViewById(R.id.bannerImg);

        // The sample-report link and the help link open the same tutorial screen with the same
        // arguments.
        viewSampleReportLayout.setOnClickListener((View v) -> onViewSampleReportClick(v));
        insightHelpLayout.setOnClickListener((View v) -> onInsightHelpClick(v));
        viewDishInsightText.setOnClickListener((View v) -> onDishInsightClick(v));

        // The store sections start hidden. refreshSummaryData later shows the layout that fits the
        // dashboard data.
        existingPendingOrdersLayout.setVisibility(View.GONE);
        noPendingOrderText.setVisibility(View.GONE);
        doubleCtaLayout.setVisibility(View.GONE);
        shareStoreLinkLayout.setVisibility(View.GONE);
        singleCtaLayout.setVisibility(View.GONE);

        // The survey banner stays hidden until getCovidSurvey receives a response that has the
        // banner turned on.
        surveyCovidLayout.setVisibility(View.GONE);
        covidSurveyHeader.setText(((BaseActivity) getActivity()).getFTString("help_feed_covid_impacted_families",
                R.string.help_feed_covid_impacted_families));
        covidSurveyText.setText(((BaseActivity) getActivity()).getFTString("covid_survey_msg", R.string.covid_survey_msg));
        registerNow.setText(((BaseActivity) getActivity()).getFTString("register_now", R.string.register_now));

        confirmedOrderHeader.setText(((BaseActivity) getActivity()).getFTString("title_confirmed_orders_activity",
                R.string.title_confirmed_orders_activity));
        confirmedOrderText.setText(((BaseActivity) getActivity()).getFTString("ftso_confirmed_orders", R.string.ftso_confirmed_orders));
        pendingOrdersText.setText(((BaseActivity) getActivity()).getFTString("ftso_pending_orders", R.string.ftso_pending_orders));
        noPendingOrderText.setText(((BaseActivity) getActivity()).getFTString("you_don_t_have_any_pending_orders",
                R.string.you_don_t_have_any_pending_orders));
        pendingOrderText.setText(((BaseActivity) getActivity()).getFTString("ftso_pending_orders", R.string.ftso_pending_orders));
        pendingOrderHeader.setText(((BaseActivity) getActivity()).getFTString("ftso_order_pending", R.string.ftso_order_pending));
        shareStoreLinkTitle.setText(((BaseActivity) getActivity()).getFTString("ftl_share_store_link", R.string.ftl_share_store_link));

        productsCountTitle.setText(((BaseActivity) getActivity()).getFTString("products", R.string.products));
        customersCountTitle.setText(((BaseActivity) getActivity()).getFTString("customers", R.string.customers));

        // The customers card and the products card log their own events and open the full lists.
        // Neither has a guard on the user id.
        customersLayout.setOnClickListener((View v) -> onBuyersCardClick(v));
        productsLayout.setOnClickListener((View v) -> onMenuItemsCardClick(v));

        newUserLayout = view.findViewById(R.id.new_user_layout);
        newUserNoOrders = view.findViewById(R.id.newUserNoOrders);
        newUserNoOrdersTitle = view.findViewById(R.id.newUserNoOrdersTitle);
        newUserNoOrdersMsg = view.findViewById(R.id.newUserNoOrdersMsg);
        newUserCreateOrder = view.findViewById(R.id.newUserCreateOrder);
        newUserSingleOrder = view.findViewById(R.id.newUserSingleOrder);

        existingOrdersLayout = view.findViewById(R.id.existingOrdersLayout);
        newUserBulkOrderLayout = view.findViewById(R.id.newUserBulkOrderLayout);
        newUserBulkOrder = view.findViewById(R.id.newUserBulkOrder);
        newUserGraph = view.findViewById(R.id.newUserGraph);
        graphLayout = view.findViewById(R.id.graphLayout);

        enterNewOrders.setText(((BaseActivity) getActivity()).getFTString("create_new_orders", R.string.create_new_orders));
        ordersHelp.setText(((BaseActivity) getActivity()).getFTString("ftl_tutorials", R.string.ftl_tutorials));
        yourOrders.setText(((BaseActivity) getActivity()).getFTString("ftl_your_orders", R.string.ftl_your_orders));
        newUserNoOrders.setText(((BaseActivity) getActivity()).getFTString("you_don_t_have_any_orders",
                R.string.you_don_t_have_any_orders));
        newUserNoOrdersTitle.setText(((BaseActivity) getActivity()).getFTString("create_your_orders_now",
                R.string.create_your_orders_now));
        newUserNoOrdersMsg.setText(((BaseActivity) getActivity()).getFTString("new_user_no_order_msg",
                R.string.new_user_no_order_msg));
        newUserSingleOrder.setText(((BaseActivity) getActivity()).getFTString("ftl_single_order", R.string.ftl_single_order));
        newUserBulkOrder.setText(((BaseActivity) getActivity()).getFTString("multiple_entries", R.string.multiple_entries));

        singleOrder.setText(((BaseActivity) getActivity()).getFTString("ftl_single_order", R.string.ftl_single_order));
        bulkOrder.setText(((BaseActivity) getActivity()).getFTString("multiple_entries", R.string.multiple_entries));

        salesTitle.setText(((BaseActivity) getActivity()).getFTString("sales", R.string.sales));
        expenseHeader.setText(((BaseActivity) getActivity()).getFTString("expense", R.string.expense));
        all.setText(((BaseActivity) getActivity()).getFTString("all", R.string.all));
        expense.setText(((BaseActivity) getActivity()).getFTString("expense", R.string.expense));
        profit.setText(((BaseActivity) getActivity()).getFTString("profit", R.string.profit));
        sales.setText(((BaseActivity) getActivity()).getFTString("sales", R.string.sales));
        profitHeader.setText(((BaseActivity) getActivity()).getFTString("profit", R.string.profit));

        today.setText(((BaseActivity) getActivity()).getFTString("order_today", R.string.order_today));
        tomorrow.setText(((BaseActivity) getActivity()).getFTString("order_tomorrow", R.string.order_tomorrow));
        later.setText(((BaseActivity) getActivity()).getFTString("ftl_later", R.string.ftl_later));

        viewAllOrdersText.setText(((BaseActivity) getActivity()).getFTString("ftl_view_all_orders", R.string.ftl_view_all_orders));
        viewDetails.setText(((BaseActivity) getActivity()).getFTString("ftes_view_details", R.string.ftes_view_details));
        metricsTitle.setText(((BaseActivity) getActivity()).getFTString("metrics", R.string.metrics));
        metricsMsg.setText(((BaseActivity) getActivity()).getFTString("track_sales_expenses_and_profits", R.string.track_sales_expenses_and_profits));
        weeklyInsightHeader.setText(((BaseActivity) getActivity()).getFTString("weekly_insights", R.string.weekly_insights));
        weeklyInsightDescText.setText(((BaseActivity) getActivity()).getFTString("get_insights_about_your_business", R.string.get_insights_about_your_business));
        viewDishInsightText.setText(((BaseActivity) getActivity()).getFTString("view_dish_insights", R.string.view_dish_insights));
        insightHelp.setText(((BaseActivity) getActivity()).getFTString("help", R.string.help));
        add100OrdersHeader.setText(((BaseActivity) getActivity()).getFTString("weekly_insights", R.string.weekly_insights));
        viewSampleReport.setText(((BaseActivity) getActivity()).getFTString("view_sample_report", R.string.view_sample_report));
        addRecordText.setText(((BaseActivity) getActivity()).getFTString("ftl_add_new_order", R.string.ftl_add_new_order));

        pendingLayout.setOnClickListener((View v) -> onPendingOrdersClick(v));
        rejectedLayout.setOnClickListener((View v) -> onRejectedOrdersClick(v));
        confirmedLayout.setOnClickListener((View v) -> onConfirmedOrdersClick(v));

        viewDetails.setOnClickListener((View v) -> onViewOrderDetailsClick(v));

        delhivery1.setOnClickListener((View v) -> onDelhiveryBannerClick(v));

        delhivery2.setOnClickListener((View v) -> onDelhiveryLinkClick(v));

        graphFilter.setOnClickListener((View v) -> onGraphFilterClick(v));
        all.setOnClickListener((View v) -> onAllGroupClick(v));
        sales.setOnClickListener((View v) -> onSalesGroupClick(v));
        expense.setOnClickListener((View v) -> onExpenseGroupClick(v));
        profit.setOnClickListener((View v) -> onProfitGroupClick(v));

        // Builds the date windows, which also creates adapter, then fetches statistics for item 0,
        // the newest window. resetAndCallApis calls adapter.getSelected later, so this has to run
        // before it.
        loadStatistics();

        if (adapter.getItems() != null && adapter.getItems().size() > 0) {

            getStatistics(adapter.getItem(0).getStartTime(), adapter.getItem(0).getEndTime(), groupFilter);
        }

        fab.setOnClickListener((View v) -> onFabClick(v));

        newOrderHelpLayout.setOnClickListener((View v) -> onOrderDashboardFtueClick(v));

        addNewOrderText.setText(((BaseActivity) getActivity()).getFTString("ftl_add_new_order", R.string.ftl_add_new_order));
        // The gradient's width comes from measuring that literal text in the view's paint, not the
        // localized text. With REPEAT tiling, a longer translation repeats the gradient across its
        // width.
        float textShaderWidth = addNewOrderText.getPaint().measureText("Add New Order");
        Shader textShader = new LinearGradient(0, 0, textShaderWidth, addNewOrderText.getTextSize(),
                getResources().getColor(R.color.overlay_color_1), getResources().getColor(R.color.overlay_color_2),
                Shader.TileMode.REPEAT);
        addNewOrderText.getPaint().setShader(textShader);
        addNewOrderText.setTextColor(getResources().getColor(R.color.overlay_color_1));


        todayLayout.setOnClickListener((View v) -> onTodayOrdersClick(v));
        tomorrowLayout.setOnClickListener((View v) -> onTomorrowOrdersClick(v));
        otherDaysLayout.setOnClickListener((View v) -> onOtherDaysOrdersClick(v));
        viewAllOrdersText.setOnClickListener((View v) -> onOrderHistoryClick(v));

        // These three order-creation entry points reach different screens. The single-order layout
        // goes through onAddOrderNewUserClick, the add-record layout reuses that same click, and
        // the two new-user buttons go to the new-user buyer flow.
        createSingleOrderLayout.setOnClickListener((View v) -> onAddOrderNewUserClick(v));
        createBulkOrderLayout.setOnClickListener((View v) -> onBulkOrderLayoutClick(v));
        addRecordLayout.setOnClickListener((View v) -> onAddRecordClick(v));

        newUserSingleOrder.setOnClickListener((View v) -> onNewUserSingleOrderClick(v));
        newUserGraph.setOnClickListener((View v) -> onNewUserGraphClick(v));
        newUserBulkOrder.setOnClickListener((View v) -> onNewUserBulkOrderClick(v));
    }

    /**
     * Closes the bulk-order info sheet, logs two events when a user id is saved, and then opens
     * bulk-order dish selection.
     */
    private void onCreateBulkOrderClick(View v) {
        // Activity.isDestroyed exists from API 17, so the extra checks for a finishing or
        // destroyed activity run only on those versions. Older versions just check whether the
        // sheet is showing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!getActivity().isFinishing() && !getActivity().isDestroyed() && createBulkOrderBottomSheet.isShowing()) {
                createBulkOrderBottomSheet.dismiss();
            }
        } else {
            if (createBulkOrderBottomSheet.isShowing()) {
                createBulkOrderBottomSheet.dismiss();
            }
        }

        // The null and empty checks on the user id guard Integer.valueOf, which would throw
        // NumberFormatException on an empty string.
        if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
            ((BaseActivity) getActivity()).trackFreeToolsEvent("cb_add_order_bulk_order", preferences.getAccessToken(),
                    Integer.valueOf(preferences.getUserID()), getActivity());
            ((BaseActivity) getActivity()).trackFreeToolsEvent("freeToolsCreateMultiBuyerOrder", preferences.getAccessToken(),
                    Integer.valueOf(preferences.getUserID()), getActivity());
        }

        navigator.gotoFreeToolsBulkOrderSelectDishActivity();
    }

    /**
     * The sheet is built once in onViewCreated. The null check covers a tap that comes before it
     * exists.
     */
    private void onFabClick(View view) {
        if (homeOptionsBottomSheetDialog != null) {
            homeOptionsBottomSheetDialog.show();
        }
    }

    /**
     * Hides the options sheet rather than dismissing it, so onFabClick can show the same dialog
     * again. It then logs an event and opens menu item creation.
     */
    private void onFabAddMenuItemClick(View view) {
        if (homeOptionsBottomSheetDialog != null) {
            homeOptionsBottomSheetDialog.hide();
        }

        if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
            ((BaseActivity) getActivity()).trackFreeToolsEvent("cb_add_menu_item_fab_menu", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), getActivity());
        }

        navigator.gotoFreeToolsCreateMenuItemActivity();
    }

    /**
     * Same pattern as the other sheet options: hide the sheet, log an event when there is a user
     * id, then open expense creation.
     */
    private void onFabAddExpenseClick(View view) {
        if (homeOptionsBottomSheetDialog != null) {
            homeOptionsBottomSheetDialog.hide();
        }

        if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
            ((BaseActivity) getActivity()).trackFreeToolsEvent("cb_add_expense_fab_menu", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), getActivity());
        }

        navigator.gotoFreeToolsCreateExpenseActivity();
    }

    /**
     * Opens the buyers list with true as its argument, the same call the add-buyer quick links
     * make.
     */
    private void onFabAddCustomerClick(View view) {
        if (homeOptionsBottomSheetDialog != null) {
            homeOptionsBottomSheetDialog.hide();
        }

        if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
            ((BaseActivity) getActivity()).trackFreeToolsEvent("cb_add_customer_fab_menu", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), getActivity());
        }

        navigator.gotoFreeToolsAllBuyersActivity(true);
    }

    /**
     * Logs three events, then chooses the first screen of order creation from customerCount.
     */
    private void onFabAddOrderClick(View view) {
        if (homeOptionsBottomSheetDialog != null) {
            homeOptionsBottomSheetDialog.hide();
        }

        if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {

            ((BaseActivity) getActivity()).trackFreeToolsEvent("cb_add_order_single_order", preferences.getAccessToken(),
                    Integer.valueOf(preferences.getUserID()), getActivity());
            ((BaseActivity) getActivity()).trackFreeToolsEvent("freeToolsCreateSingleOrder", preferences.getAccessToken(),
                    Integer.valueOf(preferences.getUserID()), getActivity());
            ((BaseActivity) getActivity()).trackFreeToolsEvent("cb_add_order_fab_menu", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), getActivity());
        }
        // With at least one buyer, order creation starts at buyer search. With none, it starts at
        // adding a new buyer. customerCount comes from the dashboard and stays 0 until getSummary
        // reports buyers.
        if (customerCount > 0) {
            navigator.gotoFreeToolsBuyerSearchActivity(true, false, null, null, null);
        } else {
            navigator.gotoAddNewBuyerActivity(true);
        }
    }

    /**
     * Rebuilds the horizontal list of date windows for selectedFilter. Each call creates a new
     * adapter and installs it, so any previous selection is lost. The day mode gives 14 entries,
     * the week mode 10 and the month mode 12, with the newest first. Any other filter value leaves
     * the list empty.
     */
    private void loadStatistics() {

        adapter = new FreeToolsHomeStatisticsDateFilterAdapter(getActivity(), this);

        ArrayList<FreeToolsHomeDateFilterData> freeToolsHomeStatisticsDateFilterList = new ArrayList<>();

        if (selectedFilter == 0) {
            groupFilter = "day";
            int count = 14;
            // Entry i ends at the end of the day i days back and starts at the beginning of the
            // day two days before that, so each entry covers three calendar days. Example: if
            // today is the 20th, i = 0 runs from the 18th at 00:00 to the end of the 20th, with
            // title 20 and the today header.
            for (int i = 0; i < count; i++) {

                FreeToolsHomeDateFilterData freeToolsHomeDateFilterData = new FreeToolsHomeDateFilterData();
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR, 0);
                calendar.set(Calendar.MINUTE, 00);
                calendar.set(Calendar.SECOND, 00);
                calendar.add(Calendar.DAY_OF_YEAR, -i);
                freeToolsHomeDateFilterData.setTitle(calendar.get(Calendar.DATE) + "");
                freeToolsHomeDateFilterData.setEndTime(BaseActivity.atEndOfDay(calendar.getTime()));
                if (i == 0) {
                    freeToolsHomeDateFilterData.setHeader(((BaseActivity) getActivity()).getFTString("ftl_today", R.string.ftl_today));
                } else {
                    freeToolsHomeDateFilterData.setHeader(calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()));
                }

                // The end time is already stored, so the calendar can be moved back two days to
                // give the start.
                calendar.add(Calendar.DAY_OF_YEAR, -2);
                freeToolsHomeDateFilterData.setStartTime(BaseActivity.atStartOfDay(calendar.getTime()));

                freeToolsHomeStatisticsDateFilterList.add(freeToolsHomeDateFilterData);
            }


        } else if (selectedFilter == 1) {
            groupFilter = "week";
            int count = 10;
            for (int i = 0; i < count; i++) {

                FreeToolsHomeDateFilterData freeToolsHomeDateFilterData = new FreeToolsHomeDateFilterData();
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR, 0);
                calendar.set(Calendar.MINUTE, 00);
                calendar.set(Calendar.SECOND, 00);

                CustomLog.e("Debug >>>", "before 7 calendar : " + calendar.getTime());
                // 7 is Calendar.SATURDAY, of the week taken as Sunday to Saturday whatever the
                // default locale's first day of the week.
                calendar.setFirstDayOfWeek(Calendar.SUNDAY);
                calendar.set(Calendar.DAY_OF_WEEK, 7);
                CustomLog.e("Debug >>>", "after 7 calendar : " + calendar.getTime());
                // Entry i is the Saturday of the current week moved back 7 * i days. For i = 0
                // that is this week's Saturday, even when that date lies in the future.
                if (i > 0) {
                    calendar.add(Calendar.DAY_OF_YEAR, -(7 * i));
                }
                // The end label is taken before the calendar moves further back, so it shows the
                // Saturday that closes this entry.
                String endDateWeekly = calendar.get(Calendar.DATE) + " " + calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
                freeToolsHomeDateFilterData.setEndTime(BaseActivity.atEndOfDay(calendar.getTime()));

                if (i == 0) {
                    freeToolsHomeDateFilterData.setHeader(((BaseActivity) getActivity()).getFTString("this_week", R.string.this_week));
                } else {
                    calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
                    // Only the current week gets a header text; older weeks get a single space.
                    freeToolsHomeDateFilterData.setHeader(" ");
                }

                // A net move of six days back reaches the week's Sunday for the title. One more
                // day back lands on the previous Saturday, and two more weeks back follow, so the
                // start ends up 21 days before the end Saturday. Example: end Saturday 13 Mar
                // gives title 7 Mar-13 Mar and a start of 20 Feb at 00:00 in a non-leap year.
                calendar.add(Calendar.DAY_OF_YEAR, -7);
                calendar.add(Calendar.DAY_OF_YEAR, +1);
                String startDateWeekly = calendar.get(Calendar.DATE) + " " + calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
                calendar.add(Calendar.DAY_OF_YEAR, -1);

                calendar.add(Calendar.DAY_OF_YEAR, -7);
                calendar.add(Calendar.DAY_OF_YEAR, -7);

                freeToolsHomeDateFilterData.setTitle(startDateWeekly + "-" + endDateWeekly);

                freeToolsHomeDateFilterData.setStartTime(BaseActivity.atStartOfDay(calendar.getTime()));

                freeToolsHomeStatisticsDateFilterList.add(freeToolsHomeDateFilterData);
            }
        } else if (selectedFilter == 2) {
            groupFilter = "month";
            int count = 12;
            for (int i = 0; i < count; i++) {

                FreeToolsHomeDateFilterData freeToolsHomeDateFilterData = new FreeToolsHomeDateFilterData();

                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR, 0);
                calendar.set(Calendar.MINUTE, 00);
                calendar.set(Calendar.SECOND, 00);
                // Moves back i months and then to that month's last day, which gives the end.
                // Example: in May, i = 0 ends at the end of 31 May.
                calendar.add(Calendar.MONTH, -i);
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                freeToolsHomeDateFilterData.setEndTime(BaseActivity.atEndOfDay(calendar.getTime()));
                CustomLog.e("Debug >>>", "Month : " + calendar.get(Calendar.MONTH));
                CustomLog.e("Debug >>>", "Month SHORT_FORMAT : " + calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()));
                freeToolsHomeDateFilterData.setTitle(calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()));
                // The month name is the title and the year is the header, so entries on either
                // side of a year change keep their years apart.
                freeToolsHomeDateFilterData.setHeader(calendar.get(Calendar.YEAR) + "");

                // Going back two months and setting the day to 1 makes the start the first day of
                // the month two months earlier, so each entry covers three months. From 31 May the
                // calendar passes 30 Apr and 30 Mar before landing on 1 Mar.
                calendar.add(Calendar.MONTH, -1);
                calendar.add(Calendar.MONTH, -1);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                freeToolsHomeDateFilterData.setStartTime(BaseActivity.atStartOfDay(calendar.getTime()));

                freeToolsHomeStatisticsDateFilterList.add(freeToolsHomeDateFilterData);
            }
        }

        // Every mode puts the newest window at index 0, which is the entry that findViews and
        // onApplyFiltersClick fetch first.
        adapter.addAll(freeToolsHomeStatisticsDateFilterList);
        graphFilters.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false));
        graphFilters.setAdapter(adapter);
    }

    /**
     * Builds the period filter sheet once. Tapping day, week or month changes only
     * tempSelectedFilter and the sheet styling; only Apply commits the choice and reloads.
     */
    private void findFiltersBottomSheet() {
        sheetView = LayoutInflater.from(getActivity()).inflate(R.layout.bottoms_sheet_metrics_filter, null);

        closeBottomSheet = sheetView.findViewById(R.id.closeBottomSheet);
        filtersHeader = sheetView.findViewById(R.id.filtersHeader);
        filtersMsg = sheetView.findViewById(R.id.filtersMsg);
        day = sheetView.findViewById(R.id.day);
        week = sheetView.findViewById(R.id.week);
        month = sheetView.findViewById(R.id.month);
        metricsText = sheetView.findViewById(R.id.metricsText);
        applyFilters = sheetView.findViewById(R.id.applyFilters);

        filtersHeader.setText(((BaseActivity) getActivity()).getFTString("filter_metrics", R.string.filter_metrics));
        filtersMsg.setText(((BaseActivity) getActivity()).getFTString("filter_metrics_by", R.string.filter_metrics_by));
        day.setText(((BaseActivity) getActivity()).getFTString("day", R.string.day));
        week.setText(((BaseActivity) getActivity()).getFTString("week", R.string.week));
        month.setText(((BaseActivity) getActivity()).getFTString("month", R.string.month));
        applyFilters.setText(((BaseActivity) getActivity()).getFTString("design_apply_filter",
                R.string.design_apply_filter));

        day.setOnClickListener((View v) -> onDayFilterClick(v));
        week.setOnClickListener((View v) -> onWeekFilterClick(v));
        month.setOnClickListener((View v) -> onMonthFilterClick(v));
        applyFilters.setOnClickListener((View v) -> onApplyFiltersClick(v));
        closeBottomSheet.setOnClickListener((View v) -> onCloseFilterSheetClick(v));

        bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(sheetView);
    }

    /**
     * Builds the options sheet that the floating button opens. Each option hides the sheet before
     * it navigates.
     */
    private void findHomeOptionsBottomSheet() {
        homeOptionsSheetView = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_sheet_home_options, null);

        // This local headerText shadows the field of the same name, so the share sheet's header
        // view held in the field is left untouched.
        RobotoMediumTextView headerText = homeOptionsSheetView.findViewById(R.id.header_text);
        RobotoRegularTextView addMenuItem = homeOptionsSheetView.findViewById(R.id.addMenuItem);
        RobotoRegularTextView addExpense = homeOptionsSheetView.findViewById(R.id.addExpense);
        RobotoRegularTextView addCustomer = homeOptionsSheetView.findViewById(R.id.addCustomer);
        RobotoRegularTextView addOrder = homeOptionsSheetView.findViewById(R.id.addOrder);

        headerText.setText(((BaseActivity) getActivity()).getFTString("select_option", R.string.select_option));
        addMenuItem.setText(((BaseActivity) getActivity()).getFTString("add_menu_item", R.string.add_menu_item));
        addExpense.setText(((BaseActivity) getActivity()).getFTString("add_expense", R.string.add_expense));
        addCustomer.setText(((BaseActivity) getActivity()).getFTString("add_customers", R.string.add_customers));
        addOrder.setText(((BaseActivity) getActivity()).getFTString("add_order", R.string.add_order));

        addMenuItem.setOnClickListener((View v) -> onFabAddMenuItemClick(v));
        addExpense.setOnClickListener((View v) -> onFabAddExpenseClick(v));
        addCustomer.setOnClickListener((View v) -> onFabAddCustomerClick(v));
        addOrder.setOnClickListener((View v) -> onFabAddOrderClick(v));

        homeOptionsBottomSheetDialog = new BottomSheetDialog(getActivity());
        homeOptionsBottomSheetDialog.setContentView(homeOptionsSheetView);
    }

    /**
     * Inflates a new survey sheet each time it is called, sets its localized text, shows it, and
     * records in preferences that it has been seen.
     */
    private void showCovidBottomSheet() {
        View sheetView = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_sheet_covid_survey, null);

        TextView header = sheetView.findViewById(R.id.header);
        TextView msgText = sheetView.findViewById(R.id.msgText);
        // This local registerNow is the sheet's own button and is separate from the page banner's
        // registerNow field, which getCovidSurvey rewires.
        TextView registerNow = sheetView.findViewById(R.id.registerNow);

        header.setText(((BaseActivity) getActivity()).getFTString("help_feed_covid_impacted_families",
                R.string.help_feed_covid_impacted_families));
        msgText.setText(((BaseActivity) getActivity()).getFTString("covid_survey_msg", R.string.covid_survey_msg));
        registerNow.setText(((BaseActivity) getActivity()).getFTString("register_now", R.string.register_now));

        registerNow.setOnClickListener((View v) -> onCovidRegisterClick(v));

        covidBottomSheet = new BottomSheetDialog(getActivity());
        covidBottomSheet.setContentView(sheetView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!covidBottomSheet.isShowing()) {
                covidBottomSheet.show();
            }
        } else {
            if (!covidBottomSheet.isShowing()) {
                covidBottomSheet.show();
            }
        }

        // The seen flag is set as soon as the sheet is shown, whether or not the user registers.
        preferences.setCovidBottomSheetSeen(true);
    }

    /**
     * Opens the current covidSurveyUrl in a viewer and then hides the sheet. covidBottomSheet is
     * always set here, because only showCovidBottomSheet wires this handler and it assigns the
     * dialog first.
     */
    private void onCovidRegisterClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(covidSurveyUrl));
        startActivity(intent);
        covidBottomSheet.hide();
    }

    /**
     * Shows a new info sheet about bulk orders each time it is called. Its do-not-show row writes
     * the preference, and its button leads on to bulk-order creation.
     */
    private void showCreateBulkOrderInfoBottomSheet() {
        View sheetView = LayoutInflater.from(getActivity()).inflate(R.layout.create_bulk_order_info_bottomsheet_layout, null);

        LinearLayout doNotShowAgainLayout = sheetView.findViewById(R.id.do_not_show_again_layout);
        TextView createBulkOrderButton = sheetView.findViewById(R.id.create_bulk_order_text);
        TextView createBulkOrderHeader = sheetView.findViewById(R.id.createBulkOrderHeader);
        TextView bulkOrderMsg = sheetView.findViewById(R.id.bulkOrderMsg);
        TextView donotShowText = sheetView.findViewById(R.id.donotShowText);

        createBulkOrderButton.setText(((BaseActivity) getActivity()).getFTString("ftl_create_a_bulk_order_caps",
                R.string.ftl_create_a_bulk_order_caps));
        createBulkOrderHeader.setText(((BaseActivity) getActivity()).getFTString("ftl_create_a_bulk_order",
                R.string.ftl_create_a_bulk_order));
        bulkOrderMsg.setText(((BaseActivity) getActivity()).getFTString("ftl_bulk_order_bts_msg",
                R.string.ftl_bulk_order_bts_msg));
        donotShowText.setText(((BaseActivity) getActivity()).getFTString("ftl_do_not_show_this_again",
                R.string.ftl_do_not_show_this_again));

        CheckBox checkBoxView = sheetView.findViewById(R.id.check_box);

        // The whole row handles the click and flips the checkbox itself, so the preference and the
        // box change together.
        doNotShowAgainLayout.setOnClickListener((View v) -> onDoNotShowAgainToggle(checkBoxView, v));
        createBulkOrderButton.setOnClickListener((View v) -> onCreateBulkOrderClick(v));

        createBulkOrderBottomSheet = new BottomSheetDialog(getActivity());
        createBulkOrderBottomSheet.setContentView(sheetView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!createBulkOrderBottomSheet.isShowing()) {
                createBulkOrderBottomSheet.show();
            }
        } else {
            if (!createBulkOrderBottomSheet.isShowing()) {
                createBulkOrderBottomSheet.show();
            }
        }
    }

    /**
     * Reads the box before flipping it. Checked stores true and unchecks the box; unchecked stores
     * false and checks it, so the stored flag always equals the new unchecked state. Example:
     * starting unchecked, one tap stores false and leaves the box checked.
     */
    private void onDoNotShowAgainToggle(CheckBox checkBoxView, View v) {
        if (checkBoxView.isChecked()) {
            preferences.setShowBulkOrderInfoBottomSheet(true);
            checkBoxView.setChecked(false);
        } else {
            preferences.setShowBulkOrderInfoBottomSheet(false);
            checkBoxView.setChecked(true);
        }
    }

    private void onCloseFilterSheetClick(View v) {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.hide();
        }
    }

    /**
     * Day, week and month only set the pending choice and restyle the sheet. The chart keeps its
     * current window until Apply.
     */
    private void onDayFilterClick(View v) {
        tempSelectedFilter = 0;
        setFilterUI(tempSelectedFilter);
    }

    private void onWeekFilterClick(View v) {
        tempSelectedFilter = 1;
        setFilterUI(tempSelectedFilter);
    }

    private void onMonthFilterClick(View v) {
        tempSelectedFilter = 2;
        setFilterUI(tempSelectedFilter);
    }

    /**
     * Hides the sheet, commits the pending period, rebuilds the windows and fetches statistics for
     * the newest one. An empty list, from an unknown filter value, skips the request.
     */
    private void onApplyFiltersClick(View v) {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.hide();
        }

        selectedFilter = tempSelectedFilter;
        loadStatistics();
        if (adapter.getItems() != null && adapter.getItems().size() > 0) {
            getStatistics(adapter.getItem(0).getStartTime(), adapter.getItem(0).getEndTime(), groupFilter);
        }
    }

    private void onGraphFilterClick(View v) {
        // The sheet is redrawn from the committed selectedFilter, not from an uncommitted choice,
        // and the pending choice is reset to it.
        tempSelectedFilter = selectedFilter;
        setFilterUI(selectedFilter);
        if (bottomSheetDialog != null) {
            bottomSheetDialog.show();
        }
    }

    /**
     * Changing the group redraws the chart from the cached statistics without a new request, so
     * freeToolsSellerStatistics must already hold a response when this runs.
     */
    private void onProfitGroupClick(View v) {
        selectedGroup = 3;
        setGroupsUI();
        loadChartData();
    }

    private void onExpenseGroupClick(View v) {
        selectedGroup = 2;
        setGroupsUI();
        loadChartData();
    }

    private void onSalesGroupClick(View v) {
        selectedGroup = 1;
        setGroupsUI();
        loadChartData();
    }

    private void onAllGroupClick(View v) {
        selectedGroup = 0;
        setGroupsUI();
        loadChartData();
    }

    /**
     * Fills the selected group's button with white text on a red background and gives the other
     * three primary-coloured text on a bordered white background. An unknown value changes
     * nothing.
     */
    private void setGroupsUI() {
        switch (selectedGroup) {
            case 0:
                all.setTextColor(getResources().getColor(R.color.ef_white));
                sales.setTextColor(getResources().getColor(R.color.primary));
                expense.setTextColor(getResources().getColor(R.color.primary));
                profit.setTextColor(getResources().getColor(R.color.primary));

                all.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                sales.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                expense.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                profit.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                break;
            case 1:
                sales.setTextColor(getResources().getColor(R.color.ef_white));
                all.setTextColor(getResources().getColor(R.color.primary));
                expense.setTextColor(getResources().getColor(R.color.primary));
                profit.setTextColor(getResources().getColor(R.color.primary));

                sales.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                all.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                expense.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                profit.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                break;
            case 2:
                expense.setTextColor(getResources().getColor(R.color.ef_white));
                sales.setTextColor(getResources().getColor(R.color.primary));
                all.setTextColor(getResources().getColor(R.color.primary));
                profit.setTextColor(getResources().getColor(R.color.primary));

                expense.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                sales.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                all.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                profit.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                break;
            case 3:
                profit.setTextColor(getResources().getColor(R.color.ef_white));
                sales.setTextColor(getResources().getColor(R.color.primary));
                expense.setTextColor(getResources().getColor(R.color.primary));
                all.setTextColor(getResources().getColor(R.color.primary));

                profit.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                sales.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                expense.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                all.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                break;
        }
    }

    /**
     * With a saved store id, it logs an event and opens sharing when the cached store is active,
     * or the activation sheet when it is not. Without a store id, it logs two events and opens
     * store creation.
     */
    private void onStoreQuickLinkClick(View v) {


        if (preferences.getStoreId() != null) {

            if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
                ((BaseActivity) getActivity()).trackFreeToolsEvent("cb_share_store_quick_links", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), getActivity());
            }

            // Only status 1 opens sharing. A null store, a null status or any other value leads to
            // the activation sheet.
            if (freeToolsPostLiveStore != null && freeToolsPostLiveStore.getStatus() != null && freeToolsPostLiveStore.getStatus() == 1) {
                initShareBottomSheet();

                shareBottomSheetDialog.show();
            } else {
                //Show activate store bottom sheet
                showActivateStoreBottomSheet();
            }
        } else {
            if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
                ((BaseActivity) getActivity()).trackFreeToolsEvent("cb_create_store_quick_links", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), getActivity());
                ((BaseActivity) getActivity()).trackFreeToolsEvent("cb_create_store", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), getActivity());
            }
            navigator.gotoFreeToolsLiveStoreDetailsActivity();
        }
    }

    /**
     * Inflates a new activation sheet on each call and shows it. Its button hides the sheet and
     * sends status 1 through updateLiveStore.
     */
    private void showActivateStoreBottomSheet() {
        View activateStoreSheetView = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_sheet_activate_store, null);

        activateStoreTitle = activateStoreSheetView.findViewById(R.id.activateStoreTitle);
        activateStoreMsg = activateStoreSheetView.findViewById(R.id.activateStoreMsg);
        activateStore = activateStoreSheetView.findViewById(R.id.activateStore);

        activateStoreTitle.setText(((BaseActivity) getActivity()).getFTString("activate_store",
                R.string.activate_store));
        activateStoreMsg.setText(((BaseActivity) getActivity()).getFTString("activate_your_store_msg",
                R.string.activate_your_store_msg));
        activateStore.setText(((BaseActivity) getActivity()).getFTString("activate",
                R.string.activate));

        activateStore.setOnClickListener((View v) -> onActivateStoreConfirmClick(v));

        activateStoreBottomSheet = new BottomSheetDialog(getActivity());
        activateStoreBottomSheet.setContentView(activateStoreSheetView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!activateStoreBottomSheet.isShowing()) {
                activateStoreBottomSheet.show();
            }
        } else {

            if (!activateStoreBottomSheet.isShowing()) {
                activateStoreBottomSheet.show();
            }
        }
    }

    private void onActivateStoreClick(View v) {
        showActivateStoreBottomSheet();
    }

    private void onPausedActivateStoreClick(View v) {
        showActivateStoreBottomSheet();
    }

    private void onActivateStoreConfirmClick(View v) {
        if (activateStoreBottomSheet != null) {
            activateStoreBottomSheet.hide();
        }
        // Status 1 is the value the other store checks treat as active.
        updateLiveStore(1);
    }

    /**
     * Sends the cached store back to the server with a new status. The store id goes in the
     * request path, and the store is wrapped in a pojo for the body. A progress dialog covers the
     * request. Success with a store in the body asks the landing activity to reload store data.
     */
    private void updateLiveStore(Integer status) {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsLiveStoreClient(mContext).create(FreeToolsService.class);

        if (freeToolsPostLiveStore != null) {
            // The previous status, id and share URL are saved before the object is changed, so
            // both failure paths can put them back.
            Integer previousStatus = freeToolsPostLiveStore.getStatus();
            freeToolsPostLiveStore.setStatus(status);

            String storeId = freeToolsPostLiveStore.getId();
            String shareUrl = freeToolsPostLiveStore.getShareUrl();

            try {
                // Id, image URL, share URL and items are cleared on the cached store object itself
                // before it is sent; the id travels in the request path as storeId instead. A
                // failed request puts the id, share URL and status back.
                freeToolsPostLiveStore.setId(null);
                freeToolsPostLiveStore.setImageUrl(null);
                freeToolsPostLiveStore.setShareUrl(null);
                freeToolsPostLiveStore.setItems(null);
            } catch (Exception e) {

            }
            FreeToolsPostLiveStorePojo freeToolsPostLiveStorePojo = new FreeToolsPostLiveStorePojo();
            freeToolsPostLiveStorePojo.setStore(freeToolsPostLiveStore);

            Call<FreeToolsPostLiveStorePojo> freeToolsPostLiveStorePojoCall = freeToolsService.updateLiveStore(preferences.getAccessToken(),
                    preferences.getUserID(), storeId, freeToolsPostLiveStorePojo);

            // The progress dialog is hidden first thing in both callbacks, so it closes whatever
            // the outcome.
            FoodyBuddyApplication.showProgressDialog(((BaseActivity) getActivity()).getFTString("updating_store", R.string.updating_store));
            freeToolsPostLiveStorePojoCall.enqueue(new Callback<FreeToolsPostLiveStorePojo>() {
                @Override
                public void onResponse(Call<FreeToolsPostLiveStorePojo> call, Response<FreeToolsPostLiveStorePojo> response) {

                    FoodyBuddyApplication.hideProgressDialog();
                    // A non-2xx reply restores the saved fields, but it shows no toast, unlike
                    // onFailure.
                    if (!response.isSuccessful()) {
                        freeToolsPostLiveStorePojo.getStore().setId(storeId);
                        freeToolsPostLiveStorePojo.getStore().setShareUrl(shareUrl);
                        freeToolsPostLiveStorePojo.getStore().setStatus(previousStatus);
                    }
                    // The cast assumes this fragment is hosted by the landing activity.
                    // refreshStoreData there loads the updated store.
                    if (response.isSuccessful() && response.body() != null && response.body().getStore() != null) {
                        ((FreeToolsNewLandingActivity) getActivity()).refreshStoreData();
                    }
                }

                @Override
                public void onFailure(Call<FreeToolsPostLiveStorePojo> call, Throwable t) {
                    FoodyBuddyApplication.hideProgressDialog();
                    freeToolsPostLiveStorePojo.getStore().setId(storeId);
                    freeToolsPostLiveStorePojo.getStore().setShareUrl(shareUrl);
                    freeToolsPostLiveStorePojo.getStore().setStatus(previousStatus);
                    if (getActivity() != null) {
                        Toast.makeText(mContext, ((BaseActivity) getActivity()).getFTString("ft_toast_something_went_wrong",
                                R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } else {
            // Without a cached store there is nothing to send, so only the error toast appears.
            Toast.makeText(mContext, ((BaseActivity) getActivity()).getFTString("ft_toast_something_went_wrong",
                    R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Restyles the filter sheet for a period and writes the matching date range both into the
     * sheet's hint and into the statistics title. A later getStatistics response replaces that
     * title with the first graph entry's time.
     */
    private void setFilterUI(Integer selected) {
        metricsText.setVisibility(View.VISIBLE);
        switch (selected) {
            case 0:
                day.setTextColor(getResources().getColor(R.color.primary));
                week.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                month.setTextColor(getResources().getColor(R.color.profile_milestones_grey));

                day.setBackgroundResource(R.drawable.rectangle_border_primary_12_dp);
                week.setBackgroundResource(R.drawable.rectangle_border_grey_12_dp);
                month.setBackgroundResource(R.drawable.rectangle_border_grey_12_dp);

                // The day mode shows today's date. Example: on 20 Mar both texts end in "20 Mar".
                Calendar today = Calendar.getInstance();
                metricsText.setText(((BaseActivity) getActivity()).getFTString("view_daily_data_till",
                        R.string.view_daily_data_till) + " " + today.get(Calendar.DATE) + " " +
                        today.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()));

                statisticsTitle.setText(((BaseActivity) getActivity()).getFTString("metrics_for",
                        R.string.metrics_for) + " " + today.get(Calendar.DATE) + " " +
                        today.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()));
                break;
            case 1:
                day.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                week.setTextColor(getResources().getColor(R.color.primary));
                month.setTextColor(getResources().getColor(R.color.profile_milestones_grey));

                day.setBackgroundResource(R.drawable.rectangle_border_grey_12_dp);
                week.setBackgroundResource(R.drawable.rectangle_border_primary_12_dp);
                month.setBackgroundResource(R.drawable.rectangle_border_grey_12_dp);

                Calendar thisWeek = Calendar.getInstance();

                // The week is taken as Sunday to Saturday, whatever the default locale's first
                // day of the week.
                thisWeek.setFirstDayOfWeek(Calendar.SUNDAY);
                // Moving the day-of-week to Sunday and then to Saturday gives the bounds of the
                // current Sunday-to-Saturday week. Example: on Wednesday 10 Mar the range reads "7
                // Mar - 13 Mar".
                thisWeek.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                String weekStart = String.valueOf(thisWeek.get(Calendar.DATE)) + " " + thisWeek.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());

                thisWeek.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
                String weekEnd = String.valueOf(thisWeek.get(Calendar.DATE)) + " " + thisWeek.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());

                metricsText.setText(((BaseActivity) getActivity()).getFTString("view_weekly_data_till",
                        R.string.view_weekly_data_till) + " " + weekStart + " - " + weekEnd);
                statisticsTitle.setText(((BaseActivity) getActivity()).getFTString("metrics_for",
                        R.string.metrics_for) + " " + weekStart + " - " + weekEnd);
                break;
            case 2:
                day.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                week.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                month.setTextColor(getResources().getColor(R.color.primary));

                day.setBackgroundResource(R.drawable.rectangle_border_grey_12_dp);
                week.setBackgroundResource(R.drawable.rectangle_border_grey_12_dp);
                month.setBackgroundResource(R.drawable.rectangle_border_primary_12_dp);

                // The month mode shows the current month and year, such as "Mar" followed by the
                // year.
                Calendar thisMonth = Calendar.getInstance();
                metricsText.setText(((BaseActivity) getActivity()).getFTString("view_monthly_data_till",
                        R.string.view_monthly_data_till) + " " + thisMonth.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault())
                        + " " + thisMonth.get(Calendar.YEAR));

                statisticsTitle.setText(((BaseActivity) getActivity()).getFTString("metrics_for",
                        R.string.metrics_for) + " " + thisMonth.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault())
                        + " " + thisMonth.get(Calendar.YEAR));
                break;
        }
    }

    /**
     * Opens the tutorial flow with the order-dashboard key and false as the first argument.
     */
    private void onOrderDashboardFtueClick(View v) {
        navigator.gotoFreeToolsFTUE(false, "CHEFBUDDY_ORDER_DASHBOARD");
    }

    /**
     * Logs two bulk-order events and then asks the landing activity to show its bulk-order
     * options. The instanceof check skips the sheet under any other host.
     */
    private void onNewUserBulkOrderClick(View view) {
        if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
            ((BaseActivity) getActivity()).trackFreeToolsEvent("cb_add_order_bulk_order", preferences.getAccessToken(),
                    Integer.valueOf(preferences.getUserID()), getActivity());
            ((BaseActivity) getActivity()).trackFreeToolsEvent("freeToolsCreateMultiBuyerOrder", preferences.getAccessToken(),
                    Integer.valueOf(preferences.getUserID()), getActivity());
        }

        if (getActivity() != null && getActivity() instanceof FreeToolsNewLandingActivity) {
            ((FreeToolsNewLandingActivity) getActivity()).showBulkOrderOptionsBottomSheet();
        }
    }

    /**
     * Same options sheet as the new-user bulk button, but without the analytics events.
     */
    private void onBulkOrderLayoutClick(View view) {
        if (getActivity() != null && getActivity() instanceof FreeToolsNewLandingActivity) {
            ((FreeToolsNewLandingActivity) getActivity()).showBulkOrderOptionsBottomSheet();
        }
    }

    /**
     * Logs the single-order events plus a new-user event, then routes by customerCount. With no
     * buyers it opens the add-new-buyer screen with true.
     */
    private void onAddOrderNewUserClick(View view) {
        if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
            ((BaseActivity) getActivity()).trackFreeToolsEvent("cb_add_order_single_order", preferences.getAccessToken(),
                    Integer.valueOf(preferences.getUserID()), getActivity());
            ((BaseActivity) getActivity()).trackFreeToolsEvent("freeToolsCreateSingleOrder", preferences.getAccessToken(),
                    Integer.valueOf(preferences.getUserID()), getActivity());
        }
        if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
            ((BaseActivity) getActivity()).trackFreeToolsEvent("cb_add_order_new_user_single_order", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), getActivity());
        }
        if (customerCount > 0) {
            navigator.gotoFreeToolsBuyerSearchActivity(true, false, null, null, null);
        } else {
            navigator.gotoAddNewBuyerActivity(true);
        }
    }

    /**
     * Same events as the single-order buttons, with a graph-specific one added. With no buyers it
     * opens the new-user buyer creation screen with true.
     */
    private void onNewUserGraphClick(View view) {
        if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {

            ((BaseActivity) getActivity()).trackFreeToolsEvent("cb_add_order_single_order", preferences.getAccessToken(),
                    Integer.valueOf(preferences.getUserID()), getActivity());
            ((BaseActivity) getActivity()).trackFreeToolsEvent("freeToolsCreateSingleOrder", preferences.getAccessToken(),
                    Integer.valueOf(preferences.getUserID()), getActivity());
        }
        if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
            ((BaseActivity) getActivity()).trackFreeToolsEvent("cb_add_order_new_user_graph", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), getActivity());
        }
        if (customerCount > 0) {
            navigator.gotoFreeToolsBuyerSearchActivity(true, false, null, null, null);
        } else {
            navigator.gotoFreeToolsCreateBuyerNewUserActivity(true);
        }
    }

    private void onNewUserSingleOrderClick(View view) {
        if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {

            ((BaseActivity) getActivity()).trackFreeToolsEvent("cb_add_order_single_order", preferences.getAccessToken(),
                    Integer.valueOf(preferences.getUserID()), getActivity());
            ((BaseActivity) getActivity()).trackFreeToolsEvent("freeToolsCreateSingleOrder", preferences.getAccessToken(),
                    Integer.valueOf(preferences.getUserID()), getActivity());
        }
        if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
            ((BaseActivity) getActivity()).trackFreeToolsEvent("cb_add_order_new_user_single_order", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), getActivity());
        }
        if (customerCount > 0) {
            navigator.gotoFreeToolsBuyerSearchActivity(true, false, null, null, null);
        } else {
            navigator.gotoFreeToolsCreateBuyerNewUserActivity(true);
        }
    }

    /**
     * Triggers the single-order layout's listener, so adding a record shares the events and
     * routing of onAddOrderNewUserClick.
     */
    private void onAddRecordClick(View view) {
        createSingleOrderLayout.callOnClick();
    }

    /**
     * Opens the dish insight screen with no arguments; the data is loaded there.
     */
    private void onDishInsightClick(View view) {
        navigator.gotoDishInsightActivity();
    }

    /**
     * Fills the single-series chart with the group chosen in selectedGroup: sales for 1, expense
     * for 2, profit for 3. Only loadSingleBarChart calls it, and loadChartData reaches that only
     * when selectedGroup is not 0, so firstDataSet is always assigned.
     */
    private void setData() {
        ArrayList<BarEntry> salesYearEntry = new ArrayList<BarEntry>();
        // createChartData is called here only for its side effects: it pads the list in place and
        // sets GROUPS. Its return value is thrown away.
        if (freeToolsSellerStatistics.getGraphData().size() < 3) {
            createChartData(freeToolsSellerStatistics.getGraphData());
        }
        // The labels are rebuilt from the first three entries, one per x position from 0 to 2.
        XAXIS_VALUES.clear();
        for (int i = 0; i < 3; i++) {
            // Reads graph entries 0, 1 and 2 directly, so the list must hold at least three
            // entries. createChartData pads it, and is called above when it is shorter.
            XAXIS_VALUES.add(freeToolsSellerStatistics.getGraphData().get(i).getTime());
            if (selectedGroup == 1) {
                salesYearEntry.add(new BarEntry(i, freeToolsSellerStatistics.getGraphData().get(i).getSale()));
            }
            if (selectedGroup == 2) {
                salesYearEntry.add(new BarEntry(i, freeToolsSellerStatistics.getGraphData().get(i).getExpense()));
            }
            if (selectedGroup == 3) {
                salesYearEntry.add(new BarEntry(i, freeToolsSellerStatistics.getGraphData().get(i).getProfit()));
            }
        }

        BarDataSet firstDataSet = null;

        if (selectedGroup == 1) {
            firstDataSet = new BarDataSet(salesYearEntry, ((BaseActivity) getActivity()).getFTString("sales", R.string.sales));
            // The colours match those createChartData uses for the same series in the grouped
            // chart, so a series looks the same in both charts.
            firstDataSet.setColor(ColorTemplate.rgb("#56CCC3"));
        } else if (selectedGroup == 2) {
            firstDataSet = new BarDataSet(salesYearEntry, ((BaseActivity) getActivity()).getFTString("expense", R.string.expense));
            firstDataSet.setColor(ColorTemplate.rgb("#D02D41"));
        } else if (selectedGroup == 3) {
            firstDataSet = new BarDataSet(salesYearEntry, ((BaseActivity) getActivity()).getFTString("profit", R.string.profit));
            firstDataSet.setColor(ColorTemplate.rgb("#FF8427"));
        }
        List<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(firstDataSet);

        BarData data = new BarData(dataSets);
        data.setValueTextSize(10);
        // A single series uses wider bars, 0.3, than the grouped chart's 0.2, since it has only
        // one bar per x position.
        data.setBarWidth(0.3f);

        chart.setData(data);
        chart.notifyDataSetChanged();
    }

    /**
     * Builds three series, sales, expense and profit in that order, with one bar each per graph
     * entry, and sets GROUPS and the axis labels as it goes. It writes into the list it receives,
     * so the caller's statistics list grows when padding happens.
     */
    private BarData createChartData(List<FreeToolsSellerStatisticsData> graphData) {

        ArrayList<BarEntry> salesYearEntry = new ArrayList<BarEntry>();
        ArrayList<BarEntry> expenseYearEntry = new ArrayList<BarEntry>();
        ArrayList<BarEntry> profitYearEntry = new ArrayList<BarEntry>();

        // pad the data with empty entries so the chart always shows at least three groups
        if (graphData.size() < 1) {
            // Padding adds zero entries with empty time labels until the list has three. Example:
            // a list with one entry gets two zero entries appended and then draws three groups,
            // the last two with empty labels.
            FreeToolsSellerStatisticsData freeToolsSellerStatisticsData = new FreeToolsSellerStatisticsData();
            freeToolsSellerStatisticsData.setExpense(0);
            freeToolsSellerStatisticsData.setProfit(0);
            freeToolsSellerStatisticsData.setSale(0);
            freeToolsSellerStatisticsData.setTime("");
            graphData.add(freeToolsSellerStatisticsData);

            FreeToolsSellerStatisticsData freeToolsSellerStatisticsData1 = new FreeToolsSellerStatisticsData();
            freeToolsSellerStatisticsData1.setExpense(0);
            freeToolsSellerStatisticsData1.setProfit(0);
            freeToolsSellerStatisticsData1.setSale(0);
            freeToolsSellerStatisticsData1.setTime("");
            graphData.add(freeToolsSellerStatisticsData1);

            FreeToolsSellerStatisticsData freeToolsSellerStatisticsData2 = new FreeToolsSellerStatisticsData();
            freeToolsSellerStatisticsData2.setExpense(0);
            freeToolsSellerStatisticsData2.setProfit(0);
            freeToolsSellerStatisticsData2.setSale(0);
            freeToolsSellerStatisticsData2.setTime("");
            graphData.add(freeToolsSellerStatisticsData2);

        } else if (graphData.size() < 2) {
            FreeToolsSellerStatisticsData freeToolsSellerStatisticsData = new FreeToolsSellerStatisticsData();
            freeToolsSellerStatisticsData.setExpense(0);
            freeToolsSellerStatisticsData.setProfit(0);
            freeToolsSellerStatisticsData.setSale(0);
            freeToolsSellerStatisticsData.setTime("");
            graphData.add(freeToolsSellerStatisticsData);

            FreeToolsSellerStatisticsData freeToolsSellerStatisticsData1 = new FreeToolsSellerStatisticsData();
            freeToolsSellerStatisticsData1.setExpense(0);
            freeToolsSellerStatisticsData1.setProfit(0);
            freeToolsSellerStatisticsData1.setSale(0);
            freeToolsSellerStatisticsData1.setTime("");
            graphData.add(freeToolsSellerStatisticsData1);
        } else if (graphData.size() < 3) {
            FreeToolsSellerStatisticsData freeToolsSellerStatisticsData = new FreeToolsSellerStatisticsData();
            freeToolsSellerStatisticsData.setExpense(0);
            freeToolsSellerStatisticsData.setProfit(0);
            freeToolsSellerStatisticsData.setSale(0);
            freeToolsSellerStatisticsData.setTime("");
            graphData.add(freeToolsSellerStatisticsData);
        }

        // GROUPS is the padded size, so the formatters label every index up to it. In
        // loadChartData's path this is always 3.
        GROUPS = graphData.size();
        XAXIS_VALUES.clear();
        for (int i = 0; i < graphData.size(); i++) {
            // A missing time from the server becomes "--" so that the label list stays aligned
            // with the entries.
            XAXIS_VALUES.add(graphData.get(i).getTime() != null ? graphData.get(i).getTime() : "--");

            salesYearEntry.add(new BarEntry(i, graphData.get(i).getSale()));
            expenseYearEntry.add(new BarEntry(i, graphData.get(i).getExpense()));
            profitYearEntry.add(new BarEntry(i, graphData.get(i).getProfit()));
        }
        if (graphData.size() < 3) {
            XAXIS_VALUES.add("");
        } else if (graphData.size() < 2) {
            XAXIS_VALUES.add("");
            XAXIS_VALUES.add("");
        } else if (graphData.size() < 1) {
            XAXIS_VALUES.add("");
            XAXIS_VALUES.add("");
            XAXIS_VALUES.add("");
        }

        //Bar Data Set
        BarDataSet firstDataSet = null;
        BarDataSet secondDataSet = null;
        BarDataSet thirdDataSet = null;

        // The series order here is the order of bars inside each group and of the legend entries.
        firstDataSet = new BarDataSet(salesYearEntry, ((BaseActivity) getActivity()).getFTString("sales",
                R.string.sales));
        secondDataSet = new BarDataSet(expenseYearEntry, ((BaseActivity) getActivity()).getFTString("expense",
                R.string.expense));
        thirdDataSet = new BarDataSet(profitYearEntry, ((BaseActivity) getActivity()).getFTString("profit",
                R.string.profit));

        firstDataSet.setColor(ColorTemplate.rgb("#56CCC3"));
        secondDataSet.setColor(ColorTemplate.rgb("#D02D41"));
        thirdDataSet.setColor(ColorTemplate.rgb("#FF8427"));

        List<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(firstDataSet);
        dataSets.add(secondDataSet);
        dataSets.add(thirdDataSet);

        BarData data = new BarData(dataSets);
        return data;
    }

    /**
     * Configures the grouped chart: it ignores touch, has no description, uses one-unit label
     * steps with labels centred on their groups at the top, and has a left axis that starts at
     * zero. It runs on every load, so each call installs a new formatter.
     */
    private void configureChartAppearance() {
        multiChart.setPinchZoom(true);
        multiChart.setDrawBarShadow(false);
        multiChart.setDrawValueAboveBar(true);
        multiChart.setDrawGridBackground(false);
        multiChart.getDescription().setEnabled(false);
        multiChart.setTouchEnabled(false);

        XAxis xAxis = multiChart.getXAxis();
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The formatter turns a float position into a label index by truncation. Positions
                // outside 0 to GROUPS get empty labels, which also keeps XAXIS_VALUES.get inside
                // the list.
                if (value >= 0 && value < GROUPS) {
                    return XAXIS_VALUES.get((int) value);
                } else {
                    return "";
                }
            }
        });
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(true);
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        // With grouped bars, centring puts each label in the middle of its one-unit group rather
        // than on the group's left edge.
        xAxis.setCenterAxisLabels(true);

        YAxis leftAxis = multiChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        // An extra 35 percent of headroom above the tallest bar leaves room for the values drawn
        // above the bars.
        leftAxis.setSpaceTop(35f);
        leftAxis.setAxisMinimum(0f);

        multiChart.getAxisRight().setEnabled(false);
        multiChart.getXAxis().setAxisMinimum(0);
        multiChart.getXAxis().setAxisMaximum(MAX_X_VALUE);
    }

    /**
     * Sets the grouped data, then spaces the groups with groupBars starting at x = 0. The group
     * space is 1 - (0.05 + 0.2) * GROUPS, which is 0.25 when GROUPS is 3, so every group is one
     * unit wide and the three fill the axis from 0 to 3.
     */
    private void prepareChartData(BarData data) {
        multiChart.setData(data);
        multiChart.getBarData().setBarWidth(BAR_WIDTH);
        multiChart.groupBars(0, 1 - ((BAR_SPACE + BAR_WIDTH) * GROUPS), BAR_SPACE);

        Legend legend = multiChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setYEntrySpace(10f);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(9f);
        legend.setTextSize(11f);
        legend.setXEntrySpace(10f);
        multiChart.invalidate();
    }

    private void loadChartData() {
        // Group 0 shows all three series in multiChart. Groups 1 to 3 show a single series in
        // chart. Only one of the two charts is visible at a time. A missing list is charted as
        // empty.
        if (freeToolsSellerStatistics.getGraphData() == null) {
            freeToolsSellerStatistics.setGraphData(new ArrayList<FreeToolsSellerStatisticsData>());
        }
        if (selectedGroup == 0) {
            multiChart.setVisibility(View.VISIBLE);
            chart.setVisibility(View.GONE);
            XAXIS_VALUES.clear();
            BarData data = null;
            // At most three entries are charted. A longer list is cut to its first three through
            // subList, which is a view backed by the original list. Three or fewer go in whole and
            // are padded to three.
            if (freeToolsSellerStatistics.getGraphData() != null && freeToolsSellerStatistics.getGraphData().size() <= 3) {
                data = createChartData(freeToolsSellerStatistics.getGraphData());
            } else {
                data = createChartData(freeToolsSellerStatistics.getGraphData().subList(0, 3));
            }

            // The appearance is set before the data so that the formatter and the axis limits are
            // in place when prepareChartData invalidates the chart.
            configureChartAppearance();
            prepareChartData(data);
        } else {
            loadSingleBarChart();
        }
    }

    /**
     * Shows the single-series chart in place of the grouped one and configures its axes and
     * legend, then fills it through setData and redraws.
     */
    private void loadSingleBarChart() {
        multiChart.setVisibility(View.GONE);
        chart.setVisibility(View.VISIBLE);

        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);

        chart.getDescription().setEnabled(false);

        chart.setPinchZoom(false);

        chart.setDrawGridBackground(false);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        chart.setTouchEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        // Up to seven labels are allowed, but only indexes below GROUPS get text.
        xAxis.setLabelCount(7);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (value >= 0 && value < GROUPS) {
                    return XAXIS_VALUES.get((int) value);
                } else {
                    return "";
                }
            }
        });

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setLabelCount(7, false);
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinimum(0f);

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setXEntrySpace(4f);

        // setData must run before invalidate, because it refills XAXIS_VALUES, which the formatter
        // reads while drawing.
        setData();
        chart.invalidate();
    }

    // formats an amount in lakhs ("l") or thousands ("k")
    private String currencyString(Integer amount) {
        // amount must be non-null, because toString runs before the try block and so outside its
        // catch.
        String result = amount.toString();
        try {
            DecimalFormat format = new DecimalFormat("#.##");
            // The integer division catches any magnitude of at least 100000 in either sign.
            // Examples: 250000 gives "2.5l", -150000 gives "-1.5l", 45000 gives "45k", 999 is
            // returned as "999", and 1234567 gives "12.35l" under the "#.##" pattern.
            if (Math.abs(amount / 100000) >= 1) {
                return format.format(amount / 100000.0) + "l";
            }
            double thousands = amount / 1000.0;
            if (!(Math.abs(thousands) >= 1.0)) {
                return amount.toString();
            }
            return format.format(amount / 1000.0) + "k";
        } catch (Exception e) {
            return result;
        }
    }

    /**
     * The today, tomorrow and later tiles open the active orders screen with 0, 1 and 2
     * respectively.
     */
    private void onTodayOrdersClick(View v) {
        navigator.gotoFreeToolsActiveOrders(0);
    }

    private void onTomorrowOrdersClick(View v) {
        navigator.gotoFreeToolsActiveOrders(1);
    }

    private void onOtherDaysOrdersClick(View v) {
        navigator.gotoFreeToolsActiveOrders(2);
    }

    /**
     * Neither card handler checks the user id, so both need a numeric saved id for
     * Integer.valueOf.
     */
    private void onMenuItemsCardClick(View v) {
        BaseActivity.trackFreeToolsEvent("cb_menu_items_click",
                preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
        navigator.gotoFreeToolsMenuItemsList();
    }

    private void onBuyersCardClick(View v) {
        BaseActivity.trackFreeToolsEvent("cb_buyers_click",
                preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
        navigator.gotoFreeToolsAllBuyersActivity();
    }

    private void onConfirmedOrdersClick(View v) {
        navigator.gotoFreeToolsStoreConfirmedOrdersActivity();
    }

    /**
     * Pending orders open the store orders screen with no argument, and rejected orders open the
     * same screen with 1.
     */
    private void onPendingOrdersClick(View v) {
        navigator.gotoFreeToolsStoreOrdersActivity();
    }

    private void onRejectedOrdersClick(View v) {
        navigator.gotoFreeToolsStoreOrdersActivity(1);
    }

    /**
     * Logs the history event without a user-id guard, so it needs a numeric saved id, then opens
     * order history.
     */
    private void onOrderHistoryClick(View v) {
        ((BaseActivity) getActivity()).trackFreeToolsEvent("cb_view_order_history",
                preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), getActivity());

        navigator.gotoFreeToolsOrderHistory();
    }

    /**
     * Logs three events, then starts at buyer search when buyers exist, or at the new-user buyer
     * creation screen with false.
     */
    private void onAddOrderShortcutClick(View v) {
        if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {

            ((BaseActivity) getActivity()).trackFreeToolsEvent("cb_add_order_single_order", preferences.getAccessToken(),
                    Integer.valueOf(preferences.getUserID()), getActivity());
            ((BaseActivity) getActivity()).trackFreeToolsEvent("cb_add_order_quick_links", preferences.getAccessToken(),
                    Integer.valueOf(preferences.getUserID()), getActivity());
            ((BaseActivity) getActivity()).trackFreeToolsEvent("freeToolsCreateSingleOrder", preferences.getAccessToken(),
                    Integer.valueOf(preferences.getUserID()), getActivity());
        }
        if (customerCount > 0) {
            navigator.gotoFreeToolsBuyerSearchActivity(true, false, null, null, null);
        } else {
            navigator.gotoFreeToolsCreateBuyerNewUserActivity(false);
        }
    }

    private void onQuickAddOrderClick(View v) {


        if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {

            ((BaseActivity) getActivity()).trackFreeToolsEvent("cb_add_order_single_order", preferences.getAccessToken(),
                    Integer.valueOf(preferences.getUserID()), getActivity());
            ((BaseActivity) getActivity()).trackFreeToolsEvent("cb_add_order_quick_links", preferences.getAccessToken(),
                    Integer.valueOf(preferences.getUserID()), getActivity());
            ((BaseActivity) getActivity()).trackFreeToolsEvent("freeToolsCreateSingleOrder", preferences.getAccessToken(),
                    Integer.valueOf(preferences.getUserID()), getActivity());
        }
        if (customerCount > 0) {
            navigator.gotoFreeToolsBuyerSearchActivity(true, false, null, null, null);
        } else {
            navigator.gotoFreeToolsCreateBuyerNewUserActivity(false);
        }
    }

    /**
     * Both add-buyer links log the same event and open the buyers list with true.
     */
    private void onAddBuyerClick(View v) {

        if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {

            ((BaseActivity) getActivity()).trackFreeToolsEvent("cb_add_buyer_quick_links", preferences.getAccessToken(),
                    Integer.valueOf(preferences.getUserID()), getActivity());
        }
        navigator.gotoFreeToolsAllBuyersActivity(true);
    }

    private void onAddBuyerShortcutClick(View v) {

        if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {

            ((BaseActivity) getActivity()).trackFreeToolsEvent("cb_add_buyer_quick_links", preferences.getAccessToken(),
                    Integer.valueOf(preferences.getUserID()), getActivity());
        }
        navigator.gotoFreeToolsAllBuyersActivity(true);
    }

    /**
     * Both add-menu-item links log the same event and open menu item creation.
     */
    private void onAddMenuItemClick(View v) {


        if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {

            ((BaseActivity) getActivity()).trackFreeToolsEvent("cb_add_menu_item_quick_links", preferences.getAccessToken(),
                    Integer.valueOf(preferences.getUserID()), getActivity());
        }
        navigator.gotoFreeToolsCreateMenuItemActivity();
    }

    private void onAddMenuItemShortcutClick(View v) {

        if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {

            ((BaseActivity) getActivity()).trackFreeToolsEvent("cb_add_menu_item_quick_links", preferences.getAccessToken(),
                    Integer.valueOf(preferences.getUserID()), getActivity());
        }
        navigator.gotoFreeToolsCreateMenuItemActivity();
    }

    /**
     * Logs a view event through the static call and a share event through the activity, then opens
     * the merged menu screen with 0.
     */
    private void onShareMenuClick(View v) {
        if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
            BaseActivity.trackFreeToolsEvent("cb_view_menus", preferences.getAccessToken(),
                    Integer.valueOf(preferences.getUserID()), getActivity());
            ((BaseActivity) getActivity()).trackFreeToolsEvent("cb_share_menu_quick_links", preferences.getAccessToken(),
                    Integer.valueOf(preferences.getUserID()), getActivity());
        }
        navigator.gotoFreeToolsMergedMenuActivity(0);
    }

    private void onShareMenuShortcutClick(View v) {
        if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
            BaseActivity.trackFreeToolsEvent("cb_view_menus", preferences.getAccessToken(),
                    Integer.valueOf(preferences.getUserID()), getActivity());
            ((BaseActivity) getActivity()).trackFreeToolsEvent("cb_share_menu_quick_links", preferences.getAccessToken(),
                    Integer.valueOf(preferences.getUserID()), getActivity());
        }
        navigator.gotoFreeToolsMergedMenuActivity(0);
    }

    /**
     * Opens the delivery home once its terms have been accepted, and the delivery intro flow
     * otherwise. The quick-link variants below make the same choice and also check that
     * preferences exists.
     */
    private void onDelhiveryBannerClick(View v) {
        if (preferences.getDelhiveryTOSAcceptance()) {
            navigator.gotoDeliveryHome();
        } else {
            navigator.gotoDeliveryFTUE("DELIVERY");
        }
    }

    private void onDelhiveryClick(View v) {
        if (preferences != null && preferences.getDelhiveryTOSAcceptance()) {
            navigator.gotoDeliveryHome();
        } else {
            navigator.gotoDeliveryFTUE("DELIVERY");
        }
    }

    private void onDelhiveryShortcutClick(View v) {
        if (preferences != null && preferences.getDelhiveryTOSAcceptance()) {
            navigator.gotoDeliveryHome();
        } else {
            navigator.gotoDeliveryFTUE("DELIVERY");
        }
    }

    private void onDelhiveryLinkClick(View v) {
        if (preferences.getDelhiveryTOSAcceptance()) {
            navigator.gotoDeliveryHome();
        } else {
            navigator.gotoDeliveryFTUE("DELIVERY");
        }
    }

    /**
     * Both add-expense links log the same event and open expense creation.
     */
    private void onAddExpenseClick(View v) {


        if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {

            ((BaseActivity) getActivity()).trackFreeToolsEvent("cb_add_expense_quick_links", preferences.getAccessToken(),
                    Integer.valueOf(preferences.getUserID()), getActivity());
        }
        navigator.gotoFreeToolsCreateExpenseActivity();
    }

    private void onAddExpenseShortcutClick(View v) {

        if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {

            ((BaseActivity) getActivity()).trackFreeToolsEvent("cb_add_expense_quick_links", preferences.getAccessToken(),
                    Integer.valueOf(preferences.getUserID()), getActivity());
        }
        navigator.gotoFreeToolsCreateExpenseActivity();

    }

    /**
     * Makes the same choice as onStoreQuickLinkClick: share when the store is active, activate
     * when it is not, and create a store when no store id is saved.
     */
    private void onStoreShortcutClick(View v) {
        if (preferences.getStoreId() != null) {

            if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
                ((BaseActivity) getActivity()).trackFreeToolsEvent("cb_share_store_quick_links", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), getActivity());
            }

            if (freeToolsPostLiveStore != null && freeToolsPostLiveStore.getStatus() != null && freeToolsPostLiveStore.getStatus() == 1) {
                initShareBottomSheet();

                shareBottomSheetDialog.show();
            } else {
                //Show activate store bottom sheet
                showActivateStoreBottomSheet();
            }

        } else {
            if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
                ((BaseActivity) getActivity()).trackFreeToolsEvent("cb_create_store_quick_links", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), getActivity());
                ((BaseActivity) getActivity()).trackFreeToolsEvent("cb_create_store", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), getActivity());
            }
            navigator.gotoFreeToolsLiveStoreDetailsActivity();
        }
    }

    /**
     * The stores tutorial is reached both from here and from the learn-more action shown when
     * there is no store.
     */
    private void onStoresFtueClick(View v) {
        navigator.gotoFreeToolsStoresFTUEActivity();
    }

    private void onLearnMoreClick(View v) {
        navigator.gotoFreeToolsStoresFTUEActivity();
    }

    /**
     * Needs freeToolsPostLiveStore, because initShareBottomSheet reads the store's name and URL
     * from it.
     */
    private void onShareStoreClick(View v) {
        initShareBottomSheet();

        shareBottomSheetDialog.show();
    }

    /**
     * Logs the create-store event with the static tracker and opens store creation.
     */
    private void onCreateStoreClick(View v) {
        BaseActivity.trackFreeToolsEvent("stcr_create_store_pressed",
                preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), getActivity());
        navigator.gotoFreeToolsLiveStoreDetailsActivity();
    }

    private void onShareStoreLinkClick(View v) {
        initShareBottomSheet();

        shareBottomSheetDialog.show();
    }

    /**
     * Copies the cached store's share URL as plain text, so freeToolsPostLiveStore must be set,
     * and confirms with a toast.
     */
    private void onCopyStoreLinkClick(View v) {
        ClipboardManager clipboard = (ClipboardManager)
                getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("storeLink", freeToolsPostLiveStore.getShareUrl());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(mContext, ((BaseActivity) getActivity()).getFTString("store_link_copied",
                R.string.store_link_copied), Toast.LENGTH_SHORT).show();
    }

    /**
     * The view-store actions log the same event and switch the landing activity to its store tab,
     * which needs this fragment to be hosted by that activity.
     */
    private void onActiveViewStoreClick(View v) {
        BaseActivity.trackFreeToolsEvent("cb_view_store",
                preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), getActivity());
        ((FreeToolsNewLandingActivity) getActivity()).gotoStoreTab();
    }

    private void onPausedNoPendingViewStoreClick(View v) {
        BaseActivity.trackFreeToolsEvent("cb_view_store",
                preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), getActivity());
        ((FreeToolsNewLandingActivity) getActivity()).gotoStoreTab();
    }

    private void onPausedViewStoreClick(View v) {
        BaseActivity.trackFreeToolsEvent("cb_view_store",
                preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), getActivity());
        ((FreeToolsNewLandingActivity) getActivity()).gotoStoreTab();
    }

    private void onCopyActiveStoreLinkClick(View v) {
        ClipboardManager clipboard = (ClipboardManager)
                getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("storeLink", freeToolsPostLiveStore.getShareUrl());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(mContext, ((BaseActivity) getActivity()).getFTString("store_link_copied",
                R.string.store_link_copied), Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the summary details screen.
     */
    private void onViewOrderDetailsClick(View v) {
        navigator.gotoFreeToolsSummaryDetailsActivity();
    }

    private void onInsightHelpClick(View v) {
        navigator.gotoDishInsightFTUEActivity(customerCount, ordersCount, false);
    }

    private void onViewSampleReportClick(View v) {
        navigator.gotoDishInsightFTUEActivity(customerCount, ordersCount, false);
    }

    /**
     * Fetches the survey banner settings. When the banner is on, it stores the server's
     * registration link and shows the page banner; otherwise, or on failure, it hides the banner
     * and any survey sheet. This callback does not touch apiCallCount, so it is not one of the
     * five counted responses.
     */
    private void getCovidSurvey() {
        Call<FreeToolsCovidSurveyDataResponse> covidSurveyCall = TrendingImageApiClient.getClient(mContext)
                .create(FreeToolsService.class).getCovidSurvey(preferences.getAccessToken());
        // Logs the full request URL for debugging.
        CustomLog.e("Kitchen Pal", covidSurveyCall.request().url().toString());
        covidSurveyCall.enqueue(new Callback<FreeToolsCovidSurveyDataResponse>() {
            @Override
            public void onResponse(Call<FreeToolsCovidSurveyDataResponse> call, Response<FreeToolsCovidSurveyDataResponse> response) {
                if (response != null && response.isSuccessful() && response.body() != null
                        && response.body().getData() != null && response.body().getData().getCovidMealsInfo() != null
                        && response.body().getData().getCovidMealsInfo().getCovidMealsBannerVisible()) {
                    covidSurveyUrl = response.body().getData().getCovidMealsInfo().getRegistrationLink();
                    // The lambda reads covidSurveyUrl when it is clicked, not when it is created,
                    // so a later response that changes the link is picked up.
                    registerNow.setOnClickListener((View v) -> {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(covidSurveyUrl));
                        startActivity(intent);
                    });
                    surveyCovidLayout.setVisibility(View.VISIBLE);
                } else {
                    surveyCovidLayout.setVisibility(View.GONE);
                    if (covidBottomSheet != null) {
                        covidBottomSheet.hide();
                    }
                }
            }

            @Override
            public void onFailure(Call<FreeToolsCovidSurveyDataResponse> call, Throwable t) {
                surveyCovidLayout.setVisibility(View.GONE);
                if (covidBottomSheet != null) {
                    covidBottomSheet.hide();
                }
            }
        });
    }

    /**
     * Fetches dish insight progress with the arguments 0 and 4. It shows the weekly insight card
     * once enough orders are recorded, and a progress bar otherwise.
     */
    private void getInsights() {
        NodeTSApiClient.getFreeToolsClient(getActivity()).create(FreeToolsService.class)
                .getDishInsights(BaseActivity.getHeaderMap(preferences.getAccessToken()), preferences.getUserID(), 0, 4)
                .enqueue(new Callback<DishInsightResponse>() {
                    @Override
                    public void onResponse(Call<DishInsightResponse> call, Response<DishInsightResponse> response) {
                        // The counter is updated before the isAdded check, so a detached fragment
                        // still counts toward hiding the progress dialog.
                        if (++apiCallCount >= 5) {
                            apiCallCount = 0;
                            FoodyBuddyApplication.hideProgressDialog();
                        }
                        if (!isAdded()) {
                            return;
                        }
                        if (response.isSuccessful() && response.body() != null && response.body().getDishInsightData() != null
                                && response.body().getDishInsightData().getMenuItemInsights() != null) {
                            int requiredOrdersCount = response.body().getDishInsightData().getMenuItemInsights().getRequiredOrdersCount();
                            int recordedOrdersCount = response.body().getDishInsightData().getMenuItemInsights().getOrdersCount();
                            if (getActivity() != null) {
                                // The required count fills the record_100_orders text, so the
                                // description follows the server's threshold and not a fixed
                                // number.
                                add100RecordDescText.setText(String.format(((BaseActivity) getActivity()).getFTString("record_100_orders",
                                        R.string.record_100_orders), requiredOrdersCount));
                            }
                            // Example: required 100 and recorded 37 shows the progress layout with
                            // a bar of max 100 at 37 and the text filled with 37 and 100. Recorded
                            // 120 shows the weekly insight card.
                            if (recordedOrdersCount >= requiredOrdersCount) {
                                noInsightLayout.setVisibility(View.GONE);
                                weeklyInsightLayout.setVisibility(View.VISIBLE);
                            } else {
                                noInsightLayout.setVisibility(View.VISIBLE);
                                weeklyInsightLayout.setVisibility(View.GONE);
                                orderCountProgressBar.setMax(requiredOrdersCount);
                                orderCountProgressBar.setProgress(recordedOrdersCount);
                                addedRecordCountText.setText(String.format(((BaseActivity) getActivity()).getFTString("count_orders_recorded",
                                        R.string.count_orders_recorded), recordedOrdersCount, requiredOrdersCount));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<DishInsightResponse> call, Throwable t) {
                        // On failure the progress layout is shown with zero progress and the text
                        // filled with 0 and 0.
                        if (++apiCallCount >= 5) {
                            apiCallCount = 0;
                            FoodyBuddyApplication.hideProgressDialog();
                        }
                        CustomLog.e("Error GET dish insight", t.toString());
                        if (!isAdded()) {
                            return;
                        }
                        noInsightLayout.setVisibility(View.VISIBLE);
                        weeklyInsightLayout.setVisibility(View.GONE);
                        orderCountProgressBar.setProgress(0);
                        addedRecordCountText.setText(String.format(((BaseActivity) getActivity()).getFTString("count_orders_recorded",
                                R.string.count_orders_recorded), 0, 0));
                    }
                });
    }

    /**
     * Fetches today, tomorrow and later order counts plus the total. It chooses between the
     * new-user layout and the existing-orders layout, and handles an expired token by returning to
     * the splash screen.
     */
    private void getOrderCount() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        TrendingImageService trendingImageService = NodeTSApiClient.getFreeToolsClient(getActivity()).create(TrendingImageService.class);
        // Creates a new Preferences for the token and another for the user id instead of using the
        // preferences field.
        trendingImageService.getFreeToolsActiveOrderCount(((BaseActivity) getActivity()).getHeaderMap(new Preferences(getActivity()).getAccessToken()),
                new Preferences(getActivity()).getUserID()).enqueue(new Callback<FreeToolsActiveOrderCountResponse>() {
            @Override
            public void onResponse(Call<FreeToolsActiveOrderCountResponse> call, Response<FreeToolsActiveOrderCountResponse> response) {
                if (++apiCallCount >= 5) {
                    apiCallCount = 0;
                    FoodyBuddyApplication.hideProgressDialog();
                }
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()
                        && response.body().getFreeToolsActiveOrderCountData() != null) {
                    FreeToolsActiveOrderCountData data = response.body().getFreeToolsActiveOrderCountData();
                    ordersCount = data.getTotalOrdersCount();
                    // The new-user layout appears only when both counts are zero or below.
                    // pendingOrderCount holds whatever the store-orders callback or refreshViews
                    // has set so far, and it is still 0 if neither has run.
                    if (ordersCount <= 0 && pendingOrderCount <= 0) {
                        newUserLayout.setVisibility(View.VISIBLE);
                        existingOrdersLayout.setVisibility(View.GONE);
                        newUserGraph.setVisibility(View.VISIBLE);
                        graphLayout.setVisibility(View.GONE);
                    } else {
                        newUserLayout.setVisibility(View.GONE);
                        existingOrdersLayout.setVisibility(View.VISIBLE);
                        newUserGraph.setVisibility(View.GONE);
                        graphLayout.setVisibility(View.VISIBLE);
                    }
                    CustomLog.e("getOrderCount >>>", "preferences.getUserFeedbackStatus() : " + preferences.getUserFeedbackStatus());
                    CustomLog.e("getOrderCount >>>", "data.getTotalOrdersCount() : " + data.getTotalOrdersCount());
                    // This moves the feedback status one way only, from DEFAULT to
                    // SHOW_FEEDBACK_POPUP, once any order exists. The status read from preferences
                    // must be non-null for equalsIgnoreCase.
                    if (data.getTotalOrdersCount() > 0 && preferences.getUserFeedbackStatus().equalsIgnoreCase("DEFAULT")) {
                        preferences.setUserFeedbackStatus("SHOW_FEEDBACK_POPUP");
                    }
                    todayOrdersCountTextView.setText(String.valueOf(data.getTodayOrderCount()));
                    tomorrowOrdersCountTextView.setText(String.valueOf(data.getTomorrowOrderCount()));
                    otherDaysOrdersCountTextView.setText(String.valueOf(data.getOtherDaysOrderCount()));
                    // The view-all link is hidden after a successful response.
                    viewAllOrdersText.setVisibility(View.GONE);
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
                } else {
                    newUserLayout.setVisibility(View.VISIBLE);
                    existingOrdersLayout.setVisibility(View.GONE);
                    newUserGraph.setVisibility(View.VISIBLE);
                    graphLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<FreeToolsActiveOrderCountResponse> call, Throwable t) {
                if (++apiCallCount >= 5) {
                    apiCallCount = 0;
                    FoodyBuddyApplication.hideProgressDialog();
                }
                newUserLayout.setVisibility(View.VISIBLE);
                existingOrdersLayout.setVisibility(View.GONE);
                newUserGraph.setVisibility(View.VISIBLE);
                graphLayout.setVisibility(View.GONE);
                if (isAdded()) {
                    Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("ft_toast_something_went_wrong",
                            R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
                CustomLog.e("Error Orders Count", t.toString());
            }
        });
    }

    /**
     * Requests statistics for one window with the given grouping. On success it shows the first
     * graph entry's amounts and time and redraws the chart for the current group. The callback
     * increments apiCallCount every time, including for requests made outside resetAndCallApis.
     */
    private void getStatistics(String startTime, String endTime, String group) {
        NodeTSApiClient.getFreeToolsClient(getActivity()).create(FreeToolsService.class)
                .getStatistics(BaseActivity.getHeaderMap(new Preferences(getActivity()).getAccessToken()), startTime, endTime, group)
                .enqueue(new Callback<FreeToolsGetStatisticsResponse>() {
                    @Override
                    public void onResponse(Call<FreeToolsGetStatisticsResponse> call, Response<FreeToolsGetStatisticsResponse> response) {
                        if (++apiCallCount >= 5) {
                            apiCallCount = 0;
                            FoodyBuddyApplication.hideProgressDialog();
                        }
                        // isAdded is checked before any view is touched, because the response can
                        // arrive after the view has been torn down.
                        if (isAdded() && response != null && response.isSuccessful() && response.body() != null
                                && response.body().getData() != null && response.body().getData().getSellerStatistics() != null) {
                            freeToolsSellerStatistics = response.body().getData().getSellerStatistics();
                            if (freeToolsSellerStatistics.getGraphData() != null && freeToolsSellerStatistics.getGraphData().size() > 0) {
                                FreeToolsSellerStatisticsData firstData = freeToolsSellerStatistics.getGraphData().get(0);
                                // The cards show the first entry, the newest period, after the
                                // rupee symbol. Example: a sale of 45000 is shown as the symbol
                                // followed by "45k".
                                salesAmountText.setText(getString(R.string.rupee_symbol) + " " + currencyString(firstData.getSale()));
                                profitAmountText.setText(getString(R.string.rupee_symbol) + " " + currencyString(firstData.getProfit()));
                                expenseAmountText.setText(getString(R.string.rupee_symbol) + " " + currencyString(firstData.getExpense()));
                                statisticsTitle.setText(((BaseActivity) getActivity()).getFTString("metrics_for", R.string.metrics_for)
                                        + " " + firstData.getTime());
                            }
                            // loadChartData runs even when the graph list is empty or missing. It
                            // replaces a missing list with an empty one and pads it to three zero
                            // entries.
                            loadChartData();
                        }
                    }

                    @Override
                    public void onFailure(Call<FreeToolsGetStatisticsResponse> call, Throwable t) {
                        if (++apiCallCount >= 5) {
                            apiCallCount = 0;
                            FoodyBuddyApplication.hideProgressDialog();
                        }
                        if (isAdded()) {
                            // The failure toast adds the throwable's text after the generic
                            // message.
                            Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("ft_toast_something_went_wrong",
                                    R.string.ft_toast_something_went_wrong) + t.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Fetches dashboard counts and the store. It saves the store's id, name and delivery details
     * to preferences, toggles the activity's store edit icon and keeps the balance-check URL only
     * when it contains http, then calls refreshSummaryData.
     */
    private void getSummary() {
        NodeTSApiClient.getFreeToolsV2Client(getActivity()).create(TrendingImageService.class)
                .getFreeToolsDashboardSummary(BaseActivity.getHeaderMap(new Preferences(mContext).getAccessToken()),
                        new Preferences(mContext).getUserID()).enqueue(new Callback<FreeToolsDashboardSummaryResponse>() {
            @Override
            public void onResponse(Call<FreeToolsDashboardSummaryResponse> call, Response<FreeToolsDashboardSummaryResponse> response) {
                if (++apiCallCount >= 5) {
                    apiCallCount = 0;
                    FoodyBuddyApplication.hideProgressDialog();
                }
                // A 401 clears the token and opens the splash screen. This path does not use
                // isBackToSplash and does not finish the activity.
                if (response != null && response.code() == 401) {
                    Analytics.logEvent("AUTH_TOKEN_FAILURE");
                    preferences.saveAccessToken(null);
                    navigator.gotoSplashActivity();
                } else if (response != null) {
                    if (response.isSuccessful() && response.body() != null && response.body().isSuccess()
                            && response.body().getFreeToolsCountData() != null
                            && response.body().getFreeToolsCountData().getFreeToolsBuddyDashboardData() != null) {
                        freeToolsBuddyDashboardData = response.body().getFreeToolsCountData().getFreeToolsBuddyDashboardData();
                        // With a store, its id, name and delivery mode and address are saved.
                        // Without one, the saved id and name are cleared, which switches the store
                        // links to their create-store labels.
                        if (freeToolsBuddyDashboardData.getStore() != null) {
                            freeToolsPostLiveStore = freeToolsBuddyDashboardData.getStore();
                            preferences.setStoreId(freeToolsBuddyDashboardData.getStore().getId());
                            preferences.setStoreName(freeToolsBuddyDashboardData.getStore().getName());
                            if (freeToolsBuddyDashboardData.getStore().getDeliveryDetails() != null) {
                                preferences.setStoreDeliveryType(freeToolsBuddyDashboardData.getStore().getDeliveryDetails().getMode());
                                preferences.setStorePickupAddress(freeToolsBuddyDashboardData.getStore().getDeliveryDetails().getAddress());
                            }
                            if (getActivity() != null && getActivity() instanceof FreeToolsNewLandingActivity) {
                                ((FreeToolsNewLandingActivity) getActivity()).hideUnHideStoreEditIcon(false);
                            }
                        } else {
                            if (getActivity() != null && getActivity() instanceof FreeToolsNewLandingActivity) {
                                ((FreeToolsNewLandingActivity) getActivity()).hideUnHideStoreEditIcon(true);
                            }
                            preferences.setStoreId(null);
                            preferences.setStoreName(null);
                        }
                        if (freeToolsBuddyDashboardData.getAdvanceBalanceCheckUrl() != null
                                && freeToolsBuddyDashboardData.getAdvanceBalanceCheckUrl().toLowerCase().contains("http")) {
                            preferences.setAdvancebalanceCheckUrl(freeToolsBuddyDashboardData.getAdvanceBalanceCheckUrl());
                        } else {
                            preferences.setAdvancebalanceCheckUrl(null);
                        }
                    }
                    // This runs for any non-401 response, so an unsuccessful reply redraws from
                    // the dashboard data cached earlier, if there is any.
                    refreshSummaryData();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsDashboardSummaryResponse> call, Throwable t) {
                if (++apiCallCount >= 5) {
                    apiCallCount = 0;
                    FoodyBuddyApplication.hideProgressDialog();
                }
                if (isAdded()) {
                    Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("ft_toast_something_went_wrong",
                            R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
                CustomLog.e("Error Orders Count", t.toString());
            }
        });
    }

    /**
     * Redraws the product and buyer counts and the store section from freeToolsBuddyDashboardData.
     * It also shows the overlay-permission prompt whenever a store exists and the permission is
     * missing. The outer guard skips everything once the fragment is detached or the activity is
     * finishing.
     */
    private void refreshSummaryData() {
        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
            if (freeToolsBuddyDashboardData != null) {
                freeToolsPostLiveStore = freeToolsBuddyDashboardData.getStore();
                if (isAdded()) {
                    // ask for the overlay permission once a store exists
                    if (freeToolsPostLiveStore != null && freeToolsPostLiveStore.getId() != null
                            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getActivity())) {
                        // The prompt is built on every refresh while the permission is missing. OK
                        // opens the system overlay settings for this package with request code 0.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(((BaseActivity) getActivity()).getFTString("draw_over_store_permission_msg",
                                R.string.draw_over_store_permission_msg));
                        builder.setPositiveButton(((BaseActivity) getActivity()).getFTString("toast_okay", R.string.toast_okay),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                                Uri.parse("package:" + getActivity().getPackageName()));
                                        startActivityForResult(intent, 0);
                                        dialog.cancel();
                                    }
                                });
                        builder.create().show();
                    }
                }
                // Zero or a negative count shows "0" and saves 0.
                if (freeToolsBuddyDashboardData.getMenuItemsCount() > 0) {
                    productsCountText.setText(String.valueOf(freeToolsBuddyDashboardData.getMenuItemsCount()));
                    preferences.setMenuItemCount(freeToolsBuddyDashboardData.getMenuItemsCount());
                } else {
                    productsCountText.setText("0");
                    preferences.setMenuItemCount(0);
                }
                // The buyer count is updated only when it is above zero, so a later response of 0
                // leaves the earlier customerCount and text in place.
                if (freeToolsBuddyDashboardData.getBuyersCount() > 0) {
                    customerCount = freeToolsBuddyDashboardData.getBuyersCount();
                    customersCountText.setText(String.valueOf(freeToolsBuddyDashboardData.getBuyersCount()));
                }
                if (preferences.getStoreId() == null) {
                    flbStoreTextview.setText(((BaseActivity) getActivity()).getFTString("ftl_create_store", R.string.ftl_create_store));
                    flStoreTextview.setText(((BaseActivity) getActivity()).getFTString("ftl_create_store", R.string.ftl_create_store));
                    // Five products is the threshold. At five or more, the create-store action is
                    // offered; below five, the actions are to add products and learn about stores.
                    if (freeToolsBuddyDashboardData.getMenuItemsCount() >= 5) {
                        // The flags overload of Html.fromHtml exists from API 24. Older versions
                        // use the single-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            storeStatusText.setText(Html.fromHtml(((BaseActivity) getActivity()).getFTString("create_a_free_online_store",
                                    R.string.create_a_free_online_store), Html.FROM_HTML_MODE_COMPACT));
                        } else {
                            storeStatusText.setText(Html.fromHtml(((BaseActivity) getActivity()).getFTString("create_a_free_online_store",
                                    R.string.create_a_free_online_store)));
                        }
                        firstCtaText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.store_white, 0, 0, 0);
                        firstCtaText.setText(((BaseActivity) getActivity()).getFTString("ftl_create_store", R.string.ftl_create_store));
                        secondCtaText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.question_red, 0, 0, 0);
                        secondCtaText.setText(((BaseActivity) getActivity()).getFTString("sf_learn_more", R.string.sf_learn_more));
                        shareStoreLinkLayout.setVisibility(View.GONE);
                        singleCtaLayout.setVisibility(View.GONE);
                        doubleCtaLayout.setVisibility(View.VISIBLE);
                        firstCtaLayout.setOnClickListener((View v) -> onCreateStoreClick(v));
                        secondCtaLayout.setOnClickListener((View v) -> onLearnMoreClick(v));
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            storeStatusText.setText(Html.fromHtml(((BaseActivity) getActivity()).getFTString("add_at_least_5_products_to_unlock_your_free_online_store",
                                    R.string.add_at_least_5_products_to_unlock_your_free_online_store), Html.FROM_HTML_MODE_COMPACT));
                        } else {
                            storeStatusText.setText(Html.fromHtml(((BaseActivity) getActivity()).getFTString("add_at_least_5_products_to_unlock_your_free_online_store",
                                    R.string.add_at_least_5_products_to_unlock_your_free_online_store)));
                        }
                        firstCtaText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.single_order_white, 0, 0, 0);
                        firstCtaText.setText(((BaseActivity) getActivity()).getFTString("add_new_products", R.string.add_new_products));
                        secondCtaText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.question_red, 0, 0, 0);
                        secondCtaText.setText(((BaseActivity) getActivity()).getFTString("sf_learn_more", R.string.sf_learn_more));
                        shareStoreLinkLayout.setVisibility(View.GONE);
                        singleCtaLayout.setVisibility(View.GONE);
                        doubleCtaLayout.setVisibility(View.VISIBLE);
                        firstCtaLayout.setOnClickListener((View v) -> onAddProductsClick(v));
                        secondCtaLayout.setOnClickListener((View v) -> onStoresFtueClick(v));
                    }
                } else {
                    if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
                        flStoreTextview.setText(((BaseActivity) getActivity()).getFTString("share_store", R.string.share_store));
                        flbStoreTextview.setText(((BaseActivity) getActivity()).getFTString("share_store", R.string.share_store));
                    }
                    // With a store, the pending-orders block is shown and its empty text hidden.
                    // getStoreOrdersCountHeader may show that text again when both counts are
                    // zero.
                    existingPendingOrdersLayout.setVisibility(View.VISIBLE);
                    noPendingOrderText.setVisibility(View.GONE);
                    // A null status counts as active here; only a non-null status other than 1
                    // shows the paused layout.
                    if (freeToolsPostLiveStore.getStatus() != null && freeToolsPostLiveStore.getStatus() != 1) {
                        setPausedStorePendingOrderViews();
                    } else {
                        setActiveStorePendingOrderViews();
                    }
                }
            }
        }
    }

    /**
     * Resets the shared counter, shows the progress dialog and starts the six dashboard requests.
     * Five of them count toward hiding the dialog; the survey request does not. onViewCreated has
     * already started one statistics request through findViews before this reset, but callbacks
     * run later on the main thread, so every one of them counts after the reset.
     */
    private void resetAndCallApis() {
        if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
            apiCallCount = 0;
            FoodyBuddyApplication.showProgressDialog(((BaseActivity) getActivity()).getFTString("dialog_please_wait", R.string.dialog_please_wait));
            getSummary();
            getStoreOrdersCountHeader();
            getOrderCount();
            getCovidSurvey();
            // Reads the adapter's selected window, so loadStatistics must have created the adapter
            // before this runs.
            getStatistics(adapter.getSelected().getStartTime(), adapter.getSelected().getEndTime(), groupFilter);
            getInsights();
        }
    }

    /**
     * Shows share and copy actions for an active store. The copy handler reads the cached store's
     * URL.
     */
    private void setActiveStoreNoPendingOrderViews() {
        doubleCtaLayout.setVisibility(View.VISIBLE);
        shareStoreLinkLayout.setVisibility(View.GONE);
        singleCtaLayout.setVisibility(View.GONE);
        storeStatusText.setText(((BaseActivity) getActivity()).getFTString("share_your_store_with_your_customers",
                R.string.share_your_store_with_your_customers));
        firstCtaText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.share_white_icon, 0, 0, 0);
        firstCtaText.setText(((BaseActivity) getActivity()).getFTString("share_store", R.string.share_store));
        secondCtaText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.copy_icon_red, 0, 0, 0);
        secondCtaText.setText(((BaseActivity) getActivity()).getFTString("copy_store_link", R.string.copy_store_link));
        firstCtaLayout.setOnClickListener((View v) -> onShareStoreClick(v));
        secondCtaLayout.setOnClickListener((View v) -> onCopyStoreLinkClick(v));
    }

    /**
     * Active-store layout: share store and copy link, with the share URL written into the link
     * text and a view-store handler on the single action. The single-action layout itself stays
     * hidden.
     */
    private void setActiveStorePendingOrderViews() {
        if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
            doubleCtaLayout.setVisibility(View.VISIBLE);
            shareStoreLinkLayout.setVisibility(View.GONE);
            singleCtaLayout.setVisibility(View.GONE);
            singleCtaText.setText(((BaseActivity) getActivity()).getFTString("view_store", R.string.view_store));
            storeStatusText.setText(((BaseActivity) getActivity()).getFTString("share_your_store_with_your_customers",
                    R.string.share_your_store_with_your_customers));
            storeLinkText.setText(freeToolsPostLiveStore.getShareUrl());
            singleCtaText.setOnClickListener((View v) -> onActiveViewStoreClick(v));
            firstCtaText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.share_white_icon, 0, 0, 0);
            firstCtaText.setText(((BaseActivity) getActivity()).getFTString("share_store", R.string.share_store));
            secondCtaText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.copy_icon_red, 0, 0, 0);
            secondCtaText.setText(((BaseActivity) getActivity()).getFTString("copy_store_link", R.string.copy_store_link));
            firstCtaLayout.setOnClickListener((View v) -> onShareStoreLinkClick(v));
            secondCtaLayout.setOnClickListener((View v) -> onCopyActiveStoreLinkClick(v));
        }
    }

    /**
     * Paused-store layout: activate store and view store, using the drawables at their intrinsic
     * sizes.
     */
    private void setPausedStoreNoPendingOrderViews() {
        doubleCtaLayout.setVisibility(View.VISIBLE);
        shareStoreLinkLayout.setVisibility(View.GONE);
        singleCtaLayout.setVisibility(View.GONE);
        storeStatusText.setText(((BaseActivity) getActivity()).getFTString("your_store_is_paused", R.string.your_store_is_paused));
        firstCtaText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.play_video_icon, 0, 0, 0);
        firstCtaText.setText(((BaseActivity) getActivity()).getFTString("activate_store", R.string.activate_store));
        secondCtaText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.store_red, 0, 0, 0);
        secondCtaText.setText(((BaseActivity) getActivity()).getFTString("view_store", R.string.view_store));
        firstCtaLayout.setOnClickListener((View v) -> onActivateStoreClick(v));
        secondCtaLayout.setOnClickListener((View v) -> onPausedNoPendingViewStoreClick(v));
    }

    /**
     * Paused-store layout used by refreshSummaryData. Unlike the variant above, it sizes the play
     * icon explicitly.
     */
    private void setPausedStorePendingOrderViews() {
        if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
            doubleCtaLayout.setVisibility(View.VISIBLE);
            shareStoreLinkLayout.setVisibility(View.GONE);
            singleCtaLayout.setVisibility(View.GONE);
            storeStatusText.setText(((BaseActivity) getActivity()).getFTString("your_store_is_paused", R.string.your_store_is_paused));
            Drawable playDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.play_video_icon);
            // This converts 20 dp to pixels; at a density of 2.0 it gives 40 px.
            // setCompoundDrawables draws only with bounds set, which is why setBounds comes first.
            int size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getActivity().getResources().getDisplayMetrics()));
            playDrawable.setBounds(0, 0, size, size);
            firstCtaText.setCompoundDrawables(playDrawable, null, null, null);
            firstCtaText.setText(((BaseActivity) getActivity()).getFTString("activate_store", R.string.activate_store));
            secondCtaText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.store_red, 0, 0, 0);
            secondCtaText.setText(((BaseActivity) getActivity()).getFTString("view_store", R.string.view_store));
            firstCtaLayout.setOnClickListener((View v) -> onPausedActivateStoreClick(v));
            secondCtaLayout.setOnClickListener((View v) -> onPausedViewStoreClick(v));
        }
    }

    /**
     * Any service type reloads the whole dashboard through resetAndCallApis.
     */
    @Override
    public void callService(int serviceType) {
        resetAndCallApis();
    }

    /**
     * Fetches pending and rejected store order counts, writes them into the tiles, and shows the
     * no-pending text when both are zero.
     */
    public void getStoreOrdersCountHeader() {
        NodeTSApiClient.getFreeToolsLiveStoreClient(getActivity()).create(FreeToolsService.class)
                .getStoreOrdersCount(preferences.getAccessToken())
                .enqueue(new Callback<FreeToolsLiveStoreOrdersCountResponse>() {
                    @Override
                    public void onResponse(Call<FreeToolsLiveStoreOrdersCountResponse> call, Response<FreeToolsLiveStoreOrdersCountResponse> response) {
                        if (++apiCallCount >= 5) {
                            apiCallCount = 0;
                            FoodyBuddyApplication.hideProgressDialog();
                        }
                        if (response.isSuccessful() && response.body() != null && response.body().getOrderCountsSummary() != null) {
                            FreeToolsStoreOrderCountsSummary orderCountsSummary = response.body().getOrderCountsSummary();
                            pendingOrderCount = orderCountsSummary.getPending();
                            rejectedOrderCount = orderCountsSummary.getRejected();
                        } else {
                            pendingOrderCount = 0;
                        }
                        rejectedOrderCountText.setText(String.valueOf(rejectedOrderCount));
                        pendingOrderCountText.setText(String.valueOf(pendingOrderCount));
                        if (pendingOrderCount == 0 && rejectedOrderCount == 0) {
                            noPendingOrderText.setVisibility(View.VISIBLE);
                        } else {
                            noPendingOrderText.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<FreeToolsLiveStoreOrdersCountResponse> call, Throwable t) {
                        if (++apiCallCount >= 5) {
                            apiCallCount = 0;
                            FoodyBuddyApplication.hideProgressDialog();
                        }
                        // A network failure zeroes both counts, so the no-pending text is always
                        // shown on this path.
                        pendingOrderCount = 0;
                        rejectedOrderCount = 0;
                        rejectedOrderCountText.setText(String.valueOf(rejectedOrderCount));
                        pendingOrderCountText.setText(String.valueOf(pendingOrderCount));
                        if (pendingOrderCount == 0) {
                            noPendingOrderText.setVisibility(View.VISIBLE);
                        }
                        Toast.makeText(mContext, ((BaseActivity) getActivity()).getFTString("toast_something_wrong",
                                R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                        CustomLog.e("Error Orders Count", t.toString());
                    }
                });
    }

    /**
     * Public entry point for the host to push pending and rejected counts. It shows or hides the
     * delivery views from the saved serviceability flag. The serviceable branch shows the link and
     * both quick links but leaves the banner's visibility as it was.
     */
    public void refreshViews(FreeToolsBuddyDashboardData freeToolsBuddyDashboardData, int pendingOrderCount, int rejectedOrderCount) {

        this.pendingOrderCount = pendingOrderCount;
        this.rejectedOrderCount = rejectedOrderCount;

        if (preferences.getDelhiveryServiceable()) {
            delhivery2.setVisibility(View.VISIBLE);
            flDelhivery.setVisibility(View.VISIBLE);
            flbDelhivery.setVisibility(View.VISIBLE);
        } else {
            delhivery1.setVisibility(View.GONE);
            delhivery2.setVisibility(View.GONE);
            flDelhivery.setVisibility(View.GONE);
            flbDelhivery.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter sends the tapped window here as a plain Object, and the cast assumes it is a
     * FreeToolsHomeDateFilterData. Statistics are requested with the current groupFilter.
     */
    @Override
    public void selectionToggle(Object item) {
        FreeToolsHomeDateFilterData freeToolsHomeDateFilterData = (FreeToolsHomeDateFilterData) item;
        getStatistics(freeToolsHomeDateFilterData.getStartTime(), freeToolsHomeDateFilterData.getEndTime(), groupFilter);
    }

    /**
     * The order matters. preferences and navigator are created first because the binders and
     * handlers use them. findViews must come before findQuickLinkViews, which wires views that
     * findViews binds, and before resetAndCallApis, which needs the adapter that findViews
     * creates.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        preferences = new Preferences(getActivity());
        navigator = new Navigator(getActivity());

        findViews(view);
        findQuickLinkViews(view);

        // The two sheets are built before any data arrives, so the filter and options buttons work
        // as soon as the page appears.
        findFiltersBottomSheet();
        findHomeOptionsBottomSheet();

        resetAndCallApis();
    }

    /**
     * The share and filter sheets are dismissed so they are not left showing after the fragment's
     * view is gone. The view is destroyed after that.
     */
    @Override
    public void onDestroyView() {
        if (shareBottomSheetDialog != null) {
            shareBottomSheetDialog.dismiss();
        }
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Public hook for the host to reload the dashboard summary alone. Its callback also counts
     * toward apiCallCount.
     */
    public void refreshStoreData() {
        getSummary();
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.free_tools_home_fragment_layout, container, false);
    }

    /**
     * These listener callbacks are left empty; nothing on this screen reacts to them.
     */
    @Override
    public void dishDataChanged(Dish dish, int position, boolean isChanged) {
    }

    @Override
    public void filtersChanged(SelectedFilters filters) {
    }

    @Override
    public void hubSelected(int hubPosition) {
    }

    @Override
    public void resetDataInAdapters() {
    }

    @Override
    public void updateFollowersCount(String followersCount, String followingCount) {
    }
}

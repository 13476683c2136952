/*
 * Shows one menu item's details and its smart scan status, and draws a repeat-order bar chart once
 * the user runs the scan. onCreate takes the item from the "MenuItem" extra, or else fetches it by
 * the "menuItemId" extra through getProductInfo, and always requests the scan through
 * getProductSmartScan. Both requests go through the FreeToolsService Retrofit client, and their
 * callbacks update views from shared fields. The Boolean fields onCreateCall, isGraphLoaded and
 * reload decide what each scan response shows, whether onResume fetches again, and whether back
 * returns RESULT_OK. Bottom sheets lead either to running the scan or to order-entry screens
 * through the inherited navigator.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsEventTrackerPayload;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsGetMenuItemByIdResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.MenuItemVariantResponseData;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsProductSmartScan;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsSmartScanProductInfoResponse;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fetched item and the scan result live in fields, so click handlers, sheets and chart code
 * always read the latest server data.
 */
public class FreeToolsSmartScanProductDetailsActivity extends BaseActivity {
    private static final float BAR_SPACE = 0.08f;
    /**
     * Bar width in x-axis units. Bars sit one unit apart at x = 0..4, so a width of 0.4 leaves 0.6
     * units of gap between neighbours. createChartData applies it and prepareChartData applies it
     * again.
     */
    private static final float BAR_WIDTH = 0.4f;
    /**
     * Number of bars. createChartData reads exactly this many graph entries, and the x-axis
     * formatter uses it as the upper bound of valid indices.
     */
    private static final int MAX_X_VALUE = 5;
    /**
     * Left-axis minimum, so bars start from zero buyers.
     */
    private static final int MIN_Y_VALUE = 0;

    private static final int MAX_Y_VALUE = 10000;
    /**
     * Static label table shared by every instance of this activity. createChartData writes one
     * repeat-orders label per bar, and the x-axis formatter reads it back by bar index.
     */
    private static final String[] XAXIS_VALUES = new String[MAX_X_VALUE];
    private RecyclerView addedVariantRecyclerView;
    private TextView addMoreOrders;
    private TextView addMoreOrdersGraph;
    private TextView availability;
    private ImageView back;
    private BottomSheetDialog bottomSheetRunSmartScan;
    private BottomSheetDialog bottomSheetUpdateRecentOrders;
    /**
     * Bar chart of buyers per repeat-orders bucket. Only the graph branch of getProductSmartScan
     * fills it.
     */
    private BarChart chart;
    private TextView comboAvailableText;
    private RelativeLayout comboLayout;
    private TextView combosText;
    private ImageView dishImageView;
    private TextView dishPotential;
    private TextView dishPotentialMsg;
    private View divider;

    private LinearLayout editItemLayout;

    private TextView editItemText;
    private TextView excellentDish;
    /**
     * Menu item shown on screen. It is set from the intent extra or by getProductInfo, and it is
     * passed on to the edit and order screens.
     */
    private FreeToolsPostMenuItemRequestData freeToolsPostMenuItem;
    /**
     * Latest smart scan result from getProductSmartScan. It stays null until the first successful
     * response, and the chart and the order-options sheet read it.
     */
    private FreeToolsProductSmartScan freeToolsProductSmartScan;
    private TextView headerText;
    /**
     * True while the combo list is hidden. onComboLayoutClicked flips it and loadMenuItemData
     * resets it to true.
     */
    private Boolean isComboCollapsed;

    /**
     * Set true only when the user asks to run the scan. Together with onCreateCall being false, it
     * lets a successful response draw the graph.
     */
    private Boolean isGraphLoaded;

    private CardView imageCardView;
    private FrameLayout imageFrameLayout;
    private TextView itemDescText;
    private TextView itemNameText;
    private TextView learnHow;
    /**
     * Id from the "menuItemId" extra. Requests and tracking use it only while
     * freeToolsPostMenuItem is still null.
     */
    private String menuItemId;
    private TextView msgText;

    private TextView noOfCustomersText;
    private TextView noOfOrdersText;
    private TextView noOrdersPendingForSS;
    /**
     * noOrdersPendingForSS shows how many orders are still needed while the scan is unavailable.
     * noSSNoOfOrders shows the current count in both states.
     */
    private TextView noOrdersPendingForSSHeader;

    private LinearLayout noSSAvailableLayout;

    private TextView noSSNoOfOrders;
    private TextView noSSTotalOrdersHeader;
    /**
     * Stays true until a handler leaves the screen or reruns the scan. While true, onResume skips
     * refetching, and scan responses do not switch the report layouts.
     */
    private Boolean onCreateCall;
    private TextView orderCountProgress;
    private LinearLayout orderLeftLayout;
    private LinearLayout parentLayout;
    private TextView priceText;

    private RelativeLayout progressLayout;
    /**
     * When true, onBackPressed sets RESULT_OK. The value is also passed to the buyer search
     * screen.
     */
    private Boolean reload;
    private TextView repeatOrdersHeader;
    private ImageView repeatOrdersImg;
    private TextView repeatOrdersMsg;
    private TextView runSmartScan;
    private LinearLayout sampleReportLayout;
    private LinearLayout smartScanAvailableLayout;
    private TextView smartScanDishesCount;
    private LinearLayout smartScanGraphLayout;
    private TextView smartScanHdr;
    private ImageView smartScanImg;
    private LinearLayout smartScanInitLayout;
    private LinearLayout smartScanLayout;
    private TextView smartScanMsg;
    private TextView smartScanStatusMsg;
    private TextView titleText;
    private Toolbar foodyBuddyToolbar;
    private RobotoBoldTextView toolbarTitle;
    private TextView updateRecentOrders;
    private ProgressBar userProgress;
    private RecyclerView variantRecyclerView;
    private ImageView vegNonVegIcon;
    private TextView viewAllSmartScanDishes;
    private TextView viewAllText;
    private TextView viewMoreText;
    private TextView viewReport;

    /**
     * Starting flags: no reload, first-load mode, graph not requested, combos collapsed.
     * Boolean.valueOf(false) returns the cached FALSE instance, so sharing one reference between
     * two fields behaves the same as two separate calls.
     */
    public FreeToolsSmartScanProductDetailsActivity() {
        Boolean valueOf = Boolean.valueOf(false);
        this.reload = valueOf;
        this.onCreateCall = Boolean.valueOf(true);
        this.isGraphLoaded = valueOf;
        this.isComboCollapsed = Boolean.valueOf(true);
    }

    private void onBackClicked(View view) { onBackPressed(); }

    /**
     * Opens the confirmation sheet instead of running the scan at once.
     */
    private void onRunSmartScanClicked(View view) { initBottomSheetRunSmartScan(); }

    /**
     * Both add-order buttons open the same options sheet.
     */
    private void onAddMoreOrdersClicked(View view) { initBottomSheetUpdateRecentOrders(); }

    private void onAddOrdersGraphClicked(View view) { initBottomSheetUpdateRecentOrders(); }

    /**
     * Changes none of the flags before leaving the screen.
     */
    private void onViewReportClicked(View view) {
        this.navigator.gotoFreeToolsSmartScanProductsInfoActivity();
    }

    private void onLearnHowClicked(View view) {
        this.navigator.gotoFreeToolsSmartScanProductsSampleReportActivity();
    }

    /**
     * Clearing onCreateCall makes onResume reload both the item and the scan when the editor
     * returns. Setting reload makes back report RESULT_OK.
     */
    private void onEditItemClicked(View view) {
        this.onCreateCall = Boolean.valueOf(false);
        this.reload = Boolean.valueOf(true);
        this.navigator.gotoCreateMenuItemActivity(this.freeToolsPostMenuItem, 0, null);
    }

    private void onUpdateMoreOrdersClicked(View view) { initBottomSheetUpdateRecentOrders(); }

    /**
     * Reached from the confirmation sheet. Setting onCreateCall false and isGraphLoaded true
     * before the request lets its response take the graph branch. Without them, a response with
     * enough orders would only update the status texts.
     */
    private void onRunSmartScanConfirmed(View view) {
        this.bottomSheetRunSmartScan.dismiss();
        this.onCreateCall = Boolean.valueOf(false);
        this.isGraphLoaded = Boolean.valueOf(true);
        getProductSmartScan();
    }

    /**
     * Dismisses both sheets, because the options sheet can be opened from the confirmation sheet
     * and sit on top of it. The null checks cover a sheet that was never created. It then runs the
     * scan the same way as onRunSmartScanConfirmed.
     */
    private void onRunSmartScanOptionClicked(View view) {
        BottomSheetDialog updateOrdersSheet = this.bottomSheetUpdateRecentOrders;
        if (updateOrdersSheet != null) {
            updateOrdersSheet.dismiss();
        }
        BottomSheetDialog runSmartScanSheet = this.bottomSheetRunSmartScan;
        if (runSmartScanSheet != null) {
            runSmartScanSheet.dismiss();
        }
        this.onCreateCall = Boolean.valueOf(false);
        this.isGraphLoaded = Boolean.valueOf(true);
        getProductSmartScan();
    }

    /**
     * Starts a single-buyer order. The shared menu item's quantity is set to 1 before it is passed
     * on, so this object keeps that quantity for any later use on this screen.
     */
    private void onOneBuyerOrderClicked(View view) {
        BottomSheetDialog updateOrdersSheet = this.bottomSheetUpdateRecentOrders;
        if (updateOrdersSheet != null) {
            updateOrdersSheet.dismiss();
        }
        BottomSheetDialog runSmartScanSheet = this.bottomSheetRunSmartScan;
        if (runSmartScanSheet != null) {
            runSmartScanSheet.dismiss();
        }
        this.onCreateCall = Boolean.valueOf(false);
        this.freeToolsPostMenuItem.setQuantity(1);
        this.reload = Boolean.valueOf(true);
        this.navigator.gotoFreeToolsBuyerSearchActivity(this.reload, this.freeToolsPostMenuItem, false);
    }

    /**
     * Same sheet cleanup and flags as the single-buyer path, but the item's quantity is left
     * unchanged before the multi-buyer screen opens.
     */
    private void onBulkOrderClicked(View view) {
        this.onCreateCall = Boolean.valueOf(false);
        BottomSheetDialog updateOrdersSheet = this.bottomSheetUpdateRecentOrders;
        if (updateOrdersSheet != null) {
            updateOrdersSheet.dismiss();
        }
        BottomSheetDialog runSmartScanSheet = this.bottomSheetRunSmartScan;
        if (runSmartScanSheet != null) {
            runSmartScanSheet.dismiss();
        }
        this.reload = Boolean.valueOf(true);
        this.navigator.gotoFreeToolsBulkOrderMultiSelectBuyersActivity(this.freeToolsPostMenuItem);
    }

    /**
     * Applies fixed chart styling and reads no data. Touch is turned off, so the chart cannot be
     * zoomed or highlighted. Left-axis labels are hidden because each bar shows its own value
     * above it.
     */
    private void configureChartAppearance() {
        this.chart.setPinchZoom(false);
        this.chart.setDrawBarShadow(false);
        this.chart.setDrawGridBackground(false);
        this.chart.setDrawValueAboveBar(true);
        this.chart.getAxisRight().setEnabled(false);
        this.chart.setTouchEnabled(false);
        this.chart.getDescription().setEnabled(false);
        XAxis xAxis = this.chart.getXAxis();
        // Maps an x position to its stored label by truncating it to an index. For example, 2.0
        // and 2.7 both give XAXIS_VALUES[2], while -1 or 5 give an empty label. The bound check
        // keeps array access within 0..4.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float f) {
                if (f >= 0.0f && f < MAX_X_VALUE) {
                    return FreeToolsSmartScanProductDetailsActivity.XAXIS_VALUES[(int) f];
                }
                return "";
            }
        });
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps labels on whole x values, so the formatter is asked for bar
        // positions rather than fractions between them.
        xAxis.setGranularity(1.0f);
        xAxis.setLabelCount(7);
        YAxis axisLeft = this.chart.getAxisLeft();
        axisLeft.setDrawGridLines(false);
        // Adds 35 percent headroom above the tallest bar, so its value label, drawn above the bar,
        // stays inside the chart.
        axisLeft.setSpaceTop(35.0f);
        axisLeft.setAxisMinimum(MIN_Y_VALUE);
        this.chart.getAxisRight().setEnabled(false);
        this.chart.getAxisLeft().setDrawLabels(false);
    }

    /**
     * Builds one bar per repeat-orders bucket from the first MAX_X_VALUE entries of the scan's
     * repeat-orders graph, so that list must hold at least five entries. Each entry supplies the x
     * label (its repeat-orders count text) and the bar height (its buyers count). Example: buyers
     * 12, 5, 2, 1, 0 give bars of those heights at x = 0..4.
     */
    private BarData createChartData() {
        ArrayList entries = new ArrayList();
        for (int i = 0; i < MAX_X_VALUE; i++) {
            // Labels are written into the static table here, before the chart draws, because the
            // axis formatter reads them while drawing.
            XAXIS_VALUES[i] = this.freeToolsProductSmartScan.getRepeatOrdersGraph().get(i).getRepeatOrdersCount();
            entries.add(new BarEntry((float) i, (float) this.freeToolsProductSmartScan.getRepeatOrdersGraph().get(i).getBuyersCount().intValue()));
        }
        // The label is empty because prepareChartData turns the legend off.
        BarDataSet barDataSet = new BarDataSet(entries, "");
        // Prints bar values as whole numbers. 12.0 prints as 12, and 3.9 prints as 3 because the
        // int cast truncates.
        barDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float f) {
                StringBuilder sb = new StringBuilder();
                sb.append("");
                sb.append((int) f);
                return sb.toString();
            }
        });
        barDataSet.setColor(ColorTemplate.rgb("#56CCC3"));
        ArrayList dataSets = new ArrayList();
        dataSets.add(barDataSet);
        BarData barData = new BarData(dataSets);
        barData.setValueTextSize(10.0f);
        barData.setBarWidth(BAR_WIDTH);
        return barData;
    }

    /**
     * Toggles the combo list. When collapsed, it shows combosText with an up arrow; otherwise it
     * hides it with a down arrow. It then flips the flag so the next tap reverses the change.
     */
    private void onComboLayoutClicked(View view) {
        if (this.isComboCollapsed.booleanValue()) {
            this.combosText.setVisibility(View.VISIBLE);
            this.comboAvailableText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.faq_up_arrow, 0);
        } else {
            this.combosText.setVisibility(View.GONE);
            this.comboAvailableText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.faq_down_arrow, 0);
        }
        this.isComboCollapsed = Boolean.valueOf(!this.isComboCollapsed.booleanValue());
    }

    /**
     * Undoes the three-line cap set by updateDescriptionEllipsis: it lifts the line limit, sets
     * the full description again and hides the view-more link.
     */
    private void onViewMoreDescriptionClicked(View view) {
        this.itemDescText.setMaxLines(Integer.MAX_VALUE);
        this.itemDescText.setText(this.freeToolsPostMenuItem.getDescription());
        this.viewMoreText.setVisibility(View.GONE);
    }

    /**
     * Binds every view, sets label texts through getFTString with a key and resource id, and wires
     * the main buttons. It must run after setContentView, because findViewById searches that
     * layout.
     */
    private void findViews() {
        this.foodyBuddyToolbar = (Toolbar) findViewById(R.id.foody_buddy_toolbar);
        this.back = (ImageView) findViewById(R.id.back);
        // The toolbar back icon runs the same result logic as the system back button.
        this.back.setOnClickListener(view -> onBackClicked(view));
        this.toolbarTitle = (RobotoBoldTextView) findViewById(R.id.toolbar_title);
        this.parentLayout = (LinearLayout) findViewById(R.id.parentLayout);
        this.vegNonVegIcon = (ImageView) findViewById(R.id.veg_non_veg_icon);
        this.itemNameText = (TextView) findViewById(R.id.item_name_text);
        this.itemDescText = (TextView) findViewById(R.id.item_desc_text);
        this.addMoreOrdersGraph = (TextView) findViewById(R.id.addMoreOrdersGraph);
        this.viewMoreText = (TextView) findViewById(R.id.view_more_text);
        this.addedVariantRecyclerView = (RecyclerView) findViewById(R.id.added_variant_recycler_view);
        this.priceText = (TextView) findViewById(R.id.price_text);
        this.variantRecyclerView = (RecyclerView) findViewById(R.id.variant_recycler_view);
        this.comboLayout = (RelativeLayout) findViewById(R.id.combo_layout);
        this.comboAvailableText = (TextView) findViewById(R.id.combo_available_text);
        this.combosText = (TextView) findViewById(R.id.combos_text);
        this.viewAllText = (TextView) findViewById(R.id.view_all_text);
        this.editItemLayout = (LinearLayout) findViewById(R.id.edit_item_layout);
        this.editItemText = (TextView) findViewById(R.id.edit_item_text);
        this.imageFrameLayout = (FrameLayout) findViewById(R.id.image_frame_layout);
        this.imageCardView = (CardView) findViewById(R.id.image_card_view);
        this.dishImageView = (ImageView) findViewById(R.id.dish_image_view);
        this.smartScanGraphLayout = (LinearLayout) findViewById(R.id.smartScanGraphLayout);
        this.repeatOrdersImg = (ImageView) findViewById(R.id.repeatOrdersImg);
        this.repeatOrdersHeader = (TextView) findViewById(R.id.repeatOrdersHeader);
        this.repeatOrdersMsg = (TextView) findViewById(R.id.repeatOrdersMsg);
        this.noOfOrdersText = (TextView) findViewById(R.id.noOfOrdersText);
        this.noOfCustomersText = (TextView) findViewById(R.id.noOfCustomersText);
        this.chart = (BarChart) findViewById(R.id.fragment_barchart_chart);
        this.progressLayout = (RelativeLayout) findViewById(R.id.progressLayout);
        this.orderCountProgress = (TextView) findViewById(R.id.orderCountProgress);
        this.excellentDish = (TextView) findViewById(R.id.excellentDish);
        this.dishPotential = (TextView) findViewById(R.id.dishPotential);
        this.dishPotentialMsg = (TextView) findViewById(R.id.dishPotentialMsg);
        this.updateRecentOrders = (TextView) findViewById(R.id.updateRecentOrders);
        this.sampleReportLayout = (LinearLayout) findViewById(R.id.sampleReportLayout);
        this.smartScanLayout = (LinearLayout) findViewById(R.id.smartScanLayout);
        this.titleText = (TextView) findViewById(R.id.title_text);
        this.headerText = (TextView) findViewById(R.id.header_text);
        this.msgText = (TextView) findViewById(R.id.msg_text);
        this.viewReport = (TextView) findViewById(R.id.view_report);
        this.learnHow = (TextView) findViewById(R.id.learnHow);
        this.smartScanAvailableLayout = (LinearLayout) findViewById(R.id.smartScanAvailableLayout);
        this.smartScanDishesCount = (TextView) findViewById(R.id.smartScanDishesCount);
        this.viewAllSmartScanDishes = (TextView) findViewById(R.id.viewAllSmartScanDishes);
        this.smartScanInitLayout = (LinearLayout) findViewById(R.id.smartScanInitLayout);
        this.smartScanImg = (ImageView) findViewById(R.id.smartScanImg);
        this.smartScanHdr = (TextView) findViewById(R.id.smartScanHdr);
        this.smartScanMsg = (TextView) findViewById(R.id.smartScanMsg);
        this.availability = (TextView) findViewById(R.id.availability);
        this.smartScanStatusMsg = (TextView) findViewById(R.id.smartScanStatusMsg);
        this.runSmartScan = (TextView) findViewById(R.id.runSmartScan);
        this.userProgress = (ProgressBar) findViewById(R.id.userProgress);
        this.addMoreOrders = (TextView) findViewById(R.id.addMoreOrders);
        this.noSSAvailableLayout = (LinearLayout) findViewById(R.id.noSSAvailableLayout);
        this.noSSTotalOrdersHeader = (TextView) findViewById(R.id.noSSTotalOrdersHeader);
        this.noSSNoOfOrders = (TextView) findViewById(R.id.noSSNoOfOrders);
        this.divider = findViewById(R.id.divider);
        this.orderLeftLayout = (LinearLayout) findViewById(R.id.orderLeftLayout);
        this.noOrdersPendingForSSHeader = (TextView) findViewById(R.id.noOrdersPendingForSSHeader);
        this.noOrdersPendingForSS = (TextView) findViewById(R.id.noOrdersPendingForSS);
        // None of the label texts set below is changed anywhere else in the class.
        this.editItemText.setText(getFTString("edit_product_details", R.string.edit_product_details));
        this.addMoreOrders.setText(getFTString("add_more_orders", R.string.add_more_orders));
        this.noSSTotalOrdersHeader.setText(getFTString("ftesod_total_orders", R.string.ftesod_total_orders));
        this.noOrdersPendingForSSHeader.setText(getFTString("orders_left_to_enable_smart_scan", R.string.orders_left_to_enable_smart_scan));
        this.runSmartScan.setText(getFTString("run_smart_scan", R.string.run_smart_scan));
        this.repeatOrdersHeader.setText(getFTString("repeat_orders", R.string.repeat_orders));
        this.repeatOrdersMsg.setText(getFTString("customers_ordering_the_dish_multiple_times", R.string.customers_ordering_the_dish_multiple_times));
        this.noOfCustomersText.setText(getFTString("no_of_customers", R.string.no_of_customers));
        this.noOfOrdersText.setText(getFTString("of_orders", R.string.of_orders));
        this.addMoreOrdersGraph.setText(getFTString("add_order", R.string.add_order));
        this.learnHow.setText(getFTString("learn_how_to_interpret_this_graph", R.string.learn_how_to_interpret_this_graph));
        this.titleText.setText(getFTString("smart_scan", R.string.smart_scan));
        this.smartScanHdr.setText(getFTString("smart_scan", R.string.smart_scan));
        this.smartScanMsg.setText(getFTString("view_insights_about_this_dish", R.string.view_insights_about_this_dish));
        this.headerText.setText(getFTString("generate_useful_insights_dish", R.string.generate_useful_insights_dish));
        this.viewReport.setText(getFTString("view_sample_smart_scan_report", R.string.view_sample_smart_scan_report));
        // These listeners cover controls outside the bottom sheets. Each sheet wires its own
        // listeners in its init method.
        this.runSmartScan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FreeToolsSmartScanProductDetailsActivity.this.onRunSmartScanClicked(view);
            }
        });
        this.addMoreOrders.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FreeToolsSmartScanProductDetailsActivity.this.onAddMoreOrdersClicked(view);
            }
        });
        this.addMoreOrdersGraph.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FreeToolsSmartScanProductDetailsActivity.this.onAddOrdersGraphClicked(view);
            }
        });
        this.viewReport.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FreeToolsSmartScanProductDetailsActivity.this.onViewReportClicked(view);
            }
        });
        this.learnHow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FreeToolsSmartScanProductDetailsActivity.this.onLearnHowClicked(view);
            }
        });
        this.editItemLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FreeToolsSmartScanProductDetailsActivity.this.onEditItemClicked(view);
            }
        });
        // Null when only the "menuItemId" extra was given. The item section then stays empty until
        // getProductInfo succeeds.
        if (this.freeToolsPostMenuItem != null) {
            loadMenuItemData();
        }
    }

    /**
     * Fetches the menu item and, on success, replaces freeToolsPostMenuItem, sets the toolbar
     * title and refills the item section. The id comes from the current item if there is one
     * (turned into text by concatenation), otherwise from the "menuItemId" extra. On any failure
     * only a toast is shown, and the fields keep their current values.
     */
    private void getProductInfo() {
        Call call;
        // A new service object is created from the free-tools client on every call.
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        if (this.freeToolsPostMenuItem != null) {
            call = freeToolsService.getMenuItemById(BaseActivity.getHeaderMap(new Preferences(this.mContext).getAccessToken()), new Preferences(this).getUserID(), this.freeToolsPostMenuItem.getId()+"");
        } else {
            call = freeToolsService.getMenuItemById(BaseActivity.getHeaderMap(new Preferences(this.mContext).getAccessToken()), new Preferences(this).getUserID(), this.menuItemId);
        }
        // Logs the request URL before the call is queued.
        CustomLog.e("Chef Buddy", call.request().url().toString());
        // A new dialog is created per request. When getProductInfo and getProductSmartScan run
        // together, two spinners are shown, and each callback dismisses its own.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        // setCancelable(false) keeps the dialog up until the
        // callback dismisses it.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // Retrofit delivers enqueue callbacks on the Android main thread by default, so the
        // handlers below can update views directly.
        call.enqueue(new Callback<FreeToolsGetMenuItemByIdResponse>() {
            @Override
            public void onFailure(Call<FreeToolsGetMenuItemByIdResponse> call, Throwable throwable) {
                // The dialog is dismissed on both failure and response, so it never stays up after
                // the call ends.
                progressDialog.dismiss();
                // Logs the failure text using the localized error string as the tag, then shows
                // the same string to the user.
                CustomLog.e(FreeToolsSmartScanProductDetailsActivity.this.getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), throwable.toString());
                Toast.makeText(FreeToolsSmartScanProductDetailsActivity.this.mContext, FreeToolsSmartScanProductDetailsActivity.this.getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<FreeToolsGetMenuItemByIdResponse> call, Response<FreeToolsGetMenuItemByIdResponse> response) {
                progressDialog.dismiss();
                // For a non-2xx status, only a toast is shown and the response body is not read.
                if (response == null || !response.isSuccessful()) {
                    Toast.makeText(FreeToolsSmartScanProductDetailsActivity.this.mContext, FreeToolsSmartScanProductDetailsActivity.this.getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                } else if (response.body() == null || response.body().getData() == null || response.body().getData() == null || response.body().getData().getMenuItem() == null) {
                    // A missing body, data or menu item shows the same toast, so the screen keeps
                    // whatever it already showed.
                    Toast.makeText(FreeToolsSmartScanProductDetailsActivity.this.mContext, FreeToolsSmartScanProductDetailsActivity.this.getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                } else {
                    // Swaps in the server copy of the item. Later handlers, order flows and scan
                    // requests use this object's id.
                    FreeToolsSmartScanProductDetailsActivity.this.freeToolsPostMenuItem = response.body().getData().getMenuItem();
                    FreeToolsSmartScanProductDetailsActivity activity = FreeToolsSmartScanProductDetailsActivity.this;
                    activity.setToolBarTitle(activity.freeToolsPostMenuItem.getName());
                    FreeToolsSmartScanProductDetailsActivity.this.loadMenuItemData();
                }
            }
        });
    }

    /**
     * Requests the smart scan summary for the item, choosing the id as getProductInfo does, and
     * updates the status section. A successful response stores the result, then branches on
     * whether the order count has reached the requirement. The graph is drawn only in the reached
     * case, and only when onCreateCall is false and isGraphLoaded is true, which happens after the
     * user runs the scan. Failures show a toast and keep the previous result.
     */
    private void getProductSmartScan() {
        Call call;
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        if (this.freeToolsPostMenuItem != null) {
            call = freeToolsService.getProductSmartScan(BaseActivity.getHeaderMap(new Preferences(this.mContext).getAccessToken()), new Preferences(this).getUserID(), this.freeToolsPostMenuItem.getId()+"");
        } else {
            call = freeToolsService.getProductSmartScan(BaseActivity.getHeaderMap(new Preferences(this.mContext).getAccessToken()), new Preferences(this).getUserID(), this.menuItemId);
        }
        CustomLog.e("Chef Buddy", call.request().url().toString());
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<FreeToolsSmartScanProductInfoResponse>() {
            @Override
            public void onFailure(Call<FreeToolsSmartScanProductInfoResponse> call, Throwable throwable) {
                progressDialog.dismiss();
                CustomLog.e(FreeToolsSmartScanProductDetailsActivity.this.getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), throwable.toString());
                Toast.makeText(FreeToolsSmartScanProductDetailsActivity.this.mContext, FreeToolsSmartScanProductDetailsActivity.this.getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<FreeToolsSmartScanProductInfoResponse> call, Response<FreeToolsSmartScanProductInfoResponse> response) {
                progressDialog.dismiss();
                if (response == null || !response.isSuccessful()) {
                    Toast.makeText(FreeToolsSmartScanProductDetailsActivity.this.mContext, FreeToolsSmartScanProductDetailsActivity.this.getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                } else if (response.body() == null || response.body().getData() == null || response.body().getData() == null || response.body().getData().getSmartScan() == null) {
                    Toast.makeText(FreeToolsSmartScanProductDetailsActivity.this.mContext, FreeToolsSmartScanProductDetailsActivity.this.getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                } else {
                    // Stored first, because everything below, and the order-options sheet, reads
                    // counts from this field.
                    FreeToolsSmartScanProductDetailsActivity.this.freeToolsProductSmartScan = response.body().getData().getSmartScan();
                    // %d formats the boxed Integer count. Both branches below set this text again.
                    FreeToolsSmartScanProductDetailsActivity.this.noSSNoOfOrders.setText(String.format("%d", new Object[]{FreeToolsSmartScanProductDetailsActivity.this.freeToolsProductSmartScan.getOrdersCount()}));
                    // Passes the required order count to preferences before any branching.
                    FreeToolsSmartScanProductDetailsActivity.this.preferences.putRequiredSmartScanProductOrderCount(FreeToolsSmartScanProductDetailsActivity.this.freeToolsProductSmartScan.getOrdersRequired());
                    // msgText shows the required count through a format string obtained from
                    // getFTString.
                    FreeToolsSmartScanProductDetailsActivity.this.msgText.setText(String.format(FreeToolsSmartScanProductDetailsActivity.this.getFTString("smart_scan_porducts_header_msg", R.string.smart_scan_porducts_header_msg), new Object[]{FreeToolsSmartScanProductDetailsActivity.this.freeToolsProductSmartScan.getOrdersRequired()}));
                    // Available when required <= count. With required 10, a count of 10 or 12
                    // takes this branch, while a count of 4 goes to the else branch.
                    if (FreeToolsSmartScanProductDetailsActivity.this.freeToolsProductSmartScan.getOrdersRequired().intValue() <= FreeToolsSmartScanProductDetailsActivity.this.freeToolsProductSmartScan.getOrdersCount().intValue()) {
                        // Only a user-started run shows the report. On the first load onCreateCall
                        // is still true, so the status reads as available but the report layouts
                        // keep their current state.
                        if (!FreeToolsSmartScanProductDetailsActivity.this.onCreateCall.booleanValue() && FreeToolsSmartScanProductDetailsActivity.this.isGraphLoaded.booleanValue()) {
                            FreeToolsSmartScanProductDetailsActivity.this.sampleReportLayout.setVisibility(View.GONE);
                            FreeToolsSmartScanProductDetailsActivity.this.smartScanGraphLayout.setVisibility(View.VISIBLE);
                            // The quality title is matched by case-insensitive substring, with
                            // "excellent" tested first. "Excellent" gives 2, "Very promising"
                            // gives 1, and any other title gives 0, so a title containing both
                            // words counts as excellent. A missing quality object leaves the
                            // status texts unchanged.
                            if (FreeToolsSmartScanProductDetailsActivity.this.freeToolsProductSmartScan.getMenuItemQuality() != null) {
                                if (FreeToolsSmartScanProductDetailsActivity.this.freeToolsProductSmartScan.getMenuItemQuality().getTitle().toLowerCase().contains("excellent")) {
                                    FreeToolsSmartScanProductDetailsActivity.this.setDishStatusUI(2);
                                } else if (FreeToolsSmartScanProductDetailsActivity.this.freeToolsProductSmartScan.getMenuItemQuality().getTitle().toLowerCase().contains("promising")) {
                                    FreeToolsSmartScanProductDetailsActivity.this.setDishStatusUI(1);
                                } else {
                                    FreeToolsSmartScanProductDetailsActivity.this.setDishStatusUI(0);
                                }
                            }
                            // Each graph display sends an "ss_report_run_product" event with the
                            // item id. The id comes from the loaded item when present, otherwise
                            // from the extra.
                            FreeToolsEventTrackerPayload freeToolsEventTrackerPayload = new FreeToolsEventTrackerPayload();
                            if (FreeToolsSmartScanProductDetailsActivity.this.freeToolsPostMenuItem != null) {
                                freeToolsEventTrackerPayload.setMenuItemId(FreeToolsSmartScanProductDetailsActivity.this.freeToolsPostMenuItem.getId()+"");
                            } else {
                                freeToolsEventTrackerPayload.setMenuItemId(FreeToolsSmartScanProductDetailsActivity.this.menuItemId);
                            }
                            BaseActivity.trackFreeToolsEvent("ss_report_run_product", FreeToolsSmartScanProductDetailsActivity.this.preferences.getAccessToken(), Integer.valueOf(FreeToolsSmartScanProductDetailsActivity.this.preferences.getUserID()), FreeToolsSmartScanProductDetailsActivity.this.mContext, freeToolsEventTrackerPayload);
                            // Draws the chart from the stored result, then switches to the report
                            // view by hiding the sample report, the init card and the add-orders
                            // button.
                            FreeToolsSmartScanProductDetailsActivity.this.loadBarChart();
                            FreeToolsSmartScanProductDetailsActivity.this.smartScanGraphLayout.setVisibility(View.VISIBLE);
                            FreeToolsSmartScanProductDetailsActivity.this.sampleReportLayout.setVisibility(View.GONE);
                            FreeToolsSmartScanProductDetailsActivity.this.smartScanInitLayout.setVisibility(View.GONE);
                            FreeToolsSmartScanProductDetailsActivity.this.addMoreOrders.setVisibility(View.GONE);
                        }
                        // Runs whether or not the graph was drawn: it hides the progress UI, shows
                        // runSmartScan, and switches the availability badge to the available text
                        // and background.
                        FreeToolsSmartScanProductDetailsActivity.this.userProgress.setVisibility(View.GONE);
                        FreeToolsSmartScanProductDetailsActivity.this.progressLayout.setVisibility(View.GONE);
                        FreeToolsSmartScanProductDetailsActivity.this.orderLeftLayout.setVisibility(View.GONE);
                        FreeToolsSmartScanProductDetailsActivity.this.divider.setVisibility(View.GONE);
                        FreeToolsSmartScanProductDetailsActivity.this.runSmartScan.setVisibility(View.VISIBLE);
                        FreeToolsSmartScanProductDetailsActivity.this.noSSNoOfOrders.setText(FreeToolsSmartScanProductDetailsActivity.this.freeToolsProductSmartScan.getOrdersCount()+"");
                        FreeToolsSmartScanProductDetailsActivity.this.availability.setText(FreeToolsSmartScanProductDetailsActivity.this.getFTString("menu_available", R.string.menu_available));
                        FreeToolsSmartScanProductDetailsActivity.this.availability.setBackground(ContextCompat.getDrawable(FreeToolsSmartScanProductDetailsActivity.this.mContext, R.drawable.amount_gradient));
                        FreeToolsSmartScanProductDetailsActivity.this.smartScanStatusMsg.setText(FreeToolsSmartScanProductDetailsActivity.this.getFTString("smart_scan_is_available_dish", R.string.smart_scan_is_available_dish));
                    } else {
                        // Not yet available, so the message, progress bar and counts show how far
                        // the item is from the requirement. Example: required 10 with 4 orders
                        // gives max 10, progress 4, text built from "4/10", and 6 orders left.
                        FreeToolsSmartScanProductDetailsActivity.this.smartScanStatusMsg.setText(String.format(FreeToolsSmartScanProductDetailsActivity.this.getFTString("smart_scan_is_not_available_dish", R.string.smart_scan_is_not_available_dish), new Object[]{FreeToolsSmartScanProductDetailsActivity.this.freeToolsProductSmartScan.getOrdersRequired()}));
                        FreeToolsSmartScanProductDetailsActivity.this.runSmartScan.setVisibility(View.GONE);
                        FreeToolsSmartScanProductDetailsActivity.this.progressLayout.setVisibility(View.VISIBLE);
                        FreeToolsSmartScanProductDetailsActivity.this.userProgress.setVisibility(View.VISIBLE);
                        // The bar's max is the requirement and its progress is the count, so it
                        // fills in proportion: 4 of 10 fills 40 percent.
                        FreeToolsSmartScanProductDetailsActivity.this.userProgress.setMax(FreeToolsSmartScanProductDetailsActivity.this.freeToolsProductSmartScan.getOrdersRequired().intValue());
                        FreeToolsSmartScanProductDetailsActivity.this.userProgress.setProgress(FreeToolsSmartScanProductDetailsActivity.this.freeToolsProductSmartScan.getOrdersCount().intValue());
                        FreeToolsSmartScanProductDetailsActivity.this.orderCountProgress.setText(String.format(FreeToolsSmartScanProductDetailsActivity.this.getFTString("no_of_orders_completed", R.string.no_of_orders_completed), new Object[]{FreeToolsSmartScanProductDetailsActivity.this.freeToolsProductSmartScan.getOrdersCount() + "/" + FreeToolsSmartScanProductDetailsActivity.this.freeToolsProductSmartScan.getOrdersRequired()}));
                        FreeToolsSmartScanProductDetailsActivity.this.addMoreOrders.setVisibility(View.VISIBLE);
                        FreeToolsSmartScanProductDetailsActivity.this.availability.setText(FreeToolsSmartScanProductDetailsActivity.this.getFTString("not_available", R.string.not_available));
                        FreeToolsSmartScanProductDetailsActivity.this.availability.setBackground(ContextCompat.getDrawable(FreeToolsSmartScanProductDetailsActivity.this.mContext, R.drawable.pmg_fill_2dp_corner));
                        // The pending count is required minus count. This branch runs only when
                        // count < required, so the result is at least 1.
                        FreeToolsSmartScanProductDetailsActivity.this.noOrdersPendingForSS.setText((FreeToolsSmartScanProductDetailsActivity.this.freeToolsProductSmartScan.getOrdersRequired().intValue() - FreeToolsSmartScanProductDetailsActivity.this.freeToolsProductSmartScan.getOrdersCount().intValue())+"");
                        FreeToolsSmartScanProductDetailsActivity.this.noSSNoOfOrders.setText(FreeToolsSmartScanProductDetailsActivity.this.freeToolsProductSmartScan.getOrdersCount()+"");
                        FreeToolsSmartScanProductDetailsActivity.this.orderLeftLayout.setVisibility(View.VISIBLE);
                        FreeToolsSmartScanProductDetailsActivity.this.divider.setVisibility(View.VISIBLE);
                        // After a user action, the report area falls back to the sample report and
                        // init card, hiding any graph from an earlier run. On the first load these
                        // layouts are left unchanged.
                        if (!FreeToolsSmartScanProductDetailsActivity.this.onCreateCall.booleanValue()) {
                            FreeToolsSmartScanProductDetailsActivity.this.sampleReportLayout.setVisibility(View.VISIBLE);
                            FreeToolsSmartScanProductDetailsActivity.this.smartScanInitLayout.setVisibility(View.VISIBLE);
                            FreeToolsSmartScanProductDetailsActivity.this.smartScanGraphLayout.setVisibility(View.GONE);
                            FreeToolsSmartScanProductDetailsActivity.this.smartScanGraphLayout.setVisibility(View.GONE);
                            FreeToolsSmartScanProductDetailsActivity.this.sampleReportLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Attached only when the description is capped. Tapping the text itself does the same as the
     * view-more link.
     */
    private void onDescriptionClicked(View view) {
        this.itemDescText.setMaxLines(Integer.MAX_VALUE);
        this.itemDescText.setText(this.freeToolsPostMenuItem.getDescription());
        this.viewMoreText.setVisibility(View.GONE);
    }

    /**
     * Builds a new confirmation sheet on each call, with two actions: update orders, which opens
     * the options sheet, or run the scan. The new dialog replaces the field that other handlers
     * use to dismiss it.
     */
    private void initBottomSheetRunSmartScan() {
        View sheetView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_update_recent_orders, null);
        TextView titleView = (TextView) sheetView.findViewById(R.id.title_text);
        TextView subtitleView = (TextView) sheetView.findViewById(R.id.add_status_title_text);
        LinearLayout ctaLayout = (LinearLayout) sheetView.findViewById(R.id.two_cta_layout);
        TextView updateMoreOrdersView = (TextView) sheetView.findViewById(R.id.updateMoreOrders);
        TextView runSmartScanView = (TextView) sheetView.findViewById(R.id.runSmartScan);
        runSmartScanView.setText(getFTString("run_smart_scan", R.string.run_smart_scan));
        updateMoreOrdersView.setText(getFTString("update_more_orders", R.string.update_more_orders));
        titleView.setText(getFTString("make_sure_orders_are_updated", R.string.make_sure_orders_are_updated));
        subtitleView.setText(getFTString("best_results_smart_scan_orders_are_updated", R.string.best_results_smart_scan_orders_are_updated));
        // Opens the options sheet without closing this one. The order and run handlers then
        // dismiss both sheets.
        updateMoreOrdersView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FreeToolsSmartScanProductDetailsActivity.this.onUpdateMoreOrdersClicked(view);
            }
        });
        runSmartScanView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FreeToolsSmartScanProductDetailsActivity.this.onRunSmartScanConfirmed(view);
            }
        });
        this.bottomSheetRunSmartScan = new BottomSheetDialog(this);
        this.bottomSheetRunSmartScan.setContentView(sheetView);
        this.bottomSheetRunSmartScan.show();
    }

    /**
     * Builds the order-options sheet. It reads the order count from freeToolsProductSmartScan, so
     * it expects an earlier successful getProductSmartScan to have stored a result.
     */
    private void initBottomSheetUpdateRecentOrders() {
        View sheetView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_update_recent_orders_options, null);
        TextView titleView = (TextView) sheetView.findViewById(R.id.title_text);
        TextView oneBuyerOrderView = (TextView) sheetView.findViewById(R.id.oneBuyerOrder);
        TextView bulkOrderView = (TextView) sheetView.findViewById(R.id.bulkOrder);
        TextView noOfOrdersView = (TextView) sheetView.findViewById(R.id.noOfOrders);
        TextView runSmartScanView = (TextView) sheetView.findViewById(R.id.runSmartScan);
        titleView.setText(getFTString("select_option", R.string.select_option));
        oneBuyerOrderView.setText(getFTString("add_order_for_one_buyer", R.string.add_order_for_one_buyer));
        bulkOrderView.setText(getFTString("add_multiple_orders_for_many_buyer", R.string.add_multiple_orders_for_many_buyer));
        noOfOrdersView.setText(String.valueOf(this.freeToolsProductSmartScan.getOrdersCount()));
        // Hiding the run-scan and count views leaves the single-buyer and bulk-order actions as
        // the visible choices.
        runSmartScanView.setVisibility(View.GONE);
        noOfOrdersView.setVisibility(View.GONE);
        runSmartScanView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FreeToolsSmartScanProductDetailsActivity.this.onRunSmartScanOptionClicked(view);
            }
        });
        oneBuyerOrderView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FreeToolsSmartScanProductDetailsActivity.this.onOneBuyerOrderClicked(view);
            }
        });
        bulkOrderView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FreeToolsSmartScanProductDetailsActivity.this.onBulkOrderClicked(view);
            }
        });
        // The field always refers to the most recently opened sheet, so the order handlers dismiss
        // that one.
        this.bottomSheetUpdateRecentOrders = new BottomSheetDialog(this);
        this.bottomSheetUpdateRecentOrders.setContentView(sheetView);
        this.bottomSheetUpdateRecentOrders.show();
    }

    /**
     * Caps a description longer than three rendered lines at three lines with a trailing ellipsis,
     * and offers view-more through the link or by tapping the text. Example: a five-line
     * description becomes three lines ending in an ellipsis. A description of three lines or fewer
     * just hides the link.
     */
    private void updateDescriptionEllipsis() {
        if (this.itemDescText.getLineCount() > 3) {
            this.itemDescText.setMaxLines(3);
            this.itemDescText.setEllipsize(TextUtils.TruncateAt.END);
            this.viewMoreText.setVisibility(View.VISIBLE);
            this.viewMoreText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    FreeToolsSmartScanProductDetailsActivity.this.onViewMoreDescriptionClicked(view);
                }
            });
            this.itemDescText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    FreeToolsSmartScanProductDetailsActivity.this.onDescriptionClicked(view);
                }
            });
            // Returns early so the link stays visible for capped text.
            return;
        }
        this.viewMoreText.setVisibility(View.GONE);
    }

    /**
     * Styles the chart, builds data from the stored scan result and attaches it. Only the graph
     * branch of getProductSmartScan calls this, after freeToolsProductSmartScan is set.
     */
    private void loadBarChart() {
        configureChartAppearance();
        prepareChartData(createChartData());
    }

    /**
     * Fills the item section from freeToolsPostMenuItem, which must be non-null: name, veg icon,
     * description, image, price and combo list. findViews calls it when the item came from the
     * intent, and each successful getProductInfo calls it again. Each call overwrites the earlier
     * values, including resetting the combos to collapsed.
     */
    private void loadMenuItemData() {
        this.itemNameText.setText(this.freeToolsPostMenuItem.getName());
        if (this.freeToolsPostMenuItem.getVeg()) {
            this.vegNonVegIcon.setImageResource(R.drawable.veg_icon_image);
        } else {
            this.vegNonVegIcon.setImageResource(R.drawable.non_veg_icon);
        }
        this.itemDescText.setText(this.freeToolsPostMenuItem.getDescription());
        this.viewMoreText.setText(getFTString("menu_item_view_more", R.string.menu_item_view_more));
        this.viewAllText.setVisibility(View.GONE);
        // Posted to the view's queue so updateDescriptionEllipsis runs after the new text is laid
        // out and getLineCount reflects it.
        this.itemDescText.post(new Runnable() {
            public void run() {
                FreeToolsSmartScanProductDetailsActivity.this.updateDescriptionEllipsis();
            }
        });
        // A null or empty URL shows the placeholder image. Otherwise Glide loads the URL and shows
        // the theme background colour until the image arrives.
        if (this.freeToolsPostMenuItem.getImageUrl() == null || this.freeToolsPostMenuItem.getImageUrl().isEmpty()) {
            this.dishImageView.setImageResource(R.drawable.no_image_place_holder);
        } else {
            Glide.with(this).load(this.freeToolsPostMenuItem.getImageUrl()).placeholder(R.color.app_theme_background).into(this.dishImageView);
        }
        TextView priceView = this.priceText;
        StringBuilder sb = new StringBuilder();
        // The price text is the rupee symbol from resources followed by the value returned by
        // getPrice.
        sb.append(getResources().getString(R.string.rupee_symboll));
        sb.append(this.freeToolsPostMenuItem.getPrice());
        priceView.setText(sb);
        // With a null or empty variant list, the combo section is hidden and the method stops
        // here.
        if (this.freeToolsPostMenuItem.getVariants() == null || this.freeToolsPostMenuItem.getVariants().size() <= 0) {
            this.comboLayout.setVisibility(View.GONE);
            return;
        }
        this.comboLayout.setVisibility(View.VISIBLE);
        String combos = "";
        // Joins one line per variant in the form "name + variant", separated by newlines. Example:
        // item Thali with variants Small and Large gives "Thali + Small\nThali + Large".
        for (MenuItemVariantResponseData menuItemVariantResponseData : this.freeToolsPostMenuItem.getVariants()) {
            if (combos.length() > 0) {
                StringBuilder nextComboBuilder = new StringBuilder();
                nextComboBuilder.append(combos);
                nextComboBuilder.append("\n");
                nextComboBuilder.append(this.freeToolsPostMenuItem.getName());
                nextComboBuilder.append(" + ");
                nextComboBuilder.append(menuItemVariantResponseData.getName());
                combos = nextComboBuilder.toString();
            } else {
                StringBuilder firstComboBuilder = new StringBuilder();
                firstComboBuilder.append(this.freeToolsPostMenuItem.getName());
                firstComboBuilder.append(" + ");
                firstComboBuilder.append(menuItemVariantResponseData.getName());
                combos = firstComboBuilder.toString();
            }
        }
        this.combosText.setText(combos);
        // The list starts hidden with a down arrow, matching isComboCollapsed = true, so the first
        // tap expands it.
        this.combosText.setVisibility(View.GONE);
        this.isComboCollapsed = Boolean.valueOf(true);
        this.comboAvailableText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.faq_down_arrow, 0);
        TextView availableView = this.comboAvailableText;
        StringBuilder availableBuilder = new StringBuilder();
        // The summary is the variant count, then getVariantName, then the lowercased available
        // label. For example, two variants give "2 " followed by the other two parts.
        availableBuilder.append(this.freeToolsPostMenuItem.getVariants().size());
        availableBuilder.append(" ");
        availableBuilder.append(this.freeToolsPostMenuItem.getVariantName());
        availableBuilder.append(" ");
        availableBuilder.append(getFTString("", R.string.menu_available).toLowerCase());
        availableView.setText(availableBuilder.toString());
        this.comboLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FreeToolsSmartScanProductDetailsActivity.this.onComboLayoutClicked(view);
            }
        });
    }

    /**
     * Attaches the data, reapplies the bar width and turns the legend off. The legend styling
     * after setEnabled(false) has no visible effect while the legend stays off. invalidate redraws
     * the chart with the new data.
     */
    private void prepareChartData(BarData barData) {
        this.chart.setData(barData);
        this.chart.getBarData().setBarWidth(BAR_WIDTH);
        Legend legend = this.chart.getLegend();
        legend.setEnabled(false);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(9.0f);
        legend.setTextSize(11.0f);
        legend.setXEntrySpace(4.0f);
        this.chart.invalidate();
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is only sent when this screen launched an edit or an order flow.
        // Otherwise the caller gets the default result.
        if (this.reload.booleanValue()) {
            setResult(RESULT_OK);
        }
        // Closes the screen with finish after choosing the result, without calling
        // super.onBackPressed().
        finish();
    }

    /**
     * Reads the extras, binds views, then starts the requests. With a "MenuItem" extra, the title
     * is set at once and only the scan is fetched. With only "menuItemId", both requests run
     * together, each with its own spinner, and their callbacks may arrive in either order.
     * onCreateCall is still true here, so the first scan response never draws the graph.
     */
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.free_tools_smart_scan_product_details_activity);
        // If both extras are present, the parcelable item takes priority, because requests use
        // menuItemId only while the item is null.
        if (getIntent().hasExtra("MenuItem")) {
            this.freeToolsPostMenuItem = (FreeToolsPostMenuItemRequestData) getIntent().getParcelableExtra("MenuItem");
        }
        if (getIntent().hasExtra("menuItemId")) {
            this.menuItemId = getIntent().getStringExtra("menuItemId");
        }
        findViews();
        FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData = this.freeToolsPostMenuItem;
        if (freeToolsPostMenuItemRequestData != null) {
            setToolBarTitle(freeToolsPostMenuItemRequestData.getName());
        } else {
            getProductInfo();
        }
        getProductSmartScan();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped on the first resume after onCreate, because onCreateCall starts true. Once a
        // handler clears the flag, every later resume refetches the scan and the item so edits and
        // new orders appear. The scan is requested first, so it uses the id of the item held
        // before the item request returns.
        if (!this.onCreateCall.booleanValue()) {
            getProductSmartScan();
            getProductInfo();
        }
    }

    /**
     * Sets the four status texts for a quality level: 0 for needs improvement, 1 for promising, 2
     * for excellent. Any other value leaves them unchanged. Levels 1 and 2 share the dishPotential
     * and updateRecentOrders texts and differ in the other two.
     */
    public void setDishStatusUI(int i) {
        if (i == 0) {
            this.excellentDish.setText(getFTString("needs_improvement", R.string.needs_improvement));
            this.dishPotential.setText(getFTString("dish_needs_improve", R.string.dish_needs_improve));
            this.dishPotentialMsg.setText(getFTString("dish_potential_need_improve_msg", R.string.dish_potential_need_improve_msg));
            this.updateRecentOrders.setText(getFTString("orders_are_updated_run_report_again", R.string.orders_are_updated_run_report_again));
        } else if (i != 1) {
            if (i == 2) {
                this.excellentDish.setText(getFTString("excellent_dish", R.string.excellent_dish));
                this.dishPotential.setText(getFTString("this_dish_is_showing_great_potential", R.string.this_dish_is_showing_great_potential));
                this.dishPotentialMsg.setText(getFTString("dish_potential_great_msg", R.string.dish_potential_great_msg));
                this.updateRecentOrders.setText(getFTString("make_sure_recent_orders_updated", R.string.make_sure_recent_orders_updated));
            }
        } else {
            this.excellentDish.setText(getFTString("promising_dish", R.string.promising_dish));
            this.dishPotential.setText(getFTString("this_dish_is_showing_great_potential", R.string.this_dish_is_showing_great_potential));
            this.dishPotentialMsg.setText(getFTString("dish_potential_promising_msg", R.string.dish_potential_promising_msg));
            this.updateRecentOrders.setText(getFTString("make_sure_recent_orders_updated", R.string.make_sure_recent_orders_updated));
        }
    }
}

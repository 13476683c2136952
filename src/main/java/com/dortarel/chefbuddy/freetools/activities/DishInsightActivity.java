/*
 * Shows average sales, buyer and dish counts plus top dishes for one weekday, averaged over that
 * weekday's last 4, 12 or 52 occurrences. onCreate builds seven day chips starting at today and
 * the three occurrence options, then fetches once. selectionToggle and onItemClicked update the
 * shared fields dayOfWeek and dayOfWeekOccurrences, rewrite the header, and fetch again.
 * getInsights sends those two fields to the service and fills the top-dish cards and the sales pie
 * chart, or shows the no-data layout when either top list is empty. The pending call is kept in a
 * field so that onDestroy can cancel it.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.adapters.DishInsightAggregateDaySelectAdapter;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsHomeStatisticsDateFilterAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsMenuItemSelectionChangeListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.DayAggregateData;
import com.dortarel.chefbuddy.retrofit.pojo.DishInsightAverage;
import com.dortarel.chefbuddy.retrofit.pojo.DishInsightResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsHomeDateFilterData;
import com.dortarel.chefbuddy.retrofit.pojo.TopMenuItemsByBuyer;
import com.dortarel.chefbuddy.retrofit.pojo.TopMenuItemsBySale;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DishInsightActivity extends BaseActivity implements FreeToolsMenuItemSelectionChangeListener, DishInsightAggregateDaySelectAdapter.ItemClickListener {

    /**
     * The two horizontal lists: weekday chips on top and the occurrence-count options below.
     */
    private RecyclerView dayRecyclerView, dayAggregateRecyclerView;
    private FreeToolsHomeStatisticsDateFilterAdapter adapter;
    private DishInsightAggregateDaySelectAdapter aggregateDaySelectAdapter;
    /**
     * Chip the user has picked, or today's chip after onCreate; its short English title drives
     * both the request day and the full day names in the header.
     */
    private FreeToolsHomeDateFilterData selectedDayOfWeekData;
    /**
     * dayOfWeek uses 0..6 with Sunday as 0, as getDayOfWeek returns; dayOfWeekOccurrences is how
     * many past occurrences of that day the averages span, and it starts at 4 to match the first
     * option that populateAggregateDayList selects.
     */
    private int dayOfWeek = 0, dayOfWeekOccurrences = 4;
    private TextView averageDaysHeader, salesHeader, salesAmountText, buyersHeader, buyerCountText, dishesHeader, dishCountText;
    private TextView dishesByCustomer, dishesBySales, dish1CustomerName, dish2CustomerName, dish3CustomerName, dish4CustomerName;
    private TextView dish1CustomerPercentage, dish2CustomerPercentage, dish3CustomerPercentage, dish4CustomerPercentage;
    private TextView dish1SalesName, dish2SalesName, dish3SalesName, dish4SalesName;
    private TextView dish1SalesPercentage, dish2SalesPercentage, dish3SalesPercentage, dish4SalesPercentage;
    private TextView noDataTitleText, noDataDescText, addOrderText, dish1NameText, dish2NameText, dish3NameText;
    private TextView dish1BuyerCountText, dish2BuyerCountText, dish3BuyerCountText;
    private CircleImageView dish1ImageView, dish2ImageView, dish3ImageView;
    private PieChart dishesByCustomerPieChart, dishesBySalesPieChart;
    private LinearLayout secondDishLayout, thirdDishLayout, firstLegendLayout, secondLegendLayout, thirdLegendLayout, fourthLegendLayout, dataLayout, noDataLayout, dishesLayout;
    /**
     * Emptied at the start of every fetch and then replaced by the response's own lists, which may
     * be null.
     */
    private List<TopMenuItemsByBuyer> topMenuItemsByBuyers = new ArrayList<>();
    private List<TopMenuItemsBySale> topMenuItemsBySales = new ArrayList<>();
    /**
     * The same list object is handed to the occurrence adapter, so updateDayAggregate can rename
     * its items in place and only needs to notify the adapter.
     */
    private List<DayAggregateData> dayAggregateDataList = new ArrayList<>();
    private DayAggregateData selectedDayOccurrence;
    /**
     * Latest request, kept so onDestroy can cancel it; each new fetch overwrites it.
     */
    private Call<DishInsightResponse> dishInsightResponseCall;

    /**
     * Takes a View so it can serve as a click-listener method reference; the screen finishes after
     * navigating, so back does not return here.
     */
    private void openBuyerSearchActivity(View view) {
        navigator.gotoFreeToolsBuyerSearchActivity(true, false, null, null, null);
        finish();
    }

    /**
     * Must run after setContentView and before any other method touches these fields; onCreate
     * calls it first.
     */
    private void findViews() {
        dayRecyclerView = findViewById(R.id.dayRecyclerView);
        dayAggregateRecyclerView = findViewById(R.id.dayAggregateRecyclerView);
        averageDaysHeader = findViewById(R.id.averageDaysHeader);
        salesHeader = findViewById(R.id.salesHeader);
        salesAmountText = findViewById(R.id.salesAmountText);
        buyersHeader = findViewById(R.id.buyersHeader);
        buyerCountText = findViewById(R.id.buyerCountText);
        dishesHeader = findViewById(R.id.dishesHeader);
        dishCountText = findViewById(R.id.dishCountText);

        dishesByCustomer = findViewById(R.id.dishesByCustomer);
        dishesByCustomerPieChart = findViewById(R.id.dishesByCustomerPieChart);
        dishesBySales = findViewById(R.id.dishesBySales);
        dishesBySalesPieChart = findViewById(R.id.dishesBySalesPieChart);
        dish1CustomerName = findViewById(R.id.dish1CustomerName);
        dish2CustomerName = findViewById(R.id.dish2CustomerName);
        dish3CustomerName = findViewById(R.id.dish3CustomerName);
        dish4CustomerName = findViewById(R.id.dish4CustomerName);
        dish1CustomerPercentage = findViewById(R.id.dish1CustomerPercentage);
        dish2CustomerPercentage = findViewById(R.id.dish2CustomerPercentage);
        dish3CustomerPercentage = findViewById(R.id.dish3CustomerPercentage);
        dish4CustomerPercentage = findViewById(R.id.dish4CustomerPercentage);
        dish1SalesName = findViewById(R.id.dish1SalesName);
        dish2SalesName = findViewById(R.id.dish2SalesName);
        dish3SalesName = findViewById(R.id.dish3SalesName);
        dish4SalesName = findViewById(R.id.dish4SalesName);
        dish1SalesPercentage = findViewById(R.id.dish1SalesPercentage);
        dish2SalesPercentage = findViewById(R.id.dish2SalesPercentage);
        dish3SalesPercentage = findViewById(R.id.dish3SalesPercentage);
        dish4SalesPercentage = findViewById(R.id.dish4SalesPercentage);

        dish1ImageView = findViewById(R.id.dish1ImageView);
        dish2ImageView = findViewById(R.id.dish2ImageView);
        dish3ImageView = findViewById(R.id.dish3ImageView);

        dish1NameText = findViewById(R.id.dish1NameText);
        dish2NameText = findViewById(R.id.dish2NameText);
        dish3NameText = findViewById(R.id.dish3NameText);

        dish1BuyerCountText = findViewById(R.id.dish1BuyerCountText);
        dish2BuyerCountText = findViewById(R.id.dish2BuyerCountText);
        dish3BuyerCountText = findViewById(R.id.dish3BuyerCountText);


        dishesLayout = findViewById(R.id.dishesLayout);
        secondDishLayout = findViewById(R.id.secondDishLayout);
        thirdDishLayout = findViewById(R.id.thirdDishLayout);

        firstLegendLayout = findViewById(R.id.firstLegendLayout);
        secondLegendLayout = findViewById(R.id.secondLegendLayout);
        thirdLegendLayout = findViewById(R.id.thirdLegendLayout);
        fourthLegendLayout = findViewById(R.id.fourthLegendLayout);
        dataLayout = findViewById(R.id.dataLayout);
        noDataLayout = findViewById(R.id.noDataLayout);
        noDataTitleText = findViewById(R.id.noDataTitleText);
        noDataDescText = findViewById(R.id.noDataDescText);
        addOrderText = findViewById(R.id.addOrderText);
    }

    /**
     * Builds a one-character string whose single character is covered by an ImageSpan, so the pie
     * chart's centre shows an icon instead of text: flag 1 gives the handshake drawable and any
     * other value gives the expense drawable.
     */
    private SpannableString generateCenterSpannableText(int flag) {
        SpannableString s;
        if (flag == 1)
            s = new SpannableString(" ");
        else s = new SpannableString(" ");
        if (flag == 1) {
            s.setSpan(new ImageSpan(this, R.drawable.shake_hands), 0, 1, 0);
        } else
            s.setSpan(new ImageSpan(this, R.drawable.expense_white_bg), 0, 1, 0);
        return s;
    }

    /**
     * Maps a short day title to 0..6, with Mon as 1 and Sunday as 0. Any title that is not one of
     * these English abbreviations, including "Sun", falls to 0. The titles come from an English
     * "E" format, which produces these exact strings.
     */
    private int getDayOfWeek(String dayName) {
        switch (dayName) {
            case "Mon":
                return 1;

            case "Tue":
                return 2;

            case "Wed":
                return 3;

            case "Thu":
                return 4;

            case "Fri":
                return 5;

            case "Sat":
                return 6;

            default:
                return 0; //Sunday
        }
    }

    /**
     * Turns a short English title into a localized plural day label for the headers. getFTString
     * receives a key and a resource id for the same text. An unknown title falls to Sundays, the
     * same fallback getDayOfWeek uses.
     */
    private String getFullDayName(String dayName) {
        switch (dayName) {
            case "Mon":
                return getFTString("mondays", R.string.mondays);

            case "Tue":
                return getFTString("tuesdays", R.string.tuesdays);

            case "Wed":
                return getFTString("wednesdays", R.string.wednesdays);

            case "Thu":
                return getFTString("thursdays", R.string.thursdays);

            case "Fri":
                return getFTString("fridays", R.string.fridays);

            case "Sat":
                return getFTString("saturdays", R.string.saturdays);

            case "Sun":
                return getFTString("sundays", R.string.sundays);

            default:
                return getFTString("sundays", R.string.sundays);
        }
    }

    /**
     * The request reads dayOfWeek and dayOfWeekOccurrences as they stand, so every caller sets
     * those fields before calling here.
     */
    private void getInsights() {
        dishInsightResponseCall = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class).getDishInsights(getHeaderMap(preferences.getAccessToken()), preferences.getUserID(), dayOfWeek, dayOfWeekOccurrences);

        // The lists stay empty while the call is pending; a successful response replaces them with
        // its own lists.
        topMenuItemsByBuyers.clear();
        topMenuItemsBySales.clear();

        // The dialog is shown before enqueue and hidden first thing in both callbacks, so it does
        // not stay up after success, failure or cancel.
        FoodyBuddyApplication.showProgressDialog(getFTString("please_wait_string", R.string.please_wait_string));
        dishInsightResponseCall.enqueue(new Callback<DishInsightResponse>() {
            @Override
            public void onResponse(Call<DishInsightResponse> call, Response<DishInsightResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // If any link in this chain is missing, nothing on screen changes apart from the
                // dialog closing.
                if (response.isSuccessful() && response.body() != null && response.body().getDishInsightData() != null && response.body().getDishInsightData().getMenuItemInsights() != null) {
                    DishInsightAverage dishInsightAverage = response.body().getDishInsightData().getMenuItemInsights().getDishInsightAverage();
                    if (dishInsightAverage.getSales() != null) {
                        // A failure while building the sales text falls back to showing zero after
                        // the currency symbol, as a null sales value does.
                        try {
                            salesAmountText.setText(getString(R.string.rupee_symboll) + dishInsightAverage.getSales());
                        } catch (Exception e) {
                            salesAmountText.setText(getString(R.string.rupee_symboll) + "0");
                        }
                    } else {
                        salesAmountText.setText(getString(R.string.rupee_symboll) + "0");
                    }

                    buyerCountText.setText(String.valueOf(dishInsightAverage.getUniqueBuyers()));
                    dishCountText.setText(String.valueOf(dishInsightAverage.getUniqueMenuItems()));

                    // These assignments replace the cleared lists with the response's lists, which
                    // the top-dish and chart methods then read.
                    topMenuItemsByBuyers = response.body().getDishInsightData().getMenuItemInsights().getTopMenuItemsByBuyers();
                    topMenuItemsBySales = response.body().getDishInsightData().getMenuItemInsights().getTopMenuItemsBySales();
                    // Data is shown only when both lists are non-empty. For example, three buyer
                    // items with an empty sales list still shows the no-data layout.
                    if(topMenuItemsByBuyers!=null&&!topMenuItemsByBuyers.isEmpty()&&topMenuItemsBySales!=null&&!topMenuItemsBySales.isEmpty()) {
                        dataLayout.setVisibility(View.VISIBLE);
                        noDataLayout.setVisibility(View.GONE);
                        if (topMenuItemsByBuyers != null && !topMenuItemsByBuyers.isEmpty()) {
                            dishesLayout.setVisibility(View.VISIBLE);
                            // setTopDishesData reads index 0 without a check; the outer condition
                            // guarantees the list is non-empty here.
                            setTopDishesData();
                        } else dishesLayout.setVisibility(View.GONE);
                        if (topMenuItemsBySales != null && !topMenuItemsBySales.isEmpty()) {
                            setupSalesPieChart();
                        }
                    } else {
                        noDataLayout.setVisibility(View.VISIBLE);
                        dataLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<DishInsightResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                // A call cancelled by onDestroy ends here without a toast or log, since the screen
                // is going away.
                if (call.isCanceled()) return;
                CustomLog.e("Error GET dish insight", t.toString());
                Toast.makeText(DishInsightActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Both lists scroll sideways. Nested scrolling is off so they do not feed scroll events to an
     * enclosing scrolling parent.
     */
    private void initRecyclerViews() {
        dayRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        dayAggregateRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        dayRecyclerView.setNestedScrollingEnabled(false);
        dayAggregateRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Builds the three fixed occurrence options, 4, 12 and 52, each labelled with the full name of
     * the selected day. It needs selectedDayOfWeekData to be set first, and it returns the field
     * list itself rather than a copy.
     */
    private List<DayAggregateData> populateAggregateDayList() {
        dayAggregateDataList.clear();
        DayAggregateData day1 = new DayAggregateData();
        day1.setLastCount(4);
        day1.setDayName(getFullDayName(selectedDayOfWeekData.getTitle()));

        DayAggregateData day2 = new DayAggregateData();
        day2.setLastCount(12);
        day2.setDayName(getFullDayName(selectedDayOfWeekData.getTitle()));

        DayAggregateData day3 = new DayAggregateData();
        day3.setLastCount(52);
        day3.setDayName(getFullDayName(selectedDayOfWeekData.getTitle()));


        dayAggregateDataList.add(day1);
        dayAggregateDataList.add(day2);
        dayAggregateDataList.add(day3);

        // The first option, 4, matches the initial dayOfWeekOccurrences, so the header and the
        // first request agree. For example, with Wednesday selected the inner text is formatted
        // from 4 and the Wednesdays label, then wrapped by the average_days format.
        selectedDayOccurrence = dayAggregateDataList.get(0);
        String temp = String.format(getFTString("last_count_days", R.string.last_count_days), selectedDayOccurrence.getLastCount(), getFullDayName(selectedDayOfWeekData.getTitle()));

        averageDaysHeader.setText(String.format(getFTString("average_days", R.string.average_days), temp));
        return dayAggregateDataList;
    }

    /**
     * Fills the fixed labels through getFTString, each with a key and a matching resource
     * fallback.
     */
    private void setFTStrings() {
        salesHeader.setText(getFTString("sales", R.string.sales));
        buyersHeader.setText(getFTString("di_customers", R.string.di_customers));
        dishesHeader.setText(getFTString("unique_dishes", R.string.unique_dishes));
        dishesByCustomer.setText(getFTString("top_3_dishes", R.string.top_3_dishes));
        dishesByCustomer.setText(getFTString("top_3_dishes", R.string.top_3_dishes));
        dishesBySales.setText(getFTString("top_3_dishes_by_sales_earnings", R.string.top_3_dishes_by_sales_earnings));
        noDataTitleText.setText(getFTString("there_is_no_data_available_for_selected_period", R.string.there_is_no_data_available_for_selected_period));
        noDataDescText.setText(getFTString("please_select_another_period", R.string.please_select_another_period));
        addOrderText.setText(getFTString("add_orders", R.string.add_orders));
    }


    /**
     * Fills up to three buyer cards from the list order. The first card is always filled; the
     * second and third appear only when the list has more than one or two items. Example: with two
     * items, card two is shown and card three is hidden by the final else.
     */
    private void setTopDishesData() {
        dish1NameText.setText(topMenuItemsByBuyers.get(0).getDishName());
        dish1BuyerCountText.setText(String.format(getFTString("count_customers", R.string.count_customers), topMenuItemsByBuyers.get(0).getBuyersCount()));
        // Glide shows the circular placeholder until the image loads; dontAnimate avoids a fade
        // into the circular view.
        Glide.with(this).load(topMenuItemsByBuyers.get(0).getMenuItemImageUrl()).dontAnimate().placeholder(R.drawable.no_dish_image_circle).into(dish1ImageView);


        if (topMenuItemsByBuyers.size() > 1) {
            secondDishLayout.setVisibility(View.VISIBLE);
            dish2NameText.setText(topMenuItemsByBuyers.get(1).getDishName());
            dish2BuyerCountText.setText(String.format(getFTString("count_customers", R.string.count_customers), topMenuItemsByBuyers.get(1).getBuyersCount()));
            Glide.with(this).load(topMenuItemsByBuyers.get(1).getMenuItemImageUrl()).dontAnimate().placeholder(R.drawable.no_dish_image_circle).into(dish2ImageView);

        } else {
            // Hiding card three here as well keeps it hidden when the list shrinks between
            // fetches.
            secondDishLayout.setVisibility(View.GONE);
            thirdDishLayout.setVisibility(View.GONE);
        }

        if (topMenuItemsByBuyers.size() > 2) {
            thirdDishLayout.setVisibility(View.VISIBLE);
            dish3NameText.setText(topMenuItemsByBuyers.get(2).getDishName());
            dish3BuyerCountText.setText(String.format(getFTString("count_customers", R.string.count_customers), topMenuItemsByBuyers.get(2).getBuyersCount()));
            Glide.with(this).load(topMenuItemsByBuyers.get(2).getMenuItemImageUrl()).dontAnimate().placeholder(R.drawable.no_dish_image_circle).into(dish3ImageView);

        } else thirdDishLayout.setVisibility(View.GONE);
    }


    private void setupBuyersPieChart() {
        dishesByCustomerPieChart.setUsePercentValues(true);
        dishesByCustomerPieChart.setDrawHoleEnabled(true);
        dishesByCustomerPieChart.setHoleColor(Color.WHITE);
        dishesByCustomerPieChart.getDescription().setEnabled(false);
        dishesByCustomerPieChart.setRotationEnabled(false);
        dishesByCustomerPieChart.setHighlightPerTapEnabled(false);
        dishesByCustomerPieChart.setDrawEntryLabels(false);
        dishesByCustomerPieChart.setCenterText(generateCenterSpannableText(1));
        Legend l = dishesByCustomerPieChart.getLegend();
        l.setEnabled(false);

        ArrayList<PieEntry> pieEntries = new ArrayList<>();

        for (int i = 0; i < topMenuItemsByBuyers.size(); i++) {
            pieEntries.add(new PieEntry(topMenuItemsByBuyers.get(i).getBuyersCount(), topMenuItemsByBuyers.get(i).getDishName()));
        }

        dish1CustomerName.setText(topMenuItemsByBuyers.get(0).getDishName());
        dish1CustomerPercentage.setText(topMenuItemsByBuyers.get(0).getBuyersCount() + "%");

        dish2CustomerName.setText(topMenuItemsByBuyers.get(1).getDishName());
        dish2CustomerPercentage.setText(topMenuItemsByBuyers.get(1).getBuyersCount() + "%");

        dish3CustomerName.setText(topMenuItemsByBuyers.get(2).getDishName());
        dish3CustomerPercentage.setText(topMenuItemsByBuyers.get(2).getBuyersCount() + "%");

        dish4CustomerName.setText(topMenuItemsByBuyers.get(3).getDishName());
        dish4CustomerPercentage.setText(topMenuItemsByBuyers.get(3).getBuyersCount() + "%");


        PieDataSet dataSet = new PieDataSet(pieEntries, "");
        dataSet.setDrawValues(false);
        dataSet.setColors(getResources().getColor(R.color.private_kitchen_tutorial_button_color), getResources().getColor(R.color.private_kitchen_invalid_contact_bg), getResources().getColor(R.color.primary), getResources().getColor(R.color.divider_colour));
        PieData data = new PieData(dataSet);
        data.setDrawValues(false);
        data.setValueFormatter(new PercentFormatter());

        dishesByCustomerPieChart.setData(data);
        dishesByCustomerPieChart.invalidate();
    }

    /**
     * Draws the sales share chart from getBuyersPercent of each sales item and fills up to four
     * legend rows. Because setUsePercentValues is on, slices are drawn as each value's share of
     * the total, and the legend text shows the raw values with a percent sign.
     */
    private void setupSalesPieChart() {
        dishesBySalesPieChart.setUsePercentValues(true);
        dishesBySalesPieChart.setDrawHoleEnabled(true);
        dishesBySalesPieChart.setHoleColor(Color.WHITE);
        dishesBySalesPieChart.getDescription().setEnabled(false);
        dishesBySalesPieChart.setRotationEnabled(false);
        dishesBySalesPieChart.setHighlightPerTapEnabled(false);
        dishesBySalesPieChart.setDrawEntryLabels(false);
        dishesBySalesPieChart.setCenterText(generateCenterSpannableText(2));
        Legend l = dishesBySalesPieChart.getLegend();
        l.setEnabled(false);

        ArrayList<PieEntry> pieEntries = new ArrayList<>();

        for (int i = 0; i < topMenuItemsBySales.size(); i++) {
            pieEntries.add(new PieEntry(topMenuItemsBySales.get(i).getBuyersPercent().floatValue(), topMenuItemsBySales.get(i).getDishName()));
        }

        this.dish1SalesName.setText(topMenuItemsBySales.get(0).getDishName());
        // The boxed value is concatenated directly, so 40.0 shows as "40.0%".
        dish1SalesPercentage.setText(topMenuItemsBySales.get(0).getBuyersPercent() + "%");

        // Rows two to four appear only when the item exists, is non-null and has a value above
        // zero. Hiding a row also hides the later ones, but a later check can show its own row
        // again. For example, with two items, row two is shown and rows three and four are hidden.
        if (topMenuItemsBySales.size() > 1 && topMenuItemsBySales.get(1) != null && topMenuItemsBySales.get(1).getBuyersPercent() > 0.0) {
            secondLegendLayout.setVisibility(View.VISIBLE);
            dish2SalesName.setText(topMenuItemsBySales.get(1).getDishName());
            dish2SalesPercentage.setText(topMenuItemsBySales.get(1).getBuyersPercent() + "%");
        } else {
            secondLegendLayout.setVisibility(View.GONE);
            thirdLegendLayout.setVisibility(View.GONE);
            fourthLegendLayout.setVisibility(View.GONE);
        }

        if (topMenuItemsBySales.size() > 2 && topMenuItemsBySales.get(2) != null && topMenuItemsBySales.get(2).getBuyersPercent() > 0.0) {
            thirdLegendLayout.setVisibility(View.VISIBLE);
            dish3SalesName.setText(topMenuItemsBySales.get(2).getDishName());
            dish3SalesPercentage.setText(topMenuItemsBySales.get(2).getBuyersPercent() + "%");
        } else {
            thirdLegendLayout.setVisibility(View.GONE);
            fourthLegendLayout.setVisibility(View.GONE);
        }

        if (topMenuItemsBySales.size() > 3 && topMenuItemsBySales.get(3) != null && topMenuItemsBySales.get(3).getBuyersPercent() > 0.0) {
            fourthLegendLayout.setVisibility(View.VISIBLE);
            dish4SalesName.setText(topMenuItemsBySales.get(3).getDishName());
            dish4SalesPercentage.setText(topMenuItemsBySales.get(3).getBuyersPercent() + "%");

        } else
            fourthLegendLayout.setVisibility(View.GONE);


        // No data set label is needed because the chart legend is disabled and the custom rows
        // serve as the legend.
        PieDataSet dataSet = new PieDataSet(pieEntries, null);
        dataSet.setSliceSpace(0);

        List<Integer> colors = new ArrayList<>();

        // Adds one color per entry for sizes 1 to 4 in a fixed order, so the top item always gets
        // the first color, matching the legend rows' order.
        switch (topMenuItemsBySales.size()) {
            case 4:
                colors.add(getResources().getColor(R.color.private_kitchen_tutorial_button_color));
                colors.add(getResources().getColor(R.color.private_kitchen_invalid_contact_bg));
                colors.add(getResources().getColor(R.color.primary));
                colors.add(getResources().getColor(R.color.divider_colour));

                break;

            case 3:
                colors.add(getResources().getColor(R.color.private_kitchen_tutorial_button_color));
                colors.add(getResources().getColor(R.color.private_kitchen_invalid_contact_bg));
                colors.add(getResources().getColor(R.color.primary));
                break;
            case 2:
                colors.add(getResources().getColor(R.color.private_kitchen_tutorial_button_color));
                colors.add(getResources().getColor(R.color.private_kitchen_invalid_contact_bg));
                break;
            case 1:
                colors.add(getResources().getColor(R.color.private_kitchen_tutorial_button_color));
                break;
        }

        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        // No values are drawn on the slices; the percentages appear only in the legend rows filled
        // above.
        data.setDrawValues(false);
        data.setValueFormatter(new PercentFormatter());

        dishesBySalesPieChart.setData(data);
        // invalidate redraws the chart with the newly set data.
        dishesBySalesPieChart.invalidate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dish_insight);

        findViews();
        setUpToolBar();
        setToolBarTitle(getFTString("weekly_insights", R.string.weekly_insights));
        changeBackIcon(R.drawable.back_white);
        initRecyclerViews();
        setFTStrings();

        adapter = new FreeToolsHomeStatisticsDateFilterAdapter(this, this);

        ArrayList<FreeToolsHomeDateFilterData> thisWeekData = new ArrayList<>();

        // The "E" pattern gives the short day name in English. These titles are the
        // keys that getDayOfWeek and getFullDayName match against.
        SimpleDateFormat dayOfWeekFormat = new SimpleDateFormat("E", Locale.ENGLISH);

        // Builds seven chips starting at today, so each weekday appears once in date order.
        for (int i = 0; i < 7; i++) {
            FreeToolsHomeDateFilterData temp = new FreeToolsHomeDateFilterData();

            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            // Adding i to DAY_OF_WEEK moves the date forward i days and rolls into the next week
            // where needed; i = 0 is today and i = 6 is six days ahead.
            calendar.add(Calendar.DAY_OF_WEEK, i);

            temp.setTitle(dayOfWeekFormat.format(calendar.getTime()));
            // The end time is taken from BaseActivity.atEndOfDay for that chip's date.
            temp.setEndTime(BaseActivity.atEndOfDay(calendar.getTime()));
            // Only today's chip gets a header and becomes the starting selection. Example: today
            // is Thursday, so the title "Thu" gives dayOfWeek 4.
            if (i == 0) {
                temp.setHeader(getFTString("ftl_today", R.string.ftl_today));
                selectedDayOfWeekData = temp;
                dayOfWeek = getDayOfWeek(temp.getTitle());
            } else temp.setHeader("");

            thisWeekData.add(temp);
        }

        adapter.addAll(thisWeekData);
        dayRecyclerView.setAdapter(adapter);

        // Called here because it reads selectedDayOfWeekData, which the loop above has just set.
        aggregateDaySelectAdapter = new DishInsightAggregateDaySelectAdapter(populateAggregateDayList(), this, this);
        dayAggregateRecyclerView.setAdapter(aggregateDaySelectAdapter);


        getInsights();

        // The add-orders link leaves this screen for buyer search.
        addOrderText.setOnClickListener(this::openBuyerSearchActivity);

    }

    @Override
    public void selectionToggle(Object dateFilterData) {
        selectedDayOfWeekData = (FreeToolsHomeDateFilterData) dateFilterData;
        dayOfWeek = getDayOfWeek(selectedDayOfWeekData.getTitle());
        updateDayAggregate(selectedDayOfWeekData.getTitle());
        String temp = String.format(getFTString("last_count_days", R.string.last_count_days), dayOfWeekOccurrences, getFullDayName(selectedDayOfWeekData.getTitle()));
        averageDaysHeader.setText(String.format(getFTString("average_days", R.string.average_days), temp));
        getInsights();
    }

    /**
     * Renames every occurrence option in place with the new full day name, so each option's label
     * follows the chosen day. The adapter is checked for null because it is created only after the
     * day list is built.
     */
    private void updateDayAggregate(String day) {
        String fullDayName = getFullDayName(day);
        for (int i = 0; i < dayAggregateDataList.size(); i++) {
            dayAggregateDataList.get(i).setDayName(fullDayName);
        }
        if (aggregateDaySelectAdapter != null) {
            aggregateDaySelectAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClicked(DayAggregateData dayAggregateData) {
        selectedDayOccurrence = dayAggregateData;
        this.dayOfWeekOccurrences = dayAggregateData.getLastCount();
        String temp = String.format(getFTString("last_count_days", R.string.last_count_days), dayAggregateData.getLastCount(), dayAggregateData.getDayName());

        averageDaysHeader.setText(String.format(getFTString("average_days", R.string.average_days), temp));
        getInsights();
    }

    @Override
    public void onDestroy() {
        if (dishInsightResponseCall != null) {
            dishInsightResponseCall.cancel();
        }
        super.onDestroy();
    }
}

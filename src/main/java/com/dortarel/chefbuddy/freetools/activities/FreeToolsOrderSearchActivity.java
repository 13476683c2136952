/*
 * Searches one day's orders as the user types and lists the matches grouped by where the text was
 * found. Once the field holds three or more characters, its first three go to the server as the
 * query. Later text that still contains those three is filtered locally against the list already
 * fetched. getOrders fills orderList and refactorSearchResults rebuilds dataList and the adapter
 * from it. The day comes from the "startDate" extra read in onCreate, which getOrders needs.
 * Deleting an item or getting a changed-order result from order details fetches again.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsSearchOrdersAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.ActiveOrderMenuItem;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrderResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrdersDatum;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the adapter's delete listener so that a removed order triggers a fresh
 * server query.
 */
public class FreeToolsOrderSearchActivity extends BaseActivity implements FreeToolsSearchOrdersAdapter.ItemDeleteListener {

    private Toolbar foodyBuddyToolbar;
    private LinearLayout searchTopBarLayout;
    private ImageView closeIcon;
    private TextView cancelText;
    private RobotoMediumTextView searchResultsFrom;
    private RecyclerView ordersRecyclerView;
    private FreeToolsSearchOrdersAdapter adapter;
    /**
     * searchTerm holds the three characters last sent to the server, or null when no fetched list
     * may be reused; localSearchTerm holds the full typed text used for local filtering.
     */
    private String searchTerm = null, localSearchTerm = null;
    /**
     * A mixed list: each group's header String is followed by its FreeToolsActiveOrdersDatum
     * entries, in the order the adapter shows them.
     */
    private List<Object> dataList = new ArrayList<>();
    /**
     * The raw server result for searchTerm, which local filtering reads on every keystroke without
     * another request.
     */
    private ArrayList<FreeToolsActiveOrdersDatum> orderList = new ArrayList<>();
    private String formattedDate;
    private String startDate;
    private boolean isFromPN;
    private boolean isToday;
    private boolean isTomorrow;
    private boolean isActiveOrders;


    private void onCloseClicked(View v) {
        finish();
    }

    private AppCompatEditText searchAll;
    private TextView toolbarTitle;

    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        searchTopBarLayout = findViewById(R.id.searchTopBarLayout);
        closeIcon = findViewById(R.id.close_icon);
        closeIcon.setOnClickListener(v -> onCloseClicked(v));
        searchAll = findViewById(R.id.searchAll);
        searchResultsFrom = findViewById(R.id.searchResultsFrom);
        cancelText = findViewById(R.id.cancel_text);
        toolbarTitle = findViewById(R.id.toolbar_title);
        ordersRecyclerView = findViewById(R.id.orders_recycler_view);
        ordersRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        searchAll.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text shorter than three characters is ignored, so earlier results stay on screen
                // rather than being cleared.
                if (s == null || s.length() < 3)
                    return;

                // The match ignores case and need not be at the start. With searchTerm "pas",
                // typing "pasta" filters locally with no request, while typing "piz" sends a new
                // query for "piz".
                if (searchTerm != null && s.toString().toLowerCase().contains(searchTerm.toLowerCase())) {
                    localSearchTerm = s.toString();
                    refactorSearchResults();
                } else {
                    // The first three characters become the new server query, and the full text is
                    // kept for the local filter applied when the response arrives.
                    searchTerm = s.subSequence(0, 3) + "";
                    localSearchTerm = s.toString();
                    getOrders();
                }
            }
        });
    }

    /**
     * Parses the UTC start-of-day string back into a Date, which atEndOfDay turns into the upper
     * bound of the query. Returns null if the start string is null or cannot be parsed.
     */
    private Date getEndDate() {
        Date date = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            date = simpleDateFormat.parse(getFormattedStartDate());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Parses startDate as local midnight and formats that instant in UTC. In a zone two hours
     * ahead of UTC, a day's midnight comes out as 22:00:00 on the previous date. Returns null when
     * startDate is missing or not in yyyy-MM-dd form, because the exception is caught.
     */
    private String getFormattedStartDate() {
        String endDate = null;
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // setTime replaces every field set above, so the result depends only on the parsed
            // date and the default time zone.
            calendar.setTime(dateFormat.parse(startDate));
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            endDate = simpleDateFormat.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return endDate;
    }


    private void getOrders() {
        TrendingImageService service = NodeTSApiClient.getFreeToolsClient(this).create(TrendingImageService.class);
        String token = new Preferences(mContext).getAccessToken();
        // Only the three-character searchTerm goes to the server. Narrowing to the full typed text
        // happens afterwards in refactorSearchResults.
        Call<FreeToolsActiveOrderResponse> call = service.getOrderSearchResults(BaseActivity.getHeaderMap(token), new Preferences(mContext).getUserID(), getFormattedStartDate(), BaseActivity.atEndOfDay(getEndDate()), searchTerm, 1, 20000);

        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<FreeToolsActiveOrderResponse>() {
            @Override
            public void onResponse(Call<FreeToolsActiveOrderResponse> call, Response<FreeToolsActiveOrderResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Any missing layer of the response, or an empty order list, takes the else
                // branch.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess() && response.body().getActiveOrder() != null && response.body().getActiveOrder().getFreeToolsActiveOrdersData() != null && response.body().getActiveOrder().getFreeToolsActiveOrdersData().size() > 0) {
                    orderList = new ArrayList<>(response.body().getActiveOrder().getFreeToolsActiveOrdersData());
                    refactorSearchResults();
                    adapter = new FreeToolsSearchOrdersAdapter(dataList, FreeToolsOrderSearchActivity.this, true, false, false, null, FreeToolsOrderSearchActivity.this);
                    ordersRecyclerView.setAdapter(adapter);
                } else {
                    // Clearing orderList makes stale matches from an earlier query disappear
                    // instead of being filtered again.
                    orderList = new ArrayList<>();
                    refactorSearchResults();
                    adapter = new FreeToolsSearchOrdersAdapter(dataList, FreeToolsOrderSearchActivity.this, true, false, false, null, FreeToolsOrderSearchActivity.this);
                    ordersRecyclerView.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<FreeToolsActiveOrderResponse> call, Throwable t) {
                // Resetting searchTerm forces the next keystroke to query the server rather than
                // filter a list that was never loaded.
                searchTerm = null;
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(FreeToolsOrderSearchActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                CustomLog.e("Error Active Orders", t.toString());
            }
        });
    }


    /**
     * Runs three independent case-insensitive checks per order: buyer full name, delivery address
     * and menu item names. An order that matches several of them appears in each matching group.
     * Each check sits in its own try so that an exception in one does not skip the others. If
     * nothing has been typed yet, localSearchTerm is null, every check throws and is caught, and
     * the list comes out empty.
     */
    private void refactorSearchResults() {
        if (dataList != null)
            dataList.clear();

        dataList = new ArrayList<>();

        List<FreeToolsActiveOrdersDatum> orderDataList = new ArrayList<>();
        List<FreeToolsActiveOrdersDatum> orderDataList2 = new ArrayList<>();
        List<FreeToolsActiveOrdersDatum> orderDataList3 = new ArrayList<>();

        for (FreeToolsActiveOrdersDatum datum : orderList) {
            try {
                if (datum.getActiveOrderBuyer() != null && datum.getActiveOrderBuyer().getFullName() != null && datum.getActiveOrderBuyer().getFullName().toLowerCase().contains(localSearchTerm.toLowerCase())) {
                    orderDataList.add(datum);
                }
            } catch (Exception ignored) {
            }
            try {
                if (datum.getDeliveryAddress() != null && datum.getDeliveryAddress().toLowerCase().contains(localSearchTerm.toLowerCase())) {
                    orderDataList2.add(datum);
                }
            } catch (Exception ignored) {
            }
            try {
                boolean isMenuFound = false;
                if (datum.getActiveOrderMenuItems() != null && datum.getActiveOrderMenuItems().size() > 0) {
                    // Stops at the first matching item so an order is added to the menu group at
                    // most once.
                    for (ActiveOrderMenuItem menuItem : datum.getActiveOrderMenuItems()) {
                        if (menuItem.getMenuItemData() != null && menuItem.getMenuItemData().getName() != null && menuItem.getMenuItemData().getName().toLowerCase().contains(localSearchTerm.toLowerCase())) {
                            isMenuFound = true;
                            break;
                        }
                    }
                }
                if (isMenuFound)
                    orderDataList3.add(datum);
            } catch (Exception ignored) {
            }
        }

        // Groups are emitted in a fixed order: buyer name, then address, then menu items. Each has
        // a header only when it has at least one match. For example, two buyer matches and one
        // menu match give five rows: header, two orders, header, one order.
        if (orderDataList.size() > 0) {
            dataList.add(getFTString("results_matching_buyer_name", R.string.results_matching_buyer_name));
            dataList.addAll(orderDataList);
        }

        if (orderDataList2.size() > 0) {
            dataList.add(getFTString("results_matching_delivery_address", R.string.results_matching_delivery_address));
            dataList.addAll(orderDataList2);
        }

        if (orderDataList3.size() > 0) {
            dataList.add(getFTString("results_matching_menu_items", R.string.results_matching_menu_items));
            dataList.addAll(orderDataList3);
        }

        if (adapter != null)
            adapter.notifyDataSetChanged();

        // A new adapter is attached on every refresh, so the RecyclerView always shows the current
        // dataList.
        adapter = new FreeToolsSearchOrdersAdapter(dataList, FreeToolsOrderSearchActivity.this, true, false, false, null, FreeToolsOrderSearchActivity.this);
        ordersRecyclerView.setAdapter(adapter);

    }


    private void setLocalizationStaticLabels() {
        //labels
        cancelText.setText(getFTString("clear", R.string.clear));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when order details reports a change. It passes "isDataChanged" on to this
        // activity's caller and reloads the search with the current searchTerm.
        if (requestCode == Constants.ORDER_DETAILS_STATUS_UPDATED && resultCode == RESULT_OK && data != null) {
            if (data.getBooleanExtra("isDataChanged", false)) {
                Intent intent = new Intent();
                intent.putExtra("isDataChanged", true);
                setResult(RESULT_OK, intent);
                getOrders();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_order_search_activity);
        isActiveOrders = getIntent().getBooleanExtra("isActiveOrders", false);
        isFromPN = getIntent().getBooleanExtra("isFromPN", false);
        isTomorrow = getIntent().getBooleanExtra("isTomorrow", false);
        isToday = getIntent().getBooleanExtra("isToday", false);
        startDate = getIntent().getStringExtra("startDate");
        formattedDate = getIntent().getStringExtra("formattedDate");
        findViews();
        //Set labels
        setLocalizationStaticLabels();
        // Today takes priority over tomorrow. Otherwise the label includes the formattedDate
        // extra.
        if (isToday) {
            searchResultsFrom.setText(getFTString("search_today_orders", R.string.search_today_orders));
        } else if (isTomorrow) {
            searchResultsFrom.setText(getFTString("search_tomorrow_orders", R.string.search_tomorrow_orders));
        } else {
            searchResultsFrom.setText(String.format(getFTString("search_from_date_orders", R.string.search_from_date_orders), formattedDate));
        }
    }

    @Override
    public void onItemDelete() {
        getOrders();
    }
}

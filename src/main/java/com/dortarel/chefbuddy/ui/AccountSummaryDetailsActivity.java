/*
 * Lists account summary details in one of three modes chosen by intent extras: private kitchen
 * plan charges, payment gateway charges, or all orders. The all-orders mode uses demand hub column
 * labels when the demandHub extra is true. initializeViews sets the column headings, the adapter
 * and the scroll threshold for the mode. Plan charges come straight from the
 * AccountSummaryNodeData parcel in the intent, while the other two modes fetch one month's orders
 * through getData. The month spinner offers the current month and the three before it and
 * refetches on selection. A scroll listener slides a pinned copy of the column header in and out
 * as the content scrolls.
 */
package com.dortarel.chefbuddy.ui;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.AccountSummaryDetailsAdapter;
import com.dortarel.chefbuddy.adapters.PrivateKitchenGatewayChargesDetailsAdapter;
import com.dortarel.chefbuddy.adapters.PrivateKitchenPlanChargesDetailsAdapter;
import com.dortarel.chefbuddy.gson.AccountSummaryResponse;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.responses.AccountSummaryNodeData;
import com.dortarel.chefbuddy.retrofit.responses.AccountSummaryNodeOrder;
import com.dortarel.chefbuddy.retrofit.responses.AccountSummaryNodeOrdersResponse;
import com.dortarel.chefbuddy.retrofit.responses.PrivateKitchenPlanCharges;
import com.dortarel.chefbuddy.retrofit.services.BuddyNodeServices;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountSummaryDetailsActivity extends com.dortarel.chefbuddy.ui.activities.BaseActivity
        implements View.OnClickListener {
    static {
        // Lets AppCompat inflate vector drawables referenced from resources; it runs once when the
        // class loads.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private LinearLayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private AccountSummaryDetailsAdapter accountSummaryDetailsAdapter;
    private PrivateKitchenGatewayChargesDetailsAdapter privateKitchenGatewayChargesDetailsAdapter;
    private PrivateKitchenPlanChargesDetailsAdapter privateKitchenPlanChargesDetailsAdapter;
    private AccountSummaryResponse accountSummaryResponse;
    private TextView totalGatewayCharges, totalOrdersAndCost;
    private LinearLayout gatewayChargesOverviewLayout;
    private AccountSummaryNodeOrdersResponse accountSummaryNodeOrdersResponse;
    private AccountSummaryNodeData accountSummaryNodeData;
    private List<AccountSummaryNodeOrder> hubOrdersList;
    private LinearLayout pinupBar, datePickerLayout;
    private TextView pinupCol3, pinupCol2, pinupCol1, col3, col2, col1, dateTextview;
    /**
     * Denominator of the fraction of content height that must be scrolled past before the pinned
     * header appears; a smaller value needs more scrolling.
     */
    private int dividerForScrollPosition = 35;
    /**
     * isCollapsed records whether the pinned bar is shown, so each slide plays once per threshold
     * crossing. isFirstTime swallows the spinner's initial selection callback. isGst is never
     * assigned in this class and stays false.
     */
    private boolean isCollapsed = false, isFirstTime, isDemandHub = false, isGst = false;
    private NestedScrollView nestedScrollView;
    private Spinner spinner1;
    /**
     * gatewayCharges and pkPlanCharges record the mode so getData and the spinner pick the
     * matching adapter; initializeViews sets at most one of them true.
     */
    private Boolean gatewayCharges = false;
    private Boolean pkPlanCharges = false;
    /**
     * The most recent orders request, kept so that a later month selection can cancel it.
     */
    private Call<AccountSummaryNodeOrdersResponse> pendingOrdersCall;


    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            int h = nestedScrollView.getChildAt(0).getHeight();
            int scrolledPosition = nestedScrollView.getScrollY();
            // Example: content 3500 px tall with divider 35 gives a threshold of 100 px. Scrolling
            // to y 101 shows the bar, and scrolling back to 100 or less hides it.
            if (scrolledPosition > (h / dividerForScrollPosition)) {
                if (!isCollapsed) {
                    isCollapsed = true;
                    slideUp(pinupBar);
                }
            } else {
                if (isCollapsed) {
                    isCollapsed = false;
                    slideDown(pinupBar);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_summary_details);
        setUpToolBar();
        changeBackIcon(R.drawable.back);
        setToolBarTitle("Summary Details");
        initializeViews();
        // setSpinner runs after initializeViews, so isFirstTime is already true when the spinner
        // reports its initial selection.
        setSpinner();
        adjustTheRecyclerViewAccordingly();
    }

    private void initializeViews() {
        accountSummaryResponse = new AccountSummaryResponse();
        gatewayChargesOverviewLayout = (LinearLayout) findViewById(R.id.gatewayChargesOverviewLayout);
        totalGatewayCharges = (TextView) findViewById(R.id.totalGatewayCharges);
        totalOrdersAndCost = (TextView) findViewById(R.id.totalOrdersAndCost);
        dateTextview = (TextView) findViewById(R.id.date_textview);
        mRecyclerView = (RecyclerView) findViewById(R.id.summary_details_recyclerView);
        // With nested scrolling off, the outer NestedScrollView does all the scrolling, so its
        // scroll listener drives the pinned bar.
        mRecyclerView.setNestedScrollingEnabled(false);
        pinupCol3 = (TextView) findViewById(R.id.pinupCol3);
        pinupCol2 = (TextView) findViewById(R.id.pinupCol2);
        pinupCol1 = (TextView) findViewById(R.id.pinupCol1);
        col3 = (TextView) findViewById(R.id.col3);
        col2 = (TextView) findViewById(R.id.col2);
        col1 = (TextView) findViewById(R.id.col1);
        pinupBar = (LinearLayout) findViewById(R.id.pinupBar);
        datePickerLayout = (LinearLayout) findViewById(R.id.datePickerLayout);

        nestedScrollView = (NestedScrollView) findViewById(R.id.scollview);
        // Posted so the jump to the top happens after layout, once the content is measured.
        nestedScrollView.post(new Runnable() {
            @Override
            public void run() {
                nestedScrollView.fullScroll(View.FOCUS_UP);
                nestedScrollView.scrollTo(0, 0);
            }
        });
        nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        isFirstTime = true;

        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.MONTH, 0);
        // Calendar months count from zero, so adding one gives the 1 to 12 value sent to the
        // server; March becomes 3.
        int currentMonth = cal.get(Calendar.MONTH) + 1;
        int currentYear = cal.get(Calendar.YEAR);
        if (getIntent().hasExtra("demandHub")) {
            isDemandHub = getIntent().getBooleanExtra("demandHub", false);
            if (isDemandHub) {
                hubOrdersList = new ArrayList<>();
            }
        }
        if (getIntent().hasExtra("PK_TOTAL_PLAN_CHARGES")) {
            gatewayChargesOverviewLayout.setVisibility(View.GONE);
            setToolBarTitle("Private Kitchen Details");
            // Plan mode needs more scrolling, 1/15 of the content height, before the pinned bar
            // appears.
            dividerForScrollPosition = 15;
            col1.setText("TIME PERIOD");
            col2.setText("COST PER DAY");
            col3.setText("TOTAL COST");
            pinupCol1.setText("TIME PERIOD");
            pinupCol2.setText("COST PER DAY");
            pinupCol3.setText("TOTAL COST");
            datePickerLayout.setVisibility(View.GONE);
            gatewayCharges = false;
            pkPlanCharges = true;
            privateKitchenPlanChargesDetailsAdapter = new PrivateKitchenPlanChargesDetailsAdapter(this, isDemandHub, isGst);
            if (getIntent().hasExtra("accountSummaryResponse")) {
                accountSummaryNodeData = getIntent().getParcelableExtra("accountSummaryResponse");
                // No request is made in this mode: the list comes only from the parcel, and
                // without the extra the adapter stays empty. The date picker is hidden too.
                setPkPlanChargesToAdapter(accountSummaryNodeData.getPkPlans());
            }
            mRecyclerView.setAdapter(privateKitchenPlanChargesDetailsAdapter);
        } else if (getIntent().hasExtra("PK_GATEWAY_CHARGES")) {
            setToolBarTitle("Payment Gateway Charges");
            dividerForScrollPosition = 35;
            col1.setText("DISH NAME");
            col2.setText("TOTAL PRICE");
            col3.setText("2% CHARGE");
            pinupCol1.setText("DISH NAME");
            pinupCol2.setText("TOTAL PRICE");
            pinupCol3.setText("2% CHARGE");
            gatewayCharges = true;
            pkPlanCharges = false;
            datePickerLayout.setVisibility(View.VISIBLE);
            privateKitchenGatewayChargesDetailsAdapter = new PrivateKitchenGatewayChargesDetailsAdapter(this, isDemandHub, isGst);
            if (getIntent().hasExtra("accountSummaryResponse")) {
                accountSummaryNodeData = getIntent().getParcelableExtra("accountSummaryResponse");
            }
            mRecyclerView.setAdapter(privateKitchenGatewayChargesDetailsAdapter);
            // Loads the current month at once; the spinner's first callback is skipped so this
            // load is not repeated.
            getData(currentMonth + "", currentYear + "");
        } else {
            gatewayChargesOverviewLayout.setVisibility(View.GONE);
            dividerForScrollPosition = 35;
            datePickerLayout.setVisibility(View.VISIBLE);
            if (isDemandHub) {
                col1.setText("ORDER DETAILS");
                pinupCol1.setText("ORDER DETAILS");
                col3.setText(getString(R.string.dues_to_you));
                pinupCol3.setText(getString(R.string.dues_to_you));
            } else {
                col3.setText(getString(R.string.service_charge));
                pinupCol3.setText(getString(R.string.service_charge));
            }
            accountSummaryDetailsAdapter = new AccountSummaryDetailsAdapter(this, isDemandHub, isGst);
            if (getIntent().hasExtra("accountSummaryResponse")) {
                accountSummaryNodeData = getIntent().getParcelableExtra("accountSummaryResponse");
            }
            mRecyclerView.setAdapter(accountSummaryDetailsAdapter);
            getData(currentMonth + "", currentYear + "");
        }
        SimpleDateFormat dateFormatT = new SimpleDateFormat("MMMM, yyyy");
        // The header shows the full month name, a comma and a space, then the year; spinner
        // changes later write the same text without the space.
        dateTextview.setText(dateFormatT.format(Calendar.getInstance().getTime()) + "");
    }

    private void getData(String month, String year) {
        // Gateway mode always queries pkOnlineOrders. Otherwise demand hub mode queries
        // allOnlineOrders and every other case queries allOrders.
        String userType = (isDemandHub && !gatewayCharges) ? "allOnlineOrders" : gatewayCharges ? "pkOnlineOrders" : "allOrders";
        Call<AccountSummaryNodeOrdersResponse> accountSummaryNodeOrdersResponseCall = NodeTSApiClient.getV1Client(this).create(BuddyNodeServices.class).getAccountSummaryOrders(preferences.getUserID(), preferences.getAccessToken(), month, year, userType);
        CustomLog.e("Chef Buddy", accountSummaryNodeOrdersResponseCall.request().url().toString());
        // Each request gets its own dialog, dismissed by whichever callback ends that request.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // Cancelling the previous request keeps a slower reply for an earlier month from filling
        // the list after a newer one. Retrofit reports a cancelled call through onFailure, which
        // dismisses that call's dialog.
        if (pendingOrdersCall != null) {
            pendingOrdersCall.cancel();
        }
        pendingOrdersCall = accountSummaryNodeOrdersResponseCall;
        accountSummaryNodeOrdersResponseCall.enqueue(new Callback<AccountSummaryNodeOrdersResponse>() {
            @Override
            public void onResponse(Call<AccountSummaryNodeOrdersResponse> call, Response<AccountSummaryNodeOrdersResponse> response) {
                progressDialog.dismiss();
                // Non-success replies and missing or empty order lists change nothing, so the list
                // stays as the spinner cleared it.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    accountSummaryNodeOrdersResponse = response.body();
                    if (gatewayCharges) {
                        if (accountSummaryNodeOrdersResponse.getAccountSummaryNodeOrderData() != null) {
                            if (accountSummaryNodeOrdersResponse.getAccountSummaryNodeOrderData().getAccountSummaryNodeOrderArrayList() != null) {
                                if (accountSummaryNodeOrdersResponse.getAccountSummaryNodeOrderData().getAccountSummaryNodeOrderArrayList().size() > 0) {
                                    setGWChargesToAdapter(accountSummaryNodeOrdersResponse.getAccountSummaryNodeOrderData().getAccountSummaryNodeOrderArrayList());
                                }
                            }
                        }
                    } else {
                        if (accountSummaryNodeOrdersResponse.getAccountSummaryNodeOrderData() != null) {
                            if (accountSummaryNodeOrdersResponse.getAccountSummaryNodeOrderData().getAccountSummaryNodeOrderArrayList() != null) {
                                if (accountSummaryNodeOrdersResponse.getAccountSummaryNodeOrderData().getAccountSummaryNodeOrderArrayList().size() > 0) {
                                    setOrdersToAdapter(accountSummaryNodeOrdersResponse.getAccountSummaryNodeOrderData().getAccountSummaryNodeOrderArrayList());
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AccountSummaryNodeOrdersResponse> call, Throwable t) {
                progressDialog.dismiss();
                // Failures are only logged; the list keeps whatever it already held.
                Log.e("Error Onboarding Data", t.toString());
            }
        });
    }

    private void setOrdersToAdapter(List<AccountSummaryNodeOrder> accountSummaryNodeOrderArrayList) {
        // Replaces the whole list rather than appending, then asks the view to redraw.
        accountSummaryDetailsAdapter.clear();
        accountSummaryDetailsAdapter.addAll(accountSummaryNodeOrderArrayList);
        accountSummaryDetailsAdapter.notifyDataSetChanged();
    }

    private void setPkPlanChargesToAdapter(ArrayList<PrivateKitchenPlanCharges> pkPlans) {
        privateKitchenPlanChargesDetailsAdapter.clear();
        privateKitchenPlanChargesDetailsAdapter.addAll(pkPlans);
    }

    private void setGWChargesToAdapter(ArrayList<AccountSummaryNodeOrder> accountSummaryNodeOrderArrayList) {
        // The headline totals come from the summary parcel in the intent, not from the fetched
        // orders. The overview row is shown only when at least one order arrived.
        if (accountSummaryNodeOrderArrayList != null && accountSummaryNodeOrderArrayList.size() > 0) {
            gatewayChargesOverviewLayout.setVisibility(View.VISIBLE);
            totalGatewayCharges.setText(getResources().getString(R.string.pk_gateway_charges) + " " + getResources().getString(R.string.rupee_symbol) + accountSummaryNodeData.getIncurredPkGatewayCharge());
            totalOrdersAndCost.setText(getResources().getString(R.string.pk_order_count_cost, accountSummaryNodeData.getPkOnlineOrdersCount()) + " " + getResources().getString(R.string.rupee_symbol) + accountSummaryNodeData.getPkOnlineOrdersAmount());
        } else
            gatewayChargesOverviewLayout.setVisibility(View.GONE);
        privateKitchenGatewayChargesDetailsAdapter.clear();
        privateKitchenGatewayChargesDetailsAdapter.addAll(accountSummaryNodeOrderArrayList);
    }


    private void setSpinner() {
        spinner1 = (Spinner) findViewById(R.id.monthSpinner);
        Date cDate = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(cDate);
        List<String> subCategories = new ArrayList<String>();
        // Builds four labels, newest first, so position i is i months before now: position 0 is
        // the current month and position 3 is three months back.
        for (int i = 0; i < 4; i++) {

            SimpleDateFormat dateFormatT = new SimpleDateFormat("MMM, yyyy");
            String monthName = dateFormatT.format(cal.getTime());
            subCategories.add(monthName);

            cal.add(Calendar.MONTH, -1);

        }
        ArrayAdapter<String> monthAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, subCategories);
        monthAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(monthAdapter);
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner reports position 0 once when its adapter is attached. That call only
                // clears the flag, because the current month is already loading.
                if (!isFirstTime) {
                    Date cDate = new Date();
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(cDate);
                    // Turns the position back into a month. If the current month is January,
                    // position 1 lands on December of the previous year and sends month 12.
                    cal.add(Calendar.MONTH, (i * (-1)));
                    int currentMonth = cal.get(Calendar.MONTH) + 1;
                    int currentYear = cal.get(Calendar.YEAR);
                    SimpleDateFormat dateFormatT = new SimpleDateFormat("MMMM,yyyy");
                    dateTextview.setText("" + dateFormatT.format(cal.getTime()));
                    // Clearing first empties the list while the new month loads, so an empty or
                    // failed reply leaves nothing from the old month on screen.
                    if (pkPlanCharges) {
                        if (privateKitchenPlanChargesDetailsAdapter != null) {
                            privateKitchenPlanChargesDetailsAdapter.clear();
                        }
                    } else if (gatewayCharges) {
                        if (privateKitchenGatewayChargesDetailsAdapter != null) {
                            privateKitchenGatewayChargesDetailsAdapter.clear();
                        }
                    } else {
                        if (accountSummaryDetailsAdapter != null) {
                            accountSummaryDetailsAdapter.clear();
                        }
                    }
                    getData(currentMonth + "", currentYear + "");

                } else {
                    isFirstTime = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                Log.d("", "");
            }
        });
    }


    private void adjustTheRecyclerViewAccordingly() {
        int orientation = LinearLayoutManager.HORIZONTAL;
        // Portrait lays rows out vertically; landscape and any other orientation use a horizontal
        // list.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientation = LinearLayoutManager.VERTICAL;
        }
        mLayoutManager =
                new LinearLayoutManager(mContext, orientation, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }


    @Override
    public void onClick(View view) {

    }

    /**
     * Shows the bar and moves it from 100 px above down into place over 500 ms; fill-after keeps
     * it at the end position.
     */
    private void slideUp(View view) {
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                -100,
                0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    /**
     * Sets the bar to gone at once, then starts an upward move by its own height over 500 ms with
     * fill-after.
     */
    public void slideDown(View view) {
        view.setVisibility(View.GONE);
        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                0,
                -view.getHeight());
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }
}

/*
 * Shows a dashboard of the user's order counts and opens the matching order screens when a section
 * is tapped. onCreate wires the views first, then asks MyOrdersMapper for order counts, which
 * reach myOrderListener and fill the text views through setData. Separately, a Retrofit call
 * fetches cooking class and curated product counts and shows or hides the others section.
 * Returning from the pending orders, approve requests or weekly orders screens sets a flag that
 * onResume consumes to refetch the order counts once, and the back key goes to the main dashboard
 * when the activity was opened with the fromSuccessful extra.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.newmappers.MyOrdersMapper;
import com.dortarel.chefbuddy.retrofit.HubLevelApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.ClassStoreCountResponse;
import com.dortarel.chefbuddy.retrofit.pojo.MyOrdersCount;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.dortarel.chefbuddy.utils.Navigator;

import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FoodyOrdersDashBoardActivity extends BaseActivity implements View.OnClickListener {

    private TextView confirmedOrderTextView, todayOrdersCountTextVIew,
            tomorrowOrdersCountTextView, otherDayOrdersCoountTextView, requestSentCount, upComingClassText, productOrderedText;

    private TextView todayOrdersTextVIew, tomorroeOrdersTextView, otherDayOrderTextView;

    private TextView tomorrowTextVIew, todayTextVIew, otherDaysTextVIew;

    private TextView confirmedWeeklyOrdersCountTextView, pendingWWeeklyOrdersCountTextView, otherDaysWeeklyOrdersTextVIew;

    private LinearLayout requestSentLayout, othersLayout;
    private RelativeLayout cookingClassLayout, productOrderLayout;

    private Navigator navigator;
    private DateUtil dateUtil;
    /**
     * Read once in onCreate from the intent and used only by onBackPressed to pick where back
     * leads.
     */
    private boolean isFromSuccessFulOrder;
    /**
     * Set by onActivityResult and cleared by onResume, so one return from a child screen causes
     * exactly one refetch of the order counts.
     */
    private boolean fromPendingOrders = false;

    // Allows vector drawables to be loaded from resources on older platforms
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foody_order_dashboard);
        // A missing extra yields false, so back then behaves normally.
        isFromSuccessFulOrder = getIntent().getBooleanExtra("fromSuccessful", false);
        setUpToolBar();
        setToolBarTitle(getString(com.dortarel.chefbuddy.R.string.title_activity_my_orders));
        setUpDrawerLayout(0, com.dortarel.chefbuddy.R.menu.nav_menu_foody_orders_dashboard);

        navigator = new Navigator(mContext);
        dateUtil = new DateUtil();
        // Both fetches below write into the view fields that findViews assigns, so it has to run
        // before them or their callbacks would find null fields.
        findViews();
        fetchData();
        getClassStoreDataCount();
    }


    /**
     * Kept as a field so the first fetch and every refetch from onResume hand the mapper the same
     * listener, which always routes the result into setData.
     */
    private MyOrdersMapper.MyOrderListener myOrderListener = new MyOrdersMapper.MyOrderListener() {
        @Override
        public void onSuccess(MyOrdersCount myOrdersCount) {
            setData(myOrdersCount);
        }
    };

    private void fetchData() {
        new MyOrdersMapper(FoodyOrdersDashBoardActivity.this).fetchData(myOrderListener);
    }

    private void findViews() {

        // The pending orders and today sections both open the pending orders screen at the same
        // position 0, as onClick shows.
        findViewById(R.id.pending_orders_layout).setOnClickListener(this);
        findViewById(R.id.today_layout).setOnClickListener(this);
        findViewById(R.id.tomorrow_layout).setOnClickListener(this);
        findViewById(R.id.other_days_layout).setOnClickListener(this);
        findViewById(R.id.active_dishes_layout).setOnClickListener(this);
        findViewById(R.id.weekly_layout).setOnClickListener(this);


        confirmedOrderTextView = findViewById(R.id.total_orders_pending);
        todayOrdersCountTextVIew = findViewById(R.id.today_orders_count_text_view);
        todayOrdersTextVIew = findViewById(R.id.today_orders_text_view);
        tomorrowOrdersCountTextView = findViewById(R.id.tomorrow_orders_count_text_view);
        tomorroeOrdersTextView = findViewById(R.id.tomorrow_orders_text_view);
        otherDayOrdersCoountTextView = findViewById(R.id.other_days_orders_count_text_view);
        otherDayOrderTextView = findViewById(R.id.other_days_orders_text_view);

        tomorrowTextVIew = findViewById(R.id.tomorrow_text_view);
        todayTextVIew = findViewById(R.id.today_text_view);
        otherDaysTextVIew = findViewById(R.id.other_days_text_view);
        confirmedWeeklyOrdersCountTextView = findViewById(R.id.weekly_confirmed_orders_count_text_view);
        pendingWWeeklyOrdersCountTextView = findViewById(R.id.weekly_pending_orders_count_text_view);
        otherDaysWeeklyOrdersTextVIew = findViewById(R.id.weekly_total_confirmed_dishes);
        requestSentCount = findViewById(R.id.total_approved_request);
        requestSentLayout = findViewById(R.id.approve_request);
        cookingClassLayout = findViewById(R.id.cooking_class_layout);
        upComingClassText = findViewById(R.id.upcoming_class_count_text);
        productOrderLayout = findViewById(R.id.product_order_layout);
        productOrderedText = findViewById(R.id.product_order_count_text);
        othersLayout = findViewById(R.id.others_layout);
        requestSentLayout.setOnClickListener(this);
        cookingClassLayout.setOnClickListener(this);
        productOrderLayout.setOnClickListener(this);
    }

    /**
     * Uses the access token stored in preferences and shows a progress dialog that the success and
     * failure callbacks both hide before touching the views.
     */
    private void getClassStoreDataCount() {
        Call<ClassStoreCountResponse> call =
                HubLevelApiClient.getClient(FoodyOrdersDashBoardActivity.this)
                        .create(TrendingImageService.class)
                        .getClassStoreCount(preferences.getAccessToken());
        CustomLog.e("Chef Buddy", call.request().url().toString());
        FoodyBuddyApplication.showProgressDialog("Please wait...");
        call.enqueue(new Callback<ClassStoreCountResponse>() {
            @Override
            public void onFailure(Call<ClassStoreCountResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                // A network failure hides the whole others section rather than showing stale or
                // empty badges.
                othersLayout.setVisibility(View.GONE);

                if (t.toString() != null) {
                    CustomLog.e("Error Event Count: ", t.toString());
                }
            }

            @Override
            public void onResponse(Call<ClassStoreCountResponse> call, Response<ClassStoreCountResponse> response) {

                FoodyBuddyApplication.hideProgressDialog();

                // The section is shown only when the HTTP call succeeded, a body exists, its
                // success flag is set and count data is present; any other outcome falls to the
                // else branch and hides it.
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess()
                        && response.body().getClassStoreCountData() != null) {
                    othersLayout.setVisibility(View.VISIBLE);
                    // A badge appears only for a positive count, so null or zero hides it; for
                    // example, 3 cooking classes shows the text "3 NEW".
                    if (response.body().getClassStoreCountData().getCookingClasses() != null && response.body().getClassStoreCountData().getCookingClasses() > 0) {
                        upComingClassText.setVisibility(View.VISIBLE);
                        upComingClassText.setText(response.body().getClassStoreCountData().getCookingClasses() + " NEW");
                    } else {
                        upComingClassText.setVisibility(View.GONE);
                    }
                    if (response.body().getClassStoreCountData().getCuratedProducts() != null && response.body().getClassStoreCountData().getCuratedProducts() > 0) {
                        productOrderedText.setVisibility(View.VISIBLE);
                        productOrderedText.setText(response.body().getClassStoreCountData().getCuratedProducts() + " NEW");
                    } else {
                        productOrderedText.setVisibility(View.GONE);
                    }
                } else {
                    othersLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * A null count object leaves every view as it was. The count getters return strings, which go
     * straight into setText and into setOrderText for the singular or plural label.
     */
    private void setData(MyOrdersCount myOrdersCount) {
        if (myOrdersCount != null) {
            todayOrdersCountTextVIew.setText(myOrdersCount.getTodayConfirmedOrders());
            tomorrowOrdersCountTextView.setText(myOrdersCount.getTomorrowConfirmedOrders());
            otherDayOrdersCoountTextView.setText(myOrdersCount.getOtherConfirmedOrders());
            // The leading space separates the number from the label next to it in the layout.
            confirmedOrderTextView.setText(" " + myOrdersCount.getConfirmedOrdersCount());
            requestSentCount.setText(" " + myOrdersCount.getRequestSent());


            // Each section's label follows its own count, so today can read singular while
            // tomorrow reads plural.
            setOrderText(todayOrdersTextVIew, myOrdersCount.getTodayConfirmedOrders());
            setOrderText(tomorroeOrdersTextView, myOrdersCount.getTomorrowConfirmedOrders());
            setOrderText(otherDayOrderTextView, myOrdersCount.getOtherConfirmedOrders());

            otherDaysWeeklyOrdersTextVIew.setText(" : " + myOrdersCount.getTotalWeeklyOrders());
            confirmedWeeklyOrdersCountTextView.setText( myOrdersCount.getTotalWeeklyConfirmedOrders() + " " + getString(R.string.confirmed_orders));
            pendingWWeeklyOrdersCountTextView.setText( myOrdersCount.getWeeklyPlannerPendingRequests() + " " + getString(R.string.penidng_reqs));

            // Tomorrow is found by adding one day of year to the current time, and Calendar
            // carries the change into the month and year, so the last day of December gives the
            // first of January.
            Calendar calendar = Calendar.getInstance();
            Date todayDate = calendar.getTime();
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            Date tomorrowDate = calendar.getTime();

            // Both day headers use the pattern dd MMM, EEE and end with " : " so the count view
            // that follows reads as a value.
            todayTextVIew.setText(getString(R.string.today) + ", " + dateUtil.getStringOfDate("dd MMM, EEE", todayDate) + " : ");
            tomorrowTextVIew.setText(getString(R.string.tomorrow) + ", " +dateUtil.getStringOfDate("dd MMM, EEE", tomorrowDate) + " : ");
            otherDaysTextVIew.setText(getString(R.string.other_days) + " : ");
        }
    }

    /**
     * Only the exact string "1" gets the singular label; every other value, "0" included, gets the
     * plural.
     */
    private void setOrderText(TextView orderText, String orderCount) {
        if (orderCount.equals("1")) {
            orderText.setText(getString(R.string.home_order));
        } else {
            orderText.setText(getString(R.string.home_orders));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code and data are ignored, so any return from these three screens, even a
        // cancelled one, triggers a refetch on the next resume.
        switch (requestCode) {
            case Constants.REQUEST_CODE_BUDDY_PENDING_ORDERS:
                fromPendingOrders = true;
                break;
            case Constants.REQUEST_CODE_APPROVE_REQUESTS:
                fromPendingOrders = true;
                break;
            case Constants.REQUEST_CODE_WEEKLY_ORDERS:
                fromPendingOrders = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before refetching so later resumes, such as coming back from the
        // background, do not refetch. The class and store counts are not reloaded here.
        if (fromPendingOrders) {
            fromPendingOrders = false;
            fetchData();
        }
    }

    @Override
    public void onBackPressed() {
        // When the activity was reached after a successful order, back goes to the main dashboard
        // instead of popping back to the previous screen.
        if (isFromSuccessFulOrder) {
            navigator.gotoDashboard(true);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onClick(View v) {
        // The first argument to gotoPendingOrdesScreen selects the day: 0 for today and for the
        // pending orders section, 1 for tomorrow and 2 for other days.
        switch (v.getId()) {
            case R.id.approve_request:
                navigator.gotoViewApproveRequests();
                break;

            case R.id.pending_orders_layout:
                navigator.gotoPendingOrdesScreen(0, mContext, null, "0");
                break;

            case R.id.today_layout:
                navigator.gotoPendingOrdesScreen(0, mContext, null, "0");
                break;

            case R.id.tomorrow_layout:
                navigator.gotoPendingOrdesScreen(1, mContext, null, "0");
                break;

            case R.id.other_days_layout:
                navigator.gotoPendingOrdesScreen(2, mContext, null, "0");
                break;

            case R.id.weekly_layout:
                navigator.gotoWeeklyOrdersScreen();
                break;

            case R.id.cooking_class_layout:
                // The cooking class and product sections share one target screen, and the boolean
                // picks which list it shows: true for classes, false for products.
                navigator.gotoRegisteredClassActivity(true);
                break;

            case R.id.product_order_layout:
                navigator.gotoRegisteredClassActivity(false);
                break;
        }
    }
}

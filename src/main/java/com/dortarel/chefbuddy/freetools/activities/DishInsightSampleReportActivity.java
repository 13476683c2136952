/*
 * Plays a sample weekly-insights report as a timed walkthrough, then sends the user toward
 * recording orders or buyers. Each step shows one layout and fills its own top progress bar over
 * ten seconds with a CountDownTimer. When a timer ends it clicks the right view, so auto-advance
 * and a tap run the same listener. ftueIndex and cdt are the shared state: setFTUEUI redraws for
 * the current index and replaces the running timer. The dish-insight response decides whether a
 * fourth, get-access step exists by rewiring the right listener, and the add-order action closes
 * the screen by opening either buyer search or the add-buyer screen.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.DishInsightResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsDashboardSummaryResponse;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DishInsightSampleReportActivity extends BaseActivity {

    /**
     * Step 0 shows firstLayout, step 1 secondLayout and step 2 thirdLayout, all inside
     * sampleReportLayout; step 3 hides sampleReportLayout and shows getAccessLayout instead.
     */
    private LinearLayout firstLayout, secondLayout, thirdLayout, sampleReportLayout, getAccessLayout;
    /**
     * One segment per step: progressBar1 to progressBar4 match steps 0 to 3. The active segment
     * runs on a 0 to 10000 scale fed by elapsed milliseconds, and setFTUEUI sets finished segments
     * to 100 of 100, that is full.
     */
    private ProgressBar progressBar1, progressBar2, progressBar3, progressBar4;
    private LinearLayout progressLayout;
    private LinearLayout left, right;
    /**
     * The running step timer. setFTUEUI cancels it before starting a new one, and each path that
     * closes the screen cancels it, so an old timer cannot click right again.
     */
    private CountDownTimer cdt;
    /**
     * Current walkthrough step, 0 to 3; changed only by the left and right handlers, which then
     * call setFTUEUI to redraw.
     */
    private int ftueIndex = 0;
    private TextView insightHeader, sampleInsightText, averageDaysHeader, salesHeader, salesAmountText, buyersHeader, buyerCountText,
            dishesHeader, dishCountText, topDishHeader, dish1NameText, dish2NameText, dish3NameText, dish1BuyerCountText,
            dish2BuyerCountText, dish3BuyerCountText, dish1SalesName, dish2SalesName, dish3SalesName, dish4SalesName, footerText,
            getAccessHeader, getAccessDesc, addedRecordCountText, addOrderText, topDishSalesHeader;
    private FrameLayout recordProgressLayout;
    private ProgressBar orderProgressBar;
    /**
     * Starts from the buyerCount extra and is replaced by the server value when the screen was
     * opened with isFromPN; openBuyerScreen branches on whether it is above zero.
     */
    private int customerCount = 0;
    /**
     * Starts from the orderCount extra but is overwritten by ordersCount from the dish-insight
     * response before it is shown.
     */
    private int orderCount = 0;
    private boolean isFromPN = false;

    @Override
    public void onBackPressed() {
        // no back in FTUE
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks and the onFinish that would otherwise call
        // right.callOnClick on a destroyed activity.
        if (cdt != null) {
            cdt.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dish_insight_sample_report);

        // Missing extras default to 0 and false, so without buyerCount openBuyerScreen goes to the
        // add-buyer screen unless a server count replaces it.
        customerCount = getIntent().getIntExtra("buyerCount", 0);
        orderCount = getIntent().getIntExtra("orderCount", 0);
        isFromPN = getIntent().getBooleanExtra("isFromPN", false);

        // Views must be bound before the strings and timers below touch them.
        findViews();
        setFTStrings();
        progressBar1.setProgress(0);
        progressBar2.setProgress(0);
        progressBar3.setProgress(0);
        progressBar4.setProgress(0);
        // A max of 10000 matches the timer length in milliseconds, so progress equals elapsed
        // time; e.g. 3000 ms left gives 7000, a bar 70% full.
        progressBar1.setMax(10000);
        // Duplicates setFTUEUI's step 0 timer; onCreate starts it directly rather than calling
        // setFTUEUI, since ftueIndex is already 0.
        cdt = new CountDownTimer(10000, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                runOnUiThread(() -> {
                    // millisUntilFinished counts down from 10000, so subtracting it from 10000
                    // gives elapsed milliseconds.
                    int progress = (int) (10000 - millisUntilFinished);
                    progressBar1.setProgress(progress);
                });
            }

            @Override
            public void onFinish() {
                if (cdt != null) {
                    cdt.cancel();
                }
                // Until the dish-insight response rewires right, or if that call fails or returns
                // no insight data, this click walks the sample steps alone and then closes.
                right.callOnClick();
            }
        }.start();
        // right walks the sample steps alone until the dish-insight response rewires it, because
        // whether step 3 exists depends on the server's order counts.
        right.setOnClickListener(view -> advanceFtueUpToTwo(view));
        // Left steps back one, stopping at step 0, and redraws, which restarts that step's bar
        // from zero.
        left.setOnClickListener(this::goToPreviousFtueStep);
        // Called after the listeners are set because its response replaces the right listener; if
        // the call fails, the three-step flow stays in place.
        getInsights();
    }

    /**
     * At step 0 the index stays put but setFTUEUI still runs, so tapping left on the first step
     * restarts its ten-second bar.
     */
    private void goToPreviousFtueStep(View view) {
        if(ftueIndex > 0)
            ftueIndex--;
        setFTUEUI();
    }

    private void findViews() {
        progressLayout = findViewById(R.id.progressLayout);
        progressBar1 = findViewById(R.id.progressBar1);
        progressBar2 = findViewById(R.id.progressBar2);
        progressBar3 = findViewById(R.id.progressBar3);
        progressBar4 = findViewById(R.id.progressBar4);

        sampleReportLayout = findViewById(R.id.sampleReportLayout);
        insightHeader = findViewById(R.id.insightHeader);
        sampleInsightText = findViewById(R.id.sampleInsightText);
        firstLayout = findViewById(R.id.firstLayout);
        averageDaysHeader = findViewById(R.id.averageDaysHeader);
        salesHeader = findViewById(R.id.salesHeader);
        salesAmountText = findViewById(R.id.salesAmountText);
        buyersHeader = findViewById(R.id.buyersHeader);
        buyerCountText = findViewById(R.id.buyerCountText);
        dishesHeader = findViewById(R.id.dishesHeader);
        dishCountText = findViewById(R.id.dishCountText);
        secondLayout = findViewById(R.id.secondLayout);
        topDishHeader = findViewById(R.id.topDishHeader);
        dish1NameText = findViewById(R.id.dish1NameText);
        dish2NameText = findViewById(R.id.dish2NameText);
        dish3NameText = findViewById(R.id.dish3NameText);
        dish1BuyerCountText = findViewById(R.id.dish1BuyerCountText);
        dish2BuyerCountText = findViewById(R.id.dish2BuyerCountText);
        dish3BuyerCountText = findViewById(R.id.dish3BuyerCountText);

        dish1SalesName = findViewById(R.id.dish1SalesName);
        dish2SalesName = findViewById(R.id.dish2SalesName);
        dish3SalesName = findViewById(R.id.dish3SalesName);
        dish4SalesName = findViewById(R.id.dish4SalesName);
        thirdLayout = findViewById(R.id.thirdLayout);
        topDishSalesHeader = findViewById(R.id.topDishSalesHeader);
        footerText = findViewById(R.id.footerText);
        getAccessLayout = findViewById(R.id.getAccessLayout);
        getAccessHeader = findViewById(R.id.getAccessHeader);
        getAccessDesc = findViewById(R.id.getAccessDesc);
        recordProgressLayout = findViewById(R.id.recordProgressLayout);
        orderProgressBar = findViewById(R.id.progress_bar);
        addedRecordCountText = findViewById(R.id.addedRecordCountText);
        addOrderText = findViewById(R.id.addOrderText);
        left = findViewById(R.id.left);
        right = findViewById(R.id.right);
    }

    /**
     * Requests dish insights with the saved token and user ID and shows a wait dialog until either
     * callback runs. On usable data it fills the get-access step and picks how far right may
     * advance.
     */
    private void getInsights() {
        Call<DishInsightResponse> call =
                NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class).getDishInsights(BaseActivity.getHeaderMap(preferences.getAccessToken()),
                        preferences.getUserID(),
                        0,
                        4);
        FoodyBuddyApplication.showProgressDialog(getFTString("please_wait_string", R.string.please_wait_string));
        call.enqueue(new Callback<DishInsightResponse>() {
            @Override
            public void onResponse(Call<DishInsightResponse> call, Response<DishInsightResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();

                // A non-success status, or a body missing any level of the insight data, changes
                // nothing: right keeps the three-step listener and addOrderText gets no click
                // listener.
                if (response.isSuccessful()) {
                    if(response.body() != null && response.body().getDishInsightData() != null &&
                            response.body().getDishInsightData().getMenuItemInsights() != null) {
                        orderCount = response.body().getDishInsightData().getMenuItemInsights().getOrdersCount();
                        int requiredOrderCount = response.body().getDishInsightData().getMenuItemInsights().getRequiredOrdersCount();
                        // The order bar uses the server's required count as its max; e.g. 40
                        // recorded of 100 required shows 40%.
                        orderProgressBar.setMax(requiredOrderCount);
                        orderProgressBar.setProgress(orderCount);
                        getAccessDesc.setText(String.format(getFTString("record_100_orders_manually",
                                R.string.record_100_orders_manually), requiredOrderCount));
                        addedRecordCountText.setText(String.format(getFTString("count_orders_recorded",
                                R.string.count_orders_recorded), orderCount, requiredOrderCount));
                        // Below the requirement the get-access step is kept: progressBar4 appears
                        // and right may reach step 3. At or above it, the fourth segment is hidden
                        // and the flow ends after step 2. With 40 of 100, right becomes
                        // advanceFtue; with 100 of 100, advanceFtueUpToTwo.
                        if(orderCount < requiredOrderCount) {
                            progressBar4.setVisibility(View.VISIBLE);
                            right.setOnClickListener(view -> advanceFtue(view));
                        } else {
                            progressBar4.setVisibility(View.GONE);
                            right.setOnClickListener(view -> advanceFtueUpToTwo(view));
                        }

                        // With isFromPN the add-order action waits for a fresh buyer count from
                        // the server; otherwise it uses the count passed in the intent.
                        if(isFromPN) {
                            getCustomerCount();
                        } else {
                            addOrderText.setOnClickListener(view -> openBuyerScreen(view));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DishInsightResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                // Only logged: the walkthrough carries on with three steps and addOrderText stays
                // without a listener.
                CustomLog.e("Error GET dish insight", t.toString());
            }
        });
    }

    /**
     * Set when the server reports fewer orders than required. It walks steps 0 to 3, and right on
     * step 3, whether tapped or clicked when the timer ends, finishes the activity.
     */
    private void advanceFtue(View view) {
        if(ftueIndex < 3) {
            ftueIndex++;
        } else if(ftueIndex == 3) {
            if (cdt != null) {
                cdt.cancel();
            }
            // The return skips setFTUEUI, so no new timer is started for a screen that is closing.
            finish();
            return;
        }
        setFTUEUI();
    }

    /**
     * Three-step variant: it walks steps 0 to 2, and right on step 2 finishes. An index above 2
     * neither moves nor ends the screen; it only redraws.
     */
    private void advanceFtueUpToTwo(View view) {
        if(ftueIndex < 2) {
            ftueIndex++;
        } else if(ftueIndex == 2) {
            if (cdt != null) {
                cdt.cancel();
            }
            finish();
            return;
        }
        setFTUEUI();
    }

    /**
     * Fills the fixed labels and the sample report's dish names and counts; afterwards only the
     * footer changes, per step, in setFTUEUI.
     */
    private void setFTStrings() {
        insightHeader.setText(getFTString("weekly_insights",
                R.string.weekly_insights));
        sampleInsightText.setText(getFTString("this_is_a_sample_report",
                R.string.this_is_a_sample_report));
        averageDaysHeader.setText(getFTString("average_for_last_4_mondays",
                R.string.average_for_last_4_mondays));
        salesHeader.setText(getFTString("sales",
                R.string.sales));
        buyersHeader.setText(getFTString("di_customers",
                R.string.di_customers));
        dishesHeader.setText(getFTString("unique_dishes",
                R.string.unique_dishes));
        topDishHeader.setText(getFTString("top_3_dishes",
                R.string.top_3_dishes));
        topDishSalesHeader.setText(getFTString("top_3_dishes_by_sales_earnings",
                R.string.top_3_dishes_by_sales_earnings));
        getAccessHeader.setText(getFTString("get_access_to_weekly_insights_now",
                R.string.get_access_to_weekly_insights_now));
        addOrderText.setText(getFTString("add_new_order",
                R.string.add_new_order));
        footerText.setText(getFTString("see_how_your_store_performed",
                R.string.see_how_your_store_performed));
        dish1NameText.setText(getFTString("chicken_samosa",
                R.string.chicken_samosa));
        dish2NameText.setText(getFTString("pav_bhaji",
                R.string.pav_bhaji));
        dish3NameText.setText(getFTString("veg_thali",
                R.string.veg_thali));

        // The sample buyer counts are fixed numbers passed into the count_customers format.
        dish1BuyerCountText.setText(String.format(getFTString("count_customers",
                R.string.count_customers), 500));
        dish2BuyerCountText.setText(String.format(getFTString("count_customers",
                R.string.count_customers), 300));
        dish3BuyerCountText.setText(String.format(getFTString("count_customers",
                R.string.count_customers), 250));

        dish1SalesName.setText(getFTString("chicken_samosa",
                R.string.chicken_samosa));
        dish2SalesName.setText(getFTString("pav_bhaji",
                R.string.pav_bhaji));
        dish3SalesName.setText(getFTString("veg_thali",
                R.string.veg_thali));
        dish4SalesName.setText(getFTString("others",
                R.string.others));
    }

    private void setFTUEProgress(ProgressBar progressBar) {
        progressBar1.setProgress(0);
        progressBar2.setProgress(0);
        progressBar3.setProgress(0);
        progressBar4.setProgress(0);
        progressBar.setMax(10000);
        cdt = new CountDownTimer(10000, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                runOnUiThread(() -> {
                    int progress = (int) (10000 - millisUntilFinished);
                    progressBar.setProgress(progress);
                });
            }

            @Override
            public void onFinish() {
                if (cdt != null) {
                    cdt.cancel();
                }
                right.callOnClick();
            }
        }.start();
    }

    /**
     * Redraws for ftueIndex: it shows that step's layout and footer, fills earlier segments,
     * clears later ones and starts a fresh ten-second timer on the current segment. The old timer
     * is cancelled first because a tap can arrive while it still runs, and two live timers would
     * each call right.callOnClick.
     */
    private void setFTUEUI() {
        switch (ftueIndex) {
            case 0:
                sampleReportLayout.setVisibility(View.VISIBLE);
                getAccessLayout.setVisibility(View.GONE);
                firstLayout.setVisibility(View.VISIBLE);
                secondLayout.setVisibility(View.GONE);
                thirdLayout.setVisibility(View.GONE);
                footerText.setText(getFTString("see_how_your_store_performed",
                        R.string.see_how_your_store_performed));
                // Clearing every segment matters when coming back from a later step through left.
                progressBar1.setProgress(0);
                progressBar2.setProgress(0);
                progressBar3.setProgress(0);
                progressBar4.setProgress(0);
                progressBar1.setMax(10000);
                if (cdt != null) {
                    cdt.cancel();
                }
                cdt = new CountDownTimer(10000, 50) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        runOnUiThread(() -> {
                            int progress = (int) (10000 - millisUntilFinished);
                            progressBar1.setProgress(progress);
                        });
                    }

                    @Override
                    public void onFinish() {
                        if (cdt != null) {
                            cdt.cancel();
                        }
                        // callOnClick runs whatever listener right holds at that moment, so the
                        // response's rewiring also decides where the auto-advance goes.
                        right.callOnClick();
                    }
                }.start();
                break;
            case 1:
                sampleReportLayout.setVisibility(View.VISIBLE);
                getAccessLayout.setVisibility(View.GONE);
                firstLayout.setVisibility(View.GONE);
                secondLayout.setVisibility(View.VISIBLE);
                thirdLayout.setVisibility(View.GONE);
                footerText.setText(getFTString("check_out_your_customers",
                        R.string.check_out_your_customers));
                // Setting progress 100 before max 100 still ends full, because after the max
                // change the bar reads 100 of 100.
                progressBar1.setProgress(100);
                progressBar1.setMax(100);
                progressBar2.setProgress(0);
                progressBar3.setProgress(0);
                progressBar4.setProgress(0);
                progressBar2.setMax(10000);
                if (cdt != null) {
                    cdt.cancel();
                }
                cdt = new CountDownTimer(10000, 50) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        runOnUiThread(() -> {
                            int progress = (int) (10000 - millisUntilFinished);
                            progressBar2.setProgress(progress);
                        });
                    }

                    @Override
                    public void onFinish() {
                        if (cdt != null) {
                            cdt.cancel();
                        }
                        right.callOnClick();
                    }
                }.start();
                break;
            case 2:
                sampleReportLayout.setVisibility(View.VISIBLE);
                getAccessLayout.setVisibility(View.GONE);
                firstLayout.setVisibility(View.GONE);
                secondLayout.setVisibility(View.GONE);
                thirdLayout.setVisibility(View.VISIBLE);
                footerText.setText(getFTString("see_dishes_selling",
                        R.string.see_dishes_selling));
                progressBar1.setProgress(100);
                progressBar1.setMax(100);
                progressBar2.setProgress(100);
                progressBar2.setMax(100);
                // Step 2 also clears progressBar4, so returning from step 3 leaves that segment
                // empty.
                progressBar3.setProgress(0);
                progressBar4.setProgress(0);
                progressBar3.setMax(10000);
                if (cdt != null) {
                    cdt.cancel();
                }
                cdt = new CountDownTimer(10000, 50) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        runOnUiThread(() -> {
                            int progress = (int) (10000 - millisUntilFinished);
                            progressBar3.setProgress(progress);
                        });
                    }

                    @Override
                    public void onFinish() {
                        if (cdt != null) {
                            cdt.cancel();
                        }
                        right.callOnClick();
                    }
                }.start();
                break;
            case 3:
                // The last step swaps the whole sample report for the get-access panel, whose
                // order bar and texts were filled by the dish-insight response; footerText is not
                // changed here.
                sampleReportLayout.setVisibility(View.GONE);
                getAccessLayout.setVisibility(View.VISIBLE);
                progressBar1.setProgress(100);
                progressBar1.setMax(100);
                progressBar2.setProgress(100);
                progressBar2.setMax(100);
                progressBar3.setProgress(100);
                progressBar3.setMax(100);
                progressBar4.setProgress(0);
                progressBar4.setMax(10000);
                if (cdt != null) {
                    cdt.cancel();
                }
                cdt = new CountDownTimer(10000, 50) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        runOnUiThread(() -> {
                            int progress = (int) (10000 - millisUntilFinished);
                            progressBar4.setProgress(progress);
                        });
                    }

                    @Override
                    public void onFinish() {
                        if (cdt != null) {
                            cdt.cancel();
                        }
                        // If the user does not tap add order, the timer ending on step 3 reaches
                        // advanceFtue, which finishes the activity.
                        right.callOnClick();
                    }
                }.start();
                break;
        }
    }

    /**
     * Called only for isFromPN after a usable dish-insight response; it refreshes the buyer count
     * before the add-order action is enabled.
     */
    private void getCustomerCount() {
        Call<FreeToolsDashboardSummaryResponse> call =
                NodeTSApiClient.getFreeToolsV2Client(this).create(TrendingImageService.class).getFreeToolsDashboardSummary(
                        BaseActivity.getHeaderMap(
                                new Preferences(mContext).getAccessToken()),
                        new Preferences(mContext).getUserID());
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<FreeToolsDashboardSummaryResponse>() {
            @Override
            public void onResponse(Call<FreeToolsDashboardSummaryResponse> call, Response<FreeToolsDashboardSummaryResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Every level of the body must be present and isSuccess must be true; e.g. a 200
                // reply with isSuccess false takes the else branch.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess() && response.body().getFreeToolsCountData() != null &&
                        response.body().getFreeToolsCountData().getFreeToolsBuddyDashboardData() != null) {
                    customerCount = response.body().getFreeToolsCountData().getFreeToolsBuddyDashboardData().getBuyersCount();
                    addOrderText.setOnClickListener(view -> openBuyerScreen(view));
                } else {
                    // Any unusable reply sends the user straight to adding a buyer and closes the
                    // walkthrough, with the timer cancelled first so it cannot click right
                    // afterward.
                    if (cdt != null) {
                        cdt.cancel();
                    }
                    navigator.gotoAddNewBuyerActivity(true);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsDashboardSummaryResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                // A network failure is only logged, which leaves addOrderText without a listener.
                CustomLog.e("Error GET dashboard summary", t.toString());
            }
        });
    }

    /**
     * Ends the walkthrough: it stops the timer, then opens buyer search if any buyers exist or the
     * add-buyer screen otherwise. A count of 0, including one from a missing extra, takes the
     * add-buyer path.
     */
    private void openBuyerScreen(View view) {
        if (cdt != null) {
            cdt.cancel();
        }
        if(customerCount > 0) {
            navigator.gotoFreeToolsBuyerSearchActivity(true, false, null, null,
                    null);
        } else {
            navigator.gotoAddNewBuyerActivity(true);
        }
        // finish follows navigation in both branches, which removes the walkthrough from the back
        // stack.
        finish();
    }
}

/*
 * Shows the signed-in user's earnings grouped by month. onCreate inflates the layout, sets up the
 * toolbar, binds the views, fills the static labels and attaches a layout manager, and only then
 * starts the request. The request sends a header map built from the stored access token, plus the
 * stored user id, and a progress dialog stays up until a callback arrives. A non-empty month list
 * shows the header row and the list; anything else shows the no-data panel instead.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsTotalEarningDetailsAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsTotalEarningResponse;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeToolsTotalEarningDetailsActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private LinearLayout noDataLayout;
    private LinearLayout headerLayout;
    private TextView monthHeaderText;
    private TextView totalHeaderText;
    private TextView noDataText;
    private FreeToolsTotalEarningDetailsAdapter adapter;

    /**
     * Must run after setContentView, because each lookup reads from the inflated activity layout
     * and every later step uses these fields.
     */
    private void findViews(){
        recyclerView = findViewById(R.id.recycler_view);
        noDataLayout = findViewById(R.id.no_data_layout);
        headerLayout = findViewById(R.id.header_layout);
        monthHeaderText = findViewById(R.id.month_header_text);
        totalHeaderText = findViewById(R.id.total_header_text);
        noDataText = findViewById(R.id.desc_text);
    }

    /**
     * The call is asynchronous; Retrofit on Android delivers its callbacks on the main thread by
     * default, which is why the callbacks below can change views directly.
     */
    private void getTotalEarnings(){
        TrendingImageService trendingImageService = NodeTSApiClient.getFreeToolsClient(this).create(TrendingImageService.class);
        Call<FreeToolsTotalEarningResponse> call = trendingImageService.getEarningsByMonth(BaseActivity.getHeaderMap(new Preferences(mContext).getAccessToken()),
                new Preferences(mContext).getUserID());
        // The dialog is shown before enqueue, and each callback hides it first so it cannot
        // outlive the request.
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<FreeToolsTotalEarningResponse>() {
            @Override
            public void onResponse(Call<FreeToolsTotalEarningResponse> call, Response<FreeToolsTotalEarningResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // The list appears only when every link is present and at least one month exists;
                // for example, a body with success true but zero months falls to the no-data
                // branch.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()
                        && response.body().getTotalEarningData() != null
                        && response.body().getTotalEarningData().getEarningsByMonth()!= null && response.body().getTotalEarningData().getEarningsByMonth().size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    headerLayout.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                    // A new adapter is built from the month list each time data arrives.
                    adapter = new FreeToolsTotalEarningDetailsAdapter(response.body().getTotalEarningData().getEarningsByMonth(), FreeToolsTotalEarningDetailsActivity.this);
                    recyclerView.setAdapter(adapter);
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    headerLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<FreeToolsTotalEarningResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                // A transport failure shows the no-data panel, a short toast and a log entry.
                recyclerView.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                Toast.makeText(FreeToolsTotalEarningDetailsActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                CustomLog.e("Error Earning by Month", t.toString());
            }
        });
    }

    /**
     * Vertical and not reversed, so months appear top to bottom in the order the server returns
     * them.
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(FreeToolsTotalEarningDetailsActivity.this, LinearLayoutManager.VERTICAL, false));
    }

    private void setLocalizationStaticLabels() {
        monthHeaderText.setText(getFTString("month_caps", R.string.month_caps));
        totalHeaderText.setText(getFTString("total_order_amount_caps", R.string.total_order_amount_caps));
        noDataText.setText(getFTString("no_earnings_yet", R.string.no_earnings_yet));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_tools_total_earning_details);
        setUpToolBar();
        setToolBarTitle(getFTString("earnings_by_month", R.string.earnings_by_month));
        changeBackIcon(R.drawable.back_white);
        // The order matters: labels and the layout manager use the fields bound here, and the
        // request goes last so the list is ready when its callback runs.
        findViews();
        setLocalizationStaticLabels();
        initRecyclerView();
        getTotalEarnings();
    }
}

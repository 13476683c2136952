/*
 * Shows the signed-in user's cooking-class registrations or product orders as two lists, upcoming
 * and past. The "isClass" intent extra picks between the two modes. onCreate binds the views,
 * gives both RecyclerViews vertical layout managers, sets the labels for the chosen mode and
 * starts one network request. That request's callback fills the shared lists and switches between
 * the data layout and the no-data layout. The call-to-action text opens the matching catalogue and
 * closes this screen.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.PopularBrandsOrderedAdapter;
import com.dortarel.chefbuddy.adapters.RegisteredClassAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.HubLevelApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.ClassHistoryDataResponse;
import com.dortarel.chefbuddy.retrofit.pojo.ProductHistoryDataResponse;
import com.dortarel.chefbuddy.retrofit.pojo.UpcomingClas;
import com.dortarel.chefbuddy.retrofit.pojo.UpcomingProduct;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisteredClassBrandActivity extends BaseActivity {


    /**
     * Holds upcoming classes in class mode and upcoming orders in product mode, so the field name
     * only matches class mode.
     */
    private RecyclerView upcomingClassRecyclerView;
    /**
     * Holds past classes in class mode and delivered orders in product mode.
     */
    private RecyclerView pastClassRecyclerView;
    private TextView upComingHeaderText;
    private TextView pastHeaderText;
    /**
     * After onResponse runs, this and noDataLayout are always left in opposite states, so exactly
     * one of them is visible.
     */
    private LinearLayout dataLayout;
    private LinearLayout noDataLayout;
    private TextView descText;
    private TextView ctaText;
    /**
     * Read in onCreate and again by the click listener, so the button's target always matches the
     * mode the labels were set for.
     */
    private boolean isClass;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered_cooking_class);
        // When the extra is missing the value is false, so the screen falls back to product-order
        // mode.
        isClass = getIntent().getBooleanExtra("isClass", false);
        setUpToolBar();
        changeBackIcon(R.drawable.back_white);
        findViews();
        // Must run after findViews, because it uses the list fields. Both lists get layout
        // managers here, before any adapter arrives. Nested scrolling is turned off on both lists.
        initRecyclerViews();
        if (isClass) {
            setToolBarTitle("Cooking Classes");
            upComingHeaderText.setText("Upcoming Classes");
            pastHeaderText.setText("Past Classes");
            descText.setText(getResources().getString(R.string.you_don_t_have_any_upcoming_classes));
            ctaText.setText("View Cooking Classes");
            // Only one of the two requests is started per screen instance.
            getCookingClasses();
        } else {
            setToolBarTitle("Curated Homemade Goodies");
            upComingHeaderText.setText("Upcoming Orders");
            pastHeaderText.setText("Delivered Already");
            descText.setText(getResources().getString(R.string.you_don_t_have_any_upcoming_products));
            ctaText.setText("View Curated Goodies");
            getProductsOrdered();
        }
        ctaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each branch finishes this activity right after navigating, so this screen is
                // removed from the back stack.
                if (isClass) {
                    navigator.gotoClassStoreListActivity(true);
                    finish();
                } else {
                    navigator.gotoCategoryGoodies();
                    finish();
                }
            }
        });

    }

    /**
     * Must run before initRecyclerViews and before any label text is set, since those steps use
     * these fields and the fields start null.
     */
    private void findViews() {
        upcomingClassRecyclerView = findViewById(R.id.upcoming_class_recycler_view);
        pastClassRecyclerView = findViewById(R.id.past_class_recycler_view);
        upComingHeaderText = findViewById(R.id.upcoming_header);
        pastHeaderText = findViewById(R.id.past_header);
        dataLayout = findViewById(R.id.data_layout);
        noDataLayout = findViewById(R.id.no_data_layout);
        ctaText = findViewById(R.id.cta_text);
        descText = findViewById(R.id.desc_text);

    }

    private void initRecyclerViews() {
        upcomingClassRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        upcomingClassRecyclerView.setNestedScrollingEnabled(false);
        pastClassRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        pastClassRecyclerView.setNestedScrollingEnabled(false);
    }

    private void getCookingClasses() {
        // A new service is built for each request from the client for this context; the stored
        // access token is the only argument to the call.
        TrendingImageService trendingImageService = HubLevelApiClient.getClient(this).create(TrendingImageService.class);
        Call<ClassHistoryDataResponse> call = trendingImageService.getClassHistoryData(preferences.getAccessToken());
        CustomLog.e("Chef Buddy", call.request().url().toString());
        // The dialog is shown before enqueue and hidden first in both onResponse and onFailure, so
        // every completion path dismisses it.
        FoodyBuddyApplication.showProgressDialog("Please wait...");
        call.enqueue(new Callback<ClassHistoryDataResponse>() {
            @Override
            public void onResponse(Call<ClassHistoryDataResponse> call, Response<ClassHistoryDataResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Every check must pass. An HTTP error, a missing body, a false success flag or
                // missing history data all fall through to the no-data branch below.
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess()
                        && response.body().getClassHistoryData() != null) {
                    // The data layout is shown when the response succeeds. If both lists are
                    // null or empty, both sections are hidden and the no-data message is shown
                    // instead.
                    dataLayout.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                    // Example: an empty upcoming list and a past list of 2 items. The upcoming
                    // header and list are hidden, the past section shows 2 rows, and the final
                    // check leaves the data layout visible.
                    if (response.body().getClassHistoryData().getUpcomingClass() != null &&
                            response.body().getClassHistoryData().getUpcomingClass().size() > 0) {
                        upComingHeaderText.setVisibility(View.VISIBLE);
                        upcomingClassRecyclerView.setVisibility(View.VISIBLE);
                        List<UpcomingClas> list = response.body().getClassHistoryData().getUpcomingClass();
                        // The two adapters built here differ only in the third argument, which is
                        // false for the upcoming list and true for the past list.
                        upcomingClassRecyclerView.setAdapter(new RegisteredClassAdapter(list, RegisteredClassBrandActivity.this, false));
                    } else {
                        upComingHeaderText.setVisibility(View.GONE);
                        upcomingClassRecyclerView.setVisibility(View.GONE);
                    }
                    if (response.body().getClassHistoryData().getPastClass() != null &&
                            response.body().getClassHistoryData().getPastClass().size() > 0) {
                        pastHeaderText.setVisibility(View.VISIBLE);
                        pastClassRecyclerView.setVisibility(View.VISIBLE);
                        List<UpcomingClas> list = response.body().getClassHistoryData().getPastClass();
                        pastClassRecyclerView.setAdapter(new RegisteredClassAdapter(list, RegisteredClassBrandActivity.this, true));
                    } else {
                        pastHeaderText.setVisibility(View.GONE);
                        pastClassRecyclerView.setVisibility(View.GONE);
                    }
                    // The visibility just set on each list serves as the record of whether it had
                    // items.
                    if (upcomingClassRecyclerView.getVisibility() == View.GONE
                            && pastClassRecyclerView.getVisibility() == View.GONE) {
                        dataLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    dataLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ClassHistoryDataResponse> call, Throwable t) {

                // Failures reported here leave both layouts as they were before the request; only
                // the dialog is hidden and a toast is shown.
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(RegisteredClassBrandActivity.this, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                if (t.toString() != null) {
                    CustomLog.e("Error class history: ", t.toString());
                }
            }
        });
    }

    /**
     * Mirrors getCookingClasses for product orders, using the product history call, its upcoming
     * and past lists, and PopularBrandsOrderedAdapter. The visibility rules are the same,
     * including the fallback to the no-data layout when both lists are null or empty.
     */
    private void getProductsOrdered() {
        TrendingImageService trendingImageService = HubLevelApiClient.getClient(this).create(TrendingImageService.class);
        Call<ProductHistoryDataResponse> call = trendingImageService.getProductsHistoryData(preferences.getAccessToken());
        CustomLog.e("Chef Buddy", call.request().url().toString());
        FoodyBuddyApplication.showProgressDialog("Please wait...");
        call.enqueue(new Callback<ProductHistoryDataResponse>() {
            @Override
            public void onResponse(Call<ProductHistoryDataResponse> call, Response<ProductHistoryDataResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // All four checks must pass; otherwise the else branch shows only the no-data
                // layout.
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess()
                        && response.body().getProductHistoryData() != null) {
                    dataLayout.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                    if (response.body().getProductHistoryData().getUpcomingProduct() != null &&
                            response.body().getProductHistoryData().getUpcomingProduct().size() > 0) {
                        upComingHeaderText.setVisibility(View.VISIBLE);
                        upcomingClassRecyclerView.setVisibility(View.VISIBLE);
                        List<UpcomingProduct> list = response.body().getProductHistoryData().getUpcomingProduct();
                        // As with the class adapter, false marks the upcoming list and true marks
                        // the past list.
                        upcomingClassRecyclerView.setAdapter(new PopularBrandsOrderedAdapter(list, RegisteredClassBrandActivity.this, false));
                    } else {
                        upComingHeaderText.setVisibility(View.GONE);
                        upcomingClassRecyclerView.setVisibility(View.GONE);
                    }
                    if (response.body().getProductHistoryData().getPast() != null &&
                            response.body().getProductHistoryData().getPast().size() > 0) {
                        pastHeaderText.setVisibility(View.VISIBLE);
                        pastClassRecyclerView.setVisibility(View.VISIBLE);
                        List<UpcomingProduct> list = response.body().getProductHistoryData().getPast();
                        pastClassRecyclerView.setAdapter(new PopularBrandsOrderedAdapter(list, RegisteredClassBrandActivity.this, true));
                    } else {
                        pastHeaderText.setVisibility(View.GONE);
                        pastClassRecyclerView.setVisibility(View.GONE);
                    }
                    // Both lists being GONE here means neither product list had items, so the
                    // no-data message replaces the data layout shown above.
                    if (upcomingClassRecyclerView.getVisibility() == View.GONE
                            && pastClassRecyclerView.getVisibility() == View.GONE) {
                        dataLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Also reached when the server answers but reports no success, not only on an
                    // HTTP error.
                    dataLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ProductHistoryDataResponse> call, Throwable t) {

                // The toast text is the same in both modes; only the log tag tells class and
                // product failures apart.
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(RegisteredClassBrandActivity.this, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                if (t.toString() != null) {
                    CustomLog.e("Error product history: ", t.toString());
                }
            }
        });
    }
}

/*
 * Shows a pop-up, sized to the full width and to the height of its content, that lists the
 * products passed in under "productList" in a vertical RecyclerView. Touching outside does not
 * dismiss it. Close finishes with RESULT_OK. View now opens the category goodies screen and
 * finishes without setting a result, so a caller waiting for one sees the default cancelled
 * result.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.CuratedGoodiesDialogAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.HubLevelApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.ProductListDataResponse;
import com.dortarel.chefbuddy.retrofit.pojo.ProductListDatum;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CuratedGoodiesDialog extends BaseActivity {
    private RecyclerView recyclerView;
    private TextView closeText, viewNowText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curated_goodies_dialog);
        // Full screen width, with the height following the content, so the activity is laid out as
        // a dialog window.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Touching outside the window does not close it, so it leaves only through the two
        // buttons.
        setFinishOnTouchOutside (false);

        findViews();

        initRecyclerView();

        List<ProductListDatum> productListDatumList = (List<ProductListDatum>) getIntent().getSerializableExtra("productList");
        // No adapter is set when the extra is missing or empty, so the list stays blank and both
        // buttons still work.
        if(productListDatumList!=null && productListDatumList.size()>0){
            CuratedGoodiesDialogAdapter adapter = new CuratedGoodiesDialogAdapter(productListDatumList, this);
            recyclerView.setAdapter(adapter);
        }
        // Only this path reports RESULT_OK to the caller.
        closeText.setOnClickListener(v -> closeWithResult(v));
        // Goes on to the category goodies screen. This pop-up still finishes, but it sets no
        // result.
        viewNowText.setOnClickListener(v -> openCategoryGoodies(v));

    }

    private void closeWithResult(View view){
        setResult(Activity.RESULT_OK);
        finish();
    }
    private void openCategoryGoodies(View view){
        navigator.gotoCategoryGoodies();
        finish();
    }

    private void findViews(){
        recyclerView = findViewById(R.id.recycler_view);
        closeText = findViewById(R.id.close_text);
        viewNowText = findViewById(R.id.view_now_text);
    }

    private void initRecyclerView(){
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is turned off, so the list does not pass its scroll events on to a
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void getProductList() {
        Call<ProductListDataResponse> call = HubLevelApiClient.getClient(this)
                .create(TrendingImageService.class)
                .getProductListData(preferences.getAccessToken(), Integer.parseInt(preferences.getCityId()));
        CustomLog.e("Chef Buddy", call.request().url().toString());
        FoodyBuddyApplication.showProgressDialog("Please wait...");
        call.enqueue(new Callback<ProductListDataResponse>() {
            @Override
            public void onResponse(Call<ProductListDataResponse> call, Response<ProductListDataResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getSuccess() && response.body().getProductListData() != null
                            && response.body().getProductListData().size() > 0) {
                        CuratedGoodiesDialogAdapter adapter = new CuratedGoodiesDialogAdapter(response.body().getProductListData(), CuratedGoodiesDialog.this);
                        recyclerView.setAdapter(adapter);

                    } else {
                        Toast.makeText(CuratedGoodiesDialog.this, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                    }


                } else {
                     Toast.makeText(CuratedGoodiesDialog.this, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ProductListDataResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(CuratedGoodiesDialog.this, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                if (t != null) {
                    CustomLog.e("Error Product List: ", t.toString());
                }
            }
        });
    }
}

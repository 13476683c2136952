/*
 * Shows the first of three review steps for an order import: the new buyers found in the import
 * request passed in the intent. When there are buyers, they are listed and the main button
 * confirms them; when there are none, a no-data layout is shown and the button relabels to skip
 * ahead. Confirming posts the listed buyer ids, and on success a non-cancelable bottom sheet
 * reports how many were added and leads to step two with that count. A merge screen started
 * elsewhere can return a merged id, which is passed to the adapter.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.adapters.ReviewBuyerAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.OrdersImportRequest;
import com.dortarel.chefbuddy.retrofit.pojo.ReviewNewBuyerPostData;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReviewBuyerActivity extends BaseActivity{

    private TextView stepNumText;
    private RecyclerView recyclerView;
    private TextView singleCtaText;
    private LinearLayout noDataLayout;
    private TextView noDataText;
    private ReviewBuyerAdapter adapter;
    /**
     * Read once from the intent and passed unchanged to step two; its id also keys the adapter and
     * the post.
     */
    private OrdersImportRequest ordersImportRequest;
    private BottomSheetDialog bottomSheetDialog;
    private View sheetView;
    /**
     * Stays 0 until a post succeeds; it is the count handed to step two from the sheet.
     */
    private int newBuyersAddedCount = 0;
    /**
     * Belongs to the bottom sheet view, not to the activity layout.
     */
    private TextView buyerText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_buyer);
        // If the extra is missing, or its buyer list is null, the no-data layout is shown below.
        ordersImportRequest = (OrdersImportRequest) getIntent().getSerializableExtra("ordersImportRequest");
        findViews();
        initRecyclerView();
        setUpToolBar();
        setToolBarTitle(getFTString("review_customers", R.string.review_customers));
        changeBackIcon(R.drawable.back_white);
        setLocalizationStrings();
        // The sheet is built before the buyer check, so it exists on both the list path and the
        // no-data path.
        initBottomSheet();
        if (ordersImportRequest != null && ordersImportRequest.getNewBuyers()!=null) {
            if (ordersImportRequest.getNewBuyers() != null && !ordersImportRequest.getNewBuyers().isEmpty()) {
                noDataLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                singleCtaText.setText(getFTString("ftcop_confirm", R.string.ftcop_confirm));
                // Only this branch creates the adapter; every other path leaves it null and sets
                // the skip label instead.
                adapter = new ReviewBuyerAdapter(ordersImportRequest.getNewBuyers(), this, ordersImportRequest.getId());
                recyclerView.setAdapter(adapter);
            } else {
                showNoDataLayout();
            }
        } else {
            showNoDataLayout();
        }
        singleCtaText.setOnClickListener(v -> {
            onConfirmClicked(v);
        });
    }

    // Skips to the next step when there is nothing to confirm, otherwise posts the new buyers
    private void onConfirmClicked(View v) {
        // The action is chosen by comparing the button label with the localized skip text, which
        // only showNoDataLayout sets; the skip path passes a count of 0 and no extra data.
        if(singleCtaText.getText().toString().equals(getFTString("proceed_to_next_step", R.string.proceed_to_next_step))){
            navigator.gotoOrderImportReviewStep(2 , ordersImportRequest,0,null );
            finish();
        }else {
            // Reached only with the confirm label, which is set only where the adapter was
            // created, so the adapter is present here.
            postNewBuyers();
        }
    }

    private void findViews() {
        stepNumText = findViewById(R.id.stepNumText);
        recyclerView = findViewById(R.id.recyclerView);
        singleCtaText = findViewById(R.id.singleCtaText);
        noDataLayout = findViewById(R.id.noDataLayout);
        noDataText = findViewById(R.id.noDataText);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    private void postNewBuyers() {
        ReviewNewBuyerPostData reviewNewBuyerPostData= new ReviewNewBuyerPostData();
        // The ids currently held by the adapter are posted under the import request's id.
        reviewNewBuyerPostData.setNewBuyerIds(adapter.getIds());
        Call<SuccessAndMessageResponseOnly> call = NodeTSApiClient.getFreeToolsClient(this)
                .create(FreeToolsService.class)
                .postNewBuyers(preferences.getAccessToken(),ordersImportRequest.getId(),reviewNewBuyerPostData);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful()) {
                    if(bottomSheetDialog!=null && sheetView!=null){
                        bottomSheetDialog.show();
                        // The count is taken from the adapter at response time, so it is the
                        // number shown in the sheet and sent on.
                        newBuyersAddedCount = adapter.getIds().size();
                        // With 3 ids the plural string is formatted with 3; with 1 id the fixed
                        // singular string is used instead.
                        if(adapter.getIds().size()>1){
                            buyerText.setText(String.format(getFTString("buyers_added", R.string.buyers_added),adapter.getIds().size()));
                        }else{
                            buyerText.setText(getFTString("buyer_added", R.string.buyer_added));
                        }
                    }
                } else {
                    // A non-2xx response only shows a toast and keeps the screen, so the user can
                    // confirm again.
                    Toast.makeText(ReviewBuyerActivity.this, getFTString("add_customer_failed",R.string.add_customer_failed), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(ReviewBuyerActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                CustomLog.e("Error POST newBuyer: ", t.toString());
            }
        });
    }

    private void setLocalizationStrings() {
        // Fills the two placeholders of the step label with 1 and 3.
        stepNumText.setText(String.format(getFTString("step_num", R.string.step_num),1,3));
        noDataText.setText(getFTString("no_new_buyers_found", R.string.no_new_buyers_found));
    }

    private void initBottomSheet(){
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        sheetView = layoutInflater.inflate(R.layout.review_step_success_bottom_sheet_layout, null);
        TextView headerText = sheetView.findViewById(R.id.headerText);
        buyerText = sheetView.findViewById(R.id.buyerText);
        // This local variable is the sheet's own button and hides the activity's field of the same
        // name inside this method.
        TextView singleCtaText= sheetView.findViewById(R.id.singleCtaText);
        LinearLayout buyerLayout= sheetView.findViewById(R.id.buyerLayout);
        LinearLayout menuItemLayout= sheetView.findViewById(R.id.menuItemLayout);
        LinearLayout orderLayout= sheetView.findViewById(R.id.orderLayout);
        // Only the buyer section of the shared success layout is shown on this step.
        menuItemLayout.setVisibility(View.GONE);
        orderLayout.setVisibility(View.GONE);
        headerText.setText(getFTString("your_customers_have_been_added_successfully", R.string.your_customers_have_been_added_successfully));
        singleCtaText.setText(getFTString("proceed_to_next_step", R.string.proceed_to_next_step));
        singleCtaText.setOnClickListener(v -> {
            closeSheetAndProceed(v);
        });
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(sheetView);
        // The sheet can't be dismissed by touch or back, so its button, which navigates on, is the
        // only way out.
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.setCancelable(false);
    }

    private void closeSheetAndProceed(View v) {
        if(bottomSheetDialog!=null){
            // Dismissing before finish closes the dialog with the activity rather than leaving it
            // attached to a finishing window.
            bottomSheetDialog.dismiss();
        }
        //proceed to next step
        navigator.gotoOrderImportReviewStep(2 , ordersImportRequest,newBuyersAddedCount,null );
        finish();
    }

    public void showNoDataLayout(){
        // Setting this label is what makes the main button skip the post and go straight to step
        // two.
        singleCtaText.setText(getFTString("proceed_to_next_step", R.string.proceed_to_next_step));
        noDataLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful merge result carrying data is handled; the returned id goes to the
        // adapter if one exists.
        if (resultCode == RESULT_OK && requestCode == Constants.REVIEW_MERGE_CONTACT) {
            if (data != null) {
                String id = data.getStringExtra("id");
                if(adapter!=null){
                    adapter.itemMerged(id);
                }
            }
        }
    }
}

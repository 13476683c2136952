/*
 * Drives the second of three steps in reviewing an orders import: it lists the new menu items
 * carried in the OrdersImportRequest extra, lets the user open a merge screen for any item, and
 * posts the remaining items to the free-tools API. The single CTA's label decides what a tap does.
 * "Confirm" posts the items, while "proceed to next step" skips straight to step 3. After a
 * successful post, a bottom sheet reports how many items were added, and its button moves on to
 * step 3 with that count. A merge result removes the merged item from dataList and rebuilds the
 * adapter, and back press asks before discarding.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.adapters.ReviewMenuItemsAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.NewMenuItem;
import com.dortarel.chefbuddy.retrofit.pojo.OrdersImportRequest;
import com.dortarel.chefbuddy.retrofit.pojo.ReviewNewMenuItemWrapperData;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's click listener so that tapping a row reaches onItemClicked, which opens
 * the merge screen for that item.
 */
public class ReviewMenuItemsActivity extends BaseActivity implements ReviewMenuItemsAdapter.ItemClickListener{

    private TextView stepNumText, singleCtaText, menuItemText, noDataText;
    private RecyclerView recyclerView;
    private List<NewMenuItem> dataList;
    private ReviewMenuItemsAdapter adapter;
    private OrdersImportRequest ordersImportRequest;
    private View sheetView;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Both counts are forwarded to step 3. newBuyersAddedCount comes in from the previous step,
     * and newMenuItemsAddedCount is set only after a successful post.
     */
    private int newBuyersAddedCount = 0, newMenuItemsAddedCount = 0;
    private LinearLayout noDataLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_menu_items);
        // This may be null when the extra is missing; that case falls through to the no-data
        // layout below.
        ordersImportRequest = (OrdersImportRequest) getIntent().getSerializableExtra("ordersImportRequest");
        // If the extra is absent, the count stays 0.
        if (getIntent().hasExtra("newBuyersAddedCount")) newBuyersAddedCount =  getIntent().getIntExtra("newBuyersAddedCount", 0);
        findViews();
        initRecyclerView();
        // This sets the CTA to "confirm". It must run before the branch below so that
        // showNoDataLayout can overwrite the label with "proceed", which is the label onCtaClicked
        // checks.
        setLocalizationStrings();
        setUpToolBar();
        setToolBarTitle(getFTString("review_menu_items", R.string.review_menu_items));
        // The sheet is built up front so the network callback only has to fill in menuItemText and
        // show it.
        initBottomSheet();
        // With no request or no new-items list, the no-data layout is shown and the CTA switches
        // to "proceed".
        if (ordersImportRequest != null && ordersImportRequest.getNewMenuItems() != null) {
            dataList = ordersImportRequest.getNewMenuItems();

            if (dataList != null && !dataList.isEmpty()) {
                noDataLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                singleCtaText.setText(getFTString("ftcop_confirm", R.string.ftcop_confirm));
                adapter = new ReviewMenuItemsAdapter(dataList, this, this);
                recyclerView.setAdapter(adapter);
            } else {
                showNoDataLayout ();
            }
        } else {
            showNoDataLayout ();
        }
        singleCtaText.setOnClickListener(v -> onCtaClicked(v));
    }

    private void onCtaClicked(View v) {
        // The mode is read from the visible label. Only the localized "proceed" text skips
        // posting, and any other label triggers the POST.
        if(singleCtaText.getText().toString().equals(getFTString("proceed_to_next_step",
                R.string.proceed_to_next_step))){
            // Passes 0 new menu items because nothing was posted on this path.
            navigator.gotoOrderImportReviewStep(3,
                    ordersImportRequest, newBuyersAddedCount, 0);
            finish();
        }else {
            postNewMenuItems();
        }
    }

    private void findViews() {
        stepNumText = findViewById(R.id.stepNumText);
        recyclerView = findViewById(R.id.recyclerView);
        singleCtaText = findViewById(R.id.singleCtaText);
        noDataLayout = findViewById(R.id.noDataLayout);
        noDataText = findViewById(R.id.noDataText);
    }

    /**
     * Only the menu-item row of the shared success layout stays visible. The local singleCtaText
     * is the sheet's own button and shadows the activity field of the same name.
     */
    private void initBottomSheet() {
        sheetView = LayoutInflater.from(this).inflate(R.layout.review_step_success_bottom_sheet_layout, null);

        TextView successTitle = sheetView.findViewById(R.id.headerText);
        menuItemText = sheetView.findViewById(R.id.menuItemText);
        TextView singleCtaText = sheetView.findViewById(R.id.singleCtaText);
        LinearLayout buyerLayout = sheetView.findViewById(R.id.buyerLayout);
        LinearLayout menuItemLayout = sheetView.findViewById(R.id.menuItemLayout);
        LinearLayout orderLayout = sheetView.findViewById(R.id.orderLayout);

        buyerLayout.setVisibility(View.GONE);
        orderLayout.setVisibility(View.GONE);
        successTitle.setText(getFTString("your_menu_items_have_been_added_successfully",
                R.string.your_menu_items_have_been_added_successfully));
        singleCtaText.setText(getFTString("proceed_to_next_step", R.string.proceed_to_next_step));
        singleCtaText.setOnClickListener(v -> goToNextStep(v));

        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(sheetView);
        // The sheet cannot be closed by an outside touch or by back, so its button, which goes
        // forward to step 3, is the only way out.
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.setCancelable(false);
    }

    private void goToNextStep(View v) {
        if(bottomSheetDialog != null){
            bottomSheetDialog.dismiss();
        }
        navigator.gotoOrderImportReviewStep(3,
                ordersImportRequest, newBuyersAddedCount, newMenuItemsAddedCount);
        finish();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Sends the adapter's current items under the import's id. adapter is set only when a
     * non-empty list was shown or after a merge result; otherwise the CTA reads "proceed" and this
     * method is not reached.
     */
    private void postNewMenuItems(){
        ReviewNewMenuItemWrapperData data = new ReviewNewMenuItemWrapperData();
        data.setPostData(adapter.getItems());
        FreeToolsService service = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        Call<SuccessAndMessageResponseOnly> call = service.postNewMenuItems(preferences.getAccessToken(), ordersImportRequest.getId(), data);
        // Both callbacks hide this dialog, so it never stays up after the call ends.
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if(response.isSuccessful()){
                    if(bottomSheetDialog != null && sheetView != null) {
                        bottomSheetDialog.show();
                        // Records the count before showing the sheet. For example, 3 items are
                        // stored as 3 and shown with the plural string formatted with 3, while a
                        // single item uses the singular string.
                        newMenuItemsAddedCount = adapter.getItems().size();
                        if (adapter.getItems().size() > 1) {
                            menuItemText.setText(String.format(getFTString("menu_items_added", R.string.menu_items_added), adapter.getItems().size()));
                        } else {
                            menuItemText.setText(getFTString("menu_item_added", R.string.menu_item_added));
                        }
                    }

                }else{
                    // On a non-2xx response only a toast appears. The CTA still reads "confirm",
                    // so tapping it posts again.
                    Toast.makeText(ReviewMenuItemsActivity.this, getFTString("add_customer_failed", R.string.add_customer_failed), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(ReviewMenuItemsActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                CustomLog.e("Error POST newMenuItem: ", t.toString());
            }
        });
    }

    private void setLocalizationStrings() {
        // Fills the step label with 2 of 3.
        stepNumText.setText(String.format(getFTString("step_num", R.string.step_num), 2, 3));
        singleCtaText.setText(getFTString("ftcop_confirm", R.string.ftcop_confirm));
        noDataText.setText(getFTString("no_new_menu_items_found", R.string.no_new_menu_items_found));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The merge screen returns the id of the item it merged in the "id" extra.
        if(resultCode == RESULT_OK && requestCode == Constants.REVIEW_MERGE_MENU_ITEM && data != null){
            String refID = data.getStringExtra("id");
            if(dataList != null && !dataList.isEmpty()){
                for(int i = 0; i<dataList.size(); i++){
                    if(dataList.get(i).getId().equals(refID)){
                        dataList.remove(dataList.get(i));
                    }
                }

                // Builds a new adapter over the trimmed list instead of notifying the old one, so
                // postNewMenuItems later sends exactly the remaining items.
                adapter = new ReviewMenuItemsAdapter(dataList, this, this);
                recyclerView.setAdapter(adapter);
            }
            // When merging removed the last item, this switches the CTA to "proceed" so that step
            // 3 is reached without a post.
            if (dataList.size() == 0){
                showNoDataLayout();
            }
        }

    }

    @Override
    public void onItemClicked(NewMenuItem item) {
        // Opens the merge screen for this item, passing the import id so the merge is tied to the
        // same import.
        navigator.gotoMergeMenuItem(item, ordersImportRequest.getId());
    }

    /**
     * Besides swapping visibility, this relabels the CTA, which changes what onCtaClicked does.
     */
    public void showNoDataLayout () {
        singleCtaText.setText(getFTString("proceed_to_next_step", R.string.proceed_to_next_step));
        noDataLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        showAlert();
    }

    private void showAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getFTString("cancel_review_menu_items", R.string.cancel_review_menu_items));
        builder.setMessage(getFTString("discard_text", R.string.discard_text));
        // The positive button is labeled "no" and only closes the dialog, keeping the user on this
        // step.
        builder.setPositiveButton(getFTString("no", R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The negative button is labeled "yes". It finishes the activity without posting anything
        // or moving to step 3.
        builder.setNegativeButton(getFTString("yes", R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ReviewMenuItemsActivity.this.finish();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();

        dialog.getWindow().getAttributes();

        // Styling happens after show(), because the message view and buttons are looked up on the
        // shown dialog.
        TextView textView = dialog.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setTextSize(16);
            textView.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
            textView.setTypeface(setSansProRegularTypeface());
        }

        Button btnOk = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btnOk.setTextSize(14);
        btnOk.setTextColor(getResources().getColor(R.color.primary));
        btnOk.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);

        Button btnNegative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        btnNegative.setTextSize(14);
        btnNegative.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
        btnNegative.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);
        // From here on, back and outside touches no longer close the dialog, so only its two
        // buttons do.
        dialog.setCancelable(false);

    }

    /**
     * Loads the font from assets on every call. The dialog's message view uses it.
     */
    private Typeface setSansProRegularTypeface() {
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Regular.ttf");
        return myTypeface;
    }

    /**
     * Also loads from assets each time it is called, and both dialog buttons use this semibold
     * face.
     */
    private Typeface setSansProSemiBoldTypeface() {
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Semibold.ttf");
        return myTypeface;
    }
}

/*
 * Final step of an order import flow. The screen takes an import request and counts of new buyers
 * and new menu items from the intent, fetches the imported orders for that request's id and lists
 * them. On confirm it sends a save call for the same id. A successful save opens a bottom sheet
 * that cannot be dismissed and summarizes what was added; its close button returns to the
 * free-tools landing screen. The order count comes from the fetched list, so it stays zero until a
 * fetch returns a non-empty list. Back press asks for confirmation before leaving without saving.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.adapters.ReviewExcelOrdersAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.ExcelOrderDataResponse;
import com.dortarel.chefbuddy.retrofit.pojo.OrdersImportRequest;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadReviewOrderActivity extends BaseActivity {

    private TextView stepNumText;
    private RecyclerView recyclerView;
    private TextView singleCtaText;
    private ReviewExcelOrdersAdapter adapter;
    /**
     * Read from the intent in onCreate; its id keys both the fetch and the save call, so the
     * caller must pass this extra or getOrders fails on the first getId call.
     */
    private OrdersImportRequest ordersImportRequest;
    private TextView buyerText;
    private TextView menuItemText;
    private TextView orderText;
    /**
     * Inflated once in initBottomSheet; buyerText, menuItemText and orderText live inside this
     * sheet, not in the activity layout.
     */
    private View sheetView;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Buyer and menu item counts come from intent extras (default 0), while the order count is set
     * only from the fetched list size.
     */
    private int newBuyersAddedCount = 0;
    private int newMenuItemsAddedCount = 0;
    private int newOrdersAddedCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_review_order);
        // All three extras are read before any view or network setup, since getOrders runs at the
        // end of onCreate and needs the request id.
        ordersImportRequest = (OrdersImportRequest) getIntent().getSerializableExtra("ordersImportRequest");
        newBuyersAddedCount = getIntent().getIntExtra("newBuyersAddedCount", 0);
        newMenuItemsAddedCount = getIntent().getIntExtra("newMenuItemsAddedCount", 0);
        // findViews must run first because initRecyclerView and setLocalizationStrings use the
        // views it assigns; initBottomSheet must run before any save so the success sheet exists
        // when shown.
        findViews();
        initRecyclerView();
        setUpToolBar();
        setToolBarTitle(getFTString("review_orders", R.string.review_orders));
        setLocalizationStrings();
        initBottomSheet();
        getOrders();
        singleCtaText.setOnClickListener(v -> onSaveClicked(v));
    }

    /**
     * The sheet cannot be cancelled, so this close button is its only exit; finish removes the
     * review screen so back from the landing screen does not return here.
     */
    private void onSheetCloseClicked(View v) {
        if (bottomSheetDialog != null) bottomSheetDialog.dismiss();
        navigator.gotoFreeToolsLandingActivity();
        finish();
    }

    @Override
    public void onBackPressed() {
        showAlert();
    }

    private void onSaveClicked(View v) {
        saveOrders();
    }

    private void findViews() {
        stepNumText = findViewById(R.id.stepNumText);
        recyclerView = findViewById(R.id.recyclerView);
        singleCtaText = findViewById(R.id.singleCtaText);
    }

    /**
     * Sends the access token and import id, shows a blocking progress dialog and hides it in both
     * callbacks.
     */
    private void getOrders() {
        Call<ExcelOrderDataResponse> orderImportsCall = NodeTSApiClient.getFreeToolsClient(this)
                .create(FreeToolsService.class)
                .getExcelOrders(preferences.getAccessToken(), ordersImportRequest.getId());
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait",
                R.string.dialog_please_wait));
        orderImportsCall.enqueue(new Callback<ExcelOrderDataResponse>() {
            @Override
            public void onResponse(Call<ExcelOrderDataResponse> call,
                                   Response<ExcelOrderDataResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Only a successful response with a non-empty order list builds the adapter;
                // otherwise the list stays empty with no message and the order count remains 0.
                if(response.isSuccessful() && response.body() != null
                        && response.body().getExcelOrderData() != null
                        && response.body().getExcelOrderData().getOrderImports() != null
                        && !response.body().getExcelOrderData().getOrderImports().isEmpty()) {
                    // For example, 12 fetched orders make the success sheet later read the plural
                    // order text formatted with 12.
                    newOrdersAddedCount = response.body().getExcelOrderData().getOrderImports().size();
                    adapter = new ReviewExcelOrdersAdapter(response.body().getExcelOrderData()
                            .getOrderImports(), UploadReviewOrderActivity.this);
                    recyclerView.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<ExcelOrderDataResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(UploadReviewOrderActivity.this,
                        getFTString("toast_something_wrong",
                                R.string.toast_something_wrong),
                        Toast.LENGTH_SHORT).show();
                CustomLog.e("Error GET orderImports: ", t.toString());
            }
        });
    }

    private void initBottomSheet() {
        // A null parent is passed because the BottomSheetDialog supplies the container when
        // setContentView is called below.
        sheetView = LayoutInflater.from(this).inflate(R.layout.review_step_success_bottom_sheet_layout, null);
        TextView headerText = sheetView.findViewById(R.id.headerText);
        buyerText = sheetView.findViewById(R.id.buyerText);
        menuItemText = sheetView.findViewById(R.id.menuItemText);
        orderText = sheetView.findViewById(R.id.orderText);
        // This local shadows the field of the same name and refers to the sheet's button, not the
        // activity's confirm button.
        TextView singleCtaText = sheetView.findViewById(R.id.singleCtaText);
        LinearLayout buyerLayout = sheetView.findViewById(R.id.buyerLayout);
        LinearLayout menuItemLayout = sheetView.findViewById(R.id.menuItemLayout);
        LinearLayout orderLayout = sheetView.findViewById(R.id.orderLayout);
    
        headerText.setText(getFTString("your_orders_have_been_saved_successfully",
                R.string.your_orders_have_been_saved_successfully));
        singleCtaText.setText(getFTString("close_caps", R.string.close_caps));
        singleCtaText.setOnClickListener(v -> onSheetCloseClicked(v));
        
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(sheetView);
        // Both flags together block dismissal by outside touch and by back, forcing the user
        // through onSheetCloseClicked.
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.setCancelable(false);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    /**
     * Saves the previously fetched import using the same id; on success the summary sheet is
     * shown, on an unsuccessful response a save-failed toast appears, and on a call failure a
     * generic error toast appears.
     */
    private void saveOrders() {
        Call<SuccessAndMessageResponseOnly> saveOrdersCall = NodeTSApiClient.getFreeToolsClient(this)
                .create(FreeToolsService.class)
                .saveExcelOrders(preferences.getAccessToken(), ordersImportRequest.getId());
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait",
                R.string.dialog_please_wait));
        saveOrdersCall.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call,
                                   Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if(response.isSuccessful()) {
                    if (bottomSheetDialog != null && sheetView != null) {
                        // The sheet is shown first and its texts are filled in afterwards,
                        // updating views that are already on screen.
                        bottomSheetDialog.show();
                        // Counts above 1 use the formatted plural string; 1 and also 0 fall to the
                        // fixed singular text, so 3 buyers shows the plural text with 3 while 0
                        // shows the single-buyer text.
                        if (newBuyersAddedCount > 1) {
                            buyerText.setText(String.format(getFTString("added_buyers_count",
                                    R.string.added_buyers_count), newBuyersAddedCount));
                        } else {
                            buyerText.setText(getFTString("single_buyer_count",
                                    R.string.single_buyer_count));
                        }
                        if (newMenuItemsAddedCount > 1) {
                            menuItemText.setText(String.format(getFTString("menu_items_count",
                                    R.string.menu_items_count), newMenuItemsAddedCount));
                        } else {
                            menuItemText.setText(getFTString("single_menu_item_count",
                                    R.string.single_menu_item_count));
                        }
                        if (newOrdersAddedCount > 1) {
                            orderText.setText(String.format(getFTString("added_orders_count",
                                    R.string.added_orders_count), newOrdersAddedCount));
                        } else {
                            orderText.setText(getFTString("single_order_count",
                                    R.string.single_order_count));
                        }
                    }
                } else {
                    Toast.makeText(UploadReviewOrderActivity.this,
                            getFTString("add_orders_failed",
                                    R.string.add_orders_failed),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(UploadReviewOrderActivity.this,
                        getFTString("toast_something_wrong",
                                R.string.toast_something_wrong),
                        Toast.LENGTH_SHORT).show();
                CustomLog.e("Error PUT process: ", t.toString());
            }
        });
    }

    private void setLocalizationStrings() {
        // The two numbers fill the step template as step 3 of 3.
        stepNumText.setText(String.format(getFTString("step_num", R.string.step_num), 3, 3));
        singleCtaText.setText(getFTString("ftcop_confirm", R.string.ftcop_confirm));
    }

    /**
     * Loads a new Typeface from the bundled asset on each call; used only to style the discard
     * dialog.
     */
    private Typeface setSansProRegularTypeface() {
        return Typeface.createFromAsset(getAssets(),"fonts/SourceSansPro-Regular.ttf");
    }

    private Typeface setSansProSemiBoldTypeface() {
        return Typeface.createFromAsset(getAssets(),"fonts/SourceSansPro-Semibold.ttf");
    }

    /**
     * Builds the discard dialog shown on back press: the positive button, labelled with the "no"
     * text, only dismisses, while the negative one, labelled "yes", finishes the activity without
     * saving and without going to the landing screen.
     */
    private void showAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getFTString("cancel_review_orders",
                R.string.cancel_review_orders));
        alertDialog.setMessage(getFTString("discard_text", R.string.discard_text));

        alertDialog.setPositiveButton(getFTString("no", R.string.no),
                new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, final int which) {
                dialog.dismiss();
            }
        });

        alertDialog.setNegativeButton(getFTString("yes", R.string.yes),
                new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });

        // Styling happens after show because AlertDialog creates its message view and buttons only
        // once shown; before that getButton would return null.
        AlertDialog alert = alertDialog.create();
        alert.setCancelable(true);
        alert.show();
        alert.getWindow().getAttributes();
        TextView textMessage = alert.findViewById(android.R.id.message);
        if (textMessage != null) {
            textMessage.setTextSize(16);
            textMessage.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
            Typeface sourceSansProTypeface = setSansProRegularTypeface();
            textMessage.setTypeface(sourceSansProTypeface);
        }
        Button btnPositive = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        // Text sizes here are in scaled pixels, the default unit of setTextSize(float).
        btnPositive.setTextSize(14);
        btnPositive.setTextColor(getResources().getColor(R.color.primary));
        Typeface sourceSansProSemiBoldBtnPositive = setSansProSemiBoldTypeface();
        // The semibold asset is combined with a bold style request, so the final look depends on
        // how the platform renders bold over that face.
        btnPositive.setTypeface(sourceSansProSemiBoldBtnPositive, Typeface.BOLD);
        Button btnNegative = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        btnNegative.setTextSize(14);
        btnNegative.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
        Typeface sourceSansProSemiBoldBtnNegative = setSansProSemiBoldTypeface();
        btnNegative.setTypeface(sourceSansProSemiBoldBtnNegative, Typeface.BOLD);

        // Overrides the earlier setCancelable(true); once shown, the dialog can only be closed
        // through one of its two buttons.
        alert.setCancelable(false);
    }
}

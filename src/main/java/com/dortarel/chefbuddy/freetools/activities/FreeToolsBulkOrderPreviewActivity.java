/*
 * Shows a summary of one menu item about to be ordered for several buyers, then posts the bulk
 * order. onCreate reads the order time, request object, selected item, buyers and delivery charge
 * from Intent extras, and closes the screen if the data is incomplete. From the item and its
 * selected variants it builds a display name and a unit price, and it joins the buyer ids into a
 * string. findViews and setFTStrings then fill the screen. Tapping proceed sends the request
 * object through Retrofit and, on success, opens the success screen.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsBulkOrderPreviewItemAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyer;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostBulkOrdersRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.MenuItemVariantResponseData;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.utils.CustomLog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeToolsBulkOrderPreviewActivity extends BaseActivity {

    private RecyclerView orders;
    private FreeToolsBulkOrderPreviewItemAdapter freeToolsBulkOrderPreviewItemAdapter;
    /**
     * Replaced by the SELECTED_BUYERS extra, which may leave it null; onCreate checks for that.
     * Its size is the order count handed to the success screen.
     */
    private ArrayList<FreeToolsBuyer> freeToolsBuyerArrayList = new ArrayList<>();
    private FreeToolsPostBulkOrdersRequestObject freeToolsPostBulkOrdersRequestObject;
    private NestedScrollView atleastOneResultLayout;

    private Toolbar foodyBuddyToolbar;
    private ImageView back;
    private RobotoBoldTextView toolbarTitle;
    private FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData;
    private CircleImageView buyerAvatar;
    private TextView menuItemName;
    private TextView menuItemDesc;
    private LinearLayout orderInfoLayout;
    private TextView deliveryTimeText;
    /**
     * Stays 0 when the extra is missing, and 0 hides the delivery-charge line.
     */
    private Integer deliveryChargeAmt = 0;
    private String dishName;
    /**
     * Unit price in whole units, computed in onCreate and given to the adapter when findViews
     * creates it.
     */
    private Integer price = 0;
    private TextView proceedText;
    private TextView amountText;
    private View paidDivider;
    /**
     * Holds only the single selected item's id as text; buyerIds holds the buyer ids, each
     * followed by a comma.
     */
    private String menuItemIds = "";
    private String buyerIds = "";
    private RobotoMediumTextView deliveryCharge;
    private TextView deliveryDetailsHeader;
    private TextView orderedByHeader;
    /**
     * Shown as received in the delivery time text; it stays null if the extra is absent.
     */
    private String orderDateTime;

    private void onBackClicked(View view) {
        finish();
    }

    private void onProceedClicked(View view) {
        postFTBulkOrders();
    }

    /**
     * Must run after onCreate has set dishName, price, orderDateTime and the buyer list, because
     * the adapter takes dishName and price when it is built. Called earlier, it would get a null
     * name and a price of 0.
     */
    private void findViews() {

        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        back = findViewById(R.id.back);
        back.setOnClickListener(view -> onBackClicked(view));

        toolbarTitle = findViewById(R.id.toolbar_title);

        deliveryCharge = findViewById(R.id.deliveryCharge);
        atleastOneResultLayout = findViewById(R.id.atleastOneResultLayout);
        buyerAvatar = findViewById(R.id.buyer_avatar);

        menuItemName = findViewById(R.id.menuItemName);
        menuItemDesc = findViewById(R.id.menuItemDesc);

        orderInfoLayout = findViewById(R.id.order_info_layout);

        deliveryTimeText = findViewById(R.id.delivery_time_text);

        deliveryDetailsHeader = findViewById(R.id.deliveryDetailsHeader);
        orderedByHeader = findViewById(R.id.orderedByHeader);

        amountText = findViewById(R.id.amount_text);
        paidDivider = findViewById(R.id.paid_divider);

        orders = findViewById(R.id.orders);
        orders.setLayoutManager(new LinearLayoutManager(this));
        freeToolsBulkOrderPreviewItemAdapter = new FreeToolsBulkOrderPreviewItemAdapter(FreeToolsBulkOrderPreviewActivity.this, dishName, price);

        deliveryTimeText.setText(orderDateTime);

        freeToolsBulkOrderPreviewItemAdapter.addAll(freeToolsBuyerArrayList);
        orders.setAdapter(freeToolsBulkOrderPreviewItemAdapter);

        proceedText = findViewById(R.id.proceed_text);
        proceedText.setOnClickListener(view -> onProceedClicked(view));
        // Header shows the plain item name; the variant-decorated dishName reaches only the
        // adapter.
        menuItemName.setText(freeToolsPostMenuItemRequestData.getName());
    }

    private String getDateObjectFromString(String date) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            java.util.Date Date1 = inputFormat.parse(date);
            return new SimpleDateFormat("hh:mm aa, dd MMM ").format(Date1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private String getUTCTimeFromDateString(String date) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getDefault());

        try {
            Date Date1 = simpleDateFormat.parse(date);
            SimpleDateFormat utcDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            utcDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            String dateInUTC = utcDateFormat.format(Date1);
            return dateInUTC;
        } catch (Exception e) {
            e.printStackTrace();

        }

        return null;
    }

    /**
     * Sends the request object as received from the Intent, with the stored access token and user
     * id; nothing on this screen changes it.
     */
    private void postFTBulkOrders() {

        Call<SuccessAndMessageResponseOnly> call = NodeTSApiClient.getFreeToolsClient(this)
                .create(FreeToolsService.class)
                .postFTBulkOrders(new Preferences(this).getAccessToken(), new Preferences(this).getUserID(), freeToolsPostBulkOrdersRequestObject);

        // Logs the full request URL before the call is queued.
        CustomLog.e("Chef Buddy", call.request().url().toString());

        final ProgressDialog progressDialog = new ProgressDialog(FreeToolsBulkOrderPreviewActivity.this);
        // The dialog cannot be dismissed while the request is running, so it is sent only once.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                // On a network failure the error is only logged and the screen stays open, so
                // proceed can be tapped again.
                progressDialog.dismiss();
                CustomLog.e("Error posting data : ", t.toString());
            }

            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                progressDialog.dismiss();
                // Success needs a 2xx status and a parsed body. Any other response just closes the
                // dialog and leaves this screen as it is.
                if (response != null && response.isSuccessful() && response.body() != null) {
                    new Preferences(FreeToolsBulkOrderPreviewActivity.this).setFreeToolsShowOrderCongrats(true);
                    // The congratulations flag is stored before navigating. For example, three
                    // buyers pass a count of 3, the item id and "id1,id2,id3,".
                    navigator.gotoFreeToolsCreateOrderSuccessActivity(freeToolsBuyerArrayList.size(), menuItemIds, buyerIds);

                }

            }
        });

    }

    /**
     * Each text is looked up by key, with a string resource given as well. This must run after
     * findViews, because it writes into the headers and proceedText that findViews assigns.
     */
    private void setFTStrings() {
        setToolBarTitle(getFTString("ftcop_summary", R.string.ftcop_summary));
        deliveryDetailsHeader.setText(getFTString("ftoad_delivery_details", R.string.ftoad_delivery_details));
        orderedByHeader.setText(getFTString("ftbop_ordered_by", R.string.ftbop_ordered_by));
        proceedText.setText(getFTString("ftbop_save_and_confirm_orders", R.string.ftbop_save_and_confirm_orders));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pass the close-all result on to the caller and close this screen too
        if (resultCode == -113) {
            setResult(-113);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_bulk_order_preview_activity);
        // Each extra is read only when present; otherwise the field keeps its default.
        if (getIntent() != null && getIntent().getExtras() != null) {

            if (getIntent().hasExtra("orderDateTime")) {
                orderDateTime = getIntent().getStringExtra("orderDateTime");
            }

            if (getIntent().hasExtra("freeToolsPostBulkOrdersRequestObject")) {
                freeToolsPostBulkOrdersRequestObject = getIntent().getParcelableExtra("freeToolsPostBulkOrdersRequestObject");
            }

            if (getIntent().hasExtra("selectedItem")) {
                freeToolsPostMenuItemRequestData = getIntent().getParcelableExtra("selectedItem");
            }

            if (getIntent().hasExtra("SELECTED_BUYERS")) {
                freeToolsBuyerArrayList = getIntent().getParcelableArrayListExtra("SELECTED_BUYERS");
            }

            if (getIntent().hasExtra("deliveryCharge")) {
                deliveryChargeAmt = getIntent().getIntExtra("deliveryCharge", 0);
            }
        }

        // With no buyers, no request object or no selected item there is nothing to post, so the
        // screen is closed.
        if (freeToolsBuyerArrayList == null || freeToolsBuyerArrayList.size() <= 0 || freeToolsPostBulkOrdersRequestObject == null || freeToolsPostMenuItemRequestData == null) {
            finish();
            return;
        }

        // Base price is rounded to the nearest whole unit, for example 120.6 becomes 121.
        price = Math.round(freeToolsPostMenuItemRequestData.getPrice().floatValue());
        StringBuilder menuItemName = new StringBuilder();
        menuItemIds = "" + freeToolsPostMenuItemRequestData.getId();
        if (freeToolsPostMenuItemRequestData.getVariants() != null && freeToolsPostMenuItemRequestData.getVariants().size() > 0) {
            List<MenuItemVariantResponseData> variants = new ArrayList<>();
                // A variant counts only when it is selected and its quantity is above zero; other
                // variants are ignored.
                for (MenuItemVariantResponseData menuItemVariantResponseData : freeToolsPostMenuItemRequestData.getVariants()) {
                    if (menuItemVariantResponseData.getSelected() && menuItemVariantResponseData.getQuantity() > 0) {
                        variants.add(menuItemVariantResponseData);
                    }
                }

                if (variants.size() > 0) {

                // Builds a name such as "(Thali + Raita, Papad)". The ", " is left out after the
                // last variant.
                menuItemName.append("(").append(freeToolsPostMenuItemRequestData.getName()).append(" + ");
                for (int i = 0; i < variants.size(); i++) {
                    menuItemName.append(variants.get(i).getName());
                    if (i != (variants.size() - 1)) {
                        menuItemName.append(", ");
                    }
                    // Each variant's price is added with intValue, which drops the fraction. Base
                    // 120.6 with variants 30.9 and 10.2 gives 121 + 30 + 10 = 161.
                    price = price + variants.get(i).getPrice().intValue();
                }
                menuItemName.append(")");
            } else {
                // No qualifying variant, so the plain name and rounded base price are used, the
                // same as when the item has no variants.
                menuItemName.append(freeToolsPostMenuItemRequestData.getName());
                price = Math.round(freeToolsPostMenuItemRequestData.getPrice().floatValue());
            }
        } else {
            menuItemName.append(freeToolsPostMenuItemRequestData.getName());
            price = Math.round(freeToolsPostMenuItemRequestData.getPrice().floatValue());
        }

        for (FreeToolsBuyer buyer : freeToolsBuyerArrayList) {
            // Each id is followed by a comma, so buyers 5 and 9 give "5,9,".
            buyerIds = buyerIds + (buyer.getId() + ",");
        }
        dishName = menuItemName.toString();
        // Runs after dishName and price are final, because the adapter built in findViews copies
        // them.
        findViews();
        setFTStrings();

        if (deliveryChargeAmt > 0) {
            deliveryCharge.setVisibility(View.VISIBLE);
            // The charge is formatted into the looked-up text, so that text must take one integer
            // argument.
            deliveryCharge.setText(String.format(getFTString("ftbop_delivery_charge_included", R.string.ftbop_delivery_charge_included), deliveryChargeAmt));
        } else {
            deliveryCharge.setVisibility(View.GONE);
        }

    }
}

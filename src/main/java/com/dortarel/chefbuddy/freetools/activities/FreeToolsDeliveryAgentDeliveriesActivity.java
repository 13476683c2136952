/*
 * Shows the deliveries assigned to one delivery agent, who arrives through the intent extra
 * "freeToolsDeliveryAgentObject", and lets the user act on a delivery they pick. onCreate reads
 * the agent, wires the views and fetches the list through getDeliveries, whose callback rebuilds
 * the adapter. The adapter reports taps through itemSelected, which stores the tapped delivery in
 * freeToolsGetDeliveries and opens an options bottom sheet. From that sheet the user can dial
 * customer support or cancel the delivery, and a successful cancel reloads the list.
 * callDeliveryAgent and cancelDelivery both read the stored selection, so they act on the item
 * tapped last.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsDelhiveryDeliveriesAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.ItemSelectListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsDeliveryAgentObject;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsGetDeliveries;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsGetDeliveriesResponse;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeToolsDeliveryAgentDeliveriesActivity extends BaseActivity implements ItemSelectListener{

    /**
     * The agent whose deliveries are listed. findViews and getDeliveries dereference it without a
     * null check, so the activity needs the extra even though onCreate only reads it when present.
     */
    private FreeToolsDeliveryAgentObject freeToolsDeliveryAgentObject;
    private Toolbar foodyBuddyToolbar;
    private RecyclerView deliveries;
    private LinearLayoutManager mLayoutManager;
    private LinearLayout callExecutiveLayout;
    private RobotoRegularTextView deliveryExecutiveName;
    private BottomSheetDialog deliveriesOptions;
    private RobotoRegularTextView deleteDelivery;
    private TextView subTitle;
    private TextView toolbarTitle;
    private FreeToolsDelhiveryDeliveriesAdapter adapter;
    /**
     * Delivery most recently tapped in the list. It stays null until itemSelected runs, and each
     * tap replaces it.
     */
    private FreeToolsGetDeliveries freeToolsGetDeliveries;
    /**
     * Backing list handed to the adapter. It is cleared and refilled only when a response carries
     * at least one delivery.
     */
    private ArrayList<FreeToolsGetDeliveries> dataList = new ArrayList<FreeToolsGetDeliveries>();
    private int page = 1;
    private boolean loadMore = true;
    private int previousTotal = 0;
    private int visibleItemCount, totalItemCount, firstVisibleItem;
    /**
     * Cleared in both fetch callbacks once the deliveries request finishes, whether it succeeds or
     * fails.
     */
    private boolean loading = true;
    private int visibleThreshold = 3;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_delivery_agent_deliveries_activity);
        if(getIntent().hasExtra("freeToolsDeliveryAgentObject"))
            freeToolsDeliveryAgentObject = (FreeToolsDeliveryAgentObject) getIntent().getSerializableExtra("freeToolsDeliveryAgentObject");
        // findViews has to run after the agent is read, because it writes the agent's name into
        // the toolbar and header.
        findViews();
        setUpToolBar();
        changeBackIcon(R.drawable.back_white);
        // Until a delivery has been tapped, freeToolsGetDeliveries is null, so this click does
        // nothing.
        callExecutiveLayout.setOnClickListener(v -> callDeliveryAgent(v));
        getDeliveries();
    }

    /**
     * Dismisses the options sheet before starting the dialer. ACTION_DIAL only prefills the
     * support number taken from preferences and places no call. A null or empty number does
     * nothing, and a failure to start the dialer shows its message as a toast.
     */
    private void callCustomerSupport(View view)
    {
        if(deliveriesOptions != null)
            deliveriesOptions.dismiss();
        if(preferences.getCCDelhivery() != null && preferences.getCCDelhivery() != null && !preferences.getCCDelhivery().isEmpty()) {
            try{
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", preferences.getCCDelhivery(), null));
                startActivity(intent);
            }catch(Exception e){
                Toast.makeText(mContext, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * The sheet is closed before the cancel request starts, so the progress dialog is not shown on
     * top of it.
     */
    private void onDeleteDeliveryClicked(View view)
    {
        if(deliveriesOptions != null)
            deliveriesOptions.dismiss();
        cancelDelivery();
    }

    /**
     * Dials the agent attached to the selected delivery. If the delivery, its agent or the phone
     * is missing or the phone is empty, nothing happens.
     */
    private void callDeliveryAgent(View view)
    {
        if(freeToolsGetDeliveries != null && freeToolsGetDeliveries.getDeliveryAgent() != null && freeToolsGetDeliveries.getDeliveryAgent().getPhone() != null && !freeToolsGetDeliveries.getDeliveryAgent().getPhone().isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", freeToolsGetDeliveries.getDeliveryAgent().getPhone(), null));
            startActivity(intent);
        }
    }

    /**
     * Needs a selected delivery, because it reads freeToolsGetDeliveries.getId() with no null
     * check; the only caller is the sheet opened from itemSelected. The request carries the
     * access-token header, the user ID and the delivery ID. The progress dialog shown here is
     * hidden in both callbacks.
     */
    private void cancelDelivery()
    {
        Call<SuccessAndMessageResponseOnly> call = NodeTSApiClient.getFreeToolsDeliveriesClient(this).create(FreeToolsService.class).cancelDelivery(getHeaderMap(new Preferences(mContext).getAccessToken()), new Preferences(this).getUserID(), freeToolsGetDeliveries.getId());
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful()) {
                    // Refetching shows the delivery's new status, which also controls whether the
                    // delete option is offered the next time it is tapped.
                    getDeliveries();
                }else {
                    if(response != null && response.errorBody() != null){
                        try {
                            // Expects an error body shaped like {"error":{"message":...}}. A body
                            // that is not JSON or lacks these keys falls into the catch, which
                            // toasts the exception message instead.
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            CustomLog.e("Kiran >>>","jObjError : "+jObjError);
                            Toast.makeText(mContext, jObjError.getJSONObject("error").getString("message") + "!", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                // Network failures are only logged, and the user sees no message.
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("Error Active Orders", t.toString());
            }
        });
    }

    private void findViews()
    {
        foodyBuddyToolbar = (Toolbar) findViewById(R.id.foody_buddy_toolbar);
        subTitle = (TextView) findViewById(R.id.sub_title);
        deliveryExecutiveName = findViewById(R.id.deliveryExecutiveName);
        callExecutiveLayout = findViewById(R.id.callExecutiveLayout);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        deliveries = findViewById(R.id.deliveries);
        // The vertical layout manager is set here once. Each fetch replaces only the adapter.
        mLayoutManager = new LinearLayoutManager(this);
        deliveries.setLayoutManager(mLayoutManager);
        subTitle.setText(getFTString("view_orders_assigned_for", R.string.view_orders_assigned_for));
        toolbarTitle.setText(freeToolsDeliveryAgentObject.getName());
        deliveryExecutiveName.setText(freeToolsDeliveryAgentObject.getName());
    }

    /**
     * Fetches the deliveries for the logged-in user ID and this agent's phone number. A failed
     * response, or one with a null or empty list, leaves the current list and adapter unchanged.
     */
    private void getDeliveries()
    {
        Call<FreeToolsGetDeliveriesResponse> call = NodeTSApiClient.getFreeToolsDeliveriesClient(this).create(FreeToolsService.class).getDeliveriesForAgent(getHeaderMap(new Preferences(mContext).getAccessToken()), preferences.getUserID(), freeToolsDeliveryAgentObject.getPhoneNo());
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<FreeToolsGetDeliveriesResponse>() {
            @Override
            public void onResponse(Call<FreeToolsGetDeliveriesResponse> call, Response<FreeToolsGetDeliveriesResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                loading = false;
                if (response.isSuccessful()) {
                    if(response.body() != null && response.body().getDeliveries() != null && response.body().getDeliveries().size() > 0){
                        // the full list is returned on every load, so replace rather than append
                        dataList.clear();
                        dataList.addAll(response.body().getDeliveries());
                        deliveries.setVisibility(View.VISIBLE);
                        // A new adapter is built on every load. Passing this activity as the
                        // ItemSelectListener routes taps to itemSelected.
                        adapter = new FreeToolsDelhiveryDeliveriesAdapter(FreeToolsDeliveryAgentDeliveriesActivity.this, dataList, FreeToolsDeliveryAgentDeliveriesActivity.this, 0);
                        deliveries.setAdapter(adapter);
                    }
                }
            }
            @Override
            public void onFailure(Call<FreeToolsGetDeliveriesResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                loading = false;
                CustomLog.e("Error Active Orders", t.toString());
            }
        });
    }

    /**
     * Inflates a fresh sheet and a fresh BottomSheetDialog on every tap, so the click handlers and
     * the delete option's visibility always match the current selection. It reads
     * freeToolsGetDeliveries and so must run after the selection is stored.
     */
    private void initDeliveryAddressOptionsBottomSheet()
    {
        View sheetView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_delhiveries_options, null);
        RobotoMediumTextView header = sheetView.findViewById(R.id.header);
        deleteDelivery = sheetView.findViewById(R.id.deleteDelivery);
        RobotoRegularTextView callSupport = sheetView.findViewById(R.id.callSupport);
        deleteDelivery.setText(getFTString("delete_delivery_schedule", R.string.delete_delivery_schedule));
        callSupport.setText(getFTString("contact_customer_support", R.string.contact_customer_support));
        header.setText(getFTString("options", R.string.options));
        // A delivery whose last status is "CANCELLED" has the delete option hidden. The match
        // ignores case, so "cancelled" hides it too.
        if(freeToolsGetDeliveries.getLastUserGivenStatus() != null && freeToolsGetDeliveries.getLastUserGivenStatus().equalsIgnoreCase("CANCELLED"))
            deleteDelivery.setVisibility(View.GONE);
        else
            deleteDelivery.setVisibility(View.VISIBLE);
        callSupport.setOnClickListener(v->callCustomerSupport(v));
        deleteDelivery.setOnClickListener(v-> onDeleteDeliveryClicked(v));
        deliveriesOptions = new BottomSheetDialog(this);
        deliveriesOptions.setContentView(sheetView);
    }

    @Override
    public void itemSelected(Object data) {
        // The cast assumes the adapter passes a FreeToolsGetDeliveries object; any other type
        // throws ClassCastException.
        freeToolsGetDeliveries = (FreeToolsGetDeliveries) data;
        initDeliveryAddressOptionsBottomSheet();
        // initDeliveryAddressOptionsBottomSheet always assigns deliveriesOptions just before this
        // check, so the sheet is shown on every tap.
        if(deliveriesOptions != null) {
            if(freeToolsGetDeliveries.getLastUserGivenStatus() != null && freeToolsGetDeliveries.getLastUserGivenStatus().equalsIgnoreCase("CANCELLED"))
                deleteDelivery.setVisibility(View.GONE);
            else
                deleteDelivery.setVisibility(View.VISIBLE);
            deliveriesOptions.show();
        }
    }

}

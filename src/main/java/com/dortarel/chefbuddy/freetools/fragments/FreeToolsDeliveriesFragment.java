/*
 * Lists deliveries for one status tab and lets the user cancel a delivery. The tab index comes
 * from the "position" argument and chooses the status sent to the server: 0 is pending, 1 is
 * inProgress, and anything else is complete. callService calls getDeliveries, which fetches that
 * status over Retrofit and flattens each delivery into its order rows followed by the delivery
 * itself, for FreeToolsDeliveriesAdapter. The adapter reports a tapped delivery through
 * itemSelected, which stores it and builds a bottom sheet of options. Choosing delete calls
 * cancelDelivery, which on success asks the host activity to refresh its count and reloads the
 * same tab.
 */
package com.dortarel.chefbuddy.freetools.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsDeliveriesActivity;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsDeliveriesAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.ItemSelectListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostDeliveryOrderDetails;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedFilters;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsGetDeliveries;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsGetDeliveriesResponse;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.fragments.FoodyLandingFragment;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements ItemSelectListener so the adapter can pass the tapped item back; the adapter receives
 * this fragment as that listener.
 */
public class FreeToolsDeliveriesFragment extends FoodyLandingFragment
        implements ItemSelectListener {

    private Preferences preferences;
    private BottomSheetDialog deliveriesOptions;
    private RecyclerView deliveries;
    private FreeToolsDeliveriesAdapter adapter;
    /**
     * Tab index taken from the arguments. Left at 0 when there are none, which selects the pending
     * status.
     */
    private int currentPosition = 0;
    /**
     * Points into the most recently built bottom sheet; each itemSelected call replaces it with
     * the new sheet's view.
     */
    private RobotoRegularTextView deleteDelivery;
    /**
     * The delivery last passed to itemSelected. The sheet reads its status, and cancelDelivery
     * reads its id, so it must be set before either runs.
     */
    private FreeToolsGetDeliveries freeToolsGetDeliveries;
    private Navigator navigator;

    /**
     * Dismisses the sheet, then opens the dialer with the stored support number; ACTION_DIAL only
     * fills in the number and places no call. If the number is null or empty, nothing further
     * happens. A failure such as having no dialer app is shown as a toast.
     */
    private void callDelhivery(View view) {
        if (deliveriesOptions != null) {
            deliveriesOptions.dismiss();
        }
        if (preferences.getCCDelhivery() != null && preferences.getCCDelhivery() != null && !preferences.getCCDelhivery().isEmpty()) {
            Intent phoneIntent = null;
            try {
                // Open the dialer with the support number
                phoneIntent = new Intent(Intent.ACTION_DIAL,
                        Uri.fromParts("tel", preferences.getCCDelhivery(), null));
                startActivity(phoneIntent);
            } catch (Exception e) {
                Toast.makeText(mContext, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Closes the options sheet before the cancel request starts, so the sheet does not stay open
     * while the progress dialog shows.
     */
    private void onDeleteDeliveryClicked(View view) {
        if (deliveriesOptions != null) {
            deliveriesOptions.dismiss();
        }
        cancelDelivery();
    }

    /**
     * Sends the access-token headers, the user id and the selected delivery's id. The progress
     * dialog is shown before enqueue and hidden in both onResponse and onFailure.
     */
    private void cancelDelivery() {
        Call<SuccessAndMessageResponseOnly> call = NodeTSApiClient
                .getFreeToolsDeliveriesClient(getActivity()).create(FreeToolsService.class)
                .cancelDelivery(
                        BaseActivity.getHeaderMap((new Preferences(mContext).getAccessToken())),
                        new Preferences(getActivity()).getUserID(), freeToolsGetDeliveries.getId()
                );

        FoodyBuddyApplication.showProgressDialog(((BaseActivity)getActivity()).getFTString("dialog_please_wait",
                R.string.dialog_please_wait));
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful()) {
                    // The try block means a host that is not FreeToolsDeliveriesActivity, or a
                    // null activity, does not stop the reload that follows.
                    try {
                        ((FreeToolsDeliveriesActivity) getActivity()).getDeliveriesCount();
                    } catch (Exception e) {
                        // DO NOTHING
                    }
                    // Reloads the same tab, so the cancelled delivery's new state replaces the old
                    // list.
                    callService(currentPosition);
                } else {
                    if (response != null && response.errorBody() != null) {
                        try {
                            // Expects a body shaped like {"error":{"message":...}} and shows that
                            // message followed by "!". If the body is missing that shape or is not
                            // JSON, the exception's own message is shown instead.
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            CustomLog.e("Sam >>>", "jObjError : " + jObjError);
                            Toast.makeText(mContext, jObjError.getJSONObject("error").getString("message") + "!", Toast.LENGTH_SHORT).show();

                        } catch (Exception e) {
                            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                // A transport failure only hides the dialog and logs; the user sees no toast.
                CustomLog.e("Error Active Orders", t.toString());
            }
        });
    }

    private void findViews(View v) {
        deliveries = (RecyclerView) v.findViewById(R.id.deliveries);
        // A vertical LinearLayoutManager, so order and delivery rows stack in list order.
        deliveries.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void getDeliveries() {
        FreeToolsService service = NodeTSApiClient.getFreeToolsDeliveriesClient(getActivity()).create(FreeToolsService.class);

        String status = "";
        // Any position other than 0 or 1 maps to "complete". For example, position 2 sends
        // status=complete.
        if (currentPosition == 0)
            status = "pending";
        else if (currentPosition == 1)
            status = "inProgress";
        else status = "complete";
        Call<FreeToolsGetDeliveriesResponse> call = service.getDeliveries(BaseActivity.getHeaderMap(new Preferences(mContext).getAccessToken()),
                new Preferences(getActivity()).getUserID(), status);

        FoodyBuddyApplication.showProgressDialog(((BaseActivity)getActivity()).getFTString("dialog_please_wait",
                R.string.dialog_please_wait));
        call.enqueue(new Callback<FreeToolsGetDeliveriesResponse>() {
            @Override
            public void onResponse(Call<FreeToolsGetDeliveriesResponse> call, Response<FreeToolsGetDeliveriesResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // A failed response, a null body, a null list or an empty list all hide the
                // RecyclerView instead of showing an empty adapter.
                if (response.isSuccessful() && response.body() != null
                        && response.body().getDeliveries() != null && response.body().getDeliveries().size() > 0) {

                    // Builds one mixed list. A delivery D1 with orders A and B becomes A, B, D1,
                    // so each delivery's orders come before the delivery item itself. Every order
                    // is stamped with its delivery's time and id, so its row can refer back to the
                    // delivery.
                    ArrayList<Object> objects = new ArrayList<>();
                    for (FreeToolsGetDeliveries deliveries : response.body().getDeliveries()) {
                        for (FreeToolsPostDeliveryOrderDetails freeToolsPostDeliveryOrderDetails :
                                deliveries.getOrders()) {
                            freeToolsPostDeliveryOrderDetails.setDeliveryTime(deliveries.getDeliveryTime());
                            freeToolsPostDeliveryOrderDetails.setDeliveryId(deliveries.getId());
                            objects.add(freeToolsPostDeliveryOrderDetails);
                        }
                        objects.add(deliveries);
                    }

                    // A new adapter is built on each load and given currentPosition, so the rows
                    // can depend on the tab.
                    adapter = new FreeToolsDeliveriesAdapter(FreeToolsDeliveriesFragment.this, objects, getActivity(), currentPosition);
                    deliveries.setAdapter(adapter);
                    deliveries.setVisibility(View.VISIBLE);
                } else {
                    deliveries.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<FreeToolsGetDeliveriesResponse> call, Throwable t) {
                deliveries.setVisibility(View.GONE);
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("Error Active Orders", t.toString());
            }
        });
    }

    @Override
    public void hubSelected(int hubID) {

    }

    @Override
    public void filtersChanged(SelectedFilters selectedFilters) {

    }

    @Override
    public void resetDataInAdapters() {

    }

    @Override
    public void callService(int currentPage) {
        // currentPage is only logged; the status comes from currentPosition.
        CustomLog.e("Sam >>>", "position : " + currentPage);
        getDeliveries();
    }

    @Override
    public void dishDataChanged(Dish dishResult, int hubPosition, boolean isFavorite) {

    }

    @Override
    public void updateFollowersCount(String buddyId, String postFollowCount) {

    }

    @Override
    public void itemSelected(Object item) {
        // The cast needs the adapter to pass a FreeToolsGetDeliveries. Any other item type throws
        // a ClassCastException before the sheet is built.
        freeToolsGetDeliveries = (FreeToolsGetDeliveries) item;

        // The sheet is rebuilt for every selection, so its delete visibility reflects the delivery
        // just chosen.
        initDeliveryAddressOptionsBottomSheet();
        if (deliveriesOptions != null) {
            // This overrides the status-based visibility set during init. A null or false
            // cancelable flag hides delete even when the status is not CANCELLED, and true shows
            // it even after a cancelled status.
            if (freeToolsGetDeliveries.getCancelable() != null && freeToolsGetDeliveries.getCancelable()) {
                deleteDelivery.setVisibility(View.VISIBLE);
            } else {
                deleteDelivery.setVisibility(View.GONE);
            }
            deliveriesOptions.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.freetools_deliveries_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when the key is absent, which again selects the pending tab.
            currentPosition = bundle.getInt("position");
        }
        findViews(view);
        // The helpers are created only while attached; callDelhivery reads preferences.
        if (getActivity() != null) {
            navigator = new Navigator(getActivity());
            preferences = new Preferences(getActivity());
        }
    }


    private void initDeliveryAddressOptionsBottomSheet() {

        // The view is inflated with a null parent because the BottomSheetDialog supplies the
        // container in setContentView.
        View sheetView = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_sheet_delhiveries_options, null);

        RobotoMediumTextView header = sheetView.findViewById(R.id.header);
        deleteDelivery = sheetView.findViewById(R.id.deleteDelivery);
        RobotoRegularTextView callSupport = sheetView.findViewById(R.id.callSupport);

        deleteDelivery.setText(((BaseActivity)getActivity()).getFTString("delete_delivery_schedule",
                R.string.delete_delivery_schedule));
        callSupport.setText(((BaseActivity)getActivity()).getFTString("contact_customer_support",
                R.string.contact_customer_support));
        header.setText(((BaseActivity)getActivity()).getFTString("options", R.string.options));

        // The status check ignores case, so "cancelled" and "CANCELLED" both hide delete at this
        // step.
        if (freeToolsGetDeliveries.getLastUserGivenStatus() != null &&
                freeToolsGetDeliveries.getLastUserGivenStatus().equalsIgnoreCase("CANCELLED")) {
            deleteDelivery.setVisibility(View.GONE);
        } else {
            deleteDelivery.setVisibility(View.VISIBLE);
        }

        // The support row is always hidden, so callDelhivery cannot be reached from this sheet
        // even though a listener is attached.
        callSupport.setVisibility(View.GONE);
        callSupport.setOnClickListener(view -> callDelhivery(view));
        deleteDelivery.setOnClickListener(view -> onDeleteDeliveryClicked(view));

        // A new dialog replaces the previous one on every call.
        deliveriesOptions = new BottomSheetDialog(getActivity());
        deliveriesOptions.setContentView(sheetView);
    }
}

/*
 * Lists the deliveries fetched for the stored user ID in three tabs (0 pending, 1 inProgress, 2
 * complete) and in two modes: a flat order view and a time view that groups today's pickups into
 * 30-minute slots. callService handles every reload. It resets paging and lists, records the tab,
 * styles the mode toggles and calls getDeliveries, whose callback fills either dataList for
 * FreeToolsDelhiveryDeliveriesAdapter or objectList for FreeToolsDeliveryAgentAdapter. Tapping an
 * item calls itemSelected, which stores the delivery and opens an options sheet; choosing delete
 * there runs cancelDelivery, and its success calls callService again for the same tab.
 * currentPosition and the two mode flags are the state all of these read.
 */
package com.dortarel.chefbuddy.freetools.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.MergedActiveOrdersDishViewAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsDelhiveryDeliveriesAdapter;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsDeliveryAgentAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.ItemSelectListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsDeliveryAgentObject;
import com.dortarel.chefbuddy.retrofit.pojo.MergedActiveDishOrder;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedFilters;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsGetDeliveries;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsGetDeliveriesResponse;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.fragments.FoodyLandingFragment;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment Responsible For Displaying The Delhivery Deliveries List.
 */

public class FreeToolsDelhiveryDeliveriesFragment extends FoodyLandingFragment implements ItemSelectListener {


    private RecyclerView recyclerView;
    private LinearLayout noDataLayout;
    /**
     * Order-view adapter; a new instance replaces it on every first load, so any older reference
     * stops reflecting the list shown.
     */
    private FreeToolsDelhiveryDeliveriesAdapter adapter;
    /**
     * Time-view adapter, created fresh from objectList on every time-view load.
     */
    private FreeToolsDeliveryAgentAdapter freeToolsDeliveryAgentAdapter;

    private LinearLayout disclaimerLayout;
    private TextView buyerDisclaimerText;

    private TextView noDataText;
    private TextView timeViewFilter;
    private TextView orderViewFilter;
    /**
     * Delete row of the latest options sheet; it is reassigned each time the sheet is rebuilt, so
     * itemSelected must read it after initDeliveryAddressOptionsBottomSheet has run.
     */
    private RobotoRegularTextView deleteDelivery;

    private ImageView search;
    private RelativeLayout filterLayout;
    /**
     * Options sheet for the selected delivery, rebuilt on every selection; it is null until the
     * first item is selected, hence the null checks before dismiss and show.
     */
    private BottomSheetDialog deliveriesOptions;

    /**
     * Page counter: callService resets it to 1 and each non-empty response raises it by one; the
     * request itself sends no page.
     */
    private int page = 1;
    /**
     * True from the moment the request is queued until either callback runs.
     */
    private boolean isLoading = false;
    /**
     * Set only when a load that is not the first comes back empty; callService and request
     * failures clear it.
     */
    private boolean isLastPage = false;
    private Preferences preferences;
    /**
     * After setTimeDishViewSelectors exactly one of these two flags is true; timeFilterCtrl true
     * selects the slotted time view, false the flat order view.
     */
    private boolean timeFilterCtrl = false;
    private boolean orderFilterCtrl = false;

    /**
     * Selected tab: 0 pending, 1 inProgress, 2 complete. getDeliveries maps it to the request's
     * delivery type, and every reload reuses it.
     */
    private int currentPosition = 0;
    /**
     * Order-view rows; the order-view adapter is built over this list and is notified after it is
     * cleared or refilled.
     */
    private List<FreeToolsGetDeliveries> dataList = new ArrayList<>();
    /**
     * Time-view rows mixing String slot labels in "HH:mm" form with FreeToolsDeliveryAgentObject
     * entries, each label followed directly by the entries of its slot.
     */
    private List<Object> objectList = new ArrayList<>();
    private List<MergedActiveDishOrder> dishViewDataList = new ArrayList<>();

    private MergedActiveOrdersDishViewAdapter dishViewAdapter;
    /**
     * Range bounds that callService records per tab: startTime and endTime for the time view, the
     * dishView pair for the order view; on tab 2 the end is null.
     */
    private String startTime;
    private String endTime;
    private String dishViewStartDate;
    private String dishViewEndDate;
    private int offset = 0;

    /**
     * Delivery last passed to itemSelected; the options sheet and cancelDelivery both read it, so
     * both need a prior selection.
     */
    private FreeToolsGetDeliveries freeToolsGetDeliveries;
    private NestedScrollView nestedScrollView;

    /**
     * Dismisses the options sheet, then opens the dialer with the stored support number filled in;
     * ACTION_DIAL does not place the call. A null or empty number does nothing, and any exception
     * from starting the activity, such as having no dialer app, is shown as a toast.
     */
    private void callSupport(View v) {
        if (deliveriesOptions != null) {
            deliveriesOptions.dismiss();
        }
        if (preferences.getCCDelhivery() != null && preferences.getCCDelhivery() != null
                && !preferences.getCCDelhivery().isEmpty()) {
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", preferences.getCCDelhivery(), null));
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(mContext, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Dismisses the sheet first, then cancels the delivery that itemSelected stored.
     */
    private void onDeleteDeliveryClicked(View v) {
        if (deliveriesOptions != null) {
            deliveriesOptions.dismiss();
        }
        cancelDelivery();

    }

    /**
     * Sends a cancel request for the selected delivery's ID under the stored user ID, with headers
     * built from the access token, and shows a progress dialog until a callback runs. On success
     * the current tab is reloaded through callService. On an HTTP error the server's message is
     * shown with an exclamation mark appended. A body that cannot be read or parsed shows the
     * exception's message instead, and network failures are only logged.
     */
    private void cancelDelivery() {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsDeliveriesClient(getActivity()).create(FreeToolsService.class);
        Preferences preferences = new Preferences(mContext);
        Map<String, String> headerMap = BaseActivity.getHeaderMap(preferences.getAccessToken());
        // freeToolsGetDeliveries must have been set by itemSelected; if it is null, this line
        // throws before any request is built.
        Call<SuccessAndMessageResponseOnly> call = freeToolsService.cancelDelivery(headerMap, new Preferences(getActivity()).getUserID(), freeToolsGetDeliveries.getId());
        FoodyBuddyApplication.showProgressDialog(((BaseActivity) getActivity()).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful()) {
                    callService(currentPosition);
                } else if (response != null) {
                    if (response.errorBody() != null) {
                        try {
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            CustomLog.e("Arun >>>", "jObjError : " + jObjError);
                            // Expects an error body shaped like {"error":{"message":...}}; any
                            // other shape throws into the catch below, which toasts the exception
                            // text.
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
                CustomLog.e("Error Active Orders", t.toString());
            }
        });
    }


    /**
     * Tells whether a delivery's pickup falls in the half-open slot [currentTime, currentTime + 30
     * min). Example: for the 09:00 local slot, a pickup at 09:15 local gives true, but a pickup at
     * 09:30 gives false because the end is excluded, so it lands in the 09:30 slot instead. A
     * pickup string that does not match the pattern gives false.
     */
    private Boolean checkIfDeliveryIsBetweenTime(Calendar currentTime, FreeToolsGetDeliveries tempFreeToolsGetDeliveries) {


        // The trailing Z is matched only as literal text, so setting UTC on the formatter is what
        // makes the parsed time count as UTC.
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {

            Date date = utcFormat.parse(tempFreeToolsGetDeliveries.getPickupTime());
            // Formatting and re-parsing with the same default-zone formatter gives back the same
            // instant, apart from a repeated daylight-saving hour, so the comparisons below are
            // between instants, not wall-clock texts.
            SimpleDateFormat currentTimeZoneFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            currentTimeZoneFormat.setTimeZone(TimeZone.getDefault());

            currentTimeZoneFormat.format(date);
            Date currentTimeZoneDate = currentTimeZoneFormat.parse(currentTimeZoneFormat.format(date));


            // A copy of the slot start moved 30 minutes on, used as the exclusive end; currentTime
            // itself must stay unchanged because the caller keeps stepping it.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentTime.getTime());
            calendar.add(Calendar.MINUTE, 30);

            // The equals-or-before test expresses currentTime <= pickup; after is strict, which
            // keeps the end bound out of the slot.
            if ((currentTime.equals(dateToCalendar(currentTimeZoneDate)) ||
                    currentTime.before(dateToCalendar(currentTimeZoneDate))) &&
                            calendar.after(dateToCalendar(currentTimeZoneDate))) {

                CustomLog.e("Arun >>>", "returning : true");
                return Boolean.TRUE;
            } else {
                return Boolean.FALSE;
            }


        } catch (ParseException e1) {
            e1.printStackTrace();
            return Boolean.FALSE;
        }
    }


    /**
     * Wraps a Date in a default-zone Calendar so it can be compared with the Calendar slot bounds.
     */
    private Calendar dateToCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }


    /**
     * Switches to the flat order view only if it is not already active: it highlights this toggle,
     * dims the time toggle and reloads the current tab. Tapping the toggle that is already active
     * does nothing.
     */
    private void onOrderViewFilterClicked(View view) {
        if (!orderFilterCtrl) {
            orderViewFilter.setBackgroundResource(R.drawable.border_for_pending_order_views);
            orderViewFilter.setTypeface(null, Typeface.BOLD);
            orderViewFilter.setTextColor(getResources().getColor(R.color.primary));
            orderFilterCtrl = true;

            timeViewFilter.setBackgroundResource(R.color.transparent);
            timeViewFilter.setTypeface(null, Typeface.NORMAL);
            timeViewFilter.setTextColor(getResources().getColor(R.color.inactive_text_color));
            timeFilterCtrl = false;

            // Reapplies the same styling from the flags, which already match it at this point.
            setTimeDishViewSelectors();
            callService(currentPosition);
        }
    }

    /**
     * Opens order search over whole days built from today's local midnight in UTC form. Tab 0
     * searches from today plus one day to today plus two, and tab 1 from today plus two to today
     * plus three, with the two Boolean flags swapped between them. Tab 2 opens nothing.
     */
    private void onSearchClicked(View view) {
        if (currentPosition == 0) {
            new Navigator(getActivity()).gotoFreeToolsOrderSearchActivity(getNextDayDateUTC(getTodayDateUTC()),
                    getNextDayDateUTC(getNextDayDateUTC(getTodayDateUTC())), Boolean.TRUE, Boolean.FALSE);
        } else if (currentPosition == 1) {
            new Navigator(getActivity()).gotoFreeToolsOrderSearchActivity(
                    getNextDayDateUTC(getNextDayDateUTC(getTodayDateUTC())),
                    getNextDayDateUTC(getNextDayDateUTC(getNextDayDateUTC(getTodayDateUTC()))), Boolean.FALSE, Boolean.TRUE);
        }
    }


    /**
     * Requests the current tab's deliveries and fills the list for the active mode. The tab maps
     * to a type string: 0 gives pending, 1 gives inProgress and any other value gives complete.
     * isFirstLoad decides whether the order view gets a new adapter or only a refresh of the
     * existing one, and whether an empty result hides the list or marks the last page.
     */
    private void getDeliveries(boolean isFirstLoad) {
        noDataLayout.setVisibility(View.GONE);

        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsDeliveriesClient(getActivity()).create(FreeToolsService.class);
        Preferences preferences = new Preferences(mContext);

        String deliveryType;
        if (currentPosition == 0) {
            deliveryType = "pending";
        } else if (currentPosition == 1) {
            deliveryType = "inProgress";
        } else {
            deliveryType = "complete";
        }
        Map<String, String> headerMap = BaseActivity.getHeaderMap(preferences.getAccessToken());
        Call<FreeToolsGetDeliveriesResponse> call = freeToolsService.getDeliveries(headerMap, new Preferences(getActivity()).getUserID(), deliveryType);
        FoodyBuddyApplication.showProgressDialog(((BaseActivity) getActivity()).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        // Both callbacks clear this flag again.
        isLoading = true;
        call.enqueue(new Callback<FreeToolsGetDeliveriesResponse>() {
            @Override
            public void onResponse(Call<FreeToolsGetDeliveriesResponse> call, Response<FreeToolsGetDeliveriesResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                isLoading = false;
                // An unsuccessful response, a null body, a null list or an empty list all go to
                // the empty-result branch below.
                if (response.isSuccessful() && response.body() != null && response.body().getDeliveries() != null &&
                        response.body().getDeliveries().size() > 0) {
                    // Cleared before refilling so that each load replaces the rows instead of
                    // appending; the adapter is notified at once while the list is empty.
                    if (dataList != null) {
                        dataList.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    // Raised on every non-empty response; callService resets it to 1.
                    page += 1;
                    if (!timeFilterCtrl) {
                        dataList.addAll(response.body().getDeliveries());

                        recyclerView.setVisibility(View.VISIBLE);
                        noDataLayout.setVisibility(View.GONE);
                        // callService always passes true, so each reload builds a fresh adapter
                        // bound to the current tab.
                        if (isFirstLoad) {
                            adapter = new FreeToolsDelhiveryDeliveriesAdapter(FreeToolsDelhiveryDeliveriesFragment.this, dataList, getActivity(), currentPosition);
                            recyclerView.setAdapter(adapter);
                        } else {
                            if (adapter != null)
                                adapter.notifyDataSetChanged();
                        }
                    } else {
                        // Time view: the field dataList stays empty after the clear above, and the
                        // rows go to objectList instead.
                        objectList.clear();
                        List<FreeToolsGetDeliveries> list = new ArrayList<>(response.body().getDeliveries());

                        // Group the deliveries into 30 minute slots of the current day.
                        Map<String, ArrayList<FreeToolsGetDeliveries>> map = new LinkedHashMap<String, ArrayList<FreeToolsGetDeliveries>>();
                        // Slot labels are local HH:mm strings; because slots are visited in time
                        // order, the LinkedHashMap keeps its keys in chronological order.
                        DateFormat sdf = new SimpleDateFormat("HH:mm");
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        // Starts at local midnight and steps 30 minutes until the day of the month
                        // changes, normally 48 slots from 00:00 to 23:30. Every delivery is tested
                        // against every slot; the windows do not overlap, so a delivery joins at
                        // most one slot, and a pickup on any other day joins none.
                        while (calendar.get(Calendar.DAY_OF_MONTH) == day) {
                            String formatedTime = sdf.format(calendar.getTime());
                            System.out.println(formatedTime);
                            for (FreeToolsGetDeliveries tempFreeToolsGetDeliveries : list) {
                                if (checkIfDeliveryIsBetweenTime(calendar, tempFreeToolsGetDeliveries)) {

                                    if (map.containsKey(sdf.format(calendar.getTime()))) {
                                        map.get(sdf.format(calendar.getTime())).add(tempFreeToolsGetDeliveries);
                                    } else {
                                        ArrayList<FreeToolsGetDeliveries> tempList = new ArrayList<>();
                                        tempList.add(tempFreeToolsGetDeliveries);
                                        map.put(sdf.format(calendar.getTime()), tempList);
                                    }
                                }
                            }
                            // This moves the same Calendar that checkIfDeliveryIsBetweenTime
                            // receives as currentTime; that method copies it before adding its own
                            // 30 minutes.
                            calendar.add(Calendar.MINUTE, 30);
                        }

                        // Flattens each slot into its label followed by one agent row per
                        // delivery. Example: {"09:00": [d1 with an agent, d2 without]} becomes
                        // ["09:00", row for d1]. A slot whose deliveries all lack an agent adds
                        // nothing, label included.
                        for (Map.Entry<String, ArrayList<FreeToolsGetDeliveries>> entry : map.entrySet()) {
                            String key = entry.getKey();
                            ArrayList<FreeToolsGetDeliveries> arrayListArrayList = entry.getValue();

                            // This local list and the loop variable below shadow the fields
                            // dataList and freeToolsGetDeliveries; neither field changes in this
                            // block.
                            List<FreeToolsDeliveryAgentObject> dataList = new ArrayList<>();
                            for (FreeToolsGetDeliveries freeToolsGetDeliveries : arrayListArrayList) {
                                if (freeToolsGetDeliveries.getDeliveryAgent() != null) {
                                    FreeToolsDeliveryAgentObject freeToolsDeliveryAgentObject = new FreeToolsDeliveryAgentObject();
                                    freeToolsDeliveryAgentObject.setName(freeToolsGetDeliveries.getDeliveryAgent().getName());
                                    freeToolsDeliveryAgentObject.setPhoneNo(freeToolsGetDeliveries.getDeliveryAgent().getPhone());
                                    // Addresses are written as "address, city - zip"; a delivery
                                    // that has an agent also needs a pickup address and a delivery
                                    // address, or this line throws.
                                    freeToolsDeliveryAgentObject.setPickUpLocation(freeToolsGetDeliveries.getPickupAddress().getAddress() + ", "
                                            + freeToolsGetDeliveries.getPickupAddress().getCity() + " - " + freeToolsGetDeliveries.getPickupAddress().getZip()
                                    );
                                    // Each row carries a single drop location, the delivery's own
                                    // delivery address.
                                    List<String> dropLocations = new ArrayList<>();
                                    dropLocations.add(freeToolsGetDeliveries.getDeliveryAddress().getAddress() + ", "
                                            + freeToolsGetDeliveries.getDeliveryAddress().getCity() + " - " + freeToolsGetDeliveries.getDeliveryAddress().getZip());
                                    freeToolsDeliveryAgentObject.setDropLocations(dropLocations);
                                    dataList.add(freeToolsDeliveryAgentObject);
                                }
                            }
                            if (dataList.size() > 0) {
                                objectList.add(key);
                                objectList.addAll(dataList);
                            }

                        }
                        // A new adapter is built on every time-view load and filled from
                        // objectList.
                        freeToolsDeliveryAgentAdapter = new FreeToolsDeliveryAgentAdapter(
                                getActivity());
                        freeToolsDeliveryAgentAdapter.addAll(objectList);
                        recyclerView.setVisibility(View.VISIBLE);
                        recyclerView.setAdapter(freeToolsDeliveryAgentAdapter);

                    }
                } else {
                    // An empty first load hides the list; an empty later load only marks the last
                    // page.
                    if (isFirstLoad) {
                        setNoDataLayout();
                    } else {
                        isLastPage = true;
                    }
                }
            }

            @Override
            public void onFailure(Call<FreeToolsGetDeliveriesResponse> call, Throwable t) {
                // A failed request hides the list and clears both flags; the error itself is only
                // logged.
                FoodyBuddyApplication.hideProgressDialog();
                setNoDataLayout();
                isLoading = false;
                isLastPage = false;
                CustomLog.e("Error Active Orders", t.toString());
            }
        });

    }


    /**
     * Returns the given UTC "yyyy-MM-dd HH:mm:ss" string moved one calendar day later, in the same
     * format. The midnight fields set first are overwritten by setTime. The day is added in the
     * default zone, and the result is formatted back in UTC. A string that does not match the
     * pattern yields null.
     */
    private String getNextDayDateUTC(String date) {
        Calendar nextDate = Calendar.getInstance();
        nextDate.set(Calendar.HOUR_OF_DAY, 0);
        nextDate.set(Calendar.MINUTE, 0);
        nextDate.set(Calendar.SECOND, 0);
        nextDate.set(Calendar.MILLISECOND, 0);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String nextDateString = null;
        try {
            nextDate.setTime(sdf.parse(date));
            nextDate.add(Calendar.DATE, 1);
            nextDateString = sdf.format(nextDate.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return nextDateString;
    }

    /**
     * Formats today's local midnight in UTC. Example: with the device at UTC+05:30, local midnight
     * becomes 18:30:00 on the previous UTC date; at UTC-04:00 it becomes 04:00:00 on the same
     * date.
     */
    private String getTodayDateUTC() {
        Calendar todayDate = Calendar.getInstance();
        todayDate.set(Calendar.HOUR_OF_DAY, 0);
        todayDate.set(Calendar.MINUTE, 0);
        todayDate.set(Calendar.SECOND, 0);
        todayDate.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String todayDateString = sdf.format(todayDate.getTime());
        return todayDateString;
    }

    /**
     * Mirror of onOrderViewFilterClicked for the time view: it acts only when the time view is
     * inactive, then reloads the current tab so the results are grouped into slots.
     */
    private void onTimeViewFilterClicked(View view) {
        if (!timeFilterCtrl) {
            timeViewFilter.setBackgroundResource(R.drawable.border_for_pending_order_views);
            timeViewFilter.setTypeface(null, Typeface.BOLD);
            timeViewFilter.setTextColor(getResources().getColor(R.color.primary));
            timeFilterCtrl = true;

            orderViewFilter.setBackgroundResource(R.color.transparent);
            orderViewFilter.setTypeface(null, Typeface.NORMAL);
            orderViewFilter.setTextColor(getResources().getColor(R.color.inactive_text_color));
            orderFilterCtrl = false;

            setTimeDishViewSelectors();
            callService(currentPosition);
        }
    }

    /**
     * Builds a new options sheet for the selected delivery with localised labels. Delete is shown
     * unless the last user-given status is CANCELLED, compared ignoring case; itemSelected may
     * then change that. The support row is always hidden here, though its click handler is still
     * attached.
     */
    private void initDeliveryAddressOptionsBottomSheet() {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View bottomsheet = layoutInflater.inflate(R.layout.bottom_sheet_delhiveries_options, null);
        RobotoMediumTextView header = bottomsheet.findViewById(R.id.header);
        deleteDelivery = bottomsheet.findViewById(R.id.deleteDelivery);
        RobotoRegularTextView callSupport = bottomsheet.findViewById(R.id.callSupport);

        deleteDelivery.setText(((BaseActivity) getActivity()).getFTString("delete_delivery_schedule", R.string.delete_delivery_schedule));
        callSupport.setText(((BaseActivity) getActivity()).getFTString("contact_customer_support", R.string.contact_customer_support));
        header.setText(((BaseActivity) getActivity()).getFTString("options", R.string.options));

        if (freeToolsGetDeliveries.getLastUserGivenStatus() != null && freeToolsGetDeliveries.getLastUserGivenStatus().
                equalsIgnoreCase("CANCELLED")) {
            deleteDelivery.setVisibility(View.GONE);
        } else {
            deleteDelivery.setVisibility(View.VISIBLE);
        }

        callSupport.setVisibility(View.GONE);
        callSupport.setOnClickListener(v -> callSupport(v));
        deleteDelivery.setOnClickListener(v -> onDeleteDeliveryClicked(v));
        deliveriesOptions = new BottomSheetDialog(getActivity());
        deliveriesOptions.setContentView(bottomsheet);

    }




    /**
     * Sets the toggle and empty-state labels from localised strings. Any exception, such as the
     * host not being a BaseActivity, is swallowed, and the layout's own texts stay in place.
     */
    private void setLocalizationStaticLabels() {
        try {
            timeViewFilter.setText(((BaseActivity) getActivity()).getFTString("time_view", R.string.time_view));
            orderViewFilter.setText(((BaseActivity) getActivity()).getFTString("order_view", R.string.order_view));
            noDataText.setText(((BaseActivity) getActivity()).getFTString("no_upcoming_orders", R.string.no_upcoming_orders));
        } catch (Exception e) {

        }
    }

    /**
     * Only hides the list view.
     */
    private void setNoDataLayout() {
        recyclerView.setVisibility(View.GONE);
    }


    /**
     * Restyles both toggles from timeFilterCtrl and sets both flags so that exactly one is true:
     * true highlights the time toggle, false the order toggle.
     */
    private void setTimeDishViewSelectors() {
        if (timeFilterCtrl) {
            timeViewFilter.setBackgroundResource(R.drawable.border_for_pending_order_views);
            timeViewFilter.setTypeface(null, Typeface.BOLD);
            timeViewFilter.setTextColor(getResources().getColor(R.color.primary));
            timeFilterCtrl = true;
            orderFilterCtrl = false;

            orderViewFilter.setBackgroundResource(R.color.transparent);
            orderViewFilter.setTypeface(null, Typeface.NORMAL);
            orderViewFilter.setTextColor(getResources().getColor(R.color.inactive_text_color));
        } else {
            orderViewFilter.setBackgroundResource(R.drawable.border_for_pending_order_views);
            orderViewFilter.setTypeface(null, Typeface.BOLD);
            orderViewFilter.setTextColor(getResources().getColor(R.color.primary));
            orderFilterCtrl = true;

            timeViewFilter.setBackgroundResource(R.color.transparent);
            timeViewFilter.setTypeface(null, Typeface.NORMAL);
            timeViewFilter.setTextColor(getResources().getColor(R.color.inactive_text_color));
            timeFilterCtrl = false;
        }
    }

    /**
     * Within this class, the filter toggles, a successful cancel and onActivityResult all reload
     * through here. It resets paging, the offset, both data lists and the last-page flag, records
     * the tab, shows that tab's disclaimer, restyles the toggles and loads with isFirstLoad true.
     * Range bounds per tab: tab 0 runs from today's midnight to BaseActivity.atEndOfDay, tab 1
     * from BaseActivity.getNextDayDate to two days after today, and tab 2 from two days after
     * today with a null end. A position outside 0 to 2 only resets state and loads nothing.
     */
    @Override
    public void callService(int position) {
        CustomLog.e("Arun >>>", "call service position : " + position);
        Calendar todayDate = Calendar.getInstance();
        todayDate.set(Calendar.HOUR_OF_DAY, 0);
        todayDate.set(Calendar.MINUTE, 0);
        todayDate.set(Calendar.SECOND, 0);
        todayDate.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Local midnight formatted in UTC, the same value getTodayDateUTC returns.
        String todayDateString = sdf.format(todayDate.getTime());

        page = 1;
        offset = 0;
        dataList.clear();
        dishViewDataList.clear();
        isLastPage = false;
        if (position == 0) {
            currentPosition = 0;
            filterLayout.setVisibility(View.GONE);
            buyerDisclaimerText.setVisibility(View.VISIBLE);
            buyerDisclaimerText.setText(((BaseActivity) getActivity()).getFTString("unassigned_msg", R.string.unassigned_msg));

            if (timeFilterCtrl) {
                orderFilterCtrl = false;
                setTimeDishViewSelectors();
                startTime = todayDateString;
                endTime = BaseActivity.atEndOfDay(todayDate.getTime());
                getDeliveries(true);
            } else {
                timeFilterCtrl = false;
                setTimeDishViewSelectors();
                dishViewStartDate = todayDateString;
                dishViewEndDate = BaseActivity.atEndOfDay(todayDate.getTime());
                getDeliveries(true);
            }
        } else if (position == 1) {
            currentPosition = 1;
            filterLayout.setVisibility(View.GONE);
            buyerDisclaimerText.setVisibility(View.VISIBLE);
            buyerDisclaimerText.setText(((BaseActivity) getActivity()).getFTString("assigned_msg", R.string.assigned_msg));
            if (timeFilterCtrl) {
                orderFilterCtrl = false;
                setTimeDishViewSelectors();
                // Parsing the next-day string works as a check: if it throws, the exception is
                // printed and no load takes place.
                try {
                    sdf.parse(BaseActivity.getNextDayDate(todayDateString));
                    startTime = BaseActivity.getNextDayDate(todayDateString);
                    endTime = getNextDayDateUTC(getNextDayDateUTC(getTodayDateUTC()));
                    getDeliveries(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                timeFilterCtrl = false;
                setTimeDishViewSelectors();
                dishViewStartDate = BaseActivity.getNextDayDate(todayDateString);
                dishViewEndDate = getNextDayDateUTC(getNextDayDateUTC(getTodayDateUTC()));
                getDeliveries(true);
            }
        } else if (position == 2) {
            currentPosition = 2;
            filterLayout.setVisibility(View.GONE);
            buyerDisclaimerText.setVisibility(View.VISIBLE);
            buyerDisclaimerText.setText(((BaseActivity) getActivity()).getFTString("past_deliveries_msg", R.string.past_deliveries_msg));
            if (timeFilterCtrl) {
                orderFilterCtrl = false;
                setTimeDishViewSelectors();
                try {
                    // The same check as on tab 1, although the start actually used here comes from
                    // getNextDayDateUTC.
                    sdf.parse(BaseActivity.getNextDayDate(todayDateString));
                    startTime = getNextDayDateUTC(getNextDayDateUTC(getTodayDateUTC()));
                    endTime = null;
                    getDeliveries(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                timeFilterCtrl = false;
                setTimeDishViewSelectors();
                dishViewStartDate = getNextDayDateUTC(getNextDayDateUTC(getTodayDateUTC()));
                dishViewEndDate = null;
                getDeliveries(true);
            }
        }
    }

    @Override
    public void updateFollowersCount(String dishId, String followers) {

    }

    @Override
    public void hubSelected(int hubId) {

    }

    @Override
    public void dishDataChanged(Dish dish, int position, boolean isForOpenDish) {

    }

    @Override
    public void filtersChanged(SelectedFilters selectedFilters) {

    }

    /**
     * Receives the tapped item, stores it, rebuilds the options sheet and shows it; the cast
     * requires a FreeToolsGetDeliveries. Delete visibility ends up following getCancelable alone
     * and overrides the status check made while building the sheet; a null flag hides it.
     */
    @Override
    public void itemSelected(Object object) {
        freeToolsGetDeliveries = (FreeToolsGetDeliveries) object;
        initDeliveryAddressOptionsBottomSheet();

        if (deliveriesOptions != null) {
            if (freeToolsGetDeliveries.getCancelable() != null && freeToolsGetDeliveries.getCancelable()) {
                deleteDelivery.setVisibility(View.VISIBLE);
            } else {
                deleteDelivery.setVisibility(View.GONE);
            }
            deliveriesOptions.show();
        }

    }

    @Override
    public void resetDataInAdapters() {

    }

    /**
     * Reloads the current tab only when the order-details request returns RESULT_OK with
     * isDataChanged set to true; any other result leaves the list as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == Constants.ORDER_DETAILS_STATUS_UPDATED) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getBooleanExtra("isDataChanged", false)) {
                    callService(currentPosition);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.free_tools_delhivery_deliveries_fragment_layout, container, false);
    }

    /**
     * Binds views and listeners, starting in the order view. This method requests no data itself;
     * lists fill only once callService runs. preferences is set only when an activity is attached,
     * and callSupport reads it.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.order_recycler_view);
        noDataLayout = view.findViewById(R.id.no_data_layout);
        filterLayout = view.findViewById(R.id.filterLayout);
        search = view.findViewById(R.id.search);
        search.setVisibility(View.GONE);
        timeViewFilter = view.findViewById(R.id.timeViewFilter);
        orderViewFilter = view.findViewById(R.id.orderViewFilter);
        nestedScrollView = view.findViewById(R.id.nestedScrollView);

        disclaimerLayout = view.findViewById(R.id.disclaimerLayout);
        buyerDisclaimerText = view.findViewById(R.id.buyerDisclaimer);
        noDataText = view.findViewById(R.id.desc_text);

        if (getActivity() != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            preferences = new Preferences(getActivity());
            setLocalizationStaticLabels();
        }
        timeFilterCtrl = false;



        orderViewFilter.setOnClickListener(v -> onOrderViewFilterClicked(v));
        search.setOnClickListener(v -> onSearchClicked(v));
        timeViewFilter.setOnClickListener(v -> onTimeViewFilterClicked(v));
    }
}

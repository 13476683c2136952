/*
 * Lists a store's confirmed orders for the day range picked by position 0 or 1, either order by
 * order (time view) or merged per dish (dish view), loaded page by page over Retrofit into one
 * RecyclerView. callService resets paging and both backing lists, picks the range for the selected
 * view and requests the first page with isSearchCall true, which attaches a fresh adapter.
 * Reaching the bottom of the NestedScrollView then requests later pages with isSearchCall false,
 * which append to that adapter. The scroll listener and both response callbacks share page,
 * isLoading, loadMore and isLastPage, while timeFilterCtrl and dishFilterCtrl record the selected
 * view. Each callService also refreshes the WhatsApp message count banner.
 */
package com.dortarel.chefbuddy.freetools.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.MergedActiveOrdersDishViewAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsActiveOrdersAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrderDishViewResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrderResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrdersDatum;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStoreWhatsAppMessageCountResponse;
import com.dortarel.chefbuddy.retrofit.pojo.MergedActiveDishOrder;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedFilters;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.fragments.FoodyLandingFragment;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's ItemDeleteListener so a deleted row can switch the screen to the
 * no-data layout.
 */
public class FreeToolsConfirmedStoreOrdersFragment extends FoodyLandingFragment implements FreeToolsActiveOrdersAdapter.ItemDeleteListener {

    private RecyclerView recyclerView;
    private LinearLayout noDataLayout;
    private NestedScrollView mScrollView;
    /**
     * One-based page number sent to both endpoints. callService resets it to 1, and it advances
     * only after a page that returned rows.
     */
    private int page = 1;
    /**
     * Set true before each request and false when its callback runs. The scroll listener checks it
     * so a second bottom-reached event cannot start a parallel load.
     */
    private boolean isLoading = false;
    private Preferences preferences;
    /**
     * Set true only by dish-view paging when a later page is empty or unsuccessful. The scroll
     * listener consults it only while the dish view is selected.
     */
    private boolean isLastPage = false;
    private CardView cardViewFilterCtrlLayout;
    private ImageView search;
    private TextView timeViewFilter;
    /**
     * True while the time view is selected, and kept opposite to dishFilterCtrl by
     * setTimeDishViewSelectors.
     */
    private boolean timeFilterCtrl = false;
    private TextView dishViewFilter;
    private NestedScrollView nestedScrollView;
    private FreeToolsActiveOrdersAdapter adapter;
    private MergedActiveOrdersDishViewAdapter dishViewAdapter;
    private boolean dishFilterCtrl = false;
    private LinearLayout disclaimerLayout;
    private TextView buyerDisclaimerText;
    /**
     * Last position passed to callService (0 or 1). It is reused when switching views, when
     * opening search and after returning from order details.
     */
    private int currentPosition = 0;
    private FrameLayout alertLayout;
    private TextView titleText, tipText;
    private CardView learnCardView;
    private TextView learnHowText;
    private TextView noDataText;
    private LinearLayout noOdersLayout;
    private TextView noOrdersText;

    /**
     * Time-view rows gathered across pages; this same list object is given to the adapter when it
     * is created, and callService clears it.
     */
    private List<FreeToolsActiveOrdersDatum> dataList = new ArrayList<>();
    /**
     * Dish-view rows gathered across pages, cleared by callService and given to the dish adapter
     * when it is created.
     */
    private List<MergedActiveDishOrder> dishViewDataList = new ArrayList<>();
    private int offset = 0;
    /**
     * Gates time-view scroll paging. callService sets it true, and it turns false after an empty,
     * unsuccessful or failed time-view page.
     */
    private boolean loadMore= true;
    /**
     * Range of the selected dish-view day, stored by callService so scroll paging asks for the
     * same range.
     */
    private String dishViewStartDate;
    private String dishViewEndDate;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.free_tools_active_orders_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mScrollView = view.findViewById(R.id.nestedScrollView);
        recyclerView = view.findViewById(R.id.order_recycler_view);
        noDataLayout = view.findViewById(R.id.no_data_layout);
        cardViewFilterCtrlLayout = view.findViewById(R.id.cardViewFilterCtrlLayout);
        cardViewFilterCtrlLayout.setVisibility(View.GONE);
        search = view.findViewById(R.id.search);
        timeViewFilter = view.findViewById(R.id.timeViewFilter);
        dishViewFilter = view.findViewById(R.id.dishViewFilter);
        nestedScrollView = view.findViewById(R.id.nestedScrollView);
        disclaimerLayout = view.findViewById(R.id.disclaimerLayout);
        buyerDisclaimerText = view.findViewById(R.id.buyerDisclaimer);
        alertLayout = view.findViewById(R.id.alertLayout);
        titleText = view.findViewById(R.id.title_text);
        tipText = view.findViewById(R.id.tip_text);
        learnCardView = view.findViewById(R.id.learn_card_view);
        learnHowText = view.findViewById(R.id.learn_how_text);
        noOdersLayout = view.findViewById(R.id.noOdersLayout);
        noOrdersText = view.findViewById(R.id.noOrdersText);
        noOdersLayout.setVisibility(View.GONE);
        // Each label is read through the host cast to BaseActivity, passing a key together with a
        // fallback string resource.
        noOrdersText.setText(((BaseActivity)getActivity()).getFTString("no_past_orders", R.string.no_past_orders));
        tipText.setText(((BaseActivity)getActivity()).getFTString("ftso_no_of_attempts_made", R.string.ftso_no_of_attempts_made));
        titleText.setText(((BaseActivity)getActivity()).getFTString("ftso_new_whatsapp_messages", R.string.ftso_new_whatsapp_messages));
        learnHowText.setText(((BaseActivity)getActivity()).getFTString("ftso_check_now", R.string.ftso_check_now));
        // The learn card in the message-count banner opens a WhatsApp app through launchWhatsApp.
        learnCardView.setOnClickListener(v -> launchWhatsApp(v));
        noDataText = view.findViewById(R.id.desc_text);
        // The layout manager and preferences are only set up while the fragment is attached;
        // getActiveOrdersDishView later reads the preferences field.
        if (getActivity() != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            preferences = new Preferences(getActivity());

            setLocalizationStaticLabels();
        }

        // Fires on every scroll change of the view tree, so it runs many times per fling. The
        // isLoading check below keeps this from starting duplicate requests.
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {

                // The last child is the scroll content. diff is how many pixels of content lie
                // below the visible bottom. For example, with a child bottom of 2400, a height of
                // 1800 and scrollY 600, diff is 0 and a page loads; at scrollY 590, diff is 10 and
                // nothing happens.
                View view = mScrollView.getChildAt(mScrollView.getChildCount() - 1);
                int diff = (view.getBottom() - (mScrollView.getHeight() + mScrollView.getScrollY()));

                // scrolled to the bottom: load the next page
                if (diff == 0) {
                    CustomLog.e("Alex >>>", "loadMore : " + loadMore);
                    // Scroll paging uses the request of the selected view with isSearchCall false, so
                    // new rows are appended to the adapter already attached rather than replacing
                    // it. loadMore turns false once a page comes back empty or a request fails.
                    if (loadMore && !isLoading && (timeFilterCtrl || !isLastPage)) {
                        isLoading = true;
                        if (timeFilterCtrl) {
                            getActiveOrders(startTime, endTime, false);
                        } else {
                            getActiveOrdersDishView(dishViewStartDate, dishViewEndDate, false);
                        }
                    }
                }
            }
        });

        // The time view is the default, so the first callService made on this fragment loads the
        // time view.
        timeFilterCtrl = true;

        dishViewFilter.setOnClickListener(v -> showDishView(v));

        search.setOnClickListener(v -> openOrderSearch(v));

        timeViewFilter.setOnClickListener(v -> showTimeView(v));
    }

    /**
     * getLaunchIntentForPackage returns null when the package is not installed, and starting a
     * null intent throws, which moves on to the consumer WhatsApp package. If that one is also
     * missing, or the second attempt throws, the install toast appears.
     */
    private void launchWhatsApp(View v) {
        try {
            Intent intent = getActivity().
                    getPackageManager().
                    getLaunchIntentForPackage("com.whatsapp.w4b");
            startActivity(intent);
        } catch (Exception e) {
            try {
                Intent intent = getActivity().
                        getPackageManager().
                        getLaunchIntentForPackage("com.whatsapp");

                if (intent != null) {
                    startActivity(intent);
                } else {
                    Toast.makeText(mContext, ((BaseActivity) getActivity()).getFTString("ftl_error_install_whatsap", R.string.ftl_error_install_whatsap), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                Toast.makeText(mContext, ((BaseActivity) getActivity()).getFTString("ftl_error_install_whatsap", R.string.ftl_error_install_whatsap), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Acts only when the dish view is not already selected. It restyles both tabs, shows the
     * disclaimer that applies to this view, and calls callService, which discards loaded rows and
     * refetches page 1 for currentPosition.
     */
    private void showDishView(View v) {
        if (!dishFilterCtrl) {
            dishViewFilter.setBackgroundResource(R.drawable.border_for_pending_order_views);
            dishViewFilter.setTypeface(null, Typeface.BOLD);
            dishViewFilter.setTextColor(getResources().getColor(R.color.primary));
            dishFilterCtrl = true;
            timeViewFilter.setBackgroundResource(R.color.transparent);
            timeViewFilter.setTypeface(null, Typeface.NORMAL);
            timeViewFilter.setTextColor(getResources().getColor(R.color.inactive_text_color));
            timeFilterCtrl = false;
            setTimeDishViewSelectors();
            disclaimerLayout.setVisibility(View.VISIBLE);
            callService(currentPosition);
        }
    }

    /**
     * Opens order search with a range built from getTodayDateUTC pushed forward by
     * getNextDayDateUTC. Position 0 passes today+1 to today+2, and position 1 passes today+2 to
     * today+3, each with a pair of opposite flags. Any other position does nothing.
     */
    private void openOrderSearch(View v) {

        if(currentPosition == 0){
            Navigator navigator = new Navigator(getActivity());
            navigator.gotoFreeToolsOrderSearchActivity(getNextDayDateUTC(getTodayDateUTC()), getNextDayDateUTC(getNextDayDateUTC(getTodayDateUTC())), Boolean.TRUE, Boolean.FALSE);
        }
        else if(currentPosition == 1){
            Navigator navigator = new Navigator(getActivity());
            navigator.gotoFreeToolsOrderSearchActivity(getNextDayDateUTC(getNextDayDateUTC(getTodayDateUTC())), getNextDayDateUTC(getNextDayDateUTC(getNextDayDateUTC(getTodayDateUTC()))), Boolean.FALSE, Boolean.TRUE);
        }

    }

    /**
     * Mirror of showDishView for the time view. It hides the dish disclaimer and reloads page 1 of
     * the current position.
     */
    private void showTimeView(View v) {
        if (!timeFilterCtrl) {
            timeViewFilter.setBackgroundResource(R.drawable.border_for_pending_order_views);
            timeViewFilter.setTypeface(null, Typeface.BOLD);
            timeViewFilter.setTextColor(getResources().getColor(R.color.primary));
            timeFilterCtrl = true;
            dishViewFilter.setBackgroundResource(R.color.transparent);
            dishViewFilter.setTypeface(null, Typeface.NORMAL);
            dishViewFilter.setTextColor(getResources().getColor(R.color.inactive_text_color));
            dishFilterCtrl = false;
            setTimeDishViewSelectors();
            disclaimerLayout.setVisibility(View.GONE);
            callService(currentPosition);
        }
    }

    /**
     * Time-view range stored by callService and reused by scroll paging.
     */
    private String startTime;
    private String endTime;

    /**
     * Requests one time-view page of 50 orders using a header map built from the access token, the
     * user id and a fixed true flag. On a non-empty success it appends new rows and advances page.
     * With isSearchCall true it attaches a new adapter over dataList; otherwise it only notifies
     * the existing one, and skips that when no adapter exists yet. An empty or unsuccessful page
     * stops further paging.
     */
    private void getActiveOrders(String startTime, String endTime, boolean isSearchCall) {
        TrendingImageService apiService = NodeTSApiClient.getFreeToolsClient(getActivity()).create(TrendingImageService.class);
        Call<FreeToolsActiveOrderResponse> call = apiService.getStoreActiveOrders(BaseActivity.getHeaderMap(new Preferences(getActivity()).getAccessToken()),
                new Preferences(getActivity()).getUserID(), Boolean.TRUE, startTime, endTime, page, 50);
        // A new cancelable dialog is made for each request and dismissed in both callbacks.
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(true);
        progressDialog.setMessage(((BaseActivity)getActivity()).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        // Also covers the first page started by callService, so scrolling during that load does
        // not queue a second request.
        isLoading = true;



        call.enqueue(new Callback<FreeToolsActiveOrderResponse>() {
            @Override
            public void onResponse(Call<FreeToolsActiveOrderResponse> call, Response<FreeToolsActiveOrderResponse> response) {

                progressDialog.dismiss();
                isLoading = false;

                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    if (response.body().getActiveOrder() != null && response.body().getActiveOrder().getFreeToolsActiveOrdersData() != null && response.body().getActiveOrder().getFreeToolsActiveOrdersData().size() > 0) {

                        for (FreeToolsActiveOrdersDatum returnOrdersDatum : response.body().getActiveOrder().getFreeToolsActiveOrdersData()) {
                            // Skips rows already held, as judged by equals on the datum, so rows
                            // that overlap between pages are not duplicated.
                            if (!dataList.contains(returnOrdersDatum)) {
                                dataList.add(returnOrdersDatum);
                            }
                        }

                        // Advances only here. An empty page leaves page unchanged, which the page
                        // == 1 checks below rely on to detect an empty first load.
                        page++;

                        recyclerView.setVisibility(View.VISIBLE);
                        noDataLayout.setVisibility(View.GONE);
                        noOdersLayout.setVisibility(View.GONE);

                        if (isSearchCall) {
                            adapter = new FreeToolsActiveOrdersAdapter(dataList, getActivity(), true, false, false, null,FreeToolsConfirmedStoreOrdersFragment.this, null);
                            recyclerView.setAdapter(adapter);

                        } else {
                            if(adapter != null){
                                adapter.notifyDataSetChanged();
                            }
                        }

                    }
                    else {

                        // Stops scroll paging for this view until the next callService resets
                        // loadMore.
                        loadMore = false;
                        isLoading = false;
                        CustomLog.e("Alex >>>", "page : " + page);
                        CustomLog.e("Alex >>>", "dataList.size() : " + dataList.size());

                        // page is still 1 only when no page of this load returned rows, so the
                        // empty-orders layout is shown when dataList is empty. After a later empty
                        // page the rows already shown stay visible.
                        if (page == 1) {

                            if(dataList != null && dataList.size() > 0){
                                noOdersLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                            else{
                                noOdersLayout.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }

                        }

                    }
                } else {
                    loadMore = false;
                    isLoading = false;
                    CustomLog.e("Alex >>>", "page : " + page);
                    CustomLog.e("Alex >>>", "dataList.size() : " + dataList.size());

                    if (page == 1) {
                        if(dataList != null && dataList.size() > 0){
                            noOdersLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        else{
                            noOdersLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<FreeToolsActiveOrderResponse> call, Throwable t) {
                progressDialog.dismiss();

                // Unlike the unsuccessful-response branch, this does not check page; visibility
                // depends only on whether any rows are held.
                if(dataList != null && dataList.size() > 0){
                    noOdersLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                else{
                    noOdersLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }

                loadMore = false;
                isLoading = false;
                isLastPage = false;

                CustomLog.e("Error Active Orders", t.toString());
            }
        });
    }

    /**
     * Requests one dish-view page of 100 merged entries, passing the raw access token from the
     * preferences field and using the app-wide progress dialog. Non-empty pages append and advance
     * page as in the time view. An empty or unsuccessful first page shows the no-data layout,
     * while on a later page it sets isLastPage so scrolling stops. A network failure always shows
     * the no-data layout.
     */
    private void getActiveOrdersDishView(String startTime, String endTime, boolean isSearchCall){
        TrendingImageService apiService = NodeTSApiClient.getFreeToolsClient(getActivity()).create(TrendingImageService.class);
        Call<FreeToolsActiveOrderDishViewResponse> call = apiService.getFreeToolsActiveOrdersDishView(preferences.getAccessToken(),
                preferences.getUserID(), startTime, endTime, page, 100);

        FoodyBuddyApplication.showProgressDialog(((BaseActivity)getActivity()).getFTString("dialog_please_wait", R.string.dialog_please_wait));

        isLoading = true;

        call.enqueue(new Callback<FreeToolsActiveOrderDishViewResponse>() {
            @Override
            public void onResponse(Call<FreeToolsActiveOrderDishViewResponse> call, Response<FreeToolsActiveOrderDishViewResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                isLoading = false;
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    if (response.body().getData() != null && response.body().getData().getActiveOrders() != null && response.body().getData().getActiveOrders().size() > 0) {
                        isLoading = false;

                        for(MergedActiveDishOrder returnOrdersDatum : response.body().getData().getActiveOrders()){
                            if(!dishViewDataList.contains(returnOrdersDatum)){
                                dishViewDataList.add(returnOrdersDatum);
                            }
                        }

                        page++;

                        recyclerView.setVisibility(View.VISIBLE);
                        noDataLayout.setVisibility(View.GONE);

                        if (isSearchCall) {
                            // The dish adapter also receives the range that was requested.
                            dishViewAdapter = new MergedActiveOrdersDishViewAdapter(dishViewDataList, getActivity(), startTime, endTime);
                            recyclerView.setAdapter(dishViewAdapter);

                        } else {
                            if(dishViewAdapter != null){
                                dishViewAdapter.notifyDataSetChanged();
                            }
                        }

                    } else {
                        //no data
                        if(isSearchCall){
                            // First page of a fresh load with nothing to show, so the list is
                            // replaced by the no-data layout.
                            setNoDataLayout();
                        }else{
                            // A later page came back empty. The rows already loaded stay, and the
                            // scroll listener stops asking for more.
                            isLastPage = true;
                        }
                    }
                } else {
                    if(isSearchCall){
                        setNoDataLayout();
                    }else{
                        isLastPage = true;
                    }
                }
            }

            @Override
            public void onFailure(Call<FreeToolsActiveOrderDishViewResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                isLoading = false;
                setNoDataLayout();
                CustomLog.e("Error Active Orders", t.toString());
            }
        });
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string as UTC, adds one calendar day and formats it back with
     * the same pattern and zone, keeping the time part. For example, a value ending in 18:30:00
     * comes back one day later, still at 18:30:00. It returns null when the string does not match
     * the pattern.
     */
    private String getNextDayDateUTC(String dateString) {

        String dateInUTC = null;

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            calendar.setTime(df.parse(dateString));
            calendar.add(Calendar.DATE, 1);

            dateInUTC = df.format(calendar.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateInUTC;
    }

    /**
     * Formats the device's local midnight in UTC. In a zone at UTC+05:30 this gives the previous
     * date at 18:30:00; at UTC-05:00 it gives the same date at 05:00:00.
     */
    private String getTodayDateUTC() {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));

        return df.format(calendar.getTime());

    }

    /**
     * Any exception, such as a failed cast of the host to BaseActivity, is swallowed and leaves
     * the labels as inflated.
     */
    private void setLocalizationStaticLabels() {
        try {
            timeViewFilter.setText(((BaseActivity) getActivity()).getFTString("time_view", R.string.time_view));
            dishViewFilter.setText(((BaseActivity) getActivity()).getFTString("dish_view", R.string.dish_view));
            buyerDisclaimerText.setText(((BaseActivity) getActivity()).getFTString("this_view_only_lists_dishes", R.string.this_view_only_lists_dishes));
            noDataText.setText(((BaseActivity) getActivity()).getFTString("no_upcoming_orders", R.string.no_upcoming_orders));
        } catch (Exception ignored) {

        }
    }

    /**
     * Called by the time-view adapter after a row is deleted. It shows the no-data layout without
     * reloading.
     */
    @Override
    public void onItemDelete() {
        setNoDataLayout();
    }

    /**
     * Fetches the store's WhatsApp message count from the live-store client. A count above zero
     * shows the alert banner with the count placed before the localized suffix; zero or null hides
     * the banner. An unsuccessful response or a failure shows a generic toast.
     */
    public void getOrdersCountHeader() {
        FreeToolsService apiService = NodeTSApiClient.getFreeToolsLiveStoreClient(getActivity()).create(FreeToolsService.class);
        Call<FreeToolsLiveStoreWhatsAppMessageCountResponse> call = apiService.getStoreWhatsAppMessageCount(new Preferences(mContext).getAccessToken(), new Preferences(mContext).getUserID());
        FoodyBuddyApplication.showProgressDialog(((BaseActivity)getActivity()).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<FreeToolsLiveStoreWhatsAppMessageCountResponse>() {
            @Override
            public void onResponse(Call<FreeToolsLiveStoreWhatsAppMessageCountResponse> call, Response<FreeToolsLiveStoreWhatsAppMessageCountResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null) {

                    if (response.body().getWhatsAppMessageCount() != null && response.body().getWhatsAppMessageCount() > 0) {
                        alertLayout.setVisibility(View.VISIBLE);
                        tipText.setText(response.body().getWhatsAppMessageCount() + " " + ((BaseActivity)getActivity()).getFTString("ftso_no_of_attempts_made", R.string.ftso_no_of_attempts_made));
                    } else {
                        // The text is still set before the banner is hidden.
                        tipText.setText(response.body().getWhatsAppMessageCount() + " " + ((BaseActivity)getActivity()).getFTString("ftso_no_of_attempts_made", R.string.ftso_no_of_attempts_made));
                        alertLayout.setVisibility(View.GONE);
                    }

                } else {
                    Toast.makeText(mContext, ((BaseActivity)getActivity()).getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsLiveStoreWhatsAppMessageCountResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();

                Toast.makeText(mContext, ((BaseActivity)getActivity()).getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();

                CustomLog.e("Error Orders Count", t.toString());

            }
        });

    }

    /**
     * Hides the list and shows the no-data layout; callers bring the list back by making it
     * visible on the next non-empty page.
     */
    private void setNoDataLayout() {
        recyclerView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Restyles both tabs from timeFilterCtrl alone and sets both flags so that exactly one view is
     * marked selected.
     */
    private void setTimeDishViewSelectors() {
        if (timeFilterCtrl) {
            timeViewFilter.setBackgroundResource(R.drawable.border_for_pending_order_views);
            timeViewFilter.setTypeface(null, Typeface.BOLD);
            timeViewFilter.setTextColor(getResources().getColor(R.color.primary));
            timeFilterCtrl = true;
            dishFilterCtrl = false;
            dishViewFilter.setBackgroundResource(R.color.transparent);
            dishViewFilter.setTypeface(null, Typeface.NORMAL);
            dishViewFilter.setTextColor(getResources().getColor(R.color.inactive_text_color));
        } else {
            dishViewFilter.setBackgroundResource(R.drawable.border_for_pending_order_views);
            dishViewFilter.setTypeface(null, Typeface.BOLD);
            dishViewFilter.setTextColor(getResources().getColor(R.color.primary));
            dishFilterCtrl = true;
            timeViewFilter.setBackgroundResource(R.color.transparent);
            timeViewFilter.setTypeface(null, Typeface.NORMAL);
            timeViewFilter.setTextColor(getResources().getColor(R.color.inactive_text_color));
            timeFilterCtrl = false;
        }
    }

    /**
     * The landing-fragment callbacks below have no behaviour on this screen.
     */
    @Override
    public void hubSelected(int hub) {
    }

    @Override
    public void filtersChanged(SelectedFilters appliedFilters) {
    }

    @Override
    public void dishDataChanged(Dish dish, int dishPosition, boolean isRemove) {
    }

    @Override
    public void updateFollowersCount(String buyerId, String fdCount) {
    }

    @Override
    public void resetDataInAdapters() {
    }

    /**
     * Reloads the screen from scratch for position 0 or 1. It resets paging and clears both lists,
     * then stores the range for the selected view so scroll paging can reuse it, and requests page
     * 1 with isSearchCall true. Any other position only resets state and refreshes the message
     * count.
     */
    @Override
    public void callService(int position) {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Local midnight written in UTC, the same value getTodayDateUTC produces, used as the
        // start of the position 0 time-view range.
        String startDate = df.format(calendar.getTime());

        // Runs on every reload, so the banner count is refreshed along with the orders and shows
        // its own progress dialog.
        getOrdersCountHeader();

        page = 1;
        offset = 0;
        loadMore = true;

        // Both lists are emptied before page 1 so the new adapter starts from only the freshly
        // fetched rows.
        dataList.clear();
        dishViewDataList.clear();
        isLastPage = false;

        if (position == 0) {
            currentPosition = 0;
            if (timeFilterCtrl) {
                dishFilterCtrl = false;
                setTimeDishViewSelectors();
                this.startTime = startDate;
                this.endTime = BaseActivity.atEndOfDay(calendar.getTime());
                getActiveOrders(startDate, BaseActivity.atEndOfDay(calendar.getTime()), true);

            } else {
                timeFilterCtrl = false;
                setTimeDishViewSelectors();
                dishViewStartDate = getTodayDateUTC();
                dishViewEndDate = getNextDayDateUTC(getTodayDateUTC());
                getActiveOrdersDishView(getTodayDateUTC(), getNextDayDateUTC(getTodayDateUTC()), true);

            }
        } else if (position == 1) {
            currentPosition = 1;
            if (timeFilterCtrl) {
                dishFilterCtrl = false;
                setTimeDishViewSelectors();
                // If the next-day string cannot be parsed, the exception is printed and no request
                // is made, leaving the cleared lists in place.
                try {
                    Date endDate = df.parse(BaseActivity.getNextDayDate(startDate));
                    this.startTime = BaseActivity.getNextDayDate(startDate);
                    this.endTime = BaseActivity.atEndOfDay(endDate);
                    getActiveOrders(BaseActivity.getNextDayDate(startDate), BaseActivity.atEndOfDay(endDate), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                timeFilterCtrl = false;
                setTimeDishViewSelectors();
                dishViewStartDate = getNextDayDateUTC(getTodayDateUTC());
                dishViewEndDate = getNextDayDateUTC(getNextDayDateUTC(getTodayDateUTC()));
                // The request end is computed with BaseActivity.getNextDayDate, while the stored
                // dishViewEndDate used for paging comes from getNextDayDateUTC.
                getActiveOrdersDishView(getNextDayDateUTC(getTodayDateUTC()), BaseActivity.getNextDayDate(getNextDayDateUTC(getTodayDateUTC())), true);
            }
        }
    }

    /**
     * Reloads the current position from page 1 only for the order-details request code with
     * RESULT_OK, a non-null intent and isDataChanged set to true.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        if(requestCode == Constants.ORDER_DETAILS_STATUS_UPDATED && resultCode == Activity.RESULT_OK && data != null){
            if(data.getBooleanExtra("isDataChanged",false)){
                CustomLog.e("Alex >>>", "isDataChanged : " + data.getBooleanExtra("isDataChanged",false));
                callService(currentPosition);
            }
        }

    }
}

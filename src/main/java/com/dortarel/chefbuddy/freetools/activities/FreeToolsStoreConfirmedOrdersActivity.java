/*
 * Shows a seller's confirmed and delivered store orders in a paged list and lets the seller phone
 * or message the buyer of an order. onCreate builds the views, the adapter and the options sheet,
 * then asks the server for page one. Each later page is requested by a scroll listener when the
 * user nears the end of the list, and the results are added to the adapter. Tapping an order's
 * options button stores that order in a field and shows a bottom sheet. The sheet's two actions
 * read the buyer's phone from that field to start a dialer or a chat.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsLiveStoreOrdersAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsStoreOrdersClickListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsLiveStoreOrderData;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsLiveStoreOrderListResponse;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeToolsStoreConfirmedOrdersActivity extends BaseActivity implements FreeToolsStoreOrdersClickListener {

    private LinearLayout noOrdersLayout;
    private TextView noOrdersText;

    /**
     * One-based page number sent to the server, raised by one before each follow-up request;
     * PAGE_LIMIT is the page size sent with it.
     */
    private Integer page = 1;
    private Integer PAGE_LIMIT = 20;
    /**
     * Starts true so no follow-up page is requested until the list first grows past previousTotal.
     */
    private boolean loading = true;
    private RecyclerView recyclerView;
    private FreeToolsLiveStoreOrdersAdapter freeToolsLiveStoreOrdersAdapter;

    private int previousTotal = 0;
    private int visibleThreshold = 3;
    /**
     * Turns false for good once a page comes back empty, a response is unsuccessful, or a request
     * fails, which stops all further paging.
     */
    private boolean loadMore = true;
    private int visibleItemCount;
    private int totalItemCount;
    private int firstVisibleItem;
    private LinearLayoutManager mLayoutManager;
    private View storeOrdersOptionsSheetView;
    private BottomSheetDialog storeOrdersOptionsBottomSheet;
    /**
     * The order whose options button was tapped last, read by callBuyer and openWhatsAppChat.
     */
    private FreeToolsLiveStoreOrderData freeToolsLiveStoreOrderData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_tools_store_confirmed_orders);
        setUpToolBar();
        setToolBarTitle(getFTString("title_confirmed_orders_activity", R.string.title_confirmed_orders_activity));
        changeBackIcon(R.drawable.back_white);
        // findViews must run before initRecyclerView because it creates the adapter that
        // initRecyclerView attaches; the sheet must exist before any options click can show it.
        findViews();
        initRecyclerView();
        initBottomSheetStoreOrdersOptions();
        getStoreConfirmedOrders();
    }

    private void initRecyclerView() {
        mLayoutManager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(mLayoutManager);
        // Infinite scroll: the loading flag clears once the item count rises above the count last
        // seen. A new page is asked for when the unseen items past the visible ones are within
        // visibleThreshold. For example, with 20 items, 8 children on screen and the first visible
        // at position 9: 20 - 8 = 12 and 9 + 3 = 12, so page 2 is requested.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy){
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                if (loading) {
                    if (totalItemCount > previousTotal) {
                        loading = false;
                        previousTotal = totalItemCount;
                    }
                }
                CustomLog.e("Arjun >>>", "totalItemCount : " + totalItemCount);
                CustomLog.e("Arjun >>>", "visibleItemCount : " + visibleItemCount);
                CustomLog.e("Arjun >>>", "firstVisibleItem : " + firstVisibleItem);
                CustomLog.e("Arjun >>>", "visibleThreshold : " + visibleThreshold);
                // Setting loading before the request keeps further scroll events from firing
                // duplicate requests until the item count grows again.
                if (!loading
                        && (totalItemCount - visibleItemCount)
                        <= (firstVisibleItem + visibleThreshold) ) {
                    CustomLog.e("Yaeye!", "end called");
                    if (loadMore) {
                        loading = true;
                        page = page + 1;
                        getStoreConfirmedOrders();
                    }
                }
            }
        });
        recyclerView.setAdapter(freeToolsLiveStoreOrdersAdapter);
    }

    private void findViews() {
        recyclerView = findViewById(R.id.recyclerView);
        noOrdersLayout = findViewById(R.id.noOrdersLayout);
        noOrdersText = findViewById(R.id.noOrdersText);
        noOrdersText.setText(getFTString("no_past_orders",R.string.no_past_orders));
        // The adapter reports clicks back to this activity through
        // FreeToolsStoreOrdersClickListener.
        freeToolsLiveStoreOrdersAdapter = new FreeToolsLiveStoreOrdersAdapter(1,this,this);
    }

    /**
     * Built once and reused for every order; only the call and chat rows are shown, and the delete
     * row is hidden.
     */
    private void initBottomSheetStoreOrdersOptions() {
        storeOrdersOptionsSheetView = LayoutInflater.from(this).inflate(R.layout.bottoms_sheet_free_tools_store_orders_options, null);
        RobotoMediumTextView header = storeOrdersOptionsSheetView.findViewById(R.id.options_header_text);
        header.setText(getFTString("options",R.string.options));
        RobotoRegularTextView callBuyer = storeOrdersOptionsSheetView.findViewById(R.id.callBuyer);
        RobotoRegularTextView whatsApp = storeOrdersOptionsSheetView.findViewById(R.id.whatsApp);
        RobotoRegularTextView deleteOrder = storeOrdersOptionsSheetView.findViewById(R.id.deleteOrder);
        callBuyer.setText(getFTString("order_call_buyer",R.string.order_call_buyer));
        whatsApp.setText(getFTString("whatsapp_buyer",R.string.whatsapp_buyer));
        deleteOrder.setText(getFTString("delete_order",R.string.delete_order));
        callBuyer.setVisibility(View.VISIBLE);
        whatsApp.setVisibility(View.VISIBLE);
        deleteOrder.setVisibility(View.GONE);
        callBuyer.setOnClickListener(view -> callBuyer(view));
        whatsApp.setOnClickListener(view -> openWhatsAppChat(view));
        storeOrdersOptionsBottomSheet = new BottomSheetDialog(this);
        storeOrdersOptionsBottomSheet.setContentView(storeOrdersOptionsSheetView);
    }

    /**
     * Requests one page of orders for the current page value and shows a progress dialog that both
     * callbacks hide.
     */
    private void getStoreConfirmedOrders() {
        FreeToolsService liveOrdersService = NodeTSApiClient.getFreeToolsLiveStoreClient(this).create(FreeToolsService.class);
        // Both statuses in one comma-separated filter, with the buyer name embedded.
        String status = "CONFIRMED,DELIVERED";
        String embed = "freetoolServiceBuyerName";
        Call<FreeToolsLiveStoreOrderListResponse> storeLiveOrdersCall =
                liveOrdersService.getStoreOrders(preferences.getAccessToken(),preferences.getUserID()
                        ,PAGE_LIMIT,this.page,status,embed);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait",R.string.dialog_please_wait));
        storeLiveOrdersCall.enqueue(new Callback<FreeToolsLiveStoreOrderListResponse>() {
            @Override
            public void onResponse(Call<FreeToolsLiveStoreOrderListResponse> call, Response<FreeToolsLiveStoreOrderListResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response != null && response.isSuccessful() && response.body() != null) {
                    // For page one the adapter is cleared before filling, so a reload replaces the
                    // list instead of appending. An empty first page shows the no-orders layout in
                    // place of the list and stops paging.
                    if (page == 1) {
                        if (response.body().getFreeToolsLiveStoreOrderDataArrayList().size() > 0) {
                            noOrdersLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            if (freeToolsLiveStoreOrdersAdapter != null) {
                                freeToolsLiveStoreOrdersAdapter.clear();
                                freeToolsLiveStoreOrdersAdapter.addAll(response.body().getFreeToolsLiveStoreOrderDataArrayList());
                            }
                        } else {
                            if (freeToolsLiveStoreOrdersAdapter != null) {
                                freeToolsLiveStoreOrdersAdapter.clear();
                            }
                            loadMore = false;
                            if (page == 1){
                                noOrdersLayout.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                noOrdersLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        if (response.body().getFreeToolsLiveStoreOrderDataArrayList().size() > 0) {
                            if (freeToolsLiveStoreOrdersAdapter != null) {
                                freeToolsLiveStoreOrdersAdapter.addAll(response.body().getFreeToolsLiveStoreOrderDataArrayList());
                            }
                        } else {
                            loadMore = false;
                        }
                    }
                } else {
                    loadMore = false;
                }
            }

            @Override
            public void onFailure(Call<FreeToolsLiveStoreOrderListResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                loadMore = false;
                Toast.makeText(FreeToolsStoreConfirmedOrdersActivity.this,
                        getFTString("toast_something_wrong",R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Closes the sheet first, then opens the dialer with the buyer's phone prefilled. It does
     * nothing when the order, buyer, contact or phone is null.
     */
    private void callBuyer(View v) {
        if (storeOrdersOptionsBottomSheet != null) {
            storeOrdersOptionsBottomSheet.hide();
        }
        if (freeToolsLiveStoreOrderData != null && freeToolsLiveStoreOrderData.getBuyer() != null
                && freeToolsLiveStoreOrderData.getBuyer().getContact() != null
                && freeToolsLiveStoreOrderData.getBuyer().getContact().getPhone() != null) {
            String phone = freeToolsLiveStoreOrderData.getBuyer().getContact().getPhone();
            // ACTION_DIAL only fills in the number; the user still has to press call.
            Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
            startActivity(dialIntent);
        }
    }

    /**
     * Tries the first chat app package, then the second if starting the first throws, for example
     * when it is not installed. If both fail it shows a toast asking the user to install the app.
     */
    private void openWhatsAppChat(View v) {
        if (storeOrdersOptionsBottomSheet != null) {
            storeOrdersOptionsBottomSheet.hide();
        }
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            String number = "";
            if (freeToolsLiveStoreOrderData != null && freeToolsLiveStoreOrderData.getBuyer() != null
                    && freeToolsLiveStoreOrderData.getBuyer().getContact() != null
                    && freeToolsLiveStoreOrderData.getBuyer().getContact().getPhone() != null) {
                number = freeToolsLiveStoreOrderData.getBuyer().getContact().getPhone();
            }
            if (number != null && number.length() > 0) {
                // The phone is normalised before it goes into the URL. "+91 98765 43210" becomes
                // "919876543210" after the plus and spaces are removed, and its last ten digits
                // "9876543210" get "91" put in front. The leading-zero pattern keeps a single "0",
                // so "000" becomes "0" and not an empty string.
                number = number.replace("+", "").replace(" ", "").replaceFirst("^0+(?!$)", "");
                number = number.length() > 10 ? number.substring(number.length() - 10) : number;
                number = "91"+number;
            }
            // A null or empty phone leaves number empty, so the URL ends at "phone=" with no
            // digits.
            String url =  "https://api.whatsapp.com/send?phone="+number;
            CustomLog.e("Arjun >>>","url : "+url);
            // Pinning the package makes startActivity throw when that app is missing, which sends
            // control to the fallback below.
            intent.setPackage("com.whatsapp.w4b");
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception ex) {
            // Same steps as the first attempt, aimed at the second package name.
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                String number = "";
                if (freeToolsLiveStoreOrderData != null && freeToolsLiveStoreOrderData.getBuyer() != null
                        && freeToolsLiveStoreOrderData.getBuyer().getContact() != null
                        && freeToolsLiveStoreOrderData.getBuyer().getContact().getPhone() != null) {
                    number = freeToolsLiveStoreOrderData.getBuyer().getContact().getPhone();
                }
                if (number != null && number.length() > 0) {
                    number = number.replace("+", "").replace(" ", "").replaceFirst("^0+(?!$)", "");
                    number = number.length() > 10 ? number.substring(number.length() - 10) : number;
                    number = "91" + number;
                }
                String url = "https://api.whatsapp.com/send?phone=" + number;
                CustomLog.e("Arjun >>>", "url : " + url);
                intent.setPackage("com.whatsapp");
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } catch (Exception exception) {
                Toast.makeText(mContext, getFTString("toast_install_whatsapp", R.string.toast_install_whatsapp), Toast.LENGTH_SHORT).show();
            }
        }
    }

    // FreeToolsStoreOrdersClickListener implemented methods
    @Override
    public void optionsClicked(Object object) {
        // Any object that is not an order is ignored, so the sheet only opens with a known target
        // order set.
        if (object instanceof FreeToolsLiveStoreOrderData) {
            freeToolsLiveStoreOrderData = (FreeToolsLiveStoreOrderData) object;
            if (storeOrdersOptionsBottomSheet != null) {
                storeOrdersOptionsBottomSheet.show();
            }
        }
    }

    /**
     * Left empty: on this screen only the options button leads to an action.
     */
    @Override
    public void acceptClicked(Object object) {

    }

    @Override
    public void declineClicked(Object object) {

    }

    @Override
    public void itemSelectClicked(Object object) {

    }
}

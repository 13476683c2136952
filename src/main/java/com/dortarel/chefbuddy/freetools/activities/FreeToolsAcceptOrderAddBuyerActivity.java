/*
 * Lets the user choose a buyer for a pending order and then posts that order. onCreate reads the
 * PendingOrder from the intent and copies its menu items into selectedItems. It then loads two
 * lists: a suggested list matched on the order's buyer name, only when that name is non-empty, and
 * the first page of all buyers. Further pages of all buyers load as the scroll view reaches the
 * bottom. A tap in either list, or a buyer returned by the search screen, becomes selectedBuyer.
 * addOrder then sends the request built by getPostData and, on success, opens the success screen
 * with the posted data, the buyer and selectedItems.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsAcceptOrderAddBuyerAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyer;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsCreateOrderResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostOrderData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostOrderMenuItem;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostOrderRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.PendingOrder;
import com.dortarel.chefbuddy.retrofit.pojo.PendingOrderMenuItem;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsBuyerListResponse;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's ItemSelectListener so both buyer lists report taps back to
 * onItemSelect; each adapter is given this activity both as context and as listener.
 */
public class FreeToolsAcceptOrderAddBuyerActivity extends BaseActivity implements FreeToolsAcceptOrderAddBuyerAdapter.ItemSelectListener {

    private FreeToolsAcceptOrderAddBuyerAdapter suggestedBuyerAdapter;
    private FreeToolsAcceptOrderAddBuyerAdapter allBuyerAdapter;
    /**
     * Read once in onCreate, but getPostData reads it again on every post, so it must be non-null
     * whenever addOrder runs.
     */
    private PendingOrder pendingOrder;
    /**
     * The buyer name stored on the pending order; when non-empty it is the search term for the
     * suggested list.
     */
    private String buyerNameString;
    private String selectedBuyerName;
    /**
     * Set by a tap in either list or by the search result; getPostData reads its id for the
     * request.
     */
    private FreeToolsBuyer selectedBuyer;
    private List<FreeToolsBuyer> suggestedBuyerList;
    private TextView searchTextView;
    private ProgressBar suggestedBuyerProgressBar;
    private ProgressBar allBuyerProgressBar;
    private LinearLayout searchLayout;
    private LinearLayout suggestedBuyerLayout;
    private TextView addBuyersTitle;
    private NestedScrollView nestedScrollView;
    private RecyclerView suggestedBuyerRecyclerView;
    private RecyclerView allBuyerRecyclerView;
    private TextView saveText;

    /**
     * Next page of the full buyer list to request; it advances only after a non-empty successful
     * page, so a failed request retries the same page.
     */
    private int page = 1;
    /**
     * True while a full-list page request is in flight, so the scroll listener does not start a
     * second request for the same page.
     */
    private boolean isLoading = false;
    /**
     * Set once a later page comes back empty or unsuccessful; it stops further paging for the life
     * of the screen.
     */
    private boolean isLastPage = false;
    /**
     * Collects every loaded page in order; the full-list adapter is built over this list.
     */
    private List<FreeToolsBuyer> allBuyerList = new ArrayList<>();
    /**
     * Rebuilt by getPostData on each post and passed to the success screen, so it describes the
     * order that was sent.
     */
    private FreeToolsPostOrderData freeToolsPostOrderData;
    /**
     * Menu items of the pending order with float prices, built in onCreate and handed to the
     * success screen.
     */
    private ArrayList<FreeToolsPostMenuItemRequestData> selectedItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_tools_accept_order_add_buyer);
        // May be absent from the intent; then selectedItems stays empty and no suggested buyers
        // are fetched.
        pendingOrder = (PendingOrder) getIntent().getSerializableExtra("pendingOrder");
        if (pendingOrder != null) {
            buyerNameString = pendingOrder.getBuyerName();
            for (PendingOrderMenuItem item : pendingOrder.getPendingOrderMenuItems()) {
                FreeToolsPostMenuItemRequestData postMenuItem = new FreeToolsPostMenuItemRequestData();
                postMenuItem.setMenuItemId(item.getId());
                postMenuItem.setName(item.getName());
                // The price string is parsed to a float here; a non-numeric value throws and the
                // screen does not open.
                postMenuItem.setPrice(Float.parseFloat(item.getUnitPriceAtOrder()));
                postMenuItem.setQuantity(item.getQuantity());
                selectedItems.add(postMenuItem);
            }
        }
        setUpToolBar();
        setToolBarTitle("Add Buyer");
        changeBackIcon(R.drawable.back_white);
        findViews();
        initRecyclerView();
        // Save starts disabled and only onItemSelect enables it, so a tap on Save always has a
        // selectedBuyer.
        disableProceed();
        // Suggestions need a name to search on; without one the section is hidden and only the
        // full list loads.
        if (buyerNameString != null && !buyerNameString.isEmpty()) {
            suggestedBuyerLayout.setVisibility(View.VISIBLE);
            getSuggestedBuyers();
        } else {
            suggestedBuyerLayout.setVisibility(View.GONE);
        }
        setBoldString("Buyer not in list? ", "Add Now", addBuyersTitle);
        // Passing true makes the callback build a fresh adapter for this first page instead of
        // refreshing an existing one.
        getAllBuyers(true);
        saveText.setOnClickListener(this::onSaveClicked);
        searchLayout.setOnClickListener(this::onSearchLayoutClicked);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 11231 is the buyer search result; the order is posted at once only when
        // both the order data and a buyer came back. The returned order data only decides whether
        // to post, because getPostData replaces freeToolsPostOrderData before sending.
        if (requestCode == 11231 && resultCode == RESULT_OK) {
            if (data != null && data.getExtras() != null) {
                freeToolsPostOrderData = data.getParcelableExtra("freeToolsPostOrderData");
                selectedBuyer = data.getParcelableExtra("freeToolsSelectedBuyer");
                if (freeToolsPostOrderData != null && selectedBuyer != null) {
                    addOrder();
                }
            }
        } else if (resultCode == -113) {
            setResult(-113);
            finish();
        }
    }

    @Override
    public void onItemSelect(FreeToolsBuyer freeToolsBuyer, int type) {
        selectedBuyerName = freeToolsBuyer.getFullName();
        selectedBuyer = freeToolsBuyer;
        enableProceed();
        if (type == 1) {
            if (allBuyerList != null && allBuyerList.size() > 0) {
                allBuyerAdapter = new FreeToolsAcceptOrderAddBuyerAdapter(allBuyerList, this, this,2);
                allBuyerRecyclerView.setAdapter(allBuyerAdapter);
            }
        } else if (type == 2) {
            if (suggestedBuyerList != null && suggestedBuyerList.size() > 0) {
                suggestedBuyerAdapter = new FreeToolsAcceptOrderAddBuyerAdapter(suggestedBuyerList, this, this,1);
                suggestedBuyerRecyclerView.setAdapter(suggestedBuyerAdapter);
            }
        }
    }

    private void onSaveClicked(View v) {
        addOrder();
    }

    private void onSearchLayoutClicked(View v) {
        // Opens the buyer search screen; its result comes back through onActivityResult with
        // request code 11231.
        navigator.gotoFreeToolsBuyerSearchActivity(true, false, null, true);
    }

    /**
     * Sends the order built by getPostData with the stored access token and user id, while a
     * progress dialog is shown. It is reached from the Save button or straight from
     * onActivityResult, and each call sends a new request.
     */
    private void addOrder() {
        FreeToolsService apinterface = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        FreeToolsPostOrderRequestObject requestObject = getPostData();
        final Call<FreeToolsCreateOrderResponse> apiCall = apinterface.postFTOrder(preferences.getAccessToken(), preferences.getUserID(), requestObject);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        apiCall.enqueue(new Callback<FreeToolsCreateOrderResponse>() {
            @Override
            public void onResponse(Call<FreeToolsCreateOrderResponse> call, Response<FreeToolsCreateOrderResponse> response) {
                // The dialog is hidden in both callbacks. An unsuccessful response shows a
                // message, so the user can tap Save again.
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null) {
                    // The user id is converted with Integer.valueOf, so a non-numeric id throws
                    // here after the server has already accepted the order.
                    BaseActivity.trackFreeToolsEvent("add_order", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
                    // Passes the freeToolsPostOrderData that getPostData just built, not any data
                    // received from the search screen.
                    navigator.gotoFreeToolsCreateOrderSuccessActivity(freeToolsPostOrderData, selectedBuyer, selectedItems, true, null);
                } else {
                    CustomLog.e("POST FreeTools Order Error:", String.valueOf(response.code()));
                    Toast.makeText(FreeToolsAcceptOrderAddBuyerActivity.this, getFTString("something_went_wrong_text", R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsCreateOrderResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("POST FreeTools Order Error:", t.toString());
                Toast.makeText(FreeToolsAcceptOrderAddBuyerActivity.this, getFTString("something_went_wrong_text", R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Save is shown at half opacity and is neither clickable nor enabled, so taps are ignored
     * until a buyer is chosen.
     */
    private void disableProceed() {
        saveText.setClickable(false);
        saveText.setEnabled(false);
        saveText.setAlpha(0.5f);
    }

    private void enableProceed() {
        saveText.setClickable(true);
        saveText.setEnabled(true);
        saveText.setAlpha(1.0f);
    }

    private void findViews() {
        searchLayout = findViewById(R.id.searchLayout);
        searchTextView = findViewById(R.id.searchTextView);
        suggestedBuyerRecyclerView = findViewById(R.id.suggested_buyer_recycler_view);
        addBuyersTitle = findViewById(R.id.add_buyers_title);
        allBuyerRecyclerView = findViewById(R.id.all_buyer_recycler_view);
        saveText = findViewById(R.id.save_text);
        suggestedBuyerProgressBar = findViewById(R.id.suggested_buyer_progress_bar);
        allBuyerProgressBar = findViewById(R.id.all_buyer_progress_bar);
        suggestedBuyerLayout = findViewById(R.id.suggested_buyer_layout);
        nestedScrollView = findViewById(R.id.nested_scroll_view);
    }

    private void getAllBuyers(boolean isFirstCall) {
        FreeToolsService apinterface = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        // Only the page argument is set and the other filters are null, so this pages through the
        // unfiltered list.
        final Call<FreeToolsBuyerListResponse> apiCall = apinterface.getFreeToolsBuyers(preferences.getAccessToken(), preferences.getUserID(), null, null, null, page, null, null);
        showProgressBar(allBuyerProgressBar);
        isLoading = true;
        apiCall.enqueue(new Callback<FreeToolsBuyerListResponse>() {
            @Override
            public void onResponse(Call<FreeToolsBuyerListResponse> call, Response<FreeToolsBuyerListResponse> response) {
                hideProgressBar(allBuyerProgressBar);
                isLoading = false;
                // If any condition fails, including an empty buyers array, the else branch runs;
                // nothing is appended and page stays the same.
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess() && response.body().getData() != null && response.body().getData().getBuyers() != null && response.body().getData().getBuyers().size() > 0) {
                    allBuyerList.addAll(response.body().getData().getBuyers());
                    page++;
                    // The first page, or any page when no adapter exists, gets a new adapter over
                    // allBuyerList. Later pages are appended to the list and the existing adapter
                    // is refreshed with notifyDataSetChanged.
                    if (isFirstCall || allBuyerAdapter == null) {
                        allBuyerAdapter = new FreeToolsAcceptOrderAddBuyerAdapter(allBuyerList, FreeToolsAcceptOrderAddBuyerActivity.this, FreeToolsAcceptOrderAddBuyerActivity.this,2);
                        allBuyerRecyclerView.setAdapter(allBuyerAdapter);
                    } else {
                        if (allBuyerAdapter != null) {
                            allBuyerAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // An empty first page does not mark the end, so a later scroll can request
                    // page 1 again; an empty later page ends paging.
                    if (!isFirstCall) {
                        isLastPage = true;
                    }
                }
            }

            @Override
            public void onFailure(Call<FreeToolsBuyerListResponse> call, Throwable t) {
                hideProgressBar(allBuyerProgressBar);
                isLoading = false;
                // A network failure clears isLastPage, so the next scroll to the bottom retries
                // the same page.
                isLastPage = false;
                CustomLog.e("GET FreeTools Buyer Error:", t.toString());
                Toast.makeText(FreeToolsAcceptOrderAddBuyerActivity.this, getFTString("something_went_wrong_text", R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Turns the order's delivery time from the server's ISO form with milliseconds into
     * "yyyy-MM-dd HH:mm:ss" in UTC, dropping the milliseconds and the zone suffix. Any parse
     * failure, including a null input, is caught here and yields null.
     */
    private String getDeliveryTimeObjectFromString(String deliveryTimeStr) {
        SimpleDateFormat sdf;
        // From API 24 the X pattern letter reads the trailing zone designator; older versions
        // match only a literal Z and, with the parser set to UTC, read the time as UTC.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX");
        } else {
            sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        }
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = sdf.parse(deliveryTimeStr);
            // The output format is also fixed to UTC; with the device default zone the sent time
            // would shift by the local offset.
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf2.setTimeZone(TimeZone.getTimeZone("UTC"));
            String strToPass = sdf2.format(date);
            return strToPass;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the request from pendingOrder and selectedBuyer and also stores it in
     * freeToolsPostOrderData, which the success callback reads. Both fields must be non-null when
     * this runs. The menu items are read again from pendingOrder rather than from selectedItems.
     */
    private FreeToolsPostOrderRequestObject getPostData() {
        FreeToolsPostOrderRequestObject requestObject = new FreeToolsPostOrderRequestObject();
        freeToolsPostOrderData = new FreeToolsPostOrderData();
        freeToolsPostOrderData.setBuyerId(selectedBuyer.getId());
        freeToolsPostOrderData.setDeliveryAddress(pendingOrder.getDeliveryAddress());
        // Null when the delivery time cannot be parsed; the request is still sent with that value.
        freeToolsPostOrderData.setDeliveryStartTime(getDeliveryTimeObjectFromString(pendingOrder.getDeliveryTime()));
        freeToolsPostOrderData.setStorefrontOrderId(pendingOrder.getStorefrontOrderId());
        freeToolsPostOrderData.setStoreOrderId(pendingOrder.getStoreOrderId());
        freeToolsPostOrderData.setDeliveryServiceDeliveryAddress(pendingOrder.getDeliveryServiceDeliveryAddress());
        ArrayList<FreeToolsPostOrderMenuItem> mFreeToolsPostOrderMenuItems = new ArrayList<>();
        for (PendingOrderMenuItem item : pendingOrder.getPendingOrderMenuItems()) {
            FreeToolsPostOrderMenuItem menuItem = new FreeToolsPostOrderMenuItem();
            menuItem.setId(item.getId());
            menuItem.setQuantity(item.getQuantity());
            // The price is rounded to whole units, as other order posts send it: "12.75" parses to
            // 12.75 and is sent as 13. The success screen gets the float 12.75 from selectedItems.
            // A non-numeric price throws here.
            menuItem.setUnitPriceAtOrder((int) Math.round(Double.parseDouble(item.getUnitPriceAtOrder())));
            mFreeToolsPostOrderMenuItems.add(menuItem);
        }
        freeToolsPostOrderData.setMenuItems(mFreeToolsPostOrderMenuItems);
        requestObject.setOrder(freeToolsPostOrderData);
        return requestObject;
    }

    private void getSuggestedBuyers() {
        FreeToolsService apinterface = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        // Uses the five-argument call with the pending order's buyer name as the query; no page
        // number is passed, and only this one response is shown.
        final Call<FreeToolsBuyerListResponse> apiCall = apinterface.getFreeToolsBuyers(preferences.getAccessToken(), preferences.getUserID(), buyerNameString, null, null);
        showProgressBar(suggestedBuyerProgressBar);
        apiCall.enqueue(new Callback<FreeToolsBuyerListResponse>() {
            @Override
            public void onResponse(Call<FreeToolsBuyerListResponse> call, Response<FreeToolsBuyerListResponse> response) {
                hideProgressBar(suggestedBuyerProgressBar);
                // Only a non-empty successful result shows the section, and any other response
                // hides it. A network failure leaves the section visible as set in onCreate, but
                // with no list.
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess() && response.body().getData() != null && response.body().getData().getBuyers() != null && response.body().getData().getBuyers().size() > 0) {
                    suggestedBuyerLayout.setVisibility(View.VISIBLE);
                    // Replaces any earlier suggested list; onItemSelect rebuilds from this list
                    // after a pick in the full list.
                    suggestedBuyerList = response.body().getData().getBuyers();
                    suggestedBuyerAdapter = new FreeToolsAcceptOrderAddBuyerAdapter(suggestedBuyerList, FreeToolsAcceptOrderAddBuyerActivity.this, FreeToolsAcceptOrderAddBuyerActivity.this,1);
                    suggestedBuyerRecyclerView.setAdapter(suggestedBuyerAdapter);
                } else {
                    suggestedBuyerLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<FreeToolsBuyerListResponse> call, Throwable t) {
                hideProgressBar(suggestedBuyerProgressBar);
                CustomLog.e("GET FreeTools Buyer Error:", t.toString());
                Toast.makeText(FreeToolsAcceptOrderAddBuyerActivity.this, getFTString("something_went_wrong_text", R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void hideProgressBar(ProgressBar progressBar) {
        progressBar.setVisibility(View.GONE);
    }

    private void initRecyclerView() {
        suggestedBuyerRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        allBuyerRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // With nested scrolling off, the NestedScrollView scrolls both lists as one page, so its
        // scroll listener sees the bottom of the content.
        suggestedBuyerRecyclerView.setNestedScrollingEnabled(false);
        allBuyerRecyclerView.setNestedScrollingEnabled(false);
        nestedScrollView.setOnScrollChangeListener(scrollListener);
    }

    /**
     * Shows the two strings joined, with the second part bold and in the primary color; both spans
     * run from the end of the first part to the end of the text. For "Buyer not in list? " (19
     * characters) plus "Add Now", the spans cover characters 19 to 26.
     */
    private void setBoldString(String strToBoldNot, String strToBold, TextView textView) {
        Spannable wordToSpan = new SpannableString(strToBoldNot + strToBold);
        wordToSpan.setSpan(new StyleSpan(Typeface.BOLD), strToBoldNot.length(), (strToBoldNot + strToBold).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordToSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primary)), strToBoldNot.length(), (strToBoldNot + strToBold).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(wordToSpan, TextView.BufferType.SPANNABLE);
    }

    private void showProgressBar(ProgressBar progressBar) {
        progressBar.setVisibility(View.VISIBLE);
    }

    // Loads the next page of buyers when scrolled down to the bottom of the content
    private final NestedScrollView.OnScrollChangeListener scrollListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // A NestedScrollView hosts a single direct child, so this view is the whole scrollable
            // content.
            View view = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);
            if (view != null) {
                // diff is the largest scroll offset. With content 2400 px tall in a 1600 px
                // viewport, diff is 800, and a scrollY of 800 means the bottom is showing.
                int diff = (view.getMeasuredHeight() - nestedScrollView.getMeasuredHeight());
                if (scrollY >= diff) {
                    // Only a downward scroll triggers a load, so scrolling up while at the bottom
                    // does not start a request.
                    if (scrollY > oldScrollY) {
                        if (!isLoading && !isLastPage) {
                            getAllBuyers(false);
                        }
                    }
                }
            }
        }
    };
}

/*
 * Lists one tab of store orders, pending for position 0 or rejected for position 1, with scroll
 * paging, and lets the seller accept, reject, delete, call or message the buyer of each order.
 * Accepting finds the buyer by phone or creates one, copies the store order into order request
 * data, posts it as a new order and reloads the list. Adapter row callbacks store the tapped order
 * in one shared field, which the bottom sheets and network callbacks read later, while selectedMap
 * collects ticked orders for a bulk delete. Paging state lives in fields that the scroll listener
 * changes and refreshList resets. onViewCreated must run first, since it reads the tab and builds
 * the adapter, preferences and sheets that every later call uses.
 */
package com.dortarel.chefbuddy.freetools.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsStoreOrdersActivity;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsLiveStoreOrdersAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsStoreOrdersClickListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsAddNewBuyerObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsAddNewBuyerRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyer;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyerAddress;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyerObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsCreateOrderResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStoreItemVariants;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStoreMenuItems;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStoreWhatsAppMessageCountResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostOrderData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostOrderMenuItem;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostOrderRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.MenuItemVariantResponseData;
import com.dortarel.chefbuddy.retrofit.pojo.PostOrderVariantData;
import com.dortarel.chefbuddy.retrofit.responses.DeliveryBuyerContactDetails;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsActiveOrderStatusHistory;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsBuyerListResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDelhiveryAddress;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsLiveStoreOrderData;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsLiveStoreOrderDeliveryDetails;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsLiveStoreOrderListResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsStoreOrderBuyer;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsUpdateStoreOrderRequest;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.fragments.BaseFragment;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularEditText;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's click listener. findViews builds the adapter with this fragment as the
 * listener, so row taps for accept, decline, options and selection arrive in the override methods
 * below. Each of those methods first stores the tapped order in freeToolsLiveStoreOrderData.
 */
public class FreeToolsStoreOrdersFragment extends BaseFragment implements FreeToolsStoreOrdersClickListener {
    private Navigator navigator;
    /**
     * Page number sent with the list request. It starts at 1, rises by one for each
     * scroll-triggered load and goes back to 1 in refreshList. getStoreOrders treats page 1 as a
     * fresh list, clearing the adapter before adding rows, and any later page as an append.
     */
    private Integer page = 1;
    /**
     * Page size sent with every list request. With 20, a full first page gives 20 rows, and the
     * scroll listener asks for page 2 once the end of the list comes within visibleThreshold rows.
     */
    private Integer PAGE_LIMIT = 20;
    private RecyclerView recyclerView;
    /**
     * True while a page request is taken to be in flight. The scroll listener clears it only when
     * the adapter's item count grows past previousTotal, so a page that adds no rows leaves it
     * true and blocks further loads.
     */
    private boolean loading = true;
    /**
     * Item count recorded when the last load finished. refreshList sets it back to 0 so that the
     * rows of the new first page count as growth.
     */
    private int previousTotal = 0;
    /**
     * Number of rows before the end of the list at which the next page is requested; see the end
     * test in onScrolled.
     */
    private int visibleThreshold = 3;
    private int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * Cleared when a page comes back empty, when the request fails or when the reply is
     * unsuccessful. While it is false, scrolling never asks for another page until refreshList
     * sets it again.
     */
    private boolean loadMore = true;
    private FreeToolsLiveStoreOrdersAdapter freeToolsLiveStoreOrdersAdapter;
    private Preferences preferences;
    private LinearLayoutManager mLayoutManager;
    private View storeOrdersOptionsSheetView;
    private BottomSheetDialog storeOrdersOptionsBottomSheet;
    private View storeOrdersAcceptSheetView;
    private BottomSheetDialog storeOrdersAcceptBottomSheet;
    private View addNoteRejectedOrderSheetView;
    private BottomSheetDialog addNoteRejectedOrderBottomSheet;
    private View canNotDeleteOrderSheetView;
    private BottomSheetDialog canNotDeleteOrderBottomSheet;
    /**
     * The order the user last tapped. The accept, decline, options and select callbacks overwrite
     * it, and the sheets and network callbacks read it later, so it must still hold the same order
     * when those replies arrive.
     */
    private FreeToolsLiveStoreOrderData freeToolsLiveStoreOrderData;
    private LinearLayout noOdersLayout;
    private TextView noOrdersText;
    /**
     * Tab index taken from the fragment arguments: 0 lists pending orders and 1 lists rejected and
     * not-accepted ones. It decides the empty-state text, the status filter, the header visibility
     * and which options appear, and it is handed to the adapter.
     */
    private Integer position = 0;
    /**
     * Orders ticked in multi-select, keyed by order id, so ticking the same order twice keeps a
     * single entry. deleteOrderIds joins the keys for a bulk delete.
     */
    public HashMap<String, FreeToolsLiveStoreOrderData> selectedMap = new HashMap<>();
    /**
     * Request body that liveStoreOrderToFTOrderRequestData builds and postFTOrder then changes in
     * place, so for each accept the two must run in that order.
     */
    private FreeToolsPostOrderData freeToolsPostOrderData;
    private TextView headerText;
    private NestedScrollView mScrollView;
    private TextView tipText,titleText,learnHowText;
    private CardView learnCardView;
    private FrameLayout alertLayout;

    private BottomSheetDialog bottomSheetDialog;
    private View sheetView;

    /**
     * Starts the first messaging package through its launch intent. Any exception from that start
     * moves on to the second package, and a toast asks the user to install the app when neither
     * can be started.
     */
    private void openWhatsAppApp(View view) {
        try {
            startActivity(getActivity().getPackageManager().getLaunchIntentForPackage("com.whatsapp.w4b"));
        } catch(Exception e) {
            try {
                // The consumer app is started only if it has a launch intent. When it is absent,
                // the install toast is shown.
                Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage("com.whatsapp");
                if (intent != null) {
                    startActivity(intent);
                } else {
                    Toast.makeText(mContext, ((BaseActivity)getActivity()).getFTString("ftl_error_install_whatsap", R.string.ftl_error_install_whatsap), Toast.LENGTH_SHORT).show();
                }
            } catch(Exception e1){
                Toast.makeText(mContext, ((BaseActivity)getActivity()).getFTString("ftl_error_install_whatsap", R.string.ftl_error_install_whatsap), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Creates a buyer record from a name and an optional phone. On success it stores the new buyer
     * id on the current order and continues the accept flow. This runs when no buyer matched the
     * phone or when the order had no phone. The progress dialog shown before the lookup stays up
     * until this call or postFTOrder hides it.
     */
    private void addNewBuyer(String buyerName,String buyerPhoneNumber) {

        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsClient(getActivity()).create(FreeToolsService.class);

        FreeToolsAddNewBuyerObject addNewBuyerObject = new FreeToolsAddNewBuyerObject();
        FreeToolsBuyerAddress freeToolsBuyerAddress = new FreeToolsBuyerAddress();
        FreeToolsAddNewBuyerRequestObject freeToolsAddNewBuyerRequestObject = new FreeToolsAddNewBuyerRequestObject();

        try {
            addNewBuyerObject.setFullName(buyerName);
            // A null phone leaves the phone unset; this is the case when the order arrived without
            // contact details.
            if(buyerPhoneNumber != null) {
                addNewBuyerObject.setPhone(buyerPhoneNumber);
            }
            addNewBuyerObject.setimageFileName(null);
            addNewBuyerObject.setSourceId(2);
            freeToolsAddNewBuyerRequestObject.setBuyer(addNewBuyerObject);

        } catch (Exception e) {

        }

        Call<FreeToolsBuyerObject> reply = freeToolsService.addNewBuyer(new Preferences(getActivity()).getAccessToken(), new Preferences(getActivity()).getUserID(), freeToolsAddNewBuyerRequestObject);

        CustomLog.e("Chef Buddy", reply.request().url().toString());

        reply.enqueue(new Callback<FreeToolsBuyerObject>() {

            @Override
            public void onFailure(Call<FreeToolsBuyerObject> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("Error posting answer : ", t.toString());
                Toast.makeText(getActivity(), ((BaseActivity)getActivity()).getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<FreeToolsBuyerObject> call, Response<FreeToolsBuyerObject> response) {
                // Every link down to the buyer must be present. A successful reply without a buyer
                // object takes the else branch and ends the flow with an error toast.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData().getBuyer() != null) {
                    FreeToolsBuyer buyer = response.body().getData().getBuyer();

                    // An order that already has a buyer object only gets its id replaced, and its
                    // contact is kept. Otherwise a new buyer object carries just the id and full
                    // name, so its user id stays unset when liveStoreOrderToFTOrderRequestData
                    // copies it.
                    if (freeToolsLiveStoreOrderData.getBuyer() != null) {
                        freeToolsLiveStoreOrderData.getBuyer().setBuyerId(buyer.getId());
                    } else {
                        FreeToolsStoreOrderBuyer freeToolsStoreOrderBuyer = new FreeToolsStoreOrderBuyer();
                        freeToolsStoreOrderBuyer.setBuyerId(buyer.getId());
                        freeToolsStoreOrderBuyer.setName(buyer.getFullName());
                        freeToolsLiveStoreOrderData.setBuyer(freeToolsStoreOrderBuyer);
                    }

                    // The buyer id must be on the order before the request data is built, because
                    // the conversion copies it. postFTOrder then completes the data and sends it.
                    liveStoreOrderToFTOrderRequestData();
                    postFTOrder();

                } else {
                    FoodyBuddyApplication.hideProgressDialog();
                    Toast.makeText(getActivity(), ((BaseActivity)getActivity()).getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void dismissCannotDeleteSheet(View view) {
        if (canNotDeleteOrderBottomSheet != null) {
            canNotDeleteOrderBottomSheet.dismiss();
        }
    }

    /**
     * Deletes one or more orders by id. The ids string is a single id from the options sheet or a
     * comma-joined list from deleteOrderIds. On success the list reloads from page 1, and
     * multi-select and the activity's bulk-action state are switched off. On an unsuccessful reply
     * nothing changes and no toast is shown.
     */
    private void deleteOrder(String ids) {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsLiveStoreClient(getActivity()).create(FreeToolsService.class);
        Call<SuccessAndMessageResponseOnly> reply = freeToolsService.deleteStoreOrders(preferences.getAccessToken(),ids);
        CustomLog.e("Chef Buddy", reply.request().url().toString());

        // A spinner for this request alone, separate from the application-wide progress dialog
        // used by the accept flow. It is cancelable, so the user can close it while the call keeps
        // running.
        final ProgressDialog progressBar = new ProgressDialog((getActivity()));
        progressBar.setCancelable(true);
        progressBar.setMessage(((BaseActivity)getActivity()).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressBar.show();

        reply.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                progressBar.dismiss();
                Toast.makeText(getActivity(),((BaseActivity)getActivity()).getFTString("toast_something_wrong", R.string.toast_something_wrong),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {

                progressBar.dismiss();
                if (response != null && response.isSuccessful()) {
                    refreshList();
                    if(freeToolsLiveStoreOrdersAdapter != null) {
                        freeToolsLiveStoreOrdersAdapter.setEnableMultiSelect(false);
                    }
                    if(getActivity() instanceof FreeToolsStoreOrdersActivity) {
                        ((FreeToolsStoreOrdersActivity)getActivity()).resetBulkAction();
                    }
                }

            }
        });
    }

    /**
     * Moves from the cannot-delete sheet straight to the reject sheet. The rejection then applies
     * to freeToolsLiveStoreOrderData, which still holds the order chosen earlier.
     */
    private void showRejectNoteSheet(View view) {
        if (canNotDeleteOrderBottomSheet != null) {
            canNotDeleteOrderBottomSheet.dismiss();
        }
        addNoteRejectedOrderBottomSheet.show();
    }

    /**
     * Binds the views and sets texts that depend on position, so position must already be read
     * from the arguments. It also creates the adapter, which initRecyclerView attaches later.
     */
    private void findViews(View view) {
        mScrollView = (NestedScrollView) view.findViewById(R.id.mScrollView);
        alertLayout = (FrameLayout) view.findViewById(R.id.alertLayout);
        titleText = (TextView) view.findViewById(R.id.title_text);
        tipText = (TextView) view.findViewById(R.id.tip_text);
        learnCardView = (CardView) view.findViewById(R.id.learn_card_view);
        noOdersLayout = (LinearLayout) view.findViewById(R.id.noOdersLayout);
        noOrdersText = (TextView) view.findViewById(R.id.noOrdersText);
        headerText = (TextView) view.findViewById(R.id.headerText);
        // The empty-state layout starts hidden. getStoreOrders shows it only when page 1 comes
        // back empty.
        noOdersLayout.setVisibility(View.GONE);
        if(position == 0) {
            noOrdersText.setText(((BaseActivity)getActivity()).getFTString("no_pending_store_orders", R.string.no_pending_store_orders));
        } else {
            noOrdersText.setText(((BaseActivity)getActivity()).getFTString("no_rejected_orders", R.string.no_rejected_orders));
        }
        headerText.setText(((BaseActivity)getActivity()).getFTString("we_maintain_a_database_of_50_most_recently_rejected_orders", R.string.we_maintain_a_database_of_50_most_recently_rejected_orders));

        learnCardView.setOnClickListener(view1 -> openWhatsAppApp(view1));

        learnHowText = (TextView) view.findViewById(R.id.learn_how_text);
        tipText.setText(((BaseActivity)getActivity()).getFTString("ftso_no_of_attempts_made", R.string.ftso_no_of_attempts_made));
        titleText.setText(((BaseActivity)getActivity()).getFTString("ftso_new_whatsapp_messages", R.string.ftso_new_whatsapp_messages));
        learnHowText.setText(((BaseActivity)getActivity()).getFTString("ftso_check_now", R.string.ftso_check_now));

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // The adapter receives position and this fragment as its click listener, so its row
        // callbacks come back to the override methods here.
        freeToolsLiveStoreOrdersAdapter = new FreeToolsLiveStoreOrdersAdapter(position, getActivity(), this);
    }


    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string as UTC and returns that instant, or null when parsing
     * fails. Setting the calendar's zone afterwards does not change the returned Date, which is
     * the same instant either way; zones matter only when the Date is formatted later.
     */
    private Date formatDateToFreeToolsDayString(String dateString) {
        Calendar calendar = Calendar.getInstance();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            calendar.setTime(sdf.parse(dateString));
            calendar.setTimeZone(TimeZone.getDefault());
            return calendar.getTime();
        } catch (Exception e) {
            CustomLog.e("Arlo >>>", "Exception formatting date : " + e);
        }
        return null;
    }

    /**
     * Formats the time of day in the device zone as 12-hour "hh:mm aa", so 14:05 local becomes
     * "02:05 PM" with the locale's AM/PM marker. A null date throws inside the try, and the method
     * then returns null.
     */
    private String formatTimeToFreeToolsTimeString(Date dateString) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
            CustomLog.e("Arlo >>>", "Server Date yyyy-MM-dd : " + sdf.format(dateString));
            return sdf.format(dateString);
        } catch (Exception e) {
            CustomLog.e("Arlo >>>", "Exception formatting date : " + e);
        }

        return null;
    }

    /**
     * Clears the delivery-charge field on cancel, so the next time the sheet opens the field
     * starts empty.
     */
    private void dismissAcceptSheet(RobotoRegularEditText optionalDeliveryCharge, View view) {
        if (storeOrdersAcceptBottomSheet != null) {
            storeOrdersAcceptBottomSheet.dismiss();
        }
        optionalDeliveryCharge.setText("");
    }

    /**
     * Looks up existing buyers by phone for the accept flow. A match sets the order's buyer id
     * from the first result and posts the order. An empty or missing list in a successful reply
     * creates a new buyer instead. A failed or unsuccessful call hides the progress dialog and
     * shows an error.
     */
    private void getBuyerByPhone(String phoneNumber) {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsClient(getActivity()).create(FreeToolsService.class);
        Call<FreeToolsBuyerListResponse> reply = freeToolsService.getFreeToolsBuyerByPhone(new Preferences(getActivity()).getAccessToken(), new Preferences(getActivity()).getUserID(), phoneNumber);
        CustomLog.e("Chef Buddy", reply.request().url().toString());
        reply.enqueue(new Callback<FreeToolsBuyerListResponse>() {

            @Override
            public void onFailure(Call<FreeToolsBuyerListResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                // This failure toast appends the throwable's text to the message.
                Toast.makeText(getActivity(), ((BaseActivity)getActivity()).getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong) + t.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<FreeToolsBuyerListResponse> call, Response<FreeToolsBuyerListResponse> response) {

                if (response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData().getBuyers() != null && response.body().getData().getBuyers().size() > 0) {
                    if (freeToolsLiveStoreOrderData.getBuyer() != null) {
                        freeToolsLiveStoreOrderData.getBuyer().setBuyerId(response.body().getData().getBuyers().get(0).getId());
                    } else {
                        FreeToolsStoreOrderBuyer buyer = new FreeToolsStoreOrderBuyer();
                        buyer.setBuyerId(response.body().getData().getBuyers().get(0).getId());
                        buyer.setName(response.body().getData().getBuyers().get(0).getFullName());
                        freeToolsLiveStoreOrderData.setBuyer(buyer);
                    }

                    liveStoreOrderToFTOrderRequestData();
                    postFTOrder();
                } else if (response == null || !response.isSuccessful()) {
                    FoodyBuddyApplication.hideProgressDialog();
                    Toast.makeText(getActivity(), ((BaseActivity)getActivity()).getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                } else {
                    // The service buyer name is used when it is non-empty, and the order's buyer
                    // name otherwise. The phone comes from the order's contact, which the caller
                    // checked for null before starting this lookup.
                    if(freeToolsLiveStoreOrderData.getFreetoolServiceBuyerName() != null && freeToolsLiveStoreOrderData.getFreetoolServiceBuyerName().length() > 0) {
                        addNewBuyer(freeToolsLiveStoreOrderData.getFreetoolServiceBuyerName(),freeToolsLiveStoreOrderData.getBuyer().getContact().getPhone());
                    } else {
                        addNewBuyer(freeToolsLiveStoreOrderData.getBuyerName(),freeToolsLiveStoreOrderData.getBuyer().getContact().getPhone());
                    }
                }
            }
        });
    }

    /**
     * Returns the English ordinal suffix for a day of month. 1 gives "st", 2 gives "nd" and 3
     * gives "rd". 11 to 13 are caught first, so 11 gives "th" and not "st". 21 gives "st", 22
     * "nd", 23 "rd" and 31 "st". Values outside 1 to 31 give an empty string.
     */
    private String getDayOfMonthSuffix(final int n) {
        if (n < 1 || n > 31) {
            return "";
        }
        if (n >= 11 && n <= 13) {
            return "th";
        }
        // After the teens check the last digit decides: 22 % 10 = 2 gives "nd", and 24 % 10 = 4
        // falls to the default "th".
        switch (n % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    /**
     * Converts a server time of the exact form "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" from UTC into
     * "yyyy-MM-dd HH:mm:ss" in the device zone. On a UTC+02:00 device, 08:15:30.250Z becomes
     * 10:15:30 and the milliseconds are dropped. Input without milliseconds, or null input, makes
     * parse throw, and the method returns null.
     */
    private String getLocalTimeFromLiveStoreDateString(String liveStoreTime) {

        SimpleDateFormat sdf_utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        sdf_utc.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date date = null;
        try {
            date = sdf_utc.parse(liveStoreTime);
            SimpleDateFormat sdf_local = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf_local.setTimeZone(TimeZone.getDefault());
            return sdf_local.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Requests one page of orders for the current tab and fills the adapter. It reads the
     * preferences field, so it can run only after initRecyclerView. Each call shows its own
     * spinner and closes it in either callback.
     */
    private void getStoreOrders() {

        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsLiveStoreClient(getActivity()).create(FreeToolsService.class);
        String fulfillmentStatus = "";
        // Position picks the status filter. Tab 0 asks for "PENDING" and tab 1 for
        // "REJECTED,NOT_ACCEPTED", two values joined by a comma. Any other position sends an empty
        // filter and leaves the header as it was.
        if(position == 0) {
            headerText.setVisibility(View.GONE);
            fulfillmentStatus = "PENDING";
        } else if(position == 1) {
            headerText.setVisibility(View.VISIBLE);
            fulfillmentStatus = "REJECTED,NOT_ACCEPTED";
        }
        Call<FreeToolsLiveStoreOrderListResponse> reply = freeToolsService.getStoreOrders(preferences.getAccessToken(), preferences.getUserID(), PAGE_LIMIT, page,fulfillmentStatus,"freetoolServiceBuyerName");
        CustomLog.e("Chef Buddy", reply.request().url().toString());

        final ProgressDialog progressBar = new ProgressDialog((getActivity()));
        progressBar.setCancelable(true);
        progressBar.setMessage(((BaseActivity)getActivity()).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressBar.show();

        reply.enqueue(new Callback<FreeToolsLiveStoreOrderListResponse>() {
            @Override
            public void onFailure(Call<FreeToolsLiveStoreOrderListResponse> call, Throwable t) {

                progressBar.dismiss();

                loadMore = false;
                Toast.makeText(getActivity(), ((BaseActivity)getActivity()).getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<FreeToolsLiveStoreOrderListResponse> call, Response<FreeToolsLiveStoreOrderListResponse> response) {
                progressBar.dismiss();

                if (response != null && response.isSuccessful() && response.body() != null) {
                    // Page 1 replaces the list, clearing the adapter before adding the rows; later
                    // pages append to what is already shown.
                    if (page == 1) {
                        if (response.body().getFreeToolsLiveStoreOrderDataArrayList().size() > 0) {
                            noOdersLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            if (freeToolsLiveStoreOrdersAdapter != null) {
                                freeToolsLiveStoreOrdersAdapter.clear();
                                freeToolsLiveStoreOrdersAdapter.addAll(response.body().getFreeToolsLiveStoreOrderDataArrayList());
                            }
                        } else {
                            if (freeToolsLiveStoreOrdersAdapter != null) {
                                freeToolsLiveStoreOrdersAdapter.clear();
                            }
                            // An empty first page stops paging, shows the empty-state layout in
                            // place of the list and asks the activity to update its bulk-action
                            // control.
                            loadMore = false;

                            if(getActivity() instanceof FreeToolsStoreOrdersActivity) {
                                ((FreeToolsStoreOrdersActivity)getActivity()).hideShowBulkAction();
                            }
                            if (page == 1) {
                                noOdersLayout.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                noOdersLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // An empty later page only stops paging, and the rows already shown stay.
                        // Because no rows were added, the scroll listener also keeps loading set
                        // to true.
                        if (response.body().getFreeToolsLiveStoreOrderDataArrayList().size() > 0) {
                            if (freeToolsLiveStoreOrdersAdapter != null) {
                                freeToolsLiveStoreOrdersAdapter.addAll(response.body().getFreeToolsLiveStoreOrderDataArrayList());
                            }
                        } else {
                            loadMore = false;
                        }
                    }
                } else {
                    // An unsuccessful reply stops paging without a toast; a network failure also
                    // stops paging but shows one.
                    loadMore = false;
                }
            }
        });
    }

    /**
     * Reads a "yyyy-MM-dd HH:mm:ss" string in the device zone and writes the same instant in UTC
     * with the same pattern. On a UTC+02:00 device, 10:15:30 becomes 08:15:30. A null or
     * unparseable input returns null.
     */
    private String getUTCTimeFromDateString(String dateString) {
        SimpleDateFormat formatterForFTServer = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatterForFTServer.setTimeZone(TimeZone.getDefault());
        Date value = null;
        String newValue = null;
        try {
            value = formatterForFTServer.parse(dateString);
            SimpleDateFormat formatterForFTServer1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            formatterForFTServer1.setTimeZone(TimeZone.getTimeZone("UTC"));
            newValue = formatterForFTServer1.format(value);
            return newValue;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Applies an optional delivery charge to the current order, then starts the same buyer lookup
     * as acceptClicked. The sheet is dismissed first and the field is cleared last, so the sheet
     * reopens empty.
     */
    private void confirmAcceptOrder(RobotoRegularEditText optionalDeliveryChargeEt, View view) {
        if (storeOrdersAcceptBottomSheet != null) {
            storeOrdersAcceptBottomSheet.dismiss();
        }
        // An empty field leaves any existing charge alone. A filled field must hold a whole number
        // in int range, because Integer.parseInt throws on input such as "12.5". Missing delivery
        // details are created so that the charge has somewhere to go.
        if (optionalDeliveryChargeEt.getText() != null && optionalDeliveryChargeEt.getText().length() > 0) {
            if (freeToolsLiveStoreOrderData.getDeliveryDetails() != null) {
                freeToolsLiveStoreOrderData.getDeliveryDetails().setDeliveryCharge(Integer.parseInt(optionalDeliveryChargeEt.getText().toString()));
            } else {
                freeToolsLiveStoreOrderData.setDeliveryDetails(new FreeToolsLiveStoreOrderDeliveryDetails());
                freeToolsLiveStoreOrderData.getDeliveryDetails().setDeliveryCharge(Integer.parseInt(optionalDeliveryChargeEt.getText().toString()));
            }
        }
        FoodyBuddyApplication.showProgressDialog(((BaseActivity)getActivity()).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        // When the order has a phone, the buyer is looked up by that phone. Without one, a new
        // buyer is created at once, named from the service buyer name when it is non-empty and
        // from the buyer name otherwise.
        if (freeToolsLiveStoreOrderData.getBuyer() != null && freeToolsLiveStoreOrderData.getBuyer().getContact() != null && freeToolsLiveStoreOrderData.getBuyer().getContact().getPhone() != null) {
            getBuyerByPhone(freeToolsLiveStoreOrderData.getBuyer().getContact().getPhone());
        } else {
            if(freeToolsLiveStoreOrderData.getFreetoolServiceBuyerName() != null && freeToolsLiveStoreOrderData.getFreetoolServiceBuyerName().length() > 0) {
                addNewBuyer(freeToolsLiveStoreOrderData.getFreetoolServiceBuyerName(),null);
            } else {
                addNewBuyer(freeToolsLiveStoreOrderData.getBuyerName(),null);
            }
        }

        optionalDeliveryChargeEt.setText("");
    }

    /**
     * Builds the sheet shown when an order cannot be deleted, with cancel and reject buttons.
     * Reject hands over to the reject-note sheet, which must already exist when the button is
     * tapped.
     */
    private void initBottomCannotDeleteOrder() {
        canNotDeleteOrderSheetView = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_sheet_free_tools_store_orders_not_deletable, null);

        TextView deletableHeader = (RobotoBoldTextView) canNotDeleteOrderSheetView.findViewById(R.id.deletableHeader);
        TextView deletableMsg = (RobotoRegularTextView) canNotDeleteOrderSheetView.findViewById(R.id.deletableMsg);
        TextView cancel = (RobotoMediumTextView) canNotDeleteOrderSheetView.findViewById(R.id.cancel);
        TextView rejectOrder = (RobotoMediumTextView) canNotDeleteOrderSheetView.findViewById(R.id.rejectOrder);

        deletableHeader.setText(((BaseActivity)getActivity()).getFTString("ftso_can_not_delete_this_order", R.string.ftso_can_not_delete_this_order));
        deletableMsg.setText(((BaseActivity)getActivity()).getFTString("ftso_deletable_msg", R.string.ftso_deletable_msg));
        rejectOrder.setText(((BaseActivity)getActivity()).getFTString("ftso_reject_order", R.string.ftso_reject_order));
        cancel.setText(((BaseActivity)getActivity()).getFTString("cancel_caps", R.string.cancel_caps));

        cancel.setOnClickListener(view -> dismissCannotDeleteSheet(view));

        rejectOrder.setOnClickListener(view -> showRejectNoteSheet(view));

        canNotDeleteOrderBottomSheet = new BottomSheetDialog(getActivity());
        canNotDeleteOrderBottomSheet.setContentView(canNotDeleteOrderSheetView);

    }

    /**
     * Builds the delivery-charge confirmation sheet. Both button lambdas capture the same edit
     * text, so cancel and confirm each clear that field after acting. The notify text is filled in
     * but kept hidden.
     */
    private void initBottomSheetAcceptOrder() {
        storeOrdersAcceptSheetView = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_sheet_free_tools_store_order_confirm, null);
        TextView optionalDeliveryChargeHeaderTv = (RobotoBoldTextView) storeOrdersAcceptSheetView.findViewById(R.id.optionalDeliveryChargeHeader);
        TextView optionalDeliveryChargeMsgTv = (RobotoMediumTextView) storeOrdersAcceptSheetView.findViewById(R.id.optionalDeliveryChargeMsg);
        RobotoRegularEditText optionalDeliveryChargeEt = (RobotoRegularEditText) storeOrdersAcceptSheetView.findViewById(R.id.optionalDeliveryCharge);
        TextView notifyTv = (RobotoRegularTextView) storeOrdersAcceptSheetView.findViewById(R.id.notifyBuyer);
        TextView cancelTv = (RobotoMediumTextView) storeOrdersAcceptSheetView.findViewById(R.id.cancel);
        TextView confirmTv = (RobotoMediumTextView) storeOrdersAcceptSheetView.findViewById(R.id.confirmOrder);
        notifyTv.setVisibility(View.GONE);

        optionalDeliveryChargeHeaderTv.setText(((BaseActivity)getActivity()).getFTString("ftso_confirm_delivery_charge", R.string.ftso_confirm_delivery_charge));
        optionalDeliveryChargeMsgTv.setText(((BaseActivity)getActivity()).getFTString("ftso_optional_delivery_charge", R.string.ftso_optional_delivery_charge));
        notifyTv.setText(((BaseActivity)getActivity()).getFTString("ftso_notify_buyer_delivery_charge", R.string.ftso_notify_buyer_delivery_charge));
        cancelTv.setText(((BaseActivity)getActivity()).getFTString("cancel_caps", R.string.cancel_caps));
        confirmTv.setText(((BaseActivity)getActivity()).getFTString("ftso_confirm_order", R.string.ftso_confirm_order));

        optionalDeliveryChargeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        cancelTv.setOnClickListener(view -> dismissAcceptSheet(optionalDeliveryChargeEt, view));

        confirmTv.setOnClickListener(view -> {
            confirmAcceptOrder(optionalDeliveryChargeEt, view);
        });

        storeOrdersAcceptBottomSheet = new BottomSheetDialog(getActivity());
        storeOrdersAcceptBottomSheet.setContentView(storeOrdersAcceptSheetView);
    }

    /**
     * Builds the reject sheet for the current order. Skip rejects with no note through the bulk
     * update. Add-note sends the note through the single-order update, and when the field is empty
     * it only shows a toast.
     */
    private void initBottomSheetAddNoteRejectedOrder() {

        addNoteRejectedOrderSheetView = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_sheet_free_tools_store_order_reject_add_note, null);
        TextView rejectedHeaderTv = (RobotoBoldTextView) addNoteRejectedOrderSheetView.findViewById(R.id.rejectedHeader);
        TextView rejectedMsgTv = (RobotoRegularTextView) addNoteRejectedOrderSheetView.findViewById(R.id.rejectedMsg);
        TextView optionalNoteHeaderTv = (RobotoMediumTextView) addNoteRejectedOrderSheetView.findViewById(R.id.optionalNoteHeader);
        RobotoRegularEditText optionalNoteEt = (RobotoRegularEditText) addNoteRejectedOrderSheetView.findViewById(R.id.optionalNote);
        TextView skipTv = (RobotoMediumTextView) addNoteRejectedOrderSheetView.findViewById(R.id.skip);
        RobotoMediumTextView addNoteTv = (RobotoMediumTextView) addNoteRejectedOrderSheetView.findViewById(R.id.addNote);

        rejectedHeaderTv.setText(((BaseActivity)getActivity()).getFTString("ftso_order_rejected", R.string.ftso_order_rejected));
        rejectedMsgTv.setText(((BaseActivity)getActivity()).getFTString("ftso_rejected_msg", R.string.ftso_rejected_msg));
        optionalNoteHeaderTv.setText(((BaseActivity)getActivity()).getFTString("ftso_optional_note", R.string.ftso_optional_note));
        optionalNoteEt.setHint(((BaseActivity)getActivity()).getFTString("ftso_buyer_note_hint", R.string.ftso_buyer_note_hint));
        skipTv.setText(((BaseActivity)getActivity()).getFTString("skip", R.string.skip));
        addNoteTv.setText(((BaseActivity)getActivity()).getFTString("add_note", R.string.add_note));

        optionalNoteEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The add-note button looks dimmed at alpha 0.54 while the note is empty and goes
                // to full alpha 1 once text is typed. It stays clickable either way, and
                // addNoteAndRejectOrder checks the text itself.
                if (charSequence != null && charSequence.length() > 0) {
                    addNoteTv.setAlpha(1);
                } else {
                    addNoteTv.setAlpha(0.54f);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        skipTv.setOnClickListener(view -> skipNoteAndRejectOrder(optionalNoteEt, view));

        addNoteTv.setOnClickListener(view -> {
            addNoteAndRejectOrder(optionalNoteEt, view);
        });

        addNoteRejectedOrderBottomSheet = new BottomSheetDialog(getActivity());
        addNoteRejectedOrderBottomSheet.setContentView(addNoteRejectedOrderSheetView);
    }

    /**
     * Builds the per-order options sheet with call, message and delete entries, whose visibility
     * depends on the tab. Each entry acts on freeToolsLiveStoreOrderData, which optionsClicked
     * sets before it shows the sheet.
     */
    private void initBottomSheetStoreOrdersOptions() {

        storeOrdersOptionsSheetView = LayoutInflater.from(getActivity()).inflate(R.layout.bottoms_sheet_free_tools_store_orders_options, null);
        TextView optionsHeaderTV = (RobotoMediumTextView) storeOrdersOptionsSheetView.findViewById(R.id.options_header_text);
        optionsHeaderTV.setText(((BaseActivity)getActivity()).getFTString("options", R.string.options));
        TextView callBuyerTv = (RobotoRegularTextView) storeOrdersOptionsSheetView.findViewById(R.id.callBuyer);
        TextView whatsAppTv = (RobotoRegularTextView) storeOrdersOptionsSheetView.findViewById(R.id.whatsApp);
        TextView deleteOrderTv = (RobotoRegularTextView) storeOrdersOptionsSheetView.findViewById(R.id.deleteOrder);

        callBuyerTv.setText(((BaseActivity)getActivity()).getFTString("order_call_buyer", R.string.order_call_buyer));
        whatsAppTv.setText(((BaseActivity)getActivity()).getFTString("whatsapp_buyer", R.string.whatsapp_buyer));
        deleteOrderTv.setText(((BaseActivity)getActivity()).getFTString("delete_order", R.string.delete_order));

        // Delete is offered only on tab 1, the rejected list. Tab 0 offers call and message only,
        // and any other position keeps the layout's default visibility.
        if(position == 0) {
            callBuyerTv.setVisibility(View.VISIBLE);
            whatsAppTv.setVisibility(View.VISIBLE);
            deleteOrderTv.setVisibility(View.GONE);
        } else if(position == 1) {
            callBuyerTv.setVisibility(View.VISIBLE);
            whatsAppTv.setVisibility(View.VISIBLE);
            deleteOrderTv.setVisibility(View.VISIBLE);
        }

        deleteOrderTv.setOnClickListener(view -> deleteCurrentOrder(view));

        callBuyerTv.setOnClickListener(view -> callBuyer(view));

        whatsAppTv.setOnClickListener(view -> messageBuyerOnWhatsApp(view));

        storeOrdersOptionsBottomSheet = new BottomSheetDialog(getActivity());
        storeOrdersOptionsBottomSheet.setContentView(storeOrdersOptionsSheetView);
    }

    /**
     * Sets up the layout manager, the paging scroll listener and the adapter. It also creates the
     * preferences and navigator fields, so nothing that reads preferences may run before it. With
     * no attached activity none of this happens, and those fields stay null.
     */
    private void initRecyclerView() {
        if (getActivity() != null) {
            mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // The end test compares the rows not yet passed with the first visible index
                    // plus the threshold. With 20 items, 8 on screen and the first visible at
                    // index 9: 20 - 8 = 12 and 9 + 3 = 12, so 12 <= 12 and page 2 is requested.
                    visibleItemCount = recyclerView.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();

                    // A load counts as finished only when the item count rises past the last
                    // recorded total. With 20 rows loaded and previousTotal at 0, the next scroll
                    // clears loading and records 20.
                    if (loading) {
                        if (totalItemCount > previousTotal) {
                            loading = false;
                            previousTotal = totalItemCount;
                        }
                    }

                    CustomLog.e("Arlo >>>", "totalItemCount : " + totalItemCount);
                    CustomLog.e("Arlo >>>", "visibleItemCount : " + visibleItemCount);
                    CustomLog.e("Arlo >>>", "firstVisibleItem : " + firstVisibleItem);
                    CustomLog.e("Arlo >>>", "visibleThreshold : " + visibleThreshold);
                    if (!loading && ((totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold))) {
                        CustomLog.e("Yaeye!", "end called");
                        if (loadMore) {
                            // loading is set before the request, so scroll events that arrive in
                            // the meantime do not ask for the same page again.
                            loading = true;
                            page = page + 1;
                            getStoreOrders();
                        }
                    }
                }
            });

            preferences = new Preferences(getActivity());
            navigator = new Navigator(getActivity());

            recyclerView.setAdapter(freeToolsLiveStoreOrdersAdapter);

        }
    }

    /**
     * Rejects the current order without a note through the bulk update endpoint, sending a
     * one-item list for that order's id.
     */
    private void skipNoteAndRejectOrder(RobotoRegularEditText optionalNote, View view) {
        if (addNoteRejectedOrderBottomSheet != null) {
            addNoteRejectedOrderBottomSheet.dismiss();
        }
        optionalNote.setText("");

        updateOrderStatusBulk("REJECTED", null);
    }

    /**
     * The sheet is dismissed and the field cleared whether or not a note was given. With an empty
     * note no status change is sent, and the order stays as it was.
     */
    private void addNoteAndRejectOrder(RobotoRegularEditText optionalNote, View view) {

        if (addNoteRejectedOrderBottomSheet != null) {
            addNoteRejectedOrderBottomSheet.dismiss();
        }

        if(optionalNote.getText() != null && optionalNote.getText().length() > 0) {
            updateOrderStatus("REJECTED", optionalNote.getText().toString());
        } else {
            Toast.makeText(getActivity(), "Please enter valid note for the buyer", Toast.LENGTH_SHORT).show();
        }
        optionalNote.setText("");
    }

    /**
     * Deletes the single order held in freeToolsLiveStoreOrderData. The options sheet is hidden
     * here rather than dismissed.
     */
    private void deleteCurrentOrder(View view) {
        if (storeOrdersOptionsBottomSheet != null) {
            storeOrdersOptionsBottomSheet.hide();
        }
        deleteOrder(freeToolsLiveStoreOrderData.getId());
    }


    /**
     * Completes the request data built by liveStoreOrderToFTOrderRequestData and posts it as a new
     * order. It converts the delivery times back to UTC, links the store order id, copies the
     * delivery-service address, sets a single PENDING history entry and sets the paid-online flag.
     * On a successful reply it records analytics, sets the show-order-congrats preference, shows a
     * custom toast, updates the activity's counts and reloads the list.
     */
    private void postFTOrder() {

        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsClient(getActivity()).create(FreeToolsService.class);
        FreeToolsPostOrderRequestObject freeToolsPostOrderRequestObject = new FreeToolsPostOrderRequestObject();
        // liveStoreOrderToFTOrderRequestData made the start time local, and it is converted back
        // here. The round trip turns "…T08:15:30.250Z" into the UTC string "… 08:15:30", with the
        // milliseconds dropped. A null start time gives null from the helper, and null is set
        // again.
        freeToolsPostOrderData.setDeliveryStartTime(getUTCTimeFromDateString(freeToolsPostOrderData.getDeliveryStartTime()));
        freeToolsPostOrderData.setStoreOrderId(freeToolsLiveStoreOrderData.getId());

        // The delivery-service address is copied field by field into a new request object. Its
        // contact name and phone are copied only when contact details exist. Without that address
        // the request carries none.
        if(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress() != null) {
            FreeToolsDelhiveryAddress freeToolsDelhiveryAddress = new FreeToolsDelhiveryAddress();
            freeToolsDelhiveryAddress.setAddressLine1(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getAddressLine1());
            freeToolsDelhiveryAddress.setAddressLine2(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getAddressLine2());
            freeToolsDelhiveryAddress.setAddressText(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getAddressText());
            freeToolsDelhiveryAddress.setBuyerId(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getBuyerId());
            freeToolsDelhiveryAddress.setBuyerUserId(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getBuyerUserId());
            freeToolsDelhiveryAddress.setCity(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getCity());
            freeToolsDelhiveryAddress.setCountry(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getCountry());
            freeToolsDelhiveryAddress.setId(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getId());
            freeToolsDelhiveryAddress.setZip(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getZip());
            freeToolsDelhiveryAddress.setState(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getState());
            freeToolsDelhiveryAddress.setLongLat(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getLongLat());

            if(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getContactDetails() != null) {
                DeliveryBuyerContactDetails deliveryBuyerContactDetails = new DeliveryBuyerContactDetails();
                deliveryBuyerContactDetails.setName(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getContactDetails().getName());
                deliveryBuyerContactDetails.setPhone(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getContactDetails().getPhone());
                freeToolsDelhiveryAddress.setContactDetails(deliveryBuyerContactDetails);
            }
            freeToolsPostOrderData.setDeliveryServiceDeliveryAddress(freeToolsDelhiveryAddress);
        }

        // The end time is converted only when it is present and non-empty; otherwise it is sent as
        // it stands.
        if (freeToolsPostOrderData.getDeliveryEndTime() != null && freeToolsPostOrderData.getDeliveryEndTime().length() > 0) {
            freeToolsPostOrderData.setDeliveryEndTime(getUTCTimeFromDateString(freeToolsPostOrderData.getDeliveryEndTime()));
        }


        // The first status-history entry supplies the creation time, so the order must have a
        // non-empty history. Replacing "T" with a space and dropping "Z" keeps the UTC value and
        // its milliseconds: "…T08:15:30.250Z" becomes "… 08:15:30.250".
        String dateTime = freeToolsLiveStoreOrderData.getStatusHistory().get(0).getTimestamp();

        CustomLog.e("Arlo >>>", "dateTime : " + dateTime);

        String dateTimeInUTC  = dateTime.replace("T", " ").replace("Z", "");

        FreeToolsActiveOrderStatusHistory activeOrderStatusHistory = new FreeToolsActiveOrderStatusHistory();
        // The new order always starts with one PENDING entry, whatever statuses the store order's
        // history holds.
        activeOrderStatusHistory.setStatus("PENDING");
        activeOrderStatusHistory.setTimestamp(dateTimeInUTC);

        ArrayList<FreeToolsActiveOrderStatusHistory> activeOrderStatusHistoryArrayList = new ArrayList<>();
        activeOrderStatusHistoryArrayList.add(activeOrderStatusHistory);

        freeToolsPostOrderData.setStatusHistory(activeOrderStatusHistoryArrayList);

        // A payment request id of any value marks the order as paid online; only null marks it as
        // not paid online.
        if (freeToolsLiveStoreOrderData.getPaymentRequestId() != null) {
            freeToolsPostOrderData.setPaidOnline(true);
        } else {
            freeToolsPostOrderData.setPaidOnline(false);
        }


        freeToolsPostOrderRequestObject.setOrder(freeToolsPostOrderData);

        Call<FreeToolsCreateOrderResponse> reply = freeToolsService.postFTOrder(new Preferences(getActivity()).getAccessToken(), new Preferences(getActivity()).getUserID(), freeToolsPostOrderRequestObject);
        CustomLog.e("Chef Buddy", reply.request().url().toString());
        reply.enqueue(new Callback<FreeToolsCreateOrderResponse>() {

            @Override
            public void onFailure(Call<FreeToolsCreateOrderResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("Error posting data : ", t.toString());
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), ((BaseActivity)getActivity()).getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(Call<FreeToolsCreateOrderResponse> call, Response<FreeToolsCreateOrderResponse> response) {
                // The accept flow's progress dialog is hidden on any reply. A fragment that is no
                // longer attached stops here, before it touches the activity.
                FoodyBuddyApplication.hideProgressDialog();
                if (getActivity() == null) {
                    return;
                }
                if (response != null && response.isSuccessful() && response.body() != null) {

                    // Tracking with the user id runs only when that id is a non-empty string,
                    // because it is parsed with Integer.valueOf. Analytics.logEvent runs in either
                    // case.
                    if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
                        BaseActivity.trackFreeToolsEvent("cb_store_order_saved", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
                        BaseActivity.trackFreeToolsEvent("add_order", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), getActivity());
                    }
                    Analytics.logEvent("add_order");
                    new Preferences(getActivity()).setFreeToolsShowOrderCongrats(true);
                    // The toast shows the delivery day as "dd MMM" in device time. The day is
                    // left out when delivery details or their time are missing.
                    String deliveryDay = freeToolsLiveStoreOrderData.getDeliveryDetails() != null ? getLocalTimeFromLiveStoreDateString(freeToolsLiveStoreOrderData.getDeliveryDetails().getTime(),"dd MMM") : null;
                    showCustomToast(((BaseActivity)getActivity()).getFTString("accepted_order_for", R.string.accepted_order_for) + (deliveryDay != null ? " " + deliveryDay : ""), ((BaseActivity)getActivity()).getFTString("toast_done", R.string.toast_done));

                    if(getActivity() instanceof FreeToolsStoreOrdersActivity) {
                        ((FreeToolsStoreOrdersActivity)getActivity()).updateCounts();
                    }
                    // Reloading resets paging and requests page 1 again, together with the message
                    // count header.
                    refreshList();
                } else {
                    FoodyBuddyApplication.hideProgressDialog();
                }
            }
        });
    }

    /**
     * Opens the dialer with the buyer's phone from the current order. Without a phone the sheet
     * closes and nothing else happens. ACTION_DIAL only fills in the number, so no call starts
     * until the user places it.
     */
    private void callBuyer(View view) {
        if (storeOrdersOptionsBottomSheet != null) {
            storeOrdersOptionsBottomSheet.hide();
        }
        if(freeToolsLiveStoreOrderData != null && freeToolsLiveStoreOrderData.getBuyer() != null && freeToolsLiveStoreOrderData.getBuyer().getContact() != null && freeToolsLiveStoreOrderData.getBuyer().getContact().getPhone() != null) {
            String mobile = freeToolsLiveStoreOrderData.getBuyer().getContact().getPhone();
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", mobile, null)));
        }
    }

    /**
     * Opens a chat link for the buyer's phone. It tries the first messaging package and, if
     * starting that throws, the second one. If the second also throws, a toast asks the user to
     * install the app. Both attempts normalise the phone in the same way.
     */
    private void messageBuyerOnWhatsApp(View view) {
        if (storeOrdersOptionsBottomSheet != null) {
            storeOrdersOptionsBottomSheet.hide();
        }

        try{
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);

            String buyerPhone = "";

            if(freeToolsLiveStoreOrderData != null && freeToolsLiveStoreOrderData.getBuyer() != null &&
                    freeToolsLiveStoreOrderData.getBuyer().getContact() != null && freeToolsLiveStoreOrderData.getBuyer().getContact().getPhone() != null) {
                buyerPhone = freeToolsLiveStoreOrderData.getBuyer().getContact().getPhone();
            }
            // With no phone on the order, the link is sent with an empty phone parameter.
            if(buyerPhone != null && buyerPhone.length() > 0) {
                // The phone is reduced step by step. "+" and spaces are removed, leading zeros are
                // dropped while keeping at least one character, only the last 10 digits are kept,
                // and "91" is put in front. "+00 1234567890" becomes "001234567890", then
                // "1234567890", then "911234567890". An 11-digit "12345678901" keeps "2345678901".
                buyerPhone = buyerPhone.replace("+", "");
                buyerPhone = buyerPhone.replace(" ", "");
                // The lookahead stops the pattern from matching the final character, so "000"
                // becomes "0" rather than an empty string.
                buyerPhone = buyerPhone.replaceFirst("^0+(?!$)", "");

                if(buyerPhone.length()>10) {
                    buyerPhone = buyerPhone.substring(buyerPhone.length() - 10);
                }
                buyerPhone = "91" + buyerPhone;
            }

            String url = "https://api.whatsapp.com/send?phone=" + buyerPhone;
            CustomLog.e("Arlo >>>", "url : " + url);
            // With the package set, startActivity throws when no activity in that package can
            // handle the link. Control then passes to the catch and the second package.
            intent.setPackage("com.whatsapp.w4b");
            intent.setData(Uri.parse(url));
            startActivity(intent);

        } catch (Exception e) {
            try{
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                String buyerPhone = "";

                if(freeToolsLiveStoreOrderData != null && freeToolsLiveStoreOrderData.getBuyer() != null &&
                        freeToolsLiveStoreOrderData.getBuyer().getContact() != null && freeToolsLiveStoreOrderData.getBuyer().getContact().getPhone() != null) {
                    buyerPhone = freeToolsLiveStoreOrderData.getBuyer().getContact().getPhone();
                }
                if(buyerPhone != null && buyerPhone.length() > 0) {
                    buyerPhone = buyerPhone.replace("+", "");
                    buyerPhone = buyerPhone.replace(" ", "");
                    buyerPhone = buyerPhone.replaceFirst("^0+(?!$)", "");

                    if(buyerPhone.length()>10) {
                        buyerPhone = buyerPhone.substring(buyerPhone.length() - 10);
                    }
                    buyerPhone = "91" + buyerPhone;
                }

                String url = "https://api.whatsapp.com/send?phone=" + buyerPhone;
                CustomLog.e("Arlo >>>", "url : " + url);
                intent.setPackage("com.whatsapp");
                intent.setData(Uri.parse(url));
                startActivity(intent);

            } catch (Exception e1) {
                Toast.makeText(mContext, ((BaseActivity) getActivity()).getFTString("toast_install_whatsapp", R.string.toast_install_whatsapp), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Shows a long toast with a custom layout that holds the message and a button label. The
     * button's click listener cancels the toast early.
     */
    private void showCustomToast(String msg, String btnText) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialogView = inflater.inflate(R.layout.rating_custom_toast_layout, null);

        TextView dialog_text = (TextView) dialogView.findViewById(R.id.dialog_text);
        TextView ok_text = (TextView) dialogView.findViewById(R.id.ok_text);

        dialog_text.setText(msg);
        ok_text.setText(btnText);

        final Toast myToast = new Toast(getActivity());
        myToast.setDuration(Toast.LENGTH_LONG);
        myToast.setView(dialogView);
        myToast.show();

        ok_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myToast.cancel();
            }
        });
    }

    /**
     * Sends a status change for the current order, passing its id to the call; the body fills in
     * only the status and the rejection note. On success it reloads the list and asks the activity
     * to update its counts. On an unsuccessful reply nothing is shown.
     */
    private void updateOrderStatus(String status,String rejectionNote) {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsLiveStoreClient(getActivity()).create(FreeToolsService.class);

        FreeToolsUpdateStoreOrderRequest freeToolsUpdateStoreOrderRequest = new FreeToolsUpdateStoreOrderRequest();
        FreeToolsLiveStoreOrderData freeToolsOrderData = new FreeToolsLiveStoreOrderData();
        // selected is set to null so this new body carries no selection value.
        freeToolsOrderData.setSelected(null);
        freeToolsOrderData.setStatus(status);
        freeToolsOrderData.setRejectionNote(rejectionNote);
        freeToolsUpdateStoreOrderRequest.setOrder(freeToolsOrderData);
        Call<SuccessAndMessageResponseOnly> reply = freeToolsService.updateStoreOrderStatus(preferences.getAccessToken(), freeToolsLiveStoreOrderData.getId(), freeToolsUpdateStoreOrderRequest);
        CustomLog.e("Chef Buddy", reply.request().url().toString());
        final ProgressDialog progressBar = new ProgressDialog((getActivity()));
        progressBar.setCancelable(true);
        progressBar.setMessage(((BaseActivity)getActivity()).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressBar.show();
        reply.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                progressBar.dismiss();
                Toast.makeText(getActivity(),((BaseActivity)getActivity()).getFTString("toast_something_wrong", R.string.toast_something_wrong),Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {

                progressBar.dismiss();
                if (response != null && response.isSuccessful()) {

                    refreshList();
                    if(getActivity() instanceof FreeToolsStoreOrdersActivity) {
                        ((FreeToolsStoreOrdersActivity)getActivity()).updateCounts();
                    }
                }

            }
        });
    }

    /**
     * Makes the same status change as updateOrderStatus, but through the list-form call: a
     * one-element list holding the current order's id, the status and the note. The local variable
     * shadows the field, so the id is read through this.freeToolsLiveStoreOrderData.
     */
    private void updateOrderStatusBulk(String status,String rejectionNote) {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsLiveStoreClient(getActivity()).create(FreeToolsService.class);
        FreeToolsLiveStoreOrderListResponse freeToolsLiveStoreOrderListResponse = new FreeToolsLiveStoreOrderListResponse();
        ArrayList<FreeToolsLiveStoreOrderData> freeToolsLiveStoreOrderDataArrayList = new ArrayList<>();
        FreeToolsLiveStoreOrderData freeToolsLiveStoreOrderData = new FreeToolsLiveStoreOrderData();
        freeToolsLiveStoreOrderData.setSelected(null);
        freeToolsLiveStoreOrderData.setId(this.freeToolsLiveStoreOrderData.getId());
        freeToolsLiveStoreOrderData.setStatus(status);
        freeToolsLiveStoreOrderData.setRejectionNote(rejectionNote);
        freeToolsLiveStoreOrderDataArrayList.add(freeToolsLiveStoreOrderData);
        freeToolsLiveStoreOrderListResponse.setFreeToolsLiveStoreOrderDataArrayList(freeToolsLiveStoreOrderDataArrayList);
        Call<SuccessAndMessageResponseOnly> reply = freeToolsService.updateStoreOrderStatus(preferences.getAccessToken(), freeToolsLiveStoreOrderListResponse);
        CustomLog.e("Chef Buddy", reply.request().url().toString());
        final ProgressDialog progressBar = new ProgressDialog((getActivity()));
        progressBar.setCancelable(true);
        progressBar.setMessage(((BaseActivity)getActivity()).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressBar.show();
        reply.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                progressBar.dismiss();
                Toast.makeText(getActivity(),((BaseActivity)getActivity()).getFTString("toast_something_wrong", R.string.toast_something_wrong),Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {

                progressBar.dismiss();
                if (response != null && response.isSuccessful()) {

                    refreshList();
                    if(getActivity() instanceof FreeToolsStoreOrdersActivity) {
                        ((FreeToolsStoreOrdersActivity)getActivity()).updateCounts();
                    }
                }

            }
        });
    }

    /**
     * Starts accepting a tapped order without the delivery-charge sheet. The application-wide
     * progress dialog is shown here and hidden by whichever later callback ends the flow: the
     * lookup, the buyer creation or the order post.
     */
    @Override
    public void acceptClicked(Object o) {

        freeToolsLiveStoreOrderData = (FreeToolsLiveStoreOrderData) o;

        FoodyBuddyApplication.showProgressDialog(((BaseActivity)getActivity()).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        if (freeToolsLiveStoreOrderData.getBuyer() != null && freeToolsLiveStoreOrderData.getBuyer().getContact() != null && freeToolsLiveStoreOrderData.getBuyer().getContact().getPhone() != null) {
            getBuyerByPhone(freeToolsLiveStoreOrderData.getBuyer().getContact().getPhone());
        } else {
            if(freeToolsLiveStoreOrderData.getFreetoolServiceBuyerName() != null && freeToolsLiveStoreOrderData.getFreetoolServiceBuyerName().length() > 0) {
                addNewBuyer(freeToolsLiveStoreOrderData.getFreetoolServiceBuyerName(),null);
            } else {
                addNewBuyer(freeToolsLiveStoreOrderData.getBuyerName(),null);
            }
        }
    }

    /**
     * Remembers the tapped order and opens the reject sheet. onViewCreated must already have built
     * that sheet.
     */
    @Override
    public void declineClicked(Object o) {
        freeToolsLiveStoreOrderData = (FreeToolsLiveStoreOrderData) o;
        addNoteRejectedOrderBottomSheet.show();

    }

    /**
     * Joins the ids of the ticked orders with commas and deletes them in one request. HashMap
     * order is unspecified, so ids "a" and "b" may be sent as "a,b" or as "b,a". With nothing
     * ticked, the string stays null.
     */
    public void deleteOrderIds() {
        String deleteIds = null;
        for (Map.Entry<String,FreeToolsLiveStoreOrderData> entry : selectedMap.entrySet()) {
            String key = entry.getKey();
            if(deleteIds != null) {
                deleteIds = deleteIds+","+key;
            } else {
                deleteIds = key;
            }
        }
        deleteOrder(deleteIds);
    }

    /**
     * Turns on multi-select in the adapter. It needs the adapter created by findViews, so it can
     * be called only after onViewCreated.
     */
    public void enableMultiSelect() {
        freeToolsLiveStoreOrdersAdapter.setEnableMultiSelect(true);
    }

    /**
     * Fetches a message count and shows the alert banner only when the count is above zero, with
     * text such as "3 " followed by the attempts string. A zero count writes "0 " and that string,
     * and hides the banner.
     */
    public void getOrdersCountHeader() {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsLiveStoreClient(getActivity()).create(FreeToolsService.class);
        Call<FreeToolsLiveStoreWhatsAppMessageCountResponse> reply = freeToolsService.getStoreWhatsAppMessageCount(new Preferences(mContext).getAccessToken(), new Preferences(mContext).getUserID());
        FoodyBuddyApplication.showProgressDialog(((BaseActivity)getActivity()).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        reply.enqueue(new Callback<FreeToolsLiveStoreWhatsAppMessageCountResponse>() {
            @Override
            public void onFailure(Call<FreeToolsLiveStoreWhatsAppMessageCountResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(mContext,((BaseActivity)getActivity()).getFTString("toast_something_wrong", R.string.toast_something_wrong),Toast.LENGTH_SHORT).show();
                CustomLog.e("Error Orders Count", t.toString());
            }

            @Override
            public void onResponse(Call<FreeToolsLiveStoreWhatsAppMessageCountResponse> call, Response<FreeToolsLiveStoreWhatsAppMessageCountResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null) {

                    if (response.body().getWhatsAppMessageCount() != null && response.body().getWhatsAppMessageCount()>0) {
                        alertLayout.setVisibility(View.VISIBLE);
                        tipText.setText(response.body().getWhatsAppMessageCount() +" "+
                                ((BaseActivity)getActivity()).getFTString("ftso_no_of_attempts_made", R.string.ftso_no_of_attempts_made));

                    } else {
                        tipText.setText(response.body().getWhatsAppMessageCount() +" "+
                                ((BaseActivity)getActivity()).getFTString("ftso_no_of_attempts_made", R.string.ftso_no_of_attempts_made));
                        alertLayout.setVisibility(View.GONE);
                    }

                } else {
                    Toast.makeText(mContext,((BaseActivity)getActivity()).getFTString("toast_something_wrong", R.string.toast_something_wrong),Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Adds the tapped order to selectedMap or removes it, according to its selected flag. It then
     * tells the activity whether any order is ticked, so the activity can set the bulk-action text
     * alpha.
     */
    @Override
    public void itemSelectClicked(Object o) {
        freeToolsLiveStoreOrderData = (FreeToolsLiveStoreOrderData) o;
        if(freeToolsLiveStoreOrderData.getSelected()) {
            selectedMap.put(freeToolsLiveStoreOrderData.getId(), freeToolsLiveStoreOrderData);
        } else {
            selectedMap.remove(freeToolsLiveStoreOrderData.getId());
        }

        if(getActivity() instanceof FreeToolsStoreOrdersActivity) {
            if(selectedMap.size() > 0) {
                ((FreeToolsStoreOrdersActivity)getActivity()).setBulkActionTextAlpha(true);
            } else {
                ((FreeToolsStoreOrdersActivity)getActivity()).setBulkActionTextAlpha(false);
            }
        }
    }

    /**
     * Converts the current store order into the posted order's data. The buyer must already be
     * set, because its id and user id are copied first. Both callers run this after
     * getBuyerByPhone or addNewBuyer has stored the buyer id.
     */
    public void liveStoreOrderToFTOrderRequestData() {

        freeToolsPostOrderData = new FreeToolsPostOrderData();

        freeToolsPostOrderData.setBuyerId(freeToolsLiveStoreOrderData.getBuyer().getBuyerId());
        freeToolsPostOrderData.setBuyerUserId(freeToolsLiveStoreOrderData.getBuyer().getUserId());
        // The time is read only when delivery details are present. It becomes local "yyyy-MM-dd
        // HH:mm:ss", or null if it does not match the ISO pattern with milliseconds.
        if (freeToolsLiveStoreOrderData.getDeliveryDetails() != null) {
            freeToolsPostOrderData.setDeliveryStartTime(getLocalTimeFromLiveStoreDateString(freeToolsLiveStoreOrderData.getDeliveryDetails().getTime()));
        }
        // A delivery charge is copied only when it is above zero, so 0 or null leaves the field
        // unset.
        if (freeToolsLiveStoreOrderData.getDeliveryCharge() != null && freeToolsLiveStoreOrderData.getDeliveryCharge() > 0) {
            freeToolsPostOrderData.setDeliveryCharge(freeToolsLiveStoreOrderData.getDeliveryCharge());
        }
        if (freeToolsLiveStoreOrderData.getDeliveryDetails() != null && freeToolsLiveStoreOrderData.getDeliveryDetails().getAddress() != null && freeToolsLiveStoreOrderData.getDeliveryDetails().getAddress().length() > 0) {
            // A mode of "pick_up" in any letter case sends the address as the pickup address. Any
            // other mode, or no mode, sends it as the delivery address. An empty address is sent
            // as neither.
            if (freeToolsLiveStoreOrderData.getDeliveryDetails().getMode() != null && freeToolsLiveStoreOrderData.getDeliveryDetails().getMode().equalsIgnoreCase("pick_up")) {
                freeToolsPostOrderData.setPickupAddress(freeToolsLiveStoreOrderData.getDeliveryDetails().getAddress());
            } else {
                freeToolsPostOrderData.setDeliveryAddress(freeToolsLiveStoreOrderData.getDeliveryDetails().getAddress());
            }
        }

        ArrayList<FreeToolsPostOrderMenuItem> freeToolsPostOrderMenuItems = new ArrayList<>();
        ArrayList<FreeToolsPostMenuItemRequestData> freeToolsPostMenuItemRequestDataArrayList = new ArrayList<>();

        FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData;
        // Each store item becomes one posted menu item with its menu item id, quantity and unit
        // price. getStoreItems must not be null, and each item must have item details.
        for (FreeToolsLiveStoreMenuItems storeItem : freeToolsLiveStoreOrderData.getStoreItems()) {

            freeToolsPostMenuItemRequestData = new FreeToolsPostMenuItemRequestData(storeItem.getItemName(), null, storeItem.getItemDetails().getMenuItemId());
            freeToolsPostMenuItemRequestData.setQuantity(storeItem.getQuantity());
            if (storeItem.getPrice() != null) {
                freeToolsPostMenuItemRequestData.setPrice(storeItem.getPrice());
            } else {
                freeToolsPostMenuItemRequestData.setPrice(0);
            }


            FreeToolsPostOrderMenuItem freeToolsPostOrderMenuItem = new FreeToolsPostOrderMenuItem();
            freeToolsPostOrderMenuItem.setId(storeItem.getItemDetails().getMenuItemId());
            freeToolsPostOrderMenuItem.setQuantity(storeItem.getQuantity());
            // The unit price is rounded to a whole number: 49.5 gives 50 and 49.4 gives 49. A
            // missing price sends 0.
            freeToolsPostOrderMenuItem.setUnitPriceAtOrder(storeItem.getPrice() != null ? Math.round(storeItem.getPrice()) : 0);

            if (storeItem.getVariants() != null && storeItem.getVariants().size() > 0) {
                List<PostOrderVariantData> freeToolsPostOrderVariantDataArrayList = new ArrayList<>();
                List<MenuItemVariantResponseData> menuItemVariantResponseDataArrayList = new ArrayList<>();
                PostOrderVariantData freeToolsPostOrderVariantData;
                MenuItemVariantResponseData menuItemVariantResponseData;
                // Each variant becomes a posted variant with its own id, price and quantity, left
                // unrounded unlike the parent item's price. It also becomes a display record
                // marked as selected.
                for(FreeToolsLiveStoreItemVariants freeToolsLiveStoreItemVariants : storeItem.getVariants()) {

                    freeToolsPostOrderVariantData = new PostOrderVariantData();
                    freeToolsPostOrderVariantData.setId(freeToolsLiveStoreItemVariants.getItemDetails().getMenuItemId());
                    freeToolsPostOrderVariantData.setUnitPriceAtOrder(freeToolsLiveStoreItemVariants.getPrice());
                    freeToolsPostOrderVariantData.setQuantity(freeToolsLiveStoreItemVariants.getQuantity());
                    freeToolsPostOrderVariantDataArrayList.add(freeToolsPostOrderVariantData);

                    menuItemVariantResponseData = new MenuItemVariantResponseData();
                    menuItemVariantResponseData.setId(freeToolsLiveStoreItemVariants.getItemDetails().getMenuItemId());
                    menuItemVariantResponseData.setQuantity(freeToolsLiveStoreItemVariants.getQuantity());
                    menuItemVariantResponseData.setName(freeToolsLiveStoreItemVariants.getItemName());
                    menuItemVariantResponseData.setPrice(freeToolsLiveStoreItemVariants.getPrice());
                    // Only the exact upper-case "VEG" marks a variant as veg. "veg", or any other
                    // value, marks it as non-veg.
                    if (freeToolsLiveStoreItemVariants.getItemDetails().getFoodType() != null && !freeToolsLiveStoreItemVariants.getItemDetails().getFoodType().isEmpty() && freeToolsLiveStoreItemVariants.getItemDetails().getFoodType().equals("VEG")) {
                        menuItemVariantResponseData.setVeg(true);
                    } else {
                        menuItemVariantResponseData.setVeg(false);
                    }
                    menuItemVariantResponseData.setSelected(true);
                    menuItemVariantResponseDataArrayList.add(menuItemVariantResponseData);
                }

                freeToolsPostOrderMenuItem.setVariants(freeToolsPostOrderVariantDataArrayList);
                freeToolsPostMenuItemRequestData.setVariants(menuItemVariantResponseDataArrayList);

            }
            freeToolsPostOrderMenuItems.add(freeToolsPostOrderMenuItem);
            freeToolsPostMenuItemRequestDataArrayList.add(freeToolsPostMenuItemRequestData);
        }

        // The posted menu item list becomes the order's items; postFTOrder adds the remaining
        // fields before sending.
        freeToolsPostOrderData.setMenuItems(freeToolsPostOrderMenuItems);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.free_tools_store_orders_fragment, container, false);
    }

    /**
     * Reads the tab position before anything else, because findViews and the sheet builders depend
     * on it. findViews creates the adapter that initRecyclerView attaches, and every sheet exists
     * once this method returns, which the click callbacks rely on.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, position keeps its default of 0, the pending tab.
        if(getArguments() != null) {
            this.position = getArguments().getInt("position");
        }

        findViews(view);
        initRecyclerView();
        initBottomSheetStoreOrdersOptions();
        initBottomSheetAcceptOrder();
        initBottomSheetAddNoteRejectedOrder();
        initBottomCannotDeleteOrder();
    }

    /**
     * Ignores any object that is not an order. Otherwise it remembers the order and opens the
     * options sheet for it.
     */
    @Override
    public void optionsClicked(Object o) {
        if (o instanceof FreeToolsLiveStoreOrderData) {
            freeToolsLiveStoreOrderData = (FreeToolsLiveStoreOrderData) o;
            if (storeOrdersOptionsBottomSheet != null) {
                storeOrdersOptionsBottomSheet.show();
            }
        }
    }



    /**
     * Starts over from page 1. It resets the page, turns paging back on and zeroes previousTotal
     * so the new first page counts as growth, then requests the message count and the first page.
     */
    public void refreshList() {
        this.page = 1;

        loadMore = true;

        previousTotal = 0;

        getOrdersCountHeader();
        getStoreOrders();
    }


    /**
     * Uses the same UTC parse as the one-argument overload but formats with the given pattern in
     * the device zone. postFTOrder passes "dd MMM". On a UTC+02:00 device a time of 23:30Z falls
     * on the next local day, so that day is the one shown. Any parse failure returns null.
     */
    private String getLocalTimeFromLiveStoreDateString(String liveStoreTime, String dateFormat) {

        SimpleDateFormat sdf_utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        sdf_utc.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date date = null;
        try {
            date = sdf_utc.parse(liveStoreTime);
            SimpleDateFormat sdf_local = new SimpleDateFormat(dateFormat);
            sdf_local.setTimeZone(TimeZone.getDefault());
            return sdf_local.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Formats a date as the day number, then the given suffix as quoted literal text, then the
     * short month name. With the suffix "st", the first day of a month shows as "1st" followed by
     * the month abbreviation. Any failure returns null.
     */
    private String formatDateToFreeToolsDayString(Date date, String day) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("d'" + day + "' MMM");
            CustomLog.e("Arlo >>>", "Server Date yyyy-MM-dd : " + sdf.format(date));
            return sdf.format(date);
        } catch (Exception e) {
            CustomLog.e("Arlo >>>", "Exception formatting date : " + e);
        }
        return null;
    }


}

/*
 * Lets the user pick a buyer for an order, search buyers, or add new buyers from the device
 * contacts or by hand. Buyer data comes from the free-tools REST service through Retrofit calls
 * made in getBuyerList, addNewBuyer, addMultipleBuyers and uploadImage. Results are shown through
 * a FreeToolsBuyersAdapter that calls back onSelect/deSelect. These callbacks keep
 * freeToolsSelectedBuyer and freeToolsPostOrderData's buyer id in step, and onProceedClick checks
 * both. Intent extras read in onCreate decide the mode: selection list or search-only, and which
 * order flow Proceed leads to. Contact picks, added buyers and permission grants come back through
 * onActivityResult and onRequestPermissionsResult, which feed the same add-and-search path.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleRelativeLayout;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsBuyersAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsBuyerSelectionListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsAddMultipleBuyersRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsAddNewBuyerObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsAddNewBuyerRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyer;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyerAddress;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyerObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsEventTrackerPayload;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostOrderData;
import com.dortarel.chefbuddy.retrofit.pojo.PostFileAndFetchUrlResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsAddMultipleBuyersResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsBuyerListResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsLiveStoreOrderData;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsStoreFrontOrder;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.onegravity.contactpicker.contact.Contact;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FreeToolsBuyerSearchActivity extends BaseActivity implements View.OnClickListener, FreeToolsBuyerSelectionListener {
        private Toolbar foodyBuddyToolbar;
        private TextView searchTextView;
        private ImageView closeIcon;
        private LinearLayout searchLayout, searchTopBarLayout, titleBarLayout;
        private ImageView back;
        private TextView addBuyerText;
        private AppCompatEditText searchAll;
        private RecyclerView buyerItemList;
        private TextView cancelText;
        private RobotoMediumTextView addManually;
        private LinearLayoutManager mLayoutManager;
        private LinearLayout toastMsgLayout;
        private RobotoMediumTextView warningText;
        private RobotoMediumTextView okay;
        private TextView proceed;
        /**
         * When true the screen opens as a selectable list with a Proceed button and the full buyer
         * list loaded. When false it opens straight into the search bar with Proceed hidden, and
         * closing the search finishes the screen. Set once from the intent in onCreate before
         * findViews, which reads it to build the adapter.
         */
        private Boolean showSelection = Boolean.FALSE;
        private BottomSheetDialog successBottomSheetDialog, addBuyerBottomSheetDialog;
        private FreeToolsBuyersAdapter freeToolsBuyersAdapter;
        private BottomSheetDialog selectQuantityForMenuItem;
        private TextView successHeaderText;
        private View successSheetView, addBuyerSheetView;
        /**
         * Buyer currently chosen in the list, or null. It is set only by onSelect and cleared by
         * deDelect's counterpart deSelect. It is kept in step with freeToolsPostOrderData's buyer
         * id, so proceed checks look at both.
         */
        private FreeToolsBuyer freeToolsSelectedBuyer = null;
        /**
         * Text of the last search sent to the server; empty means the paged full list is showing.
         * The text watcher compares new input against it with contains(), and the scroll listener
         * pages only while it is empty.
         */
        private String searchTerm = "";
        /**
         * Accumulated buyers across all loaded pages. On page 1 it is replaced by the response
         * list, and on later pages new buyers are appended to it before the adapter is refilled
         * from it.
         */
        private ArrayList<FreeToolsBuyer> freeToolsBuyerArrayList = new ArrayList<>();
        private ArrayList<FreeToolsBuyer> tempList = new ArrayList<>();
        private LinearLayout noResultsLayout;
        private ImageView sadSmiley;
        private RobotoMediumTextView noResultsTitle;
        private RobotoRegularTextView noResultsText;
        private RobotoMediumTextView addManuallyC;
        private RobotoMediumTextView contactsAccess;
        private int visibleItemCount, totalItemCount, firstVisibleItem;
        /**
         * Order being built; its buyer id is -1 when no buyer is chosen (set in onCreate and
         * deSelect) and the chosen buyer's id after onSelect. Passed on to the next screen or
         * returned as a result.
         */
        private FreeToolsPostOrderData freeToolsPostOrderData = new FreeToolsPostOrderData();
        private FreeToolsStoreFrontOrder freeToolsStoreFrontOrder;
        private FreeToolsLiveStoreOrderData freeToolsLiveStoreOrderData;
        private FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData;
        /**
         * One-based page for the unfiltered buyer list. It is reset to 1 whenever the list is
         * reloaded from the top or a search runs, and incremented by the scroll listener before it
         * requests the next page.
         */
        private Integer page = 1;
        /**
         * Whether the scroll listener may request another page. It turns false after a failed or
         * empty response, since an empty page marks the end of the data, and back to true after
         * any page that returns buyers.
         */
        private boolean loadMore = true;
        /**
         * Item count seen when the last page finished loading. The scroll listener uses it to
         * notice that new rows have arrived. It must be reset to 0 together with page, or a
         * smaller fresh list would never clear the loading flag.
         */
        private int previousTotal = 0;
        /**
         * True while a page request is considered in flight. It starts true so the first page's
         * arrival is what arms paging. The scroll listener clears it once the item count grows
         * past previousTotal.
         */
        private boolean loading = true;
        /**
         * How many rows before the end of the list the next page is requested; see the scroll
         * listener for a worked example.
         */
        private int visibleThreshold = 3;
        /**
         * Pick which order flow Proceed continues into. Storefront is checked first, then live
         * store, then a menu item, then the plain add-items flow; isFromPendingOrder overrides all
         * of them.
         */
        private Boolean storeFrontOrderConfirmation = Boolean.FALSE, liveStoreOrderConfirmation = Boolean.FALSE;
        /**
         * Request code for the runtime READ_CONTACTS request made from the permission dialog;
         * matched in onRequestPermissionsResult.
         */
        private static final int PERMISSIONS_REQUEST_READ_CONTACTS = 10011;
        /**
         * Request code matched in onActivityResult for a single contact returned as a contacts
         * content URI.
         */
        private static final int RESULT_PICK_CONTACT = 10012;
        /**
         * Name and phone of the contact being added, held in fields because uploadImage finishes
         * asynchronously and then calls addNewBuyer, which reads them.
         */
        private String phoneNo = null, name = null;
        /**
         * Photo URI string of the contact being added; when non-null, uploadImage turns it into a
         * cached image file before the buyer is created.
         */
        private String photoUri = null;
        private File imageFile = null;
        private boolean isFromPendingOrder = false;
        /**
         * Optional time range read from the intent and forwarded unchanged to every buyer list
         * request.
         */
        private String orderTimeStart = null, orderTimeEnd = null;
        /**
         * When true, buyer list requests pass true as their last argument; otherwise they pass
         * null.
         */
        private boolean isSmartScanAvailable =false;

        /**
         * Hides the add-buyer sheet first so it does not stay behind the permission dialog or the
         * next screen. On Android 6.0 and later READ_CONTACTS is a runtime permission, so without
         * it an explanation dialog is shown instead of opening the contacts screen. Earlier
         * versions grant it at install, so the contacts screen opens directly.
         */
        private void addBuyerFromContacts(View view) {
                if (addBuyerBottomSheetDialog != null) {
                        addBuyerBottomSheetDialog.hide();
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.READ_CONTACTS)
                                != PackageManager.PERMISSION_GRANTED) {
                                displaySlotBuyAlert();
                        } else {
                                navigator.gotoAddContactsActivity(true);
                        }
                } else {
                        navigator.gotoAddContactsActivity(true);
                }
        }

        private void addBuyerManually(View view) {
                if (addBuyerBottomSheetDialog != null) {
                        addBuyerBottomSheetDialog.hide();
                }
                navigator.gotoFreeToolsAddNewBuyerActivity(Boolean.FALSE);
        }

        /**
         * Switches the header from the title bar to the editable search bar, focusing the search
         * field and raising the keyboard. The toolbar is recoloured white to match. The color
         * lookup needs two calls because Resources.getColor with a theme argument exists only from
         * Android 6.0.
         */
        private void showSearchBar(View view) {
                searchTopBarLayout.setVisibility(View.VISIBLE);
                showKeyBoard();
                titleBarLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        foodyBuddyToolbar.setBackgroundColor(getResources().getColor(R.color.ef_white, null));
                } else {
                        foodyBuddyToolbar.setBackgroundColor(getResources().getColor(R.color.ef_white));
                }
        }

        /**
         * In selection mode, leaves search and reloads the full list from page 1. The adapter, the
         * accumulated list and the paging counters are all cleared first so old search hits are
         * not mixed with the first page. Outside selection mode the search bar is the whole
         * screen, so closing it finishes the activity.
         */
        private void closeSearch(View view) {
                if (showSelection) {
                        searchTerm = "";
                        if (freeToolsBuyersAdapter != null) {
                                freeToolsBuyersAdapter.clear();
                        }
                        if (freeToolsBuyerArrayList != null) {
                                freeToolsBuyerArrayList.clear();
                        }
                        page = 1;
                        previousTotal = 0;
                        getBuyerList("");
                        searchTopBarLayout.setVisibility(View.GONE);
                        hideSoftKeyboard();
                        titleBarLayout.setVisibility(View.VISIBLE);
                        searchLayout.setVisibility(View.VISIBLE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                foodyBuddyToolbar.setBackgroundColor(getResources().getColor(R.color.primary, null));
                        } else {
                                foodyBuddyToolbar.setBackgroundColor(getResources().getColor(R.color.primary));
                        }
                } else {
                        finish();
                }
        }

        private void onBackClick(View view) {
                onBackPressed();
        }


        private void showAddBuyerSheet(View view) {
                if (addBuyerBottomSheetDialog != null) {
                        addBuyerBottomSheetDialog.show();
                }
        }

        private void showAddBuyerSheetFromText(View view) {
                if (addBuyerBottomSheetDialog != null) {
                        addBuyerBottomSheetDialog.show();
                }
        }


        /**
         * Bound to the okay button of the message banner. Hiding the banner and reloading from
         * page 1 with paging re-enabled makes buyers that were just bulk-added show up in the
         * list.
         */
        private void retryLoadBuyers(View view) {
                if (toastMsgLayout != null) {
                        toastMsgLayout.setVisibility(View.GONE);
                }
                page = 1;
                previousTotal = 0;
                loadMore = true;
                getBuyerList("");
        }

        /**
         * Continues the flow chosen by the intent. Coming from a pending order, the order data and
         * selected buyer are returned to the caller with RESULT_OK, with no check that a buyer was
         * picked. Otherwise each branch needs a real selection: a non-null buyer and an order
         * buyer id that is neither null nor -1. The menu-item branch is the exception and opens
         * the quantity sheet directly. Missing selection shows a toast rather than disabling the
         * button, because onSelect and deSelect only change its alpha.
         */
        private void onProceedClick(View view) {
                if (isFromPendingOrder) {
                        Intent intent = new Intent();
                        intent.putExtra("freeToolsPostOrderData", (Parcelable) freeToolsPostOrderData);
                        intent.putExtra("freeToolsSelectedBuyer", freeToolsSelectedBuyer);
                        setResult(RESULT_OK, intent);
                        finish();
                } else {
                        if (storeFrontOrderConfirmation) {
                                // Both conditions are checked because the buyer object and the
                                // order's buyer id are set separately, in onSelect/deSelect and
                                // onCreate.
                                if (freeToolsSelectedBuyer != null && freeToolsPostOrderData.getBuyerId() != null && freeToolsPostOrderData.getBuyerId() != -1) {
                                        CustomLog.e("Sam >>>", "freeToolsSelectedBuyer.getNotes() : " + freeToolsSelectedBuyer.getNotes());
                                        BaseActivity.trackFreeToolsEvent("cb_smartmenu_buyer_selected", preferences.getAccessToken(), preferences.getUserID(), this.mContext);
                                        BaseActivity.trackFreeToolsEvent("cb_smartmenu_order_proceedtoreview", preferences.getAccessToken(), preferences.getUserID(), this.mContext);
                                        navigator.gotoFreeToolsCreateOrderPreviewActivity(freeToolsStoreFrontOrder, storeFrontOrderConfirmation, freeToolsSelectedBuyer);
                                } else {
                                        Toast.makeText(this, getFTString("select_buyer_to_proceed", R.string.select_buyer_to_proceed), Toast.LENGTH_SHORT).show();
                                }
                        } else if (liveStoreOrderConfirmation) {
                                if (freeToolsSelectedBuyer != null && freeToolsPostOrderData.getBuyerId() != null && freeToolsPostOrderData.getBuyerId() != -1) {
                                        CustomLog.e("Sam >>>", "freeToolsSelectedBuyer.getNotes() : " + freeToolsSelectedBuyer.getNotes());
                                        BaseActivity.trackFreeToolsEvent("cb_store_buyer_selected", preferences.getAccessToken(), preferences.getUserID(), this.mContext);
                                        BaseActivity.trackFreeToolsEvent("cb_store_proceedtoreview", preferences.getAccessToken(), preferences.getUserID(), this.mContext);
                                        navigator.gotoFreeToolsCreateOrderPreviewActivity(freeToolsLiveStoreOrderData, storeFrontOrderConfirmation, liveStoreOrderConfirmation, freeToolsSelectedBuyer);
                                } else {
                                        Toast.makeText(this, getFTString("select_buyer_to_proceed", R.string.select_buyer_to_proceed), Toast.LENGTH_SHORT).show();
                                }
                        } else if(freeToolsPostMenuItemRequestData != null){
                                if (preferences.getIsSSProductPn()) {
                                        FreeToolsEventTrackerPayload payload = new FreeToolsEventTrackerPayload();
                                        payload.setMenuItemId(freeToolsPostMenuItemRequestData.getId() + "");
                                        trackFreeToolsEvent("ss_pn_product_add_order_customer_selected", preferences.getAccessToken(), preferences.getUserID(), this.mContext, payload);
                                }
                                initSelectQuantityForMenuItem();
                        }else{
                                // Default flow: go to the add-menu-items screen with the order and
                                // buyer, and prepare the success sheet's header with the buyer's
                                // name. successHeaderText exists only after initSuccessBottomSheet
                                // has run in onCreate.
                                if (freeToolsSelectedBuyer != null && freeToolsPostOrderData.getBuyerId() != null && freeToolsPostOrderData.getBuyerId() != -1) {
                                        CustomLog.e("Sam >>>", "freeToolsSelectedBuyer.getNotes() : " + freeToolsSelectedBuyer.getNotes());
                                        navigator.gotoFreeToolsAddMenuItemsToOrderActivity(freeToolsPostOrderData, freeToolsSelectedBuyer);
                                        successHeaderText.setText(String.format(getFTString("name_added_as_buyer", R.string.name_added_as_buyer), freeToolsSelectedBuyer.getFullName()));
                                } else {
                                        Toast.makeText(this, getFTString("select_buyer_to_proceed", R.string.select_buyer_to_proceed), Toast.LENGTH_SHORT).show();
                                }
                        }
                }
        }

        /**
         * Emptying the field fires the text watcher with length 0, which resets paging and reloads
         * the full list; this method does not request anything itself.
         */
        private void clearSearchText(View view) {
                if (searchAll.getText() != null) {
                        searchAll.setText("");
                }
        }

        /**
         * Same permission gate as addBuyerFromContacts, reached from the no-results layout rather
         * than from the add-buyer sheet.
         */
        private void onContactsAccessClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Marshmallow+
                        if (checkSelfPermission(Manifest.permission.READ_CONTACTS) !=
                                PackageManager.PERMISSION_GRANTED) {
                                displaySlotBuyAlert();
                        } else {
                                navigator.gotoAddContactsActivity(true);
                        }
                } else {
                        // Pre-Marshmallow
                        navigator.gotoAddContactsActivity(true);
                }
        }


        /**
         * Posts several buyers in one request and reports the outcome in the in-page banner rather
         * than a toast. Example: three buyers returned fill the plural message with the count 3;
         * one buyer fills the single message with that buyer's name. A response with zero or no
         * added buyers changes nothing on screen. The banner is skipped once the activity is
         * finishing, since its views may be going away.
         */
        private void addMultipleBuyers(FreeToolsAddMultipleBuyersRequestObject freeToolsAddMultipleBuyersRequestObject) {
                Retrofit retrofit = NodeTSApiClient.getFreeToolsClient(this);
                FreeToolsService service = retrofit.create(FreeToolsService.class);
                Preferences prefs = new Preferences(this);
                Preferences pref = new Preferences(this);
                Call<FreeToolsAddMultipleBuyersResponse> call1 = service.addNewBuyers(prefs.getAccessToken(), pref.getUserID(), freeToolsAddMultipleBuyersRequestObject);
                CustomLog.e("Chef Buddy", call1.request().url().toString());
                // The spinner is cancelable, so the user can dismiss it while the request keeps
                // running; each callback dismisses it again, which is harmless if already gone.
                final ProgressDialog mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setCancelable(true);
                mProgressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mProgressDialog.show();
                call1.enqueue(new Callback<FreeToolsAddMultipleBuyersResponse>() {
                        @Override
                        public void onFailure(Call<FreeToolsAddMultipleBuyersResponse> call, Throwable t) {
                                mProgressDialog.dismiss();
                                CustomLog.e("Error posting answer : ", t.toString());
                                Toast.makeText(FreeToolsBuyerSearchActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(Call<FreeToolsAddMultipleBuyersResponse> call,
                                               Response<FreeToolsAddMultipleBuyersResponse> response) {
                                mProgressDialog.dismiss();
                                // Any missing layer of the response counts as a failed add and
                                // shows a toast.
                                if (response == null || !response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                                        Toast.makeText(FreeToolsBuyerSearchActivity.this, getFTString("error_adding_buyer", R.string.error_adding_buyer), Toast.LENGTH_SHORT).show();
                                } else {
                                        if (!isFinishing()) {
                                                if (response.body().getData().getAddedBuyers() != null && response.body().getData().getAddedBuyers().size() > 1) {
                                                        warningText.setText(String.format(getFTString("ftsb_added_buyers_success", R.string.ftsb_added_buyers_success), response.body().getData().getAddedBuyers().size()));
                                                        toastMsgLayout.setVisibility(View.VISIBLE);
                                                } else {
                                                        if (response.body().getData().getAddedBuyers() != null && response.body().getData().getAddedBuyers().size() == 1) {
                                                                warningText.setText(String.format(getFTString("ftsb_buyer_added_to_list", R.string.ftsb_buyer_added_to_list), response.body().getData().getAddedBuyers().get(0).getFullName()));
                                                                toastMsgLayout.setVisibility(View.VISIBLE);
                                                        }
                                                }
                                        }

                                }
                        }
                });
        }

        /**
         * Creates one buyer from the name and phoneNo fields, with an optional uploaded image file
         * name; the request is built even if a setter throws, since that exception is swallowed.
         * On success the screen switches to search mode showing the new buyer's name. On failure
         * it shows the server's message when the body has one, and a generic error otherwise.
         */
        private void addNewBuyer(String imageFileName) {
                Retrofit retrofit = NodeTSApiClient.getFreeToolsClient(this);
                FreeToolsService service = retrofit.create(FreeToolsService.class);
                FreeToolsAddNewBuyerObject freeToolsAddNewBuyerObject = new FreeToolsAddNewBuyerObject();
                FreeToolsBuyerAddress freeToolsBuyerAddress = new FreeToolsBuyerAddress();
                FreeToolsAddNewBuyerRequestObject freeToolsAddNewBuyerRequestObject = new FreeToolsAddNewBuyerRequestObject();
                try {
                        freeToolsAddNewBuyerObject.setFullName(name);
                        freeToolsAddNewBuyerObject.setPhone(phoneNo);
                        freeToolsAddNewBuyerObject.setimageFileName(imageFileName);
                        freeToolsAddNewBuyerObject.setSourceId(1);
                        freeToolsAddNewBuyerRequestObject.setBuyer(freeToolsAddNewBuyerObject);
                } catch (Exception ignored) {

                }
                Preferences prefs = new Preferences(this);
                Preferences pref = new Preferences(this);
                Call<FreeToolsBuyerObject> call1 = service.addNewBuyer(prefs.getAccessToken(), pref.getUserID(), freeToolsAddNewBuyerRequestObject);
                CustomLog.e("Chef Buddy", call1.request().url().toString());
                final ProgressDialog mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setCancelable(true);
                mProgressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mProgressDialog.show();
                call1.enqueue(new Callback<FreeToolsBuyerObject>() {
                        @Override
                        public void onFailure(Call<FreeToolsBuyerObject> call, Throwable t) {
                                mProgressDialog.dismiss();
                                Toast.makeText(FreeToolsBuyerSearchActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(Call<FreeToolsBuyerObject> call,
                                               Response<FreeToolsBuyerObject> response) {
                                mProgressDialog.dismiss();
                                if (response == null || !response.isSuccessful() || response.body() == null || response.body().getData() == null || response.body().getData().getBuyer() == null) {
                                        if (response != null && response.body() != null && response.body().getMessage() != null) {
                                                Toast.makeText(FreeToolsBuyerSearchActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                        } else {
                                                Toast.makeText(FreeToolsBuyerSearchActivity.this, getFTString("error_adding_buyer", R.string.error_adding_buyer), Toast.LENGTH_SHORT).show();
                                        }
                                } else {
                                        if (!isFinishing()) {
                                                // searchTerm is set before setText on purpose. The
                                                // text watcher then sees input already contained in
                                                // searchTerm and skips its own request, leaving the
                                                // single explicit getBuyerList call below to run the
                                                // search.
                                                searchTerm = response.body().getData().getBuyer().getFullName();
                                                searchTopBarLayout.setVisibility(View.VISIBLE);
                                                titleBarLayout.setVisibility(View.GONE);
                                                searchLayout.setVisibility(View.GONE);
                                                showKeyBoard();
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                        foodyBuddyToolbar.setBackgroundColor(getResources().getColor(R.color.ef_white, null));
                                                } else {
                                                        foodyBuddyToolbar.setBackgroundColor(getResources().getColor(R.color.ef_white));
                                                }
                                                searchAll.setText(searchTerm);
                                                getBuyerList(searchTerm);
                                        }
                                }
                        }
                });
        }


        private void onAddManuallyClick(View view) {
                navigator.gotoFreeToolsAddNewBuyerActivity(Boolean.FALSE);
        }

        /**
         * Lowers the menu item's quantity by one but never below 1. Example: 3 becomes 2, while 1
         * stays 1 and the label is left unchanged. The value lives in
         * freeToolsPostMenuItemRequestData, so the confirm step sends whatever the sheet last
         * showed.
         */
        private void decreaseQuantity(RobotoMediumTextView quantityInCart, View view) {
                if (freeToolsPostMenuItemRequestData.getQuantity() > 1) {
                        int quantity = freeToolsPostMenuItemRequestData.getQuantity() - 1;
                        freeToolsPostMenuItemRequestData.setQuantity(quantity);
                        quantityInCart.setText(String.valueOf(quantity));
                }
        }

        /**
         * Builds a non-cancelable explanation dialog with allow and cancel buttons. Only the allow
         * button triggers the system READ_CONTACTS request, and its result arrives in
         * onRequestPermissionsResult. The version check inside repeats the caller's check because
         * requestPermissions exists only from Android 6.0.
         */
        private void displaySlotBuyAlert() {
                LayoutInflater layoutInflater = LayoutInflater.from(this);
                View promptView = layoutInflater.inflate(R.layout.hub_level_custom_dialog_layout, null);
                TextView title = (TextView) promptView.findViewById(R.id.title);
                TextView description = (TextView) promptView.findViewById(R.id.desc);
                TextView cta = (TextView) promptView.findViewById(R.id.cta);
                TextView cancel = (TextView) promptView.findViewById(R.id.cancel);
                title.setText(getFTString("ftsb_dialog_access_contacts", R.string.ftsb_dialog_access_contacts));
                description.setText(getFTString("ftsb_dialog_access_contact_msg", R.string.ftsb_dialog_access_contact_msg));
                cta.setText(getFTString("ftsb_dialog_access_contact_allow", R.string.ftsb_dialog_access_contact_allow));
                cancel.setText(getFTString("ftsb_dialog_access_contact_cancel", R.string.ftsb_dialog_access_contact_cancel));

                final Dialog dialog = new Dialog(this);
                dialog.setContentView(promptView);
                dialog.show();

                // The window size is set after show(), when the dialog's window has its layout, so
                // the dialog spans the screen width.
                dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);

                cta.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                dialog.dismiss();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        requestPermissions(
                                                new String[]{Manifest.permission.READ_CONTACTS}
                                                , PERMISSIONS_REQUEST_READ_CONTACTS);
                                }
                        }
                });

                cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                dialog.dismiss();
                        }
                });
        }

        /**
         * Raises the quantity by one with no upper limit and updates the label passed in from the
         * sheet.
         */
        private void increaseQuantity(RobotoMediumTextView quantityInCart, View view) {
                int quantity = freeToolsPostMenuItemRequestData.getQuantity() + 1;
                freeToolsPostMenuItemRequestData.setQuantity(quantity);
                quantityInCart.setText(String.valueOf(quantity));

        }


        /**
         * Builds the add-buyer bottom sheet once; its two rows lead to the contacts flow and the
         * manual add screen. It is created in onCreate after findViews, so the show methods check
         * it for null.
         */
        private void findAddBuyerBottomSheet() {
                addBuyerSheetView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_free_tools_add_buyer, null);
                RobotoMediumTextView title = (RobotoMediumTextView) addBuyerSheetView.findViewById(R.id.options_header_text);
                RobotoRegularTextView fromContactsText = (RobotoRegularTextView) addBuyerSheetView.findViewById(R.id.addFromContacts);
                RobotoRegularTextView manuallyText = (RobotoRegularTextView) addBuyerSheetView.findViewById(R.id.enterManually);
                title.setText(getFTString("buyer_options", R.string.buyer_options));
                fromContactsText.setText(getFTString("add_from_contacts", R.string.add_from_contacts));
                manuallyText.setText(getFTString("buyer_add_manually", R.string.buyer_add_manually));
                fromContactsText.setOnClickListener(view -> addBuyerFromContacts(view));
                manuallyText.setOnClickListener(view -> addBuyerManually(view));
                addBuyerBottomSheetDialog = new BottomSheetDialog(this);
                addBuyerBottomSheetDialog.setContentView(addBuyerSheetView);

        }

        /**
         * Looks up and wires every view. It must run after the intent extras are read, because
         * showSelection decides the adapter flags and whether Proceed is visible. The adapter's
         * last argument is this activity, which receives onSelect and deSelect.
         */
        private void findViews() {
                searchTextView = findViewById(R.id.searchTextView);
                foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
                searchLayout = findViewById(R.id.searchLayout);
                searchTopBarLayout = findViewById(R.id.searchTopBarLayout);
                titleBarLayout = findViewById(R.id.titleBarLayout);
                searchLayout.setOnClickListener(view -> showSearchBar(view));
                closeIcon = findViewById(R.id.close_icon);
                back = findViewById(R.id.back);
                closeIcon.setOnClickListener(view -> closeSearch(view));
                back.setOnClickListener(view -> onBackClick(view));
                searchAll = findViewById(R.id.searchAll);
                searchAll.setCursorVisible(true);
                cancelText = findViewById(R.id.cancel_text);
                buyerItemList = findViewById(R.id.buyerItemList);
                addBuyerText = findViewById(R.id.addBuyerText);
                addBuyerText.setText(getFTString("ftao_add_new_buyer", R.string.ftao_add_new_buyer));
                addManually = findViewById(R.id.addManually);
                addManually.setOnClickListener(view -> showAddBuyerSheet(view));
                addBuyerText.setOnClickListener(view -> showAddBuyerSheetFromText(view));
                mLayoutManager = new LinearLayoutManager(this);
                buyerItemList.setLayoutManager(mLayoutManager);
                // Selection mode builds the adapter with its second flag false, and search-only
                // mode with it true; the same pair is repeated wherever getBuyerList rebuilds the
                // adapter.
                if (showSelection) {
                        freeToolsBuyersAdapter = new FreeToolsBuyersAdapter(this, false, showSelection, false, this);
                } else {
                        freeToolsBuyersAdapter = new FreeToolsBuyersAdapter(this, true, showSelection, false, this);
                }
                buyerItemList.setAdapter(freeToolsBuyersAdapter);
                toastMsgLayout = findViewById(R.id.toast_msg_layout);
                warningText = findViewById(R.id.warning_text);
                okay = findViewById(R.id.okay);
                okay.setOnClickListener(view -> retryLoadBuyers(view));
                proceed = findViewById(R.id.proceed);
                proceed.setOnClickListener(view -> onProceedClick(view));
                if (showSelection) {
                        proceed.setVisibility(View.VISIBLE);
                } else {
                        proceed.setVisibility(View.GONE);
                }
                cancelText = findViewById(R.id.cancel_text);
                cancelText.setVisibility(View.GONE);
                // Searches as the user types, with a three-character minimum. One or two
                // characters only toggle the clear button; an empty field reloads the paged full
                // list. A new request is sent only when the text is not already inside searchTerm.
                // Example: after searching "anna", deleting back to "ann" sends nothing, while
                // typing "annab" searches again. loadMore is cleared before a search so scrolling
                // does not page while the search runs.
                searchAll.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start,
                                                      int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(final Editable s) {
                                if (s != null) {
                                        if (s.toString().length() > 0) {
                                                cancelText.setVisibility(View.VISIBLE);
                                        } else {
                                                cancelText.setVisibility(View.GONE);
                                        }
                                        if (s.toString().length() >= 3) {
                                                if (!searchTerm.contains(s.toString())) {
                                                        searchTerm = s.toString();
                                                        loadMore = false;
                                                        getBuyerList(searchTerm);
                                                }
                                        } else if (s.toString().length() == 0) {
                                                searchTerm = s.toString();
                                                page = 1;
                                                previousTotal = 0;
                                                getBuyerList("");
                                        }

                                } else {
                                        cancelText.setVisibility(View.GONE);
                                        searchTerm = "";
                                        getBuyerList("");
                                }
                        }
                });
                // Endless-scroll paging for the unfiltered list. Example: page 1 brings 20 rows,
                // so the count 20 exceeds previousTotal 0, loading clears and previousTotal
                // becomes 20. Later, with 6 rows visible and the first at position 11, 20 - 6 = 14
                // is at most 11 + 3 = 14, so page 2 is requested. Setting loading back to true
                // stops repeated requests until the row count grows again.
                buyerItemList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                visibleItemCount = buyerItemList.getChildCount();
                                totalItemCount = mLayoutManager.getItemCount();
                                firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                                if (loading) {
                                        if (totalItemCount > previousTotal) {
                                                loading = false;
                                                previousTotal = totalItemCount;
                                        }
                                }

                                if (!loading && (totalItemCount - visibleItemCount)
                                        <= (firstVisibleItem + visibleThreshold)) {
                                        // End has been reached
                                        CustomLog.e("Yaeye!", "end called");
                                        if (loadMore) {
                                                // Only the unfiltered list is paged; search requests
                                                // carry no page number.
                                                if (searchTerm == null || searchTerm.length() <= 0) {
                                                        loading = true;
                                                        page = page + 1;
                                                        getBuyerList(searchTerm);
                                                }
                                        }
                                }
                        }
                });
                cancelText.setOnClickListener(view -> clearSearchText(view));
                noResultsLayout = (LinearLayout) findViewById(R.id.noResultsLayout);
                sadSmiley = (ImageView) findViewById(R.id.sadSmiley);
                noResultsTitle = (RobotoMediumTextView) findViewById(R.id.noResultsTitle);
                noResultsText = (RobotoRegularTextView) findViewById(R.id.noResultsText);
                addManuallyC = (RobotoMediumTextView) findViewById(R.id.addManuallyC);
                contactsAccess = (RobotoMediumTextView) findViewById(R.id.contactsAccess);
                contactsAccess.setOnClickListener(view -> onContactsAccessClick(view));
                addManuallyC.setOnClickListener(view -> onAddManuallyClick(view));
        }


        /**
         * Loads buyers in one of two modes. An empty name requests the current page of the full
         * list and keeps earlier pages. Any other name, including null, which fails the emptiness
         * test, runs a search: no page is sent, paging resets to 1 and the current rows are
         * cleared at once. The response then either replaces the list (page 1) or appends to it.
         */
        private void getBuyerList(String searchName) {
                Retrofit retrofit = NodeTSApiClient.getFreeToolsClient(this);
                FreeToolsService service = retrofit.create(FreeToolsService.class);
                Call<FreeToolsBuyerListResponse> call1;
                if (searchName != null && searchName.length() <= 0) {
                        if (isSmartScanAvailable) {
                                // The paged request passes two nulls and the page number, where
                                // the search request below passes only the name.
                                call1 = service.getFreeToolsBuyers(new Preferences(this).getAccessToken(), new Preferences(this).getUserID(), searchName, null, null, page, orderTimeStart, orderTimeEnd, true);
                        } else {
                                call1 = service.getFreeToolsBuyers(new Preferences(this).getAccessToken(), new Preferences(this).getUserID(), searchName, null, null, page, orderTimeStart, orderTimeEnd, null);
                        }
                } else {
                        if (isSmartScanAvailable) {
                                call1 = service.getFreeToolsBuyers(new Preferences(this).getAccessToken(), new Preferences(this).getUserID(), searchName, orderTimeStart, orderTimeEnd, true);
                        } else {
                                call1 = service.getFreeToolsBuyers(new Preferences(this).getAccessToken(), new Preferences(this).getUserID(), searchName, orderTimeStart, orderTimeEnd, null);
                        }
                        // Forcing page 1 makes the response handler replace the list instead of
                        // appending search hits to earlier pages.
                        page = 1;
                        previousTotal = 0;
                        if (freeToolsBuyersAdapter != null) {
                                freeToolsBuyersAdapter.clear();
                        }
                }

                CustomLog.e("Chef Buddy", call1.request().url().toString());
                final ProgressDialog mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setCancelable(true);
                mProgressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mProgressDialog.show();
                call1.enqueue(new Callback<FreeToolsBuyerListResponse>() {
                        @Override
                        public void onFailure(Call<FreeToolsBuyerListResponse> call, Throwable t) {
                                mProgressDialog.dismiss();
                                loadMore = false;
                                // Only the first page hides the list on failure, so rows from
                                // earlier pages stay visible when a later page fails.
                                if (page == 1) {
                                        buyerItemList.setVisibility(View.GONE);
                                }
                                CustomLog.e("Error posting answer : ", t.toString());
                                Toast.makeText(FreeToolsBuyerSearchActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(Call<FreeToolsBuyerListResponse> call,
                                               Response<FreeToolsBuyerListResponse> response) {
                                mProgressDialog.dismiss();
                                // A failed, unsuccessful or empty response ends paging: loadMore
                                // goes false, so scrolling stops asking. Example: if page 3
                                // returns no buyers, pages 1 and 2 stay on screen and no page 4 is
                                // requested until something resets the list.
                                if (response == null || !response.isSuccessful() || response.body() == null || !response.body().getSuccess() || response.body().getData() == null || response.body().getData().getBuyers() == null || !(response.body().getData().getBuyers().size() > 0)) {
                                        loadMore = false;
                                        if (page == 1) {
                                                buyerItemList.setVisibility(View.GONE);
                                        }
                                } else {
                                        if (page == 1) {
                                                if (freeToolsBuyersAdapter != null) {
                                                        freeToolsBuyersAdapter.clear();
                                                }
                                                // Marks the previously chosen buyer in the fresh
                                                // page by matching ids, so the selection survives a
                                                // reload or a search. The loop stops at the first
                                                // match.
                                                if (freeToolsSelectedBuyer != null && freeToolsSelectedBuyer.getId() != null && freeToolsSelectedBuyer.getId() != -1) {
                                                        for (int i = 0; i < response.body().getData().getBuyers().size(); i++) {
                                                                if (freeToolsSelectedBuyer.getId().equals(response.body().getData().getBuyers().get(i).getId())) {
                                                                        response.body().getData().getBuyers().get(i).setSelected(Boolean.TRUE);
                                                                        break;
                                                                }
                                                        }
                                                }
                                                if (showSelection) {
                                                        freeToolsBuyersAdapter = new FreeToolsBuyersAdapter(FreeToolsBuyerSearchActivity.this, false, showSelection, false, FreeToolsBuyerSearchActivity.this);
                                                } else {
                                                        freeToolsBuyersAdapter = new FreeToolsBuyersAdapter(FreeToolsBuyerSearchActivity.this, true, showSelection, false, FreeToolsBuyerSearchActivity.this);
                                                }
                                                // The field now holds the response's own list, which
                                                // later pages extend in place.
                                                freeToolsBuyerArrayList = response.body().getData().getBuyers();
                                                freeToolsBuyersAdapter.addAll(freeToolsBuyerArrayList);
                                                buyerItemList.setAdapter(freeToolsBuyersAdapter);
                                                freeToolsBuyersAdapter.notifyDataSetChanged();
                                        } else {
                                                // Later pages are appended to the accumulated list,
                                                // and the adapter is cleared and refilled from the
                                                // whole of it. Example: 20 rows plus a 20-row page 2
                                                // leaves the adapter with 40.
                                                freeToolsBuyerArrayList.addAll(response.body().getData().getBuyers());
                                                if (freeToolsBuyersAdapter != null) {
                                                        freeToolsBuyersAdapter.clear();
                                                        freeToolsBuyersAdapter.addAll(freeToolsBuyerArrayList);
                                                        freeToolsBuyersAdapter.notifyDataSetChanged();
                                                } else {
                                                        if (showSelection) {
                                                                freeToolsBuyersAdapter = new FreeToolsBuyersAdapter(FreeToolsBuyerSearchActivity.this, false, showSelection, false, FreeToolsBuyerSearchActivity.this);
                                                        } else {
                                                                freeToolsBuyersAdapter = new FreeToolsBuyersAdapter(FreeToolsBuyerSearchActivity.this, true, showSelection, false, FreeToolsBuyerSearchActivity.this);
                                                        }
                                                        freeToolsBuyerArrayList = response.body().getData().getBuyers();
                                                        freeToolsBuyersAdapter.addAll(freeToolsBuyerArrayList);
                                                        buyerItemList.setAdapter(freeToolsBuyersAdapter);
                                                        freeToolsBuyersAdapter.notifyDataSetChanged();
                                                }
                                        }
                                        buyerItemList.setVisibility(View.VISIBLE);
                                        // Any non-empty page re-enables paging, including after a
                                        // search had cleared it.
                                        loadMore = true;
                                }
                        }
                });
        }

        /**
         * Wraps the single menu item, with its chosen quantity, in a one-element list, because the
         * order details screen takes a list of items with the order and buyer.
         */
        private void onConfirmMenuItemClick(View view) {
                ArrayList<FreeToolsPostMenuItemRequestData> freeToolsPostMenuItemRequestDataArrayList = new ArrayList<>(1);
                freeToolsPostMenuItemRequestDataArrayList.add(freeToolsPostMenuItemRequestData);
                navigator.gotoFreeToolsOrderAddDetailsActivity(freeToolsPostOrderData,freeToolsSelectedBuyer, freeToolsPostMenuItemRequestDataArrayList);
        }

        /**
         * Builds and shows a new bottom sheet on each call, showing the item name, per-serving
         * price and the selected buyer's name and phone when a buyer is set. The quantity buttons
         * change freeToolsPostMenuItemRequestData directly, so confirming reads the latest
         * quantity from it.
         */
        private void initSelectQuantityForMenuItem() {
                View dialogView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_menu_item_for_buyer, null);
                CircleImageView buyerAvatar =  (CircleImageView) dialogView.findViewById(R.id.buyerAvatar);
                TextView header = (TextView) dialogView.findViewById(R.id.header);
                TextView buyerNameText = (TextView) dialogView.findViewById(R.id.buyerNameText);
                TextView buyerPhoneText = (TextView) dialogView.findViewById(R.id.buyerPhoneText);
                TextView menuItemNameText = (TextView) dialogView.findViewById(R.id.menuItemName);
                TextView menuItemPriceText = (TextView) dialogView.findViewById(R.id.menuItemPrice);
                LinearLayout quantityLayout = (LinearLayout) dialogView.findViewById(R.id.quantity_layout);
                RelativeLayout reduceQuantityLayout = (MaterialRippleRelativeLayout) dialogView.findViewById(R.id.reduce_quantity_in_cart);
                RobotoMediumTextView quantity = (RobotoMediumTextView) dialogView.findViewById(R.id.item_quantity_in_cart);
                RelativeLayout increaseQuantityLayout = (MaterialRippleRelativeLayout) dialogView.findViewById(R.id.increase_quantity_in_cart);
                TextView confirm = (TextView) dialogView.findViewById(R.id.confirm);
                menuItemNameText.setText(freeToolsPostMenuItemRequestData.getName());
                reduceQuantityLayout.setOnClickListener(view -> decreaseQuantity(quantity, view));
                increaseQuantityLayout.setOnClickListener(view -> increaseQuantity(quantity, view));
                confirm.setOnClickListener(view -> onConfirmMenuItemClick(view));
                if (freeToolsSelectedBuyer != null) {
                        buyerNameText.setText(freeToolsSelectedBuyer.getFullName());
                        buyerPhoneText.setText(freeToolsSelectedBuyer.getPhone());
                }
                menuItemPriceText.setText(String.format(getFTString("price_per_serving_formatted", R.string.price_per_serving_formatted), freeToolsPostMenuItemRequestData.getPrice()));
                header.setText(getFTString("confirm_product_for_buyer", R.string.confirm_product_for_buyer));
                confirm.setText(getFTString("confirm", R.string.confirm));
                selectQuantityForMenuItem = new BottomSheetDialog(this);
                selectQuantityForMenuItem.setContentView(dialogView);
                selectQuantityForMenuItem.show();
        }

        /**
         * Prepares a non-dismissable success sheet whose only exit is the button wired to
         * onSuccessOkClick. Its header view is kept in a field so onProceedClick can fill in the
         * buyer's name.
         */
        private void initSuccessBottomSheet() {
                successSheetView = getLayoutInflater().inflate(R.layout.details_saved_bottom_sheet_layout, null);
                successHeaderText = successSheetView.findViewById(R.id.headerText);
                TextView subHeaderText = successSheetView.findViewById(R.id.subHeaderText);
                TextView okTextView = successSheetView.findViewById(R.id.okText);
                subHeaderText.setVisibility(View.GONE);
                okTextView.setText(getFTString("proceed_to_next_step", R.string.proceed_to_next_step));
                okTextView.setOnClickListener(view -> onSuccessOkClick(view));
                successBottomSheetDialog = new BottomSheetDialog(this);
                successBottomSheetDialog.setContentView(successSheetView);
                successBottomSheetDialog.setCanceledOnTouchOutside(false);
                successBottomSheetDialog.setCancelable(false);
        }

        /**
         * Hides the sheet, records the buyer-selected event and continues to the add-menu-items
         * screen with the current order and buyer.
         */
        private void onSuccessOkClick(View view) {
                if (successBottomSheetDialog != null) {
                        successBottomSheetDialog.hide();
                }
                BaseActivity.trackFreeToolsEvent("cb_add_order_buyer_selected", preferences.getAccessToken(), preferences.getUserID(), this.mContext);
                navigator.gotoFreeToolsAddMenuItemsToOrderActivity(freeToolsPostOrderData, freeToolsSelectedBuyer);
        }


        /**
         * Applies the mode chosen by showSelection and sets the screen's texts. Selection mode
         * shows the title bar, colours the toolbar and loads page 1 of the full list. Search-only
         * mode opens the search bar with the keyboard and loads nothing until the user types three
         * characters. Proceed reads "proceed" for the pending-order, storefront and live-store
         * flows, and the add-items label otherwise.
         */
        private void setFTStrings() {
                if (showSelection) {
                        searchLayout.setVisibility(View.VISIBLE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                foodyBuddyToolbar.setBackgroundColor(getResources().getColor(R.color.primary, null));
                        } else {
                                foodyBuddyToolbar.setBackgroundColor(getResources().getColor(R.color.primary));
                        }
                        getBuyerList("");
                } else {
                        searchLayout.setVisibility(View.GONE);
                        searchTopBarLayout.setVisibility(View.VISIBLE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                foodyBuddyToolbar.setBackgroundColor(getResources().getColor(R.color.ef_white, null));
                        } else {
                                foodyBuddyToolbar.setBackgroundColor(getResources().getColor(R.color.ef_white));
                        }
                        showKeyBoard();
                        titleBarLayout.setVisibility(View.GONE);
                }
                if (isFromPendingOrder) {
                        proceed.setText(getFTString("proceed", R.string.proceed));
                } else {
                        if (storeFrontOrderConfirmation) {
                                proceed.setText(getFTString("proceed", R.string.proceed));
                        } else if (liveStoreOrderConfirmation) {
                                proceed.setText(getFTString("proceed", R.string.proceed));
                        } else {
                                proceed.setText(getFTString("ftsb_proceed_to_add_items", R.string.ftsb_proceed_to_add_items));
                        }
                }
                searchTextView.setText(getFTString("ftsb_search_buyers_msg", R.string.ftsb_search_buyers_msg));
                searchAll.setHint(getFTString("ftsb_start_searching", R.string.ftsb_start_searching));
                cancelText.setHint(getFTString("ftsb_clear", R.string.ftsb_clear));
                // Html.fromHtml with a mode flag exists only from Android 7.0; older versions use
                // the one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        addManually.setText(Html.fromHtml(getFTString("enter_manually_buyer", R.string.enter_manually_buyer), Html.FROM_HTML_MODE_COMPACT));
                } else {
                        addManually.setText(Html.fromHtml(getFTString("enter_manually_buyer", R.string.enter_manually_buyer)));
                }
                addManuallyC.setText(getFTString("ftsb_add_manually", R.string.ftsb_add_manually));
                contactsAccess.setText(getFTString("ftsb_add_from_contacts", R.string.ftsb_add_from_contacts));
                noResultsTitle.setText(getFTString("ftsb_add_buyer", R.string.ftsb_add_buyer));
                noResultsText.setText(getFTString("ftsb_no_buyers_msg", R.string.ftsb_no_buyers_msg));
                okay.setText(getFTString("ftsb_okay", R.string.ftsb_okay));
        }

        /**
         * Focuses the search field before asking for the keyboard, since the input method shows
         * for the focused view; any failure is ignored and only leaves the keyboard closed.
         */
        private void showKeyBoard() {
                try {
                        searchAll.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(searchAll, InputMethodManager.SHOW_IMPLICIT);
                } catch (Exception e) {
                }
        }

        /**
         * Uploads the contact's photo, then creates the buyer with the file name the server
         * returns. When there is no photo URI or the image cannot be read, the buyer is created at
         * once without an image. On a failed call only a toast is shown and no buyer is created. A
         * response without an image file name also creates nothing.
         */
        private void uploadImage() {
                FreeToolsService service = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
                // create RequestBody instance from file
                if (photoUri != null) {
                        imageFile = getContactBitmapFromURI(Uri.parse(photoUri));
                }

                RequestBody requestFile = null;
                MultipartBody.Part body = null;
                if (imageFile != null) {
                        // The image is sent as the multipart part named "image", using the cached
                        // file's name.
                        requestFile = RequestBody.create(MediaType.parse("image/png"), imageFile);

                        body = MultipartBody.Part.createFormData("image", imageFile.getName(), requestFile);
                } else {
                        addNewBuyer(null);
                        return;
                }


                RequestBody description = RequestBody.create(MediaType.parse("text/plain"), preferences.getAccessToken());
                Call<PostFileAndFetchUrlResponse> call = service.getFileUrl(preferences.getAccessToken(),
                        body);
                CustomLog.e("Chef Buddy", call.request().url().toString());
                final ProgressDialog mProgressDialog = new ProgressDialog(this);

                mProgressDialog.setCancelable(true);

                mProgressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));

                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mProgressDialog.show();
                call.enqueue(new Callback<PostFileAndFetchUrlResponse>() {
                        @Override
                        public void onFailure(Call<PostFileAndFetchUrlResponse> call, Throwable t) {
                                mProgressDialog.dismiss();
                                CustomLog.e("Error posting answer : ", t.toString());
                                Toast.makeText(FreeToolsBuyerSearchActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(Call<PostFileAndFetchUrlResponse> call,
                                               Response<PostFileAndFetchUrlResponse> response) {
                                mProgressDialog.dismiss();
                                if (response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData().getImageFileName() != null) {
                                        addNewBuyer(response.body().getData().getImageFileName());
                                }
                        }
                });
        }

        /**
         * Reads every mode flag, order object and time range from the intent before findViews,
         * which depends on showSelection. The order's buyer id starts at -1 so the proceed checks
         * treat it as unselected. The first-time guide is opened only in selection mode and only
         * while its seen flag is unset. setFTStrings may start the first load, so it runs after
         * the views exist; the two bottom sheets are built last.
         */
        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_add_order_buyer_details);
                if (getIntent() != null && getIntent().getExtras() != null) {
                        if (getIntent().hasExtra("showSelection")) {
                                showSelection = getIntent().getBooleanExtra("showSelection", false);
                        }
                        if (getIntent().hasExtra("storeFrontOrderConfirmation")) {
                                storeFrontOrderConfirmation = getIntent().getBooleanExtra("storeFrontOrderConfirmation", false);
                        }
                        if (getIntent().hasExtra("liveStoreOrderConfirmation")) {
                                liveStoreOrderConfirmation = getIntent().getBooleanExtra("liveStoreOrderConfirmation", false);
                        }
                        if (getIntent().hasExtra("freeToolsStoreFrontOrder")) {
                                freeToolsStoreFrontOrder = getIntent().getParcelableExtra("freeToolsStoreFrontOrder");
                        }
                        if (getIntent().hasExtra("freeToolsLiveStoreOrderData")) {
                                freeToolsLiveStoreOrderData = getIntent().getParcelableExtra("freeToolsLiveStoreOrderData");
                        }
                        if (getIntent().hasExtra("isFromPendingOrder")) {
                                isFromPendingOrder = getIntent().getBooleanExtra("isFromPendingOrder", false);
                        }

                        if (getIntent().hasExtra("orderTimeStart")) {
                                orderTimeStart = getIntent().getStringExtra("orderTimeStart");
                        }

                        if (getIntent().hasExtra("orderTimeEnd")) {
                                orderTimeEnd = getIntent().getStringExtra("orderTimeEnd");
                        }

                        if(getIntent().hasExtra("menuItem")){
                                freeToolsPostMenuItemRequestData = getIntent().getParcelableExtra("menuItem");
                        }

                        if(getIntent().hasExtra("isSmartScanAvailable")){
                                isSmartScanAvailable = getIntent().getBooleanExtra("isSmartScanAvailable", false);
                        }
                }
                findViews();
                freeToolsPostOrderData.setBuyerId(-1);
                setToolBarTitle(getFTString("ftsb_select_a_buyer", R.string.ftsb_select_a_buyer));
                if (!preferences.getFreeToolsFTUEOrdersSeen()) {
                        if (showSelection) {
                                navigator.gotoFreeToolsFTUE(false, "CHEFBUDDY_ORDER_DASHBOARD");
                        }
                }
                setFTStrings();
                findAddBuyerBottomSheet();
                initSuccessBottomSheet();
        }


        /**
         * Handles three request codes, and only on RESULT_OK. A result code of -113 from another
         * screen sets this screen's result to -111 and closes it.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                if (resultCode == RESULT_OK) {
                        switch (requestCode) {
                                // Reads number, display name and photo URI from the first row of
                                // the returned contact. Any exception, including a missing URI or
                                // cursor, ends in an error toast. The buyer is added directly when
                                // there is a name or at least 10 phone characters. Example: no
                                // name with phone "12345" opens the manual add screen prefilled
                                // instead.
                                case RESULT_PICK_CONTACT:
                                        try {
                                                Uri uri = data.getData();

                                                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                                                long contactId;
                                                try {
                                                        // The cursor is closed in the finally block whether
                                                        // or not reading the columns succeeds.
                                                        cursor.moveToFirst();
                                                        int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                                                        int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                                                        int imageIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI);

                                                        phoneNo = cursor.getString(numberIndex);
                                                        name = cursor.getString(nameIndex);
                                                        photoUri = cursor.getString(imageIndex);

                                                        contactId = cursor.getLong(cursor.getColumnIndex("_id"));
                                                } finally {
                                                        if (cursor != null) {
                                                                cursor.close();
                                                        }
                                                }
                                                Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);


                                                if ((name != null && name.length() > 0) || (phoneNo != null && phoneNo.length() >= 10)) {
                                                        if (photoUri != null) {
                                                                uploadImage();
                                                        } else {
                                                                addNewBuyer(null);
                                                        }
                                                } else {
                                                        navigator.gotoFreeToolsAddNewBuyerActivity(phoneNo, name);
                                                }
                                        } catch (Exception e) {
                                                e.printStackTrace();
                                                Toast.makeText(this, getFTString("error_adding_buyer", R.string.error_adding_buyer), Toast.LENGTH_SHORT).show();
                                        }

                                        break;
                                // A buyer returned from the manual add screen is shown by
                                // resetting paging and searching for its full name, the same way
                                // addNewBuyer shows a created buyer.
                                case Constants.FREE_TOOLS_ADD_BUYER:
                                        if (!isFinishing()) {
                                                if (data != null) {
                                                        if (data.hasExtra("freeToolsBuyer")) {
                                                                FreeToolsBuyer freeToolsBuyer = data.getParcelableExtra("freeToolsBuyer");
                                                                if (freeToolsBuyer != null) {
                                                                        page = 1;
                                                                        previousTotal = 0;
                                                                        loadMore = true;
                                                                        searchTerm = freeToolsBuyer.getFullName();
                                                                        searchTopBarLayout.setVisibility(View.VISIBLE);
                                                                        titleBarLayout.setVisibility(View.GONE);
                                                                        searchLayout.setVisibility(View.GONE);
                                                                        showKeyBoard();
                                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                                                foodyBuddyToolbar.setBackgroundColor(getResources().getColor(R.color.ef_white, null));
                                                                        } else {
                                                                                foodyBuddyToolbar.setBackgroundColor(getResources().getColor(R.color.ef_white));
                                                                        }
                                                                        searchAll.setText(searchTerm);
                                                                        getBuyerList(searchTerm);
                                                                }
                                                        }
                                                }
                                        }
                                        break;
                                // More than one picked contact becomes a single bulk request;
                                // contacts that are null or have an empty display name are
                                // skipped. Exactly one contact goes through the single-add path,
                                // where only a non-empty name is required and phone length is not
                                // checked. An empty or missing list does nothing.
                                case Constants.CONTACT_PICKER_REQUEST:
                                        List<Contact> tempContactList = new ArrayList<>();
                                        FreeToolsAddMultipleBuyersRequestObject freeToolsAddMultipleBuyersRequestObject = new FreeToolsAddMultipleBuyersRequestObject();
                                        ArrayList<FreeToolsAddNewBuyerObject> buyerList = new ArrayList<>();
                                        if (data != null && data.hasExtra("RESULT_CONTACT_DATA")) {
                                                tempContactList = (List<Contact>) data.getSerializableExtra("RESULT_CONTACT_DATA");
                                                if (tempContactList != null && tempContactList.size() > 1) {
                                                        for (Contact contact : tempContactList) {
                                                                if (contact != null) {
                                                                        if (contact.getDisplayName() != null && contact.getDisplayName().length() > 0) {
                                                                                FreeToolsAddNewBuyerObject freeToolsAddNewBuyerObject = new FreeToolsAddNewBuyerObject();
                                                                                freeToolsAddNewBuyerObject.setFullName(contact.getDisplayName());
                                                                                freeToolsAddNewBuyerObject.setSourceId(1);
                                                                                freeToolsAddNewBuyerObject.setPhone(contact.getPhone(2));
                                                                                buyerList.add(freeToolsAddNewBuyerObject);
                                                                        }
                                                                }
                                                        }
                                                        freeToolsAddMultipleBuyersRequestObject.setBuyers(buyerList);
                                                        addMultipleBuyers(freeToolsAddMultipleBuyersRequestObject);
                                                } else if (tempContactList != null && tempContactList.size() == 1) {
                                                        try {
                                                                Contact contact = tempContactList.get(0);
                                                                this.phoneNo = contact.getPhone(2);
                                                                this.name = contact.getDisplayName();
                                                                photoUri = null;
                                                                if (contact.getPhotoUri() != null) {
                                                                        photoUri = contact.getPhotoUri().toString();
                                                                }


                                                                if ((name != null && name.length() > 0)) {
                                                                        if (photoUri != null) {
                                                                                uploadImage();
                                                                        } else {
                                                                                addNewBuyer(null);
                                                                        }
                                                                } else {
                                                                        navigator.gotoFreeToolsAddNewBuyerActivity(phoneNo, name);
                                                                }
                                                        } catch (Exception e) {
                                                                e.printStackTrace();
                                                                Toast.makeText(this, getFTString("error_adding_buyer", R.string.error_adding_buyer), Toast.LENGTH_SHORT).show();
                                                        }
                                                }

                                        }
                                        break;
                        }
                } else if (resultCode == -113) {
                        // The -111 result is passed back to this screen's caller before finishing.
                        setResult(-111);
                        finish();
                }
        }

        @Override
        public void onBackPressed() {
                super.onBackPressed();
        }

        @Override
        public void onResume() {
                super.onResume();
        }

        @Override
        public void onRequestPermissionsResult(int requestCode,
                                               @NonNull String permissions[], @NonNull int[] grantResults) {
                // A grant opens the contacts screen. A denial, or an empty result array from an
                // interrupted request, shows a toast.
                switch (requestCode) {
                        case PERMISSIONS_REQUEST_READ_CONTACTS:
                                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                        try {
                                                navigator.gotoAddContactsActivity(true);
                                        } catch (Exception e) {

                                        }
                                } else
                                        Toast.makeText(this, "Until you grant the permission, we cannot display your contacts", Toast.LENGTH_SHORT).show();
                                break;
                }
        }

        @Override
        public void onClick(View v) {
        }

        /**
         * Adapter callback for a tapped buyer. It stores the buyer and its id in the order and
         * brightens Proceed to full opacity. The button stays clickable in every state, so
         * onProceedClick still checks the selection.
         */
        @Override
        public void onSelect(FreeToolsBuyer freeToolsBuyer) {
                this.freeToolsSelectedBuyer = freeToolsBuyer;
                freeToolsPostOrderData.setBuyerId(freeToolsBuyer.getId());
                CustomLog.e("Sam >>>", "freeToolsBuyer : " + freeToolsBuyer.getFullName());
                proceed.setAlpha((float) 1.0);
        }

        /**
         * Clears both the buyer and the order's buyer id to -1, the value the proceed checks treat
         * as unselected, and dims Proceed to 0.4 opacity.
         */
        @Override
        public void deSelect(FreeToolsBuyer freeToolsBuyer) {
                this.freeToolsSelectedBuyer = null;
                this.freeToolsPostOrderData.setBuyerId(-1);
                proceed.setAlpha((float) 0.4);
        }

        /**
         * Decodes the image at the URI and re-encodes it as JPEG at quality 70 into the cache file
         * "temp". Each call overwrites that same file. Returns null only when the stream could not
         * be opened; write errors are logged and the file is still returned.
         */
        public File getContactBitmapFromURI(Uri uri) {
                InputStream input = null;
                try {
                        input = getContentResolver().openInputStream(uri);
                } catch (FileNotFoundException e) {
                        e.printStackTrace();
                }
                if (input != null) {
                        Bitmap bitmap = BitmapFactory.decodeStream(input);
                        try {
                                input.close();
                        } catch (IOException e) {
                                e.printStackTrace();
                        }
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                        byte[] b = baos.toByteArray();
                        File file = new File(getCacheDir(), "temp");
                        try (FileOutputStream fos = new FileOutputStream(file)) {
                                fos.write(b);
                                fos.flush();
                                fos.close();
                                baos.flush();
                                baos.close();
                        } catch (IOException e) {
                                e.printStackTrace();
                        }
                        return file;
                } else return null;
        }

        /**
         * Hides the keyboard from the focused view's window, and does nothing when no view has
         * focus or no input method is active.
         */
        public void hideSoftKeyboard() {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive()) {
                        if (getCurrentFocus() != null)
                                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
        }
}

/*
 * Walks the user through a batch of orders one at a time, so that a delivery address is picked or
 * confirmed for each order's buyer before the pickup step. presentOrderIndex selects the current
 * order. initData redraws the buyer header and either shows the address the order already carries
 * or loads the buyer's saved addresses into a list. The confirm and previous buttons move the
 * index and call initData again. Each confirmed choice is stored in selectedAddresses under the
 * order id, and after the last order the orders and that map go to the next screen. Adding or
 * editing runs through a place search screen whose result is posted or patched depending on
 * isEditFlow; deleting runs through two sheets that share freeToolsDelhiveryAddress.
 */
package com.dortarel.chefbuddy.deliveryservices.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.deliveryservices.adapters.SelectBuyerAddressAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsBuyerDeliveryAddressListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrdersDatum;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsAddNewBuyerObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsAddNewBuyerRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsDelhiveryPostAddress;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsDelhiveryPostAddressRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsDelhiveryPostAddressResponse;
import com.dortarel.chefbuddy.retrofit.pojo.PlacesDataClass;
import com.dortarel.chefbuddy.retrofit.pojo.SuccessAndStatusCodeResponse;
import com.dortarel.chefbuddy.retrofit.responses.DeliveryBuyerContactDetails;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsBuyerDeliveryAddressResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDelhiveryAddress;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularEditText;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the address-list listener, and the activity passes itself to each adapter it builds
 * so that row taps reach onItemSelected and options taps reach optionsClicked.
 */
public class MultiSelectOrdersDeliveryAddressActivity extends BaseActivity implements FreeToolsBuyerDeliveryAddressListener {

    private TextView basicDetailsHeaderText, addText, addressText, confirmText;
    private TextView confirm, previousBuyer;
    private TextView scheduleTitle,toolbarTitle;
    private LinearLayout twoCtaLayout;

    private CircleImageView buyerAvatar;
    private TextView buyerNameText;
    private TextView buyerAddressText;
    private RecyclerView addressRecyclerView;
    private BottomSheetDialog bottomSheetBuyerPhoneNo;

    private SelectBuyerAddressAdapter adapter;
    private BottomSheetDialog bottomSheetNotServiceable;

    /**
     * Orders to walk through, replaced in onCreate by the list from the intent. Every lookup by
     * presentOrderIndex expects this list to hold at least one order.
     */
    private ArrayList<FreeToolsActiveOrdersDatum> selectedOrders = new ArrayList<>();
    /**
     * Saved addresses of the current buyer. Replaced on each load that returns a body, and shrunk
     * in place when a delete succeeds.
     */
    private List<FreeToolsDelhiveryAddress> dataList = new ArrayList<>();
    /**
     * Chosen address per order, keyed by order id. A second confirm for the same order replaces
     * the earlier entry, so going back and choosing again overwrites it rather than adding
     * another.
     */
    private HashMap<Integer,FreeToolsDelhiveryAddress> selectedAddresses = new HashMap<>();

    /**
     * The order at presentOrderIndex, refreshed by initData. Every address request, the phone
     * patch and the search result read the buyer from this object.
     */
    private FreeToolsActiveOrdersDatum freeToolsActiveOrdersDatum;
    /**
     * Set just before the search screen opens for an existing address, and read in
     * onActivityResult to choose between patching and posting.
     */
    private Boolean isEditFlow = false;
    /**
     * -1 means no order has been shown yet. initData turns it into 0 on the first call and keeps
     * it within 0..size-1 afterwards.
     */
    private int presentOrderIndex = -1;


    private BottomSheetDialog deliveryAddressOptions, deliveryAddressDelete;
    /**
     * Address whose options sheet was last opened by optionsClicked. Edit, delete and the patch
     * request all act on this one, so an options tap must set it before any of them runs.
     */
    private FreeToolsDelhiveryAddress freeToolsDelhiveryAddress;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_delivery_address);
        // The extra must be present and non-null. Otherwise a toast is shown and the activity
        // finishes, and the early return keeps view lookups and loading from running without
        // orders.
        if(getIntent().hasExtra("selectedOrders") && getIntent().getSerializableExtra("selectedOrders") != null) {
            selectedOrders = (ArrayList<FreeToolsActiveOrdersDatum>) getIntent().getSerializableExtra("selectedOrders");
        } else {
            Toast.makeText(this, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // findViews must run first, because initRecyclerView, setLocalizationStrings and initData
        // all dereference the view fields it fills.
        findViews();
        initRecyclerView();
        setUpToolBar();
        setToolBarTitle(getFTString("select_delivery_address", R.string.select_delivery_address));
        changeBackIcon(R.drawable.back_white);
        setLocalizationStrings();
        // Both sheets are built once here and then only shown or hidden, so their handlers exist
        // before any list row can be tapped.
        initDeliveryAddressDeleteBottomSheet();
        initDeliveryAddressOptionsBottomSheet();
        // initData runs last: it needs the views and the order list, may open the phone sheet, and
        // starts the first address load.
        initData();
    }

    /**
     * Passes null so the search opens with no address to edit. isEditFlow is cleared, so the
     * result is posted as a new address.
     */
    private void openAddAddress(View view) {
        isEditFlow = false;
        navigator.goToSearchPlaces(null);
    }

    private void showPreviousOrder(View view) {
        // The guard keeps the index at zero or above; at index 0 initData also hides and disables
        // this button. Going back leaves the earlier order's entry in selectedAddresses until it
        // is confirmed again.
        if(presentOrderIndex - 1 >= 0) {
            --presentOrderIndex;
            initData();
        }
    }

    /**
     * The delivery address the order already carries wins. Otherwise the adapter's current
     * selection is used. If there is neither, the tap does nothing and the index does not move.
     */
    private void confirmSelectedAddress(View v) {
        if(selectedOrders.get(presentOrderIndex).getDeliveryServiceDeliveryAddress() == null && adapter != null && adapter.getSelectedAddress() != null) {
            selectedAddresses.put(selectedOrders.get(presentOrderIndex).getOrderId(), adapter.getSelectedAddress());
        } else if(selectedOrders.get(presentOrderIndex).getDeliveryServiceDeliveryAddress() != null) {
            selectedAddresses.put(selectedOrders.get(presentOrderIndex).getOrderId(), selectedOrders.get(presentOrderIndex).getDeliveryServiceDeliveryAddress());
        } else {
            return;
        }
        // Example with three orders: confirming at index 0 and at index 1 advances and redraws. At
        // index 2 the check 3 < 3 fails, so the pickup screen opens with all orders and the map of
        // chosen addresses.
        if(presentOrderIndex + 1 < selectedOrders.size()) {
            ++presentOrderIndex;
            initData();
        } else {
            navigator.gotoSelectPickUpDetailsMultiDeliveryActivity(selectedOrders,selectedAddresses);
        }
    }

    @Override
    public void onItemSelected(Object object) {
        // Any tap on a row makes the confirm text fully opaque. The chosen address is read back
        // later from adapter.getSelectedAddress when confirming.
        FreeToolsDelhiveryAddress freeToolsDelhiveryAddress = (FreeToolsDelhiveryAddress) object;
        confirmText.setAlpha(1f);
    }

    private void dismissDeleteAddressSheet(View v) {
        // The sheet is hidden, not dismissed, so the single instance built in onCreate can be
        // shown again.
        if(deliveryAddressDelete != null) {
            deliveryAddressDelete.hide();
        }
    }

    private void confirmDeleteAddress(View v) {
        if(deliveryAddressDelete != null) {
            deliveryAddressDelete.hide();
        }
        // The address id comes from the field set by optionsClicked when the options sheet was
        // opened.
        deleteBuyerDeliveryAddress(""+freeToolsActiveOrdersDatum.getActiveOrderBuyer().getId(),freeToolsDelhiveryAddress.getId());
    }

    private void editSelectedAddress(View v) {
        if(deliveryAddressOptions != null) {
            deliveryAddressOptions.hide();
        }
        // The flag must be set before navigating, so the search result patches this address
        // instead of posting a new one.
        isEditFlow = true;
        navigator.goToSearchPlaces(freeToolsDelhiveryAddress);
    }

    private void showDeleteAddressSheet(View v) {
        // Opens the confirm sheet first, then hides the options sheet. The chosen address stays in
        // the field for confirmDeleteAddress.
        if(deliveryAddressDelete != null) {
            deliveryAddressDelete.show();
        }
        if(deliveryAddressOptions != null) {
            deliveryAddressOptions.hide();
        }
    }

    @Override
    public void optionsClicked(Object object) {
        // Stores the tapped address before showing the sheet, because every later option handler
        // reads it from this field.
        freeToolsDelhiveryAddress = (FreeToolsDelhiveryAddress) object;
        if(deliveryAddressOptions != null) {
            deliveryAddressOptions.show();
        }
    }

    private void submitBuyerPhoneNo(RobotoRegularEditText phoneNo, View v) {
        // Exactly ten characters pass, the same length the watcher uses to brighten submit. For
        // example, "12345" only shows the toast and leaves the sheet open, while ten characters
        // dismiss it and start patchBuyer.
        if(phoneNo.getText() != null && phoneNo.getText().length() == 10) {
            if( bottomSheetBuyerPhoneNo != null) {
                bottomSheetBuyerPhoneNo.dismiss();
            }
            patchBuyer(phoneNo.getText().toString());
        } else {
            Toast.makeText(mContext,getFTString("enter_valid_phone_number",R.string.enter_valid_phone_number),Toast.LENGTH_SHORT).show();
        }
    }

    private void dismissNotServiceableSheet(View v) {
        if(bottomSheetNotServiceable != null) {
            bottomSheetNotServiceable.hide();
        }
    }

    private void deleteBuyerDeliveryAddress(String buyerId, String deliveryAddressId) {
        // The header map is built from the stored access token, and only the address id is passed
        // to the service call.
        Call<SuccessAndMessageResponseOnly> deleteBuyerDeliveryAddressCall = NodeTSApiClient.getFreeToolsDeliveriesClient(this).create(FreeToolsService.class).deleteBuyerDeliveryAddress(getHeaderMap(new Preferences(mContext).getAccessToken()),deliveryAddressId);
        CustomLog.e("Chef Buddy", deleteBuyerDeliveryAddressCall.request().url().toString());
        // A new cancelable spinner is made for each request. Cancelling it only hides the dialog;
        // the request still runs and its callback dismisses the dialog again.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait",R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        deleteBuyerDeliveryAddressCall.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                // Failures are only logged, and the list stays as it was.
                progressDialog.dismiss();
                CustomLog.e("Error posting data : ", t.toString());
            }

            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                progressDialog.dismiss();
                if(response != null && response.isSuccessful()) {
                    // Removes, by equality, the object that optionsClicked stored, then tells the
                    // adapter to redraw. A non-success response changes nothing and shows no
                    // message.
                    dataList.remove(freeToolsDelhiveryAddress);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void findViews() {
        scheduleTitle = findViewById(R.id.schedule_title);
        toolbarTitle = findViewById(R.id.toolbar_title);
        basicDetailsHeaderText = findViewById(R.id.basic_details_header_text);
        buyerAvatar = findViewById(R.id.buyer_avatar);
        buyerNameText = findViewById(R.id.buyer_name_text);
        buyerAddressText = findViewById(R.id.buyer_address_text);
        addressRecyclerView = findViewById(R.id.address_recycler_view);
        addText = findViewById(R.id.add_text);
        addressText = findViewById(R.id.address_text);
        confirmText = findViewById(R.id.confirm_text);
        // Each click handler here leads into one of the private methods that drive the flow.
        addText.setOnClickListener(v -> openAddAddress(v));
        twoCtaLayout = findViewById(R.id.two_cta_layout);
        previousBuyer = findViewById(R.id.previous_buyer);
        confirm = findViewById(R.id.confirm);
        // This screen uses the two-button row (previous and confirm) and keeps the single confirm
        // text hidden.
        confirmText.setVisibility(View.GONE);
        twoCtaLayout.setVisibility(View.VISIBLE);
        previousBuyer.setOnClickListener(v -> showPreviousOrder(v));
        confirm.setText(getFTString("confirm",R.string.confirm));
        confirm.setOnClickListener(v -> confirmSelectedAddress(v));
    }

    private void getBuyerDeliveryAddress(String buyerId) {
        // Loads one buyer's saved addresses. initData calls it when the order has no delivery
        // address, and it runs again after a post or patch succeeds so the list matches the
        // server.
        Call<FreeToolsBuyerDeliveryAddressResponse> getBuyerDeliveryAddressCall = NodeTSApiClient.getFreeToolsDeliveriesClient(this).create(FreeToolsService.class).getBuyerDeliveryAddress(getHeaderMap(new Preferences(mContext).getAccessToken()),buyerId);
        CustomLog.e("Chef Buddy", getBuyerDeliveryAddressCall.request().url().toString());
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait",R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        getBuyerDeliveryAddressCall.enqueue(new Callback<FreeToolsBuyerDeliveryAddressResponse>() {
            @Override
            public void onFailure(Call<FreeToolsBuyerDeliveryAddressResponse> call, Throwable t) {
                // A failure leaves the previous adapter and list on screen and only logs.
                progressDialog.dismiss();
                CustomLog.e("Error posting data : ", t.toString());
            }

            @Override
            public void onResponse(Call<FreeToolsBuyerDeliveryAddressResponse> call, Response<FreeToolsBuyerDeliveryAddressResponse> response) {
                progressDialog.dismiss();
                // Both branches put a fresh adapter over the returned list. The first needs a
                // successful, non-empty list; the second takes any response that has a body.
                if(response != null && response.isSuccessful() && response.body() != null && response.body().getDeliveryAddress() != null && response.body().getDeliveryAddress().size() > 0) {
                    dataList = response.body().getDeliveryAddress();
                    adapter = new SelectBuyerAddressAdapter(dataList, MultiSelectOrdersDeliveryAddressActivity.this, MultiSelectOrdersDeliveryAddressActivity.this);
                    addressRecyclerView.setAdapter(adapter);
                } else if(response != null && response.body() != null) {
                    dataList = response.body().getDeliveryAddress();
                    adapter = new SelectBuyerAddressAdapter(dataList, MultiSelectOrdersDeliveryAddressActivity.this, MultiSelectOrdersDeliveryAddressActivity.this);
                    addressRecyclerView.setAdapter(adapter);
                }
            }
        });
    }

    private void initData() {
        // The first call moves -1 to 0. Later calls clamp an index past the end to the last order,
        // so index 5 with 3 orders becomes 2.
        if(presentOrderIndex == -1) {
            presentOrderIndex = 0;
        } else {
            if(presentOrderIndex >= selectedOrders.size()) {
                presentOrderIndex = selectedOrders.size() - 1;
            }
        }
        // On the first order, previous is invisible and disabled; on any later order it is visible
        // and enabled.
        if(presentOrderIndex == 0) {
            previousBuyer.setVisibility(View.INVISIBLE);
            previousBuyer.setAlpha(0.54f);
            previousBuyer.setClickable(false);
            previousBuyer.setEnabled(false);
        } else {
            previousBuyer.setVisibility(View.VISIBLE);
            previousBuyer.setAlpha(1f);
            previousBuyer.setClickable(true);
            previousBuyer.setEnabled(true);
        }
        freeToolsActiveOrdersDatum = selectedOrders.get(presentOrderIndex);
        if(freeToolsActiveOrdersDatum != null && freeToolsActiveOrdersDatum.getActiveOrderBuyer() != null) {
            buyerNameText.setText(freeToolsActiveOrdersDatum.getActiveOrderBuyer().getFullName());
            CustomLog.e("Alex >>>", "Phoneno : "+ freeToolsActiveOrdersDatum.getActiveOrderBuyer().getPhone());
            CustomLog.e("Alex >>>", "Phoneno.length : "+ (freeToolsActiveOrdersDatum.getActiveOrderBuyer().getPhone() != null ? freeToolsActiveOrdersDatum.getActiveOrderBuyer().getPhone().length() : 0));
            // A missing phone, or one shorter than ten characters, opens the phone sheet each time
            // this order is shown, until patchBuyer stores a new phone.
            if(freeToolsActiveOrdersDatum.getActiveOrderBuyer().getPhone() == null || freeToolsActiveOrdersDatum.getActiveOrderBuyer().getPhone().length() < 10) {
                showBottomSheetBuyerPhoneNo();
            }
            // Errors while building the avatar are swallowed, so the address part of the screen
            // still loads.
            try {
                if(freeToolsActiveOrdersDatum.getActiveOrderBuyer().getFullName() != null) {
                    ColorGenerator generator = ColorGenerator.MATERIAL;
                    int color;
                    if(freeToolsActiveOrdersDatum.getActiveOrderBuyer().getColorCode() != null) {
                        // A stored color is reused. Otherwise a random Material color is picked
                        // and saved on the buyer object, so the same order keeps its color when
                        // revisited.
                        color = freeToolsActiveOrdersDatum.getActiveOrderBuyer().getColorCode();
                    } else {
                        freeToolsActiveOrdersDatum.getActiveOrderBuyer().setColorCode(generator.getRandomColor());
                        color = freeToolsActiveOrdersDatum.getActiveOrderBuyer().getColorCode();
                    }
                    // 48dp in pixels for this screen, for example 96 at density 2.0. The corner
                    // radius is half of that, 48, which turns the square into a circle.
                    float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
                    TextDrawable drawable;
                    if(freeToolsActiveOrdersDatum.getActiveOrderBuyer().getFullName() != null && freeToolsActiveOrdersDatum.getActiveOrderBuyer().getFullName().length() > 0) {
                        try {
                            // Initials are the name's first character plus the first character of
                            // its second space-separated word, uppercased by the drawable. For
                            // example, "ab cd" gives "AC" and a single word "ab" gives "A".
                            String text = "" + freeToolsActiveOrdersDatum.getActiveOrderBuyer().getFullName().charAt(0);
                            if (freeToolsActiveOrdersDatum.getActiveOrderBuyer().getFullName().split(" ") != null && freeToolsActiveOrdersDatum.getActiveOrderBuyer().getFullName().split(" ").length > 1 && freeToolsActiveOrdersDatum.getActiveOrderBuyer().getFullName().split(" ")[1] != null && freeToolsActiveOrdersDatum.getActiveOrderBuyer().getFullName().split(" ")[1].length() > 0) {
                                text += freeToolsActiveOrdersDatum.getActiveOrderBuyer().getFullName().split(" ")[1].charAt(0);
                            }
                            drawable = TextDrawable.builder()
                                    .beginConfig()
                                    .toUpperCase()
                                    .width(Math.round(dp))  // width in px
                                    .height(Math.round(dp)) // height in px
                                    .endConfig()
                                    .buildRoundRect(text, color, Math.round(dp / 2));
                            buyerAvatar.setImageDrawable(drawable);
                        } catch (Exception e) {
                            drawable = TextDrawable.builder()
                                    .beginConfig()
                                    .toUpperCase()
                                    .width(Math.round(dp))  // width in px
                                    .height(Math.round(dp)) // height in px
                                    .endConfig()
                                    .buildRoundRect("--", color, Math.round(dp / 2));
                            buyerAvatar.setImageDrawable(drawable);
                        }
                    } else {
                        // An empty name also gets the "--" placeholder.
                        drawable = TextDrawable.builder()
                                .beginConfig()
                                .toUpperCase()
                                .width(Math.round(dp))  // width in px
                                .height(Math.round(dp)) // height in px
                                .endConfig()
                                .buildRoundRect("--", color, Math.round(dp / 2));
                        buyerAvatar.setImageDrawable(drawable);
                    }
                }
            } catch (Exception e) { }
            if(freeToolsActiveOrdersDatum.getActiveOrderBuyer().getActiveOrderAddress() != null) {
                // Shows the order's own address as door number and locality joined by a comma.
                buyerAddressText.setText(freeToolsActiveOrdersDatum.getActiveOrderBuyer().getActiveOrderAddress().getDoorNumber() + ", " + freeToolsActiveOrdersDatum.getActiveOrderBuyer().getActiveOrderAddress().getApartmentLocality());
            }
            CustomLog.e("Alex >>>", "non null : "+(freeToolsActiveOrdersDatum.getDeliveryServiceDeliveryAddress() != null));
            // An order that already has a delivery-service address shows it as text and hides both
            // the list and the add link, so it can only be confirmed. Otherwise the list is shown
            // and loaded from the server.
            if (freeToolsActiveOrdersDatum.getDeliveryServiceDeliveryAddress() != null) {
                addressRecyclerView.setVisibility(View.GONE);
                addText.setVisibility(View.GONE);
                addressText.setVisibility(View.VISIBLE);
                if(freeToolsActiveOrdersDatum.getDeliveryServiceDeliveryAddress().getAddressText().contains(freeToolsActiveOrdersDatum.getDeliveryServiceDeliveryAddress().getAddressLine1())) {
                    addressText.setText(freeToolsActiveOrdersDatum.getDeliveryServiceDeliveryAddress().getAddressText());
                } else {
                    addressText.setText(freeToolsActiveOrdersDatum.getDeliveryServiceDeliveryAddress().getAddressLine1() +", "+freeToolsActiveOrdersDatum.getDeliveryServiceDeliveryAddress().getAddressLine2()+", "+freeToolsActiveOrdersDatum.getDeliveryServiceDeliveryAddress().getAddressText());
                }
            } else {
                addressRecyclerView.setVisibility(View.VISIBLE);
                addText.setVisibility(View.VISIBLE);
                addressText.setVisibility(View.GONE);
                getBuyerDeliveryAddress(""+ freeToolsActiveOrdersDatum.getActiveOrderBuyer().getId());
            }
        }
    }

    private void initDeliveryAddressDeleteBottomSheet() {
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_delete_delivery_address, null);

        TextView deleteAddressHeader = view.findViewById(R.id.deleteAddressHeader);
        TextView deleteAddressMsg = view.findViewById(R.id.deleteAddressMsg);
        TextView cancel = view.findViewById(R.id.cancel);
        TextView deleteButton = view.findViewById(R.id.delete);

        cancel.setText(getFTString("cancel_caps",R.string.cancel_caps));
        deleteButton.setText(getFTString("yes_delete",R.string.yes_delete));
        deleteAddressMsg.setText(getFTString("delete_address_msg",R.string.delete_address_msg));
        deleteAddressHeader.setText(getFTString("delete_address",R.string.delete_address));

        // Cancel only hides the sheet. Delete hides it and sends the request for the address in
        // freeToolsDelhiveryAddress.
        cancel.setOnClickListener(v -> dismissDeleteAddressSheet(v));
        deleteButton.setOnClickListener(v -> confirmDeleteAddress(v));
        deliveryAddressDelete = new BottomSheetDialog(this);
        deliveryAddressDelete.setContentView(view);
    }

    private void initDeliveryAddressOptionsBottomSheet() {
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_free_tools_buyer_delivery_address_options, null);

        RobotoMediumTextView header = view.findViewById(R.id.header);
        RobotoRegularTextView editAddress = view.findViewById(R.id.editAddress);
        RobotoRegularTextView deleteAddress = view.findViewById(R.id.deleteAddress);

        editAddress.setText(getFTString("edit_address",R.string.edit_address));
        deleteAddress.setText(getFTString("delete_address",R.string.delete_address));
        header.setText(getFTString("options",R.string.options));

        // Edit opens the place search with the stored address. Delete swaps this sheet for the
        // delete confirmation.
        editAddress.setOnClickListener(v -> editSelectedAddress(v));
        deleteAddress.setOnClickListener(v -> showDeleteAddressSheet(v));
        deliveryAddressOptions = new BottomSheetDialog(this);
        deliveryAddressOptions.setContentView(view);
    }

    private void initRecyclerView() {
        // Runs after findViews has filled addressRecyclerView. The adapter is attached later, once
        // the address load returns.
        addressRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        addressRecyclerView.setNestedScrollingEnabled(false);
    }

    private void patchBuyer(String phoneNo) {
        // Uses the general client, while the address calls use the deliveries client. The body
        // carries only the new phone, wrapped in a buyer object.
        FreeToolsService api = NodeTSApiClient.getFreeToolsClient(mContext).create(FreeToolsService.class);
        FreeToolsAddNewBuyerObject freeToolsAddNewBuyerObject = new FreeToolsAddNewBuyerObject();
        FreeToolsAddNewBuyerRequestObject freeToolsAddNewBuyerRequestObject = new FreeToolsAddNewBuyerRequestObject();
        try {
            freeToolsAddNewBuyerObject.setPhone(phoneNo);
            freeToolsAddNewBuyerRequestObject.setBuyer(freeToolsAddNewBuyerObject);
        } catch (Exception e) {}
        // Unlike the address calls, the access token is passed as a plain argument rather than
        // through getHeaderMap. The user id and the current order's buyer id are also passed.
        Call<SuccessAndStatusCodeResponse> call = api.patchBuyer(new Preferences(this).getAccessToken(), new Preferences(mContext).getUserID(), ""+freeToolsActiveOrdersDatum.getActiveOrderBuyer().getId(), freeToolsAddNewBuyerRequestObject);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait",R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<SuccessAndStatusCodeResponse>() {
            @Override
            public void onResponse(Call<SuccessAndStatusCodeResponse> call, Response<SuccessAndStatusCodeResponse> response) {
                progressDialog.dismiss();
                // On success the new phone is written onto the in-memory buyer of the current
                // order, so initData no longer opens the sheet for it, and a custom toast confirms
                // the update.
                if (response != null && response.isSuccessful() && response.body() != null) {
                    if(selectedOrders != null) {
                        for(int i = 0; i < selectedOrders.size(); i++) {
                            if(selectedOrders.get(presentOrderIndex).getOrderId().equals(freeToolsActiveOrdersDatum.getOrderId())) {
                                selectedOrders.get(presentOrderIndex).getActiveOrderBuyer().setPhone(phoneNo);
                            }
                        }
                    }
                    showCustomToast(getFTString("phone_number_updated_successfully",R.string.phone_number_updated_successfully),getFTString("ftamio_done",R.string.ftamio_done));
                } else {
                    // The sheet was dismissed before the request, so after a failure it opens
                    // again only when initData next shows this order.
                    Toast.makeText(mContext,getFTString("ft_toast_something_went_wrong",R.string.ft_toast_something_went_wrong),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndStatusCodeResponse> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e("Error posting answer : ", t.toString());
                Toast.makeText(mContext,getFTString("toast_something_wrong",R.string.toast_something_wrong),Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void patchBuyerDeliveryAddress(String buyerId, FreeToolsDelhiveryPostAddressRequestObject freeToolsDelhiveryPostAddressRequestObject) {
        // The address id comes from freeToolsDelhiveryAddress, the one whose options sheet was
        // opened.
        Call<SuccessAndMessageResponseOnly> patchBuyerDeliveryAddressCall = NodeTSApiClient.getFreeToolsDeliveriesClient(this).create(FreeToolsService.class).patchBuyerDeliveryAddress(getHeaderMap(new Preferences(mContext).getAccessToken()),freeToolsDelhiveryAddress.getId(),freeToolsDelhiveryPostAddressRequestObject);
        CustomLog.e("Chef Buddy", patchBuyerDeliveryAddressCall.request().url().toString());
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait",R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        patchBuyerDeliveryAddressCall.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e("Error posting data : ", t.toString());
            }

            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                progressDialog.dismiss();
                // On success a toast is shown and the buyer's list is reloaded so the edit shows
                // up. Any other response shows a generic toast, and a network failure is only
                // logged.
                if(response != null && response.isSuccessful() && response.body() != null) {
                    Toast.makeText(mContext,getFTString("address_update_successfully",R.string.address_update_successfully),Toast.LENGTH_SHORT).show();
                    getBuyerDeliveryAddress(""+ freeToolsActiveOrdersDatum.getActiveOrderBuyer().getId());
                } else {
                    Toast.makeText(mContext,getFTString("ft_toast_something_went_wrong",R.string.ft_toast_something_went_wrong),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void postBuyerDeliveryAddress(String buyerId, FreeToolsDelhiveryPostAddressRequestObject freeToolsDelhiveryPostAddressRequestObject) {
        // Creates a new address from the search result for the current buyer.
        Call<FreeToolsDelhiveryPostAddressResponse> postBuyerDeliveryAddressCall = NodeTSApiClient.getFreeToolsDeliveriesClient(this).create(FreeToolsService.class).postBuyerDeliveryAddress(getHeaderMap(new Preferences(mContext).getAccessToken()),freeToolsDelhiveryPostAddressRequestObject);
        CustomLog.e("Chef Buddy", postBuyerDeliveryAddressCall.request().url().toString());
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait",R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        postBuyerDeliveryAddressCall.enqueue(new Callback<FreeToolsDelhiveryPostAddressResponse>() {
            @Override
            public void onFailure(Call<FreeToolsDelhiveryPostAddressResponse> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e("Error posting data : ", t.toString());
            }

            @Override
            public void onResponse(Call<FreeToolsDelhiveryPostAddressResponse> call, Response<FreeToolsDelhiveryPostAddressResponse> response) {
                progressDialog.dismiss();
                if(response != null && response.isSuccessful() && response.body() != null) {
                    // Only an explicit false opens the not-serviceable sheet; a null flag is
                    // handled as serviceable. The list is reloaded in either case.
                    if(response.body().getDeliveryAddress() != null && response.body().getDeliveryAddress().getServiceable() != null && !response.body().getDeliveryAddress().getServiceable()) {
                        showNonServiceableBottomSheet();
                    }
                    getBuyerDeliveryAddress(""+ freeToolsActiveOrdersDatum.getActiveOrderBuyer().getId());
                } else {
                    // A response that is not successful or has no body only shows this fixed
                    // toast; the list is not reloaded.
                    Toast.makeText(mContext,"Error!!!",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void setLocalizationStrings() {
        // The step marker "(2/4)" is appended to the localized title.
        scheduleTitle.setText(getFTString("schedule_delivery",R.string.schedule_delivery)+" (2/4)");
        basicDetailsHeaderText.setText(getFTString("select_buyer_s_address",R.string.select_buyer_s_address));
        addText.setText(getFTString("add_new_buyer_address",R.string.add_new_buyer_address));
        // confirmText gets a label even though findViews keeps it hidden.
        confirmText.setText(getFTString("select_delivery_address",R.string.select_delivery_address));
    }

    /**
     * Builds a new sheet on every call. It cannot be cancelled, so only submitting a valid number
     * closes it. isDestroyed exists only from API 17, which is why the version check is needed;
     * below 17 only isFinishing is checked before showing.
     */
    private void showBottomSheetBuyerPhoneNo() {
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_add_phone_no_buyer, null);

        TextView titleText = view.findViewById(R.id.title_text);
        TextView msg = view.findViewById(R.id.msg);
        RobotoRegularEditText phoneNo = view.findViewById(R.id.phoneNo);
        TextView submit = view.findViewById(R.id.submit);

        titleText.setText(getFTString("update_phone_number",R.string.update_phone_number));
        phoneNo.setHint(getFTString("fts_enter_the_phone_number",R.string.fts_enter_the_phone_number));
        msg.setText(getFTString("please_enter_phone_number_for",R.string.please_enter_phone_number_for));
        submit.setText(getFTString("submit",R.string.submit));

        // Submit starts dimmed at 0.4, and the watcher brightens it only at exactly ten
        // characters. The click handler checks the length again, because a dimmed view still
        // receives clicks.
        submit.setAlpha(0.4f);

        phoneNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence != null && charSequence.length() == 10) {
                    submit.setAlpha(1f);
                } else {
                    submit.setAlpha(0.4f);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        submit.setOnClickListener(sub -> submitBuyerPhoneNo(phoneNo,sub));

        // Kept in the field so submitBuyerPhoneNo can dismiss it.
        bottomSheetBuyerPhoneNo = new BottomSheetDialog(this);
        bottomSheetBuyerPhoneNo.setContentView(view);
        bottomSheetBuyerPhoneNo.setCancelable(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Showing is skipped while the activity is finishing or destroyed, or if this dialog
            // is already showing.
            if (!isFinishing() && !isDestroyed() && !(bottomSheetBuyerPhoneNo.isShowing())) {
                bottomSheetBuyerPhoneNo.show();
            }
        } else {
            if (!isFinishing() && !(bottomSheetBuyerPhoneNo.isShowing())) {
                bottomSheetBuyerPhoneNo.show();
            }
        }
    }

    private void showCustomToast(String data, String confirmButtonTitle) {
        // Shows the message in a toast with a custom layout, and the button's handler cancels that
        // toast.
        View layout = LayoutInflater.from(mContext).inflate(R.layout.rating_custom_toast_layout, null);

        TextView dialogText = layout.findViewById(R.id.dialog_text);
        TextView okText = layout.findViewById(R.id.ok_text);

        dialogText.setText(data);
        okText.setText(confirmButtonTitle);

        Toast myToast = new Toast(mContext);
        myToast.setView(layout);
        myToast.show();

        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myToast.cancel();
            }
        });
    }

    private void showNonServiceableBottomSheet() {
        // A new sheet is built on each call and kept in the field so its close button can hide it.
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_address_not_serviceable, null);

        TextView title = view.findViewById(R.id.title_text);
        TextView msg = view.findViewById(R.id.msg);
        TextView notifyMe = view.findViewById(R.id.notifyMe);
        TextView close = view.findViewById(R.id.close);

        title.setText(getFTString("sorry_we_aren_t_there_yet",R.string.sorry_we_aren_t_there_yet));
        msg.setText(getFTString("not_delivering_location",R.string.not_delivering_location));
        close.setText(getFTString("close_caps",R.string.close_caps));
        notifyMe.setText(getFTString("notify_me",R.string.notify_me));

        // Notify me only swaps its left icon for a checked mark; this handler sends no request.
        notifyMe.setOnClickListener(v -> notifyMe.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked,0,0,0));
        close.setOnClickListener(v -> dismissNotServiceableSheet(v));
        bottomSheetNotServiceable = new BottomSheetDialog(this);
        bottomSheetNotServiceable.setContentView(view);
        // Same version guard as the phone sheet: isDestroyed is checked only where the platform
        // provides it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed() && !(bottomSheetNotServiceable.isShowing())) {
                bottomSheetNotServiceable.show();
            }
        } else {
            if (!isFinishing() && !(bottomSheetNotServiceable.isShowing())) {
                bottomSheetNotServiceable.show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CustomLog.e("Alex >>>", "SDAA resultCode : "+resultCode);
        CustomLog.e("Alex >>>", "SDAA requestCode : "+requestCode);
        // Only results from the place search are used here. For any other request code, only
        // result code -113 matters: it is passed up with setResult before the activity finishes.
        if(requestCode == Constants.REQUEST_CODE_SELECT_LOCATION) {
            if (resultCode == Activity.RESULT_OK) {
                // All three extras must be present. Otherwise the result is dropped with no
                // message and isEditFlow keeps its value.
                if(data != null && data.hasExtra("houseNo") && data.hasExtra("landmark") && data.hasExtra("placesDataClass")) {
                    String houseNo = data.getStringExtra("houseNo");
                    String landmark = data.getStringExtra("landmark");
                    PlacesDataClass placesDataClass = data.getParcelableExtra("placesDataClass");
                    FreeToolsDelhiveryPostAddressRequestObject freeToolsDelhiveryPostAddressRequestObject = new FreeToolsDelhiveryPostAddressRequestObject();
                    FreeToolsDelhiveryPostAddress freeToolsDelhiveryPostAddress = new FreeToolsDelhiveryPostAddress();
                    freeToolsDelhiveryPostAddress.setAddressText(placesDataClass.getAddress());
                    freeToolsDelhiveryPostAddress.setAddressLine1(houseNo);
                    freeToolsDelhiveryPostAddress.setAddressLine2(landmark);
                    freeToolsDelhiveryPostAddress.setCity(placesDataClass.getCity());
                    freeToolsDelhiveryPostAddress.setState(placesDataClass.getState());
                    freeToolsDelhiveryPostAddress.setZip(placesDataClass.getPincode());
                    // The country is fixed to "IN" for every address built here.
                    freeToolsDelhiveryPostAddress.setCountry("IN");
                    freeToolsDelhiveryPostAddress.setBuyerUserId(freeToolsActiveOrdersDatum.getBuyerId());
                    // Contact details take the buyer's name and phone. With no buyer object, the
                    // address is sent without them.
                    if (freeToolsActiveOrdersDatum.getActiveOrderBuyer() != null) {
                        DeliveryBuyerContactDetails deliveryBuyerContactDetails = new DeliveryBuyerContactDetails();
                        deliveryBuyerContactDetails.setName(freeToolsActiveOrdersDatum.getActiveOrderBuyer().getFullName());
                        deliveryBuyerContactDetails.setPhone(freeToolsActiveOrdersDatum.getActiveOrderBuyer().getPhone());
                        freeToolsDelhiveryPostAddress.setContactDetails(deliveryBuyerContactDetails);
                    }
                    // The coordinates list holds longitude first, then latitude.
                    List<Double> longLat = new ArrayList<>();
                    longLat.add(placesDataClass.getLongitude());
                    longLat.add(placesDataClass.getLatitude());
                    freeToolsDelhiveryPostAddress.setLongLat(longLat);
                    freeToolsDelhiveryPostAddressRequestObject.setDeliveryAddress(freeToolsDelhiveryPostAddress);
                    if (isEditFlow) {
                        // The flag is cleared before the request, so the next search result
                        // defaults to posting a new address.
                        isEditFlow = false;
                        patchBuyerDeliveryAddress("" + freeToolsActiveOrdersDatum.getActiveOrderBuyer().getId(), freeToolsDelhiveryPostAddressRequestObject);
                    } else {
                        postBuyerDeliveryAddress("" + freeToolsActiveOrdersDatum.getActiveOrderBuyer().getId(), freeToolsDelhiveryPostAddressRequestObject);
                    }
                }
            }
        } else {
            if(resultCode == -113) {
                setResult(-113);
                finish();
            }
        }
    }
}

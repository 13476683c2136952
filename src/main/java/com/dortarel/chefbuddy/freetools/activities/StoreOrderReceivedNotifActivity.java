/*
 * Shows an incoming store order as a full-screen bottom sheet that wakes the device and plays the
 * ringtone, and lets the seller accept or reject it. Accepting first resolves the buyer on the
 * server: it looks the buyer up by phone when the order carries one, and otherwise creates the
 * buyer. It then copies the order into a post-order request and submits it. Rejecting sends a
 * status update with or without a note for the buyer. The order read from the intent is the shared
 * state: network callbacks fill in its buyer and build freeToolsPostOrderData from it, and that
 * data must exist before postFTOrder runs. A successful or 422 reply, hiding the sheet, and the
 * back button each finish the activity; the back button also leaves a reminder notification.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.PendingIntent;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.fcm.PnsUtil;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsAddNewBuyerObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsAddNewBuyerRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyer;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyerAddress;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyerObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsCreateOrderResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStoreItemVariants;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStoreMenuItems;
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
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularEditText;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds three panels: notifLayout with the order summary, acceptLayout for the delivery charge and
 * rejectLayout for the rejection note. The handlers switch between them by changing their
 * visibility.
 */
public class StoreOrderReceivedNotifActivity extends BaseActivity {
    private LinearLayout contentLayout, notifLayout, acceptLayout, rejectLayout;
    private TextView headerText, subHeaderText, buyerNameText, buyerAddressText, menuItemsText, deliveryDetailsHeader,
            deliveryDetailsText, rejectText, acceptText, rejectedHeader, rejectedMsg, optionalNoteHeader, paidText;
    private RobotoBoldTextView optionalDeliveryChargeHeader;
    private RobotoMediumTextView optionalDeliveryChargeMsg, cancel, confirmOrder, skip, addNote;
    private RobotoRegularTextView notifyBuyer;
    private RobotoRegularEditText optionalDeliveryCharge, optionalNote;
    private CircleImageView buyerAvatar;
    /**
     * The order passed in the "order" extra. Almost every method reads it, and the buyer callbacks
     * change it by attaching or updating its buyer and buyer id.
     */
    private FreeToolsLiveStoreOrderData freeToolsLiveStoreOrderData;
    /**
     * Stays null until liveStoreOrderToFTOrderRequestData builds it. postFTOrder then adds times,
     * address, status history and payment flag before sending it, so the build must come first.
     */
    private FreeToolsPostOrderData freeToolsPostOrderData;
    /**
     * Stays null if RingtoneManager fails in onCreate. stopRingtone catches the exception that
     * calling stop on null then throws.
     */
    private Ringtone ringtone = null;
    /**
     * Replaced in onCreate by the "longlat" extra, so it can become null when that extra is
     * missing. It is only handed on to the delivery-service address.
     */
    private ArrayList<Double> longlat = new ArrayList<>();

    /**
     * Sets up the screen in a fixed order: redirect check, window flags, intent data, ringtone,
     * views, labels, bottom sheet, order summary, input watchers and finally click handlers.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_order_received_notif);
        // When the activity is reopened from the recent-apps list, it opens the landing screen
        // instead of showing the order popup again, and returns before any extra is read.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            CustomLog.e("OrderDebug >>>", "FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY");
            navigator.gotoFreeToolsLandingActivity();
            finish();
            return;
        }
        // Lets the popup appear over the lock screen, turns the display on and keeps it on while
        // the order is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        // The order extra must be present. The next lines dereference it before the later null
        // check is reached.
        freeToolsLiveStoreOrderData = getIntent().getParcelableExtra("order");
        longlat = (ArrayList<Double>) getIntent().getSerializableExtra("longlat");
        // Copies the coordinates from their own extra into the delivery-service address.
        // postFTOrder later passes them on through address.setLongLat.
        if (freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress() != null) {
            freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().setLongLat(longlat);
        }
        try {
            // Plays the device's default ringtone as an alert. Any failure is only printed, and
            // the screen still loads without sound.
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);
            ringtone.play();
            // Stops the ringtone after 30000 ms, which is 30 seconds. The runnable still fires if
            // the seller already stopped it by accepting, rejecting or leaving.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopRingtone();
                }
            }, 30000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // findViews must run before any view is touched. setLocalizationStrings must run before
        // the pickup check below, or its "delivery_details" header would overwrite the pickup
        // header.
        findViews();
        setLocalizationStrings();
        initBottomSheetBehaviour();
        if (freeToolsLiveStoreOrderData != null) {
            if (freeToolsLiveStoreOrderData.getBuyer() != null) {
                buyerNameText.setText(freeToolsLiveStoreOrderData.getBuyer().getName());
                Glide.with(StoreOrderReceivedNotifActivity.this)
                        .load(freeToolsLiveStoreOrderData.getBuyer().getProfileImageUrl())
                        .dontAnimate()
                        .placeholder(R.drawable.buyer_default_icon)
                        .into(buyerAvatar);
            }
            // The address is shown only for the "home_delivery" mode, compared without regard to
            // case. For any other mode, or missing details, the address view stays INVISIBLE and
            // keeps its space in the layout.
            if (freeToolsLiveStoreOrderData.getDeliveryDetails() != null &&
                    freeToolsLiveStoreOrderData.getDeliveryDetails().getMode() != null &&
                    freeToolsLiveStoreOrderData.getDeliveryDetails().getMode().equalsIgnoreCase("home_delivery")
                    ) {
                buyerAddressText.setText(freeToolsLiveStoreOrderData.getDeliveryDetails().getAddress());
            } else {
                buyerAddressText.setVisibility(View.INVISIBLE);
            }
            // The header changes to the pickup label only when the mode is "pick_up" and an
            // address is present. Otherwise it keeps the delivery label set in
            // setLocalizationStrings.
            if (freeToolsLiveStoreOrderData.getDeliveryDetails() != null &&
                    freeToolsLiveStoreOrderData.getDeliveryDetails().getAddress() != null &&
                    freeToolsLiveStoreOrderData.getDeliveryDetails().getAddress().length() > 0 &&
                    freeToolsLiveStoreOrderData.getDeliveryDetails().getMode() != null &&
                    freeToolsLiveStoreOrderData.getDeliveryDetails().getMode().equalsIgnoreCase("pick_up")) {
                deliveryDetailsHeader.setText(getFTString("pickup_details", R.string.pickup_details));
            }
            // getDisplayDateString returns null when the time cannot be parsed, and setText(null)
            // leaves the view empty.
            if (freeToolsLiveStoreOrderData.getDeliveryDetails() != null) {
                deliveryDetailsText.setText(getDisplayDateString(freeToolsLiveStoreOrderData.getDeliveryDetails().getTime()));
            }
            // Builds one summary line from all items. For example, Pizza x2 with variants Cheese
            // and Olives, followed by Coke x1, gives "(Pizza + Cheese, Olives) x 2, Coke x 1".
            StringBuilder menuItemsSb = new StringBuilder();
            if (freeToolsLiveStoreOrderData.getStoreItems() != null && freeToolsLiveStoreOrderData.getStoreItems().size() > 0) {
                menuItemsText.setVisibility(View.VISIBLE);
                for (int i = 0; i < freeToolsLiveStoreOrderData.getStoreItems().size(); ++i) {
                    FreeToolsLiveStoreMenuItems storeMenuItem = freeToolsLiveStoreOrderData.getStoreItems().get(i);
                    // Items with variants are wrapped in parentheses with their variant names
                    // after " + ". Items without variants show just the name and quantity.
                    if (storeMenuItem.getVariants() != null && storeMenuItem.getVariants().size() > 0) {
                        menuItemsSb.append("(");
                        menuItemsSb.append(storeMenuItem.getItemName());
                        menuItemsSb.append(" + ");
                        for (int j = 0; j < storeMenuItem.getVariants().size(); ++j) {
                            menuItemsSb.append(storeMenuItem.getVariants().get(j).getItemName());
                            if (j != storeMenuItem.getVariants().size() - 1) {
                                menuItemsSb.append(", ");
                            }
                        }
                        menuItemsSb.append(")");
                        menuItemsSb.append(" x ");
                        menuItemsSb.append(storeMenuItem.getQuantity());
                    } else {
                        menuItemsSb.append(storeMenuItem.getItemName());
                        menuItemsSb.append(" x ");
                        menuItemsSb.append(storeMenuItem.getQuantity());
                    }
                    // Adds a separator after every item except the last, so the text never ends in
                    // ", ".
                    if (i != freeToolsLiveStoreOrderData.getStoreItems().size() - 1) {
                        menuItemsSb.append(", ");
                    }
                }
                menuItemsText.setText(menuItemsSb.toString());
            } else {
                menuItemsText.setVisibility(View.GONE);
            }
        }
        // Dims the "reject with note" button to 0.54 alpha while the note is empty. The button
        // stays clickable, and rejectWithNote checks for an empty note itself.
        optionalNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() > 0) {
                    addNote.setAlpha(1f);
                } else {
                    addNote.setAlpha(0.54f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The charge field always starts with the currency prefix. The watcher below restores it
        // whenever it is deleted, so the user types only the amount after it.
        optionalDeliveryCharge.setText(getResources().getString(R.string.rupee_symboll));
        optionalDeliveryCharge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // If an edit removed the prefix, the text is reset to just the prefix and the
                // cursor moves to the end. The reset calls this method again, but the new text
                // starts with the prefix, so it stops there.
                if (!s.toString().startsWith(getResources().getString(R.string.rupee_symboll))) {
                    optionalDeliveryCharge.setText(getResources().getString(R.string.rupee_symboll));
                    Selection.setSelection(optionalDeliveryCharge.getText(), optionalDeliveryCharge.getText().length());
                }
            }
        });
        // The "already paid" label shows only for the exact, case-sensitive status
        // "PAYMENT_SUCCESSFUL". Null, empty or any other status hides it.
        if (freeToolsLiveStoreOrderData.getPaymentStatus() != null&& !freeToolsLiveStoreOrderData.getPaymentStatus().isEmpty() &&
                freeToolsLiveStoreOrderData.getPaymentStatus().equals("PAYMENT_SUCCESSFUL")) {
            paidText.setVisibility(View.VISIBLE);
        } else {
            paidText.setVisibility(View.GONE);
        }
        // The accept, reject and cancel buttons sit on the summary panel and the charge panel. The
        // skip and add-note buttons act on the rejection panel.
        acceptText.setOnClickListener(view -> acceptOrder(view));
        rejectText.setOnClickListener(view -> showRejectOptions(view));
        cancel.setOnClickListener(view -> cancelAccept(view));
        confirmOrder.setOnClickListener(view -> confirmDeliveryCharge(view));
        skip.setOnClickListener(view -> rejectAnyway(view));
        addNote.setOnClickListener(view -> rejectWithNote(view));
    }

    /**
     * Silences the ringtone and starts the accept chain. Each path ends in
     * liveStoreOrderToFTOrderRequestData followed by postFTOrder once a buyer id is known.
     */
    private void acceptOrder(View view) {
        stopRingtone();
        // The phone lookup runs only when buyer, contact and phone are all non-null.
        // getBuyerByPhone's fallback depends on this and dereferences the same chain without
        // checking it.
        if (freeToolsLiveStoreOrderData.getBuyer() != null && freeToolsLiveStoreOrderData.getBuyer().getContact() != null && freeToolsLiveStoreOrderData.getBuyer().getContact().getPhone() != null) {
            getBuyerByPhone(freeToolsLiveStoreOrderData.getBuyer().getContact().getPhone());
        } else {
            // Without a phone, a new buyer is created straight away with no phone. The service
            // buyer name is preferred, and the plain buyer name is used when it is null or empty.
            if (freeToolsLiveStoreOrderData.getFreetoolServiceBuyerName() != null && freeToolsLiveStoreOrderData.getFreetoolServiceBuyerName().length() > 0) {
                addNewBuyer(freeToolsLiveStoreOrderData.getFreetoolServiceBuyerName(), null);
            } else {
                addNewBuyer(freeToolsLiveStoreOrderData.getBuyerName(), null);
            }
        }
    }

    /**
     * Swaps the summary panel for the rejection panel. Nothing is sent until skip or add-note is
     * pressed.
     */
    private void showRejectOptions(View view) {
        stopRingtone();
        notifLayout.setVisibility(View.GONE);
        rejectLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the charge field and shows the summary panel again. The watcher then sets the field
     * back to the prefix alone, because "" does not start with it.
     */
    private void cancelAccept(View view) {
        optionalDeliveryCharge.setText("");
        notifLayout.setVisibility(View.VISIBLE);
        acceptLayout.setVisibility(View.GONE);
    }

    /**
     * Stores the typed charge on the order's delivery details, creating the details object when it
     * is missing, and then clears the field.
     */
    private void confirmDeliveryCharge(View view) {
        // This check passes whenever the prefix is present, since the watcher keeps it there.
        if (optionalDeliveryCharge.getText() != null && optionalDeliveryCharge.getText().length() > 0) {
            String delCharge = optionalDeliveryCharge.getText().toString();
            // substring(1) removes one character, so the prefix followed by "40" gives "40". When
            // only the prefix is left, the result is "" and parsing fails.
            if (delCharge.startsWith(getResources().getString(R.string.rupee_symboll))) {
                delCharge = delCharge.substring(1);
            }
            // parseInt accepts whole numbers only. A value such as "4.5" or "" throws, the
            // exception is swallowed, and the charge already stored stays as it was.
            if (freeToolsLiveStoreOrderData.getDeliveryDetails() != null) {
                try {
                    freeToolsLiveStoreOrderData.getDeliveryDetails().setDeliveryCharge(Integer.parseInt(delCharge));
                } catch (Exception e) {

                }
            } else {
                freeToolsLiveStoreOrderData.setDeliveryDetails(new FreeToolsLiveStoreOrderDeliveryDetails());
                try {
                    freeToolsLiveStoreOrderData.getDeliveryDetails().setDeliveryCharge(Integer.parseInt(delCharge));
                } catch (Exception e) {

                }
            }
        }
        // The watcher turns this empty text back into the prefix.
        optionalDeliveryCharge.setText("");
    }

    /**
     * Rejects through the bulk status endpoint with no note. The note field is cleared first, so
     * any text typed into it is dropped.
     */
    private void rejectAnyway(View view) {
        optionalNote.setText("");
        updateOrderStatusBulk("REJECTED", null);
    }

    /**
     * A non-empty note goes to the single-order status endpoint. An empty note only shows a toast,
     * and the activity stays open.
     */
    private void rejectWithNote(View view) {
        if (optionalNote.getText() != null && optionalNote.getText().length() > 0) {
            updateOrderStatus("REJECTED", optionalNote.getText().toString());
        } else {
            Toast.makeText(this, "Please enter valid note for the buyer", Toast.LENGTH_SHORT).show();
        }
        // The note is cleared right after the request is queued, before its reply arrives, so a
        // failed request leaves an empty field.
        optionalNote.setText("");
    }

    /**
     * Creates a buyer on the server, records the returned id on the order's buyer, then builds and
     * posts the order. The phone is set only when it is non-null.
     */
    private void addNewBuyer(String name, String phone) {
        FreeToolsService fTService = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        FreeToolsAddNewBuyerObject freeToolsAddNewBuyerObject = new FreeToolsAddNewBuyerObject();
        FreeToolsBuyerAddress freeToolsBuyerAddress = new FreeToolsBuyerAddress();
        FreeToolsAddNewBuyerRequestObject freeToolsAddNewBuyerRequestObject = new FreeToolsAddNewBuyerRequestObject();
        try {
            freeToolsAddNewBuyerObject.setFullName(name);
            if (phone != null) {
                freeToolsAddNewBuyerObject.setPhone(phone);
            }
            freeToolsAddNewBuyerObject.setimageFileName(null);
            freeToolsAddNewBuyerObject.setSourceId(2);
            freeToolsAddNewBuyerRequestObject.setBuyer(freeToolsAddNewBuyerObject);
        } catch (Exception e) {

        }
        // Every request in this class sends the stored access token. This one and the buyer lookup
        // also send the user id taken from preferences.
        Call<FreeToolsBuyerObject> call = fTService.addNewBuyer(
                preferences.getAccessToken(),
                preferences.getUserID(),
                freeToolsAddNewBuyerRequestObject);
        // The progress dialog is hidden first in each callback branch, so it never outlives the
        // request.
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<FreeToolsBuyerObject>() {
            @Override
            public void onResponse(Call<FreeToolsBuyerObject> call, Response<FreeToolsBuyerObject> response) {
                FoodyBuddyApplication.hideProgressDialog();

                // Needs a successful reply with body, data and buyer all present. Anything else
                // shows the generic error toast and leaves the activity open.
                if (null != response && response.isSuccessful()
                        && null != response.body() && null != response.body().getData()
                        && null != response.body().getData().getBuyer()) {
                    FreeToolsBuyer freeToolsBuyer = response.body().getData().getBuyer();
                    // Reuses the order's buyer object when there is one and only sets its id.
                    // Otherwise it creates a buyer holding the server's id and full name, which
                    // liveStoreOrderToFTOrderRequestData needs.
                    if (freeToolsLiveStoreOrderData.getBuyer() != null) {
                        freeToolsLiveStoreOrderData.getBuyer().setBuyerId(freeToolsBuyer.getId());
                    } else {
                        FreeToolsStoreOrderBuyer freeToolsStoreOrderBuyer = new FreeToolsStoreOrderBuyer();
                        freeToolsStoreOrderBuyer.setBuyerId(freeToolsBuyer.getId());
                        freeToolsStoreOrderBuyer.setName(freeToolsBuyer.getFullName());
                        freeToolsLiveStoreOrderData.setBuyer(freeToolsStoreOrderBuyer);
                    }
                    // The order data must be built before postFTOrder, which reads and changes
                    // freeToolsPostOrderData.
                    liveStoreOrderToFTOrderRequestData();
                    postFTOrder();

                } else {
                    Toast.makeText(StoreOrderReceivedNotifActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsBuyerObject> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("Error posting answer : ", t.toString());
                Toast.makeText(StoreOrderReceivedNotifActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Binds every view used by the class. It must run before setLocalizationStrings,
     * initBottomSheetBehaviour and the summary code in onCreate.
     */
    private void findViews() {
        contentLayout = findViewById(R.id.content_layout);
        notifLayout = findViewById(R.id.notifLayout);
        acceptLayout = findViewById(R.id.acceptLayout);
        rejectLayout = findViewById(R.id.rejectLayout);

        headerText = findViewById(R.id.headerText);
        subHeaderText = findViewById(R.id.subHeaderText);
        buyerAvatar = findViewById(R.id.buyerAvatar);
        buyerNameText = findViewById(R.id.buyerNameText);
        buyerAddressText = findViewById(R.id.buyerAddressText);
        menuItemsText = findViewById(R.id.menuItemsText);
        deliveryDetailsHeader = findViewById(R.id.deliveryDetailsHeader);
        deliveryDetailsText = findViewById(R.id.deliveryDetailsText);
        rejectText = findViewById(R.id.rejectText);
        acceptText = findViewById(R.id.acceptText);

        optionalDeliveryChargeHeader = findViewById(R.id.optionalDeliveryChargeHeader);
        optionalDeliveryChargeMsg = findViewById(R.id.optionalDeliveryChargeMsg);
        optionalDeliveryCharge = findViewById(R.id.optionalDeliveryCharge);
        notifyBuyer = findViewById(R.id.notifyBuyer);
        cancel = findViewById(R.id.cancel);
        confirmOrder = findViewById(R.id.confirmOrder);

        rejectedHeader = findViewById(R.id.rejectedHeader);
        rejectedMsg = findViewById(R.id.rejectedMsg);
        optionalNoteHeader = findViewById(R.id.optionalNoteHeader);
        optionalNote = findViewById(R.id.optionalNote);
        skip = findViewById(R.id.skip);
        addNote = findViewById(R.id.addNote);
        paidText = findViewById(R.id.paid_text);

        // The notify-buyer text is always hidden, although setLocalizationStrings still gives it a
        // label.
        notifyBuyer.setVisibility(View.GONE);
    }

    /**
     * Looks up an existing buyer by phone. When one is found, its id goes into the order and the
     * order is posted; otherwise a new buyer is created with the same phone.
     */
    private void getBuyerByPhone(String phone) {
        final FreeToolsService fTService = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        Call<FreeToolsBuyerListResponse> call = fTService.getFreeToolsBuyerByPhone(
                preferences.getAccessToken(),
                preferences.getUserID(),
                phone);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<FreeToolsBuyerListResponse>() {
            @Override
            public void onResponse(Call<FreeToolsBuyerListResponse> call, Response<FreeToolsBuyerListResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // An empty list, a missing body or any unsuccessful HTTP reply all fall through to
                // creating a buyer. Only a network failure stops the chain, with a toast.
                if (null != response && response.isSuccessful()
                        && null != response.body() && null != response.body().getData()
                        && null != response.body().getData().getBuyers() && response.body().getData().getBuyers().size() > 0) {
                    // When several buyers share the phone, the first one in the list is used.
                    if (freeToolsLiveStoreOrderData.getBuyer() != null) {
                        freeToolsLiveStoreOrderData.getBuyer().setBuyerId(response.body().getData().getBuyers().get(0).getId());
                    } else {
                        FreeToolsStoreOrderBuyer freeToolsStoreOrderBuyer = new FreeToolsStoreOrderBuyer();
                        freeToolsStoreOrderBuyer.setBuyerId(response.body().getData().getBuyers().get(0).getId());
                        freeToolsStoreOrderBuyer.setName(response.body().getData().getBuyers().get(0).getFullName());
                        freeToolsLiveStoreOrderData.setBuyer(freeToolsStoreOrderBuyer);
                    }
                    liveStoreOrderToFTOrderRequestData();
                    postFTOrder();
                } else {
                    // No existing buyer found for this phone, so create a new one on the FT server
                    if (freeToolsLiveStoreOrderData.getFreetoolServiceBuyerName() != null && freeToolsLiveStoreOrderData.getFreetoolServiceBuyerName().length() > 0) {
                        // The buyer, contact and phone are known to be non-null here, because
                        // acceptOrder calls this method only after checking them.
                        addNewBuyer(freeToolsLiveStoreOrderData.getFreetoolServiceBuyerName(), freeToolsLiveStoreOrderData.getBuyer().getContact().getPhone());
                    } else {
                        addNewBuyer(freeToolsLiveStoreOrderData.getBuyerName(), freeToolsLiveStoreOrderData.getBuyer().getContact().getPhone());
                    }
                }
            }

            @Override
            public void onFailure(Call<FreeToolsBuyerListResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(StoreOrderReceivedNotifActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Turns a UTC server timestamp into "dd MMM, hh:mm a" in the device's zone. For example, 18:30
     * UTC shown at UTC+5:30 becomes 12:00 AM on the next day. It returns null on any parse
     * failure, including null input.
     */
    private String getDisplayDateString(String liveStoreOrderDate) {
        // The pattern requires exactly three millisecond digits and a literal Z. A timestamp
        // without milliseconds does not parse, and the method returns null.
        SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        sdfSource.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = sdfSource.parse(liveStoreOrderDate);
            String time, displayDate;
            // Both formatters use the device's default zone, so the time and the day agree across
            // midnight.
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
            // Get local time to display to the activeBusiness.
            sdf.setTimeZone(TimeZone.getDefault());
            time = sdf.format(date);
            sdf = new SimpleDateFormat("dd MMM");
            sdf.setTimeZone(TimeZone.getDefault());
            displayDate = sdf.format(date);
            return displayDate + ", " + time;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Converts a UTC server timestamp to "yyyy-MM-dd HH:mm:ss" in local time, dropping
     * milliseconds. getUTCTimeFromDateString reverses this in postFTOrder.
     */
    private String getLocalTimeFromLiveStoreDateString(String liveStoreOrderDate) {
        SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        sdfSource.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = sdfSource.parse(liveStoreOrderDate);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Get local time to display to the activeBusiness.
            sdf.setTimeZone(TimeZone.getDefault());
            return sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same conversion with a pattern supplied by the caller. postFTOrder passes "dd MMM" for its
     * success toast. Returns null on parse failure.
     */
    private String getLocalTimeFromLiveStoreDateString(String liveStoreOrderDate, String outputFormat) {
        SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        sdfSource.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = sdfSource.parse(liveStoreOrderDate);
            SimpleDateFormat sdf = new SimpleDateFormat(outputFormat);
            sdf.setTimeZone(TimeZone.getDefault());
            return sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" as device-local time and formats the same instant in UTC. For
     * example, 15:30:00 at UTC+5:30 becomes 10:00:00. Returns null when the input is null or in
     * another format.
     */
    private String getUTCTimeFromDateString(String dateStringInLocalTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        try {
            Date date = simpleDateFormat.parse(dateStringInLocalTime);
            // A new formatter is needed because the output must use the UTC zone while the input
            // used the device zone.
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            return simpleDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Opens the sheet fully expanded. With collapsing skipped, dragging it down goes past the
     * collapsed state, and reaching the hidden state dismisses the order without sending anything.
     */
    private void initBottomSheetBehaviour() {
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(contentLayout);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetBehavior.setSkipCollapsed(true);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Hiding the sheet closes the popup without accepting or rejecting, so the order
                // is left as it was on the server.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    stopRingtone();
                    finish();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }

    /**
     * Completes the order data and posts it to the server. It must run after
     * liveStoreOrderToFTOrderRequestData, because it starts by reading freeToolsPostOrderData.
     */
    private void postFTOrder() {
        final FreeToolsService fTService = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        FreeToolsPostOrderRequestObject freeToolsPostOrderRequestObject = new FreeToolsPostOrderRequestObject();

        // Convert the delivery times from local device time to UTC before posting to FT servers.
        freeToolsPostOrderData.setDeliveryStartTime(getUTCTimeFromDateString(freeToolsPostOrderData.getDeliveryStartTime()));
        // Links the new order to the store order id it came from.
        freeToolsPostOrderData.setStoreOrderId(freeToolsLiveStoreOrderData.getId());
        // Copies each field of the delivery-service address into a new request address, including
        // the coordinates from the intent and the contact name and phone when present.
        if (freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress() != null) {
            FreeToolsDelhiveryAddress address = new FreeToolsDelhiveryAddress();
            address.setAddressLine1(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getAddressLine1());
            address.setAddressLine2(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getAddressLine2());
            address.setAddressText(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getAddressText());
            address.setBuyerId(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getBuyerId());
            address.setBuyerUserId(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getBuyerUserId());
            address.setCity(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getCity());
            address.setCountry(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getCountry());
            address.setId(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getId());
            address.setZip(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getZip());
            address.setState(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getState());
            address.setLongLat(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getLongLat());
            if (freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getContactDetails() != null) {
                DeliveryBuyerContactDetails contactDetails = new DeliveryBuyerContactDetails();
                contactDetails.setName(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getContactDetails().getName());
                contactDetails.setPhone(freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getContactDetails().getPhone());
                address.setContactDetails(contactDetails);
            }
            freeToolsPostOrderData.setDeliveryServiceDeliveryAddress(address);
        }
        // The end time is converted only when present. The start time above is always converted
        // and becomes null if it could not be parsed.
        if (freeToolsPostOrderData.getDeliveryEndTime() != null && freeToolsPostOrderData.getDeliveryEndTime().length() > 0) {
            freeToolsPostOrderData.setDeliveryEndTime(getUTCTimeFromDateString(freeToolsPostOrderData.getDeliveryEndTime()));
        }
        // Reads the first status-history entry, so the history must hold at least one entry. Its
        // timestamp is reused as the single PENDING entry sent with the order.
        String dateTime = freeToolsLiveStoreOrderData.getStatusHistory().get(0).getTimestamp();
        CustomLog.e("OrderDebug >>>", "dateTime : " + dateTime);
        // Turns an ISO timestamp such as "...T10:15:30.000Z" into "... 10:15:30.000". The time
        // stays in UTC and keeps its milliseconds, unlike the delivery times, which go through
        // getUTCTimeFromDateString.
        dateTime = dateTime.replace("T", " ").replace("Z", "");
        ArrayList<FreeToolsActiveOrderStatusHistory> statusHistoryArrayList = new ArrayList<>();
        FreeToolsActiveOrderStatusHistory freeToolsActiveOrderStatusHistory = new FreeToolsActiveOrderStatusHistory();
        freeToolsActiveOrderStatusHistory.setStatus("PENDING");
        freeToolsActiveOrderStatusHistory.setTimestamp(dateTime);
        statusHistoryArrayList.add(freeToolsActiveOrderStatusHistory);
        freeToolsPostOrderData.setStatusHistory(statusHistoryArrayList);

        // The order counts as paid online exactly when a payment request id is present, whatever
        // the payment status says.
        if (freeToolsLiveStoreOrderData.getPaymentRequestId() != null) {
            freeToolsPostOrderData.setPaidOnline(true);
        } else {
            freeToolsPostOrderData.setPaidOnline(false);
        }
        freeToolsPostOrderRequestObject.setOrder(freeToolsPostOrderData);
        Call<FreeToolsCreateOrderResponse> call = fTService.postFTOrder(preferences.getAccessToken(), preferences.getUserID(), freeToolsPostOrderRequestObject);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<FreeToolsCreateOrderResponse>() {
            @Override
            public void onResponse(Call<FreeToolsCreateOrderResponse> call, Response<FreeToolsCreateOrderResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Only success and 422 are handled. Any other HTTP code hides the dialog and
                // leaves the activity open without a message.
                if (null != response) {
                    if (response.isSuccessful()&& response.body()!=null) {
                        // The tracking calls parse the user id with Integer.valueOf, so they run
                        // only when the id is non-null and non-empty.
                        if (preferences!=null &&
                                preferences.getUserID()!=null &&
                                !preferences.getUserID().isEmpty()){
                            trackFreeToolsEvent("cb_store_order_saved", preferences.getAccessToken(),Integer.valueOf(preferences.getUserID()),mContext);
                            trackFreeToolsEvent("add_order", preferences.getAccessToken(),Integer.valueOf(preferences.getUserID()),StoreOrderReceivedNotifActivity.this);
                        }
                        Analytics.logEvent("add_order");
                        // Sets a preference flag that other screens can read to show a
                        // congratulation message after this screen closes.
                        preferences.setFreeToolsShowOrderCongrats(true);
                        // The toast shows the delivery day as "dd MMM", which assumes delivery
                        // details are present. liveStoreOrderToFTOrderRequestData has already
                        // relied on that too.
                        showCustomToast(getFTString("accepted_order_for", R.string.accepted_order_for) + " " +
                                        getLocalTimeFromLiveStoreDateString(freeToolsLiveStoreOrderData.getDeliveryDetails().getTime(), "dd MMM"),
                                getFTString("toast_done", R.string.toast_done));
                        finish();
                    } else if (response.code() == 422){
                        String buyerName = freeToolsLiveStoreOrderData.getBuyerName();
                        if (freeToolsLiveStoreOrderData.getFreetoolServiceBuyerName() != null && freeToolsLiveStoreOrderData.getFreetoolServiceBuyerName().length() > 0){
                            buyerName = freeToolsLiveStoreOrderData.getFreetoolServiceBuyerName();
                        }
                        Toast.makeText(mContext, getFTString("this_order_is_cancelled", R.string.this_order_is_cancelled) + " " + buyerName, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }

            // A network failure is only logged and the dialog hidden. The activity stays open with
            // no message, so the seller can press accept again.
            @Override
            public void onFailure(Call<FreeToolsCreateOrderResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("Error posting data : ", t.toString());
            }
        });
    }

    /**
     * Each label pairs a string key with a bundled resource id, both passed to getFTString. This
     * must run after findViews.
     */
    private void setLocalizationStrings() {
        headerText.setText(getFTString("new_store_order_received", R.string.new_store_order_received));
        subHeaderText.setText(getFTString("toolbar_title_order_summary", R.string.toolbar_title_order_summary));
        deliveryDetailsHeader.setText(getFTString("delivery_details", R.string.delivery_details));
        rejectText.setText(getFTString("reject", R.string.reject));
        acceptText.setText(getFTString("accept", R.string.accept));
        optionalDeliveryChargeHeader.setText(getFTString("ftso_confirm_delivery_charge", R.string.ftso_confirm_delivery_charge));
        optionalDeliveryChargeMsg.setText(getFTString("ftso_optional_delivery_charge", R.string.ftso_optional_delivery_charge));
        notifyBuyer.setText(getFTString("ftso_notify_buyer_delivery_charge", R.string.ftso_notify_buyer_delivery_charge));
        cancel.setText(getFTString("cancel_caps", R.string.cancel_caps));
        confirmOrder.setText(getFTString("ftso_confirm_order", R.string.ftso_confirm_order));
        rejectedHeader.setText(getFTString("reject_order", R.string.reject_order));
        rejectedMsg.setText(getFTString("ftso_rejected_msg", R.string.ftso_rejected_msg));
        optionalNoteHeader.setText(getFTString("ftso_optional_note", R.string.ftso_optional_note));
        optionalNote.setHint(getFTString("ftso_buyer_note_hint", R.string.ftso_buyer_note_hint));
        skip.setText(getFTString("reject_anyway", R.string.reject_anyway));
        addNote.setText(getFTString("reject_with_note", R.string.reject_with_note));
        paidText.setText(getFTString("order_already_paid", R.string.order_already_paid));
    }

    /**
     * Shows a long toast built from rating_custom_toast_layout, with a message and an OK label.
     * Tapping OK cancels the toast early.
     */
    private void showCustomToast(String text1, String text2) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.rating_custom_toast_layout, null);
        TextView dialogText = layout.findViewById(R.id.dialog_text);
        TextView okText = layout.findViewById(R.id.ok_text);

        dialogText.setText(text1);
        okText.setText(text2);
        // initiate a Toast
        final Toast myToast = new Toast(this);
        myToast.setDuration(Toast.LENGTH_LONG);
        myToast.setView(layout);
        myToast.show();
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myToast.cancel();
            }
        });
    }

    /**
     * Stops playback and ignores every exception, including the one thrown when the ringtone is
     * null. This lets it be called again from the timer, the buttons, the sheet callback and the
     * back button.
     */
    private void stopRingtone() {
        try {
            ringtone.stop();
        } catch (Exception e) {
        }
    }

    /**
     * Updates the status of this store order, e.g. rejecting it with an optional note for the buyer.
     */
    private void updateOrderStatus(String newStatus, String rejectionNote) {
        // Uses the live-store client, not the client that addNewBuyer and postFTOrder use. The
        // order id goes as its own argument, and the body carries only the status and the note.
        final FreeToolsService fTService = NodeTSApiClient.getFreeToolsLiveStoreClient(this).create(FreeToolsService.class);
        FreeToolsUpdateStoreOrderRequest requestData = new FreeToolsUpdateStoreOrderRequest();
        FreeToolsLiveStoreOrderData orderData = new FreeToolsLiveStoreOrderData();

        // Selected is set to null on purpose, so the body object carries only the status and the
        // note.
        orderData.setSelected(null);
        orderData.setStatus(newStatus);
        orderData.setRejectionNote(rejectionNote);

        requestData.setOrder(orderData);
        // Success and 422 each finish the activity. Other HTTP codes only hide the dialog, and a
        // network failure shows the generic error toast.
        Call<SuccessAndMessageResponseOnly> call = fTService.updateStoreOrderStatus(
                preferences.getAccessToken(),
                freeToolsLiveStoreOrderData.getId(),
                requestData);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {

                FoodyBuddyApplication.hideProgressDialog();
                if (null != response) {
                    if (response.isSuccessful()) {
                        showCustomToast(getFTString("ftso_order_rejected", R.string.ftso_order_rejected), getFTString("toast_done", R.string.toast_done));
                        finish();
                    } else if (response.code() == 422){
                        String buyerName = freeToolsLiveStoreOrderData.getBuyerName();
                        if (freeToolsLiveStoreOrderData.getFreetoolServiceBuyerName() != null && freeToolsLiveStoreOrderData.getFreetoolServiceBuyerName().length() > 0){
                            buyerName = freeToolsLiveStoreOrderData.getFreetoolServiceBuyerName();
                        }
                        Toast.makeText(mContext, getFTString("this_order_is_cancelled", R.string.this_order_is_cancelled) + " " + buyerName, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(StoreOrderReceivedNotifActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the same status change through the list-based overload of updateStoreOrderStatus. The
     * list holds one order, and the reply is handled the same way as in updateOrderStatus.
     */
    private void updateOrderStatusBulk(String newStatus, String rejectionNote) {
        final FreeToolsService fTService = NodeTSApiClient.getFreeToolsLiveStoreClient(this).create(FreeToolsService.class);

        FreeToolsLiveStoreOrderListResponse freeToolsLiveStoreOrderListResponse= new FreeToolsLiveStoreOrderListResponse();
        ArrayList<FreeToolsLiveStoreOrderData> orderDataList = new ArrayList<>();
        FreeToolsLiveStoreOrderData orderData = new FreeToolsLiveStoreOrderData();

        orderData.setSelected(null);
        // Unlike the single-order call, the id travels inside the order object, because this
        // overload takes no separate id argument.
        orderData.setId(freeToolsLiveStoreOrderData.getId());
        orderData.setStatus(newStatus);
        orderData.setRejectionNote(rejectionNote);

        orderDataList.add(orderData);
        freeToolsLiveStoreOrderListResponse.setFreeToolsLiveStoreOrderDataArrayList(orderDataList);

        // No user id is sent, matching updateOrderStatus. Only the access token identifies the
        // caller.
        Call<SuccessAndMessageResponseOnly> call = fTService.updateStoreOrderStatus(
                preferences.getAccessToken(),
                freeToolsLiveStoreOrderListResponse);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {

                FoodyBuddyApplication.hideProgressDialog();
                if (null != response) {
                    if (response.isSuccessful()) {
                        showCustomToast(getFTString("ftso_order_rejected", R.string.ftso_order_rejected), getFTString("toast_done", R.string.toast_done));
                        finish();
                    } else if (response.code() == 422){
                        String buyerName = freeToolsLiveStoreOrderData.getBuyerName();
                        if (freeToolsLiveStoreOrderData.getFreetoolServiceBuyerName() != null && freeToolsLiveStoreOrderData.getFreetoolServiceBuyerName().length() > 0){
                            buyerName = freeToolsLiveStoreOrderData.getFreetoolServiceBuyerName();
                        }
                        Toast.makeText(mContext, getFTString("this_order_is_cancelled", R.string.this_order_is_cancelled) + " " + buyerName, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(StoreOrderReceivedNotifActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds freeToolsPostOrderData from the live order. It needs a non-null buyer, set by the
     * buyer callbacks, and non-null delivery details and store items, which are dereferenced
     * without checks.
     */
    public void liveStoreOrderToFTOrderRequestData() {
        freeToolsPostOrderData = new FreeToolsPostOrderData();
        // The buyer id is the one that getBuyerByPhone or addNewBuyer has just written.
        freeToolsPostOrderData.setBuyerId(freeToolsLiveStoreOrderData.getBuyer().getBuyerId());
        freeToolsPostOrderData.setBuyerUserId(freeToolsLiveStoreOrderData.getBuyer().getUserId());
        // Convert the server response time to local device time and then save.
        freeToolsPostOrderData.setDeliveryStartTime(getLocalTimeFromLiveStoreDateString(freeToolsLiveStoreOrderData.getDeliveryDetails().getTime()));

        // A delivery charge is copied only when it is positive, so null or 0 leaves the request's
        // charge unset. This reads the order's own charge, not the delivery-details charge that
        // confirmDeliveryCharge sets.
        if(freeToolsLiveStoreOrderData.getDeliveryCharge() != null &&
                freeToolsLiveStoreOrderData.getDeliveryCharge() > 0) {
            freeToolsPostOrderData.setDeliveryCharge((int)freeToolsLiveStoreOrderData.getDeliveryCharge());
        }

        // A non-empty address becomes the pickup address for mode "pick_up", compared without
        // regard to case. Any other mode, including null, makes it the delivery address.
        if (freeToolsLiveStoreOrderData.getDeliveryDetails() != null && freeToolsLiveStoreOrderData.getDeliveryDetails().getAddress() !=null
        && freeToolsLiveStoreOrderData.getDeliveryDetails().getAddress().length() > 0) {
            if (freeToolsLiveStoreOrderData.getDeliveryDetails().getMode() != null && freeToolsLiveStoreOrderData.getDeliveryDetails().getMode().equalsIgnoreCase("pick_up")){
                freeToolsPostOrderData.setPickupAddress(freeToolsLiveStoreOrderData.getDeliveryDetails().getAddress());
            } else {
                freeToolsPostOrderData.setDeliveryAddress(freeToolsLiveStoreOrderData.getDeliveryDetails().getAddress());
            }
        }

        // assign the Menu items from the order
        ArrayList<FreeToolsPostOrderMenuItem> menuItems = new ArrayList<>();
        ArrayList<FreeToolsPostMenuItemRequestData> freeToolsPostMenuItemRequestDataArrayList = new ArrayList<>();
        // Each store item becomes one posted menu item with its menu id, quantity and unit price.
        // Every item must have item details, because their menu id is read.
        for (FreeToolsLiveStoreMenuItems storeMenuItem : freeToolsLiveStoreOrderData.getStoreItems()) {
            FreeToolsPostMenuItemRequestData postMenuItemRequestData = new FreeToolsPostMenuItemRequestData(storeMenuItem.getItemName()
            ,null,storeMenuItem.getItemDetails().getMenuItemId());
            postMenuItemRequestData.setQuantity(storeMenuItem.getQuantity());
            if (storeMenuItem.getPrice() != null) {
                postMenuItemRequestData.setPrice(storeMenuItem.getPrice().floatValue());
            } else {
                postMenuItemRequestData.setPrice(0.0f);
            }
            // if variants are present.. put variants
            FreeToolsPostOrderMenuItem menuItem = new FreeToolsPostOrderMenuItem();
            menuItem.setId(storeMenuItem.getItemDetails().getMenuItemId());
            menuItem.setQuantity(storeMenuItem.getQuantity());
            // intValue truncates the price before Math.round sees it, so 99.9 gives 99, and a null
            // price gives 0.
            menuItem.setUnitPriceAtOrder(storeMenuItem.getPrice() != null ? Math.round(storeMenuItem.getPrice().intValue()) : 0);
            // Each variant is sent with its own menu id, unchanged price and quantity, so every
            // variant needs item details too.
            if (storeMenuItem.getVariants() !=null && storeMenuItem.getVariants().size() > 0){
                List<PostOrderVariantData> variants = new ArrayList<>();
                List<MenuItemVariantResponseData> responseMenuItemVariants = new ArrayList<>();
                for (FreeToolsLiveStoreItemVariants variantItem: storeMenuItem.getVariants()){
                    PostOrderVariantData postOrderVariantData = new PostOrderVariantData();
                    postOrderVariantData.setId(variantItem.getItemDetails().getMenuItemId());
                    postOrderVariantData.setUnitPriceAtOrder(variantItem.getPrice());
                    postOrderVariantData.setQuantity(variantItem.getQuantity());
                    variants.add(postOrderVariantData);
                    MenuItemVariantResponseData menuItemVariantResponseData = new MenuItemVariantResponseData();
                    menuItemVariantResponseData.setId(variantItem.getItemDetails().getMenuItemId());
                    menuItemVariantResponseData.setQuantity(variantItem.getQuantity());
                    menuItemVariantResponseData.setName(variantItem.getItemName());
                    menuItemVariantResponseData.setPrice(variantItem.getPrice());
                    // A variant is marked veg only when its food type is exactly "VEG". Null,
                    // empty or any other value marks it non-veg.
                    if (variantItem.getItemDetails().getFoodType() != null && !variantItem.getItemDetails().getFoodType().isEmpty() && variantItem.getItemDetails().getFoodType().equals("VEG")) {
                        menuItemVariantResponseData.setVeg(Boolean.TRUE);
                    } else {
                        menuItemVariantResponseData.setVeg(Boolean.FALSE);
                    }
                    menuItemVariantResponseData.setSelected(true);
                    responseMenuItemVariants.add(menuItemVariantResponseData);
                }
                menuItem.setVariants(variants);
                postMenuItemRequestData.setVariants(responseMenuItemVariants);
            }
            menuItems.add(menuItem);
            freeToolsPostMenuItemRequestDataArrayList.add(postMenuItemRequestData);
        }
        // Only the posted menu items are attached to the order data.
        freeToolsPostOrderData.setMenuItems(menuItems);
    }

    /**
     * Leaving with back counts as neither accepting nor rejecting. It silences the ringtone and
     * posts a reminder notification that opens the store orders screen, then always finishes, even
     * if building the notification throws.
     */
    @Override
    public void onBackPressed() {
        stopRingtone();
        try {
            // The title and text are passed as literal strings rather than through getFTString.
            NotificationCompat.Builder builder = new PnsUtil().getDefaultBuilder(this, "Pending Orders", "You have one or more pending orders that need you immediate attention. Tap here to view them.", null );
            builder.setSound(Uri.parse(""));
            // The current time in milliseconds is taken modulo Integer.MAX_VALUE, so the cast to
            // int never overflows, and reminders posted at different times get different ids and
            // stay separate.
            long when = new Date().getTime();

            // Tapping the reminder opens the store orders screen with the landing activity added
            // as its parent, so pressing back from there returns to the landing screen.
            Intent resultIntent = new Intent(this, FreeToolsStoreOrdersActivity.class);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(com.dortarel.chefbuddy.freetools.activities.FreeToolsNewLandingActivity.class);
            stackBuilder.addNextIntentWithParentStack(resultIntent);

            // Request code 0 with FLAG_UPDATE_CURRENT means later reminders reuse and update the
            // same PendingIntent.
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(resultPendingIntent);
            new PnsUtil().getNotificaitonManager(this).notify((int)(when % Integer.MAX_VALUE), builder.build());
        } catch (Exception e) {
        }
        finish();
    }
}

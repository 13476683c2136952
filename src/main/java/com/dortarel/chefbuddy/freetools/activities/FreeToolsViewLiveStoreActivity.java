/*
 * Shows the signed-in user's live store as loaded from the free-tools server and lets the owner
 * pause or activate it, share or preview it, open the delivery, payment and item editors, and view
 * an item's variants. onCreate reads the stored store id, may ask for the draw-over-apps
 * permission, and binds views, labels and click handlers. onResume either leaves for the
 * store-creation flow when no id is saved, or calls getLiveStore, which fills every section and
 * keeps the returned store in freeToolsPostLiveStore. The handlers read that shared object, and
 * updateLiveStore modifies it before sending it back, then reloads. Every network call shows the
 * application-wide progress dialog first and hides it in both callbacks.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsLiveStoreItemVariantsAdapter;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsLiveStoreItemsAdapter;
import com.dortarel.chefbuddy.freetools.adapters.StoreDeliveryChargeRateAdapter;
import com.dortarel.chefbuddy.freetools.adapters.StoreDeliveryRateSheetAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.MenuItemClickListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.DeliveryRangeChargeData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStoreMenuItems;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostLiveStore;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostLiveStorePojo;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also acts as the listener for the item and rate-card adapters; only variantClicked does
 * anything, by opening the variant sheet for the tapped item.
 */
public class FreeToolsViewLiveStoreActivity extends BaseActivity implements MenuItemClickListener, StoreDeliveryRateSheetAdapter.OnAddRangeClickListener {
    private FreeToolsLiveStoreItemsAdapter freeToolsLiveStoreItemsAdapter;
    private ArrayList<Object> objectList = new ArrayList<>();
    /**
     * Read once in onCreate from preferences; null means the user has no store yet, which makes
     * onResume send them to the creation flow and finish.
     */
    private String storeId;
    /**
     * Recreated on each variantClicked, so this always refers to the sheet opened most recently;
     * it is null until the first variant tap.
     */
    private BottomSheetDialog variantBottomSheetDialog;
    private FreeToolsLiveStoreItemVariantsAdapter itemAdapter;
    private Toolbar foodyBuddyToolbar;
    private ImageView info;
    private ImageView back;
    private RobotoBoldTextView toolbarTitle;
    private NestedScrollView atleastOneResultLayout;
    private CircleImageView liveStoreImg;
    private RobotoMediumTextView liveStoreName;
    private RobotoRegularTextView liveStoreLocation;
    private RobotoRegularTextView deliveryTime;
    private RobotoRegularTextView deliveryCharge;
    private RobotoMediumTextView deliveryChargeHeader;
    private RobotoMediumTextView acceptOrder;
    private RobotoMediumTextView paymentsHeader;
    private RobotoRegularTextView additionalNotes;
    private LinearLayout deliveryDetailsLayout;
    private RobotoMediumTextView editDeliveryDetails;
    private RobotoMediumTextView deliveryDetailsHeader;
    private RobotoMediumTextView deliveryModeHeader;
    private RobotoMediumTextView homeDelivery;
    private RobotoMediumTextView pickUp;
    private RobotoMediumTextView pickUpAddressHeader;
    private RobotoRegularTextView pickUpAddress;
    private LinearLayout paymentDetailsLayout;
    private RobotoMediumTextView editPaymentDetails;
    private RobotoMediumTextView paymentModeHeader;
    private RobotoMediumTextView itemsHint;
    private RobotoMediumTextView cash;
    private RobotoMediumTextView online;
    private RobotoMediumTextView itemsHeader;
    private RobotoRegularTextView onlinePaymentLink;
    private RobotoRegularTextView otherDetails;
    private RobotoMediumTextView editStoreItems;
    private RecyclerView storeItems;
    /**
     * The store from the latest successful load. The handlers return early while it is null.
     * updateLiveStore modifies this same instance, and the next successful getLiveStore replaces
     * it.
     */
    private FreeToolsPostLiveStore freeToolsPostLiveStore;
    /**
     * Set by variantClicked just before displayVariantBottomSheet reads its name and variants.
     */
    private FreeToolsLiveStoreMenuItems freeToolsLiveStoreMenuItems;
    private RobotoMediumTextView storeStatus;
    private SwitchCompat storeStatusSwitch;
    private RobotoMediumTextView share;
    private RobotoMediumTextView storePreview;
    private RelativeLayout rateCardLayout;
    private TextView rateCardHeader, rangeHeaderText, distanceHeaderText, chargeHeaderText, noteHeaderText, noteText;
    private RecyclerView rateRecyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_view_live_store_activity);
        // Taken in onCreate only, so a store created elsewhere while this activity is alive is not
        // picked up here.
        storeId = preferences.getStoreId();

        // The overlay check needs Settings.canDrawOverlays, which exists from API 23 (M) on. It is
        // skipped when there is no store, because onResume will finish the activity in that case
        // anyway.
        if (storeId != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                AlertDialog.Builder dialog3 = new AlertDialog.Builder(this);
                dialog3.setMessage(getFTString("draw_over_store_permission_msg", R.string.draw_over_store_permission_msg));
                dialog3.setPositiveButton(getFTString("toast_okay", R.string.toast_okay), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Opens the system overlay-permission screen for this package. The result
                        // is not read here, and the dialog is closed whether or not the user
                        // grants it.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 0);
                        arg0.cancel();
                    }
                });
                AlertDialog alert11 = dialog3.create();
                alert11.show();
            }
        }
        findViews();
        setFTStrings();
        // Must come after findViews, because info is null until findViews has bound it.
        info.setOnClickListener(this::openStoreFtue);
        CustomLog.e("Sam >>>", "preferences.getUserProfilePicUrl() : " + preferences.getUserProfilePicUrl());
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreate and on every return from the editors, so returning here
        // always reloads the store and shows any edits.
        if (storeId == null) {
            // Integer.valueOf needs the saved user id to be a decimal integer string, or it throws
            // NumberFormatException.
            BaseActivity.trackFreeToolsEvent("cb_create_store", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
            // The FTUE flag is set before leaving, so the first visit without a store shows the
            // FTUE and later visits go straight to the store-details screen.
            if (new Preferences(mContext).getStoreFTUEShown()) {
                navigator.gotoFreeToolsLiveStoreDetailsActivity();
            } else {
                new Preferences(mContext).setStoreFTUEShown(true);
                navigator.gotoFreeToolsStoreFTUEInitActivity();
            }
            // Finishing keeps this screen off the back stack, so Back from the creation flow does
            // not come back to an empty store view.
            finish();
        } else {
            // A non-empty expand value asks the server to include the store's items and makes
            // getLiveStore rebuild the item list.
            getLiveStore("storeItems");
        }
    }

    /**
     * Runs after findViews because every view it labels is bound there. Each label comes from
     * getFTString with a key and a resource id to fall back on.
     */
    public void setFTStrings() {
        share.setText(getFTString("ftlsv_share_store_link", R.string.ftlsv_share_store_link));
        storePreview.setText(getFTString("ftlsv_store_preview", R.string.ftlsv_store_preview));
        editDeliveryDetails.setText(getFTString("ftlsv_edit_details", R.string.ftlsv_edit_details));
        deliveryDetailsHeader.setText(getFTString("ftlsv_delivery_details", R.string.ftlsv_delivery_details));
        acceptOrder.setText(getFTString("ftlsv_store_accepts_orders_between", R.string.ftlsv_store_accepts_orders_between));
        paymentsHeader.setText(getFTString("ftlsv_payment_details", R.string.ftlsv_payment_details));
        deliveryModeHeader.setText(getFTString("ftlsv_delivery_mode_supported", R.string.ftlsv_delivery_mode_supported));
        homeDelivery.setText(getFTString("ftlsdd_home_delivery", R.string.ftlsdd_home_delivery));
        pickUp.setText(getFTString("ftlsdd_pick_up", R.string.ftlsdd_pick_up));
        pickUpAddressHeader.setText(getFTString("ftlsv_pick_up_address", R.string.ftlsv_pick_up_address));
        deliveryChargeHeader.setText(getFTString("ftlsv_delivery_note", R.string.ftlsv_delivery_note));
        editPaymentDetails.setText(getFTString("ftlsv_edit_details", R.string.ftlsv_edit_details));
        cash.setText(getFTString("ftlspd_cash", R.string.ftlspd_cash));
        online.setText(getFTString("ftlspd_online", R.string.ftlspd_online));
        itemsHeader.setText(getFTString("products", R.string.products));
        paymentModeHeader.setText(getFTString("ftlsv_payment_mode_supported", R.string.ftlsv_payment_mode_supported));
        itemsHint.setText(getFTString("ftlsv_items_add_image_category", R.string.ftlsv_items_add_image_category));
        editStoreItems.setText(getFTString("ftlsv_edit_inventory", R.string.ftlsv_edit_inventory));

        rangeHeaderText.setText(getFTString("range", R.string.range));
        distanceHeaderText.setText(getFTString("distance_km", R.string.distance_km));
        chargeHeaderText.setText(getFTString("delivery_fee", R.string.delivery_fee));
        noteHeaderText.setText(getFTString("ftso_optional_note", R.string.ftso_optional_note));
    }


    @Override
    public void selectionToggle(Object object) {

    }

    @Override
    public void addImageClicked(Object object) {

    }

    @Override
    public void deleteClicked(Object object) {

    }

    @Override
    public void optionsClicked(Object object) {

    }

    @Override
    public void variantClicked(Object object) {
        // The cast assumes the items adapter passes a FreeToolsLiveStoreMenuItems; any other type
        // throws ClassCastException.
        freeToolsLiveStoreMenuItems = ((FreeToolsLiveStoreMenuItems) object);
        displayVariantBottomSheet();
    }

    @Override
    public void onAddRangeClicked(int position) {
        //Do Nothing
    }

    /**
     * Closes the variant sheet only while the activity is still alive, so a late tap on a
     * finishing activity does not touch a dialog whose window is going away.
     */
    private void dismissVariantBottomSheet(View view) {
        // Activity.isDestroyed was added in API 17 (JELLY_BEAN_MR1), so older devices check
        // isFinishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed()) {
                if (variantBottomSheetDialog.isShowing())
                    variantBottomSheetDialog.dismiss();
            }
        } else {
            if (!isFinishing()) {
                if (variantBottomSheetDialog.isShowing())
                    variantBottomSheetDialog.dismiss();
            }
        }
    }

    private void finishActivity(View view) {
        finish();
    }

    /**
     * The switch maps straight to the status sent to the server: checked sends 1, unchecked sends
     * 0. The switch also fires this handler when getLiveStore calls setChecked with a state
     * different from the current one.
     */
    private void onStoreStatusChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            updateLiveStore(1);
        } else {
            updateLiveStore(0);
        }
    }

    private void openStorePreview(View view) {
        if (freeToolsPostLiveStore == null) {
            return;
        }
        // A null status counts as active, the same rule getLiveStore uses to tick the switch, so
        // preview and share are allowed whenever the switch shows on.
        if (freeToolsPostLiveStore.getStatus() == null || freeToolsPostLiveStore.getStatus() == 1) {
            try {
                // Any exception, such as no installed app able to open the share URL, is turned
                // into the error toast below instead of a crash.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(freeToolsPostLiveStore.getShareUrl()));
                startActivity(i);
            } catch (Exception e) {
                Toast.makeText(this, getFTString("ftlsv_error_opening_store_preview", R.string.ftlsv_error_opening_store_preview), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getFTString("ftlsv_activate_store_to_preview", R.string.ftlsv_activate_store_to_preview), Toast.LENGTH_SHORT).show();
        }
    }

    private void shareStore(View view) {
        if (freeToolsPostLiveStore == null) {
            return;
        }
        if (freeToolsPostLiveStore.getStatus() == null || freeToolsPostLiveStore.getStatus() == 1) {
            // The format string gets two arguments, the store name first and then the share URL,
            // so its placeholders must follow that order.
            String ExtraText = String.format(getFTString("ftlsv_store_share_msg", R.string.ftlsv_store_share_msg), freeToolsPostLiveStore.getName(), freeToolsPostLiveStore.getShareUrl());
            try {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, ExtraText);
                share.setType("text/plain");
                startActivity(share);
            } catch (Exception e) {
                //No App available to share
            }
        } else {
            Toast.makeText(this, getFTString("ftlsv_activate_store_to_share", R.string.ftlsv_activate_store_to_share), Toast.LENGTH_SHORT).show();
        }
    }

    private void openDeliveryDetailsEditor(View view) {
        if (freeToolsPostLiveStore == null) {
            return;
        }
        // The items are cleared on the shared object before it is handed to the editor, so the
        // editor gets the store without its item list; the reload in onResume replaces the object
        // afterwards.
        freeToolsPostLiveStore.setItems(null);
        navigator.gotoFreeToolsLiveStoreDeliveryDetailsActivity(freeToolsPostLiveStore);
    }

    private void openPaymentDetailsEditor(View view) {
        if (freeToolsPostLiveStore == null) {
            return;
        }
        // Same as the delivery editor: the item list is cleared before the store is passed on, and
        // onResume reloads a full copy.
        freeToolsPostLiveStore.setItems(null);
        navigator.gotoFreeToolsLiveStorePaymentDetailsActivity(freeToolsPostLiveStore);
    }

    private void openStoreItemsEditor(View view) {
        if (freeToolsPostLiveStore == null) {
            return;
        }
        // The item editor gets only the store id, so it loads the items itself. Clearing them here
        // only affects this activity's copy until the next reload.
        freeToolsPostLiveStore.setItems(null);
        navigator.gotoFreeToolsEditStoreItemStatusActivity(freeToolsPostLiveStore.getId());
    }

    private void openStoreFtue(View view) {
        navigator.gotoFreeToolsStoresFTUEActivity();
    }

    /**
     * Needs freeToolsLiveStoreMenuItems to be set first, as variantClicked does. The layout and
     * adapter are built fresh on each call, so the sheet always shows the latest tapped item.
     */
    private void displayVariantBottomSheet() {
        View view = LayoutInflater.from(this).inflate(R.layout.combo_bottom_sheet_layout, null);
        TextView title_text = (TextView) view.findViewById(R.id.title_text);
        TextView got_it_text = (TextView) view.findViewById(R.id.got_it_text);
        TextView update_text = (TextView) view.findViewById(R.id.update_text);
        RecyclerView recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        got_it_text.setText(getFTString("got", R.string.got));
        update_text.setVisibility(View.GONE);
        update_text.setText(getFTString("update_combos", R.string.update_combos));
        // The title format takes a single argument, the item name.
        title_text.setText(String.format(getFTString("combos_for", R.string.combos_for), freeToolsLiveStoreMenuItems.getItemName()));
        // The sheet lists the item's own variant list directly; the third argument is false, the
        // same flag the main item list is built with.
        itemAdapter = new FreeToolsLiveStoreItemVariantsAdapter(freeToolsLiveStoreMenuItems.getVariants(), this, false);
        recycler_view.setAdapter(itemAdapter);
        got_it_text.setOnClickListener(this::dismissVariantBottomSheet);
        // A new dialog replaces the earlier reference; any earlier sheet is not dismissed here.
        variantBottomSheetDialog = new BottomSheetDialog(this);
        variantBottomSheetDialog.setContentView(view);
        // After setContentView the inflated view sits inside the bottom-sheet container, and the
        // behaviour is attached to that parent. Calling this before setContentView would fail
        // because the view would have no parent yet.
        BottomSheetBehavior<View> bottomSheetBehavior = BottomSheetBehavior.from((View) view.getParent());
        // Starting expanded shows the full variant list at once instead of the collapsed peek
        // height.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // The same lifecycle guard as dismissVariantBottomSheet; showing a dialog on a finishing
        // or destroyed activity would fail because its window is gone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed()) {
                if (!variantBottomSheetDialog.isShowing())
                    variantBottomSheetDialog.show();
            }
        } else {
            if (!isFinishing()) {
                if (!variantBottomSheetDialog.isShowing())
                    variantBottomSheetDialog.show();
            }
        }
    }

    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        info = findViewById(R.id.info);
        back = findViewById(R.id.back);
        // Back simply finishes this screen; no state is saved.
        back.setOnClickListener(this::finishActivity);
        toolbarTitle = findViewById(R.id.toolbar_title);
        atleastOneResultLayout = findViewById(R.id.atleastOneResultLayout);
        liveStoreImg = findViewById(R.id.liveStoreImg);
        liveStoreName = findViewById(R.id.liveStoreName);
        liveStoreLocation = findViewById(R.id.liveStoreLocation);
        deliveryTime = findViewById(R.id.deliveryTime);
        deliveryCharge = findViewById(R.id.deliveryCharge);
        deliveryChargeHeader = findViewById(R.id.deliveryChargeHeader);
        paymentsHeader = findViewById(R.id.paymentsHeader);
        acceptOrder = findViewById(R.id.acceptOrder);
        additionalNotes = findViewById(R.id.additionalNotes);
        deliveryDetailsLayout = findViewById(R.id.deliveryDetailsLayout);
        editDeliveryDetails = findViewById(R.id.editDeliveryDetails);
        deliveryDetailsHeader = findViewById(R.id.deliveryDetailsHeader);
        deliveryModeHeader = findViewById(R.id.deliveryModeHeader);
        homeDelivery = findViewById(R.id.homeDelivery);
        pickUp = findViewById(R.id.pickUp);
        pickUpAddressHeader = findViewById(R.id.pickUpAddressHeader);
        pickUpAddress = findViewById(R.id.pickUpAddress);
        paymentDetailsLayout = findViewById(R.id.paymentDetailsLayout);
        editPaymentDetails = findViewById(R.id.editPaymentDetails);
        paymentModeHeader = findViewById(R.id.paymentModeHeader);
        itemsHint = findViewById(R.id.itemsHint);
        cash = findViewById(R.id.cash);
        online = findViewById(R.id.online);
        itemsHeader = findViewById(R.id.itemsHeader);
        onlinePaymentLink = findViewById(R.id.onlinePaymentLink);
        otherDetails = findViewById(R.id.otherDetails);
        editStoreItems = findViewById(R.id.editStoreItems);
        storeItems = findViewById(R.id.storeItems);
        // A plain vertical list, filled only when getLiveStore is called with a non-empty expand.
        storeItems.setLayoutManager(new LinearLayoutManager(this));
        storeStatus = findViewById(R.id.storeStatus);
        storeStatusSwitch = findViewById(R.id.storeStatusSwitch);
        share = findViewById(R.id.share);
        storePreview = findViewById(R.id.storePreview);

        rateCardLayout = findViewById(R.id.rateCardLayout);
        rateCardHeader = findViewById(R.id.rateCardHeader);

        rangeHeaderText = findViewById(R.id.rangeHeaderText);
        distanceHeaderText = findViewById(R.id.distanceHeaderText);
        chargeHeaderText = findViewById(R.id.chargeHeaderText);

        rateRecyclerView = findViewById(R.id.rateRecyclerView);
        rateRecyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        // With nested scrolling off, the rate list scrolls as part of the surrounding
        // NestedScrollView instead of scrolling on its own.
        rateRecyclerView.setNestedScrollingEnabled(false);

        noteHeaderText = findViewById(R.id.noteHeaderText);
        noteText = findViewById(R.id.noteText);

        // Hidden until a load returns a non-empty rate card, so the headers never show over an
        // empty list.
        rateCardLayout.setVisibility(View.GONE);

        // The listener is attached before any load, so the setChecked calls in getLiveStore also
        // reach onStoreStatusChanged when they change the switch's state.
        storeStatusSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            onStoreStatusChanged(compoundButton, isChecked);
        });
        storePreview.setOnClickListener(this::openStorePreview);
        share.setOnClickListener(this::shareStore);
        editDeliveryDetails.setOnClickListener(this::openDeliveryDetailsEditor);
        editPaymentDetails.setOnClickListener(this::openPaymentDetailsEditor);
        editStoreItems.setOnClickListener(this::openStoreItemsEditor);

    }

    /**
     * Fetches the store by storeId. With a non-empty expand it also rebuilds the item list; with
     * null, as after an update, it refreshes only the store details and keeps the current item
     * adapter.
     */
    private void getLiveStore(String expand) {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsLiveStoreClient(mContext).create(FreeToolsService.class);
        Call<FreeToolsPostLiveStorePojo> call = freeToolsService.getLiveStore(preferences.getAccessToken(), storeId, expand);
        // The dialog is shown before enqueue and hidden first in both callbacks, so it never stays
        // up after the call ends.
        FoodyBuddyApplication.showProgressDialog(getFTString("fetching_store", R.string.fetching_store));
        call.enqueue(new Callback<FreeToolsPostLiveStorePojo>() {
            @Override
            public void onFailure(Call<FreeToolsPostLiveStorePojo> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(mContext, getFTString("something_went_wrong_text", R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<FreeToolsPostLiveStorePojo> call, Response<FreeToolsPostLiveStorePojo> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // A failed HTTP status, an empty body or a missing store changes nothing on screen
                // and shows no message. Only a network or parsing failure reaches onFailure and
                // its toast.
                if (response.isSuccessful() && response.body() != null && response.body().getStore() != null) {
                    freeToolsPostLiveStore = response.body().getStore();
                    Glide.with(FreeToolsViewLiveStoreActivity.this).load(freeToolsPostLiveStore.getImageUrl()).dontAnimate().
                            placeholder(R.drawable.no_dish_image_circle).into(liveStoreImg);
                    // Example: status 0 takes the else branch, which unticks the switch, dims
                    // share and preview to 0.4 alpha and shows the orange paused badge. Status
                    // null or 1 ticks the switch, shows both buttons at full alpha and shows the
                    // green active badge.
                    if (freeToolsPostLiveStore.getStatus() == null || freeToolsPostLiveStore.getStatus() == 1) {
                        // If the switch was unticked, this call fires the change listener and
                        // sends an update with status 1.
                        storeStatusSwitch.setChecked(true);
                        share.setAlpha(1f);
                        storePreview.setAlpha(1f);
                        storeStatus.setVisibility(View.VISIBLE);
                        storeStatus.setBackground(getResources().getDrawable(R.drawable.green_pk_rectangle_2_dp));
                        storeStatus.setText(getFTString("ftlsv_active", R.string.ftlsv_active));
                    } else {
                        // If the switch was ticked, this call fires the change listener and sends
                        // an update with status 0.
                        storeStatusSwitch.setChecked(false);
                        share.setAlpha(0.4f);
                        storePreview.setAlpha(0.4f);
                        storeStatus.setVisibility(View.VISIBLE);
                        storeStatus.setBackground(getResources().getDrawable(R.drawable.orange_fill_corner_2));
                        storeStatus.setText(getFTString("ftlsv_paused", R.string.ftlsv_paused));
                    }
                    liveStoreName.setText(freeToolsPostLiveStore.getName());
                    // The note header and text are shown together only for a non-empty delivery
                    // note, so an empty string hides them the same way null does.
                    if (freeToolsPostLiveStore.getDeliveryDetails() != null && freeToolsPostLiveStore.getDeliveryDetails().getNote() != null && freeToolsPostLiveStore.getDeliveryDetails().getNote().length() > 0) {
                        noteHeaderText.setVisibility(View.VISIBLE);
                        noteText.setVisibility(View.VISIBLE);
                        noteText.setText(freeToolsPostLiveStore.getDeliveryDetails().getNote());
                    } else {
                        noteHeaderText.setVisibility(View.GONE);
                        noteText.setVisibility(View.GONE);
                    }
                    // The whole rate card, headers included, is shown only when the list has at
                    // least one row; a null or empty list hides it.
                    if (freeToolsPostLiveStore.getDeliveryDetails() != null && freeToolsPostLiveStore.getDeliveryDetails().getDeliveryCharge() != null && freeToolsPostLiveStore.getDeliveryDetails().getDeliveryCharge().getRateCard() != null && freeToolsPostLiveStore.getDeliveryDetails().getDeliveryCharge().getRateCard().size() > 0) {
                        rateCardLayout.setVisibility(View.VISIBLE);
                        rateRecyclerView.setVisibility(View.VISIBLE);
                        // This local list hides the unused objectList field of the same name; the
                        // adapter gets the server's list directly.
                        List<DeliveryRangeChargeData> objectList = freeToolsPostLiveStore.getDeliveryDetails().getDeliveryCharge().getRateCard();
                        StoreDeliveryChargeRateAdapter freeToolsLiveStoreDeliveryDetailsRangeAdapter = new StoreDeliveryChargeRateAdapter(objectList, FreeToolsViewLiveStoreActivity.this);
                        rateRecyclerView.setAdapter(freeToolsLiveStoreDeliveryDetailsRangeAdapter);
                    } else {
                        rateCardLayout.setVisibility(View.GONE);
                    }
                    if (freeToolsPostLiveStore.getLocation() != null && freeToolsPostLiveStore.getLocation().length() > 0) {
                        liveStoreLocation.setVisibility(View.VISIBLE);
                        liveStoreLocation.setText(freeToolsPostLiveStore.getLocation());
                    } else {
                        liveStoreLocation.setVisibility(View.GONE);
                    }
                    // These three views are hidden on every successful load. The delivery fee
                    // shows only through the rate card, and the note shows through noteText.
                    additionalNotes.setVisibility(View.GONE);
                    deliveryCharge.setVisibility(View.GONE);
                    deliveryChargeHeader.setVisibility(View.GONE);
                    // With an end time, the text is "start : end". With only a start time, it is
                    // the start alone. With neither, or no time range, deliveryTime keeps its
                    // earlier text.
                    if (freeToolsPostLiveStore.getDeliveryDetails() != null && freeToolsPostLiveStore.getDeliveryDetails().getTimeRange() != null) {
                        // getTimeFromString returns its argument unchanged, so the server's time
                        // strings are shown as sent.
                        if (freeToolsPostLiveStore.getDeliveryDetails().getTimeRange().getEndTime() != null) {
                            deliveryTime.setText(getTimeFromString(freeToolsPostLiveStore.getDeliveryDetails().getTimeRange().getStartTime()) + " : " + getTimeFromString(freeToolsPostLiveStore.getDeliveryDetails().getTimeRange().getEndTime()));
                        } else if (freeToolsPostLiveStore.getDeliveryDetails().getTimeRange().getStartTime() != null) {
                            deliveryTime.setText(getTimeFromString(freeToolsPostLiveStore.getDeliveryDetails().getTimeRange().getStartTime()));
                        }
                    }
                    // Mode values are matched ignoring case. A value other than both,
                    // home_delivery or pick_up leaves both labels as they were from the layout or
                    // the previous load.
                    if (freeToolsPostLiveStore.getDeliveryDetails() != null && freeToolsPostLiveStore.getDeliveryDetails().getMode() != null) {
                        if (freeToolsPostLiveStore.getDeliveryDetails().getMode().equalsIgnoreCase("both")) {
                            pickUp.setVisibility(View.VISIBLE);
                            homeDelivery.setVisibility(View.VISIBLE);
                        } else if (freeToolsPostLiveStore.getDeliveryDetails().getMode().equalsIgnoreCase("home_delivery")) {
                            pickUp.setVisibility(View.GONE);
                            homeDelivery.setVisibility(View.VISIBLE);
                        } else if (freeToolsPostLiveStore.getDeliveryDetails().getMode().equalsIgnoreCase("pick_up")) {
                            pickUp.setVisibility(View.VISIBLE);
                            homeDelivery.setVisibility(View.GONE);
                        }
                    }
                    // Payment mode is matched the same way, ignoring case, against BOTH, ONLINE
                    // and CASH. The link and note below are updated only when payment details and
                    // a mode are present; otherwise they keep their earlier state.
                    if (freeToolsPostLiveStore.getPaymentDetails() != null && freeToolsPostLiveStore.getPaymentDetails().getMode() != null) {
                        if (freeToolsPostLiveStore.getPaymentDetails().getMode().equalsIgnoreCase("BOTH")) {
                            cash.setVisibility(View.VISIBLE);
                            online.setVisibility(View.VISIBLE);
                        } else if (freeToolsPostLiveStore.getPaymentDetails().getMode().equalsIgnoreCase("ONLINE")) {
                            cash.setVisibility(View.GONE);
                            online.setVisibility(View.VISIBLE);
                        } else if (freeToolsPostLiveStore.getPaymentDetails().getMode().equalsIgnoreCase("CASH")) {
                            cash.setVisibility(View.VISIBLE);
                            online.setVisibility(View.GONE);
                        }
                        // The link row depends only on a non-null link, not on the mode, so a CASH
                        // store that has a link still shows it.
                        if (freeToolsPostLiveStore.getPaymentDetails().getDetails() != null && freeToolsPostLiveStore.getPaymentDetails().getDetails().getLink() != null) {
                            onlinePaymentLink.setText(String.format(getFTString("ftlsv_link", R.string.ftlsv_link), freeToolsPostLiveStore.getPaymentDetails().getDetails().getLink()));
                            onlinePaymentLink.setVisibility(View.VISIBLE);
                        } else {
                            onlinePaymentLink.setVisibility(View.GONE);
                        }
                        // As with the delivery note, an empty payment note hides the row the same
                        // way null does.
                        if (freeToolsPostLiveStore.getPaymentDetails().getNotes() != null && freeToolsPostLiveStore.getPaymentDetails().getNotes().length() > 0) {
                            otherDetails.setVisibility(View.VISIBLE);
                            otherDetails.setText(String.format(getFTString("ftlsv_note", R.string.ftlsv_note), freeToolsPostLiveStore.getPaymentDetails().getNotes()));
                        } else {
                            otherDetails.setVisibility(View.GONE);
                        }
                    }
                    // Skipped after updateLiveStore, which reloads with null, so toggling the
                    // status does not rebuild or reset the item list.
                    if (expand != null && expand.length() > 0) {
                        // A new adapter is built on each expanded load. The clear call starts it
                        // empty, and addAll then loads the items from this response.
                        freeToolsLiveStoreItemsAdapter = new FreeToolsLiveStoreItemsAdapter(FreeToolsViewLiveStoreActivity.this, FreeToolsViewLiveStoreActivity.this, false);
                        freeToolsLiveStoreItemsAdapter.clear();
                        freeToolsLiveStoreItemsAdapter.addAll(response.body().getStore().getItems());
                        storeItems.setAdapter(freeToolsLiveStoreItemsAdapter);
                    }
                }
            }
        });
    }

    /**
     * Sends the full store object with the new status, then always reloads with
     * getLiveStore(null), whatever the result. This resyncs the switch, badge and buttons with
     * what the server holds.
     */
    private void updateLiveStore(Integer status) {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsLiveStoreClient(mContext).create(FreeToolsService.class);
        // Without a loaded store there is nothing to send, so the toggle only shows an error
        // toast. The switch keeps the position the user set until a later load resets it.
        if (freeToolsPostLiveStore != null) {
            // The old status and share URL are saved so onFailure can put them back on the shared
            // object if the request never completes.
            Integer previousStatus = freeToolsPostLiveStore.getStatus();
            String previousShareUrl = freeToolsPostLiveStore.getShareUrl();
            // The new status is written to the shared object before sending, so the request body
            // carries it.
            freeToolsPostLiveStore.setStatus(status);
            // The id is kept apart because it is cleared from the body below but is still needed
            // to address the request and to restore it on failure.
            String id = freeToolsPostLiveStore.getId();
            // Fields the server does not accept in the update body are cleared before sending
            try {
                // These fields stay null on the shared object until the update returns and the
                // reload replaces it.
                freeToolsPostLiveStore.setId(null);
                freeToolsPostLiveStore.setImageUrl(null);
                freeToolsPostLiveStore.setShareUrl(null);
                freeToolsPostLiveStore.setItems(null);
            } catch (Exception e) {
            }
            // The wrapper holds the same instance as freeToolsPostLiveStore, so the restores in
            // onFailure through pojo.getStore() act on the activity's field.
            FreeToolsPostLiveStorePojo pojo = new FreeToolsPostLiveStorePojo();
            pojo.setStore(freeToolsPostLiveStore);
            // The store is addressed by the saved id and the user id from preferences, since the
            // body no longer carries its own id.
            Call<FreeToolsPostLiveStorePojo> call = freeToolsService.updateLiveStore(preferences.getAccessToken(), preferences.getUserID(), id, pojo);
            FoodyBuddyApplication.showProgressDialog(getFTString("updating_store", R.string.updating_store));
            call.enqueue(new Callback<FreeToolsPostLiveStorePojo>() {
                @Override
                public void onFailure(Call<FreeToolsPostLiveStorePojo> call, Throwable t) {
                    FoodyBuddyApplication.hideProgressDialog();
                    // Only the id, share URL and status are put back. The image URL and items stay
                    // cleared until the reload below replaces the object.
                    pojo.getStore().setId(id);
                    pojo.getStore().setShareUrl(previousShareUrl);
                    pojo.getStore().setStatus(previousStatus);
                    Toast.makeText(mContext, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                    // Reloading after a failure shows the server's real status; if it differs from
                    // the switch, setChecked in getLiveStore moves the switch back.
                    getLiveStore(null);
                }

                @Override
                public void onResponse(Call<FreeToolsPostLiveStorePojo> call, Response<FreeToolsPostLiveStorePojo> response) {
                    FoodyBuddyApplication.hideProgressDialog();
                    if (response.isSuccessful() && response.body() != null && response.body().getStore() != null) {
                        // Reloads without expand, so the details refresh while the item list stays
                        // as it is.
                        getLiveStore(null);
                    } else {
                        Toast.makeText(mContext, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                        getLiveStore(null);
                    }
                }
            });
        } else {
            // Reached only when no store has loaded yet; no request is sent.
            Toast.makeText(mContext, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the input unchanged, including null, so getLiveStore shows the times exactly as the
     * server sends them.
     */
    private String getTimeFromString(String time) {
        return time;
    }

}

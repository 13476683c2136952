/*
 * Shows one live store's settings in five collapsible sections: store front, delivery details,
 * connected accounts, notifications and payment. onCreate finds the views, sets their labels and
 * wires the click handlers, and every onResume calls getStoreDetails, which fetches the store,
 * caches it in freeToolsPostLiveStore and fills each section from it. The cached store is shared
 * state: the edit handlers pass it to other screens, and updateLiveStore changes it in place and
 * sends it back when the status switch moves. A successful update calls getStoreDetails again,
 * which replaces the cache. A store in CASH payment mode also triggers getBankAccounts, whose
 * result decides which payment views are shown.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.adapters.StoreDeliveryChargeRateAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.PaymentApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostLiveStore;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostLiveStorePojo;
import com.dortarel.chefbuddy.retrofit.pojo.StoreAnalyticsData;
import com.dortarel.chefbuddy.retrofit.pojo.StoreAnalyticsResponse;
import com.dortarel.chefbuddy.retrofit.pojo.StoreBankAccountResponse;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.utils.CustomLog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on navigator, preferences, mContext, getFTString and getHeaderMap, which this class uses
 * but does not declare, so they are inherited from BaseActivity or above.
 */
public class StoreSettingsActivity extends BaseActivity {

    /**
     * Round store image that Glide fills from the fetched image URL, showing a placeholder
     * drawable while it loads.
     */
    private CircleImageView storeImageView;
    /**
     * Badge beside the status switch, restyled on each fetch as either active (green, white
     * circle) or paused (orange, paused icon).
     */
    private RobotoMediumTextView storeStatus;

    /**
     * Status switch; its listener is taken off while getStoreDetails sets it from data, so only a
     * user's tap sends an update.
     */
    private SwitchCompat storeStatusSwitch;

    /**
     * Labels are set once in setFTStrings; value views are refilled from the store on each
     * successful fetch.
     */
    private TextView storeFrontText, storeNameHeader, storeNameText, facebookHeader, storePaymentHeader,
            facebookAccText, instagramHeader, instagramAccText, storePaymentOnOff, cashMode, onlineMode,
            youtubeHeader, youtubeAccText, otherHeader, otherAccText, twitterHeader, twitterAccText,
            storeDetailsText, deliveryTimeText, deliveryModeHeader, homeDelivery, pickUp, deliveryChargeHeader,
            noteHeaderText, noteText, storeDescHeader, storeDescText, storeLocationHeader, storeLocationText,
            storeStatusHeader, storeImageHeader, acceptOrderHeader, variableDeliveryCharge,
            editStoreText, editStoreDetailsText, editConnectedText, editNotificationText, editPaymentText,
            pickupAddressHeader, pickUpAddressText, rateCardHeader, rangeHeaderText, distanceHeaderText,
            chargeHeaderText, connectedAccountText, notificationText, homeScreenHeader, homeScreenText,
            notifHeader, notifText, paymentText, paymentModeHeader, onlinePaymentHeader, onlinePaymentOnOff,
            receiveOnlinePayment, setupOnlinePayment, paymentTitle, newText, notifCountText, homeScreenCountText;

    /**
     * One arrow per section, swapped between arrow_down when collapsed and arrow_up when expanded
     * by setContractedView and setExpandedView.
     */
    private ImageView editStoreArrow, editStoreDetailsArrow, editConnectedArrow, editNotificationArrow,
            editPaymentArrow;

    /**
     * The five *ExpandedLayout views are the collapsible bodies of the sections; findViews hides
     * all of them, so every section starts collapsed.
     */
    private LinearLayout editStoreFrontLayout, storeFrontExpandedLayout, storeDetailsExpandedLayout,
            editStoreDetailsLayout, socialExpandedLayout, editConnectedLayout, socialnotifExpandedLayout,
            editNotificationLayout, paymentExpandedLayout, editPaymentDetailsLayout;

    /**
     * noOnlinePaymentLayout is the tappable prompt that opens online payment setup; it is shown
     * only while no online payment is configured.
     */
    private RelativeLayout notificationsLayout, paymentDetailsLayout, storeFrontLayout, storeDetailsLayout,
            connectedAccountLayout, rateCardLayout, noOnlinePaymentLayout;

    /**
     * Rate card rows for distance-based delivery charges; findViews gives it a vertical
     * LinearLayoutManager.
     */
    private RecyclerView rateRecyclerView;

    /**
     * Store cached from the last successful getStoreDetails. It is null until then, it is replaced
     * by each successful fetch, and updateLiveStore and openDeliveryDetails change fields on it in
     * place.
     */
    private FreeToolsPostLiveStore freeToolsPostLiveStore;

    /**
     * Maps the switch state to the status value sent to the server: checked sends 1 (active),
     * unchecked sends 0 (paused). getStoreDetails attaches it after setting the switch from data.
     */
    private CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (b) {
                updateLiveStore(1);
            } else {
                updateLiveStore(0);
            }
        }
    };

    /**
     * A result for request code 11247 with RESULT_OK reloads the store. Any other request code or
     * result code changes nothing here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11247
                && resultCode == Activity.RESULT_OK) {
            getStoreDetails();
        }
    }

    /**
     * Order matters: the layout must be set before findViews can find anything, and findViews must
     * run before setFTStrings and the listener setup, because both dereference the view fields it
     * assigns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_settings);
        findViews();
        setUpToolBar();
        setToolBarTitle(getFTString("digital_kitchen_settings", R.string.digital_kitchen_settings));
        changeBackIcon(R.drawable.back_white);
        setFTStrings();
        // Each section has two triggers, its arrow and its title text, and both toggle the same
        // section.
        editStoreArrow.setOnClickListener(this::toggleStoreFront);
        storeFrontText.setOnClickListener(this::toggleStoreFrontAlt);
        editStoreDetailsArrow.setOnClickListener(this::toggleStoreDetails);
        storeDetailsText.setOnClickListener(this::toggleStoreDetailsAlt);
        editPaymentArrow.setOnClickListener(this::togglePayment);
        paymentText.setOnClickListener(this::togglePaymentAlt);
        editConnectedArrow.setOnClickListener(this::toggleSocial);
        connectedAccountText.setOnClickListener(this::toggleSocialAlt);
        editNotificationArrow.setOnClickListener(this::toggleSocialNotifications);
        notificationText.setOnClickListener(this::toggleSocialNotificationsAlt);
        // The edit links open the editors for delivery details, store front, connected accounts,
        // notifications and the online payment summary.
        editStoreDetailsText.setOnClickListener(this::openDeliveryDetails);
        editStoreText.setOnClickListener(this::editStoreFront);
        editConnectedText.setOnClickListener(this::editConnectedAccounts);
        editNotificationText.setOnClickListener(this::editNotifications);
        editPaymentText.setOnClickListener(this::openOnlinePaymentSummary);
        // Tapping the setup prompt starts online payment setup for the cached store's id.
        noOnlinePaymentLayout.setOnClickListener(this::setupOnlinePayment);
    }

    /**
     * Reloads on every return to the foreground, so changes made in the editor screens show when
     * the user comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        getStoreDetails();
    }

    /**
     * Does nothing until a store has been fetched. Items are cleared on the cached object itself
     * before it is handed on, so the cache keeps no items until the next successful fetch replaces
     * it.
     */
    private void openDeliveryDetails(View view) {
        if (freeToolsPostLiveStore == null) {
            return;
        }
        freeToolsPostLiveStore.setItems(null);
        navigator.gotoFreeToolsLiveStoreDeliveryDetailsActivity(freeToolsPostLiveStore);
    }

    /**
     * Opens the details editor at tab 0. The cached store is passed as it is, which is null before
     * the first successful fetch; the connected accounts and notifications handlers below use tabs
     * 1 and 2.
     */
    private void editStoreFront(View view) {
        navigator.gotoFreeToolsLiveStoreDetailsActivity(freeToolsPostLiveStore, 0);
    }

    private void editConnectedAccounts(View view) {
        navigator.gotoFreeToolsLiveStoreDetailsActivity(freeToolsPostLiveStore, 1);
    }

    private void editNotifications(View view) {
        navigator.gotoFreeToolsLiveStoreDetailsActivity(freeToolsPostLiveStore, 2);
    }

    /**
     * Needs no store data, so unlike the other edit handlers it passes nothing.
     */
    private void openOnlinePaymentSummary(View view) {
        navigator.gotoStoreOnlinePaymentSummary();
    }

    /**
     * Calls getId() on the cached store directly, so it needs a fetched store. During an update in
     * flight the id on the cache is null.
     */
    private void setupOnlinePayment(View view) {
        navigator.gotoStoreSetupOnlinePaymentEntry(freeToolsPostLiveStore.getId());
    }

    /**
     * The body's visibility decides the action: VISIBLE collapses the section, and GONE or
     * INVISIBLE expands it.
     */
    private void toggleStoreFront(View view) {
        if (storeFrontExpandedLayout.getVisibility() == View.VISIBLE) {
            setContractedView(0);
        } else {
            setExpandedView(0);
        }
    }

    /**
     * Same toggle for section 0, bound to the store front title text instead of its arrow.
     */
    private void toggleStoreFrontAlt(View view) {
        if (storeFrontExpandedLayout.getVisibility() == View.VISIBLE) {
            setContractedView(0);
        } else {
            setExpandedView(0);
        }
    }

    /**
     * Toggles section 1, delivery details, from its arrow.
     */
    private void toggleStoreDetails(View view) {
        if (storeDetailsExpandedLayout.getVisibility() == View.VISIBLE) {
            setContractedView(1);
        } else {
            setExpandedView(1);
        }
    }

    /**
     * Same toggle for section 1, bound to the delivery details title text.
     */
    private void toggleStoreDetailsAlt(View view) {
        if (storeDetailsExpandedLayout.getVisibility() == View.VISIBLE) {
            setContractedView(1);
        } else {
            setExpandedView(1);
        }
    }

    /**
     * Toggles section 4, payment, from its arrow. getBankAccounts also collapses or expands this
     * section on its own.
     */
    private void togglePayment(View view) {
        if (paymentExpandedLayout.getVisibility() == View.VISIBLE) {
            setContractedView(4);
        } else {
            setExpandedView(4);
        }
    }

    /**
     * Same toggle for section 4, bound to the payment title text.
     */
    private void togglePaymentAlt(View view) {
        if (paymentExpandedLayout.getVisibility() == View.VISIBLE) {
            setContractedView(4);
        } else {
            setExpandedView(4);
        }
    }

    /**
     * Toggles section 2, connected accounts, from its arrow.
     */
    private void toggleSocial(View view) {
        if (socialExpandedLayout.getVisibility() == View.VISIBLE) {
            setContractedView(2);
        } else {
            setExpandedView(2);
        }
    }

    /**
     * Same toggle for section 2, bound to the connected accounts title text.
     */
    private void toggleSocialAlt(View view) {
        if (socialExpandedLayout.getVisibility() == View.VISIBLE) {
            setContractedView(2);
        } else {
            setExpandedView(2);
        }
    }

    /**
     * Toggles section 3, notifications, from its arrow.
     */
    private void toggleSocialNotifications(View view) {
        if (socialnotifExpandedLayout.getVisibility() == View.VISIBLE) {
            setContractedView(3);
        } else {
            setExpandedView(3);
        }
    }

    /**
     * Same toggle for section 3, bound to the notifications title text.
     */
    private void toggleSocialNotificationsAlt(View view) {
        if (socialnotifExpandedLayout.getVisibility() == View.VISIBLE) {
            setContractedView(3);
        } else {
            setExpandedView(3);
        }
    }

    // Sections: 0 store front, 1 delivery details, 2 connected accounts, 3 notifications, 4 payment
    private void setContractedView(int id) {
        // Hides the chosen body and points its arrow down. An id outside 0 to 4 matches no case
        // and changes nothing. Other sections are left as they are.
        switch (id) {
            case 1: {
                storeDetailsExpandedLayout.setVisibility(View.GONE);
                editStoreDetailsArrow.setImageResource(R.drawable.arrow_down);
                break;
            }
            case 0: {
                storeFrontExpandedLayout.setVisibility(View.GONE);
                editStoreArrow.setImageResource(R.drawable.arrow_down);
                break;
            }
            case 4: {
                paymentExpandedLayout.setVisibility(View.GONE);
                editPaymentArrow.setImageResource(R.drawable.arrow_down);
                break;
            }
            case 2: {
                socialExpandedLayout.setVisibility(View.GONE);
                editConnectedArrow.setImageResource(R.drawable.arrow_down);
                break;
            }
            case 3: {
                socialnotifExpandedLayout.setVisibility(View.GONE);
                editNotificationArrow.setImageResource(R.drawable.arrow_down);
                break;
            }
        }

    }

    /**
     * Shows the chosen body and points its arrow up. Opening one section does not close the
     * others, so several can be open at once, and an id outside 0 to 4 changes nothing.
     */
    private void setExpandedView(int id) {
        switch (id) {
            case 1: {
                storeDetailsExpandedLayout.setVisibility(View.VISIBLE);
                editStoreDetailsArrow.setImageResource(R.drawable.arrow_up);
                break;
            }
            case 0: {
                storeFrontExpandedLayout.setVisibility(View.VISIBLE);
                editStoreArrow.setImageResource(R.drawable.arrow_up);
                break;
            }
            case 4: {
                paymentExpandedLayout.setVisibility(View.VISIBLE);
                editPaymentArrow.setImageResource(R.drawable.arrow_up);
                break;
            }
            case 2: {
                socialExpandedLayout.setVisibility(View.VISIBLE);
                editConnectedArrow.setImageResource(R.drawable.arrow_up);
                break;
            }
            case 3: {
                socialnotifExpandedLayout.setVisibility(View.VISIBLE);
                editNotificationArrow.setImageResource(R.drawable.arrow_up);
                break;
            }
        }
    }

    /**
     * Asks the payment service for the user's bank accounts, authenticating with a header map
     * built from the access token. getStoreDetails calls it only for a store in CASH mode, and its
     * result decides whether the configured views or the setup prompt are shown.
     */
    private void getBankAccounts() {
        FreeToolsService liveStoreService = PaymentApiClient.getPaymentV1Client(this)
                .create(FreeToolsService.class);
        liveStoreService.getStoreBankAccounts(getHeaderMap(preferences.getAccessToken()),
                preferences.getUserID()).enqueue(new Callback<StoreBankAccountResponse>() {
            @Override
            public void onResponse(Call<StoreBankAccountResponse> call,
                                   Response<StoreBankAccountResponse> response) {
                // All four checks must pass, so a successful response with a null or empty account
                // list is handled the same as having no accounts.
                if (response.isSuccessful() && response.body() != null
                        && response.body().getBankAccounts() != null && !response.body().getBankAccounts().isEmpty()) {
                    // At least one account: shows the configured views, records the fact in
                    // preferences and collapses the payment section. Both on/off labels read "off"
                    // on grey while cash is shown in green.
                    setPaymentStatusViewVisibility(true);
                    preferences.setBankAccAdded(true);
                    setContractedView(4);
                    storePaymentOnOff.setText(getFTString("store_payment_off", R.string.store_payment_off));
                    onlinePaymentOnOff.setText(getFTString("store_payment_off", R.string.store_payment_off));

                    storePaymentOnOff.setBackgroundResource(R.drawable.rectangle_grey_fill_9_dp_radius);
                    onlinePaymentOnOff.setBackgroundResource(R.drawable.rectangle_grey_fill_9_dp_radius);

                    cashMode.setBackgroundResource(R.drawable.alpha_green_rectangle_9_dp);
                    cashMode.setTextColor(getResources().getColor(R.color.profile_milestones));
                    storePaymentOnOff.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                    onlinePaymentOnOff.setTextColor(getResources().getColor(R.color.profile_milestones_grey));

                } else {
                    // No accounts: shows the setup prompt, records false in preferences, and
                    // expands the payment section so the prompt is visible without a tap. Cash is
                    // greyed out.
                    setPaymentStatusViewVisibility(false);
                    preferences.setBankAccAdded(false);
                    setExpandedView(4);
                    cashMode.setBackgroundResource(R.drawable.rectangle_grey_fill_9_dp_radius);
                    cashMode.setTextColor(getResources().getColor(R.color.profile_milestones_grey));

                }
            }

            @Override
            public void onFailure(Call<StoreBankAccountResponse> call, Throwable t) {
                // On a network failure the prompt is shown and cash is greyed out, but the stored
                // preference and the section's expanded state are left unchanged.
                setPaymentStatusViewVisibility(false);
                cashMode.setBackgroundResource(R.drawable.rectangle_grey_fill_9_dp_radius);
                cashMode.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                CustomLog.e("Error GET bankAccounts: ", t.toString());
            }
        });
    }

    /**
     * Binds every view field from activity_store_settings, then sets the starting state: all
     * sections collapsed, the payment edit link hidden, and the status switch wired.
     */
    private void findViews() {
        storeFrontLayout = findViewById(R.id.storeFrontLayout);
        storeFrontText = findViewById(R.id.storeFrontText);
        editStoreFrontLayout = findViewById(R.id.editStoreFrontLayout);
        editStoreText = findViewById(R.id.editStoreText);
        editStoreArrow = findViewById(R.id.editStoreArrow);
        storeFrontExpandedLayout = findViewById(R.id.storeFrontExpandedLayout);
        storeNameHeader = findViewById(R.id.storeNameHeader);
        storeNameText = findViewById(R.id.storeNameText);
        storeDescHeader = findViewById(R.id.storeDescHeader);
        storeDescText = findViewById(R.id.storeDescText);
        storeLocationHeader = findViewById(R.id.storeLocationHeader);
        storeLocationText = findViewById(R.id.storeLocationText);
        storeStatusHeader = findViewById(R.id.storeStatusHeader);
        storeStatusSwitch = findViewById(R.id.storeStatusSwitch);
        storeStatus = findViewById(R.id.storeStatus);
        storeImageHeader = findViewById(R.id.storeImageHeader);
        storeImageView = findViewById(R.id.storeImageView);
        storeDetailsLayout = findViewById(R.id.storeDetailsLayout);
        storeDetailsText = findViewById(R.id.storeDetailsText);
        editStoreDetailsLayout = findViewById(R.id.editStoreDetailsLayout);
        editStoreDetailsText = findViewById(R.id.editStoreDetailsText);
        editStoreDetailsArrow = findViewById(R.id.editStoreDetailsArrow);
        storeDetailsExpandedLayout = findViewById(R.id.storeDetailsExpandedLayout);
        acceptOrderHeader = findViewById(R.id.acceptOrderHeader);
        deliveryTimeText = findViewById(R.id.deliveryTimeText);
        deliveryModeHeader = findViewById(R.id.deliveryModeHeader);
        homeDelivery = findViewById(R.id.homeDelivery);
        pickUp = findViewById(R.id.pickUp);
        pickupAddressHeader = findViewById(R.id.pickupAddressHeader);
        pickUpAddressText = findViewById(R.id.pickUpAddressText);
        deliveryChargeHeader = findViewById(R.id.deliveryChargeHeader);
        variableDeliveryCharge = findViewById(R.id.variableDeliveryCharge);
        rateCardLayout = findViewById(R.id.rateCardLayout);
        rateCardHeader = findViewById(R.id.rateCardHeader);
        rangeHeaderText = findViewById(R.id.rangeHeaderText);
        distanceHeaderText = findViewById(R.id.distanceHeaderText);
        chargeHeaderText = findViewById(R.id.chargeHeaderText);
        rateRecyclerView = findViewById(R.id.rateRecyclerView);
        // The layout manager is set once here; each fetch sets only a new adapter on the list.
        rateRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        noteHeaderText = findViewById(R.id.noteHeaderText);
        noteText = findViewById(R.id.noteText);
        paymentDetailsLayout = findViewById(R.id.paymentDetailsLayout);
        paymentText = findViewById(R.id.paymentText);
        editPaymentDetailsLayout = findViewById(R.id.editPaymentDetailsLayout);
        editPaymentText = findViewById(R.id.editPaymentText);
        editPaymentArrow = findViewById(R.id.editPaymentArrow);
        connectedAccountLayout = findViewById(R.id.connectedAccountLayout);
        connectedAccountText = findViewById(R.id.connectedAccountText);
        editConnectedLayout = findViewById(R.id.editConnectedLayout);
        editConnectedText = findViewById(R.id.editConnectedText);
        editConnectedArrow = findViewById(R.id.editConnectedArrow);
        socialExpandedLayout = findViewById(R.id.socialExpandedLayout);
        facebookHeader = findViewById(R.id.facebookHeader);
        facebookAccText = findViewById(R.id.facebookAccText);
        instagramHeader = findViewById(R.id.instagramHeader);
        instagramAccText = findViewById(R.id.instagramAccText);
        twitterHeader = findViewById(R.id.twitterHeader);
        twitterAccText = findViewById(R.id.twitterAccText);
        youtubeHeader = findViewById(R.id.youtubeHeader);
        youtubeAccText = findViewById(R.id.youtubeAccText);
        otherHeader = findViewById(R.id.otherHeader);
        otherAccText = findViewById(R.id.otherAccText);
        //Store Notifications
        notificationsLayout = findViewById(R.id.notificationsLayout);
        notificationText = findViewById(R.id.notificationText);
        editNotificationLayout = findViewById(R.id.editNotificationLayout);
        editNotificationText = findViewById(R.id.editNotificationText);
        editNotificationArrow = findViewById(R.id.editNotificationArrow);
        socialnotifExpandedLayout = findViewById(R.id.socialnotifExpandedLayout);
        homeScreenHeader = findViewById(R.id.homeScreenHeader);
        homeScreenText = findViewById(R.id.homeScreenText);
        homeScreenCountText = findViewById(R.id.homeScreenCountText);
        notifHeader = findViewById(R.id.notifHeader);
        notifText = findViewById(R.id.notifText);
        notifCountText = findViewById(R.id.notifCountText);

        paymentExpandedLayout = findViewById(R.id.paymentExpandedLayout);
        paymentModeHeader = findViewById(R.id.paymentModeHeader);
        cashMode = findViewById(R.id.cashMode);
        onlineMode = findViewById(R.id.onlineMode);
        storePaymentHeader = findViewById(R.id.storePaymentHeader);
        storePaymentOnOff = findViewById(R.id.storePaymentOnOff);
        onlinePaymentHeader = findViewById(R.id.onlinePaymentHeader);
        onlinePaymentOnOff = findViewById(R.id.onlinePaymentOnOff);
        noOnlinePaymentLayout = findViewById(R.id.noOnlinePaymentLayout);
        receiveOnlinePayment = findViewById(R.id.receiveOnlinePayment);
        setupOnlinePayment = findViewById(R.id.setupOnlinePayment);
        paymentTitle = findViewById(R.id.paymentTitle);
        newText = findViewById(R.id.newText);

        // Every section starts collapsed, whatever the layout file declares.
        storeFrontExpandedLayout.setVisibility(View.GONE);
        storeDetailsExpandedLayout.setVisibility(View.GONE);
        socialExpandedLayout.setVisibility(View.GONE);
        socialnotifExpandedLayout.setVisibility(View.GONE);
        paymentExpandedLayout.setVisibility(View.GONE);

        // Hidden until setPaymentStatusViewVisibility(true) shows it.
        editPaymentText.setVisibility(View.GONE);

        // Listener used only until the first successful fetch replaces it with changeListener,
        // which sends the same values. A toggle before then reaches updateLiveStore with no cached
        // store, which shows an error toast.
        storeStatusSwitch.setOnCheckedChangeListener(
                (compoundButton, b) -> onStoreStatusToggled(compoundButton, b)
        );
    }

    /**
     * Sends status 1 when the switch turns on and 0 when it turns off.
     */
    private void onStoreStatusToggled(CompoundButton compoundButton, boolean b) {
        if (b) {
            updateLiveStore(1);
        } else {
            updateLiveStore(0);
        }
    }

    /**
     * Fetches the store by access token and the store id saved in preferences, passing null as the
     * third argument. The progress dialog shown before the call is hidden in both callbacks. On an
     * unsuccessful response or an empty body nothing else happens: no toast, and every view and
     * the cache keep their previous state.
     */
    private void getStoreDetails() {
        String accessToken = preferences.getAccessToken();
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsLiveStoreClient(mContext)
                .create(FreeToolsService.class);
        Call<FreeToolsPostLiveStorePojo> call = freeToolsService
                .getLiveStore(accessToken, preferences.getStoreId(), null);
        FoodyBuddyApplication.showProgressDialog(getFTString("fetching_store", R.string.fetching_store));
        call.enqueue(new Callback<FreeToolsPostLiveStorePojo>() {
            @Override
            public void onResponse(Call<FreeToolsPostLiveStorePojo> call, Response<FreeToolsPostLiveStorePojo> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null
                        && response.body().getStore() != null) {
                    // Replaces the cache, which also brings back any fields that updateLiveStore
                    // cleared on the old object.
                    freeToolsPostLiveStore = response.body().getStore();
                    Glide.with(StoreSettingsActivity.this)
                            .load(freeToolsPostLiveStore.getImageUrl())
                            .dontAnimate()
                            .placeholder(R.drawable.no_dish_image_circle)
                            .into(storeImageView);
                    // The listener comes off before setChecked and goes back on afterwards.
                    // Without this, setting the switch from data would call updateLiveStore, whose
                    // success calls this method again, repeating on every fetch.
                    storeStatusSwitch.setOnCheckedChangeListener(null);
                    // A status of null or 1 counts as active; any other value counts as paused.
                    // For example, status 0 shows the orange paused badge with the switch off,
                    // while null shows the green active badge with the switch on.
                    if (freeToolsPostLiveStore.getStatus() != null && freeToolsPostLiveStore.getStatus() != 1) {
                        storeStatusSwitch.setChecked(false);
                        storeStatus.setVisibility(View.VISIBLE);
                        storeStatus.setBackground(getResources().getDrawable(R.drawable.orange_fill_corner_2));
                        storeStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.paused_icon_white, 0, 0, 0);
                        storeStatus.setText(getFTString("ftlsv_paused", R.string.ftlsv_paused));
                    } else {
                        storeStatus.setVisibility(View.VISIBLE);
                        storeStatus.setBackground(getResources().getDrawable(R.drawable.green_pk_rectangle_2_dp));
                        storeStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.white_circle, 0, 0, 0);
                        storeStatus.setText(getFTString("ftlsv_active", R.string.ftlsv_active));
                        storeStatusSwitch.setChecked(true);
                    }
                    storeStatusSwitch.setOnCheckedChangeListener(changeListener);
                    storeNameText.setText(freeToolsPostLiveStore.getName());
                    // The store's notes fill the description field; a null or empty value hides
                    // both its header and its text.
                    if (freeToolsPostLiveStore.getNotes() != null
                            && freeToolsPostLiveStore.getNotes().length() > 0) {
                        storeDescHeader.setVisibility(View.VISIBLE);
                        storeDescText.setVisibility(View.VISIBLE);
                        storeDescText.setText(freeToolsPostLiveStore.getNotes());
                    } else {
                        storeDescHeader.setVisibility(View.GONE);
                        storeDescText.setVisibility(View.GONE);
                    }
                    // The delivery note and its header are shown only when the delivery details,
                    // the note and its text are all present and non-empty.
                    if (freeToolsPostLiveStore.getDeliveryDetails() != null
                            && freeToolsPostLiveStore.getDeliveryDetails().getNote() != null
                            && freeToolsPostLiveStore.getDeliveryDetails().getNote()
                            .length() > 0) {
                        noteHeaderText.setVisibility(View.VISIBLE);
                        noteText.setVisibility(View.VISIBLE);
                        noteText.setText(
                                freeToolsPostLiveStore.getDeliveryDetails().getNote());
                    } else {
                        noteHeaderText.setVisibility(View.GONE);
                        noteText.setVisibility(View.GONE);
                    }
                    // The rate card shows only when the list has at least one entry; each fetch
                    // builds a new adapter from that list. Otherwise the whole rate card layout is
                    // hidden.
                    if (freeToolsPostLiveStore.getDeliveryDetails() != null
                            && freeToolsPostLiveStore.getDeliveryDetails().getDeliveryCharge() != null
                            && freeToolsPostLiveStore.getDeliveryDetails().getDeliveryCharge().getRateCard() != null
                            && freeToolsPostLiveStore.getDeliveryDetails().getDeliveryCharge().getRateCard().size() > 0) {
                        rateCardLayout.setVisibility(View.VISIBLE);
                        rateRecyclerView.setVisibility(View.VISIBLE);
                        StoreDeliveryChargeRateAdapter storeDeliveryChargeRateAdapter = new StoreDeliveryChargeRateAdapter(
                                freeToolsPostLiveStore.getDeliveryDetails().getDeliveryCharge().getRateCard(),
                                StoreSettingsActivity.this);
                        rateRecyclerView.setAdapter(storeDeliveryChargeRateAdapter);
                    } else rateCardLayout.setVisibility(View.GONE);
                    // A null or empty location hides both the location text and its header.
                    if (freeToolsPostLiveStore.getLocation() != null
                            && freeToolsPostLiveStore.getLocation().length() > 0) {
                        storeLocationText.setVisibility(View.VISIBLE);
                        storeLocationHeader.setVisibility(View.VISIBLE);
                        storeLocationText.setText(freeToolsPostLiveStore.getLocation());
                    } else {
                        storeLocationText.setVisibility(View.GONE);
                        storeLocationHeader.setVisibility(View.GONE);
                    }
                    // The variable charge text and the delivery charge header are hidden on every
                    // fetch, whatever the data holds.
                    variableDeliveryCharge.setVisibility(View.GONE);
                    deliveryChargeHeader.setVisibility(View.GONE);
                    // With both times set the text is "start : end". For example, a start of 09:00
                    // and an end of 21:00 shows "09:00 : 21:00". With only one of them it shows alone.
                    // With neither set the text keeps whatever it showed before.
                    if (freeToolsPostLiveStore.getDeliveryDetails() != null &&
                            freeToolsPostLiveStore.getDeliveryDetails().getTimeRange() != null) {
                        if (freeToolsPostLiveStore.getDeliveryDetails().getTimeRange()
                                .getEndTime() != null
                                && freeToolsPostLiveStore.getDeliveryDetails().getTimeRange()
                                .getStartTime() != null) {
                            deliveryTimeText.setText(
                                    freeToolsPostLiveStore.getDeliveryDetails().getTimeRange().getStartTime()
                                            + " : " + freeToolsPostLiveStore.getDeliveryDetails()
                                            .getTimeRange().getEndTime());
                        } else if (freeToolsPostLiveStore.getDeliveryDetails().getTimeRange()
                                .getStartTime() != null) {
                            deliveryTimeText.setText(
                                    freeToolsPostLiveStore.getDeliveryDetails().getTimeRange()
                                            .getStartTime());
                        } else if (freeToolsPostLiveStore.getDeliveryDetails().getTimeRange()
                                .getEndTime() != null) {
                            deliveryTimeText.setText(
                                    freeToolsPostLiveStore.getDeliveryDetails().getTimeRange()
                                            .getEndTime());
                        }
                    }
                    // The mode is matched ignoring case against "both", "home_delivery" and
                    // "pick_up", so "BOTH" matches the first. A null mode or any other value
                    // leaves the mode and address views as they were.
                    if (freeToolsPostLiveStore.getDeliveryDetails() != null &&
                            freeToolsPostLiveStore.getDeliveryDetails().getMode() != null) {
                        if (freeToolsPostLiveStore.getDeliveryDetails().getMode()
                                .equalsIgnoreCase("both")) {
                            pickUp.setVisibility(View.VISIBLE);
                            homeDelivery.setVisibility(View.VISIBLE);

                            // Only null hides the address. An empty address string still shows the
                            // header with blank text.
                            if (freeToolsPostLiveStore.getDeliveryDetails().getAddress() != null) {
                                pickUpAddressText.setVisibility(View.VISIBLE);
                                pickupAddressHeader.setVisibility(View.VISIBLE);
                                pickUpAddressText.setText(freeToolsPostLiveStore.getDeliveryDetails().getAddress());
                            } else {
                                pickUpAddressText.setVisibility(View.GONE);
                                pickupAddressHeader.setVisibility(View.GONE);
                            }

                        } else if (freeToolsPostLiveStore.getDeliveryDetails().getMode()
                                .equalsIgnoreCase("home_delivery")) {
                            // Home delivery only: the pickup option and pickup address are hidden.
                            pickUp.setVisibility(View.GONE);
                            homeDelivery.setVisibility(View.VISIBLE);

                            pickUpAddressText.setVisibility(View.GONE);
                            pickupAddressHeader.setVisibility(View.GONE);
                        } else if (freeToolsPostLiveStore.getDeliveryDetails().getMode()
                                .equalsIgnoreCase("pick_up")) {
                            // Pickup only: same address handling as the "both" case, with home
                            // delivery hidden.
                            pickUp.setVisibility(View.VISIBLE);
                            homeDelivery.setVisibility(View.GONE);
                            if (freeToolsPostLiveStore.getDeliveryDetails().getAddress() != null) {
                                pickUpAddressText.setVisibility(View.VISIBLE);
                                pickupAddressHeader.setVisibility(View.VISIBLE);
                                pickUpAddressText.setText(freeToolsPostLiveStore.getDeliveryDetails().getAddress());
                            } else {
                                pickUpAddressText.setVisibility(View.GONE);
                                pickupAddressHeader.setVisibility(View.GONE);
                            }
                        }
                    }
                    // Each link shows with its header only when non-null and non-empty. If the
                    // whole links object is null, all five are hidden.
                    if (freeToolsPostLiveStore.getSocialMediaLinks() != null) {
                        if (freeToolsPostLiveStore.getSocialMediaLinks().getInstagram() != null
                                && !freeToolsPostLiveStore.getSocialMediaLinks()
                                .getInstagram().isEmpty()) {
                            instagramHeader.setVisibility(View.VISIBLE);
                            instagramAccText.setVisibility(View.VISIBLE);
                            instagramAccText.setText(freeToolsPostLiveStore.getSocialMediaLinks()
                                    .getInstagram());
                        } else {
                            instagramHeader.setVisibility(View.GONE);
                            instagramAccText.setVisibility(View.GONE);
                        }
                        if (freeToolsPostLiveStore.getSocialMediaLinks().getYoutube() != null
                                && !freeToolsPostLiveStore.getSocialMediaLinks()
                                .getYoutube().isEmpty()) {
                            youtubeHeader.setVisibility(View.VISIBLE);
                            youtubeAccText.setVisibility(View.VISIBLE);
                            youtubeAccText.setText(freeToolsPostLiveStore.getSocialMediaLinks()
                                    .getYoutube());
                        } else {
                            youtubeHeader.setVisibility(View.GONE);
                            youtubeAccText.setVisibility(View.GONE);
                        }
                        if (freeToolsPostLiveStore.getSocialMediaLinks().getTwitter() != null
                                && !freeToolsPostLiveStore.getSocialMediaLinks()
                                .getTwitter().isEmpty()) {
                            twitterHeader.setVisibility(View.VISIBLE);
                            twitterAccText.setVisibility(View.VISIBLE);
                            twitterAccText.setText(freeToolsPostLiveStore.getSocialMediaLinks()
                                    .getTwitter());
                        } else {
                            twitterHeader.setVisibility(View.GONE);
                            twitterAccText.setVisibility(View.GONE);
                        }
                        if (freeToolsPostLiveStore.getSocialMediaLinks().getOther() != null
                                && !freeToolsPostLiveStore.getSocialMediaLinks().getOther()
                                .isEmpty()) {
                            otherHeader.setVisibility(View.VISIBLE);
                            otherAccText.setVisibility(View.VISIBLE);
                            otherAccText.setText(freeToolsPostLiveStore.getSocialMediaLinks()
                                    .getOther());
                        } else {
                            otherHeader.setVisibility(View.GONE);
                            otherAccText.setVisibility(View.GONE);
                        }
                        if (freeToolsPostLiveStore.getSocialMediaLinks().getFacebook() != null
                                && !freeToolsPostLiveStore.getSocialMediaLinks()
                                .getFacebook().isEmpty()) {
                            facebookHeader.setVisibility(View.VISIBLE);
                            facebookAccText.setVisibility(View.VISIBLE);
                            facebookAccText.setText(freeToolsPostLiveStore.getSocialMediaLinks()
                                    .getFacebook());
                        } else {
                            facebookHeader.setVisibility(View.GONE);
                            facebookAccText.setVisibility(View.GONE);
                        }

                    } else {
                        instagramHeader.setVisibility(View.GONE);
                        instagramAccText.setVisibility(View.GONE);
                        youtubeHeader.setVisibility(View.GONE);
                        youtubeAccText.setVisibility(View.GONE);
                        twitterHeader.setVisibility(View.GONE);
                        twitterAccText.setVisibility(View.GONE);
                        otherHeader.setVisibility(View.GONE);
                        otherAccText.setVisibility(View.GONE);
                        facebookHeader.setVisibility(View.GONE);
                        facebookAccText.setVisibility(View.GONE);
                    }
                    // Shows yes or no, as localized text, for whether customers are asked to add a
                    // homescreen shortcut.
                    if (freeToolsPostLiveStore.getEnableHomescreenShortcut()) {
                        homeScreenText.setText(getFTString("yes", R.string.yes));
                    } else {
                        homeScreenText.setText(getFTString("no", R.string.no));
                    }
                    // Shows yes or no, as localized text, for whether customers are asked to turn
                    // on notifications.
                    if (freeToolsPostLiveStore.getEnableNotifications()) {
                        notifText.setText(getFTString("yes", R.string.yes));
                    } else {
                        notifText.setText(getFTString("no", R.string.no));
                    }
                    // Unlike the delivery mode, the payment mode is matched with case: "CASH",
                    // "ONLINE", and any other non-empty value. A null payment object or a null or
                    // empty mode leaves all payment views unchanged.
                    if (freeToolsPostLiveStore.getPaymentDetails() != null) {
                        if (freeToolsPostLiveStore.getPaymentDetails().getMode() != null
                                && !freeToolsPostLiveStore.getPaymentDetails().getMode().isEmpty()) {
                            if (freeToolsPostLiveStore.getPaymentDetails()
                                    .getMode()
                                    .equals("CASH")) {
                                // Cash only: the online option is hidden and the status views are
                                // left for getBankAccounts to set once its response arrives.
                                cashMode.setVisibility(View.VISIBLE);
                                onlineMode.setVisibility(View.GONE);
                                getBankAccounts();
                            } else if (freeToolsPostLiveStore.getPaymentDetails()
                                    .getMode()
                                    .equals("ONLINE")) {
                                // Online only: the configured views are shown, and both on/off
                                // labels read "on" in green.
                                cashMode.setVisibility(View.GONE);
                                onlineMode.setVisibility(View.VISIBLE);
                                setPaymentStatusViewVisibility(true);
                                storePaymentOnOff.setText(getFTString("store_payment_on", R.string.store_payment_on));
                                onlinePaymentOnOff.setText(getFTString("store_payment_on", R.string.store_payment_on));

                                storePaymentOnOff.setBackgroundResource(R.drawable.alpha_green_rectangle_9_dp);
                                onlinePaymentOnOff.setBackgroundResource(R.drawable.alpha_green_rectangle_9_dp);

                                cashMode.setTextColor(getResources().getColor(R.color.profile_milestones));
                                storePaymentOnOff.setTextColor(getResources().getColor(R.color.profile_milestones));
                                onlinePaymentOnOff.setTextColor(getResources().getColor(R.color.profile_milestones));

                            } else {
                                // Any other mode, for example "cash" in lower case, shows both
                                // options, with store payment "on" in green and online payment
                                // "off" on grey.
                                cashMode.setVisibility(View.VISIBLE);
                                onlineMode.setVisibility(View.VISIBLE);
                                setPaymentStatusViewVisibility(true);
                                storePaymentOnOff.setText(getFTString("store_payment_on", R.string.store_payment_on));
                                onlinePaymentOnOff.setText(getFTString("store_payment_off", R.string.store_payment_off));

                                storePaymentOnOff.setBackgroundResource(R.drawable.alpha_green_rectangle_9_dp);
                                onlinePaymentOnOff.setBackgroundResource(R.drawable.rectangle_grey_fill_9_dp_radius);

                                cashMode.setTextColor(getResources().getColor(R.color.profile_milestones));
                                storePaymentOnOff.setTextColor(getResources().getColor(R.color.profile_milestones));
                                onlinePaymentOnOff.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                            }
                        }
                    }
                }
            }

            // On a network failure a toast is shown and the error logged. The cached store and the
            // views keep what the previous fetch set.
            @Override
            public void onFailure(Call<FreeToolsPostLiveStorePojo> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(mContext, getFTString("something_went_wrong_text", R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
                CustomLog.e("Error GET store: ", t.toString());
            }
        });
    }

    /**
     * Asks for today's customer counts, from the start of the day onward. The start is local
     * midnight on the device's default time zone, formatted in UTC, so at UTC+2 it is sent as
     * 22:00:00 of the previous day. The end comes from atEndOfDay on the same instant.
     */
    private void getStoreAnalytics() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Built per call and given the UTC zone so that both bounds are sent in UTC.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String startDate = sdf.format(calendar.getTime());
        String endDate = atEndOfDay(calendar.getTime());

        FreeToolsService liveStoreService = NodeTSApiClient.getFreeToolsLiveStoreClient(mContext)
                .create(FreeToolsService.class);
        // Sends the header map, user id, store id and the two formatted bounds.
        Call<StoreAnalyticsResponse> call = liveStoreService.getStoreAnalytics(
                getHeaderMap(preferences.getAccessToken()),
                preferences.getUserID(),
                preferences.getStoreId(),
                startDate,
                endDate
        );

        call.enqueue(new Callback<StoreAnalyticsResponse>() {
            @Override
            public void onResponse(Call<StoreAnalyticsResponse> call, Response<StoreAnalyticsResponse> response) {
                // The counts are filled into the localized templates only on a full response;
                // otherwise the count texts keep what they showed before.
                if (response.isSuccessful() && response.body() != null && response.body().getStoreAnalytics() != null) {
                    StoreAnalyticsData storeAnalytics = response.body().getStoreAnalytics();
                    homeScreenCountText.setText(String.format(getFTString("customer_homescreen_shortcut", R.string.customer_homescreen_shortcut), storeAnalytics.getA2hsEnabledUsersCount()));
                    notifCountText.setText(String.format(getFTString("customer_notifications", R.string.customer_notifications), storeAnalytics.getNotificationsEnabledUsersCount()));
                }
            }

            @Override
            public void onFailure(Call<StoreAnalyticsResponse> call, Throwable t) {
                // A failure is only logged; the count texts are left as they were.
                CustomLog.e("Error GET StoreAnalytics: ", t.toString());
            }
        });
    }

    /**
     * Sets every static label once, each resolved by getFTString from a key and a string resource
     * id. It must run after findViews, since it writes to the view fields.
     */
    private void setFTStrings() {
        storeFrontText.setText(getFTString("store_basic_info", R.string.store_basic_info));
        editStoreText.setText(getFTString("ft_profile_edit", R.string.ft_profile_edit));
        editStoreDetailsText.setText(getFTString("ft_profile_edit", R.string.ft_profile_edit));
        editConnectedText.setText(getFTString("ft_profile_edit", R.string.ft_profile_edit));
        editNotificationText.setText(getFTString("ft_profile_edit", R.string.ft_profile_edit));
        storeNameHeader.setText(getFTString("store_name", R.string.store_name));
        storeDescHeader.setText(getFTString("ftlsc_additional_notes_about_the_store", R.string.ftlsc_additional_notes_about_the_store));
        storeLocationHeader.setText(getFTString("store_location", R.string.store_location));
        storeStatusHeader.setText(getFTString("store_status", R.string.store_status));
        storeImageHeader.setText(getFTString("store_image", R.string.store_image));
        storeDetailsText.setText(getFTString("ftlsv_delivery_details", R.string.ftlsv_delivery_details));
        acceptOrderHeader.setText(getFTString("ftlsv_store_accepts_orders_between", R.string.ftlsv_store_accepts_orders_between));
        deliveryModeHeader.setText(getFTString("ftlsv_delivery_mode_supported", R.string.ftlsv_delivery_mode_supported));
        homeDelivery.setText(getFTString("ftlsdd_home_delivery", R.string.ftlsdd_home_delivery));
        pickUp.setText(getFTString("ftlsdd_pick_up", R.string.ftlsdd_pick_up));
        pickupAddressHeader.setText(getFTString("ftlsv_pick_up_address", R.string.ftlsv_pick_up_address));
        deliveryChargeHeader.setText(getFTString("delivery_charges", R.string.delivery_charges));
        variableDeliveryCharge.setText(getFTString("variable", R.string.variable));
        rateCardHeader.setText(getFTString("rate_sheet_based_on_distance", R.string.rate_sheet_based_on_distance));
        rangeHeaderText.setText(getFTString("range", R.string.range));
        distanceHeaderText.setText(getFTString("distance_km", R.string.distance_km));
        chargeHeaderText.setText(getFTString("delivery_fee", R.string.delivery_fee));
        noteHeaderText.setText(getFTString("ftso_optional_note", R.string.ftso_optional_note));
        connectedAccountText.setText(getFTString("connected_accounts", R.string.connected_accounts));
        facebookHeader.setText(getFTString("facebook", R.string.facebook));
        instagramHeader.setText(getFTString("instagram", R.string.instagram));
        twitterHeader.setText(getFTString("twitter", R.string.twitter));
        youtubeHeader.setText(getFTString("youtube", R.string.youtube));
        otherHeader.setText(getFTString("store_other", R.string.store_other));
        notificationText.setText(getFTString("setup_notifications", R.string.setup_notifications));
        homeScreenHeader.setText(getFTString("ask_to_create_homescreen_shortcut", R.string.ask_to_create_homescreen_shortcut));
        notifHeader.setText(getFTString("ask_to_turn_on_notifications", R.string.ask_to_turn_on_notifications));
        paymentText.setText(getFTString("setup_payments", R.string.setup_payments));
        editPaymentText.setText(getFTString("ft_profile_edit", R.string.ft_profile_edit));
        paymentModeHeader.setText(getFTString("ftlsv_payment_mode_supported", R.string.ftlsv_payment_mode_supported));
        cashMode.setText(getFTString("ftlspd_cash", R.string.ftlspd_cash));
        onlineMode.setText(getFTString("online_payment", R.string.online_payment));
        storePaymentHeader.setText(getFTString("store_payments", R.string.store_payments));
        onlinePaymentHeader.setText(getFTString("only_online_payments_available", R.string.only_online_payments_available));
        receiveOnlinePayment.setText(getFTString("you_can_now_receive_online_payments", R.string.you_can_now_receive_online_payments));
        setupOnlinePayment.setText(getFTString("setup_online_payments", R.string.setup_online_payments));
        paymentTitle.setText(getFTString("settings_online_payments", R.string.settings_online_payments));
        newText.setText(getFTString("new_payment", R.string.new_payment));
    }

    /**
     * storePaymentHeader and storePaymentOnOff are hidden in both branches. true shows the online
     * header, its on/off label and the edit link; false shows only the setup prompt.
     */
    private void setPaymentStatusViewVisibility(boolean isPaymentConfigured) {
        if (isPaymentConfigured) {
            // show the views for a configured online payment
            storePaymentHeader.setVisibility(View.GONE);
            storePaymentOnOff.setVisibility(View.GONE);
            onlinePaymentHeader.setVisibility(View.VISIBLE);
            onlinePaymentOnOff.setVisibility(View.VISIBLE);
            noOnlinePaymentLayout.setVisibility(View.GONE);
            editPaymentText.setVisibility(View.VISIBLE);
        } else {
            // show the prompt to set up online payment
            storePaymentHeader.setVisibility(View.GONE);
            storePaymentOnOff.setVisibility(View.GONE);
            onlinePaymentHeader.setVisibility(View.GONE);
            onlinePaymentOnOff.setVisibility(View.GONE);
            noOnlinePaymentLayout.setVisibility(View.VISIBLE);
            editPaymentText.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the cached store back with only its status changed: 1 for active, 0 for paused. The
     * cached object is changed in place, not copied. The id is restored if the update does not
     * succeed; the other fields cleared below stay null on it until a successful getStoreDetails
     * replaces it.
     */
    private void updateLiveStore(Integer status) {
        // The client is built before the null check, so it is created even when no store is
        // cached.
        FreeToolsService liveStoreService = NodeTSApiClient.getFreeToolsLiveStoreClient(mContext)
                .create(FreeToolsService.class);
        // Without a fetched store there is nothing to send, so only an error toast is shown.
        if (freeToolsPostLiveStore != null) {
            // The new status is written onto the cached object itself, so it remains there even if
            // the update fails.
            freeToolsPostLiveStore.setStatus(status);
            // The id is saved before it is cleared, because it goes into the request separately
            // and is restored afterwards if the update does not succeed.
            String id = freeToolsPostLiveStore.getId();

            // These fields are nulled on the cached object before it is sent. Any exception from
            // the setters is swallowed, and the request is still sent.
            try {
                freeToolsPostLiveStore.setId(null);
                freeToolsPostLiveStore.setImageUrl(null);
                freeToolsPostLiveStore.setShareUrl(null);
                freeToolsPostLiveStore.setItems(null);
                freeToolsPostLiveStore.setActiveCollections(null);
                freeToolsPostLiveStore.setInActiveCollections(null);
            } catch (Exception ignore) {
            }

            // The store is wrapped in the same pojo type that getStoreDetails receives.
            FreeToolsPostLiveStorePojo freeToolsPostLiveStorePojo = new FreeToolsPostLiveStorePojo();
            freeToolsPostLiveStorePojo.setStore(freeToolsPostLiveStore);

            Call<FreeToolsPostLiveStorePojo> call = liveStoreService
                    .updateLiveStore(preferences.getAccessToken(), preferences.getUserID(),
                            id, freeToolsPostLiveStorePojo);
            FoodyBuddyApplication
                    .showProgressDialog(getFTString("updating_store", R.string.updating_store));
            call.enqueue(new Callback<FreeToolsPostLiveStorePojo>() {
                @Override
                public void onResponse(Call<FreeToolsPostLiveStorePojo> call,
                                       Response<FreeToolsPostLiveStorePojo> response) {
                    // On success the store is fetched again, which resets the switch, badge and
                    // cache from the server. An error response restores only the id and shows no
                    // message.
                    FoodyBuddyApplication.hideProgressDialog();
                    if (response.isSuccessful() && response.body() != null
                            && response.body().getStore() != null) {
                        getStoreDetails();
                    } else {
                        freeToolsPostLiveStore.setId(id);
                    }
                }

                // Only the id is restored here. The switch stays where the user moved it, and the
                // cached store keeps its other cleared fields.
                @Override
                public void onFailure(Call<FreeToolsPostLiveStorePojo> call, Throwable t) {
                    FoodyBuddyApplication.hideProgressDialog();
                    freeToolsPostLiveStore.setId(id);
                    Toast.makeText(mContext, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                    CustomLog.e("Error PUT Store: ", t.toString());
                }
            });
        } else {
            Toast.makeText(mContext, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }
}

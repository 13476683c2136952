/*
 * Shows and edits a store's payment settings: two switches map to a payment mode string (CASH,
 * ONLINE or BOTH) on the cached live-store record, and a bank section shows the first returned
 * bank account with a maskable number. onViewCreated binds views, fills localized labels and wires
 * listeners; callService then loads the store and the bank accounts in parallel. getLiveStore
 * restores the switches with their listeners detached, and any later switch change runs
 * updateStorePayment, which sends the whole cached store and reloads it on success. Returning from
 * the bank-details editor with changed data reloads the accounts with the number masked again.
 */
package com.dortarel.chefbuddy.freetools.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.PaymentApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStorePaymentDetails;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostLiveStore;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostLiveStorePojo;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedFilters;
import com.dortarel.chefbuddy.retrofit.pojo.StoreBankAccountData;
import com.dortarel.chefbuddy.retrofit.pojo.StoreBankAccountResponse;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.fragments.FoodyLandingFragment;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StorePaymentSettingsFragment extends FoodyLandingFragment {

    private TextView receiveOnlinePayment;
    private TextView setupOnlinePayment;
    private RelativeLayout onlinePaymentOffLayout;
    private TextView settingsHeaderText;
    private TextView enableStorePaymentText;
    private SwitchCompat storePaymentSwitch;
    private TextView onlyOnlinePaymentText;
    private SwitchCompat onlinePaymentSwitch;
    private TextView acceptDescText;
    private TextView bankAccHeaderText;
    private TextView updateText;
    private TextView bankAccDescText;
    private TextView accNoHeaderText;
    private TextView accNoText;
    private ImageView showAccNoIcon;
    private TextView bankHeaderText;
    private TextView ifscNameText;
    private TextView upiHeaderText;
    private TextView upiIdText;
    private ImageView showUpiIcon;
    /**
     * True means the number is currently shown, or nothing has been shown yet, so the next
     * showHideAccountNumber call masks it; starting true makes the first loaded number appear
     * masked.
     */
    private boolean isAccNoShowing = true;
    /**
     * Null until getBankAccounts gets a non-empty list; while null, showHideAccountNumber does
     * nothing, so the eye icon has no effect.
     */
    private String accountNumber;
    private ProgressBar progressbar;
    /**
     * Set only by a successful getLiveStore; the click handlers and updateStorePayment return
     * early while it is null, and updateStorePayment temporarily clears fields on this same
     * object.
     */
    private FreeToolsPostLiveStore freeToolsPostLiveStore;
    private Navigator navigator;
    private Preferences preferences;

    /**
     * Does nothing until the store has loaded, because the editor needs the store id.
     */
    private void openBankDetailsEditor(View view) {
        if (freeToolsPostLiveStore != null)
            navigator.gotoStoreAddBankDetails(true, freeToolsPostLiveStore.getId());
    }

    private void onShowAccountNumberClicked(View view) {
        showHideAccountNumber();
    }

    /**
     * Checking the store switch fires switchListener only if its state actually changes; from the
     * CASH state (both switches off) this sends mode BOTH, since the online switch stays off.
     */
    private void onEnableStorePaymentClicked(View view) {
        if (freeToolsPostLiveStore != null)
            storePaymentSwitch.setChecked(true);
    }

    private void findViews(View view) {
        onlinePaymentOffLayout = view.findViewById(R.id.onlinePaymentOffLayout);
        receiveOnlinePayment = view.findViewById(R.id.receiveOnlinePayment);
        setupOnlinePayment = view.findViewById(R.id.setupOnlinePayment);
        settingsHeaderText = view.findViewById(R.id.settingsHeaderText);
        enableStorePaymentText = view.findViewById(R.id.enableStorePaymentText);
        storePaymentSwitch = view.findViewById(R.id.storePaymentSwitch);
        onlyOnlinePaymentText = view.findViewById(R.id.onlyOnlinePaymentText);
        onlinePaymentSwitch = view.findViewById(R.id.onlinePaymentSwitch);
        acceptDescText = view.findViewById(R.id.acceptDescText);
        bankAccHeaderText = view.findViewById(R.id.bankAccHeaderText);
        updateText = view.findViewById(R.id.updateText);
        bankAccDescText = view.findViewById(R.id.bankAccDescText);
        accNoHeaderText = view.findViewById(R.id.accNoHeaderText);
        accNoText = view.findViewById(R.id.accNoText);
        showAccNoIcon = view.findViewById(R.id.showAccNoIcon);
        bankHeaderText = view.findViewById(R.id.bankHeaderText);
        ifscNameText = view.findViewById(R.id.ifscNameText);
        upiHeaderText = view.findViewById(R.id.upiHeaderText);
        upiIdText = view.findViewById(R.id.upiIdText);
        showUpiIcon = view.findViewById(R.id.showUpiIcon);
        progressbar = view.findViewById(R.id.progressbar);
        // The "online payments off" banner stays hidden until getLiveStore sees mode CASH.
        onlinePaymentOffLayout.setVisibility(View.GONE);
    }

    /**
     * Fetches the user's bank accounts and shows only the first one; an empty list, an error
     * response or a failure leaves the previous display and the bankAccAdded preference untouched,
     * and a failure is only logged.
     */
    private void getBankAccounts() {
        Call<StoreBankAccountResponse> call = PaymentApiClient.getPaymentV1Client(getActivity()).create(
                FreeToolsService.class).getStoreBankAccounts(BaseActivity.getHeaderMap(preferences.getAccessToken()), preferences.getUserID());

        progressbar.setVisibility(View.VISIBLE);
        call.enqueue(new Callback<StoreBankAccountResponse>() {
            @Override
            public void onResponse(Call<StoreBankAccountResponse> call, Response<StoreBankAccountResponse> response) {
                progressbar.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null && response.body().getBankAccounts() != null && !response.body().getBankAccounts().isEmpty()) {
                    preferences.setBankAccAdded(true);
                    StoreBankAccountData storeBankAccountData = response.body().getBankAccounts().get(0);
                    accountNumber = storeBankAccountData.getAccountNumber();
                    // Whether this masks depends on isAccNoShowing, which is true at start and
                    // reset to true in onActivityResult, so freshly loaded numbers appear masked.
                    showHideAccountNumber();
                    ifscNameText.setText(storeBankAccountData.getIfscCode());
                }
            }

            @Override
            public void onFailure(Call<StoreBankAccountResponse> call, Throwable t) {
                progressbar.setVisibility(View.GONE);
                CustomLog.e("Error GET bankAccounts: ", t.toString());
            }
        });
    }

    /**
     * Loads the live store by the stored store id behind a blocking progress dialog, caches it,
     * and syncs both switches with its payment mode.
     */
    private void getLiveStore() {
        Call<FreeToolsPostLiveStorePojo> call = NodeTSApiClient.getFreeToolsLiveStoreClient(getActivity()).create(
                FreeToolsService.class).getLiveStore(preferences.getAccessToken(), preferences.getStoreId(), null);

        FoodyBuddyApplication.showProgressDialog(((BaseActivity) getActivity()).getFTString("please_wait_string", R.string.please_wait_string));
        call.enqueue(new Callback<FreeToolsPostLiveStorePojo>() {
            @Override
            public void onResponse(Call<FreeToolsPostLiveStorePojo> call, Response<FreeToolsPostLiveStorePojo> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null && response.body().getStore() != null) {
                    freeToolsPostLiveStore = response.body().getStore();
                    // A missing or empty mode skips the preference write and leaves both switches
                    // as they are, but the listeners are still reattached below.
                    if (freeToolsPostLiveStore.getPaymentDetails() != null && freeToolsPostLiveStore.getPaymentDetails().getMode() != null &&
                            !freeToolsPostLiveStore.getPaymentDetails().getMode().isEmpty()) {
                        preferences.setStorePaymentMode(freeToolsPostLiveStore.getPaymentDetails().getMode());
                        // Detach listeners so restoring the switch state does not trigger an update
                        storePaymentSwitch.setOnCheckedChangeListener(null);
                        onlinePaymentSwitch.setOnCheckedChangeListener(null);
                        // Inverse of the mapping in updateStorePayment: CASH turns both switches
                        // off and shows the banner, ONLINE turns both on, and any other mode (such
                        // as BOTH) turns only the store switch on.
                        if (freeToolsPostLiveStore.getPaymentDetails().getMode().equals("CASH")) {
                            storePaymentSwitch.setChecked(false);
                            onlinePaymentSwitch.setChecked(false);
                            onlinePaymentOffLayout.setVisibility(View.VISIBLE);
                        } else if (freeToolsPostLiveStore.getPaymentDetails().getMode().equals("ONLINE")) {
                            storePaymentSwitch.setChecked(true);
                            onlinePaymentSwitch.setChecked(true);
                            onlinePaymentOffLayout.setVisibility(View.GONE);
                        } else {
                            storePaymentSwitch.setChecked(true);
                            onlinePaymentSwitch.setChecked(false);
                            onlinePaymentOffLayout.setVisibility(View.GONE);
                        }
                    }
                    // Reattached after every successful load, whether or not the mode was present;
                    // on an error response or a failure the listeners stay as they were.
                    storePaymentSwitch.setOnCheckedChangeListener(switchListener);
                    onlinePaymentSwitch.setOnCheckedChangeListener(switchListener);
                }
            }

            @Override
            public void onFailure(Call<FreeToolsPostLiveStorePojo> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                if (getActivity() != null)
                    Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                CustomLog.e("Error GET store: ", t.toString());
            }
        });
    }

    /**
     * Each label comes from getFTString with a key and a fallback resource; the cast needs the
     * host activity to be a BaseActivity.
     */
    private void setFTStrings(){
        receiveOnlinePayment.setText(((BaseActivity) getActivity()).getFTString("you_have_turned_off_online_payments", R.string.you_have_turned_off_online_payments));
        setupOnlinePayment.setText(((BaseActivity) getActivity()).getFTString("enable", R.string.enable));
        settingsHeaderText.setText(((BaseActivity) getActivity()).getFTString("store_payment_settings", R.string.store_payment_settings));
        enableStorePaymentText.setText(((BaseActivity) getActivity()).getFTString("enable_store_payments", R.string.enable_store_payments));
        onlyOnlinePaymentText.setText(((BaseActivity) getActivity()).getFTString("accept_only_online_payments", R.string.accept_only_online_payments));
        acceptDescText.setText(((BaseActivity) getActivity()).getFTString("no_cash_payments_allowed_on_store", R.string.no_cash_payments_allowed_on_store));
        bankAccHeaderText.setText(((BaseActivity) getActivity()).getFTString("bank_account", R.string.bank_account));
        updateText.setText(((BaseActivity) getActivity()).getFTString("update_text", R.string.update_text));
        bankAccDescText.setText(((BaseActivity) getActivity()).getFTString("all_settlements_this_account", R.string.all_settlements_this_account));
        accNoHeaderText.setText(((BaseActivity) getActivity()).getFTString("account_number", R.string.account_number));
        bankHeaderText.setText(((BaseActivity) getActivity()).getFTString("store_ifsc_code", R.string.store_ifsc_code));
    }

    /**
     * Toggles between the masked and plain account number and swaps the eye icon to match.
     * Example: "123456789012" (12 chars) is masked as 8 x's plus "9012", giving "xxxxxxxx9012"; a
     * number of 4 chars or fewer is shown unmasked even in the masked state.
     */
    private void showHideAccountNumber() {
        if (accountNumber == null)
            return;
        if (isAccNoShowing) {
            isAccNoShowing = false;
            // Mask all but the last four digits
            if (accountNumber.length() > 4) {
                int numberOfX = accountNumber.length() - 4;
                StringBuilder x = new StringBuilder();
                for (int i = 0; i < numberOfX; i++)
                    x.append("x");
                x.append(accountNumber.substring(accountNumber.length() - 4));
                accNoText.setText(x.toString());
            } else {
                accNoText.setText(accountNumber);
            }
            // grey_eye marks the masked state and grey_eye_off the plain state.
            showAccNoIcon.setImageResource(R.drawable.grey_eye);
        } else {
            isAccNoShowing = true;
            accNoText.setText(accountNumber);
            showAccNoIcon.setImageResource(R.drawable.grey_eye_off);
        }
    }

    /**
     * One listener serves both switches and ignores which one changed and its new value, because
     * updateStorePayment recomputes the mode from both switches' current states.
     */
    private CompoundButton.OnCheckedChangeListener switchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
            updateStorePayment();
        }
    };

    /**
     * Sets the mode from the switches and PUTs the whole cached store. Mapping: store on and
     * online on gives ONLINE; store on and online off gives BOTH; store off gives CASH whatever
     * the online switch shows. Example: turning the online switch on while the store switch is on
     * sends ONLINE.
     */
    private void updateStorePayment() {
        if (freeToolsPostLiveStore == null)
            return;
        // A store loaded without payment details gets an empty details object here so setMode has
        // a target.
        if (freeToolsPostLiveStore.getPaymentDetails() == null)
            freeToolsPostLiveStore.setPaymentDetails(new FreeToolsLiveStorePaymentDetails());
        FreeToolsPostLiveStorePojo freeToolsPostLiveStorePojo = new FreeToolsPostLiveStorePojo();

        if (storePaymentSwitch.isChecked() && onlinePaymentSwitch.isChecked()) {
            freeToolsPostLiveStore.getPaymentDetails().setMode("ONLINE");
        } else if (storePaymentSwitch.isChecked() && !onlinePaymentSwitch.isChecked()) {
            freeToolsPostLiveStore.getPaymentDetails().setMode("BOTH");
        } else {
            freeToolsPostLiveStore.getPaymentDetails().setMode("CASH");
        }

        // Kept aside before the id is cleared, because the request path needs it and the callbacks
        // restore it.
        String storeId = freeToolsPostLiveStore.getId();
        try {
            // Clearing these on the cached store object leaves them out of the update body. The
            // object keeps the other fields cleared until getLiveStore replaces it after a
            // successful update; the id is put back if the update does not succeed.
            freeToolsPostLiveStore.setId(null);
            freeToolsPostLiveStore.setImageUrl(null);
            freeToolsPostLiveStore.setShareUrl(null);
            freeToolsPostLiveStore.setItems(null);
            freeToolsPostLiveStore.setActiveCollections(null);
            freeToolsPostLiveStore.setInActiveCollections(null);
        } catch (Exception e) {
        }
        // The body wraps the same cached object, so the new mode and the cleared fields go out
        // together.
        freeToolsPostLiveStorePojo.setStore(freeToolsPostLiveStore);

        // The update is addressed by user id and store id in the call, not by the cleared body id.
        Call<FreeToolsPostLiveStorePojo> call = NodeTSApiClient.getFreeToolsLiveStoreClient(getActivity()).create(
                FreeToolsService.class).updateLiveStore(preferences.getAccessToken(), preferences.getUserID(), storeId, freeToolsPostLiveStorePojo);

        FoodyBuddyApplication.showProgressDialog(((BaseActivity) getActivity()).getFTString("updating_store", R.string.updating_store));
        call.enqueue(new Callback<FreeToolsPostLiveStorePojo>() {
            @Override
            public void onResponse(Call<FreeToolsPostLiveStorePojo> call, Response<FreeToolsPostLiveStorePojo> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null && response.body().getStore() != null) {
                    // Reloading replaces the trimmed cached object with the server's copy and
                    // re-syncs the switches, with the listeners detached so the restore does not
                    // trigger another update.
                    getLiveStore();
                } else {
                    // An error response shows no toast; restoring the id lets a later switch
                    // change reach the same store again.
                    freeToolsPostLiveStore.setId(storeId);
                }
            }

            @Override
            public void onFailure(Call<FreeToolsPostLiveStorePojo> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                if (getActivity() != null)
                    Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                // Puts the id back on failure, as in the error branch, so the cached object still
                // identifies the store.
                freeToolsPostLiveStore.setId(storeId);
                CustomLog.e("Error PUT Store: ", t.toString());
            }
        });
    }

    /**
     * Ignores the service code; both requests start at once and each manages its own progress
     * indicator. It reads preferences, which onViewCreated sets, so it has to run after that.
     */
    @Override
    public void callService(int service) {
        getLiveStore();
        getBankAccounts();
    }

    /**
     * Left empty, like the next few overrides; nothing on this screen reacts to these callbacks.
     */
    @Override
    public void updateFollowersCount(String userId, String followers) {

    }

    @Override
    public void filtersChanged(SelectedFilters selectedFilters) {

    }

    @Override
    public void resetDataInAdapters() {

    }

    @Override
    public void hubSelected(int hubId) {

    }

    @Override
    public void dishDataChanged(Dish dish, int position, boolean isFavClicked) {

    }

    /**
     * Acts only on the ADD_BANK_DETAILS request with RESULT_OK and the isDataChanged extra true; a
     * missing extra defaults to false, so no toast and no reload happen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.ADD_BANK_DETAILS) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Boolean isDataChanged = data.getBooleanExtra("isDataChanged", false);
                if (isDataChanged) {
                    Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("bank_acc_update_success", R.string.bank_acc_update_success), Toast.LENGTH_SHORT).show();
                    // Reset so the reloaded number comes up masked no matter how it was last
                    // shown.
                    isAccNoShowing = true;
                    getBankAccounts();
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.store_payment_settings_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound first because the labels and listeners below use these fields.
        findViews(view);
        // With no activity, labels, preferences and listeners are all skipped, leaving the screen
        // inert.
        if (getActivity() != null) {
            setFTStrings();
            navigator = new Navigator(getActivity());
            preferences = new Preferences(getActivity());
            updateText.setOnClickListener(this::openBankDetailsEditor);
            showAccNoIcon.setOnClickListener(this::onShowAccountNumberClicked);
            // Listeners are attached before any data loads; getLiveStore detaches them while it
            // sets the switches from the server state.
            storePaymentSwitch.setOnCheckedChangeListener(switchListener);
            onlinePaymentSwitch.setOnCheckedChangeListener(switchListener);
            setupOnlinePayment.setOnClickListener(this::onEnableStorePaymentClicked);
        }
    }
}

/*
 * Collects a contest winner's claim, which is an email address and one voucher type, and sends it
 * to the server as a PATCH for the contest event passed in the launching intent. onCreate reads
 * the event, binds the views, sets localized texts and fetches the voucher types into a two-column
 * grid. Each voucher pick and each email edit re-runs checkAllFields, which is the single place
 * that enables or dims the submit button. Submitting sends the claim; a successful reply opens a
 * bottom sheet whose button closes the screen, and a failed reply re-enables submit for a retry.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsVouchersSelectionAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.ContestClaimDetails;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsContestData;
import com.dortarel.chefbuddy.retrofit.responses.ContestEvent;
import com.dortarel.chefbuddy.retrofit.responses.ContestVoucherType;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsContestVouchersResponse;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.interfaces.FreeToolsLanguageSelectListener;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularEditText;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import nl.dionsegijn.konfetti.KonfettiView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeToolsInAppContestWinnerDetailsActivity extends BaseActivity {

    private Toolbar foodyBuddyToolbar;
    private ImageView back;
    private RobotoBoldTextView toolbarTitle;
    private TextView selectVoucherType;
    private RecyclerView vouchers;
    private TextView yourEmail;
    private RobotoRegularEditText email;
    private TextView voucherDetailsEmailed;
    private TextView submit;

    private FreeToolsVouchersSelectionAdapter freeToolsVouchersSelectionAdapter;

    /**
     * The voucher the user has currently picked, or null when nothing is picked; patchContestData
     * reads its id, so it must be non-null by the time a submit passes validation.
     */
    private ContestVoucherType contestVoucherType;
    /**
     * Read from the intent extra in onCreate; its id becomes the event parameter of the PATCH
     * call.
     */
    private ContestEvent contestEvent;

    /**
     * Validation runs with toasts here so the user learns why nothing happened; the button is
     * disabled before the request so repeated taps cannot send duplicate claims while one is
     * pending.
     */
    private void onSubmitClicked(View view) {
        if (checkAllFields(true)) {
            submit.setClickable(false);
            submit.setEnabled(false);
            patchContestData();
        }

    }

    private void onCloseClicked(View view) {
        finish();
    }

    /**
     * The adapter reports picks through this listener; the argument is the tapped voucher object,
     * despite the parameter's name.
     */
    private final FreeToolsLanguageSelectListener freeToolsLanguageSelectListener = langCode -> {
        onVoucherSelected(langCode);
    };

    /**
     * A null item, or one whose getSelected() is false, clears the choice, so submit dims again
     * until another voucher is picked.
     */
    private void onVoucherSelected(Object langCode) {
        contestVoucherType = (ContestVoucherType) langCode;
        if (contestVoucherType == null || !contestVoucherType.getSelected()) {
            contestVoucherType = null;
        }
        checkAllFields(false);
    }

    /**
     * Checks run in order, email first and then voucher, and only the first failing check can show
     * a toast. For example, a valid email with no voucher shows the select-voucher toast, sets
     * alpha 0.4 and returns false.
     */
    private Boolean checkAllFields(Boolean showToasts) {
        Boolean allValid = false;
        // isValidEmail already rejects empty text, so the isEmpty test only short-circuits the
        // same case.
        if (TextUtils.isEmpty(email.getText().toString()) || !isValidEmail(email.getText().toString())) {
            if (showToasts) {
                Toast.makeText(this,
                        getFTString("enter_your_email_proceed", R.string.enter_your_email_proceed),
                        Toast.LENGTH_SHORT).show();
            }
        } else if (contestVoucherType == null || !contestVoucherType.getSelected()) {
            if (showToasts) {
                Toast.makeText(this,
                        FreeToolsInAppContestWinnerDetailsActivity.this
                                .getFTString("select_voucher_proceed", R.string.select_voucher_proceed),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            allValid = true;
        }
        // Alpha 1 versus 0.4 is the visual cue that submit is usable; clickable and enabled are
        // toggled together with it.
        if (allValid) {
            submit.setAlpha(1f);
            submit.setClickable(true);
            submit.setEnabled(true);
        } else {
            submit.setAlpha(0.4f);
            submit.setClickable(false);
            submit.setEnabled(false);
        }
        return allValid;
    }

    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        back = findViewById(R.id.back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        selectVoucherType = findViewById(R.id.select_voucher_type);
        vouchers = findViewById(R.id.vouchers);
        yourEmail = findViewById(R.id.your_email);
        email = findViewById(R.id.email);
        voucherDetailsEmailed = findViewById(R.id.voucher_details_emailed);
        submit = findViewById(R.id.submit);

        // Voucher types are laid out two per row.
        vouchers.setLayoutManager(new GridLayoutManager(mContext, 2));

        submit.setOnClickListener(v -> {
            onSubmitClicked(v);
        });
        back.setOnClickListener(v -> onCloseClicked(v));

        // Re-validates silently after every edit, so submit lights up as soon as both the email
        // and the voucher are valid, without toasts while typing.
        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkAllFields(false);
            }
        });
    }

    /**
     * The progress dialog shown here is hidden first thing in both callbacks, so it is dismissed
     * whatever the outcome.
     */
    private void getVouchers() {
        Call<FreeToolsContestVouchersResponse> vouchersCall =
                NodeTSApiClient.getFreeToolsLiveStoreClient(mContext)
                        .create(FreeToolsService.class)
                        .getVouchers(getHeaderMap(preferences.getAccessToken()));

        FoodyBuddyApplication
                .showProgressDialog(getFTString("please_wait_string", R.string.please_wait_string));
        vouchersCall.enqueue(new Callback<FreeToolsContestVouchersResponse>() {
            @Override
            public void onResponse(Call<FreeToolsContestVouchersResponse> call,
                    Response<FreeToolsContestVouchersResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Without at least one voucher type there is nothing to choose, so an unsuccessful
                // reply, a missing body or an empty list closes the screen.
                if (response.isSuccessful() && response.body() != null
                        && response.body().getContestVoucherTypes() != null
                        && response.body().getContestVoucherTypes().size() > 0) {
                    // Passing the listener wires adapter taps back into onVoucherSelected.
                    freeToolsVouchersSelectionAdapter = new FreeToolsVouchersSelectionAdapter(
                            mContext, response.body().getContestVoucherTypes(),
                            freeToolsLanguageSelectListener);
                    vouchers.setAdapter(freeToolsVouchersSelectionAdapter);
                } else {
                    finish();
                }
            }

            //If network is down or something goes really bad
            @Override
            public void onFailure(Call<FreeToolsContestVouchersResponse> call, Throwable t) {
                // On a network failure the screen stays open with an empty grid; since no voucher
                // can be picked, contestVoucherType stays null and submit stays disabled.
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(FreeToolsInAppContestWinnerDetailsActivity.this,
                        getFTString("something_went_wrong_text",
                                R.string.something_went_wrong_text),
                        Toast.LENGTH_SHORT).show();
                CustomLog.e("Error PATCH collection: ", t.toString());
            }
        });
    }

    /**
     * Reuses the winner bottom-sheet layout as a confirmation: the winner section is hidden, the
     * alternate image is shown, and the button is restyled as an outlined Close that finishes the
     * activity.
     */
    private void initInAppContestBottomSheet() {
        View view = LayoutInflater.from(this)
                .inflate(R.layout.bottom_sheet_in_app_contest_winner, null);
        RelativeLayout winnerLayout = view.findViewById(R.id.winnerLayout);
        ImageView trophy = view.findViewById(R.id.trophy);
        ImageView youwon = view.findViewById(R.id.youwon);
        KonfettiView konfettiView = view.findViewById(R.id.viewKonfetti);
        ImageView vocalForLocal = view.findViewById(R.id.vocalForLocal);
        TextView header = view.findViewById(R.id.header);
        TextView msg = view.findViewById(R.id.msg);
        TextView mysubmit = view.findViewById(R.id.submit);

        winnerLayout.setVisibility(View.GONE);
        vocalForLocal.setVisibility(View.VISIBLE);
        header.setText(getFTString("details_saved", R.string.details_saved));
        msg.setText(getFTString("details_saved_msg", R.string.details_saved_msg));
        mysubmit.setText(getFTString("close_caps", R.string.close_caps));
        mysubmit.setBackgroundResource(R.drawable.primary_border_2dp_corner);
        mysubmit.setTextColor(getResources().getColor(R.color.primary));
        mysubmit.setOnClickListener(v -> onCloseClicked(v));

        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();

    }

    public static boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        }
        return !(TextUtils.isEmpty(target)) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Only reached after checkAllFields(true) has succeeded, so contestVoucherType is non-null
     * here. The body nests the email and voucher id inside a ContestClaimDetails inside
     * FreeToolsContestData.
     */
    private void patchContestData() {
        FreeToolsService clientService = NodeTSApiClient.getFreeToolsLiveStoreClient(mContext)
                .create(FreeToolsService.class);
        FreeToolsContestData data = new FreeToolsContestData();
        ContestClaimDetails details = new ContestClaimDetails();
        details.setEmail(email.getText().toString());
        details.setVoucherTypeId(contestVoucherType.getId());
        data.setClaimDetails(details);
        Call<SuccessAndMessageResponseOnly> postCall = clientService
                .patchContestData(getHeaderMap(preferences.getAccessToken()),
                        contestEvent.getId(),
                        data);

        // No progress dialog is shown for this call; the disabled submit button is the only sign
        // that a request is in flight.
        postCall.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call,
                    Response<SuccessAndMessageResponseOnly> response) {
                // The confirmation sheet is shown only when the server reports a successful status.
                if (response.isSuccessful()) {
                    initInAppContestBottomSheet();
                } else {
                    Toast.makeText(FreeToolsInAppContestWinnerDetailsActivity.this,
                            getFTString("something_went_wrong_text",
                                    R.string.something_went_wrong_text),
                            Toast.LENGTH_SHORT).show();
                    // The fields are unchanged and still valid, so this re-enables submit and lets
                    // the user retry.
                    checkAllFields(false);
                }
            }

            //If network is down or something goes really bad
            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                // Re-enables submit after a network failure for the same reason, before the error
                // toast.
                checkAllFields(false);
                Toast.makeText(FreeToolsInAppContestWinnerDetailsActivity.this,
                        getFTString("something_went_wrong_text",
                                R.string.something_went_wrong_text),
                        Toast.LENGTH_SHORT).show();
                CustomLog.e("Error PATCH collection: ", t.toString());
            }
        });
    }

    private void setStrings() {
        selectVoucherType.setText(getFTString("select_voucher_type", R.string.select_voucher_type));
        yourEmail.setText(getFTString("your_email", R.string.your_email));
        email.setHint(getFTString("email_hint", R.string.email_hint));
        voucherDetailsEmailed.setText(
                getFTString("voucher_details_emailed", R.string.voucher_details_emailed));
    }

    /**
     * setContentView must run before findViews, and findViews before setStrings and getVouchers,
     * because both use the bound view fields.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_in_app_contest_winner_details_activity);

        // The extra must hold a serialized ContestEvent; without it contestEvent stays null and
        // finish() is requested.
        if (getIntent().hasExtra("contestEvent")) {
            contestEvent = (ContestEvent) getIntent().getSerializableExtra("contestEvent");
        }
        if (contestEvent == null) {
            finish();
        }
        findViews();
        setStrings();
        getVouchers();
        // Submit starts dimmed and disabled because no voucher is chosen yet and the email is
        // empty.
        submit.setAlpha(0.4f);
        submit.setClickable(false);
        submit.setEnabled(false);
    }
}

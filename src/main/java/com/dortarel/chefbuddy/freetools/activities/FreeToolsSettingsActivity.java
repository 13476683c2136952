/*
 * Lets the user choose which phone number the server stores for them: the registered number, no
 * number, or an alternate number they have verified. On create it loads the saved settings and
 * turns two server flags into a three-way choice held in changedNumberToggle. Tapping a choice
 * updates the radio icons and shows Save only when the choice differs from initialNumberToggle,
 * the value last loaded or saved. The alternate path runs in order: putAlternatePhones submits the
 * number, a 4-digit code is entered, and verifyAlternatePhone checks it and then saves the
 * settings itself. resendOtpState and resendOtpTimerIsActive decide whether Get OTP submits the
 * number, asks for a resend, or does nothing during the 30-second cooldown.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsAlternatePhoneData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPutAlternatePhoneRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsSaveSettings;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsSaveSettingsRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsVerifyOTPRequestObject;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsGetSettingsResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsSettings;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularEditText;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every network call is queued with Retrofit's enqueue. Each one shows the progress dialog before
 * it runs, and both of its callbacks hide it again.
 */
public class FreeToolsSettingsActivity extends BaseActivity {
    private Toolbar foodyBuddyToolbar;
    private ImageView back;
    private RobotoBoldTextView toolbarTitle;
    private RobotoMediumTextView registeredNumber;
    private RobotoMediumTextView noNumber;
    private RobotoRegularTextView noNumberMessage;
    private RobotoRegularEditText mobileNumber;
    private RobotoRegularEditText otp;
    private Button saveSettings;
    private Button getOtp;
    private Button verifyOtp;
    private RobotoMediumTextView mobileNumberHeader;
    // 0 = registered number, 1 = no number, 2 = alternate number
    private Integer changedNumberToggle = 0;
    /**
     * Baseline for the Save button. It is set from the loaded settings and updated only after a
     * successful save, so the Save button appears only for a choice that differs from what the
     * server holds.
     */
    private Integer initialNumberToggle = 0;
    /**
     * Static, so the value is shared by every instance of this screen. It counts down from 30 and
     * is reset to 30 in onFinish and when the screen is destroyed during a cooldown.
     */
    private static Integer count = 30;
    /**
     * Kept so that onFinish and onDestroy can cancel the running countdown.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set to true once the number has been submitted with putAlternatePhones, so the next Get OTP
     * asks for a resend instead of submitting the number again. A successful verification sets it
     * back to false.
     */
    private Boolean resendOtpState = false;
    /**
     * True for the whole 30-second countdown. While it is true, onGetOtpClicked sends no request.
     */
    private Boolean resendOtpTimerIsActive = false;

    /**
     * Null until the settings load succeeds, which is why the click and verify handlers check it
     * before use.
     */
    private FreeToolsSettings freeToolsSettings;
    private RobotoMediumTextView alternateNumber;
    private RobotoMediumTextView changeAlternateNumber;
    private RobotoMediumTextView preEnteredAlternateNumber;
    private LinearLayout alternateNumberLayout;
    private LinearLayout preAlternateNumberLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.freetools_settings_activity);
        // Must run before the labels below are set, because it is what assigns the view fields.
        findViews();
        setToolBarTitle(getFTString("fts_settings", R.string.fts_settings));
        TextView smartMenuSettingsHeader = (TextView) findViewById(R.id.smartMenuSettingsHeader);
        smartMenuSettingsHeader.setText(getFTString("fts_smart_menu_settings", R.string.fts_smart_menu_settings));
        registeredNumber.setText(getFTString("fts_registered_number", R.string.fts_registered_number));
        noNumber.setText(getFTString("fts_no_number", R.string.fts_no_number));
        noNumberMessage.setText(getFTString("fts_no_number_msg", R.string.fts_no_number_msg));
        alternateNumber.setText(getFTString("fts_use_alternate_number", R.string.fts_use_alternate_number));
        changeAlternateNumber.setText(getFTString("fts_change_number", R.string.fts_change_number));
        mobileNumberHeader.setText(getFTString("fts_enter_the_phone_number", R.string.fts_enter_the_phone_number));
        mobileNumber.setHint(getFTString("mobile_number", R.string.mobile_number));
        getOtp.setText(getFTString("fts_get_otp", R.string.fts_get_otp));
        otp.setHint(getFTString("fts_enter_otp", R.string.fts_enter_otp));
        verifyOtp.setText(getFTString("fts_verify_otp", R.string.fts_verify_otp));
        saveSettings.setText(getFTString("fts_save_changes", R.string.fts_save_changes));
        // Called last, so every view and listener exists before the asynchronous response can
        // touch them.
        getFreeToolsSettings();
    }

    private void findViews() {
        alternateNumberLayout = (LinearLayout) findViewById(R.id.alternateNumberLayout);
        preAlternateNumberLayout = (LinearLayout) findViewById(R.id.preAlternateNumberLayout);
        foodyBuddyToolbar = (Toolbar) findViewById(R.id.foody_buddy_toolbar);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(view -> onBackClicked(view));
        toolbarTitle = (RobotoBoldTextView) findViewById(R.id.toolbar_title);
        changeAlternateNumber = (RobotoMediumTextView) findViewById(R.id.changeAlternateNumber);
        preEnteredAlternateNumber = (RobotoMediumTextView) findViewById(R.id.preEnteredAlternateNumber);
        noNumber = (RobotoMediumTextView) findViewById(R.id.noNumber);
        noNumberMessage = (RobotoRegularTextView) findViewById(R.id.noNumberMessage);
        registeredNumber = (RobotoMediumTextView) findViewById(R.id.registeredNumber);
        alternateNumber = (RobotoMediumTextView) findViewById(R.id.alternateNumber);
        mobileNumberHeader = (RobotoMediumTextView) findViewById(R.id.mobileNumberHeader);
        mobileNumber = (RobotoRegularEditText) findViewById(R.id.mobileNumber);
        otp = (RobotoRegularEditText) findViewById(R.id.otp);
        saveSettings = (Button) findViewById(R.id.saveSettings);
        getOtp = (Button) findViewById(R.id.getOtp);
        verifyOtp = (Button) findViewById(R.id.verifyOtp);
        // changedNumberToggle is still 0 here, so the registered-number option shows as checked
        // until the loaded settings replace it.
        handleNumberSettingsToggle();
        saveSettings.setOnClickListener(view -> onSaveSettingsClicked(view));
        mobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only dims or brightens the button as a hint. onGetOtpClicked checks the
                // 10-character length again, so a dimmed button can still be tapped and will just
                // show a toast.
                if (editable != null && editable.length() == 10) {
                    getOtp.setAlpha(1.0f);

                } else {
                    getOtp.setAlpha(0.4f);
                }
            }
        });
        otp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The code must be exactly 4 characters. This is the same length that
                // onVerifyOtpClicked requires before it parses it.
                if (editable != null && editable.length() == 4) {
                    verifyOtp.setAlpha(1.0f);

                } else {
                    verifyOtp.setAlpha(0.4f);
                }
            }
        });
        registeredNumber.setOnClickListener(view -> onRegisteredNumberSelected(view));
        noNumber.setOnClickListener(view -> onNoNumberSelected(view));
        noNumberMessage.setOnClickListener(view -> onNoNumberMessageClicked(view));
        changeAlternateNumber.setOnClickListener(view -> onChangeAlternateNumberClicked(view));
        alternateNumber.setOnClickListener(view -> onAlternateNumberSelected(view));
        getOtp.setOnClickListener(view -> onGetOtpClicked(view));
        verifyOtp.setOnClickListener(view -> onVerifyOtpClicked(view));
    }

    private void getFreeToolsSettings() {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        Call<FreeToolsGetSettingsResponse> call = freeToolsService.getFreeToolsSettings(getHeaderMap(new Preferences(this).getAccessToken()), new Preferences(this).getUserID());
        FoodyBuddyApplication.showProgressDialog("Please wait...");
        call.enqueue(new Callback<FreeToolsGetSettingsResponse>() {
            @Override
            public void onResponse(Call<FreeToolsGetSettingsResponse> call, Response<FreeToolsGetSettingsResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // If any link in this chain is null, or the body's success flag is false, the
                // screen keeps its defaults and only a toast is shown.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getSuccess() && response.body().getData() != null && response.body().getData().getSettings() != null) {
                    freeToolsSettings = response.body().getData().getSettings();
                    // Mapping from the two flags: preselect false gives 1 whatever the alternate
                    // flag says; preselect true with alternate true gives 2; preselect true with
                    // alternate false gives 0. Both toggles are set to the same value so Save
                    // stays hidden.
                    if (freeToolsSettings.getStorefrontPreselectPhone() == false) {
                        initialNumberToggle = 1;
                        changedNumberToggle = 1;
                    } else {
                        if(freeToolsSettings.getStorefrontUseAlternatePhone()) {
                            initialNumberToggle = 2;
                            changedNumberToggle = 2;
                        } else {
                            initialNumberToggle = 0;
                            changedNumberToggle = 0;
                        }

                    }
                    // Only a verified alternate number is copied into the entry field and the
                    // summary text. An unverified number leaves both empty.
                    if (freeToolsSettings != null && freeToolsSettings.getAlternatePhone() != null
                            && freeToolsSettings.getAlternatePhone().getPhone() != null && freeToolsSettings.getAlternatePhone().getVerified()) {
                        mobileNumber.setText(freeToolsSettings.getAlternatePhone().getPhone());
                        preEnteredAlternateNumber.setText(freeToolsSettings.getAlternatePhone().getPhone());
                    }
                    handleNumberSettingsToggle();
                    // The entry panel starts hidden for every choice. For choice 2, the summary
                    // row with the verified number and its change link is shown instead.
                    if (changedNumberToggle == 0) {
                        alternateNumberLayout.setVisibility(View.GONE);
                    } else if (changedNumberToggle == 1) {
                        alternateNumberLayout.setVisibility(View.GONE);
                        preAlternateNumberLayout.setVisibility(View.GONE);
                        otp.setVisibility(View.GONE);
                        verifyOtp.setVisibility(View.GONE);
                    } else {
                        alternateNumberLayout.setVisibility(View.GONE);
                        preAlternateNumberLayout.setVisibility(View.VISIBLE);
                        otp.setVisibility(View.GONE);
                        verifyOtp.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(FreeToolsSettingsActivity.this, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsGetSettingsResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                // The failure toast adds the throwable's text to the message.
                Toast.makeText(FreeToolsSettingsActivity.this, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong) + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void putAlternatePhones(){
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        FreeToolsPutAlternatePhoneRequestObject putAlternatePhoneRequestObject = new FreeToolsPutAlternatePhoneRequestObject();
        FreeToolsAlternatePhoneData data = new FreeToolsAlternatePhoneData();
        // The number is sent exactly as typed. Only its length was checked, in onGetOtpClicked.
        data.setPhone(mobileNumber.getText().toString());
        putAlternatePhoneRequestObject.setAlternatePhone(data);
        Call<SuccessAndMessageResponseOnly> call = freeToolsService.putAlternatePhones(getHeaderMap(new Preferences(this).getAccessToken()), new Preferences(this).getUserID(), putAlternatePhoneRequestObject);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // UI changes are skipped if the activity is finishing. In that case the else
                // branch's toast runs instead.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getSuccess() && !isFinishing()) {
                    alternateNumberLayout.setVisibility(View.VISIBLE);
                    otp.setVisibility(View.VISIBLE);
                    verifyOtp.setVisibility(View.VISIBLE);
                    preAlternateNumberLayout.setVisibility(View.GONE);
                    // Reads the field again when the response arrives, so the summary shows
                    // whatever the field holds at that moment.
                    preEnteredAlternateNumber.setText(mobileNumber.getText().toString());
                    getOtp.setText(getFTString("fts_resend_otp", R.string.fts_resend_otp));
                    getOtp.setAlpha(0.4f);
                    resendOtpState = true;
                    // Starts the 30-second cooldown. It sets resendOtpTimerIsActive, which blocks
                    // further Get OTP requests until onFinish.
                    updateResendOtpText();
                } else {
                    Toast.makeText(FreeToolsSettingsActivity.this, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(FreeToolsSettingsActivity.this, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong) + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks for a new code for the number already submitted. Both HTTP success and the body's
     * success flag are checked.
     */
    private void resendOtp(){
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        // The request carries only the headers and the user id, so the server resends a code for
        // the number submitted earlier by putAlternatePhones.
        Call<SuccessAndMessageResponseOnly> call = freeToolsService.resendOtp(getHeaderMap(new Preferences(this).getAccessToken()), new Preferences(this).getUserID());
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getSuccess() && !isFinishing()) {
                    resendOtpState = true;
                    updateResendOtpText();
                } else {
                    Toast.makeText(FreeToolsSettingsActivity.this, "Wrong OTP entered, please enter correct otp ", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(FreeToolsSettingsActivity.this, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong) + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });

    }
    private void saveFreeToolsSettings() {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        FreeToolsSaveSettingsRequestObject object = new FreeToolsSaveSettingsRequestObject();
        FreeToolsSaveSettings freeToolsSaveSettings = new FreeToolsSaveSettings();

        // Reverse of the mapping used on load: 0 gives preselect true and alternate false, 1 gives
        // both false, 2 gives both true. Loading what was saved therefore gives back the same
        // choice.
        if (changedNumberToggle == 0) {
            freeToolsSaveSettings.setStorefrontPreselectPhone(true);
            freeToolsSaveSettings.setStorefrontUseAlternatePhone(false);
        } else if (changedNumberToggle == 1) {
            freeToolsSaveSettings.setStorefrontPreselectPhone(false);
            freeToolsSaveSettings.setStorefrontUseAlternatePhone(false);
        } else {
            freeToolsSaveSettings.setStorefrontPreselectPhone(true);
            freeToolsSaveSettings.setStorefrontUseAlternatePhone(true);
        }
        object.setSetting(freeToolsSaveSettings);
        Call<SuccessAndMessageResponseOnly> call = freeToolsService.saveFreeToolsSettings(getHeaderMap(new Preferences(FreeToolsSettingsActivity.this).getAccessToken()), new Preferences(this).getUserID(), object);
        FoodyBuddyApplication.showProgressDialog("Please wait...");
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    // Makes the saved choice the new baseline, so picking it again later keeps
                    // Save hidden.
                    initialNumberToggle = changedNumberToggle;
                    saveSettings.setVisibility(View.GONE);
                    Toast.makeText(FreeToolsSettingsActivity.this, getFTString("settings_updated_successfully", R.string.settings_updated_successfully), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(FreeToolsSettingsActivity.this, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(FreeToolsSettingsActivity.this, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong) + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void updateResendOtpText() {
        resendOtpTimerIsActive = true;
        // Counts down 30000 ms with a tick every 1000 ms. Each tick shows the current count and
        // then decrements it, so the first tick reads "0:30", the next "0:29", and so on.
        countDownTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getOtp.setText(getFTString("fts_resend_otp", R.string.fts_resend_otp) + " 0:" + checkDigit(count));
                getOtp.setAlpha(0.4f);
                // count is static, so a countdown in another instance of this screen would change
                // the same value.
                count--;
            }

            @Override
            public void onFinish() {
                // Resets the label, restores full opacity, puts count back to 30 and clears the
                // flag, so the next Get OTP tap can send a resend.
                countDownTimer.cancel();
                getOtp.setText(getFTString("fts_resend_otp", R.string.fts_resend_otp));
                getOtp.setAlpha(1f);
                count = 30;
                resendOtpTimerIsActive = false;
            }
        }.start();
    }

    private void verifyAlternatePhone() {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        FreeToolsVerifyOTPRequestObject Object = new FreeToolsVerifyOTPRequestObject();
        // The text is parsed to an int. onVerifyOtpClicked only calls this method when the field
        // holds exactly 4 characters.
        Object.setOtp(Integer.parseInt(otp.getText().toString()));
        Call<SuccessAndMessageResponseOnly> call = freeToolsService.verifyAlternatePhone(getHeaderMap(new Preferences(this).getAccessToken()), new Preferences(this).getUserID(), Object);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getSuccess() && !isFinishing()) {
                    resendOtpState = false;
                    // A successful verification selects the alternate option and shows the
                    // verified number in the summary row.
                    changedNumberToggle = 2;
                    preAlternateNumberLayout.setVisibility(View.VISIBLE);
                    alternateNumberLayout.setVisibility(View.GONE);
                    preEnteredAlternateNumber.setText(mobileNumber.getText().toString());
                    changeAlternateNumber.setAlpha(1f);
                    changeAlternateNumber.setVisibility(View.VISIBLE);
                    if (freeToolsSettings != null) {
                        freeToolsSettings.setStorefrontUseAlternatePhone(true);
                    }
                    // Saves at once with toggle 2, so the alternate choice is stored without
                    // tapping Save. onAlternateNumberSelected keeps Save hidden for this reason.
                    saveFreeToolsSettings();

                } else {
                    Toast.makeText(FreeToolsSettingsActivity.this, getFTString("wrong_otp_entered", R.string.wrong_otp_entered), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(FreeToolsSettingsActivity.this, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong) + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancels the timer so no tick runs after the screen is gone. count is reset because it is
        // static, so the next screen starts from 30. If no timer was ever created, count was never
        // changed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            count = 30;
        }
        super.onDestroy();
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onSaveSettingsClicked(View view) {
        saveFreeToolsSettings();
    }

    private void onRegisteredNumberSelected(View view) {
        changedNumberToggle = 0;
        handleNumberSettingsToggle();
      alternateNumberLayout.setVisibility(View.GONE);
      preAlternateNumberLayout.setVisibility(View.GONE);
        // equals compares the two Integer values. Using == between two Integer objects would
        // compare references instead.
        if (!changedNumberToggle.equals(initialNumberToggle)) {
            saveSettings.setAlpha(1f);
            saveSettings.setVisibility(View.VISIBLE);
        } else {
            saveSettings.setVisibility(View.GONE);
        }
    }

    private void onNoNumberSelected(View view) {
        changedNumberToggle = 1;
        handleNumberSettingsToggle();
        alternateNumberLayout.setVisibility(View.GONE);
        preAlternateNumberLayout.setVisibility(View.GONE);
        if (!changedNumberToggle.equals(initialNumberToggle)) {
            saveSettings.setAlpha(1f);
            saveSettings.setVisibility(View.VISIBLE);
        } else {
            saveSettings.setVisibility(View.GONE);
        }
    }

    /**
     * The explanatory message acts as part of the no-number option and has the same effect as
     * tapping it.
     */
    private void onNoNumberMessageClicked(View view) {
        changedNumberToggle = 1;
        handleNumberSettingsToggle();
        alternateNumberLayout.setVisibility(View.GONE);
        preAlternateNumberLayout.setVisibility(View.GONE);
        if (!changedNumberToggle.equals(initialNumberToggle)) {
            saveSettings.setAlpha(1f);
            saveSettings.setVisibility(View.VISIBLE);
        } else {
            saveSettings.setVisibility(View.GONE);
        }
    }

    /**
     * Reopens the entry panel with the stored alternate number. The code fields stay hidden until
     * a new code is requested.
     */
    private void onChangeAlternateNumberClicked(View view) {
        preAlternateNumberLayout.setVisibility(View.GONE);
        alternateNumberLayout.setVisibility(View.VISIBLE);
        otp.setVisibility(View.GONE);
        verifyOtp.setVisibility(View.GONE);
        if (freeToolsSettings != null && freeToolsSettings.getAlternatePhone() != null) {
            mobileNumber.setText(freeToolsSettings.getAlternatePhone().getPhone());
        }
    }

    /**
     * Selecting the alternate option does not offer Save. This choice is stored only after a code
     * is verified, which saves it automatically.
     */
    private void onAlternateNumberSelected(View view) {
        changedNumberToggle = 2;
        handleNumberSettingsToggle();
        saveSettings.setVisibility(View.GONE);
        alternateNumberLayout.setVisibility(View.VISIBLE);
        otp.setVisibility(View.GONE);
        verifyOtp.setVisibility(View.GONE);
    }

    private void onGetOtpClicked(View view) {
        // Example: with resendOtpState false and no countdown running, the number is submitted.
        // After that, once the countdown ends, a tap asks for a resend. During a countdown no
        // request is sent.
        if (mobileNumber != null && mobileNumber.getText() != null && mobileNumber.getText().length() == 10) {
            if (resendOtpState && !resendOtpTimerIsActive) {
                resendOtpState = true;
                resendOtp();
            } else if (!resendOtpTimerIsActive) {
                resendOtpState = true;
                putAlternatePhones();
            }
            // The code fields are shown after every valid tap, even when the cooldown blocked the
            // request.
            otp.setVisibility(View.VISIBLE);
            verifyOtp.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(this, "Enter alternate number to get otp", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Pads to two digits for the countdown label, so 5 becomes "05" and 12 stays "12".
     */
    public String checkDigit(int number) {
        return number <= 9 ? "0" + number : String.valueOf(number);
    }

    private void onVerifyOtpClicked(View view) {
        if (otp != null && otp.getText() != null && otp.getText().length() == 4) {
            verifyAlternatePhone();
        } else {
            Toast.makeText(this, "Enter otp to verify alternate number", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets the checked icon on the option matching changedNumberToggle and unchecked icons on the
     * other two. A value other than 0, 1 or 2 leaves all three icons as they were.
     */
    public void handleNumberSettingsToggle() {
        switch (changedNumberToggle) {
            case 0: {
                registeredNumber.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_checked, 0, 0, 0);
                alternateNumber.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_unchecked, 0, 0, 0);
                noNumber.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_unchecked, 0, 0, 0);
                break;
            }
            case 1: {
                registeredNumber.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_unchecked, 0, 0, 0);
                noNumber.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_checked, 0, 0, 0);
                alternateNumber.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_unchecked, 0, 0, 0);
                break;
            }
            case 2: {
                registeredNumber.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_unchecked, 0, 0, 0);
                noNumber.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_unchecked, 0, 0, 0);
                alternateNumber.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_checked, 0, 0, 0);
                break;
            }
        }
    }
}

/*
 * Lets the user add or change the FSSAI number held in their free-tools profile. onCreate starts a
 * profile GET. Its callback stores the profile in a field, fills the text box, and picks the add
 * or edit title. A text watcher enables the save button only when the input, with spaces removed,
 * is exactly 14 characters long. Saving sends a PUT that copies the other profile fields from that
 * stored profile, so it needs the GET to have succeeded first. On success the returned number goes
 * into preferences and the screen closes.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsUserProfile;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsUserProfileRequest;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsUserProfileRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsUserProfileResponse;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddEditFSSAIActivity extends BaseActivity {
    private TextView numberHeaderText;
    private EditText numberEditText;
    private Button proceed;
    /**
     * Set only by a successful GET callback. It stays null if the fetch failed or came back
     * without a profile, and saveFSSAINumber then refuses to send anything.
     */
    private FreeToolsUserProfile profile;

    private void onProceedClicked(View view) {
        saveFSSAINumber();
    }

    /**
     * Runs on every text change and once at the end of onCreate, so the button starts disabled
     * until typed or prefilled text reaches the required length.
     */
    private void checkNumber() {
        // Spaces are stripped before counting. For example, "1234 5678 901234" has 16 characters
        // but counts as 14, so it enables the button.
        if (numberEditText.getText().toString() != null &&
                numberEditText.getText().toString().replace(" ", "").length() == 14)
        {
            proceed.setEnabled(true);
            proceed.setClickable(true);
            proceed.setAlpha(1.0f);
        }
        else
        {
            proceed.setEnabled(false);
            proceed.setClickable(false);
            // The disabled state is shown at half opacity. Being unclickable as well as disabled
            // keeps onProceedClicked from firing.
            proceed.setAlpha(0.5f);
        }
    }

    private void findViews() {
        numberHeaderText = findViewById(R.id.numberHeaderText);
        numberEditText = findViewById(R.id.numberEditText);
        proceed = findViewById(R.id.proceed);
    }

    /**
     * The request is authorised with the access token and user ID from preferences. The progress
     * dialog shown here is hidden in both callbacks. A response that arrives but fails the checks
     * below shows no message, leaves the title set by onCreate, and leaves profile null.
     */
    private void getFSSAINumber() {
        FreeToolsService freeToolsService =
                TrendingImageApiClient.getClient(this).create(FreeToolsService.class);
        Call<FreeToolsUserProfileResponse> call = freeToolsService.getUserProfile(
                preferences.getAccessToken(), preferences.getUserID());

        FoodyBuddyApplication.showProgressDialog(getFTString("please_wait_string",
                R.string.please_wait_string));

        call.enqueue(new Callback<FreeToolsUserProfileResponse>() {
            @Override
            public void onResponse(Call<FreeToolsUserProfileResponse> call,
                                   Response<FreeToolsUserProfileResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Each check short-circuits, so every getter runs only after the previous value
                // was found non-null.
                if(response.isSuccessful() && response.body() != null && response.body().getSuccess()
                && response.body().getData() != null && response.body().getData().getProfile() != null)
                {
                    FreeToolsUserProfile freeToolsUserProfile = response.body().getData().getProfile();
                    // Kept so that a later save can resend the fields this screen does not edit.
                    profile = freeToolsUserProfile;
                    if(freeToolsUserProfile.getFssaiNumber() != null &&
                            !freeToolsUserProfile.getFssaiNumber().isEmpty())
                    {
                        // Setting the text fires the text watcher, so a stored 14-character number
                        // enables the save button straight away.
                        numberEditText.setText(freeToolsUserProfile.getFssaiNumber());
                        setToolBarTitle(getFTString("edit_fssai_number", R.string.edit_fssai_number));
                    }
                    else {
                        setToolBarTitle(getFTString("add_fssai_number", R.string.add_fssai_number));
                    }
                }
            }
            @Override
            public void onFailure(Call<FreeToolsUserProfileResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(AddEditFSSAIActivity.this, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                CustomLog.e("Error GET profile: ",t.toString());
            }
        });
    }

    /**
     * Any exception is caught and ignored, so the keyboard may simply stay open.
     */
    private static void hideKeyboard(Context context, View view) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    private void saveFSSAINumber() {
        FreeToolsService freeToolsService =
                TrendingImageApiClient.getClient(this).create(FreeToolsService.class);

        FreeToolsUserProfileRequest freeToolsUserProfileRequest = new FreeToolsUserProfileRequest();
        FreeToolsUserProfileRequestObject freeToolsUserProfileRequestObject = new FreeToolsUserProfileRequestObject();
        // The number is sent without spaces, matching the length that checkNumber tested.
        freeToolsUserProfileRequestObject.setFssaiNumber(numberEditText.getText().toString().replace(" ",""));
        // Without a fetched profile there are no other fields to send, so the save stops here with
        // a failure toast. No request is made and no progress dialog is shown.
        if (profile == null) {
            Toast.makeText(AddEditFSSAIActivity.this, getFTString("fssai_number_update_failed", R.string.fssai_number_update_failed), Toast.LENGTH_SHORT).show();
            return;
        }
        // The PUT carries a whole profile. Email, gender, location, name, phone, image key and
        // year of birth are copied from the last GET, so they go back unchanged next to the new
        // number.
        freeToolsUserProfileRequestObject.setEmail(profile.getEmail());
        freeToolsUserProfileRequestObject.setGender(profile.getGender());
        freeToolsUserProfileRequestObject.setLocation(profile.getLocation());
        freeToolsUserProfileRequestObject.setName(profile.getName());
        freeToolsUserProfileRequestObject.setPhone(profile.getPhone());
        freeToolsUserProfileRequestObject.setProfileImageKey(profile.getProfileImageKey());
        freeToolsUserProfileRequestObject.setYearOfBirth(profile.getYearOfBirth());
        freeToolsUserProfileRequest.setProfile(freeToolsUserProfileRequestObject);
        Call<FreeToolsUserProfileResponse> putUserProfileCall = freeToolsService.putUserProfile(
                preferences.getAccessToken(), preferences.getUserID(), freeToolsUserProfileRequest);

        FoodyBuddyApplication.showProgressDialog(getFTString("please_wait_string",
                R.string.please_wait_string));

        putUserProfileCall.enqueue(new Callback<FreeToolsUserProfileResponse>() {
            @Override
            public void onResponse(Call<FreeToolsUserProfileResponse> call,
                                   Response<FreeToolsUserProfileResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if(response.isSuccessful() && response.body() != null && response.body().getSuccess() &&
                        response.body().getData() != null && response.body().getData().getProfile() != null)
                {
                    FreeToolsUserProfile freeToolsUserProfile = response.body().getData().getProfile();
                    // Stores the number from the server's response rather than the typed text.
                    preferences.setFSSAINumber(freeToolsUserProfile.getFssaiNumber());
                    Toast.makeText(AddEditFSSAIActivity.this, getFTString("fssai_number_update_success", R.string.fssai_number_update_success), Toast.LENGTH_SHORT).show();
                    numberEditText.clearFocus();
                    hideKeyboard(AddEditFSSAIActivity.this, numberEditText);
                    // Focus is cleared and the keyboard hidden first. The 300 ms delay then gives
                    // the success toast and keyboard dismissal a moment before the screen closes.
                    new Handler().postDelayed(() -> finishActivity(), 300);
                }
                else
                {
                    // Covers HTTP errors, a success flag of false, or a missing profile in the
                    // body. The screen stays open so the user can retry.
                    Toast.makeText(AddEditFSSAIActivity.this, getFTString("fssai_number_update_failed", R.string.fssai_number_update_failed), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<FreeToolsUserProfileResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(AddEditFSSAIActivity.this, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                CustomLog.e("Error PUT profile: ",t.toString());
            }

            // Declared inside the anonymous callback, so finish() here calls the enclosing
            // activity's method.
            private void finishActivity()
            {
                finish();
            }
        });
    }

    /**
     * Each label is looked up by a string key together with a resource ID.
     */
    private void setFTStrings()
    {
        numberHeaderText.setText(getFTString("fssai_number",R.string.fssai_number));
        numberEditText.setHint(getFTString("fssai_number_hint",R.string.fssai_number_hint));
        proceed.setText(getFTString("save_caps",R.string.save_caps));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_fssaiactivity);
        setUpToolBar();
        changeBackIcon(R.drawable.back_white);
        // The default title is "add". The GET callback switches it to "edit" when the profile
        // already has a number.
        setToolBarTitle(getFTString("add_fssai_number", R.string.add_fssai_number));

        findViews();
        setFTStrings();
        // Retrofit delivers the callback later on the main thread, so the text watcher below is in
        // place before any prefilled text is set.
        getFSSAINumber();

        numberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkNumber();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Sets the initial button state for the empty field.
        checkNumber();

        // Clicks reach saveFSSAINumber only while checkNumber has left the button enabled.
        proceed.setOnClickListener(this::onProceedClicked);
    }
}

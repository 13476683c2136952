/*
 * Collects a free-text description from the user during onboarding and saves it to their profile
 * before moving on to the tags screen. On create, the current profile is fetched in the
 * background. A successful response is kept so that updateProfile can copy its email into the
 * update. A text watcher enables proceed only while the text is non-empty. Proceed builds a
 * UserProfile from preferences, the typed text and a JSON-array string of hub ids, then sends it
 * through the update mapper. Whatever the update result, its message is toasted and the flow
 * continues to the tags screen; skip goes there directly.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.gson.UserProfileResponse;
import com.dortarel.chefbuddy.mappers.UpdateBuddyProfileMapper;
import com.dortarel.chefbuddy.mappers.UserProfileMapper;
import com.dortarel.chefbuddy.utils.UserProfile;

public class AddUserBaiscInfoActivity extends BaseActivity implements View.OnClickListener {
    private EditText basicInfoEditText;
    private TextView proceedTextView, skipTextView;
    private ImageView backImageView;
    private UserProfileResponse userProfileResponse;
    private UserProfileMapper mGetUserProfileMapper;
    /**
     * Stores the fetched profile only when the server reports success, replacing the empty
     * placeholder set in onCreate. On failure the server message is toasted and the placeholder
     * stays, so updateProfile then sets no email.
     */
    private UserProfileMapper.OnGetUserProfileListener getUserProfileListener = new UserProfileMapper.OnGetUserProfileListener() {
        @Override
        public void onSuccess(UserProfileResponse userProfileResponse, String seoTitle, String seoDescription) {
            if (userProfileResponse.getSuccess()) {
                AddUserBaiscInfoActivity.this.userProfileResponse = userProfileResponse;
            } else {
                Toast.makeText(mContext, "" + userProfileResponse.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    };
    private UpdateBuddyProfileMapper buddyProfileMapper;
    /**
     * Shows the server message whether or not the update succeeded, then always moves on to the
     * tags screen, so a failed save does not keep the user here.
     */
    private UpdateBuddyProfileMapper.OnUpdateProfileListener updateProfileListener = new UpdateBuddyProfileMapper.OnUpdateProfileListener() {
        @Override
        public void onSuccess(UserProfileResponse userProfileResponse, String seoTitle, String seoDescription) {
            if (userProfileResponse.getSuccess()) {
                Toast.makeText(mContext, "" + userProfileResponse.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(mContext, "" + userProfileResponse.getMessage(), Toast.LENGTH_LONG).show();
            }
            navigator.gotoAddUserTagsActivity();
        }
    };

    /**
     * When offline, no request is made and a connection toast is shown. Otherwise a fresh mapper
     * is made per call, passing the hub id and buddy flag from preferences, and the reply arrives
     * in getUserProfileListener.
     */
    private void getUserProfile(String userId) {
        if (FoodyBuddyApplication.isConnectedToInterNet()) {
            mGetUserProfileMapper = new UserProfileMapper();
            mGetUserProfileMapper.getUserProfile(mContext, true, userId, preferences.getHubID(), getUserProfileListener, preferences.isBuddy());
        } else FoodyBuddyApplication.showInternetConnectionFailedToast();
    }

    private TextWatcher basicInfoWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any non-empty text, even spaces alone, enables proceed at full opacity; empty text
            // disables it and dims it to 0.6.
            if (s.length() > 0) {
                proceedTextView.setEnabled(true);
                proceedTextView.setClickable(true);
                proceedTextView.setAlpha(1f);
            } else {
                proceedTextView.setEnabled(false);
                proceedTextView.setClickable(false);
                proceedTextView.setAlpha(0.6f);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void updateProfile() {
        UserProfile userProfile = new UserProfile();
        userProfile.setName(preferences.getUserName());
        userProfile.setToken(preferences.getAccessToken());
        userProfile.setInfo(basicInfoEditText.getText().toString());
        // Email is copied only once the profile fetch has succeeded and carried profile data;
        // before that the field is left unset.
        if (userProfileResponse != null && userProfileResponse.getUserProfileData() != null)
            userProfile.setEmail(userProfileResponse.getUserProfileData().getEmailId());

        // Builds a JSON array string of up to two hub ids, apartment first. With both present and
        // ids 7 and 9 it becomes ["7","9"]; with only the hub it becomes ["9"]; with neither it
        // stays "[" and ends as "[]".
        String hubIds = "[";
        if (preferences.getApartmentData() != null) {
            hubIds += "\"" + preferences.getApartmentData().getHubId() + "\",";
        }
        if (preferences.getHubData() != null) {
            hubIds += "\"" + preferences.getHubData().getHubId() + "\",";
        }
        // drop the trailing comma, if any, and close the JSON array
        hubIds = (hubIds.endsWith(",") ? hubIds.substring(0, hubIds.length() - 1) : hubIds) + "]";
        userProfile.setHubId(hubIds);
        buddyProfileMapper.updateProfile(mContext, userProfile, updateProfileListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FoodyBuddyApplication.setCurrentActvityContext(this);
        setContentView(R.layout.activity_add_user_basic_info);
        userProfileResponse = new UserProfileResponse();
        buddyProfileMapper = new UpdateBuddyProfileMapper();
        basicInfoEditText = findViewById(R.id.basic_info);
        proceedTextView = findViewById(R.id.proceed);
        backImageView = findViewById(R.id.back_arrow);
        skipTextView = findViewById(R.id.skip_textView);
        basicInfoEditText.addTextChangedListener(basicInfoWatcher);
        // Runs after the watcher is attached, so the watcher fires on empty text and proceed
        // starts out disabled and dimmed.
        basicInfoEditText.setText("");
        proceedTextView.setOnClickListener(this);
        skipTextView.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        getUserProfile(new Preferences(this).getUserID());
    }

    @Override
    public void onClick(View v) {

        if (v == proceedTextView) {
            // Rechecks emptiness at click time rather than relying only on the button's enabled
            // state.
            if (!basicInfoEditText.getText().toString().isEmpty()) {
                updateProfile();
            } else {
                Toast.makeText(mContext, "Please fill basic info", Toast.LENGTH_LONG).show();
            }
        } else if (v == backImageView) {

        } else if (v == skipTextView) {
            navigator.gotoAddUserTagsActivity();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this activity again as the application's current context each time it returns
        // to the foreground, since other screens set it in their own onCreate and onResume.
        FoodyBuddyApplication.setCurrentActvityContext(this);
    }
}

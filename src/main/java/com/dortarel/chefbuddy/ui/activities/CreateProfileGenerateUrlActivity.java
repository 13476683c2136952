/*
 * Lets the user type a name, previews a profile link built from it, and sends a create-profile
 * request when they proceed. The text watcher on the name field drives the character counter and
 * the link preview, and it decides whether proceed responds; only a non-empty name enables it.
 * createProfile fills a request with the typed name, empty strings and empty lists for most other
 * fields, and contact and stats flags set to true. It wraps the request and enqueues it with the
 * stored access token and user ID. A successful response with profile data stores the returned
 * profile ID and moves to the profile screen; any other outcome shows a toast.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.ProfileApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.CreateProfileData;
import com.dortarel.chefbuddy.retrofit.pojo.CreateProfileWrapperData;
import com.dortarel.chefbuddy.retrofit.pojo.FeaturedFeedback;
import com.dortarel.chefbuddy.retrofit.pojo.FeaturedPoll;
import com.dortarel.chefbuddy.retrofit.pojo.Offering;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileBadge;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileDataResponse;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileTopDish;
import com.dortarel.chefbuddy.retrofit.services.ProfileServices;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateProfileGenerateUrlActivity extends BaseActivity {

    private TextView profileLinkHeader;
    private EditText nameEditText;
    private TextView charCountText;
    private TextView nameBrandText;
    private TextView linkText;
    private TextView proceedText;

    /**
     * Prefix of every preview link, and the whole preview while the name field is empty.
     */
    private String baseUrl = "https://profiles.example/";

    private void onProceedClicked(View v) {
        createProfile();
    }

    /**
     * Half opacity plus disabled clicks, so proceed stops responding while the name is empty;
     * enableProceed reverses all three settings.
     */
    private void disableProceed() {
        proceedText.setClickable(false);
        proceedText.setEnabled(false);
        proceedText.setAlpha(0.5f);
    }

    private void enableProceed() {
        proceedText.setClickable(true);
        proceedText.setEnabled(true);
        proceedText.setAlpha(1f);
    }

    private void findViews() {
        nameEditText = findViewById(R.id.name_edit_text);
        profileLinkHeader = findViewById(R.id.profileLinkHeader);
        charCountText = findViewById(R.id.char_count_text);
        nameBrandText = findViewById(R.id.nameBrandText);
        linkText = findViewById(R.id.link_text);
        proceedText = findViewById(R.id.proceed_text);
    }

    /**
     * Builds only the on-screen preview. Example: "Chef Ana 2" loses its whitespace ("ChefAna2"),
     * then non-letters ("ChefAna"), and is lowercased ("chefana"), giving baseUrl + "chefana-" +
     * user ID. A name of only digits or symbols leaves an empty slug, so the link is baseUrl + "-"
     * + user ID.
     */
    private void generateLink(String name) {
        String profileName = name.replaceAll("\\s+", "");
        profileName = profileName.replaceAll("[^A-Za-z]", "");
        profileName = profileName.toLowerCase();
        String link = baseUrl + profileName + "-" + preferences.getUserID();
        linkText.setText(link);
    }

    /**
     * The request carries the raw text of the name field, not the slug shown in the preview.
     */
    public void createProfile() {
        CreateProfileData data = new CreateProfileData();
        data.setName(nameEditText.getText().toString());
        data.setAllowContact(true);

        ArrayList<String> specialisationArrayList = new ArrayList<>();
        ArrayList<String> opreationAreaStrArrayList = new ArrayList<>();
        ArrayList<Offering> offeringsList = new ArrayList<>();
        ArrayList<ProfileTopDish> topDishesList = new ArrayList<>();
        ArrayList<ProfileBadge> badgesList = new ArrayList<>();
        ArrayList<String> galleryList = new ArrayList<>();
        ArrayList<FeaturedPoll> pollsList = new ArrayList<>();
        ArrayList<FeaturedFeedback> feedbacksList = new ArrayList<>();


        data.setOfferings(offeringsList);
        data.setBrandPromise("");
        data.setAllowContact(true);
        data.setShowStatsOnProfile(true);
        data.setFeaturedPolls(pollsList);
        data.setFeaturedFeedbacks(feedbacksList);
        data.setShortBio("");
        data.setBadges(badgesList);

        data.setGallery(galleryList);
        data.setStoreLocation("");
        data.setProfileImageKey("");
        data.setSpecialisations(specialisationArrayList);
        data.setOperationalAreas(opreationAreaStrArrayList);
        data.setTopDishes(topDishesList);

        // The profile goes to the service nested inside a wrapper object rather than as the
        // top-level body.
        CreateProfileWrapperData wrapperData = new CreateProfileWrapperData();
        wrapperData.setProfile(data);



        ProfileServices profileServices = ProfileApiClient.getClient(this).create(ProfileServices.class);

        Call<ProfileDataResponse> callProfileDataResponse =
                profileServices.createOwnProfile(preferences.getAccessToken(), preferences.getUserID(), wrapperData);

        // The dialog is shown before enqueue and hidden first thing in both callbacks, so a
        // success, an HTTP error and a network failure all close it.
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        callProfileDataResponse.enqueue(new Callback<ProfileDataResponse>() {
            @Override
            public void onResponse(Call<ProfileDataResponse> call,
                                   Response<ProfileDataResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();

                // Checking the body and the profile data for null guards the getProfileId call; an
                // error status or an empty body falls through to the toast.
                if(response.isSuccessful() && null != response.body() && null != response.body().getProfileData()) {
                    String profileID = response.body().getProfileData().getProfileId();
                    // Saved before navigating and finishing, so the new profile ID outlives this
                    // screen.
                    preferences.setOwnProfileId(profileID);
                    navigator.gotoBuddyProfile(true, null);
                    finish();
                }

            else {
                    Toast.makeText(CreateProfileGenerateUrlActivity.this,
                                   getFTString("unable_to_create_profile", R.string.unable_to_create_profile),Toast.LENGTH_SHORT).show();
            }
            }

            @Override
            public void onFailure(Call<ProfileDataResponse> call,
                                  Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                // onFailure handles transport-level errors, which get a generic message, unlike
                // the specific create-profile message for a bad response.
                CustomLog.e("Error PUT Profile: ", t.toString());
                Toast.makeText(CreateProfileGenerateUrlActivity.this,getFTString("ft_toast_something_went_wrong",R.string.ft_toast_something_went_wrong),Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_profile_generate_url);
        setUpToolBar();
        setToolBarTitle(getFTString("create_profile", R.string.create_profile));
        changeBackIcon(R.drawable.back_white);
        findViews();

        // Before any typing, the preview shows only the base URL.
        linkText.setText(baseUrl);
        nameBrandText.setText(getFTString("what_is_your_name_brand_msg", R.string.what_is_your_name_brand_msg));
        profileLinkHeader.setText(getFTString("your_profile_link", R.string.your_profile_link));
        nameEditText.setHint(getFTString("your_name", R.string.your_name));
        proceedText.setText(getFTString("ftoad_proceed", R.string.ftoad_proceed));

        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The counter shows the raw length, including spaces, digits and symbols, not the
                // length of the slug.
                String charCount = String.valueOf(charSequence.length());
                charCountText.setText(charCount);
                // Any edit that leaves text regenerates the link and enables proceed; clearing the
                // field resets the preview to baseUrl and disables proceed.
                if(charSequence.length()>0){
                    generateLink(charSequence.toString());
                    enableProceed();
                }else{
                    disableProceed();
                    linkText.setText(baseUrl);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        proceedText.setOnClickListener(view -> {
            onProceedClicked(view);
        });
    }
}

/*
 * Shows the registration landing screen: an onboarding image slider, links to the privacy policy
 * and terms, a close button, and a proceed button that starts phone sign-in. When the Truecaller
 * SDK is usable, the proceed button asks it for the user's profile. A shared profile is copied
 * into a JSON object and sent, with device and phone details, to the registration endpoint. Any
 * SDK error, or an unusable SDK, sends the user to manual mobile entry instead. The server reply
 * decides whether the user goes to language selection or to personal details, and event names
 * gathered along the way travel into either route.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.FreeToolsOnboardingImageSliderAdapter;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.gson.PhoneVerificationResponse;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.services.UserServices;
import com.dortarel.chefbuddy.ui.AboutUsActivity;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.truecaller.android.sdk.ITrueCallback;
import com.truecaller.android.sdk.TrueError;
import com.truecaller.android.sdk.TrueProfile;
import com.truecaller.android.sdk.TruecallerSDK;
import com.truecaller.android.sdk.TruecallerSdkScope;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The inherited fields mContext, preferences and navigator are used throughout to read stored
 * values, save the session and move between screens.
 */
public class SelectRegistrationFlowActivity extends BaseActivity {
    private CirclePageIndicator indicator;
    private ViewPager mPager;
    private final String TAG = "TrueCaller";
    private TextView proceedText;
    private TextView policyText;
    private TextView termsText;
    private ImageView close;
    /**
     * Key names under which each profile field is stored in jsonObject; verifyUserLogin sends the
     * resulting JSON text to the server.
     */
    private final String firstName = "firstName";
    private final String lastName = "lastName";
    private final String phoneNumber = "phoneNumber";
    private final String gender = "gender";
    private final String street = "street";
    private final String city = "city";
    private final String zipcode = "zipcode";
    private final String countryCode = "countryCode";
    private final String facebookId = "facebookId";
    private final String twitterId = "twitterId";
    private final String email = "email";
    private final String url = "url";
    private final String avatarUrl = "avatarUrl";
    private final String isTrueName = "isTrueName";
    private final String isAmbassador = "isAmbassador";
    private final String companyName = "companyName";
    private final String jobTitle = "jobTitle";
    private final String payload = "payload";
    private final String signature = "signature";
    private final String signatureAlgorithm = "signatureAlgorithm";
    private final String requestNonce = "requestNonce";
    private final String isSimChanged = "isSimChanged";
    private final String verificationMode = "verificationMode";
    private final String verificationTimestamp = "verificationTimestamp";
    private final String userLocale = "userLocale";
    private boolean isOtherNumberClicked = false;

    private void onCloseClicked(View view) {
        finish();
    }

    /**
     * Filled by the profile-shared callback and serialized by verifyUserLogin, so it must be
     * populated before that call. It is never cleared, so a second shared profile overwrites the
     * same keys.
     */
    public JSONObject jsonObject = new JSONObject();
    /**
     * Analytics event names gathered in order during this screen's flow. Each press of the proceed
     * button appends another entry, so repeated presses yield repeated names.
     */
    private ArrayList<String> newUserEvents = new ArrayList<>();
    private String getJsonString(JSONObject result) {
        return result.toString();
    }

    /**
     * Binds the slider adapter to the pager and hooks the page indicator to it; mPager must
     * already be assigned by onCreate before this runs.
     */
    private void initImageSlider() {

        //ADDING CARDS
        mPager.setAdapter(new FreeToolsOnboardingImageSliderAdapter(this));

        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(mPager);

        // Converts a 5 dp radius to pixels; for example, a density of 2.0 gives a 10 px dot
        // radius.
        final float density = getResources().getDisplayMetrics().density;
        indicator.setRadius(5 * density);
        // The page change callbacks here have empty bodies, so swiping pages triggers nothing else
        // in this screen.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
            }

        });
    }

    /**
     * Sends the stored phone number, device id, device token and serialized profile JSON to the
     * registration endpoint, then routes the user by the reply. The call runs asynchronously; a
     * progress dialog covers the wait, and each callback hides it before doing anything else.
     */
    private void verifyUserLogin() {

        Call<PhoneVerificationResponse> call = SetUpRetrofit.createService(mContext, UserServices.class).verifyUserNewRegistrationFlow("chefbuddy", FoodyBuddyApplication.getDeviceId(mContext), preferences.getDeviceToken(), preferences.getPhoneNumber(), "", getJsonString(jsonObject), "chefbuddy");
        CustomLog.e("Chef Buddy", call.request().url().toString());

        FoodyBuddyApplication.showProgressDialog("Please wait...");
        call.enqueue(new Callback<PhoneVerificationResponse>() {


            @Override
            public void onFailure(Call<PhoneVerificationResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
            }

            @Override
            public void onResponse(Call<PhoneVerificationResponse> call, Response<PhoneVerificationResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful()) {
                    // Success needs both the success flag and non-null verification data; anything
                    // else shows the same failure toast as an HTTP error.
                    if (response.body().getSuccess() && response.body().getPhoneVerificationData() != null) {
                        Analytics.logEvent("Users completing registration");
                        Toast.makeText(SelectRegistrationFlowActivity.this, "Login successful", Toast.LENGTH_SHORT).show();
                        //save access token
                        if (response.body().getPhoneVerificationData().getToken() != null)

                            preferences.saveAccessToken(response.body().getPhoneVerificationData().getToken());

                        //save userId
                        if (response.body().getPhoneVerificationData().getUserId() != null) {
                            // The token and the user id are each saved only when non-null, and the
                            // id is stored as a string.
                            preferences.saveUserID(response.body().getPhoneVerificationData().getUserId() + "");
                        }

                        // An is_new_user value that is present and not "1" (ignoring case) marks a
                        // returning user, who goes to language selection. A missing value or "1"
                        // falls to the new-user branch. Only the new-user branch finishes this
                        // activity.
                        if (response.body().getPhoneVerificationData().getIs_new_user() != null && !response.body().getPhoneVerificationData().getIs_new_user().equalsIgnoreCase("1")) {
                            preferences.setIsFirstTimeUser(false);
                            preferences.setReferralUserType(1);
                            navigator.gotoFreeToolsAppLanguageSelectionActivity(false);
                        }
                        else {
                            if (response.body().getPhoneVerificationData().getUserId() != null) {
                                // Replays every gathered event against the user id parsed as an
                                // int; a non-numeric id throws NumberFormatException here. Events
                                // are tracked only when the id is present.
                                for(String str : newUserEvents) {
                                    BaseActivity.trackFreeToolsEvent(str,preferences.getAccessToken(), Integer.parseInt(response.body().getPhoneVerificationData().getUserId()),mContext);
                                }
                            }
                            // Marks first-time status and referral type 0 before opening personal
                            // details and closing this screen.
                            preferences.setIsFirstTimeUser(true);
                            preferences.setReferralUserType(0);
                            navigator.goToPersonalDetails(false,false);
                            finish();
                        }
                    } else {
                        Toast.makeText(SelectRegistrationFlowActivity.this, "Sorry, couldn't login", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(SelectRegistrationFlowActivity.this, "Sorry, couldn't login", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with request code 11231 stop here. Every other result goes to the SDK, which
        // reports its outcome through sdkCallback.
        if (11231 == requestCode)
            return;

        TruecallerSDK.getInstance().onActivityResultObtained(this, resultCode, data);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_registration_flow);

        proceedText = findViewById(R.id.proceed_text);
        policyText = findViewById(R.id.privacy_policy_text);
        termsText = findViewById(R.id.terms_and_conditions_text);
        mPager = findViewById(R.id.pager);
        close= findViewById(R.id.close);
        close.setOnClickListener(this::onCloseClicked);
        // Must run after mPager is assigned, because the slider setup uses it.
        initImageSlider();
        // Receives the outcome of the profile request started by the proceed button. A shared
        // profile leads to server verification, and an error leads to manual number entry.
        ITrueCallback sdkCallback = new ITrueCallback() {

            @Override
            public void onSuccessProfileShared(@NonNull TrueProfile trueProfile) {
                Log.d(TAG, "Verified Successfully : " + trueProfile.firstName);
                // Stores the number without its first three characters; for example, a
                // 13-character value keeps its last 10. A value shorter than 3 characters would
                // throw.
                preferences.setUserPhoneNumber(trueProfile.phoneNumber.substring(3));
                isOtherNumberClicked = false;
                // If any put throws, the remaining keys are skipped, but the request below still
                // goes out with whatever was stored.
                try {
                    jsonObject.put(firstName, trueProfile.firstName);
                    jsonObject.put(lastName, trueProfile.lastName);
                    jsonObject.put(phoneNumber, trueProfile.phoneNumber);
                    jsonObject.put(gender, trueProfile.gender);
                    jsonObject.put(street, trueProfile.street);
                    jsonObject.put(city, trueProfile.city);
                    jsonObject.put(zipcode, trueProfile.zipcode);
                    jsonObject.put(countryCode, trueProfile.countryCode);
                    jsonObject.put(facebookId, trueProfile.facebookId);
                    jsonObject.put(twitterId, trueProfile.twitterId);
                    jsonObject.put(email, trueProfile.email);
                    jsonObject.put(url, trueProfile.url);
                    jsonObject.put(avatarUrl, trueProfile.avatarUrl);
                    jsonObject.put(isTrueName, trueProfile.isTrueName);
                    jsonObject.put(isAmbassador, trueProfile.isAmbassador);
                    jsonObject.put(companyName, trueProfile.companyName);
                    jsonObject.put(jobTitle, trueProfile.jobTitle);
                    jsonObject.put(payload, trueProfile.payload);
                    jsonObject.put(signature, trueProfile.signature);
                    jsonObject.put(signatureAlgorithm, trueProfile.signatureAlgorithm);
                    jsonObject.put(requestNonce, trueProfile.requestNonce);
                    jsonObject.put(isSimChanged, trueProfile.isSimChanged);
                    jsonObject.put(verificationMode, trueProfile.verificationMode);
                    jsonObject.put(verificationTimestamp, trueProfile.verificationTimestamp);
                    jsonObject.put(userLocale, trueProfile.userLocale);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Recorded before the request so that the new-user branch of the server reply can
                // track it with the user id.
                newUserEvents.add("nu_phone_number_truecaller_verify_pressed");
                verifyUserLogin();
            }

            @Override
            public void onFailureProfileShared(@NonNull TrueError trueError) {
                CustomLog.d(TAG, "onFailureProfileShared: " + trueError.getErrorType());
                // Every listed error type and the default take the same path: set the other-number
                // flag and open manual mobile entry with the events gathered so far.
                switch (trueError.getErrorType()) {

                    case 0:
                        isOtherNumberClicked = true;
                        navigator.goToEnterMobileScreen(newUserEvents);
                        break;

                    case 1:
                        isOtherNumberClicked = true;
                        navigator.goToEnterMobileScreen(newUserEvents);
                        break;

                    case 2:
                        isOtherNumberClicked = true;
                        navigator.goToEnterMobileScreen(newUserEvents);
                        break;

                    case 3:
                        isOtherNumberClicked = true;
                        navigator.goToEnterMobileScreen(newUserEvents);
                        break;

                    case 4:
                        isOtherNumberClicked = true;
                        navigator.goToEnterMobileScreen(newUserEvents);
                        break;

                    case 5:
                        isOtherNumberClicked = true;
                        navigator.goToEnterMobileScreen(newUserEvents);
                        break;

                    case 6:
                        isOtherNumberClicked = true;
                        navigator.goToEnterMobileScreen(newUserEvents);
                        break;

                    case 7:
                        isOtherNumberClicked = true;
                        navigator.goToEnterMobileScreen(newUserEvents);
                        break;

                    case 8:
                        isOtherNumberClicked = true;
                        navigator.goToEnterMobileScreen(newUserEvents);
                        break;

                    case 9:
                        isOtherNumberClicked = true;
                        navigator.goToEnterMobileScreen(newUserEvents);
                        break;

                    case 10:
                        isOtherNumberClicked = true;
                        navigator.goToEnterMobileScreen(newUserEvents);
                        break;

                    case 11:
                        isOtherNumberClicked = true;
                        navigator.goToEnterMobileScreen(newUserEvents);
                        break;

                    case 14:
                        navigator.goToEnterMobileScreen(newUserEvents);
                        isOtherNumberClicked = true;
                        break;

                    default:
                        isOtherNumberClicked = true;
                        navigator.goToEnterMobileScreen(newUserEvents);
                        break;
                }
            }

            @Override
            public void onVerificationRequired() {
            }

        };

        // Builds the SDK scope with numeric consent, title and footer options. init must run
        // before the proceed button calls getInstance().
        TruecallerSdkScope sdkScope = new TruecallerSdkScope.Builder(this, sdkCallback)
                .consentMode(4)
                .consentTitleOption(0)
                .footerType(1)
                .build();
        TruecallerSDK.init(sdkScope);

        // Records the press, then shows the SDK profile sheet when it is usable, or goes straight
        // to manual entry with the events so far.
        proceedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newUserEvents.add("nu_landing_page_get_started_pressed");
                if (TruecallerSDK.getInstance().isUsable()) {
                    TruecallerSDK.getInstance().getUserProfile(SelectRegistrationFlowActivity.this);
                } else {
                    navigator.goToEnterMobileScreen(newUserEvents);
                }
            }
        });

        // Opens the privacy policy page in the app's web view screen.
        policyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigator.gotoPrivacyPolicyWebViewScreen("https://www.recipeapp.example/privacy-policy");
            }
        });

        // Opens the about screen with the fromTermsOfService extra set to true.
        termsText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SelectRegistrationFlowActivity.this, AboutUsActivity.class);
                intent.putExtra("fromTermsOfService", true);
                startActivity(intent);
            }
        });
    }
}

/*
 * Runs a single-choice survey after registration: it loads options from the server, posts the
 * chosen answer, then opens the free tools landing screen. onCreate binds the views, creates the
 * options adapter and requests the options; a successful response fills the adapter and attaches
 * it to the list. The adapter reports each selection through selectionToggle, which stores the
 * option, sets the proceed button's opacity and shows a free-text field for an "other" option.
 * Proceed checks the selection and calls putRegistrationSurveyResponse. Skip, back, and both
 * outcomes of the submit call lead to the landing screen.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsSurveySingleSelectOptions;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsMenuItemSelectionChangeListener;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.RegistrationSurveyOptions;
import com.dortarel.chefbuddy.retrofit.pojo.RegistrationSurveyOptionsResponse;
import com.dortarel.chefbuddy.retrofit.responses.SuccessMessageOnlyResponse;
import com.dortarel.chefbuddy.retrofit.services.RegistrationSurveyResponse;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularEditText;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationSurveyActivity extends BaseActivity implements View.OnClickListener, FreeToolsMenuItemSelectionChangeListener {
    private RecyclerView optionsList;
    private FreeToolsSurveySingleSelectOptions registrationSurveyOptionsAdapter;
    private RegistrationSurveyOptions registrationSurveyOptions;
    private Toolbar foodyBuddyToolbar;
    private LinearLayout titleBarLayout;
    private ImageView back;
    private RobotoBoldTextView toolbarTitle;
    private RobotoBoldTextView welcome;
    private RobotoMediumTextView describesYou;
    private RobotoRegularTextView welcomeMsg;
    private LinearLayout resultsLayout;
    private RobotoRegularEditText otherText;
    private Button skip;
    private Button proceed;
    /**
     * Shared by the empty-response and failure paths of the options request and never reset, so at
     * most three repeat requests follow the first one, four in total.
     */
    private int retry = 0;

    private void goBack(View v) {
        onBackPressed();
    }

    /**
     * A progress dialog is shown for each attempt and hidden in both callbacks before any retry
     * starts the next attempt.
     */
    private void getRegistrationSurveyOptions() {

        Call<RegistrationSurveyOptionsResponse> surveyOptionsCall = TrendingImageApiClient.getClient(this)
                .create(TrendingImageService.class).getRegistrationSurveyOptions(preferences.getAccessToken());
        CustomLog.e("Chef Buddy", surveyOptionsCall.request().url().toString());
        FoodyBuddyApplication.showProgressDialog("Please Wait...");

        surveyOptionsCall.enqueue(new Callback<RegistrationSurveyOptionsResponse>() {
            @Override
            public void onResponse(Call<RegistrationSurveyOptionsResponse> call, Response<RegistrationSurveyOptionsResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Anything short of a successful HTTP status with a body whose success flag is
                // true and whose data holds a non-empty option list is treated as a miss and
                // retried.
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess() && response.body().getData() != null && response.body().getData().getSurveyOptions() != null
                        && response.body().getData().getSurveyOptions().size() > 0) {
                    registrationSurveyOptionsAdapter.addAll(response.body().getData().getSurveyOptions());
                    // The adapter is attached only once options arrive, so the list stays empty
                    // until the first successful response.
                    optionsList.setAdapter(registrationSurveyOptionsAdapter);
                } else {
                    // Empty or unsuccessful responses retry silently; after the third retry the
                    // list stays empty with no message.
                    if (retry < 3) {
                        retry++;
                        getRegistrationSurveyOptions();
                    }
                }
            }

            @Override
            public void onFailure(Call<RegistrationSurveyOptionsResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                // Each network failure shows a toast and then retries under the same shared cap.
                Toast.makeText(mContext, "Something went wrong! : " + t.getMessage(), Toast.LENGTH_SHORT).show();
                if (retry < 3) {
                    retry++;
                    getRegistrationSurveyOptions();
                }
                if (t != null)
                    CustomLog.e("Error Update", t.toString());
            }
        });
    }

    /**
     * Requires a selected option; onClick only calls this after checking registrationSurveyOptions
     * is non-null and, for the "other" option, that text was entered.
     */
    private void putRegistrationSurveyResponse() {

        RegistrationSurveyResponse registrationSurveyResponse = new RegistrationSurveyResponse();
        // Any option whose text contains the localized "other" label, in any case, sends the typed
        // text instead of the option value.
        if (registrationSurveyOptions.getText().toLowerCase().contains(getFTString("ftoad_other", R.string.ftoad_other).toLowerCase())) {
            // Appending an empty string turns the field's Editable text into a String.
            registrationSurveyResponse.setResponse(otherText.getText() + "");
        } else {
            registrationSurveyResponse.setResponse(registrationSurveyOptions.getValue());
        }

        // The request carries the access token, the user id and the response object built above.
        Call<SuccessMessageOnlyResponse> surveyResponseCall = TrendingImageApiClient.getClient(this)
                .create(TrendingImageService.class).putRegistrationSurveyResponse(preferences.getAccessToken(), preferences.getUserID(),registrationSurveyResponse);
        CustomLog.e("Chef Buddy", surveyResponseCall.request().url().toString());
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));

        surveyResponseCall.enqueue(new Callback<SuccessMessageOnlyResponse>() {
            @Override
            public void onResponse(Call<SuccessMessageOnlyResponse> call, Response<SuccessMessageOnlyResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // The response status and body are not checked, so any server reply, including an
                // error code, moves on to the landing screen.
                navigator.gotoFreeToolsLandingActivity();
            }

            @Override
            public void onFailure(Call<SuccessMessageOnlyResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                // A network failure still moves on to the landing screen and then shows the error
                // toast.
                navigator.gotoFreeToolsLandingActivity();
                Toast.makeText(mContext,getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong) +" "+ t.getMessage(), Toast.LENGTH_SHORT).show();
                if (t != null)
                    CustomLog.e("Error Update", t.toString());
            }
        });
    }
    private void findViews(){
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        titleBarLayout = findViewById(R.id.titleBarLayout);
        back = findViewById(R.id.back);
        back.setOnClickListener(this::goBack);
        toolbarTitle = findViewById(R.id.toolbar_title);
        welcome = findViewById(R.id.welcome);
        describesYou = findViewById(R.id.describesYou);
        welcomeMsg = findViewById(R.id.welcomeMsg);
        resultsLayout = findViewById(R.id.resultsLayout);
        optionsList = findViewById(R.id.optionsList);
        otherText = findViewById(R.id.otherText);
        skip = findViewById(R.id.skip);
        proceed = findViewById(R.id.proceed);

        optionsList.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is created here with this activity as its selection listener; onCreate must
        // run findViews before the options request, because that request's callback uses this
        // adapter and optionsList.
        registrationSurveyOptionsAdapter = new FreeToolsSurveySingleSelectOptions(mContext, this);

        skip.setOnClickListener(this);
        proceed.setOnClickListener(this);

        welcome.setText(getFTString("welcome_to_chef_buddy",R.string.welcome_to_chef_buddy));
        welcomeMsg.setText(getFTString("welcome_msg",R.string.welcome_msg));
        describesYou.setText(getFTString("best_describes_you",R.string.best_describes_you));
        proceed.setText(getFTString("ftoad_proceed",R.string.ftoad_proceed));

    }
    /**
     * Back always opens the landing screen and closes the survey, rather than returning to
     * whatever screen came before.
     */
    @Override
    public void onBackPressed() {
        navigator.gotoFreeToolsLandingActivity();
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view == skip) {
            // Skip opens the landing screen without submitting anything and without finishing this
            // activity.
            navigator.gotoFreeToolsLandingActivity();
        } else if (view == proceed) {
            // Proceed has three outcomes: nothing selected shows a select-one toast; an "other"
            // option with empty text shows a description toast; any other case submits the answer.
            if (registrationSurveyOptions != null) {
                if (registrationSurveyOptions.getText().toLowerCase().contains(getFTString("ftoad_other", R.string.ftoad_other).toLowerCase())) {
                    if (otherText.getText() != null && otherText.getText().length() > 0) {
                        putRegistrationSurveyResponse();
                    } else {
                        Toast.makeText(mContext, getFTString("please_enter_desc", R.string.please_enter_desc), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    putRegistrationSurveyResponse();
                }
            } else {
                Toast.makeText(mContext, getFTString("select_one_option",R.string.select_one_option), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_survey_activity);
        findViews();
        otherText.setHint(getFTString("enter_description_here",R.string.enter_description_here));
        getRegistrationSurveyOptions();
    }

    @Override
    public void selectionToggle(Object object) {
        // A null or non-option object clears the selection, hides the text field and dims proceed
        // to 0.4 opacity; proceed stays clickable and then shows the select-one toast.
        if (object != null && object instanceof RegistrationSurveyOptions) {
            registrationSurveyOptions = (RegistrationSurveyOptions) object;
            proceed.setAlpha(1.0f);
            // The free-text field is shown only for options whose text contains the localized
            // "other" label, matched case-insensitively, the same test used in onClick and
            // putRegistrationSurveyResponse.
            if (registrationSurveyOptions.getText().toLowerCase().contains(getFTString("ftoad_other", R.string.ftoad_other).toLowerCase())) {
                otherText.setVisibility(View.VISIBLE);
            } else {
                otherText.setVisibility(View.GONE);
            }
        } else {
            registrationSurveyOptions = null;
            proceed.setAlpha(0.4f);
            otherText.setVisibility(View.GONE);
        }
    }
}

/*
 * Lets the user choose an app language from a server-provided list, then downloads and stores that
 * language's translations and sends the user on to the next screen. onCreate reads the
 * isSignupSurveySeen flag and calls findViews, which binds the views and starts the language
 * fetch. The adapter reports each tap through the listener field to onLanguageSelected2, which
 * keeps the current choice and recolours the continue button. Continue stores the language code in
 * preferences and fetches translations. On success they are saved to the database with a UTC
 * timestamp, and getSummary then stores the store details, picks the next screen and finishes this
 * one.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsAppLanguageSelectionAdapter;
import com.dortarel.chefbuddy.freetools.realm.DatabaseManager;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuddyDashboardData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsDashboardSummaryResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsAppLanguages;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsAppLanguagesResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsLanguageTranslationsResponse;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.interfaces.FreeToolsLanguageSelectListener;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeToolsAppLanguageSelectionActivity extends BaseActivity {
    private RobotoBoldTextView headerText;
    private RecyclerView languages;
    private RobotoRegularTextView moreLangComingSoon;
    private RobotoMediumTextView saveSelection;
    private FreeToolsAppLanguages mFreeToolsAppLanguages = null;
    public FreeToolsAppLanguageSelectionAdapter freeToolsAppLanguageSelectionAdapter = null;
    /**
     * Decides the destination after a language is set up: true goes to the landing screen, false
     * goes to the registration survey.
     */
    private Boolean isSignupSurveySeen = false;

    /**
     * The language code must be written to preferences before the fetch, because
     * getAppLanguageTranslations reads it back through preferences.getAppLang(). Integer.parseInt
     * throws if the stored user id is not numeric.
     */
    private void onContinueClicked(View v) {

        if (mFreeToolsAppLanguages != null) {

            preferences.setAppLang(mFreeToolsAppLanguages.getLanguageCode());

            if(preferences.isFirstTimeUser()){
                trackFreeToolsEvent("nu_language_selection_completed", preferences.getAccessToken(), Integer.parseInt(preferences.getUserID()),mContext);
            }

            getAppLanguageTranslations();
        } else {
            Toast.makeText(mContext, getFTString("ftl_select_a_lang_to_proceed", R.string.ftl_select_a_lang_to_proceed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handed to the adapter when the list arrives; it is the only path by which a tap reaches this
     * activity.
     */
    private FreeToolsLanguageSelectListener freeToolsLanguageSelectListener = (object) -> onLanguageSelected2(object);

    private void onLanguageSelected2(Object object) {
        // The adapter must pass a FreeToolsAppLanguages instance, otherwise the cast throws
        // ClassCastException.
        FreeToolsAppLanguages freeToolsAppLanguages = (FreeToolsAppLanguages) object;

        // A deselected item clears the stored choice, so continue then shows the "select a
        // language" toast.
        if (freeToolsAppLanguages != null && freeToolsAppLanguages.getSelected()) {
            mFreeToolsAppLanguages = freeToolsAppLanguages;
            if (saveSelection != null) {
                saveSelection.setBackgroundResource(R.drawable.btn_red_2dp_radius);
            }
        } else {
            mFreeToolsAppLanguages = null;
            if (saveSelection != null) {
                saveSelection.setBackgroundResource(R.drawable.primary_light_2dp_radius);
            }
        }
    }

    private void findViews() {
        headerText = findViewById(R.id.header_text);
        languages = findViewById(R.id.languages);
        moreLangComingSoon = findViewById(R.id.moreLangComingSoon);
        saveSelection = findViewById(R.id.saveSelection);

        // Lays the languages out three to a row.
        languages.setLayoutManager(new GridLayoutManager(mContext, 3));

        saveSelection.setOnClickListener(v -> onContinueClicked(v));

        // The fetch starts only once the RecyclerView has its layout manager; the adapter is
        // attached later, in the callback.
        getAppLanguages();
    }


    private void getAppLanguageTranslations() {
        // The request uses the access token and the language code just saved to preferences.
        Call<FreeToolsLanguageTranslationsResponse> call = NodeTSApiClient.getFreeToolsBaseClient(mContext).create(FreeToolsService.class).getAppLanguageTranslations(preferences.getAccessToken(), preferences.getAppLang(), 10000);
        CustomLog.e("Chef Buddy", call.request().url().toString());

        // The loading dialog is shown before the call is queued and is dismissed in both
        // callbacks.
        View view = LayoutInflater.from(this).inflate(R.layout.app_lang_loading_dialog, null);
        AlertDialog alertDialog = new AlertDialog
                .Builder(this)
                .create();
        TextView headerText = view.findViewById(R.id.header_text);
        headerText.setText(getFTString("ftl_setting_up_your_language", R.string.ftl_setting_up_your_language));
        alertDialog.setView(view);
        alertDialog.show();

        call.enqueue(new Callback<FreeToolsLanguageTranslationsResponse>() {
            @Override
            public void onFailure(Call<FreeToolsLanguageTranslationsResponse> call, Throwable t) {

                if (!isFinishing() && alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }


                Toast.makeText(mContext, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<FreeToolsLanguageTranslationsResponse> call, Response<FreeToolsLanguageTranslationsResponse> response) {
                if (!isFinishing()) {

                    // A successful HTTP reply carrying an empty or missing translation list is
                    // handled as a failure.
                    if (response != null && response.isSuccessful() && response.body() != null && response.body().getTranslations() != null && response.body().getTranslations().size() > 0) {

                        // The event name carries the language code, so the code "en" yields
                        // "cb_selected_language_en".
                        trackFreeToolsEvent("cb_selected_language_" + preferences.getAppLang(),preferences.getAccessToken(),Integer.parseInt(preferences.getUserID()),mContext);

                        // The order matters: translations are saved and stamped before the dialog
                        // closes and getSummary moves on, so the next screen already sees the new
                        // strings.
                        new DatabaseManager().saveTranslationsToDb(response.body().getTranslations());

                        saveUpdatedAtTime();

                        if (!isFinishing() && alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }

                        getSummary();
                    } else {
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        Toast.makeText(mContext, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });

    }

    private void getAppLanguages() {

        Call<FreeToolsAppLanguagesResponse> call = NodeTSApiClient.getFreeToolsBaseClient(mContext).create(FreeToolsService.class).getAppLanguages(preferences.getAccessToken());
        CustomLog.e("Chef Buddy", call.request().url().toString());

        // The dialog can be cancelled by the user, and it is dismissed in both callbacks whatever
        // the result.
        ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<FreeToolsAppLanguagesResponse>() {
            @Override
            public void onFailure(Call<FreeToolsAppLanguagesResponse> call, Throwable t) {

                progressDialog.dismiss();
                Toast.makeText(mContext, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<FreeToolsAppLanguagesResponse> call, Response<FreeToolsAppLanguagesResponse> response) {
                progressDialog.dismiss();

                // The adapter is attached only to a non-empty list; otherwise the grid stays empty
                // and no message is shown.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getLanguages() != null && response.body().getLanguages().size() > 0) {
                    freeToolsAppLanguageSelectionAdapter = new FreeToolsAppLanguageSelectionAdapter(mContext, response.body().getLanguages(), freeToolsLanguageSelectListener);
                    languages.setAdapter(freeToolsAppLanguageSelectionAdapter);
                }
            }
        });
    }

    /**
     * Calls the dashboard summary through the V2 client with a header map built from the access
     * token and the user id, behind an application-wide progress dialog.
     */
    private void getSummary() {
        Call<FreeToolsDashboardSummaryResponse> call =
                NodeTSApiClient.getFreeToolsV2Client(this)
                        .create(TrendingImageService.class)
                        .getFreeToolsDashboardSummary(getHeaderMap(new Preferences(mContext).getAccessToken()),new Preferences(mContext).getUserID());

        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));

        call.enqueue(new Callback<FreeToolsDashboardSummaryResponse>() {
            @Override
            public void onResponse(Call<FreeToolsDashboardSummaryResponse> call, Response<FreeToolsDashboardSummaryResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();

                // A 401 clears the stored token and goes to the splash screen; finish() below
                // still runs afterwards.
                if (response != null && response.code() == 401) {
                    Analytics.logEvent("AUTH_TOKEN_FAILURE");
                    // remove the auth token and go back to the splash screen
                    preferences.saveAccessToken(null);
                    navigator.gotoSplashActivity();
                }else if (response.isSuccessful() && response.body() != null && response.body().isSuccess() && response.body().getFreeToolsCountData() != null
                        && response.body().getFreeToolsCountData().getFreeToolsBuddyDashboardData()!=null) {

                    FreeToolsBuddyDashboardData freeToolsBuddyDashboardData = response.body().getFreeToolsCountData().getFreeToolsBuddyDashboardData();

                    // A store counts as present only when its id is non-empty. In that case its id
                    // and name are stored, and its delivery mode and pickup address only when
                    // delivery details exist, before routing by the survey flag.
                    if(freeToolsBuddyDashboardData.getStore() != null && freeToolsBuddyDashboardData.getStore().getId() != null && freeToolsBuddyDashboardData.getStore().getId().length() > 0){
                        freeToolsBuddyDashboardData.getStore();
                        {
                            preferences.setStoreId(freeToolsBuddyDashboardData.getStore().getId());
                            preferences.setStoreName(freeToolsBuddyDashboardData.getStore().getName());
                            if(freeToolsBuddyDashboardData.getStore().getDeliveryDetails() != null){
                                preferences.setStoreDeliveryType(freeToolsBuddyDashboardData.getStore().getDeliveryDetails().getMode());
                                preferences.setStorePickupAddress(freeToolsBuddyDashboardData.getStore().getDeliveryDetails().getAddress());
                            }
                            if(isSignupSurveySeen) {
                                navigator.gotoFreeToolsLandingActivity();
                            }else{
                                navigator.gotoRegistrationSurveyActivity("registration");
                            }

                        }

                    } else {
                        // With no store, the stored id and name are cleared and the store setup
                        // flow is opened instead of the survey or landing screen.
                        preferences.setStoreId(null);
                        preferences.setStoreName(null);
                        navigator.gotoFreeToolsStoreFTUEInitActivity(true);
                    }
                    if(freeToolsBuddyDashboardData.getAdvanceBalanceCheckUrl() != null && freeToolsBuddyDashboardData.getAdvanceBalanceCheckUrl().toLowerCase().contains("http")){
                        preferences.setAdvancebalanceCheckUrl(freeToolsBuddyDashboardData.getAdvanceBalanceCheckUrl());
                    }else{
                        preferences.setAdvancebalanceCheckUrl(null);
                    }
                    trackFreeToolsEvent("ftoa_language_selection_completed", preferences.getAccessToken(),Integer.parseInt(preferences.getUserID()),mContext);
                } else {
                    // Any other reply still moves on, using the same survey rule but storing no
                    // store details.
                    if(isSignupSurveySeen) {
                        navigator.gotoFreeToolsLandingActivity();
                    }else{
                        navigator.gotoRegistrationSurveyActivity("registration");
                    }
                }

                // Each onResponse branch ends here, so this screen closes whichever destination
                // was chosen.
                finish();
            }

            @Override
            public void onFailure(Call<FreeToolsDashboardSummaryResponse> call, Throwable t) {
                // A network failure leaves the user on this screen with the choice intact, so
                // pressing continue runs the translation fetch again.
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(mContext, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                CustomLog.e("Error Orders Count", t.toString());

            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_app_language_select_activity);

        if(getIntent() != null && getIntent().hasExtra("isSignupSurveySeen")){
            // If the extra is absent, the field keeps its default of false.
            isSignupSurveySeen = getIntent().getBooleanExtra("isSignupSurveySeen",false);
        }

        // findViews must run first, because setFTStrings writes to the views it binds.
        findViews();
        setFTStrings();
    }


    @Override
    public void saveUpdatedAtTime() {
        // The 'Z' is a literal, so the zone must be set to UTC on the next line for the suffix to
        // be true. The result looks like yyyy-MM-ddTHH:mm:ss.SSSZ with milliseconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = new Date();
        try {
            String timeStr = simpleDateFormat.format(date);
            preferences.setAppTranslationLastUpdated(timeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each label is fetched with getFTString, which receives both a translation key and a string
     * resource id.
     */
    public void setFTStrings() {
        saveSelection.setText(getFTString("ftl_continue", R.string.ftl_continue));
        headerText.setText(getFTString("ftl_choose_your_language", R.string.ftl_choose_your_language));
        moreLangComingSoon.setText(getFTString("ftl_more_languages_coming_soon", R.string.ftl_more_languages_coming_soon));
    }

}

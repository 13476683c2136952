/*
 * Requests the charity survey questions over Retrofit and passes the reply to a caller's listener
 * while a loading dialog is shown. getSurveyQuestions stores the listener in a field, opens the
 * dialog and enqueues the call. The shared callback then closes the dialog and reads that field,
 * so the listener must be set before the call is enqueued, and a later request replaces it for any
 * reply still pending. A transport failure shows an error message instead of reaching the
 * listener.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.responses.RegistrationSurvayResponse;
import com.dortarel.chefbuddy.retrofit.services.CharityServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads charity survey questions and hands the parsed reply to a
 * SurveyListener.
 */
public class CharitySurveyMapper {

    private Context mContext;
    /**
     * Read only by the callback, so it holds the listener of the most recent request.
     */
    private SurveyListener surveyListener;
    private Preferences preferences;

    public CharitySurveyMapper(@NonNull Context context) {
        mContext = context;
        preferences = new Preferences(mContext);
    }

    /*
     * Method to get survey questions
     */
    public void getSurveyQuestions(SurveyListener surveyListener,String isBuddy) {
        this.surveyListener = surveyListener;
        // The dialog text is taken from the current activity's context rather than from mContext.
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.loading_string));
        CharityServices charityServices = SetUpRetrofit.createService(mContext, CharityServices.class);
        // The first query argument is fixed to "charity", and isBuddy is sent exactly as given.
        Call<RegistrationSurvayResponse> call = charityServices.getSurveyQuestions("charity",isBuddy);
        call.enqueue(callback);
    }

    private Callback<RegistrationSurvayResponse> callback = new Callback<RegistrationSurvayResponse>() {
        @Override
        public void onResponse(Call<RegistrationSurvayResponse> call, Response<RegistrationSurvayResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            // A non-successful HTTP reply only closes the dialog, and the listener is not called.
            if (response.isSuccessful()) {
                surveyListener.onSuccess(response.body());
            }
        }

        @Override
        public void onFailure(Call<RegistrationSurvayResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };

    public interface SurveyListener {
        public void onSuccess(RegistrationSurvayResponse surveyQuestionsResponse);
    }
}

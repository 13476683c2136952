/*
 * fetchData stores the listener, shows a loading dialog with text taken from the current
 * activity's context and queues a survey request with the access token from Preferences. Both
 * overloads end in the same callback. The callback closes the dialog on every outcome and forwards
 * the body only for an HTTP success. A transport failure shows the throwable's message and does
 * not notify the listener.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.responses.RegistrationSurvayResponse;
import com.dortarel.chefbuddy.retrofit.services.UserServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches survey data for a question type and passes the reply to one listener. The listener field is
 * shared, so the latest fetchData call decides who receives any reply still pending.
 */
public class RegistrationSurveyMapper {


    private Context mContext;
    private SurveyListener surveyListener;
    private Preferences preferences;

    public RegistrationSurveyMapper(@NonNull Context context) {
        this.mContext = context;
        preferences = new Preferences(context);
    }

    /**
     * Same request as fetchData(listener, questionType), with the question type fixed at "1".
     */
    public void fetchData(SurveyListener listener) {
        // The listener is stored before the request is queued so that the callback can reach it.
        this.surveyListener = listener;
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.loading_string));
        SetUpRetrofit.createService(mContext, UserServices.class).getSurveyData(preferences.getAccessToken(), "1").enqueue(callback);
    }

    /**
     * questionType is passed to the service unchanged. For example, fetchData(listener, "1") sends
     * the same request as the one-argument overload.
     */
    public void fetchData(SurveyListener listener, String questionType) {
        this.surveyListener = listener;
        // The dialog text is read through the application's current activity context, not through
        // mContext, so a current activity must exist when this runs.
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.loading_string));
        SetUpRetrofit.createService(mContext, UserServices.class).getSurveyData(preferences.getAccessToken(), questionType).enqueue(callback);
    }

    public interface SurveyListener {
        void onSuccess(RegistrationSurvayResponse response);
    }

    private Callback<RegistrationSurvayResponse> callback = new Callback<RegistrationSurvayResponse>() {
        @Override
        public void onResponse(Call<RegistrationSurvayResponse> call, Response<RegistrationSurvayResponse> response) {
            // The dialog is closed before the listener runs, so the listener may open a dialog of
            // its own.
            FoodyBuddyApplication.hideProgressDialog();

            // A non-2xx reply ends here. The dialog is gone, but the listener hears nothing and no
            // message is shown.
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
}

/*
 * Sends survey answers to the user service together with the access token and the hub id from
 * saved apartment data, and shows a loading dialog while the call runs. The shared callback closes
 * the dialog on every outcome. It calls the listener's no-argument onSuccess only for an HTTP
 * success. Each call overwrites the listener field.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.responses.SendSurveyResponse;
import com.dortarel.chefbuddy.retrofit.services.UserServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendSurveyDataMapper {


    private Context mContext;
    private SurveyListener surveyListener;
    private Preferences preferences;

    public SendSurveyDataMapper(@NonNull Context context) {
        this.mContext = context;
        preferences = new Preferences(context);
    }

    public void fetchData(SurveyListener listener, String answers) {
        this.surveyListener = listener;
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.loading_string));
        // Appending an empty string sends the hub id as text. getApartmentData must return saved
        // data before this line can build the request.
        SetUpRetrofit.createService(mContext, UserServices.class).sendSurveyData(preferences.getAccessToken(), answers, preferences.getApartmentData().getHubId()+"").enqueue(callback);
    }

    public interface SurveyListener {
        void onSuccess();
    }

    private Callback<SendSurveyResponse> callback = new Callback<SendSurveyResponse>() {
        @Override
        public void onResponse(Call<SendSurveyResponse> call, Response<SendSurveyResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();

            // A non-2xx reply calls no listener and shows no message.
            if (response.isSuccessful()) {
                surveyListener.onSuccess();
            }

        }

        @Override
        public void onFailure(Call<SendSurveyResponse> call, Throwable t) {
            // A transport failure only closes the dialog. No message is shown and the listener is
            // not called.
            FoodyBuddyApplication.hideProgressDialog();
        }
    };
}

/*
 * Each fetchData call stores the listener, shows a loading dialog, and sends the answers text, the
 * isBuddy value and the access token to the charity service. The shared callback closes the dialog
 * and calls the listener's no-argument onSuccess only for an HTTP success. Repeated calls
 * overwrite the listener, so a reply still pending goes to the newest one.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.responses.SendSurveyResponse;
import com.dortarel.chefbuddy.retrofit.services.CharityServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Submits charity survey answers for the hub saved in preferences.
 */
public class SendCharitySurveyDataMapper {


    private Context mContext;
    private SurveyListener surveyListener;
    private Preferences preferences;

    public SendCharitySurveyDataMapper(@NonNull Context context) {
        this.mContext = context;
        preferences = new Preferences(context);
    }

    public void fetchData(SurveyListener listener, String answers, String isBuddy) {
        this.surveyListener = listener;
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.loading_string));
        // Appending an empty string sends the hub id as text; for example, a hub id of 12 is sent
        // as "12". getApartmentData must return saved data before this line can build the request.
        SetUpRetrofit.createService(mContext, CharityServices.class).sendSurveyData(preferences.getAccessToken(), answers, preferences.getApartmentData().getHubId()+"", isBuddy).enqueue(callback);
    }

    public interface SurveyListener {
        void onSuccess();
    }

    private Callback<SendSurveyResponse> callback = new Callback<SendSurveyResponse>() {
        @Override
        public void onResponse(Call<SendSurveyResponse> call, Response<SendSurveyResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();

            // A non-2xx status closes the dialog without a message or a listener call.
            if (response.isSuccessful()) {
                surveyListener.onSuccess();
            }

        }

        @Override
        public void onFailure(Call<SendSurveyResponse> call, Throwable t) {
            // A transport failure closes the dialog and shows a message; the listener is not called.
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };
}

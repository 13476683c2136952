/*
 * Requests dish preference data with a token supplied by the caller and hands the data to a
 * listener. PreferenceDish stores the listener, shows the progress dialog and enqueues the public
 * callback. On success the callback delivers the data and records in Preferences that weekly
 * preferences are set. The dialog is hidden on every outcome.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.pojo.PreeferenceData;
import com.dortarel.chefbuddy.retrofit.responses.PreferenceFilterResponse;
import com.dortarel.chefbuddy.retrofit.services.FoodyServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches preference data. The listener field is replaced on every call, so only the
 * latest caller is notified.
 */
public class PreferenceFilterMapper {

    public interface PreferenceListener {
        void onSuccess(PreeferenceData preeferenceData);
    }

    private Context context;
    /**
     * Public and read by the callback at response time, so replacing it before the response
     * arrives redirects the result.
     */
    public PreferenceListener preferenceListener;
    public Callback<PreferenceFilterResponse> preferenceFilterResponseCallback =
            new Callback<PreferenceFilterResponse>() {
                @Override
                public void onResponse(Call<PreferenceFilterResponse> call, Response<PreferenceFilterResponse> response) {
                    if (response.isSuccessful() && response.body().isSuccess()) {
                        preferenceListener.onSuccess(response.body().getData());
                        // The weekly-preferences flag is set only after the listener returns, and
                        // only for a body reporting success.
                        new Preferences(context).setWeeklyPreferences(true);
                    } else {
                        // For a body with success false, the toast shows the HTTP status message
                        // rather than one from the body, and the listener is not called.
                        FoodyBuddyApplication.showToast(response.message());
                    }
                    // Hidden last, after the listener, so the dialog stays visible while onSuccess
                    // runs.
                    FoodyBuddyApplication.hideProgressDialog();
                }

                @Override
                public void onFailure(Call<PreferenceFilterResponse> call, Throwable t) {
                    // The listener has no error method, so a transport failure is only shown to
                    // the user.
                    FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
                    FoodyBuddyApplication.hideProgressDialog();
                }
            };

    public PreferenceFilterMapper(Context context) {
        this.context = context;
    }

    /**
     * The token is the one the caller passes.
     */
    public void PreferenceDish(PreferenceListener preferenceListener, String token) {
        this.preferenceListener = preferenceListener;
        FoodyBuddyApplication.showProgressDialog(context.getString(R.string.loading_string));
        SetUpRetrofit.createService(context, FoodyServices.class).getPreferences(token).enqueue(preferenceFilterResponseCallback);
    }
}

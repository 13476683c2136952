/*
 * Posts a foody's cuisine and preference choices to the server and notifies a listener on success.
 * The constructor keeps a context and a Preferences built from it. saveFoodyPrefs records the
 * listener, shows a loading dialog from the current activity, and enqueues the request with the
 * stored access token. The private callback closes the dialog first, so it is gone whatever the
 * outcome, and then either calls the listener or shows the error text.
 */
package com.dortarel.chefbuddy.mappers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.responses.GenericResponse;
import com.dortarel.chefbuddy.retrofit.services.FoodyServices;
import com.dortarel.chefbuddy.utils.CustomLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SaveFoodyPreferencesMapper {

    private Context mContext;
    private Preferences preferences;
    private SaveFoodyPreferencesListener saveFoodyPreferencesListener;

    /**
     * Only the annotation rules out a null context. Preferences is built once here and reused for
     * every save.
     */
    public SaveFoodyPreferencesMapper(@NonNull Context context) {
        this.mContext = context;
        preferences = new Preferences(mContext);
    }

    /**
     * Posts the foody preferences with the stored access token. additionalPreferences travels
     * as a single string.
     */
    public void saveFoodyPrefs(SaveFoodyPreferencesListener listener, String regularLookOutOthersText, String additionalPreferencesOthersText, String cuisineIds, String regularLookOuts, String additionalPreferences) {
        this.saveFoodyPreferencesListener = listener;
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.loading_string));
        // After the token, the five strings go in the order regularLookOutOthersText,
        // additionalPreferencesOthersText, cuisineIds, regularLookOuts, additionalPreferences.
        // They are all strings, so swapping two arguments would still compile but would send the
        // wrong values.
        SetUpRetrofit
                .createService(mContext, FoodyServices.class)
                .postFoodyPreferences(preferences.getAccessToken(), regularLookOutOthersText, additionalPreferencesOthersText, cuisineIds, regularLookOuts, additionalPreferences)
                .enqueue(callback);
    }

    private Callback<GenericResponse> callback = new Callback<GenericResponse>() {
        @Override
        public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            // Only a successful HTTP status notifies the listener. An error status is shown to
            // the user, and a transport failure skips the listener as well.
            if (response.isSuccessful()) {
                saveFoodyPreferencesListener.onSuccess();
            } else {
                FoodyBuddyApplication.showRetrofitErrorResponse(response.message());
            }
        }

        @Override
        public void onFailure(Call<GenericResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            // The failure path logs both the Throwable and its message before showing the message
            // to the user.
            CustomLog.e("Sam >>>", "exception : " + t);
            CustomLog.e("Sam >>>", "exception : " + t.getMessage());
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };


    public interface SaveFoodyPreferencesListener {
        void onSuccess();
    }
}

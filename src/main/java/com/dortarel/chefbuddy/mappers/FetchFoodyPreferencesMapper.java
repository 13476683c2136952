/*
 * The constructor builds one Preferences object from the given context, and fetchData reads the
 * access token from it when the request is sent. fetchData stores the listener and then enqueues
 * the shared callback. A successful HTTP reply passes only the body's data to onSuccess. An error
 * reply or a network failure calls onFaliure, and a network failure also logs the throwable and
 * shows its message first.
 */
package com.dortarel.chefbuddy.mappers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.responses.FoodySavedPreferences;
import com.dortarel.chefbuddy.retrofit.responses.FoodySavedPreferencesData;
import com.dortarel.chefbuddy.retrofit.services.FoodyServices;
import com.dortarel.chefbuddy.utils.CustomLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the saved foody preferences for a foody and reports either the data or a bare failure.
 */
public class FetchFoodyPreferencesMapper 
{

    private Context mContext;
    private FoodyPreferencesListener foodyPreferencesListener;
    /**
     * Created once in the constructor; the token is read from it at each fetchData call, not at
     * construction.
     */
    private Preferences preferences;

    public FetchFoodyPreferencesMapper(@NonNull Context context) 
    {
        this.mContext = context;
        preferences = new Preferences(mContext);
    }

    private Callback<FoodySavedPreferences> callback = new Callback<FoodySavedPreferences>()
    {
        @Override
        public void onResponse(Call<FoodySavedPreferences> call, Response<FoodySavedPreferences> response)
        {
            FoodyBuddyApplication.hideProgressDialog();

            if (response.isSuccessful())
            {
                // Only getData() of the body is handed on, exactly as it comes back.
                foodyPreferencesListener.onSuccess(response.body().getData());
            } 
            else
            {
                // HTTP error replies show nothing to the user; only the listener hears of them.
                foodyPreferencesListener.onFaliure();
            }
        }

        @Override
        public void onFailure(final Call<FoodySavedPreferences> call, final Throwable t)
        {
            FoodyBuddyApplication.hideProgressDialog();
            // Logs the throwable itself and then its message, under the same tag.
            CustomLog.e("Alex >>>","exception : "+t);
            CustomLog.e("Alex >>>","exception : "+t.getMessage());
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
            // Called after the message is shown, so the listener runs for both failure kinds.
            foodyPreferencesListener.onFaliure();
        }
    };


    public void fetchData(FoodyPreferencesListener foodyPreferencesListener,  String foodyId)
    {
        this.foodyPreferencesListener = foodyPreferencesListener;

        FoodyServices services = SetUpRetrofit.createService(mContext, FoodyServices.class);

        // The access token is sent first, then the foody id.
        Call<FoodySavedPreferences> call = services.getFoodyPrefs(preferences.getAccessToken(), foodyId);

        call.enqueue(callback);
    }

    public interface FoodyPreferencesListener 
    {
        void onSuccess(FoodySavedPreferencesData foodyPreferencesData);

        void onFaliure();
    }
}

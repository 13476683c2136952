/*
 * Fetches the metadata for foody preferences with the stored access token and passes the data part
 * of the body to the listener. An error status still calls onSuccess, but with a newly constructed
 * FoodyPreferencesData, so the caller receives an object in both HTTP cases. Only a network
 * failure skips the listener; it logs the throwable and shows an error instead.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.responses.FoodyPreferencesData;
import com.dortarel.chefbuddy.retrofit.responses.FoodyPreferencesMetadata;
import com.dortarel.chefbuddy.retrofit.services.FoodyServices;
import com.dortarel.chefbuddy.utils.CustomLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FoodyPreferencesMetadataMapper {
    private Context mContext;
    private Preferences preferences;
    private FoodyPreferencesMetadataListener foodyPreferencesMetadataListener;

    public FoodyPreferencesMetadataMapper(@NonNull Context mContext) {
        this.mContext = mContext;
        preferences = new Preferences(mContext);
    }

    /**
     * No dialog is shown here, but both callback paths hide one, so a dialog the caller shows
     * before fetchData is dismissed when the call ends.
     */
    public void fetchData(FoodyPreferencesMetadataListener foodyPreferencesMetadataListener) {
        this.foodyPreferencesMetadataListener = foodyPreferencesMetadataListener;
        SetUpRetrofit.createService(mContext, FoodyServices.class)
                .getPrefsMetaData(preferences.getAccessToken())
                .enqueue(callback);
    }

    private Callback<FoodyPreferencesMetadata> callback = new Callback<FoodyPreferencesMetadata>() {
        @Override
        public void onResponse(Call<FoodyPreferencesMetadata> call, Response<FoodyPreferencesMetadata> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if (response.isSuccessful()) {
                // Only the data part is passed on; the wrapper from the body is dropped.
                foodyPreferencesMetadataListener.onSuccess(response.body().getData());
            }else{
                // An empty object stands in for the data, so the listener is still called when the
                // status is an error.
                foodyPreferencesMetadataListener.onSuccess(new FoodyPreferencesData());
            }
        }

        @Override
        public void onFailure(Call<FoodyPreferencesMetadata> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            CustomLog.e("Tester >>>", "exception : " + t);
            CustomLog.e("Tester >>>", "exception : " + t.getMessage());
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };

    public interface FoodyPreferencesMetadataListener {
        void onSuccess(FoodyPreferencesData foodyPreferencesData);
    }
}

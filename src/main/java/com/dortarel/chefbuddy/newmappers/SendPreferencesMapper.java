/*
 * sendPreferences shows a loading dialog, builds a call on FoodyServices with the access token the
 * caller supplies, and queues it. preferenceFilterResponseCallback passes the body to the stored
 * listener on an HTTP success. Otherwise it shows the HTTP reason phrase as a toast. On a
 * transport failure it shows the throwable's message. It closes the dialog after each case. Both
 * the listener field and the callback are public, so other code can read or replace them between
 * calls.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.responses.SendPreferencesResponse;
import com.dortarel.chefbuddy.retrofit.services.FoodyServices;

import java.text.ParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a user's dish type, time slot and default servings preferences and passes the reply to
 * the listener.
 */
public class SendPreferencesMapper {


    public interface SendPreferencesListner {

        void onSuccess(SendPreferencesResponse preferencesResponse);
    }

    public SendPreferencesListner listner;
    private Context context;


    public SendPreferencesMapper(Context ctx) {
        this.context = ctx;
    }

    /**
     * preferenceId must not be null, because equals is called on it. accessToken is used as given, not
     * read from Preferences.
     */
    public void sendPreferences(SendPreferencesListner listner, String accessToken, String preferenceId, String dishType, String timeSlots, String defaultServings) throws ParseException {
        // The listener is stored before the call is queued so the callback can reach it; a later
        // call replaces it.
        this.listner = listner;


        FoodyBuddyApplication.showProgressDialog(context.getString(R.string.loading_string));
        FoodyServices apiService = SetUpRetrofit.createService(context, FoodyServices.class);
        Call<SendPreferencesResponse> call;
        // A preference id of "0" is sent as no id
        if (preferenceId.equals("0")) {
            // For example, id "0" puts null in the id slot, while "15" is sent as "15". The
            // comparison is exact, so "00" is sent as it is.
            call = apiService.sendPreferences(accessToken, null, dishType, timeSlots, defaultServings);

        } else {
            call = apiService.sendPreferences(accessToken, preferenceId, dishType, timeSlots, defaultServings);
        }
        call.enqueue(preferenceFilterResponseCallback);
    }


    /*------------------------- Preference Filter  -----------------------------*/

    public Callback<SendPreferencesResponse> preferenceFilterResponseCallback = new Callback<SendPreferencesResponse>() {
        @Override
        public void onResponse(Call<SendPreferencesResponse> call, Response<SendPreferencesResponse> response) {
            if (response.isSuccessful()) {
                SendPreferencesResponse preferencesResponse = response.body();
                // The body is passed on as received, without checking its contents.
                listner.onSuccess(preferencesResponse);
            } else {
                FoodyBuddyApplication.showToast(response.message());
            }
            // The dialog closes after the listener returns, so the listener runs while the dialog
            // is still visible.
            FoodyBuddyApplication.hideProgressDialog();
        }

        @Override
        public void onFailure(Call<SendPreferencesResponse> call, Throwable t) {
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
            FoodyBuddyApplication.hideProgressDialog();
        }
    };
}

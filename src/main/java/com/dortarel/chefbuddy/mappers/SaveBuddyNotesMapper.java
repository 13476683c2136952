/*
 * Saves a buddy's address notes and preference notes on the server and tells a listener when the
 * save succeeds. The constructor keeps the context and builds Preferences from it. postData uses
 * both to enqueue the request with the stored access token. The private callback hides the
 * progress dialog, then either notifies the listener or shows the error text taken from the status
 * or from the exception.
 */
package com.dortarel.chefbuddy.mappers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.pojo.SaveBuddyNotesResponse;
import com.dortarel.chefbuddy.retrofit.services.BuddyServices;
import com.dortarel.chefbuddy.utils.CustomLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SaveBuddyNotesMapper {

    private Context mContext;
    private Preferences preferences;
    private SaveBuddyNotesListener saveBuddyNotesListener;

    /**
     * The same context serves both the Preferences lookup and the Retrofit service for every
     * request this mapper sends.
     */
    public SaveBuddyNotesMapper(@NonNull Context context) {
        this.mContext = context;
        preferences = new Preferences(mContext);
    }

    /**
     * The access token is read from preferences on each call, not once at construction. The four
     * values are sent in the order token, foodyId, addressNotes, preferenceNotes.
     */
    public void postData(SaveBuddyNotesListener listener, String foodyId, String addressNotes, String preferenceNotes) {
        this.saveBuddyNotesListener = listener;
        SetUpRetrofit
                .createService(mContext, BuddyServices.class)
                .saveBuddyNotes(preferences.getAccessToken(), foodyId, addressNotes, preferenceNotes)
                .enqueue(callback);
    }

    /**
     * The listener takes no arguments, so it learns only that the server accepted the note; an
     * error status is shown to the user instead. The response body is never read.
     */
    private Callback<SaveBuddyNotesResponse> callback = new Callback<SaveBuddyNotesResponse>() {
        @Override
        public void onResponse(Call<SaveBuddyNotesResponse> call, Response<SaveBuddyNotesResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if (response.isSuccessful()) {
                saveBuddyNotesListener.onSuccess();
            } else {
                FoodyBuddyApplication.showRetrofitErrorResponse(response.message());
            }
        }

        @Override
        public void onFailure(Call<SaveBuddyNotesResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            // The Throwable itself is logged as well as its message. This keeps the exception
            // class in the log when getMessage returns null.
            CustomLog.e("Sam >>>", "exception : " + t);
            CustomLog.e("Sam >>>", "exception : " + t.getMessage());
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };

    public interface SaveBuddyNotesListener {
        void onSuccess();
    }
}

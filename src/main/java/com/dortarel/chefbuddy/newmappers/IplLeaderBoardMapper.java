/*
 * Requests leaderboard data with the stored access token and passes a successful body to the
 * listener. getLeaderBoardData sets the public listener field, shows a dialog with the stored
 * context's loading string and enqueues bookmarkResponseCallback. The callback hides the dialog
 * after it handles the reply, on both paths.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.responses.IplLeaderBoardResponse;
import com.dortarel.chefbuddy.retrofit.services.IplServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IplLeaderBoardMapper {

    private Context context;
    private Preferences preferences;

    public IplLeaderBoardMapper(Context context) {
        this.context = context;
        preferences = new Preferences(context);
    }

    public void getLeaderBoardData(iplLeaderBoardListener iplLeaderBoardListener) {
        this.iplLeaderBoardListener = iplLeaderBoardListener;
        FoodyBuddyApplication.showProgressDialog(context.getString(R.string.loading_string));
        IplServices service = SetUpRetrofit.createService(context, IplServices.class);
        service.getLeaderBoardData(preferences.getAccessToken()).enqueue(bookmarkResponseCallback);
    }

    public Callback<IplLeaderBoardResponse> bookmarkResponseCallback = new Callback<IplLeaderBoardResponse>() {
        @Override
        public void onResponse(Call<IplLeaderBoardResponse> call,
                               Response<IplLeaderBoardResponse> response) {
            // A non-2xx reply only shows a toast. The listener has only onSuccess, so it hears
            // nothing from HTTP errors or transport failures.
            if (response.isSuccessful())
                iplLeaderBoardListener.onSuccess(response.body());
           else
                FoodyBuddyApplication.showToast(response.message());
            // Because the dialog is hidden last, the listener's onSuccess runs while the dialog is
            // still on screen.
            FoodyBuddyApplication.hideProgressDialog();
        }

        @Override
        public void onFailure(Call<IplLeaderBoardResponse> call, Throwable t) {
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
            FoodyBuddyApplication.hideProgressDialog();
        }
    };


    /**
     * This field is public and reassigned on each call, so the latest caller's listener receives
     * any reply still pending.
     */
    public iplLeaderBoardListener iplLeaderBoardListener;

    public interface iplLeaderBoardListener {
        void onSuccess(IplLeaderBoardResponse leaderBoardResponse);
    }
}

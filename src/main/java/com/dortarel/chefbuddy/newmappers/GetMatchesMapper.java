/*
 * Fetches the scheduled match list over Retrofit and passes the parsed body to a listener supplied
 * by the caller. getMatches stores the listener, shows the app-wide progress dialog and enqueues
 * the request. matchesResponseCallback later hides the dialog and routes the outcome. The listener
 * is held in a field, so a second call made before the first reply arrives replaces it, and both
 * replies then reach the newer listener.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.responses.MatchesResponse;
import com.dortarel.chefbuddy.retrofit.services.IplServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetMatchesMapper {

    private Context context;
    private Preferences preferences;

    public GetMatchesMapper(Context context) {
        this.context = context;
        preferences = new Preferences(context);
    }

    private OnGetMatchesListener mOnGetMatchesListener;


    public void getMatches(OnGetMatchesListener mOnGetMatchesListener) {
        this.mOnGetMatchesListener = mOnGetMatchesListener;
        // The loading text is read through the application's current activity context, not through
        // the context held by this mapper.
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.loading_string));
        IplServices service = SetUpRetrofit.createService(context, IplServices.class);
        service.getScheduledMatches().enqueue(matchesResponseCallback);
    }

    public Callback<MatchesResponse> matchesResponseCallback = new Callback<MatchesResponse>() {
        @Override
        public void onResponse(Call<MatchesResponse> call,
                               Response<MatchesResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            // On a non-2xx reply only a toast with the HTTP message appears and neither listener
            // method runs, so onFailed reports transport failures only.
            if (response.isSuccessful())
                mOnGetMatchesListener.onSuccess(response.body());
           else
                FoodyBuddyApplication.showToast(response.message());
        }

        @Override
        public void onFailure(Call<MatchesResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
            // onFailed runs after the dialog is hidden and the error message is shown, so the
            // listener sees the UI already cleaned up.
            mOnGetMatchesListener.onFailed();

        }
    };


    public interface OnGetMatchesListener {
        void onSuccess(MatchesResponse mMatchesResponse);
        void onFailed();
    }
}

/*
 * Reports the result to an OnGenerateSpinScoreListener that is kept in a field read by the
 * callback. A 2xx body goes to onSuccess unchanged, with no flag inside it checked. An error
 * status shows the HTTP message as a toast and calls neither listener method. A network failure
 * shows an error and calls onFailed.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.responses.GenerateSpinScoreResponse;
import com.dortarel.chefbuddy.retrofit.services.IplServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Requests a spin score for the given spin id, sent with the stored access token.
 */
public class GenerateSpinScoreMapper {

    private Context context;
    private Preferences preferences;
    private OnGenerateSpinScoreListener mOnGenerateSpinScoreListener;
    public GenerateSpinScoreMapper(Context context){
        this.context = context;
        preferences = new Preferences(context);
    }

    /**
     * No dialog is shown here, but both callback paths hide one, so a dialog shown by the caller
     * is dismissed when the call ends.
     */
    public void generateSpin(String spinId, OnGenerateSpinScoreListener onGenerateSpinScoreListener){
        this.mOnGenerateSpinScoreListener = onGenerateSpinScoreListener;
        IplServices iplServices = SetUpRetrofit.createService(context, IplServices.class);
        iplServices.generateSpinScore(preferences.getAccessToken(), spinId).enqueue(spinScoreResponseCallback);
    }

    public Callback<GenerateSpinScoreResponse> spinScoreResponseCallback = new Callback<GenerateSpinScoreResponse>() {
        @Override
        public void onResponse(Call<GenerateSpinScoreResponse> call, Response<GenerateSpinScoreResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if(response.isSuccessful()){
                GenerateSpinScoreResponse generateSpinScoreResponse = response.body();
                mOnGenerateSpinScoreListener.onSuccess(generateSpinScoreResponse);
            }else{
                // An error status gives no listener call, so onFailed reports only network
                // failures.
                FoodyBuddyApplication.showToast(response.message());
            }
        }

        @Override
        public void onFailure(Call<GenerateSpinScoreResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
            mOnGenerateSpinScoreListener.onFailed();
        }
    };

    public interface OnGenerateSpinScoreListener{
        void onSuccess(GenerateSpinScoreResponse generateSpinScoreResponse);
        void onFailed();
    }
}

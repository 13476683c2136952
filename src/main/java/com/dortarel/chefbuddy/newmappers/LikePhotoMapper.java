/*
 * Sends a like for a dish photo with the stored access token and, on HTTP success, echoes the
 * photo id, like id and list position back to the listener. likePhoto copies its arguments into
 * fields, shows a dialog and enqueues callback. The callback hides the dialog and uses the stored
 * fields. These fields are shared across calls, so overlapping calls report the latest arguments.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.responses.PhotoLikeResponse;
import com.dortarel.chefbuddy.retrofit.services.FeedServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LikePhotoMapper {
    private Context context;
    private LikePhotoListener listener;
    private Preferences preferences;
    private String photoId;
    private String succefulLikeId;
    private int position;

    public LikePhotoMapper(Context context) {
        this.context = context;
        preferences = new Preferences(context);
    }

    /**
     * The three values are kept only so onResponse can return them. A second call before the first
     * reply overwrites them, and both replies then carry the later values.
     */
    public void likePhoto(String photoId, String succefulLikeId, int position, LikePhotoListener listener) {
        this.listener = listener;
        this.photoId = photoId;
        this.succefulLikeId = succefulLikeId;
        this.position = position;

        FoodyBuddyApplication.showProgressDialog(context.getString(R.string.loading_string));
        SetUpRetrofit.createService(context, FeedServices.class)
                .likeDishPhoto
                        (preferences.getAccessToken(), photoId, succefulLikeId).
                enqueue(callback);
    }

    private Callback<PhotoLikeResponse> callback = new Callback<PhotoLikeResponse>() {
        @Override
        public void onResponse(Call<PhotoLikeResponse> call,
                               Response<PhotoLikeResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if (response.isSuccessful()) {
                // The response body is not read; an HTTP success alone triggers the echo of the
                // stored values.
                listener.onSuccess(photoId, succefulLikeId, position);
            } else {
                // This toast uses the overload that takes this mapper's context rather than the
                // app-wide one.
                FoodyBuddyApplication.showToast(context, response.message());
            }
        }

        @Override
        public void onFailure(Call<PhotoLikeResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            // A transport failure shows the error but calls no listener method.
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };

    public interface LikePhotoListener {
        void onSuccess(String photoId, String likeId, int position);
    }
}

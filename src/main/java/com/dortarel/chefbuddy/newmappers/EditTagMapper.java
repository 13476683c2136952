/*
 * Sends an edit of a photo's name, tag id and description through UserServices and returns the
 * updated image to the listener. changeTag stores the listener, shows the progress dialog and
 * enqueues callback. The callback hides the dialog and, when the reply holds a gallery, passes its
 * first entry to onSuccess. Otherwise it shows the HTTP message. The listener has no failure
 * method.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.gson.ImageData;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.responses.EditTagResponse;
import com.dortarel.chefbuddy.retrofit.services.UserServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Updates the name, tag id and description of an uploaded photo.
 */
public class EditTagMapper {
    private Context context;
    private Preferences preferences;
    private EditTagListener listener;
    private String photoId, dishName, descriptionDish;

    public EditTagMapper(Context context) {
        this.context = context;
        preferences = new Preferences(context);
    }

    public void changeTag(String photoId, String dishName, String tagId, String descriptionDish, EditTagListener listener) {
        this.listener = listener;
        this.photoId = photoId;
        this.dishName = dishName;
        this.descriptionDish = descriptionDish;
        FoodyBuddyApplication.showProgressDialog(context.getString(R.string.loading_string));
        // The service takes its arguments in a different order from changeTag (name, tag id,
        // description, then photo id), so changes must keep both orders aligned.
        SetUpRetrofit.createService(context, UserServices.class).editImageTag(preferences.getAccessToken(),
                dishName, tagId, descriptionDish, photoId)
                .enqueue(callback);
    }

    private Callback<EditTagResponse> callback = new Callback<EditTagResponse>() {
        @Override
        public void onResponse(Call<EditTagResponse> call, Response<EditTagResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            // Each level is null-checked before the next is read, so a missing body, data or
            // gallery, or an empty gallery, falls to the toast branch instead of throwing. Only
            // the first gallery item is used.
            if (response.isSuccessful() && response.body() != null && response.body().getData() != null &&
                    response.body().getData().getGallery() != null && !response.body().getData().getGallery().isEmpty()) {
                listener.onSuccess(response.body().getData().getGallery().get(0));
            } else {
                // This branch also covers a successful HTTP status with no gallery, in which case
                // the toast shows that status's message.
                FoodyBuddyApplication.showToast(context, response.message());
            }
        }

        @Override
        public void onFailure(Call<EditTagResponse> call, Throwable t) {
            // No listener method runs on a network failure; only the dialog is hidden and the
            // error is shown.
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };

    public interface EditTagListener {
        void onSuccess(ImageData imageData);
    }
}

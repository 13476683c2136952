/*
 * Sends a dish thumbnail change through BuddyServices and reports the server's reply to a
 * listener. addThumbImage stores the listener, shows a progress dialog, builds one of two
 * saveThumbnail calls depending on tagId and enqueues it on addImageResponseCallback. That
 * callback hides the dialog on every outcome. The class holds no context or token of its own; both
 * arrive with each call.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.responses.AddDishThumbResponse;
import com.dortarel.chefbuddy.retrofit.services.BuddyServices;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Saves a dish thumbnail in one of two ways. With a tagId it sends a multipart upload
 * carrying an image file. When tagId is null it sends a request with only the token and ids,
 * and no file.
 */
public class ChangeDishThumbMapper {
    private OnChangeDishListener onChangeDishListener;

    public interface OnChangeDishListener {
        void onSuccess(AddDishThumbResponse addDishThumbResponse, String carouselItemId, String dishid);
    }

    public void addThumbImage(Context context, String token, String imagePath, String dishId, String tagId,
                              String dishName, String description, String thumbId, OnChangeDishListener onChangeDishListener) {
        this.onChangeDishListener = onChangeDishListener;
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.adding_image_string));

        // The token is wrapped as a multipart body here for the upload path, while the plain path
        // below passes the raw string.
        RequestBody tokenRB = RequestBody.create(MediaType.parse("multipart/form-data"), token);

        Call<AddDishThumbResponse> thumbResponseCall;
        BuddyServices buddyServices = SetUpRetrofit.createService(context, BuddyServices.class);
        // A non-null tagId selects the multipart path. imagePath must then be non-null, since
        // new File throws on null.
        if (tagId != null) {
            RequestBody nameRB = RequestBody.create(MediaType.parse("multipart/form-data"), dishName);
            RequestBody dishIdRB = RequestBody.create(MediaType.parse("multipart/form-data"), dishId);
            RequestBody.create(MediaType.parse("multipart/form-data"), thumbId);
            RequestBody descriptionRB = RequestBody.create(MediaType.parse("multipart/form-data"), description);

            File file = new File(imagePath);

            // The image goes in a form part named gallery, with the file's own name as the
            // filename, so a file at /x/pic.jpg is uploaded as pic.jpg.
            RequestBody mFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("gallery", file.getName(), mFile);

            // tagId is sent as its own text part alongside the image.
            RequestBody tagIdRB = RequestBody.create(MediaType.parse("multipart/form-data"), tagId);

            thumbResponseCall = buddyServices.saveThumbnail(tokenRB, fileToUpload, dishIdRB, tagIdRB, nameRB, descriptionRB);
        } else {
            // This path sends token, thumbId and dishId as plain values, with no dish name,
            // description or file.
            thumbResponseCall = buddyServices.saveThumbnail(token, thumbId, dishId);
        }
        thumbResponseCall.enqueue(addImageResponseCallback);
    }

    /**
     * For any 2xx reply the listener gets the body plus two empty strings for the carousel item
     * and dish ids. A non-2xx reply only shows a toast with the HTTP status message, and a failure
     * only shows the error message.
     */
    public Callback<AddDishThumbResponse> addImageResponseCallback = new Callback<AddDishThumbResponse>() {
        @Override
        public void onFailure(Call<AddDishThumbResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }

        @Override
        public void onResponse(Call<AddDishThumbResponse> call, Response<AddDishThumbResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if (response.isSuccessful()) {
                onChangeDishListener.onSuccess(response.body(), "", "");
            } else {
                FoodyBuddyApplication.showToast(response.message());
            }
        }
    };

}

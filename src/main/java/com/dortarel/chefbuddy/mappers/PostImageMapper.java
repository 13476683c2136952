/*
 * Uploads a dish image and its text fields as one multipart request, then passes the server's
 * reply to a listener. addImage stores the listener, shows a progress dialog, builds one text part
 * per field and one file part, and picks an endpoint overload based on whether a tag id was given.
 * It then enqueues addImageResponseCallback, which hides the dialog and hands a successful body to
 * the stored listener. An error status or a transport failure is shown to the user instead.
 */
package com.dortarel.chefbuddy.mappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.gson.AddImageResponse;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.services.UserServices;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostImageMapper {

    private OnPostImageListener mOnPostImageListener;

    /**
     * Uploads one file as multipart form data under the part name "gallery", along with text parts
     * built from token, dishName and description.
     */
    public void addImage(Context context, String token, String mediaUrlString, String dishName, String tagId, String description, OnPostImageListener listener){
        mOnPostImageListener = listener;
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.adding_image_string));
            Call<AddImageResponse> addImageResponseCall;
            // RequestBody.create throws on a null string, so token, dishName and description must not be
            // null. Only tagId may be null.
            RequestBody tokenBody = RequestBody.create(MediaType.parse("multipart/form-data"), token);
            RequestBody dishNameBody = RequestBody.create(MediaType.parse("multipart/form-data"), dishName);
            RequestBody descriptionBody = RequestBody.create(MediaType.parse("multipart/form-data"), description);

            // The path is wrapped as a File without checking that it exists. OkHttp reads the file
            // only when the request body is written, so a missing or unreadable file appears as a
            // failure of the enqueued call rather than as an exception here.
            File fileObj = new File(mediaUrlString);
            RequestBody foodData = RequestBody.create(MediaType.parse("multipart/form-data"), fileObj);
            // The file is sent under the form field "gallery". Its filename is the last path
            // segment, for example "dish.jpg" for "/storage/dish.jpg".
            MultipartBody.Part foodDataObj = MultipartBody.Part.createFormData("gallery", fileObj.getName(), foodData);

            UserServices userServices = SetUpRetrofit.createService(context, UserServices.class);
            // Without tagId the shorter overload is used, and it also leaves out the description
            // part.
            if (tagId != null) {
                RequestBody tagIdBody = RequestBody.create(MediaType.parse("multipart/form-data"), tagId);
                addImageResponseCall = userServices.addImage(tokenBody, dishNameBody, tagIdBody, descriptionBody, foodDataObj);
            } else {
                addImageResponseCall = userServices.addImage(tokenBody, dishNameBody, foodDataObj);
            }
            addImageResponseCall.enqueue(addImageResponseCallback);

    }

    public Callback<AddImageResponse> addImageResponseCallback = new Callback<AddImageResponse>() {
        @Override
        public void onResponse(Call<AddImageResponse> call, Response<AddImageResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if (response.isSuccessful()) {
                // postId and status are always passed as empty strings, so the listener gets its
                // data only from the body.
                mOnPostImageListener.onSuccess(response.body(), "", "");
            } else {
                FoodyBuddyApplication.showToast(response.message());
            }
        }

        @Override
        public void onFailure(Call<AddImageResponse> call, Throwable t) {
            // The dialog is closed before the error is shown, so a failed upload leaves no dialog
            // on screen.
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };

    public interface OnPostImageListener {
        void onSuccess(AddImageResponse response, String postId, String status);
    }
}

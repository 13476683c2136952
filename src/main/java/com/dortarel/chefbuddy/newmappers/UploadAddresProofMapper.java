/*
 * Uploads one image file as either an address proof or an ID proof in a multipart request, over a
 * Retrofit service built with a longer timeout. uploadImage records the listener and the proof
 * kind in fields, wraps the token and the file as form-data bodies, builds both named parts from
 * the same file, and sends only the part that matches the flag. The callback hides the progress
 * dialog on every outcome. Success passes the body with empty description and id strings, a
 * non-success status only shows a toast, and a transport failure reports the stored proof kind
 * through onFailure.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.responses.UploadAddressProofResponse;
import com.dortarel.chefbuddy.retrofit.services.UserServices;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps no Preferences. The access token and the context are given per upload.
 */
public class UploadAddresProofMapper {

    private OnPostImageListener mOnPostImageListener;
    private boolean isAddres;

    /**
     * The listener and the flag are instance state read later by the callback. If two uploads
     * start on one instance before the first finishes, both report to the second caller with the
     * second flag.
     */
    public void uploadImage(Context context, String token, String file,boolean isAddress, OnPostImageListener onPostImageListener) {
        this.mOnPostImageListener = onPostImageListener;
        this.isAddres = isAddress;

        CustomLog.e("Sam >>>", "Image :  " + file);
        // The token and the file are both sent as multipart/form-data bodies.
        final RequestBody tokenBody = RequestBody.create(MediaType.parse("multipart/form-data"), token);

        File imageFile = new File(file);
        final RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
        // The form field name decides which proof the server receives: with isAddress true the
        // file goes as address_proof, otherwise as id_proof. The filename sent is the last path
        // segment, so "/sdcard/a/proof.jpg" goes as "proof.jpg".
        MultipartBody.Part addressProofPart = MultipartBody.Part.createFormData("address_proof", imageFile.getName(), requestFile);
        MultipartBody.Part idProofPart = MultipartBody.Part.createFormData("id_proof", imageFile.getName(), requestFile);
        UserServices addImageService = SetUpRetrofit.createServiceLongerTimeout(context, UserServices.class);
        Call<UploadAddressProofResponse> addImageServiceCall;
        if(isAddress) {
            addImageServiceCall = addImageService.uploadProof(tokenBody,addressProofPart);
        }else{
            addImageServiceCall = addImageService.uploadProof(tokenBody,idProofPart);
        }
        addImageServiceCall.enqueue(addImageResponseCallback);
    }

    public interface OnPostImageListener {
        public void onSuccess(UploadAddressProofResponse uploadAddressProofResponse,String description,String id);
        /**
         * Receives the flag saved by uploadImage, so the caller can tell whether an address upload
         * or an ID upload failed.
         */
        public void onFailure(boolean isAddres);
    }

    public Callback<UploadAddressProofResponse> addImageResponseCallback = new Callback<UploadAddressProofResponse>() {
        @Override
        public void onResponse(Call<UploadAddressProofResponse> call, Response<UploadAddressProofResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if (response.isSuccessful()) {
                mOnPostImageListener.onSuccess(response.body(), "","");
            } else {
                FoodyBuddyApplication.showToast(response.message());
            }
        }

        @Override
        public void onFailure(Call<UploadAddressProofResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
            mOnPostImageListener.onFailure(isAddres);
        }
    };
}

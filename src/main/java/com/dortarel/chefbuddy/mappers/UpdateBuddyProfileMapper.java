/*
 * Sends a user's edited profile as one multipart request, including optional new profile and cover
 * images, and passes the reply to a listener. updateProfile stores the listener. Only when a
 * connection is present does it turn each UserProfile field into a text or file part, show a wait
 * dialog, and enqueue callBack. Optional parts that stay null are handed to the service as null,
 * and Retrofit leaves null parts out of the request. The callback hides the dialog and then either
 * passes a successful body on or shows the error message.
 */
package com.dortarel.chefbuddy.mappers;

import android.content.Context;
import android.text.TextUtils;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.gson.UserProfileResponse;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.services.UserServices;
import com.dortarel.chefbuddy.ui.BaseActivity;
import com.dortarel.chefbuddy.utils.UserProfile;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateBuddyProfileMapper {

    private OnUpdateProfileListener mOnUpdateProfileListener;

    public void updateProfile(Context context, UserProfile userProfile, OnUpdateProfileListener listener) {
        mOnUpdateProfileListener = listener;
        // When offline, nothing else happens: no dialog opens, no message is shown, and the
        // listener is not called.
        if (FoodyBuddyApplication.isConnectedToInterNet()) {
            Call<UserProfileResponse> updateProfileCall;

            // Token, name, info and email must not be null, because RequestBody.create throws on a
            // null string. The same applies to the two delete flags below.
            RequestBody tokenBody = RequestBody.create(MediaType.parse("multipart/form-data"), userProfile.getToken());
            RequestBody nameBody = RequestBody.create(MediaType.parse("multipart/form-data"), userProfile.getName());
            RequestBody infoBody = RequestBody.create(MediaType.parse("multipart/form-data"), userProfile.getInfo());
            RequestBody emailBody = RequestBody.create(MediaType.parse("multipart/form-data"), userProfile.getEmail());
            RequestBody hubIdBody = null;

            // A null hub id leaves the part out, but an empty hub id is still sent as an empty
            // part.
            if (userProfile.getHubId() != null) {
                hubIdBody = RequestBody.create(MediaType.parse("multipart/form-data"), userProfile.getHubId());
            }

            RequestBody changeReasonBody = null;
            // An empty change reason is treated like a missing one and left out of the request.
            if (userProfile.getChangeReason() != null && !TextUtils.isEmpty(userProfile.getChangeReason())) {
                changeReasonBody = RequestBody.create(MediaType.parse("multipart/form-data"), userProfile.getChangeReason());
            }
            // Both delete flags are always sent, whatever their values.
            RequestBody deleteProfileBody = RequestBody.create(MediaType.parse("multipart/form-data"), userProfile.getDeleteProfile());
            RequestBody deleteCoverBody = RequestBody.create(MediaType.parse("multipart/form-data"), userProfile.getDeleteCover());
            MultipartBody.Part profilePart = null;
            // A profile image is attached only when its path is non-empty. It uses the part name
            // "profile", and its filename is the last path segment, for example "me.jpg" for
            // "/storage/me.jpg".
            if (userProfile.getProfilePath() != null && !TextUtils.isEmpty(userProfile.getProfilePath())) {
                File fileObj = new File(userProfile.getProfilePath());
                RequestBody foodData = RequestBody.create(MediaType.parse("multipart/form-data"), fileObj);
                profilePart = MultipartBody.Part.createFormData("profile", fileObj.getName(), foodData);
            }
            MultipartBody.Part coverPart = null;
            // The cover image follows the same rule under the part name "cover". With neither path
            // set, both file parts are null and only text fields are sent.
            if (userProfile.getCoverPath() != null && !TextUtils.isEmpty(userProfile.getCoverPath())) {
                File fileObj = new File(userProfile.getCoverPath());
                RequestBody foodData = RequestBody.create(MediaType.parse("multipart/form-data"), fileObj);
                coverPart = MultipartBody.Part.createFormData("cover", fileObj.getName(), foodData);
            }

            // Every screen that updates the profile (Settings too) is a ui.BaseActivity, which holds
            // getFTString. The dialog opens only after every part is built, so an exception above
            // leaves no dialog showing.
            FoodyBuddyApplication.showProgressDialog(((BaseActivity) context).getFTString("dialog_please_wait", R.string.dialog_please_wait));

            UserServices userServices = SetUpRetrofit.createService(context, UserServices.class);
            // The arguments follow the service's order: token, name, info, email, hub id, change
            // reason, the two delete flags, then the profile and cover parts.
            updateProfileCall = userServices.updateProfile(tokenBody, nameBody, infoBody, emailBody, hubIdBody, changeReasonBody, deleteProfileBody, deleteCoverBody, profilePart, coverPart);

            updateProfileCall.enqueue(callBack);
        }
    }

    public Callback<UserProfileResponse> callBack = new Callback<UserProfileResponse>() {
        @Override
        public void onResponse(Call<UserProfileResponse> call, Response<UserProfileResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if (response.isSuccessful()) {
                // The two strings are always empty, so the updated profile data reaches the
                // listener only through the body.
                mOnUpdateProfileListener.onSuccess(response.body(), "", "");
            } else {
                FoodyBuddyApplication.showToast(response.message());
            }
        }

        @Override
        public void onFailure(Call<UserProfileResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };

    public interface OnUpdateProfileListener {
        void onSuccess(UserProfileResponse response, String msg, String userLoginStatus);
    }
}

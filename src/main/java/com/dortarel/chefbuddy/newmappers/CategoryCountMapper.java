package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.pojo.CategoryCount;
import com.dortarel.chefbuddy.retrofit.responses.CategoryCountResponse;
import com.dortarel.chefbuddy.retrofit.services.RequestServices;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches per-category counts for a hub. Every outcome ends in onSuccess, and failures
 * deliver an empty list. Callers therefore never get null and cannot tell an error from having no
 * categories.
 */
public class CategoryCountMapper {
    private Context context;
    private Preferences preferences;
    private CategoryCountListener mCategoryCountListener;

    public interface CategoryCountListener {
        void onSuccess(List<CategoryCount> categoryCountResponse);
    }

    public CategoryCountMapper(Context context) {
        this.context = context;
        preferences = new Preferences(context);
    }

    /**
     * hubId must not be null because toString is called on it. It is sent as its decimal
     * string, so 3 becomes "3".
     */
    public void fetchCategoryCounts(final Integer hubId, CategoryCountListener categoryCountListener) {
        this.mCategoryCountListener = categoryCountListener;
        FoodyBuddyApplication.showProgressDialog(context.getString(R.string.loading_string));
        SetUpRetrofit.createService(context, RequestServices.class)
                .getCategoryCounts(preferences.getAccessToken(), hubId.toString())
                .enqueue(callBack);
    }

    public Callback<CategoryCountResponse> callBack = new Callback<CategoryCountResponse>() {
        @Override
        public void onFailure(Call<CategoryCountResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            mCategoryCountListener.onSuccess(new ArrayList<>());
        }

        @Override
        public void onResponse(Call<CategoryCountResponse> call, Response<CategoryCountResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if (response.isSuccessful()) {
                // A true success flag with null data is treated the same as a failure: an empty
                // list.
                if (response.body().getSuccess() && (response.body().getData() != null)) {
                    mCategoryCountListener.onSuccess(response.body().getData());
                } else {
                    mCategoryCountListener.onSuccess(new ArrayList<>());
                }
            } else {
                mCategoryCountListener.onSuccess(new ArrayList<>());
            }
        }
    };
}

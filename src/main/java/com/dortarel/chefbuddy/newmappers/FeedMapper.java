/*
 * Loads one page of feed entries for a hub through FeedServices. fetchFeedList stores the
 * listener, shows the progress dialog and enqueues callback. The callback hides the dialog and
 * calls onSuccess with the list and page size only when the body holds a non-empty feed list. An
 * empty or missing list, an HTTP error or a network failure all call the same onError, so callers
 * cannot tell "no entries" from a failed request. The last two also show a message.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.pojo.Feed;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedFilters;
import com.dortarel.chefbuddy.retrofit.responses.FeedResponse;
import com.dortarel.chefbuddy.retrofit.services.FeedServices;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedMapper {

    public interface FeedListener {
        void onSuccess(List<Feed> feedList, int countPerPage);

        /**
         * Takes no argument, unlike DishListMapper's onError(boolean), so empty results and
         * failures look the same to the caller.
         */
        void onError();
    }

    private Preferences preferences;
    private Context mContext;
    private FeedListener feedListener;

    private Callback<FeedResponse> callback = new Callback<FeedResponse>() {
        @Override
        public void onResponse(Call<FeedResponse> call, Response<FeedResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if (response.isSuccessful()) {
                FeedResponse feedResponse = response.body();
                // Unlike the other mappers, a null body is guarded here and treated as an empty
                // feed.
                if (feedResponse != null && feedResponse.getFeedList() != null && feedResponse.getFeedList().size() > 0) {
                    feedListener.onSuccess(feedResponse.getFeedList(), feedResponse.getCountPerPage());
                } else {
                    feedListener.onError();
                }
            } else {
                // The listener is told before the toast with the HTTP message appears.
                feedListener.onError();
                FoodyBuddyApplication.showToast(response.message());
            }
        }

        @Override
        public void onFailure(Call<FeedResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            feedListener.onError();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };

    public FeedMapper(@NonNull Context mContext) {
        this.mContext = mContext;
        preferences = new Preferences(mContext);
    }

    public void fetchFeedList(FeedListener feedListener, Integer hubId, Integer page, SelectedFilters selectedFilters) {
        this.feedListener = feedListener;
        // The loading text comes from the current activity's context rather than mContext, so that
        // call must return a live context when the fetch starts.
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.loading_string).toString());
        // The feed uses its own filter string from getFeedFiltersJsonString. hubId and
        // page must be non-null, because they are unboxed through toString.
        SetUpRetrofit.createService(mContext, FeedServices.class).fetchFeed(preferences.getAccessToken(), hubId.toString(), page.toString(), selectedFilters.getFeedFiltersJsonString()).enqueue(callback);

    }

}

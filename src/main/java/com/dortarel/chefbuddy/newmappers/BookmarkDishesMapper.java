/*
 * Requests a page of bookmarks from the bookmark service and decides between success and error
 * before calling the listener. The constructor keeps the context and builds Preferences.
 * fetchDishList stores the listener, shows a progress dialog and enqueues the call. The callback
 * hides the dialog first and then classifies the reply. Each outcome, including a network failure,
 * ends in one listener call.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.pojo.BookmarkDishesData;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedFilters;
import com.dortarel.chefbuddy.retrofit.responses.BookmarkDishesResponse;
import com.dortarel.chefbuddy.retrofit.services.BookMarkService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches one page of the user's bookmarked dishes in a hub, narrowed by the given filters and
 * authorised with the stored access token.
 */
public class BookmarkDishesMapper {
    private Context mContext;
    private Preferences preferences;
    private BookmarkDisheListener bookmarkDisheListener;

    public BookmarkDishesMapper(@NonNull Context context) {
        mContext=context;
        preferences=new Preferences(context);
    }

    /**
     * hubId, page and selectedFilters must be non-null, since toString and
     * getFiltersJsonString are called on them. Numbers go out as strings, e.g. 2 becomes "2".
     */
    public void fetchDishList(BookmarkDisheListener bookmarkDisheListener,Integer hubId,Integer page, SelectedFilters selectedFilters){
        this.bookmarkDisheListener=bookmarkDisheListener;
        // The dialog string is resolved through the current activity's context, while mContext
        // only builds the service.
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.loading_string));

        SetUpRetrofit.createService(mContext, BookMarkService.class)
                .fetchBookmarkList(preferences.getAccessToken(),
                        hubId.toString(),
                        page.toString(),
                        selectedFilters.getFiltersJsonString()).enqueue(callback);
    }

    private Callback<BookmarkDishesResponse> callback = new Callback<BookmarkDishesResponse>() {
        @Override
        public void onResponse(Call<BookmarkDishesResponse> call, Response<BookmarkDishesResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();

            if (response.isSuccessful()) {
                BookmarkDishesResponse bookmarkDishesResponse = response.body();
                BookmarkDishesData bookmarkDishesData = bookmarkDishesResponse.getData();
                // onSuccess needs all four conditions: the success flag is true, data is present,
                // and the dish list is present and non-empty. An empty page, null data or a false
                // success flag all go to onError, so the caller cannot tell "no bookmarks" from a
                // rejected request.
                if (bookmarkDishesResponse.isSuccess() && bookmarkDishesData != null &&
                        bookmarkDishesData.getDishes() != null && bookmarkDishesData.getDishes().size() > 0) {
                    // pageSize is taken from the server's count per page, not from the size of the
                    // returned list.
                    bookmarkDisheListener.onSuccess(bookmarkDishesData.getDishes(),bookmarkDishesData.getCountPerPage());
                } else {
                    bookmarkDisheListener.onError();
                }
            } else {
                // An HTTP error both calls onError and shows the status message as a toast.
                bookmarkDisheListener.onError();
                FoodyBuddyApplication.showToast(response.message());
            }
        }

        @Override
        public void onFailure(Call<BookmarkDishesResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            // onError carries no detail; the user sees the reason only through
            // showRetrofitErrorResponse.
            bookmarkDisheListener.onError();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };

    public interface BookmarkDisheListener {
        void onSuccess(List<Dish> dishes,int pageSize);
        void onError();
    }
}

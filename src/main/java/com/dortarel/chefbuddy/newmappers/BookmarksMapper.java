/*
 * Sends a bookmark change for one dish to the foody service and passes the reply to a listener.
 * bookmarkDish stores the listener in a public field, shows a progress dialog and enqueues the
 * call. The callback reports the result and hides the dialog afterwards. The caller supplies both
 * the access token and the bookmark flag as strings.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.responses.BookmarkResponse;
import com.dortarel.chefbuddy.retrofit.services.FoodyServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Mapper class for adding dishes to bookmarks list
 */
public class BookmarksMapper {
    private Context context;
    public BookmarkListener bookmarkListener;
    public BookmarksMapper(Context context){
        this.context=context;
    }

    /**
     * isBookmarked is forwarded unchanged as a string; this method does not interpret it.
     */
    public void bookmarkDish(BookmarkListener bookmarkListener,String accessToken,String dishId,String isBookmarked){
        this.bookmarkListener=bookmarkListener;
        FoodyBuddyApplication.showProgressDialog(context.getString(R.string.loading_string));
        SetUpRetrofit.createService(context,FoodyServices.class).bookmarkDish(accessToken,dishId,isBookmarked).enqueue(bookmarkResponseCallback);
    }

    public Callback<BookmarkResponse> bookmarkResponseCallback = new Callback<BookmarkResponse>() {
        @Override
        public void onResponse(Call<BookmarkResponse> call, Response<BookmarkResponse> response) {
            if(response.isSuccessful()){
                    // Only a successful HTTP reply reaches the listener, and the body is handed on
                    // without checking any success flag inside it.
                    bookmarkListener.onSuccess(response.body());
            } else {
                FoodyBuddyApplication.showToast(response.message());
            }
            // The dialog is hidden after the listener or toast runs, which is the reverse of most
            // callbacks in this package.
            FoodyBuddyApplication.hideProgressDialog();
        }

        @Override
        public void onFailure(Call<BookmarkResponse> call, Throwable t) {
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
            FoodyBuddyApplication.hideProgressDialog();
        }
    };

    public interface BookmarkListener{
        void onSuccess(BookmarkResponse bookmarkResponse);
    }
}

/*
 * Sets the hide status of several menu dishes in one request and reports that status back once the
 * server replies. changeStatus stores the listener and status in fields, joins the dish ids into a
 * JSON-style array, shows a progress dialog and enqueues the call. The callback hides the dialog
 * on every outcome and then reads the stored status. The dish objects themselves are not changed
 * here, so any local update is left to the listener.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.db.operations.PendingOrderOperations;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;
import com.dortarel.chefbuddy.retrofit.responses.PhotoLikeResponse;
import com.dortarel.chefbuddy.retrofit.services.DishesServices;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeMenuHideStatusMapper {
    private Context mContext;
    private StatusChangeListener statusChangeListener;
    private String hideStatus;
    private Preferences preferences;
    private List<MenuDish> menuDishes;
    private PendingOrderOperations pendingOrderOperations;

    /**
     * A transport failure shows the error message without calling the listener.
     */
    private Callback<PhotoLikeResponse> callback = new Callback<PhotoLikeResponse>() {
        @Override
        public void onFailure(Call<PhotoLikeResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }

        @Override
        public void onResponse(Call<PhotoLikeResponse> call, Response<PhotoLikeResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();

            // Any 2xx reply counts as success without a check of a success flag in the body, and
            // the listener gets back the same status string the caller sent. Non-2xx replies end
            // with no listener call and no message.
            if (response.isSuccessful()) {
                statusChangeListener.onSuccess(hideStatus);
            }


        }
    };

    public ChangeMenuHideStatusMapper(@NonNull Context context) {
        this.mContext = context;
        this.preferences = new Preferences(context);
        pendingOrderOperations = new PendingOrderOperations(context);
    }

    public void changeStatus(StatusChangeListener statusChangeListener, List<MenuDish> menuDishes, String hideStatus) {
        this.statusChangeListener = statusChangeListener;
        this.hideStatus = hideStatus;
        this.menuDishes = menuDishes;

        // JSON array of the quoted dish ids
        final StringBuilder builder = new StringBuilder();
        builder.append("[");
        // Ids are quoted and comma-separated, so dishes with ids 4 and 9 give ["4","9"] and an
        // empty list gives [].
        for (int index = 0; index < menuDishes.size(); index++) {
            builder.append("\"" + menuDishes.get(index).getId() + "\"");
            if (index != menuDishes.size() - 1) {
                builder.append(",");
            }
        }
        builder.append("]");

        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.loading_string));
        SetUpRetrofit.createService(mContext, DishesServices.class)
                .changeHideStatus(preferences.getAccessToken(), builder.toString(), hideStatus)
                .enqueue(callback);
    }

    public interface StatusChangeListener {
        void onSuccess(String hideStatus);
    }
}

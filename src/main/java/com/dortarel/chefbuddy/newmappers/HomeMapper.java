/*
 * Fetches the pending-order count from the v2 host and saves any request list in the reply to the
 * local database. fetchData keeps the listener and order status in fields and enqueues callback.
 * On a successful body the listener is told first, then getRequestListener passes the requests to
 * RequestOperations. A failed or non-success reply gives the listener an empty
 * PendingOrdersCountResponse, and a transport failure calls onFailure.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.db.operations.PendingOrderOperations;
import com.dortarel.chefbuddy.db.operations.RequestOperations;
import com.dortarel.chefbuddy.retrofit.HostV2ApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.Request;
import com.dortarel.chefbuddy.retrofit.responses.PendingOrdersCountResponse;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeMapper {
    private Context mContext;
    private HomeListener homeListener;
    private Preferences preferences;
    private String orderStatus;
    private PendingOrderOperations pendingOrderOperations;
    private RequestOperations requestOperations;

    public HomeMapper(@NonNull Context context) {
        this.mContext = context;
        preferences = new Preferences(mContext);
        pendingOrderOperations = new PendingOrderOperations(mContext);
        requestOperations = new RequestOperations(mContext);
    }

    public void fetchData(HomeListener homeListener, String orderStatus) {
        this.homeListener = homeListener;
        this.orderStatus = orderStatus;
        // This request goes through HostV2ApiClient rather than SetUpRetrofit, so it uses that
        // client's base setup.
        HostV2ApiClient.getClient(mContext).create(TrendingImageService.class).
                getV2PendingOrderCount(preferences.getAccessToken()).enqueue(callback);
    }

    private Callback<PendingOrdersCountResponse> callback =
            new Callback<PendingOrdersCountResponse>() {
                @Override
                public void onResponse(Call<PendingOrdersCountResponse> call, Response<PendingOrdersCountResponse> response) {
                    // The && short-circuit reads body() only after isSuccessful, because a non-2xx
                    // reply has no parsed body.
                    if (response.isSuccessful() && response.body().getSuccess()) {
                        homeListener.onSuccess(response.body());
                        // Requests are saved only when the list is non-null and non-empty. The
                        // listener has already received the response before the save runs.
                        if (response.body().getData().getRequest() != null && !response.body().getData().getRequest().isEmpty()) {
                            getRequestListener.onSaveRequests(response.body().getData().getRequest());
                        }
                    } else {
                        // A non-2xx reply and a false success flag both give the listener an empty
                        // response object, so the listener cannot tell them apart.
                        homeListener.onSuccess(new PendingOrdersCountResponse());
                    }
                }

                @Override
                public void onFailure(Call<PendingOrdersCountResponse> call, Throwable t) {
                    // This class shows no dialog but hides one here; the listener is told of
                    // a transport failure.
                    FoodyBuddyApplication.hideProgressDialog();
                    FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
                    homeListener.onFailure();
                }
            };

    /**
     * A fixed inner listener, so saving requests needs no wiring from the caller.
     */
    private GetRequestListener getRequestListener = new GetRequestListener() {
        @Override
        public void onSaveRequests(List<Request> requests) {
            // The cast succeeds only if the parsed list is an ArrayList instance; any other List
            // type throws ClassCastException here.
            requestOperations.add((ArrayList<Request>) requests, "1");
        }
    };

    public interface HomeListener {
        void onSuccess(PendingOrdersCountResponse response);

        void onFailure();
    }

    public interface GetRequestListener {
        void onSaveRequests(List<Request> requests);
    }
}

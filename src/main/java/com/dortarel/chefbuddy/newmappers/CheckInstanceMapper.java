/*
 * Sends the ids of one list of dish instances to the server and, from the reply, routes a second
 * list back to one of the listener's methods. checkInstances builds a bracketed list of quoted
 * ids, stores the second list and the listener, and enqueues the call with a loading dialog shown.
 * The callback calls showDeleteDialog when the server returns a non-empty list and delete when it
 * returns none. An HTTP error, a false success flag or a transport failure calls errorOccured. The
 * second list is never inspected here, only handed back.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.pojo.DishInstanceData;
import com.dortarel.chefbuddy.retrofit.responses.CheckInstancesResponse;
import com.dortarel.chefbuddy.retrofit.services.DishesServices;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckInstanceMapper {
    private Context context;
    private Preferences preferences;
    private CheckInstanceListener checkInstanceListener;
    /**
     * Stored only so the callback can pass it back to the listener.
     */
    private ArrayList<DishInstanceData> allDeletedInstances;

    public CheckInstanceMapper(Context context) {
        this.context = context;
        preferences = new Preferences(context);
    }

    public void checkInstances(ArrayList<DishInstanceData> allInstances, ArrayList<DishInstanceData> allDeletedInstances, CheckInstanceListener checkInstanceListener) {
        this.allDeletedInstances = allDeletedInstances;
        this.checkInstanceListener = checkInstanceListener;
        FoodyBuddyApplication.showProgressDialog(context.getString(R.string.loading_string));
        DishesServices dishesServices = SetUpRetrofit.createService(context, DishesServices.class);
        // Builds a JSON-style array of quoted ids: ids a and b give ["a","b"], and an empty list
        // gives [].
        String ids = "[";
        for (int i = 0; i < allInstances.size(); i++) {
            ids = ids + "\"" + allInstances.get(i).getId() + "\"";
            // Skips the comma after the last id so that no trailing separator is sent.
            if (i != allInstances.size() - 1) {
                ids = ids + ",";
            }
        }
        ids += "]";
        Call<CheckInstancesResponse> call = dishesServices.checkInstanceData(preferences.getAccessToken(), ids);
        call.enqueue(callBack);
    }

    /**
     * One public callback is shared by every call on this mapper, so each reply reports to the
     * listener that was stored last.
     */
    public Callback<CheckInstancesResponse> callBack = new Callback<CheckInstancesResponse>() {
        @Override
        public void onResponse(Call<CheckInstancesResponse> call, Response<CheckInstancesResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if (response.isSuccessful() && response.body().getSuccess()) {
                // Null and empty data are treated alike and lead straight to delete.
                if (response.body().getData() != null && response.body().getData().size() > 0) {
                    checkInstanceListener.showDeleteDialog(response.body().getData(), allDeletedInstances);
                } else {
                    checkInstanceListener.delete(allDeletedInstances);
                }
            } else {
                checkInstanceListener.errorOccured();
            }
        }

        @Override
        public void onFailure(Call<CheckInstancesResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            // A transport failure takes the same errorOccured path as a rejected reply, and no
            // message is shown.
            checkInstanceListener.errorOccured();
        }
    };

    public interface CheckInstanceListener {
        void showDeleteDialog(List<DishInstanceData> dishDeteleInstances, ArrayList<DishInstanceData> allDeletedInstances);

        void delete(ArrayList<DishInstanceData> allDeletedInstances);

        void errorOccured();
    }
}

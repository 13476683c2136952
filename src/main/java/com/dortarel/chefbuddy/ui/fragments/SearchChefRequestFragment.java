/*
 * Searches for chefs available on request: the host passes a term to getSearchTerm, which clears
 * the old results and queries the server through Retrofit with the stored access token and hub id.
 * A successful, non-empty reply builds a new SearchChefRequestAdapter over the returned list,
 * while any other reply leaves the cleared list on screen. A progress dialog covers each call and
 * is hidden on both success and failure. getSearchTerm must come after onViewCreated, because the
 * request uses the preferences and RecyclerView set up there.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.SearchChefRequestAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.ChefDatum;
import com.dortarel.chefbuddy.retrofit.pojo.ChefRequestData;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchChefRequestFragment extends Fragment {

    private RecyclerView chefRecyclerView;
    private SearchChefRequestAdapter chefRequestAdapter;
    /**
     * Holds the same list object as the current adapter, so clearing it empties the shown rows.
     */
    private List<ChefDatum>chefData;
    private String search;
    private Preferences preferences;

    @Nullable
    @Override
    public View onCreateView(@NonNull  LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.search_dish_request_fragment_layout,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        chefRecyclerView = view.findViewById(R.id.dishes_recycler_view);
        initRecyclerView();
    }

    private void initRecyclerView(){
        if (getActivity() != null){
            LinearLayoutManager manager =
                    new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL,false);
            chefRecyclerView.setLayoutManager(manager);
            // preferences is only created while an activity is attached, and getRequestChefs reads
            // it without a check.
            preferences = new Preferences(getActivity());
        }
    }

    public void getSearchTerm(String s){
        // A null term is ignored; any other string, including an empty one, is sent as the search
        // query.
        if (s != null) {
            search = s;
            getRequestChefs(s);
        }
    }

    private void getRequestChefs(String search){
        // chefData is the same list the current adapter holds (assigned below). Clearing it and
        // notifying the adapter shows an empty list instead of the previous results, whatever
        // the reply.
        if (chefData != null) {
            chefData.clear();
            if (chefRequestAdapter != null)
                chefRequestAdapter.notifyDataSetChanged();
        }

        TrendingImageService apiService =
                TrendingImageApiClient.getClient(getActivity()).
                        create(TrendingImageService.class);
        Call<ChefRequestData> call = apiService.getChefsOnRequest(preferences.getAccessToken(),
                preferences.getHubID(),search);
        // Logs the full request URL before the call is queued.
        CustomLog.e("Chef Buddy",call.request().url().toString());
        FoodyBuddyApplication.showProgressDialog("Please wait...");
        call.enqueue(new Callback<ChefRequestData>() {
            @Override
            public void onResponse(Call<ChefRequestData> call, Response<ChefRequestData> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // An empty chef list is handled like a failed reply: chefData stays cleared and
                // the existing adapter is only refreshed.
                if (response.isSuccessful() && response.body() != null
                        && response.body().getSuccess() && response.body().getChefData() != null
                        && response.body().getChefData().size() > 0) {
                    chefData = response.body().getChefData();
                    chefRequestAdapter = new SearchChefRequestAdapter(chefData,
                            getActivity());
                    chefRecyclerView.setAdapter(chefRequestAdapter);
                } else {
                    if (chefRequestAdapter != null)
                        chefRequestAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ChefRequestData> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                // The toast is only shown while the fragment is still attached to an activity.
                if (getActivity() != null)
                    Toast.makeText(getActivity(),"Something went wrong",Toast.LENGTH_SHORT).show();
                if (t != null)
                    Log.e("Error Search Dish",t.toString());
            }
        });
    }
}

/*
 * Loads the user's buddy credit history from the server and lists the credit entries under fixed
 * challenge headings in a vertical RecyclerView. onViewCreated fills the headings, makes the
 * Preferences that holds the access token, sets up the list and only then sends the request,
 * because the request needs the token and the reply needs a configured list. The Retrofit callback
 * always dismisses the progress dialog first. It ignores replies once the fragment is detached,
 * and otherwise sets the adapter or shows the server's message, an error-body message or a generic
 * failure toast.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.BuddyCreditWonAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.BuddyCreditsHistoryData;
import com.dortarel.chefbuddy.retrofit.pojo.CreditHistory;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.gson.JsonObject;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The adapter exists only after a reply with at least one credit entry; the views are looked up in
 * onViewCreated.
 */
public class BuddyCreditsWonFragment extends Fragment {
    private RecyclerView recyclerView;
    private BuddyCreditWonAdapter adapter;
    private TextView title, desc;
    private Preferences preferences;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here (false); the fragment manager places the returned view into the
        // container.
        View view = inflater.inflate(R.layout.buddy_credits_fragment_layout, container ,false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        title = view.findViewById(R.id.title);
        desc = view.findViewById(R.id.desc);

        title.setText("CHALLENGE DETAILS");
        desc.setText("BUDDY CREDITS WON");

        // Preferences needs a Context and is only made while the fragment has an activity;
        // getBuddyCreditsWon reads the token from it.
        if (getActivity() != null){
            preferences = new Preferences(getActivity());
        }

        // The list is configured before the network call so the reply can attach an adapter
        // straight away.
        initRecyclerView(view);
        getBuddyCreditsWon();
    }

    /**
     * Gives the list a vertical, non-reversed linear layout; a RecyclerView with no layout manager
     * displays nothing.
     */
    private void initRecyclerView(View view){
        recyclerView = view.findViewById(R.id.credits_won_recycler_view);
        if (getActivity() != null){
            LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(llm);
        }
    }

    /**
     * Posts a JSON object whose only property is "token" to the history endpoint; the reply comes
     * back asynchronously through the callback on the main thread.
     */
    private void getBuddyCreditsWon(){
        TrendingImageService service = TrendingImageApiClient.getClient(getActivity()).create(TrendingImageService.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", preferences.getAccessToken());

        Call<BuddyCreditsHistoryData> call = service.getBuddyCreditsHistory(jsonObject);
        // Building the request with call.request() does not send it, which lets the URL be logged
        // before enqueue.
        CustomLog.e("Chef Buddy", call.request().url().toString());
        // Every callback path hides this dialog as its first step, so it never outlives the
        // request.
        FoodyBuddyApplication.showProgressDialog("Fetching Data...");
        call.enqueue(new Callback<BuddyCreditsHistoryData>() {
            @Override
            public void onResponse(Call<BuddyCreditsHistoryData> call, Response<BuddyCreditsHistoryData> response) {
                // Runs before the attachment check so a late reply still closes the dialog.
                FoodyBuddyApplication.hideProgressDialog();
                // getActivity() is null after detachment, leaving no Context for toasts or the
                // adapter, so the reply is dropped.
                if (getActivity() == null){
                    return;
                }
                if (response.isSuccessful()){
                    if (response.body().getSuccess() && response.body().getCreditHistoryData() != null){
                        // When the list is null or has size 0, no adapter is set and no message
                        // appears, so the list stays empty.
                        if (response.body().getCreditHistoryData().getCreditHistory() != null && response.body().getCreditHistoryData().getCreditHistory().size() > 0){
                            List<CreditHistory> adapterList = response.body().getCreditHistoryData().getCreditHistory();
                            if (getActivity() != null){
                                adapter = new BuddyCreditWonAdapter(adapterList, getActivity());
                                recyclerView.setAdapter(adapter);
                            }
                        }
                    }else{
                        // Reached on a 2xx reply whose success flag is false or whose history data
                        // is null; the server's message comes in the body.
                        try{
                            // Nothing is shown for a null message; an exception while reading the
                            // body is caught and its own text is toasted.
                            if (response.body().getMessage() != null){
                                Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }catch (Exception e){
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                            Log.e("Error JSON: ", e.getMessage());
                        }
                    }
                }else{
                    // Non-2xx reply: the raw error body is parsed as JSON to read its "message"
                    // field.
                    try{
                        // string() reads the OkHttp body stream to the end, so it can only be
                        // called once on this response.
                        JSONObject object = new JSONObject(response.errorBody().string());
                        // If "message" is missing, getString throws JSONException and the catch
                        // toasts that exception's message instead.
                        if (object.getString("message") != null){
                            Toast.makeText(getActivity(), object.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    }catch (Exception e){
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                        Log.e("Error JSON: ", e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<BuddyCreditsHistoryData> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                // onFailure covers network and conversion errors; the toast is skipped without an
                // activity, though the dialog was already hidden.
                if (getActivity() != null){
                    Toast.makeText(getActivity(),"Sorry, couldn't fetch data", Toast.LENGTH_SHORT).show();
                }
                if (t != null){
                    Log.e("Error Buddy Credits", t.toString());
                }
            }
        });
    }
}

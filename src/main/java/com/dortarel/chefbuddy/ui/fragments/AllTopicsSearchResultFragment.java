/*
 * Searches topics on a server as the user types and shows the matches in a list, or a no-results
 * panel with links for creating a topic. getSearchTerm is the entry point for each new term. Once
 * a term has at least three characters, its first three become baseSearchString, and only that
 * prefix is sent to the server, through getTopicTypes or, in bookmarked mode,
 * getBookMarkedTopicTypes. The returned list is cached, and later terms that still contain the
 * prefix are filtered from that cache on the device instead of being fetched again. Replies for a
 * prefix that is no longer current are dropped, and an empty or failed reply clears the prefix so
 * the next term fetches anew.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.TopicsSearchListAdapter;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.responses.TopicsSearchListData;
import com.dortarel.chefbuddy.retrofit.responses.TopicsSearchListResponse;
import com.dortarel.chefbuddy.retrofit.services.TopicsTSService;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllTopicsSearchResultFragment extends Fragment {

    private RecyclerView chefRecyclerView;
    private Preferences preferences;
    /**
     * topicTypeId is sent with every search request, and topicType picks the wording of the
     * no-results panel; both come from the fragment arguments when those exist.
     */
    private String topicTypeId, topicType = "";
    private TopicsSearchListAdapter topicsSearchListAdapter;
    /**
     * Holds the last non-empty server result for the current prefix; getSearchTerm filters this
     * list locally while the prefix stays valid.
     */
    private ArrayList<TopicsSearchListData> topicsSearchListDataArrayList = new ArrayList<>();
    /**
     * The latest term given to getSearchTerm; the response callbacks compare it with the fetched
     * prefix to tell whether the user kept typing while the request was pending.
     */
    private String search;
    private TextView createTopic, createTopicBottom, noResultHeader, noResultMsg;
    private LinearLayout atleastOneResultLayout, noResultsLayout;
    /**
     * In bookmarked mode the bookmarked endpoint is used, and the no-results panel is never made
     * visible by any of the paths below.
     */
    private boolean bookMarkedTopicsSearch = false;
    /**
     * Prefix of the last fetch; a length of exactly 3 is what getSearchTerm treats as a usable
     * cache, and it is cleared after an empty or failed reply.
     */
    private String baseSearchString = "";

    /**
     * Both create-topic links open the same screen; the activity check keeps Navigator from being
     * built on a detached or finishing activity.
     */
    private void onCreateTopicClicked(View view) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            Navigator navigator = new Navigator(getActivity());
            navigator.gotoCreateTopicActivity();
        }
    }

    private void onCreateTopicBottomClicked(View view) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            Navigator navigator = new Navigator(getActivity());
            navigator.gotoCreateTopicActivity();
        }
    }

    /**
     * Fetches the bookmarked topics of topicTypeId that match the three-character prefix, with the
     * stored access token, under a spinner dialog; apart from the endpoint, the handling is
     * identical to getTopicTypes.
     */
    private void getBookMarkedTopicTypes(String seachString) {
        TopicsTSService topicsTSService = NodeTSApiClient.getClient(getActivity()).create(TopicsTSService.class);

        Call<TopicsSearchListResponse> call = topicsTSService.seachBookMarkedTopics(preferences.getAccessToken(), topicTypeId, seachString);
        // Logs the full request URL at error level through CustomLog.
        CustomLog.e("Chef Buddy", call.request().url().toString());

        ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Fetching data...");
        pdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pdialog.show();

        // The dialog is dismissed on both success and failure, so every outcome closes it.
        call.enqueue(new Callback<TopicsSearchListResponse>() {
            @Override
            public void onResponse(Call<TopicsSearchListResponse> call, Response<TopicsSearchListResponse> response) {

                pdialog.dismiss();
                // Drops stale replies: if "pas" was sent and the user then typed "rice", the
                // prefix is now "ric", so the late "pas" result is ignored instead of overwriting
                // the newer search.
                if (!seachString.equals(baseSearchString)) return;

                // A reply counts as a hit only if HTTP succeeded, the body's own success flag is
                // set and the data list is non-empty; anything else falls to the empty branch.
                if (response != null && response.body() != null && response.isSuccessful() && response.body().isSuccess() && response.body().getData() != null && response.body().getData().size() > 0) {
                    topicsSearchListDataArrayList = response.body().getData();
                    // If the term grew while the request ran, for example fetched "pas" while
                    // search is now "pasta", getSearchTerm runs again and, with the prefix still
                    // valid, filters the new cache for "pasta" instead of showing every "pas"
                    // match.
                    if (!seachString.equals(search)) {
                        getSearchTerm(search);
                        return;
                    }

                    // A fresh adapter is built for every result set rather than updating the
                    // existing one.
                    topicsSearchListAdapter = new TopicsSearchListAdapter(getActivity());
                    topicsSearchListAdapter.addAll(topicsSearchListDataArrayList);
                    chefRecyclerView.setAdapter(topicsSearchListAdapter);

                    noResultsLayout.setVisibility(View.GONE);
                    atleastOneResultLayout.setVisibility(View.VISIBLE);
                } else {
                    // Clearing the prefix forces the next getSearchTerm call to fetch again rather
                    // than filter a cache that did not come from this prefix.
                    baseSearchString = "";
                    if (!bookMarkedTopicsSearch) {
                        noResultsLayout.setVisibility(View.VISIBLE);
                    }

                    atleastOneResultLayout.setVisibility(View.GONE);
                    // An empty adapter replaces the old one so rows from an earlier search
                    // disappear.
                    topicsSearchListAdapter = new TopicsSearchListAdapter(getActivity());
                    topicsSearchListAdapter.clear();
                    chefRecyclerView.setAdapter(topicsSearchListAdapter);
                }
            }

            @Override
            public void onFailure(Call<TopicsSearchListResponse> call, Throwable t) {
                pdialog.dismiss();
                // A failure for an outdated prefix is ignored in the same way as a stale success;
                // the toast is only shown while the fragment is attached.
                if (!seachString.equals(baseSearchString)) return;
                baseSearchString = "";
                if (!bookMarkedTopicsSearch) {
                    noResultsLayout.setVisibility(View.VISIBLE);
                }
                atleastOneResultLayout.setVisibility(View.GONE);
                CustomLog.e("Error fetching search results : ", t.toString());
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Error fetching search results : " + t.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Same request and reply handling as getBookMarkedTopicTypes, but through the general topic
     * search endpoint; getSearchTerm uses it when not in bookmarked mode.
     */
    private void getTopicTypes(String seachString) {
        TopicsTSService topicsTSService = NodeTSApiClient.getClient(getActivity()).create(TopicsTSService.class);

        Call<TopicsSearchListResponse> call = topicsTSService.seachForTopics(preferences.getAccessToken(), topicTypeId, seachString);
        CustomLog.e("Chef Buddy", call.request().url().toString());

        ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Fetching data...");
        pdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pdialog.show();

        call.enqueue(new Callback<TopicsSearchListResponse>() {
            @Override
            public void onResponse(Call<TopicsSearchListResponse> call, Response<TopicsSearchListResponse> response) {
                pdialog.dismiss();
                // Same stale-prefix check and grown-term handling as in the bookmarked variant.
                if (!seachString.equals(baseSearchString)) return;

                if (response != null && response.body() != null && response.isSuccessful() && response.body().isSuccess() && response.body().getData() != null && response.body().getData().size() > 0) {
                    topicsSearchListDataArrayList = response.body().getData();
                    if (!seachString.equals(search)) {
                        getSearchTerm(search);
                        return;
                    }

                    topicsSearchListAdapter = new TopicsSearchListAdapter(getActivity());
                    topicsSearchListAdapter.addAll(topicsSearchListDataArrayList);
                    chefRecyclerView.setAdapter(topicsSearchListAdapter);

                    noResultsLayout.setVisibility(View.GONE);
                    atleastOneResultLayout.setVisibility(View.VISIBLE);
                } else {
                    // Resets the prefix so the following term triggers a new fetch.
                    baseSearchString = "";
                    if (!bookMarkedTopicsSearch) {
                        noResultsLayout.setVisibility(View.VISIBLE);
                    }

                    atleastOneResultLayout.setVisibility(View.GONE);
                    topicsSearchListAdapter = new TopicsSearchListAdapter(getActivity());
                    topicsSearchListAdapter.clear();
                    chefRecyclerView.setAdapter(topicsSearchListAdapter);
                }
            }

            @Override
            public void onFailure(Call<TopicsSearchListResponse> call, Throwable t) {
                pdialog.dismiss();
                if (!seachString.equals(baseSearchString)) return;
                baseSearchString = "";
                if (!bookMarkedTopicsSearch) {
                    noResultsLayout.setVisibility(View.VISIBLE);
                }
                atleastOneResultLayout.setVisibility(View.GONE);
                CustomLog.e("Error fetching search results : ", t.toString());
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Error fetching search results : " + t.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sets a vertical list layout; preferences is created here as well, so without an attached
     * activity it stays null while the search methods still read the access token from it.
     */
    private void initRecyclerView() {
        if (getActivity() != null) {
            chefRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            preferences = new Preferences(getActivity());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments topicTypeId stays null and bookmarked mode stays off; a missing
        // bookmarked flag also defaults to false.
        if (getArguments() != null) {
            topicTypeId = getArguments().getString("topicTypeId");
            topicType = getArguments().getString("topicType");
            bookMarkedTopicsSearch = (getArguments().getBoolean("bookMarkedTopicsSearch", false));
        }

        CustomLog.e("Alex >>>", "topicTypeId : " + topicTypeId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.all_topics_search_result_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        chefRecyclerView = (RecyclerView) view.findViewById(R.id.dishes_recycler_view);
        atleastOneResultLayout = (LinearLayout) view.findViewById(R.id.atleastOneResultLayout);
        noResultsLayout = (LinearLayout) view.findViewById(R.id.noResultsLayout);
        createTopic = (TextView) view.findViewById(R.id.createTopic);
        createTopicBottom = (TextView) view.findViewById(R.id.createTopicBottom);
        noResultHeader = (TextView) view.findViewById(R.id.noResultHeader);
        noResultMsg = (TextView) view.findViewById(R.id.noResultMsg);

        // Only three topic types get tailored no-results wording; other values keep the texts from
        // the layout, and bookmarked mode skips this because its panel is never shown.
        if (!bookMarkedTopicsSearch) {
            if (topicType.equalsIgnoreCase("dishes_tag")) {
                noResultHeader.setText("Sorry ! No Such Dish found.");
                noResultMsg.setText("Create a new Discussion group for this Dish");
            } else if (topicType.equalsIgnoreCase("cooking_styles")) {
                noResultHeader.setText("Sorry ! No Such Cooking Style found.");
                noResultMsg.setText("Create a new Discussion group for this Cooking Style");
            } else if (topicType.equalsIgnoreCase("diets")) {
                noResultHeader.setText("Sorry ! No Such Diet found.");
                noResultMsg.setText("Create a new Discussion group for this Diet");
            }
        }

        createTopic.setOnClickListener(view1 -> onCreateTopicClicked(view1));

        createTopicBottom.setOnClickListener(view1 -> onCreateTopicBottomClicked(view1));

        initRecyclerView();
    }

    /**
     * Must run after onViewCreated, since both paths touch the list, the result panels and
     * preferences set up there. A null term is ignored.
     */
    public void getSearchTerm(String search) {
        if (search != null) {
            this.search = search;

            // The cache is usable when a three-character prefix was fetched and the term contains
            // it, for example prefix "pas" and term "pasta".
            if (baseSearchString != null && baseSearchString.length() == 3 && this.search.contains(baseSearchString)) {

                ArrayList<TopicsSearchListData> topicsSearchListDataArrayList_ = new ArrayList<>();

                for (TopicsSearchListData topicsSearchListData : topicsSearchListDataArrayList) {
                    // Case-insensitive substring match: for "past", a topic "Pasta Bake" is kept
                    // because "pasta bake" contains "past", while "Passion Fruit" is dropped.
                    if (topicsSearchListData.getTopic().toLowerCase().contains(this.search.toLowerCase())) {
                        topicsSearchListDataArrayList_.add(topicsSearchListData);
                    }
                }

                if (topicsSearchListDataArrayList_.size() > 0) {
                    topicsSearchListAdapter = new TopicsSearchListAdapter(getActivity());
                    topicsSearchListAdapter.addAll(topicsSearchListDataArrayList_);
                    chefRecyclerView.setAdapter(topicsSearchListAdapter);

                    noResultsLayout.setVisibility(View.GONE);
                    atleastOneResultLayout.setVisibility(View.VISIBLE);
                } else {
                    if (!bookMarkedTopicsSearch) {
                        noResultsLayout.setVisibility(View.VISIBLE);
                    }

                    atleastOneResultLayout.setVisibility(View.GONE);
                    topicsSearchListAdapter = new TopicsSearchListAdapter(getActivity());
                    topicsSearchListAdapter.clear();
                    chefRecyclerView.setAdapter(topicsSearchListAdapter);
                }
            } else {
                // A term shorter than three characters with no usable cache, such as "pa", changes
                // nothing on screen and sends no request.
                if (this.search != null && this.search.length() >= 3) {
                    baseSearchString = this.search.substring(0, 3);

                    // A request is only started while the activity is alive, because the API
                    // client and the progress dialog are built from it.
                    if (getActivity() != null && !getActivity().isFinishing()) {

                        if (!bookMarkedTopicsSearch) {
                            getTopicTypes(baseSearchString);
                        } else {
                            getBookMarkedTopicTypes(baseSearchString);
                        }

                    }
                }
            }
        }
    }
}

/*
 * Searches topics within one topic type and lists the matches, either all topics or only
 * bookmarked ones depending on an intent flag. Once the text reaches three characters, only those
 * first three are sent to the server. The returned list is kept in topicsSearchListDataArrayList,
 * and baseSearchString records the prefix it was fetched for. Later keystrokes whose text still
 * contains that prefix filter the held list locally instead of calling again. Callbacks drop
 * responses for a prefix that is no longer current, and an empty or failed response clears the
 * prefix so the next keystroke fetches anew.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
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

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchTopicTypeWiseResultsActivity extends BaseActivity {

    private ImageView closeIcon;
    private EditText searchEditText;
    private TextView cancelText;
    private RecyclerView chefRecyclerView;
    private TextView searchResultsHeader;
    private LinearLayout atleastOneResultLayout, createNewTopicLayout;
    private LinearLayout noResultsLayout;
    /**
     * topicId is sent with every search request; it stays null if the launching intent carried no
     * "TopicTypeId" extra.
     */
    private String search, topicId;
    /**
     * Holds the last non-empty server result for baseSearchString; local filtering always reads
     * from this list, not from the adapter.
     */
    private ArrayList<TopicsSearchListData> topicsSearchListDataArrayList = new ArrayList<>();
    private TopicsSearchListAdapter topicsSearchListAdapter;
    private String searchTerm = "";
    private Preferences preferences;
    private TextView createTopic, createTopicCenter;
    /**
     * Chooses between the bookmarked and the all-topics service call, and hides the create-topic
     * controls when true.
     */
    private boolean bookMarkedTopicsSearch = false;
    /**
     * Three-character prefix of the last server request, or empty when no usable result is held;
     * it decides between local filtering and a new request, and marks which response is current.
     */
    private String baseSearchString = "";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_topic_type_wise_results);
        if (getIntent() != null) {
            if (getIntent().hasExtra("TopicTypeId")) {
                topicId = getIntent().getStringExtra("TopicTypeId");
            }
            if (getIntent() != null && getIntent().hasExtra("bookMarkedTopicsSearch")) {
                bookMarkedTopicsSearch = getIntent().getBooleanExtra("bookMarkedTopicsSearch", false);
            }
        }
        // The extras must be read before this call, because initViews reads bookMarkedTopicsSearch
        // when it sets the create-topic visibility.
        initViews();
        setUpToolBar();
        setToolBarTitle("");
    }


    private void initViews() {
        closeIcon = findViewById(R.id.close_icon);
        searchEditText = findViewById(R.id.search_edit_text);
        searchEditText.requestFocus();
        cancelText = findViewById(R.id.cancel_text);
        searchResultsHeader = findViewById(R.id.searchResultsHeader);
        atleastOneResultLayout = findViewById(R.id.atleastOneResultLayout);
        createNewTopicLayout = findViewById(R.id.createNewTopicLayout);
        chefRecyclerView = findViewById(R.id.dishes_recycler_view);
        noResultsLayout = findViewById(R.id.noResultsLayout);
        createTopic = findViewById(R.id.createTopic);
        createTopicCenter = findViewById(R.id.createTopicCenter);
        // The cancel text starts hidden and is shown by the watcher only while the field holds
        // text.
        cancelText.setVisibility(View.GONE);
        searchResultsHeader.setVisibility(View.VISIBLE);
        chefRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        createTopic.setOnClickListener(view -> openCreateTopic(view));
        createTopicCenter.setOnClickListener(view -> openCreateTopicFromCenter(view));
        // Creating a topic is offered only in the general search; bookmark search hides both
        // create controls.
        if (bookMarkedTopicsSearch) {
            createNewTopicLayout.setVisibility(View.GONE);
            createTopic.setVisibility(View.GONE);
        } else {
            createNewTopicLayout.setVisibility(View.VISIBLE);
            createTopic.setVisibility(View.VISIBLE);
        }
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.toString().length() > 0) {
                    cancelText.setVisibility(View.VISIBLE);
                } else {
                    cancelText.setVisibility(View.GONE);
                }
                // Shorter text does nothing here: results and baseSearchString stay as they were,
                // so deleting back to two characters leaves the last list on screen.
                if (s != null && s.toString().length() >= 3) {
                    // While the text still contains the last server search prefix, filter the fetched results locally
                    if (baseSearchString != null && baseSearchString.length() == 3 && s.toString().contains(baseSearchString)) {
                        // The test above is contains, not startsWith, so after "pas" was fetched
                        // both "past" and "spas" filter locally; each topic is matched by
                        // case-insensitive contains on the whole typed text.
                        ArrayList<TopicsSearchListData> topicsSearchListDatas = new ArrayList<>();
                        for (TopicsSearchListData data : topicsSearchListDataArrayList) {
                            if (data.getTopic().toLowerCase().contains(s.toString().toLowerCase()))
                                topicsSearchListDatas.add(data);
                        }
                        // A fresh adapter is built on every keystroke; no match swaps in an empty
                        // adapter and shows the no-results layout.
                        if (topicsSearchListDatas.size() > 0) {
                            topicsSearchListAdapter = new TopicsSearchListAdapter(SearchTopicTypeWiseResultsActivity.this);
                            topicsSearchListAdapter.addAll(topicsSearchListDatas);
                            chefRecyclerView.setAdapter(topicsSearchListAdapter);
                            noResultsLayout.setVisibility(View.GONE);
                            atleastOneResultLayout.setVisibility(View.VISIBLE);
                        } else {
                            noResultsLayout.setVisibility(View.VISIBLE);
                            atleastOneResultLayout.setVisibility(View.GONE);
                            topicsSearchListAdapter = new TopicsSearchListAdapter(SearchTopicTypeWiseResultsActivity.this);
                            topicsSearchListAdapter.clear();
                            chefRecyclerView.setAdapter(topicsSearchListAdapter);
                        }
                    } else {
                        // Example: typing "chi" with no held prefix requests "chi" and stores it;
                        // "chic" then contains "chi" and is filtered locally. A request is made
                        // only when the text first reaches three characters or stops containing
                        // the prefix.
                        baseSearchString = s.toString().substring(0, 3);
                        searchTerm = s.toString();
                        if (bookMarkedTopicsSearch) {
                            // Both paths pass only the prefix, so the server is never queried with
                            // the full typed text.
                            getBookMarkedTopicTypes(baseSearchString);
                        } else {
                            getTopicTypes(baseSearchString);
                        }
                    }
                }
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (searchEditText.getText() != null) {
                    // Clearing fires the watcher with empty text, which hides this control again
                    // but starts no search.
                    searchEditText.setText("");
                }
            }
        });
    }

    /**
     * Both create-topic controls lead to the same navigator call; the view argument is not used.
     */
    private void openCreateTopic(View view) {
        navigator.gotoCreateTopicActivity();
    }

    private void openCreateTopicFromCenter(View view) {
        navigator.gotoCreateTopicActivity();
    }

    /**
     * Sends the bookmarked-topic search for the prefix with the stored access token and topicId,
     * shows a spinner, and updates the list in the callback. getTopicTypes mirrors it for all
     * topics, differing in the service method and in not calling setCancelable.
     */
    private void getBookMarkedTopicTypes(String search) {
        TopicsTSService apiService =
                NodeTSApiClient.getClient(SearchTopicTypeWiseResultsActivity.this).create(TopicsTSService.class);
        Call<TopicsSearchListResponse> call = apiService.seachBookMarkedTopics(new Preferences(SearchTopicTypeWiseResultsActivity.this).getAccessToken(), topicId, search);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching data...");
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<TopicsSearchListResponse>() {
            @Override
            public void onResponse(Call<TopicsSearchListResponse> call, Response<TopicsSearchListResponse> response) {
                progressDialog.dismiss();
                // The user may have moved to another prefix while this request was in flight;
                // comparing against baseSearchString discards the stale response so it cannot
                // overwrite newer results. The dialog is dismissed first either way.
                if (!search.equals(baseSearchString)) return;
                if (response != null && response.body() != null && response.isSuccessful()
                        && response.body().isSuccess() && response.body().getData() != null
                        && response.body().getData().size() > 0) {
                    // Stored before the replay below so that the re-triggered watcher filters this
                    // new list.
                    topicsSearchListDataArrayList = response.body().getData();
                    // Example: prefix "chi" was fetched while the field now reads "chick"; setText
                    // reruns afterTextChanged, which filters the new list by "chick". Otherwise
                    // the full list is shown.
                    if (!search.equals(searchEditText.getText().toString()) && searchEditText.getText().toString().contains(search)) {
                        // Text typed while the prefix was fetched: the watcher filters the new list by it.
                        searchEditText.setText(searchEditText.getText().toString());
                        // setText resets the cursor, so it is moved back to the end to keep typing
                        // natural.
                        searchEditText.setSelection(searchEditText.length());
                        return;
                    }
                    topicsSearchListAdapter = new TopicsSearchListAdapter(SearchTopicTypeWiseResultsActivity.this);
                    topicsSearchListAdapter.addAll(topicsSearchListDataArrayList);
                    chefRecyclerView.setAdapter(topicsSearchListAdapter);
                    noResultsLayout.setVisibility(View.GONE);
                    atleastOneResultLayout.setVisibility(View.VISIBLE);
                } else {
                    // Clearing the prefix makes the next keystroke of three or more characters hit
                    // the server again rather than filter an empty list.
                    baseSearchString = "";
                    noResultsLayout.setVisibility(View.VISIBLE);
                    atleastOneResultLayout.setVisibility(View.GONE);
                    topicsSearchListAdapter = new TopicsSearchListAdapter(SearchTopicTypeWiseResultsActivity.this);
                    topicsSearchListAdapter.clear();
                    chefRecyclerView.setAdapter(topicsSearchListAdapter);
                }
            }

            @Override
            public void onFailure(Call<TopicsSearchListResponse> call, Throwable t) {
                progressDialog.dismiss();
                // Same stale check as onResponse; a current failure clears the prefix and shows
                // the no-results layout plus a toast with the error text.
                if (!search.equals(baseSearchString)) return;
                baseSearchString = "";
                noResultsLayout.setVisibility(View.VISIBLE);
                atleastOneResultLayout.setVisibility(View.GONE);
                CustomLog.e("Error fetching search results : ", t.toString());
                Toast.makeText(SearchTopicTypeWiseResultsActivity.this, "Error fetching search results : " + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same flow as getBookMarkedTopicTypes, but calls the all-topics search; keep the two
     * callbacks in step when changing either.
     */
    private void getTopicTypes(String search) {
        TopicsTSService apiService =
                NodeTSApiClient.getClient(SearchTopicTypeWiseResultsActivity.this).create(TopicsTSService.class);
        Call<TopicsSearchListResponse> call = apiService.seachForTopics(new Preferences(SearchTopicTypeWiseResultsActivity.this).getAccessToken(), topicId, search);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching data...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<TopicsSearchListResponse>() {
            @Override
            public void onResponse(Call<TopicsSearchListResponse> call, Response<TopicsSearchListResponse> response) {
                progressDialog.dismiss();
                if (!search.equals(baseSearchString)) return;
                if (response != null && response.body() != null && response.isSuccessful()
                        && response.body().isSuccess() && response.body().getData() != null
                        && response.body().getData().size() > 0) {
                    topicsSearchListDataArrayList = response.body().getData();
                    if (!search.equals(searchEditText.getText().toString()) && searchEditText.getText().toString().contains(search)) {
                        // Text typed while the prefix was fetched: the watcher filters the new list by it.
                        searchEditText.setText(searchEditText.getText().toString());
                        searchEditText.setSelection(searchEditText.length());
                        return;
                    }
                    topicsSearchListAdapter = new TopicsSearchListAdapter(SearchTopicTypeWiseResultsActivity.this);
                    topicsSearchListAdapter.addAll(topicsSearchListDataArrayList);
                    chefRecyclerView.setAdapter(topicsSearchListAdapter);
                    noResultsLayout.setVisibility(View.GONE);
                    atleastOneResultLayout.setVisibility(View.VISIBLE);
                } else {
                    baseSearchString = "";
                    noResultsLayout.setVisibility(View.VISIBLE);
                    atleastOneResultLayout.setVisibility(View.GONE);
                    topicsSearchListAdapter = new TopicsSearchListAdapter(SearchTopicTypeWiseResultsActivity.this);
                    topicsSearchListAdapter.clear();
                    chefRecyclerView.setAdapter(topicsSearchListAdapter);
                }
            }

            @Override
            public void onFailure(Call<TopicsSearchListResponse> call, Throwable t) {
                progressDialog.dismiss();
                if (!search.equals(baseSearchString)) return;
                baseSearchString = "";
                noResultsLayout.setVisibility(View.VISIBLE);
                atleastOneResultLayout.setVisibility(View.GONE);
                CustomLog.e("Error fetching search results : ", t.toString());
                Toast.makeText(SearchTopicTypeWiseResultsActivity.this, "Error fetching search results : " + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

}

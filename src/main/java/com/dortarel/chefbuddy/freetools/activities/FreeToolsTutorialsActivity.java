/*
 * Lists tutorial FAQs through two chained requests. The first fetches the FAQ languages and keeps
 * the first one whose lower-cased name contains lang, storing its id in languageId. Only when a
 * language matches does the second request fetch the featured FAQs and give them, with the id, to
 * a new adapter. If no language matches, or either reply is unsuccessful, the list stays without
 * an adapter; only transport failures show a toast.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.FreeToolsTutorialAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.NodeTS1ApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsFAQLanguages;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsFAQLanguagesResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsFAQResponse;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeToolsTutorialsActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private FreeToolsTutorialAdapter adapter;
    /**
     * Boxed so that null can mean no language has matched; the check after the loop relies on
     * this.
     */
    private Integer languageId;
    /**
     * Matched by substring against lower-cased names; for example, "eng" matches a language named
     * "English" because "english" contains it. An intent extra "lang" can replace it.
     */
    private String lang = "eng";
    private FreeToolsFAQLanguages freeToolsFAQLanguages = null;


    private void getFAQLanguages() {
        FreeToolsService freeToolsService = NodeTS1ApiClient.getClient(this).create(FreeToolsService.class);
        // The access token is passed straight to the service here, not wrapped in a header map.
        Call<FreeToolsFAQLanguagesResponse> call = freeToolsService.getFAQLanguages(preferences.getAccessToken());

        call.enqueue(new Callback<FreeToolsFAQLanguagesResponse>() {
            @Override
            public void onResponse(Call<FreeToolsFAQLanguagesResponse> call, Response<FreeToolsFAQLanguagesResponse> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess() && response.body().getData() != null
                        && response.body().getData().size() > 0) {
                    // Use the first language whose name contains the requested language code
                    for (FreeToolsFAQLanguages languages : response.body().getData()) {
                        if (languages.getLanguageName().toLowerCase().contains(lang)) {
                            freeToolsFAQLanguages = languages;
                            languageId = languages.getId();
                            break;
                        }
                    }
                    // An empty loop result leaves languageId null, so no FAQ request is made and
                    // no message is shown.
                    if (languageId != null) {
                        getFeaturedFAQs(String.valueOf(languageId));
                    }
                }
            }

            @Override
            public void onFailure(Call<FreeToolsFAQLanguagesResponse> call, Throwable t) {
                Toast.makeText(FreeToolsTutorialsActivity.this, getFTString( "something_went_wrong_text", R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The call sends null and true as its last two arguments. The languageId parameter shadows the
     * field and only reaches the adapter.
     */
    private void getFeaturedFAQs(String languageId) {
        FreeToolsService freeToolsService = NodeTS1ApiClient.getClient(this).create(FreeToolsService.class);
        Call<FreeToolsFAQResponse> call = freeToolsService.getFreeToolsFAQLanding(preferences.getAccessToken(),
                null, true);

        // Only this second request shows a progress dialog; the language lookup runs without one.
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<FreeToolsFAQResponse>() {
            @Override
            public void onResponse(Call<FreeToolsFAQResponse> call, Response<FreeToolsFAQResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Missing or empty FAQ data leaves the list without an adapter and shows nothing
                // to the user.
                if (response.isSuccessful() && response.body() != null
                        && response.body().getToolsFaqData() != null && response.body().getToolsFaqData().size() > 0) {
                    adapter = new FreeToolsTutorialAdapter(response.body().getToolsFaqData(), languageId, FreeToolsTutorialsActivity.this);
                    recyclerView.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<FreeToolsFAQResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("FAQ Error: ", t.toString());
                Toast.makeText(FreeToolsTutorialsActivity.this, getFTString("something_went_wrong_text", R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void findViews() {
        recyclerView = findViewById(R.id.recycler_view);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(FreeToolsTutorialsActivity.this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_tutorials_activity);
        // The extra is read before getFAQLanguages starts, so the language match uses the passed
        // code instead of the default.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().hasExtra("lang")) lang = getIntent().getStringExtra("lang");
        }
        setUpToolBar();
        setToolBarTitle(getFTString("ftl_tutorials", R.string.ftl_tutorials));
        changeBackIcon(R.drawable.back_white);
        // The views are bound and the layout manager is set before any request can attach an
        // adapter.
        findViews();
        initRecyclerView();
        getFAQLanguages();
    }
}

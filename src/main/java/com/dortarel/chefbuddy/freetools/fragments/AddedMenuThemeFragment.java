/*
 * Shows the user's saved menu themes in a two-column grid, loading them from a remote service one
 * page at a time. onViewCreated binds the views, then configures the grid, the scroll listener,
 * preferences and navigator. callAPI, which viewMoreOnClick also triggers, resets paging and
 * fetches the first page. The scroll listener fetches later pages when the user nears the end of
 * the list. The fields page, isLoading, isLastPage and dataList are shared between the listener
 * and the network callback, and callAPI relies on initRecyclerView having created preferences
 * first.
 */
package com.dortarel.chefbuddy.freetools.fragments;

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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.MenuThemesListAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsViewMoreThemesClickListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.MenuThemesResponse;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.PhotoItemOffsetDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddedMenuThemeFragment extends Fragment implements FreeToolsViewMoreThemesClickListener {

    private RecyclerView recyclerView;
    private LinearLayout noDataLayout;
    public TextView desc_text;

    /**
     * One-based page number sent with each request; it advances only after a page that returned
     * items.
     */
    private int page = 1;
    /**
     * True while a request is in flight, so the scroll listener does not start a second one.
     */
    private boolean isLoading = false;
    /**
     * Set once a page comes back empty or unsuccessful; it stops scroll loading until callAPI
     * clears it.
     */
    private boolean isLastPage = false;
    /**
     * Themes gathered across all loaded pages; this list is passed to the adapter when the first
     * page arrives.
     */
    private List<Object> dataList = new ArrayList<>();

    private Navigator navigator;
    private Preferences preferences;
    private MenuThemesListAdapter themesListAdapter;

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            // Only a downward scroll (positive dy) can trigger loading.
            if (dy > 0) {
                // The cast holds because the GridLayoutManager set in initRecyclerView is a
                // LinearLayoutManager subclass.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //checking if we are at the last item or at last but second
                if (layoutManager != null) {
                    // For example, with 20 items and the last fully visible position at 18, 20 <=
                    // 20 holds, so the next page is requested.
                    if (layoutManager.getItemCount() <= (layoutManager.findLastCompletelyVisibleItemPosition() + 2)) {

                        if (!isLoading && !isLastPage) {
                            getSavedMenuThemes(false);
                        }
                    }
                }
            }
        }
    };

    private void findViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        noDataLayout = view.findViewById(R.id.no_data_layout);
        desc_text = view.findViewById(R.id.desc_text);

        // A failing cast or lookup is swallowed here, leaving the text the layout set.
        try {
            desc_text.setText(((BaseActivity) getActivity()).getFTString("you_have_not_added_any_theme", R.string.you_have_not_added_any_theme));
        } catch (Exception e) {}
    }

    private void getSavedMenuThemes(boolean shouldShowProgress) {
        // Asks for "saved" themes in pages of 20, with the four remaining parameters left null.
        Call<MenuThemesResponse> call = NodeTSApiClient.getFreeToolsV2Client(getActivity())
                .create(TrendingImageService.class)
                .getMenuThemes(preferences.getAccessToken()
                        , preferences.getUserID()
                        , "saved"
                        , page
                        , 20
                        ,  null
                        ,  null
                        ,  null
                        ,  null);
        // The dialog appears for every page, including scroll loads, and both callbacks hide it.
        FoodyBuddyApplication.showProgressDialog(((BaseActivity) getActivity()).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        // Set before enqueueing, so scrolling during the request cannot start another load.
        isLoading = true;

        call.enqueue(new Callback<MenuThemesResponse>() {
            @Override
            public void onResponse(Call<MenuThemesResponse> call, Response<MenuThemesResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                isLoading = false;

                // Success needs an HTTP success status, a non-null body and the body's own success
                // flag.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    // Success Response - MenuThemesResponse
                    if (response.body().getFTMenuThemeData() != null
                            && response.body().getFTMenuThemeData().getMenuCardThemes() != null
                            && response.body().getFTMenuThemeData().getMenuCardThemes().size()>0
                    ) {
                        dataList.addAll(response.body().getFTMenuThemeData().getMenuCardThemes());

                        noDataLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                        // Advanced only here, so a failed or empty fetch never skips a page.
                        page = page + 1;

                        // shouldShowProgress is true only on the first load from callAPI, which
                        // builds and attaches a fresh adapter. Later pages only notify the
                        // existing one.
                        if (shouldShowProgress) {
                            themesListAdapter = new MenuThemesListAdapter(dataList, getActivity(), AddedMenuThemeFragment.this);
                            recyclerView.setAdapter(themesListAdapter);
                        }else {
                            if (themesListAdapter!=null) {
                                themesListAdapter.notifyDataSetChanged();
                            }
                        }

                    } else {
                        // An empty page marks the end. Only on the first load is the no-data
                        // layout shown, so a grid that already holds items stays visible.
                        isLastPage = true;
                        if (shouldShowProgress) {
                            if (themesListAdapter!=null) {
                                themesListAdapter.notifyDataSetChanged();
                            }
                            noDataLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }

                } else {
                    // An unsuccessful response is also treated as the end of the data.
                    isLastPage = true;
                    if (shouldShowProgress) {
                        if (themesListAdapter!=null) {
                            themesListAdapter.notifyDataSetChanged();
                        }
                        noDataLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<MenuThemesResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                isLoading = false;
                // Failure leaves isLastPage false and page unchanged, so a later scroll retries
                // the same page.
                isLastPage = false;
                if (shouldShowProgress) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                }
                CustomLog.e("Error GET Themes: ", t.toString());
            }
        });
    }

    private void initRecyclerView() {
        if (getActivity() != null) {
            // Two columns per row.
            GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
            recyclerView.setLayoutManager(manager);

            PhotoItemOffsetDecoration itemDecoration = new PhotoItemOffsetDecoration(getActivity(), R.dimen.ef_padding_medium);
            recyclerView.addItemDecoration(itemDecoration);

            recyclerView.setItemAnimator(null);
            recyclerView.addOnScrollListener(scrollListener);

            preferences = new Preferences(getActivity());
            navigator = new Navigator(getActivity());
        }
    }

    public void callAPI() {
        // Resets all paging state and clears accumulated items before requesting page 1 as a first
        // load.
        page = 1;
        dataList.clear();

        isLoading = false;
        isLastPage = false;

        getSavedMenuThemes(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.added_menu_theme_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findViews(view);
        // findViews must run first because initRecyclerView configures the recyclerView it
        // assigns.
        initRecyclerView();
    }

    @Override
    public void viewMoreOnClick() {
        // "View more" reloads the saved themes from the first page.
        callAPI();
    }
}

/*
 * Shows a contest event's leaderboard together with the user's own store and an option to share
 * it. onCreate reads the group name, event id, event and an optional store from the intent, and
 * stops unless these and a stored store id exist. The store is either taken as passed or fetched
 * by getLiveStore, and always goes into dataList before getContestParticipants appends up to 500
 * ranked participants and builds the adapter. The user's own participant fills a pinned rank row,
 * which the scroll listener hides while that row is on screen. The adapter calls back
 * onShareClicked, which shares the store's name and link as plain text.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.adapters.InAppContestDetailsParentAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostLiveStore;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostLiveStorePojo;
import com.dortarel.chefbuddy.retrofit.responses.ContestEvent;
import com.dortarel.chefbuddy.retrofit.responses.ContestParticipant;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsContestParticipantsResponse;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the adapter's share listener. dataList mixes types: the store object first, then
 * ContestParticipant items in response order.
 */
public class FreeToolsInAppEventDetailsActivity extends BaseActivity implements InAppContestDetailsParentAdapter.ShareClickListener {
    private Toolbar foodyBuddyToolbar;
    private ImageView back;
    private TextView toolbarTitle;
    private RecyclerView recyclerView;
    private View userOwnRankLayout;
    private TextView userOwnName;
    private TextView ranking;
    private TextView userOwnViews;
    private TextView userOwnPrize;
    private TextView userOwnRank;
    private CircleImageView userOwnStoreImage;
    private CircleImageView storeImg;
    private String groupName;
    private ContestEvent contestEvent;
    private String contestEventId;
    private FreeToolsPostLiveStore freeToolsPostLiveStore;
    /**
     * Stays 1 in this class, so the leaderboard is one request of at most 500 participants.
     */
    private int page = 1;
    private List<Object> dataList = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    private InAppContestDetailsParentAdapter parentAdapter;
    /**
     * Zero means the user's row has not yet been seen. The store sits at index 0, so no
     * participant can ever have position 0.
     */
    private int userOwnRankItemPosition = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_in_app_event_details_activity);
        // Every extra is optional here; the null check after these reads decides whether the
        // screen can open.
        if (getIntent().hasExtra("groupName")) {
            groupName = getIntent().getStringExtra("groupName");
        }
        if (getIntent().hasExtra("contestEventId")) {
            contestEventId = getIntent().getStringExtra("contestEventId");
        }
        if (getIntent().hasExtra("contestEvent")) {
            contestEvent = (ContestEvent) getIntent().getSerializableExtra("contestEvent");
        }
        if (getIntent().hasExtra("freeToolsPostLiveStore")) {
            freeToolsPostLiveStore = getIntent().getParcelableExtra("freeToolsPostLiveStore");
        }
        // finish() does not end this method, so it returns right after it.
        if (groupName == null || contestEventId == null || contestEvent == null || preferences.getStoreId() == null || preferences.getStoreId().isEmpty()) {
            finish();
            return;
        }
        // Must run before any request, since the callbacks write into the views found here.
        findViews();
        setUpToolBar();
        setToolBarTitle(getFTString("vocal_for_local", R.string.vocal_for_local));
        changeBackIcon(R.drawable.back_white);
        // A passed-in store is used as is only when it has both a non-empty share URL and a
        // non-empty name. Otherwise it is fetched by store id.
        if ((freeToolsPostLiveStore != null || preferences.getStoreId() == null || preferences.getStoreId().isEmpty()) &&
                (freeToolsPostLiveStore == null || freeToolsPostLiveStore.getShareUrl() != null && !freeToolsPostLiveStore.getShareUrl().isEmpty() && freeToolsPostLiveStore.getName() != null && !freeToolsPostLiveStore.getName().isEmpty())) {
            // The store is added before any participant so that it is the list's first item.
            dataList.add(freeToolsPostLiveStore);
            getContestParticipants();
        } else {
            getLiveStore();
        }
    }

    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        back = findViewById(R.id.back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        recyclerView = findViewById(R.id.recyclerView);
        userOwnRankLayout = findViewById(R.id.userOwnRankLayout);
        // The own-rank views are found inside the pinned layout, not the activity, so these ids
        // resolve to that row's children.
        userOwnName = userOwnRankLayout.findViewById(R.id.name);
        userOwnViews = userOwnRankLayout.findViewById(R.id.views);
        userOwnPrize = userOwnRankLayout.findViewById(R.id.prize);
        userOwnRank = userOwnRankLayout.findViewById(R.id.ranking);
        userOwnStoreImage = userOwnRankLayout.findViewById(R.id.storeImg);

        // The scroll listener below reads this field, so it is set before the listener is
        // attached.
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(scrollListener);
        userOwnRankLayout.setBackgroundResource(R.color.yellow_top);
        // Stays hidden until the user's own participant turns up in the response.
        userOwnRankLayout.setVisibility(View.GONE);
    }

    private void getContestParticipants() {
        String sort = "rank";
        // The sort value goes into two parameters, and the page size is 500. The progress dialog
        // shown next is hidden in both callbacks.
        Call<FreeToolsContestParticipantsResponse> call = NodeTSApiClient.getFreeToolsLiveStoreClient(mContext).create(FreeToolsService.class).getContestParticipants(getHeaderMap(preferences.getAccessToken()), groupName, contestEventId, sort, sort, page, 500);
        FoodyBuddyApplication.showProgressDialog(getFTString("please_wait_string", R.string.please_wait_string));
        call.enqueue(new Callback<FreeToolsContestParticipantsResponse>() {
            @Override
            public void onResponse(Call<FreeToolsContestParticipantsResponse> call, Response<FreeToolsContestParticipantsResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Only a successful, non-empty participant list takes this branch; anything else
                // lands in the else below.
                if (response.isSuccessful() && response.body() != null && response.body().getContestParticipants() != null && response.body().getContestParticipants().size() > 0) {
                    String prizeString = "";
                    dataList.addAll(response.body().getContestParticipants());
                    // The prize pool is read from the first participant's event only. For prizes
                    // [100, 200, 500], totalPrize becomes 800.
                    ContestParticipant contestParticipant = response.body().getContestParticipants().get(0);
                    int totalPrize = 0;
                    if (contestParticipant.getContestEvent() != null && contestParticipant.getContestEvent().getPrizes() != null && !contestParticipant.getContestEvent().getPrizes().isEmpty()) {
                        for (Integer integer : contestParticipant.getContestEvent().getPrizes()) {
                            totalPrize += integer;
                        }
                    }
                    for (ContestParticipant participant : response.body().getContestParticipants()) {
                        // User ids are compared as strings; the break means only the first
                        // matching participant fills the pinned row.
                        if (String.valueOf(participant.getStore().getUserId()).equals(preferences.getUserID())) {
                            userOwnViews.setText(String.valueOf(participant.getStoreVisitsCount()));
                            userOwnName.setText(getFTString("you", R.string.you));
                            // This is the default rank badge; the three top ranks replace it with
                            // a medal border below.
                            userOwnRank.setBackgroundResource(R.drawable.app_theme_border_white_fill_circle);
                            // With a null rank, the rank text and prize keep whatever the layout
                            // already shows.
                            if (participant.getRank() != null) {
                                userOwnRank.setText(String.valueOf(participant.getRank()));
                                if (participant.getRank() == 1) {
                                    userOwnPrize.setVisibility(View.VISIBLE);
                                    userOwnPrize.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gold_medal, 0, 0, 0);
                                    prizeString = getResources().getString(R.string.rupee_symboll) + participant.getContestEvent().getPrizes().get(2);
                                    userOwnPrize.setText(prizeString);
                                    userOwnRank.setBackgroundResource(R.drawable.gold_border_white_fill_circle);
                                } else if (participant.getRank() == 2) {
                                    userOwnPrize.setVisibility(View.VISIBLE);
                                    userOwnPrize.setCompoundDrawablesWithIntrinsicBounds(R.drawable.silver_medal, 0, 0, 0);
                                    prizeString = getResources().getString(R.string.rupee_symboll) + participant.getContestEvent().getPrizes().get(1);
                                    userOwnPrize.setText(prizeString);
                                    userOwnRank.setBackgroundResource(R.drawable.silver_border_white_fill_circle);
                                } else if (participant.getRank() == 3) {
                                    userOwnPrize.setVisibility(View.VISIBLE);
                                    userOwnPrize.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bronze_medal, 0, 0, 0);
                                    prizeString = getResources().getString(R.string.rupee_symboll) + participant.getContestEvent().getPrizes().get(0);
                                    userOwnPrize.setText(prizeString);
                                    userOwnRank.setBackgroundResource(R.drawable.bronze_border_white_fill_circle);
                                } else {
                                    // INVISIBLE, unlike GONE, keeps the prize's space in the row.
                                    userOwnPrize.setVisibility(View.INVISIBLE);
                                }
                            }
                            // The image loads only for a non-empty URL; otherwise the view keeps
                            // its layout image.
                            if (participant.getStore() != null && participant.getStore().getImageUrl() != null && !participant.getStore().getImageUrl().isEmpty()) {
                                Glide.with(FreeToolsInAppEventDetailsActivity.this).load(participant.getStore().getImageUrl()).dontAnimate().placeholder(R.drawable.no_dish_image_circle).into(userOwnStoreImage);
                            }
                            // Shown as soon as the user is found; the scroll listener hides it
                            // once the real row is fully on screen.
                            userOwnRankLayout.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                    // An empty or failed response still sets the adapter below, with the store
                    // alone, and a failed one also shows a message.
                    parentAdapter = new InAppContestDetailsParentAdapter(dataList, FreeToolsInAppEventDetailsActivity.this, groupName, contestEvent, totalPrize, FreeToolsInAppEventDetailsActivity.this);
                    recyclerView.setAdapter(parentAdapter);
                } else {
                    // A successful but empty response shows no message, only the store.
                    if (!response.isSuccessful()) {
                        Toast.makeText(FreeToolsInAppEventDetailsActivity.this, getFTString("something_went_wrong_text", R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
                    }
                    parentAdapter = new InAppContestDetailsParentAdapter(dataList, FreeToolsInAppEventDetailsActivity.this, groupName, contestEvent, 0, FreeToolsInAppEventDetailsActivity.this);
                    recyclerView.setAdapter(parentAdapter);
                }
            }

            @Override
            public void onFailure(Call<FreeToolsContestParticipantsResponse> call, Throwable t) {
                // A network failure sets no adapter, so the list shows nothing, not even the
                // store.
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(FreeToolsInAppEventDetailsActivity.this, getFTString("something_went_wrong_text", R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
                CustomLog.e("Error GET contestParticipants: ", t.toString());
            }
        });
    }

    private void getLiveStore() {
        // Unlike the participants call, this one takes the raw access token rather than a header
        // map, and its third argument is null.
        Call<FreeToolsPostLiveStorePojo> call = NodeTSApiClient.getFreeToolsLiveStoreClient(mContext).create(FreeToolsService.class).getLiveStore(preferences.getAccessToken(), preferences.getStoreId(), null);
        FoodyBuddyApplication.showProgressDialog(getFTString("fetching_store", R.string.fetching_store));
        call.enqueue(new Callback<FreeToolsPostLiveStorePojo>() {
            @Override
            public void onResponse(Call<FreeToolsPostLiveStorePojo> call, Response<FreeToolsPostLiveStorePojo> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null && response.body().getStore() != null) {
                    // Kept in the field because onShareClicked builds its message from this store.
                    freeToolsPostLiveStore = response.body().getStore();
                    dataList.add(freeToolsPostLiveStore);

                    // Participants are requested only after the store arrives, which keeps the
                    // store first in dataList.
                    getContestParticipants();
                } else {
                    // On this path no participant request is made and no adapter is set.
                    Toast.makeText(mContext, getFTString("something_went_wrong_text", R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsPostLiveStorePojo> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(mContext, getFTString("something_went_wrong_text", R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Both calls return -1 when no item is completely visible.
            int firstVisibleItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            int lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            // Despite the name, this is the adapter's total item count, not the number on screen.
            int visibleItemCount = linearLayoutManager.getItemCount();
            if (userOwnRankItemPosition > 0) {
                // With the user's row at position 30 of 100 items, the ratio is 0.3, so the pinned
                // row shows once the last fully visible item is above 30. At position 5 of 100,
                // the ratio is 0.05, so it shows once the first fully visible item is past 5.
                double percentage = (double) userOwnRankItemPosition / (double) visibleItemCount;
                if (percentage >= 0.1) {
                    if (lastVisibleItem < userOwnRankItemPosition) {
                        userOwnRankLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (firstVisibleItem > userOwnRankItemPosition) {
                        userOwnRankLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
            // The -1 guard keeps dataList.get from being called with no fully visible item; the
            // instanceof check skips the store at index 0.
            if (lastVisibleItem >= 0 && dataList.get(lastVisibleItem) instanceof ContestParticipant) {
                if (String.valueOf(((ContestParticipant) dataList.get(lastVisibleItem)).getStore().getUserId()).equals(preferences.getUserID())) {
                    // Recording the position here is what lets the block above show the pinned row
                    // again after the user scrolls away.
                    userOwnRankItemPosition = lastVisibleItem;
                    userOwnRankLayout.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    public void onShareClicked() {
        // The store is set before any adapter is created, so it is present whenever the adapter
        // calls back. The format string gets the store name first, then its share URL.
        String shareMsg = String.format(getFTString("ftlsv_store_share_msg", R.string.ftlsv_store_share_msg), freeToolsPostLiveStore.getName(), freeToolsPostLiveStore.getShareUrl());
        try {
            // An ACTION_SEND intent with type text/plain lets the system offer any app that
            // accepts shared text.
            Intent i = new Intent(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_TEXT, shareMsg);
            i.setType("text/plain");
            startActivity(i);
        } catch (Exception e) {
        }
    }
}

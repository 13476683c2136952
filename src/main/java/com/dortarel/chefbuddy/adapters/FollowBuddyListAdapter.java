/*
 * Shows buddies with name, follower count, completed meal count, avatar and a follow or following
 * label. A follow tap adds the buddy's id to buddyIdList and sends the whole list in one request
 * through TrendingImageService. On success every listed item in that request is marked following.
 * An unfollow tap removes the id and sends a single-buddy request through FoodyServices, and on
 * success the matching items are marked 0. Both requests show a progress dialog until a response
 * or failure, and show a toast when the result is not a success. followAllClicked makes every
 * later bind mark its item as followed locally, without any request.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.gson.FollowChefResponse;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FollowBuddySendData;
import com.dortarel.chefbuddy.retrofit.pojo.QuestFollowDatum;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FoodyServices;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.CustomLog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowBuddyListAdapter
        extends RecyclerView.Adapter<FollowBuddyListAdapter.ViewHolder> {

    private List<QuestFollowDatum> dataList;
    private Context context;
    private Preferences preferences;
    /**
     * Ids gathered by follow taps. Ids stay here across taps unless unfollowed, so each follow
     * request resends the earlier ones.
     */
    private List<Integer> buddyIdList = new ArrayList<>();
    /**
     * Set only by followAllClicked, and nothing in this class sets it back to false.
     */
    private boolean isAllClicked = false;

    public FollowBuddyListAdapter(List<QuestFollowDatum> dataList,
                                  Context context) {
        this.dataList = dataList;
        this.context = context;
        // Supplies the access token for both the follow and unfollow requests.
        preferences = new Preferences(context);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder,
                                 int position) {

        viewHolder.nameText.setText(dataList.get(position).getBuddyName());
        viewHolder.followerCountText.setText(String.valueOf(dataList.get(position).getFollowersCount()));
        viewHolder.mealCountText.setText(String.valueOf(dataList.get(position).getBuddyCompletedOrders()));

        // The thumbnail is preferred over the full profile image. An empty string counts as
        // absent, and when both are absent the placeholder is shown.
        if (dataList.get(position).getBuddyProfileThumb() != null &&
                !dataList.get(position).getBuddyProfileThumb().equals("")) {
            Glide.with(context)
                    .load(dataList.get(position).getBuddyProfileThumb())
                    .dontAnimate()
                    .placeholder(R.color.app_theme_background)
                    .into(viewHolder.avatar);
        } else if (dataList.get(position).getBuddyProfile() != null &&
                !dataList.get(position).getBuddyProfile().equals("")) {
            Glide.with(context)
                    .load(dataList.get(position).getBuddyProfile())
                    .dontAnimate()
                    .placeholder(R.color.app_theme_background)
                    .into(viewHolder.avatar);
        } else {
            // Clearing cancels a pending load on the recycled avatar before the background color
            // is set.
            Glide.clear(viewHolder.avatar);
            viewHolder.avatar.setImageResource(R.color.app_theme_background);
        }

        // Writes the following state into the data item itself, so it persists across rebinds. No
        // request is sent from here.
        if (isAllClicked) {
            dataList.get(position).setFollowing(1);
        }

        // A value of 1 shows the following label, and any other value shows the follow label.
        if (dataList.get(position).getFollowing() == 1) {
            viewHolder.followText.setVisibility(View.GONE);
            viewHolder.followingText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.followText.setVisibility(View.VISIBLE);
            viewHolder.followingText.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind, capturing that bind's position and holder.
        viewHolder.followText.setOnClickListener(v -> onFollowClick(position, viewHolder, v));

        viewHolder.followingText.setOnClickListener(v -> onUnfollowClick(position, viewHolder, v));

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // create a new view
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.follow_chef_item_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    private void onFollowClick(int position, ViewHolder viewHolder, View v) {
        if (!buddyIdList.contains(dataList.get(position).getBuddyId())) {
            buddyIdList.add(Integer.valueOf(dataList.get(position).getBuddyId()));
        }
        // The tapped row's two labels are passed on so the success callback can switch them
        // directly.
        followBuddies(viewHolder.followText, viewHolder.followingText);
    }

    private void onUnfollowClick(int position, ViewHolder viewHolder, View v) {
        if (buddyIdList.contains(dataList.get(position).getBuddyId())) {
            // Integer.valueOf makes this call List.remove(Object), so the id is removed by value
            // and not treated as an index.
            buddyIdList.remove(Integer.valueOf(dataList.get(position).getBuddyId()));
        }
        // The id goes out as a string along with the literal "0", which is the argument order the
        // service call takes here.
        unFollowBuddy(String.valueOf(dataList.get(position).getBuddyId()), viewHolder.followText, viewHolder.followingText);
    }

    private void followBuddies(TextView followText, TextView followingText) {

        // Copied into an int array for FollowBuddySendData. The callback reads this array, so
        // later changes to buddyIdList do not alter which items it marks.
        int[] buddies = new int[buddyIdList.size()];

        for (int i = 0; i < buddies.length; i++) {
            buddies[i] = buddyIdList.get(i);
        }

        FollowBuddySendData followBuddySendData = new FollowBuddySendData();
        followBuddySendData.setToken(preferences.getAccessToken());
        followBuddySendData.setBuddy_ids(buddies);

        TrendingImageService service = TrendingImageApiClient.getClient(context)
                .create(TrendingImageService.class);

        Call<SuccessAndMessageResponseOnly> call = service.followBuddy(followBuddySendData);
        CustomLog.e("Chef Buddy", call.request().url().toString());

        // Shown before enqueueing. Both onResponse and onFailure hide it.
        FoodyBuddyApplication.showProgressDialog("Please wait...");
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Success needs an HTTP success code, a non-null body and getSuccess true.
                // Anything else only shows the toast.
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    // Every item whose id was in the request is marked, not just the tapped one.
                    // For example, if ids 7 and 9 are sent after a tap on 9, both items get
                    // following 1. Only the tapped row's labels switch now, and other rows show
                    // the change on their next bind.
                    for (QuestFollowDatum item : dataList) {
                        for (int id : buddies) {
                            if (Integer.valueOf(item.getBuddyId()) == id) {
                                item.setFollowing(1);
                            }
                        }
                    }
                    followText.setVisibility(View.GONE);
                    followingText.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(context, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(context, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                if (t != null)
                    CustomLog.e("Error Follow Buddy", t.toString());
            }
        });

    }

    private void unFollowBuddy(String buddyId,
                               TextView followText,
                               TextView followingText) {

        FoodyServices foodyServices = SetUpRetrofit.createService(context, FoodyServices.class);
        Call<FollowChefResponse> responseCall = foodyServices.getFollowChefResponse(preferences.getAccessToken(), buddyId, "0");
        CustomLog.e("Chef Buddy", responseCall.request().url().toString());

        FoodyBuddyApplication.showProgressDialog("Please wait...");
        responseCall.enqueue(new Callback<FollowChefResponse>() {
            @Override
            public void onResponse(Call<FollowChefResponse> call, Response<FollowChefResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    for (QuestFollowDatum item : dataList) {
                        // Matches items by the string form of their id, the same form passed in as
                        // buddyId.
                        if (String.valueOf(item.getBuddyId()).equals(buddyId)) {
                            item.setFollowing(0);
                        }
                    }
                    followText.setVisibility(View.VISIBLE);
                    followingText.setVisibility(View.GONE);
                } else {
                    Toast.makeText(context, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FollowChefResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(context, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                if (t != null)
                    CustomLog.e("Error Follow Buddy", t.toString());
            }
        });

    }

    /**
     * Rebinds every row, and each bind then marks its item as following through the isAllClicked
     * branch.
     */
    public void followAllClicked() {
        isAllClicked = true;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView avatar;
        private TextView nameText;
        private TextView mealCountText;
        private TextView followerCountText;
        private TextView followText;
        private TextView followingText;

        public ViewHolder(View itemView) {
            super(itemView);

            avatar = itemView.findViewById(R.id.chef_avatar);
            nameText = itemView.findViewById(R.id.chef_name);
            mealCountText = itemView.findViewById(R.id.meal_count_text);
            followerCountText = itemView.findViewById(R.id.follower_count_text);
            followText = itemView.findViewById(R.id.follow_text);
            followingText = itemView.findViewById(R.id.following_text);

        }
    }
}

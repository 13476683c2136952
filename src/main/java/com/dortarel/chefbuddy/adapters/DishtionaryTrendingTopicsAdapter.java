/*
 * Shows a scrollable row of trending topic cards, each with topic text, an image and a bookmark
 * toggle that is kept in sync with the server. Binding reads each DishtionaryTrendingTopic from
 * the shared list. Taps on the card or its text open the topic's details by id. A tap on the
 * bookmark area either POSTs a bookmark at once or asks for confirmation before sending a DELETE.
 * Only a successful response flips the item's isBookmarked value in the list and rebinds that
 * single row.
 */
package com.dortarel.chefbuddy.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.DishtionaryTrendingTopic;
import com.dortarel.chefbuddy.retrofit.pojo.PostActionToEntityTopic;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.TopicsTSService;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DishtionaryTrendingTopicsAdapter extends RecyclerView.Adapter<DishtionaryTrendingTopicsAdapter.ViewHolder> {

    /**
     * Shared with the network callbacks, which change isBookmarked on an item in place and then
     * refresh only that position.
     */
    private List<DishtionaryTrendingTopic> dataList;
    private Context context;
    private Preferences preferences;

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private TextView dishText;
        private ImageView bookmarkIcon;
        private TextView bookmarkText;
        private ImageView dishImage;
        private LinearLayout bookmarkLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.title_text);
            dishText = (TextView) itemView.findViewById(R.id.dish_text);
            bookmarkIcon = (ImageView) itemView.findViewById(R.id.bookmark_icon);
            bookmarkText = (TextView) itemView.findViewById(R.id.bookmark_text);
            dishImage = (ImageView) itemView.findViewById(R.id.dish_image);
            bookmarkLayout = (LinearLayout) itemView.findViewById(R.id.bookmark_layout);

        }
    }

    public DishtionaryTrendingTopicsAdapter(List<DishtionaryTrendingTopic> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
        preferences = new Preferences(context);
    }


    /*CLICK LISTENERS*/

    private void onDishTextClick(int position, View view) {

        // The topic id is turned into a string by concatenation here and by String.valueOf in
        // onItemClick, so both taps open the same details screen.
        Navigator navigator = new Navigator(context);
        navigator.gotoTopicDetailsActivity(dataList.get(position).getId()+ "");

    }

    private void onItemClick(int position, View view) {

        Navigator navigator = new Navigator(context);
        navigator.gotoTopicDetailsActivity(String.valueOf(dataList.get(position).getId()));

    }

    private void onBookmarkClick(int position, View view) {

        // 0 means not yet bookmarked, so the POST goes out straight away; any other value goes
        // through the confirmation dialog, so removing a bookmark always needs a second tap.
        if (dataList.get(position).getIsBookmarked() == 0) {
            postEntityActionBookmark(position);
        } else {
            showAlert(position);
        }

    }

    private void postEntityActionBookmark(int position) {

        // The request body carries the topic entity type, the bookmark action and the id as a
        // string, and the call is authorised with the stored access token.
        TopicsTSService ratingsTSRetrofitCall = NodeTSApiClient.getClient(context).create(TopicsTSService.class);
        PostActionToEntityTopic postActionToEntityTopic = new PostActionToEntityTopic(PostActionToEntityTopic.ENTITY_TYPE_TOPIC, PostActionToEntityTopic.ACTION_TYPE_BOOKMARK, dataList.get(position).getId()+"");
        Call<SuccessAndMessageResponseOnly> call = ratingsTSRetrofitCall.postEntityAction(new Preferences(context).getAccessToken(), postActionToEntityTopic);

        // The progress dialog is shown before enqueue and hidden first thing in both callbacks, so
        // it closes whether the call succeeds, is rejected or fails to connect.
        FoodyBuddyApplication.showProgressDialog("Please wait...");
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {

                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("Error POST bookmark : ", t.toString());
                Toast.makeText(context, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {

                FoodyBuddyApplication.hideProgressDialog();
                // All three checks must pass: a 2xx status, a non-null body and a true success
                // flag. Otherwise the dialog just closes and the row stays as it was with no
                // message; only a transport failure shows the toast.
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {

                    // Setting 1 makes the next bind show the saved state, and the next tap on it
                    // leads to the removal dialog.
                    dataList.get(position).setIsBookmarked(1);
                    notifyItemChanged(position);

                }

            }
        });

    }

    private void postEntityActionUnBookmark(int position) {

        TopicsTSService unbookmarkTopicService = NodeTSApiClient.getClient(context).create(TopicsTSService.class);
        // The DELETE passes the same entity type, action and id constants as separate arguments
        // instead of a body object, and uses the adapter's own Preferences for the token.
        Call<SuccessAndMessageResponseOnly> call = unbookmarkTopicService.deleteEntityAction(preferences.getAccessToken(), PostActionToEntityTopic.ENTITY_TYPE_TOPIC, PostActionToEntityTopic.ACTION_TYPE_BOOKMARK, dataList.get(position).getId()+"");

        FoodyBuddyApplication.showProgressDialog("Please wait...");
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {

                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("Error POST bookmark", t.toString());
                Toast.makeText(context, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {

                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {

                    // Resetting to 0 makes the row show the "Bookmark Topic" prompt again.
                    dataList.get(position).setIsBookmarked(0);
                    notifyItemChanged(position);

                }

            }
        });
    }

    /**
     * Each call builds a new Typeface from the assets folder; showAlert calls these once per
     * dialog it opens.
     */
    private Typeface setSansProRegularTypeface() {
        return Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Regular.ttf");
    }
    private Typeface setSansProSemiBoldTypeface() {
        return Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Semibold.ttf");
    }

    /**
     * Cancel only closes the dialog. YES closes it and then starts the DELETE, so the item changes
     * only when the server confirms, not when the dialog is dismissed.
     */
    private void showAlert(int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMessage("Are you sure you want to remove this topic from your saved bookmarks?");

        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {

                arg0.cancel();
            }
        });

        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                dialogInterface.cancel();
                postEntityActionUnBookmark(position);

            }
        });

        AlertDialog alert = builder.create();
        alert.show();

        // This styling comes after show() because the message view and the buttons are only there
        // once the dialog is shown. The message view is null-checked, the buttons are not.
        TextView textView = (TextView) alert.findViewById(android.R.id.message);
        if (textView != null) {

            textView.setTextSize(16);
            textView.setTextColor(context.getResources().getColor(R.color.profile_milestones_grey));
            textView.setTypeface(setSansProRegularTypeface());

        }

        /*DIALOG BUTTONS PROPERTIES*/

        Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextSize(14);
        nbutton.setTextColor(context.getResources().getColor(R.color.profile_milestones_grey));
        nbutton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);

        Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextSize(14);
        pbutton.setTextColor(context.getResources().getColor(R.color.primary));
        pbutton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);

        // Back presses and outside touches no longer dismiss it, so the dialog ends only through
        // CANCEL or YES.
        alert.setCancelable(false);

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Every listener set in this method captures the position it was bound with.
        holder.dishText.setText(dataList.get(position).getTopic());
        holder.dishText.setOnClickListener(view -> onDishTextClick(position, view));

        // Background colour follows the category: "Dishes" is yellow, "Cooking Styles" is blue and
        // any other name is orange. equals is called on getTopicName(), so that value must be
        // non-null.
        if (dataList.get(position).getTopicName().equals("Dishes")){
            holder.dishText.setBackgroundResource(R.drawable.yellow_rectangle_fill_border_9_dp);
        } else if (dataList.get(position).getTopicName().equals("Cooking Styles")) {
            holder.dishText.setBackgroundResource(R.drawable.blue_rectangle_fill_border_9_dp);
        } else {
            holder.dishText.setBackgroundResource(R.drawable.orange_rectangle_fill_border_9_dp);
        }

        // Glide shows the placeholder thumbnail until the image URL has loaded, and keeps it if
        // loading fails.
        Glide.with(context).load(dataList.get(position).getImageUrl()).placeholder(R.drawable.placeholder_dish_thumb).into(holder.dishImage);

        // 0 shows the "Bookmark Topic" prompt with bookmarked_img. Any other value shows "Bookmark
        // Saved" with bookmark_white.
        if (dataList.get(position).getIsBookmarked() == 0) {

            holder.bookmarkIcon.setImageResource(R.drawable.bookmarked_img);
            holder.bookmarkText.setText("Bookmark Topic");

        } else {

            holder.bookmarkIcon.setImageResource(R.drawable.bookmark_white);
            holder.bookmarkText.setText("Bookmark Saved");

        }

        holder.itemView.setOnClickListener(view -> onItemClick(position, view));
        holder.bookmarkLayout.setOnClickListener(view -> onBookmarkClick(position, view));

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the view itself, while passing parent
        // still lets the layout resolve its params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dishtionary_trending_item_layout, parent,false);

        // The cast needs the adapter's context to be an Activity. The card width is the screen
        // width divided by 1.4: on a 1080 px screen, 1080 / 1.4 ≈ 771.43, truncated to 771 px,
        // about 71% of the width.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams((int) (displayMetrics.widthPixels / 1.4), RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);

        return new ViewHolder(view);

    }
}

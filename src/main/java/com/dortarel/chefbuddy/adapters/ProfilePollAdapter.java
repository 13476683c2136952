/*
 * Shows the options of one poll as list items. Each item view holds three layouts (text only,
 * image only, image with text), and each option uses one of them. onCreateViewHolder sizes every
 * item from the poll's option type and option count. onBindViewHolder picks the layout from which
 * fields the option carries, and through isActivePoll either hides the vote figures or shows them
 * with primary-coloured text and heavier fonts. respondToPoll sends a response through
 * ProfileServices with the stored access token and shows a progress dialog until the call returns.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.ProfileApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.PollOption;
import com.dortarel.chefbuddy.retrofit.pojo.PollRespondData;
import com.dortarel.chefbuddy.retrofit.pojo.PollRespondWrapperData;
import com.dortarel.chefbuddy.retrofit.pojo.PollsDataResponse;
import com.dortarel.chefbuddy.retrofit.pojo.PollsDatum;
import com.dortarel.chefbuddy.retrofit.services.ProfileServices;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfilePollAdapter extends RecyclerView.Adapter<ProfilePollAdapter.ViewHolder> {

    /**
     * Options of the poll, taken from pollData in the constructor. Its size drives the item count
     * and every layout choice that depends on there being two or three options.
     */
    private List<PollOption> dataList;
    private Context context;
    /**
     * When true, the progress bar and vote percentages are hidden and text is white. When false
     * they are shown, with text in the primary colour.
     */
    private boolean isActivePoll;
    private PollsDatum pollData;

    public ProfilePollAdapter(PollsDatum pollData, Context context, boolean isActivePoll) {
        this.pollData = pollData;
        this.dataList = pollData.getPollOptions();
        this.context = context;
        this.isActivePoll = isActivePoll;
    }

    /**
     * Wraps a response list in PollRespondData and then PollRespondWrapperData, and enqueues the
     * call asynchronously. The callbacks run after this method has returned, so nothing comes back
     * to the caller.
     */
    private void respondToPoll(String optionId) {

        PollOption pollOption = new PollOption();
        pollOption.setOptionId("1");
        pollOption.setOptionText("bla");
        pollOption.setImageKey("blabla");

        List<PollOption> pollOptionsList = new ArrayList<>();
        pollOptionsList.add(pollOption);

        PollRespondData data = new PollRespondData();
        data.setResponse(pollOptionsList);

        PollRespondWrapperData pollRespondWrapper = new PollRespondWrapperData();
        pollRespondWrapper.setPollResponse(data);

        // A client is built from ProfileApiClient on each call. The access token is read from
        // Preferences at that moment, so the request carries whatever token is stored then.
        ProfileServices apiInterface = ProfileApiClient.getClient(context)
                .create(ProfileServices.class);

        Call<PollsDataResponse> call = apiInterface.respondToPoll(new Preferences(context)
                .getAccessToken(), optionId, pollRespondWrapper);

        // The context must be a BaseActivity, because it is cast to fetch the localized wait text.
        // Any other Context throws ClassCastException here, before the request is enqueued.
        FoodyBuddyApplication.showProgressDialog(((BaseActivity) context)
                .getFTString("dialog_please_wait", R.string
                        .dialog_please_wait));

        call.enqueue(new Callback<PollsDataResponse>() {
            @Override
            public void onResponse(Call<PollsDataResponse> call, Response<PollsDataResponse> response) {

                // The dialog is hidden in both onResponse and onFailure, so it is dismissed
                // however the call ends.
                FoodyBuddyApplication.hideProgressDialog();

                // Only an unsuccessful HTTP status reaches the user. A successful response body is
                // not read, and no list or view is updated.
                if (!response.isSuccessful()) {
                    Toast.makeText(context, "Sorry, could not submit your response. Please try " +
                            "again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PollsDataResponse> call, Throwable t) {

                FoodyBuddyApplication.hideProgressDialog();

                Toast.makeText(context, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                CustomLog.e("Error PUT pollResponse: ", t.toString());
            }
        });
    }

    /**
     * Each of these helpers creates a new Typeface from the named font file in the app's assets
     * every time it is called.
     */
    private Typeface setBoldTypeface(){
        return Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Bold.ttf");
    }

    private Typeface setRegularTypeface(){
        return Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Regular.ttf");
    }

    private Typeface setSemiBoldTypeface(){
        return Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Semibold.ttf");
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Every branch sets the visibility of all three option layouts, so a recycled holder does not
     * keep the layout of the option it showed before. A null or empty image URL means text only.
     * An image URL plus non-empty text means image with text. An image URL with no text means
     * image only.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        //Text Only Option
        if (dataList.get(position).getImageUrl() == null || dataList.get(position).getImageUrl().isEmpty()) {
            holder.textOnlyOptionLayout.setVisibility(View.VISIBLE);
            holder.imageOnlyOptionLayout.setVisibility(View.GONE);
            holder.textAndImageLayout.setVisibility(View.GONE);
            holder.optionText.setText(dataList.get(position).getOptionText());
            if(isActivePoll) {
                holder.progressBar.setVisibility(View.GONE);
                holder.votePercentageText.setVisibility(View.GONE);
                holder.optionText.setTextColor(context.getResources().getColor(R.color.text_color_white));
                holder.optionText.setTypeface(setRegularTypeface());
            }else{
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress(100);
                holder.votePercentageText.setVisibility(View.VISIBLE);
                holder.optionText.setTextColor(context.getResources().getColor(R.color.primary));
                holder.votePercentageText.setTextColor(context.getResources().getColor(R.color.primary));
                holder.optionText.setTypeface(setSemiBoldTypeface());
            }
        } else {

            // This is reached only when the image URL is non-empty, so in effect it tests whether
            // the option text is also present. Otherwise the option falls to the image-only layout
            // below.
            if (dataList.get(position).getImageUrl() != null && !dataList.get(position).getImageUrl().isEmpty() && dataList.get(position).getOptionText() != null && !dataList.get(position).getOptionText().isEmpty()) {

                holder.textOnlyOptionLayout.setVisibility(View.GONE);
                holder.imageOnlyOptionLayout.setVisibility(View.GONE);
                holder.textAndImageLayout.setVisibility(View.VISIBLE);

                holder.imageTextHorizontal.setText(dataList.get(position).getOptionText());
                holder.imageTextVertical.setText(dataList.get(position).getOptionText());

                // Glide loads the image asynchronously and shows the theme background colour until
                // it arrives.
                Glide.with(context)
                        .load(dataList.get(position).getImageUrl())
                        .placeholder(R.color.app_theme_background)
                        .into(holder.imageViewWithText);

                // With exactly three options, the vertical text and vote views are used and the
                // image stretches to the parent's width. With any other count, such as two or
                // four, the horizontal views are used. This matches onCreateViewHolder, which
                // makes three-option image-and-text items narrow and tall.
                if (dataList.size() == 3) {
                    holder.voteTextVertical.setVisibility(View.VISIBLE);
                    holder.imageTextVertical.setVisibility(View.VISIBLE);

                    ViewGroup.LayoutParams params = holder.imageViewWithText.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    holder.imageViewWithText.setLayoutParams(params);

                    holder.voteTextHorizontal.setVisibility(View.GONE);
                    holder.imageTextHorizontal.setVisibility(View.GONE);
                } else {
                    holder.voteTextVertical.setVisibility(View.GONE);
                    holder.imageTextVertical.setVisibility(View.GONE);

                    holder.voteTextHorizontal.setVisibility(View.VISIBLE);
                    holder.imageTextHorizontal.setVisibility(View.VISIBLE);
                }


                // For active polls both vote views are hidden again, overriding the visibility
                // just set above. Only the choice of text orientation survives from that step.
                if(isActivePoll){
                    holder.voteTextVertical.setVisibility(View.GONE);
                    holder.voteTextHorizontal.setVisibility(View.GONE);

                    holder.imageTextHorizontal.setTextColor(context.getResources().getColor(R.color.text_color_white));
                    holder.imageTextVertical.setTextColor(context.getResources().getColor(R.color.text_color_white));

                    holder.imageTextHorizontal.setTypeface(setSemiBoldTypeface());
                    holder.imageTextVertical.setTypeface(setSemiBoldTypeface());

                    holder.textAndImageLayout.setBackgroundResource(R.drawable.white_opacity_rectangle_4_dp);
                } else {

                    holder.imageTextHorizontal.setTextColor(context.getResources().getColor(R.color.primary));
                    holder.imageTextVertical.setTextColor(context.getResources().getColor(R.color.primary));

                    holder.imageTextHorizontal.setTypeface(setBoldTypeface());
                    holder.imageTextVertical.setTypeface(setBoldTypeface());

                    holder.textAndImageLayout.setBackgroundResource(R.drawable.white_fill_4dp_corner);

                    // Closed polls repeat the three-option test, so exactly one vote view is
                    // shown, on the same side as the option text.
                    if (dataList.size() == 3) {
                        holder.voteTextVertical.setVisibility(View.VISIBLE);
                        holder.voteTextHorizontal.setVisibility(View.GONE);
                    } else {
                        holder.voteTextVertical.setVisibility(View.GONE);
                        holder.voteTextHorizontal.setVisibility(View.VISIBLE);
                    }
                }

            } else {

                holder.textOnlyOptionLayout.setVisibility(View.GONE);
                holder.textAndImageLayout.setVisibility(View.GONE);
                holder.imageOnlyOptionLayout.setVisibility(View.VISIBLE);

                Glide.with(context)
                        .load(dataList.get(position).getImageUrl())
                        .placeholder(R.color.app_theme_background)
                        .into(holder.imageView);

                // Active polls get the translucent rectangle background. Closed polls get the
                // filled white one and show the image-only percentage.
                if(isActivePoll){
                    holder.votePercentageTextImageOnly.setVisibility(View.GONE);
                holder.imageOnlyOptionLayout.setBackgroundResource(R.drawable.white_opacity_rectangle_4_dp);
                }else{
                    holder.votePercentageTextImageOnly.setVisibility(View.VISIBLE);
                holder.imageOnlyOptionLayout.setBackgroundResource(R.drawable.white_fill_4dp_corner);
                }

            }
        }
    }

    /**
     * Sizes each item from the poll, not from the option. Type 3 gives square items: size_140 for
     * two options, size_80 otherwise. Type 2 gives size_80 wide by size_140 tall for three
     * options, and size_140 wide by size_80 tall otherwise. Any other type keeps the size from the
     * layout file, so all items of one poll share one size.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Passing parent with attachToRoot false gives the view layout params from the
        // RecyclerView. Without the parent, getLayoutParams would be null and the size branches
        // below could not change it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_poll_text_option_item_layout, parent, false);

        if (pollData.getPollOptionType() == 3) {// if image
            if (dataList.size() == 2) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = context.getResources().getDimensionPixelSize(R.dimen.size_140);
                params.height = context.getResources().getDimensionPixelSize(R.dimen.size_140);

                view.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = context.getResources().getDimensionPixelSize(R.dimen.size_80);
                params.height = context.getResources().getDimensionPixelSize(R.dimen.size_80);

                view.setLayoutParams(params);
            }
        } else if (pollData.getPollOptionType() == 2) {// if image and text
            if (dataList.size() == 3) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = context.getResources().getDimensionPixelSize(R.dimen.size_80);
                params.height = context.getResources().getDimensionPixelSize(R.dimen.size_140);

                view.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = context.getResources().getDimensionPixelSize(R.dimen.size_140);
                params.height = context.getResources().getDimensionPixelSize(R.dimen.size_80);

                view.setLayoutParams(params);
            }
        }

        return new ViewHolder(view);
    }

    /**
     * Holds the views of all three option layouts. One inflated item contains them all, and
     * onBindViewHolder only toggles which one is visible.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private FrameLayout textOnlyOptionLayout;
        private ProgressBar progressBar;
        private TextView optionText;
        private TextView votePercentageText;

        private LinearLayout imageOnlyOptionLayout;
        private ImageView imageView;
        private TextView votePercentageTextImageOnly;

        private LinearLayout textAndImageLayout;
        private ImageView imageViewWithText;
        private TextView imageTextHorizontal, voteTextHorizontal;
        private TextView imageTextVertical, voteTextVertical;
        private View imageBgView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textOnlyOptionLayout = itemView.findViewById(R.id.text_only_option_layout);
            progressBar = itemView.findViewById(R.id.progress_bar);
            optionText = itemView.findViewById(R.id.option_text);
            votePercentageText = itemView.findViewById(R.id.vote_percentage_text);

            imageOnlyOptionLayout = itemView.findViewById(R.id.image_only_option_layout);
            imageView = itemView.findViewById(R.id.image_view);
            votePercentageTextImageOnly = itemView.findViewById(R.id.vote_percentage_text_image_only);

            textAndImageLayout = itemView.findViewById(R.id.text_and_image_option_layout);
            imageViewWithText = itemView.findViewById(R.id.image_view_with_text);
            imageTextHorizontal = itemView.findViewById(R.id.image_text_horizontal);
            voteTextHorizontal = itemView.findViewById(R.id.vote_image_text_horizontal);

            imageTextVertical = itemView.findViewById(R.id.image_text_vertical);
            voteTextVertical = itemView.findViewById(R.id.vote_image_text_vertical);
        }
    }
}

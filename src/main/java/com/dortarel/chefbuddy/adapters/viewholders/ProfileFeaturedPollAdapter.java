/*
 * Shows the results of one poll as a list of option tiles, one per PollResult. The constructor
 * copies the poll's results into a list of its own, and that list sets the item count and feeds
 * every bind. onCreateViewHolder sizes each tile from the poll's option type and the number of
 * options. onBindViewHolder picks one of three sub-layouts per option, depending on whether it has
 * an image URL and option text, then fills in the vote percentage. The options and tile sizes are
 * fixed at construction, and nothing here updates them later.
 */
package com.dortarel.chefbuddy.adapters.viewholders;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.PollResult;
import com.dortarel.chefbuddy.retrofit.pojo.PollsDatum;

import java.util.ArrayList;
import java.util.List;

public class ProfileFeaturedPollAdapter extends RecyclerView.Adapter<ProfileFeaturedPollAdapter.ViewHolder> {

    private Context context;
    /**
     * Its option type is read again on each onCreateViewHolder call to choose the tile size.
     */
    private PollsDatum pollData;
    private List<PollResult> dataList;

    private boolean isFromSellerResult;

    /**
     * getPollResult must not return null, because ArrayList.addAll throws NullPointerException on
     * a null collection. Because the results are copied, later changes to the returned list change
     * neither what the adapter shows nor its item count.
     */
    public ProfileFeaturedPollAdapter(PollsDatum pollData, Context context, boolean isFromSellerResult) {
        this.pollData = pollData;
        this.context = context;
        this.isFromSellerResult = isFromSellerResult;
        dataList = new ArrayList<>();
        dataList.addAll(pollData.getPollResult());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with parent and attachToRoot false gives the root view layout params generated
        // by parent. So getLayoutParams below returns params that can be resized before the holder
        // is returned.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_poll_text_option_item_layout, parent, false);

        // Type 3 with exactly 2 options uses size_140 for both width and height, and type 3 with
        // any other count uses size_80 for both. Type 2 with exactly 3 options is size_80 wide and
        // size_140 tall, and otherwise size_140 wide and size_80 tall. Any other type keeps the
        // size from the layout file. viewType is ignored, so every tile in one list gets the same
        // size.
        if (pollData.getPollOptionType() == 3) {
            if (dataList.size() == 2) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.size_140);
                layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.size_140);
                view.setLayoutParams(layoutParams);
            } else {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.size_80);
                layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.size_80);
                view.setLayoutParams(layoutParams);
            }
        } else if (pollData.getPollOptionType() == 2) {
            if (dataList.size() == 3) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.size_80);
                layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.size_140);
                view.setLayoutParams(layoutParams);
            } else {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.size_140);
                layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.size_80);
                view.setLayoutParams(layoutParams);
            }
        }

        return new ViewHolder(view);
    }

    /**
     * Builds a new Typeface from the asset file on every call. Nothing here keeps the result, so
     * each bind that uses it reads the font file again.
     */
    private Typeface setBoldTypeface() {
        return Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Bold.ttf");

    }

    private Typeface setSemiBoldTypeface() {
        return Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Semibold.ttf");

    }

    /**
     * Counts the copied list, so it equals the option count that onCreateViewHolder uses for
     * sizing.
     */
    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * A non-empty image URL with non-empty text shows the combined layout, and a non-empty URL
     * alone shows the image-only layout. A null or empty URL shows the text-only layout with a
     * progress bar, even when the text is also empty. Each branch sets the visibility of all three
     * layouts, so a recycled holder never keeps a sub-layout from its previous option.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        if (dataList.get(position).getImageUrl() != null && !dataList.get(position).getImageUrl().isEmpty()) {
            if (dataList.get(position).getImageUrl() != null && !dataList.get(position).getImageUrl().isEmpty() && dataList.get(position).getOptionText() != null && !dataList.get(position).getOptionText().isEmpty()) {
                holder.textOnlyOptionLayout.setVisibility(View.GONE);
                holder.imageOnlyOptionLayout.setVisibility(View.GONE);
                holder.textAndImageLayout.setVisibility(View.VISIBLE);

                holder.imageTextHorizontal.setText(dataList.get(position).getOptionText());
                holder.imageTextVertical.setText(dataList.get(position).getOptionText());
                Glide.with(context).load(dataList.get(position).getImageUrl()).placeholder(R.color.app_theme_background).into(holder.imageViewWithText);

                // The int cast truncates rather than rounds, so 66.67 is shown as 66% and 99.9 as
                // 99%.
                holder.voteTextHorizontal.setText((int) dataList.get(position).getPercentage() + "%");
                holder.voteTextVertical.setText((int) dataList.get(position).getPercentage() + "%");

                // With exactly 3 options, the labels stack under the image and the image spans the
                // tile's width. With any other count, the side-by-side labels show instead.
                if (dataList.size() == 3) {
                    holder.voteTextVertical.setVisibility(View.VISIBLE);
                    holder.imageTextVertical.setVisibility(View.VISIBLE);


                    ViewGroup.LayoutParams layoutParams = holder.imageViewWithText.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    holder.imageViewWithText.setLayoutParams(layoutParams);
                    holder.voteTextHorizontal.setVisibility(View.GONE);
                    holder.imageTextHorizontal.setVisibility(View.GONE);
                } else {
                    holder.voteTextVertical.setVisibility(View.GONE);
                    holder.imageTextVertical.setVisibility(View.GONE);
                    holder.voteTextHorizontal.setVisibility(View.VISIBLE);
                    holder.imageTextHorizontal.setVisibility(View.VISIBLE);
                }

                holder.imageTextHorizontal.setTextColor(context.getResources().getColor(R.color.primary));
                holder.imageTextVertical.setTextColor(context.getResources().getColor(R.color.primary));
                holder.imageTextHorizontal.setTypeface(setBoldTypeface());
                holder.imageTextVertical.setTypeface(setBoldTypeface());
                List<Double> votePercentageList = new ArrayList<>();
                for (PollResult pollResult : dataList) {
                    votePercentageList.add(pollResult.getPercentage());
                }
                holder.textAndImageLayout.setBackgroundResource(R.drawable.white_fill_4dp_corner);
                holder.voteTextHorizontal.setText((int) dataList.get(position).getPercentage() + "%");
                holder.voteTextVertical.setText((int) dataList.get(position).getPercentage() + "%");

                if (dataList.size() == 3) {
                    holder.voteTextVertical.setVisibility(View.VISIBLE);
                    holder.voteTextHorizontal.setVisibility(View.GONE);
                } else {
                    holder.voteTextVertical.setVisibility(View.GONE);
                    holder.voteTextHorizontal.setVisibility(View.VISIBLE);
                }
            } else {
                holder.textOnlyOptionLayout.setVisibility(View.GONE);
                holder.textAndImageLayout.setVisibility(View.GONE);
                holder.imageOnlyOptionLayout.setVisibility(View.VISIBLE);

                // Glide shows the app_theme_background color while the image loads. Loading into
                // the same view again, as when a recycled holder is rebound, replaces the earlier
                // request for that view.
                Glide.with(context).load(dataList.get(position).getImageUrl()).placeholder(R.color.app_theme_background).into(holder.imageView);
                holder.votePercentageTextImageOnly.setVisibility(View.VISIBLE);
                holder.votePercentageTextImageOnly.setText((int) dataList.get(position).getPercentage() + "%");
                holder.imageOnlyOptionLayout.setBackgroundResource(R.drawable.white_fill_4dp_corner);
            }
        } else {
            holder.textOnlyOptionLayout.setVisibility(View.VISIBLE);
            holder.imageOnlyOptionLayout.setVisibility(View.GONE);
            holder.textAndImageLayout.setVisibility(View.GONE);
            holder.optionText.setText(dataList.get(position).getOptionText());
            holder.progressBar.setVisibility(View.VISIBLE);
            // The progress bar gets the same truncated value as the label, so 42.8 becomes
            // progress 42 next to "42%".
            holder.progressBar.setProgress((int) dataList.get(position).getPercentage());
            holder.votePercentageText.setVisibility(View.VISIBLE);
            holder.votePercentageText.setText((int) dataList.get(position).getPercentage() + "%");
            holder.optionText.setTextColor(context.getResources().getColor(R.color.primary));
            holder.votePercentageText.setTextColor(context.getResources().getColor(R.color.primary));
            holder.optionText.setTypeface(setSemiBoldTypeface());
        }
    }

    /**
     * Looks up each sub-layout's views once per inflated tile. onBindViewHolder uses these fields
     * without null checks, so every id looked up here must exist in
     * profile_poll_text_option_item_layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ProgressBar progressBar;
        private TextView optionText;
        private TextView votePercentageText, votePercentageTextImageOnly;
        private LinearLayout textAndImageLayout, imageOnlyOptionLayout;
        private ImageView imageView;
        private ImageView imageViewWithText;
        private TextView imageTextHorizontal;
        private TextView imageTextVertical;
        private TextView voteTextHorizontal;
        private TextView voteTextVertical;
        private FrameLayout textOnlyOptionLayout;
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

/*
 * Renders a read-only preview of a drafted poll's options, taking both the option list and the
 * option type from the given poll data. The type selects one of three sub-layouts inside one
 * shared item layout: 3 is image only, 2 is image with text, and any other value is text only.
 * onCreateViewHolder sizes each item from the type and the option count. onBindViewHolder shows
 * the chosen sub-layout, fills it from the option and keeps the vote and progress views hidden.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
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

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.PostPollDataCopy;
import com.dortarel.chefbuddy.retrofit.pojo.PostPollOptionData;

import java.io.File;
import java.util.List;

/**
 * Adapter for previewing the options of a poll being created
 */

public class CreatePollPreviewOptionsAdapter  extends RecyclerView.Adapter<CreatePollPreviewOptionsAdapter.ViewHolder>{

    private Context context;
    private List<PostPollOptionData> dataList;
    /**
     * Read on every create and bind for its option type; dataList is this object's option list, so
     * both always describe the same poll.
     */
    private PostPollDataCopy pollData;
    private String option1ImagePath;
    private String option2ImagePath;
    private String option3ImagePath;
    private String option4ImagePath;


    /**
     * The option list is taken from pollData at construction, so the poll must already hold its
     * options; a null list fails in getItemCount.
     */
    public CreatePollPreviewOptionsAdapter(PostPollDataCopy pollData, String option1ImagePath, String option2ImagePath,String option3ImagePath, String option4ImagePath, Context context) {
        this.pollData = pollData;
        this.dataList = pollData.getOptions();
        this.context = context;

    }

    /**
     * To get the Bold Font
     */
    private Typeface setBoldTypeface() {
        // Each call loads the font file from the app assets again and returns a new Typeface;
        // type-2 rows call the semi-bold helper twice per bind.
        return Typeface.createFromAsset(context.getAssets(),
                "fonts/SourceSansPro-Bold.ttf");
    }

    /**
     * To get Regular font
     */
    private Typeface setRegularTypeface() {
        return Typeface.createFromAsset(context.getAssets(),
                "fonts/SourceSansPro-Regular.ttf");
    }

    /**
     * To get the SEMI Bold Font
     */
    private Typeface setSemiBoldTypeface() {
        return Typeface.createFromAsset(context.getAssets(),
                "fonts/SourceSansPro-Semibold.ttf");
    }


    @Override
    public int getItemCount() {
        // One item per poll option.
        return dataList.size();
    }



    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // 3: image-only options, 2: text and image options, otherwise text-only options
        if(pollData.getPollOptionType() == 3){
            holder.textOnlyOptionLayout.setVisibility(View.GONE);
            holder.textAndImageLayout.setVisibility(View.GONE);
            holder.imageOnlyOptionLayout.setVisibility(View.VISIBLE);
            // The image key is used as a local file path and converted to a Uri through File; a
            // null or empty key skips setting the image.
            if(dataList.get(position).getImageKey() != null && !dataList.get(position).getImageKey().isEmpty()){
                holder.imageView.setImageURI(Uri.parse(new File(dataList.get(position).getImageKey()).toString()));
            }
            holder.votePercentageTextImageOnly.setVisibility(View.GONE);
            // Image-only items get the translucent rectangle as their frame, and their percentage
            // label stays hidden.
            holder.imageOnlyOptionLayout.setBackgroundResource(R.drawable.white_opacity_rectangle_4_dp);} else if(pollData.getPollOptionType() == 2){
            holder.textOnlyOptionLayout.setVisibility(View.GONE);
            holder.imageOnlyOptionLayout.setVisibility(View.GONE);
            holder.textAndImageLayout.setVisibility(View.VISIBLE);

            holder.imageTextHorizontal.setText(dataList.get(position).getOptionText());
            holder.imageTextVertical.setText(dataList.get(position).getOptionText());

            if(dataList.get(position).getImageKey() != null && !dataList.get(position).getImageKey().isEmpty()){
                holder.imageViewWithText.setImageURI(Uri.parse(new File(dataList.get(position).getImageKey()).toString()));
            }

            // With exactly 3 options the items are narrow and tall (see onCreateViewHolder), so
            // the vertical text pair is shown and the image is widened to the item width; other
            // counts use the horizontal pair.
            if(dataList.size() == 3){
                holder.voteTextVertical.setVisibility(View.VISIBLE);
                holder.imageTextVertical.setVisibility(View.VISIBLE);

                //making image width match parent if there are 3 options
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

            // After the branch above has run, both vote labels are hidden in every case, and only
            // the option text views keep the visibility it chose.
            holder.voteTextVertical.setVisibility(View.GONE);
            holder.voteTextHorizontal.setVisibility(View.GONE);
            holder.imageTextHorizontal.setTextColor(context.getResources().getColor(R.color.text_color_white));
            holder.imageTextVertical.setTextColor(context.getResources().getColor(R.color.text_color_white));
            holder.imageTextHorizontal.setTypeface(setSemiBoldTypeface());
            holder.imageTextVertical.setTypeface(setSemiBoldTypeface());
            holder.textAndImageLayout.setBackgroundResource(R.drawable.white_opacity_rectangle_4_dp);

        } else {
            // Text-only is the fallback for any type other than 2 or 3.
            holder.textOnlyOptionLayout.setVisibility(View.VISIBLE);
            holder.imageOnlyOptionLayout.setVisibility(View.GONE);
            holder.textAndImageLayout.setVisibility(View.GONE);

            holder.optionText.setText(dataList.get(position).getOptionText());
            // The progress bar and percentage label are hidden, so only the option text shows in
            // the preview.
            holder.progressBar.setVisibility(View.GONE);
            holder.votePercentageText.setVisibility(View.GONE);

            holder.optionText.setTextColor(context.getResources().getColor(R.color.text_color_white));
            holder.optionText.setTypeface(setRegularTypeface());

        }

    }


    @androidx.annotation.NonNull
    @Override
    public ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        // The item is inflated against the parent without being attached, so it gets LayoutParams
        // that the branches below can resize.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_poll_text_option_item_layout, parent, false);
        // Image-only items are square: with 2 options each is size_140 on a side, and with any
        // other count each is size_80 on a side.
        if(pollData.getPollOptionType() == 3){
            if(dataList.size() == 2){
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

        } else if(pollData.getPollOptionType() == 2){

            // Image-with-text items are size_80 wide by size_140 tall with 3 options, and size_140
            // wide by size_80 tall otherwise; text-only items keep the size from the layout file.
            if(dataList.size() == 3){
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
     * Holds views for all three sub-layouts, because any item can show any of them depending on
     * the poll type.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private FrameLayout textOnlyOptionLayout;
        private ProgressBar progressBar;
        private TextView optionText,votePercentageText,votePercentageTextImageOnly;
        private TextView imageTextHorizontal, voteTextHorizontal, imageTextVertical, voteTextVertical;
        private LinearLayout imageOnlyOptionLayout,textAndImageLayout;
        private ImageView imageView,imageViewWithText;
        private View imageBgView;


        public ViewHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);

            textOnlyOptionLayout    = itemView.findViewById(R.id.text_only_option_layout);
            progressBar             = itemView.findViewById(R.id.progress_bar);
            optionText              = itemView.findViewById(R.id.option_text);
            votePercentageText      = itemView.findViewById(R.id.vote_percentage_text);
            imageOnlyOptionLayout   = itemView.findViewById(R.id.image_only_option_layout);
            imageView               = itemView.findViewById(R.id.image_view);
            votePercentageTextImageOnly              = itemView.findViewById(R.id.vote_percentage_text_image_only);
            textAndImageLayout      = itemView.findViewById(R.id.text_and_image_option_layout);
            imageViewWithText       = itemView.findViewById(R.id.image_view_with_text);
            imageTextHorizontal     = itemView.findViewById(R.id.image_text_horizontal);
            voteTextHorizontal      = itemView.findViewById(R.id.vote_image_text_horizontal);
            imageTextVertical       = itemView.findViewById(R.id.image_text_vertical);
            voteTextVertical        = itemView.findViewById(R.id.vote_image_text_vertical);

        }
    }
}

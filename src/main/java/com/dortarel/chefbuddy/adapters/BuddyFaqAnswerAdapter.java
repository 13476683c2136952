/*
 * Binds each Answer to a row that can show text, an image and a YouTube video, and hides whichever
 * part the answer leaves null or empty. Tapping the image opens FullScreenImageActivity with the
 * image string as the "image" extra. Tapping the play icon launches the YouTube standalone player
 * for the answer's video. On each bind the thumbnail view is initialized with the YouTubeConfig
 * developer key, and it becomes visible only after the loader reports a loaded thumbnail.
 */
package com.dortarel.chefbuddy.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.Answer;
import com.dortarel.chefbuddy.ui.activities.FullScreenImageActivity;
import com.dortarel.chefbuddy.utils.YouTubeConfig;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;

import java.util.List;

public class BuddyFaqAnswerAdapter extends RecyclerView.Adapter<BuddyFaqAnswerAdapter.ViewHolder>{

    /**
     * These are the list and context passed to the constructor, held by reference and read both at
     * bind time and later inside click and YouTube callbacks.
     */
    private List<Answer> answerList;
    private Context context;

    public BuddyFaqAnswerAdapter(List<Answer> answerList, Context context) {
        this.answerList = answerList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.buddy_faq_answer_item_layout, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // An answer counts as having text only when getAnswer is non-null and not "". Otherwise
        // the view is set to GONE rather than INVISIBLE, so it takes no space in the row.
        if(answerList.get(position).getAnswer() != null && !answerList.get(position).getAnswer().equals("")) {

            holder.answerText.setVisibility(View.VISIBLE);
            holder.answerText.setText(answerList.get(position).getAnswer());

        }else {
            // Rows are recycled, so each part must be set back to GONE explicitly, or a row reused
            // from an answer that had text would keep showing it.
            holder.answerText.setVisibility(View.GONE);

        }

        if(answerList.get(position).getImage() != null && !answerList.get(position).getImage().equals("")) {

            holder.answerImage.setVisibility(View.VISIBLE);

            Glide.with(context).load(answerList.get(position).getImage()).into(holder.answerImage);
            // The click handler captures the bound position and reads the list again when tapped,
            // so it opens whatever image is at that index at click time.
            holder.answerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, FullScreenImageActivity.class);
                    // FullScreenImageActivity receives the image string under the key "image".
                    intent.putExtra("image", answerList.get(position).getImage());
                    context.startActivity(intent);

                }
            });

        }else {
            holder.answerImage.setVisibility(View.GONE);
        }

        if(answerList.get(position).getVideo() != null && !answerList.get(position).getVideo().equals("")) {
            holder.videoLayout.setVisibility(View.VISIBLE);

            // A successful load makes the thumbnail visible. The error callback does nothing, so
            // after a failed load the thumbnail keeps whatever visibility it already had.
            final YouTubeThumbnailLoader.OnThumbnailLoadedListener onThumbnailLoadedListener = new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
                @Override
                public void onThumbnailLoaded(YouTubeThumbnailView youTubeThumbnailView, String s) {
                    youTubeThumbnailView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onThumbnailError(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader.ErrorReason errorReason) {

                }
            };

            // Initialization is asynchronous, and the loader exists only inside
            // onInitializationSuccess, so the video can be assigned only there. A failure is only
            // logged and leaves the play icon clickable.
            holder.youTubeThumbnailView.initialize(YouTubeConfig.YOUTUBE_DEVELOPER_KEY, new YouTubeThumbnailView.OnInitializedListener() {
                @Override
                public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult youTubeInitializationResult) {

                    Log.e("Not initialized", "Youtube video not initialized");
                }

                @Override
                public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader youTubeThumbnailLoader) {

                    youTubeThumbnailLoader.setVideo(answerList.get(position).getVideo());
                    youTubeThumbnailLoader.setOnThumbnailLoadedListener(onThumbnailLoadedListener);

                }
            });

            holder.playIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // createVideoIntent takes an Activity, so the adapter's context must be an
                    // Activity here. Any other context makes this cast throw ClassCastException.
                    Intent intent = YouTubeStandalonePlayer.createVideoIntent((Activity) context, YouTubeConfig.YOUTUBE_DEVELOPER_KEY, answerList.get(position).getVideo());
                    context.startActivity(intent);

                }
            });

        }else {
            holder.videoLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return answerList.size();
    }

    /**
     * Each holder looks up its views once, when its row is inflated, so onBindViewHolder can fill
     * recycled rows without repeating findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView answerText;
        private ImageView answerImage;
        private VideoView answerVideo;
        private YouTubeThumbnailView youTubeThumbnailView;
        private ImageView playIcon;
        private FrameLayout videoLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            answerText = (TextView) itemView.findViewById(R.id.answer_text);
            answerImage = (ImageView) itemView.findViewById(R.id.answer_image);
            answerVideo = (VideoView) itemView.findViewById(R.id.answer_video);
            youTubeThumbnailView = (YouTubeThumbnailView) itemView.findViewById(R.id.tutorial_video_view_thumbnail);
            playIcon = (ImageView) itemView.findViewById(R.id.play_video);
            videoLayout = (FrameLayout) itemView.findViewById(R.id.video_layout);
        }
    }
}

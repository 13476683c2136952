/*
 * Lists tool FAQ questions as expandable rows; tapping a question or its arrow flips the row's
 * collapsed flag on the question object and rebinds it. An expanded row shows whichever of answer
 * text, answer image and tutorial video the answer carries. When the answer lists more than one
 * video, it also shows a three-column language picker whose choice rebinds the video area through
 * bindVideoThumbnail. Thumbnails load through the YouTube thumbnail view, guarded by one
 * adapter-wide flag so only one initialization runs at a time. Playing uses the YouTube app when
 * installed, and otherwise any app that opens the watch URL.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.ToolsAnswer;
import com.dortarel.chefbuddy.retrofit.pojo.ToolsQuestion;
import com.dortarel.chefbuddy.retrofit.pojo.ToolsVideos;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.activities.FullScreenImageActivity;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.YouTubeConfig;
import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;

import java.util.List;

/*
Tools Page adapter
*/
public class FreeToolsFAQAdapter extends RecyclerView.Adapter<FreeToolsFAQAdapter.ViewHolder> {
    /**
     * Held as given. Collapse toggles are written into these ToolsQuestion objects, so whoever
     * holds the same objects sees the flags change.
     */
    private List<ToolsQuestion> dataList;
    /**
     * Binding casts this to BaseActivity for translated strings, and the standalone player casts
     * it to Activity, so it must be both.
     */
    private Context context;
    /**
     * Shared by all rows. It is set false while one thumbnail view initializes, and set back to
     * true on failure, on an IllegalStateException, or once the loader has its video and listener.
     * A row bound while it is false shows the placeholder image instead of starting its own load.
     */
    private boolean readyForLoadingYoutubeThumbnail = true;
    /**
     * Replaced each time a row with several videos is bound, so it refers to the picker of the row
     * bound last.
     */
    private FreeToolsTutorialVideoLanguageSelectionAdapter freeToolsTutorialVideoLanguageSelectionAdapter;

    public FreeToolsFAQAdapter(List<ToolsQuestion> questions, Context context){
        dataList = questions;
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private RobotoMediumTextView questionText;
        private TextView answerText;
        private ImageView toggleIcon, answerImageView;
        private FrameLayout videoFrameLayout;
        private YouTubeThumbnailView tutorialVideoView;
        private ImageView videoPlaceholderImage, playVideo;
        private TextView videoLangHeader;
        private RecyclerView videoLangSelection;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            questionText = itemView.findViewById(R.id.question_text);
            videoLangSelection = itemView.findViewById(R.id.videoLangSelection);
            videoLangHeader = itemView.findViewById(R.id.videoLangHeader);
            answerText = itemView.findViewById(R.id.answer_text);
            toggleIcon = itemView.findViewById(R.id.toggle_btn);
            answerImageView = itemView.findViewById(R.id.image_view);
            videoFrameLayout = itemView.findViewById(R.id.video_frame_layout);
            tutorialVideoView = itemView.findViewById(R.id.tutorial_video_view_thumbnail);
            videoPlaceholderImage = itemView.findViewById(R.id.placeholder_image);
            playVideo = itemView.findViewById(R.id.play_video);
            toggleIcon.setOnClickListener(this);
            questionText.setOnClickListener(this);
        }

        /**
         * Flips the collapsed flag of the tapped question. The typeface change shows at once, then
         * notifyItemChanged rebinds the row, which sets visibility, arrow icon and typeface again
         * from the new flag.
         */
        @Override
        public void onClick(View view) {
            // A row that is being removed or not yet laid out has no adapter position, and
            // indexing dataList with NO_POSITION would throw.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            if (!dataList.get(getAdapterPosition()).getCollapsed()) {
                questionText.setTypeface(questionText.getTypeface(), Typeface.NORMAL);
                dataList.get(getAdapterPosition()).setCollapsed(true);
                notifyItemChanged(getAdapterPosition());
            } else {
                questionText.setTypeface(questionText.getTypeface(), Typeface.BOLD);
                dataList.get(getAdapterPosition()).setCollapsed(false);
                notifyItemChanged(getAdapterPosition());
            }
        }
    }

    /**
     * Passes the answer's image URL under the "image" extra to the full-screen viewer.
     */
    private void showAnswerImage(ToolsAnswer toolsAnswer, View view) {
        Intent intent = new Intent(context, FullScreenImageActivity.class);
        intent.putExtra("image", toolsAnswer.getImage());
        context.startActivity(intent);
    }

    /**
     * With the YouTube app installed, the standalone player plays the id in that app. Without it,
     * an ACTION_VIEW intent on the watch URL is used, and a toast appears only when no app can
     * handle it.
     */
    private void playTutorialVideo(String videoId, View view) {
        if(BaseActivity.isAppInstalled("com.google.android.youtube", context)) {
            Intent intent = YouTubeStandalonePlayer.createVideoIntent(
                    (Activity )context, YouTubeConfig.YOUTUBE_DEVELOPER_KEY, videoId);
            context.startActivity(intent);
        }
        else{
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.youtube.com/watch?v="+videoId));
            // startActivity throws when nothing handles the intent, so resolveActivity is checked
            // first.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }else{
                Toast.makeText(context, "No app installed to perform this action", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Called by the language picker with the chosen entry, cast to ToolsVideos. It shows the video
     * frame, points the play button at the chosen id, and reloads the thumbnail under the same
     * flag rules as onBindViewHolder. An entry with a null id changes nothing.
     */
    private void bindVideoThumbnail(ViewHolder viewHolder, Object object) {
        ToolsVideos toolsVideos = (ToolsVideos) object;
        if(toolsVideos.getVideoId() != null) {
            viewHolder.videoFrameLayout.setVisibility(View.VISIBLE);
            viewHolder.playVideo.setOnClickListener(view -> playTutorialVideo(toolsVideos.getVideoId(), view));
            // Without the YouTube app the thumbnail view is not initialized, and the placeholder's
            // visibility is left as it was.
            if(BaseActivity.isAppInstalled("com.google.android.youtube", context)) {
                viewHolder.videoPlaceholderImage.setVisibility(View.GONE);
                YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(context);
                if (readyForLoadingYoutubeThumbnail) {
                    readyForLoadingYoutubeThumbnail = false;
                    try {
                        viewHolder.tutorialVideoView.initialize(YouTubeConfig.YOUTUBE_DEVELOPER_KEY, new YouTubeThumbnailView.OnInitializedListener() {
                            @Override
                            public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult youTubeInitializationResult) {
                                readyForLoadingYoutubeThumbnail = true;
                                CustomLog.e("Not initialized", "Youtube video not initialized");
                            }

                            @Override
                            public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, final YouTubeThumbnailLoader youTubeThumbnailLoader) {
                                // The loader fetches the thumbnail asynchronously and is released
                                // on both outcomes. The thumbnail view becomes visible only on
                                // success.
                                youTubeThumbnailLoader.setVideo(toolsVideos.getVideoId());
                                youTubeThumbnailLoader.setOnThumbnailLoadedListener(new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
                                    @Override
                                    public void onThumbnailError(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader.ErrorReason errorReason) {
                                        youTubeThumbnailLoader.release();
                                    }

                                    @Override
                                    public void onThumbnailLoaded(YouTubeThumbnailView youTubeThumbnailView, String s) {
                                        youTubeThumbnailView.setVisibility(View.VISIBLE);
                                        youTubeThumbnailLoader.release();
                                    }
                                });
                                // The flag is freed as soon as loading starts, not when the
                                // thumbnail arrives, so the next row can begin its own
                                // initialization.
                                readyForLoadingYoutubeThumbnail = true;
                            }
                        });
                    } catch (IllegalStateException e) {
                        // initialize may throw IllegalStateException. Restoring the flag keeps
                        // later rows from staying on the placeholder.
                        readyForLoadingYoutubeThumbnail = true;
                        CustomLog.e("Not initialized", e.toString());
                    }
                } else {
                    // Another thumbnail view is still initializing, so this row shows the static
                    // placeholder.
                    viewHolder.videoPlaceholderImage.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.free_tools_faq_item_layout, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Sets question text, answer text and picker header for every row. Expanded rows then show
     * each answer part only when present, and a null or empty string counts as absent.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        holder.questionText.setText(dataList.get(i).getQuestion());
        ToolsAnswer toolsAnswer = dataList.get(i).getToolsAnswer();
        holder.answerText.setText(toolsAnswer.getText());
        // getFTString is given a key and a fallback string resource.
        holder.videoLangHeader.setText(((BaseActivity)context).getFTString("choose_video_language", R.string.choose_video_language));
        // Collapsed rows hide the answer text, image, video frame and language picker, and show the down arrow.
        if (dataList.get(i).getCollapsed()) {
            holder.answerText.setVisibility(View.GONE);
            holder.answerImageView.setVisibility(View.GONE);
            holder.videoFrameLayout.setVisibility(View.GONE);
            holder.videoLangSelection.setVisibility(View.GONE);
            holder.videoLangHeader.setVisibility(View.GONE);
            holder.toggleIcon.setImageResource(R.drawable.toggle_down);
            holder.questionText.setTypeface(holder.questionText.getTypeface(), Typeface.NORMAL);
        } else {
            // Expanded: bold question and up arrow, the reverse of the collapsed branch.
            holder.questionText.setTypeface(holder.questionText.getTypeface(), Typeface.BOLD);
            holder.toggleIcon.setImageResource(R.drawable.toggle_up);
            if(toolsAnswer.getText() != null && !toolsAnswer.getText().equals("")) {
                holder.answerText.setVisibility(View.VISIBLE);
            } else {
                holder.answerText.setVisibility(View.GONE);
            }
            if (toolsAnswer.getImage() != null && !toolsAnswer.getImage().equals("")) {
                holder.answerImageView.setVisibility(View.VISIBLE);
                // Glide shows the theme background colour until the image arrives, and a tap opens
                // the image full screen.
                Glide.with(context).load(toolsAnswer.getImage())
                        .placeholder(R.color.app_theme_background)
                        .into(holder.answerImageView);
                holder.answerImageView.setOnClickListener(view -> showAnswerImage(toolsAnswer, view));
            } else {
                holder.answerImageView.setVisibility(View.GONE);
            }
            // getVideo holds the id used for both the thumbnail and the play button.
            if (toolsAnswer.getVideo() != null && !toolsAnswer.getVideo().equals("")) {
                holder.videoFrameLayout.setVisibility(View.VISIBLE);
                if (BaseActivity.isAppInstalled("com.google.android.youtube", context)) {
                    holder.videoPlaceholderImage.setVisibility(View.GONE);
                    YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(context);
                    if (readyForLoadingYoutubeThumbnail) {
                        readyForLoadingYoutubeThumbnail = false;
                        try {
                            holder.tutorialVideoView.initialize(YouTubeConfig.YOUTUBE_DEVELOPER_KEY, new YouTubeThumbnailView.OnInitializedListener() {
                                @Override
                                public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult youTubeInitializationResult) {
                                    readyForLoadingYoutubeThumbnail = true;
                                    CustomLog.e("Not initialized", "Youtube video not initialized");
                                }

                                @Override
                                public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, final YouTubeThumbnailLoader youTubeThumbnailLoader) {
                                    // Same loading sequence as in bindVideoThumbnail, here for the
                                    // answer's default video.
                                    youTubeThumbnailLoader.setVideo(toolsAnswer.getVideo());
                                    youTubeThumbnailLoader.setOnThumbnailLoadedListener(new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
                                        @Override
                                        public void onThumbnailError(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader.ErrorReason errorReason) {
                                            youTubeThumbnailLoader.release();
                                        }

                                        @Override
                                        public void onThumbnailLoaded(YouTubeThumbnailView youTubeThumbnailView, String s) {
                                            youTubeThumbnailView.setVisibility(View.VISIBLE);
                                            youTubeThumbnailLoader.release();
                                        }
                                    });
                                    readyForLoadingYoutubeThumbnail = true;
                                }
                            });
                        } catch (IllegalStateException e) {
                            readyForLoadingYoutubeThumbnail = true;
                            CustomLog.e("Not initialized", e.toString());
                        }
                    } else {
                        holder.videoPlaceholderImage.setVisibility(View.VISIBLE);
                    }
                }
                // Wired even without the YouTube app, since playTutorialVideo then falls back to
                // the watch URL.
                holder.playVideo.setOnClickListener(view -> playTutorialVideo(toolsAnswer.getVideo(), view));
            } else {
                holder.videoFrameLayout.setVisibility(View.GONE);
            }
            // The picker appears only for two or more videos. With one video or none, the picker
            // and its header stay hidden.
            if(toolsAnswer.getVideos() != null && toolsAnswer.getVideos().size() > 1) {
                // Marks the entry whose id matches the default video, ignoring case, as selected
                // before the picker is built.
                for (int index = 0;  index< toolsAnswer.getVideos().size(); index++) {
                    if (toolsAnswer.getVideos().get(index).getVideoId().equalsIgnoreCase(toolsAnswer.getVideo())) {
                        toolsAnswer.getVideos().get(index).setSelected(true);
                    }
                }
                holder.videoLangSelection.setVisibility(View.VISIBLE);
                holder.videoLangHeader.setVisibility(View.VISIBLE);
                holder.videoLangSelection.setLayoutManager(new GridLayoutManager(context, 3));
                // The picker's callback passes the tapped video back to bindVideoThumbnail for
                // this holder.
                freeToolsTutorialVideoLanguageSelectionAdapter = new FreeToolsTutorialVideoLanguageSelectionAdapter(context, toolsAnswer.getVideos(), (object) -> bindVideoThumbnail(holder, object));
                holder.videoLangSelection.setAdapter(freeToolsTutorialVideoLanguageSelectionAdapter);
            }
            else {
                holder.videoLangSelection.setVisibility(View.GONE);
                holder.videoLangHeader.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}

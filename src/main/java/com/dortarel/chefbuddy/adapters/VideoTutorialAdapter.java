/*
 * Shows VideoTutorial entries as rows with a description, a YouTube thumbnail or a placeholder
 * image, and a play icon. Thumbnails load only when the YouTube app reports a launch intent;
 * otherwise a static placeholder is shown. Tapping play first reports the view to the server with
 * the tutorial id and access token while a spinner shows. Only after a successful reply does it
 * open the video, in the YouTube standalone player if installed or else through a VIEW intent on
 * the watch URL. The shared videoId field carries the id from the click into the request body.
 */
package com.dortarel.chefbuddy.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.VideoTutorial;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.YouTubeConfig;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoTutorialAdapter extends RecyclerView.Adapter<VideoTutorialAdapter.ViewHolder> {

    private List<VideoTutorial> videoTutorialList;
    private Context context;
    private Preferences preferences;
    /**
     * Shared by all rows: every bind overwrites it with that row's id, so it holds whichever row
     * was bound last until a play click sets it again.
     */
    private int videoId;
    /**
     * Put before the tutorial's video value for the fallback intent, so a value v opens the watch
     * URL ending in v; the standalone player gets the same value on its own.
     */
    private final String VIDEO_URL_PREFIX = "https://www.youtube.com/watch?v=";
    public String youtubePackageName = "com.google.android.youtube";

    public VideoTutorialAdapter(List<VideoTutorial> videoTutorialList, Context context) {
        this.videoTutorialList = videoTutorialList;
        this.context = context;
        preferences = new Preferences(context);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private VideoView videoView;
        private YouTubeThumbnailView youTubeThumbnailView;
        private TextView videoDescText;
        private ImageView playIcon, placeHolderImage;

        public ViewHolder(View view) {
            super(view);
            youTubeThumbnailView = view.findViewById(R.id.tutorial_video_view_thumbnail);
            videoDescText = view.findViewById(R.id.tutorial_header_text);
            playIcon = view.findViewById(R.id.play_video);
            placeHolderImage = (ImageView) view.findViewById(R.id.placeholder_image);
        }
    }

    /**
     * A package counts as installed only when PackageManager returns a launch intent for it, so an
     * installed package with no launcher entry counts as absent.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        return intent != null;
    }

    /**
     * Reads videoId, not its argument, for the request body; the argument is used only to open the
     * video after the server confirms.
     */
    private void updateVideoView(String videoUrl) {
        JsonObject videoViewObject = new JsonObject();
        videoViewObject.addProperty("token", preferences.getAccessToken());
        videoViewObject.addProperty("video_id",videoId);
        videoViewObject.addProperty("is_viewed",1);

        TrendingImageService trendingImageService = TrendingImageApiClient.getClient(context)
                .create(TrendingImageService.class);
        Call<SuccessAndMessageResponseOnly> videoUpdateViewCall = trendingImageService.updateVideoView
                (videoViewObject);

        // Logs the full request URL before the call is enqueued.
        CustomLog.e("Chef Buddy",
                videoUpdateViewCall.request().url().toString());

        // The spinner is dismissed in both onResponse and onFailure, so every outcome closes it.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        videoUpdateViewCall.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly>
                    response) {
                progressDialog.dismiss();
                // An HTTP error and a reply whose success flag is false show the same toast, and
                // neither opens the video.
                if(response.isSuccessful()) {
                    if(response.body().getSuccess()) {
                        // Play in the YouTube app when installed, otherwise open the video URL in any capable app
                        if (isAppInstalled(youtubePackageName)) {
                            // The cast requires the adapter to have been built with an Activity
                            // context.
                            Intent intent = YouTubeStandalonePlayer.createVideoIntent((Activity) context,
                                    YouTubeConfig.YOUTUBE_DEVELOPER_KEY, videoUrl);
                            context.startActivity(intent);
                        } else {
                            Intent viewIntent =
                                    new Intent("android.intent.action.VIEW",
                                            Uri.parse(VIDEO_URL_PREFIX + videoUrl));
                            // Starts the intent only if some activity can handle it; otherwise it
                            // shows a toast.
                            if(viewIntent.resolveActivity(context.getPackageManager()) != null){
                                context.startActivity(viewIntent);
                            }else{
                                Toast.makeText(context,"No app installed to perform this action",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        Toast.makeText(context, "Sorry, something went wrong",
                                Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(context, "Sorry, something went wrong",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(context, "Sorry, something went wrong",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoTutorialList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        viewHolder.videoDescText.setText(videoTutorialList.get(position).getDescription());


        videoId = videoTutorialList.get(position).getId();

        // With the YouTube app present, the placeholder is hidden and the thumbnail view is set
        // up; otherwise only the placeholder shows.
        if (isAppInstalled(youtubePackageName)) {
            viewHolder.placeHolderImage.setVisibility(View.GONE);
            // The thumbnail view becomes visible only once a thumbnail loads; a load error leaves
            // it as it was.
            YouTubeThumbnailLoader.OnThumbnailLoadedListener onThumbnailLoadedListener = new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
                @Override
                public void onThumbnailLoaded(YouTubeThumbnailView youTubeThumbnailView, String s) {
                    youTubeThumbnailView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onThumbnailError(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader.ErrorReason errorReason) {
                }
            };

            // Set up again on each bind; once ready, the loader gets this row's video value and
            // the listener above.
            viewHolder.youTubeThumbnailView.initialize(YouTubeConfig.YOUTUBE_DEVELOPER_KEY, new YouTubeThumbnailView.OnInitializedListener() {
                @Override
                public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader youTubeThumbnailLoader) {
                    youTubeThumbnailLoader.setVideo(videoTutorialList.get(position).getVideo());
                    youTubeThumbnailLoader.setOnThumbnailLoadedListener(onThumbnailLoadedListener);
                }

                @Override
                public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult youTubeInitializationResult) {
                    Log.e("Not initialized", "Youtube video not initialized");
                }


            });
        } else {
            viewHolder.placeHolderImage.setVisibility(View.VISIBLE);
        }

        viewHolder.playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty video value does nothing: no request, no spinner and no
                // playback.
                if (videoTutorialList.get(position).getVideo() != null && !videoTutorialList.get(position).getVideo().equals("")) {
                    // Set again here because later binds of other rows may have overwritten
                    // videoId since this row was bound.
                    videoId = videoTutorialList.get(position).getId();
                    updateVideoView(videoTutorialList.get(position).getVideo());
                }
            }
        });
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_tutorial_item_layout,
                viewGroup, false);
        return new ViewHolder(view);
    }
}

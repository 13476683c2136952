// Stand-in for the YouTube Android Player API's YouTubeThumbnailView (a service that is not rebuilt here): an image
// view that, once a video is set through its loader, shows a placeholder (play symbol on black) for that video.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class YouTubeThumbnailView extends ImageView {

    public interface OnInitializedListener {
        void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader);

        void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult result);
    }

    public YouTubeThumbnailView(Context context) {
        this(context, null);
    }

    public YouTubeThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(String developerKey, OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new PlaceholderLoader());
    }

    private class PlaceholderLoader implements YouTubeThumbnailLoader {
        private OnThumbnailLoadedListener listener;
        private boolean released;

        @Override
        public void setVideo(final String videoId) {
            if (released) throw new IllegalStateException("This YouTubeThumbnailLoader has been released");
            setBackgroundColor(0xFF000000);
            setScaleType(ScaleType.CENTER);
            setImageResource(android.R.drawable.ic_media_play);
            // reported after the caller has had the chance to set its listener
            post(() -> {
                if (listener != null) listener.onThumbnailLoaded(YouTubeThumbnailView.this, videoId);
            });
        }

        @Override
        public void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener) {
            this.listener = listener;
        }

        @Override
        public void release() {
            released = true;
        }
    }
}

// Stand-in for the YouTube Android Player API's YouTubeThumbnailLoader (a service that is not rebuilt here): puts
// the thumbnail of a video into its YouTubeThumbnailView (here a placeholder) and reports when it is there.
package com.google.android.youtube.player;

public interface YouTubeThumbnailLoader {

    enum ErrorReason { NETWORK_ERROR, INTERNAL_ERROR }

    interface OnThumbnailLoadedListener {
        void onThumbnailLoaded(YouTubeThumbnailView thumbnailView, String videoId);

        void onThumbnailError(YouTubeThumbnailView thumbnailView, ErrorReason errorReason);
    }

    void setVideo(String videoId);

    void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener);

    void release();
}

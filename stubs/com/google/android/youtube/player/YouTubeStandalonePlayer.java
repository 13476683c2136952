// Stand-in for the YouTube Android Player API's YouTubeStandalonePlayer (a service that is not rebuilt here): the
// "play this video" intent opens the video's web address (YouTube app or browser), from the given start time.
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class YouTubeStandalonePlayer {

    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId) {
        return createVideoIntent(activity, developerKey, videoId, 0, false, false);
    }

    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId, int timeMillis,
                                           boolean autoplay, boolean lightboxMode) {
        String url = "https://www.youtube.com/watch?v=" + videoId + (timeMillis > 0 ? "&t=" + timeMillis / 1000 + "s" : "");
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
}

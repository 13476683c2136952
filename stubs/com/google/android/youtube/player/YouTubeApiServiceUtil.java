// Stand-in for the YouTube Android Player API's YouTubeApiServiceUtil (a service that is not rebuilt here): the
// player service is never available, the thumbnail view shows a placeholder instead.
package com.google.android.youtube.player;

import android.content.Context;

public class YouTubeApiServiceUtil {

    public static YouTubeInitializationResult isYouTubeApiServiceAvailable(Context context) {
        return YouTubeInitializationResult.SERVICE_MISSING;
    }
}

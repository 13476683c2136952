// Stand-in for the YouTube Android Player API's YouTubeInitializationResult (a service that is not rebuilt here).
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS, SERVICE_MISSING
}

/*
 * YOUTUBE_DEVELOPER_KEY is the two private parts joined in order, computed once when the class
 * initializes.
 */
package com.dortarel.chefbuddy.utils;

public class YouTubeConfig {

    private static String YOUTUBE_DEVELOPER_KEY_1 = "YOUR_YOUTUBE_API_KEY_PART_1";
    private static String YOUTUBE_DEVELOPER_KEY_2 = "YOUR_YOUTUBE_API_KEY_PART_2";
    public static final String YOUTUBE_DEVELOPER_KEY = YOUTUBE_DEVELOPER_KEY_1 + YOUTUBE_DEVELOPER_KEY_2;
}

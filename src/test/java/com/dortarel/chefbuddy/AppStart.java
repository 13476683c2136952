package com.dortarel.chefbuddy;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: runs the app in its host, Robolectric. Starts the launcher activity the manifest names with the
 * launcher intent, lets its timers run, follows the screens it opens, then prints where the user lands (the
 * foreground activity and the texts on screen) and writes target/start.png. The app's calls go to the backend stand-in
 * (stubs/backend, started by AppRunner), which prints its address, each call, and the one-time code of a sign-in.
 * Run: mvn -B -q test -Dtest=AppStart
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = App.launch(launcher);
        System.out.println("Foreground activity: " + activity.getClass().getName());
        System.out.println("Texts on screen:");
        for (String text : App.texts(activity)) {
            System.out.println("  " + text);
        }
        File png = new File("target/start.png");
        App.screenshot(activity, png);
        System.out.println("Screen: " + png.getAbsolutePath());
    }
}

package com.dortarel.chefbuddy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortarel.chefbuddy.data.Preferences;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Drives the app in Robolectric as a user would: starts screens, lets time and the network run, follows the screens opened. */
public final class App {

    private App() {
    }

    /** Lets the main looper run for the given time, in steps, while background (network) threads work. */
    public static void run(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Signs a seller in through the app's own screens as a user does: the phone number, the one-time code the
     * backend stand-in prints, then the personal details. Afterwards the launcher opens the landing.
     */
    public static void signIn(String phone) throws ClassNotFoundException {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Activity enter = start(new Intent(app,
                com.dortarel.chefbuddy.ui.activities.EnterMobileNumberActivity.class));
        ((android.widget.EditText) enter.findViewById(R.id.edit_text)).setText(phone);
        String log = output(() -> click(enter, R.id.proceed_button));
        java.util.regex.Matcher code = java.util.regex.Pattern
                .compile("one-time code for " + phone + ": (\\d+)").matcher(log);
        if (!code.find()) {
            throw new AssertionError("no one-time code printed: " + log);
        }
        Activity otp = start(shadowOf(app).getNextStartedActivity());
        ((android.widget.EditText) otp.findViewById(R.id.otpEditText)).setText(code.group(1));
        click(otp, R.id.proceed_button);
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null && next.getComponent().getClassName().endsWith("EnterPersonalDetailsActivity")) {
            Activity details = start(next);
            ((android.widget.EditText) details.findViewById(R.id.full_name_text)).setText("Asha Rao");
            ((android.widget.EditText) details.findViewById(R.id.email_id_text)).setText("asha@mail.example");
            ((android.widget.EditText) details.findViewById(R.id.zipCodeText)).setText("560001");
            click(details, R.id.proceed_button);
        }
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens sign-in opened afterwards are not followed here
        }
    }

    /** Clicks the view and lets the app (and its network calls) run. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        run(2000);
    }

    /** What the app prints while it runs (the backend stand-in logs the one-time code there). */
    public static String output(Runnable run) {
        java.io.PrintStream original = System.out;
        java.io.ByteArrayOutputStream copy = new java.io.ByteArrayOutputStream();
        System.setOut(new java.io.PrintStream(copy, true) {
            @Override
            public void write(byte[] b, int off, int len) {
                super.write(b, off, len);
                original.write(b, off, len);
            }
        });
        try {
            run.run();
        } finally {
            System.setOut(original);
        }
        return copy.toString();
    }

    /** Starts the activity the intent names and follows every screen it opens in turn; returns the last one. */
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        Activity current = start(intent);
        for (int i = 0; i < 20; i++) {
            run(4000);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            current = start(next);
        }
        return current;
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws ClassNotFoundException {
        ComponentName component = intent.getComponent();
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The visible texts of the activity's window, in view order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    public static void screenshot(Activity activity, File png) throws java.io.IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The signed-in user's id. */
    public static String user() {
        return new Preferences(RuntimeEnvironment.getApplication()).getUserID();
    }

    /** A call to the backend stand-in as another of its parties (the operator, a buyer), with the signed-in user's token. */
    public static String server(String method, String path, String json) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                System.getProperty("chefbuddy.backend") + "/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("token", new Preferences(RuntimeEnvironment.getApplication()).getAccessToken());
        if (json != null) {
            c.setRequestProperty("Content-Type", "application/json");
            c.setDoOutput(true);
            c.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * What only the server's other parties make, kept by the stand-in where the call reads it for the user signed in
     * with that phone (through the system class loader's copy: the Robolectric sandbox has its own).
     */
    public static void keep(String phone, String call, String json) throws Exception {
        ClassLoader.getSystemClassLoader().loadClass("backend.Backend")
                .getMethod("keep", String.class, String.class, String.class).invoke(null, phone, call, json);
    }
}

package com.dortarel.chefbuddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.data.Preferences;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Drives the app in Robolectric as a user would: starts screens, lets time and the network run, follows the screens opened. */
public final class App {

    private static final okhttp3.OkHttpClient HTTP = new okhttp3.OkHttpClient();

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
        Application app = RuntimeEnvironment.getApplication();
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
        click(activity.findViewById(id));
        run(2000);
    }

    /**
     * Presses the view as a finger does: only a view that is shown and has a width and height on the laid-out screen
     * can be pressed, and a press on one that is not clickable or not enabled does nothing (performClick alone works on a
     * hidden, 0-px or dimmed view). What is pending is drawn first (a dialog just shown is laid out on the next pass),
     * as the user sees it before pressing.
     */
    public static boolean click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        String name = view.toString(); // a view without an id, or with one the code set at run time, is named by itself
        try {
            name = view.getResources().getResourceEntryName(view.getId());
        } catch (android.content.res.Resources.NotFoundException notInResources) {
            // keeps the view's own name
        }
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " has no size (" + view.getWidth() + "x" + view.getHeight() + ")",
                view.getWidth() > 0 && view.getHeight() > 0);
        return view.isClickable() && view.isEnabled() && view.performClick();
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

    /** Starts the app from its launcher and follows the screens it opens. */
    public static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Signs the seller in, then starts the app from its launcher: the screen it lands on. */
    public static Activity landing(String phone) throws ClassNotFoundException {
        signIn(phone);
        return launch();
    }

    /** The screen the app started last, built and run. */
    public static Activity next() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", started);
        try {
            Activity activity = start(started);
            run(1500);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The intent of the screen the app started last, which must be the given one. */
    public static Intent next(Class<?> screen) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started, expected " + screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Hands the result of a finished screen back to the one that started it. */
    public static void back(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        run(1500);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws ClassNotFoundException {
        ComponentName component = intent.getComponent();
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The visible texts of the activity's window, in view order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The visible texts under the view, in view order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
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

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Lays the list out on a screen-sized area where it stands, so its rows are bound as the user sees them. */
    public static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + 1080, list.getTop() + Math.max(list.getMeasuredHeight(), 100));
    }

    /** The list's row at the index, once the list is laid out. */
    public static View row(RecyclerView list, int index) {
        layout(list);
        assertNotNull("no row " + index, list.getChildAt(index));
        return list.getChildAt(index);
    }

    public static View row(Activity activity, int list, int index) {
        return row((RecyclerView) activity.findViewById(list), index);
    }

    /** The dialog shown last that holds the view. */
    public static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no dialog shows " + id);
    }

    /** The screen's fragment of the type, among its fragments and theirs. */
    public static Fragment fragment(Activity activity, Class<? extends Fragment> type) {
        ArrayDeque<Fragment> all = new ArrayDeque<>(((FragmentActivity) activity).getSupportFragmentManager().getFragments());
        while (!all.isEmpty()) {
            Fragment f = all.poll();
            if (type.isInstance(f)) {
                return f;
            }
            all.addAll(f.getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The first id in the JSON. */
    public static String id(String json) {
        Matcher m = Pattern.compile("\"id\":\"?(\\d+)").matcher(json);
        assertTrue(json, m.find());
        return m.group(1);
    }

    /** How many times the part occurs in the text. */
    public static int count(String text, String part) {
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    /** The contrast of the text on the shape it is drawn on: its own, or the fill of the view behind it (a card's, a
     *  material bar's, a plain colour's, an image's shape; a shape's tint when it has one, as a tinted shape is drawn in its tint). */
    public static double contrast(TextView text, View behind) {
        return contrast(text.getCurrentTextColor(), behind);
    }

    /** The contrast of the colour (an icon's, say) on the fill of the view behind it, found as for a text's. */
    public static double contrast(int colour, View behind) {
        android.graphics.drawable.Drawable shape = behind instanceof android.widget.ImageView && behind.getBackground() == null
                ? ((android.widget.ImageView) behind).getDrawable() : behind.getBackground();
        android.content.res.ColorStateList fill = behind instanceof androidx.cardview.widget.CardView
                ? ((androidx.cardview.widget.CardView) behind).getCardBackgroundColor()
                : shape instanceof com.google.android.material.shape.MaterialShapeDrawable
                ? ((com.google.android.material.shape.MaterialShapeDrawable) shape).getFillColor()
                : shape instanceof android.graphics.drawable.ColorDrawable
                ? android.content.res.ColorStateList.valueOf(((android.graphics.drawable.ColorDrawable) shape).getColor())
                : org.robolectric.util.ReflectionHelpers.getField(shape.getConstantState(), "mTint");
        return androidx.core.graphics.ColorUtils.calculateContrast(colour, (fill != null ? fill
                : ((android.graphics.drawable.GradientDrawable) shape).getColor()).getDefaultColor());
    }

    public static double contrast(TextView text) {
        return contrast(text, text);
    }

    /** Local noon of today plus the given days, as the app sends delivery times (UTC). */
    public static String noonUtc(int days) {
        Calendar noon = Calendar.getInstance();
        noon.add(Calendar.DATE, days);
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 0);
        noon.set(Calendar.SECOND, 0);
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        return utc.format(noon.getTime());
    }

    /** Makes the default locale's week start tomorrow (a Monday-first locale on a Sunday): its last day is today. */
    public static void weekStartsTomorrow() {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        Locale.setDefault(new Locale.Builder().setLocale(Locale.getDefault()).setUnicodeLocaleKeyword("fw",
                new SimpleDateFormat("EEE", Locale.ENGLISH).format(tomorrow.getTime()).toLowerCase(Locale.ROOT)).build());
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

    /**
     * A screen left before its answers come: opens and leaves it while the stand-in holds its answers (it answers under
     * its class's lock), then waits, however busy the machine, until the named call is answered to the closed screen,
     * and lets the screen's callbacks run. Returns what was printed meanwhile.
     */
    public static String leftBeforeItsAnswer(String answered, Runnable openAndLeave) throws ClassNotFoundException {
        Class<?> backend = ClassLoader.getSystemClassLoader().loadClass("backend.Backend");
        String log = output(() -> { // read from before the stand-in may answer, so no answer goes unseen
            synchronized (backend) {
                openAndLeave.run();
            }
            run(1500);
        });
        for (int wait = 0; wait < 40 && !log.contains(answered); wait++) {
            log += output(() -> run(1500));
        }
        assertTrue(log, log.contains(answered));
        run(1500);
        return log;
    }

    /** A call to the backend stand-in as another of its parties (the operator, a buyer), with the signed-in user's token. */
    public static String server(String method, String path, String json) throws Exception {
        okhttp3.Request request = new okhttp3.Request.Builder().url(System.getProperty("chefbuddy.backend") + "/" + path)
                .header("token", new Preferences(RuntimeEnvironment.getApplication()).getAccessToken())
                .method(method, json == null ? null : okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), json))
                .build();
        try (okhttp3.Response response = HTTP.newCall(request).execute()) {
            assertTrue(method + " " + path + " -> " + response.code(), response.isSuccessful());
            return response.body().string();
        }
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

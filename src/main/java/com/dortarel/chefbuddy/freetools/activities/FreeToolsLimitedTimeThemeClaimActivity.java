/*
 * Shows one limited-time free menu-card theme, picked from the theme event passed in the launching
 * intent, with a live countdown to the event's expiry and a flow for claiming the theme. The Add
 * Theme button opens a bottom sheet. There the user either submits a referral code, which is
 * posted to the server and on success is followed by the add-theme request, or skips through a
 * confirmation dialog straight to the add-theme request. A main-thread Handler re-runs a
 * one-second task that rewrites the countdown. When expiry is reached it shows a non-cancelable
 * dialog that closes the screen and stops the task through the shared stopHandler flag.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLimitedTimeThemeData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostReferralCodeData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostReferralCodeForTheme;
import com.dortarel.chefbuddy.retrofit.pojo.MenuCardTheme;
import com.dortarel.chefbuddy.retrofit.pojo.PostMenuCardThemeData;
import com.dortarel.chefbuddy.retrofit.pojo.PostMenuCardThemeWrapperData;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularEditText;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeToolsLimitedTimeThemeClaimActivity extends BaseActivity {

    private Toolbar foodyBuddyToolbar;
    private TextView toolbarTitle;
    private ImageView themePreviewImage;
    private RobotoBoldTextView themeName;
    private RobotoMediumTextView themeEventExpiresIn;
    private LinearLayout bottomView;
    private View buttonDivider;
    private Button addTheme;
    private RobotoRegularTextView bonusExclusiveTheme;
    /**
     * Event data from the intent; it is also forwarded to the landing screen after a successful
     * add, with its referral points set when a code was accepted.
     */
    private FreeToolsLimitedTimeThemeData freeToolsLimitedTimeThemeData;
    /**
     * The chosen LIMITED_FREE theme; its id is what both claim paths send to the server.
     */
    private MenuCardTheme menuCardTheme;
    /**
     * Created while the activity is constructed on the main thread, so posted countdown ticks run
     * on the UI thread.
     */
    private final Handler handler = new Handler();
    /**
     * Countdown runnable, kept in a field so onDestroy and the expiry branch can remove it from
     * the handler.
     */
    private Runnable updateTask = null;
    private BottomSheetDialog bottomSheetDialog;
    private View sheetView;
    private LinearLayout reportLayout, successLayout;
    private RobotoMediumTextView header;
    private RobotoRegularEditText referralNotes;
    private RobotoMediumTextView skip, submit, dismiss;
    /**
     * Set once the countdown reaches zero; the countdown task stops re-posting itself when it is
     * true.
     */
    public boolean stopHandler = false;
    /**
     * Guards showExpiredPopup so the expired dialog appears at most once even if another tick runs
     * after expiry.
     */
    private Boolean popupShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_limited_time_theme_claim_activity);

        // Expects a parcelable under this key; the rest of onCreate reads its theme event and that
        // event's menu card themes.
        Intent intent = getIntent();
        freeToolsLimitedTimeThemeData = intent.getParcelableExtra("freeToolsLimitedTimeThemeData");

        // The loop keeps overwriting the field, so with several LIMITED_FREE themes (matched
        // case-insensitively, null types skipped) the last one in the list wins.
        for (MenuCardTheme menuCardTheme : freeToolsLimitedTimeThemeData.getThemeEvent().getMenuCardThemes()) {
            if (menuCardTheme.getThemeType() != null && menuCardTheme.getThemeType().equalsIgnoreCase("LIMITED_FREE")) {
                this.menuCardTheme = menuCardTheme;
            }
        }

        // Without a limited free theme there is nothing to show, so the activity closes before any
        // view, sheet or timer is set up.
        if(menuCardTheme == null){
            finish();
            return;
        }

        ((TextView) findViewById(R.id.themeAddMsg)).setText(getFTString("ftltt_add_theme_before_expire", R.string.ftltt_add_theme_before_expire));
        setUpToolBar();
        setToolBarTitle(getFTString("ftltt_limited_time_theme", R.string.ftltt_limited_time_theme));
        changeBackIcon(R.drawable.ic_close_black_24dp);

        // Must run before the view setters below, which dereference the fields it fills.
        findViews();

        // replace strips every colon, so a string such as "Add theme:" becomes "Add theme" on the
        // button, while themeName below keeps the colon as a prefix before the theme name.
        addTheme.setText(getFTString("ftltt_add_theme", R.string.ftltt_add_theme).replace(":", ""));
        // Built before the button can be clicked; showBottomSheet does nothing if the dialog was
        // never created.
        initBottomSheet();
        // Schedules the first countdown tick one second from now, so the expiry text is not
        // written before then.
        updateExpiresIn();

        themeName.setText(getFTString("ftltt_add_theme", R.string.ftltt_add_theme) + menuCardTheme.getName());

        bonusExclusiveTheme.setText(Html.fromHtml(getFTString("get_bonus_exclusive_themes", R.string.get_bonus_exclusive_themes)));

        // Glide only runs for a non-null URL; the background color is shown while loading and if
        // loading fails.
        if(menuCardTheme.getPreviewImageUrl() != null) {
            Glide.with(this).load(menuCardTheme.getPreviewImageUrl())
                    .placeholder(R.color.app_theme_background)
                    .error(R.color.app_theme_background)
                    .into(themePreviewImage);
        }
    }

    private void showBottomSheet(View v){
        if (bottomSheetDialog != null) {
            bottomSheetDialog.show();
        }
    }

    private void onSkipClicked(View v){
        trackFreeToolsEvent("cb_claim_theme_refer_code_skip", preferences.getAccessToken(), preferences.getUserID(), mContext);
        showSkipPopup();
    }

    /**
     * An empty field gets a toast and no request; only a non-empty code is tracked and posted.
     */
    private void onSubmitReferralClicked(View v){
        if (referralNotes != null && referralNotes.getText() != null &&
                referralNotes.getText().length() > 0) {
            trackFreeToolsEvent("cb_claim_theme_refer_code_submit", preferences.getAccessToken(), preferences.getUserID(), mContext);
            postThemeReferralCode(referralNotes.getText() + "");
        } else {
            Toast.makeText(this, getFTString("ftltt_enter_valid_referral_code", R.string.ftltt_enter_valid_referral_code), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the theme id wrapped as a user menu card theme. Only a successful response whose body
     * reports success moves on; a failed response or a network failure just hides the progress
     * dialog and leaves the user on this screen.
     */
    private void addTheme(int menuCardThemeId){
        PostMenuCardThemeData postMenuCardThemeData = new PostMenuCardThemeData();
        postMenuCardThemeData.setMenuCardThemeId(menuCardThemeId);
        PostMenuCardThemeWrapperData postMenuCardThemeWrapperData = new PostMenuCardThemeWrapperData();
        postMenuCardThemeWrapperData.setUserMenuCardTheme(postMenuCardThemeData);

        TrendingImageService trendingImageService = NodeTSApiClient.getFreeToolsClient(this).
                create(TrendingImageService.class);

        Call<SuccessAndMessageResponseOnly> call = trendingImageService.addMenuTheme(preferences.getAccessToken(),
                preferences.getUserID(),
                postMenuCardThemeWrapperData);

        // Shown before enqueue and hidden in each callback, so every outcome clears it.
        FoodyBuddyApplication.showProgressDialog("Please wait...");
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    // The callback can arrive after the user has left, so navigation is skipped
                    // when the activity is already finishing.
                    if (!isFinishing()) {
                        trackFreeToolsEvent("cb_claim_theme_add", preferences.getAccessToken(), preferences.getUserID(), mContext);
                        // The landing screen gets the same event data object, so a referral point
                        // set by postThemeReferralCode travels with it.
                        navigator.gotoFreeToolsBonusThemesLandingActivity(true, freeToolsLimitedTimeThemeData);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("POST MenuTheme Error: ", t.toString());
            }
        });
    }

    private void findViews(){
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        themePreviewImage = findViewById(R.id.theme_preview_image);
        themeName = findViewById(R.id.themeName);
        themeEventExpiresIn = findViewById(R.id.themeEventExpiresIn);
        bonusExclusiveTheme = findViewById(R.id.bonusExclusiveTheme);
        bottomView = findViewById(R.id.bottom_view);
        buttonDivider = findViewById(R.id.button_divider);
        addTheme = findViewById(R.id.addTheme);

        // The button never calls addTheme directly; every claim goes through the bottom sheet.
        addTheme.setOnClickListener(v -> {
            showBottomSheet(v);
        });
    }

    /**
     * Returns the remaining time until the given UTC timestamp as text, or an empty string once
     * expired or when parsing fails, in which case the exception is printed and swallowed. It
     * parses with millisecond precision and a literal Z, then formats and reparses the instant in
     * the device's default zone before subtracting the current time.
     */
    private String getExpiresAt(String expires_at_string) {

        try {
            SimpleDateFormat expire_at_format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            expire_at_format.setTimeZone(TimeZone.getTimeZone("UTC")); //getting date in this format
            Date expire_utc_date = expire_at_format.parse(expires_at_string);
            Date expire_at_date = new Date();
            expire_at_date.setTime(expire_utc_date.getTime());
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            df.setTimeZone(TimeZone.getDefault());
            expire_at_date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").parse(df.format(expire_at_date));
            Date current_date_time = new Date();
            // Whole seconds, truncated toward zero; with 999 ms left this is 0, and the event
            // already counts as expired.
            long seconds = (expire_at_date.getTime() - current_date_time.getTime()) / 1000;
            long minutes = seconds / 60;
            long hours = minutes / 60;
            long days = hours / 24;

            // Every unit comes from seconds by integer division, so this holds exactly when
            // seconds is zero or negative.
            if(minutes <= 0 && seconds <= 0 && hours <= 0 && days <= 0){
                if(!popupShown){
                    showExpiredPopup();
                }
                // Removing callbacks also drops any tick already queued, in addition to the flag
                // that stops re-posting.
                try {
                    //close handler
                    stopHandler = true;
                    handler.removeCallbacks(updateTask);
                    handler.removeMessages(0);
                    handler.removeCallbacksAndMessages(null);

                } catch (Exception e) {
                    CustomLog.e("Debug >>>", "Exception : " + e);
                }

                return "";

            } else {
                // Example: 93784 seconds left gives days 1, hours 26 % 24 = 2, minutes 1563 % 60 =
                // 3 and seconds 93784 % 60 = 4, shown as "1d: 2h: 3m: 4s".
                return days + "d: " + hours % 24 + "h: " + minutes % 60 + "m: " + seconds % 60 + "s";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Inflates the sheet once per activity and keeps its views in fields so the click handlers and
     * the referral text can reach them. The dialog itself is created last, with the fully wired
     * view as its content.
     */
    private void initBottomSheet() {
        sheetView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_add_limited_time_theme, null);
        TextView header = sheetView.findViewById(R.id.header);
        TextView referralMsg = sheetView.findViewById(R.id.referralCodeMsg);
        header.setText(getFTString("ftltt_add_theme", R.string.ftltt_add_theme));
        referralMsg.setText(getFTString("ftltt_have_referral_code", R.string.ftltt_have_referral_code));
        reportLayout = sheetView.findViewById(R.id.reportLayout);
        header = sheetView.findViewById(R.id.header);
        referralNotes = sheetView.findViewById(R.id.referralNotes);
        referralNotes.setHint(getFTString("ftltt_referral_code", R.string.ftltt_referral_code));
        skip = sheetView.findViewById(R.id.skip);
        submit = sheetView.findViewById(R.id.submit);
        skip.setText(getFTString("skip", R.string.skip));
        submit.setText(getFTString("ftltt_submit_referral_code", R.string.ftltt_submit_referral_code));
        successLayout = sheetView.findViewById(R.id.successLayout);
        dismiss = sheetView.findViewById(R.id.dismiss);
        referralNotes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a visual cue: submit is fully opaque with any text and dimmed to 0.4 when
                // empty, but it stays clickable, which is why onSubmitReferralClicked checks
                // again.
                if (s != null && s.length() > 0) {
                    submit.setAlpha(1.0f);
                } else {
                    submit.setAlpha(0.4f);
                }
            }
        });
        // Skip does not add the theme right away; it first asks for confirmation in showSkipPopup.
        skip.setOnClickListener(view -> {
            onSkipClicked(view);
        });
        submit.setOnClickListener(view -> {
            onSubmitReferralClicked(view);
        });

        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(sheetView);
    }

    /**
     * Posts the typed code wrapped as a referral. On a successful response the event data's
     * referral points are set to 1 and addTheme is called with the chosen theme's id, so a valid
     * code leads straight into the add request. A rejected code shows a toast, and a network
     * failure only logs.
     */
    private void postThemeReferralCode(String referralCode) {
        FreeToolsPostReferralCodeForTheme freeToolsPostReferralCodeForTheme = new FreeToolsPostReferralCodeForTheme();
        FreeToolsPostReferralCodeData freeToolsPostReferralCodeData = new FreeToolsPostReferralCodeData();
        freeToolsPostReferralCodeData.setReferralCode(referralCode);
        freeToolsPostReferralCodeForTheme.setReferral(freeToolsPostReferralCodeData);

        TrendingImageService trendingImageService = NodeTSApiClient.getFreeToolsClient(this).
                create(TrendingImageService.class);

        Call<SuccessAndMessageResponseOnly> call = trendingImageService.postThemeReferralCode(preferences.getAccessToken(),
                preferences.getUserID(),
                freeToolsPostReferralCodeForTheme);

        // Hidden in both callbacks; after an accepted code, addTheme shows it again for the second
        // request.
        FoodyBuddyApplication.showProgressDialog("Please wait...");
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    freeToolsLimitedTimeThemeData.setReferralPoints(1);
                    addTheme(menuCardTheme.getId());

                } else {
                    Toast.makeText(mContext, getFTString("ftltt_enter_correct_referral_code", R.string.ftltt_enter_correct_referral_code), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("POST MenuTheme Error: ", t.toString());
            }
        });
    }

    /**
     * Each call loads the font from the assets anew.
     */
    private Typeface setSansProRegularTypeface(){
        return Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Regular.ttf");
    }

    private Typeface setSansProSemiBoldTypeface(){
        return Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Semibold.ttf");
    }

    /**
     * Marks the popup as shown first, then builds an OK-only dialog whose button finishes the
     * activity. Styling is applied after show(), once the message view and buttons exist. The
     * negative button lookup finds none here because none was set, hence the null check.
     * setCancelable(false) leaves OK as the only way out.
     */
    private void showExpiredPopup(){
        popupShown = true;
        CustomLog.e("Debug >>>","showExpiredPopup");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getFTString("ftl_expired", R.string.ftl_expired));
        builder.setMessage(getFTString("ftl_expired_themes_event", R.string.ftl_expired_themes_event));
        builder.setPositiveButton(getFTString("okay", R.string.okay),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (!isFinishing()) {
                            finish();
                        }
                        dialog.dismiss();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();

        alert.getWindow().getAttributes();

        TextView messageText = alert.findViewById(android.R.id.message);
        if (messageText != null) {
            messageText.setTextSize(16);
            messageText.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
            messageText.setTypeface(setSansProRegularTypeface());
        }

        Button buttonnegative = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (buttonnegative != null) {
            buttonnegative.setVisibility(View.GONE);
        }

        Button buttonPositive = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        buttonPositive.setTextSize(14.0f);
        buttonPositive.setTextColor(getResources().getColor(R.color.primary));
        buttonPositive.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);
        alert.setCancelable(false);
    }

    /**
     * Confirms skipping the referral code. The negative button, labelled as adding without a code,
     * is the one that calls addTheme. The positive button only logs the cancel and closes the
     * dialog. Neither button dismisses the bottom sheet.
     */
    private void showSkipPopup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getFTString("ftltt_sure_no_referral_code", R.string.ftltt_sure_no_referral_code));
        builder.setMessage(getFTString("ftltt_sure_no_referral_code_msg", R.string.ftltt_sure_no_referral_code_msg));
        builder.setNegativeButton(getFTString("ftltt_add_theme_wo_code", R.string.ftltt_add_theme_wo_code),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        trackFreeToolsEvent("cb_claim_theme_refer_code_alert_add_without_code", preferences.getAccessToken(), preferences.getUserID(), mContext);
                        addTheme(menuCardTheme.getId());
                    }
                });
        builder.setPositiveButton(getFTString("ftsb_dialog_access_contact_cancel", R.string.ftsb_dialog_access_contact_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        trackFreeToolsEvent("cb_claim_theme_refer_code_alert_cancel", preferences.getAccessToken(), preferences.getUserID(), mContext);
                        dialog.dismiss();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();

        alert.getWindow().getAttributes();

        TextView messageText = alert.findViewById(android.R.id.message);
        if (messageText != null) {
            messageText.setTextSize(16);
            messageText.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
            messageText.setTypeface(setSansProRegularTypeface());
        }

        // Unlike in the expired popup, a negative button was set here, so it is styled without a
        // null check.
        Button buttonnegative = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        buttonnegative.setTextSize(14.0f);
        buttonnegative.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
        buttonnegative.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);

        Button buttonPositive = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        buttonPositive.setTextSize(14.0f);
        buttonPositive.setTextColor(getResources().getColor(R.color.primary));
        buttonPositive.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);
        alert.setCancelable(false);
    }

    /**
     * Each run writes the localized prefix plus the text from getExpiresAt, then re-posts itself
     * one second later unless stopHandler was set. runOnUiThread executes inline because the
     * handler already runs on the main thread. So getExpiresAt finishes, and may set stopHandler,
     * before the check in the same tick.
     */
    private void updateExpiresIn(){

        updateTask = new Runnable() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    themeEventExpiresIn.setText(getFTString("ftltt_expires_in", R.string.ftltt_expires_in) + getExpiresAt(freeToolsLimitedTimeThemeData.getThemeEvent().getExpiresAt()));
                });
                if (!stopHandler) {
                    handler.postDelayed(this, 1000);
                }
            }
        };
        handler.postDelayed(updateTask, 1000);
    }

    /**
     * Removes pending countdown ticks so none run against a destroyed activity, and dismisses a
     * still-visible bottom sheet before the window goes away.
     */
    @Override
    public void onDestroy() {
        try {
            handler.removeCallbacks(updateTask);
            handler.removeCallbacksAndMessages(null);

        } catch (Exception e) {
            CustomLog.e("Debug >>>", "Exception : " + e);
        }
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
        super.onDestroy();
    }
}

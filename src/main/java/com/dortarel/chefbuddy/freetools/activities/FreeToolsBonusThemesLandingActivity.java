/*
 * Renders a limited-time theme event screen from an event object passed in the launching intent.
 * It sorts the event's menu card themes into silver, gold, platinum and free tiers. It then paints
 * each tier card as claimed, in progress or taken by another user, by comparing the user's
 * referral points against that tier's points rule. onCreate drives everything in order: bind
 * views, apply localised defaults, read the extras, classify themes, start a one-second countdown
 * and fetch the user's referral code. The countdown runs on a Handler shared with getExpiresAt,
 * which stops it and shows a blocking expiry dialog once the event's end time passes; onDestroy
 * clears any pending ticks.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLimitedTimeThemeData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsThemeEventGOLD;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsThemeEventPLATINUM;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsThemeEventSILVER;
import com.dortarel.chefbuddy.retrofit.pojo.MenuCardTheme;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsThemesEventReferralCodeResposne;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeToolsBonusThemesLandingActivity extends BaseActivity {

    private Toolbar foodyBuddyToolbar;
    private ImageView back;
    private RobotoBoldTextView toolbarTitle;
    private NestedScrollView atleastOneResultLayout;
    private RobotoMediumTextView themeEventExpiresIn;
    private LinearLayout themeAddedLayout;
    private RobotoMediumTextView themeAddedHeader;
    private RobotoRegularTextView themeAddedMsg;
    private LinearLayout bottomView;
    private LinearLayout platinumLeader;
    private View buttonDivider;
    private Button proceed;

    // Silver Theme
    private LinearLayout silverThemeLayout;
    private ImageView silverTheme;
    private ImageView fullScreenIcon;
    private RobotoRegularTextView silverThemeHeader;
    private RobotoMediumTextView noOfBonusPointsRequired;
    private RelativeLayout progressLayout;
    private ProgressBar silverThemeProgress;
    private RobotoRegularTextView silverThemeProgressText;
    private RobotoMediumTextView themeClaimed;

    // Gold Theme
    private LinearLayout goldThemeLayout;
    private ImageView goldTheme;
    private ImageView goldFullScreenIcon;
    private RobotoRegularTextView goldThemeHeader;
    private RobotoMediumTextView goldBonusPointsRequired;
    private RelativeLayout goldProgressLayout;
    private ProgressBar goldThemeProgress;
    private RobotoRegularTextView goldThemeProgressText;
    private RobotoMediumTextView goldThemeClaimed;

    // Platinum Theme
    private LinearLayout platinumThemeLayout;
    private ImageView platinumTheme;
    private ImageView platinumFullScreenIcon;
    private RobotoRegularTextView platinumThemeHeader;
    private RobotoMediumTextView platinumBonusPointsRequired;
    private RelativeLayout platinumProgressLayout;
    private ProgressBar platinumThemeProgress;
    private RobotoRegularTextView platinumThemeProgressText;
    private RobotoMediumTextView platinumThemeClaimed;

    // Platinum Winner
    private LinearLayout platinumWinnerLayout;
    private CircleImageView platinumWinnerProfile;
    private CircleImageView platinumLeaderProfile;
    private RobotoMediumTextView platinumPointsLead;
    private RobotoMediumTextView platinumWinner;

    // Toast Msg
    private LinearLayout toastMsgLayout;
    private RobotoMediumTextView warningText;
    private RobotoMediumTextView okay;

    // Referral Code
    private RobotoMediumTextView referralCode;
    private RobotoMediumTextView shareReferralCode;
    /**
     * Holds the code from the referral code response; it stays empty until that call succeeds, and
     * it is what the share screen receives.
     */
    private String referralCodeText = "";

    /**
     * The three tier themes found in the event. Silver and gold must both be present or onCreate
     * finishes the activity, while platinum may stay null and its card is then hidden.
     */
    private MenuCardTheme silverThemeData;
    private MenuCardTheme goldThemeData;
    private MenuCardTheme platinumThemeData;
    private FreeToolsLimitedTimeThemeData freeToolsLimitedTimeThemeData;
    /**
     * Read from the intent extra; when true, the "theme added" banner is shown at the top.
     */
    private Boolean showLimitedTimeThemeClaimed = false;
    private FreeToolsThemeEventGOLD goldEventPointsRules;
    private FreeToolsThemeEventSILVER silverEventPointsRules;
    private FreeToolsThemeEventPLATINUM platinumEventPointsRules;
    /**
     * The theme whose type is LIMITED_FREE; it is only forwarded to the share screen, and it stays
     * null if the event has none.
     */
    private MenuCardTheme limitedThemeData;
    /**
     * Created with no explicit looper, so it binds to the looper of the thread constructing the
     * activity, the main thread; every countdown tick therefore runs there.
     */
    private final Handler handler = new Handler();
    /**
     * The countdown Runnable built by updateExpiresIn, kept so it can be removed when the event
     * expires or the activity is destroyed; it is null until updateExpiresIn runs.
     */
    private Runnable updateTask = null;

    // Localisation
    public TextView referralHeader, shareCodeMsg, exclusiveThemeHeader, tryAgainText;

    /**
     * Set once less than a second of event time remains; the countdown then stops posting itself
     * again.
     */
    public boolean stopHandler = false;
    /**
     * Guards showExpiredPopup so the expiry dialog appears at most once, even if another tick
     * reaches the expiry branch.
     */
    private Boolean popupShown = false;

    /**
     * Binds every view used by this screen and wires the back, share and dismiss listeners. It
     * must run before setFTStrings and the rest of onCreate, which write to these fields.
     */
    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        back = findViewById(R.id.back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        atleastOneResultLayout = findViewById(R.id.atleastOneResultLayout);
        themeEventExpiresIn = findViewById(R.id.themeEventExpiresIn);
        themeAddedLayout = findViewById(R.id.themeAddedLayout);
        silverThemeLayout = findViewById(R.id.silverThemeLayout);
        silverTheme = findViewById(R.id.silverTheme);
        fullScreenIcon = findViewById(R.id.full_screen_icon);
        silverThemeHeader = findViewById(R.id.silverThemeHeader);
        noOfBonusPointsRequired = findViewById(R.id.noOfBonusPointsRequired);
        progressLayout = findViewById(R.id.progressLayout);
        silverThemeProgress = findViewById(R.id.silverThemeProgress);
        silverThemeProgressText = findViewById(R.id.silverThemeProgressText);
        themeClaimed = findViewById(R.id.themeClaimed);
        referralCode = findViewById(R.id.referralCode);
        shareReferralCode = findViewById(R.id.shareReferralCode);
        goldThemeLayout = findViewById(R.id.goldThemeLayout);
        goldTheme = findViewById(R.id.goldTheme);
        goldFullScreenIcon = findViewById(R.id.gold_full_screen_icon);
        goldThemeHeader = findViewById(R.id.goldThemeHeader);
        goldBonusPointsRequired = findViewById(R.id.goldBonusPointsRequired);
        goldProgressLayout = findViewById(R.id.goldProgressLayout);
        goldThemeProgress = findViewById(R.id.goldThemeProgress);
        goldThemeProgressText = findViewById(R.id.goldThemeProgressText);
        goldThemeClaimed = findViewById(R.id.goldThemeClaimed);
        platinumThemeLayout = findViewById(R.id.platinumThemeLayout);
        platinumTheme = findViewById(R.id.platinumTheme);
        platinumFullScreenIcon = findViewById(R.id.platinum_full_screen_icon);
        platinumThemeHeader = findViewById(R.id.platinumThemeHeader);
        platinumBonusPointsRequired = findViewById(R.id.platinumBonusPointsRequired);
        platinumProgressLayout = findViewById(R.id.platinumProgressLayout);
        platinumThemeProgress = findViewById(R.id.platinumThemeProgress);
        platinumThemeProgressText = findViewById(R.id.platinumThemeProgressText);
        platinumThemeClaimed = findViewById(R.id.platinumThemeClaimed);
        platinumWinnerLayout = findViewById(R.id.platinumWinnerLayout);
        platinumWinnerProfile = findViewById(R.id.platinumWinnerProfile);
        platinumLeaderProfile = findViewById(R.id.platinumLeaderProfile);
        platinumPointsLead = findViewById(R.id.platinumPointsLead);
        platinumWinner = findViewById(R.id.platinumWinner);
        bottomView = findViewById(R.id.bottom_view);
        platinumLeader = findViewById(R.id.platinumLeader);
        buttonDivider = findViewById(R.id.button_divider);
        proceed = findViewById(R.id.proceed);
        themeAddedMsg = findViewById(R.id.themeAddedMsg);
        toastMsgLayout = findViewById(R.id.toast_msg_layout);
        warningText = findViewById(R.id.warning_text);
        okay = findViewById(R.id.okay);
        themeAddedHeader = findViewById(R.id.themeAddedHeader);

        // The banner texts are set here rather than in setFTStrings; the banner itself stays
        // hidden unless the intent asked for it.
        themeAddedHeader.setText(getFTString("ftltt_theme_added_successfully", R.string.ftltt_theme_added_successfully));
        themeAddedMsg.setText(getFTString("ftltt_theme_added_successfully_msg", R.string.ftltt_theme_added_successfully_msg));

        okay.setOnClickListener(this::hideToastMessage);
        shareReferralCode.setOnClickListener(this::onShareReferralCodeClick);
        back.setOnClickListener(this::onBackClick);
    }

    /**
     * Dismisses the in-page message that a tap on the silver or gold card shows.
     */
    private void hideToastMessage(View view) {
        if (toastMsgLayout != null) {
            toastMsgLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a tracking event, then opens the share screen with the free theme, the silver theme
     * and the current code. Integer.valueOf needs the stored user ID to be a numeric string, and
     * referralCodeText is still empty if the code request has not returned yet.
     */
    private void onShareReferralCodeClick(View view) {
        trackFreeToolsEvent("cb_claim_theme_refer_code_share", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
        navigator.gotoFreeToolsShareThemeEventReferralCodeActivity(limitedThemeData,silverThemeData, referralCodeText);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Returns the time left until expiresAtTime as "Dd: Hh: Mm: Ss", or an empty string once it
     * has passed. The input is parsed as UTC; the instant is then formatted and reparsed by two
     * formatters that both use the device's default zone, and the current time is subtracted. Each
     * unit divides the whole difference, and the smaller units take the remainder against the next
     * one up. For example, 90,061,000 ms gives 1 day, 25 hours, 1501 minutes and 90,061 seconds,
     * shown as "1d: 1h: 1m: 1s".
     */
    private String getExpiresAt(String expiresAtTime) {
        String expiresAt = "";
        try {
            SimpleDateFormat simpleDateFormatNew = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            simpleDateFormatNew.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = new Date();
            date.setTime(simpleDateFormatNew.parse(expiresAtTime).getTime());
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            simpleDateFormat1.setTimeZone(TimeZone.getDefault());

            SimpleDateFormat simpleDateFormatNew2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            long time = new Date().getTime();
            long expireTimeDifference = (simpleDateFormatNew2.parse(simpleDateFormat1.format(date)).getTime()) - (time);
            long expireSeconds = expireTimeDifference / (1000);
            long expireMinutes = expireTimeDifference / (60 * 1000);
            long expireHours = expireTimeDifference / (60 * 60 * 1000);
            long expireDays = expireTimeDifference / (24 * 60 * 60 * 1000);

            // Integer division truncates toward zero, so all four units are at most zero exactly
            // when less than one full second remains; a 999 ms difference yields 0 seconds and
            // counts as expired.
            if (expireMinutes <= 0 && expireSeconds <= 0 && expireHours <= 0 && expireDays <= 0) {
                if (!popupShown) {
                    showExpiredPopup();
                }
                // The flag stops the running tick from posting itself again, and removing
                // callbacks drops any tick already queued; both are needed to end the countdown.
                try {
                    stopHandler = true;
                    handler.removeCallbacks(updateTask);
                    handler.removeMessages(0);
                    handler.removeCallbacksAndMessages(null);
                } catch (Exception e) {
                    CustomLog.e("Sam >>>", "Exception : " + e);
                }
                // Returning empty leaves the countdown label showing only its "expires in" prefix.
                return "";
            } else {
                expiresAt = expireDays + "d: " + expireHours % 24 + "h: " + expireMinutes % 60 + "m: " + expireSeconds % 60 + "s";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return expiresAt;
    }

    /**
     * Requests the user's referral code for the given event. A progress dialog is shown before the
     * request and hidden in both callbacks, so every outcome clears it.
     */
    private void getreferralCodeForEvent(int themeEventID) {
        Call<FreeToolsThemesEventReferralCodeResposne> call = NodeTSApiClient.getFreeToolsClient(this).create(TrendingImageService.class).getreferralCodeForEvent(preferences.getAccessToken(), preferences.getUserID(), themeEventID);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<FreeToolsThemesEventReferralCodeResposne>() {
            @Override
            public void onFailure(Call<FreeToolsThemesEventReferralCodeResposne> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("Something went wrong : ", t.toString());
            }

            @Override
            public void onResponse(Call<FreeToolsThemesEventReferralCodeResposne> call, Response<FreeToolsThemesEventReferralCodeResposne> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // The code is shown only when the HTTP call succeeds, has a body and the body
                // reports success; otherwise the field keeps its layout text and referralCodeText
                // stays empty. Retrofit delivers these callbacks on the Android main thread, so
                // the view is updated directly.
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    referralCodeText = response.body().getData().getReferralCode().getCode();
                    referralCode.setText(referralCodeText);
                }
            }
        });
    }

    /**
     * Tapping the silver image opens a full-screen preview of the theme's preview image URL.
     */
    private void onSilverThemePreviewClick(View view) {
        navigator.gotoThemeFullScreenPreview(silverThemeData.getPreviewImageUrl());
    }

    /**
     * Shows the in-page message layout with the event message; it stays visible until the okay
     * control hides it.
     */
    private void onSilverThemeClick(View view) {
        warningText.setText(getFTString("ftltt_theme_event_msg", R.string.ftltt_theme_event_msg));
        toastMsgLayout.setVisibility(View.VISIBLE);
    }

    private void onGoldThemePreviewClick(View view) {
        navigator.gotoThemeFullScreenPreview(goldThemeData.getPreviewImageUrl());
    }

    private void onGoldThemeClick(View view) {
        warningText.setText(getFTString("ftltt_theme_event_msg", R.string.ftltt_theme_event_msg));
        toastMsgLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Attached only when platinumThemeData is non-null, so this getter always has a theme to read;
     * the platinum card itself has no card-level click.
     */
    private void onPlatinumThemePreviewClick(View view) {
        navigator.gotoThemeFullScreenPreview(platinumThemeData.getPreviewImageUrl());
    }

    /**
     * Each call loads a new Typeface from the bundled asset file; the expiry dialog calls each
     * helper once.
     */
    private Typeface setSansProRegularTypeface() {
        return Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Regular.ttf");
    }

    private Typeface setSansProSemiBoldTypeface() {
        return Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Semibold.ttf");
    }

    /**
     * Builds the expiry dialog, whose only button closes the activity. The flag is set first so
     * later ticks skip this method.
     */
    private void showExpiredPopup() {
        popupShown = true;
        CustomLog.e("Sam >>>", "showExpiredPopup");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getFTString("ftltt_expired", R.string.ftltt_expired));
        builder.setMessage(getFTString("ftltt_event_expired", R.string.ftltt_event_expired));
        builder.setPositiveButton(getFTString("ftsb_okay", R.string.ftsb_okay), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The isFinishing check avoids calling finish again if the activity is already
                // closing.
                if (!isFinishing()) {
                    finish();
                }
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        alertDialog.getWindow().getAttributes();
        // Styling comes after show() because the dialog's message view and buttons only exist once
        // it is shown; before that, getButton returns null.
        TextView message = alertDialog.findViewById(android.R.id.message);
        if (message != null) {
            message.setTextSize(16);
            message.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
            message.setTypeface(setSansProRegularTypeface());
        }

        // No negative button was set on the builder, so this hides one only if the dialog's layout
        // exposes it.
        Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (negativeButton != null) {
            negativeButton.setVisibility(View.GONE);
        }

        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextSize(14);
        positiveButton.setTextColor(getResources().getColor(R.color.primary));
        positiveButton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);
        // Not cancellable, so back or an outside tap cannot dismiss it; the user must press the
        // button, which finishes the activity.
        alertDialog.setCancelable(false);
    }

    /**
     * Schedules a self-reposting Runnable that refreshes the countdown label once a second. The
     * first run is one second from now, so the label keeps its layout text for that first second.
     */
    private void updateExpiresIn() {
        updateTask = new Runnable() {
            private void updateExpiresInView() {
                // Reads the expiry from the event on every tick; getExpiresAt may stop the handler
                // and open the expiry dialog as a side effect.
                themeEventExpiresIn.setText(getFTString("ftltt_expires_in", R.string.ftltt_expires_in) + getExpiresAt(freeToolsLimitedTimeThemeData.getThemeEvent().getExpiresAt()));
            }

            public void run() {
                // The update runs before the stopHandler check, so an expiry detected in this tick
                // already prevents the next post below. Because this handler delivers on the main
                // thread, runOnUiThread runs the update immediately.
                runOnUiThread(() -> updateExpiresInView());
                if (!stopHandler) {
                    handler.postDelayed(this, 1000);
                }
            }
        };
        handler.postDelayed(updateTask, 1000);
    }

    /**
     * Builds the whole screen from the intent extra "freeToolsLimitedTimeThemeData". That extra
     * must carry a theme event, a theme list and points rules, because they are dereferenced below
     * without null checks.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_bonus_themes_landing_activity);
        findViews();
        // setFTStrings runs after findViews because it writes to the bound views. It runs before
        // the tier setup below, which overwrites some of its defaults, such as the silver and gold
        // headers, with the theme names.
        setFTStrings();
        freeToolsLimitedTimeThemeData = getIntent().getParcelableExtra("freeToolsLimitedTimeThemeData");
        showLimitedTimeThemeClaimed = getIntent().getBooleanExtra("showLimitedTimeThemeClaimed", false);

        // Classifies each theme by type and bonus level, ignoring case. If two themes match the
        // same tier, the later one in the list wins; themes of any other type or level are
        // ignored.
        for (MenuCardTheme menuCardThemeData : freeToolsLimitedTimeThemeData.getThemeEvent().getMenuCardThemes()) {
            if (menuCardThemeData.getThemeType() != null && menuCardThemeData.getThemeType().equalsIgnoreCase("LIMITED") && menuCardThemeData.getBonusLevel() != null && menuCardThemeData.getBonusLevel().equalsIgnoreCase("SILVER")) {
                silverThemeData = menuCardThemeData;
            } else if (menuCardThemeData.getThemeType() != null && menuCardThemeData.getThemeType().equalsIgnoreCase("LIMITED") && menuCardThemeData.getBonusLevel() != null && menuCardThemeData.getBonusLevel().equalsIgnoreCase("GOLD")) {
                goldThemeData = menuCardThemeData;
            } else if (menuCardThemeData.getThemeType() != null && menuCardThemeData.getThemeType().equalsIgnoreCase("LIMITED") && menuCardThemeData.getBonusLevel() != null && menuCardThemeData.getBonusLevel().equalsIgnoreCase("PLATINUM")) {
                platinumThemeData = menuCardThemeData;
            } else if (menuCardThemeData.getThemeType() != null && menuCardThemeData.getThemeType().equalsIgnoreCase("LIMITED_FREE")) {
                limitedThemeData = menuCardThemeData;
            }
        }

        // The rules are read before the silver and gold check, so a missing rules object fails
        // here even for events that would otherwise be rejected.
        goldEventPointsRules = freeToolsLimitedTimeThemeData.getThemeEvent().getPointsRules().getGold();
        silverEventPointsRules = freeToolsLimitedTimeThemeData.getThemeEvent().getPointsRules().getSilver();
        platinumEventPointsRules = freeToolsLimitedTimeThemeData.getThemeEvent().getPointsRules().getPlatinum();

        // Without both silver and gold themes there is nothing to show, so the screen closes
        // before any tier view is populated.
        if (silverThemeData == null || goldThemeData == null) {
            finish();
            return;
        }

        CustomLog.e("Sam >>>", "showLimitedTimeThemeClaimed : " + showLimitedTimeThemeClaimed);
        CustomLog.e("Sam >>>", "points : " + freeToolsLimitedTimeThemeData.getReferralPoints());

        // The banner shows only when the launcher passed true; the extra defaults to false.
        if (showLimitedTimeThemeClaimed) {
            themeAddedLayout.setVisibility(View.VISIBLE);
        } else {
            themeAddedLayout.setVisibility(View.GONE);
        }

        // The countdown starts only when an expiry time is present; otherwise the label keeps its
        // layout text.
        if (freeToolsLimitedTimeThemeData.getThemeEvent() != null && freeToolsLimitedTimeThemeData.getThemeEvent().getExpiresAt() != null) {
            updateExpiresIn();
        }

        // The referral code request starts right away, independently of the countdown, using the
        // ID of the theme event read above.
        getreferralCodeForEvent(freeToolsLimitedTimeThemeData.getThemeEvent().getId());

        // Silver Theme
        FoodyBuddyApplication.getInstance().loadImage(silverTheme, silverThemeData.getImageUrl());
        silverTheme.setOnClickListener(this::onSilverThemePreviewClick);
        silverThemeLayout.setOnClickListener(this::onSilverThemeClick);
        silverThemeHeader.setText(silverThemeData.getName());

        // A rule value of exactly 1 uses the singular string; every other value, including 0, uses
        // the formatted plural one.
        if (silverEventPointsRules.getValue() == 1) {
            noOfBonusPointsRequired.setText(getFTString("ftltt_requires_1_bonus_point", R.string.ftltt_requires_1_bonus_point));
        } else {
            noOfBonusPointsRequired.setText(String.format(getFTString("ftltt_requires_n_bonus_points", R.string.ftltt_requires_n_bonus_points), silverEventPointsRules.getValue()));
        }

        // A tier counts as claimed once referral points reach the rule value. With a rule of 3,
        // points of 3 or more show the green claimed card, while 2 shows a progress bar at 2 of 3.
        if (freeToolsLimitedTimeThemeData.getReferralPoints() >= silverEventPointsRules.getValue()) {
            silverThemeLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.green_fill_4dp_radius));
            themeClaimed.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
            themeClaimed.setVisibility(View.VISIBLE);
            silverThemeHeader.setTextColor(getResources().getColor(R.color.ef_white));
            noOfBonusPointsRequired.setTextColor(getResources().getColor(R.color.ef_white));
        } else {
            silverThemeLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.app_theme_border_white_fill));
            themeClaimed.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            silverThemeProgress.setMax(silverEventPointsRules.getValue());
            silverThemeProgress.setProgress(freeToolsLimitedTimeThemeData.getReferralPoints());
            // With a rule of 1 and fewer points than that, the user has at most 0, so a fixed "no
            // bonus point" text replaces the "n of m" pair.
            if (silverEventPointsRules.getValue() == 1) {
                silverThemeProgressText.setText(getFTString("ftltt_no_bonus_point", R.string.ftltt_no_bonus_point));
            } else {
                silverThemeProgressText.setText(String.format(getFTString("ftltt_present_bonus_point", R.string.ftltt_present_bonus_point), freeToolsLimitedTimeThemeData.getReferralPoints(), silverEventPointsRules.getValue()));
            }
            silverThemeHeader.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
            noOfBonusPointsRequired.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
        }

        // Gold Theme
        FoodyBuddyApplication.getInstance().loadImage(goldTheme, goldThemeData.getImageUrl());
        goldTheme.setOnClickListener(this::onGoldThemePreviewClick);
        goldThemeLayout.setOnClickListener(this::onGoldThemeClick);
        goldThemeHeader.setText(goldThemeData.getName());
        // Unlike silver, gold always uses the plural "requires n points" text, even for a rule
        // value of 1.
        goldBonusPointsRequired.setText(String.format(getFTString("ftltt_requires_n_bonus_points", R.string.ftltt_requires_n_bonus_points), goldEventPointsRules.getValue()));

        // The same claimed-or-progress rule as silver: points at or above the gold rule value show
        // the claimed card.
        if (freeToolsLimitedTimeThemeData.getReferralPoints() >= goldEventPointsRules.getValue()) {
            goldThemeLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.green_fill_4dp_radius));
            goldThemeClaimed.setVisibility(View.VISIBLE);
            goldProgressLayout.setVisibility(View.GONE);
            goldThemeHeader.setTextColor(getResources().getColor(R.color.ef_white));
            goldBonusPointsRequired.setTextColor(getResources().getColor(R.color.ef_white));
        } else {
            goldThemeLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.app_theme_border_white_fill));
            goldThemeClaimed.setVisibility(View.GONE);
            goldProgressLayout.setVisibility(View.VISIBLE);
            goldThemeProgressText.setText(String.format(getFTString("ftltt_present_bonus_point", R.string.ftltt_present_bonus_point), freeToolsLimitedTimeThemeData.getReferralPoints(), goldEventPointsRules.getValue()));
            goldThemeProgress.setMax(goldEventPointsRules.getValue());
            goldThemeProgress.setProgress(freeToolsLimitedTimeThemeData.getReferralPoints());
            goldThemeHeader.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
            goldBonusPointsRequired.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
        }

        // Platinum Theme
        if (platinumThemeData != null) {
            FoodyBuddyApplication.getInstance().loadImage(platinumTheme, platinumThemeData.getImageUrl());
            platinumTheme.setOnClickListener(this::onPlatinumThemePreviewClick);
            platinumThemeHeader.setText(platinumThemeData.getName());
            platinumBonusPointsRequired.setText(String.format(getFTString("ftltt_platinum_theme_msg", R.string.ftltt_platinum_theme_msg), platinumEventPointsRules.getValue()));

            // Claimed by this user: the event must name a positive winner ID equal to the stored
            // user ID, compared as strings, and the user's own points must reach the platinum rule
            // value.
            if (freeToolsLimitedTimeThemeData.getThemeEvent() != null && freeToolsLimitedTimeThemeData.getThemeEvent().getPlatinumThemeWinningUserId() != null && freeToolsLimitedTimeThemeData.getThemeEvent().getPlatinumThemeWinningUserId() > 0 && String.valueOf(freeToolsLimitedTimeThemeData.getThemeEvent().getPlatinumThemeWinningUserId()).equalsIgnoreCase(preferences.getUserID()) && freeToolsLimitedTimeThemeData.getReferralPoints() >= platinumEventPointsRules.getValue()) { // Platinum Theme Claimed
                platinumThemeLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.green_fill_4dp_radius));
                platinumThemeClaimed.setVisibility(View.VISIBLE);
                platinumThemeHeader.setTextColor(getResources().getColor(R.color.ef_white));
                platinumBonusPointsRequired.setTextColor(getResources().getColor(R.color.ef_white));
                platinumProgressLayout.setVisibility(View.GONE);
                platinumBonusPointsRequired.setVisibility(View.GONE);
                platinumLeader.setVisibility(View.GONE);
                platinumWinnerLayout.setVisibility(View.GONE);
            } else if (freeToolsLimitedTimeThemeData.getThemeEvent() != null && freeToolsLimitedTimeThemeData.getThemeEvent().getPlatinumThemeWinningUserPoints() != null && freeToolsLimitedTimeThemeData.getThemeEvent().getPlatinumThemeWinningUserPoints() >= platinumEventPointsRules.getValue()) { // Platinum Theme claimed by another user
                platinumThemeLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.app_theme_fill_4dp_corner));
                platinumThemeClaimed.setVisibility(View.GONE);
                platinumProgressLayout.setVisibility(View.GONE);
                platinumLeader.setVisibility(View.GONE);
                platinumThemeHeader.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                platinumBonusPointsRequired.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                platinumBonusPointsRequired.setVisibility(View.GONE);
                platinumWinnerLayout.setVisibility(View.VISIBLE);

                // The name and photo are filled in only when winner user data is present; without
                // it, the winner layout keeps its layout text.
                if (freeToolsLimitedTimeThemeData.getThemeEvent().getPlatinumThemeWinnerUser() != null) {
                    platinumWinner.setText(String.format(getFTString("ftltt_x_claimed_theme", R.string.ftltt_x_claimed_theme), freeToolsLimitedTimeThemeData.getThemeEvent().getPlatinumThemeWinnerUser().getName()));
                    if (freeToolsLimitedTimeThemeData.getThemeEvent().getPlatinumThemeWinnerUser().getProfile() != null) {
                        FoodyBuddyApplication.getInstance().loadImage(platinumWinnerProfile, freeToolsLimitedTimeThemeData.getThemeEvent().getPlatinumThemeWinnerUser().getProfile(), R.drawable.chef_profile_place_holder_lg);
                    }
                }

            } else {
                // Still open: shows this user's progress against the platinum rule and, if a
                // current leader is known, who is leading.
                platinumThemeLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.free_tools_gradient_8dp_corner));
                platinumThemeClaimed.setVisibility(View.GONE);
                platinumProgressLayout.setVisibility(View.VISIBLE);
                platinumThemeProgressText.setText(String.format(getFTString("ftltt_present_bonus_point", R.string.ftltt_present_bonus_point), freeToolsLimitedTimeThemeData.getReferralPoints(), platinumEventPointsRules.getValue()));
                platinumThemeHeader.setTextColor(getResources().getColor(R.color.ef_white));
                platinumBonusPointsRequired.setTextColor(getResources().getColor(R.color.ef_white));
                platinumThemeProgressText.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                platinumLeader.setVisibility(View.VISIBLE);
                platinumWinnerLayout.setVisibility(View.GONE);
                platinumThemeProgress.setMax(platinumEventPointsRules.getValue());
                platinumThemeProgress.setProgress(freeToolsLimitedTimeThemeData.getReferralPoints());

                // A leader is shown only when the event has a positive leading user ID, positive
                // leading points and leader user data; otherwise the leader row is hidden.
                if (freeToolsLimitedTimeThemeData.getThemeEvent() != null && freeToolsLimitedTimeThemeData.getThemeEvent().getPlatinumThemeWinningUserId() != null && freeToolsLimitedTimeThemeData.getThemeEvent().getPlatinumThemeWinningUserId() > 0 && freeToolsLimitedTimeThemeData.getThemeEvent().getPlatinumThemeWinningUserPoints() != null && freeToolsLimitedTimeThemeData.getThemeEvent().getPlatinumThemeWinningUserPoints() > 0 && freeToolsLimitedTimeThemeData.getThemeEvent().getPlatinumThemeWinnerUser() != null) {
                    if (freeToolsLimitedTimeThemeData.getThemeEvent().getPlatinumThemeWinnerUser() != null && freeToolsLimitedTimeThemeData.getThemeEvent().getPlatinumThemeWinnerUser().getProfile() != null) {
                        FoodyBuddyApplication.getInstance().loadImage(platinumLeaderProfile, freeToolsLimitedTimeThemeData.getThemeEvent().getPlatinumThemeWinnerUser().getProfile(), R.drawable.chef_profile_place_holder_lg);
                    }
                    // If the leader is this user, a fixed "you are leading" text is used.
                    // Otherwise the leader's points pick the string: 1 point uses the singular
                    // form and 5 uses the plural.
                    if (freeToolsLimitedTimeThemeData.getThemeEvent().getPlatinumThemeWinnerUser() != null && String.valueOf(freeToolsLimitedTimeThemeData.getThemeEvent().getPlatinumThemeWinningUserId()).equalsIgnoreCase(preferences.getUserID())) {
                        platinumPointsLead.setText(getFTString("ftltt_leading_the_event", R.string.ftltt_leading_the_event));
                    } else if (freeToolsLimitedTimeThemeData.getThemeEvent().getPlatinumThemeWinningUserPoints() == 1) {
                        platinumPointsLead.setText(String.format(getFTString("ftltt_x_leading_event", R.string.ftltt_x_leading_event), freeToolsLimitedTimeThemeData.getThemeEvent().getPlatinumThemeWinnerUser().getName(), freeToolsLimitedTimeThemeData.getThemeEvent().getPlatinumThemeWinningUserPoints()));
                    } else {
                        platinumPointsLead.setText(String.format(getFTString("ftltt_x_leading_with_n_points", R.string.ftltt_x_leading_with_n_points), freeToolsLimitedTimeThemeData.getThemeEvent().getPlatinumThemeWinnerUser().getName(), freeToolsLimitedTimeThemeData.getThemeEvent().getPlatinumThemeWinningUserPoints()));
                    }
                    platinumLeader.setVisibility(View.VISIBLE);
                } else {
                    platinumLeader.setVisibility(View.GONE);
                }
            }
        } else {
            platinumThemeLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Removes the countdown Runnable and every other pending message, so no tick touches views
     * after the activity is gone.
     */
    @Override
    public void onDestroy() {
        try {
            handler.removeCallbacks(updateTask);
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            CustomLog.e("Sam >>>", "Exception : " + e);
        }
        super.onDestroy();
    }

    // Localisation
    public void setFTStrings() {
        setToolBarTitle(getFTString("ftltt_limited_time_menu_themes", R.string.ftltt_limited_time_menu_themes));

        // These four views are bound here rather than in findViews, so they can only be used after
        // this method runs.
        referralHeader = findViewById(R.id.referralHeader);
        shareCodeMsg = findViewById(R.id.shareCodeMsg);
        exclusiveThemeHeader = findViewById(R.id.exclusiveThemeHeader);
        tryAgainText = findViewById(R.id.tryAgainText);

        referralHeader.setText(getFTString("ftltt_your_referral_code", R.string.ftltt_your_referral_code));
        shareCodeMsg.setText(getFTString("ftltt_share_code_msg", R.string.ftltt_share_code_msg));
        shareReferralCode.setText(getFTString("ftltt_share_your_code", R.string.ftltt_share_your_code));
        exclusiveThemeHeader.setText(getFTString("ftltt_exclusive_bonus_themes", R.string.ftltt_exclusive_bonus_themes));
        silverThemeHeader.setText(getFTString("ftltt_silver_level_theme", R.string.ftltt_silver_level_theme));
        noOfBonusPointsRequired.setText(getFTString("ftltt_requires_1_bonus_point", R.string.ftltt_requires_1_bonus_point));
        themeClaimed.setText(getFTString("ftltt_theme_claimed", R.string.ftltt_theme_claimed));
        goldThemeClaimed.setText(getFTString("ftltt_theme_claimed", R.string.ftltt_theme_claimed));
        platinumThemeClaimed.setText(getFTString("ftltt_theme_claimed", R.string.ftltt_theme_claimed));
        goldThemeHeader.setText(getFTString("ftltt_gold_level_theme", R.string.ftltt_gold_level_theme));
        platinumThemeHeader.setText(getFTString("ftltt_platinum_level_theme", R.string.ftltt_platinum_level_theme));
        tryAgainText.setText(getFTString("ftltt_please_try_again_next_week", R.string.ftltt_please_try_again_next_week));
        okay.setText(getFTString("ftsb_okay", R.string.ftsb_okay));
    }
}

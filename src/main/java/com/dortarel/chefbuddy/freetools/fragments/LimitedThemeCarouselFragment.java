/*
 * Shows one carousel card for a limited-time theme event, built from data passed in the fragment's
 * arguments. onViewCreated reads that data, binds views and headings through findViews, starts a
 * one-second countdown loop, wires the card's tap and loads the first menu card theme's preview
 * image. The countdown Runnable reposts itself on the shared Handler until getExpiresAt finds the
 * expiry reached; it then sets stopHandler, clears the handler and shows the expired dialog once.
 * A tap logs an analytics event and opens either the bonus themes landing screen or the claim
 * screen, depending on the claimed flag.
 */
package com.dortarel.chefbuddy.freetools.fragments;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLimitedTimeThemeData;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class LimitedThemeCarouselFragment extends Fragment {

    /**
     * Filled in findViews; each heading gets its text from the activity's getFTString with a key
     * and a fallback string resource.
     */
    public TextView theme_title_text, title_text, theme_desc_text, desc_text;

    private ImageView bgImageView, itemImageView;
    private RobotoRegularTextView themeEventExpiresIn;
    private FreeToolsLimitedTimeThemeData limitedTimeThemeData;
    private FrameLayout limitedThemesRootLayout;
    private Navigator navigator;

    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment; the
     * countdown posts and removals all go through this one instance.
     */
    private final Handler handler = new Handler();
    private Runnable updateTask = null;
    /**
     * Set to true once the expiry is reached; run checks it before reposting, which ends the loop.
     */
    public boolean stopHandler = false;
    
    /**
     * Keeps the expired dialog to one showing per fragment instance, since getExpiresAt can run
     * again after expiry.
     */
    private Boolean popupShown  = false;




    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.limited_time_theme_carousel_layout, container ,false);
    }

    private void onClaimThemeClicked(View v) {
        String analyticsName = "cb_claim_theme_homepage";
        // The stored user ID is parsed with Integer.valueOf, so a non-numeric ID throws here
        // before any navigation happens.
        BaseActivity.trackFreeToolsEvent(analyticsName,new Preferences(getActivity()).getAccessToken(),
                Integer.valueOf(new Preferences(getActivity()).getUserID()), getActivity());
        // An already claimed theme goes to the bonus themes landing screen (passing true);
        // otherwise the claim screen opens with the same data.
        if(limitedTimeThemeData.getLimitedFreeThemeClaimed()){
            navigator.gotoFreeToolsBonusThemesLandingActivity(true,limitedTimeThemeData);
        }else{
            navigator.gotoFreeToolsLimitedTimeThemeClaimActivity(limitedTimeThemeData);
        }
    }

    private void findViews(View rootView) {
        bgImageView = rootView.findViewById(R.id.bg_image);
        itemImageView = rootView.findViewById(R.id.item_image);
        themeEventExpiresIn = rootView.findViewById(R.id.themeEventExpiresIn);
        limitedThemesRootLayout = rootView.findViewById(R.id.root_layout);
        // Any exception in this block, such as a host activity that is not a BaseActivity, is
        // swallowed and leaves the headings with their layout text.
        try{
            theme_title_text = rootView.findViewById(R.id.theme_title_text);
            title_text = rootView.findViewById(R.id.title_text);
            theme_desc_text = rootView.findViewById(R.id.theme_desc_text);
            desc_text = rootView.findViewById(R.id.desc_text);
            theme_title_text.setText(((BaseActivity) getActivity()).getFTString("ftl_limited_time_themes", R.string.ftl_limited_time_themes));
            title_text.setText(((BaseActivity) getActivity()).getFTString("ftl_limited_time_themes", R.string.ftl_limited_time_themes));
            theme_desc_text.setText(((BaseActivity) getActivity()).getFTString("ftl_add_these_themes", R.string.ftl_add_these_themes));
            desc_text.setText(((BaseActivity) getActivity()).getFTString("ftl_special_themes", R.string.ftl_special_themes));
        }catch (Exception e){

        }
        // navigator stays null when no activity is attached at this point.
        if (getActivity() != null) navigator = new Navigator(getActivity());
    }

    // Returns the remaining time as countdown text; when expired, shows the popup, stops updates and returns "".
    private String getExpiresAt(String expirtyAt) {
        try {String queryDate = "";
            String seconds = "";
            String minutes = "";
            String hours = "";
            String days = "";
            long diff = 0;
            // The 'Z' is a literal, not a zone marker, which is why the zone has to be set on the
            // formatter.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = new Date();
            // Parsed as UTC here, formatted in the default zone, then parsed again by a new
            // formatter that also uses the default zone, so the round trip ends on the same
            // instant.
            date.setTime(dateFormat.parse(expirtyAt).getTime());
            dateFormat.setTimeZone(TimeZone.getDefault());
            queryDate = dateFormat.format(date);
            dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            Date dateObj1 = dateFormat.parse(queryDate);
            // For example, diff = 90061000 ms gives day 1, hour 1, min 1, sec 1, so the method
            // returns "1d: 1h: 1m: 1s".
            diff = dateObj1.getTime() - new Date().getTime();
            seconds = String.valueOf(diff / 1000);
            minutes = String.valueOf(diff / (1000 * 60));
            hours = String.valueOf(diff / (1000 * 60 * 60));
            days = String.valueOf(diff / (1000 * 60 * 60 * 24));
            long sec = diff / 1000 % 60;
            long min = diff / 60000 % 60;
            long hour = diff / 3600000 % 24;
            long day = diff / 86400000;
            // All four totals are truncations of the same diff, so this branch is taken once diff
            // is below 1000 ms; diff = 999 gives seconds 0 and counts as expired.
            if (Long.parseLong(minutes) <= 0 && Long.parseLong(seconds) <= 0 && Long.parseLong(hours) <= 0 && Long.parseLong(days) <= 0) {
                if(popupShown == false){
                    showExpiredPopup();
                }
               try {
                   // stopHandler stops the Runnable from reposting itself, and the removals drop
                   // any tick already queued.
                   stopHandler = true;
                   handler.removeCallbacks(updateTask);
                   handler.removeMessages(0);
                   handler.removeCallbacksAndMessages(null);
               }catch (Exception e) {
                   CustomLog.e("Rowan >>>","Exception : "+e);
               }
            } else {
                return day+"d: "+ hour+"h: "+min+"m: "+sec+"s";
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return "";
    }

    /**
     * Loads a fresh Typeface from the assets on each call; nothing is cached.
     */
    private Typeface setSansProRegularTypeface() {
        return Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceSansPro-Regular.ttf");
    }

    private Typeface setSansProSemiBoldTypeface() {
        return Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceSansPro-Semibold.ttf");
    }

    private void showExpiredPopup(){
        popupShown = true;
        CustomLog.e("Rowan >>>","showExpiredPopup");
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(((BaseActivity) getActivity()).getFTString("ftl_expired", R.string.ftl_expired));
        alertDialogBuilder.setMessage(((BaseActivity) getActivity()).getFTString("ftl_expired_themes_event", R.string.ftl_expired_themes_event));
        alertDialogBuilder.setPositiveButton(((BaseActivity) getActivity()).getFTString("okay", R.string.okay),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0,
                                        int arg1) {
                        arg0.dismiss();
                    }
                });


        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        alertDialog.getWindow().getAttributes();
        // The dialog's views only exist after show(), so the styling has to come after it.
        TextView messageText = alertDialog.findViewById(android.R.id.message);
        if (messageText != null) {
            messageText.setTextSize(16);
            messageText.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
            messageText.setTypeface(setSansProRegularTypeface());
        }
        // No negative button is set on the builder, so this lookup is null-checked.
        Button nButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (nButton != null) {
            nButton.setVisibility(View.GONE);
        }

        // A positive button was set on the builder, so this lookup is used without a null check.
        Button alertTitle = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        alertTitle.setTextSize(14);
        alertTitle.setTextColor(getResources().getColor(R.color.primary));
        alertTitle.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);
        // Not cancelable, so back presses and taps outside do not dismiss it; only the Okay button
        // closes it.
        alertDialog.setCancelable(false);
    }

    private void updateExpiresIn() {

        updateTask = new Runnable() {
            private void updateCountdownText() {
                // Builds the text as the localized "expires in" prefix followed by the countdown,
                // which is "" once expired.
                themeEventExpiresIn.setText(((BaseActivity) getActivity()).getFTString("ftltt_expires_in", R.string.ftltt_expires_in)+getExpiresAt(limitedTimeThemeData.getThemeEvent().getExpiresAt()));
            }

            @Override
            public void run() {
                // The text update goes through runOnUiThread, so it is safe to touch the view from
                // whatever thread runs the task.
                getActivity().runOnUiThread(() -> updateCountdownText());
                if(!stopHandler){
                    handler.postDelayed(this, 1000);
                }
            }
        };

        // The first tick comes one second after start, so until then the view shows its layout
        // text.
        handler.postDelayed(updateTask, 1000);


    }


    @Override
    public void onDestroyView() {
        // The countdown belongs to this view; onViewCreated starts a new one for a new view.
        handler.removeCallbacks(updateTask);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        try {
            handler.removeCallbacks(updateTask);

            // removeCallbacksAndMessages(null) clears everything still queued on this handler, not
            // only updateTask.
            handler.removeCallbacksAndMessages(null);
        }catch (Exception e) {
            CustomLog.e("Rowan >>>","Exception : "+e);
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null ){
            // The key has to match the one the caller used when it built the arguments.
            limitedTimeThemeData = bundle.getParcelable("limitedTimeThemeData");
        }
        // findViews runs before the data checks, so the views and navigator are bound even when no
        // data was passed.
        findViews(view);

        if(limitedTimeThemeData != null){
            updateExpiresIn();
            limitedThemesRootLayout.setOnClickListener(v -> onClaimThemeClicked(v));
            // The preview is shown only when the event has at least one menu card theme and the
            // first one has a non-empty image URL; otherwise the image view is hidden.
            if(limitedTimeThemeData.getThemeEvent() != null && limitedTimeThemeData.getThemeEvent().getMenuCardThemes() != null
                    && limitedTimeThemeData.getThemeEvent().getMenuCardThemes().size() > 0 &&
                    limitedTimeThemeData.getThemeEvent().getMenuCardThemes().get(0).getPreviewImageUrl() != null
                    && !limitedTimeThemeData.getThemeEvent().getMenuCardThemes().get(0).getPreviewImageUrl().isEmpty()){
                itemImageView.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(limitedTimeThemeData.getThemeEvent().getMenuCardThemes().get(0).getPreviewImageUrl())
                        .placeholder(R.drawable.grey_rectangle_corners_8_dp)
                        .into(itemImageView);
            }else{
                itemImageView.setVisibility(View.GONE);
            }
        }
    }
}

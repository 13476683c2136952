/*
 * Shows one of three text pages picked by an intent extra. The about-the-app and terms of service
 * pages are rendered as HTML from text held in Preferences. The privacy policy extra opens a
 * separate web view screen on top instead. onCreate reads the extra to pick the action bar title
 * and builds the custom action bar. It then calls loadAboutUs, which fetches fresh texts through
 * AboutUsMapper when online and otherwise renders the stored copy. A successful fetch is saved to
 * Preferences before rendering, so later offline visits show the last fetched text, and the
 * listener logs how long the fetch took.
 */
package com.dortarel.chefbuddy.ui;

import androidx.appcompat.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.gson.AboutUsResponse;
import com.dortarel.chefbuddy.mappers.AboutUsMapper;
import com.dortarel.chefbuddy.ui.activities.NewPrivacyPolicyWebViewScreen;

import java.util.HashMap;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    static {
        // Lets AppCompat inflate vector drawables referenced from resources; it runs once when the
        // class loads.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private String actionBarTitle = "";
    private TextView actionBarTitleTextView;
    private View actionBarView;
    private TextView aboutUsTextView;
    private Preferences preferences;
    private ImageView appIconImageview;
    /**
     * Holds the fetch start time in milliseconds until the response arrives, then is overwritten
     * with the elapsed duration.
     */
    private long aboutusResponseTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Must run before setActionBar, which puts the title chosen here into the bar.
        parseIntentData(getIntent());
        setActionBar();
        preferences = new Preferences(this);
        appIconImageview = (ImageView) findViewById(R.id.app_icon_image);
        aboutUsTextView = (TextView) findViewById(R.id.about_us_textview);
        // The link movement method makes links inside the rendered HTML respond to taps.
        aboutUsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        aboutUsTextView.setLinksClickable(true);
        loadAboutUs();
    }

    private void loadAboutUs() {
        aboutusResponseTime = System.currentTimeMillis();
        if (FoodyBuddyApplication.isConnectedToInterNet()) {
            new AboutUsMapper().aboutUs(mContext, aboutUsListener);
        } else {
            // Offline, whatever Preferences holds from an earlier successful fetch is rendered.
            setAboutUsData();
        }
    }


    public AboutUsMapper.AboutUsListener aboutUsListener = new AboutUsMapper.AboutUsListener() {
        @Override
        public void onSuccess(AboutUsResponse aboutUsResponse) {
            // Turns the stored start time into elapsed time: a start of 1000 and a finish at 2530
            // gives 1530 ms, logged as 1.53 seconds.
            aboutusResponseTime = System.currentTimeMillis() - aboutusResponseTime;
            HashMap<String, String> eventParams = new HashMap<>();
            eventParams.put("Time in seconds", "" + (float) ((double) aboutusResponseTime / 1000.0));
            Analytics.logEvent("ABoutus Response Time", eventParams);
            // A failed response leaves the stored texts untouched and only shows the server
            // message.
            if (aboutUsResponse.getSuccess()) {
                saveAbouUsData(aboutUsResponse);
                setAboutUsData();
            } else Toast.makeText(mContext, "" + aboutUsResponse.getMessage(), Toast.LENGTH_LONG).show();
        }
    };

    private void parseIntentData(Intent intent) {
        if (intent != null) {
            // Extras are checked in this order, so if several are present the first match wins.
            if (getIntent().hasExtra("fromWhatisFdyBdy")) {
                actionBarTitle = getString(R.string.about_us);
            } else if (getIntent().hasExtra("fromTermsOfService")) {
                actionBarTitle = getString(R.string.terms_of_service);
            } else if (getIntent().hasExtra("fromPrivatePolicy")) {
                actionBarTitle = getString(R.string.privacy_policy);
                // The web screen opens at once over this activity; onBackPressed then finishes
                // this one directly.
                Intent webIntent = new Intent(this, NewPrivacyPolicyWebViewScreen.class);
                webIntent.putExtra("policyUrl", "https://www.kitchenapp.example/privacy-policy");
                startActivity(webIntent);
            }
        }
    }


    private void saveAbouUsData(AboutUsResponse aboutUsResponse) {
        // Joining with an empty string turns a null value into the text "null"; the privacy policy
        // is stored exactly as returned.
        preferences.addAboutus("" + aboutUsResponse.getData().getAboutApp());
        preferences.saveTermsOfService("" + aboutUsResponse.getData().getTermsAndCondition());
        preferences.savePrivacyPolicy(aboutUsResponse.getData().getPrivacyPolicy());
    }

    private void setAboutUsData() {
        // Only the about and terms extras render text; under the privacy extra the text view keeps
        // its layout content.
        if (getIntent().hasExtra("fromWhatisFdyBdy")) {
            appIconImageview.setVisibility(View.VISIBLE);
            aboutUsTextView.setText(Html.fromHtml(preferences.getAboutUs()));
        } else if (getIntent().hasExtra("fromTermsOfService")) {
            aboutUsTextView.setText(Html.fromHtml(preferences.getTermsOfService()));
        }
    }

    private void setActionBar() {
        LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBarView = inflator.inflate(R.layout.actionbar_with_title, null);
        actionBar.setCustomView(actionBarView);
        actionBarTitleTextView = (TextView) actionBarView.findViewById(R.id.actionbar_title_textView1);
        // Tapping the title closes the screen through onClick.
        actionBarTitleTextView.setOnClickListener(this);
        actionBarTitleTextView.setText(actionBarTitle);
    }


    @Override
    public void onBackPressed() {
        if (getIntent().hasExtra("fromPrivatePolicy"))
            finish();
        else
            super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view == actionBarTitleTextView) {
            finish();
            // Replaces the default transition with the slide-right exit animation; it is called
            // right after finish.
            this.overridePendingTransition(0, R.anim.slide_right_activity);
        }
    }

}

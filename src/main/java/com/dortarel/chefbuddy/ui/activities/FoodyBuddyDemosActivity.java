/*
 * Shows one web page passed in the "demo_url" extra inside a WebView, with the toolbar title from
 * the "title" extra or a fallback string. AppWebViewClients shows the progress bar while a page
 * loads and hides it when the page finishes or fails. All link navigation stays inside the same
 * WebView until a URL containing "status=SUCCESSFUL" appears; the activity then sets RESULT_OK and
 * closes.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.utils.CustomLog;

/**
 * This is the common webview class to display any url in webview
 */
public class FoodyBuddyDemosActivity extends BaseActivity implements View.OnClickListener {

    private TextView actionBarTitleTextView;
    private View actionBarView;
    private ProgressBar progressBar;
    private String title;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private WebView demosWebView;

    @Override
    public void onClick(View view) {
        // Only a click on the title view closes the screen, using a slide-right exit animation.
        if (view == actionBarTitleTextView) {
            finish();
            overridePendingTransition(0, R.anim.slide_right_activity);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foody_buddy_demos);
        demosWebView = findViewById(R.id.demoWebView);
        progressBar = findViewById(R.id.progress_bar);
        // Tints the loading spinner with the app's primary colour.
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.primary), PorterDuff.Mode.MULTIPLY);
        demosWebView.getSettings().setJavaScriptEnabled(true);

        /*
         * If you will not use this method url links are open in new brower not in webview
         */
        demosWebView.setWebViewClient(new AppWebViewClients());

        // Loads the page only when the extra is present and non-empty; otherwise the WebView stays
        // blank.
        if (getIntent().hasExtra("demo_url")) {
            if (getIntent().getExtras().getString("demo_url") != null && !getIntent().getExtras().getString("demo_url").isEmpty()) {
                demosWebView.loadUrl(getIntent().getExtras().getString("demo_url"));
            }
        }

        if (getIntent() != null && getIntent().hasExtra("title")) {
            title = getIntent().getStringExtra("title");
        }

        setUpToolBar();
        // A missing or empty title falls back to the "ftcop_add_payment_details" text.
        if (title != null && title.length() > 0) {
            setToolBarTitle(title);
        } else {
            setToolBarTitle(getFTString("ftcop_add_payment_details",
                    R.string.ftcop_add_payment_details));
        }
        changeBackIcon(R.drawable.back);
    }

    public class AppWebViewClients extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Shows the WebView's error description in a toast and hides the spinner.
            Toast.makeText(FoodyBuddyDemosActivity.this, "Error:" + description, Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            CustomLog.e("Sam >>>", "url : " + url);
            // Any URL containing "status=SUCCESSFUL" closes the screen with RESULT_OK. Other URLs
            // are loaded into this same view, and returning true tells the WebView not to handle
            // the load itself.
            if (url.contains("status=SUCCESSFUL")) {
                setResult(RESULT_OK);
                finish();
                return false;
            } else {
                view.loadUrl(url);
                return true;
            }
        }
    }
}

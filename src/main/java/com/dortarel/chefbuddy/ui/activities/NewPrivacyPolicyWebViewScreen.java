/*
 * Loads the policy URL from the intent into a WebView with JavaScript enabled and a
 * WebViewClientImpl, and makes the back key step back through the page history before it leaves
 * the screen.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.utils.WebViewClientImpl;

public class NewPrivacyPolicyWebViewScreen extends BaseActivity {

    private String policyUrl;
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_privacy_policy_web_view_screen);
        policyUrl = getIntent().getStringExtra("policyUrl");
        webView = findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        WebViewClientImpl webViewClient = new WebViewClientImpl(this);
        webView.setWebViewClient(webViewClient);
        webView.loadUrl(policyUrl);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the activity stays open while earlier pages remain;
        // with no history the default back handling closes it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

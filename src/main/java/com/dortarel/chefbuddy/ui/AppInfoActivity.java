/*
 * Shows an "About" screen with three tappable rows and a custom action bar. One onClick handles
 * every tap by identity: two rows open AboutUsActivity with different boolean extras, the privacy
 * row opens a web view screen with the URL stored in preferences, and the title closes the screen
 * with a slide-out animation.
 */
package com.dortarel.chefbuddy.ui;

import androidx.appcompat.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.ui.activities.NewPrivacyPolicyWebViewScreen;

public class AppInfoActivity extends BaseActivity implements OnClickListener {

	static {
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

	/**
	 * Each row is a plain layout made clickable in initializeViews, and onClick compares against
	 * these references.
	 */
	private LinearLayout whatIsFdyBdyLayout, termsOfServiceLayout, privacyPolicyLayout;
	private View actionBarView;
	private TextView actionBarTitleTextView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_info);

		initializeViews();
		setActionBar();
	}

	private void initializeViews() {
		whatIsFdyBdyLayout = (LinearLayout) findViewById(R.id.what_is_fdybdy_layout);
		termsOfServiceLayout = (LinearLayout) findViewById(R.id.terms_of_service_layout);
		privacyPolicyLayout = (LinearLayout) findViewById(R.id.privacy_policy_layout);

		whatIsFdyBdyLayout.setOnClickListener(this);
		termsOfServiceLayout.setOnClickListener(this);
		privacyPolicyLayout.setOnClickListener(this);
	}

	private void setActionBar() {
		LayoutInflater layoutInflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ActionBar actionbar = getSupportActionBar();
		actionbar.setDisplayShowHomeEnabled(false);
		actionbar.setDisplayHomeAsUpEnabled(false);
		actionbar.setDisplayShowCustomEnabled(true);
		actionbar.setDisplayShowTitleEnabled(false);
		// Inflated without a parent and then attached; the title view is then looked up inside
		// this inflated view.
		actionBarView = layoutInflator.inflate(R.layout.actionbar_with_title, null);
		actionbar.setCustomView(actionBarView);
		actionBarTitleTextView = (TextView) actionBarView.findViewById(R.id.actionbar_title_textView1);
		actionBarTitleTextView.setText("About");
		actionBarTitleTextView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == whatIsFdyBdyLayout) {
			Intent aboutUs = new Intent(mContext, AboutUsActivity.class);
			// The two rows open the same screen and differ only in which boolean extra is set to
			// true.
			aboutUs.putExtra("fromWhatisFdyBdy", true);
			startActivity(aboutUs);
		} else if (v == termsOfServiceLayout) {
			Intent aboutUs = new Intent(mContext, AboutUsActivity.class);
			aboutUs.putExtra("fromTermsOfService", true);
			startActivity(aboutUs);
		} else if (v == privacyPolicyLayout) {
			Intent privacyIntent = new Intent(this, NewPrivacyPolicyWebViewScreen.class);
			// The URL stored in preferences is passed under the key "policyUrl".
			privacyIntent.putExtra("policyUrl", preferences.getPrivacyPolicy());
			startActivity(privacyIntent);
		} else if (v == actionBarTitleTextView) {
			finish();
			// No enter animation; the closing screen slides out to the right.
			overridePendingTransition(0, R.anim.slide_right_activity);
		}

	}
}

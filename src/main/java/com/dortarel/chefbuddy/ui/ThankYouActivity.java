/*
 * Shows a thank-you screen under a custom action bar built from the dashboard action bar layout,
 * with its popup menu hidden. Tapping the OK button or the action bar title closes the screen with
 * a slide-to-the-right exit animation. onCreate sets the layout and the button listener before
 * installing the action bar.
 */
package com.dortarel.chefbuddy.ui;

import androidx.appcompat.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.dortarel.chefbuddy.R;

public class ThankYouActivity extends BaseActivity implements View.OnClickListener{
	private TextView actionBarTitleTextView;
	private ImageView popUpMenuImageView;
	private View actionBarView;
	private Button okButton;
	static {
		// Lets AppCompat load vector drawables from resources on older platforms; it is set once
		// when the class loads.
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

	private void setActionBar() {
		LayoutInflater actionbarinflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Add a customized action bar view to the general action bar
		// Get the action bar
		ActionBar actionBar = getSupportActionBar();
		// Hide the default (system) action bar title
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
		// Shows only the custom view, with no home icon, up arrow or default title.
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBarView = actionbarinflater.inflate(R.layout.actionbar_dashboard, null);
		popUpMenuImageView = (ImageView) actionBarView.findViewById(R.id.popup_menu_imageView1);
		popUpMenuImageView.setVisibility(View.GONE);
		actionBarTitleTextView = (TextView) actionBarView.findViewById(R.id.actionbar_title_textView1);
		actionBarTitleTextView.setText("Thank You ");
		actionBarTitleTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nav_logo, 0, 0, 0);
		actionBarTitleTextView.setOnClickListener(this);
		actionBar.setCustomView(actionBarView);
		View parent = actionBar.getCustomView();
		// Widened to MATCH_PARENT after setCustomView so the custom bar spans the full width.
		ViewGroup.LayoutParams params = parent.getLayoutParams();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		parent.setLayoutParams(params);

	}

	@Override
	public void onClick(View view) {
		// Both targets close the screen the same way; passing 0 as the enter animation gives the
		// screen underneath no entrance animation.
		if (view == okButton) {
			finish();
			overridePendingTransition(0, R.anim.slide_right_activity);
		} else if (view == actionBarTitleTextView) {
			finish();
			overridePendingTransition(0, R.anim.slide_right_activity);

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_thank_you);
		okButton = (Button) findViewById(R.id.ok_button);
		okButton.setOnClickListener(this);
		setActionBar();
	}

}

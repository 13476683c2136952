/*
 * Base class for the app's screens. It sets up state shared by subclasses and offers common
 * actions such as the popup menu, sharing, feedback and profile lookup. onCreate sets mContext,
 * records this activity as current in FoodyBuddyApplication and creates preferences, so subclasses
 * must call super.onCreate before using them. Sharing is gated by a storage permission check. If
 * the permission is missing, the share dialog appears later from onRequestPermissionsResult.
 * Profile and settings menu items set navigateToBuddyProfileActivity and then fetch the profile,
 * and the result listener reads that flag to choose between BuddyProfileActivity and
 * SettingsActivity.
 */
package com.dortarel.chefbuddy.ui;

import android.Manifest.permission;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupMenu.OnMenuItemClickListener;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.realm.DatabaseManager;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.gson.UserProfileResponse;
import com.dortarel.chefbuddy.iplwheelfeatures.IplLeaderBoardActivity;
import com.dortarel.chefbuddy.mappers.UserProfileMapper;
import com.dortarel.chefbuddy.mappers.UserProfileMapper.OnGetUserProfileListener;
import com.dortarel.chefbuddy.utils.FBFileUtil;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.PermissionCodes;

public class BaseActivity extends AppCompatActivity {

	public Preferences preferences;
	/**
	 * Ready-made listener for subclasses' title views; it closes the screen with the slide
	 * animation.
	 */
	public OnClickListener titleClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			closeActivity();

		}

	};
	public Context mContext;
	public FBFileUtil fbFileUtil;
	private String apartmentName = "";
	/**
	 * Default share link, replaced in showShareDialog by the stored share URL when one exists.
	 */
	private String shareUrl = "https://play.google.com/store/apps/details?id=com.dortarel.chefbuddy";
	/**
	 * When the permission is already granted, or the platform is older than API 23, the dialog
	 * opens at once; otherwise a request is made and the dialog opens from
	 * onRequestPermissionsResult.
	 */
	public OnClickListener shareListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (checkPermission(new String[] { permission.WRITE_EXTERNAL_STORAGE }, PermissionCodes.REQUEST_CODE_STORAGE_SHARE)) {
				showShareDialog();
			}
		}
	};
	/**
	 * Set by the menu just before getUserProfile2, then read both when the request is built and
	 * when the response arrives; the value at response time picks the destination screen.
	 */
	private boolean navigateToBuddyProfileActivity = false;
	private OnGetUserProfileListener userProfileListener = new OnGetUserProfileListener() {

		@Override
		public void onSuccess(UserProfileResponse result, String userId, String hubId) {
			if (result.getSuccess()) {
				Intent userProfileIntent = new Intent();
				// false leads to SettingsActivity and true to BuddyProfileActivity; either screen
				// receives the whole response as "userProfileResponse".
				if (!navigateToBuddyProfileActivity)
					userProfileIntent.setClass(mContext, SettingsActivity.class);
				else
					userProfileIntent.setClass(mContext, BuddyProfileActivity.class);
				userProfileIntent.putExtra("userProfileResponse", result);
				startActivity(userProfileIntent);
				overridePendingTransition(0, R.anim.slide_right_activity);
			} else {
				Toast.makeText(mContext, "" + result.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	};

	/**
	 * Checks only per[0]. If it is not granted, the whole array is requested under permissionCode
	 * and false is returned, so the caller must wait for onRequestPermissionsResult. Below API 23
	 * permissions are granted at install, so the result is true. Any exception leaves the result
	 * false.
	 */
	public boolean checkPermission(String[] per, int permissionCode) {
		boolean isPermission = false;
		try {
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (ContextCompat.checkSelfPermission(mContext, per[0]) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(this, per, permissionCode);
				} else {
					isPermission = true;
				}
			} else {
				isPermission = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isPermission;
	}

	/**
	 * The translation downloaded for key (see FreeToolsAppLanguageSelectionActivity), else the
	 * bundled string.
	 */
	public String getFTString(String key, int resId) {
		// A null lookup means no downloaded translation, so the bundled resource string is used.
		String translated = getRemoteString(key);
		return translated != null ? translated : getString(resId);
	}

	/** The downloaded translation for key, or null when there is none. */
	public String getRemoteString(String key) {
		return new DatabaseManager().getFreeToolsString(key);
	}

	public void closeActivity() {
		finish();
		overridePendingTransition(0, R.anim.slide_right_activity);
	}

	/**
	 * Offline, only a toast is shown; otherwise the request carries the current flag and whether
	 * the user is a buddy, and the result goes to userProfileListener.
	 */
	public void getUserProfile2() {
		if (FoodyBuddyApplication.isConnectedToInterNet()) {
			UserProfileMapper userProfile = new UserProfileMapper();
			userProfile.getUserProfile(mContext, navigateToBuddyProfileActivity, preferences.getUserID(),
					preferences.getHubID(), userProfileListener, preferences.isBuddy());
		} else {
			FoodyBuddyApplication.showInternetConnectionFailedToast();
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set here and again in onResume, so both mContext and the application's current-activity
		// reference point to the foreground screen; the feedback dialog launches through that
		// reference.
		mContext = this;
		FoodyBuddyApplication.setCurrentActvityContext(this);
		preferences = new Preferences(this);

	}
	

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only two request codes are handled and others are ignored; grantResults can be empty
		// when the request is interrupted, hence the length check.
		switch (requestCode) {
		case PermissionCodes.REQUEST_CODE_STORAGE_SHARE:
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				showShareDialog();
			} else {
				Toast.makeText(mContext, "Please grant permission from settings to share url.", Toast.LENGTH_LONG)
						.show();
			}
			return;
		// Camera results only produce a toast here.
		case PermissionCodes.REQUEST_CODE_CALL_CAMERA:
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(this, "camera permission granted", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show();

			}
			return;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		mContext = this;
		FoodyBuddyApplication.setCurrentActvityContext(this);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Shared popup menu handler. It always returns true, so every click counts as handled,
	 * including items that do nothing.
	 */
	public OnMenuItemClickListener menuItemClickListener = new OnMenuItemClickListener() {
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			if (item.getItemId() == R.id.dashboard) {
				Intent dashBoardIntent = new Intent(mContext, DashBoardActivity.class);
				// CLEAR_TOP removes any activities above an existing dashboard in the stack
				// instead of stacking another copy on top.
				dashBoardIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(dashBoardIntent);
				overridePendingTransition(0, R.anim.slide_right_activity);
			} else if (item.getItemId() == R.id.cook_food) {
				Navigator navigator = new Navigator(mContext);
				navigator.gotoBuddyLandingPage();
			} else if (item.getItemId() == R.id.MyOrders ) {
				// No action for this item

			} else if (item.getItemId() == R.id.MyDishes) {
				// No action for this item
			} else if (item.getItemId() == R.id.ManageOrders) {
				new Navigator(mContext).gotoMergedBuddyActiveOrders(0);
			}
			else if (item.getItemId() == R.id.profile) {
				// Profile and settings both go through getUserProfile2 and differ only in the
				// flag; nothing happens without a user token.
				if (FoodyBuddyApplication.isUserTokenAvailable()) {
					navigateToBuddyProfileActivity = true;
					getUserProfile2();
				}
				// Navigate to profile page
			} else if (item.getItemId() == R.id.invite_neightbours) {
				if (checkPermission(new String[] { permission.WRITE_EXTERNAL_STORAGE }, PermissionCodes.REQUEST_CODE_STORAGE_SHARE)) {
					showShareDialog();
				}
			} else if (item.getItemId() == R.id.settings) {
				if (FoodyBuddyApplication.isUserTokenAvailable()) {
					navigateToBuddyProfileActivity = false;
					getUserProfile2();
				}
				// Navigate to settings page
			} else if (item.getItemId() == R.id.feedback) {
				sendFeedback();
			} else if (item.getItemId() == R.id.aboutUs) {
				startActivity(new Intent(mContext, AppInfoActivity.class));
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}else if(item.getItemId() == R.id.nav_menu_leader_board){
				startActivity(new Intent(mContext, IplLeaderBoardActivity.class));
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
			return true;
		}
	};

	/**
	 * Reuses the confirm_order_layout dialog, hides its title and relabels its two buttons as
	 * email and call.
	 */
	public void sendFeedback() {
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.confirm_order_layout);

		// Copies the dialog window's attributes so only width and height change: full width,
		// wrapped height.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialog.getWindow();
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);

		TextView titleTextView = (TextView) dialog.findViewById(R.id.titleTextView);
		TextView yesTextView = (TextView) dialog.findViewById(R.id.yesTextView);
		TextView noTextView = (TextView) dialog.findViewById(R.id.noTextView);
		titleTextView.setVisibility(View.GONE);
		yesTextView.setText(getString(R.string.email_us));
		noTextView.setText(getString(R.string.call_us));
		dialog.show();
		yesTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_SENDTO with a mailto URI limits the chooser to email apps; the support
				// address comes from resources, URI-encoded, with an empty subject and body.
				Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
						Uri.parse("mailto:" + Uri.encode(getString(R.string.support_email))));
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
				emailIntent.putExtra(Intent.EXTRA_TEXT, "");
				// Launches through the activity the application currently records, not through
				// this instance.
				Activity mContext = (Activity) FoodyBuddyApplication.getCurrentActivityContext();
				mContext.startActivity(Intent.createChooser(emailIntent, "Send Email"));
				dialog.cancel();
			}
		});
		noTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent callIntent = new Intent(Intent.ACTION_DIAL);
				// The support_phone resource is used as-is as the dial URI.
				callIntent.setData(Uri.parse(getString(R.string.support_phone)));
				Activity mContext = (Activity) FoodyBuddyApplication.getCurrentActivityContext();
				mContext.startActivity(callIntent);
				dialog.cancel();
			}
		});

	}

	/**
	 * setImageAlpha exists from API 16; earlier platforms use setAlpha(int). Both take an opacity
	 * from 0 to 255.
	 */
	public void setAlphaForImage(ImageView imageView, int opacity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			imageView.setImageAlpha(opacity);
		} else {
			imageView.setAlpha(opacity);
		}
	}

	/**
	 * The dialog text and both messages use apartmentName and shareUrl as they stand when a button
	 * is tapped. Without apartment data, apartmentName keeps its earlier value, which starts as
	 * "".
	 */
	public void showShareDialog() {
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_share);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialog.getWindow();
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);

		TextView whatsappTextView = (TextView) dialog.findViewById(R.id.whatsapp_textview);
		TextView smsTextView = (TextView) dialog.findViewById(R.id.sms_textview);

		if (preferences.getApartmentData() != null) {
			apartmentName = preferences.getApartmentData().getHubName().toString();

			TextView inviteYourNeighboursTextView = (TextView) dialog.findViewById(R.id.invite_your_neighbours_textview);
			inviteYourNeighboursTextView
					.setText("Invite your neighbours to join the Chef Buddy community in " + apartmentName);
		}

		if (preferences.getShareUrl() != null) {
			shareUrl = preferences.getShareUrl();
		}

		whatsappTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Writes the bundled WhatsApp share image out through FBFileUtil and parses
					// the returned string as the attachment URI.
					Uri uri = Uri.parse(FBFileUtil.genImageFromBitmap(mContext, mContext.getContentResolver(),
							BitmapFactory.decodeResource(getResources(), R.drawable.share_image_whatsapp), null, null));
					Intent whatsAppIntent = new Intent();
					whatsAppIntent.setAction(Intent.ACTION_SEND);
					// setPackage limits the send to WhatsApp, so a missing app raises
					// ActivityNotFoundException and its own toast; any other failure, including
					// image generation, gets the general toast.
					whatsAppIntent.setPackage("com.whatsapp");
					whatsAppIntent.putExtra(Intent.EXTRA_TEXT,
							"You can now order and sell home cooked food within " + apartmentName
									+ ".\n\nDownload the app to join the Chef Buddy community for " + apartmentName
									+ "\n" + shareUrl);
					whatsAppIntent.putExtra(Intent.EXTRA_STREAM, uri);
					whatsAppIntent.setType("image/jpeg");
					// Lets the receiving app read the image URI.
					whatsAppIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					mContext.startActivity(whatsAppIntent);
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(mContext, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					Toast.makeText(mContext, "Some problem occured. Please try again later.", Toast.LENGTH_SHORT)
							.show();
				}
				// The dialog closes whether or not the launch worked.
				dialog.cancel();
			}
		});
		smsTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// The "sms:" URI has no recipient, so the messaging app opens with only the
					// body filled from "sms_body"; failures are only logged.
					Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
					smsIntent.putExtra("sms_body",
							"You can now order and sell home cooked food within " + apartmentName
									+ ".\n\nDownload the app to join the Chef Buddy community for " + apartmentName
									+ "\n" + shareUrl);
					mContext.startActivity(smsIntent);
				} catch (Exception e) {
					Log.e("dishDetailsActivity", e.getMessage() + "");
				}
				dialog.cancel();
			}
		});

		// Shown only after both listeners are attached.
		dialog.show();

	}
}

/*
 * Acts as the process-wide Application object and as a set of static helpers that other classes
 * call directly. onCreate sets up Firebase, Realm, analytics, Branch and preferences, clears the
 * cart and nulls the cached database helper so that getDaoMaster rebuilds it on first use. Most UI
 * helpers (toasts, the progress and blocking dialogs, the share and feedback dialogs, Glide loads)
 * use the context last stored through setCurrentActvityContext, so an activity has to register
 * itself before calling them. The date helpers convert "yyyy-MM-dd HH:mm:ss" strings between UTC,
 * the device zone and display patterns. The progress dialog and the two blocking dialogs live in
 * static fields, so each new one replaces the last.
 */
package com.dortarel.chefbuddy.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.cart.CartUtil;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.db.dao.DaoMaster;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.FBFileUtil;
import com.dortarel.chefbuddy.utils.InternetConnectionDetector;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import io.branch.referral.Branch;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.RequestInterceptor;
import retrofit.RetrofitError;

/**
 * The suppression covers the lint warning for SimpleDateFormat built without an explicit Locale,
 * which is how every formatter in this class is created.
 */
@SuppressLint("SimpleDateFormat")
public class FoodyBuddyApplication extends MultiDexApplication {

	/**
	 * Shared mutable value that starts at -1 until some caller sets it; any class can read or
	 * overwrite it.
	 */
	static public int selectedDishAPartmentid = -1;
	private static FoodyBuddyApplication mInstance;

	/**
	 * Context of the activity registered last; it is null until the first setCurrentActvityContext
	 * call, and most static helpers below build their toasts, dialogs and Glide requests on it.
	 */
	private static Context mContext;
	/**
	 * Both blocking dialogs are kept statically so each show call can dismiss the previous
	 * instance before it builds a new one.
	 */
	private static Dialog forceUpdateDialog;
	private static Dialog maintenanceDialog;


	public static boolean isFoody = true;
	public static boolean inSplashScreen = false;

	/**
	 * Parses a "yyyy-MM-dd HH:mm:ss" string, adds the minutes and returns only the 12-hour time
	 * with its AM/PM marker. For example, 23:50:00 plus 20 gives "12:10 AM" in an English locale,
	 * because the date rolls over but is not part of the output. Negative minutes move the time
	 * backwards.
	 */
	public static String addMinutes(String dishTime, int minutes) {

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		Calendar calendar = Calendar.getInstance();

		SimpleDateFormat myFormat = new SimpleDateFormat("hh:mm aa");

		try {
			// If parsing fails, the trace is printed and the calendar keeps the current time, so
			// the minutes are added to now.
			calendar.setTime(formatter.parse(dishTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		calendar.add(Calendar.MINUTE, minutes);
		return myFormat.format(calendar.getTime());

	}

	/**
	 * Compares today's date with the first ten characters of futureDate, read as "yyyy-MM-dd". The
	 * result is negative when today is earlier, zero on the same day and positive when today is
	 * later; the time of day on both sides is ignored.
	 */
	public static int compareDates(String futureDate) {

		Calendar mcurrentDate = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

		// Formatting today and parsing it back drops the time of day, so both dates compare as
		// midnight in the device zone.
		String currentDate = formatter.format(mcurrentDate.getTime());

		// futureDate must be at least ten characters long, or substring throws.
		futureDate = futureDate.substring(0, 10);

		SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");

		Date dishDate = null;
		Date today = null;
		try {
			today = myFormat.parse(currentDate);
			dishDate = myFormat.parse(futureDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return today.compareTo(dishDate);

	}

	/**
	 * Same sign contract as compareDates, but at second precision: now is compared with a full
	 * "yyyy-MM-dd HH:mm:ss" string read in the device zone, so a negative result means the given
	 * moment is still ahead.
	 */
	public static int compareTimes(String futureDate) {

		Calendar mcurrentDate = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		// Round-tripping the current time through the formatter drops milliseconds, so a value
		// equal to the current second compares as zero.
		String currentDate = formatter.format(mcurrentDate.getTime());

		SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		Date dishDate = null;
		Date today = null;
		try {
			today = myFormat.parse(currentDate);
			dishDate = myFormat.parse(futureDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return today.compareTo(dishDate);

	}

	/**
	 * Reads date as a UTC "yyyy-MM-dd HH:mm:ss" value and renders the same instant in the device
	 * zone with the caller's pattern. For example, a time of 12:00:00 with pattern "HH:mm" gives
	 * "14:00" on a device at UTC+2. Null, empty or unparsable input yields an empty string.
	 */
	public static String convertToDeviceTimeZone(String date, String format) {
        if (date == null || TextUtils.isEmpty(date))
            return "";
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		SimpleDateFormat sdf2 = new SimpleDateFormat(format);
		try {
			// Only the parsed instant matters; the Date taken from the calendar just holds it once
			// setTime overwrites its value.
			Date gmt = Calendar.getInstance().getTime();
			gmt.setTime(sdf.parse(date).getTime());
			sdf2.setTimeZone(TimeZone.getDefault());
			return sdf2.format(gmt);
		} catch (ParseException e) {
			Log.e("Convrtng 2 DeviceTmeZne", e.getMessage());

			return "";
		}
		
	}
	
	
	/**
	 * Parses date as UTC, then copies that moment's hour, minute, second and day of month, as the
	 * Date getters see them in the device zone, onto the current date. Month and year therefore
	 * come from today, except that a day beyond the current month's length rolls forward. The
	 * result is formatted in the device zone with the given pattern, and a parse failure returns
	 * an empty string.
	 */
	public static String convertToSpecifiedFormat(String date, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		SimpleDateFormat sdf2 = new SimpleDateFormat(format);
		try {
			Date gmt = Calendar.getInstance().getTime();
			gmt.setHours(sdf.parse(date).getHours());
			gmt.setMinutes(sdf.parse(date).getMinutes());
			gmt.setSeconds(sdf.parse(date).getSeconds());
			gmt.setDate(sdf.parse(date).getDate());
			sdf2.setTimeZone(TimeZone.getDefault());
			return sdf2.format(gmt);
		} catch (ParseException e) {
			Log.e("convrtng 2 DeviceTimZne", e.getMessage());

			return "";
		}
		
	}
	
	
	/**
	 * Goes the other way for times only: date is parsed with the caller's pattern in the device
	 * zone, and its hour, minute and second are placed on today's date. The result is written as
	 * "yyyy-MM-dd HH:mm:ss" in UTC. For example, "14:00" with pattern "HH:mm" on a UTC+2 device
	 * gives a time part of 12:00:00. Parse failures return an empty string.
	 */
	public static String convertToUTC(String date, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat sdf2 = new SimpleDateFormat(format);
		try {
			Date gmt = Calendar.getInstance().getTime();
			gmt.setHours(sdf2.parse(date).getHours());
			gmt.setMinutes(sdf2.parse(date).getMinutes());
			gmt.setSeconds(sdf2.parse(date).getSeconds());

			// Only the output formatter is set to UTC; the input was read in the device zone.
			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
			return sdf.format(gmt);
		} catch (ParseException e) {
			Log.e("convrtng 2 DeviceTmeZne", e.getMessage());

			return "";
		}
		
	}
	
	/**
	 * Shifts a "yyyy-MM-dd HH:mm:ss" string forward by a fixed 330 minutes (5 h 30 min) and
	 * returns it in the same pattern, so 20:00:00 becomes 01:30:00 on the next day. If parsing
	 * fails, the shift is applied to the current time.
	 */
	public static String getActualDate(String neededDate) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		Calendar calendar = Calendar.getInstance();

		try {
			calendar.setTime(formatter.parse(neededDate));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		calendar.add(Calendar.MINUTE, 330);
		return formatter.format(calendar.getTime());

	}

	/**
	 * Returns the context last passed to setCurrentActvityContext, or null if none has been
	 * passed.
	 */
	public static Context getCurrentActivityContext() {
		return mContext;
	}

	/**
	 * One helper for the whole process; getDaoMaster creates it on first use and onCreate resets
	 * it to null.
	 */
	private static DaoMaster.DevOpenHelper daoHelper;

	/**
	 * Reuses a single helper and returns a DaoMaster on its writable database.
	 */
	public static DaoMaster getDaoMaster(Context context) {
		SQLiteDatabase db;
		// Locking on the class stops two threads from both creating a helper, and the writable
		// database is fetched under the same lock. The helper gets the application context rather
		// than the caller's context. A new DaoMaster wraps the database on every call.
		synchronized (FoodyBuddyApplication.class) {
			if (daoHelper == null)
				daoHelper = new DaoMaster.DevOpenHelper(context.getApplicationContext(),
						"foodybuddy.sqlite", null);
			db = daoHelper.getWritableDatabase();
		}
		DaoMaster daoMaster = new DaoMaster(db);
		return daoMaster;
	}


	/**
	 * Returns the Settings.Secure.ANDROID_ID value read through the given context's content
	 * resolver.
	 */
	public static String getDeviceId(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		return androidId;
	}

	/**
	 * mInstance is assigned in onCreate, so this returns null before the application object has
	 * been created.
	 */
	public static synchronized FoodyBuddyApplication getInstance() {
		return mInstance;
	}


	/**
	 * Formats a numeric string with at most two decimals and drops trailing zeros, so "4.0" gives
	 * "4" and "3.5" stays "3.5". Null or non-numeric input makes the parse throw, and the method
	 * then returns an empty string.
	 */
	public static String getRating(String rating) {
		try {
			DecimalFormat df = new DecimalFormat("#.##");
			return df.format(Float.parseFloat(rating));
		} catch (Exception e) {
			return "";
		}

	}

	public static String getRealPath(String path) {
		if (path != null && path.contains("file://")) {
			return path;
		} else {
			return Uri.fromFile(new File(path)).toString();
		}
	}

	/**
	 * Puts two "hh:mm aa" times on today's date and returns target minus current in minutes.
	 * Seconds parse as zero and the milliseconds cancel, so "10:00 AM" to "11:30 AM" gives 90 and
	 * the reverse gives -90. A parse failure returns 0.
	 */
	public static long getTimestampDifference(String currentTime,
											  String futureTime) {

		SimpleDateFormat formatter = new SimpleDateFormat("hh:mm aa");

		try {
			Calendar mCurrentCalendar = Calendar.getInstance();
			Date currentDate = mCurrentCalendar.getTime();
			currentDate.setHours(formatter.parse(currentTime).getHours());
			currentDate.setMinutes(formatter.parse(currentTime).getMinutes());
			currentDate.setSeconds(formatter.parse(currentTime).getSeconds());

			// Calendar.getTime returns a new Date on each call, so the two dates are separate
			// objects that share the same day and milliseconds.
			Date targetDate = mCurrentCalendar.getTime();
			targetDate.setHours(formatter.parse(futureTime).getHours());
			targetDate.setMinutes(formatter.parse(futureTime).getMinutes());
			targetDate.setSeconds(formatter.parse(futureTime).getSeconds());

			long diff = targetDate.getTime() - currentDate.getTime();
			return (diff / (60 * 1000));
		} catch (ParseException e) {
			Log.e("Convrtng 2 DeviceTmeZne", e.getMessage());

			return 0;
		}

	}

	/**
	 * Dismisses the dialog from the latest showProgressDialog call. If none was ever shown,
	 * pDialog is null and the resulting exception is caught and logged.
	 */
	public static void hideProgressDialog() {
		try {
			if (pDialog.isShowing())
				pDialog.dismiss();
			
		} catch (Exception e) {
			Log.e("hiding progress dialog", e.getMessage());
		}
	}

	/**
	 * Delegates to an InternetConnectionDetector built on the registered activity context.
	 */
	public static boolean isConnectedToInterNet() {
		boolean isInternetAvailbile = false;

		InternetConnectionDetector connectionDetector = new InternetConnectionDetector(getCurrentActivityContext());
		if (connectionDetector.isConnectingToInternet())
			isInternetAvailbile = true;
		return isInternetAvailbile;
	}

	/**
	 * True only when the stored access token is non-null and non-empty; each read builds a new
	 * Preferences on the registered activity context.
	 */
	public static boolean isUserTokenAvailable() {
		return new Preferences(FoodyBuddyApplication.getCurrentActivityContext()).getAccessToken() != null && new Preferences(FoodyBuddyApplication.getCurrentActivityContext()).getAccessToken().length() > 0;
	}

	/**
	 * Applies to the dialog from the latest showProgressDialog call; if there is no dialog yet,
	 * the exception is caught and logged.
	 */
	public static void setCancelabelProgressDialog(Boolean isCancelable) {
		try {
			pDialog.setCancelable(isCancelable);
			
		} catch (Exception e) {
			CustomLog.e("", "progress dialog : " + e.getMessage());
		}
	}

	/**
	 * Stores the reference as given; the static helpers then build their toasts, dialogs and Glide
	 * requests on this context.
	 */
	public static void setCurrentActvityContext(Context context) {
		mContext = context;
	}

    /**
     * Adds this package's versionCode as a "version" header on each request it intercepts; if the
     * package lookup throws, the request goes out without the header.
     */
    public RequestInterceptor requestInterceptor = new RequestInterceptor() {
        @Override
        public void intercept(RequestFacade request) {
            try {
                int version = getPackageManager()
                        .getPackageInfo(getPackageName(), 0).versionCode;
                request.addHeader("version",version+"");
            } catch (Exception e) {

            }

        }
    };
	/**
	 * Shows a full-width dialog asking the user to update, replacing any earlier one. The only way
	 * out is its button, which opens the store page for this package and then finishes the current
	 * activity. Any failure while building the dialog is logged.
	 */
	public static void showAppForceUpdateAlert() {
		try {
			if (forceUpdateDialog != null)
				forceUpdateDialog.dismiss();
			forceUpdateDialog = new Dialog(FoodyBuddyApplication.getCurrentActivityContext());
			forceUpdateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			forceUpdateDialog.setContentView(R.layout.cancel_order);
			forceUpdateDialog.setCanceledOnTouchOutside(false);
			// Consuming every key, including Back, together with the outside-touch setting above
			// leaves the button as the only way to close the dialog.
			forceUpdateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
					return true;
				}
			});
			// The window attributes are copied and then widened, so the other attributes the
			// window already has are kept.
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			Window window = forceUpdateDialog.getWindow();
			lp.copyFrom(window.getAttributes());
			//This makes the dialog take up the full width
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
			
			// The cancel_order layout is reused: its np view carries the message and
			// call_textView1 serves as the button.
			TextView rateFive = (TextView) forceUpdateDialog.findViewById(R.id.np);
			rateFive.setText("To continue using Chef Buddy, Please update to the latest version from the play store.");

			TextView cancel_order = (TextView) forceUpdateDialog.findViewById(R.id.call_textView1);
			cancel_order.setText("Update Now");
			// The stored context must be an Activity, because the click handler casts it to start
			// the store intent and to finish.
			cancel_order.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final String appPackageName = FoodyBuddyApplication.getCurrentActivityContext().getPackageName();
					Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName);
					final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
					((Activity) FoodyBuddyApplication.getCurrentActivityContext()).startActivity(rateAppIntent);
					((Activity) FoodyBuddyApplication.getCurrentActivityContext()).finish();
				}
			});
			
			if (!forceUpdateDialog.isShowing())
				forceUpdateDialog.show();
		} catch (Exception e) {
			CustomLog.e("Force update Dialog Error: ", e.toString());
		}
	}


	/**
	 * Same blocking full-width dialog as the force-update alert, built on the same layout, with a
	 * maintenance message and an OK button.
	 */
	public static void showAppMaintenanceDialog() {
		try {
			if (maintenanceDialog != null)
				maintenanceDialog.dismiss();
			maintenanceDialog = new Dialog(FoodyBuddyApplication.getCurrentActivityContext());
			maintenanceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			maintenanceDialog.setContentView(R.layout.cancel_order);
			maintenanceDialog.setCanceledOnTouchOutside(false);
			maintenanceDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
					return true;
				}
			});
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			Window window = maintenanceDialog.getWindow();
			lp.copyFrom(window.getAttributes());
			//This makes the dialog take up the full width
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
			
			TextView rateFive = (TextView) maintenanceDialog.findViewById(R.id.np);
			rateFive.setText("Chef Buddy is under maintenance. Please come back after some time.\nThanks!");

			TextView ok = (TextView) maintenanceDialog.findViewById(R.id.call_textView1);
			ok.setText("OK");
			// OK dismisses the dialog and finishes the current activity, which must be an Activity
			// for the cast.
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					maintenanceDialog.dismiss();
					((Activity) FoodyBuddyApplication.getCurrentActivityContext()).finish();
				}
			});

			if (!maintenanceDialog.isShowing())
				maintenanceDialog.show();
		} catch (Exception e) {
			CustomLog.e("Maintenance dialog error: ", e.toString());
		}
	}

	
	public static void showInternetConnectionFailedToast() {
		Toast.makeText(getCurrentActivityContext(), "Please restore your internet connection to continue.", Toast.LENGTH_LONG).show();
	}
	
	/**
	 * The one progress dialog that the static helpers and isLoaderShowing work on; each
	 * showProgressDialog call replaces it.
	 */
	private static ProgressDialog pDialog;

	/**
	 * Dismisses any earlier dialog, then shows a new non-cancelable spinner on the registered
	 * context. Failures are logged, not thrown.
	 */
	public static void showProgressDialog(String msg) {
		try {
			if (pDialog != null)
				pDialog.dismiss();

			pDialog = new ProgressDialog(getCurrentActivityContext(),
					R.style.AppCompatAlertDialogStyle);


			// Appending an empty string turns a null message into the text "null" instead of
			// passing null.
			pDialog.setMessage(msg + "");
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.setCancelable(false);

			if (!pDialog.isShowing())
				pDialog.show();
		} catch (Exception e) {
			Log.e("showing progress dialog", e.getMessage());
		}
	}

	/**
	 * Maps each RetrofitError kind to a short toast: NETWORK asks the user to check connectivity,
	 * HTTP appends the error's own message, and CONVERSION and UNEXPECTED share one generic text.
	 */
	public static void showRetrofitErrorMessage(RetrofitError error) {
		switch (error.getKind()) {
		case NETWORK:
			Toast.makeText(getCurrentActivityContext(), "Check your internet connection and try again", Toast.LENGTH_SHORT).show();
			break;
		case HTTP:
			Toast.makeText(getCurrentActivityContext(), error.getMessage() + " Go back and try again.", Toast.LENGTH_SHORT).show();
			break;
		case CONVERSION:
		case UNEXPECTED:
			Toast.makeText(getCurrentActivityContext(), "Unexpected error has occurred. Please try again", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	/**
	 * When the message contains the failed_to_connect text, the method toasts and returns the
	 * no_internet text. Any other message, including null, gets a generic toast and an empty
	 * return value. With no registered context, no toast is shown and the empty-string branch is
	 * taken.
	 */
	public static String showRetrofitErrorResponse(String message) {
		if (getCurrentActivityContext() != null && message != null && message.contains(getCurrentActivityContext().getString(R.string.failed_to_connect))) {
			message = getCurrentActivityContext().getString(R.string.no_internet);
			Toast.makeText(getCurrentActivityContext(), getCurrentActivityContext().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
		} else {
			if (getCurrentActivityContext() != null) {
				Toast.makeText(getCurrentActivityContext(), getCurrentActivityContext().getString(R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
			}
			message = "";
		}

		return message;
	}
	
	
	/**
	 * Short toast on the registered activity context; the overload further down takes an explicit
	 * context instead.
	 */
	public static void showToast(String message) {
		Toast.makeText(FoodyBuddyApplication.getCurrentActivityContext(), message, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Rewrites each run of ASCII letters with its first letter upper-case and the rest lower-case,
	 * and leaves other characters untouched. For example, "hELLO world-x" becomes "Hello World-X".
	 */
	public String capitalize(String line) {
		StringBuffer buffer = new StringBuffer();
		Pattern pattern = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(line);
		while (matcher.find())
			matcher.appendReplacement(buffer, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
		return matcher.appendTail(buffer).toString();
	}

	/**
	 * Instance flag reached through getInstance; it is false until set.
	 */
	private boolean isOnboardingFlow = false;
	public boolean isOnboardingFlow() {
		return isOnboardingFlow;
	}

	public void setOnboardingFlow(boolean onboardingFlow) {
		isOnboardingFlow = onboardingFlow;
	}

	/**
	 * Starts as true until a caller sets it otherwise.
	 */
	private boolean isSignatureDishAdded = true;

	public boolean isSignatureDishAdded() {
		return isSignatureDishAdded;
	}

	public void setSignatureDishAdded(boolean signatureDishAdded) {
		isSignatureDishAdded = signatureDishAdded;
	}

	/**
	 * True only when the shared progress dialog exists and is on screen; any exception leaves the
	 * result false.
	 */
	public boolean isLoaderShowing(){
		boolean isLoaderShowing = false;
		try {
			if (pDialog != null && pDialog.isShowing()){
				isLoaderShowing = true;
			}
			
		} catch (Exception e) {
			Log.e("hiding progress dialog", e.getMessage());
		}
		return isLoaderShowing;
	}
	
	/**
	 * Short form that passes 0 as the default image and false for hasPlaceHolder, so no
	 * placeholder or error image is used.
	 */
	public void loadImage(ImageView imageView, String imageUrl) {
		loadImage(imageView, imageUrl, 0, false);
	}
	
	/**
	 * Loads the URL as a bitmap and sets it as the view's background once it is ready. Glide is
	 * bound to the application context here, so the load is not tied to an activity's lifecycle.
	 */
	public void loadImageAsBackgroundResource(final View view, final String imageUrl) {
		Glide.with(this.getApplicationContext())
				.load(imageUrl)
				.asBitmap()
				.into(new SimpleTarget<Bitmap>() {
					@Override
					public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
						BitmapDrawable ob = new BitmapDrawable(getResources(), resource);
						view.setBackground(ob);
					}
				});
	}
	
	
	/**
	 * Same load as loadImageAsBackgroundResource, but hands the bitmap to the caller's target
	 * instead of setting it on a view.
	 */
	public void loadImageAsBackgroundResourceWithCallback(final View view, final String imageUrl, SimpleTarget<Bitmap> callback) {
		Glide.with(this.getApplicationContext())
				.load(imageUrl)
				.asBitmap()
				.into(callback);
	}
	
	/**
	 * Uses defaultImage as both the placeholder and the error image.
	 */
	public void loadImage(ImageView imageView, String imageUrl, int defaultImage) {
		loadImage(imageView, imageUrl, defaultImage, true);
	}

	/**
	 * Null or empty URLs become a fixed string, so Glide still receives a model and falls back to
	 * defaultImage. Strings without an http, https or file scheme are treated as local paths and
	 * turned into file URIs. The caller chooses the disk cache strategy.
	 */
	public void loadImage(ImageView imageView, String imageUrl, int defaultImage, DiskCacheStrategy cacheStrategy) {
		if(imageUrl == null || imageUrl.length() == 0){
			imageUrl = "FOODYBUDDY";
		} else if(!(imageUrl.contains("http://") || imageUrl.contains("https://") || imageUrl.contains("file://"))){
			imageUrl = FoodyBuddyApplication.getRealPath(imageUrl);
		}
		Glide.with(getCurrentActivityContext()).load(imageUrl)
				.placeholder(defaultImage)
				.dontAnimate()
				.error(defaultImage)
				.diskCacheStrategy(cacheStrategy)
				.into(imageView);
	}
	
	/**
	 * Same URL normalisation as the cache-strategy overload, with disk caching fixed to ALL. The
	 * placeholder and error image are applied only when hasPlaceHolder is true.
	 */
	public void loadImage(ImageView imageView, String imageUrl, int defaultImage, boolean hasPlaceHolder) {
		if(imageUrl == null || imageUrl.length() == 0){
			imageUrl = "FOODYBUDDY";
		} else if(!(imageUrl.contains("http://") || imageUrl.contains("https://") || imageUrl.contains("file://"))){
			imageUrl = FoodyBuddyApplication.getRealPath(imageUrl);
		}
		if(hasPlaceHolder)
			Glide.with(getCurrentActivityContext()).load(imageUrl)
					.placeholder(defaultImage)
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.dontAnimate()
					.error(defaultImage)
					.into(imageView);
		else
			Glide.with(getCurrentActivityContext()).load(imageUrl)
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.dontAnimate()
					.into(imageView);
	}

	
	/**
	 * Runs once per process before any activity. Preferences must be created before
	 * resetPreferences is called further down.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
		FirebaseApp.initializeApp(this);

        preferences = new Preferences(this);

        // Realm setup failures are swallowed so that startup continues; the default configuration
        // uses the file name "freetools".
        try {
			Realm.init(this);
			Realm.setDefaultConfiguration(
					new RealmConfiguration.Builder().name("freetools").build()
			);
        } catch (Exception e) {

        }
        // Assigned before the later steps, so getInstance works from this point on.
        mInstance = this;
		// The database helper is made again, on first use, for this application's context.
		daoHelper = null;

		Analytics.setup(this);
		Branch.getAutoInstance(this);
		// Clear Cart
		CartUtil.getCart().clear();

		resetPreferences();
		// Turns off HTTP keep-alive for the platform's HttpURLConnection, so each request opens a
		// fresh connection.
		System.setProperty("http.keepAlive", "false");

		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());

		// Enables Firebase Messaging's export of message delivery metrics to BigQuery.
		FirebaseMessaging.getInstance().setDeliveryMetricsExportToBigQuery(true);
        
	}

	/**
	 * Created in onCreate and used by resetPreferences.
	 */
	private Preferences preferences;

	/**
	 * Blanks the values under these two keys on each launch, so the next reader finds empty
	 * strings.
	 */
	public void resetPreferences() {
		preferences.setPreferenceStringValue("foodyRequestsCountResponse", "");
		preferences.setPreferenceStringValue("foodyRequestsCountResponseLastupdatedAt", "");
	}


	/**
	 * Shows a two-button dialog on the confirm_order_layout with its title hidden: one button
	 * opens an email chooser to the support address, the other opens the dialer. Either choice
	 * cancels the dialog.
	 */
	public void sendFeedback() {
		final Dialog dialog = new Dialog(getCurrentActivityContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.confirm_order_layout);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialog.getWindow();
		lp.copyFrom(window.getAttributes());
		//This makes the dialog take up the full width
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);

		TextView textview = (TextView) dialog.findViewById(R.id.titleTextView);
		textview.setVisibility(View.GONE);

		TextView yesTextView = (TextView) dialog.findViewById(R.id.yesTextView);
		TextView noTextView = (TextView) dialog.findViewById(R.id.noTextView);
		
		yesTextView.setText("Email Us");
		noTextView.setText("Call us");
		
		dialog.show();

		yesTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The address is URI-encoded before it is placed after "mailto:", and the subject
				// and body start empty.
				Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Uri.encode(getString(R.string.support_email))));
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
				emailIntent.putExtra(Intent.EXTRA_TEXT, "");
				FoodyBuddyApplication.getCurrentActivityContext().startActivity(Intent.createChooser(emailIntent, "Send Email"));
				dialog.cancel();
			}
		});

		noTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent callIntent = new Intent(Intent.ACTION_DIAL);
				// The support_phone resource is parsed as the whole URI, so it must carry its own
				// scheme for ACTION_DIAL.
				callIntent.setData(Uri.parse(getString(R.string.support_phone)));
				FoodyBuddyApplication.getCurrentActivityContext().startActivity(callIntent);
				dialog.cancel();
			}
		});
	}

    // Select share option

    private int selectedShareOption = -1;

    /**
     * Holds the chosen share option, which is -1 until set and is read back through
     * getSelectedShareOption.
     */
    public void setSelectedShareOption(int selectShare) {
        selectedShareOption = selectShare;
    }
    public int getSelectedShareOption() {
        return selectedShareOption;
    }
	/**
	 * Instance fields that persist across showShareDialog calls: a value read from Preferences
	 * stays until a later call overwrites it.
	 */
	private String apartmentName = "";
	private String shareUrl = "https://play.google.com/store/apps/details?id=com.dortarel.foodybuddy";

	/**
	 * Builds the invite dialog with WhatsApp and SMS options. Both options send the same invite
	 * text, which names the apartment and ends with the share URL, and each cancels the dialog
	 * once tapped.
	 */
	public void showShareDialog() {
		final Dialog dialog = new Dialog(FoodyBuddyApplication.getCurrentActivityContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_share);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialog.getWindow();
		lp.copyFrom(window.getAttributes());
		//This makes the dialog take up the full width
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		TextView  whatsappTextView= (TextView) dialog.findViewById(R.id.whatsapp_textview);
		TextView smsTextView = (TextView) dialog.findViewById(R.id.sms_textview);

		// Without apartment data, the layout's own invite text stays and apartmentName keeps its
		// earlier value, which is empty at first.
		if(new Preferences(getCurrentActivityContext()).getApartmentData() != null) {
			apartmentName = new Preferences(getCurrentActivityContext()).getApartmentData().getHubName().toString();
			TextView invite_your_neighbours_txtView = (TextView)dialog.findViewById(R.id.invite_your_neighbours_textview);
			invite_your_neighbours_txtView.setText("Invite your neighbours to join the Chef Buddy community in "+apartmentName);
		}

        if(new Preferences(getCurrentActivityContext()).getShareUrl() != null) {

            shareUrl = new Preferences(getCurrentActivityContext()).getShareUrl();
        }
        whatsappTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Saves the share image and returns its location
                    String f = FBFileUtil.genImageFromBitmap(mContext, FoodyBuddyApplication.getCurrentActivityContext().getContentResolver(), BitmapFactory.decodeResource(getResources(), R.drawable.share_image_whatsapp), null, null);

                    Uri uri = Uri.parse(f);

                    try {
                        Intent whatsappIntent = new Intent();
                        whatsappIntent.setAction(Intent.ACTION_SEND);
                        // Pinning the package sends the intent only to WhatsApp. If WhatsApp is
                        // missing, ActivityNotFoundException shows a specific toast; any other
                        // failure, such as building the image, falls to the outer handler.
                        whatsappIntent.setPackage("com.whatsapp");
                        whatsappIntent.putExtra(Intent.EXTRA_TEXT, "You can now order and sell home cooked food within "+apartmentName+".\n\nDownload the app to " +
                                "join the Chef Buddy community for " + apartmentName + "\n" + shareUrl);

                        whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);

                        whatsappIntent.setType("image/jpeg");
                        // Grants the receiving app read access to the image URI.
                        whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        FoodyBuddyApplication.getCurrentActivityContext().startActivity(whatsappIntent);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(FoodyBuddyApplication.getCurrentActivityContext(), "WhatsApp not installed", Toast.LENGTH_SHORT).show();
                    }
                } catch(Exception e) {
                    Toast.makeText(FoodyBuddyApplication.getCurrentActivityContext(), "Some problem occured. Please try again later.", Toast.LENGTH_SHORT).show();
                }
                // The dialog is cancelled whether or not the share started.
                dialog.cancel();
            }
        });

		smsTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// The "sms:" URI carries no number, and the invite text goes in the "sms_body"
					// extra; failures are only logged.
					Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
					sendIntent.putExtra("sms_body", "You can now order and sell home cooked food within "+apartmentName+".\n\nDownload the app to " +
							"join the Chef Buddy community for " + apartmentName + "\n" + shareUrl);
					FoodyBuddyApplication.getCurrentActivityContext().startActivity(sendIntent);
				} catch (Exception e) {
					Log.e("dishDetailsActivity","" + e.getMessage());
				}
				dialog.cancel();
			}
		});

		dialog.show();
	}
	
	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Parses HTML into styled text, using FROM_HTML_MODE_COMPACT on API 24 and later and the
	 * single-argument call on older versions.
	 */
	public Spanned getSpannedText(String text) {
		Spanned result = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			result = Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT);
		} else {
			result = Html.fromHtml(text);
		}
		return result;
	}
}

/*
 * Extends the older base activity with toolbar and navigation-drawer setup, a Navigator, and
 * static helpers. The helpers turn UTC server times into local text, format counts and names,
 * build request headers, and post free-tools events in the background. All date helpers build a
 * fresh UTC formatter through utcFormat, and parseServerDate tries the ISO pattern before the
 * plain one. Screens should call setUpToolBar before the title, back-icon and drawer methods,
 * since those read the action bar or toolbar it installs. The sharing helpers compose plain text
 * and hand it to WhatsApp Business, falling back to WhatsApp.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.activities.CustomerSmartScanResultActivity;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.ActiveOrderMenuItem;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsEventTracker;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsEventTrackerData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsEventTrackerPayload;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStoreMenuItems;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollection;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;
import com.google.android.material.navigation.NavigationView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base of the app's AppCompat screens: the old ui.BaseActivity members (preferences, mContext,
 * permissions, feedback) plus the toolbar, navigator and shared helpers.
 */
public class BaseActivity extends com.dortarel.chefbuddy.ui.BaseActivity {

    /**
     * The plain server time pattern, always read as UTC. It is used by getNextDayDate and as the
     * fallback in parseServerDate.
     */
    private static final String SERVER_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * The ISO pattern with milliseconds. The trailing 'Z' is matched as literal text, so the zone
     * comes from utcFormat setting UTC, not from the string.
     */
    private static final String SERVER_ISO_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    /**
     * Built during field initialization with this activity, before onCreate runs.
     */
    public Navigator navigator = new Navigator(this);
    /**
     * Stays null until setUpToolBar finds R.id.foody_buddy_toolbar, and setUpDrawerLayout adds the
     * drawer toggle only when it is set.
     */
    public Toolbar toolbar;

    public void setUpToolBar() {
        toolbar = findViewById(R.id.foody_buddy_toolbar);
        // Layouts without this toolbar skip all setup, and the later title and back-icon calls
        // then do nothing if there is no action bar.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // When the layout has its own title view, the action bar's built-in title is hidden so
            // the text is not shown twice, and setToolBarTitle writes into that view instead.
            if (findViewById(R.id.toolbar_title) != null && getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
        }
    }

    public void setToolBarTitle(String title) {
        TextView titleText = findViewById(R.id.toolbar_title);
        // Prefers the layout's title view and falls back to the action bar title only when that
        // view is absent.
        if (titleText != null) {
            titleText.setText(title);
        } else if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    public void displayBackIconOnToolBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public void changeBackIcon(int drawableId) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Same as displayBackIconOnToolBar, but it replaces the default up arrow with the
            // given drawable.
            getSupportActionBar().setHomeAsUpIndicator(drawableId);
        }
    }

    /** The toolbar's back icon goes back, unless the screen's onOptionsItemSelected handles it. */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Puts the drawer menu menuRes in the layout's NavigationView (R.id.nav_view inside
     * R.id.drawer_layout); its items are handled by menuItemClickListener.
     */
    public void setUpDrawerLayout(int selectedPosition, int menuRes) {
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Layouts without a drawer or navigation view return quietly, so screens may call this
        // unconditionally.
        if (drawerLayout == null || navigationView == null) {
            return;
        }
        // Clearing first means a second call with another menu replaces the items instead of
        // appending to them.
        navigationView.getMenu().clear();
        navigationView.inflateMenu(menuRes);
        // The item is checked only when the position exists; for example, position 5 in a
        // four-item menu leaves nothing checked.
        if (selectedPosition < navigationView.getMenu().size()) {
            navigationView.getMenu().getItem(selectedPosition).setChecked(true);
        }
        // Every tap closes the drawer first, then menuItemClickListener from the parent class
        // decides whether the selection is consumed.
        navigationView.setNavigationItemSelectedListener(item -> {
            drawerLayout.closeDrawers();
            return menuItemClickListener.onMenuItemClick(item);
        });
        // The hamburger toggle needs the toolbar field, so setUpToolBar must run first. syncState
        // draws the icon to match the drawer's current open state.
        if (toolbar != null) {
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                    R.string.app_name, R.string.app_name);
            drawerLayout.addDrawerListener(toggle);
            toggle.syncState();
        }
    }

    /** Records when the translations were last saved, as UTC. */
    public void saveUpdatedAtTime() {
        // Formats the current instant with the ISO pattern in UTC. For example, 14:00 on a
        // UTC+5:30 device is stored as T08:30:00.000Z.
        SimpleDateFormat sdf = new SimpleDateFormat(SERVER_ISO_DATE_FORMAT);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        preferences.setAppTranslationLastUpdated(sdf.format(new Date()));
    }

    /** Headers for the calls that take a @HeaderMap: the session token and the device's UTC offset. */
    public static Map<String, String> getHeaderMap(String token) {
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        // Adds the device's current UTC offset, taken at call time, so it follows zone changes
        // between calls.
        headers.put("x-timezone", new SimpleDateFormat("ZZZZZ", Locale.getDefault()).format(System.currentTimeMillis()));
        return headers;
    }

    public static void trackFreeToolsEvent(String eventName, String token, String userId, Context context) {
        // Integer.valueOf throws NumberFormatException when userId is not a decimal integer, and
        // that happens before any request is built.
        trackFreeToolsEvent(eventName, token, Integer.valueOf(userId), context, null);
    }

    public static void trackFreeToolsEvent(String eventName, String token, String userId, Context context,
                                           FreeToolsEventTrackerPayload payload) {
        trackFreeToolsEvent(eventName, token, Integer.valueOf(userId), context, payload);
    }

    public static void trackFreeToolsEvent(String eventName, String token, Integer userId, Context context) {
        trackFreeToolsEvent(eventName, token, userId, context, null);
    }

    /** Posts the event to events/{eventName}; the result only goes to the log. */
    public static void trackFreeToolsEvent(String eventName, String token, Integer userId, Context context,
                                           FreeToolsEventTrackerPayload payload) {
        // Wraps userId and the payload (null for the shorter overloads) in an event object inside
        // a data envelope, which becomes the request body.
        FreeToolsEventTracker tracker = new FreeToolsEventTracker();
        tracker.setUserId(userId);
        tracker.setPayload(payload);
        FreeToolsEventTrackerData data = new FreeToolsEventTrackerData();
        data.setEvent(tracker);
        // enqueue runs the call off the caller's thread, so the caller never waits or learns the
        // outcome. Both callbacks only log the HTTP code or the error.
        NodeTSApiClient.getFreeToolsClient(context).create(TrendingImageService.class)
                .trackFreeToolsEvents(token, eventName, data).enqueue(new Callback<SuccessAndMessageResponseOnly>() {
                    @Override
                    public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                        CustomLog.e("Event", eventName + " : " + response.code());
                    }

                    @Override
                    public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                        CustomLog.e("Event", eventName + " : " + t);
                    }
                });
    }

    public static String atStartOfDay(Date date) {
        // Both day-boundary helpers delegate to the smart-scan screen's static methods, so their
        // output format matches that screen.
        return CustomerSmartScanResultActivity.atStartOfDay(date);
    }

    public static String atEndOfDay(Date date) {
        return CustomerSmartScanResultActivity.atEndOfDay(date);
    }

    /** The next day of a "yyyy-MM-dd HH:mm:ss" UTC time, or null if it does not parse. */
    public static String getNextDayDate(String date) {
        // One UTC formatter both parses and prints, so input and output share the same pattern and
        // zone.
        SimpleDateFormat format = utcFormat(SERVER_DATE_FORMAT);
        try {
            // Calendar.getInstance uses the device zone, so the day is added on the device
            // calendar before the result is printed back in UTC.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(date));
            calendar.add(Calendar.DATE, 1);
            return format.format(calendar.getTime());
        } catch (Exception e) {
            // A null or malformed input yields null instead of throwing, so callers must handle
            // null.
            return null;
        }
    }

    /** A UTC time in fromFormat, shown in the device zone in toFormat; null if it does not parse. */
    public static String convertToLocalTime(String date, String fromFormat, String toFormat) {
        try {
            // Parses with a UTC formatter and prints in the default zone. For example, 10:00 UTC
            // on a UTC+5:30 device becomes 15:30.
            return new SimpleDateFormat(toFormat, Locale.getDefault()).format(utcFormat(fromFormat).parse(date));
        } catch (Exception e) {
            return null;
        }
    }

    public static String getLocalDateString(String date) {
        // ISO server times become hour, minutes and the AM/PM marker, followed by the day and
        // short month name.
        return convertToLocalTime(date, SERVER_ISO_DATE_FORMAT, "h:mm aa, d MMM");
    }

    public static String getLocalDateString(String date, String fromFormat, String toFormat) {
        // Same as convertToLocalTime under another name, and it also returns null on bad input.
        return convertToLocalTime(date, fromFormat, toFormat);
    }

    /** The calendar's time as a UTC server time in format. */
    public static String getServerDateString(Calendar calendar, String format) {
        // Turns a device-zone calendar into UTC text. For example, 15:30 at UTC+5:30 prints as
        // 10:00 with an "HH:mm" pattern.
        return utcFormat(format).format(calendar.getTime());
    }

    /** A server time (ISO or "yyyy-MM-dd HH:mm:ss", UTC) as "dd MMM, yyyy" in the device zone. */
    public static String getFormattedDateString(String date) {
        Date parsed = parseServerDate(date);
        // A null or unparsable date gives an empty string here, unlike the neighbouring helpers,
        // which return null.
        return parsed == null ? "" : new SimpleDateFormat("dd MMM, yyyy", Locale.getDefault()).format(parsed);
    }

    /**
     * The delivery window as "d MMM, h:mm aa" with " - h:mm aa" for the end when given (the end's
     * date too when it falls on another day); null when the start does not parse.
     */
    public static String getOrderMergedDateString(String startTime, String endTime, String format) {
        try {
            // Both ends are read as UTC in the given format and printed in the device zone.
            Date start = utcFormat(format).parse(startTime);
            String text = new SimpleDateFormat("d MMM, h:mm aa", Locale.getDefault()).format(start);
            // A null end yields only the start text, with no dash.
            if (endTime != null) {
                Date end = utcFormat(format).parse(endTime);
                // Comparing yyyyMMdd strings in the device zone decides whether the end repeats
                // the date, so a window ending on the same local day shows only its end time.
                SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                text += " - " + new SimpleDateFormat(day.format(start).equals(day.format(end)) ? "h:mm aa" : "d MMM, h:mm aa",
                        Locale.getDefault()).format(end);
            }
            return text;
        } catch (Exception e) {
            // A start or end that fails to parse makes the whole result null.
            return null;
        }
    }

    /** Time left until a server end time, e.g. "2d 5h", "3h 10m" or "0m" once past. */
    public static String getRemainingTime(String endTime) {
        Date end = parseServerDate(endTime);
        // Whole minutes left, rounded down and clamped at zero; a null or unparsable end counts as
        // zero and gives "0m".
        long minutes = end == null ? 0 : Math.max(0, (end.getTime() - System.currentTimeMillis()) / 60000);
        // For example, 3190 minutes gives 2 days and 53 % 24 = 5 hours, so "2d 5h". The leftover
        // minutes are dropped once days are shown.
        long days = minutes / (24 * 60), hours = (minutes / 60) % 24;
        if (days > 0) {
            return days + "d " + hours + "h";
        }
        // Under a day, 190 minutes gives "3h 10m"; under an hour only minutes are shown, for
        // example "45m".
        return hours > 0 ? hours + "h " + minutes % 60 + "m" : minutes % 60 + "m";
    }

    /** 999 → "999", 1500 → "1.5K", 2000000 → "2M". */
    public static String getFormattedCount(int count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        boolean millions = count >= 1000000;
        // Locale.US keeps the decimal separator a dot. For example, 1500 / 1000f = 1.5 gives
        // "1.5", and 2000000 gives "2.0" before the trim below.
        String number = String.format(Locale.US, "%.1f", count / (millions ? 1000000f : 1000f));
        // A trailing ".0" is cut, so whole values read as "2M" rather than "2.0M".
        if (number.endsWith(".0")) {
            number = number.substring(0, number.length() - 2);
        }
        return number + (millions ? "M" : "K");
    }

    /** True when the text already has a capital letter, so it is shown as typed. */
    public static boolean checkUpperCase(String text) {
        // Any single uppercase letter anywhere returns true, while null, empty or all-lowercase
        // text returns false.
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                if (Character.isUpperCase(text.charAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Names longer than 20 characters are cut to 20 plus "...". */
    public static String getEllipsizedText(String text) {
        if (text == null) {
            return "";
        }
        // A 25-character name becomes its first 20 characters plus "...", 23 in all, and null
        // becomes an empty string.
        return text.length() > 20 ? text.substring(0, 20) + "..." : text;
    }

    public static boolean isAppInstalled(String packageName, Context context) {
        try {
            // Flag 0 asks only for basic package info; NameNotFoundException means no package with
            // that name is installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** A round avatar with the name's initials (first letters of the first two words). */
    public static void setAvatarInitials(Context context, String name, ImageView avatar) {
        String text = "--";
        // Null or blank names show "--" instead of initials.
        if (name != null && !name.trim().isEmpty()) {
            // Splitting trimmed text on runs of whitespace leaves no empty words, so substring(0,
            // 1) stays in range. For example, "green bean soup" gives "gb", which the drawable
            // config then upper-cases.
            String[] words = name.trim().split("\\s+");
            text = words[0].substring(0, 1) + (words.length > 1 ? words[1].substring(0, 1) : "");
        }
        // Converts 48dp to pixels for the screen density, and a corner radius of half that size
        // turns the rectangle into a circle.
        int size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics()));
        // getRandomColor picks a new colour on each call, so the same name can get different
        // colours on different binds.
        avatar.setImageDrawable(TextDrawable.builder().beginConfig().toUpperCase().width(size).height(size).endConfig()
                .buildRoundRect(text, ColorGenerator.MATERIAL.getRandomColor(), size / 2));
    }

    /** Shares the collection's name, its items with prices and its link on WhatsApp (Business first). */
    public void shareCollectionViaText(StoreCollection collection) {
        // A null collection name becomes an empty first line, followed by the item list.
        StringBuilder message = new StringBuilder(collection.getName() == null ? "" : collection.getName()).append("\n");
        if (collection.getStoreItems() != null) {
            for (FreeToolsLiveStoreMenuItems item : collection.getStoreItems()) {
                message.append("\n").append(item.getItemName());
                // Items without a price show only their name.
                if (item.getPrice() != null) {
                    message.append(" - ").append(getString(R.string.rupee_symbol)).append(item.getPrice());
                }
            }
        }
        if (collection.getShareUrl() != null) {
            message.append("\n\n").append(collection.getShareUrl());
        }
        // Passes no phone, so the share carries no jid and the user picks the chat.
        shareOnWhatsApp(null, message.toString());
    }

    /**
     * Sends the buyer (phone) the order confirmation on WhatsApp: items, delivery charge, discount,
     * total and the delivery time.
     */
    public void sendConfirmationOnWhatsApp(List<ActiveOrderMenuItem> items, Number totalAmount, double deliveryCharge,
                                           double discount, String deliveryTime, String deliveryDate, String phone,
                                           Context context) {
        String rupee = getString(R.string.rupee_symbol);
        StringBuilder message = new StringBuilder("Your order is confirmed.\n");
        if (items != null) {
            for (ActiveOrderMenuItem item : items) {
                message.append("\n").append(item.getQuantity()).append(" x ")
                        .append(item.getMenuItemData() != null ? item.getMenuItemData().getName() : "")
                        .append(" - ").append(rupee).append(item.getTotalPriceAtOrder());
            }
        }
        // Charges and discounts of zero or less are left out, and a double appends as, for
        // example, "40.0".
        if (deliveryCharge > 0) {
            message.append("\nDelivery charge - ").append(rupee).append(deliveryCharge);
        }
        if (discount > 0) {
            message.append("\nDiscount - ").append(rupee).append(discount);
        }
        message.append("\n\nTotal - ").append(rupee).append(totalAmount);
        // The delivery line appears when either part is present, and a missing part is omitted;
        // for example, a time with no date gives just "Delivery - " and the time.
        if (deliveryTime != null || deliveryDate != null) {
            message.append("\nDelivery - ").append(deliveryTime != null ? deliveryTime : "")
                    .append(deliveryDate != null ? " " + deliveryDate : "");
        }
        shareOnWhatsApp(phone, message.toString());
    }

    /** WhatsApp Business, then WhatsApp; a toast when neither is installed. */
    private void shareOnWhatsApp(String phone, String text) {
        // Tries WhatsApp Business first; a launch that throws, for example when no activity
        // handles it, moves on to the next package.
        for (String pkg : new String[]{"com.whatsapp.w4b", "com.whatsapp"}) {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage(pkg);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, text);
                if (phone != null) {
                    intent.putExtra("jid", phone.replaceAll("[^0-9]", "") + "@s.whatsapp.net");
                }
                startActivity(intent);
                // Stops after the first app that launches, so at most one share screen opens.
                return;
            } catch (Exception e) {
                // not installed: try the next one
            }
        }
        // Reached only when both launch attempts failed.
        Toast.makeText(this, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
    }

    /** A short note next to a requested dish's icon. */
    public void showPopUp(ImageView anchor, Context context) {
        TextView note = new TextView(context);
        note.setText("Requested by buyers");
        note.setPadding(16, 8, 16, 8);
        // ARGB values: a nearly opaque dark grey background with white text.
        note.setBackgroundColor(0xEE333333);
        note.setTextColor(0xFFFFFFFF);
        // The window is focusable and outside touches are allowed, so a tap outside it dismisses
        // the popup.
        PopupWindow popupWindow = new PopupWindow(note, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // Posted so the anchor is attached and laid out before the window is shown, and skipped if
        // the activity is finishing by then.
        anchor.post(() -> {
            if (!isFinishing()) {
                popupWindow.showAsDropDown(anchor, 0, 0, Gravity.START);
            }
        });
    }

    /** Asks before dialling the support number (feedback "call us"). */
    public void showCallbackPopUp() {
        // ACTION_DIAL only fills in the number; the user still presses call, so the app needs no
        // call permission.
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.call_us))
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(getString(R.string.support_phone)))))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void showWebsiteStatsInfoDialog(String message, String title) {
        // A title, a message and an OK button that only closes the dialog.
        new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    private static SimpleDateFormat utcFormat(String pattern) {
        // A fresh formatter on each call means no SimpleDateFormat instance, which is not
        // thread-safe, is shared between the static callers.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    private static Date parseServerDate(String date) {
        if (date == null) {
            return null;
        }
        // Tries ISO first, then plain, and the first pattern that parses wins; null is returned
        // only when neither matches.
        for (String pattern : new String[]{SERVER_ISO_DATE_FORMAT, SERVER_DATE_FORMAT}) {
            try {
                return utcFormat(pattern).parse(date);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }
}

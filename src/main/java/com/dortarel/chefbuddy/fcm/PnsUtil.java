/*
 * Turns incoming push payloads into system notifications, one public notify or goto method per
 * push type, each taking the push's fields as Intent extras (store orders take the raw data map).
 * Each method gets a styled builder from getDefaultBuilder, which downloads an optional image and
 * picks a big-picture or big-text layout. It then attaches a PendingIntent that rebuilds a back
 * stack ending at the target screen, and posts through getNotificaitonManager, which on Android O
 * and later first registers the channel every builder targets. The notification id decides
 * stacking: fixed constants replace the previous push of that kind, ids parsed from payload fields
 * group pushes by entity, and clock-derived ids let each push stand alone. A few methods also log
 * analytics events, read unclicked counts from the local notification store, or raise the launcher
 * badge.
 */
package com.dortarel.chefbuddy.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.db.operations.NotificationOperations;
import com.dortarel.chefbuddy.fcm.MyFirebaseMessagingService.PNSType;
import com.dortarel.chefbuddy.freetools.activities.CustomerSmartScanResultActivity;
import com.dortarel.chefbuddy.freetools.activities.DishInsightSampleReportActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsBuyerListActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsBuyerProfileActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsEarningSummaryActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsMainActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsNewLandingActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsOrdersReceivedActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsOrdersSpecificDateActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsSmartScanPNLandingActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsSmartScanProductDetailsActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsUpdateOrderPaymentStatusActivity;
import com.dortarel.chefbuddy.freetools.activities.MenuFTUEActivity;
import com.dortarel.chefbuddy.freetools.activities.StoreOrderReceivedNotifActivity;
import com.dortarel.chefbuddy.iplwheelfeatures.IplWheelActivity;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsLiveStoreOrderData;
import com.dortarel.chefbuddy.ui.BuddyProfileActivity;
import com.dortarel.chefbuddy.ui.DashBoardActivity;
import com.dortarel.chefbuddy.ui.SplashActivity;
import com.dortarel.chefbuddy.ui.activities.BuddyLandingPage;
import com.dortarel.chefbuddy.ui.activities.ClassStoreListActivity;
import com.dortarel.chefbuddy.ui.activities.DishDetailsActivity;
import com.dortarel.chefbuddy.ui.activities.EnquiryMessageDetailsActivity;
import com.dortarel.chefbuddy.ui.activities.FoodyLandingPage;
import com.dortarel.chefbuddy.ui.activities.FoodyOrdersDashBoardActivity;
import com.dortarel.chefbuddy.ui.activities.FoodyRequestDetailsActivity;
import com.dortarel.chefbuddy.ui.activities.ManageApartmentsActivity;
import com.dortarel.chefbuddy.ui.activities.OrderDetailsActivity;
import com.dortarel.chefbuddy.ui.activities.PendingOrdersActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenDashboardActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenNotificationActivity;
import com.dortarel.chefbuddy.ui.activities.RecipeDetailsActivity;
import com.dortarel.chefbuddy.utils.AppInForegroundChecker;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The shown methods read no instance state, so a fresh instance per push gives the same result as
 * a shared one. The int constants below are notification ids: posting again under an id replaces
 * what that id shows rather than adding a second entry.
 */
public class PnsUtil {
    /**
     * Fixed ids for order and request pushes. They are used when a method posts under a constant,
     * or when parsing order_id fails; ids parsed from payloads share the same int space as these
     * constants.
     */
    private static final int ID_PLACE_ORDER = 1;
    private static final int ID_ORDER_CONFIRM = 2;
    private static final int ID_ORDER_REMAINDER = 3;
    private static final int ID_ORDER_DELIVERED = 4;
    private static final int ID_ORDER_CANCELLED = 5;
    private static final int ID_ORDER_CANCELLED_FOODY = 6;
    private static final int ID_ORDER_CANCELLED_BUDDY = 7;
    private static final int ID_HUB_CHANGE_APPROVAL = 13;
    /**
     * Shared by many methods: bookmark, follow, wish, followed-chef dish, recipe, bookmarked,
     * reminder, daily, themes and default pushes. Any of them replaces whichever of the others is
     * on screen, and each clear method cancels it whichever one posted it.
     */
    private static final int ID_NON_TRANSACTIONAL = 17;
    private static final int ID_REQUEST_SENT = 18;
    private static final int ID_REQUEST_RECEIVED = 19;
    private static final int ID_REQUEST_CONFIRMED = 20;
    private static final int ID_REQUEST_CANCELLED = 21;
    private static final int ID_REQUEST_REJECTED = 22;
    private static final int ID_UNUSED_SPIN = 23;
    private static final int ID_NUDGE_BUDDY_DISH = 24;
    private static final int ID_NUDGE_BUDDY_REQUEST = 25;
    private static final int ID_DMU = 26;
    private static final int ID_BOOKMARK_POLLING = 27;
    private static final int ID_FOLLOWER_POLLING = 28;
    /**
     * Fallback id for the topic, ask-community, question, answer and expertise methods when the
     * field they parse for an id is missing or not an int, so all such pushes then collapse into
     * one entry.
     */
    private static final int TOPIC_ALERTS = 33;
    /**
     * Both the builders and the channel created in getNotificaitonManager use this id; on Android
     * O and later a notification posted to a channel that does not exist is not shown.
     */
    private final static String CHANNEL_ID = "id_product";
    private static final int BUDDY_ALERT = 29;
    private static final int ID_GOTO_BUDDY_MENU = 31;
    /**
     * Fallback id for dishAlert when order_id does not parse as an int.
     */
    private static final int DISH_ALERT = 32;
    /**
     * Public and not read or written by any method shown here.
     */
    public Bitmap notifImageBitmap;

    // Re-reads the UTF-8 bytes of the text as UTF-8; returns the input unchanged on failure
    public static String convertStringToUTF8(String s) {
        String out = s;
        try {
            // StandardCharsets exists only from API 19; older devices take the charset-name
            // overload, whose checked UnsupportedEncodingException the catch below absorbs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Example: "é" is the two UTF-8 bytes C3 A9, which read back as UTF-8 give "é"
                // again (read as ISO-8859-1 they gave "Ã©").
                out = new String(s.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);

            } else {
                out = new String(s.getBytes("UTF-8"), "UTF-8");
            }
        } catch (Exception e) {
        }

        // A null input makes getBytes throw NullPointerException, which the empty catch swallows,
        // so null comes back unchanged; getDefaultBuilder therefore passes an absent title or
        // message through as null.
        return out;
    }

    /**
     * Sends eventName with one parameter named keyName, valued by the push's user_id extra when
     * present, else by the stored user id. Example: an extra user_id "77" logs {keyName: "77"}; if
     * the chosen value is null, the + "" below turns it into the text "null".
     */
    private void logEvent(Context context, String eventName, String keyName, Intent intent) {
        HashMap<String, String> moEngageParams = new HashMap<>();
        Preferences preferences = new Preferences(context);
        String userId = preferences.getUserID();
        // hasExtra being true means getExtras() is non-null here, so the getString call on it
        // cannot fail on a missing bundle.
        String fId = intent.hasExtra("user_id") ? intent.getExtras().getString("user_id") : userId;
        moEngageParams.put(keyName, fId + "");
        Analytics.logEvent(eventName, moEngageParams);
    }

    /**
     * Logs the received event first, then posts under ID_BOOKMARK_POLLING, so a later poll
     * replaces the earlier one on screen. The tap opens SplashActivity carrying fromNotification
     * and an opened-event name in pns_type.
     */
    public void notifyBookMarkPolling(Context context, Intent intent) {
        logEvent(context, "bookmark_polling_pn_received", "foodyId", intent);
        // count arrives as a string: absent means 1; "1" gives the singular title, while "0" or
        // "3" give the plural. A non-numeric value throws NumberFormatException out of this method
        // after the event is logged and before anything is posted.
        int pollForSize = intent.hasExtra("count") ? Integer.parseInt(intent.getStringExtra("count")) : 1;
        String notifyMsgTitle = pollForSize == 1 ? "Favourite Dish Available!" : "Favourite Dishes Available!";
        NotificationCompat.Builder builder = getDefaultBuilder(context, notifyMsgTitle, intent.getStringExtra("message"), intent.getStringExtra("image"));
        // DEFAULT_ALL asks for the system's default sound, vibration and lights, taking precedence
        // over the sound and vibration fields getDefaultBuilder may have set for titles containing
        // "order".
        builder.setDefaults(Notification.DEFAULT_ALL);
        Intent addOrderIntent = new Intent(context, SplashActivity.class);
        addOrderIntent.putExtra("fromNotification", true);
        addOrderIntent.putExtra("pns_type", "bookmark_polling_pn_opened");
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        // The target intent is added before the parent stack of SplashActivity; parent entries
        // come from the manifest's declared parents of that activity, so if it declares none the
        // stack holds only this intent.
        taskStackBuilder.addNextIntent(addOrderIntent);
        taskStackBuilder.addParentStack(SplashActivity.class);
        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent
        // before making this one, so only the newest notification's tap target stays live; the
        // fixed id already keeps only the newest on screen.
        PendingIntent orderPendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(orderPendingIntent);
        NotificationManager manager = getNotificaitonManager(context);
        // getNotificaitonManager can return null when the system service lookup yields none; this
        // method then posts nothing.
        if (manager != null) {
            manager.notify(ID_BOOKMARK_POLLING, builder.build());
        }
    }

    /**
     * Same flow as notifyBookmarkPolling with follower wording, its own received and opened event
     * names, and ID_FOLLOWER_POLLING, so a follower poll and a bookmark poll can both be on screen
     * at once.
     */
    public void notifyFollowerPolling(Context context, Intent intent) {
        logEvent(context, "follower_polling_pn_received", "foodyId", intent);
        // Same count rule as the bookmark poll: absent counts as one and gives the singular title;
        // any other number, including 0, gives the plural.
        int pollForSize = intent.hasExtra("count") ? Integer.parseInt(intent.getStringExtra("count")) : 1;
        String notifyMsgTitle = pollForSize == 1 ? "Favourite Chef has posted!" : "Favourite Chefs have posted!";
        NotificationCompat.Builder builder = getDefaultBuilder(context, notifyMsgTitle, intent.getStringExtra("message"), intent.getStringExtra("image"));
        builder.setDefaults(Notification.DEFAULT_ALL);
        Intent addOrderIntent = new Intent(context, SplashActivity.class);
        addOrderIntent.putExtra("fromNotification", true);
        addOrderIntent.putExtra("pns_type", "follower_polling_pn_opened");
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addNextIntent(addOrderIntent);
        taskStackBuilder.addParentStack(SplashActivity.class);
        PendingIntent orderPendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(orderPendingIntent);
        NotificationManager manager = getNotificaitonManager(context);
        if (manager != null) {
            manager.notify(ID_FOLLOWER_POLLING, builder.build());
        }
    }

    /**
     * Daily update push with a fixed greeting title; ID_DMU makes each new update replace the
     * previous one, and the tap enters through SplashActivity with its own opened-event name.
     */
    public void notifyDMU(Context context, Intent intent) {
        logEvent(context, "daily_menu_update_pn_received", "foodyId", intent);
        NotificationCompat.Builder builder = getDefaultBuilder(context, "Hey Foody!", intent.getStringExtra("message"), intent.getStringExtra("image"));
        builder.setDefaults(Notification.DEFAULT_ALL);
        Intent addOrderIntent = new Intent(context, SplashActivity.class);
        addOrderIntent.putExtra("fromNotification", true);
        addOrderIntent.putExtra("pns_type", "daily_menu_update_pn_opened");
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addNextIntent(addOrderIntent);
        taskStackBuilder.addParentStack(SplashActivity.class);
        PendingIntent orderPendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(orderPendingIntent);
        NotificationManager manager = getNotificaitonManager(context);
        if (manager != null) {
            manager.notify(ID_DMU, builder.build());
        }
    }

    /**
     * Clears stored notifications of type dish_posted through NotificationOperations and cancels
     * the shared ID_NON_TRANSACTIONAL notification, which may be showing a different push type
     * since many methods post under that id.
     */
    public void clearDishPostedNotifications(Context context) {
        NotificationOperations notificationOperations = new NotificationOperations(context);
        notificationOperations.clearNotifications(PNSType.dish_posted.toString());
        NotificationManager notificationManager = getNotificaitonManager(context);
        notificationManager.cancel(ID_NON_TRANSACTIONAL);
    }

    /**
     * Clears stored bookmark_post records, the type notifyBookmarkPosted counts when its pns_type
     * is bookmark_post, then cancels the shared ID_NON_TRANSACTIONAL entry.
     */
    public void clearPostedBookmarkNotifications(Context context) {
        NotificationOperations notificationOperations = new NotificationOperations(context);
        notificationOperations.clearNotifications(PNSType.bookmark_post.toString());
        NotificationManager notificationManager = getNotificaitonManager(context);
        notificationManager.cancel(ID_NON_TRANSACTIONAL);
    }

    /**
     * Clears stored follow_buddy records and cancels the shared ID_NON_TRANSACTIONAL entry,
     * whichever push posted it last.
     */
    public void clearBuddyFollowNotifications(Context context) {
        NotificationOperations notificationOperations = new NotificationOperations(context);
        notificationOperations.clearNotifications(PNSType.follow_buddy.toString());
        NotificationManager notificationManager = getNotificaitonManager(context);
        notificationManager.cancel(ID_NON_TRANSACTIONAL);
    }

    /**
     * Aggregates bookmark pushes into one notification under ID_NON_TRANSACTIONAL; its wording
     * depends on the count NotificationOperations reports for this push's own pns_type, read
     * before anything is posted.
     */
    public void notifyBookmarkPosted(Context context, Intent intent) {
        NotificationOperations notificationOperations = new NotificationOperations(context);
        int pollForSize = notificationOperations.getUnClickedNotificationCount(intent.getStringExtra("pns_type"));
        String dishName = intent.getStringExtra("dish_name");
        String notifyMsg = "";
        // Worked cases with dish name D: count 2 gives "D and 1 other dish that you bookmarked are
        // available now."; count 4 gives "D and 3 other dishes ..."; 0 or 1 give the single-dish
        // sentence. A missing dish_name prints as the text "null".
        if (pollForSize > 1) {
            notifyMsg = pollForSize == 2 ? dishName + " and " + (pollForSize - 1) + " other dish that you bookmarked are available now." : dishName + " and " + (pollForSize - 1) + " other dishes that you bookmarked are available now.";
        } else {
            notifyMsg = "Your bookmarked dish " + dishName + " is now available";
        }
        NotificationCompat.Builder builder = getDefaultBuilder(context, "Hey Foody", "" + notifyMsg, intent.getStringExtra("image"));
        // Sets an empty URI as the notification's own sound, replacing any sound getDefaultBuilder
        // chose; before Android O this field decides the sound, while from O on the channel's
        // settings do.
        builder.setSound(Uri.parse(""));
        Intent addDishIntent = new Intent(context, DishDetailsActivity.class);
        addDishIntent.putExtra("fromNotification", true);
        // Payload keys hub_id and posted_date are renamed to the hubId and date extras that
        // DishDetailsActivity receives.
        addDishIntent.putExtra("dish_id", intent.getExtras().getString("dish_id"));
        addDishIntent.putExtra("hubId", intent.getExtras().getString("hub_id"));
        addDishIntent.putExtra("date", intent.getExtras().getString("posted_date"));
        Intent dashBoardIntent = new Intent(context, DashBoardActivity.class);
        // The array is the back stack from bottom to top. The tap opens DishDetailsActivity, and
        // Back returns to DashBoardActivity. FLAG_ONE_SHOT lets this PendingIntent fire only once;
        // FLAG_UPDATE_CURRENT gives an unfired one this push's dish, as this notification replaces it.
        PendingIntent pendingIntent = PendingIntent.getActivities(context, 0, new Intent[]{dashBoardIntent, addDishIntent}, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        NotificationManager manager = getNotificaitonManager(context);
        manager.notify(ID_NON_TRANSACTIONAL, builder.build());
    }

    /**
     * Same aggregation as notifyBookmarkPosted for follow pushes, keyed by this push's pns_type.
     * With follower name N: count 2 gives "N and 1 other foody followed you.", count 5 gives "N
     * and 4 other foodies followed you.", and 0 or 1 give "N followed you".
     */
    public void notifyBuddyFollowed(Context context, Intent intent) {
        NotificationOperations notificationOperations = new NotificationOperations(context);
        int pollForSize = notificationOperations.getUnClickedNotificationCount(intent.getStringExtra("pns_type"));
        String buddyName = intent.getStringExtra("foody_name");
        String notifyMsg = "";
        if (pollForSize > 1) {
            notifyMsg = pollForSize == 2 ? buddyName + " and " + (pollForSize - 1) + " other foody followed you." : buddyName + " and " + (pollForSize - 1) + " other foodies followed you.";
        } else {
            notifyMsg = buddyName + " followed you";
        }
        NotificationCompat.Builder builder = getDefaultBuilder(context, "Hey Buddy", "" + notifyMsg, intent.getStringExtra("image"));
        builder.setSound(Uri.parse(""));
        Intent addBuddyProfileIntent = new Intent(context, BuddyProfileActivity.class);
        // The payload's buddy_id becomes the buddyId extra BuddyProfileActivity receives; the
        // array below puts DashBoardActivity under it so Back returns there.
        addBuddyProfileIntent.putExtra("buddyId", intent.getStringExtra("buddy_id"));
        Intent dashBoardIntent = new Intent(context, DashBoardActivity.class);
        // FLAG_ONE_SHOT alone: if an unfired PendingIntent with request code 0 and a matching
        // intent still exists, the platform returns that one with its earlier extras, and once
        // fired it cannot fire again.
        PendingIntent pendingIntent = PendingIntent.getActivities(context, 0, new Intent[]{dashBoardIntent, addBuddyProfileIntent}, PendingIntent.FLAG_ONE_SHOT);
        builder.setContentIntent(pendingIntent);
        NotificationManager manager = getNotificaitonManager(context);
        manager.notify(ID_NON_TRANSACTIONAL, builder.build());
    }

    /**
     * Opens BuddyLandingPage with GOTO_BUDDY_MENU set. It posts under ID_GOTO_BUDDY_MENU, the same
     * id newFoodiesLookingForFood uses, so either push replaces the other.
     */
    public void buddyAlertReceived(Context context, Intent intent) {
        NotificationCompat.Builder builder = getDefaultBuilder(context, "Hey Buddy", intent.getStringExtra("message"), intent.getStringExtra("image"));
        builder.setDefaults(Notification.DEFAULT_ALL);
        Intent foodyIntent = new Intent(context, BuddyLandingPage.class);
        foodyIntent.putExtra("GOTO_BUDDY_MENU", true);
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addNextIntent(foodyIntent);
        taskStackBuilder.addParentStack(DashBoardActivity.class);
        // FLAG_CANCEL_CURRENT invalidates the PendingIntent of the replaced notification before
        // issuing the new one.
        PendingIntent foodiesRequestPendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(foodiesRequestPendingIntent);
        NotificationManager manager = getNotificaitonManager(context);
        if (manager != null) {
            manager.notify(ID_GOTO_BUDDY_MENU, builder.build());
        }
    }

    /**
     * Free-tools alert opening the buyer list. The clock-derived id lets repeated alerts stack,
     * and the outer catch swallows any failure, including a null manager, so the push is then
     * dropped with no log.
     */
    public void allBuyersAlertReceived(Context context, Intent intent) {
        try {
            NotificationCompat.Builder builder = getDefaultBuilder(context, "Chef Buddy", intent.getStringExtra("message"), intent.getStringExtra("image"));
            builder.setSound(Uri.parse(""));
            Intent ordersIntent = new Intent(context, FreeToolsBuyerListActivity.class);
            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
            // Adds the manifest-declared parent chain of FreeToolsNewLandingActivity first;
            // addNextIntentWithParentStack then adds the target's own declared parents and the
            // target itself on top, which decides where Back leads.
            taskStackBuilder.addParentStack(FreeToolsNewLandingActivity.class);
            taskStackBuilder.addNextIntentWithParentStack(ordersIntent);
            // Request code 0 with FLAG_UPDATE_CURRENT means all stacked notifications for this
            // target share one PendingIntent, whose extras are replaced by each newer push because
            // extras are not part of PendingIntent matching.
            PendingIntent orderPIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(orderPIntent);
            NotificationManager manager = getNotificaitonManager(context);
            // Millisecond clock reduced modulo Integer.MAX_VALUE so the cast to int keeps the
            // value: a reading of 5,000,000,000 gives 5,000,000,000 − 2 × 2,147,483,647 =
            // 705,032,706. Two pushes in the same millisecond share an id and the later replaces
            // the earlier.
            long notificationId = (new Date().getTime() % Integer.MAX_VALUE);
            manager.notify((int) notificationId, builder.build());
        } catch (Exception e) {

        }
    }

    /**
     * Same free-tools pattern as allBuyersAlertReceived, opening the orders-received screen with
     * no extras; each push stacks under its own clock id.
     */
    public void ordersTodayAlertReceived(Context context, Intent intent) {
        try {
            NotificationCompat.Builder builder = getDefaultBuilder(context, "Chef Buddy", intent.getStringExtra("message"), intent.getStringExtra("image"));
            builder.setSound(Uri.parse(""));
            Intent ordersIntent = new Intent(context, FreeToolsOrdersReceivedActivity.class);
            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
            taskStackBuilder.addParentStack(FreeToolsNewLandingActivity.class);
            taskStackBuilder.addNextIntentWithParentStack(ordersIntent);
            PendingIntent orderPIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(orderPIntent);
            NotificationManager manager = getNotificaitonManager(context);
            long notificationId = (new Date().getTime() % Integer.MAX_VALUE);
            manager.notify((int) notificationId, builder.build());
        } catch (Exception e) {

        }
    }

    /**
     * Opens the earning summary screen. The position extra goes onto the incoming intent, so the
     * target intent itself carries no extras.
     */
    public void presentWeeksEarningSummaryAlertReceived(Context context, Intent intent) {
        try {
            NotificationCompat.Builder builder = getDefaultBuilder(context, "Chef Buddy", intent.getStringExtra("message"), intent.getStringExtra("image"));
            builder.setSound(Uri.parse(""));
            Intent ordersIntent = new Intent(context, FreeToolsEarningSummaryActivity.class);
            // The incoming intent is not used again after this line.
            intent.putExtra("position", 0);
            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
            taskStackBuilder.addParentStack(FreeToolsNewLandingActivity.class);
            taskStackBuilder.addNextIntentWithParentStack(ordersIntent);
            PendingIntent orderPIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(orderPIntent);
            NotificationManager manager = getNotificaitonManager(context);
            long notificationId = (new Date().getTime() % Integer.MAX_VALUE);
            manager.notify((int) notificationId, builder.build());
        } catch (Exception e) {

        }
    }

    /**
     * Opens the orders-for-a-date screen with isFromPN set; the title is fixed, and the message
     * and image come from the push.
     */
    public void previousDayPaymentStatusUpdateAlertReceived(Context context, Intent intent) {
        try {
            NotificationCompat.Builder builder = getDefaultBuilder(context, "Chef Buddy", intent.getStringExtra("message"), intent.getStringExtra("image"));
            builder.setSound(Uri.parse(""));
            Intent ordersIntent = new Intent(context, FreeToolsOrdersSpecificDateActivity.class);
            ordersIntent.putExtra("isFromPN", true);
            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
            taskStackBuilder.addParentStack(FreeToolsNewLandingActivity.class);
            taskStackBuilder.addNextIntentWithParentStack(ordersIntent);
            PendingIntent orderPIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(orderPIntent);
            NotificationManager manager = getNotificaitonManager(context);
            long notificationId = (new Date().getTime() % Integer.MAX_VALUE);
            manager.notify((int) notificationId, builder.build());
        } catch (Exception e) {

        }
    }

    /**
     * Opens FreeToolsUpdateOrderPaymentStatusActivity with isUpdateOrders set, over the free-tools
     * landing parent chain.
     */
    public void previousDayOrderStatusUpdateAlertReceived(Context context, Intent intent) {
        try {
            NotificationCompat.Builder builder = getDefaultBuilder(context, "Chef Buddy", intent.getStringExtra("message"), intent.getStringExtra("image"));
            builder.setSound(Uri.parse(""));
            Intent ordersIntent = new Intent(context, FreeToolsUpdateOrderPaymentStatusActivity.class);
            ordersIntent.putExtra("isUpdateOrders", true);
            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
            taskStackBuilder.addParentStack(FreeToolsNewLandingActivity.class);
            taskStackBuilder.addNextIntentWithParentStack(ordersIntent);
            PendingIntent orderPIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(orderPIntent);
            NotificationManager manager = getNotificaitonManager(context);
            long notificationId = (new Date().getTime() % Integer.MAX_VALUE);
            manager.notify((int) notificationId, builder.build());
        } catch (Exception e) {

        }
    }

    /**
     * Opens FreeToolsMainActivity over the free-tools landing parent chain; stacked menu-card
     * alerts each keep their own clock id.
     */
    public void menuCardsAlertReceived(Context context, Intent intent) {
        try {
            NotificationCompat.Builder builder = getDefaultBuilder(context, "Chef Buddy", intent.getStringExtra("message"), intent.getStringExtra("image"));
            builder.setSound(Uri.parse(""));
            Intent ordersIntent = new Intent(context, FreeToolsMainActivity.class);
            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
            taskStackBuilder.addParentStack(FreeToolsNewLandingActivity.class);
            taskStackBuilder.addNextIntentWithParentStack(ordersIntent);
            PendingIntent orderPIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(orderPIntent);
            NotificationManager manager = getNotificaitonManager(context);
            long notificationId = (new Date().getTime() % Integer.MAX_VALUE);
            manager.notify((int) notificationId, builder.build());
        } catch (Exception e) {

        }
    }

    /**
     * Takes its title from the payload, and opens the class and store list with isClass false over
     * the declared parents of FoodyLandingPage rather than the free-tools landing chain.
     */
    public void goodiesAlertReceived(Context context, Intent intent) {
        try {
            NotificationCompat.Builder builder = getDefaultBuilder(context, intent.getStringExtra("title"), intent.getStringExtra("message"), intent.getStringExtra("image"));
            builder.setSound(Uri.parse(""));
            Intent ordersIntent = new Intent(context, ClassStoreListActivity.class);
            ordersIntent.putExtra("isClass", false);
            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
            taskStackBuilder.addParentStack(FoodyLandingPage.class);
            taskStackBuilder.addNextIntentWithParentStack(ordersIntent);
            PendingIntent orderPIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(orderPIntent);
            NotificationManager manager = getNotificaitonManager(context);
            long notificationId = (new Date().getTime() % Integer.MAX_VALUE);
            manager.notify((int) notificationId, builder.build());
        } catch (Exception e) {

        }
    }

    /**
     * No setSound here, so a payload title containing "order" keeps the vibration pattern and
     * default sound getDefaultBuilder set. The payload's buyerId is forwarded under the same key.
     */
    public void gotoCustomerSmartScan(Context context, Intent intent) {
        try {
            NotificationCompat.Builder builder = getDefaultBuilder(context, intent.getStringExtra("title"), intent.getStringExtra("message"), intent.getStringExtra("image"));
            Intent ordersIntent = new Intent(context, CustomerSmartScanResultActivity.class);
            ordersIntent.putExtra("buyerId", intent.getStringExtra("buyerId"));
            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
            taskStackBuilder.addParentStack(FreeToolsNewLandingActivity.class);
            taskStackBuilder.addNextIntentWithParentStack(ordersIntent);
            PendingIntent orderPIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(orderPIntent);
            NotificationManager manager = getNotificaitonManager(context);
            long notificationId = (new Date().getTime() % Integer.MAX_VALUE);
            manager.notify((int) notificationId, builder.build());
        } catch (Exception e) {

        }
    }

    /**
     * Targets FreeToolsSmartScanPNLandingActivity with a buyerId extra;
     * gotoFreeToolsSmartScanPNLandingActivity targets the same class with menuItemId, and both use
     * request code 0, so they resolve to one shared PendingIntent.
     */
    public void gotoFreeToolsSmartScanBuyerLandingActivity(Context context, Intent intent) {
        try {
            NotificationCompat.Builder builder = getDefaultBuilder(context, intent.getStringExtra("title"), intent.getStringExtra("message"), intent.getStringExtra("image"));
            Intent ordersIntent = new Intent(context, FreeToolsSmartScanPNLandingActivity.class);
            ordersIntent.putExtra("buyerId", intent.getStringExtra("buyerId"));
            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
            taskStackBuilder.addParentStack(FreeToolsNewLandingActivity.class);
            taskStackBuilder.addNextIntentWithParentStack(ordersIntent);
            PendingIntent orderPIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(orderPIntent);
            NotificationManager manager = getNotificaitonManager(context);
            long notificationId = (new Date().getTime() % Integer.MAX_VALUE);
            manager.notify((int) notificationId, builder.build());
        } catch (Exception e) {

        }
    }

    /**
     * Same landing screen as the buyer variant but keyed by menuItemId; the sound is left as
     * getDefaultBuilder set it.
     */
    public void gotoFreeToolsSmartScanPNLandingActivity(Context context, Intent intent) {
        try {
            NotificationCompat.Builder builder = getDefaultBuilder(context, intent.getStringExtra("title"), intent.getStringExtra("message"), intent.getStringExtra("image"));
            Intent ordersIntent = new Intent(context, FreeToolsSmartScanPNLandingActivity.class);
            ordersIntent.putExtra("menuItemId", intent.getStringExtra("menuItemId"));
            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
            taskStackBuilder.addParentStack(FreeToolsNewLandingActivity.class);
            taskStackBuilder.addNextIntentWithParentStack(ordersIntent);
            PendingIntent orderPIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(orderPIntent);
            NotificationManager manager = getNotificaitonManager(context);
            long notificationId = (new Date().getTime() % Integer.MAX_VALUE);
            manager.notify((int) notificationId, builder.build());
        } catch (Exception e) {

        }
    }

    /**
     * Community topic push: the text prefers body and falls back to message. The tap opens
     * DashBoardActivity with pns_type topic as its only extra.
     */
    public void gotoTopics(Context context, Intent intent) {
        try {
            NotificationCompat.Builder builder = getDefaultBuilder(context, intent.getStringExtra("title"),
                    intent.hasExtra("body") ? intent.getStringExtra("body") : intent.getStringExtra("message"),
                    intent.getStringExtra("image"));
            builder.setSound(Uri.parse(""));
            Intent addOrderIntent = new Intent(context, DashBoardActivity.class);
            addOrderIntent.putExtra("pns_type", PNSType.topic.toString());
            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
            taskStackBuilder.addNextIntent(addOrderIntent);
            PendingIntent orderPendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(orderPendingIntent);
            NotificationManager manager = getNotificaitonManager(context);
            try {

                // topic_id doubles as the notification id: "12" posts under 12, so a later push
                // for topic 12 replaces it; a missing or non-numeric value makes parseInt throw
                // NumberFormatException, which falls to TOPIC_ALERTS.
                manager.notify(Integer.parseInt(intent.getStringExtra("topic_id")), builder.build());
            } catch (Exception ex) {
                manager.notify(TOPIC_ALERTS, builder.build());
            }
        } catch (Exception e) {

        }
    }

    /**
     * Same as gotoTopics except the dashboard gets pns_type ask_community; the id still comes from
     * topic_id with the TOPIC_ALERTS fallback.
     */
    public void gotoAskCommunity(Context context, Intent intent) {
        try {
            NotificationCompat.Builder builder = getDefaultBuilder(context, intent.getStringExtra("title"),
                    intent.hasExtra("body") ? intent.getStringExtra("body") : intent.getStringExtra("message"),
                    intent.getStringExtra("image"));
            builder.setSound(Uri.parse(""));
            Intent addOrderIntent = new Intent(context, DashBoardActivity.class);
            addOrderIntent.putExtra("pns_type", PNSType.ask_community.toString());
            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
            taskStackBuilder.addNextIntent(addOrderIntent);
            PendingIntent orderPendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(orderPendingIntent);
            NotificationManager manager = getNotificaitonManager(context);
            try {

                manager.notify(Integer.parseInt(intent.getStringExtra("topic_id")), builder.build());
            } catch (Exception ex) {
                manager.notify(TOPIC_ALERTS, builder.build());
            }
        } catch (Exception e) {

        }
    }

    /**
     * Forwards question_id to DashBoardActivity and also uses it as the notification id, so
     * repeated updates to one question replace each other. Failures outside the id parse are
     * logged rather than silently dropped.
     */
    public void questionUpdated(Context context, Intent intent) {
        try {
            NotificationCompat.Builder builder = getDefaultBuilder(context, intent.getStringExtra("title"),
                    intent.hasExtra("body") ? intent.getStringExtra("body") : intent.getStringExtra("message"),
                    intent.getStringExtra("image"));
            builder.setSound(Uri.parse(""));
            Intent addOrderIntent = new Intent(context, DashBoardActivity.class);
            addOrderIntent.putExtra("question_id", intent.getStringExtra("question_id"));
            addOrderIntent.putExtra("pns_type", PNSType.question_updated.toString());
            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
            taskStackBuilder.addNextIntent(addOrderIntent);
            PendingIntent orderPendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(orderPendingIntent);
            NotificationManager manager = getNotificaitonManager(context);
            try {

                manager.notify(Integer.parseInt(intent.getStringExtra("question_id")), builder.build());
            } catch (Exception ex) {
                manager.notify(TOPIC_ALERTS, builder.build());
            }
        } catch (Exception e) {
            CustomLog.e("Alex >>>", "Dish alert Exception : " + e);
        }
    }

    /**
     * Forwards topic_id with pns_type topic_updated; pushes about one numeric topic share an
     * entry, while non-numeric ids fall into TOPIC_ALERTS.
     */
    public void topicUpdated(Context context, Intent intent) {
        try {
            NotificationCompat.Builder builder = getDefaultBuilder(context, intent.getStringExtra("title"),
                    intent.hasExtra("body") ? intent.getStringExtra("body") : intent.getStringExtra("message"),
                    intent.getStringExtra("image"));
            builder.setSound(Uri.parse(""));
            Intent addOrderIntent = new Intent(context, DashBoardActivity.class);
            addOrderIntent.putExtra("topic_id", intent.getStringExtra("topic_id"));
            addOrderIntent.putExtra("pns_type", PNSType.topic_updated.toString());
            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
            taskStackBuilder.addNextIntent(addOrderIntent);
            PendingIntent orderPendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(orderPendingIntent);
            NotificationManager manager = getNotificaitonManager(context);
            try {

                manager.notify(Integer.parseInt(intent.getStringExtra("topic_id")), builder.build());
            } catch (Exception ex) {
                manager.notify(TOPIC_ALERTS, builder.build());
            }
        } catch (Exception e) {

        }
    }

    /**
     * Forwards both answer_id and question_id, and takes the notification id from answer_id, so
     * each answer gets its own entry when the id is numeric.
     */
    public void answerUpdated(Context context, Intent intent) {
        try {
            NotificationCompat.Builder builder = getDefaultBuilder(context, intent.getStringExtra("title"),
                    intent.hasExtra("body") ? intent.getStringExtra("body") : intent.getStringExtra("message"),
                    intent.getStringExtra("image"));
            builder.setSound(Uri.parse(""));
            Intent addOrderIntent = new Intent(context, DashBoardActivity.class);
            addOrderIntent.putExtra("answer_id", intent.getStringExtra("answer_id"));
            addOrderIntent.putExtra("question_id", intent.getStringExtra("question_id"));
            addOrderIntent.putExtra("pns_type", PNSType.answer_updated.toString());
            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
            taskStackBuilder.addNextIntent(addOrderIntent);
            PendingIntent orderPendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(orderPendingIntent);
            NotificationManager manager = getNotificaitonManager(context);
            try {

                // Example: answer_id "305" posts under 305; an absent answer_id gives
                // parseInt(null), which throws NumberFormatException and lands on TOPIC_ALERTS.
                manager.notify(Integer.parseInt(intent.getStringExtra("answer_id")), builder.build());
            } catch (Exception ex) {
                manager.notify(TOPIC_ALERTS, builder.build());
            }
        } catch (Exception e) {
            CustomLog.e("Alex >>>", "Dish alert Exception : " + e);
        }
    }

    /**
     * Forwards topic_id, topic_name and TOPIC_TYPE with pns_type expertise_updated; the
     * notification id is parsed from answer_id, with the TOPIC_ALERTS fallback.
     */
    public void expertiseUpdated(Context context, Intent intent) {
        try {
            NotificationCompat.Builder builder = getDefaultBuilder(context, intent.getStringExtra("title"),
                    intent.hasExtra("body") ? intent.getStringExtra("body") : intent.getStringExtra("message"),
                    intent.getStringExtra("image"));
            builder.setSound(Uri.parse(""));
            Intent addOrderIntent = new Intent(context, DashBoardActivity.class);
            addOrderIntent.putExtra("topic_id", intent.getStringExtra("topic_id"));
            addOrderIntent.putExtra("topic_name", intent.getStringExtra("topic_name"));
            addOrderIntent.putExtra("TOPIC_TYPE", intent.getStringExtra("TOPIC_TYPE"));
            addOrderIntent.putExtra("pns_type", PNSType.expertise_updated.toString());
            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
            taskStackBuilder.addNextIntent(addOrderIntent);
            PendingIntent orderPendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(orderPendingIntent);
            NotificationManager manager = getNotificaitonManager(context);
            try {

                manager.notify(Integer.parseInt(intent.getStringExtra("answer_id")), builder.build());
            } catch (Exception ex) {
                manager.notify(TOPIC_ALERTS, builder.build());
            }
        } catch (Exception e) {
            CustomLog.e("Alex >>>", "Dish alert Exception : " + e);
        }
    }

    /**
     * Every posting method calls this right before notify. On Android O and later it registers the
     * high-importance channel CHANNEL_ID each time, so the channel exists before the first
     * notification targets it.
     */
    public NotificationManager getNotificaitonManager(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Re-creating a channel that already exists does not change its importance or
            // user-chosen settings; only the name and description can be updated this way.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Product", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("Notifications regarding our products");
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            // A null service skips channel creation, and null is returned to the caller.
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
            return notificationManager;
        } else {
            return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }

    /**
     * Bare builder with icons and colour but no text, style or image. Unlike the four-argument
     * form it asks for the default sound through setDefaults, and it does not download anything.
     */
    public NotificationCompat.Builder getDefaultBuilder(Context context) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setDefaults(Notification.DEFAULT_SOUND).setAutoCancel(true);
        builder.setSmallIcon(R.drawable.app_icon).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon));
        // On Lollipop and later the small icon set above is swapped for ic_launcher and the app
        // icon stays as the large icon; older versions keep app_icon as the small icon.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon));
            builder.setSmallIcon(R.drawable.ic_launcher);
            // The two-argument getColor with a theme exists from Android M; older versions use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                builder.setColor(context.getResources().getColor(R.color.white, null));
            } else {
                builder.setColor(context.getResources().getColor(R.color.white));
            }
        } else {
            builder.setSmallIcon(R.drawable.app_icon);
        }
        return builder;
    }

    /**
     * Opens the buddy's profile over the dashboard. The PendingIntent fires once, and each
     * notification stacks under its own time-based id, which is also its PendingIntent's request
     * code, so each opens its own buddy.
     */
    public void userStartedPk(Context context, Intent intent) {
        try {
            NotificationCompat.Builder builder = getDefaultBuilder(context, intent.getStringExtra("title"), intent.getStringExtra("message"), intent.getStringExtra("image"));
            builder.setSound(Uri.parse(""));
            Intent addBuddyProfileIntent = new Intent(context, BuddyProfileActivity.class);
            addBuddyProfileIntent.putExtra("buddyId", intent.getStringExtra("buddy_id"));
            Intent dashBoardIntent = new Intent(context, DashBoardActivity.class);
            long notificationId = (new Date().getTime() % Integer.MAX_VALUE);
            PendingIntent pendingIntent = PendingIntent.getActivities(context, (int) notificationId, new Intent[]{dashBoardIntent, addBuddyProfileIntent}, PendingIntent.FLAG_ONE_SHOT);
            builder.setContentIntent(pendingIntent);
            NotificationManager manager = getNotificaitonManager(context);
            manager.notify((int) notificationId, builder.build());
        } catch (Exception e) {

        }
    }

    /**
     * Same flow as userStartedPk: the clock id is both the PendingIntent request code and the
     * notification id, so accepted requests for different buddies keep separate one-shot tap
     * targets.
     */
    public void pkRequestAccepted(Context context, Intent intent) {
        try {
            NotificationCompat.Builder builder = getDefaultBuilder(context, intent.getStringExtra("title"), intent.getStringExtra("message"), intent.getStringExtra("image"));
            builder.setSound(Uri.parse(""));
            Intent addBuddyProfileIntent = new Intent(context, BuddyProfileActivity.class);
            addBuddyProfileIntent.putExtra("buddyId", intent.getStringExtra("buddy_id"));
            Intent dashBoardIntent = new Intent(context, DashBoardActivity.class);
            long notificationId = (new Date().getTime() % Integer.MAX_VALUE);
            PendingIntent pendingIntent = PendingIntent.getActivities(context, (int) notificationId, new Intent[]{dashBoardIntent, addBuddyProfileIntent}, PendingIntent.FLAG_ONE_SHOT);
            builder.setContentIntent(pendingIntent);
            NotificationManager manager = getNotificaitonManager(context);
            manager.notify((int) notificationId, builder.build());
        } catch (Exception e) {

        }
    }

    /**
     * Adds the declared parents of PrivateKitchenNotificationActivity, then that activity on top.
     * It leaves the sound as getDefaultBuilder set it, so an "order" title keeps vibration and the
     * default sound.
     */
    public void pkUserRequest(Context context, Intent intent) {
        try {
            NotificationCompat.Builder builder = getDefaultBuilder(context, intent.getStringExtra("title"), intent.getStringExtra("message"), intent.getStringExtra("image"));
            Intent addOrderIntent = new Intent(context, PrivateKitchenNotificationActivity.class);
            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
            taskStackBuilder.addParentStack(PrivateKitchenNotificationActivity.class);
            taskStackBuilder.addNextIntent(addOrderIntent);
            PendingIntent orderPendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(orderPendingIntent);
            NotificationManager manager = getNotificaitonManager(context);
            long notificationId = (new Date().getTime() % Integer.MAX_VALUE);
            manager.notify((int) notificationId, builder.build());
        } catch (Exception e) {
        }
    }

    /**
     * Opens PrivateKitchenDashboardActivity over its declared parents with a silent sound URI;
     * each join stacks under its own clock id while sharing one request-code-0 PendingIntent.
     */
    public void pkUserJoin(Context context, Intent intent) {
        try {
            NotificationCompat.Builder builder = getDefaultBuilder(context, intent.getStringExtra("title"), intent.getStringExtra("message"), intent.getStringExtra("image"));
            builder.setSound(Uri.parse(""));
            Intent addOrderIntent = new Intent(context, PrivateKitchenDashboardActivity.class);
            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
            taskStackBuilder.addParentStack(PrivateKitchenDashboardActivity.class);
            taskStackBuilder.addNextIntent(addOrderIntent);
            PendingIntent orderPendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(orderPendingIntent);
            NotificationManager manager = getNotificaitonManager(context);
            long notificationId = (new Date().getTime() % Integer.MAX_VALUE);
            manager.notify((int) notificationId, builder.build());
        } catch (Exception e) {

        }
    }

    /**
     * Text comes from body, not message. The dish fields are forwarded to DashBoardActivity under
     * the same keys, and the notification id is parsed from order_id, falling back to DISH_ALERT.
     */
    public void dishAlert(Context context, Intent intent) {
        try {
            NotificationCompat.Builder builder = getDefaultBuilder(context, intent.getStringExtra("title"), intent.getStringExtra("body"), intent.getStringExtra("image"));
            Intent addOrderIntent = new Intent(context, DashBoardActivity.class);
            addOrderIntent.putExtra("dish_id", intent.getStringExtra("dish_id"));
            addOrderIntent.putExtra("hubId", intent.getStringExtra("hubId"));
            addOrderIntent.putExtra("date", intent.getStringExtra("date"));
            addOrderIntent.putExtra("dish_name", intent.getStringExtra("dish_name"));
            addOrderIntent.putExtra("image_url", intent.getStringExtra("image_url"));
            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
            taskStackBuilder.addNextIntent(addOrderIntent);
            // FLAG_UPDATE_CURRENT with request code 0 puts this push's dish extras into the shared
            // PendingIntent, so an earlier dish alert still on screen opens with these newer
            // extras.
            PendingIntent orderPendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(orderPendingIntent);
            NotificationManager manager = getNotificaitonManager(context);
            try {
                manager.notify(Integer.parseInt(intent.getStringExtra("order_id")), builder.build());
            } catch (Exception ex) {
                manager.notify(DISH_ALERT, builder.build());
            }

        } catch (Exception e) {
            // Failures before posting are logged through CustomLog rather than swallowed silently.
            CustomLog.e("Alex >>>", "Dish alert Exception : " + e);
        }
    }

    /**
     * Reads the order JSON from the "order" entry and deserialises it with Gson into
     * FreeToolsLiveStoreOrderData, which travels as an extra. Malformed JSON or any other failure
     * is swallowed, and then nothing is shown.
     */
    public void gotoStoreOrderReceived(Context context, Map<String, String> map) {
        try {
            String orderData = map.get("order");
            Gson gson = new Gson();
            FreeToolsLiveStoreOrderData liveStoreOrderData = gson.fromJson(orderData, FreeToolsLiveStoreOrderData.class);
            Intent intent = new Intent(context, StoreOrderReceivedNotifActivity.class);
            intent.putExtra("order", liveStoreOrderData);
            // With the app in the foreground the order screen is started directly and no
            // notification is posted; otherwise the same intent becomes the tap target of a
            // stacked notification.
            if (AppInForegroundChecker.applicationInForeground(context)) {
                context.startActivity(intent);
            } else {
                // Title, message and image come from the raw map, so absent keys reach
                // getDefaultBuilder as null.
                NotificationCompat.Builder builder = getDefaultBuilder(context, map.get("title"), map.get("message"), map.get("image"));
                TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
                taskStackBuilder.addParentStack(FreeToolsNewLandingActivity.class);
                taskStackBuilder.addNextIntentWithParentStack(intent);
                PendingIntent orderPIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(orderPIntent);
                NotificationManager manager = getNotificaitonManager(context);
                long notificationId = (new Date().getTime() % Integer.MAX_VALUE);
                manager.notify((int) notificationId, builder.build());
            }

        } catch (Exception e) {

        }
    }

    /**
     * Opens the wished dish over FoodyLandingPage with a fixed title. The PendingIntent is built
     * from the two-element array with request code 1 and FLAG_ONE_SHOT; the TaskStackBuilder
     * assembled above is not what the notification uses.
     */
    public void notifyWish(Context context, Intent intent) {
        NotificationCompat.Builder builder = getDefaultBuilder(context, "Your Wish is Our Command", intent.getStringExtra("message"), intent.getStringExtra("image"));
        builder.setSound(Uri.parse(""));
        Intent addDishIntent = new Intent(context, DishDetailsActivity.class);
        addDishIntent.putExtra("fromNotification", true);
        addDishIntent.putExtra("dish_id", intent.getStringExtra("dish_id"));
        addDishIntent.putExtra("hubId", intent.getStringExtra("hub_id"));
        addDishIntent.putExtra("date", intent.getStringExtra("posted_date"));
        Intent foodyIntent = new Intent(context, FoodyLandingPage.class);
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addParentStack(FoodyLandingPage.class);
        taskStackBuilder.addNextIntent(addDishIntent);
        // Back from DishDetailsActivity leads to FoodyLandingPage, the first array element.
        PendingIntent pendingIntent = PendingIntent.getActivities(context, 1, new Intent[]{foodyIntent, addDishIntent}, PendingIntent.FLAG_ONE_SHOT);
        builder.setContentIntent(pendingIntent);
        NotificationManager manager = getNotificaitonManager(context);
        manager.notify(ID_NON_TRANSACTIONAL, builder.build());
    }

    /**
     * Opens MenuFTUEActivity with isFromDashboard false and FAQ_TYPE set to the order-dashboard
     * value, over the free-tools landing parent chain.
     */
    public void gotoAddOrderFTUE(Context context, Intent intent) {
        try {
            NotificationCompat.Builder builder = getDefaultBuilder(context, intent.getStringExtra("title"), intent.getStringExtra("message"), intent.getStringExtra("image"));
            builder.setSound(Uri.parse(""));
            Intent ordersIntent1 = new Intent(context, MenuFTUEActivity.class);
            ordersIntent1.putExtra("isFromDashboard", false);
            ordersIntent1.putExtra("FAQ_TYPE", "CHEFBUDDY_ORDER_DASHBOARD");
            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
            taskStackBuilder.addParentStack(FreeToolsNewLandingActivity.class);
            taskStackBuilder.addNextIntentWithParentStack(ordersIntent1);
            PendingIntent orderPIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(orderPIntent);
            NotificationManager manager = getNotificaitonManager(context);
            long notificationId = (new Date().getTime() % Integer.MAX_VALUE);
            manager.notify((int) notificationId, builder.build());
        } catch (Exception e) {

        }
    }

    /**
     * Fixed title; copies the enquiry's fields into EnquiryMessageDetailsActivity extras, renaming
     * message to messageString and _id to id, and tags pns_type newEnquiry.
     */
    public void gotoNewEnquiry(Context context, Intent intent) {
        try {
            NotificationCompat.Builder builder = getDefaultBuilder(context, "New Enquiry", intent.getStringExtra("message"), intent.getStringExtra("image"));
            builder.setSound(Uri.parse(""));
            Intent enquiryIntent = new Intent(context, EnquiryMessageDetailsActivity.class);
            enquiryIntent.putExtra("pns_type", "newEnquiry");
            enquiryIntent.putExtra("userName", intent.getStringExtra("userName"));
            enquiryIntent.putExtra("phone", intent.getStringExtra("phone"));
            enquiryIntent.putExtra("location", intent.getStringExtra("location"));
            enquiryIntent.putExtra("messageString", intent.getStringExtra("message"));
            enquiryIntent.putExtra("id", intent.getStringExtra("_id"));
            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
            taskStackBuilder.addParentStack(FreeToolsNewLandingActivity.class);
            taskStackBuilder.addNextIntentWithParentStack(enquiryIntent);
            PendingIntent enquiryPIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(enquiryPIntent);
            NotificationManager manager = getNotificaitonManager(context);
            long notificationId = (new Date().getTime() % Integer.MAX_VALUE);
            manager.notify((int) notificationId, builder.build());
        } catch (Exception e) {

        }
    }

    /**
     * Opens DishInsightSampleReportActivity with no extras over the free-tools landing parent
     * chain, silently and under a clock id.
     */
    public void gotoAdvancedInsightFTUE(Context context, Intent intent) {
        try {
            NotificationCompat.Builder builder = getDefaultBuilder(context, intent.getStringExtra("title"), intent.getStringExtra("message"), intent.getStringExtra("image"));
            builder.setSound(Uri.parse(""));
            Intent ordersIntent1 = new Intent(context, DishInsightSampleReportActivity.class);
            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
            taskStackBuilder.addParentStack(FreeToolsNewLandingActivity.class);
            taskStackBuilder.addNextIntentWithParentStack(ordersIntent1);
            PendingIntent orderPIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(orderPIntent);
            NotificationManager manager = getNotificaitonManager(context);
            long notificationId = (new Date().getTime() % Integer.MAX_VALUE);
            manager.notify((int) notificationId, builder.build());
        } catch (Exception e) {

        }
    }

    /**
     * Forwards buyerId to the buyer profile. The sound is left as getDefaultBuilder set it, so
     * only titles containing "order" get sound and vibration there.
     */
    public void gotoBuyerProfile(Context context, Intent intent) {
        try {
            NotificationCompat.Builder builder = getDefaultBuilder(context, intent.getStringExtra("title"), intent.getStringExtra("message"), intent.getStringExtra("image"));
            Intent ordersIntent1 = new Intent(context, FreeToolsBuyerProfileActivity.class);
            ordersIntent1.putExtra("buyerId", intent.getStringExtra("buyerId"));
            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
            taskStackBuilder.addParentStack(FreeToolsNewLandingActivity.class);
            taskStackBuilder.addNextIntentWithParentStack(ordersIntent1);
            PendingIntent orderPIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(orderPIntent);
            NotificationManager manager = getNotificaitonManager(context);
            long notificationId = (new Date().getTime() % Integer.MAX_VALUE);
            manager.notify((int) notificationId, builder.build());
        } catch (Exception e) {

        }
    }

    /**
     * Forwards menuItemId to the product details screen; repeated pushes stack while sharing one
     * request-code-0 PendingIntent for this target.
     */
    public void gotoFreeToolsSmartScanProductDetails(Context context, Intent intent) {
        try {
            NotificationCompat.Builder builder = getDefaultBuilder(context, intent.getStringExtra("title"), intent.getStringExtra("message"), intent.getStringExtra("image"));
            Intent ordersIntent1 = new Intent(context, FreeToolsSmartScanProductDetailsActivity.class);
            ordersIntent1.putExtra("menuItemId", intent.getStringExtra("menuItemId"));
            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
            taskStackBuilder.addParentStack(FreeToolsNewLandingActivity.class);
            taskStackBuilder.addNextIntentWithParentStack(ordersIntent1);
            PendingIntent orderPIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(orderPIntent);
            NotificationManager manager = getNotificaitonManager(context);
            long notificationId = (new Date().getTime() % Integer.MAX_VALUE);
            manager.notify((int) notificationId, builder.build());
        } catch (Exception e) {

        }
    }

    /**
     * Aggregates dishes from followed chefs into ID_NON_TRANSACTIONAL, using the stored unclicked
     * count for this push's pns_type to choose both the wording and where a tap leads.
     */
    public void notifyDishByFollowedBuddy(Context context, Intent intent) {
        NotificationOperations notificationOperations = new NotificationOperations(context);
        int pollForSize = notificationOperations.getUnClickedNotificationCount(intent.getStringExtra("pns_type"));
        String notifyMsg = "";
        // buddy_name "N" gives "Chef N"; without it chefName is "Chef " and the single-post
        // sentence then reads "Chef  just posted" with a double space.
        String chefName = intent.hasExtra("buddy_name") ? "Chef " + intent.getStringExtra("buddy_name") : "Chef ";
        if (pollForSize > 1) {
            notifyMsg = pollForSize == 2 ? chefName + " and " + (pollForSize - 1) + " other Chef you are following have posted" :
                    chefName + " and " + (pollForSize - 1) + " other Chefs you are following have posted.";
        } else {
            // Single post: with dish_name "Dal" the text becomes "Chef N just posted Dal on"
            // followed by the fixed app name; without dish_name that word is simply left out.
            notifyMsg = chefName + " just posted ";
            if (intent.hasExtra("dish_name")) {
                notifyMsg += intent.getStringExtra("dish_name") + " ";
            }
            notifyMsg += "on Chef Buddy";
        }
        NotificationCompat.Builder builder = getDefaultBuilder(context, "Hey Foody", notifyMsg, intent.getStringExtra("image"));
        builder.setSound(Uri.parse(""));
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        // More than one post opens FoodyLandingPage over DashBoardActivity with request code 1;
        // otherwise the one dish opens over FoodyLandingPage with request code 0, both one-shot.
        // The taskStackBuilder calls do not feed the PendingIntent.
        if (pollForSize > 1) {
            Intent foodyLandIntent = new Intent(context, FoodyLandingPage.class);
            Intent foodyDashIntent = new Intent(context, DashBoardActivity.class);
            taskStackBuilder.addParentStack(DashBoardActivity.class);
            taskStackBuilder.addNextIntent(foodyLandIntent);
            PendingIntent pendingIntent = PendingIntent.getActivities(context, 1, new Intent[]{foodyDashIntent, foodyLandIntent}, PendingIntent.FLAG_ONE_SHOT);
            builder.setContentIntent(pendingIntent);
        } else {
            Intent addDishIntent = new Intent(context, DishDetailsActivity.class);
            addDishIntent.putExtra("fromNotification", true);
            addDishIntent.putExtra("dish_id", intent.getStringExtra("dish_id"));
            addDishIntent.putExtra("hubId", intent.getStringExtra("hub_id"));
            addDishIntent.putExtra("date", intent.getStringExtra("posted_date"));
            Intent foodyIntent = new Intent(context, FoodyLandingPage.class);
            taskStackBuilder.addParentStack(FoodyLandingPage.class);
            taskStackBuilder.addNextIntent(addDishIntent);
            PendingIntent pendingIntent = PendingIntent.getActivities(context, 0, new Intent[]{foodyIntent, addDishIntent}, PendingIntent.FLAG_ONE_SHOT);
            builder.setContentIntent(pendingIntent);
        }

        NotificationManager manager = getNotificaitonManager(context);
        manager.notify(ID_NON_TRANSACTIONAL, builder.build());
    }

    /**
     * Same as buddyAlertReceived, including the GOTO_BUDDY_MENU extra and the shared
     * ID_GOTO_BUDDY_MENU, so either push replaces the other on screen.
     */
    public void newFoodiesLookingForFood(Context context, Intent intent) {
        NotificationCompat.Builder builder = getDefaultBuilder(context, "Hey Buddy", intent.getStringExtra("message"), intent.getStringExtra("image"));
        builder.setDefaults(Notification.DEFAULT_ALL);
        Intent buddyIntent = new Intent(context, BuddyLandingPage.class);
        buddyIntent.putExtra("GOTO_BUDDY_MENU", true);
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addNextIntent(buddyIntent);
        taskStackBuilder.addParentStack(DashBoardActivity.class);
        PendingIntent foodiesRequestPendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(foodiesRequestPendingIntent);
        NotificationManager manager = getNotificaitonManager(context);
        if (manager != null) {
            manager.notify(ID_GOTO_BUDDY_MENU, builder.build());
        }
    }

    /**
     * Text from title and body; article_id is forwarded as recipeId with GOTO_COMMENTS false.
     * notifyRecipeComment builds the same notification with GOTO_COMMENTS true.
     */
    public void notifyRecipeToSeller(Context context, Intent intent) {

        NotificationCompat.Builder builder = getDefaultBuilder(context, intent.getStringExtra("title"), intent.getStringExtra("body"), intent.getStringExtra("image"));
        builder.setSound(Uri.parse(""));

        Intent intentActivity = new Intent(context, RecipeDetailsActivity.class);

        intentActivity.putExtra("recipeId", intent.getStringExtra("article_id"));
        intentActivity.putExtra("GOTO_COMMENTS", false);
        intentActivity.putExtra("fromNotification", true);
        // TaskStackBuilder will create back stack Navigation for activity.
        TaskStackBuilder taskStack = TaskStackBuilder.create(context);

        taskStack.addNextIntent(intentActivity);

        taskStack.addParentStack(DashBoardActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT means this and notifyRecipeComment resolve to
        // one shared PendingIntent, so the newer push's recipeId and GOTO_COMMENTS apply to the
        // tap.
        PendingIntent pendingIntent = taskStack.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        NotificationManager notificaitonManager = getNotificaitonManager(context);
        notificaitonManager.notify(ID_NON_TRANSACTIONAL, builder.build());
    }

    /**
     * Same as notifyRecipeToSeller but asks RecipeDetailsActivity to go to the comments; it
     * replaces whatever is showing under ID_NON_TRANSACTIONAL.
     */
    public void notifyRecipeComment(Context context, Intent intent) {
        NotificationCompat.Builder builder = getDefaultBuilder(context, intent.getStringExtra("title"), intent.getStringExtra("body"), intent.getStringExtra("image"));
        builder.setSound(Uri.parse(""));

        Intent intentActivity = new Intent(context, RecipeDetailsActivity.class);

        intentActivity.putExtra("recipeId", intent.getStringExtra("article_id"));
        intentActivity.putExtra("GOTO_COMMENTS", true);
        intentActivity.putExtra("fromNotification", true);
        // TaskStackBuilder will create back stack Navigation for activity.
        TaskStackBuilder taskStack = TaskStackBuilder.create(context);

        taskStack.addNextIntent(intentActivity);

        taskStack.addParentStack(DashBoardActivity.class);
        PendingIntent pendingIntent = taskStack.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        NotificationManager notificaitonManager = getNotificaitonManager(context);
        notificaitonManager.notify(ID_NON_TRANSACTIONAL, builder.build());
    }

    /**
     * Opens BuddyLandingPage over its declared parents with a fixed title and silent sound, under
     * the shared ID_NON_TRANSACTIONAL.
     */
    public void notifyBookmarked(Context context, Intent intent) {
        NotificationCompat.Builder builder = getDefaultBuilder(context, "Hey Buddy", intent.getStringExtra("message"), intent.getStringExtra("image"));
        builder.setSound(Uri.parse(""));
        Intent foodyDetailsIntent = new Intent(context, BuddyLandingPage.class);

        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addParentStack(BuddyLandingPage.class);
        taskStackBuilder.addNextIntent(foodyDetailsIntent);

        PendingIntent foodyIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(foodyIntent);
        NotificationManager manager = getNotificaitonManager(context);
        manager.notify(ID_NON_TRANSACTIONAL, builder.build());
    }

    /**
     * Opens the order as the seller side (is_buddy "1") with fromNotification set; the fixed id
     * means only the latest reminder stays on screen.
     */
    public void notifyBuddyRemainder(Context context, Intent intent) {
        NotificationCompat.Builder builder = getDefaultBuilder(context, "Hey Buddy", intent.getStringExtra("message"), intent.getStringExtra("image"));
        builder.setSound(Uri.parse(""));

        Intent buddyIntent = new Intent(context, OrderDetailsActivity.class);
        buddyIntent.putExtra("fromNotification", true);
        buddyIntent.putExtra("orderId", intent.getStringExtra("order_id"));
        buddyIntent.putExtra("is_buddy", "1");

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(OrderDetailsActivity.class);
        stackBuilder.addNextIntent(buddyIntent);
        PendingIntent befriendPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(befriendPendingIntent);
        NotificationManager manager = getNotificaitonManager(context);
        manager.notify(ID_NON_TRANSACTIONAL, builder.build());
    }

    /**
     * Daily seller push opening BuddyLandingPage; the declared parents of DashBoardActivity go
     * beneath it.
     */
    public void notifyBuddyDaily(Context context, Intent intent) {
        NotificationCompat.Builder builder = getDefaultBuilder(context, "Hey Buddy", intent.getStringExtra("message"), intent.getStringExtra("image"));
        builder.setSound(Uri.parse(""));

        Intent buddyIntent = new Intent(context, BuddyLandingPage.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(DashBoardActivity.class);
        stackBuilder.addNextIntent(buddyIntent);
        PendingIntent buddyPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(buddyPendingIntent);
        NotificationManager manager = getNotificaitonManager(context);
        manager.notify(ID_NON_TRANSACTIONAL, builder.build());
    }

    /**
     * Opens FoodyRequestDetailsActivity with no extras. The notification id is parsed from
     * order_id, so each order keeps its own entry; unparsable ids share ID_REQUEST_REJECTED.
     */
    public void notifyRequestRejected(Context context, Intent intent) {
        NotificationCompat.Builder builder = getDefaultBuilder(context, "Hey Foody", intent.getStringExtra("message"), intent.getStringExtra("image"));
        builder.setDefaults(Notification.DEFAULT_ALL);
        Intent foodyIntent = new Intent(context, FoodyRequestDetailsActivity.class);
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addNextIntent(foodyIntent);
        taskStackBuilder.addParentStack(FoodyRequestDetailsActivity.class);
        PendingIntent foodyPendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(foodyPendingIntent);
        NotificationManager manager = getNotificaitonManager(context);
        try {
            // Example: order_id "1042" posts under 1042; a missing order_id makes parseInt(null)
            // throw NumberFormatException, caught below.
            manager.notify(Integer.parseInt(intent.getStringExtra("order_id")), builder.build());

        } catch (Exception ex) {
            manager.notify(ID_REQUEST_REJECTED, builder.build());
        }
    }

    /**
     * Seller side of a cancelled request, opening BuddyLandingPage; same order_id id rule with
     * fallback ID_REQUEST_CANCELLED.
     */
    public void notifyRequestCancelled(Context context, Intent intent) {
        NotificationCompat.Builder builder = getDefaultBuilder(context, "Hey Buddy", intent.getStringExtra("message"), intent.getStringExtra("image"));
        builder.setDefaults(Notification.DEFAULT_ALL);
        Intent buddyIntent = new Intent(context, BuddyLandingPage.class);
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addNextIntent(buddyIntent);
        taskStackBuilder.addParentStack(BuddyLandingPage.class);
        PendingIntent foodiesRequestPendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(foodiesRequestPendingIntent);
        NotificationManager manager = getNotificaitonManager(context);
        try {
            manager.notify(Integer.parseInt(intent.getStringExtra("order_id")), builder.build());

        } catch (Exception ex) {
            manager.notify(ID_REQUEST_CANCELLED, builder.build());
        }
    }

    /**
     * Opens the buyer orders dashboard; id from order_id, or ID_REQUEST_CONFIRMED when it does not
     * parse.
     */
    public void notifyRequestConfirmed(Context context, Intent intent) {
        NotificationCompat.Builder builder = getDefaultBuilder(context, "Hey Foody", intent.getStringExtra("message"), intent.getStringExtra("image"));
        builder.setDefaults(Notification.DEFAULT_ALL);
        Intent foodyIntent = new Intent(context, FoodyOrdersDashBoardActivity.class);
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addNextIntent(foodyIntent);
        taskStackBuilder.addParentStack(FoodyOrdersDashBoardActivity.class);
        PendingIntent foodyPendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(foodyPendingIntent);
        NotificationManager manager = getNotificaitonManager(context);
        try {
            manager.notify(Integer.parseInt(intent.getStringExtra("order_id")), builder.build());

        } catch (Exception ex) {
            manager.notify(ID_REQUEST_CONFIRMED, builder.build());
        }
    }

    /**
     * Same target and flags as notifyRequestConfirmed, falling back to ID_REQUEST_SENT;
     * FLAG_CANCEL_CURRENT on the shared request code 0 invalidates the earlier one's tap target.
     */
    public void notifyRequestSent(Context context, Intent intent) {
        NotificationCompat.Builder builder = getDefaultBuilder(context, "Hey Foody", intent.getStringExtra("message"), intent.getStringExtra("image"));
        builder.setDefaults(Notification.DEFAULT_ALL);
        Intent foodyIntent = new Intent(context, FoodyOrdersDashBoardActivity.class);
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addNextIntent(foodyIntent);
        taskStackBuilder.addParentStack(FoodyOrdersDashBoardActivity.class);
        PendingIntent foodyPendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(foodyPendingIntent);
        NotificationManager manager = getNotificaitonManager(context);
        try {
            manager.notify(Integer.parseInt(intent.getStringExtra("order_id")), builder.build());

        } catch (Exception ex) {
            manager.notify(ID_REQUEST_SENT, builder.build());
        }
    }

    /**
     * Seller-side request push opening BuddyLandingPage; id from order_id, or ID_REQUEST_RECEIVED.
     */
    public void notifyRequestRecieved(Context context, Intent intent) {
        NotificationCompat.Builder builder = getDefaultBuilder(context, "Hey Buddy", intent.getStringExtra("message"), intent.getStringExtra("image"));
        builder.setDefaults(Notification.DEFAULT_ALL);
        Intent foodyIntent = new Intent(context, BuddyLandingPage.class);
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addNextIntent(foodyIntent);
        taskStackBuilder.addParentStack(BuddyLandingPage.class);
        PendingIntent foodyPendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(foodyPendingIntent);
        NotificationManager manager = getNotificaitonManager(context);
        try {
            manager.notify(Integer.parseInt(intent.getStringExtra("order_id")), builder.build());

        } catch (Exception ex) {
            manager.notify(ID_REQUEST_RECEIVED, builder.build());
        }
    }

    /**
     * Enters through SplashActivity with pns_type newLimitedThemes, under the shared
     * ID_NON_TRANSACTIONAL and silent.
     */
    public void gotoLimitedThemes(Context context, Intent intent) {
        NotificationCompat.Builder builder = getDefaultBuilder(context, "Chef Buddy", intent.getStringExtra("message"), intent.getStringExtra("image"));
        builder.setSound(Uri.parse(""));
        Intent foodyIntent = new Intent(context, SplashActivity.class);
        foodyIntent.putExtra("pns_type", "newLimitedThemes");
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addNextIntent(foodyIntent);
        PendingIntent foodiesRequestPendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(foodiesRequestPendingIntent);
        NotificationManager manager = getNotificaitonManager(context);
        manager.notify(ID_NON_TRANSACTIONAL, builder.build());
    }

    /**
     * Generic push: fixed title, message and image from the payload, opening SplashActivity with
     * no extras.
     */
    public void notifyDefaultNotification(Context context, Intent intent) {
        NotificationCompat.Builder builder = getDefaultBuilder(context, "Chef Buddy", intent.getStringExtra("message"), intent.getStringExtra("image"));
        builder.setSound(Uri.parse(""));
        Intent foodyIntent = new Intent(context, SplashActivity.class);
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addNextIntent(foodyIntent);
        PendingIntent foodiesRequestPendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(foodiesRequestPendingIntent);
        NotificationManager manager = getNotificaitonManager(context);
        manager.notify(ID_NON_TRANSACTIONAL, builder.build());
    }

    /**
     * Opens PendingOrdersActivity over its declared parents; the fixed ID_ORDER_REMAINDER keeps
     * only the latest reminder.
     */
    public void notifyRemindOrder(Context context, Intent intent) {
        NotificationCompat.Builder builder = getDefaultBuilder(context, "Hey Buddy", intent.getStringExtra("message"), intent.getStringExtra("image"));
        builder.setDefaults(Notification.DEFAULT_ALL);

        Intent notificationIntent = new Intent(context, PendingOrdersActivity.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(PendingOrdersActivity.class);
        stackBuilder.addNextIntent(notificationIntent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        NotificationManager manager = getNotificaitonManager(context);
        manager.notify(ID_ORDER_REMAINDER, builder.build());
    }

    /**
     * New order for the seller: opens the order as is_buddy "1", posts under the parsed order_id
     * (or ID_PLACE_ORDER), then raises the launcher badge.
     */
    public void notifyNewOrderRecieved(Context context, Intent intent) {
        NotificationCompat.Builder builder = getDefaultBuilder(context, "Hey Buddy", intent.getStringExtra("message"), intent.getStringExtra("image"));
        builder.setDefaults(Notification.DEFAULT_ALL);
        Intent buddyIntent = new Intent(context, OrderDetailsActivity.class);
        buddyIntent.putExtra("fromNotification", true);
        buddyIntent.putExtra("orderId", intent.getStringExtra("order_id"));
        buddyIntent.putExtra("is_buddy", "1");
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addNextIntent(buddyIntent);
        // A time-based request code gives each order's notification its own PendingIntent, so a
        // newer order does not cancel the one an older order's notification still holds.
        PendingIntent buddyPendingIntent = taskStackBuilder.getPendingIntent((int) (new Date().getTime() % Integer.MAX_VALUE), PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(buddyPendingIntent);
        NotificationManager manager = getNotificaitonManager(context);
        // Each numeric order id gets its own entry, so several new orders stack; unparsable ids
        // collapse into ID_PLACE_ORDER.
        try {
            manager.notify(Integer.parseInt(intent.getStringExtra("order_id")), builder.build());

        } catch (Exception ex) {
            manager.notify(ID_PLACE_ORDER, builder.build());
        }
        try {
            Preferences preferences = new Preferences(context);
            // The stored count goes up by one per new order, 4 becomes 5, and ShortcutBadger shows
            // it on the launcher icon. This runs after posting, and its failures are swallowed, so
            // badge problems never affect the notification.
            int notificationCount = preferences.getNotificationCount() + 1;
            preferences.setNotificationCount(notificationCount);
            ShortcutBadger.applyCount(context, notificationCount);
        } catch (Exception ex) {

        }
    }


    /**
     * Fixed title, opening SplashActivity; the fixed ID_HUB_CHANGE_APPROVAL keeps only the latest
     * approval push.
     */
    public void notifyHubChangeApproval(Context context, Intent intent) {
        NotificationCompat.Builder builder = getDefaultBuilder(context, "Hello", intent.getStringExtra("message"), intent.getStringExtra("image"));
        builder.setDefaults(Notification.DEFAULT_ALL);
        Intent buddyIntent = new Intent(context, SplashActivity.class);
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addNextIntent(buddyIntent);
        PendingIntent buddyPendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(buddyPendingIntent);
        NotificationManager manager = getNotificaitonManager(context);
        manager.notify(ID_HUB_CHANGE_APPROVAL, builder.build());
    }

    /**
     * order_id holds a JSON array of order ids here. More than one id opens the orders dashboard;
     * exactly one opens that order as the buyer side (is_buddy "0").
     */
    public void notifyOrderConfirmed(Context context, Intent intent) {
        NotificationCompat.Builder builder = getDefaultBuilder(context, "Hey Foody", intent.getStringExtra("message"), intent.getStringExtra("image"));
        builder.setDefaults(Notification.DEFAULT_ALL);
        try {

            String jsonObject = intent.getStringExtra("order_id");
            // A value that is not a JSON array throws JSONException, which is printed below, and
            // nothing is posted.
            JSONArray jsonArray = new JSONArray(jsonObject);

            TaskStackBuilder stackBuilder = null;
            Intent foodyIntent = null;
            if (jsonArray.length() > 1) {
                foodyIntent = new Intent(context, FoodyOrdersDashBoardActivity.class);
                stackBuilder = TaskStackBuilder.create(context);
                stackBuilder.addParentStack(FoodyOrdersDashBoardActivity.class);
            } else if (jsonArray.length() == 1) {
                foodyIntent = new Intent(context, OrderDetailsActivity.class);
                // get(0).toString() turns a numeric entry 5 into "5" and returns a string entry as
                // is.
                foodyIntent.putExtra("orderId", jsonArray.get(0).toString());
                foodyIntent.putExtra("is_buddy", "0");
                stackBuilder = TaskStackBuilder.create(context);
                stackBuilder.addParentStack(OrderDetailsActivity.class);
            }

            // An empty array "[]" matches neither branch, so both stay null and nothing is posted.
            if (stackBuilder != null && foodyIntent != null) {
                stackBuilder.addNextIntent(foodyIntent);
                PendingIntent foodyPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT);
                builder.setContentIntent(foodyPendingIntent);
                NotificationManager manager = getNotificaitonManager(context);
                try {
                    // Any text JSONArray accepted starts with '[', which parseInt rejects, so this
                    // branch always ends on ID_ORDER_CONFIRM.
                    manager.notify(Integer.parseInt(intent.getStringExtra("order_id")), builder.build());

                } catch (Exception ex) {
                    manager.notify(ID_ORDER_CONFIRM, builder.build());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Opens the delivered order as the buyer side; id from order_id with the ID_ORDER_DELIVERED
     * fallback, and FLAG_UPDATE_CURRENT puts the newest orderId into the shared request-code-0
     * PendingIntent.
     */
    public void notifyOrderDelivered(Context context, Intent intent) {
        NotificationCompat.Builder builder = getDefaultBuilder(context, "Hey Foody", intent.getStringExtra("message"), intent.getStringExtra("image"));
        builder.setDefaults(Notification.DEFAULT_ALL);
        Intent foodyIntent = new Intent(context, OrderDetailsActivity.class);
        foodyIntent.putExtra("orderId", intent.getStringExtra("order_id"));
        foodyIntent.putExtra("is_buddy", "0");
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(OrderDetailsActivity.class);
        stackBuilder.addNextIntent(foodyIntent);


        PendingIntent foodPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(foodPendingIntent);

        NotificationManager manager = getNotificaitonManager(context);
        try {
            manager.notify(Integer.parseInt(intent.getStringExtra("order_id")), builder.build());
        } catch (Exception ex) {
            manager.notify(ID_ORDER_DELIVERED, builder.build());
        }
    }

    /**
     * Opens IplWheelActivity with default sound, vibration and lights under the fixed
     * ID_UNUSED_SPIN.
     */
    public void notifyUnsedSpinsCount(Context context, Intent intent) {
        NotificationCompat.Builder builder = getDefaultBuilder(context, "Hey Foody!!!", intent.getStringExtra("message"), intent.getStringExtra("image"));
        builder.setDefaults(Notification.DEFAULT_ALL);
        Intent iplIntent = new Intent(context, IplWheelActivity.class);
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addNextIntent(iplIntent);
        taskStackBuilder.addParentStack(IplWheelActivity.class);
        PendingIntent buddyPendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(buddyPendingIntent);
        NotificationManager manager = getNotificaitonManager(context);
        manager.notify(ID_UNUSED_SPIN, builder.build());
    }

    /**
     * Logs nudge_received with the id under key buddyId, then opens BuddyLandingPage flagged
     * nudge_received and fromNotification; ID_NUDGE_BUDDY_DISH keeps one entry.
     */
    public void notifyNudgeBuddyDish(Context context, Intent intent) {
        logEvent(context, "nudge_received", "buddyId", intent);
        NotificationCompat.Builder builder = getDefaultBuilder(context, "Hey Buddy, Foodies miss you!", intent.getStringExtra("message"), intent.getStringExtra("image"));
        builder.setDefaults(Notification.DEFAULT_ALL);
        Intent buddyIntent = new Intent(context, BuddyLandingPage.class);
        buddyIntent.putExtra("nudge_received", true);
        buddyIntent.putExtra("fromNotification", true);
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addNextIntent(buddyIntent);
        taskStackBuilder.addParentStack(BuddyLandingPage.class);
        PendingIntent buddyPendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(buddyPendingIntent);
        NotificationManager manager = getNotificaitonManager(context);
        if (manager != null) {
            manager.notify(ID_NUDGE_BUDDY_DISH, builder.build());
        }
    }

    /**
     * Same nudge event as notifyNudgeBuddyDish but opens ManageApartmentsActivity, posting under
     * its own ID_NUDGE_BUDDY_REQUEST so both nudges can show together.
     */
    public void notifyNudgeBuddyRequest(Context context, Intent intent) {
        logEvent(context, "nudge_received", "buddyId", intent);
        NotificationCompat.Builder builder = getDefaultBuilder(context, "Hey Buddy, Foodies miss you!", intent.getStringExtra("message"), intent.getStringExtra("image"));
        builder.setDefaults(Notification.DEFAULT_ALL);
        Intent buddyIntent = new Intent(context, ManageApartmentsActivity.class);
        buddyIntent.putExtra("nudge_received", true);
        buddyIntent.putExtra("fromNotification", true);
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addNextIntent(buddyIntent);
        taskStackBuilder.addParentStack(ManageApartmentsActivity.class);
        PendingIntent buddyPendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(buddyPendingIntent);
        NotificationManager manager = getNotificaitonManager(context);
        if (manager != null) {
            manager.notify(ID_NUDGE_BUDDY_REQUEST, builder.build());
        }
    }

    /**
     * Buyer-side cancellation under the fixed ID_ORDER_CANCELLED_FOODY, so a newer cancellation
     * replaces an older one whatever the order; notifyOrderCancelled instead keys by order_id.
     */
    public void notifyOrderCancelledFoody(Context context, Intent intent) {
        NotificationCompat.Builder builder = getDefaultBuilder(context, "Hey Foody", intent.getStringExtra("message"), intent.getStringExtra("image"));
        builder.setDefaults(Notification.DEFAULT_ALL);
        Intent foodyIntent = new Intent(context, OrderDetailsActivity.class);
        foodyIntent.putExtra("orderId", intent.getStringExtra("order_id"));
        foodyIntent.putExtra("is_buddy", "0");
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(OrderDetailsActivity.class);
        stackBuilder.addNextIntent(foodyIntent);
        PendingIntent foodyPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(foodyPendingIntent);
        NotificationManager manager = getNotificaitonManager(context);
        manager.notify(ID_ORDER_CANCELLED_FOODY, builder.build());
    }

    /**
     * Seller-side cancellation: no parent stack is added, so the task holds only
     * OrderDetailsActivity; the fixed ID_ORDER_CANCELLED_BUDDY keeps one entry.
     */
    public void notifyOrderCancelledBuddy(Context context, Intent intent) {
        NotificationCompat.Builder builder = getDefaultBuilder(context, "Hey Buddy", intent.getStringExtra("message"), intent.getStringExtra("image"));
        builder.setDefaults(Notification.DEFAULT_ALL);
        Intent buddyIntent = new Intent(context, OrderDetailsActivity.class);
        buddyIntent.putExtra("fromNotification", true);
        buddyIntent.putExtra("orderId", intent.getStringExtra("order_id"));
        buddyIntent.putExtra("is_buddy", "1");
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addNextIntent(buddyIntent);
        PendingIntent buddyPendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(buddyPendingIntent);
        NotificationManager manager = getNotificaitonManager(context);
        manager.notify(ID_ORDER_CANCELLED_BUDDY, builder.build());
    }

    /**
     * Same target as notifyOrderCancelledFoody but keyed by order_id, so cancellations for
     * different numeric orders stack; unparsable ids share ID_ORDER_CANCELLED.
     */
    public void notifyOrderCancelled(Context context, Intent intent) {
        NotificationCompat.Builder builder = getDefaultBuilder(context, "Hey Foody", intent.getStringExtra("message"), intent.getStringExtra("image"));
        builder.setDefaults(Notification.DEFAULT_ALL);
        Intent foodyIntent = new Intent(context, OrderDetailsActivity.class);
        foodyIntent.putExtra("orderId", intent.getStringExtra("order_id"));
        foodyIntent.putExtra("is_buddy", "0");
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(OrderDetailsActivity.class);
        stackBuilder.addNextIntent(foodyIntent);
        PendingIntent foodyPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(foodyPendingIntent);
        NotificationManager manager = getNotificaitonManager(context);
        try {
            manager.notify(Integer.parseInt(intent.getStringExtra("order_id")), builder.build());
        } catch (Exception ex) {
            manager.notify(ID_ORDER_CANCELLED, builder.build());
        }
    }

    /**
     * Builds every styled notification in this class: icons, colour, auto-cancel, high priority,
     * the message text, and either a downloaded picture or expanded text. Callers adjust sound or
     * defaults after this returns, and those later calls replace what is set here.
     */
    public NotificationCompat.Builder getDefaultBuilder(Context context, String title, String message, String imageUrl) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        // Case-insensitive match: "New Order" lowercases to "new order", which contains "order",
        // so vibration and the default sound are set; a null title skips this.
        if (title != null && title.toLowerCase().contains("order")) {
            builder.setVibrate(new long[]{1000, 1000}).setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        }
        builder.setAutoCancel(true);
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.ic_launcher);
        } else {
            builder.setSmallIcon(R.drawable.app_icon);
        }
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            builder.setColor(context.getResources().getColor(R.color.white, null));
        } else {
            builder.setColor(context.getResources().getColor(R.color.white));
        }
        builder.setAutoCancel(true);
        // Both run through convertStringToUTF8, so a null message or title stays null rather than
        // failing.
        message = convertStringToUTF8(message);
        title = convertStringToUTF8(title);
        // The visible title is always the fixed app name; the passed title only appears as the
        // big-text heading, and in the picture layout it is not used at all.
        builder.setContentTitle("Chef Buddy");
        builder.setContentText(message);
        // Priority decides heads-up display before Android O; from O on, the channel's high
        // importance does.
        builder.setPriority(Notification.PRIORITY_HIGH);

        // An empty or null URL skips the download and goes straight to the big-text layout below.
        if (imageUrl != null && !imageUrl.isEmpty()) {

            try {
                // Blocking download of the image at its original size
                Bitmap imageBitmap = Glide.with(context).load(imageUrl).asBitmap().into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                // On success the picture is both the large icon and the expanded image;
                // bigLargeIcon(null) hides the large icon while expanded so the picture is not
                // shown twice, and the message doubles as the summary line.
                builder.setLargeIcon(imageBitmap);
                builder.setStyle(new NotificationCompat.BigPictureStyle()
                        .bigPicture(imageBitmap)
                        .bigLargeIcon(null)
                        .setSummaryText(message));
            } catch (Exception ex) {
                // A failed or interrupted download lands here and falls back to the same icon and
                // big-text layout as the no-image branch, so the notification is still built.
                ex.printStackTrace();
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon));
                    builder.setSmallIcon(R.drawable.ic_launcher);
                } else {
                    builder.setSmallIcon(R.drawable.app_icon);
                }
                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.setBigContentTitle(title);
                bigTextStyle.bigText(message);
                builder.setStyle(bigTextStyle);
            }
        } else {
            // Without an image, Lollipop and later use the app icon as large icon and ic_launcher
            // as small icon; older versions set only app_icon as small icon.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon));
                builder.setSmallIcon(R.drawable.ic_launcher);
            } else {
                builder.setSmallIcon(R.drawable.app_icon);
            }
            // The expanded view shows the passed title as heading and the full message, which the
            // collapsed single line may cut off.
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.setBigContentTitle(title);
            bigTextStyle.bigText(message);
            builder.setStyle(bigTextStyle);
        }
        return builder;
    }
}

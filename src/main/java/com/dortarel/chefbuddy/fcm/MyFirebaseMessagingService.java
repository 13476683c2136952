/*
 * Receives Firebase Cloud Messaging data messages and token refreshes. onMessageReceived copies
 * the string payload into an Intent. A pns_type of orderPlaced is parsed from the "order" JSON
 * with Gson and passed straight to Navigator. Other messages without an "ll" key go to
 * parseNotificationData, which picks a PnsUtil handler by pns_type and falls back to a default
 * notification. onNewToken sends each new token to the server and stores it in Preferences.
 */
package com.dortarel.chefbuddy.fcm;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.flurry.android.FlurryAgent;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.gson.BasicInfoResponse;
import com.dortarel.chefbuddy.mappers.AddDeviceTokenMapper;
import com.dortarel.chefbuddy.mappers.BasicInfoMapper;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsLiveStoreOrderData;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

	private int count = 0;
	private LocalBroadcastManager broadcastManager;
	private Preferences preferences;

	private static final String TAG = "MyFirebase";
	/**
	 * Channel id that the NotificationCompat.Builder in parseNotificationData is created with.
	 */
	private static final String CHANNEL_ID = "id_product";

	/**
	 * When a basic-info response reports success, it logs an analytics event with the user's name,
	 * stored user id and email, then ends the Flurry session. When the response reports failure,
	 * onSuccess does nothing.
	 */
	private BasicInfoMapper.BasicInfoListener basicInfoListener = new BasicInfoMapper.BasicInfoListener() {
		@Override
		public void onSuccess(BasicInfoResponse basicInfoResponse) {
			if (basicInfoResponse.getSuccess()) {
				HashMap<String, String> params = new HashMap<>();
				params.put("User name", basicInfoResponse.getData().getName());
				params.put("User id", new Preferences(getApplicationContext()).getUserID());
				params.put("User email", basicInfoResponse.getData().getEmailId());

				Analytics.logEvent("Engaged Foody Notif Receive", params);
				FlurryAgent.onEndSession(getApplicationContext());

			}
		}
	};

	/**
	 * Copies every key/value pair into a fresh Intent, with no target, as string extras. A null
	 * map gives an empty Intent, so callers can still call hasExtra safely.
	 */
	private Intent convertIntent(Map<String,String> data) {
		Intent mIntent = new Intent();
		if (data != null) {
			Set<Map.Entry<String,String>> set = data.entrySet();
			for (Map.Entry<String,String> entry : set) {
				mIntent.putExtra(entry.getKey(), entry.getValue());
			}
		}
		return mIntent;
	}

	/**
	 * Same copy as convertIntent, but into a Bundle presized to the map's size, or 0 when the map
	 * is null.
	 */
	private Bundle convertMap(Map<String,String> data) {
		Bundle bundle = new Bundle(data != null ? data.size() : 0);
		if (data != null) {
			Set<Map.Entry<String, String>> set = data.entrySet();
			for (Map.Entry<String, String> entry : set) {
				bundle.putString(entry.getKey(), entry.getValue());
			}
		}
		return bundle;
	}

	/**
	 * Matching uses equalsIgnoreCase against toString(), so a constant's name is the wire value
	 * apart from case, and renaming one changes which messages match. In this file only
	 * orderPlaced and the constants tested in parseNotificationData are compared. Any other type
	 * reaches the default branch.
	 */
	public enum PNSType {
		place_order,
		order_confirmed,
		order_reminder,
		order_delivered,
		order_cancel,
		order_cancel_foody,
		order_cancel_buddy,
		buddy_daily,
		foody_daily,
		order_cancel_reminder,
		order_expire_reminder,
		approval,
		allUsers,
		dish_posted,
		follow_buddy,
		wish_completed,
		bookmark_post,
		bookmark_dish,
		request_sent,
		request_received,
		request_confirmed,
		request_cancelled,
		request_rejected,
		order_cancelled,
		unused_spins_pns,
		nudge_buddy_dish,
		nudge_buddy_request,
		dmu_reminder,
		follower_polling,
		bookmark_polling,
		pk_join_request_received,
		pk_user_joined,
		pk_user_started_selling,
		pk_join_request_approved,
		dish_alert,
		buddyAlert,
		pk_limit_reached,
		goto_seller_menu,
		goto_foody_landing_page,
		article_comment,
		buddyReceipeAlert,
		topic_updated,
		topic,
		question_updated,
		answer_updated,
		expertise_updated,
		ask_community,
		GoodiesAlert,
		menuCards,
		presentWeeksEarningSummary,
		ordersToday,
		allBuyers,
		previousDayOrderStatusUpdate,
		previousDayPaymentStatusUpdate,
		newLimitedThemes,
		newEnquiry,
		new_install,
		orderPlaced,
		advanceInsights,
		buyerSmartScan,
		buyerSmartScanNearByMilestones,
		buyerSmartScanMilestonesUnlocked,
		menuItemSmartScan,
		menuItemSmartScanNearByMilestones,
		menuItemSmartScanMilestonesUnlocked,
	}

	@Override
	public void onCreate() {
		// Both are built from the base context when the service is created.
		broadcastManager = LocalBroadcastManager.getInstance(getBaseContext());
		preferences = new Preferences(getBaseContext());
	}

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		super.onMessageReceived(remoteMessage);

		CustomLog.e("Chef Buddy", "Sam >>> onMessageReceived");

		Map<String,String> data;
		Intent intent;

		// Only messages with a non-empty data payload are handled. Notification-only messages pass
		// through super and nothing else.
		if (remoteMessage != null && remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {
				// Diagnostic logging sits in a try with an empty catch, so a failure while logging
				// cannot stop the message from being handled.
				try {
					CustomLog.e("Chef Buddy","Sam >>> remoteMessage.getFrom : " + remoteMessage.getFrom());
					CustomLog.e("Chef Buddy","Sam >>> remoteMessage.getPriority : " + remoteMessage.getPriority());
					CustomLog.e("Chef Buddy","Sam >>> remoteMessage.getOriginalPriority : " + remoteMessage.getOriginalPriority());
					CustomLog.e("Chef Buddy","Sam >>> remoteMessage.getMessageId : " + remoteMessage.getMessageId());
					CustomLog.e("Chef Buddy","Sam >>> remoteMessage.getNotification() : " + remoteMessage.getNotification());
					CustomLog.e("Chef Buddy","Sam >>> remoteMessage.getData().toString : " + remoteMessage.getData().toString());
				}catch (Exception e){

				}

				// data and intent hold the same pairs, the map for direct lookups and the Intent
				// for extras checks.
				data = remoteMessage.getData();
				intent = convertIntent(remoteMessage.getData());

			// Because the comparison ignores case, pns_type values of "orderPlaced" and
			// "ORDERPLACED" both take this branch.
			if (intent.hasExtra("pns_type") && intent.getExtras().getString("pns_type").equalsIgnoreCase(PNSType.orderPlaced.toString())) {
				Navigator navigator = new Navigator(getApplicationContext());
				Gson gson = new Gson();
				// The "order" value is JSON that Gson maps onto FreeToolsLiveStoreOrderData.
				FreeToolsLiveStoreOrderData freeToolsLiveStoreOrderData = gson.fromJson(data.get("order"), FreeToolsLiveStoreOrderData.class);
				if (freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress() != null) {
					List<Double> longLat = freeToolsLiveStoreOrderData.getDeliveryServiceDeliveryAddress().getLongLat();
					// The cast needs the returned coordinate list to be an ArrayList at runtime.
					navigator.gotoFreeToolsStoreOrderReceivedNotification(freeToolsLiveStoreOrderData, (ArrayList<Double>) longLat);
				} else {
					navigator.gotoFreeToolsStoreOrderReceivedNotification(freeToolsLiveStoreOrderData);
				}
				// Returning here means an orderPlaced message never reaches parseNotificationData.
				return;
			}

			// Messages that carry an "ll" key are dropped here without any notification or
			// navigation.
			if (data != null && !data.containsKey("ll")) {
				parseNotificationData(getApplicationContext(), convertIntent(data), data);
			}
		}
	}

	/**
	 * Builds a notification builder and routes the Intent to a PnsUtil method chosen by pns_type.
	 */
	private void parseNotificationData(Context context, Intent mIntent, Map<String, String> data) {

		// When the key is missing, "check" is used. It matches no constant, so it reaches
		// notifyDefaultNotification.
		String pns_type = "check";

		if (mIntent.hasExtra("pns_type")) {
			pns_type = mIntent.getExtras().getString("pns_type");
		}

		// Because of the "" prefix, a missing "message" extra becomes the text "null" rather than
		// throwing.
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context,
				CHANNEL_ID).setDefaults(NotificationCompat.DEFAULT_SOUND)
				.setAutoCancel(true).setContentTitle("Chef Buddy")
				.setContentText(""+mIntent.getExtras().getString("message"));

		// From Lollipop on, the builder gets a large app icon, the launcher small icon and a white
		// accent. Older versions only get app_icon as the small icon.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon));
			mBuilder.setSmallIcon(R.drawable.ic_launcher);

			// On Marshmallow and later the getColor overload that takes a theme is used. Older
			// versions fall back to the single-argument form.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				mBuilder.setColor(context.getResources().getColor(R.color.white, null));
			} else {
				mBuilder.setColor(context.getResources().getColor(R.color.white));
			}
		} else {
			mBuilder.setSmallIcon(R.drawable.app_icon);
		}

		// A pns_type key that is present but has a null value skips every branch, so nothing is
		// shown.
		if (pns_type != null ){

			// Each branch makes a new PnsUtil and passes it the context and the whole Intent. For
			// example, "menucards" reaches menuCardsAlertReceived.
			if (pns_type.equalsIgnoreCase(PNSType.allBuyers.toString())) {
				PnsUtil pnsUtil = new PnsUtil();
				pnsUtil.allBuyersAlertReceived(context, mIntent);

			} else if (pns_type.equalsIgnoreCase(PNSType.menuCards.toString())) {
				PnsUtil pnsUtil = new PnsUtil();
				pnsUtil.menuCardsAlertReceived(context, mIntent);
			} else if (pns_type.equalsIgnoreCase(PNSType.ordersToday.toString())) {
				PnsUtil pnsUtil = new PnsUtil();
				pnsUtil.ordersTodayAlertReceived(context, mIntent);

			} else if (pns_type.equalsIgnoreCase(PNSType.presentWeeksEarningSummary.toString())) {
				PnsUtil pnsUtil = new PnsUtil();
				pnsUtil.presentWeeksEarningSummaryAlertReceived(context, mIntent);

			} else if (pns_type.equalsIgnoreCase(PNSType.previousDayOrderStatusUpdate.toString())) {
				PnsUtil pnsUtil = new PnsUtil();
				pnsUtil.previousDayOrderStatusUpdateAlertReceived(context, mIntent);
			} else if (pns_type.equalsIgnoreCase(PNSType.previousDayPaymentStatusUpdate.toString())) {
				PnsUtil pnsUtil = new PnsUtil();
				pnsUtil.previousDayPaymentStatusUpdateAlertReceived(context, mIntent);

			} else if (pns_type.equalsIgnoreCase(PNSType.newLimitedThemes.toString())) {
				PnsUtil pnsUtil = new PnsUtil();
				pnsUtil.gotoLimitedThemes(context, mIntent);
			} else if (pns_type.equalsIgnoreCase(PNSType.newEnquiry.toString())) {
				PnsUtil pnsUtil = new PnsUtil();
				pnsUtil.gotoNewEnquiry(context, mIntent);
			} else if (pns_type.equalsIgnoreCase(PNSType.new_install.toString())) {
				PnsUtil pnsUtil = new PnsUtil();
				pnsUtil.gotoAddOrderFTUE(context, mIntent);
			} else if (pns_type.equalsIgnoreCase(PNSType.advanceInsights.toString())) {
				PnsUtil pnsUtil = new PnsUtil();
				pnsUtil.gotoAdvancedInsightFTUE(context, mIntent);
			} else if (pns_type.equalsIgnoreCase(PNSType.buyerSmartScan.toString())) {
				PnsUtil pnsUtil = new PnsUtil();
				pnsUtil.gotoFreeToolsSmartScanBuyerLandingActivity(context, mIntent);
			} else if (pns_type.equalsIgnoreCase(PNSType.buyerSmartScanNearByMilestones.toString())) {
				PnsUtil pnsUtil = new PnsUtil();
				pnsUtil.gotoFreeToolsSmartScanBuyerLandingActivity(context, mIntent);
			} else if (pns_type.equalsIgnoreCase(PNSType.buyerSmartScanMilestonesUnlocked.toString())) {
				PnsUtil pnsUtil = new PnsUtil();
				pnsUtil.gotoCustomerSmartScan(context, mIntent);
			} else if (pns_type.equalsIgnoreCase(PNSType.menuItemSmartScan.toString())) {
				PnsUtil pnsUtil = new PnsUtil();
				pnsUtil.gotoFreeToolsSmartScanPNLandingActivity(context, mIntent);
			} else if (pns_type.equalsIgnoreCase(PNSType.menuItemSmartScanNearByMilestones.toString())) {
				PnsUtil pnsUtil = new PnsUtil();
				pnsUtil.gotoFreeToolsSmartScanPNLandingActivity(context, mIntent);
			} else if (pns_type.equalsIgnoreCase(PNSType.menuItemSmartScanMilestonesUnlocked.toString())) {
				PnsUtil pnsUtil = new PnsUtil();
				pnsUtil.gotoFreeToolsSmartScanProductDetails(context, mIntent);
			} else  {
				PnsUtil pnsUtil = new PnsUtil();
				pnsUtil.notifyDefaultNotification(context, mIntent);
			}
		}
	}


	/**
	 * Asks BasicInfoMapper for the user's basic info, with basicInfoListener as the callback that
	 * receives the response.
	 */
	private void getBasicInfo() {
		BasicInfoMapper basicInfoMapper = new BasicInfoMapper();
		basicInfoMapper.getBasicInfo(getApplicationContext(),basicInfoListener);
	}

	/**
	 * Registers the refreshed token with the server together with this device's id, then saves it
	 * locally. The save runs after the upload call whatever the upload's result, since no callback
	 * is passed.
	 */
	@Override
	public void onNewToken(String refreshedToken) {
		super.onNewToken(refreshedToken);
		CustomLog.e("NEW_TOKEN",refreshedToken);
		new AddDeviceTokenMapper().addDeviceToken(this,
				FoodyBuddyApplication.getDeviceId(this),
				refreshedToken, null);

		CustomLog.d(TAG, "Refreshed token: " + refreshedToken);
		new Preferences(this).setDeviceToken(refreshedToken);
	}
}

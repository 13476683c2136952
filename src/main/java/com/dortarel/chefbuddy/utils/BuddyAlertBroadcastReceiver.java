package com.dortarel.chefbuddy.utils;

import android.content.BroadcastReceiver;

/**
 * Receiver for the buddy-alert broadcast (action Constants.BUDDY_ALERT_BROADCAST_ACTION); the
 * screen that registers it says what to do in onReceive.
 */
public abstract class BuddyAlertBroadcastReceiver extends BroadcastReceiver {
}

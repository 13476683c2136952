/*
 * Receives incoming SMS broadcasts and decodes each raw PDU in the "pdus" extra into an
 * SmsMessage. When a message's displayed sender contains a fixed marker string, its body is
 * re-broadcast as the "messagebody" extra under BROADCAST_DATA_ACTION, and delivery is limited to
 * this app's own package. Any exception is logged and swallowed, so one bad PDU ends processing of
 * the rest.
 */
package com.dortarel.chefbuddy.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.util.Log;

public class IncomingSmsBroadcastReceiver extends BroadcastReceiver {
    public final SmsManager sms = SmsManager.getDefault();
    /**
     * Receivers inside the app must filter on exactly this string to get the forwarded body.
     */
    public static final String BROADCAST_DATA_ACTION = "Telephony.Sms.Intents.DATA_SMS_RECEIVED_ACTION";
    public Context context;
    public Intent messageIntent;

    public void onReceive(Context context, Intent intent) {
        this.context = context;
        final Bundle bundle = intent.getExtras();
        // One Intent is reused for every matching PDU in this call, so each send carries the body
        // that was set last.
        messageIntent = new Intent();
        if (bundle != null) {
            try {
                Log.v("sms", "received" + bundle.toString());
                // A long message can arrive as several PDUs, and each matching part is forwarded
                // as its own broadcast.
                final Object[] pdusObj = (Object[]) bundle.get("pdus");

                for (int i = 0; i < pdusObj.length; i++) {

                    SmsMessage currentMessage = SmsMessage.createFromPdu((byte[]) pdusObj[i]);


                    String sender = currentMessage.getDisplayOriginatingAddress();

                    if (sender.contains("ACME")) {
                        String message = currentMessage.getDisplayMessageBody();
                        messageIntent.setAction(BROADCAST_DATA_ACTION);
                        messageIntent.putExtra("messagebody", message);
                        messageIntent.setPackage(context.getPackageName());
                        context.sendBroadcast(messageIntent);
                    }
                }
            } catch (Exception e) {
                // Catching Exception also covers a missing "pdus" extra, which fails when the
                // array's length is read.
                Log.e("howareyou", "Exception smsReceiver" + e);

            }
        }
    }
}

/*
 * Receives Firebase Cloud Messaging pushes and turns each one that carries a notification payload
 * into a local notification, unless the stored "REMOVE_ADS_KEY" preference is true.
 * onMessageReceived first fills the instance fields (channel id, action, id and notification id)
 * and then calls sendOtherNotification, which reads them, so that order must be kept. onNewToken
 * only logs the new registration token.
 */
package com.sm.autocleaner.notification.push.service;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sm.autocleaner.activity.SplashActivity;
import com.sm.autocleaner.application.BaseApplication;
import com.sm.autocleaner.datalayers.storage.AppPref;
import com.sm.autocleaner.utils.EventTracker.AppLogger;
import com.sm.autocleaner.utils.AppUtils;

import java.util.Date;
import java.util.Map;
import java.util.Random;

public class FCMIntentService extends FirebaseMessagingService {

    public int NOTIFICATION_ID = 0;
    public long id;
    String action = "";
    String channelId = null;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        if (remoteMessage == null)
            return;

        channelId = this.getPackageName().concat("PUSH");

        Map<String, String> data = remoteMessage.getData();
        action = data.get("action");
        try {
            // A missing "id" makes parseLong(null) throw NumberFormatException as well; it is
            // caught, so id keeps its value from an earlier message, or 0.
            id = Long.parseLong(data.get("id"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        try {
            // Seconds since the epoch, reduced modulo Integer.MAX_VALUE so the cast fits an int:
            // 1,700,000,000,000 ms gives 1,700,000,000, which is below 2,147,483,647 and stays as
            // is. Two pushes within the same second get the same id, so the later one replaces the
            // earlier.
            NOTIFICATION_ID = (int) (new Date().getTime() / 1000L % Integer.MAX_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback ids fall in 10..9008.
            NOTIFICATION_ID = new Random().nextInt(8999) + 10;
        }

        sendOtherNotification(data, remoteMessage);
    }


    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        AppLogger.log("NewToken", s);
    }


    private void sendOtherNotification(Map<String, String> data, RemoteMessage remoteMessage) {
        String title = null;
        String description = null;

        // Data-only messages end here and show nothing.
        if (remoteMessage.getNotification() == null)
            return;

        // The title shown is the payload's body text; the description comes from the data map.
        title = remoteMessage.getNotification().getBody();

        boolean isAppBackground = true;

        try {
            // If reading BaseApplication fails, the default true is kept, so the notification
            // still opens SplashActivity.
            isAppBackground = BaseApplication.enabled;
        } catch (ExceptionInInitializerError | Exception | NoClassDefFoundError e) {
            e.printStackTrace();
        }
        description = data.get("description");

        Intent resultIntent = null;
        if (isAppBackground) {
            resultIntent = new Intent(getApplicationContext(), SplashActivity.class);
        }

        // When enabled is false, the notification carries an empty Intent with no target
        // component.
        if (resultIntent == null)
            resultIntent = new Intent();


        if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false))
            AppUtils.showNotification(this, channelId, NOTIFICATION_ID, title, description, resultIntent);
    }

}

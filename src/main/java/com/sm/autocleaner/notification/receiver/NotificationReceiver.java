/*
 * Posts the same three-entry cleaner panel as ConnectionReceiver when BaseApplication reports a
 * network, and otherwise registers a ConnectionReceiver that will post it once connectivity or
 * Wi-Fi state changes. A later online broadcast to this same instance unregisters that helper and
 * clears the field. The helper reference is instance state, so only a receiver registered by this
 * object can be removed here.
 */
package com.sm.autocleaner.notification.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.sm.autocleaner.R;
import com.sm.autocleaner.activity.CacheCleanerActivity;
import com.sm.autocleaner.activity.JunkCleanerActivity;
import com.sm.autocleaner.activity.PowerBoosterActivity;
import com.sm.autocleaner.application.BaseApplication;

public class NotificationReceiver extends BroadcastReceiver {
    /**
     * Non-null only between an offline broadcast that registered it and the next online broadcast
     * to this instance.
     */
    public ConnectionReceiver connectionReceiver;
    RemoteViews bigView;
    String channelId = null;

    @Override
    public void onReceive(Context context, Intent intent) {

        BaseApplication baseApplication = (BaseApplication) context.getApplicationContext();
        if (baseApplication.isNetworkAvailable()) {
            channelId = context.getPackageName().concat("ANDROID");
            bigView = new RemoteViews(context.getPackageName(), R.layout.layout_notification_pannel);

            setDataAndSetOnClickListener(context);
            setNotificationPanel(context);
            // Once the panel is posted the helper is no longer needed, so it is removed and the
            // field reset to allow a fresh registration later.
            if (connectionReceiver != null) {
                context.unregisterReceiver(connectionReceiver);
                connectionReceiver = null;
            }

        } else {
            // The null check keeps repeated offline broadcasts from registering a second helper.
            if (connectionReceiver == null) {
                connectionReceiver = new ConnectionReceiver();
                IntentFilter intentFilter = new IntentFilter();
                // Both actions are listened for so that mobile data and Wi-Fi changes each wake
                // the helper.
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                // The application context is used because the Context handed to onReceive can
                // refuse registerReceiver calls.
                context.getApplicationContext().registerReceiver(connectionReceiver, intentFilter);
            }
        }
    }

    private void setDataAndSetOnClickListener(Context context) {

        Intent junkCleanerIntent = new Intent(context, JunkCleanerActivity.class);
        // Extras 3, 2 and 1 identify the junk, cache and booster entries to the opened screen.
        junkCleanerIntent.putExtra(context.getString(R.string.intent_id), 3);
        junkCleanerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        junkCleanerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 is shared, but the differing target classes keep the three PendingIntents
        // distinct; FLAG_UPDATE_CURRENT refreshes their extras.
        PendingIntent junkCleanPendingIntent = PendingIntent.getActivity(context, 0, junkCleanerIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent cacheCleanerIntent = new Intent(context, CacheCleanerActivity.class);
        cacheCleanerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        cacheCleanerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        cacheCleanerIntent.putExtra(context.getString(R.string.intent_id), 2);
        PendingIntent cacheActivityPendingIntent = PendingIntent.getActivity(context, 0, cacheCleanerIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent powerBoosterIntent = new Intent(context, PowerBoosterActivity.class);
        powerBoosterIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        powerBoosterIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        powerBoosterIntent.putExtra(context.getString(R.string.intent_id), 1);
        PendingIntent powerBoosterPendingIntent = PendingIntent.getActivity(context, 0, powerBoosterIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Requires bigView to be set first, which onReceive does just before calling this.
        bigView.setOnClickPendingIntent(R.id.llJunkCleaner, junkCleanPendingIntent);
        bigView.setOnClickPendingIntent(R.id.llCacheCleaner, cacheActivityPendingIntent);
        bigView.setOnClickPendingIntent(R.id.llPowerBooster, powerBoosterPendingIntent);

    }

    public void setNotificationPanel(Context context) {
        // channelId must already be set by onReceive; a null channel id leaves the notification
        // unshown on Android 8+.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(context.getString(R.string.app_name))
                .setSmallIcon(R.drawable.ic_notification)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSound(null)
                .setCustomContentView(bigView);


        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        // The channel is recreated on every post; an existing channel keeps its settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelId, context.getString(R.string.scheduled_notification), importance);
            mChannel.setDescription(context.getString(R.string.scheduled_notification));
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.BLUE);
            mChannel.enableVibration(true);
            mChannel.setShowBadge(true);

            mNotificationManager.createNotificationChannel(mChannel);
        }

        // Id 0 is shared with ConnectionReceiver and AlarmReceiver, so each post replaces
        // whichever of those notifications is showing.
        mNotificationManager.notify(0, mBuilder.build());
    }

}

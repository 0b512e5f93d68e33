/*
 * Posts a custom notification panel whose three areas open the junk cleaner, cache cleaner and
 * power booster screens, but only while BaseApplication reports a network connection. onReceive
 * stores a fresh RemoteViews and the channel id in fields; setDataAndSetOnClickListener wires
 * click targets into that RemoteViews, and setNotificationPanel then posts it, so the three must
 * run in that order. NotificationReceiver registers this receiver for connectivity and Wi-Fi state
 * changes while offline.
 */
package com.sm.autocleaner.notification.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.sm.autocleaner.R;
import com.sm.autocleaner.activity.CacheCleanerActivity;
import com.sm.autocleaner.activity.JunkCleanerActivity;
import com.sm.autocleaner.activity.PowerBoosterActivity;
import com.sm.autocleaner.application.BaseApplication;

public class ConnectionReceiver extends BroadcastReceiver {
    Context context;
    RemoteViews bigView;
    String channelId = null;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Stored, but both helpers use the context passed as a parameter instead.
        this.context = context;

        BaseApplication baseApplication = (BaseApplication) context.getApplicationContext();
        // Offline broadcasts post nothing; the panel waits for a later broadcast that finds a
        // network.
        if (baseApplication.isNetworkAvailable()) {
            channelId = context.getPackageName().concat("ANDROID");
            bigView = new RemoteViews(context.getPackageName(), R.layout.layout_notification_pannel);

            setDataAndSetOnClickListener(context);
            setNotificationPanel(context);
        }
    }

    private void setDataAndSetOnClickListener(Context context) {

        Intent junkCleanerIntent = new Intent(context, JunkCleanerActivity.class);
        // The intent_id extra (3 junk, 2 cache, 1 booster) tells the opened screen which panel
        // entry launched it.
        junkCleanerIntent.putExtra(context.getString(R.string.intent_id), 3);
        // A receiver context has no task, so NEW_TASK is needed to start an activity; CLEAR_TASK
        // makes the target the root of a fresh task.
        junkCleanerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        junkCleanerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // All three PendingIntents share request code 0, yet stay separate because their target
        // classes differ; FLAG_UPDATE_CURRENT refreshes the extras each time the panel is rebuilt.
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

        bigView.setOnClickPendingIntent(R.id.llJunkCleaner, junkCleanPendingIntent);
        bigView.setOnClickPendingIntent(R.id.llCacheCleaner, cacheActivityPendingIntent);
        bigView.setOnClickPendingIntent(R.id.llPowerBooster, powerBoosterPendingIntent);
    }

    public void setNotificationPanel(Context context) {
        // No content text is set; the custom view supplies the visible content, and setSound(null)
        // keeps the post silent on pre-Android 8 devices.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(context.getString(R.string.app_name))

                .setSmallIcon(R.drawable.ic_notification)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSound(null)
                .setCustomContentView(bigView);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        // Android 8+ drops notifications without a channel; creating an existing channel again
        // does not reset it, so doing it on every post is fine.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelId, context.getString(R.string.scheduled_notification), importance);
            mChannel.setDescription(context.getString(R.string.scheduled_notification));
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.BLUE);
            mChannel.enableVibration(true);
            mChannel.setShowBadge(true);

            mNotificationManager.createNotificationChannel(mChannel);
        }

        // Id 0 replaces this app's previous id-0 notification, including the panel from
        // NotificationReceiver and AlarmReceiver's boost notice.
        mNotificationManager.notify(0, mBuilder.build());
    }
}

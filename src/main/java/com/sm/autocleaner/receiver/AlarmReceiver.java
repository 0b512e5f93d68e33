/*
 * On every broadcast it receives, stops the background processes of other apps' running services,
 * either all that pass the name filter or only the white-listed ones, and posts a "boost memory"
 * notification when the activation timer preference is on. After boot it also starts TimerService.
 * runCleanupCheck does the killing before the notification; the white list is read from
 * SelectedAppDb.
 */
package com.sm.autocleaner.receiver;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.sm.autocleaner.R;
import com.sm.autocleaner.activity.MainActivity;
import com.sm.autocleaner.datalayers.model.InstalledAllAppsModel;
import com.sm.autocleaner.datalayers.storage.AppPref;
import com.sm.autocleaner.datalayers.storage.SelectedAppDb;
import com.sm.autocleaner.service.TimerService;

import java.util.List;

public class AlarmReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {

        // Runs for every action, boot included, before the service start below.
        runCleanupCheck(context);

        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            Intent serviceIntent = new Intent(context, TimerService.class);
            // A service started with startForegroundService on Android 8+ must call
            // startForeground soon after or the system stops it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(serviceIntent);
            } else {
                context.startService(serviceIntent);
            }
        }
    }

    public   void showBoostNotification(Context context) {

        // A fixed channel separate from the panel's package-based channel, but the notify id below
        // is the same 0, so the boost notice replaces the panel.
        String channelId = "0083389";

        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP removes activities above an existing MainActivity, so tapping returns to it
        // instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.boost_memory_successfull))
                .setSmallIcon(R.drawable.ic_notification)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                 .setContentIntent(pendingIntent)
                .setSound(null);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelId, context.getString(R.string.scheduled_notification), importance);
            mChannel.setDescription(context.getString(R.string.scheduled_notification));
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.BLUE);
            mChannel.enableVibration(true);
            mChannel.setShowBadge(true);

            mNotificationManager.createNotificationChannel(mChannel);
        }


        mNotificationManager.notify(0, builder.build());
    }


    private void runCleanupCheck(Context context) {
        killBackgroundServices(context);
        AppPref mPrefs = AppPref.getInstance(context);
        // Defaults to false, so with the preference unset only the killing runs and no
        // notification appears.
        boolean isActivationTimerSet = mPrefs.getValue("IS_ACTIVATION_TIMER_SELECTED", false);
        if (isActivationTimerSet)
            showBoostNotification(context);

    }

    /* Kills the background processes of every running service that does not
        belong to this app, a launcher or a UI package. */
    private void killBackgroundServices(Context context) {


        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE puts no cap on how many running services are returned.
        List<ActivityManager.RunningServiceInfo> serviceInfos = mActivityManager.getRunningServices(Integer.MAX_VALUE);

        for (ActivityManager.RunningServiceInfo serviceInfo : serviceInfos) {

            String mainProcessName = serviceInfo.service.getPackageName();

            // Plain substring tests: a package such as "com.example.guide" contains "ui" and is
            // skipped, as is any package whose name contains this app's package name.
            if (mainProcessName.contains("ui")
                    || mainProcessName.contains("launcher")
                    || mainProcessName.contains(context.getPackageName()))
                continue;


            if (AppPref.getInstance(context).getValue("IS_WHITE_LIST_SELECTED", false)) {
                // Loaded again for every service; an empty list means this service's package is
                // left alone.
                List<InstalledAllAppsModel> selectedApps = getSelectedApps(context);

                if (!selectedApps.isEmpty()) {
                    for (int i = 0; i < selectedApps.size(); i++) {
                        // Case-insensitive match with no break, so a package listed twice is asked
                        // to stop twice.
                        if (mainProcessName.equalsIgnoreCase(selectedApps.get(i).getPackageName())) {
                            mActivityManager.killBackgroundProcesses(serviceInfo.service.getPackageName());
                        }
                    }
                }
                // With the white list on, only the selected apps above are stopped.
                continue;
            }


            // Runs for every service past the filter while the white list is off.
            mActivityManager.killBackgroundProcesses(serviceInfo.service.getPackageName());
        }
    }

    /**
     * Returns every row of SelectedAppDb, the apps the white list mode targets.
     */
    public List<InstalledAllAppsModel> getSelectedApps(Context context) {
        return SelectedAppDb.getInstance(context).getAllDataSelectedApps();
    }

}

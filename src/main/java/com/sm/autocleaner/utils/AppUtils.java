/*
 * Holds static helpers shared by the app's screens and services: intent extra keys for the result
 * screen, checks of network, install source and accessibility service state, intents for app
 * settings, the store page and sharing, and posting a notification. Only init writes state,
 * copying screen size into AppConstants.
 */
package com.sm.autocleaner.utils;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import androidx.core.app.NotificationCompat;

import com.sm.autocleaner.R;
import com.sm.autocleaner.application.BaseApplication;
import com.sm.autocleaner.service.CleanerAccessibilityService;

public class AppUtils {
    /**
     * Extra key of a result's type (1 boost, 2 cache, 3 junk, 5 empty folder).
     */
    public static final String EXTRA_RESULT_TYPE = "resultType";
    /**
     * Extra key of a result's value (a size or a count as text).
     */
    public static final String EXTRA_RESULT_VALUE = "resultValue";
    /**
     * Sent by the accessibility service when it is done with one app.
     */
    public static final String ACTION_NEXT_APP = "com.sm.autocleaner.ACTION_NEXT_APP";

    /**
     * Copies the display's pixel width and height into AppConstants for other code to read.
     */
    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        AppConstants.screenWidth = metrics.widthPixels;
        AppConstants.screenHeight = metrics.heightPixels;
    }

    public static boolean isNetworkAvailable(Context context) {
        // The application context is cast to BaseApplication, so this throws ClassCastException if
        // the app's Application class is any other type.
        return ((BaseApplication) context.getApplicationContext()).isNetworkAvailable();
    }

    public static boolean isFromPlayStore(Context context) {
        // getInstallerPackageName can return null, for example for sideloaded installs; comparing
        // from the literal then gives false instead of throwing.
        return "com.android.vending".equals(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
    }

    /**
     * True when accessibility is on and this app's CleanerAccessibilityService is among the
     * enabled services.
     */
    public static boolean isAccessibilityEnabled(Context context) {
        // A missing setting reads as 0, so a device that never turned accessibility on returns
        // false here.
        if (Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0) != 1) {
            return false;
        }
        // The setting is a list of flattened component names; it is null when no service has been
        // enabled.
        String services = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        String service = new ComponentName(context, CleanerAccessibilityService.class).flattenToString();
        // A case-insensitive substring test of the component's flattened name against that list.
        return services != null && services.toLowerCase().contains(service.toLowerCase());
    }

    /**
     * False: the service looks the buttons up by view id before trying their labels.
     */
    public static boolean useViewIds() {
        return false;
    }

    public static void openAppSettings(Activity activity) {
        activity.startActivity(appSettingsIntent(activity));
    }

    public static void openAppSettings(Activity activity, int requestCode) {
        activity.startActivityForResult(appSettingsIntent(activity), requestCode);
    }

    private static Intent appSettingsIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
    }

    /**
     * Opens this app's store page, in the store app when there is one, else in the browser.
     */
    public static void openPlayStore(Context context) {
        String packageName = context.getPackageName();
        try {
            // FLAG_ACTIVITY_NEW_TASK is required because the context may be a service or the
            // application rather than an activity.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // Reached only when no app handles the market scheme; the same page then opens as a
            // web address.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl(packageName)))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    private static String storeUrl(String packageName) {
        return "https://play.google.com/store/apps/details?id=" + packageName;
    }

    public static void shareApp(Context context, String message) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, message + storeUrl(context.getPackageName()));
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.app_name)));
    }

    public static void showNotification(Context context, String channelId, int notificationId, String title,
                                        String description, Intent intent) {
        // The notification id is also the request code, and FLAG_UPDATE_CURRENT replaces the
        // extras of an earlier pending intent with the same id. FLAG_IMMUTABLE keeps other apps
        // from changing the intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8.0; creating one whose id already exists is allowed
        // and does not reset the importance the user chose.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channelId,
                    context.getString(R.string.scheduled_notification), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // A second call with the same id updates the shown notification instead of adding one;
        // auto-cancel removes it when tapped.
        manager.notify(notificationId, new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(description)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());
    }
}

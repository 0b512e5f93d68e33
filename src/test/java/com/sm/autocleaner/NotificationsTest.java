/*
 * Robolectric tests for the notification and shortcut paths. MainActivity starts
 * NotificationService, which posts a panel whose buttons open the three cleaners with their
 * intent_id; offline, the panel waits for a connectivity broadcast. Push messages post a
 * notification that opens the splash, but only when they carry a notification part and the
 * remove-ads preference is off. The first MainActivity start with storage granted pins one "Boost"
 * shortcut. ShortcutActivity counts cache files under AppConstants.androidDataPath and passes the
 * count to DoneActivity, or only shows a toast when permissions are missing.
 */
package com.sm.autocleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.google.firebase.messaging.RemoteMessage;
import com.sm.autocleaner.activity.CacheCleanerActivity;
import com.sm.autocleaner.activity.DoneActivity;
import com.sm.autocleaner.activity.JunkCleanerActivity;
import com.sm.autocleaner.activity.MainActivity;
import com.sm.autocleaner.activity.PowerBoosterActivity;
import com.sm.autocleaner.activity.ShortcutActivity;
import com.sm.autocleaner.activity.SplashActivity;
import com.sm.autocleaner.datalayers.storage.AppPref;
import com.sm.autocleaner.notification.push.service.FCMIntentService;
import com.sm.autocleaner.notification.service.NotificationService;
import com.sm.autocleaner.utils.AppConstants;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    /**
     * Holds the notification service, read through its shadow in every test.
     */
    private NotificationManager notifications;

    @Before
    public void setUp() {
        notifications = (NotificationManager) Device.app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The screen and intent_id that a tap on one of the panel's buttons opens.
     */
    private static String tapPanel(Notification panel, int buttonId) {
        // A throwaway parent is needed because RemoteViews must be inflated before its buttons can
        // be clicked.
        FrameLayout parent = new FrameLayout(Device.app());
        View shown = panel.contentView.apply(Device.app(), parent);
        shown.findViewById(buttonId).performClick();
        Intent opened = shadowOf(Device.app()).getNextStartedActivity();
        // The class name and id are joined into one string so one assertEquals checks both; a
        // missing extra reads as 0.
        return opened.getComponent().getClassName() + " " + opened.getIntExtra(Device.app().getString(R.string.intent_id), 0);
    }

    @Test
    public void mainStartsTheServiceWhichPostsTheShortcutPanel() {
        Device.phone();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent start = shadowOf(main).getNextStartedService();
        assertEquals(NotificationService.class.getName(), start.getComponent().getClassName());

        Robolectric.buildService(NotificationService.class, start).create().startCommand(0, 1);
        // The panel is looked up by notification id 0.
        Notification panel = shadowOf(notifications).getNotification(0);
        assertEquals(R.layout.layout_notification_pannel, panel.contentView.getLayoutId());
        // Junk, cache and power booster buttons pass ids 3, 2 and 1 respectively.
        assertEquals(JunkCleanerActivity.class.getName() + " 3", tapPanel(panel, R.id.llJunkCleaner));
        assertEquals(CacheCleanerActivity.class.getName() + " 2", tapPanel(panel, R.id.llCacheCleaner));
        assertEquals(PowerBoosterActivity.class.getName() + " 1", tapPanel(panel, R.id.llPowerBooster));
    }

    @Test
    public void offlineThePanelWaitsForTheNetwork() {
        Device.offline();
        // With no active network the service must post nothing yet.
        Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        assertEquals(0, shadowOf(notifications).size());

        ConnectivityManager connectivity = (ConnectivityManager) Device.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected, available Wi-Fi network; the broadcast and idle let the waiting receiver
        // run and post the panel.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, true));
        Device.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Device.idle(10);
        assertEquals(R.layout.layout_notification_pannel, shadowOf(notifications).getNotification(0).contentView.getLayoutId());
    }

    /**
     * The "gcm.n.e" flag and body make RemoteMessage report a notification part; without them it
     * carries only the "description" data.
     */
    private static RemoteMessage message(boolean withNotification) {
        Bundle bundle = new Bundle();
        bundle.putString("description", "Your phone needs a clean");
        if (withNotification) {
            bundle.putString("gcm.n.e", "1");
            bundle.putString("gcm.notification.body", "Clean now");
        }
        return new RemoteMessage(bundle);
    }

    @Test
    public void pushMessagesPostANotificationThatOpensTheSplash() {
        FCMIntentService service = Robolectric.buildService(FCMIntentService.class).create().get();
        // A data-only message must post nothing.
        service.onMessageReceived(message(false));
        assertEquals(0, shadowOf(notifications).size());

        service.onMessageReceived(message(true));
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        // The notification body becomes the title, and the data "description" becomes the text.
        assertEquals("Clean now", shadowOf(posted).getContentTitle().toString());
        assertEquals("Your phone needs a clean", shadowOf(posted).getContentText().toString());
        assertEquals(SplashActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());

        // Clearing first makes the count start from zero, so setting remove-ads must keep the same
        // message from posting again.
        notifications.cancelAll();
        AppPref.getInstance(service).setValue("REMOVE_ADS_KEY", true);
        service.onMessageReceived(message(true));
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void firstStartWithPermissionsPinsTheBoostShortcut() {
        Device.offline();
        Device.grantStorage();
        Device.phone();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<ShortcutInfo> pinned = main.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("Boost", pinned.get(0).getShortLabel().toString());
        assertEquals(ShortcutActivity.class.getName(), pinned.get(0).getIntent().getComponent().getClassName());
        // A second launch must not pin another shortcut, so the count stays 1.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, main.getSystemService(ShortcutManager.class).getPinnedShortcuts().size());
    }

    /**
     * Writes a zero-filled file of the given size, creating its folders first.
     */
    private void cacheFile(String path, int bytes) throws IOException {
        File file = new File(AppConstants.androidDataPath, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void shortcutCountsCacheFilesThenShowsDone() throws IOException {
        // Points the static data path into the temporary folder, so the scan sees only the files
        // below.
        AppConstants.androidDataPath = storage.getRoot() + "/Android/data";
        // Three files lie under cache folders, one of them nested, while 4.dat lies under files;
        // the expected count is 3, so only cache files count.
        cacheFile("com.example.a/cache/1.tmp", 10);
        cacheFile("com.example.a/cache/img/2.tmp", 10);
        cacheFile("com.example.b/cache/3.tmp", 10);
        cacheFile("com.example.b/files/4.dat", 10);
        // An entry that is neither a file nor a folder that can be listed.
        Files.createSymbolicLink(new File(AppConstants.androidDataPath, "com.example.b/cache/null").toPath(), Paths.get("/dev/null"));
        Device.grantStorage();
        ShortcutActivity shortcut = Robolectric.buildActivity(ShortcutActivity.class).setup().get();
        // The scan and the move to DoneActivity finish within two seconds of looper time.
        Device.idle(2000);
        Intent done = shadowOf(shortcut).getNextStartedActivity();
        assertEquals(DoneActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(3, done.getIntExtra(AppConstants.countKey, 0));
        DoneActivity screen = Robolectric.buildActivity(DoneActivity.class, done).setup().get();
        // DoneActivity must put the count, 3, right before its detected message.
        assertTrue(Device.text(screen, R.id.tvAppClear).startsWith("3" + screen.getString(R.string.done_detected_message)));
    }

    @Test
    public void shortcutWithoutPermissionsOnlyTellsSo() {
        // Without storage permission, the shortcut shows the enable-permission toast and starts no
        // screen.
        ShortcutActivity shortcut = Robolectric.buildActivity(ShortcutActivity.class).setup().get();
        Device.idle(2000);
        assertEquals(shortcut.getString(R.string.enable_permission), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(shortcut).getNextStartedActivity());
    }
}

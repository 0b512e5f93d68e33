/*
 * Drives the cache cleaner against storage stats registered per package and scripted Settings
 * screens. CacheCleanerActivity sums and lists the apps that have cache. On Clean it opens each
 * app's details screen in turn, while the test feeds CleanerAccessibilityService the accessibility
 * events Settings would send. Each clearCacheOnScreen call finishes one app. After that the
 * activity's next started intent is either the following app or, after the last one, the result
 * screen. Overlay and accessibility permissions are granted or withheld per test, so the same
 * Clean tap either starts a run or shows a permission dialog.
 */
package com.sm.autocleaner;

import static com.sm.autocleaner.SettingsScreens.BUTTON;
import static com.sm.autocleaner.SettingsScreens.DETAILS;
import static com.sm.autocleaner.SettingsScreens.SUB_SETTINGS;
import static com.sm.autocleaner.SettingsScreens.TEXT;
import static com.sm.autocleaner.SettingsScreens.node;
import static com.sm.autocleaner.SettingsScreens.screen;
import static com.sm.autocleaner.SettingsScreens.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;

import androidx.recyclerview.widget.RecyclerView;

import com.sm.autocleaner.activity.CacheCleanerActivity;
import com.sm.autocleaner.activity.ResultActivity;
import com.sm.autocleaner.datalayers.storage.AppPref;
import com.sm.autocleaner.service.CleanerAccessibilityService;
import com.sm.autocleaner.service.FloatingViewService;
import com.sm.autocleaner.utils.AppConstants;
import com.sm.autocleaner.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowStorageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.util.Collections;

/**
 * SettingsScreens is loaded as a shadow, and its static builders make the windows and nodes passed
 * to the service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SettingsScreens.class)
public class CacheCleanerTest {
    /**
     * Set by openCleaner and read by the test after it.
     */
    private CacheCleanerActivity cleaner;

    @Before
    public void setUp() {
        Device.offline();
        // A phone's primary, emulated storage, which has no file system UUID.
        shadowOf((StorageManager) Device.app().getSystemService(Context.STORAGE_SERVICE)).addStorageVolume(
                new StorageVolumeBuilder("internal", Environment.getDataDirectory(), "Internal", Process.myUserHandle(), "mounted")
                        .setIsPrimary(true).setIsEmulated(true).setFsUuid(null).build());
    }

    /**
     * Installs a user app and registers its cache size under StorageManager.UUID_DEFAULT for the
     * current user.
     */
    private static void appWithCache(String packageName, String label, long cacheBytes) {
        Device.installApp(packageName, label, 0, true, false);
        StorageStats stats = new StorageStats();
        stats.cacheBytes = cacheBytes;
        shadowOf((StorageStatsManager) Device.app().getSystemService(Context.STORAGE_STATS_SERVICE))
                .addStorageStats(StorageManager.UUID_DEFAULT, packageName, Process.myUserHandle(), stats);
    }

    /**
     * The title is filled once sizes are loaded, so a non-empty title marks the list as ready.
     */
    private RecyclerView openCleaner() {
        cleaner = Robolectric.buildActivity(CacheCleanerActivity.class).setup().get();
        Device.waitFor(() -> Device.text(cleaner, R.id.tvTitle).length() > 0);
        return cleaner.findViewById(R.id.rvJunkCleaner);
    }

    /**
     * Settings clears the app's cache: its details screen, then its storage screen.
     */
    private static void clearCacheOnScreen(CleanerAccessibilityService service) {
        // The Storage node carries the android:id/title view id. A bare Storage text is not
        // followed, as a later test shows.
        service.onAccessibilityEvent(window(DETAILS, screen(node(TEXT, "android:id/title", "Storage", true))));
        service.onAccessibilityEvent(window(SUB_SETTINGS, screen(node(BUTTON, "com.android.settings:id/button2", "Clear cache", true))));
        // Advances the clock 1100 ms, so the service's delayed next step runs before the test
        // reads the next started activity.
        Device.idle(1100);
    }

    @Test
    public void cleanWalksEachAppWithCacheThenShowsTheResult() {
        // Beta (51200 B, 50 KB) and Alpha (30720 B, 30 KB) count. Gamma's 1000 B is expected to
        // stay out of both the total and the list.
        appWithCache("com.example.alpha", "Alpha", 30720);
        appWithCache("com.example.beta", "Beta", 51200);
        appWithCache("com.example.gamma", "Gamma", 1000);
        Device.grantOverlayAndAccessibility();
        CleanerAccessibilityService service = Robolectric.setupService(CleanerAccessibilityService.class);
        service.onServiceConnected();
        RecyclerView list = openCleaner();
        // 30720 + 51200 = 81920 B, and 81920 / 1024 = 80 KB, shown with two decimals.
        assertEquals("80.00 KB", Device.text(cleaner, R.id.tvTitle));
        assertEquals(2, list.getAdapter().getItemCount());

        Device.tap(cleaner.findViewById(R.id.tvClean));
        // The saved queue puts the largest first, and every package is followed by a comma, the
        // last included.
        assertEquals("com.example.beta,com.example.alpha,", AppPref.getInstance(cleaner).getValue(cleaner.getString(R.string.pref_app_seleted), ""));
        // The run opens beta's details first, matching the saved order.
        assertEquals("package:com.example.beta", shadowOf(cleaner).getNextStartedActivity().getDataString());
        clearCacheOnScreen(service);
        assertEquals("package:com.example.alpha", shadowOf(cleaner).getNextStartedActivity().getDataString());
        clearCacheOnScreen(service);
        // After the second app the storage flow flag is cleared.
        assertFalse(CleanerAccessibilityService.storageFlowActive);
        // Gives the activity time to open the result screen.
        Device.idle(1000);

        Intent result = shadowOf(cleaner).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // Result type 2, with the same 80.00 KB total and a count of two apps.
        assertEquals(2, result.getIntExtra(AppUtils.EXTRA_RESULT_TYPE, 0));
        assertEquals("80.00 KB", result.getStringExtra(AppUtils.EXTRA_RESULT_VALUE));
        assertEquals(2, result.getIntExtra(AppConstants.countKey, 0));
    }

    @Test
    public void anAppWhoseDetailsShowNoStorageRowIsGivenUp() {
        appWithCache("com.example.alpha", "Alpha", 30720);
        appWithCache("com.example.beta", "Beta", 51200);
        Device.grantOverlayAndAccessibility();
        CleanerAccessibilityService service = Robolectric.setupService(CleanerAccessibilityService.class);
        service.onServiceConnected();
        openCleaner();
        Device.tap(cleaner.findViewById(R.id.tvClean));
        assertEquals("package:com.example.beta", shadowOf(cleaner).getNextStartedActivity().getDataString());
        // Only a "Storage" text without a view id, which is no row title.
        service.onAccessibilityEvent(window(DETAILS, screen(node(TEXT, null, "Storage", true))));
        // With no usable Storage row the wait runs out, and the run moves on to alpha instead of
        // stalling.
        Device.idle(1100);
        assertEquals("package:com.example.alpha", shadowOf(cleaner).getNextStartedActivity().getDataString());
    }

    @Test
    public void aFirstVolumeWithACardIdStillMeasures() {
        ShadowStorageManager storage = shadowOf((StorageManager) Device.app().getSystemService(Context.STORAGE_SERVICE));
        // Only a removable card volume with a UUID remains. The stats registered under
        // UUID_DEFAULT must still show as 30 KB.
        storage.resetStorageVolumeList();
        storage.addStorageVolume(new StorageVolumeBuilder("card", Environment.getExternalStorageDirectory(), "Card",
                Process.myUserHandle(), "mounted").setFsUuid("1234-ABCD").build());
        appWithCache("com.example.alpha", "Alpha", 30720);
        openCleaner();
        assertEquals("30.00 KB", Device.text(cleaner, R.id.tvTitle));
    }

    @Test
    public void backDuringARunLeavesTheNextRunWhole() {
        appWithCache("com.example.alpha", "Alpha", 30720);
        appWithCache("com.example.beta", "Beta", 51200);
        Device.grantOverlayAndAccessibility();
        CleanerAccessibilityService service = Robolectric.setupService(CleanerAccessibilityService.class);
        service.onServiceConnected();
        ActivityController<CacheCleanerActivity> first = Robolectric.buildActivity(CacheCleanerActivity.class).setup();
        Device.waitFor(() -> Device.text(first.get(), R.id.tvTitle).length() > 0);
        Device.tap(first.get().findViewById(R.id.tvClean));
        // The run's floating view is up when the user goes back.
        ActivityManager.RunningServiceInfo floating = new ActivityManager.RunningServiceInfo();
        // The activity manager reports FloatingViewService as running at the moment back is
        // pressed.
        floating.service = new ComponentName(Device.app(), FloatingViewService.class);
        ShadowActivityManager activityManager = shadowOf((ActivityManager) Device.app().getSystemService(Context.ACTIVITY_SERVICE));
        activityManager.setServices(Collections.singletonList(floating));
        Device.tap(first.get().findViewById(R.id.ivBack));
        first.destroy();
        // Cleared, so the second run starts with no floating service reported.
        activityManager.setServices(Collections.emptyList());

        // A fresh run must still walk both apps and report two. Nothing left by the abandoned run
        // may shorten or block it.
        openCleaner();
        Device.tap(cleaner.findViewById(R.id.tvClean));
        clearCacheOnScreen(service);
        clearCacheOnScreen(service);
        Device.idle(1000);
        Intent result = shadowOf(cleaner).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(2, result.getIntExtra(AppConstants.countKey, 0));
    }

    @Test
    public void cleanAsksForEachMissingPermission() {
        appWithCache("com.example.alpha", "Alpha", 30720);
        openCleaner();
        // Neither permission is granted here, so Clean first asks to draw over other apps.
        Device.tap(cleaner.findViewById(R.id.tvClean));
        Dialog overlay = ShadowDialog.getLatestDialog();
        assertEquals(cleaner.getString(R.string.draw_over_other_permission_text), Device.text(overlay.getWindow().getDecorView(), R.id.permissionDialogMsg));

        // With the overlay granted, the next tap moves on to the accessibility request.
        ShadowSettings.setCanDrawOverlays(true);
        Device.tap(cleaner.findViewById(R.id.tvClean));
        Dialog accessibility = ShadowDialog.getLatestDialog();
        assertEquals(cleaner.getString(R.string.accessibility_permission_text), Device.text(accessibility.getWindow().getDecorView(), R.id.permissionDialogMsg));
        accessibility.findViewById(R.id.tvOk).performClick();
        // Ok sends the user to the system accessibility settings.
        assertEquals(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(cleaner).getNextStartedActivity().getAction());
    }

    @Test
    public void nothingToCleanShowsItsToast() {
        appWithCache("com.example.gamma", "Gamma", 1000);
        openCleaner();
        // Gamma's 1000 B is not counted, so the total is zero and Clean only shows the toast.
        assertEquals("0.00 B", Device.text(cleaner, R.id.tvTitle));
        Device.tap(cleaner.findViewById(R.id.tvClean));
        assertEquals(cleaner.getString(R.string.no_cache_found), ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Drives the app manager screen and the AppListManager queries against a package list that setUp
 * fills before each test. Screen tests build AppManagerActivity and wait until each tab's
 * RecyclerView adapter reaches an expected row count. They pause for layout before reading rows
 * through view holders. The details flow runs from a row's disable button through a confirm dialog
 * to an activity started for a result. Feeding a result back makes the list load again from the
 * package list as it is then. List tests call AppListManager directly and compare the app names in
 * order.
 */
package com.sm.autocleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sm.autocleaner.activity.AppManagerActivity;
import com.sm.autocleaner.datalayers.model.AppData;
import com.sm.autocleaner.datalayers.model.AppListManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    @Before
    public void setUp() {
        // Four apps: two without flags and two with FLAG_SYSTEM. The last, with both boolean
        // arguments false, is the one the system tab lists under its disabled header.
        Device.offline();
        Device.installApp("com.example.zed", "zed", 0, true, true);
        Device.installApp("com.example.alpha", "Alpha", 0, true, false);
        Device.installApp("com.example.calc", "Calculator", ApplicationInfo.FLAG_SYSTEM, true, true);
        Device.installApp("com.example.old", "Old system", ApplicationInfo.FLAG_SYSTEM, false, false);
    }

    /**
     * Keeps list order, so one assertEquals on the list's toString checks both membership and
     * order.
     */
    private static List<String> names(List<AppData> apps) {
        List<String> names = new ArrayList<>();
        for (AppData app : apps) {
            names.add(app.getAppName());
        }
        return names;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row not yet laid out, so callers idle
     * after the adapter fills.
     */
    private static String row(RecyclerView list, int position, int id) {
        return Device.text(list.findViewHolderForAdapterPosition(position).itemView, id);
    }

    @Test
    public void tabsListInstalledAndSystemAppsAndARowOpensItsDetails() {
        AppManagerActivity manager = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        TabLayout tabs = manager.findViewById(R.id.tlAppManager);
        assertEquals("Installed", tabs.getTabAt(0).getText().toString());
        assertEquals("System", tabs.getTabAt(1).getText().toString());
        ViewPager pager = manager.findViewById(R.id.pagerAppManager);
        RecyclerView installed = pager.getChildAt(0).findViewById(R.id.rvAppList);
        RecyclerView system = pager.getChildAt(1).findViewById(R.id.rvAppList);
        // Both adapters fill asynchronously. The installed tab is ready at two rows, while for the
        // system tab the test only waits for the adapter to exist.
        Device.waitFor(() -> installed.getAdapter().getItemCount() == 2 && system.getAdapter() != null);
        Device.idle(100);
        // Alpha comes before zed, so zed is row 1, the row clicked below.
        assertEquals("Alpha", row(installed, 0, R.id.tvAppName));
        assertEquals("com.example.zed", row(installed, 1, R.id.tvAppPackage));
        // Four rows: a header, Calculator, a header, Old system. The headers are bare TextViews,
        // hence the cast of the whole item view.
        assertEquals(4, system.getAdapter().getItemCount());
        assertEquals("Enabled apps", ((TextView) system.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        assertEquals("Calculator", row(system, 1, R.id.tvAppName));
        assertEquals("Disabled apps", ((TextView) system.findViewHolderForAdapterPosition(2).itemView).getText().toString());
        assertEquals("Old system", row(system, 3, R.id.tvAppName));

        // The disable button asks first. No activity starts until Ok is clicked.
        installed.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvDisable).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(manager.getString(R.string.enable_disable_message), Device.text(ask.getWindow().getDecorView(), R.id.permissionDialogMsg));
        ask.findViewById(R.id.tvOk).performClick();
        // The details screen is started for a result, and its data URI names the clicked row's
        // package.
        ShadowActivity.IntentForResult details = shadowOf(manager).getNextStartedActivityForResult();
        assertEquals("package:com.example.zed", details.intent.getDataString());

        // The user disabled nothing but came back: the list loads again.
        Device.installApp("com.example.beta", "beta", 0, true, false);
        // beta is installed before the result arrives, so reaching three rows shows the list was
        // loaded again on return rather than kept.
        shadowOf(manager).receiveResult(details.intent, Activity.RESULT_OK, new Intent());
        Device.waitFor(() -> installed.getAdapter().getItemCount() == 3);

        // The back arrow finishes the activity.
        Device.tap(manager.findViewById(R.id.ivBack));
        assertTrue(manager.isFinishing());
    }

    @Test
    public void anAppUninstalledFromItsDetailsLeavesTheList() {
        AppManagerActivity manager = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        RecyclerView installed = ((ViewPager) manager.findViewById(R.id.pagerAppManager)).getChildAt(0).findViewById(R.id.rvAppList);
        Device.waitFor(() -> installed.getAdapter().getItemCount() == 2);
        Device.idle(100);
        installed.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvDisable).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        ShadowActivity.IntentForResult details = shadowOf(manager).getNextStartedActivityForResult();

        // Removing zed from the package manager before the result comes back leaves the reloaded
        // list one row shorter.
        shadowOf(manager.getPackageManager()).deletePackage("com.example.zed");
        shadowOf(manager).receiveResult(details.intent, Activity.RESULT_OK, new Intent());
        Device.waitFor(() -> installed.getAdapter().getItemCount() == 1);
        Device.idle(100);
        assertEquals("Alpha", row(installed, 0, R.id.tvAppName));
    }

    @Test
    public void leavingWhileTheSystemAppsLoadEndsQuietly() {
        List<Runnable> loads = new ArrayList<>();
        // AsyncTask work is collected instead of run, so the loads can run after the activity is
        // gone.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        ActivityController<AppManagerActivity> controller = Robolectric.buildActivity(AppManagerActivity.class).setup();
        controller.pause().stop().destroy();
        // The held loads run after destroy. The test has no asserts and passes as long as nothing
        // throws.
        loads.forEach(Runnable::run);
        Device.idle(100);
    }

    @Test
    public void appsWithTwoLauncherEntriesAreListedOnce() {
        // Two system apps with two launcher entries each, listed A, B, A, B.
        for (int i = 0; i < 2; i++) {
            Device.installApp("com.example.sysa", "Sys A", ApplicationInfo.FLAG_SYSTEM, true, true);
            Device.installApp("com.example.sysb", "Sys B", ApplicationInfo.FLAG_SYSTEM, true, true);
        }
        AppListManager manager = new AppListManager(Device.app());
        // Each package is expected once despite having two entries.
        assertEquals("[Calculator, Sys A, Sys B]", names(manager.getSystemEnabledApps()).toString());
        // This list takes system apps too. Alpha and Old system, installed with the fifth argument
        // false, are left out.
        assertEquals("[Calculator, Sys A, Sys B, zed]", names(manager.getUserInstalledUnStoppedApps()).toString());
    }

    @Test
    public void listFiltersFollowTheAppFlags() {
        // Each extra app tests one rule: an updated system app, a persistent app, a stopped app,
        // the Play Store package, and an app carrying this app's own name.
        Device.installApp("com.example.updated", "Updated", ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP, true, false);
        Device.installApp("com.example.persistent", "Persistent", ApplicationInfo.FLAG_PERSISTENT, true, false);
        Device.installApp("com.example.stopped", "Stopped", ApplicationInfo.FLAG_STOPPED, true, true);
        Device.installApp("com.android.vending", "Store", 0, true, true);
        Device.installApp("com.example.twin", Device.app().getString(R.string.app_name), 0, true, true);
        AppListManager manager = new AppListManager(Device.app());

        // No FLAG_SYSTEM app, updated or not, and not the app named like this one. Persistent,
        // stopped and store apps stay.
        assertEquals("[Alpha, Persistent, Stopped, Store, zed]", names(manager.getUserInstalledAppsOnly()).toString());
        // Drops the persistent app and the plain system apps, but keeps the updated system app and
        // the store.
        assertEquals("[Alpha, Stopped, Store, Updated, zed]", names(manager.getAllApps()).toString());
        // Only the app installed with the fourth argument false.
        assertEquals("[Old system]", names(manager.getDisabledApps()).toString());
        assertEquals("[Calculator]", names(manager.getSystemEnabledApps()).toString());
        // Stopped, store and same-named apps, and each app with a false fifth argument, are
        // dropped, leaving Calculator and zed.
        assertEquals("[Calculator, zed]", names(manager.getUserInstalledUnStoppedApps()).toString());
    }
}

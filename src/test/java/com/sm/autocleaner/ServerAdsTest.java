/*
 * Covers the screens that show apps served by the test ad server: the exit screen's grid of up to
 * four apps, its policy row and its exit buttons, the advertisement list, and the status change
 * that sends the main screen on to the demo screen. Each test sets appServer.ads to a JSON reply
 * built by AppServer.adsJson before building a screen, then waits for the server data to reach the
 * views. The stored ads file is deleted before and after each test, so one test's list cannot show
 * up in another.
 */
package com.sm.autocleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sm.autocleaner.activity.AdvertisementActivity;
import com.sm.autocleaner.activity.DemoActivity;
import com.sm.autocleaner.activity.ExitActivity;
import com.sm.autocleaner.activity.MainActivity;
import com.sm.autocleaner.activity.PrivacyPolicyActivity;
import com.sm.autocleaner.datalayers.storage.AppPref;
import com.sm.autocleaner.utils.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ServerAdsTest {
    @Rule
    public AppServer appServer = new AppServer();

    @Before
    public void setUp() {
        // The app keeps the server's ads in its data folder, which a phone always has.
        new File("/data/data/" + Device.app().getPackageName()).mkdirs();
        // Removes any ads file left by an earlier test, so the screen has to load the list from
        // the server.
        FileUtils.deleteFile(Device.app());
        Device.phone();
    }

    @After
    public void tearDown() {
        // Deletes the file this test stored, for the same reason as in setUp.
        FileUtils.deleteFile(Device.app());
    }

    @Test
    public void exitScreenShowsFourDistinctServerAppsAndItsLinks() throws InterruptedException {
        // The arguments are the policy link, the status flag and its text, then name and
        // store-link pairs; five apps are served so that the screen has to pick four.
        appServer.ads = AppServer.adsJson("http://ads.example/privacy", false, "",
                "A", "market://details?id=a", "B", "market://details?id=b", "C", "market://details?id=c",
                "D", "market://details?id=d", "E", "market://details?id=e");
        ActivityController<ExitActivity> controller = Robolectric.buildActivity(ExitActivity.class).setup();
        ExitActivity exit = controller.get();
        // tvAds4 is filled last, so once it has text all four slots are filled; the stored file
        // still contains the fifth app, E.
        Device.waitFor(() -> Device.text(exit, R.id.tvAds4).length() > 0);
        assertTrue(FileUtils.readFile(exit).contains("\"appName\":\"E\""));
        // The app reaches its servers through encrypted tunnels.
        assertEquals("CONNECT", appServer.server.takeRequest().getMethod());

        // A set of the four shown names has size 4 only if no app appears twice.
        Set<String> shown = new HashSet<>();
        for (int id : new int[]{R.id.tvAds1, R.id.tvAds2, R.id.tvAds3, R.id.tvAds4}) {
            shown.add(Device.text(exit, id));
        }
        assertEquals(4, shown.size());
        assertEquals(View.VISIBLE, exit.findViewById(R.id.llHorizontal2).getVisibility());

        // A tap asks first; Yes opens that app's store page.
        String first = Device.text(exit, R.id.tvAds1);
        Device.tap(exit.findViewById(R.id.llAds1));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to open " + first + " in Play Store?", Device.text(ask.getWindow().getDecorView(), R.id.tvAdvDescription));
        ask.findViewById(R.id.tvYes).performClick();
        assertEquals("market://details?id=" + first.toLowerCase(), shadowOf(exit).getNextStartedActivity().getDataString());

        // With ads not removed, the policy row opens the policy screen with the link from the
        // server reply.
        Device.tap(exit.findViewById(R.id.rlPolicy));
        Intent policy = shadowOf(exit).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("http://ads.example/privacy", policy.getStringExtra("url"));

        // No leaves the exit screen and closes it.
        Device.tap(exit.findViewById(R.id.btnNo));
        assertTrue(exit.isFinishing());
    }

    @Test
    public void privacyRowWithAdsRemovedLeavesTheExitScreenAsItIs() {
        // With REMOVE_ADS_KEY set, a tap on the policy row starts nothing and leaves the screen
        // open.
        AppPref.getInstance(Device.app()).setValue("REMOVE_ADS_KEY", true);
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        Device.tap(exit.findViewById(R.id.rlPolicy));
        assertEquals(null, shadowOf(exit).getNextStartedActivity());
        assertFalse(exit.isFinishing());
    }

    @Test
    @SuppressWarnings("removal")
    public void yesOnTheExitScreenClosesTheApp() {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // The current manager is saved so that the finally block can restore it even when the test
        // fails.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allows every permission check, so that only exit is blocked and restoring the
            // manager still works.
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            // Turns System.exit into an exception carrying the status, so the test can see the
            // exit code without the test JVM ending.
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            Device.tap(exit.findViewById(R.id.btnYes));
            // Reached only if the tap returned without calling System.exit.
            throw new AssertionError("the app did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // The screen is already finishing after the blocked exit, so finish is called before
        // System.exit.
        assertTrue(exit.isFinishing());
    }

    @Test
    public void exitScreenWithTwoAppsShowsOneRow() {
        // With two apps, both go in the first row, show different names, and the second row is
        // hidden.
        appServer.ads = AppServer.adsJson("", false, "", "A", "", "B", "");
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        Device.waitFor(() -> Device.text(exit, R.id.tvAds2).length() > 0);
        assertNotEquals(Device.text(exit, R.id.tvAds1), Device.text(exit, R.id.tvAds2));
        assertEquals(View.VISIBLE, exit.findViewById(R.id.llHorizontal1).getVisibility());
        assertEquals(View.GONE, exit.findViewById(R.id.llHorizontal2).getVisibility());
    }

    @Test
    public void advertisementScreenListsTheServerApps() {
        appServer.ads = AppServer.adsJson("", false, "", "A", "market://details?id=a", "B", "market://details?id=b");
        AdvertisementActivity screen = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvAdvertise);
        // The list holds the two served apps; no further assertion follows this wait.
        Device.waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void statusChangeFromTheServerHandsMainOverToDemo() {
        // A true status flag with "Cleaner 2##Install" splits on ## into the demo screen's name
        // and button text.
        appServer.ads = AppServer.adsJson("", true, "Cleaner 2##Install", "A", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Main finishes by itself once the server reply has been handled and the flag stored.
        Device.waitFor(main::isFinishing);
        assertTrue(AppPref.getInstance(main).getValue("isStatusChanged", false));
        Intent next = shadowOf(main).getNextStartedActivity();
        // Other activities may be started before the demo screen, so intents are skipped until one
        // names DemoActivity; intents without a component count as no match.
        while (!DemoActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class, next).setup().get();
        assertEquals("Cleaner 2", Device.text(demo, R.id.tvName));
        assertEquals("Install", Device.text(demo, R.id.tvNavigate));
        // The description "Moved" does not come from the server reply.
        assertEquals("Moved", Device.text(demo, R.id.tvDescription));
    }
}

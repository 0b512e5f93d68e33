/*
 * Robolectric tests for the main dashboard on a phone set up by Device.phone. They check that the
 * figures reach the three slider pages and that the dots follow the current page. They also check
 * that the auto-scroll timer thread ends on pause, that each card and icon opens its screen, and
 * that the storage cleaners ask for permission first. open() fills the shared main field, and
 * click() relies on it, so open() must run before any click.
 */
package com.sm.autocleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sm.autocleaner.activity.AdvertisementActivity;
import com.sm.autocleaner.activity.AppManagerActivity;
import com.sm.autocleaner.activity.CacheCleanerActivity;
import com.sm.autocleaner.activity.ControllerActivity;
import com.sm.autocleaner.activity.EmptyFolderActivity;
import com.sm.autocleaner.activity.ExitActivity;
import com.sm.autocleaner.activity.JunkCleanerActivity;
import com.sm.autocleaner.activity.MainActivity;
import com.sm.autocleaner.activity.PowerBoosterActivity;
import com.sm.autocleaner.activity.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainDashboardTest {
    private MainActivity main;

    @Before
    public void setUp() {
        Device.offline();
        // 31.5 degrees; 3000 of 4000 MB RAM used; 250 of 1000 blocks used.
        Device.phone();
    }

    /**
     * The short idle lets work posted during creation update the views before tests read them.
     */
    private MainActivity open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Device.idle(10);
        return main;
    }

    /**
     * Device.tap resets ButterKnife's debounce, so several clicks in a row each count; the result
     * is whatever SplashLaunchTest.nextScreen reports, null when nothing started.
     */
    private String click(int id) {
        Device.tap(main.findViewById(id));
        return SplashLaunchTest.nextScreen(main);
    }

    @Test
    public void statsReachTheSliderPagesWithTheirDots() {
        open();
        ViewPager pager = main.findViewById(R.id.pagerUpdateView);
        String[] values = new String[3];
        for (int i = 0; i < 3; i++) {
            values[i] = ((TextView) pager.getChildAt(i).findViewById(R.id.tvPercentage)).getText().toString();
        }
        // RAM used is 3000 of 4000 MB, giving 75; 315 tenths of a degree show as 31; 250 of 1000
        // blocks used gives 25.
        assertEquals("75 31 25", String.join(" ", values));
        LinearLayout dots = main.findViewById(R.id.llSliderDots);
        assertEquals(3, dots.getChildCount());

        pager.setCurrentItem(2);
        Device.idle(10);
        // After moving to page 2, only the third dot should carry the active drawable.
        assertEquals(R.drawable.drawable_active_dot, shadowOf(((ImageView) dots.getChildAt(2)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.drawable_non_active_dot, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void autoScrollStopsWhileTheScreenIsAway() throws InterruptedException {
        // Threads alive before the build are left out, so only the dashboard's new java.util.Timer
        // thread (named "Timer-N") is counted.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        List<Thread> timers = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Timer-")) {
                timers.add(thread);
            }
        }
        assertEquals(1, timers.size());
        controller.pause();
        // Pausing must cancel the timer, which lets its thread end within the two-second join.
        timers.get(0).join(2000);
        assertFalse(timers.get(0).isAlive());
    }

    @Test
    public void eachCardOpensItsScreen() {
        Device.grantStorage();
        Device.grantUsageAccess();
        open();
        // Takes off any activity start recorded during setup, so the first click is judged by its
        // own start.
        shadowOf(main).getNextStartedActivity();
        assertEquals(JunkCleanerActivity.class.getName(), click(R.id.cvJunkCleaner));
        assertEquals(CacheCleanerActivity.class.getName(), click(R.id.cvCacheCleaner));
        assertEquals(EmptyFolderActivity.class.getName(), click(R.id.cvEmptyFolder));
        assertEquals(AppManagerActivity.class.getName(), click(R.id.cvAppManager));
        assertEquals(PowerBoosterActivity.class.getName(), click(R.id.ivPowerBooster));
        assertEquals(ControllerActivity.class.getName(), click(R.id.ivSetting));
        assertEquals(SettingActivity.class.getName(), click(R.id.ivMainSetting));
        assertEquals(AdvertisementActivity.class.getName(), click(R.id.ivAppCenter));
        main.onBackPressed();
        assertEquals(ExitActivity.class.getName(), SplashLaunchTest.nextScreen(main));
    }

    @Test
    public void aCleanerWithoutPermissionAsksFirstThenOpens() {
        open();
        // Without storage permission, a click opens nothing and asks for the permission; junk uses
        // request code 1011 and empty folder uses 1010.
        assertEquals(null, click(R.id.cvJunkCleaner));
        assertEquals(1011, shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals(null, click(R.id.cvEmptyFolder));
        assertEquals(1010, shadowOf(main).getLastRequestedPermission().requestCode);

        Device.grantStorage();
        // Grant result 0 is PERMISSION_GRANTED, and code 1010 must lead on to the empty folder
        // screen.
        main.onRequestPermissionsResult(1010, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0});
        assertEquals(EmptyFolderActivity.class.getName(), SplashLaunchTest.nextScreen(main));
    }
}

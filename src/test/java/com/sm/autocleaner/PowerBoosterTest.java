package com.sm.autocleaner;

import static com.sm.autocleaner.SettingsScreens.BUTTON;
import static com.sm.autocleaner.SettingsScreens.DETAILS;
import static com.sm.autocleaner.SettingsScreens.DIALOG;
import static com.sm.autocleaner.SettingsScreens.node;
import static com.sm.autocleaner.SettingsScreens.screen;
import static com.sm.autocleaner.SettingsScreens.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import com.sm.autocleaner.activity.PowerBoosterActivity;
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
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SettingsScreens.class)
public class PowerBoosterTest {
    private CleanerAccessibilityService service;
    private PowerBoosterActivity booster;

    @Before
    public void setUp() {
        Device.offline();
        Device.installApp("com.example.alpha", "Alpha", 0, true, true);
        Device.installApp("com.example.beta", "Beta", 0, true, true);
        Device.grantOverlayAndAccessibility();
        service = Robolectric.setupService(CleanerAccessibilityService.class);
        service.onServiceConnected();
    }

    private RecyclerView openBooster() {
        booster = Robolectric.buildActivity(PowerBoosterActivity.class).setup().get();
        RecyclerView list = booster.findViewById(R.id.rvBooster);
        Device.waitFor(() -> list.getAdapter().getItemCount() == 2);
        return list;
    }

    /**
     * The details screen that the booster opened next, for this package.
     */
    private void assertOpenedDetailsOf(String packageName) {
        Intent details = shadowOf(booster).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + packageName, details.getDataString());
    }

    /**
     * Settings force-stops the app: its details screen, the confirmation dialog, the details
     * screen again.
     */
    private void forceStopOnScreen() {
        service.onAccessibilityEvent(window(DETAILS, screen(node(BUTTON, "com.android.settings:id/force_stop_button", "Force stop", true))));
        service.onAccessibilityEvent(window(DIALOG, screen(node(BUTTON, "android:id/button1", "OK", true))));
        service.onAccessibilityEvent(window(DETAILS, screen(node(BUTTON, "com.android.settings:id/force_stop_button", "Force stop", false))));
        Device.idle(600);
    }

    @Test
    public void boostWalksEachSelectedAppThroughForceStopThenShowsTheResult() {
        RecyclerView list = openBooster();
        Device.tap(booster.findViewById(R.id.cbSelectAll));
        Device.tap(booster.findViewById(R.id.tvBoost));
        assertEquals("com.example.alpha,com.example.beta,", AppPref.getInstance(booster).getValue("appSelected", ""));
        Intent floating = shadowOf(booster).getNextStartedService();
        assertEquals(FloatingViewService.class.getName(), floating.getComponent().getClassName());
        assertOpenedDetailsOf("com.example.alpha");
        assertTrue(CleanerAccessibilityService.forceStopRunning);

        forceStopOnScreen();
        assertOpenedDetailsOf("com.example.beta");
        forceStopOnScreen();
        // One back per app, once its dialog is confirmed.
        assertEquals(2, shadowOf(service).getGlobalActionsPerformed().size());

        Intent result = shadowOf(booster).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, result.getIntExtra(AppUtils.resultTypeKey, 0));
        assertEquals(2, result.getIntExtra(AppConstants.countKey, 0));
        assertEquals("2", result.getStringExtra(AppUtils.appNameKey));
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(booster.isFinishing());
    }
}

/*
 * Drives the power booster end to end under Robolectric: the booster screen lists two installed
 * apps, a boost saves the selection and starts the floating service, and each app's details screen
 * is opened in turn. The accessibility service is fed made-up Settings windows from
 * SettingsScreens, and after each force-stop the next app is opened or the result screen is shown.
 * The static flags CleanerAccessibilityService.forceStopRunning and
 * PowerBoosterActivity.isBoosting are shared between the screen and the service, and the tests
 * read and set them directly. Started activities and services are read from the shadow queues in
 * the order they were started.
 */
package com.sm.autocleaner;

import static com.sm.autocleaner.SettingsScreens.BUTTON;
import static com.sm.autocleaner.SettingsScreens.DETAILS;
import static com.sm.autocleaner.SettingsScreens.DIALOG;
import static com.sm.autocleaner.SettingsScreens.node;
import static com.sm.autocleaner.SettingsScreens.screen;
import static com.sm.autocleaner.SettingsScreens.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.WindowManager;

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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SettingsScreens.class)
public class PowerBoosterTest {
    /**
     * Connected once in setUp; every test sends its made-up Settings windows to this one instance,
     * and its global-action count adds up over the test.
     */
    private CleanerAccessibilityService service;
    /**
     * Set by openBooster and by the second build in the selection test; assertOpenedDetailsOf
     * reads it, so a screen must be built before that helper is called.
     */
    private PowerBoosterActivity booster;

    @Before
    public void setUp() {
        // The Device helpers set up the phone before the service starts: offline, with the two
        // apps the booster is expected to list, and with overlay and accessibility granted.
        Device.offline();
        Device.installApp("com.example.alpha", "Alpha", 0, true, true);
        Device.installApp("com.example.beta", "Beta", 0, true, true);
        Device.grantOverlayAndAccessibility();
        // setupService only runs the ordinary service lifecycle, so onServiceConnected is called
        // by hand to run the service's connection setup before any event arrives.
        service = Robolectric.setupService(CleanerAccessibilityService.class);
        service.onServiceConnected();
    }

    /**
     * Builds the screen fresh and waits for its list to hold exactly the two apps from setUp,
     * because the list is filled after setup returns.
     */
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
        // getNextStartedActivity removes the intent it returns, so consecutive calls check apps in
        // the order the booster opened them.
        Intent details = shadowOf(booster).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + packageName, details.getDataString());
    }

    /**
     * Settings force-stops the app: its details screen, the confirmation dialog, the details
     * screen again.
     */
    private void forceStopOnScreen() {
        // The three windows in the order Settings shows them: the enabled Force stop button, the
        // dialog's OK, then the details screen with the button now disabled, which the service
        // takes as the app being stopped.
        service.onAccessibilityEvent(window(DETAILS, screen(node(BUTTON, "com.android.settings:id/force_stop_button", "Force stop", true))));
        service.onAccessibilityEvent(window(DIALOG, screen(node(BUTTON, "android:id/button1", "OK", true))));
        service.onAccessibilityEvent(window(DETAILS, screen(node(BUTTON, "com.android.settings:id/force_stop_button", "Force stop", false))));
        // Gives the work the service queued 600 ms of idle time to run before the caller checks
        // for the next started activity.
        Device.idle(600);
    }

    /**
     * With both apps selected, the saved list is each package name followed by a comma, and the
     * run counts two apps.
     */
    @Test
    public void boostWalksEachSelectedAppThroughForceStopThenShowsTheResult() {
        RecyclerView list = openBooster();
        Device.tap(booster.findViewById(R.id.cbSelectAll));
        Device.tap(booster.findViewById(R.id.tvBoost));
        assertEquals("com.example.alpha,com.example.beta,", AppPref.getInstance(booster).getValue("appSelected", ""));
        // The floating service is started before the first details screen, so it comes first in
        // the started-service queue.
        Intent floating = shadowOf(booster).getNextStartedService();
        assertEquals(FloatingViewService.class.getName(), floating.getComponent().getClassName());
        assertOpenedDetailsOf("com.example.alpha");
        assertTrue(CleanerAccessibilityService.forceStopRunning);

        forceStopOnScreen();
        // The beta details screen shows up only after alpha's force-stop sequence has finished, so
        // the apps are handled one at a time.
        assertOpenedDetailsOf("com.example.beta");
        forceStopOnScreen();
        // One back per app, once its dialog is confirmed.
        assertEquals(2, shadowOf(service).getGlobalActionsPerformed().size());

        // The result intent is checked with count 2 and value "2", one for each app stopped; the
        // list is then empty and the booster is finishing.
        Intent result = shadowOf(booster).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, result.getIntExtra(AppUtils.EXTRA_RESULT_TYPE, 0));
        assertEquals(2, result.getIntExtra(AppConstants.countKey, 0));
        assertEquals("2", result.getStringExtra(AppUtils.EXTRA_RESULT_VALUE));
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(booster.isFinishing());
    }

    /**
     * A home press stops the floating service but leaves the run going, so the app already being
     * stopped still finishes and the result counts only it.
     */
    @Test
    public void homeDuringTheRunEndsItWithTheResultSoFar() {
        openBooster();
        Device.tap(booster.findViewById(R.id.cbSelectAll));
        Device.tap(booster.findViewById(R.id.tvBoost));
        assertOpenedDetailsOf("com.example.alpha");
        // The "homekey" reason on this system broadcast is what the booster reacts to; ten idle
        // milliseconds let the receiver run.
        booster.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        Device.idle(10);
        assertTrue(PowerBoosterActivity.isBoosting);
        assertEquals(FloatingViewService.class.getName(), shadowOf(booster).getNextStoppedService().getComponent().getClassName());

        forceStopOnScreen();
        Intent result = shadowOf(booster).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, result.getIntExtra(AppConstants.countKey, 0));
    }

    /**
     * Boost with nothing selected only toasts; with all ten selected, nothing starts until the
     * dialog is confirmed.
     */
    @Test
    public void nothingSelectedToastsAndTenOrMoreAskFirst() {
        openBooster();
        Device.tap(booster.findViewById(R.id.tvBoost));
        assertEquals(booster.getString(R.string.please_select_app_first), ShadowToast.getTextOfLatestToast());

        // Eight more apps plus the two from setUp make ten, and the screen is built again so that
        // it lists all of them.
        for (int i = 0; i < 8; i++) {
            Device.installApp("com.example.app" + i, "App " + i, 0, true, true);
        }
        booster = Robolectric.buildActivity(PowerBoosterActivity.class).setup().get();
        RecyclerView list = booster.findViewById(R.id.rvBooster);
        Device.waitFor(() -> list.getAdapter().getItemCount() == 10);
        Device.tap(booster.findViewById(R.id.cbSelectAll));
        Device.tap(booster.findViewById(R.id.tvBoost));
        assertEquals(null, shadowOf(booster).getNextStartedActivity());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(booster.getString(R.string.do_you_want_to_proceed), Device.text(confirm.getWindow().getDecorView(), R.id.rateAppTitle));
        // tvRateNow is the dialog's confirm button here; pressing it starts the run at the first
        // app, alpha.
        confirm.findViewById(R.id.tvRateNow).performClick();
        assertOpenedDetailsOf("com.example.alpha");
    }

    /**
     * Two cases for the details screen: no Force stop button (only a Storage row), and a disabled
     * button. Each case ends the app's turn with one back action and one ACTION_NEXT_APP
     * broadcast, so both counts reach 2.
     */
    @Test
    public void serviceGivesUpAnAppWhoseButtonIsMissingOrDisabled() {
        for (boolean present : new boolean[]{false, true}) {
            // Set again on each pass because the previous pass cleared it.
            CleanerAccessibilityService.forceStopRunning = true;
            service.onAccessibilityEvent(window(DETAILS, present
                    ? screen(node(BUTTON, "com.android.settings:id/force_stop_button", "Force stop", false))
                    : screen(node(SettingsScreens.TEXT, "android:id/title", "Storage", true))));
            assertFalse(CleanerAccessibilityService.forceStopRunning);
        }
        assertEquals(2, shadowOf(service).getGlobalActionsPerformed().size());
        long nextApp = shadowOf(Device.app()).getBroadcastIntents().stream()
                .filter(intent -> AppUtils.ACTION_NEXT_APP.equals(intent.getAction())).count();
        assertEquals(2, nextApp);
    }

    /**
     * A dialog with no android:id/button1 is backed out of and the run stays active; the empty
     * details screen that follows ends the app with a second back.
     */
    @Test
    public void serviceBacksOutOfADialogWithoutAConfirmButton() {
        CleanerAccessibilityService.forceStopRunning = true;
        service.onAccessibilityEvent(window(DETAILS, screen(node(BUTTON, "com.android.settings:id/force_stop_button", "Force stop", true))));
        service.onAccessibilityEvent(window(DIALOG, screen(node(SettingsScreens.TEXT, null, "Force stop?", true))));
        assertEquals(1, shadowOf(service).getGlobalActionsPerformed().size());
        assertTrue(CleanerAccessibilityService.forceStopRunning);
        // Back on the details screen, the app counts as done.
        service.onAccessibilityEvent(window(DETAILS, screen()));
        assertFalse(CleanerAccessibilityService.forceStopRunning);
        assertEquals(2, shadowOf(service).getGlobalActionsPerformed().size());
    }

    /**
     * Creating the floating service adds one view to the window manager and destroying it removes
     * that view; a two-app selection is stored first, as a boost run leaves it.
     */
    @Test
    public void floatingServiceStartAndStopDriveTheServiceOverlay() {
        AppPref.getInstance(Device.app()).setValue("appSelected", "com.example.alpha,com.example.beta,");
        WindowManager windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        // Only create is run, so the test controls when destroy happens.
        ServiceController<FloatingViewService> floating = Robolectric.buildService(FloatingViewService.class).create();
        Device.idle(10);
        assertEquals(1, ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().size());
        floating.destroy();
        Device.idle(10);
        assertEquals(0, ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().size());
    }
}

/*
 * Drives SplashActivity under Robolectric through each launch path: offline with storage granted,
 * online with a failing consent server, EEA and non-EEA consent answers, a denied permission, and
 * a changed status that leads to DemoActivity. Each test first sets up the simulated device
 * through Device and the AppServer rule's fields, then builds the splash. It then advances the
 * clock or waits on a condition, and checks the next started activity, the AppPref flags, the
 * dialogs shown or the requests the server recorded.
 */
package com.sm.autocleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sm.autocleaner.activity.DemoActivity;
import com.sm.autocleaner.activity.MainActivity;
import com.sm.autocleaner.activity.SplashActivity;
import com.sm.autocleaner.datalayers.storage.AppPref;
import com.sm.autocleaner.utils.FileUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class SplashLaunchTest {
    @Rule
    public AppServer appServer = new AppServer();

    /**
     * The next screen of this app that the activity started, passing over other apps' screens.
     */
    static String nextScreen(Activity activity) {
        // Each getNextStartedActivity call removes an intent from the shadow's queue, so after
        // this returns, a later read sees only intents started after the returned one. Intents
        // with no component, such as implicit ones, are dropped along the way.
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null;
             next = shadowOf(activity).getNextStartedActivity()) {
            if (next.getComponent() != null) {
                return next.getComponent().getClassName();
            }
        }
        // A null result means the queue emptied without a screen of this app, which the tests use
        // to show the splash has not moved on yet.
        return null;
    }

    @Test
    public void offlineSplashWithPermissionsOpensMainActivity() {
        // The device state is set before the activity is built, so it is in place when setup()
        // runs create, start and resume.
        Device.offline();
        Device.grantStorage();
        Device.phone();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("Version 1.0.2", ((TextView) splash.findViewById(R.id.tvAppVersion)).getText().toString());
        // The default passed is true, so this check passes only if false was actually stored, not
        // merely if the key is missing.
        assertFalse(AppPref.getInstance(splash).getValue("IS_FROM_PLAY_STORE", true));
        // Idling 2900 ms and then 100 more pins the navigation into that window: nothing is
        // started by 2900 ms, and MainActivity is started by 3000 ms.
        Device.idle(2900);
        assertEquals(null, nextScreen(splash));
        Device.idle(100);

        // The queue was emptied by nextScreen above, so this intent was started during the last
        // 100 ms.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Building MainActivity from the started intent hands it the same extras the splash put
        // there.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(3, ((LinearLayout) main.findViewById(R.id.llSliderDots)).getChildCount());
    }

    @Test
    public void onlineSplashGoesOnWhenTheConsentServerFails() {
        Device.grantStorage();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No fixed delay is used online, since the moment the splash finishes depends on the
        // server exchange.
        Device.waitFor(() -> splash.isFinishing());
        assertEquals(MainActivity.class.getName(), nextScreen(splash));
        // With a false default, this shows only that consent was not stored as true.
        assertFalse(AppPref.getInstance(splash).getValue("ADS_CONSENT_SET_KEY", false));
    }

    @Test
    public void eeaUserChoosesNonPersonalisedAdsAndTheSplashGoesOn() throws Exception {
        Device.grantStorage();
        appServer.consent = "{\"data\":{\"isEeaUser\":true,\"account\":{\"urlPp\":\"http://consent.example/pp\"}}}";
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The consent dialog appears only after the server's answer arrives, so the test waits for
        // it rather than idling a set time.
        Device.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The negative button is the non-personalised choice, as the three flags below confirm.
        // The short idle lets work posted by the click run before the prefs are read.
        Device.idle(10);
        AppPref prefs = AppPref.getInstance(splash);
        assertTrue(prefs.getValue("EEA_USER", false));
        assertTrue(prefs.getValue("ADS_CONSENT_SET_KEY", false));
        assertTrue(prefs.getValue("SHOW_NON_PERSONALIZE_ADS_KEY", false));
        Device.waitFor(() -> splash.isFinishing());
        assertEquals(MainActivity.class.getName(), nextScreen(splash));
        // Any requests recorded before the policy-button post are skipped, so the check reads the
        // body of the consent choice itself.
        RecordedRequest post = appServer.takeRequest();
        while (!post.getRequestLine().contains("policy-button")) {
            post = appServer.takeRequest();
        }
        assertTrue(post.getBody().readUtf8().contains("\"personalised\":false"));
    }

    @Test
    public void nonEeaUserGetsPersonalisedAdsWithoutBeingAsked() {
        Device.grantStorage();
        appServer.consent = "{\"data\":{\"isEeaUser\":false,\"account\":{\"urlPp\":\"http://consent.example/pp\"}}}";
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Device.waitFor(() -> splash.isFinishing());
        AppPref prefs = AppPref.getInstance(splash);
        assertTrue(prefs.getValue("ADS_CONSENT_SET_KEY", false));
        // The default here is true, so passing means false was stored for a non-EEA user.
        assertFalse(prefs.getValue("SHOW_NON_PERSONALIZE_ADS_KEY", true));
        // A null latest dialog shows no consent dialog was opened in this test.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void deniedPermissionShowsTheRationale() {
        // Storage is not granted here, so after the splash delay the app asks for it with request
        // code 1210 instead of moving on.
        Device.offline();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Device.idle(3000);
        assertEquals(1210, shadowOf(splash).getLastRequestedPermission().requestCode);
        assertEquals(null, nextScreen(splash));

        // Read is granted but write denied; one denial is enough for the rationale dialog to open.
        splash.onRequestPermissionsResult(1210, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        Dialog rationale = ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.contact_permission_msg),
                ((TextView) rationale.findViewById(R.id.tvPermissionMsg)).getText().toString());
        // Skip goes on as if granted.
        rationale.findViewById(R.id.tvSkip).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(splash));
    }

    @Test
    public void offlineWithTheStatusChangedOpensDemoActivity() {
        Device.offline();
        Device.grantStorage();
        Device.phone();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The flag and the file are put in place after setup() but before the 3000 ms idle, so
        // they take effect at the delayed step that picks the next screen.
        AppPref.getInstance(splash).setValue("isStatusChanged", true);
        new File("/data/data/" + splash.getPackageName()).mkdirs();
        // The two halves of "Cleaner##Open" reappear as the demo's name and navigate text, checked
        // below.
        FileUtils.writeFile(splash, AppServer.adsJson("", true, "Cleaner##Open"));
        Device.idle(3000);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DemoActivity.class.getName(), next.getComponent().getClassName());
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class, next).setup().get();
        assertEquals("Cleaner", ((TextView) demo.findViewById(R.id.tvName)).getText().toString());
        assertEquals("Open", ((TextView) demo.findViewById(R.id.tvNavigate)).getText().toString());
        // The written file is removed so later tests do not start with it.
        FileUtils.deleteFile(splash);
    }
}

/*
 * Tests the settings screen row by row: rate, share, update and licences, privacy and consent, and
 * remove ads, offline or with the test server's consent reply. Each test stores flags in AppPref
 * before open() builds the screen, so the flags are in place when the screen is built. setUp
 * clears the cached static consent, so every test loads consent again through the screen.
 */
package com.sm.autocleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.sm.autocleaner.activity.LicenseDetailActivity;
import com.sm.autocleaner.activity.PrivacyPolicyActivity;
import com.sm.autocleaner.activity.SettingActivity;
import com.sm.autocleaner.datalayers.storage.AppPref;
import com.sm.autocleaner.utils.AppConstants;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * A consent reply for an EEA user whose policy link is the one the privacy tests expect to see
     * opened.
     */
    private static final String EEA_CONSENT = "{\"data\":{\"isEeaUser\":true,\"account\":{\"urlPp\":\"http://consent.example/policy\"}}}";
    @Rule
    public AppServer appServer = new AppServer();
    private AppPref prefs;

    @Before
    public void setUp() {
        // AppConstants.consent is static and would otherwise carry one test's consent into the
        // next.
        AppConstants.consent = null;
        prefs = AppPref.getInstance(Device.app());
    }

    /**
     * Ten idle milliseconds after setup let the work the screen posted run before its rows are
     * checked.
     */
    private SettingActivity open() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Device.idle(10);
        return settings;
    }

    private static int visibility(SettingActivity settings, int id) {
        return settings.findViewById(id).getVisibility();
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The rate button stays hidden until 2000 ms of idle time have passed, then opens the store
     * page and closes the dialog.
     */
    @Test
    public void rateSweepsTheSmilesThenOpensTheStore() {
        Device.offline();
        SettingActivity settings = open();
        Device.tap(settings.findViewById(R.id.tvRateApp));
        Dialog rate = latestDialog();
        assertEquals(View.GONE, rate.findViewById(R.id.llRateApp).getVisibility());
        Device.idle(2000);
        assertEquals(View.VISIBLE, rate.findViewById(R.id.llRateApp).getVisibility());
        rate.findViewById(R.id.tvRateApp).performClick();
        assertEquals("market://details?id=" + settings.getPackageName(), shadowOf(settings).getNextStartedActivity().getDataString());
        assertFalse(rate.isShowing());
    }

    /**
     * Share goes through a chooser whose inner intent carries the share message; update opens the
     * store; licences load a local asset page.
     */
    @Test
    public void shareUpdateAndLicenceRowsOpenTheirScreens() {
        Device.offline();
        SettingActivity settings = open();
        Device.tap(settings.findViewById(R.id.rlShareApp));
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The text only has to start with the share message, so anything appended after it does
        // not affect the check.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith(settings.getString(R.string.txt_share_message)));

        Device.tap(settings.findViewById(R.id.tvCheckUpdate));
        latestDialog().findViewById(R.id.tvUpdateNow).performClick();
        assertEquals("market://details?id=" + settings.getPackageName(), shadowOf(settings).getNextStartedActivity().getDataString());

        Device.tap(settings.findViewById(R.id.tvLicenses));
        Intent licences = shadowOf(settings).getNextStartedActivity();
        LicenseDetailActivity page = Robolectric.buildActivity(LicenseDetailActivity.class, licences).setup().get();
        assertEquals("file:///android_asset/license/licenses.html", shadowOf((WebView) page.findViewById(R.id.wvAll)).getLastLoadedUrl());
    }

    /**
     * Offline, both Privacy and Remove ads open a dialog with a close button instead of going
     * online; each dialog is dismissed before the next row is tapped.
     */
    @Test
    public void offlinePrivacyAndRemoveAdsShowTheNoInternetDialog() {
        Device.offline();
        SettingActivity settings = open();
        for (int row : new int[]{R.id.tvPrivacy, R.id.tvInApp}) {
            Device.tap(settings.findViewById(row));
            Dialog dialog = latestDialog();
            assertTrue(dialog.isShowing());
            assertTrue(dialog.findViewById(R.id.ivClose) != null);
            dialog.dismiss();
        }
    }

    /**
     * With the consent flag set, Privacy fetches consent and opens the urlPp link from the reply,
     * which the policy page then loads.
     */
    @Test
    public void onlinePrivacyLoadsTheConsentThenOpensThePolicy() {
        prefs.setValue("ADS_CONSENT_SET_KEY", true);
        appServer.consent = EEA_CONSENT;
        SettingActivity settings = open();
        Device.tap(settings.findViewById(R.id.tvPrivacy));
        // The policy screen starts only after the consent reply arrives, so the test waits for a
        // queued intent first.
        Device.waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent policy = shadowOf(settings).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("http://consent.example/policy", policy.getStringExtra("url"));
        PrivacyPolicyActivity page = Robolectric.buildActivity(PrivacyPolicyActivity.class, policy).setup().get();
        assertEquals("http://consent.example/policy", shadowOf((WebView) page.findViewById(R.id.wvPrivacy)).getLastLoadedUrl());
    }

    /**
     * The consent row shows for an EEA user from the store; the positive choice stores
     * personalised ads and sends personalised true to the server after a privacy-policy request.
     */
    @Test
    public void consentRowAsksAnEeaUserAndStoresTheChoice() throws Exception {
        prefs.setValue("ADS_CONSENT_SET_KEY", true);
        prefs.setValue("IS_FROM_PLAY_STORE", true);
        prefs.setValue("EEA_USER", true);
        appServer.consent = EEA_CONSENT;
        SettingActivity settings = open();
        assertEquals(View.VISIBLE, visibility(settings, R.id.rlConsent));
        Device.tap(settings.findViewById(R.id.tvConsent));
        Device.waitFor(() -> latestDialog() instanceof AlertDialog);
        ((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.idle(10);
        assertFalse(prefs.getValue("SHOW_NON_PERSONALIZE_ADS_KEY", true));
        assertTrue(appServer.takeRequest().getRequestLine().contains("privacy-policy"));
        assertTrue(appServer.takeRequest().getBody().readUtf8().contains("\"personalised\":true"));
    }

    /**
     * The store's answer leaves the purchase unpaid, so the flag stays false and the Remove ads
     * row stays visible.
     */
    @Test
    public void removeAdsOnlineAsksToBuyAndTheStoreAnswersUnpaid() {
        prefs.setValue("ADS_CONSENT_SET_KEY", true);
        SettingActivity settings = open();
        Device.tap(settings.findViewById(R.id.tvInApp));
        latestDialog().findViewById(R.id.tvBuy).performClick();
        assertFalse(prefs.getValue("REMOVE_ADS_KEY", false));
        assertEquals(View.VISIBLE, visibility(settings, R.id.rlInApp));
    }

    /**
     * The consent row shows only when IS_FROM_PLAY_STORE and EEA_USER are both true and
     * REMOVE_ADS_KEY is false; a paid user also loses the Remove ads and ads rows.
     */
    @Test
    public void rowsHideByTheStoredFlags() {
        Device.offline();
        SettingActivity fresh = open();
        assertEquals(View.GONE, visibility(fresh, R.id.rlConsent));
        assertEquals(View.VISIBLE, visibility(fresh, R.id.rlInApp));

        // A new screen is opened after each flag change, so every check sees the flags as they are
        // when that screen is built.
        prefs.setValue("IS_FROM_PLAY_STORE", true);
        prefs.setValue("EEA_USER", true);
        assertEquals(View.VISIBLE, visibility(open(), R.id.rlConsent));
        prefs.setValue("EEA_USER", false);
        assertEquals(View.GONE, visibility(open(), R.id.rlConsent));

        prefs.setValue("EEA_USER", true);
        prefs.setValue("REMOVE_ADS_KEY", true);
        SettingActivity paid = open();
        assertEquals(View.GONE, visibility(paid, R.id.rlConsent));
        assertEquals(View.GONE, visibility(paid, R.id.rlInApp));
        assertEquals(View.GONE, visibility(paid, R.id.rlAds));
    }
}

/*
 * Loads and shows Google Mobile Ads banners and an interstitial for any screen. Every load and
 * show first checks the stored consent and remove-ads flags, and each request asks for
 * non-personalised ads when the user chose them. Native ad calls are served by the banner path.
 */
package com.sm.autocleaner.utils;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.sm.autocleaner.datalayers.storage.AppPref;

/**
 * Google Mobile Ads for every screen. Ads load only once consent is stored and the ads are not
 * removed; a container stays hidden until its ad has loaded.
 */
public class AdHelper {
    /**
     * Static, so one interstitial is shared across screens; each loadInterstitial replaces it, and
     * it keeps the activity it was created with.
     */
    private static InterstitialAd interstitialAd;

    private static boolean adsAllowed(Activity activity) {
        AppPref prefs = AppPref.getInstance(activity);
        // Both conditions must hold: consent stored and ads not bought away. Before consent, no ad
        // is loaded at all.
        return prefs.getValue("ADS_CONSENT_SET_KEY", false) && !prefs.getValue("REMOVE_ADS_KEY", false);
    }

    private static AdRequest buildRequest(Activity activity) {
        AdRequest.Builder builder = new AdRequest.Builder();
        // This flag is the inverse of the personalised choice saved with the consent; adding the
        // "npa" extra set to "1" to the AdMob adapter requests non-personalised ads.
        if (AppPref.getInstance(activity).getValue("SHOW_NON_PERSONALIZE_ADS_KEY", false)) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return builder.build();
    }

    public static void loadInterstitial(Activity activity) {
        if (!adsAllowed(activity)) {
            return;
        }
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.loadAd(buildRequest(activity));
    }

    public static void showInterstitial(Activity activity) {
        // Showing is skipped, with no error, when ads are not allowed, nothing was loaded yet, or
        // the load has not finished.
        if (adsAllowed(activity) && interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    public static void loadBanner(ViewGroup container, Activity activity) {
        loadBanner(container, false, activity);
    }

    /**
     * Loads a banner, or a medium rectangle when large, into the container.
     */
    public static void loadBanner(ViewGroup container, boolean large, Activity activity) {
        // Hidden first so that a disallowed or failed load leaves no empty space; only onAdLoaded
        // makes it visible.
        container.setVisibility(View.GONE);
        if (!adsAllowed(activity)) {
            return;
        }
        AdView adView = new AdView(activity);
        adView.setAdSize(large ? AdSize.MEDIUM_RECTANGLE : AdSize.BANNER);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                container.setVisibility(View.VISIBLE);
            }
        });
        // Clears any earlier ad view, so calling this again on the same container does not stack
        // banners.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(buildRequest(activity));
    }

    /**
     * No separate native format is requested; this shows a banner or, when large, a medium
     * rectangle.
     */
    public static void loadNativeAd(ViewGroup container, boolean large, Activity activity) {
        loadBanner(container, large, activity);
    }
}

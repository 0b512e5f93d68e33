package com.sm.autocleaner.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.sm.autocleaner.R;
import com.sm.autocleaner.ads.Task;
import com.sm.autocleaner.datalayers.storage.AppPref;
import com.sm.autocleaner.utils.AppUtils;
import com.sm.autocleaner.utils.EventTracker;
import com.sm.autocleaner.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * display initial screen and get permission during launch
 *
 */
public class SplashActivity extends BaseActivity implements Task {
	/**
	 * app version display view
	 */
  @BindView(R.id.tvAppVersion)
  AppCompatTextView tvAppVersion;
	/**
	 * flag for performing navigation only once
	 */
	boolean navigated = false;
	/**
	 * ad holder
	 */
	InterstitialAd interstitialAd;
	/**
	 * splash timer duration in milliseconds
	 */
	int adDelayMillis;
	/**
	 * count down timer for splash screen
	 */
	CountDownTimer timer;

	@Override
	protected Integer getLayoutId() {
		return R.layout.activity_splash_screen;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stored first, because later steps read IS_FROM_PLAY_STORE from preferences rather than
		// asking AppUtils again.
		AppPref.getInstance(this).setValue("IS_FROM_PLAY_STORE", AppUtils.isFromPlayStore(this));
		// When offline, loading starts at once. When online, it starts here only once consent is
		// set or ads are removed; otherwise it starts through execute.
		if (!AppUtils.isNetworkAvailable(SplashActivity.this)) {
			startLoading();
		} else if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false) || AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
			startLoading();
		}
	}

	/**
	 * start the time as well as initialize ad loading
	 */
	private void startLoading() {
		// Skipped entirely if the view is not bound, and then no timer runs and nothing navigates.
		if (tvAppVersion != null) {
			showVersion();
			// The ad must be created before requestAd, which does nothing while interstitialAd is
			// null.
			loadInterstitialAd();
			requestAd();
			computeAdDelay();
			// The timer is the fallback when no ad event arrives, for example 15 s online with ads
			// and 3 s otherwise.
			timer = new CountDownTimer(adDelayMillis, 1000) {
				@Override
				public void onTick(final long millisUntilFinished) {

				}

				@Override
				public void onFinish() {
					checkPermissionsAndNavigate();
				}
			}.start();
		}
	}

	/**
	 * displaying app version
	 */
	private void showVersion() {
		tvAppVersion.setText(getString(R.string.version).concat("1.0.2"));
	}

	/**
	 * shorter splash time when ads are removed, offline or not installed from the Play Store
	 */
	private void computeAdDelay() {
		// Each later check can override this one, so 15000 ms applies only with ads kept, a
		// network present and a Play Store install.
		if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
			adDelayMillis = 3000;
		} else {
			adDelayMillis = 15 * 1000;
		}
		if (!AppUtils.isNetworkAvailable(this)) adDelayMillis = 3000;
		if (!AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false)) adDelayMillis = 3000;
	}

	/**
	 * create the interstitial ad and its listener
	 */
	private void loadInterstitialAd() {
		// Without consent no ad is created, and only the timer leads on.
		if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdFailedToLoad(final int errorCode) {
					// On failure the timer is dropped and navigation follows after a fixed 3 s
					// instead.
					cancelTimer();
					new Handler().postDelayed(this::proceedAfterAd, 3000);
				}

				private void proceedAfterAd() {
					// A splash destroyed during the wait navigates no more.
					if (isDestroyed()) {
						return;
					}
					cancelTimer();
					checkPermissionsAndNavigate();
				}

				@Override
				public void onAdLoaded() {
					// A loaded ad ends the splash at once; the ad itself is shown in
					// navigateToNext.
					cancelTimer();
					checkPermissionsAndNavigate();
				}
			});
		}
	}

	/**
	 * navigate to main activity
	 */
	private void navigateToNext() {
		// The timer, the ad callbacks and permission results can all reach this point; the flag
		// lets only the first caller navigate.
		if (!navigated) {
			navigated = true;
			// When offline with isStatusChanged set, DemoActivity opens instead of MainActivity.
			if (!AppUtils.isNetworkAvailable(this) && AppPref.getInstance(this).getValue("isStatusChanged", false)) {
				Intent intent = new Intent(SplashActivity.this, DemoActivity.class);
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent(SplashActivity.this, MainActivity.class);
				launchActivity(intent);
			}
			// The ad is shown only after the next screen has been started.
			if (AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false) && interstitialAd != null && interstitialAd.isLoaded()) {
				interstitialAd.show();
			}
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// A splash that is gone, e.g. rotated or left, must not navigate when its timer ends.
		cancelTimer();
		super.onDestroy();
	}

	/**
	 * stop the timer
	 */
	private void cancelTimer() {
		// Setting the timer to null makes repeated calls harmless.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * requesting ad
	 */
	private void requestAd() {
		if (AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false) && interstitialAd != null) {
			AdRequest adRequest;
			Bundle extras = new Bundle();
			// This extras bundle is attached only when the non-personalized flag is set.
			extras.putString("npa", "1");
			if (AppPref.getInstance(this).getValue("SHOW_NON_PERSONALIZE_ADS_KEY", false)) {
				adRequest = new AdRequest.Builder()
						.addNetworkExtrasBundle(AdMobAdapter.class, extras)
						.addTestDevice("YOUR_TEST_DEVICE_ID")
						.build();
        EventTracker.AppLogger.log("Non personalize", "Non personalize");
      } else {
				adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
			}
			interstitialAd.loadAd(adRequest);
		}
	}

	/**
	 * check for permissions
	 */
	private void checkPermissionsAndNavigate() {
		// With no required permissions, navigation needs no check.
		if (requiredPermissions.length > 0) {
			if (PermissionUtils.hasPermissions(SplashActivity.this, requiredPermissions)) {
				navigateToNext();
			} else {
				PermissionUtils.dismissDialog();
				askPermissions();
			}
		} else {
			navigateToNext();
		}
	}

	@Override
	public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
																				 final int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only results for request code 1210 are handled here.
		if (requestCode == 1210) {
			final List<String> grantedPermissions = new ArrayList<>();
			for (int i = 0; i < grantResults.length; i++) {
				if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
					grantedPermissions.add(permissions[i]);
				}
			}
			// Navigates only when every result is granted. An empty result array, as after an
			// interrupted request, does nothing.
			if (grantedPermissions.size() == grantResults.length) {
				if (grantResults.length > 0) {
					onPermissionGranted();
				}
			} else {
				showPermissionRationale(requestCode, getString(R.string.contact_permission_msg), getString(R.string.allow_read_phone_state_permission_text_2));
			}
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1210) {
			if (PermissionUtils.hasPermissions(this, requiredPermissions)) {
				onPermissionGranted();
			} else {
				showPermissionRationale(requestCode, getString(R.string.contact_permission_msg), getString(R.string.allow_read_phone_state_permission_text_2));
			}
		}
	}

	private void onPermissionGranted() {
		navigateToNext();
	}

	/**
	 * re request permission
	 */
	private void showPermissionRationale(final int requestCode, final String title, final String msg) {
		PermissionUtils.dismissDialog();
		PermissionUtils.showPermissionDialog(this, title, msg,
				view -> retryPermissionRequest(requestCode, view),
				v -> onRationaleCancelled(v));
	}

	/**
	 * open the app settings when permissions can no longer be requested, else request them again
	 */
	private void retryPermissionRequest(final int requestCode, final View v) {
		// When shouldShowRationale is false, the app settings open with the same request code, and
		// the result comes back through onActivityResult.
		if (!PermissionUtils.shouldShowRationale(this, requiredPermissions)) {
			AppUtils.openAppSettings(this, requestCode);
		} else {
			PermissionUtils.requestPermissions(this, requiredPermissions, requestCode);
		}
	}

	/**
	 * continue when the second action of the permission dialog is chosen
	 */
	private void onRationaleCancelled(final View v) {
		// Choosing this action still continues as if the permissions were granted.
		onPermissionGranted();
	}

	@Override
	protected Task getTask() {
		// The activity is its own Task, so execute leads to startLoading.
		return SplashActivity.this;
	}

	/**
	 * continue loading the splash screen
	 */
	@Override
	public void execute() {
		startLoading();
	}
}

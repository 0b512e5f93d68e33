/*
 * Drives the home screen of a device-cleaning app: it shows a swipeable pager of RAM, storage and
 * battery-temperature readings and routes taps to the cleaner, booster, settings and ad screens.
 * onCreate reads the stats once through initialize, and onResume then builds the pager from those
 * values, picks a long or short image set from stored preferences and network state, and starts an
 * auto-scroll timer that onPause stops. Feature cards that need storage permissions go through a
 * request-and-retry loop in onRequestPermissionsResult, and the cache cleaner also needs usage
 * access, checked again in onActivityResult. Ad visibility is decided by preference flags in both
 * onResume and execute.
 */
package com.sm.autocleaner.activity;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.sm.autocleaner.R;
import com.sm.autocleaner.ads.Task;
import com.sm.autocleaner.adpter.StatsPagerAdapter;
import com.sm.autocleaner.versioncheck.VersionChecker;
import com.sm.autocleaner.datalayers.model.FetchMemoryDetails;
import com.sm.autocleaner.datalayers.serverad.OnAdLoaded;
import com.sm.autocleaner.datalayers.storage.AppPref;
import com.sm.autocleaner.notification.service.NotificationService;
import com.sm.autocleaner.utils.AdHelper;
import com.sm.autocleaner.utils.AppDialogs;
import com.sm.autocleaner.utils.AppUtils;
import com.sm.autocleaner.utils.PermissionUtils;
import com.sm.autocleaner.utils.EventTracker.AppLogger;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements Task so the shared ad/visibility refresh in execute can be reached through getTask,
 * and OnAdLoaded so adLoad is called back after loadServerAd.
 */
public class MainActivity extends BaseActivity implements Task, OnAdLoaded {
    @BindView(R.id.pagerUpdateView)
    ViewPager pagerUpdateView;
    StatsPagerAdapter sliderAdapter;
    /**
     * One indicator dot per pager page, rebuilt by createDots; dotCount holds the array length so
     * onPageSelected can loop over it.
     */
    private ImageView[] dotViews;
    private int dotCount;
    @BindView(R.id.llSliderDots)
    LinearLayout llSliderDots;
    @BindView(R.id.cvJunkCleaner)
    CardView cvJunkCleaner;
    @BindView(R.id.cvCacheCleaner)
    CardView cvCacheCleaner;
    @BindView(R.id.cvAppManager)
    CardView cvAppManager;
    @BindView(R.id.cvEmptyFolder)
    CardView cvEmptyFolder;
    @BindView(R.id.ivSetting)
    ImageView ivSetting;
    @BindView(R.id.ivAppManager)
    AppCompatImageView ivAppManager;
    @BindView(R.id.ivJunk)
    AppCompatImageView ivJunk;
    @BindView(R.id.ivCache)
    AppCompatImageView ivCache;
    @BindView(R.id.ivFolder)
    AppCompatImageView ivFolder;
    /**
     * Each permission request code maps back to the feature that asked for it, so
     * onRequestPermissionsResult can open that screen once access is granted.
     */
    final int emptyFolderRequestCode = 1010;
    final int junkRequestCode = 1011;
    final int cacheRequestCode = 911;
    AppPref prefs;
    @BindView(R.id.ivInApp)
    AppCompatImageView ivInApp;
    @BindView(R.id.ivMainSetting)
    AppCompatImageView ivMainSetting;
    @BindView(R.id.ivPowerBooster)
    AppCompatImageView ivPowerBooster;
    @BindView(R.id.ivAppCenter)
    AppCompatImageView ivAppCenter;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    /**
     * Next page the auto-scroll will show; it is read and then incremented on every timer tick.
     */
    int pageIndex = 0;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    /**
     * Filled once in initialize and handed to StatsPagerAdapter each time setupSlider runs, so the
     * numbers are not refreshed on resume.
     */
    int ramUsage = 0, storageUsage = 0, temperature = 0;
    private FetchMemoryDetails memoryDetails;
    Timer timer;
    /**
     * The first auto-scroll tick comes half a second after start, and later ticks come every three
     * seconds.
     */
    final long initialDelayMs = 500;
    final long periodMs = 3000;
    /**
     * Code for the system usage-access screen; its result comes back through onActivityResult,
     * which checks access again.
     */
    final int usageAccessRequestCode = 196;
    /**
     * Long image set with five entries, used only when the network is up, ads are not removed and
     * the install is flagged as coming from the Play Store.
     */
    int[] sliderImages = new int[]{R.drawable.img_ram_bg, R.drawable.img_storage_bg, R.drawable.img_cpu_bg,
            R.drawable.img_storage_bg, R.drawable.img_storage_bg};
    /**
     * Short image set with three entries; it is always paired with startAutoScroll, whose wrap
     * point at item 2 matches this length.
     */
    int[] sliderImagesShort = new int[]{R.drawable.img_ram_bg, R.drawable.img_cpu_bg,
            R.drawable.img_storage_bg};

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = AppPref.getInstance(this);
        // The shortcut is offered only once the required permissions are already held;
        // IS_FIRST_TIME is cleared only inside this branch, so a launch without permissions tries
        // again next time.
        if (PermissionUtils.hasPermissions(this, requiredPermissions)) {
            if (prefs.getValue("IS_FIRST_TIME", true)) {
                createShortcut();
                prefs.setValue("IS_FIRST_TIME", false);
            }
        }
        // loadBanner requests no ad until ADS_CONSENT_SET_KEY is set; onResume then hides rlAds
        // when it is not.
        AdHelper.loadBanner(rlAds, this);
        initialize();

    }

    /**
     * Auto-scroll moves through the pager in a loop. With the short set, the ticks go 0, 1, 2; on
     * the next tick the current item is 2, so pageIndex resets to 0 and the cycle repeats.
     */
    private void startAutoScroll() {
        // The Handler is created on the main thread and bound to its looper, so scrollToNextPage
        // runs there even though the Timer fires on its own thread, which must not touch views.
        final Handler handler = new Handler();
        final Runnable scrollToNextPage = new Runnable() {
            public void run() {
                if (pagerUpdateView != null) {
                    if (pagerUpdateView.getCurrentItem() == 2) {
                        pageIndex = 0;
                    }
                }
                if (pagerUpdateView != null) {
                    // The post-increment shows the current index and moves pageIndex to the next
                    // page for the following tick.
                    pagerUpdateView.setCurrentItem(pageIndex++, true);
                    sliderAdapter.notifyDataSetChanged();
                }
            }
        };
        // Only one auto-scroll timer may run at a time
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer(); // This will create a new Thread
        timer.schedule(new TimerTask() { // task to be scheduled

            @Override
            public void run() {
                handler.post(scrollToNextPage);
            }
        }, initialDelayMs, periodMs);
    }

    /**
     * memoryDetails must exist before getRamUsagePercent and getStorageUsagePercent run, because
     * both dereference it.
     */
    private void initialize() {
        checkVersion();
        initAds();
        ensureServiceRunning(NotificationService.class);
        animateAppCenter();
        memoryDetails = new FetchMemoryDetails(this);
        temperature = getBatteryTemperature();
        ramUsage = getRamUsagePercent();
        storageUsage = getStorageUsagePercent();
    }

    /**
     * Builds a new adapter every time it is called, so the pager shows the stats captured in
     * initialize along with the chosen image set.
     */
    private void setupSlider(int[] sliderImagesArray) {
        sliderAdapter = new StatsPagerAdapter(this, ramUsage, temperature, storageUsage);
        pagerUpdateView.setAdapter(sliderAdapter);
        sliderAdapter.setIcons(sliderImagesArray);
        // Keeps every page in memory so swiping back does not rebuild pages.
        pagerUpdateView.setOffscreenPageLimit(sliderImagesArray.length);
        // createDots marks dotViews[0] as active, so it is skipped for an empty image set.
        if (sliderImagesArray.length != 0) {
            createDots(sliderImagesArray.length);
        }
        pagerUpdateView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // All dots are cleared first, then only the dot for the current item is lit, so
                // exactly one stays active.
                for (int i = 0; i < dotCount; i++) {
                    dotViews[i].setImageDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.drawable_non_active_dot));
                }
                int index = pagerUpdateView.getCurrentItem();
                dotViews[index].setImageDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.drawable_active_dot));
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void createDots(int size) {
        llSliderDots.removeAllViews();
        dotCount = size;
        dotViews = new ImageView[dotCount];

        for (int i = 0; i < dotCount; i++) {
            dotViews[i] = new ImageView(this);
            dotViews[i].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.drawable_non_active_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in raw pixels: 8 on each side, 16 between neighbouring dots.
            params.setMargins(8, 0, 8, 0);

            llSliderDots.addView(dotViews[i], params);
        }
        dotViews[0].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.drawable_active_dot));
    }

    private void animateAppCenter() {
        ivAppCenter.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
    }

    /**
     * Single click router bound by ButterKnife for every tappable tile and icon on the home
     * screen.
     */
    @OnClick({R.id.ivPowerBooster, R.id.ivMainSetting, R.id.ivAppCenter, R.id.ivInApp, R.id.cvJunkCleaner, R.id.cvAppManager,
            R.id.cvCacheCleaner, R.id.cvEmptyFolder, R.id.ivSetting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivSetting:
                openController();
                break;
            case R.id.ivPowerBooster:
                openPowerBooster();
                break;
            case R.id.ivMainSetting:
                openSettings();
                break;
            case R.id.cvCacheCleaner:
                // Cache, junk and empty-folder need the shared requiredPermissions. When they are
                // missing, the matching request code is sent so the result handler can resume the
                // same feature.
                if (PermissionUtils.hasPermissions(this, requiredPermissions)) {
                    openCacheCleanerChecked();
                } else {
                    requestPermission(cacheRequestCode);
                }
                break;
            case R.id.cvJunkCleaner:
                if (PermissionUtils.hasPermissions(this, requiredPermissions)) {
                    openJunkCleaner();
                } else {
                    requestPermission(junkRequestCode);
                }
                break;
            case R.id.cvAppManager:
                openAppManager();
                break;
            case R.id.cvEmptyFolder:
                if (PermissionUtils.hasPermissions(this, requiredPermissions)) {
                    openEmptyFolder();
                } else {
                    requestPermission(emptyFolderRequestCode);
                }
                break;
            case R.id.ivAppCenter:
                // Once ads are removed, this icon becomes a rate-us button (onResume swaps its
                // image), so the tap opens the rating dialog rather than the advertisement screen.
                if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
                    AppDialogs.showRateAppDialog(this, view1 -> {
                        openStore(view1);
                    });
                } else {
                    openAdvertisement();
                }
                break;
            case R.id.ivInApp:
                onInAppClicked();
                break;
        }
    }

    private void openStore(View view) {
        AppUtils.openPlayStore(this);
    }

    private void openSettings() {
        launchActivity(new Intent(this, SettingActivity.class));
    }

    private void openController() {
        launchActivity(new Intent(this, ControllerActivity.class));
    }

    private void openCacheCleaner() {
        launchActivity(new Intent(this, CacheCleanerActivity.class));
    }

    private void openPowerBooster() {
        launchActivity(new Intent(this, PowerBoosterActivity.class));
    }

    private void openJunkCleaner() {
        launchActivity(new Intent(this, JunkCleanerActivity.class));
    }

    /**
     * On Oreo and later it asks the launcher to pin a shortcut, but only when pinning is
     * supported. Earlier versions instead broadcast the launcher install-shortcut intent with
     * duplicate set to false. Both routes open ShortcutActivity with the ic_boost icon.
     */
    private void createShortcut() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // For Oreo or later
            Intent shortcutIntent = new Intent(getApplicationContext(), ShortcutActivity.class);
            shortcutIntent.setAction(Intent.ACTION_VIEW);
            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
            if (shortcutManager != null) {
                if (shortcutManager.isRequestPinShortcutSupported()) {
                    ShortcutInfo pinShortcutInfo =
                            new ShortcutInfo.Builder(this, "0289").setShortLabel(getString(R.string.shortcut_name)).
                                    setIcon(Icon.createWithResource(this, R.drawable.ic_boost)).setIntent(shortcutIntent).build();
                    // A null callback means the app is not told whether the user accepted the pin.
                    shortcutManager.requestPinShortcut(pinShortcutInfo, null);
                }
            }
        } else {
            // For pre-Oreo
            Intent shortcutIntent = new Intent(getApplicationContext(), ShortcutActivity.class);
            shortcutIntent.setAction(Intent.ACTION_MAIN);
            Intent addIntent = new Intent();
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.shortcut_name));
            Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_boost);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
            addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            addIntent.putExtra("duplicate", false);
            sendBroadcast(addIntent);
        }

    }

    private void openAppManager() {
        launchActivity(new Intent(this, AppManagerActivity.class));
    }

    private void openEmptyFolder() {
        launchActivity(new Intent(this, EmptyFolderActivity.class));
    }

    private void initAds() {
        loadInterstitial();
    }


    private void loadInterstitial() {
        loadServerAd(this);
    }


    /**
     * Scans all running services (no upper limit on the count) for a class-name match and starts
     * NotificationService only when none is found.
     */
    public void ensureServiceRunning(final Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        boolean running = false;
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                running = true;
                break;
            }
        }
        if (!running) {
            startService(new Intent(this, NotificationService.class));
        }
    }




    @Override
    public void onBackPressed() {
        // Back leads to ExitActivity rather than simply closing this screen.
        launchActivity(new Intent(this, ExitActivity.class));
    }

    /**
     * For each of the three codes, only the first grant result is checked. On denial, the dialog's
     * positive action opens app settings if the permissions are still missing and otherwise
     * requests them again with the same code. The negative action does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case cacheRequestCode:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCacheCleanerChecked();
                } else {
                    AppDialogs.showPermissionRequestDialog(MainActivity.this, view -> {
                        if (!PermissionUtils.hasPermissions(MainActivity.this, requiredPermissions)) {
                            AppUtils.openAppSettings(MainActivity.this);
                        } else {
                            PermissionUtils.requestPermissions(MainActivity.this, requiredPermissions, requestCode);
                        }

                    }, view -> {

                    });
                }
                break;
            case emptyFolderRequestCode:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openEmptyFolder();
                } else {
                    AppDialogs.showPermissionRequestDialog(MainActivity.this, view -> {
                        if (!PermissionUtils.hasPermissions(MainActivity.this, requiredPermissions)) {
                            AppUtils.openAppSettings(MainActivity.this);
                        } else {
                            PermissionUtils.requestPermissions(MainActivity.this, requiredPermissions, requestCode);
                        }
                    }, view -> {

                    });
                }
                break;
            case junkRequestCode:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openJunkCleaner();
                } else {
                    AppDialogs.showPermissionRequestDialog(MainActivity.this, view -> {
                        if (!PermissionUtils.hasPermissions(MainActivity.this, requiredPermissions)) {
                            AppUtils.openAppSettings(MainActivity.this);
                        } else {
                            PermissionUtils.requestPermissions(MainActivity.this, requiredPermissions, requestCode);
                        }
                    }, view -> {

                    });
                }

                break;
        }
    }

    @Override
    protected void onResume() {
        // Same consent and remove-ads checks as execute, run again on every resume so purchases or
        // consent changes made on other screens show up here.
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdHelper.loadBanner(rlAds, this);
        } else {
            rlAds.setVisibility(View.GONE);
        }
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            ivInApp.setVisibility(View.GONE);
            rlAds.setVisibility(View.GONE);
            ivAppCenter.clearAnimation();
            ivAppCenter.setImageResource(R.drawable.ic_rate_us_setting);
        }

        // The in-app purchase icon only appears for installs flagged as coming from the Play
        // Store.
        if (!AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false)) {
            ivInApp.setVisibility(View.GONE);
        }

        // Example: offline, or with ads removed, the three-image set is used and auto-scroll
        // starts. Online, with ads present and the Play Store flag set, the five-image set is
        // shown and no timer runs.
        if (AppUtils.isNetworkAvailable(this) && !prefs.getValue("REMOVE_ADS_KEY", false) && prefs.getValue("IS_FROM_PLAY_STORE", false)) {
            setupSlider(sliderImages);
        } else {
            setupSlider(sliderImagesShort);
            startAutoScroll();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // The auto-scroll timer stops with the screen; onResume starts it again for the short set.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onPause();
    }

    /**
     * Task callback that repeats the ad-visibility part of onResume without rebuilding the slider.
     */
    @Override
    public void execute() {
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdHelper.loadBanner(rlAds, this);
        } else {
            rlAds.setVisibility(View.GONE);
        }
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            ivInApp.setVisibility(View.GONE);
            rlAds.setVisibility(View.GONE);
            ivAppCenter.clearAnimation();
            ivAppCenter.setImageResource(R.drawable.ic_rate_us_setting);
        }
    }

    /**
     * Does nothing if the storage permissions are missing. On Oreo and later it also needs usage
     * access; without it, a dialog leads to the usage-access settings, and returning from there
     * comes back here through onActivityResult.
     */
    private void openCacheCleanerChecked() {
        if (PermissionUtils.hasPermissions(this, requiredPermissions)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (hasUsageAccess(this)) {
                    openCacheCleaner();
                } else {
                    AppDialogs.showPermissionUsageDialog(this, this::requestUsageAccess);
                }
            } else {
                openCacheCleaner();
            }
        }
    }

    private void requestUsageAccess(View view) {
        // FLAG_ACTIVITY_NO_HISTORY keeps the settings screen off the back stack once the user
        // leaves it.
        startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY), usageAccessRequestCode);
    }

    public int getBatteryTemperature() {
        // Passing a null receiver just returns the last sticky battery intent without registering
        // anything.
        Intent batteryStatus = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int temp = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        // The extra is in tenths of a degree Celsius, so 354 becomes 35; integer division drops
        // the fraction, and a missing extra gives 0.
        return temp / 10;
    }

    public int getRamUsagePercent() {
        // Used share as a whole percent. For example, 1500 used of 4000 total gives 150000 / 4000
        // = 37.
        return (int) ((memoryDetails.getUsedRAM() * 100) / memoryDetails.getTotalRAM());
    }

    public int getStorageUsagePercent() {
        return (int) ((memoryDetails.getUsedInternal() * 100) / memoryDetails.getTotalInternal());
    }

    /**
     * The purchase dialog is shown only with a network connection; otherwise a no-internet dialog
     * is shown and no purchase starts.
     */
    private void onInAppClicked() {
        if (AppUtils.isNetworkAvailable(this)) {
            AppDialogs.showBuyAdFreeDialog(this, view -> {
                onBuyClicked(view);
            });
        } else {
            AppDialogs.showNoInternetDialog(this);
        }
    }

    private void onBuyClicked(View view) {
        startPurchase();
    }

    private void openAdvertisement() {
        startActivity(new Intent(this, AdvertisementActivity.class));
    }

    /**
     * If the package lookup throws, the stack trace is printed and packageInfo stays null when it
     * is passed to the checker.
     */
    private void checkVersion() {
        VersionChecker versionChecker = new VersionChecker(this);
        PackageInfo packageInfo = null;
        try {
            packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionChecker.checkVersion(packageInfo, (info, playStoreVersion, playStoreDate, isPublished) ->
                MainActivity.this.onVersionChecked(info, playStoreVersion, playStoreDate, isPublished));
    }

    /**
     * Logs the store version, store date and published flag, and offers the update dialog only
     * when isPublished is true.
     */
    private void onVersionChecked(PackageInfo packageInfo, String playStoreVersion, String playStoreDate, boolean isPublished) {
        AppLogger.log("playStoreVersion", playStoreVersion);
        AppLogger.log("playStoreDate", playStoreDate);
        AppLogger.log("isPublish", "" + isPublished);
        if (isPublished) {
            AppDialogs.showUpdateAvailableDialog(this, playStoreVersion, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.openPlayStore(MainActivity.this);
                }
            });
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean hasUsageAccess(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(),
                context.getPackageName());
        boolean granted;
        if (mode == AppOpsManager.MODE_DEFAULT) {
            granted = (context.checkCallingOrSelfPermission(android.Manifest.permission.PACKAGE_USAGE_STATS)
                    == PackageManager.PERMISSION_GRANTED);
        } else {
            granted = (mode == AppOpsManager.MODE_ALLOWED);
        }

        return granted;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Coming back from the usage-access settings runs the check again, so the cache
            // cleaner opens if access was just granted or the dialog appears again if it was not.
            case usageAccessRequestCode:
                openCacheCleanerChecked();
                break;
        }
    }

    @Override
    public void adLoad(boolean loaded) {
        // When the stored isStatusChanged flag is set, this screen hands over to DemoActivity and
        // finishes itself, whatever the loaded flag says.
        if (AppPref.getInstance(this).getValue("isStatusChanged", false)) {
            startActivity(new Intent(MainActivity.this, DemoActivity.class));
            finish();
        }
    }

    @Override
    protected Task getTask() {
        return this;
    }
}

/*
 * Measures how much cache each installed app holds, lists the apps above a size floor with their
 * total, and runs a cleaning pass either app by app or through the storage settings screen. On
 * creation, a background task fills in the sizes while a progress dialog shows a running total.
 * When that task dismisses the dialog, updateCacheTotals sorts the apps, fills cacheApps and shows
 * the sum. On API 26 and up, a tap opens each listed app's details screen in turn, each
 * ACTION_NEXT_APP broadcast advancing to the next, and the result screen opens once all are done.
 * Below API 26, a full-screen overlay covers the internal storage settings screen for six seconds
 * before the result screen opens.
 */
package com.sm.autocleaner.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.sm.autocleaner.R;
import com.sm.autocleaner.ads.Task;
import com.sm.autocleaner.adpter.BoostAppsAdapter;
import com.sm.autocleaner.datalayers.model.AppData;
import com.sm.autocleaner.datalayers.model.AppListManager;
import com.sm.autocleaner.datalayers.model.FetchMemoryDetails;
import com.sm.autocleaner.datalayers.storage.AppPref;
import com.sm.autocleaner.service.CleanerAccessibilityService;
import com.sm.autocleaner.service.FloatingViewService;
import com.sm.autocleaner.utils.AdHelper;
import com.sm.autocleaner.utils.AppConstants;
import com.sm.autocleaner.utils.AppDialogs;
import com.sm.autocleaner.utils.AppUtils;
import com.sm.autocleaner.utils.HomeKeyWatcher;
import com.sm.autocleaner.utils.view.CustomRecyclerView;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * <p>
 * <b>Description:</b>
 * The CacheCleanerActivity class is an activity that handles the cache cleaning functionality.
 * It measures the cache size of the installed apps and lists the apps that have cache to clean.
 * The activity uses a AppListManager to get a list of all the installed apps and
 * a RecyclerView to display the list of apps.
 * This class extends the BaseActivity and implements the Task interface.</p>
 */
public class CacheCleanerActivity extends BaseActivity implements Task {

    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    @BindView(R.id.rvJunkCleaner)
    CustomRecyclerView rvJunkCleaner;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.cbSelectAll)
    AppCompatCheckBox cbSelectAll;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.cvClean)
    CardView cvClean;
    @BindView(R.id.tvClean)
    AppCompatTextView tvClean;
    @BindView(R.id.btnEmpty)
    AppCompatButton btnEmpty;
    @BindView(R.id.tvEmptyTitle)
    AppCompatTextView tvEmptyTitle;
    @BindView(R.id.tvEmptyDescription)
    AppCompatTextView tvEmptyDescription;
    @BindView(R.id.ivEmptyImage)
    AppCompatImageView ivEmptyImage;
    @BindView(R.id.tvName)
    AppCompatTextView tvName;
    @BindView(R.id.pbLoader)
    ProgressBar pbLoader;
    AppListManager appListManager;
    /**
     * List of installed apps
     */
    private List<AppData> allApps = new ArrayList<>();
    /**
     * Apps whose measured cache exceeds 4096 bytes, added by updateCacheTotals in descending cache
     * order; it is both the list the adapter shows and the queue the per-app run walks with
     * cleanedCount.
     */
    private List<AppData> cacheApps = new ArrayList<>();
    /**
     * Grows as a running total from background and binder threads while measuring, then is
     * recomputed from zero in updateCacheTotals on the main thread; its formatted value is shown
     * on screen and sent to the result screen.
     */
    long totalCacheSize = 0;
    /**
     * Progress dialog
     */
    private ProgressDialog progressDialog;
    WindowManager windowManager;
    ViewGroup overlayView;
    private BoostAppsAdapter adapter;
    private final int accessibilityRequestCode = 64;
    private final int storageRequestCode = 128;
    /**
     * Byte floor for recording an app's sizes during measurement; an app at or below it keeps
     * whatever sizes its AppData already held.
     */
    private final long cacheThreshold = 16384L;
    private HomeKeyWatcher homeKeyWatcher;
    /**
     * Stays 0 when the intent carries no intent_id extra; the value 2 makes back navigation open
     * MainActivity before this screen finishes.
     */
    int intentSource;
    /**
     * {@link Boolean} This variable is used to track whether the activity was started with an intent ID.
     */
    boolean hasIntentId;
    /**
     * Static, so every instance shares it. When true, the next status broadcast ends the run and
     * shows the result instead of opening another app.
     */
    private static volatile boolean isCleaning = false;
    /**
     * Index of the next app in cacheApps to open, and therefore also the number opened so far; it
     * is passed to the result screen as the cleaned count.
     */
    int cleanedCount;
    /**
     * Set once the pre-API-26 overlay flow starts; after that, back presses skip the service
     * teardown and the interstitial and go straight to the default handling.
     */
    boolean overlayShown = false;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_cache_cleaner;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // homeKeyWatcher must exist before setupViews runs and before any back press or clean,
        // because both call into it.
        readIntentId();
        initCleaner();
        setupViews();
    }

    /**
     * getIntExtra gives -1 only when the key is present with a non-int value; without the key,
     * intentSource keeps its default of 0.
     */
    private void readIntentId() {
        if (getIntent().hasExtra(getString(R.string.intent_id))) {
            intentSource = getIntent().getIntExtra(getString(R.string.intent_id), -1);
        }
    }

    @Override
    public void onBackPressed() {
        if (!overlayShown) {
            // Stopping the floating service and clearing the service flags ends a per-app run in
            // progress; isCleaning is set so that a late status broadcast takes the finishing
            // branch instead of opening the next app.
            if (isServiceRunning(FloatingViewService.class)) {
                homeKeyWatcher.unregister();
                isCleaning = true;
                stopFloatingService();
                CleanerAccessibilityService.storageFlowActive = false;
                CleanerAccessibilityService.cacheFlowActive = false;
                CleanerAccessibilityService.forceStopRunning = false;
            }

            // In both branches super.onBackPressed still runs afterwards; with intentSource 2 the
            // main screen is started first.
            if (intentSource == 2) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                AdHelper.showInterstitial(this);
                finish();
            } else {
                AdHelper.showInterstitial(this);
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(statusReceiver);
        super.onDestroy();
    }

    private void initCleaner() {
        // The watcher and its listener are only created here; startAccessibilityClean registers
        // the watcher when a per-app run begins.
        homeKeyWatcher = new HomeKeyWatcher(this);

        homeKeyWatcher.setListener(new HomeKeyWatcher.HomeKeyListener() {
            @Override
            public void onHomeKey() {
                // isCleaning is set before the try block so it still takes effect if stopping the
                // service or unregistering throws; the recent-apps handler below behaves the same
                // way.
                isCleaning = true;
                try {
                    stopFloatingService();
                    homeKeyWatcher.unregister();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRecentApps() {
                isCleaning = true;
                try {
                    stopFloatingService();
                    homeKeyWatcher.unregister();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * <p>
     * This method is responsible for initializing the views and setting up the click listeners for the activity.
     * It is called from the onCreate method and is responsible for creating the adapter for the RecyclerView
     * and loading the list of installed apps.
     */
    private void setupViews() {
        cbSelectAll.setVisibility(View.GONE);
        tvToolbarTitle.setText(getString(R.string.cache_cleaner));
        AdHelper.loadInterstitial(this);
        hasIntentId = getIntent().hasExtra(getString(R.string.intent_id));
        // Both run flags start cleared for this screen, because isCleaning is static and may still
        // hold a value from an earlier instance.
        CleanerAccessibilityService.storageFlowActive = false;
        isCleaning = false;

        // Registered here and unregistered in onDestroy, so broadcasts reach this activity only
        // during its lifetime.
        registerStatusReceiver();
        forceLocale(this);

        // loadApps starts the background task before progressDialog exists. onPostExecute and the
        // runOnUiThread updates are queued on the main thread, so they run only after this method
        // has created and shown the dialog.
        loadApps();
        // set up the RecyclerView and its adapter
        setupRecyclerView();
        // set up the progress dialog to show while the app is loading
        progressDialog = new ProgressDialog(this);
        // set the progress dialog to be non-cancelable
        progressDialog.setCancelable(false);
        // set the message for the progress dialog
        progressDialog.setMessage(getString(R.string.please_wait));
        // show the progress dialog
        progressDialog.show();
        // set up a listener for the progress dialog's dismiss event
        progressDialog.setOnDismissListener(dialog -> updateCacheTotals());

        // set up a click listener for the back button
        ivBack.setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Runs when the measuring task dismisses the dialog. It sorts allApps by cache plus external
     * cache, largest first, then rebuilds the total from zero, adding only apps whose internal
     * cache exceeds 4096 bytes. For example, sizes (20000, 1000) and (3000, 0) give a total of
     * 21000 and a one-entry list.
     */
    private void updateCacheTotals() {
        tvName.setText("");
        Collections.sort(allApps, CacheCleanerActivity::compareByCache);
        totalCacheSize = 0;
        for (int i = 0; i < allApps.size(); i++) {
            if (allApps.get(i).getCacheSize() > 4096) {
                totalCacheSize = totalCacheSize + allApps.get(i).getCacheSize() + allApps.get(i).getExternalCacheSize();
                cacheApps.add(allApps.get(i));
            }
        }
        adapter.notifyDataSetChanged();
        tvTitle.setText(FetchMemoryDetails.formatSize(totalCacheSize));
        tvName.setText(R.string.can_be_cleared);
    }

    /**
     * Compares in reverse so larger sums sort first: a sum of 12000 against 5000 makes
     * i2.compareTo(i1) negative, which puts the 12000 app ahead.
     */
    private static int compareByCache(AppData o1, AppData o2) {
        Long i1 = o1.getCacheSize() + o1.getExternalCacheSize();
        Long i2 = o2.getCacheSize() + o2.getExternalCacheSize();
        return i2.compareTo(i1);
    }

    /**
     * Rebuilds the app's resource configuration from the system language alone and drops any
     * country part, so a system locale of pt-BR becomes pt for the strings loaded afterwards.
     */
    public static void forceLocale(Context context) {
        Locale locale = new Locale(Resources.getSystem().getConfiguration().locale.getLanguage());
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration conf = resources.getConfiguration();
        conf.locale = locale;
        resources.updateConfiguration(conf, dm);
    }

    /**
     * <p>
     * Set up the RecyclerView and its adapter.
     */
    private void setupRecyclerView() {
        // cacheApps is still empty at this point, since only updateCacheTotals adds to it, so this
        // sets cleanedCount to 0.
        cleanedCount = cacheApps.size();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        rvJunkCleaner.setLayoutManager(layoutManager); // set layout manager for the RecyclerView
        rvJunkCleaner.setHasFixedSize(true); // set RecyclerView to have fixed size
        // The adapter gets cacheApps before it is filled; updateCacheTotals later adds to that
        // list and calls notifyDataSetChanged.
        adapter = new BoostAppsAdapter(cacheApps, this, 2, null); // create a new adapter for the RecyclerView
        rvJunkCleaner.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL)); // set a divider line between the items in the RecyclerView
        rvJunkCleaner.setEmptyView(llEmptyViewMain); // set an empty view for the RecyclerView in case the list is empty
        rvJunkCleaner.setAdapter(adapter); // set the adapter for the RecyclerView
        rvJunkCleaner.setEmptyData(getString(R.string.no_Chach_msg), false); // show the empty view with a message
    }

    @OnClick(R.id.cvClean)
    public void onViewClicked() {
        onCleanClicked();
    }

    /**
     * Clears every run flag first so the accessibility service flow stops, then waits one second
     * before stopping the floating service and opening the result screen.
     */
    private void resetAndShowResult() {
        CleanerAccessibilityService.storageFlowActive = false;
        CleanerAccessibilityService.cacheFlowActive = false;
        CleanerAccessibilityService.forceStopRunning = false;
        isCleaning = false;

        Handler handler = new Handler();
        handler.postDelayed(() -> finishAndShowResult(), 1000);
    }

    private void finishAndShowResult() {
        stopFloatingService();
        showResultOnce();
    }

    /**
     * This function registers a broadcast receiver that listens for the cleaning status action.
     */
    private void registerStatusReceiver() {
        // create a new IntentFilter object for the cleaning status action
        IntentFilter intentFilter = new IntentFilter();
        // Only ACTION_NEXT_APP is listened for; each such broadcast drives one step of the per-app
        // run.
        intentFilter.addAction(AppUtils.ACTION_NEXT_APP);

        // register the receiver with the intent filter
        registerReceiver(statusReceiver, intentFilter);
    }


    // Opens the next app's settings until every app in the list was handled, then shows the result
    BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Trace with three listed apps: startAccessibilityClean opens the first (count 1); two
            // broadcasts each open the next after 500 ms (counts 2 and 3); the fourth broadcast
            // finds the count equal to the size and ends the run. A set isCleaning also leads to
            // the ending branch, so an interrupted run still shows its result.
            if (cleanedCount != cacheApps.size() && !isCleaning) {
                if (!isCleaning) {
                    handler.postDelayed(nextAppRunnable, 500);
                } else {
                    handler.removeCallbacks(nextAppRunnable);
                }
            } else {
                waitingForSettings = false;
                resetAndShowResult();
            }
        }
    };

    public void stopFloatingService() {
        stopService(new Intent(this, FloatingViewService.class));
    }

    boolean waitingForSettings = false;
    /**
     * Checks overlay permission first and accessibility second, shows the dialog for the first one
     * missing, and stops there; with both granted it registers the watcher, saves the package list
     * and opens the first app.
     */
    public void startAccessibilityClean() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            // if app does not have overlay permission, show dialog to prompt user to enable it
            AppDialogs.showDrawOverPermissionDialog(this, this::openOverlaySettings);
        } else {
            if (!AppUtils.isAccessibilityEnabled(getApplicationContext())) {

                // if accessibility service is not enabled, show dialog to prompt user to enable it
                AppDialogs.showAccessibilityPermissionDialog(this, this::openAccessibilitySettings);
            } else {
                try {
                    // Registering before the run starts means a home or recent-apps press during
                    // it marks the run interrupted; if registration fails, the error is printed
                    // and the run goes on.
                    homeKeyWatcher.register();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Builds a comma-separated package list with a trailing comma, such as "a.b,c.d,",
                // which is saved in preferences under pref_app_seleted.
                StringBuilder selectedAppsBuilder = new StringBuilder();
                for (int i = 0; i < cacheApps.size(); i++) {
                    selectedAppsBuilder.append(cacheApps.get(i).getPackageName());
                    selectedAppsBuilder.append(",");
                }

                // The check looks at allApps, so it ends the run only when no installed apps were
                // loaded at all.
                if (allApps.size() == 0) {
                    showMessage(getString(R.string.no_app_is_selected), true);
                    return;
                }

                AppPref.getInstance(getApplicationContext()).setValue(getString(R.string.pref_app_seleted), selectedAppsBuilder.toString());
                cleanedCount = 0;

                // Starts the floating service only when the running-services list does not already
                // show it.
                if (!isServiceRunning(FloatingViewService.class)) {
                    startFloatingService();
                }
                cleanedCount = 0;
                waitingForSettings = true;
                // Opens the first listed app; the remaining ones are opened by status broadcasts.
                openNextAppSettings();
            }
            }
    }

    private void openOverlaySettings(View view) {
        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 0);
    }

    private void openAccessibilitySettings(View view) {
        startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), accessibilityRequestCode);
    }


    /**
     * <p>
     * Checks if the given service class is currently running.
     *
     * @param serviceClass Class of the service to check.
     * @return <code>true</code> if the service is running, <code>false</code> otherwise.
     */
    public boolean isServiceRunning(Class<?> serviceClass) {
        // Matches by fully qualified class name against every entry ActivityManager reports; a
        // null manager counts as not running.
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);
            for (ActivityManager.RunningServiceInfo runningService : runningServices) {
                if (serviceClass.getName().equals(runningService.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Starts the floating window service.
     */
    private void startFloatingService() {
        Intent service = new Intent(this, FloatingViewService.class);
        startService(service);
    }


    // Opens the details screen of the next app in the list and moves the index forward
    private void openNextAppSettings() {
        // Sets the service flags for the per-app cache flow before opening the screen.
        // cleanedCount must index an entry of cacheApps, and the increment after the launch makes
        // the next call open the following app.
        CleanerAccessibilityService.forceStopRunning = false;
        CleanerAccessibilityService.cacheFlowActive = true;
        CleanerAccessibilityService.storageFlowActive = true;
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", cacheApps.get(cleanedCount).getPackageName(), null));
        // These flags keep the details screen out of recents and off the back stack, and skip its
        // transition animation.
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivityForResult(intent, 100);
        cleanedCount++;
    }

    private void onCleanClicked() {
        // Both branches refuse to start when the formatted total reads "0.00 B". Otherwise API 26
        // and up use the per-app flow and older versions use the overlay flow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (FetchMemoryDetails.formatSize(totalCacheSize).equals("0.00 B")) {
                showMessage(getString(R.string.no_cache_found));
            } else {
                startAccessibilityClean();
            }
        } else {
            if (FetchMemoryDetails.formatSize(totalCacheSize).equals("0.00 B")) {
                showMessage(getString(R.string.no_cache_found));
            } else {
                startOverlayClean();
            }
        }
    }

    /**
     * Created with the activity on the main thread, so nextAppRunnable runs there; the receiver
     * posts and removes it through this same reference.
     */
    Handler handler = new Handler();
    Runnable nextAppRunnable = () -> openNextAppSettings();

    public void startOverlayClean() {
        // Checks permissions in the same order as startAccessibilityClean: overlay first, then
        // accessibility, with a dialog for the first one missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            AppDialogs.showDrawOverPermissionDialog(this, this::requestOverlayPermission);
        } else {
            if (!AppUtils.isAccessibilityEnabled(getApplicationContext())) {
                AppDialogs.showAccessibilityPermissionDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                        startActivityForResult(intent, accessibilityRequestCode);
                    }
                });
            }  else {
                // Setting overlayShown first makes back presses skip the teardown in onBackPressed
                // for the rest of this activity.
                overlayShown = true;
                // A full-screen, non-focusable, translucent system-alert window that covers the
                // settings screen opened next, while key input stays with the screen beneath.
                final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
                overlayView = (ViewGroup) ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_top, null);
                GifImageView mainImageView = overlayView.findViewById(R.id.ivgif);
                // If the animation cannot be decoded, the overlay is still added, just without it.
                try {
                    mainImageView.setImageDrawable(new GifDrawable(getResources(), R.drawable.gif1));
                } catch (IOException e) {
                    e.printStackTrace();
                }

                windowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
                addOverlay(layoutParams);
                // The internal storage settings screen opens beneath the overlay, and
                // storageFlowActive is raised while it is in front.
                startActivityForResult(new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS), storageRequestCode);
                CleanerAccessibilityService.storageFlowActive = true;
                // After 6000 ms the result screen opens whatever happened in settings. With
                // hasIntentId the result intent gets intent_id 1 and this activity stays;
                // otherwise it finishes. The overlay is then removed and the flag cleared.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(CacheCleanerActivity.this, ResultActivity.class);
                        intent.putExtra(AppUtils.EXTRA_RESULT_TYPE, 2);
                        intent.putExtra(AppUtils.EXTRA_RESULT_VALUE, FetchMemoryDetails.formatSize(totalCacheSize));
                        intent.putExtra(AppConstants.countKey, cleanedCount);
                        if (hasIntentId){
                            intent.putExtra(getString(R.string.intent_id), 1);
                            launchActivity(intent);
                        }else {
                            launchActivity(intent);
                            finish();
                        }
                        removeOverlay();
                        CleanerAccessibilityService.storageFlowActive = false;
                    }
                }, 6000);
            }
        }
    }

    private void requestOverlayPermission(View view) {
        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + this.getPackageName())), 0);
    }


    /**
     * Guards showResultOnce so that repeated broadcasts or delayed posts open the result screen
     * only once per activity instance.
     */
    private boolean resultShown = false;

    /**
     * Unregisters the home-key watcher before leaving. The result intent carries type 2, the
     * formatted total and cleanedCount, plus intent_id 1 when the activity was started with an
     * intent id.
     */
    private void showResultOnce() {
        if (!resultShown) {
            resultShown = true;
            if (homeKeyWatcher != null) {
                homeKeyWatcher.unregister();
            }

            Intent intent = new Intent(this, ResultActivity.class);
            intent.putExtra(AppUtils.EXTRA_RESULT_TYPE, 2);
            intent.putExtra(AppUtils.EXTRA_RESULT_VALUE, FetchMemoryDetails.formatSize(totalCacheSize));
            intent.putExtra(AppConstants.countKey, cleanedCount);
            if (hasIntentId){
                intent.putExtra(getString(R.string.intent_id), 1);
                launchActivity(intent);
            }else {
                launchActivity(intent);
                finish();
            }
            finish();
        }
    }

    private void addOverlay(WindowManager.LayoutParams layoutParams) {
        // Any exception from addView is ignored, so the flow continues without the overlay.
        try {
            this.windowManager.addView(this.overlayView, layoutParams);
        } catch (Exception e) {
        }
    }

    private void removeOverlay() {
        // removeView throws for a view that is not attached; that exception is ignored, so this
        // can run whether or not addOverlay succeeded.
        try {
            this.windowManager.removeView(this.overlayView);
        } catch (Exception ignored) {

        }
    }




    /**
     * Synchronized on the activity, the same lock the legacy measuring callbacks take. A null list
     * from AppListManager returns here without starting the task.
     */
    public synchronized void loadApps() {
        appListManager = new AppListManager(this);
        allApps = appListManager.getAllApps();
        if (allApps == null) return;
        new CacheSizeTask().execute();
    }

    /**
     * An inner task that reads allApps and progressDialog of the enclosing activity; the
     * annotation only silences the lint warning about that reference.
     */
    @SuppressLint("StaticFieldLeak")
    public class CacheSizeTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // An empty list skips measuring, and onPostExecute still dismisses the dialog.
            if (allApps.size() > 0) {
                calculateCacheSize();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            // Dismissing the dialog triggers updateCacheTotals through the dismiss listener set in
            // setupViews, so the list is built only after measuring ends.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    private void calculateCacheSize() {
        // API 26 and up query StorageStatsManager; older versions call the hidden
        // getPackageSizeInfo through reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            measureCacheStorageStats();
        } else {
            measureCacheLegacy();
        }
    }

    private void measureCacheLegacy() {
        try {
            PackageManager packageManager = getPackageManager();
            // If the method cannot be found or a call fails, the exception is printed and
            // measuring ends with the sizes collected so far.
            Method getPackageSizeInfoMethod = packageManager.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            // Each result arrives later on a binder thread; the task waits for all of them.
            final CountDownLatch pending = new CountDownLatch(allApps.size());

            for (int i = 0, n = allApps.size(); i < n; i++) {
                AppData app = allApps.get(i);
                // Each callback locks the activity so two callbacks never update the sizes and the
                // running total at once, and it counts the latch down whether or not the app
                // passed the threshold.
                getPackageSizeInfoMethod.invoke(packageManager, app.getPackageName(), new IPackageStatsObserver.Stub() {
                    @Override
                    public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {
                        synchronized (CacheCleanerActivity.this) {
                            if (pStats.cacheSize > cacheThreshold) {
                                app.setCacheSize(pStats.cacheSize);
                                app.setExternalCacheSize(pStats.externalCacheSize);
                                app.setDataSize(pStats.dataSize);
                                // The external data field receives external code size plus
                                // external data size.
                                app.setExternalDataSize(pStats.externalCodeSize + pStats.externalDataSize);
                                totalCacheSize = totalCacheSize + pStats.cacheSize + pStats.externalCacheSize;

                                runOnUiThread(() -> updateProgressMessage());
                            }
                        }
                        pending.countDown();
                    }

                    private void updateProgressMessage() {
                        progressDialog.setMessage("Cache Memory(" + FetchMemoryDetails.formatSize(totalCacheSize) + ")");
                    }
                });
            }
            // Blocks this background thread until one callback per app has counted down, so
            // onPostExecute runs only after every reported size is in.
            pending.await();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only the first storage volume is measured. A null UUID there, or one that does not parse, is
     * replaced by StorageManager.UUID_DEFAULT.
     */
    private void measureCacheStorageStats() {
        final StorageStatsManager storageStatsManager = (StorageStatsManager) getSystemService(Context.STORAGE_STATS_SERVICE);
        StorageManager storageManager = (StorageManager) getSystemService(Context.STORAGE_SERVICE);
        UserHandle user = android.os.Process.myUserHandle();
        if (storageManager != null) {
            List<StorageVolume> storageVolumes = storageManager.getStorageVolumes();
            if (storageVolumes.size() > 0) {
                String uuidString = storageVolumes.get(0).getUuid();
                if (uuidString != null) {
                    uuidString = uuidString.replace("-", "");
                }
                UUID uuid;
                try {
                    uuid = uuidString == null ? StorageManager.UUID_DEFAULT : UUID.fromString(uuidString);
                } catch (IllegalArgumentException e) {
                    // A volume id that is no UUID, such as a card's "1234-ABCD", measures the
                    // default volume.
                    uuid = StorageManager.UUID_DEFAULT;
                }
                if (storageStatsManager != null) {
                    // Each package is queried on this background thread; an exception for one
                    // package is printed and the loop moves on to the next.
                    for (int i = 0, n = allApps.size(); i < n; i++) {
                        final AppData item = allApps.get(i);
                        try {
                            StorageStats storageStats = storageStatsManager.queryStatsForPackage(uuid, item.getPackageName(), user);
                            if (storageStats.getCacheBytes() > cacheThreshold) {
                                item.setCacheSize(storageStats.getCacheBytes());
                                // External cache and data are set to 0, so the sums in
                                // updateCacheTotals and compareByCache count getCacheBytes alone
                                // on this path.
                                item.setExternalCacheSize(0);
                                item.setDataSize(storageStats.getDataBytes());
                                item.setExternalDataSize(0);
                                totalCacheSize = totalCacheSize + storageStats.getCacheBytes();

                                // The running total is posted to the main thread after each app
                                // that passed the threshold.
                                runOnUiThread(() -> updateCacheMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs only on the main thread, posted through runOnUiThread from the measuring loop.
     */
    private void updateCacheMessage() {
        progressDialog.setMessage("Cache Memory(" + FetchMemoryDetails.formatSize(totalCacheSize) + ")");
    }

    /**
     * Task callback that loads an interstitial ad again.
     */
    @Override
    public void execute() {
        AdHelper.loadInterstitial(this);
    }

    /**
     * Returns this activity as its own Task.
     */
    @Override
    protected Task getTask() {
        return this;
    }
}

/*
 * Runs a user-started boost over the running apps the user installed. LoadAppsTask loads the list
 * off the main thread and hands it to the adapter, while checkbox changes keep the static
 * checkedCount and the select-all box in step. A tap on the clean card first requires the overlay
 * and accessibility permissions. It then stores the checked package names in AppPref, starts
 * FloatingViewService and opens the first details page. stateReceiver advances appIndex page by
 * page until the list is done, or until Home, Recents or Back sets isBoosting and cuts the run
 * short. In either case openResultScreen reports appIndex as the count, and the static flags
 * isBoosting, checkedCount and CleanerAccessibilityService.forceStopRunning outlive this instance.
 */
package com.sm.autocleaner.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.sm.autocleaner.R;
import com.sm.autocleaner.ads.Task;
import com.sm.autocleaner.adpter.BoostAppsAdapter;
import com.sm.autocleaner.datalayers.model.AppData;
import com.sm.autocleaner.datalayers.model.AppListManager;
import com.sm.autocleaner.datalayers.storage.AppPref;
import com.sm.autocleaner.service.CleanerAccessibilityService;
import com.sm.autocleaner.service.FloatingViewService;
import com.sm.autocleaner.utils.AdHelper;
import com.sm.autocleaner.utils.AppConstants;
import com.sm.autocleaner.utils.AppDialogs;
import com.sm.autocleaner.utils.AppUtils;
import com.sm.autocleaner.utils.HomeKeyWatcher;
import com.sm.autocleaner.utils.view.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's running apps and opens the system details page of each checked app in turn.
 * CleanerAccessibilityService.forceStopRunning is raised while each page is open. Each
 * ACTION_NEXT_APP broadcast moves on to the next app.
 */
public class PowerBoosterActivity extends BaseActivity implements BoostAppsAdapter.OnItemCheckedListener, Task
{
    // Initialize Variables
    private HomeKeyWatcher homeKeyWatcher;
    
    /**
     * Static, so it is shared and outlives this instance. A new screen starts it at 0,
     * setAllSelected sets it, and resetCounters() resets it when a result screen opens.
     */
    public static int checkedCount = 0;
    
    /**
     * Read from the intent_id extra and left at 0 when that extra is absent. Only the value 1
     * changes what Back does.
     */
    private int launchSource;
    
    private AppListManager appListManager;
    
    /**
     * Request code used only for the accessibility settings screen. Details pages use 100 and the
     * overlay permission screen uses 0.
     */
    private final int accessibilityRequestCode = 64;
    
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    
    @BindView(R.id.rvBooster)
    CustomRecyclerView rvBooster;
    
    @BindView(R.id.ivEmptyImage)
    AppCompatImageView ivEmptyImage;
    
    @BindView(R.id.tvEmptyTitle)
    AppCompatTextView tvEmptyTitle;
    
    @BindView(R.id.tvEmptyDescription)
    AppCompatTextView tvEmptyDescription;
    
    @BindView(R.id.btnEmpty)
    AppCompatButton btnEmpty;
    
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    
    @BindView(R.id.pbLoader)
    ProgressBar pbLoader;
    
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    
    @BindView(R.id.tvBoost)
    AppCompatTextView tvBoost;
    
    @BindView(R.id.cvClean)
    CardView cvClean;
    
    @BindView(R.id.cbSelectAll)
    AppCompatCheckBox cbSelectAll;
    
    //Adapter
    BoostAppsAdapter adapter;
    
    /**
     * Set true when Home, Recents or Back interrupts a run, and set false at start and when a run
     * finishes. openNextSettingsTask and stateReceiver advance only while it is false, and
     * onResume treats true as an interrupted run.
     */
    public static volatile boolean isBoosting;
    
    /**
     * Position of the next selected app to open. openNextAppSettings reads it and then increments
     * it, so after the last page opens it equals selectedApps.size() and also counts the pages
     * opened.
     */
    private int appIndex = 0;
    
    //ArrayList
    private List<AppData> installedApps = new ArrayList<>();
    
    /**
     * Snapshot of the checked apps, rebuilt on each clean tap. The run walks this list, not
     * installedApps.
     */
    private List<AppData> selectedApps = new ArrayList<>();
    
    /**
     * True when the screen was started with the intent_id extra. openResultScreen uses it to
     * decide whether to keep this activity or finish it.
     */
    boolean launchedFromMain;
    
    boolean waitingForResult = false;
    
    /**
     * Held in a field so that onItemChecked can detach it while it sets the box from code, and
     * reattach it afterwards.
     */
    CompoundButton.OnCheckedChangeListener selectAllListener = new CompoundButton.OnCheckedChangeListener()
    {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            setAllSelected(isChecked);
        }
    };
    
    @Override
    protected Integer getLayoutId()
    {
        return R.layout.activity_power_booster;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initViews();
    }
    
    private void initViews()
    {
        tvToolbarTitle.setText(getString(R.string.power_booster));
        
        readIntentExtras();
        
        AdHelper.loadBanner(rlAds, this);
        
        AdHelper.loadInterstitial(this);
        
        launchedFromMain = getIntent().hasExtra(getString(R.string.intent_id));

        // Both statics are reset here because an earlier instance may have left them set.
        isBoosting = false;
        checkedCount = 0;
        
        // Register receivers
        IntentFilter ifs = new IntentFilter();
        ifs.addAction(AppUtils.ACTION_NEXT_APP);
        // Registered once here and unregistered in onDestroy.
        registerReceiver(stateReceiver, ifs);
        
        cbSelectAll.setOnCheckedChangeListener(selectAllListener);
        
        // Must be created before LoadAppsTask starts, since the task's background step calls
        // getUserInstalledUnStoppedApps on it.
        appListManager = new AppListManager(this);
        
        // Required initializations
        setupBoostController();
        
        setupRecyclerView();
        
        // The empty String[] is passed through as the params array itself, which is why
        // doInBackground can cast it back to String[].
        new PowerBoosterActivity.LoadAppsTask().execute(new String[0]);
        
        ivBack.setOnClickListener(v -> onBackClicked(v));
    }
    
    private void onBackClicked(View v)
    {
        onBackPressed();
    }
    
    private void readIntentExtras()
    {
        if (getIntent().hasExtra(getString(R.string.intent_id)))
        {
            launchSource = getIntent().getIntExtra(getString(R.string.intent_id), -1);
        }
    }
    
    private void setupRecyclerView()
    {
        // The adapter starts out with the initial empty list. showResult swaps in the loaded list
        // through setApps.
        adapter = new BoostAppsAdapter(installedApps, this, 1, this);
        
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        rvBooster.setLayoutManager(layoutManager);
        
        rvBooster.setHasFixedSize(true);
        // The custom recycler shows llEmptyViewMain in place of the list when it has no items.
        rvBooster.setEmptyView(llEmptyViewMain);
        
        rvBooster.setAdapter(adapter);
        rvBooster.setEmptyData(getString(R.string.message_empty_folder), false);
    }
    
    /**
     * The watcher built here is registered only when a run starts, so Home pressed while browsing
     * the list does nothing.
     */
    private void setupBoostController()
    {
        homeKeyWatcher = new HomeKeyWatcher(PowerBoosterActivity.this);
        homeKeyWatcher.setListener(new HomeKeyWatcher.HomeKeyListener()
        {
            @Override
            public void onHomeKey()
            {
                // The flag is set before the try block, so it is raised even if stopping the
                // service or unregistering throws. Both failures are ignored.
                isBoosting = true;
                try
                {
                    stopFloatingService();
                    homeKeyWatcher.unregister();
                }
                catch (Exception e)
                {
                
                }
            }
            
            @Override
            public void onRecentApps()
            {
                isBoosting = true;
                try
                {
                    stopFloatingService();
                    homeKeyWatcher.unregister();
                }
                catch (Exception e)
                {
                
                }
            }
        });
    }
 
    // Start boosting the selected apps
    @OnClick( R.id.cvClean )
    public void onViewClicked()
    {
        // Overlay permission is checked only on API 23 and up, where canDrawOverlays exists. Older
        // versions go straight to the accessibility check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this))
        {
            AppDialogs.showDrawOverPermissionDialog(PowerBoosterActivity.this, new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 0);
                }
            });
        }
        else if (!AppUtils.isAccessibilityEnabled(getApplicationContext()))
        {
            AppDialogs.showAccessibilityPermissionDialog(PowerBoosterActivity.this, new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS);
                    startActivityForResult(intent, accessibilityRequestCode);
                }
            });
        }
        else
        {
            try
            {
                // Registration failures are ignored, so the run can still start.
                homeKeyWatcher.register();
            }
            catch (Exception e)
            {
            
            }
            
            selectedApps.clear();
            
            // Selected packages joining with , separated
            String appsToStop = "";
            
            for (int i = 0; i < installedApps.size(); i++)
            {
                AppData app = installedApps.get(i);
                
                if (app.isChecked())
                {
                    // For example, checked packages com.x and com.y build "com.x,com.y,",
                    // including the trailing comma, which is stored under the key appSelected.
                    appsToStop = appsToStop + app.getPackageName() + ",";
                    selectedApps.add(app);
                }
            }
            
            if (selectedApps.size() == 0)
            {
                Toast.makeText(PowerBoosterActivity.this, R.string.please_select_app_first, Toast.LENGTH_SHORT).show();
            }
            else
            {
                // Ten or more selected apps need the user to confirm a dialog first, while nine or
                // fewer start at once. Both paths then run the same steps.
                if (selectedApps.size() >= 10)
                {
                    // Copied into a final local so the anonymous listener can capture it.
                    final String boostedPackages = appsToStop;
                    
                    AppDialogs.showPermissionsDialog(PowerBoosterActivity.this, new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            AppPref.getInstance(getApplicationContext()).setValue("appSelected", boostedPackages);
                            
                            appIndex = 0;
                            
                            // The overlay service is started only if it is not already in the
                            // running-services list.
                            if (!isServiceRunning(FloatingViewService.class))
                            {
                                startFloatingService();
                            }
                            
                            waitingForResult = true;
                            
                            openNextAppSettings();
                        }
                    });
                }
                else
                {
                    // Store the selected packages as a string in prefs
                    AppPref.getInstance(getApplicationContext()).setValue("appSelected", appsToStop);
                    
                    appIndex = 0;
                    
                    if (!isServiceRunning(FloatingViewService.class))
                    {
                        startFloatingService();
                    }
                    
                    waitingForResult = true;
                    
                    openNextAppSettings();
                }
            }
        }
    }
    
    public void stopFloatingService()
    {
        stopService(new Intent(this, FloatingViewService.class));
    }
    
    @Override
    protected void onDestroy()
    {
        
        // Cleared so the flag is not left raised once this screen is gone, even in the middle of a
        // run.
        CleanerAccessibilityService.forceStopRunning = false;
        unregisterReceiver(stateReceiver);
        super.onDestroy();
    }
    
    /**
     * Created with the instance on the main thread, so openNextSettingsTask runs on the main
     * looper.
     */
    Handler handler = new Handler();
    
    Runnable openNextSettingsTask = new Runnable()
    {
        @Override
        public void run()
        {
            // A run ended by Home, Recents or Back while this waited opens no further page.
            if (!isBoosting)
            {
                openNextAppSettings();
            }
        }
    };
    
    /**
     * Ends a completed run. It lowers both flags, removes from installedApps each app whose name
     * matches a selected app's name, and then opens the result screen. The match compares app
     * names, not package names.
     */
    private void removeBoostedApps()
    {
        CleanerAccessibilityService.forceStopRunning = false;
        
        isBoosting = false;
        
        // stopFloatingService runs one second later, after the list update and openResultScreen below.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                stopFloatingService();
            }
        }, 1000);
        
        for (int i = 0; i < installedApps.size(); i++)
        {
            for (int k = 0; k < selectedApps.size(); k++)
            {
                if (installedApps.get(i).getAppName().equals(selectedApps.get(k).getAppName()))
                {
                    installedApps.remove(i);
                    adapter.notifyItemRemoved(i);
                }
            }
        }
        
        // Rebinds the remaining rows after the removals, so their positions match the shorter
        // list.
        adapter.notifyItemRangeChanged(0, installedApps.size());
        
        // Show the result screen
        openResultScreen();
    }
    
    /**
     * Compares the class name against every entry from getRunningServices. Integer.MAX_VALUE puts
     * no cap on how many entries are returned.
     */
    public boolean isServiceRunning(Class<?> serviceClass)
    {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
        {
            if (serviceClass.getName().equals(service.service.getClassName()))
            {
                return true;
            }
        }
        return false;
    }
    
    private void startFloatingService()
    {
        startService(new Intent(this, FloatingViewService.class));
    }
    
    /**
     * Requires appIndex < selectedApps.size(), which stateReceiver checks before it posts the next
     * call. For example, with 3 selected apps, three calls open indexes 0, 1 and 2 and leave
     * appIndex at 3.
     */
    private void openNextAppSettings()
    {
        // Raised before each page opens. onResume lowers it again when this screen comes back to
        // the front.
        CleanerAccessibilityService.forceStopRunning = true;
        
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", selectedApps.get(appIndex).getPackageName(), null));
        // Together these flags keep the details page out of Recents and out of the back stack, and
        // open it without animation.
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivityForResult(intent, 100);
        
        appIndex++;
    }
    
    /**
     * Raw AsyncTask types, so params and result travel as Object and are cast back in each step.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadAppsTask extends AsyncTask
    {
        
        //Progress Dialog
        ProgressDialog progressDialog;
        
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            
            progressDialog = new ProgressDialog(PowerBoosterActivity.this);
            progressDialog.setMessage(getString(R.string.please_wait));
            // A non-cancelable dialog covers the screen until loading finishes.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        
        @Override
        protected Object doInBackground(Object[] params)
        {
            return loadInstalledApps((String[]) params);
        }
        
        @Override
        protected void onPostExecute(Object o)
        {
            showResult((String) o);
        }
        
        protected String loadInstalledApps(String... params)
        {
            // Replaces the field's list on the background thread. The adapter keeps the old list
            // until showResult passes it the new one.
            installedApps = appListManager.getUserInstalledUnStoppedApps();
            
            return "Executed";
        }
        
        protected void showResult(String result)
        {
            // Skips the UI updates if the activity is already finishing.
            if (!isFinishing())
            {
                progressDialog.dismiss();
                
                adapter.setApps(installedApps);
                
                if (installedApps.size() == 0)
                {
                    // With nothing to list, the select-all box is hidden and the recycler shows
                    // its empty view.
                    cbSelectAll.setVisibility(View.GONE);
                }
            }
        }
    }
    
    /**
     * Called from openResultScreen only after appIndex has been copied into the result intent.
     */
    private void resetCounters()
    {
        // Reset counters
        appIndex = 0;
        
        checkedCount = 0;
    }
    
    public void setAllSelected(boolean isSelected)
    {
        for (AppData localApp : installedApps)
        {
            localApp.setChecked(isSelected);
        }
        // For example, selecting all of 7 apps sets checkedCount to 7, and clearing them sets it
        // to 0.
        checkedCount = isSelected ? installedApps.size() : 0;
        
        adapter.notifyDataSetChanged();
    }
    
    @Override
    public void onItemChecked(int position, boolean isChecked)
    {
        // For example, with 5 apps and 4 checked, checking the fifth brings checkedCount to 5,
        // equal to the list size, so the select-all box turns on below.
        if (isChecked)
        {
            checkedCount++;
        }
        else
        {
            checkedCount--;
        }
        
        installedApps.get(position).setChecked(isChecked);
        adapter.notifyDataSetChanged();
        
        // Without detaching the listener, setChecked would fire selectAllListener, which would
        // check or clear every app.
        cbSelectAll.setOnCheckedChangeListener(null);
        cbSelectAll.setChecked(installedApps.size() == checkedCount);
        cbSelectAll.setOnCheckedChangeListener(selectAllListener);
    }
    
    /**
     * Each ACTION_NEXT_APP broadcast ends the current app's step. While apps remain and the run is
     * not interrupted, the next page opens after 500 ms. Otherwise the run ends and the result is
     * shown.
     */
    BroadcastReceiver stateReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // For example, with 3 selected apps and appIndex 1, the next page is posted, while
            // appIndex 3 takes the else branch and ends the run. The else branch also runs
            // whenever isBoosting is true.
            if (appIndex != selectedApps.size() && !isBoosting)
            {
                if (!isBoosting)
                {
                    // The next page opens 500 ms later, and openNextSettingsTask checks isBoosting
                    // again at that point, so an interruption in between stops the run.
                    handler.postDelayed(openNextSettingsTask, 500);
                }
                else
                {
                    // Remove the pending task.
                    handler.removeCallbacks(openNextSettingsTask);
                }
            }
            else
            {
                waitingForResult = false;
                // The run has reached its end, so the list is pruned and the result screen opens.
                removeBoostedApps();
            }
        }
    };
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // Lowered every time this screen is in front, so the flag stays up only while a details
        // page covers it.
        CleanerAccessibilityService.forceStopRunning = false;
        if (isBoosting)
        {
            // An interrupted run ends here. The flag is cleared afterwards so the result is shown
            // only once.
            stopFloatingService();
            openResultScreen();
            isBoosting = false;
        }
    }
    
    @Override
    public void execute()
    {
        // Task callback that reloads the banner and interstitial ads the same way initViews does.
        AdHelper.loadBanner(rlAds, this);
        AdHelper.loadInterstitial(this);
    }
    
    @Override
    public void onBackPressed()
    {
        // A running overlay service means a run is in progress. Back then ends it as an
        // interruption and shows the result.
        if (isServiceRunning(FloatingViewService.class))
        {
            homeKeyWatcher.unregister();
            isBoosting = true;
            stopFloatingService();
            CleanerAccessibilityService.forceStopRunning = false;
            openResultScreen();
        }
        
        // When launchSource is 1, MainActivity is started and an interstitial is shown before
        // super closes this screen.
        if (launchSource == 1)
        {
            startActivity(new Intent(this, MainActivity.class));
            AdHelper.showInterstitial(this);
        }
        
        super.onBackPressed();
    }
    
    private void openResultScreen()
    {
        if (homeKeyWatcher != null)
        {
            homeKeyWatcher.unregister();
        }
        
        Intent intent = new Intent(this, ResultActivity.class);
        // Result type 1, and the count passed twice: as a string under EXTRA_RESULT_VALUE and as
        // an int under countKey.
        intent.putExtra(AppUtils.EXTRA_RESULT_TYPE, 1);
        // appIndex is the number of details pages opened, for example 3 after a full run over 3
        // apps. resetCounters below zeroes it only after it has been copied here.
        intent.putExtra(AppUtils.EXTRA_RESULT_VALUE, String.valueOf(appIndex));
        intent.putExtra(AppConstants.countKey, appIndex);
        intent.putExtra(AppConstants.isAppStartKey, true);
        
        resetCounters();
        
        // When started with intent_id, the flag is passed on and this activity stays open.
        // Otherwise it finishes after launching the result screen.
        if (launchedFromMain)
        {
            intent.putExtra(getString(R.string.intent_id), 1);
            launchActivity(intent);
        }
        else
        {
            launchActivity(intent);
            finish();
        }
    }
    
    @Override
    protected Task getTask()
    {
        // The activity acts as its own Task, so the execute method above is the callback that
        // runs.
        return this;
    }
}

/*
 * Lets the user schedule the automatic cleaner with four switches and an hour spinner; their
 * values are mirrored in AppPref and they start or stop TimerService. onCreate first restores each
 * switch and the spinner from stored keys and only then attaches the listeners, so only later user
 * changes write preferences or touch the service. The twice and thrice switches exclude each
 * other, force a fixed interval on the spinner and lock it. onResume turns the white list off
 * again when no apps were chosen on the AllAppsListActivity screen that this class opens.
 */
package com.sm.autocleaner.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.sm.autocleaner.R;
import com.sm.autocleaner.ads.Task;
import com.sm.autocleaner.adpter.DateTimeSpinnerAdapter;
import com.sm.autocleaner.datalayers.storage.AppPref;
import com.sm.autocleaner.datalayers.storage.SelectedAppDb;
import com.sm.autocleaner.service.TimerService;
import com.sm.autocleaner.utils.AdHelper;

public class ControllerActivity extends BaseActivity implements Task {

    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.cbSelectAll)
    AppCompatCheckBox cbSelectAll;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.swActivation)
    Switch swActivation;
    @BindView(R.id.tvActivateTimer)
    TextView tvActivateTimer;
    @BindView(R.id.viewPin)
    View viewPin;
    @BindView(R.id.spinnerHours)
    Spinner spinnerHours;
    @BindView(R.id.swTwice)
    Switch swTwice;
    @BindView(R.id.tvTwiceDay)
    AppCompatTextView tvTwiceDay;
    @BindView(R.id.swTrice)
    Switch swTrice;
    @BindView(R.id.tvTriceDay)
    AppCompatTextView tvTriceDay;
    @BindView(R.id.swWhiteList)
    Switch swWhiteList;
    @BindView(R.id.tvWhiteList)
    AppCompatTextView tvWhiteList;
    @BindView(R.id.btnManageWhiteList)
    AppCompatButton btnManageWhiteList;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    AppPref prefs;
    /**
     * Interval choices in hours. Their order matters, because the thrice and twice switches select
     * index 4 ("8") and index 5 ("12") directly.
     */
    String[] hourOptions = {"1", "2", "3", "6", "8", "12", "16", "24"};

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_controller;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize app preferences
        prefs = AppPref.getInstance(this);
        cbSelectAll.setVisibility(View.GONE);
        tvToolbarTitle.setText(getString(R.string.controller_activity));
        AdHelper.loadInterstitial(this);
        AdHelper.loadBanner(rlAds, this);

        // Setup white list selection
        swWhiteList.setChecked(prefs.getValue("IS_WHITE_LIST_SELECTED", false));

        // Setup twice daily cleanup
        swTwice.setChecked(prefs.getValue("IS_TWICE", false));

        // Setup thrice daily cleanup
        swTrice.setChecked(prefs.getValue("IS_TRICE", false));

        // With either fixed-frequency switch on, the spinner starts locked, matching what those
        // switches' listeners do when toggled live.
        if (swTrice.isChecked() || swTwice.isChecked()) spinnerHours.setEnabled(false);

        // Setup activation timer
        swActivation.setChecked(prefs.getValue("IS_ACTIVATION_TIMER_SELECTED", false));

        // Setup the Spinner with custom adapter
        DateTimeSpinnerAdapter adapter = new DateTimeSpinnerAdapter(this, R.layout.item_datetime_spiner, hourOptions);
        spinnerHours.setAdapter(adapter);

        // Set the selection based on the stored value
        String frequency = prefs.getValue("FREQUENCY", "1");
        // Example: a stored "6" matches position 3. A value that is not in hourOptions falls back
        // to position 0, which shows "1".
        int position = findSpinnerPosition(spinnerHours, frequency);
        spinnerHours.setSelection(position);

        // Store the frequency whenever the selection changes
        spinnerHours.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The selected label is stored as-is, so FREQUENCY holds an hourOptions string
                // such as "12".
                String newFrequency = spinnerHours.getSelectedItem().toString();
                prefs.setValue("FREQUENCY", newFrequency);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        // The listeners are attached only after the stored states were applied above, so restoring
        // the switches did not run them.
        swTrice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefs.setValue("IS_TRICE", isChecked);
                if (isChecked) {
                    // When the timer switch is on and TimerService is found running, the service
                    // is stopped and then started again.
                    if (swActivation.isChecked()&&isServiceRunning(TimerService.class)){
                        // Stop the service if it's already running
                        Intent stopIntent = new Intent(ControllerActivity.this, TimerService.class);
                        stopService(stopIntent);

                        // Start the service again
                        Intent startIntent = new Intent(ControllerActivity.this, TimerService.class);
                        startService(startIntent);
                    }
                    // Unchecking the twice switch fires its listener, which stores false and
                    // re-enables the spinner, so the lock below must come after this call. If that
                    // switch was already off, no listener runs.
                    swTwice.setChecked(false);
                    // Thrice a day: index 4 of hourOptions is "8", that is 24 / 3 hours, and this
                    // same label is then stored as FREQUENCY.
                    spinnerHours.setSelection(4);
                    spinnerHours.setEnabled(false);
                    prefs.setValue("FREQUENCY", spinnerHours.getSelectedItem().toString());
                } else {
                    // Turning the switch off unlocks the spinner but keeps the interval last
                    // selected.
                    spinnerHours.setEnabled(true);
                }
            }
        });


        swTwice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefs.setValue("IS_TWICE", isChecked);
                if (isChecked) {
                    if (swActivation.isChecked()&&isServiceRunning(TimerService.class)){
                        // Stop the service if it's already running
                        Intent stopIntent = new Intent(ControllerActivity.this, TimerService.class);
                        stopService(stopIntent);

                        // Start the service again
                        Intent startIntent = new Intent(ControllerActivity.this, TimerService.class);
                        startService(startIntent);
                    }
                    // As in the thrice listener, unchecking swTrice runs its off branch, which
                    // re-enables the spinner before the next lines lock it again.
                    swTrice.setChecked(false);
                    // Twice a day: index 5 of hourOptions is "12", that is 24 / 2 hours.
                    spinnerHours.setSelection(5);
                    spinnerHours.setEnabled(false);
                    prefs.setValue("FREQUENCY", spinnerHours.getSelectedItem().toString());
                } else {
                    spinnerHours.setEnabled(true);
                }
            }
        });

        swActivation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefs.setValue("IS_ACTIVATION_TIMER_SELECTED", isChecked);
                if (swActivation.isChecked()) {
                    // Start the service
                    Intent intent = new Intent(getApplication(), TimerService.class);
                    startService(intent);
                } else {
                    // Stop the service
                    Intent intent = new Intent(ControllerActivity.this, TimerService.class);
                    stopService(intent);
                }
            }
        });

        swWhiteList.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefs.setValue("IS_WHITE_LIST_SELECTED", isChecked);
                // Only switching the list on opens the app picker. If the user comes back without
                // choosing any app, onResume switches it off again.
                if (swWhiteList.isChecked()) openAllApps();
            }
        });

    }

    /**
     * Linear, case-insensitive search over the adapter's labels. It returns the index of the first
     * match, or 0 when nothing matches.
     */
    private int findSpinnerPosition(Spinner spinner, String value) {
        for (int i = 0; i < spinner.getCount(); i++) {
            String item = spinner.getItemAtPosition(i).toString();
            if (item.equalsIgnoreCase(value)) {
                return i;
            }
        }
        // Default to 0 if not found
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Turn the white list off if no apps are selected
        SelectedAppDb selectedAppDb = SelectedAppDb.getInstance(ControllerActivity.this);
        // Unchecking here fires the white-list listener, which stores IS_WHITE_LIST_SELECTED as
        // false and does not reopen the picker. If the switch is already off, nothing fires.
        if (selectedAppDb.getAllDataSelectedApps().isEmpty()) {
            swWhiteList.setChecked(false);
        }
    }

    @OnClick({R.id.ivBack, R.id.btnManageWhiteList})
    public void onClick(View view) {
        // One handler serves both the back arrow and the manage button; the view id picks the
        // action.
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.btnManageWhiteList:
                openAllApps();
                break;
        }
    }

    private void openAllApps() {
        startActivity(new Intent(ControllerActivity.this, AllAppsListActivity.class));
    }

    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service the ActivityManager reports. Fully
        // qualified class names are compared, and the loop returns true on the first match.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // The interstitial is requested before the normal back handling finishes the screen.
        AdHelper.showInterstitial(this);
        super.onBackPressed();
    }

    @Override
    public void execute() {
        // Task callback that loads the interstitial and the banner again, using the same calls
        // onCreate makes.
        AdHelper.loadInterstitial(this);
        AdHelper.loadBanner(rlAds, this);
    }

    @Override
    protected Task getTask() {
        // Returns this activity as its own Task, so the execute method above is the one exposed.
        return this;
    }
}

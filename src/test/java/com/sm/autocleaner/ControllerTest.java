/*
 * Robolectric tests for the controller screen and the work it starts. They check what its switches
 * and hours spinner write to AppPref, and follow the timer switch through TimerService to a
 * repeating alarm. They also cover how AlarmReceiver handles an alarm and a boot, and how the
 * white list moves through AllAppsListActivity into SelectedAppDb. Each test begins offline, with
 * a fresh SelectedAppDb helper, and reads and writes the same preference keys the screens use.
 */
package com.sm.autocleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.sm.autocleaner.activity.AllAppsListActivity;
import com.sm.autocleaner.activity.ControllerActivity;
import com.sm.autocleaner.datalayers.model.InstalledAllAppsModel;
import com.sm.autocleaner.datalayers.storage.AppPref;
import com.sm.autocleaner.datalayers.storage.SelectedAppDb;
import com.sm.autocleaner.receiver.AlarmReceiver;
import com.sm.autocleaner.service.TimerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ControllerTest {
    /**
     * The preference store the screens read and write; assertions look up its keys directly rather
     * than through the views.
     */
    private AppPref prefs;

    @Before
    public void setUp() {
        Device.offline();
        // The static helper outlives each test's application, so clearing it keeps an earlier
        // test's helper and rows out of this one.
        SelectedAppDb.dbHelper = null;
        prefs = AppPref.getInstance(Device.app());
    }

    @Test
    public void switchesWriteTheirPreferencesAndTheSchedulesExcludeEachOther() {
        ControllerActivity controller = Robolectric.buildActivity(ControllerActivity.class).setup().get();
        Switch twice = controller.findViewById(R.id.swTwice);
        Switch thrice = controller.findViewById(R.id.swTrice);
        Spinner hours = controller.findViewById(R.id.spinnerHours);

        // Spinner selection callbacks reach the listener through the main looper, so the looper
        // must run before the stored frequency is read; the fourth entry is stored as "6".
        hours.setSelection(3);
        Device.idle(10);
        assertEquals("6", prefs.getValue("FREQUENCY", ""));

        // Checking the twice switch overrides the spinner: it stores "12" and disables the
        // spinner.
        twice.setChecked(true);
        assertTrue(prefs.getValue("IS_TWICE", false));
        assertEquals("12", prefs.getValue("FREQUENCY", ""));
        assertFalse(hours.isEnabled());

        // Checking thrice must uncheck twice and clear its preference, because the two schedules
        // exclude each other; the frequency becomes "8".
        thrice.setChecked(true);
        assertTrue(prefs.getValue("IS_TRICE", false));
        assertFalse(twice.isChecked());
        assertFalse(prefs.getValue("IS_TWICE", true));
        assertEquals("8", prefs.getValue("FREQUENCY", ""));
        assertFalse(hours.isEnabled());

        // Turning thrice off gives the spinner back, but the stored frequency stays "8" until the
        // user picks again.
        thrice.setChecked(false);
        assertTrue(hours.isEnabled());
        assertEquals("8", prefs.getValue("FREQUENCY", ""));

        // A new screen restores what was stored.
        ControllerActivity again = Robolectric.buildActivity(ControllerActivity.class).setup().get();
        // A freshly built screen must set its spinner from the stored "8", not from its default
        // entry.
        assertEquals("8", ((Spinner) again.findViewById(R.id.spinnerHours)).getSelectedItem().toString());
    }

    @Test
    public void timerSwitchStartsTheTimerWhichSetsARepeatingAlarm() {
        // Stored before the screen is built, so the service finds a six-hour frequency when it
        // runs.
        prefs.setValue("FREQUENCY", "6");
        ControllerActivity controller = Robolectric.buildActivity(ControllerActivity.class).setup().get();
        Switch timer = controller.findViewById(R.id.swActivation);
        timer.setChecked(true);
        assertTrue(prefs.getValue("IS_ACTIVATION_TIMER_SELECTED", false));
        // Robolectric only records startService, so the test takes that intent and runs the
        // service itself.
        Intent start = shadowOf(controller).getNextStartedService();
        assertEquals(TimerService.class.getName(), start.getComponent().getClassName());

        Robolectric.buildService(TimerService.class, start).create().startCommand(0, 1);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) Device.app().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // Six hours in milliseconds: 6 × 60 × 60 × 1000 = 21,600,000.
        assertEquals(6 * 60 * 60 * 1000L, alarm.interval);
        // The alarm's pending intent must target AlarmReceiver, which the next test drives
        // directly.
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        timer.setChecked(false);
        assertEquals(TimerService.class.getName(), shadowOf(controller).getNextStoppedService().getComponent().getClassName());
    }

    /**
     * The shadow records the last package passed to killBackgroundProcesses. An alarm with no
     * action kills another app's running service, but it posts the success notification only when
     * the timer preference is on.
     */
    @Test
    public void alarmKillsOtherAppsAndNotifiesOnlyWithTheTimerOn() {
        ActivityManager activityManager = (ActivityManager) Device.app().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningServiceInfo other = new ActivityManager.RunningServiceInfo();
        other.service = new ComponentName("com.example.game", "com.example.game.Sync");
        shadowOf(activityManager).setServices(Collections.singletonList(other));
        NotificationManager notifications = (NotificationManager) Device.app().getSystemService(Context.NOTIFICATION_SERVICE);

        new AlarmReceiver().onReceive(Device.app(), new Intent());
        assertEquals("com.example.game", shadowOf(activityManager).getBackgroundPackage());
        assertEquals(0, shadowOf(notifications).size());

        prefs.setValue("IS_ACTIVATION_TIMER_SELECTED", true);
        new AlarmReceiver().onReceive(Device.app(), new Intent());
        assertEquals(Device.app().getString(R.string.boost_memory_successfull),
                shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText().toString());
    }

    @Test
    public void bootStartsTheTimer() {
        // The boot broadcast must restart the timer service, so the schedule survives a reboot.
        new AlarmReceiver().onReceive(Device.app(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(TimerService.class.getName(), shadowOf(Device.app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void whiteListChoiceIsSavedAndAnEmptyListTurnsTheSwitchOff() {
        // Two enabled launcher apps with no flags, so both appear in the app list.
        Device.installApp("com.example.alpha", "Alpha", 0, true, true);
        Device.installApp("com.example.beta", "Beta", 0, true, true);
        ActivityController<ControllerActivity> controller = Robolectric.buildActivity(ControllerActivity.class).setup();
        Switch whiteList = controller.get().findViewById(R.id.swWhiteList);
        whiteList.setChecked(true);
        Intent open = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(AllAppsListActivity.class.getName(), open.getComponent().getClassName());

        AllAppsListActivity apps = Robolectric.buildActivity(AllAppsListActivity.class, open).setup().get();
        RecyclerView list = apps.findViewById(R.id.rvAllApps);
        // The list fills through the main looper, which is given 100 ms before the rows are
        // counted.
        Device.idle(100);
        assertEquals(2, list.getAdapter().getItemCount());
        // The row at position 1 is Beta, so the list keeps this order.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        List<InstalledAllAppsModel> saved = SelectedAppDb.getInstance(apps).getAllDataSelectedApps();
        assertEquals(1, saved.size());
        assertEquals("Beta", saved.get(0).getAppName());
        // The alarm then stops the chosen app alone.
        ActivityManager activityManager = (ActivityManager) Device.app().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningServiceInfo beta = new ActivityManager.RunningServiceInfo();
        beta.service = new ComponentName("com.example.beta", "com.example.beta.Sync");
        ActivityManager.RunningServiceInfo alpha = new ActivityManager.RunningServiceInfo();
        alpha.service = new ComponentName("com.example.alpha", "com.example.alpha.Sync");
        // Alpha is placed last: if the alarm killed it too, it would be the last package recorded,
        // and the assertion on beta would fail.
        shadowOf(activityManager).setServices(Arrays.asList(beta, alpha));
        new AlarmReceiver().onReceive(Device.app(), new Intent());
        assertEquals("com.example.beta", shadowOf(activityManager).getBackgroundPackage());
        ((CheckBox) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cbApp)).performClick();
        assertTrue(SelectedAppDb.getInstance(apps).getAllDataSelectedApps().isEmpty());

        // Resuming the screen must read the now empty list, turn the switch off and store false.
        controller.pause().resume();
        assertFalse(whiteList.isChecked());
        assertFalse(prefs.getValue("IS_WHITE_LIST_SELECTED", true));
    }

    @Test
    public void selectedAppDbKeepsNamesAndSelectionUntilDeleted() {
        // Rows come back in insertion order with their selected flag kept; deleteData removes
        // every row.
        SelectedAppDb db = SelectedAppDb.getInstance(Device.app());
        for (String name : new String[]{"Alpha", "Beta"}) {
            InstalledAllAppsModel app = new InstalledAllAppsModel();
            app.setAppName(name);
            app.setSelected(1);
            db.insertSelectedApp(app);
        }
        List<InstalledAllAppsModel> saved = db.getAllDataSelectedApps();
        assertEquals("Alpha", saved.get(0).getAppName());
        assertEquals(1, saved.get(1).isSelected());
        assertEquals(2, saved.size());
        db.deleteData();
        assertTrue(db.getAllDataSelectedApps().isEmpty());
    }
}

/*
 * Schedules a repeating wake-up alarm that fires AlarmReceiver. The interval in hours is read from
 * the stored "FREQUENCY" preference. Each start command rebuilds the PendingIntent and reschedules
 * the alarm, so a changed frequency takes effect on the next start. While the service lives, an
 * AlarmReceiver is also registered for the boot-completed action and unregistered on destroy.
 */
package com.sm.autocleaner.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.sm.autocleaner.datalayers.storage.AppPref;
import com.sm.autocleaner.receiver.AlarmReceiver;
import com.sm.autocleaner.utils.EventTracker.AppLogger;

import java.util.Calendar;

public class TimerService extends Service {

    BroadcastReceiver alarmReceiver;
    AlarmManager alarmManager;

    public TimerService() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding always throws, so callers must start the service rather than bind to it.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        alarmReceiver = new AlarmReceiver();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
        registerReceiver(alarmReceiver, intentFilter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent alarmIntent = new Intent(this, AlarmReceiver.class);
        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent for this receiver before the new
        // one is made, so repeated starts leave one live alarm target.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
                alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // FREQUENCY is stored as a string and defaults to "1". Text that is not a number makes
        // parseInt throw and fail the start command.
        Integer delayTimeInHour = Integer.parseInt(AppPref.getInstance(getApplicationContext()).getValue("FREQUENCY", "1"));


        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The first alarm fires about 60 seconds and 60 ms from now, and then once per interval.
        calendar.add(Calendar.SECOND, 60);
        calendar.add(Calendar.MILLISECOND, 60);

        AppLogger.log("hour", String.valueOf(delayTimeInHour));
        // repeat interval in milliseconds
        long repeatIntervalMillis = delayTimeInHour * 60 * 60 * 1000;
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), repeatIntervalMillis, pendingIntent);

        return START_STICKY;
    }


    @Override
    public void onDestroy() {
        unregisterReceiver(alarmReceiver);
        super.onDestroy();
    }
}

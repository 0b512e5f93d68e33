package com.sm.autocleaner.notification.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sm.autocleaner.notification.receiver.NotificationReceiver;

/**
 * Keeps the shortcut panel posted: each start hands its intent to one NotificationReceiver, which
 * posts the panel now or once the network is back.
 */
public class NotificationService extends Service {
    private final NotificationReceiver notificationReceiver = new NotificationReceiver();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        notificationReceiver.onReceive(this, intent);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

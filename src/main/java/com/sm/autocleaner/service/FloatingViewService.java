/*
 * Announces an overlay's lifetime by broadcast: creating the service sends a "start" broadcast and
 * registers a receiver for the stop action. That action sends a "Stop" broadcast and stops the
 * service. Destroying the service also sends "Stop". The receiver registered in onCreate is
 * unregistered in onDestroy, so those two calls must stay paired.
 */
package com.sm.autocleaner.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;

public class FloatingViewService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service runs only when started.
        return null;
    }

    BroadcastReceiver stopReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            dismissOverlay();
            stopSelf();
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system recreate the service after killing it, which runs onCreate
        // again and re-sends "start".
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sendStartBroadcast();
        registerStopReceiver();
    }

    @Override
    public void onDestroy() {
        // Unregistering here balances the registration in onCreate; leaving it out would leak the
        // receiver when the service ends.
        unregisterReceiver(stopReceiver);
        dismissOverlay();
        super.onDestroy();
    }

    private void registerStopReceiver() {
        IntentFilter intentFilter = new IntentFilter("permissionmanager.services.OverlayServiceForForceStop.stop");
        registerReceiver(stopReceiver, intentFilter);
    }


    private void sendStartBroadcast() {
        Intent intent = new Intent();
        intent.setAction("start");
        sendBroadcast(intent);
    }

    private void sendStopBroadcast() {
        Intent intent = new Intent();
        intent.setAction("Stop");
        sendBroadcast(intent);
    }

    private void dismissOverlay() {
        sendStopBroadcast();
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(service, conn, flags);
    }

}

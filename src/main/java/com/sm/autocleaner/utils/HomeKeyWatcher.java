/*
 * Turns the system's close-system-dialogs broadcast into home-key and recent-apps callbacks. The
 * broadcast's "reason" extra selects which listener method runs. setListener creates the receiver,
 * so it must come before register, and register does nothing without it. A registered flag keeps
 * unregister from calling the context twice.
 */
package com.sm.autocleaner.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class HomeKeyWatcher {
    private Context context;
    private IntentFilter filter;
    private HomeKeyReceiver receiver;
    private HomeKeyListener listener;
    private boolean registered;

    public HomeKeyWatcher(Context context) {
        this.context = context;
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public void setListener(HomeKeyListener listener) {
        this.listener = listener;
        // Each call builds a new receiver, and register and unregister act on whichever receiver
        // is current.
        receiver = new HomeKeyReceiver();
    }

    public void register() {
        if (receiver != null) {
            context.registerReceiver(receiver, filter);
            registered = true;
        }
    }

    /**
     * Does nothing unless registered, so the run's several end paths may each call it.
     */
    public void unregister() {
        if (receiver != null && registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    public interface HomeKeyListener {
        void onHomeKey();

        void onRecentApps();
    }

    /**
     * As an inner class, the receiver reads the watcher's listener field when each broadcast
     * arrives, not when it was created.
     */
    class HomeKeyReceiver extends BroadcastReceiver {
        final String reasonKey = "reason";
        final String recentAppsValue = "recentapps";
        final String homeKeyValue = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonKey);
                // A missing reason or any other value, such as one not equal to "homekey" or
                // "recentapps", is ignored.
                if (reason != null) {
                    if (listener != null) {
                        if (reason.equals(homeKeyValue)) {
                            listener.onHomeKey();
                        } else if (reason.equals(recentAppsValue)) {
                            listener.onRecentApps();
                        }
                    }
                }
            }
        }
    }
}

/*
 * Application class that stores itself in a static field at startup, installs multidex support and
 * initialises AppUtils. This lets other code reach the application without a Context. It also
 * offers a check of whether the active network is connected or connecting.
 */
package com.sm.autocleaner.application;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.sm.autocleaner.utils.AppUtils;

public class BaseApplication extends MultiDexApplication {
    public static boolean enabled = true;
    public static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first in onCreate, so instance is null only before the application has been
        // created.
        instance = this;
        MultiDex.install(this);
        AppUtils.init(this);

    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may return null; that case is treated as offline.
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A connection that is still being set up already counts as available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
}

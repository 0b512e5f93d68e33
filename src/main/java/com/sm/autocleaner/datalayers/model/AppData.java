/*
 * Describes one installed app for lists that show cleanable size. Name, package and icon are fixed
 * at construction; the checked flag and the four byte sizes change later. The sizes are volatile
 * so a value set on a worker thread is seen by a later read on another thread.
 */
package com.sm.autocleaner.datalayers.model;

import android.graphics.drawable.Drawable;

/**
 * One installed app in a list. The sizes are in bytes and may be set from worker threads.
 */
public class AppData {
    private final int index;
    private final String appName;
    private final String packageName;
    private final Drawable appIcon;
    /**
     * Not volatile, unlike the sizes, so it is meant to be changed and read on one thread.
     */
    private boolean checked;
    /**
     * Volatile gives visibility of each single write, but an add such as
     * setCacheSize(getCacheSize() + n) from two threads can still lose one update.
     */
    private volatile long cacheSize;
    private volatile long externalCacheSize;
    private volatile long dataSize;
    private volatile long externalDataSize;

    public AppData(int index, String appName, String packageName, Drawable appIcon, boolean checked) {
        this.index = index;
        this.appName = appName;
        this.packageName = packageName;
        this.appIcon = appIcon;
        this.checked = checked;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    /**
     * Replaces the value; callers adding up sizes must sum first and then set.
     */
    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    public long getExternalCacheSize() {
        return externalCacheSize;
    }

    public void setExternalCacheSize(long externalCacheSize) {
        this.externalCacheSize = externalCacheSize;
    }

    public void setDataSize(long dataSize) {
        this.dataSize = dataSize;
    }

    public void setExternalDataSize(long externalDataSize) {
        this.externalDataSize = externalDataSize;
    }
}

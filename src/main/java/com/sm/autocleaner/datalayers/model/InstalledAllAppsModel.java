/*
 * Describes one app of the white list with its name, package, icon and an integer selection mark.
 * AllAppsListActivity creates these from installed apps and saves the ones marked 1 to
 * SelectedAppDb.
 */
package com.sm.autocleaner.datalayers.model;

import android.graphics.drawable.Drawable;

/**
 * An app of the white list; isSelected is 1 when it is chosen, 0 otherwise.
 */
public class InstalledAllAppsModel {
    private String appName;
    private String packageName;
    private Drawable appIcon;
    private int isSelected;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    /**
     * Returns an int, not a boolean: callers compare it with 1, so any other value counts as not
     * chosen.
     */
    public int isSelected() {
        return isSelected;
    }

    public void setSelected(int selected) {
        isSelected = selected;
    }
}

/*
 * Delivers the final result of a version check: the store version, a date or status text, and
 * whether an update is needed.
 */
package com.sm.autocleaner.versioncheck;

import android.content.pm.PackageInfo;

public interface VersionCallback {
    void versionCall(PackageInfo packageInfo, String newVersion, String updateDate, boolean isUpdateNeeded);
}

/*
 * Receives the outcome of a VersionCheckTask, with one method per result kind. Each call carries
 * the checked package and the caller's VersionCallback to pass on. The compare case also carries
 * the store version and the formatted update date.
 */
package com.sm.autocleaner.versioncheck;

import android.content.pm.PackageInfo;

public interface VersionCheckCallback {
    void reportVersion(PackageInfo packageInfo, String storeVersion, String normalizedVersion, VersionCallback callback);

    void reportNoUpdate(PackageInfo packageInfo, VersionCallback callback);

    void reportNetworkError(PackageInfo packageInfo, VersionCallback callback);

    void reportUnpublished(PackageInfo packageInfo, VersionCallback callback);

    void reportStoreError(PackageInfo packageInfo, VersionCallback callback);


}

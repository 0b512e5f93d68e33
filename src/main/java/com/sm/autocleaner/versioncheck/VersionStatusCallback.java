/*
 * Second stage of the version check: each task outcome is mapped to a status. The newer and same
 * statuses carry the store version and the formatted date; the others carry only the package and
 * the caller's VersionCallback. VersionChecker implements this interface and forwards every status
 * except onNoAction to versionCall.
 */
package com.sm.autocleaner.versioncheck;

import android.content.pm.PackageInfo;

interface VersionStatusCallback {
    void onNewerVersion(PackageInfo packageInfo, String storeVersion, String normalizedVersion, VersionCallback versionCallback);

    void onSameVersion(PackageInfo packageInfo, String storeVersion, String normalizedVersion, VersionCallback versionCallback);

    void onNoAction(PackageInfo packageInfo, VersionCallback versionCallback);

    void onNetworkError(PackageInfo packageInfo, VersionCallback versionCallback);

    void onUnpublished(PackageInfo packageInfo, VersionCallback versionCallback);

    void onStoreError(PackageInfo packageInfo, VersionCallback versionCallback);
}

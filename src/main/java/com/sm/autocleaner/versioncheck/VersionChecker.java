/*
 * Runs a version check from start to finish. checkVersion starts a VersionCheckTask with this
 * object as its listener, and the task's report calls return here when it completes. reportVersion
 * asks VersionComparator whether the store version is newer. The error reports pass an empty store
 * version, a status word in place of the date, and false. The no-update report ends in onNoAction,
 * which calls nothing.
 */
package com.sm.autocleaner.versioncheck;

import android.content.Context;
import android.content.pm.PackageInfo;

public class VersionChecker implements VersionCheckCallback, VersionStatusCallback {

    private VersionCheckCallback callback;
    private VersionStatusCallback statusCallback;

    /**
     * Only passed on to VersionComparator.
     */
    private Context context;


    public VersionChecker(Context context) {
        this.context = context;

        // Both fields point at this object, so every report and status call stays inside this
        // class.
        callback = this;
        statusCallback = this;
    }



    public void checkVersion(PackageInfo packageInfo, VersionCallback versionCallback) {
        VersionCheckTask task = new VersionCheckTask(callback, packageInfo, versionCallback);
        // A new task is made on each call, because an AsyncTask instance can be executed only
        // once.
        task.execute();
    }

    @Override
    public void reportVersion(PackageInfo packageInfo, String storeVersion, String normalizedVersion, VersionCallback versionCallback) {
        // The result decides whether versionCall receives true or false.
        if (VersionComparator.isUpdateAvailable(context, packageInfo, storeVersion, normalizedVersion)) {
            statusCallback.onNewerVersion(packageInfo, storeVersion, normalizedVersion, versionCallback);
        } else {
            statusCallback.onSameVersion(packageInfo, storeVersion, normalizedVersion, versionCallback);
        }
    }

    @Override
    public void reportNoUpdate(PackageInfo packageInfo, VersionCallback versionCallback) {
        statusCallback.onNoAction(packageInfo, versionCallback);
    }

    @Override
    public void reportNetworkError(PackageInfo packageInfo, VersionCallback versionCallback) {
        statusCallback.onNetworkError(packageInfo, versionCallback);
    }

    @Override
    public void reportUnpublished(PackageInfo packageInfo, VersionCallback versionCallback) {
        statusCallback.onUnpublished(packageInfo, versionCallback);
    }

    @Override
    public void reportStoreError(PackageInfo packageInfo, VersionCallback versionCallback) {
        statusCallback.onStoreError(packageInfo, versionCallback);
    }

    @Override
    public void onNewerVersion(PackageInfo packageInfo, String storeVersion, String normalizedVersion, VersionCallback versionCallback) {
        versionCallback.versionCall(packageInfo, storeVersion, normalizedVersion, true);

    }

    @Override
    public void onSameVersion(PackageInfo packageInfo, String storeVersion, String normalizedVersion, VersionCallback versionCallback) {
        versionCallback.versionCall(packageInfo, storeVersion, normalizedVersion, false);
    }

    /**
     * Does nothing, so a check that ends here never reaches the VersionCallback.
     */
    @Override
    public void onNoAction(PackageInfo packageInfo, VersionCallback versionCallback) {

    }

    @Override
    public void onNetworkError(PackageInfo packageInfo, VersionCallback versionCallback) {
        // The status words in the date slot let the caller tell the failure kinds apart.
        versionCallback.versionCall(packageInfo, "", "NetworkError", false);
    }

    @Override
    public void onUnpublished(PackageInfo packageInfo, VersionCallback versionCallback) {
        versionCallback.versionCall(packageInfo, "", "Unpublished", false);

    }

    @Override
    public void onStoreError(PackageInfo packageInfo, VersionCallback versionCallback) {
        versionCallback.versionCall(packageInfo, "", "StoreError", false);

    }

}

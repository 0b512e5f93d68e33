/*
 * Builds lists of installed apps from PackageManager data, each list chosen by a different filter.
 * Two of the lists start from activities that answer MAIN with the LAUNCHER category, look up each
 * package's ApplicationInfo, and then remove repeated packages. The other lists filter
 * getInstalledApplications by the system, persistent, updated-system and enabled flags. Every list
 * ends in generateAppDetails, which leaves out entries labelled with this app's own name, numbers
 * the rest and sorts them by label without regard to case.
 */
package com.sm.autocleaner.datalayers.model;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.sm.autocleaner.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AppListManager {

    private Context context;
    private PackageManager packageManager;
    private ActivityManager activityManager;

    public AppListManager(Context context) {
        this.context = context;
        packageManager = context.getPackageManager();
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }


    /**
     * Returns the app's label, or "???" when the package cannot be found. The lookup error is
     * printed and not rethrown.
     */
    public String getAppNameFromPackageName(String packageName) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return appInfo != null ? (String) packageManager.getApplicationLabel(appInfo) : "???";
    }


    /**
     * Lists launchable apps that are not in the stopped state, except the Play Store package. A
     * package with several launcher activities appears only once.
     */
    public List<AppData> getUserInstalledUnStoppedApps() {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> pkgAppsList = context.getPackageManager().queryIntentActivities(mainIntent, 0);

        List<ApplicationInfo> mApps = new ArrayList<>();
        // Each ResolveInfo is one launcher activity, so one package can appear several times here.
        // A package whose lookup fails is skipped.
        for (ResolveInfo ri : pkgAppsList) {
            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ri.activityInfo.packageName, 0);

                if ((applicationInfo.flags & ApplicationInfo.FLAG_STOPPED) == 0 &&
                        !applicationInfo.packageName.equals("com.android.vending")) {
                    mApps.add(applicationInfo);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Removes duplicates by package name. For example, with [A, B, A], i=0 matches j=2, so the
        // A at index 0 is removed, giving [B, A], and i returns to 0. After that neither B nor A
        // matches another entry, so one A is left. Every pass compares each pair, so the cost
        // grows with the square of the list size.
        for (int i = 0; i < mApps.size(); i++) {
            for (int j = 0; j < mApps.size(); j++) {
                if (i != j) {
                    if (mApps.get(i).packageName.equals(mApps.get(j).packageName)) {
                        // The entry now at i is checked afresh.
                        mApps.remove(i);
                        i--;
                        break;
                    }
                }
            }
        }

        return generateAppDetails(mApps);
    }


    /**
     * Keeps apps that are not persistent and that are either not system apps or are updated system
     * apps.
     */
    public List<AppData> getAllApps() {
        List<ApplicationInfo> allInstalledApps = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        List<ApplicationInfo> appList = new ArrayList<ApplicationInfo>();
        for (int i = 0; i < allInstalledApps.size(); i++) {
            if ((allInstalledApps.get(i).flags & ApplicationInfo.FLAG_PERSISTENT) == 0) {
                if ((allInstalledApps.get(i).flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    appList.add(allInstalledApps.get(i));
                }
                if ((allInstalledApps.get(i).flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                    appList.add(allInstalledApps.get(i));
                }
            }
        }
        return generateAppDetails(appList);
    }


    /**
     * Keeps every installed app whose FLAG_SYSTEM bit is clear, whether or not it has a launcher
     * entry. Comparing the masked value with the flag is the same as testing for a nonzero value,
     * because the flag is a single bit.
     */
    public List<AppData> getUserInstalledAppsOnly() {
        List<ApplicationInfo> allInstalledApps = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        List<ApplicationInfo> appList = new ArrayList<ApplicationInfo>();

        for (int i = 0; i < allInstalledApps.size(); i++) {
            if ((allInstalledApps.get(i).flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM) {
                appList.add(allInstalledApps.get(i));
            }
        }

        return generateAppDetails(appList);
    }


    /**
     * Lists system apps whose enabled field is false, whether or not they have a launcher entry.
     */
    public List<AppData> getDisabledApps() {
        List<ApplicationInfo> allInstalledApps = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        List<ApplicationInfo> appList = new ArrayList<ApplicationInfo>();

        for (int i = 0; i < allInstalledApps.size(); i++) {
            if ((allInstalledApps.get(i).flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                if (!allInstalledApps.get(i).enabled) {
                    appList.add(allInstalledApps.get(i));
                }
            }
        }

        return generateAppDetails(appList);
    }


    /**
     * Uses the same launcher query as getUserInstalledUnStoppedApps, but keeps system apps whose
     * enabled field is true.
     */
    public List<AppData> getSystemEnabledApps() {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> pkgAppsList = context.getPackageManager().queryIntentActivities(mainIntent, 0);
        List<ApplicationInfo> mApps = new ArrayList<ApplicationInfo>();

        for (ResolveInfo ri : pkgAppsList) {
            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ri.activityInfo.packageName, 0);
                if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                    if (applicationInfo.enabled) {
                        mApps.add(applicationInfo);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Repeats the duplicate removal shown above, because one package can own several launcher
        // activities.
        for (int i = 0; i < mApps.size(); i++) {
            for (int j = 0; j < mApps.size(); j++) {
                if (i != j) {
                    if (mApps.get(i).packageName.equals(mApps.get(j).packageName)) {
                        // The entry now at i is checked afresh.
                        mApps.remove(i);
                        i--;
                        break;
                    }
                }
            }
        }

        return generateAppDetails(mApps);
    }


    /**
     * Converts each ApplicationInfo into an AppData by looking up its label and loading its icon
     * one entry at a time, so the work grows with the list size.
     */
    private List<AppData> generateAppDetails(List<ApplicationInfo> appList) {
        List<AppData> list = new ArrayList<AppData>();
        int index = 0;
        for (ApplicationInfo applicationInfo : appList) {
            String appName = getAppNameFromPackageName(applicationInfo.packageName);
            String packageName = applicationInfo.packageName;
            Drawable appIcon = applicationInfo.loadIcon(packageManager);

            // Leaves out any entry whose label equals this app's app_name string. Only kept
            // entries advance the index, so [X, Self, Y] gives X index 0 and Y index 1.
            if (!appName.equals(context.getString(R.string.app_name))) {
                list.add(new AppData(index, appName, packageName, appIcon, false));
                index++;
            }
        }
        // Sorting happens after numbering, so each AppData keeps the index from the pre-sort order
        // and not its final position.
        Collections.sort(list, new Comparator<AppData>() {
            @Override
            public int compare(AppData o1, AppData o2) {
                return o1.getAppName().compareToIgnoreCase(o2.getAppName());
            }
        });

        return list;
    }

}

/*
 * Decides whether a store version is newer than the installed one. Version names that are equal,
 * ignoring case, mean no update. If the store version, with dots removed, parses as a positive
 * number, the dotted segments are compared: the shorter list is padded, then growing decimal
 * prefixes are built. Otherwise, the package's last update time is compared with the store's
 * update date through DateUtils. Parse failures are caught and logged, leaving the value involved
 * at zero or at its previous value.
 */
package com.sm.autocleaner.versioncheck;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.sm.autocleaner.utils.DateUtils;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

class VersionComparator {

    static boolean isUpdateAvailable(Context context, PackageInfo packageInfo, String storeVersion, String normalizedUpdateDate) {
        // A package without a version name is compared as an empty version.
        String installedVersion = packageInfo.versionName == null ? "" : packageInfo.versionName;
        // lastUpdateTime is in milliseconds since the epoch; it is passed as text and parsed back
        // in isNewerByDate.
        String installedDate = String.valueOf(packageInfo.lastUpdateTime);
        boolean result = false;
        // A store version of "0", sent for a non-numeric version, is not equal here and goes on to
        // compareVersions.
        if (installedVersion.equalsIgnoreCase(storeVersion)) {
            result = false;
        } else {
            result = compareVersions(installedVersion, storeVersion, installedDate, normalizedUpdateDate);
        }
        return result;
    }

    private static boolean compareVersions(String installedVersion, String storeVersion, String installedDate, String normalizedUpdateDate) {
        boolean result = false;
        long storeVersionNum = 0;
        try {
            // Only decides numeric versus not. For example, "1.10.2" gives 1102. A failed parse
            // leaves 0.
            storeVersionNum = Long.parseLong(storeVersion.replace(".", ""));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Zero here, from "0", from a failed parse, or from an all-zero version such as "0.0",
        // switches to the date comparison.
        if (storeVersionNum > 0) {
            // Splits on a literal dot. The LinkedList copies are needed because Arrays.asList is
            // fixed-size and padding may append elements.
            String[] installedVersions = installedVersion.split("\\.");
            String[] storeVersions = storeVersion.split("\\.");

            List<String> installedVersionArray = new LinkedList<>(Arrays.asList(installedVersions));
            List<String> storeVersionArray = new LinkedList<>(Arrays.asList(storeVersions));

            result = isNewerBySegments(installedVersionArray, storeVersionArray);

        } else {
            result = isNewerByDate(installedDate, normalizedUpdateDate);
        }
        return result;
    }

    private static boolean isNewerByDate(String installedDate, String normalizedUpdateDate) {
        boolean result = false;
        String installedDateNorm = "";

        try {
            // The installed time is formatted and then parsed back through DateUtils, so both
            // sides pass through the same parseDateToMillis step.
            installedDateNorm = DateUtils.formatMillisToDate(Long.valueOf(installedDate));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Empty when the millisecond string failed to parse, in which case the result stays false.
        if (!TextUtils.isEmpty(installedDateNorm)) {
            long storeValue = 0;
            long installedValue = 0;
            // A failure in either parse leaves storeValue at 0, which makes the result false for
            // any non-negative installedValue.
            try {
                installedValue = DateUtils.parseDateToMillis(installedDateNorm);
                storeValue = DateUtils.parseDateToMillis(normalizedUpdateDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
            result = (storeValue > installedValue);
        }
        return result;
    }

    private static boolean isNewerBySegments(List<String> installedVersionList, List<String> storeVersionList) {

        boolean result = false;
        try {
            // A larger first store segment settles it at once; for example, "2.0" against
            // installed "1.9.9" is true. A smaller one does not return false here; the prefix loop
            // decides.
            if (Integer.parseInt(storeVersionList.get(0)) > Integer.parseInt(installedVersionList.get(0)))
                return true;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // A padded segment gets exactly one "0" put in front, because diffToPass is always 0 when
        // z equals length, so "9" against "10" becomes "09". A missing segment is added to the
        // list as "0". In this branch, the last installed segment is never examined.
        if (installedVersionList.size() > storeVersionList.size()) {
            try {
                for (int a = 0; a < installedVersionList.size() - 1; a++) {
                    int length = 0;
                    int length1 = 0;
                    if (a <= storeVersionList.size() - 1)
                        length = storeVersionList.get(a).length();

                    length1 = installedVersionList.get(a).length();

                    if (length1 > length) {
                        for (int z = 0; z < length1; z++) {
                            if (z == length) {
                                int diffToPass = length - z;
                                if (diffToPass < 0) diffToPass = 0;
                                StringBuilder stringBuilder;
                                if (a <= storeVersionList.size() - 1)
                                    stringBuilder = new StringBuilder(storeVersionList.get(a));
                                else stringBuilder = new StringBuilder();

                                for (int c = 0; c <= diffToPass; c++) {
                                    stringBuilder.insert(0, "0");
                                }
                                if (length == 0) {
                                    storeVersionList.add(stringBuilder.toString());
                                } else {
                                    storeVersionList.set(a, stringBuilder.toString());
                                }

                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        } else if (installedVersionList.size() < storeVersionList.size()) {

            try {

                // For example, installed "1.2" against store "1.2.1": segments 0 and 1 have equal
                // lengths, and at index 2 the installed side has length 0, so "0" is appended,
                // giving 1, 2, 0.
                for (int a = 0; a < storeVersionList.size(); a++) {
                    int length = 0;
                    int length1 = 0;

                    if (a <= installedVersionList.size() - 1)
                        length = installedVersionList.get(a).length();

                    length1 = storeVersionList.get(a).length();

                    if (length < length1) {
                        for (int z = 0; z < length1; z++) {
                            if (z == length) {
                                int diffToPass = length - z;
                                if (diffToPass < 0) diffToPass = 0;
                                StringBuilder stringBuilder;
                                if (a <= installedVersionList.size() - 1)
                                    stringBuilder = new StringBuilder(installedVersionList.get(a));
                                else stringBuilder = new StringBuilder();

                                for (int c = 0; c <= diffToPass; c++) {
                                    stringBuilder.insert(0, "0");
                                }
                                if (length == 0) {
                                    installedVersionList.add(stringBuilder.toString());
                                } else {
                                    installedVersionList.set(a, stringBuilder.toString());
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            int installedVersion = 0;
            int storeVersion = 0;

            // Runs over the installed list's length. A store index past the end of its list throws
            // inside the inner try, leaving storeVersion at its previous prefix.
            for (int a = 0; a < installedVersionList.size(); a++) {
                if (a == 0) {
                    try {
                        installedVersion = Integer.parseInt(installedVersionList.get(a));
                    } catch (Exception ignored) {
                    }
                    try {
                        storeVersion = Integer.parseInt(storeVersionList.get(a));
                    } catch (Exception ignored) {
                    }
                } else {

                    try {
                        // Concatenation keeps place values aligned once padded: "1.09" and "1.10"
                        // give 109 and 110. A prefix beyond int range makes Integer.valueOf throw;
                        // this is ignored and the previous prefix is kept.
                        installedVersion = Integer.valueOf(String.valueOf(installedVersion).concat(installedVersionList.get(a)));
                    } catch (Exception ignored) {
                    }
                    try {
                        storeVersion = Integer.valueOf(String.valueOf(storeVersion).concat(storeVersionList.get(a)));
                    } catch (Exception ignored) {
                    }
                }
                // The first prefix that differs decides. For example, with "1.2.10" installed and
                // "1.3.0" in the store, 1 equals 1, then 12 < 13 returns true; the other way round,
                // 13 > 12 returns false.
                if (installedVersion < storeVersion) {
                    return true;
                }
                if (installedVersion > storeVersion) {
                    return false;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // result is never reassigned here, so this is false when every prefix was equal.
        return result;
    }
}

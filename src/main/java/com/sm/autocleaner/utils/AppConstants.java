/*
 * Static values shared across the utilities: storage paths computed once when the class loads, key
 * strings, and screen size that AppDialogs reads to size dialog windows.
 */
package com.sm.autocleaner.utils;

import android.os.Environment;

import com.sm.autocleaner.datalayers.model.Consent;

public class AppConstants {

    public static String appName = "Forstop";

    public static String externalStorageRoot = (Environment.getExternalStorageDirectory()).toString();
    public static long cacheExpirySeconds = 60L;
    public static String androidDataPath = (Environment.getExternalStorageDirectory()).toString() + "/Android/data";

    public static Consent consent = null;
    public static String adDataFileName = "adDataFile";
    public static String countKey = "count";
    public static String isAppStartKey = "isAppstart";
    /**
     * Both stay 0 until assigned; with screenWidth 0 every sized dialog gets width 0.
     */
    static int screenWidth;
    static int screenHeight;
}

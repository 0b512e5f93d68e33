/*
 * Writes a tagged message to Android's debug log through a static nested helper.
 */
package com.sm.autocleaner.utils;

import android.util.Log;

public class EventTracker {

    public static class AppLogger {
        public static void log(String tag, String message) {
            Log.d(tag, message);
        }
    }
}

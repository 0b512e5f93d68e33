/*
 * Converts between epoch milliseconds and dates written as day, full month name and year, using
 * the default locale for month names. The first two methods catch parse and format errors,
 * printing the stack trace and returning 0 or an empty string.
 */
package com.sm.autocleaner.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static long parseDateToMillis(String pDateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
        Date result;
        try {
            // A failed parse returns 0, which looks the same as the epoch instant itself.
            result = sdf.parse(pDateString);
            return result.getTime();
        } catch (Exception pE) {
            pE.printStackTrace();
        }
        return 0;

    }

    public static String formatMillisToDate(long pMillis) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());

        try {
            return sdf.format(new Date(pMillis));
        } catch (Exception pE) {
            pE.printStackTrace();
        }
        return "";

    }

    public static String formatShortDate(String pDateString){

        // new Date(String) throws IllegalArgumentException on text it cannot read, and nothing
        // catches it here.
        return new SimpleDateFormat("dd MMM yyyy",
                Locale.getDefault()).format(new Date(pDateString));
    }
}

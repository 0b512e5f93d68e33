/*
 * Reports RAM, internal storage and external storage in bytes, measures overall CPU load from
 * /proc/stat, and formats byte counts as text. RAM figures come from a MemoryInfo that is refilled
 * on every call. Internal figures use a StatFs for the data directory that is built once in the
 * constructor. External figures build a new StatFs on each call and return 0 when storage is not
 * mounted. Each used amount is the total minus the free amount, and the two are sampled
 * separately.
 */
package com.sm.autocleaner.datalayers.model;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;

public class FetchMemoryDetails {
    private ActivityManager activityManager;
    /**
     * One MemoryInfo is reused by every RAM method. getMemoryInfo overwrites its fields on each
     * call.
     */
    private ActivityManager.MemoryInfo memoryInfo;
    private final Context context;

    private File path;
    /**
     * Built once for the data directory. StatFs keeps the statvfs result it took when it was built
     * until restat is called, so internal figures reflect that moment.
     */
    private StatFs stat;

    public FetchMemoryDetails(Context mContext) {
        context = mContext;
        memoryInfo = new ActivityManager.MemoryInfo();
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        path = Environment.getDataDirectory();
        stat = new StatFs(path.getPath());
    }

    public long getFreeRAM() {
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    public long getTotalRAM() {
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem;
    }

    /**
     * Fetches memory info twice, so the total and the free amount come from two separate
     * snapshots.
     */
    public long getUsedRAM() {
        return getTotalRAM() - getFreeRAM();
    }

    public long getFreeInternal() {
        long blockSize, availableBlocks;

        // The Long getters exist from API 18. Older releases use the int getters, whose results
        // are widened to long before the multiplication.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
            availableBlocks = stat.getAvailableBlocksLong();
        } else {
            blockSize = stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
        }

        // For example, 3,000,000 blocks of 4096 bytes give 12,288,000,000 bytes. The
        // multiplication is done in long, so this fits.
        return availableBlocks * blockSize;
    }

    public long getTotalInternal() {
        long blockSize, totalBlocks;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
            totalBlocks = stat.getBlockCountLong();
        } else {
            blockSize = stat.getBlockSize();
            totalBlocks = stat.getBlockCount();
        }

        return totalBlocks * blockSize;
    }

    public long getUsedInternal() {
        return getTotalInternal() - getFreeInternal();
    }

    public static boolean isExternalMemoryAvailable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public long getFreeExternal() {
        // When external storage is not in the mounted state, this returns 0 rather than reading
        // it.
        if (isExternalMemoryAvailable()) {
            File exPath = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(exPath.getPath());
            long blockSize, availableBlocks;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = stat.getBlockSizeLong();
                availableBlocks = stat.getAvailableBlocksLong();
            } else {
                blockSize = stat.getBlockSize();
                availableBlocks = stat.getAvailableBlocks();
            }

            return availableBlocks * blockSize;
        } else {
            return 0;
        }
    }

    public long getTotalExternal() {
        if (isExternalMemoryAvailable()) {
            File exPath = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(exPath.getPath());
            long blockSize, totalBlocks;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = stat.getBlockSizeLong();
                totalBlocks = stat.getBlockCountLong();
            } else {
                blockSize = stat.getBlockSize();
                totalBlocks = stat.getBlockCount();
            }

            return totalBlocks * blockSize;
        } else {
            return 0;
        }
    }

    /**
     * Returns 0 when storage is not mounted. Otherwise the total and free amounts each check the
     * mount state and build their own StatFs.
     */
    public long getUsedExternal() {
        if (isExternalMemoryAvailable()) {
            return getTotalExternal() - getFreeExternal();
        } else {
            return 0;
        }
    }

    /**
     * Reads the aggregate cpu line twice, 360 ms apart. Returns the busy share of the ticks that
     * passed, as a fraction from 0 to 1, or 0 when an I/O error occurs.
     */
    public static float getCPUUsage() {
        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/stat", "r");
            String load = reader.readLine();

            // The aggregate line begins with "cpu" and two spaces, so splitting on a single space
            // leaves an empty token at index 1. User, nice and system are at indexes 2 to 4, idle
            // is at 5, and iowait, irq and softirq are at 6 to 8.
            String[] tokens = load.split(" ");

            long idle1 = Long.parseLong(tokens[5]);
            long cpu1 = Long.parseLong(tokens[2]) + Long.parseLong(tokens[3]) + Long.parseLong(tokens[4])
                    + Long.parseLong(tokens[6]) + Long.parseLong(tokens[7])
                    + Long.parseLong(tokens[8]);

            try {
                // The pause lets the kernel counters advance between the two samples.
                Thread.sleep(360);
            } catch (Exception ignored) {
            }

            // Rewinds the same file to read the first line again for the second sample.
            reader.seek(0);
            load = reader.readLine();
            reader.close();

            tokens = load.split(" ");

            long idle2 = Long.parseLong(tokens[5]);
            long cpu2 = Long.parseLong(tokens[2]) + Long.parseLong(tokens[3]) + Long.parseLong(tokens[4])
                    + Long.parseLong(tokens[6]) + Long.parseLong(tokens[7])
                    + Long.parseLong(tokens[8]);

            // Divides the change in busy ticks by the change in busy plus idle ticks. For example,
            // busy going from 1000 to 1090 and idle from 5000 to 5010 gives 90/100 = 0.9. This is
            // float division, so if no ticks passed the result is NaN and no exception is thrown.
            return (float) (cpu2 - cpu1) / ((cpu2 + idle2) - (cpu1 + idle1));

        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return 0;
    }

    /**
     * Uses two decimal places by default.
     */
    public static String formatSize(long size) {
        return formatSize(size, "0.00");
    }

    /**
     * Picks the largest binary unit whose value is above 1. For example, 1,572,864 bytes is 1.5
     * MB, so it returns "1.50 MB". Exactly 1024 bytes gives a kilobyte value of 1.0, which is not
     * above 1, so it prints "1024.00 B". DecimalFormat uses the default locale's decimal
     * separator.
     */
    public static String formatSize(long size, String decimal) {
        double kilobyte = size / 1024.0;
        double megabyte = kilobyte / 1024.0;
        double gigabyte = megabyte / 1024.0;
        double terabyte = gigabyte / 1024.0;
        DecimalFormat formatDecimal = new DecimalFormat(decimal);

        if (terabyte > 1) {
            return formatDecimal.format(terabyte).concat(" TB");
        } else if (gigabyte > 1) {
            return formatDecimal.format(gigabyte).concat(" GB");
        } else if (megabyte > 1) {
            return formatDecimal.format(megabyte).concat(" MB");
        } else if (kilobyte > 1) {
            return formatDecimal.format(kilobyte).concat(" KB");
        } else {
            return formatDecimal.format(size).concat(" B");
        }
    }
}

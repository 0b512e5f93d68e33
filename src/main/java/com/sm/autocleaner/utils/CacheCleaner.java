/*
 * Walks every directory under Android/data and, inside each, handles only the subdirectory named
 * cache. Depending on the mode given to the constructor, it either adds up file sizes or deletes
 * files. The constructor runs the scan at once, so the totals are ready when it returns and the
 * work happens on the constructing thread. In size mode totalSize ends in KiB and fileCount holds
 * the number of files measured.
 */
package com.sm.autocleaner.utils;

import java.io.File;

public class CacheCleaner {

    int fileCount = 0;
    long totalSize = 0;
    /**
     * Only 1 deletes; any other value measures sizes.
     */
    int deleteMode = 0;//0-get size, 1-Delete file

    public CacheCleaner(int pDeleteMode) {
        this.deleteMode = pDeleteMode;
        // Calling scanCacheDirectories again adds to the existing totals and then divides the
        // whole sum by 1024 again.
        scanCacheDirectories();
    }


    public void scanCacheDirectories() {

        File tAndroidData = new File(AppConstants.androidDataPath);
        if (tAndroidData.exists()) {
            // listFiles returns null for a directory that cannot be read; such a directory is
            // skipped without error.
            if (tAndroidData.listFiles() != null) {
                File[] tListFiles = tAndroidData.listFiles();
                for (int i = 0; i < tListFiles.length; i++) {
                    //if is mDirectory, get inside
                    if (tListFiles[i].isDirectory()) {
                        scanAppCache(AppConstants.androidDataPath + "/" + tListFiles[i].getName());
                    }
                }
            }
        }

        // Converts bytes to KiB once, after all packages are done, with integer division: 5000
        // bytes becomes 4.
        totalSize = totalSize / 1024;

    }

    public void scanAppCache(String pPackagePath) {

        File tPackageFile = new File(pPackagePath);
        if (tPackageFile.exists()) {
            if (tPackageFile.listFiles() != null) {
                File[] tLisPackageFiles = tPackageFile.listFiles();
                for (int i = 0; i < tLisPackageFiles.length; i++) {
                    //if is mDirectory, get inside
                    if (tLisPackageFiles[i].isDirectory() && tLisPackageFiles[i].getName().equals("cache")) {
                        File tInnerCache = new File(pPackagePath + "/" + tLisPackageFiles[i].getName());
                        if (tInnerCache.exists()) {
                            if (deleteMode == 1) {
                                deleteRecursive(tInnerCache);
                                // In delete mode nothing is measured, so totalSize and fileCount
                                // stay 0.
                                continue;
                            }
                            totalSize = totalSize + computeSize(tInnerCache);
                        }
                    }
                }
            }

        }
    }


    /**
     * Sums file lengths in bytes, recursing into every entry that is not a plain file. An entry
     * that cannot be listed counts 0. fileCount accumulates across all calls.
     */
    public long computeSize(File pF) {
        if (pF.exists()) {
            long size = 0;
            File flist[] = pF.listFiles();
            if (flist == null) {
                return 0;
            }
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isFile()) {
                    fileCount++;
                    size = size + flist[i].length();
                    continue;
                }
                size = size + computeSize(flist[i]);
            }
            return size;
        }
        return 0;
    }

    /**
     * Deletes only files, at every depth. Directories, including cache itself, are left in place,
     * now empty.
     */
    public void deleteRecursive(File pF) {
        if (pF.exists()) {
            File fList[] = pF.listFiles();
            // An entry that cannot be listed is left as it is.
            if (fList == null) {
                return;
            }

            for (int j = 0; j < fList.length; j++) {
                if (fList[j].isFile()) {
                    fList[j].delete();
                    continue;
                }
                deleteRecursive(fList[j]);
            }
        }
    }

    /**
     * Counts only files measured in size mode, so it stays 0 after a delete-mode scan.
     */
    public int getFileCount() {
        return fileCount;
    }
}

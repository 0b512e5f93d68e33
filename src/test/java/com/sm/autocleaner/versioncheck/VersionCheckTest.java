package com.sm.autocleaner.versioncheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageInfo;

import com.sm.autocleaner.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The store page can't be reached here, so the update check's rules are tested directly: the
 * version comparator, and how each fetch result reaches the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    private static PackageInfo installed(String versionName, long lastUpdateTime) {
        PackageInfo info = new PackageInfo();
        info.versionName = versionName;
        info.lastUpdateTime = lastUpdateTime;
        return info;
    }

    private static boolean newer(String installed, String store) {
        return VersionComparator.isUpdateAvailable(RuntimeEnvironment.getApplication(), installed(installed, 0), store, null);
    }

    @Test
    public void comparatorFindsNewerStoreVersions() {
        assertTrue(newer("1.0.2", "1.0.3"));
        assertTrue(newer("1.0.2", "2.0"));
        assertTrue(newer("1.0.2", "1.1"));
        assertTrue(newer("1.0", "1.0.1"));
        assertFalse(newer("1.0.2", "1.0.2"));
        assertFalse(newer("1.0.3", "1.0.2"));
        assertFalse(newer("2.0.0", "1.9"));
    }

    @Test
    public void withoutANumericStoreVersionTheDatesDecide() {
        long installedAt = DateUtils.parseDateToMillis("01 March 2024");
        PackageInfo info = installed("1.0.2", installedAt);
        assertTrue(VersionComparator.isUpdateAvailable(RuntimeEnvironment.getApplication(), info, "0", "15 March 2024"));
        assertFalse(VersionComparator.isUpdateAvailable(RuntimeEnvironment.getApplication(), info, "0", "15 February 2024"));
    }

    @Test
    public void eachFetchResultReachesTheCallerOnce() {
        List<String> calls = new ArrayList<>();
        VersionCallback callback = (info, storeVersion, date, isUpdateNeeded) -> calls.add(storeVersion + "|" + date + "|" + isUpdateNeeded);
        VersionChecker checker = new VersionChecker(RuntimeEnvironment.getApplication());
        PackageInfo info = installed("1.0.2", 0);
        for (int result = 0; result <= 4; result++) {
            new VersionCheckTask(checker, info, callback).dispatchResult(result);
        }
        assertEquals("[0|null|false, |NetworkError|false, |Unpublished|false, |StoreError|false]", calls.toString());

        calls.clear();
        checker.reportVersion(info, "1.0.3", "15 March 2024", callback);
        assertEquals("[1.0.3|15 March 2024|true]", calls.toString());
    }
}

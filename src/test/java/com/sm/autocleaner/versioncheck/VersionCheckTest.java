/*
 * Tests the update check without the real store page. newer feeds two version strings to
 * VersionComparator.isUpdateAvailable with no store date and an install time of 0, so the version
 * numbers alone decide; another test passes a store version of "0" to make the dates decide.
 * VersionCheckTask.fetchStoreVersion reads the page served through the AppServer rule's store
 * field and returns a result code. dispatchResult turns a code into a VersionCallback call, and
 * VersionChecker.reportVersion reports a known version directly.
 */
package com.sm.autocleaner.versioncheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageInfo;

import com.sm.autocleaner.AppServer;
import com.sm.autocleaner.utils.DateUtils;

import org.junit.Rule;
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
    @Rule
    public AppServer appServer = new AppServer();

    /**
     * Only the version name and install time are set; the test that fetches the store page also
     * sets packageName.
     */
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
        // An installed version with fewer parts loses to one with an extra part: "1.0" against
        // "1.0.1" counts as an update.
        assertTrue(newer("1.0", "1.0.1"));
        assertFalse(newer("1.0.2", "1.0.2"));
        assertFalse(newer("1.0.3", "1.0.2"));
        assertFalse(newer("2.0.0", "1.9"));
        // Parts are compared as numbers from the left, and the first difference decides: 3 beats
        // 2, so the trailing 10 of "1.2.10" does not matter.
        assertFalse(newer("1.3.0", "1.2.10"));
        // As numbers 10 is greater than 9, although "10" sorts before "9" as text, so "1.10.0" is
        // already newer than "1.9".
        assertFalse(newer("1.10.0", "1.9"));
        assertTrue(newer("1.9", "1.10"));
    }

    @Test
    public void withoutANumericStoreVersionTheDatesDecide() {
        long installedAt = DateUtils.parseDateToMillis("01 March 2024");
        PackageInfo info = installed("1.0.2", installedAt);
        // With store version "0" the dates decide: a store date of 15 March, after the 1 March
        // install, means an update; 15 February, before it, does not.
        assertTrue(VersionComparator.isUpdateAvailable(RuntimeEnvironment.getApplication(), info, "0", "15 March 2024"));
        assertFalse(VersionComparator.isUpdateAvailable(RuntimeEnvironment.getApplication(), info, "0", "15 February 2024"));
    }

    @Test
    public void theStorePageGivesItsVersionOrAStoreError() {
        PackageInfo info = installed("1.0.2", 0);
        info.packageName = "com.sm.autocleaner";
        VersionChecker checker = new VersionChecker(RuntimeEnvironment.getApplication());
        appServer.store = "<div><div>Current version</div><span>1.0.3</span></div><div><div>Updated</div><span>Mar 15, 2024</span></div>";
        List<String> calls = new ArrayList<>();
        VersionCallback callback = (packageInfo, storeVersion, date, isUpdateNeeded) -> calls.add(storeVersion + "|" + isUpdateNeeded);
        VersionCheckTask task = new VersionCheckTask(checker, info, callback);
        // A fetch code of 0 means both values were read. Dispatching 0 then reports "1.0.3" with
        // isUpdateNeeded true, because 1.0.3 is above the installed 1.0.2.
        assertEquals(Integer.valueOf(0), task.fetchStoreVersion());
        task.dispatchResult(0);
        assertEquals("[1.0.3|true]", calls.toString());

        // Values that are not in spans.
        appServer.store = "<div><div>Current version</div><p>1.0.3</p></div><div><div>Updated</div><p>Mar 15, 2024</p></div>";
        // The same labels with their values in p tags instead of spans give fetch code 4.
        assertEquals(Integer.valueOf(4), new VersionCheckTask(checker, info, null).fetchStoreVersion());
    }

    @Test
    public void eachFetchResultReachesTheCallerOnce() {
        List<String> calls = new ArrayList<>();
        VersionCallback callback = (info, storeVersion, date, isUpdateNeeded) -> calls.add(storeVersion + "|" + date + "|" + isUpdateNeeded);
        VersionChecker checker = new VersionChecker(RuntimeEnvironment.getApplication());
        PackageInfo info = installed("1.0.2", 0);
        // Five codes are dispatched but four entries are expected, so one code calls back nothing.
        // The error codes report an empty version, the error name in the date slot and no update.
        for (int result = 0; result <= 4; result++) {
            new VersionCheckTask(checker, info, callback).dispatchResult(result);
        }
        // Code 0 on a task that never fetched reports version "0" with a null date and no update.
        assertEquals("[0|null|false, |NetworkError|false, |Unpublished|false, |StoreError|false]", calls.toString());

        calls.clear();
        // reportVersion passes the date through unchanged and flags 1.0.3 as newer than the
        // installed 1.0.2.
        checker.reportVersion(info, "1.0.3", "15 March 2024", callback);
        assertEquals("[1.0.3|15 March 2024|true]", calls.toString());
    }
}

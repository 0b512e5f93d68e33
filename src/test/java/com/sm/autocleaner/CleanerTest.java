/*
 * Each test creates files or folders under a temporary storage root and opens JunkCleanerActivity
 * or EmptyFolderActivity. It waits for the title to show the scan result, ticks rows, taps Clean,
 * then checks what is left on disk and which intent follows. Ticking goes through tick, which lays
 * the list out first so the row's view holder exists. A finished clean is followed through result,
 * which runs AnimationActivity with its intent and builds ResultActivity from the intent the
 * animation starts. resultOf builds ResultActivity directly, to check its texts and its Done
 * button. The selected byte totals are static fields on the activities, read directly by the
 * asserts.
 */
package com.sm.autocleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.sm.autocleaner.activity.AnimationActivity;
import com.sm.autocleaner.activity.EmptyFolderActivity;
import com.sm.autocleaner.activity.JunkCleanerActivity;
import com.sm.autocleaner.activity.MainActivity;
import com.sm.autocleaner.activity.ResultActivity;
import com.sm.autocleaner.utils.AppConstants;
import com.sm.autocleaner.utils.AppUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The junk and empty folder cleaners on files that the test makes under the external storage
 * root, through AnimationActivity to the result screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class CleanerTest {
    /**
     * A new folder for each test, removed afterwards, so files from one test never reach another.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private File root;

    @Before
    public void setUp() throws IOException {
        Device.offline();
        Device.grantStorage();
        // The phone's storage root; Robolectric's own one has "cache" in its path, which the
        // junk rules match.
        root = storage.newFolder("sdcard");
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        // The app also reads its storage root from AppConstants, so both point at the same folder.
        AppConstants.externalStorageRoot = root.toString();
    }

    /**
     * Path is relative to root. Missing parent folders are created, and the file is filled with
     * the given number of zero bytes.
     */
    private File file(String path, int bytes) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /**
     * The layout step makes sure the row's view holder exists after earlier changes before its
     * check box is clicked.
     */
    private static void tick(RecyclerView list, int position, int checkBoxId) {
        layout(list);
        ((CheckBox) list.findViewHolderForAdapterPosition(position).itemView.findViewById(checkBoxId)).performClick();
    }

    /**
     * Lays out rows that the last change invalidated, as the next frame would.
     */
    private static void layout(RecyclerView list) {
        // Measures exactly at the list's current size and lays it out in place, so only the rows
        // change, not the bounds.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    /**
     * AnimationActivity's animation, then the result screen it opens with the extras it got.
     */
    private static ResultActivity result(Intent toAnimation) {
        assertEquals(AnimationActivity.class.getName(), toAnimation.getComponent().getClassName());
        AnimationActivity animation = Robolectric.buildActivity(AnimationActivity.class, toAnimation).setup().get();
        // 2000 ms lets the animation end and start the result screen.
        Device.idle(2000);
        Intent toResult = shadowOf(animation).getNextStartedActivity();
        // The animation closes itself after starting the result.
        assertTrue(animation.isFinishing());
        return Robolectric.buildActivity(ResultActivity.class, toResult).setup().get();
    }

    @Test
    public void junkCleanerListsJunkLargestFirstAndDeletesOnlyTheTicked() throws IOException {
        // Sizes are 300, 200, 100, 0, 50 and 70 B. The apk, thumbnail, log and empty file count as
        // junk. notes.txt and prices.pdf do not, even though the pdf's folder names contain "log".
        File apk = file("Download/old.apk", 300);
        File thumb = file("DCIM/.thumbnails/t.jpg", 200);
        File log = file("app.log", 100);
        File empty = file("empty.txt", 0);
        File keep = file("notes.txt", 50);
        File catalog = file("blog/catalog/prices.pdf", 70);
        JunkCleanerActivity junk = Robolectric.buildActivity(JunkCleanerActivity.class).setup().get();
        Device.waitFor(() -> Device.text(junk, R.id.tvTitle).length() > 0);
        // 300 + 200 + 100 + 0 = 600 B.
        assertEquals("600.00 B", Device.text(junk, R.id.tvTitle));
        RecyclerView list = junk.findViewById(R.id.rvJunkCleaner);
        Device.idle(100);
        // Rows are sorted largest first: old.apk (300), t.jpg (200), app.log (100), empty.txt (0).
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("old.apk", Device.text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tvFileName));
        assertEquals("empty.txt", Device.text(list.findViewHolderForAdapterPosition(3).itemView, R.id.tvFileName));

        CheckBox selectAll = junk.findViewById(R.id.cbSelectAll);
        selectAll.performClick();
        // Select all adds every listed size, 600 B. A second click clears the sum back to 0.
        assertEquals(600, JunkCleanerActivity.selectedBytes);
        selectAll.performClick();
        assertEquals(0, JunkCleanerActivity.selectedBytes);
        tick(list, 0, R.id.cbJunkFile);
        tick(list, 2, R.id.cbJunkFile);
        // Rows 0 and 2 give 300 + 100 = 400 B. Row 1 is ticked and then unticked, adding and then
        // removing its 200 B.
        tick(list, 1, R.id.cbJunkFile);
        tick(list, 1, R.id.cbJunkFile);
        assertEquals(400, JunkCleanerActivity.selectedBytes);
        // Select all stays unchecked while only some rows are ticked.
        assertFalse(selectAll.isChecked());

        Device.tap(junk.findViewById(R.id.tvClean));
        // Waits for the cleaner to finish before checking the files.
        Device.waitFor(junk::isFinishing);
        assertFalse(apk.exists());
        assertFalse(log.exists());
        // Unticked junk and the non-junk files are left alone.
        assertTrue(thumb.exists() && empty.exists() && keep.exists() && catalog.exists());
        Intent toAnimation = shadowOf(junk).getNextStartedActivity();
        // The animation intent carries the number of deleted files.
        assertEquals(2, toAnimation.getIntExtra(AppConstants.countKey, 0));
        ResultActivity result = result(toAnimation);
        // The result screen shows the 400 B that were ticked.
        assertEquals("400.00 B", Device.text(result, R.id.tvAppCount));
        assertEquals("Released from your storage \uD83D\uDE0A !", Device.text(result, R.id.tvAppClear));
    }

    @Test
    public void junkCleanerToastsWhenNothingIsSelectedOrFound() throws IOException {
        JunkCleanerActivity junk = Robolectric.buildActivity(JunkCleanerActivity.class).setup().get();
        Device.waitFor(() -> Device.text(junk, R.id.tvTitle).length() > 0);
        Device.tap(junk.findViewById(R.id.tvClean));
        // With no junk at all, Clean shows the nothing-found toast.
        assertEquals(junk.getString(R.string.no_junk_files), ShadowToast.getTextOfLatestToast());

        file("a.log", 10);
        JunkCleanerActivity again = Robolectric.buildActivity(JunkCleanerActivity.class).setup().get();
        Device.waitFor(() -> Device.text(again, R.id.tvTitle).length() > 0);
        Device.tap(again.findViewById(R.id.tvClean));
        // With junk listed but nothing ticked, Clean asks for a selection instead.
        assertEquals(junk.getString(R.string.select_files_to_clear), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void junkCleanerListsAFileMatchingSeveralRulesOnce() throws IOException {
        // An apk inside Download/logs, which several rules match, gives one row counted once at
        // 100 B.
        file("Download/logs/update.apk", 100);
        JunkCleanerActivity junk = Robolectric.buildActivity(JunkCleanerActivity.class).setup().get();
        Device.waitFor(() -> Device.text(junk, R.id.tvTitle).length() > 0);
        assertEquals("100.00 B", Device.text(junk, R.id.tvTitle));
        assertEquals(1, ((RecyclerView) junk.findViewById(R.id.rvJunkCleaner)).getAdapter().getItemCount());
    }

    @Test
    public void junkCleanerOpensAgainWithNothingSelected() throws IOException {
        File log = file("a.log", 10);
        JunkCleanerActivity junk = Robolectric.buildActivity(JunkCleanerActivity.class).setup().get();
        Device.waitFor(() -> Device.text(junk, R.id.tvTitle).length() > 0);
        Device.idle(100);
        tick(junk.findViewById(R.id.rvJunkCleaner), 0, R.id.cbJunkFile);
        // A row is ticked, then the screen is left without cleaning.
        Device.tap(junk.findViewById(R.id.ivBack));

        JunkCleanerActivity again = Robolectric.buildActivity(JunkCleanerActivity.class).setup().get();
        Device.waitFor(() -> Device.text(again, R.id.tvTitle).length() > 0);
        Device.tap(again.findViewById(R.id.tvClean));
        // The earlier tick must not carry over to the new screen, even though the selected total
        // is a static field, so the file is kept.
        assertEquals(again.getString(R.string.select_files_to_clear), ShadowToast.getTextOfLatestToast());
        assertTrue(log.exists());
    }

    @Test
    public void emptyFolderCleanerFindsNestedEmptyFoldersAndDeletesTheTicked() throws IOException {
        File a = new File(root, "a");
        File nested = new File(root, "b/c");
        a.mkdirs();
        nested.mkdirs();
        file("d/file.txt", 5);
        EmptyFolderActivity cleaner = Robolectric.buildActivity(EmptyFolderActivity.class).setup().get();
        Device.waitFor(() -> Device.text(cleaner, R.id.tvTitle).length() > 0);
        // a and b/c are empty. b holds c and d holds a file, so neither counts, giving 2.
        assertEquals("2", Device.text(cleaner, R.id.tvTitle));
        RecyclerView list = cleaner.findViewById(R.id.rvEmptyFolder);
        Device.idle(100);
        // The order of the two rows is not fixed, so a's row is found by its name.
        int aRow = Device.text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tvFolderName).equals("a") ? 0 : 1;

        Device.tap(cleaner.findViewById(R.id.tvClean));
        // Clean with no folder ticked only shows a toast.
        assertEquals(cleaner.getString(R.string.select_folder_clear), ShadowToast.getTextOfLatestToast());
        tick(list, aRow, R.id.cbFolder);
        Device.tap(cleaner.findViewById(R.id.tvClean));
        assertFalse(a.exists());
        // Only the ticked folder is deleted, and b/c stays.
        assertTrue(nested.exists());
        ResultActivity result = result(shadowOf(cleaner).getNextStartedActivity());
        assertEquals(cleaner.getString(R.string.result_empty_folder_clean) + "\uD83D\uDE0A !", Device.text(result, R.id.tvAppClear));
    }

    @Test
    public void emptyFolderSelectAllCountsEachFolderOnceAndCleansThemAll() {
        File a = new File(root, "a");
        File b = new File(root, "b");
        a.mkdirs();
        b.mkdirs();
        EmptyFolderActivity cleaner = Robolectric.buildActivity(EmptyFolderActivity.class).setup().get();
        Device.waitFor(() -> Device.text(cleaner, R.id.tvTitle).length() > 0);
        RecyclerView list = cleaner.findViewById(R.id.rvEmptyFolder);
        Device.idle(100);
        ((CheckBox) cleaner.findViewById(R.id.cbSelectAll)).performClick();
        // Lays out the rows select all invalidated. The sum checked next must still count each
        // folder once after they rebind.
        layout(list);
        // Folder sizes come from File.length, so the expected sum is built the same way instead of
        // from a fixed number.
        assertEquals(a.length() + b.length(), EmptyFolderActivity.selectedBytes);
        Device.tap(cleaner.findViewById(R.id.tvClean));
        assertFalse(a.exists() || b.exists());
    }

    @Test
    public void emptyFolderCleanerOpensAgainWithNothingSelected() {
        new File(root, "a").mkdirs();
        EmptyFolderActivity cleaner = Robolectric.buildActivity(EmptyFolderActivity.class).setup().get();
        Device.waitFor(() -> Device.text(cleaner, R.id.tvTitle).length() > 0);
        Device.idle(100);
        // Cleans a, so the next screen scans a different set of folders.
        tick(cleaner.findViewById(R.id.rvEmptyFolder), 0, R.id.cbFolder);
        Device.tap(cleaner.findViewById(R.id.tvClean));
        Device.idle(100);

        File b = new File(root, "b");
        b.mkdirs();
        EmptyFolderActivity again = Robolectric.buildActivity(EmptyFolderActivity.class).setup().get();
        Device.waitFor(() -> Device.text(again, R.id.tvTitle).length() > 0);
        // Only b is empty now, since a was deleted.
        assertEquals("1", Device.text(again, R.id.tvTitle));
        Device.tap(again.findViewById(R.id.tvClean));
        // Nothing is ticked on the new screen, so Clean asks for a selection and b stays.
        assertEquals(again.getString(R.string.select_folder_clear), ShadowToast.getTextOfLatestToast());
        assertTrue(b.exists());
    }

    @Test
    public void emptyFolderCleanerToastsWhenNothingIsFound() {
        EmptyFolderActivity cleaner = Robolectric.buildActivity(EmptyFolderActivity.class).setup().get();
        Device.waitFor(() -> Device.text(cleaner, R.id.tvTitle).length() > 0);
        // The title shows the folder count, 0 here.
        assertEquals("0", Device.text(cleaner, R.id.tvTitle));
        Device.tap(cleaner.findViewById(R.id.tvClean));
        assertEquals("No empty folder found", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds ResultActivity directly with a result type, a count, a fixed value of 1.50 MB and,
     * when asked, the intent id extra.
     */
    private static ResultActivity resultOf(int type, int count, boolean withIntentId) {
        Intent intent = new Intent(Device.app(), ResultActivity.class)
                .putExtra(AppUtils.EXTRA_RESULT_TYPE, type).putExtra(AppConstants.countKey, count)
                .putExtra(AppUtils.EXTRA_RESULT_VALUE, "1.50 MB");
        if (withIntentId) {
            intent.putExtra(Device.app().getString(R.string.intent_id), 1);
        }
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    @Test
    public void resultMessagesFollowTypeAndCount() {
        String smile = "\uD83D\uDE0A !";
        ResultActivity junkNone = resultOf(3, 0, false);
        // Type 3 with count 0 shows the cache message with a trailing newline and no value.
        assertEquals(junkNone.getString(R.string.result_cache_message) + smile + "\n", Device.text(junkNone, R.id.tvAppClear));
        assertEquals("", Device.text(junkNone, R.id.tvAppCount));
        ResultActivity junkSome = resultOf(3, 4, false);
        // With a nonzero count, the value extra is shown.
        assertEquals("1.50 MB", Device.text(junkSome, R.id.tvAppCount));
        ResultActivity foldersNone = resultOf(5, 0, false);
        assertEquals(foldersNone.getString(R.string.result_empty_folder_message) + smile + "\n", Device.text(foldersNone, R.id.tvAppClear));
        ResultActivity foldersSome = resultOf(5, 2, false);
        // A nonzero folder count shows the cleaned message, without the newline.
        assertEquals(foldersSome.getString(R.string.result_empty_folder_clean) + smile, Device.text(foldersSome, R.id.tvAppClear));
    }

    @Test
    public void doneReturnsToANewMainTaskOnlyWithAnIntentId() {
        ResultActivity fromNotification = resultOf(3, 1, true);
        Device.tap(fromNotification.findViewById(R.id.tvDone));
        Intent main = shadowOf(fromNotification).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // With the intent id extra, Done opens MainActivity as a new task that clears the old one.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        ResultActivity fromScreen = resultOf(3, 1, false);
        Device.tap(fromScreen.findViewById(R.id.tvDone));
        // Without the extra, Done starts nothing and only finishes.
        assertEquals(null, shadowOf(fromScreen).getNextStartedActivity());
        assertTrue(fromScreen.isFinishing());
    }
}

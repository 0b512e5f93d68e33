/*
 * Scans external storage for files that look like junk, lists them largest first, lets the user
 * tick rows, deletes the ticked files and then opens AnimationActivity with the count and size
 * removed. setupViews resets selectedBytes, loads ads, builds the adapter over junkFiles and
 * starts ScanJunkTask. That task walks the storage tree through scanDirectory into scannedFiles,
 * then on the main thread moves the rows into junkFiles, sorts them and sets totalJunkSize. Row
 * checks and the select-all box both update selectedBytes. startCleaning runs CleanJunkTask only
 * when the total and the selection are both non-zero.
 */
package com.sm.autocleaner.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.sm.autocleaner.R;
import com.sm.autocleaner.ads.Task;
import com.sm.autocleaner.adpter.JunkFileAdapter;
import com.sm.autocleaner.datalayers.model.FetchMemoryDetails;
import com.sm.autocleaner.datalayers.model.JunkFileDetail;
import com.sm.autocleaner.utils.AdHelper;
import com.sm.autocleaner.utils.AppConstants;
import com.sm.autocleaner.utils.AppUtils;
import com.sm.autocleaner.utils.view.CustomRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Pattern;

public class JunkCleanerActivity extends BaseActivity implements Task {

    @BindView(R.id.cbSelectAll)
    AppCompatCheckBox cbSelectAll;
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.cvClean)
    CardView cvClean;
    @BindView(R.id.rvJunkCleaner)
    CustomRecyclerView rvJunkCleaner;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.tvClean)
    AppCompatTextView tvClean;
    /**
     * Running byte total of checked rows. It is static, so it is shared by every instance and
     * outlives the activity. A newly opened screen sets it back to 0.
     */
    public static long selectedBytes;
    /**
     * Sum of the lengths of all listed rows, set only when the scan ends; selecting all copies it
     * into selectedBytes.
     */
    private long totalJunkSize = 0;
    private ArrayList<JunkFileDetail> junkFiles = new ArrayList<>();
    /**
     * Filled by the scan off the main thread; its rows join junkFiles, which the list shows, once
     * the scan ends.
     */
    private ArrayList<JunkFileDetail> scannedFiles = new ArrayList<>();
    JunkFileAdapter adapter;
    /**
     * Holds the number of listed rows after the scan; CleanJunkTask overwrites it with the number
     * of checked rows, which is the count passed on to AnimationActivity.
     */
    int junkFileCount;
    /**
     * Stays -1 when the intent lacks the extra; a value of 3 makes the back button open
     * MainActivity.
     */
    int launchSource=-1;
    @BindView(R.id.btnEmpty)
    AppCompatButton btnEmpty;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    @BindView(R.id.ivEmptyImage)
    AppCompatImageView ivEmptyImage;
    @BindView(R.id.tvEmptyTitle)
    AppCompatTextView tvEmptyTitle;
    @BindView(R.id.tvEmptyDescription)
    AppCompatTextView tvEmptyDescription;
    @BindView(R.id.pbLoader)
    ProgressBar pbLoader;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tvName)
    AppCompatTextView tvName;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_junk_cleaner;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        tvToolbarTitle.setText(getString(R.string.junk_cleaner));
        readIntentSource();
        // Needed because the static total keeps whatever an earlier screen left in it.
        selectedBytes = 0;

        AdHelper.loadInterstitial(this);
        AdHelper.loadBanner(rlAds, this);
        setupRecyclerView();
        // Started after setupRecyclerView so that adapter is already assigned when the task's
        // onPostExecute notifies it.
        new JunkCleanerActivity.ScanJunkTask().execute();
        cbSelectAll.setOnCheckedChangeListener(selectAllListener);

    }

    private void readIntentSource() {
        if (getIntent().hasExtra(getString(R.string.intent_id))) {
            launchSource = getIntent().getIntExtra(getString(R.string.intent_id), -1);
        }

    }

    private void setupRecyclerView() {

        // The adapter is built over the same junkFiles list object, so rows added to it after the
        // scan appear once the adapter is notified.
        adapter = new JunkFileAdapter(junkFiles, this) {
            @Override
            public void onJunkChecked(int position, boolean isChecked) {
                junkFiles.get(position).setChecked(isChecked);
                if (isChecked) {
                    // For example, checking a 4,096-byte row adds 4,096 to selectedBytes, and
                    // unchecking it subtracts the file's length read again at that moment.
                    selectedBytes = selectedBytes + junkFiles.get(position).getFile().length();

                } else {
                    selectedBytes = selectedBytes - junkFiles.get(position).getFile().length();
                }
                // Runs after the row's own flag is set, so the all-checked test below sees the new
                // state.
                updateSelectAll(isChecked);
                adapter.notifyDataSetChanged();
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        rvJunkCleaner.setLayoutManager(layoutManager);
        rvJunkCleaner.setHasFixedSize(true);
        rvJunkCleaner.setEmptyView(llEmptyViewMain);
        rvJunkCleaner.setAdapter(adapter);
    }

    /**
     * Checks or unchecks every row.
     */
    CompoundButton.OnCheckedChangeListener selectAllListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            for (JunkFileDetail junkFile : junkFiles) {
                junkFile.setChecked(isChecked);
            }
            adapter.notifyDataSetChanged();
            if (isChecked) {
                // Rows of 10 and 30 bytes give totalJunkSize 40, so checking the box sets
                // selectedBytes to 40; unchecking it sets 0.
                selectedBytes = totalJunkSize;

            } else {
                selectedBytes = 0;
            }
        }
    };

    private void updateSelectAll(boolean checkState) {
        // The listener is detached so the setChecked calls below do not run selectAllListener,
        // which would check or uncheck every row and overwrite selectedBytes.
        cbSelectAll.setOnCheckedChangeListener(null);

        // Checking one row may complete the set, so every row is tested; unchecking one row always
        // means not all rows are checked.
        if (checkState) {
            cbSelectAll.setVisibility(View.VISIBLE);
            boolean isAllSelected = true;
            for (JunkFileDetail junkFile : junkFiles) {
                if (!junkFile.isChecked()) {
                    isAllSelected = false;
                }
            }
            cbSelectAll.setChecked(isAllSelected);
        } else {
            cbSelectAll.setChecked(checkState);
        }

        cbSelectAll.setOnCheckedChangeListener(selectAllListener);
    }

    // Recursively collects empty, log, apk, thumbnail and cache files.
    public void scanDirectory(File directory) {
        // listFiles returns null for a folder that cannot be read, and that folder is skipped.
        File[] list = directory.listFiles();
        if (list != null) {
            for (int i = 0; i < list.length; i++) {
                if (list[i].isDirectory()) {
                    scanDirectory(list[i]);
                } else {
                    File child = list[i];

                    // Each candidate starts unchecked, so nothing is selected until the user ticks
                    // it.
                    JunkFileDetail candidateForDeletion = new JunkFileDetail(child, false);

                    // A file is added once, on the first rule that it matches.
                    if (child.length() == 0) {
                        // The zero-length test comes first, so an empty file is listed whatever
                        // its name or folder.
                        scannedFiles.add(candidateForDeletion);
                    }
                    // Matching uses the whole path, so any directory whose name begins with "log",
                    // "thumb" or "cache" marks every file beneath it; "catalog" or "blog" does not.
                    else if (pathHasWord(child, "log")) {
                        scannedFiles.add(candidateForDeletion);
                    }
                    else if (child.getName().toLowerCase().endsWith(".apk")) {
                        scannedFiles.add(candidateForDeletion);
                    }
                    else if (pathHasWord(child, "thumb")) {
                        scannedFiles.add(candidateForDeletion);
                    }
                    else if (pathHasWord(child, "cache")) {
                        scannedFiles.add(candidateForDeletion);
                    }

                }
            }

        }


    }

    /**
     * True when a folder or file name in the path, or a part of one after ".", "_" or "-", begins
     * with the word: "logs/a.txt" and "app.log" match, "catalog/a.txt" does not.
     */
    private static boolean pathHasWord(File file, String word) {
        // The word goes into the pattern as is; the three callers pass plain letters, so nothing
        // needs escaping.
        return Pattern.compile("(^|[/._-])" + word).matcher(file.getPath().toLowerCase()).find();
    }

    /**
     * Fills scannedFiles off the main thread. Its rows join junkFiles, and the adapter is told
     * about them, only in onPostExecute, after the scan finishes.
     */
    @SuppressLint("StaticFieldLeak")
    class ScanJunkTask extends AsyncTask<Void, Void, Void>{
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
            // dismisses it.
            progressDialog = new ProgressDialog(JunkCleanerActivity.this);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs on a background thread and writes only scannedFiles, so the list the adapter
            // reads does not change while the scan runs.
            scanDirectory(Environment.getExternalStorageDirectory());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Back on the main thread, the found rows are added to the adapter's list in one step.
            junkFiles.addAll(scannedFiles);
            Collections.sort(junkFiles, new Comparator<JunkFileDetail>() {
                @Override
                public int compare(JunkFileDetail o1, JunkFileDetail o2) {
                    return compareBySize(o1, o2);
                }

                public int compareBySize(JunkFileDetail first, JunkFileDetail second) {
                    long size1 = first.getFile().length();
                    long size2 = second.getFile().length();
                    // Sorts largest first: with sizes 500 and 200, size2 < size1 gives -1, so the
                    // 500-byte file comes first. Comparing instead of subtracting keeps large long
                    // sizes from overflowing an int result.
                    return size2 < size1 ? -1 : (size2 == size1 ? 0 : 1);
                }
            });
            // Recomputed from the sorted list.
            totalJunkSize = 0;
            for (JunkFileDetail junkFile : junkFiles) {
                totalJunkSize = totalJunkSize + junkFile.getFile().length();
            }
            junkFileCount = junkFiles.size();
            if (junkFiles.size()==0){
                cbSelectAll.setVisibility(View.GONE);
            }
            tvTitle.setText(FetchMemoryDetails.formatSize(totalJunkSize));
            // junkFiles is empty before this point in a fresh screen, so every row is reported as
            // inserted from position 0.
            adapter.notifyItemRangeInserted(0, junkFiles.size());
            progressDialog.dismiss();

        }
    }

    @Override
    public void execute() {
        AdHelper.loadInterstitial(this);
        AdHelper.loadBanner(rlAds, this);
    }

    @OnClick({R.id.tvClean, R.id.ivBack})
    public void onViewClicked(View view) {
        // Only the two ids listed in @OnClick reach this switch.
        switch (view.getId()) {
            case R.id.tvClean:
                startCleaning();
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }

    @SuppressLint("StaticFieldLeak")
    class CleanJunkTask extends AsyncTask<Void, Void, Void> {
        /**
         * Created when the task object is built, which happens in startCleaning on the main
         * thread.
         */
        ProgressDialog progressDialog = new ProgressDialog(JunkCleanerActivity.this);
        long deletedBytes = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // The count and size reported are those of the checked rows.
            junkFileCount = 0;
            // Sizes are summed before any delete, because a deleted file reports a length of 0.
            // For example, checked rows of 1,000 and 3,000 bytes give deletedBytes 4,000 and
            // junkFileCount 2.
            for (JunkFileDetail candidate : junkFiles) {
                if (candidate.isChecked()) {
                    deletedBytes = deletedBytes + candidate.getFile().length();
                    junkFileCount++;
                }
            }
            for (int i = 0; i < junkFiles.size(); i++) {
                JunkFileDetail candidate = junkFiles.get(i);
                if (candidate.isChecked()) {
                    if (candidate.getFile().exists()) {
                        // Rows are not removed from junkFiles here, so the list still holds them
                        // when onPostExecute refreshes the adapter.
                        candidate.getFile().delete();

                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // When the activity is already finishing, the views, the dialog and the next screen
            // are all left alone.
            if (!isFinishing()) {
                adapter.notifyDataSetChanged();
                progressDialog.dismiss();
                tvTitle.setText(FetchMemoryDetails.formatSize(deletedBytes));
                selectedBytes = 0;
                Intent intent = new Intent(JunkCleanerActivity.this, AnimationActivity.class);
                intent.putExtra(AppUtils.EXTRA_RESULT_TYPE, 3);
                intent.putExtra(AppConstants.countKey, junkFileCount);
                intent.putExtra(AppUtils.EXTRA_RESULT_VALUE, FetchMemoryDetails.formatSize(deletedBytes));
                // Launched with the intent_id extra, this screen stays open under
                // AnimationActivity and the new intent carries 1 in that extra; otherwise this
                // screen finishes after starting it.
                if (getIntent().hasExtra(getString(R.string.intent_id))) {
                    intent.putExtra(getString(R.string.intent_id), 1);
                    launchActivity(intent);
                } else {
                    launchActivity(intent);
                    finish();
                }
            }

        }
    }

    private void startCleaning() {
        // The no-junk case is decided by the text formatSize returns for totalJunkSize, so it
        // depends on that method's output format. It is tested before the selection, so an empty
        // scan shows the no-junk message.
        if (FetchMemoryDetails.formatSize(totalJunkSize).equals("0.00 B")) {
            Toast toast = Toast.makeText(this, getString(R.string.no_junk_files), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (selectedBytes == 0) {
            Toast toast = Toast.makeText(this, getString(R.string.select_files_to_clear), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

        } else {
            new JunkCleanerActivity.CleanJunkTask().execute();
        }

    }

    @Override
    public void onBackPressed() {
        // With launch source 3, MainActivity is started and this activity is finished before
        // super.onBackPressed runs; the interstitial is shown in both branches.
        if (launchSource==3){
            startActivity(new Intent(this, MainActivity.class));
            AdHelper.showInterstitial(this);
            finish();
        }else{
            AdHelper.showInterstitial(this);
        }
        super.onBackPressed();
    }

    @Override
    protected Task getTask() {
        // Returns this activity as the Task, so execute above is the Task that BaseActivity
        // receives.
        return this;
    }
}

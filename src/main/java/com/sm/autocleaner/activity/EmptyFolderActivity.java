/*
 * Finds empty folders under the external storage root, lets the user tick them, and deletes the
 * ticked ones before moving on to a result screen. onCreate starts a background FolderScanTask
 * that walks the tree into scannedFolders; when it ends, the rows are copied into folders, the
 * list that the adapter and every selection method read. The static selectedBytes holds the sum of
 * the ticked folders' File.length() values and is kept in step by the per-row callback and the
 * select-all listener; a clean is attempted only when it is non-zero. updateSelectAll mutes the
 * select-all listener while it sets the box, so row ticks never trigger a bulk change.
 */
package com.sm.autocleaner.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.sm.autocleaner.adpter.EmptyFolderAdapter;
import com.sm.autocleaner.datalayers.model.FolderData;
import com.sm.autocleaner.utils.AdHelper;
import com.sm.autocleaner.utils.AppConstants;
import com.sm.autocleaner.utils.AppUtils;
import com.sm.autocleaner.utils.view.CustomRecyclerView;

import java.io.File;
import java.util.ArrayList;

public class EmptyFolderActivity extends BaseActivity implements Task {

    /**
     * Static, so it outlives the activity; initViews resets it to zero on each creation, and
     * onViewClicked reads zero as nothing selected.
     */
    public static long selectedBytes;
    EmptyFolderAdapter adapter;
    ArrayList<FolderData> folders = new ArrayList<>();
    /**
     * Filled by the scan off the main thread; its rows replace those of folders, which the list
     * shows, once the scan ends.
     */
    ArrayList<FolderData> scannedFolders = new ArrayList<>();
    /**
     * Set once in onPostExecute; deletion does not lower it, so the result screen receives the
     * count the scan found.
     */
    int folderCount;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.cbSelectAll)
    AppCompatCheckBox cbSelectAll;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.tvName)
    AppCompatTextView tvName;
    @BindView(R.id.rvEmptyFolder)
    CustomRecyclerView rvEmptyFolder;
    @BindView(R.id.ivEmptyImage)
    AppCompatImageView ivEmptyImage;
    @BindView(R.id.pbLoader)
    ProgressBar pbLoader;
    @BindView(R.id.tvEmptyTitle)
    AppCompatTextView tvEmptyTitle;
    @BindView(R.id.tvEmptyDescription)
    AppCompatTextView tvEmptyDescription;
    @BindView(R.id.btnEmpty)
    AppCompatButton btnEmpty;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    @BindView(R.id.tvClean)
    AppCompatTextView tvClean;
    @BindView(R.id.cvClean)
    CardView cvClean;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    /**
     * Snapshot of folders used as the loop source in deleteSelectedFolders, so rows can be removed
     * from folders during the loop without a ConcurrentModificationException.
     */
    ArrayList<FolderData> foldersToDelete = new ArrayList<>();
    ProgressDialog progressDialog;
    /**
     * Runs when the user toggles select-all; updateSelectAll detaches it so that syncing the box
     * after a row tick does not rewrite every row.
     */
    CompoundButton.OnCheckedChangeListener selectAllListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The selected total becomes that of every folder, or nothing.
            selectedBytes = 0;
            for (FolderData folder : folders) {
                folder.setSelected(isChecked);
                if (isChecked) {
                    selectedBytes = selectedBytes + folder.getEmptyFolder().length();
                }
            }
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_empty_folder_cleaner;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        tvName.setText(getString(R.string.empty_folder_found));
        tvToolbarTitle.setText(getString(R.string.empty_folder_cleaner));
    }

    private void initViews() {
        // Reset because the field is static and may still hold the total from an earlier visit.
        selectedBytes = 0;
        AdHelper.loadInterstitial(this);
        AdHelper.loadBanner(rlAds, this);
        setupRecyclerView();
        new FolderScanTask().execute();
        cbSelectAll.setOnCheckedChangeListener(selectAllListener);
    }

    @Override
    public void onBackPressed() {
        AdHelper.showInterstitial(this);
        super.onBackPressed();
    }

    @SuppressLint("StaticFieldLeak")
    class FolderScanTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog cannot be cancelled, so the user waits for the scan; onPostExecute
            // dismisses it.
            progressDialog = new ProgressDialog(EmptyFolderActivity.this);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... unit) {
            // Runs off the main thread and touches only scannedFolders; clearing it first drops
            // rows from any earlier scan.
            scannedFolders.clear();
            scanEmptyFolders(new File(AppConstants.externalStorageRoot));
            return null;
        }

        @Override
        protected void onPostExecute(Void unit) {
            super.onPostExecute(unit);
            // Back on the main thread, the scan result replaces the contents of folders in place,
            // so the list object the adapter was built with stays the one shown.
            folders.clear();
            folders.addAll(scannedFolders);
            adapter.setFolders(folders);
            hideSelectAllIfEmpty();
            folderCount = folders.size();
            if (folders.size() == 0) {
                cbSelectAll.setVisibility(View.GONE);
            }
            progressDialog.dismiss();
            tvTitle.setText(String.valueOf(folders.size()));
        }
    }

    /**
     * Task callback that reloads the interstitial and the banner into rlAds.
     */
    @Override
    public void execute() {
        AdHelper.loadInterstitial(this);
        AdHelper.loadBanner(rlAds, this);
    }

    @OnClick({R.id.ivBack, R.id.tvClean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.tvClean:
                // Checks run in order: no folders at all, then nothing ticked (selectedBytes is
                // zero), and only then deletion.
                if (folders.size() == 0) {
                    showToast("No empty folder found");
                } else if (selectedBytes == 0) {
                    showToast(getString(R.string.select_folder_clear));
                } else {
                    deleteSelectedFolders();
                }
                break;
        }
    }

    private void showToast(String message) {
        Toast toast = Toast.makeText(EmptyFolderActivity.this, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private void setupRecyclerView() {
        adapter = new EmptyFolderAdapter(folders, this) {
            @Override
            public void onFolderChecked(int position, boolean isChecked) {
                if (!folders.isEmpty() && folders.size() > position) {
                    folders.get(position).setSelected(isChecked);
                    // The folder's File.length() is added or subtracted so the total follows the
                    // ticked rows; e.g. ticking two rows of 4096 gives 8192, and unticking one
                    // brings it back to 4096.
                    if (isChecked) {
                        selectedBytes = selectedBytes + folders.get(position).getEmptyFolder().length();
                    } else {
                        selectedBytes = selectedBytes - folders.get(position).getEmptyFolder().length();
                    }
                    updateSelectAll(isChecked);
                }
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        rvEmptyFolder.setLayoutManager(layoutManager);
        rvEmptyFolder.setHasFixedSize(true);
        rvEmptyFolder.setEmptyView(llEmptyViewMain);
        rvEmptyFolder.setAdapter(adapter);
    }

    private void updateSelectAll(boolean isChecked) {
        // Detached so the setChecked calls below do not fire selectAllListener, which would
        // rewrite every row's selection and the total.
        cbSelectAll.setOnCheckedChangeListener(null);
        if (isChecked) {
            cbSelectAll.setVisibility(View.VISIBLE);

            // The box is ticked only when every row is ticked; with 3 rows and 2 ticked it stays
            // unticked.
            boolean allSelected = true;
            for (FolderData folder : folders) {
                if (!folder.isSelected()) {
                    allSelected = false;
                }
            }

            cbSelectAll.setChecked(allSelected);
        } else {
            // An untick leaves at least one row unticked, so the box is cleared.
            cbSelectAll.setChecked(isChecked);
        }
        cbSelectAll.setOnCheckedChangeListener(selectAllListener);
    }

    /**
     * Recursive depth-first walk: a directory is recorded only when listFiles returns an empty
     * array, otherwise the walk descends into it. The starting directory is never recorded, and a
     * folder holding only empty folders is not counted: for root/a (empty) and root/b/c (empty), a
     * and c are added but b is not.
     */
    public void scanEmptyFolders(File file) {
        File[] files = file.listFiles();
        // Unreadable directories give no listing
        if (files == null) {
            return;
        }
        for (File file2 : files) {
            if (file2.isDirectory()) {
                File[] children = file2.listFiles();
                // A null listing means the directory could not be read, so it is skipped rather
                // than treated as empty.
                if (children == null) {
                    continue;
                }
                if (children.length == 0) {
                    scannedFolders.add(new FolderData(file2));
                } else {
                    scanEmptyFolders(file2);
                }
            }
        }
    }

    /**
     * Deletes each ticked folder that still exists and removes it from the list when delete
     * succeeds, then opens AnimationActivity with result type 5 and the scan's folder count and
     * closes this screen.
     */
    private void deleteSelectedFolders() {
        foldersToDelete.clear();
        foldersToDelete.addAll(folders);
        for (FolderData folderData : foldersToDelete) {
            // A folder that cannot be deleted stays in the list.
            if (folderData.isSelected() && folderData.getEmptyFolder().exists() && folderData.getEmptyFolder().delete()) {
                folders.remove(folderData);
            }
        }
        adapter.notifyDataSetChanged();

        Intent intent = new Intent(this, AnimationActivity.class);
        intent.putExtra(AppUtils.EXTRA_RESULT_TYPE, 5);
        intent.putExtra(AppConstants.countKey, folderCount);
        intent.putExtra(AppUtils.EXTRA_RESULT_VALUE, "");
        launchActivity(intent);
        finish();
        hideSelectAllIfEmpty();
    }

    private void hideSelectAllIfEmpty() {
        if (folders.size() == 0) {
            cbSelectAll.setVisibility(View.GONE);
        }
    }

    /**
     * Returns this activity as the Task, so its execute() is the callback used for it.
     */
    @Override
    protected Task getTask() {
        return this;
    }
}

/*
 * Builds the white list from every app AppListManager reports, marking the apps already saved in
 * SelectedAppDb as checked. Each check-box change rewrites the whole saved selection from the
 * in-memory list, so the database always mirrors the screen's current state.
 */
package com.sm.autocleaner.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sm.autocleaner.R;
import com.sm.autocleaner.adpter.AllAppListAdapter;
import com.sm.autocleaner.datalayers.model.AppData;
import com.sm.autocleaner.datalayers.model.AppListManager;
import com.sm.autocleaner.datalayers.model.InstalledAllAppsModel;
import com.sm.autocleaner.datalayers.storage.SelectedAppDb;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The white list: every app with a check box. The checked apps are saved in SelectedAppDb at
 * each change.
 */
public class AllAppsListActivity extends BaseActivity {
    /**
     * Shared with the adapter; the adapter's changes to isSelected on these items are what
     * saveSelection later reads.
     */
    final List<InstalledAllAppsModel> apps = new ArrayList<>();

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_all_apps_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AppCompatTextView) findViewById(R.id.tvToolbarTitle)).setText(getString(R.string.white_list));
        findViewById(R.id.cbSelectAll).setVisibility(View.GONE);
        findViewById(R.id.ivBack).setOnClickListener(v -> onBackPressed());
        // Saved apps are matched by app name, not package name, so an app counts as chosen when
        // any saved row has the same name.
        Set<String> selectedNames = new HashSet<>();
        for (InstalledAllAppsModel selected : SelectedAppDb.getInstance(this).getAllDataSelectedApps()) {
            selectedNames.add(selected.getAppName());
        }
        for (AppData appData : new AppListManager(this).getAllApps()) {
            InstalledAllAppsModel app = new InstalledAllAppsModel();
            app.setAppName(appData.getAppName());
            app.setPackageName(appData.getPackageName());
            app.setAppIcon(appData.getAppIcon());
            // Stored as 1 or 0 rather than a boolean, matching InstalledAllAppsModel's selection
            // field.
            app.setSelected(selectedNames.contains(appData.getAppName()) ? 1 : 0);
            apps.add(app);
        }
        RecyclerView rvAllApps = findViewById(R.id.rvAllApps);
        rvAllApps.setLayoutManager(new LinearLayoutManager(this));
        rvAllApps.setAdapter(new AllAppListAdapter(this, apps) {
            @Override
            public void onAppSelectionChanged(boolean isChecked, int index) {
                // The changed item's index and new state are not used; the full list is saved each
                // time instead.
                saveSelection();
            }
        });
    }

    /**
     * Rewrites the table in two steps: first every row is deleted, then each item with isSelected
     * equal to 1 is inserted. With no apps checked the table ends empty.
     */
    private void saveSelection() {
        SelectedAppDb db = SelectedAppDb.getInstance(this);
        db.deleteData();
        for (InstalledAllAppsModel app : apps) {
            if (app.isSelected() == 1) {
                db.insertSelectedApp(app);
            }
        }
    }
}

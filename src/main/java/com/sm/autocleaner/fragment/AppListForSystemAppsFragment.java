/*
 * Shows system apps in one scrolling list split into an enabled section and a disabled section,
 * each under its own header layout. A background task fills enabledApps and disabledApps. If the
 * view still exists, setupAdapters then builds one adapter per list and joins headers and adapters
 * with RvJoiner into a single adapter for the RecyclerView. Tapping an app's action leads through
 * a dialog to its system settings page. On return, refreshApps queries both lists again and
 * rebuilds the joined adapter.
 */
package com.sm.autocleaner.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.sm.autocleaner.R;
import com.sm.autocleaner.adpter.AppFreezeAdapter;
import com.sm.autocleaner.datalayers.model.AppData;
import com.sm.autocleaner.datalayers.model.AppListManager;
import com.sm.autocleaner.utils.AppDialogs;
import com.sm.autocleaner.utils.view.CustomRecyclerView;

import java.util.List;

import su.j2e.rvjoiner.JoinableAdapter;
import su.j2e.rvjoiner.JoinableLayout;
import su.j2e.rvjoiner.RvJoiner;

public class AppListForSystemAppsFragment extends BaseFragment implements AppFreezeAdapter.AppActionListener {
    private AppListManager appListManager;
    private AppFreezeAdapter enabledAdapter;
    private AppFreezeAdapter disabledAdapter;
    @BindView(R.id.rvAppList)
    CustomRecyclerView rvAppList;
    /**
     * Written on the worker thread in doInBackground and read in onPostExecute, which AsyncTask
     * guarantees sees those writes.
     */
    List<AppData> enabledApps;
    List<AppData> disabledApps;

    @Override
    public Integer getLayoutId() {
        // Reuses the installed-apps layout; only rvAppList is bound here.
        return R.layout.fragment_app_list_for_installed_apps;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {
        rvAppList.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        appListManager = new AppListManager(getContext());

        new LoadSystemAppsTask().execute();
    }

    private void setupAdapters() {
        rvAppList.setLayoutManager(new LinearLayoutManager(getContext()));

        RvJoiner rvJoiner = new RvJoiner();

        // The order of adds sets the display order: enabled header, enabled apps, disabled header,
        // disabled apps.
        rvJoiner.add(new JoinableLayout(R.layout.item_enable));
        enabledAdapter = new AppFreezeAdapter(enabledApps, getContext(), false, this);
        rvJoiner.add(new JoinableAdapter(enabledAdapter));

        rvJoiner.add(new JoinableLayout(R.layout.item_disabled));
        disabledAdapter = new AppFreezeAdapter(disabledApps, getContext(), false, false, this);
        rvJoiner.add(new JoinableAdapter(disabledAdapter));

        rvAppList.setAdapter(rvJoiner.getAdapter());
    }

    @Override
    public void onAppAction(int position, String packageName) {
        AppDialogs.showEnableDisableDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", packageName, null);
                intent.setData(uri);
                // Request code 112 is the value onActivityResult matches before it calls
                // refreshApps.
                startActivityForResult(intent, 112);
            }
        });
    }

    /**
     * Requires setupAdapters to have run, since it reuses enabledAdapter and disabledAdapter
     * instead of creating them. Both queries run on the calling thread, unlike the initial load. A
     * new RvJoiner is built so that the RecyclerView gets a freshly joined adapter over the
     * refreshed data.
     */
    public void refreshApps() {
        enabledApps = appListManager.getSystemEnabledApps();
        disabledApps = appListManager.getDisabledApps();
        enabledAdapter.setApps(enabledApps);
        disabledAdapter.setApps(disabledApps);

        RvJoiner rvJoiner = new RvJoiner();

        rvJoiner.add(new JoinableLayout(R.layout.item_enable));
        rvJoiner.add(new JoinableAdapter(enabledAdapter));

        rvJoiner.add(new JoinableLayout(R.layout.item_disabled));
        rvJoiner.add(new JoinableAdapter(disabledAdapter));

        rvAppList.setAdapter(rvJoiner.getAdapter());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Refresh both lists after returning from the app details screen
        if (requestCode == 112) {
            refreshApps();
        }
    }

    class LoadSystemAppsTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            enabledApps = appListManager.getSystemEnabledApps();
            // Both lists are loaded before the task completes, so setupAdapters sees them
            // together.
            disabledApps = appListManager.getDisabledApps();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A view destroyed while loading, e.g. on rotation, has no list to fill.
            if (rvAppList == null) {
                return;
            }
            // The adapters are created only here, once the data exists, and not in init.
            setupAdapters();
            progressDialog.dismiss();
        }
    }
}

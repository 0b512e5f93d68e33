/*
 * Shows the user-installed apps in a list and lets the user jump to a chosen app's system settings
 * page. On view creation, init attaches the adapter to whatever list is already held. An AsyncTask
 * then fetches the apps off the main thread behind a non-cancelable progress dialog and hands them
 * to the adapter. Tapping an app's action opens a dialog whose button launches the settings
 * screen, and returning from it rebuilds the adapter and reloads. The list is static, so it
 * outlives each fragment instance and the last loaded apps appear before a new load finishes.
 */
package com.sm.autocleaner.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.sm.autocleaner.R;
import com.sm.autocleaner.adpter.AppFreezeAdapter;
import com.sm.autocleaner.datalayers.model.AppData;
import com.sm.autocleaner.datalayers.model.AppListManager;
import com.sm.autocleaner.utils.AppDialogs;
import com.sm.autocleaner.utils.view.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AppListForInstalledAppsFragment
        extends BaseFragment
        implements AppFreezeAdapter.AppActionListener {
    /**
     * Reassigned by each load; the adapter keeps the reference it was given until setApps passes
     * it the new one.
     */
    private static List<AppData> installedApps = new ArrayList<>();
    AppFreezeAdapter adapter;
    @BindView(R.id.rvAppList)
    CustomRecyclerView rvAppList;
    @BindView(R.id.ivEmptyImage)
    ImageView ivEmptyImage;
    @BindView(R.id.tvEmptyTitle)
    AppCompatTextView tvEmptyTitle;
    @BindView(R.id.tvEmptyDescription)
    AppCompatTextView tvEmptyDescription;
    @BindView(R.id.btnEmpty)
    AppCompatButton btnEmpty;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    private AppListManager appListManager;

    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_app_list_for_installed_apps;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {
        rvAppList.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        appListManager = new AppListManager(getContext());
        setupAdapter();
        // Started after setupAdapter so that onPostExecute has an adapter to update.
        new LoadInstalledAppsTask().execute();
    }

    private void setupAdapter() {
        adapter = new AppFreezeAdapter(installedApps, getActivity(), true, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvAppList.setLayoutManager(layoutManager);
        rvAppList.setItemAnimator(new DefaultItemAnimator());
        rvAppList.setAdapter(adapter);

        // Lengthens item-add animations to one second.
        rvAppList.getItemAnimator().setAddDuration(1000L);
    }

    @Override
    public void onAppAction(int adapterPosition, String packageName) {
        AppDialogs.showEnableDisableDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", packageName, null);
                intent.setData(uri);
                // Request code 92 is the value onActivityResult checks before it triggers the
                // reload.
                startActivityForResult(intent, 92);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload the list after returning from the app details screen
        if (requestCode == 92) {
            // Binds a new adapter, discarding the old one, and the task that follows fills it.
            setupAdapter();
            new LoadInstalledAppsTask().execute();
        }
    }

    class LoadInstalledAppsTask extends AsyncTask<Void, Void, Void> {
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
            // Runs on a worker thread and only assigns the field; the adapter is not touched until
            // onPostExecute runs on the main thread.
            installedApps = appListManager.getUserInstalledAppsOnly();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The dialog shown in onPreExecute blocks the screen until this dismiss.
            adapter.setApps(installedApps);
            progressDialog.dismiss();
        }
    }
}

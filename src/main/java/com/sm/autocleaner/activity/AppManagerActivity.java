/*
 * Hosts a tab bar and a ViewPager with two list fragments, one for user-installed apps and one for
 * system apps. The views are bound by ButterKnife in the base class before this onCreate body
 * runs, so the bound fields can be used right after the super call. The select-all box and ad
 * container from the shared layout are hidden on this screen.
 */
package com.sm.autocleaner.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.sm.autocleaner.R;
import com.sm.autocleaner.adpter.TabPagerAdapter;
import com.sm.autocleaner.fragment.AppListForInstalledAppsFragment;
import com.sm.autocleaner.fragment.AppListForSystemAppsFragment;

/**
 * Two tabs: the apps the user installed, and the system apps.
 */
public class AppManagerActivity extends BaseActivity {
    @BindView(R.id.tlAppManager)
    TabLayout tlAppManager;
    @BindView(R.id.pagerAppManager)
    ViewPager pagerAppManager;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.cbSelectAll)
    AppCompatCheckBox cbSelectAll;
    @BindView(R.id.tbMain)
    Toolbar tbMain;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_app_manager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvToolbarTitle.setText(getString(R.string.app_manager));
        cbSelectAll.setVisibility(View.GONE);
        // The ad container is hidden here, so no banner shows on this screen.
        rlAds.setVisibility(View.GONE);
        ivBack.setOnClickListener(v -> onBackPressed());
        // Tab order follows the order of addFragment calls: installed apps first, system apps
        // second.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new AppListForInstalledAppsFragment(), getString(R.string.installed_apps));
        adapter.addFragment(new AppListForSystemAppsFragment(), getString(R.string.system_apps));
        pagerAppManager.setAdapter(adapter);
        // Creates one tab per pager page and keeps tab selection and swiping in step.
        tlAppManager.setupWithViewPager(pagerAppManager);
    }
}

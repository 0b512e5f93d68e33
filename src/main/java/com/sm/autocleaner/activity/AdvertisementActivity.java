/*
 * Shows the ad server's advertised apps in a list, filling it from the stored ad file when one
 * exists and otherwise fetching from the server first. The activity is its own OnAdLoaded
 * listener, so a finished fetch calls adLoad, which reads the newly written file through showAds.
 * A tap on a row goes through a confirmation dialog before the store page opens.
 */
package com.sm.autocleaner.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.sm.autocleaner.R;
import com.sm.autocleaner.adpter.AdvertiseAdapter;
import com.sm.autocleaner.datalayers.model.AdDataResponse;
import com.sm.autocleaner.datalayers.model.AdsOfThisCategory;
import com.sm.autocleaner.datalayers.serverad.OnAdLoaded;
import com.sm.autocleaner.utils.AppDialogs;
import com.sm.autocleaner.utils.FileUtils;

import java.util.ArrayList;

/**
 * Lists the apps that the ad server advertises; a tap asks, then opens the app's store page.
 */
public class AdvertisementActivity extends BaseActivity implements OnAdLoaded {
    AdvertiseAdapter adapter;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_advertisement;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AppCompatTextView) findViewById(R.id.tvToolbarTitle)).setText(getString(R.string.more_apps));
        findViewById(R.id.cbSelectAll).setVisibility(View.GONE);
        findViewById(R.id.ivBack).setOnClickListener(v -> onBackPressed());
        // The adapter starts empty and is filled later by setAds, either at once from the file or
        // after the server answers.
        adapter = new AdvertiseAdapter(this, new ArrayList<>()) {
            @Override
            public void onAdSelected(int position, AdsOfThisCategory ad) {
                // The store page opens only from the dialog's confirming click, not from the tap
                // itself.
                AppDialogs.showNavigatePlaystoreDialog(AdvertisementActivity.this, ad, v -> openStorePage(ad));
            }
        };
        RecyclerView rvAdvertise = findViewById(R.id.rvAdvertise);
        rvAdvertise.setLayoutManager(new LinearLayoutManager(this));
        rvAdvertise.setAdapter(adapter);
        // A server request is made only when no ad file is stored yet; with a stored file the
        // cached list is shown and no fetch happens on this screen.
        if (!showAds()) {
            loadServerAd(this);
        }
    }

    /**
     * Shows the ads of the stored ad file; false when there is none yet.
     */
    private boolean showAds() {
        String response = FileUtils.readFile(this);
        if (TextUtils.isEmpty(response)) {
            return false;
        }
        // Only the first category's ad list is shown, even when the stored answer holds more
        // categories.
        adapter.setAds(new Gson().fromJson(response, AdDataResponse.class).getData().get(0).getAdsOfThisCategory());
        return true;
    }

    @Override
    public void adLoad(boolean isLoaded) {
        // On a failed fetch nothing is called, so the list stays empty.
        if (isLoaded) {
            showAds();
        }
    }

    private void openStorePage(AdsOfThisCategory ad) {
        // An ad without a store address does nothing when confirmed.
        if (!TextUtils.isEmpty(ad.getPlayStoreUrl())) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getPlayStoreUrl())));
        }
    }
}

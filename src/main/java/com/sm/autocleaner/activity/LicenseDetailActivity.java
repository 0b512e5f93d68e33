package com.sm.autocleaner.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.sm.autocleaner.R;
import com.sm.autocleaner.ads.Task;

import java.io.IOException;

public class LicenseDetailActivity extends BaseActivity {
    @BindView(R.id.wvAll)
    WebView wvAll;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.cbSelectAll)
    AppCompatCheckBox cbSelectAll;
    String assetFolder = "license";
    String pathSeparator = "/";

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_webview_all;
    }

    @Override
    protected Task getTask() {
        // No Task is supplied for this screen.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        // The cast requires the WebView's parent to give it MarginLayoutParams; the margins are 20
        // pixels on the left and right.
        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) wvAll.getLayoutParams();
        layoutParams.setMargins(20, 0, 20, 0);
        wvAll.setLayoutParams(layoutParams);
        tvToolbarTitle.setText(getString(R.string.license_credit));
        cbSelectAll.setVisibility(View.GONE);
        ivBack.setOnClickListener(v -> onBackClicked(v));
        loadLicenseAsset();
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void loadLicenseAsset() {
        wvAll.clearCache(true);
        wvAll.getSettings().setBuiltInZoomControls(true);
        // The initial scale is given in percent. Combined with overview mode and a wide viewport,
        // the page opens zoomed out, and the built-in zoom controls let the user enlarge it.
        wvAll.setInitialScale(2);
        wvAll.getSettings().setLoadWithOverviewMode(true);
        wvAll.getSettings().setUseWideViewPort(true);
        try {
            // AssetManager.list returns the names of the entries in the folder, and only the first
            // one is loaded. An IOException is printed and leaves the WebView empty.
            String[] files = getAssets().list(assetFolder);
            if (!TextUtils.isEmpty(files[0])) {
                wvAll.loadUrl("file:///android_asset" + pathSeparator + assetFolder + pathSeparator + files[0]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

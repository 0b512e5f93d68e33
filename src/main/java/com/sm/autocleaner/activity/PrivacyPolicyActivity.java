/*
 * Displays a web page in a WebView, loading the address passed by the launching screen.
 */
package com.sm.autocleaner.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.sm.autocleaner.R;

/**
 * Shows the privacy policy page given in the "url" extra.
 */
public class PrivacyPolicyActivity extends BaseActivity {
    @BindView(R.id.wvPrivacy)
    WebView wvPrivacy;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_privacy_policy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page is loaded once, at creation; the extra must be set by whoever starts this
        // screen.
        wvPrivacy.loadUrl(getIntent().getStringExtra("url"));
    }
}

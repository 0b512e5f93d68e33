/*
 * Shows a promotion described by JSON read through FileUtils.readFile. Gson maps the JSON to
 * AdDataResponse, and its ChangeStatus supplies the logo, description, name and button label.
 * Tapping the label opens ChangeStatus's Play Store URL with an ACTION_VIEW intent, and back
 * closes every activity in the task.
 */
package com.sm.autocleaner.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sm.autocleaner.R;
import com.sm.autocleaner.ads.Task;
import com.sm.autocleaner.datalayers.model.AdDataResponse;
import com.sm.autocleaner.datalayers.model.ChangeStatus;
import com.sm.autocleaner.utils.FileUtils;

public class DemoActivity extends BaseActivity {

    @BindView(R.id.ivLogo)
    AppCompatImageView ivLogo;
    @BindView(R.id.tvName)
    AppCompatTextView tvName;
    @BindView(R.id.tvDescription)
    AppCompatTextView tvDescription;
    @BindView(R.id.tvNavigate)
    AppCompatTextView tvNavigate;
    AdDataResponse adData;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_demo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindAdData();
    }

    private void bindAdData() {
        String jsonData = FileUtils.readFile(DemoActivity.this);
        Gson gson = new Gson();
        // The parsed response is kept in a field because the click handler later reads the URL
        // from it again.
        adData = gson.fromJson(jsonData, AdDataResponse.class);

        ChangeStatus changeStatus = adData.getChangeStatus();

        // Only the Glide load is guarded; any exception it throws is printed, and the texts below
        // are still set.
        try {
            Glide.with(DemoActivity.this).load(changeStatus.getAppLogo()).into(ivLogo);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        tvDescription.setText(changeStatus.getDescription());

        // Button text may carry a name and a label separated by "##"
        if (changeStatus.getButtonText().split("##").length == 2) {
            String[] splitData = changeStatus.getButtonText().split("##");
            tvName.setText(splitData[0]);
            tvNavigate.setText(splitData[1]);
        } else {
            tvNavigate.setText(changeStatus.getButtonText());
        }

    }

    private void openPlayStore(String url) {
        // A null or empty URL does nothing. Any exception from parsing or starting the view
        // intent, such as when no app handles it, is swallowed.
        if (!TextUtils.isEmpty(url)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity together with those below it in the task, rather
        // than returning to them.
        finishAffinity();
    }

    @OnClick(R.id.tvNavigate)
    public void onViewClicked() {
        openPlayStore(adData.getChangeStatus().getPlayStoreUrl());
    }

    @Override
    protected Task getTask() {
        return null;
    }
}

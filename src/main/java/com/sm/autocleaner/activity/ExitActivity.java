/*
 * Exit screen that asks the user to confirm leaving and, unless ads have been removed, fills up to
 * four tiles with randomly chosen promoted apps plus a native ad. onResume drives it: it updates
 * the native ad and then either calls loadAds or centres the buttons. loadAds parses a cached ad
 * response with Gson; if the cache is empty it requests ads from the server with this activity as
 * the OnAdLoaded callback, and adLoad(true) runs loadAds again. showAds picks distinct random
 * indexes into adsList, and the tile click handlers reuse those indexes to open a store dialog for
 * the chosen app.
 */
package com.sm.autocleaner.activity;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.sm.autocleaner.R;
import com.sm.autocleaner.ads.Task;
import com.sm.autocleaner.datalayers.model.AdDataResponse;
import com.sm.autocleaner.datalayers.model.AdsOfThisCategory;
import com.sm.autocleaner.datalayers.serverad.OnAdLoaded;
import com.sm.autocleaner.datalayers.storage.AppPref;
import com.sm.autocleaner.utils.AdHelper;
import com.sm.autocleaner.utils.AppDialogs;
import com.sm.autocleaner.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ExitActivity extends BaseActivity implements Task, OnAdLoaded {


    @BindView(R.id.rlExitActivityRoot)
    RelativeLayout rlExitActivityRoot;
    @BindView(R.id.btnYes)
    AppCompatTextView btnYes;
    @BindView(R.id.btnNo)
    AppCompatTextView btnNo;
    @BindView(R.id.rlContent)
    RelativeLayout rlContent;

    /*For Server Ad*/
    @BindView(R.id.llExitButtonLayout)
    LinearLayout llExitButtonLayout;
    @BindView(R.id.rlServerAdvertise)
    RelativeLayout rlServerAdvertise;
    @BindView(R.id.rlAdLayout)
    RelativeLayout rlAdLayout;
    @BindView(R.id.ivAds1)
    ImageView ivAds1;
    @BindView(R.id.tvAds1)
    TextView tvAds1;
    @BindView(R.id.llAds1)
    LinearLayout llAds1;
    @BindView(R.id.ivAds2)
    ImageView ivAds2;
    @BindView(R.id.tvAds2)
    TextView tvAds2;
    @BindView(R.id.llAds2)
    LinearLayout llAds2;
    @BindView(R.id.ivAds3)
    ImageView ivAds3;
    @BindView(R.id.tvAds3)
    TextView tvAds3;
    @BindView(R.id.llAds3)
    LinearLayout llAds3;
    @BindView(R.id.ivAds4)
    ImageView ivAds4;
    @BindView(R.id.tvAds4)
    TextView tvAds4;
    @BindView(R.id.llAds4)
    LinearLayout llAds4;
    @BindView(R.id.rlPolicy)
    RelativeLayout rlPolicy;
    @BindView(R.id.llHorizontal1)
    LinearLayout llHorizontal1;
    @BindView(R.id.llHorizontal2)
    LinearLayout llHorizontal2;
    @BindView(R.id.flNativeAd)
    FrameLayout flNativeAd;
    /**
     * Indexes into adsList of the apps in the four tiles, set by showAds and read by the click
     * handlers; they stay 0 until the tiles are filled.
     */
    int adIndex1;
    int adIndex2;
    int adIndex3;
    int adIndex4;
    Animation animAds1;
    Animation animAds2;
    Animation animAds3;
    Animation animAds4;
    List<AdsOfThisCategory> adsList = new ArrayList<>();
    AdDataResponse adResponse;
    /**
     * Unicode code points appended to the button labels; both are above 0xFFFF, so
     * codePointToString turns each into a surrogate pair.
     */
    int yesEmoji = 0x1F61E;
    int noEmoji = 0x1F60A;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_exit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is added, which is why this comes
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Enables animation of layout changes inside the root, not only of views being added or
        // removed.
        rlExitActivityRoot.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        animAds1 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
        animAds2 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
        animAds3 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
        animAds4 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
        btnYes.setText(" Yes " + codePointToString(yesEmoji));
        btnNo.setText(" No " + codePointToString(noEmoji));
    }

    public String codePointToString(int codePoint) {
        // Character.toChars gives one char for a code point up to 0xFFFF and two above it, e.g.
        // two chars for 0x1F61E.
        return new String(Character.toChars(codePoint));
    }

    private void loadAds() {
        // An empty result means no ad response is stored yet, so a server request is made instead
        // of parsing.
        String response = FileUtils.readFile(ExitActivity.this);
        if (TextUtils.isEmpty(response)) {
            loadServerAd(this);
        } else {
            Gson gson = new Gson();
            adResponse = gson.fromJson(response, AdDataResponse.class);
            // Only the ads of the first category are used.
            adsList = adResponse.getData().get(0).getAdsOfThisCategory();

        }
        // Runs on both paths; on the request path adsList may still hold no ads, and showAds then
        // hides the tile area until adLoad brings a result.
        showAds();
    }

    @OnClick({R.id.btnYes, R.id.btnNo, R.id.rlPolicy, R.id.llAds1, R.id.llAds2, R.id.llAds3, R.id.llAds4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnYes:
                // Closes every activity in this task and then ends the process.
                finishAffinity();
                System.exit(0);
                break;
            case R.id.btnNo:
                finish();
                break;
            case R.id.rlPolicy:
                openPrivacyPolicy();
                break;
            case R.id.llAds1:
                // The index was chosen by the last showAds call; the size check keeps a tap from
                // reading an empty list.
                if (adsList.size() > 0) {
                    onAdClicked(adsList.get(adIndex1));
                }
                break;
            case R.id.llAds2:
                if (adsList.size() > 0)
                    onAdClicked(adsList.get(adIndex2));
                break;
            case R.id.llAds3:
                if (adsList.size() > 0)
                    onAdClicked(adsList.get(adIndex3));
                break;
            case R.id.llAds4:
                if (adsList.size() > 0)
                    onAdClicked(adsList.get(adIndex4));
                break;
        }
    }

    @Override
    protected void onResume() {
        updateNativeAd();
        // With ads removed nothing is loaded, and the button bar is laid out full width,
        // wrap-content height, centred in its parent.
        if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            loadAds();
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            llExitButtonLayout.setLayoutParams(layoutParams);
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    public void showAds() {
        rlAdLayout.setVisibility(View.VISIBLE);
        // Two tiles need at least 2 ads. Each index is redrawn until it differs from those already
        // taken; e.g. with 4 ads and adIndex1 = 2, adIndex2 is redrawn while it comes up 2.
        if (adsList.size() >= 2) {
            adIndex1 = randomIndex();
            FileUtils.loadImage(ivAds1, adsList.get(adIndex1).getAppLogo(), adsList.get(adIndex1).getAppName(), tvAds1, this);
            adIndex2 = randomIndex();
            if (adIndex1 == adIndex2)
                do {
                    adIndex2 = randomIndex();
                } while (adIndex1 == adIndex2);
            FileUtils.loadImage(ivAds2, adsList.get(adIndex2).getAppLogo(), adsList.get(adIndex2).getAppName(), tvAds2, this);
        }
        // Tiles 3 and 4 need more than 3 ads, so with exactly 3 only the first row is filled; with
        // 4 or more, four distinct indexes exist, so the loops end.
        if (adsList.size() > 3) {
            adIndex3 = randomIndex();
            if (adIndex1 == adIndex3 || adIndex2 == adIndex3) {
                do {
                    adIndex3 = randomIndex();
                } while (adIndex1 == adIndex3 || adIndex2 == adIndex3);
            }
            FileUtils.loadImage(ivAds3, adsList.get(adIndex3).getAppLogo(), adsList.get(adIndex3).getAppName(), tvAds3, this);
            adIndex4 = randomIndex();
            if (adIndex1 == adIndex4 || adIndex2 == adIndex4 || adIndex3 == adIndex4) {
                do {
                    adIndex4 = randomIndex();
                } while (adIndex1 == adIndex4 || adIndex2 == adIndex4 || adIndex3 == adIndex4);
            }
            FileUtils.loadImage(ivAds4, adsList.get(adIndex4).getAppLogo(), adsList.get(adIndex4).getAppName(), tvAds4, this);
        }
        // Row visibility follows the count: two rows for 4 or more ads, one for 2 or 3, and the
        // whole ad area hidden for fewer than 2.
        if (adsList.size() > 3) {
            llHorizontal1.setVisibility(View.VISIBLE);
            llHorizontal2.setVisibility(View.VISIBLE);
        } else if (adsList.size() >= 2) {
            llHorizontal1.setVisibility(View.VISIBLE);
            llHorizontal2.setVisibility(View.GONE);
        } else {
            rlAdLayout.setVisibility(View.GONE);
            llHorizontal1.setVisibility(View.VISIBLE);
            llHorizontal2.setVisibility(View.GONE);
        }
        ivAds1.startAnimation(animAds1);
        ivAds4.startAnimation(animAds4);
        ivAds2.startAnimation(animAds2);
        ivAds3.startAnimation(animAds3);
    }

    public int randomIndex() {
        // Gives a uniform index in 0..size-1, e.g. nextInt(5) for 5 ads, so 0 to 4; showAds calls
        // it only once at least 2 ads are present, so the bound is positive.
        int max = adsList.size() - 1;
        int min = 0;
        return new Random().nextInt((max - min) + 1) + min;
    }

    private void openPrivacyPolicy() {
        // The policy address comes with the server's ads; without them there is none to open.
        if (adResponse == null) {
            return;
        }
        Intent intent = new Intent(ExitActivity.this, PrivacyPolicyActivity.class);
        intent.putExtra("url", adResponse.getPrivacyUrl());
        launchActivity(intent);
    }

    @Override
    protected Task getTask() {
        return this;
    }

    @Override
    public void adLoad(boolean isAdLoad) {
        if (isAdLoad) {
            // The reload runs only when the request succeeded and the ad layout view is bound.
            if (rlAdLayout != null) {
                loadAds();
            }
        }
    }

    private void onAdClicked(AdsOfThisCategory adsOfThisCategory) {
        // The store opens only if the user confirms in the dialog, through the lambda passed to
        // it.
        AppDialogs.showNavigatePlaystoreDialog(ExitActivity.this, adsOfThisCategory, view -> openPlayStore(adsOfThisCategory, view));
    }

    private void openPlayStore(AdsOfThisCategory adsOfThisCategory, View buttonView) {
        // Blank URLs are ignored, and any exception from parsing the URL or starting the view
        // intent is swallowed.
        if (!TextUtils.isEmpty(adsOfThisCategory.getPlayStoreUrl())) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(adsOfThisCategory.getPlayStoreUrl()));
                startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    private void updateNativeAd() {
        // The native ad is loaded only once ad consent has been recorded; otherwise its container
        // is hidden.
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdHelper.loadNativeAd(flNativeAd, true, this);
        } else {
            flNativeAd.setVisibility(View.GONE);
        }
    }

    @Override
    public void execute() {
        updateNativeAd();
    }
}

/*
 * Builds the settings screen: rows for rate, share, update check, privacy policy, ad consent,
 * ad-free purchase and licences, plus a banner and an interstitial. Visibility of the consent,
 * purchase and ad rows comes from AppPref flags, checked in setupViews, again on each onResume and
 * again in execute. Privacy and consent taps need the network and a loaded AppConstants.consent;
 * while consent is null they call the inherited loaders instead. Leaving through Back shows an
 * interstitial only once the consent flag is set.
 */
package com.sm.autocleaner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.sm.autocleaner.R;
import com.sm.autocleaner.ads.Releasable;
import com.sm.autocleaner.ads.Task;
import com.sm.autocleaner.datalayers.storage.AppPref;
import com.sm.autocleaner.utils.AdHelper;
import com.sm.autocleaner.utils.AppConstants;
import com.sm.autocleaner.utils.AppDialogs;
import com.sm.autocleaner.utils.AppUtils;

public class SettingActivity extends BaseActivity implements Task, Releasable {

    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.cbSelectAll)
    AppCompatCheckBox cbSelectAll;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.tvCheckUpdate)
    AppCompatTextView tvCheckUpdate;
    @BindView(R.id.rlCheckUpdate)
    RelativeLayout rlCheckUpdate;
    @BindView(R.id.rlConsent)
    RelativeLayout rlConsent;
    @BindView(R.id.rlInApp)
    RelativeLayout rlInApp;
    @BindView(R.id.rlLicence)
    RelativeLayout rlLicence;
    @BindView(R.id.rlPrivacy)
    RelativeLayout rlPrivacy;
    @BindView(R.id.rlRateApp)
    RelativeLayout rlRateApp;
    @BindView(R.id.rlShareApp)
    RelativeLayout rlShareApp;
    @BindView(R.id.ivLicense)
    AppCompatImageView ivLicense;
    @BindView(R.id.tvRateApp)
    AppCompatTextView tvRateApp;
    @BindView(R.id.ivCheckUpdate)
    AppCompatImageView ivCheckUpdate;
    @BindView(R.id.ivConsent)
    AppCompatImageView ivConsent;
    @BindView(R.id.ivInApp)
    AppCompatImageView ivInApp;
    @BindView(R.id.tvInApp)
    AppCompatTextView tvInApp;
    @BindView(R.id.tvConsent)
    AppCompatTextView tvConsent;
    @BindView(R.id.tvLicenses)
    AppCompatTextView tvLicenses;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.tvPrivacy)
    AppCompatTextView tvPrivacy;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        tvToolbarTitle.setText(getString(R.string.action_settings));
        cbSelectAll.setVisibility(View.GONE);
        // Together with the next check, this keeps the consent row visible only when ads are not
        // removed, the install is flagged as from the Play Store and the user is flagged as EEA.
        // Each flag defaults to false when unset, so a fresh install hides the row.
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false) || !AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false)) {
            rlConsent.setVisibility(View.GONE);
        }
        if (!AppPref.getInstance(this).getValue("EEA_USER", false)) {
            rlConsent.setVisibility(View.GONE);
        }
        // In-app purchase option is hidden when no billing public key is configured
        String in_App_Key = "YOUR_BILLING_PUBLIC_KEY";
        if (TextUtils.isEmpty(in_App_Key)) {
            rlInApp.setVisibility(View.GONE);
        }
        AdHelper.loadInterstitial(this);
        AdHelper.loadBanner(rlAds, this);

    }

    @Override
    protected void onResume() {
        // Runs on every resume, so once REMOVE_ADS_KEY turns true the ad-related rows are hidden
        // on the next return. Nothing in this class makes them visible again.
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            rlConsent.setVisibility(View.GONE);
            rlInApp.setVisibility(View.GONE);
            rlAds.setVisibility(View.GONE);
        }
        super.onResume();
    }

    private void startInAppPurchase() {
        if (AppUtils.isNetworkAvailable(this)) {
            // The dialog's callback receives the clicked view, which onInAppPurchaseResult ignores
            // before it calls the inherited startPurchase.
            AppDialogs.showBuyAdFreeDialog(this, this::onInAppPurchaseResult);
        } else {
            AppDialogs.showNoInternetDialog(this);
        }
    }

    private void onInAppPurchaseResult(View view) {
        startPurchase();
    }

    /**
     * rlShareApp is bound as a whole row, while the other entries bind their text or icon.
     * rlCheckUpdate, rlConsent and the other row layouts carry no listener here.
     */
    @OnClick({R.id.ivBack, R.id.tvRateApp, R.id.tvCheckUpdate, R.id.tvPrivacy, R.id.tvConsent, R.id.tvInApp, R.id.tvLicenses, R.id.rlShareApp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.tvRateApp:
                AppDialogs.showRateAppDialog(this, this::onRateAppClicked);
                break;
            case R.id.rlShareApp:
                AppUtils.shareApp(this, getString(R.string.txt_share_message));
                break;
            case R.id.tvCheckUpdate:
                AppDialogs.showUpdateCheckDialog(this);
                break;
            case R.id.tvPrivacy:
                if (AppUtils.isNetworkAvailable(this)) {
                    // While the inherited isClick flag is set, a privacy tap does nothing.
                    if (isClick) {
                        return;
                    }
                    // With no consent data loaded yet the URL is unavailable, so the inherited
                    // loader runs first. openPrivacyPolicy reads the URL from consent, so it must
                    // only run once consent is set.
                    if (AppConstants.consent == null) {
                        loadConsentForPrivacy(this);
                    } else {
                        openPrivacyPolicy();
                    }
                } else {
                    AppDialogs.showNoInternetDialog(this);
                }
                break;
            case R.id.tvConsent:
                if (AppUtils.isNetworkAvailable(this)) {
                    // A consent tap after ads are removed returns silently, even when the network
                    // is up.
                    if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false))
                        return;
                    if (AppConstants.consent == null) {
                        loadConsent(this);
                    } else {
                        showConsentDialog(true, this, AppConstants.consent);
                    }
                } else {
                    AppDialogs.showNoInternetDialog(this);
                }
                break;
            case R.id.tvInApp:
                startInAppPurchase();
                break;
            case R.id.tvLicenses:
                openLicenses();
                break;
        }
    }

    private void onRateAppClicked(View view) {
        AppUtils.openPlayStore(this);
    }

    private void openPrivacyPolicy() {
        Intent intent=new Intent(this,PrivacyPolicyActivity.class);
        // The privacy URL comes from the consent data's account and is passed under the "url"
        // extra.
        intent.putExtra("url",AppConstants.consent.getData().getAccount().getUrlPp());
        // Started directly with startActivity, unlike openLicenses, which goes through the
        // inherited launchActivity.
        startActivity(intent);
    }

    private void openLicenses() {
        Intent intent = new Intent(this, LicenseDetailActivity.class);
        launchActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Calls super.onBackPressed and skips this class's override, so the toolbar home
            // button never shows the interstitial.
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void execute() {
        // Task callback handed to the base class by getTask. With ads removed it hides the ad,
        // consent and purchase rows; otherwise it reloads the banner and the interstitial.
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            rlAds.setVisibility(View.GONE);
            rlConsent.setVisibility(View.GONE);
            rlInApp.setVisibility(View.GONE);
        } else {
            AdHelper.loadBanner(rlAds, this);
            AdHelper.loadInterstitial(this);
        }
    }

    @Override
    public void onBackPressed() {
        // The interstitial is shown only after the consent flag is stored. Either way, the
        // activity then closes.
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdHelper.showInterstitial(this);
        }
        super.onBackPressed();
    }


    @Override
    public void release() {
        openPrivacyPolicy();
    }

    @Override
    protected Task getTask() {
        return this;
    }
}

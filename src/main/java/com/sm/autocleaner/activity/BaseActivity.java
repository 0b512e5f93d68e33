package com.sm.autocleaner.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.sm.autocleaner.R;
import com.sm.autocleaner.ads.Releasable;
import com.sm.autocleaner.ads.Task;
import com.sm.autocleaner.datalayers.model.AdDataResponse;
import com.sm.autocleaner.datalayers.model.Consent;
import com.sm.autocleaner.datalayers.model.ConsentResponse;
import com.sm.autocleaner.datalayers.retrofit.ApiInterface;
import com.sm.autocleaner.datalayers.retrofit.RetrofitProvider;
import com.sm.autocleaner.datalayers.serverad.OnAdLoaded;
import com.sm.autocleaner.datalayers.storage.AppPref;
import com.sm.autocleaner.utils.AppConstants;
import com.sm.autocleaner.utils.AppUtils;
import com.sm.autocleaner.utils.FileUtils;
import com.sm.autocleaner.utils.PermissionUtils;

import java.util.HashMap;

import billing.StoreBilling;
import butterknife.ButterKnife;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base of every screen: sets the layout from getLayoutId and binds its views. Online, while no
 * consent is stored and ads are not removed, it loads the consent first and then runs the
 * screen's Task (getTask) through execute; a failed load runs it as well.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Storage access, which the cleaners need.
     */
    protected String[] requiredPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * True while the consent for the privacy policy is loading.
     */
    protected boolean isClick = false;

    protected abstract Integer getLayoutId();

    /**
     * The Task to run once consent is settled, a purchase is made or the ad state changes; null
     * for none.
     */
    protected Task getTask() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        Task task = getTask();
        AppPref prefs = AppPref.getInstance(this);
        if (task != null && AppUtils.isNetworkAvailable(this) && !prefs.getValue("ADS_CONSENT_SET_KEY", false)
                && !prefs.getValue("REMOVE_ADS_KEY", false)) {
            loadConsent(task);
        }
    }

    public void launchActivity(Intent intent) {
        startActivity(intent);
    }

    public void requestPermission(int requestCode) {
        PermissionUtils.requestPermissions(this, requiredPermissions, requestCode);
    }

    public void askPermissions() {
        requestPermission(1210);
    }

    public void showMessage(String message) {
        showMessage(message, false);
    }

    public void showMessage(String message, boolean longDuration) {
        Toast.makeText(this, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * Buys the ad-free version. A completed purchase removes the ads and runs the Task.
     */
    public void startPurchase() {
        StoreBilling.purchase(this, "remove_ads", purchased -> {
            if (purchased) {
                AppPref.getInstance(this).setValue("REMOVE_ADS_KEY", true);
                runTask(getTask());
            }
        });
    }

    /**
     * Fetches the server's ads into the ad file and stores its status flag, then reports through
     * adLoad on the main thread.
     */
    public void loadServerAd(OnAdLoaded listener) {
        RetrofitProvider.createAdService(ApiInterface.class).getServerAdsUsingAppKey(getPackageName())
                .enqueue(new Callback<AdDataResponse>() {
                    @Override
                    public void onResponse(Call<AdDataResponse> call, Response<AdDataResponse> response) {
                        AdDataResponse body = response.body();
                        boolean loaded = body != null && !body.getIsError();
                        if (loaded) {
                            FileUtils.writeFile(BaseActivity.this, new Gson().toJson(body));
                            AppPref.getInstance(BaseActivity.this).setValue("isStatusChanged",
                                    body.getChangeStatus() != null && body.getChangeStatus().getIsSuspended());
                        }
                        runOnUiThread(() -> listener.adLoad(loaded));
                    }

                    @Override
                    public void onFailure(Call<AdDataResponse> call, Throwable t) {
                        runOnUiThread(() -> listener.adLoad(false));
                    }
                });
    }

    /**
     * Loads the consent; an EEA user is asked, anyone else gets personalised ads. The Task runs in
     * every case.
     */
    public void loadConsent(Task task) {
        fetchConsent(consent -> {
            if (consent != null && consent.getData().isEeaUser()) {
                showConsentDialog(false, task, consent);
            } else {
                if (consent != null) {
                    saveConsent(true);
                }
                runTask(task);
            }
        });
    }

    /**
     * Loads the consent, whose data holds the privacy policy address, then releases the caller.
     */
    public void loadConsentForPrivacy(Releasable releasable) {
        isClick = true;
        fetchConsent(consent -> {
            isClick = false;
            if (consent != null) {
                releasable.release();
            }
        });
    }

    public void showConsentDialog(boolean cancelable, Task task, Consent consent) {
        AppConstants.consent = consent;
        new AlertDialog.Builder(this)
                .setTitle(R.string.consent_title)
                .setMessage(R.string.consent_message)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.consent_personalised, (dialog, which) -> onConsentChosen(true, task))
                .setNegativeButton(R.string.consent_non_personalised, (dialog, which) -> onConsentChosen(false, task))
                .show();
    }

    private void onConsentChosen(boolean personalised, Task task) {
        saveConsent(personalised);
        HashMap<String, Object> body = new HashMap<>();
        body.put("appKey", getPackageName());
        body.put("personalised", personalised);
        RetrofitProvider.createConsentService(ApiInterface.class).postSelection(body).enqueue(new Callback<ConsentResponse>() {
            @Override
            public void onResponse(Call<ConsentResponse> call, Response<ConsentResponse> response) {
            }

            @Override
            public void onFailure(Call<ConsentResponse> call, Throwable t) {
            }
        });
        runTask(task);
    }

    private void saveConsent(boolean personalised) {
        AppPref prefs = AppPref.getInstance(this);
        prefs.setValue("ADS_CONSENT_SET_KEY", true);
        prefs.setValue("SHOW_NON_PERSONALIZE_ADS_KEY", !personalised);
    }

    private interface ConsentListener {
        void onConsent(Consent consent);
    }

    /**
     * Stores a loaded consent in AppConstants and its EEA flag, then reports it (null on failure)
     * on the main thread.
     */
    private void fetchConsent(ConsentListener listener) {
        HashMap<String, Object> options = new HashMap<>();
        options.put("appKey", getPackageName());
        RetrofitProvider.createConsentService(ApiInterface.class).getConsent(options).enqueue(new Callback<Consent>() {
            @Override
            public void onResponse(Call<Consent> call, Response<Consent> response) {
                Consent consent = response.body();
                if (consent != null && consent.getData() != null) {
                    AppConstants.consent = consent;
                    AppPref.getInstance(BaseActivity.this).setValue("EEA_USER", consent.getData().isEeaUser());
                } else {
                    consent = null;
                }
                Consent loaded = consent;
                runOnUiThread(() -> listener.onConsent(loaded));
            }

            @Override
            public void onFailure(Call<Consent> call, Throwable t) {
                runOnUiThread(() -> listener.onConsent(null));
            }
        });
    }

    private void runTask(Task task) {
        if (task != null) {
            task.execute();
        }
    }
}

/*
 * Binds the settings screen's views from its layout into the fields of a SettingActivity and later
 * releases them. The constructor looks up each view by id, fails if a required one is absent or of
 * the wrong type, and stores it in the activity. Eight clickable views also get a debouncing click
 * listener that forwards to the activity's single onViewClicked handler, and are kept here so
 * unbind can detach them. unbind must be called at most once; it clears the activity fields and
 * listeners and marks the binding as finished.
 */
package com.sm.autocleaner.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sm.autocleaner.R;

/**
 * using butterknife component
 *
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * target activity whose views are bound
   */
  private SettingActivity target;
  /**
   * back view reference
   */
  private View backView;
  /**
   * rate app view reference
   */
  private View rateAppView;
  /**
   * shared app view reference
   */
  private View shareAppView;
  /**
   * license view reference
   */
  private View licensesView;
  /**
   * privacy view reference
   */
  private View privacyView;
  /**
   * consent view reference
   */
  private View consentView;
  /**
   * in app view reference
   */
  private View inAppView;
  /**
   * check update view reference
   */
  private View checkUpdateView;

  /**
   * initialize the view references
   * @param target instance
   * @param source view of which the instance is getting created
   */
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    // Kept so unbind can reach the activity; a null value later marks the binding as already
    // cleared.
    this.target = target;

    // Reused for every clickable view; each one is also saved in its own field so unbind can
    // remove its listener.
    View view;
    // Throws if the layout has no view with this id; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    // Casts to the declared field type and throws if the view is of another type.
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    backView = view;
    // The debouncing listener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call this same method, so onViewClicked must tell the sources apart
        // by the view passed in, for example by its id.
        target.onViewClicked(p0);
      }
    });
    // Views bound only by type get no listener and need no field in this class, since there is
    // nothing to detach.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cbSelectAll, "field 'cbSelectAll'", AppCompatCheckBox.class);
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tvRateApp, "field 'tvRateApp' and method 'onViewClicked'");
    target.tvRateApp = Utils.castView(view, R.id.tvRateApp, "field 'tvRateApp'", AppCompatTextView.class);
    rateAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlRateApp = Utils.findRequiredViewAsType(source, R.id.rlRateApp, "field 'rlRateApp'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rlShareApp, "field 'rlShareApp' and method 'onViewClicked'");
    target.rlShareApp = Utils.castView(view, R.id.rlShareApp, "field 'rlShareApp'", RelativeLayout.class);
    shareAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLicenses, "field 'tvLicenses' and method 'onViewClicked'");
    target.tvLicenses = Utils.castView(view, R.id.tvLicenses, "field 'tvLicenses'", AppCompatTextView.class);
    licensesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivLicense = Utils.findRequiredViewAsType(source, R.id.ivLicense, "field 'ivLicense'", AppCompatImageView.class);
    target.rlLicence = Utils.findRequiredViewAsType(source, R.id.rlLicence, "field 'rlLicence'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvPrivacy, "field 'tvPrivacy' and method 'onViewClicked'");
    target.tvPrivacy = Utils.castView(view, R.id.tvPrivacy, "field 'tvPrivacy'", AppCompatTextView.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlPrivacy = Utils.findRequiredViewAsType(source, R.id.rlPrivacy, "field 'rlPrivacy'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvConsent, "field 'tvConsent' and method 'onViewClicked'");
    target.tvConsent = Utils.castView(view, R.id.tvConsent, "field 'tvConsent'", AppCompatTextView.class);
    consentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The image and container rows around each clickable text view are bound without listeners.
    target.ivConsent = Utils.findRequiredViewAsType(source, R.id.ivConsent, "field 'ivConsent'", AppCompatImageView.class);
    target.rlConsent = Utils.findRequiredViewAsType(source, R.id.rlConsent, "field 'rlConsent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvInApp, "field 'tvInApp' and method 'onViewClicked'");
    target.tvInApp = Utils.castView(view, R.id.tvInApp, "field 'tvInApp'", AppCompatTextView.class);
    inAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivInApp = Utils.findRequiredViewAsType(source, R.id.ivInApp, "field 'ivInApp'", AppCompatImageView.class);
    target.rlInApp = Utils.findRequiredViewAsType(source, R.id.rlInApp, "field 'rlInApp'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvCheckUpdate, "field 'tvCheckUpdate' and method 'onViewClicked'");
    target.tvCheckUpdate = Utils.castView(view, R.id.tvCheckUpdate, "field 'tvCheckUpdate'", AppCompatTextView.class);
    checkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCheckUpdate = Utils.findRequiredViewAsType(source, R.id.ivCheckUpdate, "field 'ivCheckUpdate'", AppCompatImageView.class);
    target.rlCheckUpdate = Utils.findRequiredViewAsType(source, R.id.rlCheckUpdate, "field 'rlCheckUpdate'", RelativeLayout.class);
    // Last lookup; if any earlier lookup threw, the activity is left with only some of its fields
    // set.
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
  }

  /**
   * destroy the view references
   */
  @Override
  public void unbind() {
    // Copied to a local first, so this.target can be cleared before the activity's fields are
    // reset.
    SettingActivity target = this.target;
    // A second unbind call fails here instead of clearing an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every view field releases the views from the activity; after this, activity code
    // that reads them gets null.
    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.cbSelectAll = null;
    target.tbMain = null;
    target.tvRateApp = null;
    target.rlRateApp = null;
    target.rlShareApp = null;
    target.tvLicenses = null;
    target.ivLicense = null;
    target.rlLicence = null;
    target.tvPrivacy = null;
    target.rlPrivacy = null;
    target.tvConsent = null;
    target.ivConsent = null;
    target.rlConsent = null;
    target.tvInApp = null;
    target.ivInApp = null;
    target.rlInApp = null;
    target.tvCheckUpdate = null;
    target.ivCheckUpdate = null;
    target.rlCheckUpdate = null;
    target.rlAds = null;

    // Each listener is an anonymous class that holds the target, so it is removed from its view
    // before the saved reference is dropped.
    backView.setOnClickListener(null);
    backView = null;
    rateAppView.setOnClickListener(null);
    rateAppView = null;
    shareAppView.setOnClickListener(null);
    shareAppView = null;
    licensesView.setOnClickListener(null);
    licensesView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    consentView.setOnClickListener(null);
    consentView = null;
    inAppView.setOnClickListener(null);
    inAppView = null;
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
  }
}

/*
 * Looks up the seven views of the app manager layout inside a source view, stores each in the
 * matching field of the activity, and sets those fields back to null when unbind is called. The
 * binding holds the activity only from construction until the first unbind call.
 */
package com.sm.autocleaner.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.sm.autocleaner.R;

public class AppManagerActivity_ViewBinding implements Unbinder {
  private AppManagerActivity target;

  /**
   * Each lookup throws an exception naming the field when the id is absent from source or the view
   * has another type, so a layout change fails here rather than showing up later as a null field.
   */
  public AppManagerActivity_ViewBinding(AppManagerActivity target, View source) {
    this.target = target;

    target.tlAppManager = Utils.findRequiredViewAsType(source, R.id.tlAppManager, "field 'tlAppManager'", TabLayout.class);
    target.pagerAppManager = Utils.findRequiredViewAsType(source, R.id.pagerAppManager, "field 'pagerAppManager'", ViewPager.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cbSelectAll, "field 'cbSelectAll'", AppCompatCheckBox.class);
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
  }

  @Override
  public void unbind() {
    AppManagerActivity target = this.target;
    // target also serves as the "still bound" flag; clearing it before the fields makes a second
    // unbind throw instead of quietly repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlAppManager = null;
    target.pagerAppManager = null;
    target.rlAds = null;
    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.cbSelectAll = null;
    target.tbMain = null;
  }
}

/*
 * Wires a PowerBoosterActivity's fields to the views of its layout and clears them again. The
 * constructor looks up each view by id under the given root, casts it to the field's type and
 * stores it on the activity. Only the boost text view also gets a click listener, which calls the
 * activity's onViewClicked. unbind must run at most once, after construction: it nulls every field
 * it set and detaches that one listener.
 */
package com.sm.autocleaner.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sm.autocleaner.R;
import com.sm.autocleaner.utils.view.CustomRecyclerView;

public class PowerBoosterActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private PowerBoosterActivity target;

  /**
   * Kept separately from target.tvBoost so that unbind can still detach the listener after the
   * activity's fields are cleared.
   */
  private View tvBoostView;

  public PowerBoosterActivity_ViewBinding(final PowerBoosterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field when the id is missing from source or
    // the view has another type, so the layout must contain every one of these ids.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cbSelectAll, "field 'cbSelectAll'", AppCompatCheckBox.class);
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    target.rvBooster = Utils.findRequiredViewAsType(source, R.id.rvBooster, "field 'rvBooster'", CustomRecyclerView.class);
    target.ivEmptyImage = Utils.findRequiredViewAsType(source, R.id.ivEmptyImage, "field 'ivEmptyImage'", AppCompatImageView.class);
    target.pbLoader = Utils.findRequiredViewAsType(source, R.id.pbLoader, "field 'pbLoader'", ProgressBar.class);
    target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tvEmptyTitle, "field 'tvEmptyTitle'", AppCompatTextView.class);
    target.tvEmptyDescription = Utils.findRequiredViewAsType(source, R.id.tvEmptyDescription, "field 'tvEmptyDescription'", AppCompatTextView.class);
    target.btnEmpty = Utils.findRequiredViewAsType(source, R.id.btnEmpty, "field 'btnEmpty'", AppCompatButton.class);
    target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
    // One lookup serves both the field and the listener, so the description names both uses.
    view = Utils.findRequiredView(source, R.id.tvBoost, "field 'tvBoost' and method 'onViewClicked'");
    target.tvBoost = Utils.castView(view, R.id.tvBoost, "field 'tvBoost'", AppCompatTextView.class);
    tvBoostView = view;
    // Debounced listener: repeat clicks that arrive before it is re-enabled on the main thread are
    // dropped, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.cvClean = Utils.findRequiredViewAsType(source, R.id.cvClean, "field 'cvClean'", CardView.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PowerBoosterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.cbSelectAll = null;
    target.tbMain = null;
    target.rvBooster = null;
    target.ivEmptyImage = null;
    target.pbLoader = null;
    target.tvEmptyTitle = null;
    target.tvEmptyDescription = null;
    target.btnEmpty = null;
    target.llEmptyViewMain = null;
    target.tvBoost = null;
    target.cvClean = null;
    target.rlAds = null;

    // Runs after the fields are nulled because it uses this binding's own reference, not
    // target.tvBoost.
    tvBoostView.setOnClickListener(null);
    tvBoostView = null;
  }
}

/*
 * Fills ControllerActivity's view fields from an inflated layout and routes taps on the back icon
 * and the manage-white-list button to the activity's shared onClick(View). Each lookup is
 * required, so a missing id or a wrong view type fails during construction. unbind nulls every
 * field and detaches both click listeners, and it may run only once, because a second call finds
 * the target cleared and throws.
 */
package com.sm.autocleaner.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sm.autocleaner.R;

public class ControllerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as already cleared.
   */
  private ControllerActivity target;

  /**
   * The two click views are held separately, because unbind nulls the activity's fields before it
   * removes their listeners.
   */
  private View viewIvBack;

  private View viewBtnManageWhiteList;

  public ControllerActivity_ViewBinding(final ControllerActivity target, View source) {
    this.target = target;

    View view;
    // ivBack is found as a plain View first so that the same reference can be cast into the field
    // and also receive the listener.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    viewIvBack = view;
    // Debounced: a repeat tap arriving before the previous one has been handled on the main thread
    // is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the tapped view along, so onClick can choose the action from its id.
        target.onClick(v);
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cbSelectAll, "field 'cbSelectAll'", AppCompatCheckBox.class);
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    target.swActivation = Utils.findRequiredViewAsType(source, R.id.swActivation, "field 'swActivation'", Switch.class);
    target.tvActivateTimer = Utils.findRequiredViewAsType(source, R.id.tvActivateTimer, "field 'tvActivateTimer'", TextView.class);
    // viewPin is declared as a plain View, so no type cast or class check is applied to it.
    target.viewPin = Utils.findRequiredView(source, R.id.viewPin, "field 'viewPin'");
    target.spinnerHours = Utils.findRequiredViewAsType(source, R.id.spinnerHours, "field 'spinnerHours'", Spinner.class);
    target.swTwice = Utils.findRequiredViewAsType(source, R.id.swTwice, "field 'swTwice'", Switch.class);
    target.tvTwiceDay = Utils.findRequiredViewAsType(source, R.id.tvTwiceDay, "field 'tvTwiceDay'", AppCompatTextView.class);
    target.swTrice = Utils.findRequiredViewAsType(source, R.id.swTrice, "field 'swTrice'", Switch.class);
    target.tvTriceDay = Utils.findRequiredViewAsType(source, R.id.tvTriceDay, "field 'tvTriceDay'", AppCompatTextView.class);
    target.swWhiteList = Utils.findRequiredViewAsType(source, R.id.swWhiteList, "field 'swWhiteList'", Switch.class);
    target.tvWhiteList = Utils.findRequiredViewAsType(source, R.id.tvWhiteList, "field 'tvWhiteList'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.btnManageWhiteList, "field 'btnManageWhiteList' and method 'onClick'");
    target.btnManageWhiteList = Utils.castView(view, R.id.btnManageWhiteList, "field 'btnManageWhiteList'", AppCompatButton.class);
    viewBtnManageWhiteList = view;
    // Same debounced routing as for the back icon; both listeners call the one onClick method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ControllerActivity target = this.target;
    // Guards against a second unbind, since this.target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.cbSelectAll = null;
    target.tbMain = null;
    target.swActivation = null;
    target.tvActivateTimer = null;
    target.viewPin = null;
    target.spinnerHours = null;
    target.swTwice = null;
    target.tvTwiceDay = null;
    target.swTrice = null;
    target.tvTriceDay = null;
    target.swWhiteList = null;
    target.tvWhiteList = null;
    target.btnManageWhiteList = null;
    target.rlAds = null;

    // Removing the listeners drops the anonymous classes' captured references to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnManageWhiteList.setOnClickListener(null);
    viewBtnManageWhiteList = null;
  }
}

/*
 * Binds ResultActivity's four view fields by id under the given root. It attaches a debounced
 * click listener to tvDone that passes the clicked view to onViewClicked. unbind clears everything
 * once and throws if it is called again.
 */
package com.sm.autocleaner.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sm.autocleaner.R;

public class ResultActivity_ViewBinding implements Unbinder {
  private ResultActivity target;

  /**
   * Separate reference to tvDone so that unbind can remove its listener after the activity's
   * fields are nulled.
   */
  private View tvDoneView;

  public ResultActivity_ViewBinding(final ResultActivity target, View source) {
    this.target = target;

    View view;
    target.ivDone = Utils.findRequiredViewAsType(source, R.id.ivDone, "field 'ivDone'", ImageView.class);
    // One lookup serves both the field and the listener, and the description names both, so a
    // missing id reports each use.
    view = Utils.findRequiredView(source, R.id.tvDone, "field 'tvDone' and method 'onViewClicked'");
    target.tvDone = Utils.castView(view, R.id.tvDone, "field 'tvDone'", AppCompatTextView.class);
    tvDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked view along, and onViewClicked switches on its id to reach
        // returnToMain.
        target.onViewClicked(clicked);
      }
    });
    target.tvAppClear = Utils.findRequiredViewAsType(source, R.id.tvAppClear, "field 'tvAppClear'", AppCompatTextView.class);
    target.tvAppCount = Utils.findRequiredViewAsType(source, R.id.tvAppCount, "field 'tvAppCount'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    ResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDone = null;
    target.tvDone = null;
    target.tvAppClear = null;
    target.tvAppCount = null;

    tvDoneView.setOnClickListener(null);
    tvDoneView = null;
  }
}

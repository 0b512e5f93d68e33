package com.sm.autocleaner.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sm.autocleaner.R;

/**
 * view binder of ShortcutActivity class
 *
 */
public class ShortcutActivity_ViewBinding implements Unbinder {
  /**
   * target activity
   */
  private ShortcutActivity target;

  /**
   * create view binder
   * @param target activity instance
   * @param source source view
   */
  public ShortcutActivity_ViewBinding(ShortcutActivity target, View source) {
    this.target = target;

    // Throws if the layout has no ivFan or if that view is not an ImageView.
    target.ivFan = Utils.findRequiredViewAsType(source, R.id.ivFan, "field 'ivFan'", ImageView.class);
  }

  /**
   * destroy view
   */
  @Override
  public void unbind() {
    ShortcutActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFan = null;
  }
}

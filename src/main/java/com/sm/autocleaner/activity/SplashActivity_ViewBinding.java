package com.sm.autocleaner.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sm.autocleaner.R;

/**
 * view binder of SplashActivity
 *
 */
public class SplashActivity_ViewBinding implements Unbinder {
	/**
	 * target activity
	 */
	private SplashActivity target;

	/**
	 * initialize view binder
	 * @param target instance
	 * @param source view
	 */
	public SplashActivity_ViewBinding(final SplashActivity target, final View source) {
		this.target = target;
		// Throws if the layout lacks tvAppVersion or if that view has another type.
		target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tvAppVersion, "field 'tvAppVersion'", AppCompatTextView.class);
	}

	/**
	 * destroy view binder
	 */
	@Override
	public void unbind() {
		SplashActivity target = this.target;
		// A second unbind throws; once tvAppVersion is cleared, startLoading does nothing if it is
		// called later.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;
		target.tvAppVersion = null;
	}
}

/*
 * Connects the installed-apps fragment's annotated fields to views in its inflated layout, and
 * later disconnects them. The constructor looks up each of the six ids under the given root view
 * and assigns the typed result. It fails with an exception naming the field if a view is absent or
 * of the wrong type. unbind nulls the target reference and every bound field, and it can be called
 * only once.
 */
package com.sm.autocleaner.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sm.autocleaner.R;
import com.sm.autocleaner.utils.view.CustomRecyclerView;

public class AppListForInstalledAppsFragment_ViewBinding implements Unbinder {
    private AppListForInstalledAppsFragment target;

    public AppListForInstalledAppsFragment_ViewBinding(AppListForInstalledAppsFragment target, View source) {
        this.target = target;

        target.rvAppList = Utils.findRequiredViewAsType(source, R.id.rvAppList, "field 'rvAppList'", CustomRecyclerView.class);
        target.ivEmptyImage = Utils.findRequiredViewAsType(source, R.id.ivEmptyImage, "field 'ivEmptyImage'", ImageView.class);
        target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tvEmptyTitle, "field 'tvEmptyTitle'", AppCompatTextView.class);
        target.tvEmptyDescription = Utils.findRequiredViewAsType(source, R.id.tvEmptyDescription, "field 'tvEmptyDescription'", AppCompatTextView.class);
        target.btnEmpty = Utils.findRequiredViewAsType(source, R.id.btnEmpty, "field 'btnEmpty'", AppCompatButton.class);
        target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AppListForInstalledAppsFragment target = this.target;
        // A second unbind finds the target already null and throws rather than silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvAppList = null;
        target.ivEmptyImage = null;
        target.tvEmptyTitle = null;
        target.tvEmptyDescription = null;
        target.btnEmpty = null;
        target.llEmptyViewMain = null;
    }
}

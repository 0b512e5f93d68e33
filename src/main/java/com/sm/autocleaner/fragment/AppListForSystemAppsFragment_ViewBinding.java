/*
 * Binds the system-apps fragment's rvAppList to its view on construction, failing if the id is
 * missing or the view is of another type, and nulls the field on unbind. A second unbind throws
 * because the target is already cleared.
 */
package com.sm.autocleaner.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sm.autocleaner.R;
import com.sm.autocleaner.utils.view.CustomRecyclerView;

public class AppListForSystemAppsFragment_ViewBinding implements Unbinder {
    private AppListForSystemAppsFragment target;

    public AppListForSystemAppsFragment_ViewBinding(AppListForSystemAppsFragment target, View source) {
        this.target = target;

        target.rvAppList = Utils.findRequiredViewAsType(source, R.id.rvAppList, "field 'rvAppList'", CustomRecyclerView.class);
    }

    @Override
    public void unbind() {
        AppListForSystemAppsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvAppList = null;
    }
}

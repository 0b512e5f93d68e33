/*
 * Fills and clears the four view fields of a boost-list row holder: icon, name, package text and
 * checkbox. ButterKnife.bind in the holder's constructor finds this class by name, and unbind
 * nulls every field so the holder no longer keeps the row's views.
 */
package com.sm.autocleaner.adpter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sm.autocleaner.R;

public class BoostAppsAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private BoostAppsAdapter.MyViewHolder holder;

    public BoostAppsAdapter$MyViewHolder_ViewBinding(BoostAppsAdapter.MyViewHolder holder, View source) {
        this.holder = holder;
        holder.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.ivAppIcon, "field 'ivAppIcon'", ImageView.class);
        holder.tvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'tvAppName'", TextView.class);
        holder.tvPackageName = Utils.findRequiredViewAsType(source, R.id.tvPackageName, "field 'tvPackageName'", TextView.class);
        holder.cbApp = Utils.findRequiredViewAsType(source, R.id.cbApp, "field 'cbApp'", CheckBox.class);
    }

    @Override
    public void unbind() {
        BoostAppsAdapter.MyViewHolder holder = this.holder;
        // A second unbind call fails here because the first one already set holder to null.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            holder.ivAppIcon = null;
            holder.tvAppName = null;
            holder.tvPackageName = null;
            holder.cbApp = null;
        }
    }
}

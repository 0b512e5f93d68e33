/*
 * Holds the view lookups for one advertisement row holder: the constructor fills the holder's
 * icon, name and container fields from the inflated row, and unbind clears them again.
 * ButterKnife.bind in the holder's constructor finds this class by its name.
 */
package com.sm.autocleaner.adpter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sm.autocleaner.R;

public class AdvertiseAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private AdvertiseAdapter.MyViewHolder holder;

    /**
     * Each lookup fails with an error naming the field if the id is missing from the row or the
     * view has another type.
     */
    public AdvertiseAdapter$MyViewHolder_ViewBinding(AdvertiseAdapter.MyViewHolder holder, View source) {
        this.holder = holder;
        holder.ivAdvAppIcon = Utils.findRequiredViewAsType(source, R.id.ivAdvAppIcon, "field 'ivAdvAppIcon'", AppCompatImageView.class);
        holder.tvAdvAppName = Utils.findRequiredViewAsType(source, R.id.tvAdvAppName, "field 'tvAdvAppName'", AppCompatTextView.class);
        holder.rlAppAdv = Utils.findRequiredViewAsType(source, R.id.rlAppAdv, "field 'rlAppAdv'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AdvertiseAdapter.MyViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            holder.ivAdvAppIcon = null;
            holder.tvAdvAppName = null;
            holder.rlAppAdv = null;
        }
    }
}

/*
 * Lists installed apps with a checkbox each and keeps the selection flag in each
 * InstalledAllAppsModel in step with that checkbox. Binding loads the icon through Glide, sets the
 * name, hides the package text and checks the box when isSelected is 1. A tap on the row or on the
 * box updates the flag and tells the subclass through onAppSelectionChanged.
 */
package com.sm.autocleaner.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sm.autocleaner.R;
import com.sm.autocleaner.datalayers.model.InstalledAllAppsModel;

import java.util.ArrayList;
import java.util.List;

public abstract class AllAppListAdapter extends RecyclerView.Adapter {

    Context context;
    List<InstalledAllAppsModel> apps = new ArrayList<>();

    public AllAppListAdapter(Context context, List<InstalledAllAppsModel> data) {
        this.context = context;
        this.apps = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_boost_apps, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindApp((ViewHolder) holder, position);
    }

    public void bindApp(ViewHolder holder, int position) {
        Glide.with(context)
                .load(apps.get(position).getAppIcon())
                .into(holder.ivAppIcon);

        holder.tvAppName.setText(apps.get(position).getAppName());

        // The package line is hidden on every row; the same item layout also serves
        // BoostAppsAdapter.
        holder.tvPackageName.setVisibility(View.GONE);

        // Only the value 1 means selected; 0 or any other number shows the box unchecked.
        if (apps.get(position).isSelected() == 1) {
            holder.cbApp.setChecked(true);
        } else {
            holder.cbApp.setChecked(false);
        }

        // Both listeners capture this bind's position, and the checkbox gets a click listener
        // rather than a checked-change listener, so setChecked calls made from code never reach
        // onCheckBoxClick.
        holder.itemView.setOnClickListener(view -> onItemClick(holder, position, view));
        holder.cbApp.setOnClickListener(view -> onCheckBoxClick(holder, position, view));
    }

    /**
     * Row taps toggle by hand: the box's current state is read, flipped, stored in the model as 1
     * or 0 and reported. For an unchecked row, the box becomes checked, setSelected(1) is stored
     * and onAppSelectionChanged(true, position) follows.
     */
    private void onItemClick(ViewHolder holder, int position, View view) {
        if (holder.cbApp.isChecked()) {
            holder.cbApp.setChecked(false);
            apps.get(position).setSelected(0);
            onAppSelectionChanged(false, position);
        } else {
            holder.cbApp.setChecked(true);
            apps.get(position).setSelected(1);
            onAppSelectionChanged(true, position);
        }
    }

    private void onCheckBoxClick(ViewHolder holder, int position, View view) {
        // When a CheckBox's click listener runs, the box has already toggled itself, so isChecked
        // here is the new state and only the model and callback are left to update.
        if (holder.cbApp.isChecked()) {
            apps.get(position).setSelected(1);
            onAppSelectionChanged(true, position);
        } else {
            apps.get(position).setSelected(0);
            onAppSelectionChanged(false, position);
        }
    }

    public abstract void onAppSelectionChanged(boolean isChecked, int index);

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivAppIcon)
        ImageView ivAppIcon;
        @BindView(R.id.tvAppName)
        TextView tvAppName;
        @BindView(R.id.tvPackageName)
        TextView tvPackageName;
        @BindView(R.id.cbApp)
        CheckBox cbApp;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Lists apps in one of two layouts chosen by mode. In mode 1 each row has a checkbox whose changes
 * are stored in AppData and reported to an OnItemCheckedListener; in mode 2 the checkbox is hidden
 * and the second line shows the app's total cache size. The holder sets visibility once from mode,
 * and bindApp fills text, icon and checked state on each bind. A row tap flips the checkbox, which
 * in mode 1 runs the same path as tapping the box.
 */
package com.sm.autocleaner.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sm.autocleaner.R;
import com.sm.autocleaner.datalayers.model.AppData;
import com.sm.autocleaner.datalayers.model.FetchMemoryDetails;

import java.util.List;

public class BoostAppsAdapter extends RecyclerView.Adapter {
    private List<AppData> apps;
    private Context context;
    private int mode; // 1 = select mode, 2 = view-only
    OnItemCheckedListener listener;

    public BoostAppsAdapter(List<AppData> apps, Context context, int mode, OnItemCheckedListener listener) {
        this.apps = apps;
        this.context = context;
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public MyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_boost_apps, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindApp((MyViewHolder) holder, position);
    }

    public void bindApp(MyViewHolder holder, int position) {
        AppData app = apps.get(position);

        // Removing the old listener first keeps setChecked below from firing a recycled row's
        // listener, which would write this row's state into the previously bound app and call the
        // listener.
        holder.cbApp.setOnCheckedChangeListener(null);

        holder.tvAppName.setText(app.getAppName());

        if (mode == 2) {
            // Internal and external cache are added before formatting; 1024 plus 2048 bytes gives
            // 3072, which formatSize turns into text.
            long appCacheSize = app.getCacheSize() + app.getExternalCacheSize();
            holder.tvPackageName.setText(FetchMemoryDetails.formatSize(appCacheSize));
        }

        holder.ivAppIcon.setImageDrawable(app.getAppIcon());
        holder.cbApp.setChecked(app.isChecked());

        // In mode 2 no listener is attached, so a row tap toggles the hidden box without touching
        // AppData or calling the listener.
        if (mode == 1) {
            holder.cbApp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    apps.get(position).setChecked(isChecked);
                    listener.onItemChecked(position, isChecked);
                }
            });
        }

        holder.itemView.setOnClickListener(view -> toggleCheck(holder, view));
    }

    /**
     * Static because it needs only the holder; setChecked here fires the checked-change listener
     * set in bindApp.
     */
    private static void toggleCheck(MyViewHolder holder, View view) {
        if (holder.cbApp.isChecked()) {
            holder.cbApp.setChecked(false);
        } else {
            holder.cbApp.setChecked(true);
        }
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivAppIcon)
        ImageView ivAppIcon;
        @BindView(R.id.tvAppName)
        TextView tvAppName;
        @BindView(R.id.tvPackageName)
        TextView tvPackageName;
        @BindView(R.id.cbApp)
        CheckBox cbApp;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // Reads the adapter's mode, which is why the holder is an inner class; a mode other
            // than 1 or 2 keeps the layout's own visibility.
            if (mode == 1) {
                tvPackageName.setVisibility(View.GONE);
            } else if (mode == 2) {
                tvPackageName.setVisibility(View.VISIBLE);
                cbApp.setVisibility(View.GONE);
            }
        }
    }

    public interface OnItemCheckedListener {
        void onItemChecked(int position, boolean isChecked);
    }

    public void setApps(List<AppData> apps) {
        this.apps = apps;
        notifyDataSetChanged();
    }
}

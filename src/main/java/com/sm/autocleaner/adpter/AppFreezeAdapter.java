/*
 * Shows apps with one action label each and forwards a tap on that label to an AppActionListener
 * with the row position and package name. The label reads the freeze string when freezeMode is
 * true and the enable string otherwise, so one adapter serves both directions of the action. Name,
 * package and icon come straight from AppData.
 */
package com.sm.autocleaner.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.sm.autocleaner.R;
import com.sm.autocleaner.datalayers.model.AppData;

import java.util.List;

public class AppFreezeAdapter extends RecyclerView.Adapter {
    boolean selectable;
    private List<AppData> apps;
    private Context context;
    AppActionListener listener;
    /**
     * Starts true, so the four-argument constructor always yields the freeze label.
     */
    private boolean freezeMode = true;

    public AppFreezeAdapter(List<AppData> appList, Context context, boolean selectable, boolean freezeMode, AppActionListener listener) {
        this.apps = appList;
        this.listener = listener;
        this.context = context;
        this.selectable = selectable;
        this.freezeMode = freezeMode;
    }

    public AppFreezeAdapter(List<AppData> appList, Context context, boolean selectable, AppActionListener listener) {
        this.apps = appList;
        this.context = context;
        this.selectable = selectable;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public AppViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_app_list, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindApp((AppViewHolder) holder, position);
    }

    public void bindApp(AppViewHolder holder, int position) {
        AppData appData = apps.get(position);

        holder.nameView.setText(appData.getAppName());
        holder.packageView.setText(appData.getPackageName());
        // The icon is a Drawable already held in AppData, so nothing is loaded here.
        holder.iconView.setImageDrawable(appData.getAppIcon());

        if (freezeMode) {
            holder.freezeButton.setText(context.getString(R.string.freeze));
        } else {
            holder.freezeButton.setText(context.getString(R.string.enable));
        }

        // Pass the clicked app's package name to the listener
        holder.freezeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The package name is read from apps at tap time, using the position captured when
                // the row was bound.
                listener.onAppAction(position, apps.get(position).getPackageName());
            }
        });
    }

    /**
     * Views are found with findViewById rather than ButterKnife; freezeButton is a text view that
     * serves as the action button.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView packageView;
        public ImageView iconView;
        public AppCompatTextView freezeButton;

        public AppViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tvAppName);
            packageView = view.findViewById(R.id.tvAppPackage);
            iconView = view.findViewById(R.id.ivIcon);
            freezeButton = view.findViewById(R.id.tvDisable);
        }
    }

    /**
     * The new list is kept by reference, and the whole list is redrawn from it.
     */
    public void setApps(List<AppData> apps) {
        this.apps = apps;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Reads apps directly, so a null list given to either constructor or to setApps fails
        // here.
        return apps.size();
    }

    /**
     * Receives the tapped row's index and package name; what the action does is left to the
     * implementer.
     */
    public interface AppActionListener {
        void onAppAction(int position, String packageName);
    }

}

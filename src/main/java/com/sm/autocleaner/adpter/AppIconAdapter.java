/*
 * Shows a row of app icons in a RecyclerView, one per AppDetails entry in the list given to the
 * constructor. onCreateViewHolder inflates an item holding one ImageView, and onBindViewHolder
 * looks up each package's icon through the PackageManager of the stored Context. A package that
 * cannot be found is logged and shown with an empty image.
 */
package com.sm.autocleaner.adpter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sm.autocleaner.R;
import com.sm.autocleaner.datalayers.model.AppDetails;

import java.util.ArrayList;

public class AppIconAdapter extends RecyclerView.Adapter {
    private ArrayList<AppDetails> apps = new ArrayList<>();
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever returns an AppIconViewHolder.
        bindIcon((AppIconViewHolder) viewHolder, i);

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createIconHolder(parent, viewType);
    }


    public AppIconAdapter(ArrayList<AppDetails> apps, Context context) {
        this.apps = apps;
        this.context = context;
    }

    public AppIconViewHolder createIconHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_display_icon_forstopped, parent, false);
        return new AppIconViewHolder(v);
    }

    public void bindIcon(AppIconViewHolder holder, int position) {
        // Stays null when the lookup fails, so setImageDrawable clears the view instead of leaving
        // a recycled holder's previous icon in place.
        Drawable icon = null;
        AppDetails ai = apps.get(position);
        try {
            icon = context.getPackageManager().getApplicationIcon(ai.getPackageName());

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        holder.icon.setImageDrawable(icon);


    }


    @Override
    public int getItemCount() {
        return apps.size();
    }


    public class AppIconViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;

        public AppIconViewHolder(View itemView) {
            super(itemView);

            // Looked up once per holder, so binding does not search the view tree again.
            icon = itemView.findViewById(R.id.ivSelectedApp);


        }
    }
}

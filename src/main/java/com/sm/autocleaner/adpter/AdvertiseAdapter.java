/*
 * Shows a list of advertised apps in a RecyclerView and hands each tap to a subclass.
 * onCreateViewHolder inflates one row per holder, onBindViewHolder fills it from the list entry at
 * that position, and a tap on the row container calls onAdSelected with that position and entry.
 * setAds swaps in a new list and redraws every row.
 */
package com.sm.autocleaner.adpter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sm.autocleaner.R;
import com.sm.autocleaner.datalayers.model.AdsOfThisCategory;
import com.sm.autocleaner.utils.FileUtils;

import java.util.List;

public abstract class AdvertiseAdapter extends RecyclerView.Adapter {

    protected Activity activity;
    /**
     * Read directly by getItemCount and bindAd, so a null list fails as soon as the RecyclerView
     * asks for the item count.
     */
    List<AdsOfThisCategory> ads;

    public AdvertiseAdapter(Activity act, List<AdsOfThisCategory> data) {
        activity = act;
        ads = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public MyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_add_view, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAd((MyViewHolder) holder, position);
    }

    public void bindAd(MyViewHolder holder, int position) {
        AdsOfThisCategory ad = ads.get(position);

        // The icon view, logo, app name, name view and activity all go to FileUtils.loadImage,
        // which receives both views of the row.
        FileUtils.loadImage(holder.ivAdvAppIcon, ad.getAppLogo(), ad.getAppName(), holder.tvAdvAppName, activity);

        // The listener captures this bind's position and entry, so a tap reports what the row
        // showed when it was last bound.
        holder.rlAppAdv.setOnClickListener(v -> onAdClick(position, ad, v));
    }

    private void onAdClick(int position, AdsOfThisCategory ad, View v) {
        onAdSelected(position, ad);
    }

    /**
     * Subclasses decide what a tapped ad does; position is the adapter index at bind time.
     */
    public abstract void onAdSelected(int position, AdsOfThisCategory ad);

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivAdvAppIcon)
        AppCompatImageView ivAdvAppIcon;
        @BindView(R.id.tvAdvAppName)
        AppCompatTextView tvAdvAppName;
        @BindView(R.id.rlAppAdv)
        RelativeLayout rlAppAdv;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setAds(List<AdsOfThisCategory> ads) {
        this.ads = ads;
        notifyDataSetChanged();
    }
}

/*
 * Builds ViewPager pages showing RAM, CPU and storage percentages. The three values are fixed at
 * construction, and the page count comes from the icon array passed to setIcons. With five icons,
 * ad pages are interleaved at positions 1 and 3 between the stat pages. Any other length uses the
 * three-page layout, which indexes shortLabels. Each page is inflated fresh in instantiateItem,
 * added to the container, and removed again in destroyItem.
 */
package com.sm.autocleaner.adpter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.sm.autocleaner.R;
import com.sm.autocleaner.datalayers.storage.AppPref;
import com.sm.autocleaner.utils.AdHelper;

public class StatsPagerAdapter extends PagerAdapter {


    /**
     * Empty until setIcons is called, so getCount is 0 and no page is built before then.
     */
    int[] icons = new int[0];
    int ramValue, cpuValue, storageValue;
    /**
     * The empty strings sit at the ad positions 1 and 3, so those pages get a blank name.
     */
    String[] fullLabels = new String[]{"RAM", "", "CPU", "", "STORAGE"};
    String[] shortLabels = new String[]{"RAM", "CPU", "STORAGE"};

    Activity activity;
    AppPref appPref;

    /**
     * The three values are shown as plain numbers; the percent sign comes from the layout's own
     * view.
     */
    public StatsPagerAdapter(Activity a, int ramValue, int cpuValue, int storageValue) {
        this.activity = a;
        this.ramValue = ramValue;
        this.storageValue = storageValue;
        this.cpuValue = cpuValue;
        appPref = AppPref.getInstance(a);
    }


    public void setIcons(int[] icons) {
        this.icons = icons;
        // Makes the ViewPager read getCount again and rebuild its pages for the new array.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return icons.length;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = inflater.inflate(R.layout.item_viewpager_main, container, false);
        AppCompatImageView backgroundImage = viewLayout.findViewById(R.id.ivBackgroundMain);
        AppCompatTextView percentageSymbol = viewLayout.findViewById(R.id.tvPerSymbol);
        AppCompatTextView name = viewLayout.findViewById(R.id.tvName);
        AppCompatTextView value = viewLayout.findViewById(R.id.tvPercentage);
        CardView ad = viewLayout.findViewById(R.id.cvAdd);
        // Five icons select the interleaved layout: stats at 0, 2 and 4, ads at 1 and 3. For
        // example, position 2 shows the CPU label with cpuValue, and position 4 shows
        // storageValue.
        if (icons.length == 5) {
            backgroundImage.setImageResource(icons[position]);
            name.setText(fullLabels[position]);
            if (position == 0) value.setText(String.valueOf(ramValue));
            if (position == 2) value.setText(String.valueOf(cpuValue));
            if (position == 4) value.setText(String.valueOf(storageValue));
            // An ad page hides the background and the percent sign. It loads a banner only when
            // the consent flag stored in AppPref is true; otherwise the ad card is hidden too.
            if (position == 3) {
                backgroundImage.setVisibility(View.GONE);
                percentageSymbol.setVisibility(View.GONE);

                if (AppPref.getInstance(activity).getValue("ADS_CONSENT_SET_KEY", false)) {
                    AdHelper.loadBanner(ad, false, activity);
                } else {
                    ad.setVisibility(View.GONE);
                }
            }
            if (position == 1) {
                backgroundImage.setVisibility(View.GONE);
                percentageSymbol.setVisibility(View.GONE);

                if (AppPref.getInstance(activity).getValue("ADS_CONSENT_SET_KEY", false)) {
                    AdHelper.loadBanner(ad, false, activity);
                } else {
                    ad.setVisibility(View.GONE);
                }
            }


        } else {
            // Maps positions 0, 1 and 2 to RAM, CPU and storage. shortLabels has three entries, so
            // this branch expects at most three icons.
            backgroundImage.setImageResource(icons[position]);
            name.setText(shortLabels[position]);
            if (position == 0) value.setText(String.valueOf(ramValue));
            if (position == 1) value.setText(String.valueOf(cpuValue));
            if (position == 2) value.setText(String.valueOf(storageValue));


        }
        // Adding the view here is what puts the page on screen; destroyItem removes it again.
        container.addView(viewLayout);

        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast expects item_viewpager_main to have a RelativeLayout at its root, because the
        // object passed in is the inflated view itself.
        RelativeLayout relativeLayout = (RelativeLayout) object;
        container.removeView(relativeLayout);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its key, so an identity check is enough.
        return view == object;
    }
}

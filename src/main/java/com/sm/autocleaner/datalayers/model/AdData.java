/*
 * Holds one category's list of advertised apps and can be passed through a Parcel. Gson fills the
 * list from the ad server's JSON; the parcel constructor and writeToParcel move the same list
 * through a Parcel.
 */
package com.sm.autocleaner.datalayers.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One category of the ad server's answer with its apps.
 */
public class AdData implements Parcelable {
    private List<AdsOfThisCategory> adsOfThisCategory;

    public AdData() {
    }

    protected AdData(Parcel in) {
        // Reads back the typed list written by writeToParcel, building each element with
        // AdsOfThisCategory.CREATOR.
        adsOfThisCategory = in.createTypedArrayList(AdsOfThisCategory.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(adsOfThisCategory);
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so 0 is the right flag set.
        return 0;
    }

    public static final Creator<AdData> CREATOR = new Creator<AdData>() {
        @Override
        public AdData createFromParcel(Parcel in) {
            return new AdData(in);
        }

        @Override
        public AdData[] newArray(int size) {
            return new AdData[size];
        }
    };

    public List<AdsOfThisCategory> getAdsOfThisCategory() {
        return adsOfThisCategory;
    }
}

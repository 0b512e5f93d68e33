/*
 * Holds one advertised app's name, logo and store address, filled by Gson from the ad server's
 * JSON and passable through a Parcel. The parcel constructor and writeToParcel must keep the same
 * field order.
 */
package com.sm.autocleaner.datalayers.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One app that the ad server advertises.
 */
public class AdsOfThisCategory implements Parcelable {
    private String appName;
    private String appLogo;
    private String playStoreUrl;

    public AdsOfThisCategory() {
    }

    /**
     * Fields are read in the order writeToParcel writes them: name, logo, then store address.
     * Swapping one side without the other would put the logo into the name and so on.
     */
    protected AdsOfThisCategory(Parcel in) {
        appName = in.readString();
        appLogo = in.readString();
        playStoreUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appName);
        dest.writeString(appLogo);
        dest.writeString(playStoreUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AdsOfThisCategory> CREATOR = new Creator<AdsOfThisCategory>() {
        @Override
        public AdsOfThisCategory createFromParcel(Parcel in) {
            return new AdsOfThisCategory(in);
        }

        @Override
        public AdsOfThisCategory[] newArray(int size) {
            return new AdsOfThisCategory[size];
        }
    };

    public String getAppName() {
        return appName;
    }

    public String getAppLogo() {
        return appLogo;
    }

    /**
     * May be null or empty; AdvertisementActivity skips opening the store in that case.
     */
    public String getPlayStoreUrl() {
        return playStoreUrl;
    }
}

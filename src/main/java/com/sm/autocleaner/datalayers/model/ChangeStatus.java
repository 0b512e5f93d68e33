/*
 * Holds four strings (a description, button text, a store URL and a logo) and one status flag. It
 * implements Parcelable so it can be put into Intents or Bundles. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, because a Parcel is read back by position.
 */
package com.sm.autocleaner.datalayers.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChangeStatus implements Parcelable {

    private String description;
    private String buttonText;
    private String playStoreUrl;
    private String appLogo;
    /**
     * The getIsSuspended and setIsSuspended methods read and write this field, even though their
     * names differ from the field's name.
     */
    private boolean isStatusChanged;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getPlayStoreUrl() {
        return playStoreUrl;
    }

    public void setPlayStoreUrl(String playStoreUrl) {
        this.playStoreUrl = playStoreUrl;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public boolean getIsSuspended() {
        return isStatusChanged;
    }

    public void setIsSuspended(boolean suspended) {
        isStatusChanged = suspended;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the four strings and then one byte. The Parcel constructor reads them back in
        // exactly this order, so changing one side alone shifts every later value.
        dest.writeString(this.description);
        dest.writeString(this.buttonText);
        dest.writeString(this.playStoreUrl);
        dest.writeString(this.appLogo);
        // true is sent as 1 and false as 0. Reading treats any nonzero byte as true.
        dest.writeByte((byte) (this.isStatusChanged ? 1 : 0));
    }

    public ChangeStatus() {
    }

    protected ChangeStatus(Parcel in) {
        this.description = in.readString();
        this.buttonText = in.readString();
        this.playStoreUrl = in.readString();
        this.appLogo = in.readString();
        this.isStatusChanged = in.readByte() != 0;
    }

    /**
     * Parcelable requires a static field named CREATOR. Android uses it to rebuild single
     * instances and typed arrays of this class.
     */
    public static final Parcelable.Creator<ChangeStatus> CREATOR = new Parcelable.Creator<ChangeStatus>() {
        @Override
        public ChangeStatus createFromParcel(Parcel source) {
            return new ChangeStatus(source);
        }

        @Override
        public ChangeStatus[] newArray(int size) {
            return new ChangeStatus[size];
        }
    };
}

/*
 * Holds an ad data reply: an error flag, a list of AdData items, a change status and a privacy
 * URL, each with a getter and setter. It implements Parcelable so Android can pass it between
 * components. The parcel constructor and writeToParcel must handle fields in the same order,
 * because a Parcel is read back by position and not by name.
 */
package com.sm.autocleaner.datalayers.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AdDataResponse implements Parcelable {
    private boolean isError = false;
    private List<AdData> data = null;
    private ChangeStatus changeStatus;
    private String privacyUrl = "";

    public AdDataResponse() {
    }

    /**
     * Reads in writeToParcel's order: the flag byte, then the typed list through AdData.CREATOR,
     * then the string. Reordering either side alone would misalign every later field.
     */
    protected AdDataResponse(Parcel in) {
        isError = in.readByte() != 0;
        data = in.createTypedArrayList(AdData.CREATOR);

        privacyUrl=in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is sent as one byte, 1 for true and 0 for false. The constructor treats any
        // nonzero byte as true.
        dest.writeByte((byte) (isError ? 1 : 0));
        dest.writeTypedList(data);
        dest.writeString(privacyUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AdDataResponse> CREATOR = new Creator<AdDataResponse>() {
        @Override
        public AdDataResponse createFromParcel(Parcel in) {
            return new AdDataResponse(in);
        }

        @Override
        public AdDataResponse[] newArray(int size) {
            return new AdDataResponse[size];
        }
    };


    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public boolean getIsError() {
        return isError;
    }

    public void setIsError(boolean error) {
        isError = error;
    }

    public List<AdData> getData() {
        return data;
    }

    public ChangeStatus getChangeStatus() {
        return changeStatus;
    }

    public void setChangeStatus(ChangeStatus changeStatus) {
        this.changeStatus = changeStatus;
    }

    public void setData(List<AdData> data) {
        this.data = data;
    }


}

package com.daltedex.ads.naga.internal;

import android.os.Parcel;
import android.os.Parcelable;

/** The ad whose web creative CreativeActivity shows. */
public class CreativeData implements Parcelable {

    public final String placementId;

    public CreativeData(String placementId) {
        this.placementId = placementId;
    }

    protected CreativeData(Parcel in) {
        placementId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(placementId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CreativeData> CREATOR = new Creator<CreativeData>() {
        @Override
        public CreativeData createFromParcel(Parcel in) {
            return new CreativeData(in);
        }

        @Override
        public CreativeData[] newArray(int size) {
            return new CreativeData[size];
        }
    };
}

package com.daltedex.ads.naga.internal;

import android.os.Parcel;
import android.os.Parcelable;

/** The landing page that BrowserActivity opens. */
public class BrowserParams implements Parcelable {

    public final String url;

    public BrowserParams(String url) {
        this.url = url;
    }

    protected BrowserParams(Parcel in) {
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BrowserParams> CREATOR = new Creator<BrowserParams>() {
        @Override
        public BrowserParams createFromParcel(Parcel in) {
            return new BrowserParams(in);
        }

        @Override
        public BrowserParams[] newArray(int size) {
            return new BrowserParams[size];
        }
    };
}

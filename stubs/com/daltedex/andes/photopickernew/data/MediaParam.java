/*
 * Stand-in for the Andes SDK's picked-media item (the maker's chat SDK, not served anywhere): the
 * file's type (0 image, 1 video), its path and, for a video, the path of its cover picture.
 */
package com.daltedex.andes.photopickernew.data;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaParam implements Parcelable {
    public int filesType;
    public String filePath;
    public String fileDefaultPic;

    public MediaParam() {
    }

    protected MediaParam(Parcel in) {
        filesType = in.readInt();
        filePath = in.readString();
        fileDefaultPic = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(filesType);
        dest.writeString(filePath);
        dest.writeString(fileDefaultPic);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaParam> CREATOR = new Creator<MediaParam>() {
        @Override
        public MediaParam createFromParcel(Parcel in) {
            return new MediaParam(in);
        }

        @Override
        public MediaParam[] newArray(int size) {
            return new MediaParam[size];
        }
    };

    @Override
    public String toString() {
        return "MediaParam{filesType=" + filesType + ", filePath=" + filePath + ", fileDefaultPic=" + fileDefaultPic + "}";
    }
}

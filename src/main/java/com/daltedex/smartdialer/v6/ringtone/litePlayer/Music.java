package com.daltedex.smartdialer.v6.ringtone.litePlayer;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltedex.smartdialer.v6.ringtone.bean.ShowRingModel;

/** A ring as the player, its notification and the home-screen widget know it. */
public class Music implements Parcelable {
    private String musicId;
    private String musicName;
    private String musicAuthor;
    private String url;

    public Music(ShowRingModel.ResultBean.DataBean ring) {
        musicId = ring.getShow_id();
        musicName = ring.getName();
        musicAuthor = ring.getAuthor();
        url = ring.getUrl();
    }

    protected Music(Parcel in) {
        musicId = in.readString();
        musicName = in.readString();
        musicAuthor = in.readString();
        url = in.readString();
    }

    public String getMusicId() {
        return musicId;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getMusicAuthor() {
        return musicAuthor;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(musicId);
        dest.writeString(musicName);
        dest.writeString(musicAuthor);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Music> CREATOR = new Creator<Music>() {
        @Override
        public Music createFromParcel(Parcel in) {
            return new Music(in);
        }

        @Override
        public Music[] newArray(int size) {
            return new Music[size];
        }
    };
}

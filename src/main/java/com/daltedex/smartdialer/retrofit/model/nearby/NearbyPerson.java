package com.daltedex.smartdialer.retrofit.model.nearby;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/** Someone nearby: who, how far, and whether the user may still praise them (canBePraise 1). */
public class NearbyPerson implements Parcelable {
    @SerializedName("user_id")
    public String userId;
    @SerializedName("nick_name")
    public String nickName;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("gender")
    public String gender;
    @SerializedName("distance")
    public String distance;
    @SerializedName("age_group")
    public String ageGroup;
    @SerializedName("last_online_time")
    public String lastOnlineTime;
    @SerializedName("same_occupation")
    public String sameOccupation;
    @SerializedName("same_tag")
    public String sameTag;
    @SerializedName("sub_text")
    public String subText;
    @SerializedName("praise_count")
    public int praiseCount;
    @SerializedName("can_be_praise")
    public int canBePraise;

    public NearbyPerson() {
    }

    protected NearbyPerson(Parcel in) {
        userId = in.readString();
        nickName = in.readString();
        avatar = in.readString();
        gender = in.readString();
        distance = in.readString();
        ageGroup = in.readString();
        lastOnlineTime = in.readString();
        sameOccupation = in.readString();
        sameTag = in.readString();
        subText = in.readString();
        praiseCount = in.readInt();
        canBePraise = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(nickName);
        dest.writeString(avatar);
        dest.writeString(gender);
        dest.writeString(distance);
        dest.writeString(ageGroup);
        dest.writeString(lastOnlineTime);
        dest.writeString(sameOccupation);
        dest.writeString(sameTag);
        dest.writeString(subText);
        dest.writeInt(praiseCount);
        dest.writeInt(canBePraise);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NearbyPerson> CREATOR = new Creator<NearbyPerson>() {
        @Override
        public NearbyPerson createFromParcel(Parcel in) {
            return new NearbyPerson(in);
        }

        @Override
        public NearbyPerson[] newArray(int size) {
            return new NearbyPerson[size];
        }
    };
}

package com.daltedex.smartdialer.retrofit.model.hometown;

import android.text.TextUtils;

import com.daltedex.andes.actionmanager.ContactManager;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** A hometown post (tweet) with its author, as the server sends it. */
public class TweetModel implements Serializable {
    @SerializedName("tweet")
    public Tweet tweet;
    @SerializedName("user")
    public User user;

    public static class Tweet implements Serializable {
        @SerializedName("id")
        public String id;
        /** 2: a video post; otherwise pictures. */
        @SerializedName("type")
        public int type;
        @SerializedName("content")
        public String content;
        @SerializedName("pictures")
        public List<String> pictures;
        @SerializedName("origin_pictures")
        public List<String> originPictures;
        @SerializedName("blur_pictures")
        public List<String> blurPictures;
        @SerializedName("pictures_width")
        public List<Integer> picturesWidth;
        @SerializedName("pictures_height")
        public List<Integer> picturesHeight;
        @SerializedName("video")
        public Video video;
        /** 1: the user likes the post, 0: not. */
        @SerializedName("liked")
        public int liked;
        @SerializedName("likes_count")
        public int likesCount;
        @SerializedName("comment_count")
        public int commentCount;
    }

    public static class Video implements Serializable {
        @SerializedName("url")
        public String url;
        /** Seconds. */
        @SerializedName("duration")
        public int duration;
        @SerializedName("play_count")
        public int playCount;
    }

    public static class User implements Serializable {
        @SerializedName("user_id")
        public String userId;
        @SerializedName("nick_name")
        public String nickName;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("hometowns")
        public String hometowns;
        /** 0 none, 1 followed, 2 mutual. */
        @SerializedName("followed")
        public int followed;
        @SerializedName("last_online_time")
        public String lastOnlineTime;
        @SerializedName("distance")
        public String distance;

        /** The author may delete the post: it is the signed-in user's own. */
        public boolean isShowDelete() {
            return !TextUtils.isEmpty(userId) && TextUtils.equals(userId, ContactManager.getInst().getHostUserId());
        }
    }
}

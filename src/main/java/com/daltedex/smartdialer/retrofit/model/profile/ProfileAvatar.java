package com.daltedex.smartdialer.retrofit.model.profile;

import com.google.gson.annotations.SerializedName;

/** A new avatar for the server: the picture as Base64 text. */
public class ProfileAvatar {
    @SerializedName("avatar")
    public String avatar;

    public ProfileAvatar(String avatar) {
        this.avatar = avatar;
    }
}

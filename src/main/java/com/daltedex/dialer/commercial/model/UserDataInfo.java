package com.daltedex.dialer.commercial.model;

/** The logged-in user's avatar and nickname. */
public class UserDataInfo {
    public String userImg;
    public String nickName;

    public UserDataInfo setUserImg(String userImg) {
        this.userImg = userImg;
        return this;
    }

    public UserDataInfo setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }
}

package com.daltedex.smartdialer.retrofit.model.profile;

/** The user's profile as it is sent to the server. */
public class ProfileUserInfo {
    public String name;
    public String gender;
    public String age_group;
    public String constellation;
    public String career;
    public String occupation;
    public String province;
    public String city;
    public String hometown;
}

package com.daltedex.smartdialer.retrofit.model.nearby;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A block of the nearby page by its name ("praise" carries the like total, "banner_diversion" the
 * banners), with the people in it.
 */
public class NearbyModule {
    @SerializedName("type")
    public String type;
    @SerializedName("name")
    public String name;
    @SerializedName("title")
    public String title;
    @SerializedName("praise_count")
    public int praiseCount;
    @SerializedName("user_list")
    public List<NearbyPerson> userList;
    @SerializedName("icon_url")
    public String iconUrl;
    /** 1: the block offers no refresh. */
    @SerializedName("change_disable")
    public int changeDisable;
    @SerializedName("banners")
    public List<Banner> banners;
}

package com.daltedex.feedsnews.item;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the news list.
 */
public class FeedsItem {
    @SerializedName("title")
    public String title;
    @SerializedName("url")
    public String url;
}

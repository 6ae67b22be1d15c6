package com.daltedex.smartdialer.retrofit.model.nearby;

import com.google.gson.annotations.SerializedName;

/** A picture in the nearby page's banner block, its size, and the page a tap opens. */
public class Banner {
    @SerializedName("image_url")
    public String imageUrl;
    @SerializedName("image_width")
    public float imageWidth;
    @SerializedName("image_height")
    public float imageHeight;
    @SerializedName("diversion_url")
    public String diversionUrl;
}

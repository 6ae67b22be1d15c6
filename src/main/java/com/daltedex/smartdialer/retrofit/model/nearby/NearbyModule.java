package com.daltedex.smartdialer.retrofit.model.nearby;

import com.google.gson.annotations.SerializedName;

/** A block of the nearby page (people, a banner, praise), by its type. */
public class NearbyModule {
    @SerializedName("type")
    public String type;
}

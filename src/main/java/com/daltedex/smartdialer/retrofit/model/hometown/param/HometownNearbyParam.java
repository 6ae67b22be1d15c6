package com.daltedex.smartdialer.retrofit.model.hometown.param;

/** Where the user is, for the people-from-home-nearby request. */
public class HometownNearbyParam {
    public String lat;
    public String lon;
}

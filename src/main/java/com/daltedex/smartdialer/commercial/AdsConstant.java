package com.daltedex.smartdialer.commercial;

/** The app's ad traffic units (TU). */
public class AdsConstant {
    /** The full-screen ad shown when a new user leaves the app soon after installing it. */
    public static final int TYPE_OTS_NEW_USER_EXIT_TU = 401922;
    /** The one-line ad among a hometown video's comments (chosen here: the code names none). */
    public static final int TYPE_HOMETOWN_COMMENT_TU = 401923;
}

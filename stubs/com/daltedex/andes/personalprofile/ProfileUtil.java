/*
 * Stand-in for the Andes SDK's profile pages (the maker's chat SDK, not served anywhere): the SDK's
 * person profile screen is not part of this build, so opening it does nothing.
 */
package com.daltedex.andes.personalprofile;

import android.content.Context;

public class ProfileUtil {
    public static void startPersonProfile(Context context, String userId) {
    }

    public static void startProfileWithFrom(Context context, String userId, int from) {
    }
}

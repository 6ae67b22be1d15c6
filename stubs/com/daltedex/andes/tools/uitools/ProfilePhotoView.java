/*
 * Stand-in for the Andes SDK's profile photo (the maker's chat SDK, not served anywhere): a contact
 * photo with a badge switch; there is no badge to show and nothing to release.
 */
package com.daltedex.andes.tools.uitools;

import android.content.Context;
import android.util.AttributeSet;

public class ProfilePhotoView extends ContactPhotoView {

    public ProfilePhotoView(Context context) {
        super(context);
    }

    public ProfilePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBadgeEnable(boolean enable) {
    }

    public void destroy() {
    }
}

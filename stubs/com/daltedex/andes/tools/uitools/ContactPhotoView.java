/*
 * Stand-in for the Andes SDK's contact photo (the maker's chat SDK, not served anywhere): a round
 * image showing a local file or a drawable (the default avatar for no path).
 */
package com.daltedex.andes.tools.uitools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ContactPhotoView extends ImageView {

    public ContactPhotoView(Context context) {
        super(context);
    }

    public ContactPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A user without a photo shows the default avatar. */
    public void setImage(String path) {
        if (path == null || path.isEmpty()) {
            setDefaultAvatar();
        } else {
            setImageURI(Uri.parse(path));
        }
    }

    /** The SDK's default avatar: a plain grey disc. */
    public void setDefaultAvatar() {
        ShapeDrawable avatar = new ShapeDrawable(new OvalShape());
        avatar.getPaint().setColor(0xFFB0BEC5);
        setImageDrawable(avatar);
    }

    public void setImage(Drawable drawable) {
        setImageDrawable(drawable);
    }
}

package com.daltedex.ads.naga;

import android.content.Context;
import android.widget.VideoView;

/**
 * Plays a native ad's media.
 */
public class MediaView extends VideoView {

    public MediaView(Context context) {
        super(context);
    }

    public void setMedia(Media media) {
        if (media != null && media.videoUrl != null) {
            setVideoPath(media.videoUrl);
            start();
        }
    }
}

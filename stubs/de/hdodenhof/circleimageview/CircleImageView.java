// Stand-in for hdodenhof's CircleImageView: an ImageView clipped to a circle.
package de.hdodenhof.circleimageview;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

public class CircleImageView extends ImageView {
    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int d = Math.min(view.getWidth(), view.getHeight());
                int left = (view.getWidth() - d) / 2;
                int top = (view.getHeight() - d) / 2;
                outline.setOval(left, top, left + d, top + d);
            }
        });
        setClipToOutline(true);
    }
}

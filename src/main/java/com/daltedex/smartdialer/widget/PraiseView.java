package com.daltedex.smartdialer.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrobex.night.R;

/**
 * The "+1" that rises over a praise icon once it is tapped and fades away; on the nearby list
 * (Nearby) and on the blocks' pictures (Others) in the colour of the icon it rises from.
 */
public class PraiseView extends PopupWindow {

    public enum PraiseKind {
        Nearby, Others
    }

    private final TextView mText;

    public PraiseView(Activity activity) {
        super(activity);
        mText = new TextView(activity);
        mText.setText("+1");
        mText.setTextSize(14);
        setContentView(mText);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(null);
        setTouchable(false);
    }

    public void show(View anchor, PraiseKind kind) {
        mText.setTextColor(anchor.getResources().getColor(
                kind == PraiseKind.Nearby ? R.color.pink_400 : R.color.pink_300));
        if (anchor.getWindowToken() == null) {
            return;
        }
        showAsDropDown(anchor, 0, -2 * anchor.getHeight());
        mText.animate().translationY(-anchor.getHeight()).alpha(0f).setDuration(600)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        dismiss();
                    }
                });
    }
}

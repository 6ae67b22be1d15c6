package com.daltedex.smartdialer.v6.ringtone.guide.style;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.daltedex.smartdialer.v6.ringtone.guide.LayoutStyle;
import com.daltedex.smartdialer.v6.ringtone.guide.ViewInfo;

public class LeftTopStyle extends LayoutStyle {
    public LeftTopStyle(int layoutId, int offset) {
        super(layoutId, offset);
    }

    public LeftTopStyle(int layoutId) {
        super(layoutId);
    }

    public LeftTopStyle(View decorationView, int offset) {
        super(decorationView, offset);
    }

    public LeftTopStyle(View decorationView) {
        super(decorationView);
    }

    @Override
    public void showDecorationOnScreen(final ViewInfo viewInfo, final ViewGroup parent) {
        if (decoView == null) {
            decoView = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        }

        parent.addView(decoView);
        decoView.setVisibility(View.INVISIBLE);
        //获取到decoView size设置margin
        decoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    decoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    decoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) decoView
                        .getLayoutParams();
                params.leftMargin = viewInfo.offsetX - decoView.getWidth() - offset;
                params.topMargin = viewInfo.offsetY - decoView.getHeight() - offset;

                decoView.requestLayout();

                //margin生效后的布局完成时再显示decoView
                decoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                        .OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            decoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            decoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }

                        decoView.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }
}

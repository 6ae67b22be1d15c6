package com.daltedex.permission.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.permission.R;
import com.elrobex.night.b;

public final class DesktopPlugRemindeView extends FrameLayout {

    private View.OnClickListener listener;
    private Context mContext;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mParams;

    public DesktopPlugRemindeView(Context context) {
        super(context);
        mContext = context;
        View.inflate(context, R.layout.cs_layout_desktop_plug_remind, this);
        initPopup();
        View main = findViewById(R.id.view_click);
        View bigGear = findViewById(R.id.icon_big_gear);
        View smallGear = findViewById(R.id.icon_small_gear);
        main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        });
        LinearInterpolator mInterpolator = new LinearInterpolator();
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(mInterpolator);
        rotateAnimation.setDuration(1800L);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        bigGear.setAnimation(rotateAnimation);
        RotateAnimation rotateAnimation2 = new RotateAnimation(360f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation2.setInterpolator(mInterpolator);
        rotateAnimation2.setDuration(1800L);
        rotateAnimation2.setRepeatCount(Animation.INFINITE);
        rotateAnimation2.setFillAfter(true);
        smallGear.setAnimation(rotateAnimation2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initPopup() {
        mWindowManager = (WindowManager) getContext().getSystemService(b.a(""));
        mParams = new WindowManager.LayoutParams();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            try {
                mParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            } catch (Throwable ex) {

            }
        } else {
            try {
                mParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            } catch (Throwable ex) {

            }

        }

        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mParams.gravity = Gravity.TOP;
        mParams.format = PixelFormat.TRANSPARENT;
    }

    public void show() {
        if (getWindowVisibility() != View.GONE) {
            try {
                mWindowManager.updateViewLayout(this, mParams);
                StatRecorder.record(b.a(""), b.a(""), 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                mWindowManager.addView(this, mParams);
                StatRecorder.record(b.a(""), b.a(""), 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void hide() {
        if (getWindowVisibility() != View.GONE) {
            try {
                mWindowManager.removeViewImmediate(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mParams.y = 0;
            mParams.x = 0;
        }
    }

    public void setMyClickListener(OnClickListener listener) {
        this.listener = listener;
    }

}

package com.daltedex.permission;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.permission.utils.TPBaseActivity;
import com.elrobex.night.b;

public class ExecPermissionDoneActivity extends TPBaseActivity {
    private ImageView mLightBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exec_permission_done);

        mLightBg = (ImageView) findViewById(R.id.img_light_bg);
        rotateView(mLightBg);
        mLightBg.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mLightBg != null) {
                    mLightBg.clearAnimation();
                }
                finish();
            }
        }, 5000);

        StatRecorder.record(b.a(""),
                b.a(""), 1);
    }

    public static void rotateView(View view) {
        //从0度旋转到360度
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, b.a(""), 0, 360f);
        animator.setDuration(2200);
        animator.setRepeatMode(ValueAnimator.RESTART); //重新开始
        animator.setRepeatCount(ValueAnimator.INFINITE);//循环播放
        animator.setInterpolator(new LinearInterpolator());//匀速旋转
        animator.start();
    }
}

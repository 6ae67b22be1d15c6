package com.daltedex.module_idiomhero.common;

import android.view.View;

public abstract class CustomClickListener implements View.OnClickListener {
    private long timeInterval = 1000L; //设置自定义时间间隔
    private long mLastClickTime;

    public CustomClickListener(){ }

    public CustomClickListener(long timeInterval){
        this.timeInterval = timeInterval;
    }

    @Override
    public void onClick(View v) {
        //获取当前时间
        long nowTime = System.currentTimeMillis();
        //两次点击的时间间隔大于规定值
        if (nowTime - mLastClickTime > timeInterval){
            onSingleClick(v); //执行点击回调
            mLastClickTime = nowTime; //设置本次点击的时间
        }
    }

    protected abstract void onSingleClick(View v);


}

package com.daltedex.smartdialer.v6.ringtone.ring;

import android.graphics.drawable.Drawable;

import com.daltedex.smartdialer.TPApplication;

public class SkinUtils {

    public static int getColor(int res){
        return TPApplication.getAppContext().getResources().getColor(res);
    }

    public static Drawable getDrawable(int res){
        return TPApplication.getAppContext().getResources().getDrawable(res);
    }

}

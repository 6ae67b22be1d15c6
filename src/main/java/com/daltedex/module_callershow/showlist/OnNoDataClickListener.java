package com.daltedex.module_callershow.showlist;

public interface OnNoDataClickListener {
    void onNoDataClick();
}

package com.daltedex.module_callershow.incomingcall.floatwindow;

import com.daltedex.module_callershow.showdetail.datasource.tables.CallerShowMetaInfo;

/**
 * The show chosen for one incoming number.
 */
public class CallerShowData {
    public CallerShowMetaInfo info;
    public String number;

    public CallerShowData(CallerShowMetaInfo info, String number) {
        this.info = info;
        this.number = number;
    }
}

package com.daltedex.module_callershow.showdetail.datasource.tables;

import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A caller show this user uploaded from a local video.
 */
public class SelfUploadCallerShow extends BaseModel {
    @PrimaryKey
    public String callerShowId;
}

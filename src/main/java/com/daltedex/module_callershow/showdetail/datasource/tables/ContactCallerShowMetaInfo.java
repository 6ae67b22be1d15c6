package com.daltedex.module_callershow.showdetail.datasource.tables;

import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Binds one contact (and its numbers, '#'-joined) to the show it uses.
 */
public class ContactCallerShowMetaInfo extends BaseModel {
    @PrimaryKey
    public int contactId;
    public String contactName;
    public String contactFirstLetter;
    public String number;
    public int showId;
}

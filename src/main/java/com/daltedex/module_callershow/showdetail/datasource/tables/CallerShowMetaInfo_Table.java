package com.daltedex.module_callershow.showdetail.datasource.tables;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of CallerShowMetaInfo that queries name (DBFlow's generated table class).
 */
public final class CallerShowMetaInfo_Table {
    public static final Property<Integer> showId = new Property<Integer>(CallerShowMetaInfo.class, "showId");
    public static final Property<Integer> isDefault = new Property<Integer>(CallerShowMetaInfo.class, "isDefault");
}

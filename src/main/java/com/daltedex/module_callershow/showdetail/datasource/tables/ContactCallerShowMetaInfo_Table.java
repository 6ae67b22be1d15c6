package com.daltedex.module_callershow.showdetail.datasource.tables;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of ContactCallerShowMetaInfo that queries name (DBFlow's generated table class).
 */
public final class ContactCallerShowMetaInfo_Table {
    public static final Property<Integer> contactId = new Property<Integer>(ContactCallerShowMetaInfo.class, "contactId");
    public static final Property<String> number = new Property<String>(ContactCallerShowMetaInfo.class, "number");
}

package com.daltedex.module_callershow.showdetail.datasource.tables;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of SelfUploadCallerShow that queries name (DBFlow's generated table class).
 */
public final class SelfUploadCallerShow_Table {
    public static final Property<String> callerShowId = new Property<String>(SelfUploadCallerShow.class, "callerShowId");
}

/*
 * Stand-in for the DBFlow table class the Andes SDK generates for its user profile record (the
 * maker's chat SDK, not served anywhere).
 */
package com.daltedex.andes.model.metainfo;

import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class UserMetaInfo_Table {
    public static final Property<String> userId = new Property<>(UserMetaInfo.class, "userId");
}

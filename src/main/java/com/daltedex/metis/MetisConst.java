package com.daltedex.metis;

import com.elrobex.night.b;

public class MetisConst {

    public static final String METIS_SDK_VERSION = b.a("");

    public static final String USAGE_TYPE = b.a("");
    public static final String AD_POP_FROM_DESKTOP = b.a("");
    public static final String AD_IS_SHOWABLE = b.a("");
    public static final String OM_SESSION_EVENT = b.a("");
    public static final String OM_SESSION_END = b.a("");
    public static final String AD_REQUEST_EVENT = b.a("");
    public static final String AD_STATES_EVENT = b.a("");
}

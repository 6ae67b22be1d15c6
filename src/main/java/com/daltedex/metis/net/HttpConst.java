package com.daltedex.metis.net;

import com.elrobex.night.b;

public class HttpConst {

    public static final String HOST = b.a("");
    public static final String TOKEN = b.a("");

    public static final int SUCCESS = 0;
    public static final int FAIL = -1;

    public static final String SUCCESS_MSG = b.a("");
    public static final String FAIL_MSG = b.a("");
    public static final String ERROR_MSG_NOT_INIT = b.a("");
    public static final String ERROR_MSG_NULL_TOKEN = b.a("");
    public static final String ERROR_MSG_INTERNAL = b.a("");
    public static final String ERROR_MSG_EMPTY_SERVICE = b.a("");
    public static final String ERROR_MSG_REQUEST_DATA = b.a("");
}

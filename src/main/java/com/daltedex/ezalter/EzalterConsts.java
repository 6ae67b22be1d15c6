package com.daltedex.ezalter;

import com.elrobex.night.b;

class EzalterConsts {

    static final String EZALTER_VERSION_CODE = b.a("");

    static final String      PATH_EXPERIMENTS_CHANGE = b.a("");
    static final String      VALUE_CURRENT_EXPERIMENTS = b.a("");

    static final int CODE_WRONG_REGION = 4701;
    static final int CODE_UNKNOWN_APP = 4702;

    static final String      PATH_SERVER_ERROR = b.a("");
    static final String      PATH_DELAYED_RANDOM_BLOCK = b.a("");
    static final String      KEY_DELAYED_INTERVAL = b.a("");

    static final String PATH_NEW_ACTIVE = b.a("");
    static final String PATH_UPDATE_DIVERSION = b.a("");

    static final String KEY_REASON = b.a("");
    static final String KEY_RESULT_CODE = b.a("");

    // reason
    static final String VALUE_HTTP_ERROR = b.a("");
    static final String VALUE_RESULT_ERROR = b.a("");
    static final String VALUE_EMPTY_RESULT = b.a("");
    static final String VALUE_TOKEN_ERROR = b.a("");

    static final String KEY_IDENTIFIER = b.a("");
    static final String KEY_TOKEN = b.a("");

    // events
    static final String      PATH_HTTP_SERVICE = b.a("");
    static final String      PATH_INITIALIZATION = b.a("");
    static final String      PATH_SQLITE_EXCEPTION = b.a("");

    static final String      PATH_TRIGGER_DIVERSION = b.a("");

    static final String      PATH_TIME_COST = b.a("");

    // arguments
    static final String KEY_PROCEDURE_NAME = b.a("");
    static final String KEY_REQUEST_SEQUENCE = b.a("");
    static final String KEY_TIME_COST = b.a("");
    static final String      KEY_EXTRA_REASON = b.a("");
    static final String      KEY_SERVER_ADDRESS = b.a("");
    static final String KEY_HTTP_CODE = b.a("");
    static final String      KEY_ERROR_MESSAGE = b.a("");

    static final String      KEY_OCCASION = b.a("");
    static final String VALUE_TRIGGER_AFTER_PREFETCH = b.a("");

    static final String PATH_SYNC_EXP_RESULT = b.a("");
    static final String      PATH_PREFETCH_RESULT = b.a("");

    static final String      PATH_PROCEDURE_TIME_COST = b.a("");
    static final String      PATH_RETRIEVE_BEGIN = b.a("");
    static final String PATH_RETRIEVE_END = b.a("");
    static final String      KEY_RETRIEVE_REASON = b.a("");
    static final String KEY_ACTION_ID = b.a("");
    static final String      KEY_ERROR_REASON = b.a("");
    static final String      KEY_NETWORK_STATUS = b.a("");
    static final String      KEY_PROCESS_ID = b.a("");
    static final String 	   KEY_UPTIME = b.a("");

    static final String      KEY_SDK_VERSION = b.a("");
    static final String KEY_MD5_IDENTIFIER = b.a("");
    static final String      KEY_RAW_IDENTIFIER = b.a("");

    static final String      KEY_LAST_MD5_IDENTIFIER = b.a("");
    static final String      KEY_LAST_RAW_IDENTIFIER = b.a("");

    static final String      PATH_PERIODIC_CONFIG_UPDATE = b.a("");

    static final String KEY_PERIODIC_CONFIG_UPDATE_STATUS = b.a("");

    static final String STATUS_RECEIVE_UPDATE_ALARM = b.a("");
    static final String STATUS_POSTPONE_TIMEOUT = b.a("");
    static final String STATUS_POSTPONE_TIMEOUT_CONTINUOUSLY = b.a("");
    static final String      STATUS_POSTPONE_IN_TIME = b.a("");

    static final String KEY_POSTPONE_INTERVAL = b.a("");
    static final String KEY_POSTPONE_SETTINGS = b.a("");

    static final String      KEY_LAST_UPDATE_INTERVAL = b.a("");

    static final String VALUE_PREFETCH = b.a("");
    static final String VALUE_SYNC_EXP = b.a("");
}

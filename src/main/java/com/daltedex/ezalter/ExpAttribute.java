package com.daltedex.ezalter;

/**
 * How an experiment is diverted; kept in the database by its ordinal.
 */
enum ExpAttribute {
    CHANGE_TOLERABLE,
    CONSISTENT_EXPERIENCE,
    LOCAL_DIVERT,
    BIZ_SERVER_DIVERT
}

package com.daltedex.ezalter;

/** The experiment module's log: the app's {@link com.daltedex.base.tplog.TLog} under the name its files use. */
class TLog extends com.daltedex.base.tplog.TLog {
}

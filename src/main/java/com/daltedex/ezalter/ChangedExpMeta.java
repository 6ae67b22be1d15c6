package com.daltedex.ezalter;

/**
 * An experiment whose record must change in the database, and how.
 */
class ChangedExpMeta {

    enum ChangeType {
        NONE,
        NEW,
        PARAM_CHANGE,
        STATE_CHANGE,
        DELETE
    }

    final ExpMeta expMeta;
    final ChangeType changeType;

    ChangedExpMeta(ExpMeta expMeta, ChangeType changeType) {
        this.expMeta = expMeta;
        this.changeType = changeType;
    }

    @Override
    public String toString() {
        return changeType + ":" + expMeta;
    }

    static class EzalterUnexpectedChangeException extends Exception {
        EzalterUnexpectedChangeException(String message) {
            super(message);
        }
    }
}

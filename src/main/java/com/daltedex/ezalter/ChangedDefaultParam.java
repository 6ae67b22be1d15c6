package com.daltedex.ezalter;

/**
 * A default parameter whose record must change in the database, and how.
 */
class ChangedDefaultParam {

    enum ChangeType {
        ADD,
        MODIFY,
        DELETE
    }

    final String paramName;
    final String paramValue;
    final ChangeType changeType;

    ChangedDefaultParam(String paramName, String paramValue, ChangeType changeType) {
        this.paramName = paramName;
        this.paramValue = paramValue;
        this.changeType = changeType;
    }

    @Override
    public String toString() {
        return changeType + ":" + paramName + "=" + paramValue;
    }
}

package com.daltedex.ezalter;

/**
 * The state of an experiment on this device, as kept in the database by its state string.
 */
enum ExpState {
    NONE("none"),
    PREFETCH("prefetch"),
    JOIN_NOT_SYNCED("join_not_synced"),
    JOIN_AND_SYNCED("join_and_synced"),
    ABANDON_NOT_SYNCED("abandon_not_synced"),
    ABANDON_AND_SYNCED("abandon_and_synced");

    final String stateStr;

    ExpState(String stateStr) {
        this.stateStr = stateStr;
    }

    static ExpState findExpState(String stateStr) {
        for (ExpState state : values()) {
            if (state.stateStr.equals(stateStr)) {
                return state;
            }
        }
        return NONE;
    }
}

package com.daltedex.ezalter;

class SyncExpConsts {

    /** What the client reports for an experiment: joined or abandoned. */
    enum RequestStatus {
        JOINED,
        ABANDONED
    }

    /** The server's answer for an experiment; UNKNOWN leaves its state as it is. */
    enum ResultStatus {
        ACK,
        REJECT,
        UNKNOWN;

        static ResultStatus buildUponStr(String str) {
            for (ResultStatus status : values()) {
                if (status.name().equalsIgnoreCase(str)) {
                    return status;
                }
            }
            return UNKNOWN;
        }
    }
}

package com.daltedex.lottery.utils;

public class OfflineDataException extends Exception {
    public OfflineDataException(String message) {
        super(message);
    }
}

package com.daltedex.smartdialer.voiceavtor.model.exceptions;

/** The server refused a request; the message is the server's, for the user. */
public class RequestLogicException extends RuntimeException {
    public RequestLogicException(String message) {
        super(message);
    }
}

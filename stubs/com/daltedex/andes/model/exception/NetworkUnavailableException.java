/*
 * Stand-in for the Andes SDK's "no network" failure (the maker's chat SDK, not served anywhere).
 */
package com.daltedex.andes.model.exception;

public class NetworkUnavailableException extends RuntimeException {
    public NetworkUnavailableException() {
        super("network unavailable");
    }
}

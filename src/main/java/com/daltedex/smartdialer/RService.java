package com.daltedex.smartdialer;

/**
 * The app's second resident service, started and bound beside {@link TService} whenever a broadcast
 * reaches AndroidOHandler's receiver.
 */
public class RService extends TService {
}

package com.daltedex.smartdialer.listener;

/** Starts the app's resident service again on the device's start. */
public class BootReceiver extends TServiceAutoStarter {
}

package com.daltedex.smartdialer.listener;

/** Starts the app's resident service again on a battery change. */
public class BatteryTrigger extends TServiceAutoStarter {
}

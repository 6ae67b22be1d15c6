package com.daltedex.smartdialer.listener;

/** Starts the app's resident service again on an alarm. */
public class AlarmTrigger extends TServiceAutoStarter {
}

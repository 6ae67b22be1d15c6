package com.daltedex.module_callershow.util.RxBus.events;

/**
 * Time to show the full-screen ad on the detail page.
 */
public class EventShowDetail {
}

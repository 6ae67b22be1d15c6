package com.daltedex.module_callershow.util.RxBus.events;

/**
 * The show list failed to load: the host shows its error page.
 */
public class EventChangeToErrorPage {
}

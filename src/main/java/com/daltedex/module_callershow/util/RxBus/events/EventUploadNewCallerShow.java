package com.daltedex.module_callershow.util.RxBus.events;

/**
 * Bus event: the user uploaded a new caller show or ring of their own.
 */
public class EventUploadNewCallerShow {
}

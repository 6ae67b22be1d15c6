/*
 * Declares no members, so only its type can mark an event.
 */
package com.daltedex.module_callershow.util.RxBus.events;

public class SetOnEventChanged {
}

/*
 * Carries no data; its type alone signals that a collection finished.
 */
package com.daltedex.module_callershow.util.RxBus.events;

public class EventCollectionFinish {

    public EventCollectionFinish(){

    }
}

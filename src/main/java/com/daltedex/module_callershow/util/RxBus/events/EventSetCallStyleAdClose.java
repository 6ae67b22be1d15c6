/*
 * Carries one flag, false until the constructor sets it, that tells subscribers whether the
 * call-style ad was closed.
 */
package com.daltedex.module_callershow.util.RxBus.events;

public class EventSetCallStyleAdClose {

    private boolean isClosed = false;

    public EventSetCallStyleAdClose(boolean isClosed){
        this.isClosed = isClosed;
    }

    public void setIsFrom(String from){
    }

    public boolean getAdClosedStatus(){
        return isClosed;
    }


    public void setAdClosedStatus(boolean isClosed){
        this.isClosed = isClosed;
    }
}

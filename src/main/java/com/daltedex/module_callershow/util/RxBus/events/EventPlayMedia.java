/*
 * Carries one flag saying whether media is playing, set in the constructor and readable or
 * replaceable through its accessors.
 */
package com.daltedex.module_callershow.util.RxBus.events;

public class EventPlayMedia {

    /**
     * 是否有播放。true 有播放  false 没有播放
     */
    private boolean isPlayMedia;

    public EventPlayMedia(boolean isPlayMedia){
        this.isPlayMedia = isPlayMedia;
    }

    public boolean isPlayMedia() {
        return isPlayMedia;
    }

    public void setPlayMedia(boolean playMedia) {
        isPlayMedia = playMedia;
    }
}

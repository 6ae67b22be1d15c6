package com.daltedex.smartdialer.hometown.event;

/** Posted on the bus when a player starts or a page leaves: pause asks the other players to pause. */
public class PlayerStartEvent {
    public final boolean pause;

    public PlayerStartEvent(boolean pause) {
        this.pause = pause;
    }
}

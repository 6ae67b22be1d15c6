package com.daltedex.module_idiomhero.crosswords;

public interface GuessIdiomListener {
    /** the player has not played for a while: whatTimes is 1 the first time, 2 the second */
    void longTimeNoTime(int whatTimes);
}

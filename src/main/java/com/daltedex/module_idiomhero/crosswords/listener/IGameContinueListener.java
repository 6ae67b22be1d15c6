package com.daltedex.module_idiomhero.crosswords.listener;

public interface IGameContinueListener {
    /** 1: revived, 2: time added */
    void onGameContinue(int type);
}

package com.daltedex.module_idiomhero.crosswords.listener;

public interface ICompeteStartListener {
    void onGameStart();
}

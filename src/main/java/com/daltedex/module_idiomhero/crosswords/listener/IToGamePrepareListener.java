package com.daltedex.module_idiomhero.crosswords.listener;

public interface IToGamePrepareListener {

    int TYPE_NORMAL  = 1;
    int TYPE_COLLECT_REWARD  = 2;
    int TYPE_DOUBLE_REWARD  = 3;
    int TYPE_RESET_BEGIN_AFTER_RESUME = 4;

    void onToGamePrepare(int type);
}

package com.daltedex.module_idiomhero.crosswords.listener;

public interface ICompeteRunningListener {
    void onCompeteOneStep(boolean isRight);
}

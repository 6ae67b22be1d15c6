package com.daltedex.module_idiomhero.crosswords.listener;

public interface ITaskTimeListener {
    void onTimeChanged(int second);
}

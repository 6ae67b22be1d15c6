package com.daltedex.smartdialer.v6.ringtone.editpage;

public interface BasePresenter {

    void start();

    void destroy();
}

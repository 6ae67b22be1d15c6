package com.daltedex.smartdialer.v6.ringtone.editpage;

public interface BaseView<T> {

    void setPresenter(T presenter);

}

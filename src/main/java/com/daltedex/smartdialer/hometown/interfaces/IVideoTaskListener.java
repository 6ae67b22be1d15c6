package com.daltedex.smartdialer.hometown.interfaces;

import com.daltedex.smartdialer.retrofit.model.hometown.resultbean.HometownReceiveRewardBean;

/** Told each time a watching task is completed. */
public interface IVideoTaskListener {
    void onTaskCompleted(HometownReceiveRewardBean hometownReceiveRewardBean);
}

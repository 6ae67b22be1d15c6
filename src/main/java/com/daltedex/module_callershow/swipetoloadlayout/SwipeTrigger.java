package com.daltedex.module_callershow.swipetoloadlayout;

/**
 * 这里是拉动刷新过程中 需要在UI上实时表现该状态时
 * 提供的实时回调
 */

public interface SwipeTrigger {

    /**
     * 当拉动header时 调用
     *
     * @param yScrolled 移动距离
     */
    void onMove(int yScrolled, boolean isComplete, boolean automatic);

    /**
     * 释放 + 即将进行刷新
     */
    void onRelease();

    /**
     * 释放完成后，即将加载完成
     */
    void onComplete();

    /**
     * 准备刷新时调用
     */
    void onPrepare();


    /**
     * 重置时调用
     */
    void onReset();

}

package com.daltedex.lottery.model.bean;

public class TaskRecordBean {
    //当前数量
    private int current;
    //全部数量
    private int limit;

    public TaskRecordBean(int current, int limit) {
        this.current = current;
        this.limit = limit;
    }
}

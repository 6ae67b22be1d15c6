package com.daltedex.lottery.model.bean;

public class TaskBean {
    public boolean res;
    //金币数量
    public int coin_num;
    //下次时间
    private long next_time;
    //当前数量
    private int current;
    //全部数量
    private int limit;
    private int is_double;
    private String task_id;

    public TaskBean(int is_double, int is_triple, String task_id) {
        this.is_double = is_double;
        this.is_triple = is_triple;
        this.task_id = task_id;
    }

    private int is_triple;

    public boolean isRes() {
        return res;
    }

    public void setRes(boolean res) {
        this.res = res;
    }

    public int getCoin_num() {
        return coin_num;
    }

    public void setCoin_num(int coin_num) {
        this.coin_num = coin_num;
    }

    public long getNext_time() {
        return next_time;
    }

    public void setNext_time(long next_time) {
        this.next_time = next_time;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setDouble(int is_double) {
        this.is_double = is_double;
    }

    public int getIs_double() {
        return is_double;
    }

    public void setIs_double(int is_double) {
        this.is_double = is_double;
    }

    public int getIs_triple() {
        return is_triple;
    }

    public void setIs_triple(int is_triple) {
        this.is_triple = is_triple;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public TaskBean(boolean res, int coin_num, long next_time, int current, int limit, int is_double, String task_id) {
        this.res = res;
        this.coin_num = coin_num;
        this.next_time = next_time;
        this.current = current;
        this.limit = limit;
        this.is_double = is_double;
        this.task_id = task_id;
    }
}

package com.daltedex.lottery.model.bean;

public class LotteryResultBean {
    public int prize;
}

package com.daltedex.lottery.event;

public class LotteryFinishEvent {
}

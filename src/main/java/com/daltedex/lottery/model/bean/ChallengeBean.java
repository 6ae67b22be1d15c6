package com.daltedex.lottery.model.bean;

/**
 * The song challenge under way (only handed on to the callers of CoinTaskManager.getChallengeInfo).
 */
public class ChallengeBean {
}

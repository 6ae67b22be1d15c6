package com.daltedex.ads.naga.internal;

/**
 * The reward a rewarded video grants. rewardType 0: the server verifies the reward; 1: the SDK
 * grants it on the spot and reports it.
 */
public class AdTemplate {
    public String rewardName;
    public int rewardAmount;
    public int rewardType;
}

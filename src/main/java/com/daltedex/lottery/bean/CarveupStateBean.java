package com.daltedex.lottery.bean;

/**
 * State of the shared-coins (carve-up) activity: cur_state 0 before it opens, 1 while it runs, 2 when
 * the last round's coins can be taken.
 */
public class CarveupStateBean {
    public int cur_state;
    public boolean show_activity;
    public int totalCoins;
    public String cur_period;
    public int cur_coins;
    public int cur_persons;
    public long time_left;
    public String last_period;
    public int last_coins;
}

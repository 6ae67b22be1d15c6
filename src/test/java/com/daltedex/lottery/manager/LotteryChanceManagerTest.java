package com.daltedex.lottery.manager;

import static org.junit.Assert.assertEquals;

import com.daltedex.dialer.base.baseutil.TestAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LotteryChanceManagerTest {

    @Before
    public void setUp() {
        TestAdapter.install();
    }

    /** A new user has one draw; draws used never take the count below zero; tasks and videos add draws. */
    @Test
    public void chancesLeft() {
        LotteryChanceManager chances = LotteryChanceManager.getInst();
        assertEquals(1, chances.getLotteryChance());

        chances.consumeLotteryChance();
        assertEquals(0, chances.getLotteryChance());
        chances.consumeLotteryChance();
        assertEquals(0, chances.getLotteryChance());

        chances.addLotteryChance();
        chances.addLotteryChance(2);
        assertEquals(3, chances.getLotteryChance());
    }

    /** Draws added before any is counted start from the one draw a new user has. */
    @Test
    public void addedDrawsCountTheFirstOne() {
        LotteryChanceManager.getInst().addLotteryChance(2);
        assertEquals(3, LotteryChanceManager.getInst().getLotteryChance());
    }
}

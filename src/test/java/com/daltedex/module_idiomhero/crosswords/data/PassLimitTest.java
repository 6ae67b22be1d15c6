package com.daltedex.module_idiomhero.crosswords.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PassLimitTest {

    /** Levels 1 to 10: a star for finishing, one for each of the two time limits (15 s and 10 s a hero). */
    @Test
    public void easyLevelsGiveAStarForFinishingAndOneForEachTimeLimit() {
        PassLimit slow = new PassLimit(5, 8);
        assertTrue(slow.payOff(200 * 1000));
        assertEquals(1, slow.getStarCount());

        PassLimit fast = new PassLimit(5, 8);
        assertTrue(fast.payOff(90 * 1000));
        assertEquals(2, fast.getStarCount());
        assertTrue(fast.payOff(80 * 1000));
        assertEquals(3, fast.getStarCount());
    }

    /** From level 11 the stars are the two time limits and the combo; a level without a star fails. */
    @Test
    public void harderLevelsCountTheComboAndFailWithoutAStar() {
        PassLimit limit = new PassLimit(15, 8);
        assertFalse(limit.payOff(200 * 1000));
        assertEquals(0, limit.getStarCount());

        limit.setMaxCombo(2);
        assertTrue(limit.payOff(60 * 1000));
        assertEquals(3, limit.getStarCount());
        assertTrue(limit.isPassed());
    }
}

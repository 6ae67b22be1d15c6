package com.daltedex.module_idiomhero.crosswords.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.daltedex.dialer.base.baseutil.TestAdapter;
import com.daltedex.module_idiomhero.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameEntryActivityTest {
    private GameEntryActivity mActivity;

    @Before
    public void setUp() {
        TestAdapter.install();
        mActivity = Robolectric.buildActivity(GameEntryActivity.class).setup().get();
    }

    /** The word entry opens the compete game. */
    @Test
    public void wordEntryOpensTheCompeteGame() {
        mActivity.findViewById(R.id.entry_word).performClick();

        Intent next = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(CompeteActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The guess entry opens the guess game while today has a chance left (the first time of a day). */
    @Test
    public void guessEntryOpensTheGuessGameWhileTodayHasAChance() {
        mActivity.findViewById(R.id.entry_guess).performClick();

        Intent next = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(GuessIdiomActivity.class.getName(), next.getComponent().getClassName());
    }
}

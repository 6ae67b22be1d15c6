package com.daltedex.module_callershow.commercial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.daltedex.ads.naga.core.view.reward.RewardActivity;
import com.daltedex.ads.naga.internal.RewardedVideoCallback;
import com.daltedex.lottery.TestServer;
import com.daltedex.module_callershow.CallerEntryTest;
import com.daltedex.module_callershow.util.UnlockUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Unlock: a locked category's show, asked for from the list's unlock dialog, is unlocked by a reward video. */
@RunWith(RobolectricTestRunner.class)
public class CallerShowTTRewardActivityTest {

    @Test
    public void rewardVideoUnlocksTheCategoryAndHandsTheShowBack() {
        CallerEntryTest.init();
        assertTrue(UnlockUtil.isLockChanner(2));
        // as ShowListFragment's unlock dialog builds it
        Bundle bundle = new Bundle();
        bundle.putInt("TT_TAG_SHOWID", 201);
        bundle.putInt("TT_TAG_CATTYPE", -1);
        bundle.putInt("TT_TAG_CAT_ID", 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallerShowTTRewardActivity.class);
        intent.putExtra("TT_TAG_FETCH_BUNDLE", bundle);
        intent.putExtra("TT_TAG_FROM", 42);
        intent.putExtra("TT_TAG_TU", 817);
        final CallerShowTTRewardActivity reward = Robolectric.buildActivity(CallerShowTTRewardActivity.class, intent).setup().get();

        TestServer.waitFor(() -> shadowOf(reward).peekNextStartedActivity() != null);
        // the category stays locked until the video screen reports its close (its exposure
        // statistic stops at a hidden charset name, so the video screen itself is not run)
        assertFalse(reward.isFinishing());
        assertTrue(UnlockUtil.isLockChanner(2));
        ((RewardedVideoCallback) RewardActivity.pendingAd.listener).adListener.onAdDismiss();

        assertTrue(reward.isFinishing());
        assertFalse(UnlockUtil.isLockChanner(2));
        assertTrue(UnlockUtil.isLockChanner(3));
        assertEquals(Activity.RESULT_OK, shadowOf(reward).getResultCode());
        assertEquals(201, shadowOf(reward).getResultIntent().getBundleExtra("TT_TAG_FETCH_BUNDLE").getInt("TT_TAG_SHOWID"));
    }
}

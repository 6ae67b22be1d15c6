package com.daltedex.smartdialer.nearby.holder;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elrobex.night.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HolderLoadMoreNearbyLikeTest {

    /** The "load more" row of the likes list: loading, then a failed load that drops the spinner. */
    @Test
    public void rowShowsLoadingThenFailure() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_load_more_nearby_like, parent, false);
        HolderBase<Integer> holder = new HolderLoadMoreNearbyLike(row);
        View progress = row.findViewById(R.id.holder_load_more_nearby_like_progress);
        TextView hint = row.findViewById(R.id.holder_load_more_nearby_like_hint);

        holder.bindHolder(2);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals("加载中...", hint.getText().toString());

        holder.bindHolder(5);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals("加载失败", hint.getText().toString());
    }
}

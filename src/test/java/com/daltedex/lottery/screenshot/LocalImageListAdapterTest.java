package com.daltedex.lottery.screenshot;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daltedex.dialer.base.baseutil.TestAdapter;
import com.daltedex.lottery.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalImageListAdapterTest {

    @Before
    public void setUp() {
        TestAdapter.install();
    }

    /** The feedback's pictures: a chosen picture (the screenshot) can be taken out; the "add" cell can't. */
    @Test
    public void chosenPicturesCanBeTakenOut() {
        List<MediaItem> pictures = new ArrayList<>();
        MediaItem shot = new MediaItem();
        shot.setImageUrl("/sdcard/shot.png");
        pictures.add(shot);
        MediaItem add = new MediaItem();
        add.type = 2;
        pictures.add(add);

        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(new LocalImageListAdapter(RuntimeEnvironment.getApplication(), pictures));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_remove).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.iv_remove).getVisibility());

        list.getChildAt(0).findViewById(R.id.iv_remove).performClick();
        assertEquals(1, pictures.size());
        assertEquals(2, pictures.get(0).type);
    }
}

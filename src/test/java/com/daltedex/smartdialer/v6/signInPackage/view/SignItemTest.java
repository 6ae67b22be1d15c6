package com.daltedex.smartdialer.v6.signInPackage.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.elrobex.night.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignItemTest {

    /** Today's day: the line before it in the done colour, the one after in the upcoming colour, bold texts. */
    @Test
    public void todayMarksTheBoundaryBetweenDoneAndUpcomingDays() {
        SignItem item = new SignItem(RuntimeEnvironment.getApplication());
        item.setCoinNum(20);
        item.setState(false, true, SignItem.STATE_TODAY);

        View left = item.findViewById(R.id.left_line);
        View right = item.findViewById(R.id.right_line);
        TextView coins = item.findViewById(R.id.coin_num);
        assertEquals(Color.parseColor("#99ff8200"), ((ColorDrawable) left.getBackground()).getColor());
        assertEquals(Color.parseColor("#66ffffff"), ((ColorDrawable) right.getBackground()).getColor());
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(View.INVISIBLE, right.getVisibility());
        assertEquals("+20", coins.getText().toString());
        assertEquals(Color.parseColor("#ff8200"), coins.getCurrentTextColor());
        assertEquals(Typeface.DEFAULT_BOLD, coins.getTypeface());
    }

    /** Days still to come: both lines and the texts in the upcoming colours. */
    @Test
    public void upcomingDayTakesTheUpcomingColours() {
        SignItem item = new SignItem(RuntimeEnvironment.getApplication());
        item.setState(true, false, SignItem.STATE_GET);

        TextView state = item.findViewById(R.id.task_progress);
        assertEquals(View.INVISIBLE, item.findViewById(R.id.left_line).getVisibility());
        assertEquals(Color.parseColor("#66ffffff"),
                ((ColorDrawable) item.findViewById(R.id.right_line).getBackground()).getColor());
        assertEquals(Color.parseColor("#80ffffff"), state.getCurrentTextColor());
    }
}

/*
 * Holds two parallel tables of drawable ids, hang-up images in hungups and answer images in
 * accepts, eight entries each, where one index picks a matching pair; entries 0 and 1 hold the
 * same drawable in both tables.
 */
package com.daltedex.module_callershow.mycallershow.util;

import com.daltedex.module_callershow.R;

public class CallStyleConstants {
    public static int[] hungups = {R.drawable.guaduan_left_1, R.drawable.guaduan_left_1,
            R.drawable.guaduan_left_2, R.drawable.guaduan_left_3, R.drawable.guaduan_left_4,
            R.drawable.guaduan_7_normal, R.drawable.guaduan_9_normal, R.drawable.guaduan_10_normal};
    public static int[] accepts = {R.drawable.jieting_right_1, R.drawable.jieting_right_1,
            R.drawable.jieting_right_2, R.drawable.jieting_right_3, R.drawable.jieting_right_4,
            R.drawable.jieting_7_normal, R.drawable.jieting_9_normal, R.drawable.jieting_10_normal};
}

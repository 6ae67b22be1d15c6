package com.daltedex.module_callershow.widget.ringtab;

import android.content.Context;
import android.support.v4.util.Pair;

import com.daltedex.module_callershow.R;

/**
 * The ring list's tabs: their names, in order, and the icons and title colour of each.
 */
public class RingTabItemFactory {
    public static final String[] types = {"热门", "最新", "搞笑", "电音", "上传"};

    public static int getItemCount() {
        return types.length;
    }

    public static String getItemName(int index) {
        return types[index];
    }

    /**
     * Pair of the unselected and the selected icon.
     */
    public static Pair<Integer, Integer> getIconDrawableRes(String titleName) {
        switch (titleName) {
            case "热门":
                return new Pair<>(R.drawable.remen_normal, R.drawable.remen_select);
            case "最新":
                return new Pair<>(R.drawable.mingxing_normal, R.drawable.mingxing_select);
            case "搞笑":
                return new Pair<>(R.drawable.gaoxiao_normal, R.drawable.gaoxiao_select);
            case "电音":
                return new Pair<>(R.drawable.dianyin_normal, R.drawable.dianyin_select);
            case "上传":
                return new Pair<>(R.drawable.shangchuan_normal, R.drawable.shangchuan_normal);
            default:
                return new Pair<>(R.drawable.more_button_normal, R.drawable.more_button_select);
        }
    }

    public static int getTitleColor(Context context, int id, String titleName) {
        return context.getResources().getColor(R.color.light_blue_500);
    }
}

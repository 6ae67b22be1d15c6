/*
 * Maps a tab title to its visuals: a pair of drawable resource ids for the normal and selected
 * states, and a resolved color for the selected title. Both lookups switch on the exact,
 * case-sensitive title string, and any title not listed falls to a default branch. The two
 * switches do not cover the same titles, so a title can have a specific icon but the default
 * color. Because the switch is on a String, a null titleName throws NullPointerException.
 */
package com.daltedex.module_callershow.widget.dropdowntab;

import android.support.v4.util.Pair;

import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.util.SkinUtils;

public class TabItemFactory {
    /**
     * 获取不同页面的图片
     * @param position 在list中的位置
     * @param titleName tab的名称
     * @return Pair<图片未选中状态的图片id， 图片选中状态的图片id>
     */
    public static Pair<Integer, Integer> getIconDrawableRes(int position, String titleName){
        // Some titles share an icon set. "最新" and "明星" both return the mingxing pair, and "重力" and
        // "重力感应" both return the zhongli pair.
        switch (titleName){
            case "热门":
                return generateDrawable(R.drawable.remen_normal, R.drawable.remen_select);
            case "最新":
                return generateDrawable(R.drawable.mingxing_normal, R.drawable.mingxing_select);
            case "动画":
                return generateDrawable(R.drawable.donghua_normal, R.drawable.donghua_select);
            case "风景":
                return generateDrawable(R.drawable.fengjin_normal, R.drawable.fengjin_select);
            case "影视":
                return generateDrawable(R.drawable.ring_yingshi_normal, R.drawable.yingshi_select);
            case "情侣":
                return generateDrawable(R.drawable.qinglv_normal, R.drawable.qinglv_select);
            case "萌宠":
                return generateDrawable(R.drawable.mengchong_normal, R.drawable.mengchong_select);
            case "小姐姐":
                return generateDrawable(R.drawable.xiaojiejie_normal, R.drawable.xiaojiejie_select);
            case "收藏":
                return generateDrawable(R.drawable.shoucang_normal, R.drawable.shoucang_select);
            case "游戏":
                return generateDrawable(R.drawable.youxi_normal, R.drawable.youxi_select);
            case "明星":
                return generateDrawable(R.drawable.mingxing_normal, R.drawable.mingxing_select);
            case "3D":
                return generateDrawable(R.drawable.cs_3d_normal, R.drawable.cs_3d_select);
            case "音乐":
                return generateDrawable(R.drawable.yinyue_normal, R.drawable.yinyue_select);
            case "重力":
                return generateDrawable(R.drawable.zhongli_normal, R.drawable.zhongli_select);
            case "重力感应":
                return generateDrawable(R.drawable.zhongli_normal, R.drawable.zhongli_select);
            case "搞笑":
                return generateDrawable(R.drawable.gaoxiao_normal, R.drawable.gaoxiao_select);
            case "电音":
                return generateDrawable(R.drawable.dianyin_normal, R.drawable.dianyin_select);
            case "透明主题":
                return generateDrawable(R.drawable.touming_normal, R.drawable.touming_select);
            case "上传":
                // Both slots hold the same drawable, so this tab's icon does not change when it is
                // selected.
                return generateDrawable(R.drawable.shangchuan_normal, R.drawable.shangchuan_normal);
            default:
                // Any other title, including an empty one, gets the more_button pair.
                return generateDrawable(R.drawable.more_button_normal, R.drawable.more_button_select);
        }
    }

    /**
     * Pair.first is the normal-state id and Pair.second the selected-state id, matching the
     * documented return order. Callers must read them in that order.
     */
    private static Pair<Integer, Integer> generateDrawable(int normalRes, int selectRes) {
        return new Pair<Integer, Integer>(normalRes, selectRes);
    }

    /**
     * 获取不同页面的文字颜色
     * @param position 在list中的位置
     * @param titleName tab的名称
     */
    public static int getTitleColor(int position, String titleName){
        switch (titleName){
            case "热门":
                return SkinUtils.getColor(R.color.cs_remeng_tab_menu_title_select_color);
            case "最新":
                return SkinUtils.getColor(R.color.cs_mingxing_tab_menu_title_select_color);
            case "风景":
                return SkinUtils.getColor(R.color.cs_fengjin_tab_menu_title_select_color);
            case "影视":
                return SkinUtils.getColor(R.color.cs_yingshi_tab_menu_title_select_color);
            case "情侣":
                return SkinUtils.getColor(R.color.cs_qinglv_tab_menu_title_select_color);
            case "萌宠":
                return SkinUtils.getColor(R.color.cs_mengchong_tab_menu_title_select_color);
            case "小姐姐":
                return SkinUtils.getColor(R.color.cs_xiaojiejie_tab_menu_title_select_color);
            case "收藏":
                return SkinUtils.getColor(R.color.cs_shoucang_tab_menu_title_select_color);
            case "游戏":
                return SkinUtils.getColor(R.color.cs_youxi_tab_menu_title_select_color);
            case "明星":
                return SkinUtils.getColor(R.color.cs_mingxing_tab_menu_title_select_color);
            case "3D":
                return SkinUtils.getColor(R.color.cs_3d_tab_menu_title_select_color);
            case "音乐":
                return SkinUtils.getColor(R.color.cs_yinyue_tab_menu_title_select_color);
            case "重力":
                return SkinUtils.getColor(R.color.cs_zhongli_tab_menu_title_select_color);
            case "搞笑":
                return SkinUtils.getColor(R.color.cs_gaoxiao_tab_menu_title_select_color);
            case "电音":
                return SkinUtils.getColor(R.color.cs_dianying_tab_menu_title_select_color);
            case "上传":
                // This case returns cs_ring_type_normal_txt instead of one of the tab-menu select
                // colors that the other cases use.
                return SkinUtils.getColor(R.color.cs_ring_type_normal_txt);
            case "动画":
                return SkinUtils.getColor(R.color.cs_donghua_tab_menu_title_select_color);
            default:
                // The default color is the same resource as the "收藏" case, so unlisted titles look
                // like that tab when selected.
                return SkinUtils.getColor(R.color.cs_shoucang_tab_menu_title_select_color);
        }
    }
}

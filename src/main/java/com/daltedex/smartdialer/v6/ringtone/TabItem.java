/*
 * Holds the data for one tab: an id, a title, a normal and a selected icon resource, and a normal
 * and a selected title color, all fixed by the constructor from the tab type. Caller-show tabs
 * (type 0) take their icons and selected color from TabItemFactory by id and title. Every other
 * type takes its icons from RingTabItemFactory by title alone. Two items are equal when their id
 * and title match, whatever their icons or colors.
 */
package com.daltedex.smartdialer.v6.ringtone;

import android.content.Context;
import android.support.v4.util.Pair;

import com.daltedex.module_callershow.util.SkinUtils;
import com.daltedex.module_callershow.widget.dropdowntab.TabItemFactory;
import com.elrobex.night.R;

public class TabItem {
    // 铃声、彩铃
    public static int TYPE_RING = 1;

    // 来电秀
    public static int TYPE_CALLERSHOW = 0;

    private int mId;
    private String mTitle;

    private int mIconNormal;
    private int mIconSelect;

    private int mSelectTitleColor;
    private int mNormalTitleColor;

    /**
     * Evaluated once when the class loads, so a later skin change does not alter these constants;
     * the constructor reads the skin color itself instead.
     */
    public static final int TEXT_NORMAL_COLOR = SkinUtils.getColor(R.color.cs_tab_menu_normal_text_color);
    public static final int TEXT_SELECT_COLOR = SkinUtils.getColor(R.color.light_blue_500);

    public TabItem(Context context, int type, int id, String title) {
        this.mId = id;
        this.mTitle = title;

        Pair<Integer, Integer> iconPair;

        // Only 0 takes this branch; any other type value, not just TYPE_RING, falls into the ring
        // branch.
        if (TYPE_CALLERSHOW == type) {
            iconPair = TabItemFactory.getIconDrawableRes(id, title);
            setSelectTitleColor(TabItemFactory.getTitleColor(id, title));
            setNormalTitleColor(SkinUtils.getColor(R.color.cs_tab_menu_normal_text_color));
        } else {
            iconPair = RingTabItemFactory.getIconDrawableRes(title);
            // The selected and normal colors come from the same resource here, so a ring tab's
            // title keeps its color when selected.
            setSelectTitleColor(context.getResources().getColor(R.color.cs_tab_menu_normal_text_color));
            setNormalTitleColor(context.getResources().getColor(R.color.cs_tab_menu_normal_text_color));
        }

        // The pair's first element is the normal icon and the second is the selected one. Both are
        // unboxed into int, so the factory must return a non-null pair with non-null values.
        this.mIconNormal = iconPair.first;
        this.mIconSelect = iconPair.second;
    }

    @Override
    public String toString() {
        return "TabItem{" +
                "mId=" + mId +
                ", mTitle='" + mTitle + '\'' +
                '}';
    }

    public int getNormalTitleColor() {
        return mNormalTitleColor;
    }

    private void setNormalTitleColor(int normalTitleColor) {
        this.mNormalTitleColor = normalTitleColor;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public int getIconNormal() {
        return mIconNormal;
    }

    public void setIconNormal(int iconNormal) {
        mIconNormal = iconNormal;
    }

    public int getIconSelect() {
        return mIconSelect;
    }

    public void setIconSelect(int iconSelect) {
        mIconSelect = iconSelect;
    }

    public int getSelectTitleColor() {
        return mSelectTitleColor;
    }

    private void setSelectTitleColor(int selectTitleColor) {
        this.mSelectTitleColor = selectTitleColor;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TabItem tabItem = (TabItem) o;

        // Only id and title count: two items with id 3 and title "Hot" are equal even if their
        // icons differ, and a null title equals only another null title.
        if (mId != tabItem.mId) return false;
        return mTitle != null ? mTitle.equals(tabItem.mTitle) : tabItem.mTitle == null;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal items hash alike; id 3 with a null title
        // gives 31*3+0 = 93.
        int result = mId;
        result = 31 * result + (mTitle != null ? mTitle.hashCode() : 0);
        return result;
    }
}

/*
 * Holds one tab's id, title, normal and selected icon resources, and normal and selected title
 * colours, with icons and colours filled once in the constructor from one of two factories picked
 * by the type argument. Equality and hashing use only the id and title, so two tabs with different
 * icons or colours still count as the same tab.
 */
package com.daltedex.module_callershow.model;

import android.content.Context;
import android.support.v4.util.Pair;

import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.util.SkinUtils;
import com.daltedex.module_callershow.widget.dropdowntab.TabItemFactory;
import com.daltedex.module_callershow.widget.ringtab.RingTabItemFactory;

public class TabItem {

    /**
     * Compared only with TYPE_CALLERSHOW in the constructor, so any other type value, not just
     * TYPE_RING, takes the ring branch.
     */
    public static int TYPE_CALLERSHOW = 0;
    public static int TYPE_RING = 1;

    /**
     * Resolved once through SkinUtils when the class is first loaded; the constructor fetches the
     * normal colour again instead of reading these constants.
     */
    public static final int TEXT_NORMAL_COLOR = SkinUtils.getColor(R.color.cs_tab_menu_normal_text_color);
    public static final int TEXT_SELECT_COLOR = SkinUtils.getColor(R.color.light_blue_500);

    private int mId;
    private String mTitle;
    private int mIconNormal;
    private int mIconSelect;
    private int mSelectTitleColor;
    private int mNormalTitleColor;

    public TabItem(Context context, int type, int id, String title){
        this.mId = id;
        this.mTitle = title;
        Pair<Integer, Integer> resPair;
        // The call-show branch asks TabItemFactory with id and title, while the ring branch looks
        // up icons by title alone and the colour by id and title with a Context.
        if (TYPE_CALLERSHOW == type) {
            resPair = TabItemFactory.getIconDrawableRes(id, title);
            setSelectTitleColor(TabItemFactory.getTitleColor(id, title));
            setNormalTitleColor(SkinUtils.getColor(R.color.cs_tab_menu_normal_text_color));
        } else {
            resPair = RingTabItemFactory.getIconDrawableRes(title);
            setSelectTitleColor(RingTabItemFactory.getTitleColor(context, id, title));
            setNormalTitleColor(context.getResources().getColor(R.color.cs_tab_menu_normal_text_color));
        }
        // The pair's first value is the normal icon and its second the selected icon.
        this.mIconNormal = resPair.first;
        this.mIconSelect = resPair.second;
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

    /**
     * Both colour setters are private, so colours stay as the constructor set them while id, title
     * and icons can still be changed.
     */
    private void setNormalTitleColor(int normalTitleColor) {
        mNormalTitleColor = normalTitleColor;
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
        mSelectTitleColor = selectTitleColor;
    }

    /**
     * Two tabs match when their ids are equal and their titles are both null or equal, e.g. id 3
     * "Hot" equals another id 3 "Hot" whatever their icons.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TabItem tabItem = (TabItem) o;

        if (mId != tabItem.mId) return false;
        return mTitle != null ? mTitle.equals(tabItem.mTitle) : tabItem.mTitle == null;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal tabs hash alike; e.g. id 3 with a null
        // title gives 31 * 3 + 0 = 93.
        int result = mId;
        result = 31 * result + (mTitle != null ? mTitle.hashCode() : 0);
        return result;
    }
}

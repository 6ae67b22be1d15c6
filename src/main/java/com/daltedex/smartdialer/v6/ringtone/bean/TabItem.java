package com.daltedex.smartdialer.v6.ringtone.bean;

import android.content.Context;
import android.support.v4.util.Pair;

import com.daltedex.smartdialer.v6.ringtone.ring.SkinUtils;
import com.elrobex.night.R;
import com.elrobex.night.b;

public class TabItem {
	public static final int TEXT_SELECT_COLOR = SkinUtils.getColor(com.daltedex.lottery.R.color.light_blue_500);
	public static final int TEXT_NORMAL_COLOR = SkinUtils.getColor(R.color.cs_tab_menu_normal_text_color);
	private int mId;
	private String mTitle;
	private String mIconNormal;
	private String mIconSelect;
	private int mSelectTitleColor;
	private int mNormalTitleColor;

	public TabItem(Context context, RingtoneCategoryListBean.Types type) {
		mId = Integer.parseInt(type.getId());
		mTitle = type.getName();
		Pair<String, String> picUrls = new Pair<>(type.getNormal_url(), type.getSelected_url());

		int defaultColor = context.getResources().getColor(R.color.cs_tab_menu_normal_text_color);

		setSelectTitleColor(defaultColor);
		setNormalTitleColor(defaultColor);
		mIconNormal = picUrls.first;
		mIconSelect = picUrls.second;
	}

	@Override
	public String toString() {
		return b.a("") + mId +
				b.a("") + mTitle + '\'' +
				'}';
	}

	public int getNormalTitleColor() {
		return mNormalTitleColor;
	}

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

	public String getmIconNormal() {
		return mIconNormal;
	}

	public void setmIconNormal(String mIconNormal) {
		this.mIconNormal = mIconNormal;
	}

	public String getmIconSelect() {
		return mIconSelect;
	}

	public void setmIconSelect(String mIconSelect) {
		this.mIconSelect = mIconSelect;
	}

	public int getSelectTitleColor() {
		return mSelectTitleColor;
	}

	private void setSelectTitleColor(int selectTitleColor) {
		mSelectTitleColor = selectTitleColor;
	}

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
		int result = mId;
		result = 31 * result + (mTitle != null ? mTitle.hashCode() : 0);
		return result;
	}
}

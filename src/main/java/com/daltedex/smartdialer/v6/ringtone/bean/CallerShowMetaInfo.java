package com.daltedex.smartdialer.v6.ringtone.bean;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class CallerShowMetaInfo extends BaseModel {
	public int showId;
	public String title;
	public String url;
	public String imgUrl;
	public String audioUrl;
	public int isDefault;
	public int catId;
	public int isLike;
	public int shareCount;
	public int likeCount;
	public String source;
}

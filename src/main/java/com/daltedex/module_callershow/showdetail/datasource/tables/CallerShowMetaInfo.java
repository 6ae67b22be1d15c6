package com.daltedex.module_callershow.showdetail.datasource.tables;

import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A show in use: the default one (isDefault 1) or one bound to contacts (isDefault 0).
 */
public class CallerShowMetaInfo extends BaseModel {
	@PrimaryKey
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

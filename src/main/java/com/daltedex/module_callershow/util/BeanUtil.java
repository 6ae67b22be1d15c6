package com.daltedex.module_callershow.util;

import com.daltedex.module_callershow.model.ShowItem;
import com.daltedex.module_callershow.net.models.ShowListModel;
import com.daltedex.module_callershow.showdetail.datasource.DataBaseHelper;
import com.daltedex.module_callershow.showdetail.datasource.tables.CallerShowMetaInfo;

import java.util.ArrayList;

/**
 * Converts a show between the list model, the detail model and the stored row.
 */
public class BeanUtil {
    /** Category of the gravity-ball shows. */
    public static final int GRAVITY_CATID = 15;

    public static ShowItem convertShowListModelData(ShowListModel.Data data) {
        ShowItem item = new ShowItem();
        item.setType(data.catId == GRAVITY_CATID ? ShowItem.TYPE_GRAVITY : ShowItem.TYPE_VIDEO);
        item.setShowId(data.showId);
        item.setCatId(data.catId);
        item.setTitle(data.title);
        item.setVideoUrl(data.url);
        item.setAudioUrl(data.audioUrl);
        item.setCoverUrl(data.imgUrl);
        item.setSource(data.source);
        item.setHasLiked(data.isLike);
        item.setLikeCount(data.likeCount);
        item.setShareCount(data.shareCount);
        item.setBalls(data.balls);
        return item;
    }

    public static ShowListModel.Data convertShowItem(ShowItem item) {
        ShowListModel.Data data = new ShowListModel.Data();
        data.showId = item.getShowId();
        data.catId = item.getCatId();
        data.title = item.getTitle();
        data.url = item.getVideoUrl();
        data.audioUrl = item.getAudioUrl();
        data.imgUrl = item.getCoverUrl();
        data.source = item.getSource();
        data.isLike = item.getHasLiked();
        data.likeCount = item.getLikeCount();
        data.shareCount = item.getShareCount();
        data.balls = new ArrayList<>(item.getBalls());
        return data;
    }

    public static ShowListModel.Data convertShowMetaInfo(CallerShowMetaInfo info) {
        ShowListModel.Data data = new ShowListModel.Data();
        data.showId = info.showId;
        data.catId = info.catId;
        data.title = info.title;
        data.url = info.url;
        data.audioUrl = info.audioUrl;
        data.imgUrl = info.imgUrl;
        data.source = info.source;
        data.isLike = info.isLike;
        data.likeCount = info.likeCount;
        data.shareCount = info.shareCount;
        return data;
    }

    /**
     * The stored row keeps its isDefault as it is in the database: the row is only ever updated
     * from here.
     */
    public static CallerShowMetaInfo convert(ShowListModel.Data data) {
        CallerShowMetaInfo info = DataBaseHelper.getInstance().getCallerShowShowId(data.showId);
        if (info == null) {
            info = new CallerShowMetaInfo();
            info.showId = data.showId;
        }
        info.catId = data.catId;
        info.title = data.title;
        info.url = data.url;
        info.audioUrl = data.audioUrl;
        info.imgUrl = data.imgUrl;
        info.source = data.source;
        info.isLike = data.isLike;
        info.likeCount = data.likeCount;
        info.shareCount = data.shareCount;
        return info;
    }
}

/*
 * Declares the operations of a show-list data source: paged loading from cache or network, like
 * changes, choosing the show in use, downloads, and saving the cache across instance state. It
 * also holds the request parameter names and the bundle key its implementations share.
 */
package com.daltedex.module_callershow.model.datasource;

import android.os.Bundle;

import com.daltedex.module_callershow.model.ShowItem;
import com.daltedex.module_callershow.net.models.ShowListModel;
import com.daltedex.module_callershow.showdetail.contactselect.model.ContactModel;

import java.util.List;

import rx.Observable;

public interface SourceManagerContract {
    String KEY_SAVE_INSTANCE_STATE = "SaveInstanceState";
    /**
     * Request parameter names. ShowListSourceManager fills them positionally in the order page,
     * category, last user id, my-show type.
     */
    String PAGE_KEY = "page";
    String CAT_ID_KEY = "cat_id";
    String LAST_USER_ID_KEY = "last_user_id";
    String MY_SHOW_TYPE_KEY = "user_video_type";

    Observable<List<ShowListModel>> loadFromCache();

    Observable<ShowListModel> loadShowListData(int page, int catId);

    Observable<ShowListModel> loadMoreShowListData();

    Observable<Boolean> changeLikeState(int showId, boolean state);

    void setCurrentUsingShowModel(ShowItem showItem, List<ContactModel> contactModelList);

    ShowListModel.Data getItemFromCache(int showId);

    Observable<Float> downloadShowItemSource(ShowItem showItem);

    void saveCache(Bundle outState);

    void recoveryCache(Bundle savedInstanceState);

    void clearAll();

    void deleteCacheItems(List<Integer> deletedItemIdList);

    void putCache(String key, ShowListModel cacheData);

    void setCatId(int catId);

    void updateLikeCount(int showId, boolean isLike);
}

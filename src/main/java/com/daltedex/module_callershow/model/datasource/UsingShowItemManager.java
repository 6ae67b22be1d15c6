/*
 * Keeps an in-memory map of the caller shows in use, keyed by show id and loaded from
 * DataBaseHelper when first needed. Writers store to the database and then set the map to null, so
 * the next read reloads it. updateModel and checkLikeState push server data and like changes into
 * both the map and the stored rows.
 */
package com.daltedex.module_callershow.model.datasource;

import com.daltedex.module_callershow.net.models.ShowListModel;
import com.daltedex.module_callershow.showdetail.contactselect.model.ContactModel;
import com.daltedex.module_callershow.showdetail.datasource.DataBaseHelper;
import com.daltedex.module_callershow.showdetail.datasource.tables.CallerShowMetaInfo;
import com.daltedex.module_callershow.util.BeanUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class UsingShowItemManager {

    private static UsingShowItemManager sInstance = null;

    // cache
    private HashMap<Integer, CallerShowMetaInfo> mUsingCallerShowsMap;

    private static final String TAG = "UsingShowItemManager";

    private UsingShowItemManager() {

    }

    public static synchronized UsingShowItemManager getInstance() {

        if (sInstance == null) {
            synchronized (UsingShowItemManager.class) {
                sInstance = new UsingShowItemManager();
            }
        }

        return sInstance;
    }

    /**
     * Forces an immediate reload from the database.
     */
    public void reBuildCache() {
        mUsingCallerShowsMap = null;
        initCache();
    }

    /**
     * Returns the key view of the map loaded at this call. After a reset, a fresh call is needed
     * to see the new ids.
     */
    public Set<Integer> getAllUsingCallerShowIds() {
        initCache();
        return mUsingCallerShowsMap.keySet();
    }

    /**
     * Each call builds new Data objects, so changing them does not touch the cache.
     */
    public List<ShowListModel.Data> getAllUsingCallerShow() {
        initCache();
        List<ShowListModel.Data> result = new ArrayList<>();
        for (CallerShowMetaInfo item : mUsingCallerShowsMap.values()) {
            result.add(BeanUtil.convertShowMetaInfo(item));
        }
        return result;
    }

    private void initCache() {
        if (mUsingCallerShowsMap == null) {
            mUsingCallerShowsMap = new HashMap<>();
            List<CallerShowMetaInfo> items = DataBaseHelper.getInstance().getAllUsingCallerShow();
            for (CallerShowMetaInfo item : items) {
                mUsingCallerShowsMap.put(item.showId, item);
            }
        }
    }

    /**
     * Contacts whose entries are deleted here fall back to the default show, which is already this
     * show. Otherwise the show is saved for those contacts.
     */
    public void setCurrentUsingShowModel(ShowListModel.Data currentModel,
                                         List<ContactModel> contactList) {
        // if the show is already the default one, drop the contact-specific entries instead
        CallerShowMetaInfo currentDefaultItem = DataBaseHelper.getInstance().getCallerShowDefault();
        if (currentDefaultItem != null && currentDefaultItem.showId == currentModel.showId) {
            DataBaseHelper.getInstance().deleteContactCallerShow(contactList);
        } else {
            DataBaseHelper.getInstance().saveContactCallerShow(currentModel, contactList);
        }

        // rebuild cached data
        mUsingCallerShowsMap = null;
    }

    /**
     * The show is saved with the flag set to true, and then the map is reset.
     */
    public void setCurrentUsingShowModel(ShowListModel.Data currentModel) {
        // save the new using show id
        DataBaseHelper.getInstance().saveCallerShow(currentModel, true);

        // rebuild cached data
        mUsingCallerShowsMap = null;
    }

    /**
     * Expects the map to be loaded; both callers shown here load it first. The server fields are
     * copied into the cached entry, and the stored row is rewritten only when the database already
     * has one for this show id.
     */
    public void updateModel(ShowListModel.Data model) {
        CallerShowMetaInfo cached = mUsingCallerShowsMap.get(model.showId);
        if (cached != null) {
            cached.title = model.title;
            cached.likeCount = model.likeCount;
            cached.isLike = model.isLike;
            cached.catId = model.catId;
            cached.imgUrl = model.imgUrl;
            cached.audioUrl = model.audioUrl;
            cached.shareCount = model.shareCount;
            cached.url = model.url;
            cached.source = model.source;
        }

        CallerShowMetaInfo exist = DataBaseHelper.getInstance().getCallerShowShowId(model.showId);
        if (exist != null) {
            BeanUtil.convert(model).update();
        }
    }

    /**
     * Returns one fixed label when the in-use entry has isDefault 1 and another for 0. It returns
     * the empty string when the show is not in use or has any other value.
     */
    public String getUsingType(int showId) {
        initCache();
        for (CallerShowMetaInfo callerShowMetaInfo : mUsingCallerShowsMap.values()) {
            if (callerShowMetaInfo.showId == showId) {
                if (callerShowMetaInfo.isDefault == 1) {
                    return "默认";
                } else if (callerShowMetaInfo.isDefault == 0) {
                    return "专属";
                }
            }
        }
        return "";
    }

    /**
     * Because getAllUsingCallerShow returns fresh copies, the change reaches the map and the
     * database only through updateModel, and a show not in use is left alone. For example, a liked
     * show with count 3 is stored with 4.
     */
    public void checkLikeState(int showId, boolean isLike) {
        List<ShowListModel.Data> currentUsingShows = getAllUsingCallerShow();
        for (ShowListModel.Data data : currentUsingShows) {
            if (data.showId == showId) {
                data.isLike = isLike ? 1 : 0;
                data.likeCount += isLike ? 1 : -1;
                UsingShowItemManager.getInstance().updateModel(data);
                break;
            }
        }
    }
}

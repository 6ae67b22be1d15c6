/*
 * Serves pages of caller-show lists from an in-memory map keyed by category and page, or else from
 * the show-list web service. loadShowListData chooses between cache and network. getNetHandler
 * fetches a page, merges in the shows currently in use, and records the category, page and cache
 * entry. loadMoreShowListData then asks for the page after the last one recorded. The current
 * category, page and cache are shared by all these calls and are reset on a category change or a
 * page-1 request. Like changes and audio-then-video downloads also go through this class.
 */
package com.daltedex.module_callershow.model.datasource;

import android.content.ContentValues;
import android.os.Bundle;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.ExternalStorage;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.baseutil.ProcessManager;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.module_callershow.CallerEntry;
import com.daltedex.module_callershow.incomingcall.CallerShowUtil;
import com.daltedex.module_callershow.model.NetworkErrorException;
import com.daltedex.module_callershow.model.ShowItem;
import com.daltedex.module_callershow.net.BaseResponse;
import com.daltedex.module_callershow.net.CallerService;
import com.daltedex.module_callershow.net.models.ShowListModel;
import com.daltedex.module_callershow.showdetail.contactselect.model.ContactModel;
import com.daltedex.module_callershow.showdetail.datasource.CallershowDataProvider;
import com.daltedex.module_callershow.showdetail.datasource.CallershowDataProviderInMain;
import com.daltedex.module_callershow.util.BeanUtil;
import com.daltedex.module_callershow.util.CollectionUtils;
import com.daltedex.module_callershow.util.FileUtils;
import com.daltedex.module_callershow.util.ResponseUtil;
import com.daltedex.module_callershow.util.RxBus.CsBus;
import com.daltedex.module_callershow.util.RxBus.events.EventCurrentUsingChanged;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * A single shared instance comes from getInstance. The instanceof checks below treat the
 * ShouCangSourceManager subclass as the marked list when writing to the content providers.
 */
@SuppressWarnings("Convert2Diamond")
public class ShowListSourceManager implements SourceManagerContract {

    private static final String TAG = "ShowListSourceManager";

    private static ShowListSourceManager sInstance;
    /**
     * Category of the last page fetched from the network or set by setCatId. It is -1 before
     * either, so the first load of any real category clears the cache.
     */
    private int mCurrentCatId = -1;
    /**
     * The page number last reported by the server. loadMoreShowListData requests the page after
     * it, so it must hold the last loaded page.
     */
    private int mCurentPage = -1;
    /**
     * Positional names for getQueryMap arguments: the first argument becomes the page, the second
     * the category id, the third the last user id and the fourth the my-show type.
     */
    private static final String[] sQueryMapKeys = {PAGE_KEY, CAT_ID_KEY, LAST_USER_ID_KEY, MY_SHOW_TYPE_KEY};

    /**
     * Category id of the marked list, the same value as SourceManagerFactory.CAT_ID_SHOUCANG.
     * Pages of this category get the shows in use merged in.
     */
    public static final int MARKED_TYPE_ID = -2;

    /**
     * Pages already loaded, keyed by CallerShowUtil.generateKey(catId, page). It holds pages of
     * one category at a time, because loadShowListData and setCatId clear it on a category change.
     */
    private HashMap<String, ShowListModel> mCache;

    ShowListSourceManager() {
        mCache = new HashMap<>();
    }

    /**
     * Lazily creates the one instance. The method is synchronized, so concurrent first calls still
     * build only one.
     */
    public static synchronized ShowListSourceManager getInstance() {
        if (sInstance == null) {
            synchronized (ShowListSourceManager.class) {
                sInstance = new ShowListSourceManager();
            }
        }
        return sInstance;
    }

    @Override
    public Observable<List<ShowListModel>> loadFromCache() {
        return Observable.just(mCache).map(new Func1<HashMap<String, ShowListModel>, List<ShowListModel>>() {
            @Override
            public List<ShowListModel> call(HashMap<String, ShowListModel> cache) {
                ArrayList<ShowListModel> arrayList = new ArrayList<ShowListModel>();
                for (String key : cache.keySet()) {
                    arrayList.add(cache.get(key));
                }
                return arrayList;
            }
        });
    }

    /**
     * Builds the request parameters: _token always, then each argument under the key at the same
     * position in sQueryMapKeys. For (2, 7, "u") the map gets _token, page=2, cat_id=7 and
     * last_user_id="u". A null array, or more than four arguments, yields a map holding only the
     * token.
     */
    private Map<String, Object> getQueryMap(Object... pageAndCatId) {
        Map<String, Object> map = new java.util.HashMap<>();
        map.put("_token", CallerEntry.getToken());
        if (pageAndCatId == null || pageAndCatId.length > sQueryMapKeys.length) {
            return map;
        }
        for (int i = 0; i < pageAndCatId.length; i++) {
            map.put(sQueryMapKeys[i], pageAndCatId[i]);
        }
        return map;
    }

    /**
     * Fetches one page; the map must hold page and cat_id as Integers for the unboxing casts, and
     * version=3 is added. RESULT_OK yields the model, while any other code fails with a
     * NetworkErrorException carrying that code. Each delivered page then becomes the current
     * category and page, is stored under key and, in the main process, is copied to the content
     * provider.
     */
    private Observable<ShowListModel> getNetHandler(final String key, final Map<String, Object> map) {
        final int catId = (int) map.get(SourceManagerContract.CAT_ID_KEY);
        final int page = (int) map.get(SourceManagerContract.PAGE_KEY);
        map.put("version", "3");
        return NetHandler.createService(CallerService.class).getShowList(map).flatMap(new Func1<BaseResponse<ShowListModel>, Observable<ShowListModel>>() {
            @Override
            public Observable<ShowListModel> call(BaseResponse<ShowListModel> response) {
                if (response.resultCode == ResponseUtil.RESULT_OK) {
                    ShowListModel showListModel = response.result;
                    // The server's user id is kept so that later calls to loadShowListData send it
                    // as last_user_id.
                    PrefUtil.setKey("PREF_LAST_USER_ID", showListModel.userId);

                    // Merging with the shows in use happens only while the open_wall_paper
                    // preference is on; otherwise the server list is passed through unchanged.
                    if (PrefUtil.getKeyBoolean("open_wall_paper", false)) {
                        Set<Integer> allUsingCallerShowIds = UsingShowItemManager.getInstance().getAllUsingCallerShowIds();
                        for(int item: allUsingCallerShowIds){
                            TLog.i(TAG, "using item Id : " + item);
                        }

                        if (!CollectionUtils.isEmpty(allUsingCallerShowIds)) {
                            Iterator<ShowListModel.Data> iterator = showListModel.list.iterator();
                            while (iterator.hasNext()){
                                ShowListModel.Data temp = iterator.next();
                                // A listed show that is also in use refreshes the stored copy of
                                // that show with the server's data. In the marked list it is also
                                // dropped here, so page 1 can add it back at the top without a
                                // duplicate.
                                if(allUsingCallerShowIds.contains(temp.showId)){
                                    TLog.i(TAG, "find one:" + temp.showId + "to remove");
                                    UsingShowItemManager.getInstance().updateModel(temp);
                                    if (catId == MARKED_TYPE_ID) {
                                        iterator.remove();
                                    }
                                }
                            }
                        }

                        // Page 1 of the marked list starts with every show in use, followed by the
                        // rest of the server list.
                        if (catId == MARKED_TYPE_ID && page == 1) {
                            List<ShowListModel.Data> items = UsingShowItemManager.getInstance().getAllUsingCallerShow();
                            if (items != null) {
                                showListModel.list.addAll(0, items);
                            } else {
                                TLog.e(TAG, "current using item is null");
                            }
                        }
                    }
                    return Observable.just(showListModel);
                } else {
                    TLog.i(TAG, "result code is not 2000");
                    return Observable.error(new NetworkErrorException(response.resultCode, ""));
                }
            }
        }).doOnNext(new Action1<ShowListModel>() {
            @Override
            public void call(ShowListModel result) {
                // Runs before subscribers see the page, so the next loadMoreShowListData already
                // builds on this page number.
                mCurrentCatId = catId;
                mCurentPage = result.page;
                mCache.put(key, result);
                transferDataToToolsProcess(result, catId);
            }
        });
    }

    /**
     * Converts the page into rows for CallershowDataProvider, tagged with the category and with
     * the marked-list id for the ShouCangSourceManager subclass or CAT_ID_SELF otherwise, then
     * bulk-inserts them. Outside the main process it writes nothing.
     */
    private void transferDataToToolsProcess(ShowListModel listModel, int catId) {
        // call this method only if in main process
        if (!ProcessManager.getInst().isMainProcess()) {
            return;
        }

        ContentValues[] contentValues;
        if (this instanceof ShouCangSourceManager) {
            contentValues = listModel.generateContentValues(catId, MARKED_TYPE_ID);
        } else {
            contentValues = listModel.generateContentValues(catId, SourceManagerFactory.CAT_ID_SELF);
        }
        BaseUtil.getAppContext().getContentResolver().bulkInsert(CallershowDataProvider.getUri(), contentValues);
    }

    @Override
    public Observable<ShowListModel> loadShowListData(int page, int catId) {
        final String key = CallerShowUtil.generateKey(catId, page);
        if (catId != mCurrentCatId || page == 1) {
            mCache.clear();
        }
        if (mCache.containsKey(key)) {
            return Observable.just(mCache.get(key));
        } else {
            String user_id = PrefUtil.getKeyString("PREF_LAST_USER_ID", "");
            return getNetHandler(key, getQueryMap(page, catId, user_id));
        }
    }

    @Override
    public Observable<ShowListModel> loadMoreShowListData() {
        // The page counter advances only when the page is delivered (from the net or the cache),
        // so a retry asks for the same page again.
        return loadShowListData(mCurentPage + 1, mCurrentCatId).doOnNext(new Action1<ShowListModel>() {
            @Override
            public void call(ShowListModel showListModel) {
                mCurentPage = showListModel.page;
            }
        });
    }

    @Override
    public Observable<Boolean> changeLikeState(final int showId, final boolean isLike) {
        Map<String, Integer> map = new HashMap<>();
        map.put("show_id", showId);
        map.put("like", isLike ? 1 : 0);
        return NetHandler.createService(CallerService.class).changeLikeState(CallerEntry.getToken(), map).doOnNext(new Action1<BaseResponse>() {
            @Override
            public void call(BaseResponse response) {
                updateLikeCount(showId, isLike);
                transferDataToMainProcess(showId, isLike);
            }
        }).flatMap(new Func1<BaseResponse, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(BaseResponse response) {
                if (response.resultCode == ResponseUtil.RESULT_OK) {
                    return Observable.just(isLike);
                } else {
                    return Observable.error(new NetworkErrorException(response.resultCode, response.errMsg));
                }
            }
        });
    }

    /**
     * Inserts one row into CallershowDataProviderInMain with cat_id 0, the source type (marked
     * list for the ShouCangSourceManager subclass, CAT_ID_SELF otherwise), the show id and the
     * like flag, so the main process can apply the same change. In the main process itself it
     * writes nothing.
     */
    private void transferDataToMainProcess(int showId, boolean isLike) {
        // call this method only if not in main process
        if (ProcessManager.getInst().isMainProcess()) {
            return;
        }

        int catId;
        if (this instanceof ShouCangSourceManager) {
            catId = MARKED_TYPE_ID;
        } else {
            catId = SourceManagerFactory.CAT_ID_SELF;
        }


        ContentValues contentValues = new ContentValues();
        contentValues.put("cat_id", 0);
        contentValues.put("local_source_manager_type", catId);
        contentValues.put("show_id", showId);
        contentValues.put("like", isLike);
        BaseUtil.getAppContext().getContentResolver().insert(CallershowDataProviderInMain.getUri(), contentValues);
    }

    @Override
    public void setCurrentUsingShowModel(ShowItem showItem, List<ContactModel> contactList) {
        if (mCache != null && mCurrentCatId == MARKED_TYPE_ID) {
            mCache.clear();
        }
        CsBus.getIns().post(new EventCurrentUsingChanged(showItem.getShowId()));
        if (CollectionUtils.isEmpty(contactList)) {
            UsingShowItemManager.getInstance().setCurrentUsingShowModel(BeanUtil.convertShowItem(showItem));
        } else {
            UsingShowItemManager.getInstance().setCurrentUsingShowModel(BeanUtil.convertShowItem(showItem), contactList);
        }
    }

    @Override
    public ShowListModel.Data getItemFromCache(final int showId) {
        final ShowListModel.Data result[] = new ShowListModel.Data[1];
        result[0] = null;
        loadFromCache().toBlocking().subscribe(new Action1<List<ShowListModel>>() {
            @Override
            public void call(List<ShowListModel> showListModels) {
                for(int index = 0; index < showListModels.size(); index++){
                    for(ShowListModel.Data item : showListModels.get(index).list){
                        if(item.showId == showId){
                            result[0] = item;
                            break;
                        }
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                TLog.e(TAG, "load item from cache error :" + throwable.getMessage());
            }
        });
        return result[0];
    }

    @Override
    public Observable<Float> downloadShowItemSource(final ShowItem showItem) {
        // Downloads the audio and then the video into caller_show/<showId> under external storage,
        // and reports both on one progress scale: audio maps to 0–30 and video to 30–100. With
        // progress in percent, video at 50 reports 50*0.7+30 = 65, and the stream ends with 100.
        // Each emission first checks the subscriber, so nothing is emitted after unsubscribing.
        return Observable.unsafeCreate(new Observable.OnSubscribe<Float>() {
            @Override
            public void call(final Subscriber<? super Float> subscriber) {
                final String downloadUrl = showItem.getVideoUrl();
                final String audioUrl = showItem.getAudioUrl();
                final String rootDir = ExternalStorage.getDirectory("caller_show").getAbsolutePath() + File.separator + showItem.getShowId();
                final String videoFileSaveName = showItem.getTitle() + ".mp4";
                FileUtils.downloadFileSync(audioUrl, rootDir,
                        showItem.getTitle() + ".aac", new FileUtils.OnDownloadListener() {
                            @Override
                            public void onDownloadSuccess() {
                                FileUtils.downloadFileSync(downloadUrl, rootDir,
                                        videoFileSaveName, new FileUtils.OnDownloadListener() {
                                            @Override
                                            public void onDownloadSuccess() {
                                                // A .nomedia file makes media scanners skip this
                                                // folder. Failing to create it is only printed, and
                                                // the download still completes.
                                                File noMedia = new File(rootDir, ".nomedia");
                                                try {
                                                    if (!noMedia.exists()) {
                                                        noMedia.createNewFile();
                                                    }
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }

                                                if (subscriber != null && !subscriber.isUnsubscribed()) {
                                                    subscriber.onNext(100f);
                                                    subscriber.onCompleted();
                                                }
                                            }

                                            @Override
                                            public void onDownloading(float progress) {
                                                if (subscriber != null && !subscriber.isUnsubscribed()) {
                                                    subscriber.onNext(progress * 0.7f + 30f);
                                                }
                                            }

                                            @Override
                                            public void onDownloadFailed() {
                                                if (subscriber != null && !subscriber.isUnsubscribed()) {
                                                    subscriber.onError(new NetworkErrorException(5002, "视频下载出错"));
                                                }
                                            }
                                        }, 1, 3);
                            }

                            @Override
                            public void onDownloading(float progress) {
                                if (subscriber != null && !subscriber.isUnsubscribed()) {
                                    subscriber.onNext(progress * 0.3f);
                                }
                            }

                            @Override
                            public void onDownloadFailed() {
                                if (subscriber != null && !subscriber.isUnsubscribed()) {
                                    subscriber.onError(new NetworkErrorException(5001, "音频下载出错"));
                                }
                            }
                        }, 1, 3);
            }
        });
    }

    @Override
    public void saveCache(Bundle outState) {
        TLog.e(TAG, "saveCache " + mCache.size());
        outState.putSerializable(KEY_SAVE_INSTANCE_STATE, mCache);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void recoveryCache(Bundle savedInstanceState) {
        HashMap<String, ShowListModel> cache = (HashMap<String, ShowListModel>) savedInstanceState.getSerializable(KEY_SAVE_INSTANCE_STATE);
        TLog.e(TAG, "recoveryCache " + (cache == null ? "null" : cache.size()));
        if ((mCache == null || mCache.size() == 0) && cache != null && cache.size() > 0) {
            mCache = new HashMap<>();
            mCache.clear();
            mCache.putAll(cache);
        }
    }

    @Override
    public void deleteCacheItems(List<Integer> deletedItemIdList) {
        if(mCache != null && mCache.size() > 0) {
            for(ShowListModel model : mCache.values()) {
                if(model != null && model.list != null && model.list.size() > 0) {
                    Iterator<ShowListModel.Data> iterator = model.list.iterator();
                    while(iterator.hasNext()) {
                        ShowListModel.Data innerData = iterator.next();
                        if (deletedItemIdList.contains(innerData.showId)) {
                            iterator.remove();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void putCache(String key, ShowListModel model) {
        mCache.put(key, model);
    }

    @Override
    public void clearAll() {

    }

    @Override
    public void setCatId(int catId) {
        if (mCurrentCatId == catId) {
            return;
        }
        mCurrentCatId = catId;
        mCache.clear();
    }

    @Override
    public void updateLikeCount(final int showId, final boolean isLike) {
        UsingShowItemManager.getInstance().checkLikeState(showId, isLike);
        loadFromCache().toBlocking().subscribe(new Action1<List<ShowListModel>>() {
            @Override
            public void call(List<ShowListModel> showListModels) {
                for (ShowListModel model : showListModels) {
                    for (ShowListModel.Data data : model.list) {
                        if (data.showId == showId) {
                            data.isLike = isLike ? 1 : 0;
                            data.likeCount += isLike ? 1 : -1;
                        }
                    }
                }
            }
        });
    }
}

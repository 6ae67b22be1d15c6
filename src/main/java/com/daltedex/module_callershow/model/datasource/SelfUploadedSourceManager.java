/*
 * Serves paged lists of the user's own uploaded caller shows: a page is built from the network
 * through CallerService, then kept in an in-memory map keyed by category and page. A successful
 * fetch has several side effects: it remembers the response's user id for the next request,
 * refreshes any show items that are in use, records each show id in the local database, and, in
 * the main process, bulk-inserts the rows into a content provider. Like changes go to the server
 * and are applied to the cached pages. The cache can be saved to and restored from a Bundle. The
 * class also downloads a show's audio and then its video, reporting combined progress.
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
import com.daltedex.module_callershow.showdetail.datasource.DataBaseHelper;
import com.daltedex.module_callershow.util.BeanUtil;
import com.daltedex.module_callershow.util.CollectionUtils;
import com.daltedex.module_callershow.util.FileUtils;
import com.daltedex.module_callershow.util.ResponseUtil;
import com.daltedex.module_callershow.util.RxBus.CsBus;
import com.daltedex.module_callershow.util.RxBus.events.EventCurrentUsingChanged;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class SelfUploadedSourceManager implements SourceManagerContract {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile SelfUploadedSourceManager sInstance = null;

    public static SelfUploadedSourceManager getInstance() {
        if (sInstance == null) {
            synchronized (SelfUploadedSourceManager.class) {
                if (sInstance == null) {
                    sInstance = new SelfUploadedSourceManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Positional names for getQueryMap: the first argument becomes page, the second cat_id, and so
     * on.
     */
    private static final String[] sQueryMapKeys = {"page", "cat_id", "last_user_id", "user_video_type"};

    private static final String TAG = "UploadShowSourceManager";
    /**
     * Cached pages keyed by CallerShowUtil.generateKey(catId, page); filled by network loads and
     * putCache, and emptied when page 1 is requested.
     */
    private HashMap<String, ShowListModel> mCache = new HashMap<>();

    private SelfUploadedSourceManager() {
    }

    @Override
    public Observable<List<ShowListModel>> loadFromCache() {
        // Emits one list of every cached page; the order follows HashMap iteration, not page
        // number.
        return Observable.just(mCache).map(new Func1<HashMap<String, ShowListModel>, List<ShowListModel>>() {
            @Override
            public List<ShowListModel> call(HashMap<String, ShowListModel> stringShowListResponseModelHashMap) {
                List<ShowListModel> result = new ArrayList<>();
                for (String key : stringShowListResponseModelHashMap.keySet()) {
                    result.add(stringShowListResponseModelHashMap.get(key));
                }
                return result;
            }
        });
    }

    /**
     * Always adds the session token, then pairs each argument with sQueryMapKeys by index. For
     * example, loadShowListData(2, 7) gives {_token, page=2, cat_id=7, last_user_id=<saved id>,
     * user_video_type=SELF_TYPE_UPLOADED}.
     */
    private Map<String, Object> getQueryMap(Object... params) {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("_token", CallerEntry.getToken());
        // With more arguments than keys, none are added and the map holds only the token.
        if (params != null && params.length <= SelfUploadedSourceManager.sQueryMapKeys.length) {
            for (int i = 0; i < params.length; i++) {
                queryMap.put(SelfUploadedSourceManager.sQueryMapKeys[i], params[i]);
            }
        }
        return queryMap;
    }

    /**
     * Fetches one page; a non-OK result code becomes a NetworkErrorException with an empty
     * message, which skips the doOnNext below, so failed pages are neither cached nor sent to the
     * provider.
     */
    private Observable<ShowListModel> getNetHandler(final String key, Map<String, Object> queryMap) {
        return NetHandler.createService(CallerService.class).getShowList(queryMap).flatMap(new Func1<BaseResponse<ShowListModel>, Observable<ShowListModel>>() {
            @Override
            public Observable<ShowListModel> call(BaseResponse<ShowListModel> response) {
                if (response.resultCode == ResponseUtil.RESULT_OK) {
                    ShowListModel model = response.result;
                    // Stored here and read back by loadShowListData, so each request sends the
                    // user id returned by the previous successful one.
                    PrefUtil.setKey("PREF_LAST_USER_ID", model.userId);
                    // Show ids that are currently in use; matching items in the new page are
                    // pushed into UsingShowItemManager so it holds the fresh data.
                    Set<Integer> usingCallerShowIds = UsingShowItemManager.getInstance().getAllUsingCallerShowIds();
                    for (ShowListModel.Data data : model.list) {
                        if (usingCallerShowIds.contains(data.showId)) {
                            TLog.i(TAG, "find one:" + data.showId + "to remove");
                            UsingShowItemManager.getInstance().updateModel(data);
                        }
                        //log for self uploaded
                        DataBaseHelper.getInstance().insertAsSelfUploadCallerShow(String.valueOf(data.showId));
                    }
                    return Observable.just(model);
                } else {
                    TLog.i(TAG, "result code is not 2000");
                    return Observable.error(new NetworkErrorException(response.resultCode, ""));
                }
            }
        }).doOnNext(new Action1<ShowListModel>() {
            @Override
            public void call(ShowListModel model) {
                // Runs only for successful models, so the key maps to a page the server accepted.
                mCache.put(key, model);
                transferDataToToolsProcess(key, model);
            }
        });
    }

    /**
     * Works only in the main process; it writes the page as rows tagged with CAT_ID_SELF and
     * SELF_TYPE_UPLOADED so the provider can serve them to the other process.
     */
    private void transferDataToToolsProcess(String key, ShowListModel model) {
        if (!ProcessManager.getInst().isMainProcess()) {
            return;
        }
        int typeId = SourceManagerFactory.SELF_TYPE_UPLOADED;
        ContentValues[] values = model.generateContentValues(SourceManagerFactory.CAT_ID_SELF, typeId);
        BaseUtil.getAppContext().getContentResolver().bulkInsert(CallershowDataProvider.getUri(), values);
    }


    @Override
    public Observable<ShowListModel> loadShowListData(int page, int catId) {
        String key = CallerShowUtil.generateKey(catId, page);
        // Requesting page 1 drops every cached page, so a refresh always goes to the network and
        // later pages are refetched too.
        if (page == 1) {
            mCache.clear();
        }
        if (mCache.containsKey(key)) {
            return Observable.just(mCache.get(key));
        } else {
            // Empty until the first successful response has stored a user id.
            String lastUserId = PrefUtil.getKeyString("PREF_LAST_USER_ID", "");
            Map<String, Object> map = getQueryMap(page, catId, lastUserId, SourceManagerFactory.SELF_TYPE_UPLOADED);
            return getNetHandler(key, map);
        }
    }

    @Override
    public Observable<ShowListModel> loadMoreShowListData() {
        return null;
    }


    @Override
    public Observable<Boolean> changeLikeState(final int showId, final boolean like) {
        Map<String, Integer> map = new HashMap<>();
        map.put("show_id", showId);
        map.put("like", like ? 1 : 0);
        // doOnNext runs for every response before the result code is checked in flatMap, so the
        // cached like state and the main-process copy are updated for any reply that arrives. The
        // returned Observable then emits the requested like value or fails with the server's code
        // and message.
        return NetHandler.createService(CallerService.class).changeLikeState(CallerEntry.getToken(), map).doOnNext(new Action1<BaseResponse>() {
            @Override
            public void call(BaseResponse baseResponse) {
                SelfUploadedSourceManager.this.updateLikeCount(showId, like);
                transferDataToMainProcess(showId, like);
            }
        }).flatMap(new Func1<BaseResponse, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(BaseResponse baseResponse) {
                if (baseResponse.resultCode == ResponseUtil.RESULT_OK) {
                    return Observable.just(like);
                } else {
                    return Observable.error(new NetworkErrorException(baseResponse.resultCode, baseResponse.errMsg));
                }
            }
        });
    }

    /**
     * Mirror of transferDataToToolsProcess: only a non-main process sends the like change, as a
     * single row inserted into the provider that lives in the main process.
     */
    private void transferDataToMainProcess(int showId, boolean like) {
        if (ProcessManager.getInst().isMainProcess()) {
            return;
        }
        ContentValues value = new ContentValues();
        value.put("cat_id", SourceManagerFactory.CAT_ID_SELF);
        value.put("local_source_manager_type", SourceManagerFactory.SELF_TYPE_UPLOADED);
        value.put("show_id", showId);
        value.put("like", like);
        BaseUtil.getAppContext().getContentResolver().insert(CallershowDataProviderInMain.getUri(), value);
    }

    @Override
    public void setCurrentUsingShowModel(ShowItem item, List<ContactModel> modelList) {
        // The change event is posted before the item is stored in UsingShowItemManager.
        CsBus.getIns().post(new EventCurrentUsingChanged(item.getShowId()));
        // A null or empty contact list selects the overload without contacts; otherwise the item
        // is stored together with those contacts.
        if (CollectionUtils.isEmpty(modelList)) {
            UsingShowItemManager.getInstance().setCurrentUsingShowModel(BeanUtil.convertShowItem(item));
        } else {
            UsingShowItemManager.getInstance().setCurrentUsingShowModel(BeanUtil.convertShowItem(item), modelList);
        }
    }

    @Override
    public Observable<Float> downloadShowItemSource(final ShowItem showItem) {
        // Progress runs from 0 to 100 (FileUtils reports 0 to 100): audio fills 0 to 30, video 30
        // to 100. For example, video at 50 gives 30 + 50 * 0.7 = 65.
        return Observable.unsafeCreate(new Observable.OnSubscribe<Float>() {
            @Override
            public void call(final Subscriber<? super Float> subscriber) {
                String videoUrl = showItem.getVideoUrl();
                String audioUrl = showItem.getAudioUrl();
                // Files land in the caller_show external directory, in a subfolder named after the
                // show id, as <title>.aac and <title>.mp4.
                String downloadPath = ExternalStorage.getDirectory("caller_show").getAbsolutePath() + File.separator + showItem.getShowId();
                final String videoName = showItem.getTitle() + ".mp4";
                // Audio is downloaded first; the video download starts only inside the audio
                // success callback, so a failed audio download ends the stream with error 5001 and
                // no video is fetched.
                FileUtils.downloadFileSync(audioUrl, downloadPath, showItem.getTitle() + ".aac",
                        new FileUtils.OnDownloadListener() {
                            @Override
                            public void onDownloadSuccess() {
                                FileUtils.downloadFileSync(videoUrl, downloadPath, videoName,
                                        new FileUtils.OnDownloadListener() {
                                            @Override
                                            public void onDownloadSuccess() {
                                                // The .nomedia marker is created after both files
                                                // exist; an IOException is only printed, and the
                                                // stream still reports 100 and completes.
                                                File file = new File(downloadPath, ".nomedia");
                                                try {
                                                    if (!file.exists()) {
                                                        file.createNewFile();
                                                    }
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                // Every callback checks the subscriber first, so
                                                // nothing is emitted after the caller unsubscribes,
                                                // although the downloads themselves are not
                                                // cancelled here.
                                                if (subscriber != null && !subscriber.isUnsubscribed()) {
                                                    subscriber.onNext(100f);
                                                    subscriber.onCompleted();
                                                }
                                            }

                                            @Override
                                            public void onDownloading(float v) {
                                                if (subscriber != null && !subscriber.isUnsubscribed()) {
                                                    subscriber.onNext(30f + v * 0.7f);
                                                }
                                            }

                                            @Override
                                            public void onDownloadFailed() {
                                                if (subscriber != null && !subscriber.isUnsubscribed()) {
                                                    subscriber.onError(new NetworkErrorException(5002, "视频下载出错"));
                                                }
                                            }
                                        }, true);
                            }

                            @Override
                            public void onDownloading(float v) {
                                if (subscriber != null && !subscriber.isUnsubscribed()) {
                                    // Audio progress 50 gives 50 * 0.3 = 15.
                                    subscriber.onNext(v * 0.3f);
                                }
                            }

                            @Override
                            public void onDownloadFailed() {
                                if (subscriber != null && !subscriber.isUnsubscribed()) {
                                    // Error codes separate the two stages: 5001 for audio, 5002
                                    // for video.
                                    subscriber.onError(new NetworkErrorException(5001, "音频下载出错"));
                                }
                            }
                        }, true);
            }
        });
    }

    @Override
    public void setCatId(int catId) {

    }

    @Override
    public ShowListModel.Data getItemFromCache(int i) {
        return null;
    }

    @Override
    public void saveCache(Bundle bundle) {
        TLog.e(TAG, "saveCache " + mCache.size());
        // The whole cache map goes into the Bundle under "SaveInstanceState"; recoveryCache reads
        // the same key.
        bundle.putSerializable("SaveInstanceState", mCache);
    }

    @Override
    public void deleteCacheItems(List<Integer> ids) {
        if (mCache != null && mCache.size() > 0) {
            Collection<ShowListModel> values = mCache.values();
            for (ShowListModel model : values) {
                if (model == null || model.list == null || model.list.size() <= 0) {
                    continue;
                }
                // Removal goes through the iterator so that entries can be dropped from each
                // cached page while it is being walked. Pages that are null or have no items are
                // skipped.
                Iterator<ShowListModel.Data> iterator = model.list.iterator();
                while (iterator.hasNext()) {
                    ShowListModel.Data next = iterator.next();
                    if (ids.contains(next.showId)) {
                        iterator.remove();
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
    public void updateLikeCount(final int showId, final boolean like) {
        //update self - using like state
        UsingShowItemManager.getInstance().checkLikeState(showId, like);
        // Blocking on loadFromCache runs synchronously because the source is Observable.just, so
        // the cached items are changed before this method returns.
        loadFromCache().toBlocking().subscribe(new Action1<List<ShowListModel>>() {
            @Override
            public void call(List<ShowListModel> showListModels) {
                for (ShowListModel model : showListModels) {
                    List<ShowListModel.Data> list = model.list;
                    for (ShowListModel.Data data : list) {
                        if (data.showId == showId) {
                            data.isLike = like ? 1 : 0;
                            // Each call moves the count by one: likeCount 10 with like=true
                            // becomes 11, and with like=false becomes 9.
                            data.likeCount += like ? 1 : -1;
                        }
                    }
                }
            }
        });

    }

    @Override
    public void recoveryCache(Bundle bundle) {
        HashMap<String, ShowListModel> dataMap = (HashMap<String, ShowListModel>) bundle.getSerializable("SaveInstanceState");
        TLog.e(TAG, "recoveryCache " + (dataMap == null ? "null" : dataMap.size()));
        // Saved data is restored only when the live cache is empty and the saved map has entries,
        // so pages loaded since the save are kept.
        if ((mCache == null || mCache.size() == 0) && dataMap != null && dataMap.size() > 0) {
            mCache = new HashMap<>();
            mCache.clear();
            mCache.putAll(dataMap);
        }
    }

    @Override
    public void clearAll() {
        // Empties the cache without replacing the map, so the next loadShowListData call for any
        // page goes to the network.
        if (mCache != null && mCache.size() > 0) {
            mCache.clear();
        }
    }
}

/*
 * Serves a paged, category-filtered list of shows from the network and keeps each fetched page in
 * an in-memory map keyed by category and page. loadShowListData builds the query and returns a
 * cached page when present, otherwise it requests the page; a successful reply stores the last
 * user id, strips the listed shows from the local self-upload records, refreshes matching in-use
 * items, and caches the page while recording it as the current category and page.
 * loadMoreShowListData reads that current state to ask for the following page. Like changes patch
 * the cached items, downloads fetch a show's audio then video, and the map can be saved to and
 * restored from a Bundle.
 */
package com.daltedex.module_callershow.model.datasource;

import android.os.Bundle;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.ExternalStorage;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.module_callershow.CallerEntry;
import com.daltedex.module_callershow.model.NetworkErrorException;
import com.daltedex.module_callershow.model.ShowItem;
import com.daltedex.module_callershow.net.BaseResponse;
import com.daltedex.module_callershow.net.CallerService;
import com.daltedex.module_callershow.net.models.ShowListModel;
import com.daltedex.module_callershow.showdetail.contactselect.model.ContactModel;
import com.daltedex.module_callershow.showdetail.datasource.DataBaseHelper;
import com.daltedex.module_callershow.util.BeanUtil;
import com.daltedex.module_callershow.util.CollectionUtils;
import com.daltedex.module_callershow.util.FileUtils;
import com.daltedex.module_callershow.util.ResponseUtil;
import com.daltedex.module_callershow.util.RxBus.CsBus;
import com.daltedex.module_callershow.util.RxBus.events.EventCurrentUsingChanged;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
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

public class SelfAuditedSourceManager implements SourceManagerContract {
    /**
     * Double-checked singleton; volatile makes the fully built instance visible to other threads
     * once it is assigned.
     */
    private static volatile SelfAuditedSourceManager sInstance;
    /**
     * Keys have the form "catId|page" from generateKey; entries come from network replies or
     * recoveryCache, and a page-1 request clears every entry.
     */
    private HashMap<String, ShowListModel> mCache = new HashMap();
    /**
     * Set from the last page delivered by the network, and also by loadMoreShowListData for a
     * cached page; loadMoreShowListData builds its request from these.
     */
    private int mCurrentCatId;
    private int mCurrentPage;
    /**
     * Positional names for getQueryMap's arguments, so callers must pass page, category, last user
     * id and video type in exactly this order.
     */
    private static final String[] sQueryMapKeys = new String[]{"page", "cat_id", "last_user_id", "user_video_type"};
    private static final String TAG = "SelfAuditedSourceManager";

    public static SelfAuditedSourceManager getInstance() {
        if(sInstance == null){
            synchronized (SelfAuditedSourceManager.class){
                if(sInstance == null){
                    sInstance = new SelfAuditedSourceManager();
                }
            }
        }
        return sInstance;
    }

    private SelfAuditedSourceManager() {
    }

    @Override
    public ShowListModel.Data getItemFromCache(int position) {
        return null;
    }

    @Override
    public Observable<List<ShowListModel>> loadFromCache() {
        // The list is built when subscribed, and its order is the HashMap's key order, not page
        // order.
        return Observable.just(mCache).map(new Func1<HashMap<String, ShowListModel>, List<ShowListModel>>() {
            @Override
            public List<ShowListModel> call(HashMap<String, ShowListModel> stringShowListModelHashMap) {
                List<ShowListModel> showListModels = new ArrayList<>();
                for(String key : stringShowListModelHashMap.keySet()){
                    showListModels.add(stringShowListModelHashMap.get(key));
                }
                return showListModels;
            }
        });
    }

    /**
     * The token is always present; positional params are added only when there are at most four,
     * so five or more add none and leave only the token.
     */
    private Map<String, Object> getQueryMap(Object... params) {
        Map<String, Object> queryMap = new HashMap();
        queryMap.put("_token", CallerEntry.getToken());
        if(params != null && params.length <= sQueryMapKeys.length){
            for(int i = 0; i < params.length; i++){
                queryMap.put(sQueryMapKeys[i], params[i]);
            }
        }
        return queryMap;

    }

    private Observable<ShowListModel> getNetHandler(final String key, final Map<String, Object> paramsMap){
        // The map must hold an Integer under cat_id, as loadShowListData supplies; the value is
        // kept so the delivered page can be tagged with its category.
        final int thisCatId = (int) paramsMap.get("cat_id");
        return NetHandler.createService(CallerService.class)
                .getShowList(paramsMap)
                .flatMap(new Func1<BaseResponse<ShowListModel>, Observable<ShowListModel>>() {
                    @Override
                    public Observable<ShowListModel> call(BaseResponse<ShowListModel> response) {
                        // Only RESULT_OK passes the model on; any other code becomes a
                        // NetworkErrorException with an empty message, so nothing is cached.
                        if (response.resultCode == ResponseUtil.RESULT_OK) {
                            ShowListModel model = response.result;

                            // Read back by loadShowListData and sent as last_user_id on the next
                            // request.
                            PrefUtil.setKey("PREF_LAST_USER_ID", model.userId);
                            // Each item is removed from the self-upload records; items that are
                            // in use also have their using model updated.
                            Set<Integer> allUsingCallerShowIds = UsingShowItemManager.getInstance().getAllUsingCallerShowIds();
                            for(ShowListModel.Data oneItem : model.list){
                                DataBaseHelper.getInstance().removeAsSelfUploadCallerShow(String.valueOf(oneItem.showId));
                                if(!CollectionUtils.isEmpty(allUsingCallerShowIds) && allUsingCallerShowIds.contains(oneItem.showId)){
                                    TLog.i(TAG, "find one:" + oneItem.showId + "to remove");
                                    UsingShowItemManager.getInstance().updateModel(oneItem);
                                }
                            }
                            return Observable.just(model);
                        } else {
                            TLog.i(TAG, "result code is not 2000");
                            return Observable.error(
                                    new NetworkErrorException(response.resultCode, ""));
                        }
                    }

                }).doOnNext(new Action1<ShowListModel>() {
                    @Override
                    public void call(ShowListModel showListModel) {
                        // Runs only for successful replies, after the flatMap; e.g. a request for
                        // category 7, page 3 caches under "7|3" and makes category 7 and the
                        // reply's page current.
                        mCurrentCatId = thisCatId;
                        mCurrentPage = showListModel.page;
                        mCache.put(key, showListModel);

                    }
                });
    }

    private String generateKey(int catId, int page) {
        // e.g. category 7, page 2 gives "7|2".
        return catId + "|" + page;
    }

    @Override
    public Observable<ShowListModel> loadShowListData(int page, int catId) {
        String key = generateKey(catId, page);
        // Page 1 clears cached pages of every category before the lookup, so a first page is
        // always fetched from the network.
        if(page == 1){
            mCache.clear();
        }
        // A cached page is returned at once with no network call and without touching the current
        // category.
        if(mCache.containsKey(key)){
            return Observable.just(mCache.get(key));
        }
        // Empty string when no reply has stored a user id yet.
        String lastUserId = PrefUtil.getKeyString("PREF_LAST_USER_ID", "");
        Map<String, Object> queryMap = getQueryMap(page, catId, lastUserId, SourceManagerFactory.SELF_TYPE_AUDITED);
        return getNetHandler(key, queryMap);
    }

    @Override
    public Observable<ShowListModel> loadMoreShowListData() {
        // The counter advances only when the next page is delivered, so a failed request can be
        // retried for the same page.
        int nextPage = mCurrentPage + 1;
        // For a fetched page this repeats getNetHandler's update; for a cached page it is the only
        // place the page moves on. Before any load both counters are 0, so this asks for page 1 of
        // category 0 and clears the cache.
        return loadShowListData(nextPage, mCurrentCatId).doOnNext(new Action1<ShowListModel>() {
            @Override
            public void call(ShowListModel showListModel) {
                mCurrentPage = showListModel.page;
            }
        });
    }

    @Override
    public Observable<Boolean> changeLikeState(final int showId, final boolean isLike) {
        Map<String, Integer> params = new HashMap<>();
        params.put("show_id", showId);
        params.put("like", isLike ? 1 : 0);
        // The local updates in this doOnNext run on every reply, before the flatMap below looks at
        // the result code.
        return NetHandler.createService(CallerService.class).changeLikeState(CallerEntry.getToken(), params).doOnNext(new Action1<BaseResponse>() {
            @Override
            public void call(BaseResponse baseResponse) {
                UsingShowItemManager.getInstance().checkLikeState(showId, isLike);
                // toBlocking finishes the cache walk inside this callback, so every cached copy of
                // the show is patched before the Boolean is emitted, e.g. likeCount 10 becomes 11
                // on like and 9 on unlike.
                loadFromCache().toBlocking().subscribe(new Action1<List<ShowListModel>>() {
                    @Override
                    public void call(List<ShowListModel> models) {
                        for (ShowListModel oneModel : models) {
                            List<ShowListModel.Data> list = oneModel.list;
                            for (ShowListModel.Data oneShowItem : list) {
                                if (oneShowItem.showId == showId) {
                                    oneShowItem.isLike = isLike ? 1 : 0;
                                    oneShowItem.likeCount = isLike ? (oneShowItem.likeCount + 1) : (oneShowItem.likeCount - 1);
                                }
                            }
                        }
                    }
                });
            }
        }).flatMap(new Func1<BaseResponse, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(BaseResponse baseResponse) {
                // Emits the requested like state on success, otherwise an error carrying the
                // server's code and message.
                if(baseResponse.resultCode == ResponseUtil.RESULT_OK){
                    return Observable.just(isLike);
                } else {
                    return Observable.error(new NetworkErrorException(baseResponse.resultCode,
                            baseResponse.errMsg));
                }
            }
        });
    }

    @Override
    public void setCurrentUsingShowModel(ShowItem model, List<ContactModel> rebindContacts) {
        CsBus.getIns().post(new EventCurrentUsingChanged(model.getShowId()));
        // Contacts are handed on only when the list is non-empty; otherwise the plain overload
        // stores the converted item.
        if(CollectionUtils.isEmpty(rebindContacts)){
            UsingShowItemManager.getInstance().setCurrentUsingShowModel(BeanUtil.convertShowItem(model));
        } else {
            UsingShowItemManager.getInstance().setCurrentUsingShowModel(BeanUtil.convertShowItem(model), rebindContacts);
        }

    }

    @Override
    public Observable<Float> downloadShowItemSource(final ShowItem showItem) {
        // Audio is downloaded first and reports 30% of the progress, then the video reports the rest
        Observable<Float> downloadObservable = Observable.unsafeCreate(new Observable.OnSubscribe<Float>() {
            @Override
            public void call(final Subscriber<? super Float> subscriber) {

                final String videoUrl = showItem.getVideoUrl();
                final String audioUrl = showItem.getAudioUrl();
                // Files go in a per-show-id folder under the caller_show external directory, named
                // after the show title with .aac and .mp4 endings.
                final String cacheDirPath = ExternalStorage.getDirectory("caller_show")
                        .getAbsolutePath() + File.separator + showItem.getShowId();
                final String videoName = showItem.getTitle() + ".mp4";
                // The video download starts only from the audio success callback, so the two never
                // overlap and an audio failure ends the stream without fetching video.
                FileUtils.downloadFileSync(audioUrl, cacheDirPath, showItem.getTitle() + ".aac", new FileUtils.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess() {
                        FileUtils.downloadFileSync(videoUrl, cacheDirPath, videoName, new FileUtils.OnDownloadListener() {
                            @Override
                            public void onDownloadSuccess() {
                                // A .nomedia file keeps media scanners out of the folder; failing
                                // to create it is only printed and still lets the download
                                // complete.
                                File file = new File(cacheDirPath, ".nomedia");
                                try {
                                    if(!file.exists()){
                                        file.createNewFile();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                if(subscriber != null && !subscriber.isUnsubscribed()){
                                    // Completion emits 100, the end of the 0 to 100 scale that
                                    // the progress (30 + progress * 0.7) runs on.
                                    subscriber.onNext(100f);
                                    subscriber.onCompleted();
                                }
                            }

                            @Override
                            public void onDownloading(float progress) {
                                if(subscriber != null && !subscriber.isUnsubscribed()){
                                    // e.g. video progress 50 maps to 30 + 50 * 0.7 = 65.
                                    subscriber.onNext(30 + progress * 0.7f);
                                }

                            }

                            @Override
                            public void onDownloadFailed() {
                                if(subscriber != null && !subscriber.isUnsubscribed()){
                                    // Code 5002 marks a video failure, apart from 5001 for audio.
                                    subscriber.onError(new NetworkErrorException(5002, "视频下载出错"));
                                }
                            }
                        }, true);
                    }

                    @Override
                    public void onDownloading(float progress) {
                        if(subscriber != null && !subscriber.isUnsubscribed()){
                            // Audio progress 100 maps to 30, exactly where video progress 0 picks
                            // up.
                            subscriber.onNext(progress * 0.3f);
                        }
                    }

                    @Override
                    public void onDownloadFailed() {
                        if(subscriber != null && !subscriber.isUnsubscribed()){
                            subscriber.onError(new NetworkErrorException(5001, "音频下载出错"));
                        }
                    }
                }, true);
            }
        });
        // Nothing runs until subscription, and each new subscriber runs the whole audio-then-video
        // sequence again.
        return downloadObservable;
    }

    @Override
    public void updateLikeCount(int showId, boolean isLike) {

    }

    @Override
    public void putCache(String key, ShowListModel model) {

    }

    @Override
    public void saveCache(Bundle outState) {
        TLog.e(TAG, "saveCache " + mCache.size());
        // Stores the map under "SaveInstanceState", the key recoveryCache reads.
        outState.putSerializable("SaveInstanceState", mCache);
    }

    @Override
    public void deleteCacheItems(List<Integer> deleteIds) {
        // Removal goes through the iterator so lists can shrink while being walked; a show present
        // in several cached pages is removed from each, and deleteIds must not be null.
        if (mCache == null || mCache.size() <= 0) {
            return;
        }
        Collection<ShowListModel> showListModels = mCache.values();
        for (ShowListModel model : showListModels) {
            if (model == null || model.list == null || model.list.size() <= 0) {
                continue;
            }
            Iterator<ShowListModel.Data> iterator = model.list.iterator();
            while (iterator.hasNext()) {
                if(deleteIds.contains(iterator.next().showId)){
                    iterator.remove();
                }
            }
        }

    }

    @Override
    public void setCatId(int catId) {

    }

    @Override
    public void recoveryCache(Bundle savedInstanceState) {
        Serializable serializable = savedInstanceState.getSerializable("SaveInstanceState");
        // A missing key yields null, which passes the cast and is then ignored below.
        HashMap<String, ShowListModel> tempMap = (HashMap<String, ShowListModel>) serializable;
        TLog.e(TAG, "recoveryCache " + (tempMap == null ? "null" : tempMap.size()));

        // Restores only into an empty cache and only from a non-empty saved map, so pages already
        // loaded win over saved ones.
        if(mCache == null || mCache.size() == 0){
            if (tempMap != null && tempMap.size() > 0) {
                mCache = new HashMap<>();
                mCache.clear();
                // Entries are copied into a fresh map, so later changes to mCache do not alter the
                // map taken from the Bundle.
                mCache.putAll(tempMap);
            }
        }
    }

    @Override
    public void clearAll() {
        // Current category and page are left as they were, so loadMoreShowListData still asks for
        // the page after the last one delivered.
        if(mCache != null && mCache.size() > 0){
            mCache.clear();
        }
    }
}

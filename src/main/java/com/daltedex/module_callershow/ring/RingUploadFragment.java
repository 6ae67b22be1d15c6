/*
 * Lists the user's uploaded ringtones and lets them be played and deleted. The upload records are
 * fetched from CallerService and converted into ShowRingModel data beans, which are handed to
 * RingListUploadAdapter. The adapter gets this fragment as its PlayInfoInterface, so it shares one
 * AudioPlayerManager and the current playing url and category id. The list is fetched after the
 * activity is created and again on every resume. Each successful load or delete reports the item
 * count to the optional IMyCallerShowList callback.
 */
package com.daltedex.module_callershow.ring;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.net.model.BaseResult;
import com.daltedex.dialer.base.ui.FuncBarSecondaryView;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.module_callershow.CallerEntry;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.home.AudioPlayerManager;
import com.daltedex.module_callershow.mycallershow.MyCallerShowActivity;
import com.daltedex.module_callershow.net.CallerService;
import com.daltedex.module_callershow.net.models.ShowRingModel;
import com.daltedex.module_callershow.ring.bean.UploadRingBean;
import com.daltedex.module_callershow.showlist.RingListUploadAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The fragment must be attached to an activity before use, because rings is only created in
 * onActivityCreated and the load callback clears it.
 */
public class RingUploadFragment extends Fragment implements PlayInfoInterface {

    /**
     * Key in the arguments bundle under which newInst stores the ring type.
     */
    public static String MY_RING_TYPE_KEY = "my_ring_type_key";
    private RecyclerView list;
    private RingListUploadAdapter adapter;
    private boolean isEdit;
    /**
     * Display models that are rebuilt from uploadRings on each successful load and passed to the
     * adapter.
     */
    private List<ShowRingModel.ResultBean.DataBean> rings;
    private List<UploadRingBean.ResultBean.RingDataBean> uploadRings;
    private int mType;
    private LinearLayout noDatall;

    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    private AudioPlayerManager mAudioManager;

    private String mPlayingUrl = "";
    /**
     * Category id of the ring currently playing, starting at -1. The adapter sets it through
     * setPlayingUrl or setCatid.
     */
    private int mPlayingCatId = -1;
    private FuncBarSecondaryView mFuncBarSecondaryView;
    /**
     * Optional parent callback that receives the item count after loads and after deleting the
     * last item.
     */
    private MyCallerShowActivity.IMyCallerShowList uploadShowList;

    /**
     * The flag is kept even before the adapter exists. It is forwarded only when the view has been
     * built.
     */
    public void setEditMode(boolean isEdit) {
        this.isEdit = isEdit;
        if (adapter != null) {
            adapter.setEditMode(isEdit);
        }
    }

    /**
     * Shows a centred toast asking for at least one ringtone when nothing is selected, so an empty
     * id string is never sent.
     */
    public void deleteSelected() {
        if (adapter != null) {
            final List<ShowRingModel.ResultBean.DataBean> deletedList = adapter.getSelectedList();
            if (deletedList != null && deletedList.size() != 0) {
                doDelete(deletedList);
            } else {
                ToastUtil.showMessageInCenter(getContext(), "需要选中至少一个铃声");
            }
        }
    }

    public void setUploadShowList(MyCallerShowActivity.IMyCallerShowList uploadShowList) {
        this.uploadShowList = uploadShowList;
    }

    private void doDelete(List<ShowRingModel.ResultBean.DataBean> deletedList) {
        deleteSounds(getIds(deletedList));
    }

    /**
     * Joins the show ids with commas and no trailing separator. For example, ids 5, 8 and 13 give
     * "5,8,13". Because loading copies ring_id into show_id, these are the server's ring ids.
     */
    private String getIds(List<ShowRingModel.ResultBean.DataBean> deletedList) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < deletedList.size(); i++) {
            sb.append(deletedList.get(i).getShow_id());
            if (i != deletedList.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * Creates the fragment with the type in its arguments. Framework re-creation keeps the type
     * because it is stored in the arguments bundle.
     */
    public static RingUploadFragment newInst( int type) {
        RingUploadFragment fragment = new RingUploadFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(MY_RING_TYPE_KEY,type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAudioManager = new AudioPlayerManager();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The function bar is hidden at once. The ll_no_data view is toggled later as the empty
        // state.
        final View view = inflater.inflate(R.layout.cs_activity_ring_upload, container, false);
        mFuncBarSecondaryView = view.findViewById(R.id.funcbar);
        mFuncBarSecondaryView.setVisibility(View.GONE);
        noDatall = view.findViewById(R.id.ll_no_data);
        initRecyclerView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rings = new ArrayList<>();
        getUploadRings();
    }

    private void initRecyclerView(View view) {
        list = view.findViewById(R.id.cs_loacl_ring_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        list.setLayoutManager(linearLayoutManager);
        // This fragment is passed as both the second and the fourth constructor argument. The
        // adapter therefore reads player state from it through PlayInfoInterface.
        adapter = new RingListUploadAdapter(getContext(), this, -1, this);
        list.setAdapter(adapter);
    }

    /**
     * Sends the comma-joined ids as ring_id. Only a result code of 2000 counts as success, and
     * only then are the selected items removed locally, so the list matches the server. A failed
     * request is retried up to three more times. A final error is ignored, leaving the selection
     * in place.
     */
    private void deleteSounds(String id) {

        Map<String, String> params = new HashMap<>();
        params.put("ring_id", id);

        Subscription subscription = NetHandler.createService(CallerService.class).
                deleteSounds(CallerEntry.getToken(), params).
                retry(3).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult baseResult) {

                        if (baseResult != null && baseResult.resultCode == 2000) {
                            adapter.removeSelectedItems();
                            // The empty state only appears when no items remain after removal.
                            // The parent is then told that the count is 0.
                            if (adapter.getItemCount() == 0) {
                                noDatall.setVisibility(View.VISIBLE);
                                if (uploadShowList != null){
                                 uploadShowList.getListCount(0);
                                }
                            }
                        }


                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Requests page 0 of the user's uploads, retrying up to three more times and ignoring a final
     * error. Each ring record maps url, author, ring_name and ring_id onto a new data bean.
     */
    private void getUploadRings() {

        Map<String,Object> params = new HashMap<>();
        params.put("page",0);

        Subscription subscription = NetHandler.createService(CallerService.class).
                getUploadRing(CallerEntry.getToken(), 0).
                retry(3).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<UploadRingBean>() {
                    @Override
                    public void call(UploadRingBean uploadRingBean) {

                        // Clearing first keeps repeated loads from onResume from duplicating
                        // entries.
                        rings.clear();
                        uploadRings = uploadRingBean.getResult().getRing_data();

                        // A null or empty ring_data list shows the empty view and leaves the
                        // adapter contents unchanged.
                        if (uploadRings == null || uploadRings.size() <= 0) {
                            noDatall.setVisibility(View.VISIBLE);
                        } else {
                            noDatall.setVisibility(View.GONE);
                            for (int i = 0; i < uploadRings.size(); i++) {
                                UploadRingBean.ResultBean.RingDataBean rd = uploadRings.get(i);
                                ShowRingModel.ResultBean.DataBean bean = new ShowRingModel.ResultBean.DataBean();
                                bean.setUrl(rd.getUrl());
                                bean.setAuthor(rd.getAuthor());
                                bean.setName(rd.getRing_name());
                                bean.setShow_id(rd.getRing_id());
                                rings.add(bean);
                                // The adapter is updated and the count reported inside the loop.
                                // After the last record the adapter holds every converted ring and
                                // the reported count equals their total.
                                adapter.update(rings, null, null);
                                if (uploadShowList != null) {
                                    uploadShowList.getListCount(rings.size());
                                }
                            }

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        mCompositeSubscription.add(subscription);

    }

    @Override
    public AudioPlayerManager getPlayerManager() {
        return mAudioManager;
    }

    @Override
    public String getPlayingUrl() {
        return mPlayingUrl;
    }

    /**
     * Called by the adapter when playback switches, so the url and category id always change
     * together.
     */
    @Override
    public void setPlayingUrl(String url, int catId) {
        mPlayingUrl = url;
        mPlayingCatId = catId;
    }

    @Override
    public int getCatId() {
        return mPlayingCatId;
    }

    @Override
    public void setCatid(int id) {
        mPlayingCatId = id;
    }

    /**
     * The adapter is non-null only once onCreateView has run. The list is then reloaded and the
     * ring urls refreshed before playback resumes. Exceptions from resumePlay are caught and
     * printed, so resuming the fragment never fails because of the player.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            getUploadRings();
            adapter.refreshRingUrl();
        }
        try {
            mAudioManager.resumePlay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses rather than stops, so onResume can continue the same ring.
        mAudioManager.pausePlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is stopped only here, when the fragment is destroyed.
        mAudioManager.stopPlayer();
    }

}

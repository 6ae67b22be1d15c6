package com.daltedex.smartdialer.v6.ringtone;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.lottery.LotteryActivity;
import com.daltedex.lottery.listener.ICheckLotteryEffectiveListener;
import com.daltedex.lottery.manager.CheckLotteryEffectiveManager;
import com.daltedex.lottery.usage.LotteryStatRecorder;
import com.daltedex.ots.constant.AdsConstant;
import com.daltedex.smartdialer.usage.StatRecorder;
import com.daltedex.smartdialer.v6.TPDTabFragment;
import com.daltedex.smartdialer.v6.ringtone.ad.ADConstant;
import com.daltedex.smartdialer.v6.ringtone.util.RingAnimationUtil;
import com.daltedex.lottery.ad.videoad.AdRequestListener;
import com.daltedex.lottery.ad.videoad.VideoAdAdapter;
import com.daltedex.lottery.ad.videoad.VideoEventsCallback;
import com.daltedex.smartdialer.v6.ringtone.widget.UnlockAdDialog;
import com.elrobex.night.R;
import com.elrobex.night.b;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

public class WarehouseFragment extends TPDTabFragment implements View.OnClickListener {

    private static final String TAG = b.a("");
    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    public static final String CATEGORY = b.a("");

    public static final class CategoryIdHelper {

        public static boolean isRankType(int id) {
            boolean isRankType = false;
            for (int i = 0; i < IdsMap.size(); i++) {
                if (IdsMap.get(i).categoryId == id) {
                    isRankType = i <= 2;
                    break;
                }
            }
            return isRankType;
        }

        final static List<Category> IdsMap;

        static {
            IdsMap = new ArrayList<>();
            IdsMap.add(new Category(b.a(""), R.id.zuire, 307817));
            IdsMap.add(new Category(b.a(""), R.id.zuixin, 307813));
            IdsMap.add(new Category(b.a(""), R.id.biaosheng, 307809));
            IdsMap.add(new Category(b.a(""), R.id.lingsheng, 307717));
            IdsMap.add(new Category(b.a(""), R.id.duanxin, 307709));
            IdsMap.add(new Category(b.a(""), R.id.naozhong, 307713));
            IdsMap.add(new Category(b.a(""), R.id.gaoxiao, 307721));
            IdsMap.add(new Category(b.a(""), R.id.liuxing, 307725));
            IdsMap.add(new Category(b.a(""), R.id.dianyin, 307729));
            IdsMap.add(new Category(b.a(""), R.id.douyin, 307733));
            IdsMap.add(new Category(b.a(""), R.id.guofeng, 307737));
            IdsMap.add(new Category(b.a(""), R.id.chunyinyue, 307741));
            IdsMap.add(new Category(b.a(""), R.id.yingshi, 307745));
            IdsMap.add(new Category(b.a(""), R.id.erge, 307749));
            IdsMap.add(new Category(b.a(""), R.id.xiqu, 307761));
            IdsMap.add(new Category(b.a(""), R.id.fanchang, 307765));
            IdsMap.add(new Category(b.a(""), R.id.qingge, 307769));
            IdsMap.add(new Category(b.a(""), R.id.guoyu, 307777));
            IdsMap.add(new Category(b.a(""), R.id.yueyu, 307773));
            IdsMap.add(new Category(b.a(""), R.id.yingyu, 307781));

        }
    }

    public static class Category implements Parcelable {
        int iconId;
        int categoryId;

        String title;

        public Category(String title, int iconResId, int id){
            this.iconId = iconResId ;
            this.categoryId = id;
            this.title = title;
        }

        @Override
        public String toString() {
            return  title + b.a("") + categoryId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.iconId);
            dest.writeInt(this.categoryId);
            dest.writeString(this.title);
        }

        protected Category(Parcel in) {
            this.iconId = in.readInt();
            this.categoryId = in.readInt();
            this.title = in.readString();
        }

        public static final Creator<Category> CREATOR = new Creator<Category>() {
            @Override
            public Category createFromParcel(Parcel source) {
                return new Category(source);
            }

            @Override
            public Category[] newArray(int size) {
                return new Category[size];
            }
        };
    }


    private ImageView lotteryEntryView;

    public WarehouseFragment() {

    }

    @Override
    protected void onSlideIn() {
        super.onSlideIn();
        TLog.i(TAG, b.a(""));
        StatRecorder.recordRingToneCore(b.a(""));

        String uri = PrefUtil.getKeyString(b.a(""), "");
        if (!TextUtils.isEmpty(uri)) {
            Glide.with(this).load(uri).placeholder(R.drawable.lucky_ball).into(lotteryEntryView);
        }
        PrefUtil.getKeyBoolean(b.a(""), false);

        new CheckLotteryEffectiveManager(new ICheckLotteryEffectiveListener() {
            @Override
            public void onCheck(boolean result) {
                if (result) {
                    lotteryEntryView.setVisibility(View.VISIBLE);
                    lotteryEntryView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (lotteryEntryView.getVisibility() != View.VISIBLE) {
                                return;
                            }

                            Animation shakeAnim = RingAnimationUtil.shakeAnimation(3);
                            lotteryEntryView.clearAnimation();
                            lotteryEntryView.startAnimation(shakeAnim);

                            lotteryEntryView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    lotteryEntryView.clearAnimation();
                                }
                            }, 3000);
                        }
                    }, 100);

                    Map<String, Object> values = new HashMap<>();
                    values.put(b.a(""), 6008);
                    LotteryStatRecorder.recordEvent(b.a(""), values);
                } else {
                    lotteryEntryView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onActive(boolean result) {

            }
        }).checkLotteryEffective();

    }

    @Override
    protected void onSlideOut() {
        super.onSlideOut();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater lf = LayoutInflater.from(getContext());
        View contentView = lf.inflate(R.layout.layout_ringtone_warehouse, null);
        recursiveInit((ViewGroup) contentView);
        contentView.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatRecorder.recordRingToneCategory(b.a(""));
                RingSearchActivity.startActivity(getContext());
            }
        });
        lotteryEntryView = (ImageView) contentView.findViewById(R.id.lucky_ball);
        lotteryEntryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LotteryActivity.start(6008, getContext());

                Map<String, Object> values = new HashMap<>();
                values.put(b.a(""), 6008);
                LotteryStatRecorder.recordEvent(b.a(""), values);
            }
        });
        return contentView;
    }


    @Override
    public void onResume() {
        super.onResume();
        StatRecorder.recordRingToneCore(b.a(""));
    }

    @Override
    public void onPause() {
        super.onPause();
        StatRecorder.recordRingToneCore(b.a(""));
    }

    public static final int REQUEST_CODE_UNLOCK_CATEGORY = 4000;

    void recursiveInit(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            if (v instanceof ViewGroup) {
                recursiveInit((ViewGroup) v);
            } else {
                if (v.getTag() != null && b.a("").equals(v.getTag())) {
                    v.setOnClickListener(this);
                    v.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (v instanceof ImageView && v.getId() != R.id.zuire && v.getId() != R.id.zuixin && v.getId() != R.id.biaosheng) {
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    ((ImageView) v).setImageResource(R.drawable.fenlei_tab_button_pressed);
                                } else if (event.getAction() != MotionEvent.ACTION_MOVE) {
                                    ((ImageView) v).setImageResource(0);
                                }
                            }
                            return false;
                        }
                    });
                }
            }
        }
    }


    private boolean isCategoryInLockedState(WarehouseFragment.Category category) {
        if (category.categoryId == -100 || category.categoryId == 307817) {
            return false;
        }

        String key = PrefUtil.getKeyString(b.a(""), "");
        return TextUtils.isEmpty(key);
    }

    private void unlockCategory(WarehouseFragment.Category category) {
        if (category == null) {
            return;
        }

        String key = PrefUtil.getKeyString(b.a(""), "");
        String newVal = TextUtils.isEmpty(key) ? String.valueOf(category.categoryId) : key + b.a("") + category.categoryId;
        PrefUtil.setKey(b.a(""), newVal);

        PrefUtil.setKey(b.a(""), System.currentTimeMillis());
    }

    private boolean interceptOnClickCategory(final WarehouseFragment.Category tabItem) {
        boolean interceptFlag = isCategoryInLockedState(tabItem);
        if (interceptFlag) {
            try {
                HashMap<String, Object> kv = new HashMap<>();
                kv.put(b.a(""), tabItem.categoryId);
                kv.put(b.a(""), true);
                StatRecorder.recordRingToneCore(b.a(""), kv);
            } catch (Exception ignored) {}

            UnlockAdDialog dialog = new UnlockAdDialog(getContext(),
                    getString(R.string.watch_video_to_unlock),
                    getString(R.string.unlock_now), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unlockCategoryVideoAd();

                    try {
                        HashMap<String, Object> kv = new HashMap<>();
                        kv.put(b.a(""), tabItem.categoryId);
                        kv.put(b.a(""), true);
                        StatRecorder.recordRingToneCore(b.a(""), kv);
                    } catch (Exception ignored) {}
                }
            });
            dialog.show();
        }

        return interceptFlag;
    }

    private void unlockCategoryVideoAd() {
        if (getActivity() == null) {
            return ;
        }

        final VideoAdAdapter ad = new VideoAdAdapter(getActivity(), new VideoEventsCallback(){

            @Override
            public void onFinish() {
                super.onFinish();
                unlockCategory(preSelectCategory);
                openCategory(preSelectCategory);
                preSelectCategory = null;
            }

            @Override
            public void onFailure() {
                super.onFailure();
            }
        }, AdsConstant.checkVideoChange(ADConstant.TU_UNLOCK_CATEGORY));

        ad.requestAd(new AdRequestListener() {
            @Override
            public void onAdRequestDone() {
                ad.show();
            }

            @Override
            public void onRequestError() {

            }
        });
    }

    private WarehouseFragment.Category preSelectCategory;

    @Override
    public void onClick(View v) {
        WarehouseFragment.Category category = null;
        for (WarehouseFragment.Category c : CategoryIdHelper.IdsMap) {
            if (v.getId() == c.iconId) {
                category = c;
                break;
            }
        }

        if (category == null) {
            return;
        }

        preSelectCategory = category;

        try {
            HashMap<String, Object> kv = new HashMap<>();
            kv.put(b.a(""), category.categoryId);
            StatRecorder.recordRingToneCategory(b.a(""), kv);
        } catch (Exception ignored) {}

        openCategory(category);
    }

    private void openCategory(WarehouseFragment.Category category) {
        Intent intent = new Intent(getContext(), SingleChannelPage.class);
        intent.putExtra(CATEGORY, category);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCompositeSubscription.clear();
    }
}

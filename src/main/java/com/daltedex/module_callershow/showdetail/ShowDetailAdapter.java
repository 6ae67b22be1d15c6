/*
 * Feeds a ViewPager with pages that are either caller-show details or ads, built from one list of
 * FancyHybridModel entries. Incoming shows pass through mergeAD, which for non-VIP users inserts a
 * cached ad after shows at a configured interval. It cycles through the cached ads with a position
 * that persists across calls. Each page uses its position as its view id so destroyItem can find
 * it, and onFilterAD strips every ad entry.
 */
package com.daltedex.module_callershow.showdetail;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltedex.ads.platform.AD;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.commercial.adbase.util.DataRecordUtil;
import com.daltedex.dialer.commercial.strategy.handler.AdCacheManager;
import com.daltedex.dialer.commercial.vip.VIP;
import com.daltedex.dialer.commercial.vip.interfaces.OnFilterAD;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.model.ShowItem;
import com.daltedex.module_callershow.net.models.FancyHybridModel;
import com.daltedex.module_callershow.showdetail.view.FancyAdPlaceView;
import com.daltedex.module_callershow.showdetail.view.FancyBrowserPlaceView;
import com.daltedex.module_callershow.util.Controller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShowDetailAdapter extends PagerAdapter implements OnFilterAD {

    /**
     * Mixed list of entries: type 1 wraps a ShowItem and type 2 wraps an AD.
     */
    private List<FancyHybridModel> mShowItemList;
    private View mCurrentView;

    public ShowDetailAdapter() {
        mShowItemList = new ArrayList<>();
    }

    /**
     * Replaces every entry but keeps the ad rotation position, so a reload continues with the next
     * cached ad rather than the first.
     */
    public void setShowItemList(List<ShowItem> showItemList) {
        mShowItemList.clear();
        mShowItemList.addAll(mergeAD(showItemList));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mShowItemList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself, so an identity comparison is enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FancyHybridModel model = mShowItemList.get(position);
        View rootView = null;

        // type 1: show item, type 2: ad
        if (model.getType() == FancyHybridModel.TYPE.NORMAL) {
            final ShowItem item = mShowItemList.get(position).getShowItem();
            rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.cs_item_show_detail, null);
            bindShowDetail(rootView, item);
            // The position doubles as the view id that destroyItem later uses to find and remove
            // this page.
            rootView.setId(position);
            container.addView(rootView);
        } else if (model.getType() == FancyHybridModel.TYPE.AD) {
            final AD ad = mShowItemList.get(position).getAD();
            rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.cs_item_ad_detail, null);
            bindADDetail(rootView, ad, position);
            rootView.setId(position);
            container.addView(rootView);
        }

        return rootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) container.findViewById(position);
        container.removeView(view);
    }

    public void bindShowDetail(View rootView, ShowItem item) {
        FancyBrowserPlaceView fancyBrowserPlaceView = rootView.findViewById(R.id.item_fancy_browser_place_holder);
        fancyBrowserPlaceView.bindModel(item);
    }

    private void bindADDetail(View rootView, AD ad, int position) {
        FancyAdPlaceView adPlaceView = rootView.findViewById(R.id.item_fancy_ad_place_holder);
        adPlaceView.setPosition(position);
        adPlaceView.bindAD(ad);
    }

    public FancyHybridModel getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        return position >= 0 && position < mShowItemList.size() ? mShowItemList.get(position) : null;
    }

    /**
     * Shows already in the adapter, matched by show id, are dropped, but duplicates within the
     * incoming list itself are kept. A null or empty list changes nothing.
     */
    public void appendShows(List<ShowItem> showItemList) {
        List<ShowItem> appendShowList = new ArrayList<>();
        if (showItemList != null && showItemList.size() > 0) {
            for (ShowItem item : showItemList) {
                // The list holds FancyHybridModel entries, so the check looks at their wrapped show
                // items.
                if (!containsShow(item)) {
                    appendShowList.add(item);
                }
            }

            TLog.e("FancyAdPlaceViewTAG", "appendShow_size : " + showItemList.size() + "\n\n");
            mShowItemList.addAll(mergeAD(appendShowList));
            notifyDataSetChanged();
        }
    }

    private boolean containsShow(ShowItem item) {
        for (FancyHybridModel model : mShowItemList) {
            if (model.getType() == FancyHybridModel.TYPE.NORMAL) {
                ShowItem show = model.getShowItem();
                // A null item matches only a normal entry whose show is also null; otherwise the
                // show ids must be equal.
                if (item == null ? show == null : show != null && show.getShowId() == item.getShowId()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The slot counter i restarts at 0 for each batch, so on appends the ad slots are counted
     * within the new batch, not across the whole list.
     */
    private List<FancyHybridModel> mergeAD(List<ShowItem> showItemList) {
        List<FancyHybridModel> mergeList = new ArrayList<>();

        DataRecordUtil.setTrigger(FancyAdPlaceView.FANCY_TU, 0);
        List<AD> total_ad_list = AdCacheManager.getInstance().getCacheADList(FancyAdPlaceView.FANCY_TU);
        List<Integer> location_list = Arrays.asList(3, 8);
        // Used below as a modulus divisor, so a zero value would throw ArithmeticException.
        int drawInterval = Controller.getDrawInterval();
        int drawStart = Controller.getDrawStart() - 1;

        if (showItemList != null) {
            TLog.e("FancyAdPlaceViewTAG", "showItemList_size : " + showItemList.size());
            for (int i = 0; i < showItemList.size(); i++) {
                FancyHybridModel item = new FancyHybridModel();
                // Once the rotation has reached the last cached ad, the cache is read again so
                // newly cached ads can join the next cycle.
                if (total_ad_list != null && mCurrentADPosition >= total_ad_list.size() - 1) {
                    total_ad_list = AdCacheManager.getInstance().getCacheADList(FancyAdPlaceView.FANCY_TU);
                }

                int realPos = i % drawInterval;
                TLog.e("FancyAdPlaceViewTAG", " i : " + i + " realPos : " + realPos);

                // An ad follows show i when i % drawInterval equals getDrawStart() - 2. For
                // example, interval 5 and draw start 3 give a target of 1, so ads follow shows 1,
                // 6 and 11. A target outside 0 to interval-1 inserts none.
                if (!VIP.sIsVip && realPos == drawStart - 1) {
                    AD ad = isHaveAd(total_ad_list);
                    if (ad != null) {
                        FancyHybridModel showModel = new FancyHybridModel();
                        // The show keeps its own entry and the ad follows in a separate one; with
                        // no ad available, the slot holds just the show.
                        showModel.setType(1).setShowItem(showItemList.get(i));
                        mergeList.add(showModel);

                        item.setType(2).setAD(ad);
                        mergeList.add(item);
                    } else {
                        item.setType(1).setShowItem(showItemList.get(i));
                        mergeList.add(item);
                    }
                } else {
                    item.setType(1).setShowItem(showItemList.get(i));
                    mergeList.add(item);
                }
            }
        }

        return mergeList;
    }

    private int mCurrentADPosition = -1;

    /**
     * Round-robin pick that steps the index forward by one and wraps to 0 after the last ad; with
     * 3 cached ads, successive calls give 0, 1, 2, 0. A null or empty list returns null and leaves
     * the index unchanged.
     */
    private AD isHaveAd(List<AD> total_ad_list) {
        AD model = null;

        if (total_ad_list != null && total_ad_list.size() != 0) {
            if (mCurrentADPosition >= total_ad_list.size() - 1) {
                mCurrentADPosition = -1;
            }

            mCurrentADPosition++;
            TLog.e("FancyAdPlaceViewTAG", "total_ad_size : " + total_ad_list.size() + " mCurrentADPosition : " + mCurrentADPosition);
            model = total_ad_list.get(mCurrentADPosition);
        }

        return model;
    }

    @Override
    public void onFilterAD() {
        // Removes every type 2 entry, keeping the order of the shows, and refreshes the pager only
        // if something was removed.
        if (mShowItemList == null || mShowItemList.size() == 0) {
            return;
        }

        List<FancyHybridModel> list_remove = new ArrayList<>();
        for (FancyHybridModel model : mShowItemList) {
            if (model.getType() == 2) {
                list_remove.add(model);
            }
        }

        if (list_remove.size() > 0) {
            TLog.i("VIPLOG", "filter ad count: %s", list_remove.size());
            mShowItemList.removeAll(list_remove);
            notifyDataSetChanged();
        }
    }

    public List<ShowItem> getShowItemList() {
        return null;
    }
}

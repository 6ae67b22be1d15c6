package com.daltedex.feedsnews.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltedex.feedsad.item.AdItem;
import com.daltedex.feedsnews.base.RequestItem;
import com.daltedex.feedsnews.base.RequestItemBuilder;
import com.daltedex.feedsnews.bean.QueryFeedsBonus;
import com.daltedex.feedsnews.item.FeedsItem;
import com.daltedex.feedsnews.landingpage.LandingPageHelper;
import com.daltedex.feedsnews.sdk.NewsAndAdFetchManager;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A list of news with ads among them, refreshed from the feeds server; a tap on an entry
 * opens its page.
 */
public class FeedsListView extends RecyclerView {

    public interface onFeedsListViewListener {
        void getFirstVisibleItemIndex(int firstVisibleItem);

        /**
         * @param state 1 when the refresh brought entries, 0 when it failed or brought none
         */
        void onRefreshComplete(int state, String fch, int adSize);

        boolean onFeedsItemClick(int position, FeedsItem item);

        void onRecycleViewScrollStateChanged(int newState);

        void onRedpacketClick(int action, QueryFeedsBonus queryFeedsBonus);
    }

    private final int mTu;
    private final LinearLayoutManager mLayoutManager;
    private final NewsAndAdFetchManager mFetchManager = new NewsAndAdFetchManager();
    private final ArrayList<FeedsItem> mItems = new ArrayList<>();
    private onFeedsListViewListener mListener;
    private String mFrom;
    private int mFtu;
    private String mFch;
    private String mContentSource;

    public FeedsListView(Context context, int tu, int mode) {
        super(context);
        mTu = tu;
        mLayoutManager = new LinearLayoutManager(context);
        setLayoutManager(mLayoutManager);
        setAdapter(new FeedsAdapter());
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (mListener != null) {
                    mListener.onRecycleViewScrollStateChanged(newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mListener != null) {
                    mListener.getFirstVisibleItemIndex(mLayoutManager.findFirstVisibleItemPosition());
                }
            }
        });
    }

    public void setOnFeedsListViewStateChangeListener(onFeedsListViewListener listener) {
        mListener = listener;
    }

    public void setFrom(String from) {
        mFrom = from;
    }

    public void setFtu(int ftu) {
        mFtu = ftu;
    }

    public int getFtu() {
        return mFtu;
    }

    public void setFch(String fch) {
        mFch = fch;
    }

    public void setContentSource(String contentSource) {
        mContentSource = contentSource;
    }

    /** The content source the list shows. */
    public String getContentSource() {
        return mContentSource;
    }

    public void startRefresh() {
        RequestItem request = new RequestItemBuilder().setTu(mTu).setFtu(mFtu).setMode(mContentSource)
                .setFrom(mFrom).setFch(mFch).createRequestItem();
        mFetchManager.fetch(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<FeedsItem>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mListener != null) {
                            mListener.onRefreshComplete(0, mFch, 0);
                        }
                    }

                    @Override
                    public void onNext(ArrayList<FeedsItem> items) {
                        mItems.clear();
                        mItems.addAll(items);
                        getAdapter().notifyDataSetChanged();
                        int ads = 0;
                        for (FeedsItem item : items) {
                            if (item instanceof AdItem) {
                                ads++;
                            }
                        }
                        if (mListener != null) {
                            mListener.onRefreshComplete(items.isEmpty() ? 0 : 1, mFch, ads);
                        }
                    }
                });
    }

    public AdItem getFirstAdItem() {
        for (FeedsItem item : mItems) {
            if (item instanceof AdItem) {
                return (AdItem) item;
            }
        }
        return null;
    }

    public FeedsItem getFirstFeedsItem() {
        return mItems.isEmpty() ? null : mItems.get(0);
    }

    public FeedsItem getVisibleFirstItem() {
        int position = mLayoutManager.findFirstVisibleItemPosition();
        return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
    }

    /**
     * Opens the first ad of the list; false when the list holds none.
     */
    public boolean forceShowFirstAd(boolean popupGuide, int fetchNewsType, LandingPageHelper.RedPacketCallback callback) {
        AdItem ad = getFirstAdItem();
        if (ad == null) {
            return false;
        }
        onItemClick(mItems.indexOf(ad), ad);
        return true;
    }

    /**
     * Opens the first visible entry when it is an ad; false otherwise.
     */
    public boolean forceVisibleShowFirstAd(boolean popupGuide, int fetchNewsType, LandingPageHelper.RedPacketCallback callback) {
        FeedsItem item = getVisibleFirstItem();
        if (!(item instanceof AdItem)) {
            return false;
        }
        onItemClick(mItems.indexOf(item), item);
        return true;
    }

    private void onItemClick(int position, FeedsItem item) {
        if (mListener != null) {
            mListener.onFeedsItemClick(position, item);
        }
        if (!TextUtils.isEmpty(item.url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                getContext().startActivity(intent);
            } catch (Exception ignore) {
            }
        }
    }

    private class FeedsAdapter extends Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            return new ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final FeedsItem item = mItems.get(position);
            ((TextView) holder.itemView).setText(item.title);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(holder.getAdapterPosition(), item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }
}

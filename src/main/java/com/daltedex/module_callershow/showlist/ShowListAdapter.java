/*
 * Feeds a RecyclerView with caller-show cards and ad cards, always followed by one trailing row
 * that is either a loading footer or an end-of-list note. Callers change the rows through update,
 * updateAndClear, appendItem, removeItem or onFilterAD. Each of these edits the single mDataSets
 * list and then notifies the view. getItemViewType maps each row to a holder kind by its type
 * code, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it in. Show
 * cards load previews with Glide and report clicks with the tag id from setTagId, while ad cards
 * hand off to ADViewHolder.binderView, which also posts exposure and click events on CsBus. A
 * first-entrance listener, when set, is told once about the first card's preview after layout.
 */
package com.daltedex.module_callershow.showlist;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.daltedex.ads.naga.Media;
import com.daltedex.ads.naga.MediaView;
import com.daltedex.ads.naga.NativeAd;
import com.daltedex.ads.platform.AD;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.commercial.AdsUtils;
import com.daltedex.dialer.commercial.vip.interfaces.OnFilterAD;
import com.daltedex.module_callershow.CallerEntry;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.model.datasource.UsingShowItemManager;
import com.daltedex.module_callershow.net.models.ShowHybridModel;
import com.daltedex.module_callershow.net.models.ShowListModel;
import com.daltedex.module_callershow.util.Controller;
import com.daltedex.module_callershow.util.RxBus.CsBus;
import com.daltedex.module_callershow.util.RxBus.events.EventAd;
import com.daltedex.module_callershow.util.TextUtil;
import com.daltedex.module_callershow.widget.AdHolderCardView;
import com.daltedex.module_callershow.widget.gravityball.GravityBallUtil;

import java.util.ArrayList;
import java.util.List;

public class ShowListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnFilterAD {

    /**
     * View-type codes returned by getItemViewType. They are adapter codes, separate from the row
     * type codes read from ShowHybridModel.getType(), where the code treats 2 as an ad and matches
     * 1 when searching for shows.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NO_MORE = 2;
    public static final int TYPE_AD = 3;
    private static final String TAG = "ShowListAdapter";
    private final Context mContext;
    /**
     * Holds the data rows only, not the trailing footer row. It is created here and never
     * reassigned in this class, only mutated in place.
     */
    private List<ShowHybridModel> mDataSets = new ArrayList<>();
    private OnShowItemClickListener mShowItemClickListener;
    /**
     * When true, the trailing row renders as the no-more row instead of the loading footer.
     */
    private boolean isNoMoreData = false;
    private OnFirstEntranceListener mEntranceLister;
    /**
     * Set by setFirstEntranceListener and cleared inside the first card's layout callback, so the
     * entrance is reported once per registration.
     */
    private boolean isFirstEntrance = false;
    /**
     * Category id passed to the click listener for every show card.
     */
    private int mTagId;
    private ShowListCallback mCallback;

    public ShowListAdapter(Context context) {
        this.mContext = context;
    }

    public void setTagId(int tagId) {
        mTagId = tagId;
    }

    public void updateCurrentUsing(String currentUsing) {
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces, so each paged load lands after the existing rows. The full
     * refresh rebinds every row, including the trailing one.
     */
    public void update(List<ShowHybridModel> comparators) {
        TLog.i(TAG, "update()");
        TLog.i(TAG, "new list size[%d]", comparators.size());
        TLog.i(TAG, "old list size[%d", mDataSets.size());
        mDataSets.addAll(comparators);
        notifyDataSetChanged();
    }

    //关闭广告，强插的时候后过滤调强插的广告
    @Override
    public void onFilterAD() {
        if (mDataSets != null) {

            // Matches are collected first and removed afterwards, because removing from the list
            // inside the for-each loop would throw ConcurrentModificationException.
            List<ShowHybridModel> removeDataSet = new ArrayList<>();
            for (ShowHybridModel showHybridModel : mDataSets) {
                if (showHybridModel.getType() == 2) {
                    removeDataSet.add(showHybridModel);
                }
            }
            mDataSets.removeAll(removeDataSet);
            notifyDataSetChanged();
        }


    }

    /**
     * Replaces the whole list. The first notify flushes the old rows before the new ones are added
     * and notified again.
     */
    public void updateAndClear(List<ShowHybridModel> comparators) {
        mDataSets.clear();
        notifyDataSetChanged();
        mDataSets.addAll(comparators);
        notifyDataSetChanged();
    }

    public void clearAll() {
        mDataSets.clear();
        notifyDataSetChanged();
    }

    public void setNoMoreData(boolean bMoreData) {

        // Skips the full refresh when the flag is unchanged, since the flag only affects the last
        // row's view type.
        if (isNoMoreData == bMoreData) {
            return;
        }
        isNoMoreData = bMoreData;
        notifyDataSetChanged();
    }

    private void onShowListFirstEntrance(View view) {
        if (mEntranceLister != null) {
            mEntranceLister.onEntrance(view);
        }
    }

    private void onShowListFirstEntrance(View view, int position) {
        if (mEntranceLister != null) {
            mEntranceLister.onEntrance(view, position);
        }
    }

    /**
     * Registering a listener arms the one-time first-entrance report for position 0 on its next
     * bind.
     */
    public void setFirstEntranceListener(OnFirstEntranceListener listener) {
        isFirstEntrance = true;
        this.mEntranceLister = listener;
    }


    public void setCallback(ShowListCallback callback) {
        mCallback = callback;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Show cards and ad cards are inflated through BaseUtil's skin-aware adapter, while the
        // footer and no-more rows use a plain LayoutInflater.
        if (viewType == TYPE_NORMAL) {
            View itemView = BaseUtil.getAdapter().skinInflate(mContext, R.layout.cs_item_show_list_card, parent, false);
            return new NormalVH(itemView);
        } else if (TYPE_FOOTER == viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.cs_item_show_list_footer, parent, false);
            return new FooterVH(view);
        } else if (TYPE_NO_MORE == viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.cs_item_show_list_no_more, parent, false);
            return new NoMoreVH(view);

        } else if (TYPE_AD == viewType) {
            View view = BaseUtil.getAdapter().skinInflate(mContext, R.layout.cs_item_ad_show_list_card, parent, false);
            return new ADViewHolder(view);
        }

        // Any other view type yields null, although getItemViewType only ever returns the four
        // codes above.
        return null;
    }


    public void setShowItemClickListener(OnShowItemClickListener listener) {
        mShowItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof NormalVH) {
            // A show row with no data falls back to getDefaultItem, so the card still gets a
            // title, a count and an image.
            ShowListModel.Data bean = mDataSets.get(position).getData();
            if (bean == null) {
                bean = getDefaultItem();
            }

            final NormalVH vh = (NormalVH) viewHolder;
            final ShowListModel.Data finalBean = bean;

            vh.tvName.setText(finalBean.title);
            vh.tvLikeCount.setText(TextUtil.number2text(finalBean.likeCount));
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TLog.e("onBindViewHolder", "onBindViewHolder title: %s, showId: %s, tagId: %s", finalBean.title, finalBean.showId, mTagId);
                    if (mShowItemClickListener != null) {
                        // Every show-card click passes -1 as the type argument, along with the
                        // current tag id.
                        mShowItemClickListener.onShowItemClick(finalBean.showId, -1, mTagId);
                    }
                }
            });

            int placeholderRes = R.drawable.cs_shape_show_list_placeholder;
            // The local gravity-ball item uses a bundled drawable instead of a network image.
            // Otherwise, a non-empty URL other than the exact string ".gif" loads as a regular
            // image, and the remaining cases go through Glide's GIF decoder. Both paths cache the
            // source on disk and skip the fade animation.
            if (finalBean.showId == GravityBallUtil.GRAVITY_BALL_LOCAL_ITEM_ID) {
                vh.ivPreview.setImageResource(R.drawable.gravity_ball_bg);
            } else if (!TextUtils.isEmpty(finalBean.imgUrl) &&
                    !finalBean.imgUrl.equals(".gif")) {
                Glide.with(mContext).load(finalBean.imgUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderRes).dontAnimate().into(vh.ivPreview);
            } else {
                Glide.with(mContext).load(finalBean.imgUrl).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholderRes).dontAnimate().into(vh.ivPreview);
            }

            // Only adapter position 0, and only while isFirstEntrance is set, waits for the
            // preview's layout pass, so the listener receives a view that has been measured. The
            // flag is cleared inside the callback, so later binds skip this block.
            if (isFirstEntrance && position == 0) {
                vh.ivPreview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ((Activity) mContext).getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        isFirstEntrance = false;
                        onShowListFirstEntrance(vh.ivPreview, finalBean.showId);
                    }
                });
            }

            // The mask is shown whenever UsingShowItemManager reports any non-empty using type for
            // this show id.
            if (TextUtils.isEmpty(UsingShowItemManager.getInstance().getUsingType(finalBean.showId))) {
                vh.ivUsingMask.setVisibility(View.GONE);
            } else {
                vh.ivUsingMask.setVisibility(View.VISIBLE);
            }
        } else if (viewHolder instanceof FooterVH) {
            // The loading footer has nothing to bind.
            return;
        } else if (viewHolder instanceof NoMoreVH) {
            if (mCallback != null) {
                TLog.i(TAG, "callback.currpage" + mCallback.getCurrPage());
            }
            final NoMoreVH vh = (NoMoreVH) viewHolder;
            // On page 1 the end-of-list text is hidden, so a category whose first page is also its
            // last ends with an empty trailing row. On any later page, the fixed end-of-list text
            // is shown.
            if (mCallback != null && mCallback.getCurrPage() == 1) {
                vh.tvNoMoreTitle.setVisibility(View.GONE);
            } else {
                vh.tvNoMoreTitle.setVisibility(View.VISIBLE);
                vh.tvNoMoreTitle.setText("\u6ca1\u6709\u66f4\u591a\u4e86..");
            }
        } else if (viewHolder instanceof ADViewHolder) {
            final AD ad = mDataSets.get(position).getAD();
            ADViewHolder holder1 = (ADViewHolder) viewHolder;
            // A row without an AD object skips binding, so a recycled holder keeps whatever it
            // showed when it was last bound.
            if (holder1 != null && ad != null) {
                holder1.binderView(ad);
            }

        }
    }

    /**
     * Fixed content for a show row that carries no data. Its count is formatted by
     * TextUtil.number2text like any real count.
     */
    private ShowListModel.Data getDefaultItem() {
        String defaultTitle = "喜欢你";
        int defaultCount = 833734;
        int defaultShowId = 190;
        String defaultUrl = "http://media.example/matrix/hi_call/xhn1205.gif";
        ShowListModel.Data data = new ShowListModel.Data();
        data.title = defaultTitle;
        data.likeCount = defaultCount;
        data.showId = defaultShowId;
        data.imgUrl = defaultUrl;
        return data;
    }

    @Override
    public int getItemCount() {
        // One extra slot is always reserved for the trailing row. For example, 5 rows give a count
        // of 6, with position 5 as the footer or no-more row, and an empty list still yields 1.
        if (mDataSets == null) {
            return 1;
        }
        return mDataSets.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is decided by isNoMoreData alone, before any list access, so index
        // mDataSets.size() is never read from the list.
        if (position == getItemCount() - 1) {
            if (isNoMoreData) {
                return TYPE_NO_MORE;
            } else {
                return TYPE_FOOTER;
            }
        }
        if (position > mDataSets.size()) {
            return getItemViewType(mDataSets.size() - 1);
        }

        ShowHybridModel showHybridModel = mDataSets.get(position);
        // Row type 2 is rendered as an ad, and every other row type is rendered as a show card.
        if (showHybridModel.getType() == 2) {
            return TYPE_AD;
        }

        return TYPE_NORMAL;
    }

    /**
     * Finds the first type-1 row whose show id matches and rebinds only that position. isLike is
     * not read here, so the rebind draws whatever likeCount the row's data already holds.
     */
    public void changeItemLikeCount(int showId, boolean isLike) {
        int notifyIdx = -1;
        for (int i = 0; i < mDataSets.size(); i++) {
            ShowHybridModel itemModel = mDataSets.get(i);
            if (itemModel.getType() == 1) {
                ShowListModel.Data data = itemModel.getData();
                if (data != null) {
                    if (data.showId == showId) {
                        notifyIdx = i;
                        break;
                    }
                }
            }
        }
        if (notifyIdx != -1) {
            notifyItemChanged(notifyIdx);
        }
    }

    /**
     * Rows already present, as judged by ShowHybridModel.equals through contains, are ignored. The
     * new row goes just before the trailing row: for example, 4 rows become 5 and position 4 is
     * inserted.
     */
    public void appendItem(ShowHybridModel bean) {

        if (mDataSets == null || bean == null) {
            return;
        }
        if (!mDataSets.contains(bean)) {
            mDataSets.add(bean);
            notifyItemInserted(mDataSets.size() - 1);
        }
    }

    /**
     * Removes only the first matching type-1 row and animates just that position instead of
     * refreshing everything.
     */
    public void removeItem(int showId) {
        int notifyIdx = -1;
        for (int i = 0; i < mDataSets.size(); i++) {
            ShowHybridModel itemModel = mDataSets.get(i);
            if (itemModel.getType() == 1) {
                ShowListModel.Data data = itemModel.getData();
                // Like changeItemLikeCount, this loop skips rows whose data is null.
                if (data != null && data.showId == showId) {
                    notifyIdx = i;
                    break;
                }
            }
        }
        if (notifyIdx != -1) {
            mDataSets.remove(notifyIdx);
            notifyItemRemoved(notifyIdx);
        }
    }

    /**
     * Caches the views of a show card so that binding does not repeat findViewById.
     */
    public static class NormalVH extends RecyclerView.ViewHolder {

        ImageView ivPreview;
        TextView tvName;
        TextView tvLikeCount;
        View ivUsingMask;
        CardView cvItem;

        NormalVH(View itemView) {
            super(itemView);
            ivPreview = itemView.findViewById(R.id.cs_iv_show_list_preview);
            tvName = itemView.findViewById(R.id.cs_tv_show_list_name);
            tvLikeCount = itemView.findViewById(R.id.cs_tv_like_count);
            cvItem = itemView.findViewById(R.id.cv_show_list);
            ivUsingMask = itemView.findViewById(R.id.cs_iv_using_mask);
        }

    }


    public static class FooterVH extends RecyclerView.ViewHolder {

        FooterVH(View itemView) {
            super(itemView);
        }

    }


    /**
     * Holds the text view that onBindViewHolder hides or fills depending on the callback's current
     * page.
     */
    public static class NoMoreVH extends RecyclerView.ViewHolder {

        TextView tvNoMoreTitle;

        NoMoreVH(View itemView) {
            super(itemView);
            tvNoMoreTitle = itemView.findViewById(R.id.cs_tv_no_more_title);
        }

    }


    /**
     * Receives the show id, a type that is always -1 from this adapter, and the tag id as
     * categoryId.
     */
    public interface OnShowItemClickListener {
        public void onShowItemClick(int showId, int type, int categoryId);
    }


    public static class ADViewHolder extends RecyclerView.ViewHolder {

        ImageView adPreview;
        TextView adName;
        TextView adView1;
        TextView adView2;
        AdHolderCardView adItem;

        /**
         * Container that hosts ad views supplied by the ad SDKs for draw-feed ads and type-1
         * native ads.
         */
        RelativeLayout mDrawViewStub;
        /**
         * Serves as the click target for the ad and as the anchor view passed with both click and
         * exposure events.
         */
        View mDrawClickView;

        public ADViewHolder(View view) {
            super(view);
            adPreview = view.findViewById(R.id.ad_iv_show_list_preview);
            mDrawViewStub = view.findViewById(R.id.draw_ad_stub);
            mDrawClickView = view.findViewById(R.id.drawClickView);
            adName = view.findViewById(R.id.ad_tv_show_list_name);
            adItem = view.findViewById(R.id.ad_show_list);
            adView1 = view.findViewById(R.id.ad_iv_using_mask_1);
            adView2 = view.findViewById(R.id.ad_iv_using_mask_2);
        }

        public void binderView(final AD ad) {

            adName.setText(ad.getTitle());

            mDrawClickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A click posts an EventAd with code 1 on CsBus, carrying the ad and the click
                    // view to whichever subscribers handle it.
                    CsBus.getIns().post(new EventAd(1, ad, mDrawClickView));
                    TLog.e("onBindViewHolder", "mDrawClickView onClick: " + ad.getTitle());
                }
            });

            int placeholderRes = R.drawable.cs_shape_show_list_placeholder;
            // There are four render paths. SDK draw-feed ads and type-1 native ads place their own
            // view into mDrawViewStub after clearing any view left from a recycled bind. A URL
            // ending in .gif loads as an animated image. Anything else loads as a bitmap, and the
            // preview is sized to its shape.
            if (ad != null && ad.getRaw() instanceof TTDrawFeedAd) {
                mDrawViewStub.removeAllViews();
                TTDrawFeedAd drawFeedAd = (TTDrawFeedAd) ad.getRaw();
                mDrawViewStub.addView((drawFeedAd.getAdView()));
            } else if (ad != null && ad.getRaw() instanceof NativeAd && ad.getType() == 1) {
                mDrawViewStub.removeAllViews();
                Media media = ((NativeAd) ad.getRaw()).getMedia();
                // A native ad without media leaves the cleared stub empty.
                if (media != null) {
                    MediaView mediaView = new MediaView(adItem.getContext());
                    mediaView.setMedia(media);
                    mDrawViewStub.addView(mediaView);
                }
            } else if (!TextUtils.isEmpty(ad.getImageUrl()) && ad.getImageUrl().endsWith(".gif")) {
                // Glide is given the application context, so this load is not tied to an
                // activity's lifecycle.
                Context context = CallerEntry.getAppContext().getApplicationContext();
                Glide.with(context)
                        .load(ad.getImageUrl())
                        .asGif()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(placeholderRes)
                        .dontAnimate()
                        .into(adPreview);
            } else {
                //目前广告的图片长和宽不一定
                final ConstraintLayout.LayoutParams imgParams = (ConstraintLayout.LayoutParams) adPreview.getLayoutParams();
                Context context = CallerEntry.getAppContext().getApplicationContext();
                Glide.with(context)
                        .load(ad.getImageUrl())
                        .asBitmap()
                        .placeholder(placeholderRes)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                                if (bitmap != null) {
                                    int width = bitmap.getWidth();
                                    int height = bitmap.getHeight();
                                    // Portrait bitmaps get a 9:16 frame and all others get 38:25.
                                    // For example, 720x1280 gives 9:16, while 1000x1000 is not
                                    // taller than wide and gets 38:25.
                                    if (height > width) {
                                        imgParams.dimensionRatio = "9:16";
                                    } else {
                                        imgParams.dimensionRatio = "38:25";
                                    }
                                    adPreview.setImageBitmap(bitmap);
                                    // Setting the params again makes the ConstraintLayout apply
                                    // the new dimension ratio.
                                    adPreview.setLayoutParams(imgParams);
                                }
                            }
                        });
            }

            // The callershow_ad_new_style switch from Controller decides which of the two ad mask
            // views is visible.
            if (Controller.isShow("callershow_ad_new_style")) {
                adView1.setVisibility(View.GONE);
                adView2.setVisibility(View.VISIBLE);
            } else {
                adView1.setVisibility(View.VISIBLE);
                adView2.setVisibility(View.GONE);
            }

            adPreview.setScaleType(ImageView.ScaleType.FIT_XY);

            //曝光埋点
            CsBus.getIns().post(new EventAd(0, ad, mDrawClickView));
            // Besides the bus exposure event posted on every bind, including rebinds after
            // scrolling, ads matched by AdsUtils.isTouTiaoAd also report exposure directly through
            // onExposed with the click view.
            if (AdsUtils.isTouTiaoAd(ad)) {
                ad.onExposed(mDrawClickView);
                TLog.e("onBindViewHolder", "re_expose_toutiao : " + ad.getTitle());
            }

            TLog.e("onBindViewHolder", "ad_title : " + ad.getTitle() + " ad_img : " + ad.getImageUrl());
        }


    }
}

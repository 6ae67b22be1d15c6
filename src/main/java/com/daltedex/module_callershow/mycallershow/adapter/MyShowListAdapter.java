/*
 * Lists the user's caller shows as cards followed by one extra trailing row. That row is a loading
 * footer until setNoMoreData(true) turns it into a "no more" row. In delete mode each card shows a
 * check toggle that writes isChecked on the shared data object. deleteSelelctItems later removes
 * the checked objects from the list and returns their show ids. Entering or leaving delete mode
 * sends a payload so only the check icons are redrawn. An optional first-entrance listener fires
 * once, with the first card's preview view, after a layout pass.
 */
package com.daltedex.module_callershow.mycallershow.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daltedex.base.tplog.TLog;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.model.datasource.SourceManagerFactory;
import com.daltedex.module_callershow.model.datasource.UsingShowItemManager;
import com.daltedex.module_callershow.mycallershow.MyCallerShowActivity;
import com.daltedex.module_callershow.net.models.ShowListModel;
import com.daltedex.module_callershow.showdetail.ShowDetailActivity;
import com.daltedex.module_callershow.showlist.OnFirstEntranceListener;
import com.daltedex.module_callershow.showlist.ShowListCallback;
import com.daltedex.module_callershow.util.TextUtil;
import com.daltedex.module_callershow.widget.gravityball.GravityBallUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyShowListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives each toggle from a check icon as (showId, new checked state).
     */
    private MyCallerShowActivity.IMyCallerShowList deleteModeItemCheck;
    private static final String TAG = "MyShowListAdapter";
    private OnFirstEntranceListener mEntranceLister;
    /**
     * Armed by setFirstEntranceListener and cleared inside the first-card layout callback in
     * onBindViewHolder.
     */
    private boolean isFirstEntrance = false;
    public void setDeleteModeItemCheck(MyCallerShowActivity.IMyCallerShowList deleteModeItemCheck) {
        this.deleteModeItemCheck = deleteModeItemCheck;
    }
    /**
     * Holds only the show cards; the footer or no-more row is not stored here and is added by
     * getItemCount.
     */
    private List<ShowListModel.Data> mDataSets = new ArrayList<>();
    private final Context mContext;

    /**
     * Passed unchanged to ShowDetailActivity.start when a card is tapped.
     */
    private int myCallerShowType;

    public MyShowListAdapter(Context context, int myCallerShowType) {
        mContext = context;
        this.myCallerShowType = myCallerShowType;
    }

    private boolean isDeleteMode;

    /**
     * Sends the "deleteModeUpdate" payload to each data row, so the payload overload of
     * onBindViewHolder only switches check icons instead of reloading previews. The trailing row
     * is not notified because the loop stops at the list size.
     */
    public void updateDeleteMode(boolean deleteMode) {
        isDeleteMode = deleteMode;
        for (int i = 0; i < mDataSets.size(); i++) {
            notifyItemChanged(i, "deleteModeUpdate");
        }
    }

    /**
     * Appends rather than replaces; a null or empty page is ignored, so this can never empty the
     * list. clearAll does that.
     */
    public void update(List<ShowListModel.Data> dataSource) {
        if (dataSource == null || dataSource.size() <= 0) {
            return;
        }
        TLog.i(TAG, "update()");
        TLog.i(TAG, "new list size[%d]", dataSource.size());
        TLog.i(TAG, "old list size[%d", mDataSets.size());
        mDataSets.addAll(dataSource);
        notifyDataSetChanged();
    }

    /**
     * Also ignores null or empty input, so an empty replacement leaves the old cards showing.
     */
    public void updateAndClear(List<ShowListModel.Data> dataSource) {
        if (dataSource == null || dataSource.size() <= 0) {
            return;
        }
        mDataSets.clear();
        mDataSets.addAll(dataSource);
        notifyDataSetChanged();
    }

    public void clearAll() {
        mDataSets.clear();
        notifyDataSetChanged();
    }

    private boolean isNoMoreData = false;

    public void setNoMoreData(boolean noMoreData) {
        // Skips a redundant full refresh. A real change needs one because the last row's view type
        // switches between TYPE_FOOTER and TYPE_NO_MORE.
        if (isNoMoreData == noMoreData)
            return;
        isNoMoreData = noMoreData;
        notifyDataSetChanged();
    }

    private void onShowListFirstEntrance(final View view) {
        if(mEntranceLister != null) {
            mEntranceLister.onEntrance(view);
        }
    }

    private void onShowListFirstEntrance(final View view, int showId) {
        if(mEntranceLister != null) {
            mEntranceLister.onEntrance(view, showId);
        }
    }

    public void setFirstEntranceListener(OnFirstEntranceListener listener) {
        isFirstEntrance = true;
        mEntranceLister = listener;
    }

    private ShowListCallback mCallback;

    public void setCallback(ShowListCallback callback) {
        mCallback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (TYPE_NORMAL == viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.cs_item_my_show_list_card, parent, false);
            return new NormalVH(view);
        } else if (TYPE_FOOTER == viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.cs_item_show_list_footer, parent, false);
            return new FooterVH(view);
        } else if (TYPE_NO_MORE == viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.cs_item_show_list_no_more, parent, false);
            return new NoMoreVH(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a normal full bind. A non-empty one comes from
        // updateDeleteMode and only touches the check icon.
        if (payloads.isEmpty()) {
            //调用刷新全部数据的方式
            onBindViewHolder(holder, position);
        } else {
            //进行局部刷新
            if (holder instanceof NormalVH) {
                final ShowListModel.Data bean = mDataSets.get(position);
                final NormalVH vh = (NormalVH) holder;
                if (isDeleteMode) {
                    vh.mCheckHintTb.setVisibility(View.VISIBLE);
                    if (bean.isChecked) {
                        vh.mCheckHintTb.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sc_delete_checked));
                    } else {
                        vh.mCheckHintTb.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cs_setting_status_tobe_not_select));
                    }
                } else {
                    // Leaving delete mode resets isChecked on the data object, so selections don't
                    // survive switching modes.
                    clearSelectStatus(bean, vh.mCheckHintTb);
                    vh.mCheckHintTb.setVisibility(View.GONE);
                }
            }
        }

    }

    private void clearSelectStatus(ShowListModel.Data bean, ImageView mCheckHintTb) {
        bean.isChecked = false;
        mCheckHintTb.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cs_setting_status_tobe_not_select));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof NormalVH) {
            // Safe only for NormalVH, which getItemViewType gives to positions below
            // mDataSets.size().
            final ShowListModel.Data bean = mDataSets.get(position);
            final NormalVH vh = (NormalVH) holder;

            vh.tvName.setText(bean.title);
            vh.tvLikeCount.setText(TextUtil.number2text(bean.likeCount));
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TLog.e("onBindViewHolder", "onBindViewHolder" + bean.title + "||||" + bean.showId);
                    ShowDetailActivity.start(mContext, bean.showId, SourceManagerFactory.CAT_ID_SELF, myCallerShowType);
                }
            });

            final int placeHolder = R.drawable.cs_shape_show_list_placeholder;
            // The local gravity-ball item uses a bundled drawable instead of any URL.
            if (bean.showId == GravityBallUtil.GRAVITY_BALL_LOCAL_ITEM_ID) {
                ((NormalVH) holder).ivPreview.setImageResource(R.drawable.gravity_ball_bg);
            } else if (!TextUtils.isEmpty(bean.imgUrl) && !bean.imgUrl.equals(".gif")) {
                Glide.with(mContext)
                        .load(bean.imgUrl)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(placeHolder)
                        .error(placeHolder)
                        .crossFade()
                        .dontAnimate()
                        .into(vh.ivPreview);
            } else {
                Glide.with(mContext).load(bean.imgUrl).asGif()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(placeHolder)
                        .error(placeHolder)
                        .crossFade()
                        .dontAnimate()
                        .into(vh.ivPreview);
            }
            String usingType = UsingShowItemManager.getInstance().getUsingType(bean.showId);
            // The in-use mask shows only when UsingShowItemManager reports a non-empty type for
            // this showId.
            if (TextUtils.isEmpty(usingType)) {
                vh.ivUsingMask.setVisibility(View.GONE);
            } else {
                vh.ivUsingMask.setVisibility(View.VISIBLE);
            }

            // Runs only while armed and only for the first card. The callback waits for a global
            // layout so the preview view has been laid out, then clears isFirstEntrance so binds
            // after that layout skip this block.
            if(isFirstEntrance && position == 0) {
				vh.ivPreview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						((Activity)mContext).getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        isFirstEntrance = false;
						onShowListFirstEntrance(vh.ivPreview, bean.showId);
					}
				});
			}

            if (isDeleteMode) {
                vh.mCheckHintTb.setVisibility(View.VISIBLE);
            } else {
                // Outside delete mode the selection is reset first, so the icon chosen below is
                // always the unchecked one.
                clearSelectStatus(bean, vh.mCheckHintTb);
                vh.mCheckHintTb.setVisibility(View.GONE);
            }
            // Picks the icon after the visibility so a rebind inside delete mode shows the stored
            // isChecked state.
            if (bean.isChecked) {
                vh.mCheckHintTb.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sc_delete_checked));
            } else {
                vh.mCheckHintTb.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cs_setting_status_tobe_not_select));
            }
            vh.mCheckHintTb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips isChecked on the bean held by mDataSets, which is the flag
                    // deleteSelelctItems later reads. It then reports the new state to
                    // deleteModeItemCheck if one is set.
                    if (bean.isChecked) {
                        bean.isChecked = false;
                        vh.mCheckHintTb.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cs_setting_status_tobe_not_select));
                    } else {
                        bean.isChecked = true;
                        vh.mCheckHintTb.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sc_delete_checked));
                    }
                    if (deleteModeItemCheck != null) {
                        deleteModeItemCheck.onSelectStatus(bean.showId,bean.isChecked);
                    }
                }
            });


        } else if (holder instanceof FooterVH) {
            // do nothing
        } else if (holder instanceof NoMoreVH) {
            if (mCallback != null) {
                TLog.i(TAG, "callback.currpage" + mCallback.getCurrPage());
            }
            NoMoreVH noMoreHolder = (NoMoreVH) holder;
            // When the callback reports page 1, the whole list fit on one page and the "no more"
            // text is hidden. Otherwise the text is shown.
            if (mCallback != null && mCallback.getCurrPage() == 1) {
                noMoreHolder.tvNoMoreTitle.setVisibility(View.GONE);
            } else {
                noMoreHolder.tvNoMoreTitle.setVisibility(View.VISIBLE);
                noMoreHolder.tvNoMoreTitle.setText("没有更多了..");
            }
        }
    }

    @Override
    public int getItemCount() {
        // Always one more than the card count for the trailing row: with no cards, the count is 1
        // and only that row shows.
        if (mDataSets == null) {
            return 1;
        } else {
            return mDataSets.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the trailing row: with 3 cards the count is 4, and position 3 is
        // TYPE_NO_MORE when isNoMoreData is set, else TYPE_FOOTER.
        if (position == (getItemCount() - 1)) {
            if (isNoMoreData) {
                return TYPE_NO_MORE;
            }
            return TYPE_FOOTER;
        } else {
            return TYPE_NORMAL;
        }
    }

    /**
     * Rebinds the first card whose showId matches, which redraws whatever likeCount its data
     * object already holds. Nothing is done when the id isn't found.
     */
    public void changeItemLikeCount(int showId, boolean like) {
        int position = -1;
        for (int i = 0; i < mDataSets.size(); i++) {
            if (mDataSets.get(i).showId == showId) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            notifyItemChanged(position);
        }
    }

    public void appendItem(ShowListModel.Data showListModel) {
        if(mDataSets == null || showListModel == null)
            return;

        // The duplicate check goes through List.contains and so through Data's equals. The new
        // card goes at index size-1, just before the trailing row.
        if(!mDataSets.contains(showListModel)) {
            mDataSets.add(showListModel);
            notifyItemInserted(mDataSets.size() - 1);
        }
    }

    /**
     * Removes only the first card with this showId and animates that single row out.
     */
    public void removeItem(int showId) {
        int position = -1;
        for(int i=0; i < mDataSets.size(); i++) {
            if(mDataSets.get(i).showId == showId) {
                position = i;
                break;
            }
        }

        if(position != -1) {
            mDataSets.remove(position);
            notifyItemRemoved(position);
        }
    }


    public static class FooterVH extends RecyclerView.ViewHolder {

        FooterVH(View itemView) {
            super(itemView);
        }
    }

    public static class NoMoreVH extends RecyclerView.ViewHolder {

        TextView tvNoMoreTitle;

        NoMoreVH(View itemView) {
            super(itemView);
            tvNoMoreTitle = (TextView) itemView.findViewById(R.id.cs_tv_no_more_title);
        }
    }

    public static class NormalVH extends RecyclerView.ViewHolder {

        ImageView ivPreview;
        TextView tvName;
        TextView tvLikeCount;
        CardView cvItem;
        View ivUsingMask;
        ImageView mCheckHintTb;
        NormalVH(View itemView) {
            super(itemView);
            ivPreview = (ImageView) itemView.findViewById(R.id.cs_iv_show_list_preview);
            tvName = (TextView) itemView.findViewById(R.id.cs_tv_show_list_name);
            tvLikeCount = (TextView) itemView.findViewById(R.id.cs_tv_like_count);
            cvItem = (CardView) itemView.findViewById(R.id.cv_show_list);
            mCheckHintTb = (ImageView) itemView.findViewById(R.id.cs_item_check_tb);
            ivUsingMask = itemView.findViewById(R.id.cs_iv_using_mask);

        }
    }

    //默认的类型
    public static final int TYPE_NORMAL = 0;
    //footerView的type
    public static final int TYPE_FOOTER = 1;
    //所有内容加载完展示FooterView的type
    public static final int TYPE_NO_MORE = 2;



    public interface OnListDeleteListener {
        void onListDeleteItems(List<Integer> deleteList);
    }

    public List<Integer> deleteSelelctItems() {
        List<Integer> deleteList = new ArrayList<>();
        if (mDataSets != null && mDataSets.size() > 0) {
            // Uses the iterator's remove so checked items can be dropped while walking the list
            // without a ConcurrentModificationException. Ids are returned in list order, and an
            // empty list returns an empty result without a refresh.
            Iterator<ShowListModel.Data> it = mDataSets.iterator();
            while (it.hasNext()) {
                ShowListModel.Data element = it.next();
                if (element.isChecked) {
                    deleteList.add(element.showId);
                    it.remove();
                }
            }
            notifyDataSetChanged();
        }
        return deleteList;
    }


}

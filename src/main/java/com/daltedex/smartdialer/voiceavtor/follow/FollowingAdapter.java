/*
 * Backs a RecyclerView of followed users with one row per FollowModel and a single load-more
 * footer appended after the last row. Callers fill the list with setFollowModelList, append pages
 * with addFollowInfos, and report paging progress with setLoadMoreStatus, which re-binds the
 * footer. Row taps and follow-button taps are forwarded to an OnFollowItemClickListener, and
 * callers then report the result back through setFollowed, which updates or removes the matching
 * row. The load status and the model list live in the adapter and are read by both view holders at
 * bind time.
 */
package com.daltedex.smartdialer.voiceavtor.follow;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.daltedex.andes.actionmanager.ContactManager;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.ui.TouchPalTypeface;
import com.daltedex.smartdialer.TPApplication;
import com.daltedex.smartdialer.viewholder.HolderLoadMoreStatus;
import com.daltedex.smartdialer.voiceavtor.model.FollowModel;
import com.elrobex.night.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FollowingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "FollowingAdapter";
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NORMAL = 2;

    private List<FollowModel> mFollowModelList = new ArrayList<>();
    private OnFollowItemClickListener mOnFollowItemClickListener;
    /**
     * Read only by FooterViewHolder.bind; it starts at 0, which matches no case there, so the
     * footer keeps its inflated state until a status is set.
     */
    private int mLoadStatus;

    /**
     * Takes the index of the first model whose user id equals followedUserId. The comparison is
     * called on followedUserId, so that argument must not be null.
     */
    public void setFollowed(String followedUserId, int originFollowStatus, boolean isFollow) {
        int pos = 0;
        for (int i = 0; i < mFollowModelList.size(); i++) {
            if (followedUserId.equals(mFollowModelList.get(i).getUserId())) {
                pos = i;
                break;
            }
        }
        // Callers pass the status the server returned and whether this is the host's own list: a
        // user unfollowed (0) leaves the host's own list; otherwise the row takes the new status.
        if (originFollowStatus == 0) {
            if (isFollow) {
                // Removing the last model also removes the footer, because getItemCount then
                // returns 0. For example, a count of 2 would drop straight to 0, which a single
                // notifyItemRemoved would not describe, so the full refresh handles that case.
                mFollowModelList.remove(pos);
                if (mFollowModelList.size() != 0) {
                    notifyItemRemoved(pos);
                } else {
                    notifyDataSetChanged();
                }
            } else {
                notifyChange(originFollowStatus, pos);
            }

        } else {
            notifyChange(originFollowStatus, pos);
        }
    }

    /**
     * Writes the new status into the shared model before notifying, so the rebind in
     * bindFollowType reads the updated value.
     */
    private void notifyChange(int statusFollowed, int pos) {
        FollowModel followModel = mFollowModelList.get(pos);
        followModel.setFollow(statusFollowed);
        notifyItemChanged(pos);
    }

    public void setFollowModelList(List<FollowModel> followModelList) {
        // Copies into the adapter's own list instead of keeping the caller's reference, so later
        // removals in setFollowed and appends in addFollowInfos do not touch the caller's list.
        mFollowModelList.clear();
        mFollowModelList.addAll(followModelList);
        notifyDataSetChanged();
    }

    public void setOnFollowItemClickListener(OnFollowItemClickListener onFollowItemClickListener) {
        mOnFollowItemClickListener = onFollowItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        // These are the only two values getItemViewType returns, so the exception is reached only
        // if viewType comes from somewhere else.
        if (viewType == TYPE_NORMAL) {
            View view = inflater.inflate(R.layout.item_following_layout, parent, false);
            holder = new FollowingViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = inflater.inflate(R.layout.holder_load_more_following, parent, false);
            holder = new FooterViewHolder(view);
        } else {
            throw new IllegalArgumentException("wrong viewType !!!");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than on the position. Only the footer position
        // is never looked up in mFollowModelList, because it is one past the last model.
        if (holder instanceof FollowingViewHolder) {
            ((FollowingViewHolder) holder).bindFollowInfo(mFollowModelList.get(position));
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).bind(mLoadStatus);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The footer is always the last position. Because getItemCount returns 0 for an empty
        // list, no footer is ever requested when there are no models.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }else {
            return TYPE_NORMAL;
        }
    }


    @Override
    public int getItemCount() {
        // The null check cannot trigger while the field stays as initialised, since
        // setFollowModelList only clears and refills it.
        if (mFollowModelList == null || mFollowModelList.size() == 0) {
            return 0;
        }
        // one extra slot for the load-more footer
        return mFollowModelList.size() + 1;

    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    private class FollowingViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView mContactPhotoView;
        private TextView mNickNameTv;
        private TextView mSourceTv;
        private View mStateWrapper;
        private TextView mStateIconTv;
        private TextView mStateContentTv;

        public FollowingViewHolder(View itemView) {
            super(itemView);
            mContactPhotoView = (CircleImageView) itemView.findViewById(R.id.avatar_photo_view);
            mNickNameTv = (TextView) itemView.findViewById(R.id.nickname_tv);
            mSourceTv = (TextView) itemView.findViewById(R.id.source_tv);
            mStateWrapper = itemView.findViewById((R.id.following_state_wrapper));
            mStateIconTv = (TextView) itemView.findViewById(R.id.following_state_icon_tv);
            mStateContentTv = (TextView) itemView.findViewById(R.id.following_state_content_tv);
        }

        /**
         * Rebinds every view on each call, because recycled holders still carry the previous row's
         * text, listener and image.
         */
        public void bindFollowInfo(final FollowModel followerInfo) {
            mNickNameTv.setText(followerInfo.getNickName());

            String source = followerInfo.getFrom();
            if (TextUtils.equals("chat_room", source)) {
                mSourceTv.setText(R.string.voice_actor_follow_source_chat_room);
            } else if (TextUtils.equals("profile", source) || TextUtils.equals("meet", source)) {
                mSourceTv.setText(R.string.voice_actor_follow_source_profile);
            } else if (TextUtils.equals("attentiona", source)) {
                mSourceTv.setText(R.string.voice_actor_follow_attention);                
            } else if (!TextUtils.isEmpty(source) && (source.startsWith("fellow_townsman_circle") || TextUtils.equals(source, "fellowtowns_man"))) {
                mSourceTv.setText(R.string.follow_source_hometown_milieu);
            } else {
                mSourceTv.setText(R.string.voice_actor_follow_source_unknown);
            }

            bindFollowType(followerInfo.getFollow(), followerInfo.getUserId());

            // A new listener is set on each bind so the click reports the current row's user id
            // rather than the one the holder was recycled from.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnFollowItemClickListener != null) {
                        mOnFollowItemClickListener.onInfoItemClick(itemView, followerInfo.getUserId());
                    }
                }
            });

            if (mContactPhotoView == null || mContactPhotoView.getContext() == null) {
                return;
            }
            // Glide loads into the view's own context; the same drawable serves as placeholder and
            // error image.
            Glide.with(mContactPhotoView.getContext())
                    .load(followerInfo.getHeadImageUrl())
                    .error(R.drawable.me_photo)
                    .placeholder(R.drawable.me_photo)
                    .dontAnimate()
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            if (e != null) {
                                TLog.e(TAG, "load avatar error : " + e.getMessage());
                                TLog.printStackTrace(e);
                            } else {
                                TLog.w(TAG, "unknown exception occur");
                            }
                            // Returning false in both callbacks lets Glide go on to show the error
                            // drawable or the loaded image; the listener only logs.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            TLog.d(TAG, "load avatar success isFromMemoryCache : %b ; isFirstResource %b", isFromMemoryCache, isFirstResource);
                            return false;
                        }
                    })
                    .into(mContactPhotoView);
        }

        private void bindFollowType(final int followStatus, final String userId) {
            // The host's own row hides the state button with INVISIBLE, which keeps its layout
            // space. The else branch makes it visible again for other users.
            if (TextUtils.equals(userId, ContactManager.getInst().getHostUserId())) {
                mStateWrapper.setVisibility(View.INVISIBLE);
            } else {
                mStateWrapper.setVisibility(View.VISIBLE);
                // Statuses 1 and 2 are both shown as followed, differing only in icon and text.
                // Every other value, including 0, falls to the default add-follow style.
                switch (followStatus) {
                    case 1:
                        mStateIconTv.setTypeface(TouchPalTypeface.ICON1_V6);
                        mStateIconTv.setText("H");
                        mStateContentTv.setText(R.string.voice_actor_follow_has_followed);
                        mStateIconTv.setTextColor(TPApplication.getAppContext()
                                .getResources().getColor(R.color.grey_600));
                        mStateContentTv.setTextColor(TPApplication.getAppContext()
                                .getResources().getColor(R.color.grey_600));
                        mStateWrapper.setBackgroundResource(R.drawable.voice_actor_following_hint_bg);
                        break;
                    case 2:
                        mStateIconTv.setTypeface(TouchPalTypeface.ICON4_V6);
                        mStateIconTv.setText("t");
                        mStateContentTv.setText(R.string.voice_actor_follow_each_other);
                        mStateIconTv.setTextColor(TPApplication.getAppContext()
                                .getResources().getColor(R.color.grey_600));
                        mStateContentTv.setTextColor(TPApplication.getAppContext()
                                .getResources().getColor(R.color.grey_600));
                        mStateWrapper.setBackgroundResource(R.drawable.voice_actor_following_hint_bg);
                        break;
                    default:
                        mStateIconTv.setTypeface(TouchPalTypeface.ICON1_V6);
                        mStateIconTv.setText("w");
                        mStateContentTv.setText(R.string.voice_actor_follow_add_followed);
                        mStateIconTv.setTextColor(TPApplication.getAppContext()
                                .getResources().getColor(R.color.light_blue_500));
                        mStateContentTv.setTextColor(TPApplication.getAppContext()
                                .getResources().getColor(R.color.light_blue_500));
                        mStateWrapper.setBackgroundResource(R.drawable.bg_add_follow);
                        break;
                }


                mStateWrapper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnFollowItemClickListener != null) {
                            // This mirrors the switch above: 1 or 2 offers unfollow, and any other
                            // status offers follow. The status was captured at bind time, so the
                            // listener is refreshed through notifyItemChanged in setFollowed.
                            if (followStatus == 1 ||
                                    followStatus == 2) {
                                mOnFollowItemClickListener.onUnFollowClick(mStateWrapper, userId);
                            } else {
                                mOnFollowItemClickListener.onFollowClick(mStateWrapper, userId);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Inserts at the old model count, which is the footer's position, so the footer moves down.
     * For example, 10 models give 11 items; adding 5 announces positions 10 to 14, and the footer
     * lands at 15.
     */
    public void addFollowInfos(List<FollowModel> followerInfos) {
        int size = mFollowModelList.size();
        int infoSize = followerInfos.size();
        mFollowModelList.addAll(followerInfos);
        notifyItemRangeInserted(size, infoSize);
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {

        private final ProgressBar mProgressBar;
        private final TextView mHint;

        public FooterViewHolder(View itemView) {
            super(itemView);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.holder_load_more_progress);
            mHint = (TextView) itemView.findViewById(R.id.holder_load_more_hint);
        }

        /**
         * Statuses 1 and 3 collapse the footer. Status 5 shows a hint without the spinner, and
         * status 2 shows the spinner with a hint. Status 4 sets its hint but then hides the whole
         * footer. Any other value leaves the views as the recycled holder had them.
         */
        void bind(@HolderLoadMoreStatus.HolderLoadMoreStatusSpec int status) {
            switch (status) {
                case 1:
                    itemView.setVisibility(View.GONE);
                    break;
                case 3:
                    itemView.setVisibility(View.GONE);
                    break;
                case 5:
                    itemView.setVisibility(View.VISIBLE);
                    mProgressBar.setVisibility(View.GONE);
                    mHint.setVisibility(View.VISIBLE);
                    mHint.setText("加载失败");
                    break;
                case 2:
                    itemView.setVisibility(View.VISIBLE);
                    mProgressBar.setVisibility(View.VISIBLE);
                    mHint.setVisibility(View.VISIBLE);
                    mHint.setText("加载中...");
                    break;
                case 4:
                    mProgressBar.setVisibility(View.GONE);
                    mHint.setVisibility(View.VISIBLE);
                    mHint.setText("已经全部加载完毕");
                    itemView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Stores the status for FooterViewHolder.bind and re-binds only the last position, which
     * getItemViewType always maps to the footer.
     */
    public void setLoadMoreStatus(@HolderLoadMoreStatus.HolderLoadMoreStatusSpec int loadMoreStatus) {
        mLoadStatus = loadMoreStatus;
        notifyItemChanged(getItemCount() - 1);
    }


    /**
     * The adapter calls the first three methods from row and button taps; onChatRoomClick is
     * declared for implementers but is not called here.
     */
    public interface OnFollowItemClickListener {
        void onUnFollowClick(View followWrapperView, String userId);

        void onFollowClick(View followWrapperView, String userId);

        void onInfoItemClick(View view, String userId);

        void onChatRoomClick(View view, String chatRoomId, String userid);
    }
}

package com.daltedex.smartdialer.hometown.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.daltedex.smartdialer.hometown.holder.HolderTweetDetailGroupItem;
import com.daltedex.smartdialer.hometown.module.TweetDetailAndCommentWrapper;
import com.daltedex.smartdialer.retrofit.model.hometown.TweetModel;
import com.daltedex.smartdialer.retrofit.model.hometown.resultbean.TweetCommentBean;
import com.elrobex.night.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A post's comments (groups, newest first, each a HolderTweetDetailGroupItem) with their replies
 * (children).
 */
public class TweetDetailCommentAdapter extends BaseExpandableListAdapter {
    private final Context mContext;
    private FragmentManager mFragmentManager;
    private TweetModel mTweetInfo;
    private List<TweetCommentBean> mComments = new ArrayList<>();

    public TweetDetailCommentAdapter(Context context) {
        mContext = context;
    }

    /** Kept for the comment rows' dialogs. */
    public void setFragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    public void setData(TweetDetailAndCommentWrapper wrapper) {
        mTweetInfo = wrapper.detailResult.tweetInfo;
        List<TweetCommentBean> comments = wrapper.tweetCommentResult.tweetCommentBeanList;
        mComments = comments != null ? comments : new ArrayList<TweetCommentBean>();
        notifyDataSetChanged();
    }

    public void appendCommentList(List<TweetCommentBean> comments) {
        if (comments != null) {
            mComments.addAll(comments);
        }
        notifyDataSetChanged();
    }

    /** The user's own new comment, shown on top before the list is reloaded. */
    public void addSelfComment(TweetCommentBean comment) {
        mComments.add(0, comment);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mComments.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<TweetCommentBean> replies = mComments.get(groupPosition).subCommentList;
        return replies == null ? 0 : replies.size();
    }

    @Override
    public TweetCommentBean getGroup(int groupPosition) {
        return mComments.get(groupPosition);
    }

    @Override
    public TweetCommentBean getChild(int groupPosition, int childPosition) {
        return mComments.get(groupPosition).subCommentList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HolderTweetDetailGroupItem holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hometown_comment_item, parent, false);
            holder = new HolderTweetDetailGroupItem(convertView);
            holder.setFragmentManager(mFragmentManager);
            convertView.setTag(holder);
        } else {
            holder = (HolderTweetDetailGroupItem) convertView.getTag();
            holder.unbindHolder();
        }
        // Nothing tells the app who administers a post, so only a comment's author may delete it.
        holder.bindHolder(getGroup(groupPosition), mTweetInfo, false);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.hometown_comment_reply_item, parent, false));
        TweetCommentBean reply = getChild(groupPosition, childPosition);
        view.setText(mContext.getString(R.string.hometown_comment_reply, reply.commentUser.nickName, reply.commentBean.content));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}

package com.daltedex.lottery.screenshot;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.daltedex.lottery.R;

import java.util.List;

public class LocalImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<MediaItem> mImageList;


    public LocalImageListAdapter(Context context, List<MediaItem> imageList) {
        mContext = context;
        mImageList = imageList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_local_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MediaItem mediaItem = mImageList.get(position);
        if (holder instanceof ViewHolder) {
            ViewHolder holder1 = ((ViewHolder) holder);
            // type 2 is the "add picture" placeholder, type 1 a chosen picture
            Glide.with(mContext).load(mediaItem.type == 2 ? R.drawable.icon_place_add : mediaItem.getImageUrl()).into(((ViewHolder) holder).ivIcon);
            if (mediaItem.type == 1) {
                holder1.ivRmove.setVisibility(View.VISIBLE);
            } else {
                holder1.ivRmove.setVisibility(View.GONE);
            }
            holder1.ivRmove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mImageList.remove(position);
                    notifyDataSetChanged();
                    if (mContext instanceof FeedBackActivity) {
                        ((FeedBackActivity) mContext).notifyBtnTextStatus();
                    }
                }
            });
            holder1.ivIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mediaItem.type == 2) {
                        if (mContext instanceof FeedBackActivity) {
                            ((FeedBackActivity) mContext).addLockPic();
                        }
                    }
                }
            });
        }
    }


    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof ViewHolder)
            Glide.clear(((ViewHolder) holder).ivIcon);
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return mImageList == null ? 0 : mImageList.size();
    }


    public void setmImageList(List<MediaItem> mImageList) {
        this.mImageList = mImageList;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        ImageView ivRmove;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            ivRmove = (ImageView) itemView.findViewById(R.id.iv_remove);
        }
    }
}

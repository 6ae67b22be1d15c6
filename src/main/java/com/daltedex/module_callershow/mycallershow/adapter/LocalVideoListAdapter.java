/*
 * Shows local videos as a grid of thumbnails, each with its duration. Glide loads each MediaItem's
 * content URI as a bitmap. A tap resolves the URI to a file path before opening
 * LocalVideoDetailActivity, and a toast is shown when the item fails the size check or the path
 * can't be resolved. Glide requests are cleared when a cell is recycled.
 */
package com.daltedex.module_callershow.mycallershow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.mycallershow.util.MediaItem;
import com.daltedex.module_callershow.mycallershow.util.UriToPathUtil;
import com.daltedex.module_callershow.videoupload.LocalVideoDetailActivity;

import java.util.List;

public class LocalVideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MediaItem> mVideoList;
    private Context mContext;

    public LocalVideoListAdapter(Context context, List<MediaItem> videoList) {
        mContext = context;
        // Keeps the caller's list reference, so the adapter sees later changes to that list only
        // after a notify call.
        mVideoList = (videoList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cs_item_local_video, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;

        final MediaItem mediaItem = mVideoList.get(position);

        Glide.with(mContext)
                .load(mediaItem.getContentUri())
                .asBitmap()
                .placeholder(R.drawable.cs_holder_photo_picker_place_holder)
                .centerCrop()
                .into(holder.ivIcon);
        // Divides by 1000 to turn milliseconds into seconds for formatElapsedTime: a duration of
        // 75000 becomes 75 seconds and shows as "01:15".
        holder.tvTime.setText(DateUtils.formatElapsedTime(mediaItem.duration / 1000));
        holder.ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An item that fails isVideoValid, or has no content URI, gets the "too big" toast
                // and is never opened.
                if (mediaItem.isVideoValid() && mediaItem.getContentUri() != null) {
                    String path = UriToPathUtil.getRealPathFromURI(mContext, mediaItem.getContentUri());
                    // The detail screen needs a file path rather than a URI, so an empty result
                    // stops here with a toast asking the user to check the file.
                    if (TextUtils.isEmpty(path)) {
                        ToastUtil.showMessage(mContext, "打开该文件失败，请检查文件是否正常");
                    } else {
                        LocalVideoDetailActivity.start(mContext, path);
                    }
                } else {
                    ToastUtil.showMessage(mContext, "视频太大了");
                }
            }
        });
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Cancels any pending thumbnail load, so a slow request can't put an old image into a
        // holder that has been reused for another row.
        Glide.clear(((ViewHolder) holder).ivIcon);
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty, so the grid shows nothing instead of failing.
        return mVideoList == null ? 0 : mVideoList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}

/*
 * Binds the load-more footer row of a list. The status chooses which of the root, progress bar and
 * hint are visible and what the hint says. For status 4 the result also depends on the extra bind
 * argument, a String holding the calling adapter's simple class name. The nearby adapter shows a
 * closing hint there, while the tweet-detail and video-comment adapters hide the footer.
 */
package com.daltedex.smartdialer.nearby.holder;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.daltedex.smartdialer.hometown.adapter.HometownNearbyAdapter;
import com.daltedex.smartdialer.hometown.adapter.HometownTweetDetailAdapter;
import com.daltedex.smartdialer.hometown.adapter.VideoCommentAdapter;
import com.daltedex.smartdialer.viewholder.HolderLoadMoreStatus;
import com.elrobex.night.R;

public class HolderLoadMoreComment extends HolderBase<Integer> {

    private final View mRoot;
    private final ContentLoadingProgressBar mProgress;
    private final TextView mHint;

    public HolderLoadMoreComment(View view) {
        super(view);
        mRoot = view.findViewById(R.id.holder_load_more_root);
        mProgress = (ContentLoadingProgressBar) view.findViewById(R.id.holder_load_more_progress);
        Drawable indeterminate = mProgress.getIndeterminateDrawable();
        indeterminate.setColorFilter(ContextCompat.getColor(mProgress.getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
        mHint = (TextView) view.findViewById(R.id.holder_load_more_hint);
    }

    @Override
    public void bindHolder(@HolderLoadMoreStatus.HolderLoadMoreStatusSpec Integer status, Object object) {
        // A status value not listed below leaves every view as it was from the previous bind.
        switch (status) {
            case 1: {
                mRoot.setVisibility(View.GONE);
                break;
            }
            // Status 2 sets all three views visible, because an earlier bind may have hidden the
            // progress bar.
            case 2: {
                mRoot.setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.VISIBLE);
                mHint.setVisibility(View.VISIBLE);
                mHint.setText("加载中...");
                break;
            }
            // Status 5 keeps the footer visible with a failure hint and hides the progress bar.
            case 5: {
                mRoot.setVisibility(View.VISIBLE);
                mHint.setVisibility(View.VISIBLE);
                mHint.setText("加载失败");
                mProgress.setVisibility(View.GONE);
                break;
            }
            case 3: {
                mRoot.setVisibility(View.GONE);
                break;
            }
            case 4: {
                mRoot.setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.GONE);
                // The cast requires that callers pass the adapter's simple class name as the extra
                // argument. A null value matches none of the names below.
                String adapterName = (String)object;
                // Matching is by exact simple class name, so a renamed or unlisted adapter falls
                // through. Its footer then stays visible with the hint's visibility and text left
                // from its last bind.
                if (TextUtils.equals(adapterName, HometownNearbyAdapter.class.getSimpleName())) {
                    mHint.setVisibility(View.VISIBLE);
                    mHint.setText("附近没有更多老乡了");
                }
                if (TextUtils.equals(adapterName, HometownTweetDetailAdapter.class.getSimpleName())) {
                    mRoot.setVisibility(View.GONE);
                }
                if (TextUtils.equals(adapterName, VideoCommentAdapter.class.getSimpleName())) {
                    mRoot.setVisibility(View.GONE);
                }
                break;
            }
        }

    }

    @Override
    public void unbindHolder() {

    }
}

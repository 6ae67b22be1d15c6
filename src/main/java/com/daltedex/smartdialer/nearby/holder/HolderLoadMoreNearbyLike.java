/*
 * Binds the load-more footer of the nearby like list from an integer status. It uses only a root,
 * a progress bar and a hint. The footer is visible only for status 2, which shows progress and a
 * loading hint, and status 5, which shows a failure hint. Statuses 1, 3 and 4 all leave the root
 * hidden.
 */
package com.daltedex.smartdialer.nearby.holder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daltedex.smartdialer.viewholder.HolderLoadMoreStatus;
import com.elrobex.night.R;

public class HolderLoadMoreNearbyLike extends HolderBase<Integer> {

    private final View mRoot;
    private final ProgressBar mProgressBar;
    private final TextView mHint;

    public HolderLoadMoreNearbyLike(View view) {
        super(view);
        mRoot = view.findViewById(R.id.holder_load_more_nearby_like_root);
        mProgressBar = (ProgressBar) view.findViewById(R.id.holder_load_more_nearby_like_progress);
        mHint = (TextView) view.findViewById(R.id.holder_load_more_nearby_like_hint);
    }

    @Override
    public void bindHolder(@HolderLoadMoreStatus.HolderLoadMoreStatusSpec Integer status) {
        // Status values not listed leave the views unchanged from the previous bind.
        switch (status) {
            case 1: {
                mRoot.setVisibility(View.GONE);
                break;
            }
            case 2: {
                mRoot.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.VISIBLE);
                mHint.setVisibility(View.VISIBLE);
                mHint.setText("加载中...");
                break;
            }
            case 5: {
                mRoot.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                mHint.setVisibility(View.VISIBLE);
                mHint.setText("加载失败");
                break;
            }
            case 3: {
                mRoot.setVisibility(View.GONE);
                break;
            }
            // The hint text is set, but the root is hidden last, so nothing of this footer shows
            // for status 4.
            case 4: {
                mProgressBar.setVisibility(View.GONE);
                mHint.setVisibility(View.VISIBLE);
                mHint.setText("已经全部加载完毕");
                mRoot.setVisibility(View.GONE);
                break;
            }
        }
    }

    @Override
    public void unbindHolder() {

    }
}

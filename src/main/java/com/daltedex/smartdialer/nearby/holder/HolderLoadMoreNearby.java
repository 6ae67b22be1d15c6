/*
 * Binds the load-more footer of the nearby list from an integer status. Each listed case sets the
 * root, progress bar, hint and an extra mark view together, so a holder bound again with another
 * status does not keep stale visibility. Status 4 is the only case that shows the mark, and it
 * pairs the mark with a fixed closing hint.
 */
package com.daltedex.smartdialer.nearby.holder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daltedex.smartdialer.viewholder.HolderLoadMoreStatus;
import com.elrobex.night.R;

public class HolderLoadMoreNearby extends HolderBase<Integer> {

    private final View mRoot;
    private final ProgressBar mProgressBar;
    private final TextView mHint;
    /**
     * Only status 4 makes this view visible; statuses 1, 2, 3 and 5 all hide it.
     */
    private final View mMark;

    public HolderLoadMoreNearby(View itemView) {
        super(itemView);
        mRoot = itemView.findViewById(R.id.holder_load_more_nearby_root);
        mProgressBar = (ProgressBar) itemView.findViewById(R.id.holder_load_more_nearby_progress);
        mHint = (TextView) itemView.findViewById(R.id.holder_load_more_nearby_hint);
        mMark = itemView.findViewById(R.id.holder_load_more_nearby_mark);
    }

    @Override
    public void bindHolder(@HolderLoadMoreStatus.HolderLoadMoreStatusSpec Integer status) {
        // Unlisted status values change nothing, so the views keep their state from the previous
        // bind.
        switch (status) {
            case 1: {
                mMark.setVisibility(View.GONE);
                mRoot.setVisibility(View.GONE);
                break;
            }
            // Status 2 shows the progress bar and a loading hint and hides the mark.
            case 2: {
                mRoot.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.VISIBLE);
                mHint.setVisibility(View.VISIBLE);
                mMark.setVisibility(View.GONE);
                mHint.setText("加载中...");
                break;
            }
            // Status 5 keeps the footer visible with a failure hint and hides the progress bar and
            // mark.
            case 5: {
                mRoot.setVisibility(View.VISIBLE);
                mHint.setVisibility(View.VISIBLE);
                mHint.setText("加载失败");
                mProgressBar.setVisibility(View.GONE);
                mMark.setVisibility(View.GONE);
                break;
            }
            case 3: {
                mMark.setVisibility(View.GONE);
                mRoot.setVisibility(View.GONE);
                break;
            }
            // Status 4 hides the progress bar and shows the root, mark and a fixed text hint.
            case 4: {
                mRoot.setVisibility(View.VISIBLE);
                mMark.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                mHint.setVisibility(View.VISIBLE);
                mHint.setText("咫尺不相见，实与千里同");
                break;
            }
        }
    }

    @Override
    public void unbindHolder() {

    }
}

/*
 * Shows one synced ad as a line of text in a view that starts hidden. While attached to a window,
 * it is registered with AdSyncManager as a download listener. onDownloadAD takes the manager's
 * current model, reveals and fills the view once, reports the exposure back and tells an optional
 * IAdCommentListener that an ad loaded. Clicks pass the AD stored as the view tag to
 * AdSyncManager.
 */
package com.daltedex.smartdialer.hometown.commercial.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltedex.ads.platform.AD;
import com.daltedex.base.tplog.TLog;
import com.daltedex.smartdialer.hometown.commercial.handler.AdSyncManager;
import com.daltedex.smartdialer.hometown.commercial.interfaces.IAdCommentListener;
import com.daltedex.smartdialer.hometown.commercial.interfaces.IAdDownloadListener;
import com.daltedex.smartdialer.hometown.commercial.model.AdModel;
import com.elrobex.night.R;

public class AdCommentView extends RelativeLayout implements View.OnClickListener, IAdDownloadListener {

    private TextView adTextView;
    private AdModel mAdModel;
    /**
     * Set after the first render and never cleared, so later download callbacks neither redraw nor
     * report this view again.
     */
    private boolean mHaveRender = false;
    private IAdCommentListener mIAdCommentListener;

    public AdCommentView(Context context) {
        this(context, null);
    }

    public AdCommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.ad_comment_layout, this);
        adTextView = (TextView) findViewById(R.id.adTitle);
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AdSyncManager.getInstance().unRegisterDown(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AdSyncManager.getInstance().registerDownload(this, this);
    }

    public void showAd(AdModel adModel) {
        if(adModel == null || adModel.getAD() == null) {
            return;
        }
        String title = adModel.getAD().getTitle();
        // Titles that are null or shorter than 6 characters are replaced by the description.
        title = title == null || title.length() < 6 ? adModel.getAD().getDesc() : title;
        adTextView.setText(title);
        // The tag carries the AD for onClick; since the click listener is only set here, a click
        // always finds a tag.
        setTag(adModel.getAD());
        setOnClickListener(this);
    }

    public AdModel getAdModel() {
        return mAdModel;
    }

    /**
     * Returns this so setup calls can be chained.
     */
    public AdCommentView setAdCommentListener(IAdCommentListener listener) {
        mIAdCommentListener = listener;
        return this;
    }

    @Override
    public void onDownloadAD() {
        // Assigned before the render check, so getAdModel returns the newest synced model even
        // while an earlier one is displayed.
        mAdModel = AdSyncManager.getInstance().getAdModel();
        if(mAdModel == null || mHaveRender) {
            return;
        }
        setVisibility(VISIBLE);
        showAd(mAdModel);
        mHaveRender = true;
        // Exposure is reported against the text view, the same view onClick passes for clicks.
        AdSyncManager.getInstance().onNativeExposed(adTextView, mAdModel.getAD());
        if(mIAdCommentListener != null) {
            mIAdCommentListener.onLoadAdListener(true);
        }
        TLog.i("AdSyncManager", "onDownloadAD");
    }

    @Override
    public void onClick(View v) {
        AdSyncManager.getInstance().onNativeClicked(adTextView, (AD) v.getTag());
    }

    public AdCommentView rendAD() {
        return this;
    }
}

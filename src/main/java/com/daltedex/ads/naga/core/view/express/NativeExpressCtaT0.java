package com.daltedex.ads.naga.core.view.express;

import android.content.Context;
import android.util.AttributeSet;

import com.daltedex.ads.naga.R;
import com.daltedex.ads.naga.internal.Checks;
import com.daltedex.ads.naga.internal.ProgressCtaView;
import com.elrobex.night.StringDecoder;

public class NativeExpressCtaT0 extends ProgressCtaView {
    public NativeExpressCtaT0(Context context) {
        super(context);
    }

    public NativeExpressCtaT0(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeExpressCtaT0(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onInstalled() {
        setProgress(100);
        setText(getContext().getResources().getString(R.string.__naga__creative_open_app));
    }

    @Override
    public void onIdle() {
        setProgress(100);
        showDefaultText();
    }

    @Override
    public void onDownloadPaused(long received, long total) {
        setProgress(Checks.toPercent(received, total));
        setText(getContext().getResources().getString(R.string.__naga__creative_continue_download));
    }

    @Override
    public void onDownloadProgress(long received, long total) {
        int progress = Checks.toPercent(received, total);
        setProgressWithAnim(progress);
        setText(progress + StringDecoder.decode("Sw=="));
    }

    @Override
    public void onDownloadStart() {
        setProgress(0);
        setText(StringDecoder.decode("XkQ="));
    }

    @Override
    public void onDownloadComplete() {
        setProgress(100);
        setText(getContext().getResources().getString(R.string.__naga__creative_install_app));
    }
}

package com.daltedex.smartdialer.hometown.handler;

import android.content.Context;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.smartdialer.retrofit.model.BaseResponse;
import com.elrobex.night.R;

import rx.Subscriber;

/**
 * The answer to a hometown request that changes something (a like, a deletion): an error or a result
 * code other than 2000 shows the failure toast; a done request goes to {@link #onSuccess}.
 */
public abstract class HometownRequestSubscriber extends Subscriber<BaseResponse> {
    private final Context mContext;

    public HometownRequestSubscriber(Context context) {
        mContext = context;
    }

    protected abstract void onSuccess();

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        TLog.printStackTrace(e);
        ToastUtil.showMessage(mContext, R.string.hometown_request_failed);
    }

    @Override
    public void onNext(BaseResponse response) {
        if (response == null || response.resultCode != 2000) {
            ToastUtil.showMessage(mContext, R.string.hometown_request_failed);
            return;
        }
        onSuccess();
    }
}

package com.daltedex.lottery.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;

import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.account.IAccountListener;
import com.daltedex.lottery.R;
import com.daltedex.lottery.utils.ActsUsageUtils;

/**
 * The half-screen login offer of the coin centre: its button starts the WeChat login; the callback
 * hears when the user is logged in.
 */
public class WechatBottomDialog extends CustomDialog {
    private final IAccountListener mAccountListener;

    public WechatBottomDialog(Activity activity, ILoginCallback callback) {
        super(activity, LayoutInflater.from(activity).inflate(R.layout.dialog_wechat_bottom, null));
        getWindow().setGravity(Gravity.BOTTOM);
        mAccountListener = new IAccountListener() {
            @Override
            public void onLoginSuccess(String from) {
                callback.onSuccess();
            }
        };
        findViewById(R.id.tv_wechat_login).setOnClickListener(v -> {
            ActsUsageUtils.Login.wechatClick(ActsUsageUtils.Login.EVENT_SOURCE_HALF_DIALOG_IN_COIN_MAIN);
            AccountUtil.login(activity, ActsUsageUtils.Login.EVENT_SOURCE_HALF_DIALOG_IN_COIN_MAIN);
        });
        setOnDismissListener(d -> AccountUtil.unregisterListener(mAccountListener));
    }

    @Override
    public void show() {
        AccountUtil.registerListener(mAccountListener);
        super.show();
        ActsUsageUtils.Login.halfDialogShow();
    }

    public interface ILoginCallback {
        void onSuccess();

        void onFailed(String msg);
    }
}

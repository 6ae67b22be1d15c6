package com.daltedex.smartdialer.checkupdate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.smartdialer.retrofit.model.UpdatePolicyBean;
import com.daltedex.smartdialer.utils.NetworkUtil;
import com.daltedex.smartdialer.v6.ringtone.CallerService;
import com.daltedex.smartdialer.v6.ringtone.RingColorWebActivity;
import com.daltedex.smartdialer.v6.ringtone.util.ContextUtil;
import com.elrobex.night.R;
import com.elrobex.night.b;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CheckUpdatePolicyDialog extends Dialog
{
    private Activity mActivity;
    private UpdatePolicyBean mPolicyBean;

    public CheckUpdatePolicyDialog(Activity activity, UpdatePolicyBean policyBean)
    {
        super(activity);
        mActivity = activity;
        mPolicyBean = policyBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_policy);
        setCanceledOnTouchOutside(false);
        final WindowManager.LayoutParams wmLp = getWindow().getAttributes();
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        wmLp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmLp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmLp.y = -80;
        wmLp.gravity = Gravity.CENTER;
        getWindow().setAttributes(wmLp);
        TextView tvTitle = (TextView)findViewById(R.id.tv_title);
        tvTitle.setText(mPolicyBean != null ? mPolicyBean.change_text : "");
        TextView tvPrivacyText = (TextView) findViewById(R.id.tv_privacy_content_text);
        SpannableString spannableString = new SpannableString(b.a(""));
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startAgreementPage();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor(b.a("")));
            }
        };
        ClickableSpan privacyPolicySpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                startPrivacyPage();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor(b.a("")));
            }
        };
        spannableString.setSpan(userAgreementSpan, 5, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacyPolicySpan, 10, 14, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvPrivacyText.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivacyText.setText(spannableString);
        findViewById(com.daltedex.lottery.R.id.tv_confirm).setOnClickListener(v -> {
            NetHandler.createService(CallerService.class)
                    .postProtocolRead(AccountUtil.getAuthToken(), mPolicyBean)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> TLog.i(CheckUpdatePolicyDialog.class, b.a(""), response),
                            e -> e.printStackTrace());
            dismiss();
        });
    }

    private void startAgreementPage() {
        Intent intent = new Intent(mActivity, RingColorWebActivity.class);
        intent.putExtra(b.a(""), b.a(""));
        intent.putExtra(b.a(""),
                false);
        String default_url = b.a("");
        if(!NetworkUtil.isNetworkAvailable()) {
            default_url = b.a("");
        }
        intent.putExtra(RingColorWebActivity.RING_COLOR_URL, default_url);
        mActivity.startActivity(intent);
    }

    private void startPrivacyPage() {
        Intent intent = new Intent(mActivity, RingColorWebActivity.class);
        intent.putExtra(b.a(""), b.a(""));
        intent.putExtra(b.a(""),
                false);
        String default_url = b.a("");
        if(!NetworkUtil.isNetworkAvailable())
        {
            default_url = b.a("");
        }
        intent.putExtra(RingColorWebActivity.RING_COLOR_URL, default_url);
        mActivity.startActivity(intent);
    }

    @Override public void show() {
        if (!ContextUtil.activityIsAlive(mActivity)) {
            return;
        }
        try {
            super.show();
        } catch (Exception e) {
        }
    }

    @Override public void dismiss() {
        if (!ContextUtil.activityIsAlive(mActivity)) {
            return;
        }
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }
}

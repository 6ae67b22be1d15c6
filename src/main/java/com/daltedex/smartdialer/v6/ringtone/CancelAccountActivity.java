package com.daltedex.smartdialer.v6.ringtone;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.pref.PrefEssentialUtil;
import com.daltedex.dialer.base.ui.TouchPalTypeface;
import com.daltedex.smartdialer.TPBaseActivity;
import com.daltedex.smartdialer.retrofit.NetHandler;
import com.daltedex.smartdialer.retrofit.model.BaseResponse;
import com.daltedex.smartdialer.retrofit.model.CancelAcccountResposeModel;
import com.daltedex.smartdialer.retrofit.service.AdService;
import com.daltedex.smartdialer.websearch.WebSearchLocalAssistant;
import com.elrobex.night.R;
import com.elrobex.night.b;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 账号注销的代码，根据提供的接口调用
 */

public class CancelAccountActivity extends TPBaseActivity {

    TextView mBtnCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cs_src_cancel_account);

        TextView back = (TextView) findViewById(R.id.tv_funcbar_back);
        back.setTypeface(TouchPalTypeface.ICON1_V6);
        back.setText(b.a(""));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mBtnCancel = (TextView) findViewById(R.id.btn_cancel_account);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBtnCancel.setEnabled(false);
                String authToken = WebSearchLocalAssistant.getAuthToken();
                NetHandler.createService(AdService.class).cancelAccount(authToken).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BaseResponse<CancelAcccountResposeModel>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (mBtnCancel != null) {
                                    mBtnCancel.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mBtnCancel.setEnabled(true);
                                            Toast.makeText(CancelAccountActivity.this, b.a(""), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onNext(BaseResponse<CancelAcccountResposeModel> cancelAcccountResposeModelBaseResponse) {
                                mBtnCancel.setEnabled(true);
                                try {
                                    CancelAcccountResposeModel result = cancelAcccountResposeModelBaseResponse.result;
                                    if (result.success) {
                                        if (AccountUtil.isLogged()) {
                                            AccountUtil.logout(CancelAccountActivity.this, false);
                                        }
                                        if (mBtnCancel != null) {
                                            mBtnCancel.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    PrefEssentialUtil.setKey(b.a(""), true);
                                                    Toast.makeText(CancelAccountActivity.this, b.a(""), Toast.LENGTH_SHORT).show();
                                                    finish();
                                                }
                                            }, 500);
                                        }
                                        return;
                                    }
                                } catch (Exception e) {
                                }
                                if (mBtnCancel != null) {
                                    mBtnCancel.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mBtnCancel.setEnabled(true);
                                            Toast.makeText(CancelAccountActivity.this, b.a(""), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }

                        });
            }
        });
    }

}

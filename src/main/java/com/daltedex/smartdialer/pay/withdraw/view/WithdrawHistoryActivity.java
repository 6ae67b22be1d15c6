package com.daltedex.smartdialer.pay.withdraw.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.attached.TPBaseFragmentActivity;
import com.daltedex.dialer.base.listener.RetryListener;
import com.daltedex.dialer.base.pages.fragments.ErrorFragment;
import com.daltedex.smartdialer.pages.FragmentUtil;
import com.daltedex.smartdialer.retrofit.NetHandler;
import com.daltedex.smartdialer.retrofit.model.BaseResponse;
import com.daltedex.smartdialer.retrofit.model.withdraw.WithdrawRecord;
import com.daltedex.smartdialer.retrofit.service.WithdrawService;
import com.daltedex.smartdialer.voip.c2c.assetinfo.util.PropertyExchangeUtil;
import com.elrobex.night.R;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/** The past withdraws, one row each (time, amount, state); a failed load shows the retryable error page. */
public class WithdrawHistoryActivity extends TPBaseFragmentActivity {
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private Fragment mError;

    public static void start(Context context) {
        context.startActivity(new Intent(context, WithdrawHistoryActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_base);
        View funcBar = findViewById(R.id.func_bar);
        funcBar.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) funcBar.findViewById(R.id.title)).setText(R.string.withdraw_history);
        fetchData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSubscriptions.clear();
    }

    private void fetchData() {
        mSubscriptions.add(NetHandler.createService(WithdrawService.class).fetchWithdrawHistory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<List<WithdrawRecord>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.printStackTrace(e);
                        showError();
                    }

                    @Override
                    public void onNext(BaseResponse<List<WithdrawRecord>> response) {
                        if (response == null || response.resultCode != 2000 || response.result == null) {
                            showError();
                        } else {
                            showRecords(response.result);
                        }
                    }
                }));
    }

    private void showRecords(List<WithdrawRecord> records) {
        List<String> rows = new ArrayList<>();
        for (WithdrawRecord record : records) {
            rows.add(record.time + "  " + PropertyExchangeUtil.getCashString(record.amount) + "\u5143  " + record.status);
        }
        if (mError != null) {
            getSupportFragmentManager().beginTransaction().remove(mError).commitAllowingStateLoss();
            mError = null;
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        ((ViewGroup) findViewById(R.id.fragment_container)).addView(list);
    }

    private void showError() {
        mError = ErrorFragment.newInstance(getClass().getSimpleName(), new RetryListener() {
            @Override
            public void retry() {
                fetchData();
            }
        });
        FragmentUtil.replaceFragmentWithNoAnimation(getSupportFragmentManager(), R.id.fragment_container, mError);
    }
}

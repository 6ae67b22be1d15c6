/*
 * Hosts the withdrawal screen: it shows a header with back and history buttons, loads the
 * withdrawal index from the server, and swaps fragments in a single container according to the
 * outcome. fetchData reads the verification JSON that VerifyUserInfoActivity saves under
 * "user_id_verify" and sends its hash, or an empty string, with the index request on an IO thread.
 * On the main thread it shows WithdrawFragment for result code 2000, and otherwise an
 * ErrorFragment whose retry calls fetchData again. A bus event of type 1 replaces the content with
 * AlipayResultFragment and hides the history button.
 */
package com.daltedex.smartdialer.pay.withdraw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.attached.TPBaseFragmentActivity;
import com.daltedex.smartdialer.pages.FragmentUtil;
import com.daltedex.dialer.base.pages.fragments.ErrorFragment;
import com.daltedex.dialer.base.listener.RetryListener;
import com.daltedex.smartdialer.pay.withdraw.delegate.WithdrawContentChangeEvent;
import com.daltedex.smartdialer.pay.withdraw.view.AlipayResultFragment;
import com.daltedex.smartdialer.pay.withdraw.view.WithdrawFragment;
import com.daltedex.smartdialer.pay.withdraw.view.WithdrawHistoryActivity;
import com.daltedex.smartdialer.retrofit.NetHandler;
import com.daltedex.smartdialer.retrofit.model.BaseResponse;
import com.daltedex.smartdialer.retrofit.model.withdraw.WithdrawIndexResult;
import com.daltedex.ots.net.RxBus;
import com.daltedex.smartdialer.voip.c2c.assetinfo.verify.VerifyInfo;
import com.elrobex.night.R;
import com.google.gson.Gson;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WithdrawActivity extends TPBaseFragmentActivity implements View.OnClickListener {
    private static final String TAG = WithdrawActivity.class.getSimpleName();

    /**
     * Holds the bus subscription and every index request, including retries, so onDestroy can drop
     * them all at once.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * Works from any context, for example the application context.
     */
    public static final void start(Context context) {
        Intent intent = new Intent(context, WithdrawActivity.class);
        // A context that is not an Activity needs NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, even if a field in a fragment
        // takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.frag_base);
        initHeadbar();

        // observeOn moves event handling to the main thread, because fragment transactions and
        // view changes must run there.
        Subscription subscription = RxBus
                .getIns()
                .toObservable(WithdrawContentChangeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<WithdrawContentChangeEvent>() {
                    @Override
                    public void call(WithdrawContentChangeEvent event) {
                        // Only type 1 is acted on; events of other types are ignored.
                        if (event.type == 1) {
                            FragmentUtil.replaceFragment(getSupportFragmentManager(), R.id.fragment_container, new AlipayResultFragment());

                            // Hides the history button once the result fragment is shown.
                            // initHeadbar made it visible, and nothing in this class shows it
                            // again.
                            View funcBar = findViewById(R.id.func_bar);
                            View right = funcBar.findViewById(R.id.right);
                            right.setVisibility(View.GONE);
                        }
                    }
                });

        mSubscriptions.add(subscription);

        fetchData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes both the bus listener and any pending index request, so no fragment is
        // replaced after the activity is destroyed.
        mSubscriptions.clear();
    }

    private void initHeadbar() {
        View funcBar = findViewById(R.id.func_bar);
        funcBar.setVisibility(View.VISIBLE);

        View back = funcBar.findViewById(R.id.back);
        back.setOnClickListener(this);

        TextView right = (TextView) funcBar.findViewById(R.id.right);
        right.setText("提现记录");
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(this);

        TextView title = (TextView) funcBar.findViewById(com.airbnb.lottie.R.id.title);
        title.setText("零钱提现");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right:
                WithdrawHistoryActivity.start(this);
                StatRecorder.record("path_withdraw", "history_click", "1");
                break;
        }
    }

    private void fetchData() {
        mSubscriptions.add(Observable
                .defer(new Func0<Observable<String>>() {
                    @Override
                    public Observable<String> call() {
                        // An empty hash is sent when nothing was stored or the JSON parses to
                        // null.
                        String hash = "";
                        String verifyStr = PrefUtil.getKeyString("user_id_verify", null);
                        if (!TextUtils.isEmpty(verifyStr)) {
                            Gson gson = new Gson();
                            // Malformed JSON makes fromJson throw. defer passes that to onError,
                            // which shows the error page.
                            VerifyInfo verifyInfo = gson.fromJson(verifyStr, VerifyInfo.class);
                            TLog.i(TAG, "fetchData : verifyInfo=[%s]", verifyInfo);
                            if (verifyInfo != null) {
                                hash = verifyInfo.infoHash;
                            } else {
                                TLog.i(TAG, "fetchData : verifyInfo is null !!!");
                            }
                        } else {
                            TLog.i(TAG, "fetchData : pref has not verify info, verifyStr=[%s]", verifyStr);
                        }
                        return Observable.just(hash);
                    }
                })
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<String, Observable<BaseResponse<WithdrawIndexResult>>>() {
                    @Override
                    public Observable<BaseResponse<WithdrawIndexResult>> call(String id) {
                        // Returns the network observable directly, so its errors also reach
                        // onError.
                        return NetHandler.getInst().fetchWithdrawIndex(2, id);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<WithdrawIndexResult>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.printStackTrace(e);
                        changeToErrorPage();
                    }

                    @Override
                    public void onNext(BaseResponse<WithdrawIndexResult> response) {
                        // A null response or any result code other than 2000 is treated the same
                        // as a network failure.
                        if (response == null || response.resultCode != 2000) {
                            changeToErrorPage();
                        } else {
                            // Each success replaces whatever is in the container, including an
                            // earlier error page.
                            FragmentUtil.replaceFragment(getSupportFragmentManager(), R.id.fragment_container, WithdrawFragment.newInstance(response.result));
                        }
                    }
                })
        );
    }

    private void changeToErrorPage() {
        // The retry listener calls fetchData, which adds a new subscription to mSubscriptions; the
        // earlier request has already terminated by then.
        ErrorFragment errorFragment = ErrorFragment.newInstance(getClass().getSimpleName(), new RetryListener() {
            @Override
            public void retry() {
                fetchData();
            }
        });

        FragmentUtil.replaceFragmentWithNoAnimation(getSupportFragmentManager(), R.id.fragment_container, errorFragment);
    }
}

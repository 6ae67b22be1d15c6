/*
 * Shows the task center to a logged-in user: it loads all tasks over the network, shows them in a
 * TaskCenterFragment, and swaps loading, error and normal fragments through changeToPage, which
 * records the current PageState. onResume decides when to load and when to ask for login, and a
 * completed video task reloads the list quietly so the shown fragment is refreshed in place.
 * Network work is kept in a CompositeSubscription that onDestroy clears, and onPause records how
 * many seconds the page stayed in front.
 */
package com.daltedex.smartdialer.hometown;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltedex.smartdialer.TPBaseAppCompatActivity;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.smartdialer.hometown.fragments.TaskCenterFragment;
import com.daltedex.smartdialer.hometown.handler.TaskCenterManage;
import com.daltedex.smartdialer.hometown.handler.VideoTaskManager;
import com.daltedex.smartdialer.hometown.handler.WatchTimeStatHandler;
import com.daltedex.smartdialer.hometown.interfaces.IVideoTaskListener;
import com.daltedex.smartdialer.pages.FragmentUtil;
import com.daltedex.smartdialer.pages.PageState;
import com.daltedex.dialer.base.pages.fragments.BaseFragment;
import com.daltedex.dialer.base.pages.fragments.ErrorFragment;
import com.daltedex.smartdialer.pages.fragments.LoadingFragment;
import com.daltedex.dialer.base.listener.RetryListener;
import com.daltedex.smartdialer.retrofit.NetHandler;
import com.daltedex.smartdialer.retrofit.model.hometown.resultbean.HometownReceiveRewardBean;
import com.daltedex.smartdialer.retrofit.model.hometown.resultbean.TaskBean;
import com.daltedex.smartdialer.retrofit.model.hometown.resultbean.TaskCenterAllTasksBean;
import com.daltedex.smartdialer.utils.LoginUtil;
import com.daltedex.smartdialer.voiceavtor.util.VoiceActorAdManager;
import com.daltedex.smartdialer.voip.c2c.assetinfo.view.AssetCenter;
import com.daltedex.smartdialer.widget.TDialog;
import com.elrobex.night.R;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TaskCenterActivity extends TPBaseAppCompatActivity implements View.OnClickListener,
        IVideoTaskListener, RetryListener {
    private static final String TAG = TaskCenterActivity.class.getSimpleName();

    private TaskCenterFragment mTaskCenterFragment;
    /**
     * Last page passed to changeToPage, null until the first load; onResume and the load result
     * both branch on it.
     */
    private PageState mPageState;
    private View mViewTaskAwardHint;
    /**
     * Set when the user taps the login button; if onResume still finds no login after that, the
     * screen closes instead of asking again.
     */
    private boolean isShowedLogin = false;
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    // 用于统计停留在此页面的时间
    private long mStartSeconds = 0;

    public static void start(Context context) {
        Intent starter = new Intent(context, TaskCenterActivity.class);
        if (!(context instanceof Activity)) {
            starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_center);
        ((ImageView) findViewById(R.id.task_center_back)).setOnClickListener(this);
        mViewTaskAwardHint = findViewById(R.id.view_task_award_hint);
        findViewById(R.id.task_center_wallet).setOnClickListener(this);
        // Matched by the unregister in onDestroy, so completed-task callbacks reach this screen
        // only while it exists.
        VideoTaskManager.getInstance().registerVideoTaskListener(this);
        // The hint shows while the pref is true, which is also its default, and hides itself after
        // 3000 ms; tapping the wallet sets the pref to false for later visits.
        if (PrefUtil.getKeyBoolean("task_center_wallet_hint_click", true)) {
            mViewTaskAwardHint.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mViewTaskAwardHint.setVisibility(View.GONE);
                }
            }, 3000);
            mViewTaskAwardHint.setOnClickListener(this);
        } else {
            mViewTaskAwardHint.setVisibility(View.GONE);
        }
        VoiceActorAdManager.getInstance().RequestBanner(null);
    }

    private void fetchTasksData(boolean isFirstFetch) {
        // Only the first load shows the loading page; quiet reloads keep the current page until
        // data arrives.
        if (isFirstFetch) {
            changeToPage(PageState.Loading, LoadingFragment.newInstance(PersonalTweetActivity.class.getSimpleName()));
        }
        // defer makes the network call happen anew for each subscription, and subscribeOn runs it
        // and the following map on the io scheduler.
        Subscription subscription = Observable.defer(new Func0<Observable<TaskCenterAllTasksBean>>() {
                    @Override
                    public Observable<TaskCenterAllTasksBean> call() {
                        return NetHandler.getInst().fetchTaskCenterAllTasks();
                    }
                })
                .map(new Func1<TaskCenterAllTasksBean, TaskCenterAllTasksBean>() {
                    @Override
                    public TaskCenterAllTasksBean call(TaskCenterAllTasksBean bean) {
                        // Rewrites one word in every task title off the main thread, before the
                        // data reaches the fragment.
                        for (TaskBean taskBean : bean.allTasks) {
                            taskBean.title = taskBean.title.replace("小视频", "圈子");
                        }
                        return bean;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TaskCenterAllTasksBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load shows the error page with this activity as its
                        // RetryListener, so retry starts again with the loading page.
                        TLog.i(TAG, "fetchTasksData onError = [%s]", e);
                        changeToPage(PageState.Error, ErrorFragment.newInstance(
                                PersonalTweetActivity.class.getSimpleName(), TaskCenterActivity.this));
                    }

                    @Override
                    public void onNext(TaskCenterAllTasksBean taskCenterAllTasksBean) {
                        TLog.i(TAG, "fetchTasksData taskCenterAllTasksBean = [%s]", taskCenterAllTasksBean);
                        // When the task fragment is already the shown page, the new data is bound
                        // into it; otherwise, on the first load or after the error page, a new
                        // fragment replaces the current one.
                        if (mTaskCenterFragment != null
                                && mPageState == PageState.Normal
                                && mTaskCenterFragment.isAdded()) {
                            mTaskCenterFragment.bindData(taskCenterAllTasksBean);
                        } else {
                            mTaskCenterFragment = TaskCenterFragment.newInstance(taskCenterAllTasksBean);
                            changeToPage(PageState.Normal, mTaskCenterFragment);
                        }
                        TaskCenterManage.getInstance().setHasReceivedFirstCommentReward(taskCenterAllTasksBean.firstComment);
                    }
                });

        // Kept so onDestroy can unsubscribe any request still in flight.
        mCompositeSubscription.add(subscription);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WatchTimeStatHandler.getInst().startStat(this);
        if (LoginUtil.isLogged()) {
            TLog.i(TAG, "onResume : mPageState=[%s]", mPageState);
            // Loads only when no page was shown yet or the last page was LocateHint or Error, so
            // coming back to a page already showing tasks does not reload it.
            if (mPageState == null
                    || mPageState == PageState.LocateHint
                    || mPageState == PageState.Error) { // 第一次*或者从登陆后返回来*
                TLog.i(TAG, "onResume : first load");
                fetchTasksData(true);
            }
        } else {
            // The first resume without login asks for it; a later one after the login button was
            // tapped means the user came back still logged out, so the screen closes.
            if (isShowedLogin) {
                finish();
            } else {
                showLogin();
            }
        }
        // Starts the span that onPause measures, in milliseconds despite the field's name.
        mStartSeconds = System.currentTimeMillis();
    }

    private void showLogin() {
        TDialog dialog = TDialog.getDefaultDialog(this, 1,
                getString(R.string.bibi_bibi_hint), getString(R.string.video_task_center_need_login));
        ((TextView) dialog.getContainer().findViewById(R.id.msg)).setGravity(Gravity.CENTER);
        dialog.setPositiveBtnText(R.string.free_call_guide_login_hint_button_content);
        dialog.setOnPositiveBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowedLogin = true;
                dialog.dismiss();
                AccountUtil.login(TaskCenterActivity.this, TAG);
            }
        });
        // Back cannot dismiss the dialog, so the user leaves it through the login button, which
        // marks isShowedLogin first.
        dialog.setCancelable(false);
        dialog.show();
    }

    private void changeToPage(PageState pageState, BaseFragment fragment) {
        // The state is stored before the replace so the load result can tell whether the task
        // fragment is the page shown.
        mPageState = pageState;
        FragmentUtil.replaceFragment(getSupportFragmentManager(),
                R.id.task_center_fragment_container, fragment);
    }

    @Override
    protected void onPause() {
        super.onPause();
        WatchTimeStatHandler.getInst().pauseStat();
        // Example: resumed at 10,000 ms and paused at 75,500 ms gives 65,500 / 1000 = 65 seconds,
        // the fraction dropped by integer division.
        int second = (int) ((System.currentTimeMillis() - mStartSeconds) / 1000);
        Map<String, Object> map = new HashMap<>();
        map.put("second", second);
        map.put("page_name", TaskCenterActivity.class.getSimpleName());
        TLog.i(TAG, "finish " + map);
        StatRecorder.record("path_hometown", map);
        StatRecorder.realTimeSend();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VideoTaskManager.getInstance().unRegisterVideoTaskListener(this);
        TaskCenterManage.getInstance().unRegisterVideoTaskListener(null);
        // Clearing unsubscribes pending loads, so their callbacks no longer swap fragments on a
        // destroyed activity.
        mCompositeSubscription.clear();
    }

    @Override
    public void retry() {
        // Called from the error page; goes back to the loading page before requesting again.
        fetchTasksData(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.task_center_back:
                finish();
                break;
            case R.id.task_center_wallet:
                // Setting the pref to false makes later onCreate calls hide the award hint at
                // once.
                PrefUtil.setKey("task_center_wallet_hint_click", false);
                AssetCenter.start(this, AssetCenter.TYPE_CASH);
                mViewTaskAwardHint.setVisibility(View.GONE);
        }
    }

    /**
     * 每完成一个任务都会调用此回调
     */
    @Override
    public void onTaskCompleted(HometownReceiveRewardBean hometownReceiveRewardBean) {
        TLog.i(TAG, "onTaskCompleted hometownReceiveRewardBean = [%s]", hometownReceiveRewardBean);
        // A quiet reload: no loading page is shown, and if the task list is the current page the
        // new data is bound into it.
        fetchTasksData(false);
    }
}

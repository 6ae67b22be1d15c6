package com.daltedex.lottery.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.lottery.CoinFetchDataCallbacks;
import com.daltedex.lottery.CoinsPresenter;
import com.daltedex.lottery.LotteryEntry;
import com.daltedex.lottery.R;
import com.daltedex.lottery.coins.CoinEffectiveManager;
import com.daltedex.lottery.model.LotteryService;
import com.daltedex.lottery.model.bean.ChallengeBean;
import com.daltedex.lottery.model.bean.CoinsUserInfo;
import com.daltedex.lottery.model.bean.StageBean;
import com.daltedex.lottery.model.bean.TaskBean;
import com.daltedex.lottery.usage.LotteryStatRecorder;
import com.elrobex.night.b;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class CoinTaskManager {
    private static CoinTaskManager sInstance = null;

    public static final String PERMISSION_ALLOW = b.a("");
    public static final String UNLOCK_CATEGORY = b.a("");
    public static final String SET_CALLER_SHOW = b.a("");
    public static final String WATCH_FIVE_VIDEO = b.a("");
    public static final String WATCH_AD = b.a("");
    public static final String RED_ENVELOPE_RAIN = b.a("");
    public static final String RANDOM_AWARD = b.a("");
    public static final String CHALLENGE_SONG = b.a("");
    public static final String LOG_IN = b.a("");
    public static final String KS_WIDGET_TASK = b.a("");
    public static final String KS_WATCH_VIDEO_TASK = b.a("");

    private CoinTaskManager() { }

    public static CoinTaskManager getInstance() {
        if (sInstance == null) {
            synchronized(CoinTaskManager.class) {
                if (sInstance == null) {
                    sInstance = new CoinTaskManager();
                }
            }
        }

        return sInstance;
    }

    public interface IDoCoinTask {
        void doTask(String taskId, Activity activity);
        String getTaskText(String taskId);
        boolean isTaskEnable(String taskId);
        int getTaskIcon(String taskId);
        boolean isTaskFinished(String taskId);
    }

    public interface IUpdateInfo {
        void onUpdateSuccess(CoinsUserInfo coinsUserInfo);
        void onUpdateError();
    }

    public interface IGetInfoCallback<T> {
        void getSuccess(T info);
        void getFailed(String message);
    }

    public interface  ITaskFinishState {
        void taskFinished(TaskBean task);
        void error(String message);
    }


    private IDoCoinTask iDoTask;

    public void init(IDoCoinTask task) {
        iDoTask = task;
        if (AccountUtil.isLogged() && CoinEffectiveManager.isCoinSystemActivate()) {
            updateData(null);
        }
    }

    public void updateData(IGetInfoCallback<CoinsUserInfo> callback) {
        CoinsPresenter presenter = new CoinsPresenter();
        presenter.getUserInfo(new CoinFetchDataCallbacks.IFetchCallback<CoinsUserInfo>() {
            @Override
            public void onFetchSuccess(CoinsUserInfo coinsUserInfo) {
                if (callback != null) {
                    callback.getSuccess(coinsUserInfo);
                }

            }

            @Override
            public void onFetchFailed(String code) {
                if (callback != null) {
                    callback.getFailed(code);
                }
            }
        });
    }

    public void getChallengeInfo(int challengeId, IGetInfoCallback callback) {
        CoinsPresenter presenter = new CoinsPresenter();
        presenter.getChallengeInfo(challengeId, new CoinFetchDataCallbacks.IFetchCallback<ChallengeBean>() {
            @Override
            public void onFetchSuccess(ChallengeBean challengeBean) {
                if (callback != null) {
                    callback.getSuccess(challengeBean);
                }
            }

            @Override
            public void onFetchFailed(String code) {
                if (callback != null) {
                    callback.getFailed(code);
                }
            }
        });
    }

    public void getStageInfo(IGetInfoCallback callback) {
        CoinsPresenter presenter = new CoinsPresenter();
        presenter.getStageInfo(new CoinFetchDataCallbacks.IFetchCallback<StageBean>() {
            @Override
            public void onFetchSuccess(StageBean stageBean) {
                if (callback != null) {
                    callback.getSuccess(stageBean);
                }
            }

            @Override
            public void onFetchFailed(String s) {
                if (callback != null) {
                    callback.getFailed(s);
                }
            }
        });
    }

    public static boolean isHasTaskLeft(CoinsUserInfo coinsUserInfo) {
        if (coinsUserInfo != null) {
            //新用户任务相关
            CoinsUserInfo.TaskInfo taskInfo = coinsUserInfo.getNew_user_task_info();
            if (taskInfo != null) {
                if (taskInfo.getTasks_detail() != null && taskInfo.getTasks_detail().size() > 0) {
                    for (CoinsUserInfo.TaskItemInfo item : taskInfo.getTasks_detail()) {
                        String text = CoinTaskManager.getInstance().getText(item.getTask_id());

                        if (!TextUtils.isEmpty(text)) {
                            if (item.getLimit() > item.getCurrent()) {
                                return true;
                            }
                        }
                    }
                }
            }

            //日常任务相关
            taskInfo = coinsUserInfo.getDaily_task();
            if (taskInfo != null) {
                if (taskInfo.getTasks_detail() != null && taskInfo.getTasks_detail().size() > 0) {
                    for (CoinsUserInfo.TaskItemInfo item : taskInfo.getTasks_detail()) {
                        String text = CoinTaskManager.getInstance().getText(item.getTask_id());
                        if (!TextUtils.isEmpty(text)) {
                            if (item.getLimit() > item.getCurrent()) {
                                return true;
                            }
                        }
                    }
                }
            }

        }

        return false;
    }

    //做任务
    public void doCoinTask(String taskId, Activity activity, int position) {
        if (iDoTask != null) {
            iDoTask.doTask(taskId, activity);
        }
        Map<String, Object> itemMap = new HashMap<>();
        itemMap.put(b.a(""), taskId);
        itemMap.put(b.a(""), position);
        LotteryStatRecorder.recordEvent(b.a(""),b.a(""), itemMap);
    }

    public void finishTask(String taskId, int current, int limit, ITaskFinishState state) {
        TaskBean requestBean = new TaskBean(current, limit, taskId);
        NetHandler.createService(LotteryService.class).postTaskDone(AccountUtil.getAuthToken(), LotteryEntry.getCoinsVersion(), requestBean)
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        coinsResultResponse -> {
                            TLog.i(CoinsPresenter.class, b.a(""), coinsResultResponse);
                            if (coinsResultResponse != null && coinsResultResponse.resultCode == 2000 && coinsResultResponse.result != null) {
                                if (coinsResultResponse.result.isRes()) {
                                    TaskBean taskBean = coinsResultResponse.result;
                                    if (state != null) {
                                        state.taskFinished(taskBean);
                                    }
                                    Map<String, Object> itemMap = new HashMap<>();
                                    itemMap.put(b.a(""), taskId);
                                    LotteryStatRecorder.recordEvent(b.a(""), b.a(""), itemMap);
                                } else {
                                    TLog.w(CoinsPresenter.class, b.a(""));
                                    if (state != null) {
                                        state.error(b.a(""));
                                    }
                                }
                            } else {
                                TLog.w(CoinsPresenter.class, b.a(""));
                                if (state != null) {
                                    state.error(b.a(""));
                                }
                            }

                        },
                        e -> {
                            TLog.w(CoinsPresenter.class, b.a(""));
                            if (state != null) {
                                state.error(b.a(""));
                            }
                            e.printStackTrace();
                        }
                );
    }


    public String getText(String taskId) {
        if (iDoTask != null) {
            return iDoTask.getTaskText(taskId);
        }

        return "";
    }


    public boolean isTaskEnable(String taskId) {
        if (iDoTask != null) {
            return iDoTask.isTaskEnable(taskId);
        }

        return true;
    }

    public int getIconResource(String taskId) {
        if (iDoTask != null) {
            return iDoTask.getTaskIcon(taskId);
        }

        return R.drawable.coin_task_icon_secure;
    }


    public boolean isCoinTaskFinished(String taskId) {
        if (iDoTask != null) {
            return iDoTask.isTaskFinished(taskId);
        }
        return false;
    }

}

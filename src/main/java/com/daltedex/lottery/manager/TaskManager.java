package com.daltedex.lottery.manager;

import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.lottery.LotteryActivity;
import com.daltedex.lottery.usage.LotteryStatRecorder;
import com.daltedex.lottery.utils.AppUtil;
import com.elrobex.night.b;

import java.util.HashMap;
import java.util.Map;

/**
 * 任务管理器，将具体任务逻辑委托给 IDoTask 实现者
 */

public class TaskManager {
    private IDoTask iDoTask;
    private static TaskManager sInstance;

    private TaskManager() {
    }

    public static TaskManager getInstance() {
        if (sInstance == null) {
            synchronized (TaskManager.class) {
                if (sInstance == null) {
                    sInstance = new TaskManager();
                }
            }
        }
        return sInstance;
    }

    public void init(IDoTask isDo) {
        iDoTask = isDo;
    }

    public void doTask(int type,LotteryActivity lotteryActivity) {
        if (!AccountUtil.isLogged() && AppUtil.isCallerShow()) {
            ToastUtil.showMessage(lotteryActivity, b.a(""));
            AccountUtil.login(lotteryActivity, b.a(""));
            return;
        }
        if(iDoTask!=null){
            iDoTask.doTask(type,lotteryActivity);
        }
        Map<String, Object> map = new HashMap<>();
        map.put(b.a(""), type);
        LotteryStatRecorder.recordEvent(b.a(""), map);

    }

    public String getText(int type){
        if(iDoTask!=null){
            return iDoTask.getTaskText(type);
        }
        return b.a("");
    }

    public boolean isTaskJustOnce(int taskId) {
        if (iDoTask != null) {
            return iDoTask.isTaskJustOnce(taskId);
        }
        return false;
    }

    public boolean isTaskPicked(int taskId) {
        if(!isTaskJustOnce(taskId)){
            return false;
        }
        return PrefUtil.getKeyBoolean(b.a("") + taskId, false);
    }

    public boolean isTaskFinished(int taskId) {
        if(iDoTask!=null){
            return iDoTask.isTaskFinished(taskId);
        }
        return false;
    }

    public void clearTask(int taskId) {
        if(iDoTask!=null){
            iDoTask.clearTask(taskId);
        }
    }

    /**
     * 用以委托实现者处理任务逻辑
     */
    public interface IDoTask {
        //完成一个指定类型的任务
        void doTask(int taskId,LotteryActivity lotteryActivity);

        //返回用于展示的任务详情描述
        String getTaskText(int taskId);


        boolean isTaskJustOnce(int taskId);


        boolean isTaskFinished(int taskId);

        void clearTask(int taskId);

    }

}

package com.daltedex.lottery.model;

import android.text.TextUtils;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.lottery.bean.LotteryConfigBean;
import com.elrobex.night.b;

import java.util.List;

public class TaskHandler {
    /**
     * 是否显示任务完成
     */
    static final String SUFFIX = b.a("");
    /**
     * 任务的最后完成时间
     */
    private static final String TASK_STATE_DAILY_LAST_TIME = b.a("");
    private static final String TASK_STATE_DAILY_WATCH_AD = b.a("");
    private static final String TASK_STATE_DAILY_LISTEN_RING = b.a("");
    public static final String TASK_STATE_LISTEN_RING_V1 = b.a("");
    private static final String TASK_STATE_SET_PERMISSION_FIRST = b.a("");
    private static final String TASK_STATE_SET_RING = b.a("");

    /**
     * 任务名称，需与服务器下发的任务 key 一致
     */
    public static final String TASK_NAME_WATCH_AD = b.a("");
    public static final String TASK_NAME_LISTEN = b.a("");
    public static final String TASK_NAME_DAILY_PLAY_GAME = b.a("");
    public static final String TASK_NAME_SET_RING = b.a("");
    public static final String TASK_NAME_SET_PERMISSION = b.a("");

    public static final String KEY_TASK_NAME_LISTEN_TIMES = b.a("");
    public static final String KEY_FIRST_ENTER_LOTTERY_PAGE = b.a("");
    public static final String KEY_REWARD_COUNT = b.a("");
    public static final String KEY_LAST_TIME_SHOW_HORN_DIALOG = b.a("");


    private static void toast(String taskName) {
        boolean hastoast = PrefUtil.getKeyBoolean(taskName + SUFFIX, false);
        if (hasTaskLeftAndStashed(taskName) && !hastoast) {
            PrefUtil.setKey(taskName + SUFFIX, true);
        }
    }

    // 清除任务的完成提示状态
    public static void clearToastStatus(String task) {
        String key = "";
        if (task.equals(TaskHandler.TASK_NAME_LISTEN)) {
            key = b.a("");
        } else if (task.equals(TaskHandler.TASK_NAME_WATCH_AD)) {
            key = b.a("");
        } else if (task.equals(TaskHandler.TASK_NAME_SET_RING)) {
            key = b.a("");
        } else if (task.equals(TaskHandler.TASK_NAME_SET_PERMISSION)) {
            key = b.a("");
        }

        if (!key.isEmpty()) {
            PrefUtil.deleteKey(key);
        }
    }

    private static void record() {
        PrefUtil.setKey(TASK_STATE_DAILY_LAST_TIME, System.currentTimeMillis());
    }

    public static void setTaskSetRing() {
        PrefUtil.setKey(TASK_STATE_SET_RING, true);

        PrefUtil.setKey(b.a(""), true);
        record();
        int t = PrefUtil.getKeyInt(b.a(""), 0);
        PrefUtil.setKey(b.a(""), t + 1);
        toast(TASK_STATE_SET_RING);
    }

    public static boolean getTaskStateSetRing() {
        return PrefUtil.getKeyBoolean(TASK_STATE_SET_RING, false);
    }


    /**
     * 记录当天收听过的铃声
     */
    public static void setTaskStateDailyListenRing(String ringId) {
        setTaskStateListenRingV1(ringId);
        if (TextUtils.isEmpty(ringId))
            return;
        String content = PrefUtil.getKeyString(TASK_STATE_DAILY_LISTEN_RING, "");
        if (!TextUtils.isEmpty(content)) {
            String[] arr = content.split(b.a(""));
            for (String s : arr) {
                if (s.equals(ringId)) {
                    return;
                }
            }
        }
        PrefUtil.setKey(TASK_STATE_DAILY_LISTEN_RING, TextUtils.isEmpty(content) ? ringId : content + b.a("") + ringId);
        record();
        toast(TASK_STATE_DAILY_LISTEN_RING);
    }

    /**
     * 记录收听过的铃声
     */
    public static void setTaskStateListenRingV1(String ringId) {
        if (TextUtils.isEmpty(ringId))
            return;
        String content = PrefUtil.getKeyString(TASK_STATE_LISTEN_RING_V1, "");
        if (!TextUtils.isEmpty(content)) {
            String[] arr = content.split(b.a(""));
            for (String s : arr) {
                if (s.equals(ringId)) {
                    return;
                }
            }
        }
        PrefUtil.setKey(TASK_STATE_LISTEN_RING_V1, TextUtils.isEmpty(content) ? ringId : content + b.a("") + ringId);
    }

    public static void clearListenRingRecord() {
        PrefUtil.deleteKey(TASK_STATE_LISTEN_RING_V1);
    }

    public static boolean getTaskStateDailyListenRing() {
        String content = PrefUtil.getKeyString(TASK_STATE_DAILY_LISTEN_RING, "");
        if (TextUtils.isEmpty(content))
            return false;
        int count = content.split(b.a("")).length;
        return count >= PrefUtil.getKeyInt(KEY_TASK_NAME_LISTEN_TIMES, 8);
    }

    public static boolean getTaskStateListenRingV1() {
        String content = PrefUtil.getKeyString(TASK_STATE_LISTEN_RING_V1, "");
        if (TextUtils.isEmpty(content))
            return false;
        int count = content.split(b.a("")).length;
        return count >= PrefUtil.getKeyInt(KEY_TASK_NAME_LISTEN_TIMES, 8);
    }

    public static void setTaskSetPermissionFirst() {
        PrefUtil.setKey(TASK_STATE_SET_PERMISSION_FIRST, true);
        toast(TASK_STATE_SET_PERMISSION_FIRST);
    }


    public static boolean getTaskStateSetPermissionFirst() {
        return PrefUtil.getKeyBoolean(TASK_STATE_SET_PERMISSION_FIRST, false);
    }

    /**
     * 保存每日任务和一次性任务的剩余次数
     */
    public static void saveTasks(LotteryConfigBean.Result result) {
        if (result == null) {
            return;
        }
        List<LotteryConfigBean.Daily_tasks> daily_tasks = result.getDaily_tasks();
        List<LotteryConfigBean.Daily_tasks> single_tasks = result.getSingle_tasks();
        if (daily_tasks != null) {
            for (LotteryConfigBean.Daily_tasks dailyTask : daily_tasks) {
                PrefUtil.setKey(dailyTask.getKey(), dailyTask.getTask_left());
            }
        }

        if (single_tasks != null) {
            for (LotteryConfigBean.Daily_tasks singleTask : single_tasks) {
                PrefUtil.setKey(singleTask.getKey(), singleTask.getTask_left());
            }
        }
    }

    public static boolean hasTaskLeftAndStashed(String taskname) {
        if (taskname.equals(TASK_STATE_DAILY_LISTEN_RING)) {
            return PrefUtil.getKeyInt(TASK_NAME_LISTEN, 0) > 0 && getTaskStateDailyListenRing();
        } else if (taskname.equals(TASK_STATE_SET_RING)) {
            return PrefUtil.getKeyInt(TASK_NAME_SET_RING, 0) > 0 && getTaskStateSetRing();
        } else if (taskname.equals(TASK_STATE_DAILY_WATCH_AD)) {
            return PrefUtil.getKeyInt(TASK_NAME_WATCH_AD, 0) > 0;
        } else if (taskname.equals(TASK_STATE_SET_PERMISSION_FIRST)) {
            return PrefUtil.getKeyInt(TASK_NAME_SET_PERMISSION, 0) > 0 && getTaskStateSetPermissionFirst();
        }
        throw new IllegalStateException();
    }
}

package com.daltedex.smartdialer.hometown.utils;

import android.content.Context;

import com.daltedex.smartdialer.hometown.TaskCenterActivity;

/** A user's level picture leads to the tasks that raise the level: the task center. */
public class TaskRuleUtils {
    public static void showTaskRulePage(Context context) {
        TaskCenterActivity.start(context);
    }
}

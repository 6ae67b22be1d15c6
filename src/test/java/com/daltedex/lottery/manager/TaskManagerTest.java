package com.daltedex.lottery.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.daltedex.dialer.base.baseutil.TestAdapter;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.lottery.LotteryActivity;
import com.elrobex.night.StringDecoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {
    /** The app's tasks: 1 is a one-time task, 2 a daily one; those in the set are done. */
    private final Set<Integer> mDone = new HashSet<>();
    private final TaskManager.IDoTask mTasks = new TaskManager.IDoTask() {
        @Override public void doTask(int taskId, LotteryActivity lotteryActivity) { mDone.add(taskId); }
        @Override public String getTaskText(int taskId) { return "task " + taskId; }
        @Override public boolean isTaskJustOnce(int taskId) { return taskId == 1; }
        @Override public boolean isTaskFinished(int taskId) { return mDone.contains(taskId); }
        @Override public void clearTask(int taskId) { mDone.remove(taskId); }
    };

    @Before
    public void setUp() {
        TestAdapter.install();
        TaskManager.getInstance().init(mTasks);
    }

    @After
    public void tearDown() {
        TaskManager.getInstance().init(null);
    }

    /** Task state: a one-time task counts as taken once its prize was picked (as the lottery page marks it); a daily one never does. */
    @Test
    public void taskState() {
        TaskManager tasks = TaskManager.getInstance();
        assertEquals("task 1", tasks.getText(1));
        assertFalse(tasks.isTaskFinished(1));
        mDone.add(1);
        mDone.add(2);
        assertTrue(tasks.isTaskFinished(1));
        assertFalse(tasks.isTaskPicked(1));

        PrefUtil.setKey(StringDecoder.decode("") + 1, true);
        PrefUtil.setKey(StringDecoder.decode("") + 2, true);
        assertTrue(tasks.isTaskPicked(1));
        assertFalse(tasks.isTaskPicked(2));

        tasks.clearTask(2);
        assertFalse(tasks.isTaskFinished(2));
    }

    /** Without the app's tasks, none is finished, taken or once-only. */
    @Test
    public void noTasksWithoutTheApp() {
        TaskManager.getInstance().init(null);
        assertFalse(TaskManager.getInstance().isTaskFinished(1));
        assertFalse(TaskManager.getInstance().isTaskJustOnce(1));
        assertFalse(TaskManager.getInstance().isTaskPicked(1));
    }
}

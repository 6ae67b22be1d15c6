package com.daltedex.lottery.manager;

import static org.junit.Assert.assertEquals;

import com.daltedex.lottery.TestServer;
import com.daltedex.lottery.model.bean.TaskBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class CoinTaskManagerTest {
    private AppServer mServer;
    private final List<TaskBean> mPaid = new ArrayList<>();
    private final List<String> mErrors = new ArrayList<>();
    private final CoinTaskManager.ITaskFinishState mState = new CoinTaskManager.ITaskFinishState() {
        @Override
        public void taskFinished(TaskBean task) {
            mPaid.add(task);
        }

        @Override
        public void error(String message) {
            mErrors.add(message);
        }
    };

    @Before
    public void setUp() throws Exception {
        mServer = TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop(mServer);
    }

    /** A finished coin task pays its coins (twice as many when doubled); past its daily limit it pays none. */
    @Test
    public void finishedTasksPayCoinsUpToTheirLimit() {
        CoinTaskManager tasks = CoinTaskManager.getInstance();
        tasks.finishTask("share", 0, 0, mState);
        TestServer.waitFor(() -> mPaid.size() == 1);
        assertEquals(10, mPaid.get(0).getCoin_num());

        tasks.finishTask("share", 1, 0, mState);
        TestServer.waitFor(() -> mPaid.size() == 2);
        assertEquals(20, mPaid.get(1).getCoin_num());

        tasks.finishTask("share", 0, 0, mState);
        TestServer.waitFor(() -> mPaid.size() == 3);
        tasks.finishTask("share", 0, 0, mState);
        TestServer.waitFor(() -> mErrors.size() == 1);
        assertEquals(3, mPaid.size());
    }

    /** A task the server doesn't know reports an error, and nothing is paid. */
    @Test
    public void unknownTaskReportsAnError() {
        CoinTaskManager.getInstance().finishTask("no_such_task", 0, 0, mState);
        TestServer.waitFor(() -> mErrors.size() == 1);
        assertEquals(0, mPaid.size());
    }
}

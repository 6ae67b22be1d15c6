package com.daltedex.lottery.bean;

import java.util.List;

public class LotteryConfigBean {
    public static class Result {
        private List<Daily_tasks> daily_tasks;
        private List<Daily_tasks> single_tasks;

        public List<Daily_tasks> getDaily_tasks() {
            return daily_tasks;
        }

        public List<Daily_tasks> getSingle_tasks() {
            return single_tasks;
        }
    }

    public static class Daily_tasks {
        private String key;
        private int task_left;

        public String getKey() {
            return key;
        }

        public int getTask_left() {
            return task_left;
        }
    }
}

package com.daltedex.lottery.model.bean;

import com.elrobex.night.b;

import java.util.ArrayList;
import java.util.List;

public class CoinsUserInfo {

    private long total_coin_num;
    private CheckinInfo signin_info;
    private ChallengeSong challenge_song;

    public int getHas_stage() {
        return has_stage;
    }

    public void setHas_stage(int has_stage) {
        this.has_stage = has_stage;
    }

    private int has_stage;

    private RedEnvelope red_packet_rain_info;
    private TaskItemInfo lucky_box;
    private TaskInfo new_user_task_info;
    private TaskInfo daily_task;
    private TaskInfo random_award;
    private ArrayList<CoinsPrizeInfo> prize_info;

    public long getTotal_coin_num() {
        return total_coin_num;
    }

    public void setTotal_coin_num(long total_coin_num) {
        this.total_coin_num = total_coin_num;
    }

    public CheckinInfo getSignin_info() {
        return signin_info;
    }

    public void setSignin_info(CheckinInfo signin_info) {
        this.signin_info = signin_info;
    }

    public RedEnvelope getRed_packet_rain_info() {
        return red_packet_rain_info;
    }

    public void setRed_packet_rain_info(RedEnvelope red_packet_rain_info) {
        this.red_packet_rain_info = red_packet_rain_info;
    }

    public TaskItemInfo getLucky_box() {
        return lucky_box;
    }

    public void setLucky_box(TaskItemInfo lucky_box) {
        this.lucky_box = lucky_box;
    }

    public TaskInfo getNew_user_task_info() {
        return new_user_task_info;
    }

    public void setNew_user_task_info(TaskInfo new_user_task_info) {
        this.new_user_task_info = new_user_task_info;
    }

    public TaskInfo getDaily_task() {
        return daily_task;
    }

    public void setDaily_task(TaskInfo daily_task) {
        this.daily_task = daily_task;
    }

    public TaskInfo getRandom_award() {
        return random_award;
    }

    public void setRandom_award(TaskInfo random_award) {
        this.random_award = random_award;
    }

    public ArrayList<CoinsPrizeInfo> getPrize_info() {
        return prize_info;
    }

    public void setPrize_info(ArrayList<CoinsPrizeInfo> prize_info) {
        this.prize_info = prize_info;
    }

    @Override
    public String toString() {
        return b.a("") + total_coin_num +
                b.a("") + signin_info +
                b.a("") + red_packet_rain_info +
                b.a("") + lucky_box +
                b.a("") + new_user_task_info +
                b.a("") + daily_task +
                b.a("") + random_award +
                b.a("") + prize_info +
                '}';
    }

    public ChallengeSong getChallenge_song() {
        return challenge_song;
    }

    public void setChallenge_song(ChallengeSong song) {
        this.challenge_song = song;
    }

    public static class ChallengeSong {

        private int current;

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }
    }

    public static class CheckinInfo {

        private boolean can_signin;
        private int day_index;
        private ArrayList<CheckinItemInfo> data_list;

        public boolean isCan_signin() {
            return can_signin;
        }

        public void setCan_signin(boolean can_signin) {
            this.can_signin = can_signin;
        }

        public int getDay_index() {
            return day_index;
        }

        public void setDay_index(int day_index) {
            this.day_index = day_index;
        }

        public ArrayList<CheckinItemInfo> getData_list() {
            return data_list;
        }

        public void setData_list(ArrayList<CheckinItemInfo> data_list) {
            this.data_list = data_list;
        }

        @Override
        public String toString() {
            return b.a("") + can_signin +
                    b.a("") + day_index +
                    b.a("") + data_list +
                    '}';
        }

        public static class CheckinItemInfo {

            private String icon_src;
            private String hint;
            private boolean is_today;
            private int signin_status;
            private long coin_num;

            public String getIcon_src() {
                return icon_src;
            }

            public void setIcon_src(String icon_src) {
                this.icon_src = icon_src;
            }

            public String getHint() {
                return hint;
            }

            public void setHint(String hint) {
                this.hint = hint;
            }

            public boolean isIs_today() {
                return is_today;
            }

            public void setIs_today(boolean is_today) {
                this.is_today = is_today;
            }

            public int getSignin_status() {
                return signin_status;
            }

            public void setSignin_status(int signin_status) {
                this.signin_status = signin_status;
            }

            public long getCoin_num() {
                return coin_num;
            }

            public void setCoin_num(long coin_num) {
                this.coin_num = coin_num;
            }

            @Override
            public String toString() {
                return b.a("") + icon_src + '\'' +
                        b.a("") + hint + '\'' +
                        b.a("") + is_today +
                        b.a("") + signin_status +
                        b.a("") + coin_num +
                        '}';
            }
        }
    }


    public static class RedEnvelope {

        private Object next_time;

        public Object getNext_time() {
            return next_time;
        }

        public void setNext_time(Object next_time) {
            this.next_time = next_time;
        }

        @Override
        public String toString() {
            return b.a("") + next_time +
                    '}';
        }
    }

    public static class TaskInfo {

        private String title;
        private List<TaskItemInfo> tasks_detail;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<TaskItemInfo> getTasks_detail() {
            return tasks_detail;
        }

        public void setTasks_detail(List<TaskItemInfo> tasks_detail) {
            this.tasks_detail = tasks_detail;
        }

        @Override
        public String toString() {
            return b.a("") + title + '\'' +
                    b.a("") + tasks_detail +
                    '}';
        }
    }

    public static class TaskItemInfo {

        private int current;
        private int limit;
        private String task_id;
        private String title;
        private String sub_title;

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public String getTask_id() {
            return task_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        @Override
        public String toString() {
            return b.a("") + current +
                    b.a("") + limit +
                    b.a("") + task_id + '\'' +
                    b.a("") + title + '\'' +
                    b.a("") + sub_title + '\'' +
                    '}';
        }
    }

    public static class CoinsPrizeInfo {

        private int prize_id;
        private String prize_name;
        private long prize_cost;
        private long exchange_min_num;
        private int can_redeem;
        private String prize_img;
        private int gift_type;

        public int getPrize_id() {
            return prize_id;
        }

        public void setPrize_id(int prize_id) {
            this.prize_id = prize_id;
        }

        public String getPrize_name() {
            return prize_name;
        }

        public void setPrize_name(String prize_name) {
            this.prize_name = prize_name;
        }

        public long getPrize_cost() {
            return prize_cost;
        }

        public void setPrize_cost(long prize_cost) {
            this.prize_cost = prize_cost;
        }

        public long getExchange_min_num() {
            return exchange_min_num;
        }

        public void setExchange_min_num(long exchange_min_num) {
            this.exchange_min_num = exchange_min_num;
        }

        public int isCan_redeem() {
            return can_redeem;
        }

        public void setCan_redeem(int can_redeem) {
            this.can_redeem = can_redeem;
        }

        public String getPrize_img() {
            return prize_img;
        }

        public void setPrize_img(String prize_img) {
            this.prize_img = prize_img;
        }

        public int getGift_type() {
            return gift_type;
        }

        public void setGift_type(int gift_type) {
            this.gift_type = gift_type;
        }

        @Override
        public String toString() {
            return b.a("") + prize_id +
                    b.a("") + prize_name + '\'' +
                    b.a("") + prize_cost +
                    b.a("") + exchange_min_num +
                    b.a("") + can_redeem +
                    b.a("") + prize_img + '\'' +
                    b.a("") + gift_type +
                    '}';
        }
    }
}

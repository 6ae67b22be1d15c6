package com.daltedex.lottery.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elrobex.night.b;

import java.util.ArrayList;
import java.util.List;

public class LotteryInfoBean implements Parcelable {

    private int lottery_draw_count;
    private String encrypt_user_id;
    private TaskInfo new_user_task_info;
    private TaskInfo normal_task_info;
    private boolean can_sigin;
    private int day_index; //今天第几天
    private int old_prize_id;
    private String award_id;
    private List<DataListBean> data_list;
    private List<AwardInfo> award_info;
    private List<Integer> can_use_privilege_max_draw_count;
    private String page_head_img;
    private String page_bg_color;
    private String lottery_play_method;
    private boolean can_double;
    private String hint;
    // not written to the parcel
    private ArrayList<PrizeInfo> prize_info;

    protected LotteryInfoBean(Parcel in) {
        lottery_draw_count = in.readInt();
        encrypt_user_id = in.readString();
        page_head_img = in.readString();
        can_sigin = in.readByte() != 0;
        day_index = in.readInt();
        page_bg_color = in.readString();
        lottery_play_method = in.readString();
        award_id = in.readString();
        can_double = in.readByte() != 0;
        old_prize_id = in.readInt();
        hint = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(lottery_draw_count);
        dest.writeString(encrypt_user_id);
        dest.writeString(page_head_img);
        dest.writeByte((byte) (can_sigin ? 1 : 0));
        dest.writeInt(day_index);
        dest.writeString(page_bg_color);
        dest.writeString(lottery_play_method);
        dest.writeString(award_id);
        dest.writeByte((byte) (can_double ? 1 : 0));
        dest.writeInt(old_prize_id);
        dest.writeString(hint);
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public ArrayList<PrizeInfo> getPrize_info() {
        return prize_info;
    }

    public void setPrize_info(ArrayList<PrizeInfo> prize_info) {
        this.prize_info = prize_info;
    }

    public static final Creator<LotteryInfoBean> CREATOR = new Creator<LotteryInfoBean>() {
        @Override
        public LotteryInfoBean createFromParcel(Parcel in) {
            return new LotteryInfoBean(in);
        }

        @Override
        public LotteryInfoBean[] newArray(int size) {
            return new LotteryInfoBean[size];
        }
    };

    public int getLottery_draw_count() {
        return lottery_draw_count;
    }

    public void setLottery_draw_count(int lottery_draw_count) {
        this.lottery_draw_count = lottery_draw_count;
    }

    public String getEncrypt_user_id() {
        return encrypt_user_id;
    }

    public void setEncrypt_user_id(String encrypt_user_id) {
        this.encrypt_user_id = encrypt_user_id;
    }

    public String getAward_id() {
        return award_id;
    }

    public void setAward_id(String award_id) {
        this.award_id = award_id;
    }

    public int getOld_prize_id() {
        return old_prize_id;
    }

    public void setOld_prize_id(int old_prize_id) {
        this.old_prize_id = old_prize_id;
    }

    public String getPage_head_img() {
        return page_head_img;
    }

    public void setPage_head_img(String page_head_img) {
        this.page_head_img = page_head_img;
    }

    public TaskInfo getNew_user_task_info() {
        return new_user_task_info;
    }

    public void setNew_user_task_info(TaskInfo new_user_task_info) {
        this.new_user_task_info = new_user_task_info;
    }

    public TaskInfo getNormal_task_info() {
        return normal_task_info;
    }

    public void setNormal_task_info(TaskInfo normal_task_info) {
        this.normal_task_info = normal_task_info;
    }

    public boolean can_sigin() {
        return can_sigin;
    }

    public void setCan_sigin(boolean can_sigin) {
        this.can_sigin = can_sigin;
    }

    public int getDay_index() {
        return day_index;
    }

    public void setDay_index(int day_index) {
        this.day_index = day_index;
    }

    public List<DataListBean> getData_list() {
        return data_list;
    }

    public void setData_list(List<DataListBean> data_list) {
        this.data_list = data_list;
    }

    public List<AwardInfo> getAward_info() {
        return award_info;
    }

    public void setAward_info(List<AwardInfo> award_info) {
        this.award_info = award_info;
    }

    public List<Integer> getCan_use_privilege_max_draw_count() {
        return can_use_privilege_max_draw_count;
    }

    public void setCan_use_privilege_max_draw_count(List<Integer> can_use_privilege_max_draw_count) {
        this.can_use_privilege_max_draw_count = can_use_privilege_max_draw_count;
    }

    public String getPage_bg_color() {
        return page_bg_color;
    }

    public String getLottery_play_method() {
        return lottery_play_method;
    }

    public void setLottery_play_method(String lottery_play_method) {
        this.lottery_play_method = lottery_play_method;
    }

    public void setPage_bg_color(String page_bg_color) {
        this.page_bg_color = page_bg_color;
    }

    public boolean isCan_double() {
        return can_double;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static class TaskInfo {
        private String title;
        private ArrayList<TaskDetail> tasks_detail = null;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public ArrayList<TaskDetail> getTasks_detail() {
            return tasks_detail;
        }

        public void setTasks_detail(ArrayList<TaskDetail> tasks_detail) {
            this.tasks_detail = tasks_detail;
        }

        @Override
        public String toString() {
            return b.a("") + title + '\'' +
                    b.a("") + tasks_detail +
                    '}';
        }
    }

    public static class TaskDetail {
        private int task_id;
        private String title;
        private String sub_title;
        private String task_type;
        private String award_type;
        private String award_num;
        private String finish_limit;
        private String task_status;

        public int getTask_id() {
            return task_id;
        }

        public void setTask_id(int task_id) {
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

        public String getTask_type() {
            return task_type;
        }

        public void setTask_type(String task_type) {
            this.task_type = task_type;
        }

        public String getAward_type() {
            return award_type;
        }

        public void setAward_type(String award_type) {
            this.award_type = award_type;
        }

        public String getAward_num() {
            return award_num;
        }

        public void setAward_num(String award_num) {
            this.award_num = award_num;
        }

        public String getFinish_limit() {
            return finish_limit;
        }

        public void setFinish_limit(String finish_limit) {
            this.finish_limit = finish_limit;
        }

        public String getTask_status() {
            return task_status;
        }

        public void setTask_status(String task_status) {
            this.task_status = task_status;
        }

        @Override
        public String toString() {
            return b.a("") + task_id +
                    b.a("") + title + '\'' +
                    b.a("") + sub_title + '\'' +
                    b.a("") + task_type + '\'' +
                    b.a("") + award_type + '\'' +
                    b.a("") + award_num + '\'' +
                    b.a("") + finish_limit + '\'' +
                    b.a("") + task_status + '\'' +
                    '}';
        }
    }

    public static class AwardInfo {

        private String img;
        private String award_name;
        private String award_id;
        private String type;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getAward_name() {
            return award_name;
        }

        public void setAward_name(String award_name) {
            this.award_name = award_name;
        }

        public String getAward_id() {
            return award_id;
        }

        public void setAward_id(String award_id) {
            this.award_id = award_id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return b.a("") + img + '\'' +
                    b.a("") + award_name + '\'' +
                    b.a("") + award_id + '\'' +
                    b.a("") + type + '\'' +
                    '}';
        }
    }

    public static class DataListBean {

        private String icon_src;
        private int hint;
        private boolean is_today;
        private int sigin_status;
        private boolean has_claim;
        private String price_id;
        private float price_count;

        public String getIcon_src() {
            return icon_src;
        }

        public void setIcon_src(String icon_src) {
            this.icon_src = icon_src;
        }

        public int getHint() {
            return hint;
        }

        public void setHint(int hint) {
            this.hint = hint;
        }

        public boolean isIs_today() {
            return is_today;
        }

        public void setIs_today(boolean is_today) {
            this.is_today = is_today;
        }

        public int getSigin_status() {
            return sigin_status;
        }

        public void setSigin_status(int sigin_status) {
            this.sigin_status = sigin_status;
        }

        public boolean isHas_claim() {
            return has_claim;
        }

        public void setHas_claim(boolean has_claim) {
            this.has_claim = has_claim;
        }

        public String getPrice_id() {
            return price_id;
        }

        public void setPrice_id(String price_id) {
            this.price_id = price_id;
        }

        public float getPrice_count() {
            return price_count;
        }

        public void setPrice_count(float price_count) {
            this.price_count = price_count;
        }

        @Override
        public String toString() {
            return b.a("") + icon_src + '\'' +
                    b.a("") + hint +
                    b.a("") + is_today +
                    b.a("") + sigin_status +
                    b.a("") + has_claim +
                    b.a("") + price_id + '\'' +
                    b.a("") + price_count +
                    '}';
        }
    }

    public static class PrizeInfo implements Parcelable{
        private String prize_id;
        private float prize_count;
        private String img;
        private int exchange_min_num;
        private String prize_name;

        public String getPrize_id() {
            return prize_id;
        }

        public void setPrize_id(String prize_id) {
            this.prize_id = prize_id;
        }

        public float getPrize_count() {
            return prize_count;
        }

        public void setPrize_count(float prize_count) {
            this.prize_count = prize_count;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getExchange_min_num() {
            return exchange_min_num;
        }

        public void setExchange_min_num(int exchange_min_num) {
            this.exchange_min_num = exchange_min_num;
        }

        public String getPrize_name() {
            return prize_name;
        }

        public void setPrize_name(String prize_name) {
            this.prize_name = prize_name;
        }

        @Override
        public String toString() {
            return b.a("") + prize_id + '\'' +
                    b.a("") + prize_count +
                    b.a("") + img + '\'' +
                    b.a("") + prize_name + '\'' +
                    b.a("") + exchange_min_num + '\'' +
                    '}';
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(prize_id);
            dest.writeFloat(prize_count);
            dest.writeString(img);
            dest.writeString(prize_name);
            dest.writeInt(exchange_min_num);
        }

        public static final Creator<PrizeInfo> CREATOR = new Creator<PrizeInfo>() {
            @Override
            public PrizeInfo createFromParcel(Parcel in) {
                return new PrizeInfo(in);
            }

            @Override
            public PrizeInfo[] newArray(int size) {
                return new PrizeInfo[size];
            }
        };

        protected PrizeInfo(Parcel in) {
            prize_id = in.readString();
            prize_count = in.readFloat();
            img = in.readString();
            prize_name = in.readString();
            exchange_min_num = in.readInt();
        }
    }


    @Override
    public String toString() {
        return b.a("") + prize_info +
                b.a("") + lottery_draw_count +
                b.a("") + encrypt_user_id + '\'' +
                b.a("") + page_head_img + '\'' +
                b.a("") + can_use_privilege_max_draw_count +
                b.a("") + new_user_task_info +
                b.a("") + normal_task_info +
                b.a("") + can_sigin +
                b.a("") + day_index +
                b.a("") + data_list +
                b.a("") + award_info +
                b.a("") + page_bg_color + '\'' +
                b.a("") + award_id + '\'' +
                b.a("") + can_double +
                b.a("") + old_prize_id +
                b.a("") + hint + '\'' +
                '}';
    }
}

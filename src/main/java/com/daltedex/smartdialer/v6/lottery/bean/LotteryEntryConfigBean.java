package com.daltedex.smartdialer.v6.lottery.bean;

public class LotteryEntryConfigBean {

    private Result result;
    private String err_msg;
    private int req_id;
    private boolean is_ios;
    private String timestamp;
    private int result_code;

    public void setIs_ios(boolean is_ios) {
        this.is_ios = is_ios;
    }

    public boolean getIs_ios() {
        return is_ios;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public Result getResult() {
        return result;
    }

    public void setReq_id(int req_id) {
        this.req_id = req_id;
    }

    public int getReq_id() {
        return req_id;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public int getResult_code() {
        return result_code;
    }

    public class Result {
        private String lottery_channel_code;
        private boolean ad_show;
        private boolean show_voice_guide;
        private boolean hidden;
        private String button;
        private String full_image;
        private String desc;
        private String float_image;

        public String getLottery_channel_code() {
            return lottery_channel_code;
        }

        public void setLottery_channel_code(String lottery_channel_code) {
            this.lottery_channel_code = lottery_channel_code;
        }

        public boolean isAd_show() {
            return ad_show;
        }

        public void setAd_show(boolean ad_show) {
            this.ad_show = ad_show;
        }

        public boolean isShow_voice_guide() {
            return show_voice_guide;
        }

        public void setShow_voice_guide(boolean show_voice_guide) {
            this.show_voice_guide = show_voice_guide;
        }

        public boolean isHidden() {
            return hidden;
        }

        public void setHidden(boolean hidden) {
            this.hidden = hidden;
        }

        public void setButton(String button) {
            this.button = button;
        }

        public String getButton() {
            return button;
        }

        public void setFull_image(String full_image) {
            this.full_image = full_image;
        }

        public String getFull_image() {
            return full_image;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }

        public void setFloat_image(String float_image) {
            this.float_image = float_image;
        }

        public String getFloat_image() {
            return float_image;
        }
    }
}

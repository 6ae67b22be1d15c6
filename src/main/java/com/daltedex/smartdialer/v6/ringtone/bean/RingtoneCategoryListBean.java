package com.daltedex.smartdialer.v6.ringtone.bean;

import java.util.List;

/**
 * 分类Type bean
 */

public class RingtoneCategoryListBean {

    private boolean is_ios;
    private String timestamp;
    private String err_msg;
    private Result result;
    private int req_id;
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

        private String platform;
        private List<Types> types;

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setTypes(List<Types> types) {
            this.types = types;
        }

        public List<Types> getTypes() {
            return types;
        }
    }

    public static class Types {
        public static final int COLLECTION_ID = -100;

        private String id;
        private String name;
        private String normal_url;
        private String selected_url;


        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public String getNormal_url() {
            return normal_url;
        }

        public void setNormal_url(String normal_url) {
            this.normal_url = normal_url;
        }

        public String getSelected_url() {
            return selected_url;
        }

        public void setSelected_url(String selected_url) {
            this.selected_url = selected_url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}

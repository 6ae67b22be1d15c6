/*
 * Holds a ringtone type response: request id, result code, error message, timestamp, the is_ios
 * flag, and a result object of up to eight strings. Gson matches fields without SerializedName to
 * JSON keys equal to their field names, such as err_msg and result_code, so renaming a field
 * changes the key it reads. The outer class and ResultBean offer only plain getters and setters.
 */
package com.daltedex.module_callershow.net.models;

import com.google.gson.annotations.SerializedName;

public class ShowRingType {

    /**
     * Field names follow the JSON keys exactly, underscores included, which is why the accessors
     * have names such as getErr_msg and isIs_ios.
     */
    private String timestamp;
    private boolean is_ios;
    private String err_msg;
    private ResultBean result;
    private int req_id;
    private int result_code;

    public boolean isIs_ios() {
        return is_ios;
    }

    public void setIs_ios(boolean is_ios) {
        this.is_ios = is_ios;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public int getReq_id() {
        return req_id;
    }

    public void setReq_id(int req_id) {
        this.req_id = req_id;
    }

    public int getResult_code() {
        return result_code;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    /**
     * Maps the JSON object whose keys are the digits 1 to 8 onto item1 to item8. An absent key
     * leaves its field null, and Gson ignores any key beyond 8.
     */
    public static class ResultBean {
        @SerializedName("1")
        private String item1;
        @SerializedName("2")
        private String item2;
        @SerializedName("3")
        private String item3;
        @SerializedName("4")
        private String item4;
        @SerializedName("5")
        private String item5;
        @SerializedName("6")
        private String item6;
        @SerializedName("7")
        private String item7;
        @SerializedName("8")
        private String item8;

        public String getItem1() {
            return item1;
        }

        public void setItem1(String item1) {
            this.item1 = item1;
        }

        public String getItem2() {
            return item2;
        }

        public void setItem2(String item2) {
            this.item2 = item2;
        }

        public String getItem3() {
            return item3;
        }

        public void setItem3(String item3) {
            this.item3 = item3;
        }

        public String getItem4() {
            return item4;
        }

        public void setItem4(String item4) {
            this.item4 = item4;
        }

        public String getItem5() {
            return item5;
        }

        public void setItem5(String item5) {
            this.item5 = item5;
        }

        public String getItem6() {
            return item6;
        }

        public void setItem6(String item6) {
            this.item6 = item6;
        }

        public String getItem7() {
            return item7;
        }

        public void setItem7(String item7) {
            this.item7 = item7;
        }

        public String getItem8() {
            return item8;
        }

        public void setItem8(String item8) {
            this.item8 = item8;
        }
    }

}

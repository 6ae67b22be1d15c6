package com.daltedex.module_callershow.ring.bean;

/**
 * Answer of publish_ring_tone: the ring as the server stored it.
 */
public class RingUploadStepOneBean {
    private int result_code;
    private String err_msg;
    private ResultBean result;

    public int getResult_code() {
        return result_code;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int ring_id;
        private String ring_name;
        private String author;
        private String url;
        private String duration;

        public int getRing_id() {
            return ring_id;
        }

        public String getRing_name() {
            return ring_name;
        }

        public String getAuthor() {
            return author;
        }

        public String getUrl() {
            return url;
        }

        public String getDuration() {
            return duration;
        }
    }
}

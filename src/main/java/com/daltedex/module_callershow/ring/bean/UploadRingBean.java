package com.daltedex.module_callershow.ring.bean;

import java.util.List;

/**
 * A page of the rings this user published.
 */
public class UploadRingBean {
    private int result_code;
    private ResultBean result;

    public int getResult_code() {
        return result_code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int page;
        private boolean has_next;
        private List<RingDataBean> ring_data;

        public int getPage() {
            return page;
        }

        public boolean isHas_next() {
            return has_next;
        }

        public List<RingDataBean> getRing_data() {
            return ring_data;
        }

        public static class RingDataBean {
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
}

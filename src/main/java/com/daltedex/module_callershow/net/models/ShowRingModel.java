package com.daltedex.module_callershow.net.models;

import com.daltedex.module_callershow.util.TextUtil;

import java.io.Serializable;
import java.util.List;

/**
 * A page of rings from the ring list or the ring search.
 */
public class ShowRingModel {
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
        private int page;
        private boolean has_next;
        private List<DataBean> data;

        public int getPage() {
            return page;
        }

        public boolean isHas_next() {
            return has_next;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One ring. play is a local flag: whether the list is playing it now.
         */
        public static class DataBean implements Serializable {
            private int show_id;
            private String name;
            private String author;
            private String nick_name;
            private String url;
            private int duration;
            private int play_count;
            private transient boolean play;

            public int getShow_id() {
                return show_id;
            }

            public void setShow_id(int show_id) {
                this.show_id = show_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public int getPlay_count() {
                return play_count;
            }

            public String getPlayCountString() {
                return TextUtil.number2text(play_count);
            }

            public boolean isPlay() {
                return play;
            }

            public void setPlay(boolean play) {
                this.play = play;
            }
        }
    }
}

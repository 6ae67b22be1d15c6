package com.daltedex.smartdialer.v6.ringtone.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * A page of rings from a ring category or the ring search of the ringtone server.
 */
public class ShowRingModel {
    private int result_code;
    private String err_msg;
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
        private List<DataBean> data;

        public boolean isHas_next() {
            return has_next;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One ring. play is a local flag: whether the list is playing it now.
         */
        public static class DataBean implements Serializable, Parcelable {
            private String show_id;
            private String name;
            private String author;
            private String nick_name;
            private String url;
            private String url_head;
            private String ring_desc;
            private long duration;
            private int play_count;
            private transient boolean play;

            public String getShow_id() {
                return show_id;
            }

            public void setShow_id(String show_id) {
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

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getUrl_head() {
                return url_head;
            }

            public void setUrl_head(String url_head) {
                this.url_head = url_head;
            }

            public String getRing_desc() {
                return ring_desc;
            }

            public void setRing_desc(String ring_desc) {
                this.ring_desc = ring_desc;
            }

            public long getDuration() {
                return duration;
            }

            public void setDuration(long duration) {
                this.duration = duration;
            }

            public int getPlay_count() {
                return play_count;
            }

            public void setPlay_count(int play_count) {
                this.play_count = play_count;
            }

            /** The play count as shown: in 万 (ten thousands) from ten thousand on. */
            public String getPlayCountString() {
                if (play_count < 10000) {
                    return String.valueOf(play_count);
                }
                return String.format(java.util.Locale.ROOT, "%.1f万", play_count / 10000f);
            }

            public boolean isPlay() {
                return play;
            }

            public void setPlay(boolean play) {
                this.play = play;
            }

            public DataBean() {
            }

            /** The volume-boost page gets its ring as a Parcelable extra. */
            protected DataBean(Parcel in) {
                show_id = in.readString();
                name = in.readString();
                author = in.readString();
                nick_name = in.readString();
                url = in.readString();
                url_head = in.readString();
                ring_desc = in.readString();
                duration = in.readLong();
                play_count = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(show_id);
                dest.writeString(name);
                dest.writeString(author);
                dest.writeString(nick_name);
                dest.writeString(url);
                dest.writeString(url_head);
                dest.writeString(ring_desc);
                dest.writeLong(duration);
                dest.writeInt(play_count);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel in) {
                    return new DataBean(in);
                }

                @Override
                public DataBean[] newArray(int size) {
                    return new DataBean[size];
                }
            };
        }
    }
}

package com.daltedex.lottery.bean;

import java.util.List;

public class RewardInfoBean {
    private boolean has_next;
    private List<WinInfoBean> win_info;

    public boolean isHas_next() {
        return has_next;
    }

    public List<WinInfoBean> getWin_info() {
        return win_info;
    }

    public static class WinInfoBean {
        private String head_image;
        private String title;
        private String describe_content;
        private List<VideoBean> video;
        private List<String> image_url;

        public String getHead_image() {
            return head_image;
        }

        public String getTitle() {
            return title;
        }

        public String getDescribe_content() {
            return describe_content;
        }

        public List<VideoBean> getVideo() {
            return video;
        }

        public List<String> getImage_url() {
            return image_url;
        }

        public static class VideoBean {
            private String preview_url;
            private String video_url;

            public String getPreview_url() {
                return preview_url;
            }

            public String getVideo_url() {
                return video_url;
            }
        }
    }
}

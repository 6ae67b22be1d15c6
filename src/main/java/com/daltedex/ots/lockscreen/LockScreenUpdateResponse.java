package com.daltedex.ots.lockscreen;

import com.google.gson.annotations.SerializedName;

/**
 * The server's lock-screen settings. A status the answer leaves out stays -1 (unchanged),
 * a text it leaves out stays "".
 */
public class LockScreenUpdateResponse {
    @SerializedName("is_update")
    private int is_update = 0;
    @SerializedName("update_status")
    private int update_status = -1;
    @SerializedName("charge_ball_status")
    private int charge_ball_status = -1;
    @SerializedName("guide_bar_status")
    private int guide_bar_status = -1;
    @SerializedName("notification_status")
    private int notification_status = -1;
    @SerializedName("should_show_lockscreen_guide_redpacket")
    private int should_show_lockscreen_guide_redpacket = -1;
    @SerializedName("should_show_lockscreen_guide_panda_redpacket")
    private int should_show_lockscreen_guide_panda_redpacket = -1;
    @SerializedName("should_show_lockscreen_guide_guaji_redpacket")
    private int should_show_lockscreen_guide_guaji_redpacket = -1;
    @SerializedName("lockscreen_feeds_refresh_interval_ts")
    private int lockscreen_feeds_refresh_interval_ts = -1;
    @SerializedName("notification_title")
    private String notification_title = "";
    @SerializedName("notification_sub_title")
    private String notification_sub_title = "";

    public int getIs_update() {
        return is_update;
    }

    public int getUpdate_status() {
        return update_status;
    }

    public int getCharge_ball_status() {
        return charge_ball_status;
    }

    public int getGuide_bar_status() {
        return guide_bar_status;
    }

    public int getNotification_status() {
        return notification_status;
    }

    public int getShould_show_lockscreen_guide_redpacket() {
        return should_show_lockscreen_guide_redpacket;
    }

    public int getShould_show_lockscreen_guide_panda_redpacket() {
        return should_show_lockscreen_guide_panda_redpacket;
    }

    public int getShould_show_lockscreen_guide_guaji_redpacket() {
        return should_show_lockscreen_guide_guaji_redpacket;
    }

    public int getLockscreen_feeds_refresh_interval_ts() {
        return lockscreen_feeds_refresh_interval_ts;
    }

    public String getNotification_title() {
        return notification_title;
    }

    public String getNotification_sub_title() {
        return notification_sub_title;
    }
}

package com.daltedex.module_callershow.ring;

import com.daltedex.module_callershow.home.AudioPlayerManager;

public interface PlayInfoInterface {
    /**
     * 获取全局播放管理器
     * @return
     */
    public AudioPlayerManager getPlayerManager();

    /**
     * 获取全局播放铃声的url
     * @return
     */
    public String getPlayingUrl();

    /**
     * 设置了全局铃声的url
     * @param playUrl
     * @param resid 铃声父级的id
     */
    public void setPlayingUrl(String playUrl,int resid);
    /**
     * The category id stored alongside the playing url; -1 means none has been set yet.
     */
    public int getCatId();
    public void setCatid(int catid);

}

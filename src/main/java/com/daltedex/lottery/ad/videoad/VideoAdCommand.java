package com.daltedex.lottery.ad.videoad;

public interface VideoAdCommand {
    /**
     * 展示视频激励广告
     * @return 是否已展示
     */
    boolean show();
}

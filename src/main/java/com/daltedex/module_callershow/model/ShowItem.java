package com.daltedex.module_callershow.model;

import com.daltedex.module_callershow.net.models.GravityBallModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One show as the detail pages present it. Type 0 is a video show, type 2 a gravity-ball show.
 */
public class ShowItem implements Serializable {
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_GRAVITY = 2;

    private int type;
    private int showId;
    private int catId;
    private String title;
    private String videoUrl;
    private String audioUrl;
    private String coverUrl;
    private String source;
    private int hasLiked;
    private int likeCount;
    private int shareCount;
    private long duration;
    private List<GravityBallModel> balls = new ArrayList<>();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getShowId() {
        return showId;
    }

    public void setShowId(int showId) {
        this.showId = showId;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getHasLiked() {
        return hasLiked;
    }

    public void setHasLiked(int hasLiked) {
        this.hasLiked = hasLiked;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public List<GravityBallModel> getBalls() {
        return balls;
    }

    public void setBalls(List<GravityBallModel> balls) {
        this.balls = balls == null ? new ArrayList<GravityBallModel>() : balls;
    }
}

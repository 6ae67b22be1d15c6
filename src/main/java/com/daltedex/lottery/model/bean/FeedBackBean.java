package com.daltedex.lottery.model.bean;

public class FeedBackBean {
    public String contact_info;
    public FeedBackBean(String contact_info, String feedback, String pictures) {
        this.contact_info = contact_info;
        this.feedback = feedback;
        this.pictures = pictures;
    }

    private String feedback;
    private String pictures;
}

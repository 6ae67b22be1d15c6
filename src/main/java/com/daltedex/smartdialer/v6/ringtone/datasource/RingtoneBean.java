package com.daltedex.smartdialer.v6.ringtone.datasource;

import java.io.Serializable;

public class RingtoneBean implements Serializable{
    public String showId;
    public String url;
    public String urlHead;
    public String name;
    public String author;
    public int playCount;
    public String nickName;
    public String ringDesc;
    public long duration;


}

package com.daltedex.lottery.bean;

import java.util.List;

public class DanmuListBean {
    private List<String> win_info;
    private List<String> prize_info;

    public List<String> getWin_info() {
        return win_info;
    }

    public List<String> getPrize_info() {
        return prize_info;
    }
}

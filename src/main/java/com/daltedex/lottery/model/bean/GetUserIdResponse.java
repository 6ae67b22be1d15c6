package com.daltedex.lottery.model.bean;

import com.elrobex.night.b;
import com.google.gson.annotations.SerializedName;

public class GetUserIdResponse {

    @SerializedName("result")
    private String uid;

    public String getResult() {
        return uid;
    }

    public void setResult(String result) {
        this.uid = result;
    }

    @Override
    public String toString() {
        return b.a("") + uid + '\'' +
                '}';
    }
}

package com.daltedex.module_idiomhero.crosswords.model;

import com.elrobex.night.b;
import com.google.gson.annotations.SerializedName;

public class CompeteCount {


    @SerializedName("left_times")
    public int leftTimes;

    public CompeteCount() {
    }

    @Override
    public String toString() {
        return b.a("") + leftTimes +
                '}';
    }
}

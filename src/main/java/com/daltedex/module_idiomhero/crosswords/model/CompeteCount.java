package com.daltedex.module_idiomhero.crosswords.model;

import com.elrobex.night.b;
import com.google.gson.a.c;

public class CompeteCount {


    @c(a = "left_times")
    public int leftTimes;

    public CompeteCount() {
    }

    @Override
    public String toString() {
        return b.a("") + leftTimes +
                '}';
    }
}

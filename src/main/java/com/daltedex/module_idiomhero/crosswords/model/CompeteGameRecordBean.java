package com.daltedex.module_idiomhero.crosswords.model;

import com.elrobex.night.b;
import com.google.gson.a.c;

public class CompeteGameRecordBean {
    @c(a = "res")
    public int res;

    public CompeteGameRecordBean() {
    }

    @Override
    public String toString() {
        return b.a("") + res +
                '}';
    }
}

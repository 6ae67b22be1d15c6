package com.daltedex.module_idiomhero.crosswords.model;

import com.elrobex.night.b;
import com.google.gson.a.c;

public class AddCompeteCountResult {


    @c(a = "res")
    public int res;

    @Override
    public String toString() {
        return b.a("") + res + "}";
    }
}

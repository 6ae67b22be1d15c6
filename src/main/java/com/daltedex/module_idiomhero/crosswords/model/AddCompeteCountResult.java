package com.daltedex.module_idiomhero.crosswords.model;

import com.elrobex.night.b;
import com.google.gson.annotations.SerializedName;

public class AddCompeteCountResult {


    @SerializedName("res")
    public int res;

    @Override
    public String toString() {
        return b.a("") + res + "}";
    }
}

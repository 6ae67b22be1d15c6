package com.daltedex.module_idiomhero.crosswords.model;

import com.elrobex.night.b;

import java.io.Serializable;

public class PrizeInfo implements Serializable {

    public int prize;
    public float prize_count;
    public int win_count;
    public boolean con;

    public PrizeInfo() {

    }

    @Override
    public String toString() {
        return b.a("") + prize +
                b.a("") + prize_count +
                b.a("") + win_count +
                b.a("") + con +
                '}';
    }
}

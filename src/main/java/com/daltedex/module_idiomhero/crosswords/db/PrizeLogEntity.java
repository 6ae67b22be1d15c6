package com.daltedex.module_idiomhero.crosswords.db;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import com.elrobex.night.b;

@Entity(tableName = "prize_log")
public class PrizeLogEntity {

    @PrimaryKey
    private int level_Index;

    private String extra;

    public int getLevel_Index() {
        return level_Index;
    }

    public void setLevel_Index(int level_Index) {
        this.level_Index = level_Index;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        return b.a("") + level_Index +
               b.a("") + extra + '\'' +
               '}';
    }
}

package com.daltedex.module_idiomhero.crosswords.db;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import com.elrobex.night.b;

@Entity(tableName = "level_start")
public class LevelStartEntity {
    @PrimaryKey
    private int level_Index;

    private int star_count;

    private String extra;

    public int getLevel_Index() {
        return level_Index;
    }

    public void setLevel_Index(int level_Index) {
        this.level_Index = level_Index;
    }

    public int getStar_count() {
        return star_count;
    }

    public void setStar_count(int star_count) {
        this.star_count = star_count;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        return b.a("") + level_Index + b.a("") + star_count +
               b.a("") + extra + '\'' +
               '}';
    }
}

package com.daltedex.module_idiomhero.crosswords.model;

import com.elrobex.night.b;

public class UserHpModel {
    public int cur_hp;
    public int default_hp;
    public long cur_ts;
    public long recover_ts;
    public boolean is_ok;
    public long hp_recover_time;

    public UserHpModel() {
    }

    public long getHp_recover_time() {
        return hp_recover_time;
    }

    public void setHp_recover_time(long hp_recover_time) {
        this.hp_recover_time = hp_recover_time;
    }

    public int getCur_hp() {
        return cur_hp;
    }

    public void setCur_hp(int cur_hp) {
        this.cur_hp = cur_hp;
    }

    public int getDefault_hp() {
        return default_hp;
    }

    public void setDefault_hp(int default_hp) {
        this.default_hp = default_hp;
    }

    public long getCur_ts() {
        return cur_ts;
    }

    public void setCur_ts(long cur_ts) {
        this.cur_ts = cur_ts;
    }

    public long getRecover_ts() {
        return recover_ts;
    }

    public void setRecover_ts(long recover_ts) {
        this.recover_ts = recover_ts;
    }

    public boolean isIs_ok() {
        return is_ok;
    }

    public void setIs_ok(boolean is_ok) {
        this.is_ok = is_ok;
    }

    @Override
    public String toString() {
        return b.a("") + cur_hp +
                b.a("") + default_hp +
                b.a("") + cur_ts +
                b.a("") + recover_ts +
                b.a("") + is_ok +
                b.a("") + hp_recover_time +
                '}';
    }
}

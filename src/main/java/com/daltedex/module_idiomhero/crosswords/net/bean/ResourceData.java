package com.daltedex.module_idiomhero.crosswords.net.bean;

import com.elrobex.night.b;

import java.io.Serializable;
import java.util.List;

public class ResourceData implements Serializable {

    public List<String> zip_list;
    public int version;
    public int is_pop; //是否需要弹窗提示更新
    public String note;
    public String json;
    public String time;

    @Override
    public String toString() {
        return b.a("") + zip_list +
                b.a("") + version +
                b.a("") + is_pop +
                b.a("") + note + '\'' +
                b.a("") + json + '\'' +
                b.a("") + time + '\'' +
                '}';
    }
}

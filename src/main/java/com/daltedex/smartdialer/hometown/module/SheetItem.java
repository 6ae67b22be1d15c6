package com.daltedex.smartdialer.hometown.module;

import java.io.Serializable;

/** One choice of a bottom sheet: its id, its title and an optional line under it. */
public class SheetItem implements Serializable {
    public int id;
    public String title;
    public String subTitle;

    public SheetItem(int id, String title) {
        this(id, title, null);
    }

    public SheetItem(int id, String title, String subTitle) {
        this.id = id;
        this.title = title;
        this.subTitle = subTitle;
    }
}

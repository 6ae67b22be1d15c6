package com.daltedex.smartdialer.viewholder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The states of a list's "load more" row, as the rows read them. */
public class HolderLoadMoreStatus {

    /** 1 and 3: hidden; 2: loading; 4: all loaded; 5: load failed. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface HolderLoadMoreStatusSpec {
    }
}

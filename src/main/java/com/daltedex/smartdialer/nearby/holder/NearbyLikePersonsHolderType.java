package com.daltedex.smartdialer.nearby.holder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The rows of the likes list. */
public class NearbyLikePersonsHolderType {

    /** 0: a person; 1: the "load more" row; 2: the like total at the top. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NearbyLikePersonsHolderSpec {
    }
}

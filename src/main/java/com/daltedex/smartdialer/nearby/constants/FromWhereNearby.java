package com.daltedex.smartdialer.nearby.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Where the nearby page was opened from, as its start intent records it. */
public class FromWhereNearby {

    /** 1: the call log; 2: a task notification; 3: recommended users; 0 or else: other places. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FromWhereNearbySpec {
    }
}

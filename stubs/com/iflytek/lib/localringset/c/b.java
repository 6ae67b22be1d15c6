// Stand-in for iFlytek LocalRingSet's ring info (obfuscated name): the title of a current ringtone.
package com.iflytek.lib.localringset.c;

public class b {
    public final String a;

    b(String title) {
        a = title;
    }
}

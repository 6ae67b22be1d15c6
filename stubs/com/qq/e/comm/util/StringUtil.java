// Stand-in for Tencent GDT ad SDK's StringUtil (used by SystemUtil beside it).
package com.qq.e.comm.util;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}

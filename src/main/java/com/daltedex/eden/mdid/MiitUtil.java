package com.daltedex.eden.mdid;

import android.text.TextUtils;

class MiitUtil {
    /** An OAID the device really gave: not empty, and not only zeros and dashes (ids turned off by the user). */
    static boolean isOaidValid(String oaid) {
        return !TextUtils.isEmpty(oaid) && !oaid.replace("0", "").replace("-", "").isEmpty();
    }
}

// Stand-in for the QQ open SDK's Tencent (obfuscated name). There is no QQ here, so a result always answers
// "cancelled".
package com.tencent.tauth;

import android.content.Intent;

public class c {
    // handleResultData
    public static boolean a(Intent data, b listener) {
        listener.onCancel();
        return true;
    }
}

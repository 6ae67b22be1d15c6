// Stand-in for the QQ open SDK's IUiListener (obfuscated name): the outcome of a QQ share or sign-in.
package com.tencent.tauth;

public interface b {
    void onComplete(Object response);

    void onError(d error);

    void onCancel();
}

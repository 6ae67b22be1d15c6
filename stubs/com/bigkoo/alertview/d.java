// Stand-in for AlertView's OnDismissListener (obfuscated name).
package com.bigkoo.alertview;

public interface d {
    void onDismiss(Object alertView);
}

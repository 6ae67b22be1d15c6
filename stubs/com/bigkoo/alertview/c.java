// Stand-in for AlertView's OnItemClickListener (obfuscated name): position -1 is the cancel button.
package com.bigkoo.alertview;

public interface c {
    void onItemClick(Object alertView, int position);
}

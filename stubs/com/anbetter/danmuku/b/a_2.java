// Stand-in for the DanMu library's DanMuModel (obfuscated name): one comment that flies across the view.
package com.anbetter.danmuku.b;

import android.graphics.drawable.Drawable;

public class a_2 {
    /** Gap in pixels before the next comment in the same row. */
    public int a;
    /** Text, text size in pixels and text colour. */
    public String m;
    public int n;
    public int o;
    /** Background drawn behind the text. */
    public Drawable q;
    /** Padding around the text: left, top, bottom, right. */
    public int r;
    public int s;
    public int t;
    public int u;

    // setDisplayType: every comment here flies right to left
    public void d(int displayType) {
    }

    // setPriority: comments here go out in the order they are added
    public void e(int priority) {
    }
}

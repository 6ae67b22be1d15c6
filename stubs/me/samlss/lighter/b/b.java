// Stand-in for Lighter's MarginOffset (obfuscated name): moves a tip from its place beside the view.
package me.samlss.lighter.b;

public class b {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public b(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}

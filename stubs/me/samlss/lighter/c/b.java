// Stand-in for Lighter's RectShape (obfuscated name): a rounded hole around the highlighted view.
package me.samlss.lighter.c;

public class b {
    public final float xRadius;
    public final float yRadius;

    public b(float xRadius, float yRadius, float blurRadius) {
        this.xRadius = xRadius;
        this.yRadius = yRadius;
    }
}

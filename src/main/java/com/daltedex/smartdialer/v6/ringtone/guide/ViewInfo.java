package com.daltedex.smartdialer.v6.ringtone.guide;

/** The highlighted view's place in the guide's layer: its offset from the layer's top left and its size. */
public class ViewInfo {
    public int offsetX;
    public int offsetY;
    public int width;
    public int height;
}

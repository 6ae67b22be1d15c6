package com.daltedex.feedsnews.base;

/**
 * What a news list asks the feeds server for: its ad TU, its feeds TU, the mode, where it
 * shows and the channel.
 */
public class RequestItem {
    public int tu;
    public int ftu;
    public String mode;
    public String from;
    public String fch;
}

package com.daltedex.dialer.base.attached;

/** A skin package, as its skin description names it. */
public class SkinInfo extends AttachedPackageInfo {
    public String name;
    public String author;
}

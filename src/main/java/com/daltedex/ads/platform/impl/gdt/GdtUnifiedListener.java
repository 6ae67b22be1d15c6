package com.daltedex.ads.platform.impl.gdt;

/**
 * Hears the clicks on a GDT unified native ad bound to a view.
 */
public interface GdtUnifiedListener {
    void onAdClicked();
}

package com.daltedex.smartdialer.utils;

import java.io.File;

/** The app's folders on the external storage (the base layer's), and the app's own folder there. */
public class ExternalStorage extends com.daltedex.dialer.base.ExternalStorage {
    public static final String TOUCHPAL_CONTACT_DIR = "TouchPalContact";

    /** The app's folder on the external storage; null while the storage can't be used. */
    public static File getTouchPalContactDir() {
        return getDirectory(TOUCHPAL_CONTACT_DIR);
    }
}

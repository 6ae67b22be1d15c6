package com.daltedex.ads.naga;

import android.content.Context;
import android.os.Build;
import android.os.StatFs;

import com.daltedex.ads.naga.internal.AdLoaderImpl;
import com.daltedex.ads.naga.internal.Checks;
import com.daltedex.ads.naga.internal.ComponentInitializer;
import com.daltedex.ads.naga.internal.ComponentInitializer2;
import com.daltedex.ads.naga.internal.ComponentInitializer3;
import com.daltedex.ads.naga.internal.DiskCache;
import com.daltedex.ads.naga.internal.ErrorReporter;
import com.daltedex.ads.naga.internal.ServiceHub;
import com.elrobex.night.StringCodec;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class NagaAds {

    @Deprecated
    public static Context appContext;

    public static NagaOptions options;

    public static AtomicBoolean initialized = new AtomicBoolean(false);

    public static void init(Context context, NagaOptions options) {
        Checks.checkNotNull(context);
        Checks.checkNotNull(options);
        NagaAds.appContext = context;
        NagaAds.options = options;

        if (initialized.get()) {
            return;
        }
        initialized.set(true);

        // Check if the disk cache is null.
        if (Checks.diskCache == null) {
            try {
                File cacheDir = context.getCacheDir();
                File rootDir = new File(cacheDir, StringCodec.decode(""));
                long availableBytes = -1;
                try {
                    StatFs stat = new StatFs(rootDir.getParent());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        availableBytes = stat.getAvailableBytes();
                    } else {
                        availableBytes = (long) stat.getAvailableBlocks() * (long) stat.getBlockSize();
                    }
                } catch (Throwable e) {
                    ErrorReporter.report(StringCodec.decode(""), e);
                }
                long maxBytes = Math.max(Math.min(availableBytes / 10L, 100 * 1024L * 1024L), 30 * 1024L * 1024L);
                Checks.diskCache = new DiskCache(rootDir, maxBytes);
                new StringBuilder()
                        .append(StringCodec.decode(""))
                        .append(maxBytes / 1024L / 1024L)
                        .append(StringCodec.decode(""))
                        .toString();
            } catch (IOException e) {
                // The disk cache stays unset.
            }
        }
        ServiceHub.getInstance().getConfigStore();
        ComponentInitializer2.init(context);
        ComponentInitializer.init(context);
        ComponentInitializer3.init(context);
    }

    @Deprecated
    public static Context getContext() {
        return appContext;
    }

    public static NagaOptions getOptions() {
        return options;
    }

    public static NagaAdLoader createAdLoader(Context context) {
        return new AdLoaderImpl(context);
    }

    public static String getVersion() {
        return StringCodec.decode("");
    }

}

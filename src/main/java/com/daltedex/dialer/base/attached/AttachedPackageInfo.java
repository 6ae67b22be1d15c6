package com.daltedex.dialer.base.attached;

import com.elrobex.night.b;

import java.io.File;
import java.util.Locale;

public abstract class AttachedPackageInfo {
    public IPackage pkg;
    public String version;

    public String getPackageName() {
        return pkg.getPackageName();
    }

    public String getFilePath() {
        return pkg.getFilePath();
    }

    public String getIdentifier() {
        return pkg.getIdentifier();
    }

    public String getSize() {
        long size = new File(pkg.getFilePath()).length();
        if (size < 1024 * 1024) {
            return String.format(Locale.US, b.a(""), size / 1024);
        } else {
            return String.format(Locale.US, b.a(""), size / 1024.0f / 1024.0f);
        }
    }
}

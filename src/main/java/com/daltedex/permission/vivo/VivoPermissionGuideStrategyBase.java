package com.daltedex.permission.vivo;

import com.daltedex.permission.utils.floatwindow.RomUtils;

public class VivoPermissionGuideStrategyBase {

    public static VIVO_VERSION getIVersion() {
        String version = RomUtils.getSystemProperty("ro.vivo.os.version");
        if (version.startsWith("2")) {
            return VIVO_VERSION.V2;
        } else if (version.startsWith("3")) {
            return VIVO_VERSION.V3;
        } else if (version.startsWith("4")) {
            return VIVO_VERSION.V4;
        }
        return VIVO_VERSION.OTHER;
    }
}

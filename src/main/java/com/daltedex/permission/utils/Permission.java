package com.daltedex.permission.utils;

/**
 * The names of the permissions the wizard can ask for ({@link com.daltedex.permission.handler.ConfigHandler#setPermissionList}).
 */
public class Permission {
    public static final String TOAST = "toast";
    public static final String AUTO_BOOT = "auto_boot";
    public static final String BACKGROUND_SHOW = "background_show";
    public static final String ALLOW_NOTI = "allow_noti";
    public static final String BACKGROUND_PROTECT = "background_protect";
    public static final String LOCK_SCREEN_SHOW = "lock_screen_show";
}

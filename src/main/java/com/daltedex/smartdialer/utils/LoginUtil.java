package com.daltedex.smartdialer.utils;

import com.daltedex.dialer.base.account.AccountUtil;

/** Whether the user has signed in to an account. */
public class LoginUtil {

    public static boolean isLogged() {
        return AccountUtil.isLogged();
    }
}

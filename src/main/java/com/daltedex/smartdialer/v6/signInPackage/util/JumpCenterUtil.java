package com.daltedex.smartdialer.v6.signInPackage.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.account.AccountUtil;

import java.net.URISyntaxException;

/**
 * Opens the page a task or reward names: the path is a web address or an intent URI (the type
 * that comes with it names which kind). A page that needs an account first sends a logged-out
 * user to login, tagged "JumpCenterUtil", and keeps type and path in sType and sPath so the wallet
 * tab can open it once the login succeeds.
 */
public class JumpCenterUtil {
    private static final String TAG = "JumpCenterUtil";
    public static String sType;
    public static String sPath;

    public static void goToPage(Context context, boolean needLogin, String type, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        if (needLogin && !AccountUtil.isLogged()) {
            sType = type;
            sPath = path;
            AccountUtil.login(context, TAG);
            return;
        }
        sType = null;
        sPath = null;
        try {
            Intent intent = Intent.parseUri(path, Intent.URI_INTENT_SCHEME);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (URISyntaxException | ActivityNotFoundException e) {
            TLog.e(TAG, "goToPage : type=[%s], path=[%s], %s", type, path, e);
        }
    }
}

package com.daltedex.dialer.base.account;

import android.content.Context;
import android.text.TextUtils;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefEssentialUtil;
import com.daltedex.eden.EdenActive;

import java.util.ArrayList;

/**
 * The user's account. The token the server knows the app by is the activation's ({@link Activator}); the
 * user is logged in while an account id is kept. Signing in is a service this build doesn't have (a
 * stand-in): {@link #login} answers that it failed, and the user stays logged out.
 */
public class AccountUtil {
    private static final String TAG = "AccountUtil";
    static final String KEY_USER_ID = "account_user_id";
    private static final ArrayList<IAccountListener> sListeners = new ArrayList<>();

    public static String getAuthToken() {
        return EdenActive.getToken();
    }

    public static boolean isLogged() {
        return !TextUtils.isEmpty(PrefEssentialUtil.getKeyString(KEY_USER_ID, ""));
    }

    public static void login(Context context, String from) {
        login(context, from, 0);
    }

    public static void login(Context context, String from, int requestCode) {
        TLog.i(TAG, "login from %s: sign-in failed (no sign-in service)", from);
    }

    public static void logout(Context context, boolean fromUser) {
        PrefEssentialUtil.deleteKey(KEY_USER_ID);
        for (IAccountListener listener : new ArrayList<>(sListeners)) {
            listener.onLogoutSuccess(fromUser);
        }
    }

    public static void registerListener(IAccountListener listener) {
        if (!sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    public static void unregisterListener(IAccountListener listener) {
        sListeners.remove(listener);
    }
}

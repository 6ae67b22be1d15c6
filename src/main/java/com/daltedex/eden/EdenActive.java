package com.daltedex.eden;

import android.content.Context;
import android.text.TextUtils;

import com.daltedex.eden.mdid.OaidManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's activation: once initialized with the app's {@link AbsEdenAssist}, each screen the user enters
 * or leaves makes sure the app is activated with the server (which hands back a token), then uploads the
 * device's ids (IMEI, serial, OAID) with that token once ({@link UploadInBack}).
 */
public class EdenActive {
    static AbsEdenAssist sAssist;
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    public static void initialize(AbsEdenAssist assist) {
        sAssist = assist;
        OaidManager.init(assist.getContext());
        OaidManager.requestOaid(assist.getContext(), assist.isDebugMode());
    }

    public static void activeIn(String screen) {
        check();
    }

    public static void activeOut(String screen) {
        check();
    }

    /** The token the activation server handed back (the value of its cookie), or "" before the app is activated. */
    public static String getToken() {
        if (sAssist == null) {
            return "";
        }
        String cookie = sAssist.getContext().getSharedPreferences(NetProcesser.SHARED_KEY, Context.MODE_PRIVATE)
                .getString(NetProcesser.TOKEN, "");
        int start = cookie.indexOf('=') + 1;
        int end = cookie.indexOf(';');
        return cookie.substring(start, end < 0 ? cookie.length() : end).trim();
    }

    private static void check() {
        if (sAssist == null) {
            return;
        }
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(getToken())) {
                    new NetProcesser("new", null).activate();
                }
                UploadInBack.getInstance().checkAndUpload(getToken(), false);
            }
        });
    }
}

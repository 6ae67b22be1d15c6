package com.daltedex.permission.checker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import com.daltedex.dialer.base.baseutil.BaseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions from anywhere in the app: those not yet granted are asked for by
 * {@link PermissionFakeActivity}, and the listener hears the answer.
 */
public class PermissionUtil {

    public static boolean isPermissionGranted(String permission) {
        return BaseUtil.getAppContext().checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(String permission, PermissionListener listener) {
        requestPermission(new String[]{permission}, listener);
    }

    public static void requestPermission(String[] permissions, PermissionListener listener) {
        List<String> granted = new ArrayList<>();
        List<String> toRequest = new ArrayList<>();
        for (String permission : permissions) {
            if (isPermissionGranted(permission)) {
                granted.add(permission);
            } else {
                toRequest.add(permission);
            }
        }
        if (toRequest.isEmpty()) {
            for (String permission : granted) {
                listener.onPermissionGranted(permission);
            }
            listener.onRequestComplete(granted, new ArrayList<String>());
            return;
        }
        Context context = BaseUtil.getAppContext();
        PermissionFakeActivity.start(context, toRequest.toArray(new String[0]), granted, listener);
    }
}

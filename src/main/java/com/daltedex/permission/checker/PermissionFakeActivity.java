package com.daltedex.permission.checker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * An invisible screen that asks the system for runtime permissions and hands the answer on.
 */
public class PermissionFakeActivity extends Activity {

    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final String EXTRA_GRANTED = "granted";
    private static final int REQUEST_CODE = 1;

    // one request at a time: the listener of the request now on screen
    private static PermissionListener sListener;

    static void start(Context context, String[] permissions, List<String> alreadyGranted, PermissionListener listener) {
        sListener = listener;
        Intent intent = new Intent(context, PermissionFakeActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        intent.putStringArrayListExtra(EXTRA_GRANTED, new ArrayList<>(alreadyGranted));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> granted = new ArrayList<>(getIntent().getStringArrayListExtra(EXTRA_GRANTED));
        List<String> denied = new ArrayList<>();
        PermissionListener listener = sListener;
        sListener = null;
        for (int i = 0; i < permissions.length; i++) {
            boolean isGranted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            (isGranted ? granted : denied).add(permissions[i]);
            if (listener != null) {
                if (isGranted) {
                    listener.onPermissionGranted(permissions[i]);
                } else {
                    listener.onPermissionDenied(permissions[i]);
                }
            }
        }
        if (listener != null) {
            listener.onRequestComplete(granted, denied);
        }
        finish();
    }
}

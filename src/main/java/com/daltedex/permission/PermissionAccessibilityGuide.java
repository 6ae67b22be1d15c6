package com.daltedex.permission;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.daltedex.permission.utils.TPBaseActivity;

/**
 * Sends the user to the system's accessibility settings, where the app's service that sets the
 * permissions automatically is switched on.
 */
public class PermissionAccessibilityGuide extends TPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        finish();
    }
}

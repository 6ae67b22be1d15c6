package com.daltedex.permission;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.widget.TextView;

import com.daltedex.permission.handler.ConfigHandler;
import com.daltedex.permission.handler.PermissionRouteHandler;
import com.daltedex.permission.permissionlist.PermissionListUtil;
import com.daltedex.permission.utils.TPBaseActivity;
import com.daltedex.permission.utils.callershow.IntentManger;
import com.daltedex.permission.views.WindowGuideManager;

import java.util.ArrayDeque;

/**
 * Leads the user through the system page of each permission not yet granted, one after the
 * other, with the floating guide over them; closes when none is left.
 */
public class PermissionGuideHalfAutoActivity extends TPBaseActivity {

    private static final int REQUEST_SETTING_PAGE = 1;

    private ArrayDeque<String> mPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setText(ConfigHandler.getInstance().getHalfPermissionTitle());
        setContentView(title);
        mPending = new ArrayDeque<>(PermissionListUtil.getPendingPermissions());
        openNextSettingPage();
    }

    private void openNextSettingPage() {
        String permission = mPending.poll();
        if (permission == null) {
            finish();
            return;
        }
        try {
            startActivityForResult(PermissionListUtil.getSettingIntent(this, permission), REQUEST_SETTING_PAGE);
        } catch (RuntimeException e) {
            e.printStackTrace();
            openNextSettingPage();
            return;
        }
        PermissionListUtil.onSettingPageShown(permission);
        PermissionRouteHandler.getInstance().setRealStartPermission();
        IntentManger.getInstance().setPermissionGuide(this, permission,
                new Intent(this, PermissionGuideHalfAutoActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
            WindowGuideManager.getInstance().init(this);
            WindowGuideManager.getInstance().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SETTING_PAGE) {
            WindowGuideManager.getInstance().hide();
            openNextSettingPage();
        }
    }
}

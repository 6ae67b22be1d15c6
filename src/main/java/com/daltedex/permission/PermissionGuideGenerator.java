package com.daltedex.permission;

import android.content.Context;
import android.content.Intent;

import com.daltedex.permission.handler.ConfigHandler;
import com.daltedex.permission.handler.PermissionRouteHandler;
import com.daltedex.permission.permissionlist.PermissionListUtil;

import java.util.List;

/**
 * Makes the wizard's guide strategy: the app's permission list, each opened on its system page.
 */
public class PermissionGuideGenerator {

    public static IPermissionGuideStrategy generateGuideStratagy(Context context) {
        return generateGuideStratagy(context, false);
    }

    public static IPermissionGuideStrategy generateGuideStratagy(final Context context, final boolean auto) {
        return new IPermissionGuideStrategy() {
            @Override
            public List<String> getPermissionList() {
                return ConfigHandler.getInstance().getPermissionList();
            }

            @Override
            public void generateButtonFunction(String permission, boolean isAuto) {
                Intent intent = PermissionListUtil.getSettingIntent(context, permission);
                if (!(context instanceof android.app.Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                try {
                    context.startActivity(intent);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    return;
                }
                PermissionListUtil.onSettingPageShown(permission);
                PermissionRouteHandler.getInstance().setRealStartPermission();
            }
        };
    }
}

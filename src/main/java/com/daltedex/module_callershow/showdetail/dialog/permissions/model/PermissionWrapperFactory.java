/*
 * Builds the display model for one permission string: its grey and highlighted icons and its
 * description. Both contact permissions map to the same icons and text, so requesting both
 * produces two identical rows.
 */
package com.daltedex.module_callershow.showdetail.dialog.permissions.model;

import android.Manifest;

import com.daltedex.module_callershow.R;

public class PermissionWrapperFactory {

    public static PermissionWrapperModel generatPermissionWrapper(String permission) {
        PermissionWrapperModel model = new PermissionWrapperModel();
        model.setPermission(permission);
        // Any permission without a case here throws, so callers may pass only the four listed
        // permissions. A null string throws NullPointerException from the switch itself.
        switch (permission) {
            case Manifest.permission.READ_CONTACTS:
            case Manifest.permission.WRITE_CONTACTS:
                model.setNormalIconDrawRes(R.drawable.quanxian_icon_lianxiren_grey);
                model.setActiveIconDrawRes(R.drawable.quanxian_icon_lianxiren_highlight);
                model.setDescription("展示来电联系人");
                break;
            case Manifest.permission.CALL_PHONE:
                model.setNormalIconDrawRes(R.drawable.quanxian_icon_laidianhaoma_grey);
                model.setActiveIconDrawRes(R.drawable.quanxian_icon_laidianhaoma_highlight);
                model.setDescription("展示来电号码");
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                model.setNormalIconDrawRes(R.drawable.quanxian_icon_cunchulaidianxiu_grey);
                model.setActiveIconDrawRes(R.drawable.quanxian_icon_cunchulaidianxiu_highlight);
                model.setDescription("存储来电秀视频");
                break;
            default:
                throw new RuntimeException("no such permission type supported.");
        }
        return model;
    }
}

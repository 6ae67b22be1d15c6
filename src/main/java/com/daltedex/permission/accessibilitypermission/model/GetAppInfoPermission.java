package com.daltedex.permission.accessibilitypermission.model;

import com.daltedex.permission.R;
import com.daltedex.permission.utils.callershow.CallerShowUtils;
import com.elrobex.night.b;

public class GetAppInfoPermission implements IAccessibilityPermission {

    @Override
    public int getId() {
        return R.id.permission_get_appinfo_id;
    }

    @Override
    public String getShownText() {
        return b.a("");
    }


    @Override
    public int getPermissionDoneBigIconRes() {
        return R.drawable.ic_float_window_ok_big;
    }

    @Override
    public String getTitle() {
        return b.a("");
    }

    @Override
    public String getDialogTitle() {
        return null;
    }

    @Override
    public boolean isPermissionAck() {
        return CallerShowUtils.getAppInfoPermission();
    }
}

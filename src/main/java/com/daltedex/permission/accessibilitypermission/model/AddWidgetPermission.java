package com.daltedex.permission.accessibilitypermission.model;

import com.daltedex.permission.R;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.elrobex.night.b;

public class AddWidgetPermission implements IAccessibilityPermission {
    @Override
    public int getId() {
        return R.id.permission_add_widget_id;
    }

    @Override
    public String getShownText() {
        return b.a("");
    }

    @Override
    public int getPermissionDoneBigIconRes() {
        return R.drawable.icon_warning;
    }

    @Override
    public String getTitle() {
        return b.a("");
    }

    @Override
    public String getDialogTitle() {
        return b.a("");
    }


    @Override
    public boolean isPermissionAck() {
        return PrefUtil.getKeyBoolean(b.a(""), false);
    }

}

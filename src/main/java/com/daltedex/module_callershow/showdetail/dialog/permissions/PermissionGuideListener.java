package com.daltedex.module_callershow.showdetail.dialog.permissions;

public interface PermissionGuideListener {
    void onGuideDialogDismiss(boolean isGranted);
}

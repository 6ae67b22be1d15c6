package com.daltedex.permission.accessibilitypermission.model;

/**
 * One row of the permission wizard: its view id, texts, icon, and whether it is granted.
 */
public interface IAccessibilityPermission {

    int getId();

    String getShownText();

    int getPermissionDoneBigIconRes();

    String getTitle();

    String getDialogTitle();

    boolean isPermissionAck();
}

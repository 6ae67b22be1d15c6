package com.daltedex.permission.accessibilitypermission;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.permission.R;
import com.daltedex.permission.accessibilitypermission.model.IAccessibilityPermission;

/**
 * One row of the wizard's list: the permission's title and whether it is done.
 */
public class AccessibilityListItemView extends LinearLayout {

    private final TextView mTitle;
    private final ImageView mState;
    private IAccessibilityPermission mModel;

    public AccessibilityListItemView(Context context) {
        super(context);
        inflate(context, R.layout.permission_list_item, this);
        mTitle = (TextView) findViewById(R.id.item_title);
        mState = (ImageView) findViewById(R.id.item_state);
    }

    public void setupModel(IAccessibilityPermission model) {
        mModel = model;
        setId(model.getId());
        mTitle.setText(model.getTitle());
        update();
    }

    public void update() {
        mState.setImageResource(isPermissionDone() ? R.drawable.ic_float_window_ok_big : R.drawable.icon_warning);
    }

    public boolean isPermissionDone() {
        return mModel.isPermissionAck();
    }

    public String getPermissionTitle() {
        return mModel.getTitle();
    }

    /** A permission already set may be set again from its row. */
    public boolean isReset() {
        return isPermissionDone();
    }
}

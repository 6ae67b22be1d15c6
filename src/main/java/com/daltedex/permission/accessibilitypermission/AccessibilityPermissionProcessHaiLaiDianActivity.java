package com.daltedex.permission.accessibilitypermission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.permission.PermissionGuideHalfAutoActivity;
import com.daltedex.permission.R;
import com.daltedex.permission.accessibilitypermission.model.IAccessibilityPermission;
import com.daltedex.permission.permissionlist.PermissionListUtil;
import com.daltedex.permission.utils.StringUtils;
import com.daltedex.permission.utils.TPBaseActivity;

/**
 * The permission steps still to do, and a button that leads through them. Once none is left the
 * screen closes with RESULT_OK.
 */
public class AccessibilityPermissionProcessHaiLaiDianActivity extends TPBaseActivity {

    /** Set by the permission list page before it leads here. */
    public static boolean isFromPermissionListPage = false;

    private LinearLayout mPermissionListView;

    public static void start(Context context) {
        Intent intent = new Intent(context, AccessibilityPermissionProcessHaiLaiDianActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void starter(Context context) {
        Intent intent = new Intent(context, AccessibilityPermissionProcessHaiLaiDianActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startForResult(Context context, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(
                    new Intent(context, AccessibilityPermissionProcessHaiLaiDianActivity.class), requestCode);
        } else {
            start(context);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_process);
        ((TextView) findViewById(R.id.title)).setText(StringUtils.getFullStringWithAppName(R.string.permission_process_title));
        mPermissionListView = (LinearLayout) findViewById(R.id.permission_list);
        findViewById(R.id.optimizeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AccessibilityPermissionProcessHaiLaiDianActivity.this,
                        PermissionGuideHalfAutoActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPermissionListView.removeAllViews();
        for (IAccessibilityPermission permission
                : PermissionListUtil.mapPermissionNames2modelList(PermissionListUtil.getPendingPermissions())) {
            AccessibilityListItemView listItemView = new AccessibilityListItemView(this);
            mPermissionListView.addView(listItemView);
            listItemView.setupModel(permission);
        }
        if (mPermissionListView.getChildCount() == 0) {
            setResult(RESULT_OK);
            finish();
        }
    }
}

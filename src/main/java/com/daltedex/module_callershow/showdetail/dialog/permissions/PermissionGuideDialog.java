/*
 * Shows a guide dialog that lists the requested runtime permissions, with one row per permission,
 * and asks for all of them when the open button is tapped. A factory-built model gives each row
 * its icons and text. Rows are tagged with their permission string, so the request callbacks can
 * find and restyle them. While a request runs, the button is disabled and the rows show progress.
 * On completion the rows take done or error states, and the dialog dismisses itself if nothing was
 * denied. On dismissal the listener learns whether every permission is now granted.
 */
package com.daltedex.module_callershow.showdetail.dialog.permissions;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.dialer.base.baseutil.ScreenSizeUtil;
import com.daltedex.dialer.base.ui.TouchPalTypeface;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.showdetail.dialog.permissions.model.PermissionWrapperFactory;
import com.daltedex.module_callershow.showdetail.dialog.permissions.model.PermissionWrapperModel;
import com.daltedex.permission.checker.PermissionListener;
import com.daltedex.permission.checker.PermissionUtil;

import java.util.List;

public class PermissionGuideDialog extends DialogFragment {
    private static final String TAG = "PermissionGuideDialog";
    private static final String KEY_PERMISSIONS = "KEY_PERMISSIONS";
    private PermissionGuideListener mPermissionGuideListener;
    private LinearLayout mViewWrapper;
    private String[] mPermissions;
    private TextView mOpenTv;

    public void setPermissionGuideListener(PermissionGuideListener permissionGuideListener) {
        this.mPermissionGuideListener = permissionGuideListener;
    }

    /**
     * The array is stored in the fragment arguments rather than a field, so onCreate can read it
     * back after the framework recreates the fragment. A null or empty array makes onCreate throw.
     */
    public static PermissionGuideDialog getInstance(String[] permissions) {
        PermissionGuideDialog permissionGuideDialog = new PermissionGuideDialog();
        Bundle args = new Bundle();
        args.putStringArray(KEY_PERMISSIONS, permissions);
        permissionGuideDialog.setArguments(args);
        return permissionGuideDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built without getInstance. In that case
        // mPermissions stays null and the check below throws.
        if (getArguments() != null) {
            mPermissions = getArguments().getStringArray(KEY_PERMISSIONS);
        }

        if (mPermissions == null || mPermissions.length == 0) {
            throw new RuntimeException("permission request should not be empty");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cs_dialog_permission_guide, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewWrapper = view.findViewById(R.id.permission_wrapper);
        TextView close = view.findViewById(R.id.close_itv);
        close.setText("G");
        close.setTypeface(TouchPalTypeface.ICON1_V6);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });

        // Each row is tagged with its permission string, and that tag is the key openPermission
        // and changePermissionItemViewState pass to findViewWithTag. With duplicate strings, only
        // the first matching row is ever found. The factory throws for a permission it has no
        // entry for, so an unsupported permission fails here.
        for (String mPermission : mPermissions) {
            PermissionItemView permissionItemView = new PermissionItemView(getContext());
            permissionItemView.setTag(mPermission);
            PermissionWrapperModel model = PermissionWrapperFactory.generatPermissionWrapper(mPermission);
            permissionItemView.bindModel(model);
            // Rows take the full width and a fixed height of 40 dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimentionUtil.dp2px(40));
            mViewWrapper.addView(permissionItemView, params);
        }

        mOpenTv = view.findViewById(R.id.permission_open_btn);
        mOpenTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPermission(mPermissions);
            }
        });
    }

    /**
     * Runs one request for all permissions. Rows move to progressing before the request starts,
     * then the per-permission callbacks and onRequestComplete move them to done or error. The
     * button stays disabled until completion, so a second request cannot start while one is
     * running. After a denial the button is enabled again, and a retry asks for the whole list
     * again, including permissions already granted.
     */
    private void openPermission(String[] permissions) {
        for (String permission : permissions) {
            PermissionItemView permissionItemView = mViewWrapper.findViewWithTag(permission);
            if (permissionItemView != null) {
                permissionItemView.bindState(PermissionItemView.STATE_PROGRESSING);
            }
        }
        mOpenTv.setEnabled(false);
        mOpenTv.setText("开启中…");

        // Switched off for the duration of the request and switched back on in onRequestComplete.
        BaseUtil.getAdapter().setOtsShowTemporarily(false);

        PermissionUtil.requestPermission(permissions, new PermissionListener() {
            @Override
            public void onPermissionGranted(String perm) {
                TLog.i(TAG, perm + " : granted.");
                changePermissionItemViewState(perm, true);
            }

            @Override
            public void onPermissionDenied(String perm) {
                TLog.i(TAG, perm + " : denied.");
                changePermissionItemViewState(perm, false);
            }

            @Override
            public void onRequestComplete(List<String> grantedList, List<String> deniedList) {
                BaseUtil.getAdapter().setOtsShowTemporarily(true);
                mOpenTv.setEnabled(true);
                mOpenTv.setText("立即开启");
                for (String perm : grantedList) {
                    changePermissionItemViewState(perm, true);
                }
                if (deniedList.size() > 0) {
                    for (String perm : deniedList) {
                        changePermissionItemViewState(perm, false);
                    }
                } else {
                    dismissAllowingStateLoss();
                }
            }
        });
    }

    /**
     * A permission with no matching row is ignored, so a callback for it changes nothing.
     */
    private void changePermissionItemViewState(@NonNull String perm, boolean isSuccess) {
        PermissionItemView permissionItemView = mViewWrapper.findViewWithTag(perm);
        if (permissionItemView != null) {
            permissionItemView.bindState(isSuccess ? PermissionItemView.STATE_DONE : PermissionItemView.STATE_ERROR);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Grant status is read live from PermissionUtil rather than from the request result, so
        // closing via the close button also reports true when everything was already granted. The
        // first ungranted permission reports false and stops the loop. With no listener set,
        // nothing is reported.
        if (mPermissionGuideListener != null && mPermissions != null && mPermissions.length > 0) {
            for (String permission : mPermissions) {
                if (!PermissionUtil.isPermissionGranted(permission)) {
                    mPermissionGuideListener.onGuideDialogDismiss(false);
                    return;
                }
            }
            mPermissionGuideListener.onGuideDialogDismiss(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing is applied here, once the dialog window exists, with a 0.7 dim behind it.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.7f;
        int screenWidth = ScreenSizeUtil.getScreenSize().widthPixels;
        // Screens wider than 360 dp get 78% of the width; others get a fixed 280 dp. For example,
        // if dp2px(360) is 1080 and the screen is 1440 px wide, the width becomes (int)(1440 *
        // 0.78) = 1123 px. A 1080 px screen is not wider, so it gets dp2px(280).
        if (screenWidth > DimentionUtil.dp2px(360)) {
            params.width = (int) (screenWidth * 0.78);
        } else {
            params.width = DimentionUtil.dp2px(280);
        }
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.drawable.cs_permission_guide_bg);
    }
}

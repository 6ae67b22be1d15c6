/*
 * Shows a centered dialog asking the user to finish one of two setup steps, chosen by the "page"
 * argument. The system_dialer page makes the app the default phone app; the normal page opens a
 * separate permission activity. The close icon and the action button each dismiss the dialog,
 * notify an optional listener and record statistics, plus a one-time extra record guarded by a
 * stored flag. While the view exists, the ALLOW_EXIT_OTS_TAG preference is false; it goes back to
 * true five seconds after the view is destroyed. Create the dialog through newInstance, since
 * onCreateView reads its argument.
 */
package com.daltedex.module_callershow.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.dialer.base.baseutil.ScreenSizeUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_callershow.R;
import com.daltedex.permission.IPermissionGuideStrategy;
import com.daltedex.permission.accessibilitypermission.AccessibilityPermissionProcessHaiLaiDianActivity;

public class PermissionCheckDialog extends DialogFragment {
    public static final String PERMISSION_SYSTEM_DIALER = "system_dialer";
    public static final String PERMISSION_NORMAL = "normal";

    private String mPermissionName;
    private OnPermissionDialogListener mOnPermissionDialogListener;

    /**
     * Preference key that is set to false when the view is created and set back to true five
     * seconds after the view is destroyed.
     */
    public static final String ALLOW_EXIT_OTS_TAG = "allow_exit_ots_tag";

    /**
     * The name is stored under the "page" key and read back in onCreateView; fragment arguments
     * survive re-creation of the fragment.
     */
    public static PermissionCheckDialog newInstance(String permissionName) {
        PermissionCheckDialog dialog =  new PermissionCheckDialog();
        Bundle args = new Bundle();
        args.putString("page", permissionName);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnPermissionDialogListener(OnPermissionDialogListener onPermissionDialogListener) {
        mOnPermissionDialogListener = onPermissionDialogListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window setup comes before the content view is returned, because requestFeature must be
        // called before any content is set.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }

        PrefUtil.setKey(ALLOW_EXIT_OTS_TAG, false);
        mPermissionName = getArguments().getString("page");
        // Only the default-dialer prompt is made non-cancelable, so back presses and outside
        // touches leave it open, but the close icon still dismisses it.
        if(mPermissionName != null && mPermissionName.equals(PERMISSION_SYSTEM_DIALER)) {
            setCancelable(false);
        }
        // Any name other than normal, including null, gets the system-dialer layout.
        View layout = inflater.inflate(isPermissionNormal() ? R.layout.cs_dialog_default_dialer : R.layout.cs_dialog_system_dialer, container, false);
        View closeView = layout.findViewById(R.id.close);

        updateUI(layout);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if(mOnPermissionDialogListener != null) {
                    mOnPermissionDialogListener.onCloseIconClick();
                }

                // The first-cancel record is sent only once, because the stored flag stays true
                // after that.
                if (TextUtils.equals(mPermissionName, PERMISSION_SYSTEM_DIALER)) {
                    StatRecorder.record("path_matrix_caller_show", "key_default_dialog_cancel", 1);

                    if (!PrefUtil.getKeyBoolean("key_default_dialog_first_cancel", false)) {
                        PrefUtil.setKey("key_default_dialog_first_cancel", true);
                        StatRecorder.record("path_matrix_caller_show", "key_default_dialog_first_cancel", 1);
                    }
                } else if (TextUtils.equals(mPermissionName, PERMISSION_NORMAL)) {
                    StatRecorder.record("path_matrix_caller_show", "key_permission_set_close", 1);

                }
            }
        });
        // Only the normal branch calls the listener's onActionButtonClick, and an unknown page
        // name makes this button do nothing.
        layout.findViewById(R.id.action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(mPermissionName, PERMISSION_SYSTEM_DIALER)) {
                    IPermissionGuideStrategy.setDefaultPhoneApp(true);
                    dismissAllowingStateLoss();
                    StatRecorder.record("path_matrix_caller_show", "key_default_dialog_ok", 1);

                    if (!PrefUtil.getKeyBoolean("key_default_dialog_first_ok", false)) {
                        PrefUtil.setKey("key_default_dialog_first_ok", true);
                        StatRecorder.record("path_matrix_caller_show", "key_default_dialog_first_ok", 1);
                    }

                } else if (TextUtils.equals(mPermissionName, PERMISSION_NORMAL)) {
                    AccessibilityPermissionProcessHaiLaiDianActivity.starter(getActivity());
                    dismissAllowingStateLoss();

                    if(mOnPermissionDialogListener != null) {
                        mOnPermissionDialogListener.onActionButtonClick();
                    }

                    StatRecorder.record("path_matrix_caller_show", "key_permission_wizard_click", "1");

                    if (!PrefUtil.getKeyBoolean("key_permission_wizard_first_click", false)) {
                        PrefUtil.setKey("key_permission_wizard_first_click", true);
                        StatRecorder.record("path_matrix_caller_show", "key_permission_wizard_first_click", "1");
                    }
                }
            }
        });

        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The Handler is bound to the current thread's looper, and the reset runs after 5000 ms
        // even if the fragment is gone by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PrefUtil.setKey(ALLOW_EXIT_OTS_TAG, true);
            }
        }, 5000);
    }

    private boolean isPermissionNormal() {
        return mPermissionName != null && mPermissionName.equals(PERMISSION_NORMAL);
    }

    /**
     * An unknown page name leaves the layout's own title text in place.
     */
    private void updateUI(View view) {
        TextView titleTv = (TextView) view.findViewById(R.id.title);
        if (TextUtils.equals(mPermissionName, PERMISSION_SYSTEM_DIALER)) {
            titleTv.setText("开启替换来电页面权限\n立即体验来电秀！");
        } else if (TextUtils.equals(mPermissionName, PERMISSION_NORMAL)) {
            titleTv.setText("还差一步开启就能展示来电秀啦！");
        }
    }

    /**
     * Reapplied on every resume: the width is the screen width less 40 dp on each side, so if
     * dp2px(40) is 120 px, a 1080-px-wide screen gives an 840-px dialog.
     */
    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = ScreenSizeUtil.getScreenSize().widthPixels - DimentionUtil.dp2px(40) * 2;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }

    /**
     * onCloseIconClick fires on every close-icon tap, while onActionButtonClick fires only for the
     * normal page.
     */
    public interface OnPermissionDialogListener {

        void onActionButtonClick();

        void onCloseIconClick();
    }
}

/*
 * Shows a dialog explaining why permissions are requested and leaves the positive and negative
 * actions to subclasses. onCreate sizes the window, fills the description from the permission
 * array and prefix, and records a stat event. Each button runs its abstract handler, dismisses,
 * then records its own event tagged with the prefix. getPermissionDesc maps each permission to a
 * group name, merges duplicates in a set and formats prefix plus suffix with the joined names.
 * show and dismiss swallow exceptions, and Back is ignored.
 */
package com.daltedex.lottery.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.daltedex.lottery.R;
import com.daltedex.lottery.usage.LotteryStatRecorder;
import com.elrobex.night.b;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 权限引导弹窗
 */
public abstract class PermissionGuideDialog extends Dialog {

    private Context mContext;

    private String[] mPermissions;

    private String prefix;

    public abstract void onPositiveClick();

    public abstract void onNegativeClick();

    public PermissionGuideDialog(Context context, String[] permissions, String prefix) {
        super(context);
        mContext = context;
        mPermissions = permissions;
        this.prefix = prefix;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cs_dialog_permission_guide_custom);

        // The transparent window background lets the layout's own background show, the dialog
        // spans the full width, and y = -80 moves it 80 pixels above center.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.y = -8 * 10;

        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

        // Runs after setContentView because init looks up views in that layout.
        init(mPermissions, prefix);

        Map<String, Object> params = new HashMap<>();
        params.put(b.a(""), prefix);
        LotteryStatRecorder.recordEvent(b.a(""), b.a(""), params);
    }

    private void init(String[] permissions, String prefix) {
        setCanceledOnTouchOutside(false);

        TextView desc = (TextView) findViewById(R.id.tv_desc);
        // A null or empty array leaves the layout's default description text.
        if (permissions != null && permissions.length > 0) {
            desc.setText(getPermissionDesc(permissions, prefix));
        }

        findViewById(R.id.tv_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPositiveClick();
                dismiss();
                // Order is handler, dismiss, then the stat event, so the event is recorded even
                // after the dialog is gone.
                Map<String, Object> params = new HashMap<>();
                params.put(b.a(""), prefix);
                LotteryStatRecorder.recordEvent(b.a(""), b.a(""), params);
            }
        });
        findViewById(R.id.tv_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNegativeClick();
                dismiss();
                Map<String, Object> params = new HashMap<>();
                params.put(b.a(""), prefix);
                LotteryStatRecorder.recordEvent(b.a(""), b.a(""), params);
            }
        });

        // With setCanceledOnTouchOutside(false) and the empty onBackPressed, only the two buttons
        // close the dialog.
        setCancelable(false);
    }

    // collects a display name for each requested permission group and formats them into the guide text
    private String getPermissionDesc(String[] permissions, String prefix) {
        String suffix = b.a("");
        String guideText = prefix + suffix;
        // Several permissions share one group name, and the set keeps each name once; HashSet
        // order is unspecified, so names may appear in any order.
        Set<String> set = new HashSet<>();

        for (String permission : permissions) {
            if (permission.equals(b.a(""))) {
                set.add(b.a(""));
            } else if (permission.equals(b.a(""))
                    || permission.equals(b.a(""))) {
                set.add(b.a(""));
            } else if (permission.equals(b.a(""))
                    || permission.equals(b.a(""))) {
                set.add(b.a(""));
            } else if (permission.equals(b.a(""))
                    || permission.equals(b.a(""))
                    || permission.equals(b.a(""))) {
                set.add(b.a(""));
            } else if (permission.equals(b.a(""))) {
                // The same permission gets a different group name on API 28 and above.
                if (Build.VERSION.SDK_INT >= 28) {
                    set.add(b.a(""));
                } else {
                    set.add(b.a(""));
                }
            } else if (permission.equals(b.a(""))) {
                set.add(b.a(""));
            } else if (permission.equals(b.a(""))
                    || permission.equals(b.a(""))) {
                set.add(b.a(""));
            } else if (permission.equals(b.a(""))
                    || permission.equals(b.a(""))) {
                set.add(b.a(""));
            }
        }

        // Stays empty when no permission matches, and init then sets this empty text on the view.
        String permissionDesc = "";

        if (set.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (String s : set) {
                sb.append(s + b.a(""));
            }
            // substring drops the final character, the end of the separator appended after the
            // last name; guideText must contain a format placeholder for the joined names.
            permissionDesc = String.format(guideText, sb.substring(0, sb.length() - 1));
        }

        return permissionDesc;
    }


    @Override
    public void show() {
        // An exception while showing is printed and swallowed, so callers get no sign that the
        // dialog failed to appear.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty so Back neither dismisses the dialog nor calls onNegativeClick.
     */
    @Override
    public void onBackPressed() {
    }
}

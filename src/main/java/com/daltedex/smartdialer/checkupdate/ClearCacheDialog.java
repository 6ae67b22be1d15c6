package com.daltedex.smartdialer.checkupdate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import com.daltedex.smartdialer.v6.ringtone.util.ContextUtil;
import com.elrobex.night.R;
import com.elrobex.night.b;

public class ClearCacheDialog extends Dialog
{
    private Activity mActivity;

    public ClearCacheDialog(Activity activity)
    {
        super(activity);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_clear_cache);
        setCanceledOnTouchOutside(false);
        final WindowManager.LayoutParams wmLp = getWindow().getAttributes();
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        wmLp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmLp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmLp.y = -80;
        wmLp.gravity = Gravity.CENTER;
        getWindow().setAttributes(wmLp);
        findViewById(com.daltedex.lottery.R.id.tv_confirm).setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setAction(b.a(""));
            intent.setData(Uri.parse(b.a("") + mActivity.getPackageName()));
            mActivity.startActivity(intent);
        });
    }

    @Override public void show() {
        if (!ContextUtil.activityIsAlive(mActivity)) {
            return;
        }
        try {
            super.show();
        } catch (Exception e) {
        }
    }

    @Override public void dismiss() {
        if (!ContextUtil.activityIsAlive(mActivity)) {
            return;
        }
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }
}

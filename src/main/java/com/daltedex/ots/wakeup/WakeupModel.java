package com.daltedex.ots.wakeup;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.daltedex.base.tplog.TLog;
import com.daltedex.module_ots.R;
import com.daltedex.ots.OtsEntry;
import com.daltedex.ots.util.AppListUtil;
import com.elrobex.night.b;

public class WakeupModel {
    public String wakeupUrl;
    public String packageName;
    public Drawable icon;
    long lastWakeupTs;

    public WakeupModel(String pkg, String url) {
        packageName = pkg;
        wakeupUrl = url;
        icon = getIcon();
    }

    private Drawable getIcon() {
        if (TextUtils.equals(b.a(""), packageName)) {
            return null;
        }
        try {
            PackageManager pm = OtsEntry.getAppContext().getPackageManager();
            return pm.getApplicationIcon(pm.getApplicationInfo(packageName, 0));
        } catch (PackageManager.NameNotFoundException | RuntimeException ignore) {

        }
        return null;
    }

    public boolean isDefaultApp() {
        return TextUtils.equals(b.a(""), packageName);
    }

    public boolean checkApp() {
        boolean res = AppListUtil.isAppInstalled(OtsEntry.getAppContext(), packageName);
        if (res) {
            icon = getIcon();
        }
        return res;
    }

    public View getView(final PopupWakeupClickListener popupWakeupClickListener) {
        View view = LayoutInflater.from(OtsEntry.getAppContext()).inflate(R.layout.popup_wakeup_item_layout, null);
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        view.findViewById(R.id.action);
        if (isDefaultApp()) {
            icon.setImageResource(R.drawable.feeds_icon);
        } else if (this.icon != null) {
            icon.setImageDrawable(this.icon);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TLog.i(b.a(""), b.a("") + packageName + b.a("") + wakeupUrl);

                open();

                if (null != popupWakeupClickListener) {
                    popupWakeupClickListener.onClick(wakeupUrl);
                }

            }
        });

        return view;
    }

    private void open() {
        if (!TextUtils.equals(b.a(""), packageName)) {
            Intent intent = new Intent();
            intent.setAction(b.a(""));
            intent.setData(Uri.parse(wakeupUrl));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                OtsEntry.getAppContext().startActivity(intent);
                lastWakeupTs = System.currentTimeMillis();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}

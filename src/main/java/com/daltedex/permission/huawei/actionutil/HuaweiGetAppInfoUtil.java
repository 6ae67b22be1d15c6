package com.daltedex.permission.huawei.actionutil;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.view.accessibility.AccessibilityNodeInfo;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.permission.accessibilityutils.NodeUtil;
import com.daltedex.permission.handler.ConfigHandler;
import com.daltedex.permission.huawei.HuaweiTool;
import com.daltedex.permission.progress.ProgressUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.permission.vivo.VIVO_VERSION;
import com.daltedex.permission.vivo.VivoPermissionGuideStrategyBase;
import com.elrobex.night.b;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HuaweiGetAppInfoUtil {
    public static String TAG = b.a("");

    private final String STEP1 = b.a("");
    private final String STEP2 = b.a("");
    private final String STEP3 = b.a("");
    private final String STEP4 = b.a("");
    private final String STEP5 = b.a("");
    private Context mContext;
    private boolean result = false;
    private List<String> mStepMap;
    private String mAppName;

    public HuaweiGetAppInfoUtil(Context context) {
        this.mContext = context;
        mStepMap = new ArrayList<>();
        mAppName = HuaweiTool.getAppName();
    }

    public void getAppInfoPermission(AccessibilityNodeInfo nodeInfo, AccessibilityService service) {
        if (PrefUtil.getKeyBoolean(b.a(""), false)) {
            sleep();
            NodeUtil.back(service);
            return;
        }
        if (!mStepMap.contains(STEP1) && NodeUtil.pageContains(nodeInfo, ConfigHandler.getInstance().getAppName())) {
            mStepMap.add(STEP1);
            NodeUtil.clickByText(nodeInfo, ConfigHandler.getInstance().getAppName());
            sleep();
        } else if (mStepMap.contains(STEP1) && NodeUtil.pageContains(nodeInfo, b.a(""))) {
            mStepMap.add(STEP2);
            if (!NodeUtil.clickByText(nodeInfo, b.a(""))) {
                NodeUtil.performSwitch(nodeInfo, b.a(""));
            }
            PrefUtil.setKey(b.a(""), true);
            ProgressUtil.sendFinishEvent(b.a(""));
            isIntentStart();
            NodeUtil.back(service);
        } else if (mStepMap.contains(STEP1) && NodeUtil.pageContains(nodeInfo, b.a(""))) {
            mStepMap.add(STEP2);
            NodeUtil.clickByText(nodeInfo, b.a(""));
            PrefUtil.setKey(b.a(""), true);
            ProgressUtil.sendFinishEvent(b.a(""));
            isIntentStart();
            NodeUtil.back(service);
        } else {
            NodeUtil.findScrollableNodeAndScrollForward(nodeInfo);
            sleep();
        }
    }

    private void sleep() {
        sleep(200);
    }

    private void sleep(long l) {
        try {
            Thread.sleep(l);
        } catch (InterruptedException e) {
            TLog.printStackTrace(e);
        }
    }

    public boolean isIntentStart() {
        Map sMap = new HashMap();
        sMap.put(b.a(""), b.a(""));
        sMap.put(b.a(""), b.a(""));
        sMap.put(b.a(""), true);
        String version;
        String model = Build.MODEL;
        if (Build.MANUFACTURER.equalsIgnoreCase(b.a("")))
        {
            VIVO_VERSION vivo_version = VivoPermissionGuideStrategyBase.getIVersion();
            sMap.put(b.a(""), vivo_version);
            sMap.put(b.a(""), model);
        }
        else if (Build.MANUFACTURER.equalsIgnoreCase(b.a(""))) {
            try {
                model = Build.MODEL;
                sMap.put(b.a(""), model);
                PackageInfo pi = mContext.getPackageManager().getPackageInfo(b.a(""), 0);
                String versionName = pi.versionName;
                sMap.put(b.a(""), versionName);
            } catch (Exception e) {
                version = Build.VERSION.RELEASE;
                sMap.put(b.a(""), version);
                e.printStackTrace();
            }
        }
        else if(Build.MANUFACTURER.equalsIgnoreCase(b.a("")))
        {
           model = Build.MODEL;
           version = Build.VERSION.RELEASE;
           sMap.put(b.a(""), model);
           sMap.put(b.a(""), version);
        }
        else if(Build.MANUFACTURER.equalsIgnoreCase(b.a("")))
        {
            model = Build.MODEL;
            version = Build.VERSION.RELEASE;
            sMap.put(b.a(""), model);
            sMap.put(b.a(""), version);
        }
        StatRecorder.record(b.a(""), b.a(""), sMap);
        return false;
    }
}

package com.daltedex.ots.present;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_ots.R;
import com.daltedex.ots.present.noncharge.CleanCacheFragment;
import com.daltedex.ots.present.noncharge.FastOpenFragment;
import com.daltedex.ots.util.FragmentUtil;
import com.daltedex.ots.util.OtsUtil;
import com.elrobex.night.b;

import java.util.HashMap;
import java.util.Map;

public class PopupPresentRenameActivity extends BaseAppCompatActivity {

    private static final String TAG = b.a("");
    private static final String KEY_NON_CHARGE_FRAG_POS = b.a("");
    private int currentPage = -1;
    private boolean hasBackPressed = false;

    public static void startActivity(Context context) {
        StatRecorder.record(b.a(""), b.a(""), b.a(""));
        if (OtsUtil.isShownToday(b.a("")) && OtsUtil.isShownToday(b.a(""))) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, PopupPresentRenameActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_base_frame);

        PresentUtil.checkScanData();

        if (OtsUtil.isShownToday(b.a(""))) {
            TLog.i(b.a(""), b.a(""));
            showFastOpen();
            return;
        }

        if (OtsUtil.isShownToday(b.a(""))) {
            TLog.i(b.a(""), b.a(""));
            showCleanCache();
            return;
        }

        int eachShowCount = PresentUtil.getEachShowCount();
        boolean openFirst = PresentUtil.isOpenFirst();
        int nonChargeFragPos = PrefUtil.getKeyInt(KEY_NON_CHARGE_FRAG_POS, 1);
        if (nonChargeFragPos <= eachShowCount) {
            if (openFirst) {
                showFastOpen();
            } else {
                showCleanCache();
            }
            PrefUtil.setKey(KEY_NON_CHARGE_FRAG_POS, nonChargeFragPos + 1);
        } else {
            if (openFirst) {
                showCleanCache();
            } else {
                showFastOpen();
            }
            if (nonChargeFragPos == eachShowCount * 2) {
                PrefUtil.setKey(KEY_NON_CHARGE_FRAG_POS, 1);
            } else {
                PrefUtil.setKey(KEY_NON_CHARGE_FRAG_POS, nonChargeFragPos + 1);
            }
        }

    }

    private void showFastOpen() {
        FastOpenFragment fastOpenFragment = new FastOpenFragment();
        FragmentUtil.replaceFragment(getSupportFragmentManager(), R.id.fragment_container, fastOpenFragment);
        currentPage = 2;
        StatRecorder.record(b.a(""), b.a(""), "" + currentPage);
    }

    private void showCleanCache() {
        CleanCacheFragment cleanCacheFragment = new CleanCacheFragment();
        FragmentUtil.replaceFragment(getSupportFragmentManager(), R.id.fragment_container, cleanCacheFragment);
        currentPage = 1;
        StatRecorder.record(b.a(""), b.a(""), "" + currentPage);
    }

    @Override
    public void onBackPressed() {
        Map<String, String> backPressedMap = new HashMap<>();
        backPressedMap.put(b.a(""), "" + currentPage);
        if (!hasBackPressed) {
            backPressedMap.put(b.a(""), "" + currentPage);
            hasBackPressed = true;
        }
        TLog.i(TAG, b.a("") + backPressedMap.toString());
        StatRecorder.record(b.a(""), backPressedMap);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

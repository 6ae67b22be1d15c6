/*
 * Base activity that adjusts the status bar on creation. Between each resume and pause it measures
 * foreground time in seconds and reports it with the class name to StatRecorder, while marking
 * entry and exit with EdenActive.
 */
package com.daltedex.dialer.base.attached;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.StatusBarUtil;
import com.daltedex.eden.EdenActive;
import com.elrobex.night.b;

import java.util.HashMap;

public abstract class TPBaseFragmentActivity extends FragmentActivity {
    private int mStartSeconds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every subclass except the one whose simple name matches this string gets the status bar
        // change.
        if(!getClass().getSimpleName().equals(b.a(""))) {
            StatusBarUtil.changeStatusBarV1(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Seconds at resume; onPause subtracts this from the same expression to get the time
        // shown.
        mStartSeconds = (int)System.currentTimeMillis()/1000 ;
        EdenActive.activeIn(getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        HashMap<String, Object> stat = new HashMap<>();
        stat.put(b.a(""), getClass().getName());
        int duration = (int) System.currentTimeMillis()/1000- mStartSeconds ;
        stat.put(b.a(""), duration);
        StatRecorder.record(b.a(""), stat);
        EdenActive.activeOut(getClass().getName());
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public void onBackPressed() {
        // A back press after state has been saved can throw IllegalStateException; the activity
        // then finishes directly, and a failure there is ignored.
        try {
            super.onBackPressed();
        } catch (IllegalStateException e) {
            TLog.printStackTrace(e);
            try {
                finish();
            } catch (Exception ex) {
            }
        }
    }
}

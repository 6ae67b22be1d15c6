/*
 * Shows the caller-show settings screen and sends each tapped row to another screen, recording a
 * stat event for every row except back. All clicks arrive in onClick, which picks the target by
 * view id. Most launches go through start, which turns a missing target activity into a centered
 * toast instead of a crash. The collection screen is opened for a result, and a RESULT_OK reply
 * ends this screen the same way the back button does: a collection-finish event is posted on the
 * bus and the activity finishes. onResume rereads the caller-show preference so the switch label
 * stays current after returning from the screens it launched.
 */
package com.daltedex.module_callershow.mycallershow;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.StatusBarUtil;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.mycallershow.util.CallStyleActivity;
import com.daltedex.module_callershow.util.RxBus.CsBus;
import com.daltedex.module_callershow.util.RxBus.events.EventCollectionFinish;
import com.daltedex.permission.accessibilitypermission.AccessibilityPermissionProcessHaiLaiDianActivity;

public class CallerShowSettingActivity extends Activity implements View.OnClickListener {
    /**
     * Ties the collection launch to onActivityResult; any value works as long as both sides use
     * this constant.
     */
    public static final int REQUEST_CODE_FOR_SHOUCANG = 121;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.changeStatusBarV1(this);
        setContentView(R.layout.cs_src_caller_show_setting_activity);
        // The back button sits inside the secondary function bar, so it is looked up within that
        // container rather than at the top level.
        findViewById(R.id.cs_funcbar_secondary).findViewById(R.id.funcbar_back).setOnClickListener(this);
        findViewById(R.id.cs_permission_set).setOnClickListener(this);
        findViewById(R.id.cs_open_callershow).setOnClickListener(this);
        findViewById(R.id.cs_skin).setOnClickListener(this);
        findViewById(R.id.cs_shoucang).setOnClickListener(this);
        findViewById(R.id.cs_call_style).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back tells bus listeners the collection flow is over before closing, matching what
        // happens after a successful collection result.
        if (id == R.id.funcbar_back) {
            CsBus.getIns().post(new EventCollectionFinish());
            finish();
        } else if (id == R.id.cs_permission_set) {
            //权限设置
            StatRecorder.recordEvent("path_matrix_caller_show", "setting_item_permission_click");
            Intent mIntent = new Intent(this, AccessibilityPermissionProcessHaiLaiDianActivity.class);
            // NEW_TASK lets the intent be started outside the current task without changing how
            // start handles failures.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            start(mIntent);
        } else if (id == R.id.cs_open_callershow) {
            //开启来电秀
            StatRecorder.recordEvent("path_matrix_caller_show", "setting_item_switch_click");
            Intent intent = new Intent();
            // The target is named by class string inside the base package, so it is only resolved
            // when launched; if it is absent, start catches the ActivityNotFoundException.
            intent.setComponent(new ComponentName(BaseUtil.getBasePackageInfo().packageName, "com.daltedex.smartdialer.plugin.CallerShowSetting"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            start(intent);
        } else if (id == R.id.cs_skin) {
            //设置皮肤
            StatRecorder.recordEvent("path_matrix_caller_show", "setting_item_skin_click");
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(BaseUtil.getBasePackageInfo().packageName, "com.daltedex.smartdialer.skin.SkinActivity"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            start(intent);
        } else if (id == R.id.cs_shoucang) {
            //收藏我的来电秀
            StatRecorder.recordEvent("path_matrix_caller_show", "setting_item_shoucang_click");
            // Opened for a result rather than through start, so onActivityResult can close this
            // screen once the collection screen reports RESULT_OK.
            startActivityForResult(new Intent(this, ShouCangActivity.class), REQUEST_CODE_FOR_SHOUCANG);
        } else if (id == R.id.cs_call_style) {
            //设置来电样式
            StatRecorder.recordEvent("path_matrix_caller_show", "setting_item_callstyle_click");
            Intent _intent = new Intent(this, CallStyleActivity.class);
            _intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            start(_intent);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results are ignored, leaving this screen open.
        if (requestCode == REQUEST_CODE_FOR_SHOUCANG && resultCode == RESULT_OK) {
            TLog.i("HomeFragment", "csbus post");
            CsBus.getIns().post(new EventCollectionFinish());
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TextView plugStatus = findViewById(R.id.cs_open_callershow_text);
        if (plugStatus != null) {
            // Defaults to true, so a preference that was never written shows the open label.
            plugStatus.setText(PrefUtil.getKeyBoolean("open_caller_show", true) ? R.string.cs_open_callershow_open : R.string.cs_open_callershow_close);
        }
    }

    /**
     * Central launcher for the NEW_TASK intents; a missing activity shows a toast and the screen
     * stays as it is.
     */
    private void start(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showMessageInCenter(this, "出现异常");
        }
    }
}

package com.daltedex.smartdialer.v6.ringtone;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elrobex.night.R;
import com.iflytek.lib.localringset.b.b;
import com.iflytek.lib.localringset.c.c;
import com.iflytek.lib.localringset.c.f;

import java.io.File;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, b {

    public static final String ALI_MONEY_SHIELD_PACKAGE_NAME = com.elrobex.night.b.a("");
    private String mPath;
    private String mName;
    private boolean mIsAliMoneyShieldInstalled;
    private View mRingView;
    private TextView mInfoTV;
    private View mAlarmView;
    private View mSmsView;
    private View mNotifyView;
    private View mSpecifyView;

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_test_set_ring);
        initView();

        mIsAliMoneyShieldInstalled = isAliMoneyShieldInstalled();
        mPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + com.elrobex.night.b.a("");
        mName = com.elrobex.night.b.a("");
        showRingInfo();
    }

    private void showRingInfo() {
        f info = new f();
        com.iflytek.lib.localringset.c.b ring = info.a(this);//当前系统铃声信息
        com.iflytek.lib.localringset.c.b alarm = info.c(this);//当前闹铃信息
        com.iflytek.lib.localringset.c.b sms = info.b(this);//当前短信信息
        com.iflytek.lib.localringset.c.b notify = info.d(this);//当前通知信息
        StringBuilder sb = new StringBuilder();
        if (ring != null)
            sb.append(com.elrobex.night.b.a("") + ring.a);
        if (alarm != null)
            sb.append(com.elrobex.night.b.a("") + alarm.a);
        if (sms != null)
            sb.append(com.elrobex.night.b.a("") + sms.a);
        if (notify != null)
            sb.append(com.elrobex.night.b.a("") + notify.a);
        mInfoTV.setText(sb.toString());
    }

    private void initView() {
        mRingView = findViewById(R.id.btn_ring);
        mAlarmView = findViewById(R.id.btn_alarm);
        mSmsView = findViewById(R.id.btn_sms);
        mNotifyView = findViewById(R.id.btn_notification);
        mSpecifyView = findViewById(R.id.btn_specify);
        mRingView.setOnClickListener(this);
        mAlarmView.setOnClickListener(this);
        mSmsView.setOnClickListener(this);
        mNotifyView.setOnClickListener(this);
        mSpecifyView.setOnClickListener(this);
        mInfoTV = (TextView) findViewById(com.daltedex.lottery.R.id.tv_info);
    }

    @Override
    public void onClick(View v) {
        if (v == mRingView) {
            setRing();
        } else if (v == mSmsView) {
            setSms();
        } else if (v == mAlarmView) {
            setAlarm();
        } else if (v == mNotifyView) {
            setNotify();
        } else if (v == mSpecifyView) {
            setSpecify();
        }
    }

    private void setSpecify() {
        String firstContractId = getFirstContractId();
        if (TextUtils.isEmpty(firstContractId)) {
            Toast.makeText(this, com.elrobex.night.b.a(""), Toast.LENGTH_SHORT).show();
        } else {
            c.a(this, mPath, mName, firstContractId, mIsAliMoneyShieldInstalled, this);
        }
    }

    private void setNotify() {
        c.d(this, mPath, mName, mIsAliMoneyShieldInstalled, this);
    }

    private void setAlarm() {
        c.b(this, mPath, mName, mIsAliMoneyShieldInstalled, this);
    }

    private void setSms() {
        c.c(this, mPath, mName, mIsAliMoneyShieldInstalled, this);
    }

    private void setRing() {
        //判断是否需要引导
        int guideSituation = c.a(this, mPath, mName, mIsAliMoneyShieldInstalled);
        Log.e(com.elrobex.night.b.a(""), com.elrobex.night.b.a("") + guideSituation);
        //设置铃声
        c.a(this, mPath, mName, mIsAliMoneyShieldInstalled, this);
    }

    /**
     * 判断阿里金融移动安全控件是否安装
     */
    public boolean isAliMoneyShieldInstalled() {
        boolean installed = false;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(ALI_MONEY_SHIELD_PACKAGE_NAME, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return installed;
    }

    /**
     * 获取第一个联系人的id
     */
    private String getFirstContractId() {
        ContentResolver resolver = getContentResolver();
        Cursor cursor = null;
        try {
            try {
                cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, com.elrobex.night.b.a(""));
            } catch (Exception e) {
                cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, com.elrobex.night.b.a(""));
            }

            if (cursor == null) {
                return "";
            }

            int columnIndex = cursor.getColumnIndex(com.elrobex.night.b.a(""));
            if (cursor.moveToNext()) {

                String contractName = cursor.getString(columnIndex);
                Log.e(com.elrobex.night.b.a(""), com.elrobex.night.b.a("") + contractName);
                columnIndex = cursor.getColumnIndex(com.elrobex.night.b.a(""));
                Log.e(com.elrobex.night.b.a(""), com.elrobex.night.b.a("") + columnIndex);
                return String.valueOf(cursor.getInt(columnIndex));
            }
            return "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void onRingtoneSetSuccess(int setType, String contractId, final String ringName) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainActivity.this, ringName + com.elrobex.night.b.a("") + setType, Toast.LENGTH_SHORT).show();
                showRingInfo();
            }
        });
    }

    @Override
    public void onRingtoneSetFailed(int setType, String contractId, final String ringName) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainActivity.this, ringName + com.elrobex.night.b.a("") + setType, Toast.LENGTH_SHORT).show();
                showRingInfo();
            }
        });
    }

    @Override
    public void onSettingsPermissionDenied(int setType, String contractId, final String ringName) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainActivity.this, ringName + com.elrobex.night.b.a("") + setType, Toast.LENGTH_SHORT).show();
                showRingInfo();
            }
        });
    }
}

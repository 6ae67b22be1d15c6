package com.daltedex.smartdialer.v6.ringtone.editpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.c;
import com.bigkoo.alertview.d;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.account.IAccountListener;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.smartdialer.usage.StatRecorder;
import com.daltedex.smartdialer.utils.StatusBarUtils;
import com.daltedex.smartdialer.v6.ringtone.contact.group.module.UserMetaRingtoneInfo;
import com.daltedex.smartdialer.v6.ringtone.util.BitmapUtil;
import com.daltedex.smartdialer.v6.ringtone.util.FileUtil;
import com.daltedex.lottery.utils.GlideUtils;
import com.elrobex.night.R;
import com.elrobex.night.b;

import java.io.File;

public class EditInfoActivity extends FragmentActivity
        implements View.OnClickListener, c, d, EditInfoContract.View {

    private AlertView mAlertIconView;

    private static final String EXTRA_USER_INFO = b.a("");
    private static final int IMAGE_START_CAMERA = 0;
    private static final int IMAGE_START_PHOTO = 1;
    private static final int IMAGE = 1;

    private File mTempFile = null;
    private static final int REQUEST_THUMBNAIL = 2;
    private static final int REQUEST_CROP = 3;
    private int selectImgType = -1;
    private ImageView mIconIv;
    private EditText mNameEt;
    private TextView mPhoneTv;
    private UserMetaRingtoneInfo mUserInfo;
    private EditInfoContract.Presenter mPresenter;
    private Button mLogoutBtn;
    private IAccountListener mAccountListener = new IAccountListener() {

        @Override
        public void onLogoutSuccess(boolean fromUser) {
            super.onLogoutSuccess(fromUser);
            StatRecorder.recordRingToneTabMe(b.a(""));
        }

        @Override
        public void onLogoutFailed(boolean fromUser) {
            super.onLogoutFailed(fromUser);
            StatRecorder.recordRingToneTabMe(b.a(""));
        }

        @Override
        public void onLoginSuccess(String from) {

        }
    };

    public static void start(Context context, UserMetaRingtoneInfo userMetaRingtoneInfo) {
        Intent intent = new Intent(context, EditInfoActivity.class);
        intent.putExtra(EXTRA_USER_INFO, userMetaRingtoneInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        StatusBarUtils.Companion.getInstance().setStatusByBarBgColor(2, this);
        initData();
        bindView();
        StatRecorder.recordRingToneTabMe(b.a(""));
    }

    protected void initData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        // The presenter registers itself with this view through setPresenter
        new EditInfoPresenter(this);
        if (getIntent() != null) {
            mUserInfo = (UserMetaRingtoneInfo) getIntent().getSerializableExtra(EXTRA_USER_INFO);
        }
        if (mUserInfo == null) {
            mUserInfo = new UserMetaRingtoneInfo();
        }
        AccountUtil.registerListener(mAccountListener);
    }

    protected void bindView() {
        mIconIv = findViewById(R.id.iv_icon);
        mNameEt = findViewById(R.id.et_name);
        mPhoneTv = findViewById(com.daltedex.lottery.R.id.tv_phone);
        mLogoutBtn = findViewById(R.id.btn_logout);
        mLogoutBtn.setOnClickListener(this);
        mNameEt.setOnClickListener(this);
        mIconIv.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        if (!TextUtils.isEmpty(mUserInfo.userNickname)) {
            String name;
            if (mUserInfo.userNickname.length() > 10) {
                name = mUserInfo.userNickname.substring(0, 10);
            } else {
                name = mUserInfo.userNickname;
            }
            mNameEt.setText(name);
            mNameEt.setSelection(name.length());
        }
        if (!TextUtils.isEmpty(mUserInfo.userAvatarPath)) {
            GlideUtils.LoadCircleImageFormNetWithBorder(this, mUserInfo.userAvatarPath, mIconIv);
        } else {
            mIconIv.setImageResource(R.drawable.icon_head_portrait);
        }

        if (!TextUtils.isEmpty(mUserInfo.contactPhoneNumber)) {
            mPhoneTv.setText(mUserInfo.contactPhoneNumber);
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_back) {
            onBackPressed();
        } else if (i == R.id.iv_icon) {
            StatRecorder.recordRingToneTabMe(b.a(""));
            selectIconDialog();
        } else if (i == R.id.tv_save) {
            StatRecorder.recordEvent(b.a(""));
            mPresenter.save(mNameEt.getText().toString(), mTempFile, mUserInfo);
            mLogoutBtn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 100);
        } else if (i == R.id.btn_logout) {
            StatRecorder.recordRingToneTabMe(b.a(""));
            AccountUtil.logout(this, false);
            mLogoutBtn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EditInfoActivity.this.finish();
                }
            }, 500);
        } else if (i == R.id.et_name) {
            StatRecorder.recordRingToneTabMe(b.a(""));
        }
    }


    private void selectIconDialog() {
        mAlertIconView = new AlertView(b.a(""), null, b.a(""), null,
                new String[]{b.a(""), b.a("")},
                this, AlertView.Style.ActionSheet, this);
        mAlertIconView.a(this);
        mAlertIconView.e();
        StatRecorder.recordRingToneTabMe(b.a(""));
    }

    @Override
    public void onItemClick(Object o, int position) {
        if (position == IMAGE_START_CAMERA) {
            StatRecorder.recordRingToneTabMe(b.a(""));
        } else if (IMAGE_START_PHOTO == position) {
            StatRecorder.recordRingToneTabMe(b.a(""));
        }
        selectImgType = position;
        mPresenter.requestPermission();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            try {
                if (requestCode == REQUEST_THUMBNAIL) {
                    BitmapUtil.changePic(mTempFile);
                    startPhotoZoom(Uri.fromFile(mTempFile));
                } else if (requestCode == REQUEST_CROP) {
                    GlideUtils.LoadCircleImageFormNet(this, mTempFile, mIconIv);
                } else if (requestCode == IMAGE && data != null) {
                    startPhotoZoom(data.getData());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void startPhotoZoom(Uri uri) {
        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            return;
        }
        Intent intent = new Intent(b.a(""));
        intent.setDataAndType(uri, b.a(""));
        intent.putExtra(b.a(""), b.a(""));
        intent.putExtra(b.a(""), 1);
        intent.putExtra(b.a(""), 1);
        intent.putExtra(b.a(""), false);
        String picPath = FileUtil.getUserIconPath();
        if (!TextUtils.isEmpty(picPath)) {
            mTempFile = new File(picPath);
        }
        intent.putExtra(b.a(""), Uri.fromFile(mTempFile));
        intent.putExtra(b.a(""), Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(b.a(""), true);
        startActivityForResult(intent, REQUEST_CROP);
    }

    @Override
    public void onDismiss(Object o) {
        StatRecorder.recordRingToneTabMe(b.a(""));
    }

    @Override
    public void requestPermissionSuccess() {
        try {
            String iconPath = FileUtil.getUserIconPath();
            if (!TextUtils.isEmpty(iconPath)) {
                mTempFile = new File(iconPath);
                if (selectImgType == IMAGE_START_CAMERA) {
                    Intent photoPickerIntent =
                            new Intent(b.a(""));
                    photoPickerIntent.putExtra(b.a(""), Uri.fromFile(mTempFile));
                    startActivityForResult(photoPickerIntent, REQUEST_THUMBNAIL);
                } else if (IMAGE_START_PHOTO == selectImgType) {
                    Intent intent = new Intent(b.a(""), null);
                    intent.setType(b.a(""));
                    intent.putExtra(b.a(""), iconPath);
                    startActivityForResult(intent, IMAGE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestPermissionFailed() {
        ToastUtil.showMessage(this, b.a(""));
    }

    @Override
    public void setPresenter(EditInfoContract.Presenter presenter) {
        mPresenter = presenter;
    }

    protected int getLayout() {
        return R.layout.activity_edit_info;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AccountUtil.unregisterListener(mAccountListener);
    }
}

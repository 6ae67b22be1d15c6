package com.daltedex.permission.accessibilitypermission;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.TouchPalTypeface;
import com.daltedex.permission.ExecPermissionDoneActivity;
import com.daltedex.permission.IPermissionGuideStrategy;
import com.daltedex.permission.PermissionAccessibilityGuide;
import com.daltedex.permission.PermissionGuideGenerator;
import com.daltedex.permission.PermissionGuideHalfAutoActivity;
import com.daltedex.permission.R;
import com.daltedex.permission.accessibilitypermission.model.IAccessibilityPermission;
import com.daltedex.permission.handler.ConfigHandler;
import com.daltedex.permission.handler.PermissionRouteHandler;
import com.daltedex.permission.permissionlist.PermissionListUtil;
import com.daltedex.permission.utils.IntentUtil;
import com.daltedex.permission.utils.OSUtil;
import com.daltedex.permission.utils.PackageUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.permission.utils.ResUtils;
import com.daltedex.permission.utils.StringUtils;
import com.daltedex.permission.utils.TPBaseActivity;
import com.daltedex.permission.utils.callershow.CallerShowSPUtils;
import com.daltedex.permission.utils.callershow.CallerShowUtils;
import com.daltedex.permission.utils.floatwindow.RomUtils;
import com.daltedex.permission.widget.HalfAutoPermissionCheckDialog;
import com.elrobex.night.b;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnterPermissionStartActivity extends TPBaseActivity {

    private static final String TAG = b.a("");

    private static final String KEY_IS_NEED_BACK_TO_HOME_PAGE = b.a("");
    // 是否需要回传返回码给调用者
    private static final String KEY_IS_NEED_BACK_TO_CODE = b.a("");
    private static final String KEY_TAG_IS_NEW_UI = b.a("");
    public static final String AUTO_SETTING_SUCCESS = b.a("");

    private boolean mAuto = false;
    private boolean isNeedBackToHomePage;
    private boolean isNeedBackToCode = false;
    private boolean isNewUI = false;
    private boolean isFromNew = true;

    private TextView mTitle;
    private LinearLayout mPermissionListView;
    private ImageView mBannerIcon;
    private TextView mBannerTips;
    private TextView mResetTxt;
    private LottieAnimationView mHandAnim;


    private List<IAccessibilityPermission> mPermissions = new ArrayList<>();
    private TextView mOptimizeBtn;
    private TextView mOpentxt;
    private View mOpenLine;
    private boolean isPermissionReset = false;

    View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String tag = (String) v.getTag();
            if (OSUtil.isMiuiV6() || OSUtil.isMiuiV7() || OSUtil.isMiuiV5() || OSUtil.isMiuiV8() || OSUtil.isMiuiV9() || OSUtil
                    .isNubioNx569H() || OSUtil.isJianGuoPro2s() || OSUtil.isMiuiV10() || OSUtil.isMiuiV11() ||
                    PackageUtil
                            .isPackageInstalled(b.a("")) || PackageUtil
                    .isPackageInstalled(PackageUtil.OPPO_2_0_PERMISSION_SETTING_PACKAGE_NAMES) || PackageUtil
                    .isPackageInstalled(PackageUtil.OPPO_PERMISSION_SETTING_PACKAGE_NAMES) || PackageUtil
                    .isPackageInstalled(PackageUtil.OPPO_COLOROS_PERMISSION_SETTING_PACKAGE_NAMES) || PackageUtil
                    .isPackageInstalled(b.a("")) || PackageUtil
                    .isPackageInstalled(b.a("")) || OSUtil
                    .isSamsungNote3KitKat() || PackageUtil
                    .isPackageInstalled(PackageUtil.SAMSUNG_PERMISSION_SETTINGS_PACKAGE_NAMES)) {
                isPermissionReset = true;
                CallerShowUtils.setHalAutoActivityOpenStatus(true);
                IPermissionGuideStrategy iPermissionGuideStrategy = PermissionGuideGenerator.generateGuideStratagy(
                        EnterPermissionStartActivity.this);
                iPermissionGuideStrategy.generateButtonFunction(tag, false);
            }
        }
    };

    public static void start(Context context){
        if (OSUtil.isVivo()){
            AccessibilityPermissionProcessHaiLaiDianActivity.start(context);
            return;
        }
        TLog.i(TAG, context.getClass().getName());
        String className = context.getClass().getName();
        String s = b.a("");
        boolean isShowConfirmPage = ConfigHandler.getInstance().getIsShowConfirmPage();
        {
            if (true) {
                context.startActivity(new Intent(context, EnterPermissionStartActivity.class));
            }
        }
    }


    public static void start(Context context, boolean isNewUI){
        if (OSUtil.isVivo()){
            AccessibilityPermissionProcessHaiLaiDianActivity.start(context);
            return;
        }
        Intent intent = new Intent(context, EnterPermissionStartActivity.class);
        intent.putExtra(KEY_TAG_IS_NEW_UI,isNewUI);
        context.startActivity(intent);
    }

    /**
     * 提供一个 failcallback , 当没有设置成功返回fail；设置成功了，返回success
     * @param context
     * @param requestCode
     */
    public static void startForResult(Context context, int requestCode) {
        if (OSUtil.isVivo()){
            AccessibilityPermissionProcessHaiLaiDianActivity.startForResult(context,requestCode);
            return;
        }
        TLog.i(TAG, context.getClass().getName());
        Intent intent = new Intent(context, EnterPermissionStartActivity.class);
        if (context instanceof Activity) {
            intent.putExtra(KEY_IS_NEED_BACK_TO_CODE, true);
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void startForResult(Context context, boolean isNewUI, int requestCode) {

        if (OSUtil.isVivo()){
            AccessibilityPermissionProcessHaiLaiDianActivity.startForResult(context,requestCode);
            return;
        }
        TLog.i(TAG, context.getClass().getName());
        Intent intent = new Intent(context, EnterPermissionStartActivity.class);
        intent.putExtra(KEY_TAG_IS_NEW_UI,isNewUI);
        if (context instanceof Activity) {
            intent.putExtra(KEY_IS_NEED_BACK_TO_CODE, true);
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


    public static void starter(Context context) {
        Intent intent = new Intent(context, EnterPermissionStartActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusColor = ResUtils.getColor(R.color.permission_status_bar);
            window.setStatusBarColor(statusColor);
        }
        setContentView(R.layout.activity_enter_permission_start);

        Intent intent = getIntent();
        PrefUtil.setKey(b.a(""),false);
        isNeedBackToHomePage = intent.getBooleanExtra(KEY_IS_NEED_BACK_TO_HOME_PAGE, false);
        isNeedBackToCode = intent.getBooleanExtra(KEY_IS_NEED_BACK_TO_CODE, false);
        isNewUI = intent.getBooleanExtra(KEY_TAG_IS_NEW_UI,false);
        initView();
        StatRecorder.record(b.a(""), b.a(""), b.a(""));
        boolean val = PrefUtil.getKeyBoolean(b.a(""), false);
        if(!val) {
            PrefUtil.setKey(b.a(""), true);
            StatRecorder.record(b.a(""), b.a(""), b.a(""));
        }

        PermissionRouteHandler.getInstance().reset();
        CallerShowUtils.tagOpenAccessibitySetting(false);

        AccessibilityPermissionProcessHaiLaiDianActivity.isFromPermissionListPage =  true;
        TLog.i(TAG, b.a(""));
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                boolean isAllPermissionAllowed = isAllPermissionAllowed();
                if(isAllPermissionAllowed) {
                    StatRecorder.record(b.a(""), b.a(""), b.a(""));
                } else {
                    StatRecorder.record(b.a(""), b.a(""), b.a(""));
                }
            }
        }, BackgroundExecutor.ThreadType.IO);
        mOptimizeBtn.performClick();
    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.title);
        mPermissionListView = (LinearLayout) findViewById(R.id.permission_list);
        mBannerIcon = (ImageView) findViewById(R.id.banner_icon);
        mBannerTips = (TextView) findViewById(R.id.banner_tips);
        mResetTxt = (TextView) findViewById(R.id.reset_text);
        mOpentxt = (TextView) findViewById(R.id.open_txt);
        mOpenLine = findViewById(R.id.open_line);
        mHandAnim = (LottieAnimationView) findViewById(R.id.hand_anim);
        TextView back = (TextView) findViewById(R.id.funcbar_back);
        back.setVisibility(View.VISIBLE);
        back.setTypeface(TouchPalTypeface.ICON1_V6);
        back.setText(b.a(""));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(b.a(""), b.a(""));
                onBackPressed();
            }
        });

        TLog.i(TAG, b.a("") + getRomVersion());
        initPermissionList();
        mOptimizeBtn = (TextView) findViewById(R.id.optimizeBtn);
        mOptimizeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AccessibilityPermissionProcessHaiLaiDianActivity.isFromPermissionListPage =  true;
                optimizeBtnOnClick();
                boolean autoPermission = CallerShowUtils.queryAutoPermission();
                if (autoPermission){
                    // 自动修复
                    StatRecorder.record(
                            b.a(""),
                            b.a(""),
                            b.a("")
                    );
                }else {
                    // 手动修复
                    StatRecorder.record(
                            b.a(""),
                            b.a(""),
                            b.a("")
                    );
                }
            }
        });
        if (ConfigHandler.getInstance().getShowOpenPermissionGuide()){
            showPermissionBtnGuide(mHandAnim);
        }

    }

    @Override
    protected void onDestroy() {
        StatRecorder.record(b.a(""), b.a(""), b.a(""));
        super.onDestroy();
    }

    @Override
    public void finish() {
        if (isNeedBackToCode) {
            boolean isSuccess;
            if (ConfigHandler.getInstance().getIsAllPermission()) {
                //全部完成
                isSuccess = CallerShowUtils.allPermissionAllow(this);
            } else {
                isSuccess = isPermissionProcessSuccess();
            }
            if (isSuccess){
                setResult(Activity.RESULT_OK);
            } else {
                setResult(Activity.RESULT_CANCELED);
            }
        }
        super.finish();
    }


    private void showPermissionBtnGuide(final LottieAnimationView handAnim){
        boolean val =  PrefUtil.getKeyBoolean(b.a(""),false);
        if (!val){
            PrefUtil.setKey(b.a(""),true);
            handAnim.setAnimation(b.a(""), LottieAnimationView.CacheStrategy.Weak);
            handAnim.setImageAssetsFolder(b.a(""));
            handAnim.b(true);
            handAnim.c();
        }
    }

    private void optimizeBtnOnClick(){
        isPermissionReset = false;
        boolean val =  PrefUtil.getKeyBoolean(b.a(""),false);
        if (!val){
            PrefUtil.setKey(b.a(""),true);
        } else {
            boolean val2 = isAllPermissionAllowed();
            if (val2){
                PrefUtil.setKey(b.a(""),true);
            }
        }
        openPermissionList();
    }

    private void openPermissionList(){
        PrefUtil.setKey(b.a(""),true);
        PrefUtil.setKey(b.a(""),true);

        boolean val = PrefUtil.getKeyBoolean(b.a(""),false);
        if (!val){
            PrefUtil.setKey(b.a(""),true);
        }

        boolean autoPermission = CallerShowUtils.queryAutoPermission();
        if (autoPermission && !isAllPermissionAllowed()){
            mAuto  = true;
            Intent intent1 = new Intent(this, PermissionAccessibilityGuide.class);
            intent1.putExtra(b.a(""),isNewUI);
            startActivity(intent1);
            StatRecorder.record(b.a(""), b.a(""), b.a(""));
            PrefUtil.setKey(b.a(""), true);
        }else {
            mAuto = false;
            Intent intent = new Intent(this, PermissionGuideHalfAutoActivity.class);
            int type = 7;
            intent.putExtra(b.a(""), type);
            intent.putExtra(b.a(""), true);
            startActivity(intent);
            StatRecorder.record(b.a(""), b.a(""), b.a(""));
        }
        StatRecorder.record(b.a(""), b.a(""), b.a(""));
    }

    private void initPermissionList() {
        IPermissionGuideStrategy strategy = PermissionGuideGenerator.generateGuideStratagy(this,CallerShowUtils.queryAutoPermission());
        List<String> permissions = strategy.getPermissionList();
        mPermissions.addAll(PermissionListUtil.mapPermissionNames2modelList(permissions));
        for (int i = 0; i < mPermissions.size(); i++) {
            AccessibilityListItemView listItemView = new AccessibilityListItemView(this);
            mPermissionListView.addView(listItemView);
            listItemView.setupModel(mPermissions.get(i));
            listItemView.setTag(strategy.getPermissionList().get(i));
        }
    }

    @Override
    public void onBackPressed() {
        boolean isPermissionProcessSuc = isPermissionProcessSuccess();
        if (isPermissionProcessSuc) {
            PrefUtil.setKey(EnterPermissionStartActivity.AUTO_SETTING_SUCCESS, b.a(""));
            boolean isRealStartPermission = PermissionRouteHandler.getInstance().isRealStartPermission();
            if(isRealStartPermission) {
                StatRecorder.record(b.a(""), b.a(""), b.a(""));
                StatRecorder.record(b.a(""), b.a(""), Build.VERSION.RELEASE);
                TLog.i(TAG, b.a(""));
            } else {
                TLog.i(TAG, b.a(""));
            }
            StatRecorder.record(b.a(""), b.a(""), b.a(""));
            super.onBackPressed();
        } else {
            StatRecorder.record(b.a(""), b.a(""),
                    b.a("")
            );

            showBackDialog();

        }

    }

    private void showBackDialog() {
        String contentTips = ConfigHandler.getInstance().getQuitDialogContent();
        if (TextUtils.isEmpty(contentTips)) {
            contentTips = getResources().getString(R.string.callershow_auto_permission_guide_dlg_warning_content);
        }
        String titleTips = ConfigHandler.getInstance().getQuitDialogTitle();
        if (TextUtils.isEmpty(titleTips)) {
            titleTips = StringUtils.getFullStringWithAppName(R.string.auto_permission_guide_dlg_warning_title_hai);
        }
        CallerShowUtils.createHomeFinishTwoBtnDialog(
                getFragmentManager(),
                true,
                b.a(""),
                b.a(""),
                titleTips,
                contentTips,
                new HalfAutoPermissionCheckDialog.DialogEventListener() {
                    @Override
                    public void onLeftButtonClick(DialogFragment dialog) {
                        boolean isRealStartPermission = PermissionRouteHandler.getInstance().isRealStartPermission();
                        if(isRealStartPermission) {
                            StatRecorder.record(b.a(""), b.a(""), b.a(""));
                            TLog.i(b.a(""), b.a(""));
                            getFailPermissionData();
                        } else {
                            StatRecorder.record(b.a(""), b.a(""), b.a(""));
                            TLog.i(b.a(""), b.a(""));
                        }
                        StatRecorder.record(b.a(""), b.a(""), b.a(""));
                        dialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onRightButtonClick(DialogFragment dialog) {
                        dialog.dismiss();
                        StatRecorder.record(b.a(""), b.a(""), b.a(""));
                    }

                    @Override
                    public void onCloseButtonClick(DialogFragment dialog) {
                        dialog.dismiss();
                        StatRecorder.record(b.a(""), b.a(""), b.a(""));
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        sendBroadcast(new Intent(b.a("")));
        if(!isPermissionReset){
            updateView();
        }
        isFromNew = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        boolean isShowConfirmPage = ConfigHandler.getInstance().getIsShowConfirmPage();
        if(isPermissionProcessSuccess()) {
            boolean isRealStartPermission = PermissionRouteHandler.getInstance().isRealStartPermission();
            if(isRealStartPermission && !isShowConfirmPage) {
                StatRecorder.record(b.a(""), b.a(""), b.a(""));
                StatRecorder.record(b.a(""), b.a(""), Build.VERSION.RELEASE);
                TLog.i(TAG, b.a(""));
                StatRecorder.record(b.a(""), b.a(""), b.a(""));
            }
        }
    }

    private void getFailPermissionData () {
        for (IAccessibilityPermission permission : mPermissions) {
            Map<String,Object> pm = new HashMap<String, Object>();
            AccessibilityListItemView listItemView = (AccessibilityListItemView) mPermissionListView.findViewById(permission.getId());
            String type = PrefUtil.getKeyString(b.a("") + listItemView.getTag(), b.a(""));
            if (!listItemView.isPermissionDone()) {
                if (TextUtils.equals(b.a(""), type)) {
                    pm.put(b.a(""), listItemView.getPermissionTitle());
                } else {
                    pm.put(b.a(""), listItemView.getPermissionTitle());
                }

                boolean isrealto = PrefUtil.getKeyBoolean(b.a(""), false);
                pm.put(b.a(""), isrealto);
                String system = Build.MODEL;
                String version = Build.VERSION.RELEASE;
                pm.put(b.a(""), version);
                pm.put(b.a(""), system);
                Log.e(TAG, b.a("") + system + b.a("") + version);
                StatRecorder.record(b.a(""), pm);
            }
        }
    }

    private boolean isAllPermissionAllowed(){
        boolean flag = true;
        for (IAccessibilityPermission permission : mPermissions) {
            AccessibilityListItemView listItemView = (AccessibilityListItemView) mPermissionListView.findViewById(permission.getId());
            if(TextUtils.equals(listItemView.getPermissionTitle(), getString(R.string.system_dialing_permission)) && !IPermissionGuideStrategy.isDefaultPhoneApp() && !OSUtil.isHuawei()) {
                PrefUtil.setKey(b.a(""), false);
                PrefUtil.setKey(b.a(""), false);
                PrefUtil.setKey(b.a(""), false);
            }
            if(flag && listItemView.isPermissionDone()) {
                flag = true;
            } else {
                flag = false;
            }
            if (listItemView.isPermissionDone()) {
                StatRecorder.record(b.a(""), b.a(""), listItemView.getTag());
            }
            Log.e(b.a(""), b.a("") + listItemView.getPermissionTitle() + b.a("") + listItemView.isPermissionDone());
        }
        if (ConfigHandler.getInstance().getIsAllPermission()) {
            CallerShowSPUtils.setParam(this, b.a(""), flag);
        }
        Log.e(b.a(""), b.a("") + IPermissionGuideStrategy.isDefaultPhoneApp());
        return flag;
    }

    private boolean isPermissionProcessSuccess() {
        boolean flag = true;
        for (IAccessibilityPermission permission : mPermissions) {
            AccessibilityListItemView listItemView = (AccessibilityListItemView) mPermissionListView.findViewById(permission.getId());
            if (listItemView.isPermissionDone()) {
                StatRecorder.record(b.a(""), b.a(""), listItemView.getTag());
            }
            if (!TextUtils.equals(listItemView.getPermissionTitle(), getString(R.string.system_dialing_permission))) {
                if(flag && listItemView.isPermissionDone()) {
                    flag = true;
                } else {
                    flag = false;
                }
            }
        }
        return flag;
    }


    private void updateView() {
        boolean flag = true;
        for (IAccessibilityPermission permission : mPermissions) {
            AccessibilityListItemView listItemView = (AccessibilityListItemView) mPermissionListView.findViewById(permission.getId());
            listItemView.update();
            if (listItemView.isPermissionDone()) {
                StatRecorder.record(b.a(""), b.a(""), listItemView.getTag());
            }
            if (!TextUtils.equals(listItemView.getPermissionTitle(), getString(R.string.system_dialing_permission))) {
                if(flag && listItemView.isPermissionDone()) {
                    flag = true;
                } else {
                    flag = false;
                }
            }
        }

        CallerShowSPUtils.setParam(this, b.a(""), flag);
        if (flag){

            if (TextUtils.isEmpty(ConfigHandler.getInstance().getPermissionSuccessHint())) {
                mTitle.setText(R.string.permission_auto_setting_success_title);
            } else {
                mTitle.setText(ConfigHandler.getInstance().getPermissionSuccessHint());
            }
            TLog.i(TAG,b.a("")+flag);
            boolean isShowConfirmPage = ConfigHandler.getInstance().getIsShowConfirmPage();

            TLog.i(TAG,b.a("")+isFromNew);
            TLog.i(TAG,b.a(""),isShowConfirmPage,isFromNew,mAuto);
            if (!isShowConfirmPage && !isFromNew){
                if (mAuto && isNewUI){
                    startActivity(new Intent(EnterPermissionStartActivity.this, ExecPermissionDoneActivity.class));
                }
                finish();
            }

        }



        for (IAccessibilityPermission permission : mPermissions) {
            AccessibilityListItemView listItemView = (AccessibilityListItemView) mPermissionListView.findViewById(permission.getId());
            listItemView.update();
            boolean reset = listItemView.isReset();
            TLog.i(TAG,b.a("")+reset);
            if (reset){
                listItemView.setOnClickListener(itemClick);
            }
        }


        boolean showFirstPermission = PrefUtil.getKeyBoolean(b.a(""),false);
        if (!showFirstPermission){
            boolean autoPermission = CallerShowUtils.queryAutoPermission();
            if (autoPermission){
                mResetTxt.setVisibility(View.VISIBLE);
                mResetTxt.setText(ConfigHandler.getInstance().getPermissionTipText());
                mOptimizeBtn.setText(R.string.permission_auto_set_permission);
                StatRecorder.record(
                        b.a(""),
                        b.a(""),
                        b.a(""));
            } else {
                mResetTxt.setVisibility(View.GONE);
                mOptimizeBtn.setText(R.string.set_permission);
                StatRecorder.record(
                        b.a(""),
                        b.a(""),
                        b.a(""));
            }
            mOpentxt.setVisibility(View.VISIBLE);
            mOpenLine.setVisibility(View.VISIBLE);
            mTitle.setText(R.string.permission_auto_home_step);
            mBannerTips.setVisibility(View.VISIBLE);
            if(TextUtils.isEmpty(ConfigHandler.getInstance().getPermissionGuildHint())) {
                mBannerTips.setText(R.string.permission_auto_home_direction);
            } else {
                mBannerTips.setText(ConfigHandler.getInstance().getPermissionGuildHint());
            }
            mBannerIcon.setImageResource(R.drawable.fix_animation);
        }else {
            mOpentxt.setVisibility(View.GONE);
            mOpenLine.setVisibility(View.GONE);
            mBannerIcon.setImageResource(R.drawable.permission_setting_success_hai);
            mBannerTips.setVisibility(View.GONE);


            boolean autoPermission = CallerShowUtils.queryAutoPermission();
            if (autoPermission){
                mOptimizeBtn.setText(R.string.permission_auto_reset);
                mResetTxt.setVisibility(View.VISIBLE);
            } else {
                mResetTxt.setVisibility(View.VISIBLE);
                mOptimizeBtn.setText(R.string.permission_reset);
            }
        }

    }

    private void jumpToHomePage() {
        if (isNeedBackToHomePage) {
            Intent startupIntent = IntentUtil.getStartupIntentClearTop(this);
            startActivity(startupIntent);
        }
    }

    private String getRomVersion(){
        if(Build.MANUFACTURER.equalsIgnoreCase(b.a("")))
        {
            return RomUtils.getSystemProperty(b.a(""));
        } else if(Build.MANUFACTURER.equalsIgnoreCase(b.a("")))
        {
            return RomUtils.getSystemProperty(b.a(""));
        }else if(Build.MANUFACTURER.equalsIgnoreCase(b.a("")))
        {
            return RomUtils.getSystemProperty(b.a(""));
        }else if(Build.MANUFACTURER.equalsIgnoreCase(b.a("")))
        {
            return RomUtils.getSystemProperty(b.a(""));
        }
        return "";
    }
}

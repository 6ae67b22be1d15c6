/*
 * Boots the app's services for each process and tracks whether the app as a whole is in the
 * foreground. onCreate asks ProcessManager which process it is running in and gates each setup
 * step on that answer. The main and "ct remote" processes get base utilities, stats, ad platforms,
 * monitoring and the Andes SDK client; only the main process wires caller show, feeds, the
 * commercial wrappers, image loading and small-video setup. The nested AppStateTracer turns
 * activity lifecycle callbacks into app-level foreground and background transitions. It stores
 * them in the "activity_status" and "app_status" preference keys from background tasks and uses a
 * 1 s grace window, and those transitions drive stats, ads and process notifications.
 * attachBaseContext runs before onCreate, installs multidex and stamps the time that the main
 * process later records as "dexInstall".
 */
package com.daltedex.smartdialer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.mobads.AppActivity;
import com.bytedance.sdk.openadsdk.activity.TTLandingPageActivity;
import com.bytedance.sdk.openadsdk.activity.TTVideoLandingPageActivity;
import com.daltedex.ads.platform.Platforms;
import com.daltedex.andes.actionmanager.contact.UserMetaInfoManager;
import com.daltedex.andes.model.metainfo.UserMetaInfo;
import com.daltedex.andes.sdk.TPSDKClient;
import com.daltedex.andes.sdk.TPSDKClientCreator;
import com.daltedex.smartdialer.utils.ScreenStateUtil;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.account.Activator;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.baseutil.net.LooopRequestConfig;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.net.RequestConfig;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.baseutil.thread.UiThreadExecutor;
import com.daltedex.dialer.base.pref.PrefEssentialUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.commercial.AbsCommercialWrapper;
import com.daltedex.dialer.commercial.CommercialManager;
import com.daltedex.dialer.commercial.model.UserDataInfo;
import com.daltedex.feedsnews.sdk.FeedsManager;
import com.daltedex.looop.SockAddr;
import com.daltedex.module_callershow.CallerEntry;
import com.daltedex.permission.accessibilitypermission.AccessibilityPermissionProcessHaiLaiDianActivity;
import com.daltedex.permission.checker.PermissionFakeActivity;
import com.daltedex.permission.handler.ConfigHandler;
import com.daltedex.permission.utils.Permission;
import com.daltedex.smartdialer.andeswrapper.AndesWrapper;
import com.daltedex.smartdialer.appkit.CrashReportManager;
import com.daltedex.smartdialer.appkit.LogManager;
import com.daltedex.dialer.base.attached.SkinManager;
import com.daltedex.smartdialer.bibiproxy.NotifyHandler;
import com.daltedex.smartdialer.bibiproxy.SystemDelegate;
import com.daltedex.smartdialer.bibiproxy.interfaces.BiBiCallLogClickListener;
import com.daltedex.smartdialer.bibiproxy.interfaces.BiBiContactEmptyClickListener;
import com.daltedex.smartdialer.bibiproxy.interfaces.BiBiPersonProfileClickListener;
import com.daltedex.smartdialer.commercial.AdsConstant;
import com.daltedex.smartdialer.commercial.CommercialWrapper;
import com.daltedex.module_idiomhero.utils.ManifestMetaInfoUtil;
import com.daltedex.smartdialer.commercial.ads.AdDelegate;
import com.daltedex.smartdialer.commercial.back.BackActivity;
import com.daltedex.smartdialer.commercial.ots.EventHandler;
import com.daltedex.smartdialer.commercial.ots.PopupActivity;
import com.daltedex.smartdialer.commercial.ots.SplashActivity;
import com.daltedex.smartdialer.commercial.web.BrowserActivity;
import com.daltedex.smartdialer.devconsole.utils.CpuUtil;
import com.daltedex.smartdialer.feeds.lockscreen.LockScreenActivity;
import com.daltedex.smartdialer.feeds.lockscreen.LockScreenUtil;
import com.daltedex.smartdialer.feedsNew.FeedsDetailActivity;
import com.daltedex.smartdialer.feedsNew.FeedsHomeCallbackActivity;
import com.daltedex.smartdialer.feedsNew.NewsUtil;
import com.daltedex.smartdialer.feedsNew.floatots.FeedsFloatService;
import com.daltedex.smartdialer.guide.guideDialog.ForeGround;
import com.daltedex.smartdialer.listener.AccountListener;
import com.daltedex.smartdialer.model.ModelManager;
import com.daltedex.smartdialer.model.PhoneNumber;
import com.daltedex.smartdialer.multiprocess.ProcessManager;
import com.daltedex.smartdialer.performance.MemoryMonitor;
import com.daltedex.smartdialer.performance.PerformanceMonitor;
import com.daltedex.smartdialer.permission.PermissionWrapper;
import com.daltedex.smartdialer.share.IShareCallback;
import com.daltedex.smartdialer.share.ShareUtil;
import com.daltedex.smartdialer.telephony.TPTelephonyManager;
import com.daltedex.smartdialer.touchlife.net.WebViewProxy;
import com.daltedex.smartdialer.usage.UsageAssist;
import com.daltedex.smartdialer.utils.AdGateUtil;
import com.daltedex.smartdialer.utils.AdLimitUtil;
import com.daltedex.smartdialer.utils.ChannelCodeUtils;
import com.daltedex.smartdialer.utils.CustomLogUtil;
import com.daltedex.smartdialer.utils.DialogActivity;
import com.daltedex.smartdialer.utils.ExternalStorage;
import com.daltedex.smartdialer.utils.NetworkUtil;
import com.daltedex.smartdialer.utils.PackageUtil;
import com.daltedex.smartdialer.utils.PluginUtil;
import com.daltedex.smartdialer.utils.ProcessUtil;
import com.daltedex.smartdialer.utils.TransferPerfEssentialData;
import com.daltedex.smartdialer.utils.debug.MonitorHandler;
import com.daltedex.smartdialer.utils.debug.TAsyncTask;
import com.daltedex.smartdialer.v6.TPDStartupActivity;
import com.daltedex.smartdialer.commercial.foreground.ForegroundAdActivity;
import com.daltedex.smartdialer.v6.TPDTabActivity;
import com.daltedex.smartdialer.websearch.WebSearchLocalAssistant;
import com.daltedex.telecom.WalkieTalkie;
import com.elrobex.night.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.qq.e.ads.ADActivity;
import com.tencent.bugly.crashreport.a_2;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mabeijianxi.camera.h;

public class TPApplication extends Application
{
    /**
     * Used as the log tag here and in AppStateTracer, and also as the initial value of
     * BACKGROUND_TASK_SERIAL.
     */
    private static final String TAG = "TPApplication";

    /**
     * Holds the client built by initAndes until initTPSDKSecondary runs its second phase and
     * clears it. After that it stays null, so later calls to initTPSDKSecondary do nothing.
     */
    private static TPSDKClient sTPSDKClient;
    /**
     * Set as the first step of onCreate. logKeyPoint, getAppContext and the BaseUtil adapter read
     * it, and it is null before onCreate.
     */
    private static Context sAppCtx;
    /**
     * Written in attachBaseContext just before multidex is installed; 0 means it was never set,
     * which onCreate checks before recording it.
     */
    private static long sInstallDexTimestamp;
    /**
     * Serial key shared by the launch-time preference reset, the foreground/background state tasks
     * and the init check. The state checks read preference values that earlier tasks under this
     * key wrote, so they rely on tasks with the same serial running one after another.
     */
    private static String BACKGROUND_TASK_SERIAL = TAG;

    /**
     * Runs the SDK client's second initialization phase. Only processes where onCreate called
     * initAndes (main or ct remote) have a client; elsewhere this is a no-op. The reference is
     * dropped afterwards so the phase runs at most once.
     */
    public static void initTPSDKSecondary()
    {
        if (sTPSDKClient != null)
        {
            logKeyPoint("initTPSDKSecondary");
            sTPSDKClient.initializeSecondary();
            sTPSDKClient = null;
        }
    }

    public static void unInitializeSDKClient()
    {
    }

    /**
     * Fixed value; it matches the appVersion number logged at startup in onCreate.
     */
    public static int getCurVersionCode()
    {
        return 1000;
    }

    @Override
    public void onCreate()
    {
        // Must come first, because logKeyPoint and the BaseUtil adapter read sAppCtx, and
        // everything below may call them.
        sAppCtx = this;

        // ProcessManager has to be initialized before any isMainProcess or isCtRemoteProcess query
        // below or in AppStateTracer.
        ProcessManager.initialize(this);
        boolean mainProcess = ProcessManager.getInst().isMainProcess();
        boolean ctRemoteProcess = ProcessManager.getInst().isCtRemoteProcess();
        if (mainProcess || ctRemoteProcess)
        {
            initBaseUtil();
            StatRecorder.initialize("usage_national_ringtone", new UsageAssist(), ChannelCodeUtils.isGoogleChannel());
            LogManager.init(this);
        }

        if (mainProcess)
        {
            // %4d pads the version to at least four digits, and the build fields are fixed
            // literals, so this line is the same on every run of this build.
            logKeyPoint(String.format("onCreate.  appVersion=[%4d] buildType=[%s] isDebug=[%b] buildTime=[%s]", 1000, "release",
                    false, "2019-10-23 16:51:23"));
            TLog.i("PerformanceMonitor", "TPApplication.onCreate.begin");
            TransferPerfEssentialData.checkTransferData();
            PackageUtil.prepareInstalledPackageSet();
        }
        else
        {
            logKeyPoint("onCreate");
        }
        // Called in every process; enableBugly decides whether crash reporting actually starts,
        // and the work itself runs on a background task.
        initBugly();

        if (mainProcess || ctRemoteProcess)
        {
            initAdPlatforms();
            MonitorHandler.getInst().initialize(this);
        }
        PerformanceMonitor.clearPageEnterTimestamp();
        // Only the main process records the multidex install time, and a value of 0
        // (attachBaseContext never set it) is not recorded.
        if (mainProcess && sInstallDexTimestamp > 0)
        {
            PerformanceMonitor.recordTimestamp("dexInstall", sInstallDexTimestamp);
        }
        PerformanceMonitor.recordTimestamp("tpApplication", System.currentTimeMillis());
        super.onCreate();
        if (mainProcess || ctRemoteProcess)
        {
            PermissionWrapper.getInst();
        }
        // setupExceptionHandler is called again at the end of the Bugly background task, so the
        // handler is re-applied after the asynchronous crash-report setup finishes.
        ModelManager.initialize(this);
        ModelManager.setupExceptionHandler();
        CrashReportManager.getInst().initialize(this);
        // The tracer is registered in every process, but initCheck is started only in the main
        // process further down.
        final AppStateTracer appStateTracer = new AppStateTracer();
        registerActivityLifecycleCallbacks(appStateTracer);
        ForeGround.init(this);
        if (mainProcess || ctRemoteProcess)
        {
            Activator.initialize();
            TAsyncTask.init();
            MonitorHandler.getInst().checkStart();
        }
        // Tests the FLAG_DEBUGGABLE bit of the installed application's flags, so WebView remote
        // debugging follows the manifest's debuggable setting rather than a build constant.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        if (mainProcess || ctRemoteProcess)
        {
            initAndes();
        }
        if (mainProcess)
        {
            // callershowInit also passes an anonymous AbsCommercialWrapper to
            // CommercialManager.load. The CommercialWrapper loaded a few lines below is the later
            // of the two loads.
            callershowInit();

            AccountUtil.registerListener(new AccountListener());
            // Schedules CheckAppInitStatusRunnable 1 s from now; the first onActivityResumed
            // cancels it, so it only acts when no activity has resumed in that second.
            appStateTracer.initCheck();
            //新闻列表初始化
            FeedsManager.getIns().init(new NewsUtil());
            //ad模块初始化
            CommercialManager.load(new CommercialWrapper());
            // Resets the persisted foreground bookkeeping to a launch baseline and stores the CPU
            // times and launch id. These keys outlive the process, so a stale "app_status" of true
            // would make the first resume skip onAppEnterForeground. Because this task runs under
            // BACKGROUND_TASK_SERIAL, it is queued ahead of the tracer's state tasks.
            BackgroundExecutor.execute(new Runnable()
            {
                @Override
                public void run()
                {
                    long cputime_main = CpuUtil.getProcCpuTime(android.os.Process.myPid());
                    // CPU time of the remote process, looked up through the pid that
                    // ProcessManager reports.
                    long cputime_remote = CpuUtil.getProcCpuTime(ProcessManager.getInst().getRemotePid());

                    TLog.i(TAG, "app.init  cputime_main=[%d] cputime_remote=[%d]", cputime_main, cputime_remote);

                    PrefEssentialUtil.setKey("app_enter_foreground_timestamp", 0L);
                    PrefEssentialUtil.setKey("app_status", false);
                    PrefEssentialUtil.setKey("app_status_changed_nanos", System.nanoTime());
                    PrefEssentialUtil.setKey("activity_status", false);
                    PrefEssentialUtil.setKey("app_enter_foreground_nanos", 0L);
                    PrefEssentialUtil.setKey("app_enter_background_nanos", 0L);
                    PrefEssentialUtil.setKey("app_last_cputime_main", cputime_main);
                    PrefEssentialUtil.setKey("app_last_cputime_remote", cputime_remote);
                    PrefEssentialUtil.setKey("app_launch_id", PerformanceMonitor.getLaunchId());
                    PrefEssentialUtil.setKey("app_status_change_index", 0);

                    if ("release".equals("debug") || "release".equals("daily"))
                    {
                        PrefEssentialUtil.setKey("internal_user", true);
                        TLog.i(TAG, "internal user!");
                    }
                }
            }, null, BACKGROUND_TASK_SERIAL, BackgroundExecutor.ThreadType.IO);
        }

        if (ctRemoteProcess)
        {
            // AndesWrapper is set up only in the ct remote process; the main process has its SDK
            // client from initAndes above.
            AndesWrapper.init(this);
        }

        if (mainProcess)
        {
            TLog.i("PerformanceMonitor", "TPApplication.onCreate.end");
            // The small-video setup itself runs on an IO background thread, so only queuing it
            // happens here.
            initSmallVideo(getAppContext());
            PluginUtil.prepare();
        }
        // Recorded before initImageLoader, so image loader setup is not part of the
        // "tpApplicationEnd" measurement.
        PerformanceMonitor.recordTimestamp("tpApplicationEnd", System.currentTimeMillis());
        if (mainProcess)
        {
            initImageLoader();
        }

        // Configures the permission-guide module in every process: app name, icon, accessibility
        // service label, the user-facing guide and dialog texts, and the six permissions it walks
        // the user through.
        ConfigHandler.getInstance()
                .setAppName(getString(R.string.app_name))
                .setIconResId(R.drawable.icon_dialer)
                .setServiceLabel(getString(R.string.accessibility_service_label))
                .setPermissionGuildHint("完成设置即可使用护目镜喔～")
                .setQuitDialogTitle("权限开启完成才能使用护目镜")
                .setQuitDialogContent("权限未全部开启，会影响蓝光护目镜完整的体验")
                .setPermissionSuccessHint("非常棒！权限设置完毕")
                .setHalfPermissionTitle("不要手动操作中断哦～")
                .setToastDisplayName("开启蓝光防护")
                .setLockDisplayName("锁屏显示")
                .setPermissionList(Permission.TOAST, Permission.AUTO_BOOT, Permission.BACKGROUND_SHOW, Permission.ALLOW_NOTI, Permission.BACKGROUND_PROTECT, Permission.LOCK_SCREEN_SHOW);

        if (mainProcess)
        {
            AdGateUtil.checkState();
            AdLimitUtil.fetchAdDuration();
        }
    }

    /**
     * Supplies the caller-show module with its host callbacks and then loads a commercial wrapper.
     * It is called from onCreate in the main process only.
     */
    public static void callershowInit() {
        CallerEntry.init(new CallerEntry.IAdapter() {

            @Override
            public String getLocationFromPhoneNumber(String phoneNumber)
            {
                // Gives the attribute string that PhoneNumber derives from the raw number; no
                // contact lookup is involved.
                PhoneNumber num= new PhoneNumber(phoneNumber);
                return num.getAttr();
            }

            @Override
            public String getContactNameByPhoneNumber(String phoneNumber)
            {
                // Contact name lookup is not provided; the caller-show module always gets null
                // here and from the photo lookup below.
                return null;
            }

            @Override
            public Bitmap getContactPhotoByPhoneNumber(String phoneNumber)
            {
                return null;
            }

            @Override
            public void shareWithUrl(Context context, String shareType, String coverUrl, String description, String title, String thumbnailUrl,
                                     String image, final CallerEntry.IShareCallback callback)
            {
                TLog.i(TAG, "url share entrance");
                // Builds the share with an empty last argument and passes the image separately to
                // doShare. Each result is forwarded to the module's callback only when that
                // callback is not null.
                ShareUtil shareUtil = new ShareUtil( context, shareType, coverUrl, description, title, thumbnailUrl, "");
                shareUtil.doShare(image, new IShareCallback() {
                    @Override
                    public void onShareSucceed(String shareType, String message) {
                        if (callback != null) {
                            callback.onShareSucceed(shareType, message);
                        }
                    }

                    @Override
                    public void onShareFail(String shareType, String message) {
                        if (callback != null) {
                            callback.onShareFail(shareType, message);
                        }
                    }

                    @Override
                    public void onShareCancel(String shareType, String message) {
                        if (callback != null) {
                            callback.onShareCancel(shareType, message);
                        }
                    }
                }, true);
            }

            @Override
            public int getCallerShowTTRewardTime()
            {
                TLog.i( "CallerShower", "interval : " + Controller.getCallerShowTTRewardTime());
                // Reads Controller's value a second time after logging it, so the logged and
                // returned values come from two separate calls.
                return Controller.getCallerShowTTRewardTime();
            }

            @Override
            public Drawable getDrawable(int resId) {
                return SkinManager.getInst().getDrawable(resId);
            }

            @Override
            public int getColor(int resId) {
                return SkinManager.getInst().getColor(resId);
            }

            @Override
            public void takeCodeExecute(String type)
            {
                if (TextUtils.equals(type, "Close_Exit_OTS"))
                {
                }
            }
        });


        // Gives the commercial module its application context, auth token, Controller results and
        // account info. onCreate loads a CommercialWrapper right after this call.
        CommercialManager.load(new AbsCommercialWrapper() {
                                   @Override
                                   public Context getApplication() {
                                       return TPApplication.getAppContext();
                                   }

                                   @Override
                                   public String getAuthToken() {
                                       return WebSearchLocalAssistant.getAuthToken();
                                   }

                                   @Override
                                   public String getControlResult(String methodName) {
                                       return Controller.getInst().getResult(methodName);
                                   }

                                   @Override
                                   public UserDataInfo getUserDataInfo() {
                                       // An empty stored id means no account is signed in, and
                                       // then null is returned instead of a UserDataInfo.
                                       String id = PrefEssentialUtil.getKeyString("account_user_id", "");
                                       if (!TextUtils.isEmpty(id)) {
                                           UserMetaInfo userMetaInfo = UserMetaInfoManager.getInst().getUserMetaInfoByUserId(id);
                                           return new UserDataInfo().setUserImg(userMetaInfo.userAvatarPath).setNickName(userMetaInfo.userNickname);
                                       }
                                       return null;
                                   }

                                   @Override
                                   public List<Integer> getVIPTuList() {
                                       // Fixed list of three ids and a fixed app name, independent
                                       // of account or configuration.
                                       return Arrays.asList(813, 814, 816);
                                   }

                                   @Override
                                   public String getVIPAppName() {
                                       return "dialer";
                                   }

                               }
        );
    }


    private void initAndes()
    {
        // Builds the SDK client for this package's process with the call-log, notification,
        // empty-contact and profile listeners. It is then initialized, given its ad and system
        // delegates, and kept for initTPSDKSecondary's later second phase.
        TPSDKClient sdkClient = new TPSDKClientCreator(this)
                .setApplication(this)
                .setCallLogClickListener(new BiBiCallLogClickListener())
                .setProcessName(getPackageName())
                .setNotificationListener(new NotifyHandler())
                .setContactEmptyClickListener(new BiBiContactEmptyClickListener())
                .setPersonProfileClickListener(new BiBiPersonProfileClickListener())
                .create();
        sdkClient.initialize(this);
        sdkClient.setAdDelegate(new AdDelegate());
        sdkClient.setSystemDelegate(new SystemDelegate());
        sTPSDKClient = sdkClient;
    }

    /**
     * Derives app-level foreground state from activity callbacks. Resume marks an activity
     * foreground and, if the app was background, runs onAppEnterForeground. Pause marks it not
     * foreground and schedules CheckAppBackgroundRunnable 1 s later, which a following resume
     * cancels. Switching activities therefore never counts as leaving the app: A pauses at t=0, B
     * resumes at t=0.3 s, the check is cancelled and "app_status" stays true.
     */
    static class AppStateTracer implements ActivityLifecycleCallbacks
    {
        /**
         * Set on resume and cleared on pause; the background task in onActivityResumed reads it
         * later and may find null.
         */
        private Activity mCurrentActivity;
        private String mCurrentActivityName;
        /**
         * True when an activity other than the startup one was created since the last resume; each
         * resume clears it. A resume with no create before it means the user returned to an
         * existing activity, and only that case checks for the switch ad.
         */
        private boolean mIsOnCreate;
        /**
         * True while a permission-guide activity exists, set on its create and cleared on its
         * destroy; while true, startQuickExitAd never shows its ad.
         */
        private boolean mNoQuickExit;

        /**
         * Grace window used for the background check after a pause, the init check and the delayed
         * quick-exit check.
         */
        private final long MAX_TRANSITION_TIME = 1000; // Page transition time: 1.0s
        private final String CHECK_APP_INIT_STATUS_TASK_ID = "check_app_init_status";
        private final String CHECK_APP_STATUS_TASK_ID = "check_app_status";
        /**
         * Delay before a background entry that happened during unfinished startup is recorded;
         * returning to the foreground in that time cancels it.
         */
        private final long ENTER_BG_TIME_DELAY_CHECK_MILLS = 5000L;
        private final String ENTER_BG_TIME_TASK_ID = "enter_bg_time";
        private final String ENTER_BG_TIME_SERIAL_ID = "enter_bg_time";
        /**
         * Wall-clock time of the last background entry before startup finished, recorded later by
         * StartupEnterBackgroundRunnable.
         */
        private long mEnterBackgroudTime;

        private Runnable mCheckAppBackgroundRunnable = new CheckAppBackgroundRunnable();
        private Runnable mStartupEnterBackgroundRunnable = new StartupEnterBackgroundRunnable();
        private boolean mShouldCheckInitTask;

        /**
         * Sets the flag that lets the first resume cancel this check, then queues the init check
         * with a 1 s delay.
         */
        void initCheck()
        {
            mShouldCheckInitTask = true;
            BackgroundExecutor.execute(new CheckAppInitStatusRunnable(), CHECK_APP_INIT_STATUS_TASK_ID, MAX_TRANSITION_TIME, BACKGROUND_TASK_SERIAL,
                    BackgroundExecutor.ThreadType.IO);
        }

        /**
         * Activities whose resume does not clear "is_passive_active". Matching uses the exact
         * runtime class, so subclasses are not included.
         */
        private static final HashSet<Class> PASSIVE_ACTIVITY_SET = new HashSet<Class>()
        {
            {
                add(LockScreenActivity.class);
                add(PopupActivity.class);
                add(FeedsHomeCallbackActivity.class);
            }
        };

        private static final HashSet<String> PASSIVE_HOME_OTS_SET = new HashSet<String>()
        {
            {
                add(TPDTabActivity.class.getName());
                add(FeedsDetailActivity.class.getName());
            }
        };

        /**
         * Quick-exit handler built with the same type and 7000 value that startQuickExitAd also
         * passes to PluginUtil.doCall.
         */
        private static final EventHandler handlerNewUser = new EventHandler(AdsConstant.TYPE_OTS_NEW_USER_EXIT_TU, 7000);

        /**
         * Feeds MemoryMonitor, updates the lock-screen ad flag and the create and permission
         * flags, and lets ad SDK windows show over the keyguard. Class checks here compare simple
         * names, so any class with the same simple name matches.
         */
        @Override
        public void onActivityCreated(final Activity activity, Bundle savedInstanceState)
        {
            logKeyPoint(String.format("onActivityCreated  className=[%s]", activity.getClass().getName()));
            MemoryMonitor.getInst().onActivityCreated(activity);
            // In lock-screen feed mode, a newly created ad activity clears IS_SHOWIN_AD_ACTIVITY;
            // onActivityResumed sets it back to true 1 s after that activity resumes.
            if(LockScreenActivity.IS_IN_LOCK_SCREEN_FEEDS) {
                if (activity instanceof ADActivity) {
                    LockScreenActivity.IS_SHOWIN_AD_ACTIVITY = false;
                }
            }
            if (!TextUtils.equals(activity.getClass().getSimpleName(), TPDStartupActivity.class.getSimpleName()))
            {
                mIsOnCreate = true;
            }

            if (TextUtils.equals(activity.getClass().getSimpleName(), AccessibilityPermissionProcessHaiLaiDianActivity.class.getSimpleName())
                    || TextUtils.equals(activity.getClass().getSimpleName(), PermissionFakeActivity.class.getSimpleName()))
            {
                mNoQuickExit = true;
            }

            if(activity instanceof ADActivity || activity instanceof AppActivity) {
                Window window = activity.getWindow();
                // Lets the ad SDK activities appear over the lock screen and dismiss a non-secure
                // keyguard.
                window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            }
        }

        @Override
        public void onActivityStarted(Activity activity)
        {
        }

        /**
         * Records the current activity, cancels any pending background check and, on the serial
         * queue, marks the app foreground. It also checks for the switch ad and deletes
         * "last_back_time".
         */
        @Override
        public void onActivityResumed(final Activity activity)
        {
            logKeyPoint(String.format("onActivityResumed  className=[%s]", activity.getClass().getName()));

            if(LockScreenActivity.IS_IN_LOCK_SCREEN_FEEDS) {
                if (activity instanceof ADActivity) {
                    // Runs on the UI thread after 1000 ms, so the flag turns true only after the
                    // ad activity has been resumed for a second.
                    UiThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            LockScreenActivity.IS_SHOWIN_AD_ACTIVITY = true;
                        }
                    }, 1000);
                }
            }

            mCurrentActivity = activity;
            mCurrentActivityName = (activity.getClass().getName());
            FeedsFloatService.executeHidePopup();

            // Only the first resume after initCheck cancels the init check; the flag then stays
            // false.
            if (mShouldCheckInitTask)
            {
                BackgroundExecutor.cancelAll(CHECK_APP_INIT_STATUS_TASK_ID, false);
                mShouldCheckInitTask = false;
            }
            MonitorHandler.getInst().checkStart();

            // Runs later on an IO thread, so the activity may already have paused; a null
            // mCurrentActivity skips the update.
            BackgroundExecutor.execute(new Runnable()
            {
                @Override
                public void run()
                {
                    Activity current = mCurrentActivity;
                    if (current == null)
                    {
                        return;
                    }
                    if (!PASSIVE_ACTIVITY_SET.contains(current.getClass()))
                    {
                        PrefEssentialUtil.setKey("is_passive_active", false);
                    }
                }
            }, BackgroundExecutor.ThreadType.IO);


            // This cancel is what makes the 1 s grace window work: a background check scheduled by
            // the previous activity's pause is dropped if this resume comes within that time.
            BackgroundExecutor.cancelAll(CHECK_APP_STATUS_TASK_ID, false); // Cancel mCheckAppBackgroundRunnable scheduled.
            // The activity flag is always written first, so a pending background check that still
            // runs sees an activity in the foreground. onAppEnterForeground only runs when
            // "app_status" was false.
            BackgroundExecutor.execute(new Runnable()
            {
                @Override
                public void run()
                {
                    setActivityForeground(true);
                    if (isAppForeground())
                    {
                        return;
                    }
                    onAppEnterForeground();
                }
            }, null, BACKGROUND_TASK_SERIAL, BackgroundExecutor.ThreadType.IO);

            TLog.e("chao", "is app oncreate : " + mIsOnCreate);

            // Only a resume without a create before it (returning to an existing activity) in the
            // main process checks for the switch ad.
            if (ProcessManager.getInst().isMainProcess() && !mIsOnCreate)
            {
                SplashActivity.checkToShowSwitchAd();
            }

            PrefUtil.deleteKey("last_back_time");
            mIsOnCreate = false;
        }

        /**
         * Clears the current activity and may push an ad activity's task back. It then marks the
         * activity not foreground and, if the app is still foreground, schedules the delayed
         * background check.
         */
        @Override
        public void onActivityPaused(Activity activity)
        {
            logKeyPoint(String.format("onActivityPaused  className=[%s]", activity.getClass().getName()));
            mCurrentActivity = null;
            try
            {
                boolean lockScreenActivityFlag = false;
                if(LockScreenActivity.IS_IN_LOCK_SCREEN_FEEDS) {
                    if (activity instanceof LockScreenActivity) {
                        lockScreenActivityFlag = true;
                    }
                }

                boolean isADActivity = LockScreenActivity.IS_SHOWIN_AD_ACTIVITY;
                // A paused ad activity is moved to the back when a PopupActivity is alive, an ad
                // detail was opened from the popup, or TPDTabActivity reports a back press; the
                // ad-detail flag is reset afterwards.
                if (activity != null &&
                        isInAdActivity(activity)) {
                    if (isPopUpActivityAlive() || PopupActivity.IS_OPEN_AD_DETAIL ||TPDTabActivity.PRESS_BACK) {
                        activity.moveTaskToBack(true);
                        PopupActivity.IS_OPEN_AD_DETAIL = false;
                    }
                }
            }catch (Exception e){}
            // If "app_status" is already false, nothing is scheduled. Otherwise
            // CheckAppBackgroundRunnable fires 1 s later unless a resume cancels it first.
            BackgroundExecutor.execute(new Runnable()
            {
                @Override
                public void run()
                {
                    setActivityForeground(false);
                    if (!isAppForeground())
                    {
                        return;
                    }
                    BackgroundExecutor.execute(mCheckAppBackgroundRunnable, CHECK_APP_STATUS_TASK_ID, MAX_TRANSITION_TIME, BACKGROUND_TASK_SERIAL,
                            BackgroundExecutor.ThreadType.IO);
                }
            }, null, BACKGROUND_TASK_SERIAL, BackgroundExecutor.ThreadType.IO);
        }

        /**
         * Finishes a stopped ad activity and, for ordinary activities, tries the quick-exit ad.
         */
        @Override
        public void onActivityStopped(Activity activity)
        {
            logKeyPoint(String.format("onActivityStopped  className=[%s]", activity.getClass().getName()));

            boolean lockScreenActivityFlag = false;

            if(LockScreenActivity.IS_IN_LOCK_SCREEN_FEEDS) {
                if (activity instanceof LockScreenActivity) {
                    lockScreenActivityFlag = true;
                }
            }
            if(LockScreenActivity.IS_IN_LOCK_SCREEN_FEEDS) {
                if (activity instanceof ADActivity) {
                    LockScreenActivity.IS_SHOWIN_AD_ACTIVITY = false;
                }
            }
            // Ad activities are finished as soon as they stop, so returning to the app does not
            // land on an old ad page.
            if (activity != null &&
                    isInAdActivity(activity) && !lockScreenActivityFlag) {
                TLog.i("TPApplicationjwf","onActivityStopped finish: [%s]",activity.getClass().getSimpleName());
                activity.finish();
            }
            // The quick-exit attempt is skipped for permission, dialog, browser, back, ad, popup,
            // lock-screen, landing-page and hang-up activities, and while TPDTabActivity reports a
            // back press. Popup matching is by a "Popup" substring of the simple name and
            // permission matching by the package prefix.
            if(!TextUtils.equals(activity.getClass().getSimpleName(), PermissionFakeActivity.class.getSimpleName()) && !TPDTabActivity.PRESS_BACK
                    && !TextUtils.equals(activity.getClass().getSimpleName(), DialogActivity.class.getSimpleName())
                    && !TextUtils.equals(activity.getClass().getSimpleName(), BrowserActivity.class.getSimpleName())
                    && !TextUtils.equals(activity.getClass().getSimpleName(), BackActivity.class.getSimpleName())
                    && !isInAdActivity(activity)
                    && !activity.getClass().getSimpleName().contains("Popup")
                    && !TextUtils.equals(activity.getClass().getSimpleName(), LockScreenActivity.class.getSimpleName())
                    && !activity.getClass().getName().startsWith("com.daltedex.permission.")
                    && !TextUtils.equals(activity.getClass().getSimpleName(), "LandingPageActivity")
                    && !TextUtils.equals(activity.getClass().getSimpleName(), "HangupActivity"))
            {
                startQuickExitAd();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState)
        {
        }

        /**
         * Removes the activity from MemoryMonitor's tracking and, for the two permission-guide
         * activities, lifts the quick-exit block.
         */
        @Override
        public void onActivityDestroyed(Activity activity)
        {
            logKeyPoint(String.format("onActivityDestroyed  className=[%s]", activity.getClass().getName()));
            MemoryMonitor.getInst().onActivityDestroyed(activity);

            if (TextUtils.equals(activity.getClass().getSimpleName(), AccessibilityPermissionProcessHaiLaiDianActivity.class.getSimpleName())
                    || TextUtils.equals(activity.getClass().getSimpleName(), PermissionFakeActivity.class.getSimpleName()))
            {
                mNoQuickExit = false;
            }
        }

        /**
         * Stored in preferences rather than a field, so the delayed background runnables read the
         * value written by the latest serial task.
         */
        private void setActivityForeground(boolean foreground)
        {
            PrefEssentialUtil.setKey("activity_status", foreground);
        }

        private boolean isActivityForeground()
        {
            return PrefEssentialUtil.getKeyBoolean("activity_status", false);
        }

        /**
         * Writes only on a real change, so "app_status_changed_nanos" always marks the last actual
         * transition; calling it with true twice updates the time once.
         */
        private void setAppForeground(boolean foreground)
        {
            boolean isForeground = isAppForeground();
            if (isForeground != foreground)
            {
                PrefEssentialUtil.setKey("app_status_changed_nanos", System.nanoTime());
                PrefEssentialUtil.setKey("app_status", foreground);
                TLog.i(TAG, "setAppForeground_" + foreground + " mCurrentActivityName : " + mCurrentActivityName);
            }
        }

        private boolean isAppForeground()
        {
            return PrefEssentialUtil.getKeyBoolean("app_status", false);
        }


        /**
         * Marks the app foreground, cancels a pending startup-background record, starts the
         * foreground-time clock and notifies WalkieTalkie, ProcessManager, PerformanceMonitor and
         * CrashReportManager. It runs on an IO background thread.
         */
        private void onAppEnterForeground()
        {
            logKeyPoint(" -------------- onAppEnterForeground");

            setAppForeground(true);
            // Returning before startup has finished cancels the pending "startupEnterBackground"
            // record scheduled by onAppEnterBackground.
            if (!ProcessManager.getInst().isForegroundStartupFinished())
            {
                BackgroundExecutor.cancelAll(ENTER_BG_TIME_TASK_ID, false);
            }

            // Only set when it is 0, so the earliest start of the current foreground session is
            // kept; onAppEnterBackground resets it to 0.
            long lastEnterFgTime = PrefEssentialUtil.getKeyLong("app_enter_foreground_timestamp", 0L);
            if (lastEnterFgTime <= 0)
            {
                PrefEssentialUtil.setKey("app_enter_foreground_timestamp", System.currentTimeMillis());
            }

            notifyAppStateForAndes(true);

            ProcessManager.getInst().onAppForeground();
            PerformanceMonitor.onAppForeground();
            CrashReportManager.getInst().onAppForeground();
            // The back-to-foreground ad, once the app was away longer than its gap (on the main thread).
            if (ProcessManager.getInst().isMainProcess())
            {
                new Handler(Looper.getMainLooper()).post(() -> ForegroundAdActivity.start(getAppContext()));
            }
        }

        /**
         * True when Controller allows "key_quick_exit_et". Otherwise it is true only while
         * "first_launch" is still true and fewer than 600000 ms (10 minutes) have passed since the
         * first startup time. For example, first startup at T and a check at T+5 min gives 300000
         * < 600000, so it is true. A missing startup time reads as 0, the elapsed time is then
         * huge, and the result is false.
         */
        private boolean checkQuickExitSetting()
        {
            boolean emergentTuOn = Controller.canShow("key_quick_exit_et");
            if (emergentTuOn)
            {
                return true;
            }

            boolean isFirstLaunch = PrefUtil.getKeyBoolean("first_launch", true);
            long firstLaunchTime = PrefUtil.getKeyLong("tp_app_first_startup_time", 0L);
            boolean launchTimeMatch = System.currentTimeMillis() - firstLaunchTime < 600000L;
            return isFirstLaunch && launchTimeMatch;
        }

        /**
         * Checks the setting now and again on an IO thread after 1 s. By then the pause's
         * background check may have marked the app background, which the inner condition requires.
         * After the ad is shown, "first_launch" is set to false, so the first-launch path can show
         * it only once.
         */
        private void startQuickExitAd()
        {
            if (!checkQuickExitSetting())
            {
                return;
            }

            BackgroundExecutor.execute(new Runnable()
            {
                @Override
                public void run()
                {

                    if (ProcessManager.getInst().isMainProcess() && !isAppForeground() && checkQuickExitSetting()
                            && !LockScreenUtil.isLockScreenActivityForeground(getAppContext()) && !mNoQuickExit)
                    {
                        // With a restricted keyguard, no ad is shown and "first_launch" stays
                        // true, so a later stop can still try.
                        if (ScreenStateUtil.isKeyguardRestricted())
                        {
                            return;
                        }
                        TLog.e("chao", "show ad");
                        handlerNewUser.onEvent(sAppCtx);
                        PluginUtil.doCall(AdsConstant.TYPE_OTS_NEW_USER_EXIT_TU, 7000);
                        PrefUtil.setKey("first_launch", false);
                    }
                }
            }, MAX_TRANSITION_TIME, BackgroundExecutor.ThreadType.IO);
        }

        /**
         * Marks the app background, schedules the startup-background record when startup is
         * unfinished, stores "last_back_time", records how long the app stayed foreground, sends
         * usage stats in real time and notifies the same collaborators as onAppEnterForeground.
         */
        private void onAppEnterBackground()
        {
            logKeyPoint(" ------ onAppEnterBackground");

            setAppForeground(false);
            if (!ProcessManager.getInst().isForegroundStartupFinished())
            {
                mEnterBackgroudTime = System.currentTimeMillis();
                // Recorded only if startup is still unfinished 5 s later; onAppEnterForeground
                // cancels this task if the user returns first.
                BackgroundExecutor.execute(mStartupEnterBackgroundRunnable, ENTER_BG_TIME_TASK_ID, ENTER_BG_TIME_DELAY_CHECK_MILLS, ENTER_BG_TIME_SERIAL_ID,
                        BackgroundExecutor.ThreadType.IO);
            }
            if (ProcessManager.getInst().isMainProcess() && !isAppForeground())
            {
                if (TPDTabActivity.ALIVE)
                {
                    PrefUtil.setKey("last_back_time", System.currentTimeMillis());
                }
            }
            long lastEnterFgTime = PrefEssentialUtil.getKeyLong("app_enter_foreground_timestamp", 0L);
            if (lastEnterFgTime > 0)
            {
                // Whole seconds by integer division; for example, 95500 ms in the foreground gives
                // 95.
                long foregroundTime = (System.currentTimeMillis() - lastEnterFgTime) / 1000;
                // Defaults to true when the key is missing. The key is set to false when a
                // non-passive activity resumes and deleted at the end of this method, so true
                // means only passive activities were resumed, or none wrote the key, in this
                // session.
                boolean isAppActivePassive = PrefEssentialUtil.getKeyBoolean("is_passive_active", true);
                PrefEssentialUtil.setKey("app_enter_foreground_timestamp", 0L);

                logKeyPoint(String.format("foregroundTime=[%d] passive=[%b]", foregroundTime, isAppActivePassive));

                Map<String, Object> map = new HashMap<String, Object>();
                map.put("second", foregroundTime);
                map.put("passive", isAppActivePassive);
                com.daltedex.smartdialer.usage.StatRecorder.record("app_keep_forground_active", map);
            }

            com.daltedex.smartdialer.usage.StatRecorder.record("path_usage_sequence", "usage_id", "099");
            com.daltedex.smartdialer.usage.StatRecorder.realTimeSend();

            notifyAppStateForAndes(false);

            ProcessManager.getInst().onAppBackground();
            PerformanceMonitor.onAppBackground();
            if (ProcessManager.getInst().isMainProcess())
            {
                // Posted to the main looper because this method runs on a background thread.
                new Handler(Looper.getMainLooper()).post(ForegroundAdActivity::onAppBackground);
            }
            // Deleting the key makes the next session start from the default of true.
            PrefEssentialUtil.deleteKey("is_passive_active");
            CrashReportManager.getInst().onAppBackground();
        }

        private void notifyAppStateForAndes(boolean isForeground)
        {
            // Passes 1 for foreground and 2 for background.
            WalkieTalkie.setAppStatus(getAppContext(), isForeground ? 1 : 2);
        }

        /**
         * Runs 1 s after initCheck unless the first resume cancelled it. With no activity in the
         * foreground, it tells ProcessManager and PerformanceMonitor the app is in the background,
         * without changing "app_status".
         */
        private class CheckAppInitStatusRunnable implements Runnable
        {
            @Override
            public void run()
            {
                if (!isActivityForeground())
                {
                    ProcessManager.getInst().onAppBackground();
                    PerformanceMonitor.onAppBackground();
                }
            }
        }

        /**
         * Scheduled 1 s after a pause; it runs onAppEnterBackground only if no activity has been
         * marked foreground since.
         */
        private class CheckAppBackgroundRunnable implements Runnable
        {

            @Override
            public void run()
            {
                if (!isActivityForeground())
                {
                    onAppEnterBackground();
                }
            }
        }

        /**
         * Scheduled 5 s after a background entry; it records mEnterBackgroudTime only if startup
         * still has not finished by then.
         */
        private class StartupEnterBackgroundRunnable implements Runnable
        {

            @Override
            public void run()
            {
                if (!ProcessManager.getInst().isForegroundStartupFinished())
                {
                    PerformanceMonitor.recordTimestamp("startupEnterBackground", mEnterBackgroudTime);
                }
            }
        }

        /**
         * Covers the landing-page and video landing-page activities of one ad SDK and the ad
         * activities of two others.
         */
        private boolean isInAdActivity(Activity activity)
        {
            return activity instanceof TTLandingPageActivity || activity instanceof ADActivity || activity instanceof AppActivity || activity instanceof TTVideoLandingPageActivity;
        }

    }

    /**
     * Gives the base utilities their host callbacks: proxy addresses, channel code, login SIM
     * number, optional proxy config, app context, login secret and request settings, with every
     * debug switch off. NetHandler is initialized only after this adapter is in place.
     */
    private void initBaseUtil()
    {
        BaseUtil.init(new BaseUtil.IAdapter() {
            @Override
            public ArrayList<String> getWS2ProxyAddress() {
                return NetworkUtil.getWS2ProxyAddress();
            }

            @Override
            public String getChannelCode() {
                return ChannelCodeUtils.getChannelCode(TPApplication.this);
            }

            @Override
            public boolean isDebugServer() {
                return false;
            }

            @Override
            public boolean isDebugMode() {
                return false;
            }

            @Override
            public boolean isStrictDebugMode() {
                return false;
            }

            @Override
            public String getSimPhoneNumber() {
                return TPTelephonyManager.getSimPhoneForLogin();
            }

            @Override
            public LooopRequestConfig getLooopConfig() {
              // A proxy config is returned only when the Looop switch is on and WalkieTalkie
              // reports a proxy; otherwise null.
              if (WebViewProxy.isEnableLooop())
              {
                  SockAddr httpProxy = WalkieTalkie.getHttpProxy();
                  if (httpProxy != null)
                  {
                      return new LooopRequestConfig(true, httpProxy.ip, httpProxy.port);
                  }
              }
              return null;
            }

            @Override
            public Context getAppContext()
            {
                return TPApplication.sAppCtx;
            }

            @Override
            public String getLoginSecret() {
                return PrefEssentialUtil.getKeyString("seattle_tp_secret", "");
            }

            @Override
            public RequestConfig.RequestConfigBuilder getRequestConfigBuilder()
            {
                // Debug server switches are false, so the debug host and port are configured but
                // not selected. The WebView user agent comes from preferences and defaults to
                // empty.
                RequestConfig.RequestConfigBuilder builder = new RequestConfig.RequestConfigBuilder()
                        .isDebugServer(false)
                        .isAdDebugServer(false)
                        .debugServer("203.0.113.10")
                        .debugPort(40005)
                        .supportGzip(true)
                        .webviewUserAgent(PrefUtil.getKeyString("webview_user_agent", ""));
                return builder;
            }

        });
        NetHandler.init();
    }

    public static Context getAppContext()
    {
        return sAppCtx;
    }

    /**
     * Passes the Controller value "change_baidu_sid" to Platforms with a "100: " prefix, for
     * example "abc" becomes "100: abc"; an empty or missing value passes null.
     */
    private void initAdPlatforms()
    {
        String str = Controller.getInst().getResult("change_baidu_sid");
        if(!TextUtils.isEmpty(str)) {
            str = "100: " + str;
        }else {
            str = null;
        }
        Platforms.install(this, str);
    }

    /**
     * On API 21 and 22 only the main and ct remote processes enable crash reporting; on any other
     * API level every process does. For example, API 22 in a third process gives false.
     */
    private boolean enableBugly()
    {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                || ProcessManager.getInst().isMainProcess()
                || ProcessManager.getInst().isCtRemoteProcess();
    }

    private void initBugly()
    {
        if (!enableBugly())
        {
            return;
        }

        // Runs the crash-report setup on a TAsyncTask. It then re-checks the monitor start and
        // re-applies ModelManager's exception handler once that setup is done.
        class _1BuglyInitAsyncTask extends TAsyncTask
        {

            @Override
            protected Object doInBackground(Object... params)
            {
                doInitBugly(sAppCtx);
                MonitorHandler.getInst().checkStart();
                ModelManager.setupExceptionHandler();
                return null;
            }
        }
        new _1BuglyInitAsyncTask().execute();
    }

    private void doInitBugly(Context context)
    {
        a_2.b buglyConfig = new a_2.b(context);
        boolean isMainProcess = ProcessManager.getInst().isMainProcess();
        if (isMainProcess)
        {
            buglyConfig.a(true);
            buglyConfig.a(new a_2.a()
            {
                @Override
                public Map onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack)
                {
                    // A LinkedHashMap keeps entry order, and the only entry is the X5 WebView
                    // crash message under "x5crashInfo".
                    Map<String, String> map = new LinkedHashMap<String, String>();
                    String crashExtraMessage = WebView.getCrashExtraMessage(context);
                    map.put("x5crashInfo", crashExtraMessage);
                    return map;
                }

                @Override
                public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage,
                                                               String errorStack)
                {
                    try
                    {
                        // UTF-8 is always available, so the catch branch returns null only in an
                        // unexpected case.
                        return "Extra data.".getBytes("UTF-8");
                    }
                    catch (Exception e)
                    {
                        return null;
                    }
                }
            });
        }
        buglyConfig.a(isMainProcess);
        a_2.a(context, "BUGLY_APP_ID_PLACEHOLDER", false);

        String channelCode = ChannelCodeUtils.getChannelCode(context);
        a_2.c(context, channelCode);
        a_2.b(context, "1.0.0.0_" + ManifestMetaInfoUtil.getBuglyVersion(context));

        boolean isCtRemoteProcess = ProcessManager.getInst().isCtRemoteProcess();
        if (isMainProcess || isCtRemoteProcess)
        {
            String userId = PrefEssentialUtil.getKeyString("account_user_id", "");
            // Passed on only when an account id is stored; the empty default skips it.
            if (!TextUtils.isEmpty(userId))
            {
                a_2.a(userId);
            }
        }
    }

    public void initImageLoader()
    {
        // 30 download threads at priority 3 (NORM_PRIORITY minus 2), a 2 MB frequency-limited
        // memory cache plus a 20 MB size setting, and one cached size per image. The disk cache
        // holds 50 MB or 10000 files with MD5 names. LIFO order serves the newest requests first,
        // with 30 s connect and read timeouts.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).memoryCacheExtraOptions(2048, 2048)
                .threadPoolSize(30)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory().memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(20 * 1024 * 1024).discCacheSize(50 * 1024 * 1024).discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCacheFileCount(10000)
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(new BaseImageDownloader(this, 30 * 1000, 30 * 1000)) // connectTimeout, readTimeout
                .writeDebugLogs().build();

        ImageLoader.getInstance().init(config);
    }


    /**
     * Right-aligns the bracketed short process name in 15 characters before the message. For
     * example, a 5-character "[abc]" gets 10 leading spaces, giving "          [abc] ###
     * onCreate".
     */
    private static void logKeyPoint(String tag)
    {
        String processName = ProcessUtil.getCurrentProcessShortName(sAppCtx);
        CustomLogUtil.keyLog(TAG, String.format("%15s ### %s", String.format("[%s]", processName), tag));
    }

    /**
     * Works out the "hometown_video" folder under the contact storage directory and hands it, a
     * false flag and the context to the video library. It returns early when the storage directory
     * is null.
     */
    private void doInitSmallVideo(Context context)
    {
        File dir = ExternalStorage.getTouchPalContactDir();
        if (dir == null) {
            return;
        }
        if (mabeijianxi.camera.a.a.d()) {
            if (dir.exists()) {
                h.a(dir + "/hometown_video/");
            } else {
                // When the directory is missing, "/sdcard/" in its path is swapped for
                // "/sdcard-ext/", so "/sdcard/X" becomes "/sdcard-ext/X/hometown_video/".
                h.a(dir.getPath().replace("/sdcard/", "/sdcard-ext/") + "/hometown_video/");
            }
        } else {
            h.a(dir + "/hometown_video/");
        }
        h.a(false);
        h.a(context);
    }

    private void initSmallVideo(final Context context)
    {
        // Runs on an IO background thread so onCreate does not wait on storage access.
        BackgroundExecutor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                doInitSmallVideo(context);
            }
        }, BackgroundExecutor.ThreadType.IO);
    }

    @Override
    protected void attachBaseContext(Context base)
    {
        try
        {
            super.attachBaseContext(base);
        }
        catch (IllegalStateException ex)
        {
        }

        sInstallDexTimestamp = System.currentTimeMillis();

        // Installs secondary dex files through the multidex support class; it
        // must run here, before onCreate, or classes outside the primary dex cannot be loaded. The
        // timestamp just above is taken first so the main process can later record it as
        // "dexInstall".
        MultiDex.install(this);
    }


    /**
     * MemoryMonitor is fed by the tracer's onActivityCreated and onActivityDestroyed, so this is
     * true while a PopupActivity exists; onActivityPaused uses it to decide whether to push an ad
     * activity back.
     */
    protected static boolean isPopUpActivityAlive()
    {
        return MemoryMonitor.getInst().getAliveActivityByClass(PopupActivity.class) != null;
    }
}

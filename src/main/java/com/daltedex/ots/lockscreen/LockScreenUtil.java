package com.daltedex.ots.lockscreen;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.BatteryManager;
import android.os.PowerManager;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.advertisement.util.NetworkUtil;
import com.daltedex.dialer.base.pref.PrefEssentialUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.feedsnews.model.api.FeedsServiceGenerator;
import com.daltedex.module_ots.R;
import com.daltedex.ots.OtsEntry;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.elrobex.night.b;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class LockScreenUtil {

  public static int SCREEN_LOCK_STATUS_CLOSE = 0;
  public static int SCREEN_LOCK_STATUS_OPEN_IN_CHARGE = 1;
  public static int SCREEN_LOCK_STATUS_OPEN_FOR_ALAWY = 2;

  private static final long INTERVAL = 6 * 60 * 60 * 1000;
  private static final int MAX_RETRY_TIME = 3;

  public static final String IS_USE_NET_LOCK_SCREEN_SWITCH_KEY = b.a("");

  private static final String LAST_QUERY_TIME = b.a("");
  private static final String LOCK_SCREEN_PARAM_ERROR = b.a("");

  private int mRetryTimes;

  public static LockScreenUtil getIns() {
    return LockScreenUtil.SingletonHolder.INSTANCE;
  }

  private static class SingletonHolder {
    private static final LockScreenUtil INSTANCE = new LockScreenUtil();
  }

  public void resetSyncRetryTime() {
    mRetryTimes = 0;
  }

  public void loopQueryLockScreenConfig(final int versionCode, final String chanelCode) {
    if (System.currentTimeMillis() - PrefUtil.getKeyLong(LAST_QUERY_TIME, 0) < INTERVAL) {
      return;
    }
    if (!NetworkUtil.isNetworkAvailable()) {
      return;
    }
    resetSyncRetryTime();
    queryLockScreenInfo(versionCode, chanelCode);
  }

  public void queryLockScreenInfo(final int versionCode, final String chanelCode) {
    Observable<LockScreenUpdateResponse> observable = queryFeedsLockScreenUpdateService(versionCode, chanelCode);
    observable.subscribeOn(Schedulers.io()).subscribe(new Subscriber<LockScreenUpdateResponse>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        LockScreenEventCollector.customEvent(b.a(""));
        if (mRetryTimes < MAX_RETRY_TIME) {
          mRetryTimes ++;
          queryLockScreenInfo(versionCode, chanelCode);
        }
      }

      @Override
      public void onNext(LockScreenUpdateResponse response) {
        PrefUtil.setKey(LAST_QUERY_TIME, System.currentTimeMillis());

        if (response.getIs_update() == 1) {
          int update_status = response.getUpdate_status();
          if (update_status >= 0) {
            switch (update_status) {
              // 关闭锁屏
              case 0:
                LockScreenEventCollector.customEvent(b.a(""));
                closeLockScreen(b.a(""));
                break;
              // 开启锁屏（充电时）
              case 1:
                LockScreenEventCollector.customEvent(b.a(""));
                openLockScreen(b.a(""));
                PrefUtil.setKey(b.a(""), 1);
                break;
              // 开启锁屏（常驻）
              case 2:
                LockScreenEventCollector.customEvent(b.a(""));
                openLockScreen(b.a(""));
                PrefUtil.setKey(b.a(""), 2);
                break;
              default:
                LockScreenEventCollector.customEvent(LOCK_SCREEN_PARAM_ERROR);
                break;
            }
          }

          int charge_ball_status = response.getCharge_ball_status();
          if (charge_ball_status >= 0) {
            switch (charge_ball_status) {
              // 关闭充电球
              case 0:
                LockScreenEventCollector.customEvent(b.a(""));
                PrefUtil.setKey(b.a(""), false);
                break;
              // 开启充电球
              case 1:
                LockScreenEventCollector.customEvent(b.a(""));
                PrefUtil.setKey(b.a(""), true);
                break;
              default:
                LockScreenEventCollector.customEvent(LOCK_SCREEN_PARAM_ERROR);
                break;
            }
          }

          int guide_bar_status = response.getGuide_bar_status();
          if (guide_bar_status >= 0) {
            switch (guide_bar_status) {
              case 0:
                LockScreenEventCollector.customEvent(b.a(""));
                if (PrefUtil.getKeyBoolean(b.a(""), false)) {
                  LockScreenEventCollector.customEvent(b.a(""));
                }
                PrefUtil.setKey(b.a(""), false);
                break;
              case 1:
                LockScreenEventCollector.customEvent(b.a(""));
                if (!PrefUtil.getKeyBoolean(b.a(""), false)) {
                  LockScreenEventCollector.customEvent(b.a(""));
                }
                PrefUtil.setKey(b.a(""), true);
                break;
              default:
                LockScreenEventCollector.customEvent(LOCK_SCREEN_PARAM_ERROR);
                break;
            }
          }

          int notification_status = response.getNotification_status();
          if (notification_status >= 0) {
            switch (notification_status) {
              case 0:
                LockScreenEventCollector.customEvent(b.a(""));
                PrefUtil.setKey(b.a(""), false);
                break;
              case 1:
                LockScreenEventCollector.customEvent(b.a(""));
                PrefUtil.setKey(b.a(""), true);
                break;
              default:
                LockScreenEventCollector.customEvent(LOCK_SCREEN_PARAM_ERROR);
                break;
            }
          }

          String notification_title = response.getNotification_title();
          if (!"".equals(notification_title)) {
            PrefUtil.setKey(b.a(""), notification_title);
          }

          String notification_sub_title = response.getNotification_sub_title();
          if (!"".equals(notification_sub_title)) {
            PrefUtil.setKey(b.a(""), notification_sub_title);
          }

          int should_show_lockscreen_guide_redpacket = response.getShould_show_lockscreen_guide_redpacket();
          if (should_show_lockscreen_guide_redpacket >= 0) {
            switch (should_show_lockscreen_guide_redpacket) {
              case 0:
                LockScreenEventCollector.customEvent(b.a(""));
                if (PrefUtil.getKeyBoolean(b.a(""), false)) {
                  LockScreenEventCollector.customEvent(b.a(""));
                }
                PrefUtil.setKey(b.a(""), false);
                break;
              case 1:
                LockScreenEventCollector.customEvent(b.a(""));
                if (!PrefUtil.getKeyBoolean(b.a(""), false)) {
                  LockScreenEventCollector.customEvent(b.a(""));
                }
                PrefUtil.setKey(b.a(""), true);
                break;
              default:
                LockScreenEventCollector.customEvent(LOCK_SCREEN_PARAM_ERROR);
                break;
            }
          }

          int should_show_lockscreen_guide_panda_redpacket = response.getShould_show_lockscreen_guide_panda_redpacket();
          if (should_show_lockscreen_guide_panda_redpacket >= 0) {
            switch (should_show_lockscreen_guide_panda_redpacket) {
              case 0:
                LockScreenEventCollector.customEvent(b.a(""));
                if (PrefUtil.getKeyBoolean(b.a(""), false)) {
                  LockScreenEventCollector.customEvent(b.a(""));
                }
                PrefUtil.setKey(b.a(""), false);
                break;
              case 1:
                LockScreenEventCollector.customEvent(b.a(""));
                if (!PrefUtil.getKeyBoolean(b.a(""), false)) {
                  LockScreenEventCollector.customEvent(b.a(""));
                }
                PrefUtil.setKey(b.a(""), true);
                break;
              default:
                LockScreenEventCollector.customEvent(LOCK_SCREEN_PARAM_ERROR);
                break;
            }
          }

          int should_show_lockscreen_guide_guaji_redpacket = response.getShould_show_lockscreen_guide_guaji_redpacket();
          if (should_show_lockscreen_guide_guaji_redpacket >= 0) {
            switch (should_show_lockscreen_guide_guaji_redpacket) {
              case 0:
                LockScreenEventCollector.customEvent(b.a(""));
                if (PrefUtil.getKeyBoolean(b.a(""), false)) {
                  LockScreenEventCollector.customEvent(b.a(""));
                }
                PrefUtil.setKey(b.a(""), false);
                break;
              case 1:
                LockScreenEventCollector.customEvent(b.a(""));
                if (!PrefUtil.getKeyBoolean(b.a(""), false)) {
                  LockScreenEventCollector.customEvent(b.a(""));
                }
                PrefUtil.setKey(b.a(""), true);
                break;
              default:
                LockScreenEventCollector.customEvent(LOCK_SCREEN_PARAM_ERROR);
                break;
            }
          }

          int lockscreen_feeds_refresh_interval_ts = response.getLockscreen_feeds_refresh_interval_ts();
          TLog.i(LockScreenRenameActivity.TAG, b.a("") + lockscreen_feeds_refresh_interval_ts);
          if (lockscreen_feeds_refresh_interval_ts >= 0) {
            LockScreenEventCollector.customEvent(b.a(""));
            PrefUtil.setKey(b.a(""), lockscreen_feeds_refresh_interval_ts);
          }
        }
      }
    });
  }

  private Observable<LockScreenUpdateResponse> queryFeedsLockScreenUpdateService(int versionCode, String chanelCode) {
    LockScreenUpdateService lockScreenUpdateService = FeedsServiceGenerator.getInstance().createService(LockScreenUpdateService.class);
    int lockscreenStatus = LockScreenUtil.isOpen() ? PrefUtil.getKeyInt(b.a(""), 1) : 0;
    int chargeBallOpen = PrefUtil.getKeyBoolean(b.a(""), false) ? 1 : 0;
    return lockScreenUpdateService.queryLockScreenUpdataResponse(
            OtsEntry.getAuthToken()
            , String.valueOf(versionCode)
            , String.valueOf(chanelCode)
            , String.valueOf(lockscreenStatus)
            , String.valueOf(chargeBallOpen)
            , String.valueOf(PrefUtil.getKeyLong(b.a(""), 0))
            , String.valueOf(PrefUtil.getKeyLong(b.a(""), 0))
            , String.valueOf(new GregorianCalendar().getTimeInMillis() / 1000)
            , String.valueOf(PrefUtil.getKeyLong(b.a(""), 0))
            , String.valueOf(PrefUtil.getKeyLong(b.a(""), 0))
            , String.valueOf(PrefUtil.getKeyLong(b.a(""), 0))
            , String.valueOf(PrefUtil.getKeyLong(b.a(""), 0))
            , String.valueOf(PrefUtil.getKeyLong(b.a(""), 0))
            , String.valueOf(PrefUtil.getKeyLong(b.a(""), 0))
            , String.valueOf(PrefUtil.getKeyLong(b.a(""), 0))
            , String.valueOf(PrefUtil.getKeyLong(b.a(""), 0))
            , String.valueOf(PrefUtil.getKeyLong(b.a(""), 0))
            , String.valueOf(PrefUtil.getKeyLong(b.a(""), 0))
            , String.valueOf(PrefUtil.getKeyLong(b.a(""), 0))
    );
  }

  public static void showDeletePopuWindow(final LockScreenRenameActivity activity, View parent) {
    final LockScreenDeleteMenuPopup p = new LockScreenDeleteMenuPopup(activity);
    p.setOnOptionItemClickListener(new LockScreenDeleteMenuPopup.OnOptionItemClickListener() {
      @Override
      public void onRecordOptionItemClick(View v) {
        showCloseDialog(activity);
      }
    });
    p.showAsDropDown(parent, 0, -DimentionUtil.dp2px(5));
  }

  public static ActivityManager getActivityManager(Context context) {
    return (ActivityManager) context.getSystemService(b.a(""));
  }

  public static List<String> getLaunchers(Context context) {
    List<String> names = new ArrayList<String>();
    PackageManager packageManager = context.getPackageManager();
    Intent intent = new Intent(b.a(""));
    intent.addCategory(b.a(""));
    List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    for (ResolveInfo item : resolveInfo) {
      if (item.activityInfo != null) {
        names.add(item.activityInfo.processName);
        names.add(item.activityInfo.packageName);
      }
    }
    return names;
  }

  public static boolean isLauncherForeground(Context context) {
    ActivityManager activityManager = getActivityManager(context);
    List<String> launchers = getLaunchers(context);
    List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
    if (runningTaskInfo != null && runningTaskInfo.size() > 0) {
      ActivityManager.RunningTaskInfo task = runningTaskInfo.get(0);
      return launchers.contains(task.baseActivity.getPackageName());
    }
    return false;
  }

  public static boolean isLockScreenForeground(Context context) {
    KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(b.a(""));
    return mKeyguardManager.inKeyguardRestrictedInputMode();
  }

  public static boolean isScreenOn() {
    PowerManager powerManager = (PowerManager) OtsEntry.getAppContext().getSystemService(b.a(""));
    return powerManager != null && powerManager.isScreenOn();
  }

  public static boolean isLockScreenActivityForeground(Context context) {
    String sTopClassName = LockScreenRenameActivity.FULL_CLASS_NAME;
    if (context == null)
      return false;

    ActivityManager am = (ActivityManager) context
            .getSystemService(b.a(""));
    List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(1);
    if (taskInfoList != null && taskInfoList.size() > 0) {
      ComponentName cn = taskInfoList.get(0).topActivity;
      String className = cn.getClassName();
      if (sTopClassName.equals(className))
        return true;
    }
    return false;
  }

  public static boolean isLockScreenActivityAlive(Context context) {
    String sTopClassName = LockScreenRenameActivity.FULL_CLASS_NAME;
    if (context == null)
      return false;

    ActivityManager am = (ActivityManager) context
            .getSystemService(b.a(""));
    List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(3);
    if (taskInfoList != null) {
      for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
        ComponentName cn = taskInfo.topActivity;
        String className = cn.getClassName();
        if (sTopClassName.equals(className))
          return true;
      }
    }
    return false;
  }


  /**
   * 判断是否连接充电（USB 或交流电）
   */
  public static boolean isUSBConnected(Context context) {
    try {
      Intent batteryInfoIntent = context.getApplicationContext().registerReceiver(null
              , new IntentFilter(b.a("")));
      if (batteryInfoIntent == null) return false;

      int plugState = batteryInfoIntent.getIntExtra(b.a(""),-1);/*0 means unplugged; other constants are documented*/
      boolean usbCharge = plugState == BatteryManager.BATTERY_PLUGGED_USB;
      boolean acCharge = plugState == BatteryManager.BATTERY_PLUGGED_AC;
      return usbCharge || acCharge;
    } catch (RuntimeException e) {
      return false;
    }
  }

  public static void showCloseDialog(final LockScreenRenameActivity activity) {
    LockScreenEventCollector.customEvent(b.a(""));
    final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.NoBackGroundDialog);
    View inflate = LayoutInflater.from(activity).inflate(R.layout.dlg_lockscreen_close, null);
    builder.setView(inflate);
    builder.setCancelable(true);
    final AlertDialog dialog = builder.create();
    Window window = dialog.getWindow();
    if (window == null) {
      return;
    }
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    window.setGravity(Gravity.CENTER);
    window.setAttributes(layoutParams);

    inflate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    Button btnCancelClose = inflate.findViewById(R.id.btn_dlg_lockscreen_go_on);
    btnCancelClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialog.dismiss();
        LockScreenEventCollector.customEvent(b.a(""));
      }
    });

    TextView txtGoClose = inflate.findViewById(R.id.txt_dlg_lockscreen_close);
    txtGoClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialog.dismiss();
        closeLockScreen(b.a(""));
        activity.getActivitySwipeBackLayout().scrollToFinishActivity();
        PrefUtil.setKey(b.a(""), PrefUtil.getKeyLong(b.a(""), 0) + 1);
        PrefUtil.setKey(b.a(""), new GregorianCalendar().getTimeInMillis() / 1000);
        LockScreenEventCollector.customEvent(b.a(""));
      }
    });

    dialog.show();
  }

  public static void closeLockScreen(String options) {
    PrefUtil.setKey(b.a(""), false);
    PrefEssentialUtil.setKey(b.a(""), false);
    PrefUtil.setKey(b.a(""), -1);
  }

  public static void openLockScreen(String options) {
    PrefUtil.setKey(b.a(""), true);
    PrefEssentialUtil.setKey(b.a(""), true);
  }


  public static boolean isOpen() {
    boolean bl1 = PrefEssentialUtil.getKeyBoolean(b.a(""), false);
    int status = PrefUtil.getKeyInt(b.a(""), -1);
    if (bl1 || status > -1) {
      return true;
    } else {
      return false;
    }
  }

  public static void initNewLockScreenKey() {
    boolean hasInitNewKey = PrefEssentialUtil.containsKey(b.a(""));
    if (!hasInitNewKey) {
      //初始化值
      boolean isOpenLockScreenOld = PrefUtil.getKeyBoolean(b.a(""), false);
      TLog.i(b.a(""), b.a("") + isOpenLockScreenOld);
      PrefEssentialUtil.setKey(b.a(""), isOpenLockScreenOld);
    }
  }
}

/*
 * Static entry point of the caller-show module. init stores a host-supplied IAdapter in sInst and
 * then runs initialize, which sets up the database, the incoming-call listener, the player's
 * native libraries, default resources and a VIP event subscription. Most static accessors throw
 * IllegalStateException while sInst is null, so init must run first. getTTRewardAdTime instead
 * falls back to a fixed default. VIP events that arrive in the main process are written into the
 * module's content provider, and destroy unregisters the listener that initialize registered.
 */
package com.daltedex.module_callershow;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.baseutil.ProcessManager;
import com.daltedex.dialer.commercial.EventBus.EventCallBack;
import com.daltedex.dialer.commercial.EventBus.HandleBusUtil;
import com.daltedex.dialer.commercial.EventBus.events.EventVip;
import com.daltedex.module_callershow.incomingcall.IncomingCallManager;
import com.daltedex.module_callershow.incomingcall.floatwindow.CallerShowIncomingListener;
import com.daltedex.module_callershow.showdetail.DefaultCallerShowUtil;
import com.daltedex.module_callershow.showdetail.datasource.CallershowDataProvider;

import com.raizlabs.android.dbflow.config.FlowManager;

import rx.subscriptions.CompositeSubscription;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class CallerEntry {
    /**
     * Host-side services the module calls back into: sharing, code execution, phone-number
     * lookups, the reward time and resource access. The static wrappers below can use them only
     * after init has received an implementation.
     */
    public interface IAdapter {
        void shareWithUrl(Context context, String channel, String extra_tag, String title, String message, String bitmap, String landing_url, IShareCallback callback);

        void takeCodeExecute(String code);

        String getLocationFromPhoneNumber(String phone_number);

        Bitmap getContactPhotoByPhoneNumber(String phoneNumber);

        String getContactNameByPhoneNumber(String phoneNumber);

        int getCallerShowTTRewardTime();

        int getColor(int id);

        Drawable getDrawable(int id);
    }

    /**
     * Outcome callbacks for a share started through shareWithUrl; each one receives the channel
     * and extra tag of that share.
     */
    public interface IShareCallback {
        void onShareSucceed(String channel, String extra_tag);

        void onShareFail(String channel, String extra_tag);

        void onShareCancel(String channel, String extra_tag);
    }

    public static final String TIMELINE = "timeline";
    public static final String WECHAT = "wechat";

    /**
     * Host adapter set by init. It stays null until then, and the accessors below treat null as
     * "not initialized".
     */
    public static IAdapter sInst;

    /**
     * Created and registered by initialize. destroy and dismissCallerShowToast both dereference
     * it, so both need init to have run.
     */
    private static CallerShowIncomingListener mCallerShowIncomingListener;

    /**
     * The adapter is stored before initialize runs, so anything initialize triggers can already
     * see sInst. A second call registers another listener and overwrites the reference to the
     * first.
     */
    public static void init(IAdapter inst) {
        sInst = inst;
        initialize();
    }

    /**
     * Only checks that init was called; the context itself comes from BaseUtil, not from the
     * adapter.
     */
    public static Context getAppContext() {
        if (sInst == null) {
            throw new IllegalStateException("Callershow Module has not initialized");
        }
        return BaseUtil.getAppContext();
    }

    public static String getToken() {
        return AccountUtil.getAuthToken();
    }

    public static void destroy() {
        IncomingCallManager.getInst().unregisterIncomingListener(mCallerShowIncomingListener);
    }

    /**
     * Opens the module's database, registers the incoming-call listener, loads the player's native libraries, prepares default
     * resources and subscribes to VIP events, in that order.
     */
    private static void initialize() {
        // The database layer is initialized with the app context before any data-source query can
        // use it.
        FlowManager.init(BaseUtil.getAppContext());
        mCallerShowIncomingListener = new CallerShowIncomingListener();
        IncomingCallManager.getInst().registerIncomingListener(mCallerShowIncomingListener);

        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");

        DefaultCallerShowUtil.prepareResource();

        initVIPListener();
    }

    /**
     * Collects the event-bus subscription that initVIPListener creates.
     */
    private static CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * Subscribes to EventVip on the bus and hands each event to notifyToolsProcess.
     */
    private static void initVIPListener() {
        mCompositeSubscription.add(HandleBusUtil.toObervable(EventVip.class, new EventCallBack<EventVip>() {
            @Override
            public void onEventCallBack(EventVip eventVip) {
                notifyToolsProcess(eventVip);
            }
        }));
    }

    /**
     * Returns without doing anything outside the main process. Otherwise it writes is_vip and
     * expire_date through CallershowDataProvider, using "sync_vip_info" as the selection. Any
     * exception, including a null mVipInfo, is logged and swallowed.
     */
    private static void notifyToolsProcess(EventVip eventVip) {
        if (!ProcessManager.getInst().isMainProcess()){
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("is_vip", eventVip.mVipInfo.getIs_vip());
            values.put("expire_date", eventVip.mVipInfo.getExpire_date());
            BaseUtil.getAppContext().getContentResolver().update(CallershowDataProvider.getUri(),values,"sync_vip_info",null);
        }catch (Exception e){
            TLog.i("VIPLOG","crash !!!!!!!!!!! crash");
            e.printStackTrace();
        }

    }

    /**
     * Delegates to the adapter and throws IllegalStateException before init.
     */
    public static String getLocationFromPhoneNumber(String phone_number) {
        if (sInst == null) {
            throw new IllegalStateException("Callershow Module has not initialized");
        }
        return sInst.getLocationFromPhoneNumber(phone_number);
    }

    public static void shareWithUrl(Context context, String channel, String title, String message, String imagePath, String url, String extra_tag, IShareCallback callback) {
        if (sInst == null) {
            throw new IllegalStateException("Callershow Module has not initialized");
        }
        sInst.shareWithUrl(context, channel, title, message, imagePath, url, extra_tag, callback);
    }

    public static void dismissCallerShowToast() {
        mCallerShowIncomingListener.dismissCallerShowToast();
    }

    /**
     * Returns the adapter's reward time plus one, e.g. 5 when the adapter reports 4; without an
     * adapter the result is 3. The adapter is queried twice, once for the log and once for the
     * result.
     */
    public static int getTTRewardAdTime() {
        if (sInst != null) {
            Log.i("TTRewardActivityTAG", "getCallerShowTTRewardTime : " + sInst.getCallerShowTTRewardTime());
            return sInst.getCallerShowTTRewardTime() + 1;
        } else {
            return 3;
        }
    }

    /**
     * Uses the adapter's color lookup once init has set sInst.
     */
    public static int getColor(int colorId){
        if(sInst != null){
            return sInst.getColor(colorId);
        }else{
            return getAppContext().getResources().getColor(colorId);
        }
    }

    /**
     * Uses the adapter's drawable lookup once init has set sInst.
     */
    public static Drawable getDrawable(int id){
        if(sInst != null){
            return sInst.getDrawable(id);
        }else{
            return getAppContext().getResources().getDrawable(id);
        }
    }


}

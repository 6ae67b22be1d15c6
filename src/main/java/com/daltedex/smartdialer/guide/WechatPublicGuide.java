/*
 * Opens another app's launcher activity, copies the given text to the clipboard and shows a toast,
 * then puts a full-screen translucent guide overlay over that app. Launch, clipboard and toast run
 * on the UI thread after the caller's delay, and the overlay is added 800 ms later. If the app is
 * not installed, only a "no app" toast appears. The overlay closes on a touch, on a back key
 * press, or on an ACTION_CLOSE_SYSTEM_DIALOGS broadcast. Each close path removes the window,
 * unregisters the receiver and clears the shared static receiver field.
 */
package com.daltedex.smartdialer.guide;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.daltedex.dialer.base.baseutil.thread.UiThreadExecutor;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.dialer.base.attached.SkinManager;
import com.daltedex.smartdialer.listener.HomeButtonReceiver;
import com.daltedex.smartdialer.model.ModelManager;
import com.daltedex.smartdialer.widget.WindowManagerLayout;
import com.elrobex.night.R;

public class WechatPublicGuide {
    /**
     * Assigned just before the overlay's receiver is registered, and cleared when the overlay is
     * closed or fails to show. While it is non-null, showGuideView adds no second overlay.
     */
    private static HomeButtonReceiver sHomeButtonReceiver;

    /**
     * delay is the wait in milliseconds before the launch runs on the UI thread; clipBoardTxt is
     * copied only if the launch does not throw.
     */
    public static void launchWechatAndShowGuide(long delay, final String clipBoardTxt) {
        UiThreadExecutor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    Intent intent = new Intent();
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.setComponent(cmp);
                    // The launch throws ActivityNotFoundException when no activity matches the
                    // component. That skips the clipboard, the toast and the overlay, and goes
                    // straight to the "no app" toast.
                    ModelManager.getContext().startActivity(intent);
                    ClipboardManager clipboard = (ClipboardManager) ModelManager.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(clipBoardTxt);
                    ToastUtil.showMessage(ModelManager.getContext(), R.string.wechat_public_clip_toast_msg);
                    // The overlay is scheduled as a second UI-thread task 800 ms after the launch
                    // request, not added inline here.
                    UiThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            showGuideView();
                        }
                    }, 800);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.showMessage(ModelManager.getContext(), R.string.wechat_public_no_app_toast_msg);
                }
            }
        }, delay);
    }

    /**
     * Builds the overlay window and its three close paths, and adds it only when no receiver is
     * currently held. Every close path runs the same steps: remove the window, unregister the
     * receiver, set the field to null.
     */
    private static void showGuideView() {
        final WindowManager windowManager = (WindowManager) ModelManager.getContext().getSystemService(Context.WINDOW_SERVICE);
        final WindowManagerLayout guideLayout = new WindowManagerLayout(ModelManager.getContext());
        View view = SkinManager.getInst().inflate(ModelManager.getContext(), R.layout.scr_wechat_public_guide);
        TextView tv = (TextView) view.findViewById(R.id.hint);
        tv.setText(Html.fromHtml(ModelManager.getContext().getString(R.string.wechat_public_guide)));
        // Any touch on the guide closes it and is consumed. Exceptions are swallowed, such as
        // removeView on a view already removed or unregisterReceiver on one already unregistered.
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    windowManager.removeView(guideLayout);
                    ModelManager.getContext().unregisterReceiver(sHomeButtonReceiver);
                    sHomeButtonReceiver = null;
                } catch (Exception e) {
                    //ignore
                }
                return true;
            }
        });

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        // Window type by API level: below 19 it is TYPE_SYSTEM_ALERT, 19 through 24 it is
        // TYPE_TOAST, and above 24 it is TYPE_PHONE. For example, API 23 is not below 19 and not
        // above 24, so it gets TYPE_TOAST.
        layoutParams.type = Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ?
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT :
                Build.VERSION.SDK_INT > Build.VERSION_CODES.N ? WindowManager.LayoutParams.TYPE_PHONE
                        : WindowManager.LayoutParams.TYPE_TOAST;
        guideLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        guideLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the back key's ACTION_DOWN closes the overlay and is consumed. The back
                // release and all other keys return false and pass on.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    try {
                        windowManager.removeView(guideLayout);
                        ModelManager.getContext().unregisterReceiver(sHomeButtonReceiver);
                        sHomeButtonReceiver = null;
                    } catch (Exception e) {
                    }
                    return true;
                }
                return false;
            }
        });
        // removeViewImmediate detaches the window synchronously, unlike removeView in the other
        // two close paths.
        HomeButtonReceiver.HomeButtonCallback callback = new HomeButtonReceiver.HomeButtonCallback() {
            @Override
            public void onClick() {
                try {
                    windowManager.removeViewImmediate(guideLayout);
                    ModelManager.getContext().unregisterReceiver(sHomeButtonReceiver);
                    sHomeButtonReceiver = null;
                } catch (Exception e) {
                    // ignore
                }
            }
        };
        // When a receiver is already held, this call ends here and the newly built layout is never
        // shown.
        if (sHomeButtonReceiver == null) {
            sHomeButtonReceiver = new HomeButtonReceiver(callback);
            try {
                ModelManager.getContext().registerReceiver(sHomeButtonReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
                // On a failure here the receiver is unregistered and sHomeButtonReceiver cleared,
                // so a later call can show the overlay again.
                windowManager.addView(guideLayout, layoutParams);
            } catch (Throwable e) {
                // The catch covers failures in registering and in addView. The inner try handles
                // the case where registration itself failed, so there is nothing to unregister.
                try {
                    ModelManager.getContext().unregisterReceiver(sHomeButtonReceiver);
                } catch (Exception ignored) {
                }
                sHomeButtonReceiver = null;
            }
        }
    }
}

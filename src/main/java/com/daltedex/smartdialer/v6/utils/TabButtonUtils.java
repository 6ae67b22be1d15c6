/*
 * Decides which badge a tab-bar button's redDot text view shows: a fixed text label, an
 * unread-message count, a new-post hint, or nothing. onMessageNotifyRetrieved reads the
 * login-dependent unread count and the notify bean on an IO thread. It then hands a DataWrapper to
 * bindTPDTabButton on the main thread, which picks one case in priority order.
 * onUnReadMessageCountChange updates only the count badge, synchronously, and
 * hideTPDTabButtonRedDot clears the badge. The methods share one rule: when the slide is not
 * FRAGMENT_LIVE and the stored per-day guide date differs from today's formatted date, the label
 * case wins and count updates are dropped.
 */
package com.daltedex.smartdialer.v6.utils;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.daltedex.andes.sdk.TPSDKClientImpl;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.smartdialer.TPApplication;
import com.daltedex.dialer.base.attached.SkinManager;
import com.daltedex.smartdialer.hometown.handler.TweetManager;
import com.daltedex.smartdialer.retrofit.model.hometown.resultbean.HometownMessageNotifyBean;
import com.daltedex.smartdialer.utils.LoginUtil;
import com.daltedex.smartdialer.v6.TPDTabActivity;
import com.daltedex.smartdialer.v6.TPDTabButton;
import com.elrobex.night.R;

import java.text.DateFormat;
import java.util.Date;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class TabButtonUtils {
    public static final String TAG = "TabButtonUtils";

    /**
     * A snapshot of the inputs gathered on the IO thread; its toString feeds the log lines in both
     * stages.
     */
    private static class DataWrapper {
        /**
         * 未读消息数量
         */
        int unreadCount;
        /**
         * The slide passed to onMessageNotifyRetrieved, which is compared against FRAGMENT_LIVE
         * when binding.
         */
        int currentSlide;
        /**
         * 有新的 tweet
         */
        int haveNewTweet;
        /**
         * 当前日期
         */
        String today;

        @Override
        public String toString() {
            return "DataWrapper{" +
                    "unreadCount=" + unreadCount +
                    ", currentSlide=" + currentSlide +
                    ", haveNewTweet=" + haveNewTweet +
                    ", today='" + today + '\'' +
                    ", mark='" + mark + '\'' +
                    '}';
        }

        /**
         * 存在SharedPreferences中的标记
         */
        String mark;
    }

    /**
     * A call with a null button does nothing: the filter drops the only item, so map and onNext
     * never run. A null bean counts as no new posts.
     */
    public static void onMessageNotifyRetrieved(final int currentSlide, final HometownMessageNotifyBean bean, final TPDTabButton tabBarButton) {
        TLog.i(TAG, "onMessageNotifyRetrieved : currentSlide=[%d], bean=[%s]",currentSlide, bean);
        Observable.just(currentSlide)
                .subscribeOn(BackgroundExecutor.io())
                .filter((Func1<Integer, Boolean>) integer -> tabBarButton != null)
                .map((Func1<Integer, DataWrapper>) integer -> {
                    DataWrapper dataWrapper = new DataWrapper();
                    dataWrapper.haveNewTweet = (bean == null ? 0 : bean.mHaveNewTweet);
                    dataWrapper.currentSlide = integer;
                    // Logged-out users always get 0, so only the new-post hint or the label can
                    // appear for them.
                    dataWrapper.unreadCount = LoginUtil.isLogged() ? TPSDKClientImpl.getInstance().getUnReadMessageCount() : 0;
                    dataWrapper.today = DateFormat.getDateInstance().format(new Date());
                    dataWrapper.mark = PrefUtil.getKeyString("tabbar_red_per_day_guide_date", null);
                    TLog.i(TAG, "onMessageNotifyRetrieved : dataWrapper=[%s]", dataWrapper);
                    return dataWrapper;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DataWrapper>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Exceptions from the background map, such as an SDK failure, land here
                        // and are only logged, so the badge keeps its previous state.
                        TLog.printStackTrace(e);
                    }

                    @Override
                    public void onNext(DataWrapper dataWrapper) {
                        bindTPDTabButton(dataWrapper, tabBarButton);
                    }
                });
    }

    /**
     * Picks exactly one badge, in this order: label, unread count, new posts, hidden. Every
     * visible branch rewrites the height, width, padding, margin, font, colour and background,
     * because the same redDot is reused. Without that, values from a prior state would carry over,
     * such as a round badge's fixed width clipping a wider pill.
     */
    private static void bindTPDTabButton(DataWrapper dataWrapper, TPDTabButton tabBarButton) {
        TLog.i(TAG, "bindTPDTabButton : dataWrapper=[%s]", dataWrapper);
        // The label case applies when the slide is not FRAGMENT_LIVE and the stored guide date is
        // not today's formatted date. This includes the case where nothing is stored, because the
        // preference then returns null.
        if (!(dataWrapper.currentSlide == TPDTabActivity.FRAGMENT_LIVE || TextUtils.equals(DateFormat.getDateInstance().format(new Date()), PrefUtil.getKeyString("tabbar_red_per_day_guide_date", null)))) {
            TLog.i(TAG, "bindTPDTabButton : 1");
            // The cast assumes redDot sits in a RelativeLayout; any other parent would throw
            // ClassCastException.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabBarButton.redDot.getLayoutParams();
            layoutParams.height = TPApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.tabbar_redhot_count_height);
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            int padding = TPApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.tabbar_redhot_padding_left_right);
            tabBarButton.redDot.setPadding(padding, 0, padding, 0);
            layoutParams.bottomMargin = TPApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.tabbar_redhot_margin_bottom);
            tabBarButton.redDot.setLayoutParams(layoutParams);
            tabBarButton.redDot.setTypeface(Typeface.DEFAULT);
            tabBarButton.redDot.setBackgroundDrawable(SkinManager.getInst().getDrawable(R.drawable.discovery_hint_background));
            tabBarButton.redDot.setTextColor(TPApplication.getAppContext().getResources().getColor(R.color.white));
            tabBarButton.redDot.setTextSize(TypedValue.COMPLEX_UNIT_PX, TPApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.basic_text_size_8));
            tabBarButton.redDot.setText("领现金");
            tabBarButton.redDot.setVisibility(View.VISIBLE);
        } else if (dataWrapper.unreadCount > 0) {
            TLog.i(TAG, "bindTPDTabButton : 2 领现金");
            // A count above 99 is capped and shown as a wide padded pill reading 99+.
            if (dataWrapper.unreadCount > 99) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabBarButton.redDot.getLayoutParams();
                layoutParams.height = TPApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.tabbar_redhot_count_height);
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                int padding = TPApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.tabbar_redhot_padding_left_right);
                tabBarButton.redDot.setPadding(padding, 0, padding, 0);
                layoutParams.bottomMargin = TPApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.tabbar_redhot_margin_bottom);
                tabBarButton.redDot.setLayoutParams(layoutParams);
                tabBarButton.redDot.setTypeface(Typeface.DEFAULT);
                tabBarButton.redDot.setBackgroundDrawable(SkinManager.getInst().getDrawable(R.drawable.discovery_hint_background));
                tabBarButton.redDot.setTextColor(TPApplication.getAppContext().getResources().getColor(R.color.white));
                tabBarButton.redDot.setTextSize(TypedValue.COMPLEX_UNIT_PX, TPApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.basic_text_size_8));
                tabBarButton.redDot.setText("99+");
                tabBarButton.redDot.setVisibility(View.VISIBLE);
            } else {
                // Counts from 1 to 99 use a square badge with a round background, its width equal
                // to its height and its own bottom margin. For example, 42 gets text size 8, and 7
                // gets the smaller size 7.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabBarButton.redDot.getLayoutParams();
                layoutParams.bottomMargin = TPApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.tabbar_redpacket_margin_bottom);
                layoutParams.height = TPApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.tabbar_redhot_count_height);
                layoutParams.width = TPApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.tabbar_redhot_count_height);
                tabBarButton.redDot.setPadding(0, 0, 0, 0);
                tabBarButton.redDot.setLayoutParams(layoutParams);
                tabBarButton.redDot.setTypeface(Typeface.DEFAULT);
                if (dataWrapper.unreadCount > 9) {
                    tabBarButton.redDot.setTextSize(TypedValue.COMPLEX_UNIT_PX, TPApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.basic_text_size_8));
                } else {
                    tabBarButton.redDot.setTextSize(TypedValue.COMPLEX_UNIT_PX, TPApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.basic_text_size_7));
                }
                tabBarButton.redDot.setTextColor(TPApplication.getAppContext().getResources().getColor(R.color.white));
                tabBarButton.redDot.setBackgroundDrawable(SkinManager.getInst().getDrawable(R.drawable.discovery_hint_round_background));
                tabBarButton.redDot.setText(dataWrapper.unreadCount + "");
                tabBarButton.redDot.setVisibility(View.VISIBLE);
            }
        } else if (dataWrapper.haveNewTweet > 0) {
            // The new-post hint is hidden while the live slide is shown. On other slides a fixed
            // 10+ pill appears, whatever the real number of posts.
            if (dataWrapper.currentSlide == TPDTabActivity.FRAGMENT_LIVE) {
                TLog.i(TAG, "bindTPDTabButton : 3 gone");
                tabBarButton.redDot.setVisibility(View.INVISIBLE);
                tabBarButton.redDot.setText("");
            } else {
                TLog.i(TAG, "bindTPDTabButton : 4 10+");
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabBarButton.redDot.getLayoutParams();
                layoutParams.height = TPApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.tabbar_redhot_count_height);
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                int padding = TPApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.tabbar_redhot_padding_left_right);
                tabBarButton.redDot.setPadding(padding, 0, padding, 0);
                layoutParams.bottomMargin = TPApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.tabbar_redhot_margin_bottom);
                tabBarButton.redDot.setLayoutParams(layoutParams);
                tabBarButton.redDot.setTypeface(Typeface.DEFAULT);
                tabBarButton.redDot.setBackgroundDrawable(SkinManager.getInst().getDrawable(R.drawable.discovery_hint_background));
                tabBarButton.redDot.setTextColor(TPApplication.getAppContext().getResources().getColor(R.color.white));
                tabBarButton.redDot.setTextSize(TypedValue.COMPLEX_UNIT_PX, TPApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.basic_text_size_8));
                tabBarButton.redDot.setText("10+");
                tabBarButton.redDot.setVisibility(View.VISIBLE);

                // The refresh flag is set only when the 10+ pill is actually shown, not when new
                // posts are hidden on the live slide.
                TweetManager.getInstance().setRefreshTweet(true);
            }
        } else {
            // The text is cleared as well as hidden, so no old count remains in the view.
            TLog.i(TAG, "bindTPDTabButton : 5 gone");
            tabBarButton.redDot.setVisibility(View.INVISIBLE);
            tabBarButton.redDot.setText("");
        }
    }

    /**
     * The synchronous counterpart for count changes. It runs on the caller's thread and touches
     * views directly, so it must be called on the main thread. It returns early in the label
     * state, so a count never replaces the label, and it ignores a null button.
     */
    public static void onUnReadMessageCountChange(final int currentSlide, int unreadCount, TPDTabButton tabBarButton) {
            if (currentSlide != TPDTabActivity.FRAGMENT_LIVE && !TextUtils.equals(DateFormat.getDateInstance().format(new Date()), PrefUtil.getKeyString("tabbar_red_per_day_guide_date", null))) {
                return;
            }
        if (tabBarButton != null) {
            TLog.i(TAG, "onUnReadMessageCountChange i=[%d]", unreadCount);
                // Here the 99+ pill uses text size 7, while bindTPDTabButton uses size 8 for it.
                if (unreadCount > 99) {
                    tabBarButton.redDot.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabBarButton.redDot.getLayoutParams();
                    layoutParams.height = TPApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.tabbar_redhot_count_height);
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    int padding = TPApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.tabbar_redhot_padding_left_right);
                    tabBarButton.redDot.setPadding(padding, 0, padding, 0);
                    layoutParams.bottomMargin = TPApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.tabbar_redhot_margin_bottom);
                    tabBarButton.redDot.setLayoutParams(layoutParams);
                    tabBarButton.redDot.setTypeface(Typeface.DEFAULT);
                    tabBarButton.redDot.setBackgroundDrawable(SkinManager.getInst().getDrawable(R.drawable.discovery_hint_background));
                    tabBarButton.redDot.setTextColor(TPApplication.getAppContext().getResources().getColor(R.color.white));
                    tabBarButton.redDot.setTextSize(TypedValue.COMPLEX_UNIT_PX, TPApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.basic_text_size_7));
                    tabBarButton.redDot.setText("99+");
                } else if (unreadCount > 0) {
                    tabBarButton.redDot.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabBarButton.redDot.getLayoutParams();
                    layoutParams.bottomMargin =
                            TPApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.tabbar_redpacket_margin_bottom);
                    layoutParams.height = TPApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.tabbar_redhot_count_height);
                    layoutParams.width = TPApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.tabbar_redhot_count_height);
                    tabBarButton.redDot.setPadding(0, 0, 0, 0);
                    tabBarButton.redDot.setLayoutParams(layoutParams);
                    tabBarButton.redDot.setTypeface(Typeface.DEFAULT);
                    if (unreadCount > 9) {
                        tabBarButton.redDot.setTextSize(TypedValue.COMPLEX_UNIT_PX, TPApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.basic_text_size_8));
                    } else {
                        tabBarButton.redDot.setTextSize(TypedValue.COMPLEX_UNIT_PX, TPApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.basic_text_size_7));
                    }
                    tabBarButton.redDot.setTextColor(TPApplication.getAppContext().getResources().getColor(R.color.white));
                    tabBarButton.redDot.setBackgroundDrawable(SkinManager.getInst().getDrawable(R.drawable.discovery_hint_round_background));
                    tabBarButton.redDot.setText(unreadCount + "");
                } else {
                    tabBarButton.redDot.setVisibility(View.INVISIBLE);
                }
            }
    }

    /**
     * Ignores a null button. INVISIBLE keeps the badge's layout space, so the tab does not shift,
     * and the text is cleared.
     */
    public static void hideTPDTabButtonRedDot(TPDTabButton tabBarButton) {
        if (tabBarButton == null) return;
        tabBarButton.redDot.setVisibility(View.INVISIBLE);
        tabBarButton.redDot.setText("");
    }

}

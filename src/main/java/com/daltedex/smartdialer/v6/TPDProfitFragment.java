/*
 * Runs a tab page with a profile header, cash and coin balances read from preferences, a task
 * list, a bell with an unread dot and an automatic sign-in dialog shown at most once a day. When
 * either hide preference is set, setup happens at once. Otherwise the host activity's signal
 * center triggers doInit on first showing, and its resume and tab-switch signals trigger
 * refetches. ProfitTabPresenter fetches data and reports back through IProfitView: property
 * results redraw balances, home results replace the loading hint with the task list, and errors
 * show a retry page.
 */
package com.daltedex.smartdialer.v6;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.andes.actionmanager.ContactManager;
import com.daltedex.andes.actionmanager.contact.UserMetaInfoManager;
import com.daltedex.andes.tools.uitools.ProfilePhotoView;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.account.IAccountListener;
import com.daltedex.dialer.base.baseutil.thread.UiThreadExecutor;
import com.daltedex.dialer.base.fragment.ErrorPageFragment;
import com.daltedex.dialer.base.pref.PrefEssentialUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.dialer.base.attached.SkinManager;
import com.daltedex.smartdialer.pages.fragments.LoadingFragment;
import com.daltedex.smartdialer.performance.PerformanceMonitor;
import com.daltedex.smartdialer.profile.ProfileUtil;
import com.daltedex.smartdialer.publicnumber.controller.FuWuHaoDetailActivity;
import com.daltedex.smartdialer.publicnumber.engine.FuWuHaoWalletManager;
import com.daltedex.smartdialer.retrofit.NetHandler;
import com.daltedex.smartdialer.share.IShareCallback;
import com.daltedex.smartdialer.usage.StatRecorder;
import com.daltedex.smartdialer.utils.CustomLogUtil;
import com.daltedex.smartdialer.utils.LayoutParaUtil;
import com.daltedex.smartdialer.utils.LoginUtil;
import com.daltedex.smartdialer.v6.signInPackage.AutoSignInDialogFragment;
import com.daltedex.smartdialer.v6.signInPackage.adapter.TasksUIAdapter;
import com.daltedex.smartdialer.v6.signInPackage.holder.InviteViewHolder;
import com.daltedex.smartdialer.v6.signInPackage.interfaces.IProfitView;
import com.daltedex.smartdialer.v6.signInPackage.model.AutoSignInResponse;
import com.daltedex.smartdialer.v6.signInPackage.model.ProfitHomeResponse;
import com.daltedex.smartdialer.v6.signInPackage.model.resultbean.InviteTypeBean;
import com.daltedex.smartdialer.v6.signInPackage.presenter.ProfitTabPresenter;
import com.daltedex.smartdialer.v6.signInPackage.util.JumpCenterUtil;
import com.daltedex.smartdialer.v6.utils.InviteShareUtils;
import com.daltedex.smartdialer.voip.c2c.assetinfo.util.PropertyExchangeUtil;
import com.daltedex.smartdialer.voip.c2c.assetinfo.view.AssetCenter;
import com.elrobex.night.R;
import com.elrobex.night.log.StatDebug;
import com.tencent.tauth.b;
import com.tencent.tauth.c;
import com.tencent.tauth.d;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Acts as the click listener for the header, bell and balance views. It is the share callback for
 * invite shares. It is also the view that the presenter created in onCreate reports its results
 * to.
 */
public class TPDProfitFragment extends TPDTabFragment
    implements View.OnClickListener, IShareCallback, IProfitView
{
    public static final String  TAG = "TPDProfitFragment";
    private ProfilePhotoView mSelfAvatarPhotoView;
    private TextView mLoginTextView;
    private TextView mLoginSubTitle;
    private View mChangeItemView;
    private View mCoinItemView;
    private View mAssetItemView;
    private RecyclerView mRecyclerView;
    private TextView mChangeItemViewNum;
    private TextView mCoinItemViewNum;
    private FragmentManager mFragmentManager;
    private TasksUIAdapter mTasksUIAdapter;
    private FrameLayout mHintFragmentLayout;
    private InviteViewHolder.InviteClickListener mInviteClickListener;
    private ProfitTabPresenter mProfitPresenter;
    /**
     * Both hold yyyy-MM-dd strings set by showAutoSignInDialogFragment; mToday is the value
     * written to the preference once the dialog is shown.
     */
    private String mToday = "";
    private String mLastDate = "";
    private LoadingFragment mLoadingFragment;
    private IAccountListener mLoginListener;
    private ImageView mBellCountTv;
    /**
     * Starts at 0, so the bell dot stays hidden until the wallet stream emits a non-zero count.
     */
    private int mWalletUnreadCount;
    private ImageView mBellIconTv;
    /**
     * Cleared in onDestroy, which ends the wallet-count and auto sign-in subscriptions added to
     * it.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * Set in onAttach by a cast, so hosting this fragment in any other activity type throws
     * ClassCastException; set back to null in onDetach.
     */
    public TPDTabActivity tpdTabActivity;
    /**
     * Latest signInSwitch from a home result, starting false; the tab-switch handler reuses it so
     * a switch back can offer the sign-in dialog without a new home result.
     */
    private boolean mSignInSwitch = false;

    /**
     * Inflates the skinned layout into mRootView, then takes one of two start paths: immediate
     * binding and fetching, or binding deferred to the tab signals wired in setupSignals.
     */
    @Override
    protected void onVisibleCreateView()
    {
        TLog.i(TAG, "onVisibleCreateView in");
        mRootView.setOrientation(LinearLayout.VERTICAL);
        View contentView = SkinManager.getInst().inflate(getContext(), R.layout.profit_tab_fragment);
        mRootView.addView(contentView , LayoutParaUtil.fullPara());
        // doInit must come first because it binds the views that the balance refresh writes to and
        // puts up the loading hint that the home result later hides.
        if (isTabHide()) {
            doInit();
            // Property data is fetched only when logged in, while the home data request goes out
            // either way.
            startFetchPropertyData();
            mProfitPresenter.fetchProfitHomeData();
        } else {
            setupSignals();
        }
        TLog.i(TAG, "onVisibleCreateView end");

        // Drives the red dot on the bell: any non-zero unread count shows it, zero hides it.
        // Observed on the main thread because it changes a view. mBellCountTv is bound only in
        // doInit, so a value that arrives before doInit has run is kept and applied there.
        Subscription subscription = FuWuHaoWalletManager.getInstance().listenWalletUnreadMsgCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        TLog.e(TAG, "load wallet count :" + integer);
                        mWalletUnreadCount = integer;
                        if(mBellCountTv == null){
                            return;
                        }
                        if(integer != 0){
                            mBellCountTv.setVisibility(View.VISIBLE);
                        }else{
                            mBellCountTv.setVisibility(View.GONE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        TLog.e(TAG, "load wallet count error:" + throwable.getMessage());
                        TLog.printStackTrace(throwable);
                    }
                });
        mCompositeSubscription.add(subscription);

        // Posting defers both timestamps to a later main-thread turn instead of taking them during
        // view creation.
        mRootView.post(new Runnable() {
            @Override
            public void run() {
                PerformanceMonitor.recordTimestamp("activityProfitShown", System.currentTimeMillis());
                PerformanceMonitor.recordTimestamp("profitShown", System.currentTimeMillis());
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        tpdTabActivity = (TPDTabActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        tpdTabActivity = null;
    }

    /**
     * Wires three subscriptions on the host's signal center. The first binds views when this tab
     * is shown. The other two pair the init-finished flag with the resume and tab-switch values,
     * so no refresh runs until doInit has pushed true.
     */
    void setupSignals() {
        // merge forwards values from both filtered streams, so the subscriber gets one value for
        // the starting tab or for each switch to FRAGMENT_PERSONAL.
        Observable.merge( tpdTabActivity.getSignalCenter().startingTabSignal
                        .filter(new Func1<Integer, Boolean>() {
                            @Override
                            public Boolean call(Integer integer) { //首个显示的TAB是profit
                                return integer == TPDTabActivity.FRAGMENT_PERSONAL;
                            }
                        })
                , tpdTabActivity.getSignalCenter().tabSwitchSignal
                 .filter(new Func1<Integer, Boolean>() {
                     @Override
                     public Boolean call(Integer integer) {
                         return integer == TPDTabActivity.FRAGMENT_PERSONAL; //切换到profit
                     }
                 }))
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        // doInit pushes true on this signal as its last step, so after the first
                        // init later start or switch values skip it instead of binding views
                        // again.
                        if(!tpdTabActivity.getSignalCenter().profitFragmentInitFinishedSignal.getValue()) {
                            CustomLogUtil.keyEventLog(TPDProfitFragment.this, "doInit");
                            TLog.i("PerformanceMonitor", "  TPDProfitFragment.doInit.begin");
                            doInit();
                            TLog.i("PerformanceMonitor", "  TPDProfitFragment.doInit.end");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        TLog.e(TAG, "load profit error:" + throwable.getMessage());
                        TLog.printStackTrace(throwable);
                    }
                });

        // combineLatest emits once both signals have a value and again whenever either changes;
        // the result is true only when init has finished and the latest resume value is true.
        // Example: init true, then onResume pushes true, and doResume runs; each later onResume
        // push of true runs it again.
        Observable.combineLatest(tpdTabActivity.getSignalCenter().profitFragmentInitFinishedSignal,
                tpdTabActivity.getSignalCenter().profitFragmentResumeSignal, new Func2() { //TODO 有无更好的判断方式
                    @Override
                    public Object call(Object o, Object o2) {
                        return (Boolean)o && (Boolean)o2;
                    }
                }).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                if((Boolean)o) {
                    TLog.i(TAG, "call doResume");
                    CustomLogUtil.keyEventLog(TPDProfitFragment.this, "doResume");
                    doResume();
                }
            }
        });

        // Each switch to FRAGMENT_PERSONAL after init refetches both data sets and re-checks the
        // sign-in dialog, and a switch to any other tab maps to false and does nothing. Because
        // combineLatest also fires when the init flag becomes true, the doInit triggered by
        // switching in is followed at once by this refresh.
        Observable.combineLatest(tpdTabActivity.getSignalCenter().profitFragmentInitFinishedSignal,
                tpdTabActivity.getSignalCenter().tabSwitchSignal, new Func2() {
                    @Override
                    public Object call(Object o, Object o2) {
                        return (Boolean)o && ((Integer)o2 == TPDTabActivity.FRAGMENT_PERSONAL);
                    }
                }).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                if((Boolean)o) {
                    TLog.i(TAG, "another singal");
                    mProfitPresenter.fetchPropertyData();
                    mProfitPresenter.fetchProfitHomeData();
                    // Uses the switch from the last home result; before any result it is false and
                    // nothing is shown.
                    showAutoSignInDialogFragment(mSignInSwitch);
                    if(mSelfAvatarPhotoView != null) {
                        //未登录时恢复默认头像
                        mSelfAvatarPhotoView.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (! LoginUtil.isLogged()) {
                                    mSelfAvatarPhotoView.setImage(getResources().getDrawable(R.drawable.profit_icon));
                                }
                            }

                        });
                    }
                }
            }
        });
    }

    /**
     * Two separate switches on the view id. The first covers the header views and the bell, the
     * second the three balance items. Each id matches only one of them, so a click takes one
     * action.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.self_profile_civ:
            case R.id.self_profile_login:
            case R.id.self_profile_sub_title:
                gotoProfileOrLogin();
                break;
            // The tap is recorded before the login check, so a logged-out tap is counted and then
            // sent to login instead of the message page.
            case R.id.icon_bell:
                Map<String, Object> message_center_click = new HashMap<>();
                message_center_click.put("key_wallet_event", "message_center_click");
                StatRecorder.record("path_wallet", message_center_click);
                if(LoginUtil.isLogged()){
                    Intent intent = new Intent(getContext(), FuWuHaoDetailActivity.class);
                    intent.putExtra("fuwuhao_intent_from", "From_MessageActivity");
                    intent.putExtra("service_id", "qianbao");
                    intent.putExtra("status", 1);
                    intent.putExtra("name", "消息中心");
                    startActivity(intent);
                } else {
                    AccountUtil.login(getContext(), "TPDProfitFragment");
                }
                break;
        }

        switch (v.getId()) {
            case R.id.change_item:
                AssetCenter.start(getActivity(), "cash");
                StatRecorder.record("path_property", "tab_page_click", "cash");
                break;
            case R.id.coin_item:
                AssetCenter.start(getActivity(), "coin");
                StatRecorder.record("path_property", "tab_page_click", "coin");
                break;
            // Opens the same cash page as the change item but is recorded under its own stat
            // label.
            case R.id.asset_item:
                AssetCenter.start(getActivity(), "cash");
                StatRecorder.record("path_property", "tab_page_click", "property");
                break;
            default:
                break;
        }
    }

    /**
     * Records the header tap, then starts login if no account is logged in, otherwise opens the
     * host user's profile.
     */
    public void gotoProfileOrLogin() {
        Map<String, Object> head_pic_onclick = new HashMap<>();
        head_pic_onclick.put("key_wallet_event", "head_pic_onclick");
        StatRecorder.record("path_wallet", head_pic_onclick);
        if (!AccountUtil.isLogged())
        {
            AccountUtil.login(getActivity(), this.getClass().getSimpleName());
        }
        else
        {
            ProfileUtil.startPersonProfile(ContactManager.getInst().getHostUserId());
        }
    }

    /**
     * Runs after onAttach, so getActivity is available for the fragment manager; the account
     * listener is registered before any view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mProfitPresenter = new ProfitTabPresenter(this);
        mFragmentManager = getActivity().getSupportFragmentManager();
        initAccountListener();
    }

    /**
     * Undoes the work started in onCreate and onVisibleCreateView: presenter subscriptions, the
     * account listener and the wallet-count and sign-in streams.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (mProfitPresenter != null) {
            mProfitPresenter.releaseSubscription();
        }

        if (mLoginListener != null) {
            AccountUtil.unregisterListener(mLoginListener);
        }
        mCompositeSubscription.clear();
    }

    /**
     * The avatar is released before the base class tears down the view; it is null when doInit
     * never ran, hence the check.
     */
    @Override
    public void onDestroyView()
    {
        TLog.i(TAG, "onDestroyView");
        if(mSelfAvatarPhotoView != null) {
            mSelfAvatarPhotoView.destroy();
        }
        super.onDestroyView();
    }

    /**
     * Does nothing unless isCurrentPage reports this tab as showing. Unlike
     * startFetchPropertyData, it fetches property data whatever the login state.
     */
    void doResume() {
        if(isCurrentPage()) {
            mProfitPresenter.fetchPropertyData();
            mProfitPresenter.fetchProfitHomeData();
            if(mSelfAvatarPhotoView != null) {
                //未登录时恢复默认头像
                mSelfAvatarPhotoView.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (! LoginUtil.isLogged()) {
                            mSelfAvatarPhotoView.setImage(getResources().getDrawable(R.drawable.profit_icon));
                        }
                    }
                });
            }
        }
    }

    /**
     * Mirrors the two start paths of onVisibleCreateView: a direct doResume when a hide preference
     * is set, otherwise a true on the resume signal that setupSignals turns into doResume once
     * init has finished.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        TLog.i(TAG, "onResume");
        if(isTabHide()) {
            doResume();
        } else {
            tpdTabActivity.getSignalCenter().profitFragmentResumeSignal.onNext(true);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Binds every view, wires clicks, shows the logged-in nickname, builds the invite listener and
     * puts up the loading hint. The true on the init-finished signal must be the last step,
     * because the setupSignals subscribers fetch and draw as soon as it arrives and need the views
     * bound above.
     */
    public void doInit() {
        TLog.i(TAG, "doInit");
        mSelfAvatarPhotoView = (ProfilePhotoView) mRootView.findViewById(R.id.self_profile_civ);
        mLoginTextView = (TextView) mRootView.findViewById(R.id.self_profile_login);
        mLoginSubTitle = (TextView) mRootView.findViewById(R.id.self_profile_sub_title);
        mChangeItemView = mRootView.findViewById(R.id.change_item);
        mCoinItemView = mRootView.findViewById(R.id.coin_item);
        mAssetItemView = mRootView.findViewById(R.id.asset_item);
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.tasks_ui_recyclerview);
        mChangeItemViewNum = (TextView) mRootView.findViewById(R.id.change_item_num);
        mCoinItemViewNum = (TextView) mRootView.findViewById(R.id.coin_item_num);
        mBellCountTv = (ImageView) mRootView.findViewById(R.id.bell_num_hint_tv);
        mBellCountTv.setVisibility(mWalletUnreadCount != 0 ? View.VISIBLE : View.GONE);
        mBellIconTv = (ImageView) mRootView.findViewById(R.id.icon_bell);

        mHintFragmentLayout = (FrameLayout) mRootView.findViewById(R.id.hint_fragment_layout);

        // Only this lookup is null-checked; the other views are used directly and must exist in
        // profit_tab_fragment.
        View hideFun = mRootView.findViewById(R.id.hide_function);
        if(hideFun != null){
            hideFun.setOnClickListener(new StatDebug(getFragmentManager()));
        }
        mSelfAvatarPhotoView.setBadgeEnable(false);
        mSelfAvatarPhotoView.setOnClickListener(this);
        mSelfAvatarPhotoView.setImage(getResources().getDrawable(R.drawable.profit_icon));
        mLoginTextView.setOnClickListener(this);
        mLoginSubTitle.setOnClickListener(this);
        mChangeItemView.setOnClickListener(this);
        mCoinItemView.setOnClickListener(this);
        mAssetItemView.setOnClickListener(this);
        mBellIconTv.setOnClickListener(this);

        if(LoginUtil.isLogged()){
            // The nickname comes from cached user meta info keyed by the stored account id; its
            // field is read directly, so the lookup must return an object.
            String userId = PrefEssentialUtil.getKeyString("account_user_id", "");
            String nickname = UserMetaInfoManager.getInst().getUserMetaInfoByUserId(userId).userNickname;
            updateUserInfoUI(nickname);
            mLoginSubTitle.setVisibility(View.GONE);
        }

        // Built once here and handed to every adapter created in updateHomeUI. It records section,
        // name and share URL before the login check, so a logged-out tap is counted and then sent
        // to login. A logged-in tap shares with this fragment as callback, which reports success
        // to the presenter through onShareSucceed.
        mInviteClickListener = new InviteViewHolder.InviteClickListener() {
            @Override
            public void onInviteClick(View v, InviteTypeBean s) {

                Map<String, Object> invite_section = new HashMap<>();
                invite_section.put("key_wallet_section",
                        "invite_section");
                invite_section.put("key_wallet_event", s.getName());
                invite_section.put("key_wallet_url", s.getShareContent().targetUrl);
                StatRecorder.record("path_wallet", invite_section);

                if(LoginUtil.isLogged())
                    InviteShareUtils.doShareInvite(getActivity(), s, TPDProfitFragment.this);
                else
                    AccountUtil.login(getContext(), "TPDProfitFragment");
            }
        };
        // The loading hint stays in hint_fragment_layout until a home result hides the container
        // or an error page replaces it.
        mLoadingFragment = LoadingFragment.newInstance(TPDProfitFragment.class.getSimpleName());
        showHintFragment(mLoadingFragment);
        tpdTabActivity.getSignalCenter().profitFragmentInitFinishedSignal.onNext(true);
    }

    /**
     * Gate used only on the immediate start path; other refresh paths fetch property data without
     * checking login.
     */
    public void startFetchPropertyData() {
        if(AccountUtil.isLogged())
            mProfitPresenter.fetchPropertyData();
    }

    /**
     * Registered from onCreate to onDestroy, so it can fire before doInit has bound views; each
     * view it touches is null-checked, and updateUserInfoUI checks its own.
     */
    private void initAccountListener()
    {
        mLoginListener = new IAccountListener()
        {
            @Override
            public void onLoginSuccess(String fromWhere)
            {
                TLog.i(TAG, "loginFrom: %s", fromWhere);
                boolean isMyCallLogin = TextUtils.equals(fromWhere, this.getClass().getSimpleName())? true : false;
                // A login started from JumpCenterUtil continues to the page it was heading to,
                // using the type and path kept in its static fields.
                if (TextUtils.equals(fromWhere, "JumpCenterUtil"))
                {
                    TLog.i("JumpCenterUtil", "Home fragment goToPage , type %s, path %s", JumpCenterUtil.sType, JumpCenterUtil.sPath);
                    JumpCenterUtil.goToPage(getActivity(), true, JumpCenterUtil.sType, JumpCenterUtil.sPath);
                }

                String userId = PrefEssentialUtil.getKeyString("account_user_id", "");
                String nickname = UserMetaInfoManager.getInst().getUserMetaInfoByUserId(userId).userNickname;
                updateUserInfoUI(nickname);
                if(mLoginSubTitle != null)
                    mLoginSubTitle.setVisibility(View.GONE);
            }

            @Override
            public void onLoginExitByUser(String fromWhere, int reason)
            {
                TLog.i(TAG, "loginFrom: %s, resultCode: %s", fromWhere, reason);
            }

            // Zeroes both balance labels, drops the stored auto sign-in date so the dialog can
            // appear again the same day after the next login, and restores the login prompt and
            // subtitle.
            @Override
            public void onLogoutSuccess(boolean manual)
            {
                super.onLogoutSuccess(manual);
                if(mChangeItemViewNum != null)
                    mChangeItemViewNum.setText(PropertyExchangeUtil.getCashString(0));
                if(mCoinItemViewNum != null)
                    mCoinItemViewNum.setText(String.valueOf(0));
                PrefUtil.deleteKey("show_auto_sign_date");//退出的时候清除自动签到缓存
                updateUserInfoUI("点击登录");
                if(mLoginSubTitle != null)
                    mLoginSubTitle.setVisibility(View.VISIBLE);
            }
        };
        AccountUtil.registerListener(mLoginListener);
    }

    /**
     * Reads balances cached in preferences, defaulting to 0; the duration value is only logged.
     * Both labels are used without checks, so doInit must have run before this.
     */
    public void refreshPropertyUI() {
        int changeNum = PrefUtil.getKeyInt("cash_account_balance", 0);
        int coinNum = PrefUtil.getKeyInt("coin_account_balance", 0);
        String duration = PrefUtil.getKeyString("voip_traffic_in_float", "0");
        TLog.i(TAG, "changeNum,coinNum,duration %d,%d,%s", changeNum, coinNum, duration);
        mChangeItemViewNum.setText(PropertyExchangeUtil.getCashString(changeNum));
        mCoinItemViewNum.setText(String.valueOf(coinNum));
    }

    /**
     * Hides the task list, shows the hint container and swaps the given fragment into it.
     * commitAllowingStateLoss lets the swap go through after state is saved, and exceptions from
     * the transaction are printed, not thrown.
     */
    private void showHintFragment(Fragment fragment) {
        if (mHintFragmentLayout != null) {
            mHintFragmentLayout.setVisibility(View.VISIBLE);
        }
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.GONE);
        }
        try {
            mFragmentManager.beginTransaction()
                    .replace(R.id.hint_fragment_layout, fragment)
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only hides the container; the hint fragment stays attached, and the task list becomes
     * visible again in updateHomeUI.
     */
    private void removeHintFragment() {
        if (mHintFragmentLayout != null) {
            mHintFragmentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * This callback carries no data; refreshPropertyUI reads the balances from preferences when
     * the delayed runnable runs.
     */
    @Override
    public void onQueryPropertyResult() {
        //延迟100ms刷新资产
        UiThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                refreshPropertyUI();
            }
        }, 100);
    }

    /**
     * The hint is hidden even for a null response, in which case updateHomeUI returns early and
     * the task list stays hidden.
     */
    @Override
    public void onQueryProfitHomeResult(@Nullable ProfitHomeResponse response) {
        removeHintFragment();
        updateHomeUI(response);
    }

    @Override
    public void onQueryProfitAutoSignInResult(@Nullable AutoSignInResponse response) {
        //do nothing
    }

    /**
     * Each error builds a new error page and swaps it in place of the current hint. Retry
     * refetches both data sets, and a later successful home result hides the container.
     * onSettingClick returns false.
     */
    @Override
    public void onQueryProfitHomeErrorResult() {
        ErrorPageFragment fragment = ErrorPageFragment.newInstance(
                new ErrorPageFragment.ErrorPageListener() {
                    @Override
                    public void onRetryClick() {
                        mProfitPresenter.fetchPropertyData();
                        mProfitPresenter.fetchProfitHomeData();
                    }

                    @Override
                    public boolean onSettingClick() {
                        return false;
                    }
                });
        showHintFragment(fragment);
    }

    /**
     * Shows the toast at once. After 10 seconds on the main thread, it asks the adapter to clear
     * the reward marker for that share type; timer errors are ignored.
     */
    @Override
    public void onInviteRewardGot(final String shareType) {
        ToastUtil.showMessageInCenter(getContext(), "分享奖励已到账");
        Observable.timer(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long timer) {
                        TLog.w(TAG, "refresh reward icons.");
                        mTasksUIAdapter.clearRewardInfoInShareSection(shareType);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Returns on a null response or result. Otherwise it stores and acts on the sign-in switch and
     * shows the server nickname when it is non-empty. It then builds a new layout manager and
     * adapter on every call and fills it. userInfo is read without a null check, so each result
     * must carry one.
     */
    public void updateHomeUI(@Nullable ProfitHomeResponse data) {
        if (data == null || data.result == null)
        {
            return;
        }

        //是否显示自动签到
        mSignInSwitch = data.result.signInSwitch;
        showAutoSignInDialogFragment(mSignInSwitch);

        if(!TextUtils.isEmpty(data.result.userInfo.nickName)) {
            updateUserInfoUI(data.result.userInfo.nickName);
            mLoginSubTitle.setVisibility(View.GONE);
        }

        if (mRecyclerView != null)
        {
            TLog.i(TAG, "updateUI start...");
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mTasksUIAdapter = new TasksUIAdapter(getActivity());
            mTasksUIAdapter.setInviteClickListener(mInviteClickListener);
            mRecyclerView.setAdapter(mTasksUIAdapter);
            mTasksUIAdapter.update(data);
        } else {
            return;
        }
    }

    public void updateUserInfoUI(String nickname) {
        if(mLoginTextView != null)
            mLoginTextView.setText(nickname);
    }

    /**
     * Checks run in this order: the switch must be on, the dialog must not have been shown today,
     * and the user must be logged in. Example: when the stored date string equals today's
     * formatted string, the method returns before any request; after logout deletes the stored
     * date, the check passes again.
     */
    public void showAutoSignInDialogFragment(boolean switcher) {
        if(!switcher)
            return;

        mToday = getPresentTime();
        mLastDate = PrefUtil.getKeyString("show_auto_sign_date", "");
        TLog.i(TAG, "showAutoSignInDialogFragment today:%s, mLastDate:%s", mToday, mLastDate);
        if(mLastDate.equals(mToday)) {
            TLog.i(TAG, "AutoSignInDialog already showed");
            return;
        }

        if(LoginUtil.isLogged()) {
            Subscription subscription = NetHandler.getInst().fetchAutoSignInData()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<AutoSignInResponse>()
                    {
                        @Override
                        public void onCompleted()
                        {

                        }

                        @Override
                        public void onError(Throwable e)
                        {
                        }

                        @Override
                        public void onNext(AutoSignInResponse response)
                        {
                            TLog.i(TAG, "showAutoSignInDialogFragment onNext: " + response);
                            // Only a response with resultCode 2000, a non-null result and
                            // rewardResult true shows the dialog and records today's date. Any
                            // other response, or an error, leaves the date unset, so the next
                            // trigger asks again.
                            if (response != null && response.resultCode == 2000 &&
                                    response.result != null && response.result.rewardResult) {
                                AutoSignInDialogFragment autoSignInFragment = AutoSignInDialogFragment.newInstance(response.result);
                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                if(fragmentManager == null)
                                    return;

                                fragmentManager.beginTransaction()
                                        .add(autoSignInFragment, AutoSignInDialogFragment.class.getSimpleName())
                                        .commitAllowingStateLoss();
                                //刷新钱包资产
                                mProfitPresenter.fetchPropertyData();
                                //写入当天日期
                                PrefUtil.setKey("show_auto_sign_date", mToday);
                                Map<String, Object> pop = new HashMap<>();
                                pop.put("key_wallet_event", "show_AutoSignIn_dialog");
                                StatRecorder.record("path_wallet", pop);
                            }
                        }
                    });
            mCompositeSubscription.add(subscription);
        }
    }

    /**
     * SimpleDateFormat uses the device's default time zone, so the day changes at local midnight;
     * a new formatter is built on each call.
     */
    private String getPresentTime() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //QQ与QQ空间分享的回调
        if (requestCode == 10103
            || requestCode == 10104) {
            // Only these two request codes with RESULT_OK are handled. The three callback outcomes
            // map to the matching share methods with the share_qq package id and an empty source.
            if (resultCode == Activity.RESULT_OK) {
                c.a(data, new b() {
                    @Override
                    public void onComplete(Object o) {
                        onShareSucceed("share_qq", "");
                    }

                    @Override
                    public void onError(d uiError) {
                        onShareFail("share_qq", "");
                    }

                    @Override
                    public void onCancel() {
                        onShareCancel("share_qq", "");
                    }
                });
            }
        }
    }

    /**
     * Passes the package id to the presenter; failures and cancels below are only logged.
     */
    @Override
    public void onShareSucceed(String packageId, String source) {
        TLog.i(TAG, "share successfully: packageId is: %s,source is: %s", packageId, source);
        if (mProfitPresenter != null) {
            mProfitPresenter.sharedInviteCallback(packageId);
        }
    }

    @Override
    public void onShareFail(String packageId, String source) {
        TLog.i(TAG, "share failed..: packageId is: %s,source is: %s", packageId, source);
    }

    @Override
    public void onShareCancel(String packageId, String source) {
        TLog.i(TAG, "share canceled: packageId is: %s,source is: %s", packageId, source);
    }

    /**
     * Both flags default to false, so with neither stored the fragment waits for the host's tab
     * signals.
     */
    private boolean isTabHide() {
        return (PrefUtil.getKeyBoolean("SHOULD_HIDE_SHOW", false) ||
                PrefUtil.getKeyBoolean("SHOULD_HIDE_NEWS_SHOW", false));
    }
}

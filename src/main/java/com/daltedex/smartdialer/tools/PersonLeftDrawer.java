/*
 * A lazily built side drawer that shows the signed-in user's avatar, nickname and phone number,
 * plus shortcut rows to the profile, skin picker, emoticon shop, settings and an optional
 * promotional image. Construction only subscribes to the host activity's init signal; the layout
 * is inflated and wired in doInit, which later emissions cannot repeat because finishInit guards
 * it. updateContent picks one of three avatar states from the login flag and cached user meta
 * info, and records the login state that checkLoginStateChanged compares against. Each click
 * handler closes the drawer first and then runs its action after OPEN_DELAY on the UI thread.
 */
package com.daltedex.smartdialer.tools;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.signature.StringSignature;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.daltedex.andes.actionmanager.ContactManager;
import com.daltedex.andes.actionmanager.contact.UserMetaInfoManager;
import com.daltedex.andes.actionmanager.personalinfo.PersonalInfoManager;
import com.daltedex.andes.actionmanager.personalinfo.UserHostChangeListener;
import com.daltedex.andes.model.metainfo.UserMetaInfo;
import com.daltedex.andes.personalprofile.ProfileUtil;
import com.daltedex.andes.tools.photo.CircularPhotoView;
import com.daltedex.andes.utils.BitmapUtil;
import com.daltedex.andes.utils.TextUtils;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.baseutil.thread.UiThreadExecutor;
import com.daltedex.dialer.base.pref.PrefEssentialUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.ui.TouchPalTypeface;
import com.daltedex.smartdialer.TPApplication;
import com.daltedex.smartdialer.assist.SkinSelector;
import com.daltedex.dialer.base.attached.SkinManager;
import com.daltedex.smartdialer.bibiproxy.AndesLoginHandler;
import com.daltedex.smartdialer.model.ModelManager;
import com.daltedex.smartdialer.operation.DrawerOperationMessage;
import com.daltedex.smartdialer.settingspage.SettingsCommonActivity;
import com.daltedex.smartdialer.share.ShareUtil;
import com.daltedex.smartdialer.usage.StatRecorder;
import com.daltedex.smartdialer.utils.CustomLogUtil;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.smartdialer.utils.IntentUtil;
import com.daltedex.smartdialer.utils.LoginUtil;
import com.daltedex.smartdialer.v6.TPDTabActivity;
import com.daltedex.smartdialer.widget.CircleView;
import com.elrobex.night.R;

import rx.functions.Action1;

/**
 * Registers itself for host-user changes during doInit, so destroy must be called to drop that
 * registration.
 */
public class PersonLeftDrawer extends RelativeLayout implements UserHostChangeListener
{
    public static final String TAG = "PersonLeftDrawer";
    private TPDTabActivity mParentActivity;
    private TextView mNickNameTextView;
    private TextView mNumber;
    private LinearLayout mNotDetailLayout;
    private LinearLayout mPersonProfileTextLayout;
    private RelativeLayout mUnsetImageLayout;
    private CircularPhotoView mLoginLayout;
    private ImageView mUnLoginLayout;
    private TextView mLoginButton;
    private View mRedDot;
    private CircleView mShadow;
    /**
     * Stays false until doInit has inflated and wired every view; checkLoginStateChanged does
     * nothing while it is false.
     */
    public boolean finishInit;
    /**
     * Login state as of the last updateContent; UNKNOW means updateContent has not run yet, which
     * makes checkLoginStateChanged force a refresh.
     */
    private static final int LOGIN_STATE_UNKNOW = -1;
    private static final int LOGIN_STATE_UNLOGIN = 0;
    private static final int LOGIN_STATE_LOGIN = 1;
    private int mLoginState = LOGIN_STATE_UNKNOW;
    /**
     * Parsed from preferences at the end of doInit and read when the operation image is clicked,
     * so the click falls back to the share page while it is null.
     */
    private DrawerOperationMessage mDrawerOperationMessage;
    /**
     * Delay passed to UiThreadExecutor.execute between closing the drawer and starting the chosen
     * action.
     */
    public static final int OPEN_DELAY = 120;
    /**
     * Source tags passed to AccountUtil.login so the login flow knows which entry point started
     * it.
     */
    private static final String LOGIN_FROM_SLIDE_CONTACT = "slide_contact";
    public static final String LOGIN_FROM_TO_EMOTION_SHOP = "to_emotion_shop";

    public PersonLeftDrawer(Context context) {
        super(context);
        init();
    }

    public PersonLeftDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PersonLeftDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The cast needs the view to be created with a TPDTabActivity as its context; any other
     * context throws ClassCastException here. Every emission of the init signal schedules doInit
     * 100 later on the UI thread, and finishInit turns the repeats into no-ops.
     */
    private void init() {
        TPDTabActivity tabActivity = (TPDTabActivity) this.getContext();

        tabActivity.getSignalCenter().initLeftDrawerSignal.subscribe(new Action1() {
            @Override
            public void call(Object o) {
                CustomLogUtil.keyEventLog(PersonLeftDrawer.this, "init");
                UiThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        CustomLogUtil.keyEventLog(PersonLeftDrawer.this, "doInit");
                        TLog.i("PerformanceMonitor", "  LeftDrawer.doInit.begin");
                        doInit();
                        TLog.i("PerformanceMonitor", "  LeftDrawer.doInit.end");
                    }
                }, 100L);
            }
        });
    }

    /**
     * Builds the whole drawer once: inflates the layout into this view, binds views, attaches
     * click handlers, fills the content, registers for host changes, and finally loads the
     * operation banner from preferences.
     */
    private void doInit() {
        if (finishInit) {
            return;
        }
        // Attaches the layout's children to this view; every findViewById below depends on this
        // having run.
        inflate(getContext(), R.layout.person_info_left_drawer, this);

        mNickNameTextView = (TextView) findViewById(R.id.person_profile_nickname);
        TextView notDetailText = (TextView) findViewById(R.id.person_profile_not_detail_text);
        TextView modifySkinText = (TextView) findViewById(R.id.person_profile_modify_skin_text);
        TextView expressionShopText = (TextView) findViewById(R.id.person_profile_expression_shop_text);
        TextView settingText = (TextView) findViewById(R.id.person_profile_setting_text);
        ImageView operationImage = (ImageView) findViewById(R.id.person_profile_operation_image);

        // These rows render glyphs from icon fonts, so the typeface must be set or the glyphs show
        // as plain characters.
        notDetailText.setTypeface(TouchPalTypeface.ICON2_V6);
        modifySkinText.setTypeface(TouchPalTypeface.ICON2_V6);
        expressionShopText.setTypeface(TouchPalTypeface.ICON3_V6);
        settingText.setTypeface(TouchPalTypeface.ICON2_V6);

        mShadow = (CircleView) findViewById(R.id.person_profile_shadow);
        mShadow.setEnabled(false);
        mShadow.setColor(getResources().getColor(R.color.white));
        mShadow.addShadow(0,
                DimentionUtil.getDimen(R.dimen.bibi_dimen_6),
                DimentionUtil.getDimen(R.dimen.bibi_dimen_16),
                getResources().getColor(R.color.black_transparency_200));

        mNumber = (TextView) findViewById(R.id.person_profile_number);

        mPersonProfileTextLayout = (LinearLayout) findViewById(R.id.person_profile_textView);

        // Consume clicks so they don't fall through the drawer
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mPersonProfileTextLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parent activity is set from outside through setParentActivity, so it may
                // still be null; the action then runs without closing the drawer.
                if (mParentActivity != null) {
                    mParentActivity.closeLeftLayout();
                }

                // Runs after OPEN_DELAY so the drawer close has already started before the profile
                // screen opens; the host user id is read when the runnable fires, not at click
                // time.
                UiThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        ProfileUtil.startPersonProfile(ModelManager.getContext(),
                                ContactManager.getInst().getHostUserId());
                    }
                }, OPEN_DELAY);

                StatRecorder.record("EV_PROFILE",
                        "EV_PROFILE_LEFT_DRAWER_CLICK",
                        "person_info");
            }
        });

        mLoginButton = (TextView) findViewById(R.id.person_profile_login_tip);
        mLoginButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (mParentActivity != null) {
                    mParentActivity.closeLeftLayout();
                }

                UiThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        AccountUtil.login(getContext(), LOGIN_FROM_SLIDE_CONTACT);
                    }
                }, OPEN_DELAY);

                StatRecorder.record("EV_PROFILE",
                        "EV_PROFILE_LEFT_DRAWER_CLICK",
                        "login");
            }

        });

        mNotDetailLayout = (LinearLayout) findViewById(R.id.person_profile_not_detail);
        mNotDetailLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (mParentActivity != null) {
                    mParentActivity.closeLeftLayout();
                }

                UiThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        ProfileUtil.startPersonProfile(ModelManager.getContext(),
                                ContactManager.getInst().getHostUserId());
                    }
                }, OPEN_DELAY);

                StatRecorder.record("EV_PROFILE",
                        "EV_PROFILE_LEFT_DRAWER_CLICK",
                        "person_info");

            }

        });
        LinearLayout modifySkinLayout = (LinearLayout) findViewById(R.id.person_profile_modify_skin);
        LinearLayout expressionShopLayout = (LinearLayout) findViewById(R.id.person_profile_expression_shop);
        LinearLayout settingLayout = (LinearLayout) findViewById(R.id.person_profile_setting);

        mUnsetImageLayout = (RelativeLayout) findViewById(R.id.person_profile_unsetImage);
        ImageView imgview = (ImageView) mUnsetImageLayout
                .findViewById(R.id.person_profile_unsetImageView);
        // The placeholder avatar comes from the skin manager rather than straight from resources.
        imgview.setImageDrawable(SkinManager.getInst().getDrawable(R.drawable.me_photo));
        mLoginLayout = (CircularPhotoView) findViewById(R.id.person_profile_login);
        mUnLoginLayout = (ImageView) findViewById(R.id.person_profile_unlogin);
        mRedDot = findViewById(R.id.red_dot);

        mUnsetImageLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (mParentActivity != null) {
                    mParentActivity.closeLeftLayout();
                }

                UiThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        ProfileUtil.startPersonProfile(ModelManager.getContext(),
                                ContactManager.getInst().getHostUserId());
                    }
                }, OPEN_DELAY);
            }
        });

        mLoginLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Only signed-in users open the profile from the avatar; for signed-out users the
                // click is consumed and nothing happens.
                if (LoginUtil.isLogged()) {
                    if (mParentActivity != null) {
                        mParentActivity.closeLeftLayout();
                    }

                    UiThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            ProfileUtil.startPersonProfile(ModelManager.getContext(),
                                    ContactManager.getInst().getHostUserId());
                        }
                    }, OPEN_DELAY);
                }
            }
        });

        mNotDetailLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (LoginUtil.isLogged()) {
                    if (mParentActivity != null) {
                        mParentActivity.closeLeftLayout();
                    }

                    UiThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            ProfileUtil.startPersonProfile(ModelManager.getContext(),
                                    ContactManager.getInst().getHostUserId());
                        }
                    }, OPEN_DELAY);
                }
            }
        });

        modifySkinLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (mParentActivity != null) {
                    mParentActivity.closeLeftLayout();
                }

                UiThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Tab index 1 is passed to the skin selector; FLAG_ACTIVITY_NEW_TASK lets
                        // the start work when the context used is not an Activity.
                        Intent i = new Intent(ModelManager.getContext(), SkinSelector.class);
                        i.putExtra("start_tab", 1);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ModelManager.getContext().startActivity(i);
                    }
                }, OPEN_DELAY);

                StatRecorder.record("EV_PROFILE",
                        "EV_PROFILE_LEFT_DRAWER_CLICK",
                        "skin");

            }
        });

        expressionShopLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (mParentActivity != null) {
                    mParentActivity.closeLeftLayout();
                }

                UiThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Login is checked when the delayed runnable fires, not at click time:
                        // signed-in users go to the emoticon screen, everyone else to login tagged
                        // LOGIN_FROM_TO_EMOTION_SHOP.
                        if (LoginUtil.isLogged()) {
                            redirectToEmotionActivity(getContext());
                        } else {
                            AccountUtil.login(getContext(), LOGIN_FROM_TO_EMOTION_SHOP);
                        }
                    }
                }, OPEN_DELAY);

                StatRecorder.record("EV_PROFILE",
                        "EV_PROFILE_LEFT_DRAWER_CLICK",
                        "emoticon");
            }
        });

        settingLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mParentActivity != null) {
                    mParentActivity.closeLeftLayout();
                }

                UiThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(ModelManager.getContext(), SettingsCommonActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ModelManager.getContext().startActivity(intent);
                    }
                }, OPEN_DELAY);

                StatRecorder.record("EV_PROFILE",
                        "EV_PROFILE_LEFT_DRAWER_CLICK",
                        "person_center");
            }
        });

        // Sets the initial visible state and mLoginState before the host-change listener is
        // registered, so callbacks never hit unbound views.
        updateContent();

        PersonalInfoManager.getInst().registerUserHostChangeListener(this);

        operationImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other rows, the drawer is closed inside the delayed runnable, and the
                // statistic is recorded before it.
                StatRecorder.record("path_invitepage_summary",
                        "left_drawer_invitepage_click", 1);
                UiThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (mParentActivity != null) {
                            mParentActivity.closeLeftLayout();
                        }
                        // With no message or an empty click URL the share page opens; otherwise
                        // the URL opens in the in-app web page through the activity context.
                        if (mDrawerOperationMessage == null
                                || TextUtils.isEmpty(mDrawerOperationMessage.clkUrl)) {
                            ShareUtil.launchSharePage(getContext(), "ContactFriend");
                            return;
                        }
                        Intent intent = IntentUtil.viewLinkInOurWebPage(mDrawerOperationMessage.clkUrl, null, false, false, false);
                        getContext().startActivity(intent);
                    }
                }, OPEN_DELAY);
            }
        });
        // Must be set before checkLoginStateChanged, which returns at once while it is false.
        // Since updateContent just set mLoginState, the check only refreshes again if the login
        // flag changed in between, but it still triggers the Andes login.
        finishInit = true;
        checkLoginStateChanged();

        // A missing or empty preference ends doInit here and leaves the operation image with
        // whatever the layout gave it.
        String drawerOperationMessageStr = PrefUtil.getKeyString("DrawerOperationManager_DATA_KEY", null);
        TLog.d(TAG, "init drawerOperationMessageStr=[%s]", drawerOperationMessageStr);
        if (TextUtils.isEmpty(drawerOperationMessageStr)) {
            return;
        }
        mDrawerOperationMessage = JSON.parseObject(drawerOperationMessageStr, DrawerOperationMessage.class);
        // The icon is loaded only when the parsed message has a non-empty icon URL, with a
        // placeholder shown while it loads.
        if (mDrawerOperationMessage != null && !TextUtils.isEmpty(mDrawerOperationMessage.icon)) {
            Glide.with(TPApplication.getAppContext())
                    .load(mDrawerOperationMessage.icon)
                    .placeholder(R.drawable.drawer_operation_place_holder_image)
                    .fitCenter()
                    .into(operationImage);
        }
    }

    /**
     * Needed for the click handlers to close the drawer; until it is called they skip that step.
     */
    public void setParentActivity(TPDTabActivity parentActivity) {
        mParentActivity = parentActivity;
    }

    /**
     * Touches the bound views with no null checks, so it may only run after doInit has inflated
     * them. The user id defaults to an empty string, and a null meta info result leads to the
     * default nickname and the incomplete-details row.
     */
    public void updateContent() {
        String userId = PrefEssentialUtil.getKeyString("account_user_id", "");
        UserMetaInfo userMetaInfo = UserMetaInfoManager.getInst().getUserMetaInfoByUserId(userId);
        TLog.i(TAG, "updateContent : userId=[%s], userMetaInfo=[%s]", userId, userMetaInfo);
        // Signed in with an avatar path: show the loaded avatar and hide the red dot. Signed in
        // without one: show the placeholder with the red dot. Signed out: show the signed-out
        // image and the login button, and hide the profile text and the shadow.
        if (LoginUtil.isLogged()) {
            TLog.d(TAG, "updateContent 1:");
            mLoginState = LOGIN_STATE_LOGIN;
            if (userMetaInfo != null && !TextUtils.isEmpty(userMetaInfo.userAvatarPath)) {
                TLog.d(TAG, "updateContent 2:");
                mAvatarCount = 0;
                loadAvatar(userMetaInfo.userAvatarPath);

                mLoginLayout.setVisibility(View.VISIBLE);
                mUnsetImageLayout.setVisibility(View.INVISIBLE);
                mUnLoginLayout.setVisibility(View.INVISIBLE);
                mRedDot.setVisibility(View.GONE);
            } else {
                mUnLoginLayout.setVisibility(View.INVISIBLE);
                mUnsetImageLayout.setVisibility(View.VISIBLE);
                mLoginLayout.setVisibility(View.INVISIBLE);
                mRedDot.setVisibility(View.VISIBLE);
            }
            mPersonProfileTextLayout.setVisibility(View.VISIBLE);
            mLoginButton.setVisibility(View.GONE);
            mShadow.setVisibility(View.VISIBLE);
        } else {
            mLoginState = LOGIN_STATE_UNLOGIN;
            mUnLoginLayout.setVisibility(View.VISIBLE);
            mUnsetImageLayout.setVisibility(View.INVISIBLE);
            mLoginLayout.setVisibility(View.INVISIBLE);
            mPersonProfileTextLayout.setVisibility(View.GONE);
            mLoginButton.setVisibility(View.VISIBLE);
            mRedDot.setVisibility(View.GONE);
            mShadow.setVisibility(View.GONE);
        }

        // An empty or missing nickname falls back to the default string; bold is applied in both
        // cases.
        if (userMetaInfo != null && !TextUtils.isEmpty(userMetaInfo.userNickname)) {
            mNickNameTextView.setText(userMetaInfo.userNickname);
        } else {
            mNickNameTextView.setText(getResources().getString(
                    R.string.person_profile_setting_no_nickname));
        }
        mNickNameTextView.getPaint().setFakeBoldText(true);

        // The details prompt is hidden only when meta info exists and reports the required fields
        // complete; a null meta info keeps it visible.
        if (userMetaInfo != null && userMetaInfo.isCompleteRequired()) {
            mNotDetailLayout.setVisibility(GONE);
        } else {
            mNotDetailLayout.setVisibility(VISIBLE);
        }

        // An empty number leaves the previous text as it is instead of clearing it.
        final String number = PrefEssentialUtil.getKeyString("touchpal_phonenumber_account", "");
        if (!TextUtils.isEmpty(number)) {
            mNumber.setText(getNormalNumber(number));
        }
    }

    /**
     * Strips every occurrence of the country prefix, e.g. "+8612345678901" becomes "12345678901";
     * other numbers and null come back unchanged.
     */
    private String getNormalNumber(String number) {
        if (number != null && number.contains("+86")) {
            return number.replace("+86", "");
        }

        return number;
    }

    public static void redirectToEmotionActivity(Context context) {
    }

    private int mAvatarCount;

    /**
     * Skips both the disk and the memory cache, so each call fetches again; the signature from
     * preferences, "default" when unset, becomes part of the request key, so changing that value
     * also changes which request Glide treats as new.
     */
    private void loadAvatar(final String avatar) {
        TLog.d(TAG, "loadAvatar 1: avatar=[%s]", avatar);
        Glide.with(TPApplication.getAppContext())
                .load(avatar)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .signature(new StringSignature(PrefUtil.getKeyString("bibi_profile_head_signature", "default")))
                .load(avatar)
                .listener(new RequestListener<String, GlideDrawable>() {

                    @Override
                    public boolean onException(final Exception e, final String model, final Target<GlideDrawable> target, final boolean isFirstResource) {
                        TLog.d(TAG, "loadAvatar : onException e=[%s]", e);
                        if (e != null) {
                            TLog.printStackTrace(e);
                        }

                        // Fall back to downloading the avatar directly
                        BackgroundExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap bitmap = null;
                                try {
                                    // A download error is caught and leaves bitmap null, so the
                                    // view keeps its current image.
                                    bitmap = BitmapUtil.getBitmapFromOnlineUrl(avatar);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                if (bitmap != null) {
                                    final Bitmap result = bitmap;
                                    // The bitmap is decoded on a background thread, so it is
                                    // handed back to the UI thread through post before being set
                                    // on the view.
                                    mLoginLayout.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mLoginLayout.setImageBitmap(result);
                                        }
                                    });
                                }
                            }
                        }, BackgroundExecutor.ThreadType.NETWORK);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
                })
                .into(mLoginLayout);
    }



    @Override
    public void onUserHostChange(boolean needRrefreshIcon) {
        TLog.d(TAG, "onUserHostChange : needRrefreshIcon=[%b]", needRrefreshIcon);
        updateContent();
    }

    /**
     * Refreshes only when the state is still unknown or the login flag no longer matches the
     * stored state, e.g. stored LOGIN with the flag now false. The Andes login call runs on every
     * check once init has finished, whether or not a refresh happened.
     */
    public void checkLoginStateChanged() {
        if (!finishInit) {
            return;
        }
        if (mLoginState == LOGIN_STATE_UNKNOW) {
            TLog.i("chao", "check login state unknown");
            updateContent();
        } else if (mLoginState == LOGIN_STATE_LOGIN && !LoginUtil.isLogged()) {
            TLog.i("chao", "check login state unknown");
            updateContent();
        } else if (mLoginState == LOGIN_STATE_UNLOGIN && LoginUtil.isLogged()) {
            TLog.i("chao", "check login state unknown");
            updateContent();
        }
        new AndesLoginHandler().loginAndes("PersonLeftDrawer");
    }

    /**
     * Reverses the registration made in doInit; without it the manager keeps a reference to this
     * view.
     */
    public void destroy() {
        PersonalInfoManager.getInst().unregisterUserHostChangeListener(this);
    }
}

/*
 * Binds one nearby-people module card in a list. The card has a header with a title, an icon and
 * an optional refresh control, plus up to three person slots filled from the module's user list.
 * bindHolder fills each slot and starts asyncBind, which checks off the main thread whether a
 * greeting to that user was already recorded today and shows or hides the greeting button to
 * match. Taps on avatars, greeting buttons and praise containers go through onClick to handlers
 * that each first check NearbyManager's profile-completion flag; a long tap on an avatar opens a
 * report dialog. The refresh path fetches a new user list on an io thread, filters it and hands
 * the result to the adapter, and mModule and mPersons, set by bindHolder, are the state every
 * handler reads, so a bind must come before any click.
 */
package com.daltedex.smartdialer.nearby.holder;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.daltedex.andes.personalprofile.ProfileUtil;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.dialer.base.ui.TouchPalTypeface;
import com.daltedex.smartdialer.nearby.CompleteProfileHintDialogFragment;
import com.daltedex.dialer.commercial.adbase.util.GlideRoundTransform;
import com.daltedex.smartdialer.nearby.LeaveMessageDialogFragment;
import com.daltedex.smartdialer.nearby.NearbyManager;
import com.daltedex.smartdialer.nearby.NearbyPersonAdapter;
import com.daltedex.smartdialer.nearby.ReportNearbyDialogFragment;
import com.daltedex.smartdialer.nearby.SincereSelectDialogFragment;
import com.daltedex.smartdialer.retrofit.NetHandler;
import com.daltedex.smartdialer.retrofit.model.nearby.NearbyModule;
import com.daltedex.smartdialer.retrofit.model.nearby.NearbyModuleRefreshResponse;
import com.daltedex.smartdialer.retrofit.model.nearby.NearbyPerson;
import com.daltedex.dialer.base.AppUtils;
import com.daltedex.smartdialer.usage.StatRecorder;
import com.daltedex.smartdialer.voiceavtor.util.ChatUtil;
import com.daltedex.smartdialer.widget.ColorFilterImageView;
import com.daltedex.smartdialer.widget.PraiseView;
import com.elrobex.night.R;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Serves as the click and long-click listener for its own child views; which slot a tap belongs to
 * is worked out from the view id, not from the view object.
 */
public class HolderNearbyModule extends HolderBase<NearbyModule> implements View.OnClickListener, View.OnLongClickListener {
    private final ImageView mIcon;
    private final TextView mModuleName;
    private final TextView mRefreshIcon;
    private final TextView mRefreshText;

    /**
     * The arrays below are parallel: index i in each one names the same on-screen slot and matches
     * mPersons.get(i), and the fixed size of 3 caps how many persons a module can show.
     */
    private final View[] mItems = new View[3];
    private final ColorFilterImageView[] mAvatars = new ColorFilterImageView[3];
    private final TextView[] mHis = new TextView[3];
    private final TextView[] mGenders = new TextView[3];
    private final TextView[] mAges = new TextView[3];
    private final TextView[] mDistances = new TextView[3];
    private final TextView[] mPraises = new TextView[3];
    private final TextView[] mPraiseIcons = new TextView[3];
    private final TextView[] mStatuss = new TextView[3];
    private final View[] mPraiseContainers = new View[3];

    private final Resources mResources;

    /**
     * The activity and adapter are cast and stored on each bind, so dialogs and adapter updates
     * always use the objects passed in by the latest bindHolder call.
     */
    private AppCompatActivity mActivity;
    private NearbyModule mModule;
    /**
     * Assigned only when the bound module has at least one user; the click handlers index into it
     * with slot numbers 0 to 2.
     */
    private List<NearbyPerson> mPersons;
    private NearbyPersonAdapter mAdapter;
    private final Context mContext;
    /**
     * Formatted once when the holder is built, using the default locale's date format; asyncBind
     * matches stored occurrence strings against it by plain string equality, so a match needs the
     * same format.
     */
    private final String today = DateFormat.getDateInstance().format(new Date());


    /**
     * Looks up every child view once. Only the refresh icon and text get their click listener
     * here; slot listeners are attached during binding, and only for filled slots.
     */
    public HolderNearbyModule(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mResources = itemView.getResources();

        mIcon = (ImageView) itemView.findViewById(R.id.holder_nearby_module_icon);
        mModuleName = (TextView) itemView.findViewById(R.id.holder_nearby_module_name);
        mRefreshIcon = (TextView) itemView.findViewById(R.id.holder_nearby_module_refresh_icon);
        // The refresh control is a text view drawn with an icon typeface, so its text shows as a
        // glyph and its colour is set with setTextColor.
        mRefreshIcon.setTypeface(TouchPalTypeface.ICON1_V6);
        mRefreshIcon.setOnClickListener(this);
        mRefreshText = (TextView) itemView.findViewById(R.id.holder_nearby_module_refresh_text);
        mRefreshText.setOnClickListener(this);

        mItems[0] = itemView.findViewById(R.id.holder_nearby_module_item1);
        mItems[1] = itemView.findViewById(R.id.holder_nearby_module_item2);
        mItems[2] = itemView.findViewById(R.id.holder_nearby_module_item3);

        mGenders[0] = (TextView) itemView.findViewById(R.id.holder_nearby_module_item1_sex_icon);
        mGenders[1] = (TextView) itemView.findViewById(R.id.holder_nearby_module_item2_sex_icon);
        mGenders[2] = (TextView) itemView.findViewById(R.id.holder_nearby_module_item3_sex_icon);

        mAges[0] = (TextView) itemView.findViewById(R.id.holder_nearby_module_item1_age);
        mAges[1] = (TextView) itemView.findViewById(R.id.holder_nearby_module_item2_age);
        mAges[2] = (TextView) itemView.findViewById(R.id.holder_nearby_module_item3_age);

        mDistances[0] = (TextView) itemView.findViewById(R.id.holder_nearby_module_item1_distance);
        mDistances[1] = (TextView) itemView.findViewById(R.id.holder_nearby_module_item2_distance);
        mDistances[2] = (TextView) itemView.findViewById(R.id.holder_nearby_module_item3_distance);

        mPraises[0] = (TextView) itemView.findViewById(R.id.holder_nearby_module_item1_praise);
        mPraises[1] = (TextView) itemView.findViewById(R.id.holder_nearby_module_item2_praise);
        mPraises[2] = (TextView) itemView.findViewById(R.id.holder_nearby_module_item3_praise);

        mPraiseIcons[0] = (TextView) itemView.findViewById(R.id.holder_nearby_module_item1_praise_icon);
        mPraiseIcons[1] = (TextView) itemView.findViewById(R.id.holder_nearby_module_item2_praise_icon);
        mPraiseIcons[2] = (TextView) itemView.findViewById(R.id.holder_nearby_module_item3_praise_icon);

        mPraiseContainers[0] = itemView.findViewById(R.id.holder_nearby_module_item1_praise_container);
        mPraiseContainers[1] = itemView.findViewById(R.id.holder_nearby_module_item2_praise_container);
        mPraiseContainers[2] = itemView.findViewById(R.id.holder_nearby_module_item3_praise_container);

        mAvatars[0] = (ColorFilterImageView)itemView.findViewById(R.id.holder_nearby_module_item1_avatar);
        mAvatars[1] = (ColorFilterImageView)itemView.findViewById(R.id.holder_nearby_module_item2_avatar);
        mAvatars[2] = (ColorFilterImageView)itemView.findViewById(R.id.holder_nearby_module_item3_avatar);

        mStatuss[0] = (TextView)itemView.findViewById(R.id.holder_nearby_module_item1_status);
        mStatuss[1] = (TextView)itemView.findViewById(R.id.holder_nearby_module_item2_status);
        mStatuss[2] = (TextView)itemView.findViewById(R.id.holder_nearby_module_item3_status);

        mHis[0] = (TextView)itemView.findViewById(R.id.holder_nearby_module_item1_hi);
        mHis[1] = (TextView)itemView.findViewById(R.id.holder_nearby_module_item2_hi);
        mHis[2] = (TextView)itemView.findViewById(R.id.holder_nearby_module_item3_hi);
    }

    /**
     * Resets all three slots to INVISIBLE first, so a reused holder never keeps showing persons
     * from an earlier module, then fills the header and the slots. It returns early when module is
     * null, which leaves every slot hidden and mModule unchanged, or when the user list is null or
     * empty, which shows the header with no slots. Passing an activity that is not an
     * AppCompatActivity, or an adapter that is not a NearbyPersonAdapter, throws
     * ClassCastException.
     */
    @Override
    public void bindHolder(NearbyModule module, Object activity, Object adapter) {
        super.bindHolder(module, activity, adapter);

        TLog.i(TAG, "module = [%s]", module);

        this.mActivity = (AppCompatActivity)activity;
        this.mAdapter = (NearbyPersonAdapter)adapter;

        for (View v : mItems) {
            v.setVisibility(View.INVISIBLE);
        }

        TLog.d(TAG, "bindHolder : module=[%s]", module);
        if (module == null) return;
        this.mModule = module;
        mModuleName.setText(module.title);
        Glide.with(itemView.getContext()).load(module.iconUrl).into(mIcon);

        // A changeDisable of exactly 1 hides both refresh views. Any other value shows them,
        // coloured pink for the module named "sincere" and light blue for every other module.
        if (module.changeDisable == 1) {
            mRefreshIcon.setVisibility(View.GONE);
            mRefreshText.setVisibility(View.GONE);
        } else {
            mRefreshIcon.setVisibility(View.VISIBLE);
            mRefreshText.setVisibility(View.VISIBLE);
            if (TextUtils.equals(mModule.name, "sincere")) {
                mRefreshIcon.setTextColor(mResources.getColor(R.color.pink_400));
                mRefreshText.setTextColor(mResources.getColor(R.color.pink_400));
            } else {
                mRefreshIcon.setTextColor(mResources.getColor(R.color.light_blue_500));
                mRefreshText.setTextColor(mResources.getColor(R.color.light_blue_500));
            }
        }

        List<NearbyPerson> persons = module.userList;
        if (persons == null || persons.size() <= 0) return;
        mPersons = persons;
        // Runs up to the smaller of the list size and 3. For example, 5 users fill slots 0, 1 and
        // 2, while 2 users fill slots 0 and 1 and leave slot 2 INVISIBLE from the reset above.
        for (int i = 0; i < persons.size() && i < 3; i++) {
            // Listeners are attached per filled slot; the greeting button's label and style also
            // depend on whether this module is "sincere".
            mAvatars[i].setOnClickListener(this);
            mAvatars[i].setOnLongClickListener(this);
            mHis[i].setOnClickListener(this);
            if (TextUtils.equals(mModule.name, "sincere")) {
                mHis[i].setText(R.string.sincere_play);
                mHis[i].setTextColor(mResources.getColor(R.color.pink_400));
                mHis[i].setBackgroundResource(R.drawable.button_bg_sincere);
            } else {
                mHis[i].setText(R.string.nearby_item_hi_text);
                mHis[i].setTextColor(mResources.getColor(R.color.light_blue_500));
                mHis[i].setBackgroundResource(R.drawable.button_bg_positive);
            }

            mItems[i].setVisibility(View.VISIBLE);
            NearbyPerson nearbyPerson = persons.get(i);

            // the loop variable hides the Glide class name, so it is qualified here
            com.bumptech.glide.Glide.with(itemView.getContext()).load(nearbyPerson.avatar).bitmapTransform(new Transformation[]{new GlideRoundTransform(mActivity)}).into(mAvatars[i]);

            // A null or empty subText removes the status line with GONE, so it takes no space,
            // rather than leaving a blank line.
            if (TextUtils.isEmpty(nearbyPerson.subText)) {
                mStatuss[i].setVisibility(View.GONE);
            } else {
                mStatuss[i].setText(nearbyPerson.subText);
                mStatuss[i].setVisibility(View.VISIBLE);
            }
            // An empty gender hides the icon and leaves the age colour as it was. A non-empty
            // gender is compared with the localized male string, and any value that does not match
            // is styled as female.
            if (TextUtils.isEmpty(nearbyPerson.gender)) {
                mGenders[i].setVisibility(View.GONE);
            } else {
                mGenders[i].setVisibility(View.VISIBLE);
                if (TextUtils.equals(mActivity.getString(R.string.nearby_male_text), nearbyPerson.gender)) {
                    mGenders[i].setTypeface(TouchPalTypeface.ICON3_V6);
                    mGenders[i].setText(R.string.male);
                    mGenders[i].setTextColor(mResources.getColor(R.color.nearby_azure));
                    mAges[i].setTextColor(mResources.getColor(R.color.nearby_azure));
                } else {
                    mGenders[i].setTypeface(TouchPalTypeface.ICON3_V6);
                    mGenders[i].setText(R.string.female);
                    mGenders[i].setTextColor(mResources.getColor(R.color.nearby_warm_pink_two));
                    mAges[i].setTextColor(mResources.getColor(R.color.nearby_warm_pink));
                }
            }

            // Age group and distance are shown as the server sent them, with no formatting or null
            // check here.
            mAges[i].setText(nearbyPerson.ageGroup);
            mDistances[i].setText(nearbyPerson.distance);

            // 显示点赞数，0不显示
            if (nearbyPerson.praiseCount <= 0) {
                mPraises[i].setVisibility(View.GONE);
            } else {
                // Only a positive praise count is shown; zero or a negative count hides the count
                // view.
                mPraises[i].setVisibility(View.VISIBLE);
                mPraises[i].setText(String.valueOf(nearbyPerson.praiseCount));
            }

            // 字体图标设置
            mPraiseIcons[i].setTypeface(TouchPalTypeface.ICON4_V6);
            // A canBePraise of 1 shows the count and icon in white. Any other value uses pink_300,
            // and after a praise from this device praiseUI switches them to pink_400.
            if (nearbyPerson.canBePraise == 1) {
                mPraises[i].setTextColor(mResources.getColor(R.color.white));
                mPraiseIcons[i].setTextColor(mResources.getColor(R.color.white));
            } else {
                mPraiseIcons[i].setTextColor(mResources.getColor(R.color.pink_300));
                mPraises[i].setTextColor(mResources.getColor(R.color.pink_300));
            }
            // A tap on the praise container, not just on the icon, goes to doPraise for this slot.
            mPraiseContainers[i].setOnClickListener(this);

            // Called once per filled slot. The greeting button keeps whatever visibility it had
            // until the background check for this slot reports back.
            asyncBind(i);
        }
    }

    /**
     * 点赞ui更新
     */
    private void praiseUI(int i) {
        // Updates the slot right away, without waiting for the server. It adds one to the stored
        // count and sets canBePraise to 0, so another tap in doPraise hits the already-praised
        // branch. It then shows the count in pink_400, plays the praise animation over the icon,
        // and passes the changed person to the adapter. For example, a count of 0 that was hidden
        // becomes a visible 1.
        TLog.d(TAG, "praiseUI i=[%d]", i);
        NearbyPerson nearbyPerson = mPersons.get(i);
        nearbyPerson.praiseCount += 1;
        nearbyPerson.canBePraise = 0;
        mPraises[i].setVisibility(View.VISIBLE);
        mPraises[i].setText(String.valueOf(nearbyPerson.praiseCount));
        mPraises[i].setTextColor(mResources.getColor(R.color.pink_400));
        mPraiseIcons[i].setTextColor(mResources.getColor(R.color.pink_400));
        PraiseView praiseView = new PraiseView(mActivity);
        praiseView.show(mPraiseIcons[i], PraiseView.PraiseKind.Others);
        mAdapter.update(nearbyPerson);
    }

    /**
     * 子线程中判断hi的有效性
     */
    private void asyncBind(final int i) {
        // The occurrence lookup runs on an io thread and the result comes back on the main thread.
        // The slot index travels inside StatusStruct so onNext knows which greeting button to
        // change.
        Observable
                .just(Integer.valueOf(i))
                .subscribeOn(Schedulers.io())
                .map(new Func1<Integer, StatusStruct>() {
                    @Override
                    public StatusStruct call(Integer integer) {
                        StatusStruct status = new StatusStruct();
                        status.itemPosition = integer;
                        String lastTime = NearbyManager.getInst().getOccurrence(mPersons.get(integer).userId);
                        TLog.d(TAG, "asyncBind : lastTime=[%s], today=[%s]", lastTime, today);
                        // isSendHi is true only when the stored last-greeting string equals
                        // today's formatted date; a null or different stored value counts as not
                        // yet greeted today.
                        status.isSendHi = TextUtils.equals(lastTime, today);
                        return status;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StatusStruct>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.printStackTrace(e);
                    }

                    @Override
                    public void onNext(StatusStruct status) {
                        // A greeting already recorded today removes the button with GONE;
                        // otherwise the button is made VISIBLE again, which undoes a GONE left
                        // over from an earlier bind of this holder.
                        if (status.isSendHi) {
                            mHis[status.itemPosition].setVisibility(View.GONE);
                        } else {
                            mHis[status.itemPosition].setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Returns early when AppUtils.isFastClick(300) reports a fast click, so quick repeated
        // taps on any of these views are dropped before dispatch.
        if (AppUtils.isFastClick(300)) return;
        // Each view id maps to a fixed slot index 0 to 2, which matches the order the arrays were
        // filled in the constructor.
        switch (view.getId()) {
            case R.id.holder_nearby_module_item1_avatar:
                onClickAvatar(view, 0);
                break;
            case R.id.holder_nearby_module_item2_avatar:
                onClickAvatar(view, 1);
                break;
            case R.id.holder_nearby_module_item3_avatar:
                onClickAvatar(view, 2);
                break;
            case R.id.holder_nearby_module_item1_hi:
                onClickHi(0);
                break;
            case R.id.holder_nearby_module_item2_hi:
                onClickHi(1);
                break;
            case R.id.holder_nearby_module_item3_hi:
                onClickHi(2);
                break;
            case R.id.holder_nearby_module_item1_praise_container:
                doPraise(0);
                break;
            case R.id.holder_nearby_module_item2_praise_container:
                doPraise(1);
                break;
            case R.id.holder_nearby_module_item3_praise_container:
                doPraise(2);
                break;
            case R.id.holder_nearby_module_refresh_icon:
            case R.id.holder_nearby_module_refresh_text:
                // 收集该模块点击刷新数据
                refresh(mModule.name);
                // The refresh runs asynchronously, so this stat is recorded as soon as the tap
                // happens, before any response arrives, and it records the module name.
                StatRecorder.record("path_nearby_person", "nearby_person_behaviour",  view.getContext().getString(R.string.nearby_click_module_refresh, mModule.name));

                break;
            default:break;
        }
    }

    private void doPraise(int i) {
        // Ignores a slot index past the end of the current list, so a slot with no person does
        // nothing.
        if (i > mPersons.size() - 1) return;

        // The profile-completion check comes first; when it fails, a hint dialog of kind 4 opens
        // with this person's avatar and no praise is counted.
        NearbyPerson nearbyPerson = mPersons.get(i);
        // 需检查是否填写完善资料
        if (!NearbyManager.getInst().isNearbyComplete()) { // 资料没有完善
            showCompleteProfileDialog(4, nearbyPerson.avatar);

        } else {
            // 是否可以点赞
            if (nearbyPerson.canBePraise == 0) {
                // A canBePraise of 0, whether it came from the server or from an earlier praiseUI
                // call, shows a toast and records a failure stat instead of praising.
                ToastUtil.showMessage(mActivity, mActivity.getString(R.string.nearby_support_toast_text), Toast.LENGTH_SHORT);
                // 点赞失败
                StatRecorder.record("path_nearby_person", "nearby_person_behaviour", mContext.getString(R.string.nearby_click_praise_fail, mModule.name));
                return;
            }

            // ui更新
            praiseUI(i);

            // The server praise call is made after the local UI update, and its result is not
            // checked here, so the shown count already includes this praise.
            NearbyManager.getInst().praise(nearbyPerson.userId);
            StatRecorder.record("path_nearby_person", "nearby_person_behaviour", mContext.getString(R.string.nearby_click_praise_success, mModule.name));
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Each avatar case checks that the list is long enough for its slot before opening the
        // report dialog. Any other view id returns true, which marks the long click as handled.
        switch (view.getId()) {
            case R.id.holder_nearby_module_item1_avatar:
                if (mPersons.size() < 1)
                    return false; //不可能执行，防止无意识代码出现
                showReportDialog(mPersons.get(0));
                return true;
            case R.id.holder_nearby_module_item2_avatar:
                if (mPersons.size() < 2)
                    return false;
                showReportDialog(mPersons.get(1));
                return true;
            case R.id.holder_nearby_module_item3_avatar:
                if (mPersons.size() < 3)
                    return false;
                showReportDialog(mPersons.get(2));
                return true;
            default:
                return true;
        }
    }

    private void refresh(String moduleName) {
        // Steps in order: start the refresh icon's rotation on the main thread; switch to io to
        // read the saved "nearby_persons_look_sex" preference (empty by default) and request new
        // users; keep only a usable response; strip people through excludeContacts; then deliver
        // on the main thread. A response that fails the filter produces no onNext, so the adapter
        // is not called.
        Observable
                .just(moduleName)
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        // Spins the icon through 0 to 360 degrees over 600 ms. No repeat count is
                        // set, so the repeat mode has no effect and the rotation runs once.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(mRefreshIcon, "rotation", 0f, 360f);
                        animator.setDuration(600);
                        animator.setRepeatMode(ValueAnimator.RESTART);
                        animator.start();
                        return s;
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Func1<String, Observable<NearbyModuleRefreshResponse>>() {
                    @Override
                    public Observable<NearbyModuleRefreshResponse> call(String moduleName) {
                        // The look-sex preference is read on the io thread at request time, so a
                        // changed setting applies to the next refresh without a new bind.
                        String look_sex = PrefUtil.getKeyString("nearby_persons_look_sex", "");
                        return NetHandler.getInst().refreshNearbyModuleUsers(moduleName, look_sex);
                    }
                })
                .filter(new Func1<NearbyModuleRefreshResponse, Boolean>() {
                    @Override
                    public Boolean call(NearbyModuleRefreshResponse response) {
                        TLog.d(TAG, "refresh : filter response=[%s]", response);
                        // Keeps a response only when it is non-null, has resultCode 2000, and has
                        // a result with a non-null, non-empty userList.
                        return response != null && response.resultCode == 2000 && response.result != null && response.result.userList != null && response.result.userList.size() > 0;
                    }
                })
                .map(new Func1<NearbyModuleRefreshResponse, NearbyModuleRefreshResponse>() {
                    @Override
                    public NearbyModuleRefreshResponse call(NearbyModuleRefreshResponse response) {
                        // 过滤掉已经是好友的人
                        return NearbyManager.getInst().excludeContacts(response);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NearbyModuleRefreshResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.printStackTrace(e);
                        mRefreshIcon.clearAnimation();
                    }

                    @Override
                    public void onNext(NearbyModuleRefreshResponse response) {
                        mRefreshIcon.clearAnimation();
                        // The adapter receives the filtered module result and decides how to
                        // rebind; this holder does not touch its own slots here.
                        mAdapter.refreshModule(response.result);
                    }
                });
    }

    /**
     * Adds the hint dialog by a transaction tagged with the fragment's class name.
     * commitAllowingStateLoss lets the commit go through even after the activity has saved its
     * state. The kind values passed in the shown code are 2 for avatar taps, 3 for ordinary
     * greetings, 4 for praise and 5 for "sincere" greetings.
     */
    private void showCompleteProfileDialog(@CompleteProfileHintDialogFragment.CompleteProfileHintKindSpec int kind, String avatarUrl) {
        CompleteProfileHintDialogFragment completeProfileHintDialogFragment =
                CompleteProfileHintDialogFragment.newInstance(kind, avatarUrl);
        FragmentManager manager = mActivity.getSupportFragmentManager();
        manager.beginTransaction()
                .add(completeProfileHintDialogFragment, CompleteProfileHintDialogFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * Takes one of three routes. With an incomplete profile it opens a hint dialog, kind 5 for the
     * "sincere" module and 3 otherwise. For a "sincere" module with a complete profile it opens
     * the sincere selection dialog. For any other module it opens the leave-message dialog. Both
     * dialog routes record the same send-hi stat with the module name.
     */
    private void onClickHi(int i) {
        final NearbyPerson nearbyPerson = mPersons.get(i);
        // 需检查是否填写完善资料
        if (!NearbyManager.getInst().isNearbyComplete()) { // 资料没有完善
            if (TextUtils.equals(mModule.name, "sincere")) {
                showCompleteProfileDialog(5, nearbyPerson.avatar);
            } else {
                showCompleteProfileDialog(3, nearbyPerson.avatar);
            }
        } else if (TextUtils.equals(mModule.name, "sincere")) {
            SincereSelectDialogFragment sincereSelectDialogFragment =
                    SincereSelectDialogFragment.newInstance(nearbyPerson);

            FragmentManager manager = mActivity.getSupportFragmentManager();
            manager.beginTransaction()
                    .add(sincereSelectDialogFragment, SincereSelectDialogFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
            StatRecorder.record("path_nearby_person", "nearby_person_behaviour", mContext.getString(R.string.nearby_click_send_hi, mModule.name));

        } else {
            LeaveMessageDialogFragment leaveMessageDialogFragment =
                    LeaveMessageDialogFragment.newInstance(nearbyPerson);

            FragmentManager manager = mActivity.getSupportFragmentManager();
            manager.beginTransaction()
                    .add(leaveMessageDialogFragment, LeaveMessageDialogFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
            StatRecorder.record("path_nearby_person", "nearby_person_behaviour", mContext.getString(R.string.nearby_click_send_hi, mModule.name));
        }
    }

    /**
     * With an incomplete profile it opens a hint dialog of kind 2 and does not open the profile;
     * otherwise it opens the profile and records a look-profile stat.
     */
    private void onClickAvatar(View view, int i) {
        final NearbyPerson nearbyPerson = mPersons.get(i);
        // 需检查是否填写完善资料
        if (!NearbyManager.getInst().isNearbyComplete()) { // 资料没有完善
            showCompleteProfileDialog(2, nearbyPerson.avatar);

        } else {
            enterProfile(nearbyPerson);
            StatRecorder.record("path_nearby_person", "nearby_person_behaviour", mContext.getString(R.string.nearby_click_look_profile, mModule.name));
        }
    }

    /**
     * Saves the user's source on an io thread and then opens the profile from onNext. With no
     * observeOn, onNext runs on that same thread right after the save, so the profile opens only
     * once the source is stored, and an error in the save skips opening it.
     */
    private void enterProfile(final NearbyPerson person) {
        // 记录userId来源
        Observable
                .just(person)
                .subscribeOn(Schedulers.io())
                .map(new Func1<NearbyPerson, NearbyPerson>() {
                    @Override
                    public NearbyPerson call(NearbyPerson person) {
                        ChatUtil.saveUserSource(person.userId, 5);
                        return person;
                    }
                })
                .subscribe(new Subscriber<NearbyPerson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.printStackTrace(e);
                    }

                    @Override
                    public void onNext(NearbyPerson person) {
                        ProfileUtil.startProfileWithFrom(mContext, person.userId, 8);
                    }
                });
    }

    /**
     * Uses the same add-and-commitAllowingStateLoss pattern as the other dialogs, tagged with the
     * report fragment's class name.
     */
    private void showReportDialog(NearbyPerson nearbyPerson) {
        ReportNearbyDialogFragment reportNearbyDialogFragment =
                ReportNearbyDialogFragment.newInstance(nearbyPerson);

        FragmentManager manager = mActivity.getSupportFragmentManager();
        manager.beginTransaction()
                .add(reportNearbyDialogFragment, ReportNearbyDialogFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * Carries the slot index and the greeted-today flag from the background lookup in asyncBind to
     * its main-thread subscriber.
     */
    private static class StatusStruct {
        int itemPosition;
        boolean isSendHi;

        @Override
        public String toString() {
            return "StatusStruct{" +
                    "itemPosition=" + itemPosition +
                    ", isSendHi=" + isSendHi +
                    '}';
        }
    }
}

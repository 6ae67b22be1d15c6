/*
 * Binds one nearby person into a list row: nickname, gender badge, age, distance, last online
 * time, shared occupation and tag, praise count and avatar. It then checks on an io thread whether
 * the "hi" button should show. Profile, praise and hi taps first check NearbyManager's
 * completeness flag and show a hint dialog with a kind number when it is false. Clicks read
 * mPerson, mActivity and mAdapter, so bindHolder must have run with a non-null person first. A
 * praise changes the bound person in place and hands it back to the adapter, and a long press on
 * the root opens a report dialog.
 */
package com.daltedex.smartdialer.nearby.holder;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.daltedex.andes.personalprofile.ProfileUtil;
import com.daltedex.andes.tools.uitools.ContactPhotoView;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.dialer.base.ui.TouchPalTypeface;
import com.daltedex.smartdialer.nearby.CompleteProfileHintDialogFragment;
import com.daltedex.smartdialer.nearby.LeaveMessageDialogFragment;
import com.daltedex.smartdialer.nearby.NearbyManager;
import com.daltedex.smartdialer.nearby.NearbyPersonAdapter;
import com.daltedex.smartdialer.nearby.ReportNearbyDialogFragment;
import com.daltedex.smartdialer.retrofit.model.nearby.NearbyPerson;
import com.daltedex.dialer.base.AppUtils;
import com.daltedex.smartdialer.usage.StatRecorder;
import com.daltedex.smartdialer.voiceavtor.util.ChatUtil;
import com.daltedex.smartdialer.widget.PraiseView;
import com.elrobex.night.R;

import java.text.DateFormat;
import java.util.Date;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HolderNearbyPerson extends HolderBase<NearbyPerson> implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Formatted once when the class loads, using the default locale's date format; asyncBind
     * compares stored occurrence strings to it by exact text, so they only match if they were
     * written in the same format.
     */
    private static final String today = DateFormat.getDateInstance().format(new Date());
    private final String mModuleName = "nearby";


    private final Context mContext;
    private final Resources mResources;

    private final ContactPhotoView mAvatar;
    private final TextView mNickName;
    private final View mGenderContainer;
    private final    TextView       mGender;
    private final TextView mAge;
    private final TextView mOccupation;
    private final TextView mTags;
    private final TextView mDistance;
    private final TextView mHi;
    private final TextView mPraise;
    private final TextView mPraiseIcon;
    private final TextView mLastOnlineTime;

    /**
     * These three are set only in bindHolder and are then read by every click handler.
     */
    private NearbyPerson        mPerson;
    private NearbyPersonAdapter mAdapter;
    private AppCompatActivity   mActivity;

    /**
     * Caches the child views and registers this holder as click listener on the avatar, nickname,
     * tags container, hi button, praise text and praise icon; only the root view gets the
     * long-click listener.
     */
    public HolderNearbyPerson(View view) {
        super(view);

        mContext = view.getContext();
        mResources = view.getResources();

        mAvatar = (ContactPhotoView) view.findViewById(R.id.holder_nearby_person_item_avatar);
        mAvatar.setOnClickListener(this);
        mNickName = (TextView) view.findViewById(R.id.holder_nearby_person_item_nickname);
        mNickName.setOnClickListener(this);
        // The tags container is not kept as a field; its id falls into the same profile-opening
        // branch of onClick as the avatar and nickname.
        view.findViewById(R.id.holder_nearby_person_item_tags_container).setOnClickListener(this);
        mGenderContainer = view.findViewById(R.id.holder_nearby_person_item_gender_container);
        mGender = (TextView) view.findViewById(R.id.holder_nearby_person_item_gender);
        mAge = (TextView) view.findViewById(R.id.holder_nearby_person_item_age);
        mOccupation = (TextView) view.findViewById(R.id.holder_nearby_person_item_occupation);
        mTags = (TextView) view.findViewById(R.id.holder_nearby_person_item_tags);
        mDistance = (TextView) view.findViewById(R.id.holder_nearby_person_item_distance);
        mHi = (TextView) view.findViewById(R.id.holder_nearby_person_item_hi);
        mHi.setOnClickListener(this);

        mPraise = (TextView) view.findViewById(R.id.holder_nearby_person_item_praise);
        mPraiseIcon = (TextView) view.findViewById(R.id.holder_nearby_person_item_praise_icon);
        mPraiseIcon.setTypeface(TouchPalTypeface.ICON4_V6);
        mPraise.setOnClickListener(this);
        mPraiseIcon.setOnClickListener(this);
        mLastOnlineTime = (TextView) view.findViewById(R.id.holder_nearby_person_item_last_online_time);
        view.findViewById(R.id.holder_nearby_person_item_root).setOnLongClickListener(this);
    }

    @Override
    public void bindHolder(NearbyPerson person, Object activity, Object adapter) {
        super.bindHolder(person, activity, adapter);
        // Both casts run before the null check, so activity and adapter are replaced even for a
        // null person, and a wrong type throws ClassCastException here.
        mActivity = (AppCompatActivity) activity;
        mAdapter = (NearbyPersonAdapter) adapter;

        // A null person returns early, leaving the row's previous texts and the previous mPerson
        // in place.
        if (person == null) {
            return;
        }

        mPerson = person;
        mNickName.setText(person.nickName);

        // Gender is matched by exact text against localized resource strings, so a null or
        // differently worded value falls through to the else branch.
        if (TextUtils.equals(mResources.getString(R.string.nearby_male_text), person.gender)) {
            mGender.setTypeface(TouchPalTypeface.ICON3_V6);
            mGender.setText(R.string.male);
            mGender.setTextColor(mResources.getColor(R.color.nearby_azure));
            mGender.setVisibility(View.VISIBLE);
            mAge.setTextColor(mResources.getColor(R.color.nearby_azure));
            mGenderContainer.setBackgroundDrawable(mResources.getDrawable(R.drawable.shape_bg_nearby_age_male));

        } else if (TextUtils.equals(mResources.getString(R.string.nearby_female_text), person.gender)) {
            mGender.setTypeface(TouchPalTypeface.ICON3_V6);
            mGender.setText(R.string.female);
            mGender.setTextColor(mResources.getColor(R.color.nearby_warm_pink_two));
            mGender.setVisibility(View.VISIBLE);
            mAge.setTextColor(mResources.getColor(R.color.nearby_warm_pink));
            mGenderContainer.setBackgroundDrawable(mResources.getDrawable(R.drawable.shape_bg_radius_pink));

        } else {
            TLog.e(TAG, "bindHolder : param error, gender is illegal !!! person=[%s] ", person);
            mGender.setVisibility(View.GONE);
            mGenderContainer.setBackgroundDrawable(mResources.getDrawable(R.drawable.shape_bg_radius_pink));
        }


        // Visibility is set in both branches because a recycled row may still show the previous
        // person's age.
        if (TextUtils.isEmpty(person.ageGroup)) {
            mAge.setVisibility(View.GONE);
        } else {
            mAge.setVisibility(View.VISIBLE);
            mAge.setText(person.ageGroup);
        }

        mDistance.setText(person.distance);

        // Only a value equal to that one resource string gets the blue highlight; anything else,
        // including null, is grey.
        if (TextUtils.equals(person.lastOnlineTime, mResources.getString(R.string.nearby_last_online_time_text))) {
            mLastOnlineTime.setTextColor(mResources.getColor(R.color.light_blue_500));
        } else {
            mLastOnlineTime.setTextColor(mResources.getColor(R.color.grey_400));
        }
        mLastOnlineTime.setText(person.lastOnlineTime);

        if (TextUtils.isEmpty(person.sameOccupation)) {
            mOccupation.setVisibility(View.GONE);
        } else {
            mOccupation.setText(person.sameOccupation);
            mOccupation.setVisibility(View.VISIBLE);
        }

        // The string "0" is treated like an empty tag and hides the view.
        if (TextUtils.isEmpty(person.sameTag) || TextUtils.equals(person.sameTag, "0")) {
            mTags.setVisibility(View.GONE);
        } else {
            mTags.setVisibility(View.VISIBLE);
            mTags.setText(person.sameTag);
        }

        // Zero or a negative count shows the label text at 11dip, so a count of 0 shows the label
        // and a count of 7 shows "7" at 12dip.
        if (person.praiseCount <= 0) {
            mPraise.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            mPraise.setText(mResources.getString(R.string.nearby_praise_text));

        } else {
            mPraise.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            mPraise.setText(String.valueOf(person.praiseCount));
        }

        // A value of 1 means the person can still be praised and is drawn grey; any other value is
        // drawn pink, while onClick rejects a praise only when the value is 0.
        if (person.canBePraise == 1) {
            mPraise.setTextColor(mResources.getColor(R.color.grey_400));
            mPraiseIcon.setTextColor(mResources.getColor(R.color.grey_300));
        } else {
            mPraise.setTextColor(mResources.getColor(R.color.pink_400));
            mPraiseIcon.setTextColor(mResources.getColor(R.color.pink_400));
        }


        // An empty or null avatar URL logs and falls back to the default avatar.
        if (TextUtils.isEmpty(person.avatar)) {
            TLog.e(TAG, "bindHolder : param error, avatar is empty !!! person=[%s] ", person);
            mAvatar.setDefaultAvatar();
        } else {
            mAvatar.setImage(mPerson.avatar);
        }

        // Runs after all the synchronous binding, so the hi button keeps its earlier visibility
        // until the result arrives.
        asyncBind(person);
    }

    // Hides the "hi" button when the stored occurrence for this user is today.
    private void asyncBind(NearbyPerson person) {
        // The occurrence lookup runs on an io thread, and the visibility change is posted back to
        // the main thread.
        Observable.just(person.userId)
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String userId) {
                        String lastTime = NearbyManager.getInst().getOccurrence(userId);
                        TLog.d(TAG, "asyncBind : lastTime=[%s], today=[%s]", lastTime, today);
                        // The occurrence is read a second time for the comparison; a null
                        // occurrence never equals today, so the button shows.
                        return TextUtils.equals(NearbyManager.getInst().getOccurrence(userId), today);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        TLog.printStackTrace(throwable);
                    }

                    @Override
                    public void onNext(Boolean isToday) {
                        // Both branches set visibility explicitly because the row view is reused
                        // across people.
                        if (isToday) {
                            mHi.setVisibility(View.GONE);
                        } else {
                            mHi.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isFastClick(300L)) {
            return;
        }

        // pageType is formatted into each stat string recorded below.
        String pageType = "nearby";
        switch (view.getId()) {
            case R.id.holder_nearby_person_item_avatar:
            case R.id.holder_nearby_person_item_nickname:
            case R.id.holder_nearby_person_item_tags_container:
                // The kind passed to the hint dialog tells which action was blocked: 2 for opening
                // the profile, 4 for praise and 3 for hi.
                if (!NearbyManager.getInst().isNearbyComplete()) {
                    showCompleteProfileDialog(2, mPerson.avatar);
                    return;
                }

                enterProfile(mPerson);
                StatRecorder.record("path_nearby_person", "nearby_person_behaviour",
                        mContext.getString(R.string.nearby_click_look_profile, pageType));
                break;

            case R.id.holder_nearby_person_item_praise:
            case R.id.holder_nearby_person_item_praise_icon:
                if (!NearbyManager.getInst().isNearbyComplete()) {
                    showCompleteProfileDialog(4, mPerson.avatar);
                    return;
                }

                // After a praise, praiseUI sets canBePraise to 0, so a second tap on the same
                // person lands here and only shows the toast.
                if (mPerson.canBePraise == 0) {
                    StatRecorder.record("path_nearby_person", "nearby_person_behaviour",
                            mContext.getString(R.string.nearby_click_praise_fail, pageType));

                    ToastUtil.showMessage(mActivity, mActivity.getString(R.string.nearby_support_toast_text), Toast.LENGTH_SHORT);
                    return;
                }

                // The row is updated before NearbyManager.praise is called, so the new count shows
                // at once and does not wait for that call.
                praiseUI();
                NearbyManager.getInst().praise(mPerson.userId);
                StatRecorder.record("path_nearby_person", "nearby_person_behaviour",
                        mContext.getString(R.string.nearby_click_praise_success, pageType));
                break;

            case R.id.holder_nearby_person_item_hi:
                if (!NearbyManager.getInst().isNearbyComplete()) {
                    showCompleteProfileDialog(3, mPerson.avatar);
                    return;
                }

                // commitAllowingStateLoss lets the dialog be added even after the activity has
                // saved its state, instead of throwing.
                LeaveMessageDialogFragment dialog = LeaveMessageDialogFragment.newInstance(mPerson);
                mActivity.getSupportFragmentManager()
                        .beginTransaction()
                        .add(dialog, LeaveMessageDialogFragment.class.getSimpleName())
                        .commitAllowingStateLoss();

                StatRecorder.record("path_nearby_person", "nearby_person_behaviour",
                        mContext.getString(R.string.nearby_click_send_hi, pageType));
                break;
        }
    }

    /**
     * Saves the user source value 5 on an io thread and only then opens the profile with the from
     * value 8. There is no observeOn, so onNext and the startProfileWithFrom call also run on that
     * io thread.
     */
    private void enterProfile(final NearbyPerson person) {
        Observable.just(person)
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
                    public void onError(Throwable throwable) {
                        TLog.printStackTrace(throwable);
                    }

                    @Override
                    public void onNext(NearbyPerson person) {
                        ProfileUtil.startProfileWithFrom(mContext, person.userId, 8);
                    }
                });
    }

    /**
     * kind must be one of the values allowed by CompleteProfileHintKindSpec, and the avatar is
     * passed through for the dialog to show.
     */
    private void showCompleteProfileDialog(@CompleteProfileHintDialogFragment.CompleteProfileHintKindSpec int kind, String avatar) {
        CompleteProfileHintDialogFragment dialogFragment = CompleteProfileHintDialogFragment.newInstance(kind, avatar);
        mActivity.getSupportFragmentManager()
                .beginTransaction()
                .add(dialogFragment, CompleteProfileHintDialogFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * Updates the praise state optimistically: for example, a count of 3 becomes 4 and canBePraise
     * becomes 0. Passing the changed person to mAdapter.update keeps the new state when the row is
     * bound again, and PraiseView plays its Nearby effect anchored on the icon.
     */
    private void praiseUI() {
        mPerson.praiseCount++;
        mPerson.canBePraise = 0;

        mPraise.setTextColor(mResources.getColor(R.color.pink_400));
        mPraiseIcon.setTextColor(mResources.getColor(R.color.pink_400));
        mPraise.setText(String.valueOf(mPerson.praiseCount));
        mAdapter.update(mPerson);

        PraiseView praiseView = new PraiseView(mActivity);
        praiseView.show(mPraiseIcon, PraiseView.PraiseKind.Nearby);
    }

    /**
     * Always returns true, so the long press is consumed; only the root view is registered, and it
     * opens the report dialog.
     */
    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.holder_nearby_person_item_root:
                showReportDialog();
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * Reports the person from the last non-null bind.
     */
    private void showReportDialog() {
        ReportNearbyDialogFragment dialog = ReportNearbyDialogFragment.newInstance(mPerson);
        mActivity.getSupportFragmentManager()
                .beginTransaction()
                .add(dialog, ReportNearbyDialogFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }

}

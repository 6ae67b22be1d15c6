/*
 * Routes the user into the profile-completion flow or back to the startup screen. onCreate starts
 * checkProfile, which loads the current user's UserMetaInfo on an io thread and hands it to
 * bindFragment on the main thread. bindFragment stores it in mUserMetaInfo and asks for camera and
 * storage permissions if either is missing. Otherwise it uses getStep to place the step one or
 * step two fragment in the container, and onRequestPermissionsResult repeats that choice from the
 * stored info. Every path that shows no fragment, and the explicit back taps, ends in
 * decideNextStep, which starts the startup intent and closes this screen.
 */
package com.daltedex.smartdialer.profile;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.daltedex.andes.actionmanager.contact.UserMetaInfoManager;
import com.daltedex.andes.model.metainfo.UserMetaInfo;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefEssentialUtil;
import com.daltedex.smartdialer.TPApplication;
import com.daltedex.smartdialer.TPBaseAppCompatActivity;
import com.daltedex.smartdialer.pages.FragmentUtil;
import com.daltedex.dialer.base.pages.fragments.BaseFragment;
import com.daltedex.smartdialer.usage.StatRecorder;
import com.daltedex.smartdialer.utils.IntentUtil;
import com.elrobex.night.R;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class CompleteProfileActivity extends TPBaseAppCompatActivity implements View.OnClickListener {

    /**
     * Fragment last placed in the container; it is assigned here but not read anywhere in this
     * class.
     */
    private BaseFragment fragment;
    /**
     * Info kept by bindFragment so that onRequestPermissionsResult can still pick the step after
     * the permission dialog; getStep also reads the hometown fields from it.
     */
    private UserMetaInfo mUserMetaInfo;

    public static Intent getStartIntent() {
        return new Intent(TPApplication.getAppContext(), CompleteProfileActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_complete_profile);
        ((ImageView) findViewById(R.id.act_complete_profile_back)).setOnClickListener(this);
        checkProfile();
    }

    public void checkProfile() {
        // defer runs the preference read and the lookup at subscription time, on the io scheduler,
        // instead of on the main thread when the Observable is built.
        Observable.defer(new Func0<Observable<UserMetaInfo>>() {
            @Override
            public Observable<UserMetaInfo> call() {
                // With no stored id, the empty string goes to the lookup.
                String userId = PrefEssentialUtil.getKeyString("account_user_id", "");
                UserMetaInfo userMetaInfo = UserMetaInfoManager.getInst().getUserMetaInfoByUserId(userId);
                return Observable.just(userMetaInfo);
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UserMetaInfo>() {


            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                TLog.printStackTrace(e);
            }

            @Override
            public void onNext(UserMetaInfo userMetaInfo) {
                TLog.i(TAG, "checkProfile  : userMetaInfo=[%s]", userMetaInfo);
                // A missing record skips the fragments and leaves via decideNextStep.
                if (userMetaInfo == null) {
                    TLog.e(TAG, "checkProfile : host userMetaInfo is null !!!");
                    decideNextStep();
                } else {
                    bindFragment(userMetaInfo);
                }
            }
        });
    }

    private void bindFragment(UserMetaInfo userMetaInfo) {
        // Stored before getStep runs below, because getStep reads the hometown fields from
        // mUserMetaInfo rather than from its argument.
        mUserMetaInfo = userMetaInfo;

        int hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int hasPermissionStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Permissions are requested when either camera or storage is denied; only when both are
        // granted is the step fragment shown without asking.
        if (hasPermission != PackageManager.PERMISSION_GRANTED || hasPermissionStorage != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is the case handled in onRequestPermissionsResult, and the fragment
            // is chosen there once the user answers.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            String step = getStep(userMetaInfo);
            if (TextUtils.equals("step_one", step)) {
                fragment = CompleteProfileStepOneFragment.newInstance(userMetaInfo);
                FragmentUtil.replaceFragment(getSupportFragmentManager(), R.id.act_complete_profile_container, fragment);
            } else if (TextUtils.equals("step_two", step)) {
                fragment = CompleteProfileStepTwoFragment.newInstance(userMetaInfo, "direct");
                FragmentUtil.replaceFragment(getSupportFragmentManager(), R.id.act_complete_profile_container, fragment);
            } else {
                // getStep returned null because every checked field is filled, so no step is
                // shown.
                decideNextStep();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                // Only the first result, the camera, is checked. A denial, the empty result of a
                // cancelled dialog, or missing info all leave via decideNextStep.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && mUserMetaInfo != null) {
                    String step = getStep(mUserMetaInfo);
                    if (TextUtils.equals("step_one", step)) {
                        fragment = CompleteProfileStepOneFragment.newInstance(mUserMetaInfo);
                        FragmentUtil.replaceFragment(getSupportFragmentManager(), R.id.act_complete_profile_container, fragment);
                    } else if (TextUtils.equals("step_two", step)) {
                        fragment = CompleteProfileStepTwoFragment.newInstance(mUserMetaInfo, "direct");
                        FragmentUtil.replaceFragment(getSupportFragmentManager(), R.id.act_complete_profile_container, fragment);
                    } else {
                        decideNextStep();
                    }
                } else {
                    decideNextStep();
                }
                return;
            }
        }
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.act_complete_profile_back) {
            StatRecorder.record("path_complete_profile_guide", "complete_profile_guide_behaviour", getString(R.string.complete_profile_page_guide_click_back_arrow, TAG));
            decideNextStep();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        decideNextStep();
        StatRecorder.record("path_complete_profile_guide", "complete_profile_guide_behaviour", getString(R.string.complete_profile_page_guide_click_back_physic, TAG));
    }

    private void decideNextStep() {
        // Calls super.finish rather than finish, since the overridden finish would start the
        // startup intent a second time.
        startActivity(IntentUtil.getStartupIntentClearTop(this, false));
        super.finish();
    }

    @Override
    public void finish() {
        // Any finish also opens the startup screen with a clear-top intent, including the one the
        // step one fragment calls when it is done.
        super.finish();
        startActivity(IntentUtil.getStartupIntentClearTop(this, false));
    }

    /**
     * 缺少昵称或头像，返回 step one
     * 昵称、头像齐全，但缺少性别或家乡信息，返回 step two
     * 信息都齐全，返回 null
     */
    private String getStep(UserMetaInfo userMetaInfo) {
        // Worked case: nickname "a", avatar set, gender "m" and both hometowns empty gives
        // step_two. An empty nickname gives step_one whatever the rest holds, and all fields
        // filled gives null.
        String step = null;
        if (!TextUtils.isEmpty(userMetaInfo.userNickname) && !TextUtils.isEmpty(userMetaInfo.userAvatarPath)) {
            // Hometown counts as missing only when both the self-see and the all-see values are
            // empty. They are read from mUserMetaInfo, which bindFragment sets to the same object
            // first.
            if (TextUtils.isEmpty(userMetaInfo.userGender) || (TextUtils.isEmpty(mUserMetaInfo.hometownSelfSee) && TextUtils.isEmpty(mUserMetaInfo.hometownAllSee))) {
                step = "step_two";
            }
        } else {
            step = "step_one";
        }
        TLog.i(TAG, "getStep : step=[%s]", step);
        return step;
    }
}

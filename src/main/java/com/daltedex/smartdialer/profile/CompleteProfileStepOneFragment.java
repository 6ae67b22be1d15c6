/*
 * First profile-completion screen, collecting an avatar and a nickname for the user info passed in
 * its arguments. onCreateView wires the views and a text watcher, and onActivityCreated reads the
 * info and prefills the avatar and nickname. These, along with the crop result handler, set
 * hasAvatar and hasNickname and enable the ensure button when ProfileUtil.isCompleteInfo agrees. A
 * tap on the avatar area starts a crop request whose result arrives in onActivityResult, where the
 * image at the returned Uri is decoded off the main thread, kept as mAvatarUri and shown. The
 * ensure tap sends the nickname and any picked avatar through ProfileManager, then opens step two
 * when age group, gender or hometown is still empty, and otherwise finishes the host activity.
 */
package com.daltedex.smartdialer.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.andes.model.metainfo.UserMetaInfo;
import com.daltedex.andes.tools.uitools.ContactPhotoView;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.ui.TouchPalTypeface;
import com.daltedex.smartdialer.pages.FragmentUtil;
import com.daltedex.dialer.base.pages.fragments.BaseFragment;
import com.daltedex.smartdialer.retrofit.model.profile.ProfileAvatar;
import com.daltedex.smartdialer.usage.StatRecorder;
import com.elrobex.night.R;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.theartofdev.edmodo.cropper.d;

import java.io.FileNotFoundException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CompleteProfileStepOneFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set by onActivityCreated when a non-default nickname is prefilled, then updated by the
     * watcher on every edit.
     */
    private boolean hasNickname;

    /**
     * Becomes true from a stored avatar path or a decoded crop result; nothing here sets it back
     * to false.
     */
    private boolean hasAvatar;

    private ContactPhotoView mAvatar;

    private LinearLayout mEmptyAvatar;

    private EditText mEditText;

    /**
     * Nickname at load time; onClick compares the edited text against it to decide whether an
     * avatar-only update is enough.
     */
    private String mOldNickName;

    /**
     * Set on an io thread inside the crop handler and read on the main thread in onClick. While it
     * is null no new avatar was picked, so the nickname-only update is used.
     */
    private Uri mAvatarUri;

    private TextView mEnsure;

    private UserMetaInfo mUserMetaInfo;

    /**
     * The info goes into the arguments bundle as a Serializable, and onActivityCreated reads it
     * back from there.
     */
    public static CompleteProfileStepOneFragment newInstance(UserMetaInfo userMetaInfo) {
        CompleteProfileStepOneFragment fragment = new CompleteProfileStepOneFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("userMetaInfo", userMetaInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_complete_profile_step_one, container, false);
        mAvatar = (ContactPhotoView) view.findViewById(R.id.frag_complete_profile_step_one_avatar);
        mAvatar.setOnClickListener(this);
        mEmptyAvatar = (LinearLayout) view.findViewById(R.id.frag_complete_profile_step_one_empty_avatar);
        mEmptyAvatar.setOnClickListener(this);
        TextView emptyAvatarIcon = (TextView) view.findViewById(R.id.frag_complete_profile_step_one_empty_avatar_icon);
        emptyAvatarIcon.setTypeface(TouchPalTypeface.ICON1_V6);


        mEditText = (EditText) view.findViewById(R.id.frag_complete_profile_step_one_edit);
        // The watcher reads mEnsure, which is assigned only further down. This works because the
        // first text change, the prefill in onActivityCreated, comes after onCreateView has
        // returned.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field disables ensure at once, even when an avatar is set. A
                // non-empty field enables it only when isCompleteInfo agrees and never disables
                // it.
                if (s.length() == 0) {
                    hasNickname = false;
                    mEnsure.setEnabled(false);
                } else {
                    hasNickname = true;
                    if (ProfileUtil.isCompleteInfo(hasAvatar, hasNickname)) {
                        mEnsure.setEnabled(true);
                    }
                }
            }
        });
        mEnsure = (TextView) view.findViewById(R.id.frag_complete_profile_step_one_ensure);
        mEnsure.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        mUserMetaInfo = (UserMetaInfo) bundle.getSerializable("userMetaInfo");

        TLog.i(TAG, "onActivityCreated : userMetaInfo=[%s]", mUserMetaInfo);

        // Without info both flags stay false, ensure stays disabled and the show stat is not
        // recorded.
        if (mUserMetaInfo == null) {
            return;
        }

        mOldNickName = mUserMetaInfo.userNickname;

        if (!TextUtils.isEmpty(mUserMetaInfo.userAvatarPath)) {
            //有本地头像地址
            hasAvatar = true;
            mAvatar.setVisibility(View.VISIBLE);
            mEmptyAvatar.setVisibility(View.GONE);
            mAvatar.setImage(mUserMetaInfo.userAvatarPath);
        }
        // When isDefaultNickname returns true the field is left blank and hasNickname stays false,
        // so it only turns true once the user types.
        if (!TextUtils.isEmpty(mUserMetaInfo.userNickname) && !ProfileManager.getInst().isDefaultNickname(mUserMetaInfo.userNickname)) {
            //有昵称，且不是默认昵称
            hasNickname = true;
            // setText fires the watcher, which repeats the hasNickname and enable checks.
            mEditText.setText(mUserMetaInfo.userNickname);
        }
        if (ProfileUtil.isCompleteInfo(hasAvatar, hasNickname)) {
            mEnsure.setEnabled(true);
        }
        StatRecorder.record("path_complete_profile_guide", "complete_profile_guide_behaviour", getString(R.string.complete_profile_page_guide_show, TAG));
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        // Both the shown avatar and the empty placeholder lead to the same call, and its result
        // comes back through onActivityResult under d.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        if (id == R.id.frag_complete_profile_step_one_avatar || id == R.id.frag_complete_profile_step_one_empty_avatar) {
            //avatar
            d.a()
                    .a(1, 1)
                    .a(CropImageView.Guidelines.ON)
                    .a(getContext(), this);
        } else if (id == R.id.frag_complete_profile_step_one_ensure) {
            //ensure
            //1、判断之前头像和昵称的状态，获取最新的头像和昵称
            final String newNickname = mEditText.getText().toString();
            // No new avatar: the stored avatar is kept, and the edited nickname goes out with the
            // rest of the info in one update.
            if (mAvatarUri == null) {
                //用户头像不发生变化
                mUserMetaInfo.userNickname = newNickname;
                ProfileManager.getInst().updateUserInfo(mUserMetaInfo);
            } else {
                //更新头像
                Bitmap bitmap = null;
                try {
                    // The image is decoded again from its Uri instead of being kept from
                    // onActivityResult. A missing file only prints the trace and leaves bitmap
                    // null.
                    bitmap = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(mAvatarUri));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                final String base64Str = ProfileUtil.bitmapToBase64(bitmap);

                ProfileAvatar avatar = new ProfileAvatar(base64Str);

                // Worked case: loaded nickname "a" with the field still "a" and a new avatar calls
                // updateAvatar only. Changing the field to "b" sets userNickname and calls
                // updateNickNameAndAvatar.
                if (TextUtils.equals(mOldNickName, newNickname)) {
                    //用户只上传头像
                    ProfileManager.getInst().updateAvatar(avatar);
                } else {
                    //用户上传头像和昵称
                    mUserMetaInfo.userNickname = newNickname;
                    ProfileManager.getInst().updateNickNameAndAvatar(mUserMetaInfo, avatar);
                }
            }
            TLog.d(TAG, "onClick : newNickname=[%s]", newNickname);

            // getStep does not read the nickname, so this choice depends on the age group, gender
            // and hometown fields.
            if (TextUtils.equals("step_two", getStep(mUserMetaInfo))) {

                if (getActivity() != null) {
                    // Passes "step_one" as the second argument, where the activity passes
                    // "direct".
                    CompleteProfileStepTwoFragment fragment = CompleteProfileStepTwoFragment.newInstance(mUserMetaInfo, "step_one");
                    FragmentUtil.replaceFragment(getActivity().getSupportFragmentManager(), R.id.act_complete_profile_container, fragment);
                } else {
                    TLog.e(TAG, "onClick : getActivity is null !!!");
                }
            } else {
                if (getActivity() != null) {
                    // Finishing the host runs its overridden finish, which opens the startup
                    // screen.
                    getActivity().finish();
                } else {
                    TLog.e(TAG, "onClick : getActivity is null !!!");
                }
            }
            StatRecorder.record("path_complete_profile_guide", "complete_profile_guide_behaviour", getString(R.string.complete_profile_page_guide_click_ensure, TAG));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 裁剪页面返回
            case d.CROP_IMAGE_ACTIVITY_REQUEST_CODE: {
                d.b result = d.a(data);
                if (resultCode == Activity.RESULT_OK) {
                    //图片裁剪
                    Observable.just(result.b()).subscribeOn(Schedulers.io()).map(new Func1<Uri, Bitmap>() {
                        @Override
                        public Bitmap call(Uri uri) {
                            Bitmap bitmap = null;
                            mAvatarUri = uri;
                            try {
                                bitmap = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(uri));
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            return bitmap;
                        }
                    }).filter(new Func1<Bitmap, Boolean>() {
                        @Override
                        public Boolean call(Bitmap bitmap) {
                            return bitmap != null;
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<Bitmap>() {
                                           @Override
                                           public void onCompleted() {

                                           }

                                           @Override
                                           public void onError(Throwable e) {
                                               TLog.e(TAG, "onActivityResult CROP_CODE: onError=[%s]", e);
                                           }

                                           @Override
                                           public void onNext(Bitmap bitmap) {
                                               // observeOn puts this on the main thread, so the
                                               // views and flags can be changed here.
                                               BitmapDrawable drawable = new BitmapDrawable(bitmap);
                                               mAvatar.setImage(drawable);
                                               mAvatar.setVisibility(View.VISIBLE);
                                               mEmptyAvatar.setVisibility(View.GONE);
                                               hasAvatar = true;
                                               if (ProfileUtil.isCompleteInfo(hasAvatar, hasNickname)) {
                                                   mEnsure.setEnabled(true);
                                               }

                                           }
                                       }
                            );
                } else if (resultCode == 204) {
                    // Result code 204 only calls result.c(); no view or flag changes.
                    result.c();
                }
            }
            break;
        }


    }


    /**
     * Unlike the activity's getStep, this ignores nickname and avatar and also requires an age
     * group, with hometown read from mUserMetaInfo. Worked case: gender "m" and a hometown set but
     * an empty age group gives step_two, while all three present gives null.
     */
    private String getStep(UserMetaInfo userMetaInfo) {
        String step = null;
        if (TextUtils.isEmpty(userMetaInfo.agegroup) || TextUtils.isEmpty(userMetaInfo.userGender) || (TextUtils.isEmpty(mUserMetaInfo.hometownSelfSee) && TextUtils.isEmpty(mUserMetaInfo.hometownAllSee))) {
            step = "step_two";
        }
        TLog.i(TAG, "getStep : step=[%s]", step);
        return step;
    }
}

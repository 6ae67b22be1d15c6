package com.daltedex.smartdialer.v6.ringtone.editpage;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.permission.checker.PermissionListener;
import com.daltedex.permission.checker.PermissionUtil;
import com.daltedex.module_callershow.util.CollectionUtils;
import com.daltedex.smartdialer.retrofit.NetHandler;
import com.daltedex.smartdialer.retrofit.model.SimpleResponse;
import com.daltedex.smartdialer.retrofit.model.profile.ProfileAvatar;
import com.daltedex.smartdialer.retrofit.model.profile.ProfileUserInfo;
import com.daltedex.smartdialer.retrofit.model.profile.UploadAvatarResponse;
import com.daltedex.smartdialer.v6.ringtone.contact.UserMetaInfoManager;
import com.daltedex.smartdialer.v6.ringtone.contact.group.module.UserMetaRingtoneInfo;
import com.daltedex.smartdialer.v6.ringtone.util.AccountNumberUtil;
import com.daltedex.smartdialer.v6.ringtone.util.BitmapUtil;
import com.elrobex.night.b;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class EditInfoPresenter implements EditInfoContract.Presenter {
    private final EditInfoContract.View mView;
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public EditInfoPresenter(EditInfoContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.clear();
        }
    }

    @Override
    public void requestPermission() {
        PermissionUtil.requestPermission(new String[]{
                b.a(""),
                b.a(""),
                b.a(""),
        }, new PermissionListener() {

            @Override
            public void onPermissionGranted(final String permission) {

            }

            @Override
            public void onPermissionDenied(final String permission) {

            }

            @Override
            public void onRequestComplete(final List<String> granted, final List<String> denied) {
                if (CollectionUtils.isEmpty(denied)) {
                    // 所有权限认证通过
                    mView.requestPermissionSuccess();
                } else {
                    //提示权限不够
                    mView.requestPermissionFailed();
                }
            }
        });
    }

    @Override
    public void save(String newNickName, File avatar, UserMetaRingtoneInfo info) {
        if (avatar != null) {
            Bitmap bitmap = BitmapUtil.getBitMapFromFile(avatar.getAbsolutePath());
            if (bitmap != null && info != null) {
                if (!TextUtils.isEmpty(newNickName)) {
                    info.userNickname = newNickName;
                }
                String headImg = bitmapToBase64(bitmap);
                updateNickNameAndAvatar(info, new ProfileAvatar(headImg));
            } else  if (bitmap == null && !TextUtils.isEmpty(newNickName) && info != null) {
                info.userNickname = newNickName;
                updateUserInfo(info);
            }
        } else {
            if (!TextUtils.isEmpty(newNickName) && info != null) {
                info.userNickname = newNickName;
                updateUserInfo(info);
            }
        }
    }


    /**
     * 将bitmap转换成base64字符串
     *
     * @param bitmap
     * @return base64 字符串
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                try {
                    if (bitmap.isRecycled()) {
                        return null;
                    }
                    baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                    baos.flush();
                    baos.close();

                    byte[] bitmapBytes = baos.toByteArray();
                    result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public void updateNickNameAndAvatar(UserMetaRingtoneInfo userMetaInfo, ProfileAvatar profileAvatar) {
        Observable.zip(
                NetHandler.getInst().updateAvatar(profileAvatar),
                NetHandler.getInst().updateUserInfo(genProfileUserInfo(userMetaInfo, null, null, null)),
                new Func2<UploadAvatarResponse, SimpleResponse, UserMetaRingtoneInfo>() {
                    @Override
                    public UserMetaRingtoneInfo call(UploadAvatarResponse uploadAvatarResponse, SimpleResponse simpleResponse) {
                        TLog.i(b.a(""), b.a(""), uploadAvatarResponse, simpleResponse);
                        UserMetaRingtoneInfo userInfo = UserMetaInfoManager.getInst().getUserMetaInfoByNumber(AccountNumberUtil.getLoginNumber());
                        if (uploadAvatarResponse != null && uploadAvatarResponse.resultCode == 2000) {
                            if (uploadAvatarResponse.result != null) {
                                if (!TextUtils.isEmpty(uploadAvatarResponse.result.headImageUrl)) {
                                    PrefUtil.setKey(b.a(""), String.valueOf(System.currentTimeMillis()));
                                    userInfo.userAvatarPath = uploadAvatarResponse.result.headImageUrl;
                                }
                            }
                        }
                        if (simpleResponse != null && simpleResponse.resultCode == 2000) {
                            userInfo.userNickname = userMetaInfo.userNickname;
                        }
                        TLog.i(b.a(""), b.a(""), userInfo);
                        UserMetaInfoManager.getInst().addUserMetaInfoToDatabase(userInfo);
                        return userInfo;
                    }
                }
        ).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<UserMetaRingtoneInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        TLog.e(b.a(""), b.a(""), throwable);
                    }

                    @Override
                    public void onNext(UserMetaRingtoneInfo info) {
                        TLog.i(b.a(""), b.a(""), info);
                    }
                });
    }

    public void updateUserInfo(UserMetaRingtoneInfo userMetaInfo) {
        TLog.e(b.a(""), b.a(""), userMetaInfo);
        Observable.just(userMetaInfo)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<UserMetaRingtoneInfo, Observable<SimpleResponse>>() {
                    @Override
                    public Observable<SimpleResponse> call(UserMetaRingtoneInfo userMetaInfo) {
                        return NetHandler.getInst().updateUserInfo(genProfileUserInfo(userMetaInfo, null,null,null));
                    }
                })
                .filter(new Func1<SimpleResponse, Boolean>() {
                    @Override
                    public Boolean call(SimpleResponse response) {
                        TLog.i(b.a(""), b.a(""), response);
                        UserMetaRingtoneInfo updateUserInfo = UserMetaInfoManager.getInst().getUserMetaInfoByNumber(AccountNumberUtil.getLoginNumber());
                        updateUserInfo.agegroup = TextUtils.isEmpty(userMetaInfo.agegroup) ? updateUserInfo.agegroup : userMetaInfo.agegroup;
                        updateUserInfo.userGender = TextUtils.isEmpty(userMetaInfo.userGender) ? updateUserInfo.userGender : userMetaInfo.userGender;
                        updateUserInfo.userNickname = TextUtils.isEmpty(userMetaInfo.userNickname) ? updateUserInfo.userNickname : userMetaInfo.userNickname;
                        updateUserInfo.hometownAllSee = TextUtils.isEmpty(userMetaInfo.hometownAllSee) ? updateUserInfo.hometownAllSee : userMetaInfo.hometownAllSee;
                        updateUserInfo.hometownSelfSee = TextUtils.isEmpty(userMetaInfo.hometownSelfSee) ? updateUserInfo.hometownSelfSee : userMetaInfo.hometownSelfSee;
                        UserMetaInfoManager.getInst().addUserMetaInfoToDatabase(updateUserInfo);
                        TLog.i(b.a(""), b.a(""), updateUserInfo);
                        return response != null && response.resultCode == 2000 && response.result != null;
                    }
                }).subscribe(new Subscriber<SimpleResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                TLog.e(b.a(""), b.a(""), throwable);
            }

            @Override
            public void onNext(SimpleResponse response) {

            }
        });
    }

    private static ProfileUserInfo genProfileUserInfo(UserMetaRingtoneInfo userMetaInfo , String nickName, String userAgeGroup, String gender) {
        ProfileUserInfo profileUserInfo = new ProfileUserInfo();
        profileUserInfo.age_group = TextUtils.isEmpty(userAgeGroup) ? userMetaInfo.agegroup : userAgeGroup;
        profileUserInfo.career = userMetaInfo.career;
        profileUserInfo.city = userMetaInfo.city;
        profileUserInfo.constellation = userMetaInfo.constellation;
        profileUserInfo.gender = TextUtils.isEmpty(gender) ? userMetaInfo.userGender : gender;
        profileUserInfo.name = TextUtils.isEmpty(nickName) ? userMetaInfo.userNickname : nickName;
        profileUserInfo.occupation = userMetaInfo.occupation;
        profileUserInfo.province = userMetaInfo.province;
        profileUserInfo.city = userMetaInfo.city;
        profileUserInfo.hometown = userMetaInfo.hometownCodes;
        TLog.i(b.a(""), b.a(""), profileUserInfo);
        return profileUserInfo;
    }
}

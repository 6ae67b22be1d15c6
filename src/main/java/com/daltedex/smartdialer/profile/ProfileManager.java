package com.daltedex.smartdialer.profile;

import android.text.TextUtils;

import com.daltedex.andes.actionmanager.contact.UserMetaInfoManager;
import com.daltedex.andes.model.metainfo.UserMetaInfo;
import com.daltedex.base.tplog.TLog;
import com.daltedex.smartdialer.retrofit.NetHandler;
import com.daltedex.smartdialer.retrofit.model.BaseResponse;
import com.daltedex.smartdialer.retrofit.model.profile.ProfileAvatar;
import com.daltedex.smartdialer.retrofit.service.ProfileService;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The signed-in user's profile: keeps the changed record in the profile store and sends the
 * change to the server in the background.
 */
public class ProfileManager {
    private static final String TAG = "ProfileManager";
    private static final ProfileManager sInst = new ProfileManager();

    public static ProfileManager getInst() {
        return sInst;
    }

    /** A nickname the account was given rather than chose: its phone number. */
    public boolean isDefaultNickname(String nickname) {
        return !TextUtils.isEmpty(nickname) && nickname.matches("^\\+?\\d+$");
    }

    public void updateUserInfo(UserMetaInfo info) {
        store(info);
        send(service().updateUserInfo(toFields(info)));
    }

    public void updateAvatar(ProfileAvatar avatar) {
        send(service().updateAvatar(avatar));
    }

    public void updateNickNameAndAvatar(UserMetaInfo info, ProfileAvatar avatar) {
        updateAvatar(avatar);
        updateUserInfo(info);
    }

    private static void store(UserMetaInfo info) {
        UserMetaInfo stored = UserMetaInfoManager.getInst().getUserMetaInfoByUserId(info.userId);
        if (stored != info) {
            stored.userNickname = info.userNickname;
            stored.userGender = info.userGender;
            stored.agegroup = info.agegroup;
            stored.hometownSelfSee = info.hometownSelfSee;
            stored.hometownAllSee = info.hometownAllSee;
        }
    }

    private static Map<String, String> toFields(UserMetaInfo info) {
        Map<String, String> fields = new HashMap<>();
        fields.put("nick_name", info.userNickname);
        fields.put("gender", info.userGender);
        fields.put("age_group", info.agegroup);
        fields.put("hometown", info.hometownAllSee);
        return fields;
    }

    private static ProfileService service() {
        return NetHandler.createService(ProfileService.class);
    }

    private static void send(Observable<? extends BaseResponse> request) {
        request.subscribeOn(Schedulers.io()).subscribe(new Action1<BaseResponse>() {
            @Override
            public void call(BaseResponse response) {
                TLog.i(TAG, "update : resultCode=[%d]", response == null ? -1 : response.resultCode);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                TLog.e(TAG, "update failed : %s", e);
            }
        });
    }
}

package com.daltedex.smartdialer.nearby;

import android.text.TextUtils;

import com.daltedex.andes.actionmanager.ContactManager;
import com.daltedex.andes.actionmanager.contact.UserMetaInfoManager;
import com.daltedex.andes.model.metainfo.UserMetaInfo;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.smartdialer.retrofit.NetHandler;
import com.daltedex.smartdialer.retrofit.model.BaseResponse;
import com.daltedex.smartdialer.retrofit.model.nearby.NearbyModule;
import com.daltedex.smartdialer.retrofit.model.nearby.NearbyModuleRefreshResponse;
import com.daltedex.smartdialer.retrofit.model.nearby.NearbyMutipleResponse;
import com.daltedex.smartdialer.retrofit.model.nearby.NearbyPerson;
import com.daltedex.smartdialer.retrofit.service.NearbyService;
import com.daltedex.smartdialer.websearch.WebSearchLocateManager;

import java.text.DateFormat;
import java.util.Date;
import java.util.Iterator;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

/** The user's state on the nearby pages: profile completeness, visibility, likes, and the people shown. */
public class NearbyManager {
    private static final String TAG = "NearbyManager";
    private static final NearbyManager sInst = new NearbyManager();

    public static NearbyManager getInst() {
        return sInst;
    }

    /** The "new" mark on the nearby entrance is not shown again once the page has been opened. */
    public void cancelNearbyItemNewGuide() {
        PrefUtil.setKey("nearby_persons_item_new_guide_is_canceled", true);
    }

    public void refreshLocate() {
        WebSearchLocateManager.getInst().update(null);
    }

    /** Others see the user only with a nickname, an avatar and a gender. */
    public boolean isNearbyComplete() {
        UserMetaInfo info = UserMetaInfoManager.getInst().getUserMetaInfoByUserId(ContactManager.getInst().getHostUserId());
        return !TextUtils.isEmpty(info.userNickname) && !TextUtils.isEmpty(info.userAvatarPath)
                && !TextUtils.isEmpty(info.userGender);
    }

    public void updateLikeCount(int count) {
        PrefUtil.setKey("nearby_persons_like_count", count);
    }

    public void switchVisibleStatus(boolean visible) {
        NetHandler.createService(NearbyService.class).switchVisibleStatus(visible)
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse response) {
                        TLog.i(TAG, "switchVisibleStatus : resultCode=[%d]", response == null ? -1 : response.resultCode);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        TLog.e(TAG, "switchVisibleStatus failed : %s", e);
                    }
                });
    }

    /** Leaves the user's contacts out of the people shown. */
    public NearbyMutipleResponse excludeContacts(NearbyMutipleResponse response) {
        for (NearbyModule module : response.result.moduleList) {
            if (module.userList == null) {
                continue;
            }
            for (Iterator<NearbyPerson> it = module.userList.iterator(); it.hasNext(); ) {
                if (ContactManager.getInst().isContact(it.next().userId)) {
                    it.remove();
                }
            }
        }
        return response;
    }

    /** The same for a refreshed block's people. */
    public NearbyModuleRefreshResponse excludeContacts(NearbyModuleRefreshResponse response) {
        for (Iterator<NearbyPerson> it = response.result.userList.iterator(); it.hasNext(); ) {
            if (ContactManager.getInst().isContact(it.next().userId)) {
                it.remove();
            }
        }
        return response;
    }

    /** Sends the user's praise of that person; the rows have shown it already. */
    public void praise(String userId) {
        NetHandler.createService(NearbyService.class).praise(userId)
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse response) {
                        TLog.i(TAG, "praise : resultCode=[%d]", response == null ? -1 : response.resultCode);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        TLog.e(TAG, "praise failed : %s", e);
                    }
                });
    }

    /** Sends the user's report of that person. */
    public void report(String userId) {
        NetHandler.createService(NearbyService.class).report(userId)
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse response) {
                        TLog.i(TAG, "report : resultCode=[%d]", response == null ? -1 : response.resultCode);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        TLog.e(TAG, "report failed : %s", e);
                    }
                });
    }

    /** Keeps what the nearby page knows of a person (name, avatar, gender) in the chat's profile store. */
    public void saveUserMultiple(NearbyPerson person) {
        if (person == null || TextUtils.isEmpty(person.userId)) {
            return;
        }
        UserMetaInfo info = UserMetaInfoManager.getInst().getUserMetaInfoByUserId(person.userId);
        info.userNickname = person.nickName;
        info.userAvatarPath = person.avatar;
        info.userGender = person.gender;
    }

    /** Notes the day the user greeted that person (kind: "send_hi" or "send_sincere"). */
    public void recordOccurrence(String userId, String kind) {
        TLog.i(TAG, "recordOccurrence : userId=[%s], kind=[%s]", userId, kind);
        PrefUtil.setKey("nearby_persons_occurrence_" + userId, DateFormat.getDateInstance().format(new Date()));
    }

    /** The day recordOccurrence last noted for that person, or "" if none. */
    public String getOccurrence(String userId) {
        return PrefUtil.getKeyString("nearby_persons_occurrence_" + userId, "");
    }
}

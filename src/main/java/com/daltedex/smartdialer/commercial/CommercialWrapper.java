package com.daltedex.smartdialer.commercial;

import android.content.Context;
import android.text.TextUtils;

import com.daltedex.andes.actionmanager.contact.UserMetaInfoManager;
import com.daltedex.andes.model.metainfo.UserMetaInfo;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.pref.PrefEssentialUtil;
import com.daltedex.dialer.commercial.AbsCommercialWrapper;
import com.daltedex.dialer.commercial.model.UserDataInfo;
import com.daltedex.smartdialer.Controller;
import com.daltedex.smartdialer.websearch.WebSearchLocalAssistant;

import java.util.Arrays;
import java.util.List;

/** What the app hands to the commercial layer: its context, the user, the server's switches, VIP. */
public class CommercialWrapper extends AbsCommercialWrapper {
    @Override
    public Context getApplication() {
        return BaseUtil.getAppContext();
    }

    @Override
    public String getAuthToken() {
        return WebSearchLocalAssistant.getAuthToken();
    }

    @Override
    public String getControlResult(String methodName) {
        return Controller.getInst().getResult(methodName);
    }

    /** The logged-in user's name and picture; null with no user. */
    @Override
    public UserDataInfo getUserDataInfo() {
        String id = PrefEssentialUtil.getKeyString("account_user_id", "");
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        UserMetaInfo info = UserMetaInfoManager.getInst().getUserMetaInfoByUserId(id);
        return new UserDataInfo().setUserImg(info.userAvatarPath).setNickName(info.userNickname);
    }

    @Override
    public List<Integer> getVIPTuList() {
        return Arrays.asList(813, 814, 816);
    }

    @Override
    public String getVIPAppName() {
        return "dialer";
    }
}

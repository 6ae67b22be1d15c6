/*
 * Stand-in for the Andes SDK's user profile store (the maker's chat SDK, not served anywhere): it
 * knows no profiles from a server, so a user's record starts empty.
 */
package com.daltedex.andes.actionmanager.contact;

import com.daltedex.andes.model.metainfo.UserMetaInfo;

import java.util.HashMap;
import java.util.Map;

public class UserMetaInfoManager {
    private static final UserMetaInfoManager sInst = new UserMetaInfoManager();
    private final Map<String, UserMetaInfo> mInfos = new HashMap<>();

    public static UserMetaInfoManager getInst() {
        return sInst;
    }

    public synchronized UserMetaInfo getUserMetaInfoByUserId(String userId) {
        UserMetaInfo info = mInfos.get(userId);
        if (info == null) {
            info = new UserMetaInfo(userId);
            mInfos.put(userId, info);
        }
        return info;
    }
}

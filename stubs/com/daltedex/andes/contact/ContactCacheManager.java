/*
 * Stand-in for the Andes SDK's contact cache (the maker's chat SDK, not served anywhere): it reads
 * the profile store.
 */
package com.daltedex.andes.contact;

import com.daltedex.andes.actionmanager.contact.UserMetaInfoManager;
import com.daltedex.andes.model.metainfo.UserMetaInfo;

public class ContactCacheManager {
    private static final ContactCacheManager sInstance = new ContactCacheManager();

    public static ContactCacheManager getInstance() {
        return sInstance;
    }

    public UserMetaInfo getUserMetaInfo(String userId) {
        return UserMetaInfoManager.getInst().getUserMetaInfoByUserId(userId);
    }
}

/*
 * Stand-in for the Andes SDK's contact manager (the maker's chat SDK, not served anywhere): the
 * host user is the account the app has signed in, whose id the app keeps under the essential pref
 * "account_user_id". The SDK's friend list is not part of this build: it knows no contacts.
 */
package com.daltedex.andes.actionmanager;

import com.daltedex.dialer.base.pref.PrefEssentialUtil;

public class ContactManager {
    private static final ContactManager sInst = new ContactManager();

    public static ContactManager getInst() {
        return sInst;
    }

    public String getHostUserId() {
        return PrefEssentialUtil.getKeyString("account_user_id", "");
    }

    public boolean isContact(String userId) {
        return false;
    }
}

/*
 * Stand-in for the Andes SDK's contact manager (the maker's chat SDK, not served anywhere): the
 * host user is the account the app has signed in, whose id the app keeps under the essential pref
 * "account_user_id".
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
}

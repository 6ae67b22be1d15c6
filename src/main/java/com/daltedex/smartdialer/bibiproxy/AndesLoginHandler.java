package com.daltedex.smartdialer.bibiproxy;

import com.daltedex.andes.actionmanager.ContactManager;
import com.daltedex.andes.actionmanager.personalinfo.PersonalInfoManager;
import com.daltedex.base.tplog.TLog;
import com.daltedex.smartdialer.utils.LoginUtil;

/** Signs the Andes SDK in as the app's signed-in account; the caller names where it asks from. */
public class AndesLoginHandler {
    private static final String TAG = "AndesLoginHandler";

    public void loginAndes(String from) {
        if (!LoginUtil.isLogged()) {
            return;
        }
        TLog.i(TAG, "loginAndes : from=[%s]", from);
        PersonalInfoManager.getInst().login(ContactManager.getInst().getHostUserId());
    }
}

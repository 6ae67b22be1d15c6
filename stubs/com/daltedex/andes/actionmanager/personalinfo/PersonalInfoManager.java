/*
 * Stand-in for the Andes SDK's personal-info manager (the maker's chat SDK, not served anywhere):
 * it keeps the listeners it is handed and tells them when the signed-in host user changes.
 */
package com.daltedex.andes.actionmanager.personalinfo;

import java.util.concurrent.CopyOnWriteArrayList;

public class PersonalInfoManager {
    private static final PersonalInfoManager sInst = new PersonalInfoManager();
    private final CopyOnWriteArrayList<UserHostChangeListener> mListeners = new CopyOnWriteArrayList<>();
    private String mHostUserId;

    public static PersonalInfoManager getInst() {
        return sInst;
    }

    public void registerUserHostChangeListener(UserHostChangeListener listener) {
        mListeners.addIfAbsent(listener);
    }

    public void unregisterUserHostChangeListener(UserHostChangeListener listener) {
        mListeners.remove(listener);
    }

    /** Signs the SDK in as the given user; the listeners hear of a new host user. */
    public void login(String userId) {
        if (userId == null || userId.equals(mHostUserId)) {
            return;
        }
        mHostUserId = userId;
        for (UserHostChangeListener listener : mListeners) {
            listener.onUserHostChange(true);
        }
    }
}

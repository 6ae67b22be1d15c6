package com.daltedex.dialer.base.account;

/** Told when the user logs in or out; a listener overrides what it needs (its users call super). */
public abstract class IAccountListener {
    public abstract void onLoginSuccess(String from);

    public void onLoginExitByUser(String from, int errorCode) {
    }

    public void onLogoutSuccess(boolean fromUser) {
    }

    public void onLogoutFailed(boolean fromUser) {
    }
}

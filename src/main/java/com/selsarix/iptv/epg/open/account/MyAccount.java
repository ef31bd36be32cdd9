package com.selsarix.iptv.epg.open.account;

/**
 * The user account as the app's screens see it: how the user is signed in, and the callback of
 * sign-in changes.
 */
public class MyAccount {

    public enum LoginType {
        selsarix, qq, weixin
    }

    public interface LoginListener {
        void onLoginStateChanged(boolean isLogin);
    }
}

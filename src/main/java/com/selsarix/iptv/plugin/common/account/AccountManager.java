/*
 * Exposes an account id and token through one shared, lazily created instance that delegates to an
 * AccountProvider supplied with setProvider. Every getter, including the epg-named aliases, throws
 * RuntimeException until a provider has been set.
 */
package com.selsarix.iptv.plugin.common.account;

public class AccountManager implements AccountProvider {
    private AccountProvider instance;

    private static class Holder {
        /**
         * The nested holder defers creating the instance until getInstance first runs, and relies
         * on JVM class initialisation to build it once.
         */
        private static final AccountManager instance = new AccountManager();
    }

    public static AccountManager getInstance() {
        return Holder.instance;
    }

    public void setProvider(AccountProvider provider) {
        this.instance = provider;
    }

    @Override
    public String getAccountId() {
        checkProvider();
        return instance.getAccountId();
    }

    @Override
    public String getAccountToken() {
        checkProvider();
        return instance.getAccountToken();
    }

    /** The epg's name for {@link #getAccountId()}. */
    public String getOpenId() {
        return getAccountId();
    }

    /** The epg's name for {@link #getAccountToken()}. */
    public String getAccessToken() {
        return getAccountToken();
    }

    private AccountManager() {
    }

    private void checkProvider() {
        if (null == instance) {
            throw new RuntimeException("AccountServer not inject , please check !!!");
        }
    }
}

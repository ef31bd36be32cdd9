/*
 * Supplies the account id and token that AccountManager hands out.
 */
package com.selsarix.iptv.plugin.common.account;

public interface AccountProvider {

    String getAccountId();

    String getAccountToken();
}

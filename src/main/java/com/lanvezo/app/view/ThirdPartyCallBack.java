package com.lanvezo.app.view;

/**
 * Result of ThirdPartyLogin / ThirdPartyLogout.
 */
public interface ThirdPartyCallBack {
	void Result(ThirdPartyResult result);
}

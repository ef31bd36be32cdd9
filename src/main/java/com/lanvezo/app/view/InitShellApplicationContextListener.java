/*
 * Callback pair reporting that initialization finished, or failed with a reason.
 */
package com.lanvezo.app.view;

public interface InitShellApplicationContextListener {
	public void onInitComplete();

	public void onInitFailed(String errorDescription);
}

/*
 * Reports the initialization outcome; a failure carries a reason that separates authentication
 * failure from any other.
 */
package com.ixrevan.living.sdk.api.interfaces;

/**
 * description：初始化回调
 */
public interface InitCallBack {

    void onSuccess();

    void onFailed(FailedReason reason);

    enum FailedReason {
        AUTH_FAILED,
        OTHER_FAILED
    }
}

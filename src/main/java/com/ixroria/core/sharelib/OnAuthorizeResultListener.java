/*
 * Delivers an authorization outcome as a code and message string pair.
 */
package com.ixroria.core.sharelib;

/**
 * 鉴权结果回调
 */
public interface OnAuthorizeResultListener {
    void onAuthorizeResult(IPlayerCore player, String code, String message);
}

/*
 * Callbacks for a successful initialization with its four values, or an error given as type, code
 * and message.
 */
package com.lanvezo.app.hinterface;

public interface HisenseHelper {
    public void onInitSuccess(String adminId, int ownerMode, int openMode, int sn);

    public void onBestvError(String errorType, int errorCode, String errorMessage);
}

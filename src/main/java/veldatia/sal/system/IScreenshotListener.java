/*
 * Receives a screenshot result, either a failure code with message or the saved path with image
 * dimensions.
 */
package veldatia.sal.system;

import veldatia.sal.IModule;

public interface IScreenshotListener extends IModule {
    int FAIL_CODE_ANDROID_LOW = -1; // 当前安卓版本过低

    void onScreenshotFailed(int errorCode, String errorMsg);

    void onScreenshotSuccess(String storagePath, int width, int height);
}

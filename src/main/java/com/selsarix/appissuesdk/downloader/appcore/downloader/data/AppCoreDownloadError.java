/*
 * Carries an error code and message, which default to 0 and an empty string, parcelled as JSON.
 */
package com.selsarix.appissuesdk.downloader.appcore.downloader.data;

public class AppCoreDownloadError extends AppCoreJObject {
    public static final Creator<AppCoreDownloadError> CREATOR = createCreator(AppCoreDownloadError.class, null);

    public int errorCode = 0;
    public String errorMessage = "";
}

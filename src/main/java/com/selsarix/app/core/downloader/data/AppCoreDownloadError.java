/*
 * Parcelable, JSON-backed error payload pairing a numeric code with a message, which default to 0
 * and an empty string.
 */
package com.selsarix.app.core.downloader.data;

import android.os.Parcelable;

public class AppCoreDownloadError extends AppCoreJObject {
    public static final Parcelable.Creator<AppCoreDownloadError> CREATOR = creatorFor(AppCoreDownloadError.class, null);
    public int errorCode = 0;
    public String errorMessage = "";
}

/*
 * Parcelable download-info type with no fields of its own, so it parcels only what AppCoreJObject
 * defines.
 */
package com.selsarix.app.core.downloader.data;

import android.os.Parcelable;

public class AppCoreDownloadInfo extends AppCoreJObject {
    public static final Parcelable.Creator<AppCoreDownloadInfo> CREATOR = creatorFor(AppCoreDownloadInfo.class, null);
}

/*
 * Reads every entry of the "appcore_download" preference store, parses each as JSON into a
 * download record, and returns the first record whose app name equals the given package name. The
 * two string lookups wrap that scan and return the record's file path or cache key, or "" when
 * nothing matches.
 */
package com.selsarix.appissuesdk.downloader;

import android.content.Context;

import com.selsarix.appissuesdk.downloader.appcore.downloader.data.AppCoreTableDownload;
import com.selsarix.appissuesdk.downloader.appcore.downloader.prefs.PreferenceStoreFactory;
import com.selsarix.appissuesdk.downloader.appcore.util.EmptyUtils;

import java.util.Map;

/**
 * Looks up download records in the "appcore_download" preference store by package name.
 */
public class DownloadQueryUtil {

    /**
     * Returns "" for an empty name or no match, never null.
     */
    public static String getLocalFilePath(Context context, String packageName) {
        // An empty name returns "" at once, without reading the store.
        if(EmptyUtils.isEmpty(packageName)) return "";

        AppCoreTableDownload download = findDownloadTask(context, packageName);

        return download != null && packageName.equals(download.getAppName()) ? download.getFilePath() : "";
    }

    public static String getDownloadUrl(Context context, String packageName) {
        if(EmptyUtils.isEmpty(packageName)) return "";

        AppCoreTableDownload download = findDownloadTask(context, packageName);

        // The cache key returned here is what removeDownload passes to deleteDownload.
        return download != null && packageName.equals(download.getAppName()) ? download.getCacheKey() : "";
    }


    /**
     * Linear scan; entries that cannot be parsed are skipped, and the first match wins. Returns
     * null if nothing matches.
     */
    public static AppCoreTableDownload findDownloadTask(Context context, String packageName) {
        Map<String, ?> downloads = PreferenceStoreFactory.create(context, "appcore_download").getAll();
        if(downloads != null && downloads.size() > 0) {
            for(Map.Entry<String, ?> entry: downloads.entrySet()) {
                AppCoreTableDownload appCoreTableDownload;
                try {
                    // Each stored value is cast to String, so a non-string value throws here and
                    // is skipped like bad JSON.
                    appCoreTableDownload = AppCoreTableDownload.fromJson((String) entry.getValue(), AppCoreTableDownload.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    appCoreTableDownload = null;
                }

                // equals is called on the argument, so a null package name fails once any entry
                // parses.
                if(appCoreTableDownload != null && packageName.equals(appCoreTableDownload.getAppName())) {
                    return appCoreTableDownload;
                }
            }
        }

        return null;
    }
}

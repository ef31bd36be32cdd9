/*
 * Describes a requested download by URL, save path, name and expected MD5; every field starts
 * null.
 */
package com.selsarix.appissuesdk.downloader.appcore.downloader.data;

public class AppCoreDownloadInfo extends AppCoreJObject {
    public static final Creator<AppCoreDownloadInfo> CREATOR = createCreator(AppCoreDownloadInfo.class, null);

    public String url;
    public String savePath;
    public String name;
    public String md5;
}

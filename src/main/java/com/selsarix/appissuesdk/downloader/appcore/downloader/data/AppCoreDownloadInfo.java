package com.selsarix.appissuesdk.downloader.appcore.downloader.data;

/**
 * This class declares no CREATOR of its own.
 */
public class AppCoreDownloadInfo extends AppCoreJObject {

    public String url;
    public String savePath;
    public String name;
    public String md5;
}

package com.selsarix.app.core.downloader.data;

/**
 * Adds no fields of its own and parcels as the JSON text written by AppCoreJObject.
 */
public class AppCoreDownloadInfo extends AppCoreJObject {
}

/*
 * Samples the downloader's byte count on each run while it is PROCESSING and sends the listener
 * the bytes, the total, half the byte gain since the previous sample and a whole percent. The
 * first sample only sets the baseline, so nothing is reported until the second run.
 */
package com.selsarix.app.core.downloader.httpdownload;

import com.selsarix.app.core.downloader.data.AppCoreDownloadProcessInfo;

import java.util.TimerTask;

class AppCoreDownloadProgressTask extends TimerTask {
    float preDownloadedBytes = -1;
    float curDownloadedBytes = -1;
    private final AppCoreDownloader mDownloader;

    AppCoreDownloadProgressTask(AppCoreDownloader downloader) {
        mDownloader = downloader;
    }

    @Override
    public void run() {

        if (mDownloader.state == AppCoreDownloader.DOWNLOADER_STATE.PROCESSING) {
            curDownloadedBytes = mDownloader.getDownloadedBytes();
            if (preDownloadedBytes == -1) {
                // 首次只记录基准值
                preDownloadedBytes = curDownloadedBytes;
                return;
            }

            // For example, samples of 1000 and then 3000 bytes give (3000 - 1000) / 2 = 1000.
            final float progress = (curDownloadedBytes - preDownloadedBytes) / 2.0f;
            preDownloadedBytes = curDownloadedBytes;

            if (mDownloader.listener != null) {
                AppCoreDownloadProcessInfo info = new AppCoreDownloadProcessInfo();
                info.downloadedBytes = (long) curDownloadedBytes;
                info.totalBytes = mDownloader.totalSize;
                info.progress = progress;
                // For example, 250 of 1000 bytes gives 25, and the int cast drops any fraction.
                info.percent = (int) (curDownloadedBytes * 100 /  mDownloader.totalSize);
                mDownloader.listener.onProcessInfo(mDownloader.table, info);
            }


        }



    }
}

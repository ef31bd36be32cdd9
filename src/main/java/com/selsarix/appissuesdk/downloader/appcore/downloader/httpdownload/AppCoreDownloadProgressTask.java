/*
 * Periodic timer job that samples a downloader's byte count while it is PROCESSING and reports
 * downloaded bytes, total, speed and percent to the downloader's listener. It reads the
 * downloader's package-visible fields directly and keeps the previous sample between runs to
 * compute speed.
 */
package com.selsarix.appissuesdk.downloader.appcore.downloader.httpdownload;

import com.selsarix.appissuesdk.downloader.appcore.downloader.data.AppCoreDownloadProcessInfo;

import java.util.TimerTask;

class AppCoreDownloadProgressTask extends TimerTask {
    final AppCoreDownloader downloader;
    float previousProgress = -1.0f;
    float currentProgress = -1.0f;

    AppCoreDownloadProgressTask(AppCoreDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void run() {
        if (downloader.state == AppCoreDownloader.DOWNLOADER_STATE.PROCESSING) {
            this.currentProgress = downloader.getDownloadedSize();
            float f = this.previousProgress;
            // the first sample only sets the baseline for the speed calculation
            if (f == -1.0f) {
                this.previousProgress = this.currentProgress;
                return;
            }
            // Speed is the byte gain since the previous sample, halved; for example, samples of
            // 1000 and then 5000 bytes give 2000.
            float velocity = (this.currentProgress - f) / 2.0f;
            this.previousProgress = this.currentProgress;
            if (downloader.listener != null) {
                AppCoreDownloadProcessInfo info = new AppCoreDownloadProcessInfo();
                info.downloadedBytes = (long) this.currentProgress;
                info.totalBytes = downloader.totalSize;
                info.speed = velocity;
                // Percent truncates toward zero; for example, 5,000,000 of 20,000,000 bytes gives
                // 25.
                info.percent = (int) ((this.currentProgress * 100.0f) / downloader.totalSize);
                downloader.listener.onProcessInfo(downloader.task, info);
            }
        }
    }
}

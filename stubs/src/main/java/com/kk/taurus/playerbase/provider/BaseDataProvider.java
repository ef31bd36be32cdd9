package com.kk.taurus.playerbase.provider;

import android.os.Bundle;

import com.kk.taurus.playerbase.entity.DataSource;

/**
 * Stand-in for the kk taurus playerbase data provider (library not served): it turns a data
 * source into a playable one (handleSourceData) and reports start, success or error to the video
 * view that uses it.
 */
public abstract class BaseDataProvider {

    public interface OnProviderListener {
        void onProviderDataStart();

        void onProviderDataSuccess(DataSource dataSource);

        void onProviderError(int code, Bundle bundle);
    }

    private OnProviderListener listener;
    private boolean dataStarted;

    public abstract void handleSourceData(DataSource dataSource);

    public abstract void cancel();

    public abstract void destroy();

    public abstract boolean isCanceled();

    public void setOnProviderListener(OnProviderListener listener) {
        this.listener = listener;
    }

    public synchronized boolean isDataStarted() {
        return dataStarted;
    }

    public void onProviderDataStart(BaseDataProvider provider) {
        synchronized (this) {
            dataStarted = true;
        }
        if (listener != null) {
            listener.onProviderDataStart();
        }
    }

    public void onProviderDataSuccess(BaseDataProvider provider, DataSource dataSource) {
        synchronized (this) {
            dataStarted = false;
        }
        if (listener != null) {
            listener.onProviderDataSuccess(dataSource);
        }
    }

    public void onDrmError(BaseDataProvider provider, Bundle bundle, Exception exception) {
        synchronized (this) {
            dataStarted = false;
        }
        if (listener != null) {
            listener.onProviderError(-88000, bundle);
        }
    }
}

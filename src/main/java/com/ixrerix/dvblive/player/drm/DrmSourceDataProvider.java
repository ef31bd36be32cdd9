/*
 * Carries the DRM request state for one player data source and forwards the framework's
 * data-provider callbacks to the DrmManager singleton, which reads this state back through the
 * getters. handleSourceData either reports success at once, when the source already has data, or
 * marks the provider started, stores the source and hands itself to the manager. cancel and
 * destroy also delegate to the manager, and destroy does so at most once per instance. Most
 * setters return this, so the manager or a caller can chain them when filling in the request.
 */
package com.ixrerix.dvblive.player.drm;

import android.text.TextUtils;

import com.selsarix.common.log.logger.ProxyLog;
import com.ixrerix.dvblive.base.net.NetworkFetcher;
import com.ixrerix.dvblive.base.utils.PLog;
import com.selnonex.drm.ILocalPlayURL;

/**
 * Holds the DRM request state for one data source. Flags shared across threads are read and
 * written through synchronized accessors.
 */
public class DrmSourceDataProvider extends com.kk.taurus.playerbase.provider.BaseDataProvider {

    private String drmUrl;
    private String drmKey;
    private String drmSignature;

    private boolean canceled;
    /**
     * The retry count and limit are only stored and returned here. No code in this class compares
     * them or keeps the count within the limit.
     */
    private int retryCount;
    private int timeout;
    private boolean started;
    private boolean finished;
    private ILocalPlayURL localPlayUrl;
    private boolean preview;
    private int retryLimit;
    private String extra;
    private boolean local;
    private String tempUrl;
    private long startTime;
    /**
     * Assigned only on the DRM path of handleSourceData. When the source already carries data,
     * this field keeps its earlier value, which is null on first use.
     */
    private com.kk.taurus.playerbase.entity.DataSource dataSource; // 保存的dataSource
    private int statusCode;
    private int bufferSize;

    /**
     * Stored and returned as given. This class never calls the fetcher itself; cancel asks the
     * manager to cancel the fetcher for this provider instead.
     */
    private NetworkFetcher fetcher;

    private String contentId;
    /**
     * Boxed, so getVersion returns null until setVersion is called, unlike the int fields, which
     * default to 0.
     */
    private Integer version;

    /**
     * Set by destroy and never cleared, so a second destroy on the same instance only logs.
     */
    private boolean destroyed;

    public DrmSourceDataProvider setDrmUrl(String drmUrl) {
        this.drmUrl = drmUrl;
        return this;
    }

    @Override
    public void handleSourceData(com.kk.taurus.playerbase.entity.DataSource dataSource) {
        ProxyLog.debug("DrmSourceDataProvider", "handleSourceData: dataSource=" + dataSource);
        // TextUtils.isEmpty counts both null and "" as empty, so either one takes the DRM path.
        // Any non-empty data string skips the DRM request entirely. dataSource itself must not be
        // null, or getData throws a NullPointerException.
        if (TextUtils.isEmpty(dataSource.getData())) {
            // Skips the DRM request when the provider has already started, so a repeated call does
            // not queue it twice.
            boolean isProviderDataStart = isDataStarted();
            ProxyLog.debug("DrmSourceDataProvider", "handleSourceData: isProviderDataStart=" + isProviderDataStart);
            if (!isProviderDataStart) {
                // The provider must be registered and the dataSource stored before
                // handleSourceData, because the manager reads them back from this object.
                onProviderDataStart(this);
                this.dataSource = dataSource;
                PLog.d("DrmSourceDataProvider", "handleSourceData: " + this);
                DrmManager.getInstance().handleSourceData(this);
            }

        } else {
            PLog.d("DrmSourceDataProvider", "handleSourceData1: dataSource=" + dataSource);
            // The same dataSource object is reported as the result without being stored, so
            // getDataSource does not change on this path.
            onProviderDataSuccess(this, dataSource);
        }
    }

    public DrmSourceDataProvider setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    @Override
    public synchronized void cancel() {
        // The canceled flag is not changed here. isCanceled reports only what setCanceled last
        // stored.
        DrmManager.getInstance().cancelNetworkFetcher(this);
    }

    public DrmSourceDataProvider setDrmSignature(String drmSignature) {
        this.drmSignature = drmSignature;
        return this;
    }

    public DrmSourceDataProvider setContentId(String contentId) {
        this.contentId = contentId;
        return this;
    }

    public String getDrmUrl() {
        return drmUrl;
    }


    public String getDrmKey() {
        return drmKey;
    }


    public String getDrmSignature() {
        return drmSignature;
    }


    @Override
    public synchronized boolean isCanceled() {
        return canceled;
    }


    /**
     * Always returns 0, whatever the provider's state.
     */
    public int d() {
        return 0;
    }


    public int getRetryCount() {
        return retryCount;
    }

    public int getTimeout() {
        return timeout;
    }

    public synchronized boolean isStarted() {
        return started;
    }

    public synchronized boolean isFinished() {
        return finished;
    }

    public ILocalPlayURL getLocalPlayUrl() {
        return localPlayUrl;
    }

    public boolean isPreview() {
        return preview;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isLocal() {
        return local;
    }

    public String getTempUrl() {
        return tempUrl;
    }

    public String getExtra() {
        return extra;
    }

    public com.kk.taurus.playerbase.entity.DataSource getDataSource() {
        return dataSource;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public int getRetryLimit() {
        return retryLimit;
    }

    public NetworkFetcher getFetcher() {
        return fetcher;
    }

    public String getContentId() {
        return contentId;
    }

    public Integer getVersion() {
        return version;
    }

    public DrmSourceDataProvider setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public DrmSourceDataProvider setLocalPlayUrl(ILocalPlayURL localPlayUrl) {
        this.localPlayUrl = localPlayUrl;
        return this;
    }

    public synchronized DrmSourceDataProvider setStarted(boolean started) {
        this.started = started;
        return this;
    }

    public synchronized DrmSourceDataProvider setFinished(boolean finished) {
        this.finished = finished;
        return this;
    }

    public DrmSourceDataProvider setPreview(boolean preview) {
        this.preview = preview;
        return this;
    }

    public DrmSourceDataProvider setRetryLimit(int retryLimit) {
        this.retryLimit = retryLimit;
        return this;
    }

    public DrmSourceDataProvider setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public DrmSourceDataProvider setLocal(boolean local) {
        this.local = local;
        return this;
    }

    public DrmSourceDataProvider setTempUrl(String tempUrl) {
        this.tempUrl = tempUrl;
        return this;
    }


    /**
     * Always returns true, whatever the provider's state.
     */
    public boolean f() {
        return true;
    }

    public DrmSourceDataProvider setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
        return this;
    }

    @Override
    public void destroy() {
        ProxyLog.debug("DrmSourceDataProvider", "destroy: destroyed=" + destroyed);
        // The check makes repeated destroy calls send the destroy message to the manager only once
        // per instance.
        if (!destroyed) {
            destroyed = true;
            PLog.d("DrmSourceDataProvider", "destroy: " + this);
            DrmManager.getInstance().sendDestroyDrmMessage(this, 1);
        }
    }

    public DrmSourceDataProvider setDrmKey(String drmKey) {
        this.drmKey = drmKey;
        return this;
    }

    public synchronized DrmSourceDataProvider setCanceled(boolean canceled) {
        this.canceled = canceled;
        return this;
    }

    public DrmSourceDataProvider setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    /**
     * True only when both the new and the stored local URL carry non-null data strings that are
     * equal. Any null yields false.
     */
    public boolean isSameLocalPlayUrl(ILocalPlayURL curLocalPlayUrl) {
        boolean isSame = false;
        if (curLocalPlayUrl != null && curLocalPlayUrl.getLocalUrl() != null) {
            if (curLocalPlayUrl.getLocalUrl().data != null) {
                // Assumes that data holds a String; any other type throws a ClassCastException.
                String data = (String) curLocalPlayUrl.getLocalUrl().data;
                String dataTemp = null;

                // The comparison is against the URL last passed to setLocalPlayUrl. This method
                // never stores the new URL, so a caller that wants it kept must call
                // setLocalPlayUrl separately.
                ILocalPlayURL oldLocalData = getLocalPlayUrl();
                if (oldLocalData != null && oldLocalData.getLocalUrl() != null) {
                    dataTemp = (String) oldLocalData.getLocalUrl().data;
                }

                PLog.d("DrmSourceDataProvider", "isSameWithLocalPlayUrl: data=" + data + ", dataTemp=" + dataTemp);
                // For example, new data "a" against stored data "a" gives true, while new data "a"
                // against a stored URL whose data is null gives false.
                isSame = (data != null && dataTemp != null && data.equals(dataTemp));
            }
        }

        return isSame;
    }

    public DrmSourceDataProvider setStatusCode(int statusCode) {
        this.statusCode = statusCode;
        return this;
    }

    public DrmSourceDataProvider setFetcher(NetworkFetcher fetcher) {
        this.fetcher = fetcher;
        return this;
    }

    public DrmSourceDataProvider setVersion(Integer version) {
        this.version = version;
        return this;
    }
}

/*
 * Singleton HTTP service for tab themes. Each load runs a blocking Retrofit call on a background
 * thread via ThreadUtilsKt. It then parses the returned Container, binds it through
 * ContainerManager with an AppendData built from the tab's title and colour config plus the shared
 * panelCache, and finally calls the callback on that same background thread. The base URL is
 * chosen per call from a system property, so test and production servers can be switched without
 * code changes.
 */
package com.selsarix.vippay.topic.theme;

import com.selsarix.app.core.utils.ThreadUtilsKt;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.engine.util.DeviceUtil;
import com.selsarix.operate6_0.helper.ContainerManager;
import com.selsarix.operate6_0.model.AppendData;
import com.selsarix.operate6_0.model.LayoutSpec;
import com.selsarix.vippay.http.core.BaseHttpService;
import com.selsarix.vippay.http.core.HttpResult;
import com.selsarix.vippay.http.core.ResultCallback;
import com.selsarix.vippay.topic.util.TabAnimUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class TabThemeRepository extends BaseHttpService<TabThemeApi> {

    /**
     * One LayoutSpec shared by every bind call in this class, so layout results carry across loads
     * and across both load methods.
     */
    public static LayoutSpec panelCache = new LayoutSpec();

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile TabThemeRepository instance;
    final static int spanCount = DeviceUtil.isLargeScreen() ? 9 : 6;

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating one.
     */
    public static TabThemeRepository getInstance() {
        if (instance == null) {
            synchronized (TabThemeRepository.class) {
                if (instance == null) {
                    instance = new TabThemeRepository();
                }
            }
        }
        return instance;
    }

    public TabThemeRepository() {
    }

    /**
     * A null focusTabId selects the plain request. Otherwise the focus request is sent and the id
     * is also parsed for binding, with non-numeric text leaving it 0. Example: "12" binds with
     * focus 12, and "abc" is still sent to the server but binds with 0.
     */
    public void loadTabTheme(final ResultCallback<TabThemeBean> callback, final String tagId, final String focusTabId) {
        ThreadUtilsKt.runInBackgroundBlock(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                try {
                    int focusChannel = 0;
                    HttpResult<TabThemeBean> result;
                    if (focusTabId == null) {
                        result = createService().getTabTheme(tagId);
                    } else {
                        result = createService().getTabThemeWithFocus(tagId, focusTabId);
                        try {
                            focusChannel = Integer.valueOf(focusTabId);
                        } catch (Exception e) {
// ignore
                        }
                    }
                    // A null body makes the next line throw inside the try, so it reaches
                    // callback.onError instead of onSuccess(null).
                    TabThemeBean bean = result.data;
                    deliverTabTheme(callback, focusChannel, result, toAppendData(bean.data));
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(e);
                }
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Loads only one tab's Data. tagId doubles as the focus id for binding: "5" binds with 5,
     * while a non-numeric id logs a stack trace and binds with 0.
     */
    public void loadTabData(final ResultCallback<TabThemeBean.Data> callback, final String tagId) {
        ThreadUtilsKt.runInBackgroundBlock(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                try {
                    HttpResult<TabThemeBean.Data> result = createService().getTabData(tagId);
                    int focusTabId = 0;
                    try {
                        focusTabId = Integer.valueOf(tagId);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // A null result is passed on as onSuccess(null), not treated as an error.
                    TabThemeBean.Data data = unwrapData(result);

                    if (data != null) {
                        if (data.content != null) {
                            // parseContent must run before bind, which works on the parsed
                            // content; content is bound only when present, but the callback fires
                            // either way.
                            data.content.parseContent();
                            ContainerManager.bind(data.content, focusTabId, toAppendData(data), panelCache);
                        }
                        callback.onSuccess(data);
                    } else {
                        callback.onSuccess((TabThemeBean.Data) null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(e);
                }
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Always binds against the shared panelCache.
     */
    private void deliverTabTheme(ResultCallback<TabThemeBean> callback, int focusTabId, HttpResult<TabThemeBean> result, AppendData appendData) {
        deliverTabThemeWithCache(callback, focusTabId, result, appendData, panelCache);
    }

    private void deliverTabThemeWithCache(ResultCallback<TabThemeBean> callback, int focusTabId, HttpResult<TabThemeBean> result, AppendData appendData, LayoutSpec cache) {
        TabThemeBean bean = unwrapData(result);

        if (bean != null) {
            if (bean.data != null && bean.data.content != null) {
                bean.data.content.parseContent();
                ContainerManager.bind(bean.data.content, focusTabId, appendData, cache);
            }
            callback.onSuccess(bean);
        } else {
            callback.onSuccess((TabThemeBean) null);
        }
    }

    /**
     * Tag -1 means no tag, so ContainerManager.colorConfigs is left untouched.
     */
    public static AppendData toAppendData(TabThemeBean.Data data) {
        return toAppendDataWithTag(data, -1);
    }

    /**
     * With a real tag, a valid colour config is stored under that tag and an invalid or missing
     * one removes any earlier entry, so a stale colour never outlives a refresh. Example: tag 5
     * with no tab_config removes key 5. Null data returns null and skips the map entirely.
     */
    public static AppendData toAppendDataWithTag(TabThemeBean.Data data, int tag) {
        if (data != null) {
            AppendData appendData = new AppendData();
            appendData.mPanelTitle = data.panel_title;
            appendData.colorConfig = data.tab_config;

            if (tag != -1) {
                if (appendData.colorConfig != null && appendData.colorConfig.isValidColor()) {
                    ProxyLog.debug("AppendData", " appendData.colorConfig: " + appendData.toString() + ", tag_id " + tag);
                    ContainerManager.colorConfigs.put(tag, appendData.colorConfig);
                } else {
                    ProxyLog.debug("AppendData", "remove appendData.colorConfig, tag_id " + tag);
                    ContainerManager.colorConfigs.remove(tag);
                }
            }
            return appendData;
        }
        return null;
    }

    @Override
    public String baseUrl() {
        // Checked on every call, so a change to the system property applies to the next service
        // created.
        if (TabAnimUtil.isTestServer()) {
            return "http://beta-api-home.tvportal.example/tvos/";
        } else {
            return "http://api.home.tvportal.example/v1/tvos/";
        }
    }

    @Override
    public int timeoutSeconds() {
        // Network timeout in seconds for this service's requests.
        return 10;
    }

    @Override
    public Class<TabThemeApi> serviceClass() {
        return TabThemeApi.class;
    }

}

/*
 * Produces a VerifyResult holding a host-address config and license values, preferring the copy
 * stored in SharedPreferences and fetching through ServerLoaderClient otherwise. load2 fills a
 * Builder from preferences. It fetches and saves on the calling thread when no config is stored or
 * the stored virtual model differs from the cached header, and it starts a background refresh once
 * the stored expiration time has passed. Each step appends to the builder's log, which build
 * copies into the result.
 */
package com.selsarix.server.v2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.server.v2.server.ServerLoaderClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

/** Loads server configuration. */
public class ServerVerifier {
    /**
     * Shared instance; its header cache, lazily built fetcher and refresh thread persist across
     * load2 calls.
     */
    public static final ServerVerifier INSTANCE = new ServerVerifier();
    /**
     * Opened from the first Context passed in and reused afterwards.
     */
    private SharedPreferences preferences;
    /**
     * Non-null while a background refresh runs; the refresh thread clears it when done.
     */
    private Thread refreshThread = null;
    private ServerLoaderClient fetcher;
    /**
     * Headers sent with every fetch. load2 merges provider entries in without clearing, so keys
     * from earlier calls remain; the cVirtualModel entry is also compared and saved as the virtual
     * model.
     */
    private Map<String, String> cache = new HashMap<String, String>();

    public static final class VerifyResult {
        public HostAddrConfig config;
        public String license;
        public long expirationTime;
        public String licenseHost;
        public String log;

        public static class Builder {
            /**
             * Holds the parsed HostAddrConfig set by setConfig; load2 and startRefresh treat null
             * here as no config obtained.
             */
            private HostAddrConfig license;
            private String licenseHost;
            private long expirationTime;
            private StringBuffer logBuffer = new StringBuffer();
            private String licenseHostValue;
            private String virtualModel;

            public Builder() {
            }

            /**
             * Stores into licenseHost, while setLicenseHost stores into licenseHostValue; build
             * renames both again.
             */
            public Builder setLicense(String host) {
                this.licenseHost = host;
                return this;
            }

            public Builder setLicenseHost(String value) {
                this.licenseHostValue = value;
                return this;
            }

            public Builder setConfig(HostAddrConfig config) {
                this.license = config;
                return this;
            }

            public Builder setExpirationTime(long time) {
                this.expirationTime = time;
                return this;
            }

            public Builder setVirtualModel(String value) {
                this.virtualModel = value;
                return this;
            }

            /**
             * Each entry has the form [method]text plus a newline, e.g. appendLog("LFN", "start")
             * adds [LFN]start, and it is also sent to the debug log under tag SV.
             */
            public Builder appendLog(String method, String log) {
                String appendValue = String.format("[%s]%s\n", method, log);
                logBuffer.append(appendValue);

                ProxyLog.debug("SV", appendValue);
                return this;
            }

            public Builder appendLog(String method, Exception e) {
                return appendLog(method, stackTraceToString(e));
            }

            /**
             * Renders the throwable's full stack trace into an in-memory buffer and returns it as
             * text.
             */
            String stackTraceToString(Throwable e) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                PrintStream ps = null;
                try {
                    ps = new PrintStream(baos);
                    e.printStackTrace(ps);
                } finally {
                    try {
                        baos.close();
                    } catch (IOException ee) {
                        ee.printStackTrace();
                    }
                }
                return baos.toString();
            }

            /**
             * Copies fields under other names: license becomes config, licenseHost becomes
             * license, licenseHostValue becomes licenseHost; virtualModel is not carried into the
             * result.
             */
            public VerifyResult build() {
                VerifyResult result = new VerifyResult();
                result.config = license;
                result.license = licenseHost;
                result.expirationTime = expirationTime;
                result.licenseHost = licenseHostValue;
                result.log = logBuffer.toString();

                return result;
            }
        }
    }

    public interface ResultCallback {
        void onResult(VerifyResult result);
    }

    public interface CacheProvider {
        Map<String, String> load();
    }

    /**
     * May block on the network when no usable stored config exists; in the expired case the
     * refresh, if started, later delivers its own result to the callback on another thread.
     */
    public final VerifyResult load2(Context context, CacheProvider provider,
                                    ResultCallback callback) {
        VerifyResult.Builder result = new VerifyResult.Builder();
        // Provider entries overwrite same-named keys already in the shared cache.
        if (provider != null) {
            cache.putAll(provider.load());
        }

        try {
            result.appendLog("load", "load start");
            result = loadLocal(context, result);
            // No stored config (empty, unparsable or failing its checksum) means a blocking fetch
            // and then a save.
            if (result.license == null) {
                result = fetchConfig(cache, result);
                result = saveLocal(context, result);
            } else {
                ProxyLog.info("SV", "load: builder.virtualModel: " + result.virtualModel + " headers.get(HEADER_VIRTUAL_MODEL) " + cache.get("cVirtualModel"));
                // A stored virtual model that differs from the current cVirtualModel header forces
                // a blocking fetch and save even when the stored data has not expired.
                if (!TextUtils.equals(result.virtualModel, cache.get("cVirtualModel"))) {
                    ProxyLog.info("SV", "load: builder.virtualModel: refresh by virtualModel no cache.");
                    result = fetchConfig(cache, result);
                    result = saveLocal(context, result);
                } else if (result.expirationTime <= System.currentTimeMillis()) {
                    startRefresh(context, new ConfigFetcher() {
                        @Override
                        public VerifyResult.Builder fetch(VerifyResult.Builder result) {
                            result = fetchConfig(cache, result);
                            return result;
                        }
                    }, result, callback);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.appendLog("load", e);
        } finally {
            // any failure still yields the result built so far
            result.appendLog("load", "load end");
            return result.build();
        }
    }

    /**
     * Synchronized lazy creation, so concurrent callers share a single client.
     */
    private synchronized ServerLoaderClient getFetcher() {
        if (fetcher == null) {
            fetcher = new ServerLoaderClient();
        }

        return fetcher;
    }

    interface ConfigFetcher {
        VerifyResult.Builder fetch(VerifyResult.Builder result);
    }

    /**
     * Returns what fetchSettings returned, or the builder passed in when it throws; the
     * exception's stack trace is added to that builder's log.
     */
    private VerifyResult.Builder fetchConfig(Map<String, String> headers,
                                             VerifyResult.Builder result) {
        try {
            result.appendLog("LFS", "start");
            result = getFetcher().fetchSettings(headers, result);
        } catch (Exception e) {
            e.printStackTrace();
            result.appendLog("LFS", e);
        } finally {
            // any failure still yields the builder passed in
            result.appendLog("LFS", "end");
            return result;
        }
    }

    /**
     * Synchronized so the null check and the thread start cannot interleave between callers. The
     * refresh uses a fresh builder, so its log holds none of the load2 entries.
     */
    private synchronized void startRefresh(final Context context, final ConfigFetcher configFetcher,
                                           final VerifyResult.Builder nativeBuilder,
                                           final ResultCallback callback) {
        // While a refresh is running, further calls do nothing and their callbacks are never
        // invoked.
        if (refreshThread == null) {
            refreshThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    VerifyResult.Builder result = new VerifyResult.Builder();
                    try {
                        result.appendLog("refresh", "refresh start");
                        result = configFetcher.fetch(result);
                        if (result.license != null) {
                            result.appendLog("refresh",
                                    "refresh ver:" + result.license.version + " native ver:"
                                            + nativeBuilder.license.version);
                            // Saving first lets the next load2 read the refreshed config from
                            // preferences; the callback then runs on the refresh thread.
                            result = saveLocal(context, result);
                            if (callback != null) {
                                callback.onResult(result.build());
                            }
                        } else {
                            result.appendLog("refresh", "config is null");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        result.appendLog("refresh", e);
                    } finally {
                        result.appendLog("refresh", "refresh end");
                    }
                    // Cleared last, after any save and callback, so a later expired load2 can
                    // start a new refresh.
                    refreshThread = null;
                }
            }, "server-verification-refresh");
            refreshThread.start();
        }
    }

    /**
     * Reads every stored value into the builder. Only a non-empty value_config that passes
     * HostAddrConfig.parse sets the builder's config, because parse attaches it itself and its
     * return value is not used here.
     */
    private VerifyResult.Builder loadLocal(Context context, VerifyResult.Builder result) {
        try {
            result.appendLog("LFN", "start");
            SharedPreferences preferences = getPreferences(context);
            String licenseHost = preferences.getString("value_license", "");
            result.appendLog("LFN", "load license:" + licenseHost);
            result.setLicense(licenseHost);

            String licenseHostValue = preferences.getString("value_license_host", "");
            result.appendLog("LFN", "load license host:" + licenseHostValue);
            result.setLicenseHost(licenseHostValue);

            // -1 marks a missing expiration time, which load2 treats as already expired.
            long et = preferences.getLong("value_et", -1);
            result.appendLog("LFN", "load ExpirationTime:" + et);
            result.setExpirationTime(et);

            String config = preferences.getString("value_config", "");
            result.appendLog("LFN", "load config:" + config);
            String virtualModel = preferences.getString("value_virtual_model", "");

            result.appendLog("LFN", "load virtualModel:" + virtualModel);
            result.setVirtualModel(virtualModel);
            if (!TextUtils.isEmpty(config)) {
                HostAddrConfig.parse(config, result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.appendLog("LFN", e);

        } finally {
            // any failure still yields the builder passed in
            result.appendLog("LFN", "end");
            return result;
        }
    }

    /**
     * Removes every stored value, so the next load2 finds no config and fetches on the calling
     * thread; failures are only printed.
     */
    public void clear(Context context) {
        try {
            SharedPreferences.Editor editor = getPreferences(context).edit();
            editor.clear();
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects the builder's config to be set, since its json is read before anything is written;
     * commit writes the five values synchronously.
     */
    private VerifyResult.Builder saveLocal(Context context, VerifyResult.Builder result) {
        result.appendLog("save", "save config:" + result.license.json);

        result.appendLog("save", "save license:" + result.licenseHost);

        result.appendLog("save", "save ExpirationTim:" + result.expirationTime);

        result.appendLog("save", "save license host :" + result.licenseHostValue);

        result.appendLog("save", "save license host :" + result.virtualModel);

        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("value_config", result.license.json);
        editor.putString("value_license", result.licenseHost);
        editor.putLong("value_et", result.expirationTime);
        editor.putString("value_license_host", result.licenseHostValue);
        // The virtual model saved is the current cVirtualModel header rather than the builder's
        // value, and it is what load2 compares against on the next call.
        editor.putString("value_virtual_model", cache.get("cVirtualModel"));
        editor.commit();
        result.appendLog("save", "end");
        return result;
    }

    /**
     * Synchronized lazy open of the private server-verification preferences file.
     */
    private synchronized SharedPreferences getPreferences(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("server-verification", Context.MODE_PRIVATE);
        }
        return preferences;
    }

}

/*
 * Holds one lazily built OkHttpClient with 10-second timeouts in an enum singleton.
 */
package okhttp3.monitor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public enum OkHttpClientManager {

    INSTANCE;
    private OkHttpClient client;

    OkHttpClientManager(){

    }

    /**
     * Builds the client on the first call and returns true either way; getClient returns null
     * until this has been called.
     */
    public boolean hasExample() {

        if (null == this.client) {
            //使用建造者模式构造OkHttpClient
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            int timeout = 10;
            builder.connectTimeout(timeout, TimeUnit.SECONDS);
            builder.writeTimeout(timeout, TimeUnit.SECONDS);
            builder.readTimeout(timeout, TimeUnit.SECONDS);
            this.client = builder.build();
            return true;
        }

        return true;
    }

    public synchronized OkHttpClient getClient() {
        return this.client;
    }
}

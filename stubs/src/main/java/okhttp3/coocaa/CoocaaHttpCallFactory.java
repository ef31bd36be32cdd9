/*
 * Stand-in, not part of the product: the call factory of a vendor build of okhttp that the pay
 * services name (not served by Maven Central). It hands each call to the given client with the
 * given User-Agent header.
 */
package okhttp3.coocaa;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class CoocaaHttpCallFactory implements Call.Factory {

    private final OkHttpClient client;
    private final String userAgent;

    public CoocaaHttpCallFactory(OkHttpClient client, String userAgent) {
        this.client = client;
        this.userAgent = userAgent;
    }

    @Override
    public Call newCall(Request request) {
        return client.newCall(request.newBuilder().header("User-Agent", userAgent).build());
    }
}

/*
 * Talks to the ID provider through ContentResolver: getInstance builds one instance from the first
 * context given, which decides once whether the system's oneid provider or a provider under the
 * app's own package name is used. buildParams packs a method name and up to three values into a
 * Bundle, and getData acquires an unstable client, calls "get" with that method name and returns
 * the reply, falling back to an empty Bundle when there is no client, an exception or a null
 * reply.
 */
package com.selsarix.os.idmanager.client.support;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;

import com.selsarix.common.log.logger.ProxyLog;

import java.io.Serializable;

public class ProviderUtil {

    private static ProviderUtil instance;
    private final ContentResolver contentResolver;
    private boolean oneIdSupported;
    private String packageName;

    private ProviderUtil(Context context) {
        this.contentResolver = context.getContentResolver();
        this.oneIdSupported = checkSupported(context);
        this.packageName = context.getPackageName();
    }

    public static ProviderUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (ProviderUtil.class) {
                if (instance == null) {
                    instance = new ProviderUtil(context);
                }
            }
        }
        return instance;
    }

    private boolean checkSupported(Context context) {
        return VersionUtil.isSupportedOneId(context);
    }

    private ContentProviderClient acquireClient() {
        ContentProviderClient contentProviderClient = null;
        if (this.contentResolver == null) {
            ProxyLog.error("ProviderUtil", "getClient contentResolver is null");
            return null;
        }

        // The choice is fixed at construction: a supported system uses the fixed system authority,
        // otherwise the authority is the package name plus ".idmanager.service.provider", and with
        // no provider behind it the client comes back null.
        if (this.oneIdSupported) {
            ContentProviderClient client;
            client = contentResolver.
                    acquireUnstableContentProviderClient(Uri.parse("content://com.selsarix.os.idmanager.service.provider"));
            contentProviderClient = client;
        } else {
            String uri = "content://" + packageName + ".idmanager.service.provider";
            ContentProviderClient client;
            client = contentResolver.
                    acquireUnstableContentProviderClient(Uri.parse(uri));
            contentProviderClient = client;
        }
        return contentProviderClient;
    }

    public Bundle getData(Bundle params) {
        Bundle bundle = null;
        ContentProviderClient client = acquireClient();
        if (client == null) {
            ProxyLog.error("ProviderUtil", "getData client is null");
            return new Bundle();
        }

        try {
            // The method name goes in as the call's arg and the whole params Bundle as extras, so
            // the provider sees the method name twice.
            bundle = client.call("get", params.getString("method"), params);
        } catch (Exception e) {
            ProxyLog.error("ProviderUtil","getData e="+e.getMessage());
            // The client is released on the exception path and after a normal call, so each
            // acquire is matched by one release.
            client.release();
            bundle = new Bundle();
            return bundle;
        }
        client.release();
        if (bundle == null) {
            bundle = new Bundle();
        }
        return bundle;
    }

    /**
     * The common parameter interface
     *
     * @param method calling method
     * @param first generic parameters
     * @param second generic parameters
     * @param third generic parameters
     * @return Bundle
     */
    public static Bundle buildParams(String method, Object first, Object second, Object third) {
        if (null == method) {
            ProxyLog.error("ProviderUtil", "setParams method is null");
            return null;
        }

        Bundle bundle = new Bundle();
        bundle.putString("method", method);
        putValue(bundle, "key_one", first);
        putValue(bundle, "key_two", second);
        putValue(bundle, "key_three", third);

        return bundle;
    }

    /**
     * Null values and unlisted types are skipped, leaving the key absent. String, Integer and
     * Boolean are tested before Serializable because they are Serializable too and would otherwise
     * be stored as serializables.
     */
    private static void putValue(Bundle bundle, String key, Object value) {
        if (value == null) {
            return;
        }
        if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof byte[]) {
            bundle.putByteArray(key, (byte[]) value);
        } else if (value instanceof Binder) {
            // putBinder exists only from API 18, so on older systems a Binder value is dropped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                bundle.putBinder(key, (IBinder) value);
            }
        } else if (value instanceof Serializable) {
            bundle.putSerializable(key, (Serializable) value);
        } else if (value instanceof Parcelable) {
            bundle.putParcelable(key, (Parcelable) value);
        }
    }
}

/*
 * Fetches the OAID, AAID and VAID through ProviderUtil's content-provider call, caching each in
 * IdCache's static fields so later calls in the process, from any OneIdClient, return without
 * another call.
 */
package com.selsarix.os.idmanager.client;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.selsarix.os.idmanager.client.support.IdCache;
import com.selsarix.os.idmanager.client.support.ProviderUtil;

public class OneIdClient {

    private final Context appContext;

    public OneIdClient(Context context) {
        // Services and activities are swapped for their application context so this client does
        // not hold a component beyond its lifetime.
        if (context instanceof Service || context instanceof Activity) {
            appContext = context.getApplicationContext();
        } else {
            appContext = context;
        }
    }

    public synchronized String getOaid() {
        // An empty or null cache triggers the call; a failed call yields an empty Bundle whose
        // "ret" is null, so the cache stays empty and the next call tries again.
        if (TextUtils.isEmpty(IdCache.oaid)) {
            Bundle bundleParams = ProviderUtil.buildParams("getOAID", null, null, null);
            Bundle data = ProviderUtil.getInstance(appContext).getData(bundleParams);
            IdCache.oaid = data.getString("ret");
        }
        return IdCache.oaid;
    }

    public synchronized String getAaid() {
        if (TextUtils.isEmpty(IdCache.aaid)) {
            Bundle bundleParams = ProviderUtil.buildParams("getAAID", null, null, null);
            Bundle data = ProviderUtil.getInstance(appContext).getData(bundleParams);
            IdCache.aaid = data.getString("ret");
        }
        return IdCache.aaid;
    }

    public synchronized String getVaid() {
        if (TextUtils.isEmpty(IdCache.vaid)) {
            Bundle bundleParams = ProviderUtil.buildParams("getVAID", null, null, null);
            Bundle data = ProviderUtil.getInstance(appContext).getData(bundleParams);
            IdCache.vaid = data.getString("ret");
        }
        return IdCache.vaid;
    }

}

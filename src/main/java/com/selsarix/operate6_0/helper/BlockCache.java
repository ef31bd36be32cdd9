/*
 * Keeps static pools of reusable RecyclerView view holders, one set per Context and, inside it,
 * one list per view type. create must be called for a context before putView stores anything;
 * until then putView drops holders and getView returns null. destroy discards the whole pool of a
 * context, which otherwise stays referenced by the static map.
 */
package com.selsarix.operate6_0.helper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;

import com.selsarix.common.log.logger.ProxyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BlockCache {

    public static HashMap<Context, SparseArray<List<RecyclerView.ViewHolder>>> viewPools = new HashMap<>();

    public static void create(Context context) {
        // Calling create again for the same context keeps the existing pool and its holders.
        if(viewPools.get(context) == null) {
            ProxyLog.info("blockcache", "create block cache of "+context.getClass().getName());
            viewPools.put(context, new SparseArray<List<RecyclerView.ViewHolder>>());
        }
    }

    public static void destroy(Context context) {
        if(!viewPools.containsKey(context)) {
            return;
        }
        ProxyLog.info("blockcache", "destroy block cache of "+context.getClass().getName());
        viewPools.remove(context);
    }

    /**
     * Returns 0 when either the context or the view type has no pool yet.
     */
    public static int getPoolSize(Context context, int viewType) {
        int size = 0;
        SparseArray<List<RecyclerView.ViewHolder>> pools = viewPools.get(context);
        if(pools != null) {
            List<RecyclerView.ViewHolder> holders = pools.get(viewType);
            if(holders != null) {
                size = holders.size();
            }
        }
        return size;
    }

    public static void putView(Context context, int viewType, RecyclerView.ViewHolder holder) {
        SparseArray<List<RecyclerView.ViewHolder>> pools = viewPools.get(context);
        if(pools == null) {
            return;
        }
        List<RecyclerView.ViewHolder> holders = pools.get(viewType);
        if(holders == null) {
            holders = new ArrayList<RecyclerView.ViewHolder>();
            pools.put(viewType, holders);
        }
        // Each view type holds at most 25 holders; a 26th is dropped rather than replacing an
        // older one.
        if(holders.size() < 25) {
            holders.add(holder);
        }
    }

    public static RecyclerView.ViewHolder getView(Context context, int viewType) {
        SparseArray<List<RecyclerView.ViewHolder>> pools = viewPools.get(context);
        if(pools == null) {
            return null;
        }
        List<RecyclerView.ViewHolder> holders = pools.get(viewType);
        if(holders == null || holders.size() == 0) {
            return null;
        }
        // Removes from the front, so holders are handed out oldest first.
        return holders.remove(0);
    }
}

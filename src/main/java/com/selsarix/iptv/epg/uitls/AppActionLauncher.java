/*
 * Decides whether an operation click target may be launched and sends it. launch rejects an empty
 * mode, checks the target's byvalue against a fixed set, asks the data to build an intent, then
 * sends it by one of four routes chosen by the mode. If sending throws, the data's exception
 * entry, when present, goes back through launch, so its own mode and block check apply. The set is
 * filled once in the static block and is only read afterwards.
 */
package com.selsarix.iptv.epg.uitls;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.elraro.laboratory.data.OnClickData;

import java.util.HashSet;
import java.util.Set;

/**
 * Starts an operation click target according to its "dowhat" mode, refusing actions listed in
 * blockedActions.
 */
public class AppActionLauncher {
    /**
     * Actions matched against OnClickData.getByvalue(); a match makes launch return false without
     * building an intent.
     */
    private static final Set<String> blockedActions = new HashSet<>();
    static {
        // Matching is by exact string equality, so case or spacing differences are not blocked.
        blockedActions.add("selsarix.intent.action.APP_STORE_BD");
        blockedActions.add("selsarix.intent.action.APP_STORE_SORT");
        blockedActions.add("selsarix.intent.action.APP_STORE_LIST");
        blockedActions.add("selsarix.intent.action.APP_STORE_DETAIL");
        blockedActions.add("selsarix.intent.action.APP_STORE_SEARCH");
        blockedActions.add("selsarix.intent.action.APP_STORE_ACTIVE_CENTER");
        blockedActions.add("selsarix.intent.action.APP_STORE_ACTIVE_DETAIL");
        blockedActions.add("selsarix.intent.action.APP_STORE_RANKING");
        blockedActions.add("selsarix.intent.action.APP_STORE_ZONE_LIST");
        blockedActions.add("gc.localbroadcast.action.NetShowToast");

        blockedActions.add("selsarix.intent.action.GAME_CENTER_DETAIL");
        blockedActions.add("selsarix.intent.action.GAME_CENTER_LIST");
        blockedActions.add("selsarix.intent.action.GAME_CENTER_ZONE");
        blockedActions.add("selsarix.intent.action.GAME_CENTER_ARSENAL");
        blockedActions.add("selsarix.intent.action.GAME_CENTER_SEARCH");
        blockedActions.add("selsarix.intent.action.GAME_CENTER_ACTIVECENTER");
        blockedActions.add("selsarix.intent.action.GAME_CENTER_ACTIVEDETAIL");
        blockedActions.add("selsarix.intent.action.GAME_CENTER_RANKING");

        blockedActions.add("selsarix.intent.action.MALL_LIST");
        blockedActions.add("selsarix.intent.action.MALL_DETAIL");
        blockedActions.add("selsarix.intent.action.MALL_ZONE");
        blockedActions.add("selsarix.intent.action.MALL_ZONE_LIST");
    }

    /**
     * Returns true only when one of the four sends completed without throwing.
     */
    public static boolean launch(Context context, OnClickData data) {
        // A missing, empty or literal "null" mode means there is nothing to launch.
        if (data.getDowhat() == null || data.getDowhat().equals("") || data.getDowhat().equals("null")) {
            return false;
        }
        // The check reads getByvalue() from the data itself, before any intent exists.
        if (isBlocked(context, data)) return false;
        Intent intent = data.buildIntent(context);
        // A null intent returns false directly; the fallback below is tried only when a send
        // throws.
        if (intent != null) {
            try {
                // Only these four modes launch anything; any other mode falls through and returns
                // false.
                if (data.getDowhat().equals("startActivity")) {
                    context.startActivity(intent);
                    return true;
                } else if (data.getDowhat().equals("startService")) {
                    context.startService(intent);
                    return true;
                } else if (data.getDowhat().equals("sendBroadcast")) {
                    context.sendBroadcast(intent);
                    return true;
                } else if (data.getDowhat().equals("sendInternalBroadcast")) {
                    // Unlike sendBroadcast above, this delivers only to receivers registered with
                    // this app's LocalBroadcastManager.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();

                if (data.getException() != null && data.getException().getValue() != null) {
                    // The fallback's result is returned as is; a failing fallback tries its own
                    // exception entry, so the chain stops at the first entry with no value.
                    return launch(context, data.getException().getValue());
                }
            }
        }
        // Reached for an unknown mode, a null intent, or a thrown send with no fallback.
        return false;
    }

    private static boolean isBlocked(Context context, OnClickData data) {
        String action = data.getByvalue();
        // An empty action is never blocked.
        if (TextUtils.isEmpty(action)) return false;
        return blockedActions.contains(action);
    }
}

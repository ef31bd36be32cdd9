/*
 * Contract for starting, cancelling and querying a playback authorization that reports through
 * PlayAuthListener.
 */
package com.ixrerix.dvblive.player.auth;

import android.content.Context;

public interface PlayAuthorizer {
    void start(Context context, String mediaInfo, String extraInfo, String resDefault, PlayAuthListener listener);
    void cancel();
    boolean isCancelled();
}

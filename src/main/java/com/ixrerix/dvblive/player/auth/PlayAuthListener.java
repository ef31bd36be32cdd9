/*
 * Declares the callback that receives one authorization outcome: a play URL, type and play info on
 * success, or an error code and message on failure.
 */
package com.ixrerix.dvblive.player.auth;

import com.ixrerix.dvblive.player.entity.ExtraInfo;
import com.ixrerix.dvblive.player.entity.PlayInfo;

public interface PlayAuthListener {
    void onAuthResult(PlayAuthorizer authorizer, boolean result, String url, String type, PlayInfo playInfo, ExtraInfo extraInfo, String accesstoken, String playInfoResultCode, String errorMsg);
}

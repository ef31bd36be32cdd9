/*
 * Callbacks delivering playback setup results: the play URL, an error as type, code and message,
 * an authorization result, and the rate list for one item string.
 */
package com.lanvezo.app.hinterface;

import com.lanvezo.app.model.AuthorizeResultModel;
import com.lanvezo.app.view.VideorateInfo;

import java.util.List;

public interface HisenseInterface {
    public void onSetPlayUrlSuccess(String playUrl);

    public void onBestvError(String errorType, int errorCode, String errorMessage);

    void onAuthorizeResult(AuthorizeResultModel authorizeResultModel);

    void onBestvRateList(String tvItem, List<VideorateInfo> videorateInfos);
}

/*
 * Declares three synchronous Retrofit GET calls on the same second-channel endpoint, with
 * layout_style fixed to 8. They differ only in whether a focus_tab_id query is sent and in whether
 * the body is read as the whole theme or only its Data part.
 */
package com.selsarix.vippay.topic.theme;

import retrofit2.http.GET;
import retrofit2.http.Query;

import com.selsarix.vippay.http.core.HttpResult;

public interface TabThemeApi {

    @GET("getSecondChannels?layout_style=8")
    HttpResult<TabThemeBean> getTabTheme(@Query("tag_id") String tagId);

    @GET("getSecondChannels?layout_style=8")
    HttpResult<TabThemeBean> getTabThemeWithFocus(@Query("tag_id") String tagId, @Query("focus_tab_id") String focusTabId);

    @GET("getSecondChannels?layout_style=8")
    HttpResult<TabThemeBean.Data> getTabData(@Query("tag_id") String tagId);

}

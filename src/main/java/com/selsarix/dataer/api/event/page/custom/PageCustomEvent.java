/*
 * Builder contract for custom page events: callers chain the with-methods, set an event ID, then
 * pick one of the submit variants to send the event.
 */
package com.selsarix.dataer.api.event.page.custom;

import com.selsarix.dataer.api.event.base.IObjectParam;

import java.util.Map;

public interface PageCustomEvent extends IObjectParam<PageCustomEvent> {

    void preCalculateSubmit();

    void submit();

    void submitSync();

    void submitWithPolicy(int networkType, int dbCacheStrategy);

    PageCustomEvent withDurTime(long dur);

    PageCustomEvent withEventID(String eventID);

    PageCustomEvent withParam(String key, String value);

    PageCustomEvent withParams(Map<String, String> params);

    PageCustomEvent withProduct(String productID);
}

/*
 * Fluent setters that attach a keep-proguard object or chain info and return T.
 */
package com.selsarix.dataer.api.event.base;

import com.selsarix.dataer.analytics.chain.ChainLogInfoBean;

public interface IObjectParam<T> {
    T withObject(IKeepProguard keepProguard);

    T withChain(ChainLogInfoBean chainLogInfoBean);
}

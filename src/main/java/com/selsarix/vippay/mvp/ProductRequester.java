/*
 * Contract to start a product list request and to cancel it.
 */
package com.selsarix.vippay.mvp;

import com.selsarix.vippay.model.GetProductListParams;

/**
 * @Description 产品请求接口
 */
public interface ProductRequester {

    void requestProducts(GetProductListParams params);

    void cancelRequest();
}

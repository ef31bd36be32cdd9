/*
 * Callbacks a product list screen implements to receive products, a message or loading state.
 */
package com.selsarix.vippay.mvp;

import com.selsarix.vippay.model.PayProductModel;

/**
 * @Description 产品列表的Fragment应实现该接口
 */
public interface ProductListView2 {

    void showProducts(PayProductModel model);

    void showMessage(String msg);

    void showLoading();

}

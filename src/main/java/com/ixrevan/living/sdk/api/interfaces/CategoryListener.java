/*
 * Receives the result of a category list request: the list, or a failure message.
 */
package com.ixrevan.living.sdk.api.interfaces;

import com.ixrevan.living.sdk.api.model.CategoryItem;

import java.util.List;

/**
 * description：分类列表
 */
public interface CategoryListener {
    void onGetSuccess(List<CategoryItem> list);

    void onGetFailed(String msg);
}

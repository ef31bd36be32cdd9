/*
 * Base for the request models, giving each one the shared ApiService.
 */
package com.obsavio.live.mvp.model;

import com.obsavio.live.retrofit.RetrofitManager;
import com.obsavio.live.retrofit.api.ApiService;

class BaseModel {

    /**
     * 获取ApiService
     */
    ApiService getRequest() {
        // Looked up again on every call.
        return RetrofitManager.getInstance().getRequest();
    }

}

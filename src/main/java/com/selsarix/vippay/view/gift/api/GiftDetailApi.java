package com.selsarix.vippay.view.gift.api;

import com.selsarix.vippay.http.core.ResultCallback;
import com.selsarix.vippay.view.gift.base.view.Releasable;

/**
 * Description: 赠品权益详情交互
 */
public interface GiftDetailApi extends Releasable {
    /**
     * Description: 查询用户详情权益数据
     */
    void fetchGiftDetail(ResultCallback<String> callback);
}

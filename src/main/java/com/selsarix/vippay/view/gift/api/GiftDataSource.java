/*
 * Contract for gift data requests. The list and the right state both arrive asynchronously through
 * ResultCallback, and release comes from Releasable.
 */
package com.selsarix.vippay.view.gift.api;

import com.selsarix.vippay.http.core.ResultCallback;
import com.selsarix.vippay.model.PayGiftItemModel;
import com.selsarix.vippay.view.gift.base.view.Releasable;
import com.selsarix.vippay.view.gift.data.SkyGiftRightAboutData;

import java.util.List;

/**
 * Description: 赠品数据接口
 */
public interface GiftDataSource extends Releasable {
    void fetchGiftList(String sourceId, ResultCallback<List<PayGiftItemModel>> callback);
    /**
     * sourceSign selects which request chain runs.
     */
    void fetchGiftRightAbout(String sourceSign, ResultCallback<SkyGiftRightAboutData> callback);
}

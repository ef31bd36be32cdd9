/*
 * Gets the gift-right detail text by passing the callback straight to
 * SpecTextFacade.loadSpecTextOne; cancel does nothing.
 */
package com.selsarix.vippay.view.gift.api;

import com.selsarix.vippay.http.core.ResultCallback;
import com.selsarix.vippay.http.facade.SpecTextFacade;

public class DefaultGiftDetailApi implements GiftDetailApi {
    @Override
    public void fetchGiftDetail(ResultCallback<String> callback) {
        SpecTextFacade.getInstance().loadSpecTextOne(callback);
    }

    @Override
    public void cancel() {
    }
}

/*
 * View contract for a QR login screen that takes gift info, reports integer events and redraws on
 * request.
 */
package com.selsarix.vippay.view.gift.view.dialog;

import com.selsarix.vippay.view.gift.base.view.ViewComponent;
import com.selsarix.vippay.view.gift.data.GiftInfo;
import com.selsarix.vippay.view.gift.listener.ValueCallback;

public interface QrLoginView extends ViewComponent{
    void setViewListener(ValueCallback<Integer> listener);
    void setModelEvent(GiftInfo data);
    void refreshView();
}

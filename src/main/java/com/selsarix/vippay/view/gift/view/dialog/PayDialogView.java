/*
 * View contract for a payment dialog that takes login event data and reports button presses as
 * integers.
 */
package com.selsarix.vippay.view.gift.view.dialog;

import com.selsarix.vippay.view.gift.base.view.ViewComponent;
import com.selsarix.vippay.view.gift.data.SkyGiftDialogData;
import com.selsarix.vippay.view.gift.listener.ObjectCallback;

public interface PayDialogView extends ViewComponent{

    void setLoginEvent(SkyGiftDialogData data);

    void setButtonListener(ObjectCallback<Integer> listener);
}

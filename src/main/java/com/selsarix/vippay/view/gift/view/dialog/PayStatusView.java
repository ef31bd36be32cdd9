/*
 * View contract for a payment status screen, updated with a GiftModel.
 */
package com.selsarix.vippay.view.gift.view.dialog;

import com.selsarix.vippay.view.gift.base.view.ViewComponent;
import com.selsarix.vippay.view.gift.data.GiftModel;

public interface PayStatusView extends ViewComponent{

    void setStatusEvent(GiftModel data);
}

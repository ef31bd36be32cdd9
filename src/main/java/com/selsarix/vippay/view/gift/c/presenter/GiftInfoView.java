/*
 * Panel contract for showing gift activity data, adding one show call to refresh and the content
 * view.
 */
package com.selsarix.vippay.view.gift.c.presenter;

import com.selsarix.vippay.view.gift.base.view.ViewPanel;
import com.selsarix.vippay.view.gift.data.SkyGiftActivityData;

public interface GiftInfoView extends ViewPanel {
	
	void showInfo(SkyGiftActivityData giftActivityData);

}

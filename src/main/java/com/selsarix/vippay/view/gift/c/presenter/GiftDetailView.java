/*
 * Panel contract for showing one gift model's details, on top of the base refresh and content
 * view.
 */
package com.selsarix.vippay.view.gift.c.presenter;

import com.selsarix.vippay.view.gift.base.view.ViewPanel;
import com.selsarix.vippay.view.gift.data.GiftModel;

public interface GiftDetailView extends ViewPanel {
	
	void showDetail(GiftModel giftModel);

}

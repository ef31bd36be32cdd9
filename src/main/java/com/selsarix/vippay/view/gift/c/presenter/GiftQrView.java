/*
 * Panel contract for presenting a gift result through one call that carries eleven text, data and
 * success values.
 */
package com.selsarix.vippay.view.gift.c.presenter;

import com.selsarix.vippay.view.gift.base.view.ViewPanel;

public interface GiftQrView extends ViewPanel {
	
	void showResult(String sourceId, String sourceSign, String productType, String giftTypeName, Object customData, boolean success, String desc, String personsInfoStr, String productName, String orderDesc, String sourceName);

}

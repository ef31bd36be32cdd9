/*
 * Contract for a panel that supplies a content View and re-renders when asked.
 */
package com.selsarix.vippay.view.gift.base.view;

import android.view.View;

public interface ViewPanel {

	View getContentView();
	
	void refresh();
	
}
